/*
 * Shows the state of a pull-to-refresh header through the PullRefreshHelper.PullRefreshState
 * callbacks, working on a header view that must contain image_pulldown and text_pulldown.
 * setViewHeight resizes the header while it is dragged, startRefreshing swaps in a spinning sun
 * with refreshing text, and reset collapses the header back to the idle arrow. The refreshing flag
 * records which of these two states is shown, and the idle text includes the last refresh time
 * once a positive time has been set.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.control.tool.TimeTool;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.pulldown.PullRefreshHelper;

/**
 * 下拉刷新的自定义View
 */
public class ViewPulldownRefresh implements PullRefreshHelper.PullRefreshState {

    private Context context;
    private View rootView;

    private boolean refreshing = false;
    /**
     * 0 means no refresh time is known, so the idle text shows only the pull hint.
     */
    private long lastRefreshTime = 0;

    public ViewPulldownRefresh(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    @Override
    public void setRefreshTime(long time) {
        // Redraws the idle arrow and text at once; the refreshing flag is left unchanged.
        lastRefreshTime = time;
        showIdleState();
    }

    @Override
    public void setViewHeight(int height) {
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        lp.height = height;
        rootView.setLayoutParams(lp);
    }

    @Override
    public void reset() {
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // Collapses the header to a height of 1 pixel.
        lp.height = 1;
        rootView.setLayoutParams(lp);
        showIdleState();
        refreshing = false;
    }

    @Override
    public void startRefreshing() {
        ImageView image_pulldown = (ImageView) rootView
                .findViewById(R.id.image_pulldown);
        image_pulldown.setBackgroundResource(R.drawable.icon_pulldown_sun);
        Animation operatingAnim = AnimationUtils.loadAnimation(context,
                R.anim.rotate_repeat_2000);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed through each repeat.
        operatingAnim.setInterpolator(lin);
        // 设一个动画在一个view上面
        image_pulldown.startAnimation(operatingAnim);
        TextView text_pulldown = (TextView) rootView
                .findViewById(R.id.text_pulldown);
        text_pulldown.setText(context.getString(R.string.refreshing));
        refreshing = true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    private void showIdleState() {
        // 显示箭头
        ImageView image_pulldown = (ImageView) rootView
                .findViewById(R.id.image_pulldown);
        // The cast below requires this resource to be an animation-list drawable, otherwise
        // getBackground throws ClassCastException.
        image_pulldown.setBackgroundResource(R.drawable.icon_pullwodn_arrow);
        // Stops the rotation left running by startRefreshing before the arrow animation starts.
        image_pulldown.clearAnimation();
        AnimationDrawable animationDrawable = (AnimationDrawable) image_pulldown
                .getBackground();
        animationDrawable.start();
        // 显示更新文字
        TextView text_pulldown = (TextView) rootView
                .findViewById(R.id.text_pulldown);
        // A positive time puts the formatted time and refresh label on the first line and the pull
        // hint on the second.
        if (lastRefreshTime > 0) {
            String lastTime = TimeTool.getInstance().getRefreshTime(lastRefreshTime);
            text_pulldown.setText(lastTime
                    + context.getString(R.string.refresh) + "\n"
                    + context.getString(R.string.refresh_pulldown));
        } else {
            text_pulldown.setText(context.getString(R.string.refresh_pulldown));
        }
    }

}
