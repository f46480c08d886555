/*
 * Loads the chemist calls scheduled for the rep on the planner date and lists them with a live
 * search. chemistcalls queues a Volley GET with the date and rep id. Its listener turns each JSON
 * object into a scheduleItemBean, adds it to arrlistItems and hands that list to ItemAdapter. The
 * adapter shows and filters that same list object in place, while keeping its own full copy to
 * filter from. An empty result or any error shows a toast and closes the screen.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chemist calls of the planner date ("date" in "callplannerdate"), each marked VISITED or
 * PENDING, with a search over the shop text.
 */
public class viewchemistschedule extends Activity {
	private ListView listview;
	private ItemAdapter adapter;
	/**
	 * Filled once by the response listener; after the adapter is built, filter() clears and
	 * refills this same list, so it holds only the rows currently shown.
	 */
	private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
	private EditText editsearch;
	TextView visitheading;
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
		setContentView(R.layout.viewchemistschedulelay);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		visitheading = (TextView) findViewById(R.id.visitheading);
		visitheading.setTypeface(tf);
		listview = (ListView) findViewById(R.id.listview);
		editsearch = (EditText) findViewById(R.id.edtSearch);
		editsearch.setTypeface(tf);
		visitheading.setText("CHEMIST CALLS:" + getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).getString("date", "0"));
		editsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// adapter stays null until the reply arrives, so text typed earlier filters
				// nothing; it is applied on the next edit after loading.
				if (adapter != null) {
					adapter.filter(editsearch.getText().toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		new chemistcalls().execute("");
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

	class chemistcalls extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(viewchemistschedule.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String repid = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");
			String date = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).getString("date", "0");
			// The date and rep id are appended as they are read, with "0" for either one that is
			// missing.
			String url = mystring + "viewchemistschedule.php?date=" + date + "&rep_id=" + repid;
			JsonArrayRequest req = new JsonArrayRequest(url,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							try {
								for (int i = 0; i < response.length(); i++) {
									JSONObject chemist = (JSONObject) response.get(i);
									scheduleItemBean obj = new scheduleItemBean();
									// Shop name, mobile number and pincode all go into this first
									// text, so the search matches any of them; typing a pincode,
									// for example, finds its shop.
									obj.setItemName("Shop name:" + chemist.getString("shop_name") + "\n"
											+ chemist.getString("mobile_no") + "(" + chemist.getString("pincode") + ")");
									obj.setItemName1("Address:" + chemist.getString("customer_address"));
									// attendancestatus "1" is a call already made.
									obj.setItemName2(chemist.getString("attendancestatus").equals("1") ? "VISITED" : "PENDING");
									arrlistItems.add(obj);
								}
								mProgressDialog.dismiss();
								// The loop has already run, so with zero objects nothing was added
								// and the screen just closes.
								if (response.length() == 0) {
									showToast("No chemist has been scheduled...");
									finish();
								} else {
									adapter = new ItemAdapter(viewchemistschedule.this, arrlistItems);
									listview.setAdapter(adapter);
								}
							} catch (JSONException e) {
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
			AppController.getInstance().addToRequestQueue(req);
			// Returns at once; the list is built later in the listener on the main thread.
			return null;
		}
	}

	/**
	 * Rows of the calls; filter() keeps those whose shop text contains the search text.
	 */
	public class ItemAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * arraylistData is the list passed in, shared with the activity and shown by the adapter;
		 * arraylist is a copy made at construction and never changed, and every filter starts from
		 * it.
		 */
		public List<scheduleItemBean> arraylistData;
		private ArrayList<scheduleItemBean> arraylist;

		public ItemAdapter(Context mContext, List<scheduleItemBean> viewItems) {
			inflater = LayoutInflater.from(mContext);
			this.arraylistData = viewItems;
			this.arraylist = new ArrayList<scheduleItemBean>(viewItems);
		}

		@Override
		public int getCount() {
			return arraylistData.size();
		}

		@Override
		public scheduleItemBean getItem(int pos) {
			return arraylistData.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Recycled rows are reused; every field is set again below, so no stale text remains.
			if (view == null) {
				view = inflater.inflate(R.layout.viewchemistscheduleadapter, parent, false);
			}
			scheduleItemBean item = arraylistData.get(position);
			TextView shop = (TextView) view.findViewById(R.id.txtItemName);
			TextView address = (TextView) view.findViewById(R.id.txtItemName2);
			TextView status = (TextView) view.findViewById(R.id.txtItemName0);
			shop.setTypeface(tf);
			address.setTypeface(tf);
			status.setTypeface(tf);
			shop.setText(item.getItemName());
			address.setText(item.getItemName1());
			status.setText(item.getItemName2());
			// VISITED rows get green status text and PENDING rows get red.
			status.setTextColor(item.getItemName2().equals("VISITED") ? Color.rgb(46, 125, 50) : Color.rgb(198, 40, 40));
			return view;
		}

		public void filter(String charText) {
			// Both sides are lowercased, so the match ignores case: "med" and "MED" both match a
			// shop named "City Med".
			charText = charText.toLowerCase();
			arraylistData.clear();
			for (scheduleItemBean wp : arraylist) {
				// Only the shop text is searched, not the address or status; an empty search
				// matches every row and restores the full list.
				if (wp.getItemName().toLowerCase().contains(charText)) {
					arraylistData.add(wp);
				}
			}
			notifyDataSetChanged();
		}
	}
}
