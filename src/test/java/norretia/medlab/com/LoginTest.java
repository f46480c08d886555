/*
 * Launches splashscreenforparents and checks its login by device id. It covers the prefs written
 * from the server, the place service it starts and where its two buttons lead. It also covers the
 * upload of pending offline visits and the dialogs for an unknown device, disabled location and no
 * network. loggedIn waits until the online button shows or the screen finishes, either of which
 * ends the login; dialogHeading reads the heading of the latest dialog.
 */
package norretia.medlab.com;

import static norretia.medlab.com.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher, splashscreenforparents: the login by device id and what the device's state shows. */
public class LoginTest extends AppTestBase {

	static splashscreenforparents loggedIn() throws InterruptedException {
		splashscreenforparents splash = Robolectric.setupActivity(splashscreenforparents.class);
		// A screen that finishes instead has gone another way, so the wait ends on either.
		waitUntil("the login", () -> splash.findViewById(R.id.poweredby).getVisibility() == View.VISIBLE
				|| splash.isFinishing());
		return splash;
	}

	static String dialogHeading() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.heading)).getText().toString();
	}

	@Test
	public void logsInByTheDeviceIdAndOffersOnlineAndOffline() throws Exception {
		splashscreenforparents splash = loggedIn();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.norretia).getVisibility());
		assertEquals("1", pref("logcheck", "id"));
		assertEquals("RAVI KUMAR", pref("logcheck", "repnamenow"));
		assertEquals(REP_DEVICE_ID, pref("logcheck", "imei"));
		assertEquals("3", pref("managercount", "cunttttt"));
		assertEquals("9876543210", pref("repprofile", "mobile"));
		assertEquals("9000000001", pref("support", "suportnu"));
		// V2 labels start on the day the V2 round starts; next month's plan is still open.
		assertEquals(HomeScreens.today().substring(0, 8) + "16", pref("monthendstart", "monthend"));
		assertEquals("0", pref("blockopenmonth", "block"));
		assertEquals(updateplaceservice.class.getName(),
				shadowOf(splash.getApplication()).getNextStartedService().getComponent().getClassName());

		// The norretia button leads offline; poweredby leads online and finishes the splash.
		splash.findViewById(R.id.norretia).performClick();
		assertEquals(offlinevisitpage.class.getName(), started(splash));
		splash.findViewById(R.id.poweredby).performClick();
		assertEquals(NavigationActivity.class.getName(), started(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void pendingOfflineVisitsAreReportedBeforeGoingOnline() throws Exception {
		// Doctor 3 is planned for today and marked visited, with feedback and joint-work id 1, in
		// the table the offline screens use.
		SQLiteDatabase db = new doctorlistforofflinework(RuntimeEnvironment.getApplication()).getWritableDatabase();
		OfflineVisitTest.offlineDoctor(db, "3", "KIRAN DAS", OfflineVisitTest.TODAY);
		ContentValues visit = new ContentValues();
		visit.put("drattendancestatus", "1");
		visit.put("drfeedback", "CLINIC CLOSED EARLY");
		visit.put("drjointid", "1");
		db.update("offlinedrlisttab1234567892s", visit, "drid=3", null);
		db.close();

		splashscreenforparents splash = loggedIn();
		assertEquals("PENDING OFFLINE CALLS", dialogHeading());
		// Confirming uploads the visit, and the splash finishes once done.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitUntil("the upload", splash::isFinishing);

		assertEquals("Doctor visited successfully...", lastToast());
		// The offline feedback lands on the server as the doctor's unavailable reason.
		assertEquals("CLINIC CLOSED EARLY", serverValue("SELECT drunavailablereason FROM workplan WHERE wp_rep_id = 1"
				+ " AND wp_dc_id = 3 AND wp_date = ? AND attendancestatus = '1'", OfflineVisitTest.TODAY));
		assertEquals("1", serverValue("SELECT jointworkby FROM workplan WHERE wp_dc_id = 3"));
		assertEquals(NavigationActivity.class.getName(), started(splash));
		// After the upload the offline database file is gone.
		assertFalse(splash.getDatabasePath(doctorlistforofflinework.DATABASE_NAME).exists());
	}

	@Test
	public void theDevicesStateShowsItsDialog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A device id the server doesn't know: ACCESS DENIED, and no login id is stored.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
		splashscreenforparents splash = Robolectric.setupActivity(splashscreenforparents.class);
		waitUntil("the answer", () -> ShadowDialog.getLatestDialog() != null);
		assertEquals("ACCESS DENIED", dialogHeading());
		assertNull(pref("logcheck", "id"));
		ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
		assertTrue(splash.isFinishing());

		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(REP_DEVICE_ID);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With both providers off the login succeeds, then LOCATION SERVICE is shown; its close
		// opens the location settings, which started() returns as an action because that intent
		// has no class.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		splash = loggedIn();
		assertEquals("LOCATION SERVICE", dialogHeading());
		ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(splash));
		assertTrue(splash.isFinishing());

		// With every network down, INTERNET shows at once without a wait; its close leads on to
		// LOCATION SERVICE because the providers are still off.
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		splash = Robolectric.setupActivity(splashscreenforparents.class);
		assertEquals("INTERNET", dialogHeading());
		ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
		assertEquals("LOCATION SERVICE", dialogHeading());
		ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(splash));
		assertTrue(splash.isFinishing());
	}
}
