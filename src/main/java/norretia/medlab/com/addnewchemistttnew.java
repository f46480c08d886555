/*
 * Turns the bundled pincode JSON into autocomplete suggestions, stores the picked entry's pin id
 * and pincode in piniddd and pincodee, and on send posts the shop details with the logged-in rep's
 * id and name to addnewchemist.php through AppController's Volley queue. Those two fields are the
 * shared state: the suggestion listener writes them, the send check reads piniddd, and getParams
 * reads both. The AsyncTask only enqueues the request. Volley's listeners then close the spinner
 * and show a toast, and on success they leave for the dashboard.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for adding a chemist: shop name, mobile, address and a pincode picked from the bundled
 * pincodelist.json (as in addnewdoctorrr). The chemist is posted for the doctor in dcid, "0" here
 * (no doctor); chemistadded() runs after a successful post.
 */
public class addnewchemistttnew extends Activity {
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	EditText shopname, mobno, address;
	CustomAutoCompleteTextView addstockistedit;
	TextView pincodeheading;
	Button send;
	ProgressDialog mProgressDialog;
	String mystring;
	/**
	 * Entries "pincode-area" shown in the suggestions, and the same entries with ":pin_id" added.
	 */
	String[] stockid, stockid1;
	/**
	 * Both stay "0" until a pincode suggestion is picked.
	 */
	String piniddd = "0";
	String pincodee = "0";
	/**
	 * The doctor the new chemist is mapped to; "0" for none.
	 */
	String dcid = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.addnewchemistlay);
		// Server address prefix; each request appends a script name to it, as in mystring +
		// "addnewchemist.php".
		mystring = getResources().getString(R.string.linkkk);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		shopname = (EditText) findViewById(R.id.shopname);
		mobno = (EditText) findViewById(R.id.mobno);
		address = (EditText) findViewById(R.id.address);
		pincodeheading = (TextView) findViewById(R.id.pincodeheading);
		addstockistedit = (CustomAutoCompleteTextView) findViewById(R.id.addstockistedit);
		send = (Button) findViewById(R.id.send);
		shopname.setTypeface(tf);
		mobno.setTypeface(tf);
		address.setTypeface(tf);
		pincodeheading.setTypeface(tf);
		addstockistedit.setTypeface(tf);
		send.setTypeface(tf);
		// A JSONException here, from a bad file or a row missing a key, skips setAdapter. No
		// suggestions then appear, piniddd stays "0" and send only ever shows the fill-all toast.
		try {
			JSONArray m_jArry = new JSONArray(loadJSONFromAsset());
			stockid = new String[m_jArry.length()];
			stockid1 = new String[m_jArry.length()];
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			// stockid and stockid1 are filled index for index, so stockid1[i] is always stockid[i]
			// plus ":" and the pin id.
			for (int i = 0; i < m_jArry.length(); i++) {
				JSONObject jo_inside = m_jArry.getJSONObject(i);
				String locationname = jo_inside.getString("area_name");
				// A blank area name is replaced so the entry still reads, e.g. "123456-NO AREA
				// NAME"; other whitespace, such as two spaces, passes unchanged.
				if (locationname.equals("") || locationname.equals(" ")) {
					locationname = "NO AREA NAME";
				}
				// Example row with pincode "123456", area_name "Town" and pin_id "42" gives
				// stockid "123456-Town" and stockid1 "123456-Town:42".
				stockid[i] = jo_inside.getString("pincode") + "-" + locationname;
				stockid1[i] = stockid[i] + ":" + jo_inside.getString("pin_id");
				Map<String, String> m_li = new HashMap<String, String>();
				m_li.put("txt", stockid[i]);
				// SimpleAdapter binds this string to the R.id.flag image view as a drawable
				// resource id.
				m_li.put("flag", Integer.toString(R.drawable.ic_launcher));
				// "cur" is not in from[], so it is never shown; the click listener reads it to
				// learn which entry was picked.
				m_li.put("cur", stockid[i]);
				data.add(m_li);
			}
			String from[] = {"flag", "txt"};
			int to[] = {R.id.flag, R.id.txt};
			SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), data, R.layout.autocomplete_layout, from, to);
			addstockistedit.setThreshold(1);
			addstockistedit.setAdapter(adapter);
			addstockistedit.setOnItemClickListener(new OnItemClickListener() {
				@SuppressWarnings("rawtypes")
				@Override
				public void onItemClick(AdapterView<?> pArent, View v, int position, long id) {
					String picked = "" + ((HashMap) pArent.getAdapter().getItem(position)).get("cur");
					String compareis = "";
					// A match always exists because every suggestion came from stockid. The ":"
					// after picked stops "123456-Town" from matching "123456-Townsend:7". If two
					// rows share pincode and area, the last one wins.
					for (int i = 0; i < stockid1.length; i++) {
						if (stockid1[i].startsWith(picked + ":")) {
							compareis = stockid1[i];
						}
					}
					// For "123456-Town:42", separatedaa[0] is "123456-Town" and separatedaa[1] is
					// "42", so pincodee keeps the area part until getParams strips it.
					String[] separatedaa = compareis.split(":");
					piniddd = separatedaa[1];
					pincodee = separatedaa[0];
					pincodeheading.setText("SELECTED PINCODE : " + separatedaa[0]);
					addstockistedit.setText(separatedaa[0]);
				}
			});
		} catch (JSONException e) {
		}
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shop name and a picked pincode are required; mobile and address may be empty.
				if (!shopname.getText().toString().equals("") && !piniddd.equals("0")) {
					new insertrep().execute("");
				} else {
					showToast("All fields need to be filled....");
				}
			}
		});
	}

	/**
	 * Shows message in the fillallfield layout with the screen's font and white text, at the
	 * bottom of the screen.
	 */
	void showToast(String message) {
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.fillallfield, null);
		TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
		textView.setText(message);
		textView.setTypeface(tf);
		textView.setTextColor(Color.WHITE);
		Toast toast = new Toast(context);
		toast.setView(customToastroot);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(1000);
		toast.show();
	}

	/**
	 * Reads the whole bundled pincode file at once and returns null on an IO error.
	 */
	public String loadJSONFromAsset() {
		try {
			InputStream is = getResources().getAssets().open("pincodelist.json");
			// The buffer is sized from available() and filled by one read, then decoded as UTF-8.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			return new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * After a successful add: back to the dashboard.
	 */
	void chemistadded() {
		Intent startdocnext = new Intent(getApplicationContext(), NavigationActivity.class);
		// With CLEAR_TOP, the screens above an existing NavigationActivity in the task are
		// cleared, and finish() also drops this form.
		startdocnext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(startdocnext);
		finish();
	}

	class insertrep extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(addnewchemistttnew.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so the dialog stays until one of the Volley listeners dismisses it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Building and enqueuing the request is all the background step does; it returns null
			// at once and the result arrives later in a listener.
			StringRequest stringRequest = new StringRequest(Request.Method.POST, mystring + "addnewchemist.php",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							mProgressDialog.dismiss();
							showToast("New chemist added successfully...");
							chemistadded();
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// The form stays filled for another try.
							mProgressDialog.dismiss();
							showToast("Problem with internet...");
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					// Volley calls getParams when it builds the body, so the fields are read as
					// they are at sending time; a missing login value is sent as "0".
					SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
					params.put("repid", "" + sharedPreferences.getString("id", "0"));
					params.put("repname", "" + sharedPreferences.getString("repnamenow", "0"));
					params.put("shop_name", shopname.getText().toString());
					params.put("mobile_no", mobno.getText().toString());
					params.put("customer_address", address.getText().toString());
					params.put("pinid", piniddd);
					// Only the pincode before the "-" of "pincode-area".
					params.put("pincode", pincodee.split("-")[0]);
					params.put("dcid", dcid);
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(stringRequest);
			return null;
		}
	}
}
