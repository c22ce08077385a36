/*
 * Draws the fixed part of a live value chart: the right and bottom axes, the unit, guide lines at
 * the first, smallest and largest values, and the first point with its value, a label and a
 * segment towards the second point. setData copies parallel label and value lists and redraws.
 * onDraw computes margins and column width into static fields and scales the values into
 * yPositions and xPositions. Once per new data set it then posts to a Handler that resizes the
 * LiveSubView and hands it those positions. The sub view reads the static margins and calls
 * setShowLine as it scrolls.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.solmevex.lib.lib_pcs_v3.common.utils.DensityUtil;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.chart.ChartPaints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveParentView extends View {

    // 画笔
    private Paint bitmapPaint = new Paint();
    /**
     * Paints and layout values are static, so each new instance overwrites them for all instances,
     * and LiveSubView reads bottomMargin and valueOffset directly from here.
     */
    public static Paint axisPaint;
    public static Paint circlePaint;
    public static Paint textPaint;
    public static Paint highlightPaint;
    public static Paint gridPaint;
    public static Paint transparentPaint;
    // 更多标识图标
    private Bitmap moreIcon;
    // 圆点半径
    public static float circleRadius;
    // 布局边距
    public static float leftMargin = 0, rightMargin = 0, topMargin = 0,
            bottomMargin = 0;
    // 值的边距
    public static float valueOffset = 0;
    // 坐标间隔
    public static float columnWidth = 0, subColumnWidth = 0;
    // 高度、宽度
    private float plotWidth, plotHeight;
    // 上下文
    private Context context;
    // 自定义子View
    private LiveSubView subView;

    // 坐标位置
    private List<Float> xPositions = new ArrayList<Float>();
    // Y轴的位置(高度)
    private List<Float> yPositions = new ArrayList<Float>();
    // 绘制文本
    private List<Float> values = new ArrayList<Float>();
    /**
     * labels and values are parallel lists of equal length, which setData checks before copying.
     */
    private List<String> labels = new ArrayList<String>();
    // 数据单位
    private String unit = "°C";
    /**
     * 定义Handler接收数据更新子布局
     */
    private Handler updateHandler = new Handler() {
        // Runs after onDraw has filled xPositions and yPositions, because those depend on the view
        // size, which is known only at draw time.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (subView != null) {
                // 重新定义子View布局
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Insets the sub view by two-thirds of leftMargin on the left, and on the right by
                // columnWidth added to half of it; with columnWidth 60px the right inset is 90px.
                params.setMargins((int) (leftMargin / 3 * 2), 0, (int) ChartPaints
                        .add(columnWidth, columnWidth / 2), 0);
                subView.setLayoutParams(params);
                // LiveSubView copies every entry except index 0, which this view draws itself.
                subView.setData(xPositions, labels, yPositions, values,
                        subColumnWidth);
            }
        }
    };
    /**
     * Controls the segment from the first point to the second; LiveSubView turns it off while
     * scrolled away from offset 0.
     */
    private boolean showLine = true;
    /**
     * Set by setData and cleared in onDraw, so the sub view is updated once per new data set
     * rather than on every redraw.
     */
    private boolean dataChanged = false;

    /**
     * 布局初始化
     */
    public LiveParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initPaints reads context for dp conversion, so the field is set first.
        initPaints();
    }

    /**
     * 设置绘制数据
     *
     * @param labels-X轴文本
     * @param values-Y轴文本
     * @param subView-子View对象
     * @param unit-单位
     */
    public void setData(List<String> labels, List<Float> values,
                        LiveSubView subView, String unit) {
        // 判断X轴文本是否和Y轴文本数目相同
        if (labels.size() == values.size()) {
            // 数据更新标识
            dataChanged = true;
            // 设置单位
            this.unit = unit;
            // 子View对象
            this.subView = subView;
            // Copying into this view's own lists means later changes to the caller's lists are not
            // drawn; lists of different sizes are ignored and the old data kept.
            this.values.clear();
            this.labels.clear();
            // 清除数据集合，并为放入数据
            for (int i = 0; i < values.size(); i++) {
                this.values.add(values.get(i));
                this.labels.add(labels.get(i));
            }
            // 触发绘制事件
            invalidate();
        }
    }

    /**
     * 初始画笔
     */
    private void initPaints() {
        // 坐标轴画笔
        axisPaint = ChartPaints.getInstance().getLinePaint(
                Color.argb(255, 255, 255, 255), 3);
        // 顶点画笔
        circlePaint = ChartPaints.getInstance().getFillPaint(Color.argb(255, 255, 255, 255));
        // 文本画笔设置
        textPaint = ChartPaints.getInstance().getTextPaint(
                (float) DensityUtil.dip2px(context, 14));
        // 高亮画笔设置
        highlightPaint = ChartPaints.getInstance().getPathPaint(
                Color.argb(255, 255, 198, 0),
                DensityUtil.dip2px(context, 2));
        // 表格线画笔
        gridPaint = ChartPaints.getInstance().getPathPaint(
                Color.argb(125, 255, 255, 255), 2);
        // 透明画笔
        transparentPaint = ChartPaints.getInstance().getFillPaint(
                Color.argb(0, 0, 0, 0));
        // 底部边距
        bottomMargin = DensityUtil.dip2px(context, 30);
        // 左侧边距，即Y轴
        leftMargin = DensityUtil.dip2px(context, 30);
        // 右侧边距，即更多区域
        rightMargin = DensityUtil.dip2px(context, 60);
        // 顶部边距
        topMargin = DensityUtil.dip2px(context, 30);

        // 设置圆点半径
        circleRadius = DensityUtil.dip2px(context, 4);
        // 设置实际Y轴边距
        valueOffset = DensityUtil.dip2px(context, 20);
        // 获取右侧更多图标
        moreIcon = getBitmapDrawable();
    }

    /**
     * 设置是否定义底部最新高亮区域
     *
     * @param showLine
     */
    public void setShowLine(boolean showLine) {
        // Invalidating only on a change keeps LiveSubView, which calls this on every frame, from
        // forcing a redraw each time.
        if (this.showLine != showLine) {
            this.showLine = showLine;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout values are recomputed on each draw from the current size; columnWidth and
        // subColumnWidth are both one fifth of the plot width, so a 300px plot gives 60px.
        super.onDraw(canvas);
        // 计算表格实际宽度
        plotWidth = getWidth() - leftMargin - rightMargin;
        // 计算表格实际高度
        plotHeight = getHeight() - topMargin - bottomMargin;
        // 设置可滑动X轴坐标间隔
        columnWidth = plotWidth / 5;
        // 设置不可滑动X轴坐标间隔
        subColumnWidth = plotWidth / 5;
        // 获取文本高度
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height from the top to the bottom of the font, used to offset text above
        // points and next to the guide lines.
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // 实际宽度
        float realW = getWidth();
        // 实际高度
        float realH = getHeight();
        // Vertical axis along the plot's right edge, from the top of the view down to the baseline
        // at plotHeight plus topMargin.
        canvas.drawLine(
                ChartPaints.subtract(realW,
                        rightMargin),
                0,
                ChartPaints.subtract(realW,
                        rightMargin),
                ChartPaints.add(
                        plotHeight,
                        topMargin),
                axisPaint);
        // Baseline across the full width, up to the plot's right edge.
        canvas.drawLine(
                0,
                ChartPaints.add(
                        plotHeight,
                        topMargin),
                ChartPaints.subtract(realW,
                        rightMargin),
                ChartPaints.add(
                        plotHeight,
                        topMargin),
                axisPaint);
        // 右侧绘制Y轴单位
        canvas.drawText(unit,
                realW - rightMargin / 2,
                fontHeight, textPaint);
        // Everything below needs at least one value, since Collections.min and max need a
        // non-empty list.
        if (values.size() >= 1) {
            // 设置数据绝对Y轴位置
            setYPosition(plotHeight);
            // 设置绝对X轴位置
            computeXPositions();

            Path firstPath = new Path();
            Path minPath = new Path();
            Path maxPath = new Path();
            // 右侧底部的值区域底线

            float fl = ChartPaints.subtract(realH,
                    bottomMargin)
                    - valueOffset - yPositions.get(0);
            float pl = ChartPaints.subtract(realW,
                    rightMargin);
            // fl is the first value's height: the baseline less valueOffset less its scaled y;
            // with view height 400, bottomMargin 60, valueOffset 40 and y 0 it is 300.
            firstPath.moveTo(0,
                    fl);
            firstPath.lineTo(
                    pl,
                    fl);
            // 最小值区域底线
            float minfl = ChartPaints.subtract(realH,
                    bottomMargin)
                    - valueOffset - Collections.min(yPositions);
            // The smallest scaled y always comes from the minimum value, so this line sits at the
            // baseline minus valueOffset.
            minPath.moveTo(0,
                    minfl);
            minPath.lineTo(
                    ChartPaints.subtract(realW,
                            rightMargin),
                    minfl);
            // Min and max labels go in the middle of the right margin area, lowered by a third of
            // the font height to sit near their lines.
            canvas.drawText(
                    Collections.min(values).toString(),
                    ChartPaints.subtract(realW,
                            rightMargin)
                            + rightMargin / 2,
                    minfl + fontHeight / 3,
                    textPaint);
            // 最大值值区域地线
            float maxfl = ChartPaints.subtract(realH,
                    bottomMargin)
                    - valueOffset - Collections.max(yPositions);
            // The largest y is plotHeight minus valueOffset, so maxfl works out to topMargin
            // whenever the values differ; with equal values all three lines coincide.
            maxPath.moveTo(0,
                    maxfl);
            maxPath.lineTo(
                    ChartPaints.subtract(realW,
                            rightMargin),
                    maxfl);
            canvas.drawText(
                    Collections.max(values).toString(),
                    ChartPaints.subtract(realW,
                            rightMargin)
                            + rightMargin / 2,
                    maxfl + fontHeight / 3,
                    textPaint);
            // 分别绘制底部三条横线
            canvas.drawPath(firstPath,
                    gridPaint);
            canvas.drawPath(minPath,
                    gridPaint);
            canvas.drawPath(maxPath,
                    gridPaint);
            // xPositions.get(0) is always 0, so the first point sits on the right axis line.
            float posX = ChartPaints.subtract(
                    pl,
                    xPositions.get(0));
            // 定义第一个实点
            canvas.drawLine(posX,
                    fl,
                    posX,
                    plotHeight + topMargin,
                    axisPaint);
            canvas.drawText(values.get(0)
                            .toString(),
                    posX, fl - fontHeight / 2,
                    textPaint);
            canvas.drawCircle(posX,
                    fl, circleRadius,
                    circlePaint);

            // 绘制最新数据高光线
            Path heightlight = new Path();
            // Needs a second value; the segment ends one columnWidth left of the first point, at
            // the second value's height.
            if (showLine && yPositions.size() > 1) {
                float secondPosY = plotHeight
                        + topMargin
                        - valueOffset
                        - yPositions.get(1);
                heightlight.moveTo(posX, fl);
                heightlight
                        .lineTo(realW
                                        - xPositions.get(1)
                                        - rightMargin,
                                secondPosY);
                canvas.drawPath(heightlight,
                        highlightPaint);
            }
            // The fixed label goes under the first point, two-thirds of the way down the bottom
            // margin.
            canvas.drawText("现在", posX, plotHeight + topMargin + bottomMargin / 3 * 2, textPaint);
            // 绘制更多图标
            if (moreIcon != null) {
                // The icon sits at the left edge, centred vertically in the bottom margin.
                canvas.drawBitmap(moreIcon, 0, plotHeight + topMargin + bottomMargin / 2 - moreIcon.getHeight() / 2, bitmapPaint);
            }
            // 通知子View更新数据
            if (dataChanged) {
                // Posted rather than applied directly, so the sub view's layout change happens
                // after this draw finishes.
                updateHandler.sendEmptyMessage(0);
                dataChanged = false;
            }
        }
    }

    //	如果有导入的图标的话需要重新绘制大小
    private Bitmap getBitmapDrawable() {
        // Scales the icon to a 15dp square whatever its shape; a 60 by 30px image with a 45px
        // target gets factors 0.75 and 1.5. A failed decode leaves null, which onDraw skips.
        Bitmap image = BitmapFactory
                .decodeResource(context.getResources(),
                        R.drawable.ic_live_more);
        if (image != null) {
            Matrix matrix = new Matrix();
            float width = image.getWidth();
            float iconSize = DensityUtil.dip2px(context, 15);
            float scaleWidth = iconSize / width;
            float height = image.getHeight();
            float scaleHeight = iconSize / height;
            matrix.postScale(scaleWidth, scaleHeight);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(),
                    matrix, true);
        }
        return image;
    }

    /**
     * 设置数据实际高度
     */
    private void setYPosition(float plotHeight) {
        // 实际高度
        yPositions.clear();
        // 最大值
        float maxLabel = (float) Collections.max(values);
        // 最小值
        float minLabel = (float) Collections.min(values);
        // 差值
        float diff = ChartPaints.subtract(maxLabel,
                minLabel);
        // Maps the minimum to 0 and the maximum to plotHeight minus valueOffset, linearly; values
        // 10, 15, 20 with 240px available give 0, 120, 240. Equal values all map to 0, avoiding a
        // division by zero.
        for (int i = 0; i < values.size(); i++) {
            // 换算实际Y轴高度
            float value = values.get(i);
            float yPosition = diff == 0 ? 0 : ((float) value - minLabel) / diff
                    * (plotHeight - valueOffset);
            yPositions.add(yPosition);
        }
    }

    /**
     * 设置绘制圆点X轴位置
     */
    private void computeXPositions() {
        xPositions.clear();
        for (int i = 0; i < labels.size(); i++) {
            // Point i sits i columns left of the plot's right edge, so columnWidth 60 gives 0, 60,
            // 120; the list is rebuilt because columnWidth changes with the view width.
            xPositions.add(columnWidth * i);
        }
    }

}
