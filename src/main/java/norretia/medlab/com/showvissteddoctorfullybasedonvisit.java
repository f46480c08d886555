/*
 * Loads the doctors for the rep id and date kept in shared preferences from a server and shows
 * them in a searchable list where each row can be ticked. Each tick or untick adds or removes the
 * doctor's id in the local SQLite table sendloctab. The Done button reads that table back, joins
 * the ids with commas and saves them to preferences, then asks for confirmation. On Yes,
 * cuinsertrep posts that list with the date and rep id. Both network tasks share one progress
 * dialog field, and every outcome except a successful load closes the screen.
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

public class showvissteddoctorfullybasedonvisit extends Activity implements View.OnClickListener {
    String jsonResponse;
    /**
     * Filled only by approveddoctor's response handler; the adapter is given this same list
     * object, so filter clears and refills it in place.
     */
    private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
    private ListView listview;
    private ItemAdapter adapter;
    private EditText editsearch;
    private Button btnDone;
    /**
     * Helper over the local database whose sendloctab table holds one row per ticked doctor, keyed
     * by the id in column fname.
     */
    private sendingdoctorlisloc mHelper;
    /**
     * Assigned in onClick and when a row is ticked; the untick path uses whatever value it last
     * held.
     */
    private SQLiteDatabase dataBase;
    int selectionCount = 0;
    /**
     * Base URL from a string resource; each task appends its endpoint name to it.
     */
    String mystring;
    LinearLayout wrongappro;
    ProgressDialog mProgressDialog;
    String fontPath = "fonts/Smoolthan Bold.otf";
    Typeface typeface;
    /**
     * Row count of the last list response; zero shows a message and closes the screen instead of
     * building the adapter.
     */
    int totallength1=0;
    /**
     * Comma-joined doctor ids built on Done, with a leading comma until it is trimmed.
     */
    String dridd="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity,
                R.anim.move_left_out_activity);
        setContentView(R.layout.showonlyvistedlistv);
        typeface = Typeface.createFromAsset(getAssets(), fontPath);
        mystring=getResources().getString(R.string.linkkk);
        mHelper=new sendingdoctorlisloc(showvissteddoctorfullybasedonvisit.this);
        // Removes the helper's database file, so no ticks from an earlier visit reach the Done
        // button's read of sendloctab.
        deleteDatabase(sendingdoctorlisloc.DATABASE_NAME);
        // Views must exist before the load task runs, because its success path attaches the
        // adapter to listview.
        initializeViews();

            new approveddoctor().execute("");

    }

    void initializeViews() {

        wrongappro=(LinearLayout)findViewById(R.id.wrongappro);
        listview = (ListView) findViewById(R.id.listview);
        editsearch = (EditText) findViewById(R.id.edtSearch);
        btnDone = (Button) findViewById(R.id.btnDone);
        editsearch.setTypeface(typeface);
        btnDone.setTypeface(typeface);
        btnDone.setOnClickListener(this);
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit; adapter stays null until the list has loaded, so typing
                // before then filters nothing.
                String text = editsearch.getText().toString().toLowerCase();
                if (adapter != null)
                    adapter.filter(text);
            }
        });
    }

    // collects the selected doctors and asks for confirmation
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                dridd="";
                // Number of rows currently in sendloctab, which is the number of ticked doctors.
                int ddd=mHelper.getProfilesCount();
                dridd="";
                if (ddd >0){
                    dataBase = mHelper.getWritableDatabase();
                    String countQuery = "SELECT * FROM sendloctab";
                    Cursor cursor1 = dataBase.rawQuery(countQuery, null);
                    // Appends each id with a comma in front, so ids 12 and 40 give ",12,40".
                    if (cursor1.moveToFirst()) {
                        do {
                            String v1 = cursor1.getString(cursor1.getColumnIndex("fname"));
                            dridd = dridd + "," + v1;
                        }while (cursor1.moveToNext());
                    }
                    cursor1.close();
                    // With at least one row, dridd starts with a comma; dropping index 0 turns
                    // ",12,40" into "12,40".
                    String ddddrr00 = dridd.substring(1, dridd.length());
                    // cuinsertrep's getParams reads this "add" key back as wp_dc_id; commit writes
                    // synchronously, so the value is stored before that request is built.
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("add", ddddrr00);
                    editor.putString("addname","0");
                    editor.commit();
                    final Dialog dialog = new Dialog(showvissteddoctorfullybasedonvisit.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.confirmationbox);
                    // Not cancelable by back or outside touch, so only the Yes or No button closes
                    // it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    final TextView heading=(TextView)dialog.findViewById(R.id.heading);
                    heading.setTypeface(typeface);
                    final TextView title=(TextView)dialog.findViewById(R.id.title);
                    heading.setTypeface(typeface);
                    heading.setText("CONFIRMATION");
                    title.setText("Want to continue with your schedule?");
                    title.setTypeface(typeface);
                    Button btnClose = (Button) dialog.findViewById(R.id.ok);
                    btnClose.setTypeface(typeface);
                    Button cancel = (Button) dialog.findViewById(R.id.close);
                    cancel.setTypeface(typeface);
                    cancel.setText("No");
                    btnClose.setText("Yes");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Dismisses first, then starts the upload, which shows its own
                            // progress dialog.
                            new cuinsertrep().execute("");

                        }
                    });
                    dialog.show();
                }
                else {
                    // No rows in sendloctab means nothing was ticked, so only a prompt is shown
                    // and nothing is sent.
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                    TextView txttitle=(TextView)customToastroot.findViewById(R.id.textView1);
                    txttitle.setText("Please select your schedule to continue");
                    txttitle.setTypeface(typeface);
                    txttitle.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();

                }

                break;
            default:
                break;
        }

    }


    /**
     * Sends the confirmed selection to the server and closes the screen on either success or
     * failure.
     */
    class cuinsertrep extends AsyncTask<String, String, String> {
        //Before starting background thread Show Progress Dialog
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Overwrites the shared mProgressDialog field; the Volley callbacks dismiss whichever
            // dialog this field holds at that time.
            mProgressDialog = new ProgressDialog(showvissteddoctorfullybasedonvisit.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // update only queues a Volley request and returns at once, so doInBackground ends
            // before any reply; the dialog is dismissed by the callbacks, not by onPostExecute.
            update();
            return null;
        }

        private void update() {
            String url = mystring+"currentappointmentinsertfordrforloopppp.php";
            // The response body is ignored; any successful reply counts as a scheduled
            // appointment.
            StringRequest jsonReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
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
                    TextView txttitle=(TextView)customToastroot.findViewById(R.id.textView1);
                    txttitle.setText("Problem with internet...");
                    txttitle.setTypeface(typeface);
                    txttitle.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                    mProgressDialog.dismiss();
                    // On a network error the screen closes without clearing sendloctab, but
                    // onCreate deletes that database on the next visit.
                    finish();
                }
            }) {
                //adding parameter
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this while building the POST body, so the values come from
                    // preferences at send time, not at tap time.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("UP", "P");
                    SharedPreferences fd3 = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);
                    // Falls back to "0" when no date was saved under callplannerdate.
                    String mm3=fd3.getString("date","0");
                    params.put("wp_date",mm3);
                    params.put("wp_pin_id","");
                    params.put("wp_dc","D");
                    SharedPreferences fd2 = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
                    String mm2=fd2.getString("add","0");
                    // The comma-joined id list saved by onClick, for example "12,40".
                    params.put("wp_dc_id",mm2);

                    SharedPreferences fd9 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    // Rep id from the login preferences, also used by approveddoctor's query.
                    String mm119=fd9.getString("id","0");
                    params.put("wp_rep_id",mm119);
                    params.put("morningevening","1");
                    return params;
                }
            };
            // Sends through the app-wide AppController queue; Volley runs its listeners on the
            // main thread, where they can touch views.
            AppController.getInstance().addToRequestQueue(jsonReq);

        }
        /**
         * Success path: hides the spinner, shows a confirmation toast and closes the screen.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView txttitle=(TextView)customToastroot.findViewById(R.id.textView1);
            txttitle.setText("Appointment scheduled successfully...");
            txttitle.setTypeface(typeface);
            txttitle.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            finish();
        }

    }








    /**
     * Fetches the visit-based doctor list for the stored rep and date and turns each JSON object
     * into a list bean.
     */
    class approveddoctor extends AsyncTask<String, String, String> {
        //Before starting background thread Show Progress Dialog
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(showvissteddoctorfullybasedonvisit.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
                SharedPreferences fdfffff = getApplicationContext().getSharedPreferences("visited", MODE_PRIVATE);
                fdfffff.getString("missedvisted", "0");
                SharedPreferences fd8 = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                String id = fd8.getString("id", "0");
                SharedPreferences fd3 = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);
                String currentdaaaate = fd3.getString("date", "0");
                // Builds a GET URL with rep_id and date as query parameters; the values are joined
                // without URL encoding.
                String url = mystring + "currentshowonlyvisitedlistbasedonv.php?rep_id=" + id + "&date=" + currentdaaaate + "";
                System.out.println("-------->" + url);


                try {
                    // JsonArrayRequest expects a top-level JSON array; a reply in any other shape
                    // goes to the error listener.
                    JsonArrayRequest jsonReq = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                jsonResponse="";
                                totallength1=response.length();
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject person = (JSONObject) response.get(i);
                                    String id = person.getString("id");
                                    String mobbbb = person.getString("doc_contact_no");
                                    String mob = "";
                                    // Contacts shorter than two characters, such as "" or "0", are
                                    // shown as a placeholder instead.
                                    if (mobbbb.length() < 2) {
                                        String mmmm = "MOB NUMBER NOT GIVEN";
                                        mob = mmmm;
                                    } else {
                                        String mmmm = person.getString("doc_contact_no");
                                        mob = mmmm;
                                    }
                                    // First three card lines: "DR:name(pincode)", then
                                    // qualification and specialist id, then the contact or the
                                    // placeholder.
                                    String bday ="DR:" + person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ")" + "\n" + person.getString("doc_qualification") + " " + person.getString("doc_specilist_id") + "\n" + mob;
                                    person.getString("doc_hospital_clinic_name");
                                    String pppp = "";
                                    // Values under four characters count as no days given.
                                    if (person.getString("doc_specific").length() < 4) {
                                        pppp = "No days specified";
                                    } else {
                                        pppp = "Days-" + person.getString("doc_specific") + "";
                                    }
                                    String timppp = "";
                                    if (person.getString("time_specific").length() < 3) {
                                        timppp = "No time specified";
                                    } else {
                                        // Drops the first character of time_specific, so a value
                                        // such as "X10-12" shows as "Time-10-12"; values under
                                        // three characters show the fallback instead.
                                        timppp = "Time-" + person.getString("time_specific").substring(1, person.getString("time_specific").length()) + "";
                                    }
                                    // "1" here makes the adapter show the hidden icon on the row.
                                    String favourite = person.getString("favourite");
                                    String spam = bday + "\n" + pppp + "\n" + timppp;
                                    scheduleItemBean sItem = new scheduleItemBean();
                                    sItem.setItemName(spam);
                                    sItem.setItemName1(favourite);
                                    // The id is kept in itemName2; ticking the row writes this
                                    // value into sendloctab.
                                    sItem.setItemName2(id);
                                    arrlistItems.add(sItem);
                                }
                                // An empty array shows a message and closes the screen, so the
                                // adapter is never built for an empty result.
                                if (totallength1==0){

                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView txttitle=(TextView)customToastroot.findViewById(R.id.textView1);
                                    txttitle.setText("No doctor has been found...");
                                    txttitle.setTypeface(typeface);
                                    txttitle.setTextColor(Color.WHITE);
                                    Toast customtoast = new Toast(context);
                                    customtoast.setView(customToastroot);
                                    customtoast.setGravity(Gravity.CENTER, 0, 0);
                                    customtoast.setDuration(1000);
                                    customtoast.show();
                                    mProgressDialog.dismiss();
                                    finish();
                                }
                                else {
                                    ShowAllContent();
                                }



                            } catch (JSONException e) {
                                // A missing key or a non-object element aborts the whole list;
                                // this shows the same message as a network failure and closes the
                                // screen.
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                TextView txttitle=(TextView)customToastroot.findViewById(R.id.textView1);
                                txttitle.setText("Problem with internet...");
                                txttitle.setTypeface(typeface);
                                txttitle.setTextColor(Color.WHITE);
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
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView txttitle=(TextView)customToastroot.findViewById(R.id.textView1);
                            txttitle.setText("Problem with internet...");
                            txttitle.setTypeface(typeface);
                            txttitle.setTextColor(Color.WHITE);
                            Toast customtoast = new Toast(context);
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                            customtoast.setDuration(1000);
                            customtoast.show();
                            mProgressDialog.dismiss();
                            finish();
                        }
                    });


                    AppController.getInstance().addToRequestQueue(jsonReq);
                }
                catch (Exception e) {
                    // Covers only building and queueing the request; the exception is printed and
                    // the progress dialog stays open.
                    System.out.println("Exception : " + e.getMessage() );
                }






            return null;
        }

        /**
         * Runs once per load; the adapter wraps arrlistItems directly, so later filtering changes
         * that list.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            adapter = new ItemAdapter(showvissteddoctorfullybasedonvisit.this,arrlistItems);
            listview.setAdapter(adapter);

        }

    }

    /***** Adapter class extends BaseAdapter ************/
    public class ItemAdapter extends BaseAdapter {

        // Declare Variables
        private Context mContext;
        private LayoutInflater inflater;
        /**
         * The list the adapter shows; it is the caller's list itself, not a copy.
         */
        public List<scheduleItemBean> arraylistData = null;
        /**
         * Snapshot of every bean taken at construction; filter always searches this full set,
         * never the shrinking visible list.
         */
        private ArrayList<scheduleItemBean> arraylist;
        public ItemAdapter(Context context, List<scheduleItemBean> arrvalues) {
            mContext = context;
            arraylistData = arrvalues;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<scheduleItemBean>();
            this.arraylist.addAll(arrvalues);
        }

        /**
         * Caches the row's views in the view tag so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView txtItemName;
            TextView txtItemName2;
            TextView txtItemName0;
            ImageView imgvCheck;
            ImageView hiddenIcon;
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
            // The id is the row's position in the current filtered list, so it changes whenever
            // the filter changes.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // A null view means a new row is inflated; otherwise the recycled row's holder is
            // reused.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.showonlyviistedadapterrr, null);
                holder.txtItemName = (TextView) view.findViewById(R.id.txtItemName);
                holder.txtItemName.setTypeface(typeface);
                holder.txtItemName2 = (TextView) view.findViewById(R.id.txtItemName2);
                holder.txtItemName2.setTypeface(typeface);
                holder.txtItemName0 = (TextView) view.findViewById(R.id.txtItemName0);
                holder.txtItemName0.setTypeface(typeface);
                holder.imgvCheck = (ImageView) view.findViewById(R.id.imgvCheck);
                holder.hiddenIcon = (ImageView) view.findViewById(R.id.hid);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            try {
                scheduleItemBean bean = arraylistData.get(position);
                // The check icon's selected state follows the bean's flag on every bind, so
                // recycled rows show the right tick.
                if (bean.isSelected() == true) {
                    holder.imgvCheck.setSelected(true);
                } else {
                    holder.imgvCheck.setSelected(false);
                }
                holder.txtItemName.setText(bean.getItemName());
                holder.txtItemName2.setText(bean.getItemName1());
                holder.txtItemName0.setText(bean.getItemName2());
                // Favourite "1" shows the icon; INVISIBLE rather than GONE keeps the row layout
                // the same either way.
                if (bean.getItemName1().equals("1")){

                    holder.hiddenIcon.setVisibility(View.VISIBLE);
                }
                else {

                    holder.hiddenIcon.setVisibility(View.INVISIBLE);
                }
                // A new listener is set on every bind so that it captures this row's position in
                // the current filtered list.
                holder.imgvCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHelper == null) mHelper=new sendingdoctorlisloc(showvissteddoctorfullybasedonvisit.this);
                        for (int i=0;i<arraylistData.size();i++){
                            // The bean is always the tapped row; only the pass where i equals
                            // position toggles it, and the list is redrawn on every pass.
                            scheduleItemBean singleStudent = arraylistData.get(position);
                            if (i == position) {
                                if (singleStudent.isSelected() == true) {
                                    singleStudent.setSelected(false);
                                    // Unticking deletes every sendloctab row whose fname equals
                                    // this doctor's id.
                                    dataBase.delete("sendloctab","fname=?", new String[]{""+singleStudent.getItemName2()});
                                } else {
                                    singleStudent.setSelected(true);
                                    // Ticking opens the database and inserts the id; the bean's
                                    // flag flips, so a second tap takes the delete branch.
                                    dataBase=mHelper.getWritableDatabase();
                                    ContentValues tutCv=new ContentValues();
                                    tutCv.put("fname", ""+singleStudent.getItemName2());
                                    dataBase.insert("sendloctab", null, tutCv);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                // Stores the bean on the icon as well as in the holder tag on the row view.
                holder.imgvCheck.setTag(bean);

            } catch (Exception e) {
                e.printStackTrace();
            }



            return view;
        }

        // Filter method
        public void filter(String charText) {
            // Matches the lowercased query as a substring of the whole card text, so "cardio"
            // finds rows whose specialist line contains "Cardiology", and "dr:" matches every row.
            charText = charText.toLowerCase();
            arraylistData.clear();
            if (charText.length() == 0) {
                // An empty query restores every bean; because these are the same bean objects,
                // their ticks survive filtering.
                arraylistData.addAll(arraylist);
            } else {
                for (scheduleItemBean wp : arraylist) {
                    if (wp.getItemName().toLowerCase().contains(charText)) {
                        arraylistData.add(wp);
                    }
                }
            }
            // Redraws the list; getCount and getView read arraylistData, which now holds only the
            // matches.
            notifyDataSetChanged();
        }

    }

}
