/*
 * File helpers: a temp directory taken from the setting jes.temp.path, read once at class load,
 * and whole-file reads.
 */
package jes.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import jes.pub.runtime.JesConfig;

/**
 * 文件工具
 */
public class FileUtil {

	/** 临时目录（导出模板也放在此处），取自设置 jes.temp.path */
	public static final String TEMP_PATH_NAME = JesConfig.getSetting("jes.temp.path");

	public static String getJesTempDir() {
		File dir = new File(TEMP_PATH_NAME);
		// mkdirs creates any missing parents; its result is ignored, so an existing directory also
		// passes.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static byte[] getBytes(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			// I/O failures become unchecked, with the file path as the message.
			throw new IllegalStateException(file.getPath(), e);
		}
	}
}
