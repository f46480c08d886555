/*
 * Opens the SQLite file userdatabase at schema version 1, with the single table user of an integer
 * id and fname text. Any version change drops the table, losing its rows, and creates it again
 * empty.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Names of the slide files to show offline (table user).
 */
public class DbHelper extends SQLiteOpenHelper {

	static String DATABASE_NAME = "userdatabase";

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, fname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS user");
		onCreate(db);
	}

	/**
	 * Counts by reading every row of user into a cursor, which is closed before returning; 0 for
	 * an empty table.
	 */
	public int getProfilesCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM user", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

}
