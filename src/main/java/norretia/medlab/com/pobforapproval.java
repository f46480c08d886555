/*
 * Lists the rep's purchase-order bills for the status that pobstatus returns, and subclasses
 * change only that method. onResume starts billlist every time the screen shows. billlist queues a
 * Volley request whose listener refills arrlistItems and dates and sets billadapter, or closes the
 * screen on an empty, malformed or failed reply. A tap writes the bill number, doctor and status
 * into two pref files and opens pendingviewpage2.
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
 * The rep's POB bills of one status: "1" pending here, "2" approved (pobapprovedvieww), "3"
 * delivered (pobdelieveryfromdashbaord). A tap stores the bill for pendingviewpage2 and opens it;
 * the list is loaded again on return, so a bill marked delivered leaves the approved list.
 */
public class pobforapproval extends Activity {
	ListView listview;
	TextView heading;
	/**
	 * arrlistItems and dates are parallel: index i holds bill i and its pob_date. Both are cleared
	 * and refilled together in the listener.
	 */
	ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
	ArrayList<String> dates = new ArrayList<String>();
	ProgressDialog mProgressDialog;
	String mystring;
	String fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;

	/**
	 * The bill status this list shows.
	 */
	String pobstatus() {
		// Must be "1", "2" or "3". The value is parsed and used to index the heading array, so
		// anything else throws in onCreate.
		return "1";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.pobforapprovallay);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		heading = (TextView) findViewById(R.id.heading);
		heading.setTypeface(tf);
		// For example, pobstatus "2" parses to index 2 and gives "APPROVED POB"; the three
		// statuses use only indexes 1 to 3.
		heading.setText(new String[] {"", "PENDING POB", "APPROVED POB", "DELIVERED POB"}[Integer.parseInt(pobstatus())]);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes arrlistItems directly, which matches the rows because
				// billadapter is built over the same list.
				scheduleItemBean bill = arrlistItems.get(position);
				SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("pobdetails", MODE_PRIVATE).edit();
				// ItemName2 holds the bare bill number and ItemName3 the doctor name, kept apart
				// from the combined display text in ItemName.
				editor.putString("pobbillno", bill.getItemName2());
				editor.putString("pobdrname", bill.getItemName3());
				// commit writes synchronously, so the values are saved before pendingviewpage2
				// starts and reads them.
				editor.commit();
				SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("viewpobbookingdetails", MODE_PRIVATE).edit();
				// The list's status is passed to the detail screen under the key deleiverchedid.
				editor1.putString("deleiverchedid", pobstatus());
				editor1.commit();
				startActivity(new Intent(pobforapproval.this, pendingviewpage2.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume instead of onCreate fetches the list again each time the user comes
		// back from the detail screen.
		new billlist().execute("");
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

	class billlist extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismisses a dialog left showing by an earlier load before creating a new one, so two
			// quick loads do not leave an orphaned dialog on screen.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new ProgressDialog(pobforapproval.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String repid = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");
			JsonArrayRequest req = new JsonArrayRequest(mystring + "pobbilllist.php?repid=" + repid + "&status=" + pobstatus(),
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							try {
								// Cleared only when the reply arrives, so the old rows stay
								// visible while the reload is in flight.
								arrlistItems.clear();
								dates.clear();
								for (int i = 0; i < response.length(); i++) {
									JSONObject bill = (JSONObject) response.get(i);
									scheduleItemBean obj = new scheduleItemBean();
									// The display text puts the bill number and the doctor on two
									// lines, with the shop shown separately from ItemName1.
									obj.setItemName("PO NUMBER:" + bill.getString("billno") + "\nDR:" + bill.getString("doctor_name"));
									obj.setItemName1(bill.getString("shop_name"));
									obj.setItemName2(bill.getString("billno"));
									obj.setItemName3(bill.getString("doctor_name"));
									arrlistItems.add(obj);
									dates.add(bill.getString("pob_date"));
								}
								mProgressDialog.dismiss();
								// If the list comes back empty, for example after its last bill
								// moved to another status, the user gets a toast and the screen
								// closes instead of showing an empty list.
								if (response.length() == 0) {
									showToast("No purchase order has been found...");
									finish();
								} else {
									listview.setAdapter(new billadapter());
								}
							} catch (JSONException e) {
								// A malformed element stops parsing. The screen closes, and rows
								// parsed so far are never shown.
								mProgressDialog.dismiss();
								showToast("Problem with internet...");
								finish();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mProgressDialog.dismiss();
							showToast("Problem with internet...");
							finish();
						}
					});
			// The request goes onto the shared Volley queue, and doInBackground returns at once,
			// before any reply.
			AppController.getInstance().addToRequestQueue(req);
			return null;
		}
	}

	/**
	 * Rows of the bills: number and doctor, shop, date (dates holds the date of each row).
	 */
	class billadapter extends BaseAdapter {
		@Override
		public int getCount() {
			return arrlistItems.size();
		}

		@Override
		public Object getItem(int position) {
			return arrlistItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row is reused. All three texts are set below each time, so no value from
			// an earlier bill remains.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.viewchemistscheduleadapter, parent, false);
			}
			scheduleItemBean bill = arrlistItems.get(position);
			TextView number = (TextView) view.findViewById(R.id.txtItemName);
			TextView shop = (TextView) view.findViewById(R.id.txtItemName2);
			TextView date = (TextView) view.findViewById(R.id.txtItemName0);
			number.setTypeface(tf);
			shop.setTypeface(tf);
			date.setTypeface(tf);
			number.setText(bill.getItemName());
			shop.setText(bill.getItemName1());
			// The date comes from the parallel dates list at the same position as the bill.
			date.setText(dates.get(position));
			return view;
		}
	}
}
