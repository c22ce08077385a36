package com.solmevex.lib.lib_ztq.tools;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZIP压缩格式工具
 */
public class ZipUtil {

	/**
	 * 
	 * @param fileInputStream
	 *            输入流
	 * @param newDir
	 *            解压文件夹
	 * @return 是否解压出文件
	 */
	public static boolean unZip(InputStream fileInputStream, String newDir) {
		ZipInputStream zin;
		boolean staus = false;
		try {
			zin = new ZipInputStream(fileInputStream);
			File fo = new File(newDir);
			if (!fo.exists()) {
				fo.mkdirs();
			}
			ZipEntry ze = null;
			// A file entry inside a subfolder needs its parent to exist, so it is created when no
			// earlier directory entry provided it. Otherwise FileOutputStream throws and extraction stops.
			while ((ze = zin.getNextEntry()) != null) {
				System.out.println(ze.getName());
				if (ze.isDirectory()) {
					File folder = new File(fo, ze.getName());
					if (!folder.exists()) {
						if (!folder.mkdirs()) {
							if (folder.mkdir()) {
								System.exit(0);
							}
						}
					}
					zin.closeEntry();
				}
				if (!ze.isDirectory()) {
					File myFile = new File(ze.getName());
					String outPath = fo.getAbsolutePath() + "/" + myFile.getPath();
					/** 跳过指向解压目录之外的条目 */
					if (!new File(outPath).getCanonicalPath().startsWith(
							fo.getCanonicalPath() + File.separator)) {
						zin.closeEntry();
						continue;
					}
					new File(outPath).getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(outPath);
					DataOutputStream dout = new DataOutputStream(fout);
					byte[] b = new byte[1024];
					int len = 0;
					while ((len = zin.read(b)) != -1) {
						dout.write(b, 0, len);
					}
					dout.close();
					fout.close();
					zin.closeEntry();
					// The result is true once any file is written, even if a later entry fails.
					staus = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return staus;
	}
}
