/*
 * Shows who voted for one vote option. newContentView reads title, optionId and url from the
 * launching Intent and starts an asynchronous download of the option image when url is non-empty.
 * It also sets up a list whose header counts voters over the shared beans list. onCreate passes
 * the activity to tryStartNetTack, leading to start(), which requests the voters for optionId and
 * appends them to beans. Both callbacks use iv, countView and adapter, which newContentView
 * assigns, so it must run first.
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
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * vote option
 *
 */
public class NoticeShowVoteOptionActivity extends BaseActivity implements INetAsyncTask {

    private String title;
    private String optionId;
    /**
     * Kept as a field because the download callback rebuilds the local file name from it after
     * newContentView has returned.
     */
    private String url;

    private ImageView iv;
    private ListView listView;

    private NoticeShowOptionAdapter adapter;

    private List<NoticeShowOptionBean> beans=new ArrayList<NoticeShowOptionBean>();

    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tryStartNetTack(this);
    }

    @Override
    protected String getContentTitle() {
        return "查看投票人员";
    }

    @Override
    protected View newContentView(Bundle savedInstanceState) {

        title= getIntent().getStringExtra("title");
        optionId=getIntent().getStringExtra("optionId");
        url=getIntent().getStringExtra("url");

        View contentView= this.getLayoutInflater().inflate(R.layout.notice_show_vote_option_activity, null);

        iv=(ImageView)contentView.findViewById(R.id.option_iv);

        if(url!=null && url.length()>0){
            DownFilePresenter.downImage(new BasePresenter.ILoadDataUIRunnadle() {
                @Override
                public boolean onPreRun() {
                    return false;
                }
                @Override
                public void onPostRun(Object... objs) {
                    // The download result only signals success; the image is read back from local
                    // storage. The cached file is named after the last path segment of url, so
                    // "img/a.png" gives "a.png", and it is looked up under
                    // DownFileUtil.accessoryFile.
                    if (objs != null && objs.length > 0 && objs[0] != null) {
                        String filePath = new File(url).getName();
                        File file = new File(DownFileUtil.accessoryFile,
                                filePath);
                        // A missing or zero-length file leaves the ImageView unchanged; otherwise
                        // a thumbnail requested at 300 by 300 is set.
                        if (file.exists() && file.length() > 0l) {
                            iv.setImageBitmap(ImageUtil.getImageThumbnail(file.getAbsolutePath(), 300, 300));
                        }
                    }
                }

                @Override
                public void onFailUI(Object... objs) {

                }
            },url);

        }

        TextView tvTitle=(TextView) contentView.findViewById(R.id.option_tv);
        tvTitle.setText(title);

        listView=(ListView) contentView.findViewById(R.id.listView);
        // Added as a header before setAdapter, which older ListView versions require. It starts
        // with the "no votes" text and keeps it when the voter list is empty.
        countView=(TextView) this.getLayoutInflater().inflate(R.layout.textview,null);
        countView.setText("无人投票");
        listView.addHeaderView(countView);

        adapter=new NoticeShowOptionAdapter(this, beans);
        listView.setAdapter(adapter);

        return contentView;
    }

    @Override
    public void start() {
        NoticePresenter.getVoteUser(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... p) {
                hideLoadAndRetryView();
                if (p != null && p.length > 0) {

                    // With 5 voters the header becomes "5人投票", and an empty list keeps the initial
                    // text; the adapter is notified either way. Because beans is never cleared,
                    // each successful callback adds to the rows already shown.
                    List f = (ArrayList) p[0];
                    if (f != null) {
                        beans.addAll(f);
                        if(f.size()>0){
                            countView.setText(f.size()+"人投票");
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(NoticeShowVoteOptionActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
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
