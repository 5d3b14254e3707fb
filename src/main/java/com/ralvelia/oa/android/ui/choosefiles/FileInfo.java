/*
 * Holds one row of a file chooser: display name, a data text, path, whether it is a folder or the
 * parent entry, and a chosen flag that can change. Rows sort by name without regard to case, so
 * "b.txt" sorts after "A.doc".
 */
package com.ralvelia.oa.android.ui.choosefiles;

/**
 * One row of ChooseFileActivity: data is "Folder" for a folder, else "fileSize: n".
 */
public class FileInfo implements Comparable<FileInfo> {
	private String name;
	private String data;
	private String path;
	private boolean folder;
	private boolean parent;
	/**
	 * Only this field can change after construction, through setChoosed.
	 */
	private boolean choosed;

	public FileInfo(String name, String data, String path, boolean folder, boolean parent, boolean choosed) {
		this.name = name;
		this.data = data;
		this.path = path;
		this.folder = folder;
		this.parent = parent;
		this.choosed = choosed;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	public String getPath() {
		return path;
	}

	public boolean isFolder() {
		return folder;
	}

	public boolean isParent() {
		return parent;
	}

	public boolean getChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

	@Override
	public int compareTo(FileInfo another) {
		return name.compareToIgnoreCase(another.name);
	}
}
