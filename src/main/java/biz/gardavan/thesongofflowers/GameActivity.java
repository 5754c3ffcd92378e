/*
 * Hosts the in-game screen: a full-screen frame into which scene layouts are swapped, plus the
 * item bar, back-key menu and hint helpers, each built with this activity. The background music
 * service is started on every resume and stopped on pause. The one exception is a pause caused by
 * opening the system screen, which the system button signals by setting systemFlag just before
 * startActivity.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class GameActivity extends Activity {

  private Global global;

  //シーンから使うアイテム欄
  protected Item item;
  private BackKey backKey;
  private Hint hint;

  private FrameLayout sceneFrame;

  //システム画面を開く間は BGM を止めない
  private boolean systemFlag;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    // requestWindowFeature has to run before setContentView; the framework rejects it once content
    // has been set.
    requestWindowFeature( Window.FEATURE_NO_TITLE );
    getWindow().addFlags( android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN );
    setContentView( R.layout.activity_game );

    // Shared game state lives on the Application object, so this cast holds only while Global is
    // the app's application class.
    global = (Global) getApplication();

    sceneFrame = (FrameLayout) findViewById( R.id.id_sceneFrame );

    item = new Item( this );
    backKey = new BackKey( this );
    hint = new Hint( this );

    ImageButton hintBtn = (ImageButton) findViewById( R.id.id_hint_btn );
    hintBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          hint.show();
        }
      } );

    ImageButton systemBtn = (ImageButton) findViewById( R.id.id_system_btn );
    systemBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          Intent intent = new Intent();
          intent.setClassName( "biz.gardavan.thesongofflowers_st",
                               "biz.gardavan.thesongofflowers.SystemActivity" );
          intent.putExtra( "caller", "GameActivity" );
          global.playSE( 4 );
          // Set before startActivity so that the pause it triggers leaves LocalService playing;
          // onResume clears it again.
          systemFlag = true;
          startActivity( intent );
        }
      } );
  }

  //シーンを切り替える
  protected void onChange( int layout ) {
    sceneFrame.removeAllViews();
    // Clearing first keeps a single scene in the frame; inflating with a root attaches the new
    // layout directly to sceneFrame.
    getLayoutInflater().inflate( layout, sceneFrame );
  }

  @Override
  public boolean onKeyDown( int keyCode, KeyEvent event ) {
    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
      backKey.callBackKey();
      // Returning true consumes the key, so the default back action of finishing the activity does
      // not run and BackKey handles it instead.
      return true;
    }
    return super.onKeyDown( keyCode, event );
  }

  @Override
  public void onResume() {
    super.onResume();
    systemFlag = false;
    // startService on a service that is already running only delivers another start command, so
    // repeated resumes reuse the same service instance.
    startService( new Intent( this, LocalService.class ) );
  }

  protected void onPause() {
    if ( systemFlag == false ) {
      stopService( new Intent( this, LocalService.class ) );
    }
    super.onPause();
  }

}
