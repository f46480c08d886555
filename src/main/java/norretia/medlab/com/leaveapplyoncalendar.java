/*
 * Shows a month calendar of the stored representative's leave and tour-plan entries, and lets the
 * user apply for leave or turn an entry into leave by tapping a day. On opening and on each month
 * change, the local SQLite database is deleted. viewhomeworkretrieve then fetches every entry for
 * the rep id kept in preferences and copies the rows into a local table. It then builds a
 * GridCellAdapter, which colours each cell by querying that table. Tapping a day compares it with
 * a server date stored in preferences, then either reports the existing entry, converts a
 * tour-plan entry through updaterep, or collects a leave type, reason and optional camera photo
 * and posts them through insertrep. Dialogs and tasks share activity fields (reason, type, photo
 * flag and URI, current reason dialog) and the selected date in preferences, so each dialog sets
 * these before starting the task that reads them. A successful post ends in a calendar reload and
 * a failed post finishes the activity.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
 * The activity is the click listener for the previous and next month arrows. It is also the
 * animation listener for animSideDown, whose three callbacks are empty.
 */
public class leaveapplyoncalendar extends Activity
		implements OnClickListener, AnimationListener {
	/**
	 * Log tag for the activity's own messages; the adapter declares its own tag with the same
	 * name.
	 */
	private static final String tag = "MyCalendarActivity";
	private ImageView prevMonth;
	private ImageView nextMonth;
	private GridView calendarView;
	private GridCellAdapter adapter;
	/**
	 * Kept in step with the displayed page only by setGridCellAdapterToDate; the month and year
	 * fields below are what every query and adapter build actually reads.
	 */
	private Calendar _calendar;
	/**
	 * month runs 1 to 12 and year is the full year of the page on screen; only the arrow handlers
	 * change them after onCreate, and the summary, the adapter and the title all read them.
	 */
	private int month, year;
	private final DateFormat dateFormatter = new DateFormat();
	private static final String dateTemplate = "MMMM yyyy";
	private ArrayList<String> array_sort1;
	TextView Heading;
	Double latitude;
	Double longitude;
	TextView exstation;
	TextView outstation;
	TextView officeleave;
	TextView meeting;
	TextView leave;
	TextView local;
	Dialog viewdialog56;
	private Button selectedDayMonthYearButton;
	private ArrayList<String> array_sort;
	private ArrayList<String> array_sort2;
	private ArrayList<String> array_sort4;
	private ArrayList<String> array_sort5;
	String[] titles;
	String[] titles1;
	String[] titles2;
	String[] titles3;
	String[] titles4;
	String[] titles5;
	/**
	 * Helper for the local table; it is recreated in almost every method before a query. The
	 * database file behind it is deleted before each reload, so the table only ever holds the
	 * latest fetch.
	 */
	private custnewpincodepincode22sqlieforbulksms mHelper;
	/**
	 * Handle from the most recent getWritableDatabase call; each query site reassigns it, so no
	 * code relies on an earlier value.
	 */
	private SQLiteDatabase dataBase;

	/**
	 * Server base address read from a string resource in onCreate; every endpoint name is appended
	 * to it, so it must end with the separator the server paths expect.
	 */
	String mystring;
	Typeface tf;
	/**
	 * Asset path of the typeface applied to nearly every text view and dialog on this screen.
	 */
	String fontPath = "fonts/Smoolthan Bold.otf";
	Button photo;
	/**
	 * captureImage sets this just before starting the camera. onActivityResult,
	 * insertrep.getParams and UploadFileToServer read it afterwards, so they see whichever capture
	 * was started last.
	 */
	private Uri fileUri; // file url to store image
	// Activity request codes
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	/**
	 * Rebound to the bar inside the reason dialog each time such a dialog opens;
	 * UploadFileToServer drives the one from the latest dialog.
	 */
	ProgressBar progressBar;
	/**
	 * Byte length of the multipart upload body. It is set before the request is sent, so the
	 * progress callback can turn bytes sent into a percentage.
	 */
	long totalSize = 0;
	ArrayList<custnewpincodepincode22bulksmsstudentintialize> results;
	/**
	 * Photo flag for the open reason dialog: each leave-type button resets it to 0, and
	 * onActivityResult sets it to 1 when the camera returns OK. insertrep reads it to choose the
	 * filename parameter and to decide whether to upload.
	 */
	int checkingpictak = 0;

	ImageView im;

	/**
	 * Holds the deadlinedate value, that is the entry type such as leave, others or a tour-plan
	 * type, of the last stored row whose date equals the tapped date.
	 */
	String filenammmmm;
	/**
	 * Reason text posted by insertrep. Casual and sick submissions prefix it with "Casual leave:"
	 * or "Sick leave:", which is what the monthly counts match on.
	 */
	String reasonstring;
	/**
	 * Receives the reason column of the last stored row matching the tapped date, alongside
	 * filenammmmm.
	 */
	String reasonld;
	/**
	 * Sent as the expenses parameter by insertrep; every submit handler here sets it to "leave",
	 * which is the type the cell colouring and the plain-leave count look for.
	 */
	String expensesstring;
	Animation animSideDown;
	private String jsonResponse;
	/**
	 * Dates of all stored rows, copied from the description column by ShowAllContent; printMonth
	 * reads indexes 0 to totalstoreddate-1 to mark dates BLUE.
	 */
	String[] datearray;
	/**
	 * One progress dialog shared by all three server tasks; each onPreExecute replaces it, and the
	 * response listeners dismiss whichever was created last.
	 */
	private ProgressDialog mProgressDialog;
	Button close;
	Button su;
	Button mo;
	Button tu;
	Button we;
	Button th;
	Button fr;
	Button sa;
	/**
	 * casualleav, sickle and normalle are rebuilt from the local table each time the month title
	 * is tapped, and are shown in the summary dialog.
	 */
	int casualleav;
	int sickle;
	int normalle;
	ArrayList<String> dateList = new ArrayList<String>();
	ArrayList<String> reasonList = new ArrayList<String>();
	ArrayList<String> statusList = new ArrayList<String>();
	ArrayList<String> typeList = new ArrayList<String>();
	ArrayList<String> labelList = new ArrayList<String>();
	ArrayList<String> entryList = new ArrayList<String>();

	/**
	 * Setup runs in a fixed order: window flags, layout, views, database reset, counters, and then
	 * the first fetch. The fetch's listeners use calendarView and the counters, so those must
	 * exist before it is queued.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, otherwise Android
		// throws; the fullscreen flag removes the status bar for this screen.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.leaveexpensescal);

		// Base address for every request made here; it is read once and held for the activity's
		// lifetime.
		mystring = getResources().getString(R.string.linkkk);
		tf = Typeface.createFromAsset(getAssets(), fontPath);

		Heading = (TextView) findViewById(R.id.Heading);

		mo = (Button) findViewById(R.id.mo);
		tu = (Button) findViewById(R.id.tu);

		we = (Button) findViewById(R.id.we);
		th = (Button) findViewById(R.id.th);

		fr = (Button) findViewById(R.id.fr);
		sa = (Button) findViewById(R.id.sa);
		su = (Button) findViewById(R.id.su);
		mo.setTypeface(tf);
		tu.setTypeface(tf);
		we.setTypeface(tf);

		th.setTypeface(tf);
		fr.setTypeface(tf);
		sa.setTypeface(tf);
		su.setTypeface(tf);

		Heading.setTypeface(tf);

		// Calendar.MONTH is zero-based, so January comes back as 0 and is stored as 1; the rest of
		// the class works with the 1 to 12 form.
		_calendar = Calendar.getInstance(Locale.getDefault());
		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);

		Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: "
				+ year);

		// Shows the date of the last tapped cell as yyyy-MM-dd; it stays empty until a cell is
		// clicked.
		selectedDayMonthYearButton = (Button) this
				.findViewById(R.id.selectedDayMonthYear);
		selectedDayMonthYearButton.setText("");
		selectedDayMonthYearButton.setTypeface(tf);
		prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
		prevMonth.setOnClickListener(this);

		// Month title; its click listener below opens the leave summary for the displayed month.
		currentMonth = (TextView) this.findViewById(R.id.currentMonth);
		String s;
		// Maps the 1-based month to its English name for the title; the default branch only runs
		// for values outside 1 to 12, which the arrow handlers never produce.
		switch (month) {
		case 1: {
			s = "January";
			break;
		}
		case 2: {
			s = "February";
			break;
		}
		case 3: {
			s = "March";
			break;
		}
		case 4: {
			s = "April";
			break;
		}
		case 5: {
			s = "May";
			break;
		}
		case 6: {
			s = "June";
			break;
		}
		case 7: {
			s = "July";
			break;
		}
		case 8: {
			s = "August";
			break;
		}
		case 9: {
			s = "September";
			break;
		}
		case 10: {
			s = "October";
			break;
		}
		case 11: {
			s = "November";
			break;
		}
		case 12: {
			s = "December";
			break;
		}
		default:
			s = "Invalid month";
			break;
		}
		System.out.println(s);
		// Title text is the month name, a space and the four-digit year.
		currentMonth.setText(s + " " + year);
		currentMonth.setTypeface(tf);

		nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(this);

		calendarView = (GridView) this.findViewById(R.id.calendar);

		// Deleting the file first means the table holds only the rows of the fetch that starts
		// below; doInBackground deletes it again before queuing the request.
		deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
		mHelper = new custnewpincodepincode22sqlieforbulksms(this);

		// Counters go back to zero so that printMonth treats the month as having no stored dates
		// until the new response has filled datearray.
		totallength = 0;
		checkingequal = "0";
		totalstoreddate=0;
		new viewhomeworkretrieve().execute("");

		// tapping the month title shows the leave summary of that month
		currentMonth.setOnClickListener(new OnClickListener() {

			// Builds the monthly leave summary from the local table. It makes three passes over
			// one cursor, each restarted with moveToFirst, counting casual, sick and other leave
			// for the displayed month, then shows them in a dialog.
			@Override
			public void onClick(View v) {

				String s;
				switch (month) {
				case 1: {
					s = "January";
					break;
				}
				case 2: {
					s = "February";
					break;
				}
				case 3: {
					s = "March";
					break;
				}
				case 4: {
					s = "April";
					break;
				}
				case 5: {
					s = "May";
					break;
				}
				case 6: {
					s = "June";
					break;
				}
				case 7: {
					s = "July";
					break;
				}
				case 8: {
					s = "August";
					break;
				}
				case 9: {
					s = "September";
					break;
				}
				case 10: {
					s = "October";
					break;
				}
				case 11: {
					s = "November";
					break;
				}
				case 12: {
					s = "December";
					break;
				}
				default:
					s = "Invalid month";
					break;
				}

				// Months below 10 need a leading zero in the comparison key, because the stored
				// dates are yyyy-MM-dd; for example month 4 is compared as the year followed by
				// -04.
				if (month < 10) {

					// Opens the table again because the helper may have been closed by an earlier
					// getView call.
					mHelper = new custnewpincodepincode22sqlieforbulksms(
							leaveapplyoncalendar.this);
					dataBase = mHelper
							.getWritableDatabase();
					Cursor c = dataBase.rawQuery(
							"SELECT * FROM sqlieforhomeworktabl1e", null);

					casualleav = 0;

					// First pass: counts rows of the displayed month whose reason starts with the
					// casual-leave prefix written by the casual submit handlers.
					if (c.moveToFirst()) {
						do {

							// Removing the last three characters strips -dd from a yyyy-MM-dd
							// date, leaving yyyy-MM; an assignid shorter than three characters
							// would throw here.
							String column1 = c.getString(c
									.getColumnIndex("assignid")).substring(0, c.getString(c
											.getColumnIndex("assignid")).length()-3);
							
							String column5 = c.getString(c
									.getColumnIndex("standardid"));
							
							
							if (column1.equals(year + "-0" + month)
									&& column5.startsWith("Casual leave:")) {
								
								casualleav++;
							}
						} while (c.moveToNext());

					}


					 // Second pass over the same cursor, counting reasons with the sick-leave
					 // prefix.
					 sickle = 0;

					if (c.moveToFirst()) {
						do {

							String column1 = c.getString(c
									.getColumnIndex("assignid")).substring(0, c.getString(c
											.getColumnIndex("assignid")).length()-3);
							
							String column5 = c.getString(c
									.getColumnIndex("standardid"));
							
							
							if (column1.equals(year + "-0" + month)
									&& column5.startsWith("Sick leave:")) {
								
								sickle++;
							}
						} while (c.moveToNext());

					}
				
					
					
					 // Third pass: counts rows of type leave whose reason has neither prefix, that
					 // is plain leave and entries converted by updaterep, whose reason is the bare
					 // word leave.
					 normalle=0;

					if (c.moveToFirst()) {
						do {

							String column1 = c.getString(c
									.getColumnIndex("assignid")).substring(0, c.getString(c
											.getColumnIndex("assignid")).length()-3);
							
							String column5 = c.getString(c
									.getColumnIndex("deadlinedate"));
							
							if (column1.equals(year + "-0" + month)
									&& column5.equals("leave")) {
								
								String column72 = c.getString(c
										.getColumnIndex("standardid"));
								if(!column72.startsWith("Sick leave:") && !column72.startsWith("Casual leave:"))
								{
									
									normalle++;
								}
							}
						} while (c.moveToNext());

					}

					
					// Cancelable summary dialog; tapping outside it dismisses it, and nothing is
					// stored when it closes.
					final Dialog viewdialog1 = new Dialog(
							leaveapplyoncalendar.this);
					viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					viewdialog1.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					viewdialog1.setContentView(R.layout.leavesummaryfrdash);
					viewdialog1.setCancelable(true);
					viewdialog1.setCanceledOnTouchOutside(true);

					TextView textview = (TextView) viewdialog1
							.findViewById(R.id.sick);
					TextView textview123 = (TextView) viewdialog1
							.findViewById(R.id.casual);
					TextView textview1234 = (TextView) viewdialog1
							.findViewById(R.id.leave);
					TextView textview12345 = (TextView) viewdialog1
							.findViewById(R.id.totalleave);
					TextView head1 = (TextView) viewdialog1
							.findViewById(R.id.heading);
					

					textview.setTypeface(tf);
					textview123.setTypeface(tf);
					textview1234.setTypeface(tf);
					textview12345.setTypeface(tf);
					head1.setTypeface(tf);

					
					head1.setText(s+" "+year);
					// Casual and sick counts are shown out of 2, matching the per-month cap that
					// the apply dialogs enforce.
					textview.setText(""+sickle+"/2");
					textview123.setText(""+casualleav+"/2");
					textview1234.setText(""+normalle);
					// Total is the plain sum of the three counts; a row counts in at most one of
					// them, since the third pass excludes both prefixes.
					int addalk=sickle+casualleav+normalle;
					textview12345.setText(""+ addalk);
					
					viewdialog1.show();

				} else {
					// Months 10 to 12 already have two digits, so the key is the year, a dash and
					// the month, for example year-11 for November; otherwise this branch repeats
					// the three counts above.
					mHelper = new custnewpincodepincode22sqlieforbulksms(
							leaveapplyoncalendar.this);
					dataBase = mHelper
							.getWritableDatabase();
					Cursor c = dataBase.rawQuery(
							"SELECT * FROM sqlieforhomeworktabl1e", null);

					 casualleav = 0;

					if (c.moveToFirst()) {
						do {

							String column1 = c.getString(c
									.getColumnIndex("assignid")).substring(0, c.getString(c
											.getColumnIndex("assignid")).length()-3);
							
							String column5 = c.getString(c
									.getColumnIndex("standardid"));
							
							
							// Same casual count as above, with the unpadded two-digit month key.
							if (column1.equals(year + "-" + month)
									&& column5.startsWith("Casual leave:")) {
								
								casualleav++;
							}
						} while (c.moveToNext());

					}

				
					
					
					 sickle = 0;

					if (c.moveToFirst()) {
						do {

							String column1 = c.getString(c
									.getColumnIndex("assignid")).substring(0, c.getString(c
											.getColumnIndex("assignid")).length()-3);
							
							String column5 = c.getString(c
									.getColumnIndex("standardid"));
							
							
							// Same sick count, again with the unpadded month key.
							if (column1.equals(year + "-" + month)
									&& column5.startsWith("Sick leave:")) {
								
								sickle++;
							}
						} while (c.moveToNext());

					}
				
					
					
					 normalle=0;

					if (c.moveToFirst()) {
						do {

							String column1 = c.getString(c
									.getColumnIndex("assignid")).substring(0, c.getString(c
											.getColumnIndex("assignid")).length()-3);
							
							String column5 = c.getString(c
									.getColumnIndex("deadlinedate"));
							
							// Plain-leave count for months 10 to 12; the prefix exclusion is the
							// same as for single-digit months.
							if (column1.equals(year + "-" + month)
									&& column5.equals("leave")) {
								
								String column72 = c.getString(c
										.getColumnIndex("standardid"));
								if(!column72.startsWith("Sick leave:") && !column72.startsWith("Casual leave:"))
								{
									
									normalle++;
								}
							}
						} while (c.moveToNext());

					}

					
					
					// Same summary dialog layout and fields as the single-digit-month branch.
					final Dialog viewdialog1 = new Dialog(
							leaveapplyoncalendar.this);
					viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					viewdialog1.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					viewdialog1.setContentView(R.layout.leavesummaryfrdash);
					viewdialog1.setCancelable(true);
					viewdialog1.setCanceledOnTouchOutside(true);

					TextView textview = (TextView) viewdialog1
							.findViewById(R.id.sick);
					TextView textview123 = (TextView) viewdialog1
							.findViewById(R.id.casual);
					TextView textview1234 = (TextView) viewdialog1
							.findViewById(R.id.leave);
					TextView textview12345 = (TextView) viewdialog1
							.findViewById(R.id.totalleave);
					TextView head1 = (TextView) viewdialog1
							.findViewById(R.id.heading);
					

					textview.setTypeface(tf);
					textview123.setTypeface(tf);
					textview1234.setTypeface(tf);
					textview12345.setTypeface(tf);
					head1.setTypeface(tf);

					
					head1.setText(s+" "+year);
					textview.setText(""+sickle+"/2");
					textview123.setText(""+casualleav+"/2");
					textview1234.setText(""+normalle);
					int addalk=sickle+casualleav+normalle;
					textview12345.setText(""+ addalk);
					
					viewdialog1.show();

				}
			}
		});

		// The slide animation is loaded and wired to this activity's listener, whose callbacks at
		// the end of the class do nothing.
		animSideDown = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);
		animSideDown.setAnimationListener(this);

		// Legend labels for the entry types that getView colours; only their typeface is set here.
		local = (TextView) findViewById(R.id.local);
		exstation = (TextView) findViewById(R.id.exstation);
		outstation = (TextView) findViewById(R.id.outstation);
		leave = (TextView) findViewById(R.id.leave);
		meeting = (TextView) findViewById(R.id.meeting);

		local.setTypeface(tf);
		exstation.setTypeface(tf);
		outstation.setTypeface(tf);
		leave.setTypeface(tf);
		meeting.setTypeface(tf);

		officeleave = (TextView) findViewById(R.id.officeleave);
		officeleave.setTypeface(tf);

	}

	/**
	 * Moves _calendar to the given 1-based month and rewrites the title. The grid itself is
	 * rebuilt later, when the fetch started by the caller answers.
	 */
	private void setGridCellAdapterToDate(int month, int year) {

		// Calendar months are zero-based, hence month - 1; the current day-of-month is kept, so
		// Calendar's lenient handling decides what happens when that day does not exist in the new
		// month.
		_calendar.set(year, month - 1, _calendar.get(Calendar.DAY_OF_MONTH));

		String s;
		switch (month) {
		case 1: {
			s = "January";
			break;
		}
		case 2: {
			s = "February";
			break;
		}
		case 3: {
			s = "March";
			break;
		}
		case 4: {
			s = "April";
			break;
		}
		case 5: {
			s = "May";
			break;
		}
		case 6: {
			s = "June";
			break;
		}
		case 7: {
			s = "July";
			break;
		}
		case 8: {
			s = "August";
			break;
		}
		case 9: {
			s = "September";
			break;
		}
		case 10: {
			s = "October";
			break;
		}
		case 11: {
			s = "November";
			break;
		}
		case 12: {
			s = "December";
			break;
		}
		default:
			s = "Invalid month";
			break;
		}
		System.out.println(s);

		// Same name-and-year format as the title set in onCreate.
		currentMonth.setText(s + " " + year);
	}

	/**
	 * Handles both arrows: steps month and year with wrap-around, clears and reloads the local
	 * table, and updates the title at once while the grid waits for the response.
	 */
	@Override
	public void onClick(View view) {
		// Going back from month 1 wraps to 12 of the previous year; any other month just decreases
		// by one.
		if (view == prevMonth) {
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}

			// Same reset sequence as onCreate: delete the file, recreate the helper, zero the
			// counters, then fetch for the new month.
			deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
			mHelper = new custnewpincodepincode22sqlieforbulksms(this);

			totallength = 0;
			checkingequal = "0";
			totalstoreddate=0;
			new viewhomeworkretrieve().execute("");
			// The title changes immediately, but the old grid stays on screen until
			// viewhomeworkretrieve installs a new adapter.
			setGridCellAdapterToDate(month, year);

		}
		if (view == nextMonth) {
			// Going forward from month 12 wraps to 1 of the next year; months 1 to 11 just
			// increase by one.
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}
			Log.d(tag, "Setting Next Month in GridCellAdapter: " + "Month: "
					+ month + " Year: " + year);

			deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
			mHelper = new custnewpincodepincode22sqlieforbulksms(this);

			totallength = 0;
			checkingequal = "0";
			totalstoreddate=0;
			new viewhomeworkretrieve().execute("");
			setGridCellAdapterToDate(month, year);
		}

	}

	/**
	 * Only logs; no task, dialog or database handle is released here.
	 */
	@Override
	public void onDestroy() {
		Log.d(tag, "Destroying View ...");
		super.onDestroy();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public boolean contains(String str1, String str2) {

		// Case-insensitive substring test with null treated as empty text; because every string
		// contains the empty string, a null or empty str2 always yields true.
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		str1 = str1.toLowerCase();
		str2 = str2.toLowerCase();
		if (str1.contains(str2)) {
			return true;
		}
		return false;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public class GridCellAdapter extends BaseAdapter implements OnClickListener {
		/**
		 * The adapter holds one string per grid cell, built as day-COLOR-month-year. printMonth
		 * fills it for a whole page of weeks; getView splits each string, colours the cell from
		 * the local table and hides GREY cells; onClick runs the apply-leave flow for the tapped
		 * date.
		 */
		private static final String tag = "GridCellAdapter";
		private final Context _context;

		/**
		 * Filled once by printMonth in the constructor and never changed afterwards; getCount and
		 * getItem read it directly.
		 */
		private final List<String> list;
		/**
		 * Offset used when numbering the trailing days of the previous month, so the last of them
		 * lands on that month's final day.
		 */
		private static final int DAY_OFFSET = 1;
		private final String[] weekdays = new String[] { "Sun", "Mon", "Tue",
				"Wed", "Thu", "Fri", "Sat" };
		private final String[] months = { "January", "February", "March",
				"April", "May", "June", "July", "August", "September",
				"October", "November", "December" };
		/**
		 * February is listed with 28 days; printMonth adds one for leap years, both when February
		 * is shown and when it is the previous month of March.
		 */
		private final int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
				31, 30, 31 };
		private int daysInMonth;
		private int currentDayOfMonth;
		private int currentWeekDay;
		private Button gridcell;
		private TextView num_events_per_day;
		/**
		 * Filled by findNumberOfEventsPerMonth, which returns an empty map, so the per-day badge
		 * in getView is never set.
		 */
		private final HashMap<String, Integer> eventsPerMonthMap;
		/**
		 * Pattern dd-MMM-yyyy, used only for the log-only parse at the end of onClick.
		 */
		private final SimpleDateFormat dateFormatter = new SimpleDateFormat(
				"dd-MMM-yyyy");

		public GridCellAdapter(final Context context, final int resource,
				final int month, final int year) {
			super();
			this._context = context;
			this.list = new ArrayList<String>();
			Log.d(tag, "==> Passed in Date FOR Month: " + month + " "
					+ "Year: " + year);
			// Today's day-of-month and weekday are taken from the device clock, whatever month is
			// displayed; printMonth compares full dates before it marks a cell as today.
			final Calendar calendar = Calendar.getInstance();
			setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
			setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
			Log.d(tag, "New Calendar:= " + calendar.getTime().toString());
			Log.d(tag, "CurrentDayOfWeek :" + getCurrentWeekDay());
			Log.d(tag, "CurrentDayOfMonth :" + getCurrentDayOfMonth());

			// Print Month
			printMonth(month, year);

			// Find Number of Events
			eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
		}

		/**
		 * Index is zero-based, 0 for January through 11 for December; values outside that range
		 * throw.
		 */
		private String getMonthAsString(final int i) {
			return months[i];
		}

		private String getWeekDayAsString(final int i) {
			return weekdays[i];
		}

		private int getNumberOfDaysOfMonth(final int i) {
			return daysOfMonth[i];
		}

		@Override
		public String getItem(final int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Builds the cell list for 1-based month mm of year yy. It adds hidden previous-month
		 * cells up to the weekday of the 1st, then one cell per day of the month, then hidden
		 * cells that complete the last week.
		 */
		private void printMonth(final int mm, final int yy) {
			Log.d(tag, "==> printMonth: mm: " + mm + " " + "yy: " + yy);

			int trailingSpaces = 0;
			int daysInPrevMonth = 0;
			int prevMonth = 11;
			int prevYear = 0;
			int nextMonth = 0;
			int nextYear = 0;

			// Converted to the zero-based month used by the tables and by GregorianCalendar.
			final int currentMonth = mm - 1;
			final String currentMonthName = getMonthAsString(currentMonth);
			daysInMonth = getNumberOfDaysOfMonth(currentMonth);

			Log.d(tag, "Current Month:  " + currentMonthName + " having "
					+ daysInMonth + " days.");

			// The first day of the displayed month; its weekday decides how many leading cells are
			// needed.
			final GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
			Log.d(tag, "Gregorian Calendar:= " + cal.getTime().toString());

			// For December the next month is January of the following year; the previous month is
			// November of the same year.
			if (currentMonth == 11) {
				prevMonth = currentMonth - 1;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				nextMonth = 0;
				prevYear = yy;
				nextYear = yy + 1;
				Log.d(tag, "*->PrevYear: " + prevYear + " PrevMonth:"
						+ prevMonth + " NextMonth: " + nextMonth
						+ " NextYear: " + nextYear);
			} else if (currentMonth == 0) {
				// For January the previous month is December of the year before.
				prevMonth = 11;
				prevYear = yy - 1;
				nextYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				nextMonth = 1;
				Log.d(tag, "**--> PrevYear: " + prevYear + " PrevMonth:"
						+ prevMonth + " NextMonth: " + nextMonth
						+ " NextYear: " + nextYear);
			} else {
				// For any month from February to November, the neighbours are in the same year.
				prevMonth = currentMonth - 1;
				nextMonth = currentMonth + 1;
				nextYear = yy;
				prevYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				Log.d(tag, "***---> PrevYear: " + prevYear + " PrevMonth:"
						+ prevMonth + " NextMonth: " + nextMonth
						+ " NextYear: " + nextYear);
			}

			// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one gives the
			// number of empty cells before the 1st in a Sunday-first grid; a month starting on
			// Wednesday gives 3.
			final int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
			trailingSpaces = currentWeekDay;

			Log.d(tag, "Week Day:" + currentWeekDay + " is "
					+ getWeekDayAsString(currentWeekDay));
			Log.d(tag, "No. Trailing space to Add: " + trailingSpaces);
			Log.d(tag, "No. of Days in Previous Month: " + daysInPrevMonth);

			// In a leap year February gets 29 days, and when March is displayed the previous
			// month's day count becomes 29, so the trailing days end on the 29th.
			if (cal.isLeapYear(cal.get(Calendar.YEAR)))
				if (mm == 2)
					++daysInMonth;
				else if (mm == 3)
					++daysInPrevMonth;

			// Trailing Month days
			for (int i = 0; i < trailingSpaces; i++) {
				// Trailing cells are numbered daysInPrevMonth - trailingSpaces + 1 + i; with 3
				// spaces and a 30-day previous month that gives 28, 29 and 30.
				Log.d(tag, "PREV MONTH:= " + prevMonth + " => "
						+ getMonthAsString(prevMonth) + " "
						+ String.valueOf((daysInPrevMonth - trailingSpaces + DAY_OFFSET)
						+ i));
				// Previous-month cells are tagged GREY, so getView makes them invisible while they
				// still hold their grid positions.
				this.list.add(String
						.valueOf((daysInPrevMonth - trailingSpaces + DAY_OFFSET)
								+ i)
						+ "-GREY"
						+ "-"
						+ (prevMonth + 1)
						+ "-"
						+ (prevYear));
			}

			// Current Month Days
			for (int i = 1; i <= daysInMonth; i++) {
				Log.d(currentMonthName, String.valueOf(i) + " "
						+ (currentMonth + 1) + " " + yy);
				// Matching only the day number is not enough to mean today, so the full yyyy-MM-dd
				// string is compared below before GREEN is used.
				if (i == getCurrentDayOfMonth()) {
					String c = new SimpleDateFormat("yyyy-MM-dd")
							.format(new Date());
					String finalmonth, finalday;
					// Day and month are zero-padded so the built string matches the yyyy-MM-dd
					// format of today's date; for example day 7 becomes 07.
					if (String.valueOf(i).length() == 1) {
						finalday = "0" + String.valueOf(i);
					} else {
						finalday = "" + String.valueOf(i);
					}
					if ((currentMonth + 1) < 10) {
						finalmonth = "0" + (currentMonth + 1);
					} else {
						finalmonth = "" + (currentMonth + 1);
					}

					// Today
					if (c.equals(yy + "-" + finalmonth + "-" + finalday)) {

						// GREEN only when day, month and year all equal the device's current date;
						// the same day number in another month falls to WHITE.
						this.list.add(String.valueOf(finalday) + "-"
								+ "GREEN" + "-"
								+ (finalmonth) + "-" + yy);
					}
					// not today
					else {

						if (String.valueOf(i).length() == 1) {
							finalday = "0" + String.valueOf(i);
						} else {
							finalday = "" + String.valueOf(i);
						}
						if ((currentMonth + 1) < 10) {
							finalmonth = "0" + (currentMonth + 1);
						} else {
							finalmonth = "" + (currentMonth + 1);
						}

						this.list.add(String.valueOf(finalday) + "-"
								+ "WHITE" + "-"
								+ (finalmonth) + "-" + yy);

					}
				}

				else {

					// With an empty fetch, datearray is never read; every day other than today is
					// WHITE.
					if (totallength == 0) {
						String finalmonth, finalday;
						if (String.valueOf(i).length() == 1) {
							finalday = "0" + String.valueOf(i);
						} else {
							finalday = "" + String.valueOf(i);
						}
						if ((currentMonth + 1) < 10) {
							finalmonth = "0" + (currentMonth + 1);
						} else {
							finalmonth = "" + (currentMonth + 1);
						}
						this.list.add(String.valueOf(finalday) + "-" + "WHITE"
								+ "-" + (finalmonth) + "-" + yy);

					} else {

						// finalyear holds the zero-padded day number, and the yyyy-MM-dd string
						// built from it is looked up in datearray.
						String finalyear, finalmonth;
						if (String.valueOf(i).length() == 1) {
							finalyear = "0" + String.valueOf(i);
						} else {
							finalyear = "" + String.valueOf(i);
						}
						if ((currentMonth + 1) < 10) {
							finalmonth = "0" + (currentMonth + 1);
						} else {
							finalmonth = "" + (currentMonth + 1);
						}

						boolean checkstatus = false;
						// Linear scan over the stored dates; any equal entry sets the flag, and
						// duplicates change nothing.
						for (int h = 0; h < totalstoreddate; h++) {
							if (datearray[h].equals(yy + "-" + finalmonth + "-"
									+ finalyear)) {
								checkstatus = true;
							}

						}

						// BLUE marks a day that has at least one stored row; getView hides only
						// GREY cells and colours the rest from the table.
						if (checkstatus == true) {
							// an entry is stored for this date
							this.list.add(String.valueOf(finalyear) + "-" + "BLUE"
									+ "-" + (finalmonth) + "-" + yy);
						} else {
							// nothing stored for this date
							this.list.add(String.valueOf(finalyear) + "-"
									+ "WHITE" + "-" + (finalmonth) + "-" + yy);
						}
					}
				}
			}

			// Leading Month days
			for (int i = 0; i < list.size() % 7; i++) {
				// The bound list.size() % 7 is re-read after each added cell, and this adds
				// exactly 7 minus the remainder; for example 33 cells get 2 more, reaching 35, and
				// a list already a multiple of 7 gets none.
				Log.d(tag, "NEXT MONTH:= " + getMonthAsString(nextMonth));
				// Following-month cells carry the month name instead of a number; they are GREY,
				// so they stay hidden.
				this.list.add(String.valueOf(i + 1) + "-GREY" + "-"
						+ getMonthAsString(nextMonth) + "-" + nextYear);
			}
		}

		/**
		 * No events are counted; always returns an empty map.
		 */
		private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,
				int month) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();

			return map;
		}

		/**
		 * Builds one calendar cell. It reuses the recycled row when one is given, sets the day
		 * text and a yyyy-MM-dd tag, scans the local table to pick a background by entry type, and
		 * hides GREY cells.
		 */
		@Override
		public View getView(final int position, View row, final ViewGroup parent) {
			View view = row;
			// A new row is inflated only when the grid has no recycled view to hand back.
			if (row == null) {
				final LayoutInflater inflater = (LayoutInflater) _context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.leaveshowcaladapter, parent, false);
			}

			// Get a reference to the Day gridcell
			gridcell = (Button) view.findViewById(R.id.calendar_day_gridcell);
			// Every cell shares the adapter as its click listener; the tag set below tells onClick
			// which date was tapped.
			gridcell.setOnClickListener(this);
			gridcell.setTypeface(tf);

			// An entry such as 07-WHITE-03 followed by the year splits into day, colour, month and
			// year; the index reads below assume all four parts exist.
			final String[] day_color = list.get(position).split("-");

			String theday;
			// Day numbers from previous- and next-month cells may be one digit, so they are padded
			// to match the two-digit days in the table.
			if(day_color[0].length() == 1)
			{
				theday = "0"+day_color[0];
			}
			else
			{
				theday = day_color[0];

			}
			final String themonth = day_color[2];
			final String theyear = day_color[3];
			// Skipped in practice, because findNumberOfEventsPerMonth returns an empty map.
			if ((eventsPerMonthMap != null) && (!eventsPerMonthMap.isEmpty())) {
				if (eventsPerMonthMap.containsKey(theday)) {
					num_events_per_day = (TextView) view
							.findViewById(R.id.num_events_per_day);
					num_events_per_day.setTypeface(tf);
					final Integer numEvents = eventsPerMonthMap
							.get(theday);
					num_events_per_day.setText(numEvents.toString());
				}
			}

			// Set the Day GridCell
			gridcell.setText(theday);
			// The tag is year-month-day; onClick reads it back as the selected date and stores it
			// for the server requests.
			gridcell.setTag(theyear+"-"+themonth+"-"+theday);
			Log.d(tag, "Setting GridCell " + theday + "-" + themonth
					+ "-" + theyear);

			String colorgreen = theyear+"-"+themonth+"-"+theday;

			// colour the cell by the type of entry stored for its date
			mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
			// The whole table is queried once for every cell that is bound, so binding cost grows
			// with the number of stored rows.
			dataBase = mHelper
					.getWritableDatabase();
			Cursor c = dataBase.rawQuery(
					"SELECT * FROM sqlieforhomeworktabl1e", null);

			if (c.moveToFirst()) {
				do {

					// checkingequal and checkingequal1 are activity fields used as scratch space;
					// after the loop they hold the last row's date and type.
					String column1 = c.getString(c
							.getColumnIndex("assignid"));
				
					checkingequal = column1;
					String column5 = c.getString(c
							.getColumnIndex("deadlinedate"));

					checkingequal1=column5;
					// The row type picks the drawable: leave, outstation, exstation, local,
					// meeting or others. When several rows share the date, the last match in
					// cursor order wins.
					if (checkingequal
							.equals(colorgreen)&& checkingequal1.equals("leave")) {
						gridcell.setBackgroundResource(R.drawable.leavereport);
						gridcell.setTextColor(getResources().getColor(R.color.white));
					}
					else if(checkingequal
							.equals(colorgreen)&& checkingequal1.equals("outstation"))
					{
						gridcell.setBackgroundResource(R.drawable.roundfreeedit);
						gridcell.setTextColor(getResources().getColor(R.color.white));
					}
					else if(checkingequal
							.equals(colorgreen)&& checkingequal1.equals("exstation"))
					{
						gridcell.setBackgroundResource(R.drawable.exstation);
						gridcell.setTextColor(getResources().getColor(R.color.white));
					}
					else if(checkingequal
							.equals(colorgreen)&& checkingequal1.equals("local"))
					{

						gridcell.setBackgroundResource(R.drawable.local);
						gridcell.setTextColor(getResources().getColor(R.color.white));
					}
					else if(checkingequal
							.equals(colorgreen)&& checkingequal1.equals("meeting"))
					{
						gridcell.setBackgroundResource(R.drawable.meeting);
						gridcell.setTextColor(getResources().getColor(R.color.white));
					}
					else if(checkingequal
							.equals(colorgreen)&& checkingequal1.equals("others"))
					{
						gridcell.setBackgroundResource(R.drawable.otehrs);
						gridcell.setTextColor(getResources().getColor(R.color.white));
					}


				} while (c.moveToNext());
			}
			// Cursor and helper are closed on each call, which is why the other query sites create
			// a fresh helper first.
			c.close();
			mHelper.close();

			// GREY cells are made invisible rather than removed, so the days of the month keep
			// their weekday columns.
			if (day_color[1].equals("GREY")) {
				gridcell.setVisibility(View.INVISIBLE);
			}
			return view;
		}

		/**
		 * Handles a tap on a day. It stores the date, measures it against the server date, and
		 * chooses between reporting an existing entry, converting a tour-plan entry, applying for
		 * new leave, or refusing dates beyond 35 days.
		 */
		@Override
		public void onClick(View v) {
			
			String date_month_year = (String) v.getTag();
			selectedDayMonthYearButton.setText("" + date_month_year);

			// The selected date goes into the callplannerdate preferences under date; insertrep
			// and updaterep read it from there when they build their POST parameters.
			SharedPreferences earningsPrefscurdate = getApplicationContext()
					.getSharedPreferences("callplannerdate", Context.MODE_PRIVATE);
			SharedPreferences.Editor earningsEditorcuraddams3 = earningsPrefscurdate.edit();
			earningsEditorcuraddams3.putString("date", "" + date_month_year);
			earningsEditorcuraddams3.commit();

			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Parsing the given String to Date object
				SharedPreferences settings = getApplicationContext().getSharedPreferences("storecurdate", Context.MODE_PRIVATE);
				// The server date is read from the storecurdate preferences; if it was never
				// saved, the default 0 cannot be parsed as yyyy-MM-dd, and the catch below skips
				// the whole flow.
				Date date1 = format.parse(settings.getString(
						"currentdatefromserver", "0"));
				Date date2 = format.parse("" + date_month_year);

				SimpleDateFormat myFormat = new SimpleDateFormat("yyyy MM dd");

				// difference between the selected date and the server date
				long diff = (date2).getTime() - date1.getTime();

				// Both dates are midnight values, so the difference converts to whole days,
				// truncated toward zero. A selected date one day before the server date gives -1
				// and takes this past-date branch; the same day gives 0.
				if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) <= -1) {
					// uservalid becomes YES when any stored row has the tapped date; the last such
					// row decides reasonld and filenammmmm.
					String uservalid = "NO";
					mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
					dataBase = mHelper
							.getWritableDatabase();
					Cursor c = dataBase.rawQuery(
							"SELECT * FROM sqlieforhomeworktabl1e", null);

					if (c.moveToFirst()) {
						do {
							String column1 = c.getString(c
									.getColumnIndex("assignid"));
							if (column1.equals(date_month_year)) {
								uservalid = "YES";
								String column2 = c.getString(c
										.getColumnIndex("standardid"));
							
								reasonld = column2;
								String column5 = c.getString(c
										.getColumnIndex("deadlinedate"));
								filenammmmm = column5;

							}
						} while (c.moveToNext());
					}
						
					// An existing entry is reported or offered for conversion, and the tap never
					// creates a second entry for the same date.
					if (uservalid.equals("YES")) {
					
						// A row of type leave means leave is already recorded for that day, so
						// only a toast is shown.
						if(filenammmmm.equals("leave"))
						{
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);

							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
							text.setText("YOU HAVE BEEN APPLIED LEAVE");
							text.setTextColor(Color.WHITE);

							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1 * 1000);
							customtoast.show();

						}
						else if(filenammmmm.equals("others"))
						{
							// Type others is reported as an office holiday, and no action is
							// offered.
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);

							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
							text.setText("OFFICE HOLIDAY ON THIS DATE");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);

							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1 * 1000);
							customtoast.show();

						}
						else
						{
							// tour plan entry: offer to turn it into leave after confirmation
				
							final Dialog viewdialog1 = new Dialog(leaveapplyoncalendar.this);
							// Any other type counts as a tour-plan entry: the dialog shows its
							// type and offers a leave button. For past dates that button asks for
							// confirmation first.
							viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
							viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							viewdialog1.getWindow().setBackgroundDrawable(
									new ColorDrawable(Color.TRANSPARENT));
							viewdialog1.setContentView(R.layout.viewprescrsmall);
							viewdialog1.setCancelable(true);
							viewdialog1.setCanceledOnTouchOutside(true);

							TextView textview = (TextView) viewdialog1
									.findViewById(R.id.heading);
							textview.setTypeface(tf);
							TextView textview1 = (TextView) viewdialog1
									.findViewById(R.id.title);
							textview.setTypeface(tf);
							textview.setText("TOUR PLAN");
						    textview1.setText(filenammmmm);
							textview1.setTypeface(tf);
							Button add = (Button) viewdialog1.findViewById(R.id.ok);
							add.setTypeface(tf);
							Button add1 = (Button) viewdialog1.findViewById(R.id.close);
							add1.setTypeface(tf);
							add1.setText("close");
							add.setText("leave");
							add.setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {

									viewdialog1.dismiss();
									
									// Confirmation step used only for past dates; NO just closes
									// it, and YES posts the conversion.
									final Dialog confirmDialog = new Dialog(leaveapplyoncalendar.this);
									confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
									confirmDialog.getWindow().setBackgroundDrawable(
											new ColorDrawable(Color.TRANSPARENT));
									confirmDialog.setContentView(R.layout.confirmationbox);
									confirmDialog.setCancelable(true);
									confirmDialog.setCanceledOnTouchOutside(true);

									TextView textview = (TextView) confirmDialog
											.findViewById(R.id.heading);
									textview.setTypeface(tf);
									TextView textview1 = (TextView) confirmDialog
											.findViewById(R.id.title);
									textview.setTypeface(tf);
									textview.setText("CONFIRMATION");
								    textview1.setText("WANT TO CONFORM LEAVE ?");
									textview1.setTypeface(tf);
									Button add = (Button) confirmDialog.findViewById(R.id.ok);
									add.setTypeface(tf);
									Button add1 = (Button) confirmDialog.findViewById(R.id.close);
									add1.setTypeface(tf);
									add1.setText("NO");
									add.setText("YES");
									add1.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {
											confirmDialog.dismiss();
										}
									});
									
									add.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {
											confirmDialog.dismiss();
											// updaterep posts the date from preferences with
											// reason and type both set to leave, then reloads the
											// calendar.
											new updaterep().execute("");

										}
									});
									confirmDialog.show();
								}
							});
							add1.setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {
									viewdialog1.dismiss();
								}
							});
							viewdialog1.show();
						}
							
					} else {

						// pop up to apply leave
						final Dialog viewdialog1 = new Dialog(leaveapplyoncalendar.this);
						// No entry on this day: offer the three leave types. Each button checks
						// its own rule, then opens the reason dialog.
						viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog1.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						viewdialog1.setContentView(R.layout.typeofleaves);
						viewdialog1.setCancelable(true);
						viewdialog1.setCanceledOnTouchOutside(true);

						TextView textview = (TextView) viewdialog1
								.findViewById(R.id.heading);
						textview.setTypeface(tf);
						final TextView textview1 = (TextView) viewdialog1
								.findViewById(R.id.title);
						
						 textview1.setText("Choose your type of leave");
						

						// Button ids do not match their roles: the outstation button applies
						// casual leave, exstation applies sick leave, and leave applies plain
						// leave.
						Button add = (Button) viewdialog1
								.findViewById(R.id.outstation);
						Button add1 = (Button) viewdialog1
								.findViewById(R.id.exstation);
						Button add2 = (Button) viewdialog1
								.findViewById(R.id.leave);
						
						add.setTypeface(tf);
						add1.setTypeface(tf);
						add2.setTypeface(tf);
						textview1.setTypeface(tf);

						// casual leave
						add.setOnClickListener(new OnClickListener() {
							// Casual leave: counts this month's casual entries in the local table
							// and refuses a third before opening the reason dialog.
							public void onClick(View arg0) {
								viewdialog1.dismiss();

								checkingpictak = 0;
								mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
								dataBase = mHelper
										.getWritableDatabase();
								Cursor c1 = dataBase
										.rawQuery(
												"SELECT * FROM sqlieforhomeworktabl1e",
												null);

								// Local count, separate from the activity field used by the
								// summary dialog.
								int casualleav = 0;

								if (c1.moveToFirst()) {
									do {
										String column1 = c1.getString(c1
												.getColumnIndex("assignid")).substring(0, c1.getString(c1
														.getColumnIndex("assignid")).length()-3);
										
										String column5 = c1.getString(c1
												.getColumnIndex("standardid"));
										
										
										// Both sides drop the last three characters, so rows are
										// compared by yyyy-MM; the month comes from the tapped
										// date, not from the displayed page.
										if (column1.equals(date_month_year.substring(0,date_month_year.length()-3))
												&& column5.startsWith("Casual leave:")) {
											
											casualleav++;
										}
									} while (c1.moveToNext());

								}
								
								// Two existing casual entries give a count of 2 and block the
								// request; with one, the application goes ahead and makes two.
								if (casualleav > 1) {
								
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot = inflater.inflate(
											R.layout.fillallfield, null);

									TextView text = (TextView) customToastroot
											.findViewById(R.id.textView1);
									text.setText("ONLY TWO CASUAL LEAVE APPLICABLE FOR THIS MONTH");
									text.setTypeface(tf);
									text.setTextColor(Color.WHITE);

									Toast customtoast = new Toast(context);
									customtoast.setView(customToastroot);
									customtoast.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast.setDuration(1 * 1000);
									customtoast.show();
									viewdialog1.dismiss();
								} else {
									
									viewdialog1.dismiss();
									checkingpictak = 0;
									// The reason dialog is kept in a field so that insertrep and
									// UploadFileToServer can dismiss it once the post finishes.
									viewdialog56 = new Dialog(leaveapplyoncalendar.this);
									viewdialog56.requestWindowFeature(Window.FEATURE_NO_TITLE);
									viewdialog56.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
									viewdialog56.getWindow().setBackgroundDrawable(
											new ColorDrawable(Color.TRANSPARENT));
									viewdialog56
											.setContentView(R.layout.typereasonforleavee);
									// Back and outside taps cannot close it; only the cancel
									// button or the end of a post dismisses it.
									viewdialog56.setCancelable(false);
									viewdialog56
											.setCanceledOnTouchOutside(false);

									TextView textview = (TextView) viewdialog56
											.findViewById(R.id.heading);
									textview.setTypeface(tf);
									// The photo field is rebound to this dialog's button so that
									// onActivityResult writes the captured path onto the visible
									// dialog.
									photo = (Button) viewdialog56
											.findViewById(R.id.photo);
									photo.setTypeface(tf);
									photo.setPaintFlags(photo.getPaintFlags()
											| Paint.UNDERLINE_TEXT_FLAG);

									// The upload progress shown in this dialog uses this bar.
									progressBar = (ProgressBar) viewdialog56
											.findViewById(R.id.progressBar);

									TextView textview1 = (TextView) viewdialog56
											.findViewById(R.id.title);
									textview.setTypeface(tf);
									textview1.setTypeface(tf);
									// The reason text box uses the id ok, and the submit button
									// uses the id close.
									final EditText et = (EditText) viewdialog56
											.findViewById(R.id.ok);
									et.setTypeface(tf);
									final Button add11 = (Button) viewdialog56
											.findViewById(R.id.close);
									add11.setTypeface(tf);
									// The cancel button is kept in a field so submit can disable
									// it while the request runs.
									close = (Button) viewdialog56
											.findViewById(R.id.cancel);
									close.setTypeface(tf);
									close.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {

											viewdialog56.dismiss();
										}
									});

									photo.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											captureImage();
										}

										/*
										 * Launches the camera app to capture an image
										 */
										private void captureImage() {
											// With EXTRA_OUTPUT, the camera app writes the
											// full-size image into the given file; the result
											// arrives in onActivityResult with
											// CAMERA_CAPTURE_IMAGE_REQUEST_CODE.
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);

											// fileUri is stored before the camera starts, because
											// onActivityResult and the upload read the path from
											// that field, not from the returned intent.
											fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

											intent.putExtra(MediaStore.EXTRA_OUTPUT,
													fileUri);

											// start the image capture Intent
											startActivityForResult(intent,
													CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
										}

										/*
										 * returning image uri
										 */
										public Uri getOutputMediaFileUri(int type) {
											// Wraps the target file in a file: URI for the camera
											// intent.
											return Uri.fromFile(getOutputMediaFile(type));
										}

										/*
										 * returning image
										 */
										private File getOutputMediaFile(int type) {

											// External sdcard location
											File mediaStorageDir = new File(
													Environment
															.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
													"LEAVEPRESC");

											// Create the storage directory if it does not exist
											if (!mediaStorageDir.exists()) {
												// If the LEAVEPRESC folder under public Pictures
												// cannot be created, no file is returned.
												if (!mediaStorageDir.mkdirs()) {

													return null;
												}
											}

											// Create a media file name
											String timeStamp = new SimpleDateFormat(
													"yyyyMMdd_HHmmss", Locale.getDefault())
													.format(new Date());
											// File names take the form IMG_ followed by a
											// timestamp to the second, so two captures within the
											// same second get the same name.
											File mediaFile;
											// Only MEDIA_TYPE_IMAGE yields a file; any other type
											// returns null.
											if (type == MEDIA_TYPE_IMAGE) {
												mediaFile = new File(mediaStorageDir.getPath()
														+ File.separator + "IMG_" + timeStamp
														+ ".jpg");
											} else {
												return null;
											}

											return mediaFile;
										}
									});

									add11.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {

											// Only an exactly empty reason is refused; text made
											// only of spaces passes the check.
											if (et.getText().toString().equals("")) 
											{
												Context context = getApplicationContext();
												LayoutInflater inflater = getLayoutInflater();
												View customToastroot = inflater.inflate(
														R.layout.fillallfield, null);

												TextView text = (TextView) customToastroot
														.findViewById(R.id.textView1);
												text.setText("Please type your reason above");
												text.setTypeface(tf);
												text.setTextColor(Color.WHITE);

												Toast customtoast = new Toast(context);
												customtoast.setView(customToastroot);
												customtoast.setGravity(Gravity.BOTTOM, 0, 0);
												customtoast.setDuration(1 * 1000);
												customtoast.show();
											
												// The type dialog was already dismissed, so the
												// reason dialog stays open for another try.
												viewdialog1.dismiss();
											} else {
												
												// Submit and cancel stay disabled so the same leave
												// cannot be posted twice while the request is in
												// flight; the dialog is dismissed when the post
												// completes.
												add11.setEnabled(false);
												close.setEnabled(false);
												viewdialog1.dismiss();
												expensesstring = "leave";
												// The casual prefix is what the monthly cap and the
												// summary count look for later.
												reasonstring = "Casual leave:"+et.getText().toString();

												// insertrep reads reasonstring, expensesstring,
												// checkingpictak and fileUri from the fields just
												// set.
												new insertrep().execute("");
												
											}
										}
									});
									viewdialog56.show();
								}
							}
						});
						// sick leave
						add1.setOnClickListener(new OnClickListener() {
							// Sick leave: same flow as casual leave, but it counts and prefixes
							// sick-leave entries.
							public void onClick(View arg0) {
								viewdialog1.dismiss();

								checkingpictak = 0;
								mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
								dataBase = mHelper
										.getWritableDatabase();
								Cursor c1 = dataBase
										.rawQuery(
												"SELECT * FROM sqlieforhomeworktabl1e",
												null);

								int casualleav = 0;

								if (c1.moveToFirst()) {
									do {
										String column1 = c1.getString(c1
												.getColumnIndex("assignid")).substring(0, c1.getString(c1
														.getColumnIndex("assignid")).length()-3);
										
										String column5 = c1.getString(c1
												.getColumnIndex("standardid"));
										
										
										// Month comparison by yyyy-MM, as in the casual handler.
										if (column1.equals(date_month_year.substring(0,date_month_year.length()-3))
												&& column5.startsWith("Sick leave:")) {
											
											casualleav++;
										}
									} while (c1.moveToNext());

								}
								
								// The sick-leave cap is also two per month: two existing entries
								// refuse a third.
								if (casualleav > 1) {
								
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot = inflater.inflate(
											R.layout.fillallfield, null);

									TextView text = (TextView) customToastroot
											.findViewById(R.id.textView1);
									text.setText("ONLY TWO SICK LEAVE APPLICABLE FOR THIS MONTH");
									text.setTypeface(tf);
									text.setTextColor(Color.WHITE);

									Toast customtoast = new Toast(context);
									customtoast.setView(customToastroot);
									customtoast.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast.setDuration(1 * 1000);
									customtoast.show();
									viewdialog1.dismiss();
								} else {
									
									viewdialog1.dismiss();
									checkingpictak = 0;
									// Reason dialog for sick leave, with the same photo and submit
									// wiring as the casual dialog.
									viewdialog56 = new Dialog(leaveapplyoncalendar.this);
									viewdialog56.requestWindowFeature(Window.FEATURE_NO_TITLE);
									viewdialog56.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
									viewdialog56.getWindow().setBackgroundDrawable(
											new ColorDrawable(Color.TRANSPARENT));
									viewdialog56
											.setContentView(R.layout.typereasonforleavee);
									viewdialog56.setCancelable(false);
									viewdialog56
											.setCanceledOnTouchOutside(false);

									TextView textview = (TextView) viewdialog56
											.findViewById(R.id.heading);
									textview.setTypeface(tf);
									photo = (Button) viewdialog56
											.findViewById(R.id.photo);
									photo.setTypeface(tf);
									photo.setPaintFlags(photo.getPaintFlags()
											| Paint.UNDERLINE_TEXT_FLAG);

									progressBar = (ProgressBar) viewdialog56
											.findViewById(R.id.progressBar);

									TextView textview1 = (TextView) viewdialog56
											.findViewById(R.id.title);
									textview.setTypeface(tf);
									textview1.setTypeface(tf);
									final EditText et = (EditText) viewdialog56
											.findViewById(R.id.ok);
									et.setTypeface(tf);
									final Button add11 = (Button) viewdialog56
											.findViewById(R.id.close);
									add11.setTypeface(tf);
									close = (Button) viewdialog56
											.findViewById(R.id.cancel);
									close.setTypeface(tf);
									close.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {

											viewdialog56.dismiss();
										}
									});

									photo.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											captureImage();
										}

										/*
										 * Launches the camera app to capture an image
										 */
										private void captureImage() {
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);

											// Path of the planned capture for sick-leave reasons.
											fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

											intent.putExtra(MediaStore.EXTRA_OUTPUT,
													fileUri);

											// start the image capture Intent
											startActivityForResult(intent,
													CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
										}

										/*
										 * returning image uri
										 */
										public Uri getOutputMediaFileUri(int type) {
											return Uri.fromFile(getOutputMediaFile(type));
										}

										/*
										 * returning image
										 */
										private File getOutputMediaFile(int type) {

											// External sdcard location
											File mediaStorageDir = new File(
													Environment
															.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
													"LEAVEPRESC");

											// Create the storage directory if it does not exist
											if (!mediaStorageDir.exists()) {
												if (!mediaStorageDir.mkdirs()) {

													return null;
												}
											}

											// Create a media file name
											String timeStamp = new SimpleDateFormat(
													"yyyyMMdd_HHmmss", Locale.getDefault())
													.format(new Date());
											File mediaFile;
											if (type == MEDIA_TYPE_IMAGE) {
												mediaFile = new File(mediaStorageDir.getPath()
														+ File.separator + "IMG_" + timeStamp
														+ ".jpg");
											} else {
												return null;
											}

											return mediaFile;
										}
									});

									add11.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {

											if (et.getText().toString().equals("")) 
											{
												Context context = getApplicationContext();
												LayoutInflater inflater = getLayoutInflater();
												View customToastroot = inflater.inflate(
														R.layout.fillallfield, null);

												TextView text = (TextView) customToastroot
														.findViewById(R.id.textView1);
												text.setText("Please type your reason above");
												text.setTypeface(tf);
												text.setTextColor(Color.WHITE);

												Toast customtoast = new Toast(context);
												customtoast.setView(customToastroot);
												customtoast.setGravity(Gravity.BOTTOM, 0, 0);
												customtoast.setDuration(1 * 1000);
												customtoast.show();
											
												viewdialog1.dismiss();
											} else {
												
												add11.setEnabled(false);
												close.setEnabled(false);
												viewdialog1.dismiss();
												expensesstring = "leave";
												// The sick prefix lets the cap and the summary find
												// this entry.
												reasonstring = "Sick leave:"+et.getText().toString();

												new insertrep().execute("");
												
											}
										}
									});
									viewdialog56.show();
								}
							}
						});
						// plain leave
						add2.setOnClickListener(new OnClickListener() {
							// Plain leave has no monthly cap, so the reason dialog opens straight
							// away.
							public void onClick(View arg0) {
								viewdialog1.dismiss();
								
								checkingpictak = 0;
								viewdialog56 = new Dialog(leaveapplyoncalendar.this);
								viewdialog56
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								viewdialog56.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
								viewdialog56.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								viewdialog56
										.setContentView(R.layout.typereasonforleavee);
								viewdialog56.setCancelable(false);
								viewdialog56
										.setCanceledOnTouchOutside(false);

								TextView textview = (TextView) viewdialog56
										.findViewById(R.id.heading);
								textview.setTypeface(tf);
								photo = (Button) viewdialog56
										.findViewById(R.id.photo);
								photo.setTypeface(tf);
								photo.setPaintFlags(photo.getPaintFlags()
										| Paint.UNDERLINE_TEXT_FLAG);

								progressBar = (ProgressBar) viewdialog56
										.findViewById(R.id.progressBar);

								TextView textview1 = (TextView) viewdialog56
										.findViewById(R.id.title);
								textview.setTypeface(tf);
								textview1.setTypeface(tf);
								final EditText et = (EditText) viewdialog56
										.findViewById(R.id.ok);
								et.setTypeface(tf);
								final Button add11 = (Button) viewdialog56
										.findViewById(R.id.close);
								add11.setTypeface(tf);
								close = (Button) viewdialog56
										.findViewById(R.id.cancel);
								close.setTypeface(tf);
								close.setOnClickListener(new OnClickListener() {
									public void onClick(View arg0) {

										viewdialog56.dismiss();
									}
								});

								photo.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										captureImage();
									}

									/*
									 * Launches the camera app to capture an image
									 */
									private void captureImage() {
										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);

										// Path of the planned capture for plain-leave reasons.
										fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

										intent.putExtra(MediaStore.EXTRA_OUTPUT,
												fileUri);

										// start the image capture Intent
										startActivityForResult(intent,
												CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
									}

									/*
									 * returning image uri
									 */
									public Uri getOutputMediaFileUri(int type) {
										return Uri.fromFile(getOutputMediaFile(type));
									}

									/*
									 * returning image
									 */
									private File getOutputMediaFile(int type) {

										// External sdcard location
										File mediaStorageDir = new File(
												Environment
														.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
												"LEAVEPRESC");

										// Create the storage directory if it does not exist
										if (!mediaStorageDir.exists()) {
											if (!mediaStorageDir.mkdirs()) {

												return null;
											}
										}

										// Create a media file name
										String timeStamp = new SimpleDateFormat(
												"yyyyMMdd_HHmmss", Locale.getDefault())
												.format(new Date());
										File mediaFile;
										if (type == MEDIA_TYPE_IMAGE) {
											mediaFile = new File(mediaStorageDir.getPath()
													+ File.separator + "IMG_" + timeStamp
													+ ".jpg");
										} else {
											return null;
										}

										return mediaFile;
									}
								});

								add11.setOnClickListener(new OnClickListener() {
									public void onClick(View arg0) {

										if (et.getText().toString().equals("")) 
										{
											Context context = getApplicationContext();
											LayoutInflater inflater = getLayoutInflater();
											View customToastroot = inflater.inflate(
													R.layout.fillallfield, null);

											TextView text = (TextView) customToastroot
													.findViewById(R.id.textView1);
											text.setText("Please type your reason above");
											text.setTypeface(tf);
											text.setTextColor(Color.WHITE);

											Toast customtoast = new Toast(context);
											customtoast.setView(customToastroot);
											customtoast.setGravity(Gravity.BOTTOM, 0, 0);
											customtoast.setDuration(1 * 1000);
											customtoast.show();
										
											viewdialog1.dismiss();
										} else {
											
											add11.setEnabled(false);
											close.setEnabled(false);
											viewdialog1.dismiss();
											expensesstring = "leave";
											// No prefix, so the summary counts this entry under
											// plain leave.
											reasonstring = et.getText().toString();

											new insertrep().execute("");
											
										}
									}
								});
								viewdialog56.show();
							}
						});
						viewdialog1.show();

					}
				} else if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) >= 0&&TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)<=35) {

					// Dates from the server date up to 35 days ahead: same lookup as for past
					// dates, except that tour-plan entries convert without a confirmation step.
					String uservalid = "NO";
					mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
					dataBase = mHelper
							.getWritableDatabase();
					Cursor c = dataBase.rawQuery(
							"SELECT * FROM sqlieforhomeworktabl1e", null);

					if (c.moveToFirst()) {
						do {
							String column1 = c.getString(c
									.getColumnIndex("assignid"));
							if (column1.equals(date_month_year)) {
								uservalid = "YES";
								String column2 = c.getString(c
										.getColumnIndex("standardid"));
							
								reasonld = column2;
								String column5 = c.getString(c
										.getColumnIndex("deadlinedate"));
								filenammmmm = column5;

							}
						} while (c.moveToNext());
					}

					// Existing entries are handled as in the past-date branch.
					if (uservalid.equals("YES")) {
			
						if(filenammmmm.equals("leave"))
						{
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);

							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
							text.setText("YOU HAVE BEEN APPLIED LEAVE");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);

							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1 * 1000);
							customtoast.show();

						}
						else if(filenammmmm.equals("others"))
						{
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);

							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
							text.setText("OFFICE HOLIDAY ON THIS DATE");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);

							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1 * 1000);
							customtoast.show();

						}
						else
						{
							// tour plan entry: turn it into leave directly
							final Dialog viewdialog1 = new Dialog(leaveapplyoncalendar.this);
							// Tour-plan dialog for dates 0 to 35 days ahead.
							viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
							viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							viewdialog1.getWindow().setBackgroundDrawable(
									new ColorDrawable(Color.TRANSPARENT));
							viewdialog1.setContentView(R.layout.viewprescrsmall);
							viewdialog1.setCancelable(true);
							viewdialog1.setCanceledOnTouchOutside(true);

							TextView textview = (TextView) viewdialog1
									.findViewById(R.id.heading);
							textview.setTypeface(tf);
							TextView textview1 = (TextView) viewdialog1
									.findViewById(R.id.title);
							textview.setTypeface(tf);
							textview.setText("TOUR PLAN");
						    textview1.setText(filenammmmm);
							textview1.setTypeface(tf);
							Button add = (Button) viewdialog1.findViewById(R.id.ok);
							add.setTypeface(tf);
							Button add1 = (Button) viewdialog1.findViewById(R.id.close);
							add1.setTypeface(tf);
							add1.setText("close");
							add.setText("leave");
							add.setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {
									viewdialog1.dismiss();
									// Conversion is posted immediately here; only past dates ask
									// for confirmation.
									new updaterep().execute("");
							
								}
							});
							add1.setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {
									viewdialog1.dismiss();
								}
							});
							viewdialog1.show();
						}
						
					} else {

						// pop up to apply leave
						final Dialog viewdialog1 = new Dialog(leaveapplyoncalendar.this);
						// Leave-type dialog for dates 0 to 35 days ahead, with the same three
						// buttons and caps as for past dates.
						viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog1.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						viewdialog1.setContentView(R.layout.typeofleaves);
						viewdialog1.setCancelable(true);
						viewdialog1.setCanceledOnTouchOutside(true);

						TextView textview = (TextView) viewdialog1
								.findViewById(R.id.heading);
						textview.setTypeface(tf);
						final TextView textview1 = (TextView) viewdialog1
								.findViewById(R.id.title);
						
						 textview1.setText("Choose your type of leave");
						

						Button add = (Button) viewdialog1
								.findViewById(R.id.outstation);
						Button add1 = (Button) viewdialog1
								.findViewById(R.id.exstation);
						Button add2 = (Button) viewdialog1
								.findViewById(R.id.leave);
						
						add.setTypeface(tf);
						add1.setTypeface(tf);
						add2.setTypeface(tf);
						textview1.setTypeface(tf);

						// casual leave
						add.setOnClickListener(new OnClickListener() {
							// Casual leave for a date 0 to 35 days ahead: applies the
							// two-per-month cap, then collects the reason.
							public void onClick(View arg0) {
								viewdialog1.dismiss();

								checkingpictak = 0;
								mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
								dataBase = mHelper
										.getWritableDatabase();
								Cursor c1 = dataBase
										.rawQuery(
												"SELECT * FROM sqlieforhomeworktabl1e",
												null);

								int casualleav = 0;

								if (c1.moveToFirst()) {
									do {
										String column1 = c1.getString(c1
												.getColumnIndex("assignid")).substring(0, c1.getString(c1
														.getColumnIndex("assignid")).length()-3);
										
										String column5 = c1.getString(c1
												.getColumnIndex("standardid"));
										
										
										// Rows and tapped date are compared by yyyy-MM.
										if (column1.equals(date_month_year.substring(0,date_month_year.length()-3))
												&& column5.startsWith("Casual leave:")) {
											
											casualleav++;
										}
									} while (c1.moveToNext());

								}
								
								// A third casual leave in the tapped month is refused.
								if (casualleav > 1) {
								
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot = inflater.inflate(
											R.layout.fillallfield, null);

									TextView text = (TextView) customToastroot
											.findViewById(R.id.textView1);
									text.setText("ONLY TWO CASUAL LEAVE APPLICABLE FOR THIS MONTH");
									text.setTypeface(tf);
									text.setTextColor(Color.WHITE);

									Toast customtoast = new Toast(context);
									customtoast.setView(customToastroot);
									customtoast.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast.setDuration(1 * 1000);
									customtoast.show();
									viewdialog1.dismiss();
								} else {
									
									viewdialog1.dismiss();
									checkingpictak = 0;
									viewdialog56 = new Dialog(leaveapplyoncalendar.this);
									viewdialog56.requestWindowFeature(Window.FEATURE_NO_TITLE);
									viewdialog56.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
									viewdialog56.getWindow().setBackgroundDrawable(
											new ColorDrawable(Color.TRANSPARENT));
									viewdialog56
											.setContentView(R.layout.typereasonforleavee);
									viewdialog56.setCancelable(false);
									viewdialog56
											.setCanceledOnTouchOutside(false);

									TextView textview = (TextView) viewdialog56
											.findViewById(R.id.heading);
									textview.setTypeface(tf);
									photo = (Button) viewdialog56
											.findViewById(R.id.photo);
									photo.setTypeface(tf);
									photo.setPaintFlags(photo.getPaintFlags()
											| Paint.UNDERLINE_TEXT_FLAG);

									progressBar = (ProgressBar) viewdialog56
											.findViewById(R.id.progressBar);

									TextView textview1 = (TextView) viewdialog56
											.findViewById(R.id.title);
									textview.setTypeface(tf);
									textview1.setTypeface(tf);
									final EditText et = (EditText) viewdialog56
											.findViewById(R.id.ok);
									et.setTypeface(tf);
									final Button add11 = (Button) viewdialog56
											.findViewById(R.id.close);
									add11.setTypeface(tf);
									close = (Button) viewdialog56
											.findViewById(R.id.cancel);
									close.setTypeface(tf);
									close.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {

											viewdialog56.dismiss();
										}
									});

									photo.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											captureImage();
										}

										/*
										 * Launches the camera app to capture an image
										 */
										private void captureImage() {
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);

											// Camera target for this reason dialog; it replaces
											// any path from an earlier capture.
											fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

											intent.putExtra(MediaStore.EXTRA_OUTPUT,
													fileUri);

											// start the image capture Intent
											startActivityForResult(intent,
													CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
										}

										/*
										 * returning image uri
										 */
										public Uri getOutputMediaFileUri(int type) {
											return Uri.fromFile(getOutputMediaFile(type));
										}

										/*
										 * returning image
										 */
										private File getOutputMediaFile(int type) {

											// External sdcard location
											File mediaStorageDir = new File(
													Environment
															.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
													"LEAVEPRESC");

											// Create the storage directory if it does not exist
											if (!mediaStorageDir.exists()) {
												if (!mediaStorageDir.mkdirs()) {

													return null;
												}
											}

											// Create a media file name
											String timeStamp = new SimpleDateFormat(
													"yyyyMMdd_HHmmss", Locale.getDefault())
													.format(new Date());
											File mediaFile;
											if (type == MEDIA_TYPE_IMAGE) {
												mediaFile = new File(mediaStorageDir.getPath()
														+ File.separator + "IMG_" + timeStamp
														+ ".jpg");
											} else {
												return null;
											}

											return mediaFile;
										}
									});

									add11.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {

											if (et.getText().toString().equals("")) 
											{
												Context context = getApplicationContext();
												LayoutInflater inflater = getLayoutInflater();
												View customToastroot = inflater.inflate(
														R.layout.fillallfield, null);

												TextView text = (TextView) customToastroot
														.findViewById(R.id.textView1);
												text.setText("Please type your reason above");
												text.setTypeface(tf);
												text.setTextColor(Color.WHITE);

												Toast customtoast = new Toast(context);
												customtoast.setView(customToastroot);
												customtoast.setGravity(Gravity.BOTTOM, 0, 0);
												customtoast.setDuration(1 * 1000);
												customtoast.show();
											
												viewdialog1.dismiss();
											} else {
												
												add11.setEnabled(false);
												close.setEnabled(false);
												viewdialog1.dismiss();
												expensesstring = "leave";
												// The prefix marks this entry as casual for later
												// counts.
												reasonstring = "Casual leave:"+et.getText().toString();

												new insertrep().execute("");
												
											}
										}
									});
									viewdialog56.show();
								}
							}
						});
						// sick leave
						add1.setOnClickListener(new OnClickListener() {
							// Sick leave for a date 0 to 35 days ahead, with the same
							// two-per-month rule.
							public void onClick(View arg0) {
								viewdialog1.dismiss();

								checkingpictak = 0;
								mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
								dataBase = mHelper
										.getWritableDatabase();
								Cursor c1 = dataBase
										.rawQuery(
												"SELECT * FROM sqlieforhomeworktabl1e",
												null);

								int casualleav = 0;

								if (c1.moveToFirst()) {
									do {
										String column1 = c1.getString(c1
												.getColumnIndex("assignid")).substring(0, c1.getString(c1
														.getColumnIndex("assignid")).length()-3);
										
										String column5 = c1.getString(c1
												.getColumnIndex("standardid"));
										
										
										if (column1.equals(date_month_year.substring(0,date_month_year.length()-3))
												&& column5.startsWith("Sick leave:")) {
											
											casualleav++;
										}
									} while (c1.moveToNext());

								}
								
								// A third sick leave in the tapped month is refused.
								if (casualleav > 1) {
								
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot = inflater.inflate(
											R.layout.fillallfield, null);

									TextView text = (TextView) customToastroot
											.findViewById(R.id.textView1);
									text.setText("ONLY TWO SICK LEAVE APPLICABLE FOR THIS MONTH");
									text.setTypeface(tf);
									text.setTextColor(Color.WHITE);

									Toast customtoast = new Toast(context);
									customtoast.setView(customToastroot);
									customtoast.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast.setDuration(1 * 1000);
									customtoast.show();
									viewdialog1.dismiss();
								} else {
									
									viewdialog1.dismiss();
									checkingpictak = 0;
									viewdialog56 = new Dialog(leaveapplyoncalendar.this);
									viewdialog56.requestWindowFeature(Window.FEATURE_NO_TITLE);
									viewdialog56.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
									viewdialog56.getWindow().setBackgroundDrawable(
											new ColorDrawable(Color.TRANSPARENT));
									viewdialog56
											.setContentView(R.layout.typereasonforleavee);
									viewdialog56.setCancelable(false);
									viewdialog56
											.setCanceledOnTouchOutside(false);

									TextView textview = (TextView) viewdialog56
											.findViewById(R.id.heading);
									textview.setTypeface(tf);
									photo = (Button) viewdialog56
											.findViewById(R.id.photo);
									photo.setTypeface(tf);
									photo.setPaintFlags(photo.getPaintFlags()
											| Paint.UNDERLINE_TEXT_FLAG);

									progressBar = (ProgressBar) viewdialog56
											.findViewById(R.id.progressBar);

									TextView textview1 = (TextView) viewdialog56
											.findViewById(R.id.title);
									textview.setTypeface(tf);
									textview1.setTypeface(tf);
									final EditText et = (EditText) viewdialog56
											.findViewById(R.id.ok);
									et.setTypeface(tf);
									final Button add11 = (Button) viewdialog56
											.findViewById(R.id.close);
									add11.setTypeface(tf);
									close = (Button) viewdialog56
											.findViewById(R.id.cancel);
									close.setTypeface(tf);
									close.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {

											viewdialog56.dismiss();
										}
									});

									photo.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											captureImage();
										}

										/*
										 * Launches the camera app to capture an image
										 */
										private void captureImage() {
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);

											fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

											intent.putExtra(MediaStore.EXTRA_OUTPUT,
													fileUri);

											// start the image capture Intent
											startActivityForResult(intent,
													CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
										}

										/*
										 * returning image uri
										 */
										public Uri getOutputMediaFileUri(int type) {
											return Uri.fromFile(getOutputMediaFile(type));
										}

										/*
										 * returning image
										 */
										private File getOutputMediaFile(int type) {

											// External sdcard location
											File mediaStorageDir = new File(
													Environment
															.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
													"LEAVEPRESC");

											// Create the storage directory if it does not exist
											if (!mediaStorageDir.exists()) {
												if (!mediaStorageDir.mkdirs()) {

													return null;
												}
											}

											// Create a media file name
											String timeStamp = new SimpleDateFormat(
													"yyyyMMdd_HHmmss", Locale.getDefault())
													.format(new Date());
											File mediaFile;
											if (type == MEDIA_TYPE_IMAGE) {
												mediaFile = new File(mediaStorageDir.getPath()
														+ File.separator + "IMG_" + timeStamp
														+ ".jpg");
											} else {
												return null;
											}

											return mediaFile;
										}
									});

									add11.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {

											if (et.getText().toString().equals("")) 
											{
												Context context = getApplicationContext();
												LayoutInflater inflater = getLayoutInflater();
												View customToastroot = inflater.inflate(
														R.layout.fillallfield, null);

												TextView text = (TextView) customToastroot
														.findViewById(R.id.textView1);
												text.setText("Please type your reason above");
												text.setTypeface(tf);
												text.setTextColor(Color.WHITE);

												Toast customtoast = new Toast(context);
												customtoast.setView(customToastroot);
												customtoast.setGravity(Gravity.BOTTOM, 0, 0);
												customtoast.setDuration(1 * 1000);
												customtoast.show();
											
												viewdialog1.dismiss();
											} else {
												
												add11.setEnabled(false);
												close.setEnabled(false);
												viewdialog1.dismiss();
												expensesstring = "leave";
												// The prefix marks this entry as sick for later
												// counts.
												reasonstring = "Sick leave:"+et.getText().toString();

												new insertrep().execute("");
										
											}
										}
									});
									viewdialog56.show();
								}
							}
						});
						// plain leave
						add2.setOnClickListener(new OnClickListener() {
							// Plain leave for a date 0 to 35 days ahead, with no cap.
							public void onClick(View arg0) {
								viewdialog1.dismiss();

								checkingpictak = 0;
								viewdialog56 = new Dialog(leaveapplyoncalendar.this);
								viewdialog56
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
								viewdialog56.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
								viewdialog56.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								viewdialog56
								.setContentView(R.layout.typereasonforleavee);
								viewdialog56.setCancelable(false);
								viewdialog56
								.setCanceledOnTouchOutside(false);

								TextView textview = (TextView) viewdialog56
										.findViewById(R.id.heading);
								textview.setTypeface(tf);
								photo = (Button) viewdialog56
										.findViewById(R.id.photo);
								photo.setTypeface(tf);
								photo.setPaintFlags(photo.getPaintFlags()
										| Paint.UNDERLINE_TEXT_FLAG);

								progressBar = (ProgressBar) viewdialog56
										.findViewById(R.id.progressBar);

								TextView textview1 = (TextView) viewdialog56
										.findViewById(R.id.title);
								textview.setTypeface(tf);
								textview1.setTypeface(tf);
								final EditText et = (EditText) viewdialog56
										.findViewById(R.id.ok);
								et.setTypeface(tf);
								final Button add11 = (Button) viewdialog56
										.findViewById(R.id.close);
								add11.setTypeface(tf);
								close = (Button) viewdialog56
										.findViewById(R.id.cancel);
								close.setTypeface(tf);
								close.setOnClickListener(new OnClickListener() {
									public void onClick(View arg0) {

										viewdialog56.dismiss();
									}
								});

								photo.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										captureImage();
									}

									/*
									 * Launches the camera app to capture an image
									 */
									private void captureImage() {
										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);

										fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

										intent.putExtra(MediaStore.EXTRA_OUTPUT,
												fileUri);

										// start the image capture Intent
										startActivityForResult(intent,
												CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
									}

									/*
									 * returning image uri
									 */
									public Uri getOutputMediaFileUri(int type) {
										return Uri.fromFile(getOutputMediaFile(type));
									}

									/*
									 * returning image
									 */
									private File getOutputMediaFile(int type) {

										// External sdcard location
										File mediaStorageDir = new File(
												Environment
														.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
												"LEAVEPRESC");

										// Create the storage directory if it does not exist
										if (!mediaStorageDir.exists()) {
											if (!mediaStorageDir.mkdirs()) {

												return null;
											}
										}

										// Create a media file name
										String timeStamp = new SimpleDateFormat(
												"yyyyMMdd_HHmmss", Locale.getDefault())
												.format(new Date());
										File mediaFile;
										if (type == MEDIA_TYPE_IMAGE) {
											mediaFile = new File(mediaStorageDir.getPath()
													+ File.separator + "IMG_" + timeStamp
													+ ".jpg");
										} else {
											return null;
										}

										return mediaFile;
									}
								});

								add11.setOnClickListener(new OnClickListener() {
									public void onClick(View arg0) {

										if (et.getText().toString().equals("")) 
										{
											Context context = getApplicationContext();
											LayoutInflater inflater = getLayoutInflater();
											View customToastroot = inflater.inflate(
													R.layout.fillallfield, null);

											TextView text = (TextView) customToastroot
													.findViewById(R.id.textView1);
											text.setText("Please type your reason above");
											text.setTypeface(tf);
											text.setTextColor(Color.WHITE);

											Toast customtoast = new Toast(context);
											customtoast.setView(customToastroot);
											customtoast.setGravity(Gravity.BOTTOM, 0, 0);
											customtoast.setDuration(1 * 1000);
											customtoast.show();
										
											viewdialog1.dismiss();
										} else {
											
											add11.setEnabled(false);
											close.setEnabled(false);
											viewdialog1.dismiss();
											
											expensesstring = "leave";
											// Reason is sent unprefixed, as in the past-date plain
											// handler.
											reasonstring = et.getText().toString();

											new insertrep().execute("");
											
										}
									}
								});
								viewdialog56.show();
							}
						});
						viewdialog1.show();

					}
					
				} else {
				
					// Dates more than 35 days after the server date are refused.
					Context context = getApplicationContext();
					LayoutInflater inflater = getLayoutInflater();
					View customToastroot = inflater.inflate(
							R.layout.fillallfield, null);

					TextView text = (TextView) customToastroot
							.findViewById(R.id.textView1);
					text.setText("Leave cannot be applied more then 35 days");
					text.setTypeface(tf);
					text.setTextColor(Color.WHITE);

					Toast customtoast = new Toast(context);
					customtoast.setView(customToastroot);
					customtoast.setGravity(Gravity.BOTTOM, 0, 0);
					customtoast.setDuration(1 * 1000);
					customtoast.show();
					
				}

			}
			catch (ParseException e) {
				// Reached when either date string does not parse; the tap then has no effect
				// beyond storing the date.
				e.printStackTrace();
			}

			Log.e("Selected date", date_month_year);
			try {
				// Parses the tag with the adapter's dd-MMM-yyyy formatter only to log it; a
				// ParseException is just printed.
				Date parsedDate = dateFormatter.parse(date_month_year);
				Log.d(tag, "Parsed Date: " + parsedDate.toString());

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Today's day-of-month from the device clock, captured when the adapter was built.
		 */
		public int getCurrentDayOfMonth() {
			return currentDayOfMonth;
		}

		private void setCurrentDayOfMonth(int currentDayOfMonth) {
			this.currentDayOfMonth = currentDayOfMonth;
		}

		public void setCurrentWeekDay(int currentWeekDay) {
			this.currentWeekDay = currentWeekDay;
		}

		public int getCurrentWeekDay() {
			return currentWeekDay;
		}

		/**
		 * Position doubles as the id; the adapter does not declare stable ids.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Scratch values written by getView while it scans rows; onCreate and the arrow handlers reset
	 * checkingequal to 0 before a reload.
	 */
	String checkingequal="0";
	String checkingequal1="0";
	/**
	 * Number of rows counted in the local table after the last non-empty fetch, and the length of
	 * datearray.
	 */
	int totalstoreddate=0;
	/**
	 * Number of entries in the last server response; zero makes printMonth skip datearray.
	 */
	int totallength=0;
	int totalle = 0;
	private TextView currentMonth;
	/**
	 * Fetches all entries for the rep and copies them into the local table, then builds a fresh
	 * GridCellAdapter for the displayed month. Work continues in the request listeners after
	 * doInBackground returns, and those listeners also dismiss the progress dialog.
	 */
	class viewhomeworkretrieve extends AsyncTask<String, String, String> {

		// show a progress dialog while the request runs
		@Override
		protected void onPreExecute() {
			// A modal spinner blocks input until one of the listeners dismisses it.
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(
					leaveapplyoncalendar.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {

			// The rep id comes from the logcheck preferences; when it is missing, the default 0 is
			// sent.
			SharedPreferences preferences1 = getApplicationContext()
					.getSharedPreferences("logcheck", Context.MODE_PRIVATE);

			// Clears the table again, so rows from an earlier fetch cannot be counted together
			// with the new response.
			deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
			String currentString = "" + preferences1.getString("id", "0");
			// The rep id is appended as a query parameter on a GET request.
			String urll = mystring +"expensescalendarview.php?"
					+ "rep_id=" + currentString;
			try {

				JsonArrayRequest req = new JsonArrayRequest(urll,
						new Response.Listener<JSONArray>() {
							@Override
							public void onResponse(JSONArray response) {
								try {
									jsonResponse = "";
									results = new ArrayList<custnewpincodepincode22bulksmsstudentintialize>();
									// Stored before the loop; printMonth uses it to decide whether
									// datearray exists.
									totallength = response.length();

									for (int i = 0; i < response.length(); i++) {

										JSONObject person = (JSONObject) response
												.get(i);

										// A helper and a writable handle are obtained for every
										// element before its insert.
										mHelper = new custnewpincodepincode22sqlieforbulksms(
												leaveapplyoncalendar.this);
										dataBase = mHelper
												.getWritableDatabase();

										// store the entry in the local table
										ContentValues values = new ContentValues();

										// Column mapping: assignid holds the applied date,
										// standardid the reason, assignmentdate the file name,
										// deadlinedate the entry type, and description the date
										// again.
										values.put("assignid",
												person.getString("leaveapplieddate"));
										values.put("standardid",
												person.getString("reason"));
										values.put("sectionid", "");
										values.put("standardname", "");
										values.put("sectionname", "");
										values.put("staffid", "");
										values.put("assignmentdate",
												person.getString("filename"));
										values.put("subject", "");
										// The type stored here drives cell colours, the summary
										// counts and the tap handling.
										values.put("deadlinedate",
												""+person.getString("expenses")
										);
										values.put("pageno",
												"0");

										// A second copy of the date, which ShowAllContent loads
										// into datearray.
										values.put("description", ""+person.getString("leaveapplieddate"));

										dataBase.insert("sqlieforhomeworktabl1e",
												null, values);

										
									}

									// An empty response still builds an adapter, so the grid shows
									// the month with no markings.
									if (totallength == 0) {

										mProgressDialog.dismiss();

										
										Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										View customToastroot = inflater.inflate(
												R.layout.fillallfield, null);

										TextView text = (TextView) customToastroot
												.findViewById(R.id.textView1);
										text.setText("No leave has been found");
										text.setTypeface(tf);
										text.setTextColor(Color.WHITE);

										Toast customtoast = new Toast(context);
										customtoast.setView(customToastroot);
										customtoast.setGravity(Gravity.BOTTOM, 0, 0);
										customtoast.setDuration(1 * 1000);
										customtoast.show();

										// The adapter is created after the counters are final;
										// printMonth reads them inside the constructor.
										adapter = new GridCellAdapter(
												getApplicationContext(),
												R.id.calendar_day_gridcell, month, year);
										adapter.notifyDataSetChanged();
										calendarView.setAdapter(adapter);

									} else {

										// count the stored rows
										totalstoreddate = 0;
										// Counting rows through a cursor gives datearray its exact
										// size before ShowAllContent fills it.
										mHelper = new custnewpincodepincode22sqlieforbulksms(
												leaveapplyoncalendar.this);
										dataBase = mHelper
												.getWritableDatabase();
										Cursor c = dataBase.rawQuery(
												"SELECT * FROM sqlieforhomeworktabl1e", null);

										if (c.moveToFirst()) {

											do {

												totalstoreddate++;

											} while (c.moveToNext());
										}

										datearray = new String[totalstoreddate];
										
										 // Fills datearray and installs the adapter.
										 ShowAllContent();

									}
								} catch (JSONException e) {
									

									// A malformed element stops the loop, and rows inserted before
									// it stay in the table; no adapter is installed for this
									// response.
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
									customtoast.setDuration(1 * 1000);
									customtoast.show();
									mProgressDialog.dismiss();
								}
							}
						}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						
						// On a network or server error, the toast appears, the spinner closes and
						// the old grid stays on screen.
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
						customtoast.setDuration(1 * 1000);
						customtoast.show();

						mProgressDialog.dismiss();
					}
				});
				// The request is handed to the application-wide queue, and doInBackground returns
				// null right away.
				AppController.getInstance().addToRequestQueue(req);

			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;
		}

		/**
		 * Dismisses the spinner, copies the description column of each row into datearray in
		 * cursor order, and installs a new adapter.
		 */
		private void ShowAllContent() {
			mProgressDialog.dismiss();

			mHelper = new custnewpincodepincode22sqlieforbulksms(
					leaveapplyoncalendar.this);
			dataBase = mHelper
					.getWritableDatabase();
			Cursor c = dataBase.rawQuery(
					"SELECT * FROM sqlieforhomeworktabl1e", null);

			if (c.moveToFirst()) {
				int i = 0;

				do {

					String column6 = c.getString(c
							.getColumnIndex("description"));

					// Index i runs up to the row count measured just before, so it stays within
					// totalstoreddate.
					datearray[i] = column6;
					i++;
				} while (c.moveToNext());
			}

			// The new adapter replaces the old one; the grid redraws and getView queries the table
			// for each cell.
			adapter = new GridCellAdapter(
					getApplicationContext(), R.id.calendar_day_gridcell,
					month, year);
			adapter.notifyDataSetChanged();
			calendarView.setAdapter(adapter);
		}

	}

	// ////////////////////////////////////////////////////////////////////////
	class insertrep extends AsyncTask<String, String, String> {

		// show a progress dialog while the request runs
		@Override
		protected void onPreExecute() {
			// Spinner shown while the leave is posted; it is dismissed in ShowAllContent or in the
			// error listener.
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(
					leaveapplyoncalendar.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			// Only queues the request; the result arrives in the listeners.
			update();

			return null;
		}

		// method to update records
		private void update() {

			// POST of a new leave entry to the server; the parameters are gathered when the
			// request body is built.
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					mystring + "checikngleavewithfilen.php",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {

							// Success ignores the response body and moves on to upload or reload.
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
							customtoast.setDuration(1 * 1000);
							customtoast.show();

							mProgressDialog.dismiss();
							// Any failure closes the activity after the toast, so the reason
							// dialog and the calendar go with it.
							finish();

						}

					}) {

				// POST parameters
				@Override
				protected Map<String, String> getParams() {
					// Builds the POST fields from the fields and preferences set by the dialog
					// that started this task.
					final Map<String, String> params = new HashMap<String, String>();

					SharedPreferences preferences = getApplicationContext()
							.getSharedPreferences("logcheck", Context.MODE_PRIVATE);

					params.put("repid", preferences.getString("id", null));

					if (checkingpictak == 1) {

						// Only the file name is sent: the path is split on slashes and its last
						// segment, for example IMG_ followed by a timestamp and .jpg, is used.
						String file = fileUri.getPath();

						String[] filen = file.split("/");

						params.put("filename",filen[filen.length-1]);
					} else {
						// With no captured photo, the literal No image is sent as the file name.
						params.put("filename", "No image");
					}
					
					// Date saved by the cell tap in callplannerdate; the default is 0 if nothing
					// was saved.
					params.put("leaveapplieddate",""+getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE).getString("date", "0"));
					params.put("reason", reasonstring);
					params.put("expenses", expensesstring);

					return params;
				}
			};

			AppController.getInstance().addToRequestQueue(stringRequest);

		}

		/**
		 * After a successful post, a photo is uploaded next and its task closes the reason dialog
		 * and reloads. Without a photo, the dialog is closed and the calendar reloads here.
		 */
		private void ShowAllContent() {

			mProgressDialog.dismiss();

			if (checkingpictak == 1) {
				// The reason dialog stays open during the upload so that its progress bar can show
				// the transfer.
				new UploadFileToServer().execute();
			} else {

				viewdialog56.dismiss();

				// Reloading the calendar gives the new entry its colour from the refreshed table.
				new viewhomeworkretrieve().execute("");

			}

		}

	}

	// /////////////////////////////////////////////////////////////////
	class updaterep extends AsyncTask<String, String, String> {

		// show a progress dialog while the request runs
		@Override
		protected void onPreExecute() {
			// Spinner for converting a tour-plan entry to leave.
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(
					leaveapplyoncalendar.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			update();

			return null;
		}

		// method to update records
		private void update() {

			// POST that changes the entry on the stored date to leave.
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					mystring + "autoleavechangerep.php",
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
							customtoast.setDuration(1 * 1000);
							customtoast.show();
							mProgressDialog.dismiss();
							finish();

						}

					}) {

				// POST parameters
				@Override
				protected Map<String, String> getParams() {
					final Map<String, String> params = new HashMap<String, String>();

					 SharedPreferences preferences =getApplicationContext().getSharedPreferences("logcheck",
							 0);
					params.put("repid", preferences.getString("id",
							null));
					params.put("leaveapplieddate", ""
							+ getApplicationContext().getSharedPreferences(
									"callplannerdate", 0).getString("date", "0"));

					// Reason and type are both the word leave, so the summary counts the converted
					// entry as plain leave.
					params.put("reason", "leave");
					params.put("expenses", "leave");
					// The rep id is sent a second time, as the one making the change.
					params.put("managerchange",preferences.getString("id",
							null));

					return params;
				}
			};

			AppController.getInstance().addToRequestQueue(stringRequest);

		}

		/**
		 * On success, the spinner closes and the calendar is fetched again.
		 */
		private void ShowAllContent() {

			mProgressDialog.dismiss();

			new viewhomeworkretrieve().execute("");

		}

	}

	// ////////////////////////////////////////////////////////////

	/**
	 * Uploads the captured image to the server.
	 */
	private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
		/**
		 * Set only when the server answers 200; showAlert uses it to decide whether to show the
		 * message.
		 */
		boolean uploaded = false;

		/**
		 * Resets the bar of the latest reason dialog before the transfer starts.
		 */
		@Override
		protected void onPreExecute() {
			// setting progress bar to zero
			progressBar.setProgress(0);
			super.onPreExecute();
		}

		/**
		 * The bar is made visible on the first progress report and set to the percentage sent.
		 */
		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Making progress bar visible
			progressBar.setVisibility(View.VISIBLE);

			// updating progress bar value
			progressBar.setProgress(progress[0]);

		}

		@Override
		protected String doInBackground(Void... params) {
			return uploadFile();
		}

		@SuppressWarnings("deprecation")
		private String uploadFile() {
			// Ends up holding the response body on HTTP 200, or an error description otherwise.
			String responseString = null;

			HttpClient httpclient = new DefaultHttpClient();
			// The upload goes to a fixed upload endpoint, not to an address built from mystring.
			HttpPost httppost = new HttpPost(
					"http://uploads.example/UploadToServer.php");

			try {
				AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
						new AndroidMultiPartEntity.ProgressListener() {

							@Override
							public void transferred(long num) {
								// Percentage of bytes sent; for example 250000 of 1000000 bytes
								// gives 25. totalSize must be set before any bytes are written.
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});

				// The file is the camera output whose path was stored in fileUri.
				File sourceFile = new File("" + fileUri.getPath());

				// Adding file data to http body
				entity.addPart("image", new FileBody(sourceFile));

				entity.addPart("", new StringBody(""));

				entity.addPart("", new StringBody(""));

				// The length is taken after every part has been added, so it covers the whole
				// body.
				totalSize = entity.getContentLength();
				httppost.setEntity(entity);

				// Making server call
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity r_entity = response.getEntity();

				// Only 200 counts as uploaded; any other status becomes an error text that is
				// shown to the user.
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					// Server response
					responseString = EntityUtils.toString(r_entity);
					uploaded = true;
				} else {
					responseString = "Error occurred! Http Status Code: "
							+ statusCode;
				}

			} catch (ClientProtocolException e) {
				// Protocol and I/O failures become the message text, and uploaded stays false.
				responseString = e.toString();
			} catch (IOException e) {
				responseString = e.toString();
			}

			return responseString;

		}

		@Override
		protected void onPostExecute(String result) {
			// Runs after the transfer, whatever its result.
			showAlert(result);
			super.onPostExecute(result);
		}

		/**
		 * Closes the reason dialog and reloads the calendar; a failed upload shows its message
		 * */
		private void showAlert(String message) {
			// The reason dialog closes in both cases, because the leave entry itself was already
			// posted.
			viewdialog56.dismiss();
			if (!uploaded) {
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(
						R.layout.fillallfield, null);

				TextView text = (TextView) customToastroot
						.findViewById(R.id.textView1);
				text.setText(message);
				text.setTypeface(tf);
				text.setTextColor(Color.WHITE);

				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.BOTTOM, 0, 0);
				customtoast.setDuration(1 * 1000);
				customtoast.show();
			}

			// Reload so that the calendar reflects the new entry.
			new viewhomeworkretrieve().execute("");

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// image captured: show its path on the photo button; a screen recreated while the camera
		// was in front has no reason dialog left, so its photo is not used
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && photo != null) {

			// fileUri was set by captureImage before the camera started; the button shows the
			// saved path and the flag makes insertrep send and upload the photo.
			photo.setText("" + fileUri.getPath());
			checkingpictak = 1;

		}

	}

	/**
	 * The three animation callbacks are required by AnimationListener and do nothing here.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	/**
	 * Only value accepted by getOutputMediaFile.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;

	/**
	 * Downloads an image over HTTP and shows it in im; when given several addresses, only the last
	 * result is kept.
	 */
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {
			// Each address replaces the previous result, so the last one decides what is returned.
			Bitmap map = null;
			for (String url : urls) {
				map = downloadImage(url);
			}
			return map;
		}

		// Sets the Bitmap returned by doInBackground
		@Override
		protected void onPostExecute(Bitmap result) {
			// Sets the bitmap on im, and the image view shows it.
			im.setImageBitmap(result);
		}

		// Creates Bitmap from InputStream and returns it
		private Bitmap downloadImage(String url) {
			Bitmap bitmap = null;
			InputStream stream = null;
			// A sample size of 1 decodes the image at full resolution.
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 1;

			try {
				stream = getHttpConnection(url);
				bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
				stream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			// Stays null unless the server answers 200 OK.
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				// Only a 200 response yields a stream; other codes and exceptions during connect
				// leave it null.
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}
	}
}
