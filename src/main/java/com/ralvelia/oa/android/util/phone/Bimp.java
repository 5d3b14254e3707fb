package com.ralvelia.oa.android.util.phone;

import java.util.ArrayList;

/**
 * The pictures picked in AlbumActivity; the screen that started it reads them afterwards.
 */
public class Bimp {
	public static final int MAX = 9;
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
