/*
 * Shows a month's list of doctors for the logged-in rep, each with place, days and an optional
 * favourite badge. onCreate takes year and month from the stored server date, or from the device
 * date when none is stored, and starts approveddoctor. That task only queues a Volley request. The
 * request's listener fills four parallel lists and sets callAdapter, or closes the screen when the
 * reply is empty. The destroyed flag, set in onDestroy, makes replies that arrive after the screen
 * is gone do nothing.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This month's missed doctors (downbothunavtest.php, status 0), the month taken from the server
 * date the dashboard stored (storecurdate/currentdatefromserver).
 */
public class miseeddoctordisplay extends Activity {

	String mystring, fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;
	ProgressDialog mProgressDialog;
	TextView reportheading;
	ListView reportlist;
	String month, year;
	/**
	 * Checked first by both Volley listeners, so a reply that arrives after onDestroy does not
	 * touch the dismissed dialog or dead views.
	 */
	boolean destroyed;
	/**
	 * These four lists are parallel: index i of each belongs to the same doctor. onResponse adds
	 * to all four together, and callAdapter reads them by the same position.
	 */
	ArrayList<String> doctorarray = new ArrayList<String>();
	ArrayList<String> placearray = new ArrayList<String>();
	ArrayList<String> daysarray = new ArrayList<String>();
	ArrayList<String> favouritearray = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.reportscreenlist);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		String currentdate = getApplicationContext().getSharedPreferences("storecurdate", Context.MODE_PRIVATE)
				.getString("currentdatefromserver", "0");
		// The default "0", or any value shorter than 7 characters, cannot hold a year and month,
		// so today's device date is formatted instead.
		if (currentdate.length() < 7) {
			currentdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		}
		// For a value in yyyy-MM-dd form, characters 0 to 3 are the year and 5 to 6 are the
		// two-digit month with its leading zero. Both go as-is into the heading and the request
		// URL.
		year = currentdate.substring(0, 4);
		month = currentdate.substring(5, 7);
		reportheading = (TextView) findViewById(R.id.reportheading);
		reportheading.setTypeface(tf);
		reportheading.setText("MISSED DR " + month + "-" + year);
		reportlist = (ListView) findViewById(R.id.reportlist);
		// The execute argument is ignored. The task builds and queues the request, and the results
		// arrive later in the Volley listeners.
		new approveddoctor().execute("");
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	void showToast(String message) {
		View toastRoot = getLayoutInflater().inflate(R.layout.fillallfield, null);
		TextView text = (TextView) toastRoot.findViewById(R.id.textView1);
		text.setText(message);
		text.setTypeface(tf);
		text.setTextColor(Color.WHITE);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(toastRoot);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(1000);
		toast.show();
	}

	/**
	 * Queues the request for the month's missed doctors; the listeners fill the list.
	 */
	class approveddoctor extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the dialog stays up until one of the listeners dismisses it.
			mProgressDialog = new ProgressDialog(miseeddoctordisplay.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			SharedPreferences cclogin = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
			// The rep id comes from the logcheck prefs, defaulting to "0". Month and year come
			// from onCreate, and status is always 0 here.
			String url = mystring + "downbothunavtest.php?repid=" + cclogin.getString("id", "0") + "&month=" + month
					+ "&year=" + year + "&status=0";
			JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
				@Override
				public void onResponse(JSONArray response) {
					// Returns before dismissing anything, because the dialog and list belong to an
					// activity that has already been destroyed.
					if (destroyed) {
						return;
					}
					mProgressDialog.dismiss();
					try {
						// Each element must carry doctor_name, area_name, days and favourite. A
						// missing key throws JSONException, which is caught below, and then no
						// adapter is set.
						for (int i = 0; i < response.length(); i++) {
							JSONObject person = (JSONObject) response.get(i);
							doctorarray.add("DR:" + person.getString("doctor_name"));
							placearray.add("PLACE:" + person.getString("area_name"));
							daysarray.add("DAYS:" + person.getString("days"));
							favouritearray.add(person.getString("favourite"));
						}
						// An empty array means nothing to show, so the user gets a toast and the
						// screen closes instead of showing an empty list.
						if (response.length() == 0) {
							showToast("No doctor has been found...");
							finish();
						} else {
							reportlist.setAdapter(new callAdapter());
						}
					} catch (JSONException e) {
						// The dialog was already dismissed before parsing, so only the toast is
						// needed here.
						showToast("Problem with internet...");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (destroyed) {
						return;
					}
					mProgressDialog.dismiss();
					showToast("Problem with internet...");
				}
			});
			// Goes onto the app's shared Volley queue. doInBackground returns right away, long
			// before any reply.
			AppController.getInstance().addToRequestQueue(req);
			return null;
		}
	}

	/**
	 * Maps each position to the same index in the four parallel lists. getCount follows
	 * doctorarray, which is filled in step with the others.
	 */
	class callAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return doctorarray.size();
		}

		@Override
		public Object getItem(int position) {
			return doctorarray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused. Every text and the badge visibility are set below each
			// time, so a reused row never keeps the previous doctor's values.
			View row = convertView;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.reportscreenrow, parent, false);
			}
			TextView doctor = (TextView) row.findViewById(R.id.reportdoctor);
			TextView hospital = (TextView) row.findViewById(R.id.reporthospital);
			TextView detail = (TextView) row.findViewById(R.id.reportdetail);
			TextView status = (TextView) row.findViewById(R.id.reportstatus);
			doctor.setTypeface(tf);
			hospital.setTypeface(tf);
			detail.setTypeface(tf);
			status.setTypeface(tf);
			doctor.setText(doctorarray.get(position));
			hospital.setText(placearray.get(position));
			detail.setText(daysarray.get(position));
			// "0" hides the badge with INVISIBLE, which keeps its space so rows stay aligned. Any
			// other value shows the FAVOURITE badge.
			if (favouritearray.get(position).equals("0")) {
				status.setVisibility(View.INVISIBLE);
			} else {
				status.setVisibility(View.VISIBLE);
				status.setBackgroundResource(R.drawable.reportscreen_missed);
				status.setText("FAVOURITE");
			}
			return row;
		}
	}
}
