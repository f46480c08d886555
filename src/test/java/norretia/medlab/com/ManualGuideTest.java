/*
 * Checks that manualguid downloads the guide video to a fixed path, then shows a full-screen
 * button that opens playfullscreenvid. The file is deleted before and after so each run starts
 * with no copy.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ManualGuideTest extends AppTestBase {

	/** The path manualguid writes and plays. */
	private final File video = new File("/sdcard/demovideo.mp4");

	@After
	public void removeVideo() {
		video.delete();
	}

	@Test
	public void downloadsTheGuideVideoThenOpensItFullScreen() throws Exception {
		video.getParentFile().mkdirs();
		// Deletes any earlier copy, so the length compared is only what this download wrote.
		video.delete();
		manualguid screen = Robolectric.setupActivity(manualguid.class);
		View download = screen.findViewById(R.id.Clicktodownload);
		View fullScreen = screen.findViewById(R.id.imageView1);
		assertEquals(View.INVISIBLE, fullScreen.getVisibility());

		download.performClick();
		waitUntil("the download", () -> download.getVisibility() == View.INVISIBLE);
		// Equal length to the served file in the stubs folder shows the whole file was written.
		assertEquals(new File("stubs/static/samplevideo/samplevid.mp4").length(), video.length());
		assertEquals(View.VISIBLE, fullScreen.getVisibility());

		fullScreen.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(playfullscreenvid.class.getName(), next.getComponent().getClassName());
		// Setting up the player with the same intent checks that it starts.
		Robolectric.buildActivity(playfullscreenvid.class, next).setup();
	}
}
