/*
 * Provides two string transforms: an MD5 digest written as lowercase hexadecimal, and a
 * per-character XOR with the character '9'.
 */
package com.cy.privatespace.util;

import java.security.MessageDigest;

public class SmsContactUtils {

    private static final String TAG = "SmsContactUtils";


    /**
     * 字符串MD5加密
     */
    public static String string2MD5(String inStr) {
        MessageDigest md5 = null;
        try {
            // If MD5 is unavailable, the error is printed and an empty string is returned instead
            // of a digest.
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        char[] charArray = inStr.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        // Each char is narrowed to its low 8 bits and not encoded as UTF-8, so text outside
        // Latin-1 hashes differently from its UTF-8 bytes. A null inStr throws at toCharArray.
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            // Values below 16 get a leading zero, so 0x0a becomes "0a" and the result is always 32
            // characters.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();

    }

    public static String encrypt(String str)

    {

        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++)

        {

            // XOR with '9' (0x39) maps 'A' (0x41) to 'x' (0x78). Applying it twice restores the
            // input.
            chars[i] = (char) (chars[i] ^ '9');

        }
        return new String(chars);
    }

    public static String decoding(String str) {
        return encrypt(encrypt(str));

    }

}
