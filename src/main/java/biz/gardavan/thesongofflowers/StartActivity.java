/*
 * Splash screen for the app. onCreate sets up a full-screen window, starts the analytics library,
 * picks the language flag from the device locale and loads sound effects into Global. onResume
 * fades the logo in and out, then opens TitleActivity and finishes.
 */
package biz.gardavan.thesongofflowers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.tendcloud.tenddata.LYPlatformAnalyticsUtil;

import java.util.Locale;

public class StartActivity extends Activity {

  private Global global;

  private ImageView logoImg;

  private AnimatorSet fadeInOut;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    LYPlatformAnalyticsUtil.initLy(this);
    requestWindowFeature( Window.FEATURE_NO_TITLE );
    getWindow().addFlags( android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN );
    setContentView( R.layout.activity_start );

    logoImg = (ImageView) findViewById( R.id.logo );

    global = (Global) getApplication();
    // Only the exact Japanese-Japan locale selects Japanese; a plain "ja" locale with no country,
    // for example, sets eng to true.
    if ( Locale.JAPAN.equals( Locale.getDefault() ) ) {
      global.eng = false;
    } else {
      global.eng = true;
    }
    global.loadSE( getApplicationContext() );
  }

  @Override
  protected void onResume() {
    super.onResume();

    ObjectAnimator fadeIn = ObjectAnimator.ofFloat( logoImg, "alpha", 0.0f, 1.0f );
    fadeIn.setDuration( 3000 );

    ObjectAnimator fadeOut = ObjectAnimator.ofFloat( logoImg, "alpha", 1.0f, 0.0f );
    fadeOut.setDuration( 2000 );
    fadeOut.setStartDelay( 1000 );

    fadeInOut = new AnimatorSet();
    // fadeOut begins 1000 ms after fadeIn ends, so the logo takes 3000 ms to appear, holds for
    // 1000 ms and fades over 2000 ms, about 6000 ms in all.
    fadeInOut.play( fadeIn ).before( fadeOut );
    fadeInOut.start();

    fadeInOut.addListener( new AnimatorListenerAdapter() {
        public void onAnimationEnd(Animator animation) {
          fadeInOut.addListener( null );

          Intent intent = new Intent();
          intent.setClassName( "biz.gardavan.thesongofflowers_st",
                               "biz.gardavan.thesongofflowers.TitleActivity" );
          startActivity( intent );
          // Finishing keeps the splash out of the back stack, so back from the title screen does
          // not show it again.
          finish();
        }

      } );

  }

  protected void onPause() {
    super.onPause();
  }


}
