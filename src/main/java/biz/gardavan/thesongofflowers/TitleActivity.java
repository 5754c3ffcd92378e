/*
 * Title screen with three buttons. System opens SystemActivity tagged as called from here, start
 * resets Global and opens GameActivity, and continue loads the saved game through Save, which
 * opens GameActivity itself. System and start share one Intent field, so each sets the target
 * class before starting.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

public class TitleActivity extends Activity {

  private ImageView titleImg;

  private Intent intent;
  private ImageButton startBtn;
  private ImageButton systemBtn;

  private Global global;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    requestWindowFeature( Window.FEATURE_NO_TITLE );
    setContentView( R.layout.activity_title );

    global = (Global) getApplication();

    titleImg = (ImageView) findViewById( R.id.id_title );

    intent = new Intent();

    systemBtn = (ImageButton) findViewById( R.id.id_system_btn );
    systemBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          intent.setClassName( "biz.gardavan.thesongofflowers_st",
                               "biz.gardavan.thesongofflowers.SystemActivity" );
          // The extra stays on the shared intent, so a GameActivity started later from this screen
          // also receives it.
          intent.putExtra( "caller", "TitleActivity" );
          global.playSE( 4 );
          startActivity( intent );
        }
      } );

    startBtn = (ImageButton) findViewById( R.id.id_start_btn );
    startBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          intent.setClassName( "biz.gardavan.thesongofflowers_st",
                               "biz.gardavan.thesongofflowers.GameActivity" );
          global.playSE( 0 );
          // The reset runs before startActivity, so it is done before the game screen is created.
          global.clear();
          startActivity( intent );
          finish();
        }
      } );

    final Save save = new Save( this );
    ImageButton continueBtn = (ImageButton) findViewById( R.id.id_continue_btn );
    continueBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          save.onLoad();
          // Removing the listener stops a second tap from loading again while Save finishes this
          // activity.
          view.setOnClickListener( null );
        }
      } );

  }

  @Override
  public void onResume() {
    super.onResume();
    // This is checked on every resume, so a language change made in SystemActivity shows when the
    // user returns here.
    if ( global.eng == true ) {
      titleImg.setImageResource( R.drawable.title_eng );
    } else {
      titleImg.setImageResource( R.drawable.title_jpn );
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

}
