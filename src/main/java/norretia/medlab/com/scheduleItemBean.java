/*
 * Holds one schedule row for the list adapter: display text, favourite flag and doctor id in
 * ItemName, ItemName1 and ItemName2, plus a fourth string and a selection flag. The fields are
 * public, so callers can use the getters and setters or read them directly.
 */
package norretia.medlab.com;

public class scheduleItemBean {

	public String ItemName;
	public String ItemName1;
	public String ItemName2;
	public String ItemName3;
	/**
	 * The adapter reads this field directly when drawing and uses the accessors when toggling;
	 * both give the same value.
	 */
	public boolean isSelected;
	public String getItemName() {
		return ItemName;
	}
	public String getItemName1() {
		return ItemName1;
	}
	public String getItemName2() {
		return ItemName2;
	}
	public String getItemName3() {
		return ItemName3;
	}
	public void setItemName(String itemName) {
		this.ItemName = itemName;
	}
	public void setItemName1(String itemName) {
		this.ItemName1 = itemName;
	}
	public void setItemName2(String itemName) {
		this.ItemName2 = itemName;
	}
	public void setItemName3(String itemName) {
		this.ItemName3 = itemName;
	}
	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}
	/**
	 * @param isSelected the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
