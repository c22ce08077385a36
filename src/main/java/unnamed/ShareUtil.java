package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享图片：压成 JPEG 后交给 lib_ztq 的 ShareUtil（与 BaseActivity 的截屏分享相同）
 */
public class ShareUtil {

	/**
	 * 图片为 null 时只分享文字
	 */
	public static void share(Activity activity, String text, Bitmap bmp) {
		byte[] picture = null;
		if (bmp != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
			picture = baos.toByteArray();
		}
		com.solmevex.lib.lib_ztq.tools.ShareUtil.share(activity, text, picture);
	}
}
