/*
 * Hosts a single ExpressTabView as the whole content of the 我的快递 screen. It registers itself
 * through tryStartNetTack. Because isStop always returns true and start does nothing, the activity
 * itself loads no data, and any loading is left to the tab view.
 */
package com.ralvelia.oa.android.ui.office.express;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelManager;

public class ExpressMainActivity extends BaseActivity implements
		android.view.View.OnClickListener, INetAsyncTask {

	private BasePanelManager basePanelManager;
	private FrameLayout contentFrameLayout;
	private ExpressTabView doingView;
	private BroadcastReceiver receive;

	@Override
	protected View newContentView(final Bundle savedInstanceState) {
		// The tab view is created with this activity and an empty string, and doingView keeps a
		// reference to it.
		View view = doingView = new ExpressTabView(this,"");
		return view;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent("我的快递");
		tryStartNetTack(this);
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
	}

	@Override
	public void onLoginStateChange() {
	}

	@Override
	public void onClick(View arg0) {

	}

}
