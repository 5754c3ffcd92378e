/*
 * Manages the inventory bar on the game screen and the detail panel for a single item. The
 * constructor binds the icon buttons and icon drawables by resource name and shows each item
 * according to its state in Global.items. Tapping a held icon toggles it as the single selection
 * in Global.selectIcon, and the about button opens viewItem for the selected item. viewItem
 * inflates that item's about layout into a shared frame and adds per-item interactions, including
 * an ocarina tune that unlocks a door. onGetItem and onUseItem move an item between states and
 * keep the icon's look and listener in step.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Item {
    private Activity mActivity;
    private Global mGlobal;

    /**
     * When true, the next onGetItem skips the detail panel, restores full opacity and then resets
     * this flag to false.
     */
    protected boolean reget = false;

    private ImageButton aboutBG;
    private RelativeLayout aboutFrame;
    /**
     * Indexed by item number, like Global.items; slot 0 stays null.
     */
    private ImageButton[] icons;
    private int[] mIconImages;
    private ImageButton aboutBtn, closeBtn;

    private MyToast toast;

    protected Item(Activity activity){
        mActivity = activity;
        mGlobal = ((Global)mActivity.getApplication());

        toast = new MyToast(mActivity);

        makeItems();
    }

    /**
     * IDs are looked up by name, so for slots 1 to 14 the layout must define icon_btn1 up to
     * icon_btn14, with matching icon1 to icon14 drawables. getIdentifier returns 0 for a name it
     * cannot find.
     */
    private void makeItems(){
        icons = new ImageButton[mGlobal.items.length];
        mIconImages = new int[mGlobal.items.length];

        for(int i=1;i<mGlobal.items.length;i++){
            icons[i] = (ImageButton) mActivity.findViewById(mActivity.getResources().getIdentifier("icon_btn" + i, "id", mActivity.getPackageName()));
            mIconImages[i] = mActivity.getResources().getIdentifier("icon" + i, "drawable", mActivity.getPackageName());

            // Held items show their picture and become selectable. Used items show the picture
            // faded to 20% and get no listener. Any other state leaves the layout's default icon.
            if("get".equals(mGlobal.items[i])){
                icons[i].setImageResource(mIconImages[i]);
                icons[i].setOnClickListener(onClickIcon);
            }
            else if("used".equals(mGlobal.items[i])){
                icons[i].setImageResource(mIconImages[i]);
                icons[i].setAlpha(0.2f);
            }
            // Restores the selection highlight when the screen is rebuilt.
            if(mGlobal.selectIcon == i){
                icons[i].setBackgroundResource(R.drawable.icon_select);
            }
        }
        //アイテム画面表示
        aboutFrame = (RelativeLayout) mActivity.findViewById(R.id.id_aboutFrame);
        aboutBtn = (ImageButton) mActivity.findViewById(R.id.id_aboutBtn);
        aboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGlobal.playSE(4);
                // A value of -1 means nothing is selected, so a toast asks the player to choose an
                // item instead of opening a panel.
                if(mGlobal.selectIcon != -1){
                    viewItem(mGlobal.selectIcon);
                }
                else{
                    toast.show("请选择一个道具!");
                }
            }
        });
    }

    View.OnClickListener onClickIcon = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only held icons carry this listener. Entry names look like icon_btn12; cutting off
            // the 8-character prefix icon_btn leaves 12, which becomes v_num.
            String v_name =mActivity.getResources().getResourceEntryName(v.getId());					//クリックされたアイテムボタンのID(icon_btnXX)取得
            int v_num = Integer.parseInt(v_name.substring(8,v_name.length()));		//↑からアイテム番号を取得

            Log.d("Item", "クリックされたアイテム番号　v_num = " + v_num);

            // Tapping a different icon clears every highlight and selects the new one. Tapping the
            // selected icon again deselects it, back to -1.
            if(mGlobal.selectIcon != v_num){
                for(int i=1; i<mGlobal.item_count;i++){
                    icons[i].setBackgroundResource(R.drawable.icon_bg);
                }
                mGlobal.selectIcon = v_num;
                icons[v_num].setBackgroundResource(R.drawable.icon_select);
            }
            else{
                mGlobal.selectIcon = -1;
                icons[v_num].setBackgroundResource(R.drawable.icon_bg);
            }
            mGlobal.playSE(4);
        }
    };

    /**
     * Replaces whatever is in the about frame with the layout about plus i, e.g. about6 for item
     * 6. It then looks views up through the activity, so the close, background, name and picture
     * IDs must exist in each about layout it opens. Closing empties the frame and drops both
     * listeners. The name text is chosen by language, and some items add interactions on top.
     */
    protected void viewItem(int i){
        aboutFrame.removeAllViews();
        mActivity.getLayoutInflater().inflate(mActivity.getResources().getIdentifier("about" + i, "layout", mActivity.getPackageName()), aboutFrame);
        aboutBG = (ImageButton) mActivity.findViewById(R.id.id_about_bg);
        closeBtn = (ImageButton) mActivity.findViewById(R.id.id_about_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGlobal.playSE(4);
                aboutFrame.removeAllViews();
                closeBtn.setOnClickListener(null);
                aboutBG.setOnClickListener(null);
            }
        });

        TextView txt = (TextView) mActivity.findViewById(R.id.id_itemname_text);
        final ImageView item_view = (ImageView) mActivity.findViewById(R.id.id_item_view);

        switch (i){
            case 1:
                if(mGlobal.eng){
                    txt.setText("wooden stick");
                }
                else{
                    txt.setText("木棒");
                }
                break;
            case 2:
                if(mGlobal.eng){
                    txt.setText("block");
                }
                else{
                    txt.setText("嵌板");
                }
                // Items 2, 7, 8 and 9 each have two overlaid buttons that flip the picture between
                // its _1 and _2 images. Only one button is visible at a time, so the next tap
                // flips the picture back.
                final Button item2_cp1 = (Button) mActivity.findViewById(R.id.id_about2_cp1);
                final Button item2_cp2 = (Button) mActivity.findViewById(R.id.id_about2_cp2);
                item2_cp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item_view.setImageResource(R.drawable.item2_2);
                        item2_cp1.setVisibility(View.INVISIBLE);
                        item2_cp2.setVisibility(View.VISIBLE);
                    }
                });
                item2_cp2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item_view.setImageResource(R.drawable.item2_1);
                        item2_cp1.setVisibility(View.VISIBLE);
                        item2_cp2.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case 3:
                if(mGlobal.eng){
                    txt.setText("key");
                }
                else{
                    txt.setText("钥匙");
                }
                break;
            case 4:
                if(mGlobal.eng){
                    txt.setText("bar");
                }
                else{
                    txt.setText("铁撬杠");
                }
                break;
            case 5:
                if(mGlobal.eng){
                    txt.setText("drum");
                }
                else{
                    txt.setText("大鼓");
                }
                break;
            case 6:
                if(mGlobal.eng){
                    // Item 6 changes its picture by language rather than by tap.
                    item_view.setImageResource(R.drawable.item6_2);
                    txt.setText("lithography");
                }
                else {
                    item_view.setImageResource(R.drawable.item6_1);
                    txt.setText("石版");
                }
                break;
            case 7:
                if(mGlobal.eng){
                    txt.setText("block");
                }
                else{
                    txt.setText("嵌板");
                }
                final Button item7_cp1 = (Button) mActivity.findViewById(R.id.id_about7_cp1);
                final Button item7_cp2 = (Button) mActivity.findViewById(R.id.id_about7_cp2);
                item7_cp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item_view.setImageResource(R.drawable.item7_2);
                        item7_cp1.setVisibility(View.INVISIBLE);
                        item7_cp2.setVisibility(View.VISIBLE);
                    }
                });
                item7_cp2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item_view.setImageResource(R.drawable.item7_1);
                        item7_cp1.setVisibility(View.VISIBLE);
                        item7_cp2.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case 8:
                if(mGlobal.eng){
                    txt.setText("block");
                }
                else{
                    txt.setText("嵌板");
                }
                final Button item8_cp1 = (Button) mActivity.findViewById(R.id.id_about8_cp1);
                final Button item8_cp2 = (Button) mActivity.findViewById(R.id.id_about8_cp2);
                item8_cp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item_view.setImageResource(R.drawable.item8_2);
                        item8_cp1.setVisibility(View.INVISIBLE);
                        item8_cp2.setVisibility(View.VISIBLE);
                    }
                });
                item8_cp2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item_view.setImageResource(R.drawable.item8_1);
                        item8_cp1.setVisibility(View.VISIBLE);
                        item8_cp2.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case 9:
                if(mGlobal.eng){
                    txt.setText("block");
                }
                else{
                    txt.setText("嵌板");
                }
                final Button item9_cp1 = (Button) mActivity.findViewById(R.id.id_about9_cp1);
                final Button item9_cp2 = (Button) mActivity.findViewById(R.id.id_about9_cp2);
                item9_cp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item_view.setImageResource(R.drawable.item9_2);
                        item9_cp1.setVisibility(View.INVISIBLE);
                        item9_cp2.setVisibility(View.VISIBLE);
                    }
                });
                item9_cp2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item_view.setImageResource(R.drawable.item9_1);
                        item9_cp1.setVisibility(View.VISIBLE);
                        item9_cp2.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case 10:
                if(mGlobal.eng){
                    txt.setText("toeshoes");
                }
                else{
                    txt.setText("芭蕾舞鞋");
                }

                break;
            case 11:
                if(mGlobal.eng){
                    txt.setText("ocarina");
                }
                else{
                    txt.setText("小鹅笛");
                }
                // Each hole appends its digit to ocarina_answer and plays its own note, sounds 8
                // to 11. Only hole 4 checks the result, which is enough because the target
                // sequence ends in 4.
                final ImageButton ocarina1 = (ImageButton)mActivity.findViewById(R.id.id_ocarina1);
                ocarina1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ocarina_answer += "1";
                        mGlobal.playSE(8);
                    }
                });
                final ImageButton ocarina2 = (ImageButton)mActivity.findViewById(R.id.id_ocarina2);
                ocarina2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ocarina_answer += "2";
                        mGlobal.playSE(9);
                    }
                });
                final ImageButton ocarina3 = (ImageButton)mActivity.findViewById(R.id.id_ocarina3);
                ocarina3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ocarina_answer += "3";
                        mGlobal.playSE(10);
                    }
                });
                final ImageButton ocarina4 = (ImageButton)mActivity.findViewById(R.id.id_ocarina4);
                ocarina4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ocarina_answer += "4";
                        mGlobal.playSE(11);

                        // A substring search over every note played on this Item instance, so
                        // earlier presses do not matter: playing 4,2,3,3,1,1,4 ends in 233114 and
                        // succeeds. Success marks the door open, uses up item 11, closes the panel
                        // and switches to the door animation layout. The switch needs the activity
                        // to be a GameActivity, since the cast would fail otherwise.
                        if(ocarina_answer.indexOf("233114") != -1){
                            mGlobal.ocarina_door = true;
                            onUseItem(11);
                            aboutFrame.removeAllViews();
                            GameActivity game = (GameActivity) mActivity;

                            game.onChange(R.layout.l_ocarinadoor_animation);
                        }
                    }
                });
                break;
            case 12://水瓶
                if(mGlobal.eng){
                    txt.setText("water jar");
                }
                else{
                    txt.setText("水瓶");
                }
                break;
            case 13:///7L水
                if(mGlobal.eng){
                    txt.setText("7L water");
                }
                else{
                    txt.setText(" 7升水");
                }
                break;
            case 14:
                if(mGlobal.eng){
                    txt.setText("7L water");
                }
                else{
                    txt.setText("7升水");
                }
                break;
        }
    }
    //小鹅笛のアンサー入力用
    private String ocarina_answer;

    /**
     * Clears any selection first, then fades the icon and removes its listener so a used item can
     * no longer be selected.
     */
    protected void onUseItem(int i){
        onSelectClear();
        mGlobal.items[i] = "used";
        icons[i].setAlpha(0.2f);
        icons[i].setBackgroundResource(R.drawable.icon_bg);
        icons[i].setOnClickListener(null);
    }

    /**
     * Plays pickup sound 0, marks the item held and makes its icon selectable. Normally it then
     * opens the detail panel at once. With reget set, it instead restores full opacity, undoing
     * the fade left by an earlier onUseItem, and clears the flag.
     */
    protected void onGetItem(int i){
        mGlobal.playSE(0);
        onSelectClear();
        mGlobal.items[i] = "get";
        icons[i].setImageResource(mIconImages[i]);
        //リスナーをセット
        icons[i].setOnClickListener(onClickIcon);
        if(!reget) {
            viewItem(i);
        }
        else{
            reget = false;
            icons[i].setAlpha(1.0f);
        }
    }

    /**
     * Resets the shared selection and every icon highlight. Both state changes call this first, so
     * the selection never points at an item whose state just changed.
     */
    protected void onSelectClear(){
        mGlobal.selectIcon = -1;
        for(int i=1; i<mGlobal.items.length ; i++){
            icons[i].setBackgroundResource(R.drawable.icon_bg);
        }
    }
}
