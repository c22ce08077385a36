package com.solmevex.ztq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.ztq.R;

/**
 * 应用标题栏：左边一个主按钮，中间标题，右边一组动作按钮。
 * 布局取自 R.layout.actionbar，每个右按钮取自 R.layout.actionbar_item。
 * 每个按钮的 tag 就是它的 ButtonAction，调用者可用 findViewWithTag(action) 找回按钮。
 */
public class ActionBar extends LinearLayout {

	private LayoutInflater mInflater;
	/** 左按钮区域 */
	private View mHomeLayout;
	/** 左按钮 */
	private ImageButton mHomeBtn;
	/** 标题 */
	private TextView mTitleView;
	/** 右按钮容器 */
	private LinearLayout mActionsView;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.actionbar, this);

		mHomeLayout = findViewById(R.id.actionbar_home);
		mHomeBtn = (ImageButton) findViewById(R.id.actionbar_home_btn);
		mTitleView = (TextView) findViewById(R.id.actionbar_title);
		mActionsView = (LinearLayout) findViewById(R.id.actionbar_actions);

		// 布局里可用 title_action 属性直接给出标题
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
		CharSequence title = a.getString(R.styleable.ActionBar_title_action);
		if (title != null) {
			setTitle(title);
		}
		a.recycle();
	}

	/**
	 * 设置左按钮，null 则隐藏左按钮
	 */
	public void setHomeAction(ButtonAction action) {
		if (action == null) {
			clearHomeAction();
			return;
		}
		bindAction(mHomeBtn, action);
		mHomeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏左按钮
	 */
	public void clearHomeAction() {
		mHomeLayout.setVisibility(View.GONE);
	}

	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}

	/**
	 * 在右边追加一个按钮
	 */
	public void addAction(ButtonAction action) {
		ImageButton btn = (ImageButton) mInflater.inflate(R.layout.actionbar_item,
				mActionsView, false);
		bindAction(btn, action);
		mActionsView.addView(btn);
	}

	/**
	 * 去掉右边所有按钮
	 */
	public void removeAllActions() {
		mActionsView.removeAllViews();
	}

	private void bindAction(ImageButton btn, ButtonAction action) {
		btn.setImageResource(action.resId);
		btn.setContentDescription(action.text);
		btn.setOnClickListener(action.listener);
		btn.setTag(action);
	}

	/**
	 * 标题栏按钮：点击监听、图标资源和说明文字（可为 null）
	 */
	public static class ButtonAction {
		private View.OnClickListener listener;
		private int resId;
		private String text;

		public ButtonAction(View.OnClickListener listener, int resId, String text) {
			this.listener = listener;
			this.resId = resId;
			this.text = text;
		}
	}
}
