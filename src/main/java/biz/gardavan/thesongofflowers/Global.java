/*
 * Application subclass that holds the puzzle state shared by every activity and helper: collected
 * items, solved-box flags, pot and panel values, the language switch and the sound switches, plus
 * one SoundPool of effects. clear resets the puzzle for a new game. loadSE must run before any
 * effect can sound, and playSE, stopSE and releaseSE drive the pool afterwards.
 */
package biz.gardavan.thesongofflowers;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Global extends Application{

    //Ad MobID
    public static final String MY_AD_UNIT_ID = "pub-XXXXXXXXXXXXXXXX";

    //言語
    protected boolean eng = false;

    //すべてのアイテムの個数 0は不使用
    protected int item_count = 15;
    /**
     * Sized from item_count when the field is initialised, so it has 15 slots. Slot 0 is never
     * touched by clear; the other slots hold "", "get" or "used" elsewhere in the code.
     */
    protected String[] items = new String[item_count];
    //アイテム選択中
    protected int selectIcon = -1;
    //キーボックス集計用
    protected boolean leafbox, sunbox, moonbox, woodbox, panelbox, night, water, ocarinabox, water1, water2;
    //壺
    protected int pot1, pot2, pot3;
    //螺鈿台のパネルの内容
    protected String[] panels = new String[5];
    //小鈴の戸がスライド済みか判定
    protected boolean ocarina_door;
    //柵が開放済みか
    protected boolean fence_door;
    //池の中から見つけた大台の番号
    protected int S2daiza, S3daiza, S4daiza;

    //各シチュエーション別の再描画用可否の判定
    protected boolean viewSystem = false;


    protected boolean bgm = true;
    protected boolean se_flag = true;

    private SoundPool soundpool;
    private int se_file_count = 12;
    private int[] se_list = new int[se_file_count];
    private int streamID;
    private float vol[] = new float[se_file_count];

    /**
     * Both loops start at 1 because slot 0 of items and of panels is unused. Unlike the other
     * pots, pot3 starts at 14.
     */
    protected void clear(){
        for(int i=1;i<item_count;i++){
            items[i] = "";
        }
        for(int i=1;i<panels.length;i++){
            panels[i] = "";
        }
        ocarina_door = false;
        fence_door = false;
        leafbox = false;
        sunbox = false;
        moonbox = false;
        woodbox = false;
        panelbox = false;
        night = false;
        water = false;
        ocarinabox = false;
        water1 = false;
        water2 = false;
        pot1 = 0;
        pot2 = 0;
        pot3 = 14;
        S2daiza = 0;
        S3daiza = 0;
        S4daiza = 0;
    }

    protected void loadSE(Context mContext) {
        for (int i = 0; i < se_file_count; i++) {
            se_list[i] = 0;
        } // se_list[]の初期化
        // Up to 12 streams may play at once; the last argument is the SoundPool source quality.
        soundpool = new SoundPool(se_file_count, AudioManager.STREAM_MUSIC, 0); // インスタンス生成

        // Index order matters because callers play effects by position: 0 for an item pickup, 4
        // for system buttons, and 8 to 11 for the four ocarina notes. Each successful load returns
        // a non-zero sound ID.
        se_list[0] = soundpool.load(mContext, R.raw.get, 1);
        se_list[1] = soundpool.load(mContext, R.raw.btn, 1);
        se_list[2] = soundpool.load(mContext, R.raw.btn_switch, 1);
        se_list[3] = soundpool.load(mContext, R.raw.door, 1);
        se_list[4] = soundpool.load(mContext, R.raw.sysbtn, 1);
        se_list[5] = soundpool.load(mContext, R.raw.water, 1);
        se_list[6] = soundpool.load(mContext, R.raw.put, 1);
        se_list[7] = soundpool.load(mContext, R.raw.grass, 1);
        se_list[8] = soundpool.load(mContext, R.raw.ocarina1, 1);
        se_list[9] = soundpool.load(mContext, R.raw.ocarina2, 1);
        se_list[10] = soundpool.load(mContext, R.raw.ocarina3, 1);
        se_list[11] = soundpool.load(mContext, R.raw.ocarina4, 1);

        for (int i = 0; i < se_file_count; i++) {
            vol[i] = 1.0f;
        }
        // The pickup and put sounds play at half volume; every other effect plays at full volume.
        vol[0] = 0.5f;
        vol[6] = 0.5f;
    }

    /**
     * Returns silently when effects are off or the slot still holds 0. A slot is also 0 before
     * loadSE has run, so the pool is not touched then. IDs outside 0..11 throw
     * ArrayIndexOutOfBoundsException. Each effect plays once (loop 0) at normal rate with priority
     * 0.
     */
    protected void playSE(int ID) {
        if (se_flag) {
            if(se_list[ID] != 0) {
                streamID = soundpool.play(se_list[ID], vol[ID], vol[ID], 0, 0, 1.0f);
            }
        }
    }

    /**
     * Only the most recently started stream is remembered, so earlier overlapping effects keep
     * playing.
     */
    protected void stopSE() {
        soundpool.stop(streamID);
    }

    protected void releaseSE() {
        soundpool.release();
    }

}
