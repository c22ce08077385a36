/*
 * Shows a push notice popup from the PushInfo intent extra, choosing the icon and title by whether
 * an image url exists and by the push type.
 */
package com.solmevex.ztq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.ztq.R;

import unnamed.PushInfo;
import unnamed.BitmapLoader;
import unnamed.PushDialogClickListener;

/**
 * 弹窗提醒
 * 
 */
public class PushDialogActivity extends Activity {

	/**
	 * 推送信息
	 */
	private PushInfo pushInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_push_dialog);

		// 获取intent传递的数据
		Intent i = getIntent();
		pushInfo = (PushInfo) i.getSerializableExtra("pushInfo");

		// 初始化控件
		TextView pushText = (TextView) findViewById(R.id.tv_push_text);
		TextView pushTitle = (TextView) findViewById(R.id.f_title_text);
		ImageView pushIcon = (ImageView) findViewById(R.id.iv_push_icon);
		ImageButton pushCloseBtn = (ImageButton) findViewById(R.id.ib_push_close);

		// 插入数据
		pushText.setText(pushInfo.content);

		String bit_url = pushInfo.imageUrl;
		String type = pushInfo.type;

		// The icon is set from the url once here; the branches below then set it again.
		Bitmap icon = BitmapLoader.loadIcon(getApplicationContext(), bit_url, type);
		pushIcon.setImageBitmap(icon);

		// Three cases: a url loads the remote icon and shows imageTitle; no url with a type other
		// than "4" and "7" shows information_off and keeps the title from the layout; no url with
		// type "4" or "7" shows push_warn_off and the push title. For example, url "" with type
		// "7" takes the last branch.
		if (!bit_url.equals("")) {
			pushIcon.setImageBitmap(BitmapLoader.loadIcon(getApplicationContext(), bit_url,
					type));
			pushTitle.setText(pushInfo.imageTitle);
		} else if (!type.equals("4") && !type.equals("7")) {
			// 如果图片链接不存在 加载本地图片
			pushIcon.setImageResource(R.drawable.information_off);
		} else {
			pushIcon.setImageResource(R.drawable.push_warn_off);
			pushTitle.setText(pushInfo.title);
		}

		// 关闭窗口监听事件
		pushCloseBtn.setOnClickListener(new PushDialogClickListener(this));

	}
}
