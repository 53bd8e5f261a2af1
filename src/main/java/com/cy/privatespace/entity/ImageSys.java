/*
 * Keeps every attribute of a gallery image, including size and dimensions, as a string.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

/**
 * 系统图库（MediaStore）中的一张图片
 */
public class ImageSys implements Serializable {
	public String path;
	public String size;
	public String width;
	public String height;
	public String dataModified;
}
