/*
 * Runs a full-screen splash screen that decides whether the app opens in online or offline mode.
 * On create it turns the screen on with a wake lock and styles the views with an asset font. When
 * a network is connected it checks Google Play services and the location providers, reads stored
 * weekday names from a local table, and sends the device ID to a server script through the shared
 * Volley queue. Each field of the JSON reply is copied into its own SharedPreferences file, the
 * entry views appear, and today's offline visits can then be posted by the nested AsyncTask, which
 * deletes the offline database on success and opens the navigation screen. Without a network, a
 * dialog offers offline work or closing, and the wake lock is released in onDestroy.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the animation listener so the slide-up animation can report to this activity, and the
 * Google API and location listener interfaces so the activity can be passed to
 * buildGoogleApiClient; every one of these callbacks has an empty body here.
 */
public class splashscreenforparents extends Activity implements Animation.AnimationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Slide-up animation loaded in onCreate; the response handler starts the same instance on
     * poweredby and norretia_2.
     */
    Animation animSideDown;

    private Thread mSplashThread;
    /**
     * All bound in onCreate after setContentView and given the shared asset typeface; xylo is
     * bound to the schoolname11 view.
     */
    TextView content, norretia_2, poweredby, schoolname,schoolname1,xylo;
    /**
     * Built once from fontPath in onCreate and reused for the activity's views, every dialog and
     * every inflated toast, so it must be set before any of them is built.
     */
    Typeface tf;
    /******
     * Internet connection
     *********/
    Boolean isInternetPresent = false;
    /***********/
    MyLocation appLocationService;
    /**
     * Created in insertrep.onPreExecute and dismissed either in ShowAllContent or in the upload's
     * error listener; it stays null until the first upload starts.
     */
    ProgressDialog mProgressDialog;
    /**
     * Path relative to the assets folder; Typeface.createFromAsset throws when the file is
     * missing, which would abort onCreate before any view is set up.
     */
    String fontPath = "fonts/Smoolthan Bold.otf";
    /**
     * Url variable fro remote database
     */
    String check = "0", urlJsonArry1;
    /**
     * Number of objects in the latest server reply; a value of 0 after the parse loop leads to the
     * ACCESS DENIED dialog.
     */
    int totallength1 = 0;
    String jsonResponse;
    /**
     * Set to 1 by checkPlayServices when Play services is unavailable but user-recoverable;
     * onCreate runs the location check and the server request only while it is still 0.
     */
    int jk = 0;
    /**
     * Base URL read from resources in onCreate; both server script names are appended to it
     * directly, so any separator must already be part of this string.
     */
    String mystring;

    /**
     * Writable database from autodays, opened only when the helper reports at least one profile,
     * and used for the weekday query.
     */
    private SQLiteDatabase dataBase;
    /**
     * Helper for the local weekday table; created in onCreate, and created again in the branch
     * that reads the table.
     */
    private autodays mHelper;
    /**
     * 1 when any stored day name equals today's weekday name, otherwise 0; computed in onCreate
     * before the server request is sent.
     */
    int succesdays = 0;
    /**
     * Acquired without a timeout in onCreate, so the release in onDestroy is what lets the screen
     * turn off again.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Releases the wake lock before the superclass teardown; the null check covers a destroy
     * before the lock was made, and isHeld avoids the exception PowerManager raises when a lock
     * that is not held is released.
     */
    @Override
    protected void onDestroy() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Builds the screen and starts the online or offline decision. requestWindowFeature must come
     * before setContentView or the platform throws, findViewById only works after setContentView,
     * and tf and mystring must exist before any dialog, toast or URL below uses them. Everything
     * after the network check either enqueues an asynchronous request or shows a dialog, so
     * onCreate returns before the server replies.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        /** Animation for the logo */
        animSideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        // The registered callbacks are empty, so the animation only changes how the views it runs
        // on appear.
        animSideDown.setAnimationListener(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the splash covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sets the enter and exit animations used for the transition into this activity.
        overridePendingTransition(R.anim.move_left_in_activity,
                R.anim.move_left_out_activity);
        setContentView(R.layout.splashsreeen);
        // Read before any branch below builds a request URL from it.
        mystring = getResources().getString(R.string.linkkk);
        /**************** This connects to the font style for the widgets over window ****************/
        tf = Typeface.createFromAsset(getAssets(), fontPath);

        /**************** Assigns the widget to local variables ****************/
        content = (TextView) findViewById(R.id.content);
        content.setTypeface(tf);
        schoolname1 = (TextView) findViewById(R.id.schoolname1);
        schoolname1.setTypeface(tf);
        xylo=(TextView)findViewById(R.id.schoolname11);
        xylo.setTypeface(tf);
        poweredby = (TextView) findViewById(R.id.poweredby);
        poweredby.setTypeface(tf);

        norretia_2 = (TextView) findViewById(R.id.norretia);
        norretia_2.setTypeface(tf);

        // acquire a wake lock that turns the screen on
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness and ACQUIRE_CAUSES_WAKEUP switches
        // it on at once when the lock is taken, so the splash is visible even if the device was
        // asleep; the string is only the lock's label.
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "TAG");
        wakeLock.acquire();


        // Online entry: opens NavigationActivity, starts updateplaceservice and finishes so the
        // splash is not left on the back stack.
        poweredby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openStartingPoint = new Intent(splashscreenforparents.this, NavigationActivity.class);
                startActivity(openStartingPoint);
                startService(new Intent(splashscreenforparents.this, updateplaceservice.class));
                finish();
            }
        });
        // Offline entry: opens offlinevisitpage and finishes this activity; unlike the online
        // entry, no service is started on this path.
        norretia_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openStartingPoint = new Intent(splashscreenforparents.this, offlinevisitpage.class);
                startActivity(openStartingPoint);
                finish();
            }
        });

        // Decides the whole branch below: any connected network leads to the online checks and
        // server request, none leads to the offline dialog at the end of onCreate.
        isInternetPresent = isConnectingToInternet();


        if (isInternetPresent) {
            buildGoogleApiClient();

            // checkPlayServices returns false, and may also set jk to 1 or finish the activity,
            // when Play services is unavailable; the location request is configured only when it
            // returns true.
            if (checkPlayServices()) {

                // Building the GoogleApi client

                buildGoogleApiClient();
                createLocationRequest();
            }
            // jk is still 0 unless checkPlayServices found a recoverable problem; in that case its
            // download dialog is showing and the location check and server request below are
            // skipped.
            if (jk == 0) {
                // Each provider check sits in its own try block, so a failure reading one still
                // lets the other be read; a check that throws counts as disabled.
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean gps_enabled = false;
                boolean network_enabled = false;

                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }
                try {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                }

                // Only when both GPS and network location are off does the user get the location
                // prompt.
                if (!gps_enabled && !network_enabled) {
                    // notify user

                    final Dialog viewdialog1 = new Dialog(splashscreenforparents.this);
                    // The title feature has to be removed before the dialog's setContentView, just
                    // as for the activity window.
                    viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    // A fully transparent window background, so only the confirmationbox layout's
                    // own background is drawn.
                    viewdialog1.getWindow().setBackgroundDrawable(
                            new ColorDrawable(0x00000000));
                    // confirmationbox supplies the heading, title, ok and close views; every
                    // dialog in this activity reuses it and relabels the two buttons.
                    viewdialog1.setContentView(R.layout.confirmationbox);
                    // Neither the back key nor a touch outside closes the dialog, so the user has
                    // to press a visible button.
                    viewdialog1.setCancelable(false);
                    viewdialog1.setCanceledOnTouchOutside(false);
                    TextView head11 = (TextView) viewdialog1.findViewById(R.id.heading);
                    head11.setTypeface(tf);
                    TextView con11 = (TextView) viewdialog1.findViewById(R.id.title);

                    head11.setTypeface(tf);
                    head11.setText("LOCATION SERVICE");
                    con11.setText("Please turn on your location service before entering to the app?");
                    con11.setTypeface(tf);
                    Button okButton = (Button) viewdialog1.findViewById(R.id.ok);
                    okButton.setTypeface(tf);
                    Button closeButton = (Button) viewdialog1.findViewById(R.id.close);
                    closeButton.setTypeface(tf);
                    closeButton.setText("OK");
                    okButton.setText("YES");
                    // With YES hidden, OK is the only action; it opens the system location
                    // settings as a new task and finishes this activity.
                    okButton.setVisibility(View.INVISIBLE);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog1.dismiss();

                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog1.dismiss();

                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            finish();
                        }
                    });
                    // show() does not block, so onCreate carries on with the weekday query and the
                    // server request while this dialog is open.
                    viewdialog1.show();

                }
                // The count from getProfilesCount decides whether the table is read at all; with a
                // count of 0 succesdays stays 0 and no database is opened.
                mHelper = new autodays(splashscreenforparents.this);
                int values = mHelper.getProfilesCount();
                String day;


                // EEEE gives the full weekday name in the device's default locale, such as Monday;
                // it is lower-cased before comparing, so a stored row must hold monday, in that
                // same language, to match.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "EEEE");
                Date date = new Date();
                day = simpleDateFormat.format(date);


                if (values == 0) {
                    succesdays = 0;
                } else {
                    // Reset before scanning, so only a match in the current rows can set it to 1.
                    succesdays = 0;
                    mHelper = new autodays(splashscreenforparents.this);
                    dataBase = mHelper
                            .getWritableDatabase();

                    // Walks every row of autodaysta and sets succesdays to 1 if any days value
                    // matches today; a match does not stop the loop, and duplicate matching rows
                    // change nothing further.
                    Cursor namescursorquery = dataBase
                            .rawQuery("SELECT * FROM autodaysta", null);
                    if (namescursorquery.moveToFirst()) {
                        do {
                            String names = namescursorquery
                                    .getString(namescursorquery
                                            .getColumnIndex("days"));

                            // The comparison is case-sensitive on the stored side, and a NULL days
                            // cell would leave names null, so equals would throw.
                            day = day.toLowerCase();
                            if (names.equals(day)) {
                                succesdays = 1;

                            }

                        } while (namescursorquery.moveToNext());
                    }


                }
                // getDeviceId needs the phone-state permission at run time; the value identifies
                // this device to the server and is also saved as imei in logcheck.
                TelephonyManager telephonyManager = ((TelephonyManager) this
                        .getSystemService(Context.TELEPHONY_SERVICE));
                String deviceID = telephonyManager.getDeviceId();
                // The ID is appended without encoding, so the URL is the base URL, then
                // enterscree.php?rep_imeino=, then the raw ID.
                urlJsonArry1 = mystring+"enterscree.php?rep_imeino="+deviceID;



                try {
                    // Volley delivers both the response and the error callback on the main thread,
                    // which is why they can update views, show dialogs and call finish directly.
                    JsonArrayRequest movieReq = new JsonArrayRequest(urlJsonArry1,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {

                                    try {
                                        jsonResponse = "";
                                        // The array length is kept for the access check after the
                                        // loop; an empty array skips the loop entirely and ends in
                                        // the ACCESS DENIED dialog.
                                        totallength1 = response.length();


                                        // Every listed key is read with getString before anything
                                        // is saved; one missing key throws JSONException and jumps
                                        // to the catch below. With several objects the preferences
                                        // are rewritten on each pass, so the last object's values
                                        // are the ones kept.
                                        for (int i = 0; i < response.length(); i++) {
                                            JSONObject jsonObject1 = (JSONObject) response.get(i);
                                            final String id = jsonObject1.getString("id");
                                            String rep_name = jsonObject1.getString("rep_name");
                                            final String dateoftourplan = jsonObject1.getString("dateoftourplan");
                                            final String supportnumber = jsonObject1.getString("supportnumber");
                                            String count = jsonObject1.getString("count");
                                            String names = jsonObject1.getString("names");
                                            String doj = jsonObject1.getString("doj");
                                            String mobile = jsonObject1.getString("mobile");
                                            String email = jsonObject1.getString("email");
                                            String addres = jsonObject1.getString("address");
                                            String opendrdelte = jsonObject1.getString("opendrdelte");
                                            final String version = jsonObject1.getString("version");
                                            final String playurl = jsonObject1.getString("playurl");
                                            String deleteopen = jsonObject1.getString("deleteopen");
                                            String welcomewishes = jsonObject1.getString("welcomewishes");
                                            String welcomeclose = jsonObject1.getString("welcomeclose");
                                            String welcomeurl = jsonObject1.getString("welcomeurl");
                                            String smsreportingnumber = jsonObject1.getString("smsreportingnumber");
                                            String managermoth = jsonObject1.getString("managermoth");
                                            String manageryear = jsonObject1.getString("manageryear");
                                            String v1 = jsonObject1.getString("v1");
                                            String v2 = jsonObject1.getString("v2");
                                            String extravisitallowed = jsonObject1.getString("extravisitallowed");
                                            // Reads the deleteopen key a second time, so the
                                            // blockopenmonth and delete files end up holding the
                                            // same value.
                                            String extraopendonly = jsonObject1.getString("deleteopen");
                                            String emailidtosend = jsonObject1.getString("emailidtosend");


                                            String jw = jsonObject1.getString("jw");
                                            // Each group of settings goes to its own preference
                                            // file and is committed synchronously on the main
                                            // thread. getParams in insertrep reads id back from
                                            // logcheck, so this write must happen before an upload
                                            // can send the right rep id.
                                            SharedPreferences logcheck = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = logcheck.edit();
                                            editor1.putString("id", id);
                                            editor1.putString("repnamenow", rep_name);
                                            editor1.putString("dateoftourplan", dateoftourplan);
                                            editor1.putString("emailidtosend", emailidtosend);
                                            // Stores the same device ID that was sent in the
                                            // request URL.
                                            editor1.putString("imei", deviceID);
                                            editor1.commit();

                                            SharedPreferences support = getApplicationContext().getSharedPreferences("support", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor25 = support.edit();
                                            editor25.putString("suportnu", supportnumber);
                                            editor25.commit();

                                            SharedPreferences jointworknames = getApplicationContext().getSharedPreferences("jointworknames", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = jointworknames.edit();
                                            editor2.putString("namesss", names);
                                            editor2.commit();

                                            SharedPreferences monyea = getApplicationContext().getSharedPreferences("monyea", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor222 = monyea.edit();
                                            editor222.putString("mon", managermoth);
                                            editor222.putString("yea", manageryear);
                                            editor222.commit();

                                            SharedPreferences vercode = getApplicationContext().getSharedPreferences("vercode", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor12 = vercode.edit();
                                            editor12.putString("version", version);
                                            editor12.commit();

                                            SharedPreferences opendrdeltevercode = getApplicationContext().getSharedPreferences("opendrdeltevercode", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor35 = opendrdeltevercode.edit();
                                            editor35.putString("opendrdelte", opendrdelte);
                                            editor35.commit();


                                            SharedPreferences playurl1 = getApplicationContext().getSharedPreferences("playurl", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor23 = playurl1.edit();
                                            editor23.putString("urlll", playurl);
                                            editor23.commit();

                                            SharedPreferences managercount = getApplicationContext().getSharedPreferences("managercount", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor24 = managercount.edit();
                                            editor24.putString("cunttttt", count);
                                            editor24.commit();

                                            SharedPreferences smsreportingnumber1 = getApplicationContext().getSharedPreferences("smsreportingnumber", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor smsreportingnumerdit = smsreportingnumber1.edit();
                                            smsreportingnumerdit.putString("number", smsreportingnumber);
                                            smsreportingnumerdit.commit();

                                            SharedPreferences blockopenmonth = getApplicationContext().getSharedPreferences("blockopenmonth", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor232 = blockopenmonth.edit();
                                            editor232.putString("block", deleteopen);
                                            editor232.commit();

                                            SharedPreferences welcomemsg = getApplicationContext().getSharedPreferences("welcomemsg", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor2323 = welcomemsg.edit();
                                            editor2323.putString("msg", welcomewishes);
                                            editor2323.putString("seen", welcomeclose);
                                            editor2323.putString("url", welcomeurl);
                                            editor2323.commit();


                                            SharedPreferences monthendstart = getApplicationContext().getSharedPreferences("monthendstart", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1234 = monthendstart.edit();
                                            editor1234.putString("monthstart", v1);
                                            editor1234.putString("monthend", v2);
                                            editor1234.commit();

                                            SharedPreferences extraopen = getApplicationContext().getSharedPreferences("extraopen", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor extraopenedite = extraopen.edit();
                                            extraopenedite.putString("extraopen", extravisitallowed);
                                            extraopenedite.commit();

                                            SharedPreferences delete = getApplicationContext().getSharedPreferences("delete", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor deletee = delete.edit();
                                            deletee.putString("deleteopen", extraopendonly);
                                            deletee.commit();


                                            SharedPreferences jointworkidss = getApplicationContext().getSharedPreferences("jwid", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor jointworkidsss = jointworkidss.edit();
                                            jointworkidsss.putString("jwiddd", jw);
                                            jointworkidsss.commit();

                                            SharedPreferences repprofile = getApplicationContext().getSharedPreferences("repprofile", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor repprofile1 = repprofile.edit();
                                            repprofile1.putString("doj", doj);
                                            repprofile1.putString("mobile", mobile);
                                            repprofile1.putString("address", addres);
                                            repprofile1.putString("email", email);
                                            repprofile1.commit();

                                            // The views are made visible only after a response has
                                            // been parsed. Tapping poweredby goes online and
                                            // tapping norretia_2 goes to offline visits.
                                            poweredby.setVisibility(View.VISIBLE);
                                            // All three views are shown on each pass of the loop;
                                            // repeating it for later objects has no further
                                            // visible effect.
                                            norretia_2.setVisibility(View.VISIBLE);
                                            content.setVisibility(View.VISIBLE);
                                            // Both entry views run the same Animation instance, so
                                            // they slide up in step.
                                            poweredby.startAnimation(animSideDown);
                                            norretia_2.startAnimation(animSideDown);
                                            // Started as soon as a reply is parsed, whichever
                                            // entry view is tapped later; starting it again from
                                            // poweredby only delivers another start command to the
                                            // running service.
                                            startService(new Intent(splashscreenforparents.this, updateplaceservice.class));

                                            // Counts stored offline visits; a non-zero count
                                            // blocks the way online with a dialog, and this check
                                            // runs once for each object in the reply.
                                            doctorlistforofflinework persondb = new doctorlistforofflinework(splashscreenforparents.this);
                                            int count1 = persondb.getofflinevisitcount();
                                            if (count1 != 0) {

                                                final Dialog viewdialog1 = new Dialog(splashscreenforparents.this);
                                                viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                                viewdialog1.getWindow().setBackgroundDrawable(
                                                        new ColorDrawable(0x00000000));
                                                viewdialog1.setContentView(R.layout.confirmationbox);
                                                viewdialog1.setCancelable(false);
                                                viewdialog1.setCanceledOnTouchOutside(false);
                                                TextView head11 = (TextView) viewdialog1.findViewById(R.id.heading);
                                                head11.setTypeface(tf);
                                                TextView con11 = (TextView) viewdialog1.findViewById(R.id.title);

                                                head11.setTypeface(tf);
                                                head11.setText("PENDING OFFLINE CALLS");
                                                con11.setText("PLEASE REPORT PENDING OFFLINE CALLS BEFORE PROCEEDING TO ONLINE");
                                                con11.setTypeface(tf);
                                                Button okButton = (Button) viewdialog1.findViewById(R.id.ok);
                                                okButton.setTypeface(tf);
                                                Button closeButton = (Button) viewdialog1.findViewById(R.id.close);
                                                closeButton.setTypeface(tf);
                                                // CANCEL finishes the activity; OK tries to upload
                                                // today's recorded offline visits.
                                                closeButton.setText("CANCEL");
                                                okButton.setText("OK");

                                                closeButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        viewdialog1.dismiss();

                                                        finish();

                                                    }
                                                });
                                                okButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        viewdialog1.dismiss();



                                                        // The five lists are cleared before being rebuilt,
                                                        // so each OK press starts from empty lists instead
                                                        // of appending rows from an earlier attempt.
                                                        dridd = "";
                                                        jointworkby = "";
                                                        feedback = "";
                                                        latyu = "";
                                                        longiyu = "";


                                                        // Network state is read again at click time because
                                                        // it may have changed since onCreate.
                                                        isInternetPresent = isConnectingToInternet();

                                                        if (isInternetPresent) {


                                                            // Opened on the main thread; the query below runs
                                                            // there as well.
                                                            SQLiteDatabase db1 = new doctorlistforofflinework(splashscreenforparents.this).getWritableDatabase();
                                                            // do the query

                                                            runOnUiThread(new Runnable() {
                                                                // Called from a click handler, which is already on
                                                                // the main thread, so runOnUiThread runs this
                                                                // Runnable immediately.
                                                                public void run() {

                                                                    // Formats today as year-month-day with dashes;
                                                                    // stored drscheduleddate values must use the same
                                                                    // pattern to match.
                                                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                                                            "yyyy-MM-dd");
                                                                    Date date = new Date();
                                                                    String todayDate = simpleDateFormat.format(date);


                                                                    // Selects only today's rows whose drattendancestatus
                                                                    // is the text 1.
                                                                    String query = "SELECT * FROM offlinedrlisttab1234567892s WHERE " +
                                                                            "drscheduleddate='" + todayDate + "' AND drattendancestatus='1'";

                                                                    // Columns are looked up by name; if one of these
                                                                    // names is absent, getColumnIndex gives -1 and the
                                                                    // following getString fails.
                                                                    Cursor cursor = db1.rawQuery(query, null);

                                                                    if (cursor.moveToFirst()) {

                                                                        do {
                                                                            String drid = cursor.getString(cursor.getColumnIndex("drid"));
                                                                            String drname = cursor.getString(cursor.getColumnIndex("drname"));


                                                                            String drlat = cursor.getString(cursor.getColumnIndex("drlat"));
                                                                            String drlong = cursor.getString(cursor.getColumnIndex("drlong"));
                                                                            String drspecialist = cursor.getString(cursor.getColumnIndex("drspecialist"));
                                                                            String draddress = cursor.getString(cursor.getColumnIndex("draddress"));
                                                                            String feedbacks = cursor.getString(cursor.getColumnIndex("drfeedback"));
                                                                            String attendance = cursor.getString(cursor.getColumnIndex("drattendancestatus"));
                                                                            String jpntoworkid = cursor.getString(cursor.getColumnIndex("drjointid"));


                                                                            // Each row appends its value and a comma to five
                                                                            // parallel lists, so position n in every list
                                                                            // belongs to the same visit. For two rows with drid
                                                                            // 12 and 15, dridd becomes 12,15, with a trailing
                                                                            // comma.
                                                                            dridd = dridd + "" + drid + ",";
                                                                            jointworkby = jointworkby + "" + jpntoworkid + ",";
                                                                            // Commas inside the feedback are turned into spaces
                                                                            // so they cannot split the list; a null feedback
                                                                            // becomes the text null through String.valueOf.
                                                                            feedback = feedback + "" + String.valueOf(feedbacks).replace(",", " ") + ",";
                                                                            latyu = latyu + "" + drlat + ",";
                                                                            longiyu = longiyu + "" + drlong + ",";

                                                                        } while (cursor.moveToNext());
                                                                    }
                                                                    // dridd contains a comma only if at least one row
                                                                    // was read, because each row adds exactly one.
                                                                    // Dropping the last character turns 12,15, into
                                                                    // 12,15 for dridd, jointworkby and feedback.
                                                                    if (dridd.contains(",")) {
                                                                        dridd = dridd.substring(0, dridd.length() - 1);
                                                                        jointworkby = jointworkby.substring(0, jointworkby.length() - 1);
                                                                        feedback = feedback.substring(0, feedback.length() - 1);

                                                                        // The lists are not passed as arguments; getParams
                                                                        // reads them from the activity fields when Volley
                                                                        // builds the POST body.
                                                                        new insertrep().execute("");

                                                                    } else {


                                                                        // No matching row: only a toast is shown, the dialog
                                                                        // stays dismissed and the activity remains open.
                                                                        CharSequence text = "Sorry no calls has been visited";

                                                                        Context context = getApplicationContext();
                                                                        LayoutInflater inflater = getLayoutInflater();
                                                                        View layout = inflater.inflate(R.layout.fillallfield,
                                                                                null);

                                                                        TextView tv = (TextView) layout.findViewById(R.id.textView1);
                                                                        tv.setText(text);
                                                                        tv.setTypeface(tf);
                                                                        tv.setTextSize(16);
                                                                        tv.setTextColor(Color.WHITE);

                                                                        // A Toast built with new Toast and setView shows the
                                                                        // inflated fillallfield layout instead of the
                                                                        // default text bubble; every custom message in this
                                                                        // activity uses this pattern.
                                                                        Toast toast = new Toast(context);

                                                                        toast.setView(layout);
                                                                        toast.setGravity(
                                                                                Gravity.BOTTOM, 0, 0);
                                                                        toast.setDuration(1000);

                                                                        toast.show();
                                                                    }
                                                                }
                                                            });


                                                        } else {


                                                            // No network at click time: the user is told and the
                                                            // wireless settings are opened, while this activity
                                                            // stays open.
                                                            Context context = getApplicationContext();

                                                            LayoutInflater inflater = getLayoutInflater();

                                                            View layout = inflater.inflate(R.layout.fillallfield, null);

                                                            TextView tv = (TextView) layout.findViewById(R.id.textView1);

                                                            tv.setText("Turn your internet on...");
                                                            tv.setTypeface(tf);

                                                            tv.setTextSize(16);
                                                            tv.setTextColor(Color.WHITE);

                                                            Toast toast = new Toast(context);
                                                            toast.setView(layout);
                                                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                                                            toast.setDuration(1000);
                                                            toast.show();

                                                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);

                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(intent);


                                                        }
                                                    }
                                                });
                                                viewdialog1.show();

                                            }

                                        }
                                        // Reached after the loop; only an empty reply gets here,
                                        // and the dialog's only visible button finishes the
                                        // activity.
                                        if (totallength1 == 0) {


                                            final Dialog viewdialog1 = new Dialog(splashscreenforparents.this);
                                            viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                            viewdialog1.getWindow().setBackgroundDrawable(
                                                    new ColorDrawable(0x00000000));
                                            viewdialog1.setContentView(R.layout.confirmationbox);
                                            viewdialog1.setCancelable(false);
                                            viewdialog1.setCanceledOnTouchOutside(false);
                                            TextView head11 = (TextView) viewdialog1.findViewById(R.id.heading);
                                            head11.setTypeface(tf);
                                            TextView con11 = (TextView) viewdialog1.findViewById(R.id.title);

                                            head11.setTypeface(tf);
                                            head11.setText("ACCESS DENIED");
                                            con11.setText("Contact your admin for using this app?");
                                            con11.setTypeface(tf);
                                            Button okButton = (Button) viewdialog1.findViewById(R.id.ok);
                                            okButton.setTypeface(tf);
                                            Button closeButton = (Button) viewdialog1.findViewById(R.id.close);
                                            closeButton.setTypeface(tf);
                                            closeButton.setText("OK");
                                            okButton.setText("Yes");
                                            okButton.setVisibility(View.INVISIBLE);
                                            closeButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    viewdialog1.dismiss();

                                                    finish();
                                                }
                                            });
                                            okButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    viewdialog1.dismiss();


                                                    finish();
                                                }
                                            });
                                            viewdialog1.show();

                                        }

                                    } catch (JSONException e) {
                                        // A missing or mistyped field in any object lands here: a
                                        // toast and finish, while the preferences of any earlier
                                        // objects in the array have already been written.
                                        Context context = getApplicationContext();

                                        LayoutInflater inflater = getLayoutInflater();

                                        View layout = inflater.inflate(R.layout.fillallfield, null);

                                        TextView tv = (TextView) layout.findViewById(R.id.textView1);

                                        tv.setText("Problem with internet...");
                                        tv.setTypeface(tf);
                                        tv.setTextColor(Color.WHITE);
                                        Toast toast = new Toast(context);
                                        toast.setView(layout);
                                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                                        toast.setDuration(1000);
                                        toast.show();
                                        finish();

                                    }

                                }

                            }, new Response.ErrorListener() {
                        // Network or server failure: a toast and finish; no preferences are
                        // written for this request.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Context context = getApplicationContext();

                            LayoutInflater inflater = getLayoutInflater();

                            View layout = inflater.inflate(R.layout.fillallfield, null);

                            TextView tv = (TextView) layout.findViewById(R.id.textView1);

                            tv.setText("Connection problem now your switched to offline mode...");
                            tv.setTypeface(tf);
                            tv.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(layout);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();
                            finish();


                        }
                    });


                    // AppController holds the app-wide Volley queue; enqueuing returns at once and
                    // the callbacks above fire later.
                    AppController.getInstance().addToRequestQueue(movieReq);

                } catch (Exception e) {
                    // Only catches errors raised while building or enqueuing the request, not
                    // those inside the callbacks, which run later.
                    System.out.println("Exception : " + e.getMessage());
                }


            }


        } else {

            // No network at start-up. In this dialog the close button carries GO OFFLINE and the
            // ok button carries CLOSE, because both come from the shared confirmationbox layout.
            final Dialog viewdialog1 = new Dialog(splashscreenforparents.this);
            viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            viewdialog1.getWindow().setBackgroundDrawable(
                    new ColorDrawable(0x00000000));
            viewdialog1.setContentView(R.layout.confirmationbox);
            viewdialog1.setCancelable(false);
            viewdialog1.setCanceledOnTouchOutside(false);
            TextView head11 = (TextView) viewdialog1.findViewById(R.id.heading);
            head11.setTypeface(tf);
            TextView con11 = (TextView) viewdialog1.findViewById(R.id.title);

            head11.setTypeface(tf);
            head11.setText("INTERNET");
            con11.setText("INTERNET HAS BEEN TURNED OFF NOW YOUR IN OFFLINE WORK.THIS CALL HAS WILL BE RECORDED IN OFFLINE?");
            con11.setTypeface(tf);
            Button okButton = (Button) viewdialog1.findViewById(R.id.ok);
            okButton.setTypeface(tf);
            Button closeButton = (Button) viewdialog1.findViewById(R.id.close);
            closeButton.setTypeface(tf);
            closeButton.setText("GO OFFLINE");
            okButton.setText("CLOSE");
            // Checks the location providers: with both off it shows the location prompt, otherwise
            // it finishes the activity.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewdialog1.dismiss();
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = false;
                    boolean network_enabled = false;

                    try {
                        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception ex) {
                    }
                    try {
                        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    } catch (Exception ex) {
                    }

                    // Same provider check as in the online branch, reached here only after the
                    // user picks GO OFFLINE.
                    if (!gps_enabled && !network_enabled) {
                        // notify user

                        final Dialog viewdialog1 = new Dialog(splashscreenforparents.this);
                        viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        viewdialog1.getWindow().setBackgroundDrawable(
                                new ColorDrawable(0x00000000));
                        viewdialog1.setContentView(R.layout.confirmationbox);
                        viewdialog1.setCancelable(false);
                        viewdialog1.setCanceledOnTouchOutside(false);
                        TextView head11 = (TextView) viewdialog1.findViewById(R.id.heading);
                        head11.setTypeface(tf);
                        TextView con11 = (TextView) viewdialog1.findViewById(R.id.title);

                        head11.setTypeface(tf);
                        head11.setText("LOCATION SERVICE");
                        con11.setText("Please turn on your location service before entering to the app?");
                        con11.setTypeface(tf);
                        Button okButton = (Button) viewdialog1.findViewById(R.id.ok);
                        okButton.setTypeface(tf);
                        Button closeButton = (Button) viewdialog1.findViewById(R.id.close);
                        closeButton.setTypeface(tf);
                        closeButton.setText("OK");
                        okButton.setText("YES");
                        okButton.setVisibility(View.INVISIBLE);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewdialog1.dismiss();

                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewdialog1.dismiss();

                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                                finish();
                            }
                        });
                        viewdialog1.show();

                    } else {
                        // At least one location provider is on, so the activity simply finishes.
                        finish();
                    }
                }
            });
            // CLOSE dismisses the dialog and finishes the activity.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewdialog1.dismiss();


                    finish();
                }
            });
            viewdialog1.show();


        }


    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a missing
     * service, a null array or no connected entry gives false. It does not test whether the server
     * can be reached.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }

        }

        return false;
    }


    /**
     * Required by AnimationListener; nothing is done at the start, repeat or end of the slide-up
     * animation.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Google api callback methods
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Connection, suspension and location-change events are accepted and ignored, so no location
     * is read in this activity.
     */
    @Override
    public void onConnected(Bundle arg0) {

    }

    @Override
    public void onConnectionSuspended(int arg0) {
    }

    @Override
    public void onLocationChanged(Location location) {

    }


    /**
     * Building the google api client with the location api
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for connection and failure callbacks and adds the location API;
        // build() creates the client without connecting it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();
    }


    /**
     * Creating location request object
     */
    protected void createLocationRequest() {
        // Updates every 4000 ms, no faster than every 2000 ms, at high-accuracy priority, and only
        // after a move of at least 5 metres.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true only on SUCCESS. A user-recoverable result sets jk to 1 and shows a dialog
        // whose only visible button opens the Google Play page for Play services and finishes; any
        // other result shows a plain toast and finishes at once. Both failure cases return false.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                jk = 1;
                final Dialog viewdialog1 = new Dialog(splashscreenforparents.this);
                viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                viewdialog1.getWindow().setBackgroundDrawable(
                        new ColorDrawable(0x00000000));
                viewdialog1.setContentView(R.layout.confirmationbox);
                viewdialog1.setCancelable(false);
                viewdialog1.setCanceledOnTouchOutside(false);
                TextView head11 = (TextView) viewdialog1.findViewById(R.id.heading);
                head11.setTypeface(tf);
                TextView con11 = (TextView) viewdialog1.findViewById(R.id.title);

                head11.setTypeface(tf);
                head11.setText("LOCATION ERROR");
                con11.setText("Please click download to update location service?");
                con11.setTypeface(tf);
                Button okButton = (Button) viewdialog1.findViewById(R.id.ok);
                okButton.setTypeface(tf);
                Button closeButton = (Button) viewdialog1.findViewById(R.id.close);
                closeButton.setTypeface(tf);
                closeButton.setText("DOWNLOAD");
                okButton.setText("DOWNLOAD");
                okButton.setVisibility(View.INVISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewdialog1.dismiss();

                        final String appPackageName = "com.google.android.gms";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + appPackageName));
                        startActivity(intent);
                        finish();
                    }
                });
                viewdialog1.show();


            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Built by buildGoogleApiClient with this activity as its callback target.
     */
    private GoogleApiClient mGoogleApiClient;
    // Location updates intervals in milliseconds
    private static int UPDATE_INTERVAL = 4000;
    /**
     * Fastest update interval in milliseconds, half of UPDATE_INTERVAL; read only in
     * createLocationRequest.
     */
    private static int FATEST_INTERVAL = 2000;
    /**
     * Minimum movement in metres before a location update is delivered.
     */
    private static int DISPLACEMENT = 5;
    /**
     * Filled by createLocationRequest only when checkPlayServices returns true, so it stays null
     * otherwise.
     */
    LocationRequest mLocationRequest;
    /**
     * Comma-separated lists for the offline upload, rebuilt by the OK handler from today's offline
     * rows and read by getParams; position n in each list belongs to the same visit.
     */
    String dridd = "", feedback = "", jointworkby = "", latyu = "",
            longiyu = "";

    /**
     * Runs the offline-visit upload behind a blocking spinner. doInBackground only enqueues a
     * Volley request, so the task ends almost at once; the spinner is dismissed later from the
     * Volley callbacks on the main thread, either in ShowAllContent or in the error listener.
     */
    class insertrep extends
            AsyncTask<String, String, String> {
        /**
         * Runs on the main thread before doInBackground, so creating and showing the dialog here
         * is allowed; making it non-cancelable keeps the user on this screen until a callback
         * dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(
                    splashscreenforparents.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        /**
         * Returns null because the outcome arrives through the Volley callbacks, not through
         * onPostExecute.
         */
        protected String doInBackground(String... args) {

            update();
            return null;

        }

        /**
         * Posts the stored rep id and the lists to offlinestoringfordoctorvisit.php under the base
         * URL. Any response body counts as success; its content is not read.
         */
        private void update() {

            // Request a string response from the provided URL.

            StringRequest req = new StringRequest(
                    Request.Method.POST,
                    mystring + "offlinestoringfordoctorvisit.php",
                    new Response.Listener<String>() {
                        // Success path: hands over to ShowAllContent, which clears the local
                        // offline data and moves on.
                        @Override
                        public void onResponse(String response) {
                            ShowAllContent();
                        }
                    }, new Response.ErrorListener() {

                // On failure the offline database is left untouched, so the visits stay stored;
                // the spinner is dismissed and the activity finishes.
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    Context context = getApplicationContext();

                    LayoutInflater inflater = getLayoutInflater();

                    View layout = inflater.inflate(R.layout.fillallfield, null);

                    TextView tv = (TextView) layout.findViewById(R.id.textView1);

                    tv.setText("Problem with internet...");
                    tv.setTypeface(tf);
                    tv.setTextColor(Color.WHITE);
                    Toast toast = new Toast(context);
                    toast.setView(layout);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(1000);
                    toast.show();

                    mProgressDialog.dismiss();
                    finish();
                }
            }) {

                /**
                 * Passing the offline visit data as POST parameters
                 * */
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the request body, so the values are
                    // the field contents at that moment.
                    Map<String, String> params = new HashMap<String, String>();
                    // Rep id saved from the server reply in logcheck; 0 is sent when no id has
                    // been stored yet.
                    params.put("wp_rep_id", getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE).getString("id", "0"));
                    params.put("wp_dc_id", dridd);
                    params.put("jointworkby", jointworkby);
                    params.put("drunavailable", feedback);
                    params.put("latitude", latyu);
                    params.put("longitude", longiyu);


                    return params;
                }

            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);
        }

        /**
         * The order matters here: the spinner is dismissed first, the offline database is deleted
         * only after the server accepted the POST, then updateplaceservice is started,
         * NavigationActivity opened, and finish removes the splash.
         */
        private void ShowAllContent() {

            mProgressDialog.dismiss();
            Context context = getApplicationContext();

            LayoutInflater inflater = getLayoutInflater();

            View layout = inflater.inflate(R.layout.fillallfield, null);

            TextView tv = (TextView) layout.findViewById(R.id.textView1);

            tv.setText("Doctor visited successfully...");
            tv.setTypeface(tf);
            tv.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();

            // Context.deleteDatabase removes the whole database file named by DATABASE_NAME, with
            // all of its tables and rows.
            deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
            startService(new Intent(splashscreenforparents.this, updateplaceservice.class));
            Intent intent = new Intent(splashscreenforparents.this, NavigationActivity.class);
            startActivity(intent);
            finish();


        }


    }

}
