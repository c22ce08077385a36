/*
 * Temperature page built on FraParentRainSearch. It supplies a top summary view and a detail view
 * through the two setXxxJurisdiction overrides. init queues a PackWrTempUp carrying the county id
 * and the current login identity. handlerData acts only on the reply to that request: it picks a
 * permission state from the login status and is_auth, then fills both views from the
 * PackWrTempDown.
 */
package com.solmevex.ztq.view.fragment.rainseach;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrTempDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrTempUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;

public class FraTemp extends FraParentRainSearch {
	private PackWrTempUp up;
	private TextView temp_update_time;
	private TextView temp_weather_desc;
	
	private TextView temp_hight;
	private TextView temp_low;
	private TextView temp_count;
	private TextView temp_desc;
	
	@Override
	public View setNullJurisdiction(LayoutInflater inflater) {
		// Only the two summary fields are bound in this view.
		View v = inflater.inflate(R.layout.sub_fra_temp_top, null);
		temp_update_time=(TextView) v.findViewById(R.id.temp_update_time);
		temp_weather_desc=(TextView) v.findViewById(R.id.temp_weather_desc);
		
		return v;
	}

	@Override
	public View setHasJurisdiction(LayoutInflater inflater) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fra_temp_content, null);
		
		temp_hight=(TextView) v.findViewById(R.id.temp_hight);
		temp_low=(TextView) v.findViewById(R.id.temp_low);
		temp_count=(TextView) v.findViewById(R.id.temp_count);
		temp_desc=(TextView) v.findViewById(R.id.temp_desc);
		
		return v;
	}

	@Override
	public void init(String id) {
		// The dialog is closed in handlerData, and only for a reply to this request.
		activity.showProgressDialog();
		up =new PackWrTempUp();
		up.intervalMill=0;
		up.county_id=id;
		// The user id and name are read when the request is built, so a later login needs a new
		// request.
		up.user_id=LoginInformation.getInstance().getUserId();
		up.user_name=LoginInformation.getInstance().getUsername();
		PcsDataDownload.addDownload(up);
	}

	@Override
	public void handlerData(String key, String errorStr) {
		// up is dereferenced here, so init must have run before any reply arrives.
		if(key.equals(up.getName())){
			activity.dismissProgressDialog();
			
			PackWrTempDown down = (PackWrTempDown) PcsDataManager.getInstance().getNetPack(key);
			if(down!=null){
				// There are three branches: not logged in gives a login prompt; logged in with
				// is_auth "0" gives a pay button; any other is_auth, including null (since
				// "0".equals is null-safe), grants access and swaps the bottom fragment.
				if(!LoginInformation.getInstance().hasLogin()){//未登录状态
					setState(JURISDICTION.NOJURISDICTION);//没有权限
					setTextLogin("我的个人中心",down.login_tip , down.des_tip);
				}else{
					if("0".equals(down.is_auth)){//未授权状态
						setState(JURISDICTION.NOJURISDICTION);//没有权限
						showPayButto();
						setTextLogin(down.login_tip , down.use_tip , down.des_tip);
					}else{//已授权状态
						showPayItem();
						setState(JURISDICTION.HASJURISDICTION);//有权限
						activity.replaceButtomFraTemp();
					}
				}
				// This runs in every branch and writes to fields of both views, so both must
				// already be inflated.
				handlerNormalData(down);
			}
		}
	}
	
	private void handlerNormalData(PackWrTempDown down) {
		//上方数据
		temp_update_time.setText("更新时间："+down.upd_time);//更新时间
		// Unlike the three values below, °C is added here even when temp is empty.
		temp_weather_desc.setText(down.temp+"°C");//温度详情
		
		//页面数据
		//最高温
		String hTemp=down.h_temp;
		// The unit is added only to a non-empty value: "31" shows as "最高温：31°C", while "" shows as
		// "最高温：".
		if(!TextUtils.isEmpty(hTemp)){
			hTemp=hTemp+"°C";
		}
		String lTemp=down.l_temp;
		if(!TextUtils.isEmpty(lTemp)){
			lTemp=lTemp+"°C";
		}
		String cTemp=down.d_temp;
		if(!TextUtils.isEmpty(cTemp)){
			cTemp=cTemp+"°C";
		}
		temp_hight.setText("最高温："+hTemp);
		temp_low.setText("最低温："+lTemp);
		temp_count.setText("昼夜温差："+cTemp);
		temp_desc.setText(down.d_tip);//温度描述
	}
}
