package com.cy.privatespace.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;

/**
 * 主要分为加密两部分
 * 文件的加密和输入密码的加密
 * 文件的加密:通过一个顺序跟文件的头部内容做一个异或运算进行加密
 * 两个异或运算做解密
 *
 */
public class EncryptUtils {
	private static final int REVERSE_LENGTH = 1024;
	/**
	 * 加密string
	 * @param val
	 * @return MD5值
	 * @throws NoSuchAlgorithmException
	 */
	public static String encryptString(String val) throws NoSuchAlgorithmException {
		return Md5Util.md5(val);
	}
	
	
	/**
	 * Description 提供给用户使用的加密对方法。
	 * @param path 文件路径
	 * @Return 是否成功
	 */
	public static boolean encryptImg(String path){
		return encrypt(path);
	}

	/**
	 * Description 提供给用户使用的加密对方法。
	 * @param file 文件
	 * @Return 是否成功
	 */
	public static boolean encryptImg(File file){
		return encrypt(file);
	}
	
	/**
	 * Description 移动文件后加密目标文件。
	 * @param sPath 源路径
	 * @param tPath 目标路径
	 * @Return 是否成功
	 */
	public static boolean encryptImgAndMove(String sPath,String tPath){
		if(moveAndDelFile(sPath,tPath)){
			return encrypt(tPath);
		}
		return false;
	}
	
	/**
	 * Description 移动文件。
	 * @param sPath 源路径
	 * @param tPath 目标路径
	 * @Return 是否成功
	 */
	private static boolean moveAndDelFile(String sPath, String tPath) {
		boolean isSuccess = false;
		File sourceFile = new File(sPath);
		File targetFile = new File(tPath);
		try {
			FileUtils.moveFile(sourceFile, targetFile);
			isSuccess = true;
		} catch (IOException e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
		
	}

	/**
	 * Description 提供给用户使用的加密对方法。
	 * @param path 文件路径
	 * @Return 是否成功
	 */
	public static boolean encryptVideo(String path){
		return encrypt(path);
	}

	/**
	 * Description 移动文件后加密目标文件。
	 * @param sPath 源路径
	 * @param tPath 目标路径
	 * @Return 是否成功
	 */
	public static boolean encryptVideoAndMove(String sPath,String tPath){
		if(moveAndDelFile(sPath,tPath)){
			return encrypt(tPath);
		}
		return false;
	}

	/**
	 * Description 加密的核心方法。
	 * @param path 文件路径
	 * @Return 是否成功
	 */
	private static boolean encrypt(String path) {
		File file = new File(path);
		try(RandomAccessFile raf = new RandomAccessFile(file, "rw")){
			long raflong = raf.length();
			int length = REVERSE_LENGTH;
			if(raflong < REVERSE_LENGTH){
				length = (int)raflong;
			}
			FileChannel channel = raf.getChannel();
			
			MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, length);
			for(int offSet = 0 ; offSet < length;offSet++){
				byte b = map.get(offSet);
				b = (byte) (b ^ offSet);
				map.put(offSet, b);
			}
			map.force();
			map.clear();
			channel.close();
			raf.close();
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Description 加密的核心方法。
	 * @param file 文件
	 * @Return 是否成功
	 */
	private static boolean encrypt(File file) {
		try(RandomAccessFile raf = new RandomAccessFile(file, "rw")){
			long raflong = raf.length();
			int length = REVERSE_LENGTH;
			if(raflong < REVERSE_LENGTH){
				length = (int)raflong;
			}
			FileChannel channel = raf.getChannel();

			MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, length);
			for(int offSet = 0 ; offSet < length;offSet++){
				byte b = map.get(offSet);
				b = (byte) (b ^ offSet);
				map.put(offSet, b);
			}
			map.force();
			map.clear();
			channel.close();
			raf.close();
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

}
