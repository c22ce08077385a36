package com.solmevex.lib.lib_pcs_v3.model.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.Time;

import com.solmevex.lib.lib_pcs_v3.PcsInit;
import com.solmevex.lib.lib_pcs_v3.control.log.Log;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载调度服务
 * @category 连接数管理
 */
public class PcsDataDownload {

	private Context mContext;
	private static String mP = "";//项目标识
	private static String mUrl = "";//连接地址
	/*分段请求线程调用最后执行时间*/
	private static long mLastRunTime = 0;
	/*单例*/
	private static volatile PcsDataDownload instance = null;
	
	/*请求包容器*/
	@SuppressWarnings("rawtypes")
	private static Map<String, PcsPackUp> requestsMap = new HashMap<String, PcsPackUp>();
	/*各个请求包的最后发送时间 */
	private static Map<String, Long> sendTimeMap = new HashMap<String, Long>();
	/*屏幕关闭时重复请求暂停发送*/
	private static volatile boolean mScreenOff = false;
	/*无网络持续时间*/
	private long mNoNetTime = 0;
	/*网络超时时间*/
	private final long TIME_OUT = 30 * 1000;//30 seconds
	
	/**
	 * 构造函数
	 * @param context Context
	 */
	private PcsDataDownload(Context context) {
		// Set here so isRunning is true before the worker's first pass.
		mLastRunTime = System.currentTimeMillis();
		this.mContext = context;
		instance = this;//旧的工作线程见到新实例后退出
		PcsInit pcsInit = PcsInit.getInstance();
		pcsInit.getExecutorService().execute(new MyRun());
	}
	
	/**
	 * 连接管理开始工作
	 * @param context Context
	 */
	public static void start(Context context) {
		// Each call builds a new instance and submits another worker; the older worker stops
		// after its current pass. All workers share the static request queue.
		instance = new PcsDataDownload(context);
	}
	
	/**
	 * 设置用户P值
	 * @param p String
	 */
	public static void setP(String p) {
		mP = p;
	}

	/**
	 * 设置屏幕关闭状态：关闭时重复请求不发送，一次请求照常
	 * @param screenOff boolean
	 */
	public static void setScreenOff(boolean screenOff) {
		mScreenOff = screenOff;
	}

	/**
	 * 设置服务器路径
	 * @param url String
	 */
	public static void setUrl(String url) {
		mUrl = url;
	}
	
	/**
	 * 增加下载请求
	 * @param upPack 下载请求包
	 */
	public static void addDownload(PcsPackUp upPack) {
		if (upPack == null){
			throw new RuntimeException("upPack is null !");
		}
		
		PcsDataDownload pcsDataConnect = instance;
		// The queue is static, so a pack added before start() is sent once a worker runs. A pack
		// with the same name replaces the earlier one.
		synchronized (pcsDataConnect.requestsMap) {
			pcsDataConnect.requestsMap.put(upPack.getName(), upPack);
		}
	}
	
	/**
	 * 移除下载请求
	 * @param upPack 下载请求包
	 */
	public static void removeDownload(PcsPackUp upPack) {
		if (upPack == null){
			throw new RuntimeException("upPack is null !");
		}
		
		PcsDataDownload pcsDataConnect = instance;
		synchronized (pcsDataConnect.requestsMap) {
			pcsDataConnect.requestsMap.remove(upPack.getName());
		}
	}
	
	
	/**
	 * Background loop started by the constructor. Every second it sends the packs that are due as
	 * one JSON post and broadcasts results per pack name. It holds the requestsMap lock for the
	 * whole pass, including the network call, so addDownload and removeDownload wait until the
	 * pass ends.
	 */
	private class MyRun implements Runnable{
		/*已经处理的请求*/
		private ArrayList<String> mRequestedList = null;
		/*需要移除的请求*/
		private ArrayList<String> mRemoveList = null;
		
		public MyRun() {
			mRequestedList = new ArrayList<String>();
			mRemoveList = new ArrayList<String>();
		}
		
		/**
		 *  将请求分段请求。
		 *  重复请求的包循环发送，非重复请求的包发送后丢弃。
		 */
		@Override
		public void run() {
			while (instance == PcsDataDownload.this){
				mLastRunTime = System.currentTimeMillis();
				synchronized (requestsMap){
					if (requestsMap.size()> 0){
						if (isNetworkConnected(mContext)){
							mNoNetTime = 0;//网络恢复，无网络计时清零
							String upStr = getUpJson();
							if (upStr != null){//有数据可以发送
								Log.e("pcs_net","up_json" + upStr);
								try {
									String downStr = postDownload(upStr);
									if (downStr != null){//收到回复
										procDownJson(downStr);
									} else {//没有收到回复，广播请求
										errBroadcastRemove("net error");
									}
								} catch (ClientProtocolException e) {
									errBroadcastRemove(e.getMessage());
									e.printStackTrace();
								} catch (IOException e) {
									errBroadcastRemove(e.getMessage());
									e.printStackTrace();
								} catch (JSONException e) {
									errBroadcastRemove(e.getMessage());
									e.printStackTrace();
								}catch (Exception e) {
									errBroadcastRemove(e.getMessage());
									e.printStackTrace();
								}finally{
									PcsDataManager.getInstance().seriesDataEnd();
								}
							}
							// Runs even when getUpJson returned null, because one-shot packs that
							// were not due were still listed and must be dropped here.
							clearRequested();//清理已发送的请求包
						} else {//无网络
							checkNoNetTimeout();
						}
					}
				}
				
				try {
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 清理已经发送的请求
		 */
		@SuppressWarnings("rawtypes")
		private void clearRequested(){
			for (int i=0; i<mRequestedList.size(); i++){
				String name = mRequestedList.get(i);
				PcsPackUp upPack = requestsMap.get(name);
				if (upPack != null){
					if (!upPack.bRepeat){//一次请求完成
						requestsMap.remove(name);
					}
				}
				// Sent for every listed name, with a null message, whether or not the name is
				// still in requestsMap.
				PcsDataBrocastReceiver.sendBroadcast(mContext, name, null);
			}
			mRequestedList.clear();
		}
		
		/**
		 * 检查无网络持续时间
		 */
		private void checkNoNetTimeout() {
			long currTime = System.currentTimeMillis();
			if (mNoNetTime == 0){//无网络计时开始
				mNoNetTime = currTime;
			}
			// If the first offline pass is at t, the error goes out on the first pass at or after
			// t+30 s. Resetting to 0 restarts the count, so continuous loss of network broadcasts
			// about once per 30 s.
			if (currTime - mNoNetTime >= TIME_OUT){//无网络超时
				mNoNetTime = 0;//重新计时开始，防止本次错误广播重复发送。
				//广播包错误信息。
				errBroadcastRemove("net error");
			}
		}
		
		/**
		 * 出错广播并移除请求
		 * @param msg 错误消息
		 */
		@SuppressWarnings("rawtypes")
		private void errBroadcastRemove(String msg) {
			// Keys are collected first and removed afterwards, since removing from requestsMap
			// while iterating its keySet would throw ConcurrentModificationException. Repeat packs
			// are kept and get no error broadcast.
			Set<String> keys = requestsMap.keySet();
			for (Iterator<String> iterator = keys.iterator(); iterator
					.hasNext();) {
				String key = iterator.next();
				
				PcsPackUp upPack = requestsMap.get(key);
				if (!upPack.bRepeat){//一次请求
					mRemoveList.add(key);
				}
			}
			for (int i=0; i<mRemoveList.size(); i++){
				PcsDataBrocastReceiver.sendBroadcast(mContext, mRemoveList.get(i), msg);
				requestsMap.remove(mRemoveList.get(i));
				mRequestedList.remove(mRemoveList.get(i));//已广播错误，不再广播完成
			}
			mRemoveList.clear();
		}
		
		
		/**
		 * 获取上传业务json数据
		 * @return 业务json数据
		 */
		@SuppressWarnings("rawtypes")
		private String getUpJson(){
			long currMill = System.currentTimeMillis();
			JSONObject all_jsonObj = new JSONObject();
			
			int validCount = 0;
			try {
				//head
				JSONObject head = new JSONObject();
				head.put("p", mP);
				all_jsonObj.put("h", head);
				
				//body
				JSONObject body = new JSONObject();
				Set<String> keys = requestsMap.keySet();
				for (Iterator<String> iterator = keys.iterator(); iterator
						.hasNext();) {
					String key = iterator.next();
					PcsPackUp upPack = requestsMap.get(key);
					
					long sendMill = getSendTime(upPack);
					// A pack is due when intervalMill + last send <= now; never-sent packs have
					// sendMill 0, so they are due at once. With interval 60000 and last send at
					// 1000000, it is next due at 1060000. A due pack is held back while
					// isZeroRefresh is true, and a repeat pack while the screen is off.
					if (upPack.intervalMill + sendMill <= currMill && !isZeroRefresh(sendMill)
							&& !(mScreenOff && upPack.bRepeat)){//发送时间到!
						setSendTime(upPack,currMill);
						body.put(upPack.getName(), upPack.toJSONObject());
						mRequestedList.add(key);
						validCount++;
					} else {
						// Listing a one-shot pack that was not sent lets clearRequested remove it
						// without a post.
						if (!upPack.bRepeat){//一次请求,没有真发送出去，也要移除请求。
							mRequestedList.add(key);
						}
					}
				}
				all_jsonObj.put("b", body);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Null when nothing was due, so no post is made even though requestsMap is not empty.
			return validCount > 0 ? all_jsonObj.toString() : null;
		}
		
		/**
		 * 获取请求包的发送时间
		 * @param upPack 请求包
		 * @return 请求时间，0为还没有请求过
		 */
		private long getSendTime(PcsPackUp upPack){
			return !sendTimeMap.containsKey(upPack.getName()) ? 0 : sendTimeMap.get(upPack.getName()); 
		}
		
		/**
		 * 设置包最后发送时间
		 * @param upPack 制定包
		 * @param mill 发送时间
		 */
		private void setSendTime(PcsPackUp upPack,long mill){
			sendTimeMap.put(upPack.getName(), mill);
		}
		
		/**
		 * 上传数据
		 * @param upJson 上传整理的数据
		 * @return 服务器传回的数据
		 * @throws ClientProtocolException 异常
		 * @throws IOException 异常
		 * @throws Exception 异常
		 */
		private String postDownload(String upJson) throws ClientProtocolException, IOException, Exception {
			
			List<BasicNameValuePair> httpParams = new LinkedList<BasicNameValuePair>();
			httpParams.add(new BasicNameValuePair("p", upJson));
			
			HttpPost postMethod = new HttpPost(mUrl);
			String downJson = null;
			postMethod.setEntity(new UrlEncodedFormEntity(httpParams, "utf-8"));
			PcsInit pcsInit = PcsInit.getInstance();
			HttpResponse response = pcsInit.getHttpClient().execute(postMethod);
			// Any status other than 200 returns null, which run treats as "net error".
			if (response.getStatusLine().getStatusCode() == 200) {
				downJson = EntityUtils.toString(response.getEntity(), "utf-8");
				Log.e("pcs_net","down_json:" + downJson);
			}
			return downJson;
		}
		
		/**
		 * 处理下载后的数据
		 * @param json 下载数据
		 * @throws JSONException 异常
		 */
		private void procDownJson(String json) throws JSONException{
			JSONObject jsonObject =  new JSONObject(json);
			JSONObject head = jsonObject.getJSONObject("h");
			int is = head.getInt("is");
			// A negative "is" saves no data; one-shot packs get the error broadcast.
			if (is < 0) {
				String error = head.getString("error");
				Log.e("NetError", error);
				errBroadcastRemove(error);
			} else {
				JSONObject body = jsonObject.getJSONObject("b");
				PcsDataManager pcsDataManager = PcsDataManager.getInstance();
				pcsDataManager.seriesDataBegin();
				// Only names sent in this pass are read; other keys in the reply body are ignored.
				for (int i=0; i<mRequestedList.size(); i++){
					String key = mRequestedList.get(i);
					if (body.has(key)){
						JSONObject obj = body.getJSONObject(key);
						obj.put("updateMill",System.currentTimeMillis());
						pcsDataManager.seriesSaveData(key, obj.toString());
					}
				}
			}
		}
		
		/**
		 * 判断是否是零点刷新
		 * @param sendTime 上次发送时间
		 * @return true是零点发送刷新
		 */
		@SuppressLint("NewApi")
		private boolean isZeroRefresh(long sendTime) {
			boolean bZeroRefresh = false;
			Time t  = new Time();
			t.setToNow();
			// True only from 00:00:00 to 00:00:10 local time, and only if the last send was more
			// than 10 s ago.
			if (		t.hour == 0 
					&&	t.minute == 0 
					&&	t.second <= 10 
					&&	System.currentTimeMillis() - sendTime > 10 * 1000){
				bZeroRefresh = true;
			}
			return bZeroRefresh;
		}
	}
	
	/**
     * 判断网络是否连接
     * @param context Context
     * @return true是连接
     */
    private boolean isNetworkConnected(Context context) {
    	if (context != null) {
    		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.
    				getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
    		if (mNetworkInfo != null) {
    			return mNetworkInfo.isAvailable();
    		}
    	}
    	return false;
    }
    
    /**
     * 判断是否还在工作
     * @return true还在工作
     */
    public static boolean isRunning(){
    	// The worker refreshes mLastRunTime about once a second; 60 s without a refresh reports
    	// false.
    	return System.currentTimeMillis() - mLastRunTime <= 1 * 60 * 1000;
    }
    
}
