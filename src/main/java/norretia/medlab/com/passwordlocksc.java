/*
 * Stores a four-digit PIN in the "passlock" shared preferences under the key "password". The PIN
 * comes from an on-screen keypad, not the system keyboard. Keypad buttons write one digit into
 * whichever of four single-character fields has focus, then move focus forward; the back button
 * clears and moves focus backward. The save button checks that all four fields are filled, joins
 * them into one string, commits it and closes the screen. Tapping the code view instead commits
 * "0" under the same key and closes the screen.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * All listeners share the four pin fields, and the focused field is the only record of where the
 * next digit goes.
 */
public class passwordlocksc extends Activity {

	Typeface typeface;
	String fontPath = "fonts/Smoolthan Bold.otf";

	protected EditText pinCodeField1 = null;
	protected EditText pinCodeField2 = null;
	protected EditText pinCodeField3 = null;
	protected EditText pinCodeField4 = null;

	/**
	 * Built in onCreate before any setupPinItem call, because setupPinItem hands this same array
	 * to every field.
	 */
	protected InputFilter[] filters = null;
	protected TextView code=null;

	/**
	 * Execute code when activity is run for the first time
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.passordlockscreeen);

		///////////////////////setting the font/////////////////////

		typeface = Typeface.createFromAsset(getAssets(), fontPath);
		
		code=(TextView)findViewById(R.id.code);
		
		code.setVisibility(View.VISIBLE);
		
		code.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Writes to the same preferences file and key as the save button, so the stored
				// "0" replaces any saved PIN.
				SharedPreferences sp = getApplicationContext().getSharedPreferences("passlock", Context.MODE_PRIVATE);
				Editor edit = sp.edit();
		
				edit.putString("password", "0");
		
				edit.commit();
				
				// ////////////////////////////////CUSTOM TOAST
				// MESSAGES ///////////////////////////////////
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.fillallfield, null);
				TextView text = (TextView) layout.findViewById(R.id.textView1);
				text.setText("PASSWORD REMOVED SUCCESSFULLY");
				text.setTypeface(typeface);
				text.setTextColor(Color.WHITE);
				Toast toast = new Toast(context);
				toast.setView(layout);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(1000);
				toast.show();
				// finish runs after the synchronous commit, so the value is already on disk when
				// the screen closes.
				finish();
				
				
			}
		});
		
		// Filters run in array order. LengthFilter trims any insertion to one character, then
		// onlyNumber accepts it only if it is a digit, so each field holds at most one digit.
		filters = new InputFilter[2];
		filters[0] = new InputFilter.LengthFilter(1);
		filters[1] = onlyNumber;
		// ////////////// Set up all four pin fields ////////////////
		pinCodeField1 = (EditText) findViewById(R.id.et1);
		// setupPinItem reads the filters field, so these calls must stay after the array is
		// filled.
		setupPinItem(pinCodeField1);

		pinCodeField2 = (EditText) findViewById(R.id.et2);
		setupPinItem(pinCodeField2);

		pinCodeField3 = (EditText) findViewById(R.id.et3);
		setupPinItem(pinCodeField3);

		pinCodeField4 = (EditText) findViewById(R.id.et4);
		setupPinItem(pinCodeField4);

		((Button) findViewById(R.id.btn_0))
				.setOnClickListener(defaultButtonListener);
		((Button) findViewById(R.id.btn_1))
				.setOnClickListener(defaultButtonListener);
		((Button) findViewById(R.id.btn_2))
				.setOnClickListener(defaultButtonListener);
		((Button) findViewById(R.id.btn_3))
				.setOnClickListener(defaultButtonListener);
		((Button) findViewById(R.id.btn_4))
				.setOnClickListener(defaultButtonListener);
		((Button) findViewById(R.id.btn_5))
				.setOnClickListener(defaultButtonListener);
		((Button) findViewById(R.id.btn_6))
				.setOnClickListener(defaultButtonListener);
		((Button) findViewById(R.id.btn_7))
				.setOnClickListener(defaultButtonListener);
		((Button) findViewById(R.id.btn_8))
				.setOnClickListener(defaultButtonListener);
		((Button) findViewById(R.id.btn_9))
				.setOnClickListener(defaultButtonListener);

		((Button) findViewById(R.id.btn_back))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Clears only the focused field, then steps focus back. After keying 1, 2,
						// 3, focus sits on the empty field 4; one press moves focus to field 3
						// without touching its "3", and a second press clears it and moves to
						// field 2.
						if (pinCodeField1.isFocused()) {
							pinCodeField1.setText("");
						} else if (pinCodeField2.isFocused()) {
							pinCodeField2.setText("");
							pinCodeField1.requestFocus();
						} else if (pinCodeField3.isFocused()) {
							pinCodeField3.setText("");
							pinCodeField2.requestFocus();
						} else if (pinCodeField4.isFocused()) {
							pinCodeField4.requestFocus();
							pinCodeField4.setText("");
							pinCodeField3.requestFocus();
						}

					}
				});

		((Button) findViewById(R.id.btn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String numstr1=null,numstr2=null,numstr3=null,numstr4=null;
				String x1 = pinCodeField1.getText().toString();
				 numstr1 = x1.toString();
				
				 String x2 = pinCodeField2.getText().toString();
				 numstr2 = x2.toString();
				
				 String x3 = pinCodeField3.getText().toString();
				numstr3 = x3.toString();
				
				 String x4 = pinCodeField4.getText().toString();
				 numstr4 = x4.toString();
				
				// If any field is empty, the screen shows a toast and stays open with nothing
				// stored.
				if(numstr1.equalsIgnoreCase("")||numstr2.equalsIgnoreCase("")||numstr3.equalsIgnoreCase("")||numstr4.equalsIgnoreCase("")){
					
					// ////////////////////////////////CUSTOM TOAST
					// MESSAGES ///////////////////////////////////
					Context context = getApplicationContext();
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.fillallfield, null);
					TextView text = (TextView) layout.findViewById(R.id.textView1);
					text.setText("TYPE PASSWORD");
					text.setTypeface(typeface);
					text.setTextColor(Color.WHITE);
					Toast toast = new Toast(context);
					toast.setView(layout);
					toast.setGravity(Gravity.BOTTOM, 0, 0);
					toast.setDuration(1000);
					toast.show();
					
				}else{
								
				// ////////////////////////////////CUSTOM TOAST
				// MESSAGES ///////////////////////////////////
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.fillallfield, null);
				TextView text = (TextView) layout.findViewById(R.id.textView1);
				text.setText("PASSWORD MADE SUCCESSFULLY");
				text.setTypeface(typeface);
				text.setTextColor(Color.WHITE);
				Toast toast = new Toast(context);
				toast.setView(layout);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(1000);
				toast.show();
				
				
				
				
				
				// Each field holds at most one digit, so keys 1, 2, 3, 4 give "1234".
				String s=numstr1+numstr2+numstr3+numstr4;
				
				
				SharedPreferences sp = getApplicationContext().getSharedPreferences("passlock", Context.MODE_PRIVATE);
				Editor edit = sp.edit();
		
				// Anything reading this key sees either this four-digit string or the "0" written
				// by the code view.
				edit.putString("password", s);
		
				edit.commit();
				
				finish();
				}
				
				
			}
		});

	}

	/**
	 * Simple helper function to decrease code copy and standardise some values
	 * 
	 * @param item the pin field to set up
	 */
	protected void setupPinItem(EditText item) {
		// TYPE_NULL keeps the system keyboard from supplying text, so digits arrive only through
		// the keypad's setText calls. Those calls still pass through the filters.
		item.setInputType(InputType.TYPE_NULL);
		item.setFilters(filters);
		item.setOnTouchListener(touchListener);
		// Shows each digit masked instead of in plain text.
		item.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	/**
	 * Returns "" to reject an insertion and null to accept it unchanged. A single character is
	 * parsed and returned in normalised form, so "7" becomes "7" and "a" becomes "" through the
	 * exception.
	 */
	private InputFilter onlyNumber = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Whole-string insertions longer than one character are rejected outright rather than
			// trimmed.
			if (source.length() > 1) {
				return "";
			} else if (source.length() == 0) { // Delete button
				return null;
			}
			try {
				int number = Integer.parseInt(source.toString());
				if (number >= 0 && number <= 9) {
					return String.valueOf(number);
				} else {
					return "";
				}
			} catch (NumberFormatException nfe) {
				return "";
			}
		}
	};

	/**
	 * Clears a pin field when it is touched
	 */
	private OnTouchListener touchListener = new OnTouchListener() {
		// Clears the touched field and returns false, so the EditText still handles the touch and
		// takes focus. The next keypad digit lands there. Example: touching field 2 and pressing a
		// key refills field 2, then moves focus to field 3 and clears it.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean inputInProcess = false; // do not consume the touch event

			if (v instanceof EditText) {
				((EditText) v).setText("");
			}
			return inputInProcess;
		}
	};

	/**
	 * Default button listener set value to active pinCode item and if needed
	 * bring a focus to the next item
	 */
	private OnClickListener defaultButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			String str = null;

			// Maps the button id to its digit; any id other than the ten digit buttons gives -1.
			int id = v.getId();
			int value = (id == R.id.btn_0) ? 0 : (id == R.id.btn_1) ? 1
					: (id == R.id.btn_2) ? 2 : (id == R.id.btn_3) ? 3
							: (id == R.id.btn_4) ? 4 : (id == R.id.btn_5) ? 5
									: (id == R.id.btn_6) ? 6
											: (id == R.id.btn_7) ? 7
													: (id == R.id.btn_8) ? 8
															: (id == R.id.btn_9) ? 9
																	: -1;
			
			str=String.valueOf(value);
			
			// Each branch writes the digit into the focused field, moves focus to the next field
			// and empties it, so the next key fills a blank field. Field 4 keeps focus, so keys 1,
			// 2, 3, 4, 5 leave "1235".
			if (pinCodeField1.isFocused()) {
				
				pinCodeField1.setText(str);
				pinCodeField2.requestFocus();
				pinCodeField2.setText("");
			} else {
				if (pinCodeField2.isFocused()) {
					
					pinCodeField2.setText(str);
					pinCodeField3.requestFocus();
					pinCodeField3.setText("");
				} else {
					if (pinCodeField3.isFocused()) {
						
						pinCodeField3.setText(str);
						pinCodeField4.requestFocus();
						pinCodeField4.setText("");
					} else {
						if (pinCodeField4.isFocused()) {
							
							pinCodeField4.setText(str);
							
						}
					}
				}
			}
			if (pinCodeField4.getText().toString().length() > 0
					&& pinCodeField3.getText().toString().length() > 0
					&& pinCodeField2.getText().toString().length() > 0
					&& pinCodeField1.getText().toString().length() > 0) {
				// All four digits are entered
			}
		}
	};

}
