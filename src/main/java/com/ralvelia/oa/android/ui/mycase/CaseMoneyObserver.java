/*
 * Callback that a `CaseMoneyList` calls with itself when its delete icon is tapped.
 */
package com.ralvelia.oa.android.ui.mycase;

/**
 * 案件录入到账列表，移除用接口
 */
public interface CaseMoneyObserver {
	public void removeMoneyList(CaseMoneyList moneyList);
}
