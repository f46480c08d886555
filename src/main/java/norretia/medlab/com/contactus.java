/*
 * Reads the stored support number once in onCreate and shows it. A tap on it either rejects a
 * number shorter than two characters with a toast or opens a confirmation dialog. Pressing CALL
 * there dismisses the dialog and starts ACTION_CALL with a tel: URI, which places the call
 * directly and needs the CALL_PHONE permission.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the support number the login stored (support/suportnu) and calls it on a tap.
 */
public class contactus extends Activity {

	String fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;
	TextView supportnumber;
	String number;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.contactus);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		((TextView) findViewById(R.id.contactheading)).setTypeface(tf);
		// Defaults to "" when no number was stored, which the tap check below treats as no number.
		number = getApplicationContext().getSharedPreferences("support", Context.MODE_PRIVATE)
				.getString("suportnu", "");
		supportnumber = (TextView) findViewById(R.id.supportnumber);
		supportnumber.setTypeface(tf);
		supportnumber.setText(number);
		supportnumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lengths 0 and 1 are rejected, e.g. "" or "5"; the return stops before any dialog
				// is built.
				if (number.length() < 2) {
					View toastRoot = getLayoutInflater().inflate(R.layout.fillallfield, null);
					TextView text = (TextView) toastRoot.findViewById(R.id.textView1);
					text.setText("NO NUMBER");
					text.setTypeface(tf);
					text.setTextColor(Color.WHITE);
					Toast toast = new Toast(getApplicationContext());
					toast.setView(toastRoot);
					toast.setGravity(Gravity.BOTTOM, 0, 0);
					toast.setDuration(1000);
					toast.show();
					return;
				}
				// A new dialog is built on each tap that passes the check; CANCEL, CALL or a touch
				// outside dismisses it.
				final Dialog viewdialog = new Dialog(contactus.this);
				viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The DialogAnimation style and a transparent window background leave only the
				// confirmationbox layout visible.
				viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				viewdialog.setContentView(R.layout.confirmationbox);
				viewdialog.setCanceledOnTouchOutside(true);
				TextView heading = (TextView) viewdialog.findViewById(R.id.heading);
				TextView title = (TextView) viewdialog.findViewById(R.id.title);
				heading.setTypeface(tf);
				title.setTypeface(tf);
				heading.setText("CALL");
				title.setText("WANT TO CALL");
				Button ok = (Button) viewdialog.findViewById(R.id.ok);
				Button close = (Button) viewdialog.findViewById(R.id.close);
				ok.setTypeface(tf);
				close.setTypeface(tf);
				ok.setText("CALL");
				close.setText("CANCEL");
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewdialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewdialog.dismiss();
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						// number is the value read in onCreate, so a change to the stored
						// preference shows up only after the screen is recreated.
						callIntent.setData(Uri.parse("tel:" + number));
						startActivity(callIntent);
					}
				});
				viewdialog.show();
			}
		});
	}
}
