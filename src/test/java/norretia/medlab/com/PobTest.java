/*
 * Covers purchase order booking on the pobbooking screen, and the bill lists that follow it. A
 * booking needs the rep and doctor preferences, at least one product quantity, and either a drug
 * licence for a direct order or a chosen stockist. It is then written to the server pob and
 * pob_line tables. The later cases read bills back by status: pending bills through pobforapproval
 * and pendingviewpage2, approved ones through pobapprovedvieww, and delivered ones through
 * pobdelieveryfromdashbaord. Marking an approved bill delivered moves its status from 2 to 3.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PobTest extends AppTestBase {

	/**
	 * Lays out the list's children first so that the row index finds a real child view.
	 */
	private static View row(ListView list, int row) {
		shadowOf(list).populateItems();
		return list.getChildAt(row);
	}

	private static String rowText(ListView list, int row, int id) {
		return ((TextView) row(list, row).findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String dialogText(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Opens the booking screen for doctor ARUN MEHTA and waits for its products. */
	private static pobbooking bookingForArun() throws InterruptedException {
		// The doctor name is stored in lowercase, yet the screen shows it uppercased, as "DR:ARUN
		// MEHTA".
		prefs("logcheck", "id", "1");
		prefs("pobbookingdetails", "drname", "arun mehta");
		prefs("pobbookingdetails", "drid", "1");
		prefs("pobbookingdetails", "cheid", "0");
		pobbooking screen = Robolectric.setupActivity(pobbooking.class);
		ListView products = screen.findViewById(R.id.list22);
		waitUntil("the products", () -> products.getAdapter() != null);
		// The PO number box has the focus, as the first box of the screen does on a phone.
		View ponumber = screen.findViewById(R.id.ponumber);
		ponumber.requestFocus();
		shadowOf(screen).setCurrentFocus(ponumber);
		return screen;
	}

	/** Taps the product row and saves a quantity and a free quantity for it. */
	private static void quantity(pobbooking screen, int row, String qty, String free) {
		ListView products = screen.findViewById(R.id.list22);
		// Tapping a product row opens its quantity dialog.
		shadowOf(products).performItemClick(row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.qty)).setText(qty);
		((EditText) dialog.findViewById(R.id.fqty)).setText(free);
		dialog.findViewById(R.id.ok).performClick();
	}

	@Test
	public void booksADirectOrderAndShowsItAsAPendingBill() throws Exception {
		// A product named "NO PRODUCT" is added so that the list can be checked for leaving it
		// out.
		serverExec("INSERT INTO product (id, pro_name, pts) VALUES (90, 'NO PRODUCT', '0')");
		pobbooking screen = bookingForArun();
		assertEquals("DR:ARUN MEHTA", text(screen, R.id.drname));
		ListView products = screen.findViewById(R.id.list22);
		// The "NO PRODUCT" entry is left out.
		assertEquals(3, products.getAdapter().getCount());
		assertEquals("CALCIGEN 500[PTS-55.5]", rowText(products, 0, R.id.txt_fName));
		assertEquals("PTS:55.5", rowText(products, 0, R.id.pts));

		screen.findViewById(R.id.send).performClick();
		// Sending before any quantity is entered is refused.
		assertEquals("Please enter product quantity", lastToast());

		quantity(screen, 0, "10", "2");
		assertEquals("10", rowText(products, 0, R.id.txt_lName));
		// The total is PTS times quantity plus free quantity: 55.5 × (10 + 2) = 666.0.
		assertEquals("TPTS:666.0", rowText(products, 0, R.id.tpts));
		quantity(screen, 2, "4", "0");
		// The screen fills in a default PO number, which becomes the billno on the server.
		String pono = text(screen, R.id.ponumber);

		screen.findViewById(R.id.send).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("POB BOOKING CONFORMED", dialogText(confirm, R.id.title));
		confirm.findViewById(R.id.ok).performClick();
		Dialog licence = ShadowDialog.getLatestDialog();
		licence.findViewById(R.id.ok).performClick();
		// The licence dialog refuses an empty entry.
		assertEquals("PLEASE FILL ANY ONE TO PROCEED BOOKING", lastToast());
		((EditText) licence.findViewById(R.id.qty)).setText("KA-DL-123");
		licence.findViewById(R.id.ok).performClick();
		waitUntil("the booking", screen::isFinishing);
		assertEquals("Purchase order booking added successfully...", lastToast());
		// A direct order is stored with stockist type and id 0, doctor 1, CASH terms, the licence,
		// and status 1.
		assertEquals("0|0|1|CASH|KA-DL-123|1", serverValue("SELECT stockist_type || '|' || stockist_id || '|' || dc_id"
				+ " || '|' || paymentterms || '|' || druglic || '|' || status FROM pob WHERE billno = ?", pono));
		// Rows 0 and 2 map to products 1 and 3, listed in line-id order as product:qty:free.
		assertEquals("1:10:2,3:4:0", serverValue("SELECT group_concat(productid || ':' || qty || ':' || freeqty) FROM"
				+ " (SELECT * FROM pob_line WHERE billno = ? ORDER BY id)", pono));

		pobforapproval pending = Robolectric.setupActivity(pobforapproval.class);
		ListView bills = pending.findViewById(R.id.listview);
		waitUntil("the bills", () -> bills.getAdapter() != null);
		assertEquals("PENDING POB", text(pending, R.id.heading));
		assertEquals("PO NUMBER:" + pono + "\nDR:ARUN MEHTA", rowText(bills, 0, R.id.txtItemName));
		shadowOf(bills).performItemClick(0);
		assertEquals(pendingviewpage2.class.getName(), shadowOf(pending).getNextStartedActivity().getComponent().getClassName());

		pendingviewpage2 bill = Robolectric.setupActivity(pendingviewpage2.class);
		ListView lines = bill.findViewById(R.id.lvMain2);
		// The bill details arrive after setup, so the case waits for the stockist name.
		waitUntil("the bill", () -> text(bill, R.id.stockistname).length() > 0);
		assertEquals("PO NUMBER:" + pono, text(bill, R.id.flaortinf));
		assertEquals("STOCKIST-NORTHWIND", text(bill, R.id.stockistname));
		assertEquals("CASH", text(bill, R.id.paymenttermscontent));
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("10", rowText(lines, 0, R.id.hospitalname));
		assertEquals("CALCIGEN 500", rowText(lines, 0, R.id.specilist));
		// A pending bill cannot be marked delivered.
		assertEquals(View.INVISIBLE, bill.findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void booksThroughAStockistAddedOnTheSpot() throws Exception {
		pobbooking screen = bookingForArun();
		// This switches the booking to a stockist order and loads the stockist suggestions.
		screen.findViewById(R.id.distr).performClick();
		AutoCompleteTextView stockist = screen.findViewById(R.id.addstockistedit);
		waitUntil("the stockists", () -> stockist.getAdapter() != null);
		// Row 1 is product 2, which shows as "2:6:1" in the stored line.
		quantity(screen, 1, "6", "1");
		screen.findViewById(R.id.send).performClick();
		// A stockist order cannot be sent until a stockist is chosen.
		assertEquals("Please select your stockist", lastToast());

		stockist.setText("PHARMA LINKS");
		screen.findViewById(R.id.addstockist).performClick();
		// The list is fetched again with the new stockist: three names.
		waitUntil("the new stockist", () -> stockist.getAdapter().getCount() == 3);
		assertEquals("NEW STOCKIST ADDED...", lastToast());
		// The id given to the new stockist is read back for the final check.
		String id = serverValue("SELECT stockist_id FROM stockist WHERE stockist_name = 'PHARMA LINKS'");

		// Lowercase partial text narrows the suggestions to the single matching stockist.
		stockist.setText("links");
		waitUntil("the suggestion", () -> stockist.getAdapter().getCount() == 1);
		// The suggestion list as the drop-down shows it; the pick is its first row.
		ListView dropdown = new ListView(screen);
		dropdown.setAdapter(stockist.getAdapter());
		// The item listener is called directly, with position 0 in the suggestion list.
		stockist.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
		assertEquals("STOCKIST SELECTED-PHARMA LINKS", text(screen, R.id.stockistname));
		// The default bill number has one-second resolution: this test's own keeps it apart from the other booking's.
		((EditText) screen.findViewById(R.id.ponumber)).setText("1STOCKISTBILL");
		String pono = text(screen, R.id.ponumber);
		screen.findViewById(R.id.send).performClick();
		waitUntil("the booking", screen::isFinishing);

		// A stockist order stores stockist type 1 and the chosen stockist's id.
		assertEquals("1|" + id + "|2:6:1", serverValue("SELECT b.stockist_type || '|' || b.stockist_id || '|' || l.productid"
				+ " || ':' || l.qty || ':' || l.freeqty FROM pob b JOIN pob_line l ON l.billno = b.billno WHERE b.billno = ?", pono));
	}

	@Test
	public void marksAnApprovedBillDelivered() throws Exception {
		// The seeded bill is already approved (status 2) and has "-" as its payment terms.
		serverExec("INSERT INTO pob (billno, rep_id, pob_type, dc_id, chemistid, stockist_type, stockist_id, paymentterms,"
				+ " pob_date, status) VALUES ('B77', 1, 'c', '2', '1', '1', '1', '-', '2024-05-04', '2')");
		serverExec("INSERT INTO pob_line (billno, productid, qty, freeqty) VALUES ('B77', 2, '3', '1')");
		prefs("logcheck", "id", "1");
		pobapprovedvieww approved = Robolectric.setupActivity(pobapprovedvieww.class);
		ListView bills = approved.findViewById(R.id.listview);
		waitUntil("the bills", () -> bills.getAdapter() != null);
		assertEquals("APOLLO PHARMACY", rowText(bills, 0, R.id.txtItemName2));
		assertEquals("2024-05-04", rowText(bills, 0, R.id.txtItemName0));
		shadowOf(bills).performItemClick(0);
		// Tapping the bill stores the doctor name and the delivery id in preferences for the bill
		// screen.
		assertEquals("PRIYA SHAH", pref("pobdetails", "pobdrname"));
		assertEquals("2", pref("viewpobbookingdetails", "deleiverchedid"));

		pendingviewpage2 bill = Robolectric.setupActivity(pendingviewpage2.class);
		waitUntil("the bill", () -> text(bill, R.id.stockistname).length() > 0);
		assertEquals("DR:PRIYA SHAH", text(bill, R.id.textView1));
		assertEquals("STOCKIST-KARNATAKA DRUG HOUSE", text(bill, R.id.stockistname));
		// The "-" terms are shown as a fixed message.
		assertEquals("No payment terms mentioned.", text(bill, R.id.paymenttermscontent));
		// The deliver button is visible for an approved bill, unlike a pending one.
		assertEquals(View.VISIBLE, bill.findViewById(R.id.button1).getVisibility());
		bill.findViewById(R.id.send).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitUntil("the delivery", bill::isFinishing);
		assertEquals("Product delivered successfully...", lastToast());
		// Delivery moves the bill's status from 2 to 3.
		assertEquals("3", serverValue("SELECT status FROM pob WHERE billno = 'B77'"));

		pobdelieveryfromdashbaord delivered = Robolectric.setupActivity(pobdelieveryfromdashbaord.class);
		ListView done = delivered.findViewById(R.id.listview);
		waitUntil("the delivered bills", () -> done.getAdapter() != null);
		assertEquals("PO NUMBER:B77\nDR:PRIYA SHAH", rowText(done, 0, R.id.txtItemName));
	}

	@Test
	public void aStatusWithNoBillsClosesTheList() throws Exception {
		// Rep 2 has no pending bills, so the list closes with a toast.
		prefs("logcheck", "id", "2");
		pobforapproval pending = Robolectric.setupActivity(pobforapproval.class);
		waitUntil("the empty answer", pending::isFinishing);
		assertEquals("No purchase order has been found...", lastToast());
	}
}
