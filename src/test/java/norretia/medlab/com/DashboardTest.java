/*
 * Drives the home dashboard (NavigationActivity) against calls seeded for today: three doctor
 * calls and one chemist call for rep 1. open() waits until the stored server date equals today and
 * the manager list holds three entries, and only then are the count TextViews read or clicked.
 * Tests cover the counts and a refresh, navigation from each count, logout prompts for an unknown
 * device or rep, an offline visit uploaded before the doctor list opens, and a server date that
 * differs from the phone's.
 */
package norretia.medlab.com;

import static norretia.medlab.com.HomeScreens.dialog;
import static norretia.medlab.com.HomeScreens.started;
import static norretia.medlab.com.HomeScreens.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends AppTestBase {

	@Before
	public void loginAndCalls() {
		HomeScreens.noFrames();
		HomeScreens.loggedIn();
		// Today: doctor 1 (favourite) visited, doctor 2 pending, doctor 3 (unapproved) pending,
		// chemist 1 visited.
		serverExec("DELETE FROM workplan");
		// Each test starts with no 'today' setting row; only the date-mismatch test inserts one.
		serverExec("DELETE FROM setting WHERE name = 'today'");
		// All four placeholders take the same today() value. Attendance '1' is a visited call and
		// '0' a pending one.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus) VALUES"
				+ " (1, 1, 'D', ?, '1'), (1, 2, 'D', ?, '0'), (1, 3, 'D', ?, '0'), (1, 1, 'C', ?, '1')",
				today(), today(), today(), today());
	}

	private static String count(NavigationActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static NavigationActivity open() throws InterruptedException {
		NavigationActivity screen = Robolectric.setupActivity(NavigationActivity.class);
		HomeScreens.waitFor("the counts", () -> today().equals(pref("storecurdate", "currentdatefromserver")));
		HomeScreens.waitFor("the manager list", () -> HomeScreens.managers() == 3);
		return screen;
	}

	@Test
	public void showsTodaysCountsFromTheStoredCalls() throws Exception {
		NavigationActivity screen = open();
		// Worked counts: doctors 3 total, 1 visited, 2 pending; chemists 1 total, 0 pending;
		// unapproved doctor 3 gives 1 total and 1 pending; favourite doctor 1 was visited, so 1
		// met and 0 not met.
		assertEquals("3", count(screen, R.id.totalcount));
		assertEquals("1", count(screen, R.id.visitedcount));
		assertEquals("2", count(screen, R.id.pendingcount));
		assertEquals("1", count(screen, R.id.totalcountch));
		assertEquals("0", count(screen, R.id.pendingcountch));
		assertEquals("1", count(screen, R.id.totalunapprovedcount));
		assertEquals("1", count(screen, R.id.pendingunapprovedcount));
		assertEquals("1", count(screen, R.id.totalfav));
		assertEquals("1", count(screen, R.id.favmet));
		assertEquals("0", count(screen, R.id.favnotmet));
		assertEquals("3", count(screen, R.id.doctorcount));
		assertEquals("2", count(screen, R.id.appdoctorcount));
		assertEquals("1", count(screen, R.id.unappdoctorcount));
		assertEquals("2", count(screen, R.id.totalappdoctorcount));
		assertEquals("1", count(screen, R.id.totaldoctorcount));
		// Server and phone agree on the date and on the device: no dialog holds the rep.
		assertNull(dialog("DATE MISMATCH"));
		assertNull(dialog("LOGOUT APPLICATION"));

		// A second chemist call with no attendance status is added, so after the refresh the
		// chemist total should rise from 1 to 2 and pending from 0 to 1.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date) VALUES (1, 2, 'C', ?)", today());
		SwipeRefreshLayout pull = (SwipeRefreshLayout) screen.findViewById(R.id.refreshLayout);
		// The refresh listener is read from SwipeRefreshLayout's private mListener field by
		// reflection and called directly, in place of a swipe gesture. This depends on that
		// private field name.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		HomeScreens.waitFor("the refreshed counts", () -> "2".equals(count(screen, R.id.totalcountch)));
		assertEquals("1", count(screen, R.id.pendingcountch));
	}

	@Test
	public void eachCountOpensItsScreen() throws Exception {
		NavigationActivity screen = open();
		Object[][] counts = { { R.id.totalcount, "viewschedulle" }, { R.id.pendingcount, "viewschedulle" },
				{ R.id.totalcountch, "viewchemistschedule" }, { R.id.appdoctorcount, "managerappdoctorlistt" },
				{ R.id.unappdoctorcount, "unapproveddoctorlistshow" },
				{ R.id.totalappdoctorcount, "listofchemistforrep" }, { R.id.pendingpobcount, "pobforapproval" },
				{ R.id.approvedpobcount, "pobapprovedvieww" }, { R.id.deliveredpobcount, "pobdelieveryfromdashbaord" },
				{ R.id.totalunapprovedcount, "viewunapproveddrschedule" }, { R.id.totalfav, "doctorwisereportds" } };
		// Each click's started activity is compared by full class name, and the simple name serves
		// as the failure message.
		for (Object[] c : counts) {
			screen.findViewById((Integer) c[0]).performClick();
			assertEquals((String) c[1], "norretia.medlab.com." + c[1], started(screen));
		}
		// These preferences are left behind by the clicks in the loop above.
		assertEquals(today(), pref("callplannerdate", "date"));
		assertEquals("1", pref("fav", "fav2"));
		// Both favourite counts open favclickfromdashb. "not met" stores status "0" and "met"
		// stores "1".
		screen.findViewById(R.id.favnotmet).performClick();
		assertEquals("norretia.medlab.com.favclickfromdashb", started(screen));
		assertEquals("0", pref("favstatus", "status"));
		screen.findViewById(R.id.favmet).performClick();
		assertEquals("norretia.medlab.com.favclickfromdashb", started(screen));
		assertEquals("1", pref("favstatus", "status"));
	}

	@Test
	public void anotherDeviceIsAskedToLogOut() throws Exception {
		// Storing this imei under logcheck is expected to make the device check end in the LOGOUT
		// APPLICATION dialog.
		prefs("logcheck", "imei", "867530900000001");
		open();
		HomeScreens.waitFor("the device check", () -> dialog("LOGOUT APPLICATION") != null);
	}

	@Test
	public void aRepTheServerDoesNotKnowIsAskedToLogOut() throws Exception {
		prefs("logcheck", "id", "99");
		// open() is not used here, and the test waits only for the dialog.
		Robolectric.setupActivity(NavigationActivity.class);
		HomeScreens.waitFor("the device check", () -> dialog("LOGOUT APPLICATION") != null);
	}

	@Test
	public void offlineVisitsAreUploadedBeforeTheDoctorList() throws Exception {
		NavigationActivity screen = open();
		// An offline visit for pending doctor 2 is written to the local offline table before the
		// approved-doctor count is clicked.
		ContentValues visit = new ContentValues();
		visit.put("drid", "2");
		visit.put("drname", "PRIYA SHAH");
		visit.put("drscheduleddate", today());
		visit.put("drattendancestatus", "1");
		visit.put("drfeedback", "SAMPLES GIVEN");
		visit.put("drjointid", "2");
		visit.put("drlat", "12.95");
		visit.put("drlong", "77.61");
		new doctorlistforofflinework(screen).getWritableDatabase().insert("offlinedrlisttab1234567892s", null, visit);

		screen.findViewById(R.id.appdoctorcount).performClick();
		// The click first asks for confirmation and starts nothing. managerappdoctorlistt starts
		// only after OK and the success toast.
		assertNull(started(screen));
		Dialog upload = dialog("CONFIRMATION");
		assertNotNull(upload);
		upload.findViewById(R.id.ok).performClick();
		HomeScreens.waitFor("the upload", () -> "Doctor visited successfully...".equals(lastToast()));
		assertEquals("norretia.medlab.com.managerappdoctorlistt", started(screen));
		assertEquals("1", pref("docappo", "docappoid"));
		// The upload lands in doctor 2's call for today: drfeedback goes to drunavailablereason,
		// drjointid to jointworkby and drlat to latitude.
		String call = "SELECT %s FROM workplan WHERE wp_dc_id = 2 AND wp_dc = 'D' AND wp_date = ?";
		assertEquals("1", serverValue(String.format(call, "attendancestatus"), today()));
		assertEquals("SAMPLES GIVEN", serverValue(String.format(call, "drunavailablereason"), today()));
		assertEquals("2", serverValue(String.format(call, "jointworkby"), today()));
		assertEquals("12.95", serverValue(String.format(call, "latitude"), today()));
	}

	@Test
	public void aServerDateOtherThanThePhonesHoldsTheDashboard() throws Exception {
		// A 'today' setting of 2000-01-01 makes the server date differ from the phone's. OK on the
		// mismatch dialog must then finish the activity.
		serverExec("INSERT INTO setting (name, value) VALUES ('today', '2000-01-01')");
		NavigationActivity screen = Robolectric.setupActivity(NavigationActivity.class);
		HomeScreens.waitFor("the date check", () -> dialog("DATE MISMATCH") != null);
		dialog("DATE MISMATCH").findViewById(R.id.ok).performClick();
		assertTrue(screen.isFinishing());
	}
}
