/*
 * Reads every picture from MediaStore and groups them into buckets by folder name. One shared
 * instance caches the result until a refresh is asked for or a different ContentResolver is passed
 * to init.
 */
package com.ralvelia.oa.android.util.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the phone's pictures from MediaStore, grouped by folder.
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver resolver;
	private List<ImageBucket> buckets;

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// A new resolver drops the cache, since it may see different pictures.
		if (resolver != context.getContentResolver()) {
			resolver = context.getContentResolver();
			buckets = null;
		}
	}

	/** the folders with their pictures; read anew when refresh is set or not read yet */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (buckets != null && !refresh) {
			return buckets;
		}
		// Folders keep the order in which the cursor first meets them.
		LinkedHashMap<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		// A null cursor yields an empty list rather than an error.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				// Indexes follow the columns array: 0 is the id, 1 is the path, and 2 is the
				// folder name.
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				String name = cursor.getString(2);
				ImageBucket bucket = byName.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					byName.put(name, bucket);
				}
				bucket.imageList.add(item);
			}
			cursor.close();
		}
		buckets = new ArrayList<ImageBucket>(byName.values());
		return buckets;
	}
}
