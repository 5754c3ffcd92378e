/*
 * Tests TitleActivity. The title image follows the language flag on each resume. The system button
 * opens SystemActivity as the "TitleActivity" caller without closing the title. Start resets
 * progress, Continue restores what Save.onSave() stored, and either one finishes the title after
 * opening the game.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.GameActivityTest.className;
import static biz.gardavan.thesongofflowers.GameActivityTest.global;
import static biz.gardavan.thesongofflowers.GameActivityTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

  @Test
  public void titleByLanguageSystemAndStart() {
    ActivityController<TitleActivity> controller = Robolectric.buildActivity( TitleActivity.class ).setup();
    TitleActivity title = controller.get();
    ImageView titleImg = (ImageView) title.findViewById( R.id.id_title );
    assertEquals( R.drawable.title_jpn, resId( titleImg ) );
    global().eng = true;
    // The image is chosen on resume, so a pause/resume cycle is needed before the new eng value
    // shows.
    controller.pause().resume();
    assertEquals( R.drawable.title_eng, resId( titleImg ) );

    title.findViewById( R.id.id_system_btn ).performClick();
    Intent system = shadowOf( title ).getNextStartedActivity();
    assertEquals( SystemActivity.class.getName(), className( system ) );
    assertEquals( "TitleActivity", system.getStringExtra( "caller" ) );
    assertFalse( title.isFinishing() );

    // Start replaces current progress with initial values, so pot3 goes from 2 to 14 and item 1
    // becomes empty.
    global().pot3 = 2;
    title.findViewById( R.id.id_start_btn ).performClick();
    assertEquals( 14, global().pot3 );
    assertEquals( "", global().items[ 1 ] );
    assertEquals( GameActivity.class.getName(), className( shadowOf( title ).getNextStartedActivity() ) );
    assertTrue( title.isFinishing() );
  }

  // 続きから: Save.onSave() で書いた状態が戻る
  @Test
  public void continueRestoresSavedState() {
    Global global = global();
    global.clear();
    global.items[ 5 ] = "get";
    global.leafbox = true;
    global.pot3 = 7;
    global.S4daiza = 2;
    global.panels[ 4 ] = "moon";
    TitleActivity title = Robolectric.buildActivity( TitleActivity.class ).setup().get();
    // Clearing after the save ensures that the values checked next can come only from storage.
    new Save( title ).onSave();
    global.clear();

    title.findViewById( R.id.id_continue_btn ).performClick();
    assertEquals( "get", global.items[ 5 ] );
    assertTrue( global.leafbox );
    assertEquals( 7, global.pot3 );
    // The checked fields cover an item state, a boolean flag, two ints and a string array entry,
    // so each kind of saved value is restored.
    assertEquals( 2, global.S4daiza );
    assertEquals( "moon", global.panels[ 4 ] );
    assertEquals( GameActivity.class.getName(), className( shadowOf( title ).getNextStartedActivity() ) );
    assertTrue( title.isFinishing() );
  }
}
