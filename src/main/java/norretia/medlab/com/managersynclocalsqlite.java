/*
 * Opens the SQLite database that holds the managers table at schema version 1. Its one query
 * counts the rows, and an upgrade drops the table with its data and recreates it empty.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local list of the rep's managers (managersynclitetable), ids running 1..n in insert order.
 */
public class managersynclocalsqlite extends SQLiteOpenHelper {

	static String DATABASE_NAME = "managersynclocaldatabase";

	public managersynclocalsqlite(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT means SQLite never hands out an id again after its row is deleted, so ids
		// stay increasing but may leave gaps.
		db.execSQL("CREATE TABLE managersynclitetable (id INTEGER PRIMARY KEY AUTOINCREMENT, managername TEXT, managerid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS managersynclitetable");
		onCreate(db);
	}

	/**
	 * Gets the count by fetching every row into a cursor and asking its size, so an empty table
	 * gives 0. No id column is read despite the name.
	 */
	public int getIds() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM managersynclitetable", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

}
