/*
 * Rotates an image from 0 to 180 degrees around its centre to show how far the current time is
 * through a daily range such as sunrise to sunset. setTimeRange sets the range and a target, then
 * each draw schedules a handler message: quick steps animate the progress up to the target, after
 * which a check once a minute recomputes it from the clock. Each handled message calls invalidate,
 * so the redraw schedules the next message and keeps the loop going; detaching from the window
 * removes pending messages.
 */
package com.solmevex.ztq.view.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 当前所正处于的一个时间段，如太阳升起到降落
 */
@SuppressLint("HandlerLeak")
public class CurrentSunrise extends ImageView {
    /**
     * Starts in quick mode so the first draws animate toward the target; the handler and onDraw
     * switch it between the two modes.
     */
    private RefreshType refreshType = RefreshType.QUICK_REFRESH;
    /**
     * 时间范围起始时间
     */
    private Time startTime = new Time();
    /**
     * 时间范围结束时间
     */
    private Time endTime = new Time();
    /**
     * 当前时间
     */
    private Time nowTime = new Time();
    /**
     * 旋转进度0-1
     */
    private float progress = 0;
    /**
     * 要达到的旋转进度
     */
    private float targetProgress = 0;
    /**
     * 每次刷新新进多少
     */
    private final float progressStep = 0.015f;
    /**
     * 刷新间隔
     */
    private final long refreshDelay = 50;
    /**
     * 常规刷新间隔
     */
    private final long refreshInterval = 1000 * 60;
    /**
     * 动画延时处理器
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is a quick step and message 1 a once-a-minute recalculation; with a target
            // of 0.5 the 0.015 steps take 34 messages, about 1.7 s, with the last step clamped
            // from 0.51 to 0.5.
            if (msg.what == 0) {//快速刷新
                // 到达目标值停止快速刷新
                if (Float.compare(progress, targetProgress) >= 0) {
                    // 转为常规刷新
                    refreshType = RefreshType.NORMAL_REFRESH;
                } else {
                    // 继续刷新
                    progress = progress + progressStep;
                    if (Float.compare(progress, targetProgress) > 0) {
                        progress = targetProgress;
                    }
                }
            } else if (msg.what == 1) {//常规刷新
                // A regular refresh jumps straight to the progress for the present time, with no
                // animation.
                nowTime.setToNow();
                progress = calcProgress(nowTime);
            }
            invalidate();

        }
    };

    public CurrentSunrise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置时间范围
     */
    public void setTimeRange(String startTimeStr, String endTimeStr) {
        // Expects "HH:mm"; anything without exactly one colon in both strings is ignored, and
        // non-numeric parts make Integer.parseInt throw.
        String[] ss = startTimeStr.split(":");
        String[] ee = endTimeStr.split(":");
        if (ss.length == 2 && ee.length == 2) {
            nowTime.setToNow();
            // Resetting progress to 0 makes the quick animation run again from the start up to the
            // new target.
            progress = 0;
            // 解析起始时间
            startTime.setToNow();
            // The range is placed on today's date by starting from the current time and replacing
            // only the hour and minute.
            startTime.hour = Integer.parseInt(ss[0]);
            startTime.minute = Integer.parseInt(ss[1]);
            // 解析结束时间
            endTime.setToNow();
            endTime.hour = Integer.parseInt(ee[0]);
            endTime.minute = Integer.parseInt(ee[1]);
            // 计算目标进度
            targetProgress = calcProgress(nowTime);
            refreshType = RefreshType.QUICK_REFRESH;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 时间范围外，直接显示边界数值，不再刷新
        boolean isWithinRange = isWithinRange(nowTime);
        if (!isWithinRange) {
            refreshType = RefreshType.NORMAL_REFRESH;
            if (isBeforeStart(nowTime)) {
                // 未开始
                progress = 0f;
            } else {
                // 已结束
                progress = 1f;
            }
            applyRotation();
            return;
        }

        if (refreshType == RefreshType.QUICK_REFRESH) {
            // Removing the other message type and posting only when none is pending keeps repeated
            // redraws from stacking several timers.
            handler.removeMessages(1);
            if (!handler.hasMessages(0)) {
                handler.sendEmptyMessageDelayed(0, refreshDelay);
            }
        } else {
            handler.removeMessages(0);
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, refreshInterval);
            }
        }

        applyRotation();

    }

    private void applyRotation() {
        // The pivot is the view's centre, so progress 0.5 turns the image 90 degrees about its
        // middle.
        this.setPivotY(this.getHeight() / 2);
        this.setPivotX(this.getWidth() / 2);
        this.setRotation(180 * progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing both message types stops the invalidate loop once the view is off screen; the
        // next draw starts it again.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    private float calcProgress(Time nowTime) {
        long nowMillis = nowTime.toMillis(false);
        long startTimeMillis = startTime.toMillis(false);
        long endTimeMillis = endTime.toMillis(false);

        // The float cast makes this a floating-point division; for a range of 06:00 to 18:00 at
        // 12:00 it gives 6 h / 12 h = 0.5.
        return (float) (nowMillis - startTimeMillis)
                / (endTimeMillis - startTimeMillis);
    }

    /**
     * 判断时间在范围内
     */
    private boolean isWithinRange(Time time) {
        // Both comparisons are strict, so a time exactly at either end is outside the range.
        return Time.compare(time, startTime) > 0
                && Time.compare(endTime, time) > 0;
    }

    /**
     * 判断时间早于起始时间
     */
    private boolean isBeforeStart(Time time) {
        return Time.compare(time, startTime) < 0;
    }

    private enum RefreshType {
        /**
         * 快速刷新
         */
        QUICK_REFRESH,
        /**
         * 常规刷新
         */
        NORMAL_REFRESH
    }
}
