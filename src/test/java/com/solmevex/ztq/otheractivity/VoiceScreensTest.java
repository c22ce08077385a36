package com.solmevex.ztq.otheractivity;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.tools.SpeechManager;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.service.SpeechService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The settings' voice entry with a speech pack present: a tapped slot takes the picked time and is switched on. */
	@Test
	public void broadcastTimeIsSaved() throws Exception {
		File dir = new File(SpeechManager.DIR_PATH);
		dir.mkdirs();
		new File(dir, "list").createNewFile();
		YuyinPlay play = AppRun.start(new Intent(app, YuyinPlay.class));
		ViewGroup rows = (ViewGroup) ((ViewGroup) play.findViewById(R.id.yuyin_setting)).getChildAt(0);
		assertEquals(3, rows.getChildCount());
		assertEquals("--:--", ((TextView) rows.getChildAt(0).findViewById(R.id.list_item_5_textview)).getText());

		rows.getChildAt(0).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(7, 30);
		picker.onClick(picker, TimePickerDialog.BUTTON_POSITIVE);
		rows = (ViewGroup) ((ViewGroup) play.findViewById(R.id.yuyin_setting)).getChildAt(0);
		assertEquals("07:30", ((TextView) rows.getChildAt(0).findViewById(R.id.list_item_5_textview)).getText());
		assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.list_item_5_checkBox)).isChecked());

		play.findViewById(R.id.finish).performClick();
		assertEquals("07:30,true;--:--,false;--:--,false;",
				app.getSharedPreferences("yuyin", 0).getString("yybobao", ""));
		assertTrue(play.isFinishing());
	}

	/** The screen the broadcast opens: stop ends the speech service. */
	@Test
	public void stopEndsBroadcast() throws Exception {
		SpeechService.isPlaying = true;
		TimeDsPlay screen = AppRun.start(new Intent(app, TimeDsPlay.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		screen.findViewById(R.id.stop).performClick();
		assertEquals(SpeechService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		SpeechService.isPlaying = false;
	}
}
