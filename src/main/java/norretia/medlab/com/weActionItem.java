package norretia.medlab.com;

import android.graphics.drawable.Drawable;

/**
 * One entry of a weQuickAction menu: an id reported back on click, a title and an icon. A sticky
 * entry leaves the menu open after it is clicked.
 */
public class weActionItem {
	private final int actionId;
	private final String title;
	private final Drawable icon;
	private boolean sticky;

	public weActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}

	public boolean isSticky() {
		return sticky;
	}
}
