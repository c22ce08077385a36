package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.solmevex.ztq.activity.SelectCityActivity_bak;

/**
 * 点搜索结果里的城市：查出所属省份后带回该城市
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {

	private SelectCityActivity_bak activity;

	public CityItemClickListener(SelectCityActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityInfo city = (CityInfo) SelectCityActivity_bak.getCityList(activity).get(position);
		SelectCityActivity_bak.setCityName(activity, city.getCityName());
		SelectCityActivity_bak.setSelectedProvince(activity, CityDbManager.getInstance(
				activity.getApplication()).getProvinceName(city.getCityName()));
		SelectCityActivity_bak.accessFinishWithCity(activity,
				SelectCityActivity_bak.getCityName(activity),
				SelectCityActivity_bak.getSelectedProvince(activity));
	}
}
