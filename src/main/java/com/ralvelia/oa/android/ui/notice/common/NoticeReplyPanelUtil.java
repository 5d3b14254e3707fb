/*
 * Provides the reply panel for one notice's reply list: a bottom dialog where the user types text,
 * attaches album or camera images and chosen documents, or holds a button to record a voice clip.
 * Pending image attachments live in two index-aligned lists, thumbnails in mBitmaps for the
 * gallery and file paths in nameList, while documents go in files. The host activity has to pass
 * its onActivityResult calls in here so picker, camera and viewer results reach those lists.
 * setReplyId opens the panel and sets its target. send then either posts a top-level reply with
 * attachments or a text-only reply to an existing reply. On success the list is updated, pending
 * state is cleared, a broadcast goes out and the count label goes up by one.
 */
package com.ralvelia.oa.android.ui.notice.common;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.ToDoGallyAdapter;
import com.ralvelia.oa.android.adapter.notice.NoticeReplyAdapter;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.notice.CommonNoticeAddReplyResultBean;
import com.ralvelia.oa.android.model.notice.NoticeReplyBean;
import com.ralvelia.oa.android.model.notice.NoticeReplyReplyBean;
import com.ralvelia.oa.android.model.notice.NoticeSubReplyBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.ui.ShowImageActivity;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.choosefiles.ChooseFileActivity;
import com.ralvelia.oa.android.ui.phone.AlbumActivity;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.ImageUtil;
import com.ralvelia.oa.android.util.SoundMeter;
import com.ralvelia.oa.android.util.StringUtil;
import com.ralvelia.oa.android.util.phone.Bimp;
import com.ralvelia.oa.android.util.phone.ImageItem;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 回复面板工具类
 */
public class NoticeReplyPanelUtil implements AdapterView.OnItemClickListener {
    /**
     * A single listener serves the attach, send, camera, album, voice-toggle and choose-files
     * buttons, and it branches on the clicked view's id.
     */
    private View.OnClickListener actionClickListener;
    /**
     * Holds the second-resolution name used when a request-code-1 result that is not from the
     * camera is saved as a PNG.
     */
    private String imageDateName;
    /**
     * Set when the camera is launched and read again when its result arrives, so both sides
     * rebuild the same output path.
     */
    private String imageCarmeDateName;
    private View view, rootView;
    /**
     * mBitmaps and nameList are kept in step, so index i of the gallery thumbnail is index i of
     * the pending path; viewing and deleting by position depend on this.
     */
    private ArrayList<Bitmap> mBitmaps = new ArrayList<Bitmap>();
    private ArrayList<String> nameList = new ArrayList<>();
    /**
     * 公告信息id
     */
    private String noticeId;
    /**
     * 当前回复的id
     */
    private String replyId;
    /**
     * 是否为图拍照
     */
    private boolean isCamera;
    /**
     * 录音是否过短
     */
    private boolean isShosrt = false;
    private ListView listview;
    private List<NoticeReplyBean> replylist;
    private Dialog dialog;
    private NoticeReplyAdapter adapter;
    private ToDoGallyAdapter gallyAdapter;
    private DownFileUtil downFileUtil;
    private Gallery gally;
    private Button file_btn;
    private EditText input_et;
    private Button send_btn;
    private Button speakBtn;
    private Button inputSpeak;
    private LinearLayout bottomLinearout;
    /**
     * 当前回复选中已选文件的个数
     */
    private TextView filesNum;
    /**
     * 公告回复条数
     */
    private TextView replyCountTv;
    /**
     * True while the panel is in voice mode, which speak_btn toggles; hold-to-talk touches are
     * ignored otherwise.
     */
    private boolean btn_vocie = false;
    /**
     * Recording state for the hold-to-talk button: 1 means idle and 2 means a recording is
     * running, so an ACTION_UP without an earlier ACTION_DOWN does nothing.
     */
    private int flag = 1;
    /**
     * Runs the volume polling and the delayed hint changes on the UI thread; stop() removes the
     * polling callbacks from it.
     */
    private Handler mHandler = new Handler();//录音
    //当前选中了文件的集合
    private ArrayList<String> files = new ArrayList<>();
    //查看图片
    private final int RESULT_LOOK_IMAGE = 12;
    /**
     * 请求相册
     */
    private final int RESULT_LOAD_IMAGE = 8;
    /**
     * 请求文档
     */
    private final int INTENT_FILE = 9;
    /**
     * 按当前时间生成文件名
     */
    private SimpleDateFormat nameformat = new SimpleDateFormat("yyyyMMddHHmmss");
    //voice
    private SoundMeter mSensor;
    /**
     * Directory prefix that is joined directly to image and voice file names when paths are built.
     */
    private String accessoryFile = DownFileUtil.accessoryFile;
    private String voiceName;
    private LinearLayout voice_rcd_hint_rcding, voice_rcd_hint_loading,
            voice_rcd_hint_tooshort, voice_rcd_hint_cancle;
    private ImageView volume;
    private Dialog voiceDialog;
    private long startVoiceT, endVoiceT;
    /**
     * 当前回复用户的id、名称
     */
    private String toReplyUserId, toReplyUserName;
    private BaseActivity activity;
    /**
     * Milliseconds between amplitude reads while recording, so the volume icon refreshes about ten
     * times a second.
     */
    private static final int POLL_INTERVAL = 100;
    /*
     * 停止录音
     * */
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };

    /**
     * Reads the recorder's amplitude, updates the volume icon and posts itself again. It keeps
     * looping until stop() removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };

    /**
     * Sets up the views, binds the reply adapter to the list and starts with the panel hidden.
     * replylist is shared with the adapter and changed in place when replies succeed.
     */
    public NoticeReplyPanelUtil(final String noticeId, BaseActivity activity, ListView listview, List<NoticeReplyBean> replylist, TextView replyCountTv) {
        this.replyCountTv = replyCountTv;
        this.noticeId = noticeId;
        this.activity = activity;
        this.listview = listview;
        this.replylist = replylist;
        init();
        hiddenReplyView();
        // Touching the reply list closes the panel and keyboard. Returning false leaves the touch
        // to the list, so scrolling still works.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hiddenReplyView();
                return false;
            }
        });
    }

    /**
     * Inflates the panel layout once. The same view is later placed in the dialog built by
     * setReplyId.
     */
    private void init() {
        view = activity.getLayoutInflater().inflate(R.layout.notice_file_add, null);
        rootView = view.findViewById(R.id.notice_file_add_ll);
        adapter = new NoticeReplyAdapter(activity, replylist, this);
        listview.setAdapter(adapter);
        mSensor = new SoundMeter();
        downFileUtil = new DownFileUtil();
        gally = (Gallery) view.findViewById(R.id.gally);
        file_btn = (Button) view.findViewById(R.id.file_add_btn);
        input_et = (EditText) view.findViewById(R.id.input_et);
        send_btn = (Button) view.findViewById(R.id.send_btn);
        speakBtn = (Button) view.findViewById(R.id.speak_btn);
        inputSpeak = (Button) view.findViewById(R.id.input_speak);
        bottomLinearout = (LinearLayout) view.findViewById(R.id.bottom);
        filesNum = (TextView) view.findViewById(R.id.tv_files_num);
        actionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.file_add_btn:
                        // The attach button toggles the bottom tray: it slides the tray in and
                        // hides the keyboard, or hides the tray if it is already visible.
                        if (bottomLinearout.getVisibility() == View.GONE) {
                            bottomLinearout.clearAnimation();
                            bottomLinearout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.in_from_down));
                            bottomLinearout.setVisibility(View.VISIBLE);
                            hiddelInput();
                        } else {
                            hideFileAdd();
                        }
                        break;
                    case R.id.send_btn:
                        // Sends typed text with zero voice length and no voice name. Pending
                        // images and documents are picked up inside noticeReply.
                        send(input_et.getText().toString(), 0, "");
                        break;
                    case R.id.carme_btn:
                        if (!downFileUtil.sdCardExist()) {
                            Toast.makeText(activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The capture name has second resolution and comes back in
                        // onActivityResult through imageCarmeDateName and isCamera.
                        imageCarmeDateName = nameformat.format(new Date());
                        isCamera = true;
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera is told to write straight to accessoryFile + "Image" + name +
                        // ".png". Its result uses request code 1, not one of the named constants.
                        intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(accessoryFile + "Image" + imageCarmeDateName + ".png")));
                        activity.startActivityForResult(intent1, 1);
                        break;
                    case R.id.picture_btn:
                        if (!downFileUtil.sdCardExist()) {
                            Toast.makeText(activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        isCamera = false;
                        intent = new Intent(activity, AlbumActivity.class);
                        activity.startActivityForResult(intent, RESULT_LOAD_IMAGE);
                        break;
                    case R.id.speak_btn:
                        // Swaps the text field for the hold-to-talk button or back. btn_vocie
                        // follows which of the two is showing.
                        if (input_et.getVisibility() == View.GONE) {
                            inputSpeak.setVisibility(View.GONE);
                            btn_vocie = false;
                            input_et.setVisibility(View.VISIBLE);
                            speakBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.speck_icon));
                        } else {
                            btn_vocie = true;
                            inputSpeak.setVisibility(View.VISIBLE);
                            input_et.setVisibility(View.GONE);
                            speakBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.input_icon));
                        }
                        break;
                    case R.id.btn_choose_files:
                        if (!downFileUtil.sdCardExist()) {
                            Toast.makeText(activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        intent = new Intent(activity, ChooseFileActivity.class);
                        // The current selection is passed to the picker, and its returned list
                        // replaces files in onActivityResult.
                        intent.putStringArrayListExtra("FILES_CHOOSED", files);
                        activity.startActivityForResult(intent, INTENT_FILE);
                        break;
                }
            }
        };

        view.findViewById(R.id.btn_choose_files).setOnClickListener(actionClickListener);
        file_btn.setOnClickListener(actionClickListener);
        send_btn.setOnClickListener(actionClickListener);
        view.findViewById(R.id.picture_btn).setOnClickListener(actionClickListener);
        view.findViewById(R.id.carme_btn).setOnClickListener(actionClickListener);
        speakBtn.setOnClickListener(actionClickListener);
        // Tapping a gallery thumbnail goes to onItemClick, which looks up the path at the same
        // index in nameList.
        gally.setOnItemClickListener(this);
        gallyAdapter = new ToDoGallyAdapter(activity, mBitmaps);
        gally.setAdapter(gallyAdapter);
        //录音按钮的监听
        inputSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onInputSpeakTouchEvent(event);
                // Always consumes the touch so the button keeps getting MOVE and UP events, and
                // ignores the handler's return value.
                return true;
            }
        });
    }

    /**
     * Hides the attachment tray with the hide animation.
     */
    private void hideFileAdd() {
        bottomLinearout.clearAnimation();
        bottomLinearout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.popup_hide));
        bottomLinearout.setVisibility(View.GONE);
    }

    /**
     * Drives hold-to-talk. DOWN in idle state opens the hint dialog and starts recording. MOVE
     * switches between the recording and cancel hints. UP or CANCEL stops, and then discards,
     * rejects as too short, or sends. It returns false when there is no external storage or a clip
     * is too short, and otherwise passes the event on to the activity.
     */
    public synchronized boolean onInputSpeakTouchEvent(MotionEvent event) {
        if (!Environment.getExternalStorageDirectory().exists()) {
            Toast.makeText(activity, "No SDCard", Toast.LENGTH_LONG).show();
            return false;
        }
        if (btn_vocie) {
            // The button's top edge in window coordinates, compared against the finger's raw Y to
            // detect an upward slide to cancel.
            int[] location = new int[2];
            inputSpeak.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            int btn_rc_Y = location[1];
            inputSpeak.setText("松开  结束");
            inputSpeak.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.white_round_press_bg));
            // flag == 1 makes sure a second DOWN while already recording does not start another
            // recording.
            if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
                if (!Environment.getExternalStorageDirectory().exists()) {
                    Toast.makeText(activity, "No SDCard", Toast.LENGTH_LONG).show();
                    return false;
                }
                initVoiceDialog();
                voiceDialog.show();
                // After 300 ms the loading hint becomes the recording hint, unless a too-short
                // release has already shown its own hint, which isShosrt marks.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (!isShosrt) {
                            voice_rcd_hint_loading.setVisibility(View.GONE);
                            voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
                startVoiceT = System.currentTimeMillis();
                // The clip is named after the start time in milliseconds, so a press at 123456
                // records to accessoryFile + "123456.amr".
                voiceName = startVoiceT + ".amr";
                start(voiceName);
                voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                voice_rcd_hint_loading.setVisibility(View.GONE);
                // Marks the recording as active so the matching MOVE and UP branches run.
                flag = 2;
            } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && flag == 2) {
                inputSpeak.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.white_round_normal_bg));
                // Releasing more than 100 px above the button's top, or a cancelled gesture, cancels
                // the recording. It stops, the partial file at accessoryFile + voiceName is deleted,
                // and nothing is sent.
                if (event.getAction() == MotionEvent.ACTION_CANCEL || btn_rc_Y - event.getRawY() > 100) {
                    voiceDialog.dismiss();
                    voiceDialog = null;
                    stop();
                    flag = 1;
                    File file = new File(accessoryFile + voiceName);
                    if (file.exists()) {
                        file.delete();
                    }
                    inputSpeak.setText("按住 说话");
                } else {
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    stop();
                    endVoiceT = System.currentTimeMillis();
                    flag = 1;
                    // Recording length in milliseconds. For example, 800 counts as too short and
                    // 2500 is sent with time 2500.
                    long time = endVoiceT - startVoiceT;
                    if (time < 1000) {
                        isShosrt = true;
                        voice_rcd_hint_loading.setVisibility(View.GONE);
                        voice_rcd_hint_rcding.setVisibility(View.GONE);
                        voice_rcd_hint_cancle.setVisibility(View.GONE);
                        voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                        // The dialog is captured so the delayed dismissal closes this one, and it
                        // clears voiceDialog only if no newer dialog has replaced it meanwhile.
                        final Dialog shortDialog = voiceDialog;
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                isShosrt = false;
                                if (shortDialog != null) {
                                    shortDialog.dismiss();
                                }
                                if (voiceDialog == shortDialog) {
                                    voiceDialog = null;
                                }
                            }
                        }, 500);
                        inputSpeak.setText("按住 说话");
                        return false;
                    }
                    // The voice file joins the pending attachments only for this send, which goes
                    // out at once with empty text. time is the measured length in milliseconds.
                    nameList.add(accessoryFile + voiceName);
                    send("", time, voiceName);
                    nameList.remove(accessoryFile + voiceName);
                    inputSpeak.setText("按住 说话");
                }
                // Closes the hint dialog after a send. On the too-short path the method has
                // already returned and the delayed task closes it instead.
                if (voiceDialog != null) {
                    voiceDialog.dismiss();
                }
                voiceDialog = null;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && flag == 2) {
                // Sliding more than 100 px above the button shows the cancel hint. Sliding back
                // below restores the recording hint, so the user can change their mind before
                // releasing.
                if (btn_rc_Y - event.getRawY() > 100) {
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    voice_rcd_hint_cancle.setVisibility(View.VISIBLE);
                    inputSpeak.setText("松开手指,取消发送");
                } else {
                    voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                    voice_rcd_hint_cancle.setVisibility(View.GONE);
                    inputSpeak.setText("松开  结束");
                }
            }
        }
        // The result is returned from the activity's own touch handling.
        return activity.onTouchEvent(event);
    }


    /**
     * Handles results for the album (8), camera (1), document picker (INTENT_FILE) and image
     * viewer (RESULT_LOOK_IMAGE). Each image branch adds the thumbnail and then the path, so the
     * two lists stay aligned.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_LOAD_IMAGE) {
            if (resultCode == activity.RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                // Resolves the returned content Uri to a file path through the MediaStore DATA
                // column, because nameList and the upload need real file paths.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                try {
                    // Gallery thumbnails from the Uri result are 40x40. The shared selection list
                    // below uses 50x50.
                    mBitmaps.add(ImageUtil.getImageThumbnail(
                            picturePath, 40, 40));
                    nameList.add(picturePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Adds every image in Bimp.tempSelectBitmap when it holds 1 to 9 items. With 0 or 10
            // or more, nothing is added from it.
            if (Bimp.tempSelectBitmap.size() > 0 && Bimp.tempSelectBitmap.size() < 10) {
                for (ImageItem item : Bimp.tempSelectBitmap) {
                    mBitmaps.add(ImageUtil.getImageThumbnail(
                            item.getImagePath(), 50, 50));
                    nameList.add(item.getImagePath());
                }
            }
            if (mBitmaps.size() > 0) {
                gally.setVisibility(View.VISIBLE);
                gallyAdapter.notifyDataSetChanged();
            }
        }
        // Request code 1 is the one the camera button uses. A resultCode of -1 is
        // Activity.RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == -1) {
                if (data != null) {
                    if (data != null) {
                        Uri uri = data.getData();
                        ContentResolver cr = activity.getContentResolver();
                        try {
                            Bitmap mphotobmp;
                            // A small bitmap in the "data" extra is used if there is one.
                            // Otherwise the Uri stream is decoded at 1/10 scale through
                            // uriToBitmap.
                            if (isCamera) {
                                if (data.getExtras() != null) {
                                    Bundle bundle = data.getExtras();
                                    mphotobmp = (Bitmap) bundle.get("data");
                                } else {
                                    mphotobmp = uriToBitmap(cr.openInputStream(uri), true);
                                }
                            } else {
                                if (data.getExtras() != null) {
                                    Bundle bundle = data.getExtras();
                                    mphotobmp = (Bitmap) bundle.get("data");
                                } else {
                                    mphotobmp = uriToBitmap(cr.openInputStream(uri), true);
                                }
                            }
                            // Non-camera results get a fresh second-resolution name used for both
                            // the saved file and the nameList entry. Camera results keep the
                            // capture name.
                            if (!isCamera) {
                                imageDateName = nameformat.format(new Date());
                            }
                            mBitmaps.add(mphotobmp);
                            // 保存到系统中
                            if (downFileUtil.sdCardExist()) {
                                if (!isCamera) {
                                    if (data.getExtras() != null) {
                                        Bundle bundle = data.getExtras();
                                        Bitmap photo = (Bitmap) bundle
                                                .get("data");
                                        //将图片保存到本地
                                        downFileUtil.saveFile(photo, "Image" + imageDateName + ".png");
                                    } else {
                                        downFileUtil.saveFile(uriToBitmap(cr.openInputStream(uri), false), "Image" + imageDateName + ".png");
                                    }
                                }
                            }
                            // The pending path is the capture file for camera results and the
                            // freshly named save for other results.
                            nameList.add(accessoryFile + "Image" + (isCamera ? imageCarmeDateName : imageDateName) + ".png");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "图片获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // With EXTRA_OUTPUT set, the camera may return no Intent, so the photo is read
                    // back from the path built at launch.
                    if (isCamera) {
                        String fromfile = accessoryFile + "Image" + imageCarmeDateName + ".png";
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inPreferredConfig = Bitmap.Config.RGB_565;
                        option.inJustDecodeBounds = false;
                        option.inPurgeable = true;
                        option.inInputShareable = true;
                        // Decodes a 1/12-scale preview just for the thumbnail. saveScaleBitmap
                        // then writes a 1/4-scale copy under the same capture name.
                        option.inSampleSize = 12;
                        Bitmap photo = BitmapFactory.decodeFile(fromfile, option);
                        mBitmaps.add(photo);
                        saveScaleBitmap(fromfile);
                        nameList.add(accessoryFile + "Image" + imageCarmeDateName + ".png");
                    }
                }
            }
            if (mBitmaps.size() > 0) {
                gally.setVisibility(View.VISIBLE);
                gallyAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == INTENT_FILE) {
            if (data == null) {
                return;
            }
            // The picker returns the full selection, so files is replaced and not appended to, and
            // the badge shows the new count, hidden at 0.
            files.clear();
            files.addAll(data.getStringArrayListExtra("CHOOSE_FILE"));
            filesNum.setText(files.size() + "");
            if (files.size() > 0) {
                filesNum.setVisibility(View.VISIBLE);
            } else {
                filesNum.setVisibility(View.GONE);
            }
        } else if (requestCode == RESULT_LOOK_IMAGE) {
            if (data == null) {
                return;
            }
            // The image viewer returns the position it was opened with and whether the user asked
            // to delete that image.
            int position = data.getIntExtra("position", 0);
            boolean isDelete = data.getBooleanExtra("delete", false);
            if (isDelete) {
                deleteWaitUploadFile(position);
            }
        }
    }

    /**
     * 删除图片信息
     */
    private void deleteWaitUploadFile(int position) {
        // Removes the same index from both lists so later gallery positions still match their
        // paths. The gallery is hidden when the last image is removed.
        mBitmaps.remove(position);
        gallyAdapter.notifyDataSetChanged();
        nameList.remove(position);
        if (mBitmaps.size() == 0) {
            gally.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes the file at path at 1/4 width and height in RGB_565 and saves it under the current
     * camera capture name.
     */
    public void saveScaleBitmap(String path) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        option.inJustDecodeBounds = false;
        option.inPurgeable = true;
        option.inInputShareable = true;
        option.inSampleSize = 4;
        Bitmap photo = BitmapFactory.decodeFile(path, option);
        downFileUtil.saveFile(photo, "Image" + imageCarmeDateName + ".png");
    }

    /**
     * Builds a new hint dialog for each recording, first dismissing any earlier one. The hint
     * layouts and volume icon fields are re-bound to the new view each time.
     */
    private void initVoiceDialog() {
        if (voiceDialog != null) {
            voiceDialog.dismiss();
        }
        voiceDialog = new Dialog(activity, R.style.Simaple_dialog);
        View view = activity.getLayoutInflater().inflate(
                R.layout.voice_rcd_hint_window, null);
        voiceDialog.setContentView(view);
        Window window = voiceDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        voice_rcd_hint_loading = (LinearLayout) view
                .findViewById(R.id.voice_rcd_hint_loading);
        voice_rcd_hint_cancle = (LinearLayout) view
                .findViewById(R.id.voice_rcd_hint_cancle);
        voice_rcd_hint_rcding = (LinearLayout) view
                .findViewById(R.id.voice_rcd_hint_rcding);
        voice_rcd_hint_tooshort = (LinearLayout) view
                .findViewById(R.id.voice_rcd_hint_tooshort);
        volume = (ImageView) view.findViewById(R.id.volume);
    }

    /**
     * Decodes a stream into an RGB_565 bitmap and always closes the stream in finally. It returns
     * null if decoding fails or throws.
     */
    public Bitmap uriToBitmap(InputStream in, boolean isHeader) {
        Bitmap recycled = null;
        try {
            // BitmapFactory.Options可用于解释位图选项。
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            // 内存不足时允许回收像素数据
            options.inPurgeable = true;
            // 和inPurgeable结合使用可以回收原图
            options.inInputShareable = true;
            // 图片的大小选择inSampleSize用于指定图片的缩小倍数
            if (isHeader) {
                // Header or preview decodes keep 1/10 of each dimension, for example 1000x800
                // becomes 100x80.
                options.inSampleSize = 10;
            } else {
                // For full decodes, more than 500,000 available bytes gives a 1/4 scale (600,000
                // bytes gives 4) and smaller streams give 1/2.
                int size = in.available();
                if (size > 500 * 1000) {// 大于500k的
                    options.inSampleSize = 4;
                } else {
                    options.inSampleSize = 2;
                }
            }
            if (in != null) {
                // 把输入流转成Bitmap，节省空间
                recycled = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return recycled;
    }

    /**
     * 开始录音并定时刷新音量
     */
    private void start(String name) {
        // Starts recording into accessoryFile + name, then starts the first amplitude poll after
        // 100 ms.
        mSensor.start(accessoryFile, name);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);

    }

    /**
     * 停止录音
     */
    private void stop() {
        // Removes the pending callbacks before stopping the recorder and resets the icon to the
        // lowest level, so the icon does not change after recording ends.
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSensor.stop();
        volume.setImageResource(R.drawable.amp1);
    }

    /**
     * 根据音量的分贝变化图片
     */
    private void updateDisplay(double signalEMA) {
        // Only the integer part of the amplitude is used, in steps of two. For example, 5.7
        // becomes 5 and shows amp3, and 12 or more (or a negative value) shows amp7.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                volume.setImageResource(R.drawable.amp1);
                break;
            case 2:
            case 3:
                volume.setImageResource(R.drawable.amp2);
                break;
            case 4:
            case 5:
                volume.setImageResource(R.drawable.amp3);
                break;
            case 6:
            case 7:
                volume.setImageResource(R.drawable.amp4);
                break;
            case 8:
            case 9:
                volume.setImageResource(R.drawable.amp5);
                break;
            case 10:
            case 11:
                volume.setImageResource(R.drawable.amp6);
                break;
            default:
                volume.setImageResource(R.drawable.amp7);
                break;
        }
    }

    /**
     * 根据集合的数量刷新列表
     */
    public void updateData() {
        // Refreshes the list after replylist or one of its nested lists has changed.
        adapter.notifyDataSetChanged();
        // Jumps the list to position 1 after the refresh.
        listview.setSelection(1);
    }

    /**
     * 判断发送内容是回复还是回复回复
     *
     * @param time   语音的长度
     * @param str    用户输入的内容
     * @param voName 语音内容
     */
    private void send(String str, long time, String voName) {
        // A non-blank toReplyUserId, set by setReplyId, sends a text-only reply to that user. In
        // that case time and voName are not used and pending attachments are not sent.
        if (toReplyUserId != null && toReplyUserId.trim().length() != 0) {
            noticeReplyToReply(str);
        } else {
            noticeReply(str, time, voName);
        }
    }

    /**
     * 回复回复
     */
    private void noticeReplyToReply(String replyContent) {
        // A reply to a reply needs non-blank text; voice-only input is rejected here with a
        // prompt.
        if (replyContent == null || replyContent.trim().length() == 0) {
            Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        NoticePresenter.addNoticeReplyReply(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                activity.showAlertDialog("正在回复...");
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                activity.hideAlertDialog();
                // A missing or null first result counts as failure, just like result == false.
                if (data == null || data.length <= 0 || data[0] == null) {
                    Toast.makeText(activity, "回复失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                NoticeReplyReplyBean resultBean = (NoticeReplyReplyBean) data[0];
                if (resultBean.result == true) {
                    Toast.makeText(activity, "回复成功!", Toast.LENGTH_SHORT).show();
                    // The new sub-reply is built locally from the server's id, the target user,
                    // the current user and the typed text, and shown at once.
                    NoticeSubReplyBean bean = new NoticeSubReplyBean();
                    bean.noticereplyid = resultBean.noticeReplyId;
                    bean.username = toReplyUserName;
                    bean.replydate = "1秒前";
                    bean.replycontent = replyContent;
                    bean.replyname = SessionManager.getInstance().loadUserName();
                    bean.replyId = replyId;
                    addSubReplyBean(bean);
                    sendBroastcastAddReply();
                } else {
                    Toast.makeText(activity, "回复失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, this.replyId, toReplyUserId, replyContent);
    }

    /**
     * 发送广播最新回复到上个列表界面
     */
    private void sendBroastcastAddReply() {
        // Sends action com.ralvelia.oa.notice.reply with noticeId, then raises the visible reply count
        // by one.
        Intent intent = new Intent("com.ralvelia.oa.notice.reply");
        intent.putExtra("noticeId", noticeId);
        activity.sendBroadcast(intent);
        addReplyCount();
    }

    /**
     * 回复
     *
     * @param replyContent 回复的内容
     * @param time         语音时长 单位是毫秒
     * @param voiceName    语音
     */
    private void noticeReply(String replyContent, long time, String voiceName) {
        // Collects existing files from nameList and then from files. Paths whose files are not on
        // disk are skipped without notice.
        List<File> replyList = null;
        if (nameList.size() > 0 || files.size() > 0) {
            replyList = new ArrayList<>();
            // nameList can hold both pending images and, during a voice send, the voice clip, so a
            // voice send also uploads any images waiting in the gallery.
            for (String path : nameList) {
                File file = new File(path);
                if (file.exists()) {
                    replyList.add(file);
                    long size = file.length();
                }
            }
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i));
                if (file.exists()) {
                    replyList.add(file);
                    long size = file.length();
                }
            }
        }
        // Sending needs either non-blank text or at least one existing file. For example, empty
        // text with only missing paths is refused.
        if ((replyContent == null || replyContent.trim().length() == 0) && (replyList == null || replyList.size() == 0)) {
            Toast.makeText(activity, "请输入内容或选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        NoticePresenter.addNoticeReply(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                activity.showAlertDialog("正在回复...");
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                activity.hideAlertDialog();
                if (data == null || data[0] == null) {
                    Toast.makeText(activity, "回复失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonNoticeAddReplyResultBean resultBean = (CommonNoticeAddReplyResultBean) data[0];
                if (resultBean.res == true) {
                    NoticeReplyBean bean = new NoticeReplyBean();
                    bean.userid = SessionManager.getInstance().loadUserUUID();
                    bean.noticereplyid = resultBean.replyId;
                    bean.replycontent = replyContent;
                    bean.relpyAnnexList = resultBean.fileBeans;
                    bean.username = SessionManager.getInstance().loadUserName();
                    bean.replydate = "刚刚";
                    // The new reply goes to the top of the shared list, and then the pending
                    // attachments and input are cleared.
                    replylist.add(0, bean);
                    updateData();
                    clearReplyInfo();
                    sendBroastcastAddReply();
                    Toast.makeText(activity, "回复成功!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "回复失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, noticeId, replyContent, null, replyList);
    }

    /**
     * 增加实体回复（用于回复回复时）
     */
    private void addSubReplyBean(NoticeSubReplyBean bean) {
        int position = 0;//被回复条目在列表中的位置
        // Finds the parent reply by noticereplyid and adds the new sub-reply at the front of its
        // nested list, creating the list if needed.
        for (int i = 0; i < replylist.size(); i++) {
            NoticeReplyBean replyBean = replylist.get(i);
            // equals is called on each scanned entry's noticereplyid, so entries before the match
            // need a non-null id.
            if (replyBean.noticereplyid.equals(bean.replyId)) {
                if (replyBean.noticeReplyUserList == null) {
                    replyBean.noticeReplyUserList = new ArrayList<>();
                }
                replyBean.noticeReplyUserList.add(0, bean);
                break;
            }
            position++;
        }
        updateData();
        clearReplyInfo();
        // position is the parent's index, for example 2 when the third reply matches. If nothing
        // matches, it equals the list size.
        listview.setSelection(position);
    }

    private void clearReplyInfo() {
        // Resets pending images, documents, thumbnails and typed text, then closes the panel.
        if (nameList != null) {
            nameList.clear();
        }
        if (files != null) {
            files.clear();
        }
        if (mBitmaps != null) {
            mBitmaps.clear();
        }
        gallyAdapter.notifyDataSetChanged();
        input_et.setText("");
        hiddenReplyView();
    }

    /**
     * 增加回复条数
     */
    private void addReplyCount() {
        String replyCountStr = replyCountTv.getText().toString();
        String[] split = replyCountStr.split("条");
        // Reads the number before "条" in the label. For example, "12条回复" gives 12, which becomes
        // 13 and is written back in the same format.
        int count = StringUtil.getIntegerValue(split[0]) + 1;
        replyCountTv.setText(count + "条回复");
    }


    public String getReplyId() {
        return replyId;
    }

    /**
     * 设置回复数据
     *
     * @param replyId         被回复的内容id，如果回复回复，则不为null
     * @param toReplyUserName 被回复人name
     * @param toReplyUserId   被回复人id
     */
    public void setReplyId(String replyId, String toReplyUserName, String toReplyUserId) {
        // The dialog is created on first use only and then reused, always holding the one panel
        // view inflated in init.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.Theme_dialog);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        }
        this.replyId = replyId;
        this.toReplyUserId = toReplyUserId;
        this.toReplyUserName = toReplyUserName;

        rootView.setVisibility(View.VISIBLE);
        // A blank replyId means a top-level reply, so the gallery and attach button are shown.
        // Replying to a reply hides all attachment controls.
        if (StringUtil.isNullString(replyId)) {
            gally.setVisibility(View.VISIBLE);
            file_btn.setVisibility(View.VISIBLE);
        } else {
            gally.setVisibility(View.GONE);
            bottomLinearout.setVisibility(View.GONE);
            file_btn.setVisibility(View.GONE);
        }
        if (!StringUtil.isNullString(toReplyUserName)) {
            input_et.setHint("回复\"" + toReplyUserName + "\"");
        } else {
            input_et.setHint("回复");
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        input_et.requestFocus();
        //将光标置于最后
        input_et.setSelection(input_et.getText().length());
        // Forces the soft keyboard up before the dialog shows, with the cursor already at the end
        // of any kept text.
        imm.showSoftInput(listview, InputMethodManager.SHOW_FORCED);
        dialog.show();
    }

    /**
     * Closes the panel dialog if it exists and hides the keyboard. It is safe to call before
     * setReplyId has ever created the dialog.
     */
    public void hiddenReplyView() {
        if (dialog != null) {
            dialog.dismiss();
        }
        hiddelInput();
    }

    /**
     * 隐藏输入法
     */
    private void hiddelInput() {
        InputMethodManager imm = (InputMethodManager) input_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only if the input method manager reports it is active.
        if (imm.isActive()) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(input_et.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 回复图片点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Gallery positions map to nameList because both lists are filled and trimmed together.
        String urlPath = nameList.get(position);
        // Only paths ending in png, jpg or jpeg open the viewer, which reports deletions back
        // through RESULT_LOOK_IMAGE.
        if (urlPath.endsWith("png") || urlPath.endsWith("jpg") || urlPath.endsWith("jpeg")) {
            File file = new File(urlPath);
            Intent intent = new Intent(activity, ShowImageActivity.class);
            intent.putExtra("filePath", urlPath);
            intent.putExtra("name", file.getName());
            intent.putExtra("showType", 1);
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, RESULT_LOOK_IMAGE);
        }
    }
}
