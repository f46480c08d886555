/*
 * Lets the rep type feedback for one pending call and posts it to the server. The call's doctor
 * name and ids come from the reportnowdetails preferences and the rep id comes from logcheck. The
 * typed text passes through the report field from the click handler to the request's parameters.
 * Submit checks the text, then insertreport shows a blocking spinner and queues a Volley POST
 * whose callbacks dismiss it. Success closes the screen; failure keeps it open with the text
 * intact.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The report of a visited call whose report is pending. The call list stores the call in
 * reportnowdetails (doctorid, reportdoctorname, reportdoctorid = wp_id) before it starts this
 * screen; Submit posts the report, the call then shows as reported when the list reloads.
 */
public class reportfornowclass extends Activity {
	EditText reporttext;
	Button submitreport;
	ProgressDialog mProgressDialog;
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	/**
	 * report is set on each Submit click and read later by getParams when Volley builds the body,
	 * so it carries the text from the click to the request.
	 */
	String mystring, report;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.reportfornowlayout);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		SharedPreferences details = getApplicationContext().getSharedPreferences("reportnowdetails", Activity.MODE_PRIVATE);
		TextView drname = (TextView) findViewById(R.id.reportdrname);
		drname.setTypeface(tf);
		// A missing name shows as "Dr:0".
		drname.setText("Dr:" + details.getString("reportdoctorname", "0"));
		reporttext = (EditText) findViewById(R.id.reporttext);
		reporttext.setTypeface(tf);
		submitreport = (Button) findViewById(R.id.submitreport);
		submitreport.setTypeface(tf);
		submitreport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				report = reporttext.getText().toString();
				// Only an exactly empty field is rejected; text made only of spaces is sent.
				if (report.equals("")) {
					showtoast("Type doctor feedback...");
				} else {
					// The argument is not used; the task only queues the request.
					new insertreport().execute("");
				}
			}
		});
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

	/**
	 * Posts the typed report for the call in reportnowdetails; the screen closes once it is stored.
	 */
	class insertreport extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(reportfornowclass.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The dialog is not cancelable, so the spinner blocks the screen until one of the
			// Volley callbacks dismisses it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String... arg0) {
			// update() only queues the request and returns at once, so the task finishes before
			// any reply arrives; the real completion happens in the listeners below.
			update();
			return null;
		}
		private void update() {
			StringRequest stringRequest = new StringRequest(Request.Method.POST, mystring + "reportfornowinsert.php",
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					mProgressDialog.dismiss();
					showtoast("Report submitted successfully...");
					// The screen closes only after a reply; the error path below leaves it open so
					// the user can submit again.
					finish();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mProgressDialog.dismiss();
					showtoast("Problem with internet...");
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					SharedPreferences details = getApplicationContext().getSharedPreferences("reportnowdetails", Activity.MODE_PRIVATE);
					SharedPreferences logcheck = getApplicationContext().getSharedPreferences("logcheck", Activity.MODE_PRIVATE);
					// Each id falls back to "0" when the preference is absent, and it is read when
					// the request is sent, not when the screen opened.
					params.put("wp_id", details.getString("reportdoctorid", "0"));
					params.put("doctor_id", details.getString("doctorid", "0"));
					params.put("rep_id", logcheck.getString("id", "0"));
					params.put("report", report);
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(stringRequest);
		}
	}
}
