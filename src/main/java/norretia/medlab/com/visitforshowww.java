package norretia.medlab.com;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen lists the doctors planned for the date stored under "callplannerdate" and lets the
 * user act on a visit. Each network call is a Volley request queued from an AsyncTask.
 */
public class visitforshowww extends FragmentActivity{
    /**
     * Every task below shares this field. Each onPreExecute replaces it, so a callback always
     * dismisses the dialog shown most recently, not necessarily the one its own task opened.
     */
    ProgressDialog mProgressDialog;
    String mystring;
    /**
     * These one-entry defaults are used only until onCreate replaces them. stringss holds manager
     * names and subss the matching ids at the same index.
     */
    String[] stringss={"SAMPLE(ASM)"};
    String[] subss={"38"};
    String forcountextra="";
    String[] repnameby,specalist;
    String extrastring,anothervisitnotviistedstring;
    TextView visitheading;
    LinearLayout linearone;
    String[] strings,subs,hidfav;
    CustomAutoCompleteTextView title;
    String[] doctorid,pname,pid,reportid,hospitalname,mobilear,locaddress;
    /**
     * onCreate replaces this with sqlitecount entries, so its length matches stringss whenever
     * managers exist.
     */
    int[] arr_images={R.drawable.managerpgoto,R.drawable.managerpgoto,R.drawable.managerpgoto,R.drawable.managerpgoto,R.drawable.managerpgoto};
    List<HashMap<String, String>> aList;
    private managersynclocalsqlite mHelper;
    private SQLiteDatabase dataBase;
    Double latitude,longitude;
    ArrayList<doctorapprovalProduct> products = new ArrayList<doctorapprovalProduct>();
    doctorapprovalListAdapter boxAdapter;
    int joinwork=0;
    ListView lvMain,lvmaindd;
    Typeface tf;
    /**
     * shonames collects the picked manager names, each followed by a comma, for the toast in
     * MyAdapter.
     */
    String districtid="0",shonames="";
    String selectmanagerid="0";
    String jsonResponse;
    int totallength1;
    String urlJsonArry1,finaldoctorid,finalpincode,finalname,finalvisitedid;
    String dayyy;
    boolean mIsScrollingUp;
    int mLastFirstVisibleItem=0;
    int chemistena=0,totallength=0,io=0,deletepoi=0;
    String drlistcon="0",missedcount="0";
    /*
    start of calender related
     */
    private int year;
    private int month;
    private int day;
    private Calendar cal;
    /*
	end of calender related
	 */
    int sqlitecount=0;
    private doctorlistforofflinework mHelpernew;
    private SQLiteDatabase dataBasenew;
    String fontPath = "fonts/Smoolthan Bold.otf";
    String presval="1",v1vismis="0";
    Animation slide_down,slide_up;
    Spinner spinner;
    String vnotvisitedstring,vmissedstring,vvisitedstring;
    Animation slideUp;
    Dialog mapdialog;
    /**
     * The offline doctor database is deleted before its helper is created, so each launch starts
     * with no stored doctors. With no managers stored, the screen shows a toast and closes.
     * Otherwise stringss, subss and arr_images get one slot per stored manager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
        mHelpernew = new doctorlistforofflinework(this);

        setContentView(R.layout.visitshowlayyyt);
        mystring=getResources().getString(R.string.linkkk);
        linearone=(LinearLayout)findViewById(R.id.linearone);
        slide_down= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        mHelper=new managersynclocalsqlite(this);
        sqlitecount=mHelper.getIds();
        if(sqlitecount==0)
        {
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot =inflater.inflate(R.layout.fillallfield, null);
            TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
            text.setText("Please add managers before visiting");
            // tf is first assigned in onResume, which runs after onCreate, so this toast uses the
            // default typeface.
            text.setTypeface(tf);
            text.setTextSize(16);
            text.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            // Closing here leaves the one-entry defaults in stringss, subss and arr_images.
            finish();
        }
        else {
            stringss = new String[sqlitecount];
            subss = new String[sqlitecount];
            arr_images=new int[sqlitecount];
            // Rows are looked up by id 1..sqlitecount, so this relies on the ids running without
            // gaps. A missing id leaves its slot null. A second row with the same id overwrites
            // the slot, because flag is i for every row of the cursor.
            for(int i=0;i<sqlitecount;i++)
            {
                dataBase=mHelper.getWritableDatabase();
                Cursor ctt = dataBase.rawQuery("SELECT * FROM managersynclitetable WHERE id='" + (i + 1) + "'", null);
                if (ctt.moveToFirst()) {
                    do {
                        String name = ctt.getString(ctt.getColumnIndex("managername"));
                        String id = ctt.getString(ctt.getColumnIndex("managerid"));
                        int flag = i;
                        stringss[flag] = name;

                        subss[flag] =id;

                        arr_images[flag]=R.drawable.managerpgoto;
                    } while (ctt.moveToNext());
                }
            }
        }


    }
    /**
     * id is ignored. Every dialog this activity creates is the date picker, opened on the date
     * captured in the most recent onResume.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
	    /*
		start calender related
		 */
        return new DatePickerDialog(this, datePickerListener, year, month, day);
	    /*
		end of calender related
		 */
    }
    /*
   start of calender related
    */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // The picked date is neither read nor stored. Choosing any date only shows the postponed
        // toast.
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot =inflater.inflate(R.layout.fillallfield, null);
            TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
            text.setText("APPOINTMENT HAS BEEN POSPONDED...");
            text.setTypeface(tf);
            text.setTextSize(16);
            text.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();

        }
    };
	/*
	end of calender related
	 */
    @Override
    protected void onResume() {
        super.onResume();

	/*
	 * start of calender related
	 */
        cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog takes,
        // so it is passed on unchanged. Today's date is captured again on every resume.
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        // The font is loaded here rather than in onCreate, so tf is null for anything shown before
        // the first resume.
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        visitheading=(TextView)findViewById(R.id.visitheading);
        visitheading.setTypeface(tf);
        visitheading.setPaintFlags(8);
        SharedPreferences ccez = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);

        ccez.getString("date", "0");
        SharedPreferences ccezz = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE);

        String currentdatestring= ccezz.getString("currentdatefromserver", "0");
        lvMain=(ListView)findViewById(R.id.lvMain);
        slideUp= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // The doctor list is fetched again on every resume, including returns from other screens.
        new approveddoctor().execute("");
    }

    /**
     * Marks the visit stored under "confmap"/"finalid" as doctor unavailable, with zero
     * coordinates and a zero prescription value, then closes the screen. On a network error the
     * dialog is dismissed and the screen stays open.
     */
    class insertrep extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mProgressDialog = new ProgressDialog(visitforshowww.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        /**
         * This only queues the request and returns at once. The reply arrives later on the main
         * thread through the Volley listeners, so those listeners can touch views and the dialog,
         * and the spinner stays up until one of them dismisses it.
         */
        @Override
        protected String doInBackground(String... arg0) {
            update();

            return null;
        }
        private void update() {

            String url = mystring + "insertprescvalueforvisited.php";

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ShowAllContent();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                    TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                    text.setText("Problem with internet...");
                    text.setTypeface(tf);
                    text.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                    mProgressDialog.dismiss();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // These values are read when the request is sent. wp_id falls back to "0" if
                    // nothing was stored. The report and manager ids come from "reportstore", not
                    // from the selectmanagerid field, which this local name hides.
                    SharedPreferences cc = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
                    String wp_id = cc.getString("finalid","0");
                    params.put("wp_id", wp_id);
                    params.put("latitude", "0");
                    params.put("longitude", "0");
                    params.put("drunavailable", "1");
                    SharedPreferences rr = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE);
                    String report= rr.getString("report", "0");
                    String selectmanagerid= rr.getString("selectmanagerid", "0");
                    params.put("drunavailablereason", report);
                    params.put("jointworkby", selectmanagerid);
                    params.put("prescriptionvalue", "0");
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest);
        }

        /**
         * This runs from the success listener, and the reply body is not checked, so any
         * successful reply counts as skipped.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot =inflater.inflate(R.layout.fillallfield, null);
            TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
            text.setText("Doctor Skipped successfully");
            text.setTypeface(tf);
            text.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            finish();
        }
    }

    public class MyAdapter extends ArrayAdapter<String> {
        public MyAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)  {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=getLayoutInflater();
            View row=inflater.inflate(R.layout.spinnearadapterrow, parent, false);
            TextView company=(TextView)row.findViewById(R.id.company);
            // position indexes stringss, subss and arr_images together, so all three must keep the
            // same length.
            company.setText(stringss[position]);
            TextView sub=(TextView)row.findViewById(R.id.sub);
            sub.setText(subss[position]);
            sub.setTypeface(tf);
            company.setTypeface(tf);
            company.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap appends one id and one name, each followed by a comma. Tapping the
                    // same manager again appends it again.
                    selectmanagerid=selectmanagerid+ subss[position]+",";
                    shonames=shonames+stringss[position]+",";
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                    TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                    // This drops the trailing comma. After picking "A" then "B", shonames is
                    // "A,B," and the toast reads "A,B". shonames is never empty here, since a name
                    // was just appended.
                    text.setText(shonames.substring(0, shonames.length()-1));
                    text.setTypeface(tf);
                    text.setTextSize(16);
                    text.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                }
            });


            ImageView icon=(ImageView)row.findViewById(R.id.image);
            icon.setImageResource(arr_images[position]);

            return row;
        }
    }

    /**
     * Posts only the wp_id stored under "confmap"/"finalid". On success it reloads the list
     * instead of closing the screen.
     */
    class deletewpid extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mProgressDialog = new ProgressDialog(visitforshowww.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            updateww();
            return null;
        }
        private void updateww() {

            String url = mystring + "appointmentdeletedoctor.php";

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ShowAllContent();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                    TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                    text.setText("Problem with internet...");
                    text.setTypeface(tf);
                    text.setTextSize(16);
                    text.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                    mProgressDialog.dismiss();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    SharedPreferences cc = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
                    String wp_id = cc.getString("finalid","0");
                    params.put("wp_id", wp_id);
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest);
        }

        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot =inflater.inflate(R.layout.fillallfield, null);
            TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
            text.setText("Doctor deleted successfully...");
            text.setTypeface(tf);
            text.setTextSize(16);
            text.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            // Reloading makes the removed visit disappear. approveddoctor opens its own dialog
            // after this one is dismissed.
            new approveddoctor().execute("");
        }


    }

    /**
     * Posts the visit for the stored wp_id with zero coordinates. drunavailable is copied from
     * "confmap"/"drunav" (default "0"), unlike insertrep, which always sends "1". It reloads the
     * list on success.
     */
    class deletedoc extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mProgressDialog = new ProgressDialog(visitforshowww.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            updateww();
            return null;
        }
        private void updateww() {

            String url = mystring + "xylocallplannerappointmentvisit.php";

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ShowAllContent();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                    TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                    text.setText("Problem with internet...");
                    text.setTypeface(tf);
                    text.setTextSize(16);
                    text.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                    mProgressDialog.dismiss();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    SharedPreferences cc = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE);
                    String wp_id = cc.getString("finalid","0");
                    params.put("wp_id", wp_id);
                    params.put("latitude", "0");
                    params.put("longitude", "0");
                    params.put("drunavailable", cc.getString("drunav","0"));
                    SharedPreferences rr = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE);
                    String report= rr.getString("report", "0");
                    String selectmanagerid= rr.getString("selectmanagerid", "0");
                    params.put("drunavailablereason", report);
                    params.put("jointworkby", selectmanagerid);

                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest);
        }

        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot =inflater.inflate(R.layout.fillallfield, null);
            TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
            text.setText("Doctor visited successfully...");
            text.setTypeface(tf);
            text.setTextSize(16);
            text.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            new approveddoctor().execute("");
        }


    }




    /**
     * Loads the doctor list for the logged-in id into the autocomplete field. An empty list only
     * shows a toast and leaves the screen open. A parse or network error closes the screen.
     */
    class sectionretrieve extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mProgressDialog = new ProgressDialog(visitforshowww.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }


        @Override
        protected String doInBackground(String... arg0) {
            SharedPreferences cc = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
            String  pincod= cc.getString("id","0");
            String urlJsonArry = mystring + "appointmentlistofdoctors.php?pid="+pincod;
            try{

                JsonArrayRequest stringRequest = new JsonArrayRequest(
                        urlJsonArry,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response)
                            {
                                try {
                                    jsonResponse = "";
                                    totallength = response.length();
                                    // strings and subs are parallel, holding display text and
                                    // doctor id at the same index. Both are also copied into aList
                                    // under "txt" and "cur".
                                    strings=new String[totallength];
                                    subs=new String[totallength];
                                    aList = new ArrayList<HashMap<String,String>>();

                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject person = (JSONObject) response.get(i);
                                        String docid = person.getString("id");
                                        String docname = person.getString("doctor_name");
                                        String pincode = person.getString("pincode");
                                        // The display text is the pincode, then the name. For
                                        // example, pincode "600001" and name "X" give "600001-X".
                                        String finalstring=pincode+"-"+docname;
                                        strings[i]=finalstring;
                                        subs[i]=docid;

                                        HashMap<String, String> hmap = new HashMap<String, String>();
                                        hmap.put("txt", strings[i]);
                                        hmap.put("cur", subs[i]);


                                        aList.add(hmap);

                                    }

                                    if (totallength==0)
                                    {
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                                        TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                                        text.setText("No doctor has been found...");
                                        text.setTypeface(tf);
                                        text.setTextSize(16);
                                        text.setTextColor(Color.WHITE);
                                        Toast customtoast = new Toast(context);
                                        customtoast.setView(customToastroot);
                                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                        customtoast.setDuration(1000);
                                        customtoast.show();
                                        mProgressDialog.dismiss();
                                    }
                                    else {
                                        // chemistena is set to 1 only when at least one doctor
                                        // came back.
                                        chemistena=1;
                                        ShowAllContent();
                                    }
                                }
                                catch (JSONException e)
                                {
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                                    TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                                    text.setText("Problem with internet...");
                                    text.setTypeface(tf);
                                    text.setTextSize(16);
                                    text.setTextColor(Color.WHITE);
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
                    public void onErrorResponse(VolleyError error)
                    {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                        TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                        text.setText("Problem with internet...");
                        text.setTypeface(tf);
                        text.setTextSize(16);
                        text.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                        mProgressDialog.dismiss();
                        finish();
                    }
                });

                AppController.getInstance().addToRequestQueue(stringRequest);
            } catch (Exception e) {
                // Only failures while building or queueing the request reach this catch. Errors
                // inside the listeners happen later on the main thread and are handled there.
                System.out.println("Exception : "+e.getMessage());
            }

            return null;
        }

        /**
         * Binds aList to title. Only the "txt" value is shown, and the chosen row's "cur" id is
         * kept in districtid.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot =inflater.inflate(R.layout.fillallfield, null);
            TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
            text.setText("Just type to search doctor...");
            text.setTypeface(tf);
            text.setTextSize(16);
            text.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();

            //key of the list item map whose value is shown
            String[] from = { "txt" };
            //here this is the view in row layout which will fetch data from list view item
            int[] to = { R.id.txt };

            SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList,
                    R.layout.chemisttype, from, to);
            AdapterView.OnItemClickListener oic = new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> lv, View v, int position,
                                        long id) {
                    // The adapter's items are the HashMaps from aList, so this cast holds. Every
                    // map has "cur", so districtid never becomes "null".
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> hm = (HashMap<String, String>) lv
                            .getAdapter().getItem(position);
                    districtid = "" + hm.get("cur");





                }
            };
            title.setOnItemClickListener(oic);



            title.setAdapter(adapter);
        }


    }

    /**
     * List adapter over doctorapprovalProduct rows with one checkbox each. The checked state lives
     * in each product's box field, not in the view, so recycled rows show the right state.
     */
    public class doctorapprovalListAdapter extends BaseAdapter {
        Context ctx;
        LayoutInflater lInflater;
        ArrayList<doctorapprovalProduct> objects;

        doctorapprovalListAdapter(Context context, ArrayList<doctorapprovalProduct> products) {
            ctx = context;
            objects = products;
            lInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // кол-во элементов
        @Override
        public int getCount() {
            return objects.size();
        }

        // элемент по позиции
        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        // id по позиции
        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when the list is rebuilt.
            return position;
        }

        // пункт списка
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled view keeps what the previous position showed until it is overwritten
            // below.
            View view = convertView;
            if (view == null) {
                view = lInflater.inflate(R.layout.visitshowlayaddpsh, parent, false);
            }

            // Order matters here. The listener and the tag are set before setChecked, because
            // setChecked on a recycled box fires the listener, and the listener finds its product
            // by tag. With the previous row's tag, it would write this row's state into another
            // product.
            doctorapprovalProduct p = getProduct(position);


            // заполняем View в пункте списка данными
            CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
            ((TextView) view.findViewById(R.id.tvDescr)).setText("DR:"+p.name);
            ((TextView) view.findViewById(R.id.tvPrice)).setText("" + p.price);
            ((TextView) view.findViewById(R.id.hospitalname)).setText("Hos name-" + p.hname);
            ((TextView) view.findViewById(R.id.mobilenoo)).setText(""+p.mobileno);
            ((TextView) view.findViewById(R.id.reportpending)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.delete)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.specilist)).setText(""+p.specialist);
            ((TextView) view.findViewById(R.id.docaddress)).setText(""+p.docaddress);
            ((TextView) view.findViewById(R.id.tvDescr)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.tvPrice)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.hospitalname)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.mobilenoo)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.repname)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.docaddress)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.specilist)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.drunavailable)).setTypeface(tf);




            // присваиваем чекбоксу обработчик
            cbBuy.setOnCheckedChangeListener(myCheckChangList);


            // пишем позицию
            cbBuy.setTag(position);
            // заполняем данными из товаров: в корзине или нет
            cbBuy.setChecked(p.box);
            return view;
        }

        /**
         * position must lie in 0..getCount()-1, or ArrayList.get throws.
         */
        doctorapprovalProduct getProduct(int position) {
            return ((doctorapprovalProduct) getItem(position));
        }

        // содержимое корзины
        ArrayList<doctorapprovalProduct> getBox() {
            // Returns the checked products in list order. It is empty when nothing is checked.
            ArrayList<doctorapprovalProduct> box = new ArrayList<doctorapprovalProduct>();
            for (doctorapprovalProduct p : objects) {
                // если в корзине
                if (p.box)
                    box.add(p);
            }
            return box;
        }

        // обработчик для чекбоксов
        CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
            // The tag holds the row position as an Integer. getView sets it before calling
            // setChecked.
            public void onCheckedChanged(final CompoundButton buttonView,
                                         final boolean isChecked) {
                // меняем данные товара (в корзине или нет)
                getProduct((Integer) buttonView.getTag()).box = isChecked;

            }
        };
    }




    /**
     * Fetches the visits planned for the stored date and rep id, then rebuilds the list. A reply
     * with no rows still rebuilds it, so old rows disappear.
     */
    class approveddoctor extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(visitforshowww.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }


        @Override
        protected String doInBackground(String... arg0) {
            SharedPreferences cc = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);
            String  dateee= cc.getString("date","0");
            SharedPreferences cclogin = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
            String id=cclogin.getString("id", "0");
            // Both values fall back to "0" when nothing is stored, and they go into the query
            // string as they are.
            urlJsonArry1 = mystring + "showfuturedayvis.php?date="+dateee+"&rep_id="+id;
            try{
                JsonArrayRequest stringRequest = new JsonArrayRequest(
                        urlJsonArry1,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response)
                            {

                                try {
                                    jsonResponse = "";
                                    totallength1 = response.length();
                                    // All these arrays share length totallength1 and index i, and
                                    // ShowAllContent reads them by the same index.
                                    reportid=new String[totallength1];
                                    doctorid=new String[totallength1];
                                    pid=new String[totallength1];
                                    pname=new String[totallength1];
                                    hospitalname=new String[totallength1];
                                    repnameby=new String[totallength1];
                                    mobilear=new String[totallength1];
                                    locaddress=new String[totallength1];
                                    specalist=new String[totallength1];
                                    hidfav=new String[totallength1];
                                    // The offline doctor database is wiped on every successful
                                    // reply, before any row is read.
                                    deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject person = (JSONObject) response.get(i);
                                        // The local names do not match the content. latitude holds
                                        // wp_dc_id and goes to doctorid. longitude holds the name
                                        // plus pincode and goes to pname. status goes to
                                        // hospitalname. image holds the coordinates and goes to
                                        // mobilear. image1 goes to reportid, image2 to repnameby,
                                        // and mobno to locaddress.
                                        String worklogid = person.getString("wp_id");
                                        String latitude = person.getString("wp_dc_id");
                                        // For example, doctor_name "X" with doc_pincode "600001"
                                        // gives "X(600001)".
                                        String longitude = person.getString("doctor_name")+"("+person.getString("doc_pincode")+")";
                                        String hchcate = person.getString("favourite");
                                        hidfav[i]=hchcate;
                                        String status = person.getString("doc_hospital_clinic_name");
                                        // Names of 0 or 1 character are replaced, so the row never
                                        // shows an empty hospital name. The contact number below
                                        // follows the same rule.
                                        if (status.length()<2)
                                        {
                                            status="NO NAME";
                                        }

                                        // Appending a char to a String concatenates, so "12.9" and
                                        // "77.5" give "12.9,77.5".
                                        String image = person.getString("dr_latitude")+','+person.getString("dr_longitude");
                                        String image1 = person.getString("drunavailable");

                                        String image2 = person.getString("attendancestatus");
                                        String  mobno = person.getString("doc_contact_no");
                                        if (mobno.length()<2)
                                        {
                                            mobno="MOB NUMBER NOT GIVEN";
                                        }
                                        // Qualification and specialist id are joined by one space,
                                        // so an empty qualification leaves a leading space.
                                        String sp = person.getString("doc_qualification")+" "+person.getString("doc_specilist_id");

                                        doctorid[i]=latitude;

                                        pname[i]=longitude;
                                        pid[i]=worklogid;

                                        hospitalname[i]=status;

                                        repnameby[i]=image2;
                                        reportid[i]=image1;
                                        locaddress[i]=mobno;
                                        mobilear[i]=image;
                                        specalist[i]=sp;
                                    }

                                    if(totallength1==0)
                                    {

                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                                        TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                                        text.setText("No doctor has been found...");
                                        text.setTypeface(tf);
                                        text.setTextSize(16);
                                        text.setTextColor(Color.WHITE);
                                        Toast customtoast = new Toast(context);
                                        customtoast.setView(customToastroot);
                                        customtoast.setGravity(Gravity.CENTER, 0, 0);
                                        customtoast.setDuration(1000);
                                        customtoast.show();
                                        mProgressDialog.dismiss();
                                        // ShowAllContent still runs with no rows, so the previous
                                        // rows are cleared. It dismisses the dialog again, which
                                        // has no effect once the dialog is gone.
                                        ShowAllContent();
                                    }
                                    else {
                                        ShowAllContent();
                                    }
                                }
                                catch (JSONException e)
                                {
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                                    TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                                    text.setText("Problem with internet...");
                                    text.setTypeface(tf);
                                    text.setTextSize(16);
                                    text.setTextColor(Color.WHITE);
                                    Toast customtoast = new Toast(context);
                                    customtoast.setView(customToastroot);
                                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                    customtoast.setDuration(1000);
                                    customtoast.show();
                                    mProgressDialog.dismiss();

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot =inflater.inflate(R.layout.fillallfield, null);
                        TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                        text.setText("Problem with internet...");
                        text.setTypeface(tf);
                        text.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                        mProgressDialog.dismiss();
                    }
                });

                AppController.getInstance().addToRequestQueue(stringRequest);
            } catch (Exception e) {
                System.out.println("Exception : "+e.getMessage());
            }


            return null;
        }

        /**
         * Rebuilds products from the parallel arrays. The constructor order is name, wp_id,
         * hospital, coordinates, drunavailable, attendance status, contact number, specialist
         * text, doctor id. Every row starts unchecked, so checks made before a reload are lost.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            products.clear();
            for (int i = 0; i < totallength1; i++) {
                products.add(new doctorapprovalProduct(pname[i],pid[i], hospitalname[i],mobilear[i],reportid[i],repnameby[i],locaddress[i],specalist[i],doctorid[i], R.drawable.ic_launcher, false));
            }

            boxAdapter = new doctorapprovalListAdapter(visitforshowww.this, products);
            // определяем список и присваиваем ему адаптер
            boxAdapter.notifyDataSetChanged();
            lvMain.setAdapter(boxAdapter);

        }
    }




}
