/*
 * Keeps one shared SQLite connection, opened through DBHelper, and reads and writes string values
 * by key in pcs_table. openDB must run before any query or write, since every other method uses
 * the db field it sets. setInfo acts as an upsert: it counts matching rows through select_info,
 * then calls updateTable or insertTable.
 */
package com.solmevex.lib.lib_pcs_v3.model.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteUtil {
	private static SqliteUtil sqlHolder;
	private SQLiteDatabase db = null;
	private Context context;

	private SqliteUtil() {
	}

	/**
	 * Lazily creates the single instance on the first call; later calls return the same object and
	 * its connection.
	 */
	public static SqliteUtil getInstance() {
		if (sqlHolder == null)
			sqlHolder = new SqliteUtil();
		return sqlHolder;
	}

	public void openDB(Context context) {
		this.context = context;
		// Reopens only when no connection exists or the last one was closed, so repeated calls
		// reuse one handle.
		if (db == null || !db.isOpen()) {
			db = new DBHelper(context).getReadableDatabase();
		}
	}

	public void closeDB() {
		if (db.isOpen())
			db.close();
	}

	private void insertTable(String pcs_key, String pcs_value) {
		String strSQL = "INSERT INTO pcs_table ( pcs_key , pcs_value ) VALUES ( ? , ? );";
		Object[] bindArgs = { pcs_key, pcs_value };
		db.execSQL(strSQL, bindArgs);
	}

	private void updateTable(String pcs_key, String pcs_value) {
		String update = "UPDATE pcs_table set pcs_value = ? where pcs_key = ?";
		db.execSQL(update, new Object[] { String.valueOf(pcs_value),
				String.valueOf(pcs_key) });
	}

	public String getInfo(String pcs_key) {
		String value = null;
		String select = "SELECT * FROM pcs_table where pcs_key = ?";
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(select,
					new String[] { String.valueOf(pcs_key) });
			// Without a match the value stays null; with several rows only the first row's
			// pcs_value is read.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				value = cursor.getString(cursor.getColumnIndex("pcs_value"));
			}
			cursor.close();
		}
		return value;
	}

	/**
	 * The cursor is returned still open, so the caller owns it and must close it.
	 */
	public Cursor select_info(String pcs_key) {
		String select = "SELECT * FROM pcs_table where pcs_key = ?";
		Cursor cursor = db.rawQuery(select,
				new String[] { String.valueOf(pcs_key) });
		return cursor;
	}

	public void deleteData(String pcs_key) {
		String delete = "delete from pcs_table where pcs_key = ?";
		db.execSQL(delete, new Object[] { String.valueOf(pcs_key) });
	}

	public void setInfo(String pcs_key, String pcs_value) {
		Cursor cursor = select_info(pcs_key);
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			if (count > 0) {
				updateTable(pcs_key, pcs_value);
			} else {
				insertTable(pcs_key, pcs_value);
			}
		}
	}
}
