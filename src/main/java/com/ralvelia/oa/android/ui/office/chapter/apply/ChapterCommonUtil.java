/*
 * Shows a centered wheel dialog listing the name of each ChapterTypeBean and, on OK, writes the
 * picked name into the given TextView and that bean's chapterTypeId into the caller's array.
 * Cancel only dismisses the dialog, leaving both untouched.
 */
package com.ralvelia.oa.android.ui.office.chapter.apply;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.chapter.ChapterTypeBean;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.widget.time.ArrayWheelAdapter;
import com.widget.time.WheelView;

import java.util.List;

public class ChapterCommonUtil {
	/**
	 * chapterTypeId is a one-element array used as an out parameter, because the anonymous
	 * listener cannot assign to a local in the caller; only index 0 is written.
	 */
	public static void openSelectChapterTypeDialog(final BaseActivity activity,
			final List<ChapterTypeBean> typeList, final TextView type_text, final String[] chapterTypeId) {
		final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
		View contentView = activity.getLayoutInflater().inflate(R.layout.chapter_type_select_dialog, null);
		final WheelView selectView = (WheelView) contentView.findViewById(R.id.select_lawinfo);
		// The labels follow typeList order, so the wheel's current index maps straight back to the
		// same bean.
		String[] select_lawinfo = new String[typeList.size()];
		for (int i = 0; i < typeList.size(); i++) {
			select_lawinfo[i] = typeList.get(i).name;
		}
		selectView.setAdapter(new ArrayWheelAdapter<String>(select_lawinfo, select_lawinfo.length));
		// Not cyclic, so the wheel stops at the first and last types instead of wrapping.
		selectView.setCyclic(false);
		selectView.TEXT_SIZE = 46;
		contentView.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type_text.setText(typeList.get(selectView.getCurrentItem()).name);
				type_text.setTextColor(activity.getResources().getColor(R.color.chapter_txt));
				chapterTypeId[0] = typeList.get(selectView.getCurrentItem()).chapterTypeId;
				dialog.dismiss();
			}
		});
		contentView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		params.width = activity.getWindowManager().getDefaultDisplay().getWidth();
		dialog.show();
	}
}
