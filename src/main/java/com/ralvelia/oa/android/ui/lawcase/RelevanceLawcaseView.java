/*
 * Shows a paged list of law cases matching a keyword and returns the row the user taps to the host
 * activity as its result. Pages come from LawcasePresenter.getRelevanceCase. The next page is
 * requested when the list is scrolled to its end. Pull-to-refresh resets to page 1 and replaces
 * the rows once the reply arrives. The flags isLoadData and loadSeq keep only one request live and
 * drop stale replies. isMore and the footer view end paging, and isSelected, shared with the
 * adapter, marks the chosen row.
 */
package com.ralvelia.oa.android.ui.lawcase;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.lawcase.RelevanceCaseApater;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.LawCaseBean;
import com.ralvelia.oa.android.model.LawCaseRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.LawcasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.widget.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelevanceLawcaseView extends BasePanelView implements INetAsyncTask {

    private BaseActivity context;
    private BroadcastReceiver mBroadcastReceiver;

    private ListView listView;
    private RelevanceCaseApater adapter;
    View emptyView;
    Button emptyBtn;
    private View footView;
    private boolean isLoading;
    private RefreshableView refreshView;
    private boolean isRefersh;
    /**
     * Set to false once the last page, an empty page or a failed reply arrives; the footer is
     * removed at the same time.
     */
    private boolean isMore = true;
    /**
     * The page to request next. It advances only after a page arrives that is below totalPage.
     */
    private int pageNum = 1;
    private List<LawCaseBean> beans = new ArrayList<LawCaseBean>();
    private boolean isLoadData = false;
    /**
     * Incremented for each request. A reply whose captured number no longer matches is ignored.
     */
    private int loadSeq;
    private String search_content = "";
    private Handler handler;
    /**
     * Set by pull-to-refresh so the next accepted reply clears the old rows before adding new
     * ones.
     */
    private boolean isTop;
    private int temp_position = 0;
    private int position_check = 0;
    /**
     * Maps row index to checked state. The adapter receives this same map and draws the marks from
     * it.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private SessionManager sessionManager;
    private String caseId;

    public RelevanceLawcaseView(BaseActivity context, String search_content, int temp_position, int position_check, String caseId) {
        super(context);
        this.context = context;
        this.search_content = search_content;
        this.temp_position = temp_position;
        this.position_check = position_check;
        this.caseId = caseId;
        sessionManager = SessionManager.getInstance();
    }

    @Override
    public void onCreate() {
        LayoutInflater.from(context).inflate(R.layout.list_view, this, true);
        listView = (ListView) findViewById(R.id.listView);
        footView = LayoutInflater.from(context).inflate(R.layout.list_foot_view, null);
        refreshView = (RefreshableView) findViewById(R.id.refreshable_layout);

        // Any message ends the refresh animation. Refresh posts one after a fixed delay, and the
        // adapter also gets this handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                refreshView.finishRefresh();
            }
        };

        adapter = new RelevanceCaseApater(context, handler, beans, isSelected);

        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);

        emptyText.setText(context.getResources().getString(R.string.case_empty));
        emptyBtn = (Button) emptyView.findViewById(R.id.empty_btn);
        emptyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // A tap on the footer row has position beans.size() or more and is ignored.
                if (postion >= beans.size()) {
                    return;
                }
                // Moves the mark: with temp_position 2 and a tap on row 5, row 5 becomes true and
                // row 2 false.
                if (temp_position != postion) {
                    isSelected.put(postion, true);
                    isSelected.put(temp_position, false);
                    temp_position = postion;
                    adapter.notifyDataSetChanged();
                }
                position_check = temp_position;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position_check);
                // The tapped row's name and id are returned with RESULT_OK, and the host activity
                // is finished.
                bundle.putString("casename", beans.get(position_check).name);
                bundle.putString("caseId", beans.get(position_check).lawCaseId);
                intent.putExtras(bundle);
                context.setResult(context.RESULT_OK, intent);
                context.finish();
            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Fires when the last item, counting the footer, is visible. For example, with the
                // first visible item at 10, 8 items visible and 18 in total, the condition holds.
                // isRefersh stops repeated calls while a page is pending.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && isMore && !isRefersh) {
                    isRefersh = true;
                    load();
                }
            }
        });

        refreshView.setRefreshListener(new RefreshableView.RefreshListener() {
            @Override
            public void onRefresh(RefreshableView refreshableView) {
                // With these resets the test below is always true, so every refresh calls load.
                // Clearing isLoadData lets it go out even while an older request is in flight.
                isTop = true;
                pageNum = 1;
                isMore = true;
                isLoadData = false;
                isRefersh = false;
                if (isMore && !isRefersh) {
                    isRefersh = true;
                    load();
                }
                // The animation ends after 2000 ms whether or not the reply has arrived.
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        });
        tryStartNetTack(this);
    }

    private void load() {
        // isLoadData allows one request at a time. It is cleared at the end of onPostRun, and a
        // refresh clears it so that its load replaces the pending one.
        if (isLoadData)
            return;
        isLoadData = true;
        // The number captured here identifies this request when its reply comes back.
        final int seq = ++loadSeq;
        LawcasePresenter.getRelevanceCase(new BasePresenter.ILoadDataUIRunnadle() {

            @Override
            public void onPostRun(Object... values) {
                // A stale reply returns before touching any flags; the newer request resets
                // isLoadData when it finishes.
                if (seq != loadSeq) {
                    return;
                }
                // Once any current reply has arrived, isStop returns false.
                isLoading = true;
                hideLoadAndRetryView();
                // Rows are cleared only when the refreshed page arrives, so the old list stays
                // visible in the meantime.
                if (isTop) {
                    beans.clear();
                }
                if (values != null && values.length > 0 && values[0] != null) {
                    LawCaseRes caseRes = (LawCaseRes) values[0];
                    if (caseRes != null && caseRes.lawcases != null
                            && caseRes.lawcases.size() > 0) {
                        for (int i = 0; i < caseRes.lawcases.size(); i++) {
                            beans.add(caseRes.lawcases.get(i));
                        }
                        // For example, with totalPage 3: page 1 sets pageNum to 2, page 2 sets it
                        // to 3, and page 3 satisfies 3 >= 3, ending paging. A totalPage of 0 or
                        // less changes neither value.
                        if (caseRes.totalPage > 0) {
                            if (pageNum >= caseRes.totalPage) {
                                isMore = false;
                                listView.removeFooterView(footView);
                            } else {
                                pageNum++;
                            }
                        }
                        // Marks are rebuilt for every loaded row. A known caseId marks the row
                        // with that id; otherwise the row at index position_check is marked. For
                        // example, with position_check 3, row 3 is marked, and with -1 no row is.
                        for (int i = 0; i < beans.size(); i++) {
                            if (caseId != null) {
                                if (beans.get(i).lawCaseId.equals(caseId)) {
                                    isSelected.put(i, true);
                                } else {
                                    isSelected.put(i, false);
                                }
                            } else {
                                if (i == position_check) {
                                    isSelected.put(i, true);
                                } else {
                                    isSelected.put(i, false);
                                }
                            }
                        }

                    } else {
                        // An empty page ends paging without a message.
                        isMore = false;
                        listView.removeFooterView(footView);
                    }
                } else {
                    // A missing reply also ends paging and shows a connection-error toast.
                    isMore = false;
                    listView.removeFooterView(footView);
                    Toast.makeText(context, context.getResources().getString(R.string.connect_error_value), Toast.LENGTH_SHORT).show();
                }
                // The broadcast is sent only for paging and first loads, not for pull-to-refresh
                // replies.
                if (!isTop) {
                    context.sendBroadcast(new Intent("TO_DO_CASE_TAB_ONE_VIEW"));
                }
                isRefersh = false;
                isTop = false;
                adapter.notifyDataSetChanged();
                // Cleared last, so a scroll during this handler cannot start a second request.
                isLoadData = false;
            }

            @Override
            public boolean onPreRun() {
                return true;
            }

            @Override
            public void onFailUI(Object... values) {

            }
        }, context, sessionManager.loadUserUUID(), search_content, pageNum);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isStop() {
        // Reports false once the first reply has set isLoading.
        return !isLoading;
    }

    @Override
    public void start() {
        // The loading view shown here is hidden when a current reply reaches onPostRun.
        showLoadingView();
        load();
    }

    @Override
    public boolean isNeedReStart() {
        return false;
    }

    @Override
    public void onLoginStateChange() {

    }
}
