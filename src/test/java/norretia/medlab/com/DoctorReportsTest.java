/*
 * Checks the report screens: doctorwisereportds lists doctors, and only the favourites when
 * started from the doctor list's fav button. managerdoctorapprovalMainActivity shows one doctor's
 * recent reported calls, and lastmonthreportview shows the rep's own recent reports. report seeds
 * a reported workplan row dated daysAgo days back, plus one slideshown row per product tied to the
 * newest workplan id. rows waits for a non-empty lvMain list and lays it out.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DoctorReportsTest extends AppTestBase {

	@Before
	public void rep() {
		prefs("logcheck", "id", "1");
	}

	/** Waits for the screen's list (id lvMain) and lays out its rows. */
	static ListView rows(Activity screen) throws InterruptedException {
		ListView list = screen.findViewById(R.id.lvMain);
		// Only non-empty lists end the wait; the no-report case is checked through its toast
		// instead.
		waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A reported doctor call of rep on the day daysAgo days before today, with the products shown in it. */
	static void report(int rep, int doctor, int daysAgo, String time, String feedback, String pob, int... products) {
		// The product is computed in long, e.g. 60 days is 5,184,000,000 ms, which is beyond int
		// range.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus, drunavailablereason, pobvalue,"
				+ " reporteddate, reportedtime) VALUES (?, ?, 'D', ?, '1', ?, ?, ?, ?)", rep, doctor, day, feedback, pob, day, time);
		for (int product : products) {
			// MAX(wp_id) ties each product to the workplan row just inserted.
			serverExec("INSERT INTO slideshown (wpid, dc_id, productid) SELECT MAX(wp_id), ?, ? FROM workplan", doctor, product);
		}
	}

	@Test
	public void favouritesListTheFavouriteDoctorsAndOpenTheirReports() throws Exception {
		managerappdoctorlistt list = DoctorListTest.open(managerappdoctorlistt.class);
		list.findViewById(R.id.fav).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(doctorwisereportds.class.getName(), next.getComponent().getClassName());
		assertTrue(list.isFinishing());

		// The screen is built with the started intent so it sees what the fav click passed.
		doctorwisereportds favourites = Robolectric.buildActivity(doctorwisereportds.class, next).setup().get();
		ListView doctors = rows(favourites);
		// Only ARUN is a favourite.
		assertEquals(1, doctors.getAdapter().getCount());
		assertEquals("Dr:ARUN MEHTA(560001)", text(doctors.getChildAt(0), R.id.drname));
		assertEquals("MBBS GENERAL", text(doctors.getChildAt(0), R.id.drqualification));
		assertEquals("HOSPITAL:CITY CLINIC", text(doctors.getChildAt(0), R.id.drhospital));
		shadowOf(doctors).performItemClick(0);
		assertEquals(managerdoctorapprovalMainActivity.class.getName(),
				shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
		// Clicking a doctor stores its id and name for the recent report screen.
		assertEquals("1", pref("recentreport", "recentdoctorid"));
		assertEquals("ARUN MEHTA(560001)", pref("recentreport", "recentdocname"));

		// Outside the favourite mode every doctor is listed.
		prefs("fav", "fav2", "2");
		assertEquals(2, rows(Robolectric.setupActivity(doctorwisereportds.class)).getAdapter().getCount());
	}

	@Test
	public void showsTheDoctorsRecentReportsByWhoReportedThem() throws Exception {
		// Reps 1 and 2 both report doctor 1; the third report is for doctor 2 and must not be
		// listed.
		report(1, 1, 3, "10:30:00", "DISCUSSED CALCIUM DOSE", "500", 1, 3);
		report(2, 1, 5, "16:00:00", "asked for samples", "0", 2);
		report(1, 2, 1, "11:00:00", "OTHER DOCTOR", "0", 3);
		prefs("recentreport", "recentdoctorid", "1");
		prefs("recentreport", "recentdocname", "ARUN MEHTA(560001)");
		managerdoctorapprovalMainActivity screen = Robolectric.setupActivity(managerdoctorapprovalMainActivity.class);
		ListView reports = rows(screen);
		assertEquals("Dr:ARUN MEHTA(560001)", ((TextView) screen.findViewById(R.id.commentheading)).getText().toString());
		assertEquals(2, reports.getAdapter().getCount());
		View mine = reports.getChildAt(0);
		// The logged-in rep's report is labelled ME and rep 2's BPM; feedback is upper-cased and
		// the shown products are joined after "PROMOTED PRO - ".
		assertEquals("ME\nPOB VALUE : 500", text(mine, R.id.tvDescr));
		assertEquals("DISCUSSED CALCIUM DOSE\nPROMOTED PRO - CALCIGEN 500, GASTROFIX", text(mine, R.id.hospitalname));
		assertEquals("ME review.", text(mine, R.id.docaddress));
		assertTrue(text(mine, R.id.specilist).endsWith("\n10:30:00"));
		View other = reports.getChildAt(1);
		assertEquals("BPM\nPOB VALUE : 0", text(other, R.id.tvDescr));
		assertEquals("ASKED FOR SAMPLES\nPROMOTED PRO - NEUROVIT", text(other, R.id.hospitalname));
		// The local report table holds the same 2 reports.
		assertEquals(2, new DbHelperreportview(screen).getProfilesCount());
	}

	@Test
	public void saysSoWhenTheDoctorHasNoReports() throws Exception {
		prefs("recentreport", "recentdoctorid", "40");
		managerdoctorapprovalMainActivity screen = Robolectric.setupActivity(managerdoctorapprovalMainActivity.class);
		waitUntil("the answer", () -> "No recent report...".equals(lastToast()));
		// With no reports the screen sets no adapter.
		assertEquals(null, ((ListView) screen.findViewById(R.id.lvMain)).getAdapter());
	}

	@Test
	public void lastMonthReportViewShowsTheRepsLast45Days() throws Exception {
		// Rep 5 has one report 10 days back; the 60-day one falls outside the 45 days and the
		// 2-day one belongs to rep 2, leaving one row.
		prefs("logcheck", "id", "5");
		report(5, 2, 10, "09:15:00", "PRESCRIBING", "0");
		report(5, 3, 60, "09:15:00", "TOO OLD", "0");
		report(2, 3, 2, "09:15:00", "ANOTHER REP", "0");
		lastmonthreportview screen = Robolectric.setupActivity(lastmonthreportview.class);
		ListView reports = rows(screen);
		assertEquals(1, reports.getAdapter().getCount());
		View row = reports.getChildAt(0);
		assertEquals("DR:PRIYA SHAH(560002) Qualifi:MD\nAddress:9 CHURCH STREET\nFeedback:PRESCRIBING", text(row, R.id.tvDescr));
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 10 * 86400000L));
		assertEquals("Reported date:" + day, text(row, R.id.specilist));
	}
}
