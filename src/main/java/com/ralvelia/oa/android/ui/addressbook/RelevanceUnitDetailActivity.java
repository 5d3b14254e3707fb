/*
 * Detail screen for one related unit passed as the bean extra: six text fields filled through
 * show, plus call and message icons that act on its phone number.
 */
package com.ralvelia.oa.android.ui.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.RelevanceUnitBean;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.StringUtil;

/**
 * Shows one RelevanceUnitBean from the "bean" extra, as OfficeUserDetailActivity shows a user:
 * empty fields read "空", and the phone's call and message icons hide when it is empty.
 */
public class RelevanceUnitDetailActivity extends BaseActivity {
    private RelevanceUnitBean bean;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.addressbook_relevanceunit_detail_activity, null);
        // The bean extra must be present, since every field below reads from it.
        bean = (RelevanceUnitBean) getIntent().getSerializableExtra("bean");
        show(view, R.id.unit_name_tv, bean.name);
        show(view, R.id.unit_linkman_tv, bean.linkman);
        show(view, R.id.unit_phone_tv, bean.phone);
        show(view, R.id.unit_fax_tv, bean.fax);
        show(view, R.id.unit_email_tv, bean.email);
        show(view, R.id.unit_address_tv, bean.address);
        // Both phone actions hide together when there is no number; their listeners are still
        // attached below, but a view that is gone cannot be tapped.
        if (StringUtil.isNullString(bean.phone)) {
            view.findViewById(R.id.phone_iv).setVisibility(View.GONE);
            view.findViewById(R.id.message_iv).setVisibility(View.GONE);
        }
        view.findViewById(R.id.phone_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showPhoneDialog(bean.phone, RelevanceUnitDetailActivity.this);
            }
        });
        view.findViewById(R.id.message_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a message with an empty body to the unit's phone through CommonUtil.
                CommonUtil.sendMessage("", RelevanceUnitDetailActivity.this, bean.phone);
            }
        });
        return view;
    }

    /**
     * Null or empty values, as StringUtil judges them, show 空 so that no row is left blank.
     */
    private void show(View view, int id, String value) {
        ((TextView) view.findViewById(id)).setText(StringUtil.isNullString(value) ? "空" : value);
    }

    @Override
    protected String getContentTitle() {
        return "详细资料";
    }

    @Override
    public void onLoginStateChange() {

    }
}
