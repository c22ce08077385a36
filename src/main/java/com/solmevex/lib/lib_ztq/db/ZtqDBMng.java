/*
 * Lazily created single instance that hands out one `ZtqWeatherDB` and one `ZtqCityDB`. Each is
 * built with a plain null check on its first getter call and reused afterwards.
 */
package com.solmevex.lib.lib_ztq.db;

/**
 * 数据库的引用添加管理
 */
public class ZtqDBMng {

	private static ZtqDBMng instance = null;
	private ZtqWeatherDB ztqWeatherDB = null;
	private ZtqCityDB ztqCityDB = null;

	// ////////////// 初始化开始
	private ZtqDBMng() {
	}

	public static ZtqDBMng getInstance() {
		if (instance == null) {
			instance = new ZtqDBMng();
		}
		return instance;
	}

	// ////////////// 初始化结束

	public ZtqWeatherDB getWeatherDB() {
		if (ztqWeatherDB == null) {
			ztqWeatherDB = new ZtqWeatherDB();
		}
		return ztqWeatherDB;
	}

	public ZtqCityDB getCityDB() {
		if (ztqCityDB == null) {
			// Creating the city store parses the province XML immediately.
			ztqCityDB = new ZtqCityDB();
		}
		return ztqCityDB;
	}

}
