/*
 * Shows short messages in a custom toast made from the toast layout. The constructor inflates the
 * view and creates the Toast once, and each show call sets the text on that same view and displays
 * it centered, shifted up by 100.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class MyToast {

  private Activity mActivity;
  private View mLayout;

  private LayoutInflater mInflater;
  private Toast mToast;

  private TextView mText;

  public MyToast( Activity activity ) {
    mActivity = activity;

    mInflater = mActivity.getLayoutInflater();
    mLayout = mInflater.inflate( R.layout.toast, null );

    mText = (TextView) mLayout.findViewById( R.id.id_toastText );

    mToast = new Toast( mActivity );
    mToast.setDuration( Toast.LENGTH_SHORT );
  }

  protected void show( String text ) {
    mText.setText( text );

    mToast.setView( mLayout );
    mToast.setGravity( Gravity.CENTER, 0, -100 );
    mToast.show();
  }

}
