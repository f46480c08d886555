/*
 * Fetches a list of doctors from a server, labels each one's birthday as today or tomorrow, and
 * lets the user call or text each doctor from a list row. onResume starts the approveddoctor task.
 * Its doInBackground builds the URL from a string resource and a stored id, then queues a Volley
 * JsonArrayRequest. The response callback fills parallel String arrays, one slot per JSON object.
 * ShowAllContent then copies those arrays into ArrayLists and installs a bsAdapter, which reads
 * every list by the same row position, so all the lists must keep the same length and order.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate only sets up the window and layout. The data load happens in onResume, so the list is
 * fetched again every time the activity comes back to the foreground, for example after returning
 * from a call.
 */
public class birthanni extends ListActivity {
    /**
     * Filled in ShowAllContent with one image id per row. bsAdapter does not read it.
     */
    private ArrayList<Integer> image_sort;
    private ListView lv;
    /**
     * Parallel arrays that are reallocated on every response. Index i in each array describes the
     * i-th JSON object, and the label strings are built in onResponse.
     */
    private  String [] newlat;
    private  String [] oldlat;
    private  String [] address;
    private  String [] datetime;
    private  String [] hosname;
    /**
     * Shared between onPreExecute, which shows it, and the Volley callbacks, which dismiss it once
     * the request has finished.
     */
    ProgressDialog mProgressDialog;
    private  String []  doctornamewithpincode;
    private  String [] docyorid;
    private  String [] approval;
    /**
     * ArrayList copies that bsAdapter reads. They stay null until ShowAllContent runs, and the
     * adapter is only installed after they are assigned.
     */
    private  ArrayList<String>  doctornamewithpincodearray;
    private  ArrayList<String>  hosnamearray;
    private  ArrayList<String>  docyoridarray;
    private  ArrayList<String>  addressarray;
    private  ArrayList<String>  datetimearray;
    private  ArrayList<String>  oldlatarray;
    private  ArrayList<String>  newlatarray;
    private  ArrayList<String>  approvalarray;

    private Calendar cal;
    private int day;
    private int month;
    private int year;

    /**
     * mystring is the base URL taken from R.string.linkkk, and the PHP endpoint name is appended
     * to it in doInBackground.
     */
    String mystring,updatedoctid;
    File file;
    Date endDate,startDate;
    Button tileButton;
	String jsonResponse,datetoserver;
    /**
     * Starts with five entries but is replaced on each response by an array sized to the number of
     * returned rows.
     */
    private int[] listview_images = new int[]{R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    int yhj = 0;

  
    Typeface tf;

    Dialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        setContentView(R.layout.autoscrolllistvi);
        mystring=getResources().getString(R.string.linkkk);
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year  = cal.get(Calendar.YEAR);


    }
    /**
     * Loaded into tf in onResume. Every text view and dialog button uses tf, and tf is set before
     * the request is queued, so it exists before any row is drawn.
     */
    String fontPath = "fonts/Smoolthan Bold.otf";
    /**
     * The parameters are not read. The new adapter always draws from the ArrayList fields, so they
     * must already be filled before this is called.
     */
    public void AppendList(ArrayList<String> DoctorNm,ArrayList<String> Hostnm,ArrayList<Integer> Imgeresource,ArrayList<String> Doctorid,
                             ArrayList<String> Addre,ArrayList<String> Oldlat,ArrayList<String> Newlat,ArrayList<String> Datetime,ArrayList<String> Approved){
        
        setListAdapter(new bsAdapter(birthanni.this));
  }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading the font on each resume replaces tf before the fresh request starts.
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        lv = (ListView) findViewById(android.R.id.list);

        // The empty-string argument is passed to doInBackground as f_url, which does not read it.
        new approveddoctor().execute("");
  }
    /**
     * Set to the JSON array length on each response. It sizes the parallel arrays and bounds the
     * image_sort loop.
     */
    int totalLength = 0;
    int textLength = 0;


    /**
     * Binds each row from the ArrayList fields by position. getCount uses only the doctor-label
     * list, so the other lists are assumed to have the same size.
     */
    public class bsAdapter extends BaseAdapter {


        Activity cntx;

        public bsAdapter(Activity cntx) {
            
            this.cntx = cntx;
        }

        @Override
        public int getCount() {
            return doctornamewithpincodearray.size();
        }

        @Override
        public Object getItem(int arg0) {
            return doctornamewithpincodearray.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            // Returns the list size for every position, so all rows report the same id.
            return doctornamewithpincodearray.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so the click
            // listeners below are bound anew for each row shown.
            View row = cntx.getLayoutInflater().inflate(R.layout.briyad, null);
            // The variable names and view ids are crossed here. The doctor label goes into the
            // hospitalname view and the phone number goes into the doctorname view, as set further
            // down.
            TextView DoctorName = (TextView) row.findViewById(R.id.hospitalname);
            TextView DoctorID = (TextView) row.findViewById(R.id.doctorid);
            TextView HospitalName = (TextView) row.findViewById(R.id.doctorname);
            TextView Address = (TextView) row.findViewById(R.id.address);
            TextView Oldlat = (TextView) row.findViewById(R.id.oldlat);
            TextView Newlog = (TextView) row.findViewById(R.id.oldlong);
            TextView Datetime = (TextView) row.findViewById(R.id.datetime);
            // These two views act as buttons. Birthday opens a call confirmation and Anniversary
            // opens a greeting-SMS confirmation.
            TextView Birthday = (TextView) row.findViewById(R.id.birtday);
            TextView Anniversary = (TextView) row.findViewById(R.id.annivesary);

            DoctorName.setTypeface(tf);
            DoctorID.setTypeface(tf);
            HospitalName.setTypeface(tf);
            Address.setTypeface(tf);
            Oldlat.setTypeface(tf);
            Newlog.setTypeface(tf);
            Datetime.setTypeface(tf);

            // position is final, so the listener looks up this row's phone number when it is
            // clicked rather than when it is bound.
            Birthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog viewdialog = new Dialog(birthanni.this);
                // 1 is the value of Window.FEATURE_NO_TITLE on the platform, so the dialog has no
                // title bar.
                viewdialog.requestWindowFeature(1);
                viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                viewdialog.setContentView(R.layout.confirmationbox);
                viewdialog.setCancelable(false);
                viewdialog.setCanceledOnTouchOutside(true);
                TextView heading = (TextView) viewdialog.findViewById(R.id.heading);
                heading.setTypeface(tf);
                TextView title1 = (TextView) viewdialog.findViewById(R.id.title);

                heading.setTypeface(tf);
                heading.setText("CALL");
                title1.setText("WANT TO CALL DOCTOR");
                title1.setTypeface(tf);
                Button ok = (Button) viewdialog.findViewById(R.id.ok);
                ok.setTypeface(tf);
                Button close = (Button) viewdialog.findViewById(R.id.close);
                close.setTypeface(tf);
                close.setText("CANCEL");
                ok.setText("CALL");
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        viewdialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewdialog.dismiss();
                        // hosnamearray holds either the phone number or the "NO NUMBER" marker
                        // that onResponse stores when the number is shorter than two characters.
                        if (hosnamearray.get(position).equals("NO NUMBER"))
                        {
                            Context context = getApplicationContext();
                            LayoutInflater inflater = getLayoutInflater();
                            View toastLayout = inflater.inflate(R.layout.fillallfield, null);
                            TextView text = (TextView) toastLayout.findViewById(R.id.textView1);
                            text.setText("NO MOBILE NUMBER TO CALL");
                            text.setTypeface(tf);
                            text.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context);
                            toast.setView(toastLayout);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(100 * 10);
                            toast.show();
                        }else{
                            // ACTION_CALL starts the call directly without showing the dialer
                            // first, which requires the CALL_PHONE permission.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + hosnamearray.get(position)));
                            startActivity(callIntent);



                        }

                    }
                });

                viewdialog.show();
            }
        });
            Anniversary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog viewdialog = new Dialog(birthanni.this);
			viewdialog.requestWindowFeature(1);
			viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			viewdialog.setContentView(R.layout.confirmationbox);
			viewdialog.setCancelable(false);
			viewdialog.setCanceledOnTouchOutside(true);
			TextView heading = (TextView) viewdialog.findViewById(R.id.heading);
			heading.setTypeface(tf);
			// title1 is final because its text is reused below as the SMS body.
			final TextView title1 = (TextView) viewdialog.findViewById(R.id.title);

			heading.setTypeface(tf);
			heading.setText("MESSAGE");
			title1.setText("WISH YOU MANY MORE HAPPY RETURNS OF THE DAY");
			title1.setTypeface(tf);
			Button ok = (Button) viewdialog.findViewById(R.id.ok);
			ok.setTypeface(tf);
			Button close = (Button) viewdialog.findViewById(R.id.close);
			close.setTypeface(tf);
			close.setText("CANCEL");
			ok.setText("SEND MESSAGE");
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					viewdialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewdialog.dismiss();

                    // The same "NO NUMBER" marker check as the call path, so rows without a number
                    // cannot send an SMS.
                    if (hosnamearray.get(position).equals("NO NUMBER"))
                    {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View toastLayout = inflater.inflate(R.layout.fillallfield, null);
                        TextView text = (TextView) toastLayout.findViewById(R.id.textView1);
                        text.setText("NO MOBILE NUMBER TO SEND MESSAGE");
                        text.setTypeface(tf);
                        text.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(toastLayout);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(100 * 10);
                        toast.show();
                    }else{

                        // No sent or delivery intents are passed, so the "MESSAGE SENT" toast
                        // below appears straight after the send call, whatever the outcome of
                        // delivery.
                        SmsManager.getDefault().sendTextMessage(hosnamearray.get(position), null,
                                ""+title1.getText().toString(), null, null);
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View toastLayout = inflater.inflate(R.layout.fillallfield, null);
                        TextView text = (TextView) toastLayout.findViewById(R.id.textView1);
                        text.setText("MESSAGE SENT");
                        text.setTypeface(tf);
                        text.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context);
                        toast.setView(toastLayout);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(100 * 10);
                        toast.show();


                    }



				}
			});

			viewdialog.show();
                }
            });
            // Each row's text comes from the same position in every list. A list that is shorter
            // than doctornamewithpincodearray would throw here.
            DoctorName.setText("Dr:"+doctornamewithpincodearray.get(position));
            HospitalName.setText("HOS NAME:"+hosnamearray.get(position));
            DoctorID.setText(docyoridarray.get(position));
            Address.setText("" + addressarray.get(position));
            // The Oldlat view shows the manager approval status, and Newlog shows the applyforedit
            // value.
            Oldlat.setText(approvalarray.get(position));
            Newlog.setText(newlatarray.get(position));
            Datetime.setText(datetimearray.get(position));

            return (row);
        }

    }


    /**
     * doInBackground only enqueues the Volley request and returns straight away. The real work
     * runs in the Volley callbacks, which Volley delivers on the main thread, so they can touch
     * views and dialogs.
     */
    class approveddoctor extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onResume can start a new task while an earlier dialog is still showing, so the old
            // dialog is dismissed before the field is overwritten.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(birthanni.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait.....");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            // The id comes from the "logcheck" preferences and defaults to "0" when nothing has
            // been stored.
            SharedPreferences preferences =getApplicationContext().getSharedPreferences("logcheck",MODE_PRIVATE);
            String id=preferences.getString("id","0");

            // For example, with an id of 12 the request goes to mystring +
            // "birthdaysshowdr.php?pid=12".
            String my_url1=mystring+"birthdaysshowdr.php?pid="+id;
            try {

                JsonArrayRequest raf=new JsonArrayRequest(my_url1,new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            JSONArray jsonArray = response;
                            // Rebuilding all the arrays from scratch means that a new response
                            // fully replaces the previous result rather than adding to it.
                            jsonResponse = "";
                            totalLength=jsonArray.length();
                            doctornamewithpincode=new String[totalLength];
                            hosname= new String[totalLength];
                            docyorid= new String[totalLength];
                            address= new String[totalLength];
                            oldlat= new String[totalLength];
                            newlat= new String[totalLength];
                            datetime= new String[totalLength];
                            approval= new String[totalLength];
                            listview_images=new int[totalLength];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Any missing key makes getString throw a JSONException. That
                                // drops the whole response into the catch branch below, and no
                                // rows are shown from it.
                                JSONObject jsonObject =(JSONObject)jsonArray.get(i);
                                String DoctorId=jsonObject.getString("id");
                                String DoctorName=jsonObject.getString("doctor_name");
                                String DoctorPincode=jsonObject.getString("doc_pincode");
                                String Specification=jsonObject.getString("doc_specilist_id");
                                String Qualification=jsonObject.getString("doc_qualification");
                                String Address=jsonObject.getString("doctor_addrs");
                                String Mobileno=jsonObject.getString("doc_contact_no");

                                // The pattern keeps a leading hyphen, so today becomes, for
                                // example, "-03-15". This matches dob.substring(4) for a dob such
                                // as "1980-03-15", because the substring skips the four-digit
                                // year.
                                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("-MM-dd");
                                Date date=new Date();
                                String todaydate=simpleDateFormat.format(date);

                                String Approval=jsonObject.getString("managerapprovestatus");
                                String Abused=jsonObject.getString("applyforedit");
                                String Dateoflogin=jsonObject.getString("onetimeallowforrep");
                                String DateOfAppl= jsonObject.getString("c_date");
                                String TimeOfAppl= jsonObject.getString("c_time");
                                String DateAndTime= DateOfAppl+ " " +TimeOfAppl ;
                                listview_images[i] = R.drawable.ic_launcher;


                                // Builds a two-line label, for example "Asha(560001) Spec:3
                                // Quali:MBBS", then a newline and "Address:MG Road".
                                doctornamewithpincode[i]=DoctorName+"("+DoctorPincode+")"+
                                        " Spec:" +Specification+" Quali:"+Qualification+ "\n" +"Address:"+Address;
                                // Numbers shorter than two characters, such as "" or "0", are
                                // replaced by the "NO NUMBER" marker that the click handlers
                                // check.
                                if(Mobileno.length()< 2){
                                    hosname[i]="NO NUMBER";
                                }
                                else  {
                                    hosname[i] = Mobileno;
                                }

                                String dob=jsonObject.getString("dob");
                                // dob must be at least four characters long, or substring throws.
                                String bad1=dob.substring(4,dob.length());
                                // Any dob that does not match today's month and day is labelled as
                                // tomorrow. No check is made for tomorrow's date itself.
                                if(bad1.equals(todaydate)){
                                    address[i]="MOB:"+hosname[i]+"\n"+"celebrating birthday today";
                                }else{
                                    address[i]="MOB:"+hosname[i]+"\n"+"GOING TO celebrate birthday Tomorrow";
                                }
                                docyorid[i]=DoctorId;

                                oldlat[i]=Dateoflogin;
                                newlat[i]=Abused;
                                // DateAndTime always contains the joining space. If both c_date
                                // and c_time are empty, the length is 1 and the row shows the
                                // fallback text.
                                int mehoo=DateAndTime.length();
                                if(mehoo<3){

                                    datetime[i]="No date and time";
                                }else {
                                    datetime[i] =DateAndTime;
                                }
                                approval[i]=Approval;
                            }

                            // For an empty array, the toast is shown and the dialog is closed, but
                            // setListAdapter is not called, so any list from an earlier load stays
                            // on screen.
                            if ((totalLength == 0)) {
                                Context context1 = getApplicationContext();
                                LayoutInflater inflater1 = getLayoutInflater();
                                View toastLayout = inflater1.inflate(R.layout.fillallfield, null);
                                TextView text1 = (TextView) toastLayout.findViewById(R.id.textView1);
                                text1.setText("No doctor has been found...");
                                text1.setTypeface(tf);
                                text1.setTextColor(Color.WHITE);
                                Toast toast = new Toast(context1);
                                toast.setView(toastLayout);
                                toast.setGravity(Gravity.BOTTOM, 0, 0);
                                toast.setDuration(100 * 10);
                                toast.show();
                                mProgressDialog.dismiss();
                            }else{
                                ShowAllContent();

                            }
                        } catch (JSONException e) {
                            Context context1 = getApplicationContext();
                            LayoutInflater inflater1 = getLayoutInflater();
                            View toastLayout = inflater1.inflate(R.layout.fillallfield, null);
                            TextView text1 = (TextView) toastLayout.findViewById(R.id.textView1);
                            text1.setText("Problem with internet...");
                            text1.setTypeface(tf);
                            text1.setTextColor(Color.WHITE);
                            Toast toast = new Toast(context1);
                            toast.setView(toastLayout);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.setDuration(100 * 10);
                            toast.show();
                            mProgressDialog.dismiss();
                        }

                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Context context1 = getApplicationContext();
                        LayoutInflater inflater1 = getLayoutInflater();
                        View toastLayout = inflater1.inflate(R.layout.fillallfield, null);
                        TextView text1 = (TextView) toastLayout.findViewById(R.id.textView1);
                        text1.setText("Problem with internet...");
                        text1.setTypeface(tf);
                        text1.setTextColor(Color.WHITE);
                        Toast toast = new Toast(context1);
                        toast.setView(toastLayout);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.setDuration(100 * 10);
                        toast.show();
                        mProgressDialog.dismiss();
                    }
                });


                // The request runs on the shared queue kept by AppController, so the response
                // arrives after doInBackground has already returned.
                AppController.getInstance().addToRequestQueue(raf);


            }
            catch(Exception pe)
            {
                System.out.println("Exception : "+ pe.getMessage());

            }
            // onPostExecute is not overridden, so this null result is discarded.
            return null;
        }
        /**
         * Called only from onResponse when at least one row was parsed, and it runs on the main
         * thread there. It dismisses the dialog and then swaps in fresh lists.
         */
        private void ShowAllContent() {

            mProgressDialog.dismiss();
            // Arrays.asList gives a fixed-size view, so each one is wrapped in a new ArrayList.
            doctornamewithpincodearray =new ArrayList<String>(Arrays.asList(doctornamewithpincode));
            hosnamearray =new ArrayList<String>(Arrays.asList(hosname));
            docyoridarray =new ArrayList<String>(Arrays.asList(docyorid));
            addressarray =new ArrayList<String>(Arrays.asList(address));
            oldlatarray =new ArrayList<String>(Arrays.asList(oldlat));
            newlatarray =new ArrayList<String>(Arrays.asList(newlat));
            datetimearray =new ArrayList<String>(Arrays.asList(datetime));
            approvalarray =new ArrayList<String>(Arrays.asList(approval));
            image_sort = new ArrayList<Integer>();
            // Adds listview_images[0] once per row. With a non-empty response, that slot was set
            // to ic_launcher in the parsing loop.
            for (int j = 0; j < totalLength; j++) {
                image_sort.add(listview_images[0]);
            }
            // A new adapter is created for every load instead of refreshing the old one, so
            // getCount reads the lists that were just replaced.
            bsAdapter adapter = new bsAdapter(birthanni.this);
            setListAdapter(adapter);
        }
    }
  
}
