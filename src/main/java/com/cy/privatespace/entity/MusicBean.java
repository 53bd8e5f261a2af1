/*
 * Carries one music folder's id, name and audio count, each set by the caller; being Serializable,
 * it can be put in an Intent or Bundle.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

/**
 * 一个音频文件夹（package 表中 flie_type 为 "music" 的一行）及其音频数
 */
public class MusicBean implements Serializable {
	private int id;
	private String folderName;
	private int musicCounts;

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

	public void setMusicCounts(int musicCounts) {
		this.musicCounts = musicCounts;
	}
}
