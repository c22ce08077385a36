/*
 * Turns a string key into a freshly constructed response pack object for the matching request
 * type, for use through the InterPackFactory interface. The one method splits the key on '#' and
 * keeps only the first segment. It then compares that segment against a fixed chain of names and
 * stops at the first match. A few branches compare against NAME constants declared on the matching
 * request classes rather than string literals. No state is shared between calls, so every call
 * builds a new object, and an empty key or a name that matches nothing yields null.
 */
package com.solmevex.lib_ztq_v3.model;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.data.InterPackFactory;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.local.PackLocalCityChoiced;
import com.solmevex.lib_ztq_v3.model.local.PackLocalInit;
import com.solmevex.lib_ztq_v3.model.local.PackLocalLiveIndex;
import com.solmevex.lib_ztq_v3.model.local.PackScenicSpotsFavorite;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirInfoDown;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirInfoSimpleDown;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirRankDown;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirStationDown;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirStationInfoDown;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackKeyDescDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthInfoDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthOrderPayDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthProductDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthSimpleInfoDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalHolidayInfoDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalImageDown;
import com.solmevex.lib_ztq_v3.model.net.city.PackCityHotDown;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentListDown;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentListUp;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentPublishDown;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentPublishUp;
import com.solmevex.lib_ztq_v3.model.net.comment.PackTalkDetailDown;
import com.solmevex.lib_ztq_v3.model.net.comment.PackTalkDetailUp;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyDelOrderDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyOrderActDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyOrderPayDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyPrivateDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyProductDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyProductMonthsDown;
import com.solmevex.lib_ztq_v3.model.net.game.PackGameDown;
import com.solmevex.lib_ztq_v3.model.net.init.PackInitDown;
import com.solmevex.lib_ztq_v3.model.net.liveindex.PackLiveIndexDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackAirQualityDetailDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackAirQualityIndexDown;
import com.solmevex.lib_ztq_v3.model.net.delitem.PackDelItemDown;
import com.solmevex.lib_ztq_v3.model.net.delitem.PackDelItemUp;
import com.solmevex.lib_ztq_v3.model.net.live.PackLiveFileDown;
import com.solmevex.lib_ztq_v3.model.net.live.PackLiveFileUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackLiveDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeekWeatherDown;
import com.solmevex.lib_ztq_v3.model.net.main.Pack_24WeatherDown;
import com.solmevex.lib_ztq_v3.model.net.map.PackMapOutDown;
import com.solmevex.lib_ztq_v3.model.net.map.PackMapOutOneDown;
import com.solmevex.lib_ztq_v3.model.net.map.PackMapTipDown;
import com.solmevex.lib_ztq_v3.model.net.media.PackMediaListDown;
import com.solmevex.lib_ztq_v3.model.net.meitu.PackArtTitleDown;
import com.solmevex.lib_ztq_v3.model.net.meitu.PackArtTitleUp;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPersionnalCenterDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoAddBrowseDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoBannerDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoCommentDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoCommentListDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoPraiseDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoSubmitDown;
import com.solmevex.lib_ztq_v3.model.net.pub.PackConfigDown;
import com.solmevex.lib_ztq_v3.model.net.push.PackHolidayDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackPayProductDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWindRainOrderPayDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWindRainServiceDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProTruRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRainDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRainSectionDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrSixTempTendDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrSixTendDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrTempDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrWindDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackAppInfoDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackChangePwdDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackFeedbackDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackLoginDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackProductAnnouncementDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackPushDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackQueryPushTagDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackRegisterDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackUseGuideDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.shits.PackSpittleDown;
import com.solmevex.lib_ztq_v3.model.net.theme.PackThemeDown;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelDetailDown;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelHotListDown;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelWeekDown;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonListDown;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonPathDown;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonWarnBillDown;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonWarnLineDown;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushOptionDown;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushOptionUp;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushSubscribeDown;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushSubscribeUp;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushWeatherConfigDown;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushWeatherConfigUp;
import com.solmevex.lib_ztq_v3.model.net.recommend.PackHotRecommendDown;
import com.solmevex.lib_ztq_v3.model.net.recommend.PackHotRecommendUp;
import com.solmevex.lib_ztq_v3.model.net.version.PackVersionDown;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnDown;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnIndexDown;

/** 工厂类，用于构造pack，根据类型构造与之对应的对象。 */
public class FactoryPack implements InterPackFactory {

    /**
     * Maps a key to a new PcsPackDown subtype. Most branches are exact, case-sensitive string
     * equality, so "GZ_INIT" does not match "gz_init". Two branches use startsWith, and for those
     * alone the position in the chain decides the result. Callers must handle a null return, which
     * covers both an empty key and an unrecognised name.
     */
    @Override
    public PcsPackDown createDownPack(String key) {
        // Null is the fall-through value. It stays in place when the key is empty or when no
        // branch below matches, and it is returned unchanged at the end.
        PcsPackDown pack = null;
        // TextUtils.isEmpty is true for both null and a zero-length string. Either case skips the
        // lookup entirely, so split is never called on a null key and the result is null.
        if (!TextUtils.isEmpty(key)) {

            // split takes a regular expression, but '#' has no special meaning there, so it splits
            // on the literal character. A key with no '#' yields a one-element array holding the
            // whole key. For example, "gz_weekwt#a#b" yields ["gz_weekwt", "a", "b"], and only
            // index 0 is used below.
            String packs[] = key.split("#");
            // The pack type depends only on this first segment. Anything after the first '#' is
            // ignored here, so "gz_weekwt" and "gz_weekwt#a" both produce PackWeekWeatherDown.
            String packName = packs[0];
            if ((packName).equals("gz_init")) {// 初始化
                // The chain is evaluated top to bottom and the first true condition wins. Among
                // exact-match branches the order does not change the outcome, because one string
                // can equal only one literal.
                pack = new PackInitDown();
            } else if ((packName).equals("gz_todaywt_index")) {// 首页
                pack = new PackTodayDown();
            } else if ((packName).equals("gz_wt_index_img")) {
                pack = new PackThemeDown();
            } else if ((packName).equals("gz_tourwt")) {// 旅游
                pack = new PackTravelDetailDown();
            } else if (packName.equals("gz_tour_hotcity_list")) {//热点的旅游城市列表
                pack = new PackTravelHotListDown();
            } else if (packName.equals("gz_tour_weekwt")) {
                pack = new PackTravelWeekDown();
            } else if ((packName).equals("gz_typho_list")) {// 台风
                pack = new PackTyphoonListDown();
            } else if ((packName).equals("gz_typho_path")) {
                pack = new PackTyphoonPathDown();
            } else if ((packName).equals("gz_typho_warn_bill")) {
                pack = new PackTyphoonWarnBillDown();
            } else if ((packName).equals("gz_wt_video")) {// 多媒体
                pack = new PackMediaListDown();
            } else if ((packName).equals("gz_scenery_user_login")) {// 登录
                pack = new PackLoginDown();
            } else if ((packName).equals("gz_live_index")) {// 生活指数
                pack = new PackLiveIndexDown();
            } else if (packName.equals("gz_ad")) {
                pack = new PackAdvertisementDown();
            } else if (packName.equals("gz_queryconfig")) {
                pack = new PackConfigDown();
            } else if (packName.equals("gz_warn_index")) {
                pack = new PackWarnIndexDown();
            } else if (packName.equals("gz_query_warn_by_id")) {
                pack = new PackWarnDown();
            } else if (packName.equals("gz_air_qua_index")) {// 空气质量
                pack = new PackAirQualityIndexDown();
            } else if (packName.equals("gz_air_qua_detail")) {// 空气质量详情
                pack = new PackAirQualityDetailDown();
            } else if (packName.equals("gz_set_pushtag")) {// PUSH标签
                pack = new PackPushDown();
            } else if (packName.equals("gz_tridwt_index")) {// 三日预报
                pack = new PackThreeDayDown();
            } else if (packName.equals("gz_hot_app")) {// 热门应用
                pack = new PackAppInfoDown();
            } else if (packName.equals("gz_realwt_index")) {// 实况
                pack = new PackWeatherLiveDown();
            } else if (packName.equals("gz_query_pushtag")) {// 消息推送设置
                pack = new PackQueryPushTagDown();
            } else if (packName.equals("gz_notice")) {// 产品公告
                pack = new PackProductAnnouncementDown();
            } else if (packName.equals("gz_hot_city")) {// 热门城市
                pack = new PackCityHotDown();
            } else if (packName.equals("gz_suggest")) {// 意见反馈
                pack = new PackFeedbackDown();
            } else if (packName.equals("gz_help_question")) {// 帮助
                pack = new PackUseGuideDown();
            } else if (packName.equals("gz_weekwt")) {// 周报
                pack = new PackWeekWeatherDown();
            } else if (packName.equals("gz_hourswt")) {// 24小时天气
                pack = new Pack_24WeatherDown();
            } else if (packName.equals("gz_real_trend")) {// 当日实况
                pack = new PackLiveDown();
            } else if (packName.equals(PackLiveFileUp.NAME)) {// 实况走势图文
                // The name compared here is whatever PackLiveFileUp.NAME holds. Taking it from
                // that class's constant means the key for this response pack follows that constant
                // rather than a literal written in this method.
                pack = new PackLiveFileDown();
            } else if (packName.equals(PackDelItemUp.NAME)) {// 删除实景照片
                // Matched through PackDelItemUp.NAME in the same way as the branch above, so this
                // key also comes from that class's constant.
                pack = new PackDelItemDown();
            } else if (packName.equals("gz_version")) {// 版本升级
                pack = new PackVersionDown();
            } else if (packName.equals("gz_weather_of_location")) {// 首页地图叠加输出
                pack = new PackMapOutDown();
            } else if (packName.equals("gz_today_weather_of_location")) {// 首页地图叠加输出获取一点
                pack = new PackMapOutOneDown();
            } else if (packName.equals("gz_query_holiday_info")) {// 节假日推送
                pack = new PackHolidayDown();
            } else if (packName.equals(PackArtTitleUp.NAME)) {//头条名称排序
                // Keyed by PackArtTitleUp.NAME in the same constant-based way.
                pack = new PackArtTitleDown();
            } else if (packName.equals("gz_wt_share")) {//分享页
                pack = new PackShareDown();
            } else if (packName.equals("gz_forecast_weather_tip")) {//预报天气提示
                pack = new PackMapTipDown();
            } else if (packName.equals("gz_scenery_banner")) {// 摄影展
                pack = new PackPhotoBannerDown();
            } else if (packName.equals("gz_scenery_user_agree")) {
                pack = new PackPhotoPraiseDown();
            } else if (packName.equals("gz_scenery_comments")) {
                pack = new PackPhotoCommentDown();
            } else if (packName.equals("gz_scenery_comments_list")) {
                pack = new PackPhotoCommentListDown();
            } else if (packName.equals("gz_scenery_index")) {
                pack = new PackPhotoIndexDown();
            } else if (packName.equals("gz_scenery_push")) {
                pack = new PackPhotoSubmitDown();
            } else if (packName.equals("gz_user_center")) {
                pack = new PackPersionnalCenterDown();
            } else if (packName.equals("gz_scenery_add_browse")) {
                pack = new PackPhotoAddBrowseDown();
            } else if (packName.equals("gz_typho_warn_line")) {// 台风预警线数据
                pack = new PackTyphoonWarnLineDown();
            } else if (packName.equals("gz_game")) {// 游戏数据
                pack = new PackGameDown();
            } else if (packName.equals("gz_user_regist")) {// 注册
                pack = new PackRegisterDown();
            } else if (packName.equals("gz_user_upd_pwd")) {// 修改密码
                pack = new PackChangePwdDown();
            } else if (packName.startsWith("gz_spittle")) {// 吐槽
                // This is a prefix test, not an equality test. Any name beginning with
                // "gz_spittle", such as "gz_spittle_list" from the key "gz_spittle_list#3",
                // produces PackSpittleDown. A name with that prefix placed in an exact branch
                // further down would therefore never be reached.
                pack = new PackSpittleDown();
            } else if (packName.startsWith("gz_airinfosimple")) {// 空气简报
                // This is also a prefix test, so "gz_airinfosimple" and any longer name starting
                // with it produce PackAirInfoSimpleDown. The shorter "gz_airinfo" does not start
                // with "gz_airinfosimple", so it passes this test and reaches its own exact branch
                // below.
                pack = new PackAirInfoSimpleDown();
            } else if (packName.equals("gz_airinfosimple")) {// 空气简报
                pack = new PackAirInfoSimpleDown();
            } else if (packName.equals("gz_airinfo")) {// 空气信息
                // This is an exact match, so only "gz_airinfo" itself lands here. A longer name
                // such as "gz_airinfo_x" matches neither this branch nor the prefix branch above,
                // and the method returns null.
                pack = new PackAirInfoDown();
            } else if (packName.equals("gz_airrank")) {// 空气排行
                pack = new PackAirRankDown();
            } else if (packName.equals("gz_airstationinfo")) {// 空气站分布
                pack = new PackAirStationInfoDown();
            } else if (packName.equals("gz_airremark")) {// 空气关键描述
                pack = new PackKeyDescDown();
            } else if (packName.equals("gz_aircitystation")) {// 空气站
                pack = new PackAirStationDown();
            } else if (packName.equals("gz_family_order_act")) {// 家庭订单信息获取
                pack = new PackFamilyOrderActDown();
            } else if (packName.equals("gz_family_product_months")) {// 家庭包月时间
                // "gz_family_product_months" and "gz_family_product" share a prefix. Both are
                // compared with equals, so each name reaches its own pack whichever branch comes
                // first.
                pack = new PackFamilyProductMonthsDown();
            } else if (packName.equals("gz_family_product")) {// 家庭产品信息
                // Reached only for the exact name "gz_family_product". A key like
                // "gz_family_product#x" still lands here, because splitting leaves
                // "gz_family_product" at index 0.
                pack = new PackFamilyProductDown();
            } else if (packName.equals("gz_family_order_pay")) {// 家庭订单支付接口
                pack = new PackFamilyOrderPayDown();
            } else if (packName.equals("gz_family_private")) {// 家庭设置私密接口
                pack = new PackFamilyPrivateDown();
            } else if (packName.equals("gz_family_del_order")) {// 家庭订单删除接口
                pack = new PackFamilyDelOrderDown();
            } else if (packName.equals("gz_cal_birth_simple_info")) {// 查询是否购买生日订单
                pack = new PackCalBirthSimpleInfoDown();
            } else if (packName.equals("gz_cal_birth_product")) {// 生日库产品信息
                pack = new PackCalBirthProductDown();
            } else if (packName.equals("gz_cal_birth_order_pay")) {// 生日订单支付接口
                pack = new PackCalBirthOrderPayDown();
            } else if (packName.equals("gz_cal_birth_info")) {// 日历生日信息
                pack = new PackCalBirthInfoDown();
            } else if (packName.equals("gz_cal_holiday_info")) {// 节假日信息
                pack = new PackCalHolidayInfoDown();
            } else if (packName.equals("gz_in_image")) {// 图文
                pack = new PackCalImageDown();
            } else if (packs[0].equals("gz_wr_rank")) {// 风雨排名
                // packs[0] is the same string as packName, so these wind and rain branches behave
                // exactly like the packName comparisons around them.
                pack = new PackWrRankDown();
            } else if (packs[0].equals("gz_wr_pro_rank")) {// 专业排名
                pack = new PackWrProRankDown();
            } else if (packs[0].equals("gz_wr_pro_tru_rank")) {// 实况 - 专业 排名
                pack = new PackWrProTruRankDown();
            } else if (packs[0].equals("gz_wr_rain_section")) {// 降雨段
                // "gz_wr_rain_section" and "gz_wr_rain" overlap as prefixes, but exact equality
                // keeps them apart. A "gz_wr_rain_section" key never produces PackWrRainDown,
                // whichever of the two is checked first.
                pack = new PackWrRainSectionDown();
            } else if (packs[0].equals("gz_wr_rain")) {// 降雨排名
                // Reached only when packs[0] is exactly "gz_wr_rain".
                pack = new PackWrRainDown();
            } else if (packs[0].equals("gz_wr_six_temp_tend")) {// 未来6小时气温趋势
                // "gz_wr_six_temp_tend" and "gz_wr_six_tend" are distinct exact names. Neither
                // comparison can capture the other's key.
                pack = new PackWrSixTempTendDown();
            } else if (packs[0].equals("gz_wr_six_tend")) {// 未来的6小时雨势
                pack = new PackWrSixTendDown();
            } else if (packs[0].equals("gz_wr_temp")) {// 气温排名
                // These two are distinct exact names, so "gz_wr_temp" and "gz_wr_wind" each map to
                // one pack only.
                pack = new PackWrTempDown();
            } else if (packs[0].equals("gz_wr_wind")) {// 风力排名
                pack = new PackWrWindDown();
            } else if (packName.equals("PackLocalCityChoiced")) {//用户编辑过的城市信息
                // The local pack keys are plain class-like names without the "gz_" prefix. They
                // pass through the same split, so "PackLocalCityChoiced" with no '#' is compared
                // as the whole key.
                pack = new PackLocalCityChoiced();
            } else if (packName.equals("PackLocalInit")) {
                // Exact match on "PackLocalInit". This branch has no trailing description.
                pack = new PackLocalInit();
            } else if (packName.equals("PackLocalLiveIndex")) {//用户编辑过的生活指数城市列表
                pack = new PackLocalLiveIndex();
            } else if (packName.equals("PackScenicSpotsFavorite")) {//收藏的风景点
                // Exact match on "PackScenicSpotsFavorite". Like the other local keys, it would
                // still match with a '#' suffix, because only index 0 is read.
                pack = new PackScenicSpotsFavorite();
            } else if (packName.equals(PackAttrCityMain.NAME)) {
                // Here the class being created also supplies the compared name through its own
                // NAME constant, unlike the request/response pairs above. Its key therefore
                // follows that one constant.
                pack = new PackAttrCityMain();
            } else if (packName.equals("gz_product")) {
                // "gz_product", "gz_wr_order_pay" and "gz_wr_my_services" are exact literals. None
                // of them is a prefix of, or equal to, any earlier name in the chain.
                pack = new PackPayProductDown();
            } else if (packName.equals("gz_wr_order_pay")) {
                pack = new PackWindRainOrderPayDown();
            } else if (packName.equals("gz_wr_my_services")) {
                pack = new PackWindRainServiceDown();
            } else if (packName.equals(PackHotRecommendUp.NAME)) {// 热门推荐
                // From here to the end, every branch compares against a NAME constant on the
                // matching request class and constructs the paired response class.
                pack = new PackHotRecommendDown();
            } else if (packName.equals(PackPushWeatherConfigUp.NAME)) {// 天气预报推送配置
                pack = new PackPushWeatherConfigDown();
            } else if (packName.equals(PackPushOptionUp.NAME)) {
                // Keyed by PackPushOptionUp.NAME. Like the other constant-based branches, this key
                // follows that constant, whatever string it holds.
                pack = new PackPushOptionDown();
            } else if (packName.equals(PackPushSubscribeUp.NAME)) {
                // Keyed by PackPushSubscribeUp.NAME in the same way.
                pack = new PackPushSubscribeDown();
            } else if (packName.equals(PackCommentListUp.NAME)) {// 评论列表
                // Keyed by PackCommentListUp.NAME and answered with PackCommentListDown.
                pack = new PackCommentListDown();
            } else if (packName.equals(PackCommentPublishUp.NAME)) {// 发表评论
                pack = new PackCommentPublishDown();
            } else if (packName.equals(PackTalkDetailUp.NAME)) {// 互动详情
                // This is the last branch. A non-empty name that has failed every comparison above
                // leaves pack as null.
                pack = new PackTalkDetailDown();
            }
        }
        // Returns either null or an object constructed during this call. Nothing is cached, so two
        // calls with the same key return two separate instances.
        return pack;
    }

}
