/*
 * Drives the monthly work calendar screen (expensepage) under Robolectric for a logged-in rep,
 * with the current date pinned to 20 March 2030 and three leaveday rows seeded before each test.
 * Each test opens the screen through open() and finds a day through day(), which scans the grid
 * adapter for a visible cell tagged with that date. Tests then click, long-press or use the report
 * menu, and check toasts, server rows, cell backgrounds, started activities and the written
 * spreadsheet.
 */
package norretia.medlab.com;

import static norretia.medlab.com.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DailyWorkReportTest extends AppTestBase {

	@Before
	public void marchOf2030() {
		HomeScreens.loggedIn();
		// The date, year and month preferences all agree on March 2030. leaveday is cleared first,
		// so only the 5th (local), 6th (leave) and 21st (outstation) carry a type.
		prefs("storecurdate", "currentdatefromserver", "2030-03-20");
		prefs("currentyearandmonth", "year", "2030");
		prefs("currentyearandmonth", "month", "3");
		serverExec("DELETE FROM leaveday");
		serverExec("INSERT INTO leaveday (repid, leaveapplieddate, reason, expenses) VALUES"
				+ " (1, '2030-03-05', 'local', 'local'), (1, '2030-03-06', 'Urgent leave.', 'leave'),"
				+ " (1, '2030-03-21', 'outstation', 'outstation')");
	}

	private static expensepage open() throws InterruptedException {
		expensepage screen = Robolectric.setupActivity(expensepage.class);
		// The excel button becoming visible is the readiness signal, and every test relies on this
		// wait before it touches the grid or the report menu.
		waitUntil("the month", () -> screen.findViewById(R.id.excel).getVisibility() == View.VISIBLE);
		return screen;
	}

	/** The day's cell of the month grid (its tag is the date). */
	private static View day(expensepage screen, String date) {
		GridView grid = (GridView) screen.findViewById(R.id.calendar);
		// Each position is inflated fresh with a null convertView, so the returned cell is not the
		// one on screen. Clicks on it act through whatever listeners the adapter attached.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.calendar_day_gridcell);
			// Hidden cells that carry the same date tag are skipped, so only the shown cell for
			// that date is returned.
			if (date.equals(cell.getTag()) && cell.getVisibility() == View.VISIBLE) {
				return cell;
			}
		}
		throw new AssertionError("no cell " + date);
	}

	@Test
	public void showsTheMonthsDayTypes() throws Exception {
		expensepage screen = open();
		assertEquals("March 2030", ((TextView) screen.findViewById(R.id.currentMonth)).getText().toString());
		// getCreatedFromResId reports the drawable a background was built from, so the seeded
		// local day must use R.drawable.local and the leave day R.drawable.leavereport.
		assertEquals(R.drawable.local, shadowOf(day(screen, "2030-03-05").getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.leavereport, shadowOf(day(screen, "2030-03-06").getBackground()).getCreatedFromResId());
	}

	@Test
	public void aDayWithoutWorkTakesItsWorkType() throws Exception {
		expensepage screen = open();
		// The 20th is the pinned current date and has no leaveday row, so a click asks for a work
		// type instead of opening calls.
		day(screen, "2030-03-20").performClick();
		Dialog type = HomeScreens.dialog("Choose your type of work?");
		type.findViewById(R.id.exstation).performClick();
		waitUntil("the work type", () -> "Applied successfully..".equals(lastToast()));
		assertEquals("exstation", serverValue("SELECT expenses FROM leaveday WHERE leaveapplieddate = '2030-03-20'"));
		waitUntil("the coloured day",
				() -> shadowOf(day(screen, "2030-03-20").getBackground()).getCreatedFromResId() == R.drawable.exstation);
		custnewpincodepincode22sqlieforbulksms days = new custnewpincodepincode22sqlieforbulksms(screen);
		// The expected 4 matches the three seeded days plus the 20th that was just typed.
		assertEquals(4, DatabaseUtils.queryNumEntries(days.getReadableDatabase(), "sqlieforhomeworktabl1e"));
		days.close();
	}

	@Test
	public void aLongPressStoresTheDaysFeedback() throws Exception {
		expensepage screen = open();
		day(screen, "2030-03-12").performLongClick();
		Dialog feedback = HomeScreens.dialog("REASON FOR FEEDBACK");
		// Pressing OK while the reason is still empty only raises a prompt toast. The text is then
		// typed and OK is pressed again.
		feedback.findViewById(R.id.ok).performClick();
		assertEquals("TYPE REASON TO SUBMIT", lastToast());
		((EditText) feedback.findViewById(R.id.title)).setText("HOSPITAL STRIKE, FEW DOCTORS MET");
		feedback.findViewById(R.id.ok).performClick();
		waitUntil("the feedback", () -> "REASON APPLIED SUCCESSFULLY".equals(lastToast()));
		assertEquals("HOSPITAL STRIKE, FEW DOCTORS MET",
				serverValue("SELECT reason FROM dayfeedback WHERE repid = 1 AND feedbackdate = '2030-03-12'"));
	}

	@Test
	public void pastFutureAndWorkingDaysOpenTheirCalls() throws Exception {
		expensepage screen = open();
		// The 5th lies before the pinned 20th and has a type, so it opens visitforshowww and
		// stores schedule type "1" with the clicked date.
		day(screen, "2030-03-05").performClick();
		assertEquals("norretia.medlab.com.visitforshowww", started(screen));
		assertEquals("1", pref("typeofschedule", "type"));
		assertEquals("2030-03-05", pref("callplannerdate", "date"));
		day(screen, "2030-03-21").performClick();
		assertEquals("norretia.medlab.com.visitforshowww", started(screen));
		// Once the current day has a type and the screen is reopened, that same day opens
		// viewschedulle instead of the work-type dialog.
		serverExec("INSERT INTO leaveday (repid, leaveapplieddate, reason, expenses) VALUES (1, '2030-03-20', 'local', 'local')");
		expensepage again = open();
		day(again, "2030-03-20").performClick();
		assertEquals("norretia.medlab.com.viewschedulle", started(again));
	}

	@Test
	public void theChemistReportShowsWhenEachCallWasScheduled() throws Exception {
		serverExec("DELETE FROM workplan");
		// The only workplan row is one chemist call ('C'), scheduled on the 7th and reported on
		// the 8th.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus, reporteddate) VALUES"
				+ " (1, 1, 'C', '2030-03-07', '1', '2030-03-08 10:15:00')");
		expensepage screen = open();
		screen.findViewById(R.id.excel).performClick();
		// The report menu is a popup window whose children are TextViews. They are searched by
		// label, and the last match is kept.
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View item = null;
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (((TextView) menu.getChildAt(i)).getText().toString().equals("DOWNLOAD CH VISITED REPORT")) {
				item = menu.getChildAt(i);
			}
		}
		assertNotNull(item);
		item.performClick();
		waitUntil("the report", () -> "DOWNLOADED TO PHONE STORAGE SUCCESSFULLY".equals(lastToast()));
		// The file name carries the shown month and year. Row 1 holds the seeded call, with the
		// chemist name in column 0, the scheduled date in column 4 and the reported timestamp in
		// column 5.
		Sheet sheet = Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(),
				"EXCEL REPORTING FOR DR/CH-March-2030.xls")).getSheet(0);
		assertEquals("APOLLO PHARMACY", sheet.getCell(0, 1).getContents());
		assertEquals("2030-03-07", sheet.getCell(4, 1).getContents());
		assertEquals("2030-03-08 10:15:00", sheet.getCell(5, 1).getContents());
	}
}
