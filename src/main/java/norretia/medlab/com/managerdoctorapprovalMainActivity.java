/*
 * Shows the recent reports for the doctor saved in shared preferences. onCreate wipes the local
 * report database and starts approveddoctor, whose background step queues a Volley JSON-array
 * request. The response listener writes each report as a row of a local SQLite table through
 * DbHelperreportview. It then either shows a toast when the array is empty or calls
 * ShowAllContent, which reads the rows back into parallel arrays, builds
 * managerdoctorapprovalProduct items and binds them to the list through doctorapprovalListAdapter.
 * The progress dialog opened in onPreExecute stays up until the empty, error or ShowAllContent
 * path dismisses it.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class managerdoctorapprovalMainActivity extends Activity {
    // Declare Variables
    Animation slideUp;
    ListView lvMain;
    doctorapprovalListAdapter boxAdapter;

    /**
     * Both ShowAllContent and the adapter hold this same list object, so the clear() and add()
     * calls in ShowAllContent are exactly what the adapter later reads.
     */
    ArrayList<managerdoctorapprovalProduct> products = new ArrayList<managerdoctorapprovalProduct>();

    Typeface tf;
    /**
     * Asset font loaded once in onCreate and applied to the headings, the toast text and every row
     * view.
     */
    String fontPath = "fonts/Smoolthan Bold.otf";
    private SQLiteDatabase dataBase;
    ProgressDialog mProgressDialog;
    int mLastFirstVisibleItem = 0;
    boolean mIsScrollingUp;
    /**
     * Number of items in the last JSON response, set in onResponse and read right after the loop
     * to choose between the empty toast and ShowAllContent.
     */
    int totallength1;
    String jsonResponse;
    TextView textView1,proheading,commentheading,reviewheading;

    /**
     * mystring is the base URL prefix from resources, urlJsonArry1 the full request URL, and
     * docotrid and doctorname the values read from preferences in onCreate.
     */
    String urlJsonArry1, mystring,finalpincode,docotrid,doctorname;
    private DbHelperreportview mHelper;
    /**
     * Parallel arrays indexed by table row, sized in ShowAllContent from the helper's profile
     * count and turned into products there.
     */
    String[] pid,pname,specalist,repnameby,hospitalname,locaddress,mobilear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity,
                R.anim.move_left_out_activity);

        setContentView(R.layout.manageractivitymain);
        //create typeface from the asset folder
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        mystring = getResources().getString(R.string.linkkk);
//Text view heading parts

        textView1 = (TextView) findViewById(R.id.textView1);
        proheading = (TextView) findViewById(R.id.proheading);
        commentheading = (TextView) findViewById(R.id.commentheading);
        reviewheading = (TextView) findViewById(R.id.reviewheading);


        //Set typeface
        proheading.setTypeface(tf);
        commentheading.setTypeface(tf);
        reviewheading.setTypeface(tf);
        //Set under line
        commentheading.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Locate the ListView
        lvMain = (ListView) findViewById(R.id.lvMain);
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        //url
        SharedPreferences sharedpreferencesrecentreport = getApplicationContext().getSharedPreferences("recentreport", Context.MODE_PRIVATE);
        // Both values come from the "recentreport" preferences and fall back to "0" when absent,
        // so a missing entry gives a header of "Dr:0" and a request with doctorid=0.
        doctorname = sharedpreferencesrecentreport.getString("recentdocname", "0");
        docotrid = sharedpreferencesrecentreport.getString("recentdoctorid", "0");

        textView1.setTypeface(tf);
        commentheading.setText("Dr:" + doctorname);

        //Delete database
        deleteDatabase(DbHelperreportview.DATABASE_NAME);

        // Execute approveddoctor AsyncTask
        new approveddoctor().execute("");

    }
    // Loads the recent reports of the doctor
    class approveddoctor extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(managerdoctorapprovalMainActivity.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the back key cannot close it; only the empty, error and display
            // paths dismiss it.
            mProgressDialog.setCancelable(false);
            // Show progressdialog
            mProgressDialog.show();

        }
        @Override
        protected String doInBackground(final String... params) {
// find recent reports

            urlJsonArry1 = mystring + "repreportnowview.php?doctorid=" + docotrid;

            try {
                // Building and queueing the request returns at once, so doInBackground returns
                // null before any response arrives.
                JsonArrayRequest req = new JsonArrayRequest(urlJsonArry1,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    jsonResponse = "";
                                    // One helper serves the whole loop and is closed after it, or
                                    // in the JSONException branch.
                                    mHelper = new DbHelperreportview(managerdoctorapprovalMainActivity.this);

                                    // Loop through each json object
                                    totallength1 = response.length();

                                    // Each array element becomes one table row; an empty array
                                    // skips the loop and leads to the "No recent report" toast.
                                    for (int i = 0; i < response.length(); i++) {

                                        JSONObject jobj = (JSONObject) response.get(i);

                                        String wdate = jobj.getString("drunavailablereason");
                                        String pobvalue = jobj.getString("pobvalue");
                                        String docreport = jobj.getString("drunavailablereason");
                                        String promopro = jobj.getString("product_promo");
                                        String wtime = jobj.getString("drunavailablereason");
                                        String reportedtime = jobj.getString("reporteddate") + "\n" + jobj.getString("reportedtime");
                                        String checkid = jobj.getString("wp_rep_id");
                                        //Get the sender id from the sharedpreference

                                        SharedPreferences Checkloglin = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
                                        String SenderID = Checkloglin.getString("id", "0");
                                        String typeissue1 = "ME", typeissue2 = "BPM";
                                        // Both labels end up the same: a matching id gives
                                        // typeissue1 = typeissue2 = "ME", any other id gives both
                                        // "BPM".
                                        boolean mystatus = SenderID.equals(checkid);
                                        if (mystatus == true) {
                                            typeissue2 = "ME";
                                        } else {
                                            typeissue1 = "BPM";
                                        }

                                        // Called on every pass, but the helper keeps its open
                                        // database, so the same handle is reused for each insert.
                                        dataBase = mHelper.getWritableDatabase();
                                        ContentValues values = new ContentValues();

                                        // For example, a matching sender and pobvalue "500" store
                                        // "ME\nPOB VALUE : 500" in proname and "ME" in typeofcall.
                                        values.put("proname",typeissue1+"\nPOB VALUE : "+pobvalue);
                                        values.put("comment", docreport+"\nPROMOTED PRO - "+promopro);
                                        values.put("typeofcall", typeissue2);
                                        values.put("date", reportedtime);
                                        values.put("drid", jobj.getString("drunavailablereason"));
                                        //// Inserting Row
                                        dataBase.insert("reportvvihshovvfegffwtable", null, values);

                                    }
                                    mHelper.close();


                                    // Uses the count saved before the loop; any non-zero count
                                    // goes on to ShowAllContent, which dismisses the dialog
                                    // itself.
                                    if(totallength1 == 0){

                                        //Show custom toast
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                        TextView textnumber = (TextView) customToastroot.findViewById(R.id.textView1);
                                        textnumber.setText("No recent report...");
                                        textnumber.setTypeface(tf);
                                        textnumber.setTextColor(Color.WHITE);
                                        final Toast toast = new Toast(context);
                                        toast.setView(customToastroot);
                                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                                        toast.setDuration(1000);
                                        toast.show();
                                        mProgressDialog.dismiss();

                                    }else {

                                        ShowAllContent();
                                    }

                                } catch (JSONException e) {
                                    mHelper.close();

                                    //Show custom toast
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView textnumber = (TextView) customToastroot.findViewById(R.id.textView1);
                                    textnumber.setText("Problem with internet...");
                                    textnumber.setTypeface(tf);
                                    textnumber.setTextColor(Color.WHITE);
                                    final Toast toast = new Toast(context);
                                    toast.setView(customToastroot);
                                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                                    toast.setDuration(1000);
                                    toast.show();
                                    mProgressDialog.dismiss();

                                }
                            }
                        }, new Response.ErrorListener() {

                    // Runs on a network failure or an error status; nothing has been written to
                    // the database, so there is no helper to close here.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        //Show custom toast
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textnumber = (TextView) customToastroot.findViewById(R.id.textView1);
                        textnumber.setText("Problem with internet...");
                        textnumber.setTypeface(tf);
                        textnumber.setTextColor(Color.WHITE);
                        final Toast toast = new Toast(context);
                        toast.setView(customToastroot);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                        mProgressDialog.dismiss();

                    }
                }

                );
                // Voley Request
                AppController.getInstance().addToRequestQueue(req);

            } catch (Exception e) {
                System.out.println("Exception " + " : " + e.getMessage());
            }
            return null;
        }
        @SuppressWarnings("deprecation")
        private void ShowAllContent() {

            int totlelength1 = totallength1;
            // Dismissed first, so the dialog closes even before the list is built.
            mProgressDialog.dismiss();

            DbHelperreportview mHelper111 = new DbHelperreportview(
                    managerdoctorapprovalMainActivity.this);
            SQLiteDatabase mSqLiteDatabase = mHelper111.getWritableDatabase();
            // The cursor loop below writes one array slot per table row starting at index 0, so
            // this count must equal the table's row count.
            int profilecount = mHelper111.getProfilesCount();
            mHelper111.close();
            pid = new String[profilecount];
            pname = new String[profilecount];
            hospitalname = new String[profilecount];
            repnameby = new String[profilecount];
            mobilear = new String[profilecount];
            locaddress = new String[profilecount];
            specalist = new String[profilecount];
            mHelper = new DbHelperreportview(managerdoctorapprovalMainActivity.this);
            dataBase = mHelper.getWritableDatabase();
            //select all stored reports
            String selectQuery = "SELECT * FROM reportvvihshovvfegffwtable";
            Cursor cursor1 = dataBase.rawQuery(selectQuery, null);
            if (cursor1.moveToFirst()) {
                int j = 0;
                do {

                    pname[j] = cursor1.getString(cursor1.getColumnIndex("proname"));
                    // pid, repnameby and mobilear are filled with empty strings and reach the
                    // products as such.
                    pid[j] = "";
                    hospitalname[j] = cursor1.getString(cursor1.getColumnIndex("comment"));
                    repnameby[j] = "";
                    locaddress[j] = cursor1.getString(cursor1.getColumnIndex("typeofcall"));
                    mobilear[j] = "";
                    specalist[j] = cursor1.getString(cursor1.getColumnIndex("date"));
                    j++;
                } while (cursor1.moveToNext());
            }
            cursor1.close();
            mHelper.close();
            // Clearing first keeps a repeated call from appending a second copy of every report.
            products.clear();
            for (int l = 0; l < profilecount; l++) {
                // Mapping is name=proname, price=pid, hname=comment, mobileno=mobilear,
                // repname=repnameby, docaddress=typeofcall, specialist=date. The "" +
                // concatenation turns a null column value into the text "null".
                products.add(new managerdoctorapprovalProduct(""
                        + pname[l], (""+pid[l]),"" +hospitalname[l], (""+mobilear[l]), (""+repnameby[l]), (""+locaddress[l]),(""+specalist[l]),R.drawable.ic_launcher,
                        false));
            }
            // create the adapter object
            boxAdapter = new doctorapprovalListAdapter(managerdoctorapprovalMainActivity.this, products);

            boxAdapter.notifyDataSetChanged();
            lvMain.setAdapter(boxAdapter);
        }
    }




    /**
     * Binds managerdoctorapprovalProduct items to rows of R.layout.viewreportfordoc and keeps each
     * row's checkbox state in its product's box field.
     */
    public class doctorapprovalListAdapter extends BaseAdapter {
        Context ctx;
        LayoutInflater lInflater;
        ArrayList<managerdoctorapprovalProduct> objects;
        //
        doctorapprovalListAdapter(Context context, ArrayList<managerdoctorapprovalProduct> products) {
            ctx = context;
            objects = products;
            lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // General functions of adapter
        public int getCount() {
            // Row count is the live size of the shared products list.
            return objects.size();
        }
        public Object getItem(int position) {
            return objects.get(position);
        }
        public long getItemId(int position) {
            // The list position serves as the item id; no stable id is kept.
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            // those items are used repeatedly
            View view = convertView;
            // A recycled row is reused as is, so every field below is set again on each call to
            // overwrite the old row's values.
            if (view == null) {
                view = lInflater.inflate(R.layout.viewreportfordoc, parent, false);
            }
            // For a row from a matching sender this shows the proname text twice (tvDescr and
            // "CALL BY:"), the comment upper-cased, "BY:" with an empty name, "ME review." and the
            // reported date and time.
            managerdoctorapprovalProduct p = getProduct(position);
            ((TextView) view.findViewById(R.id.tvDescr)).setText("" + p.name);
            ((TextView) view.findViewById(R.id.tvPrice)).setText("" + p.price);
            ((TextView) view.findViewById(R.id.hospitalname)).setText("" + p.hname.toUpperCase());
            ((TextView) view.findViewById(R.id.mobilenoo)).setText("CALL BY:"+p.name);
            ((TextView) view.findViewById(R.id.repname)).setText("BY:"+p.repname);
            ((TextView) view.findViewById(R.id.docaddress)).setText(p.docaddress+" "+"review.");
            ((TextView) view.findViewById(R.id.specilist)).setText(""+p.specialist);
            //Set the typeface
            ((TextView) view.findViewById(R.id.tvDescr)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.tvPrice)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.hospitalname)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.mobilenoo)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.repname)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.docaddress)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.specilist)).setTypeface(tf);

            CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);

            // set product object
            cbBuy.setOnCheckedChangeListener(myCheckChangList);
            cbBuy.setTag(position);
            cbBuy.setChecked(p.box);
            return view;
        }
        managerdoctorapprovalProduct getProduct(int position) {
            return ((managerdoctorapprovalProduct) getItem(position));
        }
        // content the list of selected products
        ArrayList<managerdoctorapprovalProduct> getBox() {
            ArrayList<managerdoctorapprovalProduct> box = new ArrayList<managerdoctorapprovalProduct>();
            for (managerdoctorapprovalProduct p : objects) {
                // if the product is checked
                if (p.box)
                    box.add(p);
            }
            return box;
        }
        // stores the checked state in the product
        CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                getProduct((Integer) buttonView.getTag()).box = isChecked;

            }
        };
    }
}
