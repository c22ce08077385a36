/*
 * Plays Chinese text aloud by joining prerecorded PCM clips from a speech package on external
 * storage. init reads the package's list file as JSON, keeps its version, and maps every other key
 * to a clip path. startSpeech splits the text into keys by longest match, getStream joins the clip
 * bodies into one byte array, and a background thread writes that array to a streaming AudioTrack.
 * Listener callbacks are posted through a Handler. tryDownLoadSpeech fetches package info and
 * passes the download to a service, and clearing the static instance makes the next getInstance
 * reread the list.
 */
package com.solmevex.lib.lib_ztq.tools;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.net.ZtqYuyinDownload;
import com.solmevex.lib.lib_ztq.pack.ZtqYuyinPackInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 单例类，实现本地语音播放的管理
 */
public class SpeechManager {

	/**
	 * Static so the anonymous listener built in the static tryDownLoadSpeech can reach the context
	 * it was given.
	 */
	private static Context mContext;

	/** 存放语音资源名的集合 */
	private HashMap<String, String> map;

	/**
	 * Created lazily by getInstance; getVersion and closecontext set it back to null, so the next
	 * getInstance builds a new instance and rereads the list file.
	 */
	private static SpeechManager speechManager;

	/** 配置文件的版本号 */
	private String version;

	private String YuMessage;

	/** 播放器 */
	private AudioTrack audioTrack;
	/** 文件头的字节数长度 */
	private static final int HEAD_LENGTH = 56;

	/**
	 * Index i holds the character for digit i, and index 10 holds the tens character that intToUp
	 * inserts.
	 */
	private static final String[] UP_STRING = { "零", "一", "二", "三", "四", "五", "六", "七",
			"八", "九", "十" };

	/** 语音资源在SD卡中的根路径 */
	public static final String DIR_PATH = Environment
			.getExternalStorageDirectory()
			+ "//.pcs_weather//yuyin_16bit";
	/** 标记语音是否在播放 */
	public static boolean isPlaying = false;

	/**
	 * Reads the static flag, which startSpeech sets before playback and the playing thread clears
	 * when the write ends or when no bytes were built.
	 */
	public boolean isPlaying() {
		return isPlaying;
	}

	public String getYuMessage() {
		return YuMessage;
	}

	public void setYuMessage(String yuMessage) {
		YuMessage = yuMessage;
	}

	private OnStatuListener onStatuListener;

	/**
	 * Bound to the thread that first constructs the singleton, so that thread needs a Looper and
	 * every posted callback runs on it.
	 */
	private Handler mHandler = new Handler();

	private SpeechManager() {
		init();
	}

	public String getVersion() {
		// Version stays null when the list could not be read or parsed, or had no version key; the
		// instance is dropped so the next getInstance tries again.
		if (version == null) {
			speechManager = null;
		}
		return version;
	}

	public static SpeechManager getInstance() {
		if (speechManager == null) {
			speechManager = new SpeechManager();
		}
		return speechManager;
	}

	public static boolean beExist() {
		// Checks only that the list file is present, not that it parses or that its clip files
		// exist.
		File file = new File(DIR_PATH + "//" + "list");
		return file.exists();
	}

	/**
	 * 初始化语音资源的集合，并将文件的根路径存放到集合内
	 */
	public void init() {
		map = new HashMap<String, String>();
		try {
			String text = getString(new File(DIR_PATH + "//" + "list"));
			System.out.println(text);

			JSONObject json = new JSONObject(text);
			Iterator<String> iterator = json.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// The version entry is metadata rather than a clip, so it is kept out of the
				// lookup map.
				if ("version".equals(key)) {
					version = json.getString(key);
					continue;
				}
				// Values are file names relative to DIR_PATH, so each map entry holds a full path
				// ready for getStream.
				map.put(key, DIR_PATH + "//" + json.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (null != onStatuListener) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						onStatuListener.noHashSpeechPackage();
					}
				});
			}
			speechManager = null;
		}
		// Runs even when the list failed to load, so the player is always created.
		initAudio();
	}

	private String getString(File file) {
		BufferedReader read = null;
		StringBuffer sb = new StringBuffer();
		try {
			read = new BufferedReader(new FileReader(file));
			String temp = null;
			while (null != (temp = read.readLine())) {
				sb.append(temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (onStatuListener == null) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						try {
							onStatuListener.noHashSpeechPackage();
						} catch (Exception e2) {
						}
					}
				});
			}
			speechManager = null;
		} finally {
			if (null != read) {
				try {
					read.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 过滤字符串，目前原样返回
	 * 
	 * @param string
	 * @return
	 */
	private String filterString(String string) {
		return string;
	}

	/**
	 * 将一个数字转换为汉字
	 * 
	 * @param value
	 *            一位或两位的数字字符串
	 * @return
	 */
	@SuppressWarnings("unused")
	private String intToUp(String value) {
		// Example: 25 gives 二十五, 20 gives 二十 because a zero unit digit is dropped, 7 gives 七, and
		// any other length gives an empty string.
		int length = value.length();
		StringBuffer sb = new StringBuffer();
		if (length == 2) {
			/** 两位数 */
			int temp = Integer.valueOf(String.valueOf(value.charAt(0)));
			sb.append(UP_STRING[temp]).append(UP_STRING[10]);
			temp = Integer.valueOf(String.valueOf(value.charAt(1)));
			if (temp != 0) {
				sb.append(UP_STRING[temp]);
			}
		} else {
			/** 一位数 */
			if (length == 1) {
				int digit = Integer.valueOf(String.valueOf(value.charAt(0)));
				sb.append(UP_STRING[digit]);
			}
		}
		return sb.toString();
	}

	/** 停止播放 */
	public void stop() {
		if (null != audioTrack) {
			audioTrack.stop();
		}
	}

	/**
	 * 将中文字符串转换为语音进行播报
	 * 
	 * @param str
	 *            字符串
	 */
	public void startSpeech(String str) {
		if (null != audioTrack) {
			/** 播放器不是停止状态时，视为正在播报 */
			int status = audioTrack.getPlayState();
			switch (status) {
			case AudioTrack.PLAYSTATE_STOPPED:
				break;
			default:
				if (null != onStatuListener) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							onStatuListener.alreadyPlaying();
						}
					});
				}
				return;
			}
		}
		String speechContent = filterString(str);
		long current_time = System.currentTimeMillis();
		ArrayList<File> sources = new ArrayList<File>();
		/** 从当前位置起按最长匹配查找语音资源 */
		int begin = 0, end = speechContent.length();
		while (begin < speechContent.length()) {
			String string = speechContent.substring(begin, end);
			System.out.println(string);
			if (map.containsKey(string)) {
				sources.add(new File(map.get(string)));
				begin = end;
				end = speechContent.length();
				continue;
			}
			if (end > begin) {
				end--;
				continue;
			}
			begin++;
			end = speechContent.length();
		}
		// The whole clip sequence is read on the calling thread before play starts, and the
		// elapsed time is printed.
		final byte[] bytes = getStream(sources);
		long current_time2 = System.currentTimeMillis();
		System.out.println("生成语言流耗时：---->" + (current_time2 - current_time));
		isPlaying = true;
		// In stream mode the thread's write feeds the started track and blocks until every byte is
		// queued; flush and stop then let the track drain and return to stopped, which lets
		// startSpeech accept the next text.
		audioTrack.play();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (null != bytes) {
					audioTrack.write(bytes, 0, bytes.length);
					audioTrack.flush();
					audioTrack.stop();
					isPlaying = false;
					if (onStatuListener != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								onStatuListener.complete();
							}
						});
					}
				} else {
					// bytes is null when any clip failed to open or read, so nothing plays and
					// complete is not posted.
					System.out.println("error speech ----> bytes is null");
					audioTrack.stop();
					isPlaying = false;
				}
			}
		}).start();
	}

	/**
	 * 将指定的文件集合保存进字节流中
	 * 
	 * @param sources
	 *            语音资源文件的集合
	 * @return 字节流数组
	 */
	private byte[] getStream(ArrayList<File> sources) {
		// The result is set only after every file is read, so an error in any file returns null,
		// while an empty source list gives an empty array.
		ByteArrayOutputStream bos = null;
		DataInputStream dis = null;
		byte[] tempBytes = null;
		try {
			bos = new ByteArrayOutputStream();

			int len;

			byte[] bytes = new byte[1024];
			for (int i = 0; i < sources.size(); i++) {
				File file = sources.get(i);
				FileInputStream fis = new FileInputStream(file);
				dis = new DataInputStream(fis);
				/** 跳过文件头 */
				byte[] head = new byte[HEAD_LENGTH];
				dis.read(head);
				while ((len = dis.read(bytes)) != -1) {
					bos.write(bytes, 0, len);
				}
			}
			tempBytes = bos.toByteArray();
			if (dis != null) {
				dis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			if (bos != null) {
				bos.close();
			}
			if (dis != null) {
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return tempBytes;
	}

	/** 初始化音频 */
	private void initAudio() {
		// The track's 24000 Hz, mono, 16-bit PCM format must match the clip data, since the bytes
		// are written unconverted; the buffer is the minimum the device reports for that format.
		int playBufSize = AudioTrack.getMinBufferSize(24000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 24000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, playBufSize,
				AudioTrack.MODE_STREAM);
	}

	public void setOnStatuListener(OnStatuListener mOnStatuListener) {
		this.onStatuListener = mOnStatuListener;
	}

	/**
	 * Empties the lookup map, so startSpeech finds no keys until init runs again.
	 */
	public void closeMap() {
		if (map != null) {
			map.clear();
		}
	}
	
	/**
	 * Drops the singleton so the next getInstance rereads the list file.
	 */
	public static void closecontext() {
		if (null != speechManager) {
			speechManager = null;
		}
	}

	public interface OnStatuListener {

		/** 完成 */
		public void complete();

		/** 已经在播放 */
		public void alreadyPlaying();

		/** 没有对应的语音 */
		public void noFoundString(String s);

		/** 没有语音包 */
		public void noHashSpeechPackage();
	}

	/**
	 * 请求语音包信息，并启动语音包下载
	 */
	public static void tryDownLoadSpeech(final Context context) {
		mContext = context;
		ZtqNetListener listener = new ZtqNetListener() {

			@Override
			public void norResult(int viewId, CustomParams customParams) {
				ZtqYuyinPackInfo yuyin = ZtqNetManager.getInstance()
						.getYuyininfo();
				// The package path is built from the server's file name under .pcs_weather;
				// deleteOnExit only marks it for removal when the VM ends, so the download started
				// next is not affected now.
				String path = Environment.getExternalStorageDirectory()
						+ "/.pcs_weather/" + yuyin.getFile_name();
				/** 退出时删除旧的语音包文件 */
				File oldFile = new File(path);
				oldFile.deleteOnExit();
				downloadSpeechPackage(yuyin.getUrl(), path, yuyin.getVersion(),
						yuyin.getFile_size(), mContext);
			}

			@Override
			public void fileResult(int viewId, String filePath) {
			}

			@Override
			public void errResult(int viewId, int errCode) {
				Toast.makeText(mContext, "语音包下载失败，网络异常", Toast.LENGTH_SHORT)
						.show();
			}

		};
		ZtqNetManager.getInstance().reqYuyinDownload(listener);
	}

	/** 启动下载语音包 */
	private static void downloadSpeechPackage(String url,
			String path, final String version, long size, Context mContext) {
		// The service reads url, path, version and size from these extras.
		Intent it = new Intent(mContext.getApplicationContext(),
				ZtqYuyinDownload.class);
		System.out.println("path" + path);
		it.putExtra("url", url);
		it.putExtra("path", path);
		it.putExtra("version", version);
		it.putExtra("size", size);
		mContext.startService(it);
	}
}
