/*
 * Lets a logged-in user buy or renew a wind-rain search subscription. It fetches the available
 * month packages, lets the user pick one from a drop-down popup, and submits an order for that
 * package and the chosen payment method. Both requests go out through PcsDataDownload. Their
 * answers arrive in the shared receiver, which is registered in initData, unregistered in
 * onDestroy, and matches each answer by its type name. The product answer fills monthList and
 * preselects its first entry. The order answer is checked against its re_sign value and then
 * handed to the WeChat PayDialog or the Alipay PayProcessor.
 */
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

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.pay.PayInfo;
import com.solmevex.lib_ztq_v3.model.net.pay.PayParams;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackPayProductDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackPayProductUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWindRainOrderPayDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWindRainOrderPayUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PayMeal;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.family.AdapterMonth;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;
import com.solmevex.ztq.control.tool.PayDialog;
import com.solmevex.ztq.control.tool.alipay.PayProcessor;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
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
    /**
     * Rebuilt on every showMonthPopup call; it is kept so onClick can close the popup while it is
     * showing.
     */
    private PopupWindow  monthPopup = null;
    private TextView monthText = null; //月份
    private TextView totalText = null; //总价
    private RadioButton wechatRadio = null; //微信
    private RadioButton alipayRadio = null; //支付宝

    /**
     * Packages of the first product in the latest product answer; row i of the popup maps to
     * monthList.get(i).
     */
    private List<PayMeal> monthList = new ArrayList<>();
    /**
     * Stays null until a product answer arrives or the user picks a row; while null, submitPayment
     * sends no month_key.
     */
    private PayMeal selectedMonth = null;
    /**
     * Read from the intent extra "type" in initData; the value "2" also makes initData read
     * order_id and submitPayment send it.
     */
    private String payType = ""; // 1.新购 2续费
    private String orderId = ""; // 订单号 续费使用

    /**
     * Order matters: findViews must run before setClickListeners and initData, because both use
     * the views and the product answer requested in initData writes into monthText and totalText.
     */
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
        // Drops the receiver registered in initData so answers arriving after the screen is gone
        // are not delivered here.
        PcsDataBrocastReceiver.unregister(this, receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are examined; any other result code leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    dismissProgressDialog();
                    data.getStringExtra("errStr");
                    // errCode defaults to -1 when the extra is absent, so that case shows the
                    // failure toast.
                    int errCode = data.getIntExtra("errCode", -1);

                    // Only success returns RESULT_OK to the caller and closes the screen; failure
                    // and cancel just show a toast and keep the screen open for another try.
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

    /**
     * Only the pay button and the month row get click handlers, and both are routed to onClick.
     */
    private void setClickListeners() {
        payButton.setOnClickListener(this);
        monthSpinner.setOnClickListener(this);
    }

    /**
     * The receiver is registered before the product request goes out so its answer can be
     * received. The caller must pass a "type" extra, since payType is compared with equals right
     * away.
     */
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
        // A new popup is built from the current monthList each time, so it always reflects the
        // latest product answer.
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_month, null);
        ListView popupList = (ListView) popupView.findViewById(R.id.listview_month);

        List<String> mList = new ArrayList<String>();
        for (int i = 0; i < monthList.size(); i++) {
            PayMeal monthProduct = monthList.get(i);
            mList.add(monthProduct.month_name);
        }
        // The rows take the clicks: they choose the month as the list's item click does.
        AdapterMonth monthAdapter = new AdapterMonth(this, mList, new OnMyItemClickListener() {
            @Override
            public void onItemClick(int position, Object info) {
                showSelectedMonth(monthList.get(position));
                monthPopup.dismiss();
            }
        });
        popupList.setAdapter(monthAdapter);

        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayMeal info = monthList.get(position);
                showSelectedMonth(info);
                monthPopup.dismiss();
            }
        });
        // The popup takes the month row's layout width, passed to PopupWindow unchanged, so it
        // lines up under the row.
        ViewGroup.LayoutParams layoutParams = monthSpinner.getLayoutParams();
        int width = layoutParams.width;

        // The last argument makes the popup focusable, so it takes key and touch focus while open.
        monthPopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        monthPopup.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        monthPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set before showing, and PopupWindow uses it when handling
        // outside touches.
        Drawable drawable = getResources().getDrawable(R.drawable.bg_pay_month);
        monthPopup.setBackgroundDrawable(drawable);
        monthPopup.showAsDropDown(dropView);
    }

    /**
     * 选择月份
     */
    private void showSelectedMonth(PayMeal info){
        // Null is ignored. total_amount is parsed as a float and printed back, so "30" shows as
        // "30.0". A non-numeric value throws before selectedMonth is set, leaving the earlier
        // selection in place.
        if (info != null) {
            monthText.setText(info.month_name);
            float pp = Float.parseFloat(info.total_amount);
            String price = pp + "";
            totalText.setText(price + "");
            selectedMonth = info;
        }
    }

    /**
     * 请求可用月份
     */
    private void requestProducts() {
        // This progress dialog closes only when an error-free "gz_product" answer reaches the
        // receiver.
        showProgressDialog();
        PackPayProductUp request = new PackPayProductUp();
        request.product_type = "";
        PcsDataDownload.addDownload(request);
    }

    /**
     * 统一下单
     */
    private void submitPayment() {
        showProgressDialog();
        PackWindRainOrderPayUp request = new PackWindRainOrderPayUp();
        // Only a logged-in user can order; otherwise a toast is shown and no request is sent.
        if (LoginInformation.getInstance().hasLogin()) {
            request.user_id = LoginInformation.getInstance().getUserId(); // userid
            if (selectedMonth != null)
                request.month_key = selectedMonth.month_key; // 服务id
            request.pay_type = getPayType(); // 支付方式 1.微信 3.支付宝
            request.product_id = ""; // spid  暂为空
            String sign = String.format("", request.user_id, request.month_key, request.pay_type, request.product_id);
            // The sign is WxSignUtils.sign over the bytes of the formatted string and travels with
            // the request.
            request.sign = WxSignUtils.sign(sign.getBytes()); //获得sign值
            request.type = payType; // 支付类型  1.新购 2.续费
            // Renewals also carry the order id taken from the intent in initData.
            if (payType.equals("2")){
                request.order_id = orderId;// 订单号
            }
            PcsDataDownload.addDownload(request);
        } else {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 支付方式
     */
    private String getPayType() {
        // Returns "3" when the Alipay radio is checked and "1" otherwise, including when neither
        // is checked. An empty string comes back only if a radio view was not found.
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

    /**
     * Handles both answers. A broadcast with an empty type or a non-empty error is ignored
     * entirely, so any progress dialog stays open.
     */
    private PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
        @Override
        public void onDataReceived(String type, String error) {
            if (!TextUtils.isEmpty(type) && TextUtils.isEmpty(error)) {
                if ("gz_product".equals(type)) {
                    //获取可用月份数据
                    dismissProgressDialog();
                    PackPayProductDown response = (PackPayProductDown) PcsDataManager.getInstance().getNetPack(type);
                    // A missing answer or an empty product list leaves monthList and the shown
                    // selection unchanged.
                    if (response == null||response.list.size()==0) {
                        return;
                    }
                    // Only the first product's packages are used, and the first one is
                    // preselected. set_meal must hold at least one package, because index 0 is
                    // read directly.
                    monthList = response.list.get(0).set_meal;
                    showSelectedMonth(monthList.get(0));
                }
                //统一下单数据
                if ("gz_wr_order_pay".equals(type)) {
                    dismissProgressDialog();
                    PackWindRainOrderPayDown response = (PackWindRainOrderPayDown) PcsDataManager.getInstance().getNetPack(type);
                    // A missing answer or result "-1" stops the payment here with a toast.
                    if (response == null||response.result.equals("-1")) {
                        Toast.makeText(ActivityWindRainSearchPay.this, "", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The check string depends on pay_type; for any value other than "1" or "3" it
                    // stays empty.
                    String token = LoginInformation.getInstance().getUserId();
                    String sign = "";
                    if (response.pay_type.equals("1")) { //1.微信app支付
                        sign = String.format("",
                                response.total_amount, response.pay_type, response.weixin_pay_info.appid, response.weixin_pay_info.mch_id, response.weixin_pay_info.notify_url,
                                response.weixin_pay_info.key, response.weixin_pay_info.log_url, response.order_detail_id, token);
                    } else if (response.pay_type.equals("3")) { //3.支付宝app支付
                        sign = String.format("",
                                response.total_amount, response.pay_type, response.ali_pay_info.appid, response.ali_pay_info.mch_id, response.ali_pay_info.notify_url,
                                response.ali_pay_info.key, response.ali_pay_info.it_b_pay, response.order_detail_id, token);
                    }

                    // The answer is accepted only when re_sign is present and equals
                    // WxSignUtils.sign of the local check string; otherwise payment stops with a
                    // toast.
                    if (TextUtils.isEmpty(response.re_sign) || !WxSignUtils.sign(sign.getBytes()).equals(response.re_sign)) {
                        Toast.makeText(ActivityWindRainSearchPay.this, "", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (response.pay_type.equals("1")) { //1.微信app支付
                        PayInfo paySendInfo = new PayInfo();
                        paySendInfo.wxPayInfo = response.weixin_pay_info;
                        paySendInfo.subject = response.product_name;
                        paySendInfo.orderId = response.order_detail_id;
                        // An unparsable total_amount leaves price at 0, which is then refused like
                        // a zero amount.
                        float price = 0;
                        try {
                            price = Float.parseFloat(response.total_amount);
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }
                        if (price == 0) {
                            Toast.makeText(ActivityWindRainSearchPay.this, "", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // PayDialog gets the amount in cents: "12.5" becomes 1250.
                        PayDialog mPayDialog = new PayDialog(ActivityWindRainSearchPay.this, paySendInfo, (int) (price * 100));
                        mPayDialog.show();
                    } else if (response.pay_type.equals("3")) { //3.支付宝app支付
                        PayParams params = new PayParams();
                        params.orderId = response.order_detail_id; //订单号
                        params.subject = response.product_name; //商家名称
                        params.body = response.product_detail; //参数项
                        params.amount = response.total_amount; //支付金额
                        params.aliPayInfo = response.ali_pay_info;
                        PayProcessor payProcessor = new PayProcessor(ActivityWindRainSearchPay.this, params);
                        payProcessor.pay();
                        // The listener ignores its flag: any reported result sets RESULT_OK and
                        // finishes the screen.
                        payProcessor.setPayResultListener(new PayProcessor.PayResultListener() {
                            @Override
                            public void onPayResult(boolean success) {
                                Intent intent = new Intent();
                                ActivityWindRainSearchPay.this.setResult(RESULT_OK, intent);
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
        // The analytics page name is the simple class name; onPause ends the same page so each
        // start has a matching end.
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
