/*
 * Holds the summary of one folder of device audio as a plain mutable holder. Path and name
 * identify the folder, while the count and topImagePath hold whatever the scanning code set. There
 * are no checks, so unset strings stay null and the count defaults to 0.
 */
package com.cy.privatespace.entity;

/**
 * 系统音频所在的一个文件夹：路径、名称、音频数和第一个音频的路径
 */
public class MusicFileBean {
	private String folderPath;
	private String folderName;
	private int musicCounts;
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

	public int getMusicCounts() {
		return musicCounts;
	}

	public void setMusicCounts(int musicCounts) {
		this.musicCounts = musicCounts;
	}

	public String getTopImagePath() {
		return topImagePath;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}
}
