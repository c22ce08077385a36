/*
 * Runs blocking HTTP calls through one DefaultHttpClient held per instance. These are GET and
 * form-POST requests whose 200 bodies are read into byte arrays, a resumable POST download written
 * straight into a local file, and a header lookup. Every request method reads the URL set by
 * setUrl, so it must be set first. setProxy and setProgressListener configure the client and
 * progress reporting for later calls. doGetMethod stores its response in rsp, which getHttpHeader
 * reads before issuing a request of its own, and close shuts down the client's connection manager.
 */
package com.solmevex.lib.lib_pcs.net.http;

import com.solmevex.lib.lib_pcs.net.main.PcsProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Http请求 ：同步请求
 * @category Http请求管理
 */
public class PcsHttpSyn {
	private HttpGet httpGet;
	/**
	 * Last response kept by doGetMethod and getHttpHeader; getInputStream and the POST methods use
	 * local responses and leave it unchanged.
	 */
	private HttpResponse rsp;
	private DefaultHttpClient httpclient = new DefaultHttpClient();
	private String urlStr;
	private PcsProgressListener mProgressListener;

	/**
	 * 设置访问地址
	 */
	public void setUrl(String url) {
		urlStr = url;
	}

	/**
	 * 设置代理
	 */
	public void setProxy(String proxy, int port) {
		// A null or empty host leaves the client without a proxy and its timeouts unchanged.
		if (proxy == null || "".equals(proxy)) {
			return;
		}
		System.out.println("proxy:" + proxy + "--------port:" + port);
		HttpHost host = new HttpHost(proxy, port, "http");
		// Routes every later request of this client through the given host over http, and then
		// sets both timeouts to 20000 ms.
		httpclient.getParams().setParameter("http.route.default-proxy", host);
		setTimeout(httpclient.getParams(), 20000);
		return;
	}
	
	/**
	 * Applies the same value in milliseconds both to connecting and to waiting for data on the
	 * socket.
	 */
	public void setTimeout(HttpParams params,int outTime) {
		HttpConnectionParams.setConnectionTimeout(params, outTime); // 请求超时
		HttpConnectionParams.setSoTimeout(params, outTime); // 读取超时
	}

	// 将流转换为byte[]数组
	private byte[] getBtyeArrayAsInputStream(InputStream inputStream)
			throws Exception {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[128];
		int ch;
		// Reads up to 128 bytes per call until end of stream; the listener receives each chunk's
		// byte count as its argument, not a fraction.
		while ((ch = inputStream.read(buf)) != -1) {
			byteArrayOutputStream.write(buf, 0, ch);
			if (mProgressListener != null) {
				mProgressListener.progress(ch);
			}
		}
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * @return HTTP访问的内容流
	 * @throws Exception
	 */
	public InputStream getInputStream() throws Exception {
		// The response is kept in a local variable, so rsp is not updated; the caller reads and
		// closes the returned content stream.
		httpGet = new HttpGet(urlStr);
		HttpResponse rsp = httpclient.execute(httpGet);
		HttpEntity entity = rsp.getEntity();
		return entity.getContent();
	}

	/**
	 * 发送post 取字节流
	 * 
	 * @param nameVp
	 *            ：请求参数
	 * @return
	 * @throws IllegalStateException
	 * @throws Exception
	 */
	public byte[] doPostMethod(List<NameValuePair> nameVp)
			throws IllegalStateException, Exception {

		HttpPost httpPost = new HttpPost(urlStr);
		// With null parameters the POST is sent without a body.
		if (nameVp != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(nameVp, "UTF-8"));
		}
		HttpResponse rsp = httpclient.execute(httpPost);
		// Any status other than 200 is thrown as ConnectTimeoutException; a 200 without an entity
		// returns null.
		if (rsp.getStatusLine().getStatusCode() == 200) {
			// 取得httpResponse的实体数据
			HttpEntity entity = rsp.getEntity();
			if (entity != null) {
				// 转换成需要的byte[] 数据
				return getBtyeArrayAsInputStream(entity.getContent());
			}
		} else {
			throw new ConnectTimeoutException();
		}
		return null;
	}

	/**
	 *  发送post 下载文件到本地（断点续传）
	 *  
	 *  @param nameVp 请求参数
	 *  @param absPath 文件绝对路径
	 *  @param filesize 文件大小
	 *  @return int 文件已完整时返回1，否则返回-1
	 */
	public int doPostMethodForFile(List<NameValuePair> nameVp,
			final String absPath, long filesize) throws IllegalStateException,
			Exception {
		// Creates missing parent folders, then takes the current local length as the resume
		// offset; a file that does not exist resumes from 0.
		File myTempFile = new File(absPath);

		// 判断父类的文件夹是否存在
		if (!myTempFile.getParentFile().exists()) {
			myTempFile.getParentFile().mkdirs();
		}

		// 根据本地文件的大小来断点续传
		long size = 0;
		if (myTempFile.exists()) {
			size = myTempFile.length();
		}

		HttpPost httpPost = new HttpPost(urlStr);
		httpPost.setEntity(new UrlEncodedFormEntity(nameVp, "UTF-8"));
		HttpPost request_test = new HttpPost(urlStr);
		request_test.setEntity(new UrlEncodedFormEntity(nameVp, "UTF-8"));
		long fileSize = filesize;
		System.out.println("文件尺寸" + fileSize);
		// Example: filesize 1000 with 1000 bytes on disk returns 1 without any request; a filesize
		// of 0 or less never counts as complete.
		if (fileSize > 0 && fileSize == size) {
			return 1;
		}
		// 断点续传的header
		if (fileSize > 0) {
			// Example: 500 bytes on disk and fileSize 1000 give "bytes=500-1000". With no known
			// size no Range is sent, and a full 200 body rewrites the file from the start.
			String temp = "bytes=" + size + "-" + fileSize;
			Header header_size = new BasicHeader("Range", temp);
			httpPost.addHeader(header_size);
		}

		// A 206 body is written at the resume offset, a 200 body rewrites the file from the start,
		// and any other status writes nothing.
		HttpResponse response = httpclient.execute(httpPost);

		InputStream is = null;
		RandomAccessFile fos = null;
		try {
			is = response.getEntity().getContent();

			if (is == null) {
				throw new RuntimeException("stream is null");
			}

			int status = response.getStatusLine().getStatusCode();
			// A 200 sets the offset back to 0 so the whole file is rewritten; the IOException for
			// other statuses is caught below like any transfer error.
			if (status == 200) {
				size = 0;
			} else if (status != 206) {
				throw new IOException("HTTP status " + status);
			}

			// 获取File对象
			fos = new RandomAccessFile(myTempFile, "rw");
			// setLength cuts off anything past the offset before writing, so a 206 continues
			// exactly at the old length and a 200 starts from an empty file.
			fos.setLength(size);
			// 将文件放到指定位置
			fos.seek(size);

			byte[] buf = new byte[1024];
			int numread;
			long downloadfilesize = 0;
			double oldperent = 0;
			while ((numread = is.read(buf)) > 0) {
				fos.write(buf, 0, numread);
				downloadfilesize += numread;

				// 取进度显示
				if (mProgressListener != null) {
					// Progress counts bytes already on disk plus bytes received. Example: 500 on
					// disk, filesize 1000 and 100 received give 0.6. A report goes out only when
					// the fraction has grown by at least 0.01 since the last one.
					double percent = (double) (downloadfilesize + size)
							/ fileSize;
					if (percent - oldperent >= 0.01) {
						oldperent = percent;
						mProgressListener.progress(percent);
					}
				}
			}

		} catch (Exception e) {
			// Transfer errors are printed and not rethrown; both streams are closed in finally and
			// the method still returns -1.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			System.out.println("结束下载");
		}
		// Reached after every transfer attempt, whether it finished, failed or stopped part way,
		// so callers must inspect the file to know the outcome.
		return -1;
	}

	/**
	 * 发送Get方法并且返回byte数据流
	 * 
	 * @throws Exception
	 * @throws HttpHostConnectException
	 * @throws ConnectTimeoutException
	 * @throws UnknownHostException
	 */
	public byte[] doGetMethod() throws UnknownHostException,
			ConnectTimeoutException, HttpHostConnectException, Exception {
		System.out.println(urlStr);
		httpGet = new HttpGet(urlStr);
		rsp = httpclient.execute(httpGet);
		// Same status rules as doPostMethod; rsp keeps this response so a later getHttpHeader
		// reads its headers.
		if (rsp.getStatusLine().getStatusCode() == 200) {
			// 取得httpResponse的实体数据
			HttpEntity entity = rsp.getEntity();
			if (entity != null) {
				// 转换成需要的byte[] 数据
				return getBtyeArrayAsInputStream(entity.getContent());
			}
		} else {
			throw new ConnectTimeoutException();
		}
		return null;
	}

	/**
	 * 关闭操作
	 */
	public void close() {
		// Shutting down the connection manager releases its connections; the reference is dropped,
		// so a second close does nothing.
		if (httpclient != null) {
			httpclient.getConnectionManager().shutdown();
			httpclient = null;
		}
	}

	/**
	 * 获取httpHeader的信息
	 * 
	 * @param key
	 * @return
	 * @throws Exception
	 * @throws HttpHostConnectException
	 * @throws ConnectTimeoutException
	 * @throws UnknownHostException
	 */
	public String getHttpHeader(String key) throws UnknownHostException,
			ConnectTimeoutException, HttpHostConnectException, Exception {
		String str = null;
		// Issues its own GET only when no response is stored, consuming that body; otherwise it
		// reads the headers of the last doGetMethod response.
		if (rsp == null) {
			httpGet = new HttpGet(urlStr);
			rsp = httpclient.execute(httpGet);
			if (rsp.getEntity() != null) {
				rsp.getEntity().consumeContent();
			}
		}

		Header[] permiss = rsp.getHeaders(key);

		// Only the first header with this name is used. Its value is turned into bytes with the
		// platform charset, read back as UTF-8 and then URL-decoded, so "a%20b" returns "a b". No
		// match returns null.
		if (permiss.length != 0) {
			str = new String(permiss[0].getValue().getBytes(), "UTF-8");
			System.out.println("permiss---->" + URLDecoder.decode(str, "UTF-8"));
			return str = URLDecoder.decode(str, "UTF-8");
		}
		return str;

	}

	public void setProgressListener(PcsProgressListener progressListener) {
		mProgressListener = progressListener;
	}

}
