/*
 * Holds one city entry for lookup lists: its names, its province data and a pinyin spelling from
 * which an initials string is derived.
 */
package com.solmevex.ztq.tool;

public class CityInfo {

	/** 城市名 */
	private String name;
	/** 所属省份 */
	private String pfjcityname;
	/** 城市名拼音 */
	private String pinyin = "";
	/** 城市名 */
	private String cityName = "";
	/** 省份id */
	private String provinceID = "";
	/** 拼音首字母 */
	private String pinyinHeader = "";
	/** 所属城市 */
	private String pcity = "";

	public CityInfo() {

	}

	public CityInfo(String pinyin, String cityName, String provinceID) {
		this.pinyin = pinyin;
		this.cityName = cityName;
		this.provinceID = provinceID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPfjcityname() {
		return pfjcityname;
	}

	public void setPfjcityname(String pfjcityname) {
		this.pfjcityname = pfjcityname;
	}

	public String getPinyinHeader() {
		return pinyinHeader;
	}

	public void setPinyinHeader(String pinyinHeader) {
		this.pinyinHeader = pinyinHeader;
	}

	public String getPcity() {
		return pcity;
	}

	public void setPcity(String pcity) {
		this.pcity = pcity;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
		// This setter also recomputes pinyinHeader, while the three-argument constructor sets
		// pinyin directly and leaves the header empty.
		setPinYinHeader(pinyin);
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * 取出城市拼音中的全部大写字母作为拼音首字母
	 * */
	public void setPinYinHeader(String pinyin) {
		// Only ASCII capitals are kept: "BeiJing" gives "BJ", while an all-lowercase spelling or
		// null gives "".
		String UpString = "";
		if (pinyin != null) {
			for (int i = 0; i < pinyin.length(); i++) {
				char temp = pinyin.charAt(i);
				if (temp >= 'A' && temp <= 'Z') {
					UpString += temp;
				}
			}
		}
		pinyinHeader = UpString;
	}

	public String getPinYinHeader() {
		return pinyinHeader;
	}

	@Override
	public String toString() {
		// Returns cityName rather than name, so an entry built with the no-argument constructor
		// prints as "".
		return cityName;
	};
}
