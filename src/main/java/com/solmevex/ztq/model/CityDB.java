/*
 * Loads region data from a SQLite file bundled in the app's assets into memory, then answers
 * lookups and searches over it. beginInit must run first. It copies the asset to a cache file
 * named after the app's version code and reads four tables into lists of provinces, cities,
 * nine-grid areas and county towns. It then builds two maps: cities grouped by province id, and
 * towns grouped by nine-grid id. The search methods scan these lists in order, getCityByNameBlur
 * and getCityByLocation map a geocoded address onto a city, and the city on display is kept as a
 * PackAttrCityMain in PcsDataManager local storage.
 */
package com.solmevex.ztq.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.solmevex.lib.lib_pcs_v3.PcsInit;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.ztq.control.inter.InterInit;
import com.solmevex.ztq.control.tool.SqliteTool;
import com.solmevex.ztq.control.tool.ToolZtqLocation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class CityDB implements InterInit {

	/**
	 * Starts false; getIsSucc returns it as is.
	 */
	private boolean mIsSucc = false;
	private static CityDB instance;
	/**
	 * All rows of city_info; each row's parent_id is compared with province ids by
	 * initCityByProvinceId and searchCity to group cities.
	 */
	private List<PackAttrCityInfo> mListCity = new ArrayList<PackAttrCityInfo>();
	/**
	 * Rows of city_pro in table order; getCityByNameBlur stops at the first one whose name
	 * prefixes the given province name, so this order matters.
	 */
	private List<PackAttrCityInfo> mListProvice = new ArrayList<PackAttrCityInfo>();
	/**
	 * Province id to its cities, built once by initProvinceCity; getCityByProvinceId hands out
	 * these lists themselves.
	 */
	private Map<String, List<PackAttrCityInfo>> mMapProvinceCity = new HashMap<String, List<PackAttrCityInfo>>();

	/**九格数据*/
	private List<PackAttrCityInfo> mListNineCity = new ArrayList<PackAttrCityInfo>();
	/**县台城镇数据*/
	private List<PackAttrCityInfo> mListCalendarCity = new ArrayList<PackAttrCityInfo>();
	/**九格*/
	private Map<String, List<PackAttrCityInfo>> mMapNineCity = new HashMap<String, List<PackAttrCityInfo>>();

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public static CityDB getInstance() {
		// Created on first use; every later call returns the same object, so the lists loaded by
		// beginInit are shared by all callers.
		if (null == instance) {
			instance = new CityDB();
		}
		return instance;
	}

	// 初始化
	@Override
	public void beginInit() {
		// Needs PcsInit to hold a context already; the database copy is made under its cache
		// directory.
		Context context = PcsInit.getInstance().getContext();
		String strFileOutDir = context.getCacheDir().getPath();
		// 当前版本的版本号
		int currVersion = 0;
		// The version code becomes part of the copy's file name, so after an app update a new copy
		// is made from the asset instead of reusing the old file; if the lookup fails the code
		// stays 0.
		try {
			PackageManager manager = context.getPackageManager();
			// 获取PackageInfo信息
			PackageInfo pi;
			pi = manager.getPackageInfo(context.getPackageName(), 0);
			currVersion = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Example: version code 12 appends pcs12.db to the cache path string.
		strFileOutDir += "pcs" + currVersion + ".db";
		File fileCity = new File(strFileOutDir);
		// 读取市区县数据库文件
		if (!fileCity.exists()) {
			// The asset is copied only when no file exists for this version; an existing file is
			// reused as it is.
			try {
				// 创建文件
				fileCity.createNewFile();
				// 获取市区县相关Asset下文件数据流
				String strFileAssets = "city_info/pcs.db";
				InputStream input = context.getResources().getAssets().open(strFileAssets);
				// 创建文件的输出流
				FileOutputStream output = new FileOutputStream(fileCity);
				int nCount = 0;
				// Copies in 1024-byte chunks; read returns -1 at end of stream and otherwise the
				// count of bytes read, so only those bytes are written.
				byte[] nLen = new byte[1024];
				while ((nCount = input.read(nLen)) != -1) {
					output.write(nLen, 0, nCount);
				}
				input.close(); // 关闭输入流
				output.flush();
				output.close(); // 关闭输出流
			} catch (IOException e) {
				e.printStackTrace();
				// A partly written file is removed, so the exists check below skips loading it and
				// the next call copies again.
				fileCity.delete();
			}
		}
		// 加载数据库
		if (fileCity.exists()) {
			// Each getInfo call fills the named list from its table; the database is closed once
			// all four tables are read.
			SqliteTool tool = SqliteTool.getInstance();
			tool.openDB(context, fileCity.getPath());
			// 查询省级城市
			tool.getInfo("city_pro", mListProvice);
			// 查询城市数据
			tool.getInfo("city_info", mListCity);
			// 查询实况九格数据
			tool.getInfo("city_nine", mListNineCity);
			// 查询城镇数据
			tool.getInfo("city_calendar", mListCalendarCity);
			tool.closeDB();
		}

		// 初始化带有root的省份数据
		initProvinceCity();
		// 初始化带有root的九格数据
		initNineCity();
	}

	/**
	 * 初始化带有root的省份数据
	 */
	public void initProvinceCity() {
		// 已初始化则跳过
		if (mMapProvinceCity.size() > 0) {
			// The map is only built while empty, so repeated calls keep the first result; if no
			// provinces were loaded it stays empty and is tried again on the next call.
			return;
		}

		// One scan of all cities per province; a province without cities maps to an empty list.
		for (int i = 0; i < mListProvice.size(); i++) {
			PackAttrCityInfo provice = mListProvice.get(i);
			List<PackAttrCityInfo> listCity = initCityByProvinceId(provice.id);
			mMapProvinceCity.put(provice.id, listCity);
		}
	}

	/**
	 * 初始化带有root的九格数据
	 */
	public void initNineCity() {
		// 已初始化则跳过
		if (mMapNineCity.size() > 0) {
			return;
		}

		// Same grouping as initProvinceCity, but for the county towns under each nine-grid area.
		for (int i = 0; i < mListNineCity.size(); i++) {
			PackAttrCityInfo nineCity = mListNineCity.get(i);
			List<PackAttrCityInfo> listCity = initCityByNineCityId(nineCity.id);
			mMapNineCity.put(nineCity.id, listCity);
		}
	}

	/**
	 * 根据省级ID , 初始化对应市的数据
	 * @param province_id
	 * @return
	 */
	private final List<PackAttrCityInfo> initCityByProvinceId(String province_id) {
		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();
		// Keeps table order; every city must have a non-null parent_id, since equals is called on
		// it.
		for (int i = 0; i < mListCity.size(); i++) {
			PackAttrCityInfo pack = mListCity.get(i);
			if (pack.parent_id.equals(province_id)) {
				returnList.add(pack);
			}
		}
		return returnList;
	}

	/**
	 * 根据九格ID , 初始化对应市的数据(县台)
	 * @param nine_city_id
	 * @return
	 */
	private final List<PackAttrCityInfo> initCityByNineCityId(String nine_city_id) {
		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();
		for (int i = 0; i < mListCalendarCity.size(); i++) {
			PackAttrCityInfo pack = mListCalendarCity.get(i);
			if (pack.parent_id.equals(nine_city_id)) {
				returnList.add(pack);
			}
		}
		return returnList;
	}

	/**
	 * 根据省级ID,获取对应市的数据
	 * @param province_id
	 * @return
	 */
	public final List<PackAttrCityInfo> getCityByProvinceId(String province_id) {
		// Returns the cached list itself, so a caller's changes show up in later calls; null means
		// the id is not a province key, while an empty list means a province with no cities.
		if (mMapProvinceCity.containsKey(province_id)) {
			return mMapProvinceCity.get(province_id);
		}
		return null;
	}

	/**
	 * 根据九格ID,查询属于自己的区县
	 * @param province_id
	 * @return
	 */
	public final List<PackAttrCityInfo> getCityByNineCityId(String province_id) {
		// The parameter holds a nine-grid id despite its name; the result is the cached town list,
		// or null for an unknown id.
		if (mMapNineCity.containsKey(province_id)) {
			return mMapNineCity.get(province_id);
		}
		return null;
	}

	/**
	 * 获取数据库是否存在
	 */
	@Override
	public boolean getIsSucc() {
		return mIsSucc;
	}

	/**
	 * 查询省城市
	 * @param key
	 * @return
	 */
	public final List<PackAttrCityInfo> searchProvince(String key) {
		//查询条件使用小写
		String keyLower = key.toLowerCase();
		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();
		// Each province is added at most once, because a match on the Chinese name, the full
		// pinyin or the short pinyin ends its checks. The name is compared with the key as given
		// and the pinyin fields in lower case. An empty key matches every row, and a null key
		// throws in toLowerCase.
		for (int i = 0; i < mListProvice.size(); i++) {
			PackAttrCityInfo pack = mListProvice.get(i);
			if (pack.name.contains(key)) {
				returnList.add(pack);
				continue;
			}
			// 查询拼音
			if (pack.pin_yin.toLowerCase().contains(keyLower)) {
				returnList.add(pack);
				continue;
			}
			// 查询简拼
			if (pack.py.toLowerCase().contains(keyLower)) {
				returnList.add(pack);
			}
		}
		return returnList;
	}

	/**
	 * 全国所有自定义城市名称
	 * @param key
	 * @return
	 */
	public final List<PackAttrCityInfo> searchCityCustom(String key) {
		//查询条件使用小写
		String keyLower = key.toLowerCase();
		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();
		for (int i = 0; i < mListCity.size(); i++) {
			PackAttrCityInfo pack = mListCity.get(i);
			// Same matching as searchProvince, but over all cities, and the first test uses
			// custom_name rather than name.
			if (pack.custom_name.contains(key)) {
				returnList.add(pack);
				continue;
			}
			// 查询拼音
			if (pack.pin_yin.toLowerCase().contains(keyLower)) {
				returnList.add(pack);
				continue;
			}
			// 查询简拼
			if (pack.py.toLowerCase().contains(keyLower)) {
				returnList.add(pack);
			}
		}
		return returnList;
	}

	/**
	 * 查询某一个省份下的城市信息
	 * @param id
	 * @param key
	 * @return
	 */
	public final List<PackAttrCityInfo> searchCity(String id, String key) {
		//查询条件使用小写
		String keyLower = key.toLowerCase();
		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();
		for (int i = 0; i < mListCity.size(); i++) {
			PackAttrCityInfo pack = mListCity.get(i);
			// Rows of other provinces are skipped before any text test, so only cities whose
			// parent_id equals id can match.
			if (!pack.parent_id.equals(id)) {
				continue;
			}
			if (pack.name.contains(key)) {
				returnList.add(pack);
				continue;
			}
			// 查询拼音
			if (pack.pin_yin.toLowerCase().contains(keyLower)) {
				returnList.add(pack);
				continue;
			}
			if (pack.py.toLowerCase().contains(keyLower)) {
				returnList.add(pack);
			}
		}
		return returnList;
	}

	/**
	 * 按照昵称模糊查询九格实况城市(福建)
	 * @param key
	 * @return
	 */
	public final List<PackAttrCityInfo> searchFJNineCity(String key) {
		//查询条件使用小写
		String keyLower = key.toLowerCase();
		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();
		// Same three-way test as searchProvince, over the nine-grid areas.
		for (int i = 0; i < mListNineCity.size(); i++) {
			PackAttrCityInfo pack = mListNineCity.get(i);
			if (pack.name.contains(key)) {
				returnList.add(pack);
				continue;
			}
			if (pack.pin_yin.toLowerCase().contains(keyLower)) { // 查询拼音
				returnList.add(pack);
				continue;
			}
			if (pack.py.toLowerCase().contains(keyLower)) { // 查询简拼
				returnList.add(pack);
			}
		}
		return returnList;
	}

	/**
	 * 按照昵称模糊查询城镇(福建县台)
	 * @param key
	 * @return
	 */
	public final List<PackAttrCityInfo> searchFJCity(String key) {
		//查询条件使用小写
		String keyLower = key.toLowerCase();
		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();
		// Same three-way test, over the county towns loaded from city_calendar.
		for (int i = 0; i < mListCalendarCity.size(); i++) {
			PackAttrCityInfo pack = mListCalendarCity.get(i);
			if (pack.name.contains(key)) {
				returnList.add(pack);
				continue;
			}
			if (pack.pin_yin.toLowerCase().contains(keyLower)) { // 查询拼音
				returnList.add(pack);
				continue;
			}
			if (pack.py.toLowerCase().contains(keyLower)) { // 查询简拼
				returnList.add(pack);
			}
		}
		return returnList;
	}

	/**
	 * 根据城市ID查询城市数据
	 * @param id
	 * @return
	 */
	public final PackAttrCityInfo getCityById(String id) {
		// Scans only mListCity and returns the first row with this id, or null if there is none.
		for (int i = 0; i < mListCity.size(); i++) {
			PackAttrCityInfo pack = mListCity.get(i);
			if (pack.id.equals(id)) {
				return pack;
			}
		}
		return null;
	}

	/**
	 * 根据省份id获取省份，没有时为null
	 * @param id
	 * @return
	 */
	public final PackAttrCityInfo getProvinceById(String id) {
		// Looks only at provinces, in table order.
		for (PackAttrCityInfo province : getProvinceList()) {
			if (province.id.equals(id)) {
				return province;
			}
		}
		return null;
	}

	/**
	 * 根据城市id列表，获取城市列表
	 * @param listId
	 * @return
	 */
	public final List<PackAttrCityInfo> getCityByIdList(List<String> listId) {

		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();

		// Output follows the order of listId; ids with no city are skipped, and a repeated id adds
		// the same city again.
		for (int i = 0; i < listId.size(); i++) {
			String currId = listId.get(i);

			for (int j = 0; j < mListCity.size(); j++) {
				if (mListCity.get(j).id.equals(currId)) {
					returnList.add(mListCity.get(j));
					break;
				}
			}

		}
		return returnList;
	}

	/**
	 * 查询省份国家
	 * @return
	 */
	public final List<PackAttrCityInfo> getProvinceList() {
		// The live list, not a copy.
		return mListProvice;
	}

	/**
	 * 查询九格城市
	 * @return
	 */
	public final List<PackAttrCityInfo> getNineCityList() {
		return mListNineCity;
	}

	/**
	 * 将数据库中的名称和逆地址解析得到的名称进行模糊匹配
	 * @param proviceName
	 * @param cityName
	 * @return
	 */
	public final PackAttrCityInfo getCityByNameBlur(String proviceName,
			String cityName) {

		// 数据检查
		if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(proviceName)) {
			// Both names are needed, since a city only counts when its province matches too.
			return null;
		}

		// 根据名称查找市名称
		for (int i = 0; i < mListCity.size(); i++) {
			PackAttrCityInfo tempCity = mListCity.get(i);
			// Prefix matching lets stored short names fit geocoded full names: for example, a
			// stored 福州 matches 福州市, and a stored 福建 matches 福建省.
			if (cityName.startsWith(tempCity.name)) {
				// 当市名称一致
				// 根据省名称、查找省名称
				for (int j = 0; j < mListProvice.size(); j++) {
					PackAttrCityInfo tempProvice = mListProvice.get(j);
					// Only the first province whose name prefixes proviceName is tested. If the
					// city is not under it, the loop moves on to the next city with a matching
					// name, so a name that appears in several provinces resolves to the right one.
					if (proviceName.startsWith(tempProvice.name)) {
						// 当省名称一致
						// 判断是否是上下级关系
						if (tempCity.parent_id.equals(tempProvice.id)) {
							// 当下级省id是上级市的对应id时
							return tempCity;
						}
						// 只比较第一个匹配的省
						break;
					}
				}
			}
		}
		// Null when no city and province pair matches.
		return null;
	}

	/**
	 * 根据当前的位置查询对应的城市
	 * 
	 * @return
	 */
	public final PackAttrCityInfo getCityByLocation() {
		// Null until ToolZtqLocation has a location.
		AMapLocation location = ToolZtqLocation.getInstance().getLocation();
		if (location == null) {
			return null;
		}
		String cityName = location.getDistrict();
		if (TextUtils.isEmpty(cityName)) {
			return null;
		}

		// The district is tried first for the finer match; the city name is used only when the
		// district finds nothing.
		String provinceName = location.getProvince();
		// 根据区县、省和数据库的数据模糊查询
		PackAttrCityInfo pack = CityDB.getInstance().getCityByNameBlur(
				provinceName, cityName);
		if (pack == null) {
			// 当区县特征定位做不到时，则根据市特征查询
			cityName = location.getCity();
			if (TextUtils.isEmpty(cityName)) {
				return null;
			}
			pack = CityDB.getInstance()
					.getCityByNameBlur(provinceName, cityName);
		}
		return pack;
	}

	/**
	 * 获取当前显示的城市
	 * @return
	 */
	public final PackAttrCityMain getCurrShowCity() {
		// May be null when nothing has been saved, a case setCurrShowCity also handles.
		PackAttrCityMain packCityMain = (PackAttrCityMain) PcsDataManager.getInstance().getLocalPack(
				PackAttrCityMain.NAME);
		return packCityMain;
	}

	/**
	 * 根据城市id，设置当前显示的城市
	 * @param city_id
	 */
	public void setCurrShowCity(String city_id, PackAttrCityMain.CityType cityType) {
		// Only rows of mListCity can be chosen; an unknown id leaves the saved value unchanged.
		for (int i = 0; i < mListCity.size(); i++) {
			PackAttrCityInfo temp = mListCity.get(i);
			if (city_id.equals(temp.id)) {
				PackAttrCityMain packCityMain = (PackAttrCityMain) PcsDataManager
						.getInstance().getLocalPack(PackAttrCityMain.NAME);
				// Reuses the saved pack when there is one, then overwrites it from the city row.
				if (packCityMain == null) {
					packCityMain = new PackAttrCityMain();
				}
				packCityMain.copy(temp);
				// Set after copy, so the saved pack carries the caller's type.
				packCityMain.cityType = cityType;
				PcsDataManager.getInstance().saveLocalData(
						PackAttrCityMain.NAME, packCityMain);
				break;
			}
		}
	}

	// 格式化省
	public String formatProvince(String province) {
		// Cuts at 省, so 福建省 becomes 福建. Otherwise it cuts after 自治区 and keeps it: in 广西壮族自治区 it
		// sits at index 4, giving end 7, which is the whole length, so the text comes back
		// unchanged. Text containing neither is returned as is, and a null argument throws.
		int iend = province.indexOf("省");
		if (iend == -1) {
			iend = province.indexOf("自治区");
			if (iend > -1) {
				iend += 3;
			}
		}
		if (iend > -1) {
			return province.substring(0, iend);
		}
		return province;
	}

}
