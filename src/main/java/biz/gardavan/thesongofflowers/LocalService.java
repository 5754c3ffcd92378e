/*
 * Plays the looping background track for as long as the service lives. The player is built once in
 * onCreate, started on each start command only while Global.bgm is true, and stopped and released
 * in onDestroy; binding is not supported.
 */
package biz.gardavan.thesongofflowers;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class LocalService extends Service {

  private Global global;
  private MediaPlayer player;

  @Override
  public IBinder onBind( Intent intent ) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    global = (Global) getApplication();
    player = MediaPlayer.create( this, R.raw.bgm );
    player.setLooping( true );
  }

  @Override
  public int onStartCommand( Intent intent, int flags, int startId ) {
    //BGM オンの間だけ鳴らす
    if ( global.bgm == true ) {
      player.start();
    }
    return super.onStartCommand( intent, flags, startId );
  }

  @Override
  public void onDestroy() {
    player.stop();
    player.release();
    super.onDestroy();
  }

}
