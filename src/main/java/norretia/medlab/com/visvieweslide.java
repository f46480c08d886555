/*
 * Builds a list of slide file paths once in onCreate, then pages through them full screen,
 * decoding each file only when its page is created. The product ids recorded in storingslideshow
 * choose the source. With none, every entry of the folder is used, sorted by path. Otherwise the
 * rows of eselidetable123456 are walked by id, keeping those whose product is listed and whose
 * file exists. With no paths, the screen shows a toast and finishes before the pager gets an
 * adapter.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Offline visual aid: pages through the slide images downloaded into the zinniaevisulid folder.
 * When slides of products were opened in viewslidetodoctor during this visit (storingslideshow),
 * only those products' slides (homeactivityworkkchangeDBhelper) are shown, in slide order;
 * otherwise every downloaded file is.
 */
public class visvieweslide extends Activity {
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	/**
	 * Absolute paths in page order; filled once in onCreate and read by the adapter by position.
	 */
	ArrayList<String> filePaths = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.visviewaddedfullllll);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		// The folder under the external storage root; it may be missing, and listFiles then
		// returns null.
		File folder = new File(Environment.getExternalStorageDirectory(), "zinniaevisulid");

		ArrayList<String> products = new ArrayList<String>();
		storingslideshow shownHelper = new storingslideshow(this);
		Cursor shown = shownHelper.getReadableDatabase()
				.rawQuery("SELECT productid FROM ssseselidetable123456", null);
		// Product ids may repeat; contains below only tests membership, so a duplicate id does not
		// change which slides are kept.
		while (shown.moveToNext()) {
			products.add(shown.getString(0));
		}
		shown.close();
		shownHelper.close();
		if (products.isEmpty()) {
			// listFiles returns null when the folder is missing or cannot be read, which leaves
			// filePaths empty and leads to the toast below.
			File[] files = folder.listFiles();
			if (files != null) {
				// Sorted by path name, so page order follows file names, for example a.jpg before
				// b.jpg.
				Arrays.sort(files);
				for (File file : files) {
					filePaths.add(file.getAbsolutePath());
				}
			}
		} else {
			homeactivityworkkchangeDBhelper slidesHelper = new homeactivityworkkchangeDBhelper(this);
			Cursor slides = slidesHelper.getReadableDatabase()
					.rawQuery("SELECT productid, imagevideoname FROM eselidetable123456 ORDER BY id ASC", null);
			while (slides.moveToNext()) {
				File file = new File(folder, slides.getString(1));
				// Rows whose file has not been downloaded are skipped, so a listed product with
				// missing files only adds fewer pages.
				if (products.contains(slides.getString(0)) && file.isFile()) {
					filePaths.add(file.getAbsolutePath());
				}
			}
			slides.close();
			slidesHelper.close();
		}

		if (filePaths.isEmpty()) {
			View customToastroot = getLayoutInflater().inflate(R.layout.fillallfield, null);
			TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
			itemname.setText("Please download visualid");
			itemname.setTypeface(tf);
			itemname.setTextColor(Color.WHITE);
			Toast toast = new Toast(getApplicationContext());
			toast.setView(customToastroot);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
			// finish followed by return keeps an empty list from ever reaching the pager.
			finish();
			return;
		}
		ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mViewPager.setAdapter(new ImagePagerAdapter());
	}

	/**
	 * One page per file in filePaths, each keyed by its ImageView.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return filePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(visvieweslide.this);
			// Decoded on the main thread each time a page is created; decodeFile returns null for
			// a file it cannot read, which leaves that page blank.
			imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths.get(position)));
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}
	}
}
