package com.cy.privatespace.util.load;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统图库图片：路径的 hashCode -> MediaStore 的 _id（扫描图库时更新）
 */
public class BitmapDecoder {
	public static Map<Integer, Long> images = new HashMap<Integer, Long>();
}
