/*
 * Reverses the in-place byte scrambling of private images and videos. Every public entry point
 * that does work ends in decrypt, which XORs the leading bytes of the file with their own offsets.
 * The move variants first relocate the file with FileUtils.moveFileSafe, then decode it at the new
 * path, and return false if the move fails.
 */
package com.cy.privatespace.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/***
 * 解密工具类
 */
public class DecryptUtils {

    private static final String TAG = "DecryptUtils";
    private static final int REVERSE_LENGTH = 1024;// 每次异或的长度

    /***
     * 解密照片
     */
    public static boolean decryptImg(String folderPath) {
        return decrypt(folderPath);
    }

    /***
     * 解密照片,并移动
     */
    public static boolean decryptImgAndMove(String sFolderPath, String tFolderPath) {

        if (FileUtils.moveFileSafe(sFolderPath, tFolderPath)) {
            return decrypt(tFolderPath);
        }
        return false;
    }

    /***
     * 解密视频
     */
    public static boolean decryptVideo(String folderPath) {
        LogUtils.d(TAG, "解密路径：" + folderPath);
        return decrypt(folderPath);
    }

    /***
     * 解密视频,并移动
     */
    public static boolean decryptVideoAndMove(String sFolderPath, String tFolderPath) {

        if (FileUtils.moveFileSafe(sFolderPath, tFolderPath)) {
            return decrypt(tFolderPath);
        }
        return false;
    }

    private static boolean decrypt(String path) {
        RandomAccessFile raf = null;
        try {
            File tempFile = new File(path);
            raf = new RandomAccessFile(tempFile, "rw");

            long oldfileSize = raf.length();// 获取文件大小
            LogUtils.e(TAG, "要解密的文件大小：" + tempFile.length());
            // Only the first 1024 bytes, or the whole file if it is smaller, are changed; a 0-byte
            // file maps nothing and still returns true.
            int byteLen = oldfileSize < REVERSE_LENGTH ? (int) oldfileSize : REVERSE_LENGTH;
            FileChannel channel = raf.getChannel();
            MappedByteBuffer buff = channel.map(FileChannel.MapMode.READ_WRITE, 0, byteLen);
            for (int i = 0; i < byteLen; i++) {
                byte tmpByte = buff.get(i);
                // The cast keeps the low 8 bits of the offset, so the mask repeats every 256
                // bytes: byte 0x41 at offset 259 becomes 0x41 ^ 0x03 = 0x42. XOR is its own
                // inverse, so running this twice restores the original bytes.
                byte writeByte = (byte) (tmpByte ^ i);
                buff.put(i, writeByte);
            }
            // force writes the mapped changes back to the file before the channel closes.
            buff.force();
            buff.clear();
            channel.close();
            raf.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    public static String decryptStr(String pwd) {

        return null;
    }
}
