/*
 * Exercises the screen listing one chosen day's calls, seeding two workplan rows for rep 1 on DAY:
 * doctor 1 already attended and doctor 2 not. Each test fills the local manager table, opens the
 * screen, waits for its adapter, then builds row views straight from the adapter and clicks their
 * buttons. Results are checked in three places: the server rows read back with serverValue, the
 * preferences the screen writes for the next screen, and the next activity Robolectric records as
 * started. The visited and unvisited ids let a test target one workplan row.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A chosen day's calls (viewscheduleforblocked, the drawer's missed-call page). */
public class CallDayTest extends AppTestBase {

	/**
	 * The same value goes into the workplan rows and the callplannerdate preference, so the
	 * screen's chosen day is the day the calls were planned on.
	 */
	static final String DAY = "2024-05-06";
	/**
	 * wp_id values of the two seeded rows, kept so queries and preference checks can name one row.
	 */
	String visited, unvisited;

	@Before
	public void aDayWithTwoCalls() {
		// Clears every workplan row so the day holds only the two calls inserted next.
		serverExec("DELETE FROM workplan");
		// ARUN MEHTA was visited (report pending); PRIYA SHAH, with no plotted location, was not.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus) VALUES (1, 1, 'D', ?, '1')", DAY);
		// MAX(wp_id) is read straight after each insert, so it returns that insert's id; reading
		// both after the second insert would give the same id twice.
		visited = serverValue("SELECT MAX(wp_id) FROM workplan");
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date) VALUES (1, 2, 'D', ?)", DAY);
		unvisited = serverValue("SELECT MAX(wp_id) FROM workplan");
		prefs("logcheck", "id", "1");
		prefs("callplannerdate", "date", DAY);
	}

	private static void managers() {
		// Writes to the app's local manager table, not the server database; the screen reads its
		// managers from there.
		SQLiteDatabase db = new managersynclocalsqlite(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Two managers with ids 1 and 2; the joint-work test picks the second one by spinner
		// position 1.
		for (String[] m : new String[][] {{"SURESH NAIR", "1"}, {"ANITA RAO", "2"}}) {
			ContentValues row = new ContentValues();
			row.put("managername", m[0]);
			row.put("managerid", m[1]);
			db.insert("managersynclitetable", null, row);
		}
	}

	/**
	 * Managers must be inserted before setupActivity, since the screen checks for them as it
	 * starts.
	 */
	private static viewscheduleforblocked open() throws InterruptedException {
		managers();
		viewscheduleforblocked screen = Robolectric.setupActivity(viewscheduleforblocked.class);
		ListView list = screen.findViewById(R.id.lvMain);
		waitUntil("the calls", () -> list.getAdapter() != null);
		return screen;
	}

	private static View row(viewscheduleforblocked screen, int position) {
		ListView list = screen.findViewById(R.id.lvMain);
		// getView with a null convertView builds a new row on each call, so every click hits a
		// freshly bound view and no test relies on the list being laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String started(viewscheduleforblocked screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		// Null when no activity was started, as in the refused-play case.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void showsTheDaysCallsAndOpensThePendingReport() throws Exception {
		viewscheduleforblocked screen = open();
		assertEquals(2, ((ListView) screen.findViewById(R.id.lvMain)).getAdapter().getCount());
		View arun = row(screen, 0);
		assertEquals("DR:ARUN MEHTA(560001)", text(arun, R.id.tvDescr));
		assertEquals("Visited", text(arun, R.id.repname));
		// The report-pending button shows only for the attended call; the other row keeps it
		// INVISIBLE.
		assertEquals(View.VISIBLE, arun.findViewById(R.id.reportpending).getVisibility());
		View priya = row(screen, 1);
		assertEquals("Not visited", text(priya, R.id.repname));
		assertEquals(View.INVISIBLE, priya.findViewById(R.id.reportpending).getVisibility());

		arun.findViewById(R.id.reportpending).performClick();
		assertEquals(reportfornowclass.class.getName(), started(screen));
		// The report screen receives the call through the wp_id stored under reportdoctorid and
		// the doctor through doctorid.
		assertEquals(visited, pref("reportnowdetails", "reportdoctorid"));
		assertEquals("1", pref("reportnowdetails", "doctorid"));
	}

	@Test
	public void markingACallVisitedPostsTheFeedbackAndOffersTheChemists() throws Exception {
		viewscheduleforblocked screen = open();
		// The repname view of an unvisited row opens the feedback dialog.
		row(screen, 1).findViewById(R.id.repname).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.hosname)).setText("Samples given");
		dialog.findViewById(R.id.ok).performClick();
		waitUntil("the visit", () -> "Doctor visited successfully".equals(lastToast()));

		assertEquals("1", serverValue("SELECT attendancestatus FROM workplan WHERE wp_id = ?", unvisited));
		assertEquals("0", serverValue("SELECT drunavailable FROM workplan WHERE wp_id = ?", unvisited));
		// The saved reason is the typed feedback followed by the late-reporting suffix, which here
		// carries 0.
		assertEquals("Samples given(Late reporting reason:0)", serverValue("SELECT drunavailablereason FROM workplan WHERE wp_id = ?", unvisited));
		// With no joint work chosen, jointworkby is stored as 0.
		assertEquals("0", serverValue("SELECT jointworkby FROM workplan WHERE wp_id = ?", unvisited));
		// The second dialog, shown after the post, offers the chemists. Its ok moves to the
		// chemist screen for doctor 2 and closes this one.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(continuechemistschedule.class.getName(), started(screen));
		assertEquals("2", pref("storingforslide", "slidedocid"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anUnavailableDoctorInJointWorkIsPostedWithTheManager() throws Exception {
		viewscheduleforblocked screen = open();
		row(screen, 1).findViewById(R.id.drunavailable).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Ticking joint reveals the manager spinner, which must be visible before a selection is
		// made.
		dialog.findViewById(R.id.joint).performClick();
		Spinner managers = (Spinner) dialog.findViewById(R.id.spinner1);
		assertEquals(View.VISIBLE, managers.getVisibility());
		managers.setSelection(1);
		((EditText) dialog.findViewById(R.id.hosname)).setText("On leave");
		dialog.findViewById(R.id.ok).performClick();
		waitUntil("the visit", () -> "Doctor visited successfully".equals(lastToast()));

		assertEquals("1", serverValue("SELECT drunavailable FROM workplan WHERE wp_id = ?", unvisited));
		// jointworkby holds the picked manager's id: 2 for spinner position 1, not the position
		// itself.
		assertEquals("2", serverValue("SELECT jointworkby FROM workplan WHERE wp_id = ?", unvisited));
	}

	@Test
	public void anEmptyFeedbackIsNotPosted() throws Exception {
		viewscheduleforblocked screen = open();
		row(screen, 1).findViewById(R.id.repname).performClick();
		// Pressing ok with the feedback box empty stops at the toast and posts nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("Type doctor feedback...", lastToast());
		assertEquals("0", serverValue("SELECT attendancestatus FROM workplan WHERE wp_id = ?", unvisited));
	}

	@Test
	public void deletesAnUnvisitedCallButNotAVisitedOne() throws Exception {
		viewscheduleforblocked screen = open();
		// Row 0 is the attended call, which the screen refuses to delete without asking.
		row(screen, 0).findViewById(R.id.delete).performClick();
		assertEquals("Sorry visited call cannot be deleted", lastToast());

		row(screen, 1).findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitUntil("the delete", () -> "Doctor deleted successfully...".equals(lastToast()));
		ListView list = screen.findViewById(R.id.lvMain);
		// Deleting reloads the list; waiting for a count of 1 ensures the reload has landed before
		// the server row is checked.
		waitUntil("the reload", () -> list.getAdapter().getCount() == 1);
		assertNull(serverValue("SELECT wp_id FROM workplan WHERE wp_id = ?", unvisited));
	}

	@Test
	public void playsTheVisualAidOfAnUnvisitedCallOnly() throws Exception {
		viewscheduleforblocked screen = open();
		row(screen, 0).findViewById(R.id.lastrheport).performClick();
		assertEquals("Sorry visited call cannot be played.....", lastToast());
		// A refused play starts no activity.
		assertNull(started(screen));

		row(screen, 1).findViewById(R.id.lastrheport).performClick();
		assertEquals(viewslidetodoctor.class.getName(), started(screen));
		assertEquals("2", pref("storingforslide", "slidedocid"));
		// The slide screen receives the workplan id and the doctor's name with pincode through the
		// confmap preference.
		assertEquals(unvisited, pref("confmap", "finalid"));
		assertEquals("PRIYA SHAH(560002)", pref("confmap", "finaldoctorname"));
	}

	@Test
	public void opensTheDoctorsRecentReports() throws Exception {
		viewscheduleforblocked screen = open();
		// Opening recent reports passes only the doctor id, 1 for row 0.
		row(screen, 0).findViewById(R.id.lastreport).performClick();
		assertEquals(managerdoctorapprovalMainActivity.class.getName(), started(screen));
		assertEquals("1", pref("recentreport", "recentdoctorid"));
	}

	@Test
	public void drivingRouteNeedsAPlottedDoctor() throws Exception {
		viewscheduleforblocked screen = open();
		// Doctor 2 has no plotted location, so the screen shows a toast and starts nothing.
		row(screen, 1).findViewById(R.id.drivingroute).performClick();
		assertEquals("Plot doctor location before seeing driving route", lastToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		row(screen, 0).findViewById(R.id.drivingroute).performClick();
		Intent route = shadowOf(screen).getNextStartedActivity();
		// The route opens a maps intent whose daddr holds the doctor's stored latitude and
		// longitude to six decimals.
		assertEquals("http://maps.google.com/maps?daddr=12.970000,77.590000 (Getting doctors location...)", route.getData().toString());
	}

	@Test
	public void withoutManagersTheScreenCloses() {
		// There is no managers() call here: with the manager table empty, the screen warns and
		// finishes during setup.
		viewscheduleforblocked screen = Robolectric.setupActivity(viewscheduleforblocked.class);
		assertEquals("Please add managers before visiting", lastToast());
		assertTrue(screen.isFinishing());
	}
}
