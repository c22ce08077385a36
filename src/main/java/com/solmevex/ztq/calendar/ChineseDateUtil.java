package com.solmevex.ztq.calendar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 农历与黄历。构造时把公历日期换算为农历（1900-01-31 至 2100 年），并算出日干支与月建，
 * 各 get 方法再按传统规则给出宜忌、冲煞、建除、胎神、彭祖百忌、二十八宿。
 */
public class ChineseDateUtil {

	/**
	 * 农历 1900–2100 年的月份数据，每年一项：
	 * 低 4 位为闰月月份（0 为无闰月）；第 15 至 4 位依次为 1 至 12 月，1 为大月（30 天）、0 为小月（29 天）；
	 * 第 16 位为闰月的大小。
	 */
	private static final int[] LUNAR_INFO = { 0x04bd8, 0x04ae0, 0x0a570,
			0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900-1909
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0,
			0x0ada2, 0x095b0, 0x14977, // 1910-1919
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60,
			0x09570, 0x052f2, 0x04970, // 1920-1929
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3,
			0x092e0, 0x1c8d7, 0x0c950, // 1930-1939
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0,
			0x0d2b2, 0x0a950, 0x0b557, // 1940-1949
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0,
			0x0a9a8, 0x0e950, 0x06aa0, // 1950-1959
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263,
			0x0d950, 0x05b57, 0x056a0, // 1960-1969
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558,
			0x0b540, 0x0b6a0, 0x195a6, // 1970-1979
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40,
			0x0af46, 0x0ab60, 0x09570, // 1980-1989
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0,
			0x0ab60, 0x096d5, 0x092e0, // 1990-1999
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7,
			0x025d0, 0x092d0, 0x0cab5, // 2000-2009
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0,
			0x15176, 0x052b0, 0x0a930, // 2010-2019
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0,
			0x0d260, 0x0ea65, 0x0d530, // 2020-2029
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6,
			0x0d250, 0x0d520, 0x0dd45, // 2030-2039
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50,
			0x1b255, 0x06d20, 0x0ada0, // 2040-2049
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50,
			0x06b20, 0x1a6c4, 0x0aae0, // 2050-2059
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55,
			0x056a0, 0x0a6d0, 0x055d4, // 2060-2069
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0,
			0x0aba4, 0x0a5b0, 0x052b0, // 2070-2079
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60,
			0x0a570, 0x054e4, 0x0d160, // 2080-2089
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4,
			0x0a2d0, 0x0d150, 0x0f252, // 2090-2099
			0x0d520 // 2100
	};

	/** 农历 1900 年正月初一（公历 1900-01-31）的儒略日数 */
	private static final int BASE_JDN = 2415051;

	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚",
			"辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午",
			"未", "申", "酉", "戌", "亥" };
	private static final String[] SHENG_XIAO = { "鼠", "牛", "虎", "兔", "龙", "蛇",
			"马", "羊", "猴", "鸡", "狗", "猪" };
	private static final String[] MONTH_NAME = { "正", "二", "三", "四", "五", "六",
			"七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TEN = { "初", "十", "廿", "三" };
	private static final String[] DAY_ONE = { "一", "二", "三", "四", "五", "六",
			"七", "八", "九", "十" };

	/** 建除十二神，日支与月建相同为"建"，依次顺行 */
	private static final String[] JIAN_CHU = { "建", "除", "满", "平", "定", "执",
			"破", "危", "成", "收", "开", "闭" };
	/** 建除十二神各自所宜 */
	private static final String[][] JIAN_CHU_YI = {
			{ "出行", "上任", "会友", "求财", "上书" },
			{ "祭祀", "祈福", "求医", "治病", "扫舍", "沐浴" },
			{ "祭祀", "祈福", "嫁娶", "开市", "交易", "纳财" },
			{ "修造", "涂泥", "嫁娶", "平治道涂" },
			{ "祭祀", "祈福", "嫁娶", "纳采", "交易", "立券", "入学" },
			{ "祭祀", "祈福", "捕捉", "纳采", "修造" },
			{ "求医", "治病", "破屋", "坏垣" },
			{ "祭祀", "祈福", "安床", "纳财" },
			{ "嫁娶", "开市", "入学", "出行", "移徙", "入宅" },
			{ "纳财", "捕捉", "纳畜", "入学", "栽种" },
			{ "祭祀", "祈福", "开市", "入学", "嫁娶", "求医" },
			{ "安葬", "筑堤", "补垣", "塞穴" } };
	/** 建除十二神各自所忌 */
	private static final String[][] JIAN_CHU_JI = {
			{ "动土", "开仓", "嫁娶", "纳采" },
			{ "嫁娶", "出行", "上任" },
			{ "栽种", "上任", "服药" },
			{ "开渠", "栽种", "移徙" },
			{ "词讼", "出行", "求医" },
			{ "开市", "出行", "移徙" },
			{ "嫁娶", "开市", "出行", "动土" },
			{ "登山", "乘船", "出行" },
			{ "词讼" },
			{ "出行", "安葬", "放债" },
			{ "安葬", "动土", "伐木" },
			{ "开市", "出行", "求医", "开渠" } };
	/** 彭祖百忌，日干所忌 */
	private static final String[] PENGZU_GAN = { "甲不开仓财物耗散", "乙不栽植千株不长",
			"丙不修灶必见灾殃", "丁不剃头头必生疮", "戊不受田田主不祥", "己不破券二比并亡",
			"庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强" };
	/** 彭祖百忌，日支所忌 */
	private static final String[] PENGZU_ZHI = { "子不问卜自惹祸殃", "丑不冠带主不还乡",
			"寅不祭祀神鬼不尝", "卯不穿井水泉不香", "辰不哭泣必主重丧", "巳不远行财物伏藏",
			"午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房", "酉不会客醉坐颠狂",
			"戌不吃犬作怪上床", "亥不嫁娶不利新郎" };
	/** 彭祖百忌落到宜忌上的事项，日干 */
	private static final String[] PENGZU_GAN_JI = { "开仓", "栽种", "作灶", "剃头",
			"置产", "立券", "经络", "酝酿", "开渠", "词讼" };
	/** 彭祖百忌落到宜忌上的事项，日支（戌日所忌不在宜忌之列） */
	private static final String[] PENGZU_ZHI_JI = { "问卜", "冠带", "祭祀", "穿井",
			"哭泣", "出行", "盖屋", "服药", "安床", "会友", null, "嫁娶" };

	/** 胎神，日干所占 */
	private static final String[] TAI_GAN = { "门", "碓磨", "厨灶", "仓库", "房床" };
	/** 胎神，日支所占 */
	private static final String[] TAI_ZHI = { "碓", "厕", "炉", "门", "栖", "床" };
	/** 胎神方位 */
	private static final String[] TAI_FANG = { "外东南", "外正南", "外西南", "外正西",
			"外西北", "外正北", "房内北", "房内中", "房内南", "房内西", "房内东", "外东北", "外正东" };
	/** 六十甲子日胎神所在方位，下标为 TAI_FANG 的序号：在外四十四日，在房内十六日 */
	private static final String TAI_FANG_INDEX = "001111122222233333444444555556666677888"
			+ "9AAAA7BBBBBBCCCCC0000";

	/** 二十八宿，角宿起 */
	private static final String[] XING_SU = { "角木蛟", "亢金龙", "氐土貉", "房日兔",
			"心月狐", "尾火虎", "箕水豹", "斗木獬", "牛金牛", "女土蝠", "虚日鼠", "危月燕",
			"室火猪", "壁水貐", "奎木狼", "娄金狗", "胃土雉", "昴日鸡", "毕月乌", "觜火猴",
			"参水猿", "井木犴", "鬼金羊", "柳土獐", "星日马", "张月鹿", "翼火蛇", "轸水蚓" };

	private int lunarYear;
	private int lunarMonth;
	private int lunarDay;
	private boolean leap;
	/** 日干支序号，0 为甲子 */
	private int dayGanZhi;
	/** 月建（按节气分月）的地支序号，0 为子 */
	private int monthZhi;
	/** 儒略日数 */
	private int jdn;

	public ChineseDateUtil(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		jdn = toJulianDay(year, month, day);
		// 1900-01-01 为甲戌日
		dayGanZhi = ((jdn + 49) % 60 + 60) % 60;
		// 交节（本月第一个节气）前仍属上一个月建；立春后为寅月，大雪后为子月
		boolean beforeJie = day < SolarTerm.getInstance().getTermDay(year,
				(month - 1) * 2);
		monthZhi = (month - (beforeJie ? 1 : 0)) % 12;

		int offset = jdn - BASE_JDN;
		int y = 1900;
		while (offset >= yearDays(y)) {
			offset -= yearDays(y);
			y++;
		}
		int leapMonth = LUNAR_INFO[y - 1900] & 0xf;
		int m;
		for (m = 1; m <= 12; m++) {
			int days = monthDays(y, m);
			if (offset < days) {
				break;
			}
			offset -= days;
			if (m == leapMonth) {
				days = leapDays(y);
				if (offset < days) {
					leap = true;
					break;
				}
				offset -= days;
			}
		}
		lunarYear = y;
		lunarMonth = m;
		lunarDay = offset + 1;
	}

	/** 农历月份，1–12（闰月同其所闰之月） */
	public int getMonth() {
		return lunarMonth;
	}

	/** 如"甲辰年" */
	public String getChinaYearString() {
		int n = (lunarYear - 4) % 60;
		return GAN[n % 10] + ZHI[n % 12] + "年";
	}

	/** 如"正月"、"闰四月"、"腊月" */
	public String getChinaMonthString() {
		return (leap ? "闰" : "") + MONTH_NAME[lunarMonth - 1] + "月";
	}

	/** 如"初一"、"十五"、"廿三" */
	public String getChinaDayString() {
		if (lunarDay == 10) {
			return "初十";
		}
		if (lunarDay == 20) {
			return "二十";
		}
		return DAY_TEN[lunarDay / 10] + DAY_ONE[(lunarDay - 1) % 10];
	}

	/** 日干支，如"甲子" */
	public String getTianGanDay() {
		return GAN[dayGanZhi % 10] + ZHI[dayGanZhi % 12];
	}

	/** 建除十二神，如"除日" */
	public String getDayRijian() {
		return JIAN_CHU[jianChu()] + "日";
	}

	/** 宜：当日建除所宜，除去彭祖百忌所忌之事 */
	public String getDayYi() {
		List<String> pengzu = pengzuJi();
		List<String> list = new ArrayList<String>();
		String[] yi = JIAN_CHU_YI[jianChu()];
		for (int i = 0; i < yi.length; i++) {
			if (!pengzu.contains(yi[i])) {
				list.add(yi[i]);
			}
		}
		return list.isEmpty() ? "诸事不宜" : join(list);
	}

	/** 忌：当日建除所忌，加上彭祖百忌所忌之事 */
	public String getDayJi() {
		List<String> list = new ArrayList<String>(Arrays.asList(JIAN_CHU_JI[jianChu()]));
		List<String> pengzu = pengzuJi();
		for (int i = 0; i < pengzu.size(); i++) {
			if (!list.contains(pengzu.get(i))) {
				list.add(pengzu.get(i));
			}
		}
		return join(list);
	}

	/**
	 * 冲煞，如甲子日为"冲马(戊午)煞南"：日支相冲、日干所克之干支；申子辰煞南，寅午戌煞北，亥卯未煞西，巳酉丑煞东
	 */
	public String getChongString() {
		int gan = dayGanZhi % 10;
		int zhi = dayGanZhi % 12;
		int chongZhi = (zhi + 6) % 12;
		String[] sha = { "南", "东", "北", "西" };
		return "冲" + SHENG_XIAO[chongZhi] + "(" + GAN[(gan + 4) % 10]
				+ ZHI[chongZhi] + ")煞" + sha[zhi % 4];
	}

	/** 日胎神占方，如甲子日为"占门碓外东南" */
	public String getTaiShen() {
		String gan = TAI_GAN[dayGanZhi % 5];
		String zhi = TAI_ZHI[dayGanZhi % 6];
		String s;
		if (gan.equals("门")) {
			if (zhi.equals("门")) {
				s = "占大门";
			} else if (zhi.equals("栖")) {
				s = "门鸡栖";
			} else {
				s = "占门" + zhi;
			}
		} else if (gan.contains(zhi)) {
			s = "占" + gan;
		} else {
			s = gan + zhi;
		}
		int fang = Character.digit(TAI_FANG_INDEX.charAt(dayGanZhi), 16);
		return s + TAI_FANG[fang];
	}

	/** 彭祖百忌，如"甲不开仓财物耗散 子不问卜自惹祸殃" */
	public String getPengzuBaiJI() {
		return PENGZU_GAN[dayGanZhi % 10] + " " + PENGZU_ZHI[dayGanZhi % 12];
	}

	/**
	 * 值日星宿，如"角木蛟"。二十八宿按日轮值、与七曜同步；七元甲子：一元甲子日起虚宿，2000-01-07（甲子、星期五）为四元鬼宿
	 */
	public String getXingsu() {
		// 2000-01-07 的儒略日数为 2451551，鬼宿序号 22
		int n = ((jdn - 2451551 + 22) % 28 + 28) % 28;
		return XING_SU[n];
	}

	/** 建除序号：日支距月建的位数 */
	private int jianChu() {
		return (dayGanZhi % 12 - monthZhi + 12) % 12;
	}

	/** 彭祖百忌中日干、日支所忌的事项 */
	private List<String> pengzuJi() {
		List<String> list = new ArrayList<String>();
		list.add(PENGZU_GAN_JI[dayGanZhi % 10]);
		if (PENGZU_ZHI_JI[dayGanZhi % 12] != null) {
			list.add(PENGZU_ZHI_JI[dayGanZhi % 12]);
		}
		return list;
	}

	private static String join(List<String> list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(" ");
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/** 公历日期的儒略日数 */
	private static int toJulianDay(int year, int month, int day) {
		int a = (14 - month) / 12;
		int y = year + 4800 - a;
		int m = month + 12 * a - 3;
		return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400
				- 32045;
	}

	/** 农历 y 年的总天数 */
	private static int yearDays(int y) {
		int sum = 348;
		for (int i = 0x8000; i > 0x8; i >>= 1) {
			if ((LUNAR_INFO[y - 1900] & i) != 0) {
				sum++;
			}
		}
		return sum + leapDays(y);
	}

	/** 农历 y 年闰月的天数，无闰月为 0 */
	private static int leapDays(int y) {
		if ((LUNAR_INFO[y - 1900] & 0xf) == 0) {
			return 0;
		}
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	/** 农历 y 年 m 月（非闰月）的天数 */
	private static int monthDays(int y, int m) {
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}
}
