/*
 * Two static fields holding photo-wall state shared across the app.
 */
package com.cy.privatespace.util.state;

/**
 * 图片墙（大图浏览）的状态标志
 */
public class ScanState {
	public static boolean inPhotoWall;
	public static int viewerMode;
}
