/*
 * Keeps small round user avatar bitmaps in a process-wide map of soft references, keyed by the
 * avatar's file base name and backed by PNG files under DownFileUtil.accessoryFile. A lookup
 * derives the key from a URL and returns the cached bitmap if the garbage collector has not
 * cleared it. Otherwise it decodes the file within 40 by 40 bounds, rounds it and caches it. An
 * update writes both the map and the file, so a reload after clearing finds the new image.
 */
package com.ralvelia.oa.android.cache;

import android.graphics.Bitmap;

import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.ImageUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageCache {
	public static final String USER_HEAD_ICON_ROUND_SUFFIX = "_round";
	private final static int width = 40;
	private final static int height = 40;
	private static HashMap<String, SoftReference<Bitmap>> userHeadCach = new HashMap<String, SoftReference<Bitmap>>();
	
	/**
	 * Key example: ".../head/abc123.jpg" gives "abc123". In "a.b/abc" the last dot comes before
	 * the last slash, so end < start and the name runs to the end, giving "abc".
	 */
	public static Bitmap getUserRoundHeadBitmap(String headUrl){
		String headName =  "";
		if(!StringUtil.isNullString(headUrl)){
			int start = headUrl.lastIndexOf("/") + 1;
			int end = headUrl.lastIndexOf(".");
			headName = headUrl.substring(start, end < start ? headUrl.length() : end);
		}
		
		synchronized(userHeadCach){
			SoftReference<Bitmap> userHeadRround = userHeadCach.get(headName);
			if(userHeadRround != null && userHeadRround.get() != null){
				return userHeadRround.get();
			}
			// A missing file yields null, which is not cached, so each later call for that key
			// tries the disk again.
			Bitmap bitmap = getUserRoundBitmap(headName);
			if(bitmap == null)
				return null;
			
			userHeadRround = new SoftReference<Bitmap>(bitmap);
			userHeadCach.put(headName, userHeadRround);
			return bitmap;
		}
	}
	private synchronized static Bitmap getUserRoundBitmap(String headName){
		Bitmap bitmap = getBitmap(DownFileUtil.accessoryFile + headName + USER_HEAD_ICON_ROUND_SUFFIX + ".png");
		if(bitmap != null)
			return ImageUtil.toRoundBitmap(bitmap);
		return null;
	}
	
	public static boolean updateUserRoundHeadBitmap(String headName, Bitmap bitmap){
		if(bitmap == null)
			return false;
		
		synchronized(userHeadCach){
			userHeadCach.put(headName, new SoftReference<Bitmap>(bitmap));
		}
		//更新用户头像文件
		String imgPath = DownFileUtil.accessoryFile + headName + USER_HEAD_ICON_ROUND_SUFFIX + ".png";
		// Writes to the same path that getUserRoundBitmap reads, so the image outlasts
		// clearUserHeadCache. On that reload the saved bitmap goes through toRoundBitmap again.
		new DownFileUtil().saveFile(bitmap, new File(imgPath));
		return true;
	}

	public static void clearUserHeadCache(){
		synchronized(userHeadCach){
			userHeadCach.clear();
		}
	}	
	
	private static Bitmap getBitmap(String pathName){
		File file = new File(pathName);
		if(!file.exists())
			return null;
		return ImageUtil.getImageThumbnail(file.getAbsolutePath(), width, height);
	}

}
