/*
 * Shows the rep's chemists with a text search. The list is fetched again on every onResume, mapped
 * into scheduleItemBean rows, and shown through ItemAdapter. The adapter keeps a full copy of the
 * rows and narrows the shown list in place. The search box refilters on every change. An edit tap
 * passes the chemist id through shared preferences to editforchemist. An empty result or any
 * failure closes the screen.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
 * The rep's chemists, searchable by shop text. A row's edit stores the chemist id under
 * "updatedoctord" in "listofdoctorsaddeds" and opens editforchemist; the list is loaded again on
 * return, so a saved edit shows.
 */
public class listofchemistforrep extends Activity {
	private ListView listview;
	/**
	 * Stays null until the first load finishes, which is why the text watcher checks it.
	 */
	private ItemAdapter adapter;
	/**
	 * The adapter shows this very list, so filter() clearing and refilling it also changes this
	 * field.
	 */
	private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
	private EditText editsearch;
	TextView heading;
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
		setContentView(R.layout.listofchemistforreplay);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		heading = (TextView) findViewById(R.id.heading);
		heading.setTypeface(tf);
		listview = (ListView) findViewById(R.id.listview);
		editsearch = (EditText) findViewById(R.id.edtSearch);
		editsearch.setTypeface(tf);
		editsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (adapter != null) {
					// A search typed before the first load is skipped here, but it is applied once
					// the load completes.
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again on every return, so each return, such as coming
		// back from editforchemist, reloads the list.
		new chemistlist().execute("");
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

	class chemistlist extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Any dialog still showing from an earlier load is dismissed first, so it does not
			// stay on screen behind the new one.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new ProgressDialog(listofchemistforrep.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Uses the logged-in rep id, or "0" when there is none.
			String repid = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");
			JsonArrayRequest req = new JsonArrayRequest(mystring + "listofchemistforrep.php?repid=" + repid,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							try {
								// Cleared here, so a reload replaces the rows instead of adding to them.
								arrlistItems.clear();
								for (int i = 0; i < response.length(); i++) {
									JSONObject chemist = (JSONObject) response.get(i);
									scheduleItemBean obj = new scheduleItemBean();
									// This combined shop text is the only field filter() searches.
									// Because it includes the mobile number and pincode, typing
									// either one also finds the chemist.
									obj.setItemName("Shop name-" + chemist.getString("shop_name") + "\n"
											+ chemist.getString("mobile_no") + "(" + chemist.getString("pincode") + ")");
									obj.setItemName1("Address:" + chemist.getString("customer_address"));
									// The chemist id is kept in ItemName2 for the edit tap and is
									// never displayed.
									obj.setItemName2(chemist.getString("chemist_id"));
									// A chemist mapped to no doctor has an empty doctor name.
									obj.setItemName3(chemist.getString("doctor_name").length() < 1 ? "NO DOCTOR MAPPED"
											: "DR:" + chemist.getString("doctor_name") + "(" + chemist.getString("doc_pincode") + ")");
									arrlistItems.add(obj);
								}
								mProgressDialog.dismiss();
								// Tests the server's count, not the filtered count, so a search
								// that matches nothing does not close the screen.
								if (response.length() == 0) {
									showToast("No chemist has been found...");
									finish();
								} else {
									// The heading shows the total number of chemists, which
									// filtering never changes.
									heading.setText("CHEMISTS:" + response.length());
									// A new adapter is built on every load, so its full copy is
									// taken from the freshly filled rows.
									adapter = new ItemAdapter(listofchemistforrep.this, arrlistItems);
									listview.setAdapter(adapter);
									// A search typed before an edit still applies to the reloaded rows.
									adapter.filter(editsearch.getText().toString());
								}
							} catch (JSONException e) {
								// A malformed entry closes the screen rather than showing a
								// partial list.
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
			return null;
		}
	}

	/**
	 * Rows of the chemists; filter() keeps those whose shop text contains the search text.
	 */
	public class ItemAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * arraylistData is the list given, which holds the rows shown. arraylist is a full copy
		 * that filtering reads from.
		 */
		public List<scheduleItemBean> arraylistData;
		private ArrayList<scheduleItemBean> arraylist;

		public ItemAdapter(Context mContext, List<scheduleItemBean> viewItems) {
			inflater = LayoutInflater.from(mContext);
			this.arraylistData = viewItems;
			// The copy is taken before any filtering. Narrowing and then widening the search
			// therefore brings back every row.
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
			if (view == null) {
				view = inflater.inflate(R.layout.listofchemistforrepadapter, parent, false);
			}
			// Final so the click listener below can capture this row's chemist.
			final scheduleItemBean item = arraylistData.get(position);
			TextView shop = (TextView) view.findViewById(R.id.doctorname);
			TextView address = (TextView) view.findViewById(R.id.address);
			TextView doctor = (TextView) view.findViewById(R.id.hospitalname);
			TextView edit = (TextView) view.findViewById(R.id.editch);
			shop.setTypeface(tf);
			address.setTypeface(tf);
			doctor.setTypeface(tf);
			edit.setTypeface(tf);
			shop.setText(item.getItemName());
			address.setText(item.getItemName1());
			doctor.setText(item.getItemName3());
			// The listener is replaced on every bind, so a recycled row opens the chemist it
			// currently shows.
			edit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("listofdoctorsaddeds", MODE_PRIVATE).edit();
					// Concatenating with "" stores the id as a string.
					editor.putString("updatedoctord", "" + item.getItemName2());
					editor.commit();
					startActivity(new Intent(listofchemistforrep.this, editforchemist.class));
				}
			});
			return view;
		}

		public void filter(String charText) {
			// Lowercases both sides for a case-insensitive match, using the default locale. An
			// empty search matches every row and restores the full list.
			charText = charText.toLowerCase();
			// Clearing this list also clears arrlistItems, because both refer to the same list.
			arraylistData.clear();
			for (scheduleItemBean wp : arraylist) {
				if (wp.getItemName().toLowerCase().contains(charText)) {
					arraylistData.add(wp);
				}
			}
			notifyDataSetChanged();
		}
	}
}
