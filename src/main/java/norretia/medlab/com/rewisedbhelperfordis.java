/*
 * Keeps a local SQLite database with one table of integer id, name and repid columns. The table is
 * built when the database is first created, and any version change drops it and builds it again,
 * so its rows are lost. getProfilesCount1 counts rows by loading every row into a cursor and
 * reading the cursor's size.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class rewisedbhelperfordis extends SQLiteOpenHelper{
	static String DATABASE_NAME="overalldiss";
	public static final String TABLE_NAME = "overalltsab";
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_REPID= "repid";

	public rewisedbhelperfordis(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "+TABLE_NAME+" ("+KEY_ID+" INTEGER PRIMARY KEY, "+"" +KEY_NAME+" TEXT, "+KEY_REPID+" TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		// Create tables again
		onCreate(db);
	}
	
	public int getProfilesCount1() {
		String countQuery = "SELECT  * FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// getCount on a SELECT * cursor gives the row count but walks the whole table; the cursor
		// is closed before returning so it does not stay open.
		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

}
