/*
 * Lets a user pick products to link to one doctor, then sends that selection to the server. The
 * doctor's id and name come from shared preferences. Each onResume clears the saved selection and
 * starts a chain of Volley requests: getdoctoradded first fetches the ids of products already
 * linked to the doctor into storingdocadded, then approveddoctorproduc fetches the full product
 * list and marks each entry by checking that string. Selections are kept as comma-wrapped ids in
 * the "add" preference, and the search box filters parallel lists that bsAdapter reads. The send
 * button confirms and posts the selection through insertrep, which closes the screen when the post
 * succeeds.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class listofproucttoadd extends ListActivity {

	SharedPreferences ChemistD;
	SharedPreferences.Editor EditorD;
	/**
	 * Preference file holding "add", the selected product ids as ",12,15,", and "addname", their
	 * display names; an "add" value of "0" means nothing is selected.
	 */
	String ChemistDetailR = "listofdoctorsadded";

	SharedPreferences ChemistDO;
	/**
	 * Preference file this screen reads the doctor's id ("...did") and display name ("...dname")
	 * from.
	 */
	String ChemistDetailDo = "listofchemistdoctorwisereport";

	SharedPreferences ComingDocD;
	SharedPreferences.Editor EditorDocD;
	/**
	 * Preference file the edit link writes the tapped product id into before it opens
	 * editforchemist.
	 */
	String ComingDocDetail = "listofdoctorsaddeds";

	/**
	 * Preference file whose "id" entry is posted as rep_id.
	 */
	String Username = "logcheck";

	ProgressDialog mProgressDialog;

	String jsonResponse = "";

	/**
	 * Parallel arrays in which index i describes the same product in every array;
	 * approveddoctorproduc rebuilds them from each product response.
	 */
	private String[] doctornamewithpincode, hosname, docyorid, address,

	oldlat, newlat, datetime, approval;	TextView heading;
/**
 * totallength1 is the number of products in the last product response; gettingaddeddoccount is the
 * number of products already linked to the doctor.
 */
int totallength1 = 0,gettingaddeddoccount=0;
	/**
	 * Stays null until the first product load finishes; the search watcher returns early while it
	 * is null, so typing before then does nothing.
	 */
	private ArrayList<Integer> image_sort;

	/**
	 * Filtered copies of the parallel arrays that bsAdapter reads; entries are added and removed
	 * together, so one index means the same product in every list.
	 */
	private ArrayList<String> doctornamewithpincodearray, hosnamearray,
			docyoridarray,

			addressarray, oldlatarray, newlatarray, datetimearray, approvalarray;

	private ListView lv;

	private EditText et;
	private Button send;

	/**
	 * Placeholder icons that approveddoctorproduc replaces with an array sized to the product
	 * count.
	 */
	private int[] listview_images = { R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher };

	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";String chemistidstore,doctoridstore;

	/**
	 * Number of products picked since the last resume or confirmation; the send button shows it.
	 */
	int addcount = 0;
	// comma-separated ids of the products already added to the doctor
	String storingdocadded="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);

		setContentView(R.layout.listofproductmaplayout);
		// Base URL that every request in this screen appends its script name to.
		mystring=getResources().getString(R.string.linkkk);
	}

	/**
	 * The arguments are not used: bsAdapter reads the filtered list fields directly, so setting a
	 * new adapter redraws whatever the last filter left in them.
	 */
	public void AppendList(ArrayList<String> str1, ArrayList<String> str2,
			ArrayList<Integer> str3, ArrayList<String> str4,

			ArrayList<String> str5, ArrayList<String> str6,
			ArrayList<String> str7, ArrayList<String> str8,
			ArrayList<String> str9)

	{

		setListAdapter(new bsAdapter(this));

	}
	String mystring;
	int textlength=0;

	@Override
	protected void onResume() {
		super.onResume();

		// Everything from here runs on each resume, including a return from editforchemist, so the
		// selection and the lists are rebuilt every time.
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		lv = (ListView) findViewById(android.R.id.list);
		et = (EditText) findViewById(R.id.EditText01);
		et.setTypeface(tf);
		heading = (TextView) findViewById(R.id.heading);
		send= (Button) findViewById(R.id.send);
		send.setTypeface(tf);
		addcount=0;send.setText(""+addcount);
		heading.setTypeface(tf);ChemistDO = getApplicationContext().getSharedPreferences(
				ChemistDetailDo, 0); // 0 - for private mode
		
		// Shows "Dr:0" when no doctor name is stored.
		heading.setText("Dr:"+ChemistDO.getString("listofchemistdoctorwisereportdname", "0"));
send.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		ChemistD = getApplicationContext().getSharedPreferences(
				ChemistDetailR, 0); // 0 - for private mode
		// "add" is still "0" only if no product has been picked since the last resume.
		if(ChemistD.getString("add","0").equals("0"))
		{
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
			 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				text.setText("No product has been added...");
				text.setTypeface(tf);
				text.setTextColor(Color.WHITE);
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.BOTTOM, 0, 0);
				customtoast.setDuration(1000);
				customtoast.show();
				
		}else 
		{
		
		final Dialog dialog = new Dialog(listofproucttoadd.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		dialog.setContentView(R.layout.confirmationbox);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView head = (TextView) dialog.findViewById(R.id.heading);

		head.setTypeface(tf);

		TextView title = (TextView) dialog.findViewById(R.id.title);

		head.setTypeface(tf);

		head.setText("CONFIRMATION");

		title.setText(addcount+" product has been added want to continue.");

		title.setTypeface(tf);

		Button nobutton = (Button) dialog.findViewById(R.id.ok);

		nobutton.setTypeface(tf);

		Button yesbutton = (Button) dialog.findViewById(R.id.close);

		yesbutton.setTypeface(tf);


		
		// The labels are crossed over on purpose: the R.id.close button reads "No" and only
		// dismisses, while the R.id.ok button reads "Yes" and submits.
		yesbutton.setText("No");
		
		nobutton.setText("Yes");
		yesbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
 
			}
		});
		nobutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();
				addcount=0;
				ChemistD = getApplicationContext().getSharedPreferences(
						ChemistDetailR, 0); // 0 - for private mode
				
				// Drops the leading and trailing comma, so ",12,15," becomes "12,15"; the outer
				// check makes sure "add" holds at least one comma-wrapped id here.
				chemistidstore = ""+ChemistD.getString("add","0").substring(1,ChemistD.getString("add","0").length()-1);
				ChemistDO = getApplicationContext().getSharedPreferences(
						ChemistDetailDo, 0); // 0 - for private mode
				
				// Both ids are stored in fields because insertrep's getParams reads them later,
				// when Volley builds the request body.
				doctoridstore = ""+ChemistDO.getString("listofchemistdoctorwisereportdid", "0");				
				
				new insertrep().execute("");
			}

		});
		
		dialog.show();

	}
	}
});totallength1 = 0;
// Resets the download state so storingdocadded starts again from "0" before the already-added ids
// are appended.
gettingaddeddoccount=0;
storingdocadded="0";
ChemistD = getApplicationContext().getSharedPreferences(
		ChemistDetailR, 0); // 0 - for private mode
 EditorD = ChemistD.edit();
 // Clearing "add" throws away any selection made before this resume, so it matches addcount being
 // reset to zero above.
 EditorD.putString("add","0");
 EditorD.commit();// HERE DOC IDS ARE ADDED
// First link of the load chain; when its response arrives it starts approveddoctorproduc.
new getdoctoradded().execute("");
		/**
		 * Enabling Search Filter
		 * */
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// When user changed the Text

				textlength = et.getText().length();
				if (image_sort == null) {
					return;
				}
				image_sort.clear();

				doctornamewithpincodearray.clear();
				hosnamearray.clear();

				docyoridarray.clear();
				addressarray.clear();

				oldlatarray.clear();
				newlatarray.clear();
				datetimearray.clear();
				approvalarray.clear();
				// Rebuilds every filtered list from the full arrays, keeping the original order.
				for (int i = 0; i < doctornamewithpincode.length; i++) {
					// Skips null names and names shorter than the query, since they cannot contain
					// it.
					if (doctornamewithpincode[i] != null && textlength <= doctornamewithpincode[i].length()) {

						if (doctornamewithpincode[i]
								.toLowerCase()
								.contains(
										et.getText().toString().toLowerCase()
												.trim())) {

							// The same index i feeds every list, so the filtered rows stay
							// aligned.
							image_sort.add(listview_images[i]);
							doctornamewithpincodearray
									.add(doctornamewithpincode[i]);
							hosnamearray.add(hosname[i]);

							docyoridarray.add(docyorid[i]);
							addressarray.add(address[i]);
							oldlatarray.add(oldlat[i]);
							newlatarray.add(newlat[i]);
							datetimearray.add(datetime[i]);
							approvalarray.add(approval[i]);

						}
					}
				}
				AppendList(doctornamewithpincodearray, hosnamearray,
						image_sort, docyoridarray,
						addressarray, oldlatarray, newlatarray,
						datetimearray, approvalarray);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	/**
	 * Case-insensitive substring test that treats a null argument as an empty string instead of
	 * throwing.
	 */
	public boolean contains(String haystack, String needle) {
	    haystack = haystack == null ? "" : haystack;
	    needle = needle == null ? "" : needle;
	    return haystack.toLowerCase().contains(needle.toLowerCase());
	}

	private boolean doubleBackToExitPressedOnce;

	/**
	 * The first back press only shows a hint; a second press within the window calls the normal
	 * back handling.
	 */
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;

		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
		 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			text.setText("DOUBLE TAP IN ORDER TO EXIT");
			text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			customtoast.setDuration(1000);
			customtoast.show();

		// After 2000 ms the flag is cleared, so a later back press starts the two-tap sequence
		// again.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;

			}
		}, 2000);
	}
	
	/**
	 * Fetches the ids of products already linked to the current doctor and builds storingdocadded
	 * from them.
	 */
	class getdoctoradded extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			// Dismisses a dialog left over from an earlier run before replacing the field.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new ProgressDialog(listofproucttoadd.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			ChemistDO = getApplicationContext().getSharedPreferences(
					ChemistDetailDo, 0); // 0 - for private mode

			// The doctor id is taken from preferences again here and sent as the dcid query
			// parameter.
			String url = mystring
					+ "alreadyaddedproductfordoc.php?dcid="+ChemistDO.getString("listofchemistdoctorwisereportdid", "0");

			try {

				// doInBackground only builds and queues the Volley request; the listeners below
				// run later, after the response or error arrives.
				JsonArrayRequest req = new JsonArrayRequest(url,

						new Response.Listener<JSONArray>() {

							@Override
							public void onResponse(JSONArray response) {

								try {

									jsonResponse = "";
									// The count of returned rows decides below whether anything is
									// already linked.
									gettingaddeddoccount=response.length();// TOTAL ADDED COUNT

									// Appends each id after a comma, so "0" with ids 5 and 7
									// becomes "0,5,7"; the leading "0" gives the first id a comma
									// before it.
									for (int i = 0; i < response.length(); i++) {

										JSONObject person = (JSONObject) response
												.get(i);

										
										// HERE WE ARE ADDING TO INDIVIDUAL ADDED
										// PRODUCT ID
										
										storingdocadded =storingdocadded+","+person.getString("product_id");
										
										
									}// all id has been added

									// With no linked products the string is set to ",0,", so no
									// real product id will match it.
									if(gettingaddeddoccount==0)
									{
										storingdocadded =",0,";
										mProgressDialog.dismiss();
										addcount=0;
										new approveddoctorproduc().execute("");
										
									}else
									{ShowAllContent();
									}
									
								} catch (JSONException e) {
									// A malformed response shows a message and closes the screen,
									// and the product list is never loaded.
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
									 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
										text.setText("Problem with internet...");
										text.setTypeface(tf);
										text.setTextColor(Color.WHITE);
										Toast customtoast = new Toast(context);
										customtoast.setView(customToastroot);
										customtoast.setGravity(Gravity.BOTTOM, 0, 0);
										customtoast.setDuration(1000);
										customtoast.show();
									mProgressDialog.dismiss();
									finish();

								}

							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
								 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
									text.setText("Problem with internet...");
									text.setTypeface(tf);
									text.setTextColor(Color.WHITE);
									Toast customtoast = new Toast(context);
									customtoast.setView(customToastroot);
									customtoast.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast.setDuration(1000);
									customtoast.show();
								mProgressDialog.dismiss();
								finish();
							}
						});
				// Volley sends the request through the app's shared queue.
				AppController.getInstance().addToRequestQueue(req);

			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;
		}

		/**
		 * Adds a trailing comma so every id is comma-wrapped: "0,5,7" becomes "0,5,7,", which
		 * makes ",7," match the last id too.
		 */
		private void ShowAllContent() {
			
			mProgressDialog.dismiss();

			storingdocadded=storingdocadded+",";
			new approveddoctorproduc().execute("");

			
		}
	}

	/**
	 * Adapter over the filtered lists; rows reflect the current filter because a new adapter is
	 * set after each change.
	 */
	public class bsAdapter extends BaseAdapter {


		Activity cntx;

		public bsAdapter(Activity context) {

			cntx = context;

		}

		@Override
		public int getCount() {

			// The count comes from the name list only; the other lists are kept the same length as
			// it.
			return doctornamewithpincodearray.size();
		}

		@Override
		public Object getItem(int position) {

			return doctornamewithpincodearray.get(position);
		}

		@Override
		public long getItemId(int position) {

			return doctornamewithpincodearray.size();
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			// A new row is inflated on every call, and the recycled view v is not reused.
			View row = cntx.getLayoutInflater().inflate(
					R.layout.listofproductadaptermap, null);

			TextView hosname = (TextView) row.findViewById(R.id.hospitalname);

			TextView docid = (TextView) row.findViewById(R.id.doctorid);

			TextView docname = (TextView) row.findViewById(R.id.doctorname);

			TextView address = (TextView) row.findViewById(R.id.address);

			TextView oldlat = (TextView) row.findViewById(R.id.oldlat);

			TextView oldlong = (TextView) row.findViewById(R.id.oldlong);

			final TextView datetime = (TextView) row.findViewById(R.id.datetime);

			TextView location = (TextView) row.findViewById(R.id.oldlocation);
			TextView edit = (TextView) row.findViewById(R.id.editch);
			edit.setTypeface(tf);

			hosname.setTypeface(tf);

			docid.setTypeface(tf);

			docname.setTypeface(tf);

			address.setTypeface(tf);

			oldlat.setTypeface(tf);

			oldlong.setTypeface(tf);

			datetime.setTypeface(tf);

			location.setTypeface(tf);

			ImageView i1 = (ImageView) row.findViewById(R.id.imageview);

			// The hospitalname view shows the product name and the doctorname view shows the "Shop
			// name" text, which may be "NO NAME".
			hosname.setText(doctornamewithpincodearray.get(position) + "");

			docname.setText("Shop name-" + hosnamearray.get(position) + "");

			docid.setText(docyoridarray.get(position) + "");

			address.setText("Address:" + addressarray.get(position) + "");

			oldlat.setText(oldlatarray.get(position) + "");

			oldlong.setText(newlatarray.get(position) + "");

			datetime.setText(datetimearray.get(position) + "");

			edit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ComingDocD = getApplicationContext().getSharedPreferences(
							ComingDocDetail, 0); // 0 - for private mode
					EditorDocD = ComingDocD.edit();
					// Passes the tapped product id to editforchemist through preferences.
					EditorDocD.putString("updatedoctord",""+docyoridarray.get(position)+"");
					EditorDocD.commit();
					Intent i=new Intent(listofproucttoadd.this,editforchemist.class);
					startActivity(i);
				}
			});
			
			
			datetime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The status text chosen at load time decides the case: products already
					// linked to the doctor cannot be picked.
					if(datetime.getText().toString().equals("Product added"))
					{
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
						 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
							text.setText("Product added already to the doctor");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);
							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1000);
							customtoast.show();
						
						
					}else
					{
					ChemistD = getApplicationContext().getSharedPreferences(
							ChemistDetailR, 0); // 0 - for private mode
		if(ChemistD.getString("add","0").equals("0"))
	{
			ChemistD = getApplicationContext().getSharedPreferences(
					ChemistDetailR, 0); // 0 - for private mode
			 EditorD = ChemistD.edit();
			 // The first pick starts both strings: "add" as ",id," and "addname" as
			 // "Product:name,".
			 EditorD.putString("add",","+docyoridarray.get(position)+",");
			 EditorD.putString("addname","Product:"+doctornamewithpincodearray.get(position)+",");
			 EditorD.commit();
			 addcount++;
			send.setText(""+addcount);
	}else 
	{
		SharedPreferences LoginD = getApplicationContext().getSharedPreferences(
				ChemistDetailR, 0); // 0 - for private mode
		// Wrapping the id in commas stops "1" from matching inside ",12,".
		String idname = ","+docyoridarray.get(position)+",";
		String id = LoginD.getString("add","0");
		String name = LoginD.getString("addname","0");
		// A product picked earlier in this session is rejected, so the id string never holds
		// duplicates.
		if (contains(id, idname) == true) {

			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
			 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				text.setText("Product has been added already");
				text.setTypeface(tf);
				text.setTextColor(Color.WHITE);
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.BOTTOM, 0, 0);
				customtoast.setDuration(1000);
				customtoast.show();

		}else 
		{ChemistD = getApplicationContext().getSharedPreferences(
				ChemistDetailR, 0); 
		EditorD = ChemistD.edit();
		// The stored string already ends in a comma, so appending "id," keeps the format: ",12,"
		// plus "15," gives ",12,15,".
		EditorD.putString("add",id+docyoridarray.get(position)+",");
		// Names are joined with an extra comma, for example "Product:A," plus ",Product:B," gives
		// "Product:A,,Product:B,".
		EditorD.putString("addname",name+",Product:"+doctornamewithpincodearray.get(position)+",");
		EditorD.commit();
		addcount++;
		send.setText(""+addcount);}}
					}
				}
			});

			return row;

		}

	}

	// Loads all products and marks the ones already added to the doctor
	class approveddoctorproduc extends AsyncTask<String, String, String> {

		/**
		 * Replaces the field with a new dialog; the previous task dismissed its own dialog before
		 * starting this one.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(listofproucttoadd.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			String url = mystring
					+ "slidewithimage.php";

			try {

				JsonArrayRequest req = new JsonArrayRequest(url,

						new Response.Listener<JSONArray>() {

							@Override
							public void onResponse(JSONArray response) {

								try {

									jsonResponse = "";
									// Every array below is sized from this count, so all indexes
									// line up with the response rows.
									totallength1 = response.length();
									

									doctornamewithpincode = new String[totallength1];

									hosname = new String[totallength1];

									docyorid = new String[totallength1];

									address = new String[totallength1];

									oldlat = new String[totallength1];

									newlat = new String[totallength1];

									datetime = new String[totallength1];

									approval = new String[totallength1];
									listview_images = new int[totallength1];

									for (int i = 0; i < response.length(); i++) {

										JSONObject person = (JSONObject) response
												.get(i);

												// The product id, used both as the row id and to
												// decide the row's status.
												String k=person.getString("productid");

										// strip the four-character file extension
										int totoo=Math.max(0,person.getString("imagevideoname").length()-4);

									// For example "brochure.pdf" gives "brochure"; the Math.max
									// above keeps a name shorter than four characters from giving
									// a negative end index.
									String slicei=person.getString("imagevideoname").substring(0,totoo);
																		
										listview_images[i] =  R.drawable.ic_launcher;
										doctornamewithpincode[i] = slicei;

										// A name of fewer than two characters gets the "NO NAME"
										// shop line, while the name line still shows the short
										// text.
										if (slicei.length() < 2)
											{hosname[i] = "NO NAME";}
										else
											{hosname[i] =slicei;}

										docyorid[i] =k;

										// The address is only two line breaks, so the row's
										// address field shows no real data.
										address[i] = "" +

										"\n" + "" + "\n"
												+ "";

										oldlat[i] = "";

										newlat[i] = "";
										
										
										// Checks the comma-wrapped id against storingdocadded, for
										// example ",7," is found in "0,5,7,".
										String CompareString = ","+k+",";
										
										if (contains(storingdocadded,CompareString) == true) {
											
											datetime[i] = "Product added";
											
										}else
										{datetime[i] = "Click to add product";}
										
										

										approval[i] = "";

									}
									// An empty product list shows a message and closes the screen.
									if (totallength1 == 0) {

										Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
										 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
											text.setText("No product has been found...");
											text.setTypeface(tf);
											text.setTextColor(Color.WHITE);
											Toast customtoast = new Toast(context);
											customtoast.setView(customToastroot);
											customtoast.setGravity(Gravity.BOTTOM, 0, 0);
											customtoast.setDuration(1000);
											customtoast.show();
																				
										mProgressDialog.dismiss();
										finish();
									} else {

										ShowAllContent();

									}

								} catch (JSONException e) {
Context context = getApplicationContext();
LayoutInflater inflater = getLayoutInflater();
 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
	text.setText("Problem with internet...");
	text.setTypeface(tf);
	text.setTextColor(Color.WHITE);
	Toast customtoast = new Toast(context);
	customtoast.setView(customToastroot);
	customtoast.setGravity(Gravity.BOTTOM, 0, 0);
	customtoast.setDuration(1000);
	customtoast.show();

									mProgressDialog.dismiss();
									finish();

								}

							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
								 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
									text.setText("Problem with internet...");
									text.setTypeface(tf);
									text.setTextColor(Color.WHITE);
									Toast customtoast = new Toast(context);
									customtoast.setView(customToastroot);
									customtoast.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast.setDuration(1000);
									customtoast.show();

								mProgressDialog.dismiss();
								finish();
							}
						});
				AppController.getInstance().addToRequestQueue(req);

			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;
		}

		/**
		 * Turns the arrays into the filtered lists, so the first display shows every product.
		 */
		private void ShowAllContent() {

			mProgressDialog.dismiss();
			// The lists are new copies, so the search watcher can clear them without touching the
			// full arrays.
			doctornamewithpincodearray = new ArrayList<String>(
					Arrays.asList(doctornamewithpincode));

			hosnamearray = new ArrayList<String>(Arrays.asList(hosname));

			docyoridarray = new ArrayList<String>(Arrays.asList(docyorid));

			addressarray = new ArrayList<String>(Arrays.asList(address));

			oldlatarray = new ArrayList<String>(Arrays.asList(oldlat));

			newlatarray = new ArrayList<String>(Arrays.asList(newlat));

			datetimearray = new ArrayList<String>(Arrays.asList(datetime));

			approvalarray = new ArrayList<String>(Arrays.asList(approval));

			image_sort = new ArrayList<Integer>();

			// Every entry uses the first icon, one per product.
			for (int i = 0; i < totallength1; i++) {
				image_sort.add(listview_images[0]);
			}

			// Setting the adapter here shows the list; until then image_sort is null and search is
			// ignored.
			setListAdapter(new bsAdapter(listofproucttoadd.this));

		}
	}

	/**
	 * Posts the selected product ids for the doctor and closes the screen once the server answers.
	 */
	class insertrep extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(listofproucttoadd.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			
			// update only queues the request, so the progress dialog stays up until a listener
			// dismisses it.
			update();
			return null;
			
		}
		
		
		private void update() {

		
		StringRequest strReq = new StringRequest(Request.Method.POST,
				mystring+"updateproducttidtodoctor.php", new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Any response body counts as success; the text is not checked.
						ShowAllContent();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

	// On failure the screen stays open and the "add" preference is unchanged, so the user can
	// press send again.
	Context context = getApplicationContext();
	LayoutInflater inflater = getLayoutInflater();
	 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
	 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
		text.setText("Problem with internet...");
		text.setTypeface(tf);
		text.setTextColor(Color.WHITE);
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.BOTTOM, 0, 0);
		customtoast.setDuration(1000);
		customtoast.show();

mProgressDialog.dismiss();
					}
				}) {
			// Volley calls this when it builds the body, after chemistidstore and doctoridstore
			// were set by the confirmation handler.
			@Override
			protected Map<String, String> getParams() {
				// Posting parameters
				 SharedPreferences LoginD = getApplicationContext().getSharedPreferences(Username, MODE_PRIVATE);
			
				// The rep id comes from the preference file named by Username, with "0" as the
				// default.
				String depotid= LoginD.getString("id", "0");
				
				
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("rep_id", depotid);
				params.put("dcid", doctoridstore);
				params.put("chemistid", chemistidstore);

				return params;
			}
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq);
		
	}
	
		/**
		 * Shows the success message and closes this screen.
		 */
		private void ShowAllContent() {

				mProgressDialog.dismiss();

			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			 View customToastroot =inflater.inflate(R.layout.fillallfield, null);
			 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				text.setText("Product added to doctor successfully....");
				text.setTypeface(tf);
				text.setTextColor(Color.WHITE);
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.BOTTOM, 0, 0);
				customtoast.setDuration(1000);
				customtoast.show();
				finish();
		}

		

	}

}
