/*
 * Loads China-wide city, province, scenic-spot, "fj" city and PM city lists from bundled raw XML
 * resources and answers lookups over them. The PM, city, province, Fj and travel lists are read by
 * SAX handlers declared here; the views list is read through a DOM tree. Each list is parsed at
 * most once per instance and then kept in a field. Parse failures are printed and leave whatever
 * rows were already added. The province list is loaded in the constructor; the city list is loaded
 * on first need. Province lookups match a city's province ID against the province rows' IDs.
 */
package com.solmevex.ztq.tool;

import android.content.Context;
import android.content.res.Resources;

import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.R;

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

public class CityManager {

	/**
	 * Maps a PARENTID value to the names of all views carrying it; filled by loadAllView together
	 * with allViewsList.
	 */
	private HashMap<String, ArrayList<String>> viewsMap;
	private Context context;
	/**
	 * Each list stays null until its loader runs, and after that the same instance is returned on
	 * every call; provinceList is filled during construction.
	 */
	private ArrayList<CityInfo> allCityInfos, ReprovinceList, TravelList,
			provinceList, allViewsList, allCityFjInfos, pmCityList;
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CityManager cityManager;

	private CityManager(Context context) {
		super();
		this.context = context;
		loadAllProvince();
	}

	/**
	 * Lazily creates the singleton; the Context from the first call is kept and later callers'
	 * contexts are ignored. Not synchronized, so concurrent first calls can each construct and
	 * parse.
	 */
	public static CityManager getInstance(Context context) {
		if (cityManager == null) {
			cityManager = new CityManager(context);
		}
		return cityManager;
	}

	/**
	 * 获取全国的城市
	 * @return
	 */
	public ArrayList<CityInfo> getAllCityInfos() {
		// Parses R.raw.citylist once, caching the result. The list is assigned before parsing, so
		// a failed parse still leaves a non-null, possibly partial list that is never re-parsed.
		if (allCityInfos == null) {

			long begin = System.currentTimeMillis();
			allCityInfos = new ArrayList<CityInfo>();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			try {
				SAXParser saxParser = spf.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();

				// The handler appends one CityInfo per ROW element directly into the cached list.
				xmlReader.setContentHandler(new CitysHandler(allCityInfos));
				xmlReader.parse(new InputSource(context.getResources()
						.openRawResource(R.raw.citylist)));
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Elapsed parse time in milliseconds, printed to standard output.
			long end = System.currentTimeMillis();
			System.out.println("解析Citys XML耗时：" + (end - begin));
		}
		return allCityInfos;
	}
	/**
	 * 判断是否包含城市
	 * @param name
	 * @return
	 */
	public boolean isContainsCity(String name) {
		boolean isC = false;
		// Looks only at an already loaded list: if getAllCityInfos has not run yet it returns
		// false without loading. Match is case-insensitive on the city name.
		if (allCityInfos != null && allCityInfos.size() > 0) {

			Iterator<CityInfo> iterator = allCityInfos.iterator();
			while (iterator.hasNext()) {
				CityInfo city = iterator.next();
				if (city.getCityName().equalsIgnoreCase(name)) {
					isC = true;
					break;
				}
			}
		}
		return isC;
	}

	/**
	 * 获取fj_city_nine中的城市
	 * @return
	 */
	public ArrayList<CityInfo> getallCtityFjInfos() {
		// Same lazy, parse-once pattern as getAllCityInfos, over R.raw.fj_city_nine.
		if (allCityFjInfos == null) {

			long begin = System.currentTimeMillis();
			allCityFjInfos = new ArrayList<CityInfo>();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			try {
				SAXParser saxParser = spf.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();

				// CityFjHandler builds one CityInfo per ROW, including the PNAME value.
				xmlReader
						.setContentHandler(new CityFjHandler(allCityFjInfos));
				xmlReader.parse(new InputSource(context.getResources()
						.openRawResource(R.raw.fj_city_nine)));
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
			System.out.println("解析Citys XML耗时：" + (end - begin));
		}
		return allCityFjInfos;
	}

	/**
	 * SAX handler for city rows: text of NAME, PARENTID, PINGYIN and CITY children is collected
	 * while that tag is open, and a CityInfo is emitted when the enclosing ROW closes.
	 */
	class CitysHandler extends DefaultHandler{
		private static final String ELEMENT = "ROW";
		private static final String NAME = "NAME";
		private static final String CITY = "CITY";
		private static final String ID = "PARENTID";
		private static final String PINYIN = "PINGYIN";
		private String tag;
		/**
		 * Start as empty strings so that += appends, and so a missing field yields "" rather than
		 * null.
		 */
		private String name="";
		private String id="";
		private String pinyin="";
		private String cityname="";
		private CityInfo city;
		private ArrayList<CityInfo> list;
		public CitysHandler(ArrayList<CityInfo> list){
			super();
			this.list = list;
		}
		/**
		 * 元素开始时调用，qName为节点名称
		 * */
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			// Uses qName, unlike the other handlers here, which use localName.
			tag = qName;
			if(qName.equals(ELEMENT)){
				city = new CityInfo();
			}
		}
		/**
		 * 元素结束时调用
		 * */
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			// Clearing the tag stops whitespace between elements from being appended to the last
			// field.
			tag = null;
			if(qName.equals(ELEMENT)){
				// The CITY text becomes the city name and NAME goes to setName; PARENTID becomes
				// the province ID.
				city.setCityName(cityname);
				city.setPinyin(pinyin);
				city.setProvinceID(id);
				city.setName(name);
				list.add(city);
				// Reset so the next ROW starts empty instead of appending onto this row's text.
				pinyin = "";
				name = "";
				id = "";
				cityname = "";
				city = null;
			}			
		}
		/**
		 * 读取节点文本内容，可能分多次传入，因此累加
		 * */
		public void characters(char[] ch, int start, int length)
				throws SAXException {			
			// SAX may deliver one text node in several chunks, so each chunk is appended; for
			// example "Fu" then "zhou" gives "Fuzhou".
			if(NAME.equals(tag)){
				name += new String(ch, start, length); 
			}else if(ID.equals(tag)){
				id +=new String(ch, start, length);
			}else if(PINYIN.equals(tag)){
				pinyin +=new String(ch, start, length);
			}else if(CITY.equals(tag)){
				cityname += new String(ch, start, length);
			}
		}
	}
	/**
	 * SAX handler that adds the last NAME text seen in each ROW to a list of strings, adding null
	 * for a ROW without NAME.
	 */
	class Citys extends DefaultHandler{
		private static final String ELEMENT = "ROW";
		private static final String NAME = "NAME";
		private String tag="";
		private String name;
		private ArrayList<String> list;
		public Citys(ArrayList<String> list){
			super();
			this.list = list;
		}
		/**
		 * 元素开始时调用，localName为节点名称
		 * */
		public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException {
			// Tag matching uses localName.
			tag = localName;		
		}
		/**
		 * 元素结束时调用
		 * */
		public void endElement(String uri, String localName, String qName)
		throws SAXException {
			tag = "";
			if(localName.equals(ELEMENT)){
				// name is cleared after adding, so a following ROW without NAME adds null.
				list.add(name);
				name = null;
			}			
		}
		/**
		 * 读取节点文本内容
		 * */
		public void characters(char[] ch, int start, int length)
		throws SAXException {			
			if(tag.equals(NAME)){
				name = new String(ch, start, length);
			}
		}
	}
	/**
	 * SAX handler for the fj city file: NAME, PID, PNAME and PINGYIN of each ROW go into a new
	 * CityInfo when ROW closes.
	 */
	class CityFjHandler extends DefaultHandler{
		private static final String ELEMENT = "ROW";
		private static final String NAME = "NAME";
		private static final String ID = "PID";
		private static final String PNAME = "PNAME";
		private static final String PINYIN = "PINGYIN"; 
		private String tag="";
		private String name;
		private String id;
		private String pinyin;
		private String pfjcityname;
		private ArrayList<CityInfo> list;
		private CityInfo city;
		public CityFjHandler(ArrayList<CityInfo> list){
			super();
			this.list = list;
		}
		/**
		 * 元素开始时调用，localName为节点名称
		 * */
		public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException {
			tag = localName;
		}
		/**
		 * 元素结束时调用
		 * */
		public void endElement(String uri, String localName, String qName)
		throws SAXException {
			tag = "";
			// Fields not present in the row stay null, because they are reset to null after every
			// ROW.
			if(localName.equals(ELEMENT)){
				city = new CityInfo();
				city.setCityName(name);
				city.setPfjcityname(pfjcityname);
				city.setProvinceID(id);
				city.setPinyin(pinyin);
				list.add(city);
				pfjcityname = null;
				name = null;
				id = null;
				pinyin = null;
			}			
		}
		/**
		 * 读取节点文本内容
		 * */
		public void characters(char[] ch, int start, int length)
		throws SAXException {			
			// Each characters call replaces the field rather than appending, so the field holds
			// the text of the most recent chunk.
			if(tag.equals(NAME)){
				name = new String(ch, start, length);
			}else if(tag.equals(ID)){
				id = new String(ch, start, length);
			}
			else if(tag.equals(PNAME)){
				pfjcityname = new String(ch, start, length);
			}
			else if(tag.equals(PINYIN)){
				pinyin = new String(ch, start, length);
			}
		}
	}
	/**
	 * 根据城市名称获取城市对象
	 * @param cityNme
	 * @return
	 */
	public CityInfo getCityInfo(String cityNme){
		// Loads the full city list on demand, then returns the first city whose name matches
		// case-insensitively, or null if none does.
		if(allCityInfos ==null){
			getAllCityInfos();
		}
		Iterator<CityInfo> iterator = allCityInfos.iterator();
		while (iterator.hasNext()) {
			CityInfo city = iterator.next();
			if(city.getCityName().equalsIgnoreCase(cityNme)){
				return city;
			}
		}
		return null;
	}
	/**
	 * 获取城市所属的省份
	 * @param cityNme
	 * @return
	 */
	public CityInfo getProvince(String cityNme){
		// Resolves the city by name, then returns the first province row whose province ID equals
		// the city's (case-insensitive); null if either lookup fails.
		CityInfo city =getCityInfo(cityNme);
		if(city == null){
			return null;
		}
		// provinceList is filled by the constructor, so it is non-null here.
		Iterator<CityInfo> iterator = provinceList.iterator();
		while (iterator.hasNext()) {			
			CityInfo pro = iterator.next();
			if(pro.getProvinceID().equalsIgnoreCase(city.getProvinceID())){
				return pro;
			}			
		}
		return null;
	}
	/**
	 * Same ID match as getProvince, but starts from a CityInfo and returns only the province row's
	 * name.
	 */
	public String getProvinceName(CityInfo city){
		Iterator<CityInfo> iterator = provinceList.iterator();
		while (iterator.hasNext()) {			
			CityInfo pro = iterator.next();
			if(pro.getProvinceID().equalsIgnoreCase(city.getProvinceID())){
				return pro.getCityName();
			}			
		}
		return null;
	}
	/**
	 * Name-based variant: null when the city name is unknown.
	 */
	public String getProvinceName(String cityNme){
		CityInfo city =getCityInfo(cityNme);
		if(city!=null){
			return getProvinceName(city);
		}else{
			return null;
		}
	}
	/**
	 * 判断是否包含景点
	 * @param name
	 * @return
	 */
	public boolean isContainsView(String name) {
		// Like isContainsCity, checks only an already loaded views list and returns false before
		// loadAllView has run.
		boolean isC = false;
		if (allViewsList != null && allViewsList.size() > 0) {

			Iterator<CityInfo> iterator = allViewsList.iterator();
			while (iterator.hasNext()) {
				CityInfo city = iterator.next();
				if (city.getCityName().equalsIgnoreCase(name)) {
					isC = true;
					break;
				}
			}
		}
		return isC;
	}
	/**
	 * Plain name/ID holder whose toString shows the name.
	 */
	public class Province {
		public String name=null,ID=null;
		
		public String toString() {
			return name;
		}
	}
	/**
	 * 获取所有的省
	 * @return
	 */
	public ArrayList<CityInfo> getAllProvince(){
		// Reloads if the field is null; after construction it normally is not, so the
		// constructor's list is returned.
		if(provinceList == null){
			loadAllProvince();
		}
		return provinceList;
	}
	/**
	 *   获取全国的省
	 * @return
	 */
	public ArrayList<CityInfo> getAllRelative(){
		// Parses R.raw.provincelist into a separate list, with the same MyHandler as provinceList,
		// cached after the first call.
		if(ReprovinceList ==null){
			ReprovinceList =new ArrayList<CityInfo>();
			
			long begin = System.currentTimeMillis();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			try {
				SAXParser saxParser = spf.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				xmlReader.setContentHandler(new MyHandler(ReprovinceList));
				xmlReader.parse(new InputSource(context.getResources().
						openRawResource(R.raw.provincelist)));
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {// 找不到相应的文件
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			long end = System.currentTimeMillis();
			System.out.println("解析provinces XML耗时：" + (end - begin));
		}
		return ReprovinceList;
	}
	
	/**
	 *   获取全国的Travel
	 * @return
	 */
	public ArrayList<CityInfo> getAllTravel(){
		// Same pattern over R.raw.provinces, cached in TravelList.
		if(TravelList ==null){
			TravelList =new ArrayList<CityInfo>();
			
			long begin = System.currentTimeMillis();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			try {
				SAXParser saxParser = spf.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				xmlReader.setContentHandler(new MyHandler(TravelList));
				xmlReader.parse(new InputSource(context.getResources().
						openRawResource(R.raw.provinces)));
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {// 找不到相应的文件
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			long end = System.currentTimeMillis();
			System.out.println("解析provinces XML耗时：" + (end - begin));
		}
		return TravelList;
	}
	/**
	 * 加载省信息
	 */
	private void loadAllProvince() {
		// Replaces provinceList with a fresh list on each call; a parse failure leaves the rows
		// read so far.
		provinceList =new ArrayList<CityInfo>();
		
		long begin = System.currentTimeMillis();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser saxParser = spf.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new MyHandler(provinceList));
			xmlReader.parse(new InputSource(context.getResources().
					openRawResource(R.raw.provincelist)));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {// 找不到相应的文件
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		long end = System.currentTimeMillis();
		System.out.println("解析provinces XML耗时：" + (end - begin));
	}
	
	/**
	 * SAX handler shared by the province and travel lists: NAME, PARENTID, PINGYIN and CITY of
	 * each ROW become a CityInfo, with CITY stored through setPcity.
	 */
	class MyHandler extends DefaultHandler{
		private static final String ELEMENT = "ROW";
		private static final String NAME = "NAME";
		private static final String P_CITY = "CITY";
		private static final String PINYIN = "PINGYIN";
		private static final String ID = "PARENTID";
		private String tag="";
		private String name;
		private String id;
		private String pinyin;
		private String pcity;
		private ArrayList<CityInfo> list;
		private CityInfo city;
		public MyHandler(ArrayList<CityInfo> list){
			super();
			this.list = list;
		}
		/**
		 * 元素开始时调用，localName为节点名称
		 * */
		public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException {
			tag = localName;
		}
		/**
		 * 元素结束时调用
		 * */
		public void endElement(String uri, String localName, String qName)
		throws SAXException {
			tag = "";
			// A ROW is added even when some children were missing; those fields are null.
			if(localName.equals(ELEMENT)){
				city = new CityInfo();
				city.setCityName(name);
				city.setPinyin(pinyin);
				city.setProvinceID(id);
				city.setPcity(pcity);
				list.add(city);
				pinyin = null;
				name = null;
				id = null;
				pcity = null;
			}			
		}
		/**
		 * 读取节点文本内容
		 * */
		public void characters(char[] ch, int start, int length)
		throws SAXException {			
			// Replaces rather than appends on each text chunk, like the other localName-based
			// handlers.
			if(tag.equals(NAME)){
				name = new String(ch, start, length);
			}else if(tag.equals(ID)){
				id = new String(ch, start, length);
			}else if(tag.equals(PINYIN)){
				pinyin = new String(ch, start, length);
			}
			else if(tag.equals(P_CITY)){
				pcity = new String(ch, start, length);
			}
		}
	}
	/**
	 * 根据省份ID获取该省份包含的景点
	 * @param provinceID
	 * @return
	 */
	public ArrayList<CityInfo> getViewsByProcinceID(String provinceID){
		// Loads views if needed, then keeps every view whose province ID equals the argument
		// case-insensitively; returns an empty list when none match.
		ArrayList<CityInfo> citys= new ArrayList<CityInfo>();
		if(allViewsList ==null){
			allViewsList = getAllViewsInfo();
		}
		Iterator<CityInfo> iterator = allViewsList.iterator();
		while (iterator.hasNext()) {
			CityInfo c = iterator.next();
			if(c.getProvinceID().equalsIgnoreCase(provinceID)){
				citys.add(c);
			}
		}
		return citys;
	}
	/**
	 * 根据省份ID获取该省份包含的城市
	 * @param provinceID
	 * @return
	 */
	public ArrayList<CityInfo> getCityByProvinceID(String provinceID){
		// Loads cities if needed and filters them by province ID, case-insensitively.
		ArrayList<CityInfo> citys= new ArrayList<CityInfo>();
		if(allCityInfos ==null){
			allCityInfos = getAllCityInfos();
		}
		Iterator<CityInfo> iterator = allCityInfos.iterator();
		while (iterator.hasNext()) {
			CityInfo c = iterator.next();
			if(c.getProvinceID().equalsIgnoreCase(provinceID)){
				citys.add(c);
			}
		}
		return citys;
	}
	/**
	 * 根据省份名称获取该省份包含的城市
	 * @param provinceName
	 * @return
	 */
	public ArrayList<CityInfo> getCityByProvinceName(String provinceName){
		// Two passes: find the province ID by name in provinceList, then filter cities by that ID.
		ArrayList<CityInfo> citys= new ArrayList<CityInfo>();
		if(allCityInfos ==null){
			allCityInfos = getAllCityInfos();
		}
		// If no province name matches, the ID stays "" and the second pass returns only cities
		// whose province ID is "".
		String provinceid = "";
		Iterator<CityInfo> iterator = provinceList.iterator();
		while (iterator.hasNext()) {
			CityInfo c = iterator.next();
			if(c.getCityName().equalsIgnoreCase(provinceName)){
				provinceid = c.getProvinceID();
				break;
			}
		}
		iterator = allCityInfos.iterator();
		while (iterator.hasNext()) {
			CityInfo c = iterator.next();
			if(c.getProvinceID().equalsIgnoreCase(provinceid)){
				citys.add(c);
			}
		}
		return citys;
	}
	/**
	 * 获取所有景点信息
	 * @return
	 */
	public ArrayList<CityInfo> getAllViewsInfo(){
		// Loads the views file on first call; later calls return the cached list.
		if(allViewsList ==null){
			loadAllView();
		}
		return allViewsList;
	}
	/**
	 * 加载景点信息
	 */
	private void loadAllView(){
		// Both views structures are rebuilt from scratch on every load.
		viewsMap = new HashMap<String, ArrayList<String>>();
		allViewsList = new ArrayList<CityInfo>();
		
		InputStream inputStream = context.getResources().openRawResource(
				R.raw.views);
		try {
			long begin = System.currentTimeMillis();
			// Util.parseXML turns the stream into a DOM root; every ROW element below it becomes
			// one view.
			Element root = Util.parseXML(inputStream);
			NodeList items = root.getElementsByTagName("ROW");
			for (int i = 0; i < items.getLength(); i++) {
				Element nodes = (Element) items.item(i);
				NodeList childitems = nodes.getChildNodes();
				// Defaults used when a ROW lacks the matching child element.
				String id = "";
				String viewName = "";
				String pinyin = "";
				for (int j = 0; j < childitems.getLength(); j++) {
					Node node = childitems.item(j);
					// Skips text and whitespace nodes between the child elements.
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element childNode = (Element) node;
						if ("NAME".equalsIgnoreCase(childNode.getNodeName())) {
							viewName = childNode.getFirstChild().getNodeValue();
						} else if ("PARENTID".equalsIgnoreCase(childNode
								.getNodeName())) {
							id = childNode.getFirstChild().getNodeValue();
						}
						else if ("PINGYIN".equalsIgnoreCase(childNode
								.getNodeName())) {
							pinyin = childNode.getFirstChild().getNodeValue();
						}
					}
				}
				// Groups names by PARENTID; for example, two rows with id "12" produce the key
				// "12" mapped to both names, in file order.
				if (viewsMap.containsKey(id)) {
					ArrayList<String> list = viewsMap.get(id);
					list.add(viewName);
				} else {
					ArrayList<String> list = new ArrayList<String>();
					list.add(viewName);
					viewsMap.put(id, list);
				}
				CityInfo view = new CityInfo(
						pinyin,viewName,
						id);
				allViewsList.add(view);
			}
			long end = System.currentTimeMillis();
			System.out.println("解析views XML耗时：" + (end - begin));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The raw resource stream is closed whether or not parsing succeeded.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 获取pm城市,返回的list中，name为城市名称,pcity为省份名称
	 * @return
	 */
	public ArrayList<CityInfo> getPmCitys() {
		// Parses R.raw.pm_citys once with PmHandler; in each row, the city name goes in the name
		// field and the province name in pcity.
		if(pmCityList == null) {
			long begin = System.currentTimeMillis();
			pmCityList = new ArrayList<CityInfo>();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			try {
				SAXParser saxParser = spf.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();

				xmlReader.setContentHandler(new PmHandler(pmCityList));
				xmlReader.parse(new InputSource(context.getResources()
						.openRawResource(R.raw.pm_citys)));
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
			System.out.println("解析pm_citys XML耗时：" + (end - begin));
		}
		return pmCityList;
	}
	/**
	 * SAX handler for PM cities: CITY text becomes the city name, PROVINCE goes to setPcity and
	 * PINYIN to setPinyin; no province ID is set.
	 */
	class PmHandler extends DefaultHandler{
		private static final String ELEMENT = "ROW";
		private static final String NAME = "CITY";//城市名称
		private static final String PROVINCE = "PROVINCE";//省份名称
		private static final String PINYIN = "PINYIN"; 
		private String tag="";
		private String name;//城市名称
		private String province;//省份名称
		private String pinyin;
		private ArrayList<CityInfo> list;
		private CityInfo city;
		public PmHandler(ArrayList<CityInfo> list){
			super();
			this.list = list;
		}
		/**
		 * 元素开始时调用，localName为节点名称
		 * */
		public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException {
			tag = localName;
		}
		/**
		 * 元素结束时调用
		 * */
		public void endElement(String uri, String localName, String qName)
		throws SAXException {
			tag = "";
			// One CityInfo per ROW; fields reset to null so rows do not inherit each other's
			// values.
			if(localName.equals(ELEMENT)){
				city = new CityInfo();
				city.setCityName(name);
				city.setPinyin(pinyin);
				city.setPcity(province);
				list.add(city);
				pinyin = null;
				name = null;
				province = null;
			}			
		}
		/**
		 * 读取节点文本内容
		 * */
		public void characters(char[] ch, int start, int length)
		throws SAXException {			
			if(tag.equals(NAME)){
				name = new String(ch, start, length);
			}else if(tag.equals(PINYIN)){
				pinyin = new String(ch, start, length);
			}
			else if(tag.equals(PROVINCE)){
				province = new String(ch, start, length);
			}
		}
	}
}
