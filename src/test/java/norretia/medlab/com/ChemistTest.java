/*
 * Checks the rep's chemist list and edit form, the add-chemist form, and the screen that maps
 * chemists to a doctor. Each screen loads in the background, so tests wait for an adapter, a
 * filled field or finishing before asserting. Server rows read with serverValue confirm what was
 * saved. The list passes the chosen chemist's id to the edit form through a preference. The
 * mapping screen keeps the chosen doctor the same way, listing doctors first and then that
 * doctor's chemists in the same ListView.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChemistTest extends AppTestBase {

	/**
	 * populateItems lays out the rows so getChildAt has views to return; every row read or click
	 * here goes through this helper.
	 */
	private static android.view.View row(ListView list, int row) {
		shadowOf(list).populateItems();
		return list.getChildAt(row);
	}

	private static String rowText(ListView list, int row, int id) {
		return ((TextView) row(list, row).findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheRepsChemistsAndSavesAnEditedChemist() throws Exception {
		prefs("logcheck", "id", "1");
		listofchemistforrep list = Robolectric.setupActivity(listofchemistforrep.class);
		ListView rows = list.findViewById(R.id.listview);
		waitUntil("the chemists", () -> rows.getAdapter() != null);
		// Each row shows the shop name, mobile and pincode, with the chemist's mapped doctor
		// beneath.
		assertEquals("Shop name-APOLLO PHARMACY\n9833333333(560001)", rowText(rows, 0, R.id.doctorname));
		assertEquals("DR:ARUN MEHTA(560001)", rowText(rows, 0, R.id.hospitalname));

		((EditText) list.findViewById(R.id.edtSearch)).setText("wellness");
		// The search filters the adapter at once, leaving the one matching chemist.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Address:7 BRIGADE ROAD", rowText(rows, 0, R.id.address));
		row(rows, 0).findViewById(R.id.editch).performClick();
		assertEquals(editforchemist.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// The edit form finds its chemist by the id stored under updatedoctord, 2 here.
		assertEquals("2", pref("listofdoctorsaddeds", "updatedoctord"));

		editforchemist edit = Robolectric.setupActivity(editforchemist.class);
		// The form's fields stay empty until its lookup returns, so the wait is on the shop name.
		waitUntil("the details", () -> text(edit, R.id.shopname).length() > 0);
		assertEquals("WELLNESS MEDICALS", text(edit, R.id.shopname));
		assertEquals("7 BRIGADE ROAD", text(edit, R.id.address));
		((EditText) edit.findViewById(R.id.mobileno)).setText("9855555555");
		((EditText) edit.findViewById(R.id.address)).setText("8 BRIGADE ROAD");
		edit.findViewById(R.id.updatedetails).performClick();
		waitUntil("the update", edit::isFinishing);
		assertEquals("Chemist details updated successfully...", lastToast());
		// Both edited fields are written to chemist 2 on the server.
		assertEquals("9855555555", serverValue("SELECT mobile FROM chemist WHERE id = 2"));
		assertEquals("8 BRIGADE ROAD", serverValue("SELECT address FROM chemist WHERE id = 2"));
	}

	@Test
	public void editingAnIdThatIsNoChemistOfTheRepClosesTheForm() throws Exception {
		prefs("logcheck", "id", "1");
		// Id 3 is handed to the edit form directly, without going through the list.
		prefs("listofdoctorsaddeds", "updatedoctord", "3");
		editforchemist edit = Robolectric.setupActivity(editforchemist.class);
		waitUntil("the lookup", edit::isFinishing);
		assertEquals("No chemist has been found...", lastToast());
	}

	@Test
	public void addsAChemistWithAPincodeFromTheList() throws Exception {
		prefs("logcheck", "id", "1");
		prefs("logcheck", "repnamenow", "RAVI KUMAR");
		addnewchemistttnew form = Robolectric.setupActivity(addnewchemistttnew.class);
		((EditText) form.findViewById(R.id.shopname)).setText("CITY MEDICALS");
		// With only the shop name filled, the form refuses to send.
		form.findViewById(R.id.send).performClick();
		assertEquals("All fields need to be filled....", lastToast());

		CustomAutoCompleteTextView pincode = form.findViewById(R.id.addstockistedit);
		pincode.setText("560004");
		// Suggestions come from a background pincode lookup, and one match is expected for the
		// typed code.
		waitUntil("the suggestion", () -> pincode.getAdapter().getCount() == 1);
		// The suggestion list as the drop-down shows it; the pick is its first row.
		ListView dropdown = new ListView(form);
		dropdown.setAdapter(pincode.getAdapter());
		pincode.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
		// The heading confirms the pick with the pincode followed by the area text.
		assertEquals("SELECTED PINCODE : 560004-NO AREA NAME", text(form, R.id.pincodeheading));
		((EditText) form.findViewById(R.id.mobno)).setText("9866666666");
		((EditText) form.findViewById(R.id.address)).setText("3 CHURCH STREET");
		form.findViewById(R.id.send).performClick();
		waitUntil("the add", form::isFinishing);

		assertEquals("New chemist added successfully...", lastToast());
		assertEquals("norretia.medlab.com.NavigationActivity",
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// One query joins five columns with '|' so a single assertion checks pincode, pin_id,
		// mobile, address and dcid. A dcid of 0 means the new chemist carries no doctor id.
		assertEquals("560004|4|9866666666|3 CHURCH STREET|0", serverValue("SELECT pincode || '|' || pin_id || '|' || mobile"
				+ " || '|' || address || '|' || dcid FROM chemist WHERE rep_id = 1 AND shop_name = 'CITY MEDICALS'"));
	}

	@Test
	public void mapsPickedChemistsToADoctorOnce() throws Exception {
		prefs("logcheck", "id", "1");
		addchemistwithdoctor mapping = Robolectric.setupActivity(addchemistwithdoctor.class);
		ListView rows = mapping.findViewById(R.id.listview);
		waitUntil("the doctors", () -> rows.getAdapter() != null);
		// Sending before any chemist is picked only shows a toast.
		mapping.findViewById(R.id.send).performClick();
		assertEquals("No chemist has been added...", lastToast());

		((EditText) mapping.findViewById(R.id.edtSearch)).setText("priya");
		assertEquals("DR:PRIYA SHAH(560002)", rowText(rows, 0, R.id.txtItemName));
		Object doctors = rows.getAdapter();
		row(rows, 0).performClick();
		// Clicking a doctor swaps the ListView's adapter for that doctor's chemists, so the wait
		// is for a new adapter object.
		waitUntil("the chemists", () -> rows.getAdapter() != doctors);
		assertEquals("Dr:PRIYA SHAH", text(mapping, R.id.heading));
		// The chosen doctor's id, 2, is kept in this preference for the mapping.
		assertEquals("2", pref("listofchemistdoctorwisereport", "listofchemistdoctorwisereportdid"));

		((EditText) mapping.findViewById(R.id.edtSearch)).setText("wellness");
		row(rows, 0).performClick();
		assertEquals("ADDED", rowText(rows, 0, R.id.txtItemName0));
		// A second click on the same chemist leaves the pick count at 1 and shows a toast instead.
		row(rows, 0).performClick();
		assertEquals("Chemist has been added already", lastToast());
		// The send button's text carries the number of chemists picked.
		assertEquals("1", text(mapping, R.id.send));

		mapping.findViewById(R.id.send).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("1 chemist has been added want to continue.", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		confirm.findViewById(R.id.ok).performClick();
		waitUntil("the mapping", mapping::isFinishing);
		assertEquals("Chemist mapped to doctor successfully....", lastToast());
		// Only the picked chemist is mapped to doctor 2; chemist 1 keeps doctor 1.
		assertEquals("2", serverValue("SELECT dcid FROM chemist WHERE id = 2"));
		assertEquals("1", serverValue("SELECT dcid FROM chemist WHERE id = 1"));
	}
}
