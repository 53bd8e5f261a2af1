/*
 * Serializable holder of a file type and two integer IDs, packageId and pkId, with getters and
 * setters and only the implicit no-argument constructor, so every field starts at null or 0.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class RepairBean implements Serializable{

	public String fileType;
	public int packageId;
	public int pkId;
	
	public int getPkId() {
		return pkId;
	}

	public void setPkId(int pkId) {
		this.pkId = pkId;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}
	
}
