/*
 * Draws a two-series temperature chart: each value of the first list becomes an orange dot with
 * its label above it, each value of the second a blue dot with its label below, and each series is
 * joined by a smoothed curve. setData copies the values and asks for a redraw; onDraw then calls
 * computeLayout, which derives one shared vertical scale and one x position per column, before
 * both series are plotted through drawSmoothCurves. The drawing margins, dot radius and text size
 * are fixed once in initPaints.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;
import com.solmevex.ztq.control.tool.ChartPaints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TemperatureView extends View {
	private Context context;

	private ArrayList<Float> firstValues;//第一个温度值（例如最高温度）
	private ArrayList<Float> secondValues;//第二个温度值（例如最低温度）
	private float viewWidth;//View宽度
	private float viewHeight;//View高度
	private float minValue;//最小温度
	private float maxValue;//最大温度
	/**
	 * Pixels per degree, set by computeLayout before each draw.
	 */
	float scale;// 每度（比例尺）
    /**
     * Centre x of each column, rebuilt on every draw and indexed by value position in both series.
     */
    List<Float> xPositions = new ArrayList<>();
    /**
     * Drawing margins set in initPaints, separate from the View padding used when measuring; they
     * leave room above the highest and below the lowest dot.
     */
    private float paddingTop = 0;//上内边距距离
    private float paddingBottom = 0;//下内边距距离
    private float dotRadius = 0;//点半径
    private float textSize = 0;
	
	public TemperatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		firstValues = new ArrayList<Float>();
		secondValues = new ArrayList<Float>();
		initPaints();
	}
	
	public TemperatureView(Context context) {
		super(context);
		this.context = context;
		firstValues = new ArrayList<Float>();
		secondValues = new ArrayList<Float>();
		initPaints();
	}

	/**
	 * 设置数据
     *
     * @param firstList 第一个温度数组
     * @param secondList 第二个温度数组
	 */
	public void setData(List<Float> firstList, List<Float> secondList) {
		// Both lists are cleared before the null check, so null for either one empties the chart;
		// the values are copied, so later edits to the caller's lists do not show.
		firstValues.clear();
		secondValues.clear();
		if(firstList == null || secondList == null)
			return ;
		firstValues.addAll(firstList);
		secondValues.addAll(secondList);
		invalidate();// 刷新界面
	}

    private int orangeColor = Color.argb(255, 255, 102, 0);//橙色
    private int blueColor = Color.argb(255, 0, 204, 255);//蓝色
    private Paint orangeFillPaint;//橙色首段曲线画笔
    private Paint blueFillPaint;//蓝色首段曲线画笔

	private Paint orangeDotPaint;//橙色点画笔
	private Paint blueDotPaint;//蓝色点画笔
	private Paint orangeLinePaint;//橙色线画笔
	private Paint blueLinePaint;//蓝色线画笔
	private Paint orangeTextPaint;//橙色字画笔
	private Paint blueTextPaint;//蓝色字画笔
	
	/**
	 * 初始化画笔
	 */
	private void initPaints() {
        // Sizes are given in dp and converted to pixels, so the chart scales with screen density.
        float lineWidth = DensityUtil.dip2px(context, 1.0F);
        textSize = DensityUtil.dip2px(context, 14.0F);
        dotRadius = DensityUtil.dip2px(context, 3.0F);
        paddingTop = DensityUtil.dip2px(context, 25.0F);
        paddingBottom = DensityUtil.dip2px(context, 25.0F);

        orangeFillPaint = ChartPaints.getInstance().getFillPaint(orangeColor, lineWidth);
        blueFillPaint = ChartPaints.getInstance().getFillPaint(blueColor, lineWidth);

		orangeDotPaint = ChartPaints.getInstance().getDotPaint(orangeColor);
		orangeLinePaint = ChartPaints.getInstance().getLinePaint(orangeColor, lineWidth);
		// The line paints are set to stroke so the curve paths are outlined rather than filled.
		orangeLinePaint.setStyle(Paint.Style.STROKE);
		blueDotPaint = ChartPaints.getInstance().getDotPaint(blueColor);
		blueLinePaint = ChartPaints.getInstance().getLinePaint(blueColor, lineWidth);
		blueLinePaint.setStyle(Paint.Style.STROKE);
		orangeTextPaint = ChartPaints.getInstance().getOrangeTextPaint(textSize);
		blueTextPaint = ChartPaints.getInstance().getBlueTextPaint(textSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size computed by super is replaced by the two helpers below.
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * 获取view高度
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Unless the parent fixes the height, the wanted height is only the View's top and bottom
		// padding, capped at the offered size under AT_MOST.
		if (specMode != MeasureSpec.EXACTLY) {
			int result = getPaddingBottom() + getPaddingTop();
			if (specMode == MeasureSpec.AT_MOST) {
				specSize = (result > specSize) ? specSize : result;
			} else {
				specSize = result;
			}
		}
		return specSize;
	}

	/**
	 * 获取view宽度
	 */
	private int measureWidth(int measureSpec) {
		int result = getPaddingLeft() + getPaddingRight();
		int specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);
		// Same rule as measureHeight: without an exact width the view asks only for its left and
		// right padding.
		if (specMode != MeasureSpec.EXACTLY) {
			if (specMode == MeasureSpec.UNSPECIFIED) {
				specSize = getPaddingLeft() + getPaddingRight();
			} else {
				specSize = (specSize < result) ? specSize : result;
			}
		}
		return specSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// computeLayout() calls Collections.min and Collections.max on these lists, so an empty
		// list must return here first.
		if (secondValues == null || secondValues.size() == 0 || firstValues.size() == 0) {
			return;
		}
		// Sizes are read from the laid-out view on each draw, and computeLayout needs them set
		// first.
		viewHeight = getHeight();
		viewWidth = getWidth();
	
		computeLayout();
		
		Paint.FontMetrics fontMetrics = orangeTextPaint.getFontMetrics();// 字体属性
		float fontHeight = fontMetrics.bottom - fontMetrics.top;
		List<Point> orangePoints = new ArrayList<>();// 存放橙色点的点坐标
		for (int i = 0; i < firstValues.size(); i++) {
			// With viewHeight 300 px, both margins 50 px, maximum 30 and minimum 10, scale is 200
			// / 20 = 10 px per degree, so a value of 25 lands 10 * 5 + 50 = 100 px from the top.
			float unit = scale * (maxValue - firstValues.get(i));// 距顶部的像素偏移
			float yTop = unit + paddingTop;
			// Point holds ints, so curve points are truncated to whole pixels while dots and
			// labels use the exact float position.
			orangePoints.add(new Point(xPositions.get(i).intValue(), (int) yTop));
			// The label baseline sits a third of the font height above the dot, keeping the orange
			// text over it.
			canvas.drawText(formatTemperature(firstValues.get(i)),xPositions.get(i), yTop - fontHeight / 3, orangeTextPaint);
			canvas.drawCircle(xPositions.get(i), yTop, dotRadius, orangeDotPaint);
		}
		drawSmoothCurves(canvas, orangePoints, orangeLinePaint, orangeFillPaint);

        List<Point> bluePoints = new ArrayList<>();// 存放蓝色点的点坐标
		for (int i = 0; i < secondValues.size(); i++) {
			float unit = scale * (maxValue - secondValues.get(i));// 距顶部的像素偏移
			float yTop = unit + paddingTop;
            bluePoints.add(new Point(xPositions.get(i).intValue(), (int) yTop));
            // Here the baseline is a full font height below the dot, so the blue text hangs under
            // it.
            canvas.drawText(formatTemperature(secondValues.get(i)), xPositions.get(i), yTop + fontHeight, blueTextPaint);
			canvas.drawCircle(xPositions.get(i), yTop, dotRadius, blueDotPaint);
		}
		drawSmoothCurves(canvas, bluePoints, blueLinePaint, blueFillPaint);
	}


	
    /**
     * 画三次贝塞尔连线
     */
    private void drawCubic(Canvas canvas, Paint paint, float fromX, float fromY,
                           float toX, float toY) {
        float midX = (fromX + toX) / 2;
        Path path = new Path();
        path.moveTo(fromX, fromY);
        path.cubicTo(midX, fromY, midX, toY, toX, toY);
        canvas.drawPath(path, paint);
    }
    
    
    /**
     * 自定义贝塞尔曲线
     * @param canvas
     * @param points
     * @param linePaint
     * @param fillPaint
     */
    private void drawSmoothCurves(Canvas canvas, List<Point> points, Paint linePaint, Paint fillPaint) {
    	// Fewer than two points cannot form a segment.
    	if (points.size() < 2){
            return ;
        }
        // newP holds the n - 1 midpoints of adjacent points.
        List<Point> newP = new ArrayList<Point>();
 
        // 求中点坐标
        for (int i = 0; i < points.size(); i++) {
            if (i != points.size() - 1) {
                int x = (points.get(i).x + (points.get(i + 1)).x) / 2;
                int y = (points.get(i).y + (points.get(i + 1)).y) / 2;
                newP.add(new Point(x, y));
            }
        }
        // newPTemp holds the n - 2 midpoints between consecutive midpoints, one per interior
        // point.
        List<Point> newPTemp = new ArrayList<Point>();
        // 求中中点坐标
 
        for (int i = 0; i < newP.size(); i++) {
            if (i != newP.size() - 1) {
                int x = (newP.get(i).x + newP.get(i + 1).x) / 2;
                int y = (newP.get(i).y + newP.get(i + 1).y) / 2;
                newPTemp.add(new Point(x, y));
            }
        }
 
        List<Point> lineP = new ArrayList<Point>();
 
        // 移动中点，相连相邻的两个点
 
        for (int i = 0; i < points.size(); i++) {
            if (i == 0 || i == points.size() - 1) {
                continue;
            }
            Point PointOne = new Point();
            Point PointTwo = new Point();
 
            // For interior point i, the midpoints on either side are shifted by the offset from
            // newPTemp[i - 1] to the point, giving two control points on a line through the point
            // parallel to the line joining its neighbours, so curves meet there without a corner.
            // Example: points (0,0), (10,10), (20,0) give midpoints (5,5) and (15,5), their
            // midpoint (10,5), offset (0,5), and control points (5,10) and (15,10).
            PointOne.x = newP.get(i - 1).x + (points.get(i).x - newPTemp.get(i - 1).x);
            PointOne.y = newP.get(i - 1).y + (points.get(i).y - newPTemp.get(i - 1).y);
 
            PointTwo.x = newP.get(i).x + (points.get(i).x - newPTemp.get(i - 1).x);
            PointTwo.y = newP.get(i).y + (points.get(i).y - newPTemp.get(i - 1).y);
 
            lineP.add(PointOne);
            lineP.add(PointTwo);
        }
 
        // lineP has two entries per interior point, so with exactly two points it is empty and
        // nothing is drawn.
        if (lineP.size() == 0){
        	return;
        }
 
        Path path = new Path();
        // 三阶贝塞尔曲线
        for (int i = 0; i < points.size(); i++) {
            if(i == 0){
                // The first segment is drawn on its own with the fill paint and is not part of
                // path.
                Path fillPath = new Path();
                fillPath.moveTo(points.get(i).x, points.get(i).y);
                fillPath.quadTo(lineP.get(i).x, lineP.get(i).y, points.get(i + 1).x, points.get(i + 1).y);
                canvas.drawPath(fillPath, fillPaint);
            }else if ((i < points.size() - 2)) {
                if(i == 1){
                    path.moveTo(points.get(i).x, points.get(i).y);
                }
                path.cubicTo(lineP.get(i * 2 - 1).x, lineP.get(i * 2 - 1).y, lineP.get(i * 2).x, lineP.get(i * 2).y, points.get(i + 1).x, points.get(i + 1).y);
				
            }else if(i == points.size() - 2){
                // The last segment starts a new subpath at its first point, which for four or more
                // points is where the cubic part already ends.
                path.moveTo(points.get(i).x, points.get(i).y);
                path.quadTo(lineP.get(lineP.size() - 1).x, lineP.get(lineP.size() - 1).y, points.get(i + 1).x, points.get(i + 1).y);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * 格式化为温度字符串
     *
     * @param temperature
     * @return
     */
    private String formatTemperature(float temperature) {
        // The int cast truncates toward zero, so 25.9 shows as 25 and -3.7 as -3, followed by the
        // degree Celsius sign.
        String result = "";
        result += (int) temperature;
        result += "\u2103";
        return result;
    }

    /**
     * 计算其他点位置
     */
    private void computeLayout() {
        // Both series share this one scale, taken from the second list's minimum and the first
        // list's maximum.
        minValue = Collections.min(secondValues);
        maxValue = Collections.max(firstValues);
        float realHeight = maxValue - minValue;
        scale = (viewHeight - paddingTop - paddingBottom) / realHeight;
        // count is the longer list's size, so every index of either series has an x position.
        int count;
        if (firstValues.size() >= secondValues.size()) {
            count = firstValues.size();
        } else {
            count = secondValues.size();
        }

        // 每次绘制重新计算横坐标
        this.xPositions.clear();
        for (int i = 0; i < count; i++) {
            // Each point sits at the centre of one of count equal columns: with viewWidth 600 and
            // count 3 the x positions are 100, 300 and 500.
            float vertivalUnit = viewWidth * (2 * i + 1) / (2 * count);
            this.xPositions.add(vertivalUnit);
		}
	}
}
