/*
 * Lets the user pick one or more office users from an alphabetised, sectioned list and returns the
 * picks to the caller. The "type" extra chooses the source: the notice user list when it is
 * "公告对象", otherwise the lawyer list for the session's office. Loaded users land in list_temp, and
 * sort() moves them into list grouped by index letter. sort() also pre-checks users found in the
 * incoming selectUser extra and records each letter's first row for the side letter bar. Check
 * state is kept twice, in each bean's isSelect flag and in BaseWidgetList's checked map, and
 * confirming reads only the flags.
 */
package com.ralvelia.oa.android.ui.common;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.constant.CaseConstant;
import com.ralvelia.oa.android.model.notice.OfficeUserBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.widget.BaseWidgetList;
import com.ralvelia.oa.android.widget.MyCheckWidget;
import com.ralvelia.oa.android.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 选择用户的Activity.联系人列表排序显示
 */
public class SelectUserActivity extends BaseActivity implements INetAsyncTask {
    private View view;
    private BaseWidgetList listView;
    private Button contacts_confirm_btn;
    private MyLetterListView letterListView;
    private boolean isLoading;

    /**
     * Sorted rows shown on screen. The adapter holds this same instance, so sort() clears and
     * refills it in place rather than replacing it.
     */
    private List<OfficeUserBean> list = new ArrayList<OfficeUserBean>();
    /**
     * Unsorted users from the latest load. sort() copies them into list and then empties this
     * list.
     */
    private List<OfficeUserBean> list_temp = new ArrayList<OfficeUserBean>();
    /**
     * Replaced by the caller's "selectUser" extra in newContentView. It is matched by userId to
     * pre-check rows, then cleared and reused to collect the final selection.
     */
    private ArrayList<OfficeUserBean> selectUser = new ArrayList<OfficeUserBean>();
    /**
     * Checked count, set by the list widget's callback or by select-all.
     */
    private int selectImportCount = 0;
    private FragmentManager manager;
    /**
     * Maps each index letter to the position of its first row. It is rebuilt on every sort() and
     * is null before the first one.
     */
    private HashMap<String, Integer> alphaIndexer;
    private BaseAdapter adapter;
    private boolean isCheckAll = false;
    /**
     * Section order for sort(). A user whose letter equals none of these 27 entries is never added
     * to list.
     */
    private String[] indexLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#"};
    /**
     * Caller-supplied label that picks the loader in start(), the request code on confirm, and the
     * screen title.
     */
    private String type;
    private TextView checkAllTv;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        view = getLayoutInflater().inflate(R.layout.select_user_activity, null);
        checkAllTv = (TextView) view.findViewById(R.id.check_all_ck);
        checkAllTv.setOnClickListener(clickListener);
        listView = (BaseWidgetList) view
                .findViewById(R.id.listView);
        contacts_confirm_btn = (Button) view
                .findViewById(R.id.sure_btn);
        contacts_confirm_btn.setOnClickListener(clickListener);
        letterListView = (MyLetterListView) view
                .findViewById(R.id.MyLetterListView01);
        // Mirrors the widget's per-row check changes into the bean flags, because the confirm
        // handler reads isSelect rather than the widget.
        listView.setCheckChanagerListen(new BaseWidgetList.CheckChanagerListent() {
            @Override
            public void checkedChanager(int checkCount) {
                SelectUserActivity.this.selectImportCount = checkCount;
                SelectUserActivity.this.contacts_confirm_btn
                        .setText(getString(R.string.okay));
            }

            @Override
            public void checkChanager(int i, boolean isChecked) {
                // Row index i equals the index in list, since the adapter's positions are list
                // positions.
                list.get(i).isSelect = isChecked;
            }
        });
        letterListView
                .setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Letters with no users have no entry in alphaIndexer, so touching them
                        // leaves the scroll position unchanged.
                        if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                            int position = alphaIndexer.get(s);
                            listView.setSelection(position);
                        }
                    }
                });
        selectUser = (ArrayList<OfficeUserBean>) getIntent().getSerializableExtra("selectUser");
        type = getIntent().getStringExtra("type");
        adapter = new SelectUserActivity.ListAdapter(SelectUserActivity.this,
                list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        manager = getFragmentManager();
        return view;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check_all_ck://判断点击事件

                    selectAllAction();
                    break;
                case R.id.sure_btn:
                    // Rebuilds the result from the flags alone, so a pre-selected user who was
                    // unchecked here is dropped.
                    selectUser.clear();
                    for (OfficeUserBean u : list) {
                        if (u.isSelect) {
                            selectUser.add(u);
                        }
                    }
                    if (selectUser.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("selectUser", selectUser);
                        // Each caller label maps to its own request code. If the label matches
                        // none of the four, finish() still runs and this code sets no result.
                        if (type.equals("公告对象")) {
                            setAcitvityResult(intent, 18);
                        }
                        if (type.equals("选择案源律师")) {
                            setAcitvityResult(intent, CaseConstant.CASE_REQUEST_CODE_CASE_SOURCE_OF_LAWYERS);
                        }
                        if (type.equals("选择承办律师")) {
                            setAcitvityResult(intent, CaseConstant.CASE_REQUEST_CODE_CASE_UNDERTAKE_LAWYER);
                        }
                        if (type.equals("选择协办人")) {
                            setAcitvityResult(intent, CaseConstant.CASE_REQUEST_CODE_CASE_HELPER);
                        }
                        finish();
                    } else {
                        Toast.makeText(SelectUserActivity.this, "没有选择任何用户", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.header_right_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tryStartNetTack(this);
    }

    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<OfficeUserBean> list;
        private ViewHolder holder;

        public ListAdapter(Context context, List<OfficeUserBean> list) {
            inflater = LayoutInflater.from(context);

            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh row gets its holder built and stored as its tag; a recycled row reuses the
            // stored holder.
            if (view == null) {
                view = inflater.inflate(R.layout.select_user_listview_adapter, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) view.findViewById(R.id.alpha);
                holder.contacts_import_child_tv = (TextView) view
                        .findViewById(R.id.contacts_import_child_tv);
                holder.ck = (MyCheckWidget) view.findViewById(R.id.select_mc);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            OfficeUserBean model = list.get(position);
            holder.contacts_import_child_tv.setText(model.name);

            // A row shows its letter header only when its letter differs from the previous row's.
            // For example, letters A, A, B show headers at positions 0 and 2. Position 0 compares
            // against " ", so it gets a header unless its letter is exactly " ".
            String currentStr = list.get(position).letter;
            String previewStr = (position - 1) >= 0 ? list.get(position - 1).letter
                    : " ";

            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            // The drawable is reset on every bind because a recycled row still shows the previous
            // row's check state.
            if (model.isSelect) {
                holder.ck.setButtonDrawable(getResources().getDrawable(R.drawable.check_select_pressed));
            } else {
                holder.ck.setButtonDrawable(getResources().getDrawable(R.drawable.check_select_normal));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast expects the row's tag to be BaseWidgetList's interior holder, whose
                    // tag field carries this adapter's ViewHolder. Toggling the check widget then
                    // goes through the widget's own change callbacks.
                    ViewHolder holder_temp = ((ViewHolder) ((BaseWidgetList.InteriorAdapter.ViewHolder) view.getTag()).tag);
                    holder_temp.ck.setChecked(!holder_temp.ck.isChecked());
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView alpha;
            TextView contacts_import_child_tv;
            MyCheckWidget ck;
        }

    }

    /**
     * 按字母索引排序
     */
    private void sort() {
        // A new map on each sort keeps stale positions from an earlier load out of the letter
        // index.
        alphaIndexer = new HashMap<String, Integer>();
        list.clear();
        for (int i = 0; i < indexLetters.length; i++) {
            String currentStr = indexLetters[i];
            // Users keep their load order within each letter. For example, loaded letters B1, A,
            // B2 give list A, B1, B2 and alphaIndexer {A=0, B=1}.
            for (int j = 0; j < list_temp.size(); j++) {
                if (currentStr.equals(list_temp.get(j).letter)) {
                    // Pre-checks a user whose userId appears in the caller's earlier selection.
                    for (OfficeUserBean u : selectUser) {
                        if (u.userId.equals(list_temp.get(j).userId)) {
                            list_temp.get(j).isSelect = true;
                        }
                    }
                    list.add(list_temp.get(j));
                    if (list_temp.get(j).isSelect) {
                        // Marks the row's new position in the widget's checked map so the widget's
                        // state agrees with the flag.
                        listView.getCheckedList().put(list.size() - 1, true);
                    }
                    // Only the first row of each letter is stored, which is where the letter bar
                    // jumps to.
                    if (alphaIndexer.get(currentStr) == null) {
                        alphaIndexer.put(currentStr, list.size() - 1);
                    }
                }
            }
        }
        // Emptied so that a later load does not add these users a second time.
        list_temp.clear();
        adapter.notifyDataSetChanged();
        if (list.size() == 0) {
            Toast.makeText(SelectUserActivity.this, "没有用户", Toast.LENGTH_SHORT).show();
        }
    }

    private void selectAllAction() {
        // isCheckAll tracks the last select-all action, not whether every row is currently
        // checked. The branch is chosen from the old value and flipped at the end.
        if (!isCheckAll) {
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.check_select_pressed), null, null, null);
            Iterator<OfficeUserBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelect = true;
            }
            listView.selectAll();
            // The count comes from the widget's row count, so the button reads, for example,
            // "(12)" when 12 rows are shown.
            selectImportCount = listView.getCount();
            contacts_confirm_btn
                    .setText(getString(R.string.okay)
                            + "(" + selectImportCount + ")");
        } else {
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.check_select_normal), null, null, null);
            Iterator<OfficeUserBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelect = false;
            }
            listView.cancleAll();
            selectImportCount = 0;
            contacts_confirm_btn
                    .setText(getString(R.string.okay) + "(0)");
        }
        isCheckAll = !isCheckAll;

    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void start() {
        // Only the exact label "公告对象" loads notice users; any other label loads lawyers.
        if (type.equals("公告对象")) {
            load();
        } else {
            load2();
        }
    }

    private void load2() {
        // The request is scoped to the office id stored in the session.
        CasePresenter.getLawyerList(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... result) {
                hideLoadAndRetryView();
                // An empty or failed lawyer load hides both the list and the letter bar.
                if (result == null || result.length <= 0
                        || result[0] == null) {
                    listView.setVisibility(View.GONE);
                    letterListView.setVisibility(View.GONE);
                } else {
                    list_temp.addAll((List<OfficeUserBean>) result[0]);
                    sort();
                }
            }

            @Override
            public void onFailUI(Object... result) {

            }
        }, SessionManager.getInstance().loadUser_OfficeId());
    }

    private void load() {
        NoticePresenter.getUserList(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... result) {
                hideLoadAndRetryView();
                // The notice loader simply shows nothing on an empty result, leaving the views
                // visible.
                if (result != null && result.length > 0
                        && result[0] != null) {
                    list_temp.addAll((List<OfficeUserBean>) result[0]);
                    sort();
                }
            }

            @Override
            public void onFailUI(Object... result) {

            }
        });
    }

    @Override
    public boolean isStop() {
        return true;
    }

    @Override
    public void onLoginStateChange() {

    }

    /**
     * The screen title is the caller's type label as passed in.
     */
    @Override
    protected String getContentTitle() {
        return type;
    }

    @Override
    public boolean isNeedReStart() {
        return false;
    }

}
