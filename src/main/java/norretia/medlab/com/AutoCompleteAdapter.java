/*
 * Keeps a fixed copy of the names and a shown list, and getCount and getItem read shown instead of
 * ArrayAdapter's own storage. Its Filter computes the matches off the UI thread, then
 * publishResults replaces shown with them and notifies the view.
 */
package norretia.medlab.com;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Suggestions for an AutoCompleteTextView from a list of names: the names that contain what is
 * typed, ignoring case (so "nagar" finds "600040-Anna Nagar"), in list order.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

	private final ArrayList<String> allItems;
	private final ArrayList<String> shown = new ArrayList<String>();

	public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> items) {
		super(context, resource, textViewResourceId);
		// Copied, so later changes to the caller's list do not change the suggestions; shown
		// starts with every name.
		allItems = new ArrayList<String>(items);
		shown.addAll(allItems);
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public String getItem(int position) {
		return shown.get(position);
	}

	@Override
	public Filter getFilter() {
		return nameFilter;
	}

	private final Filter nameFilter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			ArrayList<String> found = new ArrayList<String>();
			// Null or empty input lists every name, null entries included; non-empty input skips
			// null names.
			if (constraint == null || constraint.length() == 0) {
				found.addAll(allItems);
			} else {
				String typed = constraint.toString().toLowerCase(Locale.ROOT);
				for (String item : allItems) {
					if (item != null && item.toLowerCase(Locale.ROOT).contains(typed))
						found.add(item);
				}
			}
			FilterResults results = new FilterResults();
			results.values = found;
			results.count = found.size();
			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			shown.clear();
			shown.addAll((ArrayList<String>) results.values);
			// With zero matches the data set is reported invalid rather than changed.
			if (results.count > 0)
				notifyDataSetChanged();
			else
				notifyDataSetInvalidated();
		}
	};
}
