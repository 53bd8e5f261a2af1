/*
 * Serializable description of one video folder: name, path, creation time as a long, count of
 * videos, ID and an isDefault flag. All fields are private and reached through getters and
 * setters; isDefault has no accessor here, and toString prints the other five.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class VideoBean implements Serializable {
	private String folderName;
	private long createTime;
	private String folderPath;
	private int videoCounts;
	private int id;
	private  boolean isDefault;

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public int getVideoCounts() {
		return videoCounts;
	}

	public void setVideoCounts(int imageCounts) {
		this.videoCounts = imageCounts;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "VideoBean{folderName='" + folderName
				+ "', folderPath='" + folderPath + "', videoCounts="
				+ videoCounts + ", id=" + id + ", createTime=" + createTime
				+ "}";
	}

}
