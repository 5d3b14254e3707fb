/*
 * Collects a daily notice form and publishes it through NoticePresenter. onCreate asks for three
 * lists independently (notice types, departments and system options), and a ListLoaded tagged 0, 1
 * or 2 fills the kind spinner, the department spinner or the option checkboxes. Recipients are
 * picked in SelectUserActivity and come back through onActivityResult; every other result goes to
 * the attachment helper. The right button runs submit(), which validates the form, gathers ids and
 * files, and calls publish(). A subclass overrides checkInput() and publish() to add fields, and
 * publishCallback hands back the created notice and closes the screen.
 */
package com.ralvelia.oa.android.ui.notice.add.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.notice.CommonNoticeBean;
import com.ralvelia.oa.android.model.notice.ManagerNoticeInfoBean;
import com.ralvelia.oa.android.model.notice.NoticeAddOptionBean;
import com.ralvelia.oa.android.model.notice.NoticeDepartmentBean;
import com.ralvelia.oa.android.model.notice.NoticeOptionBean;
import com.ralvelia.oa.android.model.notice.NoticeTypeBean;
import com.ralvelia.oa.android.model.notice.OfficeUserBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.common.SelectUserActivity;
import com.ralvelia.oa.android.ui.notice.add.NoticeAddFileUtil;
import com.ralvelia.oa.android.util.FZXToast;
import com.ralvelia.oa.android.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布日常公告：标题、内容、置顶、类型、发布部门、公告对象、报名选项、附件。
 * 发布成功后以 extra "notice"(ManagerNoticeInfoBean) 返回 RESULT_OK
 */
public class CommonNoticeAddActivity extends BaseActivity implements View.OnClickListener {

    /** 选择公告对象(SelectUserActivity 以 resultCode 18 返回) */
    private static final int SELECT_USER = 18;

    /**
     * Root of the inflated layout, kept so a subclass can look up extra widgets after calling
     * super.newContentView.
     */
    protected View view;

    private EditText titleEt, contentEt, optionEt;

    private CheckBox istopCb;

    private Spinner kindSp, departmentSp;

    private TextView selectUserTv;

    private LinearLayout optionLl;

    private NoticeAddFileUtil fileUtil;

    /**
     * Stays index-aligned with the kind spinner's adapter, because both are built from the same
     * response: spinner position i maps to kinds.get(i).
     */
    private List<NoticeTypeBean> kinds = new ArrayList<NoticeTypeBean>();

    /**
     * Index-aligned with the department spinner in the same way as kinds.
     */
    private List<NoticeDepartmentBean> departments = new ArrayList<NoticeDepartmentBean>();

    /**
     * Recipients chosen in SelectUserActivity. The list is sent to it as the current selection and
     * replaced as a whole when it returns.
     */
    private ArrayList<OfficeUserBean> selectUser = new ArrayList<OfficeUserBean>();

    /**
     * Every option shown as a checkbox, loaded or newly added. Each bean's isSelect mirrors its
     * checkbox, and getSelectOptionIds reads it from here.
     */
    private List<NoticeOptionBean> options = new ArrayList<NoticeOptionBean>();

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        view = getLayoutInflater().inflate(R.layout.notice_add_activity, null);
        titleEt = (EditText) view.findViewById(R.id.title_et);
        contentEt = (EditText) view.findViewById(R.id.content_et);
        optionEt = (EditText) view.findViewById(R.id.option_et);
        istopCb = (CheckBox) view.findViewById(R.id.istop_cb);
        kindSp = (Spinner) view.findViewById(R.id.kind_sp);
        departmentSp = (Spinner) view.findViewById(R.id.department_sp);
        selectUserTv = (TextView) view.findViewById(R.id.select_user_tv);
        optionLl = (LinearLayout) view.findViewById(R.id.option_ll);
        selectUserTv.setOnClickListener(this);
        view.findViewById(R.id.option_add_btn).setOnClickListener(this);
        // Attachment helper bound to this layout; submit reads its upload paths, and non-recipient
        // activity results are passed to it.
        fileUtil = new NoticeAddFileUtil(view, this);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightButtonEnabled(true);
        setRightButton("发布", 0);
        // The right button shares onClick with the widgets. Its id matches neither case, so it
        // reaches the default branch and runs submit().
        setRigthButtonOnClickListen(this);
        // Each request answers through its own ListLoaded tag, so the order in which they complete
        // does not matter.
        NoticePresenter.getNoticeTypeList(new ListLoaded(0));
        NoticePresenter.getDepartmentList(new ListLoaded(1));
        NoticePresenter.getSysOptions(new ListLoaded(2));
    }

    @Override
    protected String getContentTitle() {
        return "发布公告";
    }

    /**
     * 类型、部门、系统选项列表加载完成
     */
    private class ListLoaded implements BasePresenter.ILoadDataUIRunnadle {
        /**
         * 0 selects types, 1 selects departments, and any other value selects system options.
         */
        private int which;

        ListLoaded(int which) {
            this.which = which;
        }

        @Override
        public boolean onPreRun() {
            return false;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onPostRun(Object... results) {
            // A failed load leaves its spinner or option area empty. submit() then finds no valid
            // position and sends no department or kind instead of throwing.
            if (results == null || results[0] == null) {
                return;
            }
            List<String> names = new ArrayList<String>();
            if (which == 0) {
                kinds = (List<NoticeTypeBean>) results[0];
                for (NoticeTypeBean kind : kinds) {
                    names.add(kind.name);
                }
                kindSp.setAdapter(new ArrayAdapter<String>(CommonNoticeAddActivity.this, android.R.layout.simple_spinner_item, names));
            } else if (which == 1) {
                departments = (List<NoticeDepartmentBean>) results[0];
                for (NoticeDepartmentBean department : departments) {
                    names.add(department.name);
                }
                departmentSp.setAdapter(new ArrayAdapter<String>(CommonNoticeAddActivity.this, android.R.layout.simple_spinner_item, names));
            } else {
                // System options are appended to any options already added by hand rather than
                // replacing them.
                for (NoticeOptionBean option : (List<NoticeOptionBean>) results[0]) {
                    addOptionView(option);
                }
            }
        }

        @Override
        public void onFailUI(Object... results) {
        }
    }

    /**
     * Registers the bean in options and adds a checkbox whose changes write straight back to
     * option.isSelect. The bean, not the view, is what submit reads.
     */
    private void addOptionView(final NoticeOptionBean option) {
        options.add(option);
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(option.option);
        checkBox.setChecked(option.isSelect);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                option.isSelect = isChecked;
            }
        });
        optionLl.addView(checkBox);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_user_tv:
                Intent intent = new Intent(this, SelectUserActivity.class);
                intent.putExtra("type", "公告对象");
                intent.putExtra("selectUser", selectUser);
                startActivityForResult(intent, SELECT_USER);
                break;
            case R.id.option_add_btn:
                addOption(optionEt.getText().toString().trim());
                break;
            default:
                submit();
                break;
        }
    }

    /**
     * 新增自定义选项，加到列表并选中
     */
    private void addOption(final String name) {
        // Blank input stops here, before any server request.
        if (StringUtil.isNullString(name)) {
            FZXToast.makeText(this, "请输入选项", Toast.LENGTH_SHORT).show();
            return;
        }
        NoticePresenter.addOption(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... results) {
                // The server must return an option id. Without one, no checkbox is added and the
                // typed text stays in the field so the user can retry.
                if (results == null || results[0] == null || ((NoticeAddOptionBean) results[0]).optionId == null) {
                    FZXToast.makeText(CommonNoticeAddActivity.this, "添加选项失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                NoticeOptionBean option = new NoticeOptionBean();
                option.sysNoticeOptionId = ((NoticeAddOptionBean) results[0]).optionId;
                option.option = name;
                // A new option starts checked so it counts toward the selected ids at once.
                option.isSelect = true;
                addOptionView(option);
                optionEt.setText("");
            }

            @Override
            public void onFailUI(Object... results) {
            }
        }, name);
    }

    /**
     * 选中的选项 id
     */
    protected List<String> getSelectOptionIds() {
        // Ids come in the order their options were added to options; unchecked ones are skipped.
        List<String> ids = new ArrayList<String>();
        for (NoticeOptionBean option : options) {
            if (option.isSelect) {
                ids.add(option.sysNoticeOptionId);
            }
        }
        return ids;
    }

    /**
     * 子类补充的检查，不通过时自行提示
     */
    protected boolean checkInput() {
        return true;
    }

    /**
     * Checks title, content, recipients, then the subclass checkInput; the first failure shows its
     * own message and stops. A spinner selection is used only when its position lies inside the
     * loaded list, so a missing list leaves departmentid unset and kindId null.
     */
    private void submit() {
        CommonNoticeBean bean = new CommonNoticeBean();
        bean.title = titleEt.getText().toString().trim();
        bean.content = contentEt.getText().toString().trim();
        // A checked top box sends realtop 1; unchecked sends 0.
        bean.realtop = istopCb.isChecked() ? 1 : 0;
        if (StringUtil.isNullString(bean.title)) {
            FZXToast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isNullString(bean.content)) {
            FZXToast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectUser.isEmpty()) {
            FZXToast.makeText(this, "请选择公告对象", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkInput()) {
            return;
        }
        if (departmentSp.getSelectedItemPosition() >= 0 && departmentSp.getSelectedItemPosition() < departments.size()) {
            bean.departmentid = departments.get(departmentSp.getSelectedItemPosition()).departmentId;
        }
        String kindId = null;
        if (kindSp.getSelectedItemPosition() >= 0 && kindSp.getSelectedItemPosition() < kinds.size()) {
            kindId = kinds.get(kindSp.getSelectedItemPosition()).noticeKindId;
        }
        List<String> userIds = new ArrayList<String>();
        for (OfficeUserBean user : selectUser) {
            userIds.add(user.userId);
        }
        List<File> files = new ArrayList<File>();
        // Each attachment path becomes a File for upload.
        for (String path : fileUtil.getUploadFilePaths()) {
            files.add(new File(path));
        }
        publish(bean, files, userIds, getSelectOptionIds(), kindId);
    }

    /**
     * Sends a daily notice. The vote screen overrides this to send its extra fields, and both
     * report back through publishCallback.
     */
    protected void publish(CommonNoticeBean bean, List<File> files, List<String> userIds, List<String> optionIds, String kindId) {
        NoticePresenter.addCommonNotice(publishCallback, bean, files, userIds, optionIds, kindId, null);
    }

    /**
     * 发布完成：成功则把新公告交回列表并关闭
     */
    protected final BasePresenter.ILoadDataUIRunnadle publishCallback = new BasePresenter.ILoadDataUIRunnadle() {
        @Override
        public boolean onPreRun() {
            // The dialog stays up while the request runs; onPostRun hides it before it looks at
            // the result.
            showAlertDialog("正在发布...");
            return false;
        }

        @Override
        public void onPostRun(Object... results) {
            hideAlertDialog();
            // Success requires a returned notice with a non-null noticeid. Otherwise the screen
            // stays open with the form intact.
            if (results == null || results[0] == null || ((ManagerNoticeInfoBean) results[0]).noticeid == null) {
                FZXToast.makeText(CommonNoticeAddActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                return;
            }
            FZXToast.makeText(CommonNoticeAddActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
            // The returned bean travels back under "notice"; NoticeManagerPanelView reads it and
            // puts it at the top of its list.
            setResult(RESULT_OK, new Intent().putExtra("notice", (ManagerNoticeInfoBean) results[0]));
            finish();
        }

        @Override
        public void onFailUI(Object... results) {
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_USER) {
            // Any other result code, or no data, keeps the previous selection and label.
            if (resultCode == 18 && data != null) {
                selectUser = (ArrayList<OfficeUserBean>) data.getSerializableExtra("selectUser");
                StringBuilder names = new StringBuilder();
                for (OfficeUserBean user : selectUser) {
                    // The separator goes only between names: users A and B show as "A、B".
                    names.append(names.length() > 0 ? "、" : "").append(user.name);
                }
                selectUserTv.setText(names);
            }
        } else {
            // Every request code other than SELECT_USER is treated as attachment picking.
            fileUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginStateChange() {
    }
}
