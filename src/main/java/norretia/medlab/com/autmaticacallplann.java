/*
 * Lets the user pick weekdays and stores the choice as one row per day in the autodaysta table,
 * each row holding a lowercase day name in its days column. onCreate opens the database through
 * the autodays helper and ticks the checkbox whose name matches each stored row. Pressing Done
 * walks the seven boxes from Monday to Sunday. A checked box inserts a row for its day, and an
 * unchecked box reopens the database and deletes every row with that day's name. A custom toast
 * then confirms and the activity finishes.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

public class autmaticacallplann extends Activity {
	/**
	 * Asset path loaded into tf in onCreate; the same typeface is applied to all seven checkboxes
	 * and to the confirmation toast text.
	 */
	String fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;
	CheckBox mon,tue,wed,thu,fri,sat,sun;
	
	Button btnDone;
	Animation animSideDown;
	
	/**
	 * Shared by onCreate and the Done handler; the handler replaces it each time it reopens the
	 * helper, so later day blocks write through the newest handle.
	 */
	private SQLiteDatabase dataBase;
	private autodays mHelper;

	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView adds content, so this and the
	// fullscreen flags come first.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	overridePendingTransition(R.anim.move_left_in_activity,
			R.anim.move_left_out_activity);
	setContentView(R.layout.autmicdayplanner);
	
	tf = Typeface.createFromAsset(getAssets(), fontPath);

	mHelper = new autodays(this);
	btnDone=(Button) findViewById(R.id.btnDone);

	
	
	mon=(CheckBox) findViewById(R.id.monday);
	tue=(CheckBox) findViewById(R.id.tue);
	wed=(CheckBox) findViewById(R.id.wed);
	thu=(CheckBox) findViewById(R.id.thu);
	fri=(CheckBox) findViewById(R.id.fri);
	sat=(CheckBox) findViewById(R.id.sat);
	sun=(CheckBox) findViewById(R.id.sun);
	
	mon.setTypeface(tf);
	tue.setTypeface(tf);
	wed.setTypeface(tf);
	thu.setTypeface(tf);
	fri.setTypeface(tf);
	sat.setTypeface(tf);
	sun.setTypeface(tf);

	
	//database code
	mHelper = new autodays(this);
	// Kept open after onCreate so the Done handler can insert without opening again.
	dataBase = mHelper.getWritableDatabase();

	Cursor cursor3 =dataBase.rawQuery("SELECT * FROM autodaysta", null);
	// An empty table makes moveToFirst return false, so the loop is skipped and every box keeps
	// its layout state.
	if(cursor3.moveToFirst())
	{
		
		do {
			
			String day=cursor3.getString(cursor3.getColumnIndex("days"));
			
			// Matching is exact and case-sensitive, so a stored value outside the seven lowercase
			// names ticks nothing.
			if(day.equals("monday"))
			{
				mon.setChecked(true);
			}else if(day.equals("tuesday"))
			{
				tue.setChecked(true);
			}else if(day.equals("wednesday"))
			{
				wed.setChecked(true);
			}else if(day.equals("thursday"))
			{
				thu.setChecked(true);
			}else if(day.equals("friday"))
			{
				fri.setChecked(true);
			}
			else if(day.equals("saturday"))
			{
				sat.setChecked(true);
			}
			else if(day.equals("sunday"))
			{
				sun.setChecked(true);
			}
			
		} while (cursor3.moveToNext());
	}	
	

	
	
	// Only the cursor is closed; the database must stay open for the Done handler.
	cursor3.close();

btnDone.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		// Each day is decided on its own. For example, with Monday and Wednesday ticked, the
		// handler inserts monday and wednesday rows and runs a delete scan for the other five
		// days.
		if(mon.isChecked())
		{
		ContentValues values = new ContentValues();
		values.put("days","monday");
		
		 // Only days is supplied; the id read back in the delete scans is never set here.
		 dataBase.insert("autodaysta", null, values);	
		
		}else{
		
			// The helper is closed and rebuilt, and dataBase is reassigned before the scan so the
			// query and delete use the fresh connection.
			mHelper.close();
			mHelper = new autodays(autmaticacallplann.this);
			dataBase = mHelper.getWritableDatabase();

			Cursor cursor =dataBase.rawQuery("SELECT * FROM autodaysta", null);
			if(cursor.moveToFirst())
			{
				
				do {
					String n=cursor.getString(cursor.getColumnIndex("days"));
					
					// Every row named monday is removed, so several monday rows all go in one
					// pass.
					if(n.equals("monday"))
					{
						String id=cursor.getString(cursor.getColumnIndex("id"));
						// The where clause is built from the id text of the row the cursor is on,
						// so only that row is deleted.
						dataBase.delete("autodaysta", "id="+id, null);	
					}				
					
				} while (cursor.moveToNext());
			}
			cursor.close();
			}
		
		// Same insert-or-delete pattern as Monday, keyed on "tuesday".
		if(tue.isChecked())
		{	
			ContentValues values = new ContentValues();
			values.put("days","tuesday");
			dataBase.insert("autodaysta", null, values);	
		}
		else{
		
	mHelper.close();
	mHelper = new autodays(autmaticacallplann.this);
	dataBase = mHelper.getWritableDatabase();

	Cursor cursor =dataBase.rawQuery("SELECT * FROM autodaysta", null);
	if(cursor.moveToFirst())
	{
		
		do {
			String n=cursor.getString(cursor.getColumnIndex("days"));
			
			if(n.equals("tuesday"))
			{
			   String id=cursor.getString(cursor.getColumnIndex("id"));
			   dataBase.delete("autodaysta", "id="+id, null);	
			}			
			
		} while (cursor.moveToNext());
	}
	cursor.close();
		
		
	}
		// Wednesday follows the same pattern; its delete scan uses its own cursor1.
		if(wed.isChecked())
		{
			ContentValues values = new ContentValues();
			values.put("days","wednesday");
			dataBase.insert("autodaysta", null, values);
		}else{

			 mHelper.close();
			 mHelper = new autodays(autmaticacallplann.this);
			 dataBase = mHelper.getWritableDatabase();

			Cursor cursor1 =dataBase.rawQuery("SELECT * FROM autodaysta", null);
			if(cursor1.moveToFirst())
			{
			
				do {
					String w=cursor1.getString(cursor1.getColumnIndex("days"));
					
					if(w.equals("wednesday"))
					{
						String id=cursor1.getString(cursor1.getColumnIndex("id"));
						dataBase.delete("autodaysta", "id="+id, null);	
					}				
					
				} while (cursor1.moveToNext());
			}
			cursor1.close();
		}
		
	// Thursday: insert when checked, otherwise reopen and delete all thursday rows.
	if(thu.isChecked())
	{
		ContentValues values = new ContentValues();
		values.put("days","thursday");
		dataBase.insert("autodaysta", null, values);	

	}
	else
	{
		mHelper.close();
		mHelper = new autodays(autmaticacallplann.this);
		dataBase = mHelper.getWritableDatabase();

		Cursor cursor2 =dataBase.rawQuery("SELECT * FROM autodaysta", null);
		if(cursor2.moveToFirst())
		{
			
			do {
				String t=cursor2.getString(cursor2.getColumnIndex("days"));
				
				if(t.equals("thursday"))
				{
					String id=cursor2.getString(cursor2.getColumnIndex("id"));
					dataBase.delete("autodaysta", "id="+id, null);	
				}				
				
			} while (cursor2.moveToNext());
		}
		cursor2.close();
	
	}
	// Friday repeats the pattern; cursor2 is declared anew in each else block, so the name does
	// not clash.
	if(fri.isChecked())
	{
		ContentValues values = new ContentValues();
		values.put("days","friday");
		dataBase.insert("autodaysta", null, values);
	}
	else
	{
		 mHelper.close();
		 mHelper = new autodays(autmaticacallplann.this);
		 dataBase = mHelper.getWritableDatabase();

		Cursor cursor2 =dataBase.rawQuery("SELECT * FROM autodaysta", null);
		if(cursor2.moveToFirst())
		{
			
			do {
				String f=cursor2.getString(cursor2.getColumnIndex("days"));
				
				if(f.equals("friday"))
				{
					String id=cursor2.getString(cursor2.getColumnIndex("id"));
					dataBase.delete("autodaysta", "id="+id, null);	
				}				
				
			} while (cursor2.moveToNext());
		}
		cursor2.close();
		
	}
	
	// Saturday: insert when checked, otherwise remove every saturday row.
	if(sat.isChecked())
	{
		ContentValues values = new ContentValues();
		values.put("days","saturday");
		dataBase.insert("autodaysta", null, values);
	}
	else
	{
		 mHelper.close();
		 mHelper = new autodays(autmaticacallplann.this);
		 dataBase = mHelper.getWritableDatabase();

		Cursor cursor2 =dataBase.rawQuery("SELECT * FROM autodaysta", null);
		if(cursor2.moveToFirst())
		{
			
			do {
				String s=cursor2.getString(cursor2.getColumnIndex("days"));
				
				if(s.equals("saturday"))
				{
					String id=cursor2.getString(cursor2.getColumnIndex("id"));
					dataBase.delete("autodaysta", "id="+id, null);	
				}				
				
			} while (cursor2.moveToNext());
		}
		cursor2.close();
		
	}
	
	// Sunday is the last block, so after it the table reflects all seven boxes before the toast
	// shows.
	if(sun.isChecked())
	{
		ContentValues values = new ContentValues();
		values.put("days","sunday");
		dataBase.insert("autodaysta", null, values);
	}
	else
	{
		 mHelper.close();
		 mHelper = new autodays(autmaticacallplann.this);
		 dataBase = mHelper.getWritableDatabase();

		Cursor cursor2 =dataBase.rawQuery("SELECT * FROM autodaysta", null);
		if(cursor2.moveToFirst())
		{
			
			do {
				String n=cursor2.getString(cursor2.getColumnIndex("days"));
				
				if(n.equals("sunday"))
				{
					String id=cursor2.getString(cursor2.getColumnIndex("id"));
					dataBase.delete("autodaysta", "id="+id, null);	
				}				
				
			} while (cursor2.moveToNext());
		}
		cursor2.close();
		
	}
	
	Context context = getApplicationContext();
	// The toast uses the fillallfield layout, with its text view reused to show the success
	// message.
	View toastView = getLayoutInflater().inflate(R.layout.fillallfield,
			null);
	TextView txtEmpty = (TextView) toastView.findViewById(R.id.textView1);
	txtEmpty.setText("Days planned successfully.");
	txtEmpty.setTypeface(tf);
	txtEmpty.setTextColor(Color.WHITE);

	Toast toast = new Toast(context);
	toast.setView(toastView);
	toast.setGravity(Gravity.BOTTOM, 0, 0);
	toast.setDuration(1000);
	toast.show();
	// Closes this screen right after the toast is queued; the toast still shows because it was
	// created from the application context.
	finish();		
	}
});
	

}
}
