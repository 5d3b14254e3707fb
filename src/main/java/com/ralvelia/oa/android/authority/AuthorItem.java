/*
 * Holds one permission-gated entry read from an XML item element. The name, key, descripition,
 * leftDrawable and activityClass attributes are each copied into a string field, and setters allow
 * later changes.
 */
package com.ralvelia.oa.android.authority;

import org.w3c.dom.Element;

public class AuthorItem {

	private String name;
	private String key;
	private String descripition;
	private String leftDrawable;
	private String activityClass;

	/**
	 * Attributes are read once, here. Under DOM rules an absent attribute yields an empty string,
	 * not null.
	 */
	public AuthorItem(Element element) {
		name = element.getAttribute("name");
		key = element.getAttribute("key");
		descripition = element.getAttribute("descripition");
		leftDrawable = element.getAttribute("leftDrawable");
		activityClass = element.getAttribute("activityClass");
	}

	public String getActivityClass() {
		return activityClass;
	}

	public void setActivityClass(String activityClass) {
		this.activityClass = activityClass;
	}

	public String getDescripition() {
		return descripition;
	}

	public void setDescripition(String descripition) {
		this.descripition = descripition;
	}

	public String getLeftDrawable() {
		return leftDrawable;
	}

	public void setLeftDrawable(String leftDrawable) {
		this.leftDrawable = leftDrawable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
