package unnamed;

import com.solmevex.ztq.activity.SelectCityActivity_bak;

/**
 * 标题栏按钮，与 CityRightButtonListener 相同（界面的 addActionButton 总是换成后者）
 */
public class CityTitleBarListener extends CityRightButtonListener {

	public CityTitleBarListener(SelectCityActivity_bak activity) {
		super(activity);
	}
}
