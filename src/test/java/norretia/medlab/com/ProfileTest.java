/*
 * Drives the profile edit screen under Robolectric. It seeds the login and profile preferences and
 * checks the fields the screen fills from them, then edits the number and email and taps update.
 * The result is then checked in the toast, in the rep table and in the local repprofile
 * preferences.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends AppTestBase {

	/**
	 * Reads the current text of an EditText on the screen. The cast fails if the id names another
	 * kind of view.
	 */
	private static String text(profilechange screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheProfileWithPlaceholdersAndSavesAnUpdate() throws Exception {
		prefs("logcheck", "id", "1");
		prefs("logcheck", "repnamenow", "RAVI KUMAR");
		prefs("repprofile", "mobile", "9876543210");
		// A stored email of "0" counts as none, so the screen shows its placeholder instead, as it
		// does for the joining date that is never seeded here.
		prefs("repprofile", "email", "0");
		prefs("repprofile", "address", "12 MG ROAD, BANGALORE");
		profilechange screen = Robolectric.setupActivity(profilechange.class);
		assertEquals("RAVI KUMAR", text(screen, R.id.prof_name));
		assertEquals("NO EMAIL GIVEN", text(screen, R.id.prof_mail));
		assertEquals("NO JOINING DATE", text(screen, R.id.prof_imei));

		((EditText) screen.findViewById(R.id.prof_number)).setText("9123456789");
		((EditText) screen.findViewById(R.id.prof_mail)).setText("ravi.kumar@medlab.test");
		screen.findViewById(R.id.updatedetails).performClick();
		// The update finishes the screen when it is done, so polling isFinishing keeps the checks
		// below from running before the server and preferences are written.
		waitUntil("the update", screen::isFinishing);

		assertEquals("Profile updated successfully...", lastToast());
		assertEquals("9123456789", serverValue("SELECT mobile FROM rep WHERE id = 1"));
		assertEquals("ravi.kumar@medlab.test", serverValue("SELECT email FROM rep WHERE id = 1"));
		assertEquals("9123456789", pref("repprofile", "mobile"));
		assertEquals("ravi.kumar@medlab.test", pref("repprofile", "email"));
		assertTrue(screen.isFinishing());
	}
}
