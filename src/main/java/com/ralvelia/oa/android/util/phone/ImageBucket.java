package com.ralvelia.oa.android.util.phone;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the phone's album.
 */
public class ImageBucket {
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
