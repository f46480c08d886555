/*
 * Exercises the day's call list screen (viewschedulle) for rep 1 on DAY, with three managers
 * stored locally and three doctor calls on the server: wp_id 11 and 12 on DAY and 13 earlier in
 * the month. open() waits until the list has an adapter, and row() inflates a fresh row for a
 * position, so each call to row() returns a new view. Tests follow the visit dialog into the
 * product screen, joint-work ticks, skipping an unavailable doctor, deleting a call, the visual
 * aid, the report buttons and the driving route.
 */
package norretia.medlab.com;

import static norretia.medlab.com.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DayCallListTest extends AppTestBase {

	/** The planned day, which the server date (storecurdate) also reads: visits are allowed. */
	static final String DAY = "2030-03-20";

	@Before
	public void dayWithTwoCalls() {
		HomeScreens.loggedIn();
		prefs("callplannerdate", "date", DAY);
		prefs("storecurdate", "currentdatefromserver", DAY);
		prefs("monthendstart", "monthend", "2030-03-10");
		String[] names = { "SURESH NAIR", "ANITA RAO", "VIKRAM SINGH" };
		// Manager ids are stored as the strings "1" to "3" in name order, so SURESH NAIR (id 1) is
		// the first manager whose tick later yields selectmanagerid "1".
		for (int i = 0; i < names.length; i++) {
			ContentValues manager = new ContentValues();
			manager.put("managername", names[i]);
			manager.put("managerid", "" + (i + 1));
			new managersynclocalsqlite(RuntimeEnvironment.getApplication()).getWritableDatabase()
					.insert("managersynclitetable", null, manager);
		}
		serverExec("DELETE FROM workplan");
		// Doctor 1 has a plotted clinic, doctor 2 none; doctor 3 was left unvisited earlier this month.
		serverExec("INSERT INTO workplan (wp_id, wp_rep_id, wp_dc_id, wp_dc, wp_date) VALUES"
				+ " (11, 1, 1, 'D', ?), (12, 1, 2, 'D', ?), (13, 1, 3, 'D', '2030-03-05')", DAY, DAY);
	}

	private static viewschedulle open() throws InterruptedException {
		viewschedulle screen = Robolectric.setupActivity(viewschedulle.class);
		waitUntil("the day's calls", () -> list(screen).getAdapter() != null);
		return screen;
	}

	private static ListView list(viewschedulle screen) {
		return (ListView) screen.findViewById(R.id.lvMain);
	}

	private static View row(viewschedulle screen, int position) {
		// Passing null as convertView builds a new row on every call, so clicks on one returned
		// row do not touch rows returned earlier.
		return list(screen).getAdapter().getView(position, null, list(screen));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheDaysCallsWithTheCountsOfTheLists() throws Exception {
		viewschedulle screen = open();
		// Only the two DAY calls are rows; call 13 from the 5th is not listed. The counters are
		// read from the decor view, not from a row.
		assertEquals(2, list(screen).getAdapter().getCount());
		assertEquals("DR:ARUN MEHTA(560001)", text(row(screen, 0), R.id.tvDescr));
		assertEquals("Report", text(row(screen, 1), R.id.repname));
		assertEquals("V2-MISSED:1", text(screen.getWindow().getDecorView(), R.id.vmissed));
		assertEquals("V2-NOT VISITED1", text(screen.getWindow().getDecorView(), R.id.vnotvisitedds));
		assertEquals("V2-EXTRA VISIT0", text(screen.getWindow().getDecorView(), R.id.extra));
		assertEquals("V1-NOT VISITED2", text(screen.getWindow().getDecorView(), R.id.v1missed));
		// The unvisited calls are kept for offline work.
		assertEquals(2, new doctorlistforofflinework(screen).getProfilesCount());

		// Each triple holds a view id as a string, the activity's simple name and the expected
		// missedvisted value. The ids are kept as strings so one String[][] can hold all three,
		// and are parsed back below.
		String[][] buttons = { { "" + R.id.vmissed, "schedulingmisseddrsfortheday", "0" },
				{ "" + R.id.vnotvisitedds, "schedulingmisseddrsfortheday", "1" },
				{ "" + R.id.extra, "schedulingmisseddrsfortheday", "2" },
				{ "" + R.id.vvisited, "showvissteddoctorfullybasedonvisit", "2" },
				{ "" + R.id.v1missed, "v1visitedm", "2" } };
		for (String[] b : buttons) {
			screen.findViewById(Integer.parseInt(b[0])).performClick();
			assertEquals("norretia.medlab.com." + b[1], started(screen));
			assertEquals(b[2], pref("visited", "missedvisted"));
		}
	}

	@Test
	public void aVisitIsPreparedForTheProductScreen() throws Exception {
		viewschedulle screen = open();
		// Row 1 is doctor 2, call 12. Clicking its status text opens the visit dialog, which is
		// taken as the latest dialog.
		row(screen, 1).findViewById(R.id.repname).performClick();
		Dialog visit = ShadowDialog.getLatestDialog();
		// OK with no feedback typed only raises a toast.
		visit.findViewById(R.id.ok).performClick();
		assertEquals("Type doctor feedback and prescription value", lastToast());

		// Joint work: a manager ticked and unticked again leaves the work individual.
		visit.findViewById(R.id.joint).performClick();
		ListView managers = (ListView) visit.findViewById(R.id.listview);
		View manager = managers.getAdapter().getView(0, null, managers);
		manager.findViewById(R.id.imgvCheck).performClick();
		manager.findViewById(R.id.imgvCheck).performClick();
		((EditText) visit.findViewById(R.id.hosname)).setText("DISCUSSED NEUROVIT");
		// The thousand button sets the prescription value to 1000 (pescvalue), while the typed
		// pobvalue of 1500 is stored as report1.
		visit.findViewById(R.id.thousand).performClick();
		((EditText) visit.findViewById(R.id.pobvalue)).setText("1500");
		visit.findViewById(R.id.ok).performClick();

		assertEquals("norretia.medlab.com.ProductViewListActivity2", started(screen));
		assertTrue(screen.isFinishing());
		// finalid is the call's wp_id 12 and slidedocid is the doctor id 2. selectmanagerid is "0"
		// because the one tick was undone.
		assertEquals("12", pref("confmap", "finalid"));
		assertEquals("0", pref("confmap", "drunav"));
		assertEquals("DISCUSSED NEUROVIT", pref("reportstore", "report"));
		assertEquals("1500", pref("reportstore", "report1"));
		assertEquals("0", pref("reportstore", "selectmanagerid"));
		assertEquals("2", pref("storingforslide", "slidedocid"));
		assertEquals("1000", pref("pescvalue", "value"));
	}

	@Test
	public void aManagerTickedBeforeTheVisitDialogWasClosedStaysTheJointWork() throws Exception {
		// The manager ticked in the first dialog is still selected after close and a reopen, so
		// pressing joint again without ticking gives selectmanagerid "1".
		viewschedulle screen = open();
		row(screen, 1).findViewById(R.id.repname).performClick();
		Dialog first = ShadowDialog.getLatestDialog();
		first.findViewById(R.id.joint).performClick();
		ListView managers = (ListView) first.findViewById(R.id.listview);
		managers.getAdapter().getView(0, null, managers).findViewById(R.id.imgvCheck).performClick();
		first.findViewById(R.id.close).performClick();

		row(screen, 1).findViewById(R.id.repname).performClick();
		Dialog visit = ShadowDialog.getLatestDialog();
		visit.findViewById(R.id.joint).performClick();
		((EditText) visit.findViewById(R.id.hosname)).setText("DISCUSSED NEUROVIT");
		visit.findViewById(R.id.thousand).performClick();
		visit.findViewById(R.id.ok).performClick();
		assertEquals("1", pref("reportstore", "selectmanagerid"));
	}

	@Test
	public void anUnavailableDoctorIsSkippedWithTheReason() throws Exception {
		viewschedulle screen = open();
		// Row 0 is doctor 1, whose clinic is plotted. The fivehundread choice is stored as the
		// reason "DOCTOR ON LEAVE", and the PLOT DOCTOR dialog's close button reads SKIP MAP.
		row(screen, 0).findViewById(R.id.drunavailable).performClick();
		Dialog reason = ShadowDialog.getLatestDialog();
		reason.findViewById(R.id.fivehundread).performClick();
		reason.findViewById(R.id.ok).performClick();
		Dialog plot = HomeScreens.dialog("PLOT DOCTOR");
		assertEquals("SKIP MAP", ((Button) plot.findViewById(R.id.close)).getText().toString());
		plot.findViewById(R.id.close).performClick();
		waitUntil("the skip", () -> "Doctor Skipped successfully".equals(lastToast()));

		assertTrue(screen.isFinishing());
		// Skipping stores the call as attended, marks the doctor unavailable and sets no joint
		// work (0).
		assertEquals("1", serverValue("SELECT attendancestatus FROM workplan WHERE wp_id = 11"));
		assertEquals("1", serverValue("SELECT drunavailable FROM workplan WHERE wp_id = 11"));
		assertEquals("DOCTOR ON LEAVE", serverValue("SELECT drunavailablereason FROM workplan WHERE wp_id = 11"));
		assertEquals("0", serverValue("SELECT jointworkby FROM workplan WHERE wp_id = 11"));
	}

	@Test
	public void aCallIsDeleted() throws Exception {
		viewschedulle screen = open();
		// Deleting row 1 removes wp_id 12 after confirmation, and the reloaded list drops from 2
		// rows to 1.
		row(screen, 1).findViewById(R.id.delete).performClick();
		HomeScreens.dialog("Want to delete this schedule?").findViewById(R.id.ok).performClick();
		waitUntil("the delete", () -> "Doctor deleted successfully...".equals(lastToast()));
		waitUntil("the reloaded list", () -> list(screen).getAdapter().getCount() == 1);
		assertNull(serverValue("SELECT wp_id FROM workplan WHERE wp_id = 12"));
	}

	@Test
	public void playOpensTheVisualAidForThatDoctor() throws Exception {
		viewschedulle screen = open();
		row(screen, 1).findViewById(R.id.lastrheport).performClick();
		assertEquals("Please download visualid", lastToast());

		// Before this point play only raises the download toast. Writing a one-byte 2calcigen1.jpg
		// under zinniaevisulid on external storage lets the same click open viewslidetodoctor.
		File folder = new File(Environment.getExternalStorageDirectory(), "zinniaevisulid");
		folder.mkdirs();
		try (FileOutputStream slide = new FileOutputStream(new File(folder, "2calcigen1.jpg"))) {
			slide.write(1);
		}
		row(screen, 1).findViewById(R.id.lastrheport).performClick();
		assertEquals("norretia.medlab.com.viewslidetodoctor", started(screen));
		assertEquals("2", pref("storingforslide", "slidedocid"));
		assertEquals("12", pref("confmap", "finalid"));
		assertEquals("PRIYA SHAH(560002)", pref("confmap", "finaldoctorname"));
	}

	@Test
	public void reportRecentReportsAndRoute() throws Exception {
		// Marking call 11 attended makes row 0 visited and leaves row 1 unvisited.
		serverExec("UPDATE workplan SET attendancestatus = '1' WHERE wp_id = 11");
		viewschedulle screen = open();
		View unvisited = row(screen, 1);
		assertEquals(View.INVISIBLE, unvisited.findViewById(R.id.reportpending).getVisibility());
		// A row that showed an unvisited call shows the report button again for a visited one.
		View visited = list(screen).getAdapter().getView(0, unvisited, list(screen));
		assertEquals("VISITED", text(visited, R.id.repname));
		assertEquals(View.VISIBLE, visited.findViewById(R.id.reportpending).getVisibility());

		visited.findViewById(R.id.reportpending).performClick();
		assertEquals("norretia.medlab.com.reportfornowclass", started(screen));
		// doctorid holds the doctor id 1, while reportdoctorid holds the call's wp_id 11.
		assertEquals("1", pref("reportnowdetails", "doctorid"));
		assertEquals("11", pref("reportnowdetails", "reportdoctorid"));

		row(screen, 1).findViewById(R.id.lastreport).performClick();
		assertEquals("norretia.medlab.com.managerdoctorapprovalMainActivity", started(screen));
		assertEquals("2", pref("recentreport", "recentdoctorid"));

		// Doctor 2 has no plotted location, so the route button only raises a toast. Doctor 1
		// starts an ACTION_VIEW maps link whose daddr is the clinic's coordinates to six decimals.
		row(screen, 1).findViewById(R.id.drivingroute).performClick();
		assertEquals("Plot doctor location before seeing driving route", lastToast());
		row(screen, 0).findViewById(R.id.drivingroute).performClick();
		Intent route = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertTrue(route.getData().toString().startsWith("http://maps.google.com/maps?daddr=12.970000,77.590000"));
	}
}
