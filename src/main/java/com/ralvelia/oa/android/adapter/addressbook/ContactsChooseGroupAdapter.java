/*
 * Lists contact groups, each row with a checkbox, a name, and edit and delete buttons. A tap on
 * edit or delete records the row's group id in currId and opens a dialog. Confirming sends a
 * rename or delete request through ContactsPresenter, and the reply callback updates the backing
 * list by group id, refreshes the adapter and broadcasts CONTACTS_GROUP_EDIT or
 * CONTACTS_GROUP_DEL. The order matters: the tap sets currId before the dialog button reads it.
 * The INetAsyncTask methods do nothing and report false.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.presenter.BasePresenter.ILoadDataUIRunnadle;
import com.ralvelia.oa.android.presenter.ContactsPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsChooseGroupAdapter extends BaseAdapter implements
		INetAsyncTask {
	/**
	 * Each map is one group, read by the keys isSelected (Boolean), name (String) and
	 * user_contacts_group_id (String).
	 */
	private ArrayList<HashMap<String, Object>> list = null;
	private Context mcontext;
	private LayoutInflater inflater = null;
	/**
	 * holder is the row being bound in getView; currHolder is set by each edit or delete tap.
	 */
	private ViewHolder holder = null, currHolder = null;
	/**
	 * Group of the last edit or delete tap. Requests read it when they are sent, not when the reply
	 * arrives.
	 */
	private String currId;// 选中的分组
	/**
	 * Root view of the tapped delete button, recorded on each delete tap.
	 */
	private View currView;// 选中的分组的View

	public ContactsChooseGroupAdapter(Context context,
			ArrayList<HashMap<String, Object>> list) {
		mcontext = context;
		this.list = list;
		inflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		if (list != null && list.size() > 0) {
			return list.size();
		} else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if (list != null && list.size() > position) {
			return list.get(position);
		} else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = inflater.inflate(
					R.layout.adapter_contacts_choose_group, null);
			holder.tv = (TextView) convertview
					.findViewById(R.id.tv_contacts_choose_group);
			holder.cb = (CheckBox) convertview
					.findViewById(R.id.cb_contacts_choose_group);
			holder.edit = (TextView) convertview
					.findViewById(R.id.tv_contacts_choose_edit);
			holder.del = (TextView) convertview
					.findViewById(R.id.tv_contacts_choose_del);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		// The isSelected value is cast and unboxed, so a map missing it throws here.
		holder.cb.setChecked((Boolean) list.get(position).get("isSelected"));
		holder.tv.setText((String) list.get(position).get("name"));
		// The group id goes into the holder so the click handlers read the id of whatever group
		// this recycled row shows now.
		holder.id = (String) list.get(position).get("user_contacts_group_id");
		// The holder rides on the button's tag, so the listener finds the current row data through
		// the clicked view.
		holder.edit.setTag(holder);
		holder.edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder thisHolder = (ViewHolder) v.getTag();
				currHolder = thisHolder;
				String name = thisHolder.tv.getText().toString();
				currId = thisHolder.id;
				// The position is passed on, but the rename callback finds the row by group id.
				showAddGroupDialog(name, position);
			}
		});
		holder.del.setTag(holder);
		holder.del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder thisHolder = (ViewHolder) v.getTag();
				currHolder = thisHolder;
				currId = thisHolder.id;
				currView = v.getRootView();
				showDelGroupDialog(position);
			}
		});
		return convertview;
	}

	private void showAddGroupDialog(String oldGroupName, final int position) {
		final Dialog dialog = new Dialog(mcontext, R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_common_normal_layout);
		TextView tv = (TextView) dialog.findViewById(R.id.dialog_content);
		tv.setText(R.string.contacts_edit_lable_values);
		final EditText editText = (EditText) dialog
				.findViewById(R.id.editText);
		editText.setText(oldGroupName);

		Button okBtn = (Button) dialog.findViewById(R.id.dialog_ok);
		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = editText.getText().toString().trim();
				// A name that is blank after trimming shows a toast and leaves the dialog open for
				// another try.
				if (name.length() == 0) {
					Toast.makeText(mcontext, "组名不能为空", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// The dialog closes right after sending; the result arrives later through the
				// callback.
				groupEdit(currId, name, position);
				dialog.dismiss();
			}
		});
		Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_cancel);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 修改组名
	 */
	private void groupEdit(final String id,
			final String groupName, final int position) {
		// Only a non-null true first result counts as success. It renames the row with that group
		// id, refreshes, and broadcasts CONTACTS_GROUP_EDIT with groupid and name. Anything else
		// shows the failure toast; onFailUI shows nothing.
		ILoadDataUIRunnadle postRunable = new ILoadDataUIRunnadle() {

			@Override
			public boolean onPreRun() {
				return false;
			}

			@Override
			public void onPostRun(Object... postRunable) {

				if (postRunable != null && postRunable.length > 0) {
					if (postRunable[0] != null) {
						boolean result = (Boolean) postRunable[0];
						if (result) {
							for (int i = 0; i < list.size(); i++) {
								// Matching on user_contacts_group_id rather than the captured
								// position renames the right row even if rows were added or
								// removed meanwhile. If no row matches, the list is unchanged but
								// the refresh, broadcast and success toast still happen.
								if (id != null && id.equals(list.get(i).get("user_contacts_group_id"))) {
									list.get(i).put("name", groupName);
									break;
								}
							}
							ContactsChooseGroupAdapter.this
									.notifyDataSetChanged();

							Intent intent = new Intent();
							intent.setAction("CONTACTS_GROUP_EDIT");
							intent.putExtra("groupid", id);
							intent.putExtra("name", groupName);
							mcontext.sendBroadcast(intent);
							Toast.makeText(mcontext, "修改成功",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				Toast.makeText(mcontext, "修改失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailUI(Object... postRunable) {
			}

		};
		ContactsPresenter.modifyGourpName(postRunable, id, groupName);
	}

	/**
	 * 删除分组确认框
	 */
	private void showDelGroupDialog(final int position) {
		final Dialog dialog = new Dialog(mcontext, R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_common_confirm);
		TextView tv = (TextView) dialog.findViewById(R.id.dialog_content);
		tv.setText("确定删除？");

		View ok = dialog.findViewById(R.id.dialog_ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// groupDel reads currId at this moment, which the delete tap set before opening
				// this dialog.
				groupDel(position);
				dialog.dismiss();
			}
		});
		View cancel = dialog.findViewById(R.id.dialog_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 删除
	private void groupDel(final int position) {
		// Deletes the group named by currId, sending the stored account, password and UUID. The
		// row with that group id is removed only after a true result, then CONTACTS_GROUP_DEL is
		// broadcast with groupid.
		SessionManager mSessionManager = SessionManager.getInstance();
		// Copied to a final local so the callback removes the group that was requested, even if a
		// later tap changes currId first.
		final String id = currId;

		ILoadDataUIRunnadle postRunable = new ILoadDataUIRunnadle() {
			@Override
			public boolean onPreRun() {
				return false;
			}

			@Override
			public void onPostRun(Object... postRunable) {
				if (postRunable != null && postRunable.length > 0) {
					if (postRunable[0] != null) {
						boolean result = (Boolean) postRunable[0];
						if (result) {
							for (int i = 0; i < list.size(); i++) {
								if (id != null && id.equals(list.get(i).get("user_contacts_group_id"))) {
									// Stops at the first match; only one row per group id is
									// removed.
									list.remove(i);
									break;
								}
							}
							ContactsChooseGroupAdapter.this
									.notifyDataSetChanged();

							Intent intent = new Intent();
							intent.setAction("CONTACTS_GROUP_DEL");
							intent.putExtra("groupid", id);
							mcontext.sendBroadcast(intent);
							return;
						}
					}
				}
				// A null, empty or false result shows only this toast; no row is removed.
				Toast.makeText(mcontext, "删除失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailUI(Object... postRunable) {
			}

		};
		ContactsPresenter.deleteGroupAndContacts(postRunable, id,
				mSessionManager.loadUser_Account(),
				mSessionManager.loadPassWord(), mSessionManager.loadUserUUID());
	}

	/**
	 * id is the group id of the row currently bound to this view.
	 */
	class ViewHolder {
		TextView tv, edit, del;
		CheckBox cb;
		String id;
	}

	/**
	 * start does nothing, and isStop and isNeedReStart always return false.
	 */
	@Override
	public void start() {

	}

	@Override
	public boolean isStop() {
		return false;
	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}

}
