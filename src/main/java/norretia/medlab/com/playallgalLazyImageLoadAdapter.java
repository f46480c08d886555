package norretia.medlab.com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid adapter with one square thumbnail per URL. Each image is downloaded off the main thread,
 * kept in memory for the life of the adapter, and set on its tile when it arrives, unless the tile
 * has been reused for another URL meanwhile. A tile stays blank while loading or if the download
 * fails.
 */
public class playallgalLazyImageLoadAdapter extends BaseAdapter {

	private final Activity activity;
	private final String[] data;
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public playallgalLazyImageLoadAdapter(Activity a, String[] urls) {
		activity = a;
		data = urls;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			int size = (int) (100 * activity.getResources().getDisplayMetrics().density);
			image = new ImageView(activity);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(Color.LTGRAY);
		}
		String url = data[position];
		// The tag says which URL the tile shows now; a late download for an older URL is dropped.
		image.setTag(url);
		Bitmap bitmap;
		synchronized (cache) {
			bitmap = cache.get(url);
		}
		image.setImageBitmap(bitmap);
		if (bitmap == null)
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new load(url, image));
		return image;
	}

	class load implements Runnable {
		final String url;
		final ImageView image;

		load(String url, ImageView image) {
			this.url = url;
			this.image = image;
		}

		@Override
		public void run() {
			final Bitmap bitmap = download(url);
			if (bitmap == null)
				return;
			synchronized (cache) {
				cache.put(url, bitmap);
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (url.equals(image.getTag()))
						image.setImageBitmap(bitmap);
				}
			});
		}
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			System.out.println("Exception : " + e.getMessage());
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
