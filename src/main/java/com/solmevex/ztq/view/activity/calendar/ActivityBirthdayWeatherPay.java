/*
 * Shows a paid birthday-weather screen for the birthday, station and city passed in through the
 * launching Intent. At start it shows the birthday date and queues requests for a short summary
 * and for the product price. Each request goes through PcsDataDownload, and each result arrives as
 * a broadcast to the inner DataReceiver, which picks a branch by namespace and reads the parsed
 * pack from PcsDataManager. The pay button sends a signed order; its response is checked against a
 * signature computed here, then handed to PayDialog (type "1") or PayProcessor (type "3"). A
 * successful payment on either path requests the full birthday info, whose arrival hides the pay
 * layout and fills the weather layout.
 */
package com.solmevex.ztq.view.activity.calendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.tool.image.BitmapUtil;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.calendar.BirthInfo;
import com.solmevex.lib_ztq_v3.model.net.calendar.BirthProductInfo;
import com.solmevex.lib_ztq_v3.model.net.calendar.BirthdaySimpleInfo;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthInfoDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthInfoUp;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthOrderPayDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthOrderPayUp;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthProductDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthProductUp;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthSimpleInfoDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalBirthSimpleInfoUp;
import com.solmevex.lib_ztq_v3.model.net.pay.PayInfo;
import com.solmevex.lib_ztq_v3.model.net.pay.PayParams;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.calendar.AdapterTodayWeather;
import com.solmevex.ztq.control.tool.PayDialog;
import com.solmevex.ztq.control.tool.alipay.PayProcessor;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.control.tool.LunarCalendar;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.set.login.ActivityLogin;
import com.solmevex.ztq.view.myview.MyListView;
import com.solmevex.ztq.wxapi.wxtools.WxSignUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 生日天气
 *
 */
public class ActivityBirthdayWeatherPay extends BaseActivity implements View.OnClickListener {

    private Button loginButton = null;
    private LinearLayout loginLayout = null;
    /**
     * weatherLayout and payLayout are shown one at a time: initViews makes payLayout visible, and
     * the gz_cal_birth_info response swaps them.
     */
    private LinearLayout weatherLayout = null;
    private LinearLayout payLayout = null;
    private Button payButton = null;

    private TextView loginText = null;
    private TextView weatherText = null;
    private TextView dateText = null;
    private TextView introText = null;
    private TextView productText = null;
    private TextView amountText = null;

    /**
     * Created and registered in loadData and unregistered in onDestroy; it stays null until
     * loadData runs.
     */
    private DataReceiver dataReceiver = null;
    // 生日信息
    private BirthdaySimpleInfo birthSimpleInfo = new BirthdaySimpleInfo();
    // 商品信息
    private BirthProductInfo birthProduct = new BirthProductInfo();

    // 订单信息
    private PayInfo orderInfo = new PayInfo();
    // 输入的生日
    private String birthday = "";
    /**
     * Copied from the Intent in loadData and sent with the order and full-info requests.
     */
    private String stationId = "";
    private String city = "";

    private ListView todayWeatherList = null;
    private ImageView weatherIcon = null;
    private ImageView constellationIcon = null;
    private ImageView headIcon = null;
    /**
     * One request object is shared by the title-bar share icon and btn_share; its getName() is
     * also how DataReceiver recognises the share response.
     */
    private PackShareUp shareInfo = new PackShareUp();
    /**
     * Loads the user's head icons, both in the login row and in the detail view.
     */
    private ImageFetcher imageLoader = new ImageFetcher(this);
    private Button shareButton = null;
    private Button exitButton = null;
    /**
     * The checked state of these two radios sets the pay_type sent with the order, through
     * getPayType.
     */
    private RadioButton wechatRadio = null;
    private RadioButton alipayRadio = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews must find the views before bindListeners attaches to them
        // and before loadData, which writes to loginText, dateText and headIcon.
        setContentView(R.layout.activity_birthday_weather_pay);
        setTitleText(R.string.title_birth_weather);
        setBackgroundImage(R.drawable.bg_week_weather);
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name, so both strings
        // must stay equal.
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("AcitvityBirthdayWeatherPay");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("AcitvityBirthdayWeatherPay");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before loadData has
        // created the receiver.
        if (dataReceiver != null) {
            PcsDataBrocastReceiver.unregister(this, dataReceiver);
        }
    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.btn_login);
        loginLayout = (LinearLayout) findViewById(R.id.ll_login);
        weatherLayout = (LinearLayout) findViewById(R.id.ll_weather);
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);
        payButton = (Button) findViewById(R.id.btn_pay);
        loginText = (TextView) findViewById(R.id.tv_login);
        weatherText = (TextView) findViewById(R.id.tv_weather);
        dateText = (TextView) findViewById(R.id.tv_date);
        introText = (TextView) findViewById(R.id.tv_birth_intro);
        productText = (TextView) findViewById(R.id.tv_product_des);
        amountText = (TextView) findViewById(R.id.tv_amount);

        // Starting state: only the pay section is visible until the paid birthday info arrives.
        payLayout.setVisibility(View.VISIBLE);
        weatherLayout.setVisibility(View.GONE);
        weatherIcon = (ImageView) findViewById(R.id.iv_weather_icon);
        constellationIcon = (ImageView) findViewById(R.id.iv_constellation_ico);
        // The title-bar share icon runs the same request as btn_share in onClick; the result is
        // handled in DataReceiver's share branch.
        setRightButton(R.drawable.btn_main_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                shareInfo.keyword = "";
                shareInfo.county_id = "";
                PcsDataDownload.addDownload(shareInfo);
            }
        });
        headIcon = (ImageView) findViewById(R.id.icon_head);
        shareButton = (Button) findViewById(R.id.btn_share);
        exitButton = (Button) findViewById(R.id.btn_exit);
        wechatRadio = (RadioButton) findViewById(R.id.rb_wechat);
        alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    private void loadData() {
        // The receiver is registered before requestBirthdayInfo queues anything, so the responses
        // to those requests reach it.
        dataReceiver = new DataReceiver();
        // 图片加载（星座图标）
        createImageFetcher();
        updateLoginState();
        PcsDataBrocastReceiver.register(this, dataReceiver);
        birthday = getIntent().getStringExtra("Birthday");
        stationId = getIntent().getStringExtra("StationID");
        city = getIntent().getStringExtra("city");
        // If the birthday extra does not parse, the ParseException is only logged, dateText stays
        // unset, and the network requests below are still sent.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = simpleDateFormat.parse(birthday);
            calendar.setTime(date);
            // Copies the birthday's year, month and day into a fresh Calendar for LunarCalendar;
            // the time-of-day fields keep the current time.
            Calendar todayInfo = Calendar.getInstance();
            todayInfo.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            todayInfo.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            todayInfo.set(Calendar.DATE, calendar.get(Calendar.DATE));
            String solarTime = new SimpleDateFormat("").format(date);
            LunarCalendar c = new LunarCalendar(todayInfo);
            // The lunar month text and day text are joined and shown after the solar date.
            String lunarTime = c.getLunarMonth() + c.getLunarDay();
            dateText.setText(solarTime + "" + lunarTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        requestBirthdayInfo();
    }

    /**
     * 向服务器请求数据
     */
    private void requestBirthdayInfo() {
        // Queues two requests: the summary and the product list. Only the product branch of
        // DataReceiver dismisses this dialog.
        showProgressDialog();
        PackCalBirthSimpleInfoUp request = new PackCalBirthSimpleInfoUp();
        request.birthday = birthday;
        // Reads the same Intent extra that loadData stored in stationId.
        request.station_id = getIntent().getStringExtra("StationID");
        PcsDataDownload.addDownload(request);

        PcsDataDownload.addDownload(new PackCalBirthProductUp());
    }

    /**
     * 请求订单信息，成功后显示生日天气详情页
     */
    private void requestBirthdayOrder(){
        // Called after a successful type-"3" payment; it builds the same request that
        // onActivityResult builds after a type-"1" payment succeeds.
        showProgressDialog();
        PackCalBirthInfoUp request = new PackCalBirthInfoUp();
        request.birthday = birthday;
        request.user_name = LoginInformation.getInstance().getUsername();
        request.station_id = stationId;
        PcsDataDownload.addDownload(request);
    }

    /**
     * 更新登录显示状态
     */
    private void updateLoginState() {
        // The logged-in branch hides the login button and shows the formatted user name and head
        // icon; otherwise the button shows and the icon is hidden.
        if (LoginInformation.getInstance().hasLogin()) {
            loginButton.setVisibility(View.GONE);
            String userName = String.format(getResources().getString(R.string.logged_in), LoginInformation.getInstance().getUsername());
            loginText.setText(userName);
            headIcon.setVisibility(View.VISIBLE);
            String url = LoginInformation.getInstance().getUserIconUrl();
            imageLoader.loadImage(url, headIcon, ImageConstant.ImageShowType.SRC);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            loginText.setText(getResources().getString(R.string.not_logged_in));
            headIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the detail views from the paid BirthInfo. The local headIcon refers to icon_head2 in
     * the detail layout, not the field used in the login row.
     */
    private void showWeatherDetail(BirthInfo data) {
        ImageView headIcon = (ImageView) findViewById(R.id.icon_head2);
        String url = LoginInformation.getInstance().getUserIconUrl();
        imageLoader.loadImage(url, headIcon, ImageConstant.ImageShowType.SRC);
        TextView tip = (TextView) findViewById(R.id.tv_user_tip);
        tip.setText(data.user_tip);

        TextView cityText = (TextView) findViewById(R.id.tv_city_name);
        // A parse failure here leaves solar empty, so the city line still shows the city alone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        String solar = "";
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = simpleDateFormat.parse(birthday);
            calendar.setTime(date);
            Calendar todayInfo = Calendar.getInstance();
            todayInfo.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            todayInfo.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            todayInfo.set(Calendar.DATE, calendar.get(Calendar.DATE));
            solar = new SimpleDateFormat("").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cityText.setText(solar + city + "");


        MyListView todayWeatherList = (MyListView) findViewById(R.id.list_today_weather);
        List<String> weatherInfo = new ArrayList<String>();
        // The list always has the weather description, plus a rain line only when data.rain is
        // non-empty; the result is one or two rows.
        weatherInfo.add(data.weather_desc);
        if(!TextUtils.isEmpty(data.rain)){
            weatherInfo.add("" + data.rain + "");
        }
        todayWeatherList.setAdapter(new AdapterTodayWeather(this, weatherInfo));

        TextView weatherTip = (TextView) findViewById(R.id.tv_wt_tip);
        // The tip row is hidden when wt_tip is empty. A null wt_tip would throw here, so the
        // server is expected to send a string.
        if (data.wt_tip.equals("")) {
            LinearLayout tipLayout = (LinearLayout) findViewById(R.id.ll_wt_tip);
            tipLayout.setVisibility(View.GONE);
        } else {
            LinearLayout tipLayout = (LinearLayout) findViewById(R.id.ll_wt_tip);
            tipLayout.setVisibility(View.VISIBLE);
            weatherTip.setText(data.wt_tip);
        }

        TextView birthdayText = (TextView) findViewById(R.id.tv_birthday);
        try {
            Date date = new SimpleDateFormat("").parse(birthday);
            birthdayText.setText(new SimpleDateFormat("").format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView bookText = (TextView) findViewById(R.id.tv_birth_book);
        bookText.setText(data.birth_book.replace("", "\n"));

        TextView celebText = (TextView) findViewById(R.id.tv_birth_cellelibrity);
        celebText.setText(data.birth_cellelibrity.replace("", "\n"));

        // The constellation image URL is the file_url resource, a path separator, then the
        // relative img_url from the response.
        String url3 = getResources().getString(R.string.file_url) + File.separator + data.constellation.img_url;
        imageFetcher.loadImage(url3, constellationIcon,ImageConstant.ImageShowType.SRC);
        TextView constellation = (TextView) findViewById(R.id.tv_constellation_name);
        String constellationName = String.format(getResources().getString(R.string.constellation_name), data.constellation.name);
        SpannableString span1 = new SpannableString(constellationName);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
        // Colours characters 0 to 2 of the formatted text (the end index 3 is exclusive), so the
        // formatted string must be at least three characters long or setSpan throws.
        span1.setSpan(colorSpan1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        constellation.setText(span1);


        TextView symbol = (TextView) findViewById(R.id.tv_constellation_symbolize);
        String symbolName = String.format(getResources().getString(R.string.constellation_symbolize), data.constellation.symbolize);
        SpannableString span2 = new SpannableString(symbolName);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
        span2.setSpan(colorSpan2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        symbol.setText(span2);

        TextView pair = (TextView) findViewById(R.id.tv_constellation_pair);
        String pairName = String.format(getResources().getString(R.string.constellation_pair), data.constellation.pair);
        SpannableString span3 = new SpannableString(pairName);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
        // The pair label uses a five-character span, indices 0 to 4, unlike the three-character
        // spans above.
        span3.setSpan(colorSpan3, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pair.setText(span3);


        TextView content = (TextView) findViewById(R.id.tv_constellation_content);
        content.setText(data.constellation.content.replace("", "\n"));


        TextView serviceTip = (TextView) findViewById(R.id.tv_service_tip);
        serviceTip.setText(data.service_tip);
    }

    /**
     * 清除支付方式选中状态
     */
    private void clearPayChecks() {
        // Null checks let this run before initViews has found the radios.
        if (alipayRadio != null) {
            alipayRadio.setChecked(false);
        }
        if (wechatRadio != null) {
            wechatRadio.setChecked(false);
        }
    }

    /**
     * 支付方式：选中支付宝为 "3"，否则为 "1"；控件不存在时为空串
     */
    private String getPayType() {
        // Example: if the alipay radio is checked the result is "3"; in every other case,
        // including when neither radio is checked, it is "1".
        if (alipayRadio != null && wechatRadio != null) {
            return alipayRadio.isChecked() ? "3" : "1";
        }
        return "";
    }



    /**
     * Each namespace is tested with its own if, not else-if, so one broadcast is checked against
     * every branch in turn.
     */
    private class DataReceiver extends PcsDataBrocastReceiver {

        @Override
        public void onDataReceived(String nameSpace, String typeName) {
            // Only broadcasts with a non-empty namespace and an empty type name are handled; all
            // others return at once.
            if (TextUtils.isEmpty(nameSpace) || !TextUtils.isEmpty(typeName)) {
                return;
            }

            if ("gz_cal_birth_simple_info".equals(nameSpace)) {
                PackCalBirthSimpleInfoDown response = (PackCalBirthSimpleInfoDown) PcsDataManager.getInstance().getNetPack("gz_cal_birth_simple_info");
                // A missing pack or info keeps the earlier birthSimpleInfo and leaves the summary
                // views as they were.
                if (response == null || response.info == null) {
                    return;
                }
                birthSimpleInfo = response.info;
                weatherText.setText(birthSimpleInfo.weather_desc);
                introText.setText(birthSimpleInfo.birth_intro);

                // The icon is read from assets by its ico code. If that file cannot be opened, the
                // IOException falls back to the w00 asset.
                String url = "weather_icon/daytime/w" + birthSimpleInfo.ico + ".png";
                InputStream is = null;
                Drawable drawable = null;
                try {
                    is = getResources().getAssets().open(url);
                    drawable = Drawable.createFromStream(is, "" + birthSimpleInfo.ico + ".png");
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        is = getAssets().open("weather_icon/daytime/w00.png");
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    drawable = Drawable.createFromStream(is, "w00.png");
                }
                weatherIcon.setImageDrawable(drawable);
            }

            // 获得商品信息
            if ("gz_cal_birth_product".equals(nameSpace)) {
                dismissProgressDialog();
                PackCalBirthProductDown response = (PackCalBirthProductDown) PcsDataManager.getInstance().getNetPack("gz_cal_birth_product");
                // Only the first product in the list is used; its id is later sent as product_id
                // in the order request.
                if (response == null || response.list.size() <= 0) {
                    return;
                }
                birthProduct = response.list.get(0);
                productText.setText(birthProduct.name);
                String price = String.format(getResources().getString(R.string.tariff2), birthProduct.amount);
                amountText.setText(price);
            }

            if ("gz_cal_birth_order_pay".equals(nameSpace)) {
                dismissProgressDialog();
                PackCalBirthOrderPayDown orderResponse = (PackCalBirthOrderPayDown) PcsDataManager.getInstance().getNetPack("gz_cal_birth_order_pay");
                // A result of "-1" counts as a failed order and goes to the toast at the final
                // else.
                if (orderResponse != null && !orderResponse.result.equals("-1")) {
                    String str = "";
                    String token = LoginInformation.getInstance().getUserId();
                    if (orderResponse.pay_type.equals("1")) {
                        // The string to sign is built from the response fields in a fixed order
                        // for each pay type; notify_url and key swap places between the two types.
                        // Any change to this order changes the signature compared below.
                        str = String.format("", orderResponse.total_amount, orderResponse.pay_type, orderResponse.weixin_pay_info.mch_id, orderResponse.weixin_pay_info.notify_url, orderResponse.weixin_pay_info.key, orderResponse.weixin_pay_info.log_url, orderResponse.weixin_pay_info.appid, orderResponse.order_detail_id, token);
                    } else if (orderResponse.pay_type.equals("3")) {
                        str = String.format("", orderResponse.total_amount, orderResponse.pay_type, orderResponse.ali_pay_info.mch_id, orderResponse.ali_pay_info.key, orderResponse.ali_pay_info.notify_url, orderResponse.ali_pay_info.it_b_pay, orderResponse.ali_pay_info.appid, orderResponse.order_detail_id, token);
                    }
                    String sign = WxSignUtils.sign(str.getBytes());

                    // A payment starts only when the locally computed signature equals re_sign
                    // from the response; a null sign also falls to the mismatch toast.
                    if (sign != null && sign.equals(orderResponse.re_sign)) {
                        // 签名验证通过
                        if (orderResponse.pay_type.equals("1")) {
                            PayInfo payInfo = new PayInfo();
                            payInfo.wxPayInfo = orderResponse.weixin_pay_info;
                            payInfo.subject = orderResponse.product_name;
                            payInfo.orderId = orderResponse.order_detail_id;
                            // An unparsable total_amount leaves amount at 0, which shows a toast
                            // instead of the dialog. Otherwise PayDialog gets the amount in
                            // hundredths, for example "12.5" becomes 1250.
                            float amount = 0;
                            try {
                                amount = Float.parseFloat(orderResponse.total_amount);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (amount == 0) {
                                Toast.makeText(ActivityBirthdayWeatherPay.this, "", Toast.LENGTH_LONG).show();
                            } else {
                                new PayDialog(ActivityBirthdayWeatherPay.this, payInfo, (int) (amount * 100)).show();
                            }
                        } else if (orderResponse.pay_type.equals("3")) {
                            PayParams params = new PayParams();
                            params.orderId = orderResponse.order_detail_id;
                            params.subject = orderResponse.product_name;
                            params.body = orderResponse.product_detail;
                            params.amount = orderResponse.total_amount;
                            params.aliPayInfo = orderResponse.ali_pay_info;

                            // On a successful result, the listener requests the full birthday
                            // info; a failed result only shows the pay_fail toast.
                            PayProcessor payProcessor = new PayProcessor(ActivityBirthdayWeatherPay.this, params);
                            payProcessor.pay();
                            payProcessor.setPayResultListener(new PayProcessor.PayResultListener() {
                                @Override
                                public void onPayResult(boolean success) {
                                    if(success){
                                        Toast.makeText(ActivityBirthdayWeatherPay.this, getString(R.string.pay_success), Toast.LENGTH_LONG).show();
                                        requestBirthdayOrder();
                                    }else{
                                        Toast.makeText(ActivityBirthdayWeatherPay.this, getString(R.string.pay_fail), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    } else {
                        // Shown when the signature does not match.
                        Toast.makeText(ActivityBirthdayWeatherPay.this, "", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Shown when the order pack is missing or its result is "-1".
                    Toast.makeText(ActivityBirthdayWeatherPay.this, "", Toast.LENGTH_LONG).show();
                }
            }

            // 接收到生日信息
            if ("gz_cal_birth_info".endsWith(nameSpace)) {
                // A null pack leaves the pay layout shown; otherwise the layouts swap and
                // showWeatherDetail fills the detail views.
                dismissProgressDialog();
                PackCalBirthInfoDown birInfoResponse = (PackCalBirthInfoDown) PcsDataManager.getInstance().getNetPack("gz_cal_birth_info");
                if (birInfoResponse == null) {
                    return;
                }
                payLayout.setVisibility(View.GONE);
                weatherLayout.setVisibility(View.VISIBLE);
                showWeatherDetail(birInfoResponse.info);
            }

            // Matches the share response by the request's own name, so it works for both share
            // triggers.
            if(shareInfo.getName().endsWith(nameSpace)){
                dismissProgressDialog();
                PackShareDown response = (PackShareDown) PcsDataManager.getInstance().getNetPack(shareInfo.getName());
                // A missing pack or empty share_content ends here with no share, after the dialog
                // is dismissed.
                if(response == null || response.share_content.equals("")){
                    return;
                }
                ScrollView scrollView = (ScrollView)findViewById(R.id.scroll_weather);
                // Captures the whole scroll view, then draws the background drawable stretched to
                // the capture's size with the capture on top. Transparent parts of the capture
                // show the background in the shared image.
                Bitmap bitmap1 = BitmapUtil.captureScrollView(ActivityBirthdayWeatherPay.this, scrollView);
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap1.getWidth(),bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap2);
                Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_week_weather);
                canvas.drawBitmap(bitmap3, new Rect(0,0,bitmap3.getWidth(),bitmap3.getHeight())  , new Rect(0,0,bitmap1.getWidth(),bitmap1.getHeight()), null);
                canvas.drawBitmap(bitmap1, 0, 0,null);
                ShareHelper.share(ActivityBirthdayWeatherPay.this, response.share_content, bitmap2);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登录
            case R.id.btn_login:
                Intent loginIntent = new Intent(this,ActivityLogin.class);
                // Request code 112 is matched in onActivityResult to refresh the login row.
                startActivityForResult(loginIntent, 112);
                break;
            // 支付
            case R.id.btn_pay:
                // Without a login no order is sent, because the order carries the user id.
                if (LoginInformation.getInstance().hasLogin()) {
                    showProgressDialog();
                    PackCalBirthOrderPayUp request = new PackCalBirthOrderPayUp();
                    request.birthday = birthday;
                    request.user_id = LoginInformation.getInstance().getUserId();
                    request.station_id = stationId;
                    request.pay_type = getPayType();
                    // If the product response has not arrived yet, this is the id of the default
                    // BirthProductInfo created at field initialisation.
                    request.product_id = birthProduct.id;
                    // The request signature covers birthday, user_id, station_id, pay_type and
                    // product_id joined in that order, so changing any of them after this line
                    // would leave a stale sign.
                    String str = WxSignUtils.sign((request.birthday + "" + request.user_id + ""+ request.station_id + "" + request.pay_type + "" + request.product_id).getBytes());
                    request.sign = str;
                    PcsDataDownload.addDownload(request);
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                }
                break;
            // 分享
            case R.id.btn_share:
                showProgressDialog();
                shareInfo.keyword = "";
                shareInfo.county_id = "";
                PcsDataDownload.addDownload(shareInfo);
                break;
            case R.id.btn_exit:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than RESULT_OK is ignored for all request codes. So the cancel and
        // fail branches under 108 run only when the returning activity still reports RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 登录
            case 112:
                // Shows a toast when the login screen returned OK but no login is recorded; the
                // login row is refreshed either way.
                if (!LoginInformation.getInstance().hasLogin()) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                }
                updateLoginState();
                break;
            // 微信支付结果
            case 108:
                // Handles the type-"1" payment result. errCode defaults to -1 when it is absent,
                // which takes the failure branch.
                dismissProgressDialog();
                int respCode = data.getIntExtra("errCode", -1);
                String respStr = data.getStringExtra("errStr");
                switch (respCode) {
                    case 0:// 成功
                        Toast.makeText(this, getString(R.string.pay_success), Toast.LENGTH_LONG).show();
                        showProgressDialog();
                        // Builds the same request as requestBirthdayOrder; its response swaps the
                        // pay layout for the detail view.
                        PackCalBirthInfoUp request = new PackCalBirthInfoUp();
                        request.birthday = birthday;
                        request.user_name = LoginInformation.getInstance().getUsername();
                        request.station_id = stationId;
                        PcsDataDownload.addDownload(request);
                        break;
                    case -2:// 取消
                        Toast.makeText(this, getString(R.string.pay_cancel), Toast.LENGTH_LONG).show();
                        break;
                    case -1:// 失败
                        Toast.makeText(this, getString(R.string.pay_fail), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
