package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.solmevex.ztq.activity.SelectCityActivity_bak;

/**
 * 点省份：按适配器记下的状态展开或收起（返回 true，不走列表自己的切换）；
 * 有定位结果时第 0 组是"当前位置"，点它直接带回定位到的城市。
 */
public class CityGroupClickListener implements ExpandableListView.OnGroupClickListener {

	private SelectCityActivity_bak activity;

	public CityGroupClickListener(SelectCityActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		CityExpandableAdapter adapter = SelectCityActivity_bak.getCityExpandableAdapter(activity);
		if (adapter.getGroupClickStatus(groupPosition) == 0) {
			adapter.setGroupClickStatus(groupPosition, 1);
			parent.expandGroup(groupPosition);
			parent.setSelectedGroup(groupPosition);
		} else if (adapter.getGroupClickStatus(groupPosition) == 1) {
			adapter.setGroupClickStatus(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		if (groupPosition == 0 && adapter.isHasloaction()) {
			SelectCityActivity_bak.accessFinishWithCity(activity,
					SelectCityActivity_bak.getCityLocation(activity),
					SelectCityActivity_bak.getSelectedProvince(activity));
		}
		return true;
	}
}
