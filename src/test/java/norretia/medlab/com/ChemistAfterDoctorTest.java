/*
 * Follows the step after a doctor call: the chemists offered for the doctor stored under
 * slidedocid, the visit that is then posted, and the add-a-chemist path when the doctor has none.
 * @Before leaves only the first two chemists and no chemist calls, and sets doctor 1 as the doctor
 * just called. Screens pass data forward through preferences. Each test checks the intent and the
 * preference the previous screen wrote, then opens the next activity itself.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The chemists offered after a doctor call: continuechemistschedule, directchemistvisit, individualchemistplottoche. */
public class ChemistAfterDoctorTest extends AppTestBase {

	@Before
	public void afterACallOnArunMehta() {
		// The seed's chemists only, none visited.
		serverExec("DELETE FROM chemist WHERE id > 2");
		// Earlier chemist calls are removed because a chemist visited today is no longer offered,
		// as the last check of the first test shows.
		serverExec("DELETE FROM workplan WHERE wp_dc = 'C'");
		prefs("logcheck", "id", "1");
		// slidedocid names the doctor whose chemists are listed.
		prefs("storingforslide", "slidedocid", "1");
	}

	/**
	 * Waits for the background load to set an adapter before the list is read.
	 */
	private static ListView chemists(continuechemistschedule screen) throws InterruptedException {
		ListView list = screen.findViewById(R.id.listview);
		waitUntil("the chemists", () -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void visitsTheTickedChemistsOfTheDoctor() throws Exception {
		// Adds chemist 3 for doctor 1, so that doctor has two chemists to choose from.
		serverExec("INSERT INTO chemist (id, rep_id, shop_name, mobile, address, pincode, dcid) VALUES (3, 1, 'CARE CHEMIST', '9855555555', '3 MG ROAD', '560001', 1)");
		continuechemistschedule screen = Robolectric.setupActivity(continuechemistschedule.class);
		ListView list = chemists(screen);
		assertEquals(2, list.getAdapter().getCount());
		// Clicking the built view of row 1 ticks chemist 3.
		list.getAdapter().getView(1, null, list).performClick();
		screen.findViewById(R.id.btnDone).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Press yes to continue with your visit.", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		confirm.findViewById(R.id.ok).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(directchemistvisit.class.getName(), next.getComponent().getClassName());
		// The ticked chemist ids reach the next screen through the add preference.
		assertEquals("3", pref("listofdoctorsadded", "add"));

		directchemistvisit visit = Robolectric.setupActivity(directchemistvisit.class);
		// directchemistvisit posts the visit on start and finishes once the server replies.
		waitUntil("the visit", visit::isFinishing);
		assertEquals("Chemist visited successfully...", lastToast());
		assertEquals("norretia.medlab.com.NavigationActivity", shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
		// The chemist call is dated by the database's date('now') and marked attended.
		assertEquals("1", serverValue("SELECT attendancestatus FROM workplan WHERE wp_dc = 'C' AND wp_dc_id = 3 AND wp_date = date('now')"));
		// wp_doctor_id links the chemist call back to doctor 1, the doctor in slidedocid.
		assertEquals("1", serverValue("SELECT wp_doctor_id FROM workplan WHERE wp_dc = 'C' AND wp_dc_id = 3"));

		// The visited chemist is not offered again today.
		ListView again = chemists(Robolectric.setupActivity(continuechemistschedule.class));
		assertEquals(1, again.getAdapter().getCount());
	}

	@Test
	public void comingBackReloadsTheListWithoutRepeatingIt() throws Exception {
		ActivityController<continuechemistschedule> controller = Robolectric.buildActivity(continuechemistschedule.class).setup();
		ListView list = chemists(controller.get());
		assertEquals(1, list.getAdapter().getCount());
		// Kept for an identity check, because a reload on resume sets a new adapter object.
		Object first = list.getAdapter();
		controller.pause().resume();
		waitUntil("the reload", () -> list.getAdapter() != first);
		// Still one row after the reload, so the reload replaces the list rather than appending to
		// it.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void withNoChemistOneIsAddedForTheDoctorAndListed() throws Exception {
		// Doctor 2 has none of the remaining chemists, so the screen offers to add one.
		prefs("storingforslide", "slidedocid", "2");
		ActivityController<continuechemistschedule> controller = Robolectric.buildActivity(continuechemistschedule.class).setup();
		continuechemistschedule screen = controller.get();
		// The wait also requires the latest dialog to have a title view, which the offer dialog
		// carries.
		waitUntil("the offer", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("No chemist has been found for this doctor want to add new chemist for this doctor",
				((TextView) offer.findViewById(R.id.title)).getText().toString());
		offer.findViewById(R.id.ok).performClick();
		assertEquals(individualchemistplottoche.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The list screen stays open so that resuming it later reloads the new chemist.
		assertFalse(screen.isFinishing());

		individualchemistplottoche form = Robolectric.setupActivity(individualchemistplottoche.class);
		((EditText) form.findViewById(R.id.shopname)).setText("HEART MEDICALS");
		CustomAutoCompleteTextView pincode = form.findViewById(R.id.addstockistedit);
		pincode.setText("560004");
		waitUntil("the suggestion", () -> pincode.getAdapter().getCount() == 1);
		// The autocomplete's adapter is wrapped in a ListView so its item click listener can be
		// called with position 0, as a pick from the drop-down would.
		ListView dropdown = new ListView(form);
		dropdown.setAdapter(pincode.getAdapter());
		pincode.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
		form.findViewById(R.id.send).performClick();
		waitUntil("the add", form::isFinishing);
		// On this path the form returns to the list by finishing rather than by starting another
		// screen.
		assertNull(shadowOf(form).getNextStartedActivity());
		// The new chemist is tied to doctor 2, taken from slidedocid.
		assertEquals("2", serverValue("SELECT dcid FROM chemist WHERE shop_name = 'HEART MEDICALS'"));

		// Resuming the list screen reloads it, and it now shows the new chemist.
		controller.pause().resume();
		ListView list = chemists(screen);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(((scheduleItemBean) list.getAdapter().getItem(0)).getItemName().startsWith("Shop name:HEART MEDICALS"));
	}

	@Test
	public void nothingTickedIsNotSent() throws Exception {
		continuechemistschedule screen = Robolectric.setupActivity(continuechemistschedule.class);
		chemists(screen);
		screen.findViewById(R.id.btnDone).performClick();
		// With nothing ticked, the screen stays open and starts nothing.
		assertEquals("Please select your schedule to continue", lastToast());
		assertFalse(screen.isFinishing());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}
}
