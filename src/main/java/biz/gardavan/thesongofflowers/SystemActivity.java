/*
 * Settings screen. Each on/off button pair shows only the button that flips the current Global
 * flag (sound effects, background music, English), and a base image shows that state. The caller
 * extra decides whether this screen drives LocalService. Unless the caller is "TitleActivity",
 * onResume starts the service and the music buttons start or stop it. onPause stops the service
 * unless the close button was used. The save and clear buttons hand off to a Save bound to this
 * activity.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

public class SystemActivity extends Activity {

  private Global global;
  private ImageButton closeBtn;

  private ImageButton wtBtn;

  private ImageView seImg;
  private ImageButton seOnBtn;
  private ImageButton seOffBtn;

  private ImageView bgmImg;
  private ImageButton bgmOnBtn;
  private ImageButton bgmOffBtn;
  private String caller;

  private ImageView langImg;
  private ImageButton engBtn;
  private ImageButton jpnBtn;

  private ImageButton saveBtn;
  private ImageButton clearBtn;

  /**
   * Set only by the close button, so that onPause knows the exit was deliberate and leaves the
   * music service running.
   */
  private boolean closeFlag;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    requestWindowFeature( Window.FEATURE_NO_TITLE );
    getWindow().addFlags( android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN );
    setContentView( R.layout.activity_system );

    global = (Global) getApplication();

    closeBtn = (ImageButton) findViewById( R.id.id_close_btn );
    closeBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          global.playSE( 4 );
          closeFlag = true;
          finish();
        }
      } );

    wtBtn = (ImageButton) findViewById( R.id.id_wt_btn );
    // Invisible views take no clicks, so this button cannot be used while English is selected.
    if ( global.eng == true ) {
      wtBtn.setVisibility( View.INVISIBLE );
    }
    wtBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          // Opening the page pauses this screen, and since closeFlag is still false, onPause stops
          // the music service.
          Uri uri = Uri.parse( "http://games-site.example/games/hanatatinouta/hanatatinouta_wt.php" );
          Intent i = new Intent( Intent.ACTION_VIEW, uri );
          startActivity( i );
        }
      } );

    seImg = (ImageView) findViewById( R.id.id_se_bace );
    seOnBtn = (ImageButton) findViewById( R.id.id_se_on_btn );
    seOffBtn = (ImageButton) findViewById( R.id.id_se_off_btn );
    // The visible button is the one that flips the setting: with sound effects on, only the off
    // button shows.
    if ( global.se_flag == true ) {
      seImg.setImageResource( R.drawable.system_sebtn_on );
      seOnBtn.setVisibility( View.INVISIBLE );
      seOffBtn.setVisibility( View.VISIBLE );
    } else {
      seImg.setImageResource( R.drawable.system_sebtn_off );
      seOnBtn.setVisibility( View.VISIBLE );
      seOffBtn.setVisibility( View.INVISIBLE );
    }
    seOnBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          // The on button plays effect 0 after setting the flag; the off button plays nothing.
          global.se_flag = true;
          seImg.setImageResource( R.drawable.system_sebtn_on );
          seOnBtn.setVisibility( View.INVISIBLE );
          seOffBtn.setVisibility( View.VISIBLE );
          global.playSE( 0 );
        }
      } );
    seOffBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          global.se_flag = false;
          seImg.setImageResource( R.drawable.system_sebtn_off );
          seOnBtn.setVisibility( View.VISIBLE );
          seOffBtn.setVisibility( View.INVISIBLE );
        }
      } );

    // This is null when the starter passes no extra, and null is treated like any caller other
    // than the title screen, so the service calls run.
    caller = getIntent().getStringExtra( "caller" );
    Log.d( "System", "caller = "+caller );

    bgmImg = (ImageView) findViewById( R.id.id_bgm_bace );
    bgmOnBtn = (ImageButton) findViewById( R.id.id_bgm_on_btn );
    bgmOffBtn = (ImageButton) findViewById( R.id.id_bgm_off_btn );
    if ( global.bgm == true ) {
      bgmImg.setImageResource( R.drawable.system_bgm_btn_on );
      bgmOnBtn.setVisibility( View.INVISIBLE );
      bgmOffBtn.setVisibility( View.VISIBLE );
    } else {
      bgmImg.setImageResource( R.drawable.system_bgm_btn_off );
      bgmOnBtn.setVisibility( View.VISIBLE );
      bgmOffBtn.setVisibility( View.INVISIBLE );
    }
    bgmOnBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          // When opened from the title screen, this button only changes the flag and leaves the
          // service alone.
          if ( ! "TitleActivity".equals( caller ) ) {
            startService( new Intent( SystemActivity.this, LocalService.class ) );
          }
          global.bgm = true;
          bgmImg.setImageResource( R.drawable.system_bgm_btn_on );
          bgmOnBtn.setVisibility( View.INVISIBLE );
          bgmOffBtn.setVisibility( View.VISIBLE );
          global.playSE( 4 );
        }
      } );
    bgmOffBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          if ( ! "TitleActivity".equals( caller ) ) {
            stopService( new Intent( SystemActivity.this, LocalService.class ) );
          }
          global.bgm = false;
          bgmImg.setImageResource( R.drawable.system_bgm_btn_off );
          bgmOnBtn.setVisibility( View.VISIBLE );
          bgmOffBtn.setVisibility( View.INVISIBLE );
          global.playSE( 4 );
        }
      } );

    langImg = (ImageView) findViewById( R.id.id_lang_bace );
    engBtn = (ImageButton) findViewById( R.id.id_eng_btn );
    jpnBtn = (ImageButton) findViewById( R.id.id_jpn_btn );
    if ( global.eng == true ) {
      langImg.setImageResource( R.drawable.system_lang_eng );
      engBtn.setVisibility( View.INVISIBLE );
      jpnBtn.setVisibility( View.VISIBLE );
    } else {
      langImg.setImageResource( R.drawable.system_lang_jpn );
      engBtn.setVisibility( View.VISIBLE );
      jpnBtn.setVisibility( View.INVISIBLE );
    }
    engBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          // Changing language updates only eng and this screen's images; TitleActivity reads eng
          // again in its onResume.
          global.eng = true;
          langImg.setImageResource( R.drawable.system_lang_eng );
          engBtn.setVisibility( View.INVISIBLE );
          jpnBtn.setVisibility( View.VISIBLE );
          global.playSE( 4 );
        }
      } );
    jpnBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          global.eng = false;
          langImg.setImageResource( R.drawable.system_lang_jpn );
          engBtn.setVisibility( View.VISIBLE );
          jpnBtn.setVisibility( View.INVISIBLE );
          global.playSE( 4 );
        }
      } );

    // Only onSave and onClear are used here, and both leave this screen open.
    final Save save = new Save( this );

    saveBtn = (ImageButton) findViewById( R.id.id_save_btn );
    saveBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          save.onSave();
        }
      } );

    clearBtn = (ImageButton) findViewById( R.id.id_clear_btn );
    clearBtn.setOnClickListener( new View.OnClickListener() {
        public void onClick( View view ) {
          save.onClear();
        }
      } );
  }

  @Override
  public void onResume() {
    super.onResume();
    // BGM service runs here unless opened from the title screen
    if ( ! "TitleActivity".equals( caller ) ) {
      startService( new Intent( this, LocalService.class ) );
    }
  }

  protected void onPause() {
    // Any exit other than the close button, such as going home or opening the link, stops the
    // service whatever the caller; onResume starts it again on return.
    if ( closeFlag == false ) {
      stopService( new Intent( this, LocalService.class ) );
    }
    super.onPause();
  }

}
