/*
 * Shows the logged-in user's wind-rain service: a greeting, the avatar, and the months, start and
 * expiry of the first service returned for the user's id. initData registers the receiver and
 * queues a PackWindRainServiceUp request. The reply on action "gz_wr_my_services" is stored in
 * order and shown. The pay button opens ActivityWindRainSearchPay for that order's id under
 * request code 114. A RESULT_OK return from it requests the order again, so the shown dates
 * refresh.
 */
package com.solmevex.ztq.view.activity.rainsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWindRainServiceDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWindRainServiceUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.WindRainService;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的服务
 */
public class ActivitySearchPay extends BaseActivity implements View.OnClickListener{
	
	// 服务月数
	private TextView monthsView = null;
	// 生效时间
	private TextView effTimeView = null;
	// 过期时间
	private TextView expireTimeView = null;
	// 欢迎语
	private TextView welcomeView = null;
	// 头像
	private ImageView headView = null;
	// 支付
	private Button payButton = null;
	// 订单
	private WindRainService order = null;
	// 图片
	private ImageFetcher photoHelper = new ImageFetcher(this);
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivitySearchPay");
	}

	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivitySearchPay");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_pay);
		setTitleText("我的服务");
		findViews();
		setListeners();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the receiver that initData registered.
		PcsDataBrocastReceiver.unregisterReceiver(this, dataReceiver);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as the user backing out of payment, leaves the
		// shown order as it is.
		if(RESULT_OK != resultCode){
			return;
		}
		switch (requestCode) {
		// 支付界面返回
		case 114:
			// 重新请求订单
			requestOrder();
			break;

		default:
			break;
		}
	}
	/**
	 * 寻找view
	 */
	private void findViews(){
		monthsView = (TextView) findViewById(R.id.tv_service_months);
		effTimeView = (TextView) findViewById(R.id.tv_eff_time);
		expireTimeView = (TextView) findViewById(R.id.tv_expire_time);
		welcomeView = (TextView) findViewById(R.id.tv_welcome);
		payButton = (Button) findViewById(R.id.btn_pay);
		headView = (ImageView) findViewById(R.id.iv_head);
	}
	/**
	 * 设置显示listener
	 */
	private void setListeners(){
		payButton.setOnClickListener(this);
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		// The receiver is registered before requestOrder queues the download, so its reply
		// broadcast can be received.
		PcsDataBrocastReceiver.registerReceiver(this, dataReceiver);
		// 用户名,欢迎语
		String welcome = String.format(getResources()
				.getString(R.string.welcome), LoginInformation
				.getInstance().getUsername());
		welcomeView.setText(welcome);
		// 头像
		String headUrl = LoginInformation
				.getInstance().getUserIconUrl();
		// The avatar URL from LoginInformation is loaded into headView through photoHelper.
		photoHelper.loadImage(headUrl, headView, ImageConstant.ImageShowType.SRC);
		// 订单
		requestOrder();
	}
	/**
	 * 显示订单信息
	 * @param order
	 */
	private void showOrder(WindRainService order){
		// 服务月数
		monthsView.setText(order.months);
		// 生效时间
		effTimeView.setText(order.eff_time);
		// 过期时间
		expireTimeView.setText(order.expire_time);
	}
	/**
	 * 进行支付
	 */
	private void goPay(){
		// The pay screen receives type "2" and the order id. The request code 114 is the one
		// onActivityResult checks.
		Intent intent = new Intent(this, ActivityWindRainSearchPay.class);
		intent.putExtra("type", "2");
		// 订单号
		if (null == order
				|| TextUtils.isEmpty(order.order_id)) {
			Toast.makeText(this, "订单错误！", Toast.LENGTH_LONG).show();
			return;
		}
		intent.putExtra("order_id", order.order_id);
		startActivityForResult(intent, 114);
	}
	/**
	 * 请求订单信息
	 */
	private void requestOrder(){
		// The dialog is closed in dataReceiver when the matching reply arrives.
		showProgressDialog();
		PackWindRainServiceUp request = new PackWindRainServiceUp();
		request.user_id = LoginInformation.getInstance().getUserId();
		PcsDataDownload.addDownload(request);
	}
	/**
	 * 获取广播
	 */
	private PcsDataBrocastReceiver dataReceiver  = new PcsDataBrocastReceiver() {
		
		@Override
		public void onDataReceived(String action, String errorCode) {
			if (TextUtils.isEmpty(action)) {
				return;
			}
			// 网络访问错误
			if (!TextUtils.isEmpty(errorCode)) {
				// A non-empty error code returns before any of the handling below.
				return;
			}
			// 请求订单
			if ("gz_wr_my_services".equals(action)) {
				dismissProgressDialog();
				// Only the first service in the list is kept and shown. order is the value goPay
				// reads later.
				PackWindRainServiceDown response = (PackWindRainServiceDown) PcsDataManager
						.getInstance().getNetPack(action);
				// 如果无数据
				if (null == response
						|| response.list.size() == 0) {
					Toast.makeText(ActivitySearchPay.this, "无数据！", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// 订单
				order = response.list.get(0);
				// 显示订单
				showOrder(response.list.get(0));
				return;
			}
		}
	};

	@Override
	public void onClick(View view) {
		// btn_pay is the only view given this listener.
		switch (view.getId()) {
		// 支付
		case R.id.btn_pay:
			// 进行支付
			goPay();
			break;
		default:
			break;
		}
	}
	
}
