/*
 * Lets the user pick doctors from the offline doctor table (offlinedrlisttab1234567892s, reached
 * through doctorlistforofflinework) and mark them as scheduled for today. onCreate closes the
 * screen if the table is empty, and otherwise clears rows dated other than today. Each onResume
 * empties the pending picks in the "listofdoctorsadded" preferences. It then runs getdoctoradded,
 * which gathers today's ids into storingdocadded and chains into approveddoctor to fill parallel
 * arrays and the list adapter. Tapping a row's status label adds its id to the "add" preference,
 * and the send button confirms, writes today's date for every picked id and opens
 * offlinevisitpage.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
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
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * State is shared through fields: the task chain writes the arrays and lists, and the adapter and
 * the search watcher read them.
 */
public class offlinecallplanneradddoctor extends ListActivity {
    /**
     * Each String[] holds one value per table row in cursor order, and the ArrayList beside it
     * holds the filtered subset that bsAdapter2 draws. The same index addresses the same doctor
     * across all eight pairs, so any add or remove must touch every list together.
     */
    private ArrayList<String> doctornamewithpincodearray;
    private String[] doctornamewithpincode;
    private ArrayList<String> hosnamearray;
    private String[] hosname;
    private ArrayList<String> docyoridarray;
    private String[] docyorid;
    private ArrayList<String> addressarray;
    private String[] address;
    private ArrayList<String> oldlatarray;
    private String[] oldlat;
    private ArrayList<String> newlatarray;
    private String[] newlat;
    private ArrayList<String> datetimearray;
    private String[] datetime;
    private ArrayList<String> approvalarray;
    private String[] approval;
    /**
     * Write position into the String[] arrays while approveddoctor walks the cursor; it is reset
     * to 0 before each fill.
     */
    int rowIndex = 0;
    private SQLiteDatabase dataBase;
    /**
     * The helper is created again before many database uses, and dataBase is reassigned from each
     * new instance's writable database.
     */
    private doctorlistforofflinework mHelper;
    private static final String TABLE_NAME = null;
    /**
     * Icon id per visible row, kept index-aligned with the filtered lists.
     */
    private ArrayList<Integer> image_sort;
    private EditText searchField;
    /**
     * Five placeholder entries until approveddoctor replaces this with one entry per table row.
     * The search filter indexes it by unfiltered row, so it must be at least as long as
     * doctornamewithpincode.
     */
    private int[] listview_images = {
            R.drawable.ic_launcher,

            R.drawable.ic_launcher,

            R.drawable.ic_launcher,

            R.drawable.ic_launcher,

            R.drawable.ic_launcher


    };
    private ListView listView;
    ProgressDialog mProgressDialog;
    String jsonResponse;
    int totallength1 = 0;
    int gettingaddeddoccount = 0;
    Button send;
    /**
     * Number of doctors picked since the last onResume; it is the send button's label and appears
     * in the confirmation text.
     */
    int addcount = 0;
    /**
     * Comma-delimited ids of doctors already scheduled for today, built by getdoctoradded. It
     * starts as "0", and with ids 12 and 34 scheduled it becomes "0,12,34,", so a lookup for
     * ",12," matches whole ids only. With none scheduled it is set to ",0,".
     */
    String storingdocadded = "0";
    Typeface typeface;
    String fontPath = "fonts/Smoolthan Bold.otf";
    /**
     * Length of the search text, compared against each row's text so shorter rows are skipped
     * before the substring test.
     */
    int textlength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title removal and
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity,
                R.anim.move_left_out_activity);
        setContentView(R.layout.offlinemain);

        // Stays 0 if opening the database or counting rows throws, which then takes the
        // empty-table path and closes the screen.
        int draddcount = 0;
        try {
            mHelper = new doctorlistforofflinework(this);
            dataBase = mHelper.getWritableDatabase();
            draddcount = mHelper.getProfilesCount();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        if (draddcount == 0) {
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView toastmsg = (TextView) customToastroot.findViewById(R.id.textView1);
            toastmsg.setText("No doctor available for offline");
            toastmsg.setTypeface(typeface);
            toastmsg.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            finish();

        } else {
            // onCreate already runs on the UI thread, so runOnUiThread executes this at once and
            // the reset is done before onResume starts getdoctoradded.
            runOnUiThread(new Runnable() {
                public void run() {
                    // reset the schedule of every doctor not scheduled for today
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                    String todaysdate = s.format(new Date());
                    mHelper = new doctorlistforofflinework(offlinecallplanneradddoctor.this);
                    dataBase = mHelper.getWritableDatabase();
                    Cursor multi_cur1;
                    multi_cur1 = dataBase.rawQuery("SELECT * FROM offlinedrlisttab1234567892s", null);
                    if (multi_cur1.moveToFirst()) {
                        do {

                            String scheduledate = multi_cur1.getString(multi_cur1.getColumnIndex("drscheduleddate"));
                            // Only an exact match with today's yyyy-MM-dd string keeps a row; rows
                            // already holding "NO DATE" are rewritten with the same values each
                            // time.
                            if (!scheduledate.equals(todaysdate)) {
                                String valofid = multi_cur1.getString(multi_cur1.getColumnIndex("drid"));
                                mHelper = new doctorlistforofflinework(offlinecallplanneradddoctor.this);
                                dataBase = mHelper.getWritableDatabase();
                                ContentValues cv = new ContentValues();
                                cv.put("drscheduleddate", "NO DATE");
                                cv.put("drfeedback", "NO FEEDBACK");
                                cv.put("drjointid", "NO ID");
                                cv.put("drattendancestatus", "0");

                                cv.put("drlat", "0");
                                cv.put("drlong", "0");

                                // The row is matched by its drid straight from the cursor, and
                                // feedback, joint id, attendance status and both coordinates are
                                // cleared along with the date.
                                dataBase.update("offlinedrlisttab1234567892s", cv, "drid=" + valofid, null);


                            }
                        }

                        while (multi_cur1.moveToNext());
                    }
                    multi_cur1.close();
                }
            });
        }
    }

    /**
     * Rebuilds the adapter after a filter pass; bsAdapter2 reads the activity's filtered list
     * fields, which the caller has just refilled.
     */
    public void AppendList(ArrayList<String> str1, ArrayList<String> str4, ArrayList<Integer> str2, ArrayList<String> str3, ArrayList<String> str5, ArrayList<String> str6, ArrayList<String> str7, ArrayList<String> str8, ArrayList<String> str9) {

        setListAdapter(new bsAdapter2(this));
    }

    protected void onResume() {
        super.onResume();
        // The font is created on each resume, and every label set up after this point uses it.
        typeface = Typeface.createFromAsset(getAssets(), this.fontPath);
        listView = (ListView) findViewById(android.R.id.list);

        searchField = (EditText) findViewById(R.id.EditText01);
        send = (Button) findViewById(R.id.send);
        send.setTypeface(typeface);
        // Picks from an earlier visit are dropped: the counter is reset here and the "add"
        // preference is reset below before the list reloads.
        addcount = 0;
        send.setText("" + addcount);
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View viewParam) {

                // "add" is "0" until the first pick in this visit; after that it holds ids wrapped
                // in commas, such as ",12,34,".
                String aa = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE).getString("add", "0");
                if (aa.equals("0")) {

                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                    TextView toastmsg = (TextView) customToastroot.findViewById(R.id.textView1);
                    toastmsg.setText("No doctor has been scheduled...");
                    toastmsg.setTypeface(typeface);
                    toastmsg.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();

                    // Even with nothing picked, the user still moves on to offlinevisitpage.
                    Intent myIntent = new Intent(offlinecallplanneradddoctor.this, offlinevisitpage.class);
                    startActivity(myIntent);

                } else {

                    final Dialog dialog = new Dialog(offlinecallplanneradddoctor.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.setContentView(R.layout.confirmationbox);

                    // The dialog can be closed only through its two buttons.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);


                    TextView heading = (TextView) dialog.findViewById(R.id.heading);
                    heading.setTypeface(typeface);
                    TextView text = (TextView) dialog.findViewById(R.id.title);

                    heading.setTypeface(typeface);
                    String heading1 = "CONFIRMATION";
                    heading.setText(heading1);
                    // addcount and the ids in "add" are reset together in onResume and grow
                    // together on each pick, so this number matches the ids about to be written.
                    String textqq = addcount + " doctor has been scheduled want to continue.";
                    text.setText(textqq);
                    text.setTypeface(typeface);

                    Button dialogButton2 = (Button) dialog.findViewById(R.id.ok);
                    dialogButton2.setTypeface(typeface);
                    Button dialogButton1 = (Button) dialog.findViewById(R.id.close);
                    dialogButton1.setTypeface(typeface);
                    String textc = "No";
                    String texto = "Yes";
                    dialogButton1.setText(textc);
                    dialogButton2.setText(texto);

                    dialogButton1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View viewParam) {
                            dialog.dismiss();

                        }
                    });

                    dialogButton2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View viewParam) {

                            dialog.dismiss();
                            addcount = 0;
                            String aa = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE).getString("add", "0");
                            // Strips the leading and trailing comma, so ",12,34," becomes "12,34".
                            // The length used is that of the value read on the line above, which
                            // is the same stored string.
                            aa = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE).getString("add", "0").substring(1, aa.length() - 1);
                            int length = aa.length();
                            int k = 0;
                            // Counting commas gives the id count: "12,34" has one comma, so two
                            // ids.
                            for (int init = 0; init < length; init++) {
                                if (aa.charAt(init) == ',') {
                                    k++;
                                }
                            }

                            int tatolquaterpadded = k + 1;

                            // split gives ["12", "34"], and each id gets today's date in
                            // drscheduleddate, which getdoctoradded later reads back as already
                            // scheduled.
                            String b[] = aa.split(",");
                            for (int i = 0; i < tatolquaterpadded; i++) {
                                mHelper = new doctorlistforofflinework(offlinecallplanneradddoctor.this);
                                dataBase = mHelper.getWritableDatabase();

                                dataBase = mHelper.getWritableDatabase();
                                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                                String todaysdate = s.format(new Date());
                                ContentValues cv = new ContentValues();
                                cv.put("drscheduleddate", todaysdate);
                                dataBase.update("offlinedrlisttab1234567892s", cv, "drid=" + b[i], null);

                            }

                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView toastmsg = (TextView) customToastroot.findViewById(R.id.textView1);
                            String temstri = "DOCTOR ADDED SUCCESSFULLY";
                            toastmsg.setText(temstri);
                            toastmsg.setTypeface(typeface);
                            toastmsg.setTextColor(Color.WHITE);
                            Toast customtoast = new Toast(context);
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                            customtoast.setDuration(1000);
                            customtoast.show();

                            // The pick list is not cleared here; the next onResume of this screen
                            // resets it.
                            Intent myIntent = new Intent(offlinecallplanneradddoctor.this, offlinevisitpage.class);
                            startActivity(myIntent);

                        }
                    });

                    dialog.show();
                }

            }
        });
        totallength1 = 0;
        gettingaddeddoccount = 0;

        // storingdocadded must start again from "0" before getdoctoradded appends to it, or ids
        // from the previous resume would pile up.
        storingdocadded = "0";
        // commit writes synchronously, so the reset is stored before any click handler reads
        // "add".
        SharedPreferences.Editor settings = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE).edit();
        settings.putString("add", "0");
        settings.commit();
        // Starts the load chain: getdoctoradded shows the progress dialog and gathers today's ids,
        // then launches approveddoctor, which dismisses the dialog and installs the adapter.
        new getdoctoradded().execute("");

        // Filtering runs on every keystroke against the full arrays, not the filtered lists, so
        // deleting characters widens the results again.
        searchField.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                textlength = searchField.getText().length();
                // Until approveddoctor has built the arrays there is nothing to filter.
                if (doctornamewithpincode == null) {
                    return;
                }
                // The lists stay null until approveddoctor's ShowAllContent runs; the catch
                // absorbs the exception thrown in that window.
                try {
                    image_sort.clear();
                    doctornamewithpincodearray.clear();
                    hosnamearray.clear();
                    docyoridarray.clear();
                    addressarray.clear();
                    oldlatarray.clear();
                    newlatarray.clear();
                    datetimearray.clear();
                    approvalarray.clear();
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

                for (int i = 0; i < doctornamewithpincode.length; i++) {
                    // The length check skips rows shorter than the query, which could not contain
                    // it anyway. Matching ignores case and spaces around the query, and it
                    // searches the whole composed text: typing "card" keeps any row whose
                    // specialism line contains "Cardio".
                    if (textlength <= doctornamewithpincode[i].length()) {

                        if (doctornamewithpincode[i].toLowerCase().contains(searchField.getText().toString().toLowerCase().trim())) {
                            try {

                                // All eight arrays are read at the same i, so the filtered lists
                                // stay aligned by position.
                                image_sort.add((listview_images[i]));

                                doctornamewithpincodearray.add(doctornamewithpincode[i]);
                                hosnamearray.add(hosname[i]);
                                docyoridarray.add(docyorid[i]);
                                addressarray.add(address[i]);
                                oldlatarray.add(oldlat[i]);
                                newlatarray.add(newlat[i]);
                                datetimearray.add(datetime[i]);
                                approvalarray.add(approval[i]);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                try {
                    AppendList(doctornamewithpincodearray, hosnamearray, image_sort, docyoridarray, addressarray, oldlatarray, newlatarray, datetimearray, approvalarray);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        });

    }

    /**
     * Case-insensitive substring test in which null on either side counts as empty, and an empty
     * subString always returns true. Callers wrap ids in commas for whole-id lookups:
     * contains("0,12,34,", ",12,") is true, while ",1," is false.
     */
    public boolean contains(String mainString, String subString) {
        if (mainString == null) {
            mainString = "";
        }
        if (subString == null) {
            subString = "";
        }

        mainString = mainString.toLowerCase();
        subString = subString.toLowerCase();

        return mainString.contains(subString);
    }

    /**
     * Builds the unfiltered display arrays from every table row and then installs the adapter;
     * getdoctoradded starts it only after storingdocadded has its final form.
     */
    class approveddoctor extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();


        }

        protected String doInBackground(String... args) {
            try {
                rowIndex = 0;
                mHelper = new doctorlistforofflinework(offlinecallplanneradddoctor.this);
                dataBase = mHelper.getWritableDatabase();

                // The arrays are sized from getProfilesCount, so the query below must not return
                // more rows than this count.
                int tabcount = mHelper.getProfilesCount();

                doctornamewithpincode = new String[tabcount];
                hosname = new String[tabcount];
                docyorid = new String[tabcount];
                address = new String[tabcount];
                oldlat = new String[tabcount];
                newlat = new String[tabcount];
                datetime = new String[tabcount];
                approval = new String[tabcount];
                listview_images = new int[tabcount];
                // The cursor walk and ShowAllContent are posted to the UI thread, so the arrays
                // are filled and the adapter is set there; doInBackground returns right after
                // posting.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Cursor multi_cur;
                        multi_cur = dataBase.rawQuery("SELECT * FROM offlinedrlisttab1234567892s", null);
                        if (multi_cur.moveToFirst()) {


                            do {
                                String drid = multi_cur.getString(multi_cur.getColumnIndex("drid"));
                                String drname = multi_cur.getString(multi_cur.getColumnIndex("drname"));
                                String drpincode = multi_cur.getString(multi_cur.getColumnIndex("drpincode"));
                                String drqualifiaction = multi_cur.getString(multi_cur.getColumnIndex("drqualifiaction"));
                                String drspecialist = multi_cur.getString(multi_cur.getColumnIndex("drspecialist"));
                                String draddress = multi_cur.getString(multi_cur.getColumnIndex("draddress"));
                                String dayspecific = multi_cur.getString(multi_cur.getColumnIndex("drdayspecific"));
                                String timespecific = multi_cur.getString(multi_cur.getColumnIndex("drtimespecific"));
                                String drhosname = multi_cur.getString(multi_cur.getColumnIndex("drhosname"));
                                // The composed text puts name, pincode, qualification, specialism
                                // and address on separate lines, and the search filter matches
                                // against all of it.
                                String tempstr = drname + "(" + drpincode + ")" + "\n" + "Qualification:" + drqualifiaction + "\n" + "Specialist:" + drspecialist + "\n" + "Address:" + draddress;
                                // tempstr starts with drname, so this tests the doctor name
                                // itself. A leading "Dr" and the non-letter after it are dropped,
                                // so "Dr.ABC" becomes "ABC" while "Drishti" is kept.
                                if (tempstr.startsWith("Dr") && drname.length() >= 3 && !Character.isLetter(drname.charAt(2))) {
                                    int len = drname.length();
                                    String vv = drname.substring(3, len);
                                    tempstr = vv + "(" + drpincode + ")" + "\n" + "Qualification:" + drqualifiaction + "\n" + "Specialist:" + drspecialist + "\n" + "Address:" + draddress;
                                }
                                String drdays = dayspecific;
                                String drtime = timespecific;
                                // Day values shorter than four characters are shown as not
                                // specified.
                                if (drdays.length() < 4) {
                                    drdays = "No days specified";
                                } else {
                                    drdays = "Days-" + dayspecific;
                                }
                                // Time values under three characters count as empty; otherwise the
                                // first character is dropped, so a five-character value keeps its
                                // last four after "Time-".
                                if (drtime.length() < 3) {
                                    drtime = "No time specified";
                                } else {
                                    drtime = "Time-" + drtime.substring(1, drtime.length());
                                }

                                try {
                                    // Every row uses the same launcher icon.
                                    listview_images[rowIndex] = R.drawable.ic_launcher;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                doctornamewithpincode[rowIndex] = tempstr;


                                // Hospital names shorter than two characters are shown as NO NAME.
                                if (drhosname.length() < 2) {
                                    hosname[rowIndex] = "NO NAME";
                                } else {
                                    hosname[rowIndex] = drhosname;
                                }
                                docyorid[rowIndex] = drid;
                                // This slot carries the days and time lines, not the street
                                // address, which is already part of the composed text.
                                address[rowIndex] = "\n" + drdays + "\n" + drtime;
                                oldlat[rowIndex] = "";
                                newlat[rowIndex] = "";
                                // Wrapping the id in commas makes the lookup match whole ids: id 1
                                // is not found in "0,12,".
                                String tthis = "," + drid + ",";
                                if (contains(storingdocadded, tthis)) {
                                    datetime[rowIndex] = "CALL ADDED";
                                } else {
                                    datetime[rowIndex] = "CLICK TO SCHEDULE";
                                }

                                approval[rowIndex] = "";
                                System.out.println("--->" + rowIndex);
                                rowIndex++;

                            } while (multi_cur.moveToNext());
                        }
                        multi_cur.close();
                        // Runs on the UI thread after the last row, so the adapter sees complete
                        // arrays.
                        ShowAllContent();
                    }
                });

            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }


            return null;
        }

        /**
         * Dismisses the dialog opened by getdoctoradded and copies each array into a fresh list
         * for the adapter and the search filter. It then fills image_sort with one icon per table
         * row and installs bsAdapter2.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            offlinecallplanneradddoctor.this.doctornamewithpincodearray = new ArrayList<String>(Arrays.asList(doctornamewithpincode));
            offlinecallplanneradddoctor.this.hosnamearray = new ArrayList<String>(Arrays.asList(hosname));
            offlinecallplanneradddoctor.this.docyoridarray = new ArrayList<String>(Arrays.asList(docyorid));
            offlinecallplanneradddoctor.this.addressarray = new ArrayList<String>(Arrays.asList(address));
            offlinecallplanneradddoctor.this.oldlatarray = new ArrayList<String>(Arrays.asList(oldlat));
            offlinecallplanneradddoctor.this.newlatarray = new ArrayList<String>(Arrays.asList(newlat));
            offlinecallplanneradddoctor.this.datetimearray = new ArrayList<String>(Arrays.asList(datetime));
            offlinecallplanneradddoctor.this.approvalarray = new ArrayList<String>(Arrays.asList(approval));
            offlinecallplanneradddoctor.this.image_sort = new ArrayList<Integer>();
            mHelper = new doctorlistforofflinework(offlinecallplanneradddoctor.this);
            dataBase = mHelper.getWritableDatabase();
            int draddcount = mHelper.getProfilesCount();

            // image_sort takes its length from a fresh row count, which matches the arrays while
            // the table is unchanged since they were sized.
            for (int i = 0; i < draddcount; ++i) {
                image_sort.add((listview_images[0]));
            }
            setListAdapter(new bsAdapter2(offlinecallplanneradddoctor.this));
        }


    }

    /**
     * Shows a blocking spinner and collects the ids of doctors already scheduled for today into
     * storingdocadded. It then starts approveddoctor, so matching rows show CALL ADDED.
     */
    class getdoctoradded extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog still showing from an earlier run is dismissed before the field is
            // replaced.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(offlinecallplanneradddoctor.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        protected String doInBackground(String... args) {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
            String todaysdate = s.format(new Date());
            mHelper = new doctorlistforofflinework(offlinecallplanneradddoctor.this);
            dataBase = mHelper.getWritableDatabase();
            Cursor multi_cur1;
            multi_cur1 = dataBase.rawQuery("SELECT * FROM offlinedrlisttab1234567892s", null);
            int draddcount = 0;
            if (multi_cur1.moveToFirst()) {
                do {

                    String scheduledate = multi_cur1.getString(multi_cur1.getColumnIndex("drscheduleddate"));
                    // After onCreate's reset, only rows dated today keep a date: the ones
                    // confirmed through the send button earlier today.
                    if (scheduledate.equals(todaysdate)) {
                        String valofid = multi_cur1.getString(multi_cur1.getColumnIndex("drid"));
                        draddcount = draddcount + 1;
                        // For ids 12 and 34 this builds "0,12,34"; ShowAllContent adds the closing
                        // comma.
                        storingdocadded = storingdocadded + "," + valofid;
                    }

                }

                while (multi_cur1.moveToNext());
            }
            multi_cur1.close();
            // With no matches storingdocadded becomes ",0,", which marks no row unless some
            // doctor's id is 0.
            if (draddcount == 0) {
                mProgressDialog.dismiss();
                storingdocadded = ",0,";
                ShowAllContent1();
            } else {
                ShowAllContent();

            }


            return null;
        }

        private void ShowAllContent() {
            // The closing comma lets the last id match the ",id," lookup.
            storingdocadded = storingdocadded + ",";
            new approveddoctor().execute("");
        }

        private void ShowAllContent1() {
            new approveddoctor().execute("");
        }
    }


    /**
     * Draws one row per filtered entry. All data comes from the activity's ArrayList fields, so
     * the adapter keeps only the activity, for inflating views.
     */
    public class bsAdapter2 extends BaseAdapter {
        Activity cntx;

        public bsAdapter2(Activity context) {
            this.cntx = context;


        }

        /**
         * The row count follows the filtered name list, so the other lists must be at least this
         * long.
         */
        public int getCount() {

            return doctornamewithpincodearray.size();

        }

        public Object getItem(int position) {
            return doctornamewithpincodearray.size();
        }

        public long getItemId(int position) {
            return doctornamewithpincodearray.size();

        }


        /**
         * Inflates a new row view on every call instead of reusing child, then binds the filtered
         * values at position and wires up the status label.
         */
        public View getView(final int position, View child,
                            ViewGroup parent) {


            LayoutInflater inflater = cntx.getLayoutInflater();
            child = inflater.inflate(R.layout.offlinedocadpter, null);
            final TextView hospitalname = (TextView) child.findViewById(R.id.hospitalname);
            final TextView doctorid = (TextView) child.findViewById(R.id.doctorid);
            final TextView summary = (TextView) child.findViewById(R.id.doctorname);
            final TextView address1 = (TextView) child.findViewById(R.id.address);
            final TextView startdate = (TextView) child.findViewById(R.id.oldlat);
            final TextView enddate = (TextView) child.findViewById(R.id.oldlong);
            final TextView approvedlabel = (TextView) child.findViewById(R.id.datetime);

            final TextView approved = (TextView) child.findViewById(R.id.oldlocation);

            try {
                hospitalname.setTypeface(typeface);
                doctorid.setTypeface(typeface);
                summary.setTypeface(typeface);
                address1.setTypeface(typeface);
                startdate.setTypeface(typeface);
                enddate.setTypeface(typeface);
                approvedlabel.setTypeface(typeface);
                approved.setTypeface(typeface);
            } catch (Exception exb) {
                exb.printStackTrace();
            }
            ImageView img = (ImageView) child.findViewById(R.id.imageview);


            // The view ids do not match their contents: the hospitalname view shows the composed
            // doctor text and the doctorname view shows the hospital.
            hospitalname.setText("Dr:" + doctornamewithpincodearray.get(position));
            summary.setText("Hos name-" + hosnamearray.get(position));
            doctorid.setText(docyoridarray.get(position));
            address1.setText("" + addressarray.get(position));
            startdate.setText(oldlatarray.get(position));
            enddate.setText(newlatarray.get(position));
            // The status label shows CALL ADDED or CLICK TO SCHEDULE and also serves as the pick
            // button.
            approvedlabel.setText(datetimearray.get(position));


            approvedlabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View viewParam) {

                    // The decision is made from the label's text. A doctor already scheduled today
                    // cannot be picked; otherwise the id is checked against the picks made in this
                    // visit.
                    String quest = approvedlabel.getText().toString();
                    if (quest.equals("CALL ADDED")) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView toastmsg = (TextView) customToastroot.findViewById(R.id.textView1);
                        String temstri = "Doctor has been scheduled already";
                        toastmsg.setText(temstri);
                        toastmsg.setTypeface(typeface);
                        toastmsg.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                    } else {

                        String aa = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE).getString("add", "0");
                        // First pick of the visit: for id 12, "add" becomes ",12," and "addname"
                        // gets its first name entry.
                        if (aa.equals("0")) {

                            SharedPreferences aafefCount6 = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
                            SharedPreferences.Editor settings = aafefCount6.edit();
                            settings.putString("add", "," + docyoridarray.get(position) + ",");
                            settings.putString("addname", "Dr:" + doctornamewithpincodearray.get(position) + ",");
                            settings.commit();
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView toastmsg = (TextView) customToastroot.findViewById(R.id.textView1);
                            // The toast shows the accumulated addname text read back after commit.
                            String temstri = aafefCount6.getString("addname", "0");
                            toastmsg.setText(temstri);
                            toastmsg.setTypeface(typeface);
                            toastmsg.setTextColor(Color.WHITE);
                            Toast customtoast = new Toast(context);
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                            customtoast.setDuration(1000);
                            customtoast.show();
                            addcount = addcount + 1;
                            send.setText("" + addcount);
                        } else {
                            SharedPreferences aafefCount6 = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
                            // Later picks append, so ",12," plus id 34 becomes ",12,34,". The
                            // value keeps a comma at each end, which the send handler's substring
                            // relies on.
                            String tthis = "," + docyoridarray.get(position) + ",";
                            String src = aafefCount6.getString("add", "0");
                            String src1 = aafefCount6.getString("addname", "0");
                            // A doctor already among this visit's picks is reported and not added
                            // again, so addcount stays equal to the number of stored ids.
                            boolean find = contains(src, tthis);
                            if (find) {
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                TextView toastmsg = (TextView) customToastroot.findViewById(R.id.textView1);
                                String temstri = "Doctor has been added already...";
                                toastmsg.setText(temstri);
                                toastmsg.setTypeface(typeface);
                                toastmsg.setTextColor(Color.WHITE);
                                Toast customtoast = new Toast(context);
                                customtoast.setView(customToastroot);
                                customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                customtoast.setDuration(1000);
                                customtoast.show();
                            } else {
                                SharedPreferences.Editor settings = aafefCount6.edit();
                                // src already ends with a comma, so only the id and a closing
                                // comma are appended.
                                settings.putString("add", src + docyoridarray.get(position) + ",");
                                settings.putString("addname", src1 + "," + "Dr:" + doctornamewithpincodearray.get(position) + ",");
                                settings.commit();
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                TextView toastmsg = (TextView) customToastroot.findViewById(R.id.textView1);
                                String temstri = aafefCount6.getString("addname", "0");
                                toastmsg.setText(temstri);
                                toastmsg.setTypeface(typeface);
                                toastmsg.setTextColor(Color.WHITE);
                                Toast customtoast = new Toast(context);
                                customtoast.setView(customToastroot);
                                customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                customtoast.setDuration(1000);
                                customtoast.show();
                                addcount = addcount + 1;
                                send.setText("" + addcount);
                            }


                        }
                    }
                }
            });
            return (child);
        }


    }


}
