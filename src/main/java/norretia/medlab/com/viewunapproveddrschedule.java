/*
 * Loads the rep's unapproved doctor calls for one stored date into a read-only list, each row with
 * a visited or not-visited badge. Each onResume starts an approveddoctor task that builds the URL
 * from the stored date and rep id and queues a single Volley request. The response listener clears
 * and refills the shared products list, then sets a fresh unapprovedListAdapter on lvMain.
 * showToast is the common path for the empty and failed cases.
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
 * The unapproved doctors scheduled for the server's current date ("storecurdate"), each visited or
 * not, opened from the dashboard's unapproved counts. Read only.
 */
public class viewunapproveddrschedule extends Activity {
	ProgressDialog mProgressDialog;
	String mystring;
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	TextView visitheading;
	ListView lvMain;
	/**
	 * Shared by the response listener, which clears and refills it, and the adapter, whose objects
	 * field is assigned this same list reference rather than a copy.
	 */
	ArrayList<doctorapprovalProduct> products = new ArrayList<doctorapprovalProduct>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.viewunapproveddrschedule);
		// Base server address; the PHP script name and its query are appended to it as-is.
		mystring = getResources().getString(R.string.linkkk);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		visitheading = (TextView) findViewById(R.id.visitheading);
		visitheading.setTypeface(tf);
		// Reads visitheading and lvMain only once here; the list is filled later, from the
		// response listener.
		visitheading.setPaintFlags(8);
		lvMain = (ListView) findViewById(R.id.lvMain);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on create, so coming back to this screen reloads the list
		// from the server; each run shows and dismisses its own progress dialog.
		new approveddoctor().execute("");
	}

	/**
	 * Loads the day's unapproved doctor calls. doInBackground only queues the request; the
	 * listeners dismiss the dialog.
	 */
	class approveddoctor extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(viewunapproveddrschedule.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so the dialog stays up until one of the listeners dismisses it on
			// success, a parse error or a network error.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			SharedPreferences cc = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE);
			// Both lookups fall back to "0" when the key is absent, and the request is still sent
			// with those values.
			String dateee = cc.getString("currentdatefromserver", "0");
			SharedPreferences cclogin = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
			String id = cclogin.getString("id", "0");
			// For example, rep id "1" gives base + "unapproveddrschedule.php?repid=1&date="
			// followed by the stored date text.
			String url = mystring + "unapproveddrschedule.php?repid=" + id + "&date=" + dateee;
			JsonArrayRequest request = new JsonArrayRequest(url,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							try {
								// Cleared first so that a reload after another onResume replaces
								// the earlier rows instead of adding to them.
								products.clear();
								for (int i = 0; i < response.length(); i++) {
									JSONObject person = (JSONObject) response.get(i);
									// price holds wp_id, specialist the qualification, repname the
									// attendance status ("1" = visited) and doctorid the doctor id.
									products.add(new doctorapprovalProduct(person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ")",
											person.getString("wp_id"), "", "", "", person.getString("attendancestatus"), "",
											person.getString("doc_qualification"), person.getString("wp_dc_id"), R.drawable.ic_launcher, false));
								}
								// Dismissed before the empty check, so the dialog closes whether
								// or not any doctor came back.
								mProgressDialog.dismiss();
								if (products.size() == 0) {
									showToast("No doctor has been found...");
								}
								// An adapter is set even for an empty result, so any rows from an
								// earlier load are replaced by an empty list.
								lvMain.setAdapter(new unapprovedListAdapter(products));
							} catch (JSONException e) {
								mProgressDialog.dismiss();
								showToast("Problem with internet...");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mProgressDialog.dismiss();
							showToast("Problem with internet...");
						}
					});
			// The request only goes onto the shared queue here; doInBackground returns null at
			// once and the result arrives later through the listeners.
			AppController.getInstance().addToRequestQueue(request);
			return null;
		}
	}

	public class unapprovedListAdapter extends BaseAdapter {
		ArrayList<doctorapprovalProduct> objects;

		unapprovedListAdapter(ArrayList<doctorapprovalProduct> products) {
			objects = products;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public Object getItem(int position) {
			return objects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Reuses a recycled row when the ListView offers one; every field below is set on each
			// call, so nothing from the row's previous item stays visible.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.viewunapproveddrrow, parent, false);
			}
			doctorapprovalProduct p = (doctorapprovalProduct) getItem(position);
			TextView tvDescr = (TextView) view.findViewById(R.id.tvDescr);
			TextView specilist = (TextView) view.findViewById(R.id.specilist);
			TextView repname = (TextView) view.findViewById(R.id.repname);
			tvDescr.setText("DR:" + p.name);
			specilist.setText(p.specialist);
			// repname carries attendancestatus here: exactly "1" shows Visited, while any other
			// value, including "0" or an empty string, shows Not visited.
			if (p.repname.equals("1")) {
				repname.setBackgroundResource(R.drawable.freeedite);
				repname.setText("Visited");
			} else {
				repname.setBackgroundResource(R.drawable.redreport);
				repname.setText("Not visited");
			}
			tvDescr.setTypeface(tf);
			specilist.setTypeface(tf);
			repname.setTypeface(tf);
			return view;
		}
	}

	/**
	 * Builds the toast from the fillallfield layout, in the app font and centered on the screen,
	 * for both the empty and the error messages.
	 */
	void showToast(String message) {
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.fillallfield, null);
		TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
		text.setText(message);
		text.setTypeface(tf);
		text.setTextSize(16);
		text.setTextColor(Color.WHITE);
		Toast customtoast = new Toast(getApplicationContext());
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.CENTER, 0, 0);
		customtoast.setDuration(1000);
		customtoast.show();
	}
}
