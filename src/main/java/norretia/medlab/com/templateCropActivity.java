/*
 * Captures a doctor's Rx pad photo with the system camera and sends it to the server in two steps.
 * onCreate reads the doctor id and file name from rxpadatta and points the camera at
 * Pictures/RXPAD; onActivityResult previews the result and asks for confirmation. On UPLOAD,
 * insertpho first posts the name and doctor id, and only after a reply does UploadFileToServer
 * post the file itself. One progress dialog spans both requests, and every outcome, failure or
 * success, ends by closing the screen.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Takes the Rx pad photo of the doctor in "rxpadatta" (dridrx) with the camera, under the name in
 * drimagerx. Once the user confirms the preview, it records the name for the doctor
 * (takeclinicphotoin.php) and uploads the file (multipart part "image") to UploadToServer.php,
 * which serves it back under linkkk + "leaveform/" for the lists' "VIEW PHOTO".
 */
public class templateCropActivity extends Activity {

	/**
	 * Ties the camera result back to this request in onActivityResult.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	ProgressDialog mProgressDialog;
	String mystring;
	String doctorid;
	String imagename;
	/** Where the camera writes the photo: Pictures/RXPAD/<drimagerx>. */
	File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fullimageview);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		mystring = getResources().getString(R.string.linkkk);
		SharedPreferences rxpad = getSharedPreferences("rxpadatta", MODE_PRIVATE);
		doctorid = rxpad.getString("dridrx", "0");
		imagename = rxpad.getString("drimagerx", "");
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RXPAD");
		dir.mkdirs();
		photo = new File(dir, imagename);
		// Only the first creation launches the camera; a recreated activity, for example after a
		// rotation while the camera is open, waits for the pending result instead of starting a
		// second capture.
		if (savedInstanceState == null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full picture to photo, so the returned data
			// intent is never read.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			return;
		}
		// Cancelling the camera, or a capture that left no file, closes the screen with nothing
		// sent.
		if (resultCode != RESULT_OK || !photo.isFile()) {
			finish();
			return;
		}
		((ImageView) findViewById(R.id.imageView1)).setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
		final Dialog confirm = new Dialog(this);
		confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		confirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		confirm.setContentView(R.layout.confirmationbox);
		// The dialog is not cancelable, so the user must choose UPLOAD or CANCEL.
		confirm.setCancelable(false);
		TextView heading = (TextView) confirm.findViewById(R.id.heading);
		TextView title = (TextView) confirm.findViewById(R.id.title);
		Button upload = (Button) confirm.findViewById(R.id.ok);
		Button cancel = (Button) confirm.findViewById(R.id.close);
		heading.setTypeface(tf);
		title.setTypeface(tf);
		upload.setTypeface(tf);
		cancel.setTypeface(tf);
		heading.setText("RX PAD");
		title.setText("Attach this photo as the doctor's Rx pad?");
		upload.setText("UPLOAD");
		cancel.setText("CANCEL");
		upload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirm.dismiss();
				insertpho();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirm.dismiss();
				finish();
			}
		});
		confirm.show();
	}

	/** Records the photo's name for the doctor, then uploads the file. */
	void insertpho() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Please wait.....");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		StringRequest postRequest = new StringRequest(Request.Method.POST, mystring + "takeclinicphotoin.php",
				new Response.Listener<String>() {
					public void onResponse(String response) {
						// Any reply counts as success here, whatever its body; the file goes up
						// only once the name has been recorded, so a failed first post uploads
						// nothing.
						new UploadFileToServer().execute();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						mProgressDialog.dismiss();
						toast("Problem with internet...");
						finish();
					}
				}) {
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", doctorid);
				params.put("filename", imagename);
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(postRequest);
	}

	/** Posts the photo as the multipart part "image"; gives the HTTP status, or 0 when it failed. */
	private class UploadFileToServer extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the main thread with a fresh client for each upload; the finally block
			// shuts its connection manager down on both the success path and the IOException path.
			HttpClient httpclient = new DefaultHttpClient();
			// The upload address is fixed here and is not built from linkkk like the other
			// requests.
			HttpPost httppost = new HttpPost("http://uploads.example/android/UploadToServer.php");
			httppost.setEntity(MultipartEntityBuilder.create().addPart("image", new FileBody(photo)).build());
			try {
				HttpResponse response = httpclient.execute(httppost);
				return response.getStatusLine().getStatusCode();
			} catch (IOException e) {
				e.printStackTrace();
				// 0 marks an IOException; onPostExecute treats it like any status other than 200.
				return 0;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		}

		@Override
		protected void onPostExecute(Integer status) {
			// This dismisses the dialog opened in insertpho, which stayed up through both
			// requests.
			mProgressDialog.dismiss();
			// Only status 200 counts as success; a 500 reply, for example, shows the internet
			// message just like the 0 from an IOException.
			toast(status == 200 ? "Photo added successfully" : "Problem with internet...");
			finish();
		}
	}

	void toast(String message) {
		View root = getLayoutInflater().inflate(R.layout.fillallfield, null);
		TextView text = (TextView) root.findViewById(R.id.textView1);
		text.setText(message);
		text.setTypeface(tf);
		text.setTextColor(Color.WHITE);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(root);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
