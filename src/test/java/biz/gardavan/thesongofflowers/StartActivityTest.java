/*
 * Tests the splash StartActivity. It sets Global.eng from the locale, true under the default test
 * locale and false under a Japanese one. After its logo fade it opens TitleActivity and finishes.
 */
package biz.gardavan.thesongofflowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

  // 起動: ロゴのフェードが終わるとタイトルへ
  @Test
  public void splashOpensTitleAndFinishes() {
    StartActivity start = Robolectric.buildActivity( StartActivity.class ).setup().get();
    assertTrue( ( (Global) RuntimeEnvironment.getApplication() ).eng );

    // Robolectric's main looper is paused, so the delayed hand-over runs only when the clock is
    // advanced; seven seconds covers the fade.
    shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 7 ) );
    assertEquals( TitleActivity.class.getName(),
                  shadowOf( start ).getNextStartedActivity().getComponent().getClassName() );
    assertTrue( start.isFinishing() );
  }

  @Test
  @Config( qualifiers = "ja-rJP" )
  public void japanIsNotEnglish() {
    Robolectric.buildActivity( StartActivity.class ).setup();
    assertFalse( ( (Global) RuntimeEnvironment.getApplication() ).eng );
  }
}
