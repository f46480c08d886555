/*
 * Drives NavigationActivity, the home screen and its drawer, after HomeScreens writes the seed
 * rep's prefs and holds frames. open waits until the phone's manager table holds the three
 * managers the server keeps once the before-method removes ids above 3. Tests tap drawer items by
 * group and child. They then check the screen started, by class name or action, the prefs left
 * behind, the dialogs found by their heading, and the server rows or files written.
 */
package norretia.medlab.com;

import static norretia.medlab.com.HomeScreens.dialog;
import static norretia.medlab.com.HomeScreens.drawerItem;
import static norretia.medlab.com.HomeScreens.pickDate;
import static norretia.medlab.com.HomeScreens.started;
import static norretia.medlab.com.HomeScreens.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NavigationTest extends AppTestBase {

	@Before
	public void login() {
		HomeScreens.noFrames();
		HomeScreens.loggedIn();
		// Removes managers an earlier test added, such as id 4 in the sync test, so the count
		// open() waits for stays 3.
		serverExec("DELETE FROM manager WHERE id > 3");
	}

	private static NavigationActivity open() throws InterruptedException {
		NavigationActivity screen = Robolectric.setupActivity(NavigationActivity.class);
		HomeScreens.waitFor("the manager list", () -> HomeScreens.managers() == 3);
		return screen;
	}

	@Test
	public void anEmptyManagerListLeavesNoSpinnerUp() throws Exception {
		// The manager rows are copied aside and restored in finally, so later tests find the three
		// managers even if this one fails.
		serverExec("CREATE TABLE manager_kept AS SELECT * FROM manager");
		serverExec("DELETE FROM manager");
		try {
			Robolectric.setupActivity(NavigationActivity.class);
			// Passes once no progress dialog is showing; an empty list must still take the spinner
			// down.
			HomeScreens.waitFor("the manager list", () -> ShadowDialog.getShownDialogs().stream()
					.noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing()));
		} finally {
			serverExec("INSERT INTO manager SELECT * FROM manager_kept");
			serverExec("DROP TABLE manager_kept");
		}
	}

	@Test
	public void showsTheRepAndTheJointWorkAndSyncsTheManagers() throws Exception {
		prefs("jointworknames", "namesss", "Suresh Nair");
		NavigationActivity screen = open();
		assertEquals("RAVI KUMAR", ((TextView) screen.findViewById(R.id.repname)).getText().toString());
		// The joint-work name from the prefs is shown upper-cased behind the prefix.
		assertEquals("TODAY JOINT WORK WITH -SURESH NAIR",
				((TextView) screen.findViewById(R.id.marqueet)).getText().toString());
		assertEquals("Manager list added successfully", lastToast());
		assertEquals(updateplaceservice.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// With the version pref at 1 there is no update gate.
		assertNull(dialog("UPDATE PENDING"));

		// A fourth manager on the server; the item at group 6, child 0 syncs again, and the
		// phone's count must reach 4.
		serverExec("INSERT INTO manager (id, rep_name) VALUES (4, 'MEERA IYER')");
		drawerItem(screen, 6, 0);
		HomeScreens.waitFor("the refreshed list", () -> HomeScreens.managers() == 4);
	}

	@Test
	public void aNewerVersionOnTheServerHoldsTheAppUntilUpdated() throws Exception {
		// With the version pref at 2 instead of loggedIn's 1, UPDATE PENDING shows: ok only
		// toasts, and close finishes the screen.
		prefs("vercode", "version", "2");
		NavigationActivity screen = Robolectric.setupActivity(NavigationActivity.class);
		Dialog gate = dialog("UPDATE PENDING");
		gate.findViewById(R.id.ok).performClick();
		assertEquals("Visit play store for update", lastToast());
		gate.findViewById(R.id.close).performClick();
		assertEquals("UPDATE TO OPEN APPLICATION", lastToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void drawerItemsOpenTheirScreens() throws Exception {
		prefs("monyea", "mon", "3");
		prefs("monyea", "yea", "2030");
		NavigationActivity screen = open();
		String[][] items = { { "0", "0", "monthlytourplannn" }, { "0", "1", "expensepage" },
				{ "0", "2", "schrdulechemistvisitactivity" }, { "3", "0", "addchemistwithdoctor" },
				{ "4", "0", "addnewdoctorrr" }, { "4", "1", "addnewchemistttnew" }, { "7", "0", "tabforbirtan" },
				{ "8", "0", "contactus" } };
		// Each entry is group, child and screen; the message names the pair that failed.
		for (String[] item : items) {
			drawerItem(screen, Integer.parseInt(item[0]), Integer.parseInt(item[1]));
			assertEquals(item[0] + "/" + item[1], "norretia.medlab.com." + item[2], started(screen));
		}
		// The daily work report opens on this month (no leading zero); the tour plan on the
		// manager's month; the chemist planner on today.
		assertEquals("" + (Calendar.getInstance().get(Calendar.MONTH) + 1), pref("currentyearandmonth", "month"));
		assertEquals(today(), pref("callplannerdate", "date"));

		// Each choice in REPORT VIEW needs its own tap on the item to show the dialog again:
		// favourite opens the doctor-wise report, close the missed-doctor display.
		drawerItem(screen, 1, 1);
		dialog("REPORT VIEW").findViewById(R.id.favourite).performClick();
		assertEquals("norretia.medlab.com.doctorwisereportds", started(screen));
		drawerItem(screen, 1, 1);
		dialog("REPORT VIEW").findViewById(R.id.close).performClick();
		assertEquals("norretia.medlab.com.miseeddoctordisplay", started(screen));

		drawerItem(screen, 2, 0);
		// The picked date is stored in passssdateehead and the visit report opens.
		pickDate("2030-03-05");
		assertEquals("norretia.medlab.com.vistreporttynewflow", started(screen));
		assertEquals("2030-03-05", pref("passssdateehead", "passssdatee"));
	}

	@Test
	public void downloadsTheDoctorReportOfADateRange() throws Exception {
		// One visit on 2030-03-05, inside the range picked below.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus, reporteddate)"
				+ " VALUES (1, 2, 'D', '2030-03-05', '1', '2030-03-05 11:20:00')");
		NavigationActivity screen = open();
		drawerItem(screen, 1, 0);
		Dialog range = dialog("CHOOSE DATE TO DOWNLOAD EXCEL");
		// Before any date is picked, favourite only toasts the heading back.
		range.findViewById(R.id.favourite).performClick();
		assertEquals("CHOOSE DATE TO DOWNLOAD EXCEL", lastToast());

		// Close opens the start date's picker, and monthwise opens the end date's.
		range.findViewById(R.id.close).performClick();
		pickDate("2030-03-01");
		range.findViewById(R.id.monthwise).performClick();
		pickDate("2030-03-31");
		range.findViewById(R.id.favourite).performClick();
		HomeScreens.waitFor("the download", () -> "DOWNLOADED TO PHONE STORAGE SUCCESSFULLY".equals(lastToast()));

		// The file is named after the range, in a folder on external storage.
		File xls = new File(Environment.getExternalStorageDirectory(),
				"EXCEL REPORTING FOR DR/2030-03-01 TO 2030-03-31.xls");
		Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
		// Row 1, the first after the heading row, holds the doctor's name; column 4 the visit
		// date, column 5 the reported time.
		assertEquals("PRIYA SHAH", sheet.getCell(0, 1).getContents());
		assertEquals("2030-03-05", sheet.getCell(4, 1).getContents());
		assertEquals("2030-03-05 11:20:00", sheet.getCell(5, 1).getContents());
	}

	@Test
	public void aMissedDayIsReportedLateWithItsReason() throws Exception {
		NavigationActivity screen = open();
		// The past-date check compares against this server date, so it must be stored first.
		HomeScreens.waitFor("the server date", () -> today().equals(pref("storecurdate", "currentdatefromserver")));
		drawerItem(screen, 5, 0);
		pickDate(today());
		// Today is refused and nothing starts.
		assertEquals("CHOOSE A PAST DATE", lastToast());
		assertNull(started(screen));

		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
		drawerItem(screen, 5, 0);
		pickDate(day);
		Dialog reason = dialog("LATE REPORTING REASON");
		// An empty reason is refused.
		reason.findViewById(R.id.ok).performClick();
		assertEquals("TYPE REASON TO SUBMIT", lastToast());
		((EditText) reason.findViewById(R.id.title)).setText("VEHICLE BROKE DOWN");
		reason.findViewById(R.id.ok).performClick();
		assertEquals("norretia.medlab.com.viewscheduleforblocked", started(screen));
		assertEquals(day, pref("callplannerdate", "date"));
		assertEquals("VEHICLE BROKE DOWN", pref("latdatre", "reason"));
	}

	@Test
	public void logoutForgetsTheLoginAndEndsTheApp() throws Exception {
		// Set so that its removal by the logout can be checked.
		prefs("loginstatus", "moblogstatus", "1");
		NavigationActivity screen = open();
		// The earlier manager goes back in finally.
		SecurityManager before = System.getSecurityManager();
		// The app ends with System.exit(0): the test JVM must not.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Every other permission is allowed, including setting the earlier manager back.
			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			// The exception from checkExit is thrown out of the click, so the test gets control
			// back.
			drawerItem(screen, 9, 0);
			fail("the app went on after logout");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The logout removed the login status before exiting.
		assertNull(pref("loginstatus", "moblogstatus"));
		assertTrue(screen.isFinishing());
	}
}
