/*
 * Checks the report screen for a call already marked visited. visitedCall seeds the workplan row
 * and the preferences reportfornowclass reads, then each test presses submitreport and reads the
 * report columns back.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VisitReportTest extends AppTestBase {

	/** A visited call of ARUN MEHTA (doctor 1) whose report is pending; its wp_id. */
	private static String visitedCall() {
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus) VALUES (1, 1, 'D', '2024-05-06', '1')");
		String wpId = serverValue("SELECT MAX(wp_id) FROM workplan");
		prefs("logcheck", "id", "1");
		prefs("reportnowdetails", "doctorid", "1");
		prefs("reportnowdetails", "reportdoctorname", "ARUN MEHTA(560001)");
		// reportdoctorid carries the call's wp_id, the row the report is written to.
		prefs("reportnowdetails", "reportdoctorid", wpId);
		return wpId;
	}

	@Test
	public void submitsTheReportAndTheCallCountsAsReported() throws Exception {
		String wpId = visitedCall();
		reportfornowclass screen = Robolectric.setupActivity(reportfornowclass.class);
		// The heading is "Dr:" followed by the stored reportdoctorname.
		assertEquals("Dr:ARUN MEHTA(560001)", ((TextView) screen.findViewById(R.id.reportdrname)).getText().toString());

		((EditText) screen.findViewById(R.id.reporttext)).setText("Discussed CALCIGEN dosage");
		screen.findViewById(R.id.submitreport).performClick();
		// The screen finishes once the submit completes, so finishing is the signal to wait for.
		waitUntil("the report", screen::isFinishing);

		assertEquals("Report submitted successfully...", lastToast());
		assertEquals("Discussed CALCIGEN dosage", serverValue("SELECT report FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("1", serverValue("SELECT reportstatus FROM workplan WHERE wp_id = ?", wpId));
	}

	@Test
	public void anEmptyReportIsNotSent() throws Exception {
		String wpId = visitedCall();
		reportfornowclass screen = Robolectric.setupActivity(reportfornowclass.class);

		// With the text left empty the check answers at once, so no wait precedes the toast
		// assertion, and the row keeps reportstatus 0.
		screen.findViewById(R.id.submitreport).performClick();

		assertEquals("Type doctor feedback...", lastToast());
		assertFalse(screen.isFinishing());
		assertEquals("0", serverValue("SELECT reportstatus FROM workplan WHERE wp_id = ?", wpId));
	}
}
