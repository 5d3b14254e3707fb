/*
 * Builds the form for creating a new agenda entry or editing an existing one, chosen by an
 * entry-type extra on the launching intent. newContentView inflates the form, fills it from the
 * intent extras in modify mode or from the current time otherwise, and wires the time, reminder,
 * related-case and share rows. The header's finish button sends the fields to AgendaPresenter,
 * through addAgenda or updateAgenda depending on that type. Fields such as agendaTime, caseId,
 * isShare and agendaTipLists are shared state, kept current by the click handlers, the time
 * dialog, the case picker result and the reminder-row callback, then read when saving.
 */
package com.ralvelia.oa.android.ui.agenda;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.constant.AgendaConstant;
import com.ralvelia.oa.android.model.agenda.AgendaAddRes;
import com.ralvelia.oa.android.model.agenda.AgendaTipModel;
import com.ralvelia.oa.android.presenter.AgendaPresenter;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.service.util.DateUtil;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.lawcase.RelevanceLawcaseActivity;
import com.ralvelia.oa.android.util.StringDateUtil;
import com.ralvelia.oa.android.widget.WiperSwitch;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 添加日程
 */
@SuppressLint("InflateParams")
public class AgendaAddActivity extends BaseActivity implements OnClickListener,
		AgendaTipObserver {

	/**
	 * Holds this instance so the anonymous listeners and presenter callbacks can use it as a
	 * Context and finish it.
	 */
	private AgendaAddActivity activity;
	private View view;
	private Button header_right_btn;
	private LinearLayout llAgendaMain, llAgendaTime, llAgendaRelate,
			llAgendaShare;
	private TextView tvAgendaTime, tvAgendaAddWarn, tvAgendaRelateCase;
	private EditText etAgendaContent;
	/**
	 * Start time as "yyyy-MM-dd HH:mm:ss", always with seconds: the current-time branch and the
	 * time dialog both append ":00" to the minute-precision text shown on screen.
	 */
	private String agendaTime;
	private String caseId;
	private String agendaConten; // 传进来的日程内容
	private String lawcaseId; // 传进来的关联案件id
	private String startDate; // 传进来的日程开始时间
	private String caseName; // 传进来的关联案件
	private String modifyIsShare; // 传进来的是否共享
	private String agendaId; // 传进来的日程Id
	/**
	 * Entry mode read from the intent in newContentView; the header button compares it to pick
	 * save or update.
	 */
	private String type;
	/**
	 * Index returned by the case picker, -1 until one is chosen; it is sent back to the picker on
	 * each later launch.
	 */
	private int position = -1;
	/**
	 * Request code that onActivityResult matches to recognise the case picker's reply.
	 */
	private int RELATED_CASE = 10086;
	/**
	 * "Y" or "N"; starts as "Y" to match the switch, which is set checked at inflation.
	 */
	private String isShare = "Y";
	private WiperSwitch mCheckSwithcButton;
	/**
	 * Reminder models sent with add or update; rows add to it in onClick and leave it in
	 * removeListTip, and in modify mode it becomes the list passed in.
	 */
	private List<AgendaTipModel> agendaTipLists;
	private List<AgendaTipModel> modifyAgendaTipLists;
	private String userName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent(getString(R.string.agenda_add));
		View my_right_view = getLayoutInflater().inflate(
				R.layout.header_right_button, null);
		header_right_btn = (Button) my_right_view
				.findViewById(R.id.header_right_btn);
		header_right_btn.setText(getString(R.string.agenda_add_finish));
		setRightButtonEnabled(true);
		setRightView(my_right_view);
		header_right_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the exact add string saves; any other type, including the modify one, goes
				// to update.
				if (type.equals("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.add")) {// 跳转进来的是添加
					save();
				} else {// 跳转进来的是修改
					update();
				}
			}
		});
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(R.layout.activity_agenda_add, null);
		activity = this;
		llAgendaMain = (LinearLayout) view.findViewById(R.id.ll_agenda_main);
		llAgendaTime = (LinearLayout) view.findViewById(R.id.ll_agenda_time);
		tvAgendaTime = (TextView) view.findViewById(R.id.tv_agenda_time);
		// These current-time parts are used only when no start date was passed in.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		tvAgendaTime.setTextColor(Color.BLACK);
		llAgendaTime.setOnClickListener(this);
		etAgendaContent = (EditText) view.findViewById(R.id.et_agenda_content);
		llAgendaRelate = (LinearLayout) view
				.findViewById(R.id.ll_agenda_relate);
		llAgendaRelate.setOnClickListener(this);
		tvAgendaAddWarn = (TextView) view.findViewById(R.id.tv_agenda_add_warn);
		tvAgendaAddWarn.setOnClickListener(this);
		tvAgendaRelateCase = (TextView) view
				.findViewById(R.id.tv_agenda_relate_case);
		llAgendaShare = (LinearLayout) view.findViewById(R.id.ll_agenda_share);
		llAgendaShare.setOnClickListener(this);
		agendaTipLists = new ArrayList<AgendaTipModel>();
		mCheckSwithcButton = (WiperSwitch) view
				.findViewById(R.id.mCheckSwithcButton);
		mCheckSwithcButton.setChecked(true);
		// The launching intent must carry extras, since getExtras() is dereferenced directly.
		type = getIntent().getExtras().getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.entertype");
		// In add mode the fields below stay null, so each of the checks that follow keeps its
		// default.
		if ("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.modify".equals(type)) {
			Bundle bundle = getIntent().getExtras();
			agendaConten = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.content");
			lawcaseId = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.lawCaseId");
			userName=bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.username");
			startDate = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.startdate");
			caseName = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.casename");
			modifyIsShare = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.isshare");
			agendaId = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.agendaId");
			modifyAgendaTipLists = (List<AgendaTipModel>) bundle
					.getSerializable("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.remindList");
		}
		// An empty string counts as absent, as for the other passed values below.
		if (agendaConten != null && !"".equals(agendaConten)) {
			etAgendaContent.setText(agendaConten);
		}
		if (lawcaseId != null && !"".equals(lawcaseId)) {
			caseId = lawcaseId;
		}
		if (startDate != null && !"".equals(startDate)) {
			tvAgendaTime.setText(StringDateUtil.stringUtil(startDate));
			agendaTime = startDate;
		} else {
			// Calendar.MONTH is zero-based, hence the +1 above; single digits get a leading zero,
			// so month 3 and minute 7 become "03" and "07", while 12 stays "12".
			agendaTime = year
					+ "-"
					+ (month > 9 ? month : ("0" + month))
					+ "-"
					+ (day > 9 ? day : ("0" + day))
					+ " "
					+ (hour > 9 ? hour : ("0" + hour))
					+ ":"
					+ (min > 9 ? min : ("0" + min));
			tvAgendaTime.setText(agendaTime);
			// Seconds are added only to the stored value, not to the displayed text.
			agendaTime += ":00";
		}
		if (caseName != null && !"".equals(caseName)) {
			tvAgendaRelateCase.setText(caseName);
		}
		// Any value other than "Y" unchecks the switch, but isShare keeps the passed string
		// unchanged.
		if (modifyIsShare != null && !"".equals(modifyIsShare)) {
			if ("Y".equals(modifyIsShare)) {
				mCheckSwithcButton.setChecked(true);
			} else {
				mCheckSwithcButton.setChecked(false);
			}
			isShare = modifyIsShare;
		}
		if (modifyAgendaTipLists != null) {
			// The passed list itself is kept, so rows removed later also leave the list that gets
			// sent.
			agendaTipLists = modifyAgendaTipLists;
			for (int i = 0; i < agendaTipLists.size(); i++) {
				// Each passed reminder gets its own row, built from its model and appended to the
				// main layout.
				AgendaTipListView agendaTipListView = new AgendaTipListView(
						activity, activity, agendaTipLists.get(i));
				agendaTipListView.setDatas(agendaTipLists.get(i));
				llAgendaMain = (LinearLayout) view
						.findViewById(R.id.ll_agenda_main);
				llAgendaMain.addView(agendaTipListView.getView());
			}
		}
		// Keeps isShare in step when the user flips the switch directly.
		mCheckSwithcButton
				.setOnChangedListener(new WiperSwitch.OnChangedListener() {
					@Override
					public void OnChanged(WiperSwitch wiperSwitch,
							boolean checkState) {
						if (checkState) {// 共享
							isShare = "Y";
						} else {
							isShare = "N";
						}
					}

				});
		return view;
	}

	/**
	 * 
	 * 保存日程
	 */
	private void save() {
		String agendaContent = etAgendaContent.getText().toString();
		// An empty entry shows a prompt and sends nothing.
		if (agendaContent == null || "".equals(agendaContent)) {
			Toast.makeText(activity,
					activity.getString(R.string.agenda_set_content_please),
					Toast.LENGTH_SHORT).show();
			return;
		}
		AgendaPresenter.addAgenda(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public void onFailUI(Object... args) {
			}

			@Override
			public void onPostRun(Object... args) {
				hideLoadAndRetryView();
				// A non-null first result means success; on failure the screen stays open with the
				// entered data.
				if (args != null && args.length > 0 && args[0] != null) {
					Toast.makeText(activity,
							activity.getString(R.string.agenda_add_success),
							Toast.LENGTH_SHORT).show();
					// This result code tells the caller a new agenda was added.
					activity.setResult(AgendaConstant.AGENDA_ADD_RESULTCODE);
					activity.finish();
				} else {
					Toast.makeText(activity,
							activity.getString(R.string.agenda_add_fail),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public boolean onPreRun() {
				showLoadingView();
				// Shows the loading view before the request is made.
				return false;
			}

		}, caseId, SessionManager.getInstance(activity).loadUserUUID(),
				agendaTime, isShare, agendaContent, agendaTipLists);
	}

	/**
	 * 
	 * 修改日程
	 */
	private void update() {
		String agendaContent = etAgendaContent.getText().toString();
		// Same empty-content check as save, so an edit can't clear the content.
		if (agendaContent == null || "".equals(agendaContent)) {
			Toast.makeText(activity,
					activity.getString(R.string.agenda_set_content_please),
					Toast.LENGTH_SHORT).show();
			return;
		}
		AgendaPresenter.updateAgenda(new BasePresenter.ILoadDataUIRunnadle() {
			@Override
			public void onPostRun(Object... args) {
				hideLoadAndRetryView();
				if (args != null && args.length > 0 && args[0] != null) {
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
					// On success the first result is read as the saved agenda, and its fields fill
					// the returned bundle.
					AgendaAddRes res = (AgendaAddRes) args[0];
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.content", res.content);
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.lawCaseId", res.lawCaseId);
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.username", userName);
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.startdate", res.startdate);
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.casename", res.casename);
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.isshare", res.isshare);
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.agendaId", res.agendaId);
					bundle.putSerializable("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.remindList",
							(Serializable) res.remindList);
					intent.putExtras(bundle);
					// The push flag is sent as false with the edited agenda.
					intent.putExtra("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.push", false);
					// This result code returns the saved agenda under the same keys this activity
					// reads, so the caller can rebuild its entry. userName is echoed from the
					// intent, not from the response.
					activity.setResult(AgendaConstant.AGENDA_MODIFY_RESULTCODE, intent);
					activity.finish();
				} else {
					Toast.makeText(activity,
							activity.getString(R.string.agenda_add_fail),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailUI(Object... args) {
			}

			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}

		}, SessionManager.getInstance().loadUserUUID(), startDate, agendaId,
				agendaContent, caseId, isShare, agendaTipLists);
	}

	@Override
	public void onLoginStateChange() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_agenda_time:// 开始时间
			selectTime(); // 弹出时间选择框
			break;
		case R.id.tv_agenda_add_warn:// 添加提醒
			// A fresh reminder row registers this activity as its observer, and its model joins
			// the list so removeListTip can later remove that same object.
			AgendaTipListView agendaTipListView = new AgendaTipListView(
					activity, this);
			llAgendaMain.addView(agendaTipListView.getView());
			agendaTipLists.add(agendaTipListView.getAgendaTip());
			break;
		case R.id.ll_agenda_relate:// 关联案件
			getAgendaRelate(); // 进入关联案件界面
			break;
		case R.id.ll_agenda_share:// 日程共享
			// Tapping the share row flips both the switch and the flag, so the row and the switch
			// stay consistent.
			if (isShare.equals("Y")) {
				mCheckSwithcButton.setChecked(false);
				isShare = "N";
			} else {
				mCheckSwithcButton.setChecked(true);
				isShare = "Y";
			}
			break;
		}
	}

	/**
	 * 
	 * 设置开始时间
	 */
	private void selectTime() {
		// Opens a bottom wheel dialog seeded from the current start time; only OK changes any
		// state.
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.dialog_select_time, null);
		((TextView) timepickerview.findViewById(R.id.tv_agenda_time_type))
				.setText(getString(R.string.agenda_start_time));
		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain whellTime = new WheelMain(timepickerview, true,
				R.id.remind_edit_start_year, R.id.remind_edit_start_month,
				R.id.remind_edit_start_day, R.id.remind_edit_start_hour,
				R.id.remind_edit_start_min);
		whellTime.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// agendaTime always carries seconds here, so it parses in the same format that was built
		// for it; the null check falls back to now.
		if (agendaTime != null) {
			calendar.setTime(DateUtil.parseLong(agendaTime));
		}
		// Calendar.MONTH is passed unadjusted, so the wheel is given the zero-based month.
		whellTime.initDateTimePicker(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
		final Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(timepickerview);
		dialog.findViewById(R.id.tv_ok).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The wheel gives minute precision; ":00" restores the seconds part, and
						// startDate is updated too so that update() sends the new time.
						agendaTime = whellTime.getTime() + ":00";
						tvAgendaTime.setText(whellTime.getTime());
						tvAgendaTime.setTextColor(Color.BLACK);
						startDate=agendaTime;
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialog_animation);
		// Bottom gravity plus a full-width, wrap-height layout makes the picker a sheet along the
		// bottom edge.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/***
	 * 
	 * 获取关联案件
	 */
	private void getAgendaRelate() {
		Intent intent = new Intent(this, RelevanceLawcaseActivity.class);
		// The previous pick and case id go to the picker so it can show the current selection.
		intent.putExtra("position", position);
		intent.putExtra("caseId", caseId);
		startActivityForResult(intent, RELATED_CASE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or non-OK results leave the related case unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == RELATED_CASE) {
				position = data.getIntExtra("position", -1);
				// A negative position means no case was chosen, so the label and caseId keep their
				// earlier values.
				if (position < 0) {
					return;
				}
				tvAgendaRelateCase.setText(data.getExtras().getString("casename"));
				tvAgendaRelateCase.setTextColor(getResources().getColor(
						R.color.chapter_txt));
				// caseId is replaced only after a valid pick; it is what save and update send.
				caseId = data.getStringExtra("caseId");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void removeListTip(AgendaTipListView agendaTipListView) {
		llAgendaMain.removeView(agendaTipListView.getView());
		agendaTipLists.remove(agendaTipListView.getAgendaTip());
	}
}
