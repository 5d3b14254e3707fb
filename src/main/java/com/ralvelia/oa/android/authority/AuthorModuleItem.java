/*
 * Builds one module description from an XML moudle element. Its attributes become string fields,
 * and each node element beneath it becomes an AuthorNode, which in turn builds its AuthorItem
 * entries. AuthorityCache creates these objects while parsing, so the whole tree is built during
 * construction.
 */
package com.ralvelia.oa.android.authority;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AuthorModuleItem {
	private String name;
	private String selectDrawable, normalDrawable;
	private String panelview;
	private String topDrawable;
	/**
	 * Class name read from the getWaitCountImpClass attribute; it has a getter but no setter.
	 */
	private String getWaitCountImpClass;
	private List<AuthorNode> nodes;

	public AuthorModuleItem(Element element) {
		name = element.getAttribute("name");
		selectDrawable = element.getAttribute("selectDrawable");
		normalDrawable = element.getAttribute("normalDrawable");
		panelview = element.getAttribute("panelview");
		topDrawable = element.getAttribute("topDrawable");
		getWaitCountImpClass = element.getAttribute("getWaitCountImpClass");
		// getElementsByTagName searches all descendants, so node elements nested at any depth are
		// collected, in document order.
		NodeList nodess = element.getElementsByTagName("node");
		if (nodess != null) {
			int length = nodess.getLength();
			// nodes is an empty list when the module has no node elements.
			nodes = new ArrayList<AuthorNode>(length);
			for (int i = 0; i < length; i++) {
				nodes.add(new AuthorNode((Element) nodess.item(i)));
			}
		}
	}

	/**
	 * Only the panelview accessors are synchronized; the other fields have no locking.
	 */
	public synchronized String getPanelview() {
		return panelview;
	}

	public synchronized void setPanelview(String panelview) {
		this.panelview = panelview;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSelectDrawable() {
		return selectDrawable;
	}

	public void setSelectDrawable(String selectDrawable) {
		this.selectDrawable = selectDrawable;
	}

	public String getNormalDrawable() {
		return normalDrawable;
	}

	public void setNormalDrawable(String normalDrawable) {
		this.normalDrawable = normalDrawable;
	}

	public List<AuthorNode> getNodes() {
		return nodes;
	}

	public void setNodes(List<AuthorNode> nodes) {
		this.nodes = nodes;
	}

	public String getGetWaitCountImpClass() {
		return getWaitCountImpClass;
	}

	public String getTopDrawable() {
		return topDrawable;
	}

	public void setTopDrawable(String topDrawable) {
		this.topDrawable = topDrawable;
	}

}
