/*
 * Finds image files in a fixed folder on external storage, keeps those named in the fname column
 * of the user table read through DbHelper, and shows them full screen in a swipeable ViewPager.
 * onCreate collects the matching paths with getFromSdcard before attaching ImagePagerAdapter,
 * which decodes each file when its page is created.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through image files in the zinniaevisulid folder on external storage, keeping only files
 * whose names appear in the fname column of the user table.
 */
public class viewaddedfullimage extends Activity {
	Bundle bundle;
	Typeface typeface;
	String fontPath = "fonts/Smoolthan Bold.otf";
	File[] listFile;
    private SQLiteDatabase dataBase;
	int[] imageArray;
	final TypedArray imageArrayIcon = null;
	DbHelper mHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.visviewaddedfullllll);
        mHelper = new DbHelper(this);
        // finish() only schedules the close. The rest of onCreate still runs, including the folder
        // scan and attaching the pager.
        if (mHelper.getProfilesCount()==0){
            finish();
        }
		ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);

		getFromSdcard();
		mViewPager.setAdapter(new ImagePagerAdapter());
	}
	
	ArrayList<String> filePaths = new ArrayList<String>();
	ArrayList<String> fileNames = new ArrayList<String>();

	public void getFromSdcard() {
		File file = new File(
				Environment.getExternalStorageDirectory(),
				"/zinniaevisulid/");

        System.out.println("imagename---"+file);
        // The helper is created again here, replacing the one made in onCreate.
        mHelper = new DbHelper(this);
        mHelper.getProfilesCount();

		if (file.isDirectory()) {
			listFile = file.listFiles();

			// keep only the files whose names are stored in the user table
			for (int i = 0; listFile != null && i < listFile.length; i++) {

                // For each file, the whole user table is queried again and the file name is
                // compared with every fname. A name stored in two rows adds the file twice, and a
                // file with no matching row is skipped.
                dataBase = mHelper.getWritableDatabase();
                Cursor cursor = dataBase.rawQuery("SELECT * FROM user", null);
                if (cursor.moveToFirst()) {
                    do {

                        String hada = cursor.getString(cursor.getColumnIndex("fname"));


                        // The match is exact and case-sensitive, so "a.jpg" does not match
                        // "A.jpg".
                        if (hada.equals(listFile[i].getName().toString())) {
                            fileNames.add(listFile[i].getName().toString());
                            filePaths.add(listFile[i].getAbsolutePath());

                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();



			}
		} else {
			Toast.makeText(getApplicationContext(), "No Images" + file,
					Toast.LENGTH_SHORT).show();
		}

	}

	

	private class ImagePagerAdapter extends PagerAdapter {

		private int itemBackground;
		Bitmap myBitmap;

		@Override
		public int getCount() {
			// The page count follows the paths collected by getFromSdcard, which runs before the
			// adapter is attached.
			return filePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so a view belongs to a
			// page when it is that same object.
			return view == ((ImageView) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(viewaddedfullimage.this);
			// Each file is decoded at full size when its page is created. myBitmap only keeps the
			// most recently decoded bitmap.
			myBitmap = BitmapFactory.decodeFile(filePaths.get(position));
			imageView.setImageBitmap(myBitmap);
			((ViewPager) container).addView(imageView, 0);
			// The ImageView is returned as the page key, which destroyItem later casts back and
			// removes from the pager.
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}
	}
}
