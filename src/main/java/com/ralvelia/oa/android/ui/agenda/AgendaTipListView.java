/*
 * Manages one editable reminder row. It inflates its own view and keeps an AgendaTipModel whose
 * reminddate and remindtype are rewritten as the user picks a time in a wheel dialog or a channel
 * in a list dialog. When the delete icon is tapped, the row hands itself to an AgendaTipObserver.
 * The first constructor starts a new reminder at the current minute with type code "201"; the
 * second edits an existing model and takes its date and type from it. getAgendaTip returns that
 * same model, so callers see every change made through the dialogs.
 */
package com.ralvelia.oa.android.ui.agenda;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.agenda.AgendaTipModel;
import com.ralvelia.oa.android.service.util.DateUtil;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.StringDateUtil;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.util.Calendar;

public class AgendaTipListView implements OnClickListener {
	private TextView tvAgendaTipTime;// 时间选择
	private TextView tvAgendaTipType;// 提醒类型选择
	private ImageView ivAgendaTipDel;//删除
	private View view;
	/**
	 * Reminder time with seconds, as "yyyy-MM-dd HH:mm:ss"; it seeds the time picker.
	 */
	private String startTime;
	/**
	 * Channel code: "201" message, "202" email, "203" push, as set by the options in
	 * selectTipType.
	 */
	private String tipType = "201";
	private BaseActivity activity;
	/**
	 * Checkmark index for the type dialog: 1 message, 2 email, 4 push; stays 0 until a label
	 * matches.
	 */
	private int position;
	private TextView tvAgendaMessageTip;// 消息提醒
	private TextView tvAgendaEmailTip;// 邮件提醒
	private TextView tvAgendaPushTip;// 推送提醒
	private ImageView ivAgendaMessageTipOk;//消息提醒选中
	private ImageView ivAgendaEmailTipOk;//邮件提醒选中
	private ImageView ivAgendaPushTipOk;//推送提醒选中

	private AgendaTipObserver agendaTipObserver;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int min;
	private AgendaTipModel agendaTip;
	/**
	 * True when editing an existing model; init uses it to choose between the model's time and the
	 * clock.
	 */
	private boolean isUpdate;
	public AgendaTipListView(BaseActivity activity, AgendaTipObserver agendaTipObserver) {
		this.activity = activity;
		this.agendaTipObserver = agendaTipObserver;
		agendaTip = new AgendaTipModel();
		isUpdate = false;
		// init reads isUpdate and agendaTip, so both must be set before this call.
		init();
	}
	
	public AgendaTipListView(BaseActivity activity, AgendaTipObserver agendaTipObserver,AgendaTipModel agendaTip) {
		this.activity = activity;
		this.agendaTipObserver = agendaTipObserver;
		this.agendaTip = agendaTip;
		isUpdate = true;
		init();
	}
	@SuppressLint("InflateParams") 
	private void init(){
		view = activity.getLayoutInflater().inflate(R.layout.agenda_tip_item,
				null);
		tvAgendaTipTime = (TextView) view.findViewById(R.id.tv_agenda_tip_time);
		tvAgendaTipType = (TextView) view.findViewById(R.id.tv_agenda_tip_type);
		ivAgendaTipDel = (ImageView) view.findViewById(R.id.iv_agenda_del);
		Calendar ca = Calendar.getInstance();
		year = ca.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1 for display.
		month = ca.get(Calendar.MONTH) + 1;
		day = ca.get(Calendar.DAY_OF_MONTH);
		hour = ca.get(Calendar.HOUR_OF_DAY);
		min = ca.get(Calendar.MINUTE);
		String tempTime;
		if(isUpdate){
			// The model's reminddate is treated as minute precision; ":00" is appended and written
			// back below, so an edited model also ends up with seconds.
			tempTime = agendaTip.reminddate;
			startTime = tempTime + ":00";
			tipType = agendaTip.remindtype;
		}else{
			// Pads single digits with a zero, for example month 3 and minute 7 become "03" and
			// "07", giving "yyyy-MM-dd HH:mm".
			tempTime = year
					+ "-"
					+ (month > 9 ? month : ("0" + month))
					+ "-"
					+ (day > 9 ? day : ("0" + day))
					+ " "
					+ (hour > 9 ? hour : ("0" + hour))
					+ ":" + (min > 9 ? min : "0" + min);
			startTime = tempTime + ":00";
		}
		tvAgendaTipTime.setText(tempTime);
		// Writes the values back so the model is complete even if no dialog is ever opened.
		agendaTip.reminddate = startTime;
		agendaTip.remindtype = tipType;
		tvAgendaTipTime.setOnClickListener(this);
		tvAgendaTipType.setOnClickListener(this);
		ivAgendaTipDel.setOnClickListener(this);
	}
	/**
	 * Replaces the model and refreshes both labels; init never sets the type label, so it is
	 * filled only here or from the type dialog.
	 */
	public void setDatas(AgendaTipModel agendaTip){
		this.agendaTip = agendaTip;
		tvAgendaTipTime.setText(StringDateUtil.stringUtil(agendaTip.reminddate));
		tvAgendaTipType.setText(agendaTip.remindtypename);
	}
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_agenda_tip_time:
			selectTime();
			break;
		case R.id.tv_agenda_tip_type:
			// Maps the shown label back to a checkmark index; a label matching none keeps the
			// previous position.
			String typeName = tvAgendaTipType.getText().toString();
			if(typeName.equals(activity.getString(R.string.agenda_tip_message))){
				position = 1;
			}
			if(typeName.equals(activity.getString(R.string.agenda_tip_email))){
				position = 2;
			}
			if(typeName.equals(activity.getString(R.string.agenda_tip_push))){
				position = 4;
			}
			selectTipType(position);
			break;
		case R.id.iv_agenda_del:
			// Removal is delegated entirely to the observer.
			agendaTipObserver.removeListTip(this);
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams") 
	private void selectTime() {
		// Inflated with AgendaAddActivity.currentActivity as context, so that static must be set
		// when the time label is tapped.
		View timepickerview = LayoutInflater.from(
				AgendaAddActivity.currentActivity).inflate(
				R.layout.dialog_select_time, null);
		TextView tvAgendaTimeType = (TextView) timepickerview.findViewById(R.id.tv_agenda_time_type);
		tvAgendaTimeType.setText(activity.getString(R.string.agenda_tip_time));
		ScreenInfo screenInfo = new ScreenInfo(activity);
		final WheelMain whellTime;
		whellTime = new WheelMain(timepickerview, true,
				R.id.remind_edit_start_year,
				R.id.remind_edit_start_month, R.id.remind_edit_start_day,
				R.id.remind_edit_start_hour, R.id.remind_edit_start_min);
		whellTime.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// Seeds the wheels from the stored time, or from now if none is set.
		if(null != startTime){
			calendar.setTime(DateUtil.parseLong(startTime));
		}

		whellTime.initDateTimePicker(
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
		final Dialog dialogTime = new Dialog(
				activity, R.style.CustomDialog);
		dialogTime.setContentView(timepickerview);
		dialogTime.findViewById(R.id.tv_ok)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The picker text is shown as is and stored with ":00" appended, the same
						// format init produces.
						String time = whellTime.getTime();
						startTime = time +":00";
						tvAgendaTipTime.setText(time);
						agendaTip.reminddate = startTime;
						dialogTime.dismiss();
					}
				});
		dialogTime.findViewById(R.id.tv_cancel)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialogTime.dismiss();
					}
				});
		dialogTime.getWindow().setWindowAnimations(R.style.dialog_animation);
		dialogTime.getWindow().setGravity(Gravity.BOTTOM);
		dialogTime.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialogTime.show();

	}

	@SuppressLint("InflateParams")
	private void selectTipType(int position) {
		View view = LayoutInflater
				.from(activity).inflate(R.layout.agenda_tip_type, null);
		 
		tvAgendaMessageTip = (TextView) view.findViewById(R.id.tv_agenda_message_tip);
		tvAgendaEmailTip = (TextView) view.findViewById(R.id.tv_agenda_email_tip);
		tvAgendaPushTip = (TextView) view.findViewById(R.id.tv_agenda_push_tip);
		ivAgendaMessageTipOk = (ImageView) view.findViewById(R.id.iv_agenda_message_tip_ok);
		ivAgendaEmailTipOk = (ImageView) view.findViewById(R.id.iv_agenda_email_tip_ok);
		ivAgendaPushTipOk = (ImageView) view.findViewById(R.id.iv_agenda_push_tip_ok);
		// Shows only the checkmark for the given index; any other value leaves the layout's
		// visibility.
		if(position == 1){
			ivAgendaMessageTipOk.setVisibility(View.VISIBLE);
			ivAgendaEmailTipOk.setVisibility(View.INVISIBLE);
			ivAgendaPushTipOk.setVisibility(View.INVISIBLE);
		}
		if(position == 2){
			ivAgendaMessageTipOk.setVisibility(View.INVISIBLE);
			ivAgendaEmailTipOk.setVisibility(View.VISIBLE);
			ivAgendaPushTipOk.setVisibility(View.INVISIBLE);
		}
		if(position == 4){
			ivAgendaMessageTipOk.setVisibility(View.INVISIBLE);
			ivAgendaEmailTipOk.setVisibility(View.INVISIBLE);
			ivAgendaPushTipOk.setVisibility(View.VISIBLE);
		}
		
		final Dialog dialog = new Dialog(activity,
				R.style.CustomDialog);
		dialog.setContentView(view);
		dialog.findViewById(R.id.ll_agenda_message_tip).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Each option sets the index, label, code and model together, so later
						// taps and getAgendaTip agree.
						AgendaTipListView.this.position = 1;
						tvAgendaTipType.setText(tvAgendaMessageTip.getText()
								.toString());
						tipType = "201";
						agendaTip.remindtype = tipType;
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.ll_agenda_email_tip).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						AgendaTipListView.this.position = 2;
						tvAgendaTipType.setText(tvAgendaEmailTip.getText()
								.toString());
						tipType = "202";
						agendaTip.remindtype = tipType;
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.ll_agenda_push_tip).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						AgendaTipListView.this.position = 4;
						tvAgendaTipType.setText(tvAgendaPushTip.getText()
								.toString());
						tipType = "203";
						agendaTip.remindtype = tipType;
						dialog.dismiss();
					}
				});
		dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.show();
		
	}

	/**
	 * Returns the live model that the dialogs mutate, not a copy.
	 */
	public AgendaTipModel getAgendaTip() {
		return agendaTip;
	}
}
