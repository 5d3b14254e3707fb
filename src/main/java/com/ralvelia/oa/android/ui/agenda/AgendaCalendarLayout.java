/*
 * Draws one month as a grid of week rows and day cells, each cell holding a date label and a
 * marker icon. The constructor only stores the year, month and day; init() fills the grid. init()
 * runs either once from onWindowVisibilityChanged or on each call to monthAdd or monthBefore.
 * Tapping a day reports its date string to the AgendaObserver and moves the tap highlight. setTip
 * marks days that match a list of date strings. hideNoSelectWeek reads the row index that init()
 * stored in the highlighted cell's tag.
 */
package com.ralvelia.oa.android.ui.agenda;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AgendaCalendarLayout extends LinearLayout {

	private BaseActivity context;

	private LinearLayout calendarView;

	private LinearLayout gridView;

	private List<AgendaCalendarVH> gridDays;

	/**
	 * Cell tapped most recently, or the highlighted cell until another is tapped; init() resets it
	 * to null before building.
	 */
	private View clickSelectView;

	/**
	 * Cell highlighted by init() because it matched the stored day in the current month and year;
	 * null when no cell matched.
	 */
	private View currentSelectView;

	/**
	 * Number of rows the current month needs, set by init() and used by hideNoSelectWeek to
	 * restore rows.
	 */
	private int weekCount;

	private boolean isInitDataInVisbility;
	
	private int year;
	
	private int month;
	
	private int day;
	

	private int visbilityCount = 0;
	
	private AgendaObserver agendaObserver;
	
	private boolean isInitMethod = false;

	public AgendaCalendarLayout(BaseActivity context, Calendar calendar,
			boolean isInitDataInVisbility, AgendaObserver agendaObserver) {
		super(context);
		this.context = context;
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		this.isInitDataInVisbility = isInitDataInVisbility;
		this.agendaObserver = agendaObserver;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		
		// isInitMethod is only ever set to true, so this handler calls init() at most once. That
		// happens on the first callback only when isInitDataInVisbility is true, and otherwise on
		// any later callback.
		if (isInitDataInVisbility || (visbilityCount > 0)) {
			if(!isInitMethod){
				init();
			}
			
			if (VISIBLE == visibility) {
				
				if(!isInitMethod){
					init();
				}
			}
		}
		// Counted after the test, so the first callback alone can skip init().
		visbilityCount++;
		super.onWindowVisibilityChanged(visibility);
	}

	public void init() {
		isInitMethod = true;
		// With a parent given, inflate attaches the layout to this view and returns the parent.
		// Later calls reuse it, and its first child is the grid of week rows.
		if (calendarView == null) {
			calendarView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.agenda_calendar_month_view, this);
		}
		gridView = (LinearLayout) calendarView.getChildAt(0);
		currentSelectView = null;
		clickSelectView = null;

		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);

		// Weeks are counted Sunday-first, matching the cells. A 31-day month whose 1st is a
		// Saturday spans 6 rows with Sunday-first weeks.
		c.setFirstDayOfWeek(Calendar.SUNDAY);
		c.setMinimalDaysInFirstWeek(1);
		weekCount = c.getActualMaximum(Calendar.WEEK_OF_MONTH);
		int DAY_COUNT = c.getActualMaximum(Calendar.DATE);

		Calendar init = Calendar.getInstance();
		init.set(Calendar.YEAR, year);
		init.set(Calendar.MONTH, month);
		init.set(Calendar.DATE, 1);

		// This holds today. The highlight test compares its month and year.
		Calendar init2 = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the first row gets firstDayOfWeek -
		// 1 blank leading cells. For example, a 1st on Wednesday (4) leaves 3 blanks.
		int firstDayOfWeek = init.get(Calendar.DAY_OF_WEEK);

		// Cleared on every build so setTip only walks the cells of the month now shown.
		if (this.gridDays != null) {
			this.gridDays.clear();
		} else {
			this.gridDays = new ArrayList<AgendaCalendarVH>(DAY_COUNT);
		}

		int dayCount = 1;

		for (int i = 0; i < weekCount; i++) {
			final LinearLayout tempLinear;
			tempLinear = (LinearLayout) this.gridView.getChildAt(i);
			tempLinear.setVisibility(View.VISIBLE);

			int weedStart;

			// the first week starts at the weekday of the 1st of the month
			if (i == 0)
				weedStart = firstDayOfWeek - 1;
			else
				weedStart = 0;

			for (int j = 0; j < 7; j++) {
				final AgendaCalendarVH inflate = new AgendaCalendarVH();
				final RelativeLayout ll;
				ll = (RelativeLayout) tempLinear.getChildAt(j);
				// Tag is "row_day"; only the row part is parsed back, by hideNoSelectWeek. Blank
				// cells also get a tag, carrying the next day number.
				ll.setTag(i + "_" + (dayCount));
				inflate.tvDate = (TextView) ll.getChildAt(0);
				inflate.ivTip = (ImageView) ll.getChildAt(1);
				inflate.ivTip.setVisibility(View.INVISIBLE);

				if (j >= weedStart) {
					if (dayCount <= DAY_COUNT) {
						inflate.tvDate.setText(dayCount + "");

						inflate.rootView = ll;
						Log.d("month1", month+"");
						Log.d("month2", init2.get(Calendar.MONTH)+1+"");
						// Highlights the stored day only while the stored month and year equal
						// today's. After a month change to another month, no cell is highlighted
						// and currentSelectView stays null.
						if (dayCount == day
								&& ((month+1) == (init2.get(Calendar.MONTH)+1))
								&& year == init2.get(Calendar.YEAR)) {
							ll.setBackgroundResource(R.drawable.day_view_shape);
							currentSelectView = ll;
							clickSelectView = currentSelectView;
						} else {
							ll.setBackgroundColor(Color.WHITE);
						}
						ll.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Tapping the highlighted cell clears the tap highlight and
								// reports the date again. Tapping another cell moves the tap shape
								// to it and restores the current-day shape on currentSelectView
								// when the month is today's.
								if (v == currentSelectView) {
									clickSelectView.setBackgroundResource(0);
									
									// Builds year-month-day with the month as given (not padded)
									// and the day padded to two digits. For example, month index 2
									// and day 5 give "...-3-05".
									agendaObserver.getDayDatas(year + "-" + (month+1) + "-" + (Integer.parseInt(inflate.tvDate.getText().toString())> 9 ? inflate.tvDate.getText(): "0" + inflate.tvDate.getText()));
								} else {

									if (clickSelectView != null)
										clickSelectView.setBackgroundResource(0);
									v.setBackgroundResource(R.drawable.click_day_view_shape);

									agendaObserver.getDayDatas(year + "-" + (month+1) + "-" + (Integer.parseInt(inflate.tvDate.getText().toString())> 9 ? inflate.tvDate.getText(): "0" + inflate.tvDate.getText()));

									if (currentSelectView != null) {
										if((month+1)==(init2.get(Calendar.MONTH)+1)){
											currentSelectView
													.setBackgroundColor(Color.WHITE);
											currentSelectView
													.setBackgroundResource(R.drawable.day_view_shape);
										}
									}
									
									clickSelectView = v;

								}
							}
						});
						// Only real days are added, so gridDays index i holds day i + 1.
						gridDays.add(inflate);
						dayCount++;
					} else {
						// Trailing cells after the last day stay blank, white and not clickable.
						inflate.tvDate.setText("");
						ll.setClickable(false);
						ll.setBackgroundColor(Color.WHITE);
					}
				} else {
					inflate.tvDate.setText("");
					ll.setClickable(false);
					ll.setBackgroundColor(Color.WHITE);
				}
			}
		}
		// Hides the rows this month does not need, so a 5-row month after a 6-row one shows no
		// stale row.
		for (int i = weekCount; i < this.gridView.getChildCount(); i++) {
			this.gridView.getChildAt(i).setVisibility(View.GONE);
		}
		
		
	}
	
	public void monthAdd(int year, int month, int day){
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		// Calendar.add clamps the day to the new month's length. For example, the 31st plus one
		// month in a 30-day month gives the 30th.
		c.add(Calendar.MONTH, 1);
		
		this.year = c.get(Calendar.YEAR);
		this.month = c.get(Calendar.MONTH);
		this.day = c.get(Calendar.DAY_OF_MONTH);
		init();
		
	}
	
	public void monthBefore(int year, int month, int day){
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		// Same clamping as monthAdd, moving back one month before redrawing.
		c.add(Calendar.MONTH, -1);
		
		
		this.year = c.get(Calendar.YEAR);
		this.month = c.get(Calendar.MONTH);
		this.day = c.get(Calendar.DAY_OF_MONTH);
		
		init();
		
	}
	/**
	 * 
	 * @param selectAll 选择所有周
	 */
	public void hideNoSelectWeek(boolean selectAll){
		// currentSelectView is only set when init() highlighted a cell, so it is null otherwise.
		if(!selectAll){
			// Keeps only the row parsed from the tag's first part and hides every other visible
			// row.
			if(currentSelectView != null && currentSelectView.getTag() != null)  {
				String tag = (String)currentSelectView.getTag();
				String[] temp = tag.split("_");
				int currentIndex = Integer.parseInt(temp[0]);
				
				for (int i = 0, length = gridView.getChildCount(); i < length; i++) {
					if(currentIndex != i && gridView.getChildAt(i).getVisibility() == View.VISIBLE){
						gridView.getChildAt(i).setVisibility(View.GONE);
					}
				}
			}
			
		}else{
			// Restores exactly the rows init() made visible for this month.
			for(int i= 0; i< weekCount; i++){
				gridView.getChildAt(i).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Each day is formatted with month and day both padded to two digits, then compared against
	 * every tip, so tips for other months never match. Markers are only cleared when init()
	 * rebuilds the grid.
	 */
	public void setTip(List<String> tips){
		for (int i = 0; i < gridDays.size(); i++) {
			for(int j = 0; j< tips.size(); j++){
				String currentTip = year + "-" + (((month + 1) > 9 ? (month + 1) : "0" + (month + 1))) + "-"
						+ (Integer.parseInt(gridDays.get(i).tvDate.getText().toString()) > 9 
						? gridDays.get(i).tvDate.getText(): "0" + gridDays.get(i).tvDate.getText());
				if(tips.get(j).equals(currentTip)){
					gridDays.get(i).ivTip.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Holds the views of one day cell; rootView is set only for cells that show a date.
	 */
	class AgendaCalendarVH {
		TextView tvDate;

		ImageView ivTip;

		View rootView;

		int day;
	}

}
