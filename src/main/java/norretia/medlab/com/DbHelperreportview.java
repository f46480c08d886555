/*
 * Opens reportviewdatabase at schema version 1 with one table of five text columns, proname
 * through drid, and no key. A version change drops the table, losing the stored reports, and
 * recreates it empty.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Downloaded visit reports shown by the report screens.
 */
public class DbHelperreportview extends SQLiteOpenHelper {

	static String DATABASE_NAME = "reportviewdatabase";

	public DbHelperreportview(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE reportvvihshovvfegffwtable (proname TEXT, comment TEXT, typeofcall TEXT, date TEXT, drid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS reportvvihshovvfegffwtable");
		onCreate(db);
	}

	/**
	 * Counts by reading every row into a cursor and closing it; 0 when nothing has been stored.
	 */
	public int getProfilesCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM reportvvihshovvfegffwtable", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

}
