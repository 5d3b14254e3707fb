package com.ralvelia.oa.android.model;

import java.io.Serializable;

/**
 * A picture on the server that the app shows by its URL (the system backgrounds).
 */
public class DownLoadImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileId;
	private String format;
	private String name;
	private String url;

	public DownLoadImageInfo(String fileId) {
		this.fileId = fileId;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
