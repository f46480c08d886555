/*
 * Runs one doctor call. productretrieve loads the doctor's products into arrlistItems,
 * productAdapter lets the rep tick them, and Done passes the ticked product ids to insertvisit.
 * insertvisit posts the visit once, then sends one request per ticked product, and opens the
 * chemist offer once every ticked id is in postedproducts. visitposted and postedproducts keep
 * their values after a failed request, so a later Done press resends only what the server has not
 * answered. The AsyncTasks only enqueue Volley requests, and the answers arrive on the UI thread,
 * where they update the views.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the doctor call viewschedulle's visit dialog prepared: confmap (finalid = wp_id,
 * drunav), reportstore (report, report1 = POB, selectmanagerid), pescvalue/value,
 * storingforslide/slidedocid and the doctor's stored coordinates in viewinsertschedule. The rep
 * ticks the doctor's products shown on the call (none for an unavailable doctor); Done posts the
 * visit, then each ticked product, then offers the doctor's chemists.
 */
public class ProductViewListActivity extends Activity {
	ListView productlist;
	Button btnDone;
	ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
	/**
	 * Product ids ticked at the last Done press. The list is rebuilt on each press, so unticking a
	 * row before a retry drops a product that was not posted yet.
	 */
	ArrayList<String> shownproducts = new ArrayList<String>();
	ProgressDialog mProgressDialog;
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	/**
	 * drunav is "1" for an unavailable doctor, otherwise "0" by default.
	 */
	String mystring, drunav;
	/**
	 * Set once the server answers the visit post; it keeps a retry from posting the visit a second
	 * time.
	 */
	boolean visitposted = false;
	/**
	 * Product ids the server has answered for this visit, compared with shownproducts to decide
	 * when all are done.
	 */
	ArrayList<String> postedproducts = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.productviewlistlayout);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		// Base URL that each endpoint name is appended to.
		mystring = getResources().getString(R.string.linkkk);
		productlist = (ListView) findViewById(R.id.productlist);
		btnDone = (Button) findViewById(R.id.btnDone);
		btnDone.setTypeface(tf);
		((TextView) findViewById(R.id.productheading)).setTypeface(tf);
		// Read here because the branch at the end of onCreate uses it to decide whether products
		// are loaded at all.
		drunav = getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE).getString("drunav", "0");
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shownproducts.clear();
				// Collects the productid (itemName2) of each ticked row, in list order.
				for (scheduleItemBean bean : arrlistItems) {
					if (bean.isSelected()) {
						shownproducts.add(bean.getItemName2());
					}
				}
				new insertvisit().execute("");
			}
		});
		// An unavailable doctor was shown nothing: the visit is posted at once.
		if (drunav.equals("1")) {
			// With Done hidden, this visit is posted only through the automatic call below, with
			// no products.
			btnDone.setVisibility(View.GONE);
			new insertvisit().execute("");
		} else {
			new productretrieve().execute("");
		}
	}

	/** The coordinates posted with the visit: the doctor's stored location. */
	String coordinate(String key) {
		// Defaults to "0" when no value is stored; ProductViewListActivity2 overrides this to send
		// "0" always.
		return getApplicationContext().getSharedPreferences("viewinsertschedule", Activity.MODE_PRIVATE).getString(key, "0");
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
	 * The doctor's products, one row each, labelled with the slide name without its extension.
	 */
	class productretrieve extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(ProductViewListActivity.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String... arg0) {
			String slidedocid = getApplicationContext().getSharedPreferences("storingforslide", Activity.MODE_PRIVATE).getString("slidedocid", "0");
			// The doctor id comes from storingforslide; the same id is later sent as dc_id with
			// each product.
			JsonArrayRequest req = new JsonArrayRequest(mystring + "newdoctorpostslide.php?doctor_id=" + slidedocid,
					new Response.Listener<JSONArray>() {
				@Override
				public void onResponse(JSONArray response) {
					// Dismissed before parsing, so a JSON error still closes the spinner.
					mProgressDialog.dismiss();
					try {
						ArrayList<String> ids = new ArrayList<String>();
						for (int i = 0; i < response.length(); i++) {
							JSONObject slide = (JSONObject) response.get(i);
							String productid = slide.getString("productid");
							String name = slide.getString("imagevideoname");
							// The response has one entry per slide, so a product with several
							// slides gets one row, named after its first slide.
							if (!ids.contains(productid)) {
								ids.add(productid);
								scheduleItemBean bean = new scheduleItemBean();
								// Strips only the last extension, and only when the dot is not the
								// first character: "Cardio.v2.pdf" becomes "Cardio.v2", while
								// ".mp4" stays whole.
								bean.setItemName(name.lastIndexOf(".") > 0 ? name.substring(0, name.lastIndexOf(".")) : name);
								bean.setItemName2(productid);
								arrlistItems.add(bean);
							}
						}
						// Attached only after the whole list is built. With an empty response no
						// rows show, and Done posts the visit alone.
						productlist.setAdapter(new productAdapter());
					} catch (JSONException e) {
						showtoast("Problem with internet...");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mProgressDialog.dismiss();
					showtoast("Problem with internet...");
				}
			});
			AppController.getInstance().addToRequestQueue(req);
			// Returns at once; the result comes later through the listeners.
			return null;
		}
	}

	/**
	 * Posts the visit, then each product ticked as shown; the chemist offer follows the last answer.
	 */
	class insertvisit extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(ProductViewListActivity.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String... arg0) {
			// On a retry after the visit was answered, no visit request is sent and onPostExecute
			// goes straight to the products.
			if (visitposted) {
				return "posted";
			}
			StringRequest postRequest = new StringRequest(Request.Method.POST, mystring + "insertprescvalueforvisited.php",
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// Set before the products are sent, so a product failure followed by Done does
					// not post the visit again.
					visitposted = true;
					postproducts();
				}
			}, errorlistener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					SharedPreferences confmap = getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE);
					SharedPreferences reportstore = getApplicationContext().getSharedPreferences("reportstore", Activity.MODE_PRIVATE);
					// finalid is the schedule entry that this visit belongs to.
					params.put("wp_id", confmap.getString("finalid", "0"));
					params.put("latitude", coordinate("viewlatitude"));
					params.put("longitude", coordinate("viewlongtitude"));
					params.put("drunavailable", drunav);
					params.put("drunavailablereason", reportstore.getString("report", "0"));
					params.put("jointworkby", reportstore.getString("selectmanagerid", "0"));
					// For an unavailable doctor the prescription and POB values are sent as "0",
					// whatever is stored.
					if (drunav.equals("1")) {
						params.put("prescriptionvalue", "0");
						params.put("pobvalue", "0");
					} else {
						params.put("prescriptionvalue", getApplicationContext().getSharedPreferences("pescvalue", Activity.MODE_PRIVATE).getString("value", "0"));
						params.put("pobvalue", reportstore.getString("report1", "0"));
					}
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(postRequest);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			// Only the "posted" shortcut continues here; a fresh post returns null and continues
			// from its response listener.
			if ("posted".equals(result)) {
				postproducts();
			}
		}
		private void postproducts() {
			// containsAll of an empty list is true, so with nothing ticked the offer opens at
			// once. With ticked ids 7 and 9 and only 7 answered, only 9 is sent.
			if (postedproducts.containsAll(shownproducts)) {
				ShowAllContent();
				return;
			}
			// All missing products are sent together without waiting for one another, so their
			// answers can arrive in any order.
			for (String productid : shownproducts) {
				if (!postedproducts.contains(productid)) {
					insertproduct(productid);
				}
			}
		}
		private void insertproduct(final String productid) {
			StringRequest postRequest = new StringRequest(Request.Method.POST, mystring + "tblforstoringviewslide.php",
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// Each answer adds its id, and the answer that completes the set opens the
					// offer.
					postedproducts.add(productid);
					if (postedproducts.containsAll(shownproducts)) {
						ShowAllContent();
					}
				}
			}, errorlistener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("productid", productid);
					// wpid and dc_id repeat this call's schedule entry and doctor, tying the
					// product to the visit.
					params.put("wpid", getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE).getString("finalid", "0"));
					params.put("dc_id", getApplicationContext().getSharedPreferences("storingforslide", Activity.MODE_PRIVATE).getString("slidedocid", "0"));
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(postRequest);
		}
		Response.ErrorListener errorlistener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Closes the spinner and keeps the screen with its state, so answered parts are
				// skipped on a later attempt.
				mProgressDialog.dismiss();
				showtoast("Problem with internet...");
			}
		};
		/**
		 * Yes opens the chemists linked to the doctor (continuechemistschedule reads slidedocid);
		 * both answers close this screen.
		 */
		private void ShowAllContent() {
			// Closes the spinner shown by the latest insertvisit.
			mProgressDialog.dismiss();
			showtoast("Doctor visited successfully");
			final Dialog viewdialog = new Dialog(ProductViewListActivity.this);
			viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			viewdialog.setContentView(R.layout.continewirthchemist);
			viewdialog.setCancelable(false);
			viewdialog.setCanceledOnTouchOutside(false);
			TextView heading = (TextView) viewdialog.findViewById(R.id.heading);
			heading.setTypeface(tf);
			heading.setText("CONFIRMATION");
			((TextView) viewdialog.findViewById(R.id.title)).setTypeface(tf);
			Button ok = (Button) viewdialog.findViewById(R.id.ok);
			ok.setTypeface(tf);
			ok.setText("yes");
			Button close = (Button) viewdialog.findViewById(R.id.close);
			close.setTypeface(tf);
			close.setText("no");
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewdialog.dismiss();
					finish();
				}
			});
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewdialog.dismiss();
					// The chemist screen is started before this one finishes, so the rep arrives
					// on it.
					startActivity(new Intent(ProductViewListActivity.this, continuechemistschedule.class));
					finish();
				}
			});
			viewdialog.show();
		}
	}

	/** The product rows; a tap ticks or unticks one. */
	class productAdapter extends BaseAdapter {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is rebound fully, including a new click listener for this position's
			// bean.
			View row = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.productviewlistrow, parent, false);
			final scheduleItemBean bean = arrlistItems.get(position);
			TextView name = (TextView) row.findViewById(R.id.txtItemName);
			name.setTypeface(tf);
			name.setText(bean.getItemName());
			((ImageView) row.findViewById(R.id.imgvCheck)).setSelected(bean.isSelected());
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the bean and redraws the rows; Done reads the beans, not the views.
					bean.setSelected(!bean.isSelected());
					notifyDataSetChanged();
				}
			});
			return row;
		}
	}
}
