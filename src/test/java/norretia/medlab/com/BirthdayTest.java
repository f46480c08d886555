/*
 * Drives the birthday and anniversary screens under Robolectric against the server database,
 * moving chosen doctors' dates to today or tomorrow with serverExec before a screen opens. The
 * @Before step pushes every doctor's dates ten days out and clears the recorded SMS, so each test
 * starts with no celebration and no earlier message, and then sets only the rows it needs. The
 * list helper waits for the screen's adapter before reading rows. Row buttons are driven through
 * the dialogs they open, and the test checks the sent SMS, the dial intent or the toast that
 * results.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTabHost;

public class BirthdayTest extends AppTestBase {

	/**
	 * Read once when the test instance is built, so every offset a test computes shares one
	 * reference day.
	 */
	private final LocalDate today = LocalDate.now();

	@Before
	public void rep() {
		prefs("logcheck", "id", "1");
		// Clears the last SMS so that a test expecting none sent, such as the missing-number case,
		// cannot see one left by an earlier test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// No doctor's day falls today or tomorrow unless a test says so.
		serverExec("UPDATE doctor SET dob = ?, anniversary = ?", "1970-" + monthDay(10), "2000-" + monthDay(10));
	}

	/**
	 * Returns the month and day only: LocalDate.toString gives "YYYY-MM-DD", and substring(5)
	 * drops the four-digit year and its hyphen, leaving "MM-DD". Callers prepend their own year,
	 * so the stored value keeps the date shape while only month and day decide the match.
	 */
	private String monthDay(int daysFromToday) {
		return today.plusDays(daysFromToday).toString().substring(5);
	}

	/**
	 * Waits for an adapter, since the rows come from a background load, then has Robolectric lay
	 * out the rows so getChildAt has views to return.
	 */
	private static ListView list(Activity screen, ListView list) throws InterruptedException {
		waitUntil("the list", () -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void hasABirthdayAndAnAnniversaryTab() {
		tabforbirtan screen = Robolectric.setupActivity(tabforbirtan.class);
		ShadowTabHost tabs = shadowOf(screen.getTabHost());
		TabHost.TabSpec birthday = tabs.getSpecByTag("BIRTHDAY");
		TabHost.TabSpec anniversary = tabs.getSpecByTag("ANNIVERSARY");
		assertEquals("BIRTHDAY", shadowOf(birthday).getIndicatorLabel());
		// Each tab's content is an intent; the check compares its target class with the activity
		// meant to fill that tab.
		assertEquals(birthanni.class.getName(), shadowOf(birthday).getContentAsIntent().getComponent().getClassName());
		assertEquals("ANNIVERSARY", shadowOf(anniversary).getIndicatorLabel());
		assertEquals(annivsercal.class.getName(), shadowOf(anniversary).getContentAsIntent().getComponent().getClassName());
	}

	@Test
	public void listsTodaysAndTomorrowsBirthdaysAndSendsTheGreeting() throws Exception {
		// Doctor 1 moves to today and doctor 2 to tomorrow, and the two rows must come back in
		// that order with different wording.
		serverExec("UPDATE doctor SET dob = ? WHERE id = 1", "1975-" + monthDay(0));
		serverExec("UPDATE doctor SET dob = ? WHERE id = 2", "1980-" + monthDay(1));
		birthanni screen = Robolectric.setupActivity(birthanni.class);
		ListView list = list(screen, screen.getListView());
		// Exactly two rows appear, because every other doctor keeps the ten-day offset from
		// @Before.
		assertEquals(2, list.getChildCount());
		View arun = list.getChildAt(0);
		assertEquals("Dr:ARUN MEHTA(560001) Spec:GENERAL Quali:MBBS\nAddress:4 BRIGADE ROAD", text(arun, R.id.hospitalname));
		assertEquals("MOB:9811111111\ncelebrating birthday today", text(arun, R.id.address));
		assertEquals("MOB:9822222222\nGOING TO celebrate birthday Tomorrow", text(list.getChildAt(1), R.id.address));

		// On this screen the annivesary view opens the message dialog, and its ok sends the
		// greeting through SmsManager to the row's mobile number.
		arun.findViewById(R.id.annivesary).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("9811111111", sms.getDestinationAddress());
		assertEquals("WISH YOU MANY MORE HAPPY RETURNS OF THE DAY", sms.getText());
		assertEquals("MESSAGE SENT", lastToast());
	}

	@Test
	public void listsAnniversariesByTheirOwnDateAndCallsTheDoctor() throws Exception {
		// A birthday today is no anniversary.
		serverExec("UPDATE doctor SET dob = ? WHERE id = 1", "1975-" + monthDay(0));
		// Doctor 2's anniversary is today and doctor 3's is tomorrow, while doctor 1's birthday
		// today must stay off this list.
		serverExec("UPDATE doctor SET anniversary = ? WHERE id = 2", "2006-" + monthDay(0));
		serverExec("UPDATE doctor SET anniversary = ? WHERE id = 3", "1995-" + monthDay(1));
		annivsercal screen = Robolectric.setupActivity(annivsercal.class);
		ListView list = list(screen, screen.getListView());
		assertEquals(2, list.getChildCount());
		View priya = list.getChildAt(0);
		assertEquals("MOB:9822222222\ncelebrating anniversary today", text(priya, R.id.address));
		View kiran = list.getChildAt(1);
		// The row for doctor 3 shows NO NUMBER, and the message button on that row later refuses
		// to send.
		assertEquals("MOB:NO NUMBER\nGOING TO celebrate anniversary Tomorrow", text(kiran, R.id.address));

		// Here the birtday view opens the call dialog; its ok must start an ACTION_CALL intent
		// whose data is a tel: URI built from the row's mobile.
		priya.findViewById(R.id.birtday).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("WANT TO CALL DOCTOR", ((TextView) call.findViewById(R.id.title)).getText().toString());
		call.findViewById(R.id.ok).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:9822222222", dial.getDataString());

		kiran.findViewById(R.id.annivesary).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("NO MOBILE NUMBER TO SEND MESSAGE", lastToast());
		// Null here depends on @Before having cleared the last message.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void aLoadRestartedByResumeLeavesNoSpinnerUp() throws Exception {
		serverExec("UPDATE doctor SET dob = ? WHERE id = 1", "1975-" + monthDay(0));
		// The stand-in answers once this transaction ends, so both loads are under way together.
		SQLiteDatabase busy = SQLiteDatabase.openDatabase(serverDb.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// beginTransaction takes an exclusive lock on this second connection, so the screen's
		// queries on the same file wait until endTransaction.
		busy.beginTransaction();
		ActivityController<birthanni> controller = Robolectric.buildActivity(birthanni.class).setup();
		// Pausing and resuming starts a second load while the first is still blocked.
		controller.pause().resume();
		// Ending the transaction releases both loads. It must come before list(), which otherwise
		// waits for an adapter the blocked loads cannot deliver.
		busy.endTransaction();
		busy.close();
		list(controller.get(), controller.get().getListView());
		// Every dialog shown during the two loads must be closed once the list is filled.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void saysSoWhenNoDoctorHasABirthday() throws Exception {
		birthanni screen = Robolectric.setupActivity(birthanni.class);
		// No adapter is set when nothing matches, so the test waits for the toast instead of the
		// list.
		waitUntil("the answer", () -> lastToast() != null);
		assertEquals("No doctor has been found...", lastToast());
		assertNull(screen.getListView().getAdapter());
	}
}
