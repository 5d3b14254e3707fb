/*
 * Shows a month calendar you can swipe through, above a list of agenda entries for one day. Four
 * AgendaCalendarLayout pages back a ViewPager whose count is Integer.MAX_VALUE, and page index
 * modulo 4 picks the layout. On each page change, onPageSelected moves currentYear/currentMonth by
 * one month, refills the layout that lies next in the swipe direction, and resizes the calendar
 * area to the month's number of weeks. getDatas asks AgendaPresenter for a day's data. When the
 * reply arrives and the shown page has not changed since the request, it marks day tips on the
 * current layout and fills the list, whose rows open a detail screen.
 */
package com.ralvelia.oa.android.ui.agenda;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.agenda.AgendaAdapter;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.constant.AgendaConstant;
import com.ralvelia.oa.android.model.agenda.AgendaListRes;
import com.ralvelia.oa.android.model.agenda.AgendaRes;
import com.ralvelia.oa.android.presenter.AgendaPresenter;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.MyDateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("InflateParams")
public class AgendaManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AgendaObserver, AdapterView.OnItemClickListener{

	private View view;

	private ViewPager pagerAgendaGride;
	private PagerAdapter pagerAdapter;
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	/**
	 * Starts at 5 and is replaced by WEEK_OF_MONTH's actual maximum whenever the shown month
	 * changes, and mearsuListViewHeight reads it.
	 */
	private int currentDateWeekCount = 5; // 当前月份的周数
	/**
	 * Page index of the last selected page. 100001 % 4 = 1 maps to calendar2, the current month,
	 * and leaves about 100000 pages to either side.
	 */
	private int currentPageItem = 100001; // 伪无限
	private LinearLayout llAgendaCalendar;
	private AgendaCalendarLayout calendar1;
	private AgendaCalendarLayout calendar2;
	private AgendaCalendarLayout calendar3;
	private AgendaCalendarLayout calendar4;
	private AgendaCalendarLayout currentCalendarLayout;
	private List<AgendaCalendarLayout> pagerLists;
	private ListView lvAgenda;
	private TextView tvAgendaTitle;
	private ImageView ivAgendaAdd;
	private SessionManager sessionManager;
	private int year;
	private int month;
	private int day;
	private String time;
	private List<AgendaListRes> agendaLists;
	private View agendaHeader;
	/**
	 * Set on the first scroll so the other three months are built only once.
	 */
	private boolean isInitOtherView;
	/**
	 * Flipped by each hideNoSelectWeek call: true means the next call passes true to the layout
	 * and restores the full height, false means it collapses to one row's height.
	 */
	private boolean isShow = true;

	private Button header_right_btn;

	/**
	 * Pixel height of one week row. It starts at 100 and becomes screen height / 13 in
	 * computingUnit, so any height measured before that uses 100.
	 */
	private int unit = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		computingUnit();
		
		sessionManager = SessionManager.getInstance(this);

		// agendaHeader and tvAgendaTitle are assigned in newContentView, so that method must
		// already have run when these lines execute.
		setTitleView(agendaHeader);
		tvAgendaTitle.setText(R.string.main_agenda);
		ivAgendaAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(AgendaManageActivity.this,AgendaAddActivity.class);
				// The extra key and value are both built from this class's name, so the add screen
				// can tell it was opened here to add an entry.
				mIntent.putExtra(AgendaManageActivity.class.getName()+".entertype", AgendaManageActivity.class.getName()+".add");
				// onActivityResult ignores this request code and reloads on AGENDA_ADD_RESULTCODE
				// alone.
				AgendaManageActivity.this.startActivityForResult(mIntent, 10086);
			}
		});

		View headerView = getLayoutInflater().inflate(R.layout.header_right_button, null);
		header_right_btn = (Button) headerView.findViewById(R.id.header_right_btn);
		header_right_btn.setText(getString(R.string.agenda_sort));
		setRightButtonEnabled(true);
		setRightView(headerView);
		header_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AgendaManageActivity.this,AgendaSortActivity.class);
				// Calendar months are zero-based, hence +1. Month and day are not zero-padded
				// here: month index 2, day 5 give "-3-5", whereas initDatas would give "-03-05".
				intent.putExtra(AgendaManageActivity.class.getName()+".time", currentCalendarLayout.getYear()+"-"+(currentCalendarLayout.getMonth()+1)+"-"+currentCalendarLayout.getDay());
				startActivity(intent);
			}
		});
		
		initDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	@SuppressLint("InflateParams")
	protected View newContentView(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(R.layout.activity_agenda, null);
		agendaHeader = getLayoutInflater().inflate(R.layout.agenda_header, null);
		tvAgendaTitle = (TextView) agendaHeader.findViewById(R.id.tv_agenda_title);
		ivAgendaAdd = (ImageView) view.findViewById(R.id.iv_agenda_add);
		pagerAgendaGride = (ViewPager) view.findViewById(R.id.pager_grid_time);
		llAgendaCalendar = (LinearLayout) view.findViewById(R.id.ll_agenda_calendar);
		lvAgenda = (ListView) view.findViewById(R.id.lv_agenda);

		showCalendar();//显示日程表

		return view;
	}

	/**
	 * 显示日程表
	 */
	private void showCalendar() {

		Calendar calendar = Calendar.getInstance();// 获取当前日期
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.set(Calendar.YEAR, currentYear);
		calendar.set(Calendar.MONTH, currentMonth);
		calendar.set(Calendar.DAY_OF_MONTH, currentDay);
		
		// 显示上个月
		calendar.add(Calendar.MONTH, -1);
		calendar1 = new AgendaCalendarLayout(this, calendar,false,this);

		// add(MONTH) clamps the day. If today is the 31st, the month before with 30 days gives the
		// 30th, and adding a month back still gives 30, so the day is reset.
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DAY_OF_MONTH, currentDay);
		calendar2 = new AgendaCalendarLayout(this, calendar,true,this);
		currentCalendarLayout = calendar2;
		// 当前月立即建好：今天的日程可能在首次显示之前就返回（setTip 需要日期格）
		calendar2.init();
		// Read while the calendar is at the current month, so the first height matches it. Weeks
		// are counted Sunday-first, as the layout places its cells.
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setMinimalDaysInFirstWeek(1);
		// With Sunday first and one day enough for a first week, a 31-day month starting on
		// Saturday spans 6 rows, while a 28-day month starting on Sunday spans 4.
		currentDateWeekCount = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

		// 显示下个月
		calendar.add(Calendar.MONTH, 1);
		calendar3 = new AgendaCalendarLayout(this, calendar,false,this);

		calendar.add(Calendar.MONTH, 1);
		calendar4 = new AgendaCalendarLayout(this, calendar,false,this);

		// List order matters: index i is shown on every page whose index % 4 == i.
		pagerLists = new ArrayList<AgendaCalendarLayout>(4);
		pagerLists.add(calendar1);
		pagerLists.add(calendar2);
		pagerLists.add(calendar3);
		pagerLists.add(calendar4);

		pagerAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				((ViewPager) container).removeView(pagerLists.get(position % pagerLists.size()));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				AgendaCalendarLayout child = pagerLists.get(position % pagerLists.size());
				// Each page build resizes the calendar area from currentDateWeekCount.
				mearsuListViewHeight();
				((ViewPager) container).addView(child, 0);
				return child;
			}

			@Override
			public int getCount() {
				// Effectively unbounded, so swiping never reaches an end; four views are reused in
				// turn.
				return Integer.MAX_VALUE;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the view itself, so identity is enough.
				return arg0 == arg1;
			}

		};
		pagerAgendaGride.setAdapter(pagerAdapter);
		pagerAgendaGride.setOnPageChangeListener(this);
		// Page 100001 shows calendar2. That equals currentPageItem, so a page-selected callback
		// for it takes the branch that only re-measures.
		pagerAgendaGride.setCurrentItem(currentPageItem);

	}
	
	private void computingUnit(){
		// Uses the full display height, not the content area. Example: 1300 px gives unit 100.
		int height = getWindowManager().getDefaultDisplay().getHeight();
		unit = height/13;
	}

	/**
	 *  按当前月份的周数重新设置日历区域高度
	 */
	private void mearsuListViewHeight() {
		int height = 0;
		int devicesCount = currentDateWeekCount;
		// Rows plus 10 px gaps between them. With unit 100: 5 weeks → 500 + 40 = 540 px, 6 weeks →
		// 600 + 50 = 650 px.
		height = unit*devicesCount+(currentDateWeekCount-1)*10;
		llAgendaCalendar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		// On the first scroll the other three months are built by a post to the main looper, so
		// the work runs after the current callback returns instead of inside it.
		if (isInitOtherView) {
		} else {
			Handler mHandlerOne = new Handler(Looper.getMainLooper());
			mHandlerOne.post(new Runnable() {
				public void run() {
					calendar1.init();
					calendar3.init();
					calendar4.init();
				}
			});
		}

		isInitOtherView = true;
	}

	@Override
	public void onPageSelected(int currentItem) {
		// Which of the four layouts is now on screen.
		int right = currentItem % 4;
		Calendar cal = null;
		// Direction is found by comparing with the previous index. The same index falls through to
		// re-measuring only.
		if (currentItem < currentPageItem) {// 向左滑动
			// currentYear/currentMonth follow the new month, while currentDay keeps its old value.
			// getCurrentItem matches layouts on these fields.
			cal = MyDateUtil.getBeforeMonth(currentYear, currentMonth, currentDay);
			currentYear = cal.get(Calendar.YEAR);
			currentMonth = cal.get(Calendar.MONTH);
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			cal.setMinimalDaysInFirstWeek(1);
			currentDateWeekCount = cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
			// Example: swiping left from 100001 to 100000 gives right 0, so calendar1 becomes
			// current and calendar4, which sits at 99999 % 4 = 3, is handed calendar1's date
			// through monthBefore.
			if (right == 0) {
				calendar4.monthBefore(calendar1.getYear(), calendar1.getMonth(), calendar1.getDay());
				currentCalendarLayout = calendar1;
				getDatas(calendar1.getYear()+"-"+(calendar1.getMonth()+1)+"-"+calendar1.getDay());
			} else if (right == 3) {
				calendar3.monthBefore(calendar4.getYear(), calendar4.getMonth(), calendar4.getDay());
				currentCalendarLayout = calendar4;
				getDatas(calendar4.getYear()+"-"+(calendar4.getMonth()+1)+"-"+calendar4.getDay());
			} else if (right == 2) {
				calendar2.monthBefore(calendar3.getYear(), calendar3.getMonth(), calendar3.getDay());
				currentCalendarLayout = calendar3;
				getDatas(calendar3.getYear()+"-"+(calendar3.getMonth()+1)+"-"+calendar3.getDay());
			} else {
				calendar1.monthBefore(calendar2.getYear(), calendar2.getMonth(), calendar2.getDay());
				currentCalendarLayout = calendar2;
				getDatas(calendar2.getYear()+"-"+(calendar2.getMonth()+1)+"-"+calendar2.getDay());
			}
			// Forcing true makes hideNoSelectWeek show all weeks and restore the full height, then
			// it leaves isShow false.
			isShow = true;
			hideNoSelectWeek();
			mearsuListViewHeight();
		} else if (currentItem > currentPageItem) {// 向右滑动
			cal = MyDateUtil.getNextMonth(currentYear, currentMonth, currentDay);
			currentYear = cal.get(Calendar.YEAR);
			currentMonth = cal.get(Calendar.MONTH);
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			cal.setMinimalDaysInFirstWeek(1);
			currentDateWeekCount = cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
			// Example: swiping right from 100001 to 100002 gives right 2, so calendar3 becomes
			// current and calendar4, at 100003 % 4 = 3, is handed calendar3's date through
			// monthAdd.
			if (right == 0) {
				calendar2.monthAdd(calendar1.getYear(), calendar1.getMonth(), calendar1.getDay());
				currentCalendarLayout = calendar1;
				getDatas(calendar1.getYear()+"-"+(calendar1.getMonth()+1)+"-"+calendar1.getDay());
			} else if (right == 3) {
				calendar1.monthAdd(calendar4.getYear(), calendar4.getMonth(), calendar4.getDay());
				currentCalendarLayout = calendar4;
				getDatas(calendar4.getYear()+"-"+(calendar4.getMonth()+1)+"-"+calendar4.getDay());
			} else if (right == 2) {
				calendar4.monthAdd(calendar3.getYear(), calendar3.getMonth(), calendar3.getDay());
				currentCalendarLayout = calendar3;
				getDatas(calendar3.getYear()+"-"+(calendar3.getMonth()+1)+"-"+calendar3.getDay());
			} else {
				calendar3.monthAdd(calendar2.getYear(), calendar2.getMonth(), calendar2.getDay());
				currentCalendarLayout = calendar2;
				getDatas(calendar2.getYear()+"-"+(calendar2.getMonth()+1)+"-"+calendar2.getDay());
			}
			isShow = true;
			hideNoSelectWeek();
			mearsuListViewHeight();
		}else{
			mearsuListViewHeight();
		}
		// Saved last, because the direction test above needs the previous value.
		currentPageItem = currentItem;
	}
	
	/**
	 * 隐藏其他星期
	 */
	private void hideNoSelectWeek(){
		// Picks the layout whose year and month equal currentYear/currentMonth.
		AgendaCalendarLayout calendarView = getCurrentItem();
		calendarView.hideNoSelectWeek(isShow);
		if(!isShow){
				//这里设置父布局高度
			int height = getWindowManager().getDefaultDisplay().getHeight()/12;
			
			llAgendaCalendar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		}else{
			mearsuListViewHeight();
		}
		isShow = !isShow;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Checks calendar1 to calendar4 in order and returns the first whose year and month match, or
	 * null if none does.
	 */
	public AgendaCalendarLayout getCurrentItem() {
		if (currentYear == calendar1.getYear() && currentMonth == calendar1.getMonth()) {
			return calendar1;
		} else if (currentYear == calendar2.getYear() && currentMonth == calendar2.getMonth()) {
			return calendar2;
		} else if (currentYear == calendar3.getYear() && currentMonth == calendar3.getMonth()) {
			return calendar3;
		} else if (currentYear == calendar4.getYear() && currentMonth == calendar4.getMonth()) {
			return calendar4;
		}
		return null;
	}
	
	/**
	 * 加载今天的日程
	 */
	private void initDatas(){
		Calendar mCalendar = Calendar.getInstance();
		year = mCalendar.get(Calendar.YEAR);
		month = mCalendar.get(Calendar.MONTH)+1;
		day = mCalendar.get(Calendar.DAY_OF_MONTH);
		// Zero-pads month and day: month 3 → "03", day 12 → "12".
		time = year+"-"+(month>9?month:"0"+month)+"-"+(day>9?day:"0"+day);
		getDatas(time);
	}
	
	private void getDatas(String time){
		// Captures the layout that is current at request time, so the reply can tell whether the
		// user has swiped since.
		final AgendaCalendarLayout requestLayout = currentCalendarLayout;
		AgendaPresenter.appointDay(new BasePresenter.ILoadDataUIRunnadle() {
			
			@Override
			public boolean onPreRun() {
				return false;
			}
			
			@Override
			public void onPostRun(Object... results) {
				// A reply for a month no longer shown is dropped, so it neither marks tips nor
				// replaces the list.
				if (requestLayout != currentCalendarLayout) {
					return;
				}
				// A null or empty result leaves the list and tips as they were.
				if (results != null && results.length > 0 && results[0] != null) {
					AgendaRes agendaRes = (AgendaRes) results[0];
					// Kept so onItemClick can map a row position back to its entry.
					agendaLists = agendaRes.agendaList;
					List<String> days = agendaRes.agendaDayList;
					// Tips go to the layout that was current when the request was made, if it still is.
					currentCalendarLayout.setTip(days);
					AgendaAdapter agendaAdapter = new AgendaAdapter(BaseActivity.currentActivity, agendaLists);
					lvAgenda.setAdapter(agendaAdapter);
					lvAgenda.setOnItemClickListener(AgendaManageActivity.this);
				}
			}
			
			@Override
			public void onFailUI(Object... errors) {
			}
		}, sessionManager.loadUserUUID(),time,"");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This checks the result code, not the request code, and reloads the shown month's date.
		if(resultCode==AgendaConstant.AGENDA_ADD_RESULTCODE){
			// The layout is rebuilt before its day is reloaded, so the tips from the new reply
			// land on fresh cells.
			currentCalendarLayout.init();
			getDatas(currentCalendarLayout.getYear()+"-"+(currentCalendarLayout.getMonth()+1)+"-"+currentCalendarLayout.getDay());
		}
	}

	@Override
	public void onLoginStateChange() {}

	@Override
	public void getDayDatas(String time) {
		getDatas(time);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		Intent intent = new Intent(this, AgendaDetailActivity.class);
		Bundle bundle = new Bundle();
		// position indexes agendaLists from the last accepted reply, which is the list the adapter
		// shows. Each key is this class's name plus a suffix, and the detail screen reads its
		// extras by these keys.
		bundle.putString(AgendaManageActivity.class.getName()+".content", agendaLists.get(position).content);
		bundle.putString(AgendaManageActivity.class.getName()+".lawCaseId", agendaLists.get(position).lawCaseId);
		bundle.putString(AgendaManageActivity.class.getName()+".username", agendaLists.get(position).username);
		bundle.putString(AgendaManageActivity.class.getName()+".startdate", agendaLists.get(position).startdate);
		bundle.putString(AgendaManageActivity.class.getName()+".casename", agendaLists.get(position).casename);
		bundle.putString(AgendaManageActivity.class.getName()+".isshare", agendaLists.get(position).isshare);
		bundle.putString(AgendaManageActivity.class.getName()+".agendaId", agendaLists.get(position).agendaId);
		bundle.putSerializable(AgendaManageActivity.class.getName()+".remindList", (Serializable) agendaLists.get(position).remindList);
		intent.putExtra(AgendaManageActivity.class.getName()+".push", false);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
