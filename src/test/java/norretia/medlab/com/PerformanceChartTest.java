/*
 * Checks the performance chart screen, which loads the rep's figures for the current month from
 * the server workplan. It fills the screen's summary string fields, then makes its charts visible.
 * An unknown rep gets a "NO REPORT TO DISPLAY" toast, and the charts stay hidden.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PerformanceChartTest extends AppTestBase {

	@Test
	public void drawsTheMonthsFiguresFromTheServer() throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Rep 1 has three calls today: two attended, and one marked unavailable.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_date, attendancestatus, drunavailable) VALUES"
				+ " (1, 1, ?, '1', '0'), (1, 2, ?, '1', '0'), (1, 3, ?, '0', '1')", today, today, today);
		prefs("logcheck", "id", "1");
		prefs("logcheck", "repnamenow", "RAVI KUMAR");
		performancechart screen = Robolectric.setupActivity(performancechart.class);
		View last = screen.findViewById(R.id.chart13);
		// The last chart becoming visible shows that every figure has been set.
		waitUntil("the charts", () -> last.getVisibility() == View.VISIBLE);
		assertEquals("3/2", screen.totalcalls);
		assertEquals("2/2", screen.totalvisitedcalls);
		assertEquals("1/2", screen.totalmissedcalls);
		assertEquals("1/2", screen.favapproveddr);
		// The rep name comes from the "repnamenow" preference, not from the server.
		assertEquals("RAVI KUMAR", ((TextView) screen.findViewById(R.id.totalsale)).getText().toString());
	}

	@Test
	public void anUnknownRepGetsNoReport() throws Exception {
		// No workplan rows exist for rep 99.
		prefs("logcheck", "id", "99");
		performancechart screen = Robolectric.setupActivity(performancechart.class);
		waitUntil("the toast", () -> "NO REPORT TO DISPLAY".equals(lastToast()));
		assertEquals(View.GONE, screen.findViewById(R.id.chart1).getVisibility());
	}
}
