/*
 * Lists the groups passed in the "group" extra and hands each row tap to the adapter's editClick.
 * Whenever the screen closes, it returns result code 1 along with the "isshowletter" flag it was
 * started with.
 */
package com.ralvelia.oa.android.ui.addressbook.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.addressbook.ContactsGroupItemAdapter;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分组管理：点一个分组改名，点删除图标再点“删除”删掉分组和组内联系人。返回时把显示方式交回通讯录。
 */
public class ContactsGroupManagerActivity extends BaseActivity {
    private ContactsGroupItemAdapter adapter;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        // Unchecked cast of the serialized extra; the list is given to the adapter as it is.
        ArrayList<HashMap<String, String>> groups = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("group");
        ListView listView = (ListView) getLayoutInflater().inflate(R.layout.contacts_group_manager_activity, null);
        adapter = new ContactsGroupItemAdapter(this, groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.editClick(position);
            }
        });
        return listView;
    }

    @Override
    public void finish() {
        // Overriding finish sets the result however the screen is closed. The flag is echoed back
        // unchanged, and defaults to false if the caller did not send it.
        setResult(1, new Intent().putExtra("isshowletter", getIntent().getBooleanExtra("isshowletter", false)));
        super.finish();
    }

    @Override
    protected String getContentTitle() {
        return "分组管理";
    }

    @Override
    public void onLoginStateChange() {

    }
}
