/*
 * Draws the AQI trend chart. It fills six colored AQI bands labeled from a string array, prints
 * tick values on the left and hour labels along the bottom, and draws a polyline with a marker
 * bitmap at each hourly value. The host sets the vertical ticks, hour labels and values, then
 * calls show(), which allocates the bg bitmap and flags the data as changed. onDraw first derives
 * cell sizes and origins from the view size once labels exist. On the next pass after a change it
 * rebuilds the points through load_data and starts a thread that posts one more redraw.
 */
package com.solmevex.ztq.activity.pm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 空气质量(AQI)趋势曲线界面
 *
 */
public final class PmView extends View implements Runnable {
	/** 温度趋势 */
	public static final int TENDENCY_TEMP = 1;
	/** 风力 */
	public static final int TENDENCY_WIND = 2;
	/** 降水 */
	public static final int TENDENCY_WATER = 3;
	/** 相对湿度 */
	public static final int TENDENCY_HUMIDITY = 4;

	/** 文字大小 */
	public static final int TEXT_SIZE = 10;

	/** 折线画笔 */
	static Paint paint;
	/**
	 * These paints are static, so every PmView constructor replaces them for all instances;
	 * colorPanit is recolored per band row in onDraw.
	 */
	static Paint colorPanit;
	static Paint bgPaint;// 给空气质量区域设置的背景
	/** 虚线 */
	static Paint dottedPaint;
	/** 文字画笔 */
	static Paint textPaint;
	static Paint textPaint2;

	/** 纵坐标最小值 */
	public float minValue = 1.0F;
	private int maxValue = 1;

	/**
	 * The beginning coordinating of X & Y.
	 */
	float cellWidth, cellHeight, originX, originY, coordX, endX;
	/** 纵坐标 */
	private ArrayList<Integer> verCoordList;
	private int scrWidth;
	/**
	 * Pixels per value unit over the whole axis, set by checkValue; for example 60 px rows and
	 * ticks 0 to 500 give 360 / 500 = 0.72.
	 */
	private float mper_temp = 1.0F;
	private int currentPoint = 0;
	float pointRadius = 3.0F;
	/** 横坐标 */
	private ArrayList<String> horStringlist;
	/** 多点数据集合 */
	private ArrayList<Integer> coordValueList;
	private List<PointF> drawPoints;
	private Bitmap pointImg, bg;
	/**
	 * 数据已更新，下次绘制时需重新计算各点坐标
	 */
	private boolean beChange = false;

	/**
	 * 分辨率不同的倍增系数
	 */
	private float multiple = 1f;
	/** 文字 */
	private String[] textList;

	public PmView(Context context) {
		super(context);
		init();
		textList=this.getResources().getStringArray(R.array.list_air_quality);
	}

	public PmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		textList=this.getResources().getStringArray(R.array.list_air_quality);
	}

	public PmView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		textList=this.getResources().getStringArray(R.array.list_air_quality);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// cellWidth stays 0 until initValue succeeds, and invalidate keeps retrying on each frame
		// until labels are set and the layout gives a positive width.
		if (cellWidth <= 0) {
			initValue();
			invalidate();
		} else {
			if (beChange) {
				beChange = false;
				load_data();
				startAnim();
			}

			// Nothing is drawn until show() has created bg.
			if (bg != null) {
				canvas.drawBitmap(bg, 0, 0, null);

				// 绘制横坐标
				int sizeh;
				if (horStringlist != null && horStringlist.size() > 0) {
					sizeh = horStringlist.size();
					for (int i = 0; i < sizeh; i++) {
						// Only every third hour is labeled; 24 hours give labels at indexes 0, 3,
						// ..., 21.
						if (i % 3 == 0) {
							// 每隔三个刻度显示一个时间
							float startX = originX + i * cellWidth;
							textPaint.setColor(Color.WHITE);

							if (i < sizeh) {
								String value = horStringlist.get(i);
								canvas.drawText(value, startX - 5F, originY
										+ (float) TEXT_SIZE * 2.2f * multiple,
										textPaint); // 显示文字
							}

						}

					}
				}

				if (verCoordList.size() > 0) {
					int verCoordCount = verCoordList.size();
					for (int i = 0; i < verCoordCount; i++) {
						// 显示每一个纵坐标的刻度及空气质量等级区域
						float startY = originY - cellHeight * (float) i;
						textPaint.setColor(Color.WHITE);
						textPaint.setTextSize(Dip2Px(14));

						if (i < verCoordCount) {
							// Tick 0 is the origin and gets only its number; bands use colors 1 to
							// 6 and labels textList[0] to textList[5].
							if (i > 0) {
								switch (i) {
								case 1:
									colorPanit.setColor(Color
											.parseColor("#65f002"));
									break;
								case 2:
									colorPanit.setColor(Color
											.parseColor("#fafa1c"));
									break;
								case 3:
									colorPanit.setColor(Color
											.parseColor("#fda40a"));
									break;
								case 4:
									colorPanit.setColor(Color
											.parseColor("#ef0802"));
									break;
								case 5:
									colorPanit.setColor(Color
											.parseColor("#a2005b"));
									break;
								case 6:
									colorPanit.setColor(Color
											.parseColor("#8b0000"));
									break;
								default:
									break;
								}
								// A translucent white fill inset by 1 px on each side, then a 15
								// px strip of the band color at the left edge.
								canvas.drawRect(originX, startY + 1, endX,
										startY + cellHeight - 1, bgPaint);

								canvas.drawRect(originX, startY, originX + 15,
										startY + cellHeight, colorPanit);
								// Right-aligns the label roughly by assuming 15 dp per character
								// plus a 5 dp margin from endX.
								canvas.drawText(
										textList[i - 1],
										endX
												- textList[i - 1].length()
												* Dip2Px(15) - Dip2Px(5),
										startY + cellHeight / 2 + Dip2Px(10),
										colorPanit); // 显示文字
							}
							canvas.drawText(verCoordList.get(i).toString(),
									coordX - 33, startY + 8, textPaint); // 显示文字
						}
					}
				}

				// 绘制所有的点到点之间的线
				for (int i = 0; i < ps.size() - 1; i++) {
					PointF p1 = ps.get(i);
					PointF p2 = ps.get(i + 1);
					canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
				}
				for (int i = 0; i < ps.size(); i++) {

					// 绘制点
					canvas.drawBitmap(pointImg, ps.get(i).x
							- pointImg.getWidth() / 2,
							ps.get(i).y - pointImg.getHeight() / 2, paint);
				}
			} else {
				return;
			}

		}

	}

	private ArrayList<PointF> ps;
	private ArrayList<PointF> points;

	/**
	 * 取得纵坐标的最大值和最小值，并计算每个像素代表的值数mper_temp
	 * 
	 * @see	#setVerticalCoord(ArrayList)
	 */
	public void checkValue() {
		// Requires a non-empty list whose maximum and minimum differ, because the span is a
		// divisor below; seven ticks from 0 to 500 give mper_temp = cellHeight * 6 / 500.
		maxValue = verCoordList.get(0);
		minValue = verCoordList.get(0);
		for (Integer integer : verCoordList) {
			int value = integer;
			if (maxValue < value) {
				maxValue = value;
			}
			if (minValue > value) {
				minValue = value;
			}
		}

		mper_temp = (cellHeight * (verCoordList.size() - 1))
				/ (maxValue - minValue);
	}

	public void setScrWidth(int width) {
		scrWidth = width;
		// Screens 800 px or wider push the hour labels 1.8 times further below the axis.
		if (scrWidth >= 800) {
			multiple = 1.8f;
		} else {
			multiple = 1f;
		}
	}

	public void setVerticalCoord(ArrayList<Integer> list) {
		verCoordList = list;
	}

	public void setHorizontalString(ArrayList<String> list) {
		horStringlist = list;
	}

	public void setCoordValues(ArrayList<Integer> list) {
		coordValueList = list;
	}

	public void show() {
		beChange = true;

		// The previous bitmap is recycled before it is replaced. A screen wider than 480 px gets
		// 700x450, otherwise 480x400, and any exception falls back to 480x400.
		if (bg != null)
			bg.recycle();
		try {
			if (Util.getScreenWidth(getContext()) > 480) {
				bg = Bitmap.createBitmap(700, 450, Bitmap.Config.ARGB_4444);
			} else {
				bg = Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_4444);
			}
		} catch (Exception e) {
			bg = Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_4444);
		}

	}

	/**
	 * 加载数据，初始化原始数据点坐标及变换数据点的坐标轴。
	 */
	protected void load_data() {
		// Must follow initValue, because cell sizes and origins feed both point lists. ps is what
		// onDraw draws; points and drawPoints use linear scaling instead.
		checkValue();
		ps = initPoint();
		int size = coordValueList.size();
		// 初始化第一个点
		points = new ArrayList<PointF>();
		for (int i = 0; i < size; i++) {
			int value = coordValueList.get(i);
			// Points are shifted by pointRadius, and addCutPoint adds it back, so cut points land
			// on the value's position.
			PointF p = new PointF(originX + cellWidth * i - pointRadius,
					originY - (value - minValue) * mper_temp
							- pointRadius);
			points.add(p);
		}

		currentPoint = 0;
		drawPoints = new ArrayList<PointF>();
		int length = points.size();
		for (int i = 1; i < length; i++) {
			PointF f = points.get(i - 1);
			PointF f1 = points.get(i);
			if (f == null || f1 == null) {
				continue;
			}
			addCutPoint(f.x + pointRadius, f.y + pointRadius, f1.x
					+ pointRadius, f1.y + pointRadius);
		}

	}

	/**
	 * 初始化画笔
	 */
	private void init() {
		initPaint();
	}

	private void initValue() {
		// 只有在horStringlist初始化后，才能初始化坐标系其它参数
		if (horStringlist != null) {
			// coordX uses TEXT_SIZE * 2 as raw pixels (20), and originX sits 15 dp to its right.
			coordX = getPaddingLeft() + PmView.TEXT_SIZE * 2;
			originX = coordX + Dip2Px(15);
			int width = (int) (getWidth() - getPaddingRight() - getPaddingLeft() - originX);
			if (horStringlist.size() <= 0)
				return;
			// Integer division happens before rounding, so 600 px over 24 labels gives 25.
			float spaceX = Math.round(width / horStringlist.size());
			cellWidth = spaceX;
			endX = getWidth() - getPaddingRight();
			if (cellWidth <= 0) {
				return;
			}

			int height = getHeight() - getPaddingTop() - getPaddingBottom();

			// Also integer division; 420 px over seven ticks gives 60 px rows.
			cellHeight = height / verCoordList.size();

			originY = height - getPaddingBottom();

		} else {
			return;
		}
	}

	private void initPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(Dip2Px(PmView.TEXT_SIZE));

		textPaint2 = new Paint();
		textPaint2.setAntiAlias(true);
		textPaint2.setTextSize(Dip2Px(PmView.TEXT_SIZE - 2));

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.chartline1));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);

		dottedPaint = new Paint();
		dottedPaint.setColor(Color.WHITE);
		dottedPaint.setAntiAlias(true);
		PathEffect effects;
		// Dashes are 5 px on and 5 px off, starting at phase 1.
		effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		dottedPaint.setPathEffect(effects);
		dottedPaint.setAlpha(100);
		pointImg = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.tendencypoit1);

		colorPanit = new Paint();
		colorPanit.setAntiAlias(true);
		colorPanit.setTextSize(Dip2Px(15));

		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(Color.parseColor("#44Ffffff"));
	}

	private int Dip2Px(float dipValue) {
		return Util.dip2px(getContext(), dipValue);
	}

	/**
	 * 生成一条直线相邻点之间的一组曲线点。
	 * 
	 * @param beginX
	 *            起始点X坐标
	 * @param beginY
	 *            起始点Y坐标
	 * @param endX
	 *            结束点X坐标
	 * @param endY
	 *            结束点Y坐标
	 */
	private void addCutPoint(float beginX, float beginY, float endX, float endY) {
		// With num = 2 each segment yields three points, both ends included, so consecutive
		// segments repeat their shared endpoint.
		int num = 2;
		float distanceX = ((endX - beginX)) / num;
		float angle = (endY - beginY) / (endX - beginX);

		for (int i = 0; i <= num; i++) {
			float x = beginX + i * distanceX;
			float y = beginY + angle * (i * distanceX);
			drawPoints.add(new PointF(x, y));
		}
	}

	private boolean flag;// 判断代码块是否跳出

	/**
	 * 开始动画
	 */
	private void startAnim() {
		// Each call starts a new thread that requests a redraw, then clears flag and ends.
		flag = true;
		// 开始线程
		new Thread(this).start();
	}

	/**
	 * 动画线程：请求一次重绘后结束
	 */
	@Override
	public void run() {
		// The body runs once, because flag is cleared after the first postInvalidate, unless
		// startAnim sets it again during the 5 ms sleep.
		while (flag) {
			postInvalidate();
			flag = false;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将AQI值按分段刻度换算为折线各点的坐标
	 * 
	 * @return 折线各点坐标
	 */
	public ArrayList<PointF> initPoint() {
		ArrayList<PointF> ps = new ArrayList<PointF>();
		System.out.println(originY);
		System.out.println(cellHeight);
		for (int i = 0; i < coordValueList.size(); i++) {
			float y = (float) coordValueList.get(i);
			// Values above 500 are clamped to the top tick. A value of 120 lands at originY - 2 *
			// cellHeight - cellHeight / 50 * 20, that is 2.4 rows up.
			if (y > 500) y = 500;
			if (y > -1 && y <= 50) {//对应0-50
				y = originY - cellHeight / 50 * (y);
				System.out.println(y);
			} else if (y > 50 && y <= 100) {//对应50-100
				y = originY - cellHeight - cellHeight / 50 * (y - 50);
				System.out.println(y);
			} else if (y > 100 && y <= 150) {//对应100-150
				y = originY - cellHeight * 2 - cellHeight / 50 * (y - 100);
				System.out.println(y);
			} else if (y > 150 && y <= 200) {//对应150-200
				y = originY - cellHeight * 3 - cellHeight / 50 * (y - 150);
				System.out.println(y);
			} else if (y > 200 && y <= 300) {//对应200-300
				// The 200 to 300 band scales by cellHeight / 100 and the 300 to 500 band by
				// cellHeight / 200, so each band still fills exactly one row.
				y = originY - cellHeight * 4 - cellHeight / 100 * (y - 200);
				System.out.println(y);
			} else if (y > 300 && y <= 500) {//对应300-500
				y = originY - cellHeight * 5 - cellHeight / 200 * (y - 300);
				System.out.println(y);
			}
			PointF p = new PointF(originX + i * cellWidth,y);
			ps.add(p);
		}

		return ps;
	}
}
