/*
 * Extracts a zip stream into a folder, creating directory entries and writing file entries one by
 * one. Every entry name goes through resolveEntry, which throws when the canonical path leaves the
 * target folder; that IOException, like any other, ends extraction, keeps files already written
 * and returns the current status.
 */
package com.solmevex.lib.lib_pcs_v3.control.tool;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件压缩工具类
 * 
 * 
 */
public class ZipUtil {

	/**
	 * 解zip文件
	 * 
	 * @param fileInputStream
	 *            zip压缩文件
	 * @param newPath
	 *            解压到的目录
	 * @return boolean true 解压成功 false 解压失败
	 */
	public static boolean unZip(InputStream fileInputStream, String newPath) {
		// Becomes true once at least one file entry is written, so an archive holding only
		// directories returns false.
		boolean staus = false;
		ZipInputStream zin = null;
		try {
			zin = new ZipInputStream(fileInputStream);
			ZipEntry entry = null;
			File file = new File(newPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			while ((entry = zin.getNextEntry()) != null) {
				if (entry.isDirectory()) { // 是目录
					File entryFile = resolveEntry(file, entry.getName());
					if (!entryFile.exists()) {
						boolean mkdirs = entryFile.mkdirs();
						if (!mkdirs) {
							if (entryFile.mkdir()) {
								System.exit(0);
							}
						}
					}
					zin.closeEntry();
				}
				// Parent folders missing from earlier directory entries are created here, or
				// opening the stream would fail.
				if (!entry.isDirectory()) {
					File myFile = resolveEntry(file, entry.getName());
					FileOutputStream fos = null;
					DataOutputStream dos = null;
					myFile.getParentFile().mkdirs();
					fos = new FileOutputStream(myFile);
					dos = new DataOutputStream(fos);
					byte[] buffer = new byte[1024];
					int length;
					// read returns -1 at the end of the current entry, not the whole archive.
					while ((length = zin.read(buffer)) != -1) {
						dos.write(buffer, 0, length);
					}
					dos.close();
					fos.close();
					zin.closeEntry();
					staus = true;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return staus;
	}

	private static File resolveEntry(File base, String name) throws IOException {
		File target = new File(base, name);
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator stops a sibling folder that shares the prefix from passing, e.g.
		// base /out must not accept /outer/a.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// A target equal to the base itself, such as the entry "./", is allowed.
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + name);
		}
		return target;
	}
}
