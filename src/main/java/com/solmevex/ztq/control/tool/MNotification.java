/*
 * Shows a single push message (InfoPush) as a system notification with a custom RemoteViews layout
 * and decides which screen a tap opens. The constructor keeps the context and message.
 * showDefaultNotify fills the layout, asks getPendIntent for the tap action, which picks a helper
 * by the message's type string, and posts the notification under an id taken from the current
 * time. The two process checks at the end ask ActivityManager whether the app is in front and take
 * no part in posting.
 */
package com.solmevex.ztq.control.tool;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.solmevex.lib_ztq_v3.model.net.push.InfoPush;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.loading.ActivityLoading;
import com.solmevex.ztq.view.activity.main.ActivityWarningInfoDetails;
import com.solmevex.ztq.view.activity.push.ActivityHolidayDetail;
import com.solmevex.ztq.view.activity.set.ActivityProductAnnouncement;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MNotification {
    private String TAG = "MNotification";
    private int Notification_ID_BASE = 110;
    private NotificationManager notificationManager;
    /**
     * In SimpleDateFormat, HH is hour, MM is month, ss is seconds and SSS is milliseconds;
     * 14:05:09.123 in March gives "140309123".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HHMMssSSS");
    private Context context;
    private Notification notify;
    private NotificationCompat.Builder mBuilder;

    public int getNotification_ID_BASE() {
        return Notification_ID_BASE;
    }

    /**
     * getDefalutIntent(获取不指定目标的默认PendingIntent)
     *
     * @param flags
     * @return PendingIntent
     */
    public PendingIntent getDefalutIntent(int flags) {
        // Wraps an empty Intent with request code 1 and whatever flags the caller passes.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                new Intent(), flags);
        return pendingIntent;
    }

    public void setNotification_ID_BASE(int notification_ID_BASE) {
        Notification_ID_BASE = notification_ID_BASE;
    }
    /**
     * Must be non-null before showDefaultNotify or getPendIntent run, since both read its fields.
     */
    private InfoPush info;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public MNotification(Context context, InfoPush info) {
        this.context = context;
        this.info=info;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    public void showDefaultNotify() {
        RemoteViews view_warn = new RemoteViews(context.getPackageName(), R.layout.notification_warn_layout);
        // info.icon is a path inside the app's assets; a missing asset falls back to icon01
        // through the catch.
        if(!TextUtils.isEmpty(info.icon)){
            AssetManager am = context.getResources().getAssets();
            try {
                InputStream is=am.open(info.icon);
                Bitmap btImg = BitmapFactory.decodeStream(is);
                view_warn.setImageViewBitmap(R.id.warn_icon, btImg);
            } catch (IOException e) {
                e.printStackTrace();
                view_warn.setImageViewResource(R.id.warn_icon, R.drawable.icon01);
            }
        }else{
            view_warn.setImageViewResource(R.id.warn_icon, R.drawable.icon01);
        }
        view_warn.setTextViewText(R.id.tv_warn_title, info.title);
        view_warn.setTextViewText(R.id.tv_warn_content, info.content);
        // For these four alarm types the content line shows info.time instead of info.content.
        if ("temp_h".equals(info.type) || "temp_l".equals(info.type)
                || "vis_l".equals(info.type) || "hum_l".equals(info.type)) {
            view_warn.setTextViewText(R.id.tv_warn_content, info.time);
        } else {
            view_warn.setTextViewText(R.id.tv_warn_content, info.content);
        }
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContent(view_warn)
                .setContentIntent(getPendIntent())
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setTicker(info.title)
                .setPriority(Notification.PRIORITY_DEFAULT)// 设置该通知优先级
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setSmallIcon(R.drawable.ztq_3_ic_launcher);
        notify = mBuilder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;//自动终止通知
        // Example: the format above turns 14:05:09.123 in March into id 140309123; the largest
        // possible value, 231259999, still fits in an int. Two posts with the same formatted value
        // share an id, and the later one replaces the earlier.
        notificationManager.notify(Integer.parseInt(sdf.format(new Date())), notify);
    }
    public PendingIntent getPendIntent() {
        PendingIntent pendIntent;
        // Type strings must match exactly; any other value, including null, falls through to the
        // default intent.
        if ("预警".equals(info.type)) {
            pendIntent = getPendIntentWarn();
        } else if ("temp_h".equals(info.type) || "temp_l".equals(info.type)
                || "vis_l".equals(info.type) || "hum_l".equals(info.type)) {
            pendIntent = getPendIntentAlarm();
        } else if ("节日".equals(info.type) || "节气".equals(info.type)) {
            pendIntent = getPendIntentHoliday();
        } else if ("公告".equals(info.type)) {
            pendIntent = getPendIntentNotice();
        } else if ("专题".equals(info.type)) {
            pendIntent = getPendIntentFeature();
        } else {
            // The literal 16 is passed through unchanged as the PendingIntent flags.
            pendIntent = getDefalutIntent(16);
        }
        return pendIntent;
    }

    /**
     * getPendIntentWarn(跳转到预警详情页面。)
     * @return pendIntent
     */
    private PendingIntent getPendIntentWarn() {
        PendingIntent pendIntent;
        Intent intent = new Intent(context, ActivityWarningInfoDetails.class);
        intent.putExtra("warnID", info.id);
        // Request code 0 and the same target class give the same PendingIntent identity, so
        // FLAG_UPDATE_CURRENT puts the latest warnID into any earlier warning notification still
        // shown.
        pendIntent = PendingIntent
                .getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        return pendIntent;
    }

    /**
     * getPendIntentAlarm(启动应用加载页面)
     * @return  pendIntent
     */
    private PendingIntent getPendIntentAlarm() {
        PendingIntent pendIntent;
        Intent intent = new Intent(context, ActivityLoading.class);
        // Launcher-style intent; with NEW_TASK and RESET_TASK_IF_NEEDED a tap brings an existing
        // app task forward the way tapping the app icon does.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        pendIntent = PendingIntent.getActivity(context,
                 0, intent, 0);
        return pendIntent;
    }

    /**
     * getPendIntentHoliday(跳转到节日节气详情页面)
     * @return pendIntent
     */
    private PendingIntent getPendIntentHoliday() {
        PendingIntent pendIntent;
        Intent intent = new Intent(context, ActivityHolidayDetail.class);
        intent.putExtra("info", info);
        pendIntent = PendingIntent
                .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendIntent;
    }

    /**
     * getPendIntentNotice(跳转到产品公告页面。)
     * @return pendIntent
     */
    private PendingIntent getPendIntentNotice() {
        PendingIntent pendIntent;
        Intent intent = new Intent(context, ActivityProductAnnouncement.class);
        // Flags 0 reuse any matching PendingIntent as-is; this intent carries no extras.
        pendIntent = PendingIntent
                .getActivity(context, 0, intent, 0);
        return pendIntent;
    }

    /**
     * getPendIntentFeature(跳转到专题详情。)
     * @return  pendIntent
     */
    private PendingIntent getPendIntentFeature() {
        PendingIntent pendIntent;
        Intent intent = new Intent(context, ActivityCommonWebView.class);
        intent.putExtra("title", "气象专题");
        intent.putExtra("url", info.url);
        // Request code 1 keeps this PendingIntent apart from the code-0 ones, and
        // FLAG_UPDATE_CURRENT refreshes title and url.
        pendIntent = PendingIntent.getActivity(context, 1,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendIntent;
    }

    /**
     * 判断应用是否在前台（栈顶Activity属于本应用）
     */
    public boolean isAppForground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true when the task list is empty or when the top activity belongs to this
        // package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(mContext.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    private boolean isBackgroundRunning(Context mContext) {
        String processName = mContext.getPackageName();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);

        if (activityManager == null)
            return false;
        // get running application processes
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo process : processList) {
            // startsWith also matches sub-processes named after the package, such as "pkg:remote";
            // the first match decides the result.
            if (process.processName.startsWith(processName)) {
                boolean isBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                // A locked screen counts as background even while the process is in the
                // foreground.
                boolean isLockedState = keyguardManager.inKeyguardRestrictedInputMode();
                if (isBackground || isLockedState) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // No process matching the package name counts as not running in the background.
        return false;
    }
}
