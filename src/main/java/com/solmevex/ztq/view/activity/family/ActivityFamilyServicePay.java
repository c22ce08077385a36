/*
 * Shows the price of a family service order, lets the user pick how many months to buy and a
 * payment method, then places the order and starts payment. Startup reads the order from the
 * launching Intent, shows the one-month price and requests the month list, which PayResultReceiver
 * later copies into monthValues and monthNames. Choosing a month in the popup recomputes
 * totalCents, and the pay button turns that total back into a month count for the order request.
 * The order reply is checked against a locally computed signature before either the WeChat dialog
 * or the Alipay processor runs. finish() hands back the original OrderInfo unless payStarted was
 * set.
 */
package com.solmevex.ztq.view.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.family.FamilyOrderActInfo;
import com.solmevex.lib_ztq_v3.model.net.family.FamilyPrivateInfo;
import com.solmevex.lib_ztq_v3.model.net.family.OrderInfo;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyOrderPayDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyOrderPayUp;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyProductMonthsDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyProductMonthsUp;
import com.solmevex.lib_ztq_v3.model.net.pay.PayInfo;
import com.solmevex.lib_ztq_v3.model.net.pay.PayParams;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.family.AdapterMonth;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;
import com.solmevex.ztq.control.tool.PayDialog;
import com.solmevex.ztq.control.tool.alipay.PayProcessor;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.wxapi.wxtools.WxSignUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：付款页面
 */
public class ActivityFamilyServicePay extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "MicroMsg.SDKSample.PayActivity";
    private LinearLayout llMain = null;

    // 选择月份
    private RelativeLayout spinnerMonth = null;
    // 月份列表
    private ListView lvMonth = null;
    private TextView tvMonth = null;
    /**
     * Built again each time the month list opens. The touch handler on llMain sets it to null
     * after dismissing it, and the spinner click checks for null before calling isShowing().
     */
    private PopupWindow popupMonth = null;

    private TextView tvTotal = null;
    // 月份
    private int[] months = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9,
            10, 11, 12};
    private OnMyItemClickListener monthSelectListener = null;
    private TextView textView = null;

    // 申请数据
    private FamilyOrderActInfo orderActInfo = new FamilyOrderActInfo();
    private Button btnPay = null;

    /**
     * Created and registered in initData and unregistered in onDestroy. It receives both the
     * month-list reply and the order reply.
     */
    private PayResultReceiver receiver = null;

    // 支付信息
    private PayInfo payInfo = new PayInfo();

    // 服务单价
    private float unitPrice = 0;
    // 总价(精确到分)
    private int totalCents = 0;
    // 表示是否唤起支付
    private boolean payStarted = false;

    // 产品月份
    private PackFamilyProductMonthsDown productMonths;
    private PackFamilyProductMonthsUp productRequest;

    // 月份数值
    private List<String> monthValues = new ArrayList<String>();
    /**
     * 月份名称（列表显示用）
     */
    private List<String> monthNames = new ArrayList<String>();

    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    private RadioButton rbWechat = null;
    private RadioButton rbAlipay = null;
    // 提示
    private Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_service_pay);
        // 标题
        setTitleText(R.string.title_pay);
        // findViews must run before setListeners and initData, because both use the views it looks
        // up.
        findViews();
        setListeners();
        initData();
    }

    /**
     * Handles only RESULT_OK with request code 108. It dismisses the progress dialog and sets
     * payStarted so finish() keeps the empty result. It then picks a toast by errCode (0 success,
     * -1 fail, -2 cancel, any other code shows nothing) and closes the page. A missing errCode
     * reads as -1 and shows the fail toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 微信支付结果
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    dismissProgressDialog();
                    // 微信支付结果
                    payStarted = true;
                    data.getStringExtra("errStr");
                    int answerCode = data.getIntExtra("errCode", -1);
                    switch (answerCode) {
                        case 0:
                            Toast.makeText(this,
                                    getString(R.string.pay_success),
                                    Toast.LENGTH_LONG).show();
                            break;
                        case -1:
                            Toast.makeText(this,
                                    getString(R.string.pay_fail),
                                    Toast.LENGTH_LONG).show();
                            break;
                        case -2:
                            Toast.makeText(this,
                                    getString(R.string.pay_cancel),
                                    Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                    // Set before finish(). Because payStarted is already true, finish() does not
                    // replace this empty result with the OrderInfo one.
                    setResult(RESULT_OK, new Intent());
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 描述：初始化view
     */
    private void findViews() {
        llMain = (LinearLayout) findViewById(R.id.ll_main);
        spinnerMonth = (RelativeLayout) findViewById(R.id.spinner_month);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        btnPay = (Button) findViewById(R.id.btn_pay);
        rbWechat = (RadioButton) findViewById(R.id.rb_wechat);
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
    }

    /**
     * 描述：初始监听事件
     */
    private void setListeners() {
        // A touch on the main layout closes an open month list. Returning false leaves the event
        // unconsumed so normal touch handling continues.
        llMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupMonth != null && popupMonth.isShowing()) {
                    // 点击空白处时，隐藏掉pop窗口
                    popupMonth.dismiss();
                    popupMonth = null;
                }
                return false;
            }
        });
        spinnerMonth.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    /**
     * 描述：初始化数据
     */
    private void initData() {
        // The receiver is registered before requestProducts sends the month-list request at the
        // end of this method, so the reply has somewhere to go.
        receiver = new PayResultReceiver();
        PcsDataBrocastReceiver.register(this, receiver);
        Intent intent = getIntent();
        // 支付来源
        switch (intent.getIntExtra("ControlCode", 3)) {
            // ControlCode selects where the order comes from, and a missing extra counts as 3.
            // Case 1 copies fields one by one from a FamilyPrivateInfo, and cases 2 and 3 take a
            // whole FamilyOrderActInfo. Any other value keeps the empty object created with the
            // field.
            case 1:
                // 初始化申请数据
                FamilyPrivateInfo privateInfo = (FamilyPrivateInfo) intent
                        .getSerializableExtra("PrivateInfo");
                this.orderActInfo.my_name = privateInfo.send_name;
                this.orderActInfo.other_phone = privateInfo.phone;
                this.orderActInfo.other_cityid = privateInfo.area_id;
                this.orderActInfo.other_name = privateInfo.name;
                this.orderActInfo.user_id = privateInfo.user_id;
                this.orderActInfo.order_id = privateInfo.order_id;
                this.orderActInfo.product_id = privateInfo.product_id;
                this.orderActInfo.amount = privateInfo.amount;
                break;
            case 2:
                this.orderActInfo = (FamilyOrderActInfo) intent.getSerializableExtra("OrderActInfo");
                break;
            case 3:
                this.orderActInfo = (FamilyOrderActInfo) intent.getSerializableExtra("OrderActInfo");
                break;
            default:
                break;
        }
        // amount must be a numeric string, since Float.parseFloat throws on null or non-numeric
        // text. The opening total is for one month: amount "30" gives unitPrice 30.0, totalCents
        // 3000 and a shown total of "30.00".
        this.unitPrice = Float.parseFloat(this.orderActInfo.amount);
        this.totalCents = (int) (1 * this.unitPrice * 100);
        // 设置总价
        DecimalFormat df = new DecimalFormat("0.00");
        String total = String.format(getString(R.string.total),
                df.format(1 * this.unitPrice));
        tvTotal.setText(total);

        // The month lists stay empty until PayResultReceiver handles the reply, so a popup opened
        // before then shows no rows.
        requestProducts();
    }

    /**
     * Builds a new popup over the current monthNames each time the list opens. The clicked
     * position reads both the shown text and monthValues, so the two lists must keep the same
     * length and order.
     */
    private void showMonthPopup(View view) {
        // 加载列表布局
        View layout = LayoutInflater.from(this).inflate(
                R.layout.layout_popup_month, null);
        lvMonth = (ListView) layout.findViewById(R.id.listview_month);
        monthSelectListener = new OnMyItemClickListener() {
            private String totalText;

            @Override
            public void onItemClick(int position, Object data) {
                // data is taken to be the adapter's List<String> of names, and position indexes
                // it.
                List<String> list = (List<String>) data;
                // 点击位置对应列表数据
                tvMonth.setText(list.get(position));
                // 关闭PopWindow
                popupMonth.dismiss();
                // 取当前选择月份
                int month = Integer.parseInt(monthValues.get(position));
                // 如果月份等于12，只按10个月计费
                if (month == 12) {
                    // A 12-month choice is billed as 10 months. With unitPrice 30, totalCents is
                    // (12 - 2) * 30 * 100 = 30000 and the shown total is "300.00".
                    ActivityFamilyServicePay.this.totalCents = (int) ((month - 2)
                            * ActivityFamilyServicePay.this.unitPrice * 100);
                    // 设置总价(保留两位小数，因为表示的是钱)
                    DecimalFormat df = new DecimalFormat("0.00");
                    this.totalText = df.format((month - 2)
                            * ActivityFamilyServicePay.this.unitPrice);
                } else {
                    // Other months bill in full. For example, 3 months at 30 gives 9000 cents and
                    // "90.00".
                    ActivityFamilyServicePay.this.totalCents = (int) (month
                            * ActivityFamilyServicePay.this.unitPrice * 100);
                    // 设置总价(保留两位小数，因为表示的是钱)
                    DecimalFormat df = new DecimalFormat("0.00");
                    this.totalText = df.format(month
                            * ActivityFamilyServicePay.this.unitPrice);
                }
                String total = String.format(
                        getString(R.string.total), this.totalText);
                tvTotal.setText(total);
            }
        };
        // 月份列表适配器
        AdapterMonth adapterMonth = new AdapterMonth(
                ActivityFamilyServicePay.this, monthNames, monthSelectListener);
        lvMonth.setAdapter(adapterMonth);
        ViewGroup.LayoutParams oParams = spinnerMonth.getLayoutParams();
        // The width comes from the spinner's layout params, so a spinner sized MATCH_PARENT or
        // WRAP_CONTENT passes that constant instead of a pixel size. The last argument makes the
        // popup focusable.
        popupMonth = new PopupWindow(layout, oParams.width, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupMonth.setTouchable(true);
        // 设置一个监听器
        popupMonth.setTouchInterceptor(new View.OnTouchListener() {
            // Returning false lets every touch go on to the popup's own handling.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupMonth.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.bg_pay_month));
        // The popup is anchored below the view that was clicked, which is the spinner.
        popupMonth.showAsDropDown(view);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 友盟统计
        MobclickAgent.onPageStart("ActivityFamilyServicePay"); // 友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 友盟统计
        MobclickAgent.onPageEnd("ActivityFamilyServicePay"); // 友盟统计
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册
        if (receiver != null) {
            // Unregisters only if initData created the receiver.
            PcsDataBrocastReceiver.unregister(this, receiver);
        }
    }

    /**
     * Returns the OrderInfo extra the page was started with, so the caller gets its order back.
     * finish() then sets the same result again while payStarted is false.
     */
    @Override
    public void onBackPressed() {
        // 返回申请数据
        Intent intent = getIntent();
        OrderInfo orderInfo = (OrderInfo) intent.getSerializableExtra("OrderInfo");
        Intent intentback = new Intent();
        intentback.putExtra("OrderInfo", orderInfo);
        setResult(RESULT_OK, intentback);
        finish();
    }

    /**
     * Unless onActivityResult has set payStarted, any result set earlier is replaced here with the
     * OrderInfo one.
     */
    @Override
    public void finish() {
        // 如果已经唤起支付就不再返回申请数据
        if (!payStarted) {
            // 返回申请数据
            Intent intent = getIntent();
            OrderInfo orderInfo = (OrderInfo) intent.getSerializableExtra("OrderInfo");
            Intent intentback = new Intent();
            intentback.putExtra("OrderInfo", orderInfo);
            setResult(RESULT_OK, intentback);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the progress dialog, which the order reply dismisses, then builds and queues
            // the order request.
            case R.id.btn_pay:
                // 请求后台下单，获取支付参数
                showProgressDialog();
                // 支付请求
                PackFamilyOrderPayUp orderRequest = new PackFamilyOrderPayUp();
                // The month count sent is derived from totalCents instead of being stored. For
                // example, 9000 cents at unitPrice 30 gives 9000 / 30 / 100 = 3.
                orderRequest.user_id = this.orderActInfo.user_id;
                orderRequest.order_id = this.orderActInfo.order_id;
                // 月份（总价以分为单位，所以要除以100）
                orderRequest.month = String.valueOf((int) (this.totalCents
                        / this.unitPrice / 100));
                // The pay type is "3" when the Alipay button is checked and "1" otherwise.
                orderRequest.pay_type = selectedPayType();
                // Signs the six applicant fields concatenated in this fixed order with no
                // separator, so reordering or adding a field changes the signature.
                String signature = WxSignUtils
                        .sign((this.orderActInfo.my_name + "" + this.orderActInfo.other_phone
                                + "" + this.orderActInfo.other_cityid + ""
                                + this.orderActInfo.other_name + "" + this.orderActInfo.user_id + ""
                                + this.orderActInfo.order_id)
                                .getBytes());
                orderRequest.sign = signature;
                // The reply is handled in PayResultReceiver under the state gz_family_order_pay.
                PcsDataDownload.addDownload(orderRequest);
                break;
            case R.id.spinner_month:
                // A click on the spinner toggles the list: it closes the list while it is showing,
                // and otherwise builds a fresh popup.
                if (popupMonth != null && popupMonth.isShowing()) {
                    popupMonth.dismiss();// 关闭
                } else {
                    showMonthPopup(v);
                }
                break;
            default:
                break;
        }
    }

    // 清除所有支付方式选中(清除不需要选中的)
    private void clearPayChoices() {
        // Unchecks both payment buttons. Either one may be missing from the layout, which is why
        // each is null-checked.
        if (rbAlipay != null) {
            rbAlipay.setChecked(false);
        }
        if (rbWechat != null) {
            rbWechat.setChecked(false);
        }
    }

    // 获取当前选中的支付方式
    private String selectedPayType() {
        // Returns an empty pay type when either button was not found, "3" when Alipay is checked,
        // and "1" in every other case, including when neither button is checked.
        if (rbAlipay == null || rbWechat == null) {
            return "";
        }
        // 1为微信，3为支付宝
        if (rbAlipay.isChecked()) {
            return "3";
        }
        return "1";
    }

    // 请求产品月份
    private void requestProducts() {
        // Sends the month-list request. The reply is read in PayResultReceiver under the state
        // gz_family_product_months.
        productRequest = new PackFamilyProductMonthsUp();
        PcsDataDownload.addDownload(productRequest);
    }

    /**
     * 描述：数据接收广播
     */
    private class PayResultReceiver extends PcsDataBrocastReceiver {

        /**
         * Broadcasts with an empty state or a non-empty type are ignored. The month-list state
         * refills the month lists, and the order state verifies the reply and starts payment.
         */
        @Override
        // 主要用于获取后台参数
        public void onDataReceived(String state, String type) {
            if (TextUtils.isEmpty(state) || !TextUtils.isEmpty(type)) {
                return;
            }
            if ("gz_family_product_months".equals(state)) {
                // The reply pack is fetched from PcsDataManager with the same key as the broadcast
                // state.
                productMonths = (PackFamilyProductMonthsDown) PcsDataManager.getInstance()
                        .getNetPack("gz_family_product_months");

                // A missing or empty list leaves the months from any earlier reply unchanged.
                if (productMonths == null
                        || productMonths.list.size() == 0) {
                    return;
                }
                // 先清空数据
                monthValues.clear();
                // Both lists are cleared and rebuilt together, so index i in monthNames and index
                // i in monthValues describe the same product month.
                monthNames.clear();
                for (int i = 0; i < productMonths.list.size(); i++) {
                    monthValues.add(productMonths.list.get(i).month_key);
                    monthNames.add(productMonths.list.get(i).month_name);
                }

            }
            else if ("gz_family_order_pay".equals(state)) {
                // The progress dialog shown by the pay click is closed before any outcome is
                // handled.
                dismissProgressDialog();
                // 下单结果
                final PackFamilyOrderPayDown result = (PackFamilyOrderPayDown) PcsDataManager
                        .getInstance().getNetPack("gz_family_order_pay");
                // 支付信息有误，弹窗提示
                if (result == null || result.result.equals("-1")) {
                    Toast.makeText(ActivityFamilyServicePay.this,"",Toast.LENGTH_LONG).show();
                    return;
                }
                // The check string is built from the reply's payment fields for its pay type plus
                // the logged-in user's id. A pay type other than "1" or "3" fills neither branch
                // and later starts neither payment path.
                String myId = LoginInformation.getInstance().getUserId();
                String element = "";
                // 验证参数
                if (result.pay_type.equals("1")) {
                    element = String.format("", result.total_amount,
                            result.pay_type, result.weixin_pay_info.appid,
                            result.weixin_pay_info.mch_id, result.weixin_pay_info.notify_url,
                            result.weixin_pay_info.key, result.weixin_pay_info.log_url,
                            result.order_detail_id, myId);
                } else if (result.pay_type.equals("3")) {
                    element = String.format("", result.total_amount,
                            result.pay_type, result.ali_pay_info.appid,
                            result.ali_pay_info.mch_id, result.ali_pay_info.notify_url,
                            result.ali_pay_info.key, result.ali_pay_info.it_b_pay,
                            result.order_detail_id, myId);
                }

                String signature = WxSignUtils
                        .sign(element.getBytes());
                // Payment goes ahead only when the locally computed signature ends with re_sign
                // from the reply. On a mismatch, a toast is shown and nothing is paid.
                if (!signature.endsWith(result.re_sign)) {
                    Toast.makeText(ActivityFamilyServicePay.this,"",Toast.LENGTH_LONG).show();
                    return;
                }
                // 微信支付
                if (result.pay_type.equals("1")) {
                    // WeChat path: a local PayInfo, separate from the payInfo field, carries the
                    // reply's WeChat info, product name and order id into PayDialog together with
                    // totalCents. The dialog's finish listener only closes the progress dialog.
                    PayInfo payInfo = new PayInfo();
                    payInfo.wxPayInfo = result.weixin_pay_info;
                    payInfo.subject = result.product_name;
                    payInfo.orderId = result.order_detail_id;
                    PayDialog mPayDialog = new PayDialog(
                            ActivityFamilyServicePay.this, payInfo,
                            totalCents);
                    mPayDialog.setOnPayFinishedListener(new PayDialog.OnPayFinishedListener() {

                        @Override
                        public void onPayFinished() {
                            dismissProgressDialog();
                        }
                    });
                    mPayDialog.show();
                }
                // 支付宝支付
                else if (result.pay_type.equals("3")) {
                    // Alipay path: the reply's order id, product name and detail, amount and
                    // Alipay info go into PayParams, and PayProcessor starts the payment.
                    PayParams params = new PayParams();
                    params.orderId = result.order_detail_id;
                    params.subject = result.product_name;
                    params.body = result.product_detail;
                    params.amount = result.total_amount;
                    params.aliPayInfo = result.ali_pay_info;
                    PayProcessor payObj = new PayProcessor(
                            ActivityFamilyServicePay.this,params);
                    payObj.pay();
                    // Whatever isSuccess is, the listener sets RESULT_OK with an empty Intent and
                    // closes the page.
                    payObj.setPayResultListener(new PayProcessor.PayResultListener() {
                        @Override
                        public void onPayResult(boolean isSuccess) {
                            ActivityFamilyServicePay.this.setResult(RESULT_OK, new Intent());
                            ActivityFamilyServicePay.this.finish();
                        }
                    });
                }
            }
        }

    }
}
