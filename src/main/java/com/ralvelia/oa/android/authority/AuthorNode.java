/*
 * Groups the AuthorItem entries read from a node element and filters them against the current
 * session's permissions.
 */
package com.ralvelia.oa.android.authority;

import com.ralvelia.oa.android.cache.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AuthorNode {

	private List<AuthorItem> items;

	public AuthorNode(Element element) {
		// Collects item elements at any depth below this node.
		NodeList itemss = element.getElementsByTagName("item");
		if (itemss != null) {
			int length = itemss.getLength();
			items = new ArrayList<AuthorItem>(length);
			for (int i = 0; i < length; i++) {
				items.add(new AuthorItem((Element) itemss.item(i)));
			}
		}
	}

	/**
	 * Returns a new list, in original order, holding only items whose key is in SessionManager's
	 * permission collection. The list is empty when items is null or nothing matches.
	 */
	public List<AuthorItem> getHasAuthorItems() {
		List<AuthorItem> hasAuthorItems = new ArrayList<AuthorItem>();
		if (items != null) {
			for (AuthorItem item : items) {
				if (SessionManager.getInstance().getPermission()
						.contains(item.getKey())) {
					hasAuthorItems.add(item);
				}
			}
		}
		return hasAuthorItems;
	}

	public List<AuthorItem> getItems() {
		return items;
	}

	public void setItems(List<AuthorItem> items) {
		this.items = items;
	}
}
