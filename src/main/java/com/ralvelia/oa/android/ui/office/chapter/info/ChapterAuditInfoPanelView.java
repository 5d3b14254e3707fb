/*
 * Builds a scrolling detail panel for one seal application inside a vertical LinearLayout.
 * onCreate appends blocks in a fixed order: the application info, a header plus one row per audit
 * step, a seal block when status is 3, a status block when status is non-zero, and a trailing
 * spacer (endView). addModule and addSealView, called later, insert their blocks at indexes
 * counted from the end, so they land above that spacer. Every other method uses topLinearLayout,
 * so onCreate must run first. The tv_* fields are overwritten by each block they belong to and end
 * up pointing only at the latest one.
 */
package com.ralvelia.oa.android.ui.office.chapter.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyItem;
import com.ralvelia.oa.android.model.chapter.SealBean;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.List;

public class ChapterAuditInfoPanelView extends BasePanelView {

	private TextView annex_count_tv;

	private TextView tv_auditname;
	private TextView tv_content;
	private TextView tv_status;

	private TextView tv_sealtime;
	private TextView tv_sealfile;
	private TextView tv_sealstatus;

	private TextView tv_applytime;
	private TextView tv_applyuser;
	private TextView tv_applytype;
	private TextView tv_relevance_case;
	private TextView tv_purpose;

	/**
	 * The bean given to the constructor. addModule reads it again to decide whether the step
	 * header already exists.
	 */
	private ChapterApplyBean modules;
	private LinearLayout topLinearLayout;

	private View statusView;
	private View endView;

	private int currentPosition = -1;
	private Activity activity;
	private String chapterId;
	private int status;

	private ScrollView scroll;

	public ChapterAuditInfoPanelView(Activity activity, ChapterApplyBean data,
			String chapterId) {
		super(activity);
		this.activity = activity;

		this.chapterId = chapterId;

		modules = data;

		status = modules.status;

	}

	@Override
	public void onLoginStateChange() {

	}

	@Override
	public void onCreate() {
		View parent = activity.getLayoutInflater().inflate(
				R.layout.chapter_audit_linearlayout, null);

		topLinearLayout = (LinearLayout) parent.findViewById(R.id.linearlayout);

		scroll = (ScrollView) parent.findViewById(R.id.scroll);

		initModuleChapterInfoView(modules);
		initModuleInfoView(modules.detailslist);

		// Status 3 adds the seal block, and status 0 gets no status block at all.
		if (modules.status == 3)
			initModuleSealInfoView(modules);

		if (modules.status != 0)
			initModuleStatusView(modules.statusStr, modules.status);

		// Added last so it stays the final child. The inserts in addModule and addSealView count
		// their positions from it.
		endView = activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_space_view, null);

		topLinearLayout.addView(endView);

		addView(parent);
	}

	@Override
	public void onDestroy() {

	}

	public void scrollToBottom() {
		// new Handler() binds to the calling thread's Looper, so this has to be called on the UI
		// thread.
		Handler handler = new Handler();
		// The 100 ms delay lets the views just added be laid out first, so FOCUS_DOWN reaches the
		// new bottom.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Scroll to the bottom of the panel
				scroll.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 100);
	}

	private void initModuleSealInfoView(ChapterApplyBean data) {

		View sealLayout = activity.getLayoutInflater().inflate(
				R.layout.chapter_seal_info, null);

		tv_sealtime = (TextView) sealLayout.findViewById(R.id.tv_sealtime);
		tv_sealfile = (TextView) sealLayout.findViewById(R.id.tv_sealfile);
		tv_sealstatus = (TextView) sealLayout.findViewById(R.id.tv_sealstatus);

		tv_sealtime.setText(data.sealtime);
		tv_sealstatus.setText(data.statusStr);
		// Shows sealfilesize from the application bean, whereas addSealView shows sealfilenum from
		// a SealBean.
		tv_sealfile.setText(data.sealfilesize + "");

		topLinearLayout.addView(sealLayout);
	}

	public void addSealView(SealBean sealBean) {
		View sealLayout = activity.getLayoutInflater().inflate(
				R.layout.chapter_seal_info, null);

		tv_sealtime = (TextView) sealLayout.findViewById(R.id.tv_sealtime);
		tv_sealfile = (TextView) sealLayout.findViewById(R.id.tv_sealfile);
		tv_sealstatus = (TextView) sealLayout.findViewById(R.id.tv_sealstatus);

		tv_sealtime.setText(sealBean.sealtime);
		tv_sealstatus.setText(sealBean.statusStr);
		tv_sealfile.setText(sealBean.sealfilenum + "");

		// Inserts before the last two children. For example, with children [info, steps, status,
		// end] (count 4), index 2 puts the seal block just above the status block and the end
		// spacer.
		topLinearLayout.addView(sealLayout, topLinearLayout.getChildCount() - 2);
	}

	private void initModuleChapterInfoView(final ChapterApplyBean data) {
		View chapterLayout = activity.getLayoutInflater().inflate(
				R.layout.chapter_detail_activity, null);

		tv_applytime = (TextView) chapterLayout
				.findViewById(R.id.tv_applytime);
		tv_applyuser = (TextView) chapterLayout
				.findViewById(R.id.tv_applyuser);
		tv_applytype = (TextView) chapterLayout
				.findViewById(R.id.tv_applytype);
		tv_relevance_case = (TextView) chapterLayout
				.findViewById(R.id.tv_relevance_case);

		annex_count_tv = (TextView) chapterLayout
				.findViewById(R.id.annex_count_tv);

		tv_purpose = (TextView) chapterLayout.findViewById(R.id.tv_purpose);

		tv_applytime.setText(data.applytime);
		tv_applyuser.setText(data.applyuser);
		tv_applytype.setText(data.chapterType);
		tv_relevance_case.setText(data.relevancecase);
		// An empty purpose is shown as "无", the same fallback ChapterInfoAnnexItemActivity uses
		// for its content.
		tv_purpose.setText(StringUtil.isNullString(data.purpose) ? "无"
				: data.purpose);

		annex_count_tv.setText("附件：" + data.filesize);

		LinearLayout file = (LinearLayout) chapterLayout
				.findViewById(R.id.file_linearLayout);

		// Opens the attachment screen with key "1", this chapterId, the title "用途" and the purpose
		// as content. That screen fetches its file list by chapterId and key.
		file.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity,
						ChapterInfoAnnexItemActivity.class);

				intent.putExtra("key", "1");
				intent.putExtra("chapterId", chapterId);
				intent.putExtra("name", "用途");
				intent.putExtra("content", data.purpose);

				activity.startActivity(intent);
			}
		});

		topLinearLayout.addView(chapterLayout);
	}

	private void initModuleStatusView(String statusName, int status) {

		statusView = activity.getLayoutInflater().inflate(
				R.layout.chapter_status_activity, null);

		TextView tv_statusname = (TextView) statusView
				.findViewById(R.id.tv_statusname);

		tv_statusname.setText(statusName);

		if (status == 2) {
			// A status of 2 draws the name in opaque red (ARGB 0xffff0000).
			tv_statusname.setTextColor(0xffff0000);
		}

		topLinearLayout.addView(statusView);
	}

	private void initModuleInfoView(List<ChapterApplyItem> list) {
		int length = list.size();

		// The spacer and the "用章审核" header are added only when there is at least one step, so an
		// empty list adds nothing.
		if (length != 0) {
			View newLayout = activity.getLayoutInflater().inflate(
					R.layout.chapter_info_panelview, null);

			((TextView) newLayout.findViewById(R.id.title_tv)).setText("用章审核");

			topLinearLayout.addView(activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_space_view, null));
			topLinearLayout.addView(newLayout);
		}

		int i = 0;

		for (ChapterApplyItem item : list) {
			View moduleView = activity.getLayoutInflater().inflate(
					R.layout.review_detail_activity, null);

			((TextView) moduleView.findViewById(R.id.left_tv))
					.setText(item.num);

			((TextView) moduleView.findViewById(R.id.right_tv))
					.setText(item.audittime + "");

			tv_auditname = (TextView) moduleView
					.findViewById(R.id.tv_auditname);

			tv_content = (TextView) moduleView.findViewById(R.id.tv_content);
			tv_status = (TextView) moduleView.findViewById(R.id.tv_status);

			tv_auditname.setText(item.auditname);
			tv_content.setText(item.auditcontent);
			tv_status.setText(item.statusStr);

			if (item.status == 2) {
				tv_status.setTextColor(0xffff0000);
			}

			i++;

			topLinearLayout.addView(moduleView);

			// Spacers go between rows but not after the last one. With 3 steps, spacers follow
			// rows 1 and 2 only.
			if (length != i) {
				topLinearLayout.addView(activity.getLayoutInflater().inflate(
						R.layout.mycase_caseinfo_space_view, null));
			}
		}
	}

	/**
	 * Each insert goes before the current last child, so the spacer, the 用章审核 header (when the
	 * application had no steps), the module and a new status view end up in that order above the
	 * end spacer. An added foot view would be last instead,
	 * and the inserts would land above it.
	 */
	public void addModule(ChapterApplyItem item) {
		topLinearLayout.addView(activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_space_view, null),
				topLinearLayout.getChildCount() - 1);

		// Reads the list the bean held at creation; nothing in this class adds to it.
		if (modules.detailslist.size() == 0) {
			View newLayout = activity.getLayoutInflater().inflate(
					R.layout.chapter_info_panelview, null);

			((TextView) newLayout.findViewById(R.id.title_tv)).setText("用章审核");

			topLinearLayout.addView(newLayout,
					topLinearLayout.getChildCount() - 1);
		}

		View moduleView = activity.getLayoutInflater().inflate(
				R.layout.review_detail_activity, null);

		((TextView) moduleView.findViewById(R.id.left_tv)).setText(item.num);

		((TextView) moduleView.findViewById(R.id.right_tv))
				.setText(item.audittime + "");

		tv_auditname = (TextView) moduleView.findViewById(R.id.tv_auditname);

		tv_content = (TextView) moduleView.findViewById(R.id.tv_content);
		tv_status = (TextView) moduleView.findViewById(R.id.tv_status);

		tv_auditname.setText(item.auditname);
		tv_content.setText(item.auditcontent);
		tv_status.setText(item.statusStr);

		topLinearLayout.addView(moduleView,
				topLinearLayout.getChildCount() - 1);

		statusView = activity.getLayoutInflater().inflate(
				R.layout.chapter_status_activity, null);

		TextView tv_statusname = (TextView) statusView
				.findViewById(R.id.tv_statusname);

		tv_statusname.setText(item.statusStr);

		// Here a status of 2 colors both the step's status text and the new status block.
		// initModuleInfoView colors only the step text.
		if (item.status == 2) {
			tv_status.setTextColor(0xffff0000);
			tv_statusname.setTextColor(0xffff0000);
		}

		topLinearLayout.addView(statusView,
				topLinearLayout.getChildCount() - 1);
	}

	/**
	 * Appended as the last child, which is why addModule's inserts then fall above the foot view.
	 */
	public void addListViewFootView(View footView) {
		topLinearLayout.addView(footView);
	}

	public void removeListFootView(View footView) {
		topLinearLayout.removeView(footView);
	}

}
