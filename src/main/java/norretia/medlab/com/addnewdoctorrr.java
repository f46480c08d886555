/*
 * Shows a form where a rep enters a new doctor's details and posts them to a server. onCreate
 * binds every view and applies the asset font. It fills the speciality and qualification
 * suggestions from the built-in arrays, then rebuilds stockid and stockid1 from the pincode asset
 * to feed the pincode autocomplete. Picking a pincode sets piniddd and pincodee. The date fields
 * share one DatePickerDialog, and differdate decides which field gets the result. Send validates
 * the form, reads the three radio groups into fields, and starts insertrep, whose Volley request
 * reads those fields and the views when its body is built and opens NavigationActivity on a
 * response.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ListActivity, so the list adapter set through AppendList drives the activity's list
 * view, alongside the form built in onCreate.
 */
public class addnewdoctorrr extends ListActivity {
    /**
     * Font loaded once in onCreate from fontPath; the adapters, dialogs and toasts read it, so
     * they rely on onCreate having run first.
     */
    Typeface tf;
    ListView lvMain;
    Button send;
    EditText docregis;
    EditText annivsary;
    EditText birthdayyy;
    EditText hanem;
    EditText drname;
    EditText address;
    EditText mobno;
    AutoCompleteTextView speciality;
    String urlJsonArry1;

    private String[] doctornamewithpincode;
    /**
     * These lists are read side by side by bsAdapter at the same position, so each must have at
     * least as many entries as doctornamewithpincodearray, whose size is the row count.
     */
    private  ArrayList<String> doctornamewithpincodearray;
    private  ArrayList<String> newlatarray;
    private  ArrayList<String> oldlatarray;
    private String[] newlat;
    private  ArrayList<String> docyoridarray;
    private  ArrayList<String> hosnamearray;
    private  ArrayList<String> addressarray;
    private String[] oldlat;
    private  ArrayList<String> datetimearray;
    private  ArrayList<String> approvalarray;
    private ArrayList<Integer> image_sort;
    private String[] hosnamee;
    private String[] docyorid;
    private String[] datetime;
    private String[] approval;
    private String[] addresss;
    /**
     * Header text showing the current pincode; both the autocomplete pick and the confirm button
     * in bsAdapter's dialog overwrite it.
     */
    TextView pincodeheading;
    /**
     * Installs a fresh bsAdapter as the list adapter; bsAdapter reads the activity fields of the
     * same names, so those fields, not these arguments, must hold the data before the list draws.
     */
    public void AppendList(ArrayList<String> doctornamewithpincodearray,ArrayList<String>hosnamearray,ArrayList<Integer>image_sort,
                           ArrayList<String> docyoridarray,ArrayList<String> addressarray,ArrayList<String> oldlatarray,ArrayList<String> newlatarray,ArrayList<String> datetimearray,ArrayList<String>approvalarray) {
        bsAdapter adapter = new bsAdapter(this);
        setListAdapter(adapter);
    }
    docadddistrictListAdapter boxAdapter;

    /**
     * Asset path handed to Typeface.createFromAsset in onCreate; the font file must exist under
     * assets or that call throws.
     */
    String  fontPath = "fonts/Smoolthan Bold.otf";
    /**
     * totallength1 ends up as the number of entries parsed from the pincode asset.
     */
    int textlength=0,totallength=0,totallength1=0;
    /**
     * finalpincode keeps "0" until Send copies piniddd into it; Send also requires gettingpinid to
     * contain a comma, and its default already does.
     */
    String districtid="0",finalpincode="0",districtpincode="0",gettingpinid=",df,";
    /**
     * day1, month1 and year1 hold today's date from onCreate and seed the date picker; month1 is
     * zero-based as Calendar returns it.
     */
    private int day1;
    private  int month1;
    private int year1;
    EditText searchh;
    private Calendar cal1;

    /**
     * mystring is the server base URL read from resources and prefixed to the endpoint name;
     * exlost takes the label of the checked button in radioSexGroup2 and is sent as stationtype.
     */
    String mystring,exlost="";

    AutoCompleteTextView qualification;
    AutoCompleteTextView speciality1;
    /**
     * Row adapter over the parallel lists; each row is inflated anew, and tapping its
     * hospital-name text opens a confirmation dialog for that row's pincode.
     */
    public class bsAdapter extends BaseAdapter {
        Activity cntx;
        public bsAdapter(Activity context) {
            this.cntx = context;
        }

        @Override
        public int getCount() {
            // The row count comes only from this list, which is why the other lists must be at
            // least as long.
            return doctornamewithpincodearray.size();
        }
        public Object getItem(int position) {
            return  doctornamewithpincodearray.get(position);		    }
        public long getItemId(int position) {
            return  position;
        }
        /**
         * Builds one row by reading every parallel list at the same position and prefixing the
         * shop and address labels.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=cntx.getLayoutInflater();
            // A new view is inflated on every call and convertView is never reused, so scrolling
            // costs one inflate per visible row.
            View Row= inflater.inflate(R.layout.addingpincodeview,null);
            TextView city_name= (TextView) Row.findViewById(R.id.hospitalname);
            TextView doctorid=(TextView) Row.findViewById(R.id.doctorid);
            TextView doctorname=(TextView) Row.findViewById(R.id.doctorname);
            TextView address=(TextView) Row.findViewById(R.id.address);
            TextView oldlat=(TextView) Row.findViewById(R.id.oldlat);
            TextView oldlong=(TextView) Row.findViewById(R.id.oldlong);
            TextView datetime=(TextView) Row.findViewById(R.id.datetime);
            TextView oldlocation=(TextView) Row.findViewById(R.id.oldlocation);


            city_name.setTypeface(tf);
            doctorid.setTypeface(tf);
            doctorname.setTypeface(tf);
            address.setTypeface(tf);
            oldlat.setTypeface(tf);
            oldlong.setTypeface(tf);
            datetime.setTypeface(tf);
            oldlocation.setTypeface(tf);

            ImageView imageview=(ImageView) Row.findViewById(R.id.imageview);
            city_name.setText(""+doctornamewithpincodearray.get(position));
            doctorname.setText("Shop name-"+hosnamearray.get(position));
            doctorid.setText(docyoridarray.get(position));
            address.setText("Address:"+addressarray.get(position));
            oldlat.setText(oldlatarray.get(position));
            oldlong.setText(newlatarray.get(position));
            datetime.setText(datetimearray.get(position));

            // Records the tapped row: gettingpinid becomes a comma followed by its id, and the
            // pincode text is saved under "pincodewords" in the "pincodepre" preferences before
            // the dialog opens.
            city_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For an id of "42" this yields ",42", which passes the comma test made on
                    // Send.
                    gettingpinid ="," +docyoridarray.get(position)+"";
                    SharedPreferences.Editor settings1 =getApplicationContext().getSharedPreferences("pincodepre", MODE_PRIVATE).edit();
                    settings1.putString("pincodewords", "" + doctornamewithpincodearray.get(position));
                    // commit writes the preference synchronously before the dialog is built.
                    settings1.commit();
                    final Dialog viewdialog = new Dialog(addnewdoctorrr.this);
                    viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    viewdialog.getWindow().setBackgroundDrawable(colorDrawable);
                    viewdialog.setContentView(R.layout.confirmationbox);
                    // Neither back nor an outside touch closes the dialog, so Cancel and Confirm
                    // are the only exits.
                    viewdialog.setCancelable(false);
                    viewdialog.setCanceledOnTouchOutside(false);
                    final TextView text=(TextView) viewdialog.findViewById(R.id.heading);
                    text.setTypeface(tf);
                    final TextView text1=(TextView) viewdialog.findViewById(R.id.title);
                    text.setTypeface(tf);
                    text1.setText("Pincode selected-"+doctornamewithpincodearray.get(position));
                    text1.setTypeface(tf);
                    Button ok=(Button) viewdialog.findViewById(R.id.ok);
                    ok.setTypeface(tf);
                    Button close=(Button) viewdialog.findViewById(R.id.close);
                    close.setTypeface(tf);
                    close.setText("Cancel");
                    ok.setText("Conform");
                    // Cancel closes the dialog and puts a placeholder in gettingpinid that still
                    // contains a comma, so the Send check is not blocked by it.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewdialog.dismiss();
                            gettingpinid =",fgt,";
                        }
                    });
                    // Confirm saves the pincode text again, closes the dialog, shows a toast and
                    // updates the header; it does not touch piniddd, so the pin id sent still
                    // comes from the autocomplete pick.
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            SharedPreferences.Editor settings1 =getApplicationContext().getSharedPreferences("pincodepre", MODE_PRIVATE).edit();
                            settings1.putString("pincodewords", "" + doctornamewithpincodearray.get(position));
                            settings1.commit();
                            viewdialog.dismiss();
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
                            textView.setText("Pincode conformed...");
                            textView. setTypeface(tf);
                            textView.setTextSize(14);
                            textView.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(customToastroot);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();
                            pincodeheading.setText("Selected pincode-"+doctornamewithpincodearray.get(position));
                        }
                    });

                    viewdialog.show();
                }
            });

            return Row;

        }

    }

    /**
     * Case-insensitive substring test; null for either argument counts as "", so an empty or null
     * searchStr always returns true and contains("Abc", "b") is true.
     */
    public boolean contains(String str, String searchStr)
    {
        if(str == null)
            str = "";

        if(searchStr == null)
            searchStr = "";

        return str.toLowerCase().contains(searchStr.toLowerCase());
    }

    private int[] listview_images = {
            R.drawable.ic_launcher,
            R.drawable.ic_launcher,
            R.drawable.ic_launcher,
            R.drawable.ic_launcher,
            R.drawable.ic_launcher,

    };
    /**
     * Choices offered by the visits-per-month dialog; the chosen text becomes the button label and
     * is sent as the "patientpervisit" parameter.
     */
    private String[] selectFruit = {  "1",
            "2",
            "3",
            "4",
            "5", };

    Spinner spinner;
    CustomAutoCompleteTextView addstockistedit;
    private RadioGroup radioSexGroup,radioSexGroup1,radioSexGroup2;
    private RadioButton radioSexButton,radioSexButton1,radioSexButton2;
    RadioButton radioFemale1,radioFemale2;
    RadioButton radioMale;
    RadioButton radioFemale;
    RadioButton radioMale1;
    RadioButton radioMale2;
    RadioButton radioFemale23;
    Button patientpervisit;
    ProgressDialog mProgressDialog;
    String jsonResponse;
    String[] strings;
    String urlJsonArry;
    String[] subs;
    String[] pid;
    String[] pname;
    String presornonpres="",malefemal="";
    /**
     * Speciality codes copied into searchArrayList in onCreate; the array itself is later
     * overwritten with pincode entries, so the speciality suggestions keep the codes only because
     * of that earlier copy.
     */
    String[] stockid = { "PHY","CAR","DIA","GP","NEU","NEP","ORT","SUR","GYN","DEN",
            "ENT","DER","GAS","OPT","ONC","URO","PUL","OTHERS" };
    /**
     * Qualification choices copied into searchArrayList1 in onCreate before the array is
     * overwritten with "pincode-area:pin_id" entries for the pincode lookup.
     */
    String[] stockid1 = { "MD(General medicine)"
            ,"DNB(General medicine)"
            ,"MD(Anaesthesia)"
            ,"DA(Anaesthesia)"
            ,"FRCP(Physician)"
            ,"MRCP(Physician)"
            ,"DM(Cardiology)"
            ,"DNB(Cardiology)"
            ,"C.Card(Clinical Cardiology)"
            ,"Dip.Card(Cardiology)"
            ,"MD(Dialectology)"
            ,"D.DIAB(Dialectology)"
            ,"C.Diab(Clinical Dialectology)"
            ,"Dip.Diab(Dialectology)"
            ,"MBBS(General Practitioner)"
            ,"RIMP(Non MBBS GP)"
            ,"RHMP(Non MBBS GP)"
            ,"LIM(Non MBBS GP)"
            ,"BSMS(Non MBBS GP)"
            ,"BHMS(Non MBBS GP)"
            ,"MD.Hom(Non MBBS GP)"
            ,"BPT(Non MBBS GP)"
            ,"MPT(Non MBBS GP)"
            ,"DM(Nephrology)"
            ,"DNB(Nephrology)"
            ,"DM(Neurology)"
            ,"DNB(Neurology)"
            ,"D.Ortho"
            ,"DNB.Ortho"
            ,"MS.Ortho"
            ,"Mch.Ortho"
            ,"MS.(Laparoscopic Surgeon)"
            ,"MS.(General Surgeon)"
            ,"Mch.Vascular Surgeon"
            ,"MCh.Onco Surgeon"
            ,"MCh.Plastic Surgeon"
            ,"MCh.Hand Surgeon"
            ,"MCh.Thorasic Surgeon"
            ,"MCh.Uro Surgeon"
            ,"DGO"
            ,"MD DGO"
            ,"MDOG"
            ,"DNB OG"
            ,"MRCOG"
            ,"FRCOG"
            ,"BDS"
            ,"MDS"
            ,"DLO"
            ,"MS.DLO"
            ,"DD"
            ,"DV"
            ,"DM(Gastro)"
            ,"Mch.(Gastro)"
            ,"DNB.Gastro Physician"
            ,"DNB.Gastro Surgeon"
            ,"DO"
            ,"MS.DO"
            ,"MD.Oncology"
            ,"Mch.Oncology"
            ,"DTCD"
            ,"MD.Pulmonology",
            "Others"};
    /**
     * Spinner adapter whose rows show strings[position] and subs[position]; both arrays must be
     * set and at least as long as the objects given to the constructor before any row is drawn.
     */
    public class docMyAdapter extends ArrayAdapter<String> {
        public docMyAdapter(Context context, int textViewResourceId,   String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,  ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Shared by the closed view and the dropdown; inflating with parent and false gives the
         * row the parent's layout params without attaching it.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.addingdocspinearrow, parent, false);
            TextView tvcompanyname = (TextView) row.findViewById(R.id.company);
            tvcompanyname.setTypeface(tf);
            tvcompanyname.setText(strings[position]);
            TextView tvsubcompanyname = (TextView) row.findViewById(R.id.sub);
            tvsubcompanyname.setText(subs[position]);
            return row;
        }
    }
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_left_out_activity);
       setContentView(R.layout.addingnewdoctorforapp);
       // Base URL read once here; insertrep builds the endpoint from it.
       mystring=getResources().getString(R.string.linkkk);
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        // Captures today's date so the first date dialog opens on it.
        cal1=  Calendar.getInstance();
        day1=cal1.get(Calendar.DAY_OF_MONTH);
        month1=cal1.get(Calendar.MONTH);
        year1=cal1.get(Calendar.YEAR);
        addstockistedit = (CustomAutoCompleteTextView) findViewById(R.id.addstockistedit);
        addstockistedit.setTypeface(tf);
        radioSexGroup = (RadioGroup) findViewById(R.id.radioSex34);
        radioSexGroup1 = (RadioGroup) findViewById(R.id.radioSex1);
        radioSexGroup2 = (RadioGroup) findViewById(R.id.radioSex2);
        radioMale = (RadioButton) findViewById(R.id.radioMale);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        radioFemale.setTypeface(tf);
        radioMale.setTypeface(tf);
        radioMale1 = (RadioButton) findViewById(R.id.radioMale1);
        radioFemale1 = (RadioButton) findViewById(R.id.radioFemale1);
        radioFemale1.setTypeface(tf);
        radioMale1.setTypeface(tf);
        radioMale2 = (RadioButton) findViewById(R.id.radioMale2);
        radioFemale2 = (RadioButton) findViewById(R.id.radioFemale2);
        radioFemale23 =(RadioButton) findViewById(R.id.radioFemale23);
        radioMale2.setTypeface(tf);
        radioFemale2.setTypeface(tf);
        radioFemale23.setTypeface(tf);
        mobno = (EditText) findViewById(R.id.mobno);
        mobno.setTypeface(tf);
        address = (EditText) findViewById(R.id.address);
        address.setTypeface(tf);
        pincodeheading=(TextView) findViewById(R.id.pincodeheading);
        pincodeheading.setTypeface(tf);
        hanem = (EditText) findViewById(R.id.hanem);
        hanem.setTypeface(tf);
        drname = (EditText) findViewById(R.id.drname);
        drname.setTypeface(tf);
        speciality = (AutoCompleteTextView) findViewById(R.id.speciality);
        speciality.setTypeface(tf);
        qualification = (AutoCompleteTextView) findViewById(R.id.qualification);
        qualification.setTypeface(tf);
        patientpervisit = (Button) findViewById(R.id.patientpervisit);
        patientpervisit.setTypeface(tf);
        birthdayyy = (EditText) findViewById(R.id.dobbb);
        birthdayyy.setTypeface(tf);

        annivsary = (EditText) findViewById(R.id.annive);
        annivsary.setTypeface(tf);

        docregis = (EditText) findViewById(R.id.docregis);
        docregis.setTypeface(tf);


        // Birthday field: differdate 1 tells the shared date listener where to write, then the
        // managed dialog with id 0 is shown.
        birthdayyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                differdate=1;
                // showDialog calls onCreateDialog only the first time for id 0 and reuses that
                // dialog afterwards, so later openings keep the date last picked rather than
                // today.
                showDialog(0);
            }
        });

        annivsary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anniversary field uses the same dialog, with differdate 2 steering the result
                // here.
                differdate=2;
                showDialog(0);
            }
        });
        // Copies the speciality codes while stockid still holds them; the array is replaced
        // further down.
        searchArrayList = new ArrayList<String>();
        for ( int i = 0; i < stockid.length; i++ ) {
            searchArrayList.add(stockid[i]);
        }

        AutoCompleteAdapter docaddress = new AutoCompleteAdapter(addnewdoctorrr.this, R.layout.companyitem, R.id.textView1, searchArrayList);

        speciality.setTypeface(tf);
        speciality.setAdapter(docaddress);


        searchArrayList1= new ArrayList<String>();
        for ( int i = 0; i < stockid1.length; i++ ) {
            searchArrayList1.add(stockid1[i]);
        }

        AutoCompleteAdapter docaddress1 = new AutoCompleteAdapter(addnewdoctorrr.this, R.layout.companyitem, R.id.textView1, searchArrayList1);

        qualification.setTypeface(tf);
        qualification.setAdapter(docaddress1);
        // Sets the same adapter on speciality a second time; the effect matches the earlier call.
        speciality.setTypeface(tf);
        speciality.setAdapter(docaddress);
        JSONArray m_jArry;
        // If loading or parsing fails anywhere before the adapter is set, the exception is
        // swallowed, the pincode field gets no suggestions and piniddd stays "0", so Send then
        // shows the select-pincode toast.
        try {
            m_jArry = new JSONArray(loadJSONFromAsset());
            totallength1 = m_jArry.length();
            // Both arrays are resized to the entry count so the display text at index i and its
            // id-carrying twin stay aligned.
            stockid = new String[m_jArry.length()];
            stockid1 = new String[m_jArry.length()];
            System.out.println("---" + totallength1);

            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String pinid = jo_inside.getString("pin_id");
                String locationname = jo_inside.getString("area_name");
                // A blank or single-space area name becomes a placeholder: pincode 600001 with
                // area " " gives "600001-NO AREA NAME".
                if (locationname.equals("") || locationname.equals(" ")) {
                    locationname = "NO AREA NAME";
                }
                String pincode = jo_inside.getString("pincode") + "-" + locationname;
                System.out.println("---" + pinid);
                stockid[i] = pincode;
                // entries of stockid1 are "pincode-area:pin_id"
                stockid1[i] = pincode + ":" + pinid;
                //Add your values in your `ArrayList` as below:
                Map<String, String> m_li;
                // Each suggestion row is a map: "txt" is shown, "flag" is an icon resource id as
                // text for the ImageView, and "cur" is read back when the row is picked.
                m_li = new HashMap<String, String>();
                m_li.put("txt",stockid[i]);
                m_li.put("flag", Integer.toString(R.drawable.ic_launcher) );
                m_li.put("cur",stockid[i]);
                data.add(m_li);
            }

            // Pairs the keys "flag" and "txt" with the views R.id.flag and R.id.txt in each
            // suggestion row.
            String from[] = {"flag", "txt"};
            //Ids of views in autocomplete_layout
            int to[] = {R.id.flag, R.id.txt};
            //Instantiating an adapter to store each items
            SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), data, R.layout.autocomplete_layout, from, to);

            //Setting the adapter to the AutoCompleteTextView
            addstockistedit.setThreshold(1);
            // With a threshold of 1, suggestions appear after the first typed character.
            addstockistedit.setAdapter(adapter);
            addstockistedit.setOnItemClickListener(new OnItemClickListener() {
                @SuppressWarnings({ "unchecked", "rawtypes" })
                @Override
                public void onItemClick(AdapterView<?> pArent, View v, int position, long id) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The picked item is one of the maps built above, so "cur" gives its
                    // "pincode-area" text.
                    Object item = pArent.getAdapter().getItem(position);
                    String addstockist = ""+((HashMap) item).get("cur");
                    String compareis="";
                    // The picked text is a "pincode-area" string and stockid1 holds the same
                    // string plus ":pin_id", so at least one entry always starts with it plus ":".
                    // If several start with it, the last one wins.
                    for(int i=0;i<stockid1.length;i++)
                    {
                        // Appending ":" keeps a shorter entry from matching a longer one:
                        // "600001-Anna" does not match "600001-Annanagar:17".
                        boolean comapreresult=stockid1[i].startsWith(addstockist + ":");
                        if(comapreresult==true)
                        {
                            compareis=""+stockid1[i];
                        }

                    }
                    // "600001-Anna Nagar:17" splits into "600001-Anna Nagar" and "17", so piniddd
                    // becomes "17" and pincodee keeps the pincode with its area.
                    String[] separatedaa = compareis.split(":");
                    piniddd=separatedaa[1];
                    pincodee=separatedaa[0];
                    pincodeheading.setText("SELECTED PINCODE : "+separatedaa[0]);

                    // Replaces the typed text with the full chosen entry.
                    addstockistedit.setText(separatedaa[0]);
                }
            });
        } catch (JSONException e) {
        }

        // Picking a speciality hides the keyboard and writes the chosen item's text back into the
        // field.
        speciality.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String temp=""+arg0.getItemAtPosition(arg2);
                speciality.setText(temp);
            }
        });

        // Same handling for qualification: hide the keyboard and copy the chosen text.
        qualification.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String temp=""+arg0.getItemAtPosition(arg2);
                qualification.setText(temp);
            }
        });
        send=(Button) findViewById(R.id.send);
        spinner = (Spinner) findViewById(R.id.spinner1);
        lvMain=(ListView) findViewById(R.id.lvMain);
        // Opens a list dialog of the selectFruit values; a choice becomes the button's text, which
        // Send later requires to be non-empty.
        patientpervisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder  = new AlertDialog.Builder(addnewdoctorrr.this);
                builder.setTitle("VISIT PER MONTH");
                builder.setItems(selectFruit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        patientpervisit.setText(""+selectFruit[which]);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }});
        // Checks in order: four text fields non-empty, visits chosen, comma in gettingpinid,
        // pincode picked; each failure shows its own toast and stops.
        send.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // The test is against "" only, so text made of spaces passes.
                if(!hanem.getText().toString().equals("")&&!drname.getText().toString().equals("")&&!speciality.getText().toString().equals("")&&!qualification.getText().toString().equals(""))
                {
                    if(!patientpervisit.getText().toString().equals("")) {
                        if (gettingpinid.contains(",")) {
                            // The pin id picked from the autocomplete is copied here; it is still
                            // "0" if nothing was picked.
                            finalpincode = piniddd;
                            districtpincode = "0";
                            // The pin id stays "0" until a pincode is picked, which stops the
                            // submit.
                            if (!finalpincode.equals("0")) {
                                // Each group needs a checked button at this point; the labels of
                                // the checked buttons are sent as prescriber, doc_gender and
                                // stationtype.
                                int selectedId = radioSexGroup.getCheckedRadioButtonId();
                                radioSexButton = (RadioButton) findViewById(selectedId);
                                presornonpres = radioSexButton.getText().toString();
                                int selectedId1 = radioSexGroup1.getCheckedRadioButtonId();
                                radioSexButton1 = (RadioButton) findViewById(selectedId1);
                                malefemal = radioSexButton1.getText().toString();
                                int selectedId2 = radioSexGroup2.getCheckedRadioButtonId();
                                radioSexButton2 = (RadioButton) findViewById(selectedId2);
                                exlost = radioSexButton2.getText().toString();


                                // The radio labels and finalpincode must be set before this call,
                                // since getParams reads these fields when the request body is
                                // built.
                                new insertrep().execute("");
                            }
                            else {
                                Context context = getApplicationContext();
                                LayoutInflater inflater = getLayoutInflater();
                                View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                                TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
                                textView.setText("Please select pincode");
                                textView. setTypeface(tf);
                                textView.setTextSize(14);
                                textView.setTextColor(Color.WHITE);
                                Toast toast = new Toast(context);
                                toast.setView(customToastroot);
                                toast.setGravity(Gravity.BOTTOM, 0, 0);
                                toast.setDuration(1000);
                                toast.show();
                            }

                        }
                        else {
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
                            textView.setText("Please select your pincode...");
                            textView. setTypeface(tf);
                            textView.setTextSize(14);
                            textView.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(customToastroot);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();
                        }
                    }
                    else {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                        TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
                        textView.setText("All fields need to be filled....");
                        textView. setTypeface(tf);
                        textView.setTextSize(14);
                        textView.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(customToastroot);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(1000);
                        toast.show();
                    }
                }
                else {
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                    TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
                    textView.setText("All fields need to be filled....");
                    textView. setTypeface(tf);
                    textView.setTextSize(14);
                    textView.setTextColor(Color.WHITE);
                    Toast toast = new Toast(context);
                    toast.setView(customToastroot);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(1000);
                    toast.show();
                }
            }
        });
    }
    /**
     * Set by a first back press and cleared by a delayed task after two seconds.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press inside that window falls through to the normal back handling and closes
        // the screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
        TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
        textView.setText("DOUBLE TAP IN ORDER TO EXIT");
        textView.setTypeface(tf);
        textView.setTextColor(Color.WHITE);
        Toast toast = new Toast(context);
        toast.setView(customToastroot);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(1000);
        toast.show();
        // The reset runs on the main thread 2000 ms later; a second press after that counts as a
        // first press again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }


    String datetoserver;
    /**
     * Formats the pick as year-month-day with two-digit month and day; selectedMonth is
     * zero-based, so 2 with day 5 becomes "-03-05".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
        {
            if( (selectedMonth+1)<10 && selectedDay<10)
            {
                datetoserver=selectedYear + "-0" + (selectedMonth + 1) + "-0" + selectedDay;
                // differdate 1 fills the birthday and 2 the anniversary; its initial 0 writes
                // nowhere.
                if(differdate==1)
                {
                    birthdayyy.setText(datetoserver);
                }
                else
                if (differdate==2)
                {
                    annivsary.setText(datetoserver);
                }

            }
            else
            if((selectedMonth+1)<10)
            {
                datetoserver= selectedYear + "-0" + (selectedMonth + 1)+"-" + selectedDay;
                if(differdate==1)
                {
                    birthdayyy.setText(datetoserver);
                }
                else
                if (differdate==2)
                {
                    annivsary.setText(datetoserver);
                }
            }
            else
            if(selectedDay<10)
            {
                datetoserver= selectedYear + "-"+(selectedMonth + 1)+"-0" + selectedDay;
                if(differdate==1)
                {
                    birthdayyy.setText(datetoserver);
                }
                else
                if (differdate==2)
                {
                    annivsary.setText(datetoserver);
                }

            }
            else
            {

                // Both parts already have two digits and are joined as they are.
                datetoserver= selectedYear + "-"+ (selectedMonth + 1) + "-" + selectedDay;
                if(differdate==1)
                {
                    birthdayyy.setText(datetoserver);
                }
                else
                if (differdate==2)
                {
                    annivsary.setText(datetoserver);
                }


            }
        }
    };
    /**
     * Reads the whole pincodelist.json asset into a UTF-8 string, sizing the buffer from
     * available() and filling it with a single read; on an IOException it returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is =getResources().getAssets().open("pincodelist.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Which field the shared date listener fills: 0 none, 1 birthday, 2 anniversary.
     */
    int differdate=0;
    @Override
    protected Dialog onCreateDialog(int id){
        return new DatePickerDialog(this, datePickerListener, year1,month1,day1);

    }
    /**
     * Submits the form: shows a blocking progress dialog, then hands a Volley request to the
     * queue; the Volley callbacks close the dialog, not onPostExecute.
     */
    class insertrep extends AsyncTask<String,String,String>
    {
        protected void onPreExecute()
        {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(addnewdoctorrr.this);

            // Set progressdialog message
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancellable, so the user waits until a response or an error callback closes it.
            mProgressDialog.setCancelable(false);
            // Show progressdialog
            mProgressDialog.show();

        }
        @Override
        protected String doInBackground(String... params) {
            // Only builds and queues the request, so this returns at once while the network call
            // runs on Volley's own threads.
            update();

            return null;
        }

        /**
         * POSTs the form to the endpoint under mystring; Volley delivers both callbacks on the
         * main thread, where the UI calls below are allowed.
         */
        private void update() {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    mystring+"testingfreqvisit.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any response counts as success; the body is not inspected.
                            ShowAllContent();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
                            TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
                            textView.setText("Problem with internet...");
                            textView. setTypeface(tf);
                            textView.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(customToastroot);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(1000);
                            toast.show();
                            // Closing the progress dialog on error leaves the form filled in so
                            // Send can be tapped again.
                            mProgressDialog.dismiss();
                        }
                    }){
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();

                    params.put("hospitalname",hanem.getText().toString());
                    params.put("drname",drname.getText().toString());
                    SharedPreferences sharedPreferences =getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
                    // The rep id comes from the "logcheck" preferences and falls back to "0" when
                    // absent.
                    params.put("repid","" + sharedPreferences.getString("id", "0"));
                    params.put("specialist", speciality.getText().toString());
                    params.put("qualification", qualification.getText().toString());
                    params.put("patientpervisit", patientpervisit.getText().toString());
                    getApplicationContext().getSharedPreferences("pincodepre", MODE_PRIVATE);
                    // The pin id goes out under "docpinid"; the pincode itself is sent separately
                    // below.
                    params.put("docpinid",""+finalpincode);
                    // Only the part before the first "-" is sent. "123456-NO AREA NAME" gives
                    // "123456".
                    String[] separatedaa = pincodee.split("-");
                    params.put("docpincode","" + separatedaa[0]);
                    params.put("docaddress",address.getText().toString());
                    params.put("prescriber",presornonpres);
                    // Rep name also comes from "logcheck", defaulting to "0".
                    params.put("repname", "" + sharedPreferences.getString("repnamenow", "0"));
                    params.put("doc_gender", ""+malefemal);
                    params.put("doc_contact_no", "" + mobno.getText().toString());
                    params.put("stationtype", "" + exlost);
                    params.put("anniversary", "" + annivsary.getText().toString());
                    params.put("dob", "" + birthdayyy.getText().toString());
                    params.put("doc_reg_no", "" + docregis.getText().toString());
                    return params;
                }
            };
            // The request is handed to AppController's queue and runs asynchronously.
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
        /**
         * Success path: closes the progress dialog, shows a toast and opens NavigationActivity
         * with CLEAR_TOP, which clears activities above an existing instance in the task, then
         * finishes this screen.
         */
        private void ShowAllContent() {
            mProgressDialog.dismiss();
            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.fillallfield, null);
            TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
            textView.setText("New doctor added successfully...");
            textView. setTypeface(tf);
            textView.setTextColor(Color.WHITE);
            Toast toast = new Toast(context);
            toast.setView(customToastroot);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(1000);
            toast.show();
            Intent startdocnext = new Intent(getApplicationContext(),NavigationActivity.class);
            startdocnext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            addnewdoctorrr.this.startActivity(startdocnext);
            addnewdoctorrr.this.finish();
		}


    }
    /**
     * Backing data for docadddistrictListAdapter; each product's box flag tracks its checkbox.
     */
    ArrayList<adddistrictProduct> products = new ArrayList<adddistrictProduct>();
    /**
     * Autocomplete sources filled in onCreate from the original stockid and stockid1 values.
     */
    ArrayList<String> searchArrayList;
    ArrayList<String> searchArrayList1;

    /**
     * Checkbox list over adddistrictProduct items; it recycles row views and writes each
     * checkbox's state back into the product's box flag.
     */
    public class docadddistrictListAdapter extends BaseAdapter {
        Context ctx;
        LayoutInflater lInflater;
        ArrayList<adddistrictProduct> objects;
        docadddistrictListAdapter(Context context, ArrayList<adddistrictProduct> products) {
            ctx = context;
            objects = products;
            lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            return position;
        }
        // пункт списка
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused as is; all its contents are overwritten below.
            if (view == null) {
                view = lInflater.inflate(R.layout.addingdoctoritemadapter, parent, false);
            }
            // The checkbox gets the listener and this row's position tag before setChecked, so a
            // recycled box carrying an old state writes back to the product now shown, not the
            // previous one.
            adddistrictProduct p = getProduct(position);
            // заполняем View в пункте списка данными из товаров: наименование, цена
            ((TextView) view.findViewById(R.id.tvDescr)).setText(p.name);
            ((TextView) view.findViewById(R.id.tvPrice)).setText("" + p.price);
            ((TextView) view.findViewById(R.id.tvDescr)).setTypeface(tf);
            ((TextView) view.findViewById(R.id.tvPrice)).setTypeface(tf);
            // заполняем флажок
            CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
            // ставим обработчик нажатия
            cbBuy.setOnCheckedChangeListener(myCheckChangList);
            // пишем позицию
            cbBuy.setTag(position);
            // отмечаем чекбокс
            cbBuy.setChecked(p.box);
            return view;
        }
        adddistrictProduct getProduct(int position) {
            // The cast assumes objects holds only adddistrictProduct, which the constructor's type
            // guarantees.
            return ((adddistrictProduct) getItem(position));
        }
        // содержимое корзины
        ArrayList<adddistrictProduct> getBox() {
            // Returns a new list of the products whose box flag is true, in list order; it is
            // empty when nothing is checked.
            ArrayList<adddistrictProduct> box = new ArrayList<adddistrictProduct>();
            for (adddistrictProduct p : objects) {
                if (p.box)
                    box.add(p);
            }
            return box;
        }
        // обработчик для чекбоксов
        OnCheckedChangeListener myCheckChangList = new OnCheckedChangeListener() {
            // The tag holds the row position as an Integer, set in getView, which maps the box
            // back to its product.
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // меняем данные товара (в корзине или нет)
                getProduct((Integer) buttonView.getTag()).box = isChecked;
            }
        };
    }
    /**
     * piniddd stays "0" until a pincode is picked, which Send uses to refuse submission; pincodee
     * "0" splits on "-" into just "0".
     */
    String piniddd="0";
    String pincodee="0";

}
