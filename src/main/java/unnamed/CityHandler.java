package unnamed;

import android.os.Handler;
import android.os.Message;

import com.solmevex.ztq.activity.SelectCityActivity_bak;

import java.util.ArrayList;

/**
 * 选择城市的主线程消息：0 城市数据已加载（obj 为省份列表），1 已定位到城市
 */
public class CityHandler extends Handler {

	private SelectCityActivity_bak activity;

	public CityHandler(SelectCityActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 分组列表只在主线程改动
			SelectCityActivity_bak.getGroups(activity).addAll((ArrayList) msg.obj);
			SelectCityActivity_bak.getCityExpandableAdapter(activity).notifyDataSetChanged();
			SelectCityActivity_bak.accessInitCityListView(activity);
			SelectCityActivity_bak.accessStartLocationUpdates(activity);
			break;
		case 1:
			SelectCityActivity_bak.getCityExpandableAdapter(activity).setlocation(
					"当前位置:" + SelectCityActivity_bak.getCityLocation(activity));
			break;
		}
	}
}
