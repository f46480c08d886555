package norretia.medlab.com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Pages through all of a doctor's slides, named in "imagepath"/"imageid" as a comma-separated
 * list by viewslidetodoctor, each loaded from the server's uploads folder.
 */
public class viewfullimagefromonlinevis extends Activity {
	String mystring;
	ArrayList<String> names = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.visviewaddedfullllll);
		mystring = getResources().getString(R.string.linkkk);
		String joined = getApplicationContext().getSharedPreferences("imagepath", MODE_PRIVATE).getString("imageid", "");
		for (String name : joined.split(",")) {
			// "NO NAME" stands for a name too short to be a file; videos are not paged.
			if (!name.equals("NO NAME") && !name.endsWith(".mp4")) {
				names.add(name);
			}
		}
		ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mViewPager.setAdapter(new ImagePagerAdapter());
	}

	/**
	 * One page per name, each keyed by its ImageView.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(viewfullimagefromonlinevis.this);
			new GetXMLTask(imageView).execute(mystring + "uploads/" + names.get(position));
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}
	}

	/**
	 * Downloads one slide and sets it on its page; the page stays blank if the download fails.
	 */
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
		final ImageView im;

		GetXMLTask(ImageView im) {
			this.im = im;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(urls[0]).openConnection();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream stream = connection.getInputStream();
				try {
					return BitmapFactory.decodeStream(stream);
				} finally {
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			im.setImageBitmap(result);
		}
	}
}
