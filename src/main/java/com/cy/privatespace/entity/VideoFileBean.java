/*
 * Holds the summary of one folder of device videos with a getter and setter per field, in the same
 * shape as MusicFileBean. The count and cover path hold whatever the scanning code set, defaulting
 * to 0 and null.
 */
package com.cy.privatespace.entity;

/**
 * 系统视频所在的一个文件夹：路径、名称、视频数和封面（第一个视频）
 */
public class VideoFileBean {
	private String folderPath;
	private String folderName;
	private int imageCounts;
	private String topImagePath;

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getImageCounts() {
		return imageCounts;
	}

	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}

	public String getTopImagePath() {
		return topImagePath;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}
}
