/*
 * Loads the phone's contacts on a worker thread once READ_CONTACTS is granted, then shows them as
 * a tickable list. The user can also pick a target group through ContactsLoadingUI.loadGroups and
 * a single-choice dialog. On confirm, the ticked contacts are written as JSON into a cache file,
 * which is uploaded through ContactsPresenter.importContacts together with the chosen group id, or
 * null for ungrouped. Three parallel structures (list, visibleList, isSelected) are shared with
 * the adapter and are only changed on the UI thread. A successful upload sends the
 * ContactsActivity.IMPORT broadcast and closes the screen.
 */
package com.ralvelia.oa.android.ui.addressbook.contacts;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.addressbook.ContactListAdapter_choose;
import com.ralvelia.oa.android.adapter.addressbook.ContactsChooseLableAdapter;
import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.addressbook.ContactsImportRes;
import com.ralvelia.oa.android.presenter.ContactsPresenter;
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 导入手机联系人：读出手机通讯录，勾选后写成文件上传到服务器，可选导入到哪个分组。
 */
public class ContactsImportActivity extends BaseActivity {
    /**
     * Request code that onRequestPermissionsResult matches for the READ_CONTACTS request made in
     * onCreate.
     */
    private static final int REQUEST_READ_CONTACTS = 1;
    /**
     * Index i in list matches visibleList.get(i) and isSelected key i. All three are extended
     * together in readPhoneContacts' UI-thread step.
     */
    private ArrayList<ContactsBean> list = new ArrayList<ContactsBean>();
    private ArrayList<Boolean> visibleList = new ArrayList<Boolean>();
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private ContactListAdapter_choose adapter;
    /**
     * Group maps from the server, each with an "isSelected" flag added by loadGroups; after a
     * dialog tap, at most one flag is true.
     */
    private ArrayList<HashMap<String, Object>> groups = new ArrayList<HashMap<String, Object>>();
    private TextView groupTv;
    private Button sureBtn;
    /**
     * Flipped by each "check all" tap; ticking rows one by one does not change it.
     */
    private boolean isCheckAll;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.contacts_import_activity, null);
        ListView listView = (ListView) view.findViewById(R.id.contacts_import_lv);
        adapter = new ContactListAdapter_choose(this, list, visibleList, isSelected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Unboxing is safe because every row got a false entry when it was added.
                isSelected.put(position, !isSelected.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.contacts_import_check_all_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckAll = !isCheckAll;
                // Sets every row to the new flag. The first tap ticks all rows and the next one
                // unticks all.
                for (int i = 0; i < list.size(); i++) {
                    isSelected.put(i, isCheckAll);
                }
                adapter.notifyDataSetChanged();
            }
        });
        groupTv = (TextView) view.findViewById(R.id.contacts_import_group_tv);
        // Default label, matching chosenGroup returning null when no group is selected.
        groupTv.setText("导入到：未分组");
        groupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reloads the groups from the server and keeps the current choice marked
                // before the dialog opens.
                loadGroups();
            }
        });
        sureBtn = (Button) view.findViewById(R.id.contacts_import_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importContacts();
            }
        });
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the permission is granted, reading starts at once; otherwise it waits for
        // onRequestPermissionsResult, and a denial leaves the list empty with only a toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            readPhoneContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS) {
            // An empty grantResults is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readPhoneContacts();
            } else {
                Toast.makeText(this, "通讯录权限未开启,请手动开启！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 按联系人读出姓名、电话、邮箱、地址和单位，与导出时写入的数据相同 */
    private void readPhoneContacts() {
        // Shown before the worker thread starts and hidden again in the UI-thread step after
        // reading.
        showLoadingView();
        new Thread() {
            public void run() {
                final ArrayList<ContactsBean> read = new ArrayList<ContactsBean>();
                // Returns one row per data item of the five listed kinds, sorted by raw contact
                // id; column 0 is the id, 1 the MIME type and 2 DATA1.
                Cursor cursor = getContentResolver().query(Data.CONTENT_URI,
                        new String[]{Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1},
                        Data.MIMETYPE + " IN (?,?,?,?,?)",
                        new String[]{StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE,
                                StructuredPostal.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE},
                        Data.RAW_CONTACT_ID);
                // 手机没有通讯录时 cursor 为空
                if (cursor != null) {
                    // Rows are grouped by raw contact id, with the first row of each id creating
                    // its bean. For example, rows (5,name), (5,phone), (7,email) give two beans in
                    // that order.
                    HashMap<Long, ContactsBean> byRawId = new HashMap<Long, ContactsBean>();
                    while (cursor.moveToNext()) {
                        ContactsBean bean = byRawId.get(cursor.getLong(0));
                        // The bean is created before the blank-value check, so a contact whose
                        // values are all blank still appears as an empty row.
                        if (bean == null) {
                            bean = new ContactsBean();
                            byRawId.put(cursor.getLong(0), bean);
                            read.add(bean);
                        }
                        String type = cursor.getString(1);
                        String value = cursor.getString(2);
                        // Blank values are skipped, and the rest are trimmed before they are
                        // stored.
                        if (value == null || value.trim().length() == 0) {
                            continue;
                        }
                        value = value.trim();
                        // For a name row, DATA1 is the display name; a later name row for the same
                        // contact overwrites an earlier one.
                        if (StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
                            bean.name = value;
                        } else if (Phone.CONTENT_ITEM_TYPE.equals(type)) {
                            InfoItem phone = new InfoItem("手机", value);
                            phone.setItemType("1");
                            bean.getPhones().add(phone);
                        } else if (Email.CONTENT_ITEM_TYPE.equals(type)) {
                            bean.getEmails().add(new InfoItem("电子邮箱", value));
                        } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(type)) {
                            bean.getAddress().add(new InfoItem("地址", value));
                        } else {
                            bean.getLegals().add(new InfoItem("董事长", value));
                        }
                    }
                    // The cursor is closed once all rows have been read.
                    cursor.close();
                }
                // read is built only on the worker thread; list, the other two structures and the
                // adapter are changed only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadAndRetryView();
                        for (ContactsBean bean : read) {
                            // The key is taken before add, so it equals the index the new bean is
                            // about to get.
                            isSelected.put(list.size(), false);
                            visibleList.add(true);
                            list.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                        // The toast is shown only after reading has finished with no contacts.
                        if (list.size() == 0) {
                            Toast.makeText(ContactsImportActivity.this, "手机中没有联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }

    private void loadGroups() {
        ContactsLoadingUI.loadGroups(this, groups, chosenGroup("user_contacts_group_id"), new Runnable() {
            @Override
            public void run() {
                showGroupDialog();
            }
        });
    }

    /** 单选分组：点已选的一行取消选择，即导入到未分组 */
    private void showGroupDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        ListView listView = (ListView) getLayoutInflater().inflate(R.layout.contacts_choose_lable_dialog, null);
        dialog.setContentView(listView);
        listView.setAdapter(new ContactsChooseLableAdapter(this, groups));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The flag was set on every group by loadGroups, so the unboxing cast does not
                // fail.
                boolean wasSelected = (Boolean) groups.get(position).get("isSelected");
                // Only the tapped row can become true, and it does so only if it was not already
                // selected. For example, with A true and B false, tapping B gives A false and B
                // true; tapping B again clears both, and the label falls back to 未分组.
                for (int i = 0; i < groups.size(); i++) {
                    groups.get(i).put("isSelected", i == position && !wasSelected);
                }
                String name = chosenGroup("name");
                groupTv.setText("导入到：" + (name == null ? "未分组" : name));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** the chosen group's value under key, null when none is chosen */
    private String chosenGroup(String key) {
        // Returns the first group whose flag is true; the cast unboxes, so every group must carry
        // "isSelected".
        for (HashMap<String, Object> group : groups) {
            if ((Boolean) group.get("isSelected")) {
                return (String) group.get(key);
            }
        }
        return null;
    }

    private void importContacts() {
        // Ticked contacts are collected in list order.
        ArrayList<ContactsBean> chosen = new ArrayList<ContactsBean>();
        for (int i = 0; i < list.size(); i++) {
            // Unboxing relies on every index having an entry, which readPhoneContacts guarantees.
            if (isSelected.get(i)) {
                chosen.add(list.get(i));
            }
        }
        if (chosen.size() == 0) {
            Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file has a fixed name in the cache directory and is overwritten on every import.
        File file = new File(getCacheDir(), "contacts_import.json");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The JSON text is written as UTF-8 bytes.
            out.write(JsonUtil.toJson(chosen).getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            // A write failure stops the import before any upload starts.
            Toast.makeText(this, "导入失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // ContactsLoadingUI shows the loading view while the request runs and passes the first
        // result, or null, to onResult.
        ContactsPresenter.importContacts(new ContactsLoadingUI(this) {
            @Override
            void onResult(Object result) {
                ContactsImportRes res = (ContactsImportRes) result;
                // A null result, including a response with no results at all, is reported as a
                // failed import.
                if (res == null) {
                    Toast.makeText(ContactsImportActivity.this, "导入失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ContactsImportActivity.this, "新增" + res.addCount + "个，更新" + res.modifyCount + "个",
                        Toast.LENGTH_SHORT).show();
                // The broadcast is sent before the screen closes, and only on success.
                sendBroadcast(new Intent(ContactsActivity.IMPORT));
                finish();
            }
        }, chosenGroup("user_contacts_group_id"), false, new UploadFileProgressListener() {
            @Override
            public void transferred(long transferred) {
            }
        }, file);
    }

    @Override
    protected String getContentTitle() {
        return "导入手机联系人";
    }

    @Override
    public void onLoginStateChange() {

    }
}
