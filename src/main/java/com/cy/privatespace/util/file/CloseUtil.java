/*
 * Closes streams and channels without throwing: each public method passes its argument to one
 * private close that accepts null.
 */
package com.cy.privatespace.util.file;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channel;

/**
 * 安静地关闭流和通道
 */
public class CloseUtil {

	public static void closeChannel(Channel channel) {
		close(channel);
	}

	public static void closeOutputStream(OutputStream out) {
		close(out);
	}

	public static void closeInputStream(InputStream in) {
		close(in);
	}

	private static void close(Closeable closeable) {
		// Null is accepted, so a finally block can close a stream even when opening it failed.
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			// The IOException is printed and swallowed, so callers never learn that a close
			// failed.
			e.printStackTrace();
		}
	}
}
