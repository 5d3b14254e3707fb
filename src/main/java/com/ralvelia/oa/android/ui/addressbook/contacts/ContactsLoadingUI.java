/*
 * Connects presenter calls to a BaseActivity's loading view, so that subclasses only implement
 * onResult. loadGroups reuses the same callback to refill a caller-owned group list, mark the
 * chosen group, then run a follow-up step.
 */
package com.ralvelia.oa.android.ui.addressbook.contacts;

import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ContactsPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人各页的请求回调：请求时显示加载框，返回后关掉，把第一个结果（没有时为 null）交给 onResult。
 */
abstract class ContactsLoadingUI implements BasePresenter.ILoadDataUIRunnadle {
    private final BaseActivity activity;

    ContactsLoadingUI(BaseActivity activity) {
        this.activity = activity;
    }

    abstract void onResult(Object result);

    @Override
    public boolean onPreRun() {
        activity.showLoadingView();
        return false;
    }

    @Override
    public void onPostRun(Object... results) {
        activity.hideLoadAndRetryView();
        // Both a null array and an empty array become a null result.
        onResult(results == null || results.length == 0 ? null : results[0]);
    }

    @Override
    public void onFailUI(Object... results) {
    }

    /** 读出全部分组放入 groups，标出 chosenId 那一组（为空时都不选），再运行 then（显示选择分组的对话框） */
    static void loadGroups(BaseActivity activity, final ArrayList<HashMap<String, Object>> groups, final String chosenId,
                           final Runnable then) {
        ContactsPresenter.getContactsGroupPresenter(new ContactsLoadingUI(activity) {
            @Override
            void onResult(Object result) {
                // The list is cleared even when the result is null, so a failed load leaves it
                // empty.
                groups.clear();
                if (result != null) {
                    groups.addAll((ArrayList<HashMap<String, Object>>) result);
                }
                for (HashMap<String, Object> group : groups) {
                    // Each group must have a non-null id. A null chosenId leaves every group
                    // unselected; for example, ids "3" and "5" with chosenId "5" select only the
                    // second group.
                    group.put("isSelected", group.get("user_contacts_group_id").equals(chosenId));
                }
                // The follow-up runs after every completed load, even when the list is empty.
                then.run();
            }
        });
    }
}
