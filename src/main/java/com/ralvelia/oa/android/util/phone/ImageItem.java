package com.ralvelia.oa.android.util.phone;

/**
 * One picture of the phone's album.
 */
public class ImageItem {
	public String imageId;
	public String imagePath;

	public String getImagePath() {
		return imagePath;
	}
}
