package com.solmevex.lib.lib_pcs_v3.model.image;

/**
 * 图片常量
 */
public class ImageConstant {

	/**
	 * 图片显示方式
	 */
	public enum ImageShowType {
		/** 只加载到缓存，不显示 */
		NONE,
		/** 显示为ImageView的src */
		SRC
	}
}
