/*
 * Loads city, province and scenic-spot lists from raw XML resources and answers lookups by name or
 * province ID. The province list is parsed in the constructor. City, travel and view lists are
 * parsed on first request and cached in fields. Lookups scan the cached lists with
 * case-insensitive comparisons. Parsing uses two SAX handlers for the city and province files and
 * a DOM tree for the views file. Parse errors are only printed, so a list can stay empty or
 * partial.
 */
package com.solmevex.lib.lib_ztq.db;

import android.content.res.Resources;

import com.solmevex.lib.lib_ztq.R;
import com.solmevex.lib.lib_ztq.pack.ZtqCityInfo;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

public class ZtqCityDB {
	/**
	 * Scenic spots from `R.raw.views`, filled by `loadAllView`.
	 */
	private ArrayList<ZtqCityInfo> allViewsList;
	/**
	 * Maps a PARENTID to the names of all spots carrying it, built alongside `allViewsList`.
	 */
	private HashMap<String, ArrayList<String>> viewsMap;
	private ArrayList<ZtqCityInfo> provinceList;
	private ArrayList<ZtqCityInfo> allCityInfos;
	/**
	 * Parsed from the same `provincelist` resource as `provinceList`, but into separate objects.
	 */
	private ArrayList<ZtqCityInfo> TravelList;

	ZtqCityDB() {
		// Reads resources through `ZtqInit`'s context, so that context must exist before
		// construction.
		loadAllProvince();// 先进行省份的初始化
	}
	
	/**
	 * SAX handler for `citylist` that builds one `ZtqCityInfo` per ROW element. It matches
	 * elements by `qName`.
	 */
	class CitysHandler extends DefaultHandler {
		private String name = "";
		private String id = "";
		private String pinyin = "";
		private String cityname = "";
		
		private static final String NAME = "NAME";
		private static final String ID = "PARENTID";
		private static final String PINYIN = "PINGYIN";
		private static final String ELEMENT = "ROW";
		private static final String CITY = "CITY";
		private ZtqCityInfo city;
		private String tag;
		int index = 0;
		private ArrayList<ZtqCityInfo> list;

		public CitysHandler(ArrayList<ZtqCityInfo> list) {
			this.list = list;
		}

		@Override
		public void startElement(String uri, String localName,
				String qName, Attributes attributes) throws SAXException {
			// Remembers the open element so `characters` knows which field the text belongs to.
			tag = qName;
			if (qName.equals(ELEMENT)) {
				city = new ZtqCityInfo();
				index++;
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			// Clearing the tag drops whitespace text between elements.
			tag = null;
			if (qName.equals(ELEMENT)) {
				// Fields are copied from the text gathered during the row. They are then reset so
				// the next row starts from empty strings rather than inheriting values.
				city.setCityName(cityname);
				city.setPinyin(pinyin);
				city.setProvinceID(id);
				city.setName(name);
				list.add(city);
				pinyin = "";
				name = "";
				id = "";
				cityname = "";
				city = null;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// Text is appended because SAX may deliver one element's text in several chunks. For
			// example, chunks "ab" and "cd" give "abcd".
			if (NAME.equals(tag)) {
				name = name + new String(ch, start, length);
			}else if (ID.equals(tag)) {
				id = id + new String(ch, start, length);
			}else if (PINYIN.equals(tag)) {
				pinyin = pinyin + new String(ch, start, length);
			}else if (CITY.equals(tag)) {
				cityname = cityname + new String(ch, start, length);
			} 
		}
	}

	/**
	 * SAX handler for `provincelist` that matches elements by `localName`. It creates the entity
	 * only when a ROW closes.
	 */
	class MyHandler extends DefaultHandler {
		private String tag = "";
		private String name;
		private String id;
		private String pinyin;
		private ZtqCityInfo city;
		private ArrayList<ZtqCityInfo> list;
		private String pcity;
		
		private final String NAME = "NAME";
		private final String ID = "PARENTID";
		private final String PINYIN = "PINGYIN";
		private final String ELEMENT = "ROW";
		private final String P_CITY = "CITY";
		public MyHandler(ArrayList<ZtqCityInfo> list) {
			this.list = list;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			tag = localName;
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			tag = "";
			if (localName.equals(ELEMENT)) {
				city = new ZtqCityInfo();
				city.setCityName(name);
				city.setPinyin(pinyin);
				city.setProvinceID(id);
				// The row's CITY text is stored as `pcity` rather than as the city name, which
				// comes from NAME here.
				city.setPcity(pcity);
				list.add(city);
				// Fields are reset to null, so a row missing an element yields a null field.
				pinyin = null;
				name = null;
				id = null;
				pcity = null;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// Each field keeps the text chunk it was last given instead of appending.
			if (tag.equals(NAME)) {
				name = new String(ch, start, length);				
				System.out.println(name);
			} else if (tag.equals(ID)) {
				id = new String(ch, start, length);
			} else if (tag.equals(PINYIN)) {
				pinyin = new String(ch, start, length);
			} else if (tag.equals(P_CITY)){
				pcity = new String(ch, start, length);
			}
		}
	}

	/**
	 * 获取所有城市实体
	 */
	public ArrayList<ZtqCityInfo> getAllCityInfos() {
		// The field is assigned before parsing. A failed parse therefore leaves an empty or
		// partial list cached, and later calls do not retry.
		if (allCityInfos == null) {
			long begin = System.currentTimeMillis();
			allCityInfos = new ArrayList<ZtqCityInfo>();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			
			SAXParser parser;
			try {
				parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				reader.setContentHandler(new CitysHandler(allCityInfos));
				reader.parse(new InputSource(ZtqInit.getInstance().getContext().getResources().openRawResource(R.raw.citylist)));
				
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}	
			
			long end = System.currentTimeMillis();
			// Prints the parse time in milliseconds.
			System.out.println("解析NEWCitys XML耗时：" + (end - begin));
		}
		return allCityInfos;
	}
	
	
	/**
	 * 检查该城市是否为新的城市列表。
	 * 
	 * @param cityName
	 */
	public boolean isContainsCity(String cityName) {
		// Does not trigger loading. It returns false until `getAllCityInfos` has run.
		if (allCityInfos != null) {
			Iterator<ZtqCityInfo> iterator = allCityInfos.iterator();
			while (iterator.hasNext()) {
				ZtqCityInfo city = iterator.next();
				if (city.getCityName().equalsIgnoreCase(cityName)) {
					return true;
				}
			}
		}
		return false;
	}
		
	/**
	 * 根据城市站名查询城市实体
	 */
	public ZtqCityInfo getCityInfo(String cityname) {
		// Loads cities if needed, then returns the first case-insensitive name match, or null if
		// none matches.
		if (allCityInfos == null) {
			getAllCityInfos();
		}
		
		Iterator<ZtqCityInfo> iterator = allCityInfos.iterator();
		while (iterator.hasNext()) {
			ZtqCityInfo city = iterator.next();
			if (city.getCityName().equalsIgnoreCase(cityname)) {
				return city;
			}
		}
		return null;
	}
	/**
	 * 获取城市实体对应省份、直辖市
	 */
	public ZtqCityInfo getProvince(String cityNme) {
		
		ZtqCityInfo city = this.getCityInfo(cityNme);
		for (Iterator<ZtqCityInfo> iterator = provinceList.iterator(); iterator
				.hasNext();) {
			ZtqCityInfo pro = iterator.next();
			// Links a city to a province by equal province IDs. The province entity's NAME is
			// stored as its city name.
			if (pro.getProvinceID().equalsIgnoreCase(city.getProvinceID()))
				return pro;
		}
		return null;
	}
	
	public String getProvinceName(ZtqCityInfo city) {
		for (Iterator<ZtqCityInfo> iterator = provinceList.iterator(); iterator
				.hasNext();) {
			ZtqCityInfo pro = iterator.next();
			System.out.println("省份id"+pro.getProvinceID()+"城市信息省份"+city.getProvinceID());
			if (pro.getProvinceID().equalsIgnoreCase(city.getProvinceID()))
				return pro.getCityName();
		}
		return null;
	}
	
	public String getProvinceName(String cityNme) {
		
		ZtqCityInfo city = this.getCityInfo(cityNme);
		// An unknown city name yields null rather than a lookup.
		if (city != null) {
			return getProvinceName(city);
		}
		return null;
	}
	
	/**
	 * 检查该城市是否为景点
	 * 
	 * @param cityName
	 */
	public boolean isContainsView(String cityName) {
		// Like `isContainsCity`, this does not load anything. It returns false until the views
		// list exists.
		if (allViewsList != null) {
			Iterator<ZtqCityInfo> iterator = allViewsList.iterator();
			while (iterator.hasNext()) {
				ZtqCityInfo city = iterator.next();
				if (city.getCityName().equalsIgnoreCase(cityName)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取所有省份信息
	 */
	public ArrayList<ZtqCityInfo> getAllProvince() {
		if (provinceList == null)
			loadAllProvince();
		return provinceList;
	}
	
	/**
	 * 获取所有省份信息
	 */
	public ArrayList<ZtqCityInfo> getAllTravel() {
		// Parses `provincelist` again into its own list on first call, independent of
		// `provinceList`.
		if (TravelList == null){
			TravelList = new ArrayList<ZtqCityInfo>();
			long begin = System.currentTimeMillis();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser;
			try {
				parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
			
				reader.setContentHandler(new MyHandler(TravelList));
				reader.parse(new InputSource(ZtqInit.getInstance().getContext().getResources().openRawResource(R.raw.provincelist)));
				
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}						
			long end = System.currentTimeMillis();
			System.out.println("解析provinces XML耗时：" + (end - begin));
		}
		
		return TravelList;
	}

	private void loadAllProvince() {
		// A fresh list replaces any earlier one, so repeated calls never duplicate entries.
		provinceList = new ArrayList<ZtqCityInfo>();
		long begin = System.currentTimeMillis();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
		
			reader.setContentHandler(new MyHandler(provinceList));
			reader.parse(new InputSource(ZtqInit.getInstance().getContext().getResources().openRawResource(R.raw.provincelist)));
			
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
		long end = System.currentTimeMillis();
		for (ZtqCityInfo p : provinceList) {
			System.out.println("解析"+p.getProvinceID());
		}
		System.out.println("解析provinces XML耗时：" + (end - begin));
	}
	// 根据省份ID获取风景区
	public ArrayList<ZtqCityInfo> getViewsByProcinceID(String provinceID) {
		ArrayList<ZtqCityInfo> citys = new ArrayList<ZtqCityInfo>();
		// Loads the views on first use. Matching on province ID ignores case.
		if (allViewsList == null)
			allViewsList = this.getAllViewsInfo();
		for (ZtqCityInfo c : allViewsList) {
			if (c.getProvinceID().equalsIgnoreCase(provinceID))
				citys.add(c);
		}
		return citys;
	}

	// 根据省份ID获取城市
	public ArrayList<ZtqCityInfo> getCityByProvinceID(String provinceID) {
		ArrayList<ZtqCityInfo> citys = new ArrayList<ZtqCityInfo>();
		// Loads cities on first use, then keeps those whose province ID matches ignoring case.
		if (allCityInfos == null)
			allCityInfos = this.getAllCityInfos();
		for (ZtqCityInfo c : allCityInfos) {
			if (c.getProvinceID().equalsIgnoreCase(provinceID))
				citys.add(c);
		}
		return citys;
	}

	// 根据省份查询城市
	public ArrayList<ZtqCityInfo> getCityByProvinceName(String provinceName) {
		ArrayList<ZtqCityInfo> citys = new ArrayList<ZtqCityInfo>();
		if (allCityInfos == null)
			allCityInfos = this.getAllCityInfos();

		// If no province name matches, the ID stays "". Only cities whose own province ID is ""
		// are then returned.
		String provinceid = "";
		Iterator<ZtqCityInfo> iter = provinceList.iterator();
		while (iter.hasNext()) {
			ZtqCityInfo c = iter.next();
			if (c.getCityName().equalsIgnoreCase(provinceName)) {
				provinceid = c.getProvinceID();
				break;
			}
		}

		iter = allCityInfos.iterator();
		while (iter.hasNext()) {
			ZtqCityInfo c = iter.next();
			if (c.getProvinceID().equalsIgnoreCase(provinceid))
				citys.add(c);
		}
		return citys;
	}

	/**
	 * 获取所有景点信息
	 */
	public ArrayList<ZtqCityInfo> getAllViewsInfo() {
		if (allViewsList == null)
			loadAllView();
		return allViewsList;
	}

	private void loadAllView() {
		// Both collections are rebuilt from scratch here from a DOM tree of `R.raw.views`.
		viewsMap = new HashMap<String, ArrayList<String>>();
		allViewsList = new ArrayList<ZtqCityInfo>();
		InputStream input = ZtqInit.getInstance().getContext().getResources().openRawResource(R.raw.views);
		try {
			long begin = System.currentTimeMillis();
			Element rootElement = Util.parseXML(input);
			NodeList rows = rootElement.getElementsByTagName("ROW");

			for (int i = 0; i < rows.getLength(); i++) {
				Element row = (Element) rows.item(i);
				// A row lacking one of the child elements keeps "" for that field.
				String id = "";

				String name = "";
				String pinyin = "";
				NodeList childs = row.getChildNodes();
				for (int j = 0; j < childs.getLength(); j++) {
					Node node = childs.item(j);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element childElement = (Element) node;
						if ("NAME".equalsIgnoreCase(childElement.getNodeName())) {
							// Takes the value of the element's first child node as its text.
							name = childElement.getFirstChild().getNodeValue();
						} else if ("PARENTID".equalsIgnoreCase(childElement
								.getNodeName())) {
							id = childElement.getFirstChild().getNodeValue();
						} else if ("PINGYIN".equalsIgnoreCase(childElement
								.getNodeName())) {
							pinyin = childElement.getFirstChild().getNodeValue();
						}
					}
				}
				// Appends the name to the list for this ID, creating the list for the ID's first
				// row.
				if (viewsMap.containsKey(id)) {
					ArrayList<String> list = viewsMap.get(id);
					list.add(name);
				} else {
					ArrayList<String> list = new ArrayList<String>();
					list.add(name);
					viewsMap.put(id, list);
				}
				// The constructor takes its arguments in the order pinyin, name, ID.
				ZtqCityInfo view = new ZtqCityInfo(pinyin,name,id);
				allViewsList.add(view);
			}
			long end = System.currentTimeMillis();
			System.out.println("解析views XML耗时：" + (end - begin));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether parsing succeeded or failed.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
