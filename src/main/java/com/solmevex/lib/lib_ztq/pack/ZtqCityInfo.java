/*
 * Holds one city's Chinese name, pinyin, province id and position within its province. setPinyin
 * also rebuilds pinyinHeader from the uppercase letters of the pinyin, whereas the three-argument
 * constructor assigns pinyin directly and leaves pinyinHeader empty. toString returns cityName, so
 * anything that displays the object through toString shows the Chinese name.
 */
package com.solmevex.lib.lib_ztq.pack;

/**
 * 存放城市中文，英文，拼音
 */
public class ZtqCityInfo {

	// 城市名称
	private String name;
	// 城市拼音
	private String pinyin = "";
	// 城市中文名称
	private String cityName = "";
	// 该城市所属省份id
	private String provinceID = "";
	// 城市拼音首字母
	private String pinyinHeader = "";
	// 该城市属于该省的第几个城市
	private String pcity = "";

	
	
	public ZtqCityInfo() {
		super();
	}



	public ZtqCityInfo(String pinyin, String cityName, String provinceID) {
		super();
		this.pinyin = pinyin;
		this.cityName = cityName;
		this.provinceID = provinceID;
	}



	/**
	 * Unlike the other fields, name starts null rather than empty.
	 */
	public String getName() {
		return name;
	}



	public void setName(String name) {
		this.name = name;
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
		setPinYinHeader(pinyin);
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	// 提取拼音中的大写字母作为首字母
	public void setPinYinHeader(String pinyin) {
		String UpString="";
		if (pinyin!=null) {
			// Keeps only the letters A to Z: "BeiJing" gives "BJ", all-lowercase "beijing" gives
			// "", and null input gives "".
			for (int i = 0; i < pinyin.length(); i++) {
				char temp = pinyin.charAt(i);
				if (temp >= 'A' && temp <= 'Z') {
					UpString += temp;
				}
			}
		}
		this.pinyinHeader = UpString;
	}

	public String getPinYinHeader() {
		return pinyinHeader;
	}

	// override 之后用来输出结果用 不要删除
	@Override
	public String toString() {
		return cityName;

	}
}
