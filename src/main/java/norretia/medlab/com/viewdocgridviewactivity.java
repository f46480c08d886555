/*
 * Shows one product's slides as a grid of images. onCreate reads the product id from imagepath and
 * queries eselidetable123456 through homeactivityworkkchangeDBhelper for that product's file names
 * in id order. Each name is joined to the zinniaevisulid folder on external storage, and the
 * resulting path list feeds an inline adapter that decodes one image per cell. With no rows the
 * screen shows a toast and closes before any grid is set up.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of one product's slides from the zinniaevisulid folder. viewslidetodoctor stores the
 * product id in "imagepath"/"imageid"; the slides are that product's rows of
 * homeactivityworkkchangeDBhelper, in slide order.
 */
public class viewdocgridviewactivity extends Activity {
	Typeface tf;
	String fontPath = "fonts/Smoolthan Bold.otf";
	GridView list;
	ArrayList<String> filePaths = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.lazyplayallgalmain);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		// A missing id reads as "0" and is matched against productid like any other value.
		String productid = getApplicationContext().getSharedPreferences("imagepath", MODE_PRIVATE).getString("imageid", "0");
		File folder = new File(Environment.getExternalStorageDirectory(), "zinniaevisulid");
		homeactivityworkkchangeDBhelper dbhelper = new homeactivityworkkchangeDBhelper(this);
		// The id is bound as a query argument rather than joined into the SQL text, and ORDER BY
		// id gives the slide order.
		Cursor cursor = dbhelper.getReadableDatabase().rawQuery(
				"SELECT imagevideoname FROM eselidetable123456 WHERE productid = ? ORDER BY id ASC", new String[] {productid});
		while (cursor.moveToNext()) {
			// Paths are built from names only; a file absent on disk still gets a cell, and
			// decodeFile then returns null, leaving that cell blank.
			filePaths.add(new File(folder, cursor.getString(0)).getAbsolutePath());
		}
		cursor.close();
		dbhelper.close();
		if (filePaths.isEmpty()) {
			View customToastroot = getLayoutInflater().inflate(R.layout.fillallfield, null);
			TextView itemname = (TextView) customToastroot.findViewById(R.id.textView1);
			itemname.setText("No slide has been found...");
			itemname.setTypeface(tf);
			itemname.setTextColor(Color.WHITE);
			Toast toast = new Toast(getApplicationContext());
			toast.setView(customToastroot);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
			finish();
			// The return stops onCreate, so the grid is never set up after finish().
			return;
		}
		list = (GridView) findViewById(R.id.list);
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return filePaths.size();
			}

			@Override
			public Object getItem(int position) {
				return filePaths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Every cell this adapter makes is an ImageView, so a recycled view can be cast
				// back directly.
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(viewdocgridviewactivity.this);
					// The height is 100 dp turned into pixels: at density 2.0 that is 200 px, and
					// at 1.5 it is 150 px.
					image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
							(int) (100 * getResources().getDisplayMetrics().density)));
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				image.setImageBitmap(BitmapFactory.decodeFile(filePaths.get(position)));
				return image;
			}
		});
	}
}
