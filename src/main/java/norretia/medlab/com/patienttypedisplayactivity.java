/*
 * Lists the rows of the patienttype table and lets the user delete one after confirming. Each
 * onResume calls displayData, which reloads all rows into three parallel lists and installs a
 * fresh adapter over them. Tapping a row opens a confirmation dialog; OK deletes by the id stored
 * at that position, reloads the list and closes the dialog. The adapter draws each row from the
 * same three lists by position.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class patienttypedisplayactivity extends Activity {

	/**
	 * Parallel lists: index i in each belongs to the same table row, and displayData refills all
	 * three together.
	 */
	private ArrayList<String> userId = new ArrayList<String>();
	private ArrayList<String> user_fName = new ArrayList<String>();
	private ArrayList<String> user_lName = new ArrayList<String>();

	/**
	 * Opened in displayData; the delete in the dialog uses this handle, which onResume has already
	 * set before any row can be tapped.
	 */
	private SQLiteDatabase dataBase;
	private patienttypeDBHELPER mHelper;
	private ListView userList;
	TextView textView1;
	Typeface typeface;
	String fontPath = "fonts/Smoolthan Bold.otf";

	private AlertDialog.Builder build;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.productlistdisplay_activity);

		userList = (ListView) findViewById(R.id.List);

		typeface = Typeface.createFromAsset(getAssets(), fontPath);

		// ////////////////////// setting heading fonts //////////////////////
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTypeface(typeface);
		textView1.setText("STOCKIST LIST");

		mHelper = new patienttypeDBHELPER(this);

		userList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> arg0, View arg1,
					final int position, long id) {

				// ////////////////////////////////////////////////////////////////////
				final Dialog viewdialog1 = new Dialog(
						patienttypedisplayactivity.this);
				viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				viewdialog1.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				viewdialog1.setContentView(R.layout.confirmationbox);
				// Back or a touch outside closes the dialog without deleting anything.
				viewdialog1.setCancelable(true);
				viewdialog1.setCanceledOnTouchOutside(true);

				TextView tx5;
				tx5 = (TextView) viewdialog1.findViewById(R.id.heading);
				tx5.setTypeface(typeface);

				TextView tx501;
				tx501 = (TextView) viewdialog1.findViewById(R.id.title);
				Button ok;
				ok = (Button) viewdialog1.findViewById(R.id.ok);

				Button cancel;
				cancel = (Button) viewdialog1.findViewById(R.id.close);

				ok.setTypeface(typeface);
				cancel.setTypeface(typeface);
				tx501.setTypeface(typeface);
				tx501.setText("Are you sure want to delete?");

				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Builds the where clause from the id string at the tapped position, so id
						// "3" gives "id=3". Position matches userId because the adapter draws from
						// these same lists.
						dataBase.delete(patienttypeDBHELPER.TABLE_NAME,
								patienttypeDBHELPER.KEY_ID + "="
										+ userId.get(position), null);
						// Reloading rebuilds the lists and adapter, so later positions line up
						// with the remaining rows.
						displayData();

						viewdialog1.dismiss();

					}

				});

				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						viewdialog1.dismiss();

					}

				});

				viewdialog1.show();

			}
		});

	}

	@Override
	protected void onResume() {

		// Reloading on every resume makes rows added on other screens appear when the user
		// returns.
		displayData();
		super.onResume();
	}

	// Fetching data from SQLite and populate the ListView
	private void displayData() {
		dataBase = mHelper.getWritableDatabase();
		Cursor cursor = dataBase.rawQuery("SELECT * FROM "
				+ patienttypeDBHELPER.TABLE_NAME, null);

		// Clearing first keeps each reload from appending duplicates of rows already listed.
		userId.clear();
		user_fName.clear();
		user_lName.clear();

		// moveToFirst is false for an empty table, leaving the lists empty and the list view
		// blank.
		if (cursor.moveToFirst()) {
			do {
				userId.add(cursor.getString(cursor
						.getColumnIndex(patienttypeDBHELPER.KEY_ID)));
				user_fName.add(cursor.getString(cursor
						.getColumnIndex(patienttypeDBHELPER.KEY_FNAME)));
				user_lName.add(cursor.getString(cursor
						.getColumnIndex(patienttypeDBHELPER.KEY_LNAME)));

			} while (cursor.moveToNext());
		}

		// The adapter keeps these same list objects, so it reflects their contents as filled here.
		productlistDisplayAdapter disadapter = new productlistDisplayAdapter(
				patienttypedisplayactivity.this, userId, user_fName, user_lName);
		userList.setAdapter(disadapter);

		cursor.close();
	}

	public class productlistDisplayAdapter extends BaseAdapter {

		private Context mContext;

		private ArrayList<String> id;
		private ArrayList<String> firstName;
		private ArrayList<String> lastName;

		public productlistDisplayAdapter(Context c, ArrayList<String> Id,
				ArrayList<String> fName, ArrayList<String> lName) {

			mContext = c;

			id = Id;
			firstName = fName;
			lastName = lName;

		}

		@Override
		public int getCount() {

			// Row count comes from the id list; the other two lists have the same length.
			return id.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			Holder holder;

			// A new row view is inflated and its children looked up only once. Recycled views get
			// their Holder back through the tag.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.patientlistcell, null);

				holder = new Holder();

				holder.txt_id = (TextView) convertView
						.findViewById(R.id.txt_id);
				holder.txt_fName = (TextView) convertView
						.findViewById(R.id.txt_fName);
				holder.txt_lName = (TextView) convertView
						.findViewById(R.id.txt_lName);

				holder.delete = (ImageView) convertView
						.findViewById(R.id.delete);

				holder.delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.txt_id.setText(id.get(position));
			// Prefixes the first name, so "ABC" shows as "STOCKIST:ABC".
			holder.txt_fName.setText("STOCKIST:" + firstName.get(position));
			holder.txt_lName.setText(lastName.get(position));

			// Uses the activity's typeface, which this inner class can reach directly.
			holder.txt_fName.setTypeface(typeface);

			return convertView;
		}

		/**
		 * Caches a row's child views so recycled rows skip findViewById.
		 */
		public class Holder {

			TextView txt_id;
			TextView txt_fName;
			TextView txt_lName;

			ImageView delete;
		}

	}

}
