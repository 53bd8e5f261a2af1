/*
 * Gathers static file helpers for size and time formatting, path splitting, symlink detection,
 * moving, copying and deleting. moveFile tries a rename and falls back to copyFile, which checks
 * the paths in copyFileChecked and then moves the bytes in copyFileChannels. moveFileAndScan wraps
 * moveFile and, on failure, retries into a DCIM folder beside the PrivateSpace folder. Deletion is
 * mutually recursive: deleteFile hands directories to deleteFileOrDir, which calls deleteChildren,
 * which calls deleteFile on each child. The size formatter and the KB/MB/GB constants are shared
 * static state.
 */
package com.cy.privatespace.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.util.file.CloseUtil;
import com.cy.privatespace.util.file.FileSystemCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

//文件读写工具类
@SuppressLint("SimpleDateFormat")
public class FileUtils {
	private static final String TAG = "u";

    /**
    * The number of bytes in a kilobyte.
    */
    public static final BigInteger BIG_KB = BigInteger.valueOf(1024);
	
    /**
     * The file copy buffer size (30 MB)
     */
    private static final long FILE_COPY_BUFFER_SIZE = 1024 * 1024 * 30;
    
	/**
	 * "#.00" prints no digit before the point for values under 1, so 0.5 formats as ".50". That is
	 * why formatSizeInMb prepends "0" in that case.
	 */
	static DecimalFormat sizeFormat = new DecimalFormat("#.00");

    static int KB = 1024;
    /**
     * These are int constants, and GB is 2^30, which still fits in an int.
     */
    static int MB = 1024 * 1024;
    static int GB = 1024 * MB;
  
    /**
     * Long.valueOf throws NumberFormatException for null or non-numeric text, and that exception
     * reaches the caller.
     */
    public static String formatSizeInMbString(String size){
    	Long lsize = Long.valueOf(size);
    	return  formatSizeInMb(lsize);
    }

	/**
	 * b转mb，并且保留两位小数
	 */
	public static String formatSizeInMb(long fileSize) {// 转换文件大小
       // The size is made a double so that dividing by MB keeps the fraction. For example, 1572864
       // bytes is 1.5 and gives "1.50M", while 524288 bytes is 0.5, formats as ".50" and is
       // returned as "0.50M".
       double size = fileSize+0.0;

		return size/MB<1?"0" + sizeFormat.format(size / MB) + "M":sizeFormat.format(size / MB) + "M";
	}

    /**
     * 格式化时间戳
     * @param time 毫秒
     */
    public static String formatTimeMillis(String time){
        // A new formatter is built on each call, and it uses the device's default time zone.
        // parseLong throws NumberFormatException on bad input.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong((time))));
    }

    /**
     * 格式化时间戳
     * @param time 秒
     */
    public static String formatTimeSeconds(String time){
        // The seconds are parsed to a long before the multiplication by 1000, so the product stays
        // in long range for ordinary timestamps.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong((time)) * 1000));
    }
		
	public static String getFileName(String absolutePath) {
		// With no "/" in the path, lastIndexOf returns -1 and the whole string comes back. A
		// trailing "/" yields an empty string.
		return absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
	}
	
	public static String getFileExtension(String obj) {
		if (obj == null) {
			return null;
		} else {
			// Takes the text after the last dot, so "a.tar.gz" gives "gz". A name without a dot
			// comes back whole because lastIndexOf returns -1.
			return obj.substring(obj.lastIndexOf(".") + 1);
		}
	}

	public static boolean isSupported(Context context) {
    	// Returns false for every context.
    	return false;
    }

	/**
	 * 检查是否为软链。
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static boolean isSymlink(File file) throws IOException {
		if (file == null) {
			throw new NullPointerException("File must not be null");
		}

        // When FileSystemCompat reports that the check should be skipped, every file is treated as
        // not being a link.
        if(FileSystemCompat.shouldSkipSymlinkCheck()){
            return false;
        }

        // Only the parent is made canonical, so links higher up the path are resolved away and
        // just the last component decides the result.
        File fileInCanonicalDir = file;
        if (file.getParent() != null) {
            File canonicalDir = file.getParentFile().getCanonicalFile();
            fileInCanonicalDir = new File(canonicalDir, file.getName());
        }

        // A link's canonical path points at its target, so it differs from the absolute path built
        // on the canonical parent.
        return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
    }

    /**
     * 移动文件，重命名失败时改为拷贝
     *
     * @param src 源文件
     * @param dest 目标文件
     * @throws IOException
     */
	public static void moveFile(File src, File dest) throws IOException {
        if (src == null) {
            throw new NullPointerException("Source must not be null");
        }
        if (dest == null) {
            throw new NullPointerException("Destination must not be null");
        }
        if (src.exists() == false) {
            throw new FileNotFoundException("Source '" + src + "' does not exist");
        }
        if (src.isDirectory()) {
            throw new IOException("Source '" + src + "' is a directory");
        }
        // An existing destination is removed first so that renameTo can take its place. If it is a
        // non-empty directory, the delete fails and the next check throws.
        if(dest.exists()) {
            dest.delete();
        }
        if (dest.isDirectory()) {
            throw new IOException("Destination '" + dest + "' is a directory");
        }

        if(dest.getParentFile().exists() == false) {
            dest.getParentFile().mkdirs();
        }

        // renameTo can fail, for example when source and destination are on different file
        // systems. The bytes are then copied with the source's date kept.
        boolean sucess = src.renameTo(dest);
        Logger.logInfo(TAG, "is rename :" + sucess);
        if(sucess == false){
            copyFile(src, dest);
        }

        // After a copy the source still exists and is removed here. If this delete fails, a second
        // attempt goes through deleteQuietly.
        if(src.delete() == false){
            deleteQuietly(new File(src.getAbsolutePath()));
        }
    }

    /**
     * Turns an IOException from moveFile into a false result.
     */
    public static boolean moveFileSafe(String from, String to) {

        File fromFile = new File(from);
        File toFile = new File(to);
        try {
            moveFile(fromFile, toFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronized on the class, so moves through this method run one at a time.
     */
    public synchronized static boolean moveFileAndScan(String from, String to, String lastModifiedTimeString) {
        File fromFile = new File(from);
        File toFile = new File(to);

        try {
            moveFile(fromFile, toFile);

            if(lastModifiedTimeString != null) {
                toFile.setLastModified(Long.valueOf(lastModifiedTimeString));
            }

            return true;
        } catch (Exception e) {
            // Every Exception is caught, so a NumberFormatException from a bad timestamp string
            // also lands in this fallback.
            e.printStackTrace();

            // 移动失败时改为移到 DCIM 目录
            try{
                // Builds a target in DCIM beside the PrivateSpace folder, keeping the
                // destination's file name with its leading "/". For example, from
                // "/sdcard/PrivateSpace/x/a.jpg" and to "/sdcard/Pictures/b.jpg" give
                // "/sdcard/DCIM/b.jpg". If from lacks "PrivateSpace", indexOf returns -1,
                // substring throws, and the method returns false.
                String startString = from.substring(0, from.indexOf("PrivateSpace"));
                String endString = to.substring(to.lastIndexOf("/"));
                toFile = new File(startString + "DCIM" + endString);
                moveFile(fromFile, toFile);

                if(lastModifiedTimeString != null) {
                    // With a timestamp, the file's date is restored before
                    // ImageFileUtil.refreshGallery is asked to index the file.
                    toFile.setLastModified(Long.valueOf(lastModifiedTimeString));
                    // 通知添加图片
                    ImageFileUtil.refreshGallery(PrivateSpaceApplication.appContext, toFile.getAbsolutePath());
                }
                else {
                    PrivateSpaceApplication.appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + toFile.getAbsolutePath())));
                }

                return true;
            }catch (Exception e1){
                e1.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 拷贝文件
     * @param srcFile 源文件
     * @param destFile 目标文件
     * @throws IOException
     */
    public static void copyFile(File srcFile, File destFile) throws IOException {
        // Always keeps the source's last-modified time.
        copyFileChecked(srcFile, destFile, true);
    }

    public static void copyFileChecked(File srcFile, File destFile,
                                        boolean preserveFileDate) throws IOException {
        if (srcFile == null) {
            throw new NullPointerException("Source must not be null");
        }
        if (destFile == null) {
            throw new NullPointerException("Destination must not be null");
        }
        if (srcFile.exists() == false) {
            throw new FileNotFoundException("Source '" + srcFile + "' does not exist");
        }
        if (srcFile.isDirectory()) {
            throw new IOException("Source '" + srcFile + "' exists but is a directory");
        }
        // Canonical paths catch the same file reached through different paths or links, which
        // would otherwise be truncated when opened for writing.
        if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            throw new IOException("Source '" + srcFile + "' and destination '" + destFile + "' are the same");
        }
        File parentFile = destFile.getParentFile();
        if (parentFile != null) {
            // mkdirs returns false both on failure and when the directory already exists, so
            // isDirectory tells the two cases apart.
            if (parentFile.mkdirs() == false && parentFile.isDirectory() == false) {
                throw new IOException("Destination '" + parentFile + "' directory cannot be created");
            }
        }
        if (destFile.exists() && destFile.canWrite() == false) {
            throw new IOException("Destination '" + destFile + "' exists but is read-only");
        }
        copyFileChannels(srcFile, destFile, preserveFileDate);
    }

    /**
     * 拷贝文件
     * @param srcFile 源文件
     * @param destFile 目标文件
     * @param preserveFileDate
     * @throws IOException
     */
    private static void copyFileChannels(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        if (destFile.exists() && destFile.isDirectory()) {
            throw new IOException("Destination '" + destFile + "' exists but is a directory");
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input = null;
        FileChannel output = null;
        try {
        	fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            input = fis.getChannel();
            output = fos.getChannel();
            long size = input.size();
            long pos = 0;
            long count = 0;
            while (pos < size) {
                // Each transferFrom call copies at most FILE_COPY_BUFFER_SIZE (30 MB), so a 70 MB
                // file goes in chunks of 30, 30 and 10 MB. pos advances by the bytes actually
                // transferred.
                count = size - pos > FILE_COPY_BUFFER_SIZE ? FILE_COPY_BUFFER_SIZE : size - pos;
                pos += output.transferFrom(input, pos, count);
            }
        } finally {
            // Channels are closed before their streams, and each close goes through CloseUtil.
            CloseUtil.closeChannel(output);
            CloseUtil.closeOutputStream(fos);
            CloseUtil.closeChannel(input);
            CloseUtil.closeInputStream(fis);
        }

        // After closing, a length mismatch is the only check that the whole content arrived.
        if (srcFile.length() != destFile.length()) {
            throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'");
        }
        if (preserveFileDate) {
            destFile.setLastModified(srcFile.lastModified());
        }
    }
    
    
    /**
	 * Deletes the children of a directory, ignoring failures.
	 * 
	 * @param dir the directory whose children are deleted
	 */
    public static void deleteChildren(File dir) {
    	
        // listFiles returns null for a non-directory or an unreadable path, so dir must be a
        // readable directory. A failure on one child is swallowed so the remaining children are
        // still tried.
        for (File child : dir.listFiles()) {
            try {
				deleteFile(child);
			} catch (Exception e) {
			}
        }
        
    }
    
    /**
     * Removes files at every depth but keeps every subdirectory, which leaves an empty tree. A
     * null, missing or non-directory argument is ignored.
     */
    public static void clearDirectory(File dir){
    	try {
			if (dir != null && dir.exists() && dir.isDirectory()) {
				for (File child : dir.listFiles()) {
					if(child.isFile()){
						child.delete();
					}else if(child.isDirectory()){
						clearDirectory(child);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    /**
	 * Deletes the contents of a directory without following symbolic links.
	 * Nothing is done if the file does not exist or is a symbolic link.
	 * 
	 * @param file directory whose contents are deleted, must not be {@code null}
	 * @throws NullPointerException if the file is {@code null}
	 */
	public static void deleteFileOrDir(File file) throws IOException {
    	// A null file throws NullPointerException here.
    	if (!file.exists()) {
            return;
        }

		// Errors from the symlink check or from deleting children are printed, not thrown. Callers
		// such as deleteFile therefore see a failure only when the directory itself cannot be
		// deleted.
		try {
			if (!isSymlink(file)) {
				deleteChildren(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Deletes a file, never throwing an exception. If file is a directory,
     * its contents are deleted first.
     * 
     * @param file  file or directory to delete, can be {@code null}
     * @return {@code true} if the file or directory was deleted, otherwise
     * {@code false}
     * 
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            // A directory's children are deleted first because File.delete fails on a non-empty
            // directory.
            if (file.isDirectory()) {
                deleteChildren(file);
            }
        } catch (Exception ignored) {
        }

        try {
            return file.delete();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
	 * Deletes a file. If file is a directory, its contents are deleted, then the directory.
	 * 
	 * @param file  file or directory to delete, must not be {@code null}
	 * @throws NullPointerException if the file is {@code null}
	 * @throws FileNotFoundException if the file was not found
	 * @throws IOException in case deletion is unsuccessful
	 */
    public static void deleteFile(File file) throws IOException {
        // deleteFileOrDir empties the directory unless it is a link, and then the directory itself
        // is deleted. Any child left behind makes this throw.
        if (file.isDirectory()) {
        	deleteFileOrDir(file);
        	if (!file.delete()) {
        	    throw new IOException("Unable to delete directory: " + file);
        	}
        } else {
	        // Presence is checked before deleting, so a failed delete can be reported as a missing
	        // file rather than a general failure.
	        boolean filePresent = file.exists();
	        if (!file.delete()) {
	            if (!filePresent){
	                throw new FileNotFoundException("File does not exist: " + file);
	            }
	            String message = "Unable to delete file: " + file;
	            throw new IOException(message);
	        }
        }
    }

    public static long getAvailableStorage(){
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both values are held as longs before multiplying, so large volumes do not overflow int.
        long availableBlocks = stat.getAvailableBlocks();
        long blockSize = stat.getBlockSize();
        return blockSize * availableBlocks;
    }
    
    
    
    public static void copyFileInto(String fileSource, String folderDest,String destfileName) throws IOException {
        File source = new File(fileSource);
        File dir = new File(folderDest);

        // An existing destination folder is cleared first: its files are deleted but its
        // subfolders remain.
        if (!dir.exists()){
            dir.mkdirs();
        }else{
            clearDirectory(dir);
        }
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = new BufferedInputStream(new FileInputStream(source), 16*1024);
            // The output file is folderDest plus File.separator plus destfileName, and an existing
            // file of that name is overwritten.
            out = new BufferedOutputStream(new FileOutputStream(dir+File.separator+destfileName), 16*1024);
            // Both streams and the copy loop use 16 KB buffers, and the loop ends when read
            // returns -1 at end of file.
            byte[] buffer = new byte[16*1024];
            int length;
            //copy the file content in bytes
            while ((length = in.read(buffer)) > 0){
                out.write(buffer, 0, length);
            }
            out.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The caller treats a normal return as a finished copy.
            throw e;
        }
        finally{
            // Each stream is closed in its own try, so a failing input close still lets the output
            // close.
            try{
                if(in != null) in.close();
            }
            catch (IOException e1){
                e1.printStackTrace();
            }
            try{
                if(out != null) out.close();
            }
            catch (IOException e2){
                e2.printStackTrace();

            }
        }
    }
}
