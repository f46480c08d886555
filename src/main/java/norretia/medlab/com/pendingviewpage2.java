/*
 * Shows one pending order, keyed by the bill number stored in the "pobdetails" preferences, and
 * lets the user confirm that it was delivered. On creation, inputproduct fetches the order lines.
 * Its success path fills parallel arrays, shows the payment terms, starts stockistretrieve for the
 * stockist name and binds the lines to a list. Pressing send opens a Yes/No dialog; Yes runs
 * insertrep, which posts the bill number and closes the screen on success. All three tasks share
 * one progress dialog field and only enqueue Volley requests in doInBackground, so the response
 * listeners dismiss the dialog and update the views.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class pendingviewpage2  extends Activity{
	String jsonResponse,doctorname,docotrid,rcpadateandtime,finalpincode;
	/**
	 * urlJsonArry1 holds the URL last built by either fetch task; stringpayment holds the payment
	 * terms from the last order row read.
	 */
	String urlJsonArry1,stockistname,flaotingval="",stringpayment;
	
	TextView stockistnamee,textView1,paymenttermscontent,paymentterms,flaortinf,competheading;
	
	ListView lvmain2;
	Button send;
	 Typeface tf;
	 doctorapprovalListAdapter boxAdapter;
	String mystring;
	/**
	 * One progress dialog is shared by all three tasks. Each onPreExecute replaces it, so a task's
	 * listeners dismiss whichever dialog was created most recently.
	 */
	ProgressDialog mProgressDialog;
	String[] pid,pname,hospitalname,repnameby,mobilear,locaddress,specalist;
	/**
	 * Parallel arrays filled by inputproduct, one slot per order row, all sized to totallength1.
	 * Only hospitalname1, mobilear1 and specalist1 get server values; the rest hold empty strings.
	 */
	String[] pid1,pname1,hospitalname1,repnameby1,mobilear1,locaddress1,specalist1;
	/**
	 * Row count of the last order response, and the loop bound when the list rows are built.
	 */
	int totallength1;
	
	String feedback="";
	Animation slideUp;
	ArrayList<managerdoctorapprovalProduct> products =new  ArrayList<managerdoctorapprovalProduct>();
	ArrayList<anotherapdview> products1 = new ArrayList<anotherapdview>();
	
	  public void onCreate(Bundle savedInstanceState) 
	    {
	   	  super.onCreate(savedInstanceState);
	   	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	 getWindow().setFlags(
	     	        WindowManager.LayoutParams.FLAG_FULLSCREEN,
	     	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_left_out_activity);
	     setContentView(R.layout.pendingviewpage2);
	     // fontPath is set by a field initializer, so it already holds its value here even though
	     // it is declared at the end of the class.
	     tf = Typeface.createFromAsset(getAssets(), fontPath);
	   
	     // Base server URL; every request on this screen appends a script name to it.
	     mystring=getResources().getString(R.string.linkkk);

			SharedPreferences mLocalpobview=getApplicationContext().getSharedPreferences("pobdetails", MODE_PRIVATE);
	     send=(Button) findViewById(R.id.send);
	    stockistnamee=(TextView) findViewById(R.id.stockistname);
	    flaortinf=(TextView) findViewById(R.id.flaortinf);
	    textView1=(TextView) findViewById(R.id.textView1);
	    paymentterms=(TextView) findViewById(R.id.paymentterms);
	    paymenttermscontent=(TextView) findViewById(R.id.paymenttermscontent);
	    paymenttermscontent.setTypeface(tf);
	    paymentterms.setTypeface(tf);
	    competheading=(TextView) findViewById(R.id.competheading);
	    stockistnamee.setTypeface(tf);
		button1=(LinearLayout) findViewById(R.id.button1);
	    lvmain2 = (ListView)findViewById(R.id.lvMain2);
	    slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);
		
	    competheading.setTypeface(tf);

	    flaortinf.setTypeface(tf);
	    textView1.setTypeface(tf);
	    SharedPreferences moppsdddff=getApplicationContext().getSharedPreferences("pobdetails", MODE_PRIVATE);
		// Falls back to "0" when no doctor name was saved, giving "DR:0".
		textView1.setText("DR:"+moppsdddff.getString("pobdrname", "0"));
		SharedPreferences LocalmyTerritoryincorrect=getApplicationContext().getSharedPreferences("viewpobbookingdetails", MODE_PRIVATE);
		
		// deleiverchedid decides whether button1 is shown: "2" shows it, "1" and "3" hide it but
		// keep its space, and any other value, including the "0" default, leaves the visibility
		// set by the layout.
		String myresponce=LocalmyTerritoryincorrect.getString("deleiverchedid", "0");
		if(myresponce.equals("1"))
		{
			button1.setVisibility(View.INVISIBLE);
		}
		else if(myresponce.equals("2"))
		{
			button1.setVisibility(View.VISIBLE);
		}
		else if(myresponce.equals("3"))
		{
			button1.setVisibility(View.INVISIBLE);
		}
		
		
		// send only opens a confirmation dialog; nothing is posted until Yes is pressed.
		send.setOnClickListener(new OnClickListener()
		{
			
			public void onClick(View v) {
				
				final Dialog viewdialog1 = new Dialog(pendingviewpage2.this);
				viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				viewdialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				viewdialog1.setContentView(R.layout.confirmationbox);
				// With both cancel options off, back and outside touches are ignored, so the
				// dialog closes only through Yes or No.
				viewdialog1.setCancelable(false);
				viewdialog1.setCanceledOnTouchOutside(false);
				TextView heading=(TextView) viewdialog1.findViewById(R.id.heading);
				heading.setTypeface(tf);
				heading.setText("CONFIRMATION");
				TextView title=(TextView) viewdialog1.findViewById(R.id.title);
				heading.setTypeface(tf);
				title.setText("Click yes if the product is deliverd successfully?");
				title.setTypeface(tf);
				Button ok=(Button) viewdialog1.findViewById(R.id.ok);
				ok.setTypeface(tf);
				Button neutral_btn=(Button) viewdialog1.findViewById(R.id.close);
				neutral_btn.setTypeface(tf);
				neutral_btn.setText("No");
				ok.setText("Yes");
				neutral_btn.setOnClickListener(new OnClickListener() {
					

					@Override
					public void onClick(View v) {
						viewdialog1.dismiss();
					}
				});

				//Ok button: mark the order as delivered
				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new task is made on each press because an AsyncTask instance can run
						// only once. The dialog is dismissed at once, while the progress dialog
						// from onPreExecute stays up until a listener closes it.
						insertrep mytask2 = new insertrep();
						mytask2.execute("");
						viewdialog1.dismiss();
					}
				});

		
				viewdialog1.show(); 		
			}
		});
	    
	    // Order lines load as soon as the screen opens. The stockist lookup is started from this
	    // task's success path, not here.
	    inputproduct lvmain=new inputproduct();
     	lvmain.execute("");
     	
	    // The PO number is shown at once from the stored bill number, or "0" when none is stored.
	    flaortinf.setText("PO NUMBER:"+mLocalpobview.getString("pobbillno", "0"));
	    
	    }
	
	  
	  /**
	   * Marks the stored bill as delivered on the server. onPreExecute shows a blocking progress
	   * dialog, doInBackground enqueues a POST and returns, and the Volley listeners either finish
	   * the activity or report a network problem.
	   */
	  class insertrep extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mProgressDialog = new ProgressDialog(pendingviewpage2.this);
				mProgressDialog.setMessage("Please wait.....");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}

			@Override
			protected String doInBackground(String... aurl) {
				
				update();
				    return null;
				
				}

			private void update() {

				// Any response counts as success; the text returned by updatepobstatus.php is not
				// inspected.
				StringRequest postRequest = new StringRequest(Request.Method.POST, mystring+"updatepobstatus.php",
						new Response.Listener<String>() {
					@Override
					public void onResponse(String responses) {
						ShowAllContent();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the activity stays open with send still available, so the
						// user can try again.
						Context ctx=getApplicationContext() ;
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.fillallfield, null);

						TextView fieldallie=(TextView) layout.findViewById(R.id.textView1);


						fieldallie.setText("Problem with internet...");
						fieldallie.setTypeface(tf);
						fieldallie.setTextColor(Color.WHITE);
						Toast toast = new Toast(ctx);
						toast.setView(layout);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.setDuration(1000);
						toast.show();
						mProgressDialog.dismiss();
					}
				}
				) 
				{
					@Override
					
					 protected Map<String,String> getParams(){
						 // Sent as form fields; billno falls back to "0" when no bill number is
						 // stored.
						 Map<String,String> params = new HashMap<String, String>();
					
						 SharedPreferences mLocalpobview=getApplicationContext().getSharedPreferences("pobdetails", MODE_PRIVATE);
						
                       params.put("billno","" + mLocalpobview.getString("pobbillno", "0"));
					
						return params;
					}
				};
				AppController.getInstance().addToRequestQueue(postRequest);

			}
			
			private void ShowAllContent() {
				
				// The dialog is dismissed before finish() so it is not left attached to a window
				// that is closing.
				mProgressDialog.dismiss();

				Context ctx=getApplicationContext() ;
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.fillallfield, null);

				TextView fieldallie=(TextView) layout.findViewById(R.id.textView1);


				fieldallie.setText("Product delivered successfully...");
				fieldallie.setTypeface(tf);
				fieldallie.setTextColor(Color.WHITE);
				Toast toast = new Toast(ctx);
				toast.setView(layout);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(1000);
				toast.show();
				// Closes the screen after success. The toast is built on the application context,
				// so it can still show once the activity is gone.
				finish();
				
			}
	  }

     /**
      * Fetches the stockist name for the stored bill and writes it into the stockistname view. In
      * this class it is started only from inputproduct's success path.
      */
     class stockistretrieve extends AsyncTask<String, String, String> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(pendingviewpage2.this);
		mProgressDialog.setMessage("Please wait.....");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... aurl) {
		
		SharedPreferences mLocalpobview=getApplicationContext().getSharedPreferences("pobdetails", MODE_PRIVATE);
		// Same bill number key and "0" default as the other requests, so all three calls refer to
		// the same order.
		urlJsonArry1 =mystring+"retrievestockistid.php"+"?billno="+mLocalpobview.getString("pobbillno", "0");
		try{

    		JsonArrayRequest myreq2 = new JsonArrayRequest(
    					urlJsonArry1, 
    					new Response.Listener<JSONArray>() 
    					{
    						
    					    @Override
    					    public void onResponse(JSONArray arr) 
    					    {
    					        	try             			  
        		    					{
    					        		jsonResponse = "";
    					        		// Each row overwrites stockistname, so when there are
    					        		// several rows the last one's name is shown. A row without
    					        		// stockist_name throws JSONException and ends in the
    					        		// network toast.
    					        		for(int i=0;i<arr.length();i++)
    			    					{
    					        		JSONObject  object = (JSONObject) arr.get(i);	

    					        		stockistname = object.getString("stockist_name");
    					        		
    			    					}
    					        		// An empty array gets a fixed default name, so the label
    					        		// does not read "STOCKIST-null".
    					        		if(arr.length()==0){
    					        			
    					        			stockistname ="NORTHWIND";
    					        			ShowAllContent();
    					        		}
    					        		else
    					        		{
    					        			ShowAllContent();
    					        		}
    		    					}
        		    			catch (JSONException e) 
        		    			{
        		    				Context ctx=getApplicationContext() ;
            						LayoutInflater inflater = getLayoutInflater();
            				        View layout = inflater.inflate(R.layout.fillallfield, null);
             
            				        TextView fieldallie=(TextView) layout.findViewById(R.id.textView1);
             
             
            				           fieldallie.setText("Problem with internet...");
           						fieldallie.setTypeface(tf);
           						fieldallie.setTextColor(Color.WHITE);
            				        Toast toast = new Toast(ctx);
            				        toast.setView(layout);
            				        toast.setGravity(Gravity.BOTTOM, 0,0);
            				        toast.setDuration(1000);
            				        toast.show();
       						mProgressDialog.dismiss();
        		    				
        		    			}
    					    }

	     	    					
    					},new Response.ErrorListener() 
    					{
    				        @Override
    				        public void onErrorResponse(VolleyError volleyError) 
    				        {
    	    			
       
    				        	Context ctx=getApplicationContext() ;
    							LayoutInflater inflater = getLayoutInflater();
    					        View layout = inflater.inflate(R.layout.fillallfield, null);

    					        TextView fieldallie=(TextView) layout.findViewById(R.id.textView1);


    					           fieldallie.setText("Problem with internet...");
    							fieldallie.setTypeface(tf);
    							fieldallie.setTextColor(Color.WHITE);
    					        Toast toast = new Toast(ctx);
    					        toast.setView(layout);
    					        toast.setGravity(Gravity.BOTTOM, 0,0);
    					        toast.setDuration(1000);
    					        toast.show();
    							mProgressDialog.dismiss();
    					        
    				        }
    				    });	
    					
			// Enqueuing returns at once, so doInBackground ends before any response arrives, and
			// only the listeners close the progress dialog.
			AppController.getInstance().addToRequestQueue(myreq2);

		} catch (Exception e) {
			// Only failures while building or enqueuing the request reach here; response errors go
			// to the listeners.
			System.out.println("Exception : "+e.getMessage());
		}
	
		   return null;
		
		}

	private void ShowAllContent() {
		
		mProgressDialog.dismiss();

		
		// With a stockist_name of "ABC", this shows "STOCKIST-ABC".
		stockistnamee.setText("STOCKIST-"+stockistname);
		
		
	}
}
  
  	/**
  	 * Fetches the order lines for the stored bill. Success fills the parallel arrays and calls
  	 * ShowAllContent; an empty result only shows a toast.
  	 */
  	class inputproduct extends AsyncTask<String, String, String> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(pendingviewpage2.this);
		mProgressDialog.setMessage("Please wait.....");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... aurl) {
		
		SharedPreferences mLocalpobview=getApplicationContext().getSharedPreferences("pobdetails", MODE_PRIVATE);
		urlJsonArry1 =mystring+"pobpeningviewforpage2.php"+"?billno="+mLocalpobview.getString("pobbillno", "0");
		try{

    		JsonArrayRequest myreq2 = new JsonArrayRequest(
    					urlJsonArry1, 
    					new Response.Listener<JSONArray>() 
    					{
    						
    					    @Override
    					    public void onResponse(JSONArray arr) 
    					    {
    					        	try             			  
        		    					{
    					        		jsonResponse = "";
    					        		// The arrays are re-created on every response, sized to
    					        		// the row count. For example, 3 rows give arrays of length
    					        		// 3, filled at indexes 0 to 2 by the loop below.
    					        		totallength1=arr.length();
    					        		pid1=new  String[totallength1];
    					        		pname1=new  String[totallength1];
    					        		hospitalname1=new  String[totallength1];
    					        		repnameby1=new  String[totallength1];
    					        		mobilear1=new  String[totallength1];
    					        		locaddress1=new  String[totallength1];
    					        		specalist1=new  String[totallength1];
    					        		
    					        		for(int i=0;i<arr.length();i++)
    			    					{
    					        		JSONObject  object = (JSONObject) arr.get(i);	

    					        		// The JSON keys and the arrays they go into differ:
    					        		// pob_free_qty goes to mobilear1, pro_name to specalist1
    					        		// and pob_product_qty to hospitalname1. getString throws
    					        		// JSONException when a key is missing.
    					        		String poboldre= object.getString("pob_free_qty");
    					        		String freeqty= object.getString("pro_name");
    					        		String orginalvalue= object.getString("pob_product_qty");
    					        		String terms =  object.getString("paymentterms");
    					        		
    					        		// Terms shorter than 2 characters, such as "" or "-",
    					        		// count as absent and get the placeholder text, while "30
    					        		// days" is kept as it is. Each row overwrites
    					        		// stringpayment, so the last row's terms are the ones
    					        		// shown.
    					        		if(terms.length()<2)
    					        		{
    					        			stringpayment = "No payment terms mentioned.";
    					        		}
    					        		else
    					        		{
    					        			stringpayment =  object.getString("paymentterms");
    					        		}
    					        		pname1[i]="";
    									pid1[i]="";
    									hospitalname1[i]=orginalvalue;
    									repnameby1[i]="";
    									locaddress1[i]="";
    									
    									mobilear1[i]=poboldre;
    									specalist1[i]=freeqty;
    			    					}
    					        		// With no rows, the list, the payment terms and the
    					        		// stockist lookup are all skipped, so apart from the toast
    					        		// the screen keeps its layout defaults.
    					        		if(totallength1==0){
    					        			Context ctx=getApplicationContext() ;
    										LayoutInflater inflater = getLayoutInflater();
    								        View layout = inflater.inflate(R.layout.fillallfield, null);
    		 
    								        TextView fieldallie=(TextView) layout.findViewById(R.id.textView1);
    		 
    		 
    								           fieldallie.setText("No recent report...");
    		 	       						fieldallie.setTypeface(tf);
    		 	       						fieldallie.setTextColor(Color.WHITE);
    								        Toast toast = new Toast(ctx);
    								        toast.setView(layout);
    								        toast.setGravity(Gravity.BOTTOM, 0, 0);
    								        toast.setDuration(1000);
    								        toast.show();
    		 	       						mProgressDialog.dismiss();
    					        		}
    					        		else
    					        		{
    					        			ShowAllContent();
    					        		}
    		    					}
        		    			catch (JSONException e) 
        		    			{
        		    				// Malformed or incomplete row data is reported with the same
        		    				// message as a failed request.
        		    				Context ctx=getApplicationContext() ;
            						LayoutInflater inflater = getLayoutInflater();
            				        View layout = inflater.inflate(R.layout.fillallfield, null);
             
            				        TextView fieldallie=(TextView) layout.findViewById(R.id.textView1);
             
             
            				           fieldallie.setText("Problem with internet...");
           						fieldallie.setTypeface(tf);
           						fieldallie.setTextColor(Color.WHITE);
            				        Toast toast = new Toast(ctx);
            				        toast.setView(layout);
            				        toast.setGravity(Gravity.BOTTOM, 0,0);
            				        toast.setDuration(1000);
            				        toast.show();
       						mProgressDialog.dismiss();
        		    				
        		    			}
    					    }

	     	    					
    					},new Response.ErrorListener() 
    					{
    				        @Override
    				        public void onErrorResponse(VolleyError volleyError) 
    				        {
    	    			
       
    				        	Context ctx=getApplicationContext() ;
    							LayoutInflater inflater = getLayoutInflater();
    					        View layout = inflater.inflate(R.layout.fillallfield, null);

    					        TextView fieldallie=(TextView) layout.findViewById(R.id.textView1);


    					           fieldallie.setText("Problem with internet...");
    							fieldallie.setTypeface(tf);
    							fieldallie.setTextColor(Color.WHITE);
    					        Toast toast = new Toast(ctx);
    					        toast.setView(layout);
    					        toast.setGravity(Gravity.BOTTOM, 0,0);
    					        toast.setDuration(1000);
    					        toast.show();
    							mProgressDialog.dismiss();
    					        
    				        }
    				    });	
    					
			AppController.getInstance().addToRequestQueue(myreq2);

		} catch (Exception e) {
			System.out.println("Exception : "+e.getMessage());
		}
		
		   return null;
		
		}

	private void ShowAllContent() {
		
		// The current dialog is dismissed before stockistretrieve starts, because that task's
		// onPreExecute runs inside execute() and replaces mProgressDialog. In the other order, the
		// first dialog would lose its only reference and stay on screen.
		mProgressDialog.dismiss();

		
		paymenttermscontent.setText(stringpayment);
		stockistretrieve stock=new stockistretrieve();
		stock.execute("");
	
		// The list is cleared first so a repeated load does not add duplicates. Rows are built
		// from index 0 up to totallength1, which matches the arrays' length.
		products1.clear();
		for (int i = 0; i < totallength1; i++) {
		products1.add(new anotherapdview("" + pname1[i], ""
					+ pid1[i], "" + hospitalname1[i], "" + mobilear1[i],"" + repnameby1[i]
							, "" + locaddress1[i], "" + specalist1[i],
							R.drawable.ic_launcher, false));
		}

		newadpterforrcpa adapter = new newadpterforrcpa(pendingviewpage2.this,
				products1);
		adapter.notifyDataSetChanged();
		lvmain2.setAdapter(adapter);
		
		
	}
}

  	
  	 int mLastFirstVisibleItem = 0;
    	boolean mIsScrollingUp;
      	
      	/**
      	 * List adapter over managerdoctorapprovalProduct items. It binds seven text fields per row
      	 * and keeps each row's checkbox state in the item's box field, so the checks survive view
      	 * recycling.
      	 */
      	public class doctorapprovalListAdapter extends BaseAdapter {
      		Context ctx;
      		LayoutInflater lInflater;
      		ArrayList<managerdoctorapprovalProduct> objects;

      		doctorapprovalListAdapter(Context context, ArrayList<managerdoctorapprovalProduct> managerdoctorapprovalproducts) {
      			ctx = context;
      			objects = managerdoctorapprovalproducts;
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
      			// The position doubles as the id, so an id stays tied to an item only while the
      			// list order does not change.
      			return position;
      		}

      		// пункт списка
      		@Override
      		public View getView(int position, View convertView, ViewGroup parent) {
      			// используем созданные, но не используемые view
      			View view = convertView;
      			// A view is inflated only when no recycled one is offered. A reused view keeps its
      			// old listener and tag until they are reset below.
      			if (view == null) {
      				view = lInflater.inflate(R.layout.viewpendingepage2adapter, parent, false);
      			}

      			managerdoctorapprovalProduct p = getProduct(position);

      			// заполняем View в пункте списка данными из товаров
      			// и заполняем флажок
      			((TextView) view.findViewById(R.id.tvDescr)).setText("" + p.name);
      			((TextView) view.findViewById(R.id.tvPrice)).setText("" + p.price);
      			((TextView) view.findViewById(R.id.hospitalname)).setText("" + p.hname);
      			((TextView) view.findViewById(R.id.mobilenoo)).setText("" + p.mobileno);
      			((TextView) view.findViewById(R.id.repname)).setText("" + p.repname);
      			((TextView) view.findViewById(R.id.docaddress)).setText("" + p.docaddress);
      			((TextView) view.findViewById(R.id.specilist)).setText("" + p.specialist);
      			((TextView) view.findViewById(R.id.tvDescr)).setTypeface(tf);
      			((TextView) view.findViewById(R.id.tvPrice)).setTypeface(tf);
      			((TextView) view.findViewById(R.id.hospitalname)).setTypeface(tf);
      			((TextView) view.findViewById(R.id.mobilenoo)).setTypeface(tf);
      			((TextView) view.findViewById(R.id.repname)).setTypeface(tf);
      			((TextView) view.findViewById(R.id.docaddress)).setTypeface(tf);
      			((TextView) view.findViewById(R.id.specilist)).setTypeface(tf);
      			((TextView) view.findViewById(R.id.brand)).setTypeface(tf);
      			((TextView) view.findViewById(R.id.qty)).setTypeface(tf);
      			((TextView) view.findViewById(R.id.company)).setTypeface(tf);
      			
      			// The order below matters: the tag is updated before setChecked because setChecked
      			// fires the listener, which writes into the product the tag points to. With a
      			// stale tag from a recycled row, it would overwrite another item's box.
      			CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
      			// присваиваем чекбоксу обработчик
      			cbBuy.setOnCheckedChangeListener(myCheckChangList);
      			// пишем позицию
      			cbBuy.setTag(position);
      			// заполняем данными из товаров: в корзине или нет
      			cbBuy.setChecked(p.box);
      			return view;
      		}

      		// товар по позиции
      		managerdoctorapprovalProduct getProduct(int position) {
      			return ((managerdoctorapprovalProduct) getItem(position));
      		}

      		// содержимое корзины
      		ArrayList<managerdoctorapprovalProduct> getBox() {
      			// Returns the checked items in list order, or an empty list when none is checked.
      			ArrayList<managerdoctorapprovalProduct> box = new ArrayList<managerdoctorapprovalProduct>();
      			for (managerdoctorapprovalProduct p : objects) {
      				// если в корзине
      				if (p.box)
      					box.add(p);
      			}
      			return box;
      		}

      		// обработчик для чекбоксов
      		OnCheckedChangeListener myCheckChangList = new OnCheckedChangeListener() {
      					// Finds the checkbox's item through the Integer position tag that getView
      					// set.
      					public void onCheckedChanged(CompoundButton buttonView,
      							boolean isChecked) {
      						// меняем данные товара (в корзине или нет)
      						getProduct((Integer) buttonView.getTag()).box = isChecked;
      					}
      				};
      	}
      		
      	/**
      	 * Shown or hidden in onCreate according to deleiverchedid.
      	 */
      	LinearLayout button1;
    
      	
    	/**
    	 * Asset path loaded into tf in onCreate; every custom font on this screen comes from it.
    	 */
    	String fontPath = "fonts/Smoolthan Bold.otf";
           
}
