/*
 * Robolectric tests that drive GameActivity the way a player would, entering from the title
 * screen's Start button. They cover the music service starting and stopping around the system
 * screen, hint text that follows game-state flags, and each choice in the back-key menu. The
 * static helpers are reused by the other test classes through static imports, and all game state
 * is read and written on the shared Global application.
 */
package biz.gardavan.thesongofflowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

  // タイトルの Start からゲーム画面へ
  static ActivityController<GameActivity> startGame() {
    // Going through TitleActivity resets progress via Start and captures the exact Intent it
    // launched, which is then used to build the game activity.
    TitleActivity title = Robolectric.buildActivity( TitleActivity.class ).setup().get();
    title.findViewById( R.id.id_start_btn ).performClick();
    return Robolectric.buildActivity( GameActivity.class,
                                      shadowOf( title ).getNextStartedActivity() ).setup();
  }

  static Global global() {
    return (Global) RuntimeEnvironment.getApplication();
  }

  static ShadowApplication app() {
    return shadowOf( RuntimeEnvironment.getApplication() );
  }

  static int resId( ImageView view ) {
    // Reads the resource id Robolectric recorded when the drawable was created, so image checks
    // compare R.drawable ids instead of bitmaps.
    return shadowOf( view.getDrawable() ).getCreatedFromResId();
  }

  static String toastText( int id ) {
    // Looks inside the latest toast's custom view, because hint and item toasts show their text in
    // a TextView with the given id rather than as plain toast text.
    return ( (TextView) ShadowToast.getLatestToast().getView().findViewById( id ) ).getText().toString();
  }

  static String className( Intent intent ) {
    return intent.getComponent().getClassName();
  }

  @Test
  public void gameScreenShowsStateAndOpensSystemWithMusicOn() {
    ActivityController<GameActivity> game = startGame();
    // setup() has already resumed the activity, so its onResume has requested LocalService.
    assertEquals( LocalService.class.getName(), className( app().getNextStartedService() ) );
    assertNull( ( (ImageView) game.get().findViewById( R.id.icon_btn1 ) ).getDrawable() );

    game.get().findViewById( R.id.id_hint_btn ).performClick();
    assertEquals( "仔细观察栏杆的形状。", toastText( R.id.hint_text ) );

    game.get().findViewById( R.id.id_system_btn ).performClick();
    Intent system = shadowOf( game.get() ).getNextStartedActivity();
    assertEquals( SystemActivity.class.getName(), className( system ) );
    assertEquals( "GameActivity", system.getStringExtra( "caller" ) );
    // The system button set systemFlag, so this pause must not stop the service and nothing is
    // recorded as stopped.
    game.pause().stop();
    assertNull( app().getNextStoppedService() );

    // Resuming clears systemFlag, so the next ordinary pause does stop the service.
    game.restart().start().resume().pause();
    assertEquals( LocalService.class.getName(), className( app().getNextStoppedService() ) );
  }

  static String hint( GameActivity game ) {
    game.findViewById( R.id.id_hint_btn ).performClick();
    return toastText( R.id.hint_text );
  }

  @Test
  public void hintFollowsTheChain() {
    GameActivity game = startGame().get();
    Global global = global();
    // Each step sets just enough flags or item states to move the hint to its next stage; setting
    // eng switches the same stage to its English text.
    global.fence_door = true;
    assertEquals( "貌似有用的东西，没弄丢吧？", hint( game ) );
    global.items[ 3 ] = "get";
    assertEquals( "使用钥匙。", hint( game ) );
    global.eng = true;
    assertEquals( "You have to use a key.", hint( game ) );
    global.items[ 3 ] = "used";
    global.items[ 4 ] = "used";
    global.items[ 6 ] = "get";
    assertEquals( "One leaf, two leaves, three leaves...", hint( game ) );
    // The chained assignment sets all five flags to true in one statement.
    global.leafbox = global.sunbox = global.moonbox = global.panelbox = global.night = true;
    global.ocarinabox = global.ocarina_door = true;
    assertEquals( "You have to get a water jar.", hint( game ) );
    global.items[ 12 ] = "get";
    global.water = true;
    assertEquals( "Let's escape! Could you find a small happiness?", hint( game ) );
  }

  @Test
  public void backKeyMenu() {
    GameActivity game = startGame().get();
    View menu = game.findViewById( R.id.backkey_frame );
    assertEquals( View.INVISIBLE, menu.getVisibility() );
    game.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) );
    assertEquals( View.VISIBLE, menu.getVisibility() );
    assertFalse( game.isFinishing() );
    game.findViewById( R.id.backkey_continue_btn ).performClick();
    assertEquals( View.INVISIBLE, menu.getVisibility() );

    // Save writes Global fields into the "The Song of Flowers" preferences, checked here through
    // pot1.
    global().pot1 = 3;
    game.findViewById( R.id.backkey_save_btn ).performClick();
    assertEquals( 3, game.getSharedPreferences( "The Song of Flowers", Activity.MODE_PRIVATE ).getInt( "pot1", 0 ) );

    game.findViewById( R.id.backkey_home_btn ).performClick();
    // Home は同じ Intent を LocalService の停止とタイトルに使い回す
    assertNotNull( app().getNextStoppedService() );
    assertEquals( TitleActivity.class.getName(), className( shadowOf( game ).getNextStartedActivity() ) );
    assertTrue( game.isFinishing() );

    // A fresh game is needed because Home finished the previous one.
    game = startGame().get();
    game.findViewById( R.id.backkey_finish_btn ).performClick();
    assertEquals( LocalService.class.getName(), className( app().getNextStoppedService() ) );
    // Finish stops the music and closes without opening any other screen.
    assertNull( shadowOf( game ).getNextStartedActivity() );
    assertTrue( game.isFinishing() );
  }
}
