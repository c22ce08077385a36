/*
 * Keeps one shared receiver for the system's once-a-minute time-tick broadcast while the service
 * runs, and passes each tick to the widget updater. Starting the service registers the receiver
 * once, and destroying it unregisters and clears it so a later start registers again.
 */
package com.solmevex.ztq.view.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.solmevex.ztq.control.tool.WidgetUpdater;

/**
 * 时间计时服务，处理系统相隔一分钟发生的TICK广播
 *
 */
public class TimeTickService extends Service
{
    // 本服务的标示
    public static final String SERVICE_TAG = "TIME_TICK_SERVICE";
    // 关于时间的广播接受者
    private static TimeReceiver timeReceiver = null;
 
    @Override
    public IBinder onBind(Intent intent)
    {
        // No binding is offered, so the service can only be started.
        return null;
    }

    public static void launch(Context context){
        // 启动分钟推送服务
        context.startService(new Intent(context, TimeTickService.class));
    }
    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        // 注册接收时间广播
        listenForTicks();
    }
   
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // 停止接收广播
        if (timeReceiver != null)
        {
            getApplicationContext().unregisterReceiver(timeReceiver);
            timeReceiver = null;
        }
    }
 
    // 注册每分钟的时间广播接收者
    private void listenForTicks()
    {
        // Each start request calls this method, so the static field keeps repeated starts from
        // registering a duplicate receiver.
        if (timeReceiver == null)
        {
            timeReceiver = new TimeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            // The time-tick broadcast reaches only receivers registered in code. Registration uses
            // the application context, so onDestroy must unregister through that same context.
            getApplicationContext().registerReceiver(timeReceiver, filter);
        }
    }
   
    /**
     * 接受时间变化的BroadcastReceiver
     *
     */
    public class TimeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // BroadcastReceiver接收到TIME_TICK，表明当前时间对应一分钟推送一次
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction()))
            {
            	WidgetUpdater.getInstance().onTick(context);
            }
        }
    }
   
}
