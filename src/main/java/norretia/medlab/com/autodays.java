/*
 * Creates and opens the SQLite database "autodaysdatabase" with one table, autodaysta, holding an
 * integer id key and a days text column; getProfilesCount returns its row count.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Weekdays chosen for the automatic call plan, one lowercase English name per row.
 */
public class autodays extends SQLiteOpenHelper {

	static String DATABASE_NAME = "autodaysdatabase";

	public autodays(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE autodaysta (id INTEGER PRIMARY KEY, days TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so stored days are lost.
		db.execSQL("DROP TABLE IF EXISTS autodaysta");
		onCreate(db);
	}

	public int getProfilesCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM autodaysta", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

}
