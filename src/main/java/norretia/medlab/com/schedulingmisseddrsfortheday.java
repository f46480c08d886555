/*
 * Lists doctors fetched from the server for a stored date, lets the user tick the ones to
 * schedule, then posts the chosen ids back. On creation the local selection database is wiped, and
 * approveddoctor loads the list into arrlistItems, which ItemAdapter shows and filters from the
 * search box. Each tick inserts or removes a row in sendloctab. btnDone joins those rows into a
 * comma list and saves it to shared preferences, and after a Yes in a confirmation dialog
 * cuinsertrep sends it. Both tasks share one progress dialog field and only queue Volley requests,
 * whose callbacks finish the work.
 */
package norretia.medlab.com;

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

/**
 * Acts as its own click listener, so btnDone's handler lives in onClick. The view fields are set
 * in initializeViews and are only usable after onCreate has called it.
 */
public class schedulingmisseddrsfortheday extends Activity implements View.OnClickListener {
    private ListView listview;
    private EditText editsearch;
    private Button btnDone;
    private ItemAdapter adapter;
    /**
     * Backing list filled by the load response. The adapter keeps this same list object as its
     * visible data, so filtering changes it in place.
     */
    private ArrayList<scheduleItemBean> arrlistItems = new ArrayList();
    int selectionCount = 0;
    LinearLayout wrongappro;
    Typeface tf;
    /**
     * Asset path loaded once in onCreate into tf, which the labels, toasts and list rows use.
     */
    String fontPath = "fonts/Smoolthan Bold.otf";
    /**
     * One spinner shared by both tasks. Each task's onPreExecute replaces it, and the response or
     * error callbacks dismiss it.
     */
    ProgressDialog mProgressDialog;
    String jsonResponse;
    /**
     * Number of objects in the last load response. Zero means there is nothing to show and the
     * screen closes.
     */
    int totallength1 = 0;
    /**
     * Server base address from resources. Endpoint file names are appended to it.
     */
    String mystring;
    /**
     * Local store of the ticked doctor ids, kept in table sendloctab, column fname.
     */
    private sendingdoctorlisloc mHelper;
    private SQLiteDatabase dataBase;
    /**
     * Comma-joined ids that onClick builds from sendloctab.
     */
    String dridd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.schedulimisseddrlay);
        // Read before any request is built, since both tasks prefix every URL with it.
        mystring=getResources().getString(R.string.linkkk);

        tf = Typeface.createFromAsset(getAssets(), fontPath);

        mHelper= new sendingdoctorlisloc(schedulingmisseddrsfortheday.this);
        // Dropping the helper's database here means each visit to this screen starts with no
        // stored selections, so btnDone reflects only ticks made during this visit.
        deleteDatabase(mHelper.DATABASE_NAME);

        // Views must exist before the load task runs, because its response sets the adapter on
        // listview.
        initializeViews();

        // The task only queues the request; the list appears later, from its response callback.
        approveddoctor ynd = new approveddoctor();
        ynd.execute("");

    }

    /**
     * Finds the views, applies the font, and wires up the done button and the search box.
     */
    void initializeViews() {
        // type casting of listview and editext.
        wrongappro=(LinearLayout)findViewById(R.id.wrongappro);
        listview = (ListView) findViewById(R.id.listview);
        editsearch = (EditText) findViewById(R.id.edtSearch);
        btnDone = (Button) findViewById(R.id.btnDone);

        editsearch.setTypeface(tf);
        btnDone.setTypeface(tf);

        btnDone.setOnClickListener(this);

        // this will be responsible to filter data as we type
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // filter your list from your input
                String text = editsearch.getText().toString().toLowerCase();
                // The adapter stays null until the load response arrives, so typing before then
                // filters nothing.
                if (adapter != null)
                    adapter.filter(text);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnDone) {
            dridd = "";
            // Row count of the selection table, which gets one row each time a doctor is ticked.
            int coun = mHelper.getProfilesCount();
            dridd = "";
            // Nothing ticked: tell the user and stay on the screen.
            if (coun == 0) {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                TextView txtvw = (TextView) customToastroot.findViewById(R.id.textView1);
                txtvw.setText("Please select your schedule to continue");
                txtvw.setTypeface(tf);
                txtvw.setTextColor(Color.WHITE);

                Toast customtoast = new Toast(context);
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                customtoast.setDuration(1000);
                customtoast.show();
            } else {

                dataBase = mHelper.getWritableDatabase();

                // Reads every stored id in table order.
                Cursor ccc = dataBase.rawQuery("select * from sendloctab", null);
                if (ccc.moveToFirst()) {
                    do {
                        // Each id is prefixed with a comma, so rows "12" and "15" give ",12,15".
                        dridd = dridd + "," + ccc.getString(ccc.getColumnIndex("fname"));

                    } while (ccc.moveToNext());
                }
                ccc.close();
                // Dropping the first character removes that leading comma, so ",12,15" becomes
                // "12,15".
                String drlist = dridd.substring(1, dridd.length());
                SharedPreferences prefsnm = getApplicationContext().getSharedPreferences("listofdoctorsadded", Context.MODE_PRIVATE);
                SharedPreferences.Editor edtor = prefsnm.edit();
                // Committed before the dialog opens, so the upload task's getParams finds the list
                // under "add" when Volley builds the request body.
                edtor.putString("add", drlist);
                edtor.putString("addname", "0");
                edtor.commit();


                final Dialog viewdialog1 = new Dialog(schedulingmisseddrsfortheday.this);

                viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                viewdialog1.setContentView(R.layout.confirmationbox);
                // The dialog can only be closed with its two buttons.
                viewdialog1.setCancelable(false);
                viewdialog1.setCanceledOnTouchOutside(false);

                // set values for custom dialog components - text, image and button
                TextView heading = (TextView) viewdialog1.findViewById(R.id.heading);
                heading.setTypeface(tf);
                TextView title = (TextView) viewdialog1.findViewById(R.id.title);
                heading.setTypeface(tf);
                heading.setText("CONFIRMATION");
                title.setText("Want to continue with your schedule?");
                title.setTypeface(tf);
                Button ok = (Button) viewdialog1.findViewById(R.id.ok);
                ok.setTypeface(tf);

                Button close = (Button) viewdialog1.findViewById(R.id.close);
                close.setTypeface(tf);
                close.setText("No");
                ok.setText("Yes");
                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        viewdialog1.dismiss();
                    }
                });
                // Yes closes the dialog, then starts the upload. No only closes it and leaves the
                // selections in place.
                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        viewdialog1.dismiss();
                        cuinsertrep ynd = new cuinsertrep();
                        ynd.execute("");
                    }
                });
                viewdialog1.show();
            }
        }
    }

    /**
     * Uploads the selected doctor list for the stored call-planner date, and returns to the
     * navigation screen on success.
     */
    class cuinsertrep extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(schedulingmisseddrsfortheday.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // show a spinner
            mProgressDialog.setCancelable(false);
            // The spinner stays up until a Volley callback dismisses it, not until doInBackground
            // returns.
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Only queues the request, so doInBackground returns at once and the work continues in
            // the listeners.
            update();
            return null;
        }

        private void update() {
            StringRequest postRequest = new StringRequest(Request.Method.POST,mystring+"currentappointmentinsertfordrforloopppp.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // The reply body is not inspected; any successful response counts as
                            // scheduled.
                            ShowAllContent();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView txtvw = (TextView) customToastroot.findViewById(R.id.textView1);
                            txtvw.setText("Problem with internet...");
                            txtvw.setTypeface(tf);
                            txtvw.setTextColor(Color.WHITE);

                            Toast customtoast = new Toast(context);
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                            customtoast.setDuration(1000);
                            customtoast.show();
                            // On a network error the spinner goes away and the screen closes
                            // without scheduling anything.
                            mProgressDialog.dismiss();
                            finish();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("UP", "P");
                    SharedPreferences shtra22 = getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE);
                    params.put("wp_date", shtra22.getString("date", "0"));
                    params.put("wp_pin_id", "");
                    params.put("wp_dc", "D");
                    SharedPreferences shtra2 = getApplicationContext().getSharedPreferences("listofdoctorsadded", Context.MODE_PRIVATE);
                    // The comma list of doctor ids saved by onClick, for example "12,15".
                    params.put("wp_dc_id", shtra2.getString("add", "0"));
                    SharedPreferences shtr2 = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
                    // Rep id taken from the login preferences.
                    params.put("wp_rep_id", shtr2.getString("id", "0"));
                    params.put("morningevening", "1");
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(postRequest);
        }

        /**
         * Success path: dismiss the spinner, show a confirmation, and go back to
         * NavigationActivity.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView txtvw = (TextView) customToastroot.findViewById(R.id.textView1);
            txtvw.setText("Appointment scheduled successfully...");
            txtvw.setTypeface(tf);
            txtvw.setTextColor(Color.WHITE);

            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            Intent i1 = new Intent(getApplicationContext(), NavigationActivity.class);
            // CLEAR_TOP brings an existing NavigationActivity to the front and drops the
            // activities above it in the task, this screen among them.
            i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i1);
        }
    }

    /**
     * Loads the doctors for the rep and date, and turns each JSON object into one list row.
     */
    class approveddoctor extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(schedulingmisseddrsfortheday.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // show a spinner
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // The "missedvisted" flag picks the endpoint. It defaults to "0" when missing.
            SharedPreferences prefsnm = getApplicationContext().getSharedPreferences("visited", Context.MODE_PRIVATE);
            String pp = prefsnm.getString("missedvisted", "0");
            SharedPreferences prefss = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
            String id = prefss.getString("id", "0");
            String url12="";
SharedPreferences prefss1 = getApplicationContext().getSharedPreferences("callplannerdate", Context.MODE_PRIVATE);
            String date = prefss1.getString("date", "0");
            // "0" loads missed and not-visited doctors, "1" not-visited only, and "2" the full
            // list.
            if (pp.equals("0")) {
                url12 = mystring + "displaymissedandnotvisited.php?rep_id=" + id+"&date="+date;
                System.out.println("-------->"+url12);
            } else if (pp.equals("1")) {
                //For not visited doctors only
                url12 = mystring + "notviistedddddisplayyynew.php?rep_id=" + id+"&date="+date;

                System.out.println("-------->"+url12);
            } else if (pp.equals("2")) {
                //For full details
                url12 = mystring + "viewfulldrlisttttfff.php?rep_id=" + id+"&date="+date;
                System.out.println("-------->"+url12);
            }else{
                // Any other flag value leaves the URL empty.
                url12="";
            }

            // Any exception while building or queuing the request is only printed.
            try {
                JsonArrayRequest jsonObjReq = new JsonArrayRequest(url12,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    String a4, a7, a8;
                                    jsonResponse = "";
                                    // Saved so the empty case can be detected after the loop.
                                    totallength1 = response.length();
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject person = (JSONObject) response.get(i);
                                        String id_n = person.getString("id");
                                        String boi;
                                        // A contact number shorter than two characters is replaced
                                        // by the placeholder text.
                                        if(person.getString("doc_contact_no").length()<2){
                                            boi="MOB NUMBER NOT GIVEN";
                                        }else{
                                            boi=""+person.getString("doc_contact_no");
                                        }
                                        // Row text is built in order: hospital, then doctor name
                                        // with the pincode in brackets, then qualification and
                                        // specialist, then the contact line.
                                        a4 = "hOS:" + person.getString("doc_hospital_clinic_name") + "\n"
                                                + "DR:" + person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ")"+"\n"
                                                + person.getString("doc_qualification") + " " + person.getString("doc_specilist_id") +"\n"
                                                + boi;

                                        String mdoc_hospital_clinic_name = person.getString("doc_hospital_clinic_name");
                                        String kit_size;
                                        // A value shorter than four characters counts as no days
                                        // set. Otherwise it is shown after "Days-".
                                        if (person.getString("doc_specific").length() < 4) {
                                            kit_size = "No days specified";
                                        } else {
                                            kit_size = "Days-" + person.getString("doc_specific");
                                        }
                                        String kit_size1 = "";
                                        // A value shorter than three characters counts as no time
                                        // set. Otherwise its first character is dropped, so
                                        // "x10:30" shows as "Time-10:30".
                                        if (person.getString("time_specific").length() < 3) {
                                            kit_size1 = "No time specified";
                                        } else {
                                            kit_size1 = "Time-" + person.getString("time_specific").substring(1, person.getString("time_specific").length());
                                        }
                                        // "1" marks a favourite, and the adapter shows the hid
                                        // icon only for that value.
                                        String fav=person.getString("favourite");

                                        a7 = kit_size;
                                        a8 = kit_size1;
                                        // The full row text adds the days and time lines to the
                                        // block above, and the search filter matches against this
                                        // text.
                                        String text_sub = a4 + "\n" + a7 + "\n" + a8;
                                        scheduleItemBean item = new scheduleItemBean();
                                        item.setItemName(text_sub);
                                        item.setItemName1(fav);
                                        // Doctor id. This is the value stored in sendloctab when
                                        // the row is ticked.
                                        item.setItemName2(id_n);
                                        arrlistItems.add(item);
                                    }
                                    // An empty array closes the screen after a centred toast,
                                    // since there is nothing to pick.
                                    if(totallength1==0){
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                        TextView txtvw = (TextView) customToastroot.findViewById(R.id.textView1);
                                        txtvw.setText("No doctor has been found...");
                                        txtvw.setTypeface(tf);
                                        txtvw.setTextColor(Color.WHITE);

                                        Toast customtoast = new Toast(context);
                                        customtoast.setView(customToastroot);
                                        customtoast.setGravity(Gravity.CENTER, 0, 0);
                                        customtoast.setDuration(1000);
                                        customtoast.show();
                                        mProgressDialog.dismiss();

                                        finish();
                                    }else {
                                        ShowAllContent();
                                    }
                                } catch (JSONException e) {
                                    // A missing key in any object aborts the whole response. Rows
                                    // already added are not shown, and the screen closes.
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView txtvw = (TextView) customToastroot.findViewById(R.id.textView1);
                                    txtvw.setText("Problem with internet...");
                                    txtvw.setTypeface(tf);
                                    txtvw.setTextColor(Color.WHITE);

                                    Toast customtoast = new Toast(context);
                                    customtoast.setView(customToastroot);
                                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                    customtoast.setDuration(1000);
                                    customtoast.show();
                                    mProgressDialog.dismiss();

                                    finish();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network or server error closes the screen after the toast.
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView txtvw = (TextView) customToastroot.findViewById(R.id.textView1);
                        txtvw.setText("Problem with internet...");
                        txtvw.setTypeface(tf);
                        txtvw.setTextColor(Color.WHITE);

                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                        mProgressDialog.dismiss();

                        finish();
                    }
                });
                // Queued on the shared AppController queue. Volley delivers the response on the
                // main thread, which is why the listeners can touch views.
                AppController.getInstance().addToRequestQueue(jsonObjReq);
            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }

            return null;
        }

        /**
         * Builds the adapter over arrlistItems once every row has been added.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            adapter = new ItemAdapter(schedulingmisseddrsfortheday.this, arrlistItems);
            listview.setAdapter(adapter);
        }
    }

    //ListViewAdapter
    public class ItemAdapter extends BaseAdapter {
        /**
         * The visible rows. This is the list passed in, not a copy, so filter changes the caller's
         * list.
         */
        public List<scheduleItemBean> arraylistData = null;
        // this ArrayList will be used for searching...
        private ArrayList<scheduleItemBean> arraylist;
        private Context mContext;
        private LayoutInflater inflater;

        public ItemAdapter(Context context, List<scheduleItemBean> data) {
            mContext = context;
            arraylistData = data;
            inflater = LayoutInflater.from(mContext);
            // keep a full copy of the items so the filter can restore them
            arraylist = new ArrayList<scheduleItemBean>();
            // The copy is taken at construction, so items added to data later are not searched by
            // filter.
            arraylist.addAll(data);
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
            // The position doubles as the id, so ids shift whenever filter changes the visible
            // rows.
            return position;
        }

        /**
         * Holds a row's views in the row's tag, so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView txtItemName,txtItemName2,txtItemName0;
            ImageView imgvCheck,hid;


        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Inflates only for new rows; recycled rows reuse their stored holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.schedulingmisseddrlayadapter, null);
                holder.txtItemName = (TextView) convertView.findViewById(R.id.txtItemName);
                holder.txtItemName.setTypeface(tf);
                holder.txtItemName2 = (TextView) convertView.findViewById(R.id.txtItemName2);
                holder.txtItemName2.setTypeface(tf);
                holder.txtItemName0 = (TextView) convertView.findViewById(R.id.txtItemName0);
                holder.txtItemName0.setTypeface(tf);
                holder.imgvCheck = (ImageView) convertView.findViewById(R.id.imgvCheck);
                holder.hid = (ImageView) convertView.findViewById(R.id.hid);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            try {
                final scheduleItemBean item = arraylistData.get(position);

                // Check state comes from the bean, not from the view, so a recycled row shows the
                // correct state for its current item.
                if (item.isSelected()) {
                    holder.imgvCheck.setSelected(true);
                } else {
                    holder.imgvCheck.setSelected(false);
                }

                holder.txtItemName.setText(item.getItemName());
                // The favourite flag and the doctor id each get their own text view.
                holder.txtItemName2.setText(item.getItemName1());
                holder.txtItemName0.setText(item.getItemName2());
                // Only an exact "1" shows the hid image. INVISIBLE keeps its space, so rows stay
                // aligned.
                if(item.getItemName1().equals("1")){
                    holder.hid.setVisibility(View.VISIBLE);
                }else{
                    holder.hid.setVisibility(View.INVISIBLE);
                }
                // A new listener is set on each bind, so it captures this row's current position.
                holder.imgvCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mHelper == null) mHelper = new sendingdoctorlisloc(schedulingmisseddrsfortheday.this);
                        for (int i = 0; i < arraylistData.size(); i++) {
                            final scheduleItemBean item = arraylistData.get(position);
                            // Only the tapped position changes. Ticking inserts its id into
                            // sendloctab, and unticking deletes rows with that id, so the table
                            // follows the selected flags.
                            if (i == position) {

                                if (item.isSelected()) {
                                    item.setSelected(false);
                                    dataBase.delete("sendloctab", "fname=?", new String[]{"" + item.getItemName2()});

                                } else {
                                    item.setSelected(true);
                                    dataBase = mHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("fname", "" + item.getItemName2());
                                    dataBase.insert("sendloctab", null, values);
                                }

                            }
                            // Redraws the list so the check image picks up the new selected flag.
                            notifyDataSetChanged();
                        }

                    }
                });


                holder.imgvCheck.setTag(item);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        // filters the list by item name
        public void filter(String charText) {

            // Lower-cases again so direct callers need not do it.
            charText = charText.toLowerCase();

            // Rebuilds the list from the full copy every time, so both narrowing and widening the
            // search work. For example, "apollo" keeps rows whose text contains it, and an empty
            // string restores every row. Selected flags survive because the same bean objects are
            // reused.
            arraylistData.clear();

            if (charText.length() == 0) {
                arraylistData.addAll(arraylist);
            } else {

                for (scheduleItemBean wp : arraylist) {

                    if (wp.getItemName().toLowerCase().contains(charText)) {
                        arraylistData.add(wp);
                    }
                }
            }
            // Tells the list view that the row count and contents changed.
            notifyDataSetChanged();
        }
    }
}
