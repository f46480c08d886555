/*
 * Exercises the offline visit page, offlinevisitpage, and the offlieplotting screen it starts,
 * over the local table that doctorlistforofflinework opens. The setup marks doctors 1 and 2 as
 * planned for today, which makes them today's calls, and seeds two managers for the joint-visit
 * spinner. A visit goes from the dialog on a row to offlieplotting, which reads the last known
 * location and writes the attendance, feedback, joint manager and coordinates back into the local
 * row. The helpers seed rows, read one column back, open the page after its adapter exists, and
 * build row views. Other cases cover refused feedback, deleting a call, and uploading visited
 * calls to the server workplan.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The offline visit page over today's rows of the local doctor list, and offlieplotting. */
public class OfflineVisitTest extends AppTestBase {

	/**
	 * Formatted the same way as the scheduled-date column, so rows carrying this value count as
	 * today's calls.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** The seed's doctors 1 and 2 scheduled offline for today, 3 not; managers as the dashboard syncs them. */
	@Before
	public void offlineDay() {
		Context app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new doctorlistforofflinework(app).getWritableDatabase();
		offlineDoctor(db, "1", "ARUN MEHTA", TODAY);
		offlineDoctor(db, "2", "PRIYA SHAH", TODAY);
		offlineDoctor(db, "3", "KIRAN DAS", "NO DATE");
		// Manager order sets the spinner positions: position 1 is ANITA RAO, whose id "2" becomes
		// the joint id of a joint visit.
		SQLiteDatabase managers = new managersynclocalsqlite(app).getWritableDatabase();
		for (String[] m : new String[][]{{"SURESH NAIR", "1"}, {"ANITA RAO", "2"}}) {
			ContentValues cv = new ContentValues();
			cv.put("managername", m[0]);
			cv.put("managerid", m[1]);
			managers.insert("managersynclitetable", null, cv);
		}
		db.close();
		managers.close();
	}

	/**
	 * Writes a full row with fixed defaults: attendance "0", coordinates "0", and joint id "NO
	 * ID". The pincode is "56000" plus the id, so id "1" gives 560001.
	 */
	static void offlineDoctor(SQLiteDatabase db, String id, String name, String date) {
		ContentValues cv = new ContentValues();
		cv.put("drid", id);
		cv.put("drname", name);
		cv.put("drpincode", "56000" + id);
		cv.put("drqualifiaction", "MBBS");
		cv.put("drspecialist", "GENERAL");
		cv.put("draddress", id + " MG ROAD");
		cv.put("drdayspecific", "MONDAY");
		cv.put("drtimespecific", "10AM");
		cv.put("drhosname", "CLINIC " + id);
		cv.put("drscheduleddate", date);
		cv.put("drfeedback", "NO FEEDBACK");
		cv.put("drjointid", "NO ID");
		cv.put("drattendancestatus", "0");
		cv.put("drlat", "0");
		cv.put("drlong", "0");
		db.insert("offlinedrlisttab1234567892s", null, cv);
	}

	/**
	 * The column name is placed directly in the SQL, while the drid is bound. The method returns
	 * null when no row matches, and closes the database after the cursor closes.
	 */
	static String local(String column, String drid) {
		SQLiteDatabase db = new doctorlistforofflinework(RuntimeEnvironment.getApplication()).getReadableDatabase();
		try (Cursor c = db.rawQuery("SELECT " + column + " FROM offlinedrlisttab1234567892s WHERE drid=?", new String[]{drid})) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	/**
	 * The list fills after setup has returned, so the page is handed back only once the adapter
	 * exists.
	 */
	static offlinevisitpage open() throws InterruptedException {
		offlinevisitpage page = Robolectric.setupActivity(offlinevisitpage.class);
		ListView list = (ListView) page.findViewById(R.id.lvMain);
		waitUntil("today's calls", () -> list.getAdapter() != null);
		return page;
	}

	/**
	 * Builds a fresh view for the position from the adapter rather than reading a laid-out child.
	 */
	static View row(offlinevisitpage page, int position) {
		ListView list = (ListView) page.findViewById(R.id.lvMain);
		return list.getAdapter().getView(position, null, list);
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	@Test
	public void listsTodaysCallsAndRecordsAJointVisitWithItsLocation() throws Exception {
		offlinevisitpage page = open();
		// Only doctors 1 and 2 are scheduled for today, so two rows are listed.
		assertEquals(2, ((ListView) page.findViewById(R.id.lvMain)).getAdapter().getCount());
		View first = row(page, 0);
		assertEquals("DR:ARUN MEHTA(560001)", ((TextView) first.findViewById(R.id.tvDescr)).getText().toString());
		assertEquals("Not visited", ((TextView) first.findViewById(R.id.repname)).getText().toString());

		// Tapping the status of an unvisited row opens the visit dialog.
		first.findViewById(R.id.repname).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		click(box, R.id.joint);
		((Spinner) box.findViewById(R.id.spinner1)).setSelection(1);
		((EditText) box.findViewById(R.id.hosname)).setText("ASKED FOR SAMPLES");
		click(box, R.id.ok);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(offlieplotting.class.getName(), next.getComponent().getClassName());

		// The last known GPS location is set before offlieplotting is built, so the screen reads
		// it during setup.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.97);
		fix.setLongitude(77.59);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		offlieplotting plot = Robolectric.buildActivity(offlieplotting.class, next).setup().get();
		assertTrue(plot.isFinishing());
		assertEquals("Visit recorded offline...", lastToast());
		assertEquals("1", local("drattendancestatus", "1"));
		assertEquals("ASKED FOR SAMPLES", local("drfeedback", "1"));
		// Spinner position 1 is ANITA RAO, so the joint id stored is her manager id, "2".
		assertEquals("2", local("drjointid", "1"));
		// The coordinates are stored as text, so 12.97 reads back as "12.97".
		assertEquals("12.97", local("drlat", "1"));
		assertEquals("77.59", local("drlong", "1"));

		// The page is reopened so the row is rebuilt from the updated local table.
		page = open();
		assertEquals("Visited", ((TextView) row(page, 0).findViewById(R.id.repname)).getText().toString());
		row(page, 0).findViewById(R.id.repname).performClick();
		assertEquals("Already visited this call...", lastToast());
	}

	@Test
	public void aVisitNeedsFeedbackAndWithoutAFixKeepsZero() throws Exception {
		offlinevisitpage page = open();
		row(page, 1).findViewById(R.id.lastreport).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		// With the feedback box empty, OK only shows a toast: the dialog stays open and no screen
		// is started.
		click(box, R.id.ok);
		assertEquals("Type doctor feedback...", lastToast());
		assertTrue(box.isShowing());
		assertEquals(null, shadowOf(page).getNextStartedActivity());

		((EditText) box.findViewById(R.id.hosname)).setText("BUSY TODAY");
		click(box, R.id.ok);
		// Both providers are disabled so there is no location, and the seeded "0" coordinates stay
		// in place.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Robolectric.buildActivity(offlieplotting.class, shadowOf(page).getNextStartedActivity()).setup();
		assertEquals("1", local("drattendancestatus", "2"));
		// A visit that is not joint overwrites the seeded "NO ID" with "0".
		assertEquals("0", local("drjointid", "2"));
		assertEquals("0", local("drlat", "2"));
	}

	@Test
	public void deletesAnUnvisitedCallAndPlaysTheVisualAid() throws Exception {
		offlinevisitpage page = open();
		row(page, 1).findViewById(R.id.delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Want to delete this schedule?", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		click(confirm, R.id.ok);
		ListView list = (ListView) page.findViewById(R.id.lvMain);
		// Deleting resets the scheduled date to "NO DATE", which drops the call from today's list.
		waitUntil("the list without the call", () -> list.getAdapter().getCount() == 1);
		assertEquals("NO DATE", local("drscheduleddate", "2"));

		// The remaining row's visual aid button starts visvieweslide.
		row(page, 0).findViewById(R.id.lastrheport).performClick();
		assertEquals(visvieweslide.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uploadsTheVisitedCallsAndClearsTheOfflineList() throws Exception {
		// The upload sends its rows under rep id 1, which later queries match as wp_rep_id.
		prefs("logcheck", "id", "1");
		offlinevisitpage page = open();
		page.findViewById(R.id.senddd).performClick();
		assertEquals("Sorry no calls has been visited", lastToast());

		// Doctor 2 is marked visited directly in the local table, bypassing the dialog.
		ContentValues visit = new ContentValues();
		visit.put("drattendancestatus", "1");
		visit.put("drfeedback", "GOOD RESPONSE, SAMPLES GIVEN");
		visit.put("drjointid", "0");
		visit.put("drlat", "12.9");
		visit.put("drlong", "77.6");
		SQLiteDatabase db = new doctorlistforofflinework(page).getWritableDatabase();
		db.update("offlinedrlisttab1234567892s", visit, "drid=2", null);
		db.close();
		page.findViewById(R.id.senddd).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.ok);
		waitUntil("the upload", page::isFinishing);

		assertEquals("Doctor visited successfully...", lastToast());
		// The feedback list is comma-separated, so a comma in the feedback goes as a space.
		assertEquals("GOOD RESPONSE  SAMPLES GIVEN", serverValue("SELECT drunavailablereason FROM workplan WHERE wp_rep_id = 1"
				+ " AND wp_dc_id = 2 AND wp_date = ? AND attendancestatus = '1'", TODAY));
		assertEquals("12.9", serverValue("SELECT latitude FROM workplan WHERE wp_dc_id = 2 AND wp_date = ?", TODAY));
		// Doctor 1 was never visited, so no workplan row is written for it.
		assertEquals(null, serverValue("SELECT wp_id FROM workplan WHERE wp_dc_id = 1 AND wp_date = ?", TODAY));
		// After the upload, the whole local offline database file is gone.
		assertFalse(page.getDatabasePath(doctorlistforofflinework.DATABASE_NAME).exists());
	}
}
