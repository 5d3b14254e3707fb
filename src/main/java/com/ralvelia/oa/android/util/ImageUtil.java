/*
 * Loads user avatar images from a shared folder, where each user has a plain file named userId
 * plus ".png" and a round file named userId plus "_round.png", and keeps the decoded bitmaps in
 * two soft-reference caches. The get methods serve a cached bitmap while it is still alive, load
 * it from disk otherwise, and updateUserCachHead reloads both after a file changes. generateImage
 * writes a Base64 string to an image file and can derive a circular copy through saveImageToRound
 * and toRoundBitmap; getImageStr turns a file back into Base64. getImageThumbnail and getimage
 * decode large files at a reduced sample size to limit memory.
 */
package com.ralvelia.oa.android.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片工具类
 * 
 */
public class ImageUtil {

	/**
	 * 文件后缀名:圆角
	 */
	public static final String USER_HEAD_ICON_ROUND_SUFFIX = "_round";

	/**
	 * Both caches map a userId to a soft reference, so the garbage collector may clear an entry's
	 * bitmap under memory pressure; a lookup must check the referent as well as the entry. This
	 * map holds the round avatars and the next one holds the plain avatars.
	 */
	private static HashMap<String, SoftReference<Bitmap>> userHeadCach = new HashMap<String, SoftReference<Bitmap>>();
	private static HashMap<String, SoftReference<Bitmap>> userSrcHeadCach = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Returns the cached round avatar if its referent still exists; otherwise loads the file under
	 * the map's lock and caches it. A missing file returns null and caches nothing, so the next
	 * call checks the disk again.
	 */
	public static Bitmap getUserRoundHeadBitmap(String userId) {
		SoftReference<Bitmap> cach = userHeadCach.get(userId);
		if (cach != null && cach.get() != null) {
			return cach.get();
		} else {
			synchronized (userHeadCach) {
				Bitmap bitmap = getUserRoundBitmap(userId);
				if (bitmap == null) {
					return null;
				} else {
					SoftReference<Bitmap> ref = new SoftReference<Bitmap>(
							bitmap);
					userHeadCach.put(userId, ref);
					return bitmap;
				}
			}
		}
	}
	/**
	 * Same cache-or-load path as getUserRoundHeadBitmap, but for the plain avatar file and the
	 * userSrcHeadCach map.
	 */
	public static Bitmap getUserHeadBitmap(String userId) {
		SoftReference<Bitmap> cach = userSrcHeadCach.get(userId);
		if (cach != null && cach.get() != null) {
			return cach.get();
		} else {
			synchronized (userSrcHeadCach) {
				Bitmap bitmap = getUserBitmap(userId);
				if (bitmap == null) {
					return null;
				} else {
					SoftReference<Bitmap> ref = new SoftReference<Bitmap>(
							bitmap);
					userSrcHeadCach.put(userId, ref);
					return bitmap;
				}
			}
		}
	}

	/**
	 *  用户头像，圆角
	 *  普通头像
	 * @param userId
	 */
	public static void updateUserCachHead(String userId) {
		// Overwrites both cache entries from disk, for use after the files are replaced. If the
		// plain file is missing the method returns here, so the round entry is not reloaded
		// either.
		synchronized (userSrcHeadCach) {
			Bitmap bitmap = getUserBitmap(userId);
			if (bitmap == null) {
				return;
			} else {
				SoftReference<Bitmap> ref = new SoftReference<Bitmap>(
						bitmap);
				userSrcHeadCach.put(userId, ref);
			}
		}
		synchronized (userHeadCach) {
			Bitmap bitmap = getUserRoundBitmap(userId);
			if (bitmap == null) {
				return;
			} else {
				SoftReference<Bitmap> ref = new SoftReference<Bitmap>(
						bitmap);
				userHeadCach.put(userId, ref);
			}
		}
	}
	
	/**
	 * 用户头像, 圆角
	 *
	 * @param userId
	 * @return
	 */
	private static synchronized Bitmap getUserRoundBitmap(String userId) {
		// The folder string is joined directly to the file name, so it must already end with a
		// path separator.
		String path = getUserHeadRootFloder() + userId + USER_HEAD_ICON_ROUND_SUFFIX + ".png";
		return getBitmap(path);
	}
	/**
	 * 用户头像, 普通
	 *
	 * @param userId
	 * @return
	 */
	private static synchronized Bitmap getUserBitmap(String userId) {
		String path = getUserHeadRootFloder() + userId + ".png";
		return getBitmap(path);
	}

	/**
	 * Decodes a whole image file into a bitmap. Returns null when the file is missing or cannot be
	 * opened; the BitmapDrawable constructor reads the stream before finally closes it.
	 */
	private static Bitmap getBitmap(String path) {
		File imageFile = new File(path);
		if (!imageFile.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(imageFile);
			BitmapDrawable drawable = new BitmapDrawable(in);
			return drawable.getBitmap();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}
		return null;
	}

	/**
	 * Accepts null and only prints close errors, so a failed close in a finally block does not
	 * replace the method's result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The folder is read again on every call, so any later change to DownFileUtil.accessoryFile
	 * affects all later lookups and checks.
	 */
	public static String getUserHeadRootFloder() {
		return DownFileUtil.accessoryFile;
	}

	/**
	 * 检测圆角头像文件是否存在
	 *
	 * @param userId
	 * @return
	 */
	public static boolean checkUserRoundHeadIsExits(String userId) {
		// Uses the same naming rule as getUserRoundBitmap; if one changes, the other must change
		// with it.
		String path = getUserHeadRootFloder() + userId + USER_HEAD_ICON_ROUND_SUFFIX + ".png";
		File imageFile = new File(path);
		return imageFile.exists();
	}

	/**
	 * Crops the image to a square whose side is the shorter edge. It fills a circle of radius half
	 * that side, then draws the bitmap with SRC_IN so only pixels inside the circle remain.
	 * Example: for 200x100, roundPx is 50, clip is 50, src is (50,0,150,100) and the output is
	 * 100x100.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// Portrait or square images keep the top square, not the centre. For 100x200, src is
		// (0,0,100,100).
		if (width <= height) {
			roundPx = width / 2;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;

			// Integer division: for 201x100, clip is 50 and src is 101 pixels wide, so it is
			// scaled slightly to fit the 100-pixel destination.
			float clip = (width - height) / 2;

			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;

			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		// ARGB_8888 keeps an alpha channel, so the area outside the circle can stay transparent.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		// Clears the canvas to fully transparent, so only the circle drawn next has alpha for
		// SRC_IN to keep.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Only the paint's full alpha matters here; its grey never shows, because SRC_IN replaces
		// it with the source pixels.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}

	/**
	 * 对图片进行解码
	 * 
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	public static boolean generateImage(String imgStr, String filePath, String roundFilePath)
			throws Exception {
		// A string ending in an image extension is taken as a file name, not Base64 data, and
		// nothing is written. Null also returns false, while decode and write errors are passed on
		// to the caller.
		if (imgStr != null) {
			if (imgStr.endsWith(".jpg") || imgStr.endsWith(".png") || imgStr.endsWith(".jpeg")) {
				return false;
			}
		}
		if (imgStr == null) // 图像数据为空
			return false;
		BASE64Decoder decoder = new BASE64Decoder();
		try {
			// Base64解码
			byte[] b = decoder.decodeBuffer(imgStr);
			for (int i = 0; i < b.length; ++i) {
				if (b[i] < 0) {// 调整异常数据
					b[i] += 256;
				}
			}
			// 写入图片文件
			OutputStream out = new FileOutputStream(filePath);
			try {
				out.write(b);
				out.flush();
			} finally {
				out.close();
			}
			// The round copy is optional, and its boolean result is not checked, so true is
			// returned once the plain file has been written.
			if (roundFilePath != null) {
				saveImageToRound(filePath, roundFilePath);
			}
			return true;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Reads filePath, rounds it with toRoundBitmap and saves it to roundFilePath through
	 * DownFileUtil. Returns false when the source is missing or cannot be opened.
	 */
	public static boolean saveImageToRound(String filePath, String roundFilePath) {
		File imageFile = new File(filePath);
		if (!imageFile.exists()) {
			return false;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(imageFile);
			BitmapDrawable drawable = new BitmapDrawable(in);
			Bitmap roundBitmap = ImageUtil.toRoundBitmap(drawable.getBitmap());
			DownFileUtil downFileUtil = new DownFileUtil();
			downFileUtil.saveFile(roundBitmap, new File(roundFilePath));

			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}

		return false;
	}

	/**
	 * 获取后缀名,不包括.
	 * 
	 * @param filename
	 * @return
	 */
	public static String getSuffix(String filename) {
		String suffix = "";
		// Only a dot after the first character counts: "a.b.png" gives "png", while ".png" and
		// "png" both give an empty string.
		int pos = filename.lastIndexOf(".");
		if (pos > 0) {
			suffix = filename.substring(pos + 1);
		}
		return suffix;
	}
	/**
	 * 将Bitmap转换成相应格式的数组，PNG格式
	 * @param bitmap
	 * @return
	 */
	private static byte [] getBytes(Bitmap bitmap){
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 0 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, os); //png类型
		return os.toByteArray();
	}
	/** 
	 * 根据传入图片文件的路径返回图片的字符串
	 * 
	 * @param file
	 * @return
	 */
	public static String getImageStr(String file) {
		byte[] data = null;
		// 读取图片字节数组
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// available() sizes the buffer to the whole file. If opening or reading fails, null is returned.
			data = new byte[in.available()];
			in.read(data);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
		// 对字节数组Base64编码
		BASE64Encoder encoder = new BASE64Encoder();
		// Produces the form that generateImage decodes, so the two methods round-trip an image
		// file.
		return encoder.encode(data);// 返回Base64编码过的字节数组字符串
	}

	@SuppressWarnings("deprecation")
	public static Bitmap getImageThumbnail(String filePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 配置inJustDecodeBounds,因为如果不将bounds设置为false的话图片其实是没有被decode出来的
		options.inJustDecodeBounds = true;

		// With inJustDecodeBounds set, this call only fills outWidth and outHeight, without
		// allocating pixels.
		BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;
		// 计算缩放比,取宽高比例中较小的
		int be = options.outHeight / height;
		int be2 = options.outWidth / width;
		if (be2 < be) {
			be = be2;
		}
		if (be <= 0) {
			be = 1;
		}
		// The decoder may round this down to a power of two.
		options.inSampleSize = be;
		// 重新读入图片
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		// Centre-crops and scales to exactly width by height, and recycles the intermediate
		// bitmap.
		Bitmap result = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return result;
	}

	public static Bitmap getimage(String filePath, float maxHeight,float maxWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 配置inJustDecodeBounds,因为如果不将bounds设置为false的话图片其实是没有被decode出来的
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;

		// The rate comes from the longer side only and is truncated, and no scaling follows. For
		// 4000x3000 with maxWidth 1000, rate is 4 and the width is about 1000; for 1500 wide, rate
		// is 1 and the full 1500 pixels are kept.
		int w = options.outWidth;
		int h = options.outHeight;
		int rate = 0;
		// 按较长的一边计算缩放比
		if (w >= h && w > maxWidth) {
			rate = (int) (options.outWidth / maxWidth);
		} else if (w < h && h > maxHeight) {
			rate = (int) (options.outHeight / maxHeight);
		} else {
			rate = 1;
		}
		if (rate <= 0) {
			rate = 1;
		}
		options.inSampleSize = rate;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
