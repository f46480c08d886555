/*
 * Shows the logged-in rep's doctor calls for the planner date and lets the user start a visit,
 * report a doctor unavailable, delete a schedule entry, open slides or reports, or get driving
 * directions for each row. onCreate clears two local databases and loads the manager list used for
 * joint work; onResume wires the counter buttons and starts approveddoctor. approveddoctor's
 * Volley response fills parallel arrays, caches unattended doctors offline, and rebuilds products
 * and the row adapter. Row handlers pass values to later screens through SharedPreferences such as
 * confmap, reportstore, storingforslide, pescvalue and viewinsertschedule, then start those
 * screens or the POST tasks that read the same preferences. Managers ticked in MyAdapter are kept
 * in the sendloctabgdddg table and folded into selectmanagerid, which Done trims before saving.
 */
package norretia.medlab.com;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen instance owns all the shared state below. The dialogs, adapters and async tasks are
 * inner classes that read and overwrite these fields directly, so a value such as selectmanagerid
 * or presval set in one handler is what the next handler sees.
 */
public class viewschedulle extends FragmentActivity {

	/**
	 * Replaced with a new adapter each time approveddoctor finishes. It wraps the products list
	 * itself rather than a copy, so clearing products also empties what the list shows.
	 */
	doctorapprovalListAdapter boxAdapter;
	/**
	 * Rebuilt in approveddoctor.ShowAllContent: it is cleared first, then given one entry per
	 * index from 0 to totallength1 minus one.
	 */
	ArrayList<doctorapprovalproduct2> products = new ArrayList<doctorapprovalproduct2>();
	ListView lvMain,lvmaindd;
	/**
	 * Parallel arrays sized to the length of the latest schedule response. Index i in each one
	 * describes the same row, and the row adapter reads hidfav by list position, so the arrays and
	 * products must keep the same order. strings and subs belong to the doctor search list
	 * instead.
	 */
	String[] strings, subs, pid, pname,hospitalname,mobilear,reportid,repnameby,locaddress,specalist,doctorid,hidfav,favritee;
	/**
	 * mystring is the server base address read from resources in onCreate, and every request
	 * appends a script name to it. urlJsonArry1 keeps the last schedule URL built.
	 */
	String jsonResponse,urlJsonArry1, mystring, finaldoctorid;
	/**
	 * One progress spinner is shared by every task. Each onPreExecute creates a new one over the
	 * field, and only approveddoctor dismisses a still-showing one first. The response and error
	 * callbacks dismiss whichever spinner the field holds at that moment.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * The string fields ending in "string" hold counter labels copied from the schedule response;
	 * ShowAllContent shows them on the counter buttons with a V1- or V2- prefix.
	 */
	String finalpincode, finalvisitedid, finalname,vnotvisitedstring,vmissedstring,vvisitedstring,extrastring,dayyy,anothervisitnotviistedstring;
	TextView visitheading;
	Button vnotvisited,vmissed,vvisited,v1missed,extra;
	boolean mIsScrollingUp;
	Dialog mapdialog;
	/**
	 * joinwork is 0 for an individual call and 1 for a joint call, and each visit dialog resets it
	 * to 0 when it opens. totallength1 is how many schedule rows ShowAllContent turns into list
	 * items.
	 */
	int joinwork=0,totallength1;
	/**
	 * presval holds the label of the last option tapped in a visit dialog; "1" means nothing has
	 * been tapped since the dialog opened. The unavailable dialogs refuse Done while it is still
	 * "1", and the visit dialogs pass it on unchanged. v1vismis is the count appended to the V1
	 * button label.
	 */
	String fontPath = "fonts/Smoolthan Bold.otf",presval="1",v1vismis="0";
	Typeface tf;
	Spinner spinner;
	Double latitude, longitude;
	/**
	 * Placeholder manager data. onCreate replaces these arrays with ones sized to the local
	 * manager count whenever that count is above zero.
	 */
	String[] stringss= {
			"SAMPLE(ASM)",
	};
	String[]  subss = {
			"38",
		
	};
	
	String forcountextra="";
	int[] arr_images = { 
			R.drawable.managerpgoto,
			R.drawable.managerpgoto,
			R.drawable.managerpgoto,
			R.drawable.managerpgoto,
			R.drawable.managerpgoto
			};
	
	/**
	 * districtid takes the id of the doctor picked from the search list. selectmanagerid is the
	 * comma list of joint-work manager ids, with "0" meaning none; the Done handlers trim its
	 * trailing comma before saving it.
	 */
	String districtid = "0",shonames="",selectmanagerid="0";
	LinearLayout linearone;
	/**
	 * First visible list position at the last scroll-state change. It lives on the activity, so it
	 * survives the adapter being replaced.
	 */
	int mLastFirstVisibleItem = 0;
	
	Animation slideUp,slide_down, slide_up;
	
	CustomAutoCompleteTextView title;
	/**
	 * chemistena becomes 1 once the doctor search list has loaded at least one row.
	 */
	int chemistena = 0,totallength = 0,io=0,deletepoi=0;
	String drlistcon = "0";
	
	String missedcount = "0";
	/**
	 * Local store of managers; onCreate reads its managersynclitetable rows one id at a time.
	 */
	private managersynclocalsqlite mHelper ;
	private doctorlistforofflinework mHelpernew;
	/**
	 * Holds the sendloctabgdddg table of managers ticked for joint work. Its database file is
	 * deleted in onCreate and again on every onResume, so the table starts empty each time the
	 * screen comes back.
	 */
	multipsqlite mHelperss;
	private SQLiteDatabase dataBase,dataBasenew,dataBasess;
	int sqlitecount = 0;
	/**
	 * Manager rows for the joint-work list. Every MyAdapter the dialogs create is built over this
	 * one list, so a bean's selected flag carries from one dialog to the next.
	 */
	private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title request must come before setContentView below, because window features
		// cannot be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
						R.anim.move_left_out_activity);
        
		// Both local databases are dropped before their helpers are built, so this screen starts
		// with no cached offline doctors and no joint-work picks. approveddoctor refills the
		// offline doctor table from the server.
		deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
		deleteDatabase(multipsqlite.DATABASE_NAME);
		
		mHelperss = new multipsqlite(this);			
		mHelpernew = new doctorlistforofflinework(this);
		
		
		setContentView(R.layout.viewsclayo);
		
        mystring = getResources().getString(R.string.linkkk);
        linearone = (LinearLayout) findViewById(R.id.linearone);
        
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        
        mHelper = new 	managersynclocalsqlite(this);
		// The value from getIds sizes the manager arrays and bounds the id loop below; zero closes
		// the screen.
		sqlitecount =	mHelper.getIds();
			
			// With no managers the screen closes at once. tf is still null here because onResume
			// loads the font, so this toast uses the default typeface.
			if(sqlitecount == 0){
				
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.fillallfield, null);
				TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				text.setText("Please add managers before visiting");
				text.setTypeface(tf);
				text.setTextSize(16);
				text.setTextColor(Color.WHITE);
				Toast toast = new Toast(context);
				toast.setView(customToastroot);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(1000);
				toast.show();
				// Calling finish inside onCreate sends the activity straight to onDestroy, so
				// onResume and its server load never run.
				finish();	
			}
			else{
				// Slots are indexed by id minus one. A manager filtered out by the joint-work
				// preference leaves its slot null, and arrlistItems gets only the managers that
				// pass.
				stringss = new String[sqlitecount];
				subss = new String[sqlitecount];
				arr_images = new int[sqlitecount];
				int ty=0;
				// Runs one query per id from 1 to sqlitecount, so the manager ids are expected to
				// fill that range. Each cursor is closed before the next id is read.
				while(ty<sqlitecount){
					this.dataBase = mHelper.getWritableDatabase(); 
				Cursor pinc = dataBase.rawQuery("SELECT * FROM managersynclitetable WHERE id=" + "'" + (ty+1) +  "'" , null);
					if (pinc.moveToFirst()) {
						do{
						String	naaim = pinc.getString(pinc.getColumnIndex("managername"));
						String	pinnoiddd = pinc.getString(pinc.getColumnIndex("managerid"));

						// Wrapping the id in commas makes the check match a whole entry. For the
						// stored list ",3,12," the id 12 becomes ",12," and matches, while a
						// stored ",112," does not contain ",12,", so 12 is not found there.
						String da = "," + pinnoiddd + ",";
						SharedPreferences  sharedperftt = getApplicationContext().getSharedPreferences("jwid", MODE_PRIVATE); 	
						// A stored value of ",0," lists every manager. The default "0", used when
						// nothing is stored, goes to the contains branch and can never hold a
						// comma-wrapped id, so then no manager is listed.
						String alldoctorid =sharedperftt.getString("jwiddd", "0");

						if(alldoctorid.equals(",0,")){
							stringss[ty] = naaim;
					 		subss[ty] = pinnoiddd;
					 		arr_images[ty]= R.drawable.managerpgoto;
					 		
					 		// All three bean names are filled: the manager name first, then the
					 		// manager id twice. MyAdapter uses the third one, item name 2, as the
					 		// key it writes to the joint-work table.
					 		scheduleItemBean sb = new scheduleItemBean();
							sb.setItemName(stringss[ty]);
							sb.setItemName1(subss[ty]);
							sb.setItemName2(subss[ty]);
							arrlistItems.add(sb);
						}
						else{
						boolean conbol = contains(alldoctorid, da); 
							if(conbol == true){

							stringss[ty] = naaim;
					 		subss[ty] = pinnoiddd;
					 		arr_images[ty]= R.drawable.managerpgoto;
					 		
					 		scheduleItemBean sb = new scheduleItemBean();
							sb.setItemName(stringss[ty]);
							sb.setItemName1(subss[ty]);
							sb.setItemName2(subss[ty]);
							arrlistItems.add(sb);
							}
						}
						
						}while(pinc.moveToNext());
				
					}
					pinc.close();
					ty++;  
				}
				
			}
		
	}
  
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id gives the same date picker, preset to the day, month and year that
		// onResume captured.
		return new DatePickerDialog(viewschedulle.this, datePickerListener,
				year, month, day);
	}

	/**
	 * Filled from the device calendar on every onResume; month is zero-based, as Calendar returns
	 * it.
	 */
	private int day,month,year;
	private Calendar cal;


	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {   
		@Override
		public void onDateSet(DatePicker view, int selectedYear,  int selectedMonth, int selectedDay) {
		
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			text.setText("APPOINTMENT HAS BEEN POSPONDED...");
			text.setTypeface(tf);
			text.setTextSize(16);
			text.setTextColor(Color.WHITE);
			Toast toast = new Toast(context);
			toast.setView(customToastroot);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setDuration(1000);
			toast.show();
		}
	};

	/**
	 * Loads the rep's doctor list into the search box. doInBackground only queues a Volley request
	 * and returns. The listener runs later on the main thread, where it fills aList and either
	 * reports an empty result or calls ShowAllContent.
	 */
	class sectionretrieve extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Create a progressdialog
			mProgressDialog = new ProgressDialog(
					viewschedulle.this);
			// Set progressdialog message
		
			mProgressDialog.setMessage("Please wait....."
					);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			// Show progressdialog
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			

			SharedPreferences  shedjllcon;
			shedjllcon = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE); 	
			
		
			// The rep id comes from the logcheck preferences and falls back to "0" when absent.
			String  jsonUrlorder = mystring + "appointmentlistofdoctors.php?pid=" + shedjllcon.getString("id", "0");	
		

			try {
				// If JSONARRAY Object given as response
				JsonArrayRequest movieReq = new JsonArrayRequest(jsonUrlorder, new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							// Parsing json
							jsonResponse = "";
							int basic = response.length();
							// totallength drives the empty check below and is taken before any
							// parsing can fail.
							totallength = response.length();
							strings = new String[basic];
							subs = new String[basic];
							
							aList = new ArrayList<HashMap<String, String>>();	
		
							
							for (int i = 0; i < response.length(); i++) {
								JSONObject obj = (JSONObject) response.get(i);
								String baa = obj.getString("id");
								
								// Each search entry reads as the pincode, a dash, then the doctor
								// name, so pincode P and name A give "P-A". The row id travels
								// with it under "cur".
								String qntr = obj.getString("pincode") + "-" + obj.getString("doctor_name");


								strings[i] = qntr;
								subs[i] = baa;
								
					
								HashMap<String, String> scheduleId = new HashMap<String, String>();
								scheduleId.put("txt", strings[i]);
								scheduleId.put("cur", subs[i]);
								aList.add(scheduleId);

							}
							
							// An empty list dismisses the spinner here; a non-empty list leaves
							// that to ShowAllContent.
							if(totallength == 0){
								
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("No doctor has been found...");
								text.setTypeface(tf);
								text.setTextSize(16);
								text.setTextColor(Color.WHITE);
								Toast toast = new Toast(context);
								toast.setView(customToastroot);
								toast.setGravity(Gravity.BOTTOM, 0, 0);
								toast.setDuration(1000);
								toast.show();
								
								mProgressDialog.dismiss();
							}
							else{
								chemistena = 1;
							 ShowAllContent();
							}

						} catch (JSONException e) {
							
							// A row missing any expected key closes the screen after the message,
							// since the search list cannot be built.
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextSize(16);
							text.setTextColor(Color.WHITE);
							Toast toast = new Toast(context);
							toast.setView(customToastroot);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.setDuration(1000);
							toast.show();
							mProgressDialog.dismiss();
							
							finish();
							
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
						// A network or server error also closes the screen.
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("Problem with internet...");
						text.setTypeface(tf);
						text.setTextSize(16);
						text.setTextColor(Color.WHITE);
						Toast toast = new Toast(context);
						toast.setView(customToastroot);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.setDuration(1000);
						toast.show();
						mProgressDialog.dismiss();
						
						finish();
					}
				});

				// Adding request to request queue
				AppController.getInstance().addToRequestQueue(movieReq);
			} catch (Exception e) {
				// Only failures while building or queuing the request land here; response errors
				// come through the error listener above.
				System.out.println("Exception : " + e.getMessage());
			}
	

			return null;
		}

		/**
		 * Binds aList to the search box: the "txt" entry of each map goes into the R.id.txt view
		 * of each suggestion row.
		 */
		private void ShowAllContent() {
			// Close the progressdialog
			mProgressDialog.dismiss();
			
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			text.setText("Just type to search doctor...");
			text.setTypeface(tf);
			text.setTextSize(16);
			text.setTextColor(Color.WHITE);
			Toast toast = new Toast(context);
			toast.setView(customToastroot);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setDuration(1000);
			toast.show();
			
			String from[] = { "txt" };
			int to[] = { R.id.txt };

			SimpleAdapter dataAdapter = new SimpleAdapter(
					getBaseContext(), aList,R.layout.chemisttype, from, to);
			
			
			OnItemClickListener listener = new OnItemClickListener() {
				
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					// The adapter's item is the HashMap from aList, so its "cur" entry is that
					// doctor's id. The position is a position in the adapter's current
					// suggestions, and getItem resolves it through the adapter.
					HashMap<String, String> currencyMap = (HashMap<String, String>) parent.getAdapter().getItem(position);
					 districtid ="" +currencyMap.get("cur");
				
					
				}
			} ;
			title.setOnItemClickListener(listener);
			title.setAdapter(dataAdapter);

		}

	}

	List<HashMap<String, String>> aList;
	
	 /**
	  * Case-insensitive substring test used by the manager filter. A null on either side counts as
	  * empty, and an empty dest is found in any src, so contains(null, null) returns true.
	  */
	 public boolean contains(String src, String dest) {

	        String str1 = src;
		 String str2 = dest;

		 if (str1 == null) {
			str1 = "";
		}

		 if (str2 == null) {
			str2 = "";
		}

		 return str1.toLowerCase().contains(str2.toLowerCase());
	 }

	/**
	 * Builds the comma-terminated manager id list from the joint-work table, or "0," when it is
	 * empty.
	 */
	private String jointworkids() {
		String ids = "";
		// Every row is read with no ORDER BY, so the ids come out in the order SQLite returns
		// them.
		Cursor c = mHelperss.getWritableDatabase().rawQuery("SELECT * FROM sendloctabgdddg", null);
		while (c.moveToNext()) {
			ids = ids + c.getString(c.getColumnIndex("fname")) + ",";
		}
		c.close();
		// Two stored ids 7 and 9 give "7,9,", and an empty table gives "0,". Either way the result
		// ends in a comma, which the Done handlers trim.
		return ids.length() == 0 ? "0," : ids;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The helper is closed before its file is deleted so no open handle keeps the old table.
		// Its next getWritableDatabase call creates a fresh, empty database.
		mHelperss.close();
		deleteDatabase(multipsqlite.DATABASE_NAME);
	
		// Today's date, used by the date picker in onCreateDialog.
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		// The font is loaded on each resume, before any view or toast below uses tf.
		tf = Typeface.createFromAsset(getAssets(), fontPath);
	
		visitheading = (TextView) findViewById(R.id.visitheading);
		visitheading.setTypeface(tf);
		visitheading.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		vmissed = (Button) findViewById(R.id.vmissed);
		vmissed.setTypeface(tf);
		
		vnotvisited = (Button) findViewById(R.id.vnotvisitedds);
		vnotvisited.setTypeface(tf);
	
		v1missed = (Button) findViewById(R.id.v1missed);
		v1missed.setTypeface(tf);
		vvisited = (Button) findViewById(R.id.vvisited);
		vvisited.setTypeface(tf);
		
		extra = (Button) findViewById(R.id.extra);
		extra.setTypeface(tf);
		
		v1missed.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
				Intent b = new Intent(viewschedulle.this,v1visitedm.class);
				startActivity(b);
				}

			});
		
		extra.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
				// The three counter buttons open the same screen and differ only in the code
				// written to "missedvisted" in the visited preferences: "2" here, "0" for missed
				// and "1" for not visited. commit writes synchronously, so the value is saved
				// before startActivity.
				SharedPreferences.Editor visitedddd = getApplicationContext().getSharedPreferences("visited", MODE_PRIVATE).edit();
				visitedddd.putString("missedvisted", "2");
				visitedddd.commit();
				Intent b = new Intent(viewschedulle.this,schedulingmisseddrsfortheday.class);
				startActivity(b);
				}

			});
		
		
		vvisited.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		   
				Intent b = new Intent(viewschedulle.this,showvissteddoctorfullybasedonvisit.class);
				startActivity(b);
				}

			});
		
		vmissed.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		 
				SharedPreferences.Editor visitedddd = getApplicationContext().getSharedPreferences("visited", MODE_PRIVATE).edit();
				visitedddd.putString("missedvisted", "0");
				visitedddd.commit();
				Intent b = new Intent(viewschedulle.this,schedulingmisseddrsfortheday.class);
				startActivity(b);
				}

			});
		
		vnotvisited.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		   
		    	SharedPreferences.Editor visitedddd = getApplicationContext().getSharedPreferences("visited", MODE_PRIVATE).edit();
				visitedddd.putString("missedvisted", "1");
				visitedddd.commit();
				Intent b = new Intent(viewschedulle.this,schedulingmisseddrsfortheday.class);
				startActivity(b);
				}

			});
		
	
		SharedPreferences  callplannerdate = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE); 	
		callplannerdate.getString("date", "0");
		
		SharedPreferences  callplannerdateddd = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE); 	
		callplannerdateddd.getString("currentdatefromserver", "0");
		
		lvMain = (ListView) findViewById(R.id.lvMain);
	
		slideUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
		
		// The schedule reloads on every resume, so coming back from a report or delete screen
		// shows what the server now holds.
		new approveddoctor().execute("");
		}

	/**
	 * Row adapter over the products list it is given. Each row's buttons read the product at their
	 * position and pass its values to other screens through preferences before starting them.
	 */
	public class doctorapprovalListAdapter extends BaseAdapter {
		Context ctx;

		LayoutInflater lInflater;
		ArrayList<doctorapprovalproduct2> objects;

		doctorapprovalListAdapter(Context context, ArrayList<doctorapprovalproduct2> products) {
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
			return position;
		}

		// пункт списка
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their old listeners and visibility, so every view below is set
			// again for the current position rather than only when a row is inflated.
			View view = convertView;
			if (view == null) {
				view = lInflater.inflate(R.layout.visitedactivityitem, parent, false);
			}
			
			doctorapprovalproduct2 p = getProduct(position);

			CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
			
			TextView txtvfavr = (TextView) view.findViewById(R.id.favriteicon);
			
			// A favritee value of exactly "1" shows the icon. Any other value hides it but keeps
			// its space, as INVISIBLE does.
			if(p.favritee.equals("1")){
				txtvfavr.setVisibility(View.VISIBLE);
			}else{
				txtvfavr.setVisibility(View.INVISIBLE);
			}
		
			

			((TextView) view.findViewById(R.id.tvDescr)).setText("DR:"+p.name);
			((TextView) view.findViewById(R.id.tvPrice)).setText("" + p.price);
			((TextView) view.findViewById(R.id.hospitalname)).setText("Hos name-" + p.hname);
			((TextView) view.findViewById(R.id.mobilenoo)).setText("" + p.mobileno);
			
			((TextView) view.findViewById(R.id.reportpending)).setTypeface(tf);
			((TextView) view.findViewById(R.id.delete)).setTypeface(tf);
			
			
			
			((TextView) view.findViewById(R.id.specilist)).setText("" + p.specialist);
			((TextView) view.findViewById(R.id.docaddress)).setText("" + p.docaddress);
			
			
		
			
			// hidfav[position] holds the favourite flag and the clinic photo name joined by a
			// comma, built in approveddoctor. It matches products only while both come from the
			// same response in the same order.
			String	spzzz = hidfav[position];	
			
			// For "1,clinic.jpg", one[0] is "1", so the favourite mark shows, and one[1] ends in
			// .jpg, so the rxseen view is hidden. For "0,NOIMAGE" the mark is hidden and rxseen
			// shows.
			String[] one = spzzz.split(",");
			
			
			if(one[0].equals("0")){
				((TextView) view.findViewById(R.id.favic)).setVisibility(view.INVISIBLE);
			}
			else{
				((TextView) view.findViewById(R.id.favic)).setVisibility(view.VISIBLE);

			}
			
			if(one[1].endsWith(".jpg")){
				TextView rxsene = (TextView) view.findViewById(R.id.rxseen);
				rxsene.setVisibility(view.INVISIBLE);
			}
			else{
				TextView rxsene = (TextView) view.findViewById(R.id.rxseen);
				rxsene.setVisibility(view.VISIBLE);
			}
			
			// repname "1" marks a call already made. The same value blocks playing, deleting and
			// re-reporting in the handlers below. Only unvisited rows hide the report button, so a
			// recycled row shows it again first.
			((TextView) view.findViewById(R.id.reportpending)).setVisibility(view.VISIBLE);
			// Once a call is made, the second flag picks its label: "0" gives VISITED and "1"
			// gives MISSED. Any other repname value shows the red Report label.
			if(p.repname.equals("1") && p.reportid.equals("0")){
				((TextView) view.findViewById(R.id.repname)).setBackgroundResource(R.drawable.freeedite);
				((TextView) view.findViewById(R.id.repname)).setText("VISITED");
			}
			else if(p.repname.equals("1") && p.reportid.equals("1")){
				((TextView) view.findViewById(R.id.repname)).setBackgroundResource(R.drawable.bluecol);
				((TextView) view.findViewById(R.id.repname)).setText("MISSED");
			}
			else{
			((TextView) view.findViewById(R.id.repname)).setBackgroundResource(R.drawable.redreport);
			((TextView) view.findViewById(R.id.repname)).setText("Report");
			((TextView) view.findViewById(R.id.reportpending)).setVisibility(view.INVISIBLE);
			}
			
			((TextView) view.findViewById(R.id.lastrheport)).setTypeface(tf);
			((TextView) view.findViewById(R.id.lastrheport)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
                // The visual aid screen needs at least one file in the zinniaevisulid folder on
                // external storage. A missing folder or an empty one only shows the download
                // message.
                File file = new File(Environment.getExternalStorageDirectory(),"/zinniaevisulid/");
						
						System.out.println("imagename---"+ file);
						// isDirectory is false both when the folder is missing and when the path
						// is a plain file, so both cases show the download message.
						if (file.isDirectory()) 
						  {
				    if(file.listFiles().length==0) 
				    { 
				    	Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("Please download visualid");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						Toast toast = new Toast(context);
						toast.setView(customToastroot);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.setDuration(1000);
						toast.show();
				    	
				    }
				    else{
						
						// These preferences are written before the visited check below, so even a
						// blocked tap updates what confmap holds for this row.
						SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE).edit();
						conmonth.putString("finalid", ""+p.price);
						conmonth.putString("finaldoctorid", ""+p.doctorid);
						conmonth.putString("finaldoctorname", ""+p.name);
						conmonth.putString("drunav", "0");
						conmonth.commit();
						// viewslidetodoctor posts the slides for this doctor.
						SharedPreferences.Editor slidedoctor = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE).edit();
						slidedoctor.putString("slidedocid", ""+p.doctorid);
						slidedoctor.commit();
						
						// A made call cannot be played again; only unvisited rows reach the slide
						// screen.
						if(p.repname.equals("1")){
							
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
							text.setText("Sorry visited call cannot be played.....");
							text.setTypeface(tf);
							text.setTextSize(16);
							text.setTextColor(Color.WHITE);
							Toast toast = new Toast(context);
							toast.setView(customToastroot);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.setDuration(1000);
							toast.show();
				
						}
						else{
						Intent b = new Intent(viewschedulle.this,viewslidetodoctor.class);
						startActivity(b);
						}
				}
                   }
						else{
						
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
							text.setText("Please download visualid");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);
							Toast toast = new Toast(context);
							toast.setView(customToastroot);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.setDuration(1000);
							toast.show();
						}                                                                                                          
			

				}
			});
			
			
			((TextView) view.findViewById(R.id.reportpending)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

				// The product is fetched again by position instead of using the p captured when
				// the row was bound; both refer to the same product object.
				doctorapprovalproduct2 p = getProduct(position);
				
				
					// The report screen gets the doctor id, the name and the value of p.price
					// through reportnowdetails.
					SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("reportnowdetails", MODE_PRIVATE).edit();
					conmonth.putString("doctorid", ""+p.doctorid);
					conmonth.putString("reportdoctorname", ""+p.name);
					conmonth.putString("reportdoctorid", ""+p.price);
					conmonth.commit();
				
				Intent b = new Intent(viewschedulle.this,reportfornowclass.class);
				startActivity(b);
				
				
				}
			});
			
			

			((TextView) view.findViewById(R.id.tvDescr)).setTypeface(tf);
			((TextView) view.findViewById(R.id.tvPrice)).setTypeface(tf);

			((TextView) view.findViewById(R.id.hospitalname)).setTypeface(tf);
			((TextView) view.findViewById(R.id.mobilenoo)).setTypeface(tf);
			((TextView) view.findViewById(R.id.repname)).setTypeface(tf);
			((TextView) view.findViewById(R.id.docaddress)).setTypeface(tf);
			((TextView) view.findViewById(R.id.specilist)).setTypeface(tf);
			((TextView) view.findViewById(R.id.drunavailable)).setTypeface(tf);
			
			
			((TextView) view.findViewById(R.id.delete)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// confmap is written before the visited check and before the confirmation, so
					// finalid names this row even if the user then taps No. deletewpid posts
					// whatever finalid holds when it runs.
					doctorapprovalproduct2 p = getProduct(position);
					
					SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE).edit();
					conmonth.putString("finalid", ""+p.price);
					conmonth.putString("finaldoctorid", ""+p.doctorid);
					conmonth.putString("drunav", "0");
					conmonth.commit();
					
					if(p.repname.equals("1")){
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("Sorry visited call cannot be deleted");
						text.setTypeface(tf);
						text.setTextSize(16);
						text.setTextColor(Color.WHITE);
						Toast toast = new Toast(context);
						toast.setView(customToastroot);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.setDuration(1000);
						toast.show();
					}
					else{
					
					// Back and outside taps are turned off, so the dialog closes only through No
					// or Yes.
					final Dialog optionsDialog = new Dialog(viewschedulle.this);
					optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					optionsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					optionsDialog.setContentView(R.layout.confirmationbox);
					optionsDialog.setCancelable(false);
					optionsDialog.setCanceledOnTouchOutside(false);
					
					
					 TextView heading = (TextView) optionsDialog.findViewById(R.id.heading);
					 heading.setTypeface(tf);
					 
					 TextView title = (TextView) optionsDialog.findViewById(R.id.title);
					 heading.setTypeface(tf);
					 
					// setting details
					heading.setText("CONFIRMATION");
					title.setText("Want to delete this schedule?");
					title.setTypeface(tf);
					
					Button ok = (Button) optionsDialog.findViewById(R.id.ok);
					ok.setTypeface(tf);
					Button close = (Button) optionsDialog.findViewById(R.id.close);
					close.setTypeface(tf);
					
					close.setText("No");
					ok.setText("Yes");
					
					close.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							optionsDialog.dismiss();
							
						}
					});
					
					ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							optionsDialog.dismiss();
							// deletewpid posts the delete and, on success, reloads the schedule
							// through approveddoctor.
							new deletewpid().execute("");
							
						}


					});
					
					optionsDialog.show();

					}

				}
			});
			

			
			((TextView) view.findViewById(R.id.repname)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					

			// A visit is allowed only when the planner date string exactly equals the server date
			// string. Both default to "0", so when neither is stored they compare equal and the
			// visit goes ahead.
			SharedPreferences  callplannerdate = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE); 	
			String dayyyy =  callplannerdate.getString("date", "0");
				
			SharedPreferences  callplannerdateddt = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE); 	
			String dayyyyddd = callplannerdateddt.getString("currentdatefromserver", "0");
					
					
			// The coordinate text picks the path. Under five characters, such as "0,0", Done goes
			// to ProductViewListActivity2 without reading coordinates. Five or more, such as
			// "12.9,77.6", takes the branch below, which parses them and goes to
			// ProductViewListActivity.
			if(p.mobileno.length()<5){
			if(dayyyy.equals(dayyyyddd)){				
				
				doctorapprovalproduct2 p = getProduct(position);
				
				
				if(p.repname.equals("1")){
					Context context = getApplicationContext();
					LayoutInflater inflater = getLayoutInflater();
					View customToastroot = inflater.inflate(R.layout.fillallfield, null);
					TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
					text.setText("Already visited this call...");
					text.setTypeface(tf);
					text.setTextSize(16);
					text.setTextColor(Color.WHITE);
					Toast toast = new Toast(context);
					toast.setView(customToastroot);
					toast.setGravity(Gravity.BOTTOM, 0, 0);
					toast.setDuration(1000);
					toast.show();
				}
				else{
				
				
				// Written before the dialog opens, so later screens see this row's ids and drunav
				// "0" for a normal visit even if the dialog is then closed.
				SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE).edit();
				conmonth.putString("finalid", ""+p.price);
				conmonth.putString("finaldoctorid", ""+p.doctorid);
				conmonth.putString("drunav", "0");
				conmonth.commit();
				
				
				// Each dialog starts as an individual call; this reset keeps a joint choice from
				// an earlier dialog from carrying over.
				joinwork = 0;
				
				final Dialog optionsDialog = new Dialog(viewschedulle.this);
				optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				optionsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				optionsDialog.setContentView(R.layout.multiplemanagerdash);
				optionsDialog.setCancelable(false);
				optionsDialog.setCanceledOnTouchOutside(false);
				
				
				 TextView heading = (TextView) optionsDialog.findViewById(R.id.heading);
				 heading.setTypeface(tf);
				 
				 TextView typeofwork = (TextView) optionsDialog.findViewById(R.id.typeofwork);
				 typeofwork.setTypeface(tf);
				 TextView crpresc = (TextView) optionsDialog.findViewById(R.id.crpresc);
				 crpresc.setTypeface(tf);
				 
				
				 final RadioButton individual = (RadioButton) optionsDialog.findViewById(R.id.individual);
				 individual.setTypeface(tf);
				 final RadioButton jointty = (RadioButton) optionsDialog.findViewById(R.id.joint);
				 jointty.setTypeface(tf);
				 
				 RadioButton zero = (RadioButton) optionsDialog.findViewById(R.id.zero);
				 zero.setTypeface(tf);
				 RadioButton fivehundreadrs = (RadioButton) optionsDialog.findViewById(R.id.fivehundread);
				 fivehundreadrs.setTypeface(tf);
				 RadioButton thousandrs = (RadioButton) optionsDialog.findViewById(R.id.thousand);
				 thousandrs.setTypeface(tf);
				 RadioButton twothousandrs = (RadioButton) optionsDialog.findViewById(R.id.twothousand);
				 twothousandrs.setTypeface(tf);
				 RadioButton fivethousandrs = (RadioButton) optionsDialog.findViewById(R.id.fivethousand);
				 fivethousandrs.setTypeface(tf);
				 RadioButton abovefivethousandrs = (RadioButton) optionsDialog.findViewById(R.id.abovefivethousand);
				 abovefivethousandrs.setTypeface(tf);
				 RadioButton abovetenthousandrs = (RadioButton) optionsDialog.findViewById(R.id.abovetenthousand);
				 abovetenthousandrs.setTypeface(tf);
				 
				 // Reset so that an option tapped in an earlier dialog is not reported for this
				 // one. Done in this visit dialog does not check presval, so if no option is
				 // tapped, "1" is what goes into pescvalue.
				 presval = "1";


				 zero.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Each option stores its own label text in presval and unchecks the
							// other six, so only one amount stays ticked and presval names the one
							// shown.
							presval = zero.getText().toString();
							fivehundreadrs.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
		
				 fivehundreadrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = fivehundreadrs.getText().toString();
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 thousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = thousandrs.getText().toString();
							zero.setChecked(false);
							fivehundreadrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 twothousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = twothousandrs.getText().toString();
							thousandrs.setChecked(false);
							zero.setChecked(false);
							fivehundreadrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 fivethousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = fivethousandrs.getText().toString();
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivehundreadrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 abovefivethousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = abovefivethousandrs.getText().toString();
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivehundreadrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});

				 abovetenthousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = abovetenthousandrs.getText().toString();
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivehundreadrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							
						}
					});
				
				 // lvmaindd is an activity field, so the joint and individual listeners act on the
				 // list of whichever dialog was built last.
				 lvmaindd = (ListView) optionsDialog.findViewById(R.id.listview);
				 
				 
				 // Individual is preselected to match joinwork 0 set above.
				 individual.setChecked(true);
				 
				 individual.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Switching back to individual sets the manager id list to "0" and
							// hides the list. Rows already in the joint-work table stay there.
							shonames = "";
							joinwork = 0;
							selectmanagerid = "0";
							lvmaindd.setVisibility(View.GONE);
							jointty.setChecked(false);
							
						}
					});
					
					jointty.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							joinwork = 1;
							// Rebuilt from the joint-work table so it matches the ticks shown. With
							// no manager picked it is "0,", so trimming the last character on Done
							// leaves "0". Each tap builds a fresh MyAdapter over
							// the shared arrlistItems, which keeps each item's selected state.
							selectmanagerid = jointworkids();
							individual.setChecked(false);
							
							lvmaindd.setVisibility(View.VISIBLE);
			
							
							 MyAdapter adapter =new MyAdapter(viewschedulle.this, arrlistItems);
							 
							 
							 lvmaindd.setAdapter(adapter);
							
							
						}
					});
				 
				final EditText hosname = (EditText) optionsDialog.findViewById(R.id.hosname);
				heading.setTypeface(tf);
				hosname.setTypeface(tf);
				hosname.setHint("TYPE DOCTOR FEEDBACK");
				
				
				final EditText pobvalue = (EditText) optionsDialog.findViewById(R.id.pobvalue);
				pobvalue.setTypeface(tf);
				
				 
				 
					Button ok = (Button) optionsDialog.findViewById(R.id.ok);
					ok.setTypeface(tf);
					Button close = (Button) optionsDialog.findViewById(R.id.close);
					close.setTypeface(tf);
					
					close.setText("Close");
					ok.setText("Done");
					
					// Close leaves without writing reportstore; confmap was already written when
					// the dialog opened.
					close.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							optionsDialog.dismiss();
							
							
						}
					});
					
					ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							
							// Only the feedback text is required; pobvalue may be left empty and
							// is saved as typed.
							if(hosname.getText().toString().equals("")){
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("Type doctor feedback and prescription value");
								text.setTypeface(tf);
								text.setTextSize(14);
								text.setTextColor(Color.WHITE);
								Toast toast = new Toast(context);
								toast.setView(customToastroot);
								toast.setGravity(Gravity.BOTTOM, 0, 0);
								toast.setDuration(1000);
								toast.show();
								
								
							}
							else{
							
							
							
							if(joinwork==0){
								
								// An individual call always reports "0" as the joint-work id,
								// whatever the list held.
								selectmanagerid = "0";
								
								SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE).edit();
								conmonth.putString("report", ""+hosname.getText().toString());
								conmonth.putString("report1", ""+pobvalue.getText().toString());
								conmonth.putString("selectmanagerid", ""+selectmanagerid);
								conmonth.commit();

								optionsDialog.dismiss();
								// storingforslide and pescvalue are committed before the next
								// screen starts, so it sees this doctor and the chosen amount.
								SharedPreferences.Editor conmonthdd = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE).edit();
								conmonthdd.putString("slidedocid", ""+p.doctorid);
								conmonthdd.commit();
								
								SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
								prescslide.putString("value", ""+presval);
								prescslide.commit();
								
								Intent i = new Intent(viewschedulle.this, ProductViewListActivity2.class);
								startActivity(i);
								// finish after starting the next screen removes this one from the
								// back stack, so the schedule loads again only when it is opened
								// again.
								finish();
							}
							else{
								// When joinwork is 1, selectmanagerid ends in a comma, because
								// jointworkids and the tick handler in MyAdapter both build it
								// that way. Dropping the last character turns "7,9," into "7,9"
								// and "0," into "0".
								selectmanagerid = selectmanagerid.substring(0,selectmanagerid.length() - 1);
								
								
								SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE).edit();
								conmonth.putString("report", ""+hosname.getText().toString());
								conmonth.putString("report1", ""+pobvalue.getText().toString());
								conmonth.putString("selectmanagerid", ""+selectmanagerid);
								conmonth.commit();
							
								
								optionsDialog.dismiss();
								
								
								optionsDialog.dismiss();
								SharedPreferences.Editor conmonthdd = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE).edit();
								conmonthdd.putString("slidedocid", ""+p.doctorid);
								conmonthdd.commit();
								
								SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
								prescslide.putString("value", ""+presval);
								prescslide.commit();
								
								
								Intent i = new Intent(viewschedulle.this, ProductViewListActivity2.class);
								startActivity(i);
								finish();
							}
							
								
							}
								
						}

					});
					
					optionsDialog.show();

					
			}
			
			}
			else{
				
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.fillallfield, null);
				TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				// A planner date that differs from the server date blocks the visit with this
				// message.
				text.setText("Visit can be done only for current date schedule");
				text.setTypeface(tf);
				text.setTextSize(16);
				text.setTextColor(Color.WHITE);
				Toast toast = new Toast(context);
				toast.setView(customToastroot);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(1000);
				toast.show();
				
			}
					
		}else{
			
			// Same flow for rows whose coordinate text has five or more characters, except that
			// Done parses the coordinates and opens ProductViewListActivity.
			if(dayyyy.equals(dayyyyddd)){				
				
				doctorapprovalproduct2 p = getProduct(position);
				
				
				if(p.repname.equals("1")){
					Context context = getApplicationContext();
					LayoutInflater inflater = getLayoutInflater();
					View customToastroot = inflater.inflate(R.layout.fillallfield, null);
					TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
					text.setText("Already visited this call...");
					text.setTypeface(tf);
					text.setTextSize(16);
					text.setTextColor(Color.WHITE);
					Toast toast = new Toast(context);
					toast.setView(customToastroot);
					toast.setGravity(Gravity.BOTTOM, 0, 0);
					toast.setDuration(1000);
					toast.show();
				}
				else{
					

				
				SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE).edit();
				conmonth.putString("finalid", ""+p.price);
				conmonth.putString("finaldoctorid", ""+p.doctorid);
				conmonth.putString("drunav", "0");
				conmonth.commit();			
				
				joinwork = 0;
				
				final Dialog optionsDialog = new Dialog(viewschedulle.this);
				optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				optionsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				optionsDialog.setContentView(R.layout.multiplemanagerdash);
				optionsDialog.setCancelable(false);
				optionsDialog.setCanceledOnTouchOutside(false);
				
				
				 TextView heading = (TextView) optionsDialog.findViewById(R.id.heading);
				 heading.setTypeface(tf);
				 
				 TextView typeofwork = (TextView) optionsDialog.findViewById(R.id.typeofwork);
				 typeofwork.setTypeface(tf);
				 
				 RadioButton zero = (RadioButton) optionsDialog.findViewById(R.id.zero);
				 zero.setTypeface(tf);
				 RadioButton fivehundreadrs = (RadioButton) optionsDialog.findViewById(R.id.fivehundread);
				 fivehundreadrs.setTypeface(tf);
				 TextView crpresc = (TextView) optionsDialog.findViewById(R.id.crpresc);
				 crpresc.setTypeface(tf);
				 RadioButton thousandrs = (RadioButton) optionsDialog.findViewById(R.id.thousand);
				 thousandrs.setTypeface(tf);
				 RadioButton twothousandrs = (RadioButton) optionsDialog.findViewById(R.id.twothousand);
				 twothousandrs.setTypeface(tf);
				 RadioButton fivethousandrs = (RadioButton) optionsDialog.findViewById(R.id.fivethousand);
				 fivethousandrs.setTypeface(tf);
				 RadioButton abovefivethousandrs = (RadioButton) optionsDialog.findViewById(R.id.abovefivethousand);
				 abovefivethousandrs.setTypeface(tf);
				 RadioButton abovetenthousandrs = (RadioButton) optionsDialog.findViewById(R.id.abovetenthousand);
				 abovetenthousandrs.setTypeface(tf);
				 
				 presval = "1";
				 zero.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = zero.getText().toString();
							fivehundreadrs.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
		
					fivehundreadrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = fivehundreadrs.getText().toString();
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 thousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = thousandrs.getText().toString();
							zero.setChecked(false);
							fivehundreadrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 twothousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = twothousandrs.getText().toString();
							thousandrs.setChecked(false);
							zero.setChecked(false);
							fivehundreadrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 fivethousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = fivethousandrs.getText().toString();
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivehundreadrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 abovefivethousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = abovefivethousandrs.getText().toString();
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivehundreadrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});

				 abovetenthousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = abovetenthousandrs.getText().toString();
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivehundreadrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							
						}
					});
				
				 
				 final RadioButton individual = (RadioButton) optionsDialog.findViewById(R.id.individual);
				 individual.setTypeface(tf);
				 final RadioButton jointty = (RadioButton) optionsDialog.findViewById(R.id.joint);
				 jointty.setTypeface(tf);
				 lvmaindd = (ListView) optionsDialog.findViewById(R.id.listview);
				 individual.setChecked(true);
				 
				 individual.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							shonames = "";
							joinwork = 0;
							selectmanagerid = "0";
							lvmaindd.setVisibility(View.GONE);
							jointty.setChecked(false);
							
						}
					});
					
					jointty.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							joinwork = 1;
							selectmanagerid = jointworkids();
							individual.setChecked(false);
							
							lvmaindd.setVisibility(View.VISIBLE);
			
							 MyAdapter adapter =new MyAdapter(viewschedulle.this, arrlistItems);
							 lvmaindd.setAdapter(adapter);
						}
					});
				 
				final EditText hosname = (EditText) optionsDialog.findViewById(R.id.hosname);
				heading.setTypeface(tf);
				hosname.setTypeface(tf);
				hosname.setHint("TYPE DOCTOR FEEDBACK");
				
				
				final EditText pobvalue = (EditText) optionsDialog.findViewById(R.id.pobvalue);
				pobvalue.setTypeface(tf);
				
				 
				 
					Button ok = (Button) optionsDialog.findViewById(R.id.ok);
					ok.setTypeface(tf);
					Button close = (Button) optionsDialog.findViewById(R.id.close);
					close.setTypeface(tf);
					
					close.setText("Close");
					ok.setText("Done");
					
					close.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							optionsDialog.dismiss();
							
							
						}
					});
					
					ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							
							if(hosname.getText().toString().equals("")){
								
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("Type doctor feedback and prescription value");
								text.setTypeface(tf);
								text.setTextSize(14);
								text.setTextColor(Color.WHITE);
								Toast toast = new Toast(context);
								toast.setView(customToastroot);
								toast.setGravity(Gravity.BOTTOM, 0, 0);
								toast.setDuration(1000);
								toast.show();
								
							}
							else{
							
							
							if(joinwork==0){
								
								selectmanagerid = "0";
								
								SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE).edit();
								conmonth.putString("report", ""+hosname.getText().toString());
								conmonth.putString("report1", ""+pobvalue.getText().toString());
								conmonth.putString("selectmanagerid", ""+selectmanagerid);
								conmonth.commit();

								
								if(p.mobileno.length()<5){
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot = inflater.inflate(R.layout.fillallfield, null);
									TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
									text.setText("Plot doctor location before visiting");
									text.setTypeface(tf);
									text.setTextSize(16);
									text.setTextColor(Color.WHITE);
									Toast toast = new Toast(context);
									toast.setView(customToastroot);
									toast.setGravity(Gravity.BOTTOM, 0, 0);
									toast.setDuration(1000);
									toast.show();
								}
								else{
								

								optionsDialog.dismiss();
								// The coordinate text is split at each comma into latitude and
								// longitude, so "12.97,77.59" gives 12.97 and 77.59. parts[1]
								// needs the comma that approveddoctor puts between the two values.
								String[] parts = p.mobileno.split(",");
								String lat = parts[0];
								String lng = parts[1];

									// Parsing turns the text into Doubles, whose string form is
									// what viewinsertschedule stores; a non-numeric part throws
									// NumberFormatException here.
									Double ownlat = Double.parseDouble(lat+"");
							
									Double ownlong = Double.parseDouble(lng+"");

								
								// ProductViewListActivity gets the doctor's coordinates through
								// viewinsertschedule, which is written before it starts.
								SharedPreferences.Editor conmonthlatitude = getApplicationContext().getSharedPreferences("viewinsertschedule", MODE_PRIVATE).edit();
								conmonthlatitude.putString("viewlatitude", ""+ownlat);
								conmonthlatitude.putString("viewlongtitude", ""+ownlong);
								conmonthlatitude.commit();
								
								SharedPreferences.Editor conmonthdd = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE).edit();
								conmonthdd.putString("slidedocid", ""+p.doctorid);
								conmonthdd.commit();
								
								SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
								prescslide.putString("value", ""+presval);
								prescslide.commit();
								
								
								Intent i = new Intent(viewschedulle.this, ProductViewListActivity.class);
								startActivity(i);
								finish();
								}
							}
							else{
								selectmanagerid = selectmanagerid.substring(0,selectmanagerid.length() - 1);
								
								
								SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE).edit();
								conmonth.putString("report", ""+hosname.getText().toString());
								conmonth.putString("report1", ""+pobvalue.getText().toString());
								conmonth.putString("selectmanagerid", ""+selectmanagerid);
								conmonth.commit();
							
								optionsDialog.dismiss();
								
								if(p.mobileno.length()<5){
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot = inflater.inflate(R.layout.fillallfield, null);
									TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
									text.setText("Plot doctor location before visiting");
									text.setTypeface(tf);
									text.setTextSize(16);
									text.setTextColor(Color.WHITE);
									Toast toast = new Toast(context);
									toast.setView(customToastroot);
									toast.setGravity(Gravity.BOTTOM, 0, 0);
									toast.setDuration(1000);
									toast.show();
								}
								else{
								
								
								optionsDialog.dismiss();
								String[] parts = p.mobileno.split(",");
								String lat = parts[0];
								String lng = parts[1];
								
								
								Double ownlat = Double.parseDouble(lat+"");
									
								Double ownlong = Double.parseDouble(lng+"");
								
								
								
								SharedPreferences.Editor conmonthdd = getApplicationContext().getSharedPreferences("viewinsertschedule", MODE_PRIVATE).edit();
								conmonthdd.putString("viewlatitude", ""+ownlat);
								conmonthdd.putString("viewlongtitude", ""+ownlong);
								conmonthdd.commit();
								
								
								SharedPreferences.Editor conmonthddd = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE).edit();
								conmonthddd.putString("slidedocid", ""+p.doctorid);
								conmonthddd.commit();
								
								SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
								prescslide.putString("value", ""+presval);
								prescslide.commit();
								
								
								Intent i = new Intent(viewschedulle.this, ProductViewListActivity.class);
								startActivity(i);
								finish();
								}
							}
							
								
							}
								
						}

					});
					
					optionsDialog.show();

					
			}
			
			}
			else{
				
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.fillallfield, null);
				TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				text.setText("Visit can be done only for current date schedule");
				text.setTypeface(tf);
				text.setTextSize(16);
				text.setTextColor(Color.WHITE);
				Toast toast = new Toast(context);
				toast.setView(customToastroot);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(1000);
				toast.show();
				
			}
			
		}
			}

			});
			
			
			((TextView) view.findViewById(R.id.drunavailable)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
				doctorapprovalproduct2 p = getProduct(position);
				
				
			SharedPreferences  callplannerdate = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE); 	
			String dayyyy = callplannerdate.getString("date", "0");
				
			SharedPreferences  callplannerdateddt = getApplicationContext().getSharedPreferences("storecurdate", MODE_PRIVATE); 	
			String dayyyyddd = callplannerdateddt.getString("currentdatefromserver", "0");
					

			// The unavailable button uses an eleven-character threshold. "12.9,77.6" (nine
			// characters) takes the plain branch, which opens ProductViewListActivity2.
			// "12.9716,77.5946" (fifteen) takes the branch below, which offers the map choice.
			if(p.mobileno.length()<11){	
				
				if(dayyyy.equals(dayyyyddd)){				

				
				// A call already made cannot be reported unavailable again.
				if(p.repname.equals("1")){
					Context context = getApplicationContext();
					LayoutInflater inflater = getLayoutInflater();
					View customToastroot = inflater.inflate(R.layout.fillallfield, null);
					TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
					text.setText("Already visited this call...");
					text.setTypeface(tf);
					text.setTextSize(16);
					text.setTextColor(Color.WHITE);
					Toast toast = new Toast(context);
					toast.setView(customToastroot);
					toast.setGravity(Gravity.BOTTOM, 0, 0);
					toast.setDuration(1000);
					toast.show();
				}
				else{
				
				
				SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE).edit();
				conmonth.putString("finalid", ""+p.price);
				conmonth.putString("finaldoctorid", ""+p.doctorid);
				// drunav "1" marks this as an unavailable call in confmap, where a normal visit
				// writes "0".
				conmonth.putString("drunav", "1");
				conmonth.commit();
				
				
				joinwork = 0;
				
				
				final Dialog optionsDialog = new Dialog(viewschedulle.this);
				optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				optionsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				optionsDialog.setContentView(R.layout.missedunavailablere);
				optionsDialog.setCancelable(false);
				optionsDialog.setCanceledOnTouchOutside(false);
				
				
				 TextView heading = (TextView) optionsDialog.findViewById(R.id.heading);
				 heading.setTypeface(tf);
				 
				 TextView typeofwork = (TextView) optionsDialog.findViewById(R.id.typeofwork);
				 typeofwork.setTypeface(tf);
				 
				 RadioButton zero = (RadioButton) optionsDialog.findViewById(R.id.zero);
				 zero.setTypeface(tf);
				 RadioButton fivehundreadrs = (RadioButton) optionsDialog.findViewById(R.id.fivehundread);
				 fivehundreadrs.setTypeface(tf);
				 TextView crpresc = (TextView) optionsDialog.findViewById(R.id.crpresc);
				 crpresc.setTypeface(tf);
				 RadioButton thousandrs = (RadioButton) optionsDialog.findViewById(R.id.thousand);
				 thousandrs.setTypeface(tf);
				 RadioButton twothousandrs = (RadioButton) optionsDialog.findViewById(R.id.twothousand);
				 twothousandrs.setTypeface(tf);
				 RadioButton fivethousandrs = (RadioButton) optionsDialog.findViewById(R.id.fivethousand);
				 fivethousandrs.setTypeface(tf);
				 RadioButton abovefivethousandrs = (RadioButton) optionsDialog.findViewById(R.id.abovefivethousand);
				 abovefivethousandrs.setTypeface(tf);
				 RadioButton abovetenthousandrs = (RadioButton) optionsDialog.findViewById(R.id.abovetenthousand);
				 abovetenthousandrs.setTypeface(tf);
				
				 
				 presval = "1";
				 // The feedback box is looked up before the option listeners because each option
				 // writes its label into it.
				 final EditText hosname = (EditText) optionsDialog.findViewById(R.id.hosname);
				 heading.setTypeface(tf);
				 hosname.setTypeface(tf);
				 hosname.setHint("TYPE DOCTOR FEEDBACK");
				 
				
				 zero.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = zero.getText().toString();
							// Picking a reason fills the feedback box with the same label, so the
							// Done check below passes once any option is tapped; the text can
							// still be edited afterwards.
							hosname.setText(presval);  
							fivehundreadrs.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
		
				 fivehundreadrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = fivehundreadrs.getText().toString();
							hosname.setText(presval);
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 thousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = thousandrs.getText().toString();
							hosname.setText(presval);
							zero.setChecked(false);
							fivehundreadrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 twothousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = twothousandrs.getText().toString();
							hosname.setText(presval);
							thousandrs.setChecked(false);
							zero.setChecked(false);
							fivehundreadrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 fivethousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = fivethousandrs.getText().toString();
							hosname.setText(presval);
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivehundreadrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});
				 
				 abovefivethousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = abovefivethousandrs.getText().toString();
							hosname.setText(presval);
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivehundreadrs.setChecked(false);
							fivethousandrs.setChecked(false);
							abovetenthousandrs.setChecked(false);
							
						}
					});

				 abovetenthousandrs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							presval = abovetenthousandrs.getText().toString();
							hosname.setText(presval);
							zero.setChecked(false);
							thousandrs.setChecked(false);
							twothousandrs.setChecked(false);
							fivehundreadrs.setChecked(false);
							abovefivethousandrs.setChecked(false);
							fivethousandrs.setChecked(false);
							
						}
					});
				
				 
				 final RadioButton individual = (RadioButton) optionsDialog.findViewById(R.id.individual);
				 individual.setTypeface(tf);
				 final RadioButton jointty = (RadioButton) optionsDialog.findViewById(R.id.joint);
				 jointty.setTypeface(tf);
				 lvmaindd = (ListView) optionsDialog.findViewById(R.id.listview);
				 individual.setChecked(true);
				 
				 individual.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							joinwork = 0;
							selectmanagerid = "0";
							lvmaindd.setVisibility(View.GONE);
							jointty.setChecked(false);
							
						}
					});
					
					jointty.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							joinwork = 1;
							selectmanagerid = jointworkids();
							individual.setChecked(false);
							
							lvmaindd.setVisibility(View.VISIBLE);
			
							 MyAdapter adapter =new MyAdapter(viewschedulle.this, arrlistItems);
							 lvmaindd.setAdapter(adapter);
						}
					});
				 
				 
					Button ok = (Button) optionsDialog.findViewById(R.id.ok);
					ok.setTypeface(tf);
					Button close = (Button) optionsDialog.findViewById(R.id.close);
					close.setTypeface(tf);
					
					close.setText("Close");
					ok.setText("Done");
					
					close.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							optionsDialog.dismiss();
							
							
						}
					});
					
					ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							
							// Done needs both feedback text and a tapped option. presval still at
							// "1" means no reason was chosen since the dialog opened, even if text
							// was typed by hand.
							if(hosname.getText().toString().equals("") || presval.equals("1")){
								
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("CHOOSE UNAVAILABLE REASON");
								text.setTypeface(tf);
								text.setTextSize(14);
								text.setTextColor(Color.WHITE);
								Toast toast = new Toast(context);
								toast.setView(customToastroot);
								toast.setGravity(Gravity.BOTTOM, 0, 0);
								toast.setDuration(1000);
								toast.show();	
								
							}
							else{
								
								if(joinwork==0){
									
									selectmanagerid = "0";
									
									// This path saves no prescription value; only the reason text
									// and the joint-work ids go into reportstore.
									SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE).edit();
									conmonth.putString("report", ""+hosname.getText().toString());
									conmonth.putString("selectmanagerid", ""+selectmanagerid);
									conmonth.commit();

									optionsDialog.dismiss();
									SharedPreferences.Editor conmonthdd = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE).edit();
									conmonthdd.putString("slidedocid", ""+p.doctorid);
									conmonthdd.commit();
									
									SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
									prescslide.putString("value", ""+presval);
									prescslide.commit();
									
									System.out.println("---00---");

									Intent i = new Intent(viewschedulle.this, ProductViewListActivity2.class);
									startActivity(i);
									finish();
								} 
								else{
									
									selectmanagerid = selectmanagerid.substring(0,selectmanagerid.length() - 1);
									
									
									SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE).edit();
									conmonth.putString("report", ""+hosname.getText().toString());
									conmonth.putString("selectmanagerid", ""+selectmanagerid);
									conmonth.commit();
								
									
									optionsDialog.dismiss();
									
									
									optionsDialog.dismiss();
									SharedPreferences.Editor conmonthdd = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE).edit();
									conmonthdd.putString("slidedocid", ""+p.doctorid);
									conmonthdd.commit();
									
									SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
									prescslide.putString("value", ""+presval);
									prescslide.commit();
									
									
									System.out.println("---001---");

									Intent i = new Intent(viewschedulle.this, ProductViewListActivity2.class);
									startActivity(i);
									finish();
								}
								
							}
						}

					});
					
					optionsDialog.show();

					
			}
				
				
			}
			else{
				
				
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.fillallfield, null);
				TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				text.setText("Visit can be done only for current date schedule");
				text.setTypeface(tf);
				text.setTextSize(16);
				text.setTextColor(Color.WHITE);
				Toast toast = new Toast(context);
				toast.setView(customToastroot);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(1000);
				toast.show();
				
				
				}
			}else{
				
				
				if(dayyyy.equals(dayyyyddd)){				
					
					if(p.repname.equals("1")){
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("Already visited this call...");
						text.setTypeface(tf);
						text.setTextSize(16);
						text.setTextColor(Color.WHITE);
						Toast toast = new Toast(context);
						toast.setView(customToastroot);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.setDuration(1000);
						toast.show();
					}
					else{
						
						
						SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE).edit();
						conmonth.putString("finalid", ""+p.price);
						conmonth.putString("finaldoctorid", ""+p.doctorid);
						conmonth.putString("drunav", "1");
						conmonth.commit();
						
						
						joinwork = 0;
						
						
						final Dialog optionsDialog = new Dialog(viewschedulle.this);
						optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						optionsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						optionsDialog.setContentView(R.layout.missedunavailablere);
						optionsDialog.setCancelable(false);
						optionsDialog.setCanceledOnTouchOutside(false);
						
						
						 TextView heading = (TextView) optionsDialog.findViewById(R.id.heading);
						 heading.setTypeface(tf);
						 
						 TextView typeofwork = (TextView) optionsDialog.findViewById(R.id.typeofwork);
						 typeofwork.setTypeface(tf);
						 
						 RadioButton zero = (RadioButton) optionsDialog.findViewById(R.id.zero);
						 zero.setTypeface(tf);
						 RadioButton fivehundreadrs = (RadioButton) optionsDialog.findViewById(R.id.fivehundread);
						 fivehundreadrs.setTypeface(tf);
						 TextView crpresc = (TextView) optionsDialog.findViewById(R.id.crpresc);
						 crpresc.setTypeface(tf);
						 RadioButton thousandrs = (RadioButton) optionsDialog.findViewById(R.id.thousand);
						 thousandrs.setTypeface(tf);
						 RadioButton twothousandrs = (RadioButton) optionsDialog.findViewById(R.id.twothousand);
						 twothousandrs.setTypeface(tf);
						 RadioButton fivethousandrs = (RadioButton) optionsDialog.findViewById(R.id.fivethousand);
						 fivethousandrs.setTypeface(tf);
						 RadioButton abovefivethousandrs = (RadioButton) optionsDialog.findViewById(R.id.abovefivethousand);
						 abovefivethousandrs.setTypeface(tf);
						 RadioButton abovetenthousandrs = (RadioButton) optionsDialog.findViewById(R.id.abovetenthousand);
						 abovetenthousandrs.setTypeface(tf);
						
						 
						 
						 final EditText hosname = (EditText) optionsDialog.findViewById(R.id.hosname);
						 heading.setTypeface(tf);
						 hosname.setTypeface(tf);
						 hosname.setHint("TYPE DOCTOR FEEDBACK");
						
						 
						 presval = "1";

						 zero.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									presval = zero.getText().toString();
									hosname.setText(presval);
									fivehundreadrs.setChecked(false);
									thousandrs.setChecked(false);
									twothousandrs.setChecked(false);
									fivethousandrs.setChecked(false);
									abovefivethousandrs.setChecked(false);
									abovetenthousandrs.setChecked(false);
									
								}
							});
				
						 fivehundreadrs.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									presval = fivehundreadrs.getText().toString();
									hosname.setText(presval);
									zero.setChecked(false);
									thousandrs.setChecked(false);
									twothousandrs.setChecked(false);
									fivethousandrs.setChecked(false);
									abovefivethousandrs.setChecked(false);
									abovetenthousandrs.setChecked(false);
									
								}
							});
						 
						 thousandrs.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									presval = thousandrs.getText().toString();
									hosname.setText(presval);
									zero.setChecked(false);
									fivehundreadrs.setChecked(false);
									twothousandrs.setChecked(false);
									fivethousandrs.setChecked(false);
									abovefivethousandrs.setChecked(false);
									abovetenthousandrs.setChecked(false);
									
								}
							});
						 
						 twothousandrs.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									presval = twothousandrs.getText().toString();
									hosname.setText(presval);
									thousandrs.setChecked(false);
									zero.setChecked(false);
									fivehundreadrs.setChecked(false);
									fivethousandrs.setChecked(false);
									abovefivethousandrs.setChecked(false);
									abovetenthousandrs.setChecked(false);
									
								}
							});
						 
						 fivethousandrs.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									presval = fivethousandrs.getText().toString();
									hosname.setText(presval);
									zero.setChecked(false);
									thousandrs.setChecked(false);
									twothousandrs.setChecked(false);
									fivehundreadrs.setChecked(false);
									abovefivethousandrs.setChecked(false);
									abovetenthousandrs.setChecked(false);
									
								}
							});
						
						 abovefivethousandrs.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									presval = abovefivethousandrs.getText().toString();
									hosname.setText(presval);
									zero.setChecked(false);
			
									thousandrs.setChecked(false);
									twothousandrs.setChecked(false);
									fivehundreadrs.setChecked(false);
									fivethousandrs.setChecked(false);
									abovetenthousandrs.setChecked(false);
									
								}
							});
		
						 abovetenthousandrs.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									presval = abovetenthousandrs.getText().toString();
									hosname.setText(presval);
									zero.setChecked(false);
									thousandrs.setChecked(false);
									twothousandrs.setChecked(false);
									fivehundreadrs.setChecked(false);
									abovefivethousandrs.setChecked(false);
									fivethousandrs.setChecked(false);
									
								}
							});
						
						 
						 final RadioButton individual = (RadioButton) optionsDialog.findViewById(R.id.individual);
						 individual.setTypeface(tf);
						 final RadioButton jointty = (RadioButton) optionsDialog.findViewById(R.id.joint);
						 jointty.setTypeface(tf);
						 lvmaindd = (ListView) optionsDialog.findViewById(R.id.listview);
						 individual.setChecked(true);
						 
						 individual.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									joinwork = 0;
									selectmanagerid = "0";
									lvmaindd.setVisibility(View.GONE);
									jointty.setChecked(false);
									
								}
							});
							
							jointty.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									joinwork = 1;
									selectmanagerid = jointworkids();
									individual.setChecked(false);
									
									lvmaindd.setVisibility(View.VISIBLE);
									
									 MyAdapter adapter =new MyAdapter(viewschedulle.this, arrlistItems);
									 lvmaindd.setAdapter(adapter);
								}
							});
						 
						 
							Button ok = (Button) optionsDialog.findViewById(R.id.ok);
							ok.setTypeface(tf);
							Button close = (Button) optionsDialog.findViewById(R.id.close);
							close.setTypeface(tf);
							
							close.setText("Close");
							ok.setText("Done");
							
							close.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									optionsDialog.dismiss();
									
									
								}
							});
							
							ok.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
			
									
									// Same rule as the other unavailable dialog: a tapped reason
									// option is required along with the text.
									if(hosname.getText().toString().equals("") || presval.equals("1")){
										
										Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										View customToastroot = inflater.inflate(R.layout.fillallfield, null);
										TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
										text.setText("CHOOSE YOUR UNAVAILABLE REASON");
										text.setTypeface(tf);
										text.setTextSize(14);
										text.setTextColor(Color.WHITE);
										Toast toast = new Toast(context);
										toast.setView(customToastroot);
										toast.setGravity(Gravity.BOTTOM, 0, 0);
										toast.setDuration(1000);
										toast.show();
									}
									else{
										
										if(joinwork==0){
											
											selectmanagerid = "0";
											
											SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE).edit();
											conmonth.putString("report", ""+hosname.getText().toString());
											conmonth.putString("selectmanagerid", ""+selectmanagerid);
											conmonth.commit();

												
												if(p.mobileno.length()<5){
													Context context = getApplicationContext();
													LayoutInflater inflater = getLayoutInflater();
													View customToastroot = inflater.inflate(R.layout.fillallfield, null);
													TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
													text.setText("Plot doctor location before visiting");
													text.setTypeface(tf);
													text.setTextSize(16);
													text.setTextColor(Color.WHITE);
													Toast toast = new Toast(context);
													toast.setView(customToastroot);
													toast.setGravity(Gravity.BOTTOM, 0, 0);
													toast.setDuration(1000);
													toast.show();
												}
												else{
												

												optionsDialog.dismiss();
												String[] parts = p.mobileno.split(",");
												String lat = parts[0];
												String lng = parts[1];

													Double ownlat = Double.parseDouble(lat+"");
											
													Double ownlong = Double.parseDouble(lng+"");

												
												SharedPreferences.Editor conmonthlatitude = getApplicationContext().getSharedPreferences("viewinsertschedule", MODE_PRIVATE).edit();
												conmonthlatitude.putString("viewlatitude", ""+ownlat);
												conmonthlatitude.putString("viewlongtitude", ""+ownlong);
												conmonthlatitude.commit();
												
												SharedPreferences.Editor conmonthdd = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE).edit();
												conmonthdd.putString("slidedocid", ""+p.doctorid);
												conmonthdd.commit();
												
												// A second dialog offers two exits. SKIP MAP posts
												// the unavailable call at once through insertrep,
												// which closes this screen on success. The map
												// button opens ProductViewListActivity instead.
												final Dialog optionsDialogdd = new Dialog(viewschedulle.this);
												optionsDialogdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
												optionsDialogdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
												optionsDialogdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
												optionsDialogdd.setContentView(R.layout.confirmationbox);
												optionsDialogdd.setCancelable(false);
												// Back is blocked, but an outside tap closes this
												// dialog with neither action taken. confmap,
												// reportstore and the coordinates are already
												// written by then.
												optionsDialogdd.setCanceledOnTouchOutside(true);
												
												
												 TextView headingx = (TextView) optionsDialogdd.findViewById(R.id.heading);
												 headingx.setTypeface(tf);
												 
												 TextView titlex = (TextView) optionsDialogdd.findViewById(R.id.title);
												 headingx.setTypeface(tf);
												 
												// setting details
												 headingx.setText("PLOT DOCTOR");
												 titlex.setText("Choose any of the above");
												 titlex.setTypeface(tf);
												
												Button okx = (Button) optionsDialogdd.findViewById(R.id.ok);
												okx.setTypeface(tf);
												Button closex = (Button) optionsDialogdd.findViewById(R.id.close);
												closex.setTypeface(tf);
												
												closex.setText("SKIP MAP");
												okx.setText("GOOGLE MAP");
												
												closex.setOnClickListener(new View.OnClickListener() {
													
													@Override
													public void onClick(View v) {
														optionsDialogdd.dismiss();
														// The chosen option label is saved to pescvalue on
														// both exits, before insertrep or the next screen
														// starts.
														SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
														prescslide.putString("value", ""+presval);
														prescslide.commit();
														// insertrep reads finalid from confmap and the
														// reason and ids from reportstore, all committed
														// above.
														new insertrep().execute("");
													}
												});
												
												okx.setOnClickListener(new View.OnClickListener() {
													
													@Override
													public void onClick(View v) {
														optionsDialogdd.dismiss();

														SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
														prescslide.putString("value", ""+presval);
														prescslide.commit();
														
														Intent i = new Intent(viewschedulle.this, ProductViewListActivity.class);
														startActivity(i);
														finish();
														
													}
												});
												
												
												optionsDialogdd.show();
												
												}
										}
										else{
											selectmanagerid = selectmanagerid.substring(0,selectmanagerid.length() - 1);
											
											SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE).edit();
											conmonth.putString("report", ""+hosname.getText().toString());
											conmonth.putString("selectmanagerid", ""+selectmanagerid);
											conmonth.commit();
										
											optionsDialog.dismiss();
								
	
											if(p.mobileno.length()<5){
												Context context = getApplicationContext();
												LayoutInflater inflater = getLayoutInflater();
												View customToastroot = inflater.inflate(R.layout.fillallfield, null);
												TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
												text.setText("Plot doctor location before visiting");
												text.setTypeface(tf);
												text.setTextSize(16);
												text.setTextColor(Color.WHITE);
												Toast toast = new Toast(context);
												toast.setView(customToastroot);
												toast.setGravity(Gravity.BOTTOM, 0, 0);
												toast.setDuration(1000);
												toast.show();
											}
											else{
											
											
											optionsDialog.dismiss();
											
											String[] parts = p.mobileno.split(",");
											String lat = parts[0];
											String lng = parts[1];

												Double ownlat = Double.parseDouble(lat+"");
										
												Double ownlong = Double.parseDouble(lng+"");

											
											SharedPreferences.Editor conmonthlatitude = getApplicationContext().getSharedPreferences("viewinsertschedule", MODE_PRIVATE).edit();
											conmonthlatitude.putString("viewlatitude", ""+ownlat);
											conmonthlatitude.putString("viewlongtitude", ""+ownlong);
											conmonthlatitude.commit();
											
											SharedPreferences.Editor conmonthdd = getApplicationContext().getSharedPreferences("storingforslide", MODE_PRIVATE).edit();
											conmonthdd.putString("slidedocid", ""+p.doctorid);
											conmonthdd.commit();
											
											final Dialog optionsDialogdd = new Dialog(viewschedulle.this);
											optionsDialogdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
											optionsDialogdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
											optionsDialogdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
											optionsDialogdd.setContentView(R.layout.confirmationbox);
											optionsDialogdd.setCancelable(false);
											optionsDialogdd.setCanceledOnTouchOutside(true);
											
											
											 TextView headingx = (TextView) optionsDialogdd.findViewById(R.id.heading);
											 headingx.setTypeface(tf);
											 
											 TextView titlex = (TextView) optionsDialogdd.findViewById(R.id.title);
											 headingx.setTypeface(tf);
											 
											// setting details
											 headingx.setText("PLOT DOCTOR");
											 titlex.setText("Choose any of the above");
											 titlex.setTypeface(tf);
											
											Button okx = (Button) optionsDialogdd.findViewById(R.id.ok);
											okx.setTypeface(tf);
											Button closex = (Button) optionsDialogdd.findViewById(R.id.close);
											closex.setTypeface(tf);
											
											closex.setText("SKIP MAP");
											okx.setText("GOOGLE MAP");
											
											closex.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													optionsDialogdd.dismiss();
													SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
													prescslide.putString("value", ""+presval);
													prescslide.commit();
													new insertrep().execute("");
												}
											});
											
											okx.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													optionsDialogdd.dismiss();

													SharedPreferences.Editor prescslide = getApplicationContext().getSharedPreferences("pescvalue", MODE_PRIVATE).edit();
													prescslide.putString("value", ""+presval);
													prescslide.commit();
													
													Intent i = new Intent(viewschedulle.this, ProductViewListActivity.class);
													startActivity(i);
													finish();
													
												}
											});
											
											
											optionsDialogdd.show();
											
											}
											
										}
										
									}
										
								}

							});
							
							optionsDialog.show();

							
					}
						
					}
					else{
						
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("Visit can be done only for current date schedule");
						text.setTypeface(tf);
						text.setTextSize(16);
						text.setTextColor(Color.WHITE);
						Toast toast = new Toast(context);
						toast.setView(customToastroot);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.setDuration(1000);
						toast.show();
						
					}
					
				}
			
			}

			});
			
			
			
			((TextView) view.findViewById(R.id.lastreport)).setTypeface(tf);
			((TextView) view.findViewById(R.id.lastreport)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

				doctorapprovalproduct2 p = getProduct(position);
			
				// The recent-report screen gets the doctor id and name through recentreport.
				SharedPreferences.Editor conmonth = getApplicationContext().getSharedPreferences("recentreport", MODE_PRIVATE).edit();
				conmonth.putString("recentdoctorid", ""+p.doctorid);
				conmonth.putString("recentdocname", ""+p.name);
				conmonth.commit();
				
				
				Intent i = new Intent(viewschedulle.this, managerdoctorapprovalMainActivity.class);
				startActivity(i);
					
				}
			});
			
			((TextView) view.findViewById(R.id.drivingroute)).setTypeface(tf);
			((TextView) view.findViewById(R.id.drivingroute)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					doctorapprovalproduct2 p = getProduct(position);
					
					// Fewer than eleven characters counts as no plotted location here, the same
					// threshold the unavailable button uses.
					if(p.mobileno.length()<11){
		
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.fillallfield, null);
		TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
		text.setText("Plot doctor location before seeing driving route");
		text.setTypeface(tf);
		text.setTextSize(16);
		text.setTextColor(Color.WHITE);
		Toast toast = new Toast(context);
		toast.setView(customToastroot);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(1000);
		toast.show();
					}
					else{
						
						String[] parts = p.mobileno.split(",");
						String lat = parts[0];
						String lng = parts[1];
						
						
						
						 Double ownlat = Double.parseDouble(lat+"");
						 
						 Double ownlong = Double.parseDouble(lng+"");
						

			        try {
			            // Locale.ENGLISH keeps a dot as the decimal separator in %f whatever the
			            // device locale. %f prints six decimals, so 12.97 becomes "12.970000". The
			            // text in brackets is the label placed after the coordinates.
			            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", ownlat, ownlong, "Getting doctors location...");
			            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
			            Uri.parse(uri));
			            // The intent names the maps app's activity class directly. If that app is
			            // absent, startActivity throws and the catch below only logs it.
			            intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
			            startActivity(intent);
			        } catch (Exception e) {
			            e.printStackTrace();
			        }
						
					}
				}
					
			});

			// The tag is set before setChecked. On a recycled row setChecked can fire the
			// listener, and the listener finds its product through the tag, so the tag must
			// already name this position.
			cbBuy.setOnCheckedChangeListener(myCheckChangList);
			cbBuy.setTag(position);
			cbBuy.setChecked(p.box);
			return view;
		}

		doctorapprovalproduct2 getProduct(int position) {
			return ((doctorapprovalproduct2) getItem(position));
		}

		// checked products
		ArrayList<doctorapprovalproduct2> getBox() {
			ArrayList<doctorapprovalproduct2> box = new ArrayList<doctorapprovalproduct2>();
			for (doctorapprovalproduct2 p : objects) {
				if (p.box)
					box.add(p);
			}
			return box;
		}

		OnCheckedChangeListener myCheckChangList = new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The checkbox's tag is its row position, so the flag goes to the product shown
				// there, not to the one the recycled view showed before.
				getProduct((Integer) buttonView.getTag()).box = isChecked;

			}
		};
	}
	
	/**
	 * Deletes one schedule entry by posting finalid from confmap as wp_id, then on success shows a
	 * message and reloads the schedule.
	 */
	class deletewpid extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(
					viewschedulle.this);
			
			mProgressDialog.setMessage("Please wait....."
					);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
		
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			// update only queues the request. The task finishes right away, and the callbacks
			// arrive later on the main thread.
			update();

			return null;

		}

		private void update() {

			String jsonurrr = mystring + "appointmentdeletedoctor.php";

			StringRequest postRequest = new StringRequest(Request.Method.POST, jsonurrr,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							// Any success response counts; its text is not inspected.
							ShowAllContent();
						
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextSize(16);
							text.setTextColor(Color.WHITE);
							Toast toast = new Toast(context);
							toast.setView(customToastroot);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.setDuration(1000);
							toast.show();
							
							mProgressDialog.dismiss();

						}
					}) {
				// Volley calls getParams when it sends the request, so confmap is read at send
				// time, not when the task starts.
				@Override
				protected Map<String, String> getParams() {
					// Creating Map String Params.
					Map<String, String> params = new HashMap<String, String>();
				
					SharedPreferences  shedjllcon;
					shedjllcon = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE); 	
					
					// finalid defaults to "0" when confmap has never been written.
					params.put("wp_id", ""+shedjllcon.getString("finalid", "0"));
					
					return params;
				}

			};
			// Adding the StringRequest object into requestQueue.
			AppController.getInstance().addToRequestQueue(postRequest);
		}

		private void ShowAllContent() {
			// Close the progressdialog
			mProgressDialog.dismiss();
			
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			text.setText("Doctor deleted successfully...");
			text.setTypeface(tf);
			text.setTextSize(16);
			text.setTextColor(Color.WHITE);
			Toast toast = new Toast(context);
			toast.setView(customToastroot);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setDuration(1000);
			toast.show();
		
			new approveddoctor().execute("");

		}

	}
	
	
	/**
	 * Posts a visit record: wp_id from confmap, zero coordinates, the drunav flag, and the reason
	 * and joint-work ids from reportstore. On success it reloads the schedule.
	 */
	class deletedoc extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(
					viewschedulle.this);
			
			mProgressDialog.setMessage("Please wait....."
					);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
		
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			update();

			return null;

		}

		private void update() {

			String jsonurrr = mystring + "xylocallplannerappointmentvisit.php";

			StringRequest postRequest = new StringRequest(Request.Method.POST, jsonurrr,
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
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextSize(16);
							text.setTextColor(Color.WHITE);
							Toast toast = new Toast(context);
							toast.setView(customToastroot);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.setDuration(1000);
							toast.show();
							
							mProgressDialog.dismiss();

						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					// Creating Map String Params.
					Map<String, String> params = new HashMap<String, String>();
					
					SharedPreferences  shedjllcon;
					shedjllcon = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE); 	
					
					params.put("wp_id", ""+ shedjllcon.getString("finalid", "0"));
					params.put("latitude", "0");
					params.put("longitude", "0");
					// drunav is "1" when the unavailable button last wrote confmap and "0" after
					// the other row buttons.
					params.put("drunavailable", shedjllcon.getString("drunav", "0"));

					SharedPreferences  shedjllcon1;
					shedjllcon1 = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE); 	
					params.put("drunavailablereason", shedjllcon1.getString("report", "0"));
					params.put("jointworkby", shedjllcon1.getString("selectmanagerid", "0"));

					
					return params;
				}

			};
			// Adding the StringRequest object into requestQueue.
			AppController.getInstance().addToRequestQueue(postRequest);
		}

		private void ShowAllContent() {
			// Close the progressdialog
			mProgressDialog.dismiss();
			
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			text.setText("Doctor visited successfully...");
			text.setTypeface(tf);
			text.setTextSize(16);
			text.setTextColor(Color.WHITE);
			Toast toast = new Toast(context);
			toast.setView(customToastroot);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setDuration(1000);
			toast.show();
		
			new approveddoctor().execute("");

		}

	}
	
	
	
	/**
	 * Loads the day's schedule for the planner date and rep id, fills the parallel arrays and
	 * counter labels, and caches unattended doctors locally. It then rebuilds the list and the
	 * counter buttons in ShowAllContent.
	 */
	class approveddoctor extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Dismisses a spinner left showing by an earlier task before the field is replaced;
			// otherwise the old spinner would lose its last reference while still on screen.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new ProgressDialog(
					viewschedulle.this);
			
			mProgressDialog.setMessage("Please wait....."
					);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
		
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			

			SharedPreferences  callplannerdate = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE); 	
			SharedPreferences  idapp = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE); 	
		
			
			String shvf = callplannerdate.getString("date", "0");
			
		    // The date is the planner date string from callplannerdate and the rep id comes from
		    // logcheck; both fall back to "0".
		    urlJsonArry1 = mystring +  "viewcurrentdaycountvivisteddddv1v1v1v1.php?date="+shvf+"&rep_id="+idapp.getString("id", "0");
		 

			try {
				// If JSONARRAY Object given as response
				JsonArrayRequest movieReq = new JsonArrayRequest(urlJsonArry1, new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							// Parsing json
							jsonResponse = "";
							int basic = response.length();
							totallength1 = response.length();
							reportid = new String[basic];
							doctorid = new String[basic];
							pid = new String[basic];
							pname = new String[basic];
							hospitalname = new String[basic];
							repnameby = new String[basic];
							mobilear = new String[basic];
							locaddress = new String[basic];
							specalist = new String[basic];
							hidfav = new String[basic];
							favritee = new String[basic];
							
							// The offline doctor database is dropped before the loop, so
							// afterwards it holds only rows from this response.
							deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
							
							for (int i = 0; i < response.length(); i++) {
								JSONObject obj = (JSONObject) response.get(i);
								
								String counrr = obj.getString("count");

								// A row whose count is "0" carries only counters: it sets
								// totallength1 to 0 and fills no array slot. Since ShowAllContent
								// renders totallength1 rows, such a row anywhere in the response
								// leaves the list empty.
								if(counrr.equals("0")){
									totallength1 = 0;
									
									v1vismis= ""+obj.getString("v1vis");
									vmissedstring = "MISSED:"+obj.getString("missedvalue");
									vvisitedstring = "VISITED";
									vnotvisitedstring = "NOT VISITED:"+obj.getString("notvisitedvalue");
									extrastring = "EXTRA VISIT:"+obj.getString("extra");
									
									forcountextra = obj.getString("extra");
								}
								else{
									// A data row also carries the counter labels, so after the
									// loop they hold the values from the last row read.
									v1vismis= ""+obj.getString("v1vis");
									extrastring = "EXTRA VISIT"+obj.getString("extra");
									

									vmissedstring = "MISSED:"+obj.getString("missedvalue");
									vvisitedstring = "VISITED";
									vnotvisitedstring = "NOT VISITED"+obj.getString("notvisitedvalue");
									
									forcountextra = obj.getString("extra");

								String idk = obj.getString("wp_id");
								String nameappp = obj.getString("wp_dc_id");
								
								String doclistnoo=obj.getString("doctor_name") + "(" + obj.getString("doc_pincode") + ")";
								
								String camid = obj.getString("visitcardclinicphoto");
								
								// A photo name shorter than two characters becomes "NOIMAGE" so
								// hidfav always has text after its comma. "1," would split into a
								// single part, and the row adapter reads part 1.
								if(camid.length()<2){
									camid = "NOIMAGE";
								}
								hidfav[i] = obj.getString("favourite") +"," + camid;

								String hospitamname = obj.getString("doc_hospital_clinic_name");
								
								if(hospitamname.length()<2){
									hospitamname = "NO NAME";
								}
								
								
								// Coordinates are stored as latitude, a comma, then longitude; the
								// row buttons measure and split this text.
								String mobila = obj.getString("dr_latitude")+","+obj.getString("dr_longitude");
								
								
								
								String repsen = obj.getString("drunavailable");
								String nodes = obj.getString("attendancestatus");
								
								
								
								String nodedd = obj.getString("doc_contact_no") +"\n"+ obj.getString("doctor_addrs") ;
								
								// Contact and address are joined by a newline, so the text is at
								// least one character long. It falls below two only when both are
								// empty: "" + "\n" + "" has length 1 and is replaced.
								if(nodedd.length()<2){
									nodedd = "MOB NUMBER NOT GIVEN";
								}
								
								
								 String noddd =  "Hospital: "+obj.getString("doc_hospital_clinic_name")+"\n"+obj.getString("doc_qualification") +" " + obj.getString("doc_specilist_id");
								String mmtp = obj.getString("mtp");
								
								doctorid[i] = nameappp;
								pname[i] = doclistnoo;
								pid[i] = idk;
								hospitalname[i] = hospitamname;
								repnameby[i] = nodes;
								reportid[i] = repsen;
								locaddress[i] = nodedd;
								mobilear[i] = mobila;
								specalist[i] = noddd;
								favritee[i] = mmtp;
								
								// Only rows with attendance status "0" are cached offline, each
								// with placeholder text, zero coordinates and today's device date.
								if(obj.getString("attendancestatus").equals("0")){

									// A new helper is opened for each cached row and closed right
									// after its insert.
									mHelpernew = new doctorlistforofflinework(viewschedulle.this);			
									dataBasenew = mHelpernew.getWritableDatabase();
								
									ContentValues values = new ContentValues();
								
									values.put("drid", obj.getString("wp_dc_id"));
									values.put("drname", obj.getString("doctor_name"));
									values.put("drpincode", obj.getString("doc_pincode"));
									values.put("drqualifiaction", obj.getString("doc_qualification"));
									values.put("drspecialist", obj.getString("doc_specilist_id"));
									

									values.put("draddress","");
									
									values.put("drdayspecific","");
									values.put("drtimespecific","");
									values.put("drhosname","");

									// Year-month-day pattern taken from the device clock in the
									// default locale.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
									String currentDateandTime = sdf.format(new Date());
									
									values.put("drscheduleddate",currentDateandTime);
									values.put("drfeedback","NO FEEDBACK");
									
									values.put("drjointid","NO ID");

									values.put("drattendancestatus","0");
									
									
									values.put("drlat","0");
									values.put("drlong","0");
									
									//Inserting Row
									dataBasenew.insert("offlinedrlisttab1234567892s", null, values);
									mHelpernew.close();
								
								}

									}
								}
							
							// An empty result still runs ShowAllContent, so the old rows are
							// cleared and the counter buttons updated.
							if(totallength1 == 0){
								
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
								text.setText("No doctor has been found...");
								text.setTypeface(tf);
								text.setTextSize(16);
								text.setTextColor(Color.WHITE);
								Toast toast = new Toast(context);
								toast.setView(customToastroot);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setDuration(1000);
								toast.show();
								
								mProgressDialog.dismiss();
								
								ShowAllContent();
							}
							else{
								
								ShowAllContent();
								
							}

						} catch (JSONException e) {
							
							// On a malformed row the spinner closes, but products is untouched, so
							// the list keeps showing the previous load.
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextSize(16);
							text.setTextColor(Color.WHITE);
							Toast toast = new Toast(context);
							toast.setView(customToastroot);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.setDuration(1000);
							toast.show();
							
							mProgressDialog.dismiss();
							

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						text.setText("Problem with internet...");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						Toast toast = new Toast(context);
						toast.setView(customToastroot);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.setDuration(1000);
						toast.show();
						// A network error keeps the previous list on screen and only closes the
						// spinner.
						mProgressDialog.dismiss();

					}
				});

				// Adding request to request queue
				AppController.getInstance().addToRequestQueue(movieReq);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
	

			return null;
		}

		private void ShowAllContent() {

			mProgressDialog.dismiss();
			// products is cleared and refilled in place; the new adapter below wraps this same
			// list.
			products.clear();
			// Covers indexes 0 to totallength1 minus one; every array slot read here was filled by
			// a data row in the loop above.
			for (int y = 0; y < totallength1; y++) {
				products.add(new doctorapprovalproduct2(
						pname[y], pid[y],hospitalname[y], mobilear[y],reportid[y],repnameby[y],locaddress[y],specalist[y],doctorid[y],
						R.drawable.ic_launcher, false,favritee[y]));
			}
			
			boxAdapter = new doctorapprovalListAdapter(viewschedulle.this,
					products);
			
			boxAdapter.notifyDataSetChanged();
			lvMain.setAdapter(boxAdapter);
			// monthend and the planner date are both read as year-month-day text, and only their
			// third part, the day, is compared.
			SharedPreferences  callmodate = getApplicationContext().getSharedPreferences("monthendstart", MODE_PRIVATE); 	

			String shvf = callmodate.getString("monthend", "0");
			
			SharedPreferences  callplannerdate = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE); 	
			String shvfzz = callplannerdate.getString("date", "0");
			
			String[] one = shvfzz.split("-");
			
			String currentdddd =  one[2] ;
			
			int intcurdate ;
			
			// A leading zero is stripped before parsing, so a day part "07" gives 7.
			if(currentdddd.startsWith("0")){
				intcurdate = Integer.parseInt(currentdddd.substring(1, currentdddd.length()));
			}
			else{
			intcurdate = Integer.parseInt(currentdddd);
			}
			
			String[] onedd = shvf.split("-");
			
			String monthenddd =  onedd[2] ;
			
			int intmonthdd ;
			
			if(monthenddd.startsWith("0")){
				intmonthdd = Integer.parseInt(monthenddd.substring(1, monthenddd.length()));
			}
			else{
				intmonthdd = Integer.parseInt(monthenddd);
			}
			
			
		// When the month-end day is on or before the planner day, the buttons read V2 and the V1
		// button appears. A month-end day of 15 with planner day 20 gives V2; planner day 10 gives
		// V1. The month parts are not compared.
		if(intmonthdd<=intcurdate){
			
			vmissed.setText("V2-"+vmissedstring);
			vnotvisited.setText("V2-"+vnotvisitedstring);
			vvisited.setText("V2-"+vvisitedstring);	
			extra.setText("V2-"+extrastring);	
			v1missed.setVisibility(View.VISIBLE);
			
			
			v1missed.setText("V1-NOT VISITED"+v1vismis);
			
		}
		else{
			vmissed.setText("V1-"+vmissedstring);
			vnotvisited.setText("V1-"+vnotvisitedstring);
			vvisited.setText("V1-"+vvisitedstring);	
			extra.setText("V1-"+extrastring);
			v1missed.setVisibility(View.GONE);
			
			
				// With the V1 button gone, the extra button gets layout weight 2 in its row.
				extra.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
							2.0f));
		}
				 
			
			// Hides the header block when the list scrolls down and brings it back with the
			// slide-up animation when the list scrolls up. The check runs only when the scroll
			// state changes, not on every scroll frame.
			lvMain.setOnScrollListener(new AbsListView.OnScrollListener() {
			    int mPosition = 0;
			    int mOffset = 0;
			    int jk = 0;
			    
			    @Override
			    public void onScrollStateChanged(AbsListView view, int scrollState) {
			    	// hide the header when scrolling down, show it again when scrolling back up
			    	if (view.getId() == lvMain.getId())
			        {

			            final int currentFirstVisibleItem = lvMain.getFirstVisiblePosition();

			            if (currentFirstVisibleItem > mLastFirstVisibleItem)
			            {
			                
			                 linearone.setVisibility(View.GONE);
			                 // jk records that the header was hidden, so the show branch runs only
			                 // after a hide.
			                 jk = 1;
			               
			            }
			            else if (currentFirstVisibleItem < mLastFirstVisibleItem && jk == 1)
			            {
			               
			                linearone.startAnimation(slide_up);

							linearone.setVisibility(View.VISIBLE);
			            }

			            // Saved on the activity, so the next comparison starts from this position.
			            mLastFirstVisibleItem = currentFirstVisibleItem;
			        }
			    }

			    @Override
			    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			    	
			    }    
			});
			}

	}
	
	

	/**
	 * Posts an unavailable call without the map step: wp_id from confmap, zero coordinates,
	 * drunavailable "1", the reason and joint-work ids from reportstore, and a prescription value
	 * of "0". On success it shows a message and closes the screen.
	 */
	class insertrep extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
			mProgressDialog = new ProgressDialog(
					viewschedulle.this);
			
			mProgressDialog.setMessage("Please wait....."
					);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
		
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			update();

			return null;

		}

		private void update() {

			String jsonurrr = mystring + "insertprescvalueforvisited.php";

			StringRequest postRequest = new StringRequest(Request.Method.POST, jsonurrr,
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
							View customToastroot = inflater.inflate(R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);
							Toast toast = new Toast(context);
							toast.setView(customToastroot);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.setDuration(1000);
							toast.show();
							mProgressDialog.dismiss();

						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					// Creating Map String Params.
					Map<String, String> params = new HashMap<String, String>();
					
					SharedPreferences  shedjllcon;

					shedjllcon = getApplicationContext().getSharedPreferences("confmap", MODE_PRIVATE); 	
					params.put("wp_id", ""+shedjllcon.getString("finalid", "0"));
					
					params.put("latitude", "0");
					params.put("longitude", "0");
					params.put("drunavailable", "1");
				
					SharedPreferences  shedjllcon1;
					shedjllcon1 = getApplicationContext().getSharedPreferences("reportstore", MODE_PRIVATE); 	
					// Reason text and ids default to "0" when reportstore has no value.
					String currrtt =shedjllcon1.getString("report", "0");
					String currrtt1 =shedjllcon1.getString("selectmanagerid", "0");
					
					params.put("drunavailablereason", currrtt);
					params.put("jointworkby", currrtt1);
					params.put("prescriptionvalue", "0");
					
					return params;
				}

			};
			// Adding the StringRequest object into requestQueue.
			AppController.getInstance().addToRequestQueue(postRequest);
		}

		private void ShowAllContent() {
			// Close the progressdialog
			mProgressDialog.dismiss();
			
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			text.setText("Doctor Skipped successfully");
			text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
			Toast toast = new Toast(context);
			toast.setView(customToastroot);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setDuration(1000);
			toast.show();
			// Closing here returns to the screen below instead of reloading this schedule.
			finish();

		}

	}
	
	

	/**
	 * Lists managers for joint work with a tick image on each row. A tick toggles the bean's
	 * selected flag, adds or removes its id in the sendloctabgdddg table, and rebuilds
	 * selectmanagerid from that table.
	 */
	public class MyAdapter extends BaseAdapter {
		/** The context. */
		private Context mContext;
		
		/** The inflater. */
		private LayoutInflater inflater;
		/**
		 * arraylistData is the list passed in, not a copy, so filter clears and refills
		 * arrlistItems itself. chemistarraylist is the full copy taken at construction, which
		 * filter restores from.
		 */
		public List<scheduleItemBean> arraylistData = null;
		private ArrayList<scheduleItemBean> chemistarraylist;
		/**
		 * Instantiates a new my adapter.
		 *
		 * @param context the context
		 * @param arraylistData the manager items to show
		 */
		public MyAdapter(Context context,
				List<scheduleItemBean> arraylistData) {
			mContext = context;
			this.arraylistData = arraylistData;
			
			
			inflater = LayoutInflater.from(mContext);
			this.chemistarraylist = new ArrayList<scheduleItemBean>();
			this.chemistarraylist.addAll(arraylistData);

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
			return position;
		}

		@Override
		public View getView(final int position, View view, final ViewGroup parent) {
			// The holder keeps the row's child views in its tag, so a recycled row skips the
			// findViewById calls.
			final ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.jointworkmutiplecheck, null);
				
				holder.txtItemName = (TextView) view.findViewById(R.id.txtItemName);
				holder.txtItemName.setTypeface(tf);
				
				holder.txtItemName2 = (TextView) view.findViewById(R.id.txtItemName2);
				holder.txtItemName2.setTypeface(tf);
				
				holder.txtItemName0 = (TextView) view.findViewById(R.id.txtItemName0);
				holder.txtItemName0.setTypeface(tf);
				
				holder.imgvCheck =(ImageView) view.findViewById(R.id.imgvCheck);
				
				holder.hid = (ImageView) view.findViewById(R.id.hid);
				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			try{
			scheduleItemBean bean=arraylistData.get(position);
			// The selected flag drives the tick image's selected drawable state, which is set
			// again on every bind for recycled rows.
			if(bean.isSelected())
				holder.imgvCheck.setSelected(true);
			else
				holder.imgvCheck.setSelected(false);
				
				holder.txtItemName.setText(bean.getItemName());
				holder.txtItemName2.setText(bean.getItemName1());
				holder.txtItemName0.setText(bean.getItemName2());
				
				holder.imgvCheck.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						dataBasess = mHelperss.getWritableDatabase();
						
						// Only the pass where i equals position changes anything, so one tap
						// toggles exactly one bean; notifyDataSetChanged runs on every pass.
						for (int i = 0; i < arraylistData.size(); i++) {
							scheduleItemBean bean= arraylistData.get(position);
							if(i==position){
								if(bean.isSelected()==true)
								{
									bean.setSelected(false);
									
									// The key is item name 2, which onCreate filled with the
									// manager id, so this removes every stored row for that
									// manager.
									dataBasess.delete("sendloctabgdddg","fname=?",new String[]{""+bean.getItemName2()});   
									
									// An empty table means no manager is picked. The id list then
									// falls back to "0,", which Done trims to "0" like the list
									// form.
									if(mHelperss.getProfilesCount()==0){
				   						selectmanagerid = "0,";

									}
									else{
										
										// The list is rebuilt from what remains in the table: rows
										// 4 and 9 give "4,9,", keeping the trailing comma that
										// Done trims.
										selectmanagerid = "";
										
				                    	 dataBasess = mHelperss.getWritableDatabase(); 
										Cursor pinc = dataBasess.rawQuery("SELECT * FROM sendloctabgdddg" , null);
										if (pinc.moveToFirst()) {
										 	do{
										 		selectmanagerid = selectmanagerid + pinc.getString(pinc.getColumnIndex("fname")) + ",";
										 		}while(pinc.moveToNext());
									 	}
									 	pinc.close();
									}
									
								} 
								else{
									bean.setSelected(true);
									dataBasess = mHelperss.getWritableDatabase();
									ContentValues values = new ContentValues();
							    	// Inserted under the same id key that the untick path deletes
							    	// by.
							    	values.put("fname", ""+bean.getItemName2());
	        						
							    	dataBasess.insert("sendloctabgdddg", null, values);
				                    
				                    if(mHelperss.getProfilesCount()==0){
				   						selectmanagerid = "0,";
									}
				                    else{
				                    	selectmanagerid = "";
				                    	 dataBasess = mHelperss.getWritableDatabase(); 
										Cursor pinc = dataBasess.rawQuery("SELECT * FROM sendloctabgdddg" , null);
										if (pinc.moveToFirst()) {
										 	do{
										 		selectmanagerid = selectmanagerid + pinc.getString(pinc.getColumnIndex("fname")) + ",";
										 		
										 	}while(pinc.moveToNext());
									 	}
									 	pinc.close();
									}
								}
							}
							notifyDataSetChanged();
						}
					}
				});
				
				holder.imgvCheck.setTag(bean);
		
			}catch(Exception e){
				e.printStackTrace();
			}
			return view;
		}
		
		/**
		 * Views of one row, stored as that row's tag.
		 */
		public class ViewHolder {
			
			TextView txtItemName,txtItemName0,txtItemName2;
			ImageView imgvCheck,hid;
		}
	
		// Filters the list by item name
		public void filter(String charText) {
			charText = charText.toLowerCase();
			arraylistData.clear();
			if (charText.length() == 0) {
				arraylistData.addAll(chemistarraylist);
			} else {
				for (scheduleItemBean wp : chemistarraylist) {
					if (wp.getItemName().toLowerCase().contains(charText)) {
						arraylistData.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}
		
	}	
	
}
