package unnamed;

/**
 * 选择城市（SelectCityActivity_bak）搜索用的城市，即 tool.CityInfo 加上 getPinyinInitials
 */
public class CityInfo extends com.solmevex.ztq.tool.CityInfo {

	/**
	 * 复制城市名、显示名和拼音（拼音首字母随拼音生成）
	 */
	public CityInfo(com.solmevex.ztq.tool.CityInfo info) {
		setName(info.getName());
		setCityName(info.getCityName());
		setPinyin(info.getPinyin());
	}

	/** 拼音首字母，如 "FuZhou" 为 "FZ" */
	public String getPinyinInitials() {
		return getPinYinHeader();
	}
}
