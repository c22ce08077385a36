/*
 * Runs HTTP requests on AsyncTasks and reports their outcomes to PcsNetMng through a Handler. Each
 * download method builds a NetTask, registers it in a shared table under the request packet's text
 * (or under the URL for plain GETs), and starts it. The task posts messages that carry that same
 * key, and the handler looks the task up by that key to call returnSucc, returnFileSucc or
 * returnErr. String requests first post a delayed timeout message, and any later message for the
 * task removes it. init must run before any download, since it sets the timeout and creates the
 * task table.
 */
package com.solmevex.lib.lib_pcs.net.http;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solmevex.lib.lib_pcs.net.main.PcsNetCache;
import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_pcs.net.main.PcsProgressListener;
import com.solmevex.lib.lib_pcs.pack.PcsApnObject;
import com.solmevex.lib.lib_pcs.pack.PcsJsonUpPacket;
import com.solmevex.lib.lib_pcs.pack.PcsNetCustomParams;
import com.solmevex.lib.lib_pcs.tools.PcsAPNManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class PcsHttpAsyn {

	private static PcsHttpAsyn instance = null;
			// 网络超时异常
			private final int WHAT_NET_OVERTIME = 1000;
			// 网络异常
			private final int WHAT_NET_ERR = 1001;
			// 字符串正常
			private final int WHAT_NET_NOR = 2000;
			// 下载文件
			private final int WHAT_NET_FILE = 2001;
			// GET网络
			private final int WHAT_NETGET_NOR = 2002;
			// 消息自定义名
			private final String MSG_TASK_KEY = "MSG_TASK_KEY";

			// 超时时间
			private long overTime = -1;
			// 任务清单
			private Hashtable<String, NetTask> mapTaskList = null;

			/**
			 * 私有化构造函数
			 */
			private PcsHttpAsyn() {

			}

			public static PcsHttpAsyn getInstance() {
				if (null == instance) {
					instance = new PcsHttpAsyn();
				}
				return instance;
			}

			/**
			 * Only the read of the reference is synchronized; Hashtable synchronizes its own get,
			 * put and remove.
			 */
			private synchronized Hashtable<String, NetTask> getTaskList() {
				return mapTaskList;
			}

			/**
			 * 初始化
			 */
			public void init(long oTime) {
				// Calling init again replaces the table, so tasks registered earlier can no longer
				// be found through it.
				overTime = oTime;
				// 初始化任务清单
				mapTaskList = new Hashtable<String, PcsHttpAsyn.NetTask>();
			}

			public void cancelDownload(PcsJsonUpPacket param) {
				cancelDownload(param.toString());
			}

			/**
			 * The key must match the one used at registration: the packet's toString() for POST
			 * and file tasks, the URL for GET tasks.
			 */
			public void cancelDownload(String url) {
				NetTask task = getTaskList().get(url);
				if (null != task) {
					task.cancel(true);
				}
			}

			/**
			 * 请求服务器数据
			 * 
			 * @param sign
			 *            请求标识
			 * @param url
			 * @param strNetParam
			 */
			public void download(PcsNetCustomParams sign, String url, String strNetParam, PcsJsonUpPacket param, long cacheInterval) {
				NetTask task = new NetTask(sign, url, strNetParam, param, cacheInterval);
				// A second request with an equal packet text overwrites the entry, so later
				// lookups find the newer task.
				getTaskList().put(param.toString(), task);
				task.execute();
			}

			/**
			 * GET服务器数据
			 * 
			 * @param sign
			 *            请求标识
			 * @param url
			 */
			public void download(PcsNetCustomParams sign, String url, long cacheInterval) {
				NetTask task = new NetTask(sign, url, cacheInterval);
				getTaskList().put(url, task);
				task.execute();
			}

			/**
			 * 文件下载
			 * 
			 * @param sign
			 *            请求标识
			 * @param url
			 *            地址
			 * @param requestJson
			 *            请求参数
			 * @param filePath
			 *            路径
			 * @param fileLen
			 *            文件大小 0为不验证
			 * @param progressLis
			 *            进度监听
			 */
			public void downloadFile(PcsNetCustomParams sign, String url, PcsJsonUpPacket requestJson, String filePath, long fileLen, PcsProgressListener progressLis) {
				// This constructor leaves cacheInterval at -1, so a finished file download records
				// no image expiry.
				NetTask task = new NetTask(sign, url, requestJson, filePath, fileLen, progressLis);
				getTaskList().put(requestJson.toString(), task);
				task.execute();
			}

			/**
			 * 下载图片
			 * 
			 * @param sign
			 *            请求标识
			 * @param url
			 *            地址
			 * @param requestJson
			 *            请求参数
			 * @param absPath
			 *            路径
			 * @param fileLen
			 *            文件大小 0为不验证
			 * @param progressLis
			 *            进度监听
			 * @param cacheTime
			 *            缓存时间
			 */
			public void downloadImage(PcsNetCustomParams sign, String url, PcsJsonUpPacket requestJson, String absPath, long fileLen, PcsProgressListener progressLis, long cacheTime) {
				NetTask task = new NetTask(sign, url, requestJson, absPath, fileLen, progressLis, cacheTime);
				getTaskList().put(requestJson.toString(), task);
				task.execute();
			}

			/**
			 * 请求服务器数据
			 */
			private class NetTask extends AsyncTask<String, Integer, byte[]> {
				private PcsNetCustomParams sign;
				// 接口地址
				private String url = null;
				// POST参数键
				private String key = null;
				// POST请求数据
				private PcsJsonUpPacket upJson = null;
				// 缓存时间
				private long cacheInterval = -1;
				// 文件存储的绝对路径
				private String absPath = null;
				// 文件进度
				private PcsProgressListener proListener = null;
				// 错误码
				private int errCode = -1;
				// HTTP
				private PcsHttpSyn http = null;
				// 请求返回数据
				private String data = null;
				// 大小
				private long filesize = 0;

				/**
				 * 
				 * @param sign
				 * @param url
				 *            地址
				 * @param uPacket
				 *            请求参数
				 * @param absPath
				 *            文件存储的绝对路径
				 * @param filesize
				 *            文件大小 0为不验证
				 * @param proListener
				 *            进度监听
				 */
				NetTask(PcsNetCustomParams sign, String url, PcsJsonUpPacket uPacket, String absPath, long filesize, PcsProgressListener proListener) {
					this.sign = sign;
					this.url = url;
					this.absPath = absPath;
					this.filesize = filesize;
					this.upJson = uPacket;
					// File requests post the packet under the parameter name "p".
					this.key = "p";
					this.proListener = proListener;
				}

				/**
				 * 
				 * @param sign
				 * @param url
				 *            地址
				 * @param uPacket
				 *            请求参数
				 * @param absPath
				 *            文件存储的绝对路径
				 * @param filesize
				 *            文件大小 0为不验证
				 * @param proListener
				 *            进度监听
				 * @param cacheTime
				 *            缓存时间
				 */
				NetTask(PcsNetCustomParams sign, String url, PcsJsonUpPacket uPacket, String absPath, long filesize, PcsProgressListener proListener, long cacheTime) {
					this.sign = sign;
					this.url = url;
					this.absPath = absPath;
					this.filesize = filesize;
					this.upJson = uPacket;
					this.key = "p";
					this.proListener = proListener;
					this.cacheInterval = cacheTime;
				}

				NetTask(PcsNetCustomParams sign, String url, String strNetParam, PcsJsonUpPacket uPacket, long cacheInterval) {
					this.sign = sign;
					this.url = url;
					// A non-null key makes this a string POST. The key is the parameter name the
					// packet text is posted under.
					this.key = strNetParam;
					this.upJson = uPacket;
					this.cacheInterval = cacheInterval;
				}

				NetTask(PcsNetCustomParams sign, String url, long cacheInterval) {
					// With both key and upJson left null, doInBackground chooses GET and buildMsg
					// falls back to the URL as the task key.
					this.sign = sign;
					this.url = url;
					this.cacheInterval = cacheInterval;
				}

				private Message buildMsg(int what) {
					Message msg = new Message();
					msg.what = what;
					// Putting the task in obj lets removeMessages(WHAT_NET_OVERTIME, task) drop
					// only this task's timeout.
					msg.obj = this;
					Bundle bundle = new Bundle();
					if (null != upJson) {
						// The bundle key mirrors the registration key, which is how the handler
						// finds the task again.
						bundle.putString(MSG_TASK_KEY, upJson.toString());
					} else {
						bundle.putString(MSG_TASK_KEY, url);
					}
					msg.setData(bundle);
					return msg;
				}

				/**
				 * Called from doInBackground on the worker thread; the message is delivered on the
				 * handler's thread.
				 */
				private void sendErrMsg(int errCode) {
					this.errCode = errCode;
					Message msg = buildMsg(WHAT_NET_ERR);
					mHandler.sendMessage(msg);
				}

				/**
				 * Posted before the request starts. Dispatching any later message of this task
				 * removes its pending timeout message.
				 */
				private void sendTimeMsg() {
					Message msg = buildMsg(WHAT_NET_OVERTIME);
					mHandler.sendMessageDelayed(msg, overTime);
				}

				private void sentNorMsg(byte[] result) {
					try {
						// The response bytes are decoded as UTF-8. A POST (key set) is reported as
						// WHAT_NET_NOR and cached; a GET is reported as WHAT_NETGET_NOR.
						data = new String(result, "utf-8");
						Message msg = null;
						if (null != key) {
							msg = buildMsg(WHAT_NET_NOR);
						} else {
							msg = buildMsg(WHAT_NETGET_NOR);
						}
						mHandler.sendMessage(msg);
					} catch (UnsupportedEncodingException e) {
						sendErrMsg(1004);
						e.printStackTrace();
					}
				}

				private void sentFileMsg() {
					// Reached whenever the result is null. That happens on file tasks and on
					// string requests that returned no bytes; with no path, such a request is
					// reported as 1001.
					if (null == absPath) {
						sendErrMsg(1001);
					} else {
						// A filesize of 0 skips the check. Expecting 2048 bytes but finding 1024
						// on disk reports 10011.
						if (filesize > 0) {
							File file = new File(absPath);

							if (file.length() != filesize) {
								sendErrMsg(10011);
								return;
							}
						}
						Message msg = buildMsg(WHAT_NET_FILE);
						mHandler.sendMessage(msg);
					}
				}

				@Override
				protected byte[] doInBackground(String... params) {
					// The branch follows the fields: no path with a key means POST, no path and no
					// key means GET, and a path means a file download. The file call's return
					// value is not kept, so bResult stays null and onPostExecute takes the file
					// route.
					byte[] bResult = null;
					http = createHttp();
					http.setUrl(url);
					http.setProgressListener(proListener);

					try {
						ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
						if (key != null) {
							// getString may throw JSONException, which is reported as 1003.
							paramList.add(new BasicNameValuePair(key, upJson.getString()));
						}

						if (null == absPath && null != key) {
							// Posted just before the blocking call so the timeout counts from the
							// request start. File downloads post none and have no timeout.
							sendTimeMsg();
							bResult = http.doPostMethod(paramList);
						} else if (null == absPath && null == key) {
							sendTimeMsg();
							bResult = http.doGetMethod();
						} else {
							http.doPostMethodForFile(paramList, absPath, filesize);
						}

					} catch (IllegalStateException e) {
						sendErrMsg(1005);
						e.printStackTrace();
					} catch (JSONException e) {
						sendErrMsg(1003);
						e.printStackTrace();
					} catch (Exception e) {
						sendErrMsg(9999);
						e.printStackTrace();
					}
					return bResult;
				}

				@Override
				protected void onCancelled() {
					if (null != http) {
						// Closing the connection aborts any blocking I/O still running in
						// doInBackground.
						http.close();
					}
					getTaskList().remove(this);
					// Dropping the pending timeout stops a cancelled task from later being
					// reported as 1002.
					mHandler.removeMessages(WHAT_NET_OVERTIME, this);
					super.onCancelled();
				}

				@Override
				protected void onPostExecute(byte[] result) {
					if (null != result) {
						sentNorMsg(result);
					} else {
						sentFileMsg();
					}
					super.onPostExecute(result);
				}

				public final PcsNetCustomParams getParams() {
					return sign;
				}

				public final int getErrCode() {
					return errCode;
				}

				public final PcsJsonUpPacket getUpJson() {
					return upJson;
				}

				public final String getData() {
					return data;
				}

				public final long getCacheInterval() {
					return cacheInterval;
				}

				public final String getAbsFilePath() {
					return absPath;
				}
			}

			/**
			 * Created without a Looper argument, so it is bound to the looper of the thread that
			 * first calls getInstance.
			 */
			protected Handler mHandler = new Handler() {

				public synchronized void dispatchMessage(Message msg) {

					// Runs for every message, including the timeout itself; on a success or error
					// message it cancels the pending timer, so each task is reported only once in
					// the normal case.
					mHandler.removeMessages(WHAT_NET_OVERTIME, msg.obj);

					// 任务名称
					String taskKey = msg.getData().getString(MSG_TASK_KEY);
					// Looks the task up by the key that buildMsg stored, which matches the key
					// used when the task was registered.
					NetTask task = getTaskList().get(taskKey);

					PcsJsonUpPacket upJson = task.getUpJson();
					PcsNetCustomParams params = task.getParams();

					switch (msg.what) {
						case WHAT_NET_OVERTIME:
							// Cancelling with interrupt runs onCancelled, which closes the
							// connection, so the late response never reaches onPostExecute.
							task.cancel(true);
							PcsNetMng.getInstance().returnErr(params, upJson, 1002);
							break;
						case WHAT_NET_ERR:
							task.cancel(true);
							PcsNetMng.getInstance().returnErr(params, upJson, task.getErrCode());
							break;
						case WHAT_NET_NOR:
							try {
								// The response is cached under the packet text before success is
								// reported. If the packet text cannot be read, the call reports
								// 1003 instead.
								PcsNetCache.getInstance().setData(upJson.getString(), task.getData());
								PcsNetMng.getInstance().returnSucc(params, upJson, task.getData());
							} catch (JSONException e) {
								PcsNetMng.getInstance().returnErr(params, upJson, 1003);
								e.printStackTrace();
							}
							break;

						case WHAT_NETGET_NOR:
							try {
								// GET responses are not cached, and returnSucc receives a null
								// packet.
								PcsNetMng.getInstance().returnSucc(params, null, task.getData());
							} catch (Exception e) {
								PcsNetMng.getInstance().returnErr(params, upJson, 9999);
								e.printStackTrace();
							}
							break;
						case WHAT_NET_FILE:
							// Only tasks given a positive interval record an image expiry. A
							// failure there is printed, and success is still reported.
							if (task.getCacheInterval() > 0) {
								try {
									PcsNetCache.getInstance().setImageOverTime(task.getUpJson().getString(), task.getCacheInterval());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							PcsNetMng.getInstance().returnFileSucc(params, upJson, task.getAbsFilePath());
							break;
						default:
							break;
					}
					// Passes the message on to the base Handler's dispatch after the work above.
					super.dispatchMessage(msg);
				}
			};

			/**
			 * 创建HTTP
			 * 
			 * @return
			 */
			private PcsHttpSyn createHttp() {

				PcsHttpSyn http = new PcsHttpSyn();

				// A proxy is set only on a mobile network whose current APN names a non-empty
				// proxy, using that APN's port.
				if (PcsNetMng.getInstance().isMobileNetwork()) {
					PcsApnObject apn = PcsAPNManager.getCurrentAPN();
					if (apn != null && apn.getProxy() != null && !"".equals(apn.getProxy())) {
						String strProxy = apn.getProxy();
						int iPort = apn.getPort();
						http.setProxy(strProxy, iPort);
					}
				}
				return http;
			}
		}
