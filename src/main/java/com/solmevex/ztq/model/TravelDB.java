/*
 * Loads city and province records from two raw XML resources into lists, then builds a map from
 * each province id to its cities. All lookups below read these lists or that map. beginInit must
 * run first: it fills the city list, then the province list, and only then builds the map. One
 * shared instance is used, so every caller sees the same loaded data. mCurrCity holds a copy of
 * the city picked by setCurrShowCity.
 */
package com.solmevex.ztq.model;

import android.content.res.Resources;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.PcsInit;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.ztq.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 旅游功能
 */
public class TravelDB {

	// 单例,程序运行中只会生成一次实例
	private static TravelDB instance = null;
	// 是否初始化成功
	private boolean mIsSucc = false;
	// 城市列表数据
	private final List<PackAttrCityInfo> mListCity = new ArrayList<PackAttrCityInfo>();
	// 省份列表数据
	private final List<PackAttrCityInfo> mListProvice = new ArrayList<PackAttrCityInfo>();
	// 存储省份以及他所拥有的城市数据
	private final Map<String, List<PackAttrCityInfo>> mMapProvinceCity = new HashMap<String, List<PackAttrCityInfo>>();
	//当前要显示的城市数据
	private PackAttrCityMain mCurrCity = null;
	
	/**
	 * Creates the instance on the first call. Every later call returns that same object, so the
	 * data loaded by beginInit is visible to all callers.
	 */
	public static TravelDB getInstance() {
		if (instance == null) {
			instance = new TravelDB();
		}
		return instance;
	}
	
	/**
	 * 初始化
	 */
	public void beginInit(){
		
		// One parser and one handler are reused for both resources. setList points the handler at
		// the target list and clears it, so a second beginInit reloads the lists rather than
		// appending to them. mIsSucc becomes true only if both parses and the map build finish
		// without one of the caught exceptions.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			CityHandler cityHandler = new CityHandler();
			reader.setContentHandler(cityHandler);
			// 解析城市数据
			cityHandler.setList(this.mListCity);
			reader.parse(new InputSource(PcsInit.getInstance().getContext()
					.getResources().openRawResource(R.raw.travel_city)));
			// 解析省份数据
			cityHandler.setList(this.mListProvice);
			reader.parse(new InputSource(PcsInit.getInstance().getContext()
					.getResources().openRawResource(R.raw.travel_province_list)));
			
			initProvinceCity();
			mIsSucc = true;
			
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化省份城市联动
	 */
	public void initProvinceCity() {
		
		// The map is built only once: if it already has entries the method returns. A later reload
		// of the lists in beginInit therefore does not refresh the map.
		if (mMapProvinceCity.size() > 0) {
			return;
		}
		
		PackAttrCityInfo packProvince = null;
		List<PackAttrCityInfo> listCity = null;
		for (int i = 0; i < this.mListProvice.size(); i++) {
			packProvince = this.mListProvice.get(i);
			// Each province triggers a full scan of the city list, so the cost is provinces times
			// cities. A province with no matching cities still gets an empty list in the map.
			listCity = initCityByProvinceId(packProvince.id);
			this.mMapProvinceCity.put(packProvince.id, listCity);
		}
	}
	
	/**
	 * 根据省份ID获取城市列表
	 */
	private final List<PackAttrCityInfo> initCityByProvinceId(String province_id) {

		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();

		PackAttrCityInfo pack = null;
		for (int i = 0; i < this.mListCity.size(); i++) {
			pack = this.mListCity.get(i);
			// Cities are matched to a province by exact string equality of parent_id with the
			// province id. A city record with a null parent_id would throw here.
			if (pack.parent_id.equals(province_id)) {
				returnList.add(pack);
			}
		}
		
		return returnList;
	}

	/**
	 * 根据省份获取城市列表
	 */
	public final List<PackAttrCityInfo> getCityByProvinceId(String province_id) {
		
		List<PackAttrCityInfo> listCity = null;
		
		// Returns null for an id that is not in the map, but an empty list for a known province
		// with no cities, so callers must handle both.
		if (mMapProvinceCity.containsKey(province_id)) {
			listCity = mMapProvinceCity.get(province_id);
		}

		return listCity;
	}

	/**
	 * 功能描述：获取初始化是否成功 返回值：true：初始化成功 false：初始化失败
	 */
	public boolean getIsSucc() {
		return mIsSucc;
	}

	/**
	 * 模糊搜索地级市
	 *
	 * @param key
	 *            ：支持中文、汉语拼音、汉语拼音首字母简写搜索，不区分大小写
	 * @return 返回值：List<PackAttrCityInfo>
	 */
	public final List<PackAttrCityInfo> searchCity(String key) {

		// show_name is tested with the key exactly as given. pin_yin and py are lowercased and
		// compared with the lowercased key, so "BJ" and "bj" find the same initials entry. The
		// else-if chain adds each city at most once.
		String lowKey = key.toLowerCase();
		List<PackAttrCityInfo> list_tmp = new ArrayList<PackAttrCityInfo>();

		PackAttrCityInfo pack = null;
		// 循环比较
		for (int i = 0; i < this.mListCity.size(); i++) {
			pack = this.mListCity.get(i);
			if (pack.show_name.contains(key)) {
				list_tmp.add(pack);
			} else if (pack.pin_yin.toLowerCase().contains(lowKey)) {
				list_tmp.add(pack);
			} else if (pack.py.toLowerCase().contains(lowKey)) {
				list_tmp.add(pack);
			}
		}

		return list_tmp;
	}

	/**
	 * 根据省份ID获取省份
	 *
	 */
	public final PackAttrCityInfo getProviceById(String id) {
		// Linear scan that returns the first province whose id equals the argument, or null if
		// none does.
		for (int i = 0; i < this.mListProvice.size(); i++) {
			PackAttrCityInfo pack = this.mListProvice.get(i);
			if (pack.id.equals(id)) {
				return pack;
			}
		}
		return null;
	}

	/**
	 * 根据城市ID获取城市
	 *
	 */
	public final PackAttrCityInfo getCityById(String id) {
		for (int i = 0; i < this.mListCity.size(); i++) {
			PackAttrCityInfo pack = this.mListCity.get(i);
			if (pack.id.equals(id)) {
				return pack;
			}
		}
		return null;
	}
	
	/**
	 * 根据城市ID获取城市列表
	 * 
	 */
	public final List<PackAttrCityInfo> getCityByIdList(List<String> listId) {

		List<PackAttrCityInfo> returnList = new ArrayList<PackAttrCityInfo>();
		// 循环比较
		PackAttrCityInfo pack = null;
		// Results follow mListCity order, not the order of listId. The inner break adds each city
		// at most once, even if its id appears twice in listId. Ids with no matching city are
		// skipped.
		for (int i = 0; i < this.mListCity.size(); i++) {
			pack = this.mListCity.get(i);
			for (int j = 0; j < listId.size(); j++) {
				if (pack.id.equals(listId.get(j))) {
					returnList.add(pack);
					break ;
				}
			}
		}
		
		return returnList;
	}
	
	/**
	 * 获取省份列表
	 *
	 */
	public final List<PackAttrCityInfo> getProvinceList() {
		// Returns the internal list itself, so a caller's changes alter the data held here.
		return this.mListProvice;
	}
	
	/**
	 * 根据城市名称模糊匹配到城市
	 *
	 */
	public final PackAttrCityInfo getCityByNameBlur(String name) {
		if (!TextUtils.isEmpty(name)) {
			for (int i = 0; i < this.mListCity.size(); i++) {
				PackAttrCityInfo temp = this.mListCity.get(i);
				// This reverses a normal search: it returns the first city whose name is a prefix
				// of the argument. For example, "Fuzhou City" matches a city named "Fuzhou". List
				// order decides which city wins when several names are prefixes.
				if (name.startsWith(temp.name)) {
					return temp;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * xml解析Handler
	 */
	private class CityHandler extends DefaultHandler {
		
		// 临时存储数据列表
		private List<PackAttrCityInfo> mList;
		
		/**
		 * These hold the child-element text of the current ROW. characters fills them, and
		 * endElement turns them into one PackAttrCityInfo.
		 */
		private String id;
		private String parent_id;
		private String name;
		private String show_name;
		private String pin_yin;
		private String py;
		
		private final String ID = "ID";
		private final String PARENT_ID = "PARENT_ID";
		private final String NAME = "NAME";
		private final String SHOW_NAME = "SHOW_NAME";
		private final String PIN_YIN = "PIN_YIN";
		private final String PY = "PY";
		
		private final String ELEMENT = "ROW";
		
		// 标记
		private String tag = "";
		
		public void setList(List<PackAttrCityInfo> list) {
			mList = list;
			mList.clear();
		}
		
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			// Remembers the element just opened, so characters knows which field its text belongs
			// to.
			tag = localName;
		}
		
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			
			// Each call assigns rather than appends, so a field keeps the text of the last
			// characters call for that element.
			if (tag.equals(ID)) {
				id = new String(ch, start, length);
				
			} else if (tag.equals(PARENT_ID)) {
				parent_id = new String(ch, start, length);
				
			} else if (tag.equals(NAME)) {
				name = new String(ch, start, length);
				
			} else if (tag.equals(SHOW_NAME)) {
				show_name = new String(ch, start, length);
				
			} else if (tag.equals(PIN_YIN)) {
				pin_yin = new String(ch, start, length);
				
			} else if (tag.equals(PY)) {
				py = new String(ch, start, length);
				
			}
		}
		
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			// Clearing tag on every end tag stops the whitespace between elements from overwriting
			// a field just read.
			tag = "";
			// Each ROW end tag emits one record. The fields are then reset to null, so a row
			// missing a child element gets null there instead of the previous row's value.
			if (localName.equals(ELEMENT)) {
				PackAttrCityInfo pack = new PackAttrCityInfo();
				pack.id = id;
				pack.parent_id = parent_id;
				pack.name = name;
				pack.show_name = show_name;
				pack.pin_yin = pin_yin;
				pack.py = py;
				mList.add(pack);
				
				id = null;
				parent_id = null;
				name = null;
				show_name = null;
				pin_yin = null;
				py = null;
			}
		}
	}

	/**
	 * 功能描述：获取当前显示的城市
	 * 
	 */
	public final PackAttrCityMain getCurrShowCity() {
		return mCurrCity;
	}

	/**
	 * 功能描述：设置当前显示的城市
	 * 
	 */
	public void setCurrShowCity(String city_id, PackAttrCityMain.CityType cityType) {
		// Finds the city by exact id. The existing mCurrCity object is reused and overwritten
		// through copy, so anyone holding the object from getCurrShowCity sees the change. If no
		// city matches, mCurrCity stays as it was, possibly null.
		for (int i = 0; i < this.mListCity.size(); i++) {
			PackAttrCityInfo temp = this.mListCity.get(i);
			if (!city_id.equals(temp.id)) {
				continue;
			}
			if (mCurrCity == null) {
				mCurrCity = new PackAttrCityMain();
			}
			this.mCurrCity.copy(temp);
			break;
		}
	}
}
