/*
 * Follows the Rx pad photo flow from a doctor list. Tapping a row's card starts the crop screen,
 * which stores a photo name and the doctor id in rxpadatta and asks the camera to write to that
 * file. An OK result leads to an upload after a confirm dialog; a cancel finishes the screen.
 * takePhoto accepts any ListActivity, so both the approved and unapproved lists use it.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RxPadPhotoTest extends AppTestBase {

	@Before
	public void mediaScanner() {
		cameraGoesThroughMediaScanner();
	}

	/** Taps the Rx pad of the doctor and opens the photo screen the list starts. */
	static templateCropActivity takePhoto(Activity list, String doctor) {
		// Robolectric records the started intent but does not launch it, so the crop screen is
		// built from that same intent to keep its extras.
		DoctorListTest.row((ListActivity) list, doctor).findViewById(R.id.card).performClick();
		Intent crop = shadowOf(list).getNextStartedActivity();
		assertEquals(templateCropActivity.class.getName(), crop.getComponent().getClassName());
		return Robolectric.buildActivity(templateCropActivity.class, crop).setup().get();
	}

	@Test
	public void attachesThePhotoAndShowsIt() throws Exception {
		prefs("logcheck", "id", "1");
		managerappdoctorlistt list = DoctorListTest.open(managerappdoctorlistt.class);
		templateCropActivity screen = takePhoto(list, "PRIYA SHAH");
		String name = pref("rxpadatta", "drimagerx");
		// The stored name must be IMG_, eight digits, an underscore, six digits and .jpg; the name
		// itself is the failure message.
		assertTrue(name, name.matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		assertEquals("2", pref("rxpadatta", "dridrx"));

		// The camera writes the photo where the screen asked.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The output extra is a file Uri whose path is where the screen expects the photo, and its
		// file name is the one stored in the preference.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(name, photo.getName());
		// A 40 by 30 JPEG is written there before the result is delivered, because the screen
		// reads the file on RESULT_OK. Its width of 40 is checked again after the download.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("UPLOAD", ((TextView) confirm.findViewById(R.id.ok)).getText().toString());
		confirm.findViewById(R.id.ok).performClick();
		waitUntil("the upload", screen::isFinishing);
		assertEquals("Photo added successfully", lastToast());
		assertEquals(name, serverValue("SELECT rximage FROM doctor WHERE id = 2"));
		// The uploaded copy must match the local file byte for byte.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(serverUploads, name).toPath()));

		// Back on the list, the row names the photo and "view photo" downloads it.
		list = DoctorListTest.open(managerappdoctorlistt.class);
		// The list is opened again so its rows reflect the new rximage; the address text ends with
		// a newline and the photo name.
		assertTrue(DoctorListTest.text(DoctorListTest.row(list, "PRIYA SHAH"), R.id.address).endsWith("\n" + name));
		DoctorListTest.row(list, "PRIYA SHAH").findViewById(R.id.address).performClick();
		ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.imageView1);
		waitUntil("the photo", () -> image.getDrawable() != null);
		assertEquals(40, image.getDrawable().getIntrinsicWidth());

		// A doctor who already has a photo gets a dialog instead, and its close button only toasts
		// that the pad cannot be attached again.
		DoctorListTest.row(list, "PRIYA SHAH").findViewById(R.id.card).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
		assertEquals("RX PAD CANT BE ATTACHED AGAIN", lastToast());
	}

	@Test
	public void unapprovedDoctorsPhotoCanBeCancelled() throws Exception {
		prefs("logcheck", "id", "1");
		unapproveddoctorlistshow list = DoctorListTest.open(unapproveddoctorlistshow.class);
		DoctorListTest.row(list, "KIRAN DAS").findViewById(R.id.address).performClick();
		// Before any photo exists, tapping the address only toasts.
		assertEquals("SORRY NO RX PAD ATTACHED TO DISPLAY", lastToast());

		templateCropActivity screen = takePhoto(list, "KIRAN DAS");
		assertEquals("3", pref("rxpadatta", "dridrx"));
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Cancelling the camera finishes the screen and leaves rximage empty, even though the
		// doctor id was already stored.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
		assertEquals("", serverValue("SELECT rximage FROM doctor WHERE id = 3"));
	}
}
