/*
 * Draws a horizontally scrollable line chart of labelled values, with the newest point ("现在") at
 * the right and older points further left. setData copies the labels and values and picks the fill
 * colour. Each onDraw rescales the values into yOffsets, lays out xPositions from the current
 * width, clamps scrollOffset, and then paints the fill, segments, dots, labels, values and min/max
 * lines. onTouchEvent turns drags into scrollOffset, which is kept at or below zero and bounded by
 * the xPositions of the last draw.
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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.ChartPaints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveView extends View {

	/**
	 * 视图宽度
	 */
	private float mWidth;
	/**
	 * 底部标签区域高度
	 */
	public float bottomMargin = 0;
	/**
	 * 实际绘图高度
	 */
	private float mHeight;
	/**
	 * 2个日期之间跨度
	 */
	public float columnWidth = 0;
	/**
	 * 预留显示数值的区域
	 */
	public float valueOffset = 0;

	private Paint defaultPaint = new Paint();

	public Paint axisPaint;// 坐标轴画笔

	public Paint extremeLinePaint;// 极值线画笔

	public Paint firstSegmentPaint;// 第一个线段画笔

	public Paint dotPaint;// 点的画笔

	public Paint firstDotPaint;// 第一个点的画笔

	public Paint labelPaint;// 标签文本的画笔

	public Paint currentLabelPaint;// 现在文本的画笔

	private Paint valuePaint;// 数值画笔

	public Paint gridPaint;// 横向网格画笔

	public Paint accentStrokePaint;// 强调样式画笔

	public Paint clearPaint;// 透明画笔

	// X轴点的坐标，相对于最左侧（现在位置）
	private List<Float> xPositions = new ArrayList<Float>();

	// 对应日期标签
	private List<String> labels = new ArrayList<String>();

	/**
	 * X轴点Y轴相对底部偏移值， 实际传入值减去最小值
	 */
	private List<Float> yOffsets = new ArrayList<Float>();

	/**
	 * 存放各点的实际温湿度值
	 */
	private List<Float> values = new ArrayList<Float>();

	// 更多图标
	private Bitmap moreIcon;

	/**
	 * 滑动时触摸点X坐标
	 */
	private float touchDownX = 0F;

	/**
	 * 1次滑动水平相对移动距离
	 */
	private float scrollDelta = 0F;

	/**
	 * 滑动FOCUS位置（图表中点）相对现在位置偏移距离 ，改值应为负值
	 */
	private float scrollOffset = 0F;

	/**
	 * 滑动开始时scrollOffset值
	 */
	private float scrollOffsetAtDown = 0F;

	// 最新值距离显示横向间距
	public float leftMargin = 0;

	// 可视部分对应时刻数量
	private int visibleCount = 10;

	// 刻度线长度
	private float tickLength = 3;

	// 相邻2个点横向距离
	public static float xStep = 0F;

	// 数值文字与标签垂直间距
	public float labelMargin = 0;

	// 标签文字与数值垂直间距
	public float unitSpacing = 0;

	// 标签文字高度
	public float xLabelHeight = 0;

	// 数值单位
	private String unit = "°C";

	/**
	 * Colour of the area under the curve; initPaints gives it a default and setData replaces it
	 * according to the VIEWCOLOR theme.
	 */
	private Paint fillPaint;

	/**
	 * Fill themes read by setData; WHITE has no branch of its own and takes the final else colour.
	 */
	public enum VIEWCOLOR {
		WHITE, ORANGE, RAIN, VISIBILITY, TEMP, HUMIDITY
	}

	private VIEWCOLOR colorTheme = VIEWCOLOR.WHITE;

	// 存放图表中最大值
	private float maxValue = 0;

	/**
	 * Kept for the dip2px sizes and resource loading done in initPaints and getBitmapDrawable.
	 */
	private Context context;

	// 图表是否显示数值
	private boolean showSingleValue = true;

	/**
	 * Stores the context before initPaints, because every paint size and margin there is derived
	 * from it.
	 */
	public LiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// ACTION_DOWN records an anchor, and ACTION_MOVE recomputes scrollOffset from that anchor
		// rather than accumulating moves, so each move replaces the previous result.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			scrollOffsetAtDown = scrollOffset;
			break;

		case MotionEvent.ACTION_MOVE:

			scrollDelta = ChartPaints.subtract(touchDownX, event.getX());

			// Scrolling happens only with more than visibleCount (10) points. xPositions comes
			// from the previous onDraw, so drags before the first draw have no effect.
			if ((xPositions.size() > visibleCount)) {
				// The drag distance is doubled, so the chart moves twice as far as the finger.
				scrollOffset = scrollOffsetAtDown + scrollDelta * 2;

				// 控制右边界
				// 向右拖动不能超过0，不能超出现在位置(x 等于0时的X值为0）
				if (Float.compare(scrollOffset, 0) >= 0) {
					scrollOffset = 0;
				}
				// The lower bound keeps -scrollOffset at most xPositions[size - 10]. Example: 15
				// points with xStep 100 give a limit of 500, so scrollOffset stays within [-500,
				// 0] and the oldest point stops 9 steps from the newest point's resting place,
				// keeping ten points on screen.
				if (Float.compare(-scrollOffset,
						xPositions.get(xPositions.size() - visibleCount)) >= 0) {
					scrollOffset = -xPositions.get(xPositions.size()
							- visibleCount);
				}
			}
			break;

		default:
			break;
		}

		// invalidate thyself
		invalidate();

		// Every event is consumed, so the MOVE events after a DOWN keep arriving.
		return true;
	}

	/**
	 * Lists of different sizes are ignored and the old data stays. Otherwise the lists are copied,
	 * scrolling returns to the newest point, and the fill colour is chosen. An empty pair of lists
	 * is accepted, and onDraw then draws nothing.
	 */
	public void setData(List<String> pLabels, List<Float> pValues,
			String pUnit, VIEWCOLOR pColorTheme) {
		if (pLabels.size() != pValues.size()) {
			return;
		}
		unit = pUnit;

		values.clear();
		labels.clear();
		values.addAll(pValues);
		labels.addAll(pLabels);
		scrollOffset = 0F;
		scrollDelta = 0F;

		if (pColorTheme == VIEWCOLOR.RAIN) {
			fillPaint.setColor(Color.argb(150, 19, 129, 160));
		} else if (pColorTheme == VIEWCOLOR.ORANGE) {
			fillPaint.setColor(Color.argb(150, 235, 151, 80));
		} else if (pColorTheme == VIEWCOLOR.VISIBILITY) {
			fillPaint.setColor(Color.argb(100, 155, 155, 155));
		} else if (pColorTheme == VIEWCOLOR.TEMP) {
			fillPaint.setColor(Color.argb(50, 178, 246, 104));
		} else if (pColorTheme == VIEWCOLOR.HUMIDITY) {
			fillPaint.setColor(Color.argb(50, 66, 160, 186));
		} else {
			fillPaint.setColor(Color.argb(200, 255, 255, 255));
		}

		invalidate();
	}

	/**
	 * Creates every paint and converts all margins and sizes through dip2px. axisPaint has alpha
	 * 0, so the border line drawn with it in onDraw does not show.
	 */
	private void initPaints() {
		axisPaint = ChartPaints.getInstance().createLinePaint(
				Color.argb(0, 255, 255, 255), 3F);
		gridPaint = ChartPaints.getInstance().createLinePaint(
				Color.argb(255, 255, 255, 255), 3F);
		firstSegmentPaint = ChartPaints.getInstance().createLinePaint(
				Color.argb(255, 255, 198, 0), 3F);
		dotPaint = ChartPaints.getInstance().createFillPaint(Color.argb(255, 255, 255, 255));
		firstDotPaint = ChartPaints.getInstance().createFillPaint(Color.argb(255, 255, 198, 0));
		labelPaint = ChartPaints.getInstance().createTextPaint(
				(float) DensityUtil.dip2px(context, 14F));
		currentLabelPaint = ChartPaints.getInstance().createTextPaint(
				(float) DensityUtil.dip2px(context, 14F));
		currentLabelPaint.setColor(Color.argb(255, 255, 198, 0));
		accentStrokePaint = ChartPaints.getInstance().createStrokePaint(Color.argb(255, 255, 198, 0),
				DensityUtil.dip2px(context, 2));
		extremeLinePaint = ChartPaints.getInstance().createStrokePaint(Color.argb(125, 255, 255, 255), 2);
		clearPaint = ChartPaints.getInstance()
				.createFillPaint(Color.argb(0, 0, 0, 0));
		valuePaint = ChartPaints.getInstance().createValueTextPaint(
				DensityUtil.dip2px(context, 14F));
		bottomMargin = DensityUtil.dip2px(context, 30);
		leftMargin = DensityUtil.dip2px(context, 30);
		columnWidth = DensityUtil.dip2px(context, 60);
		labelMargin = DensityUtil.dip2px(context, 10);
		tickLength = DensityUtil.dip2px(context, 2);
		unitSpacing = DensityUtil.dip2px(context, 4);
		xLabelHeight = DensityUtil.dip2px(context, 20);
		valueOffset = DensityUtil.dip2px(context, 30);

		moreIcon = getBitmapDrawable();

		fillPaint = new Paint();
		fillPaint.setColor(Color.argb(125, 255, 255, 255));
		fillPaint.setStrokeJoin(Paint.Join.ROUND); // 各线段之间的连接处的形状
		fillPaint.setStrokeCap(Paint.Cap.ROUND); // 线条端点的形状
		fillPaint.setStrokeWidth(1);

	}

	/**
	 * Affects only odd-indexed values; even-indexed values, including the newest, are drawn
	 * regardless.
	 */
	public void setShowSIngleNum(Boolean pShowSIngleNum) {
		showSingleValue = pShowSIngleNum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mWidth = getWidth();
		// This is the vertical space left for the curve after the label gap, bottom margin, label
		// height and value band are removed; setYPosition scales against it.
		mHeight = getHeight() - labelMargin - bottomMargin - xLabelHeight
				- valueOffset;

		// Twelve steps span the width. xStep is static, so each LiveView's onDraw writes the one
		// value shared by all instances.
		xStep = mWidth / 12;

		// 测量文本高度
		Paint.FontMetrics fm = labelPaint.getFontMetrics();
		float textHeight = fm.bottom - fm.top;

		float viewHeight = getWidth();
		float viewWidth = getHeight();

		// Empty data stops here, before Collections.max and min in setYPosition, which throw on an
		// empty list.
		if (values.size() == 0)
			return;

		// Both layouts are rebuilt on every draw, so a new width or new data needs no extra call.
		setYPosition(mHeight);
		computeXPositions();

		// 控制左边界，向左拖动不能超过右侧极限
		try {
			// When ChartPaints.add of scrollOffset and the oldest point's position compares below
			// zero, the last drag delta is taken back out of scrollOffset. Any exception here is
			// only logged.
			if ((xPositions.size() > 0) && Float.compare(ChartPaints
					.add(scrollOffset, xPositions.get(xPositions.size() - 1)), 0) < 0) {
				scrollOffset -= scrollDelta;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An offset above zero would push the newest point past its resting place, so it is reset
		// to 0.
		if (Float.compare(ChartPaints.add(scrollOffset, 0), 0) > 0) {
			scrollOffset = 0;
		}

		float x;
		float y;

		// 左边界线x值
		float leftBorder = mWidth - xPositions.get(0) - scrollOffset
				- columnWidth / 2;
		// leftBorder is the newest point's x.
		canvas.drawLine(leftBorder, 0, leftBorder,
				ChartPaints.subtract(viewWidth, bottomMargin), axisPaint);

		// 设置开始点
		float bottomY = ChartPaints.subtract(viewWidth, bottomMargin);
		// bottomY is getHeight() (held in viewWidth) minus bottomMargin, and it is the baseline
		// for the date labels. Each point sits valueOffset plus its yOffset above it.
		Path linePath = new Path();
		// The fill polygon starts at the bottom-right corner, passes every point from newest to
		// oldest, goes to the bottom-left corner and closes, so the fill spans the full width
		// under the curve.
		linePath.moveTo(mWidth, bottomY);

		for (int i = 0; i < yOffsets.size(); i++) {
			y = bottomY - valueOffset - yOffsets.get(i);
			// x is mirrored from the right edge. With mWidth 1200, xStep 100, columnWidth 120 and
			// no scroll, point 0 sits at 1140 and point 1 at 1040.
			x = mWidth - (xPositions.get(i) + scrollOffset) - columnWidth / 2;
			linePath.lineTo(x, y);
		}

		linePath.lineTo(0, bottomY);
		linePath.close();

		// 绘制填充部分
		canvas.drawPath(linePath, fillPaint);

		// A second pass over the same coordinates draws strokes, dots and text on top of the fill.
		for (int i = 0; i < yOffsets.size(); i++) {
			y = bottomY - valueOffset - yOffsets.get(i);
			x = mWidth - (xPositions.get(i) + scrollOffset) - columnWidth / 2;
			linePath.lineTo(x, y);

			// Each segment, and the two horizontal rules below the labels and near the top, runs
			// from a point to the next one. The oldest point has no successor and is handled
			// below.
			if (i < xPositions.size() - 1) {
				float nextY = bottomY - valueOffset - yOffsets.get(i + 1);
				float nextX = mWidth - xPositions.get(i + 1) - scrollOffset
						- columnWidth / 2;
				// Only the segment from the newest point to the next one uses the highlight paint.
				if (i < 1) {
					// 画前2个点之间的连线
					canvas.drawLine(x, y, nextX, nextY, firstSegmentPaint);
				} else {
					canvas.drawLine(x, y, nextX, nextY, gridPaint);
				}
				// 画点点之间的横线
				canvas.drawLine(x, bottomY + textHeight + fm.bottom, nextX,
						bottomY + textHeight + fm.bottom, gridPaint);
				canvas.drawLine(x, 0 + fm.bottom, nextX, 0 + fm.bottom,
						gridPaint);
			}

			// At the oldest point the two rules are drawn out to both edges, so they span the full
			// width whatever the scroll.
			if (i == yOffsets.size() - 1) {
				// 画前线
				canvas.drawLine(0, bottomY + textHeight + fm.bottom, x, bottomY
						+ textHeight + fm.bottom, gridPaint);
				canvas.drawLine(0, 0 + fm.bottom, x, 0 + fm.bottom, gridPaint);
				// 画后线
				canvas.drawLine(x, bottomY + textHeight + fm.bottom, mWidth,
						bottomY + textHeight + fm.bottom, gridPaint);
				canvas.drawLine(x, 0 + fm.bottom, mWidth, 0 + fm.bottom,
						gridPaint);
			}

			if (i < 1) {
				// 画第一个数据点
				canvas.drawCircle(x, y, 8F, firstDotPaint);

			} else {
				// 画数据点
				canvas.drawCircle(x, y, 8F, dotPaint);
			}

			// 日期标签
			if (i == 0) {
				// The newest point is always labelled 现在, not with labels.get(0).
				canvas.drawText("现在", x, bottomY + textHeight - fm.bottom,
						currentLabelPaint);
			} else {
				canvas.drawText(labels.get(i), x, bottomY + textHeight
						- fm.bottom, labelPaint);
			}

			canvas.drawLine(x, bottomY - tickLength, x, bottomY, gridPaint);

			// Odd-indexed values appear only when showSingleValue is set. Even-indexed values
			// always appear, with the newest in the highlight colour.
			if (i % 2 != 0) {
				if (showSingleValue)
					canvas.drawText(values.get(i).toString(), x, y - textHeight
							/ 2, valuePaint);
			} else {

				// 第一个数值突出显示
				if (i == 0) {
					canvas.drawText(values.get(i).toString(), x, y - textHeight
							/ 2, currentLabelPaint);
				} else {
					canvas.drawText(values.get(i).toString(), x, y - textHeight
							/ 2, labelPaint);
				}
			}

		}

		Path minYPath = new Path();
		Path maxYPath = new Path();

		if (Float.compare(mWidth - (xPositions.get(0) + scrollOffset)
				- columnWidth / 2, viewHeight) > 0) {

		}

		// 极小值线
		float minValue = Collections.min(yOffsets);
		// The smallest yOffset is always 0. The largest is the full scale height unless all values
		// are equal, in which case both lines sit on the same y.
		y = bottomY - valueOffset - minValue;
		minYPath.moveTo(0, y);
		minYPath.lineTo(mWidth, y);

		// The extreme value text is skipped when its string matches the newest value, which
		// already shows its own label. Its x works out to the newest point's x, so it follows
		// scrolling. The min text goes two thirds of a text height below its line, and the max
		// text the same distance above.
		if (!values.get(0).toString().equals(Collections.min(values).toString()))
			canvas.drawText(Collections.min(values).toString(),
					ChartPaints.subtract(viewHeight, columnWidth) + columnWidth
							/ 2 - scrollOffset, y + textHeight / 3 * 2,
					labelPaint);

		// 极大值线
		float maxValue = Collections.max(yOffsets);
		y = bottomY - valueOffset - maxValue;
		maxYPath.moveTo(0, y);
		maxYPath.lineTo(mWidth, y);

		if (!values.get(0).toString().equals(Collections.max(values).toString()))
			canvas.drawText(Collections.max(values).toString(),
					ChartPaints.subtract(viewHeight, columnWidth) + columnWidth
							/ 2 - scrollOffset, y - textHeight / 3 * 2,
					labelPaint);

		// The extreme lines are stroked last, over the points and labels.
		canvas.drawPath(minYPath, extremeLinePaint);
		canvas.drawPath(maxYPath, extremeLinePaint);
	}

	/**
	 * Returns ic_live_more scaled to a 15 dp square through a matrix, or null when the resource
	 * cannot be decoded.
	 */
	private Bitmap getBitmapDrawable() {

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_live_more);

		if (bitmap != null) {
			Matrix matrix = new Matrix();
			float scaleWidth = (float) DensityUtil.dip2px(context,
					15) / bitmap.getWidth();
			float scaleHeight = (float) DensityUtil.dip2px(context,
					15) / bitmap.getHeight();

			matrix.postScale(scaleWidth, scaleHeight);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

			return bitmap;
		}

		return null;
	}

	/**
	 * 计算点y偏移
	 */
	private void setYPosition(float maxHeight) {
		// Maps each value to a height above the baseline with (value - min) / (max - min) *
		// (maxHeight - valueOffset). Example: values 10, 20 and 15 with maxHeight 300 and
		// valueOffset 30 give 0, 270 and 135.
		yOffsets.clear();
		float range = 0F;

		float maxNum = Collections.max(values);
		maxValue = maxNum;

		float minNum = Collections.min(values);
		range = ChartPaints.subtract(maxNum, minNum);

		// Equal values would divide by zero, so range becomes 1 and every offset comes out 0.
		if (Float.compare(maxNum, minNum) == 0) {
			range = 1;
		}
		float offset = 0F;
		for (int i = 0; i < values.size(); i++) {
			offset = values.get(i) - minNum;
			offset = offset / range * (maxHeight - valueOffset);
			yOffsets.add(offset);
		}
	}

	/**
	 * 计算X方向位置
	 */
	private void computeXPositions() {
		// There is one position per label, xStep apart, with 0 for the newest.
		xPositions.clear();

		for (int i = 0; i < labels.size(); ++i) {
			xPositions.add(xStep * i);
		}
	}
}
