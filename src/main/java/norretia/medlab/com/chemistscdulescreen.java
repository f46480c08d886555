/*
 * Sets no content view and starts cuinsertrep from onCreate, so the screen exists only to carry
 * the request and its spinner. The request posts to the same script as doctorapprovalMainActivity
 * and differs only in wp_dc "C". Its fields come from three preference files, read when Volley
 * builds the body. On success it dismisses the spinner, shows a toast and clears back to the
 * dashboard. On failure it dismisses the spinner, shows a toast and finishes, returning to the
 * previous screen.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the chemists picked in schrdulechemistvisitactivity ("add" in "listofdoctorsadded") as
 * the chemist calls of the planner date, then returns to the dashboard. Only a spinner shows.
 */
public class chemistscdulescreen extends Activity {
	ProgressDialog mProgressDialog;
	String mystring;
	String fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		// Runs on every creation of the activity, so recreating it posts the same chemists again.
		new cuinsertrep().execute("");
	}

	void showToast(String message) {
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.fillallfield, null);
		TextView txtvw = (TextView) customToastroot.findViewById(R.id.textView1);
		txtvw.setText(message);
		txtvw.setTypeface(tf);
		txtvw.setTextColor(Color.WHITE);
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.BOTTOM, 0, 0);
		customtoast.setDuration(1000);
		customtoast.show();
	}

	/**
	 * Sends the picked chemist ids for the planner date as chemist calls (wp_dc "C").
	 */
	class cuinsertrep extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(chemistscdulescreen.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable: only the listeners below dismiss it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// update() only enqueues; the response comes later on a Volley listener.
			update();
			return null;
		}

		private void update() {
			StringRequest postRequest = new StringRequest(Request.Method.POST, mystring + "currentappointmentinsertfordrforloopppp.php",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ShowAllContent();
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mProgressDialog.dismiss();
							showToast("Problem with internet...");
							// finish() returns to whichever screen started this one; nothing
							// stored in listofdoctorsadded is changed here.
							finish();
						}
					}
			) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					// "UP" "P", the empty wp_pin_id and "morningevening" "1" are fixed values, the
					// same for every call.
					params.put("UP", "P");
					SharedPreferences shtra22 = getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE);
					// Falls back to "0" if no planner date was stored.
					params.put("wp_date", shtra22.getString("date", "0"));
					params.put("wp_pin_id", "");
					params.put("wp_dc", "C");
					SharedPreferences shtra2 = getApplicationContext().getSharedPreferences("listofdoctorsadded", Context.MODE_PRIVATE);
					// The stored value is sent unchanged; with nothing stored it is "0".
					params.put("wp_dc_id", shtra2.getString("add", "0"));
					SharedPreferences shtr2 = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
					params.put("wp_rep_id", shtr2.getString("id", "0"));
					params.put("morningevening", "1");
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(postRequest);
		}

		private void ShowAllContent() {
			// Called from onResponse whatever the response body says; the body is not checked.
			mProgressDialog.dismiss();
			showToast("Appointment scheduled successfully...");
			// CLEAR_TOP removes the screens stacked above an existing NavigationActivity, and
			// finish() drops this one.
			Intent i1 = new Intent(getApplicationContext(), NavigationActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i1);
			finish();
		}
	}
}
