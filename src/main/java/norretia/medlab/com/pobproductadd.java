/*
 * Defines a single-table SQLite database for the products of the order being booked, one row per
 * product with its id, name and the qty, fqty, ptr, pts, tptr and tpts columns, all stored as
 * TEXT.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Products of the POB order being booked, with quantities and totals.
 */
public class pobproductadd extends SQLiteOpenHelper {

	static String DATABASE_NAME = "pobproductadddatabase";

	public pobproductadd(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE prossductaddtable (id INTEGER PRIMARY KEY, productid TEXT, productname TEXT, qty TEXT, fqty TEXT, ptr TEXT, pts TEXT, tptr TEXT, tpts TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and all its rows.
		db.execSQL("DROP TABLE IF EXISTS prossductaddtable");
		onCreate(db);
	}

}
