/*
 * Lists the chemists tied to the current doctor for today's visit, lets the user tick one or more
 * and search them by text, then saves the ticked chemist ids before moving on to the visit screen.
 * Each resume runs the approveddoctor task, which builds a request URL from saved rep and doctor
 * ids and queues a Volley request; the response callback refills the shared arrlistItems list and
 * puts a new ItemAdapter on the ListView. The adapter keeps a full copy of the loaded rows and
 * rewrites the shared list when the search text changes. The Done button reads ticked rows from
 * that full copy, joins their ids with commas into SharedPreferences, and asks for confirmation.
 * An empty response instead offers to add a new chemist.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, and only the Done button is routed to it.
 */
public class continuechemistschedule extends Activity implements
        View.OnClickListener {

    private ListView listview;
    private ItemAdapter adapter;
    private ArrayList<scheduleItemBean> arrlistItems;
    private EditText editsearch;
    private Button btnDone;
    int selectionCount = 0;
    String jsonResponse;
    ProgressDialog mProgressDialog;
    String mystring;
    String fontPath = "fonts/Smoolthan Bold.otf";
    Typeface tf;
    /**
     * Row count of the latest response; zero sends the user to the add-chemist dialog instead of
     * the list.
     */
    int totallength1 = 0;
    /**
     * Comma-joined ids of ticked rows, rebuilt from empty on each Done press.
     */
    String dridd = "";
    /**
     * Shown when the search box is emptied and hidden while a search has at least one match.
     */
    LinearLayout wrongappro;

    public continuechemistschedule() {
        // This list is created once per activity instance and each response replaces its rows. It
        // is also the adapter's live list, so filtering rewrites it in place.
        arrlistItems = new ArrayList<scheduleItemBean>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity,
                R.anim.move_left_out_activity);
        setContentView(R.layout.continuchemsitschedulay);

       tf = Typeface.createFromAsset(getAssets(), fontPath);

        // Base address that every request path is appended to.
        mystring = getResources().getString(R.string.linkkk);
        initializeViews();
    }

    void initializeViews() {
        wrongappro = (LinearLayout) findViewById(R.id.wrongappro);
        listview = (ListView) findViewById(R.id.listview);
        editsearch = (EditText) findViewById(R.id.edtSearch);
        btnDone = (Button) findViewById(R.id.btnDone);

        editsearch.setTypeface(tf);
        btnDone.setTypeface(tf);
        btnDone.setOnClickListener(this);

        // Capture Text in EditText
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // The text is lowercased here and again inside filter, so matching ignores case
                // either way.
                String text = editsearch.getText().toString().toLowerCase();
                // The adapter exists only after a non-empty response, so typing before that does
                // nothing.
                if (adapter != null)
                    adapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDone) {
            ArrayList<scheduleItemBean> selectedLst = new ArrayList<scheduleItemBean>();
            // This is the adapter's full, unfiltered copy, so ticked rows are found even when the
            // current search text hides them.
            ArrayList<scheduleItemBean> arraylistTemp = adapter.arraylist;
            scheduleItemBean currentItem = null;
            // Reset first so a second press does not add the earlier ids again.
            this.dridd = "";
            // Ticked state lives on the row beans, which the full copy and the filtered list
            // share, so a tick made while filtered is still seen here.
            for (int i = 0; i < arraylistTemp.size(); i++) {
                currentItem = arraylistTemp.get(i);
                if (currentItem.isSelected()) {
                    selectedLst.add(arraylistTemp.get(i));
                    this.dridd = this.dridd + "," + currentItem.getItemName2();
                }
            }

            // A comma appears only if at least one row was ticked, so this tests for a non-empty
            // selection.
            if (this.dridd.contains(",")) {
                // drop the leading comma
                String selectedIds = this.dridd.substring(1, this.dridd.length() );
                SharedPreferences checkAddress = getApplicationContext()
                        .getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = checkAddress.edit();
                // The visit screen that follows can read these ids from the "listofdoctorsadded"
                // preferences; "addname" is written as "0" each time.
                editor2.putString("add", selectedIds);
                editor2.putString("addname", "0");
                // commit writes synchronously, so the values are stored before the dialog offers
                // to move on.
                editor2.commit();


                //confirmation dialog
                final Dialog dialog = new Dialog(continuechemistschedule.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.confirmationbox);
                // The user must press Yes or No, since back and outside taps cannot close it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                TextView heading = (TextView) dialog.findViewById(R.id.heading);
                heading.setTypeface(tf);
                TextView title = (TextView) dialog.findViewById(R.id.title);
                heading.setTypeface(tf);
                heading.setText("CONFIRMATION");

                title.setText("Press yes to continue with your visit.");
                title.setTypeface(tf);
                Button yes = (Button) dialog.findViewById(R.id.ok);
                yes.setTypeface(tf);
                Button no = (Button) dialog.findViewById(R.id.close);
                no.setTypeface(tf);
                no.setText("No");
                yes.setText("Yes");
                no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // No still closes this screen, even though the ids were already saved
                        // above.
                        dialog.dismiss();
                        finish();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Yes opens the direct visit screen and closes this one, so back does not
                        // return to the list.
                        Intent i = new Intent(continuechemistschedule.this, directchemistvisit.class);
                        startActivity(i);
                        finish();
                    }
                });
                dialog.show();


            } else {
                // With nothing ticked, nothing is saved and the screen stays open after this
                // message.
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
                text.setText("Please select your schedule to continue");
                text.setTypeface(tf);
                text.setTextColor(Color.WHITE);
                Toast customtoast = new Toast(context);
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                customtoast.setDuration(1000);
                customtoast.show();

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume, e.g. back from adding a chemist, loads the list afresh.
        new approveddoctor().execute("");

    }

    /**
     * Runs on the main thread only to build and queue the request; the result arrives later
     * through Volley's callbacks, which dismiss the progress dialog.
     */
    class approveddoctor extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onResume can start a new task while an earlier dialog is still up, so that one is
            // closed before being replaced.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(
                    continuechemistschedule.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // The spinner cannot be cancelled by the user; only a callback or the empty-result
            // path removes it.
            mProgressDialog.setCancelable(false);
            // Show progressdialog
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Both ids fall back to "0" when they were never saved, and that value is still sent.
            SharedPreferences pref = getApplicationContext()
                    .getSharedPreferences("logcheck", MODE_PRIVATE); // 0 - for private mode
            String repid = pref.getString("id", "0");
            SharedPreferences pref1 = getApplicationContext()
                    .getSharedPreferences("storingforslide", MODE_PRIVATE); // 0 - for private mode
            String slidedocid = pref1.getString("slidedocid", "0");

            // Today's date in the device's default time zone, e.g. 2024-03-05 shape, keeps the
            // request to the current day's schedule.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String date = df.format(new java.util.Date());

            // The query carries the rep id, today's date and the doctor id stored under
            // "slidedocid".
            String page = "continuechemistschedule.php?repid=" + repid + "&date=" + date +
                    "&dridd=" + slidedocid;
            page = mystring + page;
            try {
                // Volley fetches this URL off the main thread and calls one of the two listeners
                // below on the main thread.
                JsonArrayRequest req = new JsonArrayRequest(page,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {

                                try {

                                    jsonResponse = "";
                                    // The list is emptied before refilling so rows from an earlier
                                    // resume are not kept; the old adapter points at this same
                                    // list until a new one is set.
                                    arrlistItems.clear();
                                    totallength1 = response.length();
                                    // Create chemist items from the JSON response

                                    for (int i = 0; i < response.length(); i++) {

                                        // Each element must be an object with all five fields
                                        // below, or getString throws and the catch closes the
                                        // screen.
                                        JSONObject restaurant = (JSONObject) response
                                                .get(i);
                                        String idrep = restaurant
                                                .getString("chemist_id");

                                        // This first line, shop name plus mobile and pincode, is
                                        // also the text that search matches against.
                                        String shopname = "Shop name:"
                                                + restaurant.getString("shop_name")
                                                + "\n"
                                                + restaurant
                                                .getString("mobile_no")
                                                + "(" + restaurant
                                                .getString("pincode")
                                                + ")";
                                        String croodddd = "Address:"
                                                + restaurant
                                                .getString("customer_address");
                                        scheduleItemBean obj = new scheduleItemBean();
                                        obj.setItemName(shopname);
                                        obj.setItemName1(croodddd);
                                        // The chemist id is kept in the third field; Done joins
                                        // these ids.
                                        obj.setItemName2(idrep);
                                        arrlistItems.add(obj);

                                    }
                                    // With no rows, no adapter is created, so the list keeps
                                    // whatever it showed before.
                                    if (totallength1 == 0) {

                                        // The spinner is closed before the dialog so the two do
                                        // not stack.
                                        mProgressDialog.dismiss();
                                        final Dialog dialog = new Dialog(continuechemistschedule.this);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                        dialog.getWindow().setBackgroundDrawable(
                                                new ColorDrawable(Color.TRANSPARENT));
                                        dialog.setContentView(R.layout.continewirthchemist);
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);

                                        TextView heading = (TextView) dialog.findViewById(R.id.heading);
                                        heading.setTypeface(tf);
                                        TextView title = (TextView) dialog.findViewById(R.id.title);
                                        heading.setTypeface(tf);
                                        heading.setText("CONFIRMATION");
                                        title.setTypeface(tf);
                                        title.setText("No chemist has been found for this doctor " +
                                                "want to add new chemist for this doctor");
                                        Button yes = (Button) dialog.findViewById(R.id.ok);
                                        yes.setTypeface(tf);
                                        Button no = (Button) dialog.findViewById(R.id.close);
                                        no.setTypeface(tf);
                                        no.setText("no");
                                        yes.setText("yes");
                                        // No leaves this screen without saving anything.
                                        no.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                               finish();
                                            }
                                        });
                                        // Yes opens the add-chemist screen but keeps this one, so
                                        // returning to it reloads the list through onResume.
                                        yes.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                Intent i = new Intent(continuechemistschedule.this, individualchemistplottoche.class);
                                                startActivity(i);
                                            }
                                        });

                                        dialog.show();

                                    } else {
                                        // Rows exist, so the spinner is closed and the list is
                                        // bound to the freshly filled data.
                                        ShowAllContent();
                                    }

                                } catch (JSONException e) {
                                    // Any missing or wrong-typed field lands here, and the user
                                    // sees the same message as for a network failure.
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
                                    text.setText("Problem with internet...");
                                    text.setTypeface(tf);
                                    text.setTextColor(Color.WHITE);

                                    Toast customtoast = new Toast(context);
                                    customtoast.setView(customToastroot);
                                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                    customtoast.setDuration(1000);
                                    customtoast.show();
                                    // The spinner is closed and the screen ends, so a bad response
                                    // never leaves a half-filled list open.
                                    mProgressDialog.dismiss();
                                    finish();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // Any Volley failure, such as no connection, a timeout or a non-array
                        // body, shows this message and closes the screen.
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
                        text.setText("Problem with internet...");
                        text.setTypeface(tf);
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

                // The shared request queue sends the request; this method returns right after, not
                // when the response comes.
                AppController.getInstance().addToRequestQueue(req);

            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            // The result is unused, since all handling happens in the Volley listeners.
            return null;
        }

        /**
         * Each load builds a new adapter, so its full copy holds exactly the rows of this
         * response.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            // The adapter gets the activity's list itself, so its filtering changes arrlistItems
            // too.
            adapter = new ItemAdapter(continuechemistschedule.this, arrlistItems);
            listview.setAdapter(adapter);
        }
    }

    /************************************************************
     * Custom Adapter for the selectable chemist list
     ************************/
    public class ItemAdapter extends BaseAdapter {

        /**
         * The list the ListView shows; it is the activity's list and filter rewrites it in place.
         */
        public List<scheduleItemBean> arraylistData = null;
        private Context mContext;
        private LayoutInflater inflater;
        /**
         * A copy of all rows taken once at construction; filtering reads from it and never changes
         * it.
         */
        private ArrayList<scheduleItemBean> arraylist;

        /**
         * The caller's list must be fully filled before this runs, since only rows present now
         * enter the full copy.
         */
        public ItemAdapter(Context mContext,
                           List<scheduleItemBean> arrlistItems) {
            this.mContext = mContext;
            this.arraylistData = arrlistItems;
            inflater = LayoutInflater.from(this.mContext);
            // A separate list, so clearing arraylistData while filtering leaves all rows here.
            this.arraylist = new ArrayList<scheduleItemBean>();
            this.arraylist.addAll(arrlistItems);
        }

        /***************************************************************************
         * Custom View Holder pattern for faster response
         ****************************************************************************************/
        public class ViewHolder {
            TextView txtItemName0;
            TextView txtItemName2;
            TextView txtItemName;
            ImageView imgvCheck;

        }

        /**
         * Rows are drawn from the filtered list, so position means position among the visible
         * rows.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;
            final View itemLayout;
            // New row views are inflated once and their text views cached in a holder; recycled
            // views reuse that holder through the tag.
            if (convertView == null) {
                holder = new ViewHolder();

                itemLayout = inflater.inflate(
                        R.layout.continuechemistscheduleadpater, null);

                holder.txtItemName = (TextView) itemLayout
                        .findViewById(R.id.txtItemName);
                holder.txtItemName.setTypeface(tf);
                holder.txtItemName2 = (TextView) itemLayout
                        .findViewById(R.id.txtItemName2);
                holder.txtItemName2.setTypeface(tf);

                holder.txtItemName0 = (TextView) itemLayout
                        .findViewById(R.id.txtItemName0);
                holder.txtItemName0.setTypeface(tf);

                holder.imgvCheck = (ImageView) itemLayout
                        .findViewById(R.id.imgvCheck);
                itemLayout.setTag(holder);
            } else {
                // A recycled view keeps its old holder, and the values set below replace the
                // previous row's content.
                holder = (ViewHolder) convertView.getTag();
                itemLayout = convertView;
            }
            try {

                // Errors while binding one row are printed and the row is still returned, possibly
                // with stale content from a recycled view.
                final scheduleItemBean bean = arraylistData.get(position);
                if (bean.isSelected()) {
                    holder.imgvCheck.setSelected(true);
                } else {
                    holder.imgvCheck.setSelected(false);
                }
                holder.txtItemName.setText(bean.getItemName());
                holder.txtItemName2.setText(bean.getItemName1());
                holder.txtItemName0.setText(bean.getItemName2());
                // A fresh listener is set on each bind so the click always refers to this row's
                // current position.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the row at the clicked position changes: a ticked row becomes
                        // unticked and the reverse, then the list redraws.
                        for (int i = 0; i < arraylistData.size(); i++) {
                            scheduleItemBean temp = arraylistData.get(position);
                            if (i == position) {
                                if (temp.isSelected()) {
                                    temp.setSelected(false);
                                } else {
                                    temp.setSelected(true);
                                }
                            }

                            notifyDataSetChanged();

                        }
                    }
                });
                // The tag holds the bound bean.
                holder.imgvCheck.setTag(bean);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemLayout;
        }

        @Override


        public long getItemId(int position) {
            // Ids are positions in the visible list, so they change when filtering changes the
            // rows.
            return position;
        }

        @Override
        public int getCount() {
            // The count follows the filtered list, so it drops as the search narrows.
            return arraylistData.size();
        }

        @Override
        public scheduleItemBean getItem(int position) {
            return arraylistData.get(position);
        }

        /**
         * Rebuilds the visible list from the full copy for the given text; the row objects are
         * shared, so ticks survive any number of searches.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase();
            // Clearing first means a text with no matches leaves the list empty.
            arraylistData.clear();

            // An empty search restores every row in its loaded order.
            if (charText.length() == 0) {
                arraylistData.addAll(arraylist);
                wrongappro.setVisibility(View.VISIBLE);
            } else {
                // Matching is case-insensitive substring search on the first line only, so the
                // address and chemist id are not searched; every name starts with "Shop name:", so
                // typing "sh" keeps all rows.
                for (scheduleItemBean wp : arraylist) {
                    if (wp.getItemName().toLowerCase().contains(charText)) {
                        arraylistData.add(wp);
                        // This runs only when a row matches, so if nothing matches the view keeps
                        // its previous visibility.
                        wrongappro.setVisibility(View.INVISIBLE);
                    }
                }

            }
            // The list redraws after both the restore and the search paths.
            notifyDataSetChanged();
        }

    }
}
