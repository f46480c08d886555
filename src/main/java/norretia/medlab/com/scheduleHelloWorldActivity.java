/*
 * Shows a searchable list of doctors for the logged-in rep and a chosen date, lets the user tick
 * doctors, and passes the ticked ids to the next screen. onCreate wipes the selection database,
 * sets up the views and starts an AsyncTask whose only job is to queue a Volley request. The
 * response callback turns each JSON object into a scheduleItemBean and installs an ItemAdapter; an
 * empty list or any error shows a toast and closes the screen. Tapping a row's check image inserts
 * or deletes that doctor id in sendloctab. The Done button joins those ids into a shared
 * preference, asks for confirmation and opens doctorapprovalMainActivity.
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
import android.view.View.OnClickListener;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class scheduleHelloWorldActivity extends Activity implements OnClickListener{
	private ListView listview;
	private ItemAdapter adapter;
	/**
	 * Backing list of every parsed row; the adapter shows this same list object and filter clears
	 * and refills it in place.
	 */
	private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
	private EditText editsearch;
	LinearLayout wrongappro;
	int selectionCount = 0;
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	private Button btnDone;
	private SQLiteDatabase dataBase;
	/**
	 * Number of elements in the last JSON response; zero ends the screen.
	 */
	int totallength1=0;
	/**
	 * Builds a comma-separated list of the selected ids in onClick, with a leading comma that is
	 * later cut off.
	 */
	String dridd="";
	private sendingdoctorlisloc mHelper;
	String jsonResponse;
	String mystring;
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call and the fullscreen
		// flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);      
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_left_out_activity);
		setContentView(R.layout.schedulescreenmain);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		// Base URL prefix; the request path and query are appended to it in doInBackground.
		mystring=getResources().getString(R.string.linkkk);

		mHelper = new sendingdoctorlisloc(scheduleHelloWorldActivity.this);
		// Deletes the selection database file so ids ticked on an earlier visit are gone; the
		// helper opens its database lazily, so creating it first does not hold the file open.
		deleteDatabase(sendingdoctorlisloc.DATABASE_NAME);
		initializeViews();
		// The list stays empty until the network reply arrives, so adapter stays null until then.
		new approveddoctor().execute("");

	}

	@Override
	public void onClick(View arg0) {
		if(arg0.getId() == R.id.btnDone)
		{
			dridd="";
			// Zero means nothing was ticked, so the user is asked to pick a schedule and the
			// screen stays open.
			int ss=mHelper.getProfilesCount();
			dridd="";
			if(ss==0)
			{
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.fillallfield, null);
				TextView mytext = (TextView) customToastroot.findViewById(R.id.textView1);  
				mytext.setText("Please select your schedule to continue");
				mytext.setTypeface(tf);
				mytext.setTextColor(Color.WHITE);
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.BOTTOM, 0, 0);
				customtoast.setDuration(1000);
				customtoast.show();
			}
			else
			{
				dataBase = mHelper.getWritableDatabase();
				Cursor cursor = dataBase.rawQuery("SELECT * FROM sendloctab", null);
				if (cursor.moveToFirst()) {
					do {
						String vbn= cursor.getString(cursor.getColumnIndex("fname"));
						// Each id is added with a comma in front, so rows 12 and 15 give ",12,15".
						dridd=dridd+","+vbn;
					}while (cursor.moveToNext());
				}
				cursor.close();
				// Drops the leading comma: ",12,15" becomes "12,15".
				String doctorIds=dridd.substring(1,dridd.length());
				Context context1 = getApplicationContext();
				SharedPreferences preferences1 = context1.getSharedPreferences("listofdoctorsadded", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences1.edit();
				// The joined ids are stored under "add" in the "listofdoctorsadded" preferences,
				// and "addname" is set to "0"; commit writes them at once, before the next
				// activity starts.
				editor.putString("add", doctorIds);
				editor.putString("addname", "0");
				editor.commit();	
				
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(R.layout.confirmationbox);
				// Back presses and outside taps cannot dismiss the dialog, so the user has to
				// choose Yes or No.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				TextView textheading = (TextView) dialog.findViewById(R.id.heading);
				textheading.setTypeface(tf);
				TextView texttitle = (TextView) dialog.findViewById(R.id. title);
				textheading.setTypeface(tf);
				textheading.setText("CONFIRMATION");
				texttitle.setText("Want to continue with your schedule?");
				texttitle.setTypeface(tf);
				Button ok = (Button) dialog.findViewById(R.id.ok);
				ok.setTypeface(tf);
				Button close = (Button) dialog.findViewById(R.id.close);
				close.setTypeface(tf);
				close.setText("No");
				ok.setText("Yes");

				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// No closes only the dialog; the selections and the saved preference stay
						// as they are.
						dialog.dismiss();
					}
				});

				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
							dialog.dismiss();

								Intent intent = new Intent(scheduleHelloWorldActivity.this, doctorapprovalMainActivity.class);
								startActivity(intent);
								// The screen is finished so that Back from the next activity does
								// not return here.
								scheduleHelloWorldActivity.this.finish();
						}
					
					});
				dialog.show();

			}
		}
	}
	
	/**
	 * Background task that only queues the network request; it does not override onPostExecute, so
	 * the progress dialog shown here is closed by the Volley callbacks instead.
	 */
	class approveddoctor extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(scheduleHelloWorldActivity.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// A non-cancelable spinner blocks the screen until a callback dismisses it on success,
			// empty result or error.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			Context context = getApplicationContext();
			SharedPreferences preferences = context.getSharedPreferences("logcheck", Context.MODE_PRIVATE);
			// Rep id from the login preferences; "0" is sent if it was never stored.
			String grepid = preferences.getString("id","0");

			Context context1 = getApplicationContext();
			SharedPreferences preferences1 = context1.getSharedPreferences("callplannerdate", Context.MODE_PRIVATE);
			// Date chosen on the call planner; it also falls back to "0".
			String gdate = preferences1.getString("date","0");

			// The values are joined into the query string as they are, without encoding.
			String url = mystring +"autodrscheduletest.php?rep_id="+grepid+"&date="+gdate;

			try {
				JsonArrayRequest councilReq = new JsonArrayRequest(url,
						new Response.Listener<JSONArray>() 
						{
							@Override
							public void onResponse(JSONArray councilArray) {
								try {
									jsonResponse = "";

									totallength1=councilArray.length();
									// Parsing json
									for (int i = 0; i < councilArray.length(); i++) 
									{
										JSONObject councilObj = (JSONObject)councilArray.get(i);
										String	id=councilObj.getString("id");
										String name="MOB NUMBER NOT GIVEN";
										// A contact number shorter than 2 characters is shown as
										// "MOB NUMBER NOT GIVEN".
										if(councilObj.getString("doc_contact_no").length()<2)
										{
											name="MOB NUMBER NOT GIVEN";
										}
										else
										{
											name=""+councilObj.getString("doc_contact_no");
										}
										// Display text: a first line with doctor, pincode,
										// qualification and specialist id, then the phone line.
										// Days and time lines are appended below it.
										String main_text="DR:"+councilObj.getString("doctor_name")+"("+councilObj.getString("doc_pincode")+")"+
												" "+councilObj.getString("doc_qualification")+" "+councilObj.getString("doc_specilist_id")+"\n"+
												name;
										councilObj.getString("doc_hospital_clinic_name");
										String name1="No days specified";
										// Values shorter than 4 characters are treated as no days.
										if(councilObj.getString("doc_specific").length()<4)
										{
											name1="No days specified";
										}
										else
										{
											name1="Days-"+councilObj.getString("doc_specific");
										}
										
										String name2a="No time specified";
										// Values shorter than 3 characters mean no time. Longer
										// ones lose their first character: "abc" becomes
										// "Time-bc".
										if(councilObj.getString("time_specific").length()<3)
										{
											name2a="No time specified";
										}
										else
										{
											name2a="Time-"+councilObj.getString("time_specific").substring(1, councilObj.getString("time_specific").length());
										}
										String name3=councilObj.getString("favourite");
										String finalstring=main_text+"\n"+name1+"\n"+name2a;
										// Bean layout used by the adapter: ItemName holds the
										// display text, ItemName1 the favourite flag ("1" shows
										// the marker image) and ItemName2 the doctor id that gets
										// saved when the row is ticked.
										scheduleItemBean objItemData = new scheduleItemBean();
										objItemData.setItemName(finalstring);
										objItemData.setItemName1(name3);
										objItemData.setItemName2(id);
										arrlistItems.add(objItemData);
									}
									
									// An empty array means no doctors for this rep and date, so
									// the user is told and the screen closes.
									if(totallength1==0)
							    	  {
							    		  Context context = getApplicationContext();
							    		  LayoutInflater inflater = getLayoutInflater();
							    		  View customToastroot = inflater.inflate(R.layout.fillallfield, null);
							    		  TextView mytext = (TextView) customToastroot.findViewById(R.id.textView1);  
							    		  mytext.setText("No doctor has been found...");
							    		  mytext.setTypeface(tf);
							    		  mytext.setTextColor(Color.WHITE);
							    		  Toast customtoast = new Toast(context);
							    		  customtoast.setView(customToastroot);
							    		  customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							    		  customtoast.setDuration(1000);
							    		  customtoast.show();
							    		  mProgressDialog.dismiss();
							    		  scheduleHelloWorldActivity.this.finish();
							    	  }
							    	  else
							    	  {
								    		  ShowAllContent();
							    	  }
								    		  
								} 
								catch (JSONException e) {
									Context context = getApplicationContext();
						    		  LayoutInflater inflater = getLayoutInflater();
						    		  View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						    		  TextView mytext = (TextView) customToastroot.findViewById(R.id.textView1);  
						    		  mytext.setText("Problem with internet...");
						    		  mytext.setTypeface(tf);
						    		  mytext.setTextColor(Color.WHITE);
						    		  Toast customtoast = new Toast(context);
						    		  customtoast.setView(customToastroot);
						    		  customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						    		  customtoast.setDuration(1000);
						    		  customtoast.show();
						    		  mProgressDialog.dismiss();
						    		  scheduleHelloWorldActivity.this.finish();
								}
							}
						}
						, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Network or server failures follow the same path as a parse
								// failure: a toast, the dialog dismissed and the screen closed.
								Context context = getApplicationContext();
					    		  LayoutInflater inflater = getLayoutInflater();
					    		  View customToastroot = inflater.inflate(R.layout.fillallfield, null);
					    		  TextView mytext = (TextView) customToastroot.findViewById(R.id.textView1);  
					    		  mytext.setText("Problem with internet...");
					    		  mytext.setTypeface(tf);
					    		  mytext.setTextColor(Color.WHITE);
					    		  Toast customtoast = new Toast(context);
					    		  customtoast.setView(customToastroot);
					    		  customtoast.setGravity(Gravity.BOTTOM, 0, 0);
					    		  customtoast.setDuration(1000);
					    		  customtoast.show();
					    		  mProgressDialog.dismiss();
					    		  scheduleHelloWorldActivity.this.finish();
							}
						});

				// Adding request to request queue
				AppController.getInstance().addToRequestQueue(councilReq);

			} 
			catch (Exception e) 
			{
				// Only errors raised while building or queuing the request land here; failures of
				// the request itself go to onErrorResponse.
				System.out.println("Exception : " + e.getMessage());
			}
			// Returns as soon as the request is queued, long before any reply arrives.
			return null;
		}
		/**
		 * Runs from onResponse on the main thread; it is the only place adapter is set, which
		 * turns on search filtering.
		 */
		private void ShowAllContent()
		{
			// View the ListView (Hide Progress Bar)
			mProgressDialog.dismiss();
			adapter = new ItemAdapter(scheduleHelloWorldActivity.this, arrlistItems);
			listview.setAdapter(adapter);
		}

	}

	void initializeViews()
	{
		wrongappro= (LinearLayout) findViewById(R.id.wrongappro);
		listview = (ListView) findViewById(R.id.listview);
		editsearch = (EditText) findViewById(R.id.edtSearch);
		btnDone = (Button) findViewById(R.id.btnDone);
        editsearch.setTypeface(tf);
        btnDone.setTypeface(tf);
       	btnDone.setOnClickListener(this);
       
		// Typing before the list has loaded does nothing, because adapter is still null.
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// When text is changed inside edittext
			@Override
			public void afterTextChanged(Editable s) {
				// Lower-casing here makes the search case-insensitive, since filter compares
				// against lower-cased display text.
				String text = editsearch.getText().toString().toLowerCase();
				if (adapter != null)
					adapter.filter(text);
			}
		});
	}
	
	
//---------------------------------ADAPTER CODE--------------------------------------------

	public class ItemAdapter extends BaseAdapter { 

		// Declare Variables
		private Context mContext;  
		private LayoutInflater inflater;
		/**
		 * The list the ListView shows; it is the activity's arrlistItems object itself, so
		 * filtering changes that list too.
		 */
		public List<scheduleItemBean> arraylistData = null;
		/**
		 * Private copy of all rows taken at construction; filter rebuilds the shown list from it,
		 * so rows hidden by a search can come back.
		 */
		private ArrayList<scheduleItemBean> arraylist; // Data Pojo

		public ItemAdapter(Context context,
				List<scheduleItemBean> arr_dataList) {
			mContext = context;
			this.arraylistData = arr_dataList;
			inflater = LayoutInflater.from(mContext);
			arraylist = new ArrayList<scheduleItemBean>();
			arraylist.addAll(arr_dataList);
		}

		public class ViewHolder{
			TextView txtItemName,txtItemName2,txtItemName0;
			ImageView imgvCheck,hid;
		}

		public int getCount() {
			return arraylistData.size();
		}

		public scheduleItemBean getItem(int position) {
			return arraylistData.get(position);
		}

		/**
		 * The row position doubles as the id, so ids change when filtering changes the list.
		 */
		public long getItemId(int position) {
			return position;
		}
		public View getView(final int position, View view, ViewGroup parent) {    
			final ViewHolder holder;
			// A new row view is inflated only when there is none to reuse; its child views are
			// cached in a ViewHolder stored as the tag.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.schedulerow_item, null);

				// Locate the TextViews in the row layout
				holder.txtItemName = (TextView) view.findViewById(R.id.txtItemName);
				holder.txtItemName.setTypeface(tf);
				holder.txtItemName2 = (TextView) view.findViewById(R.id.txtItemName2);
				holder.txtItemName2.setTypeface(tf);
				holder.txtItemName0 = (TextView) view.findViewById(R.id.txtItemName0);
				holder.txtItemName0.setTypeface(tf);

				// Locate the ImageViews in the row layout
				holder.imgvCheck = (ImageView) view.findViewById(R.id.imgvCheck);
				holder.hid = (ImageView) view.findViewById(R.id.hid);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			try {
				// Set the results into TextViews
				scheduleItemBean objItemBean = arraylistData.get(position);
				// Selection is set in both branches because a reused row view may still carry the
				// last row's state.
				if (objItemBean.isSelected) 
				{
					holder.imgvCheck.setSelected(true);
				} else {
					holder.imgvCheck.setSelected(false);
				}

				holder.txtItemName.setText(objItemBean.getItemName());
				holder.txtItemName2.setText(objItemBean.getItemName1());
				holder.txtItemName0.setText(objItemBean.getItemName2());
				String hida = objItemBean.getItemName1(); 
				// Only a favourite value of exactly "1" shows the marker; other values hide it but
				// keep its space (INVISIBLE, not GONE).
				if(hida.equals("1"))
				{
					holder.hid.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.hid.setVisibility(View.INVISIBLE);
				}
				holder.imgvCheck.setOnClickListener(new OnClickListener() 
				{

					public void onClick(View arg0) 
					{
						// Recreates the helper if it is missing, so getWritableDatabase below has
						// a helper to call.
						if (mHelper == null) mHelper = new sendingdoctorlisloc(scheduleHelloWorldActivity.this);
						for (int i = 0; i < arraylistData.size(); ++i)
						{
							// Always the clicked row's bean; only the pass where i equals position
							// changes anything.
							scheduleItemBean mBean = arraylistData.get(position);
							if (i==position)
							{
								if(mBean.isSelected())
								{
									mBean.setSelected(false);
									// This branch reuses dataBase; a bean only becomes selected in
									// the insert branch, which sets dataBase first.
									dataBase.delete("sendloctab", "fname" + "=?", new String[]{mBean.getItemName2()});
								}
								else
								{
									mBean.setSelected(true);
									dataBase = mHelper.getWritableDatabase();
									ContentValues values = new ContentValues();
									// The doctor id goes into the fname column, and the Done
									// button reads that column back.
									values.put("fname", ""+mBean.getItemName2());
									dataBase.insert("sendloctab", null, values);
								}
							}
							// Redraws the rows so the check image shows the new selected state.
							notifyDataSetChanged();
						}
					}
				});
				holder.imgvCheck.setTag(objItemBean);
			}catch (Exception e){
				e.printStackTrace();
			}
			return view;  
		}

		// Filters the list by item text
		public void filter(String charText) {
			// Empty text restores every row. Otherwise a row stays when its display text contains
			// the text in any case: "dr:a" keeps a row whose text starts with "DR:A".
			charText = charText.toLowerCase();
			arraylistData.clear();
			if (charText.length() == 0) {
				arraylistData.addAll(arraylist);
			} 
			else {
				for (scheduleItemBean wp : arraylist) 
				{
					if (wp.getItemName().toLowerCase().contains(charText))
					{
						arraylistData.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}
	}
}
