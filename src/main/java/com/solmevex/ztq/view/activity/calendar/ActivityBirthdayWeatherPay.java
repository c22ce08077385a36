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
import com.solmevex.lib.lib_pcs_v3.model.data.DataSender;
import com.solmevex.lib.lib_pcs_v3.model.data.DataCenter;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthProductItem;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthSimpleInfo;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthInfoRequest;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthInfoResponse;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthOrderRequest;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthOrderPayResponse;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthOrderQueryRequest;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthProductRequest;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthProductResponse;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthSimpleInfoResponse;
import com.solmevex.lib_ztq_v3.model.net.birth.BirthdayWeatherData;
import com.solmevex.lib_ztq_v3.model.net.wxpay.PayInfo;
import com.solmevex.lib_ztq_v3.model.net.alipay.PayParams;
import com.solmevex.lib_ztq_v3.model.net.about.AboutRequest;
import com.solmevex.lib_ztq_v3.model.net.about.AboutResponse;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.weather.TodayWeatherAdapter;
import com.solmevex.ztq.control.tool.PayDialog;
import com.solmevex.ztq.control.tool.alipay.PayProcessor;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.control.tool.common.UserManager;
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
    private LinearLayout weatherLayout = null;
    private LinearLayout payLayout = null;
    private Button payButton = null;

    private TextView loginText = null;
    private TextView weatherText = null;
    private TextView dateText = null;
    private TextView introText = null;
    private TextView productText = null;
    private TextView amountText = null;

    private DataReceiver dataReceiver = null;
    // 生日信息
    private BirthSimpleInfo birthSimpleInfo = new BirthSimpleInfo();
    // 商品信息
    private BirthProductItem birthProduct = new BirthProductItem();

    // 订单信息
    private PayInfo orderInfo = new PayInfo();
    // 输入的生日
    private String birthday = "";
    private String stationId = "";
    private String city = "";

    private ListView todayWeatherList = null;
    private ImageView weatherIcon = null;
    private ImageView constellationIcon = null;
    private ImageView headIcon = null;
    private AboutRequest shareInfo = new AboutRequest();
    private ImageFetcher imageLoader = new ImageFetcher(this);
    private Button shareButton = null;
    private Button exitButton = null;
    private RadioButton wechatRadio = null;
    private RadioButton alipayRadio = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        payLayout.setVisibility(View.VISIBLE);
        weatherLayout.setVisibility(View.GONE);
        weatherIcon = (ImageView) findViewById(R.id.iv_weather_icon);
        constellationIcon = (ImageView) findViewById(R.id.iv_constellation_ico);
        setRightButton(R.drawable.btn_main_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                shareInfo.type = "";
                shareInfo.areaId = "";
                DataSender.send(shareInfo);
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
        dataReceiver = new DataReceiver();
        super.initUser();
        updateLoginState();
        PcsDataBrocastReceiver.register(this, dataReceiver);
        birthday = getIntent().getStringExtra("Birthday");
        stationId = getIntent().getStringExtra("StationID");
        city = getIntent().getStringExtra("city");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = simpleDateFormat.parse(birthday);
            calendar.setTime(date);
            Calendar todayInfo = Calendar.getInstance();
            todayInfo.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            todayInfo.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            todayInfo.set(Calendar.DATE, calendar.get(Calendar.DATE));
            String solarTime = new SimpleDateFormat("").format(date);
            LunarCalendar c = new LunarCalendar(todayInfo);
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
        showProgressDialog();
        BirthInfoRequest request = new BirthInfoRequest();
        request.birthday = birthday;
        request.stationId = getIntent().getStringExtra("StationID");
        DataSender.send(request);

        DataSender.send(new BirthProductRequest());
    }

    /**
     * 请求订单信息，成功后显示生日天气详情页
     */
    private void requestBirthdayOrder(){
        showProgressDialog();
        BirthOrderQueryRequest request = new BirthOrderQueryRequest();
        request.birthday = birthday;
        request.userName = UserManager.getInstance().getUserName();
        request.stationId = stationId;
        DataSender.send(request);
    }

    /**
     * 更新登录显示状态
     */
    private void updateLoginState() {
        if (UserManager.getInstance().isLogin()) {
            loginButton.setVisibility(View.GONE);
            String userName = String.format(getResources().getString(R.string.logged_in), UserManager.getInstance().getUserName());
            loginText.setText(userName);
            headIcon.setVisibility(View.VISIBLE);
            String url = UserManager.getInstance().getHeadUrl();
            imageLoader.loadImage(url, headIcon, ImageConstant.ImageShowType.SRC);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            loginText.setText(getResources().getString(R.string.not_logged_in));
            headIcon.setVisibility(View.GONE);
        }
    }

    private void showWeatherDetail(BirthdayWeatherData data) {
        ImageView headIcon = (ImageView) findViewById(R.id.icon_head2);
        String url = UserManager.getInstance().getHeadUrl();
        imageLoader.loadImage(url, headIcon, ImageConstant.ImageShowType.SRC);
        TextView tip = (TextView) findViewById(R.id.tv_user_tip);
        tip.setText(data.userTip);

        TextView cityText = (TextView) findViewById(R.id.tv_city_name);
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
        weatherInfo.add(data.weatherDesc + "" + data.temperature);
        if(!TextUtils.isEmpty(data.windInfo)){
            weatherInfo.add("" + data.windInfo + "");
        }
        weatherInfo.add("" + data.extraInfo + "");
        todayWeatherList.setAdapter(new TodayWeatherAdapter(this, weatherInfo));

        TextView weatherTip = (TextView) findViewById(R.id.tv_wt_tip);
        if (data.weatherTip.equals("")) {
            LinearLayout tipLayout = (LinearLayout) findViewById(R.id.ll_wt_tip);
            tipLayout.setVisibility(View.GONE);
        } else {
            LinearLayout tipLayout = (LinearLayout) findViewById(R.id.ll_wt_tip);
            tipLayout.setVisibility(View.VISIBLE);
            weatherTip.setText(data.weatherTip);
        }

        TextView birthdayText = (TextView) findViewById(R.id.tv_birthday);
        try {
            Date date = new SimpleDateFormat("").parse(birthday);
            birthdayText.setText(new SimpleDateFormat("").format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView bookText = (TextView) findViewById(R.id.tv_birth_book);
        bookText.setText(data.birthBook.replace("", "\n"));

        TextView celebText = (TextView) findViewById(R.id.tv_birth_cellelibrity);
        celebText.setText(data.celebrities.replace("", "\n"));

        String url3 = getResources().getString(R.string.file_url) + File.separator + data.constellation.iconPath;
        imageFetcher.loadImage(url3, constellationIcon,ImageConstant.ImageShowType.SRC);
        TextView constellation = (TextView) findViewById(R.id.tv_constellation_name);
        String constellationName = String.format(getResources().getString(R.string.constellation_name), data.constellation.name);
        SpannableString span1 = new SpannableString(constellationName);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
        span1.setSpan(colorSpan1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        constellation.setText(span1);


        TextView symbol = (TextView) findViewById(R.id.tv_constellation_symbolize);
        String symbolName = String.format(getResources().getString(R.string.constellation_symbolize), data.constellation.symbol);
        SpannableString span2 = new SpannableString(symbolName);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
        span2.setSpan(colorSpan2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        symbol.setText(span2);

        TextView pair = (TextView) findViewById(R.id.tv_constellation_pair);
        String pairName = String.format(getResources().getString(R.string.constellation_pair), data.constellation.pair);
        SpannableString span3 = new SpannableString(pairName);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
        span3.setSpan(colorSpan3, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pair.setText(span3);


        TextView content = (TextView) findViewById(R.id.tv_constellation_content);
        content.setText(data.constellation.content.replace("", "\n"));


        TextView serviceTip = (TextView) findViewById(R.id.tv_service_tip);
        serviceTip.setText(data.serviceTip);
    }

    /**
     * 清除支付方式选中状态
     */
    private void clearPayChecks() {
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
        if (alipayRadio != null && wechatRadio != null) {
            return alipayRadio.isChecked() ? "3" : "1";
        }
        return "";
    }



    private class DataReceiver extends PcsDataBrocastReceiver {

        @Override
        public void onDataReceived(String nameSpace, String typeName) {
            if (TextUtils.isEmpty(nameSpace) || !TextUtils.isEmpty(typeName)) {
                return;
            }

            if ("gz_cal_birth_simple_info".equals(nameSpace)) {
                BirthSimpleInfoResponse response = (BirthSimpleInfoResponse) DataCenter.getInstance().get("gz_cal_birth_simple_info");
                if (response == null || response.info == null) {
                    return;
                }
                birthSimpleInfo = response.info;
                weatherText.setText(birthSimpleInfo.name);
                introText.setText(birthSimpleInfo.intro);

                String url = "weather_icon/daytime/w" + birthSimpleInfo.iconCode + ".png";
                InputStream is = null;
                Drawable drawable = null;
                try {
                    is = getResources().getAssets().open(url);
                    drawable = Drawable.createFromStream(is, "" + birthSimpleInfo.iconCode + ".png");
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
                BirthProductResponse response = (BirthProductResponse) DataCenter.getInstance().get("gz_cal_birth_product");
                if (response == null || response.productList.size() <= 0) {
                    return;
                }
                birthProduct = response.productList.get(0);
                productText.setText(birthProduct.productName);
                String price = String.format(getResources().getString(R.string.tariff2), birthProduct.price);
                amountText.setText(price);
            }

            if ("gz_cal_birth_order_pay".equals(nameSpace)) {
                dismissProgressDialog();
                BirthOrderPayResponse orderResponse = (BirthOrderPayResponse) DataCenter.getInstance().get("gz_cal_birth_order_pay");
                if (orderResponse != null && !orderResponse.status.equals("-1")) {
                    String str = "";
                    String token = UserManager.getInstance().getUserId();
                    if (orderResponse.payType.equals("1")) {
                        str = String.format("", orderResponse.amount, orderResponse.payType, orderResponse.wxPayInfo.partnerId, orderResponse.wxPayInfo.prepayId, orderResponse.wxPayInfo.nonceStr, orderResponse.wxPayInfo.timeStamp, orderResponse.wxPayInfo.appId, orderResponse.orderId, token);
                    } else if (orderResponse.payType.equals("3")) {
                        str = String.format("", orderResponse.amount, orderResponse.payType, orderResponse.aliPayInfo.partnerId, orderResponse.aliPayInfo.sellerId, orderResponse.aliPayInfo.notifyUrl, orderResponse.aliPayInfo.timeStamp, orderResponse.aliPayInfo.appId, orderResponse.orderId, token);
                    }
                    String sign = WxSignUtils.sign(str.getBytes());

                    if (sign != null && sign.equals(orderResponse.sign)) {
                        // 签名验证通过
                        if (orderResponse.payType.equals("1")) {
                            PayInfo payInfo = new PayInfo();
                            payInfo.wxPayInfo = orderResponse.wxPayInfo;
                            payInfo.body = orderResponse.subject;
                            payInfo.orderId = orderResponse.orderId;
                            float amount = 0;
                            try {
                                amount = Float.parseFloat(orderResponse.amount);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (amount == 0) {
                                Toast.makeText(ActivityBirthdayWeatherPay.this, "", Toast.LENGTH_LONG).show();
                            } else {
                                new PayDialog(ActivityBirthdayWeatherPay.this, payInfo, (int) (amount * 100)).show();
                            }
                        } else if (orderResponse.payType.equals("3")) {
                            PayParams params = new PayParams();
                            params.orderId = orderResponse.orderId;
                            params.subject = orderResponse.subject;
                            params.body = orderResponse.body;
                            params.amount = orderResponse.amount;
                            params.aliPayInfo = orderResponse.aliPayInfo;

                            PayProcessor payProcessor = new PayProcessor(ActivityBirthdayWeatherPay.this, params);
                            payProcessor.show();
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
                        Toast.makeText(ActivityBirthdayWeatherPay.this, "", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ActivityBirthdayWeatherPay.this, "", Toast.LENGTH_LONG).show();
                }
            }

            // 接收到生日信息
            if ("gz_cal_birth_info".endsWith(nameSpace)) {
                dismissProgressDialog();
                BirthInfoResponse birInfoResponse = (BirthInfoResponse) DataCenter.getInstance().get("gz_cal_birth_info");
                if (birInfoResponse == null) {
                    return;
                }
                payLayout.setVisibility(View.GONE);
                weatherLayout.setVisibility(View.VISIBLE);
                showWeatherDetail(birInfoResponse.data);
            }

            if(shareInfo.getApiName().endsWith(nameSpace)){
                dismissProgressDialog();
                AboutResponse response = (AboutResponse) DataCenter.getInstance().get(shareInfo.getApiName());
                if(response == null || response.shareContent.equals("")){
                    return;
                }
                ScrollView scrollView = (ScrollView)findViewById(R.id.scroll_weather);
                Bitmap bitmap1 = BitmapUtil.captureScrollView(ActivityBirthdayWeatherPay.this, scrollView);
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap1.getWidth(),bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap2);
                Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_week_weather);
                canvas.drawBitmap(bitmap3, new Rect(0,0,bitmap3.getWidth(),bitmap3.getHeight())  , new Rect(0,0,bitmap1.getWidth(),bitmap1.getHeight()), null);
                canvas.drawBitmap(bitmap1, 0, 0,null);
                ShareHelper.share(ActivityBirthdayWeatherPay.this, response.shareContent, bitmap2);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登录
            case R.id.btn_login:
                Intent loginIntent = new Intent(this,ActivityLogin.class);
                startActivityForResult(loginIntent, 112);
                break;
            // 支付
            case R.id.btn_pay:
                if (UserManager.getInstance().isLogin()) {
                    showProgressDialog();
                    BirthOrderRequest request = new BirthOrderRequest();
                    request.birthday = birthday;
                    request.userId = UserManager.getInstance().getUserId();
                    request.stationId = stationId;
                    request.payType = getPayType();
                    request.productId = birthProduct.productId;
                    String str = WxSignUtils.sign((request.birthday + "" + request.userId + ""+ request.stationId + "" + request.payType + "" + request.productId).getBytes());
                    request.sign = str;
                    DataSender.send(request);
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                }
                break;
            // 分享
            case R.id.btn_share:
                showProgressDialog();
                shareInfo.type = "";
                shareInfo.areaId = "";
                DataSender.send(shareInfo);
                break;
            case R.id.btn_exit:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 登录
            case 112:
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                }
                updateLoginState();
                break;
            // 微信支付结果
            case 108:
                dismissProgressDialog();
                int respCode = data.getIntExtra("errCode", -1);
                String respStr = data.getStringExtra("errStr");
                switch (respCode) {
                    case 0:// 成功
                        Toast.makeText(this, getString(R.string.pay_success), Toast.LENGTH_LONG).show();
                        showProgressDialog();
                        BirthOrderQueryRequest request = new BirthOrderQueryRequest();
                        request.birthday = birthday;
                        request.userName = UserManager.getInstance().getUserName();
                        request.stationId = stationId;
                        DataSender.send(request);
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
