/*
 * Lists doctors who have an anniversary, loaded from a web service for the stored login id, and
 * lets the user call or text each one. Each time the activity resumes, a background task queues a
 * Volley request. The response listener fills parallel arrays with one index per doctor, copies
 * them into lists and installs bsAdapter, which reads those lists by row position. The base URL is
 * read from a string resource in onCreate, so onCreate must run before the first load. Each row
 * opens a call dialog or an SMS dialog, and both act on the contact number held in hosnamearray.
 */
package norretia.medlab.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class annivsercal extends ListActivity {
	/**
	 * The arrays and their ArrayList copies are parallel: index i in each one describes the same
	 * doctor, so they must be filled and sized together.
	 */
	private String[] doctornamewithpincode;
	private ArrayList<String> doctornamewithpincodearray;
	private ListView lv;
	private String[] hosname;
	private ArrayList<String> hosnamearray;
	private String[] docyorid;
	private ArrayList<String> docyoridarray;
	private String[] address;
	private ArrayList<String> addressarray;
	/**
	 * Holds one drawable per row. It is rebuilt in ShowAllContent from the first entry of
	 * listview_images.
	 */
	private ArrayList<Integer> image_sort;
	/**
	 * Replaced on every response with an array sized to the number of doctors returned.
	 */
	private int[] listview_images = { R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher, };
	int yhj = 0;
	private String[] oldlat;
	ProgressDialog mProgressDialog;
	private ArrayList<String> oldlatarray;
	private String[] newlat;
	private ArrayList<String> newlatarray;
	/**
	 * Asset path of the font loaded into tf in onResume and applied to the toasts and list rows.
	 */
	String fontPath = "fonts/Smoolthan Bold.otf";
	private String[] datetime;
	private ArrayList<String> datetimearray;
	/**
	 * Calendar.MONTH is zero-based, so May is stored as 4.
	 */
	private int day;
	private int month;
	private int year;
	private String[] approval;
	private ArrayList<String> approvalarray;
	String updatedoctid;
	/**
	 * Number of doctors in the last response. ShowAllContent uses it to size image_sort.
	 */
	int totallength1 = 0;
	int textlength = 0;
	Dialog viewdialog;
	Date date1;
	Date date2;
	String jsonResponse;
	Button tileforle;
	private Calendar cal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.anniccl);
		
		// Base URL for the request built in doInBackground. onResume starts that request, and it
		// always runs after onCreate.
		mystring = this.getResources().getString(R.string.linkkk);
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DATE);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
	}

	Typeface tf;
	File file;
	/**
	 * Installs a new bsAdapter, which reads the activity's list fields directly, so those lists
	 * must already be filled.
	 */
	public void AppendList(ArrayList<String> str, ArrayList<String> type,
			ArrayList<Integer> img, ArrayList<String> str2,
			ArrayList<String> str3, ArrayList<String> olingstr,
			ArrayList<String> datetimearrayst,
			ArrayList<String> approvalarraylst, ArrayList<String> hosnamearry) {
		setListAdapter(new bsAdapter(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The typeface is loaded before the load starts because the toasts and rows built
		// afterwards read tf.
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		lv = (ListView) findViewById(android.R.id.list);
		// Reloads the list every time the activity comes back to the foreground, not only on first
		// start.
		new approveddoctor().execute("");
	}

	/**
	 * Shows a spinner in onPreExecute, and doInBackground only queues a Volley request. The
	 * spinner is dismissed by the response or error listener, not in onPostExecute, because the
	 * request finishes after the task returns.
	 */
	class approveddoctor extends AsyncTask<String, String, String> {

		// Each load keeps its own dialog, so its listeners dismiss the dialog this load showed.
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(annivsercal.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			SharedPreferences prefer = getApplicationContext()
					.getSharedPreferences("logcheck", MODE_PRIVATE);
			// If no id has been stored, the request is sent with pid=0.
			String typekk = prefer.getString("id", "0");
			// For example, id "42" gives mystring + "anniversdaddcal.php?pid=42".
			String myurl = mystring + "anniversdaddcal.php?" + "pid=" + typekk;
			try {
				// Volley calls these listeners on the main thread, so they can update views and
				// dismiss the dialog directly.
				JsonArrayRequest req = new JsonArrayRequest(myurl,
						new Response.Listener<JSONArray>() {
							@Override
							public void onResponse(JSONArray response) {
								try {
									jsonResponse = "";
									// Every array is reallocated to the new response length, so
									// entries from an earlier, longer load do not remain.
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
										String idkk = person.getString("id");
										// Builds one display string, for example "Name(560001)
										// Spec:3 Quali:MBBS" followed by a new line and
										// "Address:…".
										String newlatkk = person
												.getString("doctor_name")
												+ "("
												+ person
														.getString("doc_pincode")
												+ ") Spec:"
												+ person
														.getString("doc_specilist_id")
												+ " Quali:"
												+ person.getString("doc_qualification")
												+ "\n"
												+ "Address:"
												+ person
														.getString("doctor_addrs");
										String hosknamekk = person
												.getString("doc_contact_no");
										// Formats today without the year, e.g. "-05-17". It is
										// compared with the anniversary minus its first four characters.
										String todaydatekk = new SimpleDateFormat(
												"-MM-dd").format(new Date());
										String approvedkk = person
												.getString("managerapprovestatus");
										String olinglatkkny = person
												.getString("applyforedit");
										String olinglonkk = person
												.getString("onetimeallowforrep");
										String datetimkkok = person
												.getString("c_date")
												+ " "
												+ person.getString("c_time");
										listview_images[i] = R.drawable.ic_launcher;
										doctornamewithpincode[i] = newlatkk;
										// A contact number of zero or one character is replaced by
										// "NO NUMBER". The call and SMS handlers check for this
										// exact text.
										if (hosknamekk.length() < 2) {
											hosname[i] = "NO NUMBER";
										} else {
											hosname[i] = hosknamekk;
										}
										String dateofbirthkj = person
												.getString("anniversary");
										// Assumes the anniversary starts with a four-character
										// year. For example, "1990-05-17" becomes "-05-17". One
										// shorter than four characters throws
										// StringIndexOutOfBoundsException.
										String checkdate = dateofbirthkj
												.substring(
														4,
														person.getString("anniversary")
																.length());
										String addkkklkk = "";
										// For example, on 17 May todaydatekk is "-05-17" and the
										// anniversary "1990-05-17" matches. Any other date takes
										// the else branch.
										if (checkdate.equals(todaydatekk)) {
											addkkklkk = "MOB:"
													+ hosname[i]
													+ "\ncelebrating anniversary today";
										} else {
											addkkklkk = "MOB:"
													+ hosname[i]
													+ "\nGOING TO celebrate anniversary Tomorrow";
										}

										docyorid[i] = idkk;
										address[i] = addkkklkk;
										oldlat[i] = olinglonkk;
										newlat[i] = olinglatkkny;
										// When both c_date and c_time are empty the joined value
										// is " ", whose length is 1, so the placeholder is shown.
										if (datetimkkok.length() < 3) {
											datetime[i] = "No date and time";
										} else {
											datetime[i] = datetimkkok;
										}
										approval[i] = approvedkk;
									}
									// With an empty response ShowAllContent is not called, so the
									// list keeps whatever adapter an earlier load installed.
									if (totallength1 == 0) {
										Toast toast;

										Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										View toastRoot = inflater.inflate(
												R.layout.fillallfield, null);
										TextView t1 = (TextView) toastRoot
												.findViewById(R.id.textView1);
										t1.setText("No doctor has been found...");
										t1.setTypeface(tf);
										t1.setTextColor(Color.WHITE);
										toast = new Toast(context);
										toast.setView(toastRoot);
										toast.setGravity(Gravity.BOTTOM, 0, 0);
										toast.setDuration(1000);
										toast.show();
										mProgressDialog.dismiss();
									} else {
										ShowAllContent();
									}

								} catch (JSONException e) {
									Toast toast;

									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View toastRoot = inflater.inflate(
											R.layout.fillallfield, null);
									TextView t1 = (TextView) toastRoot
											.findViewById(R.id.textView1);
									t1.setText("Problem with internet...");
									t1.setTypeface(tf);
									t1.setTextColor(Color.WHITE);
									toast = new Toast(context);
									toast.setView(toastRoot);
									toast.setGravity(Gravity.BOTTOM, 0, 0);
									toast.setDuration(1000);
									toast.show();
									mProgressDialog.dismiss();
								}
							}

							// Dismisses the spinner, copies each array into the list the adapter
							// reads, and installs a new adapter so the rows are rebuilt.
							private void ShowAllContent() {
								mProgressDialog.dismiss();
								doctornamewithpincodearray = new ArrayList<String>(
										Arrays.asList(doctornamewithpincode));
								hosnamearray = new ArrayList<String>(
										Arrays.asList(hosname));
								docyoridarray = new ArrayList<String>(
										Arrays.asList(docyorid));
								addressarray = new ArrayList<String>(
										Arrays.asList(address));
								oldlatarray = new ArrayList<String>(
										Arrays.asList(oldlat));
								newlatarray = new ArrayList<String>(
										Arrays.asList(newlat));
								datetimearray = new ArrayList<String>(
										Arrays.asList(datetime));
								approvalarray = new ArrayList<String>(
										Arrays.asList(approval));
								image_sort = new ArrayList<Integer>();
								for (int i = 0; i < totallength1; i++) {
									image_sort.add(listview_images[0]);
								}

								setListAdapter(new bsAdapter(annivsercal.this));
							}
						}, new Response.ErrorListener() {
							// Runs on network or HTTP failure and shows the same toast as a parse
							// failure before dismissing the spinner.
							@Override
							public void onErrorResponse(VolleyError error) {

								Toast toast;
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View toastRoot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView t1 = (TextView) toastRoot
										.findViewById(R.id.textView1);
								t1.setText("Problem with internet...");
								t1.setTypeface(tf);
								t1.setTextColor(Color.WHITE);
								toast = new Toast(context);
								toast.setView(toastRoot);
								toast.setGravity(Gravity.BOTTOM, 0, 0);
								toast.setDuration(1000);
								toast.show();
								mProgressDialog.dismiss();
							}
						});
				// Queuing returns at once, so doInBackground returns null before any response
				// arrives.
				AppController.getInstance().addToRequestQueue(req);

			} catch (final Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;
		}

	}

	/**
	 * Reads every row field from the activity's lists by position. getCount uses
	 * doctornamewithpincodearray, so every list must be at least that long.
	 */
	public class bsAdapter extends BaseAdapter {
		Activity cntx;

		public bsAdapter(Activity mainActivity) {
			this.cntx = mainActivity;
		}

		@Override
		public int getCount() {
			return doctornamewithpincodearray.size();
		}

		@Override
		public Object getItem(int arg0) {
			return doctornamewithpincodearray.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return doctornamewithpincodearray.size();
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {

			LayoutInflater layoutInflater = cntx.getLayoutInflater();
			final View rowView = layoutInflater.inflate(R.layout.annada, null);
			TextView pklk = (TextView) rowView.findViewById(R.id.hospitalname);
			TextView doctor_id = (TextView) rowView.findViewById(R.id.doctorid);
			TextView doctornameid = (TextView) rowView
					.findViewById(R.id.doctorname);
			TextView addressdoc = (TextView) rowView.findViewById(R.id.address);
			TextView oldlattext = (TextView) rowView.findViewById(R.id.oldlat);
			TextView oldlgtext = (TextView) rowView.findViewById(R.id.oldlong);
			TextView datetime = (TextView) rowView.findViewById(R.id.datetime);
			TextView callbut = (TextView) rowView.findViewById(R.id.birtday);
			TextView annibiut = (TextView) rowView.findViewById(R.id.annivesary);

			pklk.setTypeface(tf);
			doctor_id.setTypeface(tf);
			doctornameid.setTypeface(tf);
			addressdoc.setTypeface(tf);
			oldlattext.setTypeface(tf);
			oldlgtext.setTypeface(tf);
			datetime.setTypeface(tf);
			// Asks for confirmation before calling the row's contact number.
			callbut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final Dialog viewdialog = new Dialog(annivsercal.this);
					viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					viewdialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
					viewdialog.setContentView(R.layout.confirmationbox);
					viewdialog.setCancelable(false);
					// Tapping outside the dialog dismisses it.
					viewdialog.setCanceledOnTouchOutside(true);
					TextView textvew = (TextView) viewdialog
							.findViewById(R.id.heading);
					textvew.setTypeface(tf);
					TextView textvewhh = (TextView) viewdialog
							.findViewById(R.id.title);
					textvew.setTypeface(tf);
					textvew.setText("CALL");
					textvewhh.setText("WANT TO CALL DOCTOR");
					textvewhh.setTypeface(tf);
					// The button with id ok is relabelled CALL and the one with id close is
					// relabelled CANCEL, so the ids are the reverse of their labels.
					Button canclebt = (Button) viewdialog.findViewById(R.id.ok);
					canclebt.setTypeface(tf);
					Button okbt = (Button) viewdialog.findViewById(R.id.close);
					okbt.setTypeface(tf);
					okbt.setText("CANCEL");
					canclebt.setText("CALL");
					okbt.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							viewdialog.dismiss();
						}
					});
					canclebt.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							viewdialog.dismiss();
							if (hosnamearray.get(position).equals("NO NUMBER")) {
								Toast toast;
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View toastRoot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView t1 = (TextView) toastRoot
										.findViewById(R.id.textView1);
								t1.setText("NO MOBILE NUMBER TO CALL");
								t1.setTypeface(tf);
								t1.setTextColor(Color.WHITE);
								toast = new Toast(context);
								toast.setView(toastRoot);
								toast.setGravity(Gravity.BOTTOM, 0, 0);
								toast.setDuration(1000);
								toast.show();
							} else {
								// ACTION_CALL places the call without a dialer step and needs the
								// CALL_PHONE permission.
								Intent callIntent = new Intent(
										Intent.ACTION_CALL);
								callIntent.setData(Uri
										.parse("tel:" + hosnamearray.get(position)));
								startActivity(callIntent);
							}
						}
					});
					viewdialog.show();
				}
			});

			// Asks for confirmation before sending an SMS whose body is the dialog's title text.
			annibiut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final Dialog viewdialog = new Dialog(annivsercal.this);
					viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					viewdialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
					viewdialog.setContentView(R.layout.confirmationbox);
					viewdialog.setCancelable(false);
					viewdialog.setCanceledOnTouchOutside(true);
					TextView textvew = (TextView) viewdialog
							.findViewById(R.id.heading);
					textvew.setTypeface(tf);
					final TextView textvewhh = (TextView) viewdialog
							.findViewById(R.id.title);
					textvew.setTypeface(tf);
					textvew.setText("MESSAGE");
					textvewhh.setText("WISH YOU HAPPY ANNIVERSARY DAY");
					textvewhh.setTypeface(tf);
					Button canclebt = (Button) viewdialog.findViewById(R.id.ok);
					canclebt.setTypeface(tf);
					Button okbt = (Button) viewdialog.findViewById(R.id.close);
					okbt.setTypeface(tf);
					okbt.setText("CANCEL");
					canclebt.setText("SEND MESSAGE");
					okbt.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							viewdialog.dismiss();
						}
					});

					canclebt.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							viewdialog.dismiss();
							if (hosnamearray.get(position).equals("NO NUMBER")) {
								Toast toast;
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View toastRoot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView t1 = (TextView) toastRoot
										.findViewById(R.id.textView1);
								t1.setText("NO MOBILE NUMBER TO SEND MESSAGE");
								t1.setTypeface(tf);
								t1.setTextColor(Color.WHITE);
								toast = new Toast(context);
								toast.setView(toastRoot);
								toast.setGravity(Gravity.BOTTOM, 0, 0);
								toast.setDuration(1000);
								toast.show();
							} else {
								// With null pending intents there is no sent or delivery callback,
								// so "MESSAGE SENT" appears as soon as sendTextMessage returns.
								PendingIntent sentIntent = null, deliverIntent = null;
								SmsManager sms = SmsManager.getDefault();
								sms.sendTextMessage(
										hosnamearray.get(position),
										null,
										""
												+ textvewhh.getText()
														.toString(), sentIntent,
										deliverIntent);
								Toast toast;
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View toastRoot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView t1 = (TextView) toastRoot
										.findViewById(R.id.textView1);
								t1.setText("MESSAGE SENT");
								t1.setTypeface(tf);
								t1.setTextColor(Color.WHITE);
								toast = new Toast(context);
								toast.setView(toastRoot);
								toast.setGravity(Gravity.BOTTOM, 0, 0);
								toast.setDuration(1000);
								toast.show();
							}
						}
					});
					viewdialog.show();
				}
			});

			// Each text view shows the list named in its call: doctornameid shows the contact
			// number, oldlattext shows the approval status and oldlgtext shows the applyforedit
			// value.
			pklk.setText("Dr:" + doctornamewithpincodearray.get(position));
			doctornameid.setText("HOS NAME:" + hosnamearray.get(position));
			doctor_id.setText("" + docyoridarray.get(position));
			addressdoc.setText("" + addressarray.get(position));
			oldlattext.setText("" + approvalarray.get(position));
			oldlgtext.setText("" + newlatarray.get(position));
			datetime.setText("" + datetimearray.get(position));

			return rowView;
		}
	}

	String mystring;
}
