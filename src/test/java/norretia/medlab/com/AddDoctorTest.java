/*
 * Drives the add-doctor screen against the local test server in three sends. A send with nothing
 * typed must be refused. A send with every text field filled but no pincode must ask for one and
 * start nothing. After the first suggested pincode is picked, the send must store the doctor and
 * open NavigationActivity. The stored doctor row is then checked column by column in the server's
 * database.
 */
package norretia.medlab.com;

import static norretia.medlab.com.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddDoctorTest extends AppTestBase {

	@Before
	public void login() {
		HomeScreens.loggedIn();
	}

	private static void type(addnewdoctorrr screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void addsADoctorForApprovalAndRefusesAnIncompleteForm() throws Exception {
		addnewdoctorrr screen = Robolectric.setupActivity(addnewdoctorrr.class);
		screen.findViewById(R.id.send).performClick();
		assertEquals("All fields need to be filled....", lastToast());

		type(screen, R.id.hanem, "LOTUS CLINIC");
		type(screen, R.id.drname, "NEHA VERMA");
		type(screen, R.id.speciality, "DER");
		type(screen, R.id.qualification, "MD(Dermatology)");
		type(screen, R.id.mobno, "9855555555");
		type(screen, R.id.address, "3 LAVELLE ROAD");
		screen.findViewById(R.id.patientpervisit).performClick();
		// Item index 2 of the patients-per-visit dialog is the value "3", as the next assertion
		// checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("3", ((TextView) screen.findViewById(R.id.patientpervisit)).getText().toString());
		screen.findViewById(R.id.send).performClick();
		assertEquals("Please select pincode", lastToast());
		// No screen has been started while the pincode is still missing.
		assertNull(started(screen));

		// The rep picks the first pincode the list suggests.
		CustomAutoCompleteTextView pincode = (CustomAutoCompleteTextView) screen.findViewById(R.id.addstockistedit);
		pincode.requestFocus();
		shadowOf(screen).setCurrentFocus(pincode);
		// The suggestion popup is never shown in this test, so the field's own click listener is
		// called directly with a ListView built here around the field's adapter; position 0 picks
		// the first suggestion.
		ListView suggestions = new ListView(screen);
		suggestions.setAdapter(pincode.getAdapter());
		String picked = (String) ((Map<?, ?>) pincode.getAdapter().getItem(0)).get("txt");
		AdapterView.OnItemClickListener pick = pincode.getOnItemClickListener();
		pick.onItemClick(suggestions, null, 0, 0);
		assertEquals("SELECTED PINCODE : " + picked,
				((TextView) screen.findViewById(R.id.pincodeheading)).getText().toString());

		screen.findViewById(R.id.send).performClick();
		// The send reaches the server asynchronously; waitUntil keeps running the main looper
		// until the success toast appears.
		waitUntil("the new doctor", () -> "New doctor added successfully...".equals(lastToast()));
		assertEquals(NavigationActivity.class.getName(), started(screen));
		String doctor = "SELECT %s FROM doctor WHERE doctor_name = 'NEHA VERMA'";
		// The new doctor is stored with approved "0", so it still awaits approval.
		assertEquals("0", serverValue(String.format(doctor, "approved")));
		assertEquals("1", serverValue(String.format(doctor, "rep_id")));
		assertEquals(picked.split("-")[0], serverValue(String.format(doctor, "doc_pincode")));
		assertEquals("LOTUS CLINIC", serverValue(String.format(doctor, "doc_hospital_clinic_name")));
		assertEquals("DER", serverValue(String.format(doctor, "doc_specilist_id")));
		assertEquals("3", serverValue(String.format(doctor, "patientpervisit")));
		// The test never sets a gender, so "MALE" is what the form sends by default.
		assertEquals("MALE", serverValue(String.format(doctor, "doc_gender")));
	}
}
