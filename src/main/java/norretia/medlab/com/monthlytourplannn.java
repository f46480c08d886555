/*
 * Shows one month of a rep's tour plan as a calendar grid, lets the rep give each day a type of
 * work, and submits the finished month. onResume reads the month, clears the local SQLite database
 * and starts viewhomeworkretrieve, which stores each downloaded plan day as a table row and then
 * builds GridCellAdapter for the grid and MyAdapter for the day gallery. Cell taps post a day's
 * type through insertrep, and a long press followed by a gallery pick posts through
 * inserttoschedule; both then reload the plan. Submitting chains approveddoctor, excelreporting
 * and closetourplan, which share state through activity fields.
 */
package norretia.medlab.com;

import android.annotation.SuppressLint;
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
import android.net.Uri;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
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
 * The activity itself listens only for the two month arrows; grid cells, the gallery and every
 * dialog button get their own listeners. The three animation callbacks at the end of the class
 * have empty bodies.
 */
public class monthlytourplannn extends Activity implements View.OnClickListener, Animation.AnimationListener {

    private static final int ID_UP = 1;
    private static final int ID_DOWN = 2;
    private static final int ID_SEARCH = 3;
    private static final int ID_TP = 4;
    private static final int ID_UP1 = 5;
    private static final int ID_DOWN1 = 6;
    private static final int ID_SEARCH1 = 7;
    private static final int ID_TP1 = 8;
    private static final String dateTemplate = "MMMM yyyy";

    private final DateFormat dateFormatter = new DateFormat();
    /**
     * Asset path that onCreate loads once into tf; that typeface is then applied to the legend,
     * the weekday buttons, the grid cells, the gallery items, the dialogs and the custom toasts.
     */
    String fontPath = "fonts/Smoolthan Bold.otf";
    private ImageView prevMonth;
    private ImageView nextMonth;
    private GridView calendarView;
    private GridCellAdapter adapter;
    private TextView currentMonth;
    private Button selectedDayMonthYearButton;
    private Calendar _calendar;
    /**
     * The displayed month, 1 to 12, and the four-digit year. onResume loads them from preferences
     * and the arrows step them. The grid, the Sunday count, the export URL and the submit date all
     * read these fields, but the plan download takes its year from the monyea preference instead.
     */
    private int month, year;
    Animation animSideDown;
    Label label, label1;
    WritableSheet sheet;
    TextView Heading;
    Gallery myHorizontalListView;
    private static final String tag = "MyCalendarActivity";
    Typeface tf;
    Dialog fgr;
    EditText heading;
    Double latitude;
    Double longitude;
    String urlJsonArry55;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, because Android rejects a
        // feature request once content has been set, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.monthlytpcalend);
        // Base URL for every server call below. Each request is this string followed directly by a
        // script name such as submittourplanbasedonle.php, with no separator added in this class.
        mystring = getResources().getString(R.string.linkkk);
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        animSideDown.setAnimationListener(this);
        // Created once and kept in tf because onResume, every getView call and every toast reuse
        // it; loading the asset again for each view would repeat the file read.
        tf = Typeface.createFromAsset(getAssets(), fontPath);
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
        submittp = (Button) findViewById(R.id.submittp);
        submittp.setTypeface(tf);
        // Submitting first asks for confirmation. Only YES starts the chain approveddoctor,
        // excelreporting, closetourplan; NO or a tap outside the dialog just closes it and nothing
        // is sent.
        submittp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog viewdialog1 = new Dialog(monthlytourplannn.this);
                viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                viewdialog1.setContentView(R.layout.confirmationbox);
                viewdialog1.setCancelable(true);
                viewdialog1.setCanceledOnTouchOutside(true);
                TextView Icons = (TextView) viewdialog1.findViewById(R.id.heading);
                Icons.setTypeface(tf);
                TextView watithbeta = (TextView) viewdialog1.findViewById(R.id.title);
                Icons.setTypeface(tf);
                Icons.setText("CONFIRMATION");
                watithbeta.setText("WANT TO SUBMIT TOUR PLAN");
                watithbeta.setTypeface(tf);
                Button ok = (Button) viewdialog1.findViewById(R.id.ok);
                ok.setTypeface(tf);
                Button close = (Button) viewdialog1.findViewById(R.id.close);
                close.setTypeface(tf);
                close.setText("NO");
                ok.setText("YES");
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewdialog1.dismiss();

                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewdialog1.dismiss();
                        String month1 = "";
                        switch (month) {
                            case 1:
                                month1 = "January";
                                break;
                            case 2:
                                month1 = "February";
                                break;
                            case 3:
                                month1 = "March";
                                break;
                            case 4:
                                month1 = "April";
                                break;
                            case 5:
                                month1 = "May";
                                break;
                            case 6:
                                month1 = "June";
                                break;
                            case 7:
                                month1 = "July";
                                break;
                            case 8:
                                month1 = "August";
                                break;
                            case 9:
                                month1 = "September";
                                break;
                            case 10:
                                month1 = "October";
                                break;
                            case 11:
                                month1 = "November";
                                break;
                            case 12:
                                month1 = "December";
                                break;
                            default:
                                month1 = "Invalid month";
                                break;
                        }
                        System.out.println(month1);
                        // monthhhhhj must hold the two-digit month before approveddoctor builds
                        // its URL, and closetourplan reads it again at the end of the chain.
                        // Example: month 5 gives "05", month 11 stays "11". It is written only
                        // here, so the month fixed at this tap is the one both steps send.
                        if (month <= 9) {
                            monthhhhhj = "0" + month;
                        } else {
                            monthhhhhj = "" + month;
                        }
                        // Starts only the first step; approveddoctor decides from the server reply
                        // whether the export and the final submit follow.
                        new approveddoctor().execute("");
                    }
                });
                viewdialog1.show();
            }
        });


    }

    /**
     * Only moves _calendar and rewrites the month header; the grid itself is rebuilt later, when
     * the download started by the caller builds a new GridCellAdapter. month is 1 to 12 while
     * Calendar months start at 0, hence month - 1. Example: (3, 2024) shows "March 2024".
     */
    private void setGridCellAdapterToDate(int month, int year) {
        _calendar.set(year, month - 1, _calendar.get(Calendar.DAY_OF_MONTH));
        String month1 = "";
        switch (month) {
            case 1:
                month1 = "January";
                break;
            case 2:
                month1 = "February";
                break;
            case 3:
                month1 = "March";
                break;
            case 4:
                month1 = "April";
                break;
            case 5:
                month1 = "May";
                break;
            case 6:
                month1 = "June";
                break;
            case 7:
                month1 = "July";
                break;
            case 8:
                month1 = "August";
                break;
            case 9:
                month1 = "September";
                break;
            case 10:
                month1 = "October";
                break;
            case 11:
                month1 = "November";
                break;
            case 12:
                month1 = "December";
                break;
            default:
                month1 = "Invalid month";
                break;
        }
        System.out.println(month1);

        currentMonth.setText(month1 + " " + year);

    }

    @Override
    public void onClick(View v) {

        // The month wraps at the year edges: going back from 1 gives 12 of the previous year, and
        // going forward from 12 gives 1 of the next year. Example: January 2025 back gives
        // December 2024.
        if (v == prevMonth) {
            if (month <= 1) {
                month = 12;
                year--;
            } else {
                month--;
            }
            // The new month is kept only in the month and year fields. The currentyearandmonth
            // preference is not written here, so the next onResume, for example after returning
            // from another screen, shows the stored month again.
            deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
            mHelper = new custnewpincodepincode22sqlieforbulksms(this);

            totallength = 0;
            checkingequal = "0";
            totalstoreddate = 0;
            new viewhomeworkretrieve().execute("");
            // The header changes at once, while the grid still shows the old month until the
            // download's listener replaces the adapter.
            setGridCellAdapterToDate(month, year);
        }
        // Same steps as the previous arrow, mirrored; the test is month > 11, so month 12 wraps to
        // 1 and the year goes up by one.
        if (v == nextMonth) {
            if (month > 11) {
                month = 1;
                year++;
            } else {
                month++;
            }
            Log.d(tag, "Setting Next Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
            deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
            mHelper = new custnewpincodepincode22sqlieforbulksms(this);
            totallength = 0;
            checkingequal = "0";
            totalstoreddate = 0;
            new viewhomeworkretrieve().execute("");
            setGridCellAdapterToDate(month, year);
        }

    }

    @Override
    public void onDestroy() {
        Log.d(tag, "Destroying View ...");
        super.onDestroy();
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        // Views are looked up on every resume. GridCellAdapter, MyAdapter and the download
        // listeners reach them only through these fields, so they must be bound before
        // viewhomeworkretrieve's listener runs.
        myHorizontalListView = (Gallery) findViewById(R.id.horizontallistview);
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
        // _calendar is a fresh calendar for today in the default locale; setGridCellAdapterToDate
        // later moves it to the displayed month.
        _calendar = Calendar.getInstance(Locale.getDefault());
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("currentyearandmonth", MODE_PRIVATE);
        String month1 = sharedPreferences.getString("month", "");
        String year1 = sharedPreferences.getString("year", "");
        // currentyearandmonth must already hold numeric month and year strings, such as the ones
        // the schedule link in the cell dialog writes. With the default empty string,
        // Integer.parseInt throws NumberFormatException and the screen cannot resume.
        int setmonth = Integer.parseInt(month1);
        int setyear = Integer.parseInt(year1);
        month = setmonth;
        year = setyear;

        Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: " + year);

        selectedDayMonthYearButton = (Button) this.findViewById(R.id.selectedDayMonthYear);
        selectedDayMonthYearButton.setText("");
        selectedDayMonthYearButton.setTypeface(tf);
        prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(this);

        currentMonth = (TextView) this.findViewById(R.id.currentMonth);
        String month11 = "";
        switch (month) {
            case 1:
                month11 = "January";
                break;
            case 2:
                month11 = "February";
                break;
            case 3:
                month11 = "March";
                break;
            case 4:
                month11 = "April";
                break;
            case 5:
                month11 = "May";
                break;
            case 6:
                month11 = "June";
                break;
            case 7:
                month11 = "July";
                break;
            case 8:
                month11 = "August";
                break;
            case 9:
                month11 = "September";
                break;
            case 10:
                month11 = "October";
                break;
            case 11:
                month11 = "November";
                break;
            case 12:
                month11 = "December";
                break;
            default:
                month11 = "Invalid month";
                break;
        }
        System.out.println(month11);
        currentMonth.setText(month11 + " " + year);
        currentMonth.setTypeface(tf);
        nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this);

        calendarView = (GridView) this.findViewById(R.id.calendar);

        // Because the reload runs from onResume rather than onCreate, coming back from
        // monthlyviewschedule or any other screen refreshes the plan as well.
        deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
        mHelper = new custnewpincodepincode22sqlieforbulksms(this);
        totallength = 0;
        checkingequal = "0";
        totalstoreddate = 0;
        new viewhomeworkretrieve().execute("");
    }

    /**
     * Case-insensitive substring test that treats null on either side as the empty string.
     * Examples: ("Local", "LOC") gives true, (null, "a") gives false, and any input with a null or
     * empty word gives true.
     */
    public boolean contains(String input, String word) {
        return (input == null ? "" : input).toLowerCase().contains((word == null ? "" : word).toLowerCase());
    }

    /**
     * Gallery entries, rebuilt after each download from the day of v2visit. MyAdapter shows them
     * by position, and the gallery click appends the picked entry to takedate.
     */
    String[] itemsArray;
    private String jsonResponse;
    private custnewpincodepincode22sqlieforbulksms mHelper;
    /**
     * One progress dialog is shared by all tasks. Each onPreExecute replaces it with a new one,
     * and the listeners dismiss whichever is current; excelreporting creates none, so it dismisses
     * the one approveddoctor opened.
     */
    private ProgressDialog mProgressDialog;
    private SQLiteDatabase dataBase;
    /**
     * Holds the description value of every stored row, which is the row's leaveapplieddate. It is
     * sized by totalstoreddate and filled before the grid adapter is built; printMonth marks a day
     * BLUE when its yyyy-MM-dd matches one of its first totalstoreddate entries.
     */
    String[] datearray;
    String[] titles, titles1, titles2, titles3, titles4, titles5;
    /**
     * wp_date is the tag of the last long-pressed cell, such as "2024-05-20"; takedate is built
     * from its year and month plus the day picked in the gallery. inserttoschedule posts both.
     */
    String wp_date, takedate;
    /**
     * Hold the assignid and deadlinedate of the row getView read last. onResume and the arrows
     * reset them to "0", but getView overwrites both for every row it reads.
     */
    String checkingequal = "0";
    String checkingequal1 = "0";

    /**
     * Builds one string per grid cell, "day-COLOR-month-year", in printMonth, and getView turns
     * each into a day button. The list always fills whole weeks of seven, with the first row
     * starting on Sunday. Construction reads the activity's totallength, totalstoreddate and
     * datearray, and drawing reads the local table, so those must be ready before the adapter is
     * created.
     */
    public class GridCellAdapter extends BaseAdapter implements View.OnClickListener {
        private static final int DAY_OFFSET = 1;
        private static final String tag = "GridCellAdapter";
        private final Context _context;

        private final List<String> list;
        private final String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        private final String[] months = new String[]{"January", "February", "March",
                "April", "May", "June", "July", "August", "September",
                "October", "November", "December"};
        /**
         * February is listed with 28 days; printMonth adds the leap day itself. Indexes are 0 for
         * January to 11 for December.
         */
        private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        private int daysInMonth;
        /**
         * Today's day of month, captured when the adapter is constructed; printMonth compares each
         * day number against it to find the GREEN cell.
         */
        private int currentDayOfMonth;
        private int currentWeekDay;
        private Button gridcell;
        private TextView num_events_per_day;
        private final HashMap<String, Integer> eventsPerMonthMap;
        private final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");

        /**
         * textViewResourceId is accepted but not stored. month is 1 to 12 and year is four digits,
         * as in the activity fields.
         */
        public GridCellAdapter(Context context, int textViewResourceId, int month, int year) {


            super();
            this._context = context;
            this.list = new ArrayList<>();
            Log.d(tag, "==> Passed in Date FOR Month: " + month + " " + "Year: " + year);
            Calendar calendar = Calendar.getInstance();
            // Today's values must be stored before printMonth runs, because printMonth calls
            // getCurrentDayOfMonth while it builds the list.
            setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
            Log.d(tag, "New Calendar:= " + calendar.getTime().toString());
            Log.d(tag, "CurrentDayOfWeek :" + getCurrentWeekDay());
            Log.d(tag, "CurrentDayOfMonth :" + getCurrentDayOfMonth());

            printMonth(month, year);

            // Find Number Of Events
            eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
        }

        /**
         * Index 0 is January. An index outside 0 to 11 throws ArrayIndexOutOfBoundsException, so
         * printMonth needs mm in 1 to 12.
         */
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
         * Worked example for May 2024 with no stored plan: May 1 is a Wednesday, so trailingSpaces
         * is 3, and April has 30 days, so the list starts "28-GREY-4-2024", "29-GREY-4-2024",
         * "30-GREY-4-2024". The 31 days of May follow as "01-WHITE-05-2024" and so on, except
         * today's date, which is GREEN. That makes 34 cells, and the last loop adds
         * "1-GREY-June-2024" to reach 35.
         */
        private void printMonth(int mm, int yy) {
            Log.d(tag, "==> printMonth: mm: " + mm + " " + "yy: " + yy);

            // The number of days to leave blank at
            // the start of this month.
            int trailingSpaces = 0;
            int daysInPrevMonth;
            int prevMonth;
            int prevYear;
            int nextMonth;
            int nextYear;

            // currentMonth is 0-based from here on, matching the months and daysOfMonth arrays and
            // GregorianCalendar.
            int currentMonth = mm - 1;
            String currentMonthName = getMonthAsString(currentMonth);
            daysInMonth = getNumberOfDaysOfMonth(currentMonth);

            Log.d(tag, "Current Month:  " + currentMonthName + " having " + daysInMonth + " days.");

            GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
            Log.d(tag, "Gregorian Calendar:= " + cal.getTime().toString());
            // December and January need their own branches because the neighbouring month crosses
            // a year. Examples: December 2024 has previous month November 2024 and next month
            // January 2025; January 2025 has previous month December 2024.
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
                // Previous month for January is December, index 11, of the year before, so its
                // filler cells carry yy - 1.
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
            // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 gives the
            // number of blank cells before day 1 in a Sunday-first row. A month starting on Sunday
            // gets no leading cells.
            int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
            trailingSpaces = currentWeekDay;


            Log.d(tag, "Week Day:" + currentWeekDay + " is " + getWeekDayAsString(currentWeekDay));
            Log.d(tag, "No. Trailing space to Add: " + trailingSpaces);
            Log.d(tag, "No. of Days in Previous Month: " + daysInPrevMonth);

            // The else binds to the inner if: in a leap year February gains its 29th day, and for
            // March the previous month, February, gains it instead. Example: 2024 makes February
            // 29 days, and March 2024 fillers end at 29. In other years nothing changes.
            if (cal.isLeapYear(cal.get(Calendar.YEAR)))
                if (mm == 2)
                    ++daysInMonth;
                else if (mm == 3)
                    ++daysInPrevMonth;


            // Filler days count up to the previous month's last day: with trailingSpaces 3 and
            // daysInPrevMonth 30, i = 0, 1, 2 gives 28, 29 and 30. The month part here is 1-based
            // and not zero-padded, for example "28-GREY-4-2024".
            for (int i = 0; i < trailingSpaces; i++) {
                Log.d(tag, "PREV MONTH:= " + prevMonth + " => " + getMonthAsString(prevMonth) + " " + String.valueOf(i + daysInPrevMonth - trailingSpaces + DAY_OFFSET));
                list.add(String.valueOf(i + daysInPrevMonth - trailingSpaces + DAY_OFFSET) + "-GREY" + "-" + (prevMonth + 1) + "-" + prevYear);
            }

            for (int i = 1; i <= daysInMonth; i++) {
                Log.d(currentMonthName, String.valueOf(i) + " " + (currentMonth + 1) + " " + yy);
                // Only the day number is compared first; the full yyyy-MM-dd test then tells
                // whether the grid shows today's month. Example: on 2024-05-14 with June 2024
                // displayed, June 14 passes the first test but fails the second and becomes WHITE.
                // That day is never checked against datearray, so it is not BLUE even when
                // planned.
                if (i == getCurrentDayOfMonth()) {
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String sdate = "";
                    String mdate = "";
                    if (String.valueOf(i).length() == 1) {
                        sdate = "0" + String.valueOf(i);
                    } else {
                        sdate = "" + String.valueOf(i);
                    }
                    if ((currentMonth + 1) < 10) {
                        mdate = "0" + (currentMonth + 1);
                    } else {
                        mdate = "" + (currentMonth + 1);
                    }
                    if (date.equals(yy + "-" + mdate + "-" + sdate)) {

                        list.add(String.valueOf(sdate) + "-GREEN" + "-" + mdate + "-" + yy);
                    } else {
                        if (String.valueOf(i).length() == 1) {
                            sdate = "0" + String.valueOf(i);
                        } else {
                            sdate = "" + String.valueOf(i);
                        }
                        if ((currentMonth + 1) < 10) {
                            mdate = "0" + (currentMonth + 1);
                        } else {
                            mdate = "" + (currentMonth + 1);
                        }
                        list.add(String.valueOf(sdate) + "-WHITE" + "-" + mdate + "-" + yy);
                    }
                } else {
                    // With totallength 0 the download took the empty-plan branch, which does not
                    // fill datearray, so this branch marks every other day WHITE without reading
                    // it.
                    if (totallength == 0) {
                        String sdate = "";
                        String mdate = "";
                        if (String.valueOf(i).length() == 1) {
                            sdate = "0" + String.valueOf(i);
                        } else {
                            sdate = "" + String.valueOf(i);
                        }
                        if ((currentMonth + 1) < 10) {
                            mdate = "0" + (currentMonth + 1);
                        } else {
                            mdate = "" + (currentMonth + 1);
                        }
                        list.add(String.valueOf(sdate) + "-WHITE" + "-" + mdate + "-" + yy);
                    } else {
                        String sdate = "";
                        String mdate = "";
                        boolean check = false;
                        if (String.valueOf(i).length() == 1) {
                            sdate = "0" + String.valueOf(i);
                        } else {
                            sdate = "" + String.valueOf(i);
                        }
                        if ((currentMonth + 1) < 10) {
                            mdate = "0" + (currentMonth + 1);
                        } else {
                            mdate = "" + (currentMonth + 1);
                        }
                        // Scans only the first totalstoreddate entries, which is how many
                        // ShowAllContent filled; a date that appears several times still yields
                        // one BLUE cell.
                        for (int j = 0; j < totalstoreddate; j++) {
                            if (datearray[j].equals(yy + "-" + mdate + "-" + sdate)) {
                                check = true;
                            }
                        }
                        if (check == true) {
                            list.add(String.valueOf(sdate) + "-BLUE" + "-" + mdate + "-" + yy);
                        } else {
                            list.add(String.valueOf(sdate) + "-WHITE" + "-" + mdate + "-" + yy);
                        }
                    }
                }
            }

            // Next month days
            for (int i = 0; i < list.size() % 7; i++) {
                // The bound list.size() % 7 is recomputed after each add. While the size is not a
                // multiple of seven the bound stays above i, so the loop stops exactly when the
                // size reaches the next multiple of seven. Example: 30 cells add five, from "1" to
                // "5", to reach 35; 28 cells add none. These cells carry the month name, such as
                // "June", instead of its number.
                Log.d(tag, "NEXT MONTH:= " + getMonthAsString(nextMonth));
                list.add(String.valueOf(i + 1) + "-GREY" + "-" + getMonthAsString(nextMonth) + "-" + nextYear);
            }
        }


        private HashMap<String, Integer> findNumberOfEventsPerMonth(int year, int month) {

            HashMap<String, Integer> map = new HashMap<>();

            return map;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Called for each visible cell. Besides filling the day button, it reinstalls the
         * gallery's item listener and opens the local table, reading every stored row for every
         * cell drawn.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Get a reference to the Day gridcell
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.mponthexpenadapter, parent, false);
            }
            gridcell = (Button) convertView.findViewById(R.id.calendar_day_gridcell);
            gridcell.setOnClickListener(this);
            gridcell.setTypeface(tf);

            // Reinstalled on every getView call; each install replaces the previous one, and all
            // of them do the same work. The picked entry replaces the day of wp_date: with wp_date
            // "2024-05-20" and pick "07", takedate becomes "2024-05-07". wp_date has to be set by
            // a long press before a pick is made.
            myHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Index 0 of itemsArray is null, so tapping that gallery slot does nothing.
                    if (parent.getItemAtPosition(position) == null) {
                        return;
                    }
                    myHorizontalListView.setVisibility(View.GONE);
                    Heading.setVisibility(View.GONE);
                    String seperate[] = wp_date.split("-");
                    takedate = seperate[0] + "" + "-" + seperate[1] + "" + "-";
                    takedate = takedate + parent.getItemAtPosition(position).toString();
                    new inserttoschedule().execute("");
                }
            });
            // A long press opens the day picker only when the pressed day is on or after the day
            // of v2visit. Only the day parts of the two dates are compared, not month or year.
            // While v2visit holds no "yyyy-MM-dd" value, a long press does nothing.
            gridcell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    String date_month_year = (String) arg0.getTag();
                    String[] date_month_yeararas = date_month_year.split("-");
                    int date = 0;
                    if (date_month_yeararas[2].startsWith("0")) {
                        date = Integer.parseInt(date_month_yeararas[2].substring(1, date_month_yeararas[2].length()));
                    } else {
                        date = Integer.parseInt(date_month_yeararas[2]);
                    }
                    int br = 0;
                    String date_month_year1 = v2visit;
                    String[] date_month_yeararas1 = date_month_year1.split("-");
                    if (date_month_yeararas1.length < 3) {
                        return true;
                    }
                    int date1 = 0;
                    if (date_month_yeararas1[2].startsWith("0")) {
                        date1 = Integer.parseInt(date_month_yeararas1[2].substring(1, date_month_yeararas1[2].length()));
                    } else {
                        date1 = Integer.parseInt(date_month_yeararas1[2]);
                    }
                    if (date >= date1) {
                        br = 1;
                    }
                    if (br == 1) {
                        myHorizontalListView.setVisibility(View.VISIBLE);
                        Heading.setVisibility(View.VISIBLE);
                        // date_month_year is this cell's tag, so it parses as yyyy-MM-dd and is
                        // shown in the heading as, for example, "May 20, 2024".
                        String pattern = "yyyy-MM-dd";
                        SimpleDateFormat format = new SimpleDateFormat(pattern);
                        Date date2 = null;
                        try {
                            date2 = format.parse(date_month_year);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
                        String pattern1 = formatter.format(date2);
                        Heading.setText("SELECTED DATE:" + pattern1);
                        // wp_date keeps the raw tag, because the gallery pick later splits it on
                        // "-" to reuse its year and month.
                        wp_date = date_month_year;
                    }


                    return true;
                }
            });
            // The parts are [0] day, [1] colour, [2] month and [3] year. The day is padded to two
            // digits, so "1-GREY-June-2024" shows "01"; the month is used as stored, so only
            // current-month cells, whose month is already two digits, produce tags that can match
            // the yyyy-MM-dd dates of the table.
            String[] dateparts = list.get(position).split("-");
            String weekday = dateparts[0];
            String month = dateparts[2];
            String year = dateparts[3];

            if (dateparts[0].length() == 1) {
                weekday = "0" + dateparts[0];
            }


            if ((!eventsPerMonthMap.isEmpty()) && (eventsPerMonthMap != null)) {
                if (eventsPerMonthMap.containsKey(weekday)) {
                    num_events_per_day = (TextView) convertView.findViewById(R.id.num_events_per_day);
                    num_events_per_day.setTypeface(tf);
                    Integer numEvents = eventsPerMonthMap.get(weekday);
                    num_events_per_day.setText(numEvents.toString());
                }
            }


            // Set the Day GridCell
            gridcell.setText(weekday);
            String date = year + "-" + month + "-" + weekday;
            // The tag is the cell's date as yyyy-MM-dd, for example "2024-05-07". The long press,
            // the tap handler and the table matching below all depend on this exact form.
            gridcell.setTag(year + "-" + month + "-" + weekday);
            Log.d(tag, "Setting GridCell " + weekday + "-" + month + "-" + year);

            // Both values default to "0", which never equals a date, so without these preferences
            // only the v1visit and v2visit days are underlined.
            SharedPreferences sharedPreferences11 = getApplicationContext().getSharedPreferences("monthendstart", MODE_PRIVATE);
            String s1 = sharedPreferences11.getString("monthstart", "0");
            String s2 = sharedPreferences11.getString("monthend", "0");

            // Underlining adds a flag to the existing paint flags, so a cell matching both checks
            // simply keeps the underline.
            if (date.equals(v1visit) || date.equals(v2visit)) {
                gridcell.setPaintFlags(gridcell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            if (s1.equals(date) || s2.equals(date)) {
                gridcell.setPaintFlags(gridcell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            // Every row is compared with this cell's date, and its deadlinedate picks the
            // background and white text. If several rows share a date, the last one in cursor
            // order wins. A row of type "others" also lowers noofexceptsunday each time getView
            // draws the cell. Cells that match no row keep the look the layout gives them.
            mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
            dataBase = mHelper.getWritableDatabase();
            Cursor myck = dataBase.rawQuery("SELECT * FROM sqlieforhomeworktabl1e", null);
            if (myck.moveToFirst()) {
                do {
                    checkingequal = myck.getString(myck
                            .getColumnIndex("assignid"));
                    checkingequal1 = myck.getString(myck
                            .getColumnIndex("deadlinedate"));

                    // The six types tested are leave, outstation, exstation, local, meeting and
                    // others; any other deadlinedate value leaves the cell unchanged.
                    if ((checkingequal.equals(date)) && (checkingequal1.equals("leave"))) {
                        gridcell.setBackgroundResource(R.drawable.leavereport);
                        gridcell.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        if ((checkingequal.equals(date)) && (checkingequal1.equals("outstation"))) {
                            gridcell.setBackgroundResource(R.drawable.roundfreeedit);
                            gridcell.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            if ((checkingequal.equals(date)) && (checkingequal1.equals("exstation"))) {
                                gridcell.setBackgroundResource(R.drawable.exstation);
                                gridcell.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                if ((checkingequal.equals(date)) && (checkingequal1.equals("local"))) {
                                    gridcell.setBackgroundResource(R.drawable.local);
                                    gridcell.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    if ((checkingequal.equals(date)) && (checkingequal1.equals("meeting"))) {
                                        gridcell.setBackgroundResource(R.drawable.meeting);
                                        gridcell.setTextColor(getResources().getColor(R.color.white));
                                    } else {
                                        if ((checkingequal.equals(date)) && (checkingequal1.equals("others"))) {
                                            noofexceptsunday--;
                                            gridcell.setBackgroundResource(R.drawable.otehrs);
                                            gridcell.setTextColor(getResources().getColor(R.color.white));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } while (myck.moveToNext());

            }
            myck.close();
            dataBase.close();

            // Hide days that belong to the previous or next month
            if ((dateparts[1].equals("GREY"))) {
                // INVISIBLE rather than GONE keeps the cell's slot, so the month's days stay under
                // their weekday columns.
                gridcell.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }

        /**
         * A tap saves the cell's date to callplannerdate, which insertrep later posts as
         * leaveapplieddate, and then picks a reaction from the local table. A day stored as others
         * or leave gets only a toast, a day with another stored type gets the change dialog with a
         * schedule link, and a day with no row gets the choose-type dialog.
         */
        @Override
        public void onClick(View view) {
            myHorizontalListView.setVisibility(View.GONE);
            Heading.setVisibility(View.GONE);

            String date_month_year = (String) view.getTag();
            String findname = "";
            selectedDayMonthYearButton.setText("" + date_month_year);
            SharedPreferences sharedPreferences11 = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences11.edit();
            // Saved before any check, so even a tap that ends in a toast or an exception replaces
            // the date insertrep would send.
            editor.putString("date", "" + date_month_year);
            editor.commit();
            boolean br = false;
            try {

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE);
                // currentdatefromserver must parse as yyyy-MM-dd. With its default "0" the parse
                // throws, the catch below only logs it, and no dialog or toast appears, although
                // the date has already been saved.
                String storecurdate = prefs1.getString("currentdatefromserver", "0");
                Date datetop = format.parse(storecurdate);
                Date date1 = format.parse("" + date_month_year);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd");

                long milliseconds = date1.getTime();
                long millisecondstop = datetop.getTime();
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                String titlename = sharedPreferences.getString("dateoftourplan", "0");

                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE);
                String topdate = sharedPreferences1.getString("currentdatefromserver", "0");

                Date mydate = new SimpleDateFormat("yyyy-MM-dd").parse(date_month_year);
                String dayOfTheWeek = new SimpleDateFormat("EEEE").format(mydate);
                mHelper = new custnewpincodepincode22sqlieforbulksms(_context);
                dataBase = mHelper.getWritableDatabase();
                Cursor myck = dataBase.rawQuery("SELECT * FROM sqlieforhomeworktabl1e", null);
                // findname ends up as the deadlinedate of the last row whose assignid equals the
                // tapped date; br tells whether any row matched.
                if (myck.moveToFirst()) {
                    do {
                        String date = myck.getString(myck
                                .getColumnIndex("assignid"));
                        String category = myck.getString(myck
                                .getColumnIndex("standardid"));
                        String category1 = myck.getString(myck
                                .getColumnIndex("deadlinedate"));
                        if (date.equals(date_month_year)) {
                            br = true;
                            findname = category1;
                        }


                    } while (myck.moveToNext());
                }
                myck.close();
                dataBase.close();

                if (br == true) {
                    // Days stored as others or leave cannot be changed from this screen; only the
                    // toast is shown.
                    if ((findname.equals("others")) || (findname.equals("leave"))) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.fillallfield, null);
                        TextView text = (TextView) layout.findViewById(R.id.textView1);
                        text.setText("SORRY NO WORKING ON THIS DAY");
                        text.setTypeface(tf);
                        text.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                    } else {
                        // Change dialog for a day that already has a type. Its buttons post a new
                        // type, and its schedule link opens monthlyviewschedule instead.
                        final Dialog viewdialog1 = new Dialog(monthlytourplannn.this);
                        viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        viewdialog1.setContentView(R.layout.showingexpensescalculation);
                        viewdialog1.setCancelable(true);
                        viewdialog1.setCanceledOnTouchOutside(true);
                        TextView Icons = (TextView) viewdialog1.findViewById(R.id.heading);
                        Icons.setTypeface(tf);
                        TextView watithbeta = (TextView) viewdialog1.findViewById(R.id.title);
                        TextView schedullle = (TextView) viewdialog1.findViewById(R.id.schedullle);

                        watithbeta.setText("WANT TO CHANGE TOUR PLAN");
                        schedullle.setText("Click to schedule");
                        schedullle.setPaintFlags(schedullle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        Button outstation = (Button) viewdialog1.findViewById(R.id.outstation);
                        Button meeting = (Button) viewdialog1.findViewById(R.id.meeting);
                        Button exstation = (Button) viewdialog1.findViewById(R.id.exstation);
                        Button local = (Button) viewdialog1.findViewById(R.id.local);
                        Button leave = (Button) viewdialog1.findViewById(R.id.leave);
                        meeting.setTypeface(tf);
                        outstation.setTypeface(tf);
                        exstation.setTypeface(tf);
                        local.setTypeface(tf);
                        leave.setTypeface(tf);
                        watithbeta.setTypeface(tf);
                        // Every type button except leave first sets workonoff's workid to "1";
                        // leave sets only the two strings. expensesstring becomes the posted
                        // expenses value and reasonstring the posted reason, and both must be set
                        // before insertrep starts because its request reads them when it is sent.
                        meeting.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewdialog1.dismiss();
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("workid", "1");
                                editor.commit();
                                viewdialog1.dismiss();
                                expensesstring = "meeting";
                                reasonstring = "meeting";
                                new insertrep().execute("");
                            }
                        });
                        outstation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewdialog1.dismiss();
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("workid", "1");
                                editor.commit();
                                viewdialog1.dismiss();
                                expensesstring = "outstation";
                                reasonstring = "outstation";
                                new insertrep().execute("");
                            }
                        });
                        exstation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewdialog1.dismiss();
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("workid", "1");
                                editor.commit();
                                viewdialog1.dismiss();
                                expensesstring = "exstation";
                                reasonstring = "exstation";
                                new insertrep().execute("");
                            }
                        });
                        // Writes the displayed year and month back to currentyearandmonth, which
                        // onResume reads, so coming back from monthlyviewschedule lands on this
                        // month. typeofschedule's type is set to "1" before the screen opens.
                        schedullle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewdialog1.dismiss();
                                SharedPreferences SA = getApplicationContext().getSharedPreferences("currentyearandmonth", MODE_PRIVATE);
                                SharedPreferences.Editor editorA = SA.edit();
                                editorA.putString("year", "" + year);
                                editorA.putString("month", "" + month);
                                editorA.commit();

                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("typeofschedule", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("type", "1");
                                editor.commit();

                                Intent intent = new Intent(monthlytourplannn.this, monthlyviewschedule.class);
                                startActivity(intent);
                            }
                        });
                        local.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewdialog1.dismiss();
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("workid", "1");
                                editor.commit();
                                viewdialog1.dismiss();
                                expensesstring = "local";
                                reasonstring = "local";
                                new insertrep().execute("");
                            }
                        });
                        // Leave posts the reason "Urgent leave." and, unlike the other types,
                        // leaves workonoff untouched.
                        leave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewdialog1.dismiss();
                                expensesstring = "leave";
                                reasonstring = "Urgent leave.";
                                new insertrep().execute("");
                            }
                        });

                        viewdialog1.show();
                    }

                } else {
                    // Choose-type dialog for a day with no stored row. It offers the same five
                    // types, but its layout has no schedule link.
                    final Dialog viewdialog1 = new Dialog(monthlytourplannn.this);
                    viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    viewdialog1.setContentView(R.layout.expensescalculationn);
                    viewdialog1.setCancelable(true);
                    viewdialog1.setCanceledOnTouchOutside(true);
                    TextView Icons = (TextView) viewdialog1.findViewById(R.id.heading);
                    Icons.setTypeface(tf);
                    TextView watithbeta = (TextView) viewdialog1.findViewById(R.id.title);
                    watithbeta.setText("Choose your type of work?");
                    Button outstation = (Button) viewdialog1.findViewById(R.id.outstation);
                    Button meeting = (Button) viewdialog1.findViewById(R.id.meeting);
                    Button exstation = (Button) viewdialog1.findViewById(R.id.exstation);
                    Button local = (Button) viewdialog1.findViewById(R.id.local);
                    Button leave = (Button) viewdialog1.findViewById(R.id.leave);
                    meeting.setTypeface(tf);
                    outstation.setTypeface(tf);
                    exstation.setTypeface(tf);
                    local.setTypeface(tf);
                    leave.setTypeface(tf);
                    watithbeta.setTypeface(tf);
                    // Same effect as the meeting button of the change dialog: workid "1", then
                    // insertrep with "meeting" as both expenses and reason.
                    meeting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog1.dismiss();
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("workid", "1");
                            editor.commit();
                            viewdialog1.dismiss();
                            expensesstring = "meeting";
                            reasonstring = "meeting";
                            new insertrep().execute("");
                        }
                    });
                    outstation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog1.dismiss();
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("workid", "1");
                            editor.commit();
                            viewdialog1.dismiss();
                            expensesstring = "outstation";
                            reasonstring = "outstation";
                            new insertrep().execute("");
                        }
                    });
                    exstation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog1.dismiss();
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("workid", "1");
                            editor.commit();
                            viewdialog1.dismiss();
                            expensesstring = "exstation";
                            reasonstring = "exstation";
                            new insertrep().execute("");
                        }
                    });
                    local.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog1.dismiss();
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("workonoff", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("workid", "1");
                            editor.commit();
                            viewdialog1.dismiss();
                            expensesstring = "local";
                            reasonstring = "local";
                            new insertrep().execute("");
                        }
                    });
                    leave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog1.dismiss();
                            expensesstring = "leave";
                            reasonstring = "Urgent leave.";
                            new insertrep().execute("");
                        }
                    });
                    viewdialog1.show();
                }

            } catch (ParseException e) {
                e.printStackTrace();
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

    String mystring;

    /**
     * First step of submitting: asks submittourplanbasedonle.php whether the month is complete.
     * Its progress dialog stays open through excelreporting, which shows none of its own and
     * dismisses this one.
     */
    class approveddoctor extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(monthlytourplannn.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }


        @Override
        protected String doInBackground(String... params) {

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
            String id = sharedPreferences.getString("id", "0");
            // Example: month "05", year 2024 and rep id "17" give mystring +
            // "submittourplanbasedonle.php?month=05&repid=17&year=2024". Without a stored id the
            // repid sent is "0".
            String urlJsonArry = mystring + "submittourplanbasedonle.php?month=" + monthhhhhj + "&repid=" + id + "&year=" + year;
            // make request to fetch data

            try {

                // doInBackground only builds the request and hands it to AppController's queue,
                // then returns null. Volley calls the listeners later on the main thread, which is
                // why they may touch views, and why each path in them has to dismiss
                // mProgressDialog or pass it on to the next step.
                JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    jsonResponse = "";
                                    // loop through all the objects in the array
                                    for (int i = 0; i < response.length(); i++) {

                                        // get the object from json array
                                        JSONObject student = (JSONObject) response
                                                .get(i);

                                        // Both values are overwritten for each object, so the last
                                        // object decides. An empty array leaves the values from
                                        // before, initially "0", which leads to "PLEASE FILL ALL
                                        // DATE".
                                        drdays = student.getString("days");
                                        drdaoctor = student.getString("doctor");
                                    }

                                    ShowAllContent();
                                } catch (JSONException e) {
                                    // if exception, show that in the toast
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.fillallfield, null);
                                    TextView text = (TextView) layout.findViewById(R.id.textView1);
                                    text.setText("Problem with internet...");
                                    text.setTypeface(tf);
                                    text.setTextSize(16);
                                    text.setTextColor(Color.WHITE);
                                    Toast toast = new Toast(context);
                                    toast.setView(layout);
                                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                                    toast.setDuration(1000);
                                    toast.show();
                                    mProgressDialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.fillallfield, null);
                        TextView text = (TextView) layout.findViewById(R.id.textView1);
                        text.setText("Problem with internet...");
                        text.setTypeface(tf);
                        text.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();

                        mProgressDialog.dismiss();
                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(req);
            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            return null;

        }

        /**
         * days is checked before doctor: days "1" with doctor "0" gives "PLEASE SCHEDULE ALL
         * DOCTORS", and days other than "1" gives "PLEASE FILL ALL DATE" whatever doctor holds.
         * Only "1" and "1" start the export.
         */
        private void ShowAllContent() {
            if (drdays.equals("1")) {
                if (drdaoctor.equals("1")) {
                    String month1 = "";
                    switch (month) {
                        case 1:
                            month1 = "January";
                            break;
                        case 2:
                            month1 = "February";
                            break;
                        case 3:
                            month1 = "March";
                            break;
                        case 4:
                            month1 = "April";
                            break;
                        case 5:
                            month1 = "May";
                            break;
                        case 6:
                            month1 = "June";
                            break;
                        case 7:
                            month1 = "July";
                            break;
                        case 8:
                            month1 = "August";
                            break;
                        case 9:
                            month1 = "September";
                            break;
                        case 10:
                            month1 = "October";
                            break;
                        case 11:
                            month1 = "November";
                            break;
                        case 12:
                            month1 = "December";
                            break;
                        default:
                            month1 = "Invalid month";
                            break;
                    }
                    System.out.println(month1);
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    String name = sharedPreferences1.getString("repnamenow", "0");
                    // Example: a repnamenow of "X" submitting May 2024 gives "X SCHEDULED
                    // CALL-May-2024.xls" in the EXCEL REPORTING FOR DR folder. closetourplan
                    // rebuilds this path from the same values to attach the file, so both must
                    // stay in step.
                    String path = name + " SCHEDULED CALL-" + month1 + "-" + year + ".xls";

                    File sdCard = Environment.getExternalStorageDirectory();
                    File dir = new File(sdCard.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
                    // The result of mkdirs is not checked; if the folder cannot be made, creating
                    // the workbook fails later with an IOException.
                    dir.mkdirs();
                    file = new File(dir, path);
                    new excelreporting().execute("");
                } else {
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.fillallfield, null);
                    TextView text = (TextView) layout.findViewById(R.id.textView1);
                    text.setText("PLEASE SCHEDULE ALL DOCTORS");
                    text.setTypeface(tf);
                    text.setTextColor(Color.WHITE);
                    Toast toast = new Toast(context);
                    toast.setView(layout);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(1000);
                    toast.show();
                    mProgressDialog.dismiss();
                }
            } else {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.fillallfield, null);
                TextView text = (TextView) layout.findViewById(R.id.textView1);
                text.setText("PLEASE FILL ALL DATE");
                text.setTypeface(tf);
                text.setTextColor(Color.WHITE);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.setDuration(1000);
                toast.show();
                mProgressDialog.dismiss();
            }


        }

    }

    /**
     * Completeness flags from approveddoctor's reply; both must be "1" for the export to start.
     */
    String drdays = "0", drdaoctor = "0";

    int daysInMonthw = 0;

    /**
     * Created in excelreporting's listener and written and closed by closeWorkbook; it is null
     * until the first export.
     */
    WritableWorkbook workbook;

    /**
     * Second step of submitting: downloads the month's scheduled doctors from
     * sendtourplanexcel.php and writes them into file as a single sheet with a header row and one
     * row per doctor.
     */
    class excelreporting extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
            String id = sharedPreferences.getString("id", "0");
            String a = month + "";
            int x = a.length();
            String urlJsonArry;
            // Pads a one-digit month the same way monthhhhhj is padded: 5 gives "05", while 11 is
            // sent as is.
            if (x == 1) {
                urlJsonArry = mystring + "sendtourplanexcel.php?repid=" + id + "&month=" + 0 + "" + month + "&year=" + year;
            } else {
                urlJsonArry = mystring + "sendtourplanexcel.php?repid=" + id + "&month=" + month + "&year=" + year;
            }

            // make request to fetch data

            try {
                JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    // totallength is the same field printMonth reads, so after an
                                    // export it holds the sheet's row count until the next plan
                                    // download sets it again.
                                    jsonResponse = "";
                                    results = new ArrayList<>();
                                    // loop through all the objects in the array
                                    totallength = response.length();
                                    jxl.WorkbookSettings ws = new WorkbookSettings();
                                    ws.setLocale(new Locale("en", "EN"));
                                    try {
                                        // file was set by approveddoctor just before this task
                                        // started. On IOException the dialog is dismissed and the
                                        // listener returns, so neither the sheet nor closetourplan
                                        // follows.
                                        workbook = Workbook.createWorkbook(file, ws);
                                        sheet = workbook.createSheet("First Sheet", 0);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        mProgressDialog.dismiss();
                                        return;
                                    }

                                    for (int i = 0; i < response.length(); i++) {

                                        // get the object from json array
                                        JSONObject student = (JSONObject) response
                                                .get(i);
                                        String doctor_name = student.getString("doctor_name");
                                        String doc_pincode = student.getString("doc_pincode");
                                        String doc_qualification = student.getString("doc_qualification");
                                        String area_name = student.getString("area_name");
                                        String favourite = student.getString("favourite");
                                        String wp_date = student.getString("wp_date");
                                        doctor_name = doctor_name.toUpperCase();
                                        doc_pincode = doc_pincode.toUpperCase();
                                        doc_qualification = doc_qualification.toUpperCase();
                                        area_name = area_name.toUpperCase();
                                        wp_date = wp_date.toUpperCase();
                                        try {

                                            // Object i goes to row i + 1, below the header; the
                                            // columns are name, pincode, qualification, place,
                                            // favourite and date. Text values are upper-cased, and
                                            // favourite "0" becomes "NOT FAVOURITE" in the green
                                            // format, while any other value becomes "FAVOURITE" in
                                            // the red one.
                                            sheet.addCell(new Label(1, i + 1, doc_pincode, createFormatCellStatus(true)));
                                            sheet.addCell(new Label(0, i + 1, doctor_name, createFormatCellStatus(true)));
                                            sheet.addCell(new Label(2, i + 1, doc_qualification, createFormatCellStatus(true)));
                                            sheet.addCell(new Label(3, i + 1, area_name, createFormatCellStatus(true)));
                                            if (favourite.equals("0")) {
                                                sheet.addCell(new Label(4, i + 1, "NOT FAVOURITE", createFormatCellStatus(true)));
                                            } else {
                                                sheet.addCell(new Label(4, i + 1, "FAVOURITE", createFormatCellStatus3(true)));
                                            }
                                            sheet.addCell(new Label(5, i + 1, wp_date, createFormatCellStatus(true)));


                                            // The header cells go to row 0 inside the loop, so
                                            // they are written only when the response holds at
                                            // least one doctor.
                                            sheet.addCell(new Label(0, 0, "DR NAME", createFormatCellStatus2(true)));
                                            sheet.addCell(new Label(1, 0, "DR PINCODE", createFormatCellStatus2(true)));
                                            sheet.addCell(new Label(2, 0, "QUALIFICATION", createFormatCellStatus2(true)));
                                            sheet.addCell(new Label(3, 0, "PLACE", createFormatCellStatus2(true)));
                                            sheet.addCell(new Label(4, 0, "FAVOURITE", createFormatCellStatus2(true)));
                                            sheet.addCell(new Label(5, 0, "SCHEDULED DATE", createFormatCellStatus2(true)));
                                        } catch (RowsExceededException e) {
                                            // A failed cell is only logged; the loop goes on with
                                            // the next doctor, so the sheet can miss single rows.
                                            e.printStackTrace();
                                        } catch (WriteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // With no doctors the empty workbook is still written and
                                    // closed, but closetourplan is not started, so the month is
                                    // not submitted.
                                    if (totallength == 0) {
                                        mProgressDialog.dismiss();
                                        closeWorkbook();
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.fillallfield, null);
                                        TextView text = (TextView) layout.findViewById(R.id.textView1);
                                        text.setText("SORRY NO REPORT TO DOWNLOAD");
                                        text.setTypeface(tf);
                                        text.setTextColor(Color.WHITE);
                                        Toast toast = new Toast(context);
                                        toast.setView(layout);
                                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                                        toast.setDuration(1000);
                                        toast.show();
                                    } else {
                                        ShowAllContent();
                                    }

                                } catch (JSONException e) {
                                    // if exception, show that in the toast
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.fillallfield, null);
                                    TextView text = (TextView) layout.findViewById(R.id.textView1);
                                    text.setText("Problem with internet...");
                                    text.setTypeface(tf);
                                    text.setTextColor(Color.WHITE);
                                    Toast toast = new Toast(context);
                                    toast.setView(layout);
                                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                                    toast.setDuration(1000);
                                    toast.show();
                                    mProgressDialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.fillallfield, null);
                        TextView text = (TextView) layout.findViewById(R.id.textView1);
                        text.setText("No data available...");
                        text.setTypeface(tf);
                        text.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                        mProgressDialog.dismiss();

                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(req);
            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            return null;

        }

        /**
         * write() must run before close(), because the sheet data reaches the file only through
         * write(). Tells whether both succeeded.
         */
        private boolean closeWorkbook() {
            boolean written = false;
            try {
                workbook.write();
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // close is attempted even after write failed, and a failure here also turns the
                // result to false.
                workbook.close();
            } catch (IOException | WriteException e) {
                e.printStackTrace();
                written = false;
            }
            return written;
        }

        /**
         * The toast tells whether the sheet was saved; closing the plan on the server follows
         * either way, and closetourplan attaches the file only if it exists.
         */
        private void ShowAllContent() {
            // Dismissed here because approveddoctor's dialog is still open, and closetourplan is
            // about to show its own.
            mProgressDialog.dismiss();
            boolean written = closeWorkbook();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.fillallfield, null);
            TextView text = (TextView) layout.findViewById(R.id.textView1);
            text.setText(written ? "DOWNLOADED TO PHONE STORAGE SUCCESSFULLY" : "Problem with storage...");
            text.setTypeface(tf);
            text.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();


            new closetourplan().execute("");
        }

    }


    /**
     * Data cell format: bold 10-point Arial, wrapped, centred both ways, with a medium black
     * border. isCenter picks only the font colour, green for true and red for false; every call in
     * this class passes true. A new format object is built on each call.
     */
    public WritableCellFormat createFormatCellStatus(boolean isCenter) throws WriteException {

        Colour fontColor = (isCenter) ? Colour.GREEN : Colour.RED;

        WritableFont fontStatus = new WritableFont(
                WritableFont.createFont("Arial"),
                10,
                WritableFont.BOLD,
                false,
                UnderlineStyle.NO_UNDERLINE,
                fontColor);
        WritableCellFormat cellFormatStatus = new WritableCellFormat(fontStatus);
        cellFormatStatus.setWrap(true);

        cellFormatStatus.setAlignment(Alignment.CENTRE);
        cellFormatStatus.setVerticalAlignment(VerticalAlignment.CENTRE);
        cellFormatStatus.setBorder(Border.ALL,
                BorderLineStyle.MEDIUM, Colour.BLACK);


        return cellFormatStatus;
    }

    /**
     * Header format: bold black 10-point Arial, wrapped and centred, with a medium green border.
     * isCenter is not read.
     */
    public WritableCellFormat createFormatCellStatus2(boolean isCenter) throws WriteException {

        Colour fontColor = Colour.BLACK;

        WritableFont fontStatus = new WritableFont(
                WritableFont.createFont("Arial"),
                10,
                WritableFont.BOLD,
                false,
                UnderlineStyle.NO_UNDERLINE,
                fontColor);
        WritableCellFormat cellFormatStatus = new WritableCellFormat(fontStatus);
        cellFormatStatus.setWrap(true);

        cellFormatStatus.setAlignment(Alignment.CENTRE);
        cellFormatStatus.setVerticalAlignment(VerticalAlignment.CENTRE);
        cellFormatStatus.setBorder(Border.ALL,
                BorderLineStyle.MEDIUM, Colour.GREEN);

        return cellFormatStatus;
    }

    /**
     * Format for favourite doctors: red bold 10-point Arial with a medium black border; both
     * values of isCenter give red.
     */
    public WritableCellFormat createFormatCellStatus3(boolean isCenter) throws WriteException {

        Colour fontColor = (isCenter) ? Colour.RED : Colour.RED;

        WritableFont fontStatus = new WritableFont(
                WritableFont.createFont("Arial"),
                10,
                WritableFont.BOLD,
                false,
                UnderlineStyle.NO_UNDERLINE,
                fontColor);
        WritableCellFormat cellFormatStatus = new WritableCellFormat(fontStatus);
        cellFormatStatus.setWrap(true);

        cellFormatStatus.setAlignment(Alignment.CENTRE);
        cellFormatStatus.setVerticalAlignment(VerticalAlignment.CENTRE);
        cellFormatStatus.setBorder(Border.ALL,
                BorderLineStyle.MEDIUM, Colour.BLACK);


        return cellFormatStatus;
    }

    /**
     * Length of the last downloaded response, or 0 when any object in it had count "0". printMonth
     * reads it to choose between the BLUE lookup and plain WHITE days.
     */
    int totallength = 0;
    /**
     * The sheet file chosen by approveddoctor and written by excelreporting.
     */
    File file;
    TextView local, exstation, outstation, leave, officeleave, meeting;
    Button fr, sa, su, we, th, tu, mo, submittp;

    @Override
    public void onAnimationEnd(Animation arg0) {


    }

    @Override
    public void onAnimationRepeat(Animation arg0) {


    }


    @Override
    public void onAnimationStart(Animation arg0) {


    }

    ArrayList<custnewpincodepincode22bulksmsstudentintialize> results;
    ArrayList<String> doctorNames = new ArrayList<String>();
    ArrayList<String> areaNames = new ArrayList<String>();
    ArrayList<String> remarkList = new ArrayList<String>();
    ArrayList<String> dateList = new ArrayList<String>();
    ArrayList<String> visitList = new ArrayList<String>();
    ArrayList<String> itemList = new ArrayList<String>();
    /**
     * Number of local table rows after a nonempty download; it sizes datearray and bounds
     * printMonth's search.
     */
    int totalstoreddate = 0;

    /**
     * Reloads the rep's plan from the server into the local table, then rebuilds the calendar grid
     * and the day gallery. onResume and the month arrows delete the database and reset
     * totallength, checkingequal and totalstoreddate before starting it, and the reloads after a
     * change delete it too. This keeps rows from an earlier load out of the counts.
     */
    class viewhomeworkretrieve extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // An earlier task's dialog may still be showing, for example when onResume and an
            // arrow both start a load. It is dismissed before mProgressDialog is replaced, so it
            // cannot be left on screen without a reference.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(monthlytourplannn.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }


        @Override
        protected String doInBackground(String... params) {

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
            String id = sharedPreferences.getString("id", "0");

            try {
                // getActualMaximum gives the true length of the month, leap years included.
                // Example: February 2024 gives 29. month - 1 is needed because Calendar months
                // start at 0.
                Calendar cal = new GregorianCalendar(year, month - 1, 1);
                daysInMonthw = cal.getActualMaximum(Calendar.DATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int french_count = 0;
            // Counts the Sundays of the displayed month. Example: May 2024 has 31 days and Sundays
            // on the 5th, 12th, 19th and 26th, so noofexceptsunday becomes 27.
            try {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.MONTH, month - 1);
                cal.set(Calendar.YEAR, year);
                for (int dayCount = 1; dayCount <= daysInMonthw; dayCount++) {
                    cal.set(Calendar.DAY_OF_MONTH, dayCount);
                    if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
                        french_count++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            noofexceptsunday = daysInMonthw - french_count;
            // The year sent comes from monyea's yea, not from the displayed year, and no month is
            // sent; without a stored value the year sent is "0".
            SharedPreferences sharedPreferences11 = getApplicationContext().getSharedPreferences("monyea", MODE_PRIVATE);
            String yea = sharedPreferences11.getString("yea", "0");
            String urlJsonArry = mystring + "yearrchangeexpensesfortourrn.php?rep_id=" + id + "&year=" + yea;

            // make request to fetch data

            try {

                JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    jsonResponse = "";
                                    results = new ArrayList<>();
                                    // loop through all the objects in the array
                                    totallength = response.length();
                                    for (int i = 0; i < response.length(); i++) {

                                        // get the object from json array
                                        JSONObject student = (JSONObject) response
                                                .get(i);

                                        // An object with count "0" supplies v1visit and v2visit
                                        // and forces totallength to 0 for the whole response, yet
                                        // the objects without it are still stored. v1visit and
                                        // v2visit end up holding the values of the last object.
                                        String count = student.getString("count");
                                        if (count.equals("0")) {
                                            v1visit = student.getString("v1first");
                                            v2visit = student.getString("v2first");
                                            totallength = 0;
                                        } else {
                                            v1visit = student.getString("v1first");
                                            v2visit = student.getString("v2first");
                                            // store the planned day in the local table
                                            mHelper = new custnewpincodepincode22sqlieforbulksms(monthlytourplannn.this);
                                            dataBase = mHelper.getWritableDatabase();
                                            ContentValues values = new ContentValues();
                                            values.put("assignid", student.getString("leaveapplieddate"));
                                            values.put("standardid", "");
                                            values.put("sectionid", "");
                                            values.put("standardname", "");
                                            values.put("sectionname", "");
                                            values.put("staffid", "");
                                            values.put("assignmentdate", "");
                                            values.put("subject", "");
                                            values.put("deadlinedate", "" + student.getString("expenses"));
                                            values.put("pageno", "0");
                                            values.put("description", "" + student.getString("leaveapplieddate"));
                                            dataBase.insert("sqlieforhomeworktabl1e", null, values);
                                            dataBase.close();
                                            String expenses = student.getString("expenses");
                                            String leaveapplieddate = student.getString("leaveapplieddate");
                                            // Only "others" days inside the displayed month count.
                                            // Example: for May 2024 the prefix is "2024-05", so
                                            // "2024-05-18" counts and "2024-06-01" does not.
                                            String mdate = month <= 9 ? "0" + month : "" + month;
                                            // days of this month marked "others" are not working days
                                            if (leaveapplieddate.startsWith(year + "-" + mdate) && expenses.equals("others")) {
                                                noofexceptsunday = noofexceptsunday - 1;
                                            }
                                        }
                                    }
                                    // Empty plan: the grid shows plain WHITE days apart from
                                    // today, but getView still draws the backgrounds of any rows
                                    // stored above.
                                    if (totallength == 0) {
                                        mProgressDialog.dismiss();
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.fillallfield, null);
                                        TextView text = (TextView) layout.findViewById(R.id.textView1);
                                        text.setText("Tour plan empty....");
                                        text.setTypeface(tf);
                                        text.setTextColor(Color.WHITE);
                                        Toast toast = new Toast(context);
                                        toast.setView(layout);
                                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                                        toast.setDuration(1000);
                                        toast.show();

                                        // Built after the toast, so even an empty month gets a
                                        // fresh grid.
                                        adapter = new GridCellAdapter(getApplicationContext(), R.id.calendar_day_gridcell, month, year);
                                        adapter.notifyDataSetChanged();
                                        calendarView.setAdapter(adapter);


                                        String seperate[] = v2visit.split("-");
                                        int dat = 0;
                                        if (seperate.length < 3) {
                                            dat = 0;
                                        } else if (seperate[2].startsWith("0")) {
                                            dat = Integer.parseInt(seperate[2].substring(1, seperate[2].length()));
                                        } else {
                                            dat = Integer.parseInt(seperate[2]);
                                        }
                                        // The gallery offers the days before the day of v2visit.
                                        // Example: v2visit "2024-05-12" gives 12 slots. Indexes 1
                                        // to 11 hold "01" to "11", and index 0 stays null. When
                                        // v2visit holds no "yyyy-MM-dd" value, the gallery is
                                        // empty.
                                        itemsArray = new String[dat];
                                        for (int i = 1; i < dat; i++) {
                                            if (i <= 9) {
                                                itemsArray[i] = "0" + i;
                                            } else {
                                                itemsArray[i] = "" + i;
                                            }
                                        }
                                        myAdapter = new MyAdapter(monthlytourplannn.this);
                                        myAdapter.notifyDataSetChanged();
                                        myHorizontalListView.setAdapter(myAdapter);
                                    } else {
                                        // The rows are counted first so that datearray gets the
                                        // exact size; ShowAllContent then fills it. datearray must
                                        // be filled before GridCellAdapter is built, because
                                        // printMonth reads it.
                                        totalstoreddate = 0;
                                        mHelper = new custnewpincodepincode22sqlieforbulksms(monthlytourplannn.this);
                                        dataBase = mHelper.getWritableDatabase();
                                        Cursor myck = dataBase.rawQuery("SELECT * FROM sqlieforhomeworktabl1e", null);
                                        if (myck.moveToFirst()) {
                                            do {
                                                totalstoreddate++;

                                            } while (myck.moveToNext());
                                        }
                                        myck.close();
                                        dataBase.close();
                                        // Allocated here and filled in ShowAllContent; no row is
                                        // inserted between the count and the fill, so the sizes
                                        // match.
                                        datearray = new String[totalstoreddate];
                                        ShowAllContent();

                                    }

                                } catch (JSONException e) {
                                    // if exception, show that in the toast
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.fillallfield, null);
                                    TextView text = (TextView) layout.findViewById(R.id.textView1);
                                    text.setText("Problem with internet...");
                                    text.setTypeface(tf);
                                    text.setTextColor(Color.WHITE);
                                    Toast toast = new Toast(context);
                                    toast.setView(layout);
                                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                                    toast.setDuration(1000);
                                    toast.show();

                                    mProgressDialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.fillallfield, null);
                        TextView text = (TextView) layout.findViewById(R.id.textView1);
                        text.setText("Problem with internet...");
                        text.setTypeface(tf);
                        text.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();

                        mProgressDialog.dismiss();

                    }
                });

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(req);
            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            return null;

        }

        /**
         * Runs on the main thread from the response listener, after the table has been counted.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();


            mHelper = new custnewpincodepincode22sqlieforbulksms(monthlytourplannn.this);
            dataBase = mHelper.getWritableDatabase();

            Cursor myck = dataBase.rawQuery("SELECT * FROM sqlieforhomeworktabl1e", null);
            int i = 0;

            if (myck.moveToFirst()) {
                do {
                    String date = myck.getString(myck
                            .getColumnIndex("description"));
                    // i follows the cursor position, so datearray keeps the table's row order.
                    datearray[i] = date;
                    i++;


                } while (myck.moveToNext());

            }
            myck.close();
            dataBase.close();
            if (noofexceptsunday % 2 != 0) {
                noofexceptsunday--;
            }
            int diff = noofexceptsunday / 2;

            // Built only after datearray is full, because the constructor runs printMonth at once.
            adapter = new GridCellAdapter(getApplicationContext(), R.id.calendar_day_gridcell, month, year);
            adapter.notifyDataSetChanged();
            calendarView.setAdapter(adapter);


            // Here v2visit is expected in yyyy-MM-dd form; the gallery gets the same slots as in
            // the empty-plan branch.
            String seperate[] = v2visit.split("-");
            int dat = 0;
            if (seperate[2].startsWith("0")) {
                dat = Integer.parseInt(seperate[2].substring(1, seperate[2].length()));
            } else {
                dat = Integer.parseInt(seperate[2]);
            }
            itemsArray = new String[dat];
            for (int i1 = 1; i1 < dat; i1++) {
                if (i1 <= 9) {
                    itemsArray[i1] = "0" + i1;
                } else {
                    itemsArray[i1] = "" + i1;
                }
            }
            myAdapter = new MyAdapter(monthlytourplannn.this);
            myAdapter.notifyDataSetChanged();
            myHorizontalListView.setAdapter(myAdapter);
        }

    }

    /**
     * Working days of the displayed month: days minus Sundays, minus each "others" day of that
     * month in the response. getView lowers it again whenever it draws an "others" cell.
     */
    int noofexceptsunday = 0;
    MyAdapter myAdapter;

    /**
     * Feeds the day gallery from itemsArray. itemsArray must be assigned before this adapter is
     * attached, because getCount reads its length.
     */
    public class MyAdapter extends BaseAdapter {

        Context context;

        MyAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return itemsArray.length;
        }

        public Object getItem(int position) {
            return itemsArray[position];
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every position and convertView is ignored, which is what
            // the lint suppression above refers to.
            View insertedEntryShowLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallerydateshow, null);
            TextView txtName = (TextView) insertedEntryShowLayout.findViewById(R.id.itemtext);
            // Index 0 holds null, which TextView shows as empty text, so the first gallery slot
            // appears blank.
            txtName.setText(itemsArray[position]);
            txtName.setPaintFlags(txtName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtName.setTypeface(tf);

            return insertedEntryShowLayout;
        }
    }

    String status = "3";

    /**
     * Expenses value that insertrep posts: meeting, outstation, exstation, local or leave, set by
     * the dialog button just before insertrep starts.
     */
    String expensesstring;

    /**
     * Reason that insertrep posts: the type name, or "Urgent leave." for leave.
     */
    String reasonstring;

    /**
     * Posts one day's type to checkingaddleavebytourplan.php. Any successful response counts as
     * success whatever its body says; the database is then deleted and the plan reloaded so that
     * the grid shows the change.
     */
    class insertrep extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(monthlytourplannn.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }


        @Override
        protected String doInBackground(String... params) {
            update();

            return null;
        }


        private void update() {

            StringRequest req11 = new StringRequest(Request.Method.POST, mystring + "checkingaddleavebytourplan.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The response text is not read; only reaching this listener matters.
                            ShowAllContent();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.fillallfield, null);
                    TextView text = (TextView) layout.findViewById(R.id.textView1);
                    text.setText("Problem with internet...");
                    text.setTypeface(tf);
                    text.setTextColor(Color.WHITE);
                    Toast toast = new Toast(context);
                    toast.setView(layout);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(1000);
                    toast.show();

                    mProgressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params11 = new HashMap<>();
                    // The date comes from callplannerdate, so it is the cell tapped last before
                    // the dialog button was pressed.
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    String name = sharedPreferences1.getString("id", null);


                    params11.put("repid", name);

                    SharedPreferences sharedPreferences11 = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);
                    String namee = sharedPreferences11.getString("date", "0");
                    params11.put("leaveapplieddate", "" + namee);
                    params11.put("reason", reasonstring);
                    params11.put("expenses", expensesstring);
                    return params11;
                }
            };

            AppController.getInstance().addToRequestQueue(req11);
        }

        private void ShowAllContent() {
            mProgressDialog.dismiss();

            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.fillallfield, null);
            TextView text = (TextView) layout.findViewById(R.id.textView1);
            text.setText("Applied successfully..");
            text.setTypeface(tf);
            text.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();

            // Unlike onResume, this reload does not zero totallength and totalstoreddate; the
            // listener sets totallength from the new response, and the nonempty branch counts
            // totalstoreddate again.
            deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
            new viewhomeworkretrieve().execute("");

        }

    }

    /**
     * Two-digit month of the last submit, "0" before any submit; excelreporting pads the month by
     * itself instead of reading this field.
     */
    String monthhhhhj = "0";

    /**
     * Posts the long-pressed date and the gallery date to autocheduleusingtwodate.php; both share
     * year and month because takedate reuses wp_date's first two parts. Success reloads the plan.
     */
    class inserttoschedule extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(monthlytourplannn.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }


        @Override
        protected String doInBackground(String... params) {
            update();
            return null;
        }


        private void update() {

            StringRequest req11 = new StringRequest(Request.Method.POST, mystring + "autocheduleusingtwodate.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ShowAllContent();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.fillallfield, null);
                            TextView text = (TextView) layout.findViewById(R.id.textView1);
                            text.setText("Problem with internet...");
                            text.setTypeface(tf);
                            text.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(layout);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();

                            mProgressDialog.dismiss();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    //Creating Map String Params.

                    Map<String, String> params11 = new HashMap<>();
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    String id = sharedPreferences1.getString("id", "0");
                    params11.put("wp_rep_id", id);
                    // Example: wp_date "2024-05-20" and takedate "2024-05-07" are sent together
                    // with the rep id from logcheck, or "0" without one.
                    params11.put("wp_date", wp_date);
                    params11.put("takedate", takedate);

                    return params11;
                }

            };

            AppController.getInstance().addToRequestQueue(req11);
        }

        private void ShowAllContent() {
            mProgressDialog.dismiss();

            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.fillallfield, null);
            TextView text = (TextView) layout.findViewById(R.id.textView1);
            text.setText("TOUR PLAN ADDED TO THE DATE successfully");
            text.setTypeface(tf);
            text.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();
            // Same reload as after insertrep, so the grid and gallery reflect the new schedule.
            deleteDatabase(custnewpincodepincode22sqlieforbulksms.DATABASE_NAME);
            new viewhomeworkretrieve().execute("");
        }

    }

    /**
     * Last step of submitting: posts the rep and the month to updatetourplansubmit.php, then marks
     * the month as blocked and offers the sheet by email.
     */
    class closetourplan extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(monthlytourplannn.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }


        @Override
        protected String doInBackground(String... params) {
            update();
            return null;
        }


        private void update() {

            StringRequest req11 = new StringRequest(Request.Method.POST, mystring + "updatetourplansubmit.php",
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
                    View layout = inflater.inflate(R.layout.fillallfield, null);
                    TextView text = (TextView) layout.findViewById(R.id.textView1);
                    text.setText("Problem with internet...");
                    text.setTypeface(tf);
                    text.setTextColor(Color.WHITE);
                    Toast toast = new Toast(context);
                    toast.setView(layout);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(1000);
                    toast.show();

                    mProgressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params11 = new HashMap<>();
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    String name = sharedPreferences1.getString("id", "0");


                    params11.put("rep_id", name + "");
                    // The date sent is the displayed year and month with a trailing dash, the month
                    // the sheet and the checks used. Example: for May 2024 it is "2024-05-".
                    params11.put("date", year + "-" + monthhhhhj + "-");
                    return params11;
                }
            };

            AppController.getInstance().addToRequestQueue(req11);
        }

        private void ShowAllContent() {

            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-");
            String strDate = mdformat.format(new Date());
            // Written before the email step, so blockopenmonth's block is "1" whether or not a
            // file gets attached.
            SharedPreferences sharedPreferences11 = getApplicationContext().getSharedPreferences("blockopenmonth", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences11.edit();
            editor.putString("block", "1");
            editor.commit();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.fillallfield, null);
            TextView text = (TextView) layout.findViewById(R.id.textView1);
            text.setText("TOUR PLAN SUBMITTED SUCCESSFULLY");
            text.setTypeface(tf);
            text.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();
            mProgressDialog.dismiss();
            String month1 = "";
            switch (month) {
                case 1:
                    month1 = "January";
                    break;
                case 2:
                    month1 = "February";
                    break;
                case 3:
                    month1 = "March";
                    break;
                case 4:
                    month1 = "April";
                    break;
                case 5:
                    month1 = "May";
                    break;
                case 6:
                    month1 = "June";
                    break;
                case 7:
                    month1 = "July";
                    break;
                case 8:
                    month1 = "August";
                    break;
                case 9:
                    month1 = "September";
                    break;
                case 10:
                    month1 = "October";
                    break;
                case 11:
                    month1 = "November";
                    break;
                case 12:
                    month1 = "December";
                    break;
                default:
                    month1 = "Invalid month";
                    break;
            }
            System.out.println(month1);
            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
            String name = sharedPreferences1.getString("repnamenow", "0");
            // Must produce the same name approveddoctor gave the sheet, since it uses the same
            // repnamenow, month name and year; the file is looked for in EXCEL REPORTING FOR DR
            // under external storage.
            String path = name + " SCHEDULED CALL-" + month1 + "-" + year + ".xls";
            String emailidtosend = sharedPreferences1.getString("emailidtosend", "0");
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailidtosend});
            email.putExtra(Intent.EXTRA_SUBJECT, "" + name.toUpperCase() + " SCHEDULED CALL FOR " + month1 + "-" + year);
            email.putExtra(Intent.EXTRA_TEXT, "HERE I HAVE ATTACHED MY SCHEDULED DR PLAN");
            File root = Environment.getExternalStorageDirectory();
            String pathToMyAttachedFile = "EXCEL REPORTING FOR DR/" + path;
            File file = new File(root, pathToMyAttachedFile);
            // With a readable file the share chooser opens and finish closes this screen. Without
            // one, no email screen appears and the activity stays open after the toast.
            if (file.exists() && file.canRead()) {
                Uri uri = Uri.fromFile(file);
                email.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(email, "CHOOSE TO SEND"));
                finish();
            }


        }

    }

    String yesterday = "";
    String checkpreviousdate = "";
    /**
     * Two dates from the last download, expected as yyyy-MM-dd and "0" before any. getView
     * underlines their cells, a long press needs a day on or after v2visit's day, and the gallery
     * then offers the days before it.
     */
    String v1visit = "0", v2visit = "0";
}
