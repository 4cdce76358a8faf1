/*
 * Checks the picture list reached through a size button, which saves and pads each size's mask
 * under its own key. openList clicks a button, idles the main looper so the fragment transaction
 * runs, and returns grid1. Other tests check the count, the green frames from a stored mask, the
 * masks loaded per size, and that a tap opens the game.
 */
package com.ralmelor.tilewaterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentListTest {

	static GridView openList(MainActivity activity, int p_size_button) {
		activity.findViewById(p_size_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity.findViewById(R.id.grid1);
	}

	static int cellColor(GridView grid, int p_position) {
		// A null convertView makes getView build a fresh ImageView, so the colour comes from the
		// current mask and not from a recycled view.
		return ((ColorDrawable) grid.getAdapter().getView(p_position, null, grid).getBackground()).getColor();
	}

	static SharedPreferences prefs(MainActivity activity) {
		return activity.getSharedPreferences(activity.s_app_pref, Activity.MODE_PRIVATE);
	}

	@Test
	public void listShowsEachPictureAndMarksTheSolvedOnes() {
		MainActivity activity = FragmentMainTest.start();
		// Stored before the list opens, so the list loads this two-character mask, with picture 1
		// solved at 6x6.
		prefs(activity).edit().putString("my_6x6", "01").commit();
		GridView grid = openList(activity, R.id.btn_6x6);
		assertEquals(activity.a_small_pic.length, grid.getAdapter().getCount());
		assertEquals(Color.TRANSPARENT, cellColor(grid, 0));
		assertEquals(Color.GREEN, cellColor(grid, 1));
	}

	static String maskFor(MainActivity activity, int p_size) {
		((MyApplication) activity.getApplication()).i_tile_cnt_x = p_size;
		activity.getFragmentManager().beginTransaction().replace(R.id.container, new FragmentList()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		// The mask the activity holds has also been written back under its key.
		assertEquals(activity.s_mask_NxN, prefs(activity).getString(activity.s_mask_name1, null));
		return activity.s_mask_name1 + "=" + activity.s_mask_NxN;
	}

	@Test
	public void eachSizeKeepsItsMaskPaddedToAHundred() {
		MainActivity activity = FragmentMainTest.start();
		String s_zeros = String.format("%0100d", 0);
		assertEquals("my_7x7=" + s_zeros, maskFor(activity, 7));
		// A size of 0 still gives the key my_4x4, as the assertion shows.
		assertEquals("my_4x4=" + s_zeros, maskFor(activity, 0));
		prefs(activity).edit().putString("my_5x5", "1 1").commit();
		// A stored "1 1" comes back as 101 followed by zeros up to a hundred characters, so the
		// space is read as 0.
		assertEquals("my_5x5=101" + s_zeros.substring(3), maskFor(activity, 5));
		String s_long = s_zeros + "0001";
		prefs(activity).edit().putString("my_8x8", s_long).commit();
		// A stored mask longer than a hundred characters is kept whole, at 104.
		assertEquals("my_8x8=" + s_long, maskFor(activity, 8));
	}

	@Test
	public void pictureTapOpensTheGameOnIt() {
		MainActivity activity = FragmentMainTest.start();
		GridView grid = openList(activity, R.id.btn_4x4);
		grid.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, activity.i_pic_current);
		assertTrue(activity.getFragmentManager().findFragmentByTag("tagGame").isVisible());
	}

}
