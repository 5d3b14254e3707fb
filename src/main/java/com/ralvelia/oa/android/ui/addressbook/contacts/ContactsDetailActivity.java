/*
 * Shows one contact from the bean extra: its name, whether it is a unit or a person, its group,
 * and a list of all its info items. Edit opens ContactsEditActivity with the bean. The MODIFY
 * broadcast that screen sends after saving is caught here, and when the id matches it replaces the
 * bean and redraws. Delete asks for confirmation and calls ContactsPresenter.deleteContacts; on
 * success it broadcasts DELETE with the id and closes. The MODIFY receiver lives from onCreate to
 * onDestroy.
 */
package com.ralvelia.oa.android.ui.addressbook.contacts;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.addressbook.ContactsInfoAdapter;
import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.presenter.ContactsPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;

/**
 * 联系人详情：电话可拨打、发短信，可编辑和删除。编辑保存后由 MODIFY 广播刷新。
 */
public class ContactsDetailActivity extends BaseActivity {
    /**
     * Replaced when a matching MODIFY broadcast arrives, so a later edit or delete works on the
     * saved version.
     */
    private ContactsBean bean;
    private TextView nameTv, groupTv;
    private ListView listView;
    private BroadcastReceiver modifyReceiver;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        bean = (ContactsBean) getIntent().getSerializableExtra("bean");
        View view = getLayoutInflater().inflate(R.layout.contacts_detail_activity, null);
        nameTv = (TextView) view.findViewById(R.id.contacts_detail_name_tv);
        groupTv = (TextView) view.findViewById(R.id.contacts_detail_group_tv);
        listView = (ListView) view.findViewById(R.id.contacts_detail_lv);
        // showBean needs the three views found above, so it runs after them.
        showBean();
        view.findViewById(R.id.contacts_detail_edit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactsDetailActivity.this, ContactsEditActivity.class);
                intent.putExtra("isAdd", false);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.contacts_detail_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modifyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ContactsBean modified = (ContactsBean) intent.getSerializableExtra("bean");
                // Only a contact with the same id is taken; a MODIFY for any other contact is
                // ignored. The bean shown here needs a non-null id.
                if (bean.id.equals(modified.id)) {
                    bean = modified;
                    showBean();
                }
            }
        };
        ContextCompat.registerReceiver(this, modifyReceiver, new IntentFilter(ContactsActivity.MODIFY),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void showBean() {
        nameTv.setText(bean.name);
        // Gives, for example, "单位  分组：同事", or "个人  分组：未分组" when the bean has no group name.
        groupTv.setText((bean.isUnit ? "单位" : "个人") + "  分组：" + (bean.getGroupName() == null ? "未分组" : bean.getGroupName()));
        // A new adapter on each call, so the items of a modified bean replace the old list.
        listView.setAdapter(new ContactsInfoAdapter(this, bean.getAllInfoItems()));
    }

    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_common_confirm);
        ((TextView) dialog.findViewById(R.id.dialog_content)).setText("确定删除联系人" + bean.name + "？");
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delete();
            }
        });
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void delete() {
        ContactsPresenter.deleteContacts(new ContactsLoadingUI(this) {
            @Override
            void onResult(Object result) {
                // A null result, or res set to false, counts as a failure: only a toast is shown
                // and the screen stays open.
                BooleanRes res = (BooleanRes) result;
                if (res != null && res.res) {
                    // Sent before finish so that receivers of ContactsActivity.DELETE learn which
                    // id was removed.
                    sendBroadcast(new Intent(ContactsActivity.DELETE).putExtra("id", bean.id));
                    finish();
                } else {
                    Toast.makeText(ContactsDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, bean.id);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate, after the base class's onDestroy has run.
        super.onDestroy();
        unregisterReceiver(modifyReceiver);
    }

    @Override
    protected String getContentTitle() {
        return "联系人详情";
    }

    @Override
    public void onLoginStateChange() {

    }
}
