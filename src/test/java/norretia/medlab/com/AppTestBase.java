package norretia.medlab.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.location.LocationManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screen tests: runs the stand-in server (stubs/server.py) on a fresh database for
 * each test class, gives the Robolectric device what a phone has, and waits for Volley and
 * AsyncTask results in a bounded loop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.PlayServicesPresent.class)
public abstract class AppTestBase {

	/** The device has Google Play services, up to date. */
	@Implements(GooglePlayServicesUtil.class)
	public static class PlayServicesPresent {
		@Implementation
		protected static int isGooglePlayServicesAvailable(Context context) {
			return ConnectionResult.SUCCESS;
		}
	}

	/** The device id of the seed's rep (stubs/seed.sql). */
	static final String REP_DEVICE_ID = "356938035643809";

	private static Process server;
	static File serverDb;
	/** Where the stand-in keeps the photos the app uploads (served under linkkk + "leaveform/"). */
	static File serverUploads;

	@BeforeClass
	public static void startServer() throws Exception {
		serverDb = File.createTempFile("medlab", ".db");
		serverDb.delete();
		serverUploads = new File(serverDb.getPath() + "-uploads");
		// The upload hosts the app names (src/test/hosts points them here) take no port: 80.
		server = new ProcessBuilder("python3", "stubs/server.py", "--port", "8765", "--db", serverDb.getPath(),
				"--uploads", serverUploads.getPath(), "--upload-port", "80").redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		if (line == null || !line.startsWith("serving")) {
			fail("stand-in server did not start: " + line);
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
		serverDb.delete();
		File[] uploads = serverUploads.listFiles();
		for (File f : uploads == null ? new File[0] : uploads) {
			f.delete();
		}
		serverUploads.delete();
	}

	@Before
	public void phone() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(REP_DEVICE_ID);
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	/** The phone's media scanner, which a camera request with a file:// output (target SDK 22) goes through. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A camera request made by a screen then reaches the test's camera with its file. */
	static void cameraGoesThroughMediaScanner() {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/** Volley's threads outlive a test's application: no answer of this test may reach the next one. */
	@After
	public void dropPendingRequests() throws Exception {
		// A task still waiting its turn would add its request after the cancel, to the next test's queue.
		FutureTask<Void> tasksRun = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(tasksRun);
		tasksRun.get(20, TimeUnit.SECONDS);
		java.lang.reflect.Field field = AppController.class.getDeclaredField("mRequestQueue");
		field.setAccessible(true);
		RequestQueue queue = (RequestQueue) field.get(AppController.getInstance());
		if (queue != null) {
			queue.cancelAll(request -> true);
			queue.stop();
		}
	}

	/** Runs the main looper until the condition holds, for twenty seconds at most (a loaded two-core machine is slow). */
	static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		waitUntil(what, Duration.ZERO, condition);
	}

	/** waitUntil that moves the looper's clock by step at each turn. */
	static void waitUntil(String what, Duration step, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(step);
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** The first column of the first row the stand-in server's database gives, or null. */
	static String serverValue(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(serverDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	/** Runs a statement on the stand-in server's database: a test's own data. */
	static void serverExec(String sql, Object... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(serverDb.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		try {
			db.execSQL(sql, args);
		} finally {
			db.close();
		}
	}

	/** The text of the last custom toast (layout fillallfield), or null. */
	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
	}

	/** Whether a custom toast with this text has been shown, even if a later one followed it. */
	static boolean toastShown(String text) {
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			if (text.equals(((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	static void prefs(String file, String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	static String pref(String file, String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
				.getString(key, null);
	}
}
