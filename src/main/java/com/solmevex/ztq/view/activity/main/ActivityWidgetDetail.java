/*
 * Shows warning details for the city currently on display, using the warning index already held by
 * the data manager: it looks up the cached index for that city, then shows its first warning or
 * closes the page if there is none.
 */
package com.solmevex.ztq.view.activity.main;

import com.solmevex.lib.lib_pcs_v3.control.log.Log;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnIndexDown;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnIndexUp;
import com.solmevex.ztq.model.CityDB;

/**
 * 从桌面widget进入的页面(预警详情页面)
 * 
 *
 */
public class ActivityWidgetDetail extends ActivityWarningInfoDetails {

	@Override
	protected void requestWarnInfo() {
		Log.i("z", "bundleIntent_click8");
		PackWarnIndexUp warningPack = new PackWarnIndexUp();
		warningPack.county_id = CityDB.getInstance().getCurrShowCity().id;
		// A missing cache entry, a null list and an empty list all lead to finish().
		PackWarnIndexDown widgetInfo = (PackWarnIndexDown) PcsDataManager
				.getInstance().getNetPack(warningPack.getName());
		// 当预警不存在时就在该地方需要finish()
		if (widgetInfo == null || widgetInfo.warn_list == null || widgetInfo.warn_list.size() == 0) {
			finish();
		} else {
			// Only the first warning is shown; it is stored in the inherited warnInfo field before
			// showWarnInfo() is called.
			warnInfo = widgetInfo.warn_list.get(0);
			showWarnInfo();
		}
	}

}
