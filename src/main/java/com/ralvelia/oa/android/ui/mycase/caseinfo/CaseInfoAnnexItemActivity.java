/*
 * Shows one attachment group of a case. The heading and text come straight from the intent, and
 * the file list is fetched from CasePresenter.getCaseInfoAnnex by case id and key. Each returned
 * FileBean becomes a row built by CommonUtil.createView and is appended to fileLL in list order.
 */
package com.ralvelia.oa.android.ui.mycase.caseinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CaseInfoAnnexItemActivity extends BaseActivity implements INetAsyncTask {

    private String name;
    private String key;
    private String lawCaseId;

    private LinearLayout fileLL;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        // key and lawCaseId are used only by start() for the request; name also serves as the
        // screen title.
        key = getIntent().getStringExtra("key");
        lawCaseId = getIntent().getStringExtra("lawCaseId");
        name = getIntent().getStringExtra("name");
        String content = getIntent().getStringExtra("content");

        View view = getLayoutInflater().inflate(
                R.layout.mycase_caseinfo_annex_activity, null);
        ((TextView) view.findViewById(R.id.top_tv)).setText(name);
        ((TextView) view.findViewById(R.id.content_tv)).setText(content);

        fileLL = (LinearLayout) view.findViewById(R.id.file_ll);

        return view;
    }

    @Override
    protected String getContentTitle() {
        return name;
    }

    @Override
    public void onLoginStateChange() {

    }

    @Override
    public boolean isStop() {
        return true;
    }

    @Override
    public boolean isNeedReStart() {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tryStartNetTack(this);
    }

    @Override
    public void start() {
        // The loading view is shown here instead of in onPreRun, which only returns false.
        showLoadingView();

        CasePresenter.getCaseInfoAnnex(new BasePresenter.ILoadDataUIRunnadle() {

            @SuppressWarnings("unchecked")
            @Override
            public void onPostRun(Object... objects) {
                hideLoadAndRetryView();
                List<FileBean> list = null;
                // A missing or null result leaves the file area empty once the loading view is
                // hidden.
                if (objects != null && objects.length > 0
                        && objects[0] != null) {
                    list = (ArrayList<FileBean>) objects[0];
                    initFileView(list);
                }
            }

            @Override
            public void onFailUI(Object... objects) {
            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        }, lawCaseId, key);

    }

    /**
     * The first row gets the white_bg background and every later row gets caseinfo_file_bottom;
     * for example, three files give white, bottom, bottom. setPadding takes pixels, so each row
     * has 10 px on every side. An empty list adds no rows.
     */
    private void initFileView(List<FileBean> listParam) {

        int i = 0;
        for (FileBean file : listParam) {
            View v = CommonUtil.createView(this, file);
            if (i == 0) {
                v.setBackgroundResource(R.drawable.white_bg);
            } else {
                v.setBackgroundResource(R.drawable.caseinfo_file_bottom);
            }
            v.setPadding(10, 10, 10, 10);
            i++;
            fileLL.addView(v);
        }

    }
}
