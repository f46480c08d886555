/*
 * Covers planning chemist calls for the day held in the callplannerdate preference, and viewing
 * that day's chemist calls. The planner lists chemists mapped to a doctor and not yet planned that
 * day. The ticked ids pass through the add preference to the posting screen, which writes workplan
 * rows and returns to navigation. Reopening the planner afterwards shows the empty case and its
 * offer to map chemists. The view screen reads only chemist calls for the day and filters them
 * with the search box.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChemistScheduleTest extends AppTestBase {

	/**
	 * populateItems lays out the rows so getChildAt has views to return.
	 */
	private static String rowText(ListView list, int row, int id) {
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static Intent next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void plansTheMappedChemistsNotYetPlannedAndPostsThemAsTheDaysChemistCalls() throws Exception {
		prefs("logcheck", "id", "1");
		prefs("callplannerdate", "date", "2024-05-01");
		schrdulechemistvisitactivity planner = Robolectric.setupActivity(schrdulechemistvisitactivity.class);
		ListView list = planner.findViewById(R.id.listview);
		waitUntil("the chemists", () -> list.getAdapter() != null);
		// Only the chemist mapped to a doctor is offered.
		assertEquals(1, list.getAdapter().getCount());
		// The row shows the shop name and the doctor the chemist is mapped to.
		assertEquals("Shop name:APOLLO PHARMACY DR:ARUN MEHTA(560001)", rowText(list, 0, R.id.txtItemName));

		planner.findViewById(R.id.btnDone).performClick();
		assertEquals("Please select your schedule to continue", lastToast());

		list.getChildAt(0).performClick();
		// A search that hides the ticked chemist keeps it picked.
		((EditText) planner.findViewById(R.id.edtSearch)).setText("ZZZ");
		planner.findViewById(R.id.btnDone).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Want to continue with your schedule?", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		confirm.findViewById(R.id.ok).performClick();
		assertEquals(chemistscdulescreen.class.getName(), next(planner).getComponent().getClassName());
		// The single picked chemist id, 1, is passed through the add preference.
		assertEquals("1", pref("listofdoctorsadded", "add"));

		chemistscdulescreen post = Robolectric.setupActivity(chemistscdulescreen.class);
		waitUntil("the post", post::isFinishing);
		assertEquals("Appointment scheduled successfully...", lastToast());
		assertEquals("norretia.medlab.com.NavigationActivity", next(post).getComponent().getClassName());
		// Exactly one chemist call exists for chemist 1 on that day, so the post wrote no
		// duplicate.
		assertEquals("1", serverValue("SELECT COUNT(*) FROM workplan WHERE wp_rep_id = 1 AND wp_dc = 'C' AND wp_dc_id = 1"
				+ " AND wp_date = '2024-05-01'"));

		// Planned now, so the planner has nothing left for that day and offers the mapping.
		planner = Robolectric.setupActivity(schrdulechemistvisitactivity.class);
		// The confirm dialog stays the latest until the planner's empty answer arrives, so the
		// wait compares against it.
		waitUntil("the empty answer", () -> ShadowDialog.getLatestDialog() != confirm);
		Dialog mapping = ShadowDialog.getLatestDialog();
		assertEquals("NO CHEMIST HAS BEEN FOUND.WANT TO GO FOR CHEMIST MAPPING.",
				((TextView) mapping.findViewById(R.id.title)).getText().toString());
		mapping.findViewById(R.id.ok).performClick();
		assertEquals(addchemistwithdoctor.class.getName(), next(planner).getComponent().getClassName());
		// Leaving for mapping also closes the planner.
		assertTrue(planner.isFinishing());
	}

	@Test
	public void showsTheDaysChemistCallsVisitedOrPendingAndSearchesThem() throws Exception {
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus) VALUES"
				+ " (1, 1, 'C', '2024-05-02', '1'), (1, 2, 'C', '2024-05-02', '0'), (1, 1, 'D', '2024-05-02', '0')");
		prefs("logcheck", "id", "1");
		prefs("callplannerdate", "date", "2024-05-02");
		viewchemistschedule screen = Robolectric.setupActivity(viewchemistschedule.class);
		ListView list = screen.findViewById(R.id.listview);
		waitUntil("the calls", () -> list.getAdapter() != null);
		assertEquals("CHEMIST CALLS:2024-05-02", ((TextView) screen.findViewById(R.id.visitheading)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		// Attendance 1 shows as VISITED and 0 as PENDING.
		assertEquals("Shop name:APOLLO PHARMACY\n9833333333(560001)", rowText(list, 0, R.id.txtItemName));
		assertEquals("VISITED", rowText(list, 0, R.id.txtItemName0));
		assertEquals("Address:7 BRIGADE ROAD", rowText(list, 1, R.id.txtItemName2));
		assertEquals("PENDING", rowText(list, 1, R.id.txtItemName0));

		((TextView) screen.findViewById(R.id.edtSearch)).setText("wellness");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("PENDING", rowText(list, 0, R.id.txtItemName0));
	}

	@Test
	public void aDayWithNoChemistCallsClosesTheView() throws Exception {
		prefs("logcheck", "id", "1");
		prefs("callplannerdate", "date", "2024-05-03");
		viewchemistschedule screen = Robolectric.setupActivity(viewchemistschedule.class);
		// A day with no chemist calls shows a toast and finishes rather than showing an empty
		// list.
		waitUntil("the empty answer", screen::isFinishing);
		assertEquals("No chemist has been scheduled...", lastToast());
	}
}
