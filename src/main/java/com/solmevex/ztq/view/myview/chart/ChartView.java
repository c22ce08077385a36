/*
 * Draws a chart onto a white view: either a bar chart of the first series or a line chart of every
 * series, with a centered title, axis titles, axis labels, optional horizontal grid lines and
 * optional value text. Callers set the data, chart type and options through setters, and onDraw
 * lays everything out again on each pass. Drawing runs in a fixed order. The title yields its
 * bottom edge. The X-axis step then sets plotLeft, plotRight, plotBottom, xStep and barWidth, and
 * the Y-axis step sets plotTop, yStep, minValue, maxValue and valueStep. Finally the series step
 * reads all of these fields. One Paint instance is restyled for every element, so each step
 * applies its own style before drawing.
 */
package com.solmevex.ztq.view.myview.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;

import java.util.List;

/**
 * 类名称：ChartView 类描述：自定义统计图控件，可以绘制柱状图和折线图
 *******************************************************************************/
public class ChartView extends View {

    // 画笔
    private Paint paint;

    // 图表类型
    private ChartType chartType = ChartType.NONE_CHART;

    // 画笔种类
    public enum PaintType {
        /**
         * Only constants with a matching case in applyPaintStyle, applyPaintColor or
         * applyLinePaint change the paint; passing any other constant to one of those methods
         * returns the paint unchanged.
         */
        CHART_TITLE_PAINT, X_AXIS_TITLE_PAINT, Y_AXIS_TITLE_PAINT,
        X_AXIS_LABEL_PAINT, Y_AXIS_LABEL_PAINT, GRID_PAINT, BAR_PAINT, LINE_PAINT, VALUE_PAINT
    }

    // 图表类型
    public enum ChartType {
        /**
         * NONE_CHART is the initial type; with it, onDraw draws only the title when data is
         * present, and no axes or series.
         */
        LINE_CHART, HISTOGRAM, NONE_CHART
    }

    // 图表绘制区域 左坐标
    private float plotLeft;

    // 图表绘制区域 右坐标
    private float plotRight;

    // 图表绘制区域 底坐标
    private float plotBottom;

    // 图表绘制区域 顶坐标
    private float plotTop;

    // X轴标签长度
    private double xStep;

    // Y轴标签长度
    private double yStep;

    // 最大Y轴值
    private double maxValue;

    // 最小Y轴值
    private double minValue;

    // 每步Y轴值
    private double valueStep;

    // 柱宽
    private double barWidth;

    // 默认值
    private final String defaultText = "";

    // 默认X轴标签数量
    private final int defaultXLabelCount = 6;

    // 默认Y轴标签数量
    private final int defaultYLabelCount = 7;

    // 图表标题 默认为空
    private String chartTitle = defaultText;

    // 图表 绘制数据
    private XYMultipleSeries chartData;

    // X轴标题 默认为空
    private String xAxisTitle = defaultText;

    // Y轴标题 默认为空
    private String yAxisTitle = defaultText;

    // 图表标题 文字大小
    private int chartTitleSize = 26;

    // 轴标题 文字大小
    private int axisTitleSize = 12;

    // 值的文字大小
    private int valueTextSize = 30;

    // X轴标签数量
    private int xLabelCount = defaultXLabelCount;

    // Y轴标签数量
    private int yLabelCount = defaultYLabelCount;

    // 边距（整体的各边边距）
    private int[] paddings = { 0, 0, 0, 0 };

    // 柱间距与柱宽之比
    private float barGapRatio = 1.0f;

    /**
     * Horizontal gap in pixels between the right-aligned Y-axis labels and the Y axis line.
     */
    private float yLabelOffset = 5;

    /**
     * Extra space in pixels kept below the X-axis label area when plotBottom is computed.
     */
    private float bottomMargin = 5;

    /**
     * Distance in pixels that value text is lifted above a point or a bar top.
     */
    private float valueOffset = 10;

    // 是否显示 数值
    private boolean displayValue = true;

    // 是否显示 水平网格线
    private boolean displayHorizontalGrid = true;

    // 是否显示 点状网格
    private boolean displayDottedGrid = true;

    // 网格线宽度
    private float gridLineWidth = 1.0f;

    /**
     * Only the title and axis text sizes pass through DensityUtil.toPixelSize here; valueTextSize
     * does not, and sizes given later through setChartTitleSize or setAxisTitleSize skip it too.
     */
    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 按屏幕密度换算文字大小
        chartTitleSize = DensityUtil.toPixelSize(context, chartTitleSize);
        axisTitleSize = DensityUtil.toPixelSize(context, axisTitleSize);
        setBackgroundColor(Color.WHITE);
        // The paint must exist before the first onDraw, since every drawing step restyles this one
        // instance.
        initPaint();
    }

    /**
     * The title is drawn before the data check so it shows even without data, and its bottom edge
     * is handed to the chart drawers to place the top of the plot area. An empty series list takes
     * the same branch as null data.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制标题
        float chartTitleTop = drawChartTitle(canvas);
        if (chartData == null || chartData.getSeriesList().size() == 0) {
            drawNoData(canvas);
        } else {
            switch (chartType) {
                case LINE_CHART:// 折线图
                    drawLineChart(canvas, chartTitleTop);
                    break;
                case HISTOGRAM:// 柱状图
                    drawHistogram(canvas, chartTitleTop);
                    break;
                case NONE_CHART:// 未指定 不绘制
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置图表类型
     * 
     * @param chartType 类型
     */
    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
    }

    /**
     * 获取图表类型
     * 
     * @return 类型
     */
    public ChartType getChartType() {
        return chartType;
    }

    /**
     * 设置折线组数据
     * 
     * @param CharData 折线图数据
     */
    public void setChartData(XYMultipleSeries CharData) {
        // Resetting both bounds to zero means setYMinValue or setYMaxValue must be called after
        // this to take effect. With the zero start and no bound set, the computed range always
        // includes zero, e.g. data from 20 to 80 gives a Y range of 0 to 80.
        this.chartData = CharData;
        // 最小Y轴值
        minValue = 0.0;
        // 最大Y轴值
        maxValue = 0.0;
    }

    /**
     * 获取折线组数据
     * 
     * @return 折线图数据
     */
    public XYMultipleSeries getCharData() {
        return chartData;
    }

    /**
     * 设置边距
     * 
     * @param paddings 边距
     */
    public void setPaddings(int[] paddings) {
        // The array is read by index as left, top, right and bottom, so it needs at least four
        // elements; the X-axis steps read indices 0, 2 and 3 and the title reads index 1.
        this.paddings = paddings;
    }

    /**
     * 设置图表标题
     * 
     * @param chartTitle 图表标题
     */
    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    /**
     * 设置图表标题文字大小
     * 
     * @param chartTitleSize 文字大小
     */
    public void setChartTitleSize(int chartTitleSize) {
        this.chartTitleSize = chartTitleSize;
    }

    /**
     * 设置X轴标题
     * 
     * @param xAxisTitle X轴标题
     */
    public void setXAxisTitle(String xAxisTitle) {
        this.xAxisTitle = xAxisTitle;
    }

    /**
     * 设置Y轴标题
     * 
     * @param yAxisTitle Y轴标题
     */
    public void setYAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
    }

    /**
     * 设置轴标题文字大小
     * 
     * @param axisTitleSize 文字大小
     */
    public void setAxisTitleSize(int axisTitleSize) {
        this.axisTitleSize = axisTitleSize;
    }

    /**
     * 设置X轴标签数量
     * 
     * @param xLabelCount X轴标签数量
     */
    public void setXLabelCount(int xLabelCount) {
        // A zero or negative count falls back to the default of 6, which keeps xStep, the plot
        // width divided by this count, finite.
        if (xLabelCount <= 0) {
            this.xLabelCount = defaultXLabelCount;
        } else {
            this.xLabelCount = xLabelCount;
        }
    }

    /**
     * 设置Y轴标签数量
     * 
     * @param yLabelCount 设置Y轴标签数量
     */
    public void setYLabelCount(int yLabelCount) {
        // A zero or negative count falls back to the default of 7, which keeps yStep and
        // valueStep, both divided by this count, finite.
        if (yLabelCount <= 0) {
            this.yLabelCount = defaultYLabelCount;
        } else {
            this.yLabelCount = yLabelCount;
        }
    }

    /**
     * 设置Y轴 最大值
     * 
     * @param maxValue 最大值
     */
    public void setYMaxValue(double maxValue) {
        // This acts as a floor for the top of the Y range: the Y-axis steps raise maxValue only
        // when a series maximum is larger, and never lower it.
        this.maxValue = maxValue;
    }

    /**
     * 设置Y轴最小值
     * 
     * @param minValue 最小值
     */
    public void setYMinValue(double minValue) {
        // This acts as a ceiling for the bottom of the Y range: the Y-axis steps lower minValue
        // only when a series minimum is smaller, and never raise it.
        this.minValue = minValue;
    }

    /**
     * 设置是否显示数值
     * 
     * @param displayValue 是否显示数值
     */
    public void setDisplayValue(boolean displayValue) {
        this.displayValue = displayValue;
    }

    /**
     * 设置是否显示水平网格线
     * 
     * @param displayHorizontalGrid 是否显示水平网格线
     */
    public void setDisplayHorizontalGrid(boolean displayHorizontalGrid) {
        this.displayHorizontalGrid = displayHorizontalGrid;
    }

    /**
     * 设置水平网格线是否显示为虚线
     * 
     * @param displayDottedGrid 是否显示为虚线
     */
    public void setDisplayDottedGrid(boolean displayDottedGrid) {
        this.displayDottedGrid = displayDottedGrid;
    }

    /**
     * 设置网格线宽度
     * 
     * @param gridLineWidth 网格线宽度
     */
    public void setGridLineWidth(float gridLineWidth) {
        // Zero or negative widths are ignored and the previous width is kept.
        if (gridLineWidth > 0.0f) {
            this.gridLineWidth = gridLineWidth;
        }
    }

    /**
     * 初始画笔
     * 
     */
    private void initPaint() {
        // Anti-aliasing is set once here and then kept, since none of the style methods change it.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 绘制折线图
     * 
     * @param canvas 画布
     * @param chartTitleBottom 图表标题底部坐标
     */
    private void drawLineChart(Canvas canvas, float chartTitleBottom) {
        // 绘制X轴
        drawXAxis(canvas);
        // 绘制Y轴
        drawYAxis(canvas, chartTitleBottom);
        // 绘制线组
        drawLineSeries(canvas);
    }

    /**
     * 绘制柱状图
     * 
     * @param canvas 画布
     * @param chartTitleBottom 图表标题底部坐标
     */
    private void drawHistogram(Canvas canvas, float chartTitleBottom) {
        // 绘制X轴
        drawHistogramXAxis(canvas);
        // 绘制Y轴
        drawHistogramYAxis(canvas, chartTitleBottom);
        // 绘制柱
        drawBars(canvas);
    }

    /**
     * 绘制图表标题
     * 
     * @param canvas 画布
     * @return 标题文字底部
     */
    private float drawChartTitle(Canvas canvas) {
        // The title is centered on the view width because this style sets center alignment.
        paint = applyPaintStyle(paint, PaintType.CHART_TITLE_PAINT);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float xCoord = canvas.getWidth() / 2;
        // Placing the baseline one ascent below the top padding puts the tops of the tallest
        // glyphs at the padding edge. Adding the descent on return gives the lowest text pixel,
        // e.g. ascent -20, descent 5 and top padding 10 give baseline 30 and a returned bottom of
        // 35.
        float yCoord = Math.abs(fontMetrics.ascent) + paddings[1];
        canvas.drawText(chartTitle, xCoord, yCoord, paint);
        return fontMetrics.descent + yCoord;
    }

    /**
     * 没有数据时显示文字
     * 
     * @param canvas 画布
     */
    private void drawNoData(Canvas canvas) {
        paint = applyPaintStyle(paint, PaintType.CHART_TITLE_PAINT);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float xCoord = canvas.getWidth() / 2;
        // The baseline sits one ascent height above the vertical middle of the view.
        float yCoord = (canvas.getHeight() / 2) - Math.abs(fontMetrics.ascent);
        canvas.drawText("", xCoord, yCoord, paint);
    }

    /**
     * 绘制X轴
     * 
     * @param canvas 画布
     */
    private void drawXAxis(Canvas canvas) {
        paint = applyPaintStyle(paint, PaintType.X_AXIS_TITLE_PAINT);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // 文字高度
        float xAxisTitleHeight = fontMetrics.descent - fontMetrics.ascent;
        // 左坐标
        plotLeft = TextUtils.isEmpty(yAxisTitle) ? 50 : paint.measureText(yAxisTitle);
        // The Y-axis title is drawn right-aligned at plotLeft, so its measured width, at the axis
        // title size, becomes the left margin. An empty title gives a fixed 50 pixel margin, and
        // the left padding is added on top.
        plotLeft += paddings[0];
        // 右坐标
        plotRight = TextUtils.isEmpty(xAxisTitle) ? canvas.getWidth() - 50 : canvas.getWidth()
                - paint.measureText(xAxisTitle);
        // The X-axis title is drawn left-aligned starting at plotRight, so its measured width is
        // reserved to the right of the plot, or 50 pixels when it is empty, before the right
        // padding is taken off.
        plotRight -= paddings[2];
        // 底坐标
        plotBottom = canvas.getHeight() - xAxisTitleHeight - bottomMargin;
        // plotBottom leaves room for one line of axis text plus bottomMargin and the bottom
        // padding, which is the space the X labels take below the axis.
        plotBottom -= paddings[3];
        // 绘制X轴 线条
        canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, paint);
        // 绘制X轴 名称
        canvas.drawText(xAxisTitle, plotRight, plotBottom, paint);
        // 绘制X轴 标签
        paint = applyPaintStyle(paint, PaintType.X_AXIS_LABEL_PAINT);
        // X轴标签长度
        xStep = (plotRight - plotLeft) / xLabelCount;
        // xStep splits the plot width into xLabelCount equal slots however many labels exist, e.g.
        // a width of 600 and 6 slots give 100. barWidth is xStep / (1 + barGapRatio), so the
        // default ratio of 1.0 gives 50.
        barWidth = xStep * (1f / (barGapRatio + 1));
        // Labels past xLabelCount are skipped, so at most one label is drawn per slot.
        List<String> xAxisLabels = chartData.getXLabels();
        // 计算标签坐标
        for (int i = 0; i < xAxisLabels.size(); i++) {
            if (i < xLabelCount) {
                // Each label is centered in its slot at plotLeft + xStep/2 + xStep*i, the same x
                // used for the line points, with its baseline one ascent under the axis; with
                // 100-wide slots, label 2 lands at plotLeft + 250.
                canvas.drawText(xAxisLabels.get(i), (float) (plotLeft + xStep / 2.0 + xStep * i), plotBottom
                        + Math.abs(fontMetrics.ascent), paint);
            }
        }
    }

    /**
     * 绘制直方图X轴
     * 
     * @param canvas 画布
     */
    private void drawHistogramXAxis(Canvas canvas) {
        // The horizontal bounds match drawXAxis, but plotBottom is computed only after the labels
        // are measured, because a wrapped label can need several lines.
        paint = applyPaintStyle(paint, PaintType.X_AXIS_TITLE_PAINT);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // 左坐标
        plotLeft = TextUtils.isEmpty(yAxisTitle) ? 50 : paint.measureText(yAxisTitle);
        plotLeft += paddings[0];
        // 右坐标
        plotRight = TextUtils.isEmpty(xAxisTitle) ? canvas.getWidth() - 50 : canvas.getWidth()
                - paint.measureText(xAxisTitle);
        plotRight -= paddings[2];
        // 绘制X轴 标签
        paint = applyPaintStyle(paint, PaintType.X_AXIS_LABEL_PAINT);
        // X轴标签长度
        xStep = (plotRight - plotLeft) / xLabelCount;
        barWidth = xStep * (1f / (1 + barGapRatio));
        // 文字高度
        float xAxisTitleHeight = fontMetrics.descent - fontMetrics.ascent;
        List<String> xAxisLabels = chartData.getXLabels();
        // The most-wrapped label sets how many text lines to reserve below the axis, each one axis
        // text height tall. For example, 3 lines at height 25 reserve 75 pixels, plus bottomMargin
        // and the bottom padding.
        int maxWrapCount = countWrappedLines(xAxisLabels, xStep, paint);
        // 标签文字总高度
        float xAxisLabelHeight = maxWrapCount * xAxisTitleHeight;
        // 底坐标
        plotBottom = canvas.getHeight() - xAxisLabelHeight - bottomMargin;
        plotBottom -= paddings[3];
        // 绘制X轴线条
        canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, paint);
        // 绘制X轴 名称
        canvas.drawText(xAxisTitle, plotRight, plotBottom, paint);
        // The TextPaint copies the current label style so StaticLayout can wrap each label with
        // it.
        TextPaint textPaint = new TextPaint(paint);
        // 计算标签坐标，标签按宽度自动换行
        for (int i = 0; i < xAxisLabels.size(); i++) {
            if (i < xLabelCount) {
                // With a 100-wide slot and barWidth 50 this is plotLeft + 25 + 25 + 100*i, the
                // slot center; the layout is then translated so its origin sits at this x on the
                // axis line.
                float xCoord = (float) (plotLeft + barWidth / 2.0 + ((xStep) - barWidth) / 2.0 + xStep * i);
                float yCoord = plotBottom + Math.abs(fontMetrics.ascent);
                // StaticLayout breaks the label into lines no wider than xStep and draws from its
                // own top-left corner.
                StaticLayout layout = new StaticLayout(xAxisLabels.get(i), textPaint, (int) xStep,
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                // save and restore undo the translation, so later drawing keeps the plain canvas
                // coordinates.
                canvas.save();
                canvas.translate(xCoord, plotBottom);
                layout.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * 最大行数
     * 
     * @param paint 画笔
     * @return 最大行数
     */
    private int countWrappedLines(List<String> lableList, double labelWidth, Paint paint) {
        int maxCount = 0;
        // Characters per line are the label width divided by the width of one sample character, at
        // least 1 so the division below never divides by zero; a width of 100 and a character
        // width of 24 give 4.
        int wordNumberPerLine = Math.max(1, (int) (labelWidth / paint.measureText("\u4e00")));
        // 最大行数
        for (String label : lableList) {
            // Lines per label are its length divided by characters per line, rounded up, so 10
            // characters at 4 per line need 3. An empty list returns 0, which reserves no label
            // height.
            int realLineCount = (int) Math.ceil(label.length() / (float) wordNumberPerLine);
            maxCount = realLineCount < maxCount ? maxCount : realLineCount;
        }
        return maxCount;
    }

    /**
     * 绘制Y轴
     * 
     * @param canvas 画布
     * @param chartTitleBottom 图表标题底部坐标
     */
    private void drawYAxis(Canvas canvas, float chartTitleBottom) {
        paint = applyPaintStyle(paint, PaintType.Y_AXIS_TITLE_PAINT);
        // plotTop sits two axis text lines below the title bottom, leaving one line for the Y-axis
        // title drawn above it, right-aligned at plotLeft.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // 文字高度
        float yAxisTitleHeight = fontMetrics.descent - fontMetrics.ascent;
        // 顶坐标
        plotTop = 2 * yAxisTitleHeight + chartTitleBottom;
        // 绘制Y轴线条
        canvas.drawLine(plotLeft, plotBottom, plotLeft, plotTop, paint);
        // 绘制Y轴名称
        canvas.drawText(yAxisTitle, plotLeft, plotTop - yAxisTitleHeight, paint);
        // 绘制Y轴标签
        paint = applyPaintStyle(paint, PaintType.Y_AXIS_LABEL_PAINT);
        // Y轴标签长度
        yStep = ((plotBottom - plotTop) / yLabelCount);
        // 计算最小Y轴值和最大Y轴值
        List<XYSeries> chartSeriesList = chartData.getSeriesList();
        // Each series can only widen the range kept from the setters or from an earlier draw. The
        // fields are not reset here, so a later draw starts from the range found by the previous
        // one.
        for (XYSeries chartSeries : chartSeriesList) {
            // 最大Y轴值
            maxValue = maxValue < chartSeries.getMaxValue() ? chartSeries.getMaxValue() : maxValue;
            // 最小Y轴值
            minValue = minValue < chartSeries.getMinValue() ? minValue : chartSeries.getMinValue();
        }
        // 每Y轴值步进
        valueStep = Math.ceil((maxValue - minValue) / yLabelCount);
        // The step above is the range divided by yLabelCount and rounded up to a whole number, so
        // the top label is at least maxValue. For example, a range of 0 to 37 with 7 labels gives
        // 5.29, rounded to 6, and labels 0.0 to 42.0. A zero range gives a zero step, replaced by
        // 1 so later divisions by valueStep stay finite.
        valueStep = (valueStep == 0) ? 1 : valueStep;
        // yLabelCount + 1 labels are drawn, from minValue at the axis up to minValue +
        // yLabelCount*valueStep at plotTop. Each baseline is one descent below its grid height,
        // and the labels are right-aligned yLabelOffset pixels left of the axis.
        for (int i = 0; i <= yLabelCount; i++) {
            String tmpStr = String.format("%.1f", minValue + valueStep * i);
            canvas.drawText(tmpStr, plotLeft - yLabelOffset, (float) (plotBottom + fontMetrics.descent - yStep * i),
                    paint);
        }
        // 绘制网格线
        if (displayHorizontalGrid) {
            drawGridLines(canvas);
        }
    }

    /**
     * 绘制直方图Y轴
     * 
     * @param canvas 画布
     * @param chartTitleBottom 图表标题底部坐标
     */
    private void drawHistogramYAxis(Canvas canvas, float chartTitleBottom) {
        paint = applyPaintStyle(paint, PaintType.Y_AXIS_TITLE_PAINT);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // 文字高度
        float yAxisTitleHeight = fontMetrics.descent - fontMetrics.ascent;
        // 顶坐标
        plotTop = 2 * yAxisTitleHeight + chartTitleBottom;
        // 绘制Y轴线条
        canvas.drawLine(plotLeft, plotBottom, plotLeft, plotTop, paint);
        // 绘制Y轴名称
        canvas.drawText(yAxisTitle, plotLeft, plotTop - yAxisTitleHeight, paint);
        // 绘制Y轴标签
        paint = applyPaintStyle(paint, PaintType.Y_AXIS_LABEL_PAINT);
        // Y轴标签长度
        yStep = ((plotBottom - plotTop) / yLabelCount);
        // 计算最小Y轴值和最大Y轴值
        List<XYSeries> chartSeriesList = chartData.getSeriesList();
        // Only the first series sets the range here and is drawn as bars; any further series in
        // the list do not affect the histogram.
        XYSeries chartSeries = chartSeriesList.get(0);
        // 最大Y轴值
        maxValue = maxValue < chartSeries.getMaxValue() ? chartSeries.getMaxValue() : maxValue;
        // 最小Y轴值
        minValue = minValue < chartSeries.getMinValue() ? minValue : chartSeries.getMinValue();
        // 每Y轴值步进
        valueStep = Math.ceil((maxValue - minValue) / yLabelCount);
        valueStep = (valueStep == 0) ? 1 : valueStep;
        for (int i = 0; i <= yLabelCount; i++) {
            String tmpStr = String.format("%.1f", minValue + valueStep * i);
            canvas.drawText(tmpStr, plotLeft - yLabelOffset, (float) (plotBottom + fontMetrics.descent - yStep * i),
                    paint);
        }
        // 绘制网格线
        if (displayHorizontalGrid) {
            drawGridLines(canvas);
        }
    }

    /**
     * 绘制网格
     * 
     * @param canvas 画布
     */
    private void drawGridLines(Canvas canvas) {
        paint = applyPaintStyle(paint, PaintType.GRID_PAINT);
        // 绘制网格
        for (int i = 1; i <= yLabelCount; i++) {
            // Lines start at i = 1 because i = 0 falls on the X axis; each one sits at the same
            // height as a Y label.
            float yCoord = (float) (plotBottom - yStep * i);
            if (displayDottedGrid) {
                // The dotted form draws 20-pixel dashes every 40 pixels and cuts the last dash at
                // plotRight, so no dash crosses the plot edge.
                for (float xCoord = plotLeft; xCoord < plotRight; xCoord += 40) {
                    canvas.drawLine(xCoord, yCoord, xCoord < (plotRight - 20) ? xCoord + 20 : plotRight, yCoord, paint);
                }
            } else {
                canvas.drawLine(plotLeft, yCoord, plotRight, yCoord, paint);
            }
        }
    }

    /**
     * 绘制线组
     * 
     * @param canvas 画布
     */
    private void drawLineSeries(Canvas canvas) {
        // pointX and pointY hold the previous point so each new point can be joined to it; the i >
        // 0 check stops a series from joining its first point to the last point of the series
        // before it.
        float pointX = 0;
        float pointY = 0;
        List<XYSeries> chartSeriesList = chartData.getSeriesList();
        for (XYSeries chartlineseries : chartSeriesList) {
            paint = applyLinePaint(paint, PaintType.LINE_PAINT, chartlineseries.getColor(),
                    chartlineseries.getLineWidth());
            List<Double> pointList = chartlineseries.getValues();
            float pointRadis = chartlineseries.getPointRadius();
            // 绘制一组线
            for (int i = 0; i < pointList.size(); i++) {
                if (i < xLabelCount) {
                    double bc = pointList.get(i);
                    float bcXPoint = (float) (plotLeft + xStep / 2.0 + xStep * i);
                    // Height above the axis is (value - minValue) / valueStep label steps, each
                    // yStep pixels tall. With min 0, step 6 and yStep 40, a value of 18 lies 3
                    // steps, or 120 pixels, above plotBottom.
                    float bcYPoint = (float) (plotBottom - (bc - minValue) / valueStep * yStep);
                    if (i > 0) {
                        canvas.drawLine(pointX, pointY, bcXPoint, bcYPoint, paint);
                    }
                    pointX = bcXPoint;
                    pointY = bcYPoint;
                    // Each point is a circle of the series radius, drawn after the segment that
                    // leads to it.
                    canvas.drawCircle(bcXPoint, bcYPoint, pointRadis, paint);
                }
            }
        }
        // 绘制一组Line集的值
        if (displayValue) {
            // Values are drawn in a second pass after all lines, so no later series line is drawn
            // over earlier value text.
            for (XYSeries chartlineseries : chartSeriesList) {
                paint = applyPaintColor(paint, PaintType.VALUE_PAINT, chartlineseries.getValueColor());
                // 一组线的数值
                List<Double> pointList = chartlineseries.getValues();
                // 圆形点半径
                float pointRadis = chartlineseries.getPointRadius();
                // 绘制一组值
                for (int i = 0; i < pointList.size(); i++) {
                    if (i < xLabelCount) {
                        double bc = pointList.get(i);
                        // 绘制 X坐标
                        float bcXPoint = (float) (plotLeft + xStep / 2.0 + xStep * i);
                        // 绘制 Y坐标
                        float bcYPoint = (float) (plotBottom - (bc - minValue) / valueStep * yStep - pointRadis / 2 - valueOffset);
                        // The text is shown with one decimal place. Its baseline is half the point
                        // radius plus valueOffset above the point, and the value paint's center
                        // alignment centers it on the point.
                        String value = String.format("%.1f", bc);
                        canvas.drawText(value, bcXPoint, bcYPoint, paint);
                    }
                }
            }
        }
    }

    /**
     * 绘制柱数据
     * 
     * @param canvas 画布
     */
    private void drawBars(Canvas canvas) {
        List<XYSeries> chartSeriesList = chartData.getSeriesList();
        /** 绘制柱 */
        // step 1：设置柱颜色
        XYSeries chartSeries = chartSeriesList.get(0);
        paint = applyPaintColor(paint, PaintType.BAR_PAINT, chartSeries.getColor());
        // step 2：绘制一组柱
        List<Double> groupHistogramParam = chartSeries.getValues();
        for (int i = 0; i < groupHistogramParam.size(); i++) {
            if (i < xLabelCount) {
                // Each bar runs from half a bar width past its slot start to one bar width
                // further, e.g. plotLeft + 25 to plotLeft + 75 in the first 100-wide slot with
                // barWidth 50. Its top uses the same value-to-height mapping as the line points
                // and it reaches down to plotBottom.
                double bc = groupHistogramParam.get(i);
                // 绘制 左坐标
                float bcLeftPosition = (float) (plotLeft + (barWidth) / 2.0 + xStep * i);
                // 绘制 顶坐标
                float bcTopPosition = (float) (plotBottom - (bc - minValue) / valueStep * yStep);
                // 绘制 右坐标
                float bcRightPosition = (float) (bcLeftPosition + barWidth);
                // 绘制 底坐标
                float bcBottomPosition = plotBottom;
                // 绘制 柱
                canvas.drawRect(bcLeftPosition, bcTopPosition, bcRightPosition, bcBottomPosition, paint);
            }
        }
        /** 绘制值 */
        if (displayValue) {
            // step 1：设置值的颜色
            paint = applyPaintColor(paint, PaintType.VALUE_PAINT, chartSeries.getValueColor());
            // step 2：绘制一组值
            for (int i = 0; i < groupHistogramParam.size(); i++) {
                if (i < xLabelCount) {
                    // xCoord lies half a bar width into the slot, and adding another half bar
                    // width when drawing puts the centered text over the bar's middle, valueOffset
                    // pixels above its top.
                    double value = groupHistogramParam.get(i);
                    // 绘制 X坐标
                    float xCoord = (float) (plotLeft + barWidth / 2f + xStep * i);
                    // 绘制 Y坐标
                    float yCoord = (float) (plotBottom - (value - minValue) / valueStep * yStep - valueOffset);
                    String bcValue = String.format("%.1f", value);
                    canvas.drawText(bcValue, (float) (xCoord + barWidth / 2), yCoord, paint);
                }
            }
        }
    }

    /**
     * 画笔风格
     * 
     * @param paint 画笔
     * @param paintType 画笔种类
     * @return 画笔
     */
    private Paint applyPaintStyle(Paint paint, PaintType paintType) {
        // The same paint object is changed and returned, and each case sets only some properties,
        // so style, alignment or size left by an earlier step carry over; the grid case, for one,
        // changes only color and stroke width.
        switch (paintType) {
            case CHART_TITLE_PAINT:// 图表标题画笔
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Align.CENTER);
                paint.setTextSize(chartTitleSize);
                paint.setStrokeWidth(1f);
                break;
            case X_AXIS_TITLE_PAINT:// X轴标题画笔
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Align.LEFT);
                paint.setTextSize(axisTitleSize);
                paint.setStrokeWidth(1f);
                break;
            case X_AXIS_LABEL_PAINT:// X轴标签画笔
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Align.CENTER);
                paint.setTextSize(axisTitleSize);
                paint.setStrokeWidth(1f);
                break;
            case Y_AXIS_TITLE_PAINT:// Y轴标题画笔
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Align.RIGHT);
                paint.setTextSize(axisTitleSize);
                paint.setStrokeWidth(1f);
                break;
            case Y_AXIS_LABEL_PAINT:// Y轴标签画笔
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Align.RIGHT);
                paint.setTextSize(axisTitleSize);
                paint.setStrokeWidth(1f);
                break;
            case GRID_PAINT:// 网格画笔
                paint.setColor(Color.GRAY);
                // 设置线宽度
                paint.setStrokeWidth(gridLineWidth);
                break;
            default:
                break;
        }
        return paint;
    }

    /**
     * 画笔 设置颜色
     * 
     * @param paint 画笔
     * @param paintType 画笔种类 BAR_PAINT:柱颜色 VALUE_PAINT:值颜色
     * @param chartColor 颜色
     * @return 画笔
     */
    private Paint applyPaintColor(Paint paint, PaintType paintType, int chartColor) {
        // Bars get fill style so drawRect fills them; value text is centered and sized by
        // valueTextSize, used directly as pixels.
        switch (paintType) {
            case BAR_PAINT:// 柱状图颜色
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(chartColor);
                paint.setStrokeWidth(1f);
                break;
            case VALUE_PAINT:// 值颜色
                paint.setTextAlign(Align.CENTER);
                paint.setTextSize(valueTextSize);
                paint.setColor(chartColor);
                paint.setStrokeWidth(1f);
                break;
            default:
                break;
        }
        return paint;
    }

    /**
    * 画笔 设置颜色
    * @param paint  画笔
    * @param paintType  画笔种类
    * @param chartColor  线颜色
    * @param colorLineWidth  线宽度
    * @return 画笔
    */
    private Paint applyLinePaint(Paint paint, PaintType paintType, int chartColor, float colorLineWidth) {
        // Only LINE_PAINT changes anything here: the stroke width sets the thickness of the
        // joining lines, and fill style makes the point circles solid.
        switch (paintType) {
            case LINE_PAINT:// 组线绘制画笔
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(chartColor);
                // 设置线宽度
                paint.setStrokeWidth(colorLineWidth);
                break;
            default:
                break;
        }
        return paint;
    }
}
