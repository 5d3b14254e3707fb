/*
 * Shows the contact groups held by IntentContactsExportHelper as an expandable list with every
 * group open, and lets the user tick contacts one at a time or toggle all of them. On confirm it
 * makes sure WRITE_CONTACTS is granted, then passes the ticked contacts to
 * ContactsPresenter.exportContacts. Selection state is kept in each group's getIsSeclected() map,
 * keyed by child position. The adapter reads the same map and is redrawn after every change. While
 * the export runs, progress is written into the confirm button's text; on completion the helper is
 * recycled and the screen closes.
 */
package com.ralvelia.oa.android.ui.addressbook.contacts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.addressbook.ContactsGroupAdapter_sort_choose;
import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.addressbook.GroupContactsBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ContactsPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.IntentContactsExportHelper;

import java.util.ArrayList;

/**
 * 导出联系人到手机：按字母分组列出通讯录（由 IntentContactsExportHelper 传入），勾选后写入手机通讯录。
 */
public class ContactsExportActivity extends BaseActivity {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the WRITE_CONTACTS request
     * made from the confirm button.
     */
    private static final int REQUEST_WRITE_CONTACTS = 1;
    /**
     * The same group objects are read by the adapter, the click listeners and export(), so a
     * change to a selection map shows up in all of them.
     */
    private ArrayList<GroupContactsBean> groups;
    private ContactsGroupAdapter_sort_choose adapter;
    private Button sureBtn;
    /**
     * Flipped by each tap on "check all"; it starts false, so the first tap ticks everything.
     * Ticking rows one by one does not change it.
     */
    private boolean isCheckAll;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        // Unchecked cast of whatever the helper currently holds, so the helper must be filled with
        // an ArrayList of GroupContactsBean before this screen opens.
        groups = (ArrayList<GroupContactsBean>) IntentContactsExportHelper.getInstance().getObject();
        // Clearing the maps makes every contact start unticked; a missing entry counts as unticked
        // both here and in export().
        for (GroupContactsBean group : groups) {
            group.getIsSeclected().clear();
        }
        View view = getLayoutInflater().inflate(R.layout.contacts_export_activity, null);
        ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.contacts_export_elv);
        // Removes the expand arrow. Together with expanding every group below, this makes the list
        // read as fixed sections.
        listView.setGroupIndicator(null);
        adapter = new ContactsGroupAdapter_sort_choose(this, groups);
        listView.setAdapter(adapter);
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child that has never been toggled has no entry and yields null, which counts
                // as unticked, so the first click stores true.
                Boolean checked = groups.get(groupPosition).getIsSeclected().get(childPosition);
                groups.get(groupPosition).getIsSeclected().put(childPosition, checked == null || !checked);
                adapter.notifyDataSetChanged();
                // Returning true marks the click as handled.
                return true;
            }
        });
        view.findViewById(R.id.contacts_export_check_all_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every child in every group gets the new flag: the first tap sets all to true and
                // the next sets all to false, whatever rows were ticked in between.
                isCheckAll = !isCheckAll;
                for (GroupContactsBean group : groups) {
                    // Keys run from 0 to members.size()-1, the same child positions that the click
                    // listener stores.
                    for (int i = 0; i < group.members.size(); i++) {
                        group.getIsSeclected().put(i, isCheckAll);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        sureBtn = (Button) view.findViewById(R.id.contacts_export_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already granted the export runs now; otherwise it runs
                // later from onRequestPermissionsResult once the user grants it.
                if (ContextCompat.checkSelfPermission(ContactsExportActivity.this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    export();
                } else {
                    ActivityCompat.requestPermissions(ContactsExportActivity.this, new String[]{Manifest.permission.WRITE_CONTACTS},
                            REQUEST_WRITE_CONTACTS);
                }
            }
        });
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_CONTACTS) {
            // An empty grantResults, as when the request is interrupted, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                export();
            } else {
                Toast.makeText(this, "通讯录权限未开启,请手动开启！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Collects the ticked contacts in group order and then member order, and hands them to the
     * presenter along with a progress listener.
     */
    private void export() {
        ArrayList<ContactsBean> chosen = new ArrayList<ContactsBean>();
        for (GroupContactsBean group : groups) {
            for (int i = 0; i < group.members.size(); i++) {
                // Boolean.TRUE.equals skips null entries without unboxing them.
                if (Boolean.TRUE.equals(group.getIsSeclected().get(i))) {
                    chosen.add(group.members.get(i));
                }
            }
        }
        // With nothing ticked, the method shows a toast and stops, and the button stays enabled.
        if (chosen.size() == 0) {
            Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copied into a final local so the progress callback can show it as the denominator.
        final int total = chosen.size();
        // Disabled so that a second tap cannot start another export while this one runs.
        sureBtn.setEnabled(false);
        ContactsPresenter.exportContacts(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                // No loading view is shown here; the button text acts as the progress indicator
                // instead.
                return false;
            }

            @Override
            public void onPostRun(Object... results) {
                // results[0] is the count reported by the presenter and is shown in the toast.
                Toast.makeText(ContactsExportActivity.this, results[0] + "个联系人已导出", Toast.LENGTH_SHORT).show();
                // The helper's shared list is released only after a successful export, just before
                // the screen closes.
                IntentContactsExportHelper.getInstance().recycle();
                finish();
            }

            @Override
            public void onFailUI(Object... results) {
            }
        }, chosen, new UploadFileProgressListener() {
            @Override
            public void transferred(final long transferred) {
                // The button may only be changed on the UI thread, so each progress value is
                // posted there. For example, after 3 of 10 contacts it reads "正在导出 3/10".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sureBtn.setText("正在导出 " + transferred + "/" + total);
                    }
                });
            }
        });
    }

    @Override
    protected String getContentTitle() {
        return "导出到手机";
    }

    @Override
    public void onLoginStateChange() {

    }
}
