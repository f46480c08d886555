/*
 * Keeps one Volley RequestQueue for the whole process. getInstance is set in onCreate, so it
 * returns null until the Application has been created; the queue itself is created on first use.
 */
package norretia.medlab.com;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application (manifest android:name): holds the one Volley RequestQueue every screen sends
 * its requests through.
 */
public class AppController extends Application {

	private static AppController mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	/**
	 * Built with the application context, so the queue does not hold on to any activity.
	 */
	private RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}
}
