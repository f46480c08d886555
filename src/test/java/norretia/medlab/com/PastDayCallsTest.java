/*
 * Checks the read-only screen of a past day's calls, visitforshowww. The day is picked through the
 * "callplannerdate" preference. The screen first requires a manager in the local manager table,
 * then lists the rep's server workplan rows for that day, joined with doctor details. A day with
 * no rows ends in a "No doctor has been found" toast.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PastDayCallsTest extends AppTestBase {

	@Before
	public void rep() {
		// The rep id selects whose workplan rows are read.
		prefs("logcheck", "id", "1");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsADaysCallsReadOnlyOnceManagersAreKnown() throws Exception {
		// Selects 2024-05-14 as the day to show.
		prefs("callplannerdate", "date", "2024-05-14");
		// A screen that finishes in onCreate goes no further.
		visitforshowww closed = Robolectric.buildActivity(visitforshowww.class).create().get();
		assertEquals("Please add managers before visiting", lastToast());
		assertTrue(closed.isFinishing());

		// One manager in the local table is enough to get past the check in onCreate.
		ContentValues manager = new ContentValues();
		manager.put("managername", "SURESH NAIR");
		manager.put("managerid", "1");
		new managersynclocalsqlite(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.insert("managersynclitetable", null, manager);
		// Rep 1 has two calls on 2024-05-14 and one on the 15th, so only two rows belong to the
		// chosen day.
		serverExec("INSERT INTO workplan (wp_id, wp_rep_id, wp_dc_id, wp_dc, wp_date) VALUES"
				+ " (201, 1, 1, 'D', '2024-05-14'), (202, 1, 3, 'D', '2024-05-14'), (203, 1, 2, 'D', '2024-05-15')");
		visitforshowww screen = Robolectric.setupActivity(visitforshowww.class);
		ListView list = screen.findViewById(R.id.lvMain);
		waitUntil("the day's calls", () -> list.getAdapter() != null);
		// Lays out the list's children so that getChildAt returns real rows.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		View first = list.getChildAt(0);
		assertEquals("DR:ARUN MEHTA(560001)", text(first, R.id.tvDescr));
		// This field shows the workplan id, 201, of the first call.
		assertEquals("201", text(first, R.id.tvPrice));
		assertEquals("Hos name-CITY CLINIC", text(first, R.id.hospitalname));
		assertEquals("12.97,77.59", text(first, R.id.mobilenoo));
		assertEquals("9811111111", text(first, R.id.docaddress));
		assertEquals("MBBS GENERAL", text(first, R.id.specilist));
		assertEquals("DR:KIRAN DAS(560003)", text(list.getChildAt(1), R.id.tvDescr));
		// A doctor without a mobile number shows the fixed "MOB NUMBER NOT GIVEN" text.
		assertEquals("MOB NUMBER NOT GIVEN", text(list.getChildAt(1), R.id.docaddress));

		// Selects a day with no workplan rows.
		prefs("callplannerdate", "date", "2024-05-16");
		Robolectric.setupActivity(visitforshowww.class);
		waitUntil("the empty day", () -> "No doctor has been found...".equals(lastToast()));
	}
}
