/*
 * Reads a file while undoing a position-based XOR on its first 1024 bytes. read() and read(byte[])
 * each keep their own position counter, so mixing the two on one stream makes each counter miss
 * the other's bytes.
 */
package com.cy.privatespace.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class XorFileInputStream extends InputStream {
	private String path;
	private File file;
	protected int readCount = 0;
	int singleByteCount  = 0;
	int bulkByteCount  = 0;
	
	public XorFileInputStream(String path) {
		this.path = path;
		file = new File(this.path);
		openStream();
	}
	
	private FileInputStream fileStream ;
	
	private void openStream(){
		try{
			// If opening fails, the error is printed and fileStream stays null, and available()
			// then reports 0.
			fileStream = new FileInputStream(file);
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public int available() throws IOException {
		return fileStream == null ? 0 : fileStream.available();
	}

	@Override
	public int read() throws IOException {
		int bb = fileStream.read();
		if(bb == -1){
			return bb;
		}else{
			// 前 1024 个字节按位置异或还原
			if(singleByteCount < 1024){
				// For example, the byte at position 5 with value 7 becomes 7 ^ 5 = 2. The mask
				// keeps the result in 0..255.
				bb = (bb ^ singleByteCount) & 0xFF;
			}
			singleByteCount ++; 
			return bb;
		}
	}
	
	@Override
	public int read(byte[] buffer) throws IOException {
		int result = fileStream.read(buffer);
		
		if(result > 0 && bulkByteCount < 1024){
			// For example, with 1000 bytes already counted and 100 just read, only the first 24
			// bytes are XORed, with 1000..1023 cut to their low byte.
			int len = Math.min(result, 1024 - bulkByteCount);
			for(int i = 0;i<len;i++){
				buffer[i] ^= (bulkByteCount + i); 
			}
		}
		
		if(result > 0){
			bulkByteCount += result;
		}
		return result; 
	}

	@Override
	public void close() throws IOException {
		if(fileStream != null){
			fileStream.close();
		}
	}

	

}
