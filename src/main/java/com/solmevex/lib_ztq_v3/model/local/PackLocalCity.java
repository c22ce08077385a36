/*
 * Plain serializable holder for one city row, filled field by field by callers such as
 * PackLocalTravelViewInfo, with a multi-line toString for display or logging.
 */
package com.solmevex.lib_ztq_v3.model.local;

import java.io.Serializable;

/**
 * 存储设置中的城市的bean（类似 json转成的javabean）
 *
 */
public class PackLocalCity implements Serializable {

	/**
	 * 城市Id
	 */
	public String ID;

	/**
	 * 县城名称+城市名称
	 */
	public String NAME;

	/**
	 * 该城市的拼音
	 */
	public String PINGYIN;

	/**
	 * 该城市的拼音简称
	 */
	public String PY;

	/**
	 * 上级城市的名字
	 */
	public String PARENT_NAME;

	/**
	 * 上级城市的ID
	 */
	public String PARENT_ID;

	/**
	 * 名字是否相同
	 */
	public String ISSAME;

	/**
	 * 城市
	 */
	public String CITY;

	@Override
	public String toString() {

		// Each line is a label followed by the field value; a null field prints as the text null.
		StringBuffer strB = new StringBuffer();

		strB.append("ID：" + ID);
		strB.append("\nNAME：" + NAME);
		strB.append("\nPINGYIN：" + PINGYIN);
		strB.append("\nPY：" + PY);
		strB.append("\nPARENT_ID：" + PARENT_ID);
		strB.append("\nISSAME：" + ISSAME);
		strB.append("\nCITY：" + CITY);

		return strB.toString();
	}

}
