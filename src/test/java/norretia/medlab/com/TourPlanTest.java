/*
 * Exercises the monthly tour plan calendar. The @Before sets the rep, the mail address, the shown
 * month and year, and the server date. open waits for the calendar adapter, cell finds a day's
 * button, localPlan reads the screen's local copy of the plan, and pick taps a button in the
 * latest dialog. The tests set a day's work type, copy one day's calls to another from the Gallery
 * strip, and submit a month. They check the leaveday, workplan and tourplansubmit tables, the
 * preferences, the exported sheet and the mail intent.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TourPlanTest extends AppTestBase {

	@Before
	public void mayTwentyTwentyFour() {
		prefs("logcheck", "id", "1");
		prefs("logcheck", "repnamenow", "RAVI KUMAR");
		prefs("logcheck", "emailidtosend", "reports@medlab.test");
		// The month is 1-based: 5 gives the "May 2024" heading checked in the first test.
		prefs("currentyearandmonth", "month", "5");
		prefs("currentyearandmonth", "year", "2024");
		prefs("monyea", "yea", "2024");
		prefs("storecurdate", "currentdatefromserver", "2024-05-02");
	}

	private static monthlytourplannn open() throws InterruptedException {
		monthlytourplannn screen = Robolectric.setupActivity(monthlytourplannn.class);
		GridView grid = screen.findViewById(R.id.calendar);
		waitUntil("the calendar", () -> grid.getAdapter() != null);
		return screen;
	}

	/** The day button of the calendar cell for date (yyyy-MM-dd), as the grid binds it. */
	private static Button cell(monthlytourplannn screen, String date) {
		GridView grid = screen.findViewById(R.id.calendar);
		ListAdapter adapter = grid.getAdapter();
		// Each cell view is built fresh from the adapter. Only a visible cell whose tag matches
		// counts, so hidden cells carrying the same tag are passed over; no match fails the test
		// and names the date.
		for (int i = 0; i < adapter.getCount(); i++) {
			Button day = adapter.getView(i, null, grid).findViewById(R.id.calendar_day_gridcell);
			if (date.equals(day.getTag()) && day.getVisibility() == View.VISIBLE) {
				return day;
			}
		}
		throw new AssertionError("no cell " + date);
	}

	/** The May rows of the screen's local copy of the plan, "date type". */
	private static List<String> localPlan() {
		List<String> days = new ArrayList<String>();
		// The LIKE pattern keeps only the shown month, and ORDER BY assignid sorts by date because
		// the dates are yyyy-MM-dd. The try-with-resources block closes the cursor.
		try (Cursor c = new custnewpincodepincode22sqlieforbulksms(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT assignid, deadlinedate FROM sqlieforhomeworktabl1e WHERE assignid LIKE '2024-05-%' ORDER BY assignid", null)) {
			while (c.moveToNext()) {
				days.add(c.getString(0) + " " + c.getString(1));
			}
		}
		return days;
	}

	private static void pick(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void setsADaysWorkTypeAndChangesIt() throws Exception {
		// A leave row on the server shows up in the local plan and blocks taps on that day.
		serverExec("INSERT INTO leaveday (repid, leaveapplieddate, reason, expenses) VALUES (1, '2024-05-03', 'leave', 'leave')");
		monthlytourplannn screen = open();
		assertEquals("May 2024", ((TextView) screen.findViewById(R.id.currentMonth)).getText().toString());
		assertEquals(List.of("2024-05-03 leave"), localPlan());

		cell(screen, "2024-05-03").performClick();
		assertEquals("SORRY NO WORKING ON THIS DAY", lastToast());

		cell(screen, "2024-05-06").performClick();
		// Tapping a free day first stores it as the planner date, then asks for the work type.
		assertEquals("2024-05-06", pref("callplannerdate", "date"));
		assertEquals("Choose your type of work?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		pick(R.id.local);
		// Choosing local writes a leaveday row with expenses "local" and reloads the local plan to
		// two rows; workonoff gets workid "1".
		waitUntil("the plan reloaded", () -> localPlan().size() == 2);
		assertEquals("Applied successfully..", lastToast());
		assertEquals("local", serverValue("SELECT expenses FROM leaveday WHERE repid = 1 AND leaveapplieddate = '2024-05-06'"));
		assertEquals("1", pref("workonoff", "workid"));

		// A day that is already planned asks to change the plan instead. Choosing meeting replaces
		// the day's server row, so the day still has one row.
		cell(screen, "2024-05-06").performClick();
		assertEquals("WANT TO CHANGE TOUR PLAN",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		pick(R.id.meeting);
		waitUntil("the plan reloaded", () -> localPlan().contains("2024-05-06 meeting"));
		// The reload starts from an empty table: one row per day, not the earlier rows again.
		assertEquals(List.of("2024-05-03 leave", "2024-05-06 meeting"), localPlan());
		assertEquals("1", serverValue("SELECT COUNT(*) FROM leaveday WHERE repid = 1 AND leaveapplieddate = '2024-05-06'"));

		cell(screen, "2024-05-06").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.schedullle).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(monthlyviewschedule.class.getName(), next.getComponent().getClassName());
		assertEquals("1", pref("typeofschedule", "type"));
	}

	@Test
	public void copiesAFirstRoundDaysCallsToALaterDay() throws Exception {
		// Two calls on an early day of the month are the source the copy uses.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date) VALUES (1, 1, 'D', '2024-05-07'), (1, 2, 'D', '2024-05-07')");
		monthlytourplannn screen = open();
		Gallery days = screen.findViewById(R.id.horizontallistview);
		assertEquals(View.GONE, days.getVisibility());

		// A long press on a later day shows the Gallery of day numbers and puts the picked date in
		// the heading. Item 7 is "07", so items are indexed by day of month.
		cell(screen, "2024-05-21").performLongClick();
		assertEquals(View.VISIBLE, days.getVisibility());
		assertEquals("SELECTED DATE:May 21, 2024", ((TextView) screen.findViewById(R.id.Heading)).getText().toString());
		assertEquals("07", days.getAdapter().getItem(7));
		// The first entry is blank: a tap on it keeps the days open.
		days.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, days.getVisibility());
		// Picking day 7 copies both of its calls to the long-pressed day and hides the strip.
		days.performItemClick(null, 7, 7);

		// The plan reloads right after this toast and may show its own.
		waitUntil("the copy", () -> toastShown("TOUR PLAN ADDED TO THE DATE successfully"));
		// group_concat over an ordered subquery gives "1,2" when both doctor ids were copied.
		assertEquals("1,2", serverValue("SELECT group_concat(wp_dc_id) FROM (SELECT wp_dc_id FROM workplan"
				+ " WHERE wp_rep_id = 1 AND wp_date = '2024-05-21' ORDER BY wp_dc_id)"));
		assertEquals(View.GONE, days.getVisibility());
	}

	@Test
	public void submitsTheShownMonthOnlyWhenEveryDayAndDoctorIsPlanned() throws Exception {
		// The shown month is set to June, which has 30 days. With no day planned the submit is
		// refused and nothing reaches tourplansubmit.
		prefs("currentyearandmonth", "month", "6");
		monthlytourplannn screen = open();
		screen.findViewById(R.id.submittp).performClick();
		pick(R.id.ok);
		waitUntil("the check", () -> "PLEASE FILL ALL DATE".equals(lastToast()));
		assertEquals(null, serverValue("SELECT month FROM tourplansubmit"));

		// One local row for each of the 30 days, plus a call for each of doctors 1 and 2, make the
		// month complete enough to submit.
		for (int day = 1; day <= 30; day++) {
			serverExec("INSERT INTO leaveday (repid, leaveapplieddate, reason, expenses) VALUES (1, ?, 'local', 'local')",
					String.format("2024-06-%02d", day));
		}
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date) VALUES (1, 1, 'D', '2024-06-04'), (1, 2, 'D', '2024-06-11')");
		screen.findViewById(R.id.submittp).performClick();
		pick(R.id.ok);
		waitUntil("the submit", () -> "TOUR PLAN SUBMITTED SUCCESSFULLY".equals(lastToast()));

		// The month shown is the one closed, whatever the device's month.
		assertEquals("2024-06-", serverValue("SELECT month FROM tourplansubmit WHERE rep_id = 1"));
		assertEquals("1", pref("blockopenmonth", "block"));
		// The export is an .xls under external storage named from the rep and the month. The
		// started chooser wraps a mail intent whose subject uses the same month.
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				"EXCEL REPORTING FOR DR/RAVI KUMAR SCHEDULED CALL-June-2024.xls").length() > 0);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("RAVI KUMAR SCHEDULED CALL FOR June-2024", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(screen.isFinishing());

		// A new login in May 2024 keeps the submitted June plan closed.
		prefs("blockopenmonth", "block", "0");
		serverExec("INSERT OR REPLACE INTO setting (name, value) VALUES ('today', '2024-05-20')");
		LoginTest.loggedIn();
		assertEquals("1", pref("blockopenmonth", "block"));
	}
}
