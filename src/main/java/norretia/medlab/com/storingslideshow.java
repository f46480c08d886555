/*
 * Defines a one-column SQLite table that records product ids, one row for each stored id; the
 * column has no key or unique rule, so the same id may appear more than once.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Ids of the products whose slides were opened during the current visit.
 */
public class storingslideshow extends SQLiteOpenHelper {

	static String DATABASE_NAME = "storingslideshowdatabase";

	public storingslideshow(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ssseselidetable123456 (productid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops all rows.
		db.execSQL("DROP TABLE IF EXISTS ssseselidetable123456");
		onCreate(db);
	}

}
