/*
 * Sends an HTTP POST that uploads one file as a multipart form, optionally with a JSON part built
 * from queued PcsPackUp items, and hands back the response either directly or through a listener.
 * Callers set the URL, headers, p value, file path and items on an instance, then call
 * startSynchronous (or its string and bitmap wrappers) or startAsynchronous. Both paths go through
 * requestHttp, which clears the queued items after each attempt. Asynchronous requests run on a
 * static pool shared by all instances. Their results come back through a static Handler, or on the
 * worker thread when no Handler could be created.
 */
package com.solmevex.ztq.control.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.control.log.Log;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : KWHttpRequest
 * <p>
 * 提供异步和同步的Http请求方式。
 * <p>
 * 具体使用请参见接口 startSynchronous() 和 startAsynchronous()
 */
public class KWHttpRequest {

    // 定义文件下载完成接口
    public interface KwHttpRequestListener {
        /**
         * Receives the full response body, decoded from gzip when needed, for status 200, along
         * with the id given to setListener.
         */
        public void loadFinished(int nTaskID, byte[] b);

        /**
         * nErrorCode is ERRCODE_NETWORK when no response came back, ERRCODE_READ when reading or
         * decoding threw, the server's JSON error_code, or else the raw HTTP status.
         */
        public void loadFailed(int nTaskID, int nErrorCode);
    }

    /**
     * Chunk size used when startSyncRequestString copies the response stream into memory.
     */
    public final static int BUFFER_SIZE = 4096;                            // 流缓冲读取大小
    private static final int DEFAULT_THREAD_POOL_SIZE = 15;                // 定义使用多线程时的默认最大线程数目
    /**
     * One fixed pool of 15 threads serves every instance; newFixedThreadPool queues any further
     * asynchronous requests until a thread is free.
     */
    private static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
            .newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE);                // 多线程管理器

    /**
     * Static, so one Handler serves every instance; once created it is never replaced, and all
     * later callbacks are posted to the Looper of the thread that created it.
     */
    private static Handler mHandler = null;
    /**
     * Sent as the value of h.p inside the JSON part built by getUpJson.
     */
    private String mP = "";
    /**
     * A non-empty path is the only case in which requestHttp sends anything; with it empty no
     * request is made and null is returned.
     */
    private String mFilePath = "";
    private Context mContext;

    public static int ERRCODE_NETWORK = 1001;                            // 错误码：网络错误
    public static int ERRCODE_READ = 1002;                                // 错误码：读取未成功
    public static int ERRCODE_HTTP = 1003;                                // 错误码：HTTP错误

    /**
     * 访问的地址
     */
    private String strURL = "";
    private HashMap<String, String> uploadFile = new HashMap<String, String>();
    private HashMap<String, String> headers = new HashMap<String, String>();
    private HashMap<String, String> postData = new HashMap<String, String>();
    /**
     * Keyed by item name, so adding a second item with the same name replaces the first; emptied
     * after every requestHttp call.
     */
    private Map<String, PcsPackUp> requestsMap = new HashMap<String, PcsPackUp>();
    /**
     * Passed back unchanged as nTaskID in every listener callback.
     */
    private int nThreadID = 0;
    private KwHttpRequestListener callBack;

    public KWHttpRequest(Context context) {
        mContext = context;
        postData.clear();
        requestsMap.clear();
        headers.clear();
        uploadFile.clear();
    }

    public KWHttpRequest(Context context,
                         String strURL) {
        mContext = context;
        // The URL is stored as given; requestWithURL has already appended any query string.
        setURL(strURL);
        postData.clear();
        requestsMap.clear();
        uploadFile.clear();
    }

    /**
     * 检查Handle是否为空，如为空，则实例化它
     */
    static void checkHandler() {
        // new Handler() throws on a thread that has no Looper; the catch then leaves mHandler
        // null, so callbacks run directly on the pool thread.
        try {
            // 检查Handler，避免在自定义的线程中重复申请
            if (mHandler == null) {
                mHandler = new Handler();
            }
        } catch (Exception e) {
            mHandler = null;
        }
    }

    /**
     * Example: pairs (q, "x y") and (n, "2") give "?q=x+y&n=2"; null or empty input gives "". The
     * one-argument URLEncoder.encode uses the platform default charset.
     */
    private static String concatParams(NameValuePair[] pairs) {
        if (pairs != null && pairs.length > 0) {
            StringBuilder ret = new StringBuilder();
            for (int i = 0; i < pairs.length; i++) {
                NameValuePair pair = pairs[i];
                if (i == 0) {
                    ret.append("?");
                    ret.append(URLEncoder.encode(pair.getName())
                            + "=" + URLEncoder.encode(pair.getValue()));
                } else {
                    ret.append("&");
                    ret.append(URLEncoder.encode(pair.getName())
                            + "=" + URLEncoder.encode(pair.getValue()));
                }

            }
            return ret.toString();
        } else {
            return "";
        }
    }

    /**
     * @param context [应用程序上下文（不能为空）]
     * @param strURL  [访问的地址]
     */
    public static KWHttpRequest requestWithURL(Context context,
                                               String strURL, NameValuePair... pairs) {
        String params = concatParams(pairs);
        strURL = strURL + params;
        KWHttpRequest req = new KWHttpRequest(context, strURL);
        return req;
    }

    public static KWHttpRequest requestWithURL(Context context,
                                               String strURL) {
        KWHttpRequest req = new KWHttpRequest(context, strURL);
        return req;
    }

    /**
     * setURL(设置访问的地址)
     *
     * @param strURL
     */
    public void setURL(String strURL) {
        this.strURL = strURL;
    }

    public void setmP(String mP) {
        this.mP = mP;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * setHeaderForKey(设置Http Header的键值)
     *
     * @param strKey   [Http Header部分的key]
     * @param strValue [Http Header部分对应Key的Value值]
     */
    public void setHeaderValueForKey(String strKey, String strValue) {
        headers.put(strKey, strValue);
    }

    public void setPostValueForKey(String strKey, String strValue) {
        postData.put(strKey, strValue);
    }

    public void addDownload(PcsPackUp item) {
        requestsMap.put(item.getName(), item);
    }

    /**
     *  setUploadFileForKey(如果是表单post，需要上传的文件)
     * @param key [上传文件字段]
     * @param strPath [上传文件路径]
     */
    public void setUploadFileForKey(String key, String strPath) {
        uploadFile.put(key, strPath);
    }
    /**
     * setHeaders(将设置的Header及User-Agent加入请求)
     *
     * @param request
     */
    public void setHeaders(HttpUriRequest request) {
        // User-Agent is set only when at least one custom header exists; setHeader replaces any
        // User-Agent added in the loop with the system http.agent value plus " SurfingClub".
        if (headers.size() > 0) {
            Set<String> headerKey = headers.keySet();
            for (String key : headerKey) {
                String value = headers.get(key);
                request.addHeader(key, value);
            }
            request.setHeader("User-Agent",
                    System.getProperties().getProperty("http.agent")
                            + " SurfingClub");
        } else {
            return;
        }
    }

    /**
     * encodeParameters(将参数编码为URL查询字符串)
     *
     * @param params
     * @return
     */
    public String encodeParameters(HashMap<String, String> params) {
        // Example: {"city": "a b"} gives "city=a+b"; several keys are joined by "&" in HashMap
        // iteration order, not insertion order.
        if (params.size() > 0) {
            StringBuilder buf = new StringBuilder();
            int j = 0;
            Set<String> keyset = params.keySet();
            for (String key : keyset) {
                String value = params.get(key);
                if (j != 0) {
                    buf.append("&");
                }
                try {
                    buf.append(URLEncoder.encode(key, "UTF-8")).append(
                            "=").append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException neverHappen) {
                }
                j++;
            }
            return buf.toString();
        } else {
            return "";
        }

    }

    /**
     * 执行http请求<br>
     * 请使用apache的 httpcore 和 httpclient包处理http请求
     */
    private HttpResponse requestHttp() {

        HttpResponse httpResponse = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpUriRequest request;

            // This is the only branch that builds a request; without a file path httpResponse
            // stays null.
            if (!TextUtils.isEmpty(mFilePath)) {
                HttpPost httpPost = new HttpPost(strURL);
                request = httpPost;
                // 设置multipartentity
                MultipartEntity reqEntity = new MultipartEntity();
                StringBody stringBody = null;
                // getUpJson returns null when no items are queued, and then the "p" part is left
                // out of the form.
                String upStr = getUpJson();
                if (upStr != null) {
                    Log.e("KWHttpRequest", "up_json" + upStr);
                    stringBody = new StringBody(upStr, Charset.forName("UTF-8"));
                }
                // 文件
                System.out.println("mFilePath:" + mFilePath);
                File file = new File(mFilePath);
                // The file always goes in a part named "file" with a generic binary content type.
                FileBody fileBody = new FileBody(file, "application/octet-stream");
                reqEntity.addPart("file", fileBody);
                if (stringBody != null) {
                    reqEntity.addPart("p", stringBody);
                }
                httpPost.setEntity(reqEntity);
                setHeaders(request);
                httpResponse = httpClient.execute(request);
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or a network error, ends up here and makes the
            // method return null.
            e.printStackTrace();
        }
        // 清空请求包
        requestsMap.clear();

        return httpResponse;
    }

    /**
     * Builds {"h":{"p":mP},"b":{name:item JSON,...}}; e.g. mP "abc" and one item named "w" give
     * {"h":{"p":"abc"},"b":{"w":{...}}}.
     */
    private String getUpJson() {
        System.currentTimeMillis();
        JSONObject up_json = new JSONObject();// 上传包
        int count = 0;// b节点的个数
        // 将h节点加入上传包
        JSONObject h_json = new JSONObject();
        String key = null;
        try {
            h_json.put("p", mP);
            up_json.put("h", h_json);

            // 将b节点加入上传包
            JSONObject b_json = new JSONObject();
            PcsPackUp item = null;
            Set<String> ss = requestsMap.keySet();
            Iterator<String> it = ss.iterator();
            while (it.hasNext()) {
                key = it.next();
                item = requestsMap.get(key);
                b_json.put(item.getName(), item.toJSONObject());
                count++;
            }
            up_json.put("b", b_json);
        } catch (JSONException e) {
            // key holds the name of the item being processed, or null if the failure came before
            // the loop.
            PcsDataBrocastReceiver.sendBroadcast(mContext, key, e.getMessage());
            e.printStackTrace();
        }
        // 没有数据更新，不需要提交数据包
        if (count > 0) {
            return up_json.toString();
        } else {
            return null;
        }
    }

    /**
     * 采用同步方式进行http请求<br>
     * 状态码为200时返回响应流，否则返回null
     *
     */
    public InputStream startSynchronous() {
        // The caller owns the returned stream and must close it; null means no response or a
        // status other than 200.
        InputStream in = null;
        HttpResponse response = requestHttp();
        if (response == null) {
            return null;
        }

        try {
            if (response.getStatusLine().getStatusCode() == 200) {
                in = new BufferedInputStream(response.getEntity()
                        .getContent());
            }
        } catch (Exception e1) {
        }

        return in;
    }

    public String startSyncRequestString() {
        String strResult = null;
        InputStream in = null;
        in = startSynchronous();
        if (in == null) {
            return strResult;
        }
        int len = -1;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        final byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while ((len = in.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
        }
        // Converted with the platform default charset; if reading threw, whatever was copied so
        // far is returned.
        strResult = bo.toString();
        return strResult;
    }

    // 同步请求图片
    public Bitmap startSyncRequestBitmap() {
        Bitmap bitmap = null;
        InputStream in = null;
        in = startSynchronous();
        if (in == null) {
            return null;
        }

        // BitmapFactory returns null when the bytes cannot be decoded as an image.
        bitmap = BitmapFactory.decodeStream(in);
        return bitmap;
    }

    /**
     * setListener(设置回调的id和监听器)
     *
     * @param callback 需要设置的参数
     */
    public void setListener(int nThreadid, KwHttpRequestListener callback) {
        this.callBack = callback;
        // The id is only echoed back to the listener, which lets one listener tell several
        // requests apart.
        this.nThreadID = nThreadid;
    }

    /**
     * 用来在消息队列中添加runnable，通知监听器请求完成
     */
    private void loadFinished(final int nTaskID, final byte[] b) {
        // 添加主线任务，将结果返回给主线程
        if (mHandler != null) {
            // Posting runs the callback on the Handler's thread; the else branch runs it on the
            // pool thread that did the request.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.loadFinished(nTaskID, b);
                }
            });
        } else {
            // Handle为空时，直接在当前线程中返回结果到监听器
            this.callBack.loadFinished(nTaskID, b);
        }


    }

    /**
     * 用来在消息队列中添加runnable，通知监听器请求出错
     *
     * @param nErrorCode [错误码]
     */
    private void loadFailed(final int nTaskID, final int nErrorCode) {
        // 添加主线任务，将资源错误返回给主线程
        if (mHandler != null) {
            // Same thread routing as loadFinished, for the error path.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.loadFailed(nTaskID, nErrorCode);
                }
            });
        } else {
            // Handle为空时，直接在当前线程中返回结果到监听器
            this.callBack.loadFailed(nTaskID, nErrorCode);
        }
    }

    /**
     * 在线程池中执行请求，结果通过监听器回调
     */
    public void startAsynchronous() {
        // Must run on the caller's thread before the task is submitted, because the Handler binds
        // to the Looper of the thread that creates it and pool threads have none.
        checkHandler();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = requestHttp();
                // With no listener the request is still sent, but its result is dropped.
                if (null != callBack) {
                    if (response == null) {
                        loadFailed(nThreadID, KWHttpRequest.ERRCODE_NETWORK);
                        return;
                    }
                    try {
                        int ret = response.getStatusLine().getStatusCode();
                        if (ret == 200) {
                            byte[] bResult = read(response);
                            loadFinished(nThreadID, bResult);
                        } else {//返回结果为错误输出具体错误信息
                            // Example: status 404 with body {"error":"not found","error_code":12}
                            // reports 12; a body that is not JSON reports 404.
                            String strResult = new String(read(response));
                            int error_code = ret;
                            try {
                                JSONObject object = new JSONObject(strResult);
                                // getString throws when "error" is missing, which skips reading
                                // error_code and keeps the HTTP status.
                                object.getString("error");
                                error_code = object.getInt("error_code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            loadFailed(nThreadID, error_code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Covers exceptions from read(), including a broken gzip stream, and from
                        // building the error string.
                        loadFailed(nThreadID,
                                KWHttpRequest.ERRCODE_READ);
                    }
                }
            }
        });
    }

    public static void shutdown() {
    }

    public static void procDownJson(String strJson) throws JSONException {
        String key = null;
        // Throws JSONException when the text is not JSON or lacks the "h" object or its "is"
        // integer.
        JSONObject json = new JSONObject(strJson);
        // 解析h节点
        JSONObject h = json.getJSONObject("h");
        // 如果包结构是否合理
        int is = h.getInt("is");
        // A negative "is" marks a bad packet, and only h.error is logged.
        if (is < 0) {
            // 包结构出错
            String error = h.getString("error");
            Log.e("NetError", error);
        } else {
            JSONObject b = json.getJSONObject("b");
            // 判断数据包含得模块
            if (b.has(key)) {
                JSONObject item = b.getJSONObject(key);
                // 数据包改变时间记录
                item.put("updateMill", System.currentTimeMillis());
            }
        }

    }

    /**
     * 读取http的流
     *
     * @param response
     * @return
     */
    private byte[] read(HttpResponse response) throws Exception {
        // Reads the whole body into memory, so memory use grows with the response size.
        HttpEntity entity = response.getEntity();
        try {
            InputStream inputStream = entity.getContent();
            ByteArrayOutputStream content = new ByteArrayOutputStream();

            // gzip压缩的响应需先解压
            Header contentEncoding = response
                    .getFirstHeader("Content-Encoding");
            // Case-insensitive substring match, so values such as "GZIP" or "x-gzip" also switch
            // to GZIPInputStream.
            if (contentEncoding != null
                    && contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1) {
                inputStream = new GZIPInputStream(inputStream);
            }

            int readBytes = 0;
            byte[] sBuffer = new byte[512];
            while ((readBytes = inputStream.read(sBuffer)) != -1) {
                content.write(sBuffer, 0, readBytes);
            }
            // Return result from buffered stream
            return content.toByteArray();
        } catch (IllegalStateException e) {
            // Both failure types are wrapped in a plain Exception, which startAsynchronous maps to
            // ERRCODE_READ.
            throw new Exception(e);
        } catch (IOException e) {
            throw new Exception(e);
        }
    }

}
