package com.ralvelia.oa.android.ui.agenda;

/**
 * Owner of reminder rows, told when a row's delete icon is tapped.
 */
public interface AgendaTipObserver {

	/**
	 * 移除一个提醒对象
	 * @param agendaTipListView 要移除的提醒视图
	 */
	public void removeListTip(AgendaTipListView agendaTipListView);
}
