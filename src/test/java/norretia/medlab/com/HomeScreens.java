package norretia.medlab.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the home screens' tests share: the prefs the login (splashscreenforparents) leaves for the
 * seed rep, a tap on a drawer item, the shown dialog with a heading, a date picked in a picker.
 */
final class HomeScreens {

	private HomeScreens() {
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * The drawer's marquee and the dashboard's blinking counts animate for ever: frames are drawn
	 * only as waitFor moves the clock, so that running the looper ends.
	 */
	static void noFrames() {
		ShadowChoreographer.setPaused(true);
	}

	/** AppTestBase.waitUntil for a screen with frames held: the clock moves a frame at each step. */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		AppTestBase.waitUntil(what, Duration.ofMillis(16), condition);
	}

	/** The prefs the login writes for the seed rep, with the seed's three managers. */
	static void loggedIn() {
		AppTestBase.prefs("logcheck", "id", "1");
		AppTestBase.prefs("logcheck", "repnamenow", "RAVI KUMAR");
		AppTestBase.prefs("logcheck", "imei", AppTestBase.REP_DEVICE_ID);
		AppTestBase.prefs("logcheck", "dateoftourplan",
				",01,02,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,");
		AppTestBase.prefs("jointworknames", "namesss", "INDIVIDUAL WORK");
		AppTestBase.prefs("vercode", "version", "1");
		AppTestBase.prefs("managercount", "cunttttt", "3");
		AppTestBase.prefs("jwid", "jwiddd", ",0,");
	}

	/** How many managers the phone holds (managersynclocalsqlite). */
	static int managers() {
		managersynclocalsqlite helper = new managersynclocalsqlite(RuntimeEnvironment.getApplication());
		try {
			return helper.getIds();
		} finally {
			helper.close();
		}
	}

	/** Taps the drawer's child item of a group, as the rep does after opening the group. */
	static void drawerItem(NavigationActivity screen, int group, int child) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lvExp);
		list.expandGroup(group);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(null, flat, flat);
	}

	/** The last shown dialog whose heading (or title) reads the text, or null. */
	static Dialog dialog(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			for (int id : new int[] { R.id.heading, R.id.title }) {
				if (d.isShowing() && d.findViewById(id) instanceof TextView
						&& ((TextView) d.findViewById(id)).getText().toString().equals(text)) {
					return d;
				}
			}
		}
		return null;
	}

	/** Picks a day (yyyy-MM-dd) in the date picker shown last and confirms it. */
	static void pickDate(String day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String[] p = day.split("-");
		picker.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button hands the click on through the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** The class name the screen started last (the action for an intent with no class), or null. */
	static String started(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
	}
}
