/*
 * Each anotherapdview in the list becomes one row: getView inflates a row or reuses a recycled
 * one, fills its text fields from the item and sets the one font, then wires the checkbox.
 * Checkbox changes come back through myCheckChangList, which uses the position stored in the
 * checkbox tag to find the item via getProduct and writes the box flag into that item. The
 * caller's list is therefore the shared state, and checked flags can be read straight from it.
 */
package norretia.medlab.com;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter over anotherapdview items for pendingviewpage2's product rows (row layout
 * viewpendingepage2adapter), each with a checkbox tied to its item's box flag. It is
 * pendingviewpage2's own unused doctorapprovalListAdapter, taking anotherapdview items.
 */
public class newadpterforrcpa extends BaseAdapter {
	Context ctx;
	LayoutInflater lInflater;
	ArrayList<anotherapdview> objects;
	Typeface tf;

	newadpterforrcpa(Context context, ArrayList<anotherapdview> products) {
		ctx = context;
		objects = products;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The font is loaded once here and the same Typeface is reused for every row, not loaded
		// again for each row.
		tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/Smoolthan Bold.otf");
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes if items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflating with parent and false gives the row the parent's layout params without
			// attaching it; the ListView attaches it itself.
			view = lInflater.inflate(R.layout.viewpendingepage2adapter, parent, false);
		}

		anotherapdview p = getProduct(position);

		((TextView) view.findViewById(R.id.tvDescr)).setText("" + p.name);
		((TextView) view.findViewById(R.id.tvPrice)).setText("" + p.price);
		((TextView) view.findViewById(R.id.hospitalname)).setText("" + p.hname);
		((TextView) view.findViewById(R.id.mobilenoo)).setText("" + p.mobileno);
		((TextView) view.findViewById(R.id.repname)).setText("" + p.repname);
		((TextView) view.findViewById(R.id.docaddress)).setText("" + p.docaddress);
		((TextView) view.findViewById(R.id.specilist)).setText("" + p.specialist);
		((TextView) view.findViewById(R.id.tvDescr)).setTypeface(tf);
		((TextView) view.findViewById(R.id.tvPrice)).setTypeface(tf);
		((TextView) view.findViewById(R.id.hospitalname)).setTypeface(tf);
		((TextView) view.findViewById(R.id.mobilenoo)).setTypeface(tf);
		((TextView) view.findViewById(R.id.repname)).setTypeface(tf);
		((TextView) view.findViewById(R.id.docaddress)).setTypeface(tf);
		((TextView) view.findViewById(R.id.specilist)).setTypeface(tf);
		((TextView) view.findViewById(R.id.brand)).setTypeface(tf);
		((TextView) view.findViewById(R.id.qty)).setTypeface(tf);
		((TextView) view.findViewById(R.id.company)).setTypeface(tf);

		CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
		cbBuy.setOnCheckedChangeListener(myCheckChangList);
		// The tag must hold the new position before setChecked: on a reused row the old listener
		// fires, and with a stale tag it would copy this item's flag into the previous item.
		cbBuy.setTag(position);
		cbBuy.setChecked(p.box);
		return view;
	}

	anotherapdview getProduct(int position) {
		return ((anotherapdview) getItem(position));
	}

	// Keeps the item's box flag in step with its row's checkbox.
	OnCheckedChangeListener myCheckChangList = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The tag holds the Integer boxed from setTag(position), so the cast matches what
			// getView stored.
			getProduct((Integer) buttonView.getTag()).box = isChecked;
		}
	};
}
