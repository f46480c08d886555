/*
 * Checks that the weekday planner (autmaticacallplann) saves ticked days as lowercase names in
 * autodaysta, ticks them again on reopening, and clears the table when everything is unticked.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DayPlannerTest extends AppTestBase {

	/**
	 * Returns the saved day names sorted alphabetically, so the expected list is friday then
	 * monday whatever order they were ticked in. The cursor is closed by try-with-resources.
	 */
	private static List<String> savedDays() {
		List<String> days = new ArrayList<String>();
		try (Cursor c = new autodays(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT days FROM autodaysta ORDER BY days", null)) {
			while (c.moveToNext()) {
				days.add(c.getString(0));
			}
		}
		return days;
	}

	@Test
	public void savesTheTickedWeekdaysAndShowsThemOnReopening() {
		autmaticacallplann screen = Robolectric.setupActivity(autmaticacallplann.class);
		((CheckBox) screen.findViewById(R.id.monday)).setChecked(true);
		((CheckBox) screen.findViewById(R.id.fri)).setChecked(true);
		screen.findViewById(R.id.btnDone).performClick();
		assertEquals("Days planned successfully.", lastToast());
		assertTrue(screen.isFinishing());
		assertEquals(List.of("friday", "monday"), savedDays());

		screen = Robolectric.setupActivity(autmaticacallplann.class);
		assertTrue(((CheckBox) screen.findViewById(R.id.monday)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.fri)).isChecked());
		assertFalse(((CheckBox) screen.findViewById(R.id.tue)).isChecked());

		((CheckBox) screen.findViewById(R.id.monday)).setChecked(false);
		((CheckBox) screen.findViewById(R.id.fri)).setChecked(false);
		screen.findViewById(R.id.btnDone).performClick();
		// Saving with nothing ticked removes the earlier rows, leaving the table empty.
		assertEquals(List.of(), savedDays());
	}
}
