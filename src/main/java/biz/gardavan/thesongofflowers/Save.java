/*
 * Saves, loads and wipes game progress kept in the Global application object, using one private
 * SharedPreferences file. onSave copies the items and panels arrays plus the named flags and
 * counters into the file. onLoad copies them back and replaces the calling activity with
 * GameActivity, and onClear empties the file. Each ends by playing sound effect 0.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

public class Save {

  Activity activity;
  SharedPreferences pref;
  SharedPreferences.Editor edit;
  Context context;
  Global global;

  public Save ( Activity activity ) {
    this.activity = activity;
    context = activity.getApplicationContext();
    global = (Global ) activity.getApplication();
    String appName = activity.getResources().getString( R.string.app_name );
    // The file name is the app_name string, so renaming that resource, or giving it per-locale
    // values, sends saves to a different file.
    pref = context.getSharedPreferences( appName,
                                         Context.MODE_PRIVATE );
  }

  public void onSave() {
    edit = pref.edit();
    // Array slots are stored under keys "1" to length-1, and slot 0 is never saved or loaded.
    for ( int i = 1; i < global.items.length; i++  ) {
      edit.putString( String.valueOf( i ), global.items[ i ] );
    }
    edit.putBoolean( "ocarina_door", global.ocarina_door );
    edit.putBoolean( "fence_door", global.fence_door );
    edit.putBoolean( "leafbox", global.leafbox );
    edit.putBoolean( "sunbox", global.sunbox );
    edit.putBoolean( "moonbox", global.moonbox );
    edit.putBoolean( "woodbox", global.woodbox );
    edit.putBoolean( "panelbox", global.panelbox );
    edit.putBoolean( "night", global.night );
    edit.putBoolean( "water", global.water );
    edit.putBoolean( "ocarinabox", global.ocarinabox );
    edit.putBoolean( "water1", global.water1 );
    edit.putBoolean( "water2", global.water2 );
    edit.putInt( "pot1", global.pot1 );
    edit.putInt( "pot2", global.pot2 );
    edit.putInt( "pot3", global.pot3 );
    edit.putInt( "S2daiza", global.S2daiza );
    edit.putInt( "S3daiza", global.S3daiza );
    edit.putInt( "S4daiza", global.S4daiza );
    for ( int i = 1; i < global.panels.length; i++  ) {
      // Panel keys carry a "panels" prefix, so slot 3 becomes "panels3" and cannot clash with item
      // key "3".
      edit.putString( "panels"+String.valueOf( i ), global.panels[ i ] );
    }
    edit.commit();
    global.playSE( 0 );
    Toast.makeText( context, "Save Success", Toast.LENGTH_LONG ).show();
  }

  public void onLoad() {
    try {
      // Missing keys fall back to defaults, so loading with no save gives empty strings, false
      // flags and zero counters, except pot3, which becomes 14.
      for ( int i = 1; i < global.items.length; i++  ) {
        global.items[ i ] = pref.getString( String.valueOf( i ), "" );
      }
      global.ocarina_door = pref.getBoolean( "ocarina_door", false );
      global.fence_door = pref.getBoolean( "fence_door", false );
      global.leafbox = pref.getBoolean( "leafbox", false );
      global.sunbox = pref.getBoolean( "sunbox", false );
      global.moonbox = pref.getBoolean( "moonbox", false );
      global.woodbox = pref.getBoolean( "woodbox", false );
      global.panelbox = pref.getBoolean( "panelbox", false );
      global.night = pref.getBoolean( "night", false );
      global.water = pref.getBoolean( "water", false );
      global.ocarinabox = pref.getBoolean( "ocarinabox", false );
      global.water1 = pref.getBoolean( "water1", false );
      global.water2 = pref.getBoolean( "water2", false );
      global.pot1 = pref.getInt( "pot1", 0 );
      global.pot2 = pref.getInt( "pot2", 0 );
      global.pot3 = pref.getInt( "pot3", 14 );
      global.S2daiza = pref.getInt( "S2daiza", 0 );
      global.S3daiza = pref.getInt( "S3daiza", 0 );
      global.S4daiza = pref.getInt( "S4daiza", 0 );
      for ( int i = 1; i < global.panels.length; i++  ) {
        global.panels[ i ] = pref.getString( "panels"+String.valueOf( i ), "" );
      }
    } catch ( ClassCastException e ) {
      Log.d( "Save", "キーの型が違います　："+e );
    }
    global.playSE( 0 );
    Intent mIntent = new Intent();
    mIntent.setClassName( "biz.gardavan.thesongofflowers_st",
                          "biz.gardavan.thesongofflowers.GameActivity");
    activity.startActivity( mIntent );
    activity.finish();
  }

  public void onClear() {
    edit = pref.edit();
    // Removes every key in the file, so a later onLoad gets only the default values.
    edit.clear();
    edit.commit();
    global.playSE( 0 );
    Toast.makeText( context, "Delete data", Toast.LENGTH_LONG ).show();
  }


}
