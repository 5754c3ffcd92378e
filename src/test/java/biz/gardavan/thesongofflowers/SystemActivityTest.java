/*
 * Tests SystemActivity, the settings screen opened from the title or game screen with a "caller"
 * extra. It covers the sound-effect, language and music switches, with LocalService touched only
 * when the caller is GameActivity. It also covers the walkthrough button shown only in Japanese,
 * which exits keep the music, saving and deleting progress, and effects playing only while SE is
 * on.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.GameActivityTest.app;
import static biz.gardavan.thesongofflowers.GameActivityTest.className;
import static biz.gardavan.thesongofflowers.GameActivityTest.global;
import static biz.gardavan.thesongofflowers.GameActivityTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemActivityTest {

  private ActivityController<SystemActivity> controller;
  private SystemActivity system;

  private void open( String caller ) {
    // The caller extra decides whether the screen controls LocalService, so each test opens it as
    // a specific caller.
    Intent intent = new Intent( RuntimeEnvironment.getApplication(), SystemActivity.class ).putExtra( "caller", caller );
    controller = Robolectric.buildActivity( SystemActivity.class, intent ).setup();
    system = controller.get();
  }

  private void click( int id ) {
    system.findViewById( id ).performClick();
  }

  private int visibility( int id ) {
    return system.findViewById( id ).getVisibility();
  }

  private int image( int id ) {
    return resId( (ImageView) system.findViewById( id ) );
  }

  @Test
  public void seAndLanguageSwitches() {
    open( "TitleActivity" );
    assertEquals( R.drawable.system_sebtn_on, image( R.id.id_se_bace ) );
    // Each switch is a pair of buttons where only the one that changes the current state is
    // visible, and a base image shows that state.
    assertEquals( View.INVISIBLE, visibility( R.id.id_se_on_btn ) );
    click( R.id.id_se_off_btn );
    assertFalse( global().se_flag );
    assertEquals( R.drawable.system_sebtn_off, image( R.id.id_se_bace ) );
    assertEquals( View.VISIBLE, visibility( R.id.id_se_on_btn ) );
    assertEquals( View.INVISIBLE, visibility( R.id.id_se_off_btn ) );
    click( R.id.id_se_on_btn );
    assertTrue( global().se_flag );
    assertEquals( R.drawable.system_sebtn_on, image( R.id.id_se_bace ) );

    assertEquals( R.drawable.system_lang_jpn, image( R.id.id_lang_bace ) );
    click( R.id.id_eng_btn );
    assertTrue( global().eng );
    assertEquals( R.drawable.system_lang_eng, image( R.id.id_lang_bace ) );
    click( R.id.id_jpn_btn );
    assertFalse( global().eng );
    assertEquals( R.drawable.system_lang_jpn, image( R.id.id_lang_bace ) );
  }

  // タイトルから開いた時は BGM のサービスに触れない
  @Test
  public void bgmSwitchByCaller() {
    open( "TitleActivity" );
    click( R.id.id_bgm_off_btn );
    assertFalse( global().bgm );
    assertEquals( R.drawable.system_bgm_btn_off, image( R.id.id_bgm_bace ) );
    click( R.id.id_bgm_on_btn );
    assertTrue( global().bgm );
    // Opened from the title, toggling BGM only changes the flag and image; no service start or
    // stop is recorded.
    assertNull( app().getNextStoppedService() );
    assertNull( app().getNextStartedService() );

    open( "GameActivity" );
    // Opened from the game, the screen starts LocalService on resume, and the BGM buttons stop and
    // restart it.
    assertEquals( LocalService.class.getName(), className( app().getNextStartedService() ) );
    click( R.id.id_bgm_off_btn );
    assertEquals( LocalService.class.getName(), className( app().getNextStoppedService() ) );
    click( R.id.id_bgm_on_btn );
    assertEquals( LocalService.class.getName(), className( app().getNextStartedService() ) );
    // After music is turned back on, the off button is the visible one again.
    assertEquals( View.VISIBLE, visibility( R.id.id_bgm_off_btn ) );
  }

  @Test
  public void walkthroughOnlyInJapanese() {
    global().eng = true;
    open( "GameActivity" );
    // In English the walkthrough button is hidden.
    assertEquals( View.INVISIBLE, visibility( R.id.id_wt_btn ) );
    global().eng = false;
    open( "GameActivity" );
    click( R.id.id_wt_btn );
    // In Japanese it opens the walkthrough web page through an ACTION_VIEW intent.
    Intent view = shadowOf( system ).getNextStartedActivity();
    assertEquals( Intent.ACTION_VIEW, view.getAction() );
    assertEquals( Uri.parse( "http://games-site.example/games/hanatatinouta/hanatatinouta_wt.php" ), view.getData() );
  }

  @Test
  public void closeKeepsMusicOtherExitStopsIt() {
    open( "GameActivity" );
    // Leaving through the close button keeps the music, so the pause that follows stops nothing.
    click( R.id.id_close_btn );
    assertTrue( system.isFinishing() );
    controller.pause();
    assertNull( app().getNextStoppedService() );

    open( "GameActivity" );
    // Any other pause of a screen opened from the game stops LocalService.
    controller.pause();
    assertEquals( LocalService.class.getName(), className( app().getNextStoppedService() ) );
  }

  // 保存と削除: 削除の後の「続きから」は初期値
  @Test
  public void saveAndClear() {
    global().clear();
    global().items[ 7 ] = "get";
    global().pot3 = 5;
    open( "TitleActivity" );
    click( R.id.id_save_btn );
    // These toasts are plain text, so getTextOfLatestToast reads them, unlike the custom-view
    // toasts in the game tests.
    assertEquals( "Save Success", ShadowToast.getTextOfLatestToast() );
    click( R.id.id_clear_btn );
    assertEquals( "Delete data", ShadowToast.getTextOfLatestToast() );

    // Continue after a delete loads defaults: item 7 empty and pot3 at 14, the same starting value
    // Start gives.
    TitleActivity title = Robolectric.buildActivity( TitleActivity.class ).setup().get();
    title.findViewById( R.id.id_continue_btn ).performClick();
    assertEquals( "", global().items[ 7 ] );
    assertEquals( 14, global().pot3 );
  }

  // 効果音は SE オンの間だけ鳴る
  @Test
  public void soundEffectsOnlyWhileOn() throws Exception {
    // Building StartActivity first prepares Global's sound pool, which is then read through
    // reflection to get its shadow.
    Robolectric.buildActivity( StartActivity.class ).setup();
    Field field = Global.class.getDeclaredField( "soundpool" );
    field.setAccessible( true );
    ShadowSoundPool sounds = shadowOf( (SoundPool) field.get( global() ) );

    open( "TitleActivity" );
    click( R.id.id_se_off_btn );
    click( R.id.id_jpn_btn );
    // With SE off, the language button plays nothing.
    assertFalse( sounds.wasResourcePlayed( R.raw.sysbtn ) );
    click( R.id.id_se_on_btn );
    // Turning SE on plays the get sound, so that button sounds after the flag is set.
    assertTrue( sounds.wasResourcePlayed( R.raw.get ) );
    click( R.id.id_eng_btn );
    // With SE back on, the language button plays its system sound.
    assertTrue( sounds.wasResourcePlayed( R.raw.sysbtn ) );
  }
}
