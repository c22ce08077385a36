package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.solmevex.ztq.activity.SelectCityActivity_bak;

/**
 * 点分组列表里的城市：查出所属省份后带回该城市
 */
public class CityChildClickListener implements ExpandableListView.OnChildClickListener {

	private SelectCityActivity_bak activity;

	public CityChildClickListener(SelectCityActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		com.solmevex.ztq.tool.CityInfo city = (com.solmevex.ztq.tool.CityInfo) parent
				.getExpandableListAdapter().getChild(groupPosition, childPosition);
		SelectCityActivity_bak.setCityName(activity, city.getCityName());
		SelectCityActivity_bak.setSelectedProvince(activity, CityDbManager.getInstance(
				activity.getApplication()).getProvinceName(city.getCityName()));
		SelectCityActivity_bak.accessFinishWithCity(activity,
				SelectCityActivity_bak.getCityName(activity),
				SelectCityActivity_bak.getSelectedProvince(activity));
		return false;
	}
}
