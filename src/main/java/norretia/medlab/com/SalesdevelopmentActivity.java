/*
 * Fetches the signed-in rep's doctors from the server, shows them as a searchable list, and writes
 * the same rows to an Excel sheet on external storage. onResume starts approveddoctor, whose
 * Volley callback fills parallel String arrays and the sheet, then copies the arrays into parallel
 * ArrayLists that bsAdapter reads by row position. Each keystroke in the search box rebuilds those
 * lists from the full arrays. Row buttons open dialogs that start other screens, store ids in
 * SharedPreferences, or start tasks that post to server scripts. The tasks share updatedoctid,
 * yhj, tileforle and mProgressDialog, so a click handler sets these before it starts a task, and
 * most tasks reload the list through approveddoctor after the server answers.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state lives in fields shared by the adapter, the dialogs and the inner tasks, so the
 * order in which a click handler sets fields before starting a task matters.
 */
public class SalesdevelopmentActivity extends ListActivity {
	/**
	 * Base server address, read from a string resource in onCreate; each request URL is this value
	 * with a script name or path appended.
	 */
	String mystring;
	/**
	 * Byte length of the multipart upload body, used as the denominator of the upload percentage;
	 * it is set before the request is executed.
	 */
	long totalSize = 0;
	/**
	 * When 1, insertpho sends the last segment of fileUri as the file name and then uploads the
	 * file; when 0 it sends "No image". The card click and showAlert reset it to 0.
	 */
	int checkingpictak = 0;
	ProgressBar progressBar;
	private static final SimpleDateFormat sdf = new SimpleDateFormat();

	/**
	 * Today's date, captured once in onCreate, is the date the picker dialog opens on.
	 */
	private Calendar cal;
	private int day;
	private int month;
	private int year;
	private ListView lv;
	private EditText et;
	TextView fav;
	/**
	 * One entry per visible row. It stays null until the first load has finished, and the search
	 * watcher uses that to ignore typing before any data exists.
	 */
	private ArrayList<Integer> image_sort;
	/**
	 * Holds five placeholder entries until the first response replaces it with an array sized to
	 * the number of doctors.
	 */
	private int[] listview_images = { R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher };

	/**
	 * Rows currently shown. All ten lists must keep the same length and order, because bsAdapter
	 * and every row listener read each of them with the same position.
	 */
	private ArrayList<String> doctornamewithpincodearray;
	private ArrayList<String> hosnamearray;
	private ArrayList<String> docyoridarray;
	private ArrayList<String> addressarray;
	private ArrayList<String> oldlatarray;
	private ArrayList<String> newlatarray;
	private ArrayList<String> datetimearray;
	private ArrayList<String> approvalarray;
	private ArrayList<String> favaray;
	private ArrayList<String> callmobaray;

	/**
	 * Full result of the last load. Index i in every array describes the same doctor, and the
	 * search filter copies matching indexes from these into the lists above.
	 */
	private String[] doctornamewithpincode;
	private String[] hosname;
	private String[] docyorid;
	private String[] address;
	private String[] oldlat;
	private String[] newlat;
	private String[] datetime;
	private String[] approval;
	private String[] favou;
	private String[] callmobb;
	/**
	 * Chooses the script insertbirthday posts to: 0 for the birthday script, 1 for the anniversary
	 * script.
	 */
	int yhj = 0;
	/**
	 * Asset path of the font loaded into tf on each resume and applied to most text in rows,
	 * dialogs and toasts.
	 */
	String fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;
	/**
	 * The reminder dialog opened most recently from a row; insertbirthday dismisses it after the
	 * server answers. The card and plot handlers declare their own local dialogs with the same
	 * name.
	 */
	Dialog viewdialog;
	/**
	 * Dismissed by insertpho when no image is sent and by the upload task's showAlert.
	 */
	Dialog viewdialog56;
	/**
	 * Date button of the open reminder dialog. The date picker writes the chosen date onto it, the
	 * confirm handler compares its text with the prompt, and insertbirthday sends its text as
	 * "bd".
	 */
	Button tileforle;
	Button close;
	Button photo;
	String timeStamp;
	String jsonResponse;
	/**
	 * Id of the doctor a server task acts on. Click handlers set it just before starting a task,
	 * and each getParams reads it when Volley builds the request body.
	 */
	String updatedoctid;
	private SQLiteDatabase dataBase;
	private doctorlistforofflinework mHelper;
	/**
	 * Number of doctors in the last response; zero makes the load close this screen.
	 */
	int totallength1 = 0;
	/**
	 * Length of the trimmed search text, compared with each entry's length before the substring
	 * test.
	 */
	int textlength = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.salesdevelopmentmain);
		// Every server URL in this activity is built from this value.
		mystring = getResources().getString(R.string.linkkk);
		// Deletes the database file named by doctorlistforofflinework.DATABASE_NAME before the
		// helper is created; each load deletes it again before filling the lists.
		deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
		mHelper = new doctorlistforofflinework(this);
		// The picker in onCreateDialog opens on these values.
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);

	}

	/**
	 * The parameters are not read. The new bsAdapter reads the filtered list fields directly,
	 * which the caller has just refilled, so installing a fresh adapter is what redraws the list.
	 */
	public void AppendList(ArrayList<String> doctornamewithpincode,
			ArrayList<String> hosname, ArrayList<Integer> imageid,
			ArrayList<String> docid, ArrayList<String> address,
			ArrayList<String> oldlat, ArrayList<String> newlat,
			ArrayList<String> datetime, ArrayList<String> appro) {
		ListAdapter bs = new bsAdapter(this);
		setListAdapter(bs);
	}

	/**
	 * Runs each time the screen returns to the front, so the list and the Excel file are rebuilt
	 * after every return from the crop, plot or other screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		lv = (ListView) findViewById(android.R.id.list);
		et = (EditText) findViewById(R.id.EditText01);
		fav = (TextView) findViewById(R.id.fav);
		et.setTypeface(tf);
		fav.setTypeface(tf);
		// The report folder is created on external storage if missing; mkdirs only returns false
		// when it already exists.
		File sdDir = Environment.getExternalStorageDirectory();
		File myDirectory = new File(sdDir.getAbsolutePath()
				+ "/EXCEL REPORTING FOR DR");
		myDirectory.mkdirs();
		// Target of the workbook; each load creates the workbook anew at this path, replacing the
		// previous file.
		file = new File(myDirectory, "TOTAL DOCTOR LIST" + ".xls");
		// Starts the load that fills the arrays, the lists and the sheet.
		new approveddoctor().execute("");
		fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves "1" under "fav2" in the "fav" preferences before opening
				// doctorwisereportds; finish removes this screen from the back stack.
				getApplicationContext().getSharedPreferences("fav", MODE_PRIVATE).edit().putString("fav2", "1").commit();
				Intent l = new Intent(SalesdevelopmentActivity.this,
						doctorwisereportds.class);
				startActivity(l);
				finish();
			}
		});
		// Filters on every text change by rebuilding the visible lists from the full arrays.
		et.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textlength = et.getText().toString().trim().length();
				// No data has loaded yet, so there is nothing to filter.
				if (image_sort == null) {
					return;
				}
				// All ten lists are cleared and refilled together so that one position still
				// refers to the same doctor in each list.
				image_sort.clear();
				doctornamewithpincodearray.clear();
				hosnamearray.clear();
				docyoridarray.clear();
				addressarray.clear();
				oldlatarray.clear();
				newlatarray.clear();
				datetimearray.clear();
				approvalarray.clear();
				favaray.clear();
				callmobaray.clear();
				for (int ll = 0; ll < doctornamewithpincode.length; ll++) {
					// Cheap pre-check: an entry shorter than the trimmed typed text cannot
					// contain it.
					if (doctornamewithpincode[ll] != null && textlength <= doctornamewithpincode[ll].length()) {
						// The test is case-insensitive and uses the trimmed text. For example,
						// typed " abc " becomes "abc" and keeps an entry "XABCY(…)". Empty text
						// has length 0 and every non-null entry contains "", so all rows return.
						if (doctornamewithpincode[ll]
								.toLowerCase()
								.contains(
										et.getText().toString().toLowerCase()
												.trim())) {
							image_sort.add(listview_images[ll]);
							doctornamewithpincodearray
									.add(doctornamewithpincode[ll]);
							hosnamearray.add(hosname[ll]);
							docyoridarray.add(docyorid[ll]);
							addressarray.add(address[ll]);
							oldlatarray.add(oldlat[ll]);
							newlatarray.add(newlat[ll]);
							datetimearray.add(datetime[ll]);
							approvalarray.add(approval[ll]);
							favaray.add(favou[ll]);
							callmobaray.add(callmobb[ll]);
						}
					}
				}
				// The lists passed in are these same fields; the call installs a new adapter so
				// the filtered rows are drawn.
				AppendList(doctornamewithpincodearray, hosnamearray,
						image_sort, docyoridarray, addressarray, oldlatarray,
						newlatarray, datetimearray, approvalarray);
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
	 * showDialog(0) from both reminder dialogs arrives here, and the id is ignored. The framework
	 * keeps the dialog it creates for an id and shows that instance again on later calls.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(SalesdevelopmentActivity.this,
				datePickerListener, year, month, day);
	}

	/**
	 * Selected date as a yyyy-MM-dd string, built by the picker listener and shown on tileforle.
	 */
	String datetoserver;
	Date date1;
	Date date2;
	/**
	 * The picker reports a 0-based month, so each branch adds 1 and zero-pads the month and day to
	 * two digits where needed. For example, month index 2 and day 5 take the first branch and give
	 * the suffix "-03-05".
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			if ((selectedMonth + 1) < 10 && selectedDay < 10) {
				datetoserver = selectedYear + "-0" + (selectedMonth + 1) + "-0"
						+ selectedDay;
				// Today's date and the selected date are both parsed with the same pattern, so the
				// comparison below works on whole days.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date dd = new Date();
					SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
					String s = d.format(dd);
					date1 = format.parse((s));
					date2 = format.parse((datetoserver));

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Every outcome of the comparison writes the formatted date onto the dialog's
				// button, replacing the prompt text that the confirm handler checks.
				if (date1.compareTo(date2) > 0) {
					tileforle.setText(datetoserver);
				} else if (date1.compareTo(date2) < 0) {
					tileforle.setText(datetoserver);

				} else if (date1.compareTo(date2) == 0) {
					tileforle.setText(datetoserver);

				} else {
					System.out.println("How to get here?");
				}
			} else if ((selectedMonth + 1) < 10) {
				datetoserver = selectedYear + "-0" + (selectedMonth + 1) + "-"
						+ selectedDay;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date dd = new Date();
					SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
					String s = d.format(dd);
					date1 = format.parse((s));
					date2 = format.parse((datetoserver));

				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (date1.compareTo(date2) > 0) {
					tileforle.setText(datetoserver);
				} else if (date1.compareTo(date2) < 0) {
					tileforle.setText(datetoserver);

				} else if (date1.compareTo(date2) == 0) {
					tileforle.setText(datetoserver);

				} else {
					System.out.println("How to get here?");
				}
			} else if ((selectedDay) < 10) {
				datetoserver = selectedYear + "-" + (selectedMonth + 1) + "-0"
						+ selectedDay;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date dd = new Date();
					SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
					String s = d.format(dd);
					date1 = format.parse((s));
					date2 = format.parse((datetoserver));

				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (date1.compareTo(date2) > 0) {
					tileforle.setText(datetoserver);
				} else if (date1.compareTo(date2) < 0) {
					tileforle.setText(datetoserver);

				} else if (date1.compareTo(date2) == 0) {
					tileforle.setText(datetoserver);

				} else {
					System.out.println("How to get here?");
				}
			} else {
				datetoserver = selectedYear + "-" + (selectedMonth + 1) + "-"
						+ selectedDay;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date dd = new Date();
					SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
					String s = d.format(dd);
					date1 = format.parse((s));
					date2 = format.parse((datetoserver));

				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (date1.compareTo(date2) > 0) {
					tileforle.setText(datetoserver);
				} else if (date1.compareTo(date2) < 0) {
					tileforle.setText(datetoserver);

				} else if (date1.compareTo(date2) == 0) {
					tileforle.setText(datetoserver);

				} else {
					System.out.println("How to get here?");
				}
			}

		}

	};

	/**
	 * Reads the filtered list fields at draw time, so setting a new instance after those lists
	 * change is how the list is redrawn.
	 */
	public class bsAdapter extends BaseAdapter {
		Activity cntx;

		public bsAdapter(Activity cntx) {
			this.cntx = cntx;

		}

		@Override
		public int getCount() {
			// The row count follows the filtered name list; the other nine lists have the same
			// size.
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

		/**
		 * Inflates a new row on every call and does not reuse convertView. Each listener captures
		 * position and looks up the lists when clicked.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View row1 = cntx.getLayoutInflater().inflate(
					R.layout.salesdevelopementmain_row, null);
			final TextView t1 = (TextView) row1.findViewById(R.id.hospitalname);
			final TextView t2 = (TextView) row1.findViewById(R.id.doctorid);
			final TextView t3 = (TextView) row1.findViewById(R.id.doctorname);
			TextView t4 = (TextView) row1.findViewById(R.id.address);
			TextView t5 = (TextView) row1.findViewById(R.id.oldlat);
			TextView t6 = (TextView) row1.findViewById(R.id.oldlong);
			TextView t7 = (TextView) row1.findViewById(R.id.oldlocation);
			TextView t8 = (TextView) row1.findViewById(R.id.plot);
			TextView kjh = (TextView) row1.findViewById(R.id.birtday);
			TextView kjhh = (TextView) row1.findViewById(R.id.annivesary);
			TextView calll = (TextView) row1.findViewById(R.id.call);
			ImageView fav = (ImageView) row1.findViewById(R.id.fac);
			TextView card = (TextView) row1.findViewById(R.id.card);
			LinearLayout kjkj = (LinearLayout) row1.findViewById(R.id.fullaly);
			t1.setTypeface(tf);
			t2.setTypeface(tf);
			t3.setTypeface(tf);
			t4.setTypeface(tf);
			t5.setTypeface(tf);
			t6.setTypeface(tf);
			t7.setTypeface(tf);
			t8.setTypeface(tf);
			// The load stores the placeholder text whenever the contact number is shorter than 2
			// characters, so this exact comparison decides between a toast and dialling.
			calll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callmobaray.get(position).equals(
							"MOB NUMBER NOT GIVEN")) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("NO MOBILE NUMBER TO CALL");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show();
					} else {
						Intent in = new Intent(Intent.ACTION_CALL);
						in.setData(Uri.parse("tel:" + callmobaray.get(position)));
						startActivity(in);
					}

				}
			});
			// "0" in the favourite field hides the marker.
			if (favaray.get(position).equals("0")) {
				fav.setVisibility(View.INVISIBLE);
			} else {
				fav.setVisibility(View.VISIBLE);
			}
			// oldlat holds the server's onetimeallowforrep value. "0" selects the plot-enabled
			// background, and the plot handler below offers plotting only for "0".
			if (oldlatarray.get(position).equals("0")) {
				t8.setBackground(getResources().getDrawable(R.drawable.plotdr));
			} else {
				t8.setBackground(getResources().getDrawable(R.drawable.plotdrdi));
			}
			// The details text ends in the photo file name only when a photo exists. For a name
			// "IMG_" plus a yyyyMMdd_HHmmss stamp plus ".jpg", and no underscore earlier in the
			// text, splitting on "_" gives three parts. Parts 1 and 2 rebuild
			// "IMG_<date>_<time>.jpg" under the leaveform path.
			t4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (addressarray.get(position).endsWith(".jpg")) {

						String separated[] = addressarray.get(position).split(
								"_");

						final Dialog viewdialog1 = new Dialog(
								SalesdevelopmentActivity.this);
						viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog1.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						viewdialog1.setContentView(R.layout.fullimageview);
						viewdialog1.setCancelable(true);
						viewdialog1.setCanceledOnTouchOutside(true);
						// GetXMLTask writes its result into im, so im must point at this dialog's
						// image view before the download finishes.
						im = (ImageView) viewdialog1
								.findViewById(R.id.imageView1);
						new GetXMLTask().execute(mystring
								+ "leaveform/IMG_"
								+ separated[1]
								+ "_"
								+ separated[2]);
						try {
							viewdialog1.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("SORRY NO RX PAD ATTACHED TO DISPLAY");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show();
					}

				}
			});

			// When a photo exists, the dialog offers viewing it, while "TAKE PHOTO" only shows a
			// toast. Otherwise the doctor id and a new image name go into the "rxpadatta"
			// preferences and the crop screen opens with crop=1.
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					checkingpictak = 0;
					updatedoctid = "" + docyoridarray.get(position);
					if (addressarray.get(position).endsWith(".jpg")) {

						// A local dialog that hides the viewdialog field, so insertbirthday's
						// dismiss does not reach it.
						final Dialog viewdialog = new Dialog(
								SalesdevelopmentActivity.this);
						viewdialog
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						viewdialog.setContentView(R.layout.confirmationbox);
						viewdialog.setCancelable(true);
						viewdialog.setCanceledOnTouchOutside(true);
						final TextView heading = (TextView) viewdialog
								.findViewById(R.id.heading);
						heading.setTypeface(tf);
						TextView title_detail = (TextView) viewdialog
								.findViewById(R.id.title);
						heading.setTypeface(tf);
						heading.setText("CONFIRMATION");
						title_detail.setText("CHOOSE YOUR OPTION BELOW");
						title_detail.setTypeface(tf);
						Button conformbtn = (Button) viewdialog
								.findViewById(R.id.ok);
						conformbtn.setTypeface(tf);
						Button cancel = (Button) viewdialog
								.findViewById(R.id.close);
						cancel.setTypeface(tf);
						cancel.setText("TAKE PHOTO");
						conformbtn.setText("VIEW PHOTO");
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog.dismiss();
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot
										.findViewById(R.id.textView1);
								text.setText("RX PAD CANT BE ATTACHED AGAIN");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
							}
						});
						conformbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog.dismiss();
								String separated[] = addressarray
										.get(position).split("_");

								final Dialog viewdialog1 = new Dialog(
										SalesdevelopmentActivity.this);
								viewdialog1
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
								viewdialog1.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								viewdialog1.setContentView(R.layout.fullimageview);
								viewdialog1.setCancelable(true);
								viewdialog1.setCanceledOnTouchOutside(true);
								im = (ImageView) viewdialog1
										.findViewById(R.id.imageView1);
								new GetXMLTask().execute(mystring
										+ "leaveform/IMG_"
										+ separated[1]
										+ "_"
										+ separated[2]);
								try {
									viewdialog1.show();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
						viewdialog.show();
					} else {
						// The stamp has the pattern yyyyMMdd_HHmmss, so the stored name "IMG_" +
						// stamp + ".jpg" has exactly two underscores, which matches the split used
						// by the view handlers.
						String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
						String hj =""+ docyoridarray.get(position);
						SharedPreferences gtyuu = getApplicationContext()
								.getSharedPreferences("rxpadatta",
										MODE_PRIVATE);
						SharedPreferences.Editor dj = gtyuu
								.edit();
						dj.putString("dridrx", hj);
						dj.putString("drimagerx", "IMG_"
										+ timeStamp + ".jpg");
						dj.commit();
						Intent y=new Intent(SalesdevelopmentActivity.this, templateCropActivity.class);
						y.putExtra("crop",1);
						startActivity(y);
					}
				}
			});

			// Birthday reminder: assigns the viewdialog and tileforle fields, because the date
			// picker and insertbirthday reach the dialog only through them.
			kjh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					viewdialog = new Dialog(SalesdevelopmentActivity.this);
					viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					viewdialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					viewdialog
							.setContentView(R.layout.birthdayannivesaryre);
					viewdialog.setCancelable(true);
					viewdialog.setCanceledOnTouchOutside(true);
					final TextView heading = (TextView) viewdialog
							.findViewById(R.id.heading);
					heading.setTypeface(tf);
					heading.setText("REMINDER");
					tileforle = (Button) viewdialog
							.findViewById(R.id.tileforle);
					heading.setTypeface(tf);
					tileforle.setText("CHOOSE DOCTOR BIRTHDAY");
					tileforle.setTypeface(tf);
					Button conformbtn = (Button) viewdialog
							.findViewById(R.id.conform);
					conformbtn.setTypeface(tf);
					Button cancel = (Button) viewdialog
							.findViewById(R.id.cancel);
					cancel.setTypeface(tf);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewdialog.dismiss();
						}
					});
					tileforle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDialog(0);
						}
					});
					conformbtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The button still shows its prompt when no date has been picked, so
							// the post is refused.
							if (tileforle.getText().toString()
									.equals("CHOOSE DOCTOR BIRTHDAY")) {
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot
										.findViewById(R.id.textView1);
								text.setText("CHOOSE DOCTOR BIRTHDAY");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
							} else {
								// 0 sends the date to the birthday script.
								yhj = 0;
								updatedoctid = ""
										+ docyoridarray.get(position);
								new insertbirthday().execute("");
							}

						}
					});

					viewdialog.show();

				}
			});

			// Anniversary reminder using the same layout. The button text is set twice, and the
			// later prompt "CHOOSE DOCTOR ANNIVERSARY" is the one the confirm handler compares
			// with.
			kjhh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					viewdialog = new Dialog(SalesdevelopmentActivity.this);
					viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					viewdialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					viewdialog
							.setContentView(R.layout.birthdayannivesaryre);
					viewdialog.setCancelable(true);
					viewdialog.setCanceledOnTouchOutside(true);
					final TextView heading = (TextView) viewdialog
							.findViewById(R.id.heading);
					heading.setTypeface(tf);
					heading.setText("REMINDER");
					tileforle = (Button) viewdialog
							.findViewById(R.id.tileforle);
					heading.setTypeface(tf);
					tileforle.setText("CHOOSE DOCTOR BIRTHDAY");
					tileforle.setTypeface(tf);
					Button conformbtn = (Button) viewdialog
							.findViewById(R.id.conform);
					conformbtn.setTypeface(tf);
					Button cancel = (Button) viewdialog
							.findViewById(R.id.cancel);
					cancel.setTypeface(tf);
					tileforle.setText("CHOOSE DOCTOR ANNIVERSARY");
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewdialog.dismiss();
						}
					});
					tileforle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDialog(0);
						}
					});
					conformbtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (tileforle.getText().toString()
									.equals("CHOOSE DOCTOR ANNIVERSARY")) {
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot
										.findViewById(R.id.textView1);
								text.setText("CHOOSE DOCTOR ANNIVERSARY");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
							} else {
								// 1 sends the date to the anniversary script.
								yhj = 1;
								updatedoctid = ""
										+ docyoridarray.get(position);
								new insertbirthday().execute("");
							}

						}
					});

					viewdialog.show();

				}
			});

			// Plotting is offered only while onetimeallowforrep is "0". Both choices store the
			// doctor id under "dcplotidvalue" in the "dcplotid" preferences before starting the
			// plot screen, which may read it from there.
			t8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (oldlatarray.get(position).equals("0")) {
						final Dialog viewdialog = new Dialog(
								SalesdevelopmentActivity.this);
						viewdialog
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						viewdialog.setContentView(R.layout.confirmationbox);
						viewdialog.setCancelable(false);
						viewdialog.setCanceledOnTouchOutside(true);
						final TextView heading = (TextView) viewdialog
								.findViewById(R.id.heading);
						heading.setTypeface(tf);
						TextView title_detail = (TextView) viewdialog
								.findViewById(R.id.title);
						heading.setTypeface(tf);
						heading.setText("PLOT DOCTOR");
						title_detail.setText("Choose any of the above");
						title_detail.setTypeface(tf);
						Button conformbtn = (Button) viewdialog
								.findViewById(R.id.ok);
						conformbtn.setTypeface(tf);
						Button cancel = (Button) viewdialog
								.findViewById(R.id.close);
						cancel.setTypeface(tf);
						cancel.setText("USING GPS");
						conformbtn.setText("GOOGLE MAP");
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog.dismiss();
								Intent cd = new Intent(
										SalesdevelopmentActivity.this,
										plotMainActivity22.class);
								String gh = "" + docyoridarray.get(position);
								SharedPreferences gtyuu = getApplicationContext()
										.getSharedPreferences("dcplotid",
												MODE_PRIVATE);
								SharedPreferences.Editor dj = gtyuu.edit();
								dj.putString("dcplotidvalue", gh);
								dj.commit();
								startActivity(cd);
							}
						});
						conformbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog.dismiss();
								Intent l = new Intent(
										SalesdevelopmentActivity.this,
										plotMainActivity.class);
								String gh = "" + docyoridarray.get(position);
								SharedPreferences gdfgtyuu = getApplicationContext()
										.getSharedPreferences("dcplotid",
												MODE_PRIVATE);
								SharedPreferences.Editor dfgj = gdfgtyuu
										.edit();
								dfgj.putString("dcplotidvalue", gh);
								dfgj.commit();
								startActivity(l);
							}
						});

						viewdialog.show();
					} else {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("Doctor place has been plotted already.");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show();
					}
				}
			});
			// applyforedit "1" means an edit request is already pending. Otherwise, after a Yes,
			// insertrep posts the doctor id.
			t7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (newlatarray.get(position).equals("1")) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("EDIT HAS BEEN APPLIED ALREADY.PLEASE WAIT TILL APPROVAL.");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show();
					} else {
						final Dialog viewdialog = new Dialog(
								SalesdevelopmentActivity.this);
						viewdialog
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						viewdialog.setContentView(R.layout.confirmationbox);
						viewdialog.setCancelable(false);
						viewdialog.setCanceledOnTouchOutside(false);
						final TextView heading = (TextView) viewdialog
								.findViewById(R.id.heading);
						heading.setTypeface(tf);
						TextView title_detail = (TextView) viewdialog
								.findViewById(R.id.title);
						heading.setTypeface(tf);
						heading.setText("CONFIRMATION");
						title_detail.setText("Want to apply this doctor for edit");
						title_detail.setTypeface(tf);
						Button conformbtn = (Button) viewdialog
								.findViewById(R.id.ok);
						conformbtn.setTypeface(tf);
						Button cancel = (Button) viewdialog
								.findViewById(R.id.close);
						cancel.setTypeface(tf);
						cancel.setText("No");
						conformbtn.setText("Yes");
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog.dismiss();
							}
						});
						conformbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog.dismiss();
								updatedoctid = ""
										+ docyoridarray.get(position);
								new insertrep().execute("");
							}
						});
						viewdialog.show();
					}
				}
			});
			// Shown only when the manager approval flag is not "0"; its click stores the doctor's
			// id, names and details for the plot screen.
			ImageView conn = (ImageView) row1.findViewById(R.id.imageview);

			t1.setText("Dr:" + doctornamewithpincodearray.get(position));
			t3.setText("HOS NAME:" + hosnamearray.get(position));
			t2.setText(docyoridarray.get(position));
			t4.setText("" + addressarray.get(position));
			// t5 and t6 show the raw approval and applyforedit flags.
			t5.setText(approvalarray.get(position));
			t6.setText(newlatarray.get(position));
			// The approval flag decides both whether this icon shows and what its click does.
			if (approvalarray.get(position).equals("0")) {
				conn.setVisibility(View.INVISIBLE);
			} else {
				conn.setVisibility(View.VISIBLE);
			}
			if (newlatarray.get(position).equals("1")) {
				t7.setBackground(getResources().getDrawable(R.drawable.edithosdi));
			} else {
				t7.setBackground(getResources().getDrawable(R.drawable.edithos));
			}
			conn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (approvalarray.get(position).equals("0")) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("Need to get permission from your manager to edit doctor.");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show();
					} else {
						SharedPreferences gdfgtyuu = getApplicationContext()
								.getSharedPreferences("fulldoctordetails",
										MODE_PRIVATE);
						SharedPreferences.Editor dfgj = gdfgtyuu.edit();
						dfgj.putString("did", "" + docyoridarray.get(position));
						dfgj.putString("dhname",
								"" + hosnamearray.get(position));
						dfgj.putString("dname", ""
								+ doctornamewithpincodearray.get(position));
						dfgj.putString("daddress", ""
								+ addressarray.get(position));
						dfgj.commit();
						getApplicationContext().getSharedPreferences("dcplotid", MODE_PRIVATE).edit()
								.putString("dcplotidvalue", "" + docyoridarray.get(position)).commit();
						Intent intentAgentMap = new Intent(
								SalesdevelopmentActivity.this,
								plotMainActivity.class);
						startActivity(intentAgentMap);
					}

				}
			});
			return (row1);
		}
	}

	/**
	 * Loads the doctor list. doInBackground only builds and enqueues a Volley request and returns
	 * at once, so all parsing, sheet writing and list building happen later in the response
	 * listener, which also dismisses the spinner.
	 */
	class approveddoctor extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A load can start while an earlier spinner is still showing, for example on a resume
			// while a request is pending; the old one is closed before the field is replaced.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new ProgressDialog(SalesdevelopmentActivity.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		protected String doInBackground(String... aurl) {
			SharedPreferences ug = getApplicationContext()
					.getSharedPreferences("logcheck", MODE_PRIVATE);
			// The rep id comes from the "logcheck" preferences, and "0" is sent when none is
			// stored.
			String dff2 = ug.getString("id", "0");
			String gfj5 = mystring + "overalldrplacewith2.php?pid=" + dff2;
			try {
				JsonArrayRequest jsObjRequest = new JsonArrayRequest(gfj5,
						new Response.Listener<JSONArray>() {
							public void onResponse(JSONArray result) {
								try {
									// Every array is resized to the response length before the
									// fill, so index i stays aligned across all of them.
									jsonResponse = "";
									totallength1 = result.length();
									doctornamewithpincode = new String[totallength1];
									hosname = new String[totallength1];
									docyorid = new String[totallength1];
									address = new String[totallength1];
									oldlat = new String[totallength1];
									newlat = new String[totallength1];
									datetime = new String[totallength1];
									approval = new String[totallength1];
									listview_images = new int[totallength1];
									favou = new String[totallength1];
									callmobb = new String[totallength1];
									// The database file is removed again on each successful
									// response.
									deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
									// If the workbook cannot be created, workbook and sheet become
									// null. The loop below then skips only the cell writes, and
									// the list is still built.
									WorkbookSettings wbSettings = new WorkbookSettings();
									wbSettings.setLocale(new Locale("en", "EN"));
									try {
										workbook = Workbook.createWorkbook(file,wbSettings);
										// Excel sheet name. 0 (number)
										// represents first sheet
										sheet = workbook.createSheet("First Sheet", 0);

									} catch (IOException e) {
										e.printStackTrace();
										workbook = null;
										sheet = null;
									}
									for (int i = 0; i < result.length(); i++) {
										JSONObject jo = (JSONObject) result.get(i);
										String ids = jo.getString("id");
										String contactno;
										// Numbers shorter than 2 characters are replaced by the
										// placeholder that the call handler compares against.
										if (jo.getString("doc_contact_no")
												.length() < 2) {
											contactno = "MOB NUMBER NOT GIVEN";
										} else {
											contactno = ""
													+ jo.getString("doc_contact_no");
										}
										// Row title with three lines: name with pincode in
										// brackets, qualification and specialist, then contact.
										String doctornamepincode = jo
												.getString("doctor_name")
												+ "("
												+ jo.getString("doc_pincode")
												+ ")"
												+ "\n"
												+ jo.getString("doc_qualification")
												+ " "
												+ jo.getString("doc_specilist_id")
												+ "\n" + contactno;
										String hospitalname = jo
												.getString("doc_hospital_clinic_name");
										// The placeholder does not end in ".jpg", which is how the
										// view and card handlers tell a missing photo from a
										// stored one.
										String addd = jo.getString("visitcardclinicphoto");
										if (addd.length() < 2) {
											addd = "NO RX PAD ATTACHED";
										}
										// The photo name is placed last, so the endsWith(".jpg")
										// checks in the row handlers test it.
										String doctordetails = "Day-"
												+ jo.getString("doc_specific")
												+ "\nTime-"
												+ jo.getString("time_specific")
												+ "\nDOB:"
												+ jo.getString("dob")
												+ "\nAnniversary:"
												+ jo.getString("anniversary")
												+ "\nGENDER:"
												+ jo.getString("doc_gender") + "\n" + addd;
										String approvestatus = jo.getString("managerapprovestatus");

										String applyedit = jo.getString("applyforedit");

										String ddd = jo
												.getString("onetimeallowforrep");

										String dat = jo.getString("c_date") + " "
												+ jo.getString("c_time");

										String dddd = jo.getString("dob");
										String favv=jo.getString("favourite");
										favou[i]=favv;
										callmobb[i]=contactno;

										if (dddd.startsWith("000")) {

										} else {
											String separated3[] = dddd
													.split("-");
											String year = separated3[0];
											String month = separated3[1];
											String date = separated3[2];
											if (month.startsWith("0")) {
												month.substring(1, month.length());
											}
											if (date.startsWith("0")) {
												date.substring(1, date.length());
											}
										}

										listview_images[i] = R.drawable.ic_launcher;

										doctornamewithpincode[i] = doctornamepincode;
										// Names shorter than 2 characters are shown as "NO NAME".
										if (hospitalname.length() < 2) {
											hosname[i] = "NO NAME";
										} else {
											hosname[i] = hospitalname;
										}
										docyorid[i] = ids;
										address[i] = doctordetails;
										// onetimeallowforrep goes into oldlat and applyforedit
										// into newlat. These two fields drive the plot and edit
										// buttons.
										oldlat[i] = ddd;
										newlat[i] = applyedit;
										// dat always contains the joining space, so two empty
										// parts give length 1 and take the placeholder.
										if (dat.length() < 3) {
											datetime[i] = "No date and time";
										} else {
											datetime[i] = dat;
										}
										approval[i] = approvestatus;
										// No sheet could be created, so only the arrays are filled
										// for this doctor.
										if (sheet == null) {
											continue;
										}
										// Data rows start at row 1 because row 0 holds the
										// headers. Columns run name, pincode, specialist,
										// qualification, an empty place, favourite, contact, DOB
										// and anniversary.
										try {
											sheet.addCell(new Label(1, i + 1, jo.getString("doc_pincode").toUpperCase(),
													createFormatCellStatus(true)));
											sheet.addCell(new Label(0, i + 1, jo.getString("doctor_name").toUpperCase(),
													createFormatCellStatus(true)));
											sheet.addCell(new Label(2, i + 1, jo.getString("doc_specilist_id").toUpperCase(),
													createFormatCellStatus(true)));
											sheet.addCell(new Label(3, i + 1, jo.getString("doc_qualification").toUpperCase(),
													createFormatCellStatus(true)));
											sheet.addCell(new Label(4, i + 1, "".toUpperCase(),
													createFormatCellStatus(true)));
											// Placeholder values use the green-text format, while
											// a favourite mark, a real contact and real dates use
											// the red-text format.
											if (favv.equals("0")) {
												sheet.addCell(new Label(5, i + 1, "NOT FAVOURITE".toUpperCase(),
														createFormatCellStatus(true)));
											} else {
												sheet.addCell(new Label(5, i + 1, "FAVOURITE".toUpperCase(),
														createFormatCellStatus3(true)));
											}if (jo.getString("doc_contact_no").length() < 2) {
												sheet.addCell(new Label(6, i + 1, "NO CONTACT NO".toUpperCase(),
														createFormatCellStatus(true)));
											} else {
												sheet.addCell(new Label(6, i + 1, ""+jo.getString("doc_contact_no").toUpperCase(),
														createFormatCellStatus3(true)));
											}
											// "0000-00-00" marks an unset date and leaves the cell
											// empty.
											if (jo.getString("dob").equals("0000-00-00")) {
												sheet.addCell(new Label(7, i + 1, ""+"".toUpperCase(),
														createFormatCellStatus(true)));
											} else {
												sheet.addCell(new Label(7, i + 1, ""+jo.getString("dob")
														.toUpperCase(),
														createFormatCellStatus3(true)));
											}if (jo.getString("anniversary").equals("0000-00-00")) {
												sheet.addCell(new Label(8, i + 1, ""+"".toUpperCase(),
														createFormatCellStatus(true)));
											} else {

												sheet.addCell(new Label(8, i + 1, ""+jo.getString("anniversary")
														.toUpperCase(),
														createFormatCellStatus3(true)));
											}
											// Header cells are written inside the loop, so they
											// are rewritten for each doctor, and none are written
											// when the response is empty.
											sheet.addCell(new Label(0, 0, "DR NAME".toUpperCase(),
													createFormatCellStatus2(true)));
											sheet.addCell(new Label(1, 0, "DR PINCODE".toUpperCase(),
													createFormatCellStatus2(true)));
											sheet.addCell(new Label(2, 0, "SPECIALIST".toUpperCase(),
													createFormatCellStatus2(true)));
											sheet.addCell(new Label(3, 0, "QUALIFICATION".toUpperCase(),
													createFormatCellStatus2(true)));
											sheet.addCell(new Label(4, 0, "PLACE".toUpperCase(),
													createFormatCellStatus2(true)));
											sheet.addCell(new Label(5, 0, "FAVOURITE".toUpperCase(),
													createFormatCellStatus2(true)));
											sheet.addCell(new Label(6, 0, "CONTACT NO".toUpperCase(),
													createFormatCellStatus2(true)));
											sheet.addCell(new Label(7, 0, "DOB".toUpperCase(),
													createFormatCellStatus2(true)));
											sheet.addCell(new Label(8, 0, "ANNIVERSARY".toUpperCase(),
													createFormatCellStatus2(true)));
										} catch (RowsExceededException e) {
											e.printStackTrace();
										} catch (WriteException e) {
											e.printStackTrace();
										}
									}
									// An empty list shows a toast and closes this screen instead
									// of showing an empty list.
									if (totallength1 == 0) {
										Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										View customToastroot = inflater.inflate(
												R.layout.fillallfield, null);
										TextView text = (TextView) customToastroot
												.findViewById(R.id.textView1);
										text.setText("No doctor has been found...");
										text.setTypeface(tf);
										text.setTextColor(Color.WHITE);
										Toast customtoast = new Toast(context);
										customtoast.setView(customToastroot);
										customtoast.setGravity(Gravity.BOTTOM,
												0, 0);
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
									View customToastroot = inflater.inflate(
											R.layout.fillallfield, null);
									TextView text = (TextView) customToastroot
											.findViewById(R.id.textView1);
									text.setText("Problem with internet...");
									text.setTypeface(tf);
									text.setTextColor(Color.WHITE);
									Toast customtoast = new Toast(context);
									customtoast.setView(customToastroot);
									customtoast.setGravity(Gravity.BOTTOM, 0,
											0);
									customtoast.setDuration(1000);
									customtoast.show();
									mProgressDialog.dismiss();

								}
							}
						}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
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
				});
				// The request goes to the shared queue held by AppController.
				AppController.getInstance().addToRequestQueue(jsObjRequest);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}

			return null;
		}

		/**
		 * Runs inside the response listener. It writes and closes the workbook so the file is
		 * complete on disk, then publishes the arrays as lists.
		 */
		private void ShowAllContent() {
			mProgressDialog.dismiss();
			try {
				if (workbook != null) {
					workbook.write();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// close can throw both IOException and WriteException, hence the nested try.
			try {
				try {
					if (workbook != null) {
						workbook.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (WriteException e) {
				e.printStackTrace();
			}
			// The lists are wrapped in new ArrayLists because Arrays.asList is fixed-size and the
			// search filter calls clear() and add() on them.
			doctornamewithpincodearray = new ArrayList<String>(
					Arrays.asList(doctornamewithpincode));
			hosnamearray = new ArrayList<String>(Arrays.asList(hosname));
			docyoridarray = new ArrayList<String>(Arrays.asList(docyorid));
			addressarray = new ArrayList<String>(Arrays.asList(address));
			oldlatarray = new ArrayList<String>(Arrays.asList(oldlat));
			newlatarray = new ArrayList<String>(Arrays.asList(newlat));
			datetimearray = new ArrayList<String>(Arrays.asList(datetime));
			approvalarray = new ArrayList<String>(Arrays.asList(approval));
			favaray = new ArrayList<String>(Arrays.asList(favou));
			callmobaray = new ArrayList<String>(Arrays.asList(callmobb));
			image_sort = new ArrayList<Integer>();
			// Reached only with at least one doctor, because a count of zero finishes the screen
			// earlier, so index 0 exists.
			for (int ll = 0; ll < totallength1; ll++) {
				image_sort.add(listview_images[0]);
			}
			setListAdapter(new bsAdapter(SalesdevelopmentActivity.this));
		}
	}

	/**
	 * Spinner shared by all tasks. Each onPreExecute replaces it, so a callback dismisses
	 * whichever spinner was created last.
	 */
	ProgressDialog mProgressDialog;

	/**
	 * Posts the doctor id to the edit-request script, shows a success toast and reloads the list,
	 * whose reloaded applyforedit flag then sets the edit button.
	 */
	class insertrep extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(SalesdevelopmentActivity.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		protected String doInBackground(String... aurl) {
			update();
			return null;

		}

		private void update() {
			String login_url = mystring + "applydoctoredittomanager.php";

			StringRequest strReq = new StringRequest(Method.POST, login_url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// Any response body counts as success; the body is not inspected.
							ShowAllContent();

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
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

				// Volley calls this when it builds the body, so updatedoctid is read then, not
				// when the task was started.
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					params.put("id", updatedoctid);

					return params;
				}

			};
			AppController.getInstance().addToRequestQueue(strReq);
		}

		private void ShowAllContent() {
			mProgressDialog.dismiss();
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater
					.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot
					.findViewById(R.id.textView1);
			text.setText("Doctor applied for edit successfully...");
			text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			customtoast.setDuration(1000);
			customtoast.show();
			new approveddoctor().execute("");
		}

	}

	/**
	 * Posts a birthday or anniversary date for one doctor, chosen by yhj, then closes the reminder
	 * dialog and reloads the list.
	 */
	class insertbirthday extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(SalesdevelopmentActivity.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		protected String doInBackground(String... aurl) {
			update();
			return null;

		}

		private void update() {
			String login_url = "";
			if (yhj == 0) {
				login_url = mystring + "insertdoctorbirthday.php";
			} else {
				login_url = mystring + "annivesaryremi.php";
			}

			StringRequest strReq = new StringRequest(Method.POST, login_url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ShowAllContent();

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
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

				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					params.put("id", updatedoctid);
					// The button text here is the yyyy-MM-dd string written by the date picker,
					// because the confirm handler refuses the prompt text.
					params.put("bd", tileforle.getText().toString());

					return params;
				}

			};
			AppController.getInstance().addToRequestQueue(strReq);
		}

		private void ShowAllContent() {
			mProgressDialog.dismiss();
			// Closes the reminder dialog stored in the field by the birthday or anniversary
			// handler.
			viewdialog.dismiss();
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater
					.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot
					.findViewById(R.id.textView1);
			text.setText("Date added successfully...");
			text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			customtoast.setDuration(1000);
			customtoast.show();
			new approveddoctor().execute("");
		}

	}

	/**
	 * Its path supplies the file name sent by insertpho and the file read by the upload.
	 */
	private Uri fileUri;

	public static final int MEDIA_TYPE_IMAGE = 1;

	// Activity request codes
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	/**
	 * Target view for GetXMLTask; the view handlers point it at their image dialog before starting
	 * a download.
	 */
	ImageView im;

	/**
	 * Downloads each given URL in turn and keeps only the last bitmap, then places it in im on the
	 * main thread.
	 */
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap map = null;
			for (String url : urls) {
				map = downloadImage(url);

			}
			return map;
		}

		protected void onPostExecute(Bitmap result) {
			// A null result clears the image; the catch covers im not being set.
			try {
				im.setImageBitmap(result);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Creates Bitmap from InputStream and returns it
		private Bitmap downloadImage(String url) {
			Bitmap bitmap = null;
			InputStream stream = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			bmOptions.inSampleSize = 1;

			try {
				// A non-200 reply yields no stream, and decoding then gives no bitmap.
				stream = getHttpConnection(url);
				bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
				// no stream is returned when the server does not answer 200
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			// Opens a GET connection and returns its stream only for HTTP 200. Other status codes,
			// and failures such as a non-HTTP connection, leave the result null. A malformed URL
			// throws IOException to the caller.
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}

	}

	/**
	 * Posts the doctor id to the delete-favourite script, then shows a toast and reloads the list.
	 */
	class favremove extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(SalesdevelopmentActivity.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		protected String doInBackground(String... aurl) {
			update();
			return null;

		}

		private void update() {
			String login_url = mystring + "deletefavouritedr.php";

			StringRequest strReq = new StringRequest(Method.POST, login_url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ShowAllContent();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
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

				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id", updatedoctid);

					return params;
				}

			};
			AppController.getInstance().addToRequestQueue(strReq);
		}

		private void ShowAllContent() {
			mProgressDialog.dismiss();
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater
					.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot
					.findViewById(R.id.textView1);
			text.setText("Favourite doctor removed successfully...");
			text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			customtoast.setDuration(1000);
			customtoast.show();
			new approveddoctor().execute("");
		}

	}

	/**
	 * Posts the doctor id and a file name to the clinic photo script. On success it starts the
	 * upload when checkingpictak is 1 and otherwise closes viewdialog56. A failed post closes the
	 * screen.
	 */
	class insertpho extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(SalesdevelopmentActivity.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		protected String doInBackground(String... aurl) {
			update();
			return null;

		}

		private void update() {
			String login_url = "";
			login_url = mystring + "takeclinicphotoin.php";

			StringRequest strReq = new StringRequest(Method.POST, login_url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ShowAllContent();

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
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
					}) {

				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					params.put("id", updatedoctid);
					if(checkingpictak==1) {
						// The file name is the last path segment: a path "/a/b/IMG_x.jpg" sends
						// "IMG_x.jpg".
						String separated4[] = fileUri.getPath().split("/");
						params.put("filename",separated4[separated4.length - 1] );
					}else{
						params.put("filename","No image" );
					}

					return params;
				}

			};
			AppController.getInstance().addToRequestQueue(strReq);
		}

		private void ShowAllContent() {
			mProgressDialog.dismiss();
			if(checkingpictak==1) {
				new UploadFileToServer().execute();
			}else{
			viewdialog56.dismiss();
			}
		}

		/**
		 * Uploads the file at fileUri as a multipart POST off the main thread and reports
		 * percentage progress to progressBar.
		 */
		private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
			@Override
			protected void onPreExecute() {
				progressBar.setProgress(0);
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress[0]);
			}

			@Override
			protected String doInBackground(Void... params) {
				return uploadFile();
			}

			@SuppressWarnings("deprecation")
			private String uploadFile() {
				String responseString = null;

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://upload.example/android/UploadToServer.php");

				try {
					AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
							new AndroidMultiPartEntity.ProgressListener() {

								@Override
								public void transferred(long num) {
									// Percentage sent so far: 512 bytes of a 2048-byte body give
									// 25.
									publishProgress((int) ((num / (float) totalSize) * 100));
								}
							});

					File sourceFile = new File(fileUri.getPath() + "");

					// Adding file data to http body
					entity.addPart("image", new FileBody(sourceFile));

					entity.addPart("", new StringBody(""));
					entity.addPart("", new StringBody(""));

					// The total must be known before execute starts, because transferred() divides
					// by it while the body is written.
					totalSize = entity.getContentLength();
					httppost.setEntity(entity);

					// Making server call
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();

					int statusCode = response.getStatusLine().getStatusCode();
					// A 200 reply returns the body text; other codes return a message with the
					// code, and exceptions return their text.
					if (statusCode == 200) {
						// Server response
						responseString = EntityUtils.toString(r_entity);
					} else {
						responseString = "Error occurred! Http Status Code: "
								+ statusCode;
					}

				} catch (ClientProtocolException e) {
					responseString = e.toString();
				} catch (IOException e) {
					responseString = e.toString();
				}

				return responseString;

			}

			@Override
			protected void onPostExecute(String result) {
				showAlert(result);
				super.onPostExecute(result);
			}

		/**
		 * Closes viewdialog56, resets the photo flag, shows a fixed success toast and closes the
		 * screen; the message passed in is not shown.
		 */
		private void showAlert(String message) {
			viewdialog56.dismiss();
			checkingpictak=0;
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater
					.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot
					.findViewById(R.id.textView1);
			text.setText("Photo added successfully");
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

	/**
	 * Created in each load's response listener, then written and closed in approveddoctor's
	 * ShowAllContent; file and sheet belong to the same load.
	 */
	WritableWorkbook workbook;
	File file;
	WritableSheet sheet;

	/**
	 * Bold 10-point Arial, centred and wrapped, with a medium black border; the text is green when
	 * header is true, which every shown call passes. Used for data cells that hold values or
	 * placeholders.
	 */
	public WritableCellFormat createFormatCellStatus(boolean header)
			throws WriteException {
		jxl.write.WritableFont writableFont;
		if (header) {
			writableFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.createFont("Arial"), 10,
					jxl.write.WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.GREEN);
		} else {
			writableFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.createFont("Arial"), 10,
					jxl.write.WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.RED);
		}
		WritableCellFormat cellFormat = new WritableCellFormat(writableFont);
		cellFormat.setWrap(true);
		cellFormat.setAlignment(Alignment.CENTRE);
		cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		cellFormat.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.BLACK);
		return cellFormat;
	}
	/**
	 * Black bold text with a medium green border; both branches are identical. Used for the header
	 * row.
	 */
	public WritableCellFormat createFormatCellStatus2(boolean header)
			throws WriteException {
		jxl.write.WritableFont writableFont;
		if (header) {
			writableFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.createFont("Arial"), 10,
					jxl.write.WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		} else {
			writableFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.createFont("Arial"), 10,
					jxl.write.WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		}
		WritableCellFormat cellFormat = new WritableCellFormat(writableFont);
		cellFormat.setWrap(true);
		cellFormat.setAlignment(Alignment.CENTRE);
		cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		cellFormat.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.GREEN);
		return cellFormat;
	}
	/**
	 * Red bold text with a medium black border in both branches. Used to mark a favourite and real
	 * contact and date values.
	 */
	public WritableCellFormat createFormatCellStatus3(boolean header)
			throws WriteException {
		jxl.write.WritableFont writableFont;
		if (header) {
			writableFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.createFont("Arial"), 10,
					jxl.write.WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.RED);
		} else {
			writableFont = new jxl.write.WritableFont(
					jxl.write.WritableFont.createFont("Arial"), 10,
					jxl.write.WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.RED);
		}
		WritableCellFormat cellFormat = new WritableCellFormat(writableFont);
		cellFormat.setWrap(true);
		cellFormat.setAlignment(Alignment.CENTRE);
		cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		cellFormat.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.BLACK);
		return cellFormat;
	}

}
