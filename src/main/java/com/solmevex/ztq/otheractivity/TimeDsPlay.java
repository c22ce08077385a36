/*
 * Screen shown while SpeechService plays speech; it lets the user stop playback or leave it
 * running. onCreate keeps the screen on, takes a dim wake lock and disables the keyguard. onStart
 * closes the screen at once if nothing is playing. Otherwise it wires up the completion callback
 * and the stop button, and both of them stop SpeechService, close SpeechManager, release the wake
 * lock and finish. onDestroy releases any lock still held and re-enables the keyguard.
 */
package com.solmevex.ztq.otheractivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.solmevex.lib.lib_ztq.tools.SpeechManager;
import com.solmevex.lib.lib_ztq.tools.SpeechManager.OnStatuListener;
import com.solmevex.ztq.R;
import com.solmevex.ztq.service.SpeechService;

public class TimeDsPlay extends Activity {
    
    private Button stop;
    private Button cancel;
    
    private PowerManager pm;
    /**
     * Held from onCreate until playback completes, the stop button is pressed or the activity is
     * destroyed, whichever comes first.
     */
    private WakeLock wakeLock;
    
    KeyguardManager mKeyguardManager = null;
    /**
     * Re-enabled only in onDestroy, so the keyguard stays off for as long as this screen exists.
     */
    private KeyguardLock mKeyguardLock = null;

    AlertDialog alter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//通过 这样点亮并保持亮度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
       setContentView(R.layout.yuyin_stop);
       stop = (Button) findViewById(R.id.stop);
       cancel = (Button) findViewById(R.id.cancel);
       
      setKeyManager();
    }

    private void setKeyManager() {
        // Any failure is ignored, so wakeLock can still be null afterwards; every release path
        // checks for null.
        try {
            pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                    getClass().getCanonicalName());
            wakeLock.acquire();
            mKeyguardLock = mKeyguardManager.newKeyguardLock("");
            mKeyguardLock.disableKeyguard();
        } catch (Exception e) {
        }
        
    }

    @Override
    protected void onStart() {
        super.onStart();
       // onStart runs each time the screen becomes visible, so if playback ended in the meantime
       // the screen closes without waiting for a callback.
       if (!SpeechService.isPlaying) {
        finish();
    } else {
        final SpeechManager speech = SpeechManager.getInstance();
        // Registered again on each onStart; of the four callbacks, only complete does anything.
        speech.setOnStatuListener(new OnStatuListener() {

            @Override
            public void noHashSpeechPackage() {

            }

            @Override
            public void noFoundString(String cont) {

            }

            @Override
            public void complete() {
                stopService(new Intent(getApplicationContext(),
                        SpeechService.class));
                if (speech != null) {
                    SpeechManager.closecontext();
                }
                // wakeLock is set to null after release, so other paths do not release it a
                // second time.
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                    wakeLock = null;
                }
                finish();

            }

            @Override
            public void alreadyPlaying() {
            }
         });
        stop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike complete, this path halts playback explicitly first, because the user is
                // ending it before it finishes on its own.
                speech.stop();
                stopService(new Intent(getApplicationContext(),
                        SpeechService.class));
                if ((wakeLock != null) && (wakeLock.isHeld())) {
                    wakeLock.release();
                    wakeLock = null;
                }
                if (speech != null) {
                    SpeechManager.closecontext();
                }
                finish();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Cancel only closes this screen: speech keeps playing, SpeechService keeps
                // running, and the wake lock is released later in onDestroy.
                finish();
            }
        });
    }
    }

    @Override
    protected void onDestroy() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        if (mKeyguardLock != null) {
            // The keyguard turned off in setKeyManager comes back only here.
            mKeyguardLock.reenableKeyguard();
        }
        super.onDestroy();
    }
    
    
}
