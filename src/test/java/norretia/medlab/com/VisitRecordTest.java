/*
 * Drives the screens that record a doctor visit and checks the workplan and slideshown rows they
 * leave behind. preparedCall seeds a call for today and the preference values the visit dialog
 * would have written. Each test then launches ProductViewListActivity or ProductViewListActivity2,
 * acts on it, waits for the success or failure toast and reads the stored columns back. The same
 * wp_id links the seeded row, the preferences and every assertion.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Recording the doctor call viewschedulle's visit dialog prepared. */
public class VisitRecordTest extends AppTestBase {

	/** Today's unvisited call of ARUN MEHTA (doctor 1), prepared as the visit dialog leaves it; its wp_id. */
	private static String preparedCall(String drunav) {
		// The date is today's so the row counts as today's call; MAX(wp_id) then reads its id
		// back, relying on the new row having the largest id.
		serverExec("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date) VALUES (1, 1, 'D', date('now'))");
		String wpId = serverValue("SELECT MAX(wp_id) FROM workplan");
		prefs("logcheck", "id", "1");
		prefs("confmap", "finalid", wpId);
		prefs("confmap", "finaldoctorid", "1");
		// drunav "0" takes the path where products are picked before Done, while "1" takes the
		// unavailable-doctor path checked in the last test.
		prefs("confmap", "drunav", drunav);
		// These preferences feed the columns asserted later: report becomes drunavailablereason,
		// report1 pobvalue, selectmanagerid jointworkby, the view coordinates latitude and
		// longitude, and pescvalue's value prescriptionvalue.
		prefs("reportstore", "report", "Samples given");
		prefs("reportstore", "report1", "1500");
		prefs("reportstore", "selectmanagerid", "2");
		prefs("viewinsertschedule", "viewlatitude", "12.97");
		prefs("viewinsertschedule", "viewlongtitude", "77.59");
		prefs("storingforslide", "slidedocid", "1");
		prefs("pescvalue", "value", "1000");
		return wpId;
	}

	@Test
	public void recordsTheVisitWithTheProductsShownThenOffersTheChemists() throws Exception {
		String wpId = preparedCall("0");
		ProductViewListActivity screen = Robolectric.setupActivity(ProductViewListActivity.class);
		ListView list = screen.findViewById(R.id.productlist);
		waitUntil("the products", () -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Index 1 is neurovit1, whose product id is 2 as the slideshown check below shows;
		// clicking it selects it for the visit.
		View neurovit = list.getAdapter().getView(1, null, list);
		assertEquals("neurovit1", ((TextView) neurovit.findViewById(R.id.txtItemName)).getText().toString());
		neurovit.performClick();

		screen.findViewById(R.id.btnDone).performClick();
		waitUntil("the chemist offer", () -> "Doctor visited successfully".equals(lastToast()));

		assertEquals("1", serverValue("SELECT attendancestatus FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("0", serverValue("SELECT drunavailable FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("Samples given", serverValue("SELECT drunavailablereason FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("2", serverValue("SELECT jointworkby FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("12.97,77.59", serverValue("SELECT latitude || ',' || longitude FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("1000", serverValue("SELECT prescriptionvalue FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("1500", serverValue("SELECT pobvalue FROM workplan WHERE wp_id = ?", wpId));
		// Only the clicked product is stored, so group_concat yields "2" and not "1,2".
		assertEquals("2", serverValue("SELECT group_concat(productid) FROM slideshown WHERE wpid = ? AND dc_id = '1'", wpId));

		// The latest dialog is the chemist offer; its ok button must start continuechemistschedule
		// and finish this screen.
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.ok).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(continuechemistschedule.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void doneAgainAfterAFailedProductPostRecordsEachProductOnce() throws Exception {
		String wpId = preparedCall("0");
		// The trigger makes every insert of product 2 abort, so the first Done fails with the
		// internet toast after product 1 may already have been stored.
		serverExec("CREATE TRIGGER refused BEFORE INSERT ON slideshown WHEN NEW.productid = '2'"
				+ " BEGIN SELECT RAISE(ABORT, 'refused'); END");
		ProductViewListActivity screen = Robolectric.setupActivity(ProductViewListActivity.class);
		ListView list = screen.findViewById(R.id.productlist);
		waitUntil("the products", () -> list.getAdapter() != null);
		list.getAdapter().getView(0, null, list).performClick();
		list.getAdapter().getView(1, null, list).performClick();
		screen.findViewById(R.id.btnDone).performClick();
		waitUntil("the failed post", () -> "Problem with internet...".equals(lastToast()));

		serverExec("DROP TRIGGER refused");
		// With the trigger dropped, a second Done must finish the visit without storing product 1
		// a second time.
		screen.findViewById(R.id.btnDone).performClick();
		waitUntil("the visit", () -> "Doctor visited successfully".equals(lastToast()));
		// Sorting before group_concat makes the result independent of insert order, and "1,2"
		// rules out a duplicate such as "1,1,2".
		assertEquals("1,2", serverValue("SELECT group_concat(productid) FROM"
				+ " (SELECT productid FROM slideshown WHERE wpid = ? ORDER BY productid)", wpId));
	}

	@Test
	public void anUnavailableDoctorWithoutALocationIsRecordedAtOnceWithNoValues() throws Exception {
		String wpId = preparedCall("1");
		ProductViewListActivity2 screen = Robolectric.setupActivity(ProductViewListActivity2.class);
		// No click is needed, because this path records the visit as soon as the screen starts.
		waitUntil("the chemist offer", () -> "Doctor visited successfully".equals(lastToast()));

		assertEquals("1", serverValue("SELECT attendancestatus FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("1", serverValue("SELECT drunavailable FROM workplan WHERE wp_id = ?", wpId));
		// Although preparedCall stored coordinates and amounts, this path writes zeros and adds no
		// slideshown rows.
		assertEquals("0,0", serverValue("SELECT latitude || ',' || longitude FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("0", serverValue("SELECT prescriptionvalue FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("0", serverValue("SELECT pobvalue FROM workplan WHERE wp_id = ?", wpId));
		assertEquals("0", serverValue("SELECT COUNT(*) FROM slideshown WHERE wpid = ?", wpId));

		ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
		assertTrue(screen.isFinishing());
	}
}
