/*
 * Home panel for office features. It inflates office_main_activity into itself and wires four
 * entries of that layout to open the chapter apply, chapter audit, chapter seal and express list
 * activities. Each click builds a fresh explicit Intent and starts it through the BaseActivity
 * passed in, which is why context is final and captured by the listeners.
 */
package com.ralvelia.oa.android.ui.office;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.ui.office.chapter.apply.ChapterApplyMainActivity;
import com.ralvelia.oa.android.ui.office.chapter.audit.ChapterAuditMainActivity;
import com.ralvelia.oa.android.ui.office.chapter.seal.ChapterSealMainActivity;
import com.ralvelia.oa.android.ui.office.express.ExpressMainActivity;

public class OfficeMainPanel extends BasePanelView{

	public OfficeMainPanel(final BaseActivity context) {
		super(context);

		// With attachToRoot set to true, the inflated views become children of this panel. The
		// findViewById calls below can find them only because they come after this line.
		LayoutInflater.from(context).inflate(R.layout.office_main_activity, this,
				true);
		
		findViewById(R.id.chapter_apply_list).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChapterApplyMainActivity.class);
				context.startActivity(intent);
			}
		});
		
		findViewById(R.id.chapter_audit_list).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChapterAuditMainActivity.class);
				context.startActivity(intent);
			}
		});
		
		findViewById(R.id.chapter_seal_list).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChapterSealMainActivity.class);
				context.startActivity(intent);
			}
		});
		
		findViewById(R.id.express_list).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ExpressMainActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Nothing in this panel depends on login state or on the panel lifecycle, so these callbacks
	 * are left empty.
	 */
	@Override
	public void onLoginStateChange() {

	}

	@Override
	public void onCreate() {
		
	}

	@Override
	public void onDestroy() {

	}

}
