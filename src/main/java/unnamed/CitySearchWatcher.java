package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solmevex.ztq.activity.SelectCityActivity_bak;

/**
 * 搜索框：有文字时用搜索结果列表代替分组列表并过滤，清空后换回分组列表
 */
public class CitySearchWatcher implements TextWatcher {

	private SelectCityActivity_bak activity;

	public CitySearchWatcher(SelectCityActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() != 0) {
			SelectCityActivity_bak.getExpandableList(activity).setVisibility(View.GONE);
			SelectCityActivity_bak.getCityListView(activity).setVisibility(View.VISIBLE);
			activity.filterCities(s);
		} else {
			SelectCityActivity_bak.getExpandableList(activity).setVisibility(View.VISIBLE);
			SelectCityActivity_bak.getCityListView(activity).setVisibility(View.GONE);
			activity.cityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
