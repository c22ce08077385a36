package unnamed;

import android.view.View;

import com.solmevex.ztq.activity.SelectCityActivity_bak;

/**
 * 标题栏按钮，同返回键：搜索结果显示时回到分组列表；否则从启动页来的要确认退出，其他直接关闭
 */
public class CityRightButtonListener implements View.OnClickListener {

	private SelectCityActivity_bak activity;

	public CityRightButtonListener(SelectCityActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (SelectCityActivity_bak.getExpandableList(activity).getVisibility() == View.GONE) {
			SelectCityActivity_bak.getExpandableList(activity).setVisibility(View.VISIBLE);
			SelectCityActivity_bak.getCityListView(activity).setVisibility(View.GONE);
		} else if (SelectCityActivity_bak.isFromHomeAdd(activity)) {
			SelectCityActivity_bak.accessShowExitConfirm(activity);
		} else {
			activity.finish();
		}
	}
}
