/*
 * Restores a file changed by FileCrypto by applying the same in-place transform again. Each of the
 * first 1024 bytes, or every byte of a shorter file, is XOR-ed with its index. The three public
 * entry points differ only in logging, and each returns whether xorHeader finished without an
 * exception.
 */
package com.cy.privatespace.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 文件解密工具类
 */
public class FileDecryptor {
    private static final String TAG = "n";
    
    /**
     * xor的编码算法,加密过程 读取文件的前1024个字节,然后每个字节xor 他的下标 最后写回前1024个字节 当文件小于1024个字节时候 全部加密
     */
    private static boolean xorHeader(String path) {
        RandomAccessFile rf = null;
        try {
            File file = new File(path);
            // Opened outside try-with-resources so the finally block can close it when an
            // exception skips the close below.
            rf = new RandomAccessFile(file, "rw");
            long fileLength = rf.length();
    
            Logger.logDebug(TAG, "要解密的文件大小："+file.length());
            final int mappedSize = 1024;
            // 如果文件的大小小于1024 只映射文件大小的容量
            int tmplen = 0;
            if (fileLength < mappedSize) {
                tmplen = (int) fileLength;
            } else {
                tmplen = mappedSize;
            }
            final int len = tmplen;
            FileChannel channel = rf.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, len);
            for (int i = 0; i < len; i++) {
                byte b = buffer.get(i);
                byte b1 = (byte) (b ^ i);
                // Same byte-wise XOR as FileCrypto, so running it twice returns the file to where
                // it started.
                buffer.put(i, b1);
            }
            buffer.force();
            ((Buffer) buffer).clear();
            channel.close();
            rf.close();
            Logger.logDebug(TAG, "解密完成");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // After a successful run the file is already closed, and a second close on a
            // RandomAccessFile has no effect.
            if (rf != null) {
                try {
                    rf.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }
    
    /**
     * 解密文件
     */
    public static boolean decryptFile(String path) {
        boolean ret = xorHeader(path);
        return ret;
    }
    
    /**
     * 解密路径
     */
    public static boolean decryptPath(String path) {
        Logger.logInfo(TAG, "解密路径："+path);
        return xorHeader(path);
    }
    
    /**
     * 解密并记录日志
     */
    public static boolean decryptFileWithLog(String path) {
        Logger.logInfo(TAG, "解密路径："+path);
        return xorHeader(path);
    }
}
