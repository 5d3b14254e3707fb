/*
 * Manages the attachment strip of a notice-editing screen. A bottom dialog offers a file chooser,
 * the camera or the album, each started with startActivityForResult, and the host activity must
 * pass every result to onActivityResult, which branches on request codes 8, 1, 9 and 12. Local
 * attachments live in two path lists, files for chooser picks and nameList for images, and each
 * path is mirrored by a child of fileListView whose tag is that path; deleteFileView keeps lists
 * and views in step. Server attachments are added with addServerFile and tagged with their
 * FileBean, and deleting one records its id in deleteAllFileIds instead of touching the lists.
 * getUploadFilePaths joins both local lists for upload.
 */
package com.ralvelia.oa.android.ui.notice.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.ui.LoadingActivity;
import com.ralvelia.oa.android.ui.ShowImageActivity;
import com.ralvelia.oa.android.ui.choosefiles.ChooseFileActivity;
import com.ralvelia.oa.android.ui.phone.AlbumActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.FileUtil;
import com.ralvelia.oa.android.util.ImageUtil;
import com.ralvelia.oa.android.util.StringUtil;
import com.ralvelia.oa.android.util.phone.Bimp;
import com.ralvelia.oa.android.util.phone.ImageItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:添加通知时的页面操作
 */
public class NoticeAddFileUtil {
	
	private View view; // view
	
	private Dialog dialog; // 底部弹出菜单
	
	private Activity activity; // 调用的activity
	
	private ImageView btnIv; // 添加附件按钮
	
	private LinearLayout fileListView; // 显示附件图标的布局
	
	private LinearLayout ll_add_accessory; // 添加附件
	
	/**
	 * Filled only from the request-code-9 result and replaced as a whole each time the chooser
	 * returns, so it mirrors the chooser's latest selection.
	 */
	private ArrayList<String> files = new ArrayList<String>(); // 存储选中文件路径的List
	
	/**
	 * Holds image paths from the album and the camera; the position sent to and returned from the
	 * preview screen indexes this list.
	 */
	private ArrayList<String> nameList = new ArrayList<String>(); // 存储选中文件路径的List
	
	private View.OnClickListener clickListener;
	
	private String imageDateName; // 图片名称
	
	/**
	 * Timestamp taken when the camera starts; the request-code-1 handler rebuilds the camera
	 * output path from it, so it must not change between launch and result.
	 */
	private String imageCarmeDateName; // 图片名称
	
	private String previewFilePath; // 预览中的附件路径
	
	/**
	 * Produces 14-digit names at one-second resolution, year down to second.
	 */
	private SimpleDateFormat nameformat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * Set by the camera and album buttons and read by the request-code-1 handler to choose the
	 * file name and whether to save a copy.
	 */
	private boolean isCamera; // 是否是通过相机选择
	
	/**
	 * Created lazily on the first server-attachment delete, so getDeleteAllFileIds returns null
	 * until then.
	 */
	private List<String> deleteAllFileIds; // 要删除的附件Id
	
	private DownFileUtil downFileUtil; // 附件下载工具类
	
	/**
	 * The view must contain file_add_icon and notice_file_add_ll; init looks both up and uses them
	 * without null checks.
	 */
	public NoticeAddFileUtil(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
		downFileUtil = new DownFileUtil();
		init();
	}
	
	/**
	 * Description:init
	 */
	private void init(){
	    // One listener serves both the add icons and the dialog buttons; each dialog button hides
	    // the dialog before acting.
	    clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.btn_cancel: // 隐藏底部对话框
                    hiddenDialog();
                    break;
                case R.id.btn_choose_files: // 从文件选择
                    hiddenDialog();
                    // Each picker checks for external storage first because chosen and captured
                    // images are written under DownFileUtil.accessoryFile.
                    if(!downFileUtil.sdCardExist()){
                        Toast.makeText(NoticeAddFileUtil.this.activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(NoticeAddFileUtil.this.activity, ChooseFileActivity.class);
                    intent.putStringArrayListExtra("FILES_CHOOSED", files);
                    // Passes the current selection so the chooser can show it; the result comes
                    // back as request code 9.
                    NoticeAddFileUtil.this.activity.startActivityForResult(intent, 9);
                    break;
                case R.id.carme_btn: // 从相机选择
                    hiddenDialog();
                    if(!downFileUtil.sdCardExist()){
                        Toast.makeText(NoticeAddFileUtil.this.activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stored before launch so the result handler can find the same file the camera
                    // was told to write.
                    imageCarmeDateName = nameformat.format(new Date());
                    isCamera = true;
                    File dir = new File(DownFileUtil.accessoryFile);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // 利用系统自带的相机应用:从相机选择图片
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to accessoryFile + "Image" + timestamp + ".png"; the data
                    // == null branch of request code 1 reads this same path.
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(DownFileUtil.accessoryFile + "Image" + imageCarmeDateName + ".png")));
                    NoticeAddFileUtil.this.activity.startActivityForResult(intent2, 1);
                    break;
                case R.id.picture_btn: // 从图库选择
                    hiddenDialog();
                    if(!downFileUtil.sdCardExist()){
                        Toast.makeText(NoticeAddFileUtil.this.activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    isCamera = false;
                    Intent intent1 = new Intent(NoticeAddFileUtil.this.activity, AlbumActivity.class);
                    // Request code 8; album picks can arrive through the intent data and through
                    // Bimp.tempSelectBitmap.
                    NoticeAddFileUtil.this.activity.startActivityForResult(intent1, 8);
                    break;
                case R.id.file_add_icon: // 显示底部对话框
                    showFilePopuWindow();
                    break;
                case R.id.ll_add_accessory: // 显示底部对话框
                    showFilePopuWindow();
                    break;
                }
            }
        };
        
        btnIv = (ImageView) view.findViewById(R.id.file_add_icon);
        btnIv.setOnClickListener(clickListener);
        fileListView = (LinearLayout) view.findViewById(R.id.notice_file_add_ll);
        // ll_add_accessory is optional, so layouts without it only get the icon listener.
        if(view.findViewById(R.id.ll_add_accessory) != null){
            ll_add_accessory = (LinearLayout) view.findViewById(R.id.ll_add_accessory);
            ll_add_accessory.setOnClickListener(clickListener);
        }
	}
	
	/**
     * Description:隐藏底部弹出窗口
     */
    private void hiddenDialog(){
      // Clearing the field makes a second call a no-op and lets showFilePopuWindow build a fresh
      // dialog next time.
      if (dialog != null) {
          dialog.dismiss();
          dialog = null;
      }
	}
	
	/**
	 * 展示底部对话框
	 */
	private void showFilePopuWindow(){
	    // A new dialog is built on each call and replaces the stored reference.
	    dialog = new Dialog(activity, R.style.Theme_dialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.notice_add_file_popup_window, null);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Full width and content height, pinned to the bottom by the gravity above.
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layout.findViewById(R.id.btn_choose_files).setOnClickListener(clickListener);
        layout.findViewById(R.id.carme_btn).setOnClickListener(clickListener);
        layout.findViewById(R.id.picture_btn).setOnClickListener(clickListener);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        dialog.show();
	}
	
	/**
	 * 附件点击
	 */
	private void fileItemClick(String filePath){
	    // Only paths ending in png, jpg or jpeg open a preview; the test is case-sensitive, so
	    // "a.PNG" does nothing on click.
	    if(filePath.endsWith("png") || filePath.endsWith("jpg") || filePath.endsWith("jpeg")){
            File file = new File(filePath);
            Intent intent = new Intent(activity, ShowImageActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("name", file.getName());
            intent.putExtra("showType", 1);
            // indexOf gives -1 for a path held in files rather than nameList; deleteWaitUploadFile
            // treats -1 as a delete of previewFilePath.
            intent.putExtra("position", nameList.indexOf(filePath));
            // Kept so that a delete result carrying position -1 still knows which file was
            // previewed.
            previewFilePath = filePath;
            activity.startActivityForResult(intent, 12);
        } 
	}

	/**
	 * 返回 activity 处理函数，由调用方的 activity 提供
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	    // Resolves the returned content Uri to a filesystem path through the MediaStore DATA
	    // column, then records and draws it.
	    if(requestCode == 8){ // 这里的requestCode是我自己设置的，就是确定返回到那个Activity的标志
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                try {
                    nameList.add(picturePath);
                    addFileView(picturePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
           
            // Runs whatever the resultCode is, and adds every album item when there are 1 to 9 of
            // them; 10 or more add nothing here.
            if (Bimp.tempSelectBitmap.size() > 0 && Bimp.tempSelectBitmap.size() < 10) {
                for (ImageItem picture : Bimp.tempSelectBitmap) {
                    nameList.add(picture.getImagePath());
                    addFileView(picture.getImagePath());
                }
            }
        }else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data != null) {
                    Uri uri = data.getData();
                    ContentResolver cr = activity.getContentResolver();
                    try {
                        
                        Bitmap bitmap;
                        // Prefers the small bitmap in the "data" extra and otherwise decodes the
                        // Uri stream at 1/10 scale.
                        if (isCamera) {
                            if (data.getExtras() != null) {
                                bitmap = (Bitmap) data.getExtras().get("data");
                            } else {
                                bitmap = uriToBitmap(cr.openInputStream(uri), true);
                            }
                        } else {
                            if (data.getExtras() != null) {
                                bitmap = (Bitmap) data.getExtras().get("data");
                            } else {
                                bitmap = uriToBitmap(cr.openInputStream(uri), true);
                            }
                        }
                        /*** 以下是取得图片的两种方法 ****/
                        if (!isCamera) {
                            imageDateName = nameformat.format(new Date());
                        } else {
                            imageDateName = imageCarmeDateName;
                        }
                        // Saves a copy only for non-camera picks; for the camera the file is the
                        // one written to the EXTRA_OUTPUT path.
                        if (downFileUtil.sdCardExist() && !isCamera) {
                            if (data.getExtras() != null) {
                                downFileUtil.saveFile((Bitmap) data.getExtras().get("data"), "Image" + imageDateName + ".png");
                            } else {
                                downFileUtil.saveFile(uriToBitmap(cr.openInputStream(uri), false), "Image" + imageDateName + ".png");
                            }
                        }
                        /**可以选择图片显示 **/
                        nameList.add(DownFileUtil.accessoryFile + "/" + "Image" + imageDateName + ".png");
                        addFileView(DownFileUtil.accessoryFile + "/" + "Image" + imageDateName + ".png");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "添加图片失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no result data, a camera shot is read from the path given at launch,
                    // saved again at reduced scale by saveScaleBitmap, and added.
                    if (isCamera) {
                        String imgUrl = DownFileUtil.accessoryFile + "Image" + imageCarmeDateName + ".png"; // 文件路径
                        BitmapFactory.Options opt1 = new BitmapFactory.Options(); // 生成位图对像工厂类
                        opt1.inPreferredConfig = Bitmap.Config.RGB_565; // 让位图占有的内存空间较小
                        opt1.inJustDecodeBounds = false;// 完整解码图片
                        opt1.inPurgeable = true; // 设置为可清除对像 当内存不够时系统将对其进行回收
                        opt1.inInputShareable = true; // 设置系统对位图的引用 当为TRUE时为引用 false时为备份
                        opt1.inSampleSize = 12; // 图片高宽度为原来的1/inSampleSize
                        BitmapFactory.decodeFile(imgUrl, opt1); // 生成位图
                        saveScaleBitmap(imgUrl);
                        nameList.add(imgUrl);
                        addFileView(imgUrl);
                    }
                }
            }
        }else if (requestCode == 9) {
            // A null result keeps the current selection untouched.
            if(data == null){
                return;
            }
            // Removes every view and path from the previous chooser result before adding the new
            // one, so the strip matches the chooser's full list.
            if (files != null && files.size() > 0) {
                // 遍历副本，deleteFileView 会从 files 中移除
                for (String listData : new ArrayList<String>(files)) {
                    deleteFileView(listData);
                }
            }
            files.clear();
            files.addAll(data.getStringArrayListExtra("CHOOSE_FILE"));
            for (String listData : files) {
                addFileView(listData);
            }
        }else if(requestCode == 12) {
            if(data == null)return;
            // Position falls back to 0 when the extra is absent; delete defaults to false, so a
            // missing flag removes nothing.
            int position = data.getIntExtra("position", 0);
            boolean isDelete = data.getBooleanExtra("delete", false);
            if(isDelete){
                deleteWaitUploadFile(position);
            }
        }
	}
	
	/**
	 * Decodes imgUrl at inSampleSize 4 in RGB_565, so a 4000x3000 photo becomes 1000x750, then
	 * saves it under the camera timestamp name rather than a name taken from imgUrl.
	 */
	public void saveScaleBitmap(String imgUrl){
        BitmapFactory.Options opt1 = new BitmapFactory.Options(); // 生成位图对像工厂类
        opt1.inPreferredConfig = Bitmap.Config.RGB_565; // 让位图占有的内存空间较小
        opt1.inJustDecodeBounds = false;// 完整解码图片
        opt1.inPurgeable = true; // 设置为可清除对像 当内存不够时系统将对其进行回收
        opt1.inInputShareable = true; // 设置系统对位图的引用 当为TRUE时为引用 false时为备份
        opt1.inSampleSize = 4; // 图片高宽度为原来的1/inSampleSize
        Bitmap bm = BitmapFactory.decodeFile(imgUrl, opt1); // 生成位图
        downFileUtil.saveFile(bm, "Image" + imageCarmeDateName + ".png");
	}
	
	/**
	 * 删除准备上传的附件
	 * @param position
	 */
	private void deleteWaitUploadFile(int position){
	    // The position indexes nameList. -1 means the previewed path came from files. Any other
	    // index outside 0..size-1 throws IndexOutOfBoundsException.
	    if (position < 0) {
	        if (previewFilePath != null) {
	            deleteFileView(previewFilePath);
	        }
	        return;
	    }
	    // Removing by index and then by value in deleteFileView drops two entries when a path
	    // repeats: [a, b, a] with position 0 becomes [b, a], then [b].
	    String filePath = nameList.get(position);
        nameList.remove(position);
        deleteFileView(filePath);
	}
	
	/**
     * 根据附件名称删除附件Icon
     */
    private void deleteFileView(String fileName) {
        // Removes only the first child whose tag equals the name, then stops; the stored count is
        // valid because the loop exits right after the removal.
        LinearLayout linearLayout = fileListView;
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = linearLayout.getChildAt(i);
            if (fileName.equals(view.getTag().toString())) {
            	linearLayout.removeViewAt(i);
                break;
            }
        }
        // List.remove(Object) drops the first match in each list, so the path is cleared from
        // whichever list holds it.
        nameList.remove(fileName);
        files.remove(fileName);
    }
	
	/**
     * 根据附件名称描绘附件Icon
     */
    private void addFileView(String fileName) {
        // The file may be missing; File.length() then gives 0 and the generic not-downloaded icon
        // is shown.
        File file = new File(fileName);
        LayoutInflater inflate = activity.getLayoutInflater();
        View view = inflate.inflate(R.layout.notice_file_attach_view, null);
        // The path tag is what the click handler, the delete button and deleteFileView match on.
        view.setTag(fileName);
        ((TextView) view.findViewById(R.id.tv_record_attach_filename)).setText(file.getName());
        ((TextView) view.findViewById(R.id.tv_record_attach_filesize)).setText(FileUtil.FormetFileSize(file.length()));
        ImageView im = (ImageView) view.findViewById(R.id.iv_record_attach);
        String filename = StringUtil.getFileType(file.getName());
        
        if(file.exists() && file.length() > 0) { // 如果附件存在 且大小不为0
            
            // 如果是图片 则加载缩略图片
            if (CommonUtil.isImage(filename)) {
                // Thumbnail bounds are 80 by 100 dp, converted to pixels for the current screen
                // density.
                Bitmap bitmap = ImageUtil.getImageThumbnail(fileName, CommonUtil.dip2px(activity, 80), CommonUtil.dip2px(activity, 100));
                im.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else { // 如果不是图片 则加载文件对应Icon
                im.setBackgroundResource(CommonUtil.getFileIconDownLoadOkDrawable(filename));
            }
        }else { // 否则 加载文件未下载完成Icon
            im.setBackgroundResource(CommonUtil.getFileIconDrawable(filename));
        }
        
        // Padding values are raw pixels, not dp.
        im.setPadding(10, 10, 0, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = v.getTag().toString();
                fileItemClick(fileName);
            }
        });
        View delBtn = view.findViewById(R.id.file_delete_iv);
        // The delete button carries the path too, so its handler needs no reference to the parent
        // view.
        delBtn.setTag(fileName);
        delBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = v.getTag().toString();
                deleteFileView(fileName);
            }
        });
        fileListView.addView(view);
    }
    
    /**
     * Description:打开服务器上的附件
     *@param attachment
     */
    private void openServerPath(FileBean attachment){
        // Concatenating with "" turns each field into a String, so a null field is passed as the
        // text "null".
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.putExtra("format", "" + attachment.format);
        intent.putExtra("name", "" + attachment.name);
        intent.putExtra("allFileId", "" + attachment.allFileId);
        intent.putExtra("size", attachment.size);
        activity.startActivity(intent);
    }
    
    /**
     * 添加服务器上附件
     * @param bean
     */
    public void addServerFile(FileBean bean) {
        // Looks for a local copy at accessoryFile + allFileId + format; when one exists with
        // nonzero size, its thumbnail or done icon is shown.
        String fileName = DownFileUtil.accessoryFile + bean.allFileId + bean.format;
        File file = new File(fileName);
        LayoutInflater inflate = activity.getLayoutInflater();
        View view = inflate.inflate(R.layout.notice_file_attach_view, null);
        // The tag is the FileBean, not a path, so clicks open it from the server instead of going
        // through fileItemClick.
        view.setTag(bean);
        ((TextView) view.findViewById(R.id.tv_record_attach_filename)).setText(file.getName());
        ((TextView) view.findViewById(R.id.tv_record_attach_filesize)).setText(FileUtil.FormetFileSize(file.length()));
        ImageView im = (ImageView) view.findViewById(R.id.iv_record_attach);
        String filename = StringUtil.getFileType(file.getName());
        
        if(file.exists() && file.length() > 0) { // 如果附件存在 且大小不为0
            
            // 如果是图片 则加载缩略图片
            if (CommonUtil.isImage(filename)) {
                Bitmap bitmap = ImageUtil.getImageThumbnail(fileName, CommonUtil.dip2px(activity, 80), CommonUtil.dip2px(activity, 100));
                im.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else { // 如果不是图片 则加载文件对应Icon
                im.setBackgroundResource(CommonUtil.getFileIconDownLoadOkDrawable(filename));
            }
        }else { // 否则 加载文件未下载完成Icon
            im.setBackgroundResource(CommonUtil.getFileIconDrawable(filename));
        }
        
        im.setPadding(10, 10, 0, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FileBean attachment = (FileBean) v.getTag();
                openServerPath(attachment);
            }
        });
        View delBtn = view.findViewById(R.id.file_delete_iv);
        // The delete button is tagged with allFileId, which deleteServerFileView matches against
        // each child's delete-button tag.
        delBtn.setTag(bean.allFileId);
        delBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteServerFileView(v.getTag().toString());
            }
        });
        fileListView.addView(view);
}
    
    /**
     * 删除服务器上的附件
     * @param allFileId
     */
    private void deleteServerFileView(String allFileId){
        // Removes the first child whose delete-button tag equals the id; local views carry paths
        // there, so they match only if a path equals the id.
        LinearLayout linearLayout = fileListView;
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = linearLayout.getChildAt(i);
            if (allFileId.equals(view.findViewById(R.id.file_delete_iv).getTag().toString())) {
                linearLayout.removeViewAt(i);
                break;
            }
        }
        if (deleteAllFileIds == null) {
            deleteAllFileIds = new ArrayList<String>();
        }
        // The id is recorded even when no view matched, and repeated deletes add duplicates.
        deleteAllFileIds.add(allFileId);
    }
	
	/**
     * 采用流的方法来获取图片，避免图片过大导致OOM
     * @param is
     * @param isScale 是否需要缩小图片
     * @return
     */
    public Bitmap uriToBitmap(InputStream is, boolean isScale) {
        // Decodes in RGB_565 with a sample size chosen by size: 10 when isScale is set, otherwise
        // 4 if available() reports over 500000 bytes and 2 if not; with 600000 bytes, sample size
        // 4 turns 4000x3000 into 1000x750. The stream is closed in finally, so callers must not
        // reuse it, and decode errors return null.
        Bitmap returnBitMap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options(); // 生成位图对像工厂类
            opts.inPreferredConfig = Bitmap.Config.RGB_565; // 让位图占有的内存空间较小
            opts.inJustDecodeBounds = false;// 完整解码图片
            opts.inPurgeable = true; // 设置为可清除对像 当内存不够时系统将对其进行回收
            opts.inInputShareable = true; // 设置系统对位图的引用 当为TRUE时为引用 false时为备份
            if (isScale) {
                opts.inSampleSize = 10;
            } else {
                if (is.available() > 500000) {
                    opts.inSampleSize = 4; // 图片高宽度为原来的1/inSampleSize
                } else {
                    opts.inSampleSize = 2;
                }
            }
            if (is != null) {
                returnBitMap = BitmapFactory.decodeStream(is, null, opts); // 生成位图
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnBitMap;
    }
    
    /**
     * 获取需要上传文件的绝对路径
     * @return
     */
    public ArrayList<String> getUploadFilePaths(){
        // Chooser paths come first, then image paths; duplicates are kept.
        ArrayList<String> returnFileNames = new ArrayList<String>();
        returnFileNames.addAll(files);
        returnFileNames.addAll(nameList);
        return returnFileNames;
    }

    /**
     * Returns the live list, or null if no server attachment has been deleted.
     */
    public synchronized List<String> getDeleteAllFileIds() {
        return deleteAllFileIds;
    }
    
}
