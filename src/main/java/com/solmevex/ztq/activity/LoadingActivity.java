/*
 * Splash screen that shows a background bitmap and the version name, initializes the network and
 * cache library through ZtqInit, and tries to load a logo image. On every resume it starts the
 * loading animation and checks for a network. With no network, a dialog that cannot be cancelled
 * offers the network settings or quits. With a network, init() switches the push service and picks
 * the next screen. When the stored launch marker differs from the version code, init() asks the
 * server to initialize, and reply 10022 leads to GuideActivity; otherwise it goes to MainActivity2
 * after 0.5 s. Both paths pass through succeedInit, which shows the theme and has mHandler start
 * the chosen activity one second later.
 */
package com.solmevex.ztq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_pcs.net.main.PcsException;
import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqInitSets;
import com.solmevex.lib.lib_ztq.tools.AppInfoUtil;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;
import com.solmevex.ztq.network.NetHelper;
import com.solmevex.ztq.tool.ToolUtils;
import com.solmevex.ztq.view.LoadingAnimation;

import java.io.File;

@SuppressLint("HandlerLeak")
public class LoadingActivity extends Activity {
	/**
	 * Message codes that mHandler maps to the next activity.
	 */
	private final int TO_MAIN = 0;

	private final int TO_GUIDE = 1;

	// 加载页的图片
	private BitmapDrawable bgdb;

	// 在线下载主题图片
	private ImageView load_bg_online;

	// 加载页的背景视图
	private ImageView load_bg;

	// 设置信息表格名称
	private final String SETTING_TABLE_NAME = "setting_table";
	/**
	 * Key whose stored value checkFirstLuanch compares with the version code; this class only
	 * reads it.
	 */
	private final String KEY_FIRSTLUANCH = "firstluanch";

	private Bitmap bg = null;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent i = new Intent();
			switch (msg.what) {
			case TO_MAIN:
				i.setClass(getApplication(), MainActivity2.class);
				break;
			case TO_GUIDE:
				i.setClass(getApplication(), GuideActivity.class);
				break;
			default:
				break;
			}
			startActivity(i);
			// Finishing right after starting the next screen removes the splash from the back
			// stack.
			finish();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_loading);
		load_bg_online = (ImageView) findViewById(R.id.load_bg_online);
		load_bg = (ImageView) findViewById(R.id.load_bg);
		bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
		bgdb = new BitmapDrawable(bg);
		load_bg.setBackgroundDrawable(bgdb);
		// 清空上次的记录
		ZtqWeatherImage.deleteCache();

		// 初始化网络与缓存设置
		try {
			ZtqInitSets params = new ZtqInitSets();
			params.Activity_context = getApplicationContext();
			params.Service_context = null;
			params.appIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			// 网络设置
			params.ztqNetSets = NetHelper.getInstance().getZtqNetSets(
					getApplicationContext());
			// 缓存时长设置
			params.ztqCacheTime = NetHelper.getInstance().getZtqCacheTime(
					getApplicationContext());

			ZtqInit.getInstance().init(params);
		} catch (PcsException e) {
			// A PcsException is only logged, and startup continues with the rest of onCreate.
			Log.e("", e.getErrMsg());
		}

		TextView txt_vesion = (TextView) findViewById(R.id.txt_vesion);
		txt_vesion.setText("V"
				+ AppInfoUtil.getInstance().getVersionName());

		tryLoadLogo();

	}

	private void tryLoadTheme() {
		String img = Util.GetValue(getApplicationContext(), SETTING_TABLE_NAME,
				"load_bg");
		// The theme image name is stored under load_bg, and the file path is external storage plus
		// the img_cache string plus that name. If the file exists, the old bitmap is recycled
		// before decoding the new one. If it does not exist, bg is left unchanged and is wrapped
		// again for load_bg_online.
		if (!TextUtils.isEmpty(img)) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ getString(R.string.img_cache) + img);
			if (file.exists()) {
				// 先回收历史图片以免内存益出
				recyclBitmap();
				bg = BitmapFactory.decodeFile(file.getAbsolutePath());
			}
			bgdb = new BitmapDrawable(bg);
			load_bg_online.setBackgroundDrawable(bgdb);
		}
	}

	private void recyclBitmap() {
		if (null != bg && !bg.isRecycled()) {
			// The view background and the drawable callback are cleared before recycle, so load_bg
			// no longer draws the bitmap.
			load_bg.setBackgroundDrawable(null);
			bgdb.setCallback(null);
			bg.recycle();
			bg  = null;
			bgdb = null;
			System.gc();
		}
	}

	@Override
	protected void onResume() {
		// Called directly so the loading animation starts on every resume, each time with a new
		// LoadingAnimation.
		onWindowFocusChanged(true);
		checkNet();
		super.onResume();
	}

	private void checkNet() {
		// Choosing "是" opens the network settings, and coming back resumes the activity, which
		// runs checkNet again. Choosing "否" finishes the splash.
		if (!PcsNetMng.getInstance().isNetWorkStatus()) {
			new AlertDialog.Builder(this)
					.setTitle("没有可用网络")
					.setMessage("是否对网络进行设置？")
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Util.goToSetNetwork(LoadingActivity.this);
								}
							})
					.setNegativeButton("否",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).show();
		} else {
			init();
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			LoadingAnimation load = new LoadingAnimation(
					getApplicationContext(), findViewById(R.id.load_layout));
			load.startLoading();
		}
	}

	// 初始化
	private void init() {
		boolean setWarn = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("set_warn", true);
		boolean setNotice = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("set_notice", true);
		// Push is stopped only when both warn and notice are off. Both default to true, so
		// preferences that were never set keep it started.
		if (!setWarn && !setNotice) {
			// 禁用消息推送服务
			ToolUtils.stopPushService(getApplicationContext());
		} else {
			// 启用消息推送服务
			ToolUtils.startPushService(getApplicationContext());
		}
		if (checkFirstLuanch()) {
			// 请求初始化接口
			ZtqNetManager.getInstance().reqInitApp(ztqNetListener);
		} else {
			// 延迟0.5s，可以看到loading界面加载过程。
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					succeedInit(TO_MAIN);
				}
			}, 500);
		}
	}

	/**
	 * 检查是否是第一次启动
	 */
	private boolean checkFirstLuanch() {
		String v = Util.GetValue(this, SETTING_TABLE_NAME, KEY_FIRSTLUANCH);
		String vesionCode = AppInfoUtil.getInstance().getVersionCode();
		// Only a marker equal to the current version code counts as a repeat launch. Any other
		// stored value, including none, makes this a first launch for this version.
		if (vesionCode.equals(v)) {
			// 检测到第二次启动
			return false;
		}
		return true;
	}

	/**
	 * 设置启动页的Logo
	 */
	private void tryLoadLogo() {
		String img = Util.GetValue(getApplicationContext(), SETTING_TABLE_NAME,
				"load_img");
		String currentProvince = ZtqDBMng.getInstance().getWeatherDB()
				.getCurrentProvince();
		String loadProvince = Util.GetValue(getApplicationContext(),
				SETTING_TABLE_NAME, "load_city");
		// The logo is requested only when the current province is known and equals the stored
		// load_city, and a load_img name exists.
		if (currentProvince != null && currentProvince.equals(loadProvince)
				&& !TextUtils.isEmpty(img)) {
			final ImageView iv = (ImageView) findViewById(R.id.logo1);
			ZtqNetManager.getInstance().reqImage(new ZtqNetListener() {

				@Override
				public void norResult(int reqID, CustomParams param) {
				}

				@Override
				public void fileResult(int reqID, String filePath) {
					// Decodes the downloaded file and shows it in logo1; errors are ignored and
					// the default logo stays.
					iv.setImageBitmap(PcsImageMng.getInstance()
							.getImgSD(filePath));
					iv.invalidate();
				}

				@Override
				public void errResult(int reqID, int errCode) {

				}
			},
					Environment.getExternalStorageDirectory()
							+ "/.pcs_weather/img_cach" + img, img, -1L, null,
					null);
		}
	}

	private void succeedInit(int action) {
		tryLoadTheme();
		// For a repeat launch the 500 ms delay in init plus this 1000 ms delay means MainActivity2
		// starts about 1.5 s after init runs.
		mHandler.sendEmptyMessageDelayed(action, 1000);
	}

	/**
	 * 初始化接口回调监听
	 */
	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
			switch (reqID) {
			// Only reply 10022 moves on, to the guide; other request ids are ignored.
			case 10022:
				succeedInit(TO_GUIDE);
				break;
			default:
				break;
			}
		}

		@Override
		public void fileResult(int reqID, String filePath) {
		}

		@Override
		public void errResult(int reqID, int errCode) {
			// An error only shows a toast, and no message is posted, so the splash stays on
			// screen.
			Toast.makeText(getApplication(), "初始化错误！", Toast.LENGTH_SHORT).show();
		}
	};
}
