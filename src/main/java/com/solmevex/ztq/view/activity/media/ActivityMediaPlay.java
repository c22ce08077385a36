/*
 * Plays one weather video passed in the launching Intent, and also shows a banner advertisement
 * and lets the user share the video. onCreate reads the MediaInfo, builds the view references,
 * binds the listeners, then queues the banner and video loading. When the video is prepared,
 * preparedListener starts playback and the progressHandler loop. That loop drives the seek bar and
 * the played-time text, and a delayed MSG_HIDE_CONTROLS hides the control bar. Sharing runs as a
 * chain: the title-bar button requests share text, ShareDataReceiver opens the popup, a platform
 * choice goes through shareHandler, and the shareListener callbacks close the progress dialog.
 */
package com.solmevex.ztq.view.activity.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.control.capture.WindowCapture;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementUp;
import com.solmevex.lib_ztq_v3.model.net.media.MediaInfo;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.control.adapter.ShareGridAdapter;
import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;
import com.solmevex.ztq.control.tool.ScreenshotHelper;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;
import com.solmevex.ztq.view.myview.TexureViewVideoView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * <p>
 * <br/>
 * Description:气象影视播放页面
 * </p>
 * 
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class ActivityMediaPlay extends BaseActivity implements View.OnClickListener {
	
	
	// Message codes for progressHandler. MSG_PROGRESS refreshes the seek bar and played time, and
	// MSG_HIDE_CONTROLS hides the control bar after HIDE_DELAY_MILLIS.
	private final static int MSG_PROGRESS = 0;
	private final static int MSG_HIDE_CONTROLS = 1;

	/** 隐藏控制栏的延迟时间 */
	private static final int HIDE_DELAY_MILLIS = 6868;

	/** 铺满屏幕。 */
	private static final int MODE_FULLSCREEN = 0;
	/** 调整大小来适配屏幕，保持视频比例完全显示在屏幕范围内。 */
	private static final int MODE_FIT = 1;
	// Cover image shown before the video is ready; onPrepared sets it to GONE.
	private ImageView coverImage;

	private static final String TAG = "MediaPlayActivity";
	/** 视频播放控件。 */
	private TexureViewVideoView videoView = null;
	/** 定位进度条。 */
	private SeekBar seekBar = null;
	/** 显示视频全部播放时间。 */
	private TextView durationText = null;
	/** 显示已经播放的时间。 */
	private TextView playedText = null;
	/** 简介文字 */
	private TextView descText = null;
	/** 播放暂停按钮 */
	private ImageButton playButton = null;
	/** 放大缩小按钮 */
	private ImageButton zoomButton = null;

	/** 绝对像素点，随着不同设备而变化 */
	private static int screenWidth = 0;
	// Display size in pixels, static and so shared by all instances; updateScreenSize refreshes it
	// in onCreate and on every configuration change, and setScreenMode reads it.
	private static int screenHeight = 0;
	// 65 dp converted to pixels for the current density.
	private static int controlBarHeightPx = 0;
	/** 当前控制条是否可见。若可见，通过点击播放区可以隐藏；若不可见则默认显示出来。 */
	private boolean controlsVisible = true;
	/** 当前是否暂停状态 */
	private boolean paused = false;
	/**
	 * 当前全屏状态。双击播放区域或点击缩放按钮时切换。
	 */
	private boolean fullScreen = false;

	/** 传入的视频参数信息 */
	private MediaInfo mediaInfo;
	 /** 标题 */
	private String mediaTitle = "";
	/** 视频播放地址 */
	private String videoUrl = "";
	/** 视频封面地址 */
	private String imageUrl = "";
	/** 简介 */
	private String description = "";
	/** 更新时间 */
	private String updateTime = "";
	private String placeholderText = "";
	/** 暂停时保存的播放位置。 */
	private int savedPosition;
	/** 长按监听。 */
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		// A long press on a view with this listener restarts the auto-hide timer. It cancels the
		// pending hide first so only one hide stays queued, and returning true consumes the event.
		@Override
		public boolean onLongClick(View v) {
			Log.d(TAG, "myOnLongClickListener");
			cancelHideControls();
			scheduleHideControls();
			return true;
		}
	};

	/** 播放完毕后执行。 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

		// Only logs; playback state and button icons stay unchanged when the video ends.
		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.d(TAG, "myOnCompletionListener");
		}
	};

	/** 视频尺寸改变时按适配模式调整大小。 */
	private TexureViewVideoView.MySizeChangeLinstener sizeChangeListener = new TexureViewVideoView.MySizeChangeLinstener() {

		// Whenever the video view reports a size change, it goes back to fit mode using the
		// current video dimensions.
		@Override
		public void onSizeChanged() {
			Log.d(TAG, "mySizeChangeLinstener");
			setScreenMode(MODE_FIT);
		}
	};
	// Set once the player is prepared; the banner is only made visible again after this is true.
	private boolean prepared = false;
	/** 当播放器准备好后，开始播放 */
	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

		// Runs after setupContent gives the video URI. Hides the cover, shows the banner, and
		// closes the progress dialog opened in setupContent. It fits the video to the screen,
		// starts playback, schedules the control bar to hide, and starts the MSG_PROGRESS loop.
		@Override
		public void onPrepared(MediaPlayer mp) {
			prepared = true;
			coverImage.setVisibility(View.GONE);
			bannerImage.setVisibility(View.VISIBLE);

			// 视频就绪时触发。
			showControls();
			dismissProgressDialog();
			Log.d(TAG, "myOnPreparedListener");
			setScreenMode(MODE_FIT);
			fullScreen = false;
			if (controlsVisible) {
				showControls();
			}

			// The seek bar maximum is the duration in milliseconds, so getCurrentPosition and
			// seekTo map to the progress value with no scaling.
			int vdoDuration = videoView.getDuration();
			seekBar.setMax(vdoDuration);
			// 显示时间，使用00:00:00格式。
			int forHour = vdoDuration / 1000;
			// Splits total seconds into h:m:s. For example, 3,725,000 ms gives 3725 s, which is 5
			// s and 62 min, then 2 min and 1 h, shown as "01:02:05".
			int secs = forHour % 60;
			forHour = forHour / 60;
			int mins = forHour % 60;
			forHour = forHour / 60;
			durationText.setText(String.format("%02d:%02d:%02d", forHour, mins,
					secs));
			// 默认播放。
			videoView.start();
			playButton.setImageResource(R.drawable.btn_stop);
			scheduleHideControls();
			// 启动定时任务。
			progressHandler.sendEmptyMessage(MSG_PROGRESS);
		}
	};

	/** 进度条控制 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		// When the drag ends, the control bar is queued to hide again after the usual delay.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			progressHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS,
					HIDE_DELAY_MILLIS);
		}

		// Removes any pending hide so the control bar stays on screen while the user drags.
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			progressHandler.removeMessages(MSG_HIDE_CONTROLS);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Seeks only on user drags, because progressHandler also calls setProgress on every
			// tick and would otherwise seek the video to its own position.
			if (fromUser) {
				videoView.seekTo(progress);
			}
		}
	};

	/** 处理手势的基本类。 */
	private GestureDetector gestureDetector = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {
				// Confirmed only when no second tap follows, so a double tap does not also toggle
				// the controls. A hidden bar is shown with a new hide timer; a visible bar is
				// hidden at once.
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					if (!controlsVisible) {
						showControls();
						scheduleHideControls();
					} else {
						cancelHideControls();
						hideControls();
					}
					return true;
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return super.onSingleTapUp(e);
				}

				// Swaps between full-screen and fit modes and flips fullScreen to match. It
				// re-shows the bar if it was visible, since the layout changed size.
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					// 全屏、适配大小切换。
					if (fullScreen) {
						setScreenMode(MODE_FIT);
					} else {
						setScreenMode(MODE_FULLSCREEN);
					}
					fullScreen = !fullScreen;
					// 控制条可见时重新显示。
					if (controlsVisible) {
						showControls();
					}
					return true;
				}

				// Toggles play and pause the same way as the play button. Pausing keeps the
				// controls visible with no hide timer; resuming schedules a hide.
				@Override
				public void onLongPress(MotionEvent e) {
					if (paused) {
						videoView.start();
						playButton.setImageResource(R.drawable.btn_stop);
						cancelHideControls();
						scheduleHideControls();
					} else {
						videoView.pause();
						playButton.setImageResource(R.drawable.btn_play);
						cancelHideControls();
						showControls();
					}
					paused = !paused;
				}
			});

	/** 横竖屏切换时Banner图是否显示。 */
	private boolean bannerShown = true;

	// Anchor view for the share popup, which is shown at its bottom.
	private RelativeLayout rootLayout;

	/** 播放控制栏。 */
	private RelativeLayout controlLayout;

	/** 更新时间文字。 */
	private TextView updateTimeText;

	/** 顶部Banner图。 */
	private ImageView bannerImage;
	/** 顶部banner查询。 */
	private PackAdvertisementUp mediaQuery;
	// Receives the banner query reply; the receiver unregisters itself and sets this to null after
	// the first matching broadcast.
	private PcsDataBrocastReceiver dataReceiver;

	// Registered in setupContent and unregistered in onDestroy.
	private ShareDataReceiver shareReceiver;
	// Resource configuration taken at creation; its orientation decides whether leaving full
	// screen brings back the banner.
	private Configuration currentConfig;
	// 分享弹出窗口
	private PopupWindow sharePopup;
	// Share-text request. The share receiver and shareHandler use its name to find the reply, and
	// they ignore everything until the first share click sets it.
	private PackShareUp shareRequest;
	private AlertDialog dialog;
	// Platform chosen in the popup, stored by startShare and read when shareHandler handles
	// message 1.
	private SHARE_MEDIA shareMedia;

	// The order of steps matters. initViews must fill the view fields before bindListeners and
	// setupContent use them, and setupContent sets the video URI last, which leads to onPrepared.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_media_play);
		initTitleBar();
		// 加载界面。
		mediaInfo = (MediaInfo) this.getIntent().getSerializableExtra("extra");
		 // Assumes the "extra" extra is always present; the title, description and time are used
		 // exactly as given.
		 mediaTitle = mediaInfo.title;
		 // 图片和简介地址 
		 imageUrl = mediaInfo.imageUrl;
		 description = mediaInfo.desc;
		 // Relative media and image paths get the file_url resource prefix. Empty ones stay as
		 // empty strings, so videoUrl may end up as "".
		 if (!TextUtils.isEmpty(mediaInfo.mediaUrl)) {
			 videoUrl = getString(R.string.file_url) + mediaInfo.mediaUrl;
		 }
		 if (!TextUtils.isEmpty(mediaInfo.imageUrl)) {
			 imageUrl = getString(R.string.file_url) + mediaInfo.imageUrl;
		 }
		// Title choice: mediaInfo.title first, then titleTwo, then the fixed default text.
		if (!TextUtils.isEmpty(mediaTitle)) {
			setTitleText(mediaTitle);
		} else if (!TextUtils.isEmpty(mediaInfo.titleTwo)) {
			setTitleText(mediaInfo.titleTwo);
		}else{
			setTitleText("气象影视");
		}

		 updateTime = mediaInfo.time;

		// 初始化屏幕尺寸。
		updateScreenSize();
		// Sizes must exist before any setScreenMode call, which happens at the latest in
		// onPrepared.
		currentConfig = getResources().getConfiguration();
		// 初始化界面控件。
		initViews();
		// Listeners are set before the URI is given, so the prepared callback cannot be missed.
		bindListeners();
		setupContent();
	}

	/** 获取界面的各个控件。 */
	private void initViews(){
		// Every id must exist in activity_media_play; later code uses these fields without null
		// checks.
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		durationText = (TextView) findViewById(R.id.duration);
		playedText = (TextView) findViewById(R.id.has_played);
		descText = (TextView) findViewById(R.id.desc_tv);
		coverImage = (ImageView) findViewById(R.id.item_image);
		playButton = (ImageButton) findViewById(R.id.play_btn);
		zoomButton = (ImageButton) findViewById(R.id.zoom_btn);
		videoView = (TexureViewVideoView) findViewById(R.id.my_videoview);
		// Starts with the play icon; onPrepared switches it to the stop icon once playback starts.
		playButton.setImageResource(R.drawable.btn_play);

		seekBar = (SeekBar) findViewById(R.id.seekbar);

		controlLayout = (RelativeLayout) findViewById(R.id.play_layout);
		updateTimeText = (TextView) findViewById(R.id.time_textview);
		bannerImage = (ImageView) findViewById(R.id.imageview_bgplaybanner);
	}

	/** 绑定控件监听。 */
	private void bindListeners(){
		// The size-change and prepared listeners both call setScreenMode, so the view fields must
		// already be set.
		videoView.setOnPreparedListener(preparedListener);
		videoView.setMySizeChangeLinstener(sizeChangeListener);
		videoView.setOnCompletionListener(completionListener);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		playButton.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
		bannerImage.setOnClickListener(this);
	}

	/** 加载动态数据。 */
	private void setupContent(){
		// Only shows a warning toast; loading continues on mobile data as well.
		if (!isWifi()) {
			showToast(getString(R.string.nowifidesc));
		}
		// The title bar's right button becomes the share button.
		ImageButton btnBack = getRightButton();
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setBackgroundResource(R.drawable.btn_main_share);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the progress dialog for the share request. If no city is shown, it returns
				// before sending anything.
				showProgressDialog();
				// 分享数据获取
				PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
				if (city == null || TextUtils.isEmpty(city.id)) {
					return;
				}

				// The share text is requested with the WT_VIDEO keyword, the title and the full
				// video URL; ShareDataReceiver handles the reply broadcast.
				shareRequest = new PackShareUp();
				shareRequest.keyword = "WT_VIDEO";
				shareRequest.v_name = mediaTitle;
				shareRequest.v_url = videoUrl;

				PcsDataDownload.addDownload(shareRequest);
			}
		});
		// 顶部banner广告。
		createImageFetcher();
		// Banner query for advertisement position "9"; getCachedResult builds the same key again
		// later.
		mediaQuery = new PackAdvertisementUp();
		mediaQuery.position_id = "9";
		// createImageFetcher must run before this receiver can call imageFetcher.loadImage.
		dataReceiver = createDataReceiver();
		shareReceiver = new ShareDataReceiver();
		// Both receivers are registered before the banner download is queued, so its reply
		// broadcast has a listener.
		PcsDataBrocastReceiver.register(this, shareReceiver);
		PcsDataBrocastReceiver.register(this, dataReceiver);
		// This progress dialog stays until onPrepared closes it.
		PcsDataDownload.addDownload(mediaQuery);
		showProgressDialog();
		// 添加简介
		descText.setText(description);
		// Giving the URI starts preparation, which ends in preparedListener.
		Uri uri = Uri.parse(videoUrl);
		videoView.setVideoURI(uri);
		updateTimeText.setText("更新时间：" + updateTime);
	}

	// Activity touches that no child view consumed go to the gesture detector first, and to the
	// default handling only if it ignores them.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		if (!handled) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
			}
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	/**
	 * 屏幕方向改变时重新计算尺寸并刷新显示。
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The display size is read again here because the orientation change swaps width and
		// height.
		Log.d(TAG, "onConfigurationChanged");
		// A visible control bar is hidden, shown again and given a fresh hide timer so it lays out
		// for the new size.
		updateScreenSize();
		if (controlsVisible) {
			cancelHideControls();
			hideControls();
			showControls();
			scheduleHideControls();
		}
		// bannerShown flips on every configuration change. The first change hides the banner; the
		// next shows it again only if the video is prepared and not full screen. Full screen is
		// re-applied either way with the new dimensions.
		if (bannerShown) {
			bannerShown = false;
			bannerImage.setVisibility(View.GONE);
			if (fullScreen) {
				setScreenMode(MODE_FULLSCREEN);
			}
		} else {
			bannerShown = true;
			if (fullScreen) {
				setScreenMode(MODE_FULLSCREEN);
			}else if(prepared){
				bannerImage.setVisibility(View.VISIBLE);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		// The position is saved before pausing so onResume can seek back to it.
		savedPosition = videoView.getCurrentPosition();
		videoView.pause();
		playButton.setImageResource(R.drawable.btn_play);
		super.onPause();
		 MobclickAgent.onPause(this);
		 MobclickAgent.onPageEnd("ActivityMediaPlay");
	}

	@Override
	protected void onResume() {
		// Also runs on first launch, when savedPosition is 0 and the video may not be prepared
		// yet.
		videoView.seekTo(savedPosition);
		videoView.start();

		 MobclickAgent.onResume(this);
		 MobclickAgent.onPageStart("ActivityMediaPlay");
		// A nonzero video height means the player already knows the video size. Only then are the
		// stop icon and a hide timer set; before that, onPrepared does it.
		if(videoView.getVideoHeight()!=0){
			playButton.setImageResource(R.drawable.btn_stop);
			scheduleHideControls();
		}
		Log.d(TAG, "onResume");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removes both kinds of queued message so the handler does not touch views after
		// destruction, including the self-repeating progress loop.
		progressHandler.removeMessages(MSG_PROGRESS);
		progressHandler.removeMessages(MSG_HIDE_CONTROLS);
		if (shareReceiver != null) {
			PcsDataBrocastReceiver.unregister(this, shareReceiver);
			shareReceiver = null;
		}
		super.onDestroy();
	}

	/** 更新屏幕信息。 */
	private void updateScreenSize() {
		// Raw pixel size of the default display in its current orientation.
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		controlBarHeightPx = DensityUtil
				.dip2px(getApplicationContext(), 65);
	}

	// Uses INVISIBLE rather than GONE, so the bar keeps its space in the layout.
	private void hideControls() {
		Log.d(TAG, "隐藏播放进度条");
		controlsVisible = false;
		controlLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 计划延迟隐藏控制条。
	 */
	private void scheduleHideControls() {
		// 取消后必须开启。
		progressHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MILLIS);
	}

	/**
	 * 显示控制条。
	 */
	private void showControls() {
		Log.d(TAG, "显示播放进度条");
		controlLayout.setVisibility(View.VISIBLE);
		controlsVisible = true;
	}

	/**
	 * 取消延迟隐藏控制条。
	 */
	private void cancelHideControls() {
		// Removes every pending hide message. Callers run this before scheduleHideControls, which
		// only adds a message, so hides do not stack.
		progressHandler.removeMessages(MSG_HIDE_CONTROLS);
	}

	/**
	 * 设置不同的屏幕样式。参考MODE_XXXX中的样式设定
	 */
	private void setScreenMode(int mode) {
		// Full screen stretches the view to the whole display and sets the window full-screen
		// flag. Fit keeps the video's aspect ratio and clears the flag.
		videoView.getLayoutParams();
		switch (mode) {
		case MODE_FULLSCREEN:
			zoomButton.setImageResource(R.drawable.btn_narrow);
			Log.d(TAG, "screenWidth: " + screenWidth + " screenHeight: "
					+ screenHeight);
			videoView.setLayoutSize(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case MODE_FIT:
			// Both are 0 until the player knows the video size; the view then falls back to screen
			// width by screen height minus 25.
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			// 预留边框高度。
			int mp4HWPercent = screenHeight - 25;
			int mp4WidthPixels = screenWidth;

			// 如果视频比例比显示屏比例宽，考虑宽度适应屏幕；否则考虑高度适应屏幕；
			// 相同比例则不需要处理。
			if (videoWidth > 0 && videoHeight > 0) {
				// Compares aspect ratios by cross-multiplying. For a 1280x720 video on a 1080x1920
				// screen, 1280*1895 > 1080*720, so the video is wider. Height becomes
				// 720*1080/1280 = 607 and width stays 1080.
				if (videoWidth * mp4HWPercent > mp4WidthPixels * videoHeight) {
					mp4HWPercent = videoHeight * mp4WidthPixels / videoWidth;
				} else if (videoWidth * mp4HWPercent < mp4WidthPixels
						* videoHeight) {
					mp4WidthPixels = videoWidth * mp4HWPercent / videoHeight;
				}
			}

			// The zoom icon follows the mode: enlarge in fit mode, narrow in full screen.
			zoomButton.setImageResource(R.drawable.btn_enlarge);
			videoView.setLayoutSize(mp4WidthPixels, mp4HWPercent);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		default:
			break;
		}
	}
	/** 播放、暂停控制 */
	private void togglePlayPause() {
		// Cancels first so a hide queued before the toggle cannot fire. Pausing leaves the
		// controls up with no timer, and resuming schedules a new hide.
		cancelHideControls();
		if (paused) {
			videoView.start();
			playButton.setImageResource(R.drawable.btn_stop);
			scheduleHideControls();
		} else {
			videoView.pause();
			playButton.setImageResource(R.drawable.btn_play);
		}
		paused = !paused;
	}

	@Override
	public void onClick(View v) {
		// Handles the play button, the zoom button and the banner image, all bound in
		// bindListeners.
		switch (v.getId()) {
		case R.id.play_btn:
			togglePlayPause();
			break;
		case R.id.zoom_btn:
			// 切换全屏标记。
			fullScreen = !fullScreen;
			// Full screen always hides the banner. Leaving it brings the banner back only in
			// portrait and after preparation, which matches onConfigurationChanged.
			if (fullScreen) {
				setScreenMode(MODE_FULLSCREEN);
				bannerImage.setVisibility(View.GONE);
			} else {
				setScreenMode(MODE_FIT);
				if (currentConfig.orientation == Configuration.ORIENTATION_PORTRAIT&&prepared) {
					bannerImage.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.imageview_bgplaybanner:
			openLinks();
			break;
		}
	}

	/** 打开连接 */
	private void openLinks() {
		// Reads the cached banner reply. It starts one web view activity for each advertisement
		// with a non-empty URL, and does nothing when the cache is empty.
		PackAdvertisementDown result = getCachedResult();
		if (result != null) {
			for (int i = 0; i < result.advertisement.size(); i++) {
				if (!TextUtils.isEmpty(result.advertisement.get(i).url)) {
					Intent intent = new Intent(this, ActivityCommonWebView.class);
					intent.putExtra("url", result.advertisement.get(i).url);
					intent.putExtra("title", result.advertisement.get(i).title);
					startActivity(intent);
				}
			}
		}
	}

	/** 从缓存中获取网络结果对象。 */
	private PackAdvertisementDown getCachedResult() {
		// A new request object with the same position id is built only to get the cache key name
		// that matches mediaQuery.
		PackAdvertisementUp query = new PackAdvertisementUp();
		query.position_id = "9";
		return (PackAdvertisementDown) PcsDataManager.getInstance().getNetPack(query.getName());
	}

	/** 定时接收任务。 */
	Handler progressHandler = new Handler() {

		// Runs on the thread that created the activity, so the view updates here happen on that
		// thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				// Position in milliseconds, on the same scale as the seek bar maximum set in
				// onPrepared.
				int progress = videoView.getCurrentPosition();
				seekBar.setProgress(progress);

				// 显示播放的时间。
				int forHour = progress / 1000;
				int secs = forHour % 60;
				forHour = forHour / 60;
				int mins = forHour % 60;
				forHour = forHour / 60;
				playedText.setText(String.format("%02d:%02d:%02d", forHour,
                        mins, secs));
				// Posts the next update right away with no delay, so the bar refreshes on each
				// looper pass until onDestroy removes MSG_PROGRESS.
				sendEmptyMessage(MSG_PROGRESS);
				break;
			case MSG_HIDE_CONTROLS:
				hideControls();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};


	/** 接收顶部banner数据并加载图片。 */
	private PcsDataBrocastReceiver createDataReceiver() {
		// Receives the banner reply broadcast for the query sent in setupContent.
		return new PcsDataBrocastReceiver() {

			@Override
			public void onDataReceived(String strCommand, String strData) {
				// Ignores broadcasts for other requests; only the banner query's name triggers
				// loading.
				if (strCommand.equals(mediaQuery.getName())) {
					PackAdvertisementDown result = (PackAdvertisementDown) PcsDataManager
							.getInstance().getNetPack(mediaQuery.getName());
					// Uses only the first advertisement's image, loaded into the banner with the
					// file_url prefix.
					if (result != null && result.advertisement.size() > 0) {
						PackAdvertisementDown.Advertisement bgplaybanner = result.advertisement.get(0);
						imageFetcher.loadImage(getString(R.string.file_url)
								+ bgplaybanner.img_path, bannerImage,
								ImageConstant.ImageShowType.SRC);
					}
					// Unregisters after the first matching broadcast, even when the result was
					// empty, so the banner loads at most once.
					unregister(ActivityMediaPlay.this, dataReceiver);
					dataReceiver = null;
				}
			}
		};
	}

	/**
	 * 显示分享选择界面。
	 */
	@SuppressWarnings("deprecation")
	private void showSharePopup() {
		// 获取弹出窗口
		LayoutInflater layoutInflater = LayoutInflater
				.from(this);
		// The popup fills the screen width with its content's height, is focusable, and is
		// dismissed by touching outside it.
		final View layout = layoutInflater.inflate(
				R.layout.pop_share_media, null);
		sharePopup = new PopupWindow(layout,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		sharePopup.setContentView(layout);
		sharePopup.setFocusable(true);
		sharePopup.setTouchable(true);
		sharePopup.setOutsideTouchable(true);
		// On dismiss, the window alpha is set back to fully opaque.
		sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

		// Shown at the bottom of rootLayout, so rootLayout must already be laid out.
		sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
		TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
		// 分享的gridview
		GridView main_me_share = (GridView) layout.findViewById(R.id.share_face);
		main_me_share.setAdapter(new ShareGridAdapter());
		// The grid positions follow ShareGridAdapter's order: 0 is WeChat, 1 WeChat Moments, 2
		// Sina Weibo and 3 QQ Zone. Any other position only closes the popup.
		main_me_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// 微信分享。
					startShare(SHARE_MEDIA.WEIXIN);
				} else if (position == 1) {
					// 微信朋友圈。
					startShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				} else if (position == 2) {
					// 新浪微博。
					startShare(SHARE_MEDIA.SINA);
				} else if (position == 3) {
					// QQ空间。
					startShare(SHARE_MEDIA.QZONE);
				}
				sharePopup.dismiss();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				sharePopup.dismiss();
			}
		});
	}
	/**
	 * 开始分享。
	 */
	public void startShare(SHARE_MEDIA attempt) {
		// The message is handled on a later looper pass, so shareMedia is set before handleMessage
		// reads it, even though it is assigned after the send.
		shareHandler.sendEmptyMessage(1);
		shareMedia = attempt;
	}
	private Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 opens the popup; message 1 shares to the chosen platform.
			switch (msg.what) {
			case 0:
				// 显示分享窗口。
				showSharePopup();
				break;
			// Runs only if the share reply is already cached under the request name. Otherwise
			// nothing is shared.
			case 1:
				// 分享被选择。
				PackShareDown analysis = (PackShareDown) PcsDataManager
						.getInstance().getNetPack(shareRequest.getName());
				// If the share text reply is missing from the cache, nothing happens, and the
				// progress dialog is left to the share callbacks.
				if (analysis != null) {
					// 获取截图。
					WindowCapture.capture(ActivityMediaPlay.this);

					// The composed image includes the current video frame, so what is shared
					// matches what is playing.
					Bitmap screenshot = captureShareBitmap();
					// Sina shares the image with a text line built from titleTwo and mediaUrl. The
					// other platforms share a web page built from mediaInfo.mediaUrl as given,
					// without the file_url prefix.
					if (shareMedia == SHARE_MEDIA.SINA) {
						String prefix = "看气象影视，不用围着电视。点我看" + mediaInfo.titleTwo+"!"
								+ mediaInfo.mediaUrl+"  ";
						shareImage(prefix, screenshot,
								SHARE_MEDIA.SINA);
					} else if (shareMedia == SHARE_MEDIA.WEIXIN) {
						// For WeChat, the bracketed tag goes in as the description and the server
						// share text as the title.
						shareWebPage(
								mediaInfo.mediaUrl,
								"【知天气公众版分享】 ",
								analysis.share_content, screenshot,
								SHARE_MEDIA.WEIXIN);
					} else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
						// For Moments, the tag and share text are joined into the description and
						// the title is empty.
						shareWebPage(mediaInfo.mediaUrl,
								"【知天气公众版分享】" + analysis.share_content,
								"", screenshot,
								SHARE_MEDIA.WEIXIN_CIRCLE);
					} else if (shareMedia == SHARE_MEDIA.QZONE) {
						// For QZone, the share text and media URL together form the title.
						shareWebPage(mediaInfo.mediaUrl, "【知天气公众版分享】", analysis.share_content
								+ mediaInfo.mediaUrl, screenshot,
								SHARE_MEDIA.QZONE);
					}
				}
				break;
			}
		}
	};
	/**
	 * 捕获分享使用的图片。
	 *
	 * @return 分享图片。
	 */
	private Bitmap captureShareBitmap() {
		// Full-window capture used as the base image.
		Bitmap screenshot = WindowCapture
				.capture(ActivityMediaPlay.this);
		float videoWidth = videoView.getWidth();
		float videoHeight = videoView.getHeight();
		// Scale from view pixels to screenshot pixels. For a 1080 px wide capture and a 540 px
		// wide view, the ratio is 2, so the frame is drawn 1080 px wide and twice the view's
		// height.
		float ratio = screenshot.getWidth() / videoWidth;

		// Status bar height, subtracted from the view's screen y so the frame lines up with the
		// capture.
		int statusHeight = ScreenshotHelper.getInstance().getStatusBarHeight(
				this);
		// 按截图宽度等比缩放视频画面。
		Bitmap part1 = Bitmap.createScaledBitmap(videoView.getBitmap(),
				screenshot.getWidth(),
				(int) (videoHeight * ratio), false);
		// The view's position on screen gives where the frame is drawn over the screenshot.
		int[] location = new int[2];
		videoView.getLocationOnScreen(location);
		// 确保与截取图片大小一致。
		Bitmap outputScreenshot = Bitmap.createBitmap(screenshot.getWidth(),
				screenshot.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws the window capture first and then the scaled frame over it, because the plain
		// capture may not include the TextureView's picture.
		Canvas canvas = new Canvas(outputScreenshot);
		canvas.drawBitmap(screenshot, 0, 0, new Paint());
		// x is the view's screen x; y is shifted up by the status bar height.
		canvas.drawBitmap(part1, location[0], location[1] - statusHeight,
				new Paint());

		return ScreenshotHelper.getInstance().processBitmap(this,
				outputScreenshot);
	}
	/**
	 * 分享网页。
	 */
	public void shareWebPage(String url, String content, String title,
			Bitmap screenshot, SHARE_MEDIA attempt) {
		// content becomes the page description, and title is used as both the page title and the
		// share text. The screenshot is the thumbnail.
		UMWeb web = new UMWeb(url);
		web.setDescription(content);
		web.setTitle(title);
		UMImage thumb = new UMImage(this, screenshot);
		web.setThumb(thumb);
		new ShareAction(this).setPlatform(attempt).setCallback(shareListener)
				.withMedia(web).withText(title).share();
	}

	/**
	 * 分享图片
	 */
	@SuppressWarnings("deprecation")
	public void shareImage(String content, Bitmap image, SHARE_MEDIA attempt) {
		// The shared image gets the app launcher icon as its thumbnail, and content as its title,
		// description and text.
		UMImage screenshot = new UMImage(this, image);
		screenshot.setThumb(new UMImage(this, R.drawable.ic_launcher));
		screenshot.setTitle(content);
		screenshot.setDescription(content);
		new ShareAction(this).setPlatform(attempt).setCallback(shareListener)
				.withText(content).withMedia(screenshot).share();
	}
	/** 分享结果回调。 */
	private UMShareListener shareListener = new UMShareListener() {
		// Nothing happens on start; the progress dialog stays until one of the other callbacks.
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
		// Every outcome, whether success, error or cancel, closes the progress dialog; success and
		// error also show a toast.
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(ActivityMediaPlay.this, "分享成功。",
					Toast.LENGTH_SHORT).show();

			dismissProgressDialog();
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable throwable) {
			dismissProgressDialog();

			Toast.makeText(ActivityMediaPlay.this, "分享失败", Toast.LENGTH_SHORT)
					.show();
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			dismissProgressDialog();

		}
	};

	/**
	 * 分享数据接收者。
	 *
	 */
	private class ShareDataReceiver extends PcsDataBrocastReceiver {

		/**
		 * Reacts to the share text reply: it closes the dialog opened by the share button and
		 * shows the platform popup.
		 */
		@Override
		public void onDataReceived(String strCommand, String strData) {
			// Before the first share click, shareRequest is null, so every broadcast is ignored
			// until then.
			if (shareRequest == null ||!strCommand.equals(shareRequest.getName())) {
				return;
			}
			dismissProgressDialog();
			showSharePopup();
		}
	}
}
