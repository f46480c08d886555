/*
 * Creates and opens the SQLite database "bulksmsdatabase" with one table, sqlieforhomeworktabl1e,
 * of eleven TEXT columns and no primary key; the helper defines no queries of its own.
 */
package norretia.medlab.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Day entries (date, work type, reason, file) fetched for the calendar screens.
 */
public class custnewpincodepincode22sqlieforbulksms extends SQLiteOpenHelper {

	static String DATABASE_NAME = "bulksmsdatabase";

	public custnewpincodepincode22sqlieforbulksms(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE sqlieforhomeworktabl1e (assignid TEXT, standardid TEXT, sectionid TEXT, standardname TEXT, sectionname TEXT, staffid TEXT, assignmentdate TEXT, subject TEXT, deadlinedate TEXT, pageno TEXT, description TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops the table and rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS sqlieforhomeworktabl1e");
		onCreate(db);
	}

}
