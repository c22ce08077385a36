package com.solmevex.ztq.view.activity.main;

import com.solmevex.lib.lib_pcs_v3.control.log.Log;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.ztq.pack.warning.WarningWidgetDown;
import com.solmevex.lib.ztq.pack.warning.WarningWidgetUp;
import com.solmevex.ztq.control.CityManager;

/**
 * 从桌面widget进入的页面(预警详情页面)
 * 
 *
 */
public class ActivityWidgetDetail extends ActivityWarningInfoDetails {

	@Override
	protected void loadWidgetDetail() {
		Log.i("z", "bundleIntent_click8");
		WarningWidgetUp warningPack = new WarningWidgetUp();
		warningPack.cityId = CityManager.getInstance().getCurrentCity().id;
		// The stored response is looked up by the request pack's name, taken after the city id is
		// set.
		WarningWidgetDown widgetInfo = (WarningWidgetDown) PcsDataManager
				.getInstance().getNetPack(warningPack.getName());
		// 当预警不存在时就在该地方需要finish()
		if (widgetInfo == null || widgetInfo.warningList == null || widgetInfo.warningList.size() == 0) {
			finish();
		} else {
			// Only the first warning is shown. The check above ensures the list holds at least one
			// entry, so get(0) cannot fail.
			warningInfo = widgetInfo.warningList.get(0);
			showWarningDetail();
		}
	}

}
