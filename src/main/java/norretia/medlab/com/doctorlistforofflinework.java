/*
 * A small SQLite store of doctor rows for offline work. It holds one table whose columns are all
 * text. The table is created on first open and dropped and rebuilt when the version changes. Rows
 * are added one at a time from server JSON objects, and they can be counted in total, counted for
 * today's scheduled date, or counted for today's visits.
 */
package norretia.medlab.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Local copy of the rep's doctors for offline visits, in table offlinedrlisttab1234567892s.
 */
public class doctorlistforofflinework extends SQLiteOpenHelper {

	/**
	 * Name of the database file handed to SQLiteOpenHelper, opened at schema version 1.
	 */
	static String DATABASE_NAME = "offlinedrlistdatabase";

	public doctorlistforofflinework(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column is TEXT, including the coordinates and the attendance flag, so the counts
		// below compare strings such as "1".
		db.execSQL("CREATE TABLE offlinedrlisttab1234567892s (drid TEXT, drname TEXT, drlat TEXT, drlong TEXT, "
				+ "drspecialist TEXT, draddress TEXT, drfeedback TEXT, drattendancestatus TEXT, drjointid TEXT, "
				+ "drscheduleddate TEXT, drpincode TEXT, drqualifiaction TEXT, drdayspecific TEXT, "
				+ "drtimespecific TEXT, drhosname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every stored doctor before the empty table is recreated.
		db.execSQL("DROP TABLE IF EXISTS offlinedrlisttab1234567892s");
		onCreate(db);
	}

	public int getProfilesCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Loads every row into a cursor only to read its size, which is the total row count.
		Cursor cursor = db.rawQuery("SELECT * FROM offlinedrlisttab1234567892s", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int getProfilesCount1() {
		// Today's date is formatted as yyyy-MM-dd in the device's default time zone, and it must
		// equal the stored text exactly. A row still holding "NO DATE" never matches.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM offlinedrlisttab1234567892s WHERE drscheduleddate=?",
				new String[]{today});
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int getofflinevisitcount() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		SQLiteDatabase db = this.getReadableDatabase();
		// Both conditions must hold, so a row counts only when it is scheduled for today and its
		// attendance is "1". Rows from addDoctor start at "0" and are not counted.
		Cursor cursor = db.rawQuery("SELECT * FROM offlinedrlisttab1234567892s WHERE drscheduleddate=? AND drattendancestatus=?",
				new String[]{today, "1"});
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Stores a doctor of a server doctor list. Pending fields get fixed placeholders: no date, no
	 * feedback, no joint id, attendance "0" and position 0,0.
	 */
	public void addDoctor(JSONObject person) throws JSONException {
		ContentValues values = new ContentValues();
		// getString throws JSONException for a missing key. Because the insert comes last, a
		// missing field stores nothing.
		values.put("drid", person.getString("id"));
		values.put("drname", person.getString("doctor_name"));
		values.put("drpincode", person.getString("doc_pincode"));
		values.put("drqualifiaction", person.getString("doc_qualification"));
		values.put("drspecialist", person.getString("doc_specilist_id"));
		values.put("draddress", person.getString("doctor_addrs"));
		values.put("drdayspecific", person.getString("doc_specific"));
		values.put("drtimespecific", person.getString("time_specific"));
		values.put("drhosname", person.getString("doc_hospital_clinic_name"));
		values.put("drscheduleddate", "NO DATE");
		values.put("drfeedback", "NO FEEDBACK");
		values.put("drjointid", "NO ID");
		values.put("drattendancestatus", "0");
		values.put("drlat", "0");
		values.put("drlong", "0");
		// The table has no key, so adding the same doctor twice stores two rows, and both are
		// counted.
		getWritableDatabase().insert("offlinedrlisttab1234567892s", null, values);
	}

}
