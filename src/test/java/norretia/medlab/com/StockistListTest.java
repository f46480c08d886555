/*
 * Seeds two stockists into patienttypeDBHELPER's table and opens the display screen. It checks the
 * first row's label, deletes that row through an item click and the confirm dialog, and then
 * checks that only the second stockist remains.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StockistListTest extends AppTestBase {

	@Test
	public void listsTheStockistsAndDeletesOne() {
		SQLiteDatabase db = new patienttypeDBHELPER(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for (String name : new String[] {"KARNATAKA DRUG HOUSE", "SOUTH MEDI AGENCIES"}) {
			ContentValues row = new ContentValues();
			// The row shows KEY_FNAME after a "STOCKIST:" prefix.
			row.put(patienttypeDBHELPER.KEY_FNAME, name);
			row.put(patienttypeDBHELPER.KEY_LNAME, "BANGALORE");
			db.insert(patienttypeDBHELPER.TABLE_NAME, null, row);
		}
		patienttypedisplayactivity screen = Robolectric.setupActivity(patienttypedisplayactivity.class);
		ListView list = screen.findViewById(R.id.List);
		// populateItems makes Robolectric lay out the rows so getChildAt returns them.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		assertEquals("STOCKIST:KARNATAKA DRUG HOUSE",
				((TextView) list.getChildAt(0).findViewById(R.id.txt_fName)).getText().toString());

		shadowOf(list).performItemClick(0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure want to delete?", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		confirm.findViewById(R.id.ok).performClick();

		// A fresh helper reads the database itself, so this shows the row is gone from storage and
		// not only from the list.
		assertEquals(1, new patienttypeDBHELPER(screen).getProfilesCount());
		// Laying out again shows that the list was refreshed after the delete.
		shadowOf(list).populateItems();
		assertEquals("STOCKIST:SOUTH MEDI AGENCIES",
				((TextView) list.getChildAt(0).findViewById(R.id.txt_fName)).getText().toString());
	}
}
