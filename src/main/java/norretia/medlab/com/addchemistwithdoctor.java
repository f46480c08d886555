/*
 * Works in two phases over one list. rowlist loads the rep's doctors; a tap on a doctor stores it
 * and reloads the list with the rep's chemists, and each later tap collects a chemist id in shared
 * preferences. The send button confirms through confirmsend, and insertrep posts the doctor with
 * the comma-separated chemist ids. arrlistItems is shared with ItemAdapter, which rewrites it when
 * filtering, using its own full copy as the source. choosingdoctor decides both which endpoint
 * rowlist calls and what a tap does.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chemist mapping: pick one of the rep's doctors (stored in "listofchemistdoctorwisereport"),
 * then tap the chemists to map to that doctor; each tap adds ",id," to "add" in
 * "listofdoctorsadded" (as listofproucttoadd does for products) and the button counts the picks.
 * Sending maps them on the server, so the chemist planners find them under that doctor.
 */
public class addchemistwithdoctor extends Activity {
	/**
	 * Preferences file whose "add" holds the picked chemist ids as ",id,id,", or "0" when none are
	 * picked.
	 */
	String ChemistDetailR = "listofdoctorsadded";
	/**
	 * Preferences file holding the picked doctor's id and name.
	 */
	String ChemistDetailDo = "listofchemistdoctorwisereport";
	private ListView listview;
	private ItemAdapter adapter;
	private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
	private EditText editsearch;
	TextView heading;
	Button send;
	ProgressDialog mProgressDialog;
	String mystring;
	String fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;
	/**
	 * Picks made on this screen; shown on the send button and in the confirmation text.
	 */
	int addcount = 0;
	/**
	 * True while the rows are doctors, false once a doctor is picked and the rows are chemists.
	 */
	boolean choosingdoctor = true;
	/**
	 * Both are set just before insertrep starts and are read in its getParams.
	 */
	String chemistidstore, doctoridstore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.addchemistwithdoctorlay);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		heading = (TextView) findViewById(R.id.heading);
		listview = (ListView) findViewById(R.id.listview);
		editsearch = (EditText) findViewById(R.id.edtSearch);
		send = (Button) findViewById(R.id.send);
		heading.setTypeface(tf);
		editsearch.setTypeface(tf);
		send.setTypeface(tf);
		heading.setText("SELECT DOCTOR");
		send.setText("" + addcount);
		// Unsent picks of an earlier visit are dropped.
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(ChemistDetailR, MODE_PRIVATE).edit();
		// "0" marks no picks; the send button and rowpicked both test for it.
		editor.putString("add", "0");
		editor.commit();
		editsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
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
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tests the stored picks rather than addcount, so the "0" marker alone decides.
				if (getApplicationContext().getSharedPreferences(ChemistDetailR, MODE_PRIVATE).getString("add", "0").equals("0")) {
					showToast("No chemist has been added...");
				} else {
					confirmsend();
				}
			}
		});
		new rowlist().execute("");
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
		mProgressDialog = new ProgressDialog(addchemistwithdoctor.this);
		mProgressDialog.setMessage("Please wait.....");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	void confirmsend() {
		final Dialog dialog = new Dialog(addchemistwithdoctor.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.confirmationbox);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView head = (TextView) dialog.findViewById(R.id.heading);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		head.setTypeface(tf);
		title.setTypeface(tf);
		head.setText("CONFIRMATION");
		title.setText(addcount + " chemist has been added want to continue.");
		Button yes = (Button) dialog.findViewById(R.id.ok);
		Button no = (Button) dialog.findViewById(R.id.close);
		yes.setTypeface(tf);
		no.setTypeface(tf);
		yes.setText("Yes");
		no.setText("No");
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// ",5,12," becomes "5,12".
				String add = getApplicationContext().getSharedPreferences(ChemistDetailR, MODE_PRIVATE).getString("add", "0");
				// Drops the leading and trailing comma. "add" is only ever replaced with a value
				// that starts and ends with a comma, so at least ",x," is present here.
				chemistidstore = add.substring(1, add.length() - 1);
				// The doctor id that rowpicked stored when the doctor row was tapped.
				doctoridstore = getApplicationContext().getSharedPreferences(ChemistDetailDo, MODE_PRIVATE).getString("listofchemistdoctorwisereportdid", "0");
				new insertrep().execute("");
			}
		});
		dialog.show();
	}

	/**
	 * A row tap: a doctor row picks the doctor and lists the chemists; a chemist row adds the
	 * chemist to the picks once.
	 */
	void rowpicked(scheduleItemBean item) {
		if (choosingdoctor) {
			// Stores the doctor's id for the send step; the name is kept beside it and also shown
			// in the heading.
			SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(ChemistDetailDo, MODE_PRIVATE).edit();
			editor.putString("listofchemistdoctorwisereportdid", item.getItemName2());
			editor.putString("listofchemistdoctorwisereportdname", item.getItemName3());
			editor.commit();
			heading.setText("Dr:" + item.getItemName3());
			choosingdoctor = false;
			// Cleared before the search box is emptied, so the text watcher cannot refilter the
			// shared list from the old doctor copy; rowlist sets a new adapter for the chemists.
			adapter = null;
			editsearch.setText("");
			new rowlist().execute("");
			return;
		}
		SharedPreferences picks = getApplicationContext().getSharedPreferences(ChemistDetailR, MODE_PRIVATE);
		String id = picks.getString("add", "0");
		// On the first pick, the list starts as a single comma.
		if (id.equals("0")) {
			id = ",";
		}
		// The id is matched with a comma on each side, so with ",12," stored, a tap on chemist 2
		// is not taken as a duplicate.
		if (id.contains("," + item.getItemName2() + ",")) {
			showToast("Chemist has been added already");
		} else {
			SharedPreferences.Editor editor = picks.edit();
			// Example: ",5," plus chemist 12 becomes ",5,12,".
			editor.putString("add", id + item.getItemName2() + ",");
			editor.commit();
			// Marks the bean so its row shows ADDED, also after filtering, since the adapter's
			// copy holds the same bean objects.
			item.setSelected(true);
			addcount++;
			send.setText("" + addcount);
			// adapter is not null here, because chemist rows can only be tapped after rowlist set
			// an adapter for them.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Loads the doctors (overalldrplacewith2.php) or, once one is picked, the chemists
	 * (listofchemistforrep.php) of the rep.
	 */
	class rowlist extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWait();
		}

		@Override
		protected String doInBackground(String... params) {
			// The rep id from logcheck selects both lists.
			String repid = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");
			String url = choosingdoctor ? mystring + "overalldrplacewith2.php?pid=" + repid
					: mystring + "listofchemistforrep.php?repid=" + repid;
			JsonArrayRequest req = new JsonArrayRequest(url,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							try {
								// Cleared in place, because the current adapter shares this list.
								arrlistItems.clear();
								for (int i = 0; i < response.length(); i++) {
									JSONObject person = (JSONObject) response.get(i);
									scheduleItemBean obj = new scheduleItemBean();
									if (choosingdoctor) {
										// A doctor row shows its name and pincode on the first
										// line and the clinic on the second. It stores the id for
										// sending and the plain name for the heading.
										obj.setItemName("DR:" + person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ")");
										obj.setItemName1(person.getString("doc_hospital_clinic_name"));
										obj.setItemName2(person.getString("id"));
										obj.setItemName3(person.getString("doctor_name"));
									} else {
										obj.setItemName("Shop name-" + person.getString("shop_name") + "(" + person.getString("pincode") + ")");
										obj.setItemName1("Address:" + person.getString("customer_address"));
										// Chemist rows carry the chemist id that goes into the
										// picks.
										obj.setItemName2(person.getString("chemist_id"));
									}
									arrlistItems.add(obj);
								}
								mProgressDialog.dismiss();
								// An empty list closes the screen in either phase.
								if (response.length() == 0) {
									showToast(choosingdoctor ? "No doctor has been found..." : "No chemist has been found...");
									finish();
								} else {
									// The new adapter copies the freshly loaded rows as its filter
									// source.
									adapter = new ItemAdapter(addchemistwithdoctor.this, arrlistItems);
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
			return null;
		}
	}

	/**
	 * Posts the mapping. Success closes the screen; an error keeps it open with the picks intact,
	 * so Send can be pressed again.
	 */
	class insertrep extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWait();
		}

		@Override
		protected String doInBackground(String... params) {
			StringRequest strReq = new StringRequest(Request.Method.POST, mystring + "mapchemisttodoctor.php",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							mProgressDialog.dismiss();
							showToast("Chemist mapped to doctor successfully....");
							finish();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mProgressDialog.dismiss();
							showToast("Problem with internet...");
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					// chemistid is the trimmed list, for example "5,12", and dcid is the single
					// doctor id.
					params.put("rep_id", getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0"));
					params.put("dcid", doctoridstore);
					params.put("chemistid", chemistidstore);
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(strReq);
			return null;
		}
	}

	/**
	 * Rows of doctors or chemists; a picked chemist shows ADDED. filter() keeps the rows whose
	 * first line contains the search text.
	 */
	public class ItemAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * The same list object as arrlistItems, so filter changes the screen's list too.
		 */
		public List<scheduleItemBean> arraylistData;
		/**
		 * Full copy taken at construction, the source that every filter pass starts from.
		 */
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
			if (view == null) {
				view = inflater.inflate(R.layout.viewchemistscheduleadapter, parent, false);
			}
			final scheduleItemBean item = arraylistData.get(position);
			TextView name = (TextView) view.findViewById(R.id.txtItemName);
			TextView detail = (TextView) view.findViewById(R.id.txtItemName2);
			TextView mark = (TextView) view.findViewById(R.id.txtItemName0);
			name.setTypeface(tf);
			detail.setTypeface(tf);
			mark.setTypeface(tf);
			name.setText(item.getItemName());
			detail.setText(item.getItemName1());
			// Selection lives on the bean, so a recycled view is reset to blank for beans that are
			// not picked.
			mark.setText(item.isSelected() ? "ADDED" : "");
			mark.setTextColor(Color.rgb(46, 125, 50));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					rowpicked(item);
				}
			});
			return view;
		}

		public void filter(String charText) {
			// Both sides are lowercased with the default locale, so matching ignores case; empty
			// text keeps every row.
			charText = charText.toLowerCase();
			arraylistData.clear();
			for (scheduleItemBean wp : arraylist) {
				// Only the first line is matched, so doctors can be found by name or pincode, and
				// chemists by shop name or pincode.
				if (wp.getItemName().toLowerCase().contains(charText)) {
					arraylistData.add(wp);
				}
			}
			notifyDataSetChanged();
		}
	}
}
