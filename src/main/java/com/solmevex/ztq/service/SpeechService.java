/*
 * A started service that plays a background track while SpeechManager speaks stored weather text,
 * then opens TimeDsPlay. Each start runs speech() first and then launches the activity. The player
 * is created lazily and released either when speech completes or when the service is destroyed.
 */
package com.solmevex.ztq.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.solmevex.lib.lib_ztq.tools.SpeechManager;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.R;
import com.solmevex.ztq.otheractivity.TimeDsPlay;

public class SpeechService extends Service{

	private MediaPlayer bgPlayer;
	/**
	 * Static and public, so other code can see that speech is under way; it is set when speech
	 * begins and cleared in complete().
	 */
	public static boolean isPlaying;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		speech();
		// The activity opens even when no speech package exists and speech() did nothing.
		Intent it = new Intent(getApplicationContext(), TimeDsPlay.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
	}

	/***************************************************************************
	 * 语音播报
	 **************************************************************************/
	private void speech() {
		// 如果单元包存在
		if (SpeechManager.beExist()) {
			isPlaying = true;
			// 背景音乐
			if(bgPlayer == null) {
				bgPlayer = MediaPlayer.create(SpeechService.this, R.raw.bg_audio);
			}
			// A player that is already playing is not restarted, so repeated starts don't restart
			// the music.
			if (!bgPlayer.isPlaying()) {
				bgPlayer.start();
			}
			// 语音引擎
			SpeechManager speech = SpeechManager.getInstance();
			SpeechManager.OnStatuListener statuListener = new SpeechManager.OnStatuListener() {
				
				@Override
				public void noHashSpeechPackage() {
				}

				@Override
				public void noFoundString(String data) {
				}

				@Override
				public void complete() {
					try {
						// Releasing and then nulling the player makes the next start create a
						// fresh one.
						bgPlayer.stop();
						bgPlayer.reset();
						bgPlayer.release();
					}catch (Exception e) {
					}
					bgPlayer = null;
					isPlaying = false;
				}

				@Override
                public void alreadyPlaying() {
                }
			};
			speech.setOnStatuListener(statuListener);
			// The spoken text is read from the "SpeechStr" value under "WeatherInfo".
			speech.startSpeech(Util.GetValue(getApplicationContext(),"WeatherInfo", "SpeechStr"));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if(bgPlayer != null) {
				bgPlayer.stop();
				bgPlayer.reset();
				bgPlayer.release();
				bgPlayer = null;
			}
		}catch (Exception e) {
		}
	}
}
