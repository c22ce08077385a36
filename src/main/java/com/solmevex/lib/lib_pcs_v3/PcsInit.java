package com.solmevex.lib.lib_pcs_v3;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 底层库初始化
 * @category 上下文、线程池、网络连接
 */
public class PcsInit {

	/*单例*/
	private static PcsInit instance = null;
	/*网络超时时间*/
	private static final int TIME_OUT = 30 * 1000;

	/*上下文*/
	private Context mContext;
	/*线程池：数据下载循环常驻一个线程，文件下载另用一个线程*/
	private ExecutorService mExecutorService = Executors.newCachedThreadPool();
	/*网络连接，连接池多线程共用。只注册http：httpclient的SSL工厂与Android自带的
	 org.apache.http.conn.ssl旧类冲突(NoSuchFieldError)*/
	private HttpClient mHttpClient = HttpClients.custom()
			.setConnectionManager(new PoolingHttpClientConnectionManager(
					RegistryBuilder.<ConnectionSocketFactory> create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory())
							.build()))
			.setDefaultRequestConfig(RequestConfig.custom()
					.setConnectTimeout(TIME_OUT)
					.setSocketTimeout(TIME_OUT).build()).build();

	private PcsInit() {
	}

	/**
	 * 获取本类实例
	 * @return 实例
	 */
	public static PcsInit getInstance() {
		if (instance == null) {
			instance = new PcsInit();
		}
		return instance;
	}

	/**
	 * 初始化
	 * @param context Context
	 */
	public void init(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * 获取App上下文
	 * @return Context
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * 获取线程池
	 * @return ExecutorService
	 */
	public ExecutorService getExecutorService() {
		return mExecutorService;
	}

	/**
	 * 获取网络连接
	 * @return HttpClient
	 */
	public HttpClient getHttpClient() {
		return mHttpClient;
	}
}
