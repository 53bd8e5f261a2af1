/*
 * Reads a file while undoing a position-based XOR on its first 1024 bytes. Each byte at offset n
 * below 1024 is XORed with n, and later bytes pass through unchanged. read() tracks its position
 * in totalBybyte, and read(byte[]) tracks it in total.
 */
package com.cy.privatespace.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageInputStream extends InputStream{
	private String path;
	private File file;
	private FileInputStream fis;
	protected byte[] data;
	protected int start=0;
	int totalBybyte=0;
	private static final int REVERSE_LENGTH = 1024;
	public ImageInputStream() {

	}

	public ImageInputStream(File file) {
		this.file = file;
		initData();
	}
	public ImageInputStream(String path) {
		this.path = path;
		file = new File(this.path);
		initData();
	}

	private void initData() {
		try {
			// If opening fails, the error is only printed and fis stays null.
			fis = new FileInputStream(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int read() throws IOException {
		int d=fis.read();
		 if(d != -1 && this.totalBybyte < REVERSE_LENGTH){
			// 前 REVERSE_LENGTH 个字节与其位置做异或还原
			d = (d ^ totalBybyte) & 0xFF;
		 }
		totalBybyte++;
		return d;
	}


	@Override
	public int read(byte[] b) throws IOException {
		int read = fis.read(b);
		if (read > 0 && total < 1024) {
			// When the whole chunk lies below offset 1024, every byte is decoded. Otherwise only
			// the first 1024 - total bytes are; for example, with total 1000 and read 100, 24
			// bytes are decoded.
			if (read < 1024 - total) {
				for (int i = 0; i < read; i++) {
					byte c = (byte)(b[i] ^ (total + i));
					b[i] = c;
				}
			} else {
				for (int i = 0; i < 1024 - total; i++) {
					byte c = (byte)(b[i] ^ (total + i));
					b[i] = c;
				}
			}
		}
		if (read > 0) total += read;
		return read;
	}
	int total = 0;


	@Override
	public int available() throws IOException {
		// Reports the full file length regardless of how much has already been read.
		return (int)file.length();
	}

	@Override
	public void close() throws IOException {
		if (fis != null) {
			fis.close();
		}
	}


}
