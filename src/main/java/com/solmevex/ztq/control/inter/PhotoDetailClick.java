package com.solmevex.ztq.control.inter;

/**
 * 点击监听代理器
 */
public interface PhotoDetailClick {

	/**
	 * Names the clicked component; a value can be passed in itemClick's Object varargs.
	 */
	public enum ComponentType {PRAISE, PHOTOIMAGEVIEW, COMMIT}

	/**
	 * View被点击 事件回调方法
	 * @param info
	 */
	void itemClick(Object... info);
}
