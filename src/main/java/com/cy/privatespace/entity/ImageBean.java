/*
 * Describes one image folder as a mutable holder with a getter and setter per field; being
 * Serializable, it can be put in an Intent or Bundle. Nothing ties the fields together: the count
 * and cover path are whatever the caller set, and unset strings stay null.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

/**
 * 一个图片文件夹：相册（id、名称）或系统图库的文件夹（路径），带图片数和封面
 */
public class ImageBean implements Serializable {
	private int id;
	private String folderName;
	private String folderPath;
	private int imageCounts;
	private String topImagePath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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
