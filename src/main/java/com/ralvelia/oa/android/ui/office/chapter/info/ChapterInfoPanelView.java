/*
 * Builds a read-only detail panel for one chapter-use application from a ChapterApplyBean handed
 * in by the caller. onCreate inflates a container, and each init method inflates its own section
 * and appends it to that shared container, so the call order in onCreate fixes the on-screen
 * order. The sections are the status line, seal details (only when status is 3), the audit
 * history, and the application details. Tapping the attachment row opens
 * ChapterInfoAnnexItemActivity for the same chapter id.
 */
package com.ralvelia.oa.android.ui.office.chapter.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyItem;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.List;

public class ChapterInfoPanelView extends BasePanelView {

	private Activity activity;
	private LinearLayout topLinearLayout;
	private String chapterId;
	/**
	 * Source for every section. It is read in full during onCreate, and later by the attachment
	 * click handler.
	 */
	private ChapterApplyBean modules;

	/**
	 * Copied from modules.status in the constructor. initModuleStatusView reads it through
	 * this.status because its own parameter of the same name holds the display string.
	 */
	private int status;

	private TextView tv_applytime, tv_applyuser, tv_applytype,
			tv_relevance_case, tv_purpose, tv_status, tv_auditname,
			tv_content, tv_sealtime, tv_sealfile, tv_sealstatus;

	private TextView annex_count_tv;

	public ChapterInfoPanelView(Activity activity, ChapterApplyBean modules,
			String chapterid) {
		super(activity);
		this.activity = activity;
		this.chapterId = chapterid;
		this.modules = modules;
		this.status = modules.status;

	}

	@Override
	public void onCreate() {

		View view = activity.getLayoutInflater().inflate(
				R.layout.chapter_info_linearlayout, null);
		// Every section below is added to this layout, so it must be assigned before any init
		// method runs.
		topLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);

		// 状态栏
		initModuleStatusView(modules.statusStr);

		// Seal details are shown only for status 3. For any other status the panel goes straight
		// from the status line to the audit section.
		if (modules.status == 3) {
			// 盖章信息
			initModuleSealInfoView(modules);
		}

		// 审核信息
		initModuleInfoView(modules.detailslist);

		// 用章信息
		initModuleChapterInfoView(modules);

		// A trailing spacer is appended after the details section, closing the container before it
		// is attached to the panel.
		View view2 = activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_space_view, null);
		topLinearLayout.addView(view2);

		this.addView(view);
	}

	private void initModuleSealInfoView(ChapterApplyBean data) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.chapter_seal_info, null);

		tv_sealtime = (TextView) view.findViewById(R.id.tv_sealtime);
		tv_sealfile = (TextView) view.findViewById(R.id.tv_sealfile);
		tv_sealstatus = (TextView) view.findViewById(R.id.tv_sealstatus);

		tv_sealtime.setText(data.sealtime);
		tv_sealstatus.setText(data.statusStr);
		// Appending "" turns the value into a String, so setText treats it as text rather than
		// picking another overload.
		tv_sealfile.setText(data.sealfilesize + "");

		this.topLinearLayout.addView(view);
	}

	private void initModuleChapterInfoView(final ChapterApplyBean data) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.chapter_detail_activity, null);

		tv_applytime = (TextView) view.findViewById(R.id.tv_applytime);
		tv_applyuser = (TextView) view.findViewById(R.id.tv_applyuser);
		tv_applytype = (TextView) view.findViewById(R.id.tv_applytype);
		tv_relevance_case = (TextView) view
				.findViewById(R.id.tv_relevance_case);
		annex_count_tv = (TextView) view.findViewById(R.id.annex_count_tv);
		tv_purpose = (TextView) view.findViewById(R.id.tv_purpose);

		tv_applytime.setText(data.applytime);
		tv_applyuser.setText(data.applyuser);
		tv_applytype.setText(data.chapterType);
		tv_relevance_case.setText(data.relevancecase);
		// Shows the placeholder 无 when StringUtil.isNullString reports the purpose as missing.
		tv_purpose.setText(StringUtil.isNullString(data.purpose) ? "无"
				: data.purpose);

		annex_count_tv.setText("附件：" + data.filesize);

		LinearLayout personalLinearLayout = (LinearLayout) view
				.findViewById(R.id.file_linearLayout);

		// The click handler reads the final data and the chapterId field when it runs. It passes
		// the raw purpose, not the 无 placeholder.
		personalLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent topIntent = new Intent(activity,
						ChapterInfoAnnexItemActivity.class);
				topIntent.putExtra("key", "1");
				topIntent.putExtra("chapterId", chapterId);
				topIntent.putExtra("name", "用途");
				topIntent.putExtra("content", data.purpose);
				activity.startActivity(topIntent);
			}
		});

		this.topLinearLayout.addView(view);
	}

	private void initModuleStatusView(String status) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.chapter_status_activity, null);

		TextView tv_statusname = (TextView) view.findViewById(R.id.tv_statusname);
		tv_statusname.setText(status);

		// Red marks status 2. Any other status keeps the layout's default colour.
		if (this.status == 2) {
			tv_statusname.setTextColor(Color.RED);
		}

		this.topLinearLayout.addView(view);
	}

	/**
	 * Expects a non-null list, because size() is called on it first. An empty list adds nothing:
	 * no header and no rows.
	 */
	private void initModuleInfoView(List<ChapterApplyItem> data) {
		// 审核信息
		int total = data.size();

		if (total != 0) {
			View view2 = activity.getLayoutInflater().inflate(
					R.layout.chapter_info_panelview, null);
			final TextView title_tv = (TextView) view2.findViewById(R.id.title_tv);
			title_tv.setText("用章审核");

			View view3 = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_space_view, null);
			this.topLinearLayout.addView(view3);
			this.topLinearLayout.addView(view2);
		}

		// index counts the rows added so far, so spacers go only between rows. With 3 items the
		// order is: header spacer, title, row 1, spacer, row 2, spacer, row 3, with no spacer
		// after the last row.
		int index = 0;
		for (ChapterApplyItem item : data) {
			// 审核详情
			View view = activity.getLayoutInflater().inflate(
					R.layout.review_detail_activity, null);

			TextView left_tv = (TextView) view.findViewById(R.id.left_tv);
			TextView right_tv = (TextView) view.findViewById(R.id.right_tv);

			left_tv.setText(item.num);
			right_tv.setText(item.audittime + "");

			// These fields are reassigned for each row and end up pointing at the last row's
			// views.
			tv_auditname = (TextView) view.findViewById(R.id.tv_auditname);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_status = (TextView) view.findViewById(R.id.tv_status);
			tv_auditname.setText(item.auditname);
			tv_content.setText(item.auditcontent);
			tv_status.setText(item.statusStr);

			if (item.status == 2) {
				tv_status.setTextColor(Color.RED);
			}

			index++;
			this.topLinearLayout.addView(view);
			if (total != index) {
				View view3 = activity.getLayoutInflater().inflate(
						R.layout.mycase_caseinfo_space_view, null);
				this.topLinearLayout.addView(view3);
			}
		}
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onLoginStateChange() {
		
	}

}
