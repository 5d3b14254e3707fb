/*
 * Shows the user's contact groups as a flat list, each row with the group name, a delete icon and
 * a hidden delete label. Tapping the icon slides the label in or out, and tapping the label opens
 * a bottom dialog that confirms the delete. editClick opens a rename dialog. A confirmed rename or
 * delete is sent through ContactsPresenter with the group id. On a true result the adapter updates
 * its own list, refreshes, and broadcasts the group id (and new name) so other screens can follow.
 * Rows read the "name" and "groupid" keys of each map.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ContactsPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsGroupItemAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private BaseActivity mcontext;
    /**
     * Each entry is a map with at least "name" and "groupid"; the adapter changes this list in
     * place after a rename or delete succeeds.
     */
    private ArrayList<HashMap<String,String>> groups;
    public ContactsGroupItemAdapter(BaseActivity context,ArrayList<HashMap<String,String>> groups) {
        this.mcontext = context;
        this.groups = groups;
        inflater = LayoutInflater.from(mcontext);
    }
    @Override
    public int getCount() {
        return groups.size();
    }
    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // No recycling: every call inflates a new row, so no label visibility or listener carries
        // over from another position.
        final ViewHolder viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.contacts_group_manager_adapter, null);
        viewHolder.tv_name = (TextView) convertView.findViewById(R.id.contacts_group_name_tv);
        viewHolder.deleteIv = (ImageView) convertView.findViewById(R.id.contacts_group_delete_item_icon);
        viewHolder.deleteTv = (TextView) convertView.findViewById(R.id.contacts_group_delete_tv);
        convertView.setTag(viewHolder);
        viewHolder.tv_name.setText(groups.get(position).get("name"));
        //删除icon click事件
        viewHolder.deleteIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Passes the tapped icon so the handler can find the delete label in the same row.
            	deleteIvClick(position,parent,v);
            }
        });
        //删除tv click事件
        viewHolder.deleteTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
               deleteTvClick(position);
            }
        });
        return convertView;
    }
    class ViewHolder {
        private TextView tv_name;
        private ImageView deleteIv;
        private TextView deleteTv;
    }
    /**
     * 修改分组名称
     * @param position
     */
    public void editClick(int position){
        // Copied to a final local so the dialog's listeners can use it.
        final int viewposition = position;
        final Dialog dialog = new Dialog(mcontext, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_common_normal_layout);
        TextView titileTv = (TextView) dialog.findViewById(R.id.dialog_content);
        titileTv.setText(mcontext.getString(R.string.contacts_group_edit_values));
        final EditText editText = (EditText) dialog.findViewById(R.id.editText);
        editText.setHint(mcontext.getString(R.string.contacts_group_edit_values));// 设置提示语
        // Pre-fills the current name so the user edits rather than retypes it.
        editText.setText(groups.get(viewposition).get("name"));
        Button confirm = (Button) dialog.findViewById(R.id.dialog_ok);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name of only spaces is rejected like an empty one and the
                // saved name has no outer spaces.
                String get = editText.getText().toString().trim();
                if(get.length()==0) {
                    Toast.makeText(mcontext, "组名不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    editGroupNameServices(viewposition,get);
                    // The dialog closes only after a valid name has been sent; on the empty-name
                    // toast it stays open.
                    dialog.dismiss();
                }
            }
        });         // 取消按钮 
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }); 
        dialog.show();
    }

    
    /**
     * 修改组名称services
     * @param viewposition
     * @param get
     */
    private void editGroupNameServices(final int viewposition,final String get) {
        // Arguments after the callback are the group id and the new name; the loading view shown
        // in onPreRun is hidden in onPostRun.
        ContactsPresenter.modifyGourpName(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                mcontext.showLoadingView();
                return false;
            }
            @Override
            public void onPostRun(final Object... params) {
                mcontext.hideLoadAndRetryView();
                // A missing or non-Boolean result is treated the same as false and shows the
                // failure toast.
                if(params[0] instanceof Boolean){
                    if((boolean)params[0]){
                        // The local map is updated before the refresh so the row shows the new
                        // name at once, and the broadcast then carries the same id and name.
                        groups.get(viewposition).put("name", get);
                        notifyDataSetChanged();
                        Intent intent = new Intent();  
                        //发送广播
                        intent.setAction("CONTACTS_GROUP_EDIT");  
                        intent.putExtra("groupid", groups.get(viewposition).get("groupid"));  
                        intent.putExtra("name", get);  
                        mcontext.sendBroadcast(intent); 
                    }else{
                        Toast.makeText(mcontext, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                }else{
                Toast.makeText(mcontext, "修改失败", Toast.LENGTH_SHORT).show();
                }   
            }
            @Override
            public void onFailUI(Object... params) {
            }
        }, groups.get(viewposition).get("groupid"), get);
    }

    /**
     * 显示/隐藏删除按钮
     * @param position 
     * @param parent
     * @param v
     */
    private void deleteIvClick(int position,final ViewGroup parent,final View v) {
        // The icon's parent is the row layout, so this finds the delete label of the tapped row
        // only.
        View  llayout= (View) v.getParent();  
          View rtv = llayout.findViewById(R.id.contacts_group_delete_tv);  
          // Zero is View.VISIBLE, so a shown label slides out and is hidden, and a hidden one
          // slides in.
          if(rtv.getVisibility()==0){  
              rtv.setAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.slide_right_hide));  
              rtv.setVisibility(View.GONE);  
          }else{  
              rtv.setAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.slide_right_show));  
              rtv.setVisibility(View.VISIBLE);  
          }    
    }
    /**
     * 删除分组名称 
     * @param position
     */
    private void deleteTvClick(final int position) {
        // A full-width dialog pinned to the bottom of the window, with its own enter and exit
        // animation.
        final Dialog dialog = new Dialog(mcontext, R.style.Theme_dialog);
        View view = mcontext.getLayoutInflater().inflate(R.layout.contacts_group_delete_window, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the delete button calls the server; cancel and a tap on the dialog's root
                // view just fall through to the dismiss below.
                final int viewId = v.getId();
                switch (viewId) {
                case R.id.btn_cancel:
                    break;
                case R.id.btn_del:
                    deleteGroupNameServices(position);
                    break;
                }
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.btn_del).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        // Also registered on the root view, so a tap on empty space inside the dialog closes it.
        view.setOnClickListener(onClickListener);
        dialog.show();
    
    }
    /**
     * 删除组services
     * @param viewposition
     */
    private void deleteGroupNameServices(final int viewposition) {
        // The session's account, password and user id are sent with the group id in the delete
        // request.
        SessionManager manager = SessionManager.getInstance();
        ContactsPresenter.deleteGroupAndContacts(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                mcontext.showLoadingView();
                return false;
            }
            @Override
            public void onPostRun(final Object... params) {
                mcontext.hideLoadAndRetryView();
                if(params[0] instanceof Boolean){
                    if((boolean)params[0]){
                        // The id is read before remove because remove shifts later entries down
                        // and this index would then point to a different group.
                        String delstr = groups.get(viewposition).get("groupid");
                        // The index was captured when the row was bound, so it matches the group
                        // shown when the delete label was tapped.
                        groups.remove(viewposition);
                        notifyDataSetChanged();
                        Intent intent = new Intent();  
                        //发送广播
                        intent.setAction("CONTACTS_GROUP_DEL");  
                        intent.putExtra("groupid", delstr);  
                        mcontext.sendBroadcast(intent); 
                    }else{
                        Toast.makeText(mcontext, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                }else{
                Toast.makeText(mcontext, "修改失败", Toast.LENGTH_SHORT).show();
                }   
            }

            @Override
            public void onFailUI(Object... params) {
            }
        }, groups.get(viewposition).get("groupid"), manager.loadUser_Account(), manager.loadPassWord(), manager.loadUserUUID());
    }
}
