/*
 * Shows a searchable list of doctors fetched for the logged-in rep and the saved call-planner
 * date, lets the user tick the rows that can be scheduled, and posts the ticked ids as an
 * appointment. onCreate wipes the local selection database, wires the search box, then runs
 * approveddoctor, whose Volley callback builds scheduleItemBean rows into arrlistItems and
 * attaches ItemAdapter. Ticking a row inserts or deletes its id in the sendloctab table, and
 * btnDone reads those ids back, joins them with commas into the listofdoctorsadded preferences
 * and, after a Yes in a confirmation dialog, runs cuinsertrep to post them. Both tasks share
 * mProgressDialog and close the activity when their request ends, except after a successful list
 * load.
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

public class v1visitedm extends Activity implements View.OnClickListener{
    private ItemAdapter adapter;
    /**
     * Backing list for the adapter. ItemAdapter keeps this same list object as arraylistData, so
     * its filter clears and refills this list too.
     */
    private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
    private ListView listview;
    private Button btnDone;
    /**
     * Declared but not read in this class; a row's selection lives in scheduleItemBean.isSelected
     * and in sendloctab.
     */
    int selectionCount=0;
    Typeface typeface;
    LinearLayout wrongappro;
    String fontPath = "fonts/Smoolthan Bold.otf";
    /**
     * Size of the last doctor list response; 0 sends approveddoctor down the "No doctor has been
     * found" path.
     */
    int totallength1 = 0 ;
    /**
     * Shared by approveddoctor and cuinsertrep. Each task's onPreExecute replaces it, and its
     * callbacks dismiss whichever dialog is current.
     */
    ProgressDialog mProgressDialog;

    String jsonResponse;


    /**
     * Base server URL read from R.string.linkkk. Script names are appended to it directly, so it
     * must end with the separator the server expects.
     */
    String mystring;

    private sendingdoctorlisloc mHelper;
    private SQLiteDatabase dataBase;
    /**
     * Comma-joined ids of the ticked doctors, rebuilt from sendloctab on each Done click.
     */
    String dridd="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.v1missedlay);
        typeface = Typeface.createFromAsset(getAssets(), fontPath);
        // Must be set before approveddoctor runs, because both tasks build their URLs from it.
        mystring= getResources().getString(R.string.linkkk);
        mHelper = new sendingdoctorlisloc(this);

        // Removes the selection helper's database file, so ids ticked in an earlier session do not
        // count toward this visit's Done click.
        deleteDatabase(sendingdoctorlisloc.DATABASE_NAME);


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



        // Filters live on every edit. Before the list loads, adapter is null and typing does
        // nothing.
        editsearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {


                // Lower-cased here and again inside filter, so the match ignores case on both
                // sides.
                String text = editsearch.getText().toString().toLowerCase();
                if (adapter != null)
                    adapter.filter(text);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                dridd="";

                // A count of 0 blocks the schedule and shows a toast. Any other value goes on to
                // read the ids from sendloctab.
                int cou=mHelper.getProfilesCount();
                dridd="";
                if (cou==0){
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                    TextView textView=(TextView) customToastroot.findViewById(R.id.textView1);
                    textView.setText("Please select your schedule to continue");
                    textView.setTypeface(typeface);
                    textView.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                }
                else {

                    dataBase = mHelper.getWritableDatabase();

                    Cursor cursor = dataBase.rawQuery("SELECT * FROM sendloctab", null);

                    // Each sendloctab row adds ",<fname>", so rows holding 12 and 40 build
                    // ",12,40".
                    if (cursor.moveToFirst()) {
                        do {
                            dridd += ","+ cursor.getString(cursor.getColumnIndex("fname"));

                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                    // drop the leading comma
                    String selectedIds=dridd.substring(1, dridd.length());

                    // Written before the dialog opens, so the "add" value is already saved by the
                    // time cuinsertrep's getParams reads it back.
                    SharedPreferences preinfoinfo = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
                    SharedPreferences.Editor editorpreinfoinfo = preinfoinfo.edit();
                    editorpreinfoinfo.putString("add", "" + selectedIds);
                    editorpreinfoinfo.putString("addname", "" + "0");
                    editorpreinfoinfo.commit();

                    final Dialog viewdialog1 = new Dialog(v1visitedm.this);
                    viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    viewdialog1.setContentView(R.layout.confirmationbox);
                    // The dialog can only be left through the Yes or No buttons, not by back or an
                    // outside tap.
                    viewdialog1.setCancelable(false);
                    viewdialog1.setCanceledOnTouchOutside(false);
                    TextView heading = (TextView) viewdialog1.findViewById(R.id.heading);
                    heading.setTypeface(typeface);
                    TextView title = (TextView) viewdialog1.findViewById(R.id.title);
                    // heading gets the typeface a second time here; title is styled further down.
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
                        public void onClick(View view) {
                            viewdialog1.dismiss();

                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            viewdialog1.dismiss();
                            // The post starts only after Yes. No dismisses the dialog and leaves
                            // the selections in sendloctab, so Done can be pressed again.
                            new cuinsertrep().execute("");

                        }
                    });

                    viewdialog1.show();

                }
                break;

        }
    }


    /**
     * Posts the chosen doctor ids as an appointment. doInBackground only queues a Volley request,
     * so the spinner stays up until a Volley callback on the main thread dismisses it and finishes
     * the activity.
     */
    class cuinsertrep extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(v1visitedm.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        protected String doInBackground(String... aurl) {
            update();

            return null;
        }

        private void update() {
            // Volley delivers these listeners on the main thread, so the toasts and finish() calls
            // inside them touch the UI directly.
            StringRequest postRequest = new StringRequest(Request.Method.POST, mystring + "v1appointmentinsertfordrloop.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any response body counts as success. The text of the reply is not
                            // checked.
                            ShowAllContent();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textView=(TextView) customToastroot.findViewById(R.id.textView1);
                            textView.setText("Problem with internet...");
                            textView.setTypeface(typeface);
                            textView.setTextColor(Color.WHITE);
                            Toast customtoast = new Toast(context);
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                            customtoast.setDuration(1000);
                            customtoast.show();

                            mProgressDialog.dismiss();
                            finish();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("UP","P");
                    // Falls back to "0" when no call-planner date has been saved; the same default
                    // applies to the doctor ids and the rep id below.
                    params.put("wp_date",""+getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).getString("date", "0"));
                    params.put("wp_pin_id","");
                    params.put("wp_dc","D");
                    // Sends the comma-joined ids stored by the Done click, for example "12,40".
                    params.put("wp_dc_id",""+getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE).getString("add", "0"));
                    params.put("wp_rep_id",""+getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0"));
                    params.put("morningevening","1");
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
            TextView textView=(TextView) customToastroot.findViewById(R.id.textView1);
            textView.setText("Appointment scheduled successfully...");
            textView.setTypeface(typeface);
            textView.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();

            // Closes the screen after a successful post, and the toast stays on screen after the
            // activity is gone.
            finish();
        }

    }


    /**
     * Loads the doctor list for the saved rep id and date and turns each JSON object into one list
     * row. Like cuinsertrep, its doInBackground only queues the request, and the work happens in
     * the Volley callbacks.
     */
    class approveddoctor extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(v1visitedm.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }


        protected String doInBackground(String... aurl) {

            String str4=getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");

            String dateStr=getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).getString("date", "0");
            // Query parameters are joined as plain strings without URL encoding; for example rep 7
            // and date 2020-01-05 give "...v1notvisitedlistfordupli.php?rep_id=7&date=2020-01-05".
            String url = mystring + "v1notvisitedlistfordupli.php?rep_id=" + str4 + "&date="+dateStr;




            System.out.println("-------->" + url);



            try {

                /**
                 * Creating volley request obj
                 * */
                JsonArrayRequest movieReq = new JsonArrayRequest(url,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {



                                try {

                                    // jsonResponse is reset here but not built up by the loop
                                    // below.
                                    jsonResponse = "";
                                    totallength1 = response.length();

                                    for (int i = 0; i < response.length(); i++) {
                                        // getString throws JSONException when a field is missing,
                                        // which sends the whole response to the "Problem with
                                        // internet" branch and finishes the activity.
                                        JSONObject obj = (JSONObject) response.get(i);

                                        String s1=obj.getString("id");

                                        String s2 = "";
                                        // Contact numbers shorter than two characters, including
                                        // an empty one, show the placeholder text instead.
                                        if (obj.getString("doc_contact_no").length()<2)
                                            s2 = "MOB NUMBER NOT GIVEN";
                                        else
                                            s2 = "" + obj.getString("doc_contact_no");

                                        // First display block of the row: name with pincode, then
                                        // qualification with specialist id, then the phone text,
                                        // each on its own line.
                                        String s3= "DR:" +obj.getString("doctor_name") +"(" + obj.getString("doc_pincode") + ")" + "\n" + obj.getString("doc_qualification") +" "  + obj.getString("doc_specilist_id") + "\n"+ s2 ;

                                        String stscheck=obj.getString("status");


                                        String s4 = "";
                                        // A doc_specific value shorter than four characters counts
                                        // as unspecified.
                                        if (obj.getString("doc_specific").length()<4)
                                            s4 = "No days specified";
                                        else
                                           s4 ="Days-"+ obj.getString("doc_specific");

                                        String s5 = "";
                                        if (obj.getString("time_specific").length()<3)
                                            s5 = "No time specified";
                                        else
                                            s5 ="Time-"+ obj.getString("time_specific").substring(1, obj.getString("time_specific").length());

                                        String last;
                                        // Only a status of "1" gets the "CLICK TO SCHEDULE" tail.
                                        // The adapter later looks for that tail to decide whether
                                        // the tick box is shown.
                                        if (stscheck.equals("1")){
                                            last="CLICK TO SCHEDULE";
                                        }
                                        else
                                        {
                                            last="V2 VISIT SHOULD BE DONE FIRST";
                                        }



                                        String s6=obj.getString("favourite");

                                        // The item text always ends with "(" + last + ")", so a
                                        // schedulable row ends in "SCHEDULE)".
                                        String item=s3+"\n"+s4+"\n"+s5+"\n"+"("+last+")";






                                        scheduleItemBean bean = new scheduleItemBean();
                                        bean.setItemName(item);
                                        // itemName1 holds the favourite flag, where "1" shows
                                        // hidIcon, and itemName2 holds the doctor id that is
                                        // stored in sendloctab when the row is ticked.
                                        bean.setItemName1(s6);
                                        bean.setItemName2(s1);

                                        arrlistItems.add(bean);

                                    }


                                    // An empty array closes the screen. A non-empty one keeps the
                                    // screen open and shows the list.
                                    if (totallength1 == 0) {




                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                        TextView textView=(TextView) customToastroot.findViewById(R.id.textView1);
                                        textView.setText("No doctor has been found...");
                                        textView.setTypeface(typeface);
                                        textView.setTextColor(Color.WHITE);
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


                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView textView=(TextView) customToastroot.findViewById(R.id.textView1);
                                    textView.setText("Problem with internet...");
                                    textView.setTypeface(typeface);
                                    textView.setTextColor(Color.WHITE);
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
                        TextView textView=(TextView) customToastroot.findViewById(R.id.textView1);
                        textView.setText("Problem with internet...");
                        textView.setTypeface(typeface);
                        textView.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();

                        mProgressDialog.dismiss();
                        finish();
                    }
                });

                // Adding request to volley request queue
                AppController.getInstance().addToRequestQueue(movieReq);


            } catch (Exception e) {
                // Only errors raised while building or queuing the request land here, and the
                // spinner stays up in that case.
                System.out.println("Exception : " + e.getMessage());
            }
            return null;

        }

        /**
         * Called only after arrlistItems is filled. The adapter is created here, which is the
         * point where the search box starts filtering.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();

            adapter = new ItemAdapter(v1visitedm.this, arrlistItems);
            listview.setAdapter(adapter);


        }

    }

    /**
     * List adapter that keeps two lists. arraylistData is the shared list the ListView shows, and
     * arraylist is a separate snapshot of all rows taken at construction, which filter restores
     * from.
     */
    public class ItemAdapter extends BaseAdapter {


        private LayoutInflater inflater;
        private ArrayList<scheduleItemBean> arraylist;

        public List<scheduleItemBean> arraylistData = null;
        private Context mContext;


        public ItemAdapter(Context mainActivity, List<scheduleItemBean> aData) {

            mContext = mainActivity;
            this.arraylistData = aData;
            inflater = LayoutInflater.from(mContext);
            arraylist = new ArrayList<scheduleItemBean>();
            // Copies the bean references, so the ticks set on a bean stay the same across
            // filtering.
            arraylist.addAll(arraylistData);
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
            // The id is the position in the current filtered list, not the doctor id.
            return position;
        }

        public class ViewHolder {
            TextView txtItemName, txtItemName2,txtItemName0;
            ImageView imgvCheck,hidIcon;


        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View rowView = null;

            // A new row view is inflated only when ListView has none to recycle. A recycled view
            // brings its ViewHolder through the tag, which saves repeating the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();

                rowView = inflater.inflate(R.layout.v1missedlayadapter, null);
                holder.txtItemName = (TextView) rowView.findViewById(R.id.txtItemName);
                holder.txtItemName.setTypeface(typeface);
                holder.txtItemName2 = (TextView) rowView.findViewById(R.id.txtItemName2);
                holder.txtItemName2.setTypeface(typeface);
                holder.txtItemName0 = (TextView) rowView.findViewById(R.id.txtItemName0);
                holder.txtItemName0.setTypeface(typeface);

                holder.imgvCheck = (ImageView) rowView.findViewById(R.id.imgvCheck);
                holder.hidIcon = (ImageView) rowView.findViewById(R.id.hid);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }

            try {
                final scheduleItemBean scheduleItemBean = arraylistData.get(position);


                // Restores the tick from the bean on every bind, because a recycled row may still
                // show a previous row's tick.
                if (scheduleItemBean.isSelected) {
                    holder.imgvCheck.setSelected(true);
                } else {
                    holder.imgvCheck.setSelected(false);
                }

                // The tick box is shown only for rows whose status was "1". Other rows keep it
                // invisible, so it cannot be tapped.
                if (scheduleItemBean.getItemName().endsWith("SCHEDULE)")){
                    holder.imgvCheck.setVisibility(View.VISIBLE);
                }
                else {
                    holder.imgvCheck.setVisibility(View.INVISIBLE);
                }
                holder.txtItemName.setText(scheduleItemBean.getItemName());
                holder.txtItemName2.setText(scheduleItemBean.getItemName1());
                holder.txtItemName0.setText(scheduleItemBean.getItemName2());

                // A favourite value of exactly "1" shows hidIcon, and any other value hides it.
                if (scheduleItemBean.getItemName1().equals("1")){
                    holder.hidIcon.setVisibility(View.VISIBLE);
                }
                else {
                    holder.hidIcon.setVisibility(View.INVISIBLE);
                }




                    // A new listener is set on every bind and replaces the one from the row's
                    // previous position, so a tap always acts on the position bound last.
                    holder.imgvCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            if (mHelper == null)
                                mHelper = new sendingdoctorlisloc(v1visitedm.this);

                            // Only the entry at position is toggled. The loop calls
                            // notifyDataSetChanged once per entry, so each visible row is rebound
                            // with its current tick.
                            for (int i = 0; i < arraylistData.size(); i++) {
                                final scheduleItemBean scheduleItemBean = arraylistData.get(position);
                                if (i == position) {
                                    if (scheduleItemBean.isSelected()) {
                                        scheduleItemBean.setSelected(false);
                                        // Unticking deletes the sendloctab row whose fname equals
                                        // the doctor id. It uses the dataBase handle opened when a
                                        // row was first ticked.
                                        dataBase.delete("sendloctab", "fname=?", new String[]{"" + scheduleItemBean.getItemName2()});
                                    } else {
                                        scheduleItemBean.setSelected(true);
                                        // Ticking opens the writable database and inserts the id.
                                        // The Done click later reads these rows back, so
                                        // sendloctab holds the current selection.
                                        dataBase = mHelper.getWritableDatabase();
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("fname", "" +scheduleItemBean.getItemName2());
                                        dataBase.insert("sendloctab", null, contentValues);
                                    }
                                }


                                notifyDataSetChanged();
                            }


                        }
                    });

                holder.imgvCheck.setTag(scheduleItemBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rowView;
        }

        /**
         * Rebuilds the shown list from the full snapshot. Empty text restores every row; otherwise
         * a row is kept when its lower-cased item text contains the query, for example "dr:a"
         * matches every name beginning with A.
         */
        public void filter(String text) {
            String charText = text.toLowerCase();
            arraylistData.clear();
            if (charText.length() == 0) {

                arraylistData.addAll(arraylist);

            } else {
                for (scheduleItemBean aCataList : arraylist) {
                    if (aCataList.getItemName().toLowerCase().contains(charText)) {
                        arraylistData.add(aCataList);

                    }

                }

            }
            // Refreshes the ListView. It also changes arrlistItems, because that is the same list
            // object as arraylistData.
            notifyDataSetChanged();
        }




    }

    /**
     * Assigned in initializeViews and read by the TextWatcher there.
     */
    private EditText editsearch;
}
