/*
 * Lets the user pick one auditor from the names, user IDs and avatar URLs passed in the starting
 * intent, and returns the chosen index. The isSelected map, shared with ChapterAuditorAdapter,
 * holds one flag per row; a tap moves the true flag to the tapped row, redraws and closes the
 * screen. Every exit goes through the overridden finish, which sets the result the caller
 * receives.
 */
package com.ralvelia.oa.android.ui.office.chapter.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.chapter.ChapterAuditorAdapter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ChapterAuditorActivity extends BaseActivity {
	private String title;
	private View view;
	private ListView listView;
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> userIds = new ArrayList<String>();
	private ArrayList<String> headurls = new ArrayList<String>();
	private FrameLayout contentFrameLayout;
	private Button header_right_btn;
	private BasePanelManager basePanelManager;
	/**
	 * Row index to checked flag; at most one row is true at a time.
	 */
	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private ChapterAuditorAdapter adapter;
	// 返回的点击的选项
	private int position_check = 0;
	private int temp_position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent("选择审核人");
	}

	@Override
	protected View newContentView(Bundle paramBundle) {
		view = getLayoutInflater().inflate(R.layout.activity_chapter_auditor, null);
		listView = (ListView) view.findViewById(R.id.lv_auditor_sort);
		// position_check falls back to -1, so no row starts checked, while temp_position falls
		// back to 0, the row that a first tap unchecks.
		position_check = getIntent().getIntExtra("position", -1);
		temp_position = getIntent().getIntExtra("position", 0);
		names = getIntent().getStringArrayListExtra("names");
		userIds = getIntent().getStringArrayListExtra("userIds");
		headurls = getIntent().getStringArrayListExtra("headurls");
		for (int i = 0; i < names.size(); i++) {
			if (i == position_check) {
				isSelected.put(i, true);
			} else {
				isSelected.put(i, false);
			}
		}
		adapter = new ChapterAuditorAdapter(ChapterAuditorActivity.this, names, userIds, headurls, isSelected);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the row that is already selected skips the redraw but still returns that
				// row.
				if (temp_position != position) {
					isSelected.put(position, true);
					isSelected.put(temp_position, false);
					temp_position = position;
					adapter.notifyDataSetChanged();
				}
				position_check = temp_position;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position_check);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				ChapterAuditorActivity.this.finish();
			}
		});
		return view;
	}

	@Override
	protected String getContentTitle() {
		return title;
	}

	@Override
	public void onLoginStateChange() {
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("position", position_check);
		setResult(0, intent);
		super.finish();
	}

}
