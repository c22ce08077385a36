/*
 * Combines a SurfaceView preview, a progress bar and the legacy Camera with MediaRecorder to
 * record MP4 clips. When autoPreview is set, the camera opens when the surface appears; otherwise
 * startRecord opens it. startRecord creates a temp file, configures and starts the recorder, and
 * runs a one-second Timer that advances timeCount and the bar. The timer reports progress to the
 * RecordListener, or stops and reports the limit once timeCount reaches maxProgress. stopRecord
 * cancels the timer, stops and releases the recorder, then releases the camera, and the host reads
 * timeCount and the file through getters.
 */
package com.solmevex.ztq.view.activity.cammer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solmevex.lib.lib_pcs_v3.control.file.PathManager;
import com.solmevex.ztq.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: com.solmevex.ztq.view.activity.cammer.MovieRecorderView.java
 * @Description: 视频拍摄控件
 */
public class MovieRecorderView extends LinearLayout implements
		MediaRecorder.OnErrorListener {
	/**  最大录制时间 */
	public static int maxRecordSeconds = 120;
	// ---------------布局--------------//
	private SurfaceView surfaceView;
	/**
	 * Its max is maxProgress, so one timer tick moves it by one step.
	 */
	private ProgressBar progressBar;

	// ---------------录制相关配置--------------//
	private int videoWidth;
	private int videoHeight;
	/**
	 * True ties the camera to the surface lifecycle through SurfaceCallback; false opens it in
	 * startRecord instead.
	 */
	private boolean autoPreview;
	/**
	 * Replaced on each startRecord and called from the Timer thread.
	 */
	private RecordListener listener;
	// 最大录制时间
	private int maxProgress;

	// ---------------录制相关 -----------------//
	private SurfaceHolder surfaceHolder;
	private MediaRecorder mediaRecorder;
	private Camera camera;
	private File recordFile = null;
	/**
	 * Reset to 0 by startRecord and incremented once per timer tick; the hosting activity reads it
	 * to judge clip length.
	 */
	private int timeCount;
	/**
	 * A new Timer is made for each recording; stopRecorder cancels it but leaves the reference.
	 */
	private Timer timer;

	@SuppressLint("NewApi")
	public MovieRecorderView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.MovieRecorderView, defStyleAttr, 0);
		// 按样式属性下标读取：3宽度、0高度、1自动预览、2最大进度
		videoWidth = ta.getInteger(3, 1280);
		videoHeight = ta.getInteger(0, 960);
		autoPreview = ta.getBoolean(1, true);
		// The bar and the timer stop use maxProgress, while the recorder's own duration limit uses
		// maxRecordSeconds.
		maxProgress = ta.getInteger(2, maxRecordSeconds);

		LayoutInflater.from(context).inflate(R.layout.movie_recorder_view,
				this);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(maxProgress);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(new SurfaceCallback());
		// Push-buffer surface type, as legacy camera preview needs on older platform versions.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Returned only after every attribute has been read.
		ta.recycle();
	}

	public MovieRecorderView(Context context) {
		// Passing null attributes makes every styled value fall back to its default.
		this(context, null);
	}

	public MovieRecorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/** 打开相机 */
	private void openCamera() throws IOException {
		// Opening again first releases any camera already held.
		if (camera != null) {
			releaseCamera();
		}
		try {
			camera = android.hardware.Camera.open();// 打开相机
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
		}

		if (camera != null) {
			setPortraitOrientation();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();// 开启预览
			// The camera must be unlocked before MediaRecorder can use it; releaseCamera locks it
			// again before releasing.
			camera.unlock();
		}
	}

	/**
	 * 设置竖屏
	 */
	private void setPortraitOrientation() {
		if (camera != null) {
			android.hardware.Camera.Parameters params = camera.getParameters();
			params.set("orientation", "portrait");
			camera.setParameters(params);
		}
	}

	/**
	 * 释放相机
	 */
	private void releaseCamera() {
		if (camera != null) {
			try {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.lock();
				camera.release();
				camera = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 创建视频录制的临时文件 */
	private void createOutputFile() {
		String dir =  PathManager.getInstance().getVideoPath();

		File dirFile = new File(dir);
		if (!dirFile.exists())// 如果目录不存在，创建
		{
			dirFile.mkdirs();
		}

		try {
			// The name is pcs_<random>.mp4. On failure recordFile is cleared.
			recordFile = File.createTempFile("pcs_", ".mp4", dirFile);
		} catch (IOException e) {
			e.printStackTrace();
			recordFile = null;
		}
	}
	/**
	 * 开始视频录制
	 * @throws IOException 
	 */
	@SuppressLint("NewApi") 
	private void startRecorder() throws IOException {
		// Null here means createOutputFile could not create the temp file; the IOException stops
		// startRecord before a timer is made.
		if (recordFile == null) {
			throw new IOException("Output file not created");
		}
		
		mediaRecorder = new MediaRecorder();

		// The MediaRecorder setters below must keep their order: sources, then output format, then
		// encoders, size and output file.
		mediaRecorder.reset();

		// 设置录制使用的相机
		if (camera != null)
			mediaRecorder.setCamera(camera);
		mediaRecorder.setOnErrorListener(this);
		// 设置显示视频的SurfaceView对象
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

		// 设置视频的采集为摄像头
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// 设置音频的采集为麦克风
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

		// 设置视频的输出格式 为MP4
		mediaRecorder
				.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// 设置音频的编码格式为AAC
		mediaRecorder
				.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// 设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
		mediaRecorder.setVideoSize(videoWidth,videoHeight);
		//设置视频编码的比特率
		mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024 );
		//设置摄像头图像输出方向
		mediaRecorder.setOrientationHint(90);
		// 设置视频的编码格式为MPEG_4_SP
		mediaRecorder
				.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
		// 设置视频的最大持续时间
		mediaRecorder.setMaxDuration(maxRecordSeconds * 1000);
		// 设置视频录制的输出文件
		mediaRecorder.setOutputFile(recordFile.getAbsolutePath());

		// Configuration above sets 2 * 1024 * 1024 = 2,097,152 bits per second and a limit of 120
		// * 1000 ms at the default maxRecordSeconds. prepare applies the configuration and throws
		// IOException to startRecord on failure.
		mediaRecorder.prepare();
		// Start failures release the recorder and are thrown, so the caller does not start the timer.
		try {
			// 开始
			mediaRecorder.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			releaseRecorder();
			throw new IOException("MediaRecorder start failed", ex);
		}
	}

	/** 开始录制视频 */
	public void startRecord(RecordListener listener) {
		this.listener = listener;
		// Each recording gets a fresh file, and timeCount restarts at 0.
		createOutputFile();
		timeCount = 0;
		try {
			if (!autoPreview) {
				openCamera();
			}
			startRecorder();
			// The timer is created only after the recorder started, so a failed start leaves no
			// ticks running.
			timer = new Timer();
			long period = 1000;
			// With delay 0 the first tick runs at once and sets timeCount to 1. With maxProgress
			// 120 the limit tick comes about 119 seconds later.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timeCount++;
					progressBar.setProgress(timeCount);
					// On the limit tick the recording is stopped first, then onMaxDuration is
					// called, and onProgress is not called for that tick.
					if (timeCount == maxProgress) {
						stopRecord();
						if (MovieRecorderView.this.listener != null) {
							MovieRecorderView.this.listener.onMaxDuration();
						}
					} else {
						if (MovieRecorderView.this.listener != null) {
							MovieRecorderView.this.listener.onProgress(timeCount);
						}
					}
				}
			}, 0, period);
		} catch (IOException e) {
			// Failures are only logged, so startRecord returns normally and the caller gets no
			// error.
			e.printStackTrace();
		}
	}

	/** 停止录制并释放录制器与相机 */
	public void stopRecord() {
		// Order matters: the recorder is stopped and released before releaseCamera locks and frees
		// the camera it uses.
		stopRecorder();
		releaseRecorder();
		releaseCamera();
	}

	/** 停止录制 */
	public void stopRecorder() {
		// 清空进度条
		progressBar.setProgress(0);
		if (timer != null) {
			timer.cancel();
		}
		if (mediaRecorder != null) {
			// The error listener is detached before stop so errors raised during teardown do not
			// reach onError.
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setPreviewDisplay(null);
			try {
				// stop throws a runtime exception when no usable data was recorded; every
				// exception is logged and teardown continues.
				mediaRecorder.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				// 预防找不到文件引起的crash
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.setOnErrorListener(null);
			try {
				mediaRecorder.release();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Cleared in all cases, so a later stopRecord skips the recorder.
		mediaRecorder = null;
	}

	private class SurfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// The camera is opened only once the surface exists, because setPreviewDisplay needs a
			// ready holder.
			if (autoPreview) {
				try {
					openCamera();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (autoPreview) {
				releaseCamera();
			}
		}

	}

	public int getTimeCount() {
		return timeCount;
	}

	public File getmVecordFile() {
		return recordFile;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		try {
			if (mr != null) {
				// reset returns the failed recorder to its initial state; the timer and camera are
				// left untouched here.
				mr.reset();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface RecordListener {
		/** 录制进度回调 */
		void onProgress(int recordSeconds);

		/** 达到最大录制时间回调 */
		void onMaxDuration();
	}



}
