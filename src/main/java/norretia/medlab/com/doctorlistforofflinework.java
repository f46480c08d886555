package norretia.medlab.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Local copy of the rep's doctors for offline visits, in table offlinedrlisttab1234567892s.
 */
public class doctorlistforofflinework extends SQLiteOpenHelper {

	static String DATABASE_NAME = "offlinedrlistdatabase";

	public doctorlistforofflinework(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE offlinedrlisttab1234567892s (drid TEXT, drname TEXT, drlat TEXT, drlong TEXT, "
				+ "drspecialist TEXT, draddress TEXT, drfeedback TEXT, drattendancestatus TEXT, drjointid TEXT, "
				+ "drscheduleddate TEXT, drpincode TEXT, drqualifiaction TEXT, drdayspecific TEXT, "
				+ "drtimespecific TEXT, drhosname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS offlinedrlisttab1234567892s");
		onCreate(db);
	}

	public int getProfilesCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM offlinedrlisttab1234567892s", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int getProfilesCount1() {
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
		Cursor cursor = db.rawQuery("SELECT * FROM offlinedrlisttab1234567892s WHERE drscheduleddate=? AND drattendancestatus=?",
				new String[]{today, "1"});
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

}
