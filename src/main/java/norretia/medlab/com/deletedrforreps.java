/*
 * Shows a searchable list of doctors fetched from the server for the logged-in rep, lets the user
 * tick doctors, and posts the ticked doctor ids for deletion after a Yes confirmation. onCreate
 * wipes the local selection database, then approveddoctor queues a Volley GET whose callback fills
 * arrlistItems and installs ItemAdapter. Ticking a row's check icon flips that bean's selected
 * flag and inserts or deletes its id in table sendloctab, so the local table is the record of what
 * is picked. btnDone reads that table back into a comma-joined id string and stores it in the
 * listofdoctorsadded preferences, and cuinsertrep sends it with the rep id. Both tasks share one
 * progress dialog field, and the screen closes whenever a request ends in success, error or an
 * empty result.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class deletedrforreps extends Activity implements View.OnClickListener {
    private Button btnDone;
    private EditText editsearch;
    Typeface typeface;
    int selectionCount = 0;
    LinearLayout wrongappro;
    /**
     * Asset path of the font loaded in onCreate and applied to the search box, button, dialog
     * texts, toasts and row texts.
     */
    String fontPath = "fonts/Smoolthan Bold.otf";
    private ListView listview;
    ProgressDialog mProgressDialog;
    /**
     * Local database helper, used for the database name in onCreate, the tick count in onClick and
     * the inserts and deletes made by row clicks.
     */
    private sendingdoctorlisloc mHelper;
    /**
     * Opened lazily, and reopened in onClick and in the insert branch of a row click whenever it
     * is null or closed.
     */
    private SQLiteDatabase dataBase;
    /**
     * Base server URL from a string resource; each request appends a PHP script name to it.
     */
    String mystring;
    String jsonResponse;

    /**
     * Rows built from the server response. The same list object becomes ItemAdapter's visible
     * list, so filtering clears and refills this list in place.
     */
    private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
    /**
     * Row count of the last response; zero makes the screen show a message and close.
     */
    int totallength1 = 0;
    /**
     * Built in onClick as a comma-prefixed run of ids read from sendloctab, and reset before each
     * build so repeated taps don't accumulate.
     */
    String dridd = "";


    private ItemAdapter adapter;

    // ================================================================================
    // OVERRIDE FUNCTIONS
    // ================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.deletedrforrep);
        typeface = Typeface.createFromAsset(getAssets(), fontPath);
        mHelper = new sendingdoctorlisloc(deletedrforreps.this);
        // Deleting the database file at start means rows ticked on an earlier visit aren't counted
        // by getProfilesCount or sent with the delete request.
        deleteDatabase(sendingdoctorlisloc.DATABASE_NAME);

        mystring = getResources().getString(R.string.linkkk);
        // Views must be bound before the fetch below, because its callback calls
        // listview.setAdapter.
        initializeViews();

        // The string argument is ignored; doInBackground only reads the rep id from preferences.
        new approveddoctor().execute("");


    }

    /**
     * Binds the views, applies the font and wires the Done button and live search. It needs
     * typeface set first, which onCreate does.
     */
    void initializeViews() {


        wrongappro = (LinearLayout) findViewById(R.id.wrongappro);
        listview = (ListView) findViewById(R.id.listview);
        editsearch = (EditText) findViewById(R.id.edtSearch);
        btnDone = (Button) findViewById(R.id.btnDone);
        editsearch.setTypeface(typeface);
        btnDone.setTypeface(typeface);
        btnDone.setOnClickListener(this);

        // Filters the list on every edit; only afterTextChanged does any work.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }


            @Override
            public void afterTextChanged(Editable arg0) {
                String text = editsearch.getText().toString().toLowerCase();
                // adapter stays null until the fetch succeeds, so typing before the list loads
                // changes nothing.
                if (adapter != null)
                    adapter.filter(text);

            }
        });


    }

    /**
     * Handles the Done button. It checks that at least one doctor is ticked, saves the ticked ids
     * to preferences and asks for confirmation before deleting.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDone:
                dridd = "";
                // Number of rows in the local selection table, one per ticked doctor.
                int profiles = mHelper.getProfilesCount();
                dridd = "";
                // With nothing ticked, only a toast is shown; preferences are left unchanged and
                // no dialog appears.
                if (profiles == 0) {
                    Toast toast = new Toast(getApplicationContext());
                    View view11 = getLayoutInflater().inflate(R.layout.fillallfield, null);
                    TextView tv = (TextView) view11.findViewById(R.id.textView1);
                    tv.setText("Please select your doctor to continue");
                    tv.setTypeface(typeface);
                    tv.setTextColor(Color.WHITE);
                    toast.setView(view11);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(1000);
                    toast.show();

                } else {
                    if (dataBase == null || !dataBase.isOpen()) {
                        dataBase = mHelper.getWritableDatabase();
                    }

                    // Each fname value is a doctor id stored by a row click; each one is appended
                    // with a leading comma.
                    Cursor cursor1 = dataBase.rawQuery("SELECT * FROM sendloctab", null);
                    if (cursor1.moveToFirst()) {
                        do {
                            String addrt1 = cursor1.getString(cursor1.getColumnIndex("fname"));
                            dridd = dridd + "," + addrt1;
                        } while (cursor1.moveToNext());
                    }
                    cursor1.close();

                    // Drops the leading comma: rows "12" and "7" build ",12,7", which becomes
                    // "12,7". This is reached only when the profile count is above zero.
                    String selectedIds = dridd.substring(1, dridd.length());

                    // cuinsertrep's getParams reads "add" back from these preferences when the
                    // request body is built. commit writes synchronously, so the value is in place
                    // before Yes can be tapped.
                    SharedPreferences sppp = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
                    SharedPreferences.Editor editorr = sppp.edit();
                    editorr.putString("add", selectedIds);
                    editorr.putString("addname", "0");

                    editorr.commit();
                    // The dialog can't be cancelled by back or by an outside touch, so the user
                    // must choose Yes or No.
                    final Dialog viewdialog1 = new Dialog(this);
                    viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    viewdialog1.setContentView(R.layout.confirmationbox);
                    viewdialog1.setCancelable(false);
                    viewdialog1.setCanceledOnTouchOutside(false);
                    TextView heading = (TextView) viewdialog1.findViewById(R.id.heading);
                    heading.setTypeface(typeface);
                    TextView title = (TextView) viewdialog1.findViewById(R.id.title);
                    heading.setTypeface(typeface);
                    heading.setText("CONFIRMATION");
                    title.setText("Want to continue with your schedule?");
                    title.setTypeface(typeface);
                    Button ok = (Button) viewdialog1.findViewById(R.id.ok);
                    ok.setTypeface(typeface);
                    Button close = (Button) viewdialog1.findViewById(R.id.close);
                    close.setTypeface(typeface);
                    close.setText("No");
                    ok.setText("Yes");
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No only closes the dialog. Ticks and the saved id string stay, so
                            // Done can be tapped again.
                            viewdialog1.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog1.dismiss();
                            // Yes starts the delete request; the ids it sends are the ones saved
                            // just above.
                            new cuinsertrep().execute("");
                        }
                    });
                    viewdialog1.show();
                }
                break;
        }

    }


    /**
     * Posts the saved doctor ids and the rep id to the delete script. Either outcome closes this
     * screen from a Volley callback.
     */
    class cuinsertrep extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progress dialog field, which held the loader's dialog, so later
            // dismiss calls act on this one.
            mProgressDialog = new ProgressDialog(deletedrforreps.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // update only queues the request and returns at once. The dialog is dismissed in the
            // Volley callbacks, not in onPostExecute.
            update();
            return null;
        }

        private void update() {
            // Any successful response counts as success; the response body is never inspected.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, mystring + "deletedoctorfromrepppps.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ShowAllContent();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast toast = new Toast(getApplicationContext());
                    View view = getLayoutInflater().inflate(R.layout.fillallfield, null);
                    TextView tv = (TextView) view.findViewById(R.id.textView1);
                    tv.setText("Problem with internet...");
                    tv.setTypeface(typeface);
                    tv.setTextColor(Color.WHITE);
                    toast.setView(view);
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
                    SharedPreferences sppp = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
                    // pid holds the comma-joined ids such as "12,7", or "0" if nothing was ever
                    // saved.
                    String ap = sppp.getString("add", "0");

                    params.put("pid", ap);

                    SharedPreferences sppp7 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    // The rep id comes from the logcheck preferences and defaults to "0"; the
                    // loader uses the same id.
                    String ipid = sppp7.getString("id", "0");
                    params.put("repid", ipid);


                    return params;
                }

            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest);


        }

        /**
         * Runs after a successful post; it closes the dialog, confirms with a toast and finishes
         * the activity.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Toast toast = new Toast(getApplicationContext());
            View view = getLayoutInflater().inflate(R.layout.fillallfield, null);
            TextView tv = (TextView) view.findViewById(R.id.textView1);
            tv.setText("DELETED SUCCESSFULLY...");
            tv.setTypeface(typeface);
            tv.setTextColor(Color.WHITE);
            toast.setView(view);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();
            finish();
        }
    }


    /**
     * Fetches the doctors linked to the logged-in rep, turns each one into a display bean and
     * installs the list adapter. An empty list or any failure closes the screen.
     */
    class approveddoctor extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(deletedrforreps.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            SharedPreferences sppp7 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
            String ipid = sppp7.getString("id", "0");
            // With base URL B and stored id "5", this builds B + "overalldrplacewith.php?pid=5".
            String url = "" + mystring + "" + "overalldrplacewith.php?pid=" + ipid;
            System.out.println("-------->" + url);


            try {
                // Volley delivers these callbacks on the main thread, which is why they can touch
                // views and toasts directly.
                JsonArrayRequest req = new JsonArrayRequest(url,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    jsonResponse = "";

                                    // Recorded before the loop so that an empty array can be
                                    // detected afterwards.
                                    totallength1 = response.length();
                                    for (int i = 0; i < response.length(); i++) {
                                        // Each element must be an object with every field read
                                        // below. A missing key throws a JSONException, and the
                                        // catch block closes the screen.
                                        JSONObject person = (JSONObject) response.get(i);
                                        String id = person.getString("id");

                                        String mobb = person.getString("doc_contact_no");
                                        // A contact value shorter than two characters, including
                                        // an empty one, is replaced with a placeholder line.
                                        if (mobb.length() < 2) {
                                            mobb = "MOB NUMBER NOT GIVEN";
                                        } else {
                                            mobb = "" + person.getString("doc_contact_no");
                                        }
                                        // The first display block: the name with its pincode in
                                        // brackets, then qualification and specialist id, then the
                                        // mobile line.
                                        String name = "DR:" + person.getString("doctor_name") + "("
                                                + person.getString("doc_pincode") + ")"
                                                + "\n" + person.getString("doc_qualification") + " " + person.getString("doc_specilist_id")
                                                + "\n" + mobb;
                                        String place = person.getString("doc_hospital_clinic_name");

                                        String days = person.getString("doc_specific");
                                        // A days value shorter than four characters counts as
                                        // absent; otherwise it gets a "Days-" prefix.
                                        if (days.length() < 4) {
                                            days = "No days specified";
                                        } else {
                                            days = "Days-" + person.getString("doc_specific");
                                        }
                                        String times = person.getString("time_specific");

                                        if (times.length() < 3) {
                                            times = "No time specified";
                                        } else {
                                            // Values of three or more characters are shown without
                                            // their first character, after a "Time-" prefix.
                                            times = "Time-" + person.getString("time_specific").substring(1, person.getString("time_specific").length());
                                        }
                                        String favourite = person.getString("favourite");
                                        String itemText = name + "\n" + days + "\n" + times;



                                        // itemName holds the display text that search matches.
                                        // itemName1 is the favourite flag, and itemName2 is the
                                        // doctor id that row clicks write to sendloctab.
                                        scheduleItemBean kd = new scheduleItemBean();
                                        kd.setItemName(itemText);
                                        kd.setItemName1(favourite);
                                        kd.setItemName2(id);
                                        arrlistItems.add(kd);

                                    }

                                    // An empty result shows a centred toast and closes the screen,
                                    // so no empty list is ever shown.
                                    if (totallength1 == 0) {
                                        Toast toast = new Toast(getApplicationContext());
                                        View view = getLayoutInflater().inflate(R.layout.fillallfield, null);
                                        TextView tv = (TextView) view.findViewById(R.id.textView1);
                                        tv.setText("No doctor has been found...");
                                        tv.setTypeface(typeface);
                                        tv.setTextColor(Color.WHITE);
                                        toast.setView(view);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(1000);
                                        toast.show();
                                        mProgressDialog.dismiss();
                                        finish();

                                    } else {
                                        ShowAllContent();
                                    }
                                } catch (JSONException e) {
                                    Toast toast = new Toast(getApplicationContext());
                                    View view = getLayoutInflater().inflate(R.layout.fillallfield, null);
                                    TextView tv = (TextView) view.findViewById(R.id.textView1);
                                    tv.setText("Problem with internet...");
                                    tv.setTypeface(typeface);
                                    tv.setTextColor(Color.WHITE);
                                    toast.setView(view);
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
                        Toast toast = new Toast(getApplicationContext());
                        View view1 = getLayoutInflater().inflate(R.layout.fillallfield, null);
                        TextView tv = (TextView) view1.findViewById(R.id.textView1);
                        tv.setText("Problem with internet...");
                        tv.setTypeface(typeface);
                        tv.setTextColor(Color.WHITE);
                        toast.setView(view1);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                        mProgressDialog.dismiss();
                        finish();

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
         * Dismisses the loader's dialog and shows the collected rows; search works only after this
         * runs.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();

            adapter = new ItemAdapter(deletedrforreps.this, arrlistItems);
            listview.setAdapter(adapter);
        }
    }


    /**
     * Adapter that renders doctor rows with a tick icon and keeps a full copy of the rows, so
     * search can narrow and restore the visible list.
     */
    public class ItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context mContext;
        /**
         * The visible rows. This is the same list object passed in (arrlistItems), so filter
         * changes it in place.
         */
        public List<scheduleItemBean> arraylistData = null;
        /**
         * A full snapshot taken once in the constructor, used by filter as the source for every
         * search.
         */
        private ArrayList<scheduleItemBean> arraylist;

        public ItemAdapter(Context c,
                           List<scheduleItemBean> circleData) {
            mContext = c;
            arraylistData = circleData;
            inflater = LayoutInflater.from(mContext);
            arraylist = new ArrayList<scheduleItemBean>();
            arraylist.addAll(arraylistData);
        }

        public class ViewHolder {
            TextView txtItemName;
            TextView txtItemName2;
            TextView txtItemName0;
            ImageView imgvCheck;
            ImageView hidIcon;

        }

        @Override
        public int getCount() {
            return arraylistData.size();
        }

        @Override
        public scheduleItemBean getItem(int position) {
            return arraylistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and their views cached in a ViewHolder tag, so recycled rows
            // skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.deleteingagdapter, null);
                // Locate the TextViews in the row layout
                holder.txtItemName = (TextView) convertView
                        .findViewById(R.id.txtItemName);
                holder.txtItemName.setTypeface(typeface);
                holder.txtItemName2 = (TextView) convertView
                        .findViewById(R.id.txtItemName2);
                holder.txtItemName2.setTypeface(typeface);

                holder.txtItemName0 = (TextView) convertView
                        .findViewById(R.id.txtItemName0);
                holder.txtItemName0.setTypeface(typeface);
                holder.imgvCheck = (ImageView) convertView
                        .findViewById(R.id.imgvCheck);
                holder.hidIcon = (ImageView) convertView
                        .findViewById(R.id.hid);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                final scheduleItemBean bean = arraylistData.get(position);
                // The bean's selected flag drives the icon's selected state, so the tick survives
                // row recycling and filtering.
                if (bean.isSelected()) {
                    holder.imgvCheck.setSelected(true);
                } else {
                    holder.imgvCheck.setSelected(false);
                }
                // Set the results into TextViews
                holder.txtItemName.setText(bean.getItemName());
                holder.txtItemName2.setText(bean.getItemName1());
                holder.txtItemName0.setText(bean.getItemName2());
                // A favourite value of "1" shows the hid icon; any other value hides it but keeps
                // its space.
                if (bean.getItemName1().equals("1")) {
                    holder.hidIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.hidIcon.setVisibility(View.INVISIBLE);
                }
                // Toggle the row's selection in the local table when the check icon is clicked
                holder.imgvCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHelper == null) mHelper = new sendingdoctorlisloc(deletedrforreps.this);


                        // Only the iteration where j equals position changes data, and the list
                        // refreshes on each pass.
                        for (int j = 0; j < arraylistData.size(); j++) {
                            final scheduleItemBean bean1 = arraylistData.get(position);
                            if (j == position) {
                                if (bean1.isSelected()) {
                                    bean1.setSelected(false);
                                    String where1 = "fname=?";
                                    // Unticking removes every sendloctab row whose fname equals
                                    // this doctor's id.
                                    dataBase.delete("sendloctab", where1, new String[]{bean1.getItemName2()});
                                } else {
                                    bean1.setSelected(true);
                                    if (dataBase == null || !dataBase.isOpen()) {
                                        dataBase = mHelper.getWritableDatabase();
                                    }
                                    ContentValues values = new ContentValues();
                                    // Ticking stores the doctor id as a new sendloctab row;
                                    // onClick later joins these rows into the id string.
                                    values.put("fname", "" + bean1.getItemName2());
                                    dataBase.insert("sendloctab", null, values);
                                }
                            }
                            ItemAdapter.this.notifyDataSetChanged();
                        }

                    }
                });
                // The bean is stored on the icon as its tag, though the click handler reads the
                // bean by position instead.
                holder.imgvCheck.setTag(bean);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Rebuilds the visible list from the snapshot. For example, "ram" keeps only the beans
         * whose lowercased display text contains "ram", and an empty query restores every row.
         * Selected flags are kept because the same bean objects are reused.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase();
            arraylistData.clear();
            if (charText.length() == 0) {
                arraylistData.addAll(arraylist);
            } else {
                for (scheduleItemBean bean : arraylist) {
                    if (bean.getItemName().toLowerCase().contains(charText)) {
                        arraylistData.add(bean);
                    }
                }
            }
            // Redraws the list so getView reads the rebuilt visible list.
            notifyDataSetChanged();
        }


    }


}
