/*
 * Single-method callback that hands a date string to its implementer for loading.
 */
package com.ralvelia.oa.android.ui.agenda;

public interface AgendaObserver {

	public void getDayDatas(String time);
}
