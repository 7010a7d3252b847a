/*
 * Robolectric tests that drive MainActivity through its buttons, dialogs and list. They check the
 * visible result, the list field, the default SharedPreferences and what survives a restart. Each
 * test starts from the resumed activity built in setUp. The helpers click a view or dialog entry
 * and then run the main looper, because dialog handlers and list updates take effect only after
 * posted work runs. A restart is tested by starting a second MainActivity in the same application,
 * which reads the same files and preferences.
 */
package com.dorvilia.kaimono;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilia.kaimono.tlv.TouchListView;
import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String PAID_ONLY = "この背景は有料版のみです";

	/**
	 * Both started activities share this application, so files and preferences written by one are
	 * read by the next.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// setup() runs create, start and resume. The controller is kept so a test can pause, stop
		// and destroy this instance.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	// Start and keep

	@Test
	public void startOpensMainLayoutWithCountAdSlotAndSavedBackground() {
		assertTrue(activity.getListView() instanceof TouchListView);
		assertEquals("0 items", text(activity, R.id.itemcount));
		assertTrue(((FrameLayout) activity.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
		// pref gives -1 for a missing key, so 0 here means the first start stored the default
		// background choice.
		assertEquals(0, pref("colorchange"));

		// With choice 2 stored, a second start must paint the background in that choice's colour.
		prefs().edit().putInt("colorchange", 2).commit();
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals(0xff8fb339, ((ColorDrawable) again.findViewById(R.id.backgraundChange).getBackground()).getColor());
		assertEquals("mEmO cHEcKER!!", text(again, R.id.title));
	}

	@Test
	public void listWithTicksAndDatesComesBackAfterRestart() {
		// NEUTRAL adds the row with today's date and POSITIVE adds it without one, as
		// addSavesTextWithOrWithoutDateAtEndOrTop shows.
		add("milk", AlertDialog.BUTTON_NEUTRAL);
		add("eggs", AlertDialog.BUTTON_POSITIVE);
		activity.getListView().performItemClick(null, 0, 0);
		// Tearing the first activity down must save the list, the date and the tick for the next
		// start to load.
		controller.pause().stop().destroy();

		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals("2 items", text(again, R.id.itemcount));
		assertEquals(today(), again.list.get(0).getTextTime());
		assertTrue(again.list.get(0).isLineThroughFlag());
		// The restored strike flag must also come back as the ListView's checked state.
		assertTrue(again.getListView().isItemChecked(0));
		assertEquals("eggs", again.list.get(1).getText());
		assertFalse(again.list.get(1).isLineThroughFlag());
	}

	@Test
	public void unreadableSavedFileStartsWithAnEmptyList() throws Exception {
		// Writes bytes that cannot be read back as a saved list into the file the activity loads.
		try (FileOutputStream out = app.openFileOutput("list_data.dat", Context.MODE_PRIVATE)) {
			out.write("not a list".getBytes());
		}
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals("0 items", text(again, R.id.itemcount));
	}

	// What's new

	@Test
	public void newVersionShowsUpdateDialogOnceAndItsLinksOpenStorePages() {
		// This is the update notice from setUp's start. Storing version_code 2 is what keeps it
		// from showing again.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		assertEquals(2, pref("version_code"));
		update.findViewById(R.id.tumotyoLink).performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getData().toString().endsWith("com.example.tumochokin"));

		// Clears the recorded latest dialog, so a null after the next start proves that no dialog
		// was shown.
		ShadowDialog.reset();
		Robolectric.setupActivity(MainActivity.class);
		assertNull(ShadowDialog.getLatestDialog());
	}

	// Add, by typing and by voice

	@Test
	public void addSavesTextWithOrWithoutDateAtEndOrTop() {
		add("milk", AlertDialog.BUTTON_POSITIVE);
		add("eggs", AlertDialog.BUTTON_NEUTRAL);
		assertEquals("milk", activity.list.get(0).getText());
		assertEquals("", activity.list.get(0).getTextTime());
		assertEquals("eggs", activity.list.get(1).getText());
		assertEquals(today(), activity.list.get(1).getTextTime());
		assertEquals("2 items", text(activity, R.id.itemcount));

		// The value goes straight into preferences, and the next add reads it and inserts the item
		// at the top.
		prefs().edit().putInt("sort_List", 1).commit();
		add("bread", AlertDialog.BUTTON_NEUTRAL);
		assertEquals("bread", activity.list.get(0).getText());
		assertEquals("3 items", text(activity, R.id.itemcount));
	}

	@Test
	public void voiceAddsFirstResultWithDate() {
		click(R.id.voiceBtn);
		Intent asked = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

		// Two candidates are supplied, and only the first one may be added.
		ArrayList<String> heard = new ArrayList<String>();
		heard.add("tofu");
		heard.add("tofo");
		// The result is delivered as the reply to the intent just started, as Android does after
		// speech recognition.
		shadowOf(activity).receiveResult(asked, MainActivity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		assertEquals(1, activity.list.size());
		assertEquals("tofu", activity.list.get(0).getText());
		assertEquals(today(), activity.list.get(0).getTextTime());
		assertEquals("1 items", text(activity, R.id.itemcount));
	}

	@Test
	public void voiceWithoutRecognizerShowsError() {
		// Makes starting an intent that no installed activity handles throw, as on a device
		// without a speech recognizer.
		shadowOf(app).checkActivities(true);
		click(R.id.voiceBtn);
		assertEquals(activity.getString(R.string.speechapperror), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.list.isEmpty());
	}

	// Tick, delete, edit

	@Test
	public void tapStrikesRowGreyAndChecksIt() {
		add("milk", AlertDialog.BUTTON_POSITIVE);
		ListView listView = activity.getListView();
		listView.performItemClick(null, 0, 0);
		idle();
		assertTrue(activity.list.get(0).isLineThroughFlag());
		assertTrue(listView.isItemChecked(0));
		// The view is kept across the second tap, so this same row view must lose the strike flag.
		TextView title = (TextView) listView.getChildAt(0).findViewById(R.id.titleText);
		assertTrue((title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(Color.LTGRAY, title.getCurrentTextColor());

		listView.performItemClick(null, 0, 0);
		idle();
		assertFalse(activity.list.get(0).isLineThroughFlag());
		assertEquals(0, title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Test
	public void deleteRemovesEveryCheckedRow() {
		add("a", AlertDialog.BUTTON_POSITIVE);
		add("b", AlertDialog.BUTTON_POSITIVE);
		add("c", AlertDialog.BUTTON_POSITIVE);
		add("d", AlertDialog.BUTTON_POSITIVE);
		// Ticks b and d. Delete must remove exactly those rows and clear the checked positions.
		activity.getListView().performItemClick(null, 1, 0);
		activity.getListView().performItemClick(null, 3, 0);
		click(R.id.delBtn);
		assertEquals("[a, c]", texts());
		assertEquals("2 items", text(activity, R.id.itemcount));
		assertFalse(activity.getListView().isItemChecked(1));
	}

	@Test
	public void longPressEditsRowUnlessItIsStruck() {
		add("milk", AlertDialog.BUTTON_POSITIVE);
		add("eggs", AlertDialog.BUTTON_POSITIVE);
		// A long press on the second row must open the edit dialog filled with that row's text.
		longPress(1);
		EditText field = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtItem);
		assertEquals("eggs", field.getText().toString());
		field.setText("cheese");
		// NEUTRAL saves the edit and stamps today's date, the same as when adding.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("[milk, cheese]", texts());
		assertEquals(today(), activity.list.get(1).getTextTime());

		activity.getListView().performItemClick(null, 0, 0);
		// Recorded so the test can show that the struck row opened no new dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		longPress(0);
		assertEquals(activity.getString(R.string.CorrectionError), ShadowToast.getTextOfLatestToast());
		assertEquals(before, ShadowDialog.getLatestDialog());
	}

	// Menu: notification, add order, sort, background

	@Test
	public void notificationOnPostsOngoingNotificationAndOffCancelsIt() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Menu entry 0 followed by 0 turns the notification on; 0 followed by 1 turns it off.
		menu(0, 0);
		// The activity posts and cancels the notification under id 2.
		Notification posted = shadowOf(manager).getNotification(2);
		assertNotNull(posted);
		assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(activity.getString(R.string.notificatioOn), ShadowToast.getTextOfLatestToast());

		// Turning it on a second time only shows a toast, and the manager still holds a single
		// notification.
		menu(0, 0);
		assertEquals(activity.getString(R.string.notificationSetUp), ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(manager).size());

		// Turning it off cancels id 2 and stores notification_lock 0.
		menu(0, 1);
		assertNull(shadowOf(manager).getNotification(2));
		assertEquals(0, pref("notification_lock"));
		assertEquals(activity.getString(R.string.notificatioOff), ShadowToast.getTextOfLatestToast());

		menu(0, 1);
		assertEquals(activity.getString(R.string.notificationShutDown), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addOrderChoiceIsStoredAndPutsNewItemsOnTop() {
		add("milk", AlertDialog.BUTTON_POSITIVE);
		// Entry 1 then 0 opens the add-order choice, and choice 1 stores sort_List 1 so new items
		// go on top.
		menu(1, 0, 1);
		assertEquals(1, pref("sort_List"));
		add("eggs", AlertDialog.BUTTON_POSITIVE);
		assertEquals("[eggs, milk]", texts());

		menu(1, 0, 0);
		assertEquals(0, pref("sort_List"));
	}

	@Test
	public void sortOrdersByTextOrByDateWithUndatedFirst() {
		// The rows go into the list field directly, bypassing the add dialog, so that null and
		// empty dates and a null text are covered.
		activity.list.add(new ListData("pear", "2026/12/03", R.drawable.nikukyu, false));
		activity.list.add(new ListData("apple", "2025/01/20", R.drawable.nikukyu, false));
		activity.list.add(new ListData("fig", "", R.drawable.nikukyu, false));
		activity.list.add(new ListData(null, null, R.drawable.nikukyu, false));
		activity.list.add(new ListData("kiwi", null, R.drawable.nikukyu, false));
		// Sorting by text puts the null text first and the rest in alphabetical order.
		menu(1, 1, 0);
		assertEquals("[null, apple, fig, kiwi, pear]", texts());
		// Sorting by date puts the rows with a null or empty date first, and then the dated rows
		// in the text order of their year-first dates.
		menu(1, 1, 1);
		assertEquals("[null, kiwi, fig, apple, pear]", texts());

		// Ticks kiwi, which is at position 1 after the date sort. Sorting by text moves kiwi to
		// position 3, and delete must still remove kiwi, so the tick follows the row rather than
		// the position.
		activity.getListView().performItemClick(null, 1, 0);
		menu(1, 1, 0);
		click(R.id.delBtn);
		assertEquals("[null, apple, fig, pear]", texts());
	}

	@Test
	public void freeBackgroundsApplyAndPaidOnesStayLocked() {
		// Entry 2 opens the background list. Entry 3 is a free colour, and choosing it applies and
		// stores it.
		menu(2, 3);
		assertEquals(0xff6699ff, ((ColorDrawable) activity.findViewById(R.id.backgraundChange).getBackground()).getColor());
		assertEquals(3, pref("colorchange"));

		// Entry 5 of the latest dialog is paid-only, so it only shows a toast and the stored
		// choice stays 3.
		choose(5);
		assertEquals(PAID_ONLY, ShadowToast.getTextOfLatestToast());
		assertEquals(3, pref("colorchange"));
	}

	// Info dialog

	@Test
	public void infoDialogLinksUpdateMailAndFacebookSpinner() {
		click(R.id.reviewBtn);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		Button review = (Button) info.findViewById(R.id.revieww);
		// The review button must carry a custom typeface.
		assertNotEquals(Typeface.DEFAULT, review.getTypeface());

		review.performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		// The error button must start a mail intent addressed to the support address.
		info.findViewById(R.id.error).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// Update must open a dialog that holds the paid-version link.
		info.findViewById(R.id.Update).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.memocheckerPayLink));

		// The Facebook button must show a progress dialog and start a view intent for the page.
		info.findViewById(R.id.facebookDev).performClick();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		assertEquals("fb://page/ExampleDeveloper", shadowOf(activity).getNextStartedActivity().getDataString());
		// Pausing and resuming the activity must dismiss the spinner.
		controller.pause().resume();
		assertFalse(spinner.isShowing());

		// When no app can open the page, the start fails, and the latest dialog must not be left
		// showing.
		shadowOf(app).checkActivities(true);
		info.findViewById(R.id.facebookDev).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Runs all work posted to the main looper, such as dialog handlers and adapter updates.
	 */
	private void idle() {
		shadowOf(getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Clicks a button on the most recently shown AlertDialog.
	 */
	private void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * Picks the entry at index which in the latest AlertDialog's list.
	 */
	private void choose(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, which, 0);
		idle();
	}

	/** Opens the menu button's dialog and picks each entry in turn. */
	private void menu(int... path) {
		// For example, menu(1, 1, 0) opens the dialog, picks entry 1, then entry 1 of the dialog
		// that opens next, then entry 0.
		click(R.id.notificationBtn);
		for (int which : path) {
			choose(which);
		}
	}

	/**
	 * Opens the add dialog, types the item and presses the given button: POSITIVE adds it undated,
	 * and NEUTRAL adds it with today's date.
	 */
	private void add(String item, int button) {
		click(R.id.addBtn);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtItem)).setText(item);
		press(button);
	}

	private void longPress(int position) {
		ListView listView = activity.getListView();
		// Calls the long-click listener directly with a null view, passing position both as the
		// position and as the id.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, position, position);
		idle();
	}

	private String texts() {
		return texts(activity.list);
	}

	/**
	 * Static so TouchListViewTest can reuse it. A null text prints as null, which the sort test
	 * relies on.
	 */
	static String texts(List<ListData> list) {
		List<String> texts = new ArrayList<String>();
		for (ListData data : list) {
			texts.add(data.getText());
		}
		return texts.toString();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	/**
	 * -1 marks a key that was never stored.
	 */
	private int pref(String key) {
		return prefs().getInt(key, -1);
	}

	/**
	 * Uses the same yyyy/MM/dd pattern as DateDisplay.
	 */
	private static String today() {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}
}
