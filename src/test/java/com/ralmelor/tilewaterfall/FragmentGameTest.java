/*
 * Drives FragmentGame through real touch events on image1 under Robolectric. openGame reaches the
 * game from a freshly started MainActivity by way of the 4x4 button and a tap on picture 2. The
 * tests then check the cut and shuffle, the fitted layout, drag and swap, and the saved solve. The
 * centreX and centreY helpers assume four columns.
 */
package com.ralmelor.tilewaterfall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentGameTest {

	/**
	 * JUnit builds a new instance for each test method, so each test starts its own activity.
	 */
	MainActivity activity = FragmentMainTest.start();

	// Picture 2 at 4x4, through the size button and a tap in the list.
	FragmentGame openGame() {
		FragmentListTest.openList(activity, R.id.btn_4x4).performItemClick(null, 2, 2);
		// Idling the main looper runs the queued fragment transaction before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return (FragmentGame) activity.getFragmentManager().findFragmentByTag("tagGame");
	}

	static void touch(FragmentGame game, int p_action, float p_x, float p_y) {
		FragmentMainTest.touch(game.image1, p_action, p_x, p_y);
	}

	// Drags from the middle of cell p_from to p_x, p_y.
	static void drag(FragmentGame game, int p_from, float p_x, float p_y) {
		touch(game, MotionEvent.ACTION_DOWN, centreX(game, p_from), centreY(game, p_from));
		touch(game, MotionEvent.ACTION_MOVE, p_x, p_y);
		touch(game, MotionEvent.ACTION_UP, p_x, p_y);
		// ACTION_UP clears the lifted cell whether or not a swap happened.
		assertEquals(-1, game.i_pic_current);
	}

	static float centreX(FragmentGame game, int p_cell) {
		// Only right for a 4-wide grid: for cell 5 with offx 0 and w1 80, (1 + 0.5) * 80 = 120.
		return game.i_disp_offx + (p_cell % 4 + 0.5f) * game.i_disp_w1;
	}

	static float centreY(FragmentGame game, int p_cell) {
		// For cell 5 with offy 47 and h1 80, 47 + 1.5 * 80 = 167; an h1 of 80 follows from (414 -
		// 4 * 80) / 2 = 47.
		return game.i_disp_offy + (p_cell / 4 + 0.5f) * game.i_disp_h1;
	}

	@Test
	public void opensTheShuffledPictureFittedAndCentred() {
		FragmentGame game = openGame();
		assertEquals(16, game.a_pic1.length);
		assertEquals(64, game.a_pic1[15].getWidth());
		int[] a_tiles = game.a_sorted.clone();
		Arrays.sort(a_tiles);
		// The sorted copy equals 0..15, so the shuffle only moved tiles and lost or doubled none.
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, a_tiles);
		// onCreateView reshuffles while the order is solved, so this holds for any random seed.
		assertFalse(game.my_solved());
		// The view is 320x414: cells of 80 fill the width, and 47 above and below centre the grid.
		assertEquals(80, game.i_disp_w1);
		assertEquals(0, game.i_disp_offx);
		assertEquals(47, game.i_disp_offy);
	}

	@Test
	public void dragSwapsTwoCellsAndDropOutsideChangesNothing() {
		FragmentGame game = openGame();
		int[] a_before = game.a_sorted.clone();
		touch(game, MotionEvent.ACTION_DOWN, centreX(game, 5), centreY(game, 5));
		touch(game, MotionEvent.ACTION_MOVE, centreX(game, 5) + 7, centreY(game, 5) + 9);
		assertEquals(5, game.i_pic_current);
		// Down at 120 gives i_grab_x 120 - 80 = 40; the move to 127 draws the tile at 127 - 40 =
		// 87. The y value follows the same way: 176 - 40 = 136.
		assertEquals(80 + 7, game.i_pic_cur_x1);
		assertEquals(47 + 80 + 9, game.i_pic_cur_y1);
		touch(game, MotionEvent.ACTION_UP, centreX(game, 14), centreY(game, 14));
		assertEquals(a_before[14], game.a_sorted[5]);
		assertEquals(a_before[5], game.a_sorted[14]);
		int[] a_swapped = game.a_sorted.clone();
		// y 20 is above offy 47, so my_cell returns -1 and nothing is swapped.
		drag(game, 3, centreX(game, 3), 20);
		drag(game, 3, centreX(game, 3), centreY(game, 3));
		assertArrayEquals(a_swapped, game.a_sorted);
	}

	@Test
	public void completingThePictureSavesItSolvedForThisSize() {
		FragmentGame game = openGame();
		// Sets the order one swap away from solved, without shuffling.
		game.a_sorted = new int[] {1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
		drag(game, 0, centreX(game, 1), centreY(game, 1));
		// The activity's picked picture is 2, so my_save_solved set character 2 of the mask stored
		// under my_4x4.
		assertEquals('1', FragmentListTest.prefs(activity).getString("my_4x4", "").charAt(2));
		// Popping back rebuilds the list, which reads the updated mask.
		activity.getFragmentManager().popBackStackImmediate();
		GridView grid = activity.findViewById(R.id.grid1);
		assertEquals(Color.GREEN, FragmentListTest.cellColor(grid, 2));
		assertEquals(Color.TRANSPARENT, FragmentListTest.cellColor(grid, 1));
	}

}
