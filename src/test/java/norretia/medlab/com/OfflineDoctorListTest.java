/*
 * Drives the offline doctor list screen, smssendingreport, under Robolectric against rows seeded
 * into the local offline table through doctorlistforofflinework. Each case writes its rows, opens
 * the screen, then waits for the list adapter, because the rows only appear after the screen has
 * loaded them. The cases check which doctors are listed and how their dates are kept, that a
 * search typed early is accepted, and what happens when the local list is empty. That last path
 * shows a dialog, then either a login prompt or a start of managerappdoctorlistt, depending on the
 * stored "logcheck" id.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The offline doctor list (smssendingreport). */
public class OfflineDoctorListTest extends AppTestBase {

	@Test
	public void listsTheDoctorsNotPlannedTodayAndKeepsTheDaysPlan() throws Exception {
		// Three doctors are seeded: one planned for today, one with a past date, one with the "NO
		// DATE" marker.
		SQLiteDatabase db = new doctorlistforofflinework(RuntimeEnvironment.getApplication()).getWritableDatabase();
		OfflineVisitTest.offlineDoctor(db, "1", "ARUN MEHTA", OfflineVisitTest.TODAY);
		OfflineVisitTest.offlineDoctor(db, "2", "PRIYA SHAH", "2020-01-01");
		OfflineVisitTest.offlineDoctor(db, "3", "KIRAN DAS", "NO DATE");
		db.close();
		smssendingreport screen = Robolectric.setupActivity(smssendingreport.class);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		waitUntil("the offline doctors", () -> list.getAdapter() != null);

		// Only doctors 2 and 3 are listed, so the doctor already planned for today is left out.
		assertEquals(2, list.getAdapter().getCount());
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtItemName);
		// The pincode is "56000" plus the id, so doctor 2 shows as "(560002)".
		assertTrue(first.getText().toString().startsWith("DR:PRIYA SHAH(560002)\nQualification:MBBS"));
		// Doctor 1 keeps today's date, while doctor 2's past date "2020-01-01" has been reset to
		// "NO DATE".
		assertEquals(OfflineVisitTest.TODAY, OfflineVisitTest.local("drscheduleddate", "1"));
		assertEquals("NO DATE", OfflineVisitTest.local("drscheduleddate", "2"));
	}

	@Test
	public void takesASearchTypedBeforeTheListHasLoaded() {
		// The activity is only created, not resumed, so the adapter is not yet set when the search
		// text arrives; the case passes if setting the text throws nothing.
		smssendingreport screen = Robolectric.buildActivity(smssendingreport.class).create().get();
		((EditText) screen.findViewById(R.id.edtSearch)).setText("PRIYA");
	}

	@Test
	public void anEmptyListLeadsToTheOnlineDoctorListWhichFillsIt() throws Exception {
		// With no local rows, the screen opens the "DOCTOR UNAVAILABLE" dialog at once.
		smssendingreport screen = Robolectric.setupActivity(smssendingreport.class);
		Dialog empty = ShadowDialog.getLatestDialog();
		assertEquals("DOCTOR UNAVAILABLE", ((TextView) empty.findViewById(R.id.heading)).getText().toString());
		// With no "logcheck" id stored, OK leads to the login prompt instead of the online list.
		empty.findViewById(R.id.ok).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertEquals("You have to login first using internet in order to use this application.",
				((TextView) login.findViewById(R.id.title)).getText().toString());

		// Once a rep id is stored, the same OK starts managerappdoctorlistt and closes this
		// screen.
		prefs("logcheck", "id", "1");
		screen = Robolectric.setupActivity(smssendingreport.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(managerappdoctorlistt.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// The approved doctor list stores its doctors for offline use.
		DoctorListTest.open(managerappdoctorlistt.class);
		ListView list = (ListView) Robolectric.setupActivity(smssendingreport.class).findViewById(R.id.listview);
		waitUntil("the offline doctors", () -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
	}
}
