/*
 * Drives the visual feedback for the main screen's pull-to-refresh. While the user drags, pulling
 * turns the drag distance into a 0–1 fraction that sets both circle views' progress and opacity.
 * refreshBegin hides the circles and spins the refreshing view with a "刷新中..." label, and
 * refreshCancel or refreshDone end that state. The view and context setters must all be called
 * before any callback, because the callbacks use those fields without null checks. showRefreshTime
 * separately fills the text view with the update string of the cached live weather for the city
 * currently shown.
 */
package com.solmevex.ztq.control.controller.main.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.pullrefresh.InterPullrefreshAnimView;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.myview.ViewRefreshCirclePercent;
import com.solmevex.ztq.view.myview.ViewRefreshCirclePoint;

/**
 * 主界面下拉刷新动画
 *
 */
public class ControlMainPullRefreshAnim implements InterPullrefreshAnimView {

    /**
     * Drag distance that counts as a full pull; pulling divides by it, so setMaxY must be called
     * before the first drag.
     */
    private float mMaxY = 0;

    /**
     * Opacity of the circles at the smallest drag; it rises linearly to 1 at a full pull.
     */
    private final float BEGIN_ALPHA = 0.3f;
    /**
     * 显示百分比的view
     */
    private ViewRefreshCirclePercent mViewPercent;
    /**
     * 显示更新圆点的view
     */
    private ViewRefreshCirclePoint mViewPoint;
    /**
     * 正在刷新数据显示的view
     */
    private View mViewRefresh;
    /**
     * 用于显示时间
     */
    private TextView mViewText;

    private Context mContext;

    /**
     * 是否正在刷新
     */
    private boolean mIsRefreshing = false;

    @Override
    public void setMaxY(float maxY) {
        mMaxY = maxY;
    }

    @Override
    public void pulling(float currentY) {
        Log.e("jzy", "pulling" + currentY);

        if (currentY <= 0) {
            return;
        }
        // While a refresh runs, drags are ignored, so the hidden circles do not reappear until
        // refreshCancel or refreshDone clears the flag.
        if (mIsRefreshing) {
            return;
        }

        // With mMaxY 200, currentY 100 gives per 0.5 and alpha 0.3 + 0.7 × 0.5 = 0.65; currentY
        // 400 gives 2, which is capped to 1, so alpha is 1.
        float per = currentY / mMaxY;
        if (per > 1) {
            per = 1;
        }

        float alpha = BEGIN_ALPHA + (1 - BEGIN_ALPHA) * per;
        if (alpha > 1) {
            alpha = 1;
        }
        // 显示百分比
        mViewPercent.setPercent(per);
        mViewPercent.setAlpha(alpha);
        mViewPercent.invalidate();
        // 显示点
        mViewPoint.setPercent(per);
        mViewPoint.setAlpha(alpha);
        mViewPoint.invalidate();

    }

    @Override
    public void refreshBegin() {
        mIsRefreshing = true;
        // 隐藏百分比和点
        mViewPercent.setAlpha(0);
        mViewPoint.setAlpha(0);
        // 显示
        mViewRefresh.setVisibility(View.VISIBLE);
        // Any running animation is cleared first, so a repeated begin restarts the spin instead of
        // keeping the old one; the linear interpolator keeps the repeating rotation at a constant
        // speed.
        mViewRefresh.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.rotate_repeat_900);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mViewRefresh.startAnimation(animation);
        // 显示"刷新中..."
        mViewText.setText("刷新中...");
    }

    @Override
    public void refreshCancel() {
        mIsRefreshing = false;
        // 隐藏百分比和点
        mViewPercent.setAlpha(0);
        mViewPoint.setAlpha(0);
    }

    @Override
    public void refreshDone() {
        mIsRefreshing = false;
        // Only the spinner is hidden here; the text keeps "刷新中..." until showRefreshTime replaces
        // it.
        mViewRefresh.clearAnimation();
        mViewRefresh.setVisibility(View.GONE);
    }

    /**
     * 显示刷新时间
     */
    public void showRefreshTime() {
        if (mViewText != null) {
            // Nothing changes when there is no current city, the city id is empty, or no
            // live-weather pack is stored under the up-pack's name; the up-pack is built only to
            // derive that lookup key.
            PackAttrCityMain packCity = CityDB.getInstance().getCurrShowCity();
            if (packCity != null && !TextUtils.isEmpty(packCity.id)) {
                // 查询现在天气信息
                PackWeatherLiveUp packUp = new PackWeatherLiveUp();
                packUp.county_id = packCity.id;
                PackWeatherLiveDown packDown = (PackWeatherLiveDown) PcsDataManager
                        .getInstance().getNetPack(packUp.getName());
                if (packDown != null) {
                    mViewText.setText(packDown.getUpdateStr());
                }
            }
        }
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setViewPercent(ViewRefreshCirclePercent view) {
        mViewPercent = view;
    }

    public void setViewPoint(ViewRefreshCirclePoint view) {
        mViewPoint = view;
    }

    public void setViewRefreshing(View view) {
        mViewRefresh = view;
    }

    public void setViewText(TextView view) {
        mViewText = view;
    }

}
