/*
 * Sets no content view; onCreate starts cuinsertrep, which queues a POST to
 * currentappointmentinsertfordrforloopppp.php with wp_dc "D" and the rep id and planner date from
 * preferences. On success ShowAllContent opens monthlyviewschedule without clearing flags, so the
 * new screen sits on top of whatever started this one. On failure the screen just finishes after a
 * toast. chemistscdulescreen uses the same script with wp_dc "C".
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
 * Schedules the doctors picked in scheduleHelloWorldActivity (ids in "listofdoctorsadded"/"add")
 * for the planner date, then shows the day's calls in monthlyviewschedule. Only the progress
 * dialog is shown while the request runs.
 */
public class doctorapprovalMainActivity extends Activity {
	String mystring;
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		// Started on each creation of the activity; the "" argument is ignored.
		new cuinsertrep().execute("");
	}

	/**
	 * Sends the picked doctor ids for the planner date. doInBackground only queues the request;
	 * the listeners dismiss the dialog and close the screen.
	 */
	class cuinsertrep extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(doctorapprovalMainActivity.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			// Not cancelable, so it stays up until a listener dismisses it.
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			StringRequest postRequest = new StringRequest(Request.Method.POST, mystring + "currentappointmentinsertfordrforloopppp.php",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Any response, whatever its body, is treated as success.
							ShowAllContent();
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// The toast is shown before the dialog is dismissed; finish() then
							// returns to the previous screen with the picks still stored.
							showToast("Problem with internet...");
							mProgressDialog.dismiss();
							finish();
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					// "UP" "P", the empty wp_pin_id and "morningevening" "1" are fixed for every
					// request.
					params.put("UP", "P");
					// The planner date falls back to "0" when none was stored; the same "0"
					// fallback applies to the doctor ids and rep id.
					params.put("wp_date", getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE).getString("date", "0"));
					params.put("wp_pin_id", "");
					params.put("wp_dc", "D");
					params.put("wp_dc_id", getApplicationContext().getSharedPreferences("listofdoctorsadded", Context.MODE_PRIVATE).getString("add", "0"));
					params.put("wp_rep_id", getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE).getString("id", "0"));
					params.put("morningevening", "1");
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(postRequest);
			return null;
		}

		private void ShowAllContent() {
			mProgressDialog.dismiss();
			showToast("Appointment scheduled successfully...");
			// No flags: monthlyviewschedule is pushed on the existing stack and finish() removes
			// only this screen, so Back from it returns to the screen before this one.
			Intent intent = new Intent(doctorapprovalMainActivity.this, monthlyviewschedule.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Builds the toast from the fillallfield layout with the screen's font and white text, shown
	 * at the bottom.
	 */
	void showToast(String message) {
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.fillallfield, null);
		TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
		text.setText(message);
		text.setTypeface(tf);
		text.setTextColor(Color.WHITE);
		Toast customtoast = new Toast(getApplicationContext());
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.BOTTOM, 0, 0);
		customtoast.setDuration(1000);
		customtoast.show();
	}
}
