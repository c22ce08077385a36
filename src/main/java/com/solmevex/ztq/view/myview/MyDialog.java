package com.solmevex.ztq.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.solmevex.ztq.R;

/**
 * 对话框：内容View加一个或两个按钮，点击按钮时把按钮文字交给监听
 */
public class MyDialog extends Dialog {

	/**
	 * 按钮监听
	 */
	public interface DialogListener {
		/**
		 * @param str 被点击按钮的文字
		 */
		void click(String str);
	}

	private final View mContent;
	private final String mPositive;
	private final String mNegative;
	private final DialogListener mListener;

	public MyDialog(Context context, View content, String positive, DialogListener listener) {
		this(context, content, positive, null, listener);
	}

	public MyDialog(Context context, View content, String positive, String negative,
			DialogListener listener) {
		super(context);
		mContent = content;
		mPositive = positive;
		mNegative = negative;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_my);
		((FrameLayout) findViewById(R.id.layout_content)).addView(mContent);
		initButton((Button) findViewById(R.id.btn_positive), mPositive);
		initButton((Button) findViewById(R.id.btn_negative), mNegative);
	}

	private void initButton(final Button button, final String text) {
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.click(text);
				}
			}
		});
	}
}
