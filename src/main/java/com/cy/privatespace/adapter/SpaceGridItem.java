/*
 * Plain grid-item holder: the constructor sets image and string resource IDs, while itemName_sign
 * is set separately and stays 0 until then.
 */
package com.cy.privatespace.adapter;

public class SpaceGridItem {
	
	private int itemName_sign;
	
	public int getItemName_sign() {
		return itemName_sign;
	}
	public void setItemName_sign(int itemName_sign) {
		this.itemName_sign = itemName_sign;
	}
	
	private int imgRes;
	private int stringRes;

	public int getImgRes() {
		return imgRes;
	}
	public void setImgRes(int imgRes) {
		this.imgRes = imgRes;
	}
	public int getStringRes() {
		return stringRes;
	}
	public void setStringRes(int stringRes) {
		this.stringRes = stringRes;
	}
	public SpaceGridItem(int imgRes, int stringRes) {
		super();
		this.imgRes = imgRes;
		this.stringRes = stringRes;
	}
	
}
