/*
 * Shows a horizontal row of dot indicators, one ImageView per position, with one dot drawn as
 * selected. setPointCount must run first: it rebuilds the dots and selects the first, and
 * setPointSelect then moves the selection from the previously selected dot to a new index.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;
import com.solmevex.ztq.R;

public class LeadPoint extends LinearLayout{
    private Context context;
    private ImageView[] pointViews;
    private int lastPosition;


    public LeadPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.lastPosition = 0;
        //设置为水平布局
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 关联导航
     */
    public void setPointSelect(int position){
        // Does nothing before setPointCount has run or when position is past the last dot; with
        // three dots, position 3 is ignored.
        if(pointViews!=null&&pointViews.length>position){
            // The old dot is reset before the new one is set, so selecting the current position
            // again leaves it selected.
            pointViews[lastPosition].setImageResource(R.drawable.pointdefault);
            pointViews[position].setImageResource(R.drawable.pointitemselect);
            lastPosition = position;
        }
    }
    /**
     * 设置点的数目
     */
    public void setPointCount(int count) {
        //设置小圆点直径
        int pointSize = DensityUtil.dip2px(context, 10);
        //设置左右外边距
        int margin = DensityUtil.dip2px(context, 1);
        pointViews = new ImageView[count];
        //第一个点为选中状态
        lastPosition = 0;
        //清空全部的圆点显示视图
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            pointViews[i] = imageView;
            if (i == 0) {
                //被选中的时候的样式
                imageView.setImageResource(R.drawable.pointitemselect);
            } else {
                //常态的时候的样式
                imageView.setImageResource(R.drawable.pointdefault);
            }
            // Each dot is a 10dp square with 1dp on both sides, so dot centres sit 12dp apart.
            LayoutParams params = new LayoutParams(pointSize,pointSize);
            params.setMargins(margin, 0, margin, 0);
            addView(pointViews[i], params);
        }
    }
}
