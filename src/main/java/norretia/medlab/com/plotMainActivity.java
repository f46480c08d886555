/*
 * Reads the doctor id from prefs, opens location settings if GPS is off, shows a wait dialog and
 * requests GPS updates. The first fix stops the updates, shows the coordinates and opens a yes/no
 * dialog. YES calls plot, which posts the doctor id, rep id and coordinates with Volley and
 * finishes on either reply; NO finishes at once. Cancelling the wait dialog also finishes, and
 * onDestroy removes the location updates on every exit path.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Plots the doctor in "dcplotid" (dcplotidvalue): waits for a GPS fix, shows it and, when the user
 * confirms, posts it as the doctor's place (plotdoctorlocation.php). The lists then show the doctor
 * as plotted. The lists' "GOOGLE MAP" choice and the edit icon open this screen, "USING GPS" opens
 * plotMainActivity22.
 */
public class plotMainActivity extends Activity implements LocationListener {

	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	ProgressDialog mProgressDialog;
	LocationManager locationManager;
	String doctorid;
	/**
	 * latitude and longitude hold the fix as text. They are set in onLocationChanged before YES
	 * can call plot, and plot's getParams reads them when Volley builds the request.
	 */
	String latitude;
	String longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.plotmainactivity);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		((TextView) findViewById(R.id.plotlocation)).setTypeface(tf);
		// Defaults to "0" when no doctor id was stored.
		doctorid = getSharedPreferences("dcplotid", MODE_PRIVATE).getString("dcplotidvalue", "0");
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The activity carries on after opening settings. Its GPS request below stays registered
		// and only gets a fix once GPS is switched on.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Please wait.....");
		// The wait dialog keeps the default cancelable setting, so Back cancels it and closes the
		// screen, since there is nothing to plot without a fix.
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		mProgressDialog.show();
		// A minimum time and distance of 0 ask for every fix, but onLocationChanged removes the
		// updates on the first one, so only that fix is used.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	@Override
	protected void onDestroy() {
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	public void onLocationChanged(Location location) {
		// Stops the updates first, so further fixes do not open more confirmation dialogs.
		locationManager.removeUpdates(this);
		mProgressDialog.dismiss();
		latitude = String.valueOf(location.getLatitude());
		longitude = String.valueOf(location.getLongitude());
		((TextView) findViewById(R.id.plotlocation)).setText("Latitude:" + latitude + "\nLongitude:" + longitude);
		final Dialog confirm = new Dialog(this);
		confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		confirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		confirm.setContentView(R.layout.confirmationbox);
		// Not cancelable, so the user has to answer YES or NO.
		confirm.setCancelable(false);
		TextView heading = (TextView) confirm.findViewById(R.id.heading);
		TextView title = (TextView) confirm.findViewById(R.id.title);
		Button yes = (Button) confirm.findViewById(R.id.ok);
		Button no = (Button) confirm.findViewById(R.id.close);
		heading.setTypeface(tf);
		title.setTypeface(tf);
		yes.setTypeface(tf);
		no.setTypeface(tf);
		heading.setText("PLOT DOCTOR");
		title.setText("Plot the doctor at this place?\nLatitude:" + latitude + "\nLongitude:" + longitude);
		yes.setText("YES");
		no.setText("NO");
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirm.dismiss();
				plot();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirm.dismiss();
				finish();
			}
		});
		confirm.show();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}

	/** Posts the fix as the doctor's place. */
	void plot() {
		// A fresh, non-cancelable dialog replaces the dismissed wait dialog, so the screen cannot
		// be left while the post is pending.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Please wait.....");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		StringRequest postRequest = new StringRequest(Request.Method.POST,
				getString(R.string.linkkk) + "plotdoctorlocation.php", new Response.Listener<String>() {
					// Any reply counts as success, and the response text is not checked.
					public void onResponse(String response) {
						mProgressDialog.dismiss();
						toast("Doctor place plotted successfully...");
						finish();
					}
				}, new Response.ErrorListener() {
					// A failed post also closes the screen, so the user starts over from the list
					// to try again.
					public void onErrorResponse(VolleyError error) {
						mProgressDialog.dismiss();
						toast("Problem with internet...");
						finish();
					}
				}) {
			// Volley calls this when it builds the POST body and sends the map as form fields. The
			// rep id comes from the logcheck prefs, defaulting to "0".
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", doctorid);
				params.put("repid", getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0"));
				params.put("latitude", latitude);
				params.put("longitude", longitude);
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(postRequest);
	}

	/**
	 * The toast uses the application context, so it can still show after finish() has been called
	 * on this activity.
	 */
	void toast(String message) {
		View root = getLayoutInflater().inflate(R.layout.fillallfield, null);
		TextView text = (TextView) root.findViewById(R.id.textView1);
		text.setText(message);
		text.setTypeface(tf);
		text.setTextColor(Color.WHITE);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(root);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
