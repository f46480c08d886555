/*
 * Defines a one-column SQLite table of ticked doctor ids and offers a row count over it.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Ids of the doctors ticked on a scheduling screen (sendloctab.fname).
 */
public class sendingdoctorlisloc extends SQLiteOpenHelper {

	static String DATABASE_NAME = "sendingdoctorlisdatabase";

	public sendingdoctorlisloc(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE sendloctab (fname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops the table, losing the ticked ids.
		db.execSQL("DROP TABLE IF EXISTS sendloctab");
		onCreate(db);
	}

	/**
	 * Counts by selecting every row and reading the cursor size; an empty table gives 0.
	 */
	public int getProfilesCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM sendloctab", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

}
