/*
 * Keeps sending the rep's location to the server while the rep is logged in. onStartCommand
 * registers one shared LocationListener on the GPS and network providers once a rep id exists.
 * Each fix is posted by sendplace when some network is connected and dropped otherwise.
 */
package norretia.medlab.com;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Started by NavigationActivity and at login (splashscreenforparents): once the rep is known
 * (logcheck/id), listens to the location providers and posts each fix to updaterepplace.php.
 * Every start after the first finds the listener registered and adds none.
 */
public class updateplaceservice extends Service {

	/**
	 * Both fields stay null until a start finds a logged-in rep; a non-null placeListener marks
	 * that registration is done.
	 */
	LocationManager locationManager;
	LocationListener placeListener;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String repid = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");
		// With no rep id ("0") nothing is registered, and the check runs again on the next start.
		if (placeListener == null && !repid.equals("0")) {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			placeListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// Offline fixes are skipped, not queued; the first fix after reconnecting is
					// sent.
					if (isConnectingToInternet()) {
						sendplace(location);
					}
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}
			};
			// The login's location request: every 4 s, 5 m apart.
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				// Only providers enabled at this moment are registered; one switched on later is
				// not picked up, since onProviderEnabled does nothing.
				if (locationManager.isProviderEnabled(provider)) {
					locationManager.requestLocationUpdates(provider, 4000, 5, placeListener);
				}
			}
		}
		// START_STICKY asks the system to restart the service after it is killed; the new instance
		// starts with null fields and registers again.
		return START_STICKY;
	}

	/**
	 * The body is ignored; a failed post is dropped and the next fix is sent as usual.
	 */
	void sendplace(final Location location) {
		StringRequest placeRequest = new StringRequest(Request.Method.POST,
				getResources().getString(R.string.linkkk) + "updaterepplace.php", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// The rep id is reread at send time, so each post carries the current login.
				params.put("rep_id", getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0"));
				params.put("latitude", "" + location.getLatitude());
				params.put("longitude", "" + location.getLongitude());
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(placeRequest);
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; with no connectivity service or no
	 * networks it returns false.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
