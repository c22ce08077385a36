/*
 * Checked exception for Sina Weibo API failures that can carry an integer status code along with a
 * message or cause.
 */
package com.weibo.sdk.android;

/**
 * 新浪微博Api异常类
 */
public class SinaWeiboException extends Exception {
	private static final long serialVersionUID = 475022994858770424L;

    /**
     * Stays -1 unless a constructor or setStatusCode supplies a value, so -1 means no code was
     * given.
     */
    private int statusCode = -1;

    public SinaWeiboException() {
        super();
    }

    public SinaWeiboException(int statusCode) {
        super();
        this.statusCode = statusCode;
    }

    public SinaWeiboException(Exception cause) {
        super(cause);
    }

    public SinaWeiboException(String msg) {
        super(msg);
    }

    public SinaWeiboException(String msg, int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public SinaWeiboException(String msg, Exception cause) {
        super(msg, cause);
    }

    public SinaWeiboException(String msg, Exception cause, int statusCode) {
        super(msg, cause);
        this.statusCode = statusCode;
    }

    /**
     * The Throwable constructors accept any cause, while the Exception ones above narrow it; both
     * chain it through the superclass.
     */
    public SinaWeiboException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SinaWeiboException(Throwable throwable) {
        super(throwable);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
