/*
 * Loads the signed-in user's unapproved doctors from the server as a JSON array and shows them as
 * a searchable list with per-row actions. One load fills parallel String arrays (index i is the
 * i-th object) and, for each object, adds a row to a freshly deleted local database and to an .xls
 * sheet on external storage, then copies the arrays into ArrayLists that the adapter reads by
 * position. Typing in the search box rebuilds those lists from the arrays. Row buttons call the
 * doctor, show or take the photo, pick a reminder date, plot the location or apply for edit. Those
 * either start another activity after saving an id in shared preferences, or post to the server
 * through a Volley request queued from an AsyncTask, after which the list is loaded again. Shared
 * fields such as updatedoctid, yhj, tileforle and viewdialog carry the row id and dialog state
 * from a click handler to the task it starts, so they must be set before execute.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ListActivity, so the layout must hold a ListView with android.R.id.list, and setListAdapter
 * swaps in each new bsAdapter.
 */
public class unapproveddoctorlistshow extends ListActivity {
	/**
	 * Today's date, read in onCreate. The date picker opens on this day, and month is zero-based
	 * as Calendar returns it.
	 */
	private int day, month, year;
	private Calendar cal;
	private EditText et;
	public static final int MEDIA_TYPE_IMAGE = 1;
	private Uri fileUri;
	/**
	 * The filtered view that bsAdapter reads by position. All ten lists must keep the same length
	 * and order, since a row reads index position from each one. They stay null until the first
	 * load succeeds.
	 */
	private ArrayList<String> doctornamewithpincodearray, hosnamearray,
			docyoridarray, addressarray, oldlatarray, newlatarray,
			datetimearray, approvalarray, favaray, callmobaray;
	/**
	 * The full result of the latest load, one slot per JSON object. oldlat holds
	 * onetimeallowforrep, newlat holds applyforedit, and address holds the composed multi-line
	 * text whose last line is the photo value.
	 */
	private String[] doctornamewithpincode, hosname, docyorid, address, oldlat,
			newlat, datetime, approval, favou, callmobb;
	private SQLiteDatabase dataBase;
	/**
	 * Set by the date listener when it parses today and the picked day.
	 */
	Date date1, date2;
	/**
	 * The picked day as yyyy-MM-dd, built in onDateSet with leading zeros on month and day.
	 */
	String datetoserver;
	/**
	 * Shared by every task here. Each onPreExecute replaces it, so a later dismiss() closes the
	 * dialog created most recently.
	 */
	ProgressDialog mProgressDialog;
	private static final SimpleDateFormat sdf = new SimpleDateFormat();
	private ListView lv;
	private ArrayList<Integer> image_sort;
	/**
	 * Replaced at load time by an array of response length holding the launcher icon. The search
	 * filter indexes it with the same i as the string arrays.
	 */
	private int[] listview_images = { R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher };
	/**
	 * Id of the row last acted on. Click handlers set it just before starting a task, and the
	 * task's getParams reads it when Volley builds the request body.
	 */
	String jsonResponse, updatedoctid;
	/**
	 * mystring is the base address read from resources; every endpoint and image path is appended
	 * to it.
	 */
	String mystring, timeStamp;
	TextView fav;
	/**
	 * Helper for the offline doctor table. It is recreated after the database file is deleted, and
	 * again for each object during a load.
	 */
	private doctorlistforofflinework mHelper;
	/**
	 * workbook is opened per load in onResponse and written and closed by closeWorkbook. It is
	 * null when no workbook is open.
	 */
	WritableWorkbook workbook;
	/**
	 * Null when the workbook could not be created, in which case the export cells are skipped and
	 * the list still loads.
	 */
	WritableSheet sheet;
	/**
	 * Export target chosen in onResume. Workbook.createWorkbook writes a new workbook there on
	 * each load.
	 */
	File file;
	// 0 = birthday reminder, 1 = anniversary reminder
	int yhj = 0;
	Dialog viewdialog56;
	/**
	 * Date button of the reminder dialog opened last. Its text serves as both the prompt and the
	 * picked date, and the confirm button compares it with the prompt.
	 */
	Button tileforle;
	/**
	 * The reminder dialog opened last. insertbirthday dismisses it after a successful post.
	 */
	Dialog viewdialog;
	/**
	 * Asset path of the font loaded into tf in onResume. Every styled view and toast uses tf.
	 */
	String fontPath = "fonts/Smoolthan Bold.otf";
	Typeface tf;
	/**
	 * Object count of the last response. Zero closes the activity, and ShowAllContent adds this
	 * many icon entries.
	 */
	int totallength1 = 0;
	/**
	 * Length of the trimmed search text, used to skip names too short to match.
	 */
	int textlength = 0;
	Button photo;
	ProgressBar progressBar;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	/**
	 * Byte length of the upload body. It is set before the request runs so the progress listener
	 * can turn bytes sent into a percentage.
	 */
	long totalSize = 0;
	ImageView im;
	Button close;
	/**
	 * 1 means a photo was taken and fileUri points at it. It chooses the filename sent by
	 * insertpho and whether the file upload runs. The card click and showAlert reset it to 0.
	 */
	int checkingpictak = 0;

	/**
	 * Sets up a full-screen window and the layout, then resets offline storage. Loading and view
	 * lookups happen in onResume, so they run again each time the activity returns to the front.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.unapprovedlisttt);
		mystring = getResources().getString(R.string.linkkk);
		// Deletes the offline database file before the helper is created, so the table starts
		// empty and holds only rows added by the next load.
		deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
		mHelper = new doctorlistforofflinework(this);
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
	}

	/**
	 * The arguments are not read. A new bsAdapter is set, and it reads the activity's list fields
	 * directly, so the caller must update those lists before calling.
	 */
	public void AppendList(ArrayList<String> str1, ArrayList<String> str2,
			ArrayList<Integer> str3, ArrayList<String> str4,
			ArrayList<String> str5, ArrayList<String> str6,
			ArrayList<String> str7, ArrayList<String> str8,ArrayList<String> str9) {

		setListAdapter(new bsAdapter(this));
	}

	/**
	 * Serves rows from the filtered lists. getCount comes from doctornamewithpincodearray, and
	 * every other list is indexed with the same position, which is why all of them must stay
	 * aligned.
	 */
	public class bsAdapter extends BaseAdapter {
		Activity cntx;

		public bsAdapter(Activity context) {
			cntx = context;

		}

		public int getCount() {
			return doctornamewithpincodearray.size();
		}

		public Object getItem(int position) {
			return doctornamewithpincodearray.get(position);
		}

		public long getItemId(int position) {
			return doctornamewithpincodearray.size();
		}

		/**
		 * Inflates a new row on each call and binds click listeners that capture position. A
		 * listener therefore reads whatever the lists hold at that index when it is tapped, which
		 * is the filtered view at that moment.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View row;
			row = cntx.getLayoutInflater().inflate(R.layout.unapprovedlistadapterr, null);
			TextView label = (TextView) row.findViewById(R.id.hospitalname);
			TextView doctorid = (TextView) row.findViewById(R.id.doctorid);
			TextView plot = (TextView) row.findViewById(R.id.plot);
			TextView oldlocation = (TextView) row
					.findViewById(R.id.oldlocation);
			TextView labelbirth = (TextView) row.findViewById(R.id.birtday);
			TextView anniversary = (TextView) row.findViewById(R.id.annivesary);
			TextView labelanniversary1 = (TextView) row
					.findViewById(R.id.doctorname);
			TextView labelanniversary2 = (TextView) row
					.findViewById(R.id.address);
			TextView spec = (TextView) row.findViewById(R.id.oldlat);
			TextView spec1 = (TextView) row.findViewById(R.id.oldlong);
			TextView call = (TextView) row.findViewById(R.id.call);
			TextView card = (TextView) row.findViewById(R.id.card);
			ImageView favourite = (ImageView) row.findViewById(R.id.fac);
			LinearLayout fullaly = (LinearLayout) row.findViewById(R.id.fullaly);
			label.setTypeface(tf);
			doctorid.setTypeface(tf);
			labelanniversary1.setTypeface(tf);
			labelanniversary2.setTypeface(tf);
			spec.setTypeface(tf);
			spec1.setTypeface(tf);
			oldlocation.setTypeface(tf);
			plot.setTypeface(tf);
			// The load replaced contact numbers shorter than two characters with this exact
			// placeholder text, so matching it means there is nothing to dial. Other values go to
			// ACTION_CALL, which needs the CALL_PHONE permission.
			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callmobaray.get(position).equals("MOB NUMBER NOT GIVEN")) {

						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("NO MOBILE NUMBER TO CALL");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show();


					} else {
						Intent it = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ callmobaray.get(position)));
						startActivity(it);
					}
				}
			});
			// A favourite value of "0" hides the star icon; any other value shows it.
			if (favaray.get(position).equals("0")) {
				favourite.setVisibility(View.INVISIBLE);
			} else {
				favourite.setVisibility(View.VISIBLE);

			}
			// An onetimeallowforrep value of "0" selects the enabled plot background, and the plot
			// click then offers the plotting options. Other values show the alternate background,
			// and the click gives a toast.
			if (oldlatarray.get(position).equals("0")) {
				plot.setBackground(getResources().getDrawable(R.drawable.plotdr));
			} else {
				plot.setBackground(getResources().getDrawable(R.drawable.plotdrdi));
			}
			// The address text ends with the photo file name, or with NO RX PAD ATTACHED when the
			// load found none. Because of that, a .jpg ending is the test for an attached photo.
			labelanniversary2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (addressarray.get(position).endsWith(".jpg")) {
						// Splitting on underscores takes parts 1 and 2 of the whole text. For text
						// ending IMG_A_B.jpg, they are A and B.jpg, and the path becomes
						// leaveform/IMG_A_B.jpg. This only holds when no earlier line of the text
						// has an underscore.
						String[] query = addressarray.get(position).split("_");

						final Dialog dialog = new Dialog(
								unapproveddoctorlistshow.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						dialog.setContentView(R.layout.fullimageview);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);

						// im is a field, and GetXMLTask sets its bitmap later. The image lands in
						// whichever dialog assigned im last.
						im = (ImageView) dialog
								.findViewById(R.id.imageView1);

						// Downloads the image off the main thread and shows the dialog at once.
						// The picture appears once onPostExecute runs.
						new GetXMLTask().execute(mystring + "leaveform/IMG_"
								+ query[1] + "_" + query[2]);
						try {
							dialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("SORRY NO RX PAD ATTACHED TO DISPLAY");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show();
					}

				}
			});
			// With a photo present, it offers TAKE PHOTO or VIEW PHOTO. Without one, it goes
			// straight to taking a photo.
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkingpictak = 0;
					updatedoctid = ""
							+ docyoridarray.get(position);

					if (addressarray.get(position).endsWith(".jpg")) {

						final Dialog viewdialog1 = new Dialog(
								unapproveddoctorlistshow.this);
						viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog1.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						viewdialog1.setContentView(R.layout.confirmationbox);
						viewdialog1.setCancelable(true);
						viewdialog1.setCanceledOnTouchOutside(true);

						TextView heading = (TextView) viewdialog1
								.findViewById(R.id.heading);
						heading.setTypeface(tf);

						TextView title = (TextView) viewdialog1
								.findViewById(R.id.title);
						heading.setTypeface(tf);
						heading.setText("CONFIRMATION");
						title.setText("CHOOSE YOUR OPTION BELOW");
						title.setTypeface(tf);
						Button b1 = (Button) viewdialog1.findViewById(R.id.ok);
						b1.setTypeface(tf);
						Button close = (Button) viewdialog1
								.findViewById(R.id.close);
						close.setTypeface(tf);
						close.setText("TAKE PHOTO");
						b1.setText("VIEW PHOTO");
						close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog1.dismiss();
								java.util.Date date = new java.util.Date();
								// The new photo name is IMG_ plus this yyyyMMdd_HHmmss stamp. It
								// is stored with the doctor id in rxpadatta preferences under
								// dridrx and drimagerx before templateCropActivity starts.
								String timeStamp = new SimpleDateFormat(
										"yyyyMMdd_HHmmss").format(date);
								String driddata = ""
										+ docyoridarray.get(position);
								SharedPreferences preferences = getApplicationContext()
										.getSharedPreferences("rxpadatta",
												Context.MODE_PRIVATE);
								Editor edit = preferences.edit();
								edit.putString("dridrx", driddata);
								edit.putString("drimagerx", "IMG_" + timeStamp
										+ ".jpg");
								edit.commit();
								Intent intent=new Intent(unapproveddoctorlistshow.this, templateCropActivity.class);
								startActivity(intent);
							}
						});
						b1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog1.dismiss();
								String[] query = addressarray.get(position)
										.split("_");

								final Dialog dialog = new Dialog(
										unapproveddoctorlistshow.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
								dialog.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								dialog.setContentView(R.layout.fullimageview);
								dialog.setCancelable(true);
								dialog.setCanceledOnTouchOutside(true);

								im = (ImageView) dialog
										.findViewById(R.id.imageView1);

								new GetXMLTask().execute(mystring
										+ "leaveform/IMG_" + query[1] + "_"
										+ query[2]);
								try {
									dialog.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						viewdialog1.show();

					} else {
						// Same hand-off as the TAKE PHOTO button above: the id and a timestamped
						// image name are committed to preferences before the crop activity is
						// started.
						java.util.Date date = new java.util.Date();
						String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
								.format(date);
						String driddata = ""
								+ docyoridarray.get(position);
						SharedPreferences preferences = getApplicationContext()
								.getSharedPreferences("rxpadatta",
										Context.MODE_PRIVATE);
						Editor edit = preferences.edit();
						edit.putString("dridrx", driddata);
						edit.putString("drimagerx", "IMG_" + timeStamp + ".jpg");
						edit.commit();
						Intent intent=new Intent(unapproveddoctorlistshow.this, templateCropActivity.class);
						startActivity(intent);
					}

				}
			});

			// Builds the birthday reminder dialog. tileforle starts with the prompt text, and the
			// prompt is replaced only when a date is picked.
			labelbirth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewdialog = new Dialog(
							unapproveddoctorlistshow.this);
					viewdialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					viewdialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					viewdialog.setContentView(R.layout.birthdayannivesaryre);
					viewdialog.setCancelable(true);
					viewdialog.setCanceledOnTouchOutside(true);
					TextView heading = (TextView) viewdialog
							.findViewById(R.id.heading);
					heading.setTypeface(tf);
					heading.setText("REMINDER");
					tileforle = (Button) viewdialog
							.findViewById(R.id.tileforle);
					heading.setTypeface(tf);
					tileforle.setText("CHOOSE DOCTOR BIRTHDAY");
					tileforle.setTypeface(tf);
					Button b1 = (Button) viewdialog
							.findViewById(R.id.conform);
					b1.setTypeface(tf);
					Button close = (Button) viewdialog
							.findViewById(R.id.cancel);
					close.setTypeface(tf);
					close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewdialog.dismiss();
						}
					});
					tileforle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// showDialog(0) goes to onCreateDialog, which ignores the id. Managed
							// dialogs are cached per id, so the picker is created once per
							// activity.
							showDialog(0);

						}
					});
					b1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Unchanged prompt text means no date was picked, so a toast is shown
							// and nothing is sent.
							if (tileforle.getText().toString()
									.equals("CHOOSE DOCTOR BIRTHDAY")) {

								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot
										.findViewById(R.id.textView1);
								text.setText("CHOOSE DOCTOR BIRTHDAY");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();

							} else {
								// yhj selects the birthday endpoint in insertbirthday. It and
								// updatedoctid must be set before execute, because the task reads
								// them when the request is built.
								yhj = 0;
								updatedoctid = ""
										+ docyoridarray
												.get(position);
								new insertbirthday().execute("");

							}

						}
					});
					viewdialog.show();
				}
			});

			anniversary.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewdialog = new Dialog(
							unapproveddoctorlistshow.this);
					viewdialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					viewdialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					viewdialog.setContentView(R.layout.birthdayannivesaryre);
					viewdialog.setCancelable(true);
					viewdialog.setCanceledOnTouchOutside(true);
					TextView heading = (TextView) viewdialog
							.findViewById(R.id.heading);
					heading.setTypeface(tf);
					heading.setText("REMINDER");
					tileforle = (Button) viewdialog
							.findViewById(R.id.tileforle);
					heading.setTypeface(tf);
					tileforle.setText("CHOOSE DOCTOR BIRTHDAY");
					tileforle.setTypeface(tf);
					Button b1 = (Button) viewdialog
							.findViewById(R.id.conform);
					b1.setTypeface(tf);
					Button close = (Button) viewdialog
							.findViewById(R.id.cancel);
					close.setTypeface(tf);
					tileforle.setText("CHOOSE DOCTOR ANNIVERSARY");
					close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewdialog.dismiss();
						}
					});
					tileforle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showDialog(0);

						}
					});
					b1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (tileforle.getText().toString()
									.equals("CHOOSE DOCTOR ANNIVERSARY")) {

								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot
										.findViewById(R.id.textView1);
								text.setText("CHOOSE DOCTOR ANNIVERSARY");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();

							} else {
								// 1 sends the picked date to the anniversary endpoint instead of
								// the birthday one.
								yhj = 1;
								updatedoctid = ""
										+ docyoridarray
												.get(position);
								new insertbirthday().execute("");

							}

						}
					});
					viewdialog.show();
				}
			});

			// Plotting is offered only while onetimeallowforrep is "0". Both choices save the
			// doctor id in dcplotid preferences under dcplotidvalue, then open different plotting
			// activities.
			plot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (oldlatarray.get(position).equals("0")) {
						final Dialog viewdialog1 = new Dialog(
								unapproveddoctorlistshow.this);
						viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog1.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						viewdialog1.setContentView(R.layout.confirmationbox);
						viewdialog1.setCancelable(false);
						viewdialog1.setCanceledOnTouchOutside(true);

						TextView heading = (TextView) viewdialog1
								.findViewById(R.id.heading);
						heading.setTypeface(tf);

						TextView title = (TextView) viewdialog1
								.findViewById(R.id.title);
						heading.setTypeface(tf);
						heading.setText("PLOT DOCTOR");
						title.setText("Choose any of the above");
						title.setTypeface(tf);
						Button b1 = (Button) viewdialog1.findViewById(R.id.ok);
						b1.setTypeface(tf);
						Button close = (Button) viewdialog1
								.findViewById(R.id.close);
						close.setTypeface(tf);
						close.setText("USING GPS");
						b1.setText("GOOGLE MAP");
						// The USING GPS button goes to plotMainActivity22, and the GOOGLE MAP
						// button below goes to plotMainActivity. Both commit the id first so the
						// next activity can find it.
						close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog1.dismiss();
								String driddata = ""
										+ docyoridarray.get(position);
								SharedPreferences preferences = getApplicationContext()
										.getSharedPreferences("dcplotid",
												Context.MODE_PRIVATE);
								Editor edit = preferences.edit();
								edit.putString("dcplotidvalue", driddata);
								edit.commit();
								Intent intent = new Intent(
										unapproveddoctorlistshow.this,
										plotMainActivity22.class);
								startActivity(intent);
							}
						});
						b1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog1.dismiss();
								String driddata = ""
										+ docyoridarray.get(position);
								SharedPreferences preferences = getApplicationContext()
										.getSharedPreferences("dcplotid",
												Context.MODE_PRIVATE);
								Editor edit = preferences.edit();
								edit.putString("dcplotidvalue", driddata);
								edit.commit();
								Intent intent = new Intent(
										unapproveddoctorlistshow.this,
										plotMainActivity.class);
								startActivity(intent);
							}
						});
						viewdialog1.show();
					} else {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("Doctor place has been plotted already.");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show();
					}

				}
			});

			// An applyforedit value of "1" means an edit request is already pending, so only a
			// toast is shown. Otherwise a yes/no dialog asks before posting through insertrep.
			oldlocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (newlatarray.get(position).equals("1")) {
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(
								R.layout.fillallfield, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("EDIT HAS BEEN APPLIED ALREADY.PLEASE WAIT TILL APPROVAL.");
						text.setTypeface(tf);
						text.setTextColor(Color.WHITE);
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.BOTTOM, 0, 0);
						customtoast.setDuration(1000);
						customtoast.show();
					} else {
						final Dialog viewdialog1 = new Dialog(
								unapproveddoctorlistshow.this);
						viewdialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						viewdialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						viewdialog1.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						viewdialog1.setContentView(R.layout.confirmationbox);
						viewdialog1.setCancelable(false);
						viewdialog1.setCanceledOnTouchOutside(false);

						TextView heading = (TextView) viewdialog1
								.findViewById(R.id.heading);
						heading.setTypeface(tf);

						TextView title = (TextView) viewdialog1
								.findViewById(R.id.title);
						heading.setTypeface(tf);
						heading.setText("CONFIRMATION");
						title.setText("Want to apply this doctor for edit");
						title.setTypeface(tf);
						Button b1 = (Button) viewdialog1.findViewById(R.id.ok);
						b1.setTypeface(tf);
						Button close = (Button) viewdialog1
								.findViewById(R.id.close);
						close.setTypeface(tf);
						close.setText("No");
						b1.setText("Yes");
						close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog1.dismiss();
							}
						});
						b1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewdialog1.dismiss();
								// The row id is stored before insertrep runs, since its getParams
								// reads this field.
								updatedoctid = ""
										+ docyoridarray.get(position);
								new insertrep().execute("");
							}
						});
						viewdialog1.show();
					}
				}
			});

			ImageView statusimage = (ImageView) row
					.findViewById(R.id.imageview);
			// This text is also what the search filter matches. It holds the name, pincode, area,
			// qualification, specialist and contact number, so any of these can be searched.
			label.setText("Dr:"
					+ doctornamewithpincodearray.get(position));
			labelanniversary1.setText("HOS NAME:" + hosnamearray.get(position));
			doctorid.setText(docyoridarray.get(position));
			// Shows the composed text whose ending the address and card clicks test for .jpg.
			labelanniversary2.setText("" + addressarray.get(position));
			spec.setText(approvalarray.get(position));
			spec1.setText(newlatarray.get(position));
			if (approvalarray.get(position).equals("0")) {
				statusimage.setVisibility(View.GONE);
			} else {
				statusimage.setVisibility(View.GONE);
			}
			// applyforedit "1" picks the alternate edit background, matching the pending-edit
			// toast in the click handler.
			if (newlatarray.get(position).equals("1")) {
				oldlocation.setBackground(getResources().getDrawable(
						R.drawable.edithosdi));
			} else {
				oldlocation.setBackground(getResources().getDrawable(
						R.drawable.edithos));
			}
			return (row);
		}
	}

	/**
	 * Loads the font, finds the views, sets the export file and starts a fresh load. Since this
	 * runs on every resume, returning from the crop or plot activities refreshes the list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		lv = (ListView) findViewById(android.R.id.list);
		et = (EditText) findViewById(R.id.EditText01);
		fav = (TextView) findViewById(R.id.fav);
		et.setTypeface(tf);
		fav.setTypeface(tf);
		// Excel export of the loaded list goes to external storage
		File root = Environment.getExternalStorageDirectory();
		// mkdirs creates the folder if needed. Its result is not checked, so a failure surfaces
		// later as the IOException caught when the workbook is created.
		File dir = new File(root.getAbsolutePath() + "/EXCEL REPORTING FOR DR");
		dir.mkdirs();
		file = new File(dir, "TOTAL UNAPPROVED DOCTOR LIST" + ".xls");
		new approveddoctor().execute("");
		fav.setVisibility(View.GONE);
		fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getApplicationContext().getSharedPreferences("fav", MODE_PRIVATE).edit().putString("fav2", "1").commit();
				Intent intent = new Intent(unapproveddoctorlistshow.this,
						doctorwisereportds.class);
				startActivity(intent);
				finish();
			}
		});
		et.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters the list by the doctor name text
				textlength = et.getText().toString().trim().length();
				// The filter starts again from the full arrays on every keystroke, so deleting
				// text brings rows back. Until the first load finishes those lists are null, so
				// typing does nothing then.
				if (doctornamewithpincodearray == null) {
					return;
				}
				image_sort.clear();
				doctornamewithpincodearray.clear();
				hosnamearray.clear();
				docyoridarray.clear();
				addressarray.clear();
				oldlatarray.clear();
				newlatarray.clear();
				datetimearray.clear();
				approvalarray.clear();
				favaray.clear();
				callmobaray.clear();
				for (int i = 0; i < doctornamewithpincode.length; i++) {
					// A name shorter than the trimmed typed text cannot contain it, so it is
					// skipped early.
					if (doctornamewithpincode[i] != null && textlength <= doctornamewithpincode[i].length()) {
						if (doctornamewithpincode[i].toLowerCase().contains(
								et.getText().toString().toLowerCase().trim())) {
							// listview_images was resized to the response length at load time, so
							// index i is valid here.
							image_sort.add(listview_images[i]);
							doctornamewithpincodearray
									.add(doctornamewithpincode[i]);
							hosnamearray.add(hosname[i]);

							docyoridarray.add(docyorid[i]);
							addressarray.add(address[i]);
							oldlatarray.add(oldlat[i]);
							newlatarray.add(newlat[i]);
							datetimearray.add(datetime[i]);
							approvalarray.add(approval[i]);
							favaray.add(favou[i]);
							callmobaray.add(callmobb[i]);
						}
					}
				}
				// Installs a new adapter over the lists just refilled, so the view shows only the
				// matching rows.
				AppendList(doctornamewithpincodearray, hosnamearray, image_sort,
						docyoridarray, addressarray, oldlatarray, newlatarray,
						datetimearray, approvalarray);
			}
		});
	}

	/**
	 * doInBackground only builds the Volley request and queues it. The response arrives later on
	 * the main thread, so the progress dialog is dismissed in the callbacks, not in onPostExecute.
	 */
	class approveddoctor extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Closes a dialog left by a previous load or task before replacing the shared
			// reference, so no spinner is left unreachable.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = new ProgressDialog(
					unapproveddoctorlistshow.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			SharedPreferences sf = getApplicationContext().getSharedPreferences(
					"logcheck", Context.MODE_PRIVATE);
			// User id from logcheck preferences, defaulting to "0" when none is stored. It is sent
			// as the pid query parameter of the GET request.
			String pId = sf.getString("id", "0");
			String linktopost = mystring
					+ "unapproveddrdisplayforshow.php?pid=" + pId;
			try {
				JsonArrayRequest arrayReq = new JsonArrayRequest(linktopost,
						new Response.Listener<JSONArray>() {

							@Override
							public void onResponse(JSONArray response) {

								try {
									// The arrays are reallocated to the response length, replacing
									// the previous load. The lists keep pointing at old data until
									// ShowAllContent copies them.
									jsonResponse = "";
									totallength1 = response.length();
									doctornamewithpincode = new String[totallength1];
									hosname = new String[totallength1];
									docyorid = new String[totallength1];
									address = new String[totallength1];
									oldlat = new String[totallength1];
									newlat = new String[totallength1];
									datetime = new String[totallength1];
									approval = new String[totallength1];
									listview_images = new int[totallength1];
									favou = new String[totallength1];
									callmobb = new String[totallength1];
                                    // Clears the offline database again for this load. Each object
                                    // then inserts one row through addDoctor, so the table mirrors
                                    // the latest response.
                                    deleteDatabase(doctorlistforofflinework.DATABASE_NAME);
									WorkbookSettings ws = new WorkbookSettings();
									ws.setLocale(new Locale("en", "EN"));
									try {
										// Writes a new workbook to the export file with a single
										// sheet. The cells are written to the file only when
										// closeWorkbook calls write.
										workbook = Workbook.createWorkbook(file,ws);
										sheet = workbook.createSheet("First Sheet", 0);
									} catch (IOException e1) {
										workbook = null;
										sheet = null;
										e1.printStackTrace();
									}
									for (int i = 0; i < response.length(); i++) {
										JSONObject person = (JSONObject) response.get(i);
										String id = person.getString("id");
										String contactno;
										// A contact shorter than two characters becomes the
										// placeholder, which is stored in callmobb and compared
										// verbatim by the call button.
										if (person.getString("doc_contact_no").length()<2) {
											contactno = "MOB NUMBER NOT GIVEN";
										}
										else {
											contactno = "" + person.getString("doc_contact_no");
										}
										String location = person.getString("area_name");
										// For doctor_name A, pincode P, area X, qualification Q,
										// specialist S and contact C, the result is "A(P-X)", then
										// "Q S" on the next line, then C on a third line.
										String doctordetails = ""+ person.getString("doctor_name")+ "("+ person.getString("doc_pincode")+ "-"+ location+ ")"+ "\n"+ person.getString("doc_qualification")+ " "+ person.getString("doc_specilist_id") + "\n" +contactno;
										String hosnamee = person.getString("doc_hospital_clinic_name");
										String speciality= person.getString("visitcardclinicphoto");
										// A photo value shorter than two characters becomes the
										// placeholder text. It does not end in .jpg, so the photo
										// clicks treat the row as having no photo.
										if (speciality.length()<2) {
											speciality = "NO RX PAD ATTACHED";
										}
										// The photo value is placed last on purpose, so
										// endsWith(".jpg") on the whole text tests it.
										String doctoraddress = "Day-" + person.getString("doc_specific")+"\n" + "Time-" +person.getString("time_specific")
												+"\n" + "DOB:" +person.getString("dob") +"\n" + "Anniversary:" +person.getString("anniversary")
												+"\n" + "GENDER:" +person.getString("doc_gender")
												+"\n" + speciality;
										String approve = person.getString("managerapprovestatus");
										String editapplied = person.getString("applyforedit");
										String onetimeallow = person.getString("onetimeallowforrep");
										String datetimevalue = person.getString("c_date")+ " " +person.getString("c_time");
										String dob = person.getString("dob");
										String favourite = person.getString("favourite");
										favou[i]=favourite;
										callmobb[i]=contactno;
										// Splits the date of birth; the parts are not used further
										if ((dob.startsWith("000")) == false) {
											String[] sep = dob.split("-");
											String year = sep[0];
											String month = sep[1];
											if (month.startsWith("0") == true) {
												month = month.substring(1,
														month.length());
												if (sep[2].startsWith("0") == true) {
													String date = sep[2]
															.substring(
																	1,
																	sep[2]
																			.length());
												}
											} else {

												if (sep[2].startsWith("0")) {
													String date = sep[2]
															.substring(
																	1,
																	sep[2]
																			.length());
												}
											}
										}
										listview_images[i] = R.drawable.ic_launcher;
										doctornamewithpincode[i] = doctordetails;
										// Hospital names shorter than two characters are shown as
										// NO NAME.
										if (hosnamee.length()<2) {
											hosname[i] = "NO NAME";
										} else {
											hosname[i] = hosnamee;
										}

										docyorid[i] = id;
										address[i] = doctoraddress;
										oldlat[i] = onetimeallow;
										newlat[i] = editapplied;
										// An empty date and time join to a single space of length
										// 1, which falls below 3 and gets the fallback text.
										if (datetimevalue.length()<3) {
											datetime[i]="No date and time";
										}
										else {
											datetime[i] = datetimevalue;
										}
										approval[i] = approve;

										mHelper = new doctorlistforofflinework(
												unapproveddoctorlistshow.this);
										mHelper.addDoctor(person);
										// Object i is written on sheet row i+1, columns 0 to 8.
										// This block also writes the header row 0 on every pass.
										if (sheet != null) try {
											sheet.addCell(new Label(1, i + 1, person.getString("doc_pincode").toUpperCase(),createFormatCellStatus(true)));
											sheet.addCell(new Label(0, i + 1, person.getString("doctor_name").toUpperCase(),createFormatCellStatus(true)));
											sheet.addCell(new Label(2, i + 1,person.getString("doc_specilist_id").toUpperCase(),createFormatCellStatus(true)));
											sheet.addCell(new Label(3, i + 1,person.getString("doc_qualification").toUpperCase(),createFormatCellStatus(true)));
											sheet.addCell(new Label(4, i + 1,person.getString("area_name").toUpperCase(),createFormatCellStatus(true)));

											// Not-favourite cells use the green format and
											// favourite cells the red one. Dates of 0000-00-00
											// further down become empty cells.
											if (favourite.equals("0")) {
												sheet.addCell(new Label(5, i + 1,"NOT FAVOURITE",createFormatCellStatus(true)));
											}
											else {
												sheet.addCell(new Label(5, i + 1,"FAVOURITE",createFormatCellStatus3(true)));
											}
											if (person.getString("doc_contact_no").length()<2) {
												sheet.addCell(new Label(6, i + 1,"NO CONTACT NO".toUpperCase(),createFormatCellStatus(true)));
											}
											else {
												String ok = "" + person.getString("doc_contact_no");
												sheet.addCell(new Label(6, i + 1,ok.toUpperCase(),createFormatCellStatus3(true)));
											}
											if (person.getString("dob").equals("0000-00-00")) {
												sheet.addCell(new Label(7, i + 1, "",createFormatCellStatus(true)));
											}
											else {
												sheet.addCell(new Label(7, i + 1, person.getString("dob").toUpperCase(),createFormatCellStatus3(true)));
											}

											if (person.getString("anniversary").equals("0000-00-00")) {
												sheet.addCell(new Label(8, i + 1, "",createFormatCellStatus(true)));
											}
											else {
												sheet.addCell(new Label(8, i + 1, person.getString("anniversary").toUpperCase(),createFormatCellStatus3(true)));
											}

											sheet.addCell(new Label(0, 0, "DR NAME",createFormatCellStatus2(true)));
											sheet.addCell(new Label(1, 0, "DR PINCODE",createFormatCellStatus2(true)));
											sheet.addCell(new Label(2, 0, "SPECIALIST",createFormatCellStatus2(true)));
											sheet.addCell(new Label(3, 0, "QUALIFICATION",createFormatCellStatus2(true)));
											sheet.addCell(new Label(4, 0, "PLACE",createFormatCellStatus2(true)));
											sheet.addCell(new Label(5, 0, "FAVOURITE",createFormatCellStatus2(true)));
											sheet.addCell(new Label(6, 0, "CONTACT NO",createFormatCellStatus2(true)));
											sheet.addCell(new Label(7, 0, "DOB",createFormatCellStatus2(true)));
											sheet.addCell(new Label(8, 0, "ANNIVERSARY",createFormatCellStatus2(true)));
										} catch (RowsExceededException e) {
											e.printStackTrace();
										} catch (WriteException e) {
											e.printStackTrace();
										}


									}
									// With no objects, the workbook is still closed so the file is
									// finished, and then the activity finishes.
									if (totallength1==0) {
										Context context = getApplicationContext();
										LayoutInflater inflater = getLayoutInflater();
										View customToastroot = inflater.inflate(R.layout.fillallfield,null);
										TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
										text.setText("No doctor has been found...");
										text.setTypeface(tf);
										text.setTextColor(Color.WHITE);
										Toast customtoast = new Toast(context);
										customtoast.setView(customToastroot);
										customtoast.setGravity(Gravity.BOTTOM, 0, 0);
										customtoast.setDuration(1000);
										customtoast.show();
										mProgressDialog.dismiss();
										closeWorkbook();
										finish();
									}
									else {
										ShowAllContent();
									}
								} catch (JSONException e) {
									Context context = getApplicationContext();
									LayoutInflater inflater = getLayoutInflater();
									View customToastroot = inflater.inflate(R.layout.fillallfield, null);
									TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
									text.setText("Problem with internet...");
									text.setTypeface(tf);
									text.setTextColor(Color.WHITE);
									Toast customtoast = new Toast(context);
									customtoast.setView(customToastroot);
									customtoast.setGravity(Gravity.BOTTOM, 0, 0);
									customtoast.setDuration(1000);
									customtoast.show();
									mProgressDialog.dismiss();
									closeWorkbook();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Context context = getApplicationContext();
								LayoutInflater inflater = getLayoutInflater();
								View customToastroot = inflater.inflate(
										R.layout.fillallfield, null);
								TextView text = (TextView) customToastroot
										.findViewById(R.id.textView1);
								text.setText("Problem with internet...");
								text.setTypeface(tf);
								text.setTextColor(Color.WHITE);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.BOTTOM, 0, 0);
								customtoast.setDuration(1000);
								customtoast.show();
								mProgressDialog.dismiss();
							}
						});
				AppController.getInstance().addToRequestQueue(arrayReq);
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return null;
		}

		/**
		 * Closes the workbook first so the file is complete, then rebuilds the lists. Wrapping
		 * Arrays.asList in new ArrayLists makes them resizable and separate from the arrays, so
		 * the filter's clear() leaves the full data intact.
		 */
		private void ShowAllContent() {
			mProgressDialog.dismiss();
			closeWorkbook();
			doctornamewithpincodearray = new ArrayList<String>(
					Arrays.asList(doctornamewithpincode));
			hosnamearray = new ArrayList<String>(Arrays.asList(hosname));
			docyoridarray = new ArrayList<String>(Arrays.asList(docyorid));
			addressarray = new ArrayList<String>(Arrays.asList(address));
			oldlatarray = new ArrayList<String>(Arrays.asList(oldlat));
			newlatarray = new ArrayList<String>(Arrays.asList(newlat));
			datetimearray = new ArrayList<String>(Arrays.asList(datetime));
			approvalarray = new ArrayList<String>(Arrays.asList(approval));
			favaray = new ArrayList<String>(Arrays.asList(favou));
			callmobaray = new ArrayList<String>(Arrays.asList(callmobb));
			image_sort = new ArrayList<Integer>();
			// One icon entry per row, all copied from slot 0, since every slot holds the same
			// drawable.
			for (int i = 0; i < totallength1; i++) {
				image_sort.add(listview_images[0]);
			}

			setListAdapter(new bsAdapter(unapproveddoctorlistshow.this));

		}

		// Writes and closes the export workbook of this load, if one was opened.
		private void closeWorkbook() {
			// A load that failed to create the workbook, or one already closed, has nothing to
			// write.
			if (workbook == null) {
				return;
			}
			try {
				// close() is tried even if write() fails. Setting workbook to null afterwards
				// makes a second call return early.
				workbook.write();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				workbook.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
			workbook = null;
		}
	}

	/**
	 * The id is ignored. Every call builds a picker seeded with the date captured in onCreate.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, datePickerListener, year, month, day);
	}

	/**
	 * Adds 1 to the zero-based month and pads month and day under 10 with a zero. For example,
	 * selectedMonth 2 and selectedDay 7 give smon 3 and the text year-03-07. The four branches
	 * differ only in padding.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			int smon = selectedMonth + 1;

			if ((smon < 10) && (selectedDay < 10)) {
				datetoserver = selectedYear + "-0" + smon + "-0" + selectedDay;
				SimpleDateFormat sdf22 = new SimpleDateFormat("yyyy-MM-dd");
				java.util.Date todaydate = new java.util.Date();
				SimpleDateFormat dateFormatLocal = new SimpleDateFormat(
						"yyyy-MM-dd");
				try {
					String sd11 = dateFormatLocal.format(todaydate);
					date1 = sdf22.parse(sd11);
					date2 = sdf22.parse(datetoserver);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Every comparison result writes the same text to tileforle, so a past, future or
				// current day is accepted as picked.
				if (date1.compareTo(date2) > 0) {
					tileforle.setText(datetoserver);
				} else if (date1.compareTo(date2) < 0) {
					tileforle.setText(datetoserver);
				} else if (date1.compareTo(date2) == 0) {
					tileforle.setText(datetoserver);
				} else {
					System.out.println("How to get here?");
				}

			} else {
				if (smon < 10) {
					datetoserver = selectedYear + "-0" + smon + "-"
							+ selectedDay;
					SimpleDateFormat sdf22 = new SimpleDateFormat("yyyy-MM-dd");
					java.util.Date todaydate = new java.util.Date();
					SimpleDateFormat dateFormatLocal = new SimpleDateFormat(
							"yyyy-MM-dd");
					try {
						String sd11 = dateFormatLocal.format(todaydate);
						date1 = sdf22.parse(sd11);
						date2 = sdf22.parse(datetoserver);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					if (date1.compareTo(date2) > 0) {
						tileforle.setText(datetoserver);
					} else if (date1.compareTo(date2) < 0) {
						tileforle.setText(datetoserver);
					} else if (date1.compareTo(date2) == 0) {
						tileforle.setText(datetoserver);
					} else {
						System.out.println("How to get here?");
					}
				} else {
					if (selectedDay < 10) {
						datetoserver = selectedYear + "-" + smon + "-0"
								+ selectedDay;
						SimpleDateFormat sdf22 = new SimpleDateFormat(
								"yyyy-MM-dd");
						java.util.Date todaydate = new java.util.Date();
						SimpleDateFormat dateFormatLocal = new SimpleDateFormat(
								"yyyy-MM-dd");
						try {
							String sd11 = dateFormatLocal.format(todaydate);
							date1 = sdf22.parse(sd11);
							date2 = sdf22.parse(datetoserver);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						if (date1.compareTo(date2) > 0) {
							tileforle.setText(datetoserver);
						} else if (date1.compareTo(date2) < 0) {
							tileforle.setText(datetoserver);
						} else if (date1.compareTo(date2) == 0) {
							tileforle.setText(datetoserver);
						} else {
							System.out.println("How to get here?");
						}
					} else {
						datetoserver = selectedYear + "-" + smon + "-"
								+ selectedDay;
						SimpleDateFormat sdf22 = new SimpleDateFormat(
								"yyyy-MM-dd");
						java.util.Date todaydate = new java.util.Date();
						SimpleDateFormat dateFormatLocal = new SimpleDateFormat(
								"yyyy-MM-dd");
						try {
							String sd11 = dateFormatLocal.format(todaydate);
							date1 = sdf22.parse(sd11);
							date2 = sdf22.parse(datetoserver);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						if (date1.compareTo(date2) > 0) {
							tileforle.setText(datetoserver);
						} else if (date1.compareTo(date2) < 0) {
							tileforle.setText(datetoserver);
						} else if (date1.compareTo(date2) == 0) {
							tileforle.setText(datetoserver);
						} else {
							System.out.println("How to get here?");
						}
					}
				}
			}
		}
	};

	/**
	 * Font colour is green when colored is true and red otherwise. All shown callers pass true.
	 * Cells wrap, are centred both ways and get medium black borders.
	 */
	public WritableCellFormat createFormatCellStatus(final boolean colored)
			throws WriteException {
		final Colour colour = colored ? Colour.GREEN : Colour.RED;
		final WritableFont cellFont = new WritableFont(WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, colour);
		final WritableCellFormat cellFormat = new WritableCellFormat(
				cellFont);
		cellFormat.setWrap(true);
		cellFormat.setAlignment(Alignment.CENTRE);
		cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		cellFormat.setBorder(Border.ALL, BorderLineStyle.MEDIUM,
				Colour.BLACK);

		return cellFormat;
	}

	/**
	 * Header style: black bold font with medium green borders. The argument is not read.
	 */
	public WritableCellFormat createFormatCellStatus2(final boolean colored)
			throws WriteException {
		final Colour colour =  Colour.BLACK;
		final WritableFont cellFont = new WritableFont(
				WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, colour);
		final WritableCellFormat cellFormat = new WritableCellFormat(
				cellFont);
		cellFormat.setWrap(true);
		cellFormat.setAlignment(Alignment.CENTRE);
		cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		cellFormat.setBorder(Border.ALL, BorderLineStyle.MEDIUM,
				Colour.GREEN);
		return cellFormat;
	}
	/**
	 * Red bold font with black borders, used for favourite, contact and date cells that hold a
	 * value. The argument is not read.
	 */
	public WritableCellFormat createFormatCellStatus3(final boolean colored)
			throws WriteException {
		final Colour colour =  Colour.RED;
		final WritableFont cellFont = new WritableFont(
				WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, colour);
		final WritableCellFormat cellFormat = new WritableCellFormat(
				cellFont);
		cellFormat.setWrap(true);
		cellFormat.setAlignment(Alignment.CENTRE);
		cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		cellFormat.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.BLACK);

		return cellFormat;
	}

	/**
	 * Posts the row id to applydoctoredittomanager.php. On success, it shows a toast and reloads
	 * the list so the row picks up its new state.
	 */
	class insertrep extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(
					unapproveddoctorlistshow.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// Only queues the Volley request and returns. The response handlers run later on the
			// main thread.
			update();
			return null;
		}

		private void update() {
			String user = mystring + "applydoctoredittomanager.php";

			StringRequest sr = new StringRequest(Request.Method.POST, user,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ShowAllContent();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);
							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1000);
							customtoast.show();
							mProgressDialog.dismiss();

						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> MyData = new HashMap<String, String>();
					// updatedoctid is read when Volley builds the body, so a second click before
					// sending would change the id that is posted.
					MyData.put("id", updatedoctid);
					return MyData;
				}
			};
			AppController.getInstance().addToRequestQueue(sr);
		}

		private void ShowAllContent() {
			mProgressDialog.dismiss();
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			TextView text = (TextView)
					customToastroot.findViewById(R.id.textView1);
			text.setText("Doctor applied for edit successfully...");
			text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			customtoast.setDuration(1000);
			customtoast.show();
			// Reloads the list; approveddoctor's onPreExecute dismisses any dialog still showing.
			new approveddoctor().execute("");

		}
	}

	/**
	 * Posts the row id and the picked date to the birthday or anniversary endpoint, chosen by yhj.
	 * On success, it closes the reminder dialog and reloads.
	 */
	class insertbirthday extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(
					unapproveddoctorlistshow.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			update();
			return null;
		}

		private void update() {
			String user;
			// yhj 0 selects insertdoctorbirthday.php and any other value selects
			// annivesaryremi.php.
			if (yhj == 0)
				user = mystring + "insertdoctorbirthday.php";
			else
				user = mystring + "annivesaryremi.php";

			StringRequest sr = new StringRequest(Request.Method.POST, user,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ShowAllContent();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);
							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1000);
							customtoast.show();
							mProgressDialog.dismiss();

						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> MyData = new HashMap<String, String>();
					MyData.put("id", updatedoctid);
					// bd is the tileforle text at send time. The confirm check stops the prompt
					// text from being sent, so it holds a yyyy-MM-dd date.
					MyData.put("bd", tileforle.getText().toString());
					return MyData;
				}
			};
			AppController.getInstance().addToRequestQueue(sr);
		}

		private void ShowAllContent() {
			mProgressDialog.dismiss();
			// viewdialog is the reminder dialog opened last, so it is the one closed here.
			viewdialog.dismiss();
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			text.setText("Date added successfully...");
			text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			customtoast.setDuration(1000);
			customtoast.show();
			new approveddoctor().execute("");
		}
	}

	/**
	 * Posts the row id to deletefavouritedr.php, then shows a toast and reloads the list.
	 */
	class favremove extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(
					unapproveddoctorlistshow.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			update();
			return null;
		}

		private void update() {
			String user = mystring + "deletefavouritedr.php";

			StringRequest sr = new StringRequest(Request.Method.POST, user,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ShowAllContent();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);
							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1000);
							customtoast.show();
							mProgressDialog.dismiss();

						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> MyData = new HashMap<String, String>();
					MyData.put("id", updatedoctid);
					return MyData;
				}
			};
			AppController.getInstance().addToRequestQueue(sr);
		}

		private void ShowAllContent() {
			mProgressDialog.dismiss();
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.fillallfield, null);
			TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
			text.setText("Favourite doctor removed successfully...");
			text.setTypeface(tf);
			text.setTextColor(Color.WHITE);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.BOTTOM, 0, 0);
			customtoast.setDuration(1000);
			customtoast.show();
			new approveddoctor().execute("");

		}
	}

	/**
	 * Posts the row id and a filename to takeclinicphotoin.php. On success, it uploads the photo
	 * file when one was taken, or else closes the photo dialog. A network error finishes the
	 * activity.
	 */
	class insertpho extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(
					unapproveddoctorlistshow.this);
			mProgressDialog.setMessage("Please wait.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			update();
			return null;
		}

		private void update() {
			String user = mystring + "takeclinicphotoin.php";

			StringRequest sr = new StringRequest(Request.Method.POST, user,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ShowAllContent();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Context context = getApplicationContext();
							LayoutInflater inflater = getLayoutInflater();
							View customToastroot = inflater.inflate(
									R.layout.fillallfield, null);
							TextView text = (TextView) customToastroot
									.findViewById(R.id.textView1);
							text.setText("Problem with internet...");
							text.setTypeface(tf);
							text.setTextColor(Color.WHITE);
							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.BOTTOM, 0, 0);
							customtoast.setDuration(1000);
							customtoast.show();
							mProgressDialog.dismiss();
							finish();

						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> MyData = new HashMap<String, String>();
					MyData.put("id", updatedoctid);
					if (checkingpictak == 1) {
						// Sends the last segment of the photo path. A path ending /dir/IMG_X.jpg
						// sends IMG_X.jpg.
						String[] pathSegments = fileUri.getPath().split("/");
						MyData.put("filename",
								pathSegments[pathSegments.length - 1]);
					} else {
						MyData.put("filename", "No image");
					}

					return MyData;
				}
			};
			AppController.getInstance().addToRequestQueue(sr);
		}

		/**
		 * checkingpictak decides whether a real file follows the record just posted.
		 */
		private void ShowAllContent() {
			mProgressDialog.dismiss();
			if (checkingpictak == 1) {
				new UploadFileToServer().execute();
			} else {
				viewdialog56.dismiss();
			}

		}

		/**
		 * Sends the photo file as a multipart POST with Apache HttpClient, reporting progress as a
		 * percentage while the body is written.
		 */
		private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
			@Override
			protected void onPreExecute() {
				// setting progress bar to zero
				progressBar.setProgress(0);
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {

				progressBar.setVisibility(View.VISIBLE);
				// updating progress bar value
				progressBar.setProgress(progress[0]);

			}

			@Override
			protected String doInBackground(Void... params) {
				return uploadFile();
			}

			@SuppressWarnings("deprecation")
			private String uploadFile() {
				String responseString = null;

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://uploads.example/android/UploadToServer.php");
				try {
					AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
							new AndroidMultiPartEntity.ProgressListener() {

								@Override
								public void transferred(long num) {
									// Converts bytes sent into a percentage of totalSize. With
									// 50000 of 200000 sent, publishProgress receives 25.
									publishProgress((int) ((num / (float) totalSize) * 100));
								}
							});
					File sourceFile = new File(fileUri.getPath() + "");
					entity.addPart("image", new FileBody(sourceFile));
					entity.addPart("", new StringBody(""));
					entity.addPart("", new StringBody(""));
					// totalSize is set before execute because the listener runs while the body is
					// being written.
					totalSize = entity.getContentLength();
					httppost.setEntity(entity);
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();
					int statusCode = response.getStatusLine().getStatusCode();
					// A 200 status returns the response body. Other codes return a message with
					// the code, and exceptions return their text.
					if (statusCode == 200) {
						responseString = EntityUtils.toString(r_entity);
					} else {
						responseString = "Error occurred! Http Status Code: "
								+ statusCode;
					}
				} catch (ClientProtocolException e) {
					responseString = e.toString();
				} catch (IOException e) {
					responseString = e.toString();
				}
				return responseString;
			}

			@Override
			protected void onPostExecute(String result) {
				showAlert(result);
				super.onPostExecute(result);
			}

			/**
			 * Closes the photo dialog, clears the photo flag, shows the toast and finishes the
			 * activity.
			 */
			private void showAlert(String message) {
				viewdialog56.dismiss();
				checkingpictak=0;
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.fillallfield, null);
				TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				text.setText("Photo added successfully");
				text.setTypeface(tf);
				text.setTextColor(Color.WHITE);
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.BOTTOM, 0, 0);
				customtoast.setDuration(1000);
				customtoast.show();
				finish();
			}

		}
	}

	/**
	 * Downloads an image on a background thread and shows it in the current im.
	 */
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap map = null;
			// With several urls, only the last bitmap is kept. The callers here pass one.
			for (String url : urls) {
				map = downloadImage(url);
			}
			return map;
		}

		// Sets the Bitmap returned by doInBackground
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Bitmap result) {
			try {
				// A null result, from a failed download or decode, leaves the dialog without an
				// image.
				im.setImageBitmap(result);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Creates Bitmap from InputStream and returns it
		private Bitmap downloadImage(String url) {
			Bitmap bitmap = null;
			InputStream stream = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// inSampleSize 1 decodes the image at full size.
			bmOptions.inSampleSize = 1;

			try {
				stream = getHttpConnection(url);
				// BitmapFactory returns null when given a null stream, so a failed connection
				// gives a null bitmap instead of an exception.
				bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				// Only HTTP 200 yields a stream. Any other status returns null.
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}
	}

}
