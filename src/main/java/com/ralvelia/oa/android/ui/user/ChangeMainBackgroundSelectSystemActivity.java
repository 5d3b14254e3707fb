/*
 * Shows preset background images from the server in a grid. start() asks UserManagePresenter for
 * the image URLs. The callback appends them to urls, which is the same list object the grid
 * adapter was built with, so notifyDataSetChanged shows them. Tapping a cell turns every URL into
 * a DownLoadImageInfo. The whole list is then opened in ImageViewPagerActivity at the tapped
 * position, and this screen closes.
 */
package com.ralvelia.oa.android.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.ChangeMainTopGridAdapter;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.DownLoadImageInfo;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.UserManagePresenter;
import com.ralvelia.oa.android.ui.ImageViewPagerActivity;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangeMainBackgroundSelectSystemActivity extends BaseActivity
		implements INetAsyncTask {
	/**
	 * Shared with the adapter; it must be changed in place, never replaced, or the grid would keep
	 * showing the old list.
	 */
	private List<String> urls = new ArrayList<String>(5);
	private ChangeMainTopGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tryStartNetTack(this);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		View contentView = getLayoutInflater().inflate(
				R.layout.change_main_bg_system_preview_activity, null);
		GridView listView = (GridView) contentView.findViewById(R.id.myGrid);
		adapter = new ChangeMainTopGridAdapter(this, urls);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				List<DownLoadImageInfo> imageInfos = new ArrayList<DownLoadImageInfo>();
				// Each item gets its file name from the last path part of its URL. Its id is that
				// name with the text from StringUtil.getFileType removed. replaceAll treats that
				// text as a regular expression and removes every match.
				for (String url : urls) {
					File f = new File(url);
					String name = f.getName();
					String format = StringUtil.getFileType(name);
					System.out.println("name=" + name + "--format=" + format
							+ "====fileId=" + name.replaceAll(format, ""));
					DownLoadImageInfo info = new DownLoadImageInfo(name.replaceAll(
							format, ""));
					info.setFormat(format);
					info.setName(name);
					info.setUrl(url);
					imageInfos.add(info);
				}
				Intent intent = new Intent(
						ChangeMainBackgroundSelectSystemActivity.this,
						ImageViewPagerActivity.class);
				// All images are sent, not only the tapped one, so the pager can be swiped;
				// defaultIndex picks the first page shown.
				intent.putExtra("imageInfos", (Serializable) imageInfos);
				intent.putExtra("defaultIndex", position);
				intent.putExtra("showType", 1);
				startActivity(intent);
				finish();
			}
		});
		return contentView;
	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}

	@Override
	public boolean isStop() {
		return true;
	}

	@Override
	public void start() {
		UserManagePresenter.getTopSystemImageUrls(new BasePresenter.ILoadDataUIRunnadle() {
			@Override
			public boolean onPreRun() {
				return false;
			}

			@Override
			public void onPostRun(Object... params) {
				if (params != null && params.length > 0 && params[0] != null) {
					// Results are appended, so a second successful call would add the URLs again.
					urls.addAll((List<String>) params[0]);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailUI(Object... params) {

			}
		});
	}

	@Override
	public void onLoginStateChange() {

	}

	@Override
	protected String getContentTitle() {
		return "选择背景图";
	}
}
