package com.solmevex.ztq.view.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.family.FamilyPrivateInfo;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyPrivateDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyPrivateUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.FamilyControlCode;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：家庭服务（侧边栏进入）。列出当前用户为家人定制的服务（gz_family_private：已支付、未支付），
 * 定制新服务；点一项打开定制页（已支付的只看，未支付的可改后支付），已支付的可续订
 */
public class ActivityFamilyService extends BaseActivity implements View.OnClickListener {

	/** 定制页、支付页返回后刷新列表 */
	private static final int REQUEST_ORDER = 100;

	/**
	 * 定制页的操作类型 act_type：新定制为 "0"；已有订单（带订单号）为 "1"，
	 * 与定制页从支付页带回订单后所置的相同
	 */
	private static final String ACT_NEW = "0";
	private static final String ACT_ORDER = "1";

	private ListView listView = null;
	private TextView tipText = null;
	private MemberAdapter adapter = null;

	/** 已支付的家人 */
	private List<FamilyPrivateInfo> payList = new ArrayList<FamilyPrivateInfo>();
	/** 未支付的家人 */
	private List<FamilyPrivateInfo> noPayList = new ArrayList<FamilyPrivateInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_service);
		setTitleText(R.string.family_service);
		listView = (ListView) findViewById(R.id.list_view);
		tipText = (TextView) findViewById(R.id.text_tip);
		findViewById(R.id.btn_add).setOnClickListener(this);
		adapter = new MemberAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCustomization(adapter.getItem(position), position < payList.size() ? 1 : 0);
			}
		});
		PcsDataBrocastReceiver.register(this, receiver);
		requestMembers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityFamilyService");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityFamilyService");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PcsDataBrocastReceiver.unregister(this, receiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ORDER && resultCode == RESULT_OK) {
			requestMembers();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add) {
			// 定制新服务
			Intent intent = new Intent(this, ActivityFamilyServiceCustomization.class);
			intent.putExtra(FamilyControlCode.NAME, FamilyControlCode.NORMAL);
			intent.putExtra("act_type", ACT_NEW);
			startActivityForResult(intent, REQUEST_ORDER);
		}
	}

	/**
	 * 请求家人列表（需登录）
	 */
	private void requestMembers() {
		if (!LoginInformation.getInstance().hasLogin()) {
			return;
		}
		PackFamilyPrivateUp up = new PackFamilyPrivateUp();
		up.user_id = LoginInformation.getInstance().getUserId();
		PcsDataDownload.addDownload(up);
	}

	/**
	 * 打开定制页，带上这项的订购信息
	 * @param pay 0：未支付，可改后支付；1：已支付，只看
	 */
	private void openCustomization(FamilyPrivateInfo info, int pay) {
		Intent intent = new Intent(this, ActivityFamilyServiceCustomization.class);
		intent.putExtra(FamilyControlCode.NAME, FamilyControlCode.EDIT);
		intent.putExtra("PrivateInfo", info);
		intent.putExtra("Pay", pay);
		intent.putExtra("act_type", ACT_ORDER);
		startActivityForResult(intent, REQUEST_ORDER);
	}

	/**
	 * 续订已支付的服务：到支付页
	 */
	private void openRenew(FamilyPrivateInfo info) {
		Intent intent = new Intent(this, ActivityFamilyServicePay.class);
		intent.putExtra(FamilyControlCode.NAME, FamilyControlCode.RENEW);
		intent.putExtra("PrivateInfo", info);
		startActivityForResult(intent, REQUEST_ORDER);
	}

	private PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
		@Override
		public void onDataReceived(String name, String error) {
			if (!PackFamilyPrivateUp.NAME.equals(name) || !TextUtils.isEmpty(error)) {
				return;
			}
			PackFamilyPrivateDown down = (PackFamilyPrivateDown) PcsDataManager.getInstance().getNetPack(name);
			if (down == null) {
				return;
			}
			payList = new ArrayList<FamilyPrivateInfo>(down.payList);
			noPayList = new ArrayList<FamilyPrivateInfo>(down.noPayList);
			adapter.notifyDataSetChanged();
			// 没有家人时显示服务器的提示
			if (adapter.getCount() == 0) {
				tipText.setText(down.empty_tip);
				tipText.setVisibility(View.VISIBLE);
			} else {
				tipText.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 家人列表：先已支付（有效期、续订），后未支付
	 */
	private class MemberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return payList.size() + noPayList.size();
		}

		@Override
		public FamilyPrivateInfo getItem(int position) {
			return position < payList.size() ? payList.get(position) : noPayList.get(position - payList.size());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ActivityFamilyService.this).inflate(R.layout.item_family_member, null);
			}
			final FamilyPrivateInfo info = getItem(position);
			boolean paid = position < payList.size();
			PackAttrCityInfo city = CityDB.getInstance().getCityById(info.area_id);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(info.name);
			((TextView) convertView.findViewById(R.id.tv_content)).setText(
					info.phone + "  " + (city == null ? "" : city.name));
			((TextView) convertView.findViewById(R.id.tv_time)).setText(
					paid ? getString(R.string.family_dead_date, info.dead_date) : getString(R.string.family_no_pay));
			Button renew = (Button) convertView.findViewById(R.id.btn_renew);
			renew.setVisibility(paid ? View.VISIBLE : View.GONE);
			renew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openRenew(info);
				}
			});
			return convertView;
		}
	}
}
