package com.solmevex.lib.lib_pcs.net.main;

import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;
import com.solmevex.lib.lib_pcs.pack.PcsJsonUpPacket;
import com.solmevex.lib.lib_pcs.pack.PcsNetCustomParams;

/**
 * 请求返回事件处理
 * @category 请求返回事件处理
 */
public interface PcsNetListener {

	/**
	 * 返回正常数据事件处理
	 * 
	 * @param inNetCustomParams:自定义属性
	 * @param upJson:原请求JSON包
	 * @param json:返回RecJson包
	 */
	public void norResult(PcsNetCustomParams inNetCustomParams,
			PcsJsonUpPacket upJson, PcsJsonElement json);

	/**
	 * 返回文件请求事件处理
	 * 
	 * @param inNetCustomParams:自定义属性
	 * @param upJson:原请求JSON包
	 * @param filePath:文件绝对路径
	 */
	public void fileResult(PcsNetCustomParams inNetCustomParams,
			PcsJsonUpPacket upJson, String filePath);

	/**
	 * 返回错误事件处理
	 * 
	 * @param inNetCustomParams:自定义属性
	 * @param upJson:原请求JSON包
	 * @param errCode:错误编号
	 */
	public void errResult(PcsNetCustomParams inNetCustomParams,
			PcsJsonUpPacket upJson, int errCode);

	/**
	 * 返回类型
	 */
	public abstract class ErrCode {
		/** 1001:文件路径为空 */
		public static final int FILE_PATH_NULL = 1001;
		/** 1002:链接超时 */
		public static final int CONNECT_TIMEOUT = 1002;
		/** 1003:返回数据json格式错误 */
		public static final int JSON_ERROR = 1003;
		/** 1004:返回数据编码错误 */
		public static final int ENCODING_ERROR = 1004;
		/** 1005:http传送数据错误 */
		public static final int ILLEGAL_STATE = 1005;
		/** 1006:网络断开 */
		public static final int NOT_NETWORK = 1006;
		/** 10011:本地文件操作错误 */
		public static final int FILE_ERROR = 10011;
		/** 9999:未知的主机或者域名异常 */
		public static final int UNKNOWN_HOST_EXCEPTION = 9999;
		
	}

}
