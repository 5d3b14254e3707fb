/*
 * Turns push messages, either raw JSON or an already parsed PushMessageRes, into status-bar
 * notifications. Each notification opens a screen chosen by the message type, with the message
 * uuid as an extra. Sound and vibration follow the SessionManager settings: they are set on a
 * plain Notification first and then copied onto the one built with NotificationCompat. A shared
 * counter gives each post its own id. Type 11, a login from elsewhere, clears the saved password
 * and, while the app is in front, shows a dialog instead of posting.
 */
package com.ralvelia.oa.android.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.PushMessageRes;
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.ralvelia.oa.android.ui.LoginActivity;
import com.ralvelia.oa.android.ui.agenda.AgendaDetailActivity;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.mycase.caseinfo.CaseCreateAuditActivity;
import com.ralvelia.oa.android.ui.mycase.caseinfo.CaseEndAuditActivity;
import com.ralvelia.oa.android.ui.notice.common.CommonNoticeDetailActivity;
import com.ralvelia.oa.android.ui.notice.common.VoteNoticeDetailActivity;
import com.ralvelia.oa.android.ui.office.chapter.apply.ChapterDetailActivity;
import com.ralvelia.oa.android.ui.office.chapter.audit.ChapterAuditDetailActivity;
import com.ralvelia.oa.android.ui.office.express.ExpressDetailActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationUtil {

    /**
     * Id passed to notify; it is increased after each post so new notifications stack instead of
     * replacing earlier ones.
     */
    private static AtomicInteger messageIndex = new AtomicInteger(0);

    /**
     * Channel shared by both posting methods. On API 26 and later it is created before each post;
     * creating a channel that already exists is allowed.
     */
    public static String CHANEL_ID = "android_oa";

    /**
     * 解析推送消息并显示通知
     * @param context
     * @param msg
     */
    public static void showNotification(Context context,String msg){
        PushMessageRes pushMessageRes = null;
        try {
            // Parse failures are swallowed: pushMessageRes stays null and the overload below
            // returns without posting.
            pushMessageRes = JsonUtil.fromJson(msg, PushMessageRes.class);
        } catch (Exception e) {
        }
        showNotification(context,pushMessageRes);
    }
    /**
     * 消息通知
     *
     * @param context
     * @param pushMessageRes
     */
    public static void showNotification(Context context, PushMessageRes pushMessageRes) {
        SessionManager session = SessionManager.getInstance(context);
        if(pushMessageRes == null){
            return;
        }
        NotificationManager mProgressNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Serves only as a holder for flags and defaults; its icon and text are never posted,
        // because only flags and defaults are copied onto the built notification.
        Notification mProgressNotification = new Notification(R.drawable.icon, pushMessageRes.message, System.currentTimeMillis());
        // 3.提示状态栏
        mProgressNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mProgressNotification.ledARGB = Color.GREEN;
        mProgressNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // The three checks cover each enabled combination of vibration and sound. With both off,
        // defaults stays 0, so no default sound, vibration or lights are asked for.
        if (session.isPushMessageShock() && !session.isPushMessageSound()) {
            mProgressNotification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        }
        if (!session.isPushMessageShock() && session.isPushMessageSound()) {
            mProgressNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        }
        if (session.isPushMessageShock() && session.isPushMessageSound()) {
            mProgressNotification.defaults = Notification.DEFAULT_ALL;
        }


        Intent notificationIntent = null;
        String content = pushMessageRes.message;
        boolean needSend = true;

        // intent and notificationIntent refer to the same object. It is both wrapped in the
        // PendingIntent and started directly further down.
        Intent intent = null;

        switch (pushMessageRes.type) {
            case 1:// 普通公告
                notificationIntent = new Intent(context, CommonNoticeDetailActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("noticeId", pushMessageRes.uuid);
                break;
            case 2:// 快递
                notificationIntent = new Intent(context, ExpressDetailActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("expressId", pushMessageRes.uuid);
                break;

            case 3:// 立案审核
                notificationIntent = new Intent(context, CaseCreateAuditActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("isAudit", true);
                notificationIntent.putExtra("lawCaseId", pushMessageRes.uuid);
                notificationIntent.putExtra("status", 4);
                break;
            // Types 6 and 7 open the same screens as 3 and 4, but with isAudit false and a
            // different status value.
            case 4:// 结案审核
                notificationIntent = new Intent(context, CaseEndAuditActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("isAudit", true);
                notificationIntent.putExtra("lawCaseId", pushMessageRes.uuid);
                notificationIntent.putExtra("status", 6);
                break;
            case 5:// 用章审核
                notificationIntent = new Intent(context, ChapterAuditDetailActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("chapterId", pushMessageRes.uuid);
                notificationIntent.putExtra("isAudit", true);
                break;

            case 6:// 立案详情
                notificationIntent = new Intent(context, CaseCreateAuditActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("isAudit", false);
                notificationIntent.putExtra("lawCaseId", pushMessageRes.uuid);
                notificationIntent.putExtra("status", 3);
                break;
            case 7:// 结案详情
                notificationIntent = new Intent(context, CaseEndAuditActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("isAudit", false);
                notificationIntent.putExtra("lawCaseId", pushMessageRes.uuid);
                notificationIntent.putExtra("status", 5);
                break;
            case 8:// 用章申请详情
                notificationIntent = new Intent(context, ChapterDetailActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("chapterId", pushMessageRes.uuid);
                break;
            // Same target and extra as type 8.
            case 9:// 用章申请详情
                notificationIntent = new Intent(context, ChapterDetailActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("chapterId", pushMessageRes.uuid);
                break;
            case 10:// 投票公告
                notificationIntent = new Intent(context, VoteNoticeDetailActivity.class);
                intent = notificationIntent;
                notificationIntent.putExtra("noticeId", pushMessageRes.uuid);
                break;
            case 11:// 帐号在别处登录
                // Clears the saved password before anything else, whichever branch follows.
                SessionManager.getInstance().savePassWord("");
                // 应用在前台时弹框提醒，不发通知
                if(!CommonUtil.isApplicationBroughtToBackground(context)){
                    // new Handler() binds to the calling thread's Looper, so this path needs a
                    // thread with a Looper. The dialog appears after 1000 ms on whatever activity
                    // is current then.
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            CommonUtil.commonRemindDialog(BaseActivity.currentActivity, "登录提醒", "您在帐号已在别处登录，如非您本人操作，则密码可能已经泄露，请及时修改！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming restarts at the login screen with a cleared task
                                    // stack.
                                    Intent intent = new Intent(BaseActivity.currentActivity, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    BaseActivity.currentActivity.startActivity(intent);
                                }
                            });
                        }
                    }, 1000);
                    // The dialog replaces the notification, so nothing is posted or started.
                    needSend = false;
                    break;
                }else {
                    notificationIntent = new Intent(context, LoginActivity.class);
                    intent = notificationIntent;
                    // Flags the login screen so it knows the session ended because of a login
                    // elsewhere.
                    BaseActivity.isOtherLogin = true;
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                }
            case 12:// 跳转到日程详情
                notificationIntent = new Intent(context, AgendaDetailActivity.class);
                intent = notificationIntent;
                // Extras are keyed by the fully qualified names that the agenda screens read.
                notificationIntent.putExtra("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.agendaId", pushMessageRes.uuid);
                notificationIntent.putExtra("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.push", true);

                break;
            default:
                notificationIntent = null;
                break;
        }

        PendingIntent contentIntent = null;
        if (needSend) {
            try {
                // The request code is the message type. With FLAG_UPDATE_CURRENT, a newer message
                // of the same type updates the extras of the earlier pending intent, so older
                // notifications of that type open the newest uuid.
                contentIntent = PendingIntent.getActivity(context, pushMessageRes.type, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                if(Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel mChannel = new NotificationChannel(CHANEL_ID, "android_oa", NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setDescription("show android oa notification");
                    mProgressNotificationManager.createNotificationChannel(mChannel);
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANEL_ID);
                notificationBuilder.setContentText(content)
                        .setContentTitle("移动办公").setContentIntent(contentIntent);
                // Green light with on and off times of 1 ms.
                notificationBuilder.setLights(Color.GREEN, 1, 1);
                // The builder's notification, with the text and the screen to open, is posted; it
                // takes the flags and the user's sound and vibration settings from above.
                Notification notification = notificationBuilder.setSmallIcon(R.drawable.icon).build();
                notification.flags |= mProgressNotification.flags;
                notification.defaults = mProgressNotification.defaults;
                mProgressNotificationManager.notify(messageIndex.get(), notification);
                messageIndex.addAndGet(1);

                // These extras are added after the PendingIntent was created, so only the activity
                // started directly below receives them.
                Bundle bundle = new Bundle();
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", pushMessageRes.title);
                bundle.putString("cn.jpush.android.ALERT", pushMessageRes.message);
                intent.putExtras(bundle);
                // addFlags keeps earlier flags, so the CLEAR_TASK added for type 11 stays.
                // NEW_TASK is needed because context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The target screen is opened immediately as well as being posted, so every
                // message with a target launches its screen without a tap.
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Compares the top activity of the most recent task with className; a null context or empty
     * name gives false. On newer Android versions getRunningTasks returns only the caller's own
     * tasks.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     *
     * @param context
     * @param msg
     *            提示语句
     * @param intent
     *            意图
     */
    public static void showCommonNotification(Context context, String msg, Intent intent) {
        // Posts a notification showing msg that opens the caller's intent. It uses the same sound
        // and vibration rules as push messages, but sets no title and no green light, and does not
        // start the activity itself.
        SessionManager session = SessionManager.getInstance();
        NotificationManager mProgressNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mProgressNotification = new Notification(R.drawable.icon, msg, System.currentTimeMillis());
        // 3.提示状态栏
        mProgressNotification.flags = Notification.FLAG_AUTO_CANCEL;

        if (session.isPushMessageShock() && !session.isPushMessageSound()) {
            mProgressNotification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        }
        if (!session.isPushMessageShock() && session.isPushMessageSound()) {
            mProgressNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        }
        if (session.isPushMessageShock() && session.isPushMessageSound()) {
            mProgressNotification.defaults = Notification.DEFAULT_ALL;
        }
        PendingIntent mContentInten = null;
        try {
            // The request code is fixed at 2: a later call whose intent matches an earlier one in
            // component and action (extras are not compared) updates that pending intent's extras.
            // All errors while posting are silently dropped.
            mContentInten = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if(Build.VERSION.SDK_INT >= 26) {
                NotificationChannel mChannel = new NotificationChannel(CHANEL_ID, "android_oa", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("show android oa notification");
                mProgressNotificationManager.createNotificationChannel(mChannel);
            }
            Notification notification = new NotificationCompat.Builder(context, CHANEL_ID)
                    .setSmallIcon(R.drawable.icon).setContentText(msg)
                    .setContentIntent(mContentInten).build();
            notification.flags |= mProgressNotification.flags;
            notification.defaults = mProgressNotification.defaults;
            // 发出状态栏通知
            mProgressNotificationManager.notify(messageIndex.get(), notification);
            messageIndex.addAndGet(1);
        } catch (Exception e) {
        }
    }
}
