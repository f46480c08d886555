/*
 * A SQLite helper for the slide database. Its one table pairs an integer primary key with text
 * fields for the product, the manager, a heading, a media file name and three content strings.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Product slides downloaded for offline viewing.
 */
public class homeactivityworkkchangeDBhelper extends SQLiteOpenHelper {

	static String DATABASE_NAME = "slidedatabase";

	public homeactivityworkkchangeDBhelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE eselidetable123456 (id INTEGER PRIMARY KEY, autoid TEXT, productid TEXT, managerid TEXT, heading TEXT, imagevideoname TEXT, content1 TEXT, content2 TEXT, content3 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so downloaded slides are lost.
		db.execSQL("DROP TABLE IF EXISTS eselidetable123456");
		onCreate(db);
	}

}
