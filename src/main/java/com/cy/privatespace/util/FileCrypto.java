/*
 * Changes a file in place by XOR-ing each of its first 1024 bytes with its index through a
 * read-write memory map. Because XOR with the same value undoes itself, one call changes the
 * header and a second call restores it. The public methods delegate to one of two identical
 * private routines, one taking a File and one a path. digest hands its input to Md5Util.
 */
package com.cy.privatespace.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;

public class FileCrypto {

    // 将文件前1024个字节（文件较小时为全部）与其下标异或
    private static boolean xorFileHeader(File file) {
        try (RandomAccessFile rf = new RandomAccessFile(file, "rw")) {
            long fileLength = rf.length();

            final int mappedSize = 1024;
            int tmplen = 0;
            // A file shorter than 1024 bytes is mapped whole. An empty file maps zero bytes, and
            // the loop below then does nothing.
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
                // Only the low eight bits of i survive the byte cast, so byte 300 is XOR-ed with
                // 44. A byte 0x41 at index 3 becomes 0x42, and returns to 0x41 on the next call.
                byte b1 = (byte) (b ^ i);
                buffer.put(i, b1);
            }
            // force writes the changed bytes back to the file before the channel closes.
            buffer.force();
            ((Buffer) buffer).clear();
            channel.close();
            rf.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same transform as xorFileHeader, starting from a path.
     */
    private static boolean xorPathHeader(String path) {
        try {
            File file = new File(path);
            RandomAccessFile rf = new RandomAccessFile(file, "rw");
            long fileLength = rf.length();

            final int mappedSize = 1024;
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
                buffer.put(i, b1);
            }
            buffer.force();
            ((Buffer) buffer).clear();
            channel.close();
            rf.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean xorFile(File file) {
        return xorFileHeader(file);
    }

    public static boolean xorPath(String path) {
        return xorPathHeader(path);
    }

    public static String digest(String input) throws NoSuchAlgorithmException {
        return Md5Util.md5(input);
    }

    public static boolean xorPathLegacy(String path) {
        return xorPathHeader(path);
    }
}
