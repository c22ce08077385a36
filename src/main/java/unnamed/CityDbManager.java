package unnamed;

import android.content.Context;

import com.solmevex.ztq.tool.CityManager;

import java.util.ArrayList;

/**
 * 城市数据，交给 tool.CityManager
 */
public class CityDbManager {

	private static CityDbManager instance = null;
	private CityManager manager;
	private ArrayList<CityInfo> cities;

	private CityDbManager(Context context) {
		manager = CityManager.getInstance(context);
	}

	public static synchronized CityDbManager getInstance(Context context) {
		if (instance == null) {
			instance = new CityDbManager(context);
		}
		return instance;
	}

	/**
	 * 全国城市（CityManager.getAllCityInfos），第一次调用时包成本包的 CityInfo，之后返回同一列表
	 */
	public synchronized ArrayList<CityInfo> getCities() {
		if (cities == null) {
			cities = new ArrayList<CityInfo>();
			for (com.solmevex.ztq.tool.CityInfo info : manager.getAllCityInfos()) {
				cities.add(new CityInfo(info));
			}
		}
		return cities;
	}

	public String getProvinceName(String cityName) {
		return manager.getProvinceName(cityName);
	}
}
