/*
 * Shows one hint, chosen by progress, as a centred toast. show walks the puzzle's steps in a fixed
 * order through the shared Global flags and item states. It picks the text for the first
 * unfinished step, in English or Chinese according to global.eng, plays system sound 4, and
 * displays the prepared hint layout.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Hint {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private View mLayout;
    private TextView mText;
    private Toast mToast;

    private Global global;

    /**
     * The layout is inflated once with no parent and reused as the toast view on every call to
     * show.
     */
    public Hint(Activity activity) {
        mActivity = activity;
        global = (Global) mActivity.getApplication();

        mInflater = mActivity.getLayoutInflater();
        mLayout = mInflater.inflate(R.layout.hint, null);
        mText = (TextView) mLayout.findViewById(R.id.hint_text);
        mToast = new Toast(mActivity);
        mToast.setDuration(Toast.LENGTH_SHORT);
    }

    protected void show() {
        // The checks run in puzzle order, so the first unmet condition wins. For example, with the
        // fence open and item 3 held but not used, the third branch gives the key hint whatever
        // the later flags say.
        String text = new String();
        if(global.fence_door == false){
            if(global.eng){
                text = "You have to look carefully the fence.";
            }
            else{
                text = "仔细观察栏杆的形状。";
            }

        }else if("".equals(global.items[3])){
            if(global.eng){
                text = "Did you find something long?";
            }
            else{
                text = "貌似有用的东西，没弄丢吧？";
            }

        }else if("used".equals(global.items[3])==false){
            // Any state of item 3 other than "used", including "get", leads to the key hint.
            if(global.eng){
                text = "You have to use a key.";
            }
            else{
                text = "使用钥匙。";
            }

        }else if("".equals(global.items[4]) || "".equals(global.items[6])){
            if(global.eng){
                text = "You have to use two times of a bar.";
            }
            else{
                text = "使用2次铁撬杠。";
            }

        }else if(global.leafbox == false){
            if(global.eng){
                text = "One leaf, two leaves, three leaves...";
            }
            else{
                text = "叶子是一片，还是两片???";
            }

        }else if(global.sunbox == false){
            if(global.eng){
                text = "All 6 times.(underline)";
            }
            else{
                text = "下划线＝仔细观察线的下方。　共做了6次标记。";
                }

        }else if(global.moonbox == false){
            if(global.eng){
                text = "Capital , small , 1,2,3,4....";
            }
            else{
                text = "粗粗的大文字、细细的小文字、1.2.3.4????";
            }

        }else if(global.panelbox == false){
            if(global.eng){
                text = "Behind the sun.";
            }
            else{
                text = "仔细观察太阳群";
            }

        }else if(global.night == false){
            if(global.eng){
                text = "North = moon = Jealousy";
            }
            else{
                text = "北＝月＝嫉妒";
            }

        }else if(global.ocarinabox == false){
            if(global.eng){
                text = "Right crescent , left crescent.";
            }
            else{
                text = "右边三个太阳月亮　左边三个太阳月亮";
            }

        }else if(global.ocarina_door == false){
            if(global.eng){
                text = "You have to look carefully the ocarina.";
            }
            else{
                text = "仔细观察小鹅笛。";
            }

        }else if("".equals(global.items[12])){
            if(global.eng){
                text = "You have to get a water jar.";
            }
            else{
                text = "在什么地方把水瓶弄丢了吧。";
            }

        }else if(global.water == false){
            if(global.eng){
                text = "4L -> 8L -> 3L   You can give it up.";
            }
            else{
                text = "4L→8L→3L　也可以放弃哟。";
            }

        }else{
            if(global.eng){
                text = "Let's escape! Could you find a small happiness?";
            }
            else{
                text = "能够把水调走的话就能逃脱！能找到「小小的幸福」吗？";
            }
        }

        global.playSE(4);
        mText.setText(text);
        mToast.setView(mLayout);
        // Centred horizontally and lifted 100 pixels above the middle of the screen.
        mToast.setGravity(Gravity.CENTER, 0, -100);
        mToast.show();
    }
}
