/*
 * Checks plotting a doctor's location from the approved doctor list, managerappdoctorlistt. The
 * list starts plotMainActivity22 for an unplotted doctor, or plotMainActivity for an approved
 * edit, and stores the doctor id in "dcplotid". The helper plotAt runs whichever screen was
 * started: it delivers a GPS location, waits for the PLOT DOCTOR dialog showing that latitude, and
 * confirms. The server doctor row then holds the coordinates, and the list refuses a second plot.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PlotDoctorTest extends AppTestBase {

	@Before
	public void rep() {
		prefs("logcheck", "id", "1");
	}

	/** Runs the plot screen the list started: a GPS fix at latitude, longitude, then YES. */
	static plotMainActivity plotAt(Intent started, double latitude, double longitude) throws InterruptedException {
		// Builds the same class the intent names; plotMainActivity22 is accepted here as a kind of
		// plotMainActivity.
		Class<? extends plotMainActivity> kind = started.getComponent().getClassName().endsWith("22")
				? plotMainActivity22.class : plotMainActivity.class;
		plotMainActivity screen = Robolectric.buildActivity(kind, started).setup().get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(5);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation pushes the location to the screen's listeners, rather than only setting
		// a last known value.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		// Waits until the dialog title shows this latitude, e.g. "Latitude:12.9352", so that an
		// earlier dialog is not mistaken for the confirmation.
		waitUntil("the fix", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.heading) != null
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString()
						.contains("Latitude:" + latitude));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("PLOT DOCTOR", ((TextView) confirm.findViewById(R.id.heading)).getText().toString());
		confirm.findViewById(R.id.ok).performClick();
		waitUntil("the plot", screen::isFinishing);
		assertEquals("Doctor place plotted successfully...", lastToast());
		return screen;
	}

	@Test
	public void plotsTheDoctorAtTheGpsFix() throws Exception {
		managerappdoctorlistt list = DoctorListTest.open(managerappdoctorlistt.class);
		DoctorListTest.row(list, "PRIYA SHAH").findViewById(R.id.plot).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		// The choice dialog's close button is labelled "USING GPS" and is what starts the GPS
		// plot.
		assertEquals("USING GPS", ((TextView) choice.findViewById(R.id.close)).getText().toString());
		choice.findViewById(R.id.close).performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(plotMainActivity22.class.getName(), started.getComponent().getClassName());
		// The id of the doctor being plotted, here 2, is handed over through preferences.
		assertEquals("2", pref("dcplotid", "dcplotidvalue"));

		plotAt(started, 12.9352, 77.6245);
		assertEquals("12.9352", serverValue("SELECT dr_latitude FROM doctor WHERE id = 2"));
		assertEquals("77.6245", serverValue("SELECT dr_longitude FROM doctor WHERE id = 2"));

		// The list is reopened so it reads the stored coordinates.
		list = DoctorListTest.open(managerappdoctorlistt.class);
		DoctorListTest.row(list, "PRIYA SHAH").findViewById(R.id.plot).performClick();
		assertEquals("Doctor place has been plotted already.", lastToast());
	}

	@Test
	public void anApprovedEditPlotsTheDoctorAgain() throws Exception {
		// A doctor with an approved edit request can be plotted again, which shows the edit icon.
		serverExec("UPDATE doctor SET applyforedit = '1', managerapprovestatus = '1' WHERE id = 1");
		managerappdoctorlistt list = DoctorListTest.open(managerappdoctorlistt.class);
		View edit = DoctorListTest.row(list, "ARUN MEHTA").findViewById(R.id.imageview);
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(plotMainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("1", pref("dcplotid", "dcplotidvalue"));
		// The doctor details are stored as one newline-joined preference for the plot screen.
		assertEquals("ARUN MEHTA(560001)\nMBBS GENERAL\n9811111111\n4 BRIGADE ROAD", pref("fulldoctordetails", "dname"));

		plotAt(started, 12.9719, 77.5937);
		assertEquals("12.9719", serverValue("SELECT dr_latitude FROM doctor WHERE id = 1"));
		// Plotting clears applyforedit, so the edit icon is hidden on the next load.
		assertEquals("0", serverValue("SELECT applyforedit FROM doctor WHERE id = 1"));

		list = DoctorListTest.open(managerappdoctorlistt.class);
		assertEquals(View.INVISIBLE, DoctorListTest.row(list, "ARUN MEHTA").findViewById(R.id.imageview).getVisibility());
		assertEquals("0", DoctorListTest.text(DoctorListTest.row(list, "ARUN MEHTA"), R.id.oldlong));
	}
}
