/*
 * Loads the doctors awaiting approval for the logged-in rep and the stored planner date, shows
 * them in a searchable list with a tick per row, and posts the ticked doctors to schedule
 * appointments. onCreate starts approveddoctor, which queues a Volley GET; its response fills
 * arrlistItems and builds an ItemAdapter over it. The search box drives ItemAdapter.filter. The
 * Done button gathers ticked ids from the adapter's full copy, saves them to SharedPreferences
 * and, after a Yes in a confirmation dialog, runs unapprovedinsert, whose POST reads those saved
 * values back. Both tasks share one progress dialog field.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class schedulingunapproveddrlis extends Activity implements View.OnClickListener {
    /**
     * Layout shown when the search box is emptied and hidden by filter as soon as any row matches
     * the search text.
     */
    LinearLayout wrongappro;
    /**
     * Comma-joined ids of the ticked rows, rebuilt from empty on each Done press and starting with
     * a comma. The insert request does not read this field; it reads the preference saved from it.
     */
    String dridd = "";
    private EditText editsearch;
    Typeface tf;
    /**
     * Shared by both background tasks. Each task replaces it in onPreExecute and dismisses it in
     * its Volley callbacks, because doInBackground returns as soon as the request is queued, long
     * before any reply.
     */
    ProgressDialog mProgressDialog;
    /**
     * Base server address from a string resource; each request appends a script name to it.
     */
    String mystring;
    /**
     * Row count of the load response; zero makes the activity toast and close.
     */
    int totallength1 = 0;
    private ListView listview;
    private ItemAdapter adapter;
    /**
     * Filled by the load response and given to the adapter as its displayed list, so filtering
     * clears and refills this same list object.
     */
    private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
    int selectionCount = 0;
    private Button btnDone;
    String jsonResponse;

    String fontPath = "fonts/Smoolthan Bold.otf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise requestWindowFeature
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);

        setContentView(R.layout.schedulingupapprovedlis);

        mystring=getResources().getString(R.string.linkkk);
        // Loaded before initializeViews because that method applies the typeface to the search box
        // and the Done button.
        tf = Typeface.createFromAsset(this.getAssets(), fontPath);

        initializeViews();

        // The list loads once per creation; when the response arrives, Volley delivers it on the
        // main thread and the adapter is built there.
        approveddoctor approvedd = new approveddoctor();
        approvedd.execute("");
    }

    void initializeViews() {
        wrongappro = (LinearLayout) findViewById(R.id.wrongappro);

        listview = (ListView) findViewById(R.id.listview);
        editsearch = (EditText) findViewById(R.id.edtSearch);

        btnDone = (Button) findViewById(R.id.btnDone);


        editsearch.setTypeface(tf);
        btnDone.setTypeface(tf);


        btnDone.setOnClickListener(this);

        // Only afterTextChanged acts; the other two callbacks are required by the interface and
        // left empty.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter stays null until the first load response builds it, so text typed
                // before then filters nothing.
                String text = editsearch.getText().toString().toLowerCase();
                if (adapter != null)
                    adapter.filter(text);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Gathers the ticked rows, saves their ids and asks for confirmation; with nothing
            // ticked it only shows a hint toast.
            case R.id.btnDone:
                ArrayList<scheduleItemBean> y = new ArrayList<scheduleItemBean>();
                // This is the adapter's full, unfiltered copy, so selected rows are found even
                // when the current search text hides them.
                List<scheduleItemBean> datas = adapter.arraylist;
                String idd = "";
                dridd = "";
                // Scans every loaded row, ticked rows included, and appends ",id" for each one, so
                // ids 4 and 9 give ",4,9".
                for (int i = 0; i < datas.size(); i++) {
                    scheduleItemBean data = datas.get(i);
                    if (data.isSelected) {
                        y.add(datas.get(i));
                        idd = data.getItemName2();
                        dridd = dridd + "," + idd;
                    }
                }
                // A comma is present only if at least one row was ticked; removing the first
                // character turns ",4,9" into "4,9".
                if (dridd.contains(",")) {
                    // drop the leading comma
                    String selectedIds = dridd.substring(1, dridd.length());

                    // Saved before the dialog opens, and commit writes synchronously, so the
                    // insert request sees these values. Pressing No leaves them saved.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("listofdoctorsadded", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("add", selectedIds);
                    editor.putString("addname", "0");
                    editor.commit();

                    final Dialog viewdialog = new Dialog(this);
                    viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    viewdialog.setContentView(R.layout.confirmationbox);
                    // The dialog can be closed only with its Yes or No button.
                    viewdialog.setCancelable(false);
                    viewdialog.setCanceledOnTouchOutside(false);

                    final TextView heading = (TextView) viewdialog.findViewById(R.id.heading);
                    heading.setTypeface(tf);

                    final TextView title = (TextView) viewdialog.findViewById(R.id.title);
                    heading.setTypeface(tf);
                    heading.setText("CONFIRMATION");
                    title.setText("Want to continue with your schedule?");
                    title.setTypeface(tf);

                    final Button yes = (Button) viewdialog.findViewById(R.id.ok);
                    yes.setTypeface(tf);

                    final Button no = (Button) viewdialog.findViewById(R.id.close);
                    no.setTypeface(tf);
                    no.setText("No");
                    yes.setText("Yes");

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog.dismiss();
                        }
                    });
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog.dismiss();

                            // A new task object is made on each Yes, since an AsyncTask instance
                            // can be executed only once.
                            unapprovedinsert unapprovedd = new unapprovedinsert();
                            unapprovedd.execute("");
                        }
                    });
                    viewdialog.show();
                } else {
                    // Reached when no row is ticked; nothing is saved and no request is sent.
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                    TextView textput = (TextView) customToastroot.findViewById(R.id.textView1);
                    textput.setText("Please select your schedule to continue");
                    textput.setTypeface(tf);
                    textput.setTextColor(Color.WHITE);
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
     * Sends the ticked doctors to the insert script, then closes the activity when the server
     * replies.
     */
    class unapprovedinsert extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(schedulingunapproveddrlis.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(mProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

        // Only builds and queues the Volley request; the progress dialog stays up until a callback
        // dismisses it.
        update();
            return null;
        }

        private void update() {
            // Creating volley request obj
            StringRequest jsonArrReq = new StringRequest(Request.Method.POST,
                    mystring+"appointmentinsertforunapproveddrlis.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any reply string is taken as success; the body is not inspected.
                            ShowAllContent();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the spinner is dismissed but the activity stays open, so
                    // Done can be pressed again.
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                    TextView textput = (TextView) customToastroot.findViewById(R.id.textView1);
                    textput.setText("Problem with internet...");
                    textput.setTypeface(tf);
                    textput.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                    mProgressDialog.dismiss();
                }
            }) {

                /**
                 * Passing the request parameters
                 * */
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the POST body, so the preferences are
                    // read at send time, not when the task starts.
                    String dateget = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).getString("date", "0");

                    Map<String, String> params = new HashMap<String, String>();

                    SimpleDateFormat currentTimeStamp = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    String currentDate = currentTimeStamp.format(new Date());

                    // "U" is sent when the stored planner date equals today's date in yyyy-MM-dd
                    // form, "P" otherwise. A missing date defaults to "0", which never equals
                    // today, so it gives "P".
                    if (currentDate.equals(dateget)) {
                        params.put("UP", "U");
                    } else {
                        params.put("UP", "P");
                    }
                    // Sends the same stored date string that decided the flag above.
                    params.put("wp_date", getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).getString("date", "0"));
                    params.put("wp_pin_id", "");
                    params.put("wp_dc", "D");
                    // The ids saved by onClick, for example "4,9"; "0" is sent if nothing was
                    // saved.
                    String dridd = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE).getString("add", "0");
                    params.put("wp_dc_id", dridd);
                    String logidd = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");
                    params.put("wp_rep_id", logidd);
                    String type = getApplicationContext().getSharedPreferences("typeofschedule", MODE_PRIVATE).getString("type", "0");
                    params.put("morningevening", type);
                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonArrReq);
        }

        /**
         * Closes the spinner, confirms with a toast and finishes, which returns to the previous
         * screen.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView textput = (TextView) customToastroot.findViewById(R.id.textView1);
            textput.setText("Appointment scheduled successfully...");
            textput.setTypeface(tf);
            textput.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            finish();
        }
    }

    /**
     * Fetches the unapproved doctors for the stored rep and date and turns each JSON object into a
     * list row.
     */
    class approveddoctor extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(schedulingunapproveddrlis.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(mProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // Rep id and date both come from preferences, defaulting to "0", and go into the query
            // string of a GET to the display script.
            String logid = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");
            String datee = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE).getString("date", "0");
            String server_string = mystring+"displayunapprovedschedule.php?repid=" + logid + "&date=" + datee;

            try {
                JsonArrayRequest request = new JsonArrayRequest(server_string,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {


                                    jsonResponse = "";
                                    totallength1 = response.length();
                                    // Each object must carry id, doctor_name, doc_pincode and
                                    // doc_qualification. A missing key throws JSONException, and
                                    // the handler below closes the activity even if some rows were
                                    // already added.
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject person = (JSONObject) response.get(i);
                                        String idd = person.getString("id");
                                        // A doctor_name of "A" with doc_pincode "100" becomes the
                                        // row title "DR:A(100)"; the search box matches against
                                        // this whole title, so the pincode can be searched too.
                                        String tvit = "DR:" + person.getString("doctor_name") + "(" + person.getString("doc_pincode") + ")";
                                        String tviti = "" + person.getString("doc_qualification");

                                        scheduleItemBean sbb = new scheduleItemBean();
                                        sbb.setItemName(tvit);
                                        sbb.setItemName1(tviti);
                                        // The server id is kept in the third field; onClick reads
                                        // it back to build the id list.
                                        sbb.setItemName2(idd);
                                        arrlistItems.add(sbb);
                                    }

                                    // An empty array means there is nothing to schedule, so the
                                    // screen closes after the toast.
                                    if (totallength1 == 0) {
                                        mProgressDialog.dismiss();
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                        TextView textput = (TextView) customToastroot.findViewById(R.id.textView1);
                                        textput.setText("NO UNAPPROVED DR LIST");
                                        textput.setTypeface(tf);
                                        textput.setTextColor(Color.WHITE);
                                        Toast customtoast = new Toast(context);
                                        customtoast.setView(customToastroot);
                                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                        customtoast.setDuration(1000);
                                        customtoast.show();
                                        finish();
                                    } else {
                                        ShowAllContent();
                                    }


                                } catch (JSONException e) {
                                    // A malformed reply is reported like a network problem and
                                    // closes the screen.
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView textput = (TextView) customToastroot.findViewById(R.id.textView1);
                                    textput.setText("Problem with internet...");
                                    textput.setTypeface(tf);
                                    textput.setTextColor(Color.WHITE);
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
                        // A failed request closes the screen, unlike a failed insert, which keeps
                        // it open.
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textput = (TextView) customToastroot.findViewById(R.id.textView1);
                        textput.setText("Problem with internet...");
                        textput.setTypeface(tf);
                        textput.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                        mProgressDialog.dismiss();
                        finish();
                    }
                });
                AppController.getInstance().addToRequestQueue(request);
            } catch (Exception e) {
                // Only exceptions raised while building or queuing the request land here; failures
                // in the reply go to the listeners above.
                System.out.println("Exception : " + e.getMessage());
            }

            return null;
        }

        /**
         * Passes arrlistItems itself, not a copy, so the adapter's displayed list and the
         * activity's list are one object.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            ArrayList<scheduleItemBean> arrayList = arrlistItems;
            adapter = new ItemAdapter(schedulingunapproveddrlis.this, arrayList);
            listview.setAdapter(adapter);
        }
    }

    /**
     * Keeps two lists: arraylistData, the rows currently shown, and arraylist, a full snapshot
     * taken at construction. Both hold the same bean objects, so a tick made while filtered is
     * also seen in the snapshot that onClick scans.
     */
    public class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * arraylistData is what the list displays; onClick scans arraylist for selections.
         */
        public List<scheduleItemBean> arraylistData = null;
        /**
         * Never changed after construction; filter rebuilds the shown list from it.
         */
        private ArrayList<scheduleItemBean> arraylist;
        private Context mContext;

        public class ViewHolder {
            TextView txtItemName, txtItemName2, txtItemName0;
            ImageView imgvCheck;
        }

        /**
         * The given list becomes the shown list directly, while the snapshot copies its contents
         * at this moment.
         */
        public ItemAdapter(Context context, List<scheduleItemBean> arraylistData) {
            this.mContext = context;
            this.arraylistData = arraylistData;
            inflater = LayoutInflater.from(this.mContext);
            this.arraylist = new ArrayList<scheduleItemBean>();
            this.arraylist.addAll(arraylistData);
        }

        @Override
        public int getCount() {
            // Counts only the rows passing the current filter.
            return this.arraylistData.size();
        }

        @Override
        public scheduleItemBean getItem(int position) {
            return this.arraylistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row's position in the filtered list, not the server id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.schedulingunappradapters, null);
                viewHolder.txtItemName = (TextView) convertView.findViewById(R.id.txtItemName);
                viewHolder.txtItemName.setTypeface(tf);
                viewHolder.txtItemName2 = (TextView) convertView.findViewById(R.id.txtItemName2);
                viewHolder.txtItemName2.setTypeface(tf);
                viewHolder.txtItemName0 = (TextView) convertView.findViewById(R.id.txtItemName0);
                viewHolder.txtItemName0.setTypeface(tf);
                viewHolder.imgvCheck = (ImageView) convertView.findViewById(R.id.imgvCheck);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Tick state and texts are set on every bind, because a recycled row still shows the
            // previous bean's values.
            try {
                // set name data in TextView
                final scheduleItemBean bean = arraylistData.get(position);
                // set Image check selected state
                if (bean.isSelected) {
                    viewHolder.imgvCheck.setSelected(true);
                } else {
                    viewHolder.imgvCheck.setSelected(false);
                }
                viewHolder.txtItemName.setText(bean.getItemName());
                viewHolder.txtItemName2.setText(bean.getItemName1());
                // The third text view shows the server id of the doctor.
                viewHolder.txtItemName0.setText(bean.getItemName2());
                // The listener captures this bind's position, which indexes the filtered list
                // current at that time.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the clicked position is toggled; every other index leaves its bean
                        // unchanged, and the refresh redraws the tick.
                        for (int i = 0; i < arraylistData.size(); i++) {
                            scheduleItemBean contact = arraylistData.get(position);
                            if (i == position) {
                                // Change selection
                                if (contact.isSelected()) {
                                    contact.setSelected(false);
                                } else {
                                    contact.setSelected(true);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                // passing data to image view
                viewHolder.imgvCheck.setTag(bean);
            } catch (Exception e) {
                // A failed bind still returns the row view, so the list keeps drawing.
                e.printStackTrace();
            }
            return convertView;
        }

        // Filter items by name
        public void filter(String charText) {
            // Empty text restores every row; otherwise a row stays if its lowercased title
            // contains the text, so "dr:" keeps all rows because every title starts with "DR:".
            charText = charText.toLowerCase();
            arraylistData.clear();
            if (charText.length() == 0) {
                arraylistData.addAll(arraylist);
                wrongappro.setVisibility(View.VISIBLE);
            } else {
                for (scheduleItemBean letter : arraylist) {
                    if (letter.getItemName().toLowerCase().contains(charText)) {
                        arraylistData.add(letter);
                        // Hidden only when at least one row matches; with no match the layout
                        // keeps whatever visibility it had before.
                        wrongappro.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Called in both branches so the list redraws after the shown list is rebuilt.
            notifyDataSetChanged();
        }
    }
}
