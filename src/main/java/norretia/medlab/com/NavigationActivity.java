/*
 * Runs the main screen after login: a fullscreen activity whose drawer menu, an expandable list
 * built in prepareListData and served by the inner adapter, routes each tapped row by group and
 * child position to another screen, often after saving values such as a year, month, date or
 * reason in SharedPreferences. One DatePickerDialog, created once through showDialog(0), serves
 * four flows, and the differdate field set before showing it tells onDateSet whether to fill the
 * excel range buttons, open the visit report or start missedcallday. Network work goes through
 * AsyncTasks that only queue Volley requests whose listeners finish the job later:
 * excelreportingxx turns a doctor report range into an .xls file with jxl, and
 * viewhomeworkretrieve refills the local manager table. onCreate also compares the installed
 * versionCode and the local manager count with stored values, starts updateplaceservice and takes
 * a screen wake lock that onDestroy releases.
 */
package norretia.medlab.com;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps state shared across listeners, dialogs and tasks in fields, so a value set in one callback
 * (the picked dates on the buttons, the excel file, the picker mode) is read later by another; the
 * order of the user's taps decides what those fields hold.
 */
public class NavigationActivity extends FragmentActivity {
    /**
     * Assigned in setUpDrawer; homeOnclickListener and every menu click use it to open or close
     * the drawer panel expListView.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer's panel and menu at once; it is the view passed to isDrawerOpen, openDrawer and
     * closeDrawer.
     */
    ExpandableListView expListView;
    /**
     * Group titles in display order; a title's index is the groupPosition that onChildClick
     * switches on.
     */
    List<String> listDataHeader;
    /**
     * Child titles keyed by group title, so each title must be unique or two groups would share
     * one list.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * Set to a MercuryFragment in setUpDrawer and committed into content_frame again after every
     * menu click; only mDrawerItemClickedListener assigns the other fragment types.
     */
    Fragment fragment = null;
    ExpandableListAdapter listAdapter;
    ImageView home,zinima;
    TextView appname;
    Typeface tf;
    EditText reason;
    Date date1,date2;
    /**
     * Row count of the last JSON array received, written by both excelreportingxx and
     * viewhomeworkretrieve; zero sends each of them into its empty-result branch.
     */
    int totallength=0;
    /**
     * Logged-in id copied from logcheck/id when a group-1 menu item opens; the Favourite and
     * Doctorwise buttons store it under repidtopasss/repid.
     */
    String sMemberID;
    /**
     * The date-range dialog for the excel download; excelreportingxx's ShowAllContent dismisses it
     * after a successful write, so it has to be assigned before that task runs.
     */
    Dialog viewdialog1;
    /**
     * fromdate and todate show their placeholder labels until onDateSet writes a picked date into
     * them, and the excel task reads those texts straight into its request URL.
     */
    Button fromdate,todate,conformdate,dateofleave;
    /**
     * Target .xls file chosen by the CONFORM button just before excelreportingxx starts; the
     * response listener creates the workbook at this path.
     */
    File file;
    /**
     * The workbook and its sheet are made anew for each excel response and finished by
     * closeWorkbook, which writes the added cells and closes the file.
     */
    WritableWorkbook workbook;
    WritableSheet sheet;
    private String jsonResponse;
    /**
     * Asset loaded once into tf in onCreate; the labels, buttons, menu rows and custom toasts of
     * this screen all use tf.
     */
    String fontPath = "fonts/Smoolthan Bold.otf";
    /**
     * Starts at 0, where onDateSet only formats datetoserver and acts on nothing else.
     */
    int differdate = 0;
    /**
     * Last picked date as yyyy-MM-dd with month and day zero-padded by onDateSet; missedcallday
     * compares it as text with the server date.
     */
    String datetoserver;
    TextView marqueet;
    /**
     * Today's date fields captured once in onCreate as the picker's start; month keeps Calendar's
     * zero-based value, which DatePickerDialog also expects.
     */
    private Calendar cal;
    private int day;
    private int month;
    private int year;
    /**
     * Local manager database helper; onCreate compares its count with the stored one, and
     * viewhomeworkretrieve makes a new helper for each inserted row.
     */
    private managersynclocalsqlite mHelper;
    private SQLiteDatabase dataBase;
    /**
     * One spinner field shared by all tasks: each onPreExecute assigns a new one, and the
     * listeners that run later dismiss whichever spinner the field holds at that moment.
     */
    ProgressDialog mProgressDialog;
    /**
     * Server base taken from the linkkk string resource; endpoint names are appended to it
     * directly, so it must end where a path segment can follow.
     */
    String mystring;
    ProgressBar loadph;
    /**
     * Screen wake lock taken in onCreate and released in onDestroy.
     */
    PowerManager.WakeLock wL;
    /**
     * Toggles the drawer from the home icon; the drawer listener then swaps the icon and spins it.
     */
    View.OnClickListener homeOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDrawerLayout.isDrawerOpen(expListView)) {
                mDrawerLayout.closeDrawer(expListView);
            } else {
                mDrawerLayout.openDrawer(expListView);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and fullscreen flags come before setContentView, since Android
        // requires window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Plays the slide-in pair of animations as this activity enters.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.activity_navigation);
        mystring = getResources().getString(R.string.linkkk);
        // Today's date is taken once here, so the picker opens at this day even if the activity
        // stays open past midnight.
        cal=Calendar.getInstance();
        day=cal.get(Calendar.DAY_OF_MONTH);
        month=cal.get(Calendar.MONTH);
        year=cal.get(Calendar.YEAR);
        home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(homeOnclickListener);
        appname = (TextView) findViewById(R.id.repname);
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        appname.setTypeface(tf);
        // Runs after home and tf exist: the adapter's rows apply tf when drawn and the drawer
        // listener changes home's background.
        setUpDrawer();
        marqueet = (TextView) findViewById(R.id.marqueet);
        marqueet.setTypeface(tf);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.marquee);
        marqueet.startAnimation(anim);
        // The banner reads jointworknames/namesss: the exact text INDIVIDUAL WORK gives the
        // individual message, anything else is upper-cased after the joint-work prefix, so an
        // unset preference shows TODAY JOINT WORK WITH -0.
        SharedPreferences jointworknames = getApplicationContext().getSharedPreferences("jointworknames", MODE_PRIVATE);
        String namess = jointworknames.getString("namesss","0");
        if(namess.equals("INDIVIDUAL WORK")){
            marqueet.setText("TODAY INDIVIDUAL WORK");
        }else{
            marqueet.setText("TODAY JOINT WORK WITH -"+namess.toUpperCase());
        }
        // The rep name saved under logcheck/repnamenow heads the screen in capitals; the default
        // "0" shows when it is missing.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
        String repnamestring = preferences.getString("repnamenow","0");
        appname.setText(repnamestring.toUpperCase());
        // Starts updateplaceservice every time this activity is created; calling startService on a
        // service that is already running only delivers the intent to it again.
        Intent serviceIntent = new Intent(NavigationActivity.this, updateplaceservice.class);
        startService(serviceIntent);
        // ACQUIRE_CAUSES_WAKEUP with FULL_WAKE_LOCK turns the screen on and keeps it lit while
        // held; acquire is called without a timeout, so the lock stays held until onDestroy
        // releases it.
        PowerManager powerMgr = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wL = powerMgr.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "TAG");
        wL.acquire();
        // The try covers both the version check and the manager-list check; a
        // NameNotFoundException from the package lookup skips both.
        try {
        // Compares this build's versionCode with the number saved under vercode/version. An unset
        // preference reads "0", which parses to 0, so with a versionCode of 12 the update dialog
        // appears.
        int vercode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        SharedPreferences capturefile22 = getApplicationContext().getSharedPreferences("vercode", MODE_PRIVATE);
        String versionnumber = capturefile22.getString("version","0");
        int finallong=Integer.parseInt(versionnumber);
            System.out.println("--00--"+vercode+"--0--"+finallong);
        // Any mismatch, higher or lower, shows the dialog; it ignores back and outside touches, so
        // the user has to pick UPDATE or CLOSE.
        if(vercode!=finallong){
            // This local final dialog shadows the viewdialog1 field; the two listeners below
            // capture the local one.
            final Dialog viewdialog1 = new Dialog(this);
            viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            viewdialog1.setContentView(R.layout.confirmationbox);
            viewdialog1.setCancelable(false);
            viewdialog1.setCanceledOnTouchOutside(false);
            TextView heading = (TextView) viewdialog1.findViewById(R.id.heading);
            heading.setTypeface(tf);
            TextView title = (TextView) viewdialog1.findViewById(R.id.title);
            heading.setTypeface(tf);
            heading.setText("UPDATE PENDING");
            title.setText("PLEASE UPDATE YOUR APP FOR MORE OPTIONS");
            title.setTypeface(tf);
            Button conform = (Button) viewdialog1.findViewById(R.id.ok);
            conform.setTypeface(tf);
            Button close = (Button) viewdialog1.findViewById(R.id.close);
            close.setTypeface(tf);
            close.setText("CLOSE");
            conform.setText("UPDATE");
            // CLOSE shows a toast and finishes the activity, so the screen does not stay open
            // while the versions differ.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                    TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                    textfield.setText("UPDATE TO OPEN APPLICATION");
                    textfield.setTypeface(tf);
                    textfield.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM,0,0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                    finish();
                }
            });
            conform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link comes from playurl/urlll. Any value shorter than five characters,
                    // the default "0" included, counts as no link: the user gets a toast, the
                    // dialog closes and the activity stays open.
                    SharedPreferences download = getApplicationContext().getSharedPreferences("playurl", MODE_PRIVATE);
                    String url = download.getString("urlll", "0");
                    if(url.length()<5){
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                        textfield.setText("Visit play store for update");
                        textfield.setTypeface(tf);
                        textfield.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM,0,0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                        viewdialog1.dismiss();
                    }else{
                    // With a link, the dialog closes, the link opens in whatever app handles
                    // ACTION_VIEW for it, and this activity finishes.
                    viewdialog1.dismiss();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                        finish();
                    }
                }
            });
            viewdialog1.show();
       }
       // Manager list check: the count saved under managercount/cunttttt (default "0") is compared
       // with mHelper.getIds(); on any difference the local database file is deleted and
       // viewhomeworkretrieve refills it from the server.
       SharedPreferences capturefile1 = getApplicationContext().getSharedPreferences("managercount", MODE_PRIVATE);
       String cuunt = capturefile1.getString("cunttttt","0");
       int inttcun=Integer.parseInt(cuunt);
       mHelper=new managersynclocalsqlite(this);
       if(inttcun==mHelper.getIds()){
          }else{
          // deleteDatabase runs before the task is queued, so the rows the task inserts never land
          // in the old copy.
          deleteDatabase(managersynclocalsqlite.DATABASE_NAME);
          new viewhomeworkretrieve().execute("");
       }
        } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
     }
    }

    @Override
    protected void onDestroy() {
        // The null and isHeld checks keep release from running on a missing or already released
        // lock, where it would throw.
        if (wL != null && wL.isHeld()) {
            wL.release();
        }
        super.onDestroy();
    }

    private void setUpDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim leaves the content fully visible while the drawer is open.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        // mDrawerListener is a field initialised when the object is built, so it already exists
        // when onCreate calls this method.
        mDrawerLayout.setDrawerListener(mDrawerListener);
        expListView=(ExpandableListView)findViewById(R.id.lvExp);
        // prepareListData has to fill listDataHeader and listDataChild before the adapter is built
        // on them.
        prepareListData();
        listAdapter=new ExpandableListAdapter(NavigationActivity.this,listDataHeader,listDataChild);
        expListView.setAdapter(listAdapter);
        // The content area starts with a MercuryFragment; onChildClick commits this same fragment
        // again after each menu action.
        fragment = new MercuryFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        mDrawerLayout.closeDrawer(expListView);
        // groupPosition is the index of a title in listDataHeader and childPosition the index in
        // that title's child list, both fixed by prepareListData; reordering either list changes
        // which branch a row runs.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent;
                switch (groupPosition) {
                    case 0:
                        switch (childPosition){
                            case 0:
                                // Monthly tour plan: today's date plus one month gives the day of
                                // the month looked up in logcheck/dateoftourplan. Calendar.add
                                // clamps to the last day of the new month, so on the 31st before a
                                // 30-day month the day becomes 30.
                                String dateee1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(format1.parse(dateee1));
                                    c.add(Calendar.MONTH, 1);
                                    dateee1 = format1.format(c.getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // separated1 holds year, month and day; the day part keeps its
                                // zero padding, so the 5th is "05".
                                String[] separated1 = dateee1.split("-");
                                String nextmonth = separated1[1];
                                if(nextmonth.startsWith("0")){
                                    nextmonth = separated1[1].substring(1,separated1[1].length());
                                }
                                SharedPreferences prete = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE); // 0 - for private mode
                                String dayyy = prete.getString("dateoftourplan", "0");
                                // The needle wraps the day in commas, so the stored list needs
                                // commas on both sides of each two-digit day: ",05,12," matches
                                // the 12th through ",12," but not the 1st or the 2nd, and a bare
                                // "12" never matches.
                                String datecomperwithtour = ","+separated1[2]+",";
                                boolean dateeeee = contains(dayyy,datecomperwithtour);
                                if(dateeeee){
                                    // With the day allowed, blockopenmonth/block equal to "1"
                                    // refuses to reopen the plan; any other value, the default "0"
                                    // included, opens the planner.
                                    SharedPreferences blockclose = getApplicationContext().getSharedPreferences("blockopenmonth", MODE_PRIVATE);
                                    String zinima = blockclose.getString("block", "0");
                                    if(zinima.equals("1")){
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                        TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                                        textfield.setText("TOUR PLAN DOESNT OPEN ONCE SUBMITTED");
                                        textfield.setTypeface(tf);
                                        textfield.setTextColor(Color.WHITE);
                                        Toast customtoast = new Toast(context);
                                        customtoast.setView(customToastroot);
                                        customtoast.setGravity(Gravity.BOTTOM,0,0);
                                        customtoast.setDuration(1000);
                                        customtoast.show();
                                    }else {
                                        // The month and year saved under monyea are copied into
                                        // currentyearandmonth before monthlytourplannn starts.
                                        SharedPreferences monyearrr = getApplicationContext().getSharedPreferences("monyea", MODE_PRIVATE);
                                        String gterrddd = monyearrr.getString("mon", "0");
                                        String gterryyy = monyearrr.getString("yea", "0");
                                        SharedPreferences.Editor reportingtype1 = getApplicationContext().getSharedPreferences("currentyearandmonth", MODE_PRIVATE).edit();
                                        reportingtype1.putString("year", gterryyy);
                                        reportingtype1.putString("month", gterrddd);
                                        reportingtype1.commit();
                                        intent = new Intent(NavigationActivity.this, monthlytourplannn.class);
                                        startActivity(intent);
                                    }
                                }else{
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                                    textfield.setText("TOUR PLAN CANNT BE MADE TODAY");
                                    textfield.setTypeface(tf);
                                    textfield.setTextColor(Color.WHITE);
                                    Toast customtoast = new Toast(context);
                                    customtoast.setView(customToastroot);
                                    customtoast.setGravity(Gravity.BOTTOM,0,0);
                                    customtoast.setDuration(1000);
                                    customtoast.show();
                                }
                                break;
                            case 1:
                                // Daily work report: today's year and month go into
                                // currentyearandmonth, the month without a leading zero, so the
                                // seventh month is saved as "7" and the tenth as "10".
                                String dateee = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                String[] separateddatenew = dateee.split("-");
                                String monthnew = separateddatenew[1];
                                if(monthnew.startsWith("0")){
                                    monthnew = separateddatenew[1].substring(1,separateddatenew[1].length());
                                }
                                SharedPreferences monyearrrro = getApplicationContext().getSharedPreferences("currentyearandmonth", MODE_PRIVATE);
                                SharedPreferences.Editor reportingtype23 = monyearrrro.edit();
                                reportingtype23.putString("year", separateddatenew[0]);
                                reportingtype23.putString("month", monthnew);
                                reportingtype23.commit();
                                intent = new Intent(NavigationActivity.this, expensepage.class);
                                startActivity(intent);
                                break;
                            case 2:
                                // The chemist planner plans the day in callplannerdate: today.
                                SharedPreferences.Editor plannerdate = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).edit();
                                plannerdate.putString("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                                plannerdate.commit();
                                intent = new Intent(NavigationActivity.this, schrdulechemistvisitactivity.class);
                                startActivity(intent);
                                break;
                        }
                        break;
                    case 1:
                        switch (childPosition){
                            case 0:
                                // Doctor report: builds the date-range dialog in the viewdialog1
                                // field so that excelreportingxx can dismiss it after writing the
                                // file.
                                SharedPreferences captureid1020 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                                sMemberID = captureid1020.getString("id", "0");
                                viewdialog1 = new Dialog(NavigationActivity.this);
                                viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                viewdialog1.setContentView(R.layout.favouriteboxpopup);
                                viewdialog1.setCancelable(true);
                                viewdialog1.setCanceledOnTouchOutside(true);
                                TextView heading1 = (TextView) viewdialog1.findViewById(R.id.heading);
                                heading1.setTypeface(tf);
                                TextView title1 = (TextView) viewdialog1.findViewById(R.id.title);
                                title1.setText("");
                                // The popup's close, monthwise and favourite buttons are
                                // relabelled FROM DATE, TO DATE and CONFORM; the placeholder texts
                                // set here are exactly what the CONFORM check tests for.
                                fromdate = (Button) viewdialog1.findViewById(R.id.close);
                                todate = (Button) viewdialog1.findViewById(R.id.monthwise);
                                conformdate = (Button) viewdialog1.findViewById(R.id.favourite);
                                fromdate.setTypeface(tf);
                                todate.setTypeface(tf);
                                conformdate.setTypeface(tf);
                                conformdate.setText("CONFORM");
                                title1.setTypeface(tf);
                                title1.setText("CHOOSE DATE TO DOWNLOAD EXCEL");
                                fromdate.setText("FROM DATE");
                                todate.setText("TO DATE");
                                conformdate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both buttons must show a picked date, seen as text other
                                        // than their placeholders; the texts are compared only
                                        // with those placeholders, not with each other.
                                        if(!fromdate.getText().toString().equals("FROM DATE") && !todate.getText().toString().equals("TO DATE")){
                                            // The file name is the two picked dates joined by " TO
                                            // " with an .xls suffix, so downloading the same range
                                            // again targets the same name.
                                            String datesss31 = fromdate.getText().toString()+" TO "+todate.getText().toString()+".xls";
                                            // Files go in the EXCEL REPORTING FOR DR folder under
                                            // the external storage root; mkdirs returns false when
                                            // the folder already exists, and the download goes
                                            // ahead either way.
                                            File root = Environment.getExternalStorageDirectory();
                                            File dir = new File(root.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
                                            dir.mkdirs();
                                            file = new File(dir, datesss31);
                                            new excelreportingxx().execute("");
                                        }else{
                                            Context context = getApplicationContext();
                                            LayoutInflater inflater = getLayoutInflater();
                                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                            TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                                            textfield.setText("CHOOSE DATE TO DOWNLOAD EXCEL");
                                            textfield.setTypeface(tf);
                                            textfield.setTextColor(Color.WHITE);
                                            Toast customtoast = new Toast(context);
                                            customtoast.setView(customToastroot);
                                            customtoast.setGravity(Gravity.BOTTOM,0,0);
                                            customtoast.setDuration(1000);
                                            customtoast.show();
                                        }
                                    }
                                });
                                fromdate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // differdate tells onDateSet where the picked date goes: 1
                                        // is the from button, 2 is the to button, 3 opens the
                                        // visit report and 4 the missed day. It must be set
                                        // before showDialog(0).
                                        differdate=1;
                                        showDialog(0);
                                    }
                                });
                                todate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        differdate=2;
                                        showDialog(0);
                                    }
                                });

                                viewdialog1.show();
                                break;
                            case 1:
                                // Report view: a second popup from the same layout, held in a
                                // local final dialog that the button listeners close themselves.
                                SharedPreferences captureid10 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                                sMemberID = captureid10.getString("id", "0");
                                final Dialog viewdialog = new Dialog(NavigationActivity.this);
                                viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                viewdialog.setContentView(R.layout.favouriteboxpopup);
                                viewdialog.setCancelable(true);
                                viewdialog.setCanceledOnTouchOutside(true);
                                TextView heading = (TextView) viewdialog.findViewById(R.id.heading);
                                heading.setTypeface(tf);
                                TextView title = (TextView) viewdialog.findViewById(R.id.title);
                                title.setText("");
                                Button close = (Button) viewdialog.findViewById(R.id.close);
                                Button monthwise = (Button) viewdialog.findViewById(R.id.monthwise);
                                Button fav = (Button) viewdialog.findViewById(R.id.favourite);
                                Button daywise = (Button) viewdialog.findViewById(R.id.daywise);
                                Button monthwise1 = (Button) viewdialog.findViewById(R.id.monthwise);
                                close.setTypeface(tf);
                                monthwise.setTypeface(tf);
                                daywise.setTypeface(tf);
                                monthwise1.setTypeface(tf);
                                fav.setTypeface(tf);
                                fav.setText("Favourite Dr");
                                title.setTypeface(tf);
                                title.setText("REPORT VIEW");
                                // The close button becomes DR MISSED and opens miseeddoctordisplay
                                // without writing any preference.
                                close.setText("DR MISSED");
                                monthwise.setText("Doctorwise");
                                // The Doctorwise button is set to GONE, so it takes no space and
                                // receives no taps in this dialog.
                                monthwise.setVisibility(View.GONE);
                                // Favourite Dr stores the rep id and fav2 "1" before starting
                                // doctorwisereportds; the Doctorwise handler differs only by
                                // storing fav2 "2".
                                fav.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SharedPreferences.Editor ed120 = getApplicationContext().getSharedPreferences("repidtopasss", MODE_PRIVATE).edit();
                                        ed120.putString("repid", sMemberID);
                                        ed120.commit();
                                        SharedPreferences.Editor ed1234 = getApplicationContext().getSharedPreferences("fav", MODE_PRIVATE).edit();
                                        ed1234.putString("fav2", "1");
                                        ed1234.commit();

                                        Intent intent = new Intent(NavigationActivity.this,doctorwisereportds.class);
                                        startActivity(intent);
                                        viewdialog.dismiss();
                                    }
                                });
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(NavigationActivity.this,miseeddoctordisplay.class);
                                        startActivity(intent);
                                        viewdialog.dismiss();
                                    }
                                });
                                monthwise.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SharedPreferences.Editor ed120 = getApplicationContext().getSharedPreferences("repidtopasss", MODE_PRIVATE).edit();
                                        ed120.putString("repid", sMemberID);
                                        ed120.commit();
                                        SharedPreferences.Editor ed1234 = getApplicationContext().getSharedPreferences("fav", MODE_PRIVATE).edit();
                                        ed1234.putString("fav2", "2");
                                        ed1234.commit();
                                        Intent intent = new Intent(NavigationActivity.this,doctorwisereportds.class);
                                        startActivity(intent);
                                        viewdialog.dismiss();
                                    }
                                });
                                viewdialog.show();
                                break;
                        }
                        break;
                    // Reports: picker mode 3 saves the picked date under
                    // passssdateehead/passssdatee and then starts vistreporttynewflow.
                    case 2:
                        switch (childPosition){
                            case 0:
                                differdate=3;
                                showDialog(0);
                                break;
                        }
                        break;
                    case 3:
                        switch (childPosition){
                            case 0:
                                intent = new Intent(NavigationActivity.this,addchemistwithdoctor.class);
                                startActivity(intent);
                                break;
                        }
                        break;
                    // Add doctor and add chemist open addnewdoctorrr and addnewchemistttnew for
                    // child positions 0 and 1.
                    case 4:
                        switch (childPosition) {
                            case 0:
                                intent = new Intent(NavigationActivity.this,addnewdoctorrr.class);
                                startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(NavigationActivity.this,addnewchemistttnew.class);
                                startActivity(intent);
                                break;
                        }
                        break;
                    case 5:
                        switch (childPosition){
                            case 0:
                                // Mode 4 reports a missed day: onDateSet takes the picked past
                                // day and the late-reporting reason to viewscheduleforblocked.
                                differdate=4;
                                showDialog(0);
                                break;
                        }
                        break;
                    case 6:
                        switch (childPosition){
                            // Refresh manager list takes the same delete-then-refill path that
                            // onCreate takes when the counts differ.
                            case 0:
                                deleteDatabase(managersynclocalsqlite.DATABASE_NAME);
                                new viewhomeworkretrieve().execute("");
                                break;
                        }
                        break;
                    case 7:
                        switch (childPosition){
                            case 0:
                                intent = new Intent(NavigationActivity.this,tabforbirtan.class);
                                startActivity(intent);
                                break;
                        }
                        break;
                    case 8:
                        switch (childPosition){
                            case 0:
                                intent = new Intent(NavigationActivity.this,contactus.class);
                                startActivity(intent);
                                break;
                        }
                        break;

                    case 9:
                        switch (childPosition){
                            case 0:
                                // Logout clears every key in loginstatus, finishes this activity
                                // and then System.exit(0) ends the whole process at once.
                                SharedPreferences.Editor ed1 = getApplicationContext().getSharedPreferences("loginstatus", MODE_PRIVATE).edit();
                                ed1.clear().commit();
                                finish();
                                System.exit(0);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // After every child click, including ones that only showed a toast or opened a
                // dialog, the current fragment is committed again and the drawer closes; returning
                // false leaves the click to default handling.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
                mDrawerLayout.closeDrawer(expListView);
                return false;
            }
        });
    }

    private void prepareListData() {
        // New collections are created on each call; the adapter keeps references to the ones it
        // was given at construction.
        listDataHeader=new ArrayList<String>();
        listDataChild=new HashMap<String, List<String>>();
        // The header order here is the groupPosition order in onChildClick: CALL PLANNER is 0 and
        // LOGOUT APP is 9.
        listDataHeader.add("CALL PLANNER");
        listDataHeader.add("MISSED DR");
        listDataHeader.add("REPORTS");
        listDataHeader.add("MAPPING");
        listDataHeader.add("ADD NEW DOCTOR CHEMIST");
        listDataHeader.add("MISSED CALL REPORTING");
        listDataHeader.add("MANAGER LIST");
        listDataHeader.add("BIRTHDAY AND ANNIVERSARY");
        listDataHeader.add("CONTACT US");
        listDataHeader.add("LOGOUT APP");
        List<String> tourplan=new ArrayList<String>();
        tourplan.add("MONTHLY TOUR PLAN");
        tourplan.add("DAILY WORK REPORT");
        tourplan.add("CHEMIST CALL PLANNER");
        List<String> missed=new ArrayList<String>();
        missed.add("DOCTOR REPORT");
        missed.add("REPORT VIEW");
        List<String> rep=new ArrayList<String>();
        rep.add("REPORTS");
        List<String> mapping=new ArrayList<String>();
        mapping.add("CHEMIST MAPPING");
        List<String> applyleave=new ArrayList<String>();
        applyleave.add("APPLY LEAVE");
        List<String> nnn=new ArrayList<String>();
        nnn.add("ADD DOCTOR");
        nnn.add("ADD CHEMIST");
        List<String> gall=new ArrayList<String>();
        gall.add("IMAGE VISUALAID");
        List<String> favdoc=new ArrayList<String>();
        favdoc.add("MISSED DR REPORT");
        List<String> managerlist=new ArrayList<String>();
        managerlist.add("REFRESH MANAGER LIST");
        List<String> youtub=new ArrayList<String>();
        youtub.add("CLICK HERE");
        List<String> burtann=new ArrayList<String>();
        burtann.add("CLICK HERE");
        List<String> contactuse=new ArrayList<String>();
        contactuse.add("CLICK HERE");
        List<String> offerr=new ArrayList<String>();
        offerr.add("CLICK HERE");
        List<String> profile=new ArrayList<String>();
        profile.add("LOCK MY APP");
        profile.add("MY PROFILE");
        profile.add("PRODUT PRICE LIST/SPECIAL OFFER");
        profile.add("PERFORMANCE CHART");
        List<String> expensess=new ArrayList<String>();
        expensess.add("CLICK HERE");
        List<String> expensessnn=new ArrayList<String>();
        expensessnn.add("FARE EXPENSES");
        expensessnn.add("VIEW FARE EXPENSES");
        List<String> logoutops=new ArrayList<String>();
        logoutops.add("CLICK HERE");
        // Each put keys a child list by its header's title; the child order sets the childPosition
        // values onChildClick expects, so REPORT VIEW is child 1 of group 1.
        listDataChild.put(listDataHeader.get(0), tourplan);
        listDataChild.put(listDataHeader.get(1), missed);
        listDataChild.put(listDataHeader.get(2), rep);
        listDataChild.put(listDataHeader.get(3), mapping);
        listDataChild.put(listDataHeader.get(4), nnn);
        listDataChild.put(listDataHeader.get(5), favdoc);
        listDataChild.put(listDataHeader.get(6), managerlist);
        listDataChild.put(listDataHeader.get(7), burtann);
        listDataChild.put(listDataHeader.get(8), contactuse);
        listDataChild.put(listDataHeader.get(9), logoutops);
    }

    /**
     * Swaps the home icon to an arrow when the drawer opens and back to the menu icon when it
     * closes, each time spinning it once around its centre for one second.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerOpened(View drawerView) {
            // setBackground exists only from API 16, so older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                home.setBackgroundDrawable(getResources().getDrawable(R.drawable.rihtarrow));
            } else {
                home.setBackground(getResources().getDrawable(R.drawable.rihtarrow));
            }
            // A pivot at half of the view's own width and height spins the icon about its centre.
            RotateAnimation r = new RotateAnimation( 0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            r.setDuration((long) 1000);
            home.startAnimation(r);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            if (Build.VERSION.SDK_INT < 16) {
                home.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuchange));
            } else {
                home.setBackground(getResources().getDrawable(R.drawable.menuchange));
            }
            RotateAnimation r = new RotateAnimation( 0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            r.setDuration((long) 1000);
            home.startAnimation(r);
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    //expandable listview adapter class
    public class ExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * The activity's context, used only to get the layout inflater for new rows.
         */
        private Context _context;
        private List<String> _listDataHeader; // header titles
        // child data in format of header title, child title
        private HashMap<String, List<String>> _listDataChild;

        public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                     HashMap<String, List<String>> listChildData) {
            this._context = context;
            // The lists are stored by reference, so the adapter reads whatever the activity's
            // lists hold when the rows are drawn.
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Looks up the group's title, then the child list stored under that title; every
            // header needs a list in the map, or get returns null here.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; hasStableIds returning false tells the list not to rely on
            // them across data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final String childText = (String) getChild(groupPosition, childPosition);
            // A recycled row is reused when offered and only a missing one is inflated, but text
            // and font are set every time so a reused row shows the right child.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.navigationlist_item, null);
            }
            TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
            txtListChild.setText(childText);
            txtListChild.setTypeface(tf);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count is the size of the list mapped from the group's title.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Group count is the number of headers, ten after prepareListData.
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            // Group rows follow the same reuse rule as child rows: inflate only when no recycled
            // view is offered, then set font and title.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.navgationlist_group, null);
            }
            TextView lblListHeader = (TextView) convertView
                    .findViewById(R.id.lblListHeader);
            lblListHeader.setTypeface(tf);
            lblListHeader.setText(headerTitle);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child is selectable, which lets onChildClick fire for each row.
            return true;
        }
    }

    /**
     * Maps positions 0, 1 and 2 to MercuryFragment, VenusFragment and EarthFragment; any other
     * position returns before committing or closing the drawer.
     */
    private AdapterView.OnItemClickListener mDrawerItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int marsPosition = 0,venPosition = 1,ErtPosition =2;
            if (position == marsPosition) {
                fragment = new MercuryFragment();
            } else if (position == venPosition) {
                fragment = new VenusFragment();
            }else if (position == ErtPosition) {
                fragment = new EarthFragment();
            } else {
                return;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
            mDrawerLayout.closeDrawer(expListView);
        }
    };

    boolean doubleBackToExitPressedOnce = false;

    //back button asks for confirmation before closing
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens a confirmation dialog and returns true, so default back handling
        // never closes the activity; YES dismisses the dialog and finishes, NO only dismisses.
        // Other keys go to the default handling.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                final Dialog viewdialog = new Dialog(this);
                viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                viewdialog.setContentView(R.layout.confirmationbox);
                // Back or an outside touch while the dialog is up just cancels it and leaves the
                // activity open.
                viewdialog.setCancelable(true);
                viewdialog.setCanceledOnTouchOutside(true);
                TextView heading = (TextView)viewdialog.findViewById(R.id.heading);
                heading.setTypeface(tf);
                TextView title = (TextView)viewdialog.findViewById(R.id.title);
                heading.setTypeface(tf);
                heading.setText("CONFIRMATION");
                title.setText("WANT TO CLOSE ?");
                title.setTypeface(tf);
                Button conform = (Button)viewdialog.findViewById(R.id.ok);
                conform.setTypeface(tf);
                Button close = (Button)viewdialog.findViewById(R.id.close);
                close.setTypeface(tf);
                close.setText("NO");
                conform.setText("YES");
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewdialog.dismiss();
                    }
                });
                conform.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewdialog.dismiss();
                        finish();
                    }
                });
                viewdialog.show();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Activity caches managed dialogs by id, so this runs only on the first showDialog(0). The
     * picker starts at the date captured in onCreate and is reused for all four differdate modes.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this, datePickerListener, year, month,day);
    }
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // selectedMonth is zero-based, so 1 is added before formatting.
            int monthhh = selectedMonth+1;
            // The four branches differ only in which of month and day get a leading zero, always
            // giving yyyy-MM-dd: month index 2 with day 5 ends in "-03-05", month index 10 with
            // day 25 ends in "-11-25".
            if(monthhh<10 && selectedDay<10){
                datetoserver=selectedYear + "-" + "0"+(monthhh) + "-" + "0"+selectedDay;
                // Modes 1 and 2 write the date onto the dialog buttons, where the excel check and
                // URL read it; mode 3 saves it and opens the visit report.
                if(differdate==1){
                    fromdate.setText(datetoserver);
                }else if(differdate==2){
                    todate.setText(datetoserver);
                }else if(differdate==3){
                    SharedPreferences.Editor ed120 = getApplicationContext().getSharedPreferences("passssdateehead", MODE_PRIVATE).edit();
                    ed120.putString("passssdatee",datetoserver);
                    ed120.commit();
                    Intent intent = new Intent(NavigationActivity.this,vistreporttynewflow.class);
                    startActivity(intent);

                }
            } else if(monthhh<10){
                datetoserver=selectedYear + "-" + "0"+(monthhh) + "-" + selectedDay;
                if(differdate==1){
                    fromdate.setText(datetoserver);
                }else if(differdate==2){
                    todate.setText(datetoserver);
                }else if(differdate==3){
                    SharedPreferences.Editor ed120 = getApplicationContext().getSharedPreferences("passssdateehead", MODE_PRIVATE).edit();
                    ed120.putString("passssdatee",datetoserver);
                    ed120.commit();
                    Intent intent = new Intent(NavigationActivity.this,vistreporttynewflow.class);
                    startActivity(intent);
                }
            } else if(selectedDay<10){
                datetoserver=selectedYear + "-" + (monthhh) + "-" + "0"+selectedDay;
                if(differdate==1){
                    fromdate.setText(datetoserver);
                }else if(differdate==2){
                    todate.setText(datetoserver);
                }else if(differdate==3){
                    SharedPreferences.Editor ed120 = getApplicationContext().getSharedPreferences("passssdateehead", MODE_PRIVATE).edit();
                    ed120.putString("passssdatee",datetoserver);
                    ed120.commit();
                    Intent intent = new Intent(NavigationActivity.this,vistreporttynewflow.class);
                    startActivity(intent);
                }
            }else{
                datetoserver=selectedYear + "-" + (monthhh) + "-" +selectedDay;
                if(differdate==1){
                    fromdate.setText(datetoserver);
                }else if(differdate==2){
                    todate.setText(datetoserver);
                }else if(differdate==3){
                    SharedPreferences.Editor ed120 = getApplicationContext().getSharedPreferences("passssdateehead", MODE_PRIVATE).edit();
                    ed120.putString("passssdatee",datetoserver);
                    ed120.commit();
                    Intent intent = new Intent(NavigationActivity.this,vistreporttynewflow.class);
                    startActivity(intent);
                }
            }
            // Mode 4 is handled once after the branches, on the date whichever branch produced.
            if(differdate==4){
                missedcallday();
            }
        }
    };
    /**
     * Only a day before the server date can be reported late. Its calls open in
     * viewscheduleforblocked, whose visit posts carry latdatre/reason as the late-reporting
     * reason.
     */
    private void missedcallday() {
        // Server date saved under storecurdate/currentdatefromserver, with "0" when missing.
        String serverdate = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE).getString("currentdatefromserver", "0");
        // A plain string comparison orders the dates because both sides are zero-padded yyyy-MM-dd
        // of equal length; the server date itself or any later day is refused. With the default
        // "0", any pick starting with a digit above 0 compares greater, so every pick is refused.
        if(datetoserver.compareTo(serverdate)>=0){
            showToast("CHOOSE A PAST DATE");
            return;
        }
        // The picked day is saved as the planner date before the reason is typed, so it stays
        // saved even if the user then answers NO.
        SharedPreferences.Editor plannerdate = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).edit();
        plannerdate.putString("date", datetoserver);
        plannerdate.commit();
        final Dialog reasondialog = new Dialog(NavigationActivity.this);
        reasondialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasondialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        reasondialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reasondialog.setContentView(R.layout.typingfeedackforl);
        TextView heading = (TextView) reasondialog.findViewById(R.id.heading);
        heading.setTypeface(tf);
        heading.setText("LATE REPORTING REASON");
        final EditText title = (EditText) reasondialog.findViewById(R.id.title);
        title.setTypeface(tf);
        Button ok = (Button) reasondialog.findViewById(R.id.ok);
        ok.setTypeface(tf);
        ok.setText("YES");
        Button close = (Button) reasondialog.findViewById(R.id.close);
        close.setTypeface(tf);
        close.setText("NO");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasondialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reason is refused; text made only of spaces is not empty and passes.
                if(title.getText().toString().equals("")){
                    showToast("TYPE REASON TO SUBMIT");
                }else{
                    // The reason is committed before viewscheduleforblocked starts, so it is
                    // already stored under latdatre/reason when that screen opens.
                    SharedPreferences.Editor latereason = getApplicationContext().getSharedPreferences("latdatre", MODE_PRIVATE).edit();
                    latereason.putString("reason", title.getText().toString());
                    latereason.commit();
                    reasondialog.dismiss();
                    startActivity(new Intent(NavigationActivity.this, viewscheduleforblocked.class));
                }
            }
        });
        reasondialog.show();
    }
    /** The app's toast (layout fillallfield) with the text. */
    private void showToast(String text) {
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
        TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
        textfield.setText(text);
        textfield.setTypeface(tf);
        textfield.setTextColor(Color.WHITE);
        Toast customtoast = new Toast(context);
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.BOTTOM,0,0);
        customtoast.setDuration(1000);
        customtoast.show();
    }
    /**
     * Case-insensitive substring test; null on either side counts as the empty string, and an
     * empty needle matches any haystack, so contains(null, null) is true.
     */
    public boolean contains(String haystack, String needle) {
        haystack = haystack == null ? "" : haystack;
        needle = needle == null ? "" : needle;
        return haystack.toLowerCase().contains(needle.toLowerCase());
    }
    //closeonetimelogo
    class seenclose extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled by the user; it stays up until the response or error
            // listener dismisses it.
            mProgressDialog = new ProgressDialog(NavigationActivity.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            // doInBackground only queues a Volley request and returns at once; Volley's default
            // delivery runs the listeners later on the main thread, so onPostExecute does not mean
            // the request has finished.
            update();
            return null;
        }
        private void update() {
            StringRequest sr = new StringRequest(Request.Method.POST, mystring+"updateonetimeseenlogo.php", new Response.Listener<String>() {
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
                    TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                    textfield.setText("Problem with internet...");
                    textfield.setTypeface(tf);
                    textfield.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM,0,0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                    mProgressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The POST body holds only id, read from logcheck/id with "0" when missing.
                    SharedPreferences pret = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    String idd = pret.getString("id", "0");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", ""+idd);
                    return params;
                }
            };
            // The request goes into the queue that AppController.getInstance() hands out.
            AppController.getInstance().addToRequestQueue(sr);
        }
        private void ShowAllContent() {
            mProgressDialog.dismiss();
        }
    }
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Target view for the decoded image.
         */
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used. Any failure, from opening the stream to decoding, is
            // logged and leaves the result null.
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                // A null result clears the image; any exception from updating the two views is
                // caught and only logged.
                bmImage.setImageBitmap(result);
                loadph.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    //multiple date excel downloading with date interval
    class excelreportingxx extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same non-cancellable spinner as the other tasks, shown until a listener dismisses
            // it.
            mProgressDialog = new ProgressDialog(NavigationActivity.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            // The rep id and both button texts are read when the request is built and go into the
            // query string as they are: repid, then fromdate and todate carrying the picked
            // yyyy-MM-dd texts.
            SharedPreferences pret = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE); // 0 - for private mode
            String id = pret.getString("id", "0");
            String url = mystring+"fromdatedownload.php?repid="+id+"&fromdate="+fromdate.getText().toString()+"&todate="+todate.getText().toString()+"";
            try {
                // The array request is a GET; Volley later calls one of the two listeners, and the
                // whole workbook is built inside the response listener.
                JsonArrayRequest req = new JsonArrayRequest(url,new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            jsonResponse = "";
                            // Row count kept for the empty-result check after the loop.
                            totallength = response.length();
                            WorkbookSettings wbSettings = new WorkbookSettings();
                            wbSettings.setLocale(new Locale("en", "EN"));
                            try {
                                // If createWorkbook throws, the spinner closes and no rows are
                                // attempted.
                                workbook = Workbook.createWorkbook(file, wbSettings);
                                sheet = workbook.createSheet("First Sheet", 0);
                            } catch (IOException e) {
                                e.printStackTrace();
                                mProgressDialog.dismiss();
                                return;
                            }
                            // Row 0 is the header: name, pincode, qualification, address,
                            // scheduled date and reported date in columns 0 to 5.
                            Label label, pincode, qualification, address, scheduled, reported;
                            Label label1 = new Label(0, 0, "DR NAME");
                            Label label2 = new Label(1, 0, "DR PINCODE");
                            Label label3 = new Label(2, 0, "QUALIFICATION");
                            Label label4 = new Label(3, 0, "ADDRESS");
                            Label label5 = new Label(4, 0, "SCHEDULED DATE");
                            Label label6 = new Label(5, 0, "REPORTED DATE");
                            // Server row i goes to sheet row i + 1 below the header. The header
                            // cells are added inside the loop, so an empty array leaves a sheet
                            // with no header at all.
                            for (int i = 0; i < response.length(); i++) {
                                // A missing key makes getString throw JSONException, which leaves
                                // the loop for the catch below with its toast and spinner
                                // dismissal.
                                JSONObject jsonObject = (JSONObject) response.get(i);
                                String labe_0 = jsonObject.getString("doctor_name");
                                String label_1 = jsonObject.getString("doc_pincode");
                                String label_3 = jsonObject.getString("doc_qualification");
                                String label_4 = jsonObject.getString("doctor_addrs");
                                String label_5 = jsonObject.getString("wp_date");
                                String label_6 = jsonObject.getString("reporteddate");
                                pincode = new Label(1, i + 1, label_1);
                                label = new Label(0, i + 1, labe_0);
                                qualification = new Label(2, i + 1, label_3);
                                address = new Label(3, i + 1, label_4);
                                scheduled = new Label(4, i + 1, label_5);
                                reported = new Label(5, i + 1, label_6);
                                // A failing cell only logs its error; the loop moves on to the
                                // next row.
                                try {
                                    sheet.addCell(pincode);
                                    sheet.addCell(label);
                                    sheet.addCell(qualification);
                                    sheet.addCell(address);
                                    sheet.addCell(scheduled);
                                    sheet.addCell(reported);
                                    sheet.addCell(label1);
                                    sheet.addCell(label2);
                                    sheet.addCell(label3);
                                    sheet.addCell(label4);
                                    sheet.addCell(label5);
                                    sheet.addCell(label6);
                                } catch (RowsExceededException e) {
                                    e.printStackTrace();
                                } catch (WriteException e) {
                                    e.printStackTrace();
                                }
                            }
                            // On an empty array the empty workbook is written and closed and a
                            // toast appears. ShowAllContent, which holds
                            // write() and close() and dismisses the date dialog, is reached only
                            // when at least one row came back.
                            if (totallength == 0) {
                                mProgressDialog.dismiss();
                                closeWorkbook();
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                                textfield.setText("SORRY NO REPORT TO DOWNLOAD");
                                textfield.setTypeface(tf);
                                textfield.setTextColor(Color.WHITE);
                                Toast customtoast = new Toast(context);
                                customtoast.setView(customToastroot);
                                customtoast.setGravity(Gravity.BOTTOM,0,0);
                                customtoast.setDuration(1000);
                                customtoast.show();
                            } else {
                                ShowAllContent();
                            }
                        } catch (JSONException e) {
                            // A parse error shows the connection toast, not a data message, and
                            // closes only the spinner; the date dialog stays open.
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                            textfield.setText("Problem with internet...");
                            textfield.setTypeface(tf);
                            textfield.setTextColor(Color.WHITE);
                            Toast customtoast = new Toast(context);
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.BOTTOM,0,0);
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
                        TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                        textfield.setText("No data available...");
                        textfield.setTypeface(tf);
                        textfield.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM,0,0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                        mProgressDialog.dismiss();
                    }
                });
                AppController.getInstance().addToRequestQueue(req);
            }catch (Exception e) {
                System.out.println( "Exception : "+ e.getMessage());
            }
            return null;
        }
        /**
         * write() must come before close(). The jxl workbook only stores the added cells to the
         * file on write, and close() ends the file. Each step's failure is only logged.
         */
        private void closeWorkbook() {
            try {
                workbook.write();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                workbook.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Success path: spinner closed, success toast shown, then the workbook written and closed,
         * then the date dialog dismissed. The toast appears before closeWorkbook runs, and a write
         * failure there is only logged.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
            textfield.setText("DOWNLOADED TO PHONE STORAGE SUCCESSFULLY");
            textfield.setTypeface(tf);
            textfield.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM,0,0);
            customtoast.setDuration(1000);
            customtoast.show();
            closeWorkbook();
            viewdialog1.dismiss();
        }
    }
    //pre retrieving manager list
    class viewhomeworkretrieve extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(NavigationActivity.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            // GET of the full manager list; no parameters are sent.
            String url = mystring+"displayoverallheads.php";
            try {
                JsonArrayRequest req = new JsonArrayRequest(url,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    jsonResponse = "";
                                    totallength = response.length();
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) response.get(i);
                                        String labe_0 = jsonObject.getString("rep_name");
                                        String idd = jsonObject.getString("id");
                                        // Each row opens a helper and a writable database, inserts
                                        // managername and managerid into managersynclitetable and
                                        // closes it again; both callers delete the database first,
                                        // so rows never pile onto an old table.
                                        mHelper=new managersynclocalsqlite(NavigationActivity.this);
                                        dataBase = mHelper.getWritableDatabase();
                                        ContentValues localsqlite = new ContentValues();
                                        localsqlite.put("managername",labe_0);
                                        localsqlite.put("managerid",idd);
                                        dataBase.insert("managersynclitetable", null, localsqlite);
                                        dataBase.close();
                                    }
                                    // With an empty array no toast is shown and only the spinner
                                    // is closed.
                                    if(totallength!=0){
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                        TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                                        textfield.setText("Manager list added successfully");
                                        textfield.setTypeface(tf);
                                        textfield.setTextColor(Color.WHITE);
                                        Toast customtoast = new Toast(context);
                                        customtoast.setView(customToastroot);
                                        customtoast.setGravity(Gravity.BOTTOM,0,0);
                                        customtoast.setDuration(1000);
                                        customtoast.show();
                                        // The success toast comes first, then ShowAllContent
                                        // closes the spinner.
                                        ShowAllContent();
                                    } else {
                                        mProgressDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    // A row without rep_name or id throws here; rows inserted
                                    // before it stay in the table, and the user sees the
                                    // connection toast.
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                                    textfield.setText("Problem with internet...");
                                    textfield.setTypeface(tf);
                                    textfield.setTextColor(Color.WHITE);
                                    Toast customtoast = new Toast(context);
                                    customtoast.setView(customToastroot);
                                    customtoast.setGravity(Gravity.BOTTOM,0,0);
                                    customtoast.setDuration(1000);
                                    customtoast.show();
                                    mProgressDialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request leaves the local table as the delete left it, with only
                        // the rows of earlier successful runs gone.
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                        textfield.setText("Problem with internet...");
                        textfield.setTypeface(tf);
                        textfield.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM,0,0);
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
        private void ShowAllContent() {
            mProgressDialog.dismiss();
        }
    }
    class insertrep extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(NavigationActivity.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            update();
            return null;
        }
        private void update() {
            // POSTs a leave request to applyingleavebyreps.php; any response, whatever its text,
            // leads to the success toast.
            StringRequest sr = new StringRequest(Request.Method.POST, mystring+"applyingleavebyreps.php", new Response.Listener<String>() {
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
                    TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
                    textfield.setText("Problem with internet...");
                    textfield.setTypeface(tf);
                    textfield.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM,0,0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                    mProgressDialog.dismiss();
                }
            }) {
                // getParams runs when Volley builds the body, so dateofleave and reason are read
                // then; repid is null when logcheck holds no id.
                @Override
                protected Map<String, String> getParams() {
                    SharedPreferences pret1 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    String rephead = pret1.getString("id", null);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("repid",rephead);
                    params.put("leaveapplieddate", ""+dateofleave.getText().toString());
                    params.put("reason", reason.getText().toString());
                    // The expenses field is always sent as leave.
                    params.put("expenses","leave");
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(sr);
        }
        /**
         * The success toast is shown without reading the server's reply.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView textfield = (TextView) customToastroot.findViewById(R.id.textView1);
            textfield.setText("Leave applied successfully...");
            textfield.setTypeface(tf);
            textfield.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM,0,0);
            customtoast.setDuration(1000);
            customtoast.show();
        }
    }

}
