package com.solmevex.ztq.tool;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old app's copy: the launcher's database, which an ordinary app may not open. */
@RunWith(RobolectricTestRunner.class)
public class AddShortcutDeskTest {

	/** Without rights to the launcher's data, writing and removing the row do nothing instead of crashing. */
	@Test
	public void launcherDatabaseOutOfReachIsLeftAlone() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		AddShortcutDesk.addShortCutToDb(activity, "com.solmevex.ztq");
		AddShortcutDesk.delShortcut(activity);
	}
}
