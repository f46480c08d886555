/*
 * Checks the support screen and the report screens that read the rep's calls from the workplan
 * table. The @Before gives each test an empty workplan, and each test adds only its own calls
 * through call. The list helper waits for the screen's adapter, then has Robolectric lay out the
 * rows. The support tests go from the number through the confirm dialog to an ACTION_CALL intent.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ReportScreensTest extends AppTestBase {

	@Before
	public void rep() {
		prefs("logcheck", "id", "1");
		serverExec("DELETE FROM workplan");
		serverExec("UPDATE doctor SET favourite = CASE id WHEN 1 THEN '1' ELSE '0' END");
	}

	/** A doctor call of the seed rep: attended and unavailable flags as the visit page stores them. */
	private static void call(int doctor, String date, String attended, String unavailable) {
		// The bound parameters fill the doctor id, the date and the two flags; the rep is always 1
		// and wp_dc always 'D'.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus, drunavailable)"
				+ " VALUES (1, ?, 'D', ?, ?, ?)", doctor, date, attended, unavailable);
	}

	private static ListView list(Activity screen) throws InterruptedException {
		ListView list = screen.findViewById(R.id.reportlist);
		// The adapter is set only once the screen's load finishes, which waitUntil polls for.
		// populateItems then makes the list create its child rows so getChildAt returns them.
		waitUntil("the list", () -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSupportNumberAndCallsIt() {
		prefs("support", "suportnu", "9000000001");
		contactus screen = Robolectric.setupActivity(contactus.class);
		assertEquals("9000000001", text(screen.getWindow().getDecorView(), R.id.supportnumber));
		screen.findViewById(R.id.supportnumber).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("WANT TO CALL", text(confirm.getWindow().getDecorView(), R.id.title));
		confirm.findViewById(R.id.ok).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:9000000001", dial.getDataString());
	}

	@Test
	public void aMissingSupportNumberIsNotCalled() {
		// With no support number stored, the tap only toasts and starts no activity.
		contactus screen = Robolectric.setupActivity(contactus.class);
		screen.findViewById(R.id.supportnumber).performClick();
		assertEquals("NO NUMBER", lastToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void reportsThePickedDaysCallsVisitedMissedOrNotVisited() throws Exception {
		// Flags "1","0" show as VISITED, "1","1" as MISSED and "0","0" as NOT VISITED. The fourth
		// call falls on another day and is left out, so the picked day gives three rows.
		call(1, "2024-03-05", "1", "0");
		call(2, "2024-03-05", "1", "1");
		call(3, "2024-03-05", "0", "0");
		call(3, "2024-03-06", "1", "0");
		prefs("passssdateehead", "passssdatee", "2024-03-05");
		vistreporttynewflow screen = Robolectric.setupActivity(vistreporttynewflow.class);
		assertEquals("2024-03-05", text(screen.getWindow().getDecorView(), R.id.reportheading));
		ListView list = list(screen);
		assertEquals(3, list.getChildCount());
		assertEquals("DR:ARUN MEHTA(560001)", text(list.getChildAt(0), R.id.reportdoctor));
		assertEquals("Hos name-CITY CLINIC", text(list.getChildAt(0), R.id.reporthospital));
		assertEquals("MBBS GENERAL", text(list.getChildAt(0), R.id.reportdetail));
		assertEquals("VISITED", text(list.getChildAt(0), R.id.reportstatus));
		assertEquals("MISSED", text(list.getChildAt(1), R.id.reportstatus));
		assertEquals("NOT VISITED", text(list.getChildAt(2), R.id.reportstatus));
	}

	@Test
	public void aDayWithoutCallsSaysSoAndCloses() throws Exception {
		prefs("passssdateehead", "passssdatee", "2024-03-07");
		vistreporttynewflow screen = Robolectric.setupActivity(vistreporttynewflow.class);
		// A day without calls makes the screen toast and finish itself, so the test waits on
		// isFinishing instead of on a list.
		waitUntil("the answer", screen::isFinishing);
		assertEquals("No doctor has been found...", lastToast());
	}

	@Test
	public void listsThisMonthsMissedDoctors() throws Exception {
		// Only calls in the month of the stored server date count. Doctor 2's only unattended call
		// falls in the following month, so two doctors are listed: doctor 1, a favourite, and
		// doctor 3.
		call(1, "2024-03-04", "1", "0");
		call(1, "2024-03-05", "0", "0");
		call(2, "2024-03-05", "1", "0");
		call(2, "2024-04-02", "0", "0");
		call(3, "2024-03-06", "0", "0");
		call(3, "2024-03-07", "1", "1");
		prefs("storecurdate", "currentdatefromserver", "2024-03-15");
		miseeddoctordisplay screen = Robolectric.setupActivity(miseeddoctordisplay.class);
		ListView list = list(screen);
		assertEquals(2, list.getChildCount());
		View arun = list.getChildAt(0);
		assertEquals("DR:ARUN MEHTA", text(arun, R.id.reportdoctor));
		assertEquals("PLACE:4 BRIGADE ROAD", text(arun, R.id.reporthospital));
		assertEquals("DAYS:1", text(arun, R.id.reportdetail));
		assertEquals("FAVOURITE", text(arun, R.id.reportstatus));
		View kiran = list.getChildAt(1);
		assertEquals("DR:KIRAN DAS", text(kiran, R.id.reportdoctor));
		assertEquals("DAYS:0", text(kiran, R.id.reportdetail));
		// A doctor who is not a favourite keeps the status view in the row, but INVISIBLE instead
		// of showing text.
		assertEquals(View.INVISIBLE, kiran.findViewById(R.id.reportstatus).getVisibility());
	}

	@Test
	public void listsTodaysFavouriteCallsMetOrNotMet() throws Exception {
		// Doctors 1 and 3 are favourites here, and doctor 2 is not, so doctor 2's attended call
		// shows in neither list.
		serverExec("UPDATE doctor SET favourite = '1' WHERE id = 3");
		call(1, "2024-03-12", "1", "0");
		call(2, "2024-03-12", "1", "0");
		call(3, "2024-03-12", "0", "0");
		call(3, "2024-03-13", "1", "0");
		prefs("storecurdate", "currentdatefromserver", "2024-03-12");

		// The favstatus preference picks the list: "1" gives the favourites attended on the stored
		// date and "0" those not attended. Doctor 3's attended call on the next day does not move
		// it to the met list.
		prefs("favstatus", "status", "1");
		favclickfromdashb met = Robolectric.setupActivity(favclickfromdashb.class);
		ListView list = list(met);
		assertEquals(1, list.getChildCount());
		assertEquals("Dr:ARUN MEHTA(560001)", text(list.getChildAt(0), R.id.reportdoctor));
		assertEquals("MBBS GENERAL", text(list.getChildAt(0), R.id.reporthospital));
		assertEquals("HOSPITAL:CITY CLINIC", text(list.getChildAt(0), R.id.reportdetail));

		prefs("favstatus", "status", "0");
		favclickfromdashb notMet = Robolectric.setupActivity(favclickfromdashb.class);
		list = list(notMet);
		assertEquals(1, list.getChildCount());
		assertEquals("Dr:KIRAN DAS(560003)", text(list.getChildAt(0), R.id.reportdoctor));
		// A non-empty list keeps the screen open, unlike the empty-day report.
		assertFalse(notMet.isFinishing());
	}
}
