/*
 * Lists today's favourite doctor calls in one state, either met or not met. The server date comes
 * from "storecurdate", the state from "favstatus" and the rep id from "logcheck". One queued
 * request's listener filters the calls into three parallel lists, which the adapter reads by the
 * same position. The destroyed flag makes the listeners do nothing once the activity is gone. An
 * empty result closes the screen, while failures leave it open with a toast.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's favourite doctor calls (showfuturedayvis.php for the server date), met when
 * favstatus/status is "1" or not met when it is "0": the dashboard's favourite counts.
 */
public class favclickfromdashb extends Activity {

	/**
	 * mystring is the server base URL, and fontPath is the asset used for all the text.
	 */
	String mystring, fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;
	ProgressDialog mProgressDialog;
	TextView reportheading;
	ListView reportlist;
	/**
	 * dateee is the stored server date, "0" if none was saved. A status of "1" asks for met calls,
	 * and any other value asks for not-met calls.
	 */
	String dateee, status;
	/**
	 * Set in onDestroy and checked first by both listeners, so a late response does not touch the
	 * dialog or the views.
	 */
	boolean destroyed;
	/**
	 * The three lists grow together, one entry each per kept doctor, so index i in all three
	 * describes the same doctor.
	 */
	ArrayList<String> doctorarray = new ArrayList<String>();
	ArrayList<String> hospitalarray = new ArrayList<String>();
	ArrayList<String> specialistarray = new ArrayList<String>();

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
		dateee = getApplicationContext().getSharedPreferences("storecurdate", Context.MODE_PRIVATE)
				.getString("currentdatefromserver", "0");
		status = getApplicationContext().getSharedPreferences("favstatus", Context.MODE_PRIVATE)
				.getString("status", "0");
		reportheading = (TextView) findViewById(R.id.reportheading);
		reportheading.setTypeface(tf);
		// The heading uses the same status test as the filter in the listener, so the title always
		// matches the rows shown.
		reportheading.setText(status.equals("1") ? "FAVOURITE DR MET" : "FAVOURITE DR NOT MET");
		reportlist = (ListView) findViewById(R.id.reportlist);
		// The task ignores its argument, and the empty string only satisfies execute.
		new approveddoctor().execute("");
	}

	@Override
	protected void onDestroy() {
		// Set before super so any callback arriving afterwards sees it.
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
	 * Queues the request for today's calls; the listeners keep the favourites of the asked state.
	 */
	class approveddoctor extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(favclickfromdashb.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			SharedPreferences cclogin = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
			// The date and rep id are passed as query parameters.
			String url = mystring + "showfuturedayvis.php?date=" + dateee + "&rep_id=" + cclogin.getString("id", "0");
			JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
				@Override
				public void onResponse(JSONArray response) {
					if (destroyed) {
						return;
					}
					mProgressDialog.dismiss();
					try {
						for (int i = 0; i < response.length(); i++) {
							JSONObject person = (JSONObject) response.get(i);
							// A call counts as met only when attendancestatus is exactly "1".
							boolean met = person.getString("attendancestatus").equals("1");
							// Keeps favourites (any value other than "0") whose met state equals
							// the requested one. For example, with status "0" and attendance "2",
							// met is false and status.equals("1") is false, so the call is kept as
							// not met.
							if (!person.getString("favourite").equals("0") && met == status.equals("1")) {
								doctorarray.add("Dr:" + person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ")");
								specialistarray.add(person.getString("doc_qualification") + " " + person.getString("doc_specilist_id"));
								hospitalarray.add("HOSPITAL:" + person.getString("doc_hospital_clinic_name"));
							}
						}
						// No matching call closes the screen.
						if (doctorarray.size() == 0) {
							showToast("No doctor has been found...");
							finish();
						} else {
							reportlist.setAdapter(new callAdapter());
						}
					} catch (JSONException e) {
						// No adapter is set after a parse failure, so the list stays empty and the
						// screen stays open.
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
					// A network error leaves the screen open with no list.
					showToast("Problem with internet...");
				}
			});
			AppController.getInstance().addToRequestQueue(req);
			return null;
		}
	}

	/**
	 * Each row shows the doctor, the qualification and the hospital, with its status text hidden.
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
			View row = convertView;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.reportscreenrow, parent, false);
			}
			TextView doctor = (TextView) row.findViewById(R.id.reportdoctor);
			TextView hospital = (TextView) row.findViewById(R.id.reporthospital);
			TextView detail = (TextView) row.findViewById(R.id.reportdetail);
			// Inside getView, this local status view hides the activity's status field.
			TextView status = (TextView) row.findViewById(R.id.reportstatus);
			doctor.setTypeface(tf);
			hospital.setTypeface(tf);
			detail.setTypeface(tf);
			status.setTypeface(tf);
			doctor.setText(doctorarray.get(position));
			hospital.setText(specialistarray.get(position));
			detail.setText(hospitalarray.get(position));
			// Hidden because every row shares the state already named in the heading.
			status.setVisibility(View.GONE);
			return row;
		}
	}
}
