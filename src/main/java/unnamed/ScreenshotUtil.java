package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.solmevex.lib.lib_ztq.tools.BitmapUtil;

/**
 * 截屏，交给 lib_ztq 的 BitmapUtil
 */
public class ScreenshotUtil {

	/**
	 * 截取视图（去掉状态栏），视图还没有大小时返回 null
	 */
	public static Bitmap capture(Activity activity, View view) {
		return BitmapUtil.takeScreenShot(activity, view);
	}
}
