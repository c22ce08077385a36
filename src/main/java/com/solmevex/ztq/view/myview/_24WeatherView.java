package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 24小时预报图：每个时刻一栏，自上而下为天气图标、气温折线（带数值）、雨量柱（带数值）和时刻
 */
public class _24WeatherView extends View {

	private final List<String> mValueX = new ArrayList<String>();
	private final List<Float> mTemp = new ArrayList<Float>();
	private final List<Float> mRain = new ArrayList<Float>();
	private final List<Bitmap> mIcon = new ArrayList<Bitmap>();
	private String mUnit = "";
	private float mHigh;
	private float mLow;

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public _24WeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(Color.argb(255, 255, 102, 0));
		mLinePaint.setStrokeWidth(DensityUtil.dip2px(context, 1.5f));
		mRainPaint.setColor(Color.argb(160, 0, 153, 255));
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(DensityUtil.dip2px(context, 11));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * 设置数据
	 *
	 * @param valueX 时刻
	 * @param temp 气温
	 * @param rain 雨量
	 * @param unit 气温单位
	 * @param iconPath 天气图标在assets中的路径
	 * @param high 最高气温
	 * @param low 最低气温
	 */
	public void setValue(List<String> valueX, List<Float> temp, List<Float> rain, String unit,
			List<String> iconPath, float high, float low) {
		mValueX.clear();
		mValueX.addAll(valueX);
		mTemp.clear();
		mTemp.addAll(temp);
		mRain.clear();
		mRain.addAll(rain);
		mUnit = unit;
		mHigh = Math.max(high, max(temp));
		mLow = Math.min(low, min(temp));
		mIcon.clear();
		for (String path : iconPath) {
			mIcon.add(loadAsset(path));
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int column = DensityUtil.dip2px(getContext(), 48);
		int width = Math.max(MeasureSpec.getSize(widthMeasureSpec), column * mValueX.size());
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : DensityUtil.dip2px(getContext(), 220);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mValueX.size();
		if (count == 0) {
			return;
		}
		float column = (float) getWidth() / count;
		float text = mTextPaint.getTextSize();
		float iconSize = DensityUtil.dip2px(getContext(), 24);
		float tempTop = iconSize + text * 2;
		float tempBottom = getHeight() * 0.55f;
		float rainBottom = getHeight() - text * 1.5f;
		float rainTop = tempBottom + text * 2;
		float maxRain = Math.max(max(mRain), 1f);
		float range = mHigh - mLow == 0 ? 1 : mHigh - mLow;
		float lastX = 0, lastY = 0;
		for (int i = 0; i < count; i++) {
			float x = column * i + column / 2;
			float y = tempBottom - (mTemp.get(i) - mLow) / range * (tempBottom - tempTop);
			if (i < mIcon.size() && mIcon.get(i) != null) {
				canvas.drawBitmap(mIcon.get(i), null, new Rect((int) (x - iconSize / 2), 0,
						(int) (x + iconSize / 2), (int) iconSize), null);
			}
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, mLinePaint);
			}
			canvas.drawCircle(x, y, mLinePaint.getStrokeWidth() * 2, mLinePaint);
			canvas.drawText(format(mTemp.get(i)) + mUnit, x, y - text / 2, mTextPaint);
			float rain = i < mRain.size() ? mRain.get(i) : 0;
			float top = rainBottom - rain / maxRain * (rainBottom - rainTop);
			canvas.drawRect(x - column / 4, top, x + column / 4, rainBottom, mRainPaint);
			if (rain > 0) {
				canvas.drawText(format(rain), x, top - text / 4, mTextPaint);
			}
			canvas.drawText(mValueX.get(i), x, getHeight() - text / 3, mTextPaint);
			lastX = x;
			lastY = y;
		}
	}

	/** 整数不带小数位，如 23.0 为 "23"，0.5 为 "0.5" */
	private static String format(float value) {
		return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
	}

	private static float max(List<Float> list) {
		float m = list.isEmpty() ? 0 : list.get(0);
		for (float f : list) {
			m = Math.max(m, f);
		}
		return m;
	}

	private static float min(List<Float> list) {
		float m = list.isEmpty() ? 0 : list.get(0);
		for (float f : list) {
			m = Math.min(m, f);
		}
		return m;
	}

	/** assets中的图片，打不开时为null */
	private Bitmap loadAsset(String path) {
		InputStream in = null;
		try {
			in = getContext().getAssets().open(path);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
