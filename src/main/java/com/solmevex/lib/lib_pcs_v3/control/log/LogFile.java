/*
 * Appends log text or exception stack traces to a per-name .plog file under the storage root from
 * PcsGetPathValue, and can schedule that file's removal. Each method builds the same path: storage
 * + "/" + path + ".plog", or ztqw.plog when path is null or empty, so a name must be passed
 * unchanged to deleteFile to reach the file that writeFile used.
 */
package com.solmevex.lib.lib_pcs_v3.control.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import com.solmevex.lib.lib_pcs_v3.control.file.PcsGetPathValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class LogFile {

	/**
	 * 把日志写入到文件
	 * 
	 * @param context
	 * @param ex
	 */
	@SuppressLint("NewApi")
	public static void writeFile(Context context, String ex, String path) {
		// A null context ends the call with nothing written, since the package name is read from
		// it below.
		if (context == null) {
			return;
		}
		final String sdCard;
		OutputStream out = null;
		if (!TextUtils.isEmpty(path)) {
			sdCard = PcsGetPathValue.getInstance().getStorage() + "/" + path + ".plog";
		} else {
			sdCard = PcsGetPathValue.getInstance().getStorage() + "/ztqw.plog";
		}

		File file = new File(sdCard);
		// A failed create is only printed; the append stream below still tries to open the path.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {

			Time time = new Time();
			time.setToNow();
			String packageName = context.getPackageName();
			// Each entry reads packageName-->yyyy-MM-dd HH:mm:ss:message, then a newline, a
			// carriage return and six spaces that lead the next entry.
			byte[] bytes = (packageName + "-->" + time.format("%Y-%m-%d %H:%M:%S") + ":" + ex + "\n" + "\r      ").getBytes();
			// Append mode keeps earlier entries.
			out = new FileOutputStream(file, true);
			out.write(bytes);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null)
				try {
					out.close();
					out.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 把日志写入到文件
	 * 
	 * @param context
	 * @param ex
	 */
	public static void writeFile(Context context, Throwable ex, String path) {
		if (context == null) {
			return;
		}
		final String sdCard;
		OutputStream out = null;
		if (!TextUtils.isEmpty(path)) {
			sdCard = PcsGetPathValue.getInstance().getStorage() + "/" + path + ".plog";
		} else {
			sdCard = PcsGetPathValue.getInstance().getStorage() + "/ztqw.plog";
		}

		File file = new File(sdCard);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			out = new FileOutputStream(file, true);
			PrintStream myErr = new PrintStream(out);
			// The trace is printed through a PrintStream over the append stream, so it follows any
			// earlier entries in the same file.
			ex.printStackTrace(myErr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null)
				try {
					out.close();
					out.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public static void deleteFile(String path) {
		final String sdCard;
		if (!TextUtils.isEmpty(path)) {
			sdCard = PcsGetPathValue.getInstance().getStorage() + "/" + path + ".plog";
		} else {
			sdCard = PcsGetPathValue.getInstance().getStorage() + "/ztqw.plog";
		}
		File file = new File(sdCard);
		// Deletion is only scheduled for when the virtual machine exits normally; the file stays
		// in place until then.
		file.deleteOnExit();
	}
}
