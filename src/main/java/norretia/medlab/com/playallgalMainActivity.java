/*
 * Builds a grid of image URLs from the files in a fixed folder on external storage. The files are
 * listed and sorted by path, each file name is appended to the server's thumbiage/ path, and the
 * resulting array is passed to playallgalLazyImageLoadAdapter.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;

public class playallgalMainActivity extends Activity {
	GridView list;
	playallgalLazyImageLoadAdapter adapter;
	File targetDirector;
	String[] mStrings;
	String mystring;

	int i = 0, j = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);

		setContentView(R.layout.lazyplayallgalmain);

		mystring = getResources().getString(R.string.linkkk);
		String targetDirectors = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/zinniaevisulid/";
		targetDirector = new File(targetDirectors);
		File[] files = targetDirector.listFiles();

		System.out.println("------>" + files);

		// listFiles() returns null when the folder does not exist
		if (files == null) {
			files = new File[0];
		}

		// File compares by path name, so the grid follows alphabetical file order.
		Arrays.sort(files);

		// Counts the files so that i equals files.length; an empty or missing folder gives an
		// empty array and an empty grid.
		for (File file : files) {

			i++;

		}

		mStrings = new String[i];
		for (File file : files) {
			String splits[] = file.getAbsolutePath().split("/");
			System.out.println("splits.size: " + splits.length);
			// Only the last path segment is kept, so ".../zinniaevisulid/a.jpg" becomes mystring +
			// "thumbiage/a.jpg".
			mStrings[j] = mystring + "thumbiage/"
					+ splits[splits.length - 1];
			System.out.println("------>" + mStrings[j]);

			j++;
		}

		list = (GridView) findViewById(R.id.list);
		adapter = new playallgalLazyImageLoadAdapter(this, mStrings);
		list.setAdapter(adapter);

	}

	@Override
	public void onDestroy() {
		list.setAdapter(null);
		super.onDestroy();
	}
}
