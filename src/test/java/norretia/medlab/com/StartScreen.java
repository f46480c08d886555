package norretia.medlab.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): with the stand-in server up, opens the first screen as a device would,
 * prints the visible texts of the screen it reaches and saves a picture of it as
 * target/start-screen.png. Not a test: run it with mvn test -Dtest=StartScreen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends AppTestBase {

	/** The launcher: it logs the rep in by the device id, then its online choice opens the home. */
	static final Class<? extends Activity> FIRST_SCREEN = splashscreenforparents.class;

	@Test
	public void start() throws Exception {
		// The home's marquee and blinking counts animate for ever: frames only as the clock moves.
		HomeScreens.noFrames();
		Activity first = Robolectric.setupActivity(FIRST_SCREEN);
		View online = first.findViewById(R.id.poweredby);
		waitUntil("the login", () -> online.getVisibility() == View.VISIBLE);
		online.performClick();
		Activity shown = first;
		android.content.Intent next = shadowOf(first).getNextStartedActivity();
		if (next != null) {
			shown = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			HomeScreens.waitFor("the home's counts",
					() -> HomeScreens.today().equals(pref("storecurdate", "currentdatefromserver")));
		}
		View root = shown.getWindow().getDecorView();
		System.out.println("SCREEN " + shown.getClass().getSimpleName());
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
