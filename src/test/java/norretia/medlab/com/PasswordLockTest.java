/*
 * Checks the four-digit PIN lock screen, passwordlocksc, by tapping its keypad buttons and then
 * the submit button. A complete PIN is saved under "passlock", an incomplete one is refused, and
 * the remove button stores "0" in place of the PIN.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PasswordLockTest extends AppTestBase {

	/**
	 * The PIN box is focused first so that the keypad taps go into it; the submit button is tapped
	 * last.
	 */
	private static void type(passwordlocksc screen, int... buttons) {
		screen.findViewById(R.id.et1).requestFocus();
		for (int id : buttons) {
			screen.findViewById(id).performClick();
		}
		screen.findViewById(R.id.btn).performClick();
	}

	@Test
	public void fourDigitsSetTheLockPin() {
		passwordlocksc screen = Robolectric.setupActivity(passwordlocksc.class);
		type(screen, R.id.btn_1, R.id.btn_9, R.id.btn_0, R.id.btn_7);
		assertEquals("1907", pref("passlock", "password"));
		assertEquals("PASSWORD MADE SUCCESSFULLY", lastToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anIncompletePinIsRefusedAndBackClearsADigit() {
		passwordlocksc screen = Robolectric.setupActivity(passwordlocksc.class);
		// The sequence 5, 6, back, 7 leaves "57", which is only two digits, so the PIN is refused
		// and nothing is saved.
		type(screen, R.id.btn_5, R.id.btn_6, R.id.btn_back, R.id.btn_7);
		assertEquals("TYPE PASSWORD", lastToast());
		assertNull(pref("passlock", "password"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void removingThePinStoresZero() {
		// An existing PIN is seeded so the remove button has something to clear.
		prefs("passlock", "password", "1907");
		passwordlocksc screen = Robolectric.setupActivity(passwordlocksc.class);
		screen.findViewById(R.id.code).performClick();
		assertEquals("0", pref("passlock", "password"));
		assertEquals("PASSWORD REMOVED SUCCESSFULLY", lastToast());
		assertTrue(screen.isFinishing());
	}
}
