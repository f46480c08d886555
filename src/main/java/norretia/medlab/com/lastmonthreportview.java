/*
 * Clears a local SQLite report table, fetches the logged-in user's recent report records as a JSON
 * array through Volley, and stores each record as a row. It then reads the rows back into parallel
 * arrays and a product list, which a BaseAdapter shows in a ListView. onCreate deletes the
 * database before starting approveddoctor, so rows from an earlier visit never mix with the new
 * response. doInBackground only builds and queues the request; the response listener does the
 * inserting and calls ShowAllContent. The progress dialog opened in onPreExecute is dismissed on
 * the empty-result, JSON-error, network-error and list-building paths.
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

public class lastmonthreportview extends Activity {
    /**
     * Backing list for the adapter; the adapter keeps this same reference, so checkbox state
     * written by the listener lands in these elements. ShowAllContent clears and refills it.
     */
    ArrayList<managerdoctorapprovalProduct> products = new ArrayList<managerdoctorapprovalProduct>();
    /**
     * mystring holds the base URL read from the linkkk string resource; the request path and query
     * are appended to it in doInBackground.
     */
    String mystring,fontPath = "fonts/Smoolthan Bold.otf", jsonResponse,finalpincode,docotrid,doctorname;
    TextView textView1,commentheading;
    Animation slideUp;
    String urlJsonArry1;
    Typeface tf;
    doctorapprovalListAdapter boxAdapter;
    ListView lvMain;
    private DbHelperreportview mHelper;
    private SQLiteDatabase dataBase;
    /**
     * Parallel arrays sized by the stored row count, where index i in each array describes the
     * same row. pid, repnameby and mobilear are only ever filled with empty strings.
     */
    String[] pid, pname,hospitalname,mobilear,repnameby,locaddress,specalist;
    ProgressDialog mProgressDialog;
    /**
     * Number of elements in the last response; zero selects the "No recent report" toast instead
     * of building the list.
     */
    int totallength1;
    int mLastFirstVisibleItem = 0;

    boolean mIsScrollingUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android throws
        // when the feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.lastmonthlayout);
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        mystring=getResources().getString(R.string.linkkk);
        textView1=(TextView)findViewById(R.id.textView1);
        commentheading=(TextView)findViewById(R.id.commentheading);
        commentheading.setTypeface(tf);
        commentheading.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        lvMain = (ListView) findViewById(R.id.lvMain);
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        textView1.setTypeface(tf);
        textView1.setText("Reports");
         // Dropping the whole database gives an empty table, so the list shows only the rows
         // inserted from this response.
         deleteDatabase(DbHelperreportview.DATABASE_NAME);
      // The string argument is passed to doInBackground, which ignores it.
      new approveddoctor().execute("");
    }

    /**
     * Shows a blocking spinner, then sends the report request; all result handling happens in the
     * Volley callbacks rather than in this task's own lifecycle methods.
     */
    class approveddoctor extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(lastmonthreportview.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user can't dismiss the spinner while the request is pending;
            // only the callbacks below close it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Reads the saved "id" from the "logcheck" preferences, falling back to "0" when none
            // is stored, so a user without a saved id requests doctorid=0.
            SharedPreferences loginchek = getApplicationContext().getSharedPreferences("logcheck",Context.MODE_PRIVATE );
            urlJsonArry1 =mystring+"lastfortyfivedaysreport.php?doctorid="+loginchek.getString("id","0");
            try {

                // Volley's default delivery runs these listeners on the main thread, which is why
                // they can touch views, toasts and the dialog directly.
                JsonArrayRequest req1 = new JsonArrayRequest(urlJsonArry1, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response1) {
                        try {
                            jsonResponse = "";
                            mHelper = new DbHelperreportview(lastmonthreportview.this);
                            totallength1 = response1.length();
                            // Each element becomes one row. proname, comment, typeofcall and drid
                            // all receive the same composed text; for example, doctor_name "Rao"
                            // and doc_pincode "500001" start it as "DR:Rao(500001) Qualifi:"
                            // followed by the qualification, address and feedback lines. A missing
                            // key makes getString throw JSONException, which stops the loop; rows
                            // inserted before that stay in the table.
                            for (int i = 0; i < response1.length(); i++) {
                                JSONObject person = (JSONObject) response1.get(i);
                                String mainoption = "DR:" + person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ") Qualifi:" + person.getString("doc_qualification") + "\nAddress:" + person.getString("doctor_addrs") + "\nFeedback:" + person.getString("drunavailablereason");
                                String value = "DR:" + person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ") Qualifi:" + person.getString("doc_qualification") + "\nAddress:" + person.getString("doctor_addrs") + "\nFeedback:" + person.getString("drunavailablereason");
                                String compname = "DR:" + person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ") Qualifi:" + person.getString("doc_qualification") + "\nAddress:" + person.getString("doctor_addrs") + "\nFeedback:" + person.getString("drunavailablereason");
                                String repname = person.getString("reporteddate") +"\nReported time:"+ person.getString("reportedtime");
                                // SQLiteOpenHelper hands back its cached open database after the
                                // first call, so calling this on every pass does not open a new
                                // connection each time.
                                dataBase = mHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("proname", mainoption);
                                values.put("comment", value);
                                values.put("typeofcall", compname);
                                values.put("date", person.getString("reporteddate"));
                                values.put("drid", "DR:" + person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ") Qualifi:" + person.getString("doc_qualification") + "\nAddress:" + person.getString("doctor_addrs") + "\nFeedback:" + person.getString("drunavailablereason"));
                                // insert reports failure by returning -1 rather than throwing, and
                                // the result is not checked, so a failed row simply does not
                                // appear in the list.
                                dataBase.insert("reportvvihshovvfegffwtable", null, values);
                            }
                            // An empty array inserts nothing, so the list is left unset and only
                            // the toast appears.
                            if (totallength1 == 0) {
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View view = inflater.inflate(R.layout.fillallfield, null);
                                TextView txt = (TextView) view.findViewById(R.id.textView1);
                                txt.setText("No recent report...");
                                txt.setTypeface(tf);
                                txt.setTextColor(Color.WHITE);
                                Toast toast = new Toast(context);
                                toast.setView(view);
                                toast.setGravity(Gravity.BOTTOM, 0, 0);
                                toast.setDuration(1000);
                                toast.show();
                                mProgressDialog.dismiss();
                            } else {
                                ShowAllContent();
                            }
                        } catch (JSONException e) {
                            {
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View view = inflater.inflate(R.layout.fillallfield, null);
                                TextView txt = (TextView) view.findViewById(R.id.textView1);
                                txt.setText("Problem with internet...");
                                txt.setTypeface(tf);
                                txt.setTextColor(Color.WHITE);
                                Toast toast = new Toast(context);
                                toast.setView(view);
                                toast.setGravity(Gravity.BOTTOM, 0, 0);
                                toast.setDuration(1000);
                                toast.show();
                                mProgressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.fillallfield, null);
                        TextView txt = (TextView) view.findViewById(R.id.textView1);
                        txt.setText("Problem with internet...");
                        txt.setTypeface(tf);
                        txt.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(view);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                        mProgressDialog.dismiss();
                    }
                });
                // Queues the request on the app-wide queue and returns at once, so doInBackground
                // finishes before any response arrives.
                AppController.getInstance().addToRequestQueue(req1);

            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            return null;
        }

        /**
         * Counts the stored rows, allocates the arrays to that size, copies every row into them by
         * column name, then rebuilds products and attaches a new adapter. It must run after the
         * inserts, because it reads back the table rather than the JSON.
         */
        private void ShowAllContent() {
            int j = totallength1;
            mProgressDialog.dismiss();
            DbHelperreportview dbHelper = new DbHelperreportview(lastmonthreportview.this);
            dbHelper.getWritableDatabase();
            // The array size comes from the helper's row count, not totallength1, so the arrays
            // match what the table actually holds after any failed inserts.
            int count = dbHelper.getProfilesCount();
            dbHelper.close();
            pid = new String[count];
            pname = new String[count];
            hospitalname = new String[count];
            repnameby = new String[count];
            mobilear = new String[count];
            locaddress = new String[count];
            specalist = new String[count];
            // Closes the helper used during the inserts and opens a fresh one for the read; both
            // are closed again once the cursor is consumed.
            mHelper.close();
            mHelper = new DbHelperreportview(lastmonthreportview.this);
            dataBase = mHelper.getWritableDatabase();
            Cursor mCursor2 = dataBase.rawQuery("SELECT * FROM reportvvihshovvfegffwtable", null);
            int i1 = 0;
            // moveToFirst returns false on an empty table, which skips the loop and leaves every
            // array slot null.
            if (mCursor2.moveToFirst()) {
                do {
                    int palcename = mCursor2.getColumnIndex("proname");
                    pname[i1] = mCursor2.getString(palcename);
                    pid[i1] = "";
                    int conatctName = mCursor2.getColumnIndex("comment");
                    hospitalname[i1] = mCursor2.getString(conatctName);
                    repnameby[i1] = "";
                    int cname =  mCursor2.getColumnIndex("typeofcall");
                    locaddress[i1] = mCursor2.getString(cname);
                    mobilear[i1] = "";
                    // The date column goes into specalist, which the adapter shows after "Reported
                    // date:".
                    int mobile =  mCursor2.getColumnIndex("date");
                    specalist[i1] = mCursor2.getString(mobile);

                    i1 = i1 + 1;

                } while (mCursor2.moveToNext());

            }
            mCursor2.close();
            mHelper.close();

            // Clearing first keeps a repeated load from appending duplicates to the list the
            // adapter already holds.
            products.clear();
            for (int i = 0; i < count; i++) {

               // The "" + prefix turns a null array slot into the text "null" rather than passing
               // null to the product.
               products.add(new managerdoctorapprovalProduct("" + pname[i], "" + pid[i], "" + hospitalname[i], "" + mobilear[i], "" + repnameby[i], "" + locaddress[i], "" + specalist[i], R.drawable.ic_launcher, false));
              }
            // A new adapter is built on each load; setAdapter makes the ListView query it, so the
            // notify call before it has no visible effect on its own.
            boxAdapter = new doctorapprovalListAdapter(lastmonthreportview.this, products);
            boxAdapter.notifyDataSetChanged();
            lvMain.setAdapter(boxAdapter);

        }
    }


    /**
     * Binds each product to a lastfortyfivadapter row and keeps each row's checkbox in sync with
     * that product's box flag.
     */
    public class doctorapprovalListAdapter extends BaseAdapter {
        Context ctx;
        LayoutInflater lInflater;
        ArrayList<managerdoctorapprovalProduct> objects;

        doctorapprovalListAdapter(Context context, ArrayList<managerdoctorapprovalProduct> products) {
            ctx = context;
            objects = products;
            lInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no ids of their own, so the list position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one; every field is rewritten below,
            // so no text from the previous position remains.
            View view = convertView;
            if (view == null) {
                view = lInflater.inflate(R.layout.lastfortyfivadapter, parent, false);
            }


            managerdoctorapprovalProduct p = getProduct(position);
            ((TextView) view.findViewById(R.id.tvDescr)).setText("" + p.name);
            ((TextView) view.findViewById(R.id.tvPrice)).setText("" + p.price);
            ((TextView) view.findViewById(R.id.hospitalname)).setText("" + p.hname);
            ((TextView) view.findViewById(R.id.mobilenoo)).setText("MOB NO:" + p.mobileno);
            ((TextView) view.findViewById(R.id.repname)).setText("BY:" + p.repname);
            ((TextView) view.findViewById(R.id.docaddress)).setText(p.docaddress+" review.");
            ((TextView) view.findViewById(R.id.specilist)).setText("Reported date:" + p.specialist );
            ((TextView) view.findViewById(R.id.tvDescr)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.tvPrice)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.hospitalname)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.mobilenoo)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.repname)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.docaddress)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.specilist)).setTypeface(tf);
            // The order matters: the tag is updated to this position before setChecked, because
            // setChecked can fire the listener on a recycled box. The listener then writes to this
            // row's product (with the value it already holds) rather than to the product of the
            // row the view showed before.
            CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
            cbBuy.setOnCheckedChangeListener(myCheckChangList);
            cbBuy.setTag(position);
            cbBuy.setChecked(p.box);
            return view;
        }

        managerdoctorapprovalProduct getProduct(int position) {
            return ((managerdoctorapprovalProduct) getItem(position));
        }

        /**
         * Collects the products whose box flag is set, keeping their list order; it returns an
         * empty list when none are checked.
         */
        ArrayList<managerdoctorapprovalProduct> getBox() {
            ArrayList<managerdoctorapprovalProduct> box = new ArrayList<managerdoctorapprovalProduct>();
            for (managerdoctorapprovalProduct p : objects) {
                if (p.box)
                    box.add(p);
            }
            return box;
        }

        CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // The tag holds the boxed list position set in getView, so the flag change goes to
                // the product currently shown in that row.
                getProduct((Integer) buttonView.getTag()).box = isChecked;
            }
        };
    }
}
