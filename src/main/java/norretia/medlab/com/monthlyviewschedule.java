/*
 * Shows the signed-in rep's scheduled doctor visits for the planner date kept in
 * SharedPreferences, loading them from server scripts through Volley. onResume starts getdrcount,
 * which fetches a count and then starts approveddoctor; approveddoctor fills parallel arrays,
 * turns them into doctorapprovalProduct rows in products and binds them to lvMain through
 * doctorapprovalListAdapter. A row's delete action writes the entry's ids into the "confmap"
 * preferences and runs deletewpid, which posts them and reloads the list. The tasks share activity
 * fields: the arrays, totallength1, drlistcon and the single mProgressDialog. mystring must be set
 * in onCreate, and the views and tf in onResume, before any request starts.
 */
package norretia.medlab.com;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.ImageView;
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
 * The AsyncTask subclasses below do no network work themselves: doInBackground only enqueues a
 * Volley request and returns. Volley delivers results to its listeners on the main thread, so
 * those listeners can update views and the shared fields directly, and one callback never
 * interleaves with another.
 */
public class monthlyviewschedule extends FragmentActivity {
	TextView visitheading; 
	Button addnewdr;
	/**
	 * Loaded from fontPath in onResume and applied to most text views and toasts; it is null until
	 * the first onResume.
	 */
	Typeface tf;
	 private SQLiteDatabase dataBase;	
	private  managersynclocalsqlite mHelper;	
	 List<HashMap<String,String>> aList;
	 /**
	  * Address prefix read from a string resource in onCreate; each request URL is this prefix
	  * followed by a script name and, for GET requests, its query string.
	  */
	 String mystring;
	 String jsonResponse;
	 /**
	  * Parallel arrays for the current schedule, reallocated to the response length by each list
	  * load, so index i in every array describes the same entry. approveddoctor's ShowAllContent
	  * combines them into products.
	  */
	 String[] repnameby,reportid,locaddress,mobilear,doctorid,specalist;
	 String[] pid,pname,hospitalname,subs,strings;
		/**
		 * Favourite flag per schedule row, indexed the same way as products; the value "0" hides
		 * the row's favourite icon.
		 */
		String[] hidfav;
	     String urlJsonArry1;
	     /**
	      * The adapter is given this same list object, so clearing and refilling it in
	      * approveddoctor's ShowAllContent changes what the adapter holds.
	      */
	     ArrayList<doctorapprovalProduct> products = new ArrayList<doctorapprovalProduct>();
		    doctorapprovalListAdapter boxAdapter;
		    /**
		     * Set to 1 once sectionretrieve receives a non-empty doctor list.
		     */
		    int chemistena=0;
			 String finaldoctorid;
				int deletepoi=0;
				/**
				 * Count text shown on addnewdr. It starts at "0", is replaced by the server's
				 * drfullcount in getdrcount, and is raised by one locally when a delete is
				 * confirmed. That confirmation parses it with Integer.parseInt, so it must stay a
				 * decimal integer string.
				 */
				String drlistcon="0"; int sqlitecount=0;
		/**
		 * totallength1 holds the element count of the latest getdrcount or approveddoctor
		 * response. approveddoctor's ShowAllContent loops up to it, so it must equal the array
		 * lengths allocated in the same callback. totallength plays the same role for
		 * sectionretrieve.
		 */
		int totallength1,totallength,io=0;
		int joinwork=0; 
			 ListView lvMain;
			     Spinner spinner;
			    /**
			     * One dialog shared by every task. Each onPreExecute that shows one replaces this
			     * field, and callbacks dismiss whatever the field holds at that moment.
			     * approveddoctor shows none of its own, so it dismisses the one left by
			     * getdrcount.
			     */
			    ProgressDialog mProgressDialog;
			      private Calendar cal;
			    /**
			     * Filled from Calendar in onResume. MONTH is zero-based, as DatePickerDialog
			     * expects, so March is stored as 2.
			     */
			    private int day;
			    private int month;
			    private int year;
			    String finalname,finalpincode;
			    String presval="1";
			    /**
			     * stringss, subss and arr_images are parallel tables that MyAdapter reads at the
			     * same position. stringss and subss hold one entry each, so only position 0 is in
			     * range for all three.
			     */
			    String[] stringss = {
				        "SAMPLE(ASM)",
				        
				        };
			    String[] subss = {
						"38", 
				        };
			    String dayyy;

				/**
				 * Holds the "cur" value of the last autocomplete suggestion chosen in
				 * sectionretrieve's list, or "0" until one is picked.
				 */
				String districtid="0";	
				int selectmanagerid=0;	
			    int[] arr_images = {
				        R.drawable.managerpgoto,
				        R.drawable.managerpgoto,
				        R.drawable.managerpgoto,
				        R.drawable.managerpgoto,
				        R.drawable.managerpgoto
				};	
				/**
				 * Receives the suggestion adapter and click handler built in sectionretrieve's
				 * ShowAllContent, so it must refer to a view before that task's response arrives.
				 */
				CustomAutoCompleteTextView title; 
				Animation slideUp;
				boolean mIsScrollingUp;
				int mLastFirstVisibleItem = 0;
				  String finalvisitedid;
				  Dialog mapdialog;
				  Double latitude, longitude; 

				
				/**
				 * Only window setup, the layout and mystring happen here. View lookups and the
				 * first request are left to onResume, which runs after this and again on every
				 * return to the screen.
				 */
				@Override
			    public void onCreate(Bundle savedInstanceState) {
			    super.onCreate(savedInstanceState);
			    // Window features must be requested before setContentView adds content, otherwise
			    // Android throws; that is why the layout is set only after these calls.
			    requestWindowFeature(Window.FEATURE_NO_TITLE);
		        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);			   
			    overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
			    setContentView(R.layout.monthlytourschedule);
			    mystring = getResources().getString(R.string.linkkk);
			    }	
				String fontPath = "fonts/Smoolthan Bold.otf";
				/**
				 * The id is ignored, so any id yields a date picker that opens on the day, month
				 * and year captured by the last onResume.
				 */
				@Override
			    protected Dialog onCreateDialog(int id) {
			        return new DatePickerDialog(this, datePickerListener,  year, month,day);
			    }
				/**
				 * A single listener instance is shared by every dialog that onCreateDialog
				 * creates.
				 */
				private DatePickerListener datePickerListener 
			    = new DatePickerListener();
				/**
				 * The chosen date is not stored or sent anywhere; picking a date only shows the
				 * postponed message.
				 */
				private class DatePickerListener implements OnDateSetListener {
					 
			        @Override
			        public void onDateSet(DatePicker view, int selectedYear,
			                int selectedMonth, int selectedDay) {
					    	Context context = getApplicationContext();
					   	    LayoutInflater inflater = getLayoutInflater();
						    // Custom toast pattern used throughout: inflate fillallfield, put the
						    // message in textView1 with tf, white 16sp text, and show it at the
						    // bottom of the screen.
						    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
					   	    
						    		TextView text = (TextView) layout.findViewById(R.id.textView1);
						    		     text.setText("APPOINTMENT HAS BEEN POSPONDED...");
						    		     text.setTypeface(tf);
						    		     text.setTextSize(16);
						    		     text.setTextColor(Color.WHITE);
						    		     Toast toast = new Toast(context);
						    		     toast.setView(layout);
							   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
							   	         toast.setDuration(1000);
							   	         toast.show();
					    	   
					       }
					    
			    }
				/**
				 * First step of the list load. It fetches the count for the planner date and rep,
				 * shows it on addnewdr, and only then starts approveddoctor. The progress dialog
				 * it opens stays up across both requests until approveddoctor's callback dismisses
				 * it.
				 */
				class getdrcount extends AsyncTask<String, String, String> {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						 // An old dialog still showing is dismissed first: once the field points
						 // at the new one, the old dialog could no longer be reached to close it.
						 if (mProgressDialog != null && mProgressDialog.isShowing()) {
							 mProgressDialog.dismiss();
						 }
						 mProgressDialog = new ProgressDialog(monthlyviewschedule.this);
							mProgressDialog.setMessage("Please wait.....");
							mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							mProgressDialog.setCancelable(false); 
							mProgressDialog.show();  
				     
					}
					@Override
					protected String doInBackground(String... arg) {
						// Runs on the worker thread. It reads only preferences, and "0" stands in
						// when a key is absent.
						SharedPreferences approvalcallplanner =  getApplicationContext().getSharedPreferences("callplannerdate",
												Context.MODE_PRIVATE);
										SharedPreferences confirmmap = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
										String curdate = approvalcallplanner.getString("date", "0");
																 
										// With date D and rep id R the URL becomes mystring +
										// "gettingcurrentschedulewithcounts.php?date=D&rep_id=R";
										// the values are appended as they are stored.
										urlJsonArry1 = mystring+"gettingcurrentschedulewithcounts.php?date="+curdate+"&rep_id="+ confirmmap.getString("id", "0");
										 
										 
										 // This try only covers building and enqueueing the
										 // request; network and parse failures reach the listeners
										 // below instead.
										 try {
									            JsonArrayRequest req = new JsonArrayRequest(urlJsonArry1, 
									                    new Response.Listener<JSONArray>() {
									                        @Override
									                        public void onResponse(JSONArray response) {
									                            try {
									                            	jsonResponse = "";
									                            	totallength1=response.length();
									                            	
									                            	// These arrays are replaced again by approveddoctor,
									                            	// which sizes them from its own response before the
									                            	// list is built. hidfav is local here, since the
									                            	// adapter reads the field while rows are shown.
									                            	reportid= new String[totallength1];
									                        		doctorid=new String[totallength1];
									                        		pid=new String[totallength1];
									                        		pname=new String[totallength1];
									                        		hospitalname=new String[totallength1];
									                        		repnameby=new String[totallength1];
									                        		mobilear=new String[totallength1];
									                        		locaddress=new String[totallength1];
		                                							    specalist=new String[totallength1]; 
		                                							    String[] hidfav=new String[totallength1];
									                                // Each element overwrites drlistcon, so the last
									                                // element's drfullcount is kept: three elements with
									                                // "5", "5" and "7" leave "7". An empty array leaves
									                                // drlistcon at its previous value.
									                                for (int i = 0; i < response.length(); i++) {

									                                    JSONObject person = (JSONObject) response
									                                            .get(i);
                                        
                                                                    drlistcon=person.getString("drfullcount");                                                                                                                                    
									                                    
									                                    }
                                                                    
									                              // Both branches call ShowAllContent, so an empty
									                              // count response still goes on to load the schedule
									                              // list.
									                              if(totallength1==0){
                                                                    
									                            	  ShowAllContent();
                                                                   
									                               }
									                              else{

                                                                   
                                                                    ShowAllContent();
                                                                    
									                            	     
                                                                  }
									                              

									                            
									                         

									                            } catch (JSONException e) {
									                            	 // Reached when an element is not an object or lacks
									                            	 // drfullcount. The dialog is closed and the list
									                            	 // load is skipped, so the list keeps whatever it
									                            	 // showed before.
									                            	 Context context = getApplicationContext();
	       											   		   	    LayoutInflater inflater = getLayoutInflater();
	       													    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
	       											   		   	    
	       													    		TextView text = (TextView) layout.findViewById(R.id.textView1);
	       													    		     text.setText("Problem with internet...");
	       													    		     text.setTypeface(tf);
	       													    		     text.setTextSize(16);
	       													    		     text.setTextColor(Color.WHITE);
	       													    		     Toast toast = new Toast(context);
	       													    		     toast.setView(layout);
	       														   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
	       														   	         toast.setDuration(1000);
	       														   	         toast.show();
	                                                                       mProgressDialog.dismiss();
									                            }
									                        }
									                    }, new Response.ErrorListener() {
									                        @Override
									                        public void onErrorResponse(VolleyError error) { 
									                        	
									                        	// Called for network or HTTP failures after Volley's
									                        	// own retry policy. It closes the dialog without
									                        	// loading the list.
									                        	Context context = getApplicationContext();
									        			   		   	    LayoutInflater inflater = getLayoutInflater();
									        					    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
									        			   		   	    
									        					    		TextView text = (TextView) layout.findViewById(R.id.textView1);
									        					    		     text.setText("Problem with internet...");
									        					    		     text.setTypeface(tf);
									        					    		     text.setTextColor(Color.WHITE);
									        					    		     Toast toast = new Toast(context);
									        					    		     toast.setView(layout);
									        						   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
									        						   	         toast.setDuration(1000);
									        						   	         toast.show();
									        						   	      mProgressDialog.dismiss();
									        			                	
									                        	 }
									                    });
									            	// Adding request to request queue
									            AppController.getInstance().addToRequestQueue(req);
									        } catch (Exception e) {
									            System.out.println("Exception : " + e.getMessage());
									        }
									
									     // Returns as soon as the request is queued, long before
									     // the response, which is why all follow-up work lives in
									     // the listeners.
									     return null;
									}  
									/**
									 * Called on the main thread from the response listener, so it
									 * can set the button text before starting approveddoctor.
									 */
									private void ShowAllContent() {
											 addnewdr.setText(drlistcon);
											 new approveddoctor().execute(""); 
									}
					    }
				
				@Override
				protected void onResume() {
				  super.onResume();
				 
				 // Recomputed on every resume so the date picker opens on today's date, even after
				 // the screen has sat in the background across midnight.
				 cal = Calendar.getInstance();	 
					day = cal.get(Calendar.DAY_OF_MONTH);
					month = cal.get(Calendar.MONTH);
					year = cal.get(Calendar.YEAR); 
					// Created from the asset on each resume and replaced before any view or toast
					// below uses it.
					tf = Typeface.createFromAsset(getAssets(), fontPath);
					visitheading = (TextView) findViewById(R.id.visitheading); 
					visitheading.setTypeface(tf); 
					visitheading.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
					
					// The click opens scheduleHelloWorldActivity and calls finish(), which takes
					// this screen off the back stack.
					addnewdr=(Button)findViewById(R.id.addnewdr);
					addnewdr.setTypeface(tf);					
					SharedPreferences pms = getApplicationContext().getSharedPreferences("callplannerdate",
							Context.MODE_PRIVATE);
			String theMonthPlanner = pms.getString("date", "0");
			SharedPreferences pmss = getApplicationContext().getSharedPreferences("storecurdate", Context.MODE_PRIVATE);
			String currentdatefromserver = pmss.getString("currentdatefromserver", "0");
					addnewdr.setOnClickListener(new Button.OnClickListener() {	
						public void onClick(View v) {
							Intent intent = new Intent(monthlyviewschedule.this,scheduleHelloWorldActivity.class);
							startActivity(intent);
							finish();
						};
					});
					 
				 
				 
				    // lvMain and addnewdr must be assigned before getdrcount runs, because its
				    // callbacks and approveddoctor's write to both.
				    lvMain = (ListView) findViewById(R.id.lvMain); 
				    slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
						
						
						// Started last, after every view field is assigned. Because it runs on
						// each resume, the count and list reload whenever the screen returns.
						new getdrcount().execute("");	
					 
				
				}
				/**
				 * Spinner adapter whose rows take their text and icon from stringss, subss and
				 * arr_images at the row's position rather than from the objects passed to the
				 * constructor. Positions beyond 0 would run past stringss and subss.
				 */
				public class MyAdapter extends ArrayAdapter<String> {

				    public MyAdapter(Context ctx, int txtViewResourceId, String[] objects) {
				        super(ctx, txtViewResourceId, objects);
				    }

				    @Override
				    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

				        return getCustomView(position, cnvtView, prnt);
				    }
				    @Override
				    public View getView(int pos, View cnvtView, ViewGroup prnt) {

				        return getCustomView(pos, cnvtView, prnt);
				    }
				    public View getCustomView(int position, View convertView, ViewGroup parent) {

				        // A fresh row is inflated on every call and convertView is ignored, so no
				        // state from a recycled row can carry over.
				        LayoutInflater inflater = getLayoutInflater();
				        View mySpinner = inflater.inflate(R.layout.spinnearadapterrow, parent, false);
				        TextView main_text = (TextView) mySpinner .findViewById(R.id.company);
				         main_text.setText(stringss[position]);
				         TextView sub_text = (TextView) mySpinner .findViewById(R.id.sub);
				         sub_text.setText(subss[position]);
				         sub_text.setTypeface(tf);
				         main_text.setTypeface(tf);
				        
				        ImageView left_icon = (ImageView) mySpinner .findViewById(R.id.image);
				        left_icon.setImageResource(arr_images[position]);

				        return mySpinner; 
				    }
				}
				/**
				 * Deletes the schedule entry whose id the row's delete confirmation stored under
				 * "confmap"/"finalid", then reloads the list through approveddoctor.
				 */
				class deletewpid extends AsyncTask<String, String, String> {
					      
					@Override
					   protected void onPreExecute() {
					     super.onPreExecute();
							 // Unlike getdrcount, this does not dismiss a dialog already showing
							 // before replacing the field.
							 mProgressDialog = new ProgressDialog(monthlyviewschedule.this);
								mProgressDialog.setMessage("Please wait.....");
								mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								mProgressDialog.setCancelable(false); 
								mProgressDialog.show();  
					   }
				      
					   @Override
					   protected String doInBackground(String... args) {
							   updateww();  
					         return null;
					   }
				       
					 /**
					  * Builds a POST to appointmentdeletedoctor.php. Volley calls getParams when
					  * it builds the body, so the preference is read at send time and sees what
					  * the delete handler committed.
					  */
					 private void updateww(){
					     String URL = mystring+"appointmentdeletedoctor.php";

					 //Creating a string request
					 StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								// Any successful response counts as success; the body is not
								// inspected.
								ShowAllContent(); 
								
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) { 
								
								// On failure the dialog closes, but the list is not reloaded.
								// drlistcon keeps the increment the delete handler already
								// applied.
								Context context = getApplicationContext();
				     		   	    LayoutInflater inflater = getLayoutInflater();
				 			    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
				     		   	    
				 			    		TextView text = (TextView) layout.findViewById(R.id.textView1);
				 			    		     text.setText("Problem with internet...");
				 			    		     text.setTypeface(tf);
				 			    		     text.setTextSize(16);
				 			    		     text.setTextColor(Color.WHITE);
				 			    		     Toast toast = new Toast(context);
				 			    		     toast.setView(layout);
				 				   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
				 				   	         toast.setDuration(1000);
				 				   	         toast.show();
				 				   	      mProgressDialog.dismiss();
				                	
				         	 }
						}) {@Override
						    protected Map<String, String> getParams() {
						        // Sends only wp_id, read from "confmap"/"finalid", defaulting to
						        // "0".
						        Map<String, String> params = new HashMap<String, String>();
						        SharedPreferences confirmmap = getApplicationContext().getSharedPreferences("confmap", Context.MODE_PRIVATE);

				   				String wp_id = confirmmap.getString("finalid", "0");		   				
				   				
							 		    params.put("wp_id", wp_id);
							 		   							 		    
						           return params;
						    }};
						 
						 //Adding request to request queue
						AppController.getInstance().addToRequestQueue(stringRequest);
				 
					 }
					 
					 /**
					  * Closes the dialog, confirms the deletion and reloads the list. The reload
					  * writes drlistcon, already raised by one in the confirmation handler, back
					  * onto the button.
					  */
					 private void ShowAllContent() {
						 mProgressDialog.dismiss();
					      
					    	Context context = getApplicationContext();
			   		   	    LayoutInflater inflater = getLayoutInflater();
			    		   	    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
				    		    		TextView text = (TextView) layout.findViewById(R.id.textView1);
				    		    		
				    		    		     text.setText("Doctor deleted successfully...");
				    		    		     text.setTypeface(tf);
				    		    		     text.setTextSize(16);
				    		    		     text.setTextColor(Color.WHITE);
				    		    		     Toast toast = new Toast(context);
				    		    		     toast.setView(layout);
					    		   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
					    		   	         toast.setDuration(1000);
					    		   	         toast.show();
					    		   	      // approveddoctor shows no dialog of its own; its
					    		   	      // ShowAllContent dismisses mProgressDialog again, which
					    		   	      // this method has already closed.
					    		   	      new approveddoctor().execute(""); 
					    		   	      
					        }
					}
				 
				
				 /**
				  * Posts a visit record for the entry stored under "confmap"/"finalid", together
				  * with availability, reason and joint-work values from preferences, then reloads
				  * the list on success.
				  */
				 class deletedoc extends AsyncTask<String, String, String> {
				      
					   /**
					    * This still overrides AsyncTask.onPreExecute without the annotation, since
					    * the signature matches.
					    */
					   protected void onPreExecute() {
					     super.onPreExecute();
							 mProgressDialog = new ProgressDialog(monthlyviewschedule.this);
								mProgressDialog.setMessage("Please wait.....");
								mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								mProgressDialog.setCancelable(false); 
								mProgressDialog.show();  
					   }
				      
					   @Override
					   protected String doInBackground(String... args) {
							   updateww(); 
					         return null;
					   }
				       
					 private void updateww(){
					      
					     // POST target; as in deletewpid, getParams runs when Volley builds the
					     // body, so the preferences are read at send time.
					     String URL = mystring+"xylocallplannerappointmentvisit.php";

					 //Creating a string request
					 StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								ShowAllContent(); 
								
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) { 
								
								Context context = getApplicationContext();
				     		   	    LayoutInflater inflater = getLayoutInflater();
				 			    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
				     		   	    
				 			    		TextView text = (TextView) layout.findViewById(R.id.textView1);
				 			    		     text.setText("Problem with internet...");
				 			    		     text.setTypeface(tf);
				 			    		     text.setTextSize(16);
				 			    		     text.setTextColor(Color.WHITE);
				 			    		     Toast toast = new Toast(context);
				 			    		     toast.setView(layout);
				 				   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
				 				   	         toast.setDuration(1000);
				 				   	         toast.show();
				 				   	      mProgressDialog.dismiss();
				                	
				         	 }
						}) {@Override
						    protected Map<String, String> getParams() {
						        Map<String, String> params = new HashMap<String, String>();
						        SharedPreferences confirmmap = getApplicationContext().getSharedPreferences("confmap", Context.MODE_PRIVATE);

				   				String wp_id = confirmmap.getString("finalid", "0");
				   				 // These local Strings shadow the Double fields of the same names,
				   				 // so the coordinates sent are the literal "0" strings and the
				   				 // fields stay untouched.
				   				 String latitude = "0";
										String longitude = "0";
				   				SharedPreferences laadifn0 = getApplicationContext().getSharedPreferences("confmap",
								Context.MODE_PRIVATE);
							// drunav comes from "confmap", which the row delete handler resets to
							// "0"; the report text and manager id come from "reportstore". Each
							// defaults to "0" when absent.
							String drunavailable = laadifn0.getString("drunav", "0");
							SharedPreferences laadifn1 = getApplicationContext().getSharedPreferences("reportstore",
									Context.MODE_PRIVATE);
							String drunavailablereason =laadifn1.getString("report", "0");
							String jointworkby = laadifn1.getString("selectmanagerid", "0");		   				
				   				
							 		    // Six form fields in all; an absent preference is sent as
							 		    // "0" rather than being left out.
							 		    params.put("wp_id", wp_id);
							 		    params.put("latitude", latitude);
							 		    params.put("longitude", longitude);
							 		    params.put("drunavailable", drunavailable);
							 		    
							 		    params.put("drunavailablereason", drunavailablereason);
							 		    params.put("jointworkby", jointworkby);
							 		    
						           return params;
						    }};
						 
						 //Adding request to request queue
						AppController.getInstance().addToRequestQueue(stringRequest);
				 
					 }
					 
					 private void ShowAllContent() {
						 mProgressDialog.dismiss();
					      
					    	Context context = getApplicationContext();
			   		   	    LayoutInflater inflater = getLayoutInflater();
			    		   	    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
				    		    		TextView text = (TextView) layout.findViewById(R.id.textView1);
				    		    		
				    		    		     text.setText("Doctor visited successfully...");
				    		    		     text.setTypeface(tf);
				    		    		     text.setTextSize(16);
				    		    		     text.setTextColor(Color.WHITE);
				    		    		     Toast toast = new Toast(context);
				    		    		     toast.setView(layout);
					    		   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
					    		   	         toast.setDuration(1000);
					    		   	         toast.show();
					    		   	      new approveddoctor().execute(""); 
					    		   	      
					        }
					}
				 
				 
				
				  
				 
					/**
					 * Loads the rep's full doctor list into suggestions for the title
					 * autocomplete; choosing one records its id in districtid.
					 */
					class sectionretrieve extends AsyncTask<String, String, String> {
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							 mProgressDialog = new ProgressDialog(monthlyviewschedule.this);
								mProgressDialog.setMessage("Please wait.....");
								mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								mProgressDialog.setCancelable(false); 
								mProgressDialog.show();  
								 
					     
						}  
					    protected String doInBackground(String... strings2) {
							SharedPreferences confirmmap = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
  
							// GET with pid set to the rep id from "logcheck"/"id", or "0" if it is
							// absent.
							String http =  mystring+"appointmentlistofdoctors.php?pid="+confirmmap.getString("id", "0");							
							
							 try {
						            JsonArrayRequest req1 = new JsonArrayRequest(http, 
						                    new Response.Listener<JSONArray>() {
						                        @Override
						                        public void onResponse(JSONArray response) {
						                            try {
						                            	jsonResponse = "";
						                            
						                            	// The arrays and aList are rebuilt from scratch on
						                            	// every response, so suggestions from an earlier
						                            	// load do not remain.
						                            	totallength=response.length();
					                              		
						                            	strings= new String[totallength];
						                        		subs=new String[totallength];
					                              		aList = new ArrayList<HashMap<String,String>>();
					                              		
						                                // Each element becomes a suggestion map: {id:"12",
						                                // pincode:"P", doctor_name:"N"} gives txt "P-N" and
						                                // cur "12", with the same pair stored at index i of
						                                // strings and subs.
						                                for (int i = 0; i < response.length(); i++) {

						                                    JSONObject person = (JSONObject) response
						                                            .get(i);

                                                            String wpid = person.getString("id");
						                                    String workplace = person.getString("pincode")+"-"+person.getString("doctor_name");
						                                  							                                    
                                                              
						                                    strings[i]=workplace;  
                                                            subs[i]=wpid;
                                                            
                                                            HashMap<String,String> hm = new HashMap<String,String>();
                                                              hm.put("txt", strings[i]);                                                                      
                                                              hm.put("cur", subs[i]);
                                                                                                                                       
                                                              aList.add(hm); 
                                                              
						                                    
						                                    }
						                                       
					                                      
						                            	 // On an empty list the autocomplete keeps its
						                            	 // previous adapter and chemistena is left unchanged.
						                            	 if(totallength==0){
						                            		 Context context = getApplicationContext();
			        			   		   	    LayoutInflater inflater = getLayoutInflater();
			        					    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
			        			   		   	    
			        					    		TextView text = (TextView) layout.findViewById(R.id.textView1);
			        					    		     text.setText("No doctor has been found...");
			        					    		     text.setTypeface(tf);
			        					    		     text.setTextSize(16);
			        					    		     text.setTextColor(Color.WHITE);
			        					    		     Toast toast = new Toast(context);
			        					    		     toast.setView(layout);
			        						   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
			        						   	         toast.setDuration(1000);
			        						   	         toast.show();  
			        						   	      mProgressDialog.dismiss();
						                            	 }
						                            	 else{

						                            		 // Marks that a non-empty doctor list has been loaded
						                            		 // before the suggestions are bound.
						                            		 chemistena=1;
						                            		 ShowAllContent();
						 						              
						                                 }
	                                                
						                            } catch (JSONException e) {
						                            	 // Unlike the other loaders, a parse failure here
						                            	 // closes the whole activity after the toast.
						                            	 Context context = getApplicationContext();
      						    		   	    LayoutInflater inflater = getLayoutInflater();
      										    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
      						    		   	    
      											    		TextView text = (TextView) layout.findViewById(R.id.textView1);
      											    		     text.setText("Problem with internet...");
      											    		     text.setTypeface(tf);
      											    		     text.setTextSize(16);
      											    		     text.setTextColor(Color.WHITE);
      											    		     Toast toast = new Toast(context);
      											    		     toast.setView(layout);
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
						                        	// A network failure also finishes the activity, so
						                        	// the user leaves the screen rather than seeing an
						                        	// empty search.
						                        	Context context = getApplicationContext();
			        				   		   	    LayoutInflater inflater = getLayoutInflater();
			        						    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
			        				   		   	    
			        						    		TextView text = (TextView) layout.findViewById(R.id.textView1);
			        						    		     text.setText("Problem with internet...");
			        						    		     text.setTypeface(tf);
			        						    		     text.setTextSize(16);
			        						    		     text.setTextColor(Color.WHITE);
			        						    		     Toast toast = new Toast(context);
			        						    		     toast.setView(layout);
			        							   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
			        							   	         toast.setDuration(1000);
			        							   	         toast.show();
			        							   			mProgressDialog.dismiss();
			        							   			finish();
						                        	 }
						                    });
						            	// Adding request to request queue
						            AppController.getInstance().addToRequestQueue(req1);
						        } catch (Exception e) {
						            System.out.println("Exception : " + e.getMessage());
						        }
					        return null;
					    }
					    /**
					     * Runs on the main thread from the listener. It closes the dialog, prompts
					     * the user to type, and attaches the suggestions to title.
					     */
					    private void ShowAllContent() {
					   	 mProgressDialog.dismiss();
						Context context = getApplicationContext();
		   		   	    LayoutInflater inflater = getLayoutInflater();
		    		   	    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
			    		    		TextView text = (TextView) layout.findViewById(R.id.textView1);
			    		    		     text.setText("Just type to search doctor...");
			    		    		     text.setTypeface(tf);
			    		    		     text.setTextSize(16);
			    		    		     text.setTextColor(Color.WHITE);
			    		    		     Toast toast = new Toast(context);
			    		    		     toast.setView(layout);
				    		   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
				    		   	         toast.setDuration(1000);
				    		   	         toast.show();   
				    		   	         
				    		   	        // Only "txt" is shown, in R.id.txt; "cur" stays in each
				    		   	        // map so the click handler can read the id.
				    		   	        String[] from = { "txt" };
                                        int[] to = { R.id.txt };
                                   SimpleAdapter adapter = new SimpleAdapter(
                                         getBaseContext(), aList, R.layout.chemisttype,
                                         from, to);

                                       // Re-created on every successful load and replaces the
                                       // previous click listener on title.
                                       AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
                                             public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                   // The map is read through the adapter, not from
                                                   // aList, because autocomplete filtering renumbers
                                                   // positions. If typing leaves 2 of 10 entries,
                                                   // position 1 is the second match, which aList.get(1)
                                                   // would not be.
                                                   HashMap hm = (HashMap) parent.getAdapter().getItem(position);
                                                   // The concatenation turns a missing "cur" into the
                                                   // text "null" rather than a null reference.
                                                   districtid = ""+hm.get("cur"); 
                                                   
                                             }
                                         };
                                         // Setting the listener and the adapter together keeps the
                                         // click handler paired with the suggestions it reads.
                                         title.setOnItemClickListener(mMessageClickedHandler); 
                                         title.setAdapter(adapter);
					        }
					}
				  
				
				/**
				 * List adapter over the schedule rows; it reads the shared tf and hidfav fields of
				 * the activity while binding.
				 */
				public class doctorapprovalListAdapter extends BaseAdapter {
					  
					  Context ctx;
					  LayoutInflater lInflater;
					  ArrayList<doctorapprovalProduct> objects;
					 
					  /**
					   * Keeps the caller's list reference rather than a copy, so it sees later
					   * changes to products.
					   */
					  doctorapprovalListAdapter(Context context,ArrayList<doctorapprovalProduct> products) {
					    ctx = context;
					    objects = products;
					    lInflater = (LayoutInflater) ctx
					        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					  }
					 
					  // кол-во элементов
					  @Override
					  public int getCount() {
					    // Row count comes straight from the shared list; products must not change
					    // without the adapter being notified.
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
					    // Positions serve as ids, so an id is only meaningful until the list is
					    // rebuilt.
					    return position;
					  }
					 
					  // пункт списка
					  @Override
					  public View getView(final int position, View convertView,
					      ViewGroup parent) {
					    // convertView may be a recycled row, so every text, background and
					    // visibility below is set on each branch rather than only when the view
					    // changes.
					    View view = convertView;
					    if (view == null) {
					      view = lInflater.inflate(R.layout.monthlytourvisitedscheduleeee, parent,
					          false);
					    }
					 
					    // The checkbox listener and tag are set before setChecked(p.box) further
					    // down. On a recycled row the tag already names this position, so any
					    // callback that setChecked fires writes to this row's product, not the old
					    // one.
					    doctorapprovalProduct p = getProduct(position);
					    CheckBox box = (CheckBox) view.findViewById(R.id.cbBox);
					 
					    
					    // заполняем View в пункте списка данными из товаров
					    ((TextView) view.findViewById(R.id.tvDescr)).setText("DR:"+p.name); 
					    
					    ((TextView) view.findViewById(R.id.tvPrice)).setText(""+p.price);
					     
					    
					    ((TextView) view.findViewById(R.id.hospitalname)).setText("Hos name-"+p.hname); 
					    
					    ((TextView) view.findViewById(R.id.mobilenoo)).setText(""+p.mobileno);
					    
					    
					    ((TextView) view.findViewById(R.id.reportpending)).setTypeface(tf);
					    
					    ((TextView) view.findViewById(R.id.delete)).setTypeface(tf);
					    ((TextView) view.findViewById(R.id.specilist)).setText(""+p.specialist);
					    
					    ((TextView) view.findViewById(R.id.docaddress)).setText(""+p.docaddress);
					    
					    // Both visibilities are set explicitly so a recycled row never keeps the
					    // previous row's icon. The position matches the hidfav index because both
					    // come from the same response element.
					    if(hidfav[position].equals("0")){
					    	((TextView) view.findViewById(R.id.favic)).setVisibility(View.INVISIBLE);
					    }
					    else{
					    	((TextView) view.findViewById(R.id.favic)).setVisibility(View.VISIBLE);
					    }
					    
					    
					    

					    // A repname of "1" marks the entry visited. Among visited rows, a reportid
					    // of "0" shows "Report pending..."; any other value hides the label.
					    // Unvisited rows always hide it.
					    if(p.repname.equals("1")){		    	
					    	
					    	((TextView)view.findViewById(R.id.repname)).setBackgroundResource(R.drawable.freeedite);
					    	((TextView)view.findViewById(R.id.repname)).setText("Visited"); 
					    	if(p.reportid.equals("0")){
					    	 
					    		((TextView) view.findViewById(R.id.reportpending)).setVisibility(View.VISIBLE); 
					    		 
					    			((TextView)view.findViewById(R.id.reportpending)).setText("Report pending..." );
					    		 
					    	}
					    	else{
					    		((TextView)view.findViewById(R.id.reportpending)).setText("Report completed" );
					    		((TextView) view.findViewById(R.id.reportpending)).setVisibility(View.INVISIBLE);
					    	}
					    	 
					    }
					    else{
					    	((TextView)view.findViewById(R.id.repname)).setBackgroundResource(R.drawable.redreport);
					    	((TextView)view.findViewById(R.id.repname)).setText("Not visited");
					    	((TextView) view.findViewById(R.id.reportpending)).setVisibility(View.INVISIBLE);
					    }				    				    
					     
					    
					    ((TextView) view.findViewById(R.id.lastrheport)).setTypeface(tf);
					    ((TextView) view.findViewById(R.id.tvDescr)).setTypeface(tf);
					    ((TextView) view.findViewById(R.id.tvPrice)).setTypeface(tf);
					    
					   ((TextView) view.findViewById(R.id.hospitalname)).setTypeface(tf);
					   ((TextView) view.findViewById(R.id.mobilenoo)).setTypeface(tf);
					   ((TextView) view.findViewById(R.id.repname)).setTypeface(tf);
					   ((TextView) view.findViewById(R.id.docaddress)).setTypeface(tf);
					   ((TextView) view.findViewById(R.id.specilist)).setTypeface(tf);
					   ((TextView) view.findViewById(R.id.drunavailable)).setTypeface(tf);
					   
					   ((TextView)view.findViewById(R.id.delete)).setOnClickListener(new OnClickListener() {
								// position is captured as final when the row is bound, so a click
								// on a recycled row acts on whichever product it was last bound
								// to.
								public void onClick(View v) {
									doctorapprovalProduct p = getProduct( position);
									SharedPreferences confirmmap = getApplicationContext().getSharedPreferences("confmap", Context.MODE_PRIVATE);

							  		// commit writes synchronously, so "finalid" and
							  		// "finaldoctorid" are on disk before deletewpid's getParams
							  		// reads them. "drunav" is reset to "0" for the visit post that
							  		// may follow.
							  		SharedPreferences.Editor editor = confirmmap.edit();
							  		editor.putString("finalid", ""+p.price);
							  		editor.putString("finaldoctorid", ""+p.doctorid);
							  		editor.putString("drunav", "0");
							  		editor.commit(); 
								// Visited entries cannot be deleted, so only the toast is shown
								// and no request is made.
								if(p.repname.equals("1")){		    	
						    		
							    	Context context = getApplicationContext();
					   		   	    LayoutInflater inflater = getLayoutInflater();
					    		   	    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
						    		    		TextView text = (TextView) layout.findViewById(R.id.textView1);
						    		    		
						    		    		     text.setText("Sorry visited call cannot be deleted");
						    		    		     text.setTypeface(tf);
						    		    		     text.setTextSize(16);
						    		    		     text.setTextColor(Color.WHITE);
						    		    		     Toast toast = new Toast(context);
						    		    		     toast.setView(layout);
							    		   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
							    		   	         toast.setDuration(1000);
							    		   	         toast.show(); 
						     
						    	}
						    	else{
									// Confirmation dialog for unvisited entries; Yes goes on to
									// delete and No only closes it.
									final Dialog viewdialog = new Dialog(monthlyviewschedule.this);
								    viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								    viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;  
								    viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								    viewdialog.setContentView(R.layout.confirmationbox);
								    // Neither back nor an outside tap closes it, so the user must
								    // press Yes or No.
								    viewdialog.setCancelable(false);
								    viewdialog.setCanceledOnTouchOutside(false);
								    
								     TextView heading = (TextView) viewdialog.findViewById(R.id.heading);
								     heading.setTypeface(tf);
								     
								     TextView title = (TextView) viewdialog.findViewById(R.id.title);
								     heading.setTypeface(tf);
								     heading.setText("CONFIRMATION");
								     
								     title.setText("Want to delete this schedule?");
								     title.setTypeface(tf);
								     Button ok = (Button) viewdialog.findViewById(R.id.ok);
								     ok.setTypeface(tf);
								     Button close = (Button) viewdialog.findViewById(R.id.close);
								     close.setTypeface(tf);
								     close.setText("No");
								     ok.setText("Yes");
								      // No only closes the dialog; the ids already committed to
								      // "confmap" stay stored.
								      close.setOnClickListener(new View.OnClickListener() {
								 		     @Override
								 		     public void onClick(View v) {
								 				viewdialog.dismiss(); 
								 		 }
								 		    });
								 	ok.setOnClickListener(new View.OnClickListener() {
								 		     @Override
								 		     public void onClick(View v) {
								 			
								 			// The dialog is closed before the counter changes and
								 			// the request starts, so it does not stay on top of
								 			// the progress dialog.
								 			viewdialog.dismiss();
								 			
								 			SharedPreferences getid = getApplicationContext().getSharedPreferences("confmap",
											Context.MODE_PRIVATE);
                                            String wpid = getid.getString("finalid", "0");  
                                         
											// The counter is raised before the server answers, for
											// example "4" becomes "5". If drlistcon were not a
											// decimal integer, parseInt would throw here.
											int h=Integer.parseInt(drlistcon);												 
											 h=h+1;	
											 drlistcon=""+h;    
												 addnewdr.setText(""+drlistcon);					                           
                                     	                                          
                                           	// Runs after the ids are committed and the counter
                                           	// shown; its success path reloads the list.
                                           	new deletewpid().execute("");
								 			 
								 		     }
								                  });
										     viewdialog.show();                     
						    		
						    	}
										 
									}
								}
							);
					 
					   
					    // присваиваем чекбоксу обработчик
					    box.setOnCheckedChangeListener(myCheckChangList);
					    // пишем позицию
					    box.setTag(position);
					    // заполняем данными из товаров: в корзине или нет
					    box.setChecked(p.box);
					    return view;
					  }
					 
					  // товар по позиции
					  doctorapprovalProduct getProduct(int position) {
					    // Casts back the element stored in products; there is no bounds check
					    // beyond the list's own.
					    return ((doctorapprovalProduct) getItem(position));
					  }
					 
					  // содержимое корзины
					  ArrayList<doctorapprovalProduct> getBox() {
					    // Returns a new list of the ticked products in list order, or an empty
					    // list when none are ticked; the products themselves are shared, not
					    // copied.
					    ArrayList<doctorapprovalProduct> box = new ArrayList<doctorapprovalProduct>();
					    for (doctorapprovalProduct p : objects) {
					      // если в корзине
					      if (p.box)
					        box.add(p);
					    }
					    return box;
					  }
					  
					  
					 
					  /**
					   * Shared by every row of this adapter; it tells rows apart only by the
					   * Integer position stored in the box's tag.
					   */
					  OnCheckedChangeListener myCheckChangList = new OnCheckedChangeListener() {
					    public void onCheckedChanged(CompoundButton buttonView,
					        boolean isChecked) {
					      // Writes straight into the product, so ticks survive row recycling and
					      // are visible to getBox.
					      getProduct((Integer) buttonView.getTag()).box = isChecked;
					    }
					  };
					}
				  /**
				   * Fetches the schedule entries for the planner date and rep and rebuilds the
				   * list. It is started from getdrcount and after a delete or visit post succeeds.
				   */
				  class approveddoctor extends AsyncTask<String, String, String> {
						
							/**
							 * No dialog is opened here; the one already showing from the earlier
							 * task is dismissed in this task's callbacks.
							 */
							@Override
							protected void onPreExecute() {
								super.onPreExecute();
							}
							@Override
							protected String doInBackground(String... arg0) { 
								// Reads the same preference keys as getdrcount, so both requests
								// cover the same date and rep.
								SharedPreferences approvalcallplanner =  getApplicationContext().getSharedPreferences("callplannerdate",
										Context.MODE_PRIVATE);
								SharedPreferences confirmmap = getApplicationContext().getSharedPreferences("logcheck", Context.MODE_PRIVATE);
								 
								 String curdate = approvalcallplanner.getString("date", "0");		
								 
								 
								 // With date D and rep id R the URL is mystring +
								 // "newschedulllingdisplay.php?date=D&rep_id=R".
								 urlJsonArry1 = mystring+"newschedulllingdisplay.php?date="+curdate+"&rep_id="+ confirmmap.getString("id", "0");
							
								
								 try {
							            JsonArrayRequest req1 = new JsonArrayRequest(urlJsonArry1, 
							                    new Response.Listener<JSONArray>() {
							                        @Override
							                        public void onResponse(JSONArray response) {
							                            try {
							                            	jsonResponse = "";
							                            	// The count and every array are reset to this
							                            	// response's size before the loop fills them.
							                            	totallength1=response.length();
							                            	
							                            	reportid= new String[totallength1];
							                        		doctorid=new String[totallength1];
							                        		pid=new String[totallength1];
							                        		pname=new String[totallength1];
							                        		hospitalname=new String[totallength1];
							                        		repnameby=new String[totallength1];
							                        		mobilear=new String[totallength1];
							                        		locaddress=new String[totallength1];
                                							    specalist=new String[totallength1]; 
                                							    hidfav=new String[totallength1];
							                                // Every element must contain each key read below;
							                                // one missing key throws JSONException and abandons
							                                // the whole load.
							                                for (int i = 0; i < response.length(); i++) {

							                                    JSONObject person = (JSONObject) response
							                                            .get(i);

							                                    // wp_id fills both pid and doctorid, so the delete
							                                    // handler stores the same value from either.
							                                    String wpid = person.getString("wp_id");
							                                    String wpid1 = person.getString("wp_id");
							                                    // Names carry the pincode in parentheses:
							                                    // doctor_name "N" with doc_pincode "P" becomes
							                                    // "N(P)".
							                                    String doctorname = person.getString("doctor_name")+"("+person.getString("doc_pincode")+")" ;
							                                    hidfav[i]=person.getString("favourite");
							                                    String mobileno = person.getString("doc_contact_no");
							                                    
							                                    // Contact values shorter than two characters, such
							                                    // as "" or "0", are replaced by "MOB NUMBER NOT
							                                    // GIVEN"; longer values are kept.
							                                    if(mobileno.length()< 2){
								                                   	    
							                                    	mobileno="MOB NUMBER NOT GIVEN";
								                                   	    }
							                                    
							                                    // hospitalname and mobilear receive empty strings
							                                    // and locaddress receives the contact text, so the
							                                    // row fields fed from them show those values.
							                                    // specalist joins qualification and specialist id
							                                    // with a space.
							                                    String doctortypes = "";  
							                                    String doctors = "" ;
							                                    String retaliername = person.getString("attendancestatus");
							                                    String areportid  = person.getString("reportstatus");
							                                    String reppt = person.getString("doc_qualification")+" "+person.getString("doc_specilist_id");
							                                    
							                                    doctorid[i]=wpid1;
							                                    pname[i]=doctorname;
							                                    pid[i]=wpid;
							                                    hospitalname[i]=doctortypes;
							                                    repnameby[i]=retaliername;
							                                    reportid[i]=areportid;
							                                    locaddress[i] =  mobileno;
							                                    mobilear[i] =  doctors;  
							                                    specalist[i] =  reppt;
						     
							                                    }
							                            	 // An empty response still calls ShowAllContent,
							                            	 // which clears products so the old rows disappear
							                            	 // instead of lingering.
							                            	 if(totallength1==0){
							        			   		   	    
							                            		 Context context = getApplicationContext();
				     		        			   		   	    LayoutInflater inflater = getLayoutInflater();
				     		        					    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
				     		        			   		   	    
				     		        					    		TextView text = (TextView) layout.findViewById(R.id.textView1);
				     		        					    		     text.setText("No doctor has been found...");
				     		        					    		     text.setTypeface(tf);
				     		        					    		     text.setTextSize(16);
				     		        					    		     text.setTextColor(Color.WHITE);
				     		        					    		     Toast toast = new Toast(context);
				     		        					    		     toast.setView(layout);
				     		        						   	         // This empty-list message is centred, unlike the
				     		        						   	         // other toasts, which appear at the bottom.
				     		        						   	         toast.setGravity(Gravity.CENTER, 0, 0);
				     		        						   	         toast.setDuration(1000);
				     		        						   	         toast.show(); 
							                            		 mProgressDialog.dismiss();
							                            	 // The call is qualified with approveddoctor.this
							                            	 // because each task class defines its own
							                            	 // ShowAllContent.
							                            	 approveddoctor.this.ShowAllContent();
							 						               
							                                 }
							                            	 else{
							                            		 approveddoctor.this.ShowAllContent();
							 						               
							                                 }
						                            
						                            } catch (JSONException e) {
						                            	 // On a parse failure the arrays may already be
						                            	 // reallocated, but products and the adapter are left
						                            	 // as they were.
						                            	 Context context = getApplicationContext();
      						    		   	    LayoutInflater inflater = getLayoutInflater();
      										    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
      						    		   	    
      											    		TextView text = (TextView) layout.findViewById(R.id.textView1);
      											    		     text.setText("Problem with internet...");
      											    		     text.setTypeface(tf);
      											    		     text.setTextSize(16);
      											    		     text.setTextColor(Color.WHITE);
      											    		     Toast toast = new Toast(context);
      											    		     toast.setView(layout);
      												   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
      												   	         toast.setDuration(1000);
      												   	         toast.show();
      												   		  mProgressDialog.dismiss();
						                            }
						                        }
						                    }, new Response.ErrorListener() {
						                        @Override
						                        public void onErrorResponse(VolleyError error) { 
						                        	// A network failure closes the dialog and leaves the
						                        	// current list on screen.
						                        	Context context = getApplicationContext();
			        				   		   	    LayoutInflater inflater = getLayoutInflater();
			        						    View layout = inflater.inflate(R.layout.fillallfield,null);	    	           
			        				   		   	    
			        						    		TextView text = (TextView) layout.findViewById(R.id.textView1);
			        						    		     text.setText("Problem with internet...");
			        						    		     text.setTypeface(tf);
			        						    		     text.setTextColor(Color.WHITE);
			        						    		     Toast toast = new Toast(context);
			        						    		     toast.setView(layout);
			        							   	         toast.setGravity(Gravity.BOTTOM, 0, 0);
			        							   	         toast.setDuration(1000);
			        							   	         toast.show();
			        							   		  mProgressDialog.dismiss();
						                        	 }
						                    });
						            	// Adding request to request queue
						            AppController.getInstance().addToRequestQueue(req1);
						        } catch (Exception e) {
						            System.out.println("Exception : " + e.getMessage());
						        }
							  return null;
							}    	 
							/**
							 * Rebuilds the rows from the parallel arrays filled by this task's
							 * latest response and binds a new adapter.
							 */
							private void ShowAllContent() {
								mProgressDialog.dismiss();
								// Clearing first stops every reload from appending duplicate rows.
								products.clear();
								// Runs exactly totallength1 times, so every array must hold at
								// least that many entries. The callback that sets the count also
								// sizes the arrays to match.
								for (int dightSyncratio = 0; dightSyncratio < totallength1; dightSyncratio++) {
						        products.add(new doctorapprovalProduct(pname[dightSyncratio],pid[dightSyncratio], hospitalname[dightSyncratio],mobilear[dightSyncratio],reportid[dightSyncratio], repnameby[dightSyncratio],
							locaddress[dightSyncratio],specalist[dightSyncratio], doctorid[dightSyncratio],R.drawable.ic_launcher, false)); 
											}  
							// A new adapter over the refilled list is attached each time, so
							// lvMain starts again from the current rows.
							boxAdapter = new doctorapprovalListAdapter( monthlyviewschedule.this, products); 
							boxAdapter.notifyDataSetChanged();
							// настраиваем список
							
							lvMain.setAdapter(boxAdapter);
							 
							// Shows drlistcon, including any local increment from a confirmed
							// delete, until getdrcount fetches the server count again.
							addnewdr.setText(drlistcon);
					        }
					}
				 
}
