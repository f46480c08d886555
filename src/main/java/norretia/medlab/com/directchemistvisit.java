/*
 * Sets no content view and no transition; onCreate starts chemistvisit, whose background step
 * queues one POST to directchemistvisit.php. The body carries the rep id, the stored chemist ids
 * and the doctor id, each read from its own preference file with "0" as the fallback. On success
 * it dismisses the spinner, shows a toast and clears back to the dashboard. On failure it
 * dismisses the spinner, shows a toast and finishes to the previous screen.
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
 * Records today's visit of the chemists continuechemistschedule stored in listofdoctorsadded/add,
 * made after the call on the doctor in storingforslide/slidedocid. The visit was confirmed there,
 * so this screen shows only the spinner; once the visit is stored it returns to the dashboard.
 */
public class directchemistvisit extends Activity {
	ProgressDialog mProgressDialog;
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	String mystring;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		// Started on every creation of the activity, with no layout ever set.
		new chemistvisit().execute("");
	}

	void showtoast(String message) {
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.fillallfield, null);
		TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
		text.setText(message);
		text.setTypeface(tf);
		text.setTextColor(Color.WHITE);
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.BOTTOM, 0, 0);
		customtoast.setDuration(1000);
		customtoast.show();
	}

	class chemistvisit extends AsyncTask<String, String, String> {
		/**
		 * Overrides AsyncTask.onPreExecute even without the annotation; it runs on the main thread
		 * before doInBackground.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(directchemistvisit.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so Back cannot close the spinner; only a listener dismisses it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String... arg0) {
			// Only enqueues; doInBackground returns null before the server answers.
			update();
			return null;
		}
		private void update() {
			StringRequest stringRequest = new StringRequest(Request.Method.POST, mystring + "directchemistvisit.php",
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// Any response counts as success; the body is not read.
					mProgressDialog.dismiss();
					showtoast("Chemist visited successfully...");
					Intent dashboard = new Intent(getApplicationContext(), NavigationActivity.class);
					// CLEAR_TOP removes the screens stacked above an existing NavigationActivity
					// in the task.
					dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(dashboard);
					finish();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mProgressDialog.dismiss();
					showtoast("Problem with internet...");
					// finish() alone, without starting another screen, returns to whatever started
					// this one; the stored ids stay as they were.
					finish();
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					// Missing values are posted as "0"; the strings are sent as stored, without
					// parsing.
					params.put("wp_rep_id", getApplicationContext().getSharedPreferences("logcheck", Activity.MODE_PRIVATE).getString("id", "0"));
					params.put("wp_dc_id", getApplicationContext().getSharedPreferences("listofdoctorsadded", Activity.MODE_PRIVATE).getString("add", "0"));
					params.put("doctorid", getApplicationContext().getSharedPreferences("storingforslide", Activity.MODE_PRIVATE).getString("slidedocid", "0"));
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(stringRequest);
		}
	}
}
