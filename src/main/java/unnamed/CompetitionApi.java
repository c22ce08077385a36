package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.solmevex.lib.lib_pcs.net.http.PcsHttpSyn;
import com.solmevex.lib.lib_pcs.pack.PcsJsonUpPacket;
import com.solmevex.lib.lib_pcs.ui.PcsActMng;
import com.solmevex.ztq.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞赛报名接口。lib_ztq 里没有报名请求，所以报名信息按老接口的格式（表单字段 p，pt 为 signup，
 * 各项放在 b 里）POST 到应用服务器（R.string.host），回复头 h.is 为 "0" 即报名成功。
 * 在后台线程发送，结果回到主线程交给回调。同一时间只跟踪最后一次请求。
 */
public class CompetitionApi {

	private static CompetitionApi instance = null;

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** 正在进行的请求；取消或结束后为 null */
	private PcsHttpSyn current = null;

	public static CompetitionApi getInstance() {
		if (instance == null) {
			instance = new CompetitionApi();
		}
		return instance;
	}

	/**
	 * 提交报名。服务器地址取自当前界面（BaseActivity 在 onResume 里登记）的 R.string.host。
	 */
	public void signUp(final CompetitionResultCallback callback, String name,
			String phone, String school, String teacher, String teacherPhone) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			PcsJsonUpPacket up = new PcsJsonUpPacket("signup");
			up.putBody("name", name);
			up.putBody("phone", phone);
			up.putBody("school", school);
			up.putBody("teacher", teacher);
			up.putBody("teacher_phone", teacherPhone);
			params.add(new BasicNameValuePair("p", up.getString()));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final PcsHttpSyn http = new PcsHttpSyn();
		http.setUrl(PcsActMng.getCurrContext().getString(R.string.host));
		current = http;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					// 非 200 时抛出异常，按失败处理
					byte[] b = http.doPostMethod(params);
					result = b == null ? "" : new String(b, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String r = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 已取消或已被新请求替换的不再回调
						if (current != http) {
							return;
						}
						current = null;
						http.close();
						callback.onResult(accepted(r), r);
					}
				});
			}
		}).start();
	}

	/**
	 * 回复头 h.is 为 "0" 时服务器接收了报名
	 */
	private static boolean accepted(String reply) {
		try {
			return reply != null
					&& "0".equals(new JSONObject(reply).getJSONObject("h").getString("is"));
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * 取消正在进行的报名：断开连接，回调不再被调用
	 */
	public void cancel() {
		if (current != null) {
			current.close();
			current = null;
		}
	}
}
