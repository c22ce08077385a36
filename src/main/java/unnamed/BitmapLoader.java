package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.ztq.R;

/**
 * 推送图标：取已下载到图片缓存目录（SD 卡 + R.string.img_cache + 地址，与首页图片的下载位置相同）的图片；
 * 没有地址或还没下载时，按推送类型取本地图标（"4"、"7" 预警为 push_warn_off，其余为 information_off）。
 */
public class BitmapLoader {

	public static Bitmap loadIcon(Context context, String url, String type) {
		if (!TextUtils.isEmpty(url)) {
			Bitmap b = PcsImageMng.getInstance().getImgSD(Environment.getExternalStorageDirectory()
					+ context.getString(R.string.img_cache) + url);
			if (b != null) {
				return b;
			}
		}
		int resId = ("4".equals(type) || "7".equals(type)) ? R.drawable.push_warn_off
				: R.drawable.information_off;
		return PcsImageMng.getInstance().getImgDrawable(resId);
	}
}
