/*
 * Tests viewslidetodoctor, which lists a doctor's products by slide position and lets them be
 * moved, removed or opened as slides, and listofproucttoadd, which adds products to a doctor.
 * slidesOf seeds doctorproduct rows with positions 1 to n and sets the doctor preference before
 * starting the screen. listed polls until the adapter holds exactly the expected labels in order,
 * building each row straight from the adapter. The product list gets its doctor id from
 * confmap/finaldoctorid and the picker from the listofchemistdoctorwisereport preference.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A doctor's products (viewslidetodoctor) and mapping products to a doctor (listofproucttoadd). */
public class DoctorProductsTest extends AppTestBase {

	@Before
	public void rep() {
		prefs("logcheck", "id", "1");
	}

	private static viewslidetodoctor slidesOf(String doctor, String... products) {
		// Positions follow argument order, so slidesOf("10", "1", "2") gives product 1 position 1
		// and product 2 position 2.
		for (int i = 0; i < products.length; i++) {
			serverExec("INSERT INTO doctorproduct (rep_id, doctor_id, productid, slidepostion) VALUES (1, ?, ?, ?)",
					doctor, products[i], i + 1);
		}
		// The screen reads the doctor id from this preference, so it must be set before
		// setupActivity.
		prefs("confmap", "finaldoctorid", doctor);
		return Robolectric.setupActivity(viewslidetodoctor.class);
	}

	private static View row(android.app.ListActivity screen, int position) {
		ListView list = screen.getListView();
		// getView with no convertView builds a fresh row for position, so rows can be read without
		// populateItems.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void listed(android.app.ListActivity screen, String... names) throws Exception {
		waitUntil("the list", () -> {
			ListAdapter adapter = screen.getListAdapter();
			// A count mismatch keeps polling; the labels are compared only once the count is
			// right.
			if (adapter == null || adapter.getCount() != names.length) {
				return false;
			}
			for (int i = 0; i < names.length; i++) {
				if (!names[i].equals(text(row(screen, i), R.id.hospitalname))) {
					return false;
				}
			}
			return true;
		});
	}

	@Test
	public void listsTheProductsAndMovesTheChosenOneToAStripPosition() throws Exception {
		viewslidetodoctor screen = slidesOf("10", "1", "2");
		listed(screen, "calcigen1.jpg", "neurovit1.jpg");
		// The address view shows the product's position and datetime shows its kind.
		assertEquals("2", text(row(screen, 1), R.id.address));
		assertEquals("Image slide", text(row(screen, 1), R.id.datetime));
		// The strip's first child holds one tile per product.
		ViewGroup tiles = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.horizontallistview)).getChildAt(0);
		assertEquals(2, tiles.getChildCount());

		// Clicking a row's position picks that product and shows its name above the strip.
		row(screen, 1).findViewById(R.id.address).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pronamsse).getVisibility());
		assertEquals("neurovit1.jpg", text(screen.findViewById(R.id.pronamsse), R.id.proname));
		View first = tiles.getChildAt(0).findViewById(R.id.itemtext);
		assertEquals("1", ((TextView) first).getText().toString());
		// Long-pressing tile "1" moves the picked neurovit to position 1, after which the list
		// shows neurovit first.
		first.performLongClick();

		waitUntil("the move", () -> "POSTION CHANGED SUCCESSFULLY...".equals(lastToast()));
		assertEquals("1", serverValue("SELECT slidepostion FROM doctorproduct WHERE doctor_id = 10 AND productid = 2"));
		listed(screen, "neurovit1.jpg", "calcigen1.jpg");
	}

	@Test
	public void removesAProductFromTheDoctor() throws Exception {
		viewslidetodoctor screen = slidesOf("11", "1", "3");
		listed(screen, "calcigen1.jpg", "gastrofix1.jpg");
		row(screen, 0).findViewById(R.id.delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Want to delete this visualid from list?", text(confirm, R.id.title));
		confirm.findViewById(R.id.ok).performClick();

		waitUntil("the delete", () -> "Visualid deleted successfully...".equals(lastToast()));
		// Only product 3 is left for doctor 11.
		assertEquals("3", serverValue("SELECT group_concat(productid) FROM doctorproduct WHERE doctor_id = 11"));
		listed(screen, "gastrofix1.jpg");
		// Removing the last one empties the list.
		row(screen, 0).findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		listed(screen);
	}

	@Test
	public void downloadsTheSlidesOfAProductBeforeItsGridOpens() throws Exception {
		viewslidetodoctor screen = slidesOf("12", "1");
		listed(screen, "calcigen1.jpg");
		// Slide files are downloaded into the zinniaevisulid folder on external storage.
		File folder = new File(Environment.getExternalStorageDirectory(), "zinniaevisulid");
		File first = new File(folder, "calcigen1.jpg");
		File second = new File(folder, "calcigen2.jpg");

		// Nothing is known locally yet: the product's slides are fetched from the server.
		row(screen, 0).findViewById(R.id.datetime).performClick();
		// Whatever the first click starts is discarded, so the later assertNull sees only the
		// second click.
		shadowOf(screen).getNextStartedActivity();
		waitUntil("the slide list", () -> {
			// The first click stores the product's two slide names in the local eselidetable123456
			// table.
			try (Cursor c = new homeactivityworkkchangeDBhelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
					.rawQuery("SELECT imagevideoname FROM eselidetable123456 WHERE productid = '1'", null)) {
				return c.getCount() == 2;
			}
		});

		row(screen, 0).findViewById(R.id.datetime).performClick();
		// The second click downloads both files and starts nothing; the wait ends when each file
		// reaches the expected size.
		waitUntil("the downloads", () -> first.length() == 674 && second.length() == 674);
		assertNull(shadowOf(screen).getNextStartedActivity());

		row(screen, 0).findViewById(R.id.datetime).performClick();
		// With the files in place the third click opens the grid and stores the product id as
		// imageid.
		Intent grid = shadowOf(screen).getNextStartedActivity();
		assertEquals(viewdocgridviewactivity.class.getName(), grid.getComponent().getClassName());
		assertEquals("1", pref("imagepath", "imageid"));
	}

	@Test
	public void aDoctorWithoutProductsGetsThePickedOnesAndListsThem() throws Exception {
		// The picker's heading is built from finaldoctorname.
		prefs("confmap", "finaldoctorname", "NEHA ROY(560004)");
		viewslidetodoctor screen = slidesOf("13");
		// With no products for doctor 13 the screen offers to add some in a dialog.
		waitUntil("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("No product has been added to this doctor want to add new product now?",
				text(offer, R.id.title));
		offer.findViewById(R.id.ok).performClick();
		assertEquals(listofproucttoadd.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The doctor id is handed to the picker through this preference.
		assertEquals("13", pref("listofchemistdoctorwisereport", "listofchemistdoctorwisereportdid"));

		listofproucttoadd pick = Robolectric.setupActivity(listofproucttoadd.class);
		assertEquals("Dr:NEHA ROY(560004)", ((TextView) pick.findViewById(R.id.heading)).getText().toString());
		// The picker labels carry no ".jpg" suffix.
		listed(pick, "calcigen1", "neurovit1", "gastrofix1");
		View gastrofix = row(pick, 2);
		assertEquals("Click to add product", text(gastrofix, R.id.datetime));
		gastrofix.findViewById(R.id.datetime).performClick();
		// The send button shows how many products have been picked.
		assertEquals("1", ((TextView) pick.findViewById(R.id.send)).getText().toString());
		pick.findViewById(R.id.send).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("1 product has been added want to continue.", text(confirm, R.id.title));
		confirm.findViewById(R.id.ok).performClick();

		waitUntil("the mapping", () -> "Product added to doctor successfully....".equals(lastToast()));
		assertTrue(pick.isFinishing());
		assertEquals("3", serverValue("SELECT group_concat(productid) FROM doctorproduct WHERE doctor_id = 13"));
		// A fresh product list, still set to doctor 13 through confmap, now shows gastrofix.
		listed(Robolectric.setupActivity(viewslidetodoctor.class), "gastrofix1.jpg");
	}

	@Test
	public void aProductTheDoctorHasCannotBePickedAgain() throws Exception {
		prefs("listofchemistdoctorwisereport", "listofchemistdoctorwisereportdid", "1");
		listofproucttoadd pick = Robolectric.setupActivity(listofproucttoadd.class);
		listed(pick, "calcigen1", "neurovit1", "gastrofix1");
		View calcigen = row(pick, 0);
		// Doctor 1 already has calcigen, so its row says "Product added" and clicking it only
		// toasts.
		assertEquals("Product added", text(calcigen, R.id.datetime));
		calcigen.findViewById(R.id.datetime).performClick();
		assertEquals("Product added already to the doctor", lastToast());
		// The count stays 0 after the refused pick.
		assertEquals("0", ((TextView) pick.findViewById(R.id.send)).getText().toString());
	}

	@Test
	public void sendingWithNothingPickedSendsNothing() throws Exception {
		prefs("listofchemistdoctorwisereport", "listofchemistdoctorwisereportdid", "14");
		listofproucttoadd pick = Robolectric.setupActivity(listofproucttoadd.class);
		listed(pick, "calcigen1", "neurovit1", "gastrofix1");
		pick.findViewById(R.id.send).performClick();
		assertEquals("No product has been added...", lastToast());
		// Sending with nothing picked adds no rows for doctor 14.
		assertEquals("0", serverValue("SELECT COUNT(*) FROM doctorproduct WHERE doctor_id = 14"));
	}
}
