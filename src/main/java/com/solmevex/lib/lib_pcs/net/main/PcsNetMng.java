/*
 * Singleton front end for requests. It serves JSON results from PcsNetCache when they are fresh
 * enough, otherwise hands requests to the shared PcsHttpAsyn, and forwards outcomes to the
 * listener held in the PcsNetSets given to init. init must run first, because the server url, the
 * async client and the cache all come from it. Successful strings are parsed into PcsJsonElement
 * and passed through an optional PcsDispose check before the listener sees them, and parse
 * failures become JSON_ERROR. The three return methods are synchronized on this instance, so
 * listener callbacks run one at a time.
 */
package com.solmevex.lib.lib_pcs.net.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.solmevex.lib.lib_pcs.net.dispose.PcsDispose;
import com.solmevex.lib.lib_pcs.net.http.PcsHttpAsyn;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;
import com.solmevex.lib.lib_pcs.pack.PcsJsonUpPacket;
import com.solmevex.lib.lib_pcs.pack.PcsNetCustomParams;
import com.solmevex.lib.lib_pcs.pack.PcsNetSets;
import com.solmevex.lib.lib_pcs.tools.PcsInit;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * 网络请求处理
 * @category 网络请求处理/返回事件处理
 */
public class PcsNetMng {

	private static PcsNetMng instance = null;

	private PcsNetMng() {
	};

	private PcsHttpAsyn httpAsyn = null;

	private PcsNetSets pcsNetSets = null;

	private PcsDispose pcsDispose;

	public static PcsNetMng getInstance() {
		if (instance == null) {
			instance = new PcsNetMng();
		}
		return instance;
	}

	/**
	 * 初始化
	 */

	public void init(PcsNetSets pcsNetSets) throws PcsException {
		// Only the first call takes effect; later settings objects are ignored, and the cache is
		// not set up again.
		if (this.pcsNetSets == null) {
			this.pcsNetSets = pcsNetSets;
			httpAsyn = PcsHttpAsyn.getInstance();
			httpAsyn.init(pcsNetSets.overTime);
			PcsNetCache.getInstance().init();
		}
	}

	/**
	 * 判断网络连接
	 */
	public boolean isNetWorkStatus() {
		ConnectivityManager cwjManager = (ConnectivityManager) PcsInit
				.getInstance().getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo = cwjManager.getActiveNetworkInfo();
		// Counts as connected only when an active network exists and reports itself available.
		return (netWrokInfo != null && netWrokInfo.isAvailable());
	}
	
	/**
	 * 是否是移动网络模式（wap等）
	 */
	public boolean isMobileNetwork() {
		ConnectivityManager manager = (ConnectivityManager) PcsInit
				.getInstance().getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo = manager.getActiveNetworkInfo();
		// Type 0 is ConnectivityManager.TYPE_MOBILE; no active network gives false.
		return (netWrokInfo != null && netWrokInfo.getType() == 0);
	}

	/**
	 * 取消下载
	 */
	public void cancelDownload(PcsJsonUpPacket upJson) {
		httpAsyn.cancelDownload(upJson);
	}

	/**
	 * 取消下载
	 */
	public void cancelDownload(String url) {
		httpAsyn.cancelDownload(url);
	}

	/**
	 * 数据下载（有有效缓存时直接返回缓存）
	 * 
	 * @param inNetCustomParams
	 *            :自定义属性
	 * @param upJson
	 *            :请求JSON
	 * @param cacheInterval
	 *            :返回数据是否需要缓存（为0时不需要，大于0时需要）
	 */
	public void download(PcsNetCustomParams inNetCustomParams,
			PcsJsonUpPacket upJson, long cacheInterval) {
		System.out.println(upJson);
		// 需要缓存
		if (cacheInterval > 0) {
			System.out.println("取缓存！");
			// 取缓存
			String sResult = null;
			try {
				sResult = PcsNetCache.getInstance().getData(upJson, true,
						cacheInterval);
			} catch (JSONException e) {
				// json error
				returnErr(inNetCustomParams, upJson,
						PcsNetListener.ErrCode.JSON_ERROR);
				e.printStackTrace();
				return;
			}
			
			// An empty cached string counts as a miss. On a hit the flag records whether the cache
			// was used while offline, and no request is made.
			if (sResult != null && !"".equals(sResult)) {
				//取缓存成功，无网络时标记为无网络取缓存
				if (PcsNetMng.getInstance().isNetWorkStatus()){
					inNetCustomParams.nonet_getcache=false;
				}else{
					inNetCustomParams.nonet_getcache=true;
				}
				returnSucc(inNetCustomParams, upJson, sResult);
				return;
			} else {
				System.out.println("取不到缓存！");
			}

		}

		System.out.println("下载！");
		// Cleared here because this result will come from the network.
		inNetCustomParams.nonet_getcache=false;//标志通过网络
		httpAsyn.download(inNetCustomParams, pcsNetSets.url, "p", upJson,
				cacheInterval);

	}

	/**
	 * 拥有缓存数据下载
	 * 
	 * @param inNetCustomParams
	 *            :自定义属性
	 * @param upJson
	 *            :请求JSON
	 * @param cacheInterval
	 *            :返回数据是否需要缓存（为0时不需要，大于0时需要）
	 */
	public void download_cache(PcsNetCustomParams inNetCustomParams,
			PcsJsonUpPacket upJson, long cacheInterval) {
		System.out.println(upJson);
		// 需要缓存
		String sResult = null;
		// Unlike download, a stale cached result is still delivered first and a request follows,
		// so the listener can receive the cached result before the network outcome. A fresh cache
		// returns without a request.
		if (cacheInterval > 0) {
			System.out.println("取缓存！");
			// 取缓存
			try {
				sResult = PcsNetCache.getInstance().getData(upJson, true,
						cacheInterval);
			} catch (JSONException e) {
				// json error
				returnErr(inNetCustomParams, upJson,
						PcsNetListener.ErrCode.JSON_ERROR);
				e.printStackTrace();
				return;
			}

			if (sResult != null && !"".equals(sResult)) {
				returnSucc(inNetCustomParams, upJson, sResult);
				return;
			} else {
				System.out.println("取不到缓存！");
			}
		}
		// 获取缓存
		try {
			// Age is not checked here, so any stored result counts.
			sResult = PcsNetCache.getInstance().getData(upJson, false, 0);
		} catch (JSONException e) {
			// json error
			returnErr(inNetCustomParams, upJson,
					PcsNetListener.ErrCode.JSON_ERROR);
			e.printStackTrace();
			return;
		}
		if (sResult != null && !"".equals(sResult)) {
			returnSucc(inNetCustomParams, upJson, sResult);
		}
		System.out.println("下载！");
		httpAsyn.download(inNetCustomParams, pcsNetSets.url, "p", upJson,
				cacheInterval);

	}

	/**
	 * 下载
	 * @param inNetCustomParams	:自定义属性
	 * @param cacheInterval		：返回数据是否需要缓存（为0时不需要，大于0时需要）
	 * @param params			: 传递的参数
	 */
	public void download(PcsNetCustomParams inNetCustomParams,
			long cacheInterval, Map<String, String> params) {

		// Keys and values are URL-encoded (UTF-8). {a=1, b=2} gives url?a=1&b=2 in map iteration
		// order. An empty map leaves the url unchanged; params must not be null.
		StringBuilder sburl = new StringBuilder(pcsNetSets.url);
		Iterator iter = params.entrySet().iterator();
		if (iter.hasNext()) {
			sburl.append("?");
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				sburl.append(Uri.encode((String) entry.getKey()) + "=" + Uri.encode((String) entry.getValue()) + "&");
			}
			// Drops the trailing "&" left by the loop.
			sburl.deleteCharAt(sburl.length() - 1);
		}
		System.out.println(sburl);
		httpAsyn.download(inNetCustomParams, sburl.toString(), cacheInterval);

	}

	/**
	 * 文件下载
	 * 
	 * @param inNetCustomParams
	 *            :自定义属性
	 * @param upJson
	 *            :请求JSON
	 * @param filePath
	 *            :文件路径
	 * @param filesize
	 *            :文件大小
	 * @param url
	 *            :下载地址(空时，默认服务器)
	 */
	public void downloadFile(PcsNetCustomParams inNetCustomParams,
			PcsJsonUpPacket upJson, String filePath, long filesize, String url,
			PcsProgressListener proListener) {
		// 判断url是否为空
		String downloadurl = null;
		// Only null selects the configured server url; an empty string is passed on as given.
		if (url == null) {
			downloadurl = pcsNetSets.url;
		} else {
			downloadurl = url;
		}
		httpAsyn.downloadFile(inNetCustomParams, downloadurl, upJson, filePath,
				filesize, proListener);
	}
	
	/**
	 * 下载文件,带缓存提示
	 * 
	 * @param inNetCustomParams
	 * @param upJson
	 * @param filePath
	 * @param filesize
	 * @param url
	 * @param proListener
	 * @param cacheInterval :cacheInterval>0,需要缓存
	 */
	public void downloadImage(PcsNetCustomParams inNetCustomParams,
			PcsJsonUpPacket upJson, String filePath, long filesize, String url,
			PcsProgressListener proListener, long cacheInterval) {
		// 判断url是否为空
		String downloadurl = null;
		if (url == null) {
			downloadurl = pcsNetSets.url;
		} else {
			downloadurl = url;
		}
		boolean hasImageCache = false;
		// A cached image needs the path to exist as a regular file and its stored expiry not yet
		// passed; a JSONException while building the key falls through to a download.
		if (cacheInterval > 0) {
			// 需要缓存
			File image = new File(filePath);
			try {
				if (image.exists() && image.isFile()
						&& !PcsNetCache.getInstance().ImageIsOverTime(upJson)) {
					hasImageCache = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A cache hit reports the path through fileResult at once, without progress callbacks.
		if (hasImageCache) {
			returnFileSucc(inNetCustomParams, upJson, filePath);
		} else {
			httpAsyn.downloadImage(inNetCustomParams, downloadurl, upJson,
					filePath, filesize, proListener, cacheInterval);
		}
	}

	/**
	 * 网络请求数据校验
	 * 
	 * @param check
	 */
	public void setDisposeHandler(PcsDispose check) {
		pcsDispose = check;
	}

	/**
	 * 数据校验
	 * 
	 * @param Json
	 * @return
	 */
	private boolean checkData(PcsJsonElement Json) {
		// With no handler set, or if the handler throws JSONException, the data is accepted.
		boolean result = true;
		if (pcsDispose != null) {
			try {
				result = pcsDispose.check(Json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 返回正常数据事件处理
	 * 
	 * @param inNetCustomParams
	 *            :自定义属性
	 * @param upJson
	 *            :原请求JSON包
	 * @param sResult
	 *            :返回RecJson包
	 */
	public synchronized void returnSucc(
			PcsNetCustomParams inNetCustomParams, PcsJsonUpPacket upJson,
			String sResult) {
		try {
			System.out.println(sResult);
			PcsJsonElement json = new PcsJsonElement(sResult);
			if (json != null) {
				// Data rejected by the check produces no callback at all, neither a result nor an
				// error.
				if (checkData(json)) {
					pcsNetSets.lisPcsNetResult.norResult(inNetCustomParams,
							upJson, json);
				}
			}
		} catch (JSONException e) {
			// A result string that cannot be parsed is reported to the listener as JSON_ERROR.
			e.printStackTrace();
			returnErr(inNetCustomParams, upJson,
					PcsNetListener.ErrCode.JSON_ERROR);
		}
	}

	/**
	 * 返回文件请求事件处理
	 * 
	 * @param inNetCustomParams
	 *            :自定义属性
	 * @param upJson
	 *            :原请求JSON包
	 * @param filePath
	 *            :文件绝对路径
	 */
	public synchronized void returnFileSucc(
			PcsNetCustomParams inNetCustomParams, PcsJsonUpPacket upJson,
			String filePath) {
		pcsNetSets.lisPcsNetResult.fileResult(inNetCustomParams, upJson,
				filePath);
	}

	/**
	 * 返回错误事件处理
	 * 
	 * @param inNetCustomParams
	 *            :自定义属性
	 * @param upJson
	 *            :原请求JSON包
	 * @param errCode
	 *            :错误编号
	 */
	public synchronized void returnErr(PcsNetCustomParams inNetCustomParams,
			PcsJsonUpPacket upJson, int errCode) {
		pcsNetSets.lisPcsNetResult.errResult(inNetCustomParams, upJson, errCode);
	}
}
