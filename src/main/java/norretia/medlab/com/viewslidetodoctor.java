/*
 * Loads the slides attached to the doctor stored in "confmap" under finaldoctorid and shows them
 * two ways: as rows in the list (bsAdapter) and as numbered position labels in a horizontal strip
 * (mAdapter). onCreate wires the buttons and starts approveddoctor, whose response fills parallel
 * arrays that its ShowAllContent copies into the lists both adapters read. Row actions pass ids to
 * other screens and tasks through SharedPreferences ("poiddd", "postion", "imagepath"). Tapping a
 * row's label syncs slide rows into a local table (checkingserver) and downloads missing files
 * (DownloadFileFromURL). deletevis and addpostion reload the list on success.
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
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ListActivity whose android.R.id.list holds one row per slide returned for the current doctor;
 * every adapter and task below is an inner class, so they share this object's fields.
 */
public class viewslidetodoctor extends ListActivity {
    private ListView lv;
    Typeface tf;
    /**
     * Row count of the last approveddoctor response; the play-all loop runs over this many hosname
     * entries and stays at 0 until the first response arrives.
     */
    int totallength1 = 0;
    int gettingaddeddoccount = 0;
    /**
     * Row count of the last checkingserver response; zero makes that task show the "No slide has
     * been found" toast.
     */
    int totallength2 = 0;
    TextView playall, addnew;
    int addcount = 0;
    String storingdocadded = "0";
    int textlength = 0;
    /**
     * Product id of the row last tapped; checkingserver puts it into its query string and the grid
     * screen receives it through "imagepath".
     */
    String productttid = "0";
    /**
     * autoid of the last local slide row matching productttid, or "0" when none matches;
     * checkingserver sends it as the "valuee" parameter.
     */
    String countofproductid = "0";
    String imagename="";
    TextView proname,playallvisualid;
    LinearLayout pronamsse;
    String subpro;
    String SCAN_PATH;
    File[] allFiles;
    String chemistidstore;
    String doctoridstore;
    /**
     * One spinner field shared by every network task: each onPreExecute replaces it, so a later
     * dismiss acts on whichever spinner was created most recently.
     */
    ProgressDialog mProgressDialog;
    SQLiteDatabase dataBase1;
    /**
     * Helper for the per-visit slideshow database whose file onCreate deletes; the row label tap
     * writes product ids into it.
     */
    storingslideshow mHelper5;
    HorizontalListView listviewss;
    /**
     * Gets one entry per row, each repeating listview_images[0], when ShowAllContent runs.
     */
    private ArrayList<Integer> image_sort;
    /**
     * The arrays below are parallel and indexed by response row; approveddoctor fills them, and
     * ShowAllContent copies each into its ArrayList. Their contents differ from their names:
     * hosname holds the file name, docyorid the product id, address the slide position, and
     * datetime a fixed "Image slide" label.
     */
    private String[] approval;
    private ArrayList<String> approvalarray;
    private String[] docyorid;
    private ArrayList<String> docyoridarray;
    private String[] hosname;
    private ArrayList<String> hosnamearray;
    private String[] address;
    private ArrayList<String> addressarray;
    private String[] oldlat;
    private ArrayList<String> oldlatarray;
    private String[] newlat;
    private ArrayList<String> newlatarray;
    private String[] datetime;
    private ArrayList<String> datetimearray;
    private String[] doctornamewithpincode;
    private ArrayList<String> doctornamewithpincodearray;
    /**
     * Replaced by approveddoctor with an array sized to the response, so this five-entry initial
     * value is only seen before the first load.
     */
    private int[] listview_images = new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    private SQLiteDatabase dataBase;
    String jsonResponse;
    /**
     * Position labels "1", "2", … for the horizontal strip; mAdapter.getCount reads its length, so
     * it must be set before mAdapter is attached, which approveddoctor does before ShowAllContent.
     */
    String[] itemsArray;
    homeactivityworkkchangeDBhelper mHelper;
    /**
     * Asset path for the typeface applied to every text view and dialog on this screen.
     */
    String fontPath = "fonts/Smoolthan Bold.otf";
    /**
     * Server base URL read in onCreate; every request and file download appends its endpoint or
     * "uploads/" path to it.
     */
    String mystring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView below, because Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.viewdoctorslidelayout);
        // Removes the per-visit slideshow database file each time the screen is created, so
        // product ids recorded by earlier label taps do not carry over into this visit.
        deleteDatabase(storingslideshow.DATABASE_NAME);
        mHelper = new homeactivityworkkchangeDBhelper(viewslidetodoctor.this);
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        // mystring must be read before any task starts, since every request URL is built from it.
        mystring = getResources().getString(R.string.linkkk);
        mHelper5 = new storingslideshow(viewslidetodoctor.this);
        playall = (TextView) findViewById(R.id.playall);
        playallvisualid = (TextView) findViewById(R.id.playallvisualid);
        playallvisualid.setTypeface(tf);
        playall.setTypeface(tf);
        proname = (TextView) findViewById(R.id.proname);
        proname.setTypeface(tf);
        addnew = (TextView) findViewById(R.id.addnew);
        addnew.setTypeface(tf);
        listviewss = (HorizontalListView) findViewById(R.id.horizontallistview);
        pronamsse = (LinearLayout) findViewById(R.id.pronamsse);
        addnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a product replaces this screen, so the list is loaded again from the
                // server when the user comes back. listofproucttoadd reads the doctor from
                // "listofchemistdoctorwisereport".
                keepDoctorForProductList();
                Intent backb = new Intent(viewslidetodoctor.this, listofproucttoadd.class);
                startActivity(backb);
                finish();
            }
        });
        // Opens visvieweslide without passing data and without finishing, so back returns to this
        // list.
        playallvisualid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(viewslidetodoctor.this, visvieweslide.class);
                startActivity(intent);
            }
        });
        // Joins every hosname entry (the slide file names) with commas for the full-screen viewer.
        // For ["a.jpg","b.jpg"] the loop builds ",a.jpg,b.jpg", and the leading comma is stripped
        // to give "a.jpg,b.jpg". Before the first response totallength1 is 0, so the loop never
        // touches hosname while it is still null.
        playall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playallvalueid = "";
                for (int i = 0; i < totallength1; i++) {
                    playallvalueid = playallvalueid + "," + hosname[i];
                }
                // A leading comma exists only when at least one row was loaded; with no rows the
                // tap just closes the screen.
                if (playallvalueid.startsWith(",")) {
                    playallvalueid = playallvalueid.substring(1, playallvalueid.length());
                    // Both branches store the string under "imageid" in the same way, so the
                    // viewer receives one name or a comma list through the same key, and this
                    // screen closes.
                    if (playallvalueid.contains(",")) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("imagepath", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("imageid", playallvalueid);
                        editor.commit();
                        Intent intent = new Intent(viewslidetodoctor.this, viewfullimagefromonlinevis.class);
                        startActivity(intent);
                        finish();
                    } else {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("imagepath", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("imageid", playallvalueid);
                        editor.commit();
                        Intent intent = new Intent(viewslidetodoctor.this, viewfullimagefromonlinevis.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    finish();

                }
            }
        });
        // Creates the slide folder on external storage; mkdir also returns false when the folder
        // already exists, so "Directory is not created" is printed on every launch after the
        // first.
        File imageDirectory = new File(Environment.getExternalStorageDirectory(), "zinniaevisulid");
        {
            try {
                if (imageDirectory.mkdir()) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Refers to the same ListView that setListAdapter fills once approveddoctor's
        // ShowAllContent runs.
        lv = (ListView) findViewById(android.R.id.list);
        // Counters and the "add" preference in "listofdoctorsadded" are reset to their starting
        // values each time this screen is created.
        addcount = 0;
        totallength1 = 0;
        gettingaddeddoccount = 0;
        storingdocadded = "0";
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("add", "0");
        editor.commit();
        // Starts the first load; the list stays empty until its response arrives.
        new approveddoctor().execute("");

    }

    /** listofproucttoadd shows and maps the products of this call's doctor (confmap). */
    private void keepDoctorForProductList() {
        // Doctor id and name come from the current call's "confmap" and fall back to "0" when that
        // call has no doctor stored.
        SharedPreferences call = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
        getApplicationContext().getSharedPreferences("listofchemistdoctorwisereport", MODE_PRIVATE).edit()
                .putString("listofchemistdoctorwisereportdid", call.getString("finaldoctorid", "0"))
                .putString("listofchemistdoctorwisereportdname", call.getString("finaldoctorname", "0")).commit();
    }


    /**
     * Builds a fresh bsAdapter over the activity's list fields, so those lists must already hold
     * data from approveddoctor when this is called.
     */
    public void AppendList(ArrayList<String> doctornamewithpincode, ArrayList<String> hosname, ArrayList<Integer> img, ArrayList<String> docyorid, ArrayList<String> address, ArrayList<String> oldlatarray, ArrayList<String> newlatarray, ArrayList<String> datetimearray, ArrayList<String> approvalarray) {
        bsAdapter adapter = new bsAdapter(viewslidetodoctor.this);
        setListAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Compares the call planner date with today's date in yyyy-MM-dd form; either way the
        // screen finishes.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);
        String fromdate = sharedPreferences.getString("date", "0");
        String dateend = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        if (fromdate.equals(dateend)) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Serves rows from the ArrayLists built by approveddoctor's ShowAllContent; all of them have
     * totallength1 entries, so any valid position indexes each list.
     */
    public class bsAdapter extends BaseAdapter {
        Activity cntx;

        public bsAdapter(Activity context) {
            this.cntx = context;
        }

        @Override
        public int getCount() {
            // The lists are null until ShowAllContent has run, and this adapter is attached only
            // from there, so getCount is not reached before that.
            return doctornamewithpincodearray.size();
        }

        @Override
        public Object getItem(int posision) {
            return doctornamewithpincodearray.get(posision);
        }

        @Override
        public long getItemId(int posision) {
            return doctornamewithpincodearray.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parents) {
            // A new row view is inflated on each call and the passed view is not used, so each
            // listener below captures this call's final position.
            LayoutInflater layoutInflater = cntx.getLayoutInflater();
            View v = layoutInflater.inflate(R.layout.viewdocvieweslideadapter, null);
            TextView hospitalname = (TextView) v.findViewById(R.id.hospitalname);
            TextView doctorid = (TextView) v.findViewById(R.id.doctorid);
            TextView docname = (TextView) v.findViewById(R.id.doctorname);
            TextView address = (TextView) v.findViewById(R.id.address);
            TextView oldlat = (TextView) v.findViewById(R.id.oldlat);
            TextView oldlong = (TextView) v.findViewById(R.id.oldlong);
            TextView datetime = (TextView) v.findViewById(R.id.datetime);
            TextView oldlocation = (TextView) v.findViewById(R.id.oldlocation);
            TextView delete = (TextView) v.findViewById(R.id.delete);
            TextView editch = (TextView) v.findViewById(R.id.editch);
            editch.setTypeface(tf);
            hospitalname.setTypeface(tf);
            doctorid.setTypeface(tf);
            docname.setTypeface(tf);
            address.setTypeface(tf);
            oldlat.setTypeface(tf);
            oldlong.setTypeface(tf);
            datetime.setTypeface(tf);
            oldlocation.setTypeface(tf);
            delete.setTypeface(tf);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageview);
            // Row title and the name field both show the slide file name, except that the name
            // field shows "NO NAME" for names shorter than two characters.
            hospitalname.setText("" + doctornamewithpincodearray.get(position));
            docname.setText("" + hosnamearray.get(position));
            // Shows the product id, and address shows the slide position from the server.
            doctorid.setText(docyoridarray.get(position));
            address.setText("" + addressarray.get(position));
            // Both lat fields are empty strings set by approveddoctor, so these views show
            // nothing.
            oldlat.setText(oldlatarray.get(position));
            oldlong.setText(newlatarray.get(position));
            // Shows the fixed "Image slide" label; tapping it runs the slide sync and download
            // below.
            datetime.setText(datetimearray.get(position));
            // Shows the row's file name in the header and stores its product id under
            // "poiddd"/"psid", which deletevis and addpostion send as pro_id.
            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proname.setVisibility(View.VISIBLE);
                    pronamsse.setVisibility(View.VISIBLE);
                    proname.setText(doctornamewithpincodearray.get(position));
                    productttid = "" + docyoridarray.get(position);
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("poiddd", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("psid", "" + productttid);
                    editor.commit();
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
                    String slidedocid = sharedPreferences1.getString("finaldoctorid", "0");

                }
            });
            // The product id is stored before the dialog opens because deletevis reads pro_id from
            // "poiddd" only when its request is built, after YES is pressed.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    productttid = "" + docyoridarray.get(position);
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("poiddd", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("psid", "" + productttid);
                    editor.commit();

                    final Dialog dialog = new Dialog(viewslidetodoctor.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.confirmationbox);
                    // Neither back nor an outside touch closes the dialog, so only CANCEL or YES
                    // can.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView heading = (TextView) dialog.findViewById(R.id.heading);
                    heading.setTypeface(tf);
                    TextView description = (TextView) dialog.findViewById(R.id.title);
                    heading.setTypeface(tf);
                    heading.setText("DELETE");
                    description.setText("Want to delete this visualid from list?");
                    description.setTypeface(tf);
                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ok.setTypeface(tf);
                    Button close = (Button) dialog.findViewById(R.id.close);
                    close.setTypeface(tf);
                    close.setText("CANCEL");
                    ok.setText("YES");
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // The confirmation closes before deletevis shows its own spinner.
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            new deletevis().execute("");
                        }
                    });
                    dialog.show();


                }
            });
            // Tapping the row's type label does three things. It records the product in the
            // per-visit slideshow table, then makes sure every slide file of that product exists
            // locally, and asks the server (checkingserver) for the product's slides newer than the
            // last one stored. It opens the grid only when nothing is missing; otherwise it only
            // starts the download, and a later tap, once all files exist, opens the grid.
            datetime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap inserts another row with this product id into the per-visit table,
                    // whose database onCreate cleared.
                    mHelper5 = new storingslideshow(viewslidetodoctor.this);
                    dataBase1 = mHelper5.getWritableDatabase();
                    ContentValues contentValues2 = new ContentValues();
                    String doctorids = "";
                    String doctoridss = "" + docyoridarray.get(position);
                    contentValues2.put("productid", doctoridss);
                    dataBase1.insert("ssseselidetable123456", null, contentValues2);
                    mHelper5.close();
                    // Reset before the scan so that a product with no local rows leaves
                    // countofproductid at "0" and the server is asked from the start.
                    countofproductid="0";
                    imagename="";
                    productttid = "" + docyoridarray.get(position);
                    mHelper = new homeactivityworkkchangeDBhelper(viewslidetodoctor.this);
                    dataBase = mHelper.getWritableDatabase();
                    // Rows come in ascending id order, so the last matching row wins: matching
                    // rows with autoid 5 and then 9 leave countofproductid at "9", and imagename
                    // holds that last row's file name.
                    Cursor cursor = dataBase.rawQuery("SELECT * FROM eselidetable123456 ORDER BY id ASC", null);
                    if (cursor.moveToFirst()) {
                        do {
                            String visualidpointr = cursor.getString(cursor.getColumnIndex("productid"));
                            if (visualidpointr.equals(productttid)) {
                                countofproductid = cursor.getString(cursor.getColumnIndex("autoid"));
                                 imagename = cursor.getString(cursor.getColumnIndex("imagevideoname"));

                                // only files not yet stored locally are queued for download
                                File file = new File(Environment.getExternalStorageDirectory() + "/zinniaevisulid/" + imagename);
                                boolean exists = file.exists();
                                if (!exists) {
                                    // Missing names gather with a leading comma, for example
                                    // ",a.jpg,c.mp4"; a name whose file is already on disk is
                                    // skipped.
                                    doctorids = doctorids + "," + imagename;

                                }


                            }
                        } while (cursor.moveToNext());

                    }
                    cursor.close();
                    mHelper.close();
                    // Runs whether or not files are missing; its response adds newer slide rows to
                    // the local table for the next tap to scan, while the download below runs
                    // alongside it.
                    new checkingserver().execute("");
                    // Non-empty means at least one file is missing: the leading comma is dropped
                    // ("a.jpg,c.mp4") and the names go to the downloader as one string. Otherwise
                    // the product id goes to the grid screen through "imagepath".
                    if(doctorids.startsWith(",")){
                        doctorids=doctorids.substring(1, doctorids.length());
                        new DownloadFileFromURL().execute(doctorids);
                    }else{
                        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("imagepath", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("imageid", "" + productttid);
                        editor.commit();
                        Intent intent = new Intent(viewslidetodoctor.this, viewdocgridviewactivity.class);
                        startActivity(intent);

                    }

                }
            });
            return v;
        }

    }

    /**
     * Asks the server to remove the product stored under "poiddd" from the current doctor, then
     * reloads the list when the server answers.
     */
    class deletevis extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(viewslidetodoctor.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Only adds a Volley request to the queue and returns at once, so the spinner stays up
            // until one of the listeners dismisses it.
            update();
            return null;
        }

        private void update() {
            // Any server response counts as success; the response body is not inspected.
            StringRequest postRequest = new StringRequest(Request.Method.POST, mystring + "deletevisualidpro.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            ShowAllContent();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the spinner is dismissed and the list is left as it was.
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
                            itemname.setText("Problem with internet...");
                            itemname.setTypeface(tf);
                            itemname.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(customToastroot);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();
                            mProgressDialog.dismiss();
                        }
                    }
            ) {
                // Built when the request body is made, so it sends whatever "logcheck", "confmap"
                // and "poiddd" hold at that moment: rep id, doctor id and product id, each "0"
                // when missing.
                @Override
                protected Map<String, String> getParams() {
                    SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    String id = "" + sharedPreferences2.getString("id", "0");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("repid", id);
                    params.put("doctor_id", getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE).getString("finaldoctorid", "0"));
                    params.put("pro_id", getApplicationContext().getSharedPreferences("poiddd", MODE_PRIVATE).getString("psid", "0"));
                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(postRequest);
        }

        /**
         * After the toast, approveddoctor runs again and shows a new spinner, so the deleted row
         * disappears from the reloaded list.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
            itemname.setText("Visualid deleted successfully...");
            itemname.setTypeface(tf);
            itemname.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(customToastroot);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();
            new approveddoctor().execute("");

        }


    }

    /**
     * Sends a new position for the product stored under "poiddd", using the label saved by a long
     * press in the horizontal strip, then reloads the list.
     */
    class addpostion extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(viewslidetodoctor.this);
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
            StringRequest postRequest = new StringRequest(Request.Method.POST, mystring + "updatevisualidpostion.php",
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
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
                            itemname.setText("Problem with internet...");
                            itemname.setTypeface(tf);
                            itemname.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(customToastroot);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();
                            mProgressDialog.dismiss();

                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    String id = "" + sharedPreferences2.getString("id", "0");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("repid", id);
                    params.put("doctor_id", getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE).getString("finaldoctorid", "0"));
                    params.put("pro_id", getApplicationContext().getSharedPreferences("poiddd", MODE_PRIVATE).getString("psid", "0"));
                    // The position is the strip label string, for example "3" for the third label,
                    // or "0" if nothing has been saved yet.
                    params.put("postion", getApplicationContext().getSharedPreferences("postion", MODE_PRIVATE).getString("placeid", "0"));
                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(postRequest);
        }

        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
            itemname.setText("POSTION CHANGED SUCCESSFULLY...");
            itemname.setTypeface(tf);
            itemname.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(customToastroot);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();
            // Reloading rebuilds both the list and the strip from the server's new response.
            new approveddoctor().execute("");

        }


    }

    /**
     * Posts the value held in subpro with the call id ("confmap"/"finalid") and the doctor id from
     * "storingforslide", then closes the screen on success.
     */
    class insertrep extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(viewslidetodoctor.this);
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
            StringRequest postRequest = new StringRequest(Request.Method.POST, mystring + "tblforstoringviewslide.php",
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
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
                            itemname.setText("Problem with internet...");
                            itemname.setTypeface(tf);
                            itemname.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(customToastroot);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();
                            mProgressDialog.dismiss();

                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
                    // Both values fall back to "0" when their preferences are missing; the request
                    // is still sent.
                    String repidddd = sharedPreferences.getString("finalid", "0");
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE);
                    String slidedocid = sharedPreferences1.getString("slidedocid", "0");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("productid", subpro);
                    params.put("wpid", repidddd);
                    params.put("dc_id", slidedocid);
                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(postRequest);
        }

        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
            itemname.setText("Product shown to doctor added successfully");
            itemname.setTypeface(tf);
            itemname.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(customToastroot);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();
            // Unlike the delete and position tasks, success here closes the screen instead of
            // reloading the list.
            finish();
        }


    }

    /**
     * Downloads one or more slide files named in a single comma-joined string from the server's
     * uploads path into the slide folder, reporting percent progress to pDialog.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

/**
 * Before starting background thread Show Progress Bar Dialog
 * */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // showDialog with progress_bar_type reaches onCreateDialog, which creates pDialog before
        // any progress is published.
        showDialog(progress_bar_type);
    }

    /**
     * Downloading file in background thread
     * */
    @Override
    protected String doInBackground(String... f_url) {
        // Counts commas to size the loop: "a.jpg,b.jpg,c.mp4" has two commas, giving 3, the same
        // count that split returns for that input.
        int entirevaluelength=0;
        String startvvv=""+f_url[0];
        if(startvvv.contains(",")){
            int occurrences = 0;
            for(int i=0;i<startvvv.length();i++) {
                if(startvvv.charAt(i)==',') {
                    occurrences++;
                }
            }
            entirevaluelength=occurrences + 1;
            String[] items = new String[entirevaluelength];
            items = startvvv.split(",");
                for(int jjj=0;jjj<entirevaluelength;jjj++){
                    String valueefiles=items[jjj];
                    Log.e("valueeee: ", ""+valueefiles);
                    // Each file is downloaded on its own, so a failed download is logged and the
                    // loop carries on with the next name.
                    downloadSlide(valueefiles);
                }

        }else{
            // A string without commas is treated as a single file name.
            downloadSlide(startvvv);
        }

    return null;
    }

    /**
     * Downloads one file into the slide folder. A failure is logged, and a partly written file is
     * removed so that a later tap downloads it again.
     */
    private void downloadSlide(String name) {
        // done becomes true only after both streams close without error; the finally block uses it
        // to decide whether to delete the file.
        int count;
        File targetFile = null;
        URLConnection conection = null;
        InputStream input = null;
        OutputStream output = null;
        boolean done = false;
        try {
            // The name is resolved inside the slide folder first; a name that escapes it, such as
            // one containing "../", throws here, so no file is opened and the catch logs the
            // error.
            targetFile = localFileFor(name);
            URL url = new URL(mystring + "uploads/"+name);
            // This connection supplies only the content length; url.openStream below opens its own
            // connection for the data.
            conection = url.openConnection();
            conection.connect();
            // this will be useful so that you can show a tipical 0-100% progress bar
            int lenghtOfFile = conection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);

            // Output stream
            output = new FileOutputStream(targetFile);
            // Data is copied 1 KB at a time from an input buffered at 8 KB.
            byte data[] = new byte[1024];

            // total is a long so that total*100 cannot overflow int on large files.
            long total = 0;

            while ((count = input.read(data)) != -1) {
                // Progress is total*100 divided by the file length: after 1024 of 4096 bytes it
                // publishes "25", which onProgressUpdate parses and sets on pDialog.
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                publishProgress(""+(int)((total*100)/lenghtOfFile));
                // writing data to file
                output.write(data, 0, count);
            }
            // flushing output
            output.flush();

            // closing streams
            output.close();
            // The streams are closed here, before done is set, so a failure while closing still
            // counts as a failed download and the file is deleted.
            input.close();
            done = true;

        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
        } finally {
            // Closing again in finally handles the paths where an exception skipped the explicit
            // closes; closeQuietly ignores null and errors.
            closeQuietly(output);
            closeQuietly(input);
            // Releases the length-probe connection when it is HTTP.
            if (conection instanceof HttpURLConnection) {
                ((HttpURLConnection) conection).disconnect();
            }
            // a partly written file is removed so that a later tap downloads it again
            if (!done && output != null) {
                // output is non-null only if the target file was opened, so a failure before that
                // point (a bad name or a failed connect) leaves any existing file alone.
                targetFile.delete();
            }
        }
    }

    /**
     * Used only during cleanup, where an IOException from close has nothing more to act on.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so a sibling such as "zinniaevisulidX"
     * does not pass as inside the folder. For base /sdcard/zinniaevisulid, the name "a.jpg"
     * passes, while "../a.jpg" resolves to /sdcard/a.jpg and throws.
     */
    private File localFileFor(String name) throws IOException {
        File base = new File(Environment.getExternalStorageDirectory(), "zinniaevisulid");
        File target = new File(base, name);
        if (!target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Updating progress bar
     * */
    @Override
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
        pDialog.setProgress(Integer.parseInt(progress[0]));
    }

    /**
     * After completing background task Dismiss the progress dialog
     * **/
    @Override
    protected void onPostExecute(String file_url) {
        // dismiss the dialog after the file was downloaded
        dismissDialog(progress_bar_type);
    }



}

    /**
     * Fetches slide rows for productttid beyond countofproductid and stores them in the local
     * slide table that the label tap scans.
     */
    class checkingserver extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(viewslidetodoctor.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Both values go into the query string as they are: product 12 with countofproductid
            // "9" gives "...gettingproductslideforlocal.php?productid=12&valuee=9".
            String yourURL = mystring + "gettingproductslideforlocal.php?productid=" + productttid + "&valuee=" + countofproductid;

            try {
                JsonArrayRequest slideReq = new JsonArrayRequest(yourURL, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            jsonResponse = "";
                            // A response of zero rows leaves the table unchanged and leads to the
                            // "No slide" toast below.
                            totallength2 = response.length();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject slide = (JSONObject) response.get(i);
                                String autoid = slide.getString("id");
                                String productid = slide.getString("productid");
                                String managerid = slide.getString("managerid");
                                String heading = slide.getString("heading");
                                String imagevideoname = slide.getString("imagevideoname");
                                String content1 = slide.getString("content1");
                                String content2 = slide.getString("content2");
                                String content3 = slide.getString("content3");
                                // A helper and writable database are opened for each returned row.
                                mHelper = new homeactivityworkkchangeDBhelper(viewslidetodoctor.this);
                                dataBase = mHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("autoid", autoid);
                                values.put("productid", productid);
                                values.put("managerid", managerid);
                                values.put("heading", heading);
                                values.put("imagevideoname", imagevideoname);
                                values.put("content1", content1);
                                values.put("content2", content2);
                                values.put("content3", content3);
                                // The stored autoid, productid and imagevideoname are the columns
                                // the label tap reads to find missing files and the next valuee.
                                dataBase.insert("eselidetable123456", null, values);
                            }
                            if (totallength2 == 0) {
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
                                itemname.setText("No slide has been found...");
                                itemname.setTypeface(tf);
                                itemname.setTextSize(16);
                                itemname.setTextColor(Color.WHITE);
                                Toast toast = new Toast(context);
                                toast.setView(customToastroot);
                                toast.setGravity(Gravity.BOTTOM, 0, 0);
                                toast.setDuration(1000);
                                toast.show();
                                mProgressDialog.dismiss();
                            } else {
                                mProgressDialog.dismiss();
                                ShowAllContent();
                            }

                        } catch (JSONException e) {
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
                            itemname.setText("Problem with internet...");
                            itemname.setTypeface(tf);
                            itemname.setTextSize(16);
                            itemname.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(customToastroot);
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
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
                        itemname.setText("Problem with internet...");
                        itemname.setTypeface(tf);
                        itemname.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(customToastroot);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                        mProgressDialog.dismiss();

                    }
                });
                AppController.getInstance().addToRequestQueue(slideReq);
            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            return null;
        }

        private void ShowAllContent() {
        }

    }

    /**
     * Managed dialog for id 0, built the first time showDialog(progress_bar_type) is called and
     * reused by later calls; cancelable, so back hides the bar while the download keeps running.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Dialog id passed to showDialog and dismissDialog by DownloadFileFromURL and matched in
     * onCreateDialog.
     */
    public static final int progress_bar_type = 0;

    /**
     * Set only by onCreateDialog; onProgressUpdate writes percentages into it.
     */
    private ProgressDialog pDialog;
    /**
     * Scans one file into the media store and then opens it: the constructor connects,
     * onMediaScannerConnected starts the scan, and onScanCompleted launches an ACTION_VIEW intent
     * for the resulting uri and disconnects.
     */
    public class SingleMediaScanner implements
            MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mMs;
        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        public void onMediaScannerConnected() {
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        public void onScanCompleted(String path, Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
            mMs.disconnect();
        }

    }

    /**
     * Loads the doctor's slide list from the server and rebuilds the arrays, lists and both
     * adapters; run at creation and after every successful delete or position change.
     */
    class approveddoctor extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(viewslidetodoctor.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
            // With no doctor stored, "0" is sent as doctor_id and the request still goes out.
            String slidedocid = sharedPreferences.getString("finaldoctorid", "0");
            String yourURL = mystring + "newdoctorpostslide.php?doctor_id=" + slidedocid;

            try {
                JsonArrayRequest personReq = new JsonArrayRequest(yourURL, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            jsonResponse = "";
                            // Every array is recreated at the response's length, so a reload fully
                            // replaces the previous data, and an empty response leaves zero-length
                            // arrays.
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
                            itemsArray = new String[totallength1];
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject person = (JSONObject) response.get(i);
                                // doctorname and hospitalnaameeee both read the same
                                // "imagevideoname" field; only the second goes through the
                                // short-name check below.
                                String productid = person.getString("productid");
                                String doctorname = person.getString("imagevideoname");
                                String hospitalnaameeee = person.getString("imagevideoname");
                                String slidepostion = person.getString("slidepostion");


                                // Labels are one-based, so row 0 shows "1" in the strip and a long
                                // press on it saves "1".
                                itemsArray[i] = "" + (i + 1);
                                listview_images[i] = R.drawable.ic_launcher;
                                doctornamewithpincode[i] = doctorname;
                                // Names under two characters ("" or "x") become "NO NAME", and
                                // play-all then sends that text as a file name.
                                if (hospitalnaameeee.length() < 2) {
                                    hosname[i] = "NO NAME";
                                } else {
                                    hosname[i] = hospitalnaameeee;
                                }
                                docyorid[i] = productid;
                                address[i] = slidepostion;
                                oldlat[i] = "";
                                newlat[i] = "";
                                datetime[i] = "Image slide";
                                approval[i] = "";

                            }
                            // With no slides, play-all is hidden and the user can go straight to
                            // the screen that adds products. Choosing no leaves this screen open,
                            // with no list set on the first load and an emptied one after a delete.
                            if (totallength1 == 0) {
                                // Play-all is hidden because it would have nothing to join.
                                playall.setVisibility(View.GONE);
                                mProgressDialog.dismiss();
                                // doctornamewithpincodearray is non-null only after an earlier
                                // ShowAllContent, so on a reload the emptied arrays replace the
                                // stale rows.
                                if (doctornamewithpincodearray != null) {
                                    ShowAllContent();
                                }
                                final Dialog dialog = new Dialog(viewslidetodoctor.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.continewirthchemist);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                TextView heading = (TextView) dialog.findViewById(R.id.heading);
                                heading.setTypeface(tf);
                                TextView description = (TextView) dialog.findViewById(R.id.title);
                                heading.setTypeface(tf);
                                heading.setText("CONFIRMATION");
                                description.setTypeface(tf);
                                description.setText("No product has been added to this doctor want to add new product now?");
                                Button ok = (Button) dialog.findViewById(R.id.ok);
                                ok.setTypeface(tf);
                                Button close = (Button) dialog.findViewById(R.id.close);
                                close.setTypeface(tf);
                                close.setText("no");
                                ok.setText("yes");
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                // YES passes this call's doctor to the product screen, opens it
                                // and closes this one.
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        keepDoctorForProductList();
                                        Intent intent = new Intent(viewslidetodoctor.this, listofproucttoadd.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                dialog.show();


                            } else {
                                ShowAllContent();

                            }

                        } catch (JSONException e) {
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
                            itemname.setText("Problem with internet...");
                            itemname.setTypeface(tf);
                            itemname.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(customToastroot);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();
                            mProgressDialog.dismiss();
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure on the list load also closes the screen after the
                        // toast.
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
                        itemname.setText("Problem with internet...");
                        itemname.setTypeface(tf);
                        itemname.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(customToastroot);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                        mProgressDialog.dismiss();
                        finish();

                    }
                });
                AppController.getInstance().addToRequestQueue(personReq);
            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            return null;
        }

        /**
         * Called when the response had at least one row, or had none after a list was already
         * shown. It copies the parallel arrays into
         * the lists that bsAdapter reads, so every list ends up with exactly totallength1 entries.
         * The dialog is dismissed first because a later approveddoctor run replaces the shared
         * mProgressDialog field.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            doctornamewithpincodearray = new ArrayList<>(Arrays.asList(doctornamewithpincode));
            hosnamearray = new ArrayList<>(Arrays.asList(hosname));
            docyoridarray = new ArrayList<>(Arrays.asList(docyorid));
            addressarray = new ArrayList<>(Arrays.asList(address));
            oldlatarray = new ArrayList<>(Arrays.asList(oldlat));
            newlatarray = new ArrayList<>(Arrays.asList(newlat));
            datetimearray = new ArrayList<>(Arrays.asList(datetime));
            approvalarray = new ArrayList<>(Arrays.asList(approval));

            // With zero rows the loop does not run, so listview_images[0] is never read from the
            // zero-length array.
            image_sort = new ArrayList<Integer>();
            for (int i = 0; i < totallength1; i++) {
                image_sort.add(listview_images[0]);
            }
            // A new bsAdapter is built on each reload, so the list shows the freshly copied lists.
            viewslidetodoctor.this.setListAdapter(new bsAdapter(viewslidetodoctor.this));
            // mAdapter is the same object on every reload; it reads the itemsArray field, which
            // now points at the new labels.
            listviewss.setAdapter(mAdapter);

        }

    }

    /**
     * Feeds the horizontal strip with one label per slide from itemsArray; a long press on a label
     * starts the position change.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return itemsArray.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on each call, so each long-press listener captures its own
            // position.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.slideco, null);
            TextView itemTitle = (TextView) v.findViewById(R.id.itemtext);
            // Set the item description
            itemTitle.setText(itemsArray[position]);
            // Saves the label (for example "3") under "postion"/"placeid", then starts addpostion,
            // which pairs it with the product last stored under "poiddd" by a row's address or
            // delete tap. Returning true consumes the press.
            itemTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("postion", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("placeid", itemsArray[position]);
                    editor.commit();
                    new addpostion().execute("");
                    return true;

                }
            });
            return v;
        }
    };





}
