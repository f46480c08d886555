/*
 * Seeds three doctors in the phone's offline database and drives offlinecallplanneradddoctor. The
 * list labels a doctor already planned for today or pickable; each pick adds the id to the
 * listofdoctorsadded pref and counts on the send button. Send with a confirmation writes today's
 * date to the picked doctors and opens offlinevisitpage; with no pick, send only toasts and opens
 * the same page.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Scheduling offline doctors for today (offlinecallplanneradddoctor). */
public class OfflineCallPlannerTest extends AppTestBase {

	/** Doctor 1 planned for today, 2 visited on an earlier day, 3 never planned. */
	@Before
	public void offlineDoctors() {
		// offlineDoctor inserts a doctor with a scheduled date; doctor 2 is then marked visited
		// with feedback.
		SQLiteDatabase db = new doctorlistforofflinework(RuntimeEnvironment.getApplication()).getWritableDatabase();
		OfflineVisitTest.offlineDoctor(db, "1", "ARUN MEHTA", OfflineVisitTest.TODAY);
		OfflineVisitTest.offlineDoctor(db, "2", "PRIYA SHAH", "2020-01-01");
		OfflineVisitTest.offlineDoctor(db, "3", "KIRAN DAS", "NO DATE");
		ContentValues visited = new ContentValues();
		visited.put("drattendancestatus", "1");
		visited.put("drfeedback", "OLD VISIT");
		db.update("offlinedrlisttab1234567892s", visited, "drid=2", null);
		db.close();
	}

	static offlinecallplanneradddoctor open() throws InterruptedException {
		offlinecallplanneradddoctor planner = Robolectric.setupActivity(offlinecallplanneradddoctor.class);
		// The list adapter is set only once the doctors are loaded.
		waitUntil("the offline doctors", () -> planner.getListAdapter() != null);
		return planner;
	}

	static TextView label(offlinecallplanneradddoctor planner, int position) {
		ListAdapter adapter = planner.getListAdapter();
		// The row is built fresh, so its label shows the state the adapter holds now.
		View row = adapter.getView(position, null, planner.getListView());
		return (TextView) row.findViewById(R.id.datetime);
	}

	@Test
	public void schedulesPickedDoctorsForToday() throws Exception {
		offlinecallplanneradddoctor planner = open();
		assertEquals(3, planner.getListAdapter().getCount());
		// On opening, doctor 2's earlier visit is cleared to NO FEEDBACK and NO DATE, so it can be
		// picked again.
		assertEquals("NO FEEDBACK", OfflineVisitTest.local("drfeedback", "2"));
		assertEquals("NO DATE", OfflineVisitTest.local("drscheduleddate", "2"));
		TextView today = label(planner, 0);
		// Doctor 1, planned for today, can't be picked.
		assertEquals("CALL ADDED", today.getText().toString());
		today.performClick();
		assertEquals("Doctor has been scheduled already", lastToast());

		label(planner, 1).performClick();
		TextView third = label(planner, 2);
		assertEquals("CLICK TO SCHEDULE", third.getText().toString());
		third.performClick();
		// The second tap is refused, so the pref holds each id once: ",2,3,".
		third.performClick();
		assertEquals("Doctor has been added already...", lastToast());
		assertEquals(",2,3,", pref("listofdoctorsadded", "add"));
		// The send button shows how many doctors are picked.
		assertEquals("2", ((Button) planner.findViewById(R.id.send)).getText().toString());

		planner.findViewById(R.id.send).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("2 doctor has been scheduled want to continue.",
				((TextView) confirm.findViewById(R.id.title)).getText().toString());
		confirm.findViewById(R.id.ok).performClick();
		assertEquals("DOCTOR ADDED SUCCESSFULLY", lastToast());
		assertEquals(OfflineVisitTest.TODAY, OfflineVisitTest.local("drscheduleddate", "2"));
		assertEquals(OfflineVisitTest.TODAY, OfflineVisitTest.local("drscheduleddate", "3"));
		// The attendance is reset to 0 for the new visit.
		assertEquals("0", OfflineVisitTest.local("drattendancestatus", "2"));
		assertEquals(offlinevisitpage.class.getName(),
				shadowOf(planner).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sendingWithNoPickSchedulesNothing() throws Exception {
		offlinecallplanneradddoctor planner = open();
		planner.findViewById(R.id.send).performClick();
		assertEquals("No doctor has been scheduled...", lastToast());
		// Doctor 3 stays unscheduled.
		assertEquals("NO DATE", OfflineVisitTest.local("drscheduleddate", "3"));
		assertEquals(offlinevisitpage.class.getName(),
				shadowOf(planner).getNextStartedActivity().getComponent().getClassName());
	}
}
