/*
 * Opens the SQLite database holding a one-column table of ids at schema version 1.
 * getProfilesCount reports how many rows it has, and an upgrade drops the table and recreates it
 * empty.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Ids of the managers picked for joint work (sendloctabgdddg.fname).
 */
public class multipsqlite extends SQLiteOpenHelper {

	static String DATABASE_NAME = "multipsqlitedatabase";

	public multipsqlite(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key or unique constraint, so the same id can be stored twice, and each
		// copy is counted.
		db.execSQL("CREATE TABLE sendloctabgdddg (fname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS sendloctabgdddg");
		onCreate(db);
	}

	/**
	 * Counts by loading every row into a cursor and reading its size. An empty table returns 0.
	 */
	public int getProfilesCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM sendloctabgdddg", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

}
