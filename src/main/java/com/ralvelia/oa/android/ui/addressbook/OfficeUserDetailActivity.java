/*
 * Shows one office user's details from the bean in the launching intent: name, phone number,
 * contact telephone and email, each replaced by a fixed placeholder when blank. When either number
 * is blank, its call and message icons are hidden. Otherwise, the call icon opens
 * CommonUtil.showPhoneDialog and the message icon opens CommonUtil.sendMessage with an empty body.
 * The name first carries a default avatar, which initUserHead may replace with a round thumbnail
 * of the user's downloaded icon.
 */
package com.ralvelia.oa.android.ui.addressbook;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.OfficeUserBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.ImageUtil;
import com.ralvelia.oa.android.util.StringUtil;

public class OfficeUserDetailActivity extends BaseActivity {
    private OfficeUserBean bean;
    private TextView nameView;
    @Override
    protected View newContentView(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.addressbook_officeuser_detail_activity, null);
        // The extra is cast without a check, so this screen has to be started with an
        // OfficeUserBean under the key bean, as OfficeUserActivity does.
        bean =(OfficeUserBean) getIntent().getSerializableExtra("bean");
        nameView = (TextView) view.findViewById(R.id.unit_name_tv);
        nameView.setText(StringUtil.isNullString(bean.name)?"空":bean.name);
        // Starts the avatar download. The default drawable is set further down, and only a
        // successful download result replaces it.
        initUserHead();
        TextView phoneView = (TextView) view.findViewById(R.id.unit_phone_tv);
        ImageView phone_iv = (ImageView) view.findViewById(R.id.phone_iv);
        ImageView message_iv = (ImageView) view.findViewById(R.id.message_iv);
        if(StringUtil.isNullString(bean.phoneNumber)){
            phoneView.setText("空");
            phone_iv.setVisibility(View.GONE);
            message_iv.setVisibility(View.GONE);
        }else {
            phoneView.setText(bean.phoneNumber);
        }
        TextView emailView = (TextView) view.findViewById(R.id.unit_email_tv);
        emailView.setText(StringUtil.isNullString(bean.email)?"空":bean.email);
        Drawable nav_up=getResources().getDrawable(R.drawable.user_default_bg);
        // setCompoundDrawables draws a drawable only within bounds it already has, so the default
        // avatar is given a box from 1 to 100 pixels.
        nav_up.setBounds(1, 1, 100, 100);
        //使用代码设置该控件left, top, right, bottom的图标
        nameView.setCompoundDrawables(nav_up, null, null, null);
        TextView telView = (TextView) view.findViewById(R.id.unit_tel_tv);
        ImageView tel_iv = (ImageView) view.findViewById(R.id.tel_iv);
        ImageView tel_message_iv = (ImageView) view.findViewById(R.id.tel_message_iv);
        if(StringUtil.isNullString(bean.contactTelephone)){
            telView.setText("空");
            tel_iv.setVisibility(View.GONE);
            tel_message_iv.setVisibility(View.GONE);
        }else {
            telView.setText(bean.contactTelephone);
        }
        //电话的电话图标的点击事件
        view.findViewById(R.id.phone_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable with a number present, because the icon is hidden when
                // phoneNumber is blank.
                CommonUtil.showPhoneDialog(bean.phoneNumber, OfficeUserDetailActivity.this);
            }
        });
        //电话的手机图标的点击事件
        view.findViewById(R.id.tel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable with a number present, because the icon is hidden when
                // contactTelephone is blank.
                CommonUtil.showPhoneDialog(bean.contactTelephone,OfficeUserDetailActivity.this);
            }
        });
        view.findViewById(R.id.message_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a message with an empty body to phoneNumber; like the call icon, it is
                // hidden when that number is blank.
                CommonUtil.sendMessage("",OfficeUserDetailActivity.this, bean.phoneNumber);
            }
        });
        tel_message_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a message with an empty body addressed to contactTelephone.
                CommonUtil.sendMessage("",OfficeUserDetailActivity.this, bean.contactTelephone);
            }
        });
        return view;
    }

    private void initUserHead(){
        // Without an icon path, no download is started and the default avatar stays.
        if(bean.icon == null || bean.icon.trim().length()<=0) {
            return;
        }
        DownFilePresenter.downFilePresenter(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {

                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                if(objects!=null&&objects.length>0&&objects[0]!=null) {
                    // The first result is read as the download's success flag. The file is then
                    // expected at DownFileUtil.accessoryFile plus userId plus ".png", the same
                    // name passed to the download below.
                    boolean result = (Boolean) objects[0];
                    if(result){
                        // Decodes a thumbnail bounded by 250 by 250; if decoding yields null, the
                        // default avatar is kept.
                        Bitmap bitmap = ImageUtil.getImageThumbnail(DownFileUtil.accessoryFile+bean.userId+".png", 250, 250);
                        if (bitmap == null) {
                            return;
                        }
                        Bitmap roundBitmap=ImageUtil.toRoundBitmap(bitmap);
                        // Unlike the default avatar, this uses the drawable's intrinsic bounds, so
                        // the round bitmap is shown at its own size.
                        nameView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(roundBitmap), null, null,
                                null);
                    }

                }
            }

            @Override
            public void onFailUI(Object... objects) {
            }
        }, new DownFileUtil(), bean.icon, bean.userId + ".png");
    }
    @Override
    protected String getContentTitle() {
        return "详细资料";
    }

    @Override
    public void onLoginStateChange() {

    }
}
