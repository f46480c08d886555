/*
 * Lists today's scheduled doctor calls from a local SQLite store so visits can be recorded while
 * offline, and uploads the visited calls once a connection is available. onResume first requires
 * stored doctor rows and stored managers. It then loads manager names and ids into the spinner
 * arrays and runs approveddoctor, which reads today's rows into parallel arrays and turns them
 * into products for doctorapprovalListAdapter. Tapping a row opens a visit dialog that writes the
 * doctor id, the feedback and the chosen manager into SharedPreferences and starts offlieplotting,
 * while the delete label moves an unvisited row off today's date. The send button joins today's
 * visited rows into comma-separated strings held in shared fields, and insertrep posts them with
 * Volley, deleting the local doctor database on success.
 */
package norretia.medlab.com;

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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that hosts the offline visit list and both background tasks. The adapters, dialogs and
 * tasks are inner classes, so they read and write its fields directly instead of passing values to
 * each other.
 */
public class offlinevisitpage  extends FragmentActivity {

    /**
     * Rows backing doctorapprovalListAdapter. The adapter holds this same list object, so
     * ShowAllContent clears and refills it on every reload instead of replacing it.
     */
    ArrayList<doctorapprovalProduct> products = new ArrayList<doctorapprovalProduct>();

    String jsonResponse;
    String urlJsonArry1;
    /**
     * Helper for the doctor schedule store. It is recreated before most reads, and its
     * getProfilesCount1 result both gates entry in onResume and sizes the row arrays.
     */
    private doctorlistforofflinework mHelper;

    /**
     * Shared handle that is reassigned to whichever helper opened last. The manager loop and the
     * joint-visit lookups point it at the manager store, while approveddoctor and the delete path
     * point it at the doctor store. The send button queries it without reopening it, so that query
     * depends on the doctor store being the last one assigned.
     */
    private SQLiteDatabase dataBase;
    private SQLiteDatabase dataBase1;
    /**
     * Parallel arrays filled by approveddoctor. Index i in every array describes the same doctor
     * row, so a new column has to be added to all of them and to the doctorapprovalProduct
     * constructor call together.
     */
    String[] pname,pid,hospitalname,mobilear,repnameby,reportid,locaddress,doctorid,specalist;

    /**
     * Next free index while the arrays are filled. It is reset to 0 before each fill and ends
     * equal to the number of today's rows read.
     */
    int rowCount = 0;
    ListView lvMain;
    Animation slideUp;

    String finalvisitedid,finaldoctorid,finalname,finalpincode;
    Dialog mapdialog;
    TextView visitheading;

    Double latitude,longitude;

    private Calendar cal;
    private int day;
    private int month;
    private int year;
    Button sendd;


    Typeface tf;
    /**
     * Asset path loaded into tf on every onResume. tf is then applied to nearly every text view
     * and dialog widget in the activity.
     */
    String fontPath = "fonts/Smoolthan Bold.otf";
    // boolean checking internet connection
    Boolean isInternetPresent = false;

    //for SPINNEAR TYPE SELECTION
    String[] stringss=new String[]{"SAMPLE(ASM)"};
    /**
     * Placeholder manager names and ids, where stringss[i] is a name and subss[i] its id. onResume
     * replaces both with arrays sized to the stored manager count before any row dialog can open.
     */
    String[] subss=new String[]{"38"};
    Spinner spinner;
    String mystring;
    /**
     * Icon per manager row, read by MyAdapter. It must have the same length as stringss and subss,
     * which onResume ensures by resizing all three together.
     */
    int arr_images[] = {R.drawable.managerpgoto, R.drawable.managerpgoto,
            R.drawable.managerpgoto, R.drawable.managerpgoto,R.drawable.managerpgoto};

    List<HashMap<String, String>> aList;

    CustomAutoCompleteTextView title;
    String districtid="0",dayyy;
    /**
     * Manager chosen for a joint visit. The value 0 marks an individual visit and is what gets
     * written to jointch in that case.
     */
    int selectmanagerid=0;
    String[] strings;
    /**
     * Single progress dialog shared by both tasks. Each task assigns a new one in onPreExecute,
     * and it is closed in ShowAllContent or in insertrep's error listener.
     */
    ProgressDialog mProgressDialog;

    String[] subs;
    /**
     * Rebuilt each time approveddoctor finishes, and lvMain is pointed at the new instance.
     */
    doctorapprovalListAdapter boxAdapter;
    boolean mIsScrollingUp;
    int mLastFirstVisibleItem = 0;

    int chemistena=0;
    int totallength=0;
    int io=0,deletepoi=0;
    /**
     * Helper for the manager store. sqlitecount holds its getIds result, which decides both
     * whether the activity may open and how many spinner entries exist.
     */
    private managersynclocalsqlite managerHelper;
    int sqlitecount=0;

    /**
     * Comma-joined accumulators built by the send button. The nth entry of each string belongs to
     * the same visited row, and insertrep's getParams posts them as they stand when Volley sends
     * the request. Two visited rows with drid 7 and 9 give dridd "7,9".
     */
    String dridd="",feedback="",jointworkby="",latyu="",longiyu="";
    /**
     * Visit type picked in a row dialog: 0 means individual and 1 means joint. It is reset to 0
     * whenever a dialog opens, so a previous joint choice does not carry over.
     */
    int joinwork=0;

    /**
     * Only sets the window style, the layout and the server prefix. List loading lives in onResume
     * so that it reruns each time the activity comes back, for example after offlieplotting
     * finishes.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, otherwise Android throws.
        // The fullscreen flags and the transition are likewise applied before the layout is
        // inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.offlineviewsclayo);
        // Prefix taken from a string resource. insertrep appends the script name to it with no
        // separator, so the prefix itself must end with the path separator.
        mystring = this.getResources().getString(R.string.linkkk);

    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground. It reloads the font, checks both local stores,
        // rebuilds the manager arrays and restarts approveddoctor, so the list reflects any change
        // made by offlieplotting.
        super.onResume();

        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        tf = Typeface.createFromAsset(this.getAssets(), fontPath);

        visitheading = (TextView) findViewById(R.id.visitheading);
        visitheading.setTypeface(tf);
        visitheading.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        sendd = (Button) findViewById(R.id.senddd);
        sendd.setTypeface(tf);
//need to have minimum doctor count
        mHelper = new doctorlistforofflinework(offlinevisitpage.this);
        // A zero count means no doctor rows are stored, so the activity shows a toast and
        // finishes. The else branch holds all the remaining setup, so none of it runs in that
        // case.
        if(mHelper.getProfilesCount1()==0)
        {
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.fillallfield,
                    null);
            TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
            txtmsg.setText("PLEASE GO TO VISIT PAGE ATLEAST ONE TIME FOR USING OFFLINE MODE");
            txtmsg.setTypeface(tf);
            txtmsg.setTextSize(16);
            txtmsg.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();
            finish();
        }
        else {
            // The manager check runs only once doctor rows exist. With no managers stored, the
            // activity finishes and returns before the list or the send button is set up.
            managerHelper= new managersynclocalsqlite(offlinevisitpage.this);
            sqlitecount=managerHelper.getIds();
            if(sqlitecount==0)
            {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.fillallfield,
                        null);
                TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
                txtmsg.setText("Please add managers before visiting");
                txtmsg.setTypeface(tf);
                txtmsg.setTextSize(16);
                txtmsg.setTextColor(Color.WHITE);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.setDuration(1000);
                toast.show();
                finish();
                return;
            }
            else
            {
                // All three spinner arrays are resized together to the manager count, so MyAdapter
                // can index them by the same position.
                stringss=new String[sqlitecount];
                subss=new String[sqlitecount];
                arr_images = new int[sqlitecount];
                // Looks up managers by id 1 through sqlitecount, with one query each; with
                // sqlitecount 3 it asks for ids '1', '2' and '3'. A gap in the stored ids leaves
                // that slot null, and if several rows share an id, the last one read wins.
                for(int i=0;i<sqlitecount;i++)
                {
                    // Opening the store inside the loop also leaves dataBase pointing at the
                    // manager store until approveddoctor reassigns it.
                    dataBase=managerHelper.getWritableDatabase();
                    Cursor cursor = dataBase.rawQuery("SELECT * FROM managersynclitetable WHERE id='" +(i+1) + "'",null);
                    if (cursor.moveToFirst()) {
                        do {
                            stringss[i] =cursor.getString(cursor.getColumnIndex("managername"));
                            subss[i] =cursor.getString(cursor.getColumnIndex("managerid"));
                            arr_images[i] =R.drawable.managerpgoto;
                        } while (cursor.moveToNext());
                    }
                }
            }
            // Starts loading today's schedule. The progress dialog it shows covers the list until
            // ShowAllContent dismisses it.
            new approveddoctor().execute("");

            // The send button collects every visited row for today and, after confirmation,
            // uploads them all in one request through insertrep.
            sendd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The accumulators are fields, so they are cleared first; without this, a
                    // second tap would append the same rows again.
                    dridd="";
                    jointworkby="";
                    feedback="";
                    latyu="";
                    longiyu="";

                    // Uploading needs a connection. Without one, the user is sent to the wireless
                    // settings screen instead.
                    isInternetPresent = isConnectingToInternet();
                    if(isInternetPresent)
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //currentdate
                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // Today's date as yyyy-MM-dd, matched as plain text against
                                // drscheduleddate, so stored dates must use the same pattern. Rows
                                // set to "NO DATE" by the delete path never match.
                                Date date = new Date();
                                String currentdate = dateFormat.format(date);

                                // Only today's rows with drattendancestatus '1' are collected,
                                // which is the value the list shows as Visited.
                                Cursor cursor = dataBase.rawQuery("SELECT * FROM offlinedrlisttab1234567892s WHERE drscheduleddate='"+currentdate+"' AND drattendancestatus='"+1 +"'",null);
                                if(cursor.moveToFirst())
                                {
                                    do
                                    {

                                        String doctorid=cursor.getString(cursor.getColumnIndex("drid"));
                                        String cdocname=cursor.getString(cursor.getColumnIndex("drname"));
                                        String latitude=cursor.getString(cursor.getColumnIndex("drlat"));
                                        String longitude=cursor.getString(cursor.getColumnIndex("drlong"));
                                        String specialist=cursor.getString(cursor.getColumnIndex("drspecialist"));
                                        String address=cursor.getString(cursor.getColumnIndex("draddress"));
                                        String drfeedback=cursor.getString(cursor.getColumnIndex("drfeedback"));
                                        String jointtimeid=cursor.getString(cursor.getColumnIndex("drjointid"));
                                        String drstatus=cursor.getString(cursor.getColumnIndex("drattendancestatus"));

                                        // Each value gets a trailing comma so that rows line up by
                                        // position across the strings. The last comma of dridd,
                                        // jointworkby and feedback is stripped below.
                                        dridd=dridd+doctorid+",";
                                        jointworkby=jointworkby+jointtimeid+",";
                                        // Commas inside feedback are replaced by spaces so they
                                        // cannot shift positions: "busy, later" becomes "busy
                                        // later". A null feedback becomes the text "null" through
                                        // String.valueOf.
                                        feedback=feedback+String.valueOf(drfeedback).replace(",", " ")+",";
                                        latyu=latyu+latitude+",";
                                        longiyu=longiyu+longitude+",";
                                    }while(cursor.moveToNext());
                                }
                                cursor.close();

                                // dridd contains a comma exactly when at least one visited row was
                                // read, because every appended id carries one.
                                if(dridd.contains(","))
                                {
                                    // Dropping the last character removes the trailing comma,
                                    // turning "7,9," into "7,9".
                                    dridd=dridd.substring(0, dridd.length()-1);
                                    jointworkby=jointworkby.substring(0,jointworkby.length()-1);
                                    feedback=feedback.substring(0, feedback.length()-1);
                                    final Dialog dialog = new Dialog(offlinevisitpage.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.confirmationbox);
                                    // Back and outside touches cannot dismiss the dialog, so the
                                    // user has to answer Yes or No.
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);

                                    TextView heading=(TextView)dialog.findViewById(R.id.heading);
                                    heading.setTypeface(tf);
                                    TextView title=(TextView)dialog.findViewById(R.id.title);
                                    heading.setTypeface(tf);
                                    heading.setText("CONFIRMATION");
                                    title.setText("WANT TO REPORT THIS VISITED CALL");
                                    title.setTypeface(tf);

                                    Button ok=(Button)dialog.findViewById(R.id.ok);
                                    ok.setTypeface(tf);
                                    Button close=(Button)dialog.findViewById(R.id.close);
                                    close.setTypeface(tf);
                                    close.setText("No");
                                    ok.setText("Yes");
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // The confirmation is closed before insertrep starts,
                                            // so its progress dialog is the only one on screen.
                                            new insertrep().execute("");
                                        }
                                    });
                                    dialog.show();
                                }
                                else
                                {
                                    // Reached when no row for today has status '1', and nothing is
                                    // uploaded.
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.fillallfield,
                                            null);
                                    TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
                                    txtmsg.setText("Sorry no calls has been visited");
                                    txtmsg.setTypeface(tf);
                                    txtmsg.setTextSize(16);
                                    txtmsg.setTextColor(Color.WHITE);
                                    Toast toast = new Toast(context);
                                    toast.setView(layout);
                                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                                    toast.setDuration(1000);
                                    toast.show();
                                }
                            }
                        });
                    }
                    else
                    {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.fillallfield,
                                null);
                        TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
                        txtmsg.setText("Turn your internet on...");
                        txtmsg.setTypeface(tf);
                        txtmsg.setTextSize(16);
                        txtmsg.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start on top, and this
                        // activity stays open behind it.
                        Intent newIntent = new Intent(  android.provider.Settings.ACTION_WIRELESS_SETTINGS );
                        newIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        startActivity( newIntent );
                    }
                }
            });

            // lvMain is looked up after approveddoctor has started. This still works because
            // ShowAllContent, which sets its adapter, is posted through runOnUiThread and runs
            // only after onResume returns.
            lvMain = (ListView) findViewById(R.id.lvMain);

            slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        }
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED. It returns false
     * when the service is unavailable, when the array is null, or when no network is connected. It
     * checks connection state only, so the upload can still fail and reach insertrep's error
     * listener.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }


    /**
     * Loads today's scheduled doctors from the doctor store into the parallel arrays, then builds
     * the list adapter. It is rerun after a schedule is deleted, so it has to cope with a progress
     * dialog that is already showing.
     */
    class approveddoctor extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Any earlier dialog is dismissed before the field is overwritten, because a reference
            // lost here could no longer be closed.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(offlinevisitpage.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            try {
                // The arrays are sized to the count of all stored doctors, while the query keeps
                // only today's rows. So at most that many rows are filled, and the same count also
                // bounds the ShowAllContent loop.
                mHelper = new doctorlistforofflinework(offlinevisitpage.this);
                dataBase = mHelper.getWritableDatabase();
                int rscount = mHelper.getProfilesCount1();

                reportid=new String[rscount];
                doctorid=new String[rscount];
                pid=new String[rscount];
                pname= new String[rscount];
                hospitalname= new String[rscount];
                repnameby= new String[rscount];
                mobilear= new String[rscount];
                locaddress= new String[rscount];
                specalist= new String[rscount];
                rowCount = 0;
                // The query, the array fill and ShowAllContent all run in this runnable on the
                // main thread. doInBackground only posts it and returns, so the task ending does
                // not mean the list is ready.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        String currentdate = dateFormat.format(date);
                        // Every row scheduled for today is listed whatever its attendance status,
                        // unlike the send query, which keeps only status '1'.
                        Cursor cursor = dataBase.rawQuery("SELECT * FROM offlinedrlisttab1234567892s WHERE drscheduleddate='"+currentdate+"'",null);
                        if (cursor.moveToFirst()) {
                            do {
                                String doctorid1=cursor.getString(cursor.getColumnIndex("drid"));
                                String cdocname = cursor.getString(cursor.getColumnIndex("drname"));
                                String pincode = cursor.getString(cursor.getColumnIndex("drpincode"));
                                String qulaification=cursor.getString(cursor.getColumnIndex("drqualifiaction"));
                                String specaltiy=cursor.getString(cursor.getColumnIndex("drspecialist"));
                                String address=cursor.getString(cursor.getColumnIndex("draddress"));
                                String specificdate=cursor.getString(cursor.getColumnIndex("drdayspecific"));
                                String attendence=cursor.getString(cursor.getColumnIndex("drattendancestatus"));
                                String hospitalname1=cursor.getString(cursor.getColumnIndex("drhosname"));

                                // The pincode is appended to the name for display: name A with
                                // pincode 600001 shows as "A(600001)".
                                cdocname=cdocname+"("+pincode+")";

                                // Hospital names shorter than two characters, empty ones included,
                                // are shown as NO NAME.
                                if(hospitalname1.length()<2)
                                {
                                    hospitalname1="NO NAME";
                                }

                                // Qualification and specialty are joined with a space; for
                                // example, MBBS and Cardiology give "MBBS Cardiology".
                                specaltiy=qulaification+" "+specaltiy;

                                doctorid[rowCount]=doctorid1;
                                pname[rowCount]=cdocname;
                                pid[rowCount]="";
                                hospitalname[rowCount]=hospitalname1;
                                // The attendance status goes into both the repnameby and the
                                // reportid arrays. pid is left empty, and mobilear gets the fixed
                                // text "0,0".
                                repnameby[rowCount]=attendence;
                                reportid[rowCount]=attendence;
                                locaddress[rowCount]=address;
                                mobilear[rowCount]="0"+","+"0";
                                specalist[rowCount]=specaltiy;
                                rowCount++;

                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        // Called inside the runnable after the loop, so the adapter is only built
                        // once the arrays are filled.
                        ShowAllContent();
                    }
                });
            }catch (Exception e)
            {
                // Failures while opening the store or sizing the arrays are printed and swallowed.
                // Errors inside the runnable are not caught here, because it runs later on the
                // main thread.
                System.out.println("Exception : " + e.getMessage());
            }
            return null;
        }

        /**
         * Dismisses the progress dialog, rebuilds products from the arrays with every checkbox
         * cleared, and attaches a new adapter.
         */
        private void ShowAllContent() {

            mProgressDialog.dismiss();
            products.clear();
            mHelper = new doctorlistforofflinework(offlinevisitpage.this);
            dataBase = mHelper.getWritableDatabase();
            // The loop bound comes from a fresh getProfilesCount1 call, the same value that sized
            // the arrays.
            int rscount=mHelper.getProfilesCount1();
            // Create objects for the list items
            for (int i = 0; i < rscount; i++) {
                // Each call pairs the array entries at index i into one doctorapprovalProduct. The
                // icon is fixed and the checkbox starts unchecked.
                products.add(new doctorapprovalProduct(pname[i], pid[i], hospitalname[i], mobilear[i], reportid[i], repnameby[i],locaddress[i],specalist[i],doctorid[i], R.drawable.ic_launcher, false));
            }
            // Setup custom Adapter
            boxAdapter = new doctorapprovalListAdapter(offlinevisitpage.this, products);
            boxAdapter.notifyDataSetChanged();
            lvMain.setAdapter(boxAdapter);

        }
    }

    /**
     * Posts today's visited calls to the server. On success it deletes the local doctor store and
     * finishes; on failure it tells the user and finishes with the local data kept.
     */
    class insertrep extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Covers the screen until one of the Volley listeners below dismisses it.
            mProgressDialog = new ProgressDialog(offlinevisitpage.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... args) {
            // update only queues the request with Volley and returns, so doInBackground finishes
            // at once. The outcome arrives later on the main thread through the listeners.
            update();
            return null;
        }

        private void update() {

            // POSTs to the prefix plus the script name, with the form parameters supplied by
            // getParams below.
            StringRequest request = new StringRequest(Request.Method.POST, mystring+  "offlinestoringfordoctorvisit.php",new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Any response counts as success; the body is not read.
                    ShowAllContent();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors end here: the toast is shown, the dialog dismissed
                    // and the activity closed without touching the local store, so the same visits
                    // can be sent again later.
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.fillallfield,
                            null);
                    TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
                    txtmsg.setText("Problem with internet...");
                    txtmsg.setTypeface(tf);
                    txtmsg.setTextColor(Color.WHITE);
                    Toast toast = new Toast(context);
                    toast.setView(layout);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(1000);
                    toast.show();
                    mProgressDialog.dismiss();
                    finish();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // The rep id is read from the logcheck preferences under key id, and defaults
                    // to "0" when none was stored. The other values are the accumulator fields as
                    // they stand when Volley builds the request.
                    SharedPreferences cred = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    String managerid1 = cred.getString("id", "0");
                    params.put("wp_rep_id", managerid1);
                    params.put("wp_dc_id", dridd);
                    params.put("jointworkby", jointworkby);
                    params.put("drunavailable", feedback);
                    params.put("latitude", latyu);
                    params.put("longitude", longiyu);
                    return params;

                }
            };
            // AppController's shared queue runs the request. This is the only place in the
            // activity where the upload is triggered.
            AppController.getInstance().addToRequestQueue(request);
        }

        private void ShowAllContent() {

            // Success path: dismisses the dialog, confirms with a toast, deletes the local doctor
            // database and finishes.
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.fillallfield,
                    null);
            TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
            txtmsg.setText("Doctor visited successfully...");
            txtmsg.setTypeface(tf);
            txtmsg.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();

            // Deletes the whole database file named by DATABASE_NAME, which clears every stored
            // schedule row, not only the uploaded ones.
            deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly; nothing is written or uploaded on the way out.
        finish();
    }




    /**
     * Spinner adapter for the manager choices. The display text and icon come from stringss, subss
     * and arr_images at the same position, while getItem still returns entries of the array passed
     * in; the joint-visit path reads that entry through getSelectedItem.
     */
    public class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context context, int textViewResourceId,   String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }
        /**
         * Inflates a new row on every call and ignores convertView, so nothing from a recycled
         * view can carry over to another position.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinnearadapterrow, parent, false);

            TextView main_text = (TextView) mySpinner .findViewById(R.id.company);
            // Shows the manager name with its id underneath. The position stays within stringss as
            // long as the adapter is built from stringss.
            main_text.setText(stringss[position]);
            TextView sub= (TextView) mySpinner .findViewById(R.id.sub);
            sub.setText(subss[position]);
            sub.setTypeface(tf);
            main_text.setTypeface(tf);

            ImageView left_icon = (ImageView) mySpinner .findViewById(R.id.image);
            left_icon.setImageResource(arr_images[position]);

            return mySpinner;
        }

    }



    /**
     * List adapter for today's schedule rows. It keeps a reference to the products list passed in,
     * so refilling that list changes what the rows show.
     */
    public class doctorapprovalListAdapter extends BaseAdapter{

        Context ctx;
        LayoutInflater lInflater;
        ArrayList<doctorapprovalProduct> objects;

        doctorapprovalListAdapter(Context context, ArrayList<doctorapprovalProduct> products) {
            ctx = context;
            objects = products;
            lInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Get Total Item Size
        @Override
        public int getCount() {
            // Size of the shared products list, which ShowAllContent fills up to the stored doctor
            // count.
            return objects.size();
        }

        // Item by Position
        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

    @Override
    public long getItemId(int position) {
        // The row id is just the position; no stable ids are used.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are recycled, so every text, visibility and listener below is set on each bind to
        // avoid stale values from another row.
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.offlinevisitedactivityitem, parent, false);
        }
        // p is final so that the click handlers below capture this row's product.
        final doctorapprovalProduct p = getProduct(position);
        TextView name=(TextView)view.findViewById(R.id.tvDescr);
        name.setText("DR:"+p.name);
        TextView hosname=(TextView)view.findViewById(R.id.tvPrice);
        hosname.setText(""+p.price);
        TextView hnamehos=(TextView)view.findViewById(R.id.hospitalname);
        hnamehos.setText("Hos name-"+p.hname);
        TextView mobno=(TextView)view.findViewById(R.id.mobilenoo);
        mobno.setText(""+p.mobileno);
        TextView repby=(TextView)view.findViewById(R.id.reportpending);
        repby.setTypeface(tf);

        TextView repname=(TextView)view.findViewById(R.id.delete);
        repname.setTypeface(tf);
        TextView specilist=(TextView)view.findViewById(R.id.specilist);
        specilist.setText(""+p.specialist);

        TextView address=(TextView)view.findViewById(R.id.docaddress);
        address.setText("ADDRESS:"+p.docaddress);

        // Status "1" marks a visited call: the label reads Visited, and the pending note is shown
        // only when reportid is "0". Any other value shows Not visited with the note hidden.
        if(p.repname.equals("1"))
        {
            ((TextView) view.findViewById(R.id.repname)).setBackgroundResource(R.drawable.freeedite);

            ((TextView) view.findViewById(R.id.repname)).setText("Visited");

            if(p.reportid.equals("0"))
            {
                ((TextView) view.findViewById(R.id.reportpending)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.reportpending)).setText("Report pending...");
            }
            else
            {
                ((TextView) view.findViewById(R.id.reportpending)).setText("Report completed");
                ((TextView) view.findViewById(R.id.reportpending)).setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            ((TextView) view.findViewById(R.id.repname)).setBackgroundResource(R.drawable.redreport);
            ((TextView) view.findViewById(R.id.repname)).setText("Not visited");
            ((TextView) view.findViewById(R.id.reportpending)).setVisibility(View.INVISIBLE);
        }


        // The lastrheport label opens visvieweslide without passing anything about this row.
        TextView lastrheport=(TextView)view.findViewById(R.id.lastrheport);
        lastrheport.setTypeface(tf);

        ((TextView) view.findViewById(R.id.lastrheport)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent picacvself=new Intent(offlinevisitpage.this,visvieweslide.class);
                startActivity(picacvself);
            }

        });


        name.setTypeface(tf);
        hosname.setTypeface(tf);
        hnamehos.setTypeface(tf);
        mobno.setTypeface(tf);
        ((TextView) view.findViewById(R.id.repname)).setTypeface(tf);
        address.setTypeface(tf);
        specilist.setTypeface(tf);


        ((TextView) view.findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete handler. The row's ids go into the confmap preferences before the status
                // check, so they are written even when deletion is refused.
                final doctorapprovalProduct p = getProduct(position);
                SharedPreferences cred1 = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
                SharedPreferences.Editor editorw = cred1.edit();
                editorw.putString("finalid", "" + p.price);
                editorw.putString("finaldoctorid", "" + p.doctorid);
                editorw.putString("drunav","0" );
                editorw.commit();

                // Visited calls cannot be removed; only rows whose status is not "1" reach the
                // confirmation dialog.
                if(p.repname.equals("1"))
                        {
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.fillallfield,
                                    null);
                            TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
                            txtmsg.setText("Sorry visited call cannot be deleted");
                            txtmsg.setTypeface(tf);
                            txtmsg.setTextSize(16);
                            txtmsg.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(layout);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();
                        }
                        else
                        {
                            final Dialog dialog = new Dialog(offlinevisitpage.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.confirmationbox);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);

                            TextView heading=(TextView)dialog.findViewById(R.id.heading);
                            heading.setTypeface(tf);
                            TextView title=(TextView)dialog.findViewById(R.id.title);
                            heading.setTypeface(tf);
                            heading.setText("CONFIRMATION");
                            title.setText("Want to delete this schedule?");
                            title.setTypeface(tf);

                            Button ok=(Button)dialog.findViewById(R.id.ok);
                            ok.setTypeface(tf);
                            Button close=(Button)dialog.findViewById(R.id.close);
                            close.setTypeface(tf);
                            close.setText("No");
                            ok.setText("Yes");
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // On Yes, the doctor store is reopened and the row's
                                    // drscheduleddate is set to "NO DATE", which no longer matches
                                    // today's date. approveddoctor then reloads the list without
                                    // that row.
                                    mHelper = new doctorlistforofflinework(offlinevisitpage.this);
                                    dataBase=mHelper.getWritableDatabase();

                                    dataBase=mHelper.getWritableDatabase();

                                    ContentValues cv=new ContentValues();
                                    cv.put("drscheduleddate","NO DATE");

                                    // The where clause is drid=<id> with no quotes and no bound
                                    // arguments, so it expects drid to hold a plain number.
                                    dataBase.update("offlinedrlisttab1234567892s", cv, "drid" + "=" + p.doctorid, null);
                                    new approveddoctor().execute("");

                                }
                            });
                            dialog.show();

                        }
                    }
        });
        ((TextView) view.findViewById(R.id.repname)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visit handler. It sets deleteid to "2" in the sharep preferences, refuses rows
                // that are already visited, and otherwise opens the visit dialog.
                final doctorapprovalProduct p = getProduct(position);
                SharedPreferences cred13 = getApplicationContext().getSharedPreferences("sharep", MODE_PRIVATE);
                SharedPreferences.Editor editorr = cred13.edit();
                editorr.putString("deleteid", "2");
                editorr.commit();
                if(p.repname.equals("1"))
                {
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.fillallfield,
                            null);
                    TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
                    txtmsg.setText("Already visited this call...");
                    txtmsg.setTypeface(tf);
                    txtmsg.setTextSize(16);
                    txtmsg.setTextColor(Color.WHITE);
                    Toast toast = new Toast(context);
                    toast.setView(layout);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(1000);
                    toast.show();
                } else {

                    // Here the row's ids are written to confmap only for unvisited rows, unlike in
                    // the delete handler.
                    SharedPreferences cred1 = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
                    SharedPreferences.Editor editorw = cred1.edit();
                    editorw.putString("finalid", "" + p.price);
                    editorw.putString("finaldoctorid", "" + p.doctorid);
                    editorw.putString("drunav", "0");
                    editorw.commit();


                    //type of work selection
                    joinwork=0;
                    // The dialog starts with Individual checked. It cannot be cancelled, only
                    // closed with Close or completed with Done.
                    final Dialog dialog = new Dialog(offlinevisitpage.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.offlinedrunavailablebox);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView heading = (TextView) dialog.findViewById(R.id.heading);
                    heading.setTypeface(tf);

                    TextView typeofwork = (TextView) dialog.findViewById(R.id.typeofwork);
                    typeofwork.setTypeface(tf);

                    final RadioButton individual = (RadioButton) dialog.findViewById(R.id.individual);
                    individual.setTypeface(tf);
                    final RadioButton joint = (RadioButton) dialog.findViewById(R.id.joint);
                    joint.setTypeface(tf);
                    // spinner is a field, so it always refers to the spinner of the most recently
                    // opened dialog, which is the one whose listeners read it.
                    spinner = (Spinner) dialog.findViewById(R.id.spinner1);


                    individual.setChecked(true);
                    // Each radio button's click handler clears the other button and sets joinwork,
                    // keeping the flag and the visible choice in step.
                    individual.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //only for individual no manager id for individual visit
                            joinwork=0;
                            selectmanagerid=0;
                            spinner.setVisibility(View.INVISIBLE);
                            joint.setChecked(false);
                        }
                    });
                    joint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinwork=1;
                            individual.setChecked(false);

                            spinner.setVisibility(View.VISIBLE);

                            // The spinner gets its adapter only when Joint is tapped, and
                            // getSelectedItem is read only in the joint path.
                            spinner.setAdapter(new offlinevisitpage.MyAdapter(offlinevisitpage.this, R.layout.spinnearadapterrow, stringss));

                        }
                    });




                    // The EditText with id hosname holds the doctor feedback, and an empty value
                    // blocks Done.
                    final EditText title = (EditText) dialog.findViewById(R.id.hosname);
                    heading.setTypeface(tf);
                    title.setTypeface(tf);
                    title.setHint("TYPE DOCTOR FEEDBACK...");

                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ok.setTypeface(tf);
                    Button close = (Button) dialog.findViewById(R.id.close);
                    close.setTypeface(tf);
                    close.setText("Close");
                    ok.setText("Done");
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Only a completely empty field is rejected; text made only of spaces
                            // passes.
                            if (title.getText().toString().equals("")) {
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.fillallfield,
                                        null);
                                TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
                                txtmsg.setText("Type doctor feedback...");
                                txtmsg.setTypeface(tf);
                                txtmsg.setTextSize(14);
                                txtmsg.setTextColor(Color.WHITE);
                                Toast toast = new Toast(context);
                                toast.setView(layout);
                                toast.setGravity(Gravity.BOTTOM, 0, 0);
                                toast.setDuration(1000);
                                toast.show();
                            } else {


                                // Individual visit: writes the doctor id, the feedback, status "1"
                                // and jointch "0" to offlineupdate, then starts offlieplotting and
                                // closes the dialog.
                                if(joinwork==0)
                                {
                                    selectmanagerid=0;
                                    SharedPreferences cred = getApplicationContext().getSharedPreferences("offlineupdate", MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = cred.edit();
                                    editor3.putString("doctid", ""+ p.doctorid);
                                    editor3.putString("feedback", ""+title.getText().toString());
                                    editor3.putString("status", "1");
                                    editor3.putString("jointch",""+selectmanagerid );
                                    editor3.commit();

                                    Intent picserain = new Intent(offlinevisitpage.this, offlieplotting.class);
                                    startActivity(picserain);
                                    dialog.dismiss();
                                }
                                else {

                                    dataBase = managerHelper.getWritableDatabase();
                                    // Joint visit: the chosen name is looked up in the manager
                                    // store with a bound argument. If several rows share the name,
                                    // the last one's managerid wins; if none match,
                                    // selectmanagerid keeps its previous value.
                                    Cursor cursor = dataBase.rawQuery("SELECT * FROM managersynclitetable WHERE managername=?", new String[]{spinner.getSelectedItem().toString()});
                                    if (cursor.moveToFirst()) {
                                        do {
                                            // managerid is parsed as an int, so a non-numeric
                                            // value throws NumberFormatException here.
                                            selectmanagerid =Integer.parseInt(cursor.getString(cursor.getColumnIndex("managerid")));
                                        } while (cursor.moveToNext());
                                    }
                                    cursor.close();

                                    //type of work written
                                    SharedPreferences cred = getApplicationContext().getSharedPreferences("offlineupdate", MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = cred.edit();
                                    editor3.putString("doctid", ""+ p.doctorid);
                                    editor3.putString("feedback", ""+title.getText().toString());
                                    editor3.putString("status", "1");
                                    editor3.putString("jointch", ""+selectmanagerid);
                                    editor3.commit();
                                    // Same hand-off as the individual path, except that jointch
                                    // holds the resolved manager id.
                                    Intent picserain = new Intent(offlinevisitpage.this, offlieplotting.class);
                                    startActivity(picserain);
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    dialog.show();


                }
            }
        });
        ((TextView) view.findViewById(R.id.lastreport)).setTypeface(tf);
        ((TextView) view.findViewById(R.id.lastreport)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Handler for the lastreport label. It writes deleteid "1" to sharep, then for
                // either status stores the ids in confmap and opens the same visit dialog; the two
                // branches differ in nothing else.
                SharedPreferences cred13 = getApplicationContext().getSharedPreferences("sharep", MODE_PRIVATE);
                SharedPreferences.Editor editorr = cred13.edit();
                editorr.putString("deleteid", "1");
                editorr.commit();

                if(p.repname.equals("1"))
                {
                    SharedPreferences cred1 = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
                    SharedPreferences.Editor editorw = cred1.edit();
                    editorw.putString("finalid", "" + p.price);
                    editorw.putString("finaldoctorid", "" + p.doctorid);
                    editorw.putString("drunav","0" );
                    editorw.commit();


                    //type of work selection
                    joinwork=0;
                    // Same dialog as in the visit handler. joinwork is reset first so each opening
                    // starts as individual.
                    final Dialog dialog = new Dialog(offlinevisitpage.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.offlinedrunavailablebox);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView heading = (TextView) dialog.findViewById(R.id.heading);
                    heading.setTypeface(tf);

                    TextView typeofwork = (TextView) dialog.findViewById(R.id.typeofwork);
                    typeofwork.setTypeface(tf);

                    final RadioButton individual = (RadioButton) dialog.findViewById(R.id.individual);
                    individual.setTypeface(tf);
                    final RadioButton joint = (RadioButton) dialog.findViewById(R.id.joint);
                    joint.setTypeface(tf);
                    spinner = (Spinner) dialog.findViewById(R.id.spinner1);


                    individual.setChecked(true);
                    individual.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //only for individual no manager id for individual visit
                            joinwork=0;
                            selectmanagerid=0;
                            spinner.setVisibility(View.INVISIBLE);
                            joint.setChecked(false);
                        }
                    });
                    joint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinwork=1;
                            individual.setChecked(false);

                            spinner.setVisibility(View.VISIBLE);

                            // The Joint choice fills the spinner from stringss, the manager names
                            // loaded in onResume.
                            spinner.setAdapter(new offlinevisitpage.MyAdapter(offlinevisitpage.this, R.layout.spinnearadapterrow, stringss));

                        }
                    });




                    final EditText title = (EditText) dialog.findViewById(R.id.hosname);
                    heading.setTypeface(tf);
                    title.setTypeface(tf);
                    title.setHint("TYPE DOCTOR FEEDBACK...");

                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ok.setTypeface(tf);
                    Button close = (Button) dialog.findViewById(R.id.close);
                    close.setTypeface(tf);
                    close.setText("Close");
                    ok.setText("Done");
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Empty feedback shows a toast and keeps the dialog open.
                            if (title.getText().toString().equals("")) {
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.fillallfield,
                                        null);
                                TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
                                txtmsg.setText("Type doctor feedback...");
                                txtmsg.setTypeface(tf);
                                txtmsg.setTextSize(14);
                                txtmsg.setTextColor(Color.WHITE);
                                Toast toast = new Toast(context);
                                toast.setView(layout);
                                toast.setGravity(Gravity.BOTTOM, 0, 0);
                                toast.setDuration(1000);
                                toast.show();
                            } else {


                                // The individual path writes jointch "0" and moves on to
                                // offlieplotting.
                                if(joinwork==0)
                                {
                                    selectmanagerid=0;
                                    SharedPreferences cred = getApplicationContext().getSharedPreferences("offlineupdate", MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = cred.edit();
                                    editor3.putString("doctid", ""+ p.doctorid);
                                    editor3.putString("feedback", ""+title.getText().toString());
                                    editor3.putString("status", "1");
                                    editor3.putString("jointch",""+selectmanagerid );
                                    editor3.commit();

                                    Intent picserain = new Intent(offlinevisitpage.this, offlieplotting.class);
                                    startActivity(picserain);
                                    dialog.dismiss();
                                }
                                else {

                                    // After this lookup, dataBase points at the manager store.
                                    dataBase = managerHelper.getWritableDatabase();
                                    Cursor cursor = dataBase.rawQuery("SELECT * FROM managersynclitetable WHERE managername=?", new String[]{spinner.getSelectedItem().toString()});
                                    if (cursor.moveToFirst()) {
                                        do {
                                            selectmanagerid =Integer.parseInt(cursor.getString(cursor.getColumnIndex("managerid")));
                                        } while (cursor.moveToNext());
                                    }
                                    cursor.close();

                                    //type of work written
                                    SharedPreferences cred = getApplicationContext().getSharedPreferences("offlineupdate", MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = cred.edit();
                                    editor3.putString("doctid", ""+ p.doctorid);
                                    editor3.putString("feedback", ""+title.getText().toString());
                                    editor3.putString("status", "1");
                                    editor3.putString("jointch", ""+selectmanagerid);
                                    editor3.commit();
                                    Intent picserain = new Intent(offlinevisitpage.this, offlieplotting.class);
                                    startActivity(picserain);
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    dialog.show();

                }
                else {

                    // Rows that are not yet visited take this branch, which repeats the steps
                    // above.
                    SharedPreferences cred1 = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
                    SharedPreferences.Editor editorw = cred1.edit();
                    editorw.putString("finalid", "" + p.price);
                    editorw.putString("finaldoctorid", "" + p.doctorid);
                    editorw.putString("drunav", "0");
                    editorw.commit();


                    //type of work selection
                    joinwork=0;
                    final Dialog dialog = new Dialog(offlinevisitpage.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.offlinedrunavailablebox);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView heading = (TextView) dialog.findViewById(R.id.heading);
                    heading.setTypeface(tf);

                    TextView typeofwork = (TextView) dialog.findViewById(R.id.typeofwork);
                    typeofwork.setTypeface(tf);

                    final RadioButton individual = (RadioButton) dialog.findViewById(R.id.individual);
                    individual.setTypeface(tf);
                    final RadioButton joint = (RadioButton) dialog.findViewById(R.id.joint);
                    joint.setTypeface(tf);
                    // Reassigning the spinner field here makes the joint lookup below read this
                    // dialog's selection.
                    spinner = (Spinner) dialog.findViewById(R.id.spinner1);


                    individual.setChecked(true);
                    individual.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //only for individual no manager id for individual visit
                            joinwork=0;
                            selectmanagerid=0;
                            spinner.setVisibility(View.INVISIBLE);
                            joint.setChecked(false);
                        }
                    });
                    joint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinwork=1;
                            individual.setChecked(false);

                            spinner.setVisibility(View.VISIBLE);

                            spinner.setAdapter(new offlinevisitpage.MyAdapter(offlinevisitpage.this, R.layout.spinnearadapterrow, stringss));

                        }
                    });




                    final EditText title = (EditText) dialog.findViewById(R.id.hosname);
                    heading.setTypeface(tf);
                    title.setTypeface(tf);
                    title.setHint("TYPE DOCTOR FEEDBACK...");

                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ok.setTypeface(tf);
                    Button close = (Button) dialog.findViewById(R.id.close);
                    close.setTypeface(tf);
                    close.setText("Close");
                    ok.setText("Done");
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Done requires feedback text before anything is written.
                            if (title.getText().toString().equals("")) {
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.fillallfield,
                                        null);
                                TextView txtmsg = (TextView) layout.findViewById(R.id.textView1);
                                txtmsg.setText("Type doctor feedback...");
                                txtmsg.setTypeface(tf);
                                txtmsg.setTextSize(14);
                                txtmsg.setTextColor(Color.WHITE);
                                Toast toast = new Toast(context);
                                toast.setView(layout);
                                toast.setGravity(Gravity.BOTTOM, 0, 0);
                                toast.setDuration(1000);
                                toast.show();
                            } else {


                                // Writes offlineupdate and starts offlieplotting exactly as the
                                // other two dialogs do, so a change to one hand-off needs the same
                                // change in all three.
                                if(joinwork==0)
                                {
                                    selectmanagerid=0;
                                    SharedPreferences cred = getApplicationContext().getSharedPreferences("offlineupdate", MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = cred.edit();
                                    editor3.putString("doctid", ""+ p.doctorid);
                                    editor3.putString("feedback", ""+title.getText().toString());
                                    editor3.putString("status", "1");
                                    editor3.putString("jointch",""+selectmanagerid );
                                    editor3.commit();

                                    Intent picserain = new Intent(offlinevisitpage.this, offlieplotting.class);
                                    startActivity(picserain);
                                    dialog.dismiss();
                                }
                                else {

                                    // Manager id lookup by name, as in the visit handler.
                                    dataBase = managerHelper.getWritableDatabase();
                                    Cursor cursor = dataBase.rawQuery("SELECT * FROM managersynclitetable WHERE managername=?", new String[]{spinner.getSelectedItem().toString()});
                                    if (cursor.moveToFirst()) {
                                        do {
                                            selectmanagerid =Integer.parseInt(cursor.getString(cursor.getColumnIndex("managerid")));
                                        } while (cursor.moveToNext());
                                    }
                                    cursor.close();

                                    //type of work written
                                    SharedPreferences cred = getApplicationContext().getSharedPreferences("offlineupdate", MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = cred.edit();
                                    editor3.putString("doctid", ""+ p.doctorid);
                                    editor3.putString("feedback", ""+title.getText().toString());
                                    editor3.putString("status", "1");
                                    editor3.putString("jointch", ""+selectmanagerid);
                                    editor3.commit();
                                    Intent picserain = new Intent(offlinevisitpage.this, offlieplotting.class);
                                    startActivity(picserain);
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    // Shown last, after every listener is attached.
                    dialog.show();



                }
            }
        });

        // The checkbox state lives on the product rather than on the view.
        CheckBox cb=(CheckBox)view.findViewById(R.id.cbBox);
        cb.setOnCheckedChangeListener(myCheckChangList);
        // The tag is set before setChecked because setChecked fires the listener, which uses the
        // tag to find the product. With a recycled view, the old tag would write this row's state
        // into another row.
        cb.setTag(position);
        cb.setChecked(p.box);
        return view;
    }

    //Product
    doctorapprovalProduct getProduct(int position) {
        // Casts getItem to the product type, so the position must lie within products.
        return ((doctorapprovalProduct) getItem(position));
    }

    // CheckedBox
    ArrayList<doctorapprovalProduct> getBox() {
        // Collects the checked products in list order, or returns an empty list when none are
        // checked.
        ArrayList<doctorapprovalProduct> box = new ArrayList<doctorapprovalProduct>();
        for (doctorapprovalProduct p : objects) {
            if (p.box) {
                box.add(p);
            }
        }
        return box;
    }

    // Listner of CheckBox
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Copies the new state into the product at the tagged position, so the check survives
            // view recycling and getBox sees it.
            getProduct((Integer) buttonView.getTag()).box = isChecked;
        }
    };
}
}
