/*
 * Exercises the item bar that GameActivity exposes as item: icon images and dimming, single
 * selection, the about page for the selected item, getting and using items, and the interactive
 * pages for items 2, 6 and 11. Each test starts from cleared Global state with a fixed inventory
 * and a freshly built GameActivity, which draws its icons from that inventory.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.GameActivityTest.global;
import static biz.gardavan.thesongofflowers.GameActivityTest.resId;
import static biz.gardavan.thesongofflowers.GameActivityTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {

  private GameActivity game;
  private ViewGroup aboutFrame;

  // 道具 1, 2, 6, 11 を持ち、3 は使用済み
  @Before
  public void setUp() {
    // Clearing first keeps items set by earlier tests on the shared application out of this
    // inventory.
    global().clear();
    global().items[ 1 ] = global().items[ 2 ] = global().items[ 6 ] = global().items[ 11 ] = "get";
    global().items[ 3 ] = "used";
    game = Robolectric.buildActivity( GameActivity.class ).setup().get();
    aboutFrame = (ViewGroup) game.findViewById( R.id.id_aboutFrame );
  }

  private ImageButton icon( int i ) {
    // Icons are looked up by name, so icon(3) resolves the view whose id is icon_btn3 without
    // listing every R.id constant.
    return (ImageButton) game.findViewById( game.getResources().getIdentifier( "icon_btn" + i, "id", game.getPackageName() ) );
  }

  private int background( int i ) {
    // The background resource tells a selected icon (icon_select) from an unselected one
    // (icon_bg).
    return shadowOf( icon( i ).getBackground() ).getCreatedFromResId();
  }

  private void about( int i ) {
    icon( i ).performClick();
    game.findViewById( R.id.id_aboutBtn ).performClick();
  }

  @Test
  public void iconsSelectionAndAboutPage() {
    assertEquals( R.drawable.icon1, resId( icon( 1 ) ) );
    assertTrue( icon( 1 ).hasOnClickListeners() );
    // A used item is drawn at 20% opacity and has no click listener, so it cannot be selected.
    assertEquals( 0.2f, icon( 3 ).getAlpha(), 0 );
    assertFalse( icon( 3 ).hasOnClickListeners() );

    // With nothing selected, the about button only shows a toast and adds no page.
    game.findViewById( R.id.id_aboutBtn ).performClick();
    assertEquals( "请选择一个道具!", toastText( R.id.id_toastText ) );
    assertEquals( 0, aboutFrame.getChildCount() );

    icon( 1 ).performClick();
    // Selecting a second icon moves the highlight to it; clicking the selected icon again sets
    // selectIcon back to -1.
    icon( 2 ).performClick();
    assertEquals( 2, global().selectIcon );
    assertEquals( R.drawable.icon_bg, background( 1 ) );
    assertEquals( R.drawable.icon_select, background( 2 ) );
    icon( 2 ).performClick();
    assertEquals( -1, global().selectIcon );
    assertEquals( R.drawable.icon_bg, background( 2 ) );

    about( 1 );
    assertEquals( "木棒", ( (TextView) game.findViewById( R.id.id_itemname_text ) ).getText().toString() );
    game.findViewById( R.id.id_about_close ).performClick();
    assertEquals( 0, aboutFrame.getChildCount() );
    global().eng = true;
    // Reopening after eng is set shows the English name, because the page reads the language flag
    // each time it opens.
    game.findViewById( R.id.id_aboutBtn ).performClick();
    assertEquals( "wooden stick", ( (TextView) game.findViewById( R.id.id_itemname_text ) ).getText().toString() );
  }

  @Test
  public void getAndUseItems() {
    // Getting an item stores "get", shows its icon and opens its about page at once, which is why
    // the name text is already present.
    game.item.onGetItem( 4 );
    assertEquals( "get", global().items[ 4 ] );
    assertEquals( R.drawable.icon4, resId( icon( 4 ) ) );
    assertEquals( "铁撬杠", ( (TextView) game.findViewById( R.id.id_itemname_text ) ).getText().toString() );

    game.item.onUseItem( 4 );
    assertEquals( "used", global().items[ 4 ] );
    assertEquals( 0.2f, icon( 4 ).getAlpha(), 0 );
    assertFalse( icon( 4 ).hasOnClickListeners() );

    aboutFrame.removeAllViews();
    // With reget set, getting the item again only restores full opacity without opening the page,
    // and the flag is reset to false afterwards.
    game.item.reget = true;
    game.item.onGetItem( 4 );
    assertEquals( 0, aboutFrame.getChildCount() );
    assertEquals( 1.0f, icon( 4 ).getAlpha(), 0 );
    assertFalse( game.item.reget );
  }

  @Test
  public void blockAndLithographyPages() {
    about( 2 );
    ImageView view = (ImageView) game.findViewById( R.id.id_item_view );
    View cp1 = game.findViewById( R.id.id_about2_cp1 );
    View cp2 = game.findViewById( R.id.id_about2_cp2 );
    assertEquals( View.INVISIBLE, cp2.getVisibility() );
    // cp1 switches to item2_2 and hides itself; cp2 switches back to item2_1 and shows cp1 again,
    // so the two controls page between the images.
    cp1.performClick();
    assertEquals( R.drawable.item2_2, resId( view ) );
    assertEquals( View.INVISIBLE, cp1.getVisibility() );
    cp2.performClick();
    assertEquals( R.drawable.item2_1, resId( view ) );
    assertEquals( View.VISIBLE, cp1.getVisibility() );

    about( 6 );
    assertEquals( R.drawable.item6_1, resId( (ImageView) game.findViewById( R.id.id_item_view ) ) );
    // Item 6 picks its image by language: item6_1 while eng is false, item6_2 once it is true.
    global().eng = true;
    game.findViewById( R.id.id_aboutBtn ).performClick();
    assertEquals( R.drawable.item6_2, resId( (ImageView) game.findViewById( R.id.id_item_view ) ) );
  }

  private void play( String tune ) {
    for ( char c : tune.toCharArray() ) {
      // Each character of the tune is a button suffix, so "233114" presses id_ocarina2, 3, 3, 1, 1
      // and 4 in that order.
      game.findViewById( game.getResources().getIdentifier( "id_ocarina" + c, "id", game.getPackageName() ) ).performClick();
    }
  }

  @Test
  public void ocarinaOpensTheDoor() {
    ViewGroup scene = (ViewGroup) game.findViewById( R.id.id_sceneFrame );
    about( 11 );
    // A wrong tune leaves the door flag, the item state and the scene frame untouched.
    play( "123414" );
    assertFalse( global().ocarina_door );
    assertEquals( "get", global().items[ 11 ] );
    assertEquals( 0, scene.getChildCount() );

    // The matching tune sets ocarina_door, marks item 11 used, closes the about page and inflates
    // one scene into the scene frame.
    play( "233114" );
    assertTrue( global().ocarina_door );
    assertEquals( "used", global().items[ 11 ] );
    assertEquals( 0, aboutFrame.getChildCount() );
    assertEquals( 1, scene.getChildCount() );
  }
}
