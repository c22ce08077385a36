/*
 * Sets up the app process. Multidex is installed before onCreate and UMShareAPI.get runs in every
 * process, but crash reporting, sharing, the weather SDK and speech start only in the process
 * whose name equals the package name. Heavier setup is deferred: a delayed message makes the
 * handler run AppInitializer and then register a receiver for screen on and off. That receiver
 * flips the download and sleep flags and refreshes widgets when the screen wakes.
 */
package com.solmevex.ztq;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.iflytek.cloud.SpeechUtility;
import com.solmevex.lib.lib_pcs_v3.common.utils.ProcessUtil;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.ztq.control.manager.AppInitializer;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.control.tool.WeatherSdkHelper;
import com.solmevex.ztq.control.tool.DataSleepController;
import com.solmevex.ztq.control.tool.WidgetUpdater;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareAPI;

public class MyApplication extends MultiDexApplication {

    /**初始化时延 ms*/
    public static final long INIT_DELAY_MS = 300;

    /**
     * 初始化消息
     */
    private final int MSG_INIT = 101;

    /**
     * Built without a looper argument, the handler uses the looper of the thread that creates the
     * application, so init runs on that thread after the delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == MSG_INIT) {
                AppInitializer.getInstance().init(MyApplication.this);

                registerScreenReceiver();
            }
        }
    };

    public static Application instance;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, so classes in secondary dex files can load before any other setup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        UMShareAPI.get(this);

        // 只会在主进程才执行
        if (isMainProcess()) {
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

            // This code assigns instance only in the main process.
            instance = MyApplication.this;
            handler.sendEmptyMessageDelayed(MSG_INIT, INIT_DELAY_MS);
            ShareHelper.init();
            WeatherSdkHelper.init(MyApplication.this, "com.solmevex.knowing_weather");
            SpeechUtility.createUtility(this, "appid="+getString(R.string.app_id));
        }
    }

    /**
     * Each call posts another init; every run calls AppInitializer.init and registers
     * screenReceiver again.
     */
    public void scheduleInit() {
        handler.sendEmptyMessageDelayed(MSG_INIT, INIT_DELAY_MS);
    }

    /**
     * Screen on and off broadcasts reach only receivers registered in code, as this one is.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // 屏幕唤醒
                PcsDataDownload.setScreenOff(false);
                DataSleepController.getInstance().setSleep(false);

                WidgetUpdater.getInstance().update(context);
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                PcsDataDownload.setScreenOff(true);
                DataSleepController.getInstance().setSleep(true);
            }
        }
    };

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    private boolean isMainProcess() {

        String processName = ProcessUtil.getProcessName(this, android.os.Process.myPid());
        // The main process name equals the package name; a null process name gives false.
        if (getPackageName().equals(processName)) {
            return true;
        }
        return false;
    }
}
