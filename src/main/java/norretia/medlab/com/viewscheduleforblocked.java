/*
 * Lists the doctor visits planned for one rep and one date, fetched from the server on each
 * resume, and lets the user act on each row: record a visit or a doctor-unavailable outcome with
 * feedback, delete the entry, open slides or reports, or get driving directions. onCreate first
 * loads manager names and ids from the local SQLite table into stringss, subss and arr_images,
 * which later feed the joint-work spinner; with no managers the activity closes. Row handlers pass
 * their choices to the network tasks through SharedPreferences rather than arguments: "confmap"
 * holds the row's wp_id and unavailable flag, "reportstore" the feedback and manager id, and each
 * task reads them when its request is built, so they must be committed before the task starts.
 * Each AsyncTask only enqueues a Volley request; its listeners dismiss the shared mProgressDialog
 * and either reload the list through approveddoctor or close the activity.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class viewscheduleforblocked extends FragmentActivity
{
	//Spinners
	Spinner spinner;
	/**
	 * Placeholder manager name and id arrays; onCreate replaces both with arrays of length
	 * sqlitecount, and index i in each refers to the same manager, which MyAdapter relies on when
	 * it draws spinner row i.
	 */
	String [] stringss={"SAMPLE(ASM)"};
	String [] subss={"38"};
	/**
	 * Row models shown in lvMain; approveddoctor.ShowAllContent clears and refills this same list
	 * object on every reload, so the adapter and the activity always share one list.
	 */
	ArrayList<doctorapprovalProduct> products = new ArrayList<doctorapprovalProduct>();
	/**
	 * One dialog field shared by every task: each onPreExecute puts a new dialog here, and
	 * whichever listener finishes later dismisses the dialog the field holds at that moment.
	 */
	ProgressDialog mProgressDialog;
	String urlJsonArry1;
	boolean mIsScrollingUp;
	int mLastFirstVisibleItem=0;
	/**
	 * year, month and day are refreshed from the current date in every onResume and are the
	 * initial date of the picker built in onCreateDialog.
	 */
	private int year;
	private int month;
	private int day;
	String jsonResponse;
	Typeface tf;
	TextView visitheading;
	ListView lvMain;
	/**
	 * Font asset loaded into tf in onResume; every label, toast and dialog in this activity is
	 * styled with tf.
	 */
	String fontPath="fonts/Smoolthan Bold.otf";
	String finaldoctorid,dayyy;
	doctorapprovalListAdapter boxAdapter;
	Animation slideUp;	
	CustomAutoCompleteTextView title;
	Dialog mapdialog;
	List<HashMap<String,String>> aList;
	/**
	 * Default spinner icons; onCreate reallocates this array to sqlitecount entries, all set to
	 * the same drawable, so it stays as long as stringss.
	 */
	int [] arr_images ={R.drawable.managerpgoto,R.drawable.managerpgoto,R.drawable.managerpgoto,R.drawable.managerpgoto,R.drawable.managerpgoto};
		/**
		 * 0 for individual work, 1 for joint work; each visit or unavailable dialog resets it to 0
		 * when it opens, the radio buttons change it, and the Done button reads it to choose
		 * whether to look up a manager.
		 */
		int joinwork=0;
		String finalname,finalvisitedid,finalpincode,mystring;
		/**
		 * Parallel per-row arrays filled by approveddoctor: all are sized to the response length
		 * and index j in each comes from the same JSON object, which ShowAllContent then zips into
		 * one product per index.
		 */
		String 	reportid[],doctorid[],pid[],pname[],hospitalname[],repnameby[],mobilear[],locaddress[];
		String specalist[];
		int chemistena=0;
		/**
		 * Holds the "cur" id of the doctor last picked from the autocomplete list in
		 * sectionretrieve; starts as the text "0".
		 */
		String districtid=0+"";
		String strings[],subs[];
		int totallength=0;
		private SQLiteDatabase dataBase;
		private managersynclocalsqlite mHelper;
		/**
		 * Manager id sent as jointworkby: 0 for individual work, otherwise the managerid column of
		 * the manager picked in the spinner.
		 */
		int selectmanagerid=0;
		/**
		 * Row count of the last approveddoctor response; ShowAllContent uses it as the loop bound
		 * over the parallel arrays.
		 */
		int totallength1;
		Double latitude,longitude;
		private Calendar cal;
		int io=0;
		int deletepoi=0;
		/**
		 * Number of manager rows reported by mHelper.getIds(); it sizes the manager arrays and
		 * bounds the id loop in onCreate.
		 */
		int sqlitecount=0;
			@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws because
		// the window decor is already built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		setContentView(R.layout.viewscheduleforblovklayout);
		// Base URL prefix taken from a string resource; every request in this activity appends a
		// script name to it.
		mystring=getResources().getString(R.string.linkkk);
		mHelper= new managersynclocalsqlite(viewscheduleforblocked.this);
		sqlitecount=mHelper.getIds();
		// With no managers stored, a toast is shown and finish() is called; finishing inside
		// onCreate makes the framework skip onStart and onResume, so the doctor list is never
		// fetched.
		if(sqlitecount==0)
		{	
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot =inflater.inflate(R.layout.fillallfield, null);
			TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
			textView.setText("Please add managers before visiting");
			textView.setTypeface(tf);
			textView.setTextSize(16);
			textView.setTextColor(Color.WHITE);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			customtoast.setDuration(1000);
			customtoast.show();
			finish();			
		}
		else{
			int i=0;
			// The three manager arrays are sized to the row count so that spinner position i maps
			// to array index i.
			stringss=new String[sqlitecount];
			subss=new String[sqlitecount];
			arr_images =new int[sqlitecount];
			// Slot i is filled from the table row whose id is i+1, so the slots line up with the
			// table only when ids run from 1 to sqlitecount; an id with no row leaves its name and
			// id slots null and its icon 0.
			while(i<sqlitecount)
			{
				dataBase= mHelper.getWritableDatabase();
				String selectQuery = "SELECT * FROM managersynclitetable WHERE id='"+(i+1)+"'";
				Cursor cursor1 = dataBase.rawQuery(selectQuery,null);
				if (cursor1.moveToFirst()) 
				{
					// If several rows share one id, the do-while overwrites slot i each time, so
					// the last row returned wins.
					do
					 {
						stringss[i]=cursor1.getString(cursor1.getColumnIndex("managername"));
						subss[i]=cursor1.getString(cursor1.getColumnIndex("managerid"));
						arr_images[i]=R.drawable.managerpgoto;
					 } while (cursor1.moveToNext());
				}
				cursor1.close();
				i++;
			}
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) 
    {
     // Whatever id is asked for, the same picker is built, starting at the date captured in
     // onResume.
     return new DatePickerDialog(this, datePickerListener, year, month,day);    
    }
         
	/**
	 * Only shows a toast; the picked year, month and day are not stored in any field or
	 * preference.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
	 {
	 public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) 
	 {
     	Context context = getApplicationContext();
    	LayoutInflater inflater = getLayoutInflater();
    	View customToastroot =inflater.inflate(R.layout.fillallfield, null);
    	TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
    	textView.setText("APPOINTMENT HAS BEEN POSPONDED...");			
    	textView.setTypeface(tf);
    	textView.setTextSize(16);
    	textView.setTextColor(Color.WHITE);
    	Toast customtoast = new Toast(context);
    	customtoast.setView(customToastroot);
    	customtoast.setGravity(Gravity.BOTTOM, 0, 0);
    	customtoast.setDuration(1000);
    	customtoast.show(); 
	 }
	};
	
	@Override       
	protected void onResume() 
	{
		super.onResume();
		// Date and layout references are taken again on every resume, so the picker default
		// follows the current day even after the activity has been in the background.
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		// Loaded on resume, before any row is drawn, so the adapter and dialogs created afterwards
		// all get the font.
		tf=Typeface.createFromAsset(getAssets(), fontPath);
		visitheading=(TextView)findViewById(R.id.visitheading);
		visitheading.setTypeface(tf);
		visitheading.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		lvMain = (ListView)findViewById(R.id.lvMain);
		slideUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);  
		// Reloading on every resume means coming back from the slide, report or approval screens
		// shows fresh visit and report states.
		new approveddoctor().execute("");	
	}
	
	/**
	 * Binds each product to a row and wires its action buttons; every click handler captures the
	 * row position and fetches the product again by that position at click time.
	 */
	public class doctorapprovalListAdapter extends BaseAdapter 
	{
	Context ctx;
	LayoutInflater lInflater;
	ArrayList<doctorapprovalProduct> objects;
	doctorapprovalListAdapter(Context context, ArrayList<doctorapprovalProduct> doctorapprovalProducts) {
	ctx = context;
	objects = doctorapprovalProducts;
	lInflater = (LayoutInflater) ctx
	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}
	@Override
	public int getCount() {
	return objects.size();
}
	@Override
	public Object getItem(int position) {
	return objects.get(position);
}
	@Override
	public long getItemId(int position) {
	return position;
}
	@Override
	public View getView(final int pos, View view, ViewGroup arg2) {
		final View v;
		// A recycled row view is reused as is; every text and every listener is set again below,
		// and setOnClickListener replaces the old handler, so no handler from the previous
		// position survives.
		if(view==null)
			v = lInflater
			.inflate(R.layout.viewscheduleforblockedadpter, arg2, false);
			else
			v=view;
			final doctorapprovalProduct p = getProduct(pos);

			CheckBox cbBuy = (CheckBox) v.findViewById(R.id.cbBox);

			((TextView) v.findViewById(R.id.tvDescr)).setText("DR:"+p.name);

			((TextView) v.findViewById(R.id.tvPrice)).setText(""+p.price);
			((TextView) v.findViewById(R.id.hospitalname)).setText("Hos name-"+p.hname);
			((TextView) v.findViewById(R.id.mobilenoo)).setText(""+p.mobileno);
			((TextView) v.findViewById(R.id.reportpending)).setTypeface(tf);
			((TextView) v.findViewById(R.id.delete)).setTypeface(tf);
			((TextView) v.findViewById(R.id.specilist)).setText(""+p.specialist);
			((TextView) v.findViewById(R.id.docaddress)).setText("ADDRESS:"+p.docaddress);
			// repname equal to "1" marks a visited row; the play, delete, visit and unavailable
			// handlers below all refuse to act on such a row with a toast.
			if(p.repname.equals("1"))
			{
			((TextView)v.findViewById(R.id.repname)).setBackgroundResource(R.drawable.freeedite);
			((TextView)v.findViewById(R.id.repname)).setText("Visited");	
			// For a visited row, reportid "0" means the report is still open, so the pending label
			// is made visible and, through its click handler, opens the report screen.
			if(p.reportid.equals("0"))
			{
				((TextView)v.findViewById(R.id.reportpending)).setVisibility(View.VISIBLE);
				((TextView)v.findViewById(R.id.reportpending)).setText("Report pending...");				
			}
			
			else
			{
				((TextView)v.findViewById(R.id.reportpending)).setText("Report completed");
				((TextView)v.findViewById(R.id.reportpending)).setVisibility(View.INVISIBLE);
			}			
			}
			else
			{
				((TextView)v.findViewById(R.id.repname)).setBackgroundResource(R.drawable.redreport);
				((TextView)v.findViewById(R.id.repname)).setText("Not visited");
				((TextView)v.findViewById(R.id.reportpending)).setVisibility(View.INVISIBLE);
			}
			((TextView) v.findViewById(R.id.lastrheport)).setTypeface(tf);
			((TextView) v.findViewById(R.id.lastrheport)).setOnClickListener(new OnClickListener()
			{					
				@Override
				public void onClick(View v) 
				{
					doctorapprovalProduct p = getProduct(pos);
				    // confmap is written before the visited check, so even when the toast path
				    // runs these keys are overwritten with this row's values and drunav is reset
				    // to "0".
				    SharedPreferences locationpref=getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE);
							Editor edit=locationpref.edit();
							edit.putString("finalid", ""+p.price);
							edit.putString("finaldoctorid", ""+p.doctorid);
							edit.putString("finaldoctorname", ""+p.name);
							edit.putString("drunav", "0");
							edit.commit();
							if(p.repname.equals("1"))
							{
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot =inflater.inflate(R.layout.fillallfield, null);
								TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
								textView.setText("Sorry visited call cannot be played.....");			
								textView.setTypeface(tf);
								textView.setTextSize(16);
								textView.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();								
							}
							else
							{
								// The doctor id goes into storingforslide before viewslidetodoctor
								// is started, so the value is committed by the time that screen
								// opens.
								SharedPreferences locationpref1=getApplicationContext().getSharedPreferences("storingforslide", Activity.MODE_PRIVATE);
								Editor edit1=locationpref1.edit();
								edit1.putString("slidedocid", ""+p.doctorid);
								edit1.commit();
								Intent intentsee = new Intent(viewscheduleforblocked.this, viewslidetodoctor.class);
								startActivity(intentsee);
							}							
				}
			});
			//Report display
			((TextView)v.findViewById(R.id.reportpending)).setOnClickListener(new OnClickListener() 
			{					
				@Override
				public void onClick(View v) 
				{
				doctorapprovalProduct p = getProduct(pos);
				// Passes the doctor id, name and the row's wp_id value (p.price) to
				// reportfornowclass through reportnowdetails.
				SharedPreferences locationpref4=getApplicationContext().getSharedPreferences("reportnowdetails", Activity.MODE_PRIVATE);
				Editor edit4=locationpref4.edit();
				edit4.putString("doctorid", ""+p.doctorid);
				edit4.putString("reportdoctorname", ""+p.name);
				edit4.putString("reportdoctorid", ""+p.price);
				edit4.commit();
				Intent intentsec = new Intent(viewscheduleforblocked.this, reportfornowclass.class);
				startActivity(intentsec);
				}
			});
			
			((TextView) v.findViewById(R.id.tvDescr)).setTypeface(tf);
			((TextView) v.findViewById(R.id.tvPrice)).setTypeface(tf);
			((TextView) v.findViewById(R.id.hospitalname)).setTypeface(tf);
			((TextView) v.findViewById(R.id.mobilenoo)).setTypeface(tf);
			((TextView) v.findViewById(R.id.repname)).setTypeface(tf);
			((TextView) v.findViewById(R.id.docaddress)).setTypeface(tf);
			((TextView) v.findViewById(R.id.specilist)).setTypeface(tf);
			((TextView) v.findViewById(R.id.drunavailable)).setTypeface(tf);
			//Delete option
			((TextView) v.findViewById(R.id.delete)).setOnClickListener(new OnClickListener()
			{					
				@Override
				public void onClick(View v) 
				{
					doctorapprovalProduct p = getProduct(pos);
					
					// finalid here is the wp_id that deletewpid later posts; it is committed
					// before the confirmation dialog opens, so the task reads this row's value.
					SharedPreferences locationpref=getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE);
							Editor edit=locationpref.edit();
							edit.putString("finalid", ""+p.price);
							edit.putString("finaldoctorid", ""+p.doctorid);
							edit.putString("drunav", "0");
							edit.commit();
							if(p.repname.equals("1"))
							{
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot =inflater.inflate(R.layout.fillallfield, null);
								TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
								textView.setText("Sorry visited call cannot be deleted");			
								textView.setTypeface(tf);
								textView.setTextSize(16);
								textView.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();								
							}
							else
							{
										final Dialog viewdialog=new Dialog(viewscheduleforblocked.this);
										viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
										viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
										viewdialog.setContentView(R.layout.confirmationbox);
										// The dialog cannot be cancelled by back or an outside
										// touch, so only Yes or No closes it.
										viewdialog.setCancelable(false);			
										viewdialog.setCanceledOnTouchOutside(false);
										TextView heading=(TextView)viewdialog.findViewById(R.id.heading);
										heading.setTypeface(tf);
										TextView title=(TextView)viewdialog.findViewById(R.id.title);
										heading.setTypeface(tf);
										heading.setText("CONFIRMATION");
										title.setText("Want to delete this schedule?");
										title.setTypeface(tf);
										Button ok=(Button)viewdialog.findViewById(R.id.ok);
										ok.setTypeface(tf);
										Button close=(Button)viewdialog.findViewById(R.id.close);
										close.setTypeface(tf);
										close.setText("No");
										ok.setText("Yes");
										close.setOnClickListener(new OnClickListener()
										{
										@Override
										public void onClick(View v) 
										{
										viewdialog.dismiss();
										}		
										});	
										
										ok.setOnClickListener(new OnClickListener()
										{
											@Override
											public void onClick(View v) 
											{
												viewdialog.dismiss();
												// The dialog is dismissed before the task starts so
												// the task's progress dialog is not shown behind it;
												// on success deletewpid reloads the list.
												new deletewpid().execute("");				
											}		
											});
										viewdialog.show();
							}	
				}
			});
			((TextView) v.findViewById(R.id.repname)).setOnClickListener(new OnClickListener() 
			{					
				@Override
				public void onClick(View v)
				{
					SharedPreferences locationpref00=getApplicationContext().getSharedPreferences("callplannerdate", Activity.MODE_PRIVATE);
					final String plannerdate=locationpref00.getString("date", "0");
					SharedPreferences locationpref001=getApplicationContext().getSharedPreferences("storecurdate", Activity.MODE_PRIVATE);
					final String srn=locationpref001.getString("currentdatefromserver", "0");
							doctorapprovalProduct p = getProduct(pos);
							if(p.repname.equals("1"))
									{
										Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										View customToastroot =inflater.inflate(R.layout.fillallfield, null);
										TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
										textView.setText("Already visited this call...");			
										textView.setTypeface(tf);
										textView.setTextSize(16);
										textView.setTextColor(Color.WHITE);
										Toast customtoast = new Toast(context);
										customtoast.setView(customToastroot);
										customtoast.setGravity(Gravity.BOTTOM, 0, 0);
										customtoast.setDuration(1000);
										customtoast.show();	
									}
									
									else
									{
										
											// drunav "0" tells the server this is a visit; the
											// unavailable handler writes "1" instead, and blocop
											// sends the value as drunavailable.
											SharedPreferences locationpref=getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE);
											Editor edit=locationpref.edit();
											edit.putString("finalid", ""+p.price);
											edit.putString("finaldoctorid", ""+p.doctorid);
											edit.putString("drunav", "0");
											edit.commit();
											// Reset so a joint choice made in an earlier dialog
											// does not carry into this one, which starts with
											// individual selected.
											joinwork=0;
											final Dialog viewdialog=new Dialog(viewscheduleforblocked.this);
											viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
											viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
											viewdialog.setContentView(R.layout.drunavailablereason);
											viewdialog.setCancelable(false);
											viewdialog.setCanceledOnTouchOutside(false);
											TextView heading=(TextView)viewdialog.findViewById(R.id.heading);
											heading.setTypeface(tf);
											TextView typeofwork=(TextView)viewdialog.findViewById(R.id.typeofwork);
											typeofwork.setTypeface(tf);
											final RadioButton individual=(RadioButton)viewdialog.findViewById(R.id.individual);
											individual.setTypeface(tf);
											final RadioButton joint=(RadioButton)viewdialog.findViewById(R.id.joint);
											joint.setTypeface(tf);
											// The spinner field is reassigned to this dialog's
											// spinner; the radio and Done handlers read the field,
											// so they act on the dialog opened most recently.
											spinner = ( Spinner ) viewdialog.findViewById(R.id.spinner1);
											individual.setChecked(true);
											individual.setOnClickListener(new OnClickListener() 
								     		{
											@Override
												public void onClick(View v)
												{
													// Choosing individual clears the manager id to 0 and
													// hides the spinner; the two radio buttons are
													// unchecked by hand because they are toggled
													// separately here.
													joinwork=0;
													selectmanagerid=0;
													spinner.setVisibility(View.INVISIBLE);
													joint.setChecked(false);
												}
								     		});
								     		joint.setOnClickListener(new OnClickListener() 
								     		{
											@Override
												public void onClick(View v)
												{
													joinwork=1;
													individual.setChecked(false);
													spinner.setVisibility(View.VISIBLE);
													// The spinner adapter is rebuilt on every joint
													// click from the manager names loaded in onCreate,
													// so joinwork 1 always means the spinner has an
													// adapter.
													MyAdapter adapter = new MyAdapter(viewscheduleforblocked.this,R.layout.spinnearadapterrow,stringss);
													spinner.setAdapter(adapter);
												}
								     		});						
											final EditText title=(EditText)viewdialog.findViewById(R.id.hosname);
											heading.setTypeface(tf);
											title.setTypeface(tf);
											title.setHint("Type doctor feedback...");
											Button ok=(Button)viewdialog.findViewById(R.id.ok);
											ok.setTypeface(tf);
											Button close=(Button)viewdialog.findViewById(R.id.close);
											close.setTypeface(tf);
											close.setText("Close");
											ok.setText("Done");
											close.setOnClickListener(new OnClickListener()
											{
											@Override
											public void onClick(View v) 
											{
											viewdialog.dismiss();
											}		
											});
											
											ok.setOnClickListener(new OnClickListener()
											{
												@Override
												public void onClick(View v) 
												{											
												// Only an exactly empty field is rejected; text made
												// only of spaces passes the check and is sent.
												if(title.getText().toString().equals(""))
												{
													Context context = getApplicationContext();
													LayoutInflater inflater = getLayoutInflater();
													View customToastroot =inflater.inflate(R.layout.fillallfield, null);
													TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
													textView.setText("Type doctor feedback...");			
													textView.setTypeface(tf);
													textView.setTextSize(14);
													textView.setTextColor(Color.WHITE);
													Toast customtoast = new Toast(context);
													customtoast.setView(customToastroot);
													customtoast.setGravity(Gravity.BOTTOM, 0, 0);
													customtoast.setDuration(1000);
													customtoast.show();
												}	
												else
												{
													if(joinwork==0)
													{
														selectmanagerid=0;
														// reportstore must be committed before blocop runs,
														// because its getParams reads report and
														// selectmanagerid from here when the request body is
														// built.
														SharedPreferences locationpref01=getApplicationContext().getSharedPreferences("reportstore", Activity.MODE_PRIVATE);
														Editor edit01=locationpref01.edit();
														edit01.putString("report", ""+title.getText().toString());
														edit01.putString("selectmanagerid", selectmanagerid+"");
														edit01.commit();
														viewdialog.dismiss();
														
														// Zero coordinates are stored in viewinsertschedule;
														// blocop itself sends latitude and longitude as
														// literal 0 regardless.
														SharedPreferences locationpref3=getApplicationContext().getSharedPreferences("viewinsertschedule", Activity.MODE_PRIVATE);
														Editor edit3=locationpref3.edit();
														edit3.putString("viewlatitude", "0");
														edit3.putString("viewlongtitude", "0");
														edit3.commit();	
														SharedPreferences locationpref5=getApplicationContext().getSharedPreferences("storingforslide", Activity.MODE_PRIVATE);
														Editor edit5=locationpref5.edit();
														edit5.putString("slidedocid", ""+p.doctorid);
														edit5.commit();
														// Starts the POST; on success blocop shows the
														// continue dialog, which closes this activity either
														// way.
														new blocop().execute("");
													}
													else
													{
													mHelper= new managersynclocalsqlite(viewscheduleforblocked.this);
													dataBase= mHelper.getWritableDatabase();
													// The manager is found by the selected display name;
													// a fresh helper is opened here and closed after the
													// lookup.
													String selectQuery = "SELECT * FROM managersynclitetable WHERE managername=?";
													   Cursor cursor = dataBase.rawQuery(selectQuery,new String[]{spinner.getSelectedItem().toString()});
													   if (cursor.moveToFirst()) 
													   {
														   do 
														   {
															// With several rows of the same name the last row's
															// id wins; with no match selectmanagerid keeps its
															// previous value, and a managerid that is not
															// numeric makes parseInt throw NumberFormatException
															// out of the click handler.
															selectmanagerid=Integer.parseInt(cursor.getString(cursor.getColumnIndex("managerid")));
														   } while (cursor.moveToNext());
													   }
													   cursor.close();
													   mHelper.close();
													   SharedPreferences locationpref01=getApplicationContext().getSharedPreferences("reportstore", Activity.MODE_PRIVATE);
														Editor edit01=locationpref01.edit();
														
														edit01.putString("report", ""+title.getText().toString());
														edit01.putString("selectmanagerid", selectmanagerid+"");
														edit01.commit();
														viewdialog.dismiss();
														viewdialog.dismiss();
														SharedPreferences locationpref3=getApplicationContext().getSharedPreferences("viewinsertschedule", Activity.MODE_PRIVATE);
														Editor edit3=locationpref3.edit();
														edit3.putString("viewlatitude", "0");
														edit3.putString("viewlongtitude", "0");
														edit3.commit();	
														SharedPreferences locationpref5=getApplicationContext().getSharedPreferences("storingforslide", Activity.MODE_PRIVATE);
														Editor edit5=locationpref5.edit();
														edit5.putString("slidedocid", ""+p.doctorid);
														edit5.commit();
														new blocop().execute("");
													}					
													}											
												}		
												});														
											viewdialog.show();
								     		
									}
								}
								});																		
						((TextView) v.findViewById(R.id.drunavailable)).setOnClickListener(new OnClickListener() 
						{					
							@Override
							public void onClick(View v) 
							{
							// Same flow as the visit handler above, with drunav set to "1" so the
							// server records the doctor as unavailable instead of visited.
							doctorapprovalProduct p = getProduct(pos);
							SharedPreferences locationpref00=getApplicationContext().getSharedPreferences("callplannerdate", Activity.MODE_PRIVATE);
							final String plannerdate=locationpref00.getString("date", "0");
							SharedPreferences locationpref001=getApplicationContext().getSharedPreferences("storecurdate", Activity.MODE_PRIVATE);
							final String srn=locationpref001.getString("currentdatefromserver", "0");
							if(p.repname.equals("1"))
							{
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot =inflater.inflate(R.layout.fillallfield, null);
								TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
								textView.setText("Already visited this call...");			
								textView.setTypeface(tf);
								textView.setTextSize(16);
								textView.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();	
							}
							else
							{
							
										SharedPreferences locationpref=getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE);
										Editor edit=locationpref.edit();
										edit.putString("finalid", ""+p.price);
										edit.putString("finaldoctorid", ""+p.doctorid);
										// "1" is the only difference from the visit path in what
										// blocop sends; the report and jointworkby values come
										// from the same dialog steps.
										edit.putString("drunav", "1");
										edit.commit();
										joinwork=0;
										final Dialog viewdialog=new Dialog(viewscheduleforblocked.this);
										viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
										viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
										viewdialog.setContentView(R.layout.drunavailablereason);
										viewdialog.setCancelable(false);
										viewdialog.setCanceledOnTouchOutside(false);
										TextView heading=(TextView)viewdialog.findViewById(R.id.heading);
										heading.setTypeface(tf);
										TextView typeofwork=(TextView)viewdialog.findViewById(R.id.typeofwork);
										typeofwork.setTypeface(tf);
										final RadioButton individual=(RadioButton)viewdialog.findViewById(R.id.individual);
										individual.setTypeface(tf);
										final RadioButton joint=(RadioButton)viewdialog.findViewById(R.id.joint);
										joint.setTypeface(tf);
										spinner = ( Spinner ) viewdialog.findViewById(R.id.spinner1);
										individual.setChecked(true);
										individual.setOnClickListener(new OnClickListener() 
							     		{
										@Override
											public void onClick(View v)
											{
												joinwork=0;
												selectmanagerid=0;
												spinner.setVisibility(View.INVISIBLE);
												joint.setChecked(false);
											}
							     		});
							     		joint.setOnClickListener(new OnClickListener() 
							     		{
										@Override
											public void onClick(View v)
											{
												joinwork=1;
												individual.setChecked(false);
												spinner.setVisibility(View.VISIBLE);
												MyAdapter adapter = new MyAdapter(viewscheduleforblocked.this,R.layout.spinnearadapterrow,stringss);
												spinner.setAdapter(adapter);
												
											}
							     		});						
										final EditText title=(EditText)viewdialog.findViewById(R.id.hosname);
										heading.setTypeface(tf);
										title.setTypeface(tf);
										title.setHint("Type doctor feedback...");
										Button ok=(Button)viewdialog.findViewById(R.id.ok);
										ok.setTypeface(tf);
										Button close=(Button)viewdialog.findViewById(R.id.close);
										close.setTypeface(tf);
										close.setText("Close");
										ok.setText("Done");
										close.setOnClickListener(new OnClickListener()
										{
										@Override
										public void onClick(View v) 
										{
										viewdialog.dismiss();
										}		
										});										
										ok.setOnClickListener(new OnClickListener()
										{
											@Override
											public void onClick(View v) 
											{									
											// Same empty-field rule as the visit dialog: only a
											// zero-length feedback text is refused.
											if(title.getText().toString().equals(""))
											{
												Context context = getApplicationContext();
												LayoutInflater inflater = getLayoutInflater();
												View customToastroot =inflater.inflate(R.layout.fillallfield, null);
												TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
												textView.setText("Type doctor feedback...");			
												textView.setTypeface(tf);
												textView.setTextSize(14);
												textView.setTextColor(Color.WHITE);
												Toast customtoast = new Toast(context);
												customtoast.setView(customToastroot);
												customtoast.setGravity(Gravity.BOTTOM, 0, 0);
												customtoast.setDuration(1000);
												customtoast.show();
											}
									
											else
											{
												// Individual work stores manager id 0; joint work
												// looks up the id of the selected spinner name
												// before storing it.
												if(joinwork==0)
												{
													selectmanagerid=0;
													SharedPreferences locationpref01=getApplicationContext().getSharedPreferences("reportstore", Activity.MODE_PRIVATE);
													Editor edit01=locationpref01.edit();
													
													edit01.putString("report", ""+title.getText().toString());
													edit01.putString("selectmanagerid", selectmanagerid+"");
													edit01.commit();
													viewdialog.dismiss();
													SharedPreferences locationpref3=getApplicationContext().getSharedPreferences("viewinsertschedule", Activity.MODE_PRIVATE);
													Editor edit3=locationpref3.edit();
													edit3.putString("viewlatitude", "0");
													edit3.putString("viewlongtitude", "0");
													edit3.commit();	
													SharedPreferences locationpref5=getApplicationContext().getSharedPreferences("storingforslide", Activity.MODE_PRIVATE);
													Editor edit5=locationpref5.edit();
													edit5.putString("slidedocid", ""+p.doctorid);
													edit5.commit();
													new blocop().execute("");
												}
												else
												{
												mHelper= new managersynclocalsqlite(viewscheduleforblocked.this);
												dataBase= mHelper.getWritableDatabase();
												String selectQuery = "SELECT * FROM managersynclitetable WHERE managername=?";
												   Cursor cursor = dataBase.rawQuery(selectQuery,new String[]{spinner.getSelectedItem().toString()});
												   if (cursor.moveToFirst()) 
												   {
													   do 
													   {
														// Duplicate names resolve to the last matching row;
														// no match leaves selectmanagerid unchanged, and a
														// non-numeric id throws from parseInt.
														selectmanagerid=Integer.parseInt(cursor.getString(cursor.getColumnIndex("managerid")));
													   } while (cursor.moveToNext());
												   }
												   cursor.close();
												   mHelper.close();
												   SharedPreferences locationpref01=getApplicationContext().getSharedPreferences("reportstore", Activity.MODE_PRIVATE);
													Editor edit01=locationpref01.edit();
													
													edit01.putString("report", ""+title.getText().toString());
													edit01.putString("selectmanagerid", selectmanagerid+"");
													edit01.commit();
													viewdialog.dismiss();
													viewdialog.dismiss();
													SharedPreferences locationpref3=getApplicationContext().getSharedPreferences("viewinsertschedule", Activity.MODE_PRIVATE);
													Editor edit3=locationpref3.edit();
													edit3.putString("viewlatitude", "0");
													edit3.putString("viewlongtitude", "0");
													edit3.commit();	
												
													SharedPreferences locationpref5=getApplicationContext().getSharedPreferences("storingforslide", Activity.MODE_PRIVATE);
													Editor edit5=locationpref5.edit();
													edit5.putString("slidedocid", ""+p.doctorid);
													edit5.commit();
													new blocop().execute("");
													
												}
													
											}											
											}		
											});																	
										viewdialog.show();
										}
							
							}
							});
						((TextView)v.findViewById(R.id.lastreport)).setTypeface(tf);
						((TextView)v.findViewById(R.id.lastreport)).setOnClickListener(new OnClickListener() 
						{					
							@Override
							public void onClick(View v) 
							{
							doctorapprovalProduct p = getProduct(pos);
							// Stores the doctor id and name in recentreport before starting
							// managerdoctorapprovalMainActivity.
							SharedPreferences locationpref=getApplicationContext().getSharedPreferences("recentreport", Activity.MODE_PRIVATE);
							Editor edit=locationpref.edit();
							edit.putString("recentdoctorid", ""+p.doctorid);
							edit.putString("recentdocname", ""+p.name);
							edit.commit();
							Intent intentsec = new Intent(viewscheduleforblocked.this, managerdoctorapprovalMainActivity.class);
							startActivity(intentsec);
							}
						});
						((TextView) v.findViewById(R.id.drivingroute)).setTypeface(tf);
						((TextView) v.findViewById(R.id.drivingroute)).setOnClickListener(new OnClickListener()
						{					
							@Override
							public void onClick(View v) 
							{
							doctorapprovalProduct p = getProduct(pos);
							
							// p.mobileno holds the "latitude,longitude" text built in
							// approveddoctor; fewer than 11 characters is taken as no plotted
							// location, e.g. "0,0" has 3 characters and shows the toast, while
							// "12.97,77.59" has exactly 11 and is parsed.
							if (p.mobileno.length()<11) 
							{
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot =inflater.inflate(R.layout.fillallfield, null);
								TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
								textView.setText("Plot doctor location before seeing driving route");			
								textView.setTypeface(tf);
								textView.setTextSize(16);
								textView.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
							}
							else
							{
								String str = p.mobileno;
								// The split and both parseDouble calls run outside the try, so
								// text of 11 or more characters without a comma, or with a part
								// that is not a number, throws out of the click handler; only the
								// intent launch is guarded.
								String[] arrOfStr = str.split(","); 
								Double drsdfrom = Double.parseDouble(""+arrOfStr[0]);
								Double drsdto = Double.parseDouble(""+arrOfStr[1]);
								try
								 {
									// Locale.ENGLISH keeps a dot as decimal separator in %f, which
									// prints six decimals, so 12.97 becomes "12.970000" in the
									// daddr parameter.
									Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH,"http://maps.google.com/maps?daddr=%f,%f (%s)", drsdfrom,drsdto , "Getting doctors location...")));
									// The intent is pinned to the maps app's activity; if that app
									// is absent, startActivity throws and the catch only prints
									// the stack trace.
									intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
									startActivity(intent);	
								 }
								 catch(Exception e) 
								 {
									e.printStackTrace();
								 }		
							}
							}
						});		
						// The tag is set before setChecked because setChecked can fire
						// myCheckChangList, which finds the product through the tag; a recycled
						// view would otherwise update the product of its old position.
						cbBuy.setOnCheckedChangeListener(myCheckChangList);
						// сохраняем позицию
						cbBuy.setTag(pos);
						cbBuy.setChecked(p.box);
						return v;
		}
			// товар по позиции
			doctorapprovalProduct getProduct(int position) {
				return ((doctorapprovalProduct) getItem(position));
			}
			/**
			 * Returns the checked products in list order; the list is empty when nothing is
			 * checked, and each reload builds products with box false.
			 */
			ArrayList<doctorapprovalProduct> getBox() {
				ArrayList<doctorapprovalProduct> box = new ArrayList<doctorapprovalProduct>();
				for (doctorapprovalProduct p : objects) {
					if (p.box)
						box.add(p);
				}
				return box;
			}

			OnCheckedChangeListener myCheckChangList = new OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
				// One listener serves all rows; it casts the view's tag back to the position to
				// find which product to update.
				getProduct((Integer) buttonView.getTag()).box = isChecked;
				}
			};
}
			/**
			 * Fetches the plan for the stored date and rep. doInBackground only enqueues a Volley
			 * request, whose listeners run later on the main thread, so the progress dialog stays
			 * up until a listener or ShowAllContent dismisses it.
			 */
			class approveddoctor extends AsyncTask<String, String, String>
			{
			protected void onPreExecute() 
			{
			super.onPreExecute();
			// A dialog still showing from an earlier task is dismissed first, since the field is
			// about to be replaced and the old one could not be reached any more.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new ProgressDialog(viewscheduleforblocked.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			}
			@Override
			protected String doInBackground(String...args) 
			{		
				// Both values default to "0" when absent and are appended to the query string
				// without URL encoding.
				SharedPreferences locationpref00=getApplicationContext().getSharedPreferences("callplannerdate", Activity.MODE_PRIVATE);
				final String plannerdate=locationpref00.getString("date", "0");
				SharedPreferences locationpref01=getApplicationContext().getSharedPreferences("logcheck", Activity.MODE_PRIVATE);
				final String repid=locationpref01.getString("id", "0");
				urlJsonArry1=mystring+"changingseroncallplannervisit.php?date="+plannerdate+"&repid="+repid;
   
			try
			{
				JsonArrayRequest jsonArrayReq111 = new JsonArrayRequest(urlJsonArry1,new Response.Listener<JSONArray>() 
				{
						@Override
						public void onResponse(JSONArray response){
							    try 
							    {
							    // The arrays are reallocated to the new response length on each
							    // response, so rows from an earlier load never leak in; index j in
							    // every array comes from JSON element j.
							    jsonResponse = "";
							    totallength1=  response.length();
							    reportid = new String[totallength1];
							    doctorid = new String[totallength1];
							    pid = new String[totallength1];
								pname = new String[totallength1];
								hospitalname = new String[totallength1];
								repnameby= new String[totallength1];
								mobilear = new String[totallength1];
								locaddress = new String[totallength1];
								specalist= new String[totallength1];
							    for (int j=0; j<response.length(); j++) 
							    {	
								  JSONObject person = (JSONObject) response.get(j);
								  // wp_id becomes the row's value sent back as wp_id by the visit,
								  // unavailable and delete requests; wp_dc_id becomes the doctor
								  // id used for slides and reports.
								  String pid1=person.getString("wp_id");
								  String docid=person.getString("wp_dc_id");
								  // The "Dr" check runs on the joined name-and-pincode text. A
								  // match, "Dr" and a non-letter after it, drops the first three
								  // characters of the name. For example, "Dr.Rao" with pincode
								  // 560001 becomes "Rao(560001)", while "Drishti" stays
								  // "Drishti(560001)".
								  String pinid=person.getString("doctor_name")+"("+person.getString("doc_pincode")+")";
								  String docnam;
								  if(pinid.startsWith("Dr") && person.getString("doctor_name").length() >= 3 && !Character.isLetter(person.getString("doctor_name").charAt(2)))
								   {
									   docnam=person.getString("doctor_name").substring( 3, person.getString("doctor_name").length() ) + "("+person.getString("doc_pincode")+")";   
								   }
								  else
								   {
									   docnam=person.getString("doctor_name")+"("+person.getString("doc_pincode")+")";
								   }
								   
								  String hhospnamee=person.getString("doc_hospital_clinic_name");
								  String hospnamee;
								  // Names shorter than two characters are replaced, so "" or "-"
								  // shows as "NO NAME" while "AB" is kept.
								  if(hhospnamee.length()<2)
								  {
									  hospnamee="NO NAME";
								  }
								  else
								  {
									  hospnamee=person.getString("doc_hospital_clinic_name");
								  }
								  // Latitude and longitude are joined with a comma, e.g.
								  // "12.9716,77.5946", and the driving-route handler splits on
								  // that comma.
								  String latilongi=""+person.getString("dr_latitude")+","+person.getString("dr_longitude");
								  // reportstatus is stored in reportid and attendancestatus in
								  // repnameby; ShowAllContent passes them to the product in that
								  // order.
								  String repname=person.getString("reportstatus");
								  String repnam=person.getString("attendancestatus");
								  String locad=person.getString("doctor_addrs");
								  // Specialist id and qualification are joined on two lines of one
								  // text.
								  String	specialistp ="Speciallist:"+person.getString("doc_specilist_id")+"\n"+"Qualification:"+person.getString("doc_qualification");
								  doctorid[j]= docid;
								  pname[j]= docnam;
								  pid[j]= pid1;
								  hospitalname[j]=hospnamee;
								  repnameby[j]=repnam;
								  reportid[j]=repname;
								  locaddress[j]=locad;
								  mobilear[j]=latilongi;
								  specalist[j]=specialistp;
									} 
							    // With zero rows a toast is shown, but ShowAllContent still runs
							    // so earlier rows are cleared from the list.
							    if(totallength1==0)
								  {
									  Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										View customToastroot =inflater.inflate(R.layout.fillallfield, null);
										TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
										textView.setText("No doctor has been found...");			
										textView.setTypeface(tf);
										textView.setTextSize(16);
										textView.setTextColor(Color.WHITE);
										Toast customtoast = new Toast(context);
										customtoast.setView(customToastroot);
										customtoast.setGravity(Gravity.BOTTOM, 0, 0);
										customtoast.setDuration(1000);
										customtoast.show(); 
										mProgressDialog.dismiss();
										ShowAllContent();
								  }		
							    	
								  else
								  {
									  ShowAllContent();
								  }
								} 
							    catch (JSONException e) 
								 {
									// A malformed element shows the toast and dismisses the dialog
									// without calling ShowAllContent, so the list keeps what it
									// showed before.
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot =inflater.inflate(R.layout.fillallfield, null);
									TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
									textView.setText("Problem with internet...");			
									textView.setTypeface(tf);
									textView.setTextSize(16);
									textView.setTextColor(Color.WHITE);
									Toast customtoast = new Toast(context);
									customtoast.setView(customToastroot);
									customtoast.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast.setDuration(1000);
									customtoast.show(); 
									mProgressDialog.dismiss();
							    }
							    
							    
							 }
				},
						new Response.ErrorListener() 
						{
						@Override
						public void onErrorResponse(VolleyError error) 
						{
						// A network or HTTP failure leaves the list unchanged and only closes the
						// progress dialog.
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot =inflater.inflate(R.layout.fillallfield, null);
						TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
						textView.setText("Problem with internet...");			
						textView.setTypeface(tf);
						textView.setTextColor(Color.WHITE);
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show(); 
						mProgressDialog.dismiss();
						}
						});
				// Enqueues the request on the application's shared request queue; doInBackground
				// returns right after, before any response has arrived.
				AppController.getInstance().addToRequestQueue(jsonArrayReq111);	
			} 
			catch (Exception e)
			{
			// Only errors raised while building or enqueuing the request land here; response
			// errors go to the listeners above.
			System.out.println("Exception : " + e.getMessage());
			}
			return null;
			}
			/**
			 * Rebuilds products from the parallel arrays for indices 0 to totallength1-1 and sets
			 * a new adapter, which drops scroll position and every checkbox state.
			 */
			private void ShowAllContent() 
			{
				mProgressDialog.dismiss(); 
				products.clear();
				for(int i=0;i<totallength1;i++)
				{
					
				products.add(new doctorapprovalProduct(pname[i], pid[i], hospitalname[i], mobilear[i], reportid[i], repnameby[i], locaddress[i], specalist[i], doctorid[i],R.drawable.ic_launcher, false));
				}
				boxAdapter = new doctorapprovalListAdapter(viewscheduleforblocked.this, products);
				boxAdapter.notifyDataSetChanged();
				lvMain.setAdapter(boxAdapter);
			}		
			}
	/**
	 * Spinner adapter for managers; each row reads stringss, subss and arr_images at its position
	 * instead of the array passed to the constructor, so those three field arrays must be at least
	 * as long.
	 */
	public class MyAdapter extends ArrayAdapter<String>{

		public MyAdapter(Context context, int textViewResourceId,   String[] objects) {
		super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
		return getCustomView(pos, cnvtView, prnt);
		}

		/**
		 * A fresh row is inflated for every call and convertView is not reused.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=getLayoutInflater();
		View mySpinner=inflater.inflate(R.layout.spinnearadapterrow, parent, false);
		TextView main_text=(TextView) mySpinner .findViewById(R.id.company);
		main_text.setText(stringss[position]);
		TextView sub=(TextView) mySpinner .findViewById(R.id.sub);
		sub.setText(subss[position]);
		sub.setTypeface(tf);
		main_text.setTypeface(tf);
		ImageView left_icon=(ImageView)mySpinner.findViewById(R.id.image); 
		left_icon.setImageResource(arr_images[position]);
		return mySpinner;
		}
	}
	 /**
	  * Fetches the rep's doctor list and feeds it to the title autocomplete field; unlike
	  * approveddoctor, a JSON or network failure here finishes the activity.
	  */
	 class sectionretrieve extends AsyncTask<String, String, String> 
		{
		protected void onPreExecute() 
		{
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(viewscheduleforblocked .this);
		mProgressDialog.setMessage("Please wait.....");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String...args) 
		{		
			final SharedPreferences locationpref01=getApplicationContext().getSharedPreferences("logcheck", Activity.MODE_PRIVATE);
			final String repid=locationpref01.getString("id", "0");
			String url=mystring+"appointmentlistofdoctors.php?pid="+repid;
			try
			{
				JsonArrayRequest jsonArrayReq111 = new JsonArrayRequest(url,new Response.Listener<JSONArray>() 
				{
						@Override
						public void onResponse(JSONArray response)
						 {
							    try
							    {
							    jsonResponse = "";
							    totallength= response.length();
							    strings=new String[totallength];
							    subs=new String[totallength];
							    aList = new ArrayList<HashMap<String, String>>();
							    for (int j=0; j<response.length(); j++) 
							    {
								 JSONObject person = (JSONObject) response.get(j);
								
								 String pid1=person.getString("id");
								 String pincode=person.getString("pincode");
								 String pname=person.getString("doctor_name");
								 // Each suggestion shows pincode then name, e.g. pincode 560001
								 // and name "Rao" give "560001-Rao", while the id is kept under
								 // "cur" for the click handler.
								 String pnid= pincode+"-"+pname;
								 strings[j]=pnid;							 
								 subs[j]=pid1;
								 HashMap<String, String> hm = new HashMap<String, String>();
									hm.put("txt", strings[j]);
									hm.put("cur", (subs[j]) );
									aList.add(hm);	
								 } 
							    // With no doctors only a toast is shown and no adapter is attached
							    // to the autocomplete field.
							    if(totallength==0)
								  {
									  	 Context context = getApplicationContext();
											LayoutInflater inflater = getLayoutInflater();
											View customToastroot =inflater.inflate(R.layout.fillallfield, null);
											TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
											textView.setText("No doctor has been found...");			
											textView.setTypeface(tf);
											textView.setTextSize(16);
											textView.setTextColor(Color.WHITE);
											Toast customtoast = new Toast(context);
											customtoast.setView(customToastroot);
											customtoast.setGravity(Gravity.BOTTOM, 0, 0);
											customtoast.setDuration(1000);
											customtoast.show(); 
								    mProgressDialog.dismiss();
								  }
								else
								{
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
									TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
									textView.setText("Problem with internet...");			
									textView.setTypeface(tf);
									textView.setTextSize(16);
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
						
				},
						new Response.ErrorListener() 
						{
						@Override
						public void onErrorResponse(VolleyError error) 
						{
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot =inflater.inflate(R.layout.fillallfield, null);
							TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
							textView.setText("Problem with internet...");			
							textView.setTypeface(tf);
							textView.setTextSize(16);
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
				AppController.getInstance().addToRequestQueue(jsonArrayReq111);	
			} 
			catch (Exception e)
			{
			System.out.println("Exception : " + e.getMessage());
			}
			return null;
			}
			private void ShowAllContent() 
			{
				
				mProgressDialog.dismiss();
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot =inflater.inflate(R.layout.fillallfield, null);
				TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
				textView.setText("Just type to search doctor...");			
				textView.setTypeface(tf);
				textView.setTextSize(16);
				textView.setTextColor(Color.WHITE);
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.BOTTOM, 0, 0);
				customtoast.setDuration(1000);
				customtoast.show();    
				// The SimpleAdapter shows only the "txt" entry; "cur" stays in the map so the
				// click handler can read the id of the picked item.
				String[] from = new String[]{"txt"};
			    int[] to = new int[]{R.id.txt};
			    SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.chemisttype, from, to);
				OnItemClickListener listener = new OnItemClickListener()
				{
	 		          @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	            {
	              // Reads the clicked map from the adapter and keeps its id in districtid.
	              HashMap<String, String> mp = (HashMap<String, String>) parent.getAdapter().getItem(position);	           
	              districtid=""+mp.get("cur");
	            }
	        };
	        title.setOnItemClickListener(listener);	
	        title.setAdapter(adapter);
			}		
			}
	/**
	 * Posts the visit or unavailable record for the row chosen in a dialog; every value comes from
	 * SharedPreferences written by that dialog, not from task arguments.
	 */
	class blocop extends AsyncTask<String, String, String>{
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(viewscheduleforblocked.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			update();
			return null;
		}
		private void update() 
		{
			StringRequest strRequestaa = new StringRequest(Request.Method.POST,mystring+"xylocallplannerappointmentvisit.php",
					new Response.Listener<String> () {
							@Override
							public void onResponse(String response) {
								// Any successful HTTP response counts as success; the body is not
								// inspected.
								ShowAllContent();
							}
						},

					new Response.ErrorListener()
					{
							@Override
							public void onErrorResponse(VolleyError error) 
							{
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot =inflater.inflate(R.layout.fillallfield, null);
								TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
								textView.setText("Problem with internet...");			
								textView.setTypeface(tf);
								textView.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show(); 
								
								mProgressDialog.dismiss();
							}
						})
							{
								// Volley calls getParams when it builds the body, after the task
								// was started, so the values sent are whatever the preferences
								// hold at that moment.
								@Override
								protected Map<String, String> getParams() 
								{
								Map<String, String> params11 = new HashMap<String, String>();
								SharedPreferences locationpref=getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE);
								// finalid is the row's wp_id written by the dialog's click
								// handler; if it was never set, "0" is sent.
								params11.put("wp_id", locationpref.getString("finalid", "0"));
								params11.put("latitude",0+"");
								params11.put("longitude", 0+"");
								// "0" for a visit and "1" for doctor unavailable, as written by
								// the two row handlers.
								params11.put("drunavailable", locationpref.getString("drunav", "0"));
								
								SharedPreferences locationpref001=getApplicationContext().getSharedPreferences("reportstore", Activity.MODE_PRIVATE);
								String str=locationpref001.getString("report", "0");
								final String selectmanid=locationpref001.getString("selectmanagerid", "0");
								SharedPreferences locationpref0001=getApplicationContext().getSharedPreferences("latdatre", Activity.MODE_PRIVATE);
								final String reason=locationpref0001.getString("reason", "0");
								// Feedback and the late-reporting reason are joined into one text;
								// with feedback "Met" and no stored reason it becomes "Met(Late
								// reporting reason:0)".
								params11.put("drunavailablereason", str+"(Late reporting reason:"+reason+")");
								// "0" for individual work, otherwise the manager id looked up from
								// the spinner selection.
								params11.put("jointworkby", selectmanid);
								return params11;
								}
							};
					AppController.getInstance().addToRequestQueue(strRequestaa);
		}			
	/**
	 * After a successful post the list is not reloaded; both dialog buttons finish the activity,
	 * and yes first opens continuechemistschedule.
	 */
	private void ShowAllContent() {
	mProgressDialog.dismiss();
	Context context = getApplicationContext();
	LayoutInflater inflater = getLayoutInflater();
	View customToastroot =inflater.inflate(R.layout.fillallfield, null);
	TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
	textView.setText("Doctor visited successfully");			
	textView.setTypeface(tf);
	textView.setTextColor(Color.WHITE);
	Toast customtoast = new Toast(context);
	customtoast.setView(customToastroot);
	customtoast.setGravity(Gravity.BOTTOM, 0, 0);
	customtoast.setDuration(1000);
	customtoast.show();
	final Dialog viewdialog=new Dialog(viewscheduleforblocked.this);
	viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	viewdialog.setContentView(R.layout.continewirthchemist);
	// Not cancelable, so the user must choose yes or no, and either choice closes this screen.
	viewdialog.setCancelable(false);
	viewdialog.setCanceledOnTouchOutside(false);
    TextView heading=(TextView)viewdialog.findViewById(R.id.heading);
    heading.setTypeface(tf);
    TextView title=(TextView)viewdialog.findViewById(R.id.title);
    heading.setTypeface(tf);
    heading.setText("CONFIRMATION");
    title.setTypeface(tf);
    Button ok=(Button)viewdialog.findViewById(R.id.ok);
    ok.setTypeface(tf);
    Button close=(Button)viewdialog.findViewById(R.id.close);
    close.setTypeface(tf);
    close.setText("no");
    ok.setText("yes");
    close.setOnClickListener(new OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    viewdialog.dismiss();
    finish();
    }		
    });	
    
    ok.setOnClickListener(new OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    viewdialog.dismiss();
    Intent intentsec = new Intent(viewscheduleforblocked.this, continuechemistschedule.class);
    startActivity(intentsec);
    finish();
    }		
    });
    viewdialog.show();
    }		
	}
			
/**
 * Sends the same request and parameters as blocop to the same script, but on success reloads the
 * list through approveddoctor instead of offering the chemist step.
 */
class deletedoc extends AsyncTask<String, String, String>{
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(viewscheduleforblocked.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			updateww();
			return null;
		}
		private void updateww() 
		{
			StringRequest strRequestaa = new StringRequest(Request.Method.POST,mystring+"xylocallplannerappointmentvisit.php",
					new Response.Listener<String> () {
							@Override
							public void onResponse(String response) {
								ShowAllContent();
							}
						},

					new Response.ErrorListener()
					{
							@Override
							public void onErrorResponse(VolleyError error) 
							{
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot =inflater.inflate(R.layout.fillallfield, null);
								TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
								textView.setText("Problem with internet...");			
								textView.setTypeface(tf);
								textView.setTextSize(16);
								textView.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show(); 
								mProgressDialog.dismiss();
							}
						})
							{
								@Override
								protected Map<String, String> getParams() 
								{
								// Parameters are built exactly as in blocop, from confmap,
								// reportstore and latdatre.
								Map<String, String> params11 = new HashMap<String, String>();
								SharedPreferences locationpref=getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE);
								params11.put("wp_id", locationpref.getString("finalid", "0"));
								params11.put("latitude",0+"");
								params11.put("longitude", 0+"");
								params11.put("drunavailable", locationpref.getString("drunav", "0"));
								SharedPreferences locationpref001=getApplicationContext().getSharedPreferences("reportstore", Activity.MODE_PRIVATE);
								String str=locationpref001.getString("report", "0");
								final String selectmanid=locationpref001.getString("selectmanagerid", "0");
								
								SharedPreferences locationpref0001=getApplicationContext().getSharedPreferences("latdatre", Activity.MODE_PRIVATE);
								final String reason=locationpref0001.getString("reason", "0");
								params11.put("drunavailablereason", str+"(Late reporting reason:"+reason+")");
								params11.put("jointworkby", selectmanid);
								return params11;
								}
							};
					AppController.getInstance().addToRequestQueue(strRequestaa);						
		}			
	private void ShowAllContent() 
	{
		mProgressDialog.dismiss();
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot =inflater.inflate(R.layout.fillallfield, null);
		TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
		textView.setText("Doctor visited successfully...");			
		textView.setTypeface(tf);
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.BOTTOM, 0, 0);
		customtoast.setDuration(1000);
		customtoast.show();
		 // The list is reloaded so the row shows its new visited state.
		 new approveddoctor().execute("");
		}			
	}
	/**
	 * Deletes the planned entry whose wp_id is stored in confmap and reloads the list on success.
	 */
	class deletewpid extends AsyncTask<String, String, String>{
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(viewscheduleforblocked.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			updateww();
			return null;
		}
		private void updateww()
		{
			String url=mystring+"appointmentdeletedoctor.php";
			StringRequest strRequestaa = new StringRequest(Request.Method.POST,url,
					new Response.Listener<String> ()
					{
							@Override
							public void onResponse(String response) {
								ShowAllContent();
							}
						},

					new Response.ErrorListener()
					{
							@Override
							public void onErrorResponse(VolleyError error)
							{
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot =inflater.inflate(R.layout.fillallfield, null);
								TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
								textView.setText("Problem with internet...");			
								textView.setTypeface(tf);
								textView.setTextSize(16);
								textView.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show(); 
								mProgressDialog.dismiss();
							}
						})
							{
								@Override
								protected Map<String, String> getParams() 
								{
								Map<String, String> params11 = new HashMap<String, String>();
								SharedPreferences locationpref=getApplicationContext().getSharedPreferences("confmap", Activity.MODE_PRIVATE);
								// finalid was committed by the delete click handler before its
								// confirmation dialog opened, so this is the row the user
								// confirmed.
								params11.put("wp_id", locationpref.getString("finalid", "0"));
								return params11;
								}
							};
					AppController.getInstance().addToRequestQueue(strRequestaa);						
		}			
	private void ShowAllContent() 
	{
		mProgressDialog.dismiss();
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot =inflater.inflate(R.layout.fillallfield, null);
		TextView textView=(TextView)customToastroot.findViewById(R.id.textView1);
		textView.setText("Doctor deleted successfully...");			
		textView.setTypeface(tf);
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.BOTTOM, 0, 0);
		customtoast.setDuration(1000);
		customtoast.show();
		 // Reloading fetches the plan again, so the deleted row disappears only if the server no
		 // longer returns it.
		 new approveddoctor().execute("");
		}			
	}
}
