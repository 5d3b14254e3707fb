/*
 * Shows a privacy-agreement dialog that makes the user choose before continuing. The state field
 * switches the dialog between two screens. In state 0 the agreement text is shown: agreeing
 * dismisses the dialog and notifies the AgreeListener, and refusing moves to state 1. In state 1 a
 * warning is shown: "read again" returns to state 0 and "exit" dismisses the dialog and finishes
 * the host activity. onStart blocks the back key and outside touches, so the buttons are the only
 * way out.
 */
package com.ralvelia.oa.android.ui.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.adorkable.iosdialog.library.util.ScreenUtil;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.wo.AgreementActivity;

/**
 * 隐私协议声明对话框
 */
public class PrivateFragment extends DialogFragment implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_des;
    private Button btn_agree;
    private Button btn_exit;
    private TextView tv_private;

    /**
     * The listener is optional; onClick checks it for null before calling it.
     */
    private AgreeListener agreeListener;

    //默认显示“同意”状态
    private int state = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View private_view = inflater.inflate(R.layout.fragment_private, container, false);
        tv_title = (TextView) private_view.findViewById(R.id.tv_title);
        tv_des = (TextView) private_view.findViewById(R.id.tv_des);
        tv_private = (TextView) private_view.findViewById(R.id.tv_private);
        btn_exit = (Button) private_view.findViewById(R.id.btn_exit);
        btn_agree = (Button) private_view.findViewById(R.id.btn_agree);

        tv_private.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
        return private_view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Outside touches and the back key are both blocked, so the dialog can only be closed
        // through the agree and exit buttons.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open. Other keys return false and keep
                // their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The multiplication runs before the integer division, so a 1080-pixel-wide screen gives
        // 1080*90/100 = 972 pixels.
        params.width = ScreenUtil.getScreenWidth() * 90 / 100;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    /**
     * Restores the state-0 texts and shows the agreement link again after showWarm hid it.
     */
    private void showPrivate() {
        tv_title.setText(R.string.private_title);
        tv_des.setText(R.string.private_des);
        tv_private.setVisibility(View.VISIBLE);
        btn_agree.setText(R.string.request_agree);
        btn_exit.setText(R.string.no_agree);
    }

    /**
     * Hides the agreement link and relabels the buttons as "read again" and "exit app" for state
     * 1.
     */
    private void showWarm() {
        tv_title.setText(R.string.warm_titile);
        tv_des.setText(R.string.warm_private_des);
        tv_private.setVisibility(View.GONE);
        btn_agree.setText(R.string.read_again);
        btn_exit.setText(R.string.exit_app);
    }

    /**
     * 进入用户协议
     */
    private void enterUserProtocolActivity() {
        // The agreement page is given as a relative page name with a fixed title, "Terms of Use
        // and Privacy Policy".
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        intent.putExtra("url", "agreement.jsp");
        intent.putExtra("title", "使用条款和隐私政策");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                if (state == 0) {
                    // The dialog is dismissed before the listener runs, so the listener acts with
                    // the dialog already closed.
                    dismiss();
                    if (agreeListener != null) agreeListener.OnAgree();
                } else {
                    state = 0;
                    showPrivate();
                }
                break;
            case R.id.btn_exit:
                if (state == 0) {
                    // The first refusal only switches to the warning screen. A second press of the
                    // same button in state 1 exits.
                    state = 1;
                    showWarm();
                } else {
                    dismiss();
                    // Finishing the host activity ends the screen that showed the dialog, not only
                    // the dialog.
                    getActivity().finish();
                }
                break;
            case R.id.tv_private:
                enterUserProtocolActivity();
                break;
        }
    }

    /**
     * The host implements this to continue once the user has accepted the agreement.
     */
    public interface AgreeListener {
        void OnAgree();
    }
}
