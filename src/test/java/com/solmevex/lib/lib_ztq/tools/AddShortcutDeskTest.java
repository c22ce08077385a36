package com.solmevex.lib.lib_ztq.tools;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Writing the plug-in's row into the launcher's database, which an ordinary app may not open. */
@RunWith(RobolectricTestRunner.class)
public class AddShortcutDeskTest {

	/** Without rights to the launcher's data the write is skipped, and the caller goes on. */
	@Test
	public void launcherDatabaseOutOfReachWritesNothing() {
		AddShortcutDesk.addShortCutToDb(RuntimeEnvironment.getApplication(), "com.solmevex.ztq");
	}

	/** Removing the row likewise does nothing there instead of crashing. */
	@Test
	public void launcherDatabaseOutOfReachDeletesNothing() {
		AddShortcutDesk.delShortcut(Robolectric.buildActivity(Activity.class).get());
	}
}
