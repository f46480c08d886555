/*
 * Lets a user build and submit a purchase order for the doctor and chemist whose ids were saved in
 * shared preferences. On open it wipes the local product database, fetches the product list from
 * the server into table prossductaddtable, and shows it. Tapping a row edits its quantity and free
 * quantity and recomputes that row's totals. The send button checks the PO number and, in
 * distributor mode, the chosen stockist, then joins every row with a non-zero quantity into comma
 * lists that insertrep posts before closing the screen. The mode flag dbudis, finalpincode1 and
 * the final* strings are the state passed from the listeners to the Volley tasks.
 */
package norretia.medlab.com;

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
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields because the click listeners, dialogs and Volley callbacks below all
 * run later on the main thread and read what earlier steps left behind. onCreate must run first,
 * since it binds the views, loads the font, sets the default PO number and starts the product load
 * that fills the local table.
 */
public class pobbooking extends FragmentActivity {
    List<HashMap<String, String>> aList;
    docadddistrictListAdapter1 boxAdapter1;
    docadddistrictListAdapter boxAdapter;
    /**
     * Backs docadddistrictListAdapter1, which binds to this list directly; products backs
     * docadddistrictListAdapter only when that list is passed to its constructor.
     */
    ArrayList<adddistrictProduct1> products1 = new ArrayList<adddistrictProduct1>();
    ArrayList<adddistrictProduct> products = new ArrayList<adddistrictProduct>();
    RadioButton distr, direct;
    String fontPath = "fonts/Smoolthan Bold.otf";
    AutoCompleteTextView addstockistedit;
    Typeface tf;
    TextView textView1, stockistname;
    RadioGroup radioGroup, radioGroup1;
    EditText title, ponumber;
    private ListView userList;
    int totallength1 = 0;
    /**
     * Length of the last product response, counting entries named "NO PRODUCT" that are skipped,
     * so zero here means the server returned an empty array.
     */
    int totallength = 0;
    int totallength2 = 0;
    /**
     * Posted unchanged as pob_type; nothing in this screen reassigns it.
     */
    String dbyc = "c";
    String enrponu = "0";
    /**
     * Doctor and chemist ids read from the pobbookingdetails preferences in onCreate and posted as
     * dc_id and chemistid; both are "0" when the key is absent.
     */
    String doctoridforpob;
    String chemistidforpob;
    private SQLiteDatabase dataBase;
    private SQLiteDatabase dataBase123;
    /**
     * Drug licence and registration numbers, filled only by the direct-mode licence dialog and
     * posted as druglic and regno. A distributor-mode send posts whatever they last held, which is
     * empty unless that dialog was completed earlier.
     */
    String drugno = "";
    String regino = "";
    /**
     * Comma-joined lists built by the send handler from rows whose qty is not "0", in cursor
     * order, so the n-th entries of finalproduct, finalqty and finalmrp belong to the same row.
     * finalmrp carries the free quantities (fqty), not a price, and is posted under the key mrp.
     */
    String finalproduct;
    String finalqty;
    String finalmrp;
    String finalvalue;
    /**
     * Text of the checked button in radio group radioSex1, read just before posting and sent as
     * paymentterms.
     */
    String malefema;
    String mystring;
    private pobproductadd mHelper;
    private pobproductadd mHelper12;
    ListView lvMain, lvMain2;
    /**
     * Shared by all four tasks: each onPreExecute replaces it with a new spinner, and the matching
     * Volley callback dismisses whatever this field holds when the reply or error arrives.
     */
    ProgressDialog mProgressDialog;
    String jsonResponse;
    String finalpincode = "0";
    /**
     * This is a stockist-selection sentinel. A value containing a comma ("0,") means distributor
     * mode with no stockist picked yet, and the send check at the top of the distributor branch
     * tests for exactly that. Picking a stockist replaces it with the bare id, and direct mode
     * (the mode the screen opens in) is "0". Any non-sentinel value must therefore be comma-free.
     */
    String finalpincode1 = "0";
    Button addstockist, send;
    String productidd;
    /**
     * 0 for direct booking, 1 for distributor booking. Set by the direct and distr buttons, it
     * picks the branch in the send handler and is posted as stockist_type.
     */
    int dbudis = 0;
    String[] pid;
    String[] pid1;
    String[] pname;
    String[] pname1;
    /**
     * One "name:id" entry per stockist from the last list response, searched by name when a
     * suggestion is picked to recover the id.
     */
    String[] stockid;
    String[] strings;
    String[] subs;
    /**
     * Stockist names only, in response order, which feed the autocomplete adapter.
     */
    ArrayList<String> searchArrayList;
    ArrayList<String> searchArrayList1;
    TextView heaing, nf,
            companyheading, brandheading, inputheading;
    /**
     * Parallel lists filled by displayData, one entry per table row in cursor order: id,
     * productname, qty, fqty, ptr, pts, tptr and tpts. Index i in every list is the same row,
     * which lets the item-click handler turn a list position into the row id and its prices.
     */
    private ArrayList<String> userId = new ArrayList<String>();
    private ArrayList<String> user_fName = new ArrayList<String>();
    private ArrayList<String> user_lName = new ArrayList<String>();
    private ArrayList<String> user_mrp = new ArrayList<String>();
    private ArrayList<String> user_tve = new ArrayList<String>();
    private ArrayList<String> user_pts = new ArrayList<String>();
    private ArrayList<String> user_tptr = new ArrayList<String>();
    private ArrayList<String> user_tpts = new ArrayList<String>();
    private RadioGroup radioSexGroup1;
    private RadioButton radioSexButton1;
    RadioButton radioMale1, radioFemale1;
    TextView drnametitle;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so the title removal and
        // fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity,
                R.anim.move_left_out_activity);
        setContentView(R.layout.poblayout);
        // Base server address from resources; each task appends its own script name to it.
        mystring = (getResources().getString(R.string.linkkk));
        // Dropping the local database on every open means the product table starts empty, so the
        // rows that sectionretrieve1 inserts below are the only ones the order is built from;
        // quantities edited on an earlier visit do not carry over.
        deleteDatabase(pobproductadd.DATABASE_NAME);
        // One typeface loaded here is reused by the views, dialogs, list rows and toasts created
        // later.
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        textView1 = (TextView) findViewById(R.id.textView1);
        radioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
        title = (EditText) findViewById(R.id.title);
        title.setTypeface(tf);
        userList = (ListView) findViewById(R.id.list22);
        textView1.setTypeface(tf);
        stockistname = (TextView) findViewById(R.id.stockistname);
        stockistname.setTypeface(tf);
        addstockistedit = (AutoCompleteTextView) findViewById(R.id.addstockistedit);
        addstockistedit.setTypeface(tf);
        send = (Button) findViewById(R.id.send);
        ponumber = (EditText) findViewById(R.id.ponumber);
        ponumber.setTypeface(tf);
        addstockist = (Button) findViewById(R.id.addstockist);
        radioSexGroup1 = (RadioGroup) findViewById(R.id.radioSex1);
        brandheading = (TextView) findViewById(R.id.brandheading);
        companyheading = (TextView) findViewById(R.id.companyheading);
        inputheading = (TextView) findViewById(R.id.inputheading);
        radioMale1 = (RadioButton) findViewById(R.id.radioMale1);
        radioFemale1 = (RadioButton) findViewById(R.id.radioFemale1);
        radioFemale1.setTypeface(tf);
        radioMale1.setTypeface(tf);
        brandheading.setTypeface(tf);
        companyheading.setTypeface(tf);
        inputheading.setTypeface(tf);
        drnametitle = (TextView) findViewById(R.id.drname);
        drnametitle.setTypeface(tf);
        SharedPreferences pob = getApplicationContext().getSharedPreferences("pobbookingdetails", MODE_PRIVATE); // 0 - for private mode
        // Missing preference values fall back to "0", so an absent name is shown as "DR:0".
        String drname = "DR:" + pob.getString("drname", "0").toUpperCase();
        drnametitle.setText(drname);
        doctoridforpob = "" + pob.getString("drid", "0");
        chemistidforpob = "" + pob.getString("cheid", "0");
        drnametitle.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // The default PO number is the logged-in id from the logcheck preferences followed by a
        // 14-digit local timestamp in yyyyMMddHHmmss form, so the same user opening the screen in
        // different seconds gets different numbers. The field stays editable, and send rejects it
        // only when it is empty.
        DateFormat getdate = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String ff = getdate.format(date);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE); // 0 - for private mode
        ponumber.setText(pref.getString("id", "0") + ff);
        // Builds and posts the order. Both modes need a non-empty PO number and at least one row
        // with a qty other than "0"; distributor mode also needs a picked stockist. The three
        // accumulators are locals, so each tap starts from empty lists and repeated taps never
        // double the entries.
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                String finalproduct1 = "",
                        finalqty1 = "", finalfreeqty1 = "";
                // Distributor mode: checks run in the order stockist, PO number, quantities, and
                // the first failure shows its toast and stops. The sentinel test comes first, so
                // without a stockist the PO number is not looked at.
                if (dbudis == 1) {
                    if (finalpincode1.contains(",")) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                        textView1.setText("Please select your stockist");
                        textView1.setTypeface(tf);
                        textView1.setTextSize(14);
                        textView1.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                    } else if ((ponumber.getText().toString().equals(""))) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                        textView1.setText("Type po serial number");
                        textView1.setTypeface(tf);
                        textView1.setTextSize(14);
                        textView1.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                    } else {
                        mHelper = new pobproductadd(pobbooking.this);
                        dataBase = mHelper.getWritableDatabase();
                        // Every row of the table is scanned. A row counts only when its qty string
                        // is not "0", so a row with free quantity but qty 0 is left out. Each kept
                        // row appends ",id", ",qty" and ",fqty" to the three accumulators
                        // together, which keeps them aligned.
                        final Cursor cursor = dataBase.rawQuery("SELECT * FROM prossductaddtable", null);
                        if (cursor.moveToFirst()) {
                            do {
                                String qty = cursor.getString(cursor.getColumnIndex("qty"));
                                if (!(qty.equals("0"))) {
                                    finalproduct1 = finalproduct1 + "," + cursor.getString(cursor.getColumnIndex("productid"));
                                    finalqty1 = finalqty1 + "," + cursor.getString(cursor.getColumnIndex("qty"));
                                    finalfreeqty1 = finalfreeqty1 + "," + cursor.getString(cursor.getColumnIndex("fqty"));
                                }
                            }
                            while (cursor.moveToNext());
                        }
                        // Cursor and helper are closed before any dialog or request starts; the
                        // request needs only the strings built here.
                        cursor.close();
                        mHelper.close();
                        // A comma exists only when at least one row was kept, and dropping the
                        // first character removes the leading one. Example: rows (id 11, qty 5,
                        // fqty 1), (12, 0, 0) and (13, 2, 0) give "11,13", "5,2" and "1,0".
                        if (finalproduct1.contains(",")) {
                            finalproduct = finalproduct1.substring(1, finalproduct1.length());
                            finalqty = finalqty1.substring(1, finalqty1.length());
                            finalmrp = finalfreeqty1.substring(1, finalfreeqty1.length());
                            if (dbudis == 0) {
                                int selectedId1 = radioSexGroup1.getCheckedRadioButtonId();
                                radioSexButton1 = (RadioButton) findViewById(selectedId1);
                                malefema = radioSexButton1.getText().toString();
                                final Dialog viewdialog4 = new Dialog(pobbooking.this);
                                viewdialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                viewdialog4.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                viewdialog4.getWindow().setBackgroundDrawable(
                                        new ColorDrawable(Color.TRANSPARENT));
                                viewdialog4.setContentView(R.layout.drugregno);
                                viewdialog4.setCancelable(true);
                                viewdialog4.setCanceledOnTouchOutside(true);
                                TextView pobtextview = (TextView) viewdialog4.findViewById(R.id.heading);
                                pobtextview.setTypeface(tf);
                                final EditText druglic = ((EditText) viewdialog4.findViewById(R.id.qty));
                                final EditText regnu = ((EditText) viewdialog4.findViewById(R.id.fqty));
                                Button ok = (Button) viewdialog4.findViewById(R.id.ok);
                                Button close = (Button) viewdialog4.findViewById(R.id.close);
                                ok.setTypeface(tf);
                                close.setTypeface(tf);
                                druglic.setTypeface(tf);
                                regnu.setTypeface(tf);
                                ok.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        if(druglic.getText().toString().equals("")&&regnu.getText().toString().equals("")) {
                                            Context context = getApplicationContext();
                                            LayoutInflater inflater = getLayoutInflater();
                                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                                            textView1.setText("PLEASE FILL ANY ONE TO PROCEED BOOKING");
                                            textView1.setTypeface(tf);
                                            textView1.setTextColor(Color.WHITE);
                                            Toast customtoast = new Toast(context);
                                            customtoast.setView(customToastroot);
                                            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                            customtoast.setDuration(1000);
                                            customtoast.show();
                                        }
                                        else{
                                            drugno=druglic.getText().toString();
                                            regino=regnu.getText().toString();
                                            new insertrep().execute("");
                                        }
                                    }
                                });
                                close.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        viewdialog4.dismiss();
                                    }
                                });
                                viewdialog4.show();
                            } else {
                                // Here the payment term is read and the order goes out straight
                                // away, with no confirmation step and no licence dialog. A button
                                // in radioSex1 must be checked, because the text is taken from the
                                // view found by the checked id.
                                int selectedId1 = radioSexGroup1.getCheckedRadioButtonId();
                                radioSexButton1 = (RadioButton) findViewById(selectedId1);
                                malefema = radioSexButton1.getText().toString();
                                new insertrep().execute("");
                            }
                        } else {
                            // Reached when every row's qty is still "0", which includes a freshly
                            // loaded list where no row has been edited yet.
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                            textView1.setText("Please enter product quantity");
                            textView1.setTypeface(tf);
                            textView1.setTextSize(14);
                            textView1.setTextColor(Color.WHITE);
                            Toast customtoast = new Toast(context);
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                            customtoast.setDuration(1000);
                            customtoast.show();
                        }
                    }
                } else {
                    // Direct mode skips the stockist check; finalpincode1 is "0" here and is
                    // posted as stockist_id as it stands.
                    if ((ponumber.getText().toString().equals(""))) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                        textView1.setText("Type po serial number");
                        textView1.setTypeface(tf);
                        textView1.setTextSize(14);
                        textView1.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                    } else {
                        mHelper = new pobproductadd(pobbooking.this);
                        dataBase = mHelper.getWritableDatabase();
                        // Same scan and joining as the distributor branch, so both paths post the
                        // lists in identical form.
                        final Cursor cursor = dataBase.rawQuery("SELECT * FROM prossductaddtable", null);
                        if (cursor.moveToFirst()) {
                            do {
                                String qty = cursor.getString(cursor.getColumnIndex("qty"));
                                String fqty = cursor.getString(cursor.getColumnIndex("fqty"));
                                if (!(qty.equals("0"))) {
                                    finalproduct1 = finalproduct1 + "," + cursor.getString(cursor.getColumnIndex("productid"));
                                    finalqty1 = finalqty1 + "," + cursor.getString(cursor.getColumnIndex("qty"));
                                    finalfreeqty1 = finalfreeqty1 + "," + cursor.getString(cursor.getColumnIndex("fqty"));
                                }
                            }
                            while (cursor.moveToNext());
                        }
                        cursor.close();
                        mHelper.close();
                        if (finalproduct1.contains(",")) {
                            finalproduct = finalproduct1.substring(1, finalproduct1.length());
                            finalqty = finalqty1.substring(1, finalqty1.length());
                            finalmrp = finalfreeqty1.substring(1, finalfreeqty1.length());
                            // Confirmation dialog that back and outside touches cannot close, so
                            // the user must answer. No only closes it and leaves the table as it
                            // is for further edits; Yes goes on to the licence step.
                            final Dialog viewdialog1 = new Dialog(pobbooking.this);
                            viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            viewdialog1.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            viewdialog1.setContentView(R.layout.confirmationbox);
                            viewdialog1.setCancelable(false);
                            viewdialog1.setCanceledOnTouchOutside(false);
                            TextView textView2 = (TextView) viewdialog1.findViewById(R.id.heading);
                            textView2.setTypeface(tf);
                            TextView textView3 = (TextView) viewdialog1.findViewById(R.id.title);
                            textView2.setTypeface(tf);
                            textView2.setText("CONFIRMATION");
                            textView3.setText("POB BOOKING CONFORMED");
                            textView3.setTypeface(tf);
                            final Button ok = (Button) viewdialog1.findViewById(R.id.ok);
                            ok.setTypeface(tf);
                            final Button close = (Button) viewdialog1.findViewById(R.id.close);
                            close.setTypeface(tf);
                            close.setText("No");
                            ok.setText("Yes");
                            close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    viewdialog1.dismiss();
                                }
                            });
                            ok.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    viewdialog1.dismiss();
                                    // Direct mode continues to a second dialog asking for a drug
                                    // licence or a registration number before the order is posted;
                                    // the payment term is captured first.
                                    if (dbudis == 0) {
                                        int selectedId1 = radioSexGroup1.getCheckedRadioButtonId();
                                        radioSexButton1 = (RadioButton) findViewById(selectedId1);
                                        malefema = radioSexButton1.getText().toString();
                                        // This new dialog reuses the confirmation dialog's name;
                                        // the close listener inside refers to the new one, and the
                                        // confirmation dialog was already dismissed above.
                                        final Dialog viewdialog1 = new Dialog(pobbooking.this);
                                        viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                        viewdialog1.getWindow().setBackgroundDrawable(
                                                new ColorDrawable(Color.TRANSPARENT));
                                        viewdialog1.setContentView(R.layout.drugregno);
                                        viewdialog1.setCancelable(true);
                                        viewdialog1.setCanceledOnTouchOutside(true);
                                        TextView pobtextview = (TextView) viewdialog1.findViewById(R.id.heading);
                                        pobtextview.setTypeface(tf);
                                        final EditText druglic = ((EditText) viewdialog1.findViewById(R.id.qty));
                                        final EditText regnu = ((EditText) viewdialog1.findViewById(R.id.fqty));
                                        Button ok = (Button) viewdialog1.findViewById(R.id.ok);
                                        Button close = (Button) viewdialog1.findViewById(R.id.close);
                                        ok.setTypeface(tf);
                                        close.setTypeface(tf);
                                        druglic.setTypeface(tf);
                                        regnu.setTypeface(tf);
                                        ok.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(final View v) {
                                                // At least one of the two fields must be filled.
                                                // Both are stored as typed, so one of them may be
                                                // posted empty.
                                                if(druglic.getText().toString().equals("")&&regnu.getText().toString().equals("")) {
                                                    Context context = getApplicationContext();
                                                    LayoutInflater inflater = getLayoutInflater();
                                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                                    TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                                                    textView1.setText("PLEASE FILL ANY ONE TO PROCEED BOOKING");
                                                    textView1.setTypeface(tf);
                                                    textView1.setTextColor(Color.WHITE);
                                                    Toast customtoast = new Toast(context);
                                                    customtoast.setView(customToastroot);
                                                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                                    customtoast.setDuration(1000);
                                                    customtoast.show();
                                                }
                                                else{
                                                    drugno=druglic.getText().toString();
                                                    regino=regnu.getText().toString();
                                                    // The licence dialog stays open underneath: on
                                                    // success insertrep finishes the activity, and on
                                                    // failure the user can tap OK again to retry with
                                                    // the same values.
                                                    new insertrep().execute("");
                                                }
                                            }
                                        });
                                        close.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(final View v) {
                                                viewdialog1.dismiss();
                                            }
                                        });
                                        viewdialog1.show();
                                    } else {
                                        int selectedId1 = radioSexGroup1.getCheckedRadioButtonId();
                                        radioSexButton1 = (RadioButton) findViewById(selectedId1);
                                        malefema = radioSexButton1.getText().toString();
                                        new insertrep().execute("");
                                    }
                                }
                            });
                            viewdialog1.show();
                        } else {
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                            textView1.setText("Please enter product quantity");
                            textView1.setTypeface(tf);
                            textView1.setTextSize(16);
                            textView1.setTextColor(Color.WHITE);
                            Toast customtoast = new Toast(context);
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                            customtoast.setDuration(1000);
                            customtoast.show();
                        }
                    }
                }
            }
        });
        radioGroup1 = (RadioGroup) findViewById(R.id.myRadioGroup1);
        lvMain = (ListView) findViewById(R.id.lvMain);
        lvMain2 = (ListView) findViewById(R.id.lvMain1);
        distr = (RadioButton) findViewById(R.id.distr);
        direct = (RadioButton) findViewById(R.id.direct);
        // Switching to distributor mode resets the selection to the "0," sentinel and fetches the
        // stockist list again, so a stockist picked before must be picked again.
        distr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                lvMain2.setVisibility(View.VISIBLE);
                dbudis = 1;
                stockistname.setVisibility(View.VISIBLE);
                addstockistedit.setVisibility(View.VISIBLE);
                finalpincode1 = "0,";
                stockistname.setText("NO STOCKIST SELECTED");
                new diseaselist().execute("");
            }
        });
        // Direct mode hides the stockist views and puts "0" back, dropping any stockist picked in
        // distributor mode.
        direct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                lvMain2.setVisibility(View.INVISIBLE);
                dbudis = 0;
                addstockistedit.setVisibility(View.INVISIBLE);
                stockistname.setVisibility(View.INVISIBLE);
                finalpincode1 = "0";
            }
        });
        distr.setTypeface(tf);
        direct.setTypeface(tf);
        heaing = (TextView) findViewById(R.id.heaing);
        heaing.setTypeface(tf);
        // The product list loads once, when the screen opens; its spinner stays up until the
        // Volley reply or error arrives.
        new sectionretrieve1().execute("");
        // Only an empty name is refused; the typed text is read again by insertrepstockist when
        // the request body is built.
        addstockist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if ((addstockistedit.getText().toString().equals(""))) {
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                    TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                    textView1.setText("Type new stockist to add...");
                    textView1.setTypeface(tf);
                    textView1.setTextColor(Color.WHITE);
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(1000);
                    customtoast.show();
                } else {
                    new insertrepstockist().execute("");
                }
            }
        });
    }

    /**
     * Loads products into the local table and then shows them. doInBackground only queues a Volley
     * request and returns at once, so the real work happens in the Volley listeners, which also
     * close the spinner opened in onPreExecute on a reply or an error.
     */
    class sectionretrieve1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the request is queued, so the spinner is
            // up before any reply can dismiss it; it cannot be cancelled, so the user waits for
            // the outcome.
            mProgressDialog = new ProgressDialog(
                    pobbooking.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(final String... args) {
            String url = mystring + "newcorrctiononlistofpr.php";
            try {
                JsonArrayRequest req = new JsonArrayRequest(url,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(final JSONArray response) {
                                try {
                                    jsonResponse = "";
                                    totallength = response.length();
                                    // Arrays are sized to the whole response, but only the entries
                                    // kept below are filled, so positions of "NO PRODUCT" entries
                                    // stay null.
                                    strings = new String[totallength];
                                    subs = new String[totallength];
                                    aList = new ArrayList<HashMap<String, String>>();
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject person = (JSONObject) response
                                                .get(i);
                                        // Each entry needs id, pro_name and pts; a missing key
                                        // throws JSONException and ends the loop.
                                        String pro_id = person.getString("id");
                                        String name = person.getString("pro_name");
                                        String pts = person.getString("pts");
                                        // Entries named exactly "NO PRODUCT" are skipped. Every
                                        // other one is inserted with qty, fqty, ptr, tptr and tpts
                                        // at "0" and the server's pts, and its name gets the price
                                        // appended, so "Alpha" with pts 12.5 is stored and shown
                                        // as "Alpha[PTS-12.5]".
                                        if(!name.equals("NO PRODUCT")){
                                            name=name+"[PTS-"+pts+"]";
                                            mHelper = new pobproductadd(pobbooking.this);
                                            dataBase = mHelper.getWritableDatabase();
                                            ContentValues values = new ContentValues();
                                            values.put("productid", pro_id);
                                            values.put("productname", name);
                                            values.put("qty", "0");
                                            values.put("fqty", "0");
                                            values.put("ptr", "0");
                                            values.put("pts", pts);
                                            values.put("tptr", "0");
                                            values.put("tpts", "0");
                                            dataBase.insert("prossductaddtable", null, values);
                                            strings[i] = name;
                                            subs[i] = pro_id;
                                            HashMap<String, String> hm = new HashMap<String, String>();
                                            hm.put("txt", strings[i]);
                                            hm.put("cur", subs[i]);
                                            aList.add(hm);
                                        }
                                    }
                                    // The empty test uses the raw response length, so a reply
                                    // holding only "NO PRODUCT" entries is not treated as empty
                                    // and just shows an empty list. A truly empty reply closes the
                                    // screen, since there is nothing to order.
                                    if (totallength == 0) {
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                        TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                                        textView1.setText("No product has been found...");
                                        textView1.setTypeface(tf);
                                        textView1.setTextColor(Color.RED);
                                        Toast customtoast = new Toast(context);
                                        customtoast.setView(customToastroot);
                                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                        customtoast.setDuration(1000);
                                        customtoast.show();
                                        // The spinner is dismissed before finish so it is not left
                                        // attached to a closing activity.
                                        mProgressDialog.dismiss();
                                        finish();
                                    } else {
                                        ShowAllContent();
                                    }
                                } catch (JSONException e) {
                                    // A malformed entry stops the loop; rows inserted before it
                                    // stay in the table, but the list is not shown.
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                                    textView1.setText("Problem with internet...");
                                    textView1.setTypeface(tf);
                                    textView1.setTextColor(Color.RED);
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
                    public void onErrorResponse(final VolleyError error) {
                        // Network or server failure: the spinner goes away and the screen stays
                        // open with an empty list, and nothing here loads it again.
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                        textView1.setText("Problem with internet...");
                        textView1.setTypeface(tf);
                        textView1.setTextColor(Color.RED);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                        mProgressDialog.dismiss();
                    }
                });
                // Adding request to volley request queue
                AppController.getInstance().addToRequestQueue(req);
            } catch (Exception e) {
                // Only failures raised while building or queueing the request reach this catch;
                // reply errors go to the listeners above.
                System.out.println("Exception : " + e.getMessage());
            }
            return null;
        }

        /**
         * Closes the spinner and shows the table through displayData, which reads back the rows
         * just inserted.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            String[] from = {"txt"};
            int[] to = {R.id.txt};
            SimpleAdapter adapter = new SimpleAdapter(pobbooking.this
                    .getBaseContext(), aList, R.layout.autocomplete_layout,
                    from, to);
            displayData();
        }
    }

    /**
     * Rebuilds the on-screen list from the local table. It clears and refills the eight parallel
     * lists, hands them to a fresh adapter and sets the row click listener again. It runs after
     * the first load and after each quantity edit, so the list matches the table after every
     * change made here.
     */
    private void displayData() {
        final pobproductadd dbPobproductadd = new pobproductadd(this);
        final SQLiteDatabase sqLiteDatabase = dbPobproductadd.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM prossductaddtable", null);
        userId.clear();
        user_fName.clear();
        user_lName.clear();
        user_mrp.clear();
        user_tve.clear();
        user_pts.clear();
        user_tptr.clear();
        user_tpts.clear();
        // An empty table leaves every list empty and the list view blank.
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String productname = cursor.getString(cursor.getColumnIndex("productname"));
                String qty = cursor.getString(cursor.getColumnIndex("qty"));
                String fqty = cursor.getString(cursor.getColumnIndex("fqty"));
                String ptr = cursor.getString(cursor.getColumnIndex("ptr"));
                String pts = cursor.getString(cursor.getColumnIndex("pts"));
                String tptr = cursor.getString(cursor.getColumnIndex("tptr"));
                String tpts = cursor.getString(cursor.getColumnIndex("tpts"));
                userId.add(id);
                user_fName.add(productname);
                user_lName.add(qty);
                user_mrp.add(fqty);
                user_tve.add(ptr);
                user_pts.add(pts);
                user_tptr.add(tptr);
                user_tpts.add(tpts);
            } while (cursor.moveToNext());
        }
        // The adapter keeps references to these lists, not copies, so position n in the list view
        // is index n in each of them.
        productlistDisplayAdapter todoAdapter = new productlistDisplayAdapter(
                this, userId, user_fName, user_lName, user_mrp, user_tve, user_pts, user_tptr, user_tpts);
        // Attach adapter to the ListView
        userList.setAdapter(todoAdapter);
        cursor.close();
        dbPobproductadd.close();
        // Opens a quantity dialog for the tapped row; arg2 is the row's position and indexes the
        // parallel lists.
        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int arg2, long arg3) {
                final Dialog viewdialog1 = new Dialog(
                        pobbooking.this);
                viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                viewdialog1.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                viewdialog1.setContentView(R.layout.pobquadd);
                viewdialog1.setCancelable(true);
                viewdialog1.setCanceledOnTouchOutside(true);
                TextView pobtextview = (TextView) viewdialog1.findViewById(R.id.heading);
                pobtextview.setTypeface(tf);
                final EditText qty = ((EditText) viewdialog1.findViewById(R.id.qty));
                final EditText fqty = ((EditText) viewdialog1.findViewById(R.id.fqty));
                Button ok = (Button) viewdialog1.findViewById(R.id.ok);
                Button close = (Button) viewdialog1.findViewById(R.id.close);
                ok.setTypeface(tf);
                close.setTypeface(tf);
                qty.setTypeface(tf);
                fqty.setTypeface(tf);
                ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The keyboard is hidden and focus taken off the title field before
                        // validation, so the keyboard closes whether or not the input is accepted.
                        InputMethodManager imm = (InputMethodManager) pobbooking.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pobbooking.this.getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        title.setFocusable(false);
                        title.setFocusableInTouchMode(true);
                        title.clearFocus();
                        // Quantity and free quantity must both be filled; the user types 0 for no
                        // free goods.
                        if ((qty.getText().toString().equals("")) || (fqty.getText().toString().equals(""))) {
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                            textView1.setText("Type quantity and additional offer...");
                            textView1.setTypeface(tf);
                            textView1.setTextColor(Color.WHITE);
                            Toast customtoast = new Toast(context);
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                            customtoast.setDuration(1000);
                            customtoast.show();
                        } else {
                            String qty11 = "" + qty.getText().toString();
                            String fqty11 = "" + fqty.getText().toString();
                            // Both are parsed as integers, so "007" becomes 7; the row's ptr and
                            // pts come from the lists at the tapped position.
                            int ty1 = Integer.parseInt(qty11);
                            int ty2 = Integer.parseInt(fqty11);
                            String ptr11 = "" + user_tve.get(arg2);
                            String pts11 = "" + user_pts.get(arg2);
                            float pttr = Float.parseFloat(ptr11);
                            float ptts = Float.parseFloat(pts11);
                            // Totals price paid and free units alike: total = qty + fqty. Example:
                            // qty 10, fqty 2 and pts 12.5 give total 12 and tpts 150.0; rows
                            // loaded by sectionretrieve1 carry ptr "0", so their tptr comes out
                            // 0.0.
                            float total=ty1+ty2;
                            pobproductadd pobPurchaseOrderDisplay = new pobproductadd(pobbooking.this);
                            SQLiteDatabase sqLiteDatabase = pobPurchaseOrderDisplay.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            // qty and fqty are stored as integers. The send handler compares qty
                            // with the string "0", which is how an integer 0 reads back, so
                            // entering 0 takes the row out of the order again.
                            values.put("qty",  ty1);
                            values.put("fqty",  ty2);
                            values.put("tptr", pttr*total);
                            values.put("tpts", ptts*total);
                            // The row is found by its own id, taken from the list at the tapped
                            // position.
                            sqLiteDatabase.update("prossductaddtable", values,
                                    "id=" + userId.get(arg2), null);
                            // Reading the table again refreshes the list with the new totals
                            // before the dialog closes.
                            displayData();
                            viewdialog1.dismiss();
                        }
                    }
                });
                // Closing hides the keyboard and discards the typed values; the row keeps its
                // previous quantities.
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        InputMethodManager imm = (InputMethodManager) pobbooking.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pobbooking.this.getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        viewdialog1.dismiss();
                    }
                });
                viewdialog1.show();
            }
        });
    }
    /**
     * Renders one row per entry in the parallel lists it was given, labelling the price columns
     * PTR, PTS, TPTR and TPTS. getItem and getItemId carry no data, so click handling works from
     * the position alone.
     */
    public class productlistDisplayAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<String> id;
        private ArrayList<String> firstName;
        private ArrayList<String> lastName;
        private ArrayList<String> mrp;
        private ArrayList<String> tv;
        private ArrayList<String> pts;
        private ArrayList<String> tptr;
        private ArrayList<String> tpts;

        public productlistDisplayAdapter(final Context mContext, final ArrayList<String> id, final ArrayList<String> firstName,
                                         final ArrayList<String> lastName, final ArrayList<String> mrp, final ArrayList<String> tv, final ArrayList<String> pts, final ArrayList<String> tptr, final ArrayList<String> tpts) {
            this.mContext = mContext;
            this.id = id;
            this.firstName = firstName;
            this.lastName = lastName;
            this.mrp = mrp;
            this.tv = tv;
            this.pts = pts;
            this.tptr = tptr;
            this.tpts = tpts;
        }

        @Override
        public int getCount() {
            // The id list sets the row count; every other list must be at least as long.
            return id.size();
        }

        @Override
        public Object getItem(final int arg0) {
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        /**
         * Reuses a recycled row when one is given: the Holder stored in the view's tag saves
         * repeating the findViewById lookups. Every field is set again on each call, so a recycled
         * row never keeps a previous product's values.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                final LayoutInflater mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(
                        R.layout.popbpobadaptre, null);
                holder = new Holder();
                holder.txt_id = (TextView) convertView
                        .findViewById(R.id.txt_id);
                holder.txt_fName = (TextView) convertView
                        .findViewById(R.id.txt_fName);
                holder.txt_lName = (TextView) convertView
                        .findViewById(R.id.txt_lName);
                holder.mrp = (TextView) convertView
                        .findViewById(R.id.mrp);
                holder.totalvalue = (TextView) convertView
                        .findViewById(R.id.totalvalue);
                holder.pts = (TextView) convertView
                        .findViewById(R.id.pts);
                holder.tptr = (TextView) convertView
                        .findViewById(R.id.tptr);
                holder.tpts = (TextView) convertView
                        .findViewById(R.id.tpts);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The row id, name, qty and fqty are shown as raw values without labels; the four
            // prices get their prefixes.
            holder.txt_id.setText(id.get(position));
            holder.txt_fName.setText("" + firstName.get(position));
            holder.txt_lName.setText("" + lastName.get(position));
            holder.mrp.setText("" + mrp.get(position));
            holder.totalvalue.setText("PTR:" + tv.get(position));
            holder.pts.setText("PTS:" + pts.get(position));
            holder.tptr.setText("TPTR:" + tptr.get(position));
            holder.tpts.setText("TPTS:" + tpts.get(position));
            holder.txt_fName.setTypeface(tf);
            holder.txt_lName.setTypeface(tf);
            holder.mrp.setTypeface(tf);
            holder.totalvalue.setTypeface(tf);
            holder.pts.setTypeface(tf);
            holder.tptr.setTypeface(tf);
            holder.tpts.setTypeface(tf);
            return convertView;
        }

        /**
         * View cache kept in a row's tag, one instance per inflated row.
         */
        public class Holder {

            TextView txt_id;
            TextView txt_fName;
            TextView txt_lName;
            TextView mrp;
            TextView totalvalue;
            TextView pts;
            TextView tptr;
            TextView tpts;

        }

    }


    /**
     * Case-insensitive substring test that treats null as the empty string on either side.
     * Examples: contains("Alpha Pharma", "PHAR") is true, contains(null, null) is true because ""
     * contains "", and contains(null, "a") is false.
     */
    public boolean contains(String str, String substr) {
        if (substr == null) {
            substr = "";
        }

        if (str == null) {
            str = "";
        }

        return str.toLowerCase().contains(substr.toLowerCase());
    }

    /**
     * Fetches the stockist list for distributor mode and wires it into the autocomplete field. As
     * with the product task, doInBackground only queues the request; the listeners parse the reply
     * and close the spinner.
     */
    class diseaselist extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(
                    pobbooking.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(final String... args) {
            String url = mystring + "mst_stoclist.php";
            try {
                JsonArrayRequest req = new JsonArrayRequest(url,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(final JSONArray response) {
                                try {
                                    jsonResponse = "";
                                    // Both collections are rebuilt on each reply, so only the
                                    // latest fetch counts. stockid keeps "name:id" so a picked
                                    // name can be turned back into an id, while the suggestions
                                    // show names only.
                                    searchArrayList = new ArrayList<String>();
                                    stockid = new String[response.length()];
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject person = (JSONObject) response
                                                .get(i);
                                        // Each entry needs stockist_name and stockist_id; name
                                        // "Alpha Pharma" with id 27 is kept as "Alpha Pharma:27".
                                        String proggg = person.getString("stockist_name") + ":" + person
                                                .getString("stockist_id");
                                        stockid[i] = proggg;
                                        String p1 = person.getString("stockist_name");
                                        searchArrayList.add(p1);
                                    }
                                    // An empty list leaves the field without new suggestions, so
                                    // finalpincode1 keeps the "0," sentinel and sending stays
                                    // blocked.
                                    if (response.length() == 0) {
                                        Context context = getApplicationContext();
                                        LayoutInflater inflater = getLayoutInflater();
                                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                        TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                                        textView1.setText("No stockist has been found...");
                                        textView1.setTypeface(tf);
                                        textView1.setTextColor(Color.WHITE);
                                        Toast customtoast = new Toast(context);
                                        customtoast.setView(customToastroot);
                                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                                        customtoast.setDuration(1000);
                                        customtoast.show();
                                        mProgressDialog.dismiss();
                                    } else {
                                        ShowAllContent();
                                    }
                                } catch (JSONException e) {
                                    // A bad entry aborts the list, and the suggestions attached to
                                    // the field are not replaced.
                                    Context context = getApplicationContext();
                                    LayoutInflater inflater = getLayoutInflater();
                                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                    TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                                    textView1.setText("Problem with internet...");
                                    textView1.setTypeface(tf);
                                    textView1.setTextColor(Color.WHITE);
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
                    public void onErrorResponse(final VolleyError error) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                        textView1.setText("Problem with internet...");
                        textView1.setTypeface(tf);
                        textView1.setTextColor(Color.WHITE);
                        Toast customtoast = new Toast(context);
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                        customtoast.setDuration(1000);
                        customtoast.show();
                        mProgressDialog.dismiss();
                    }
                });
                // Adding request to volley request queue
                AppController.getInstance().addToRequestQueue(req);
            } catch (Exception e) {
                System.out.println("Exception : " + e.getMessage());
            }
            return null;
        }

        /**
         * Attaches a fresh adapter over the new names; picking one looks the name up in stockid
         * and stores its id.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            final AutoCompleteAdapter adapter = new AutoCompleteAdapter(pobbooking.this, R.layout.companyitem,
                    R.id.textView1, searchArrayList);
            addstockistedit.setTypeface(tf);
            addstockistedit.setAdapter(adapter);
            addstockistedit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(
                        AdapterView<?> parent, View view, int position, long id) {
                    // The entry must start with the exact name followed by a colon, so "Alpha"
                    // matches neither "Alphabet:…" nor "Big Alpha:…". When several entries match,
                    // the last one wins.
                    String cvcv = parent.getItemAtPosition(position) + ":";
                    String value = "";
                    for (int i = 0; i < stockid.length; i++) {
                        if (stockid[i].startsWith(cvcv)) {
                            value = stockid[i];
                        }
                    }
                    String name = value;
                    String searchVal = name;
                    // The text before the first colon is shown and the text after it becomes
                    // finalpincode1. Example: "Alpha Pharma:27" shows STOCKIST SELECTED-Alpha
                    // Pharma and stores "27", which has no comma and so clears the send check.
                    // Names must not contain a colon for this split to hold.
                    String[] listForm = searchVal.split("\\:");
                    // The search text is cleared after each pick, so the field is ready for
                    // another search while the label keeps the choice.
                    addstockistedit.setText("");
                    stockistname.setText("STOCKIST SELECTED-" + listForm[0]);
                    finalpincode1 = listForm[1];
                }
            });
        }
    }

    /**
     * Posts the assembled order. Its params are read from fields when Volley asks for the request
     * body, so finalproduct, finalqty, finalmrp, malefema, drugno and regino must be set before
     * execute, as the send handler does.
     */
    class insertrep extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(
                    pobbooking.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(final String... args) {
            // update only queues the request, so this returns at once and the outcome arrives in
            // the listeners.
            update();
            return null;
        }
        private void update() {
            String url = mystring+"newpobinsertquery2.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            // Any reply counts as success; the response body is not examined.
                            ShowAllContent();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError volleyError) {
                            // On failure the screen and its edited rows stay, so the user can send
                            // again.
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                            textView1.setText("Problem with internet...");
                            textView1.setTypeface(tf);
                            textView1.setTextColor(Color.WHITE);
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
                    params.put("pob_type", ""+dbyc);
                    params.put("dc_id", doctoridforpob);
                    params.put("stockist_type", ""+dbudis);
                    // stockist_id is "0" in direct mode and the picked id in distributor mode; the
                    // sentinel check in the send handler keeps "0," from being posted.
                    params.put("stockist_id", finalpincode1);
                    params.put("productid", finalproduct);
                    params.put("qty", finalqty);
                    // The free-quantity list goes out under the key mrp, matching finalmrp's
                    // content.
                    params.put("mrp", finalmrp);
                    params.put("paymentterms", malefema);
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE); // 0 - for private mode
                    // repid is the same logcheck id that starts the default PO number; null when
                    // that preference is missing.
                    params.put("repid", pref.getString("id", null));
                    params.put("pono", ""+ponumber.getText().toString());
                    params.put("chemistid", chemistidforpob);
                    params.put("druglic", drugno);
                    params.put("regno", regino);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
        /**
         * Dismisses the spinner, confirms with a toast and closes the screen; the local table is
         * dropped the next time the screen opens.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
            textView1.setText("Purchase order booking added successfully...");
            textView1.setTypeface(tf);
            textView1.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            finish();
        }
    }
    /**
     * Adds a stockist by name on the server, then fetches the list again so the new name shows up
     * among the suggestions. The name is posted under the key patient_type_name.
     */
    class insertrepstockist extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(
                    pobbooking.this);
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(final String... args) {
            update();
            return null;
        }

        private void update() {
            String url = mystring + "stackistnewadd.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            ShowAllContent();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError volleyError) {
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                            textView1.setText("Problem with internet...");
                            textView1.setTypeface(tf);
                            textView1.setTextColor(Color.WHITE);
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
                    // Read when the body is built; the field is cleared only after success, so a
                    // failed add keeps the typed name for a retry.
                    params.put("patient_type_name", addstockistedit.getText().toString());
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        }

        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
            textView1.setText("NEW STOCKIST ADDED...");
            textView1.setTypeface(tf);
            textView1.setTextColor(Color.WHITE);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.BOTTOM, 0, 0);
            customtoast.setDuration(1000);
            customtoast.show();
            // Clearing the field and running diseaselist again refreshes the suggestions without
            // touching finalpincode1, so a stockist already picked stays selected.
            addstockistedit.setText("");
            new diseaselist().execute("");
        }
    }

    /**
     * True for two seconds after a first back press.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * The first press only arms the flag and shows a toast; a second press within 2000 ms reaches
     * the default back handling and closes the screen. The Handler is created on the main thread,
     * so the reset also runs there.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
        TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
        textView1.setText("DOUBLE TAP IN ORDER TO EXIT");
        textView1.setTypeface(tf);
        textView1.setTextColor(Color.WHITE);
        Toast customtoast = new Toast(context);
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
        customtoast.setDuration(1000);
        customtoast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Checkbox list over adddistrictProduct items, showing each item's name and price. The check
     * state lives in each item's box field, and getBox returns the checked items in list order.
     */
    public class docadddistrictListAdapter extends BaseAdapter {
        Context ctx;
        LayoutInflater lInflater;
        ArrayList<adddistrictProduct> objects;
        docadddistrictListAdapter(final Context context, final ArrayList<adddistrictProduct> products) {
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
        public View getView(final int position, View view, final ViewGroup parent) {
            // A recycled row is reused as given; every field, the listener, the tag and the check
            // state are set again below.
            View part = view;
            if (part == null) {
                part = lInflater.inflate(R.layout.pobdchemadapter, parent,
                        false);
            }
            adddistrictProduct p = getProduct(position);
            ((TextView) part.findViewById(R.id.tvDescr)).setText(p.name);
            ((TextView) part.findViewById(R.id.tvPrice))
                    .setText("" + p.price);
            ((TextView) part.findViewById(R.id.tvDescr))
                    .setTypeface(tf);
            ((TextView) part.findViewById(R.id.tvPrice))
                    .setTypeface(tf);
            CheckBox cbBuy = (CheckBox) part
                    .findViewById(R.id.cbBox);
            // The tag is set before setChecked: on a recycled row setChecked can fire the shared
            // listener, and the tag must already name this position so the state lands on the
            // right item, where it just rewrites p.box with its own value.
            cbBuy.setOnCheckedChangeListener(myCheckChangList);
            cbBuy.setTag(position);
            cbBuy.setChecked(p.box);
            return part;
        }

        /**
         * Casts getItem's result; position must be inside objects.
         */
        adddistrictProduct getProduct(final int position) {
            return ((adddistrictProduct) getItem(position));
        }

        /**
         * Checked items only, in list order; empty when nothing is checked.
         */
        ArrayList<adddistrictProduct> getBox() {
            ArrayList<adddistrictProduct> box = new ArrayList<adddistrictProduct>();
            for (adddistrictProduct p : objects) {
                if (p.box)
                    box.add(p);
            }
            return box;
        }

        /**
         * One listener serves every checkbox and finds its item through the position stored in the
         * checkbox tag.
         */
        OnCheckedChangeListener myCheckChangList = new OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                getProduct((Integer) buttonView.getTag()).box = isChecked;
            }
        };

        @Override
        public Object getItem(final int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // The position doubles as the id, so ids shift if items are inserted or removed.
            return position;
        }
    }

    /**
     * Same checkbox list over adddistrictProduct1 items, drawn with the distrubutoradapter layout.
     */
    public class docadddistrictListAdapter1 extends BaseAdapter {
        Context ctx;
        LayoutInflater lInflater;
        ArrayList<adddistrictProduct1> objects;
        docadddistrictListAdapter1(final Context context, final ArrayList<adddistrictProduct1> products) {
            ctx = context;
            // objects is bound to the activity's products1 list, so the rows shown are the entries
            // of that field's list.
            objects = products1;
            lInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            View part = view;
            if (part == null) {
                part = lInflater.inflate(R.layout.distrubutoradapter, parent, false);
            }
            adddistrictProduct1 p = getProduct(position);
            ((TextView) part.findViewById(R.id.tvDescr)).setText(p.name);
            ((TextView) part.findViewById(R.id.tvPrice)).setText("" + p.price);
            ((TextView) part.findViewById(R.id.tvDescr)).setTypeface(tf);
            ((TextView) part.findViewById(R.id.tvPrice)).setTypeface(tf);
            CheckBox cbBuy = (CheckBox) part.findViewById(R.id.cbBox);
            cbBuy.setOnCheckedChangeListener(myCheckChangList);
            // Tag before setChecked, for the same reason as in docadddistrictListAdapter.
            cbBuy.setTag(position);
            cbBuy.setChecked(p.box);
            return part;
        }

        adddistrictProduct1 getProduct(final int position) {
            return ((adddistrictProduct1) getItem(position));
        }

        /**
         * Checked items only, in list order; empty when nothing is checked.
         */
        ArrayList<adddistrictProduct1> getBox() {
            ArrayList<adddistrictProduct1> box = new ArrayList<adddistrictProduct1>();
            for (adddistrictProduct1 p : objects) {
                if (p.box)
                    box.add(p);
            }
            return box;
        }

        OnCheckedChangeListener myCheckChangList = new OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                getProduct((Integer) buttonView.getTag()).box = isChecked;
            }
        };

        @Override
        public Object getItem(final int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }
    }

}
