/*
 * Computes MD5 digests of a string's bytes in the platform default charset. md5 returns the 16
 * bytes as joined signed decimals, and md5Hex returns them as 32 lowercase hex characters.
 */
package com.cy.privatespace.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密算法<br>
 */
public class Md5Util {
	/**
	 * 创建Md5，结果为各字节的十进制值拼接<br>
	 */
	public static String md5(String unencryptedStr) throws NoSuchAlgorithmException {
		  // Throws NoSuchAlgorithmException to the caller, whereas md5Hex catches it and returns
		  // an empty string.
		  MessageDigest md5 = MessageDigest.getInstance("MD5");// 返回一个实现指定摘要算法的MessageDigest对象
		  md5.update(unencryptedStr.getBytes());// 使用指定的字节更新摘要
		  byte[] encryStr = md5.digest();// 通过执行诸如填充之类的最终操作完成哈希计算
		  return bytesToString(encryStr);
	}

    public static String md5Hex(String paramString) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(paramString)) {
            return "";
        }

        String ret = "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    paramString.getBytes());
            for (byte b : digest) {
                // b & 0xFF maps the signed byte to 0..255, and a single digit is zero-padded, e.g.
                // 0x0A gives "0a".
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                ret = ret + s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }
	
	/**
	 * byte数组转换为string<br>
	 */
	private static String bytesToString(byte[] bb) {
		 StringBuffer md5StrBuff = new StringBuffer();

		  for (int i = 0; i < bb.length; i++) {
		   // Appends each byte as a signed decimal with no separator, e.g. 12 and -5 give "12-5",
		   // so the length varies per digest.
		   md5StrBuff.append(bb[i]);
		  }

		  return md5StrBuff.toString();
	}	
}
