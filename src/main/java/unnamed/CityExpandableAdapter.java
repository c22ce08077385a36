package unnamed;

import android.content.Context;
import android.widget.ExpandableListView;

import com.solmevex.ztq.tool.CityInfo;
import com.solmevex.ztq.widgets.mListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 省份-城市两级列表的适配器，即 widgets.mListAdapter
 */
public class CityExpandableAdapter extends mListAdapter {

	public CityExpandableAdapter(Context context, ExpandableListView listView,
			ArrayList<CityInfo> groups, HashMap<String, ArrayList<CityInfo>> map) {
		super(context, listView, groups, map);
	}
}
