package com.solmevex.ztq.view.activity.rainsearch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.DataCenter;
import com.solmevex.lib.lib_pcs_v3.model.data.DataSender;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib_ztq_v3.model.net.pay.PayInfo;
import com.solmevex.lib_ztq_v3.model.net.order.MonthProduct;
import com.solmevex.lib_ztq_v3.model.net.order.PayOrderRequest;
import com.solmevex.lib_ztq_v3.model.net.order.PayOrderResponse;
import com.solmevex.lib_ztq_v3.model.net.order.PayParams;
import com.solmevex.lib_ztq_v3.model.net.order.ProductListRequest;
import com.solmevex.lib_ztq_v3.model.net.order.ProductListResponse;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.pay.MonthAdapter;
import com.solmevex.ztq.control.tool.PayDialog;
import com.solmevex.ztq.control.tool.alipay.PayProcessor;
import com.solmevex.ztq.control.tool.common.UserManager;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.wxapi.wxtools.WxSignUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：析雨风支付界面
 */
public class ActivityWindRainSearchPay extends BaseActivity implements OnClickListener{

    private Button payButton = null; //支付按钮
    private RelativeLayout monthSpinner = null; //按月下拉框
    private PopupWindow  monthPopup = null;
    private TextView monthText = null; //月份
    private TextView totalText = null; //总价
    private RadioButton wechatRadio = null; //微信
    private RadioButton alipayRadio = null; //支付宝

    private List<MonthProduct> monthList = new ArrayList<>();
    private MonthProduct selectedMonth = null;
    private String payType = ""; // 1.新购 2续费
    private String orderId = ""; // 订单号 续费使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_rain_search_pay);
        setTitleText("");
        findViews();
        setClickListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PcsDataBrocastReceiver.unregister(this, receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    dismissProgressDialog();
                    data.getStringExtra("errStr");
                    int errCode = data.getIntExtra("errCode", -1);

                    switch (errCode) {
                        case 0: // 支付成功
                            Toast.makeText(this, getString(R.string.pay_success), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case -1: //支付失败
                            Toast.makeText(this, getString(R.string.pay_fail), Toast.LENGTH_LONG).show();
                            break;
                        case -2: // 用户取消
                            Toast.makeText(this, getString(R.string.pay_cancel), Toast.LENGTH_LONG).show();
                            break;

                        default:
                            break;
                    }

                    break;
            }
        }
    }

    private void findViews() {
        payButton = (Button) this.findViewById(R.id.btn_pay);
        monthSpinner = (RelativeLayout) this.findViewById(R.id.spinner_month);
        monthText = (TextView) this.findViewById(R.id.tv_month);
        totalText = (TextView) this.findViewById(R.id.tv_total);
        wechatRadio = (RadioButton) this.findViewById(R.id.rb_wechat);
        alipayRadio = (RadioButton) this.findViewById(R.id.rb_alipay);
    }

    private void setClickListeners() {
        payButton.setOnClickListener(this);
        monthSpinner.setOnClickListener(this);
    }

    private void initData() {
        PcsDataBrocastReceiver.register(this, receiver);
        payType = getIntent().getStringExtra("type");
        if (payType.equals("2")){
            orderId = getIntent().getStringExtra("order_id");
        }
        requestProducts();
    }

    /**
     * 显示月份下拉框
     */
    private void showMonthPopup(View dropView) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_month, null);
        ListView popupList = (ListView) popupView.findViewById(R.id.listview_month);

        List<String> mList = new ArrayList<String>();
        for (int i = 0; i < monthList.size(); i++) {
            MonthProduct monthProduct = monthList.get(i);
            mList.add(monthProduct.name);
        }
        MonthAdapter monthAdapter = new MonthAdapter(this, mList);
        popupList.setAdapter(monthAdapter);

        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonthProduct info = monthList.get(position);
                showSelectedMonth(info);
                monthPopup.dismiss();
            }
        });
        ViewGroup.LayoutParams layoutParams = monthSpinner.getLayoutParams();
        int width = layoutParams.width;

        monthPopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        monthPopup.setTouchable(true);
        monthPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.bg_pay_month);
        monthPopup.setBackgroundDrawable(drawable);
        monthPopup.showAsDropDown(dropView);
    }

    /**
     * 选择月份
     */
    private void showSelectedMonth(MonthProduct info){
        if (info != null) {
            monthText.setText(info.name);
            float pp = Float.parseFloat(info.price);
            String price = pp + "";
            totalText.setText(price + "");
            selectedMonth = info;
        }
    }

    /**
     * 请求可用月份
     */
    private void requestProducts() {
        showProgressDialog();
        ProductListRequest request = new ProductListRequest();
        request.type = "";
        DataSender.sendRequest(request);
    }

    /**
     * 统一下单
     */
    private void submitPayment() {
        showProgressDialog();
        PayOrderRequest request = new PayOrderRequest();
        if (UserManager.getInstance().isLogin()) {
            request.userId = UserManager.getInstance().getUserId(); // userid
            if (selectedMonth != null)
                request.serviceId = selectedMonth.serviceId; // 服务id
            request.payMethod = getPayType(); // 支付方式 1.微信 3.支付宝
            request.spId = ""; // spid  暂为空
            String sign = String.format("", request.userId, request.serviceId, request.payMethod, request.spId);
            request.sign = WxSignUtils.digest(sign.getBytes()); //获得sign值
            request.payType = payType; // 支付类型  1.新购 2.续费
            if (payType.equals("2")){
                request.orderId = orderId;// 订单号
            }
            DataSender.sendRequest(request);
        } else {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 支付方式
     */
    private String getPayType() {
        String payType = "";
        if (alipayRadio != null && wechatRadio != null) {
            payType = alipayRadio.isChecked() ? "3" : "1";
        }
        return payType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                submitPayment();
                break;
            case R.id.spinner_month:
                // 按月下拉框
                if (monthPopup != null && monthPopup.isShowing()) {
                    monthPopup.dismiss();
                } else {
                    showMonthPopup(v);
                }
                break;
            default:
                break;
        }
    }

    private PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
        @Override
        public void onDataReceived(String type, String error) {
            if (!TextUtils.isEmpty(type) && TextUtils.isEmpty(error)) {
                if ("gz_product".equals(type)) {
                    //获取可用月份数据
                    dismissProgressDialog();
                    ProductListResponse response = (ProductListResponse) DataCenter.getInstance().getNetPack(type);
                    if (response == null||response.productList.size()==0) {
                        return;
                    }
                    monthList = response.productList.get(0).monthList;
                    showSelectedMonth(monthList.get(0));
                }
                //统一下单数据
                if ("gz_wr_order_pay".equals(type)) {
                    dismissProgressDialog();
                    PayOrderResponse response = (PayOrderResponse) DataCenter.getInstance().getNetPack(type);
                    if (response == null||response.result.equals("-1")) {
                        Toast.makeText(ActivityWindRainSearchPay.this, "", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String token = UserManager.getInstance().getUserId();
                    String sign = "";
                    if (response.payMethod.equals("1")) { //1.微信app支付
                        sign = String.format("",
                                response.amount, response.payMethod, response.wxPayInfo.appId, response.wxPayInfo.partnerId, response.wxPayInfo.prepayId,
                                response.wxPayInfo.nonceStr, response.wxPayInfo.timeStamp, response.orderId, token);
                    } else if (response.payMethod.equals("3")) { //3.支付宝app支付
                        sign = String.format("",
                                response.amount, response.payMethod, response.aliPayInfo.appId, response.aliPayInfo.partnerId, response.aliPayInfo.prepayId,
                                response.aliPayInfo.nonceStr, response.aliPayInfo.timeStamp, response.orderId, token);
                    }

                    if (TextUtils.isEmpty(response.sign) || !WxSignUtils.digest(sign.getBytes()).equals(response.sign)) {
                        Toast.makeText(ActivityWindRainSearchPay.this, "", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (response.payMethod.equals("1")) { //1.微信app支付
                        PayInfo paySendInfo = new PayInfo();
                        paySendInfo.wxPayInfo = response.wxPayInfo;
                        paySendInfo.merchantName = response.merchantName;
                        paySendInfo.orderId = response.orderId;
                        float price = 0;
                        try {
                            price = Float.parseFloat(response.amount);
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }
                        if (price == 0) {
                            Toast.makeText(ActivityWindRainSearchPay.this, "", Toast.LENGTH_LONG).show();
                            return;
                        }
                        PayDialog mPayDialog = new PayDialog(ActivityWindRainSearchPay.this, paySendInfo, (int) (price * 100));
                        mPayDialog.show();
                    } else if (response.payMethod.equals("3")) { //3.支付宝app支付
                        PayParams params = new PayParams();
                        params.orderId = response.orderId; //订单号
                        params.merchantName = response.merchantName; //商家名称
                        params.extraParams = response.extraParams; //参数项
                        params.amount = response.amount; //支付金额
                        params.aliPayInfo = response.aliPayInfo;
                        PayProcessor payProcessor = new PayProcessor(ActivityWindRainSearchPay.this, params);
                        payProcessor.pay();
                        payProcessor.setPayResultListener(new PayProcessor.PayResultListener() {
                            @Override
                            public void onPayResult(boolean success) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(ActivityWindRainSearchPay.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(ActivityWindRainSearchPay.class.getSimpleName());
    }
}
