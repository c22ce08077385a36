/*
 * Checked exception whose message is kept in its own field and read back through getErrMsg.
 */
package com.solmevex.lib.lib_pcs.net.main;

/**
 * 程序异常管理处理
 * @category 程序异常管理处理
 */
public class PcsException extends Exception{
	private static final long serialVersionUID = 6856868073409950118L;
	private String errMsg = null;
	
	
	public PcsException(String err){
		errMsg = err;
	}
	
	/**
	 * 取错误信息
	 */
	public String getErrMsg(){
		return errMsg;
	}
	
}
