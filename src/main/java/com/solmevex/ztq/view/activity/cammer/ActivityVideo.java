/*
 * Runs a press-and-hold video capture screen around a MovieRecorderView. Pressing the shoot button
 * starts recording with a listener whose callbacks arrive from the view's timer. The listener
 * stores the elapsed seconds and posts message 0 to uiHandler, which updates the time label. A
 * release after more than 3 seconds, or the limit callback, sets recordStopped and posts message
 * 1, and the handler then calls finishWithResult to return the file path. Shorter recordings are
 * deleted, and recordStopped keeps a recording from being finished twice.
 */
package com.solmevex.ztq.view.activity.cammer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.ztq.R;

/**
 * 视频录制
 * 
 */
public class ActivityVideo extends Activity {
	private MovieRecorderView recorderView;
	private Button shootButton;
	private TextView usedTimeText;

	/**
	 * Cleared in onSaveInstanceState and set again in onResume; finishWithResult only stops and
	 * returns a result while this is true.
	 */
	private boolean active = true;// 录像页面是否active
	private boolean recordStopped = false;// 是否已停止录像
	/**
	 * Written by the listener on the recorder's timer thread and read by uiHandler when it
	 * rebuilds the label.
	 */
	private int elapsedSeconds = 0;// 已耗时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cammer);
		recorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
		shootButton = (Button) findViewById(R.id.shoot_button);
		usedTimeText=(TextView) findViewById(R.id.tv_usetime);
		shootButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					shootButton.setBackgroundResource(R.drawable.bg_movie_add_shoot_select);
					recorderView.startRecord(new MovieRecorderView.RecordListener() {
						@Override
						public void onProgress(int totalTime) {
							elapsedSeconds = totalTime;
							// Callbacks run on the view's Timer thread, so the label change is
							// posted to uiHandler rather than made here.
							uiHandler.sendEmptyMessage(0);
						}

						@Override
						public void onMaxDuration() {
							// Either early return skips the completion message: a stop is already
							// pending, or the view's count has reached maxRecordSeconds.
							if (recordStopped)
								return;
							if (recorderView.getTimeCount() >= MovieRecorderView.maxRecordSeconds)
								return;
							recordStopped = true;
							uiHandler.sendEmptyMessage(1);
						}
					});
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					shootButton.setBackgroundResource(R.drawable.bg_movie_add_shoot);
					// 录像时间短于3s时删除视频文件并提示用户
					if (recorderView.getTimeCount() > 3) {
						// A release after the limit callback has already queued completion returns
						// without posting a second message.
						if (recordStopped)
							return true;
						recordStopped = true;
						uiHandler.sendEmptyMessage(1);
					} else {
						// Resetting the flag lets the next press finish normally; the file is
						// deleted before stopRecord releases the recorder and camera.
						recordStopped = false;
						if (recorderView.getmVecordFile() != null) {
							recorderView.getmVecordFile().delete();
						}
						recorderView.stopRecord();
						Toast.makeText(ActivityVideo.this, "视频录制时间太短", Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		active = true;
		// A file left from an earlier recording on this screen is discarded when the screen comes
		// back.
		if (recorderView.getmVecordFile() != null) {
			recorderView.getmVecordFile().delete();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marking the page inactive makes a completion message that arrives later skip stopping
		// and returning a result.
		active = false;
		recordStopped = false;
		recorderView.stopRecord();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 录像完成 */
	private void finishWithResult() {

		// Stops and releases first, then puts the recording's absolute path under the "file" extra
		// and closes with RESULT_OK.
		if (active) {
			recorderView.stopRecord();
			Intent intent = new Intent();
			intent.putExtra("file", recorderView.getmVecordFile().toString());
			setResult(RESULT_OK, intent);
			finish();
		}

		// Reset on every call, even when inactive, so a later release can post completion again.
		recordStopped = false;
	}

	/**
	 * Created during construction on the main thread, so messages are handled there. What 1 means
	 * completion and any other value means a time update.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 完成消息
				if (recordStopped) {
					finishWithResult();
				}
			} else {// 时间改变消息msg=0
				usedTimeText.setText(elapsedSeconds + "秒");
			}
		}
	};

	public interface VideoRecordCallback {
		/** 视频录制完成回调 */
		void onRecordFinished(String filePath, int elapsedSeconds);

		/** 视频录制停止回调 */
		void onStopped();
	}

}
