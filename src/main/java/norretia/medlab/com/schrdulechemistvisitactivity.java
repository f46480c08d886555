/*
 * Shows a searchable, multi-select list of chemists for the rep and call date stored in shared
 * preferences, and saves the chosen chemist ids before opening the chemist schedule screen.
 * onCreate builds the views and starts approveddoctor, whose background step only queues a Volley
 * request. Its response callback fills arrlistItems and then ShowAllContent attaches an
 * ItemAdapter; an empty result instead offers the chemist-mapping screen. Typing in the search box
 * calls ItemAdapter.filter, tapping a row toggles its bean's selected flag, and Done joins the
 * selected ids into a comma list in shared preferences. The adapter is an inner class and uses the
 * activity's typeface and wrongappro view.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener but handles only the Done button; row taps are handled inside
 * ItemAdapter.
 */
public class schrdulechemistvisitactivity extends Activity implements OnClickListener{
	
    private ListView listview;
    /**
     * Filled once by the response callback. ItemAdapter receives this same list object as
     * arraylistData, so filtering clears and refills it in place.
     */
    private ArrayList<scheduleItemBean> arrlistItems = new ArrayList<scheduleItemBean>();
    private ItemAdapter adapter;
    private EditText editsearch;
    private Button btnDone;
    int selectionCount =0;
    String fontPath = "fonts/Smoolthan Bold.otf";
	/**
	 * Loaded once in onCreate from fontPath, then applied to the screen's views, dialogs, toasts
	 * and every adapter row.
	 */
	Typeface typeface; 
	ProgressDialog mProgressDialog; 
	/**
	 * Row count of the last server response; zero selects the no-chemist dialog instead of the
	 * list.
	 */
	int totallength1=0;
	String mystring;
	String jsonResponse;
	/**
	 * Rebuilt on each Done click as the selected chemist ids, each preceded by a comma.
	 */
	String dridd ="";
	/**
	 * Visible while the search box is empty; hidden by filter once a search matches at least one
	 * row.
	 */
	LinearLayout wrongappro;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_left_out_activity);
		setContentView(R.layout.schedulechemistscreenmain);
	
		typeface=Typeface.createFromAsset(getAssets(), fontPath);
		// Base address that the request path in doInBackground is appended to.
		mystring = getResources().getString(R.string.linkkk);
		initializeViews();
		
		   // Loading starts here, and the list has no adapter until the response arrives.
		   new approveddoctor().execute("");
		                
	}
	void initializeViews()
	{
		wrongappro =(LinearLayout) findViewById(R.id.wrongappro);
		listview = (ListView) findViewById(R.id.listview);
		editsearch = (EditText) findViewById(R.id.edtSearch);
		btnDone = (Button) findViewById(R.id.btnDone);
		
		editsearch.setTypeface(typeface);
		btnDone.setTypeface(typeface);
		btnDone.setOnClickListener(this);
		
		//search
		
		editsearch.addTextChangedListener(new TextWatcher() {

			
			

			@Override
			public void afterTextChanged(Editable s)  {
				// filter lowercases the text again, so both steps must agree for matching to be
				// case-insensitive.
				String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
				// The adapter exists only after a non-empty response, so typing before that only
				// changes the box.
				if (adapter != null)
					adapter.filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				// Do Nothing
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Do Nothing
			}
		});
	}
	
	

				@Override
				public void onClick(View v) {
					switch(v.getId())
					{
						case R.id.btnDone:
						{
							
							ArrayList stList = new ArrayList();
							// This reads the adapter's full list, so selected rows hidden by an
							// active search are still included in the saved ids.
							ArrayList arrItem = adapter.arraylist;
							dridd="";
							// Example: with rows for ids 12, 31 and 40 and the first and last
							// selected, dridd ends as ",12,40".
							for (int i = 0; i < arrItem.size(); i++)
							{
								scheduleItemBean scheduleItemBean = (scheduleItemBean) arrItem.get(i);
								{
									if (scheduleItemBean.isSelected())
									{
										stList.add(arrItem.get(i));
										dridd = dridd+","+scheduleItemBean.getItemName2();
									}
								}
							}
							// dridd is reset to "" above, so it holds a comma only when at least
							// one row is selected.
							if(dridd.contains(","))
							{
								// Drops the leading comma, so ",12,40" is stored as "12,40".
								String selectedIds = dridd.substring(1, dridd.length());
								

								// The ids are committed before the confirmation dialog opens, so
								// they stay saved even if the user then taps No.
								SharedPreferences getdrid123 = getApplicationContext().getSharedPreferences("listofdoctorsadded", MODE_PRIVATE);
								Editor editor = getdrid123.edit();
								editor.putString("add", selectedIds);
								// Both keys are written in the same commit, and addname is always
								// reset to "0" alongside the new id list.
								editor.putString("addname", "0");
								editor.commit();
								
								final Dialog viewdialog1;
								viewdialog1 = new Dialog(schrdulechemistvisitactivity.this);
								viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
								viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
								viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								viewdialog1.setContentView(R.layout.confirmationbox);
								// Neither Back nor an outside tap closes the dialog; only Yes or
								// No does.
								viewdialog1.setCancelable(false);
								viewdialog1.setCanceledOnTouchOutside(false);
								
								TextView heading=(TextView)viewdialog1.findViewById(R.id.heading);
								heading.setTypeface(typeface);
								
								TextView title=(TextView)viewdialog1.findViewById(R.id.title);
								heading.setTypeface(typeface);
								
								
								heading.setText("CONFIRMATION");
								title.setText("Want to continue with your schedule?");
								title.setTypeface(typeface);
								
								Button ok=(Button)viewdialog1.findViewById(R.id.ok);
								ok.setTypeface(typeface);
								Button close=(Button)viewdialog1.findViewById(R.id.close);
								close.setTypeface(typeface);
								close.setText("No");
						        ok.setText("Yes");
														
								close.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										 viewdialog1.dismiss();

										
									}
								});
								ok.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									

										 viewdialog1.dismiss();
										  Intent goto1 = new Intent(schrdulechemistvisitactivity.this, chemistscdulescreen.class);
								  		   startActivity(goto1);
								  		   // Finishing this activity keeps it off the back stack,
								  		   // so Back from the schedule screen does not return
								  		   // here.
								  		   finish();
										
									}
								});
								
								viewdialog1.show();
							}
							else
							{
								// Reached when no row is selected; nothing is written to
								// preferences in this case.
								Context context = getApplicationContext();
		                        LayoutInflater inflater = getLayoutInflater();
		                        View customToastroot = inflater.inflate(R.layout.fillallfield, null);
		                        TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
		                        text.setText("Please select your schedule to continue");
		                        text.setTypeface(typeface);
		                        text.setTextColor(Color.WHITE);
		                        Toast customtoast = new Toast(context);
		                        customtoast.setView(customToastroot);
		                        customtoast.setGravity(Gravity.BOTTOM, 0, 0);
		                        customtoast.setDuration(1 * 1000);
		                        customtoast.show();
		                       
							}
							break;
						}
					}
				}
				
				
				
				
				
				
				
				
				
				
				
				
				

				/**
				 * Shows a non-cancelable spinner, then queues the chemist list request. No
				 * onPostExecute is defined, so the spinner is dismissed only by the Volley
				 * callbacks or by ShowAllContent.
				 */
				class approveddoctor extends AsyncTask<String,String, String> {
					
					protected void onPreExecute() {
						super.onPreExecute();					
						mProgressDialog = new ProgressDialog(schrdulechemistvisitactivity.this);
						mProgressDialog.setMessage("Please wait.....");
				    	mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				    	mProgressDialog.setCancelable(false);
				    	mProgressDialog.show();
					}

					@Override
					protected String doInBackground(String... arg0) {
						  
						// Missing preferences fall back to "0" for both the rep id and the date,
						// and the request is still sent with those values.
						SharedPreferences getuserid = getApplicationContext().getSharedPreferences("logcheck", MODE_PRIVATE);
				  		final String repid = getuserid.getString("id","0");
				  		
				  		SharedPreferences getcalldate = getApplicationContext().getSharedPreferences("callplannerdate", MODE_PRIVATE);
				  		final String mydate1 = getcalldate.getString("date","0");
				  		
				  		// The rep id and date are appended directly as the repid and date query
				  		// parameters.
				  		String url = mystring+"displaychemistplannednot.php?repid="+repid+"&date="+mydate1;
				  		try{
			         
				          // Volley runs both listeners on the main thread, so they can touch
				          // views, dialogs and toasts directly.
				          JsonArrayRequest jsonObjReq = new JsonArrayRequest(url,
				                  new Response.Listener<JSONArray> () 
				                  {
				                      @Override
				                      public void onResponse(JSONArray response) 
				                      {
				                          try 
				                          {
				                        	// jsonResponse is reset here but is not read anywhere
				                        	// in this class.
				                        	jsonResponse ="";
				                    		totallength1=response.length();;
				  
	        							for(int i=0;i < response.length(); i++)
		        						{
		        							JSONObject person = (JSONObject) response.get(i);
		        							String chemist_id = person.getString("chemist_id");
		        							String shop_name = person.getString("shop_name");
		        							String doctor_name = person.getString("doctor_name");
		        							String doc_pincode = person.getString("doc_pincode");
		        							String address = person.getString("customer_address");
		        							
		        							// Example: shop "Alpha", doctor "Beta" and pincode
		        							// "500001" give "Shop name:Alpha DR:Beta(500001)";
		        							// this string is the text filter searches.
		        							String shopsname$drnameplusarea = "Shop name:"+shop_name+" DR:"+doctor_name+"("+doc_pincode+")";
		        							String address1 = "Address:"+address;
		        							String addr = address1;
		        							scheduleItemBean scheduleItemBean = new scheduleItemBean();
		        							// Set the values
		        							scheduleItemBean.setItemName(shopsname$drnameplusarea);
		        							scheduleItemBean.setItemName1(addr);
		        							// The chemist id is kept as ItemName2, which the Done
		        							// handler collects for the selected rows.
		        							scheduleItemBean.setItemName2(chemist_id);
		        							arrlistItems.add(scheduleItemBean);				        							
		        						}
	        							
	    								// With no chemists the list is never shown: No closes this
	    								// screen, and Yes opens addchemistwithdoctor and closes
	    								// this one.
	    								if(totallength1==0)
	    								{
	    									mProgressDialog.dismiss();
	    									
	    									final Dialog viewdialog1;
	    									viewdialog1 = new Dialog(schrdulechemistvisitactivity.this);
	    									viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    									viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	    									viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    									viewdialog1.setContentView(R.layout.continewirthchemist);
	    									viewdialog1.setCancelable(false);
	    									viewdialog1.setCanceledOnTouchOutside(false);
	    									
	    									TextView heading=(TextView)viewdialog1.findViewById(R.id.heading);
	    									heading.setTypeface(typeface);
	    									
	    									TextView title=(TextView)viewdialog1.findViewById(R.id.title);
	    									heading.setTypeface(typeface);
	    									
	    									
	    									heading.setText("CONFIRMATION");
	    									
	    									title.setTypeface(typeface);
	    									title.setText("NO CHEMIST HAS BEEN FOUND.WANT TO GO FOR CHEMIST MAPPING.");
	    									
	    									Button ok=(Button)viewdialog1.findViewById(R.id.ok);
	    									ok.setTypeface(typeface);
	    									Button close=(Button)viewdialog1.findViewById(R.id.close);
	    									close.setTypeface(typeface);
	    									close.setText("NO");
	    							        ok.setText("YES");
	    																	
	    									close.setOnClickListener(new OnClickListener() {
	    										
	    										@Override
	    										public void onClick(View arg0) {
	    											 viewdialog1.dismiss();
	    											 finish();
	    											
	    										}
	    									});
	    									ok.setOnClickListener(new View.OnClickListener() {
	    										@Override
	    										public void onClick(View v) {
	    										

	    									      viewdialog1.dismiss();
												  Intent goto1 = new Intent(schrdulechemistvisitactivity.this, addchemistwithdoctor.class);
										  		   startActivity(goto1);
										  		   finish();

	    										}
	    									});
	    									
	    									viewdialog1.show();
	    									
	    								}
	    								else
	    								{
	    									ShowAllContent();
	    								}
    									
				                      }
				                          catch (JSONException e) 
				                          {
				                          	// A missing or mistyped field in any row ends parsing
				                          	// here, shows the toast and closes the screen, so no
				                          	// partial list is displayed.
				                          	Context context = getApplicationContext();
						                    LayoutInflater inflater = getLayoutInflater();
						                    View customToastroot = inflater.inflate(R.layout.fillallfield, null);
						                    TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
						                    text.setText("Problem with internet...");
						                    text.setTypeface(typeface);
						                    text.setTextColor(Color.WHITE);
						                    Toast customtoast = new Toast(context);
						                    customtoast.setView(customToastroot);
						                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						                    customtoast.setDuration(1 * 1000);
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
				            	  // Any network or server error ends the same way as a parse
				            	  // error: toast, dismiss the spinner, close the screen.
				            	  Context context = getApplicationContext();
			                      LayoutInflater inflater = getLayoutInflater();
			                      View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			                      TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			                      text.setText("Problem with internet...");
			                      text.setTypeface(typeface);
			                      text.setTextColor(Color.WHITE);
			                      Toast customtoast = new Toast(context);
			                      customtoast.setView(customToastroot);
			                      customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			                      customtoast.setDuration(1 * 1000);
			                      customtoast.show();
			                      mProgressDialog.dismiss();
			                      finish();
				              }
				             }
				              );
				             // The request is queued on the shared application queue, so
				             // doInBackground returns at once while the response is still pending.
				             AppController.getInstance().addToRequestQueue(jsonObjReq);  
				
		         
				  }         
						
				  catch(Exception ex){
					  // Only errors from building or queueing the request land here; response
					  // failures are handled by the listeners above.
					  System.out.println("Exception : " + ex.getMessage());
				  }
				
					  return null;
					}
					/**
					 * Called only after at least one row was parsed, so the adapter is created
					 * over a non-empty arrlistItems.
					 */
					private void ShowAllContent()
					{						
						mProgressDialog.dismiss();
						adapter = new ItemAdapter(schrdulechemistvisitactivity.this, arrlistItems);
						listview.setAdapter(adapter);	    										
					}
				}
				
				
				
				
				
				
				
				








/**
 * Keeps two lists. arraylistData is the list displayed and is the activity's own arrlistItems.
 * arraylist is a snapshot of all rows taken in the constructor, which filter rebuilds from and the
 * Done handler reads.
 */
public class ItemAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	public List<scheduleItemBean> arraylistData = null;
	private ArrayList<scheduleItemBean> arraylist;

	public ItemAdapter(Context mContext, List<scheduleItemBean> viewItems)
	{
		this.mContext = mContext;
		this.arraylistData = viewItems;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<scheduleItemBean>();
		// The snapshot holds the same bean objects as the displayed list, so a selection made in a
		// filtered view is also set on the snapshot.
		this.arraylist.addAll(viewItems);
	}

	@Override
	public int getCount()
	{
		// Counts only the rows passing the current filter.
		return arraylistData.size();
	}

	@Override
	public scheduleItemBean getItem(int pos)
	{
		return arraylistData.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		// The id is just the position within the filtered list, so it changes as the filter
		// changes.
		return pos;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		ViewHolder holder;
		// Only a new row inflates a layout and looks up its views; a recycled row reuses the
		// holder stored in its tag.
		if (view == null)
		{
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.schedulescreecemistadapter, null);
			holder.txtItemName = (TextView) view.findViewById(R.id.txtItemName);
			holder.txtItemName.setTypeface(typeface);
			holder.txtItemName2 = (TextView) view.findViewById(R.id.txtItemName2);
			holder.txtItemName2.setTypeface(typeface);
			holder.txtItemName0 = (TextView) view.findViewById(R.id.txtItemName0);
			holder.txtItemName0.setTypeface(typeface);
			holder.imgvCheck = (ImageView) view.findViewById(R.id.imgvCheck);
			view.setTag(holder);
		} else
		{
			holder = (ViewHolder) view.getTag();
		}

		try
		{
			scheduleItemBean item = arraylistData.get(position);
			// The check image's selected state mirrors the bean on every bind, since a recycled
			// row may still show the previous row's state.
			if (item.isSelected())
			{
				holder.imgvCheck.setSelected(true);
			} else
			{
				holder.imgvCheck.setSelected(false);
			}
			holder.txtItemName.setText(item.getItemName());
			holder.txtItemName2.setText(item.getItemName1());
			holder.txtItemName0.setText(item.getItemName2());
			
			// A fresh listener is attached on each bind, so it always captures the position
			// currently shown in this row.
			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only the bean at the tapped position is toggled, and the list is redrawn so
					// the check image updates. Positions index the filtered list.
					for (int i = 0; i <  arraylistData.size(); i++)
					{										
						scheduleItemBean myitem = arraylistData.get(position);
						if (i == position)
						{
							if(myitem.isSelected())
							{
								myitem.setSelected(false);
							}
							else
							{
								myitem.setSelected(true);
							}
						}
						notifyDataSetChanged();
					}
				}
			});
			holder.imgvCheck.setTag(item);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return view;
	}
	
	
	public class ViewHolder
	{
		TextView txtItemName;
		TextView txtItemName2;
		TextView txtItemName0;
		ImageView imgvCheck;
	}
	
	/**
	 * Rebuilds the displayed list from the full snapshot each time, so narrowing or widening a
	 * search never loses rows.
	 */
	public void filter(String charText) 
	{
		charText = charText.toLowerCase();
		// Clearing arraylistData also empties the activity's arrlistItems, because both names
		// refer to the same list.
		arraylistData.clear();

		if (charText.length() == 0) 
		{
			// Empty text restores every row in its original order.
			arraylistData.addAll(arraylist);
			wrongappro.setVisibility(View.VISIBLE);
		} 
		else
		{
			for (scheduleItemBean wp : arraylist) 
			{
				// Matches against the display string, so shop name, doctor name and pincode are
				// all searchable. Example: "dr" matches every row, because each string contains "
				// DR:".
				if (wp.getItemName().toLowerCase().contains(charText))
				{
					arraylistData.add(wp);	
					// wrongappro is hidden when any row matches. If nothing matches, its
					// visibility is left as it was.
					wrongappro.setVisibility(View.INVISIBLE);
				}
			}
		}
		notifyDataSetChanged();
	}
	
}

	
}
