/*
 * Runs a rep's home dashboard: it binds the count labels of the first layout, fills them from one
 * JSON download, and turns taps on those labels into navigation to detail screens. Each network
 * task is an AsyncTask whose doInBackground only queues a Volley request on AppController; the
 * response listeners, not the task, dismiss the spinner and update views. onCreateView starts the
 * counts fetch and a device check that can force logout, and onResume wires the tap handlers. The
 * inner tasks share the fragment's fields for labels, dialogs and accumulator strings, so results
 * pass through those fields rather than through return values.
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
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here also carry data between Volley listeners and the methods that render or post it.
 * onCreateView starts both startup fetches each time it runs, so a recreated view downloads
 * everything again.
 */
public class MercuryFragment extends Fragment{

    /**
     * Headings here only receive the custom typeface; the *count labels are filled by
     * viewhomeworkretrieve.ShowAllContent, and the three unapproved counts also get tap handlers
     * there.
     */
    TextView fav,totalunapproveddoctor,totalunapprovedheading, pendingunapprovedheading,totalunapprovedcount,pendingunapprovedcount,
            unapproveddrheading,visitedunapprovedheading,visitedunapprovedcount,pendingpobcount,approvedpobcount,pendingpob,approvedpob,
            pendinsdsgpob,appsfrovedpob,xcx,deliveredpob,deliveredpobcount;
    /**
     * Opened on each appcount tap from a new doctorlistforofflinework helper and closed in both
     * the online and offline branches of that handler, so no handle is kept between taps.
     */
    private SQLiteDatabase dataBase;
    /**
     * Written only by viewhomeworkretrievefg, which opens and closes it once per JSON element it
     * stores.
     */
    private SQLiteDatabase dataBase2;
    /**
     * Count labels in this list double as tap targets wired in onResume; each refresh overwrites
     * the text the previous load left.
     */
    TextView totalheading, unappcount,doctorcount,totalcount,appcount,totaldoctor, unapproveddocheading, visitedheading, pendingheading, visitedcount, pendingcount, totalheadingch,
            pendingheadingch, visitedheadingch, totalcountch, pendingcountch, visitedcountch, chemistheading,overallreport, approveddocheading, todays,pobbookingheading;

    TextView totaldoctorheading,totalapproveddoctor,totaldoctorcount,totalunappdoctorcount;

    /**
     * Loaded from the asset at fontPath in onCreateView and applied to nearly every label, toast
     * and dialog text in this class.
     */
    Typeface tf;
    /**
     * Count strings start as "0", so the blink checks in ShowAllContent, which compare with "0",
     * see nothing pending before the first response; after that they keep the last server value
     * across refreshes.
     */
    String total = "0";
    String visited = "0";
    String pending = "0";
    String doctorvisit = "0";
    String appcountinstring="0";
    String unappcountinstring="0";

    LinearLayout setbackk;

    /**
     * Chemist counts follow the same rule: "0" until the first load, then the last value received.
     */
    String totalch = "0";
    String visitedch = "0";
    String pendingch = "0";
    String fontPath = "fonts/Smoolthan Bold.otf";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Base address read from the linkkk string resource; each of the four request URLs in this
     * class is this prefix joined directly to a script name, with no separator added.
     */
    String mystring ;
    private String jsonResponse;
    /**
     * mProgressDialog is reassigned by viewhomeworkretrieve, viewhomeworkretrievefg and insertrep,
     * so a dismiss acts on the spinner created most recently. mProgressDialog1 is used only by
     * viewhomeworkretrieverepname, which runs together with viewhomeworkretrieve from
     * onCreateView.
     */
    ProgressDialog mProgressDialog,mProgressDialog1;

    /**
     * Comma-joined lists built from today's attended rows on an appcount tap and sent by
     * insertrep. The tap resets them first, so a second tap does not append to the previous batch.
     */
    String dridd="";
    String feedback="";
    String jointworkby="";
    String latyu="";
    String longiyu="";
    private doctorlistforofflinework mHelper;
    private managersynclocalsqlite mHelper2;
    String expensesstring,expensesescheck,reasonstring;
    int totallength1=0;
    TextView totalchemistheading;
    /**
     * repmobno takes the device number from the last element of the rep lookup and stays null
     * until a response sets it. The three chemist list strings start null, which setText shows as
     * empty text.
     */
    String chemstlisttotal,chemistlistupdated,chemistlistunapproved,repmobno;
    TextView totalappdoctorcount,totalfav,favnotmet,favmet;
    /**
     * Order counts start at "0", so pendingpobcount does not blink before data arrives.
     */
    String pendingpo="0",approvedpo="0";
    String deliveredpo="0";
    String datetoserver;
    /**
     * Server date from the cudate key. It starts empty, so when a response has no elements
     * ShowAllContent compares "" with today's date and shows the date dialog.
     */
    String storingcurrentdate="";
    /**
     * Refreshed from isConnectingToInternet on each appcount tap; it is not kept current between
     * taps.
     */
    Boolean isInternetPresent = false;
    /**
     * Set from managersynclocalsqlite.getIds() on a doctor-count tap; zero sends the tap down the
     * server reload path.
     */
    int sqlitecount=0;
    int totallength=0;
    /**
     * Favourite counts: total, not met and met, shown in totalfav, favnotmet and favmet.
     */
    String tfav="0",ntfav="0",mtfav="0"   ;
    int totallength2=0;
    String sMemberID;

    /**
     * Unapproved doctor counts from the unapprovednew* keys, starting at "0".
     */
    String tunapprovedtotal="0",tunapprovedpending="0",tunapprovedvisited="0";

    private int year;
    private int month;
    private int day;
    private Calendar cal;
    private int count = 0;
    private long startMillis = 0;
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The typeface and base URL are loaded first because nearly every label below and both
        // tasks started at the end of this method depend on them.
        View rootView = inflater.inflate( R.layout.first, null);
        tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
        mystring = getActivity().getResources().getString(R.string.linkkk);
        fav=(TextView)rootView.findViewById(R.id.fav);
        fav.setTypeface(tf);

        totalunapprovedheading=(TextView)rootView.findViewById(R.id.totalunapprovedheading);
        totalunapprovedheading.setTypeface(tf);
        pendingunapprovedheading=(TextView)rootView.findViewById(R.id.pendingunapprovedheading);
        pendingunapprovedheading.setTypeface(tf);
        visitedunapprovedheading=(TextView)rootView.findViewById(R.id.visitedunapprovedheading);
        visitedunapprovedheading.setTypeface(tf);
        unapproveddrheading=(TextView)rootView.findViewById(R.id.unapproveddrheading);
        unapproveddrheading.setTypeface(tf);


        totalunapprovedcount=(TextView)rootView.findViewById(R.id.totalunapprovedcount);
        totalunapprovedcount.setTypeface(tf);
        pendingunapprovedcount=(TextView)rootView.findViewById(R.id.pendingunapprovedcount);
        pendingunapprovedcount.setTypeface(tf);
        visitedunapprovedcount=(TextView)rootView.findViewById(R.id.visitedunapprovedcount);
        visitedunapprovedcount.setTypeface(tf);


        pendinsdsgpob=(TextView)rootView.findViewById(R.id.pendinsdsgpob);
        pendinsdsgpob.setTypeface(tf);
        appsfrovedpob=(TextView)rootView.findViewById(R.id.appsfrovedpob);
        appsfrovedpob.setTypeface(tf);
        xcx=(TextView)rootView.findViewById(R.id.xcx);
        xcx.setTypeface(tf);


        totalheading = (TextView) rootView.findViewById(R.id.totalheading);
        totalheading.setTypeface(tf);
        totaldoctor = (TextView) rootView.findViewById(R.id.doctorheading);
        totaldoctor.setTypeface(tf);
        totalcount = (TextView) rootView.findViewById(R.id.totalcount);
        totalcount.setTypeface(tf);
        doctorcount = (TextView) rootView.findViewById(R.id.doctorcount);
        doctorcount.setTypeface(tf);

        setbackk = (LinearLayout) rootView.findViewById(R.id.setbackk);

        overallreport = (TextView) rootView.findViewById(R.id.overallreport);
        overallreport.setTypeface(tf);
        approveddocheading = (TextView) rootView.findViewById(R.id.approveddoctor);
        approveddocheading.setTypeface(tf);
        appcount = (TextView) rootView.findViewById(R.id.appdoctorcount);
        appcount.setTypeface(tf);
        unappcount = (TextView) rootView.findViewById(R.id.unappdoctorcount);
        unappcount.setTypeface(tf);

        chemistheading = (TextView) rootView.findViewById(R.id.chemistheading);
        chemistheading.setTypeface(tf);
        totalheadingch = (TextView) rootView.findViewById(R.id.totalheadingch);
        totalheadingch.setTypeface(tf);
        pendingheadingch = (TextView) rootView.findViewById(R.id.pendingheadingch);
        pendingheadingch.setTypeface(tf);
        visitedheadingch = (TextView) rootView.findViewById(R.id.visitedheadingch);
        visitedheadingch.setTypeface(tf);
        unapproveddocheading = (TextView) rootView.findViewById(R.id.unapproveddoctor);
        unapproveddocheading.setTypeface(tf);
        visitedheading = (TextView) rootView.findViewById(R.id.visitedheading);
        visitedheading.setTypeface(tf);
        pendingheading = (TextView) rootView.findViewById(R.id.pendingheading);
        pendingheading.setTypeface(tf);
        visitedcount = (TextView) rootView.findViewById(R.id.visitedcount);
        visitedcount.setTypeface(tf);
        pendingcount = (TextView) rootView.findViewById(R.id.pendingcount);
        pendingcount.setTypeface(tf);
        totalcountch = (TextView) rootView.findViewById(R.id.totalcountch);
        totalcountch.setTypeface(tf);
        pendingcountch = (TextView) rootView.findViewById(R.id.pendingcountch);
        pendingcountch.setTypeface(tf);
        visitedcountch = (TextView) rootView.findViewById(R.id.visitedcountch);
        visitedcountch.setTypeface(tf);

        todays = (TextView) rootView.findViewById(R.id.todays);
        todays.setTypeface(tf);


        pobbookingheading = (TextView) rootView.findViewById(R.id.pobbookingheading);
        pobbookingheading.setTypeface(tf);
        pendingpob = (TextView) rootView.findViewById(R.id.pendingpob);
        pendingpob.setTypeface(tf);
        approvedpob = (TextView) rootView.findViewById(R.id.approvedpob);
        approvedpob.setTypeface(tf);

        deliveredpob = (TextView) rootView.findViewById(R.id.deliveredpob);
        deliveredpob.setTypeface(tf);
        pendingpobcount = (TextView) rootView.findViewById(R.id.pendingpobcount);
        pendingpobcount.setTypeface(tf);
        approvedpobcount = (TextView) rootView.findViewById(R.id.approvedpobcount);
        approvedpobcount.setTypeface(tf);
        deliveredpobcount = (TextView) rootView.findViewById(R.id.deliveredpobcount);
        deliveredpobcount.setTypeface(tf);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);

        // Pull-to-refresh hides its own indicator at once and reruns only the counts fetch, whose
        // modal spinner then shows progress; the device check is not repeated.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(false);
                        new viewhomeworkretrieve().execute("");
                    }
                }
        );
        // Only the refresh indicator colour is set; it is hidden as soon as a refresh starts.
        swipeRefreshLayout.setColorSchemeColors(Color.GREEN);



        totalchemistheading=(TextView)rootView.findViewById(R.id.totalchemistheading);
        totalchemistheading.setTypeface(tf);

        totalapproveddoctor=(TextView)rootView.findViewById(R.id.totalapproveddoctor);
        totalapproveddoctor.setTypeface(tf);

        totaldoctorheading=(TextView)rootView.findViewById(R.id.totaldoctorheading);
        totaldoctorheading.setTypeface(tf);

        totalunapproveddoctor=(TextView)rootView.findViewById(R.id.totalunapproveddoctor);
        totalunapproveddoctor.setTypeface(tf);

        totalappdoctorcount=(TextView)rootView.findViewById(R.id.totalappdoctorcount);
        totalappdoctorcount.setTypeface(tf);

        totaldoctorcount=(TextView)rootView.findViewById(R.id.totaldoctorcount);
        totaldoctorcount.setTypeface(tf);

        totalunappdoctorcount=(TextView)rootView.findViewById(R.id.totalunappdoctorcount);
        totalunappdoctorcount.setTypeface(tf);


        totalfav=(TextView)rootView.findViewById(R.id.totalfav);
        totalfav.setTypeface(tf);

        favnotmet=(TextView)rootView.findViewById(R.id.favnotmet);
        favnotmet.setTypeface(tf);
        favmet=(TextView)rootView.findViewById(R.id.favmet);
        favmet.setTypeface(tf);


        // Each favourite label stores a flag before opening its screen; commit() writes
        // synchronously, so the value is on disk before startActivity runs.
        totalfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("fav", Context.MODE_PRIVATE).edit();
                editor.putString("fav2", "1");
                editor.commit();
                Intent useraccount = new Intent(getActivity(),  doctorwisereportds.class);
                startActivity(useraccount);

            }});
        // The met and not-met labels open the same favclickfromdashb screen and differ only in the
        // favstatus/status value they store: "1" for favmet, "0" for favnotmet.
        favmet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("favstatus", Context.MODE_PRIVATE).edit();
                editor.putString("status", "1");
                editor.commit();
                Intent useraccount = new Intent(getActivity(),  favclickfromdashb.class);
                startActivity(useraccount);

            }});
        favnotmet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("favstatus", Context.MODE_PRIVATE).edit();
                editor.putString("status", "0");
                editor.commit();
                Intent useraccount = new Intent(getActivity(),  favclickfromdashb.class);
                startActivity(useraccount);

            }});



        // Both fetches start together on every view creation; separate dialog fields let each
        // dismiss its own spinner.
        new viewhomeworkretrieve().execute("");
        new viewhomeworkretrieverepname().execute("");
        return rootView;

    }


    /**
     * Handlers are attached again on each resume; setOnClickListener replaces the earlier
     * listener, so repeats do not stack. The three unapproved-count handlers are attached later,
     * in viewhomeworkretrieve.ShowAllContent.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Tapping the approved-doctor count sends today's attended visits before showing the
        // doctor list. The helper and database are opened before the connectivity check, which is
        // why the offline branch closes the database too.
        appcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Cleared first so rows from an earlier tap are not sent again with this batch.
              dridd="";
                jointworkby="";
                feedback="";
                latyu="";
                longiyu="";
                mHelper = new doctorlistforofflinework(getActivity());

                dataBase=mHelper.getWritableDatabase();
                isInternetPresent = isConnectingToInternet();

                // This handler already runs on the UI thread, and runOnUiThread runs the Runnable
                // at once in that case, so the query and dialog happen within this tap.
                if (isInternetPresent) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Formatted yyyy-MM-dd with the device's default time zone; rows match
                            // only where drscheduleddate holds exactly this string.
                            String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                            String y1=currentDateString;
                            String status="1";
                            // Selects rows scheduled today whose drattendancestatus is "1"; both
                            // values are written into the SQL text as quoted literals.
                            Cursor cursor=dataBase.rawQuery("SELECT * FROM offlinedrlisttab1234567892s WHERE drscheduleddate='"+y1+"' AND drattendancestatus='"
                                    +status+"'",null);
                            // On an empty result moveToFirst returns false, the loop is skipped
                            // and all five lists stay empty.
                            if(cursor.moveToFirst())
                            {  do
                            {String info=cursor.getString(cursor.getColumnIndex("drid"));
                                String drid= info;
                                String drname=cursor.getString(cursor.getColumnIndex("drname"));
                                String drlat=cursor.getString(cursor.getColumnIndex("drlat"));
                                String drlong=cursor.getString(cursor.getColumnIndex("drlong"));
                                String drspec=cursor.getString(cursor.getColumnIndex("drspecialist"));
                                String draddress=cursor.getString(cursor.getColumnIndex("draddress"));
                                String drremarks=cursor.getString(cursor.getColumnIndex("drfeedback"));
                                String drattstatus=cursor.getString(cursor.getColumnIndex("drattendancestatus"));
                                String jointid=cursor.getString(cursor.getColumnIndex("drjointid"));
                                // Each row adds one entry and a comma to every list, so rows with
                                // drid 11 and 12 give dridd "11,12,". Null columns are joined as
                                // the text "null".
                                dridd+=drid+",";
                                jointworkby+=jointid+",";
                                // Commas inside a remark become spaces so they cannot split the
                                // list: "not in, later" becomes "not in  later". String.valueOf
                                // turns a null remark into "null".
                                feedback+=String.valueOf(drremarks).replace(",", " ")+",";
                                latyu+=drlat+",";
                                longiyu+=drlong+",";

                            }
                            while (cursor.moveToNext());}
                            // Cursor and database are closed before the dialog, so insertrep works
                            // only from the strings built above.
                            cursor.close();
                            dataBase.close();
                            // A comma is present only if at least one row was read, so this
                            // separates "visits to send" from "nothing today".
                            if(dridd.contains(","))
                            {

                                // Drops the trailing comma: "11,12," becomes "11,12". Only these
                                // three lists are trimmed here.
                                dridd=dridd.substring(0,dridd.length()-1);
                                jointworkby=jointworkby.substring(0,jointworkby.length()-1);
                                feedback=feedback.substring(0,feedback.length()-1);
                                // The confirmation dialog ignores back presses and outside
                                // touches, so the user must pick Yes or No.
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                                wmlp.windowAnimations = R.style.DialogAnimation;
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.warningnotification);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                TextView tv2 = (TextView)dialog.findViewById(R.id.heading);
                                tv2.setTypeface(tf);

                                TextView tvv2 = (TextView)dialog.findViewById(R.id.title);
                                tv2.setTypeface(tf);
                                tv2.setText("CONFIRMATION");
                                tvv2.setTypeface(tf);


                                Button click = (Button) dialog.findViewById(R.id.ok);
                                click.setTypeface(tf);
                                Button disclick = (Button) dialog.findViewById(R.id.close);


                                disclick.setTypeface(tf);
                                disclick.setText("No");
                                click.setText("Yes");

                                disclick.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // No just closes the dialog; the lists keep their values
                                        // until the next tap resets them.
                                        dialog.dismiss();
                                    }
                                });

                                click.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                        // Yes starts the upload, which reads dridd and the other
                                        // lists when Volley builds the request body.
                                        new insertrep().execute("");
                                    }
                                });

                                dialog.show();


                            }
                            else
                            {
                                // With no attended rows today the list opens straight away and
                                // nothing is sent.
                                Intent e = new Intent(getActivity(), managerappdoctorlistt.class);
                                startActivity(e);
                            }

                        }
                    });
                }else
                {
                    // no network: warn and open the wireless settings
                    dataBase.close();

                    // The warning is a custom toast inflated from fillallfield, the pattern used
                    // for every message in this class; the wireless settings screen opens right
                    // after it.
                    Context context = getActivity().getApplicationContext();
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.fillallfield,null);
                    TextView textView = (TextView)layout.findViewById(R.id.textView1);
                    textView.setText("Turn your internet on...");
                    textView.setTypeface(tf);
                    textView.setTextSize(16);
                    textView.setTextColor(Color.WHITE);
                    final Toast toast = new Toast(context);
                    toast.setView(layout);
                    toast.setGravity(Gravity.BOTTOM,0,0);
                    toast.setDuration(1000);
                    toast.show();
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }});


        // Opens the unapproved doctor list directly, with no network or local database check.
        unappcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent e =new Intent(getActivity(),unapproveddoctorlistshow.class);
                startActivity(e);

            }});
        // The three doctor-count handlers are identical. When getIds returns 0, the offline doctor
        // database is deleted and viewhomeworkretrievefg reloads from the server, opening
        // viewschedulle itself only if it received rows. Otherwise today's date is stored as
        // callplannerdate/date and viewschedulle opens at once.
        totalcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mHelper2 = new managersynclocalsqlite(getActivity());
                sqlitecount =mHelper2.getIds();
                if(sqlitecount==0) {

                    // Deletes the database file named by doctorlistforofflinework.DATABASE_NAME
                    // before the reload, so no rows from an earlier sync remain in it.
                    getActivity().deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
                    new viewhomeworkretrievefg().execute("");
                }
                else
                {
                    String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                    String newco = currentDateString;

                    // The planner date is written before the planner opens; commit() makes it
                    // visible to the new screen as it starts.
                    SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE).edit();
                    editor.putString("date", "" + newco);
                    editor.commit();

                    Intent useraccount = new Intent(getActivity(), viewschedulle.class);
                    startActivity(useraccount);
                }

            }
        });
        // Same flow as the total doctor count above.
        pendingcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mHelper2 = new managersynclocalsqlite(getActivity());
                sqlitecount =mHelper2.getIds();
                if(sqlitecount==0) {

                    getActivity().deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
                    new viewhomeworkretrievefg().execute("");
                }
                else
                {
                    String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                    String newco = currentDateString;

                    SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE).edit();
                    editor.putString("date", "" + newco);
                    editor.commit();

                    Intent useraccount = new Intent(getActivity(), viewschedulle.class);
                    startActivity(useraccount);
                }

            }
        });
        // Same flow as the total doctor count above.
        visitedcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mHelper2 = new managersynclocalsqlite(getActivity());
                sqlitecount =mHelper2.getIds();
                if(sqlitecount==0) {

                    getActivity().deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
                    new viewhomeworkretrievefg().execute("");
                }
                else
                {
                    String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                    String newco = currentDateString;

                    SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE).edit();
                    editor.putString("date", "" + newco);
                    editor.commit();

                    Intent useraccount = new Intent(getActivity(), viewschedulle.class);
                    startActivity(useraccount);
                }

            }
        });

        // Chemist counts skip any local check: they store today's date as callplannerdate/date and
        // open viewchemistschedule, and the three handlers are identical.
        totalcountch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                String newco = currentDateString;

                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE).edit();
                editor.putString("date", "" + newco);
                editor.commit();

                Intent useraccount = new Intent(getActivity(),  viewchemistschedule.class);
                startActivity(useraccount);

            }
        });
        pendingcountch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                String newco = currentDateString;

                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE).edit();
                editor.putString("date", "" + newco);
                editor.commit();

                Intent useraccount = new Intent(getActivity(),  viewchemistschedule.class);
                startActivity(useraccount);

            }
        });
        visitedcountch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                String newco = currentDateString;

                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE).edit();
                editor.putString("date", "" + newco);
                editor.commit();

                Intent useraccount = new Intent(getActivity(),  viewchemistschedule.class);
                startActivity(useraccount);

            }
        });


        // This label shows chemstlisttotal (see ShowAllContent) and opens listofchemistforrep.
        totalappdoctorcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent e = new Intent(getActivity(), listofchemistforrep.class);
                startActivity(e);
            }
        });



        // The three order-count labels each open their own screen, with no stored flag.
        pendingpobcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent useraccount = new Intent(getActivity(),  pobforapproval.class);
                startActivity(useraccount);


            }
        });
        approvedpobcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent e = new Intent(getActivity(), pobapprovedvieww.class);
                startActivity(e);
            }
        });
        //delivered

        deliveredpobcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the delivered-orders screen for the count shown from the deliveredpob key.
                Intent e = new Intent(getActivity(), pobdelieveryfromdashbaord.class);
                startActivity(e);
            }
        });


    }

    /**
     * Checks the device number the server holds for the logged-in rep against the one stored at
     * login, and shows a forced logout dialog on a mismatch.
     */
    class viewhomeworkretrieverepname extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            //start the progress dialog
            mProgressDialog1 = new ProgressDialog(getActivity());
            // The spinner cannot be cancelled; only the listeners below dismiss it.
            mProgressDialog1.setMessage("Please wait.....");
            mProgressDialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog1.setCancelable(false);

            mProgressDialog1.show();
        }

        @Override
        protected String doInBackground(String... aurl) {

            SharedPreferences mobsharepref = getActivity().getSharedPreferences("loginstatus", Context.MODE_PRIVATE);
            String moblogstatus = mobsharepref.getString("moblogstatus", "0");

            // The rep id defaults to "0" when no login id is stored, and is appended to the URL
            // without encoding.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("logcheck", Context.MODE_PRIVATE); // 0 - for private mode
            String id = sharedPreferences.getString("id", "0");


            String online = mystring+"enterscreenavigation.php?rep_id=" + id ;


            try {

                // A JsonArrayRequest built with only a URL and listeners is a GET. doInBackground
                // returns as soon as it is queued; the listeners run later.
                JsonArrayRequest studentreq = new JsonArrayRequest(online,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    jsonResponse = "";
                                    // Each element overwrites repmobno, so the last one wins. An
                                    // empty array leaves it unchanged, so on a first load it stays
                                    // null and ShowAllContent treats the device as mismatched.
                                    totallength2 = response.length();
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject person = (JSONObject) response
                                                .get(i);

                                        repmobno= person.getString("rep_imeino");
                                        // Dismissed per element; ShowAllContent dismisses again,
                                        // which covers the empty array case.
                                        mProgressDialog1.dismiss();

                                    }
                                    ShowAllContent();
                                } catch (JSONException e) {
                                    // A missing rep_imeino key lands here: a toast appears and no
                                    // comparison is made, so the user stays logged in.
                                    Context context = getActivity().getApplicationContext();
                                    LayoutInflater inflater = getActivity().getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.fillallfield,null);
                                    TextView textView = (TextView)layout.findViewById(R.id.textView1);
                                    textView.setText("Problem with internet...");
                                    textView.setTypeface(tf);
                                    textView.setTextColor(Color.WHITE);
                                    final Toast toast = new Toast(context);
                                    toast.setView(layout);
                                    toast.setGravity(Gravity.BOTTOM,0,0);
                                    toast.setDuration(1000);
                                    toast.show();
                                    mProgressDialog1.dismiss();

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error only a toast appears; no comparison is made.
                        Context context = getActivity().getApplicationContext();
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View layout = inflater.inflate(R.layout.fillallfield,null);
                        TextView textView = (TextView)layout.findViewById(R.id.textView1);
                        textView.setText("Problem with internet...");
                        textView.setTypeface(tf);
                        textView.setTextColor(Color.WHITE);
                        final Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.BOTTOM,0,0);
                        toast.setDuration(1000);
                        toast.show();
                        mProgressDialog1.dismiss();

                    }
                });
                AppController.getInstance().addToRequestQueue(studentreq);
            } catch (Exception e) {
                // Only exceptions thrown while building or queuing the request reach this;
                // failures of the request itself go to the error listener.
                System.out.println("Exception : " + e.getMessage());
            }
            // The result is not used; the listeners signal completion.
            return null;
        }

        private void ShowAllContent() {

            mProgressDialog1.dismiss();
            SharedPreferences mobsharepref = getActivity().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
            // getString falls back to "0" when the key is absent, and a null repmobno makes equals
            // return false rather than throw.
            String moblogstatus = mobsharepref.getString("imei", "0");

            // The device number the server holds for this rep is compared with the device id the
            // login stored as logcheck/imei, which defaults to "0". On a match nothing is shown.
            // On a mismatch the user is forced to log out.
            if (moblogstatus.equals(repmobno)) {


                mProgressDialog1.dismiss();

            }
            else
            {

                // The logout dialog ignores back presses and outside touches, and its CLOSE button
                // is hidden below, so LOGOUT is the only way out of it.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.confirmationbox);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                TextView tv2 = (TextView)dialog.findViewById(R.id.heading);
                tv2.setTypeface(tf);

                TextView tvv2 = (TextView)dialog.findViewById(R.id.title);
                tv2.setTypeface(tf);
                tv2.setText("LOGOUT APPLICATION");
                tvv2.setText("PLEASE LOGOUT YOUR APP");
                tvv2.setTypeface(tf);


                Button click = (Button) dialog.findViewById(R.id.ok);
                click.setTypeface(tf);
                Button disclick = (Button) dialog.findViewById(R.id.close);


                disclick.setTypeface(tf);
                disclick.setText("CLOSE");
                disclick.setVisibility(View.GONE);
                click.setText("LOGOUT");

                disclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logout clears every key in the loginstatus preferences, finishes the
                        // host activity, then ends the whole process with System.exit(0), so any
                        // queued requests are dropped.
                        SharedPreferences prefs = getActivity().getSharedPreferences("loginstatus", Context.MODE_PRIVATE);
                        prefs.edit().clear().commit();
                        getActivity().finish();
                        System.exit(0);

                    }
                });

                dialog.show();

            }

        }
    }

    /**
     * Downloads a list into managersynclitetable and then opens the call planner; only the
     * doctor-count taps start it, when getIds returns 0.
     */
    class viewhomeworkretrievefg extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            //start the progress dialog
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);

            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {


            // No query parameters are sent; the request carries no rep id.
            String online = mystring+"displayoverallheads.php";

            try {

                JsonArrayRequest studentreq = new JsonArrayRequest(online,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    jsonResponse = "";
                                    // Kept so that after the loop an empty array can be told apart
                                    // from a filled one.
                                    totallength = response.length();
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject person = (JSONObject) response
                                                .get(i);


                                        // Each element becomes one row: managername from rep_name
                                        // and managerid from id.
                                        mHelper2 = new managersynclocalsqlite(getActivity());

                                        dataBase2=mHelper2.getWritableDatabase();
                                        ContentValues cn = new ContentValues();

                                        cn.put("managername",     person.getString("rep_name"));
                                        cn.put("managerid",     person.getString("id"));


                                        // insert reports failure by returning -1 rather than
                                        // throwing; the loop goes on either way.
                                        dataBase2.insert("managersynclitetable", null, cn);
                                        dataBase2.close();

                                    }
                                    // Only a non-empty array opens the planner; with zero rows the
                                    // spinner closes and the user stays on the dashboard.
                                    if(totallength!=0)
                                    { ShowAllContent();}
                                    else
                                    { mProgressDialog.dismiss();}
                                } catch (JSONException e) {
                                    // A missing key stops the loop here; rows inserted before it
                                    // stay in the table.
                                    Context context = getActivity().getApplicationContext();
                                    LayoutInflater inflater = getActivity().getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.fillallfield,null);
                                    TextView textView = (TextView)layout.findViewById(R.id.textView1);
                                    textView.setText("Problem with internet...");
                                    textView.setTypeface(tf);

                                    textView.setTextColor(Color.WHITE);
                                    final Toast toast = new Toast(context);
                                    toast.setView(layout);
                                    toast.setGravity(Gravity.BOTTOM,0,0);
                                    toast.setDuration(1000);
                                    toast.show();
                                    mProgressDialog.dismiss();

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error nothing is inserted and the planner does not open.
                        Context context = getActivity().getApplicationContext();
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View layout = inflater.inflate(R.layout.fillallfield,null);
                        TextView textView = (TextView)layout.findViewById(R.id.textView1);
                        textView.setText("Problem with internet...");
                        textView.setTypeface(tf);
                        textView.setTextColor(Color.WHITE);
                        final Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.BOTTOM,0,0);
                        toast.setDuration(1000);
                        toast.show();
                        mProgressDialog.dismiss();

                    }
                });
                AppController.getInstance().addToRequestQueue(studentreq);
            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            return null;
        }



        /**
         * Stores today's date and opens viewschedulle, the same steps a doctor-count tap takes
         * when getIds is not zero.
         */
        private void ShowAllContent() {

            mProgressDialog.dismiss();

            String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            String newco = currentDateString;

            SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE).edit();
            editor.putString("date", "" + newco);
            editor.commit();

            Intent useraccount = new Intent(getActivity(), viewschedulle.class);
            startActivity(useraccount);

        }

    }

    /**
     * Sends the lists built by the appcount tap as one form POST and, on a successful reply,
     * confirms and opens the approved doctor list.
     */
    class insertrep extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            //start the progress dialog
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // update only queues the request; the spinner stays until a listener dismisses it.
            update();
            return null;
        }



        private void update() {

            StringRequest serverRequest = new StringRequest(Request.Method.POST, mystring+"offlinestoringfordoctorvisit.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    // The reply body is not inspected: any response Volley delivers as a success
                    // counts as a stored visit.
                    ShowAllContent();

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {


                    // On failure the lists keep their values; another appcount tap rebuilds them
                    // from the database before sending.
                    Context context = getActivity().getApplicationContext();
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.fillallfield,null);
                    TextView textView = (TextView)layout.findViewById(R.id.textView1);
                    textView.setText("Problem with internet...");
                    textView.setTypeface(tf);
                    textView.setTextColor(Color.WHITE);
                    final Toast toast = new Toast(context);
                    toast.setView(layout);
                    toast.setGravity(Gravity.BOTTOM,0,0);
                    toast.setDuration(1000);
                    toast.show();
                    mProgressDialog.dismiss();

                }
            }

            ) {
                // Volley calls getParams when it builds the body, after queuing, so the lists are
                // read as they are at send time.
                @Override
                protected Map<String, String> getParams() {

                    Context applicationContext = getActivity().getApplicationContext();
                    // Rep id from logcheck/id, "0" when absent.
                    SharedPreferences isloginpreff = applicationContext.getSharedPreferences("logcheck", Context.MODE_PRIVATE); // 0 - for private mode
                    String id = isloginpreff.getString("id", "0");


                    Map<String, String> params = new HashMap<String, String>();

                    // For rows 11 and 12, wp_dc_id is "11,12"; jointworkby and drunavailable hold
                    // one entry per doctor in the same order, so position ties them together.
                    params.put("wp_rep_id",  id);
                    params.put("wp_dc_id",  dridd);
                    params.put("jointworkby",  jointworkby);
                    params.put("drunavailable",  feedback);

                    params.put("latitude",  latyu);
                    params.put("longitude",  longiyu);


                    return params;

                }

            };
            AppController.getInstance().addToRequestQueue(serverRequest);

        }

        private void ShowAllContent() {

            // Runs only from the success listener, after the POST has been accepted.
            mProgressDialog.dismiss();
            Context context = getActivity().getApplicationContext();
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.fillallfield,null);
            TextView textView = (TextView)layout.findViewById(R.id.textView1);
            textView.setText("Doctor visited successfully...");
            textView.setTypeface(tf);
            textView.setTextColor(Color.WHITE);
            final Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM,0,0);
            toast.setDuration(1000);
            toast.show();

            // Sets docappo/docappoid to "1" before the doctor list opens; commit() writes it
            // synchronously.
            SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("docappo", Context.MODE_PRIVATE).edit();
            editor.putString("docappoid", "1");
            editor.commit();


            Intent e = new Intent(getActivity(), managerappdoctorlistt.class);
            startActivity(e);

        }


    }

    /**
     * Returns true as soon as any network listed by ConnectivityManager is in the CONNECTED state;
     * no service or a null list gives false. It checks link state, not whether the server can be
     * reached.
     */
    public boolean isConnectingToInternet(){

        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Fetches every dashboard count in one GET and renders it; started from onCreateView and from
     * pull-to-refresh.
     */
    class viewhomeworkretrieve extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            //start the progress dialog
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);

            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {


            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE); // 0 - for private mode
            String id = sharedPreferences.getString("id", "0");
            // The app's versionCode is sent as oldversion; if the lookup throws, 0 is sent.
            int oldversion = 0;
            try {
                oldversion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The id and version are appended to the URL without encoding.
            String online = mystring+"unapprovedfavouritedashboard.php?wp_rep_id=" + id + "&oldversion=" + oldversion;


            try {

                JsonArrayRequest studentreq = new JsonArrayRequest(online,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {

                                try {

                                    jsonResponse = "";
                                    // Every key below is required: getString throws JSONException
                                    // at the first missing one, which ends the loop before
                                    // ShowAllContent, so nothing is shown, though fields set
                                    // earlier in that pass keep their new values.
                                    totallength1 = response.length();
                                    for (int i = 0; i < response.length(); i++) {

                                        JSONObject person = (JSONObject) response
                                                .get(i);

                                        // With several elements each one overwrites the same
                                        // fields, so the last element's values are shown. An empty
                                        // array skips the loop, and ShowAllContent shows the
                                        // values from the previous load or the starting values.
                                        total = person.getString("Total");
                                        visited = person.getString("Visited");
                                        pending = person.getString("Pending");

                                        totalch = person.getString("Totalchemist");
                                        visitedch = person.getString("Visitedch");
                                        pendingch = person.getString("Pendingch");


                                        tunapprovedtotal= person.getString("unapprovednewtotal");
                                        tunapprovedvisited= person.getString("unapprovednewvisited");
                                        tunapprovedpending= person.getString("unapprovednewpending");



                                        doctorvisit = person.getString("Doctor");
                                        appcountinstring = person.getString("approveddoctor");
                                        unappcountinstring = person.getString("unapproveddoctor");

                                        pendingpo = person.getString("PENDINGPOB");
                                        deliveredpo = person.getString("deliveredpob");
                                        approvedpo = person.getString("APPROVEDPOB");
                                        expensesescheck = person.getString("expensesswe");
                                        chemstlisttotal = person.getString("totalchemistrep");
                                        chemistlistupdated = person.getString("updatechemistrep");
                                        chemistlistunapproved = person.getString("unapprovedchemistrep");
                                        storingcurrentdate=person.getString("cudate");

                                        tfav=   person.getString("favdoc");
                                        ntfav=   person.getString("favdocpending");
                                        mtfav=  person.getString("favdocvisit");
                                        // Dismissed per element; ShowAllContent dismisses again
                                        // for the empty array case.
                                        mProgressDialog.dismiss();
                                    }
                                    ShowAllContent();
                                } catch (JSONException e) {
                                    Context context = getActivity().getApplicationContext();
                                    LayoutInflater inflater = getActivity().getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.fillallfield,null);
                                    TextView textView = (TextView)layout.findViewById(R.id.textView1);
                                    textView.setText("Problem with internet...");
                                    textView.setTypeface(tf);
                                    textView.setTextColor(Color.WHITE);
                                    final Toast toast = new Toast(context);
                                    toast.setView(layout);
                                    toast.setGravity(Gravity.BOTTOM,0,0);
                                    toast.setDuration(1000);
                                    toast.show();
                                    mProgressDialog.dismiss();

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // On a network or HTTP error the labels keep their previous values and
                        // only this toast appears.
                        Context context = getActivity().getApplicationContext();
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View layout = inflater.inflate(R.layout.fillallfield, null);
                        TextView textView = (TextView) layout.findViewById(R.id.textView1);
                        textView.setText("No data available...");
                        textView.setTypeface(tf);
                        textView.setTextColor(Color.WHITE);
                        final Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                        mProgressDialog.dismiss();


                    }
                });
                AppController.getInstance().addToRequestQueue(studentreq);
            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            return null;
        }

        private void ShowAllContent() {

            mProgressDialog.dismiss();
            // Values are written straight as strings, with no number parsing, so the labels show
            // exactly what the server sent.
            totalcount.setText(total);
            doctorcount.setText(doctorvisit);
            visitedcount.setText(visited);
            pendingcount.setText(pending);

            pendingpobcount.setText(pendingpo);
            approvedpobcount.setText(approvedpo);
            deliveredpobcount.setText(deliveredpo);
////////unapproved//////////

            totalunapprovedcount.setText(tunapprovedtotal);
            pendingunapprovedcount.setText(tunapprovedpending);
            visitedunapprovedcount.setText(tunapprovedvisited);

            // The three labels named for doctors show the chemist list counts: total, updated and
            // unapproved.
            totalappdoctorcount.setText(chemstlisttotal);
            totaldoctorcount.setText(chemistlistupdated);
            totalunappdoctorcount.setText(chemistlistunapproved);
            totalfav.setText(tfav);
            favnotmet.setText(ntfav);
            favmet.setText(mtfav);


            // Until the first successful load these three labels have no tap handler. From then on
            // all three open viewunapproveddrschedule, and each refresh replaces the listeners.
            totalunapprovedcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent e = new Intent(getActivity(), viewunapproveddrschedule.class);
                    startActivity(e);
                }
            });
            pendingunapprovedcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent e = new Intent(getActivity(), viewunapproveddrschedule.class);
                    startActivity(e);
                }
            });
            visitedunapprovedcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent e = new Intent(getActivity(), viewunapproveddrschedule.class);
                    startActivity(e);
                }
            });





            // Stores the server date as storecurdate/currentdatefromserver, even when it is empty.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("storecurdate", Context.MODE_PRIVATE).edit();
            editor.putString("currentdatefromserver", storingcurrentdate);
            editor.commit();

            // Alpha from 0 to 1 over 50 ms after a 20 ms offset, reversing forever, makes a label
            // blink. One Animation instance is shared by up to three labels.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(50); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);

            // Blinks only when the text is not exactly "0": "3" blinks, "0" does not, and "00"
            // would blink.
            if(pending.equals("0")) {}
            else
            {pendingcount.startAnimation(anim);}

            // Pending orders blink by the same rule.
            if(pendingpo.equals("0")) {}
            else
            {pendingpobcount.startAnimation(anim);}



            appcount.setText(appcountinstring);
            unappcount.setText(unappcountinstring);
            totalcountch.setText(totalch);
            pendingcountch.setText(pendingch);

            // Pending chemists blink by the same rule.
            if(pendingch.equals("0")) {}
            else
            {pendingcountch.startAnimation(anim);}


            visitedcountch.setText(visitedch);


            // Device date in the same yyyy-MM-dd form, so a plain string comparison with cudate is
            // enough.
            String currentDateString4 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            String storedate=storingcurrentdate;
            String currentdate=currentDateString4;

            // If the server date differs from the device date, a dialog that ignores back presses
            // and outside touches appears. Both of its buttons finish the host activity, so the
            // dashboard cannot be used while the dates differ. An empty cudate also counts as a
            // difference.
            if(!storedate.equals(currentdate))
            {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.changedatefo);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                TextView tv2 = (TextView)dialog.findViewById(R.id.heading);
                tv2.setTypeface(tf);

                TextView tvv2 = (TextView)dialog.findViewById(R.id.title);
                tv2.setTypeface(tf);
                tvv2.setTypeface(tf);


                Button click = (Button) dialog.findViewById(R.id.ok);
                click.setTypeface(tf);
                Button disclick = (Button) dialog.findViewById(R.id.close);


                disclick.setTypeface(tf);

                // Both buttons close the dialog and finish the host activity; neither one changes
                // the date.
                disclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getActivity().finish();

                    }
                });

                click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });

                dialog.show();

            }

        }
    }

}
