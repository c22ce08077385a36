package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.solmevex.lib.lib_pcs.net.http.PcsHttpSyn;
import com.solmevex.lib.lib_pcs.ui.PcsActMng;
import com.solmevex.ztq.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 竞赛报名接口。lib_ztq 里没有报名请求，所以报名信息以表单 POST 到应用服务器（R.string.host），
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
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("school", school));
		params.add(new BasicNameValuePair("teacher", teacher));
		params.add(new BasicNameValuePair("teacher_phone", teacherPhone));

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
						callback.onResult(r != null, r);
					}
				});
			}
		}).start();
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
