/*
 * Copies one file byte for byte to a new location, creating the target's parent folders first, and
 * reports success as a boolean instead of throwing.
 */
package com.solmevex.lib.lib_pcs_v3.control.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件操作类
 * 
 */
public class FileTool {

	/**
	 * 复制单个文件
	 * 
	 * @param oldPicFile
	 *            准备复制的文件
	 * @param newPicFile
	 *            拷贝到新目录
	 */
	public static boolean copyFile(File oldPicFile, File newPicFile) {
		boolean isSuccess = false;
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			// A missing source leaves isSuccess false and nothing is created.
			if (oldPicFile.exists()) { // 文件存在时
				newPicFile.getParentFile().mkdirs();
				// 读入原文件
				inStream = new FileInputStream(oldPicFile);
				// Opened without append, so an existing target is overwritten.
				fs = new FileOutputStream(newPicFile);
				byte[] buffer = new byte[1444];
				int length;
				while ((length = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, length);
				}

				isSuccess = true;

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// Each stream is closed in its own try, so a failing close on one still lets the other
			// close.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}
}
