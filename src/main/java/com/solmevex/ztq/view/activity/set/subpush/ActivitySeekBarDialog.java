package com.solmevex.ztq.view.activity.set.subpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmevex.ztq.R;

/**
 * 拖动选择一个阈值的对话框。
 * 传入：type（原样带回）、title、unit、mValue（起始值）、minValue、maxValue、isNegative（可否取负值）；
 * 确定时带回 flag=true、type、value，取消时 flag=false。
 */
public class ActivitySeekBarDialog extends Activity {

	private TextView valueText;
	private SeekBar seekBar;
	private String title;
	private String unit;
	private int minValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seekbar_dialog);
		final Intent intent = getIntent();
		title = intent.getStringExtra("title");
		unit = intent.getStringExtra("unit");
		minValue = intent.getIntExtra("minValue", 0);
		int maxValue = intent.getIntExtra("maxValue", 100);
		// 不可取负值时下限不低于0
		if (!intent.getBooleanExtra("isNegative", false) && minValue < 0) {
			minValue = 0;
		}
		valueText = (TextView) findViewById(R.id.tv_value);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setMax(maxValue - minValue);
		int value = minValue;
		String mValue = intent.getStringExtra("mValue");
		if (!TextUtils.isEmpty(mValue)) {
			try {
				value = Integer.parseInt(mValue.trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		seekBar.setProgress(Math.max(0, Math.min(maxValue, value) - minValue));
		showValue();
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				showValue();
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		((Button) findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("flag", true);
				data.putExtra("type", intent.getStringExtra("type"));
				data.putExtra("value", String.valueOf(getValue()));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("flag", false));
				finish();
			}
		});
	}

	private int getValue() {
		return seekBar.getProgress() + minValue;
	}

	private void showValue() {
		valueText.setText(title + getValue() + unit);
	}
}
