/*
 * Shows the user's agenda items grouped by day, week or month in a list that stays expanded, and
 * reloads them through AgendaPresenter when the grouping changes or an item is added. The header
 * title also records the current grouping: selectSortType reads it to place the checkmark, and
 * each option both reloads the data and rewrites the title. getDatas stores the grouping key in
 * calenderType before querying, so onActivityResult can repeat the same query. Each successful
 * load sets a new adapter over sortResLists, and setOpeions then expands every group and opens
 * AgendaDetailActivity on child taps.
 */
package com.ralvelia.oa.android.ui.agenda;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.agenda.AgendaSortAdapter;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.constant.AgendaConstant;
import com.ralvelia.oa.android.model.agenda.AgendaSortRes;
import com.ralvelia.oa.android.presenter.AgendaPresenter;
import com.ralvelia.oa.android.presenter.BasePresenter.ILoadDataUIRunnadle;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AgendaSortActivity extends BaseActivity {
	private TextView tvAgendaTitle;
	private ImageView ivPullDown;
	private View view;// 定义整个view
	private ExpandableListView elAgendaSort;
	private View agendaHeader; // 标题栏
	private ImageView ivAgendaAdd;
	/**
	 * Refilled in place on each successful load and handed to the adapter; the child click handler
	 * indexes it by group and child position.
	 */
	private List<AgendaSortRes> sortResLists = new ArrayList<AgendaSortRes>();
	private ImageView iv_date_sort_ok;
	private ImageView iv_week_sort_ok;
	private ImageView iv_month_sort_ok;
	/**
	 * Read from the launching intent; null if that extra is absent, and passed unchanged to every
	 * query.
	 */
	private String currentTime;// 默认传入的日期
	/**
	 * Key of the last requested grouping (calenderDay, calenderWeek or calenderMonth), reused when
	 * reloading after an add.
	 */
	private String calenderType;// 当前的排序方式
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// agendaHeader and tvAgendaTitle are assigned only in newContentView, so it must have run
		// before this point or these calls fail on null.
		setTitleView(agendaHeader);
		// Starts in day grouping to match the first query below; selectSortType later compares
		// this text to find the active option.
		tvAgendaTitle.setText(getString(R.string.sort_by_date));
		agendaHeader.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectSortType();
			}
		});
		currentTime = getIntent().getStringExtra(
				"com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.time");
		ivAgendaAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AgendaSortActivity.this,
						AgendaAddActivity.class);
				intent.putExtra("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.entertype",
						"com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.add");
				// The request code is never checked; onActivityResult reacts to the result code
				// alone.
				startActivityForResult(intent,
						10086);
			}
		});

		getDatas("calenderDay");
	}
	
	
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(R.layout.activity_agenda_sort, null);
		agendaHeader = getLayoutInflater().inflate(R.layout.agenda_header, null);
		tvAgendaTitle = (TextView) agendaHeader
				.findViewById(R.id.tv_agenda_title);
		ivPullDown = (ImageView) agendaHeader
				.findViewById(R.id.iv_agenda_pull_down);
		ivPullDown.setVisibility(View.VISIBLE);
		ivAgendaAdd = (ImageView) view.findViewById(R.id.iv_agenda_sort__add);
		elAgendaSort = (ExpandableListView) view
				.findViewById(R.id.el_agenda_sort);
		// 去掉分组指示图标
		elAgendaSort.setGroupIndicator(null); 
		return view;
	}

	@Override
	public void onLoginStateChange() {

	}

	private void getDatas(String calenderType) {
		this.calenderType = calenderType;
		
		// onPreRun shows the loading view and onPostRun hides it, replacing the list contents only
		// when the first result is non-null.
		AgendaPresenter.queryAgendaByType(new ILoadDataUIRunnadle() {

			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}

			@Override
			public void onPostRun(Object... arg0) {
				hideLoadAndRetryView();
				// A missing or null result leaves the previous list and adapter on screen.
				if (arg0 != null && arg0.length > 0 && arg0[0] != null) {
					sortResLists.clear();
					sortResLists.addAll((List<AgendaSortRes>) arg0[0]);
					// A new adapter starts with every group collapsed, so setOpeions must run
					// after it to expand them again.
					elAgendaSort.setAdapter(new AgendaSortAdapter(
					currentActivity, sortResLists));
					setOpeions();
				}

			}

			@Override
			public void onFailUI(Object... arg0) {

			}
		}, SessionManager.getInstance().loadUserUUID(), currentTime,
				calenderType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 添加日程后按当前排序方式重新加载
		if (resultCode == AgendaConstant.AGENDA_ADD_RESULTCODE) {
			// Repeats the query with the stored grouping so the new item shows in the current
			// view.
			getDatas(calenderType);
		}
	}

	private void setOpeions() {
		// Read before the loop. Right after setAdapter every group is collapsed, so the count
		// equals the number of groups, and expanding groups makes the count grow.
		int groupCount = elAgendaSort.getCount();
		for (int i = 0; i < groupCount; i++) {
			elAgendaSort.expandGroup(i);
		}
		
		elAgendaSort.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes group taps, so the user can never collapse a group.
				return true;
			}
		});
		// 点击列表跳转到日程详细内容
		elAgendaSort.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Copies the fields of the tapped item into extras for AgendaDetailActivity; the
				// positions must follow the same order as sortResLists and its agendaList for the
				// right item to open.
				Intent intent = new Intent(AgendaSortActivity.this,
						AgendaDetailActivity.class);
				
				Bundle bundle = new Bundle();
				bundle.putString(
						"com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.content",
						sortResLists.get(groupPosition).agendaList
								.get(childPosition).content);
				bundle.putString(
						"com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.lawCaseId",
						sortResLists.get(groupPosition).agendaList
								.get(childPosition).lawCaseId);
				bundle.putString(
						"com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.username",
						sortResLists.get(groupPosition).agendaList
								.get(childPosition).username);
				bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.startdate", sortResLists
						.get(groupPosition).agendaList.get(childPosition).startdate);
				bundle.putString(
						"com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.casename",
						sortResLists.get(groupPosition).agendaList
								.get(childPosition).casename);
				bundle.putString(
						"com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.isshare",
						sortResLists.get(groupPosition).agendaList
								.get(childPosition).isshare);
				bundle.putString(
						"com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.agendaId",
						sortResLists.get(groupPosition).agendaList
								.get(childPosition).agendaId);
                // Throws ClassCastException if remindList is not Serializable.
                bundle.putSerializable("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.remindList",(Serializable) sortResLists.get(groupPosition).agendaList
						.get(childPosition).remindList);
                intent.putExtra("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.push", false);
				intent.putExtras(bundle);
				startActivity(intent);
				return true;
			}
		});
	}
	

	@SuppressLint("InflateParams")
	private void selectSortType() {
		// A new dialog and new checkmark views are built on every header tap, so the checkmark
		// fields refer only to the latest dialog.
		View view = LayoutInflater.from(this).inflate(
				R.layout.agenda_date_sort_popupwindow, null);
		final Dialog dialog = new Dialog(this,R.style.dialog_animation2);
		
		iv_date_sort_ok = (ImageView) view.findViewById(R.id.iv_date_sort_ok);
		iv_week_sort_ok = (ImageView) view
				.findViewById(R.id.iv_week_sort_ok);
		iv_month_sort_ok = (ImageView) view.findViewById(R.id.iv_month_sort_ok);
		// The grouping is inferred from the title text; if it matches none of the three strings,
		// the checkmarks keep their layout visibility.
		if(getString(R.string.sort_by_date).equals(tvAgendaTitle.getText())){
			iv_date_sort_ok.setVisibility(View.VISIBLE);
			iv_week_sort_ok.setVisibility(View.INVISIBLE);
			iv_month_sort_ok.setVisibility(View.INVISIBLE);
		}
		if(getString(R.string.sort_by_week).equals(tvAgendaTitle.getText())){
			iv_date_sort_ok.setVisibility(View.INVISIBLE);
			iv_week_sort_ok.setVisibility(View.VISIBLE);
			iv_month_sort_ok.setVisibility(View.INVISIBLE);
		}
		if(getString(R.string.sort_by_month).equals(tvAgendaTitle.getText())){
			iv_date_sort_ok.setVisibility(View.INVISIBLE);
			iv_week_sort_ok.setVisibility(View.INVISIBLE);
			iv_month_sort_ok.setVisibility(View.VISIBLE);
		}
		dialog.setContentView(view);

		dialog.findViewById(R.id.ll_sort_by_date).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Each option reloads and then updates the title, keeping the title and
						// calenderType in step for the next dialog.
						getDatas("calenderDay");
						tvAgendaTitle.setText(getString(R.string.sort_by_date));
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.ll_sort_by_week).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						getDatas("calenderWeek");
						tvAgendaTitle.setText(getString(R.string.sort_by_week));
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.ll_sort_by_month).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						getDatas("calenderMonth");
						tvAgendaTitle.setText(getString(R.string.sort_by_month));
						dialog.dismiss();
					}
				});
		// 设置弹出框显示的位置，在标题栏下方
		Rect frame = new Rect();
		// frame.top is where the visible area starts below the status bar, so adding the header
		// height puts the dialog's top edge just under the header.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int titleBarHeight = frame.top;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.y = agendaHeader.getHeight() + titleBarHeight;
		dialog.getWindow().setGravity(Gravity.TOP);
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.show();

	}
}
