/*
 * Shows the doctors stored in a local offline SQLite table as a searchable list and leaves out
 * those with a call scheduled for today. On creation it either offers a way out when the table is
 * empty or clears the schedule fields of every doctor whose scheduled date is not today. Two
 * AsyncTasks then run in a chain. getdoctoradded gathers today's scheduled ids into the
 * comma-delimited string storingdocadded and then starts approveddoctor. approveddoctor reads
 * every row on the UI thread, builds the display text and attaches an ItemAdapter over the
 * unscheduled doctors. The search field filters that adapter, and tapping a row's image shows the
 * doctor id in a toast.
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
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class smssendingreport extends Activity
{
    private ListView listview;
    /**
     * Starts as five launcher icons; approveddoctor replaces it with an array sized to the profile
     * count and puts the launcher icon in each slot it reads.
     */
    private int[] listview_images= new int[]{
            R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,
            R.drawable.ic_launcher,
    };
    /**
     * Parallel per-doctor arrays indexed by uy and allocated in approveddoctor to the profile
     * count, so index i in each array belongs to the same table row.
     */
    private String[] doctornamewithpincode,hosname,docyorid,address,oldlat,newlat,datetime,approval;
    /**
     * Holds the doctors without a call today, in cursor order. ItemAdapter keeps this same list
     * object as its visible data, so adapter filtering clears and refills it.
     */
    private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
    private EditText editsearch;
    private doctorlistforofflinework mHelper;
    private ItemAdapter adapter;
    private SQLiteDatabase dataBase;
    String jsonResponse;
    ProgressDialog mProgressDialog;
    int selectionCount=0;
    int gettingaddeddoccount=0;
    /**
     * Running row index into the parallel arrays; approveddoctor resets it to 0 before reading the
     * cursor and adds one per row.
     */
    int uy = 0;
    int addcount=0;
    LinearLayout wrongappro;
    /**
     * Comma-delimited ids of doctors scheduled today, built by getdoctoradded and read by
     * approveddoctor. It has to be complete before approveddoctor runs, which the task chaining
     * ensures.
     */
    String storingdocadded="0";
    private sendingdoctorlisloc mHelperrt;
    private SQLiteDatabase dataBasert;
    Typeface tf;
    String fontPath ="fonts/Smoolthan Bold.otf";
    int totallength1=0;
    String dridd="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.smsschedulemsg);
        // The font is loaded before initializeViews, which applies tf to the search field; loading
        // it later would leave tf null at that point.
        tf = Typeface.createFromAsset(getAssets(), fontPath);

        mHelperrt = new sendingdoctorlisloc(this);
        // Discards the sendingdoctorlisloc database each time this screen is created, so that
        // store starts empty; the helper built above stays in mHelperrt.
        deleteDatabase(sendingdoctorlisloc.DATABASE_NAME);

        initializeViews();
        int profilesCount=0;
        // Any failure opening the offline table leaves profilesCount at 0, which leads to the
        // doctor-unavailable dialog below.
        try
        {
            mHelper = new doctorlistforofflinework(this);
            dataBase = mHelper.getWritableDatabase();
            profilesCount = mHelper.getProfilesCount();

        }  catch(Exception e)
        {
            e.printStackTrace();
        }

        // No doctors stored offline, so ask whether to open the doctor list screen instead.
        if(profilesCount==0)
        {
            final Dialog viewdialog = new Dialog(this);

            viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            viewdialog.setContentView(R.layout.confirmationbox);
            // Neither back nor a tap outside closes the dialog, so the user has to choose Yes or
            // No.
            viewdialog.setCancelable(false);
            viewdialog.setCanceledOnTouchOutside(false);

            TextView txtval2 =(TextView)viewdialog.findViewById(R.id.heading);
            txtval2.setTypeface(tf);

            TextView vehicleNameLabel = (TextView) viewdialog.findViewById(R.id.title);
            txtval2.setTypeface(tf);

            txtval2.setText("DOCTOR UNAVAILABLE");
            vehicleNameLabel.setText("Please go to doctor list on the dashboard for offline use?");
            vehicleNameLabel.setTypeface(tf);

            Button selectBtn = (Button) viewdialog.findViewById(R.id.ok);
            selectBtn.setTypeface(tf);
            Button cancel = (Button)viewdialog.findViewById(R.id.close);
            cancel.setTypeface(tf);
            cancel.setText("No");
            selectBtn.setText("Yes");

            cancel.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    viewdialog.dismiss();
                    finish();
                }
            });

            selectBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View arg0)
                {
                    viewdialog.dismiss();
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
                    // A stored id equal to the default "0" passed here is treated as not logged
                    // in.
                    String logid = sharedPreferences.getString("id", "0");
                    if(logid.equals("0"))
                    {
                        // This second dialog shadows the first one and offers only OK, which
                        // closes this screen.
                        final Dialog viewdialog = new Dialog(smssendingreport.this);

                        viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        viewdialog.setContentView(R.layout.confirmationbox);
                        viewdialog.setCancelable(false);
                        viewdialog.setCanceledOnTouchOutside(false);

                        TextView txtval2 =(TextView)viewdialog.findViewById(R.id.heading);
                        txtval2.setTypeface(tf);

                        TextView vehicleNameLabel = (TextView) viewdialog.findViewById(R.id.title);
                        txtval2.setTypeface(tf);

                        txtval2.setText("DOCTOR UNAVAILABLE");
                        vehicleNameLabel.setText("You have to login first using internet in order to use this application.");
                        vehicleNameLabel.setTypeface(tf);

                        Button selectBtn = (Button) viewdialog.findViewById(R.id.ok);
                        selectBtn.setTypeface(tf);
                        Button cancel = (Button)viewdialog.findViewById(R.id.close);
                        cancel.setTypeface(tf);
                        cancel.setText("OK");
                        selectBtn.setText("Yes");

                        // Yes is hidden so that OK is the only choice.
                        selectBtn.setVisibility(View.INVISIBLE);
                        cancel.setOnClickListener(new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                viewdialog.dismiss();
                                finish();
                            }
                        });
                        viewdialog.show();

                    }
                    else
                    {
                        // With a login id present, open the doctor list screen and close this one.
                        Intent intent = new Intent(smssendingreport.this, managerappdoctorlistt.class);
                        startActivity(intent);
                        finish();
                    }

                }

            });

            viewdialog.show();
        }
        else
        {
            // onCreate runs on the main thread, so runOnUiThread executes this runnable at once.
            // The resets below are therefore written before getdoctoradded is started.
            runOnUiThread(new Runnable()
            {
                public void run()
                {

                    String datttt="";
                    SimpleDateFormat formatterafter = new SimpleDateFormat("yyyy-MM-dd");
                    // Today's date as yyyy-MM-dd is compared as a plain string with each row's
                    // drscheduleddate; any other value or format counts as not today.
                    datttt = formatterafter.format(new Date());

                    mHelper = new doctorlistforofflinework(smssendingreport.this);
                    dataBase = mHelper.getWritableDatabase();
                    Cursor localCursor = dataBase.rawQuery("SELECT * FROM offlinedrlisttab1234567892s", null);
                    if (localCursor.moveToFirst())
                    {
                        do
                        {

                            String drid = localCursor.getString(localCursor.getColumnIndex("drid"));


                            mHelper = new doctorlistforofflinework(smssendingreport.this);
                            dataBase = mHelper.getWritableDatabase();

                            String userdata1 = "";
                            userdata1 =""+drid;
                            // reset the schedule data of every doctor not scheduled for today
                            ContentValues updatedFields1 = new ContentValues();
                            updatedFields1.put("drscheduleddate", "NO DATE");
                            updatedFields1.put("drfeedback", "NO FEEDBACK");
                            updatedFields1.put("drjointid", "NO ID");
                            updatedFields1.put("drattendancestatus", "0");
                            updatedFields1.put("drlat", "0");
                            updatedFields1.put("drlong", "0");
                            // A row whose date string equals today's keeps its values, so its call
                            // stays marked as added.
                            if (!localCursor.getString(localCursor.getColumnIndex("drscheduleddate")).equals(datttt))
                                dataBase.update("offlinedrlisttab1234567892s", updatedFields1, "drid=" +userdata1, null);

                        }
                        while (localCursor.moveToNext());
                    }
                    localCursor.close();
                }
            });
        }
        // Resets the state that getdoctoradded builds on; storingdocadded must start as "0"
        // because ids are appended to it.
        totallength1=0;
        gettingaddeddoccount=0;
        storingdocadded="0";


        // Sets "add" in the listofdoctorsadded preferences back to "0"; commit writes it
        // synchronously.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("listofdoctorsadded", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorrrr = sharedPreferences.edit();
        editorrrr.putString("add", "0");
        editorrrr.commit();

        // Starts the load chain, getdoctoradded followed by approveddoctor. It runs in both
        // branches above, so with zero profiles an empty list is built behind the dialog.
        new getdoctoradded().execute("");
    }

    /**
     * Finds the views and wires the search field; tf must already be loaded because it is applied
     * here.
     */
    void initializeViews()
    {
       wrongappro=(LinearLayout)findViewById(R.id.wrongappro);
        listview =(ListView)findViewById(R.id.listview);
        editsearch =(EditText)findViewById(R.id.edtSearch);
        editsearch.setTypeface(tf);

        editsearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable arg0)
            {
                // Each edit refilters by the whole lowercased text. adapter stays null until
                // approveddoctor attaches it, so text typed earlier filters nothing.
                String text = editsearch.getText().toString().toLowerCase();
                if (adapter != null)
                    adapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {
            }
        });
    }
    /**
     * Case-insensitive substring test in which null on either side counts as an empty string:
     * contains("abc", null) is true and contains(null, "a") is false. approveddoctor uses it to
     * look up a ",id," token in storingdocadded.
     */
    public boolean contains(String a, String b)
    {
        if (a == null)
        {
            a = "";
        }
        if (b == null)
        {
            b = "";
        }
        return a.toLowerCase().contains(b.toLowerCase());
    }

    /**
     * Builds the list rows from every doctor in the offline table and skips doctors whose id
     * appears in storingdocadded.
     */
    class approveddoctor extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args)
        {
            try
            {
                // Resets the shared row index because the arrays are reallocated below.
                uy = 0;

                mHelper = new doctorlistforofflinework(smssendingreport.this);
                dataBase = mHelper.getWritableDatabase();
                int profilesCount = mHelper.getProfilesCount();
                // The arrays are sized from getProfilesCount, and the cursor loop below writes one
                // slot per row at uy.
                doctornamewithpincode = new String[profilesCount];
                hosname = new String[profilesCount];
                docyorid = new String[profilesCount];
                address = new String[profilesCount];
                oldlat = new String[profilesCount];
                newlat = new String[profilesCount];
                datetime = new String[profilesCount];
                approval = new String[profilesCount];
                listview_images = new int[profilesCount];

                // Reading the cursor, filling the arrays and setting the adapter all happen on the
                // UI thread because ShowAllContent touches listview. doInBackground returns as
                // soon as the runnable is posted.
                smssendingreport.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Cursor localCursor = dataBase.rawQuery("SELECT * FROM offlinedrlisttab1234567892s", null);
                        if (localCursor.moveToFirst()) {
                            do {
                                String drid = localCursor.getString(localCursor.getColumnIndex("drid"));
                                String drname = localCursor.getString(localCursor.getColumnIndex("drname"));
                                String drpincode = localCursor.getString(localCursor.getColumnIndex("drpincode"));
                                String drqualifiaction = localCursor.getString(localCursor.getColumnIndex("drqualifiaction"));
                                String drspecialist = localCursor.getString(localCursor.getColumnIndex("drspecialist"));
                                String draddress = localCursor.getString(localCursor.getColumnIndex("draddress"));
                                String drdayspecific = localCursor.getString(localCursor.getColumnIndex("drdayspecific"));
                                String drtimespecific = localCursor.getString(localCursor.getColumnIndex("drtimespecific"));
                                String drhosname = localCursor.getString(localCursor.getColumnIndex("drhosname"));

                                // display text: name, pincode, qualification, specialist and address
                                String finalnameddr1 = "DR:" + drname + "(" + drpincode + ")\nQualification:" + drqualifiaction + "\nSpecialist:" + drspecialist + "\nAddress:" + draddress;
                                String day = "";
                                // A days value shorter than 4 characters shows as "No days
                                // specified"; otherwise it gets the prefix "Days-".
                                if (drdayspecific.length() < 4) {
                                    drdayspecific = "No days specified";
                                } else {
                                    day = "Days-" + drdayspecific;
                                    drdayspecific = day;
                                }

                                String time = "";
                                // A time value shorter than 3 characters shows as "No time
                                // specified". Otherwise its first character is dropped and "Time-"
                                // is prefixed, so a 5-character value keeps its last 4 characters.
                                if (drtimespecific.length() < 3) {
                                    drtimespecific = "No time specified";
                                } else {
                                    time = "Time-" + drtimespecific.substring(1, drtimespecific.length());
                                    drtimespecific = time;
                                }

                                String itemname = ""; // hospitals name
                                String doctorid = "j";
                                String itemaddr = "";
                                String itemaddr1 = "";

                                oldlat[uy] = "";
                                newlat[uy] = "";
                                try {
                                    listview_images[uy] = R.drawable.ic_launcher;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                doctornamewithpincode[uy] = finalnameddr1;

                                // Hospital names shorter than 2 characters become "NO NAME".
                                if (drhosname.length() < 2) {
                                    itemname = "NO NAME";
                                } else {
                                    itemname = drhosname;
                                }
                                hosname[uy] = itemname;
                                doctorid = drid;
                                docyorid[uy] = doctorid;
                                itemaddr = "\n" + drdayspecific + "\n" + drtimespecific;
                                address[uy] = itemaddr;
                                // Wrapping the id in commas makes the lookup match whole ids only.
                                // With storingdocadded "0,12,7,", id 12 gives ",12," and matches,
                                // while id 2 gives ",2," and does not.
                                itemaddr1 = "," + doctorid + ",";


                                String test1 = "";
                                test1 = storingdocadded;
                                itemaddr = "\n" + drdayspecific + "\n" + drtimespecific;
                                // Doctors already scheduled today are marked CALL ADDED in
                                // datetime and left out of arrlistItems; all other doctors become
                                // list rows.
                                if (contains(test1, itemaddr1)) {
                                    datetime[uy] = "CALL ADDED";
                                } else {
                                    datetime[uy] = "CLICK TO SCHEDULE";
                                    scheduleItemBean bean = new scheduleItemBean();
                                    bean.setItemName(finalnameddr1);
                                    // The bean holds the display text, the day and time lines, and
                                    // the doctor id, which getView shows in its three text views.
                                    bean.setItemName1(itemaddr);
                                    bean.setItemName2(doctorid);
                                    arrlistItems.add(bean);
                                }
                                uy = uy + 1;
                            } while (localCursor.moveToNext());
                        }
                        localCursor.close();
                        ShowAllContent();
                    }
                });
            } catch (Exception e) {
                // Failures before the runnable is posted are printed, and the task ends with a
                // null result.
                System.out.println("Exception : " + e.getMessage());
            }
            return null;
        }
        /**
         * Creates a fresh adapter over arrlistItems, stores it in the activity field so the search
         * watcher can reach it, and attaches it to listview.
         */
        private void ShowAllContent()
        {
            ItemAdapter adapter = new ItemAdapter(smssendingreport.this, arrlistItems);
            smssendingreport.this.adapter = adapter;
            listview.setAdapter(adapter);
        }

    }

    /**
     * Collects the ids of doctors whose drscheduleddate is today into storingdocadded, then starts
     * approveddoctor so the list is built only once that set is known.
     */
    class getdoctoradded extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String datttt="";
            SimpleDateFormat formatterafter = new SimpleDateFormat("yyyy-MM-dd");
            datttt = formatterafter.format(new Date());

            mHelper = new doctorlistforofflinework(smssendingreport.this);
            dataBase = mHelper.getWritableDatabase();
            Cursor localCursor = dataBase.rawQuery("SELECT * FROM offlinedrlisttab1234567892s", null);
            int addedcount = 0;
            if (localCursor.moveToFirst())
            {
                do
                {

                    // Holds the row's scheduled date, which is compared with today's string.
                    String drattendancestatusnew = localCursor.getString(localCursor.getColumnIndex("drscheduleddate"));

                    if(drattendancestatusnew.equals(datttt))
                    {
                        String drid3 = localCursor.getString(localCursor.getColumnIndex("drid"));
                        addedcount = addedcount+1;
                        // storingdocadded starts as "0" from onCreate, so ids 12 and 7 give
                        // "0,12,7"; the leading 0 puts a comma before the first id.
                        storingdocadded=storingdocadded +","+drid3;
                    }

                }
                while (localCursor.moveToNext());
            }
            localCursor.close();
            if(addedcount==0)
            {
                // With nothing scheduled the set becomes ",0,", which matches only a doctor whose
                // id is 0.
                storingdocadded=","+0+",";
                ShowAllContent1();
            }
            else
            {
                // ShowAllContent closes the string with a trailing comma so the last id is bounded
                // by commas too.
                ShowAllContent();
            }
            return null;
        }
        private void ShowAllContent()
        {
            storingdocadded=storingdocadded +",";
            // Started from this task's background thread after storingdocadded is final.
            new approveddoctor().execute("");

        }
        private void ShowAllContent1()
        {
            new approveddoctor().execute("");

        }

    }
    /**
     * Adapter that shows scheduleItemBean rows and filters them in place: arraylistData is the
     * visible list, and arraylist is a snapshot of all beans taken at construction.
     */
    public class ItemAdapter extends BaseAdapter
    {
        public List<scheduleItemBean> arraylistData = null;
        private LayoutInflater inflater;
        private Context mContext;
        private ArrayList<scheduleItemBean> arraylist;

        /**
         * arraylistData keeps the list passed in rather than a copy, so filter changes that
         * caller's list. arraylist gets its own copy and is the source for every refilter.
         */
        public ItemAdapter(Context context, List<scheduleItemBean> arraylistData)
        {
            this.mContext = context;
            this.arraylistData = arraylistData;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<scheduleItemBean>();
            this.arraylist.addAll(arraylistData);
        }

        public class ViewHolder {
            TextView txtItemName;
            ImageView imgvCheck;
            TextView txtItemName0;
            TextView txtItemName2;
        }

        @Override
        public int getCount()
        {
            // Counts only the rows that passed the current filter.
            return arraylistData.size();
        }

        @Override
        public scheduleItemBean getItem(int position)
        {
            return arraylistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so a row's id changes whenever the filter changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            final ViewHolder holder;
            // Views are inflated and looked up only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.smssendingadapter, null);
                holder.txtItemName = (TextView) convertView.findViewById(R.id.txtItemName);
                holder.txtItemName.setTypeface(tf);
                holder.txtItemName2 = (TextView) convertView.findViewById(R.id.txtItemName2);
                holder.txtItemName2.setTypeface(tf);
                holder.txtItemName0 = (TextView) convertView.findViewById(R.id.txtItemName0);
                holder.txtItemName0.setTypeface(tf);
                holder.imgvCheck = (ImageView) convertView.findViewById(R.id.imgvCheck);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            try
            {
                final scheduleItemBean bean = arraylistData.get(position);

                // Selection state is taken from the bean each time, so a recycled view never keeps
                // the previous row's state.
                if (bean.isSelected) {
                    holder.imgvCheck.setSelected(true);
                } else {
                    holder.imgvCheck.setSelected(false);
                }

                holder.txtItemName.setText(bean.getItemName());
                holder.txtItemName2.setText(bean.getItemName1());
                holder.txtItemName0.setText(bean.getItemName2());

                holder.imgvCheck.setOnClickListener(new View.OnClickListener() {

                    // Reads the bean at this row's position when tapped and shows its doctor id
                    // (itemName2).
                    public void onClick(View v)
                    {
                        final scheduleItemBean bean1 = arraylistData.get(position);
                        String name = bean1.getItemName2();
                        Toast.makeText(getApplicationContext(), name, 1000).show();
                }});
                holder.imgvCheck.setTag(bean);

            }catch(Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        // Filters the list by item name
        public void filter(String charText)
        {
            charText = charText.toLowerCase();
            arraylistData.clear();
            // Empty text restores every bean from the snapshot.
            if (charText.length() == 0)
            {
                arraylistData.addAll(arraylist);
            }
            else
            {
                // Matching runs on the lowercased display text, which covers name, pincode,
                // qualification, specialist and address. For example, typing "ortho" keeps a row
                // whose specialist line contains "Orthopedic".
                for (scheduleItemBean bean : arraylist) {
                    if (bean.getItemName().toLowerCase().contains(charText))
                    {
                        arraylistData.add(bean);
                    }
                }
            }
            // Redraws the list after the visible set changes.
            notifyDataSetChanged();
        }
    }
}
