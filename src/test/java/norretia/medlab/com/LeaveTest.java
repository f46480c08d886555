/*
 * Drives the leave calendar, leaveapplyoncalendar, against the server's leaveday table. Each test
 * seeds or clears rows, opens the screen, waits for its month grid, then taps cells and dialogs as
 * the rep would. A cell is found by the date in its tag and judged by its background colour. Leave
 * with a photo goes through the camera intent: the test writes a file at the path the intent asks
 * for and hands the result back. The upload and the saved row are then checked on the server.
 */
package norretia.medlab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LeaveTest extends AppTestBase {

	/**
	 * The fill colour of a leave day's cell; colour() gives 0 for any other background, so a wait
	 * compares quietly until the cell turns.
	 */
	private static final int LEAVE_RED = 0xFFC62828;

	/**
	 * Read once per test; otherDay, the seeded dates and the year-old row are all derived from it.
	 */
	private final LocalDate today = LocalDate.now();

	@Before
	public void rep() {
		cameraGoesThroughMediaScanner();
		// Each test starts with no leave; the first test relies on this for its "No leave has been
		// found" toast.
		serverExec("DELETE FROM leaveday");
		// Rep 1 is the id every server insert and query below uses.
		prefs("logcheck", "id", "1");
		// The screen's month comes from this server date, so today's cell is in the month shown.
		prefs("storecurdate", "currentdatefromserver", today.toString());
	}

	/** Another day of this month than today. */
	private String otherDay(int n) {
		// Skips today: n below today's day stays n, anything else moves up one. With today the
		// 3rd, otherDay(2) is the 2nd and otherDay(3) the 4th, so n from 1 to 6 never lands on
		// today.
		int day = n < today.getDayOfMonth() ? n : n + 1;
		return today.withDayOfMonth(day).toString();
	}

	private static leaveapplyoncalendar open() throws InterruptedException {
		return monthShown(Robolectric.setupActivity(leaveapplyoncalendar.class));
	}

	/** Waits until the screen shows its month, and returns it. */
	private static leaveapplyoncalendar monthShown(leaveapplyoncalendar screen) throws InterruptedException {
		// The grid has no adapter until the month is drawn; cell() would fail on a null adapter
		// before that.
		waitUntil("the month", () -> ((GridView) screen.findViewById(R.id.calendar)).getAdapter() != null);
		return screen;
	}

	/** The calendar's cell of a date, as the grid shows it. */
	private static Button cell(leaveapplyoncalendar screen, String date) {
		GridView grid = screen.findViewById(R.id.calendar);
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A fresh view is built for each position, so the cell reflects the adapter's state
			// now; that is why the waits call cell() again rather than keep a button.
			Button b = adapter.getView(i, null, grid).findViewById(R.id.calendar_day_gridcell);
			if (date.equals(b.getTag())) {
				return b;
			}
		}
		throw new AssertionError("no cell " + date);
	}

	private static int colour(Button cell) {
		Drawable d = cell.getBackground();
		// Only a GradientDrawable has a fill colour to read here.
		return d instanceof GradientDrawable ? ((GradientDrawable) d).getColor().getDefaultColor() : 0;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Applies outstation leave on date with a photo the camera writes, and returns that photo. */
	private static File leaveWithPhoto(leaveapplyoncalendar screen, String date) throws Exception {
		// A free day opens the chooser of leave kinds.
		cell(screen, date).performClick();
		Dialog kinds = ShadowDialog.getLatestDialog();
		assertEquals("Choose your type of leave", text(kinds, R.id.title));
		kinds.findViewById(R.id.outstation).performClick();

		Dialog reason = ShadowDialog.getLatestDialog();
		((EditText) reason.findViewById(R.id.ok)).setText("family function");
		reason.findViewById(R.id.photo).performClick();
		// The photo button starts the camera for a result with an output Uri; the test plays the
		// camera by writing that path itself.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Seven bytes give the photo a known length that the uploaded copy is compared
			// against.
			out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
		}
		// Once the result is back, the reason dialog shows the photo's path on its photo button.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(photo.getPath(), text(reason, R.id.photo));
		// The close button submits the leave.
		reason.findViewById(R.id.close).performClick();
		return photo;
	}

	/** Whether the database handle the screen last opened is still open. */
	private static boolean databaseOpen(leaveapplyoncalendar screen) throws Exception {
		// The field name must match the screen's own, or getDeclaredField throws
		// NoSuchFieldException.
		Field dataBase = leaveapplyoncalendar.class.getDeclaredField("dataBase");
		dataBase.setAccessible(true);
		return ((SQLiteDatabase) dataBase.get(screen)).isOpen();
	}

	@Test
	public void appliesCasualLeaveWithAPhotoThatIsUploaded() throws Exception {
		leaveapplyoncalendar screen = open();
		assertEquals("No leave has been found", lastToast());
		String date = today.toString();
		// Each cell the month draws closes the database it read its colour from.
		cell(screen, date);
		assertFalse(databaseOpen(screen));
		File photo = leaveWithPhoto(screen, date);

		File uploaded = new File(serverUploads, photo.getName());
		// The upload and the red cell arrive apart, so the wait needs both before the checks.
		waitUntil("the leave on the calendar", () -> uploaded.isFile() && colour(cell(screen, date)) == LEAVE_RED);
		assertEquals(photo.length(), uploaded.length());
		// The outstation choice stores the typed reason behind the "Casual leave:" prefix.
		assertEquals("Casual leave:family function",
				serverValue("SELECT reason FROM leaveday WHERE repid = 1 AND leaveapplieddate = ?", date));
		assertEquals(photo.getName(), serverValue("SELECT filename FROM leaveday WHERE leaveapplieddate = ?", date));
		assertEquals("leave", serverValue("SELECT expenses FROM leaveday WHERE leaveapplieddate = ?", date));
		// The camera file is named IMG_, an eight-digit date, an underscore, a six-digit time and
		// .jpg.
		assertTrue(photo.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
	}

	@Test
	public void aPhotoTheServerCouldNotStoreIsReported() throws Exception {
		leaveapplyoncalendar screen = open();
		String date = today.toString();
		// The stand-in cannot write the upload: a file stands where its uploads folder would be.
		File[] kept = serverUploads.listFiles();
		// listFiles gives null when the folder is missing, hence the empty array.
		for (File f : kept == null ? new File[0] : kept) {
			f.delete();
		}
		serverUploads.delete();
		// A plain file in the folder's place makes the server's write of the upload fail.
		assertTrue(serverUploads.createNewFile());
		try {
			leaveWithPhoto(screen, date);
			// The leave itself is still saved, and the cell still turns red.
			waitUntil("the leave on the calendar", () -> colour(cell(screen, date)) == LEAVE_RED);
			// String.valueOf turns a missing toast into "null" so startsWith never throws; the
			// failure shows as a toast starting with the org.apache.http package.
			waitUntil("the failed upload", () -> String.valueOf(lastToast()).startsWith("org.apache.http"));
		} finally {
			serverUploads.delete();
		}
	}

	@Test
	public void aPhotoTakenWhileTheScreenWasRecreatedIsLeftOut() throws Exception {
		// Keeping the controller lets the test recreate the screen.
		ActivityController<leaveapplyoncalendar> controller = Robolectric.buildActivity(leaveapplyoncalendar.class).setup();
		String date = today.toString();
		cell(monthShown(controller.get()), date).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.outstation).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		// The phone turns while the camera is in front: the reason dialog is gone with the old screen.
		controller.recreate();
		// The result reaches the new screen, which never showed the reason dialog; the check is
		// that it neither crashes nor finishes.
		shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
		assertFalse(monthShown(controller.get()).isFinishing());
	}

	@Test
	public void turnsATourPlanDayIntoLeave() throws Exception {
		String date = today.toString();
		// A row with expenses 'local' is a tour-plan day, so tapping it shows TOUR PLAN with the
		// plan's reason.
		serverExec("INSERT INTO leaveday (repid, leaveapplieddate, reason, expenses) VALUES (1, ?, 'local', 'local')", date);
		leaveapplyoncalendar screen = open();
		cell(screen, date).performClick();
		Dialog plan = ShadowDialog.getLatestDialog();
		assertEquals("TOUR PLAN", text(plan, R.id.heading));
		assertEquals("local", text(plan, R.id.title));
		// Confirming turns the plan into leave: reason and expenses both become 'leave', and
		// managerchange is set to 1.
		plan.findViewById(R.id.ok).performClick();

		waitUntil("the leave on the calendar", () -> colour(cell(screen, date)) == LEAVE_RED);
		assertEquals("leave", serverValue("SELECT expenses FROM leaveday WHERE leaveapplieddate = ?", date));
		assertEquals("leave", serverValue("SELECT reason FROM leaveday WHERE leaveapplieddate = ?", date));
		assertEquals("1", serverValue("SELECT managerchange FROM leaveday WHERE leaveapplieddate = ?", date));
	}

	@Test
	public void summarisesTheMonthAndRefusesAThirdCasualLeave() throws Exception {
		String[][] days = {{"Casual leave:fever at home", "leave"}, {"Casual leave:wedding", "leave"},
				{"Sick leave:viral fever", "leave"}, {"personal work", "leave"}, {"local", "local"}};
		// Days 1 to 5 other than today: two casual, one sick, one other leave and one local tour
		// plan.
		for (int i = 0; i < days.length; i++) {
			serverExec("INSERT INTO leaveday (repid, leaveapplieddate, reason, expenses) VALUES (1, ?, ?, ?)",
					otherDay(i + 1), days[i][0], days[i][1]);
		}
		// Last year's casual leave of the same month counts for nothing.
		serverExec("INSERT INTO leaveday (repid, leaveapplieddate, reason, expenses) VALUES (1, ?, 'Casual leave:x', 'leave')",
				today.minusYears(1).toString());
		leaveapplyoncalendar screen = open();
		screen.findViewById(R.id.currentMonth).performClick();
		Dialog summary = ShadowDialog.getLatestDialog();
		// Sick 1 of 2 and casual 2 of 2, the other leave 1, total 2+1+1 = 4, the local day not
		// counted; counting the year-old row would make casual 3.
		assertEquals("1/2", text(summary, R.id.sick));
		assertEquals("2/2", text(summary, R.id.casual));
		assertEquals("1", text(summary, R.id.leave));
		assertEquals("4", text(summary, R.id.totalleave));

		// otherDay(6) is free, since only otherDay(1) to otherDay(5) were seeded.
		cell(screen, otherDay(6)).performClick();
		Dialog kinds = ShadowDialog.getLatestDialog();
		kinds.findViewById(R.id.outstation).performClick();
		assertEquals("ONLY TWO CASUAL LEAVE APPLICABLE FOR THIS MONTH", lastToast());
		// With two casual leaves taken, the chooser stays the latest dialog and no reason dialog
		// opens.
		assertEquals(kinds, ShadowDialog.getLatestDialog());
	}

	@Test
	public void anEmptyReasonIsNotSent() throws Exception {
		leaveapplyoncalendar screen = open();
		cell(screen, today.toString()).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.leave).performClick();
		Dialog reason = ShadowDialog.getLatestDialog();
		reason.findViewById(R.id.close).performClick();
		assertEquals("Please type your reason above", lastToast());
		assertTrue(reason.isShowing());
		// serverValue gives null when no row exists, so nothing was saved.
		assertNull(serverValue("SELECT reason FROM leaveday"));
	}
}
