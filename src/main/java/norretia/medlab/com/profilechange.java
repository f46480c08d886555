/*
 * Shows an editable profile screen filled from two SharedPreferences files: "repprofile" holds
 * mobile, email, doj and address, and "logcheck" holds the name and id. The button posts all five
 * field values plus the stored id to a server script through the Volley queue held by
 * AppController. On success the same values are written back to both preference files and the
 * activity closes. On error a custom toast reports an internet problem. The progress dialog is
 * created before the request and dismissed in either callback, so both callbacks depend on the
 * shared mProgressDialog field.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class profilechange extends Activity {
	EditText prof_mail,prof_imei,prof_name,prof_number,addres;
	String stringprof_mail,stringprof_imei,stringprof_name,stringprof_number,stringaddres;
	ProgressDialog mProgressDialog;
	Typeface typeface;
	/**
	 * Path inside the app's assets; the typeface built from it is only applied to the toast text
	 * in the two callbacks.
	 */
	String fontPath = "fonts/Smoolthan Bold.otf";
	String baseUrl;
	Button updatedetails;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN); 
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);	
		setContentView(R.layout.prof_detail);
		typeface = Typeface.createFromAsset(getAssets(), fontPath);
		prof_name=(EditText)findViewById(R.id.prof_name);
		prof_number=(EditText)findViewById(R.id.prof_number);
		prof_mail=(EditText)findViewById(R.id.prof_mail);
		prof_imei=(EditText)findViewById(R.id.prof_imei);
		addres=(EditText)findViewById(R.id.addresss);
		baseUrl= getResources().getString(R.string.linkkk);
		updatedetails=(Button)findViewById(R.id.updatedetails);
		SharedPreferences prefs =getApplicationContext().getSharedPreferences("repprofile",Context.MODE_PRIVATE);
		// A missing key yields "0", which the length checks below replace with placeholder text.
		stringprof_number=prefs.getString("mobile","0");
		stringprof_mail=prefs.getString("email","0");
		// The field named prof_imei actually shows and edits the "doj" value, the joining date.
		stringprof_imei=prefs.getString("doj","0");
		stringaddres = prefs.getString("address","0");
		SharedPreferences preftye=getApplicationContext().getSharedPreferences("logcheck",Context.MODE_PRIVATE);
		stringprof_name=preftye.getString("repnamenow","0");
		// Any value under three characters is replaced, e.g. an absent mobile returns "0" (length
		// 1) and displays "NO NUMBER"; the name read above gets no such check.
		if (stringprof_number.length()<3) {
			stringprof_number="NO NUMBER";
		}
		if (stringprof_mail.length()<3) {
			stringprof_mail="NO EMAIL GIVEN";
		}
		if (stringprof_imei.length()<3) {
			stringprof_imei="NO JOINING DATE";
		}
		if (stringaddres.length()<3) {
			stringaddres="NO ADDRESS";
		}
		prof_name.setText(stringprof_name);
		prof_number.setText(stringprof_number);
		prof_mail.setText(stringprof_mail);
		prof_imei.setText(stringprof_imei);
		addres.setText(stringaddres);
		updatedetails.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An AsyncTask instance can run only once, so each click builds a new one.
				new updateprofilede().execute("");
			}
		});
		
		
	}
	/**
	 * The background step only enqueues a Volley request and returns, so the response arrives
	 * later through the Volley listeners, not through onPostExecute.
	 */
	class updateprofilede extends AsyncTask<String, String, String>{
		@Override  
        protected void onPreExecute() {  
            super.onPreExecute();  
            mProgressDialog = new ProgressDialog(profilechange.this);  
            mProgressDialog.setMessage("Please wait.....");  
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
            // Not cancelable, so the screen stays blocked until a callback dismisses the dialog.
            mProgressDialog.setCancelable(false);  
            mProgressDialog.show();  
        }
		@Override
		protected String doInBackground(String... params) {
			// Returns as soon as the request is queued; the dialog remains up until Volley
			// answers.
			update();
			return null;
		}
		// Posts the edited profile fields to the server
		private void update() {
			// Any response body counts as success; its text is ignored and ShowAllContent runs.
			StringRequest sr = new StringRequest(Request.Method.POST,baseUrl+"updaterepdetailss.php", new Response.Listener<String>() {
				

				@Override
				public void onResponse(String arg0) {
					ShowAllContent();
				}
				
				

			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Builds a toast from the fillallfield layout so the message can use the
					// custom font and white text.
					LayoutInflater inflater=getLayoutInflater();
           		 	Context context=getApplicationContext();
               		View toastView=inflater.inflate(R.layout.fillallfield,null);
               		TextView toastyy=(TextView) toastView.findViewById(R.id.textView1);
               		toastyy.setText("Problem with internet...");
               		toastyy.setTypeface(typeface);
               		toastyy.setTextColor(Color.WHITE);
               		Toast toastt=new Toast(context);
               		toastt.setView(toastView);
               		toastt.setGravity(Gravity.BOTTOM, 0, 0);
               		toastt.setDuration(1000);
               		toastt.show();
           			// Dismissing here lets the user edit and press the button again after a
           			// failure.
           			mProgressDialog.dismiss();
				}
			})
			{
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> data = new HashMap<String, String>();
					data.put("rep_id", getApplicationContext().getSharedPreferences("logcheck",Context.MODE_PRIVATE).getString("id","0"));
					data.put("name",prof_name.getText().toString());
					data.put("mobile",prof_number.getText().toString());
					data.put("email",prof_mail.getText().toString());
					data.put("address",addres.getText().toString());
					data.put("doj",prof_imei.getText().toString());
					return data;
				}
			};  
			AppController.getInstance().addToRequestQueue(sr);
			
		}
		/**
		 * Handles a successful post: confirms with a toast, saves the submitted values locally and
		 * closes the screen.
		 */
		private void ShowAllContent(){
			mProgressDialog.dismiss();
			 LayoutInflater inflater=getLayoutInflater();
		 	Context context=getApplicationContext();
      		View toastView=inflater.inflate(R.layout.fillallfield,null);
      		TextView toastyy=(TextView) toastView.findViewById(R.id.textView1);
      		toastyy.setText("Profile updated successfully...");
      		toastyy.setTypeface(typeface);
      		toastyy.setTextColor(Color.WHITE);
      		Toast toastt=new Toast(context);
      		toastt.setView(toastView);
      		toastt.setGravity(Gravity.BOTTOM, 0, 0);
      		toastt.setDuration(1000);
      		toastt.show();
      		// Keys match those read in onCreate, so the next opening shows the edited values.
      		SharedPreferences prefs =getApplicationContext().getSharedPreferences("repprofile",Context.MODE_PRIVATE);
      		SharedPreferences.Editor editprefs=prefs.edit();
      		editprefs.putString("doj",prof_imei.getText().toString());
      		editprefs.putString("mobile",prof_number.getText().toString());
      		editprefs.putString("address",addres.getText().toString());
      		editprefs.putString("email",prof_mail.getText().toString());
      		// commit writes synchronously, so the values are stored before finish runs.
      		editprefs.commit();
      		SharedPreferences prefs1 =getApplicationContext().getSharedPreferences("logcheck",Context.MODE_PRIVATE);
      		SharedPreferences.Editor editprefs1=prefs1.edit();
      		// The name goes to a different file, "logcheck", matching where onCreate reads it.
      		editprefs1.putString("repnamenow",prof_name.getText().toString());
      		editprefs1.commit();
      		finish();
			
		}
		
	}
}
