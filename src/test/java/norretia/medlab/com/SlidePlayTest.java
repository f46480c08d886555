package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Playing the slides: offline (visvieweslide), from the server (viewfullimagefromonlinevis), one product's grid. */
public class SlidePlayTest extends AppTestBase {

	/**
	 * The external-storage folder the offline viewers read slide files from; it is created before
	 * every test.
	 */
	private File folder;

	@Before
	public void folder() {
		folder = new File(Environment.getExternalStorageDirectory(), "zinniaevisulid");
		folder.mkdirs();
	}

	/** The slides viewslidetodoctor knows of and has downloaded: id order, product, file. */
	private void downloaded(String... productAndName) throws Exception {
		SQLiteDatabase db = new homeactivityworkkchangeDBhelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Arguments come in pairs, product id then file name. Each file is copied from
		// stubs/static/uploads, so it must exist there; Files.copy throws if it is already in the
		// folder.
		for (int i = 0; i < productAndName.length; i += 2) {
			ContentValues row = new ContentValues();
			row.put("productid", productAndName[i]);
			row.put("imagevideoname", productAndName[i + 1]);
			db.insert("eselidetable123456", null, row);
			Files.copy(new File("stubs/static/uploads", productAndName[i + 1]).toPath(),
					new File(folder, productAndName[i + 1]).toPath());
		}
	}

	@Test
	public void offlineShowsTheSlidesOfTheProductsOpenedThisVisitElseEveryDownload() throws Exception {
		downloaded("1", "calcigen1.jpg", "2", "neurovit1.jpg", "1", "calcigen2.jpg");
		ViewPager pager = Robolectric.setupActivity(visvieweslide.class).findViewById(R.id.view_pager);
		// With nothing recorded in ssseselidetable123456, every downloaded slide is shown, so
		// three rows give three pages.
		assertEquals(3, pager.getAdapter().getCount());

		// Recording product 1 as opened in storingslideshow's table narrows the next screen to
		// product 1's two slides.
		ContentValues opened = new ContentValues();
		opened.put("productid", "1");
		new storingslideshow(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.insert("ssseselidetable123456", null, opened);
		pager = Robolectric.setupActivity(visvieweslide.class).findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
	}

	@Test
	public void offlineWithoutDownloadsAsksForThem() {
		visvieweslide screen = Robolectric.setupActivity(visvieweslide.class);
		assertEquals("Please download visualid", lastToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void playAllLoadsTheDoctorsSlidesFromTheServer() throws Exception {
		// The "NO NAME" entry is skipped, so three names give two pages, and nothing is saved to
		// the slide folder.
		prefs("imagepath", "imageid", "calcigen1.jpg,NO NAME,neurovit1.jpg");
		ViewPager pager = Robolectric.setupActivity(viewfullimagefromonlinevis.class).findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, folder.list().length);
		// The pages get their images only after loading, so the test polls until both children
		// have drawables.
		waitUntil("both slides", () -> pager.getChildCount() == 2
				&& ((ImageView) pager.getChildAt(0)).getDrawable() != null
				&& ((ImageView) pager.getChildAt(1)).getDrawable() != null);
	}

	@Test
	public void theGridShowsOneProductsSlides() throws Exception {
		downloaded("1", "calcigen1.jpg", "2", "neurovit1.jpg", "1", "calcigen2.jpg");
		// Here imagepath holds a product id, not file names. The grid's items are full paths of
		// that product's files in insertion order, so item 1 is the second product 1 slide.
		prefs("imagepath", "imageid", "1");
		GridView grid = Robolectric.setupActivity(viewdocgridviewactivity.class).findViewById(R.id.list);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(new File(folder, "calcigen2.jpg").getAbsolutePath(), grid.getAdapter().getItem(1));
		assertNotNull(((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable());
	}
}
