/*
 * Loads the signed-in user's doctors from the server as a JSON array and shows them in a
 * searchable list with per-row actions. It also copies each record into a local database and
 * writes a spreadsheet of them to external storage. onResume starts approveddoctor, whose Volley
 * callback fills parallel arrays; ShowAllContent copies them into lists that bsAdapter reads by
 * row position, and the search box rebuilds those lists in step. Row buttons open dialogs that set
 * shared fields such as updatedoctid, yhj, tileforle, viewdialog and im before starting an
 * AsyncTask. After a successful post, the task's own ShowAllContent starts approveddoctor again,
 * so the list reloads.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class managerappdoctorlistt extends ListActivity {
	
	Button photo;
	Button tileforle;
	Button close;
	ImageView im;
	String updatedoctid;
	
	String jsonResponse;
	private String[] doctornamewithpincode;
	private String[] hosname;
	private String[] docyorid;
	private String[] address;
	private String[] oldlat;
	private String[] newlat;
	private String[] datetime;
	private String[] approval;
	private String[] favou;
	private String[] favvvstar;
	private String[] callmobb;
	

	private ArrayList<String> doctornamewithpincodearray;
	private ArrayList<String> hosnamearray;
	private ArrayList<String> docyoridarray;
	private ArrayList<String> addressarray;
	private ArrayList<String> oldlatarray;
	private ArrayList<String> newlatarray;
	private ArrayList<String> datetimearray;
	private ArrayList<String> approvalarray;
	private ArrayList<String> favaray;
	private ArrayList<String> favstararay;
	private ArrayList<String> callmobaray;
	private ArrayList<Integer> image_sort;
	/**
	 * Placeholder icons until a load replaces this array with one sized to the response. The
	 * search filter indexes it with the same j as the name array, so the two lengths must match.
	 */
	private int[] listview_images = new int[]{ R.drawable.ic_launcher,R.drawable.ic_launcher , R.drawable.ic_launcher , R.drawable.ic_launcher , R.drawable.ic_launcher };
	
	private ListView lv;
	private EditText et; 
	
	String mystring;
	TextView fav;
	Typeface tf;
	/**
	 * Asset path of the font loaded in onResume into tf, which every label and toast in this
	 * screen uses.
	 */
	String fontPath = "fonts/Smoolthan Bold.otf";
	ProgressDialog mProgressDialog;
	ProgressBar progressBar;
	String datetoserver;
	/**
	 * Helper over the offline doctor table; it is recreated after each deleteDatabase call so that
	 * it opens a fresh, empty database.
	 */
	private doctorlistforofflinework mHelper;
	private SQLiteDatabase dataBase ;
	private static final SimpleDateFormat sdf = new SimpleDateFormat();
	
	private Calendar cal;
	private int day;
	private int month; 
	private int year;
	
	/**
	 * Sets up a full-screen window, loads the base server address that every endpoint below is
	 * appended to, wipes the offline database and records today's date for the date picker.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting them afterwards
		// throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// to maximize the screen size
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_left_out_activity);
		setContentView(R.layout.managerappactivity_main);
		// Base address prefix; request paths such as overalldrplacewith2.php and the leaveform
		// image folder are concatenated onto it, so it must end with a slash.
		mystring  = this.getResources().getString(R.string.linkkk);
		// Dropping the database before building the helper means each screen start begins with no
		// stored doctors until the fetch refills them.
		deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
		mHelper = new doctorlistforofflinework(this);
		// Day, month and year are read once here and become the initial selection of the picker
		// built in onCreateDialog; month is zero-based as Calendar returns it.
		cal = Calendar.getInstance(); 
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		
	}
	/**
	 * Row count of the last server response; ShowAllContent uses it to size image_sort, and zero
	 * ends the screen.
	 */
	int totallength1 =0;
	int textlength = 0;
	
	/**
	 * The new bsAdapter reads the activity's list fields, not these arguments, so the caller must
	 * already have put the rows to show into those fields.
	 */
	public void  AppendList(final ArrayList<String> web,final ArrayList<String> number2,
			final ArrayList<Integer> number3,final ArrayList<String> number4,
			final ArrayList<String> number5,final ArrayList<String> number6,final ArrayList<String> number7
			,final ArrayList<String> number8,final ArrayList<String> number9,final ArrayList<String> number10
  ) {
          bsAdapter adapter = new bsAdapter(this);
       	setListAdapter(adapter);
     }
	 /**
	  * Adapter over the parallel lists; position p in every list describes the same doctor, so any
	  * change must add or remove entries in all eleven lists together.
	  */
	 public class bsAdapter extends BaseAdapter {
			Activity cntx;

			public bsAdapter(Activity c) {
				cntx = c;
			}

			/**
			 * Row count comes from the name list alone, so the other lists must be at least this
			 * long or getView throws an IndexOutOfBoundsException.
			 */
			public int getCount() {
				return doctornamewithpincodearray.size();
			}

			public Object getItem(int position) {
				return doctornamewithpincodearray.get(position);
			}

			public long getItemId(int position) {
				return doctornamewithpincodearray.size();
			}

			/**
			 * Builds a fresh row for each call and wires its buttons with listeners that capture
			 * position, then reads every list at that position to fill the row.
			 */
			public View getView(final int position, View convertView, ViewGroup parent) {
				// convertView is not reused, so each scroll inflates a new row and re-registers
				// all listeners.
				View row = cntx.getLayoutInflater().inflate(R.layout.mangerapplist_item, null);
				TextView hname = (TextView) row.findViewById(R.id.hospitalname);
				TextView dr_id = (TextView) row.findViewById(R.id.doctorid);
				TextView dr_name = (TextView) row.findViewById(R.id.doctorname);
				TextView address = (TextView) row.findViewById(R.id.address);
				TextView oldlatt = (TextView) row.findViewById(R.id.oldlat);
				TextView oldlongt = (TextView) row.findViewById(R.id.oldlong);
				TextView oldloc = (TextView) row.findViewById(R.id.oldlocation);
				TextView plot = (TextView) row.findViewById(R.id.plot);
				TextView birtday = (TextView) row.findViewById(R.id.birtday);
				TextView annivesary = (TextView) row.findViewById(R.id.annivesary);
				TextView calll = (TextView) row.findViewById(R.id.call);
				ImageView favou = (ImageView) row.findViewById(R.id.fac);
				ImageView starb = (ImageView) row.findViewById(R.id.stardoc);
				TextView cardd = (TextView) row.findViewById(R.id.card);
				LinearLayout fulllayy = (LinearLayout) row.findViewById(R.id.fullaly);
				hname.setTypeface(tf);
				dr_id.setTypeface(tf);
				dr_name.setTypeface(tf);
				address.setTypeface(tf);
				oldlatt.setTypeface(tf);
				oldlongt.setTypeface(tf);
				oldloc.setTypeface(tf);
				plot.setTypeface(tf);
				
				calll.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The placeholder text set during loading when the contact number has
						// fewer than two characters; any other value is dialled as a tel: URI.
						if(callmobaray.get(position).equals("MOB NUMBER NOT GIVEN")){
							Context context123123 = getApplicationContext();
							LayoutInflater inflater123123123 = getLayoutInflater();
							View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							TextView toastTextView43452 = (TextView) customToastroot123123412.findViewById(R.id.textView1);
							toastTextView43452.setText("NO MOBILE NUMBER TO CALL");
							toastTextView43452.setTypeface(tf);
							toastTextView43452.setTextColor(Color.WHITE);
							Toast customtoast432 = new Toast(context123123);
							customtoast432.setView(customToastroot123123412);
							customtoast432.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast432.setDuration(1000);
							customtoast432.show();
						}
						else {
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:" + callmobaray.get(position)));
							startActivity(callIntent);
						}
					}
				});
				// Marker codes from the favourite field: 0 hides the icon, 1 to 4 each pick a
				// drawable, and any other value shows the view with whatever background the layout
				// gives it.
				if(favaray.get(position).equals("0")){
					favou.setVisibility(View.INVISIBLE); 
				}
				else if(favaray.get(position).equals("1")){
					favou.setVisibility(View.VISIBLE); 
					favou.setBackground(getResources().getDrawable(R.drawable.fontr)); 
				}
				else if(favaray.get(position).equals("2")){
					favou.setVisibility(View.VISIBLE); 
					favou.setBackground(getResources().getDrawable(R.drawable.starw)); 
				}
				else if(favaray.get(position).equals("3")){
					favou.setVisibility(View.VISIBLE); 
					favou.setBackground(getResources().getDrawable(R.drawable.hash)); 
				}
				else if(favaray.get(position).equals("4")){
					favou.setVisibility(View.VISIBLE); 
					favou.setBackground(getResources().getDrawable(R.drawable.dollarsymbol)); 
				}
				else {
					favou.setVisibility(View.VISIBLE); 
				}
				// The star shows for every swid value except "0".
				if(favstararay.get(position).equals("0")){
					starb.setVisibility(View.INVISIBLE); 
				}
				else {
					starb.setVisibility(View.VISIBLE); 
				}
				// oldlat holds onetimeallowforrep; "0" shows the active plot icon and lets the
				// plot click open its dialog, while any other value shows the alternate icon and a
				// toast.
				if(oldlatarray.get(position).equals("0")){
					plot.setBackground(getResources().getDrawable(R.drawable.plotdr));
				}
				else {
					plot.setBackground(getResources().getDrawable(R.drawable.plotdrdi));
				}
				
				
				// The address text ends with the visitcardclinicphoto value, so a trailing ".jpg"
				// means an image name is present; otherwise that value was replaced by "NO RX PAD
				// ATTACHED" during loading.
				address.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(addressarray.get(position).endsWith(".jpg")){
							// Splitting on "_" and rejoining parts 1 and 2 rebuilds the image
							// name: text ending "IMG_123_456.jpg" gives
							// "leaveform/IMG_123_456.jpg". This holds only when no earlier part of
							// the address text contains an underscore.
							String[] megdhhfJAKS = addressarray.get(position).split("_");
							final Dialog fullimage = new Dialog(managerappdoctorlistt.this);
							fullimage.requestWindowFeature(Window.FEATURE_NO_TITLE);
							fullimage.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							fullimage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							fullimage.setContentView(R.layout.fullimageview);
							fullimage.setCancelable(true);
							fullimage.setCanceledOnTouchOutside(true);
							// im must point at this dialog's image view before GetXMLTask
							// finishes, because its onPostExecute draws into whatever im refers to
							// at that moment.
							im=(ImageView) fullimage.findViewById(R.id.imageView1);
							new GetXMLTask().execute(mystring+"leaveform/IMG_"+megdhhfJAKS[1]+"_"+megdhhfJAKS[2]);
							try{
								fullimage.show();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						else {
							Context context123123 = getApplicationContext();
							LayoutInflater inflater123123123 = getLayoutInflater();
							View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							TextView toastTextView43452 = (TextView) customToastroot123123412.findViewById(R.id.textView1);
							toastTextView43452.setText("SORRY NO RX PAD ATTACHED TO DISPLAY");
							toastTextView43452.setTypeface(tf);
							toastTextView43452.setTextColor(Color.WHITE);
							Toast customtoast432 = new Toast(context123123);
							customtoast432.setView(customToastroot123123412);
							customtoast432.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast432.setDuration(1000);
							customtoast432.show();
						}
						
					}
				});
				
				// Card click either offers to view the attached image or, when none is attached,
				// stores the doctor id and a new image name and opens the crop screen.
				cardd.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Resets checkingpictak so that a later insertpho posts "No image" unless
						// a photo step sets it to 1.
						checkingpictak =0;
						updatedoctid =""+docyoridarray.get(position);
						if(addressarray.get(position).endsWith(".jpg")){
							
							final Dialog viewdialog1 = new Dialog(managerappdoctorlistt.this);
							viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
							viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							viewdialog1.setContentView(R.layout.confirmationbox);
					    	viewdialog1.setCancelable(true);
					    	viewdialog1.setCanceledOnTouchOutside(true);
					    	final TextView heading= (TextView) viewdialog1.findViewById(R.id.heading);
					        heading.setTypeface(tf);
					    	
					        final TextView title= (TextView) viewdialog1.findViewById(R.id.title);
					        heading.setTypeface(tf);
					        
					        heading.setText("CONFIRMATION");
					        title.setText("CHOOSE YOUR OPTION BELOW");
					        title.setTypeface(tf);
							final Button cbc= (Button) viewdialog1.findViewById(R.id.ok);
					        cbc.setTypeface(tf);
					        final Button cbcca= (Button) viewdialog1.findViewById(R.id.close);
							cbcca.setTypeface(tf);
							// The confirmation layout's close button is relabelled as the
							// take-photo choice, which only explains by toast that an image is
							// already attached.
							cbcca.setText("TAKE PHOTO");
							cbc.setText("VIEW PHOTO");
							
							cbcca.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									viewdialog1.dismiss();
									Context context123123 = getApplicationContext();
									LayoutInflater inflater123123123 = getLayoutInflater();
									View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
									TextView toastTextView43452 = (TextView) customToastroot123123412.findViewById(R.id.textView1);
									toastTextView43452.setText("RX PAD CANT BE ATTACHED AGAIN");
									toastTextView43452.setTypeface(tf);
									toastTextView43452.setTextColor(Color.WHITE);
									Toast customtoast432 = new Toast(context123123);
									customtoast432.setView(customToastroot123123412);
									customtoast432.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast432.setDuration(1000);
									customtoast432.show();
								}
							});
							// Same split-and-rebuild of the image name as the address click, so
							// the same underscore rule applies.
							cbc.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									viewdialog1.dismiss();
									String[] megdhhfJAKS = addressarray.get(position).split("_");
									final Dialog fullimage = new Dialog(managerappdoctorlistt.this);
									fullimage.requestWindowFeature(Window.FEATURE_NO_TITLE);
									fullimage.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
									fullimage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									fullimage.setContentView(R.layout.fullimageview);
									fullimage.setCancelable(true);
									fullimage.setCanceledOnTouchOutside(true);
									im=(ImageView) fullimage.findViewById(R.id.imageView1);
									new GetXMLTask().execute(mystring+"leaveform/IMG_"+megdhhfJAKS[1]+"_"+megdhhfJAKS[2]);
									try{
										fullimage.show();
									}catch(Exception e){
										e.printStackTrace();
									}
									
								}
							});
							viewdialog1.show();
							
						}
						else {
							// The yyyyMMdd_HHmmss stamp yields a name such as IMG_x_y.jpg with
							// exactly two underscores, the shape the view-photo path splits apart.
							String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
							String doddd =""+docyoridarray.get(position) ;
						    	SharedPreferences.Editor editor= getApplicationContext().getSharedPreferences("rxpadatta", MODE_PRIVATE).edit();
						    	editor.putString("dridrx", doddd);
						    	// The crop screen reads the doctor id and target image name from
						    	// the "rxpadatta" preferences; commit writes them synchronously
						    	// before the activity starts.
						    	editor.putString("drimagerx", "IMG_"+timeStamp+".jpg");
						    	editor.commit();
							Intent intent3 = new Intent(managerappdoctorlistt.this,templateCropActivity.class);
							intent3.putExtra("crop", 1);
							startActivity(intent3);
						}
					}
				});
				
				// Opens the reminder dialog for a birthday; the dialog and its date button are
				// kept in the viewdialog and tileforle fields because the date listener and
				// insertbirthday reach them outside this scope.
				birtday.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						viewdialog = new Dialog(managerappdoctorlistt.this);
						viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						viewdialog.setContentView(R.layout.birthdayannivesaryre);
				    	viewdialog.setCancelable(true);
				    	viewdialog.setCanceledOnTouchOutside(true);
				    	TextView heading= (TextView) viewdialog.findViewById(R.id.heading);
				        heading.setTypeface(tf);
				        heading.setText("REMINDER");
				        tileforle = (Button) viewdialog.findViewById(R.id.tileforle);
				        heading.setTypeface(tf);
				        tileforle.setText("CHOOSE DOCTOR BIRTHDAY");
				        tileforle.setTypeface(tf);
				        Button conform = (Button) viewdialog.findViewById(R.id.conform);
				        conform.setTypeface(tf);
				        Button cancelbtn = (Button) viewdialog.findViewById(R.id.cancel);
				        cancelbtn.setTypeface(tf);
				        cancelbtn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								viewdialog.dismiss();
						}});
				        tileforle.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								
								// Activity-managed dialog id 0 goes to onCreateDialog, which is
								// called only the first time; later calls reuse the same picker.
								showDialog(0);
						}});
				        conform.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// While the button still shows its default label, no date has been
								// chosen, so a toast is shown instead of posting.
								if (tileforle.getText().toString().equals("CHOOSE DOCTOR BIRTHDAY")) {
									Context context123123 = getApplicationContext();
									LayoutInflater inflater123123123 = getLayoutInflater();
									View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
									TextView toastTextView43452 = (TextView) customToastroot123123412.findViewById(R.id.textView1);
									toastTextView43452.setText("CHOOSE DOCTOR BIRTHDAY");
									toastTextView43452.setTypeface(tf);
									toastTextView43452.setTextColor(Color.WHITE);
									Toast customtoast432 = new Toast(context123123);
									customtoast432.setView(customToastroot123123412);
									customtoast432.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast432.setDuration(1000);
									customtoast432.show();
								}
								else {
									// yhj selects the endpoint in insertbirthday: 0 posts to the
									// birthday script, 1 to the anniversary script.
									yhj=0;
									updatedoctid =""+docyoridarray.get(position);
									new insertbirthday().execute("");
								}
					      }});
				        viewdialog.show();
					}
				});
				
				// Same reminder dialog as the birthday click, relabelled for an anniversary; it
				// overwrites the shared viewdialog and tileforle fields.
				annivesary.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						viewdialog = new Dialog(managerappdoctorlistt.this);
						viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						viewdialog.setContentView(R.layout.birthdayannivesaryre);
				    	viewdialog.setCancelable(true);
				    	viewdialog.setCanceledOnTouchOutside(true);
				    	TextView heading= (TextView) viewdialog.findViewById(R.id.heading);
				        heading.setTypeface(tf);
				        heading.setText("REMINDER");
				        tileforle = (Button) viewdialog.findViewById(R.id.tileforle);
				        heading.setTypeface(tf);
				        tileforle.setText("CHOOSE DOCTOR BIRTHDAY");
				        tileforle.setTypeface(tf);
				        Button conform = (Button) viewdialog.findViewById(R.id.conform);
				        conform.setTypeface(tf);
				        Button cancelbtn = (Button) viewdialog.findViewById(R.id.cancel);
				        cancelbtn.setTypeface(tf);
				        // The label set here is the one the confirm check below compares against,
				        // so the two strings must stay identical.
				        tileforle.setText("CHOOSE DOCTOR ANNIVERSARY");
				        
				        cancelbtn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								viewdialog.dismiss();
						}});
				        tileforle.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								
								showDialog(0);
						}});
				        conform.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if (tileforle.getText().toString().equals("CHOOSE DOCTOR ANNIVERSARY")) {
									Context context123123 = getApplicationContext();
									LayoutInflater inflater123123123 = getLayoutInflater();
									View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
									TextView toastTextView43452 = (TextView) customToastroot123123412.findViewById(R.id.textView1);
									toastTextView43452.setText("CHOOSE DOCTOR ANNIVERSARY");
									toastTextView43452.setTypeface(tf);
									toastTextView43452.setTextColor(Color.WHITE);
									Toast customtoast432 = new Toast(context123123);
									customtoast432.setView(customToastroot123123412);
									customtoast432.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast432.setDuration(1000);
									customtoast432.show();
								}
								else {
									// Setting yhj before execute matters because insertbirthday
									// reads it when it builds the request.
									yhj=1;
									updatedoctid =""+docyoridarray.get(position);
									new insertbirthday().execute("");
								}
					      }});
				        viewdialog.show();
					}
				});
				
				plot.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Plotting is offered only while onetimeallowforrep is "0"; any other
						// value shows a toast.
						if(oldlatarray.get(position).equals("0")){
							final Dialog viewdialog1 = new Dialog(managerappdoctorlistt.this);
							viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
							viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							viewdialog1.setContentView(R.layout.confirmationbox);
					    	// With setCancelable(false) the back key does not close it, though a
					    	// touch outside still does because setCanceledOnTouchOutside is true.
					    	viewdialog1.setCancelable(false);
					    	viewdialog1.setCanceledOnTouchOutside(true);
					    	final TextView heading= (TextView) viewdialog1.findViewById(R.id.heading);
					        heading.setTypeface(tf);
					    	
					        final TextView title= (TextView) viewdialog1.findViewById(R.id.title);
					        heading.setTypeface(tf);
					        
					        heading.setText("PLOT DOCTOR");
					        title.setText("Choose any of the above");
					        title.setTypeface(tf);
							final Button cbc= (Button) viewdialog1.findViewById(R.id.ok);
					        cbc.setTypeface(tf);
					        final Button cbcca= (Button) viewdialog1.findViewById(R.id.close);
							cbcca.setTypeface(tf);
							cbcca.setText("USING GPS");
							cbc.setText("GOOGLE MAP");
							
							// Both plot choices store the doctor id under "dcplotid" before
							// starting a map screen; the GPS choice opens plotMainActivity22, the
							// map choice plotMainActivity.
							cbcca.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									viewdialog1.dismiss();
									String doddd =""+docyoridarray.get(position) ;
									   	SharedPreferences.Editor editor= getApplicationContext().getSharedPreferences("dcplotid", MODE_PRIVATE).edit();
									   	editor.putString("dcplotidvalue", doddd);
									   	editor.commit();
									Intent intent = new Intent(managerappdoctorlistt.this,plotMainActivity22.class);
									startActivity(intent);
								}
							});
							cbc.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									viewdialog1.dismiss();
									String doddd =""+docyoridarray.get(position) ;
								   	SharedPreferences.Editor editor= getApplicationContext().getSharedPreferences("dcplotid", MODE_PRIVATE).edit();
								   	editor.putString("dcplotidvalue", doddd);
								   	editor.commit();
									Intent intent = new Intent(managerappdoctorlistt.this,plotMainActivity.class);
									startActivity(intent);
								}
							});
							viewdialog1.show();
						}
						else {
							Context context123123 = getApplicationContext();
							LayoutInflater inflater123123123 = getLayoutInflater();
							View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							TextView toastTextView43452 = (TextView) customToastroot123123412.findViewById(R.id.textView1);
							toastTextView43452.setText("Doctor place has been plotted already.");
							toastTextView43452.setTypeface(tf);
							toastTextView43452.setTextColor(Color.WHITE);
							Toast customtoast432 = new Toast(context123123);
							customtoast432.setView(customToastroot123123412);
							customtoast432.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast432.setDuration(1000);
							customtoast432.show();
						}
						
					}
				});
				oldloc.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// applyforedit equal to "1" means an edit request is already pending, so
						// only a toast is shown; any other value opens the confirmation.
						if(newlatarray.get(position).equals("1")){
							Context context123123 = getApplicationContext();
							LayoutInflater inflater123123123 = getLayoutInflater();
							View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							TextView toastTextView43452 = (TextView) customToastroot123123412.findViewById(R.id.textView1);
							toastTextView43452.setText("EDIT HAS BEEN APPLIED ALREADY.PLEASE WAIT TILL APPROVAL.");
							toastTextView43452.setTypeface(tf);
							toastTextView43452.setTextColor(Color.WHITE);
							Toast customtoast432 = new Toast(context123123);
							customtoast432.setView(customToastroot123123412);
							customtoast432.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast432.setDuration(1000);
							customtoast432.show();
						}
						else {
							final Dialog viewdialog1 = new Dialog(managerappdoctorlistt.this);
							viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
							viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							viewdialog1.setContentView(R.layout.confirmationbox);
					    	viewdialog1.setCancelable(false);
					    	viewdialog1.setCanceledOnTouchOutside(false);
					    	final TextView heading= (TextView) viewdialog1.findViewById(R.id.heading);
					        heading.setTypeface(tf);
					    	
					        final TextView title= (TextView) viewdialog1.findViewById(R.id.title);
					        heading.setTypeface(tf);
					        
					        heading.setText("CONFIRMATION");
					        title.setText("Want to apply this doctor for edit");
					        title.setTypeface(tf);
							final Button cbc= (Button) viewdialog1.findViewById(R.id.ok);
					        cbc.setTypeface(tf);
					        final Button cbcca= (Button) viewdialog1.findViewById(R.id.close);
							cbcca.setTypeface(tf);
							cbcca.setText("No");
							cbc.setText("Yes");
							
							cbcca.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									viewdialog1.dismiss();
									
								}
							});
							// Yes stores the doctor id in updatedoctid, which insertrep posts; the
							// list reloads after the server answers.
							cbc.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									viewdialog1.dismiss();
									updatedoctid =""+docyoridarray.get(position);
									new insertrep().execute("");
								}
							});
							viewdialog1.show();
							
						}
						
					}
				});
				// The edit image is shown only when managerapprovestatus is not "0"; the same test
				// guards its click below.
				final ImageView imageView1 = (ImageView) row.findViewById(R.id.imageview);
				hname.setText("Dr:"+doctornamewithpincodearray.get(position));
				dr_name.setText("HOSPITAL:"+hosnamearray.get(position));
				dr_id.setText(docyoridarray.get(position)); 
				address.setText(""+addressarray.get(position)); 
				// The hidden-looking status fields display raw codes: oldlatt shows the approval
				// status and oldlongt shows applyforedit.
				oldlatt.setText(approvalarray.get(position)); 
				oldlongt.setText(newlatarray.get(position)); 
				if(approvalarray.get(position).equals("0")){
					imageView1.setVisibility(View.INVISIBLE);
				}
				else {
					imageView1.setVisibility(View.VISIBLE);
				}
				// applyforedit "1" gives the disabled edit background, matching the toast the
				// oldloc click shows in that case.
				if(newlatarray.get(position).equals("1")){
					oldloc.setBackground(getResources().getDrawable(R.drawable.edithosdi));
				}
				else {
					oldloc.setBackground(getResources().getDrawable(R.drawable.edithos));
				}
				imageView1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(approvalarray.get(position).equals("0")){
							Context context123123 = getApplicationContext();
							LayoutInflater inflater123123123 = getLayoutInflater();
							View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							TextView toastTextView43452 = (TextView) customToastroot123123412.findViewById(R.id.textView1);
							toastTextView43452.setText("Need to get permission from your manager to edit doctor.");
							toastTextView43452.setTypeface(tf);
							toastTextView43452.setTextColor(Color.WHITE);
							Toast customtoast432 = new Toast(context123123);
							customtoast432.setView(customToastroot123123412);
							customtoast432.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast432.setDuration(1000);
							customtoast432.show();
						}
						else {
							// The map screen plots the doctor in "dcplotid" again; "fulldoctordetails"
							// keeps the selected doctor.
							SharedPreferences.Editor editor= getApplicationContext().getSharedPreferences("fulldoctordetails", MODE_PRIVATE).edit();
							editor.putString("did",""+docyoridarray.get(position));	
							editor.putString("dhname",""+hosnamearray.get(position));	
							editor.putString("dname",""+doctornamewithpincodearray.get(position));	
							editor.putString("daddress",""+addressarray.get(position));	
							editor.commit();
							getApplicationContext().getSharedPreferences("dcplotid", MODE_PRIVATE).edit().putString("dcplotidvalue", ""+docyoridarray.get(position)).commit();
							
							Intent i = new Intent(managerappdoctorlistt.this,plotMainActivity.class);
							startActivity(i);					
						}
								
					}
				});
				return row;
			}
	 }
	 
	/**
	 * Runs on every return to the screen: it binds views, prepares the spreadsheet path and starts
	 * a fresh server load, so the list is refetched each time.
	 */
	protected void onResume() {
		super.onResume();
        // The font is loaded before anything uses tf; the row builder and all toasts depend on it
        // being set.
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        lv=(ListView)findViewById(android.R.id.list);
		et=(EditText)findViewById(R.id.EditText01);
	    fav=(TextView)findViewById(R.id.fav);
	    et.setTypeface(tf); 
	    fav.setTypeface(tf);
	    
	    
	    // The spreadsheet goes in a folder at the root of external storage; mkdirs returns false
	    // without error if the folder already exists.
	    File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
	    File mediaStorageDir123 = new File(mediaStorageDir.getAbsolutePath()+"/"+"EXCEL REPORTING FOR DR");
		mediaStorageDir123.mkdirs();
		// The same file is overwritten by every load, because createWorkbook in approveddoctor
		// targets it anew.
		file = new File(mediaStorageDir123, "TOTAL DOCTOR LIST.xls");
	  	new approveddoctor().execute("");
	      
	    	// The report screen reads fav2 from the "fav" preferences; this screen then finishes,
	    	// so back does not return here.
	    	fav.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					getApplicationContext().getSharedPreferences("fav", MODE_PRIVATE).edit().putString("fav2", "1").commit();
					Intent intent = new Intent(managerappdoctorlistt.this,doctorwisereportds.class);
					startActivity(intent);
					finish();
				}
			});
	    	
	    	// Filters the rows on each text change by rebuilding all the parallel lists from the
	    	// full arrays of the last load.
	    	et.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					textlength = et.getText().toString().trim().length();
					// image_sort is null until the first load finishes, so typing before then does
					// nothing instead of clearing null lists.
					if (image_sort == null) {
						return;
					}
					// All eleven lists are cleared together so that positions stay aligned for the
					// adapter.
					image_sort.clear();
					doctornamewithpincodearray.clear();
					hosnamearray.clear();
					docyoridarray.clear();
					addressarray.clear();
					oldlatarray.clear();
					newlatarray.clear();
					datetimearray.clear();
					approvalarray.clear();
					favaray.clear();
					favstararay.clear();
					callmobaray.clear();
					// Example: a query of " Ram " trims to "ram", so textlength is 3; the name
					// "Ramesh(700001)..." is longer than 3 and contains "ram" in lower case, so
					// its row is kept with every field at the same j.
					for (int j = 0; j < doctornamewithpincode.length; j++) {

						// A name shorter than the trimmed query cannot contain it, so the name is
						// skipped before the case-insensitive match.
						if (doctornamewithpincode[j] != null && textlength <= doctornamewithpincode[j].length()) {

							if (doctornamewithpincode[j].toLowerCase().contains(et.getText().toString().toLowerCase().trim())) {
								// Each kept row appends to every list in the same order,
								// preserving the rule that index p means one doctor in all of
								// them.
								image_sort.add(listview_images[j]);
								doctornamewithpincodearray.add(doctornamewithpincode[j]);
								hosnamearray.add(hosname[j]);
								docyoridarray.add(docyorid[j]);
								addressarray.add(address[j]);
								oldlatarray.add(oldlat[j]);
								newlatarray.add(newlat[j]);
								datetimearray.add(datetime[j]);
								approvalarray.add(approval[j]);
								favaray.add(favou[j]);
								favstararay.add(favvvstar[j]);
								callmobaray.add(callmobb[j]);
							}
						}
					}
					// Installs a new adapter over the filtered lists; an empty query keeps every
					// row whose name is not null.
					AppendList(doctornamewithpincodearray, hosnamearray, image_sort,
							docyoridarray, addressarray, oldlatarray,newlatarray,datetimearray,approvalarray,favstararay);
				}

				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				}
				public void afterTextChanged(Editable s) {
				}
			});
				
	}
	/**
	 * Builds the picker for showDialog(0), starting at the date recorded in onCreate.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	   return new DatePickerDialog(this, datePickerListener,year, month,day);
	}
	
	/**
	 * Turns the picked date into the yyyy-MM-dd text shown on tileforle, which insertbirthday
	 * later posts as "bd".
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener
    	= new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
    	
			
			// Zero padding is added by hand: month index 2 and day 5 give "-03-05", while month
			// index 10 and day 12 fall through to the last branch as "-11-12".
			if(((selectedMonth+1<10)&&(selectedDay<10))){
				datetoserver =""+selectedYear+"-0"+(selectedMonth + 1)+"-0"+selectedDay;
				SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// date1 is today and date2 is the picked day, both parsed with the same
					// pattern; a ParseException leaves them at their previous values.
					SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
					String dateString = sdf.format(new Date());
					date1 =myFormat.parse(dateString);
					date2 =myFormat.parse(datetoserver);
				} catch (ParseException e) {
					e.printStackTrace();
				}      
			 
		        // Whatever the order of the two dates, the button shows the picked date; the else
		        // branch cannot run because compareTo returns negative, zero or positive.
		        if(date1.compareTo(date2)>0){
		        	tileforle.setText(datetoserver);
		        }
		        else if(date1.compareTo(date2)<0){
		        	tileforle.setText(datetoserver);
		        }
		        else if(date1.compareTo(date2)==0){
		        	tileforle.setText(datetoserver);
		        }
		        else{
		                System.out.println("How to get here?");
		        }
			}
				else if((selectedMonth+1<10)){
					// Month needs a zero but the day is ten or more, so only the month is padded.
					datetoserver =""+selectedYear+"-0"+(selectedMonth + 1)+"-"+selectedDay;
					
					SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
					try {
						SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
						String dateString = sdf.format(new Date());
						date1 =myFormat.parse(dateString);
						date2 =myFormat.parse(datetoserver);
					} catch (ParseException e) {
						e.printStackTrace();
					}      
				 
			        if(date1.compareTo(date2)>0){
			        	tileforle.setText(datetoserver);
			        }
			        else if(date1.compareTo(date2)<0){
			        	tileforle.setText(datetoserver);
			        }
			        else if(date1.compareTo(date2)==0){
			        	tileforle.setText(datetoserver);
			        }
			        else{
			                System.out.println("How to get here?");
			        }
				}
				else if((selectedDay<10)){
					// Day needs a zero but the month is ten or more, so only the day is padded.
					datetoserver =""+selectedYear+"-"+(selectedMonth + 1)+"-0"+selectedDay;
					SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
					try {
						SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
						String dateString = sdf.format(new Date());
						date1 =myFormat.parse(dateString);
						date2 =myFormat.parse(datetoserver);
					} catch (ParseException e) {
						e.printStackTrace();
					}      
				 
			        if(date1.compareTo(date2)>0){
			        	tileforle.setText(datetoserver);
			        }
			        else if(date1.compareTo(date2)<0){
			        	tileforle.setText(datetoserver);
			        }
			        else if(date1.compareTo(date2)==0){
			        	tileforle.setText(datetoserver);
			        }
			        
			        else{
			                System.out.println("How to get here?");
			        }
				}
				else
				{
					// Both parts have two digits, so nothing is padded.
					datetoserver =""+selectedYear+"-"+(selectedMonth + 1)+"-"+selectedDay;
					SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
					try {
						SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
						String dateString = sdf.format(new Date());
						date1 =myFormat.parse(dateString);
						date2 =myFormat.parse(datetoserver);
					} catch (ParseException e) {
						e.printStackTrace();
					}      
				 
			        if(date1.compareTo(date2)>0){
			        	tileforle.setText(datetoserver);
			        }
			        else if(date1.compareTo(date2)<0){
			        	tileforle.setText(datetoserver);
			        }
			        else if(date1.compareTo(date2)==0){
			        	tileforle.setText(datetoserver);
			        }
			        else{
			                System.out.println("How to get here?");
			        }
				}
    }};    
    /**
     * Parsed today and picked dates, kept as fields and overwritten by each pick.
     */
    Date date1,date2;
	/**
	 * Endpoint selector for insertbirthday, set by the reminder confirm buttons just before the
	 * task starts.
	 */
	int yhj=0;
	Dialog viewdialog;
	/**
	 * Workbook and sheet of the current load; null after a failed create, which every writer
	 * checks before use.
	 */
	WritableWorkbook workbook;
	
	WritableSheet sheet;
	
	
	/**
	 * Loads the doctor list: the background step only queues a Volley request and returns at once,
	 * and the response callbacks then do all the work, including dismissing the progress dialog.
	 */
	class approveddoctor extends AsyncTask<String, String, String> {
		/**
		 * An earlier load's dialog is dismissed first, because each reload replaces
		 * mProgressDialog and could otherwise leave the old one on screen.
		 */
		@Override  
		protected void onPreExecute() {
			super.onPreExecute();
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new ProgressDialog(managerappdoctorlistt.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		protected String doInBackground(String... params) {
			// The user id saved under "logcheck" at login selects whose doctors are returned; "0"
			// is sent when none is stored.
			String cby = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE).getString("id", "0");
			String web = mystring+"overalldrplacewith2.php?pid="+cby;
			try {
			// Volley delivers both listeners on the main thread, so they may touch views and the
			// adapter directly.
			JsonArrayRequest jsArrRequest = new JsonArrayRequest(web, new Response.Listener<JSONArray>() {
	          	public void onResponse(JSONArray response) {
		            try {
		            	jsonResponse = "";
		                // Every array is sized to the response length here, so all of them share
		                // one index range; an empty response gives zero-length arrays and the
		                // close path below.
		                totallength1 = response.length();  
		                doctornamewithpincode = new String[totallength1];
			 			hosname = new String[totallength1];
			 			docyorid = new String[totallength1];
			 			address = new String[totallength1];
			 			oldlat = new String[totallength1];
			 			newlat = new String[totallength1];
			 			datetime = new String[totallength1];
			 			approval = new String[totallength1];
			 			listview_images = new int[totallength1];
			 			favou = new String[totallength1];
			 			favvvstar = new String[totallength1];
			 			callmobb = new String[totallength1];
			 			// The offline database is wiped and reopened so that it holds only this
			 			// response's doctors after the loop.
			 			deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
			 			mHelper = new doctorlistforofflinework(managerappdoctorlistt.this);
						
			          	WorkbookSettings wbSettings = new WorkbookSettings();
			            wbSettings.setLocale(new Locale("en", "EN"));
			            try {
							// The workbook is created at the start of every fetch and is
							// written in ShowAllContent. The empty-result and JSON-error paths
							// save and close it through closeWorkbook.
							workbook = Workbook.createWorkbook(file, wbSettings);
							// Creating First Sheet
		                    sheet = workbook.createSheet("First Sheet", 0);
						} catch (IOException e) {
							e.printStackTrace();
							workbook = null;
							sheet = null;
						}            
			 			// For each JSON object, builds the display strings, fills slot i of every
			 			// array, stores the object offline and writes spreadsheet row i+1.
			 			for (int i = 0; i < response.length(); i++) {
			 				JSONObject person = (JSONObject) response.get(i);
			 				String id = person.getString("id");
			 				String gggg2 =""; 
			 				// A contact shorter than two characters becomes the placeholder text
			 				// that the call button checks for before dialling.
			 				if ((person.getString("doc_contact_no").length() < 2)) {
			 					gggg2 = "MOB NUMBER NOT GIVEN";
			 				} else {
			 					gggg2 =""+person.getString("doc_contact_no");
			 				}
			 				// The list's main label combines name, pincode, qualification,
			 				// specialty, phone and address on separate lines.
			 				String doctor_name = "" 	+ person.getString("doctor_name") +"(" + person.getString("doc_pincode")+")\n"
			 						+ person.getString("doc_qualification") + " "
			 						+ person.getString("doc_specilist_id")+"\n"
			 								+ gggg2+"\n"
			 										+ person.getString("doctor_addrs");
			 				String hosp_name = "" 	+ person.getString("doc_hospital_clinic_name");
			 				String vc =""+person.getString("visitcardclinicphoto");
			 				// A visitcardclinicphoto value shorter than two characters is
			 				// replaced, so only a real file name can make the address end in
			 				// ".jpg".
			 				if ((vc.length() < 2)) {
			 					vc = "NO RX PAD ATTACHED";
			 				}
			 				// The address text ends with vc, which is what the row clicks test
			 				// with endsWith(".jpg") and split on "_".
			 				String doc_address = "Day-"+person.getString("doc_specific")+"\n"
			 							+ "Time-"+person.getString("time_specific")+"\n"
			 							+ "DOB:"+person.getString("dob")+"\n"
			 							+ "Anniversary:"+person.getString("anniversary")+"\n"
			 							+ "GENDER:"+person.getString("doc_gender")+"\n"
			 							+vc;
			 				String appp =""+person.getString("managerapprovestatus");
			 				String ae =""+person.getString("applyforedit");
			 				String oao =""+person.getString("onetimeallowforrep");
			 				String date_n_time =""+person.getString("c_date")+" "+person.getString("c_time");
			 				String dob =""+person.getString("dob");
			 				String fav = person.getString("favourite");
			 				String swid = person.getString("swid");
			 				// The favourite, star and phone arrays are filled before the other
			 				// fields; all of them use index i.
			 				favou[i] =""+fav;
			 				favvvstar[i] =""+swid;
			 				callmobb[i] =""+gggg2;
			 				if(!dob.startsWith("000")){
			 				String abc =""+dob;
			 				String[] hj = abc.split("-");
			 				String ghjghj = ""+hj[0];
			 				String ghjghjee = ""+hj[1];
			 				String ghjghjkkuuyuu = ""+hj[2];
			 				if(ghjghjee.startsWith("0")){
			 					ghjghjee.substring(1, ghjghjee.length());
			 				}
			 				if(ghjghjkkuuyuu.startsWith("0")){
			 					ghjghjkkuuyuu.substring(1, ghjghjkkuuyuu.length());
			 				}
			 				
			 				}
			 				
			 				listview_images[i] = R.drawable.ic_launcher;
			 				doctornamewithpincode[i] = doctor_name;
			 				// Hospital names shorter than two characters show as "NO NAME".
			 				if ((hosp_name.length() < 2)) {
			 					hosname[i] = "NO NAME";
			 				} else {
			 					hosname[i] = "" + hosp_name;
			 				}
			 				docyorid[i] = "" + id;
			 				address[i] = "" + doc_address;
			 				// oldlat holds onetimeallowforrep and newlat holds applyforedit; the
			 				// row buttons read them under those names.
			 				oldlat[i] = "" + oao;
			 				newlat[i] = "" + ae;
			 				// Date and time are joined with a space, so two empty values give a
			 				// one-character string and the "No date and time" text.
			 				if ((date_n_time.length() < 3)) {
			 					datetime[i] = "No date and time";
			 				} else {
			 					datetime[i] =date_n_time;
			 				}
			 				approval[i] = "" + appp;
			 				// Each raw JSON object is handed to the helper, so the database ends
			 				// up with one entry per response row.
			 				mHelper.addDoctor(person);
			 				
			 				 // Row 0 of the sheet is the header, so doctor i goes in row i+1;
			 				 // columns are name 0, pincode 1, specialty 2, qualification 3, place
			 				 // 4, favourite 5, contact 6, birth date 7 and anniversary 8.
			 				 if (sheet != null) {
			 				 try{   
				                       // createFormatCellStatus(true) gives green text, while
				                       // createFormatCellStatus3 gives red text used to mark
				                       // favourites and known contacts or dates.
				                       sheet.addCell(new Label(1, i+1, person.getString("doc_pincode").toUpperCase(), createFormatCellStatus(true))); 
				                       sheet.addCell(new Label(0, i+1, person.getString("doctor_name").toUpperCase(), createFormatCellStatus(true))); 
				                       sheet.addCell(new Label(2, i+1, person.getString("doc_specilist_id").toUpperCase(), createFormatCellStatus(true))); 
				                       sheet.addCell(new Label(3, i+1, person.getString("doc_qualification").toUpperCase(), createFormatCellStatus(true))); 
				                       // The place column is written as an empty cell.
				                       sheet.addCell(new Label(4, i+1, "".toUpperCase(), createFormatCellStatus(true))); 
				                     
				                       // Only "0" counts as not favourite; any other code writes
				                       // "FAVOURITE" in red.
				                       if(fav.equals("0")){
				                    	   sheet.addCell(new Label(5, i+1, "NOT FAVOURITE", createFormatCellStatus(true))); 
				                       }
				                       else {
				                    	   sheet.addCell(new Label(5, i+1, "FAVOURITE", createFormatCellStatus3(true))); 
				                       }
				                       
				                       if(person.getString("doc_contact_no").length()<2){
				                    	   sheet.addCell(new Label(6, i+1, "NO CONTACT NO".toUpperCase(), createFormatCellStatus(true))); 
				                    	   
				                       }
				                       else {
				                    	   String gh =""+person.getString("doc_contact_no") ;
				                    	   sheet.addCell(new Label(6, i+1, gh.toUpperCase(), createFormatCellStatus3(true)));
				                    	   
				                       }
				                       
				                       // The all-zero date string marks an unknown date and leaves
				                       // the cell blank; other values are copied in upper case.
				                       if(person.getString("dob").equals("0000-00-00")){
				                    	   sheet.addCell(new Label(7, i+1, "" , createFormatCellStatus(true)));
				                    	   
				                       }
				                       else {
				                    	   sheet.addCell(new Label(7, i+1, person.getString("dob").toUpperCase(), createFormatCellStatus3(true)));
				                    	   
				                       }
				                       if(person.getString("anniversary").equals("0000-00-00")){
				                    	   sheet.addCell(new Label(8, i+1, "" , createFormatCellStatus(true)));
				                    	   
				                       }
				                       else {
				                    	   sheet.addCell(new Label(8, i+1, person.getString("anniversary").toUpperCase(), createFormatCellStatus3(true)));
				                    	   
				                       }
				                       
				                       // The header cells are rewritten for every row; each write
				                       // replaces the same cells in row 0.
				                       sheet.addCell(new Label(0, 0, "DR NAME", createFormatCellStatus2(true))); 
				                       sheet.addCell(new Label(1, 0, "DR PINCODE", createFormatCellStatus2(true))); 
				                       sheet.addCell(new Label(2, 0, "SPECIALIST", createFormatCellStatus2(true))); 
				                       sheet.addCell(new Label(3, 0, "QUALIFICATION", createFormatCellStatus2(true))); 
				                       sheet.addCell(new Label(4, 0, "PLACE", createFormatCellStatus2(true))); 
				                       sheet.addCell(new Label(5, 0, "FAVOURITE", createFormatCellStatus2(true))); 
				                       sheet.addCell(new Label(6, 0, "CONTACT NO", createFormatCellStatus2(true)));
				                       sheet.addCell(new Label(7, 0, "DOB", createFormatCellStatus2(true))); 
				                       sheet.addCell(new Label(8, 0, "ANNIVERSARY", createFormatCellStatus2(true))); 
				                      
				           }
				           catch(RowsExceededException e){
				                    e.printStackTrace();
				           }
				           catch(WriteException e){
				                   e.printStackTrace();
				           }
			 				 }
			 			}
			 			// An empty list closes this screen after the toast. The spreadsheet is saved
			 			// empty in that case.
			 			if (totallength1==0) {
				 			 Context context123123 = getApplicationContext();
							  LayoutInflater inflater123123123 = getLayoutInflater();
							  View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							  TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
							  toastTextView43452.setText("No doctor has been found...");
							  toastTextView43452.setTypeface(tf); 
							  toastTextView43452.setTextColor(Color.WHITE);
							  Toast customtoast432 = new Toast(context123123);
							  customtoast432.setView(customToastroot123123412);
							  customtoast432.setGravity(Gravity.BOTTOM, 0,0);
							  customtoast432.setDuration(1000);
							  customtoast432.show();
							  closeWorkbook();
							  mProgressDialog.dismiss();
							  finish();
				 		}else {
				 			// With at least one row, ShowAllContent saves the workbook and
				 			// installs the adapter.
				 			ShowAllContent();
				 		}    	            	
		            } catch (JSONException e) { 
		            
		        		// A malformed element stops the loop; the toast shows, the partly filled
		        		// workbook is saved, and the adapter from an earlier load, if any, stays
		        		// in place.
		        		Context context123123 = getApplicationContext();
						LayoutInflater inflater123123123 = getLayoutInflater();
						View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
						TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
						toastTextView43452.setText("Problem with internet...");
						toastTextView43452.setTypeface(tf); 
						toastTextView43452.setTextColor(Color.WHITE);
						Toast customtoast432 = new Toast(context123123);
						customtoast432.setView(customToastroot123123412);
						customtoast432.setGravity(Gravity.BOTTOM, 0,0);
						customtoast432.setDuration(1000);
						customtoast432.show();
	 					closeWorkbook();
	 					mProgressDialog.dismiss();
		            	
		            }
		      }}, new Response.ErrorListener() {
		       		@Override
		        		public void onErrorResponse(VolleyError error) {
		        			// On a network failure no workbook was created in this load, so only
		        			// the toast and dialog dismissal are needed.
		        			Context context123123 = getApplicationContext();
							LayoutInflater inflater123123123 = getLayoutInflater();
							View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
							toastTextView43452.setText("Problem with internet...");
							toastTextView43452.setTypeface(tf); 
							toastTextView43452.setTextColor(Color.WHITE);
							Toast customtoast432 = new Toast(context123123);
							customtoast432.setView(customToastroot123123412);
							customtoast432.setGravity(Gravity.BOTTOM, 0,0);
							customtoast432.setDuration(1000);
							customtoast432.show();
	        				mProgressDialog.dismiss();
		        			
		        		}
       		}
       		);
           
			// The shared queue owned by AppController runs the request; doInBackground finishes
			// before the response arrives.
			AppController.getInstance().addToRequestQueue(jsArrRequest);
			} catch (Exception e) {
			System.out.println("Exception : " + e.getMessage());

			}
			return null;
		}
	      // Writes and closes the export workbook of this load, if one was opened. The workbook must
	      // be written before close.
	      private void closeWorkbook() {
	      	// Null means createWorkbook failed, so there is nothing to write.
	      	if (workbook == null) {
	      		return;
	      	}
	      	try {
	      		// write and close are in separate try blocks so a failed write still attempts the
	      		// close.
	      		workbook.write();
	      	} catch (IOException e) {
	      		e.printStackTrace();
	      	}
	      	try {
	      		workbook.close();
	      	} catch (IOException e) {
	      		e.printStackTrace();
	      	} catch (WriteException e) {
	      		e.printStackTrace();
	      	}
	      }
	      /**
	       * Saves the workbook, then copies each array into a new ArrayList; the copy is
	       * resizable, which the search filter needs because clear and add on an Arrays.asList
	       * view throw UnsupportedOperationException.
	       */
	      private void ShowAllContent(){
	      	mProgressDialog.dismiss();
	      	
	      	// A failure to save the workbook is only logged, and the list is still shown.
	      	closeWorkbook();
		        // convert the java array to array list
		        doctornamewithpincodearray = new ArrayList<String>(Arrays.asList(doctornamewithpincode));
		        hosnamearray = new ArrayList<String>(Arrays.asList(hosname));
		        docyoridarray = new ArrayList<String>(Arrays.asList(docyorid));
		        addressarray = new ArrayList<String>(Arrays.asList(address));
		        oldlatarray = new ArrayList<String>(Arrays.asList(oldlat));
		        newlatarray = new ArrayList<String>(Arrays.asList(newlat));
		        datetimearray = new ArrayList<String>(Arrays.asList(datetime));
		        approvalarray = new ArrayList<String>(Arrays.asList(approval));
		        favaray = new ArrayList<String>(Arrays.asList(favou));
		        favstararay = new ArrayList<String>(Arrays.asList(favvvstar));
		        callmobaray = new ArrayList<String>(Arrays.asList(callmobb));
		        image_sort = new ArrayList<Integer>();
		       
		        // image_sort gets one entry per row, keeping its size equal to the other lists.
		        for (int k =0;k<totallength1;k++) {
		               image_sort.add(listview_images[0]);
		        }
		       // Setting a new adapter replaces any filtered view, so a reload shows every row
		       // even if search text remains.
		       bsAdapter adapter = new bsAdapter(managerappdoctorlistt.this);
		       setListAdapter(adapter);
				
	      }
	   }
	
	/**
	 * Arial 10 bold with a wrapped, centred layout and a medium black border; the font is green
	 * when status is true and red otherwise.
	 */
	public WritableCellFormat createFormatCellStatus(boolean status) throws WriteException {
		Colour color = Colour.RED;
		if (status) {
			color = Colour.GREEN;
		}
		WritableFont font = new WritableFont(WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, 
				color);
		WritableCellFormat format = new WritableCellFormat(font);
		format.setWrap(true);
		format.setAlignment(Alignment.CENTRE);
		format.setVerticalAlignment(VerticalAlignment.CENTRE);
		format.setBorder(Border.ALL, BorderLineStyle.MEDIUM,Colour.BLACK);
		return format;
	}
	/**
	 * Header format: black bold text with a green border, whatever the status argument.
	 */
	public WritableCellFormat createFormatCellStatus2(boolean status) throws WriteException {
		Colour color = Colour.BLACK;
		if (status) {
			color = Colour.BLACK;
		}
		WritableFont font = new WritableFont(WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, 
				color);
		WritableCellFormat format = new WritableCellFormat(font);
		format.setWrap(true);
		format.setAlignment(Alignment.CENTRE);
		format.setVerticalAlignment(VerticalAlignment.CENTRE);
		format.setBorder(Border.ALL, BorderLineStyle.MEDIUM,Colour.GREEN);
		return format;
	}
	/**
	 * Red bold text with a black border, whatever the status argument; used to highlight present
	 * values.
	 */
	public WritableCellFormat createFormatCellStatus3(boolean status) throws WriteException {
		Colour color = Colour.RED;
		if (status) {
			color = Colour.RED;
		}
		WritableFont font = new WritableFont(WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, 
				color);
		WritableCellFormat format = new WritableCellFormat(font);
		format.setWrap(true);
		format.setAlignment(Alignment.CENTRE);
		format.setVerticalAlignment(VerticalAlignment.CENTRE);
		format.setBorder(Border.ALL, BorderLineStyle.MEDIUM,Colour.BLACK);
		return format;
	}
	/**
	 * Target spreadsheet path, set in onResume before approveddoctor starts.
	 */
	File file;
	/**
	 * Fetches an image over HTTP off the main thread and shows it in the view held by im.
	 */
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap map = null;
			for (String url : urls) {
				map = downloadImage(url);
			}
			return map;    
		}


		/**
		 * Errors while setting the bitmap are printed; a null result leaves the view without an
		 * image.
		 */
		protected void onPostExecute(Bitmap result) {
			try{
			im.setImageBitmap(result);

			}
			catch(Exception e){
				e.printStackTrace();
			}
		} 
		/**
		 * Decodes the stream at full size, since inSampleSize 1 means no downscaling.
		 */
		private Bitmap downloadImage(String StringUrl) {                 

	    BitmapFactory.Options options1 = new BitmapFactory.Options();
		options1.inSampleSize = 1;
		Bitmap bitmap = null;
		InputStream stream = null; 
		try {
			stream = getHttpConnection(StringUrl);
			// BitmapFactory returns null for a null or undecodable stream, so a non-200 response
			// yields a null bitmap.
			bitmap = BitmapFactory.decodeStream(stream,
					null, options1);
			// no stream when the server did not answer with 200
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;

		}
	/**
	 * Opens a GET connection and returns its body stream only for HTTP 200; any other status or an
	 * exception returns null.
	 */
	private InputStream getHttpConnection(String StringUrl)
		throws IOException {
		InputStream stream = null;
		URL url = new URL(StringUrl);
		URLConnection connection = url.openConnection();

		try {
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			httpConnection.setRequestMethod("GET");
			httpConnection.connect();

			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				stream = httpConnection.getInputStream();
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return stream;
		}
	}
	/**
	 * File chosen for upload; insertpho and UploadFileToServer read its path.
	 */
	private Uri fileUri;
	public static final int MEDIA_TYPE_IMAGE = 1;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	
	
	/**
	 * Posts the doctor id in updatedoctid to remove a favourite, then reloads the list on success.
	 */
	class favremove extends AsyncTask<String, String, String> {
		@Override  
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(managerappdoctorlistt.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		protected String doInBackground(String... params) {
			update();
			return null;
		}
		private void update() {
			StringRequest postRequesst = new StringRequest(Request.Method.POST,mystring+"deletefavouritedr.php",
					new Response.Listener<String>() {
			            @Override               
			            public void onResponse(String response) {
			              	ShowAllContent();
			            }
					}, new Response.ErrorListener() {
						@Override 
				    	public void onErrorResponse(VolleyError error) {
		 					Context context123123 = getApplicationContext();
							LayoutInflater inflater123123123 = getLayoutInflater();
							View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
							toastTextView43452.setText("Problem with internet...");
							toastTextView43452.setTypeface(tf); 
							toastTextView43452.setTextColor(Color.WHITE);
							Toast customtoast432 = new Toast(context123123);
							customtoast432.setView(customToastroot123123412);
							customtoast432.setGravity(Gravity.BOTTOM, 0,0);
							customtoast432.setDuration(1000);
							customtoast432.show();
					        mProgressDialog.dismiss();
				    		}}) {
						// Volley calls getParams when it builds the body, so updatedoctid is read
						// then, not when the task starts.
						protected Map<String, String> getParams() { 
						  	Map<String, String> params = new HashMap<String, String>();
						  	params.put("id", updatedoctid);
						  	return params;
					    	}
					 };
			AppController.getInstance().addToRequestQueue(postRequesst);
			}
			/**
			 * Confirms the removal and starts approveddoctor, whose onPreExecute dismisses this
			 * task's progress dialog if it is still showing.
			 */
			private void ShowAllContent() {
				mProgressDialog.dismiss();
				Context context123123 = getApplicationContext();
				LayoutInflater inflater123123123 = getLayoutInflater();
				View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
				TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
				toastTextView43452.setText("Favourite doctor removed successfully...");
				toastTextView43452.setTypeface(tf); 
				toastTextView43452.setTextColor(Color.WHITE);
				Toast customtoast432 = new Toast(context123123);
				customtoast432.setView(customToastroot123123412);
				customtoast432.setGravity(Gravity.BOTTOM, 0,0);
				customtoast432.setDuration(1000);
				customtoast432.show();
				new approveddoctor().execute("");
				
			}
		}
	
	
	/**
	 * Posts a reminder date for updatedoctid to the birthday or anniversary script chosen by yhj,
	 * then closes the reminder dialog and reloads.
	 */
	class insertbirthday extends AsyncTask<String, String, String> {
		@Override  
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(managerappdoctorlistt.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		protected String doInBackground(String... params) {
		update();
		return null;
		}
		private void update() {
			String web ="";
			// Any value other than 0 selects the anniversary script.
			if (yhj==0) {
				web = mystring+"insertdoctorbirthday.php";
			}else {
				web = mystring+"annivesaryremi.php";
			}
			StringRequest postRequesst = new StringRequest(Request.Method.POST,web,
					new Response.Listener<String>() {
			            @Override               
			            public void onResponse(String response) {
			              	ShowAllContent();
			            }
					}, new Response.ErrorListener() {
						@Override 
				    	public void onErrorResponse(VolleyError error) {
		 					Context context123123 = getApplicationContext();
							LayoutInflater inflater123123123 = getLayoutInflater();
							View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
							toastTextView43452.setText("Problem with internet...");
							toastTextView43452.setTypeface(tf); 
							toastTextView43452.setTextColor(Color.WHITE);
							Toast customtoast432 = new Toast(context123123);
							customtoast432.setView(customToastroot123123412);
							customtoast432.setGravity(Gravity.BOTTOM, 0,0);
							customtoast432.setDuration(1000);
							customtoast432.show();
					        mProgressDialog.dismiss();
				    		}}) {
						// The date is taken from tileforle's label when the body is built, so the
						// button must still hold the picked date at that time.
						protected Map<String, String> getParams() { 
					     	// Posting parameters to post url.
						  	Map<String, String> params = new HashMap<String, String>();
	    						String cby = updatedoctid;
						  	params.put("id", cby);
						  	params.put("bd", tileforle.getText().toString());
						  	return params;
					    	}
					 };
			AppController.getInstance().addToRequestQueue(postRequesst);
			}
			/**
			 * Both dialogs are closed before the reload; viewdialog is the reminder dialog last
			 * opened by a birthday or anniversary click.
			 */
			private void ShowAllContent() {
				mProgressDialog.dismiss();
				viewdialog.dismiss();
				Context context123123 = getApplicationContext();
				LayoutInflater inflater123123123 = getLayoutInflater();
				View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
				TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
				toastTextView43452.setText("Date added successfully...");
				toastTextView43452.setTypeface(tf); 
				toastTextView43452.setTextColor(Color.WHITE);
				Toast customtoast432 = new Toast(context123123);
				customtoast432.setView(customToastroot123123412);
				customtoast432.setGravity(Gravity.BOTTOM, 0,0);
				customtoast432.setDuration(1000);
				customtoast432.show();
				new approveddoctor().execute("");
				
			}
		}


	/**
	 * Posts updatedoctid as an edit request; after success the reload fetches the new applyforedit
	 * value, so that row shows the disabled edit icon.
	 */
	class insertrep extends AsyncTask<String, String, String> {
		@Override  
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(managerappdoctorlistt.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		protected String doInBackground(String... params) {
			update();
			return null;
		}
		private void update() {
			StringRequest postRequesst = new StringRequest(Request.Method.POST,mystring+"applydoctoredittomanager.php",
					new Response.Listener<String>() {
			            @Override               
			            public void onResponse(String response) {
			              	ShowAllContent();
			            }
					}, new Response.ErrorListener() {
						@Override 
				    	public void onErrorResponse(VolleyError error) {
		 					Context context123123 = getApplicationContext();
							LayoutInflater inflater123123123 = getLayoutInflater();
							View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
							TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
							toastTextView43452.setText("Problem with internet...");
							toastTextView43452.setTypeface(tf); 
							toastTextView43452.setTextColor(Color.WHITE);
							Toast customtoast432 = new Toast(context123123);
							customtoast432.setView(customToastroot123123412);
							customtoast432.setGravity(Gravity.BOTTOM, 0,0);
							customtoast432.setDuration(1000);
							customtoast432.show();
					        mProgressDialog.dismiss();
				    		}}) {
						protected Map<String, String> getParams() { 
						  	Map<String, String> params = new HashMap<String, String>();
						  	params.put("id", updatedoctid);
						  	return params;
					    	}
					 };
			AppController.getInstance().addToRequestQueue(postRequesst);
			}
			private void ShowAllContent() {
				mProgressDialog.dismiss();
				Context context123123 = getApplicationContext();
				LayoutInflater inflater123123123 = getLayoutInflater();
				View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
				TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
				toastTextView43452.setText("Doctor applied for edit successfully...");
				toastTextView43452.setTypeface(tf); 
				toastTextView43452.setTextColor(Color.WHITE);
				Toast customtoast432 = new Toast(context123123);
				customtoast432.setView(customToastroot123123412);
				customtoast432.setGravity(Gravity.BOTTOM, 0,0);
				customtoast432.setDuration(1000);
				customtoast432.show();
				new approveddoctor().execute("");
				
			}
		}

	
	
	/**
	 * Dialog that insertpho and the upload close when they finish.
	 */
	Dialog viewdialog56; 
	/**
	 * Records a clinic photo for updatedoctid: it posts the file name, then uploads the file when
	 * checkingpictak is 1 or just closes viewdialog56 otherwise.
	 */
	class insertpho extends AsyncTask<String, String, String> {
		@Override  
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(managerappdoctorlistt.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		protected String doInBackground(String... params) {
		update();
		return null;
		}
		private void update() {
			StringRequest postRequesst = new StringRequest(Request.Method.POST,mystring+"takeclinicphotoin.php",
				new Response.Listener<String>() {
					@Override               
					public void onResponse(String response) {
						ShowAllContent();
					}
				}, new Response.ErrorListener() {
					@Override 
					public void onErrorResponse(VolleyError error) {
						Context context123123 = getApplicationContext();
						LayoutInflater inflater123123123 = getLayoutInflater();
						View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
						TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
						toastTextView43452.setText("Problem with internet...");
						toastTextView43452.setTypeface(tf); 
						toastTextView43452.setTextColor(Color.WHITE);
						Toast customtoast432 = new Toast(context123123);
						customtoast432.setView(customToastroot123123412);
						customtoast432.setGravity(Gravity.BOTTOM, 0,0);
						customtoast432.setDuration(1000);
						customtoast432.show();
						mProgressDialog.dismiss();
						// A network error both toasts and closes this screen.
						finish();
					}}) {
					protected Map<String, String> getParams() { 
						// Posting parameters to post url.
						Map<String, String> params = new HashMap<String, String>();
						
							String id = updatedoctid;
                        params.put("id", id);
							// The posted filename is the last path segment of fileUri: a path
							// ending "/pics/IMG_x_y.jpg" sends "IMG_x_y.jpg".
							if (checkingpictak ==1) {
								String email = fileUri.getPath();
								String[] ghj = email.split("/");
                                params.put("filename", ghj[ghj.length -1]);
							} else {
                                params.put("filename", "No image");
							}
						  
						return params;
					}
				};

				AppController.getInstance().addToRequestQueue(postRequesst);

	}
		/**
		 * Chooses the second step from checkingpictak: 1 uploads the file, any other value only
		 * dismisses viewdialog56.
		 */
		private void ShowAllContent() {
			mProgressDialog.dismiss();
			if (checkingpictak ==1) {
				new UploadFileToServer().execute();
			} else {
				viewdialog56.dismiss(); 
			}
               
      	}

	/**
	 * Sends the file at fileUri as a multipart POST, reporting progress through progressBar.
	 */
	private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
	      
	    protected void onPreExecute() {
	        // progressBar must already be bound to a view before this runs.
	        progressBar.setProgress(0);
	        super.onPreExecute();
	    }

	    protected void onProgressUpdate(Integer... progress) {
	        // Making progress bar visible
	        progressBar.setVisibility(View.VISIBLE);
	        // updating progress bar value
	        progressBar.setProgress(progress[0]);
	    }

	    @Override
	    protected String doInBackground(Void... params) {
	        return uploadFile();
	    }

	    /**
	     * Returns the response body for status 200, an error text with the status code otherwise,
	     * or the exception text when the request fails.
	     */
	    private String uploadFile() {
	        String responseString = null;

	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost("http://uploads.example/android/UploadToServer.php");

	        try {
	            AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
	                    new AndroidMultiPartEntity.ProgressListener() {

	                        @Override
	                        public void transferred(long num) {
	                            // Percent sent is bytes sent over totalSize: 50000 of 200000 bytes
	                            // gives 25.
	                            publishProgress((int) ((num / (float) totalSize) * 100));
	                        }
	                    });

	            File sourceFile = new File(fileUri.getPath()+"");

	            // Adding file data to http body
	            entity.addPart("image", new FileBody(sourceFile));

	            // Extra parameters if you want to pass to server
	            entity.addPart(
	                    "",
	                    new StringBody(""));
	            entity.addPart(
	                    "",
	                    new StringBody(""));

	            // totalSize is read after every part is added so it covers the whole body before
	            // sending starts.
	            totalSize = entity.getContentLength();
	            httppost.setEntity(entity);

	            // Making server call
	            HttpResponse response = httpclient.execute(httppost);
	            HttpEntity r_entity = response.getEntity();

	            int statusCode = response.getStatusLine().getStatusCode();
	            if (statusCode == 200) {
	                // Server response
	                responseString = EntityUtils.toString(r_entity);
	            } else {
	                responseString = "Error occurred! Http Status Code: "
	                        + statusCode;
	            }

	        } catch (ClientProtocolException e) {
	            responseString = e.toString();
	        } catch (IOException e) {
	            responseString = e.toString();
	        }

	        return responseString;

	    }

	    @Override
	    protected void onPostExecute(String result) {
	        showAlert(result);
	        super.onPostExecute(result);
	    }

	    /**
	     * Closes the photo dialog, resets checkingpictak so that the next insertpho posts "No
	     * image" unless it is set again, shows a fixed toast and finishes the screen.
	     */
	    private void showAlert(String message) {
	        viewdialog56.dismiss();
	        checkingpictak =0;
	        
	        Context context123123 = getApplicationContext();
			LayoutInflater inflater123123123 = getLayoutInflater();
			View customToastroot123123412 = inflater123123123.inflate(R.layout.fillallfield, null);
			TextView toastTextView43452 =(TextView)customToastroot123123412.findViewById(R.id.textView1);
			toastTextView43452.setText("Photo added successfully");
			toastTextView43452.setTypeface(tf); 
			toastTextView43452.setTextColor(Color.WHITE);
			Toast customtoast432 = new Toast(context123123);
			customtoast432.setView(customToastroot123123412);
			customtoast432.setGravity(Gravity.BOTTOM, 0,0);
			customtoast432.setDuration(1000);
			customtoast432.show();
			finish();
		        
	    }
	}
	}
	  /**
	   * Body length of the current upload, used as the progress denominator.
	   */
	  long totalSize = 0;
	  /**
	   * Photo flag read by insertpho: 1 sends the file name and uploads the file, 0 sends "No
	   * image".
	   */
	  int checkingpictak =0;
	  String timeStamp;
	  
	
}
