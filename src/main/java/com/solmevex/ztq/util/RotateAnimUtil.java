package com.solmevex.ztq.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 两张卡片（front/back）之间绕 Y 轴的 3D 翻转。
 * 翻转分两半：容器先转到 90 度，此时换显示的卡片，再从 -90 度转回 0。
 * 翻转进行中加锁，忽略新的翻转；动画被打断（如页面切走）时用 reSetAnimLock 解锁。
 */
public class RotateAnimUtil {

	/** 每半程的时长 */
	private static final int DURATION = 300;
	/** 转到 90 度时推远的距离 */
	private static final float DEPTH_Z = 300f;

	/** 翻转进行中 */
	private static boolean animLock = false;
	/** 每次翻转的编号，旧翻转的回调见到编号变了就不再动卡片 */
	private static int animId = 0;

	/**
	 * 翻转卡片
	 *
	 * @param container 两张卡片所在的容器，整体旋转
	 * @param back      背面卡片
	 * @param front     正面卡片
	 * @param toFront   true 翻回正面（显示 front，隐藏 back），false 翻到背面
	 * @param noAnim    true 不播动画，直接换卡片
	 */
	public static void startAnim(final ViewGroup container, final View back,
			final View front, final boolean toFront, boolean noAnim) {
		final View show = toFront ? front : back;
		final View hide = toFront ? back : front;
		if (noAnim) {
			animId++;
			container.clearAnimation();
			show.setVisibility(View.VISIBLE);
			hide.setVisibility(View.INVISIBLE);
			animLock = false;
			return;
		}
		if (animLock) {
			return;
		}
		animLock = true;
		final int id = ++animId;
		// 翻到背面向左转，翻回正面向右转
		final float sign = toFront ? -1f : 1f;
		final float centerX = container.getWidth() / 2f;
		final float centerY = container.getHeight() / 2f;

		Rotate3dAnimation first = new Rotate3dAnimation(0, 90 * sign, centerX,
				centerY, 0, DEPTH_Z);
		first.setDuration(DURATION);
		first.setInterpolator(new AccelerateInterpolator());
		first.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (id != animId) {
					return;
				}
				// 侧对屏幕时换卡片，再转回来
				show.setVisibility(View.VISIBLE);
				hide.setVisibility(View.INVISIBLE);
				Rotate3dAnimation second = new Rotate3dAnimation(-90 * sign, 0,
						centerX, centerY, DEPTH_Z, 0);
				second.setDuration(DURATION);
				second.setInterpolator(new DecelerateInterpolator());
				second.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (id == animId) {
							animLock = false;
						}
					}
				});
				container.startAnimation(second);
			}
		});
		container.startAnimation(first);
	}

	/**
	 * 解除翻转锁
	 */
	public static void reSetAnimLock() {
		animLock = false;
	}

	/**
	 * 绕 Y 轴从 fromDegrees 转到 toDegrees，同时沿 Z 轴从 fromZ 移到 toZ
	 */
	private static class Rotate3dAnimation extends Animation {
		private final float mFromDegrees;
		private final float mToDegrees;
		private final float mCenterX;
		private final float mCenterY;
		private final float mFromZ;
		private final float mToZ;
		private Camera mCamera;

		Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX,
				float centerY, float fromZ, float toZ) {
			mFromDegrees = fromDegrees;
			mToDegrees = toDegrees;
			mCenterX = centerX;
			mCenterY = centerY;
			mFromZ = fromZ;
			mToZ = toZ;
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
			float z = mFromZ + (mToZ - mFromZ) * interpolatedTime;
			Matrix matrix = t.getMatrix();
			mCamera.save();
			mCamera.translate(0, 0, z);
			mCamera.rotateY(degrees);
			mCamera.getMatrix(matrix);
			mCamera.restore();
			// 以容器中心为旋转中心
			matrix.preTranslate(-mCenterX, -mCenterY);
			matrix.postTranslate(mCenterX, mCenterY);
		}
	}
}
