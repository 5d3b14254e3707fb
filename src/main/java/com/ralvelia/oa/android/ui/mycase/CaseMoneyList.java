/*
 * Builds one editable payment row, holding an arrival date and an amount, and keeps a
 * `MyCaseMoney` in step with its inputs. `init` inflates the row, defaults the date to today and
 * wires the listeners. The amount watcher and the date dialog's OK button write straight into
 * `myCaseMoney`, so `getMyCaseMoney` reflects what the user entered. Tapping the delete icon
 * passes this row to `CaseMoneyObserver.removeMoneyList`, leaving the actual removal to the owner.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.mycase.MyCaseMoney;
import com.ralvelia.oa.android.service.util.DateUtil;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.StringDateUtil;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.util.Calendar;

/**
 * 创建案件添加相关费用View
 *
 */
public class CaseMoneyList implements View.OnClickListener {

	// 录入到账时间
	private TextView tv_arrive_time;
	// 录入到账金额
	private EditText et_money;
	// 移除现在视图
	private ImageView iv_money_del;

	private BaseActivity activity;
	private View view;

	private int year;
	private int month;
	private int day;
	private String time;
	/**
	 * Receives this row from `removeMoneyList` when the delete icon is tapped.
	 */
	private CaseMoneyObserver caseMoneyObserver;
	
	/**
	 * `setDatas` replaces this reference, so later edits write into the caller's object rather
	 * than the one created here.
	 */
	private MyCaseMoney myCaseMoney;

	public CaseMoneyList(BaseActivity activity, CaseMoneyObserver caseMoneyObserver) {
		this.activity = activity;
		this.caseMoneyObserver = caseMoneyObserver;
		this.myCaseMoney = new MyCaseMoney();
		// `init` must run before any `setDatas` call, since it creates the views that `setDatas`
		// fills.
		init();
	}
	
	/**
	 * init fills a new object with today and no amount; the given one, left as stored, is then
	 * shown by setDatas.
	 */
	public CaseMoneyList(BaseActivity activity, CaseMoneyObserver caseMoneyObserver,MyCaseMoney myCaseMoney) {
		this.activity = activity;
		this.caseMoneyObserver = caseMoneyObserver;
		this.myCaseMoney = new MyCaseMoney();
		init();
		setDatas(myCaseMoney);
	}

	@SuppressLint("InflateParams")
	private void init() {
		view = activity.getLayoutInflater().inflate(R.layout.view_case_money, null);
		tv_arrive_time = (TextView) view.findViewById(R.id.tv_arrive_time);
		et_money = (EditText) view.findViewById(R.id.et_money);
		iv_money_del = (ImageView) view.findViewById(R.id.iv_money_del);
		
		
		et_money.addTextChangedListener(watcher);

		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// `Calendar.MONTH` is zero-based, so one is added; a month index of 2 with day 5 gives
		// "...-3-5", with no zero padding.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		String format = year + "-" + month + "-" + day;
		tv_arrive_time.setText(format);
		myCaseMoney.moneytime = format;
		// Takes whatever the amount field holds right after inflation.
		myCaseMoney.money = et_money.getText().toString();

		tv_arrive_time.setOnClickListener(this);
		iv_money_del.setOnClickListener(this);
	}
	
	public void setDatas(MyCaseMoney myCaseMoney){
		this.myCaseMoney = myCaseMoney;
		// The stored `moneytime` is kept raw and only its displayed form goes through
		// `StringDateUtil.stringUtil`.
		tv_arrive_time.setText(StringDateUtil.stringUtil(this.myCaseMoney.moneytime));
		// The watcher is already attached, so this `setText` fires `afterTextChanged`, which
		// writes the same text back into the new `myCaseMoney`.
		et_money.setText(this.myCaseMoney.money);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each edit stores the whole field text as is; nothing here parses or checks it as a
			// number.
			myCaseMoney.money = s.toString();
		}
	};

	public View getView() {
		return view;
	}

	public void setView(View view) {
		// Changes only what `getView` returns; the input fields and listeners stay bound to the
		// row inflated in `init`.
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_arrive_time:
			selectTime();
			break;
		case R.id.iv_money_del:
			caseMoneyObserver.removeMoneyList(this);
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void selectTime() {
		View timepickerview = LayoutInflater.from(activity).inflate(R.layout.dialog_select_time, null);

		TextView tv_title = (TextView) timepickerview.findViewById(R.id.tv_agenda_time_type);

		tv_title.setText(activity.getString(R.string.agenda_tip_time));
		ScreenInfo screenInfo = new ScreenInfo(activity);
		final WheelMain whellTime = new WheelMain(timepickerview, true, R.id.remind_edit_start_year,
				R.id.remind_edit_start_month, R.id.remind_edit_start_day, R.id.remind_edit_start_hour,
				R.id.remind_edit_start_min);
		whellTime.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// With `time` null, the picker opens on the current date and time.
		if (null != time) {
			calendar.setTime(DateUtil.parseLong(time));
		}
		// The zero-based month from `Calendar` is passed unchanged, unlike `init`, which adds one
		// for display.
		whellTime.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
				.get(Calendar.DAY_OF_MONTH));
		whellTime.setHasSelectTime(false);
		final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
		dialog.setContentView(timepickerview);
		dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked date is written to both the label and `moneytime`, in whatever format
				// `WheelMain.getDate` returns.
				String date = whellTime.getDate();
				tv_arrive_time.setText(date);
				myCaseMoney.moneytime = date;
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Styles the dialog as a full-width panel anchored to the bottom of the screen.
		dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	public MyCaseMoney getMyCaseMoney() {
		return myCaseMoney;
	}
	
}
