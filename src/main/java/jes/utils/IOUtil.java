/*
 * Copies a stream in 8 KB chunks until end of stream and returns the byte count; neither stream is
 * closed.
 */
package jes.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具
 */
public class IOUtil {

	public static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		long total = 0;
		int n;
		// read gives -1 at end of stream; a zero-length read also ends the loop.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
			total += n;
		}
		return total;
	}
}
