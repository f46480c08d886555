/*
 * Shows the rep's doctors, fetched from the server, as a tappable list. One Volley request fills
 * the doctors list. The adapter reads that list by position, and the click handler reads it by the
 * same position, so a row and its entry always match. The favourite setting is read once and drops
 * non-favourite doctors while the response is parsed. An empty result closes the screen, while a
 * parse or network failure leaves it open with only a toast.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
 * The rep's doctors (overalldrplacewith2.php), only the favourite ones when "fav"/"fav2" is "1".
 * Tapping a doctor stores it under "recentreport" and opens its recent reports
 * (managerdoctorapprovalMainActivity).
 */
public class doctorwisereportds extends Activity {

	/**
	 * Loaded once in onCreate and applied to the heading, to every row and to the toasts.
	 */
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	ProgressDialog mProgressDialog;
	ListView lvMain;
	/** One entry per doctor shown: id, "name(pincode)", "qualification specialist", hospital. */
	ArrayList<String[]> doctors = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.doctorwisereportds);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		// Read once and kept final so the response listener can use it to skip non-favourites.
		final boolean favonly = getSharedPreferences("fav", MODE_PRIVATE).getString("fav2", "0").equals("1");
		TextView heading = (TextView) findViewById(R.id.textView1);
		heading.setTypeface(tf);
		heading.setText(favonly ? "FAVOURITE DOCTORS" : "DOCTORS");
		lvMain = (ListView) findViewById(R.id.lvMain);
		lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SharedPreferences.Editor editor = getSharedPreferences("recentreport", MODE_PRIVATE).edit();
				// The position indexes doctors directly. The adapter shows doctors unfiltered and
				// in the same order, so the tapped row and this entry are the same doctor.
				editor.putString("recentdoctorid", doctors.get(position)[0]);
				// The stored name is the combined "name(pincode)" text, not the bare name.
				editor.putString("recentdocname", doctors.get(position)[1]);
				editor.commit();
				startActivity(new Intent(doctorwisereportds.this, managerdoctorapprovalMainActivity.class));
			}
		});
		// The rep id comes from "repidtopasss"/"repid" when that is set, otherwise from the login
		// id in "logcheck", otherwise "0".
		String repid = getSharedPreferences("repidtopasss", MODE_PRIVATE).getString("repid",
				getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0"));
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Please wait.....");
		mProgressDialog.setCancelable(false);
		// The dialog cannot be cancelled, and both listeners dismiss it, so the screen stays
		// blocked until the request ends.
		mProgressDialog.show();
		JsonArrayRequest req = new JsonArrayRequest(getString(R.string.linkkk) + "overalldrplacewith2.php?pid=" + repid,
				new Response.Listener<JSONArray>() {
					public void onResponse(JSONArray response) {
						mProgressDialog.dismiss();
						try {
							for (int i = 0; i < response.length(); i++) {
								JSONObject person = response.getJSONObject(i);
								// Only the exact value "0" marks a doctor as not favourite, so any
								// other value is kept.
								if (favonly && person.getString("favourite").equals("0")) {
									continue;
								}
								doctors.add(new String[] { person.getString("id"),
										person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ")",
										person.getString("doc_qualification") + " " + person.getString("doc_specilist_id"),
										person.getString("doc_hospital_clinic_name") });
							}
						} catch (JSONException e) {
							// A parse failure part-way through discards the rows already added. No
							// adapter is set, so nothing partial is shown and the screen stays
							// open.
							doctors.clear();
							toast("Problem with internet...");
							return;
						}
						if (doctors.isEmpty()) {
							toast("No doctor has been found...");
							// An empty list closes the screen. This happens when the server
							// returns no doctors or when every doctor was skipped as
							// non-favourite.
							finish();
						} else {
							lvMain.setAdapter(new doctorAdapter());
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						mProgressDialog.dismiss();
						// On a network error the screen stays open with no list.
						toast("Problem with internet...");
					}
				});
		// Queued on the shared AppController queue. Volley delivers both listeners on the main
		// thread, so they may touch views directly.
		AppController.getInstance().addToRequestQueue(req);
	}

	/** Rows "Dr:name(pincode)", "qualification specialist", "HOSPITAL:hospital". */
	class doctorAdapter extends BaseAdapter {
		public int getCount() {
			return doctors.size();
		}

		public Object getItem(int position) {
			return doctors.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when one is given. Every text is set on each call, so a recycled
			// row never keeps another doctor's data.
			View row = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.doctorwisereportdsrow, parent, false);
			String[] doctor = doctors.get(position);
			TextView name = (TextView) row.findViewById(R.id.drname);
			TextView qualification = (TextView) row.findViewById(R.id.drqualification);
			TextView hospital = (TextView) row.findViewById(R.id.drhospital);
			name.setTypeface(tf);
			qualification.setTypeface(tf);
			hospital.setTypeface(tf);
			name.setText("Dr:" + doctor[1]);
			qualification.setText(doctor[2]);
			hospital.setText("HOSPITAL:" + doctor[3]);
			return row;
		}
	}

	void toast(String message) {
		// Builds the toast from the fillallfield layout, placing the message in its textView1.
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
