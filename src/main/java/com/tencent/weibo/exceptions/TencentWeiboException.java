/*
 * A checked exception for weibo failures that can carry an integer status code alongside the usual
 * message and cause.
 */
package com.tencent.weibo.exceptions;

public class TencentWeiboException extends Exception {

	/**
	 * used for serialization
	 */
	private static final long serialVersionUID = 475022994858770424L;
	/**
	 * Stays -1 unless a constructor taking statusCode or setStatusCode replaces it, so the
	 * constructors without one report -1.
	 */
	private int statusCode = -1;

	public TencentWeiboException() {
		super();
	}

	public TencentWeiboException(int statusCode) {
		super();
		this.statusCode = statusCode;
	}

	public TencentWeiboException(Exception cause) {
		super(cause);
	}

	public TencentWeiboException(String msg) {
		super(msg);
	}

	public TencentWeiboException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public TencentWeiboException(String msg, Exception cause) {
		super(msg, cause);
	}

	public TencentWeiboException(String msg, Exception cause, int statusCode) {
		super(msg, cause);
		this.statusCode = statusCode;
	}

	public TencentWeiboException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public TencentWeiboException(Throwable throwable) {
		super(throwable);
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
