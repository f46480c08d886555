/*
 * Covers the pick-and-confirm screens: v1visitedm and showvissteddoctorfullybasedonvisit schedule
 * doctors again on the call planner date, schedulingunapproveddrlis books unapproved doctors,
 * viewunapproveddrschedule shows those calls, and deletedrforreps takes a doctor off the rep. Each
 * test seeds server rows and preferences and opens a screen with openList. It then ticks a row,
 * and doneAndYes presses Done, accepts the confirm dialog and waits for the screen to finish
 * before the server tables are checked.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The lists that pick doctors and schedule them again or take them off the rep. */
public class DoctorPickersTest extends AppTestBase {

	@Before
	public void rep() {
		prefs("logcheck", "id", "1");
	}

	private static <T extends Activity> T openList(Class<T> type) throws InterruptedException {
		T screen = Robolectric.setupActivity(type);
		ListView list = screen.findViewById(R.id.listview);
		// The wait also ends when the screen finishes, because a screen with nothing to list
		// finishes instead of setting an adapter, as the second schedulingunapproveddrlis open
		// shows.
		waitUntil("the doctors", () -> list.getAdapter() != null || screen.isFinishing());
		// Rows are laid out once here, so row can search getChildAt without doing it again.
		shadowOf(list).populateItems();
		return screen;
	}

	/** The row whose first text starts with name. */
	private static View row(Activity screen, String name) {
		ListView list = screen.findViewById(R.id.listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Labels start with "DR:" and the name, so a prefix such as "DR:MEENA" is enough to
			// pick a row.
			if (((TextView) list.getChildAt(i).findViewById(R.id.txtItemName)).getText().toString().startsWith(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static void doneAndYes(Activity screen) throws InterruptedException {
		screen.findViewById(R.id.btnDone).performClick();
		assertEquals("Want to continue with your schedule?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The screen finishes after its post, so waiting for that keeps the later server checks
		// from running too early.
		waitUntil("the post", screen::isFinishing);
	}

	@Test
	public void schedulesAgainAV1DoctorNotVisitedButNotOneWhoseV2CallIsOpen() throws Exception {
		// MEENA has no workplan row and an empty number; doc_specific and time_specific feed the
		// Days and Time lines, and the leading comma of ",10-12" is not shown.
		serverExec("INSERT INTO doctor (id, rep_id, doctor_name, doc_pincode, doc_qualification, doc_specilist_id,"
				+ " doc_contact_no, doc_specific, time_specific) VALUES (4, 1, 'MEENA IYER', '560004', 'MBBS', 'ENT', '', 'MON,TUE', ',10-12')");
		// Doctor 1 (ARUN) was visited on 07-05 with status 1; doctor 2 (PRIYA) has an open call
		// with status 0 on 07-22, after the planner date of 07-20.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus) VALUES"
				+ " (1, 1, 'D', '2024-07-05', '1'), (1, 2, 'D', '2024-07-22', '0')");
		// The planner date is the day the new workplan row is booked on.
		prefs("callplannerdate", "date", "2024-07-20");
		v1visitedm screen = openList(v1visitedm.class);
		assertEquals("DR:MEENA IYER(560004)\nMBBS ENT\nMOB NUMBER NOT GIVEN\nDays-MON,TUE\nTime-10-12\n(CLICK TO SCHEDULE)",
				((TextView) row(screen, "DR:MEENA").findViewById(R.id.txtItemName)).getText().toString());
		View waiting = row(screen, "DR:PRIYA SHAH");
		assertTrue(((TextView) waiting.findViewById(R.id.txtItemName)).getText().toString().endsWith("(V2 VISIT SHOULD BE DONE FIRST)"));
		// PRIYA's tick is INVISIBLE, so she cannot be picked while her V2 call is open.
		assertEquals(View.INVISIBLE, waiting.findViewById(R.id.imgvCheck).getVisibility());
		// Only MEENA and PRIYA are listed; the visited ARUN is left out.
		assertEquals(2, ((ListView) screen.findViewById(R.id.listview)).getChildCount());

		row(screen, "DR:MEENA").findViewById(R.id.imgvCheck).performClick();
		doneAndYes(screen);
		assertEquals("Appointment scheduled successfully...", lastToast());
		assertEquals("4", serverValue("SELECT wp_dc_id FROM workplan WHERE wp_rep_id = 1 AND wp_date = '2024-07-20'"));
	}

	@Test
	public void schedulesAgainADoctorVisitedThisMonth() throws Exception {
		// Doctor 2's visit has drunavailable 1, so only ARUN, who was available, is listed.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus, drunavailable) VALUES"
				+ " (1, 1, 'D', '2024-08-06', '1', '0'), (1, 2, 'D', '2024-08-06', '1', '1')");
		prefs("callplannerdate", "date", "2024-08-20");
		showvissteddoctorfullybasedonvisit screen = openList(showvissteddoctorfullybasedonvisit.class);
		assertEquals(1, ((ListView) screen.findViewById(R.id.listview)).getChildCount());
		assertEquals(View.VISIBLE, row(screen, "DR:ARUN MEHTA(560001)").findViewById(R.id.hid).getVisibility());

		row(screen, "DR:ARUN MEHTA").findViewById(R.id.imgvCheck).performClick();
		doneAndYes(screen);
		assertEquals("Appointment scheduled successfully...", lastToast());
		assertEquals("1", serverValue("SELECT wp_dc_id FROM workplan WHERE wp_rep_id = 1 AND wp_date = '2024-08-20'"));
	}

	@Test
	public void schedulesAnUnapprovedDoctorTodayAndListsItVisitedOrNot() throws Exception {
		// Planner date, server date and clock all point to today, so the booking falls on the day
		// itself.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		prefs("callplannerdate", "date", today);
		prefs("storecurdate", "currentdatefromserver", today);
		// typeofschedule "1" is stored as morningevening 1 in the booked row, as the concatenated
		// assert shows.
		prefs("typeofschedule", "type", "1");
		schedulingunapproveddrlis screen = openList(schedulingunapproveddrlis.class);
		// Here the whole row is clicked rather than its tick view.
		row(screen, "DR:KIRAN DAS(560003)").performClick();
		doneAndYes(screen);
		assertEquals("Appointment scheduled successfully...", lastToast());
		// Added on the day itself: "U".
		assertEquals("3 U 1", serverValue("SELECT wp_dc_id || ' ' || up || ' ' || morningevening FROM workplan"
				+ " WHERE wp_rep_id = 1 AND wp_date = ?", today));

		// With KIRAN booked for today nobody is left to list, so the screen toasts and finishes,
		// and openList's isFinishing check ends its wait.
		schedulingunapproveddrlis none = openList(schedulingunapproveddrlis.class);
		assertEquals("NO UNAPPROVED DR LIST", lastToast());
		assertTrue(none.isFinishing());

		viewunapproveddrschedule calls = Robolectric.setupActivity(viewunapproveddrschedule.class);
		ListView list = calls.findViewById(R.id.lvMain);
		waitUntil("the calls", () -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		assertEquals("DR:KIRAN DAS(560003)", ((TextView) list.getChildAt(0).findViewById(R.id.tvDescr)).getText().toString());
		// A call with attendancestatus 0 is shown as "Not visited"; after the update to 1 it is
		// shown as "Visited".
		assertEquals("Not visited", ((TextView) list.getChildAt(0).findViewById(R.id.repname)).getText().toString());

		serverExec("UPDATE workplan SET attendancestatus = '1' WHERE wp_date = ?", today);
		calls = Robolectric.setupActivity(viewunapproveddrschedule.class);
		ListView again = calls.findViewById(R.id.lvMain);
		waitUntil("the calls", () -> again.getAdapter() != null);
		shadowOf(again).populateItems();
		assertEquals("Visited", ((TextView) again.getChildAt(0).findViewById(R.id.repname)).getText().toString());
	}

	@Test
	public void takesThePickedDoctorOffTheRep() throws Exception {
		serverExec("INSERT INTO doctor (id, rep_id, doctor_name, doc_pincode, doc_qualification, doc_specilist_id,"
				+ " doc_contact_no) VALUES (5, 1, 'ROHIT VERMA', '560005', 'MD', 'SKIN', '9855555555')");
		deletedrforreps screen = openList(deletedrforreps.class);
		// Done with nothing ticked only toasts, and the screen stays open.
		screen.findViewById(R.id.btnDone).performClick();
		assertEquals("Please select your doctor to continue", lastToast());
		assertFalse(screen.isFinishing());

		row(screen, "DR:ROHIT VERMA(560005)").findViewById(R.id.imgvCheck).performClick();
		doneAndYes(screen);
		assertEquals("DELETED SUCCESSFULLY...", lastToast());
		// Taking a doctor off the rep sets its rep_id to 0 and leaves rep 1's other doctors as
		// they were.
		assertEquals("0", serverValue("SELECT rep_id FROM doctor WHERE id = 5"));
		assertEquals("1", serverValue("SELECT rep_id FROM doctor WHERE id = 1"));
	}
}
