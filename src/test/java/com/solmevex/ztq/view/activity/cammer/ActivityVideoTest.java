package com.solmevex.ztq.view.activity.cammer;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoTest {

	private static void touch(ActivityVideo video, int action) {
		long now = SystemClock.uptimeMillis();
		video.findViewById(R.id.shoot_button).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	/**
	 * Press and hold records a video file; letting go within three seconds throws the clip away,
	 * says it was too short and keeps the page open.
	 */
	@Test
	public void tooShortClipIsThrownAway() throws Exception {
		AppRun.v3Init();
		ActivityVideo video = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ActivityVideo.class));
		MovieRecorderView recorder = (MovieRecorderView) video.findViewById(R.id.movieRecorderView);
		// the recorder's attributes in their declared order: no max given, so the longest clip is the default
		assertEquals(MovieRecorderView.maxRecordSeconds,
				((ProgressBar) recorder.findViewById(R.id.progressBar)).getMax());
		touch(video, MotionEvent.ACTION_DOWN);
		File clip = recorder.getmVecordFile();
		assertNotNull(clip);
		touch(video, MotionEvent.ACTION_UP);
		assertEquals("视频录制时间太短", ShadowToast.getTextOfLatestToast());
		assertFalse(clip.exists());
		assertFalse(video.isFinishing());
	}
}
