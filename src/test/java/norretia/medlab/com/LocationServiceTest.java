/*
 * Starts updateplaceservice with and without a login id and reads, through the location manager's
 * shadow, how many listeners it registers and what a simulated GPS fix posts to the server's
 * repplace table.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class LocationServiceTest extends AppTestBase {

	private static LocationManager locations() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void postsTheRepsPlaceAndListensOnceHoweverOftenStarted() throws Exception {
		prefs("logcheck", "id", "1");
		ServiceController<updateplaceservice> service = Robolectric.buildService(updateplaceservice.class).create();
		// Two starts with different ids; one listener per provider afterwards shows the second
		// start registered nothing more.
		service.startCommand(0, 1);
		service.startCommand(0, 2);
		assertEquals(1, shadowOf(locations()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		assertEquals(1, shadowOf(locations()).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(12.9716);
		here.setLongitude(77.5946);
		// The fix reaches the server later than this call returns, hence the wait.
		shadowOf(locations()).simulateLocation(here);
		waitUntil("the posted place", () -> serverValue("SELECT latitude FROM repplace WHERE rep_id = 1") != null);
		assertEquals("12.9716", serverValue("SELECT latitude FROM repplace WHERE rep_id = 1"));
		assertEquals("77.5946", serverValue("SELECT longitude FROM repplace WHERE rep_id = 1"));
		// Exactly one row, so the fix was stored once.
		assertEquals("1", serverValue("SELECT COUNT(*) FROM repplace"));
	}

	@Test
	public void beforeTheLoginNothingIsListenedTo() {
		// No logcheck id is set here, so the service starts with no rep.
		Robolectric.buildService(updateplaceservice.class).create().startCommand(0, 1);
		assertEquals(0, shadowOf(locations()).getLocationUpdateListeners().size());
	}
}
