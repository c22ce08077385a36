/*
 * Plays a video URI through a MediaPlayer onto this TextureView and implements
 * MediaController.MediaPlayerControl so a MediaController can drive it. The player is opened only
 * when the surface texture becomes available: the listener wraps it in a Surface and calls
 * openVideo, which builds a fresh MediaPlayer and prepares it asynchronously. setVideoURI only
 * stores the URI, so it has to be set before the surface appears for anything to open. Calls to
 * start and seekTo made before preparation are remembered in startWhenPrepared and
 * seekWhenPrepared and applied by the internal prepared callback. Caller-supplied prepared,
 * completion and error listeners are invoked from the internal listeners.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.IOException;

public class TexureViewVideoView extends TextureView implements
		MediaController.MediaPlayerControl {
	private String logTag = "MyVideoView";
	private Uri videoUri;
	/**
	 * True from onPrepared until the next openVideo; every player call below is gated on it
	 * because MediaPlayer methods are invalid before preparation.
	 */
	private boolean prepared;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer mediaPlayer = null;
	/**
	 * Position queued by seekTo before preparation; 0 means nothing queued, so seekTo(0) before
	 * preparation queues nothing.
	 */
	private int seekWhenPrepared;
	private int bufferPercent;
	/**
	 * Set when start is called before preparation; cleared by pause, setVideoURI or once playback
	 * starts.
	 */
	private boolean startWhenPrepared;
	/**
	 * Cached duration; -1 means not yet known, which is the value after openVideo and whenever the
	 * player is not ready.
	 */
	private int duration;
	private int videoWidth;
	private int videoHeight;
	private int savedWidth;
	private int savedHeight;
	private MediaController mediaController;
	private MediaPlayer.OnErrorListener errorListener;
	/**
	 * Created in onSurfaceTextureAvailable and handed to each new player in openVideo.
	 */
	private Surface surface;
	private MySizeChangeLinstener sizeChangeListener;
	public interface MySizeChangeLinstener {
		void onSizeChanged();
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	/**
	 * getLayoutParams is null until the view has been given params, so this only works once the
	 * view is inflated or added to a parent.
	 */
	public void setLayoutSize(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = height;
		params.width = width;
		setLayoutParams(params);
	}

	/**
	 * 视频大小改变监听
	 */
	public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
		sizeChangeListener = l;
	}

	/**
	 * 视频大小改变监听
	 */
	MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		// Reads the size from the player rather than the arguments, then notifies the size
		// listener so a caller can resize the view, for example through setLayoutSize.
		public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
			videoWidth = arg0.getVideoWidth();
			videoHeight = arg0.getVideoHeight();
			if(sizeChangeListener != null){
				sizeChangeListener.onSizeChanged();
			}
			if (videoWidth != 0 && videoHeight != 0) {

			}

		}
	};

	MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
		// prepared is set first so isPlaying and getCurrentPosition, used below and possibly in
		// the caller's listener, query the real player; the caller's listener runs before the
		// queued seek or start is applied.
		public void onPrepared(MediaPlayer mp) {
			prepared = true;
			if (preparedListener != null) {
				preparedListener.onPrepared(mediaPlayer);
			}
			if (mediaController != null) {
				mediaController.setEnabled(true);
			}
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			savedWidth = videoWidth;
			savedHeight = videoHeight;
			if (videoWidth != 0 && videoHeight != 0) {
				if (savedWidth == videoWidth && savedHeight == videoHeight) {
					// The queued seek is cleared after use so it is not repeated by a later
					// preparation.
					if (seekWhenPrepared != 0) {
						mediaPlayer.seekTo(seekWhenPrepared);
						seekWhenPrepared = 0;
					}
					if (startWhenPrepared) {
						mediaPlayer.start();
						startWhenPrepared = false;
						if (mediaController != null) {
							mediaController.show();
						}
					} else if (!isPlaying()
							&& (seekWhenPrepared != 0 || getCurrentPosition() > 0)) {
						if (mediaController != null) {
							mediaController.show(0);
						}
					}
				}
			} else {
				// Zero width or height, as with audio-only content, still applies the queued seek
				// and start but skips the controller.
				if (seekWhenPrepared != 0) {
					mediaPlayer.seekTo(seekWhenPrepared);
					seekWhenPrepared = 0;
				}
				if (startWhenPrepared) {
					mediaPlayer.start();
					startWhenPrepared = false;
				}
			}
		}
	};

	private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
		// Hides the controller on completion and forwards the event with this view's player.
		public void onCompletion(MediaPlayer mp) {
			if (mediaController != null) {
				mediaController.hide();
			}
			if (completionListener != null) {
				completionListener.onCompletion(mediaPlayer);
			}
		}
	};

	private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
		// Returning true tells MediaPlayer the error was handled, so its completion listener is
		// not called afterwards; the caller's error listener gets the error after the controller
		// is hidden.
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			Log.d(logTag, "Error: " + framework_err + "," + impl_err);
			if (mediaController != null) {
				mediaController.hide();
			}
			if (errorListener == null
					|| !errorListener.onError(mediaPlayer, framework_err,
							impl_err)) {
				if (getWindowToken() != null) {
					context.getResources();
				}
			}
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		// percent is 0 to 100 and is served by getBufferPercentage.
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			bufferPercent = percent;
		}
	};

	private Context context;

	public TexureViewVideoView(Context context) {
		super(context);
		this.context = context;
		initVideoView();
	}

	public TexureViewVideoView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initVideoView();
	}

	public TexureViewVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initVideoView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// getDefaultSize returns the spec size for EXACTLY and AT_MOST and the video dimension
		// only for UNSPECIFIED: a 640-pixel-wide video under AT_MOST 1080 measures 1080 wide.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);

	}

	/**
	 * Unlike getDefaultSize, AT_MOST clamps to the desired size: desired 640 with AT_MOST 1080
	 * gives 640, EXACTLY 1080 gives 1080, UNSPECIFIED gives 640.
	 */
	public int chooseSize(int desiredSize, int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		switch (mode) {
		case MeasureSpec.EXACTLY:
			desiredSize = size;
			break;
		case MeasureSpec.AT_MOST:
			desiredSize = Math.min(desiredSize, size);
			break;
		}
		return desiredSize;
	}

	private void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		// Focus is needed for onKeyDown to receive media keys.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();

		setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

			public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
					int width, int height) {
				// Each time a texture becomes available a new Surface is wrapped and the player is
				// rebuilt from the stored URI.
				surface = new Surface(surfaceTexture);
				openVideo();
				requestLayout();
				invalidate();
			}

			public boolean onSurfaceTextureDestroyed(
					SurfaceTexture surfaceTexture) {
				// Returning false means TextureView does not release the SurfaceTexture itself;
				// releasing it is left to the caller.
				return false;
			}

			public void onSurfaceTextureSizeChanged(
					SurfaceTexture surfaceTexture, int width, int height) {
			}

			public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
			}
		});
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	/**
	 * Clears queued start and seek so a new URI does not inherit requests made for the previous
	 * one; it does not open anything.
	 */
	public void setVideoURI(Uri uri) {
		this.videoUri = uri;
		this.startWhenPrepared = false;
		this.seekWhenPrepared = 0;
	}

	/**
	 * Once the player is nulled, start and seekTo only queue their requests and the getters report
	 * defaults.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void openVideo() {
		// With no URI nothing is opened and no broadcast is sent.
		if (this.videoUri != null) {
			// 使开启音乐暂停
			Intent localIntent = new Intent("com.android.music.musicservicecommand");
			localIntent.putExtra("command", "pause");
			context.sendBroadcast(localIntent);

			// The previous player is torn down first so only one instance ever holds the surface.
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer
						.setOnPreparedListener(internalPreparedListener);
				mediaPlayer
						.setOnVideoSizeChangedListener(videoSizeChangedListener);
				// Reset before preparing so getDuration and the controller report an unprepared
				// player until onPrepared.
				this.prepared = false;
				Log.v(logTag, "reset duration to -1 in openVideo");
				this.duration = -1;
				mediaPlayer
						.setOnCompletionListener(internalCompletionListener);
				mediaPlayer.setOnErrorListener(internalErrorListener);
				mediaPlayer
						.setOnBufferingUpdateListener(bufferingUpdateListener);
				this.bufferPercent = 0;

				// If setDataSource throws, the error is only logged: the player stays non-null but
				// never prepares, so start and seekTo keep queueing.
				mediaPlayer.setDataSource(this.context, this.videoUri);
				mediaPlayer.setSurface(this.surface);
				mediaPlayer.setAudioStreamType(3);
				mediaPlayer.setScreenOnWhilePlaying(true);
				// Returns at once; the rest of the startup happens in internalPreparedListener.
				mediaPlayer.prepareAsync();
				// Binding happens after the player exists, since attachController does nothing
				// while it is null.
				attachController();
			} catch (IOException e) {
				Log.w(logTag, "Unable to open content: " + this.videoUri, e);

			} catch (IllegalArgumentException e) {
				Log.w(logTag, "Unable to open content: " + this.videoUri, e);

			}
		}
	}

	public void setMediaController(MediaController controller) {
		// The old controller is hidden before being replaced; if no player exists yet, openVideo
		// attaches the new one later.
		if (this.mediaController != null) {
			this.mediaController.hide();
		}
		this.mediaController = controller;
		attachController();
	}

	private void attachController() {
		if ((mediaPlayer != null) && (mediaController != null)) {
			this.mediaController.setMediaPlayer(this);
			// Anchors to the parent when there is one, otherwise to this view.
			View localView = (getParent() instanceof View) ? (View) getParent()
					: this;
			this.mediaController.setAnchorView(localView);
			// The controller stays disabled until onPrepared enables it.
			this.mediaController.setEnabled(this.prepared);
		}
	}

	public void setOnPreparedListener(
			MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setOnErrorListener(
			MediaPlayer.OnErrorListener listener) {
		this.errorListener = listener;
	}

	/**
	 * Returning false leaves the event unconsumed, so later events of the same gesture are not
	 * delivered to this view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if ((this.prepared) && (this.mediaPlayer != null)
				&& (this.mediaController != null)) {
			toggleControllerVisibility();
		}
		return false;
	}

	public boolean onTrackballEvent(MotionEvent event) {
		if ((this.prepared) && (this.mediaPlayer != null)
				&& (this.mediaController != null)) {
			toggleControllerVisibility();
		}
		return false;
	}

	/**
	 * Back, volume, menu and call keys are never handled here. Headset-hook and play/pause toggle
	 * playback and are consumed; media-stop pauses only while playing, so a stop while paused
	 * falls to the last branch and toggles the controller; unconsumed keys also reach super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (this.prepared && keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				&& keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL
				&& (this.mediaPlayer != null) && (this.mediaController != null)) {
			if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
					|| (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
				if (this.mediaPlayer.isPlaying()) {
					pause();
					this.mediaController.show();
				} else {
					start();
					this.mediaController.hide();
				}
				return true;
			} else if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
					&& (this.mediaPlayer.isPlaying())) {
				pause();
				this.mediaController.show();
			} else {
				toggleControllerVisibility();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toggleControllerVisibility() {
		if (this.mediaController.isShowing()) {

			this.mediaController.hide();
			return;
		}
		this.mediaController.show();
	}

	/**
	 * Starts at once when prepared, otherwise queues the start for onPrepared.
	 */
	public void start() {
		if ((this.mediaPlayer != null) && (this.prepared)) {
			this.mediaPlayer.start();
			this.startWhenPrepared = false;
			return;
		}
		this.startWhenPrepared = true;
	}

	public void pause() {
		if ((this.mediaPlayer != null) && (this.prepared)
				&& (this.mediaPlayer.isPlaying())) {
			this.mediaPlayer.pause();
		}
		// Clearing the flag also cancels a start queued before preparation.
		this.startWhenPrepared = false;
	}

	/**
	 * The first positive value from the player is cached; a non-positive value is queried again
	 * next call, and an unprepared player resets the cache to -1.
	 */
	public int getDuration() {
		if ((this.mediaPlayer != null) && (this.prepared)) {
			if (this.duration > 0) {

				return this.duration;
			} else {
				this.duration = this.mediaPlayer.getDuration();
				return this.duration;
			}

		} else {
			this.duration = -1;
			return this.duration;
		}

	}

	public int getCurrentPosition() {
		if ((this.mediaPlayer != null) && (this.prepared)) {
			return this.mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public void seekTo(int seekPosition) {
		if ((this.mediaPlayer != null) && (this.prepared)) {
			this.mediaPlayer.seekTo(seekPosition);
			return;
		}
		// Repeated calls before preparation overwrite each other, so only the last position is
		// applied.
		this.seekWhenPrepared = seekPosition;
	}

	public boolean isPlaying() {
		if ((this.mediaPlayer != null) && (this.prepared)) {
			return this.mediaPlayer.isPlaying();
		}
		return false;
	}

	/**
	 * Reported as soon as a player exists, even before preparation; openVideo resets it to 0.
	 */
	public int getBufferPercentage() {
		if (this.mediaPlayer != null) {
			return this.bufferPercent;
		}
		return 0;
	}

	/**
	 * MediaController reads these three methods to decide which of its buttons are enabled.
	 */
	public boolean canPause() {
		return false;
	}

	public boolean canSeekBackward() {
		return false;
	}

	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

}
