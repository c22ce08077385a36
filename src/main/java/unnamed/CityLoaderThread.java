package unnamed;

import com.solmevex.ztq.activity.SelectCityActivity_bak;
import com.solmevex.ztq.tool.CityManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 后台加载城市数据：各省的城市放进 childrenMap，全国城市交给界面做搜索，
 * 省份列表随消息 0 交给 CityHandler 在主线程加入分组列表。
 */
public class CityLoaderThread implements Runnable {

	private SelectCityActivity_bak activity;

	public CityLoaderThread(SelectCityActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CityManager manager = CityManager.getInstance(activity.getApplication());
		ArrayList<com.solmevex.ztq.tool.CityInfo> provinces = manager.getAllProvince();
		HashMap map = SelectCityActivity_bak.getChildrenMap(activity);
		for (com.solmevex.ztq.tool.CityInfo province : provinces) {
			map.put(province.getProvinceID(),
					manager.getCityByProvinceID(province.getProvinceID()));
		}
		SelectCityActivity_bak.setAllCities(activity,
				CityDbManager.getInstance(activity.getApplication()).getCities());
		SelectCityActivity_bak.getHandler(activity).obtainMessage(0, provinces)
				.sendToTarget();
	}
}
