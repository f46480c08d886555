/*
 * Manages a single SQLite table holding an integer id and two text columns. The table is created
 * on first open, and on a version change it is dropped and rebuilt. A helper counts the table's
 * rows.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class patienttypeDBHELPER extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "patienttypetable";
	static String DATABASE_NAME = "patienttypedattabase";
	/* Unique id */
	public static final String KEY_ID = "id";

	/* Just a name */
	public static final String KEY_FNAME = "fname";
	public static final String KEY_LNAME = "lname";

	public patienttypeDBHELPER(Context context) {
		// Version 1; raising it makes the next open run onUpgrade.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creating Table
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
				+ KEY_ID + " INTEGER PRIMARY KEY, " + KEY_FNAME + " TEXT, "
				+ KEY_LNAME + " TEXT" + ")";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		// Create tables again
		onCreate(db);
	}

	public int getProfilesCount() {
		// Counts by fetching every row and reading the cursor size; an empty table gives 0.
		String countQuery = "SELECT  * FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

}
