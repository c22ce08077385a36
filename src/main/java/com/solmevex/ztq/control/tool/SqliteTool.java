/*
 * Singleton holding one SQLiteDatabase opened from an existing file and reading city rows into
 * PackAttrCityInfo lists. openDB must open db before getInfo or closeDB, which both use db
 * directly.
 */
package com.solmevex.ztq.control.tool;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;

import java.io.File;
import java.util.List;

/**
 * Sqlite 应用
 */
public class SqliteTool {
	/**
	 * Created by getInstance on its first call, with no locking.
	 */
	private static SqliteTool sqlHolder;
	private SQLiteDatabase db = null;
	private Context context;

	private SqliteTool() {
	}

	public static SqliteTool getInstance() {
		if (sqlHolder == null) {
			sqlHolder = new SqliteTool();
		}
		return sqlHolder;
	}

	/**
	 * 打开数据库
	 * 
	 * @param context
	 * @param dbAbsPath
	 *            数据库绝对路径
	 */
	public void openDB(Context context, String dbAbsPath) {
		this.context = context;
		File f_table = new File(dbAbsPath);
		// Opens only when the file exists, otherwise db is left as it was; an open handle is
		// reused.
		if (f_table.exists()) {
			if (db == null || !db.isOpen()) {
				db = SQLiteDatabase.openOrCreateDatabase(dbAbsPath, null);
			}
		}
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		if (db.isOpen()) {
			db.close();
		}
	}

	/**
	 * 查询表中全部城市信息
	 * 
	 * @param exeSQL
	 *            表名
	 */
	public void getInfo(String exeSQL, List<PackAttrCityInfo> mListCity) {
		String sql = "SELECT * FROM " + exeSQL;
		if (db.isOpen()) {
			Cursor result = db.rawQuery(sql, null);
			// Reads columns by position 0 to 6, so the table's column order must match these
			// fields. Rows are appended to the caller's list without clearing it.
			result.moveToFirst();

			while (!result.isAfterLast()) {
				PackAttrCityInfo info = new PackAttrCityInfo();
				info.id = result.getString(0);
				info.parent_id = result.getString(1);
				info.name = result.getString(2);
				info.show_name = result.getString(3);
				info.pin_yin = result.getString(4);
				info.py = result.getString(5);
				info.custom_name = result.getString(6);
				mListCity.add(info);
				result.moveToNext();
			}
			result.close();
		}
	}
}
