/*
 * Edits one chemist. The chemist id is read from shared preferences, the rep's chemist list is
 * fetched, and the matching entry fills four fields. The update button posts those fields together
 * with the chemist id and rep id. Both AsyncTasks only queue Volley requests in doInBackground and
 * return at once. The listeners run later on the main thread and handle the dialog, the toasts and
 * closing the screen. Each task replaces the shared mProgressDialog in onPreExecute, and its own
 * listener dismisses it.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the chemist whose id is stored under "updatedoctord" in "listofdoctorsaddeds": the
 * rep's chemist list gives the current details, the update posts them and closes the screen.
 * An id that is none of the rep's chemists closes the screen with a message.
 */
public class editforchemist extends Activity {
	/**
	 * The form fields are filled by chemistdetails and read by updatechemist's getParams when the
	 * request is sent.
	 */
	EditText shopname, mobileno, address, pincode;
	Button updatedetails;
	ProgressDialog mProgressDialog;
	/**
	 * mystring is the server base URL, and chemistid is the id being edited, "0" when none was
	 * stored.
	 */
	String mystring, chemistid;
	String fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.editforchemistlay);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		// Written by listofchemistforrep when an edit is tapped. It is read once here and used for
		// both the lookup and the update.
		chemistid = getApplicationContext().getSharedPreferences("listofdoctorsaddeds", MODE_PRIVATE).getString("updatedoctord", "0");
		shopname = (EditText) findViewById(R.id.shopname);
		mobileno = (EditText) findViewById(R.id.mobileno);
		address = (EditText) findViewById(R.id.address);
		pincode = (EditText) findViewById(R.id.pincode);
		updatedetails = (Button) findViewById(R.id.updatedetails);
		shopname.setTypeface(tf);
		mobileno.setTypeface(tf);
		address.setTypeface(tf);
		pincode.setTypeface(tf);
		updatedetails.setTypeface(tf);
		updatedetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new task with its own dialog. Because the dialog cannot be
				// cancelled, it blocks further taps until a listener dismisses it.
				new updatechemist().execute("");
			}
		});
		// The lookup starts immediately, and its dialog covers the form until the details arrive.
		new chemistdetails().execute("");
	}

	void showToast(String message) {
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

	void showWait() {
		// Each call replaces mProgressDialog, so the dismiss in a listener acts on the most
		// recently shown dialog.
		mProgressDialog = new ProgressDialog(editforchemist.this);
		mProgressDialog.setMessage("Please wait.....");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Fills the form from the rep's chemist list.
	 */
	class chemistdetails extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWait();
		}

		@Override
		protected String doInBackground(String... params) {
			// Uses the logged-in rep id, or "0" when there is none.
			String repid = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");
			// doInBackground returns right after queuing, so the task finishes before the response
			// arrives. The result is handled only in the listeners.
			JsonArrayRequest req = new JsonArrayRequest(mystring + "listofchemistforrep.php?repid=" + repid,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							mProgressDialog.dismiss();
							try {
								for (int i = 0; i < response.length(); i++) {
									JSONObject chemist = (JSONObject) response.get(i);
									// Ids are compared as strings, and the first match fills the
									// form. The return ends the loop and skips the not-found
									// branch.
									if (chemist.getString("chemist_id").equals(chemistid)) {
										shopname.setText(chemist.getString("shop_name"));
										mobileno.setText(chemist.getString("mobile_no"));
										address.setText(chemist.getString("customer_address"));
										pincode.setText(chemist.getString("pincode"));
										return;
									}
								}
								// Reached only when no entry has the id, for example the default
								// "0".
								showToast("No chemist has been found...");
								finish();
							} catch (JSONException e) {
								// A missing key in any entry checked before the match closes the
								// screen.
								showToast("Problem with internet...");
								finish();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mProgressDialog.dismiss();
							showToast("Problem with internet...");
							// A failed lookup closes the screen because there is nothing to edit.
							finish();
						}
					});
			AppController.getInstance().addToRequestQueue(req);
			return null;
		}
	}

	/**
	 * Posts the edited details; on an error the form stays open for another try.
	 */
	class updatechemist extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWait();
		}

		@Override
		protected String doInBackground(String... params) {
			StringRequest sr = new StringRequest(Request.Method.POST, mystring + "updatechemistdetails.php",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							mProgressDialog.dismiss();
							showToast("Chemist details updated successfully...");
							// Any response body counts as success, since its content is never
							// checked.
							finish();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mProgressDialog.dismiss();
							// On failure only the dialog is dismissed, so the typed values remain
							// for another try.
							showToast("Problem with internet...");
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> data = new HashMap<String, String>();
					data.put("chemist_id", chemistid);
					data.put("rep_id", getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0"));
					data.put("shop_name", shopname.getText().toString());
					data.put("mobile_no", mobileno.getText().toString());
					data.put("customer_address", address.getText().toString());
					data.put("pincode", pincode.getText().toString());
					return data;
				}
			};
			AppController.getInstance().addToRequestQueue(sr);
			return null;
		}
	}
}
