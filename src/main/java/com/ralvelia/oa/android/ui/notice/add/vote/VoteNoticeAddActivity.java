/*
 * Reuses the daily notice form for a vote. It builds the parent layout, shows the vote section and
 * renames the options heading. It then tightens validation to at least two selected options and
 * publishes through addVoteNotice with the choice type, anonymity and an optional deadline. The
 * deadline is picked with a date dialog followed by a time dialog.
 */
package com.ralvelia.oa.android.ui.notice.add.vote;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.notice.CommonNoticeBean;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.ui.notice.add.common.CommonNoticeAddActivity;
import com.ralvelia.oa.android.util.FZXToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * 发布投票公告：日常公告的内容加上单选/多选、匿名投票和截止时间
 */
public class VoteNoticeAddActivity extends CommonNoticeAddActivity {

    private TextView lastTimeTv;

    /** 截止时间 yyyy-MM-dd HH:mm，未设置为 null */
    private String lastOptionsTime;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        // The parent inflates the layout and sets view; the vote widgets can only be looked up
        // after this.
        super.newContentView(savedInstanceState);
        view.findViewById(R.id.vote_ll).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.option_title_tv)).setText("投票选项");
        lastTimeTv = (TextView) view.findViewById(R.id.last_time_tv);
        lastTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });
        return view;
    }

    @Override
    protected String getContentTitle() {
        return "发布投票";
    }

    private void selectTime() {
        final Calendar c = Calendar.getInstance();
        // The date dialog opens first and the time dialog appears only after a date is set; both
        // start at the current moment. Cancelling either dialog keeps the previous deadline.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
                new TimePickerDialog(VoteNoticeAddActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // DatePicker months start at 0, hence month + 1. Month 0 becomes "01", and
                        // hour 9 with minute 5 becomes "09:05".
                        lastOptionsTime = String.format("%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute);
                        lastTimeTv.setText("截止时间：" + lastOptionsTime);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected boolean checkInput() {
        // Counts checked options, including ones the user just added, since those start checked.
        if (getSelectOptionIds().size() < 2) {
            FZXToast.makeText(this, "请至少选择两个投票选项", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void publish(CommonNoticeBean bean, List<File> files, List<String> userIds, List<String> optionIds, String kindId) {
        // A checked single-choice radio gives optionsType 1; anything else gives 2.
        int optionsType = ((RadioButton) view.findViewById(R.id.single_rb)).isChecked() ? 1 : 2;
        boolean anonymous = ((CheckBox) view.findViewById(R.id.anonymous_cb)).isChecked();
        // lastOptionsTime is null when no deadline was picked.
        NoticePresenter.addVoteNotice(publishCallback, bean, files, userIds, optionIds, kindId, optionsType, anonymous,
                lastOptionsTime, null);
    }
}
