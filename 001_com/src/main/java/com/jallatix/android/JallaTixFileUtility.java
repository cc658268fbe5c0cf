package com.jallatix.android;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text files of the SDK, in UTF-8.
 */
final class JallaTixFileUtility {
	/** The file's text; "" when it cannot be read. */
	static String readStringFromFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			JallaTixLog.e(JallaTixFileUtility.class, String.valueOf(e));
			return "";
		}
	}

	static void writeStringToFile(File file, String text) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			JallaTixLog.e(JallaTixFileUtility.class, String.valueOf(e));
		}
	}
}
