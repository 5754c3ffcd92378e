/*
 * Builds the in-game menu shown when the player presses back. The constructor inflates the backkey
 * layout into the activity's backkey frame and wires four buttons, and callBackKey reveals the
 * frame. Continue hides the frame again. Home and finish both stop the LocalService; home also
 * opens the title screen. Save hands off to Save. Every button except save plays sound effect 4
 * through the shared Global application object.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class BackKey {
    private Activity mActivity;
    private Global mGlobal;

    private FrameLayout mFrame;

    /**
     * The activity must already have set a content view that contains backkey_frame. The buttons
     * are then found through the activity, which works because inflate attaches them under that
     * frame.
     */
    public BackKey(Activity activity) {
        mActivity = activity;
        mGlobal = ((Global)mActivity.getApplication());

        mFrame = (FrameLayout) mActivity.findViewById(R.id.backkey_frame);

        mActivity.getLayoutInflater().inflate(R.layout.backkey, mFrame);

        ImageButton conti = (ImageButton) mActivity.findViewById(R.id.backkey_continue_btn);
        conti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGlobal.playSE(4);
                mFrame.setVisibility(View.INVISIBLE);
            }
        });
        ImageButton homeBtn = (ImageButton) mActivity.findViewById(R.id.backkey_home_btn);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGlobal.playSE(4);
                Intent mIntent = new Intent();
                // Explicit component names in the _st package. The same Intent is reused for the
                // title screen after only its class name is changed.
                mIntent.setClassName("biz.gardavan.thesongofflowers_st", "biz.gardavan.thesongofflowers.LocalService");
                mActivity.stopService(mIntent);
                mIntent.setClassName("biz.gardavan.thesongofflowers_st", "biz.gardavan.thesongofflowers.TitleActivity");
                mActivity.startActivity(mIntent);
                mActivity.finish();
                // Drops the listener so a second tap before finish takes effect cannot start the
                // title screen again.
                v.setOnClickListener(null);
            }
        });
        ImageButton finishBtn = (ImageButton) mActivity.findViewById(R.id.backkey_finish_btn);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGlobal.playSE(4);
                Intent mIntent = new Intent();
                mIntent.setClassName("biz.gardavan.thesongofflowers_st", "biz.gardavan.thesongofflowers.LocalService");
                mActivity.stopService(mIntent);
                mActivity.finish();
            }
        });
        ImageButton saveBtn = (ImageButton) mActivity.findViewById(R.id.backkey_save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save save = new Save(mActivity);
                save.onSave();
            }
        });
    }
    /**
     * Only makes the already built menu visible, so it can be called repeatedly without inflating
     * again.
     */
    public void callBackKey() {
        mGlobal.playSE(4);
        mFrame.setVisibility(View.VISIBLE);
    }
}
