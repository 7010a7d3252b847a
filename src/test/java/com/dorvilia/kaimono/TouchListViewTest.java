/*
 * Drives TouchListView inside MainActivity with raw MotionEvents. The tests check grabber dragging
 * and slide-off removal, and that touches away from the grabber keep ListView's tap and long
 * press. setUp saves three undated rows by pausing a first activity and starts a second one that
 * loads them, so every test begins with a, b and c. touch dispatches one event and then advances
 * the looper clock, so timed ListView work such as tap and long-press detection gets to run.
 */
package com.dorvilia.kaimono;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchListViewTest {

	private MainActivity activity;
	private ListView listView;

	@Before
	public void setUp() {
		// Rows added to the first activity's list reach the second activity only through the save
		// done when the first one pauses.
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		for (String text : new String[] {"a", "b", "c"}) {
			first.get().list.add(new ListData(text, "", R.drawable.nikukyu, false));
		}
		first.pause();
		activity = Robolectric.setupActivity(MainActivity.class);
		listView = activity.getListView();
		// Runs pending layout work without moving the clock.
		idle(0);
	}

	@Test
	public void dragByGrabberOntoThirdRowMovesItAndSavesAtOnce() {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, grabberX(), middleY(0));
		touch(down, MotionEvent.ACTION_MOVE, grabberX(), middleY(2));
		// While the finger hovers over row 2, that row is grown to the layout's expanded_height of
		// 128 px.
		assertEquals(128, listView.getChildAt(2).getLayoutParams().height);
		// Released over row 2, so drop(0, 2) moves a to the end.
		touch(down, MotionEvent.ACTION_UP, grabberX(), middleY(2));

		assertEquals("[b, c, a]", MainActivityTest.texts(activity.list));
		// A fresh activity loads the moved order, so the drop was saved at once.
		assertEquals("[b, c, a]", MainActivityTest.texts(Robolectric.setupActivity(MainActivity.class).list));
	}

	@Test
	public void slidingGrabbedRowOffToTheRightRemovesIt() {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, grabberX(), middleY(1));
		// width - 1 puts the finger more than half the list's width to the right of the down
		// point, past the slide limit.
		touch(down, MotionEvent.ACTION_MOVE, listView.getWidth() - 1, middleY(1));
		touch(down, MotionEvent.ACTION_UP, listView.getWidth() - 1, middleY(1));

		assertEquals("[a, c]", MainActivityTest.texts(activity.list));
		assertEquals("2 items", ((TextView) activity.findViewById(R.id.itemcount)).getText().toString());
	}

	@Test
	public void tapOffTheGrabberTicksTheRowInsteadOfDragging() {
		long down = SystemClock.uptimeMillis();
		// Half the width lies outside the grabber, so the press is not intercepted and ListView
		// handles it.
		touch(down, MotionEvent.ACTION_DOWN, listView.getWidth() / 2, middleY(0));
		touch(down, MotionEvent.ACTION_UP, listView.getWidth() / 2, middleY(0));
		// Lets ListView's delayed tap handling run.
		idle(500);

		assertEquals("[a, b, c]", MainActivityTest.texts(activity.list));
		assertTrue(activity.list.get(0).isLineThroughFlag());
		assertTrue(listView.isItemChecked(0));
		assertFalse(activity.list.get(1).isLineThroughFlag());
	}

	@Test
	public void longPressOffTheGrabberOpensEditWithoutTicking() {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, listView.getWidth() / 2, middleY(0));
		// Waits longer than the long-press timeout, so the long click fires before the release and
		// no tap follows.
		idle(1000);
		touch(down, MotionEvent.ACTION_UP, listView.getWidth() / 2, middleY(0));
		idle(500);

		EditText field = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtItem);
		assertEquals("a", field.getText().toString());
		assertFalse(activity.list.get(0).isLineThroughFlag());
		assertFalse(listView.isItemChecked(0));
	}

	private void touch(long downTime, int action, int x, int y) {
		// All the events share downTime, so they form one gesture.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		listView.dispatchTouchEvent(event);
		event.recycle();
		idle(20);
	}

	private void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private int grabberX() {
		// This is the centre of row 0's icon measured from x 0, so it assumes the icon is the
		// grabber and sits at the left edge of every row.
		return listView.getChildAt(0).findViewById(R.id.icon).getWidth() / 2;
	}

	private int middleY(int position) {
		// Uses a child index, which equals the adapter position only while the list is scrolled to
		// the top.
		View row = listView.getChildAt(position);
		return (row.getTop() + row.getBottom()) / 2;
	}
}
