/*
 * Tests the per-date schedule screen (monthlyviewschedule) for rep 1 and the path for adding
 * doctors from it. openDay stores the date as callplannerdate before launching, and showDay waits
 * for the list adapter, then lays out its rows so getChildAt works. next() builds each following
 * activity from the intent the previous one started, which chains the day screen, the doctor
 * picker and the scheduling activity back to the day screen.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DayScheduleTest extends AppTestBase {

	@Before
	public void rep() {
		// Only the rep id is stored; these tests do not call HomeScreens.loggedIn().
		prefs("logcheck", "id", "1");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static monthlyviewschedule openDay(String date) throws InterruptedException {
		prefs("callplannerdate", "date", date);
		return showDay(Robolectric.setupActivity(monthlyviewschedule.class));
	}

	private static monthlyviewschedule showDay(monthlyviewschedule screen) throws InterruptedException {
		ListView list = screen.findViewById(R.id.lvMain);
		waitUntil("the day's calls", () -> list.getAdapter() != null);
		// populateItems makes the ListView create its child rows, so getChildAt and getChildCount
		// return them.
		shadowOf(list).populateItems();
		return screen;
	}

	/** Starts the screen the activity started last, as the system would. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs the activity's lifecycle with the started intent, so any extras the
		// previous screen put in it reach the new activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void showsTheDaysCallsWithTheirStateAndDeletesOnlyAnUnvisitedOne() throws Exception {
		// Two calls on 2024-05-07: call 101 is visited and call 102 is not.
		serverExec("INSERT INTO workplan (wp_id, wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus) VALUES"
				+ " (101, 1, 1, 'D', '2024-05-07', '1'), (102, 1, 2, 'D', '2024-05-07', '0')");
		monthlyviewschedule screen = openDay("2024-05-07");
		ListView list = screen.findViewById(R.id.lvMain);
		Button count = screen.findViewById(R.id.addnewdr);
		assertEquals(2, list.getChildCount());
		assertEquals("0", count.getText().toString());
		View visited = list.getChildAt(0);
		assertEquals("DR:ARUN MEHTA(560001)", text(visited, R.id.tvDescr));
		assertEquals("Visited", text(visited, R.id.repname));
		assertEquals("Report pending...", text(visited, R.id.reportpending));
		assertEquals(View.VISIBLE, visited.findViewById(R.id.favic).getVisibility());
		assertEquals("Not visited", text(list.getChildAt(1), R.id.repname));

		// A visited call is refused with a toast, and its server row stays.
		visited.findViewById(R.id.delete).performClick();
		assertEquals("Sorry visited call cannot be deleted", lastToast());
		assertEquals("1", serverValue("SELECT COUNT(*) FROM workplan WHERE wp_id = 101"));

		list.getChildAt(1).findViewById(R.id.delete).performClick();
		assertEquals("Want to delete this schedule?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The toast and the reloaded count are awaited together, so the test goes on only once the
		// list has dropped to one row.
		waitUntil("the delete", () -> "Doctor deleted successfully...".equals(lastToast()) && list.getAdapter().getCount() == 1);
		assertEquals(null, serverValue("SELECT wp_id FROM workplan WHERE wp_id = 102"));
		assertEquals("1", count.getText().toString());
	}

	@Test
	public void addsThePickedDoctorsToTheDay() throws Exception {
		monthlyviewschedule day = openDay("2024-05-09");
		// No calls on the 9th gives the not-found toast, and the add button then finishes the day
		// screen.
		assertEquals("No doctor has been found...", lastToast());
		day.findViewById(R.id.addnewdr).performClick();
		assertTrue(day.isFinishing());

		scheduleHelloWorldActivity picker = next(day, scheduleHelloWorldActivity.class);
		ListView doctors = picker.findViewById(R.id.listview);
		waitUntil("the doctors", () -> doctors.getAdapter() != null);
		shadowOf(doctors).populateItems();
		assertEquals(2, doctors.getChildCount());
		assertTrue(text(doctors.getChildAt(1), R.id.txtItemName).startsWith("DR:PRIYA SHAH(560002) MD CARDIOLOGY\n9822222222"));

		picker.findViewById(R.id.btnDone).performClick();
		// Done with nothing ticked raises a toast and keeps the picker open.
		assertEquals("Please select your schedule to continue", lastToast());
		assertFalse(picker.isFinishing());

		doctors.getChildAt(1).findViewById(R.id.imgvCheck).performClick();
		picker.findViewById(R.id.btnDone).performClick();
		// The ticked doctor's id "2" is stored before the confirmation dialog appears, and OK on
		// that dialog finishes the picker.
		assertEquals("2", pref("listofdoctorsadded", "add"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(picker.isFinishing());

		doctorapprovalMainActivity scheduling = next(picker, doctorapprovalMainActivity.class);
		// The scheduling activity finishes itself after the server insert, so the test waits for
		// isFinishing rather than for a view.
		waitUntil("the schedule", scheduling::isFinishing);
		assertEquals("Appointment scheduled successfully...", lastToast());
		assertEquals("2", serverValue("SELECT wp_dc_id FROM workplan WHERE wp_rep_id = 1 AND wp_date = '2024-05-09' AND wp_dc = 'D'"));

		// The day screen that scheduling starts shows the new call for doctor 2 as not visited.
		monthlyviewschedule shown = showDay(next(scheduling, monthlyviewschedule.class));
		ListView list = shown.findViewById(R.id.lvMain);
		assertEquals(1, list.getChildCount());
		assertEquals("DR:PRIYA SHAH(560002)", text(list.getChildAt(0), R.id.tvDescr));
		assertEquals("Not visited", text(list.getChildAt(0), R.id.repname));
	}
}
