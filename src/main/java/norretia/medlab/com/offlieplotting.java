/*
 * onCreate first looks for a last known fix from GPS and then from the network, and stores it at
 * once on the first hit. Otherwise it asks the first enabled provider for one update and arms a
 * FIX_WAIT timer. The fix or the timer, whichever comes first, calls store. The stored flag lets
 * store run only once, and store writes the row, shows a toast and finishes. With no provider
 * enabled and no last fix, "0" is stored straight away.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records the offline visit offlinevisitpage prepared in prefs offlineupdate: takes a location fix
 * (GPS, else network; the last known one or a single update, else "0") and stores attendance,
 * feedback, joint manager and the fix in today's row of the doctor, then finishes.
 */
public class offlieplotting extends Activity implements LocationListener {

	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	LocationManager lm;
	ProgressDialog mProgressDialog;
	Handler handler = new Handler();
	/**
	 * Set by the first store call. Any later call from the timer or a late fix returns at once, so
	 * the row is written and the activity finished only once.
	 */
	boolean stored = false;

	/** With no fix within this time the visit is stored with "0". */
	static final int FIX_WAIT = 15000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String provider = null;
		// The order matters: GPS comes before network both for the last known fix and for the
		// provider that is asked for a new one.
		for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location last = lm.getLastKnownLocation(p);
			if (last != null) {
				store("" + last.getLatitude(), "" + last.getLongitude());
				return;
			}
			// Only the first enabled provider is kept. The loop still goes on, so the network's
			// last known fix is checked even when GPS was chosen.
			if (provider == null && lm.isProviderEnabled(p)) {
				provider = p;
			}
		}
		if (provider == null) {
			store("0", "0");
			return;
		}
		mProgressDialog = new ProgressDialog(offlieplotting.this);
		mProgressDialog.setMessage("Getting location.....");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		// With a null looper the single update is delivered on the calling thread's looper, which
		// is the main thread here, so store runs there.
		lm.requestSingleUpdate(provider, this, null);
		// After 15000 ms without a fix, the visit is stored with "0" for both coordinates.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				store("0", "0");
			}
		}, FIX_WAIT);
	}

	@Override
	public void onLocationChanged(Location location) {
		store("" + location.getLatitude(), "" + location.getLongitude());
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

	/** Updates today's offline row of offlineupdate/doctid, shows a toast and finishes. */
	void store(String latitude, String longitude) {
		if (stored) {
			return;
		}
		stored = true;
		// Cancels the pending location request and the timer, so neither can reach this activity
		// after it finishes.
		lm.removeUpdates(this);
		handler.removeCallbacksAndMessages(null);
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		SharedPreferences offlineupdate = getApplicationContext().getSharedPreferences("offlineupdate", MODE_PRIVATE);
		ContentValues cv = new ContentValues();
		// These defaults apply when a key was never written: status "1", feedback "NO FEEDBACK",
		// joint manager "0".
		cv.put("drattendancestatus", offlineupdate.getString("status", "1"));
		cv.put("drfeedback", offlineupdate.getString("feedback", "NO FEEDBACK"));
		cv.put("drjointid", offlineupdate.getString("jointch", "0"));
		cv.put("drlat", latitude);
		cv.put("drlong", longitude);
		// The device date in yyyy-MM-dd form must equal drscheduleddate. Only the doctor's row
		// scheduled for today is updated, and if no row matches nothing is written, though the
		// toast still shows.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		doctorlistforofflinework helper = new doctorlistforofflinework(offlieplotting.this);
		helper.getWritableDatabase().update("offlinedrlisttab1234567892s", cv,
				"drid=? AND drscheduleddate=?", new String[]{offlineupdate.getString("doctid", "0"), today});
		helper.close();

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.fillallfield, null);
		TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
		txtmsg.setText("Visit recorded offline...");
		txtmsg.setTypeface(tf);
		txtmsg.setTextColor(Color.WHITE);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Covers the case where the activity is destroyed before store ran, so no update or timer
		// stays registered.
		lm.removeUpdates(this);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
