/*
 * Drives the doctor list screens (managerappdoctorlistt, unapproveddoctorlistshow,
 * SalesdevelopmentActivity) under Robolectric against the server data, checking row labels,
 * search, calling, reminder dates, edit requests and the Excel exports. Each test first runs the
 * @Before step, which sets rep id 1 and adds a doctor with no hospital and no contact number so
 * the empty-value branches show. open starts a screen and polls until its adapter has rows. row
 * lays the list out and finds a row by its label prefix. export reads sheet 0 of a workbook the
 * screen has written. open is reused by DoctorReportsTest.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DoctorListTest extends AppTestBase {

	/**
	 * INSERT OR IGNORE skips the insert when id 40 conflicts with an existing row instead of
	 * failing the setup.
	 */
	@Before
	public void doctorWithoutNumber() {
		// Rep id 1 is the rep whose doctors the screens load; closesWhenTheRepHasNoDoctors
		// overrides it with 7 to get an empty list.
		prefs("logcheck", "id", "1");
		// The empty doc_hospital_clinic_name and doc_contact_no drive the "HOSPITAL:NO NAME", "NO
		// MOBILE NUMBER TO CALL" and "NO CONTACT NO" cases asserted below.
		serverExec("INSERT OR IGNORE INTO doctor (id, rep_id, doctor_name, doc_pincode, doc_qualification, doc_specilist_id,"
				+ " doc_hospital_clinic_name, doctor_addrs, doc_contact_no) VALUES (40, 1, 'NEHA ROY', '560004', 'MBBS',"
				+ " 'PAEDIATRICS', '', '3 LAVELLE ROAD', '')");
	}

	/** Opens a doctor list and waits for its rows. */
	static <T extends ListActivity> T open(Class<T> screen) throws InterruptedException {
		T list = Robolectric.setupActivity(screen);
		// A zero-row adapter does not end the wait, so open suits only lists expected to have
		// rows; the empty-list test starts its screen with setupActivity directly.
		waitUntil("the doctors", () -> list.getListAdapter() != null && list.getListAdapter().getCount() > 0);
		return list;
	}

	/** The shown row of the doctor whose label starts with name. */
	static View row(ListActivity screen, String name) {
		ListView list = screen.getListView();
		// populateItems lays out the rows so getChildAt returns views; only laid-out children are
		// searched, so a doctor outside them is reported as missing.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Labels begin with "Dr:" and the name, e.g. "Dr:ARUN MEHTA(560001)...", so a prefix
			// match picks the row; when two names share a prefix the first row wins.
			if (((TextView) row.findViewById(R.id.hospitalname)).getText().toString().startsWith("Dr:" + name)) {
				return row;
			}
		}
		throw new AssertionError("no row for " + name);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Sheet export(String name) throws Exception {
		// The screens write their exports to the "EXCEL REPORTING FOR DR" folder under external
		// storage; row 0 holds headers and each following row holds one doctor.
		return Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), "EXCEL REPORTING FOR DR/" + name))
				.getSheet(0);
	}

	@Test
	public void listsTheApprovedDoctorsAndExportsThem() throws Exception {
		managerappdoctorlistt screen = open(managerappdoctorlistt.class);
		// Three rows: ARUN and PRIYA from the server data, plus NEHA from the setup.
		assertEquals(3, screen.getListAdapter().getCount());
		View arun = row(screen, "ARUN MEHTA");
		// The label joins name with pincode, qualification with specialty, contact number and
		// address, one per line.
		assertEquals("Dr:ARUN MEHTA(560001)\nMBBS GENERAL\n9811111111\n4 BRIGADE ROAD", text(arun, R.id.hospitalname));
		assertEquals("HOSPITAL:CITY CLINIC", text(arun, R.id.doctorname));
		assertTrue(text(arun, R.id.address).contains("DOB:1975-03-14\nAnniversary:2001-11-20"));
		assertTrue(text(arun, R.id.address).endsWith("NO RX PAD ATTACHED"));
		// An empty hospital name is shown as NO NAME.
		assertEquals("HOSPITAL:NO NAME", text(row(screen, "NEHA ROY"), R.id.doctorname));

		// Rows follow the server's order by name: ARUN, NEHA, PRIYA.
		Sheet sheet = export("TOTAL DOCTOR LIST.xls");
		// Column 6 holds the contact number; the asserts below show name in column 0, favourite
		// flag in 5 and birth date in 7.
		assertEquals("CONTACT NO", sheet.getCell(6, 0).getContents());
		assertEquals("ARUN MEHTA", sheet.getCell(0, 1).getContents());
		assertEquals("FAVOURITE", sheet.getCell(5, 1).getContents());
		assertEquals("9811111111", sheet.getCell(6, 1).getContents());
		assertEquals("1975-03-14", sheet.getCell(7, 1).getContents());
		assertEquals("NEHA ROY", sheet.getCell(0, 2).getContents());
		assertEquals("NOT FAVOURITE", sheet.getCell(5, 2).getContents());
		assertEquals("NO CONTACT NO", sheet.getCell(6, 2).getContents());
		// NEHA has no birth date, so her date cell is empty.
		assertEquals("", sheet.getCell(7, 2).getContents());
	}

	@Test
	public void filtersOnTheTrimmedQuery() throws Exception {
		managerappdoctorlistt screen = open(managerappdoctorlistt.class);
		EditText search = screen.findViewById(R.id.EditText01);
		// Setting the text filters at once; the lowercase "cardiology" matches only PRIYA's "MD
		// CARDIOLOGY", so matching ignores case.
		search.setText("cardiology");
		assertEquals(1, screen.getListAdapter().getCount());
		row(screen, "PRIYA SHAH");
		// Spaces around the query do not count: it is longer than every label untrimmed.
		search.setText("  arun   " + " ".repeat(100));
		assertEquals(1, screen.getListAdapter().getCount());
		row(screen, "ARUN MEHTA");
		// Clearing the query brings back all 3 rows.
		search.setText("");
		assertEquals(3, screen.getListAdapter().getCount());
	}

	@Test
	public void callsTheDoctorWhoHasANumber() throws Exception {
		managerappdoctorlistt screen = open(managerappdoctorlistt.class);
		// The call intent uses ACTION_CALL with a tel: URI built from doc_contact_no.
		row(screen, "ARUN MEHTA").findViewById(R.id.call).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9811111111", call.getDataString());

		// With an empty number only a toast is shown and no activity is started.
		row(screen, "NEHA ROY").findViewById(R.id.call).performClick();
		assertEquals("NO MOBILE NUMBER TO CALL", lastToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	/** Picks the date in the reminder dialog's picker. */
	static void pick(int year, int month, int day) {
		// Expects the latest dialog to be the date picker opened by the tileforle click.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// month is zero-based as in DatePicker: (1981, 7, 9) shows as 1981-08-09 and (2007, 0, 15)
		// as 2007-01-15.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the date-set callback, so the field text is updated before
		// the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void setsTheBirthdayAndTheAnniversary() throws Exception {
		managerappdoctorlistt screen = open(managerappdoctorlistt.class);
		row(screen, "PRIYA SHAH").findViewById(R.id.birtday).performClick();
		Dialog reminder = ShadowDialog.getLatestDialog();
		assertEquals("REMINDER", ((TextView) reminder.findViewById(R.id.heading)).getText().toString());
		// Confirming before a date is picked only toasts, and the server dob stays 1980-07-02.
		reminder.findViewById(R.id.conform).performClick();
		assertEquals("CHOOSE DOCTOR BIRTHDAY", lastToast());
		assertEquals("1980-07-02", serverValue("SELECT dob FROM doctor WHERE id = 2"));

		reminder.findViewById(R.id.tileforle).performClick();
		pick(1981, 7, 9);
		assertEquals("1981-08-09", ((TextView) reminder.findViewById(R.id.tileforle)).getText().toString());
		reminder.findViewById(R.id.conform).performClick();
		// The list reloads from the server after the update, so the test polls until the new DOB
		// appears in PRIYA's label.
		waitUntil("the new birthday in the list", () -> text(row(screen, "PRIYA SHAH"), R.id.address).contains("DOB:1981-08-09"));
		assertEquals("Date added successfully...", lastToast());
		assertTrue(!reminder.isShowing());
		assertEquals("1981-08-09", serverValue("SELECT dob FROM doctor WHERE id = 2"));

		// The anniversary uses the same dialog layout; the last assert shows that setting it
		// leaves the birthday untouched.
		row(screen, "PRIYA SHAH").findViewById(R.id.annivesary).performClick();
		Dialog anniversary = ShadowDialog.getLatestDialog();
		anniversary.findViewById(R.id.tileforle).performClick();
		pick(2007, 0, 15);
		anniversary.findViewById(R.id.conform).performClick();
		waitUntil("the new anniversary in the list",
				() -> text(row(screen, "PRIYA SHAH"), R.id.address).contains("Anniversary:2007-01-15"));
		assertEquals("2007-01-15", serverValue("SELECT anniversary FROM doctor WHERE id = 2"));
		assertEquals("1981-08-09", serverValue("SELECT dob FROM doctor WHERE id = 2"));
	}

	@Test
	public void appliesForAnEditOnlyOnce() throws Exception {
		managerappdoctorlistt screen = open(managerappdoctorlistt.class);
		// The oldlocation button asks for confirmation before applying for an edit.
		row(screen, "NEHA ROY").findViewById(R.id.oldlocation).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Want to apply this doctor for edit", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		confirm.findViewById(R.id.ok).performClick();
		waitUntil("the edit request", () -> "Doctor applied for edit successfully...".equals(lastToast()));
		assertEquals("1", serverValue("SELECT applyforedit FROM doctor WHERE id = 40"));

		// Once reloaded, the row's oldlong text mirrors applyforedit, and a second click then only
		// toasts.
		waitUntil("the reloaded list", () -> text(row(screen, "NEHA ROY"), R.id.oldlong).equals("1"));
		row(screen, "NEHA ROY").findViewById(R.id.oldlocation).performClick();
		assertEquals("EDIT HAS BEEN APPLIED ALREADY.PLEASE WAIT TILL APPROVAL.", lastToast());
	}

	@Test
	public void closesWhenTheRepHasNoDoctors() throws Exception {
		// Rep 7 has no doctors, so the screen toasts and finishes; open is not used because it
		// waits for rows.
		prefs("logcheck", "id", "7");
		managerappdoctorlistt screen = Robolectric.setupActivity(managerappdoctorlistt.class);
		waitUntil("the empty list", screen::isFinishing);
		assertEquals("No doctor has been found...", lastToast());
	}

	@Test
	public void unapprovedListShowsThePlaceAndRefillsTheOfflineDoctors() throws Exception {
		// area_name appears after the pincode in the label and in column 4 of the export.
		serverExec("UPDATE doctor SET area_name = 'RESIDENCY' WHERE id = 3");
		unapproveddoctorlistshow screen = open(unapproveddoctorlistshow.class);
		assertEquals(1, screen.getListAdapter().getCount());
		View kiran = row(screen, "KIRAN DAS");
		// Unapproved labels join pincode and area with a dash, and an empty number becomes "MOB
		// NUMBER NOT GIVEN".
		assertEquals("Dr:KIRAN DAS(560003-RESIDENCY)\nMS ORTHO\nMOB NUMBER NOT GIVEN", text(kiran, R.id.hospitalname));
		assertEquals(View.GONE, screen.findViewById(R.id.fav).getVisibility());

		Sheet sheet = export("TOTAL UNAPPROVED DOCTOR LIST.xls");
		assertEquals("KIRAN DAS", sheet.getCell(0, 1).getContents());
		assertEquals("RESIDENCY", sheet.getCell(4, 1).getContents());
		assertEquals("NO CONTACT NO", sheet.getCell(6, 1).getContents());

		// Loading the list also fills the local offline table with the doctor's id, name, address
		// and "NO DATE" as the scheduled date.
		try (Cursor offline = new doctorlistforofflinework(screen).getReadableDatabase()
				.rawQuery("SELECT drid, drname, draddress, drscheduleddate FROM offlinedrlisttab1234567892s", null)) {
			assertEquals(1, offline.getCount());
			offline.moveToFirst();
			assertEquals("3", offline.getString(0));
			assertEquals("KIRAN DAS", offline.getString(1));
			assertEquals("21 RESIDENCY ROAD", offline.getString(2));
			assertEquals("NO DATE", offline.getString(3));
		}
	}

	@Test
	public void salesDevelopmentListOpensTheFavourites() throws Exception {
		SalesdevelopmentActivity screen = open(SalesdevelopmentActivity.class);
		assertEquals("Dr:PRIYA SHAH(560002)\nMD CARDIOLOGY\n9822222222", text(row(screen, "PRIYA SHAH"), R.id.hospitalname));
		// The fav click stores fav2 = "1", starts doctorwisereportds and finishes this screen.
		screen.findViewById(R.id.fav).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(doctorwisereportds.class.getName(), next.getComponent().getClassName());
		assertEquals("1", pref("fav", "fav2"));
		assertTrue(((Activity) screen).isFinishing());
	}
}
