/*
 * Plain holder with public fields plus getters and setters; the no-argument constructor leaves
 * both the name and the value null.
 */
package com.ralvelia.oa.android.model;

import java.io.Serializable;

/**
 * A name and value pair of a request or of a contact.
 */
public class InfoItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String itemName;
	public String itemValue;
	/**
	 * Starts as an empty string rather than null, so readers get a non-null value unless
	 * setItemType is given null.
	 */
	public String itemType = "";

	public InfoItem() {
	}

	public InfoItem(String itemName, String itemValue) {
		this.itemName = itemName;
		this.itemValue = itemValue;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
}
