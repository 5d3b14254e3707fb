/*
 * Shows the user's contacts in one of three lists swapped into content_layout: grouped by contact
 * group, grouped by initial letter with a side letter bar, or a flat search result. load() fetches
 * the groups into contactGroupBeans, and initLetterGroupsBeansort derives contactLetterBeans and
 * alphaIndexer from them before showing the current mode. Local broadcast receivers for add,
 * modify, delete, import and group changes patch both lists in place, and adapters are refreshed
 * through notifyDataSetChanged. content_layout and the other views must already be set by
 * newContentView when onCreate's own body runs, because it adds catalogGroupNameView straight
 * away.
 */
package com.ralvelia.oa.android.ui.addressbook.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.addressbook.ContactSearchListAdapter;
import com.ralvelia.oa.android.adapter.addressbook.ContactsGroupAdapter;
import com.ralvelia.oa.android.adapter.addressbook.ContactsGroupAdapter_sort;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.addressbook.GroupContactsBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ContactsPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.IntentContactsExportHelper;
import com.ralvelia.oa.android.util.IntentContactsHelper;
import com.ralvelia.oa.android.util.sort.Hanzi2Pinyin;
import com.ralvelia.oa.android.widget.MyLetterListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactsActivity extends BaseActivity implements INetAsyncTask {
    /**
     * Broadcast actions; each one gets its own receiver in initBroadcastReceiver, which also reads
     * that action's extras.
     */
    public static final String ADD = "ADD_CONTACT";//添加
    public static final String MODIFY = "MODIFY_CONTACT";//修改
    public static final String DELETE = "DELETE_CONTACT";////删除
    public static final String IMPORT = "IMPORT_CONTACT";////导入或是刷新列表
    public static final String CONTACTS_GROUP_ADD = "CONTACTS_GROUP_ADD";//通讯录分组添加
    public static final String CONTACTS_GROUP_DEL = "CONTACTS_GROUP_DEL";//通讯录分组删除
    public static final String CONTACTS_GROUP_EDIT = "CONTACTS_GROUP_EDIT";//通讯录分组编辑
    private View view;
    private SessionManager sessionManager;
    /**
     * Source list filled by load(); the group view adapter, search, the pinned header and the
     * group manager screen all read it, and the receivers edit it in place.
     */
    private List<GroupContactsBean> contactGroupBeans = new ArrayList<GroupContactsBean>();
    /**
     * Derived list whose groupId and name are a letter from indexLetters, kept in that order;
     * alphaIndexer holds each group's position in it.
     */
    private List<GroupContactsBean> contactLetterBeans = new ArrayList<GroupContactsBean>();// 按照拼音分组 L S E 等
    private RelativeLayout content_layout;
    private ExpandableListView catalogGroupNameView;
    private ExpandableListView catalogViewLetterSort;
    private ContactsGroupAdapter contactsGroupAdapter;
    private ContactsGroupAdapter_sort contactsAdapterLetterSort;
    private ListView contacts_search_list_view;
    private EditText search_et;
    private Button btn_delete;
    private Button contacts_import_btn;
    private Button contacts_exprot_btn;
    private TextView footViewTv;
    /**
     * Shared by reference with contactListSearchAdapter, so it is always cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<ContactsBean> searchList = new ArrayList<ContactsBean>();
    private ContactSearchListAdapter contactListSearchAdapter;
    /**
     * Starts from the "isshowletter" intent extra (true when absent) and is switched by
     * showGroupView, showLetterView and onActivityResult.
     */
    private boolean isShowLetter;//字母排序还是分组排序，默认是字母排序
    /**
     * Must be rebuilt whenever a letter group is inserted or removed, since later positions shift;
     * with groups [A, C, #] it holds A→0, C→1, #→2.
     */
    private HashMap<String, Integer> alphaIndexer;//存放 存在的汉语拼音首字母和与之对应的列表位置
    private MyLetterListView mLetterListView;
    /**
     * Registered in onCreate with a receiver that does nothing.
     */
    private String NOTIFY_DATA_CHANGE = "NOTIFY_DATA_CHANGE";//广播
    /**
     * Sets both the order of letter groups and the letters initLetterGroupsBeansort buckets
     * contacts into; "#" sorts last.
     */
    private String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};
    private BroadcastReceiver mBroadcastReceiver;

    private BroadcastReceiver receiver_delete;//广播
    private BroadcastReceiver receiver_modify;//广播
    private BroadcastReceiver receiver_add;//广播
    private BroadcastReceiver receiver_import;//广播
    private BroadcastReceiver receiver_groupAdd;//广播
    private BroadcastReceiver receiver_groupDel;//广播
    private BroadcastReceiver receiver_groupEdit;//广播

    /**
     * Pinned header over the group list, showing the expanded group currently scrolled to the top.
     */
    private RelativeLayout groupTopRl = null;
    /**
     * Stays -1 until onScroll records the group at the top; the header's click listener collapses
     * this group.
     */
    private int the_group_expand_position = -1;
    /**
     * Count of expanded groups, kept by the expand and collapse listeners; onScroll only shows the
     * pinned header while it is above zero.
     */
    private int count_expand = 0;
    /**
     * Last measured height of a group row; onScroll does nothing further while it is still 0.
     */
    private int indicatorGroupHeight;//展开的view高度
    private TextView groupNameTv = null;
    private TextView groupCountTopTv = null;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int requestPermission = 123;

    /**
     * On API 23 and later, asks for both contact permissions in one request as soon as any one is
     * missing; the break keeps it to a single request. permissions is an instance field
     * initialised at construction, so it is ready although declared below.
     */
    private void checkPermission() {
        // 如果当前版本大于6.0,动态申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    //该权限没被授予过,动态请求权限
                    ActivityCompat.requestPermissions(this, permissions, requestPermission);
                    break;
                }
            }
        }
    }

    private String[] permissions = new String[]
            {
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
            };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers this activity's own request. An empty grantResults, as when the request is
        // interrupted, leaves isAgreed true and shows no toast.
        if (requestCode == requestPermission) {
            //判断用户是否同意授予权限
            boolean isAgreed = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAgreed = false;
                    break;
                }
            }
            if (!isAgreed) {
                Toast.makeText(this, "通讯录权限未开启,请手动开启！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inflates the layout, finds every view and wires all listeners. Only the letter adapter is
     * made here; the group adapter is made lazily by initGroupViewInfo, which is why later code
     * null-checks contactsGroupAdapter.
     */
    @Override
    protected View newContentView(Bundle savedInstanceState) {
        alphaIndexer = new HashMap<String, Integer>();
        sessionManager = SessionManager.getInstance();
        view = getLayoutInflater().inflate(R.layout.contacts_activity, null);
        content_layout = (RelativeLayout) view.findViewById(R.id.content_layout);
        mLetterListView = (MyLetterListView) view.findViewById(R.id.MyLetterListView02);
        catalogGroupNameView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        catalogViewLetterSort = (ExpandableListView) view.findViewById(R.id.expandableListView_sort);
        // The footer goes on the letter list only; expandLetterGroup fills it with the contact
        // count.
        View v = getLayoutInflater().inflate(R.layout.footerview_contacts, null);
        footViewTv = (TextView) v.findViewById(R.id.foot_tv);
        catalogViewLetterSort.addFooterView(v);
        contacts_search_list_view = (ListView) view.findViewById(R.id.contacts_list_search_view);
        groupTopRl = (RelativeLayout) view.findViewById(R.id.group_top);
        groupTopRl.setVisibility(View.GONE);
        groupNameTv = (TextView) view.findViewById(R.id.column_name_tv);
        groupCountTopTv = (TextView) view.findViewById(R.id.column_group_count);
        search_et = (EditText) view.findViewById(R.id.set_earch);
        btn_delete = (Button) view.findViewById(R.id.btn_search_delete);
        // Clears the search and puts back whichever list matches the current mode.
        btn_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                searchList.clear();
                search_et.setText("");
                btn_delete.setVisibility(View.GONE);
                if (isShowLetter) {
                    contactsAdapterLetterSort.notifyDataSetChanged();
                    showLetterView();
                } else {
                    contactsGroupAdapter.notifyDataSetChanged();
                    showGroupView();
                }
            }
        });
        contacts_import_btn = (Button) view.findViewById(R.id.contacts_import_btn);
        contacts_exprot_btn = (Button) view.findViewById(R.id.contacts_exprot_btn);
        contactListSearchAdapter = new ContactSearchListAdapter(this, searchList);
        contacts_search_list_view.setAdapter(contactListSearchAdapter);
        // No header or footer is added to the search list, so the clicked position indexes
        // searchList directly.
        contacts_search_list_view.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(ContactsActivity.this, ContactsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", searchList.get(arg2));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        catalogGroupNameView.setGroupIndicator(null);//去掉系统小箭头
        catalogViewLetterSort.setGroupIndicator(null);//去掉系统小箭头
        // The letter adapter holds contactLetterBeans by reference, so later in-place edits show
        // after a notify.
        contactsAdapterLetterSort = new ContactsGroupAdapter_sort(this, contactLetterBeans);
        catalogViewLetterSort.setAdapter(contactsAdapterLetterSort);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Returning false leaves the click unconsumed.
        catalogGroupNameView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ContactsBean bean = contactGroupBeans.get(groupPosition).members.get(childPosition);
                Intent intent = new Intent(ContactsActivity.this, ContactsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
                return false;
            }
        });
        // Collapses the group the header stands for, which also lowers count_expand through the
        // collapse listener, then scrolls that group to the top.
        groupTopRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                groupTopRl.setVisibility(View.GONE);
                catalogGroupNameView.collapseGroup(the_group_expand_position);
                catalogGroupNameView.setSelectedGroup(the_group_expand_position);
            }
        });
        catalogGroupNameView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                count_expand++;
            }
        });
        catalogGroupNameView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                count_expand--;
            }
        });
        catalogGroupNameView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Keeps the pinned header in step with the top row: hidden at the very top, otherwise
            // showing the name and member count of the expanded group the top row belongs to.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    groupTopRl.setVisibility(View.GONE);
                }
                // Flat list position of whatever row sits at the list's top-left corner.
                int wantedPosition = view.pointToPosition(0, 0); // Get the item you want to be expanded.
                if (wantedPosition != AdapterView.INVALID_POSITION) {
                    // Converts the flat position to a packed group/child position; a child index
                    // of -1 means the top row is a group header itself.
                    long packedPos = catalogGroupNameView.getExpandableListPosition(wantedPosition);
                    int groupPos_tmp_top = ExpandableListView.getPackedPositionChild(packedPos);
                    int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
                    // 获取最顶端显示出来的group view
                    if (groupPos_tmp_top == -1) {
                        // 记录收缩那一下，获取到的这个group view
                        View groupView = catalogGroupNameView.getChildAt(wantedPosition - catalogGroupNameView.getFirstVisiblePosition());
                        indicatorGroupHeight = groupView.getHeight();
                    }
                    if (indicatorGroupHeight == 0) return;
                    // Example: with group 2 expanded and its third child at the top, the header
                    // shows group 2's name and its member count, and stays visible while group 2
                    // is expanded.
                    if (count_expand > 0) {
                        the_group_expand_position = groupPos;
                        groupNameTv.setText(contactGroupBeans.get(the_group_expand_position).name);
                        if (contactGroupBeans.get(the_group_expand_position).members != null) {
                            // A group with null members shows "0" in the else branch.
                            groupCountTopTv.setText("" + contactGroupBeans.get(the_group_expand_position).members.size());
                        } else {
                            groupCountTopTv.setText("0");
                        }
                        if (the_group_expand_position == groupPos) {
                            if (catalogGroupNameView.isGroupExpanded(groupPos)) {
                                groupTopRl.setVisibility(View.VISIBLE);
                            } else {
                                groupTopRl.setVisibility(View.GONE);
                            }
                        } else {
                            groupTopRl.setVisibility(View.GONE);
                        }
                    }
                    if (count_expand == 0) {
                        groupTopRl.setVisibility(View.GONE);
                    }
                }

                if (the_group_expand_position == -1){
                }
            }
        });
//        设置long打开的时候弹出popwindow事件
        catalogGroupNameView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            // Only group header rows carry a GroupViewHolder tag, so long presses on contact rows
            // or untagged rows do nothing; false leaves the event unconsumed.
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg1.getTag() == null)
                    return false;
                if (arg1.getTag() instanceof ContactsGroupAdapter.GroupViewHolder) {
                    openPopuWindowGroupManager(arg1);
                }
                return false;
            }
        });
        catalogViewLetterSort.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ContactsBean bean = contactLetterBeans.get(groupPosition).members.get(childPosition);
                Intent intent = new Intent(ContactsActivity.this, ContactsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
                return false;
            }
        });
        catalogViewLetterSort.setRecyclerListener(new ExpandableListView.RecyclerListener() {

            // Frees each row's drawing cache as the row is recycled.
            @Override
            public void onMovedToScrapHeap(View view) {
                if (view != null) {
                    view.destroyDrawingCache();
                }
            }
        });
        catalogGroupNameView.setRecyclerListener(new ExpandableListView.RecyclerListener() {

            @Override
            public void onMovedToScrapHeap(View view) {
                if (view != null) {
                    view.destroyDrawingCache();
                }
            }
        });
        // Runs the search only for the keyboard's search action. An empty box clears results and
        // restores the current mode; otherwise the delete button is shown and dosearch fills
        // searchList.
        search_et.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before results are shown.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String keyContext = search_et.getText().toString();
                    if (keyContext.length() == 0) {
                        searchList.clear();
                        btn_delete.setVisibility(View.GONE);
                        if (!isShowLetter) {
                            showGroupView();
                        } else {
                            showLetterView();
                        }
                    } else {
                        btn_delete.setVisibility(View.VISIBLE);
                        dosearch(keyContext.toString());
                    }
                    // Notified in both branches, since searchList changed either way.
                    contactListSearchAdapter.notifyDataSetChanged();
                    // True marks the search action as handled.
                    return true;
                }
                return false;
            }
        });
        contacts_import_btn.setOnClickListener(optionClickListener);
        contacts_exprot_btn.setOnClickListener(optionClickListener);
        return view;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * One listener for the header title, the header add icon and the import and export buttons,
     * dispatched by view id.
     */
    View.OnClickListener optionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_center_tv:
                    openSelectMyLawsDialog();
                    break;
                case R.id.header_right_iv:
                    Intent intent1 = new Intent(ContactsActivity.this, ContactsEditActivity.class);
                    // "isAdd" true opens the edit screen for a new contact.
                    intent1.putExtra("isAdd", true);
                    ContactsActivity.this.startActivity(intent1);
                    break;
                case R.id.contacts_import_btn:
                    Intent intent3 = new Intent(ContactsActivity.this, ContactsImportActivity.class);
                    ContactsActivity.this.startActivity(intent3);
                    break;
                case R.id.contacts_exprot_btn:
                    Intent intent4 = new Intent(ContactsActivity.this, ContactsExportActivity.class);
                    // Hands the letter-grouped list to IntentContactsExportHelper before starting
                    // the export screen.
                    IntentContactsExportHelper.getInstance().setObject(contactLetterBeans);
                    ContactsActivity.this.startActivity(intent4);
                    break;
            }
        }
    };
    private PopupWindow mPopupWindow = null;

    //弹出设置分组管理的 pop_up
    private void openPopuWindowGroupManager(View anchor) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }
        // 用于PopupWindow的View
        View contentView = LayoutInflater.from(this).inflate(R.layout.contacts_group_popup_window, null);
        // 设置按钮的点击事件
        contentView.findViewById(R.id.contacts_group_popup_window_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupManagerActivity();
                mPopupWindow.dismiss();
            }
        });
        // The popup is built new on each opening, and its button both opens the group manager and
        // dismisses it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0000000000);
        mPopupWindow.setBackgroundDrawable(dw);
        // Offsets are in pixels from the anchor: on a 1080-pixel-wide display x is 1080/2 - 50 =
        // 490, and y -160 lifts the popup upward.
        mPopupWindow.showAsDropDown(anchor, (getWindowManager().getDefaultDisplay().getWidth() / 2) - 50, -160);//需要指定Anchor,offsetX,offsetY
    }

    //初始化按照分组的东西
    private void initGroupViewInfo() {
        // Creates and attaches the group adapter once; later calls reuse it.
        if (contactsGroupAdapter == null) {
            contactsGroupAdapter = new ContactsGroupAdapter(this, contactGroupBeans);
            catalogGroupNameView.setAdapter(contactsGroupAdapter);
        }
    }

    // 搜索联系人
    protected void dosearch(String keyword) {
        content_layout.removeAllViews();
        content_layout.addView(contacts_search_list_view);
        searchList.clear();
        List<GroupContactsBean> listD = contactGroupBeans;
        for (GroupContactsBean goree : listD) {
            List<ContactsBean> list = goree.members;
            String name;
            for (ContactsBean person : list) {
                name = person.name;
                if (!TextUtils.isEmpty(name) && name.contains(keyword)) {
                    searchList.add(person);
                    continue;
                }
                //搜索电话
                List<InfoItem> phones = person.getPhones();
                if (phones == null) {
                    continue;
                }
                for (InfoItem infoItem : phones) {
                    if (infoItem.itemValue != null && infoItem.itemValue.contains(keyword)) {
                        searchList.add(person);
                        break;
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the starting mode, builds the header's add icon and title, then passes this
        // activity as the INetAsyncTask whose start() runs load().
        super.onCreate(savedInstanceState);
        isShowLetter = getIntent().getBooleanExtra("isshowletter", true);
        View rightView = getLayoutInflater().inflate(R.layout.header_right_imageview, null);
        setRightButtonEnabled(true);
        setRightView(rightView);
        ImageView imageView = (ImageView) rightView.findViewById(R.id.header_right_iv);
        imageView.setOnClickListener(optionClickListener);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.contacts_add));

        View centerView = getLayoutInflater().inflate(R.layout.header_center_imageview, null);
        TextView centerTextView = (TextView) centerView.findViewById(R.id.header_center_tv);
        centerTextView.setOnClickListener(optionClickListener);
        centerTextView.setText(R.string.contacts_values2);
        setTitleView(centerView);
        tryStartNetTack(this);

        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };
            registerAppReceiver(mBroadcastReceiver, NOTIFY_DATA_CHANGE);
        }

        // The group list is shown first in either mode; initLetterGroupsBeansort switches to the
        // proper view once data arrives.
        content_layout.removeAllViews();
        content_layout.addView(catalogGroupNameView);
        initBroadcastReceiver();
        checkPermission();
    }

    /**
     * Set by every receiver, cleared in onResume; after a load it makes onPostRun notify both
     * adapters.
     */
    private boolean isHasReceiveBroast = false;

    /**
     * RECEIVER_NOT_EXPORTED limits each receiver to broadcasts sent from this app.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, String action) {
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // 广播事件
    private void initBroadcastReceiver() {
        // 删除
        receiver_delete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isHasReceiveBroast = true;
                String id = intent.getStringExtra("id");
                delete(id);
            }
        };
        registerAppReceiver(receiver_delete, DELETE);
        // 修改
        receiver_modify = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isHasReceiveBroast = true;
                ContactsBean bean = (ContactsBean) intent.getSerializableExtra("bean");
                modifyBroast(bean);

            }
        };
        registerAppReceiver(receiver_modify, MODIFY);
        // 添加
        receiver_add = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isHasReceiveBroast = true;
                ContactsBean bean = (ContactsBean) intent.getSerializableExtra("bean");
                add(bean);
            }
        };
        registerAppReceiver(receiver_add, ADD);
        // 导入
        receiver_import = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isHasReceiveBroast = true;
                import_contact();
            }
        };
        registerAppReceiver(receiver_import, IMPORT);
        // 分组添加
        receiver_groupAdd = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isHasReceiveBroast = true;
                String groupId = intent.getStringExtra("groupid");
                if (groupId == null || groupId.length() == 0) {
                    return;
                }
                String name = intent.getStringExtra("name");
                groupAddBroast(groupId, name);
            }
        };
        registerAppReceiver(receiver_groupAdd, CONTACTS_GROUP_ADD);
        // 分组删除
        receiver_groupDel = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isHasReceiveBroast = true;
                String groupId = intent.getStringExtra("groupid");
                if (groupId == null || groupId.length() == 0) {
                    return;
                }
                groupDelete(groupId);
            }
        };
        registerAppReceiver(receiver_groupDel, CONTACTS_GROUP_DEL);
        // 分组编辑
        receiver_groupEdit = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isHasReceiveBroast = true;
                String groupId = intent.getStringExtra("groupid");
                if (groupId == null || groupId.length() == 0) {
                    return;
                }
                String name = intent.getStringExtra("name");
                groupEdit(groupId, name);
            }
        };
        registerAppReceiver(receiver_groupEdit, CONTACTS_GROUP_EDIT);
    }

    /**
     * Removes the first group with this id; the break right after remove stops the loop before the
     * iterator advances over the changed list. The group adapter is notified only in group mode.
     */
    private void groupDelete(String groupId) {
        for (GroupContactsBean bean : contactGroupBeans) {
            if (bean.groupId.equals(groupId)) {
                contactGroupBeans.remove(bean);
                break;
            }
        }
        if (!isShowLetter && contactsGroupAdapter != null) {
            contactsGroupAdapter.notifyDataSetChanged();
        }
        // Strips the deleted group's members out of the letter groups; letter groups left empty
        // go once the loop is done, and the letter index is rebuilt.
        List<GroupContactsBean> emptied = new ArrayList<>();
        for (GroupContactsBean fatherBean : contactLetterBeans) {
            List<ContactsBean> delBean = null;
            if (fatherBean.members == null) {
                continue;
            }
            for (ContactsBean bean : fatherBean.members) {
                // A contact's groupId is the last group initLetterGroupsBeansort found it in, so a
                // contact in several groups only leaves the letter list when that group goes.
                if (bean.getGroupId().equals(groupId)) {
                    if (delBean == null) {
                        delBean = new ArrayList<>();
                    }
                    delBean.add(bean);
                }
            }
            if (delBean != null) {
                fatherBean.members.removeAll(delBean);
                if (fatherBean.members.isEmpty()) {
                    emptied.add(fatherBean);
                }
            }
        }
        contactLetterBeans.removeAll(emptied);
        initAlphaIndexer();
        if (contactsAdapterLetterSort != null) {
            contactsAdapterLetterSort.notifyDataSetChanged();
        }
    }

    /**
     * Renames the first matching group only; letter groups and the group names stored on contacts
     * are not touched.
     */
    private void groupEdit(String groupId, String name) {
        for (GroupContactsBean bean : contactGroupBeans) {
            if (bean.groupId.equals(groupId)) {
                bean.name = name;
                break;
            }
        }
        if (!isShowLetter && contactsGroupAdapter != null) {
            contactsGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty member list, not null, lets the search and the pinned header read the new group at
     * once.
     */
    private void groupAddBroast(String groupId, String name) {
        GroupContactsBean bean = new GroupContactsBean();
        bean.groupId = groupId;
        bean.name = name;
        bean.members = new ArrayList<>(0);
        contactGroupBeans.add(bean);
        if (!isShowLetter && contactsGroupAdapter != null) {
            contactsGroupAdapter.notifyDataSetChanged();
        }
    }

    // 删除
    private void delete(String id) {
        ContactsBean bean = null;
        List<GroupContactsBean> list = contactGroupBeans;
        for (GroupContactsBean goree : list) {
            List<ContactsBean> beans = goree.members;
            for (ContactsBean person : beans) {
                if (id.equals(person.id)) {
                    bean = person;
                    break;
                }
            }
            if (bean == null) {
                continue;
            }
            beans.remove(bean);
            if (beans.size() == 0) {
                contactGroupBeans.remove(goree);
            }
            break;
        }
        for (ContactsBean person : searchList) {
            if (id.equals(person.id)) {
                searchList.remove(person);
                break;
            }
        }
        // 名称首字母排序
        ContactsBean letterBean = null;
        list = contactLetterBeans;
        for (GroupContactsBean goree : list) {
            List<ContactsBean> beans = goree.members;
            for (ContactsBean person : beans) {
                if (id.equals(person.id)) {
                    letterBean = person;
                    break;
                }
            }
            if (letterBean != null) {
                beans.remove(letterBean);
                if (beans.size() == 0) {
                    // Removing a letter group shifts later positions, so alphaIndexer is rebuilt.
                    contactLetterBeans.remove(goree);
                    initAlphaIndexer();
                }
                return;
            }
        }
    }

    /**
     * Makes sure the group adapter exists before showing its list; the letter footer is hidden in
     * this mode.
     */
    private void showGroupView() {
        initGroupViewInfo();
        content_layout.removeAllViews();
        content_layout.addView(catalogGroupNameView);
        isShowLetter = false;
        footViewTv.setVisibility(View.GONE);
    }

    /**
     * Shows the letter list with the side letter bar, expands every letter group and refreshes the
     * footer count.
     */
    private void showLetterView() {
        content_layout.removeAllViews();
        content_layout.addView(catalogViewLetterSort);
        content_layout.addView(mLetterListView);
        contactsAdapterLetterSort.notifyDataSetChanged();
        expandLetterGroup();
        isShowLetter = true;
        groupTopRl.setVisibility(View.GONE);
    }

    /**
     * Expands every letter group and totals their members for the footer; groups with null members
     * are expanded but not counted. Example: groups of 2, 5 and 1 members give "8个联系人".
     */
    private void expandLetterGroup() {
        int len = contactLetterBeans.size();
        int count = 0;
        String count_1;
        for (int i = 0; i < len; i++) {
            catalogViewLetterSort.expandGroup(i);
            if (contactLetterBeans.get(i).members == null) {
                continue;
            }
            count += contactLetterBeans.get(i).members.size();
        }
        count_1 = count + "" + "个联系人";
        footViewTv.setText(count_1);
        footViewTv.setVisibility(View.VISIBLE);
    }

    // 修改
    private void modifyBroast(ContactsBean bean) {
        for (int i = 0; i < searchList.size(); i++) {
            if (bean.id.equals(searchList.get(i).id)) {// 相同
                searchList.set(i, bean);
                break;
            }
        }
        if (contactListSearchAdapter != null) {
            contactListSearchAdapter.notifyDataSetChanged();
        }
        // 按照分组
        List<ContactsBean> beans;
        boolean needFind = false;
        boolean needAdd = false;
        // Index of the current member, used to replace it at its exact position.
        short findCount = 0;
        for (GroupContactsBean multi : contactGroupBeans) {
            beans = multi.members;
            if (beans == null) {
                continue;
            }
            findCount = 0;
            for (ContactsBean person : beans) {
                if (bean.id.equals(person.id)) {
                    needFind = true;
                    if (!bean.getGroupId().equals(multi.groupId)) {
                        multi.members.remove(bean);
                        needAdd = true;
                    } else {
                        beans.set(findCount, bean);
                    }
                    break;
                }
                findCount++;
            }
            if (needFind) {
                break;
            }
        }
        if (needAdd) {
            // No break, so the contact is added to every group whose id matches.
            for (GroupContactsBean multi : contactGroupBeans) {
                if (bean.getGroupId().equals(multi.groupId)) {
                    multi.members.add(bean);
                }
            }
        }

        if (contactsGroupAdapter != null) {
            contactsGroupAdapter.notifyDataSetChanged();
        }
        // 按照名称首字母
        needFind = false;
        needAdd = false;
        GroupContactsBean emptied = null;
        for (GroupContactsBean multi : contactLetterBeans) {
            beans = multi.members;
            if (beans == null) {
                continue;
            }
            findCount = 0;
            for (ContactsBean person : beans) {
                if (bean.id.equals(person.id)) {
                    // Compares the letter group's id with the letter computed for the new name,
                    // not with the stored letter field.
                    if (!multi.groupId.equals(Hanzi2Pinyin.getCharacterPinYin(bean.getName()))) {
                        // findCount is a short, which widens to int, so this is List.remove(int
                        // index), not remove(Object).
                        beans.remove(findCount);
                        needAdd = true;
                        if (beans.isEmpty()) {
                            emptied = multi;
                        }
                    } else {
                        beans.set(findCount, bean);
                        needFind = true;
                    }
                    break;
                }
                findCount++;
            }
            if (needFind) {
                break;
            }
        }

        // a letter group that the contact was the last of goes, as in delete(), once the loop is done
        if (emptied != null) {
            // Removed after the loop so the list is not changed while it is being walked;
            // positions shift, so alphaIndexer is rebuilt.
            contactLetterBeans.remove(emptied);
            initAlphaIndexer();
        }
        if (needAdd) {//添加
            addContactsLetterGroup(bean);
        }

        if (contactsAdapterLetterSort != null) {
            contactsAdapterLetterSort.notifyDataSetChanged();
        }
    }

    /**
     * Adds the contact to the first group matching its groupId; when none matches, a new "未分组"
     * group is made whose id is the user's UUID. It then goes into its letter group, and both
     * adapters are notified.
     */
    private void add(ContactsBean bean) {
        // 按照分组
        boolean have = false;
        for (GroupContactsBean multi : contactGroupBeans) {
            if (multi.groupId.equals(bean.getGroupId())) {
                multi.members.add(bean);
                have = true;
                break;
            }
        }
        if (have == false) {
            GroupContactsBean multi = new GroupContactsBean();
            multi.groupId = sessionManager.loadUserUUID();// 用用户id做分组id
            multi.name = "未分组";
            multi.members = new ArrayList<ContactsBean>();
            multi.members.add(bean);
            contactGroupBeans.add(multi);
        }

//        添加字母排序组员
        addContactsLetterGroup(bean);

        if (contactsGroupAdapter != null) {
            contactsGroupAdapter.notifyDataSetChanged();
        }
        if (contactsAdapterLetterSort != null) {
            contactsAdapterLetterSort.notifyDataSetChanged();
        }
    }

    /**
     * Sets the contact's letter from its name, then adds it to each letter group with that id,
     * with no break. Only when no group matched is a new letter group inserted in indexLetters
     * order, after which alphaIndexer is rebuilt.
     */
    private void addContactsLetterGroup(ContactsBean bean) {

        // 按照名称首字母
        bean.letter = Hanzi2Pinyin.getCharacterPinYin(bean.name);
        boolean have;
        have = false;
        for (GroupContactsBean multi : contactLetterBeans) {
            if (multi.groupId.equals(bean.letter)) {
                multi.members.add(bean);
                have = true;
            }
        }
        if (have == false) {// 当前字母的联系人不存在
            GroupContactsBean letterGroup = new GroupContactsBean();
            letterGroup.name = bean.letter;
            letterGroup.groupId = bean.letter;
            letterGroup.members = new ArrayList<ContactsBean>(1);
            letterGroup.members.add(bean);
            // 对插入的数据进行排序
            int length = contactLetterBeans.size();
            // Inserts the new letter group before the first existing group that comes after it in
            // indexLetters, or appends it when it comes after all of them. Example: with [A, C, #],
            // "D" passes A and C and goes in before "#", giving [A, C, D, #]. An empty list is
            // handled by the length == 0 branch below.
            List<String> letterOrder = Arrays.asList(indexLetters);
            // A letter absent from indexLetters gives -1, which is smaller than the index of any
            // listed letter, so its group goes in at position 0.
            int letterIndex = letterOrder.indexOf(bean.letter);
            for (int i = 0; i < length; i++) {
                if (letterIndex > letterOrder.indexOf(contactLetterBeans.get(i).groupId)) {
                    if (i == length - 1) { // 如果是最后一个元素，则直接插入到后面
                        contactLetterBeans.add(letterGroup);
                        break;
                    }
                    continue;
                }
                if (letterIndex < letterOrder.indexOf(contactLetterBeans.get(i).groupId)) {
                    contactLetterBeans.add(i, letterGroup);
                    break;
                }
            }
            // An empty list skips the loop, so the new group is simply appended.
            if (length == 0) {
                contactLetterBeans.add(letterGroup);
            }
            initAlphaIndexer();
        }
    }

    // 字母对应的分组位置, after a letter group came or went
    private void initAlphaIndexer() {
        alphaIndexer.clear();
        for (int i = 0; i < contactLetterBeans.size(); i++) {
            alphaIndexer.put(contactLetterBeans.get(i).groupId, i);
        }
    }

    // 导入
    private void import_contact() {
        // Clears the helper singleton's held data before reloading everything from the presenter.
        IntentContactsHelper.getInstance().recycle();
        load();
    }

    // 按首字母分成27组，那么中文如何分组
    private void initLetterGroupsBeansort() {
        GroupContactsBean oneBean;
        HashMap<String, Integer> counter = new HashMap<String, Integer>(contactGroupBeans.size());
        Integer begin;
        int length;
        int i = 0;
        alphaIndexer.clear();
        // Every letter scans every group from that group's saved cursor.
        for (String s : indexLetters) {
            oneBean = new GroupContactsBean();
            oneBean.groupId = s;
            oneBean.name = s;
            oneBean.members = new ArrayList<ContactsBean>();

            for (GroupContactsBean multiBean : contactGroupBeans) {
                begin = counter.get(multiBean.groupId);
                // Both branches of the check read the same saved position; a group never stopped
                // before starts at 0.
                if (begin != null) {
                    begin = counter.get(multiBean.groupId);
                } else {
                    begin = 0;
                }
                length = multiBean.members.size();
                for (int j = begin; j < length; j++) {
                    if (!s.equals(multiBean.members.get(j).letter)) {
                        // 当前不相等了，记录一下位置
                        counter.put(multiBean.groupId, j);
                        break;
                    }
                    // A contact in several groups gets their names joined with "、", each name
                    // added once; its groupId ends up as the last group's id.
                    if (multiBean.members.get(j).getGroupName() == null || multiBean.members.get(j).getGroupName().length() == 0) {
                        multiBean.members.get(j).setGroupName(multiBean.name);
                    } else {
                        if (!multiBean.members.get(j).getGroupName().contains(multiBean.name)) {
                            multiBean.members.get(j).setGroupName(multiBean.members.get(j).getGroupName() + "、" + multiBean.name);//组名添加呀
                        }
                    }
                    multiBean.members.get(j).setGroupId(multiBean.groupId);
                    oneBean.members.add(multiBean.members.get(j));
                }
            }
            // Orders the group's members with ContactsBean's own natural ordering.
            Collections.sort(oneBean.members);
            // 将没有数据的适配器过滤
            if (oneBean.members.size() > 0) {
                alphaIndexer.put(s, i++);
                contactLetterBeans.add(oneBean);
            }
        }
        // Shows the current mode now that both lists are built.
        if (isShowLetter) {
            showLetterView();
        } else {
            showGroupView();
        }
    }

    /**
     * Set on the first finished load; isStop reports the opposite.
     */
    private boolean isLoading;

    // 加载数据
    public void load() {
        ContactsPresenter.getAllContactsInfo(new BasePresenter.ILoadDataUIRunnadle() {

            @Override
            public boolean onPreRun() {
                showLoadingView();
                return true;
            }

            @Override
            public void onPostRun(Object... results) {
                isLoading = true;
                hideLoadAndRetryView();
                if (results != null && results.length > 0 && results[0] != null) {
                    contactGroupBeans.clear();
                    contactLetterBeans.clear();
                    // results[0] is cast to a group list without a check.
                    contactGroupBeans.addAll((List<GroupContactsBean>) results[0]);
                } else {
                    Toast.makeText(ContactsActivity.this, getString(R.string.connect_error_value), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                initLetterGroupsBeansort();
                // A broadcast handled since the last onResume makes both adapters refresh.
                if (isHasReceiveBroast) {
                    if (contactsGroupAdapter != null)
                        contactsGroupAdapter.notifyDataSetChanged();
                    if (contactsAdapterLetterSort != null)
                        contactsAdapterLetterSort.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailUI(Object... results) {
            }
        });
    }

    /**
     * Sends the groups as a list of "groupid" and "name" maps, plus the current mode, and waits
     * for a result with request code 1.
     */
    private void openGroupManagerActivity() {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>(contactGroupBeans.size());
        HashMap<String, String> map;
        for (GroupContactsBean bean : contactGroupBeans) {
            map = new HashMap<String, String>(2);
            map.put("groupid", bean.groupId);
            map.put("name", bean.name);
            list.add(map);
        }
        Intent intent = new Intent(this, ContactsGroupManagerActivity.class);
        Bundle bundle = new Bundle();
        // ArrayList implements Serializable, so the cast holds for the list built above.
        bundle.putSerializable("group", (Serializable) list);
        if (isShowLetter)
            bundle.putBoolean("isshowletter", true);
        else
            bundle.putBoolean("isshowletter", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    // 选择显示的类型
    private void openSelectMyLawsDialog() {
        final Dialog dialog = new Dialog(ContactsActivity.this, R.style.CustomDialog);
        View view = getLayoutInflater().inflate(R.layout.contacts_showtype_select_popupwindow, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.letter_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showLetterView();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.group_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showGroupView();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancle_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts on result code 1 from any request and takes the mode from "isshowletter",
        // defaulting to group mode when absent.
        if (resultCode == 1) {
            boolean isshowLetter = data.getBooleanExtra("isshowletter", false);
            isShowLetter = isshowLetter;
            if (isShowLetter) {
                showLetterView();
            } else {
                showGroupView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //a,b,c,d.....z,# 排序这个一也是
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // The group is expanded before it is selected, so its members show once scrolled to.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                catalogViewLetterSort.expandGroup(position);
                catalogViewLetterSort.setSelectedGroup(position);
            }
        }
    }

    @Override
    public boolean isNeedReStart() {
        return false;
    }

    @Override
    public boolean isStop() {
        // Until the first load finishes this reports the task as stopped.
        return !isLoading;
    }

    @Override
    public void start() {
        // The network task's work is a full load().
        load();
    }

    @Override
    protected String getContentTitle() {
        return getString(R.string.contacts_values);
    }

    /**
     * Unregisters each receiver that was registered and nulls its field, so none is unregistered
     * twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (receiver_delete != null) {
            unregisterReceiver(receiver_delete);
            receiver_delete = null;
        }
        if (receiver_modify != null) {
            unregisterReceiver(receiver_modify);
            receiver_modify = null;
        }
        if (receiver_add != null) {
            unregisterReceiver(receiver_add);
            receiver_add = null;
        }
        if (receiver_import != null) {
            unregisterReceiver(receiver_import);
            receiver_import = null;
        }
        if (receiver_groupAdd != null) {
            unregisterReceiver(receiver_groupAdd);
            receiver_groupAdd = null;
        }
        if (receiver_groupDel != null) {
            unregisterReceiver(receiver_groupDel);
            receiver_groupDel = null;
        }
        if (receiver_groupEdit != null) {
            unregisterReceiver(receiver_groupEdit);
            receiver_groupEdit = null;
        }
    }

    @Override
    protected void onResume() {
        // A visible delete button means search mode is on screen, so only the search list is
        // refreshed.
        if (btn_delete.getVisibility() == View.VISIBLE) {
            contactListSearchAdapter.notifyDataSetChanged();
        } else {
            // In letter mode groups are expanded again and the footer count refreshed, since
            // receivers may have changed the list.
            if (isShowLetter) {
                contactsAdapterLetterSort.notifyDataSetChanged();
                expandLetterGroup();
            } else if (contactsGroupAdapter != null) {
                contactsGroupAdapter.notifyDataSetChanged();
            }
        }
        // Cleared here, so the flag only marks broadcasts handled since the last resume.
        isHasReceiveBroast = false;
        super.onResume();
    }

    @Override
    public void onLoginStateChange() {

    }
}
