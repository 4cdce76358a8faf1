/*
 * Starts MainActivity under Robolectric and checks FragmentMain on three screen sizes, its icon
 * links and its size buttons. start and touch serve the other test classes too. touch sends a raw
 * MotionEvent through dispatchTouchEvent, so the views' own touch listeners run. tap returns the
 * data of the next started activity, or null if none started.
 */
package com.ralmelor.tilewaterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FragmentMainTest {

	static MainActivity start() {
		// setup() runs create, start and resume and a first layout; idling then runs the posted
		// work, such as fragment commits.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void assertSize(View p_view, int p_w, int p_h) {
		assertEquals(p_w, p_view.getWidth());
		assertEquals(p_h, p_view.getHeight());
	}

	// The foot's height and the frame's size as shown; the menu is 32 smaller each way.
	static MainActivity assertLayout(int p_foot_h, int p_mframe_w, int p_mframe_h) {
		MainActivity activity = start();
		assertEquals(p_foot_h, activity.findViewById(R.id.foot).getHeight());
		assertSize(activity.findViewById(R.id.mframe), p_mframe_w, p_mframe_h);
		// Checks that the menu is 32 smaller than the frame in each direction.
		assertSize(activity.findViewById(R.id.menu), p_mframe_w - 32, p_mframe_h - 32);
		return activity;
	}

	// The fragment is 600x1200: the foot's 1/7.5 and the body's third are kept, and the frame's
	// width is not capped.
	@Test
	@Config(qualifiers = "w600dp-h1264dp")
	public void startsOnFragmentMainAndSizesItsLayout() {
		MainActivity activity = assertLayout(160, 503, 346);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof FragmentMain);
		// frag_main fills the whole 600x1200 fragment area.
		assertSize(activity.findViewById(R.id.frag_main), 600, 1200);
	}

	// 584 tall: the foot's 77 rises to 144, the frame is 272 and its width is capped at 320.
	@Test
	@Config(qualifiers = "w320dp-h640dp")
	public void smallFootAndFrameAreRaised() {
		assertLayout(144, 320, 272);
	}

	// 312 tall: a foot under 64 gets 96, and a body under 272 gives the frame its whole height.
	@Test
	@Config(qualifiers = "w640dp-h360dp")
	public void shortScreenGivesTheFrameTheBody() {
		assertLayout(96, 308, 216);
	}

	static void touch(View p_view, int p_action, float p_x, float p_y) {
		// Down time, event time and meta state are 0; only the action and position matter to the
		// listeners.
		p_view.dispatchTouchEvent(MotionEvent.obtain(0, 0, p_action, p_x, p_y, 0));
	}

	static Uri tap(MainActivity activity, int p_id, float p_up_x) {
		touch(activity.findViewById(p_id), MotionEvent.ACTION_DOWN, 10, 10);
		touch(activity.findViewById(p_id), MotionEvent.ACTION_UP, p_up_x, 10);
		// getNextStartedActivity removes the intent it returns, so each tap reads only its own.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getData();
	}

	@Test
	public void cleanIconTapOpensItsStorePage() {
		MainActivity activity = start();
		assertEquals(Uri.parse("market://details?id=com.example.soundanimal2n"), tap(activity, R.id.icon1, 10));
		assertEquals(Uri.parse("market://details?id=com.example.tiledog"), tap(activity, R.id.icon3, 10));
		assertEquals(Uri.parse("market://details?id=com.example.fructs2n"), tap(activity, R.id.icon7, 10));
		// On icon2, an up one pixel right of the down starts nothing.
		assertNull(tap(activity, R.id.icon2, 11));
	}

	@Test
	public void withoutAStoreAppTheWebPageOpens() {
		MainActivity activity = start();
		// With activity checking on, starting an intent that nothing resolves fails. The tap must
		// therefore reach the web address, the only intent with a registered handler.
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		Uri page = Uri.parse("https://play.google.com/store/apps/details?id=com.example.tilecat");
		// Registers the browser only for ACTION_VIEW of this page address.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
		assertEquals(page, tap(activity, R.id.icon2, 10));
	}

	@Test
	public void sizeButtonOpensTheListAndBackReturns() {
		MainActivity activity = start();
		FragmentListTest.openList(activity, R.id.btn_5x5);
		// The 5x5 button stores 5 as the tile count in MyApplication.
		assertEquals(5, ((MyApplication) activity.getApplication()).i_tile_cnt_x);
		assertTrue(activity.getFragmentManager().findFragmentByTag("tagPicList").isVisible());
		// What Back does: Robolectric's Activity.onBackPressed only finishes.
		activity.getFragmentManager().popBackStackImmediate();
		// Idles so that any work posted by the pop also runs before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof FragmentMain);
	}

}
