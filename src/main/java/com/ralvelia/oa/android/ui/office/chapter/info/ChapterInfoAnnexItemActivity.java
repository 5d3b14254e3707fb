/*
 * Shows one titled text plus the attachment list for a seal application. newContentView takes the
 * key, chapterId, title and content from the Intent and builds the layout. onCreate then hands
 * this activity over as a network task whose start() asks ChapterPresenter.getChapterInfoAnnex for
 * files by chapterId and key. Each returned file becomes a row in fileLL.
 */
package com.ralvelia.oa.android.ui.office.chapter.info;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ChapterPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChapterInfoAnnexItemActivity extends BaseActivity implements
		INetAsyncTask {
	private String key;
	private String name;
	private String chapterId;

	private LinearLayout fileLL;

	@Override
	public void onLoginStateChange() {

	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {

		// key and chapterId are kept in fields because start() sends them with the attachment
		// request.
		key = getIntent().getStringExtra("key");
		chapterId = getIntent().getStringExtra("chapterId");
		name = getIntent().getStringExtra("name");
		String content = getIntent().getStringExtra("content");

		View contentView = getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_annex_activity, null);

		((TextView) contentView.findViewById(R.id.top_tv)).setText(name);
		((TextView) contentView.findViewById(R.id.content_tv))
				.setText(StringUtil.isNullString(content) ? "无" : content);

		fileLL = (LinearLayout) contentView.findViewById(R.id.file_ll);

		return contentView;
	}

	@Override
	protected String getContentTitle() {
		return name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes this activity's INetAsyncTask methods (start, isNeedReStart, isStop) on to the
		// base class.
		tryStartNetTack(this);
	}

	@Override
	public void start() {
		showLoadingView();
		ChapterPresenter.getChapterInfoAnnex(new BasePresenter.ILoadDataUIRunnadle() {
			@Override
			public boolean onPreRun() {
				return false;
			}

			@Override
			public void onPostRun(Object... param) {
				hideLoadAndRetryView();

				// With no result, the loading view is still hidden and the file area stays empty.
				if (param != null && param.length > 0 && param[0] != null) {
					ArrayList<FileBean> list = (ArrayList<FileBean>) param[0];
					initFileView(list);
				}

			}

			@Override
			public void onFailUI(Object... param) {

			}
		}, chapterId, key);

	}

	private void initFileView(List<FileBean> list) {
		int i = 0;

		for (FileBean info : list) {

			View fileView = CommonUtil.createView(this, info);

			// The first file gets white_bg and the rest get caseinfo_file_bottom. For example,
			// three files give white, bottom, bottom.
			if (i == 0)
				fileView.setBackgroundResource(R.drawable.white_bg);
			else
				fileView.setBackgroundResource(R.drawable.caseinfo_file_bottom);

			// setPadding takes pixels, so the inset does not scale with screen density.
			fileView.setPadding(10, 10, 10, 10);

			i++;

			fileLL.addView(fileView);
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
