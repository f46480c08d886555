/*
 * Covers the screen that lists doctors to schedule again on the planner date, with the list picked
 * by the visited/missedvisted preference. The @Before logs in, sets the planner day and seeds one
 * unvisited call, one unavailable call and one call already on that day. open stores the choice,
 * starts the screen and waits for its adapter. row builds a row view straight from the adapter.
 */
package norretia.medlab.com;

import static norretia.medlab.com.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RescheduleTest extends AppTestBase {

	@Before
	public void dayAfterAMissedCall() {
		HomeScreens.loggedIn();
		prefs("callplannerdate", "date", "2030-03-20");
		serverExec("DELETE FROM workplan");
		// Doctor 3 was left unvisited on the 5th, doctor 1 found unavailable on the 6th; doctor 2
		// is planned on the day already.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus, drunavailable) VALUES"
				+ " (1, 3, 'D', '2030-03-05', '0', '0'), (1, 1, 'D', '2030-03-06', '1', '1'),"
				+ " (1, 2, 'D', '2030-03-20', '0', '0')");
	}

	private static schedulingmisseddrsfortheday open(String list) throws InterruptedException {
		prefs("visited", "missedvisted", list);
		schedulingmisseddrsfortheday screen = Robolectric.setupActivity(schedulingmisseddrsfortheday.class);
		waitUntil("the doctors", () -> ((ListView) screen.findViewById(R.id.listview)).getAdapter() != null);
		return screen;
	}

	private static View row(schedulingmisseddrsfortheday screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// getView with a null convertView inflates a new row on each call, so rows can be read and
		// clicked without a layout pass.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aMissedDoctorIsScheduledAgainForTheDay() throws Exception {
		schedulingmisseddrsfortheday screen = open("0");
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Choice "0" gives two rows, and row 1 is doctor 3, the one left unvisited.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(((TextView) row(screen, 1).findViewById(R.id.txtItemName)).getText().toString()
				.startsWith("hOS:BONE AND JOINT\nDR:KIRAN DAS(560003)"));

		screen.findViewById(R.id.btnDone).performClick();
		// Done with nothing ticked only toasts and leaves the screen as it is.
		assertEquals("Please select your schedule to continue", lastToast());

		row(screen, 1).findViewById(R.id.imgvCheck).performClick();
		screen.findViewById(R.id.btnDone).performClick();
		HomeScreens.dialog("Want to continue with your schedule?").findViewById(R.id.ok).performClick();
		waitUntil("the schedule", () -> "Appointment scheduled successfully...".equals(lastToast()));
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Only the ticked doctor gets a call on the planner date; the other missed doctor stays
		// off it.
		assertEquals("1", serverValue("SELECT COUNT(*) FROM workplan WHERE wp_dc_id = 3 AND wp_date = '2030-03-20'"));
		assertEquals("0", serverValue("SELECT COUNT(*) FROM workplan WHERE wp_dc_id = 1 AND wp_date = '2030-03-20'"));
	}

	@Test
	public void notVisitedAndAllDoctorsListTheirOwn() throws Exception {
		// Choice "1" lists the single unvisited doctor.
		ListView notVisited = (ListView) open("1").findViewById(R.id.listview);
		assertEquals(1, notVisited.getAdapter().getCount());
		// All approved doctors not yet planned on the day: doctor 1 (doctor 3 awaits approval).
		schedulingmisseddrsfortheday all = open("2");
		assertEquals(1, ((ListView) all.findViewById(R.id.listview)).getAdapter().getCount());
		assertTrue(((TextView) row(all, 0).findViewById(R.id.txtItemName)).getText().toString()
				.contains("DR:ARUN MEHTA(560001)"));
		assertEquals(null, started(all));
	}
}
