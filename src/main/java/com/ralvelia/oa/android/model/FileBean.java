package com.ralvelia.oa.android.model;

import java.io.Serializable;

/**
 * A server file; format holds the dot, e.g. ".doc".
 */
public class FileBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String allFileId;
	public String format;
	public String name;
	public long size;
}
