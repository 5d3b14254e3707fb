/*
 * Shows the users linked to one notice option. newContentView reads the title, optionId and
 * optional icon url from the launching Intent. It builds a list with a count header and binds an
 * adapter over the shared beans list. onCreate passes the activity to tryStartNetTack, which leads
 * to start() requesting the users for optionId; its callback appends them to beans and refreshes
 * the adapter. newContentView has to run before start(), because the callback uses countView and
 * adapter, which it assigns.
 */
package com.ralvelia.oa.android.ui.notice.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.notice.NoticeShowOptionAdapter;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.notice.NoticeShowOptionBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与公告
 *
 */
public class NoticeShowCommonOptionActivity extends BaseActivity  implements INetAsyncTask {

    private String title;

    private String optionId;

    private ListView listView;

    private NoticeShowOptionAdapter adapter;

    /**
     * Backing list shared with the adapter by reference. It is only appended to and never cleared,
     * so rows appear once the adapter is notified.
     */
    private List<NoticeShowOptionBean> beans=new ArrayList<NoticeShowOptionBean>();

    private TextView countView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tryStartNetTack(this);
    }

    @Override
    protected String getContentTitle() {
        return "名单";
    }

    @Override
    protected View newContentView(Bundle savedInstanceState) {

        title= getIntent().getStringExtra("title");
        optionId=getIntent().getStringExtra("optionId");

        View contentView= this.getLayoutInflater().inflate(R.layout.notice_show_common_option_activity, null);

        TextView tvTitle=(TextView) contentView.findViewById(R.id.notice_option_tv);
        tvTitle.setText(title);

        ImageView iv=(ImageView) contentView.findViewById(R.id.notice_option_iv);
        String url=getIntent().getStringExtra("url");
        // The icon is fetched only when url has non-blank text; otherwise the ImageView is left as
        // inflated.
        if(url!=null && url.trim().length()>0){
            DownFilePresenter.getURLImage(iv, url, 40, 40, getResources().getDrawable(R.drawable.qt_enroll));
        }

        listView=(ListView) contentView.findViewById(R.id.listView);
        // The count label is a list header added before setAdapter, which older ListView versions
        // require. It starts with the "no one signed up" text and keeps it when the result is
        // empty.
        countView=(TextView) this.getLayoutInflater().inflate(R.layout.textview,null);
        countView.setText("无人报名");
        listView.addHeaderView(countView);

        adapter=new NoticeShowOptionAdapter(this, beans);
        listView.setAdapter(adapter);

        return contentView;
    }

    @Override
    public void start() {
        NoticePresenter.getOptionsUserList(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... p) {
                hideLoadAndRetryView();
                if (p != null && p.length > 0) {
                    // p[0] is taken as the user list. With 3 entries the header becomes "3人报名";
                    // with 0 it keeps its initial text, but the adapter is still notified.
                    List f = (ArrayList) p[0];
                    if (f != null) {
                        beans.addAll(f);
                        if(f.size()>0){
                            countView.setText(f.size()+"人报名");
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(NoticeShowCommonOptionActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailUI(Object... p) {
            }
        },optionId);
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
}
