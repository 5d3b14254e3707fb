/*
 * Form for creating or editing a contact, either a person or a unit. In edit mode, newContentView
 * fills the name, the kind, and the legal, phone, email, address and notes boxes from the bean,
 * adding EditText rows as needed. The unit radio button shows the legal box only for units. The
 * group is held in groupId and groupName and is chosen in a dialog over the groups list, where new
 * labels are added through ContactsPresenter. Save reads every box back into the bean and calls
 * addContacts or modifyComtacts. On success it broadcasts ADD, with the new id, or MODIFY and
 * finishes; any other result shows 保存失败.
 */
package com.ralvelia.oa.android.ui.addressbook.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.addressbook.ContactsChooseGroupAdapter;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.model.addressbook.ContactsAddResBean;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.addressbook.ContactsLableRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ContactsPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新建/编辑联系人（个人或单位）。"isAdd" 为 true 时新建，否则编辑 "bean"；保存成功后广播 ADD 或 MODIFY。
 */
public class ContactsEditActivity extends BaseActivity {
    private SessionManager sessionManager;
    /**
     * Set from the extra in newContentView; it decides where the bean comes from, which save call
     * runs and how its result is read.
     */
    private boolean isAdd;
    private ContactsBean bean;
    private RadioButton unitRb;
    private EditText nameEt;
    private LinearLayout legalLl, phonesLl, emailsLl, addressLl, notesLl;
    private TextView groupTv;
    /**
     * Set from the bean or from the dialog's OK button; save puts the user's UUID in its place
     * when it is null.
     */
    private String groupId;// 未分组时为空
    private String groupName = "未分组";
    /**
     * Rows of the group dialog as maps with the keys user_contacts_group_id, name and isSelected;
     * filled through ContactsLoadingUI.loadGroups and by addGroup, and kept between openings of
     * the dialog.
     */
    private ArrayList<HashMap<String, Object>> groups = new ArrayList<HashMap<String, Object>>();

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        sessionManager = SessionManager.getInstance();
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        // A new empty bean when adding; when editing, the bean extra is required.
        bean = isAdd ? new ContactsBean() : (ContactsBean) getIntent().getSerializableExtra("bean");
        View view = getLayoutInflater().inflate(R.layout.contacts_edit_activity, null);
        unitRb = (RadioButton) view.findViewById(R.id.contacts_edit_unit_rb);
        nameEt = (EditText) view.findViewById(R.id.contacts_edit_name_et);
        legalLl = (LinearLayout) view.findViewById(R.id.contacts_edit_legal_ll);
        phonesLl = (LinearLayout) view.findViewById(R.id.contacts_edit_phones_ll);
        emailsLl = (LinearLayout) view.findViewById(R.id.contacts_edit_emails_ll);
        addressLl = (LinearLayout) view.findViewById(R.id.contacts_edit_address_ll);
        notesLl = (LinearLayout) view.findViewById(R.id.contacts_edit_notes_ll);
        groupTv = (TextView) view.findViewById(R.id.contacts_edit_group_tv);
        // Attached before the checked state is restored below, so opening a unit contact also
        // shows its legal box.
        unitRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                legalLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        if (!isAdd) {
            nameEt.setText(bean.name);
            ((RadioButton) view.findViewById(bean.isUnit ? R.id.contacts_edit_unit_rb : R.id.contacts_edit_person_rb)).setChecked(true);
            fill(legalLl, bean.getLegals());
            fill(phonesLl, bean.getPhones());
            fill(emailsLl, bean.getEmails());
            fill(addressLl, bean.getAddress());
            fill(notesLl, bean.getNotes());
            // 未分组的联系人以用户id为分组id
            if (bean.groupId != null && !bean.groupId.equals(sessionManager.loadUserUUID())) {
                // A group id equal to the user's UUID leaves groupId null and groupName as 未分组,
                // the same as having no group.
                groupId = bean.groupId;
                groupName = bean.getGroupName();
            }
        }
        groupTv.setText("分组：" + groupName);
        groupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGroups();
            }
        });
        view.findViewById(R.id.contacts_edit_add_phone_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRow(phonesLl);
            }
        });
        view.findViewById(R.id.contacts_edit_add_email_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRow(emailsLl);
            }
        });
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rightView = getLayoutInflater().inflate(R.layout.header_right_button, null);
        Button saveBtn = (Button) rightView.findViewById(R.id.header_right_btn);
        saveBtn.setText("保存");
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        setRightButtonEnabled(true);
        setRightView(rightView);
    }

    /**
     * Copies the hint of the box's first child, so every box must already hold at least one
     * EditText from the layout; the new row is returned so fill can set its text.
     */
    private EditText addRow(LinearLayout box) {
        EditText editText = new EditText(this);
        editText.setHint(((EditText) box.getChildAt(0)).getHint());
        box.addView(editText);
        return editText;
    }

    private void fill(LinearLayout box, List<InfoItem> items) {
        for (int i = 0; i < items.size(); i++) {
            // Existing rows are reused first, then more rows are added: three phones in a box with
            // one field reuse that field and add two more.
            EditText editText = i < box.getChildCount() ? (EditText) box.getChildAt(i) : addRow(box);
            editText.setText(items.get(i).itemValue);
        }
    }

    /** 读出一组输入框里非空的值 */
    private ArrayList<InfoItem> read(ViewGroup box, String itemName, String itemType) {
        ArrayList<InfoItem> items = new ArrayList<InfoItem>();
        for (int i = 0; i < box.getChildCount(); i++) {
            // Values are trimmed, so a field holding only spaces is skipped; the items keep the
            // order of the rows.
            String value = ((EditText) box.getChildAt(i)).getText().toString().trim();
            if (value.length() > 0) {
                InfoItem item = new InfoItem(itemName, value);
                item.setItemType(itemType);
                items.add(item);
            }
        }
        return items;
    }

    /** 地址和备注各保存一项（服务只取第一项），没有时为空串 */
    private ArrayList<InfoItem> readOne(ViewGroup box, String itemName) {
        ArrayList<InfoItem> items = read(box, itemName, "0");
        if (items.size() == 0) {
            // With no field filled, the list still holds one item with an empty value, for example
            // 备注 with ""; with two fields filled, both are returned.
            items.add(new InfoItem(itemName, ""));
        }
        return items;
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        // Only the name is required, and the save stops here before the bean is changed.
        if (name.length() == 0) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final boolean isUnit = unitRb.isChecked();
        bean.name = name;
        bean.isUnit = isUnit;
        // A person gets no legal items, even if the legal box still holds text from when 单位 was
        // checked.
        bean.legals = isUnit ? read(legalLl, "董事长", "0") : new ArrayList<InfoItem>();
        // Phones are named 电话 for a unit and 手机 for a person and use item type "1"; every other
        // box uses "0".
        bean.phones = read(phonesLl, isUnit ? "电话" : "手机", "1");
        bean.emails = read(emailsLl, "电子邮箱", "0");
        bean.address = readOne(addressLl, "地址");
        bean.notes = readOne(notesLl, "备注");
        // With no group chosen, the user's UUID is stored as the group id, which newContentView
        // reads back as 未分组.
        bean.groupId = groupId != null ? groupId : sessionManager.loadUserUUID();
        bean.setGroupName(groupName);
        BasePresenter.ILoadDataUIRunnadle ui = new ContactsLoadingUI(this) {
            @Override
            void onResult(Object result) {
                // Adding answers with a ContactsAddResBean, whose customerId becomes the bean's id
                // before the ADD broadcast. Editing counts as a success only when the result is
                // Boolean.TRUE. Any other result, including null, shows 保存失败 and keeps the form
                // open.
                if (isAdd && result != null && ((ContactsAddResBean) result).res) {
                    bean.id = ((ContactsAddResBean) result).customerId;
                    sendBroadcast(new Intent(ContactsActivity.ADD).putExtra("bean", bean));
                    finish();
                } else if (!isAdd && Boolean.TRUE.equals(result)) {
                    sendBroadcast(new Intent(ContactsActivity.MODIFY).putExtra("bean", bean));
                    finish();
                } else {
                    Toast.makeText(ContactsEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (isAdd) {
            ContactsPresenter.addContacts(ui, sessionManager.loadUser_Account(), sessionManager.loadPassWord(),
                    sessionManager.loadUserUUID(), isUnit, bean);
        } else {
            ContactsPresenter.modifyComtacts(ui, sessionManager.loadUser_Account(), sessionManager.loadPassWord(),
                    sessionManager.loadUserUUID(), isUnit, bean, bean.groupId);
        }
    }

    private void loadGroups() {
        // Hands the shared groups list and the current groupId to ContactsLoadingUI.loadGroups and
        // opens the dialog from its callback.
        ContactsLoadingUI.loadGroups(this, groups, groupId, new Runnable() {
            @Override
            public void run() {
                showGroupDialog();
            }
        });
    }

    /** 选择分组：点一行选中它，可新建标签，组的改名和删除由 ContactsChooseGroupAdapter 完成 */
    private void showGroupDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = getLayoutInflater().inflate(R.layout.contacts_choose_group_dialog, null);
        dialog.setContentView(view);
        ListView listView = (ListView) view.findViewById(R.id.contacts_group_lv);
        final ContactsChooseGroupAdapter adapter = new ContactsChooseGroupAdapter(this, groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The selection lives in the isSelected entries of the maps, so the adapter has to
                // be told to redraw after the change.
                selectGroup(position);
                adapter.notifyDataSetChanged();
            }
        });
        final EditText newGroupEt = (EditText) view.findViewById(R.id.contacts_group_new_et);
        view.findViewById(R.id.contacts_group_new_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGroup(newGroupEt.getText().toString().trim(), adapter);
                // The field is cleared even when addGroup rejects an empty name or when the
                // request later fails.
                newGroupEt.setText("");
            }
        });
        view.findViewById(R.id.contacts_group_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts again from 未分组 and takes the selected row, so if no row is selected the
                // contact becomes ungrouped; groupId and groupName change only here.
                groupId = null;
                groupName = "未分组";
                for (HashMap<String, Object> group : groups) {
                    // Every row needs an isSelected value by now, because the Boolean is unboxed;
                    // selectGroup gives one to every row.
                    if ((Boolean) group.get("isSelected")) {
                        groupId = (String) group.get("user_contacts_group_id");
                        groupName = (String) group.get("name");
                    }
                }
                groupTv.setText("分组：" + groupName);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets isSelected on every row and makes it true only at position, so at most one group is
     * selected; position 2 of 4 gives false, false, true, false.
     */
    private void selectGroup(int position) {
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).put("isSelected", i == position);
        }
    }

    private void addGroup(final String name, final ContactsChooseGroupAdapter adapter) {
        // An empty name stops here with a toast, before any request is made.
        if (name.length() == 0) {
            Toast.makeText(this, "组名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ContactsPresenter.addGroupPresenter(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... results) {
                // Takes the first result as a ContactsLableRes; no result, or no group id in it,
                // counts as a failure.
                ContactsLableRes res = results == null || results.length == 0 ? null : (ContactsLableRes) results[0];
                if (res == null || res.user_contacts_group_id == null) {
                    Toast.makeText(ContactsEditActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, Object> group = new HashMap<String, Object>();
                group.put("user_contacts_group_id", res.user_contacts_group_id);
                group.put("name", name);
                groups.add(group);
                // The new label is appended and selected at once, so pressing OK next puts the
                // contact in it.
                selectGroup(groups.size() - 1);
                adapter.notifyDataSetChanged();
                // Tells receivers of CONTACTS_GROUP_ADD about the new label's id and name.
                sendBroadcast(new Intent(ContactsActivity.CONTACTS_GROUP_ADD).putExtra("groupid", res.user_contacts_group_id)
                        .putExtra("name", name));
            }

            @Override
            public void onFailUI(Object... results) {
            }
        }, name);
    }

    @Override
    protected String getContentTitle() {
        // Taken from the isAdd extra: 新建联系人 when it is true, 编辑联系人 otherwise or when it is
        // missing.
        return getIntent().getBooleanExtra("isAdd", false) ? "新建联系人" : "编辑联系人";
    }

    @Override
    public void onLoginStateChange() {

    }
}
