/*
 * Draws the scrollable part of the live chart: every point after the first, as dots joined by
 * lines, with a label under each point and its value above. LiveParentView supplies the positions
 * through setData, and this view takes bottomMargin and valueOffset from its static fields so the
 * heights match. Horizontal drags add to scrollDelta, which onDraw folds into scrollOffset and
 * clamps. The result is reported back through setShowLine, which needs setParentView to have been
 * called first.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solmevex.lib.lib_pcs_v3.common.utils.DensityUtil;
import com.solmevex.ztq.control.chart.ChartPaints;

import java.util.ArrayList;
import java.util.List;

	public class LiveSubView extends View {
	    // 画笔
	    private Paint linePaint, pointPaint, textPaint, labelPaint,
	            accentPaint;
	    // 触摸点信息
	    private float touchDownX = 0f, endX, scrollDelta = 0f,
	            scrollOffset = 0f;
	    // View高度
	    private float viewHeight;
	    // 坐标位置
	    private List<Float> xValues = new ArrayList<Float>();
	    // Y轴坐标
	    private List<Float> yValues = new ArrayList<Float>();
	    /**
	     * valueLabels holds the raw values shown as text, parallel to yValues, which holds their
	     * scaled heights.
	     */
	    private List<Float> valueLabels = new ArrayList<Float>();
	    private List<String> labels = new ArrayList<String>();
	    // 坐标间隔
	    private float spacing = 50;
	    // 父布局对象
	    private LiveParentView parentView;
	    // 上下文
	    private Context context;

	    /**
	     * 子View构造方法
	     */
	    public LiveSubView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        this.context = context;
	        // 初始化画笔
	        initPaints();
	    }

	    /**
	     * 外界父布局对象
	     *
	     * @param parentView
	     */
	    public void setParentView(LiveParentView parentView) {
	        // Without this, scrolling still works, but the parent's highlight segment is never
	        // toggled.
	        this.parentView = parentView;
	    }

	    /**
	     * 外界传入参数对象
	     *
	     * @param xValues     X轴坐标
	     * @param labels      X轴文本
	     * @param yValues     Y轴坐标
	     * @param valueLabels Y轴文本
	     * @param spacing     X轴间隔
	     */
	    public void setData(List<Float> xValues, List<String> labels,
	                        List<Float> yValues, List<Float> valueLabels, float spacing) {
	        // 初始化显示参数
	        this.scrollOffset = 0f;
	        // New data always starts unscrolled.
	        this.scrollDelta = 0f;
	        this.spacing = spacing;
	        // 重置数据集合
	        this.xValues.clear();
	        this.labels.clear();
	        this.yValues.clear();
	        this.valueLabels.clear();
	        // 填入数据，跳过第一个点
	        for (int i = 0; i < yValues.size(); i++) {
	            // Index 0 is skipped because LiveParentView draws it; the loop follows the length
	            // of yValues, so the other lists must be at least as long.
	            if (i != 0) {
	                this.xValues.add(xValues.get(i));
	                this.labels.add(labels.get(i));
	                this.yValues.add(yValues.get(i));
	                this.valueLabels.add(valueLabels.get(i));
	            }

	        }
	        // 触发绘制事件
	        invalidate();
	    }

	    /**
	     * 画笔设定
	     */
	    private void initPaints() {
	        // 曲线画笔
	        linePaint = ChartPaints.getInstance().getLinePaint(
	                Color.argb(255, 255, 255, 255), 3);
	        // 顶点画笔
	        pointPaint = ChartPaints.getInstance().getFillPaint(Color.argb(255, 255, 255, 255));
	        // 文本画笔
	        textPaint = ChartPaints.getInstance().getTextPaint(
	                (float) DensityUtil.dip2px(context, 14));
	        labelPaint = ChartPaints.getInstance().getLabelTextPaint(
	                DensityUtil.dip2px(context, 14));

	        // 高亮线画笔
	        accentPaint = ChartPaints.getInstance().getPathPaint(
	                Color.argb(255, 23, 139, 203),
	                DensityUtil.dip2px(context, 2));
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                // Marks where the drag starts; no movement is added on a down event.
	                touchDownX = event.getX();
	                break;
	            // scrollDelta collects the movement since the previous move, and onDraw adds it to
	            // scrollOffset once and then clears it.
	            case MotionEvent.ACTION_MOVE:
	                // 计算偏移量
	                scrollDelta += ChartPaints.subtract(touchDownX,
	                        event.getX());
	                // Moving the reference to the current x keeps each delta incremental: dragging
	                // from 200 to 180 adds 20, and a later move to 170 adds 10.
	                touchDownX = event.getX();
	                break;
	        }

	        // 触发绘制事件
	        invalidate();
	        // Returning true keeps move events coming after the down event.
	        return true;
	    }

	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        if (yValues.size() != 0) {
	            // 右端实际X轴坐标
	            endX = getWidth() + (float) spacing / 2;
	            viewHeight = getHeight();
	            scrollOffset += scrollDelta;

	            Paint.FontMetrics fontMetrics = textPaint
	                    .getFontMetrics();
	            float fontHeight = fontMetrics.bottom
	                    - fontMetrics.top;


	            // 判断是否滑动到最大位置
	            if (Float.compare(ChartPaints.add(
	                    scrollOffset,
	                    xValues.get(Math.max(xValues.size() - 4, 0))), 0) < 0) {
	                // This frame's delta is undone once the fourth-from-last point, or the first
	                // when fewer than four are drawn, would cross 0.
	                scrollOffset -= scrollDelta;
	            }
	            // Cleared after the check so each delta is applied only once; with xValues running
	            // from 60 to 300 in five steps, the check uses x 120, so a drag that would push
	            // scrollOffset below -120 is dropped.
	            scrollDelta = 0f;
	            // 判断是否滑动过头
	            if (Float.compare(ChartPaints.add(scrollOffset, 0),
	                    0) > 0) {
	                // 滑动到顶端时，偏移量为0
	                scrollOffset = 0;
	            }

	            // 判断父类是否可以绘制最新高亮
	            if (Float.compare(scrollOffset, 0f) == 0) {
	                // setShowLine ignores repeated values, so calling it on every frame costs no
	                // extra redraw of the parent.
	                if (parentView != null) {
	                    parentView.setShowLine(true);
	                }
	            } else {
	                if (parentView != null) {
	                    parentView.setShowLine(false);
	                }
	            }
	            // fl is the baseline, using LiveParentView's bottomMargin so both views agree when
	            // they share a height.
	            float fl = ChartPaints.subtract(viewHeight,
	                    LiveParentView.bottomMargin);
	            // Any exception while drawing is printed, and the rest of the frame's points are
	            // skipped.
	            try {
	                for (int i = 0; i < yValues.size(); i++) {
	                    // A positive scrollOffset is clamped away above, so points can only move
	                    // right of their resting place.
	                    float posX = endX
	                            - (float) (xValues.get(i) + scrollOffset);
	                    float yPosition = fl - LiveParentView.valueOffset - yValues.get(i);
	                    // The last point gets no segment, since there is no next point.
	                    if (i < xValues.size() - 1) {
	                        float posNext = viewHeight
	                                - LiveParentView.bottomMargin
	                                - LiveParentView.valueOffset
	                                - yValues.get(i + 1);
	                        canvas.drawLine(
	                                posX,
	                                yPosition,
	                                endX
	                                        - (float) xValues
	                                        .get(i + 1)
	                                        - scrollOffset,
	                                posNext, linePaint);
	                    }

	                    // The radius is a fixed 8px, not converted from dp.
	                    canvas.drawCircle(posX, yPosition, 8.0f,
	                            pointPaint);
	                    // 绘制底部时间文本
	                    String label = labels.get(i);
	                    // The label baseline sits one font height below the chart baseline.
	                    canvas.drawText(
	                            label,
	                            posX,
	                            ChartPaints.subtract(
	                                    viewHeight,
	                                    LiveParentView.bottomMargin)
	                                    + fontHeight, textPaint);
	                    // 绘制Y轴文本
	                    if (i % 2 == 0) {
	                        // Even indices use labelPaint and odd ones textPaint, so the value
	                        // text alternates in style.
	                        canvas.drawText(
	                                valueLabels.get(i)
	                                        .toString(), posX,
	                                yPosition - fontHeight
	                                        / 2, labelPaint);
	                    } else {
	                        canvas.drawText(
	                                valueLabels.get(i)
	                                        .toString(), posX,
	                                yPosition - fontHeight
	                                        / 2, textPaint);
	                    }
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }

	}
