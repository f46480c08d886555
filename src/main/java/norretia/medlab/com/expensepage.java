/*
 * Shows one month of a rep's work calendar as a grid, lets a day be tapped to open that day's
 * schedule or to record a work type, lets a day be long-pressed to send a reason, and exports
 * eight monthly reports as .xls files through a quick-action menu. onResume loads month and year
 * from the currentyearandmonth preferences, deletes the local database and starts
 * viewhomeworkretrieve, which fetches the rep's entries, copies them into the local table and then
 * builds GridCellAdapter; the adapter's getView rescans that table to colour each day. Every
 * network call is a Volley request queued from doInBackground, so results arrive in listener
 * callbacks after the task has already returned null. The export tasks share file, workbook,
 * sheet, status and mProgressDialog: the menu handler sets file (and for some reports status)
 * before starting a task, the task's response callback creates and fills the workbook, and
 * saveReport or closeWorkbook writes and closes it.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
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
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens for the two month arrows through the onClick below and for the excel
 * button's slide-up animation, whose three callbacks do nothing. All task and adapter classes are
 * inner classes, so they read and write the fields declared here directly instead of receiving
 * them as arguments.
 */
@SuppressWarnings("deprecation")
public class expensepage extends Activity implements
		View.OnClickListener,Animation.AnimationListener {
	private static final String tag = "MyCalendarActivity";
	/**
	 * month is 1-based (1 = January, 12 = December) and year is the full year of the month on
	 * screen. Both are loaded from the currentyearandmonth preferences in onResume, moved by the
	 * arrow clicks, and read by every export task when it builds its query string and file name,
	 * so they must hold the target month before a report is started.
	 */
	private int month;
	private int year;
	@SuppressWarnings("unused")
	private final DateFormat dateFormatter = new DateFormat();
	private static final String dateTemplate = "MMMM yyyy";
	private GridView calendarView;
	private GridCellAdapter adapter;// adapter instance
	private Calendar _calendar;
	Animation animSideDown;
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	private ImageView prevMonth; // move to prev month
	private ImageView nextMonth; // move to next month
	private TextView currentMonth; // display current month
	TextView Heading, local, exstation, outstation,leave,meeting;
	/**
	 * Working-day count for the shown month: viewhomeworkretrieve sets it to the month's length
	 * minus its Sundays, then subtracts one for each fetched entry of type others dated in that
	 * month. getView also subtracts one when it binds a day recorded as others, and ShowAllContent
	 * rounds an odd value down to even. Example: 31 days, 4 Sundays and 2 others entries give 25,
	 * rounded to 24.
	 */
	int noofexceptsunday;
	Button excel;
	Button sa, mo, tu, we, th, fr, su;
	private Button selectedDayMonthYearButton;
	String checkpreviousdate="";
	ArrayList<String> a = new ArrayList<String>();
	ArrayList<String> b = new ArrayList<String>();
	ArrayList<String> e = new ArrayList<String>();
	ArrayList<String> d = new ArrayList<String>();
	ArrayList<String> f = new ArrayList<String>();
	ArrayList<String> g = new ArrayList<String>();
	private ArrayList<String> array_sort;
	private ArrayList<String> array_sort1;
	private ArrayList<String> array_sort2;
	private ArrayList<String> array_sort3;
	private ArrayList<String> array_sort4;
	private ArrayList<String> array_sort5;
	String[] titles;
	String[] titles1;
	String[] titles2;
	String[] titles3;
	String[] titles4;
	String[] titles5;
	/**
	 * Row count of the most recent JSON array handled by any request in this class, including the
	 * report exports. Reset to 0 on resume and on month change; printMonth treats 0 as no calendar
	 * entries and then marks every ordinary day WHITE without consulting datearray.
	 */
	int totallength=0;
	/**
	 * Scratch holders for the assignid and deadlinedate columns of the row getView is comparing;
	 * after the loop they keep the values of the last row scanned.
	 */
	String checkingequal="0";
	String checkingequal1="0";
	/**
	 * totalstoreddate is the number of rows in the local table after a non-empty fetch and the
	 * length of datearray, which holds each row's description column (the entry date as
	 * yyyy-MM-dd). printMonth scans the first totalstoreddate slots and marks a day BLUE when its
	 * date is found there.
	 */
	int totalstoreddate=0;
	String[] datearray;
	/**
	 * Helper and database handle are replaced each time a method opens the local table; getView,
	 * the tap handler, viewhomeworkretrieve and its ShowAllContent each create a fresh helper
	 * before querying or inserting.
	 */
	private custnewpincodepincode22sqlieforbulksms mHelper;
	private SQLiteDatabase dataBase;
	/**
	 * One dialog field shared by every task: each onPreExecute stores a new dialog here, so any
	 * later dismiss call acts on whichever dialog was created most recently. Only
	 * viewhomeworkretrieve dismisses a showing dialog before replacing it.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Text typed in the long-press dialog; it is set just before insertfeedback starts and posted
	 * as that request's reason parameter.
	 */
	String reason="";
	/**
	 * Address prefix read from a string resource; every request URL is this prefix followed by a
	 * script name and its query string.
	 */
	String mystring;
	/**
	 * Work type and reason chosen in the tap dialog; a button handler sets both immediately before
	 * starting insertrep, whose getParams reads them when the request is built.
	 */
	String expensesstring;
	String reasonstring;
	/**
	 * Query flag for the unavailable and missed reports: the menu handler sets "1" for the
	 * unavailable items and "0" for the missed items, and the DR and chemist tasks append it to
	 * their URL and use it to pick the column-B header. Items that do not set it leave the
	 * previous value; it starts as "3".
	 */
	String status="3";
	/**
	 * Inputs of inseremark: yesterday is posted as the date, heading supplies the reason text when
	 * the request is built, and fgr is dismissed when the post succeeds.
	 */
	String yesterday="";
	Dialog fgr;
	EditText heading;
	Label label;
	Label label1;
	Double latitude;
	Double longitude;
	
	/**
	 * Action ids given to the eight menu items; onItemClick compares the clicked item's actionId
	 * against them to choose the report. The pairing comes from the items built in onCreate, so
	 * ID_DOWN is the visited-DR item and ID_UP the missed-DR item.
	 */
	private static final int ID_UP     = 1;
	private static final int ID_DOWN   = 2;
	private static final int ID_SEARCH = 3;
	private static final int ID_TP     = 4;
	private static final int ID_UP1     = 5;
	private static final int ID_DOWN1   = 6;
	private static final int ID_SEARCH1 = 7;
	private static final int ID_TP1     = 8;
	
	/**
	 * Builds the static parts of the screen: full-screen window, typeface, slide-up animation and
	 * the export menu. The calendar grid is not built here; onResume reads the month to show and
	 * starts the fetch that creates the adapter, and it runs after onCreate on the first start as
	 * well.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature has to be requested before setContentView, because window features
		// cannot be changed once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.expensescalendar);

		mystring=getResources().getString(R.string.linkkk);
		
		
		// The animation is played on the excel button after a non-empty fetch has built the grid;
		// registering this activity as listener routes its callbacks to the empty animation
		// methods near the end of the class.
		animSideDown = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
		animSideDown.setAnimationListener(this);
		// The shared typeface tf is applied to nearly every text view, button and toast in the
		// class, so the font asset has to be present for the screen to load.
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		local=(TextView)findViewById(R.id.local);
		exstation=(TextView)findViewById(R.id.exstation);
		outstation=(TextView)findViewById(R.id.outstation);
		leave=(TextView)findViewById(R.id.leave);
		meeting=(TextView)findViewById(R.id.meeting);
		local.setTypeface(tf);
		exstation.setTypeface(tf);
		outstation.setTypeface(tf);
		leave.setTypeface(tf);
		meeting.setTypeface(tf);
		
		excel=(Button)findViewById(R.id.excel);
		excel.setTypeface(tf);
		officeleave=(TextView)findViewById(R.id.officeleave);
		officeleave.setTypeface(tf);
		
		excel.setText("DOWNLOAD REPORTS IN EXCEL");
		
		// Eight menu entries, each pairing an action id with a label and icon; they appear in the
		// order they are added below, and the action id, not the position, decides which report
		// runs.
		final weActionItem inbox = new weActionItem(
				ID_DOWN,"DOWNLOAD DR VISITED REPORT", this.getResources().getDrawable(R.drawable.downwhite));
		final weActionItem mail = new weActionItem(
				ID_UP,"DOWNLOAD DR MISSED REPORT", this.getResources().getDrawable(R.drawable.downwhite));
		final weActionItem all = new weActionItem(
				ID_SEARCH,"DOWNLOAD DR UNAVAILABLE REPORT", this.getResources().getDrawable(R.drawable.downwhite));
		final weActionItem tp = new weActionItem(
				ID_TP,"DOWNLOAD STATION PLAN", this.getResources().getDrawable(R.drawable.downwhite));
		final weActionItem inbox1 = new weActionItem(
				ID_DOWN1,"DOWNLOAD CH VISITED REPORT", this.getResources().getDrawable(R.drawable.downwhite));
		final weActionItem mail1= new weActionItem(
				ID_UP1,	"DOWNLOAD CH MISSED REPORT", this.getResources().getDrawable(R.drawable.downwhite));
		final weActionItem all1= new weActionItem(
				ID_SEARCH1,	"DOWNLOAD CH UNAVAILABLE REPORT", this.getResources().getDrawable(R.drawable.downwhite));
		final weActionItem tp1= new weActionItem(
				ID_TP1,	"DOWNLOAD SCHEDULED DR CALL", this.getResources().getDrawable(R.drawable.downwhite));
		mail.setSticky(true);
		inbox.setSticky(true);

		final weQuickAction quickAction =	new weQuickAction(this,1);

		//add action items into QuickAction
		quickAction.addActionItem(inbox);
		quickAction.addActionItem(mail);
		quickAction.addActionItem(all);
		quickAction.addActionItem(tp);
		quickAction.addActionItem(inbox1);
		quickAction.addActionItem(mail1);
		quickAction.addActionItem(all1);
		quickAction.addActionItem(tp1);
		

		//Set listener for action item clicked
		quickAction.setOnActionItemClickListener(new weQuickAction.OnActionItemClickListener() {			
			// Every branch follows the same steps: translate month into an English name, set
			// status where the report needs it, build a file name from a report prefix, the month
			// name and the year, make sure the EXCEL REPORTING FOR DR folder exists on external
			// storage, point file at it and start the matching task. Example: ID_UP with month 3
			// gives MISSED DR-March-<year>.xls and runs excelreporting2 with status "0".
			@Override
			public void onItemClick(weQuickAction source, int pos, int actionId) {				
				weActionItem actionItem = quickAction.getActionItem(pos);

				String monthString="Invalid month";

				// Unavailable-DR report: status "1" makes excelreporting2 request unavailable
				// entries and label column B UNAVAILABLE DAYS.
				if (actionId ==ID_SEARCH) {
					status="1";
					// Values outside 1..12 fall to the default and put "Invalid month" into the
					// file name instead of failing.
					switch (month) { 
					case 1:  monthString = "January";
					break;
					case 2:  monthString = "February";
					break;
					case 3:  monthString = "March";
					break;
					case 4:  monthString = "April";
					break;
					case 5:  monthString = "May";
					break;
					case 6:  monthString = "June";
					break;
					case 7:  monthString = "July";
					break;
					case 8:  monthString = "August";
					break;
					case 9:  monthString = "September";
					break;
					case 10: monthString = "October";
					break;
					case 11: monthString = "November";
					break;
					case 12: monthString = "December";
					break;
					default: monthString = "Invalid month";
					break;
					}
					System.out.println(monthString); 

					String filename = "UNAVAILABLE DR"+"-"+monthString+"-"+year+".xls";
					File sdCard = Environment.getExternalStorageDirectory();
					// mkdirs returns false when the folder already exists and the result is
					// ignored; a folder that cannot be created only shows up later as the
					// IOException caught around the task's createWorkbook.
					File folder = new File(sdCard.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
					folder.mkdirs();
					// file must be assigned before execute, because the task reads this field only
					// when its response arrives and creates the workbook there.
					file = new File(folder, filename);
					new excelreporting2().execute("");

				} else if (actionId == ID_DOWN) {
					// Visited-DR report; excelreporting does not read status, so status is left as
					// it was. The file name has no prefix, only month and year.
					switch (month) { 
					case 1:  monthString = "January";
					break;
					case 2:  monthString = "February";
					break;
					case 3:  monthString = "March";
					break;
					case 4:  monthString = "April";
					break;
					case 5:  monthString = "May";
					break;
					case 6:  monthString = "June";
					break;
					case 7:  monthString = "July";
					break;
					case 8:  monthString = "August";
					break;
					case 9:  monthString = "September";
					break;
					case 10: monthString = "October";
					break;
					case 11: monthString = "November";
					break;
					case 12: monthString = "December";
					break;
					default: monthString = "Invalid month";
					break;
					}
					System.out.println(monthString); 

					String filename = monthString+"-"+year+".xls";
					File sdCard = Environment.getExternalStorageDirectory();
					File folder = new File(sdCard.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
					folder.mkdirs();
					file = new File(folder, filename);
					new excelreporting().execute("");


				} else if (actionId == ID_UP) {
					// Missed-DR report: the same task as the unavailable report, with status "0"
					// selecting missed data and the VISITED DAYS header.
					status="0";
					switch (month) { 
					case 1:  monthString = "January";
					break;
					case 2:  monthString = "February";
					break;
					case 3:  monthString = "March";
					break;
					case 4:  monthString = "April";
					break;
					case 5:  monthString = "May";
					break;
					case 6:  monthString = "June";
					break;
					case 7:  monthString = "July";
					break;
					case 8:  monthString = "August";
					break;
					case 9:  monthString = "September";
					break;
					case 10: monthString = "October";
					break;
					case 11: monthString = "November";
					break;
					case 12: monthString = "December";
					break;
					default: monthString = "Invalid month";
					break;
					}
					System.out.println(monthString); 
					String filename = "MISSED DR"+"-"+monthString+"-"+year+".xls";
					File sdCard = Environment.getExternalStorageDirectory();
					File folder = new File(sdCard.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
					folder.mkdirs();
					file = new File(folder, filename);
					new excelreporting2().execute("");


				} else if (actionId == ID_TP) {
					// Station plan report; tpexcelreporting sends the month as a year-month prefix
					// and does not read status.
					switch (month) { 
					case 1:  monthString = "January";
					break;
					case 2:  monthString = "February";
					break;
					case 3:  monthString = "March";
					break;
					case 4:  monthString = "April";
					break;
					case 5:  monthString = "May";
					break;
					case 6:  monthString = "June";
					break;
					case 7:  monthString = "July";
					break;
					case 8:  monthString = "August";
					break;
					case 9:  monthString = "September";
					break;
					case 10: monthString = "October";
					break;
					case 11: monthString = "November";
					break;
					case 12: monthString = "December";
					break;
					default: monthString = "Invalid month";
					break;
					}
					System.out.println(monthString); 
					String filename = "TOUR PLAN"+"-"+monthString+"-"+year+".xls";
					File sdCard = Environment.getExternalStorageDirectory();
					File folder = new File(sdCard.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
					folder.mkdirs();
					file = new File(folder, filename);
					new tpexcelreporting().execute("");
				}
				else if (actionId == ID_DOWN1) {
					// Visited-chemist report, written by excelreportingch with six columns.
					switch (month) { 
					case 1:  monthString = "January";
					break;
					case 2:  monthString = "February";
					break;
					case 3:  monthString = "March";
					break;
					case 4:  monthString = "April";
					break;
					case 5:  monthString = "May";
					break;
					case 6:  monthString = "June";
					break;
					case 7:  monthString = "July";
					break;
					case 8:  monthString = "August";
					break;
					case 9:  monthString = "September";
					break;
					case 10: monthString = "October";
					break;
					case 11: monthString = "November";
					break;
					case 12: monthString = "December";
					break;
					default: monthString = "Invalid month";
					break;
					}
					System.out.println(monthString); 

					String filename = "CH"+"-"+monthString+"-"+year+".xls";
					File sdCard = Environment.getExternalStorageDirectory();
					File folder = new File(sdCard.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
					folder.mkdirs();
					file = new File(folder, filename);
					new excelreportingch().execute("");


				} else if (actionId == ID_SEARCH1) {
					// Unavailable-chemist report: status "1" is passed to chemistexcelreporting2,
					// which also labels column B UNAVAILABLE DAYS.
					status="1";
					switch (month) { 
					case 1:  monthString = "January";
					break;
					case 2:  monthString = "February";
					break;
					case 3:  monthString = "March";
					break;
					case 4:  monthString = "April";
					break;
					case 5:  monthString = "May";
					break;
					case 6:  monthString = "June";
					break;
					case 7:  monthString = "July";
					break;
					case 8:  monthString = "August";
					break;
					case 9:  monthString = "September";
					break;
					case 10: monthString = "October";
					break;
					case 11: monthString = "November";
					break;
					case 12: monthString = "December";
					break;
					default: monthString = "Invalid month";
					break;
					}
					System.out.println(monthString); 

					String filename = "UNAVAILABLE CH"+"-"+monthString+"-"+year+".xls";
					File sdCard = Environment.getExternalStorageDirectory();
					File folder = new File(sdCard.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
					folder.mkdirs();
					file = new File(folder, filename);
					new chemistexcelreporting2().execute("");

				} else if (actionId == ID_UP1) {
					// Missed-chemist report: status "0" with the same chemist task.
					status="0";
					switch (month) { 
					case 1:  monthString = "January";
					break;
					case 2:  monthString = "February";
					break;
					case 3:  monthString = "March";
					break;
					case 4:  monthString = "April";
					break;
					case 5:  monthString = "May";
					break;
					case 6:  monthString = "June";
					break;
					case 7:  monthString = "July";
					break;
					case 8:  monthString = "August";
					break;
					case 9:  monthString = "September";
					break;
					case 10: monthString = "October";
					break;
					case 11: monthString = "November";
					break;
					case 12: monthString = "December";
					break;
					default: monthString = "Invalid month";
					break;
					}
					System.out.println(monthString); 
					String filename = "MISSED CH"+"-"+monthString+"-"+year+".xls";
					File sdCard = Environment.getExternalStorageDirectory();
					File folder = new File(sdCard.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
					folder.mkdirs();
					file = new File(folder, filename);
					new chemistexcelreporting2().execute("");


				} else if (actionId == ID_TP1){
					// Scheduled-DR report; status is set to "0" here and stays for later tasks,
					// while tpforschedulog builds its own URL from repid, month and year only.
					status="0";
					switch (month) { 
					case 1:  monthString = "January";
					break;
					case 2:  monthString = "February";
					break;
					case 3:  monthString = "March";
					break;
					case 4:  monthString = "April";
					break;
					case 5:  monthString = "May";
					break;
					case 6:  monthString = "June";
					break;
					case 7:  monthString = "July";
					break;
					case 8:  monthString = "August";
					break;
					case 9:  monthString = "September";
					break;
					case 10: monthString = "October";
					break;
					case 11: monthString = "November";
					break;
					case 12: monthString = "December";
					break;
					default: monthString = "Invalid month";
					break;
					}
					System.out.println(monthString); 
					String filename = "SCHEDULED DR"+"-"+monthString+"-"+year+".xls";
					File sdCard = Environment.getExternalStorageDirectory();
					File folder = new File(sdCard.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
					folder.mkdirs();
					file = new File(folder, filename);
					new tpforschedulog().execute("");


				} 

			}
		});


		quickAction.setOnDismissListener(new weQuickAction.OnDismissListener() {			
			@Override
			public void onDismiss() {
				
			}
		});

		// The menu opens anchored to the excel button; the action chosen in it starts the export
		// through onItemClick above.
		excel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quickAction.show(v);

			}
		});
	
	}
	/**
	 * Target .xls file of the next export; set by the menu handler and read by whichever task's
	 * response callback creates the workbook next.
	 */
	File file;

	// Bold Arial cell with a black border; green text when the flag is set, red otherwise
	public WritableCellFormat createFormatCellStatus(boolean flag) throws WriteException {
		// Every call in this class passes true, so ordinary data cells come out green; red values
		// use createFormatCellStatus3 instead. A new format object is built for each cell.
		Colour colour = flag ? Colour.GREEN : Colour.RED;
		WritableFont wfontStatus = new WritableFont(WritableFont.createFont("Arial"), 10,
				WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, colour);
		WritableCellFormat fCellstatus = new WritableCellFormat(wfontStatus);
		fCellstatus.setWrap(true);
		fCellstatus.setAlignment(Alignment.CENTRE);
		fCellstatus.setVerticalAlignment(VerticalAlignment.CENTRE);
		fCellstatus.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.BLACK);
		return fCellstatus;
	}

	// Header cell: bold black Arial with a green border
	public WritableCellFormat createFormatCellStatus2(boolean flag) throws WriteException {
		// Used only for header cells: black bold text with a green medium border; the flag
		// argument does not change the result.
		Colour colour = Colour.BLACK;
		WritableFont wfontStatus = new WritableFont(WritableFont.createFont("Arial"), 10,
				WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, colour);
		WritableCellFormat fCellstatus = new WritableCellFormat(wfontStatus);
		fCellstatus.setWrap(true);
		fCellstatus.setAlignment(Alignment.CENTRE);
		fCellstatus.setVerticalAlignment(VerticalAlignment.CENTRE);
		fCellstatus.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.GREEN);
		return fCellstatus;
	}

	// Highlighted cell: bold red Arial with a black border
	public WritableCellFormat createFormatCellStatus3(boolean flag) throws WriteException {
		// Used for values that should stand out: FAVOURITE entries in the DR reports and real
		// mobile numbers in the chemist report.
		Colour colour = Colour.RED;
		WritableFont wfontStatus = new WritableFont(WritableFont.createFont("Arial"), 10,
				WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, colour);
		WritableCellFormat fCellstatus = new WritableCellFormat(wfontStatus);
		fCellstatus.setWrap(true);
		fCellstatus.setAlignment(Alignment.CENTRE);
		fCellstatus.setVerticalAlignment(VerticalAlignment.CENTRE);
		fCellstatus.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.BLACK);
		return fCellstatus;
	}

	/**
	 * Visited-DR export. onPreExecute shows a non-cancelable spinner, doInBackground only builds
	 * the URL and queues the request, and the Volley listeners create, fill and save the workbook.
	 * Columns are doctor name, pincode, qualification, place, favourite flag and visited date.
	 */
	class excelreporting extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();  
			mProgressDialog = new ProgressDialog(expensepage.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			

		} 

		protected String doInBackground(String... args) {
			// The rep id comes from the logcheck preferences; when none is stored the request
			// sends "0".
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
			String m = preferences.getString("id", "0");
			String xx="";
			// Pads the month to two digits by its string length: month 3 becomes "03", month 11
			// stays "11".
			if((""+month).length()==1){
				xx=0+""+month;
			}else{
				xx=""+month;
				
			}
			String Url = mystring+"downloadexcelreportcolourformat.php?repid="+m+"&month="+xx+"&year="+year;
			try {

				JsonArrayRequest req = new JsonArrayRequest(Url,
						new Response.Listener<JSONArray>() {
							@Override
							public void onResponse(JSONArray response) {
								try {
									// jsonResponse and results are reset here but not filled; rows
									// go straight into the sheet.
									jsonResponse = "";				
									results = new ArrayList<custnewpincodepincode22bulksmsstudentintialize>();
									// totallength is shared with the calendar grid, so after an
									// export it holds this report's row count until the next
									// resume or month change resets it.
									totallength=response.length();
									WorkbookSettings ws = new WorkbookSettings();
									ws.setLocale(new Locale("en", "EN"));
									try {
										// createWorkbook opens file for writing; if that fails,
										// the spinner is dismissed and the callback returns with
										// no toast and no workbook to write.
										workbook = Workbook.createWorkbook(file, ws);
										sheet = workbook.createSheet("First Sheet", 0);
									} catch (IOException e) {
										e.printStackTrace();
										mProgressDialog.dismiss();
										return;
									}
									Label label = new Label(0, 0,"DR NAME");
									Label label1 = new Label(1, 0,"DR PINCODE");
									Label label2 = new Label(2, 0,"QUALIFICATION");
									Label label3 = new Label(3, 0,"ADDRESS");
									Label label4 = new Label(4, 0,"SCHEDULED DATE");
									Label label5 = new Label(5, 0,"REPORTED DATE");
									// Data rows start at sheet row 1 because row 0 holds the
									// headers: JSON element i goes to row i+1, so the first doctor
									// lands on row 1.
									for (int i = 0; i < response.length(); i++) {
										// getString throws JSONException for a missing key, which
										// abandons the loop and lands in the outer catch, where
										// the rows already added are still written and closed.
										JSONObject person = (JSONObject) response.get(i);
										String student_id=person.getString("doctor_name");
										String firstname=person.getString("doc_pincode");
										String md5_password=person.getString("doc_qualification");
										String date_of_birth=person.getString("area_name");
										String login_check=person.getString("favourite");
										String lastname=person.getString("reporteddate");
										try {
											Label labell = new Label(1, i+1,firstname.toUpperCase(),createFormatCellStatus(true));
											sheet.addCell(labell);
											Label labelName = new Label(0, i+1,student_id.toUpperCase(),createFormatCellStatus(true));
											sheet.addCell(labelName);
											Label labelll = new Label(2, i+1,md5_password.toUpperCase(),createFormatCellStatus(true));
											sheet.addCell(labelll);
											Label labelNameww = new Label(3, i+1,date_of_birth.toUpperCase(),createFormatCellStatus(true));
											sheet.addCell(labelNameww);
											// A favourite value of "0" prints NOT FAVOURITE in the
											// green format; any other value prints FAVOURITE in
											// red.
											if (login_check.equals("0")) {
												Label labelsureeenamess = new Label(4, i+1,"NOT FAVOURITE",createFormatCellStatus(true));
												sheet.addCell(labelsureeenamess);
											} else {
												Label labelsureeenamess = new Label(4, i+1,"FAVOURITE",createFormatCellStatus3(true));
												sheet.addCell(labelsureeenamess);
											}
											Label labelsss = new Label(5, i+1,lastname.toUpperCase(),createFormatCellStatus(true));
											sheet.addCell(labelsss);

											// Headers are written inside the loop, once per row,
											// so they appear only when at least one row exists;
											// each pass writes the same six header cells again
											// with the header format.
											Label labela = new Label(0, 0,"DR NAME",createFormatCellStatus2(true));
											sheet.addCell(labela);
											Label label1a = new Label(1, 0,"DR PINCODE",createFormatCellStatus2(true));
											sheet.addCell(label1a);
											Label label2a = new Label(2, 0,"QUALIFICATION",createFormatCellStatus2(true));
											sheet.addCell(label2a);
											Label label3a = new Label(3, 0,"PLACE",createFormatCellStatus2(true));
											sheet.addCell(label3a);
											Label label4a = new Label(4, 0,"FAVOURITE",createFormatCellStatus2(true));
											sheet.addCell(label4a);
											Label label5a = new Label(5, 0,"VISITED DATE",createFormatCellStatus2(true));
											sheet.addCell(label5a);
										} catch (RowsExceededException e) {
											// A failed cell write is printed and the loop moves on
											// to the next row, so one bad row does not stop the
											// export.
											e.printStackTrace();
										} catch (WriteException e) {
											e.printStackTrace();
										}
									}
									// With no rows, the empty workbook is written and closed,
									// and a toast is shown.
									if(totallength==0){
										mProgressDialog.dismiss();
										closeWorkbook();
										Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										View customToastroot = inflater.inflate(R.layout.fillallfield, null);
										TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
										text.setText("SORRY NO REPORT TO DOWNLOAD");
										text.setTypeface(tf);
										text.setTextColor(Color.WHITE);
										Toast customtoast = new Toast(context);
										customtoast.setView(customToastroot);
										customtoast.setGravity(Gravity.BOTTOM, 0, 0);
										customtoast.setDuration(1000);
										customtoast.show();
									}else{
										// Non-empty result: saveReport dismisses the spinner,
										// writes and closes the workbook and reports whether that
										// worked.
										ShowAllContent();
									}
								} catch (JSONException e) {
									// Malformed data: closeWorkbook still writes whatever rows
									// were already added, then a toast is shown and the spinner
									// dismissed.
									closeWorkbook();
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
							}
						}, new Response.ErrorListener() {
							// Network or server error: no workbook has been created on this path,
							// so only the toast and the dismissal happen and no file is written.
							@Override
							public void onErrorResponse(VolleyError error) {
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("No data available...");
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
				// The request is put on the shared queue; doInBackground returns null straight
				// away and the listeners above run when the response arrives.
				AppController.getInstance().addToRequestQueue(req);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;
		
		}

		private void ShowAllContent(){
			saveReport();
		}
	}
	/**
	 * Unavailable or missed DR export, chosen by status. The URL carries status, and the sheet has
	 * four columns: doctor name, day count, favourite flag and place. Both status branches write
	 * the same cells and differ only in the column-B header.
	 */
	class excelreporting2 extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();  
			mProgressDialog = new ProgressDialog(expensepage.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			

		} 

		protected String doInBackground(String... args) {
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
			String m = preferences.getString("id", "0");
			String xx="";
			// Same two-digit month as the other tasks, chosen by range here: months 1 to 9 get a
			// leading "0".
			if (month <= 9) {
				xx="0" + month;
			} else {
				xx="" + month;
			}

			// Kept in the urlJsonArry55 field; excelreportingch declares a local variable of the
			// same name, so that task leaves this field alone.
			urlJsonArry55 = mystring+"downbothunavtest.php?repid="+m+"&month="+xx+"&year="+year+"&status="+status;
			try {

				JsonArrayRequest req = new JsonArrayRequest(urlJsonArry55,
						new Response.Listener<JSONArray>() {
							@Override
							public void onResponse(JSONArray response) {
								try {
									jsonResponse = "";				
									results = new ArrayList<custnewpincodepincode22bulksmsstudentintialize>();
									totallength=response.length();
									WorkbookSettings ws = new WorkbookSettings();
									ws.setLocale(new Locale("en", "EN"));
									try {
										workbook = Workbook.createWorkbook(file, ws);
										sheet = workbook.createSheet("First Sheet", 0);
									} catch (IOException e) {
										e.printStackTrace();
										mProgressDialog.dismiss();
										return;
									}
									for (int i = 0; i < response.length(); i++) {
										JSONObject person = (JSONObject) response.get(i);
										String student_id=person.getString("doctor_name");
										String firstname=person.getString("days");
										String md5_password=person.getString("favourite");
										String date_of_birth=person.getString("area_name");
										try {
											// status "0" labels column B VISITED DAYS; any other
											// value labels it UNAVAILABLE DAYS.
											if(status.equals("0")){
												Label labell = new Label(1, i+1,firstname.toUpperCase(),createFormatCellStatus(true));
												sheet.addCell(labell);
												Label label = new Label(0, i+1,student_id.toUpperCase(),createFormatCellStatus(true));
												sheet.addCell(label);
												if (md5_password.equals("0")) {
													Label labelll1 = new Label(2, i+1,"NOT FAVOURITE",createFormatCellStatus(true));
													sheet.addCell(labelll1); 
												} else {
													Label labelll2 = new Label(2, i+1,"FAVOURITE",createFormatCellStatus3(true));
													sheet.addCell(labelll2); 

												}
												Label labelNameww1 = new Label(3, i+1,date_of_birth.toUpperCase(),createFormatCellStatus(true));
												sheet.addCell(labelNameww1);

												Label labela = new Label(0, 0, "DR NAME",createFormatCellStatus2(true));
												sheet.addCell(labela);
												Label labelll4 = new Label(1, 0, "VISITED DAYS",createFormatCellStatus2(true));
												sheet.addCell(labelll4);
												Label labelNameww5 = new Label(2, 0, "FAVOURITE",createFormatCellStatus2(true));
												sheet.addCell(labelNameww5);
												Label labelsureeenamess6 = new Label(3, 0, "PLACE",createFormatCellStatus2(true));
												sheet.addCell(labelsureeenamess6);
											}else{
												Label labell = new Label(1, i+1,firstname.toUpperCase(),createFormatCellStatus(true));
												sheet.addCell(labell);
												Label label = new Label(0, i+1,student_id.toUpperCase(),createFormatCellStatus(true));
												sheet.addCell(label);
												if (md5_password.equals("0")) {
													Label labelll1 = new Label(2, i+1,"NOT FAVOURITE",createFormatCellStatus(true));
													sheet.addCell(labelll1); 
												} else {
													Label labelll2 = new Label(2, i+1,"FAVOURITE",createFormatCellStatus3(true));
													sheet.addCell(labelll2); 

												}
												Label labelNameww1 = new Label(3, i+1,date_of_birth.toUpperCase(),createFormatCellStatus(true));
												sheet.addCell(labelNameww1);

												Label labela = new Label(0, 0, "DR NAME",createFormatCellStatus2(true));
												sheet.addCell(labela);
												Label labelll4 = new Label(1, 0, "UNAVAILABLE DAYS",createFormatCellStatus2(true));
												sheet.addCell(labelll4);
												Label labelNameww5 = new Label(2, 0, "FAVOURITE",createFormatCellStatus2(true));
												sheet.addCell(labelNameww5);
												Label labelsureeenamess6 = new Label(3, 0, "PLACE",createFormatCellStatus2(true));
												sheet.addCell(labelsureeenamess6);
											}
										} catch (RowsExceededException e) {
											e.printStackTrace();
										} catch (WriteException e) {
											e.printStackTrace();
										}
									}
									if(totallength==0){
										mProgressDialog.dismiss();
										closeWorkbook();
										Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										View customToastroot = inflater.inflate(R.layout.fillallfield, null);
										TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
										text.setText("SORRY NO REPORT TO DOWNLOAD");
										text.setTypeface(tf);
										text.setTextColor(Color.WHITE);
										Toast customtoast = new Toast(context);
										customtoast.setView(customToastroot);
										customtoast.setGravity(Gravity.BOTTOM, 0, 0);
										customtoast.setDuration(1000);
										customtoast.show();
									}else{
										ShowAllContent();
									}
								} catch (JSONException e) {
									closeWorkbook();
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("No data available...");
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
				AppController.getInstance().addToRequestQueue(req);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;
		
		}

		private void ShowAllContent(){
			saveReport();
		}
	}
	/**
	 * Grid adapter for one month. The constructor fills list through printMonth with one string
	 * per cell in the form day-COLOUR-month-year; getView splits that string, shows the day, tags
	 * the button with yyyy-MM-dd, styles it from the local table and hides GREY cells. As the
	 * click listener of every day button, it also handles taps.
	 */
	public class GridCellAdapter extends BaseAdapter implements View.OnClickListener {
		private static final String tag = "GridCellAdapter";
		private final Context _context;
		private final List<String> list;
		private static final int DAY_OFFSET = 1;
		private final String[] weekdays = { "Sun", "Mon", "Tue", "Wed", "Thu",
				"Fri", "Sat" };
		private final String[] months = { "January", "February", "March",
				"April", "May", "June", "July", "August", "September",
				"October", "November", "December" };
		/**
		 * Month lengths of a common year, indexed from 0; printMonth adds the leap day itself.
		 */
		private final int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
				31, 30, 31 };
		private int daysInMonth;
		private int currentDayOfMonth;
		private int currentWeekDay;
		private TextView num_events_per_day;
		private final HashMap<String, Integer> eventsPerMonthMap;
		private final SimpleDateFormat dateFormatter = new SimpleDateFormat(
				"dd-MMM-yyyy");
		private Button gridcell;

		/**
		 * textViewResourceId is not read. The current day of month and weekday come from the
		 * system clock, and printMonth uses the day of month to find today's cell.
		 */
		public GridCellAdapter(Context context, int textViewResourceId,
				int month, int year) {
			super();
			this._context = context;
			this.list = new ArrayList<String>();
			Log.d(tag, "==> Passed in Date FOR Month: " + month + " "
					+ "Year: " + year);
			Calendar calendar = Calendar.getInstance();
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
		private String getMonthAsString(int i) {
			return months[i];
		}
		private String getWeekDayAsString(int i) {
			return weekdays[i];
		}
		private int getNumberOfDaysOfMonth(int i) {
			return daysOfMonth[i];
		}
		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Fills the cell list for the given month: greyed days of the previous
		 * month, the days of this month, and greyed padding for the next month.
		 */
		private void printMonth(int mm, int yy) {
			Log.d(tag, "==> printMonth: mm: " + mm + " " + "yy: " + yy);
			// The number of days to leave blank at
			// the start of this month.
			int trailingSpaces = 0;
			int daysInPrevMonth = 0;
			int prevMonth = 0;
			int prevYear = 0;
			int nextMonth = 0;
			int nextYear = 0;
			// The arrays here are 0-based, so month 3 (March) is index 2.
			int currentMonth = mm - 1;
			String currentMonthName = getMonthAsString(currentMonth);
			daysInMonth = getNumberOfDaysOfMonth(currentMonth);
			Log.d(tag, "Current Month:  " + currentMonthName + " having "
					+ daysInMonth + " days.");
			GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
			Log.d(tag,"Gregorian Calendar:= " + cal.getTime().toString());
			// Neighbouring months wrap across the year: December (index 11) has November of the
			// same year before it and January of the next year after it, and January has December
			// of the previous year before it.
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
				prevMonth = 11;
				prevYear = yy - 1;
				nextYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				nextMonth = 1;
				Log.d(tag, "**--> PrevYear: " + prevYear + " PrevMonth:"
						+ prevMonth + " NextMonth: " + nextMonth
						+ " NextYear: " + nextYear);
			} else {
				prevMonth = currentMonth - 1;
				nextMonth = currentMonth + 1;
				nextYear = yy;
				prevYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				Log.d(tag, "***---> PrevYear: " + prevYear + " PrevMonth:"
						+ prevMonth + " NextMonth: " + nextMonth
						+ " NextYear: " + nextYear);
			}
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the number
			// of blank cells before day 1 in a Sunday-first grid. Example: a month starting on a
			// Wednesday gives 4 - 1 = 3 leading cells.
			int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
			trailingSpaces = currentWeekDay;
			Log.d(tag, "Week Day:" + currentWeekDay + " is "
					+ getWeekDayAsString(currentWeekDay));
			Log.d(tag, "No. Trailing space to Add: " + trailingSpaces);
			Log.d(tag, "No. of Days in Previous Month: " + daysInPrevMonth);
			// Leap years: February itself gets 29 days, and for March the leading cells count back
			// from 29 instead of 28.
			if (cal.isLeapYear(cal.get(Calendar.YEAR)))
				{
				if (mm == 2)
					++daysInMonth;
				else if (mm == 3)
					++daysInPrevMonth;
			}
			// Leading cells show the last days of the previous month: with 28 days in it and 3
			// trailing spaces they are 28 - 3 + 1 + i, giving 26, 27 and 28. They are marked GREY,
			// so getView hides them.
			for (int i = 0; i < trailingSpaces; i++) {
				String prevMonthName = getMonthAsString(prevMonth);
				int prevDayss = daysInPrevMonth-trailingSpaces+DAY_OFFSET+i;
				Log.d(tag, "PREV MONTH:= " + prevMonth + " => "+ prevMonthName + " " + prevDayss);
				list.add(String.valueOf(prevDayss) + "-" + "GREY" + "-"+ ((prevMonth) + 1) + "-" + prevYear);
			}
			// Each day is stored with a two-digit day and month, e.g. day 5 of month 3 becomes
			// "05-...-03-yy". Ordinary days are BLUE when their yyyy-MM-dd appears in datearray
			// and WHITE otherwise.
			for (int i = 1; i <= daysInMonth; i++) {
				String currentMonthName1 = getMonthAsString(currentMonth);
				String x=String.valueOf(i);
				int y=currentMonth+1;
				Log.d(currentMonthName1, x + " "+ y + " " + yy);
				// A day whose number equals today's day of month takes this branch in every month
				// shown and is never checked against datearray: it is GREEN when the full date
				// equals today's yyyy-MM-dd and WHITE otherwise.
				if (i == getCurrentDayOfMonth()) {
					String format = "yyyy-MM-dd";
					Date today = new Date();
					SimpleDateFormat formatter = new SimpleDateFormat(format);
					String result = formatter.format(today).toString();
					String abc="";
					String abcx="";
					if(String.valueOf(i).length()==1){
						abc=0+""+String.valueOf(i);
					}else{
						abc=""+String.valueOf(i);
					}
					if(y<10){
						abcx=0+""+y;
					}else{
						abcx=""+y;
					}
					String qp=yy+"-"+abcx+"-"+abc;
					if(result.equals(qp)){
						list.add(abc+ "-" + "GREEN"+ "-" + abcx + "-"+ yy);
					}else{
						
						String abcz="";
						String abczx="";
						if(String.valueOf(i).length()==1){
							abcz=0+""+String.valueOf(i);
						}else{
							abcz=""+String.valueOf(i);
						}
						if(y<10){
							abczx=0+""+y;
						}else{
							abczx=""+y;
						}
						list.add(abcz + "-" + "WHITE"+ "-" + abczx + "-"+ yy);
					}

				}else if(totallength==0){
					// The last fetch returned nothing, so the day is WHITE without scanning
					// datearray.
					String abcz="";
					String abczx="";
					if(String.valueOf(i).length()==1){
						abcz=0+""+String.valueOf(i);
					}else{
						abcz=""+String.valueOf(i);
					}
					if(y<10){
						abczx=0+""+y;
					}else{
						abczx=""+y;
					}
					list.add(abcz + "-" + "WHITE"+ "-" + abczx + "-"+ yy);
				
				}else {
					String abcz="";
					String abczx="";
					if(String.valueOf(i).length()==1){
						abcz=0+""+String.valueOf(i);
					}else{
						abcz=""+String.valueOf(i);
					}
					if(y<10){
						abczx=0+""+y;
					}else{
						abczx=""+y;
					}
					int flag=0;
					// Linear scan over the stored dates; a duplicate date only sets the same flag
					// again.
					for(int y1=0;y1<totalstoreddate;y1++){
						if(datearray[y1].equals(yy+"-"+abczx+"-"+abcz)){
							flag=1;
						} 
					}
					if(flag==1){
						list.add(abcz + "-" + "BLUE" + "-" + abczx + "-"+ yy);

					}else{
						list.add(abcz + "-" + "WHITE" + "-"	+ abczx + "-"+ yy);
					}

				}
			}
			// The bound is re-evaluated as the list grows, so this pads the list to a multiple of
			// 7: with 34 entries (34 % 7 = 6) one cell is added and 35 % 7 = 0 ends the loop,
			// while with 29 entries six cells are added. These entries carry the next month's name
			// instead of its number and are hidden as GREY.
			for (int i = 0; i < list.size() % 7; i++) {
				Log.d(tag, "NEXT MONTH:= " + getMonthAsString(nextMonth));
				list.add(String.valueOf(i + 1) + "-" + "GREY" + "-"+ getMonthAsString(nextMonth) + "-" + nextYear);
			}
		}

		/**
		 * Always returns a new empty map, so getView never fills the per-day count label.
		 */
		private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,int month) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			return map;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one cell. A recycled row is reused when given; otherwise the cell layout is
		 * inflated. The gridcell field is then pointed at this row's button, which gets the
		 * adapter as click listener, a long-click listener, its text and tag from the list entry,
		 * an underline for the month's start or end date, and a background from the local table.
		 * Each call opens the database and scans every row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.expaensecaladapetr, parent, false);
			}
			// Get a reference to the Day gridcell
			gridcell = (Button) row.findViewById(R.id.calendar_day_gridcell);
			gridcell.setOnClickListener(this);
			gridcell.setTypeface(tf);
			// Long press asks for a feedback reason. The pressed date is committed to
			// callplannerdate first, because insertfeedback reads it from there when its request
			// is built. NO closes the dialog; YES with empty text shows a toast and leaves the
			// dialog open.
			gridcell.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View arg0) {
					final String date = (String) arg0.getTag();
				    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).edit();
					editor2.putString("date",""+date);
					editor2.commit();	
					final   Dialog viewdialog1 = new Dialog(expensepage.this);
					viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					viewdialog1.setContentView(R.layout.typingfeedackforl);
					viewdialog1.setCancelable(false);
					viewdialog1.setCanceledOnTouchOutside(false);
					TextView title1= (TextView)viewdialog1.findViewById(R.id.heading);
					title1.setTypeface(tf);
					final EditText title= (EditText)viewdialog1.findViewById(R.id.title);
					title1.setTypeface(tf);
					title1.setText("REASON FOR FEEDBACK");
					title.setTypeface(tf);
					Button ok=(Button)viewdialog1.findViewById(R.id.ok);
					ok.setTypeface(tf);
					Button close1=(Button)viewdialog1.findViewById(R.id.close);
					close1.setTypeface(tf);
					close1.setText("NO");
					ok.setText("YES");
					close1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							viewdialog1.dismiss();
						}
					});
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							if(title.getText().toString().equals("")){
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("TYPE REASON TO SUBMIT");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
							}else{
								viewdialog1.dismiss();
								reason = title.getText().toString();
								new insertfeedback().execute("");
								
							}
						}
					});
					viewdialog1.show();
					return true;
				}
			});
			
			// ACCOUNT FOR SPACING
			String[] day_color = list.get(position).split("-");
			// Entries look like "05-WHITE-03-yy": index 0 is the day, 1 the colour, 2 the month
			// and 3 the year. Current-month days are already padded; this pads the single-digit
			// days of previous- and next-month cells, e.g. "7" becomes "07".
			String theday="";
			if(day_color[0].length()==1){
				theday=0+day_color[0];
			}else{
				theday=day_color[0];
			}
			String themonth = day_color[2];
			String theyear = day_color[3];
			if ((!eventsPerMonthMap.isEmpty()) && (eventsPerMonthMap != null)) {
				if (eventsPerMonthMap.containsKey(theday)) {
					num_events_per_day = (TextView) row.findViewById(R.id.num_events_per_day);
					num_events_per_day.setTypeface(tf);
					Integer numEvents = eventsPerMonthMap.get(theday);
					num_events_per_day.setText(numEvents.toString());
				}
			}

			// Set the Day GridCell
			gridcell.setText(theday);
			// The tag is the yyyy-MM-dd key used everywhere else: onClick parses it, both press
			// handlers store it in callplannerdate, and it is compared with the assignid column
			// below.
			gridcell.setTag(theyear+"-"+themonth+"-"+theday);
			Log.d(tag, "Setting GridCell " + theday + "-" + themonth + "-" + theyear);

			String date1=""+theyear+"-"+themonth+"-"+theday;

			  // Underlines the day equal to the monthstart or monthend preference; the "0"
			  // defaults never match a date, so nothing is underlined when they are unset.
			  SharedPreferences preferences6 = getApplicationContext().getSharedPreferences("monthendstart", MODE_PRIVATE);
			  String start=preferences6.getString("monthstart", "0");
			  String end=preferences6.getString("monthend", "0");
			  if(start.equals(date1)||end.equals(date1)){
				  gridcell.setPaintFlags(gridcell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			  }
			

			// Every row is checked, and when several rows share this date the last matching row in
			// cursor order sets the background. The types leave, outstation, exstation, local,
			// meeting and others each map to their own drawable with white text; any other type
			// leaves the default look.
			mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
			dataBase = mHelper.getWritableDatabase();
			Cursor cursor = dataBase.rawQuery("SELECT * FROM sqlieforhomeworktabl1e", null);
			if(cursor.moveToFirst()){

				do{
					checkingequal=cursor. getString(cursor.getColumnIndex("assignid"));
					checkingequal1=cursor. getString(cursor.getColumnIndex("deadlinedate"));
					if(checkingequal.equals(date1)&&checkingequal1.equals("leave")){
					
						gridcell.setBackgroundResource(R.drawable.leavereport);
						gridcell.setTextColor(getResources().getColor(R.color.white));

					}else if(checkingequal.equals(date1)&&checkingequal1.equals("outstation")){
						
						gridcell.setBackgroundResource(R.drawable.roundfreeedit);
						gridcell.setTextColor(getResources().getColor(R.color.white));
			
					} else if(checkingequal.equals(date1)&&checkingequal1.equals("exstation")){
						
						gridcell.setBackgroundResource(R.drawable.exstation);
						gridcell.setTextColor(getResources().getColor(R.color.white));
	
					}
					else if(checkingequal.equals(date1)&&checkingequal1.equals("local")){
						gridcell.setBackgroundResource(R.drawable.local);
						gridcell.setTextColor(getResources().getColor(R.color.white));
					}
					else if(checkingequal.equals(date1)&&checkingequal1.equals("meeting")){
						gridcell.setBackgroundResource(R.drawable.meeting);
						gridcell.setTextColor(getResources().getColor(R.color.white));
					}
					else if(checkingequal.equals(date1)&&checkingequal1.equals("others")){
						// Runs on every bind of an others day, so the working-day count drops once
						// per bind.
						noofexceptsunday--;
						gridcell.setBackgroundResource(R.drawable.otehrs);
						gridcell.setTextColor(getResources().getColor(R.color.white));
					
					}
				}while(cursor.moveToNext()); 

			}
			// Cursor and helper are closed before returning; the next getView call reopens them.
			cursor.close();
			mHelper.close();
			// INVISIBLE rather than GONE keeps the hidden cell's grid slot, so weekdays stay in
			// their columns, and an invisible button receives no taps.
			if (day_color[1].equals("GREY")) {
				gridcell.setVisibility(View.INVISIBLE);
			}
			return row;
		}

		/**
		 * Tap on a day. Stores the tag in callplannerdate, then compares it with the server date
		 * saved in the storecurdate preferences: past days open visitforshowww with schedule type
		 * "1", future days open visitforshowww without writing a type, and the server date itself
		 * opens viewschedulle, refuses leave or others days, or asks for a work type. If either
		 * date fails to parse, such as the "0" default, the ParseException is printed and nothing
		 * opens.
		 */
		@Override
		public void onClick(View view) {
			String date_month_year = (String) view.getTag();
			// Shows the tapped date, e.g. yy-03-05, on the selected-day button that onResume
			// located.
			selectedDayMonthYearButton.setText("" + date_month_year);
		    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).edit();
			editor2.putString("date",date_month_year+"");
			editor2.commit();	
			
			Date CurDate; 
			long diff ;
			Date StringDate22;
			try {

				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE);
				String date=preferences.getString("currentdatefromserver", "0");
				CurDate = dateFormat.parse(date);
				StringDate22 = dateFormat.parse(""+date_month_year);
				SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy MM dd");

				// Both dates parse to midnight, so diff is a whole number of days in milliseconds:
				// a tap one day before the server date gives -86,400,000 ms, which TimeUnit
				// converts to -1.
				diff= StringDate22.getTime() - CurDate.getTime();

				// Days before the server date set the schedule type to 1 and open
				// visitforshowww, the day's calls read only.
				if (TimeUnit.DAYS.convert(diff,TimeUnit.MILLISECONDS) <=-1){
					
					SharedPreferences.Editor editor22 = getApplicationContext().getSharedPreferences("typeofschedule", MODE_PRIVATE).edit();
					editor22.putString("type","1");
					editor22.commit();	
					Intent i=new Intent(expensepage.this,visitforshowww.class);
					startActivity(i);
				}else if(TimeUnit.DAYS.convert(diff,TimeUnit.MILLISECONDS) !=0
						&& TimeUnit.DAYS.convert(diff,TimeUnit.MILLISECONDS) >=1){
					// Future days open the same screen as past days, but typeofschedule is not
					// written here, so it keeps its last stored value.
					Intent q1=new Intent(expensepage.this,visitforshowww.class);
					startActivity(q1);
				} else {
					// Only the server date reaches this branch.
					SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
					String tv=preferences1.getString("dateoftourplan", "0");
					SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE);
					String tm=preferences2.getString("currentdatefromserver", "0");
				    Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(date_month_year);
				    String dayName = new SimpleDateFormat("EEEE").format(date2);
					
					// Looks for a local entry with this date; when several exist, studid and
					// description come from the last one in cursor order.
					mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
					dataBase = mHelper.getWritableDatabase();
					Cursor cursor = dataBase.rawQuery("SELECT * FROM sqlieforhomeworktabl1e", null);
					boolean flag=false;
					String xv="";
					String studid="";
					String description="";
					if(cursor.moveToFirst()){
						do{
							xv=cursor. getString(cursor.getColumnIndex("assignid"));
							if(xv.equals(date_month_year)){
								flag=true;
								studid= cursor. getString(cursor.getColumnIndex("standardid"));
								description = cursor. getString(cursor.getColumnIndex("deadlinedate"));
								xv="";
							}	
						}while(cursor.moveToNext());
					}
					cursor.close();
					SharedPreferences preferences23 = getApplicationContext().getSharedPreferences("currentyearandmonth", MODE_PRIVATE);
					// Days recorded as others or leave are refused with a toast. Any other
					// recorded type stores the shown year and month in currentyearandmonth, so
					// onResume reopens this month when the user returns, sets schedule type "1"
					// and opens viewschedulle.
					if(flag==true){
						if(description.equals("others")||description.equals("leave")){
							Context context = getApplicationContext();
			                LayoutInflater inflater = getLayoutInflater();
			                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			                TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			                text.setText("SORRY NO WORKING ON THIS DAY");
			                text.setTypeface(tf);
			    			text.setTextColor(Color.WHITE);
			                Toast customtoast = new Toast(context);
			                customtoast.setView(customToastroot);
			                customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			                customtoast.setDuration(1000);
			                customtoast.show();
						}else{
							SharedPreferences.Editor editor = preferences23.edit();
							editor.putString("year",""+year);
							editor.putString("month",""+month);
							editor.commit();
						    SharedPreferences.Editor editor22 = getApplicationContext().getSharedPreferences("typeofschedule", MODE_PRIVATE).edit();
							editor22.putString("type","1");
							editor22.commit();	
							Intent i=new Intent(expensepage.this,viewschedulle.class);
							startActivity(i);
						}

					}else{
						// No entry for the server date: a cancelable dialog offers five work
						// types. Each button sets expensesstring and reasonstring and starts
						// insertrep, which posts them with the date from callplannerdate and then
						// refetches the calendar.
						final Dialog viewdialog1 = new Dialog(expensepage.this);
						viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						viewdialog1.setContentView(R.layout.expensescalculationn);
						viewdialog1.setCancelable(true);
						viewdialog1.setCanceledOnTouchOutside(true);
						TextView title1 = (TextView) viewdialog1.findViewById(R.id.heading);
						title1.setTypeface(tf);
						TextView title = (TextView) viewdialog1.findViewById(R.id.title);
						title.setText("Choose your type of work?");
						Button office = (Button) viewdialog1.findViewById(R.id.outstation);
						Button rdoc = (Button) viewdialog1.findViewById(R.id.meeting);
						Button homw = (Button) viewdialog1.findViewById(R.id.exstation);
						Button msge = (Button) viewdialog1.findViewById(R.id.local);
						Button leave = (Button) viewdialog1.findViewById(R.id.leave);
					
						rdoc.setTypeface(tf);
						office.setTypeface(tf);
						homw.setTypeface(tf);
						msge.setTypeface(tf);
						leave.setTypeface(tf);
						title.setTypeface(tf);
						
						// The four working types also commit workid "1" to the workonoff
						// preferences before posting; the leave button does not write that
						// preference.
						rdoc.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								viewdialog1.dismiss();
							    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE).edit();
							    editor2.putString("workid","1");
								editor2.commit();	
								
								viewdialog1.dismiss();

								expensesstring="meeting";
								reasonstring="meeting";
									
				            		new insertrep().execute("");
								

								
							}
						});
						office.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								viewdialog1.dismiss();
							    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE).edit();
							    editor2.putString("workid","1");
								editor2.commit();	
								
								
								viewdialog1.dismiss();

								expensesstring="outstation";
								reasonstring="outstation";
									new insertrep().execute("");
								}

						});
						homw.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								viewdialog1.dismiss();
							    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE).edit();
							    editor2.putString("workid","1");
								editor2.commit();	
								
								viewdialog1.dismiss();

								expensesstring="exstation";
								reasonstring="exstation";
									new insertrep().execute("");
								}
						});
						msge.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								viewdialog1.dismiss();
							    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE).edit();
							    editor2.putString("workid","1");
								editor2.commit();	
								
								
								viewdialog1.dismiss();

								expensesstring="local";
								reasonstring="local";
									new insertrep().execute("");
								

							}
						});
						// Leave posts the type leave with the fixed reason text Urgent leave.
						leave.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								viewdialog1.dismiss();

								expensesstring="leave";
								reasonstring="Urgent leave.";
									new insertrep().execute("");
								

							}
						});
						viewdialog1.show();
						
					}
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			Log.e("Selected date", date_month_year);
			try {
				Date parsedDate = dateFormatter.parse(date_month_year);
				Log.d(tag, "Parsed Date: " + parsedDate.toString());

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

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
	}
	/**
	 * Arrow taps move month with year wrap-around: previous from 1 gives 12 of the year before,
	 * next from 12 gives 1 of the year after. The local database is deleted and counters reset
	 * before viewhomeworkretrieve refetches; setGridCellAdapterToDate only updates the title, and
	 * the grid follows when the fetch answers. The new month is not saved to currentyearandmonth,
	 * so onResume goes back to the stored month.
	 */
	@Override
	public void onClick(View v) {
		if (v == prevMonth) {
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}
			// Dropping the database empties the local table so the refetch, which inserts every
			// fetched entry, does not add the same rows a second time.
			deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);		
			mHelper=new custnewpincodepincode22sqlieforbulksms(expensepage.this);
			

			totallength=0;
			checkingequal="0";
			totalstoreddate=0;
			new viewhomeworkretrieve().execute("");
			setGridCellAdapterToDate(month, year);
		}
		if (v == nextMonth) {
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}
			Log.d(tag,"Setting Next Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
			deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);		
			mHelper=new custnewpincodepincode22sqlieforbulksms(expensepage.this);
		
			totallength=0;
			checkingequal="0";
			totalstoreddate=0;
			new viewhomeworkretrieve().execute("");
			setGridCellAdapterToDate(month, year);

		}
	}

	@Override
	public void onDestroy() {
		Log.d(tag, "Destroying View ...");
		super.onDestroy();
	}

	/**
	 * Rebuilds the month view each time the activity comes to the front. month and year are parsed
	 * from the currentyearandmonth preferences, so both must already hold numbers: the "" defaults
	 * make Integer.parseInt throw NumberFormatException. The local database is then deleted and
	 * the calendar refetched.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		Heading=(TextView)findViewById(R.id.Heading);
		mo=(Button)findViewById(R.id.mo);
		tu=(Button)findViewById(R.id.tu);
		we=(Button)findViewById(R.id.we);
		th=(Button)findViewById(R.id.th);
		fr=(Button)findViewById(R.id.fr);
		sa=(Button)findViewById(R.id.sa);
		su=(Button)findViewById(R.id.su);
		mo.setTypeface(tf);
		tu.setTypeface(tf);
		we.setTypeface(tf);
		th.setTypeface(tf);
		fr.setTypeface(tf);
		sa.setTypeface(tf);
		su.setTypeface(tf);
		Heading.setTypeface(tf);
		_calendar = Calendar.getInstance(Locale.getDefault());
		SharedPreferences preferences16 = getApplicationContext().getSharedPreferences("currentyearandmonth", MODE_PRIVATE);
		String aa=preferences16.getString("month", "");
		String bb=preferences16.getString("year", "");
		int	month2 = Integer.parseInt(aa);
		int	year2 = Integer.parseInt(bb);
		month = month2;
		year =  year2;
		Log.d(tag, "Calendar Instance:= " + "Month: " + month + " "+ "Year: " + year);
		selectedDayMonthYearButton = (Button) this.findViewById(R.id.selectedDayMonthYear);
		selectedDayMonthYearButton.setText("");
		selectedDayMonthYearButton.setTypeface(tf);
		prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
		prevMonth.setOnClickListener(this);

		currentMonth = (TextView) this.findViewById(R.id.currentMonth);
		String monthString="";
		switch (month) { 
		case 1:  monthString = "January";
		break;
		case 2:  monthString = "February";
		break;
		case 3:  monthString = "March";
		break;
		case 4:  monthString = "April";
		break;
		case 5:  monthString = "May";
		break;
		case 6:  monthString = "June";
		break;
		case 7:  monthString = "July";
		break;
		case 8:  monthString = "August";
		break;
		case 9:  monthString = "September";
		break;
		case 10: monthString = "October";
		break;
		case 11: monthString = "November";
		break;
		case 12: monthString = "December";
		break;
		default: monthString = "Invalid month";
		break;
		}
		System.out.println(monthString); 
		currentMonth.setText(monthString+" "+year);
		currentMonth.setTypeface(tf);
		nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(this);
		calendarView = (GridView) this.findViewById(R.id.calendar);
		// Same reset as the arrow handler: cached entries and counters are cleared so the fetch
		// starts from an empty table.
		deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);		
		mHelper=new custnewpincodepincode22sqlieforbulksms(expensepage.this);
			

		totallength=0;
		checkingequal="0";
		totalstoreddate=0;
		new viewhomeworkretrieve().execute("");
	}
	

	/**
	 * Case-insensitive substring test; null arguments count as empty strings, and an empty search
	 * string matches anything, so contains("Local", "LOC") and contains(null, null) both return
	 * true.
	 */
	public boolean contains(String str, String searchStr) {
	    if(searchStr == null) {
	        searchStr = "";
	    }

	    if(str == null) {
	        str = "";
	    }

	    String value = str.toLowerCase();
	    String queryString = searchStr.toLowerCase();

	    boolean valueCheck = value.contains(queryString);

	       return valueCheck;
	}
	/**
	 * Sets _calendar to the given month, keeping its day of month, and shows "Month year" in the
	 * title; the adapter is not touched here.
	 */
	private void setGridCellAdapterToDate(int month, int year) {

		_calendar.set(year, month - 1, _calendar.get(Calendar.DAY_OF_MONTH));
		String monthString="";
		switch (month) { 
		case 1:  monthString = "January";
		break;
		case 2:  monthString = "February";
		break;
		case 3:  monthString = "March";
		break;
		case 4:  monthString = "April";
		break;
		case 5:  monthString = "May";
		break;
		case 6:  monthString = "June";
		break;
		case 7:  monthString = "July";
		break;
		case 8:  monthString = "August";
		break;
		case 9:  monthString = "September";
		break;
		case 10: monthString = "October";
		break;
		case 11: monthString = "November";
		break;
		case 12: monthString = "December";
		break;
		default: monthString = "Invalid month";
		break;
		}
		System.out.println(monthString); 
		currentMonth.setText(monthString+" "+year);
	}
	/**
	 * Workbook and sheet of the export in progress; created by a task's response callback and
	 * finished by closeWorkbook, so only one export at a time can be written through them.
	 */
	WritableSheet sheet;
	WritableWorkbook workbook;

	/**
	 * Writes and closes the report workbook, and tells whether both succeeded. write has to come
	 * before close, because jxl puts the sheet into the file on write.
	 */
	private boolean closeWorkbook() {
		// Both steps are attempted even when write fails, so close still runs; workbook must
		// already have been created when this is called.
		boolean saved = true;
		try {
			workbook.write();
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		}
		try {
			workbook.close();
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		} catch (WriteException e) {
			e.printStackTrace();
			saved = false;
		}
		return saved;
	}

	/**
	 * Saves a downloaded report and tells the user whether it was saved.
	 */
	private void saveReport() {
		// The spinner is dismissed before the file is written; the toast then tells whether
		// closeWorkbook succeeded.
		mProgressDialog.dismiss();
		boolean saved = closeWorkbook();
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.fillallfield, null);
		TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
		text.setText(saved ? "DOWNLOADED TO PHONE STORAGE SUCCESSFULLY" : "REPORT COULD NOT BE SAVED");
		text.setTypeface(tf);
		text.setTextColor(Color.WHITE);
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.BOTTOM, 0, 0);
		customtoast.setDuration(1000);
		customtoast.show();
	}
	ArrayList<custnewpincodepincode22bulksmsstudentintialize> results;
	private String jsonResponse;
	String urlJsonArry55;
	TextView officeleave;

	/**
	 * Fetches the rep's calendar entries and builds the grid. doInBackground first computes the
	 * month's length and Sundays for noofexceptsunday, then queues the request; the response
	 * copies each entry into the local table, counts the rows, sizes datearray and calls
	 * ShowAllContent, which fills datearray and sets the adapter.
	 */
	class viewhomeworkretrieve extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute(); 
			// This task starts from onResume, the arrows and insertrep, so a spinner still showing
			// from an earlier task is closed before the field is replaced.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new ProgressDialog(expensepage.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			

		} 

		protected String doInBackground(String... args) {
			SharedPreferences preferences16 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);

			try
			{

				// getActualMaximum accounts for leap years, e.g. February of a leap year gives 29.
				Calendar c = new GregorianCalendar(year, month-1, 1);
				daysInMonthw = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			int numberOfSundays = 0;
			try
			{
				// Counts Sundays by visiting each date of the month: a 30-day month starting on a
				// Sunday has 5 (days 1, 8, 15, 22 and 29), leaving 25 days.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.MONTH, month-1);
				cal.set(Calendar.YEAR, year);
				numberOfSundays = 0;
				for (int i = 1; i <= daysInMonthw; i++)
				{
					cal.set(Calendar.DATE, i);
					if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK))
					{
						numberOfSundays++;
					}
					
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			noofexceptsunday=daysInMonthw-(numberOfSundays);
		
		    String studd=preferences16.getString("id", "0");
			// Only the rep id is sent, so the response can hold entries of any month; the grid
			// matches them by exact date, and only the others count is limited to the shown month.
			String urlJsonArry = mystring+"expensescalendarview.php?rep_id="+studd; 
			try {
				JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							jsonResponse = "";				
							results = new ArrayList<custnewpincodepincode22bulksmsstudentintialize>();
							  // totallength drives both the empty check below and printMonth's
							  // choice whether to consult datearray.
							  totallength=response.length();
							for (int i = 0; i < response.length(); i++) {
								JSONObject person = (JSONObject) response.get(i);
								// Each entry becomes one row: assignid and description both hold
								// leaveapplieddate, deadlinedate holds the work type from
								// expenses, and the other columns are blank apart from pageno "0".
								mHelper = new custnewpincodepincode22sqlieforbulksms(expensepage.this);
								dataBase = mHelper.getWritableDatabase();
								ContentValues values = new ContentValues();
								values.put("assignid", person.getString("leaveapplieddate"));
								values.put("standardid", "");
								values.put("sectionid", "");
								values.put("standardname", "");
								values.put("sectionname", "");
								values.put("staffid", "");
								values.put("assignmentdate", "");
								values.put("subject", "");
								values.put("deadlinedate", ""+person.getString("expenses"));
								values.put("pageno", "0");				
								values.put("description", "" + person.getString("leaveapplieddate"));
								dataBase.insert("sqlieforhomeworktabl1e", null, values);
								String xx= person.getString("expenses");
								String yxx= person.getString("leaveapplieddate");
								 String abcx="";
									// Entries of type others whose date starts with the shown year
									// and padded month, e.g. "yyyy-03" for month 3, reduce the
									// working-day count.
									if(month<=9){
										abcx=0+""+month;
									}else{
										abcx=""+month;
									}
								if(yxx.startsWith(year+"-"+abcx)&&xx.equals("others")){
								noofexceptsunday--;
								}
							}
							// Empty result: a toast, then the grid is still built so the plain
							// month shows; datearray is not reallocated on this path.
							if(totallength==0){
								mProgressDialog.dismiss();
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("Tour plan empty....");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
								adapter = new GridCellAdapter(getApplicationContext(),R.id.calendar_day_gridcell, month, year);
								adapter.notifyDataSetChanged();
								calendarView.setAdapter(adapter);

							}else{
								// Rows are counted first because datearray is a fixed-size array,
								// which ShowAllContent then fills in the same cursor order.
								totalstoreddate=0;
								mHelper = new custnewpincodepincode22sqlieforbulksms(expensepage.this);
								dataBase = mHelper.getWritableDatabase();
								Cursor cursor = dataBase.rawQuery("SELECT * FROM sqlieforhomeworktabl1e", null);
								if (cursor.moveToFirst()) {
									do {
										totalstoreddate++;
									} while (cursor.moveToNext());
								}
								cursor.close();
								datearray = new String[totalstoreddate];
								ShowAllContent();
							}
						} catch (JSONException e) {	
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
				});
				AppController.getInstance().addToRequestQueue(req);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			
			return null;
		
		}

		/**
		 * Copies each row's description (the entry date) into datearray, rounds an odd working-day
		 * count down to even, then sets a fresh adapter and slides the excel button into view. The
		 * adapter must be built after datearray is filled, because printMonth reads it inside the
		 * constructor.
		 */
		private void ShowAllContent(){
			mProgressDialog.dismiss();
			mHelper = new custnewpincodepincode22sqlieforbulksms(expensepage.this);
			dataBase = mHelper.getWritableDatabase();
			Cursor cursor = dataBase.rawQuery("SELECT * FROM sqlieforhomeworktabl1e", null);
			if (cursor.moveToFirst()) {
				int z=0;
				do {
					datearray[z]=cursor.getString(cursor.getColumnIndex("description"));
					z++;
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			// Example: 25 becomes 24; even counts stay as they are.
			if(noofexceptsunday % 2 !=0){
				noofexceptsunday--;
			}
			int noday=noofexceptsunday/2;
		
		
			adapter = new GridCellAdapter(getApplicationContext(),R.id.calendar_day_gridcell, month, year);
			adapter.notifyDataSetChanged();
			calendarView.setAdapter(adapter);
			excel.setVisibility(View.VISIBLE);
			excel.startAnimation(animSideDown);
			   
			
			}
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		if (arg0 == animSideDown) {

		}
	}
	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}
	@Override
	public void onAnimationStart(Animation arg0) {
		
	}	

	/**
	 * Posts a reason for a single date. getParams reads yesterday and heading's text when the
	 * request is built, and ShowAllContent dismisses fgr, so all three have to be set before this
	 * task runs.
	 */
	class inseremark extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();    
			mProgressDialog = new ProgressDialog(expensepage.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		/**
		 * Only queues the POST; the listeners report the result after doInBackground has returned.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			update();
			return null;
		}
		private void update() {
			StringRequest stringRequest = new StringRequest(Request.Method.POST,mystring+"insertremarkforlessdr.php",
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
	                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
					params.put("repid",preferences1.getString("id", "0"));
					params.put("leaveapplieddate", yesterday);
					params.put("reason", heading.getText().toString());
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(stringRequest);
		}
		private void ShowAllContent(){
			mProgressDialog.dismiss(); 
			Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
            text.setText("Reason made successfully");
            text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            fgr.dismiss();
		}
	}

	/**
	 * Records a work type for the date last stored in callplannerdate. On success the local
	 * database is dropped and viewhomeworkretrieve refetches, so the new entry appears coloured in
	 * the grid; on failure only a toast appears.
	 */
	class insertrep extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();    
			mProgressDialog = new ProgressDialog(expensepage.this);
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
		private void update() {
			StringRequest stringRequest = new StringRequest(Request.Method.POST,mystring+"checkingaddleaveleave.php",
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
	                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
					params.put("repid",preferences1.getString("id", null));
					SharedPreferences preferences16 = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);
					// The date comes from callplannerdate, committed by onClick before the
					// work-type dialog opened; "0" is sent if nothing was stored.
					params.put("leaveapplieddate", ""+preferences16.getString("date", "0"));
					params.put("reason", reasonstring);
					params.put("expenses", expensesstring);
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(stringRequest);
		}
		private void ShowAllContent(){
			mProgressDialog.dismiss(); 
			Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
            text.setText("Applied successfully..");
            text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            // Clearing the table before the refetch keeps fetched rows from being inserted twice.
            deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
            mHelper=new custnewpincodepincode22sqlieforbulksms(expensepage.this);
            new viewhomeworkretrieve().execute("");
		}
	}
	/**
	 * Length of the shown month, written by viewhomeworkretrieve and used there to count Sundays.
	 */
	int daysInMonthw=0;
	/**
	 * Posts the long-press reason with the date stored in callplannerdate; on success only a toast
	 * is shown and the grid is not refetched.
	 */
	class insertfeedback extends AsyncTask<String, String, String> {
		
		protected void onPreExecute() {
			   super.onPreExecute();    
			   mProgressDialog = new ProgressDialog(expensepage.this);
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
		private void update() {
			StringRequest stringRequest = new StringRequest(Request.Method.POST,mystring+"insertingfeedbackforparticulardate.php",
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
	                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
					params.put("repid",preferences1.getString("id", null));
					
					
					SharedPreferences preferences16 = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);
					// feedbackdate is the date the long press committed just before showing its
					// dialog.
					params.put("feedbackdate", ""+preferences16.getString("date", "0"));
					params.put("reason", reason);
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(stringRequest);
		}
		private void ShowAllContent(){
	mProgressDialog.dismiss();
			Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
            text.setText("REASON APPLIED SUCCESSFULLY");
            text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            
		}
	
		
	}
	
	/**
	 * Scheduled-DR export with six columns: doctor name, pincode, qualification, place, favourite
	 * flag, and wp_date under SCHEDULED DATE.
	 */
	class tpforschedulog extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();    
			mProgressDialog = new ProgressDialog(expensepage.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		} 


		@Override
		protected String doInBackground(String... args) {
			SharedPreferences preferences16 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
			String m=preferences16.getString("id","0");
			String Url;

			// String concatenation runs left to right, so "&month="+0+month appends "0" and then
			// the month: month 3 sends 03.
			if((""+month).length()==1){
				Url =mystring+"downloadscheduledcallvisitedrt.php?repid="+m+"&month="+0+month+"&year="+year;
			}else{
				Url = mystring+"downloadscheduledcallvisitedrt.php?repid="+m+"&month="+month+"&year="+year;
			}
			try {

				JsonArrayRequest req = new JsonArrayRequest(Url,
						new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							jsonResponse = "";				
							results = new ArrayList<custnewpincodepincode22bulksmsstudentintialize>();
							totallength=response.length();
							WorkbookSettings ws = new WorkbookSettings();
							ws.setLocale(new Locale("en", "EN"));
							try {
								workbook = Workbook.createWorkbook(file, ws);
								sheet = workbook.createSheet("First Sheet", 0);
							} catch (IOException e) {
								e.printStackTrace();
								mProgressDialog.dismiss();
								return;
							}
							for (int i = 0; i < response.length(); i++) {
								JSONObject person = (JSONObject) response.get(i);
								String student_id=person.getString("doctor_name");
								String firstname=person.getString("doc_pincode");
								String md5_password=person.getString("doc_qualification");
								String date_of_birth=person.getString("area_name");
								String login_check=person.getString("favourite");
								String lastname=person.getString("wp_date");
								try {
									Label labell = new Label(1, i+1,firstname.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labell);
									Label label = new Label(0, i+1,student_id.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(label);

									Label labelll1 = new Label(2, i+1, md5_password.toUpperCase(),createFormatCellStatus(true)); 
									sheet.addCell(labelll1); 

									Label labelNameww1 = new Label(3, i+1,date_of_birth.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelNameww1);
									if (login_check.equals("0")) {
										Label labelll2 = new Label(4, i+1,"NOT FAVOURITE",createFormatCellStatus(true));
										sheet.addCell(labelll2); 

									} else{ 
										Label labelll2 = new Label(4, i+1,"FAVOURITE",createFormatCellStatus3(true));
										sheet.addCell(labelll2);

									}
									Label labelsureeenamess6 = new Label(5, i+1,lastname.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelsureeenamess6);

									Label labela = new Label(0, 0, "DR NAME",createFormatCellStatus2(true));
									sheet.addCell(labela);
									Label label1a = new Label(1, 0, "DR PINCODE",createFormatCellStatus2(true));
									sheet.addCell(label1a);
									Label label2a = new Label(2, 0, "QUALIFICATION",createFormatCellStatus2(true));
									sheet.addCell(label2a);
									Label label3a = new Label(3, 0, "PLACE",createFormatCellStatus2(true));
									sheet.addCell(label3a);
									Label label4a = new Label(4, 0, "FAVOURITE",createFormatCellStatus2(true));
									sheet.addCell(label4a);
									Label label5a= new Label(5, 0, "SCHEDULED DATE",createFormatCellStatus2(true));
									sheet.addCell(label5a);

								} catch (RowsExceededException e) {
									e.printStackTrace();
								} catch (WriteException e) {
									e.printStackTrace();
								}
							}
							if(totallength==0){
								mProgressDialog.dismiss();
								closeWorkbook();
								Context context1 = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("SORRY NO REPORT TO DOWNLOAD");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context1);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
							}else{
								ShowAllContent();
							}
						} catch (JSONException e) {
							closeWorkbook();
							Context context1 = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);
							Toast customtoast = new Toast(context1);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1000);
							customtoast.show();
							mProgressDialog.dismiss();
						

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("No data available...");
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
				AppController.getInstance().addToRequestQueue(req);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;

		}
		private void ShowAllContent(){
			saveReport();
		}
	}
	/**
	 * Unavailable or missed chemist export, selected by status like the DR version. Columns are
	 * shop name, day count, mobile number and pincode.
	 */
	class chemistexcelreporting2 extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();  
			mProgressDialog = new ProgressDialog(expensepage.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		} 

		protected String doInBackground(String... args) {
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
			String m = preferences.getString("id", "0");
			String xx="";
			if (month <= 9) {
				xx="0" + month;
			} else {
				xx="" + month;
			}

			String chemistUrl = mystring+"downbothunavchemistexcel.php?repid="+m+"&month="+xx+"&year="+year+"&status="+status;
			try {

				JsonArrayRequest req = new JsonArrayRequest(chemistUrl,
						new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							jsonResponse = "";				
							results = new ArrayList<custnewpincodepincode22bulksmsstudentintialize>();
							totallength=response.length();
							WorkbookSettings ws = new WorkbookSettings();
							ws.setLocale(new Locale("en", "EN"));
							try {
								workbook = Workbook.createWorkbook(file, ws);
								sheet = workbook.createSheet("First Sheet", 0);
							} catch (IOException e) {
								e.printStackTrace();
								mProgressDialog.dismiss();
								return;
							}
							for (int i = 0; i < response.length(); i++) {
								JSONObject person = (JSONObject) response.get(i);
								String student_id=person.getString("shop_name");
								String firstname=person.getString("days");

								String md5_password=person.getString("mobile_no");
								String date_of_birth=person.getString("pincode");
								try {
									if(status.equals("0")){
										Label labell = new Label(1, i+1,firstname.toUpperCase(),createFormatCellStatus(true));
										sheet.addCell(labell);
										Label label = new Label(0, i+1,student_id.toUpperCase(),createFormatCellStatus(true));
										sheet.addCell(label);
										// Mobile numbers shorter than 2 characters, including
										// empty ones, are replaced by placeholder text in green;
										// longer ones are written as given in the red format. The
										// placeholder wording differs between the two status
										// branches.
										if(md5_password.length() < 2){
											Label labelll2 = new Label(2, i+1,"NOT MOBILE NUMBER",createFormatCellStatus(true)); 
											sheet.addCell(labelll2);
										}
										else {
											Label labelll2 = new Label(2, i+1,md5_password.toUpperCase(),createFormatCellStatus3(true)); 
											sheet.addCell(labelll2);
										}


										Label labelNameww1 = new Label(3, i+1,date_of_birth.toUpperCase(),createFormatCellStatus(true));
										sheet.addCell(labelNameww1);

										Label labela = new Label(0, 0, "SHOP NAME",createFormatCellStatus2(true));
										sheet.addCell(labela);
										Label labelll4 = new Label(1, 0, "VISITED DAYS",createFormatCellStatus2(true));
										sheet.addCell(labelll4);
										Label labelNameww5 = new Label(2, 0, "MOBILE NO",createFormatCellStatus2(true));
										sheet.addCell(labelNameww5);
										Label labelsureeenamess6 = new Label(3, 0, "PINCODE",createFormatCellStatus2(true));
										sheet.addCell(labelsureeenamess6);
									}else{
										Label labell = new Label(1, i+1,firstname.toUpperCase(),createFormatCellStatus(true));
										sheet.addCell(labell);
										Label label = new Label(0, i+1,student_id.toUpperCase(),createFormatCellStatus(true));
										sheet.addCell(label);
										if(md5_password.length() < 2){
											Label labelll2 = new Label(2, i+1,"NOT MOBILE NO",createFormatCellStatus(true)); 
											sheet.addCell(labelll2);
										}
										else {
											Label labelll2 = new Label(2, i+1,md5_password.toUpperCase(),createFormatCellStatus3(true)); 
											sheet.addCell(labelll2);
										}


										Label labelNameww1 = new Label(3, i+1,date_of_birth.toUpperCase(),createFormatCellStatus(true));
										sheet.addCell(labelNameww1);

										Label labela = new Label(0, 0, "SHOP NAME",createFormatCellStatus2(true));
										sheet.addCell(labela);
										Label labelll4 = new Label(1, 0, "UNAVAILABLE DAYS",createFormatCellStatus2(true));
										sheet.addCell(labelll4);
										Label labelNameww5 = new Label(2, 0, "MOBILE NO",createFormatCellStatus2(true));
										sheet.addCell(labelNameww5);
										Label labelsureeenamess6 = new Label(3, 0, "PINCODE",createFormatCellStatus2(true));
										sheet.addCell(labelsureeenamess6);
									}
								} catch (RowsExceededException e) {
									e.printStackTrace();
								} catch (WriteException e) {
									e.printStackTrace();
								}
							}
							if(totallength==0){
								mProgressDialog.dismiss();
								closeWorkbook();
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("SORRY NO REPORT TO DOWNLOAD");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
							}else{
								ShowAllContent();
							}
						} catch (JSONException e) {
							closeWorkbook();
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("No data available...");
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
				AppController.getInstance().addToRequestQueue(req);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;

		}

		private void ShowAllContent(){
			saveReport();
		}
	}
	/**
	 * Visited-chemist export: shop name, pincode, mobile number, place, wp_date as SCHEDULED DATE
	 * and reporteddate as VISITED DATE.
	 */
	class excelreportingch extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();  
			mProgressDialog = new ProgressDialog(expensepage.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			

		} 

		protected String doInBackground(String... args) {
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
			String m = preferences.getString("id", "0");
			String urlJsonArry55;
		        // Same left-to-right concatenation as the scheduled report: a one-digit month is
		        // sent with a leading 0.
		        if((""+month).length()==1){
		        	urlJsonArry55 =  mystring+"downloadchemistexcelformata.php?repid="+m+"&month="+0+month+"&year="+year;
		        }else{
		        	urlJsonArry55 =  mystring+"downloadchemistexcelformata.php?repid="+m+"&month="+month+"&year="+year;
		        }
			try {

				JsonArrayRequest req = new JsonArrayRequest(urlJsonArry55,
						new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							jsonResponse = "";				
							results = new ArrayList<custnewpincodepincode22bulksmsstudentintialize>();
							totallength=response.length();
							WorkbookSettings ws = new WorkbookSettings();
							ws.setLocale(new Locale("en", "EN"));
							try {
								workbook = Workbook.createWorkbook(file, ws);
								sheet = workbook.createSheet("First Sheet", 0);
							} catch (IOException e) {
								e.printStackTrace();
								mProgressDialog.dismiss();
								return;
							}
							Label label = new Label(0, 0, "SHOP NAME");
							Label labelll = new Label(1, 0, "SHOP PINCODE");
							Label labelNameww = new Label(2, 0, "MOBILE NO");
							Label labelsureeenamess = new Label(3, 0, "PLACE");
							Label label4 = new Label(4, 0, "SCHEDULED DATE");
							Label label5 = new Label(5, 0, "REPORTED DATE");
							for (int i = 0; i < response.length(); i++) {
								JSONObject person = (JSONObject) response.get(i);
								String student_id=person.getString("shop_name");
								String firstname=person.getString("pincode");
								String md5_password=person.getString("mobile_no");
								String date_of_birth=person.getString("area_name");
								String District_id=person.getString("wp_date");
								String lastname=person.getString("reporteddate");
								try {
									Label labell = new Label(1, i+1,firstname.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labell);
									Label labelName = new Label(0, i+1,student_id.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelName);
									Label labelll2 = new Label(2, i+1,md5_password.toUpperCase(),createFormatCellStatus(true)); 
									sheet.addCell(labelll2); 
									Label labelNameww1 = new Label(3, i+1,date_of_birth.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelNameww1);
									Label labelsureeenamess6 = new Label(4, i+1,District_id.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelsureeenamess6);

									Label labelsss = new Label(5, i+1,lastname.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelsss);

									Label labela = new Label(0, 0, "SHOP NAME",createFormatCellStatus2(true));
									sheet.addCell(labela);
									
									Label label1a = new Label(1, 0, "SHOP PINCODE",createFormatCellStatus2(true));
									sheet.addCell(label1a);
									Label labelNameww5 = new Label(2, 0, "MOBILE NO",createFormatCellStatus2(true));
									sheet.addCell(labelNameww5);
									Label labelsureeenamess6a = new Label(3, 0, "PLACE",createFormatCellStatus2(true));
									sheet.addCell(labelsureeenamess6a);
									Label labelsureeenamess6as = new Label(4, 0, "SCHEDULED DATE",createFormatCellStatus2(true));
									sheet.addCell(labelsureeenamess6as);
									Label labelsureeenamess6asd = new Label(5, 0, "VISITED DATE",createFormatCellStatus2(true));
									sheet.addCell(labelsureeenamess6asd);
								} catch (RowsExceededException e) {
									e.printStackTrace();
								} catch (WriteException e) {
									e.printStackTrace();
								}
							}
							if(totallength==0){
								mProgressDialog.dismiss();
								closeWorkbook();
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("SORRY NO REPORT TO DOWNLOAD");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
							}else{
								ShowAllContent();
							}
						} catch (JSONException e) {
							closeWorkbook();
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("No data available...");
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
				AppController.getInstance().addToRequestQueue(req);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;

		}

		private void ShowAllContent(){
			saveReport();
		}
	}
	/**
	 * Station plan export: one row per date with the station type from expenses, the planned,
	 * visited, pending and unavailable counts, and the reason text, all written as strings.
	 */
	class tpexcelreporting extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();  
			mProgressDialog = new ProgressDialog(expensepage.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			

		} 

		protected String doInBackground(String... args) {
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
			String m = preferences.getString("id", "0");
			String Url;
			// Instead of separate month and year, the year parameter carries a year-month prefix
			// ending in "-", e.g. month 3 sends yyyy-03-.
			if((""+month).length()==1){
				Url =mystring+"tpplanexceldown22.php?rep_id="+m+"&year="+year+"-0"+month+"-";
			}else{
				Url = mystring+"tpplanexceldown22.php?rep_id="+m+"&year="+year+"-"+month+"-";
			}
			try {

				JsonArrayRequest req = new JsonArrayRequest(Url,
						new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						try {
							jsonResponse = "";				
							results = new ArrayList<custnewpincodepincode22bulksmsstudentintialize>();
							totallength=response.length();
							WorkbookSettings ws = new WorkbookSettings();
							ws.setLocale(new Locale("en", "EN"));
							try {
								workbook = Workbook.createWorkbook(file, ws);
								sheet = workbook.createSheet("First Sheet", 0);
							} catch (IOException e) {
								e.printStackTrace();
								mProgressDialog.dismiss();
								return;
							}
							Label label = new Label(0, 0, "DATE");
							Label labelll = new Label(1, 0, "STATION");
							Label labelNameww = new Label(2, 0, "PLANNED");
							Label labelsureeenamess = new Label(3, 0, "VISITED");
							Label label0 = new Label(4, 0, "PENDING");
							Label label1= new Label(5, 0, "UNAVAILABLE");
							Label label2= new Label(6, 0, "REASON FOR LESS DR VISIT");
							for (int i = 0; i < response.length(); i++) {
								JSONObject person = (JSONObject) response.get(i);
								String student_id=person.getString("leaveapplieddate");
								String firstname=person.getString("expenses");
								// All five values are required; any missing key throws
								// JSONException and sends the callback to the catch that saves the
								// partial workbook.
								String md5_password;
								String date_of_birth;
								String District_id;
								String login_check;
								String reason ;
							
									md5_password=person.getString("planned");
									date_of_birth=person.getString("visited");
									District_id=person.getString("pending");
									login_check=person.getString("unav");
									reason=person.getString("reason");
								
								try {
									Label labell = new Label(1, i+1,firstname.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labell);
									Label labell1 = new Label(0, i+1,student_id.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labell1);
									Label labelll2 = new Label(2, i+1,md5_password.toUpperCase(),createFormatCellStatus(true)); 
									sheet.addCell(labelll2); 
									Label labelNameww1 = new Label(3, i+1,date_of_birth.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelNameww1);
									Label labelsureeenamess6 = new Label(4, i+1,District_id.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelsureeenamess6);

									Label labelsss = new Label(5, i+1,login_check.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelsss);
									
									Label labelsssq = new Label(6, i+1,reason.toUpperCase(),createFormatCellStatus(true));
									sheet.addCell(labelsssq);

									Label labela = new Label(0, 0, "DATE",createFormatCellStatus2(true));
									sheet.addCell(labela);
									
									Label label1a = new Label(1, 0, "STATION",createFormatCellStatus2(true));
									sheet.addCell(label1a);
									Label labelNameww5 = new Label(2, 0, "PLANNED",createFormatCellStatus2(true));
									sheet.addCell(labelNameww5);
									Label labelsureeenamess6a = new Label(3, 0, "VISITED",createFormatCellStatus2(true));
									sheet.addCell(labelsureeenamess6a);
									Label labelsureeenamess6as = new Label(4, 0, "PENDING",createFormatCellStatus2(true));
									sheet.addCell(labelsureeenamess6as);
									Label labelsureeenamess6asd = new Label(5, 0, "UNAVAILABLE",createFormatCellStatus2(true));
									sheet.addCell(labelsureeenamess6asd);
									Label labelsureeenamess6as7 = new Label(6, 0, "REASON FOR LESS DR VISIT",createFormatCellStatus2(true));
									sheet.addCell(labelsureeenamess6as7);
								} catch (RowsExceededException e) {
									e.printStackTrace();
								} catch (WriteException e) {
									e.printStackTrace();
								}
							}
							if(totallength==0){
								mProgressDialog.dismiss();
								closeWorkbook();
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("SORRY NO REPORT TO DOWNLOAD");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
							}else{
								ShowAllContent();
							}
						} catch (JSONException e) {
							closeWorkbook();
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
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
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("No data available...");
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
				AppController.getInstance().addToRequestQueue(req);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;

		}

		private void ShowAllContent(){
			saveReport();
		}
	}
}
