/*
 * Builds the home screen from AuthorityCache's module list: one bottom tab per module, with each
 * panel created the first time its tab is chosen and shown through a BasePanelManager inside the
 * main_content frame. The panels array is indexed like tabs and the module list. Two app-local
 * receivers walk it to reach the panels built so far: one adjusts badge counts, the other sends a
 * cropped background or head picture to the server and to NoticeMainPanel. onCreate also registers
 * a connectivity receiver, resends a stored push token and opens the first tab. All three
 * receivers are unregistered in onDestroy, and the more button opens a menu of the user's own
 * tasks.
 */
package com.ralvelia.oa.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.authority.AuthorModuleItem;
import com.ralvelia.oa.android.authority.AuthorityCache;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.LoginPresenter;
import com.ralvelia.oa.android.presenter.UserManagePresenter;
import com.ralvelia.oa.android.service.NetworkChangeReceiver;
import com.ralvelia.oa.android.service.UpdateManager;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelManager;
import com.ralvelia.oa.android.ui.notice.NoticeMainPanel;
import com.ralvelia.oa.android.ui.phone.SelectOneImageActivity;
import com.ralvelia.oa.android.ui.share.ShareSoftEmailActivity;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundFirstActivity;
import com.ralvelia.oa.android.util.CommonUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: one tab per module of authority.xml; each tab shows the module's panel.
 */
public class MainActivity extends BaseActivity {

	private BasePanelManager panelManager;
	private List<View> tabs;
	/**
	 * Panels by tab index; an entry stays null until its tab is first chosen, and the receivers'
	 * instanceof checks skip those null entries.
	 */
	private View[] panels;
	private NetworkChangeReceiver networkChangeReceiver;

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		View view = getLayoutInflater().inflate(R.layout.main_activity, null);
		FrameLayout content = (FrameLayout) view.findViewById(R.id.main_content);
		LinearLayout tabBar = (LinearLayout) view.findViewById(R.id.main_tabs);
		panelManager = new BasePanelManager();
		panelManager.setmContainer(content);

		// The module order from AuthorityCache fixes the tab order and every index used by tabs,
		// panels and selectTab.
		List<AuthorModuleItem> modules = AuthorityCache.instance.getModules();
		tabs = new ArrayList<View>(modules.size());
		panels = new View[modules.size()];
		for (int i = 0; i < modules.size(); i++) {
			AuthorModuleItem module = modules.get(i);
			View tab = getLayoutInflater().inflate(R.layout.main_tab_bottom_item, tabBar, false);
			((TextView) tab.findViewById(R.id.tab_name)).setText(module.getName());
			// Copied to a final local so each listener keeps its own tab position instead of the
			// loop variable.
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the bar; with four modules,
			// each tab takes a quarter.
			tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			tabs.add(tab);
		}
		view.findViewById(R.id.main_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMoreMenu();
			}
		});
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dissHeaderView();
		networkChangeReceiver = new NetworkChangeReceiver();
		registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		IntentFilter pictures = new IntentFilter("com.ralvelia.oa.cutimage");
		pictures.addAction("com.ralvelia.oa.update_userhead");
		// Not exported, so only broadcasts sent from inside the app reach the picture and count
		// receivers.
		ContextCompat.registerReceiver(this, pictureReceiver, pictures, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, newCountReceiver, new IntentFilter("com.ralvelia.oa.new.count"), ContextCompat.RECEIVER_NOT_EXPORTED);
		// a push token that came before the login: 推送token储存到服务器
		if (SessionManager.getInstance().getXgToken() != null) {
			UserManagePresenter.updateAndroidUserInfo(null, SessionManager.getInstance().getXgToken());
		}
		// With no modules there is no tab, and selectTab(0) would index an empty panels array.
		if (!tabs.isEmpty()) {
			selectTab(0);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the three receivers registered in onCreate; unregisterReceiver throws
		// IllegalArgumentException for a receiver that was never registered, so these must stay
		// paired.
		unregisterReceiver(networkChangeReceiver);
		unregisterReceiver(pictureReceiver);
		unregisterReceiver(newCountReceiver);
		super.onDestroy();
	}

	/**
	 * Marks tab index as selected and all the others as normal, swapping each icon between the
	 * module's select and normal drawable names, then builds the panel on first use and shows it.
	 * The module list is read again, so it must still have at least as many entries as there are
	 * tabs.
	 */
	private void selectTab(int index) {
		List<AuthorModuleItem> modules = AuthorityCache.instance.getModules();
		for (int i = 0; i < tabs.size(); i++) {
			AuthorModuleItem module = modules.get(i);
			String drawable = i == index ? module.getSelectDrawable() : module.getNormalDrawable();
			// An icon name CommonUtil cannot resolve is only logged; that tab keeps its previous
			// icon and the loop goes on.
			try {
				((ImageView) tabs.get(i).findViewById(R.id.tab_icon)).setImageResource(CommonUtil.getImageIdByName(drawable));
			} catch (Exception e) {
				e.printStackTrace();
			}
			tabs.get(i).setSelected(i == index);
		}
		// Built once and then reused, so a panel keeps its state when the user leaves its tab and
		// comes back.
		if (panels[index] == null) {
			panels[index] = newPanel(modules.get(index));
		}
		panelManager.showWindow(panels[index]);
	}

	/**
	 * The panel named by the module, built with a constructor taking this activity; a module
	 * without one shows its menu list.
	 */
	private View newPanel(AuthorModuleItem module) {
		String panelClass = module.getPanelview();
		if (panelClass != null && panelClass.length() > 0) {
			try {
				// Takes the first public constructor with a single parameter that accepts a
				// MainActivity, such as a Context or Activity constructor; any reflection failure,
				// or no such constructor, falls through to the menu list panel.
				for (Constructor<?> constructor : Class.forName(panelClass).getConstructors()) {
					Class<?>[] params = constructor.getParameterTypes();
					if (params.length == 1 && params[0].isAssignableFrom(MainActivity.class)) {
						return (View) constructor.newInstance(this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new MainListMoudlePanelView(this, module);
	}

	/**
	 * 待办个数变化 (com.ralvelia.oa.new.count): extra "type" is the item key, "count_type" 1 adds
	 * one, 0 takes one off the badges of the module panels shown so far
	 */
	private BroadcastReceiver newCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String key = intent.getStringExtra("type");
			for (View panel : panels) {
				if (panel instanceof MainListMoudlePanelView) {
					// Any count_type other than 1, including a missing extra, counts as a
					// decrease.
					if (intent.getIntExtra("count_type", 0) == 1) {
						((MainListMoudlePanelView) panel).addNewCountInfo(key);
					} else {
						((MainListMoudlePanelView) panel).reduceNewCountInfo(key);
					}
				}
			}
		}
	};

	/**
	 * 剪切好的首页背景 (com.ralvelia.oa.cutimage) 和头像 (com.ralvelia.oa.update_userhead), extra "path":
	 * sent to the server and shown on the notice panel
	 */
	private BroadcastReceiver pictureReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String path = intent.getStringExtra("path");
			// If several panels were NoticeMainPanel, the last one wins; the value stays null when
			// the notice panel is not built yet, and then only the server update happens.
			NoticeMainPanel noticePanel = null;
			for (View panel : panels) {
				if (panel instanceof NoticeMainPanel) {
					noticePanel = (NoticeMainPanel) panel;
				}
			}
			// Only these two actions are registered for this receiver, so anything else is the
			// head picture.
			if ("com.ralvelia.oa.cutimage".equals(intent.getAction())) {
				UserManagePresenter.updateDefinedImage(null, path, "");
				if (noticePanel != null) {
					noticePanel.changeTopBackground(new BitmapDrawable(getResources(), path));
				}
			} else {
				UserManagePresenter.updateHead(null, new File(path));
				if (noticePanel != null) {
					noticePanel.changeUserHead(BitmapFactory.decodeFile(path));
				}
			}
		}
	};

	/** the user's own jobs: invite a colleague, background, head, update check, log out */
	private void showMoreMenu() {
		new AlertDialog.Builder(this).setItems(new String[] {"邀请同事", "更换首页背景", "更换头像", "检查更新", "退出登录"},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which follows the array order: 0 invite, 1 background, 2 head, 3 update
						// check, and any other index logs out.
						if (which == 0) {
							startActivity(new Intent(MainActivity.this, ShareSoftEmailActivity.class));
						} else if (which == 1) {
							startActivity(new Intent(MainActivity.this, ChangeMainBackgroundFirstActivity.class));
						} else if (which == 2) {
							startActivity(new Intent(MainActivity.this, SelectOneImageActivity.class).putExtra("from", 3));
						} else if (which == 3) {
							new UpdateManager(MainActivity.this).checkUpdate();
						} else {
							loginOut();
						}
					}
				}).show();
	}

	/** 退出登录: tells the server, then the login screen without the automatic login */
	private void loginOut() {
		LoginPresenter.loginOut(new BasePresenter.ILoadDataUIRunnadle() {
			@Override
			public boolean onPreRun() {
				showAlertDialog("正在退出...");
				return false;
			}

			@Override
			public void onPostRun(Object... objs) {
				hideAlertDialog();
				// no signed-in user any more: later requests and BaseActivity.finish() go without one,
				// and the next start stops at the login screen
				SessionManager.getInstance().saveUserUUID("");
				SessionManager.getInstance().savePassWord("");
				startActivity(new Intent(MainActivity.this, LoginActivity.class).putExtra(LoginActivity.FROM_QUIT_LOGIN, true));
				exitLogin();
			}

			@Override
			public void onFailUI(Object... objs) {
			}
		});
	}

	@Override
	protected boolean isTitleBackBtnEnabled() {
		return false;
	}

	@Override
	public void onLoginStateChange() {
	}
}
