/*
 * Checks LocalService's player through Robolectric's MediaPlayer shadow: with BGM on, a start
 * command plays the bgm resource on a loop and destroy releases it; with BGM off, nothing plays.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.GameActivityTest.global;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {

  private ShadowMediaPlayer shadow;
  private MediaPlayer player;

  @Before
  public void setUp() {
    // Gives every data source 60000 ms of media info so the shadow player can prepare and start
    // it.
    ShadowMediaPlayer.setMediaInfoProvider( source -> new ShadowMediaPlayer.MediaInfo( 60000, 0 ) );
    // Captures the player LocalService creates, together with its shadow, since the service keeps
    // them to itself.
    ShadowMediaPlayer.setCreateListener( ( mp, s ) -> { player = mp; shadow = s; } );
  }

  @Test
  public void playsBgmLoopedAndReleasesIt() {
    ServiceController<LocalService> service = Robolectric.buildService( LocalService.class ).create().startCommand( 0, 1 );
    assertTrue( player.isPlaying() );
    assertTrue( player.isLooping() );
    assertEquals( R.raw.bgm, shadow.getSourceResId() );
    service.destroy();
    // release() moves the player to END, confirming onDestroy both stopped and released it.
    assertEquals( ShadowMediaPlayer.State.END, shadow.getState() );
  }

  @Test
  public void silentWhileBgmIsOff() {
    // onStartCommand reads this flag, so it has to be set before the start command is delivered.
    global().bgm = false;
    Robolectric.buildService( LocalService.class ).create().startCommand( 0, 1 );
    assertFalse( player.isPlaying() );
  }
}
