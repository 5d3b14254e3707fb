/*
 * Small helpers shared across screens. Most dialogs go through confirmDialog, which builds one
 * two-button layout; the public variants change which buttons show, whether the dialog can be
 * cancelled, and whether listeners come as View.OnClickListener or ConfirmListener, which toClick
 * adapts. Other helpers build an attachment row that opens LoadingActivity, map file names to
 * icons and image checks, and wrap call, SMS, version and time formatting.
 */
package com.ralvelia.oa.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.ui.LoadingActivity;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Shared dialogs, file types, units and small intents of the app.
 */
public class CommonUtil {

	/**
	 * A callback for callers that pass a dialog listener without using View.OnClickListener.
	 */
	public interface ConfirmListener {
		void onClick(View v);
	}

	/**
	 * Builds the two-button dialog on R.layout.common_confirm_dialog; either button closes it.
	 */
	private static Dialog confirmDialog(Context context, String title, String msg, String okText,
			String cancelText, final View.OnClickListener onOk, final View.OnClickListener onCancel) {
		// Each button dismisses the dialog before calling its listener, so a listener can safely
		// open another dialog. A null or blank title hides the title row. A null okText or
		// cancelText keeps the layout's default label.
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(R.layout.common_confirm_dialog);
		TextView titleTv = (TextView) dialog.findViewById(R.id.dialog_title);
		if (StringUtil.isNullString(title)) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setText(title);
		}
		((TextView) dialog.findViewById(R.id.dialog_content)).setText(msg);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		if (okText != null) {
			ok.setText(okText);
		}
		if (cancelText != null) {
			cancel.setText(cancelText);
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (onOk != null) {
					onOk.onClick(v);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (onCancel != null) {
					onCancel.onClick(v);
				}
			}
		});
		return dialog;
	}

	/**
	 * A null listener stays null, so confirmDialog's null check skips the call and the button only
	 * closes the dialog.
	 */
	private static View.OnClickListener toClick(final ConfirmListener listener) {
		if (listener == null) {
			return null;
		}
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		};
	}

	/** Shows a dialog with a message and two buttons, and returns it so that it can be shown again. */
	public static Dialog comRecordDialog(Context context, ConfirmListener onOk, ConfirmListener onCancel,
			String title, String okText, String cancelText) {
		// The caller's title is shown as the message text, and the title row stays hidden.
		Dialog dialog = confirmDialog(context, null, title, okText, cancelText, toClick(onOk), toClick(onCancel));
		dialog.show();
		return dialog;
	}

	/** A loading dialog, not yet shown. */
	public static Dialog commonAnimDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.alter);
		((TextView) dialog.findViewById(R.id.content_tv)).setText("请稍候...");
		// A tap outside does not close it; only code or the back key does.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static void commonConfirmDialog(Activity activity, String title, String msg, View.OnClickListener onOk) {
		confirmDialog(activity, title, msg, null, null, onOk, null).show();
	}

	public static void commonConfirmDialog(Context context, String msg, ConfirmListener onOk) {
		confirmDialog(context, null, msg, null, null, toClick(onOk), null).show();
	}

	/** One button that confirms and closes. */
	public static void commonRemindDialog(Activity activity, String title, String msg, View.OnClickListener onOk) {
		Dialog dialog = confirmDialog(activity, title, msg, null, null, onOk, null);
		// With cancel hidden and setCancelable(false), the back key cannot close the dialog; only
		// OK closes it and runs onOk.
		dialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** the row of a server file (notice_file_attach_view); a tap downloads and opens it through LoadingActivity */
	public static View createView(final Activity activity, final FileBean bean) {
		View view = activity.getLayoutInflater().inflate(R.layout.notice_file_attach_view, null);
		((TextView) view.findViewById(R.id.tv_record_attach_filename)).setText(bean.name);
		((TextView) view.findViewById(R.id.tv_record_attach_filesize)).setText(FileUtil.FormetFileSize(bean.size));
		// A file counts as downloaded when accessoryFile + allFileId + format exists, so this must
		// match the name the download saves under.
		boolean local = new File(DownFileUtil.accessoryFile + bean.allFileId + bean.format).exists();
		view.findViewById(R.id.iv_record_attach).setBackgroundResource(
				local ? getFileIconDownLoadOkDrawable(bean.format) : getFileIconDrawable(bean.format));
		view.findViewById(R.id.file_delete_iv).setVisibility(View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes everything LoadingActivity needs to fetch and open the file: its format,
				// name, id and size.
				Intent intent = new Intent(activity, LoadingActivity.class);
				intent.putExtra("format", bean.format);
				intent.putExtra("name", bean.name);
				intent.putExtra("allFileId", bean.allFileId);
				intent.putExtra("size", bean.size);
				activity.startActivity(intent);
			}
		});
		return view;
	}

	/** type: a bare extension or a whole file name */
	public static boolean isImage(String type) {
		if (type == null) {
			return false;
		}
		// The check looks only at the ending, so "photo.JPG" and "jpg" both match after
		// lower-casing.
		String t = type.toLowerCase(Locale.ROOT);
		return t.endsWith("jpg") || t.endsWith("jpeg") || t.endsWith("png") || t.endsWith("gif") || t.endsWith("bmp");
	}

	/** the icon of a file that is not downloaded yet */
	public static int getFileIconDrawable(String type) {
		// type is not read; every file gets file_bg.
		return R.drawable.file_bg;
	}

	/** the icon of a downloaded file */
	public static int getFileIconDownLoadOkDrawable(String type) {
		return R.drawable.file_bg;
	}

	/** the id of the drawable with that field name */
	public static int getImageIdByName(String name) throws NoSuchFieldException, ClassNotFoundException,
			IllegalAccessException {
		// Looks the name up as a field of the generated R.drawable class. An unknown name throws
		// NoSuchFieldException.
		Class<?> drawable = Class.forName(R.class.getName() + "$drawable");
		return drawable.getField(name).getInt(null);
	}

	/** versionName of the running app, "" when unknown */
	public static String getVersionName() {
		try {
			// Any failure, such as an unset current activity or an unknown package, falls through
			// to "".
			Context context = BaseActivity.currentActivity;
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** true when no activity of this app is on top */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is inspected. When the list is null or empty, the method answers
		// false.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			return !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
		}
		return false;
	}

	/** milliseconds as "mm:ss" */
	public static String makeTimeString(long ms) {
		// Whole minutes and seconds: 125000 ms is 125 s, giving "02:05". Minutes are not capped at
		// 59, so 6000 s gives "100:00".
		long seconds = ms / 1000;
		return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public static void sendMessage(String body, Activity activity, String phone) {
		// The smsto: URI opens a messaging app on that number with the body filled in; it does not
		// send by itself.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", body);
		activity.startActivity(intent);
	}

	/** Asks, then dials the number. */
	public static void showPhoneDialog(final String phone, final Activity activity) {
		confirmDialog(activity, null, "拨打电话：" + phone + "?", null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dashes are removed first, so "010-1234" dials "0101234". ACTION_CALL places the
				// call directly and needs the CALL_PHONE permission.
				activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replaceAll("-", ""))));
			}
		}, null).show();
	}
}
