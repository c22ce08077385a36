package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.SelectCityActivity_bak;

/**
 * 搜索结果列表，显示界面当前的 cityList（过滤后会换成新列表）
 */
public class CityListAdapter extends BaseAdapter {

	private SelectCityActivity_bak activity;

	public CityListAdapter(SelectCityActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return SelectCityActivity_bak.getCityList(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return SelectCityActivity_bak.getCityList(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.layout_citychilditem, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(((CityInfo) getItem(position)).getName());
		return convertView;
	}
}
