package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;

import com.solmevex.ztq.activity.SelectCityActivity_bak;
import com.solmevex.ztq.tool.CityManager;

import java.util.List;
import java.util.Locale;

/**
 * 定位结果：拿到第一个位置后停止定位，在后台用 Geocoder 查出地址，
 * 先按区县名（去掉"县"）、再按城市名找已有的城市，找到则记下城市和省份并发消息 1。
 */
public class CityLocationListener implements LocationListener {

	private SelectCityActivity_bak activity;

	/**
	 * 第二个参数是原内部类构造的占位参数，总为 null
	 */
	public CityLocationListener(SelectCityActivity_bak activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		SelectCityActivity_bak.getLocationService(activity).removeUpdates(this);
		SelectCityActivity_bak.setLocationService(activity, null);
		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<Address> list = new Geocoder(activity, Locale.CHINA)
							.getFromLocation(latitude, longitude, 1);
					if (list == null || list.isEmpty()) {
						return;
					}
					Address address = list.get(0);
					SelectCityActivity_bak.setDistrictName(activity, address.getSubLocality());
					CityManager manager = CityManager.getInstance(activity);
					String district = SelectCityActivity_bak.getDistrictName(activity);
					String city = district == null ? null : district.replace("县", "");
					if (city == null || !manager.isContainsCity(city)) {
						city = address.getLocality();
					}
					if (city == null || !manager.isContainsCity(city)) {
						return;
					}
					SelectCityActivity_bak.setCityLocation(activity, city);
					SelectCityActivity_bak.setSelectedProvince(activity, address.getAdminArea());
					SelectCityActivity_bak.getHandler(activity).sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
