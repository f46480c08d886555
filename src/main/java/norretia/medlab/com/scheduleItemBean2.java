/*
 * Holds three strings and a selection flag through public fields with plain getters and setters.
 * It has the same shape as scheduleItemBean without the fourth string, and there are no checks or
 * defaults beyond Java's, so strings start null and the flag starts false.
 */
package norretia.medlab.com;

public class scheduleItemBean2 {

	public String ItemName;
	public String ItemName1;
	public String ItemName2;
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
	public void setItemName(String itemName) {
		this.ItemName = itemName;
	}
	public void setItemName1(String itemName) {
		this.ItemName1 = itemName;
	}
	public void setItemName2(String itemName) {
		this.ItemName2 = itemName;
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
