/*
 * Checks the gallery grid and the full-image pager against image files placed in the
 * zinniaevisulid folder on external storage. The @Before step copies two images there. The grid
 * tests count adapter items against the files present, while the pager tests name images through
 * the user table of DbHelper.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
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

/** The downloaded visual aids: the thumbnail grid and the full-image pager. */
public class VisualAidTest extends AppTestBase {

	private File folder;

	@Before
	public void downloadedSlides() throws Exception {
		// mkdirs creates the folder first, since Files.copy fails when the target's parent
		// directory is missing.
		folder = new File(Environment.getExternalStorageDirectory(), "zinniaevisulid");
		folder.mkdirs();
		for (String name : new String[] {"calcigen1.jpg", "neurovit1.jpg"}) {
			Files.copy(new File("stubs/static/uploads", name).toPath(), new File(folder, name).toPath());
		}
	}

	@Test
	public void theGridShowsEachDownloadedSlideWithItsThumbnail() throws Exception {
		playallgalMainActivity screen = Robolectric.setupActivity(playallgalMainActivity.class);
		GridView grid = screen.findViewById(R.id.list);
		assertEquals(2, grid.getAdapter().getCount());
		ImageView tile = (ImageView) grid.getAdapter().getView(1, null, grid);
		// The test polls for the drawable instead of reading it once right after getView.
		waitUntil("the thumbnail", () -> tile.getDrawable() != null);
	}

	@Test
	public void theGridIsEmptyWithoutDownloads() throws Exception {
		// Emptying the folder filled in @Before leaves the grid with no files to list.
		for (File file : folder.listFiles()) {
			file.delete();
		}
		playallgalMainActivity screen = Robolectric.setupActivity(playallgalMainActivity.class);
		assertEquals(0, ((GridView) screen.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void thePagerShowsTheSlidesNamedInTheTable() {
		ContentValues row = new ContentValues();
		row.put("fname", "neurovit1.jpg");
		// The pager lists only file names found in this table, and neurovit1.jpg resolves because
		// @Before copied it.
		new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("user", null, row);
		viewaddedfullimage screen = Robolectric.setupActivity(viewaddedfullimage.class);
		ViewPager pager = screen.findViewById(R.id.view_pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
	}

	@Test
	public void thePagerClosesWhenNoSlideIsNamed() {
		// With no row in the user table the screen finishes as it starts.
		assertTrue(Robolectric.setupActivity(viewaddedfullimage.class).isFinishing());
	}
}
