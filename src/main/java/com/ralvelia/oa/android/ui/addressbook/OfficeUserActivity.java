/*
 * Shows office users in an expandable list grouped by an upper-cased initial, with a text search,
 * a letter index bar and a footer count. load fetches users through
 * AddressBookPresenter.getContactsList and appends them to beans. initGroupBean then rebuilds
 * groupBeans, the list the adapter was built on. Searching filters beans into searchBeans and
 * regroups that subset, and clearing regroups from beans again. Each refresh regroups, expands
 * every group and notifies the adapter, and tapping a child opens OfficeUserDetailActivity with
 * that bean.
 */
package com.ralvelia.oa.android.ui.addressbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.addressbook.OfficeUserAdapter;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.addressbook.OfficeUserBean;
import com.ralvelia.oa.android.model.addressbook.OfficeUserGroupBean;
import com.ralvelia.oa.android.presenter.AddressBookPresenter;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfficeUserActivity extends BaseActivity implements INetAsyncTask {
    /**
     * Every user loaded so far; searching never removes from it, so clearing a search can rebuild
     * the full grouping from here.
     */
    private List<OfficeUserBean> beans;
    /**
     * Handed to the adapter at construction and only ever cleared and refilled in place, never
     * reassigned, so the adapter always sees the current groups.
     */
    private List<OfficeUserGroupBean> groupBeans;
    private OfficeUserAdapter adapter;
    private ExpandableListView listView;
    private EditText search_et;
    private Button btn_delete;
    private TextView footViewTv;
    /**
     * Users matching the last search; emptied whenever the search is cleared.
     */
    private List<OfficeUserBean> searchBeans;
    @Override
    protected View newContentView(Bundle savedInstanceState) {
        // Inflates the same layout as RelevanceUnitActivity, so the view ids looked up below are
        // shared with that screen.
        View view = getLayoutInflater().inflate(R.layout.addressbook_relevanceunit_activity, null);
        beans = new ArrayList<OfficeUserBean>();
        searchBeans = new ArrayList<OfficeUserBean>();
        groupBeans = new ArrayList<OfficeUserGroupBean>();
        adapter = new OfficeUserAdapter(this, groupBeans);
        listView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        View footerView = getLayoutInflater().inflate(R.layout.letter_count_footer_view, null);
        footViewTv = (TextView) footerView.findViewById(R.id.foot_tv);
        // The footer carries the count text that expandLetterGroup fills in and makes visible.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(OfficeUserActivity.this, OfficeUserDetailActivity.class);
                // Positions refer to the displayed groups, so the bean comes from groupBeans,
                // which holds either all users or the search result. The detail screen reads it
                // back with getSerializableExtra under the same key.
                intent.putExtra("bean",groupBeans.get(groupPosition).beans.get(childPosition));
                startActivity(intent);
                return false;
            }
        });
        listView.setGroupIndicator(null);
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View arg0) {
                if (arg0 != null) {
                    // Releases the cached drawing of a row once it is recycled, so the row does
                    // not keep that bitmap while it waits in the scrap heap.
                    arg0.destroyDrawingCache();
                }
            }
        });
        search_et = (EditText) view.findViewById(R.id.set_earch);
        btn_delete = (Button) view.findViewById(R.id.btn_search_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchBeans.clear();
                search_et.setText("");
                btn_delete.setVisibility(View.GONE);
                initGroupBean(beans);
                expandLetterGroup();
                adapter.notifyDataSetChanged();
            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed with true; any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    String sousuoContent = search_et.getText().toString();
                    // The text is not trimmed: an empty field restores the full grouping, while a
                    // field of only spaces is searched as typed.
                    if (sousuoContent.length() == 0) {
                        searchBeans.clear();
                        btn_delete.setVisibility(View.GONE);
                        initGroupBean(beans);
                    } else {
                        btn_delete.setVisibility(View.VISIBLE);
                        dosearch(sousuoContent.toString());
                    }
                    expandLetterGroup();
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
        MyLetterListView letterListView02 = (MyLetterListView) view
                .findViewById(R.id.MyLetterListView02);
        letterListView02.setOnTouchingLetterChangedListener(new LetterListViewListener());
        return view;
    }

    private void dosearch(String content) {
        // Matching is a case-sensitive substring test on the raw name, and null or blank names
        // never match. For example, the query "Li" matches "Li Ming" but not "li ming".
        searchBeans.clear();
        for (OfficeUserBean bean : beans) {
            if (bean.name != null && bean.name.trim().length() != 0
                    && bean.name.contains(content)) {
                searchBeans.add(bean);
            }
        }
        initGroupBean(searchBeans);
    }

    private void expandLetterGroup(){
        int totalCount = 0;
        int groupCount = groupBeans.size();
        // Expands every group and adds up their child counts, counting a null child list as zero.
        // Groups A with 3 users and B with 2 give 5 in the footer.
        for(int i=0;i<groupCount;i++){
            listView.expandGroup(i);
            totalCount = totalCount + (groupBeans.get(i).beans!=null?groupBeans.get(i).beans.size():0);
        }
        footViewTv.setText(totalCount+"个联系人");
        footViewTv.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity to tryStartNetTack as an INetAsyncTask; its start() is what calls
        // load.
        tryStartNetTack(this);
    }

    @Override
    public void start() {
        load();
    }

    private void load(){
        AddressBookPresenter.getContactsList(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                hideLoadAndRetryView();
                // A null result array or a null first element is treated as a failure and only
                // shows a toast, leaving the list as it was.
                if(objects!=null && objects.length>0 && objects[0]!=null) {
                    ArrayList<OfficeUserBean> data = (ArrayList<OfficeUserBean>) objects[0];
                    // Loaded users are appended to whatever beans already holds, and the groups
                    // are rebuilt over the whole list.
                    beans.addAll(data);
                    initGroupBean(beans);
                    adapter.notifyDataSetChanged();
                    expandLetterGroup();
                }else{
                    Toast.makeText(OfficeUserActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailUI(Object... objects) {

            }
        });
    }

    /**
     * Rebuilds the groups from scratch and rewrites each bean's headChar in place: null or blank
     * becomes "#", anything else is upper-cased with the default locale, which is why the lint
     * warning is suppressed. A linear scan finds the group for that letter, or a new one is made,
     * and the result is sorted by the group bean's own ordering. For heads "b", "" and "B", this
     * gives group B with two users and group # with one.
     */
    @SuppressLint("DefaultLocale")
    private void initGroupBean(List<OfficeUserBean> gbeans) {
        groupBeans.clear();
        for(OfficeUserBean b:gbeans){
            OfficeUserGroupBean newGb = null;
            if(b.headChar==null||b.headChar.trim().equals("")){
                b.headChar = "#";
            }
            b.headChar = b.headChar.toUpperCase();
            for(OfficeUserGroupBean bb:groupBeans){
                if(bb.letter.equals(b.headChar)){
                    newGb = bb;
                    break;
                }
            }
            if(newGb==null){
                newGb = new OfficeUserGroupBean();
                newGb.letter=b.headChar;
                newGb.beans = new ArrayList<OfficeUserBean>();
                groupBeans.add(newGb);
            }
            newGb.beans.add(b);
        }
        Collections.sort(groupBeans);
    }

    @Override
    protected String getContentTitle() {
        return "所内通讯录";
    }

    @Override
    public void onLoginStateChange() {

    }


    private class LetterListViewListener implements
            MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String letter) {
            // Scans every group and keeps the last index whose letter equals the touched letter
            // exactly. Letters are unique and upper-cased by initGroupBean, so at most one group
            // matches, and a lower-case letter finds none. With no match, the list is left
            // unchanged.
            int groupPosition = -1,index=0;
            for (OfficeUserGroupBean groupBean : groupBeans) {
                if (groupBean.letter.equals(letter)){
                    groupPosition = index;
                }
                index++;
            }
            if (groupPosition > -1) {
                // The group is expanded before it is selected, so its children are showing once it
                // is scrolled to.
                listView.expandGroup(groupPosition);
                listView.setSelectedGroup(groupPosition);
            }

        }
    }

    @Override
    public boolean isNeedReStart() {
        return false;
    }

    @Override
    public boolean isStop() {
        return true;
    }

}
