package norretia.medlab.com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Popup menu of weActionItems shown under an anchor view, one row per item (icon and title),
 * stacked vertically for orientation 1 and side by side for 0. A click reports the item's
 * position and id to the listener and closes the menu, unless the item is sticky.
 */
public class weQuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(weQuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context context;
	private final LinearLayout track;
	private final PopupWindow window;
	private final ArrayList<weActionItem> actionItems = new ArrayList<weActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	public weQuickAction(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		// 1 is LinearLayout.VERTICAL and 0 LinearLayout.HORIZONTAL.
		track.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		track.setBackgroundColor(context.getResources().getColor(R.color.heading));
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the menu close it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null)
					dismissListener.onDismiss();
			}
		});
	}

	public void addActionItem(final weActionItem action) {
		final int pos = actionItems.size();
		actionItems.add(action);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		TextView row = new TextView(context);
		row.setText(action.getTitle());
		row.setTextColor(Color.WHITE);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		row.setCompoundDrawablePadding(pad);
		row.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null)
					itemClickListener.onItemClick(weQuickAction.this, pos, action.getActionId());
				if (!action.isSticky())
					window.dismiss();
			}
		});
		track.addView(row);
	}

	public weActionItem getActionItem(int pos) {
		return actionItems.get(pos);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}
}
