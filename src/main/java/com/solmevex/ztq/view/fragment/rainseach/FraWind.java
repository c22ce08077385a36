/*
 * Wind page built on FraParentRainSearch. The top view shows wind level, speed and direction. The
 * detail view is a 2×2 grid of value/label cells for ground and water-surface phenomena and
 * average and maximum wave height. init queues a PackWrWindUp with the county id and current login
 * identity. handlerData handles only the matching reply: it picks a permission state from the
 * login status and is_auth, then fills both views from the PackWrWindDown.
 */
package com.solmevex.ztq.view.fragment.rainseach;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrWindDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrWindUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;

public class FraWind extends FraParentRainSearch {
	private PackWrWindUp up;
	private TextView wind_level;
	private TextView wind_speed;
	private TextView wind_direction;

	private TextView wind_title_00;
	private TextView wind_des_00;
	private TextView wind_title_01;
	private TextView wind_des_01;
	private TextView wind_title_10;
	private TextView wind_des_10;
	private TextView wind_title_11;
	private TextView wind_des_11;

	@Override
	public View setNullJurisdiction(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.sub_fra_wind_top, null);
		wind_level = (TextView) v.findViewById(R.id.wind_level);
		wind_speed = (TextView) v.findViewById(R.id.wind_speed);
		wind_direction = (TextView) v.findViewById(R.id.wind_direction);
		return v;
	}

	@Override
	public View setHasJurisdiction(LayoutInflater inflater) {
		// The grid cells are named by row and column (00, 01, 10, 11); each pair has a title cell
		// for the value and a des cell for a fixed label.
		View v = inflater.inflate(R.layout.fra_wind_content, null);

		wind_title_00 = (TextView) v.findViewById(R.id.wind_title_00);
		wind_des_00 = (TextView) v.findViewById(R.id.wind_des_00);
		wind_title_01 = (TextView) v.findViewById(R.id.wind_title_01);
		wind_des_01 = (TextView) v.findViewById(R.id.wind_des_01);
		wind_title_10 = (TextView) v.findViewById(R.id.wind_title_10);
		wind_des_10 = (TextView) v.findViewById(R.id.wind_des_10);
		wind_title_11 = (TextView) v.findViewById(R.id.wind_title_11);
		wind_des_11 = (TextView) v.findViewById(R.id.wind_des_11);
		return v;
	}

	@Override
	public void init(String id) {
		// The dialog stays open until handlerData gets a reply whose name matches this request.
		activity.showProgressDialog();
		up = new PackWrWindUp();
		up.county_id=id;
		up.intervalMill=0;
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

			// 数据处理
			PackWrWindDown down = (PackWrWindDown) PcsDataManager.getInstance().getNetPack(key);
			if(down!=null){
				if(!LoginInformation.getInstance().hasLogin()){//未登录状态
					setState(JURISDICTION.NOJURISDICTION);//没有权限
					setTextLogin("我的个人中心",down.login_tip , down.des_tip);
				}else{
					// "0".equals is null-safe: a null is_auth falls through to the authorised
					// branch, which grants access and swaps the bottom fragment.
					if("0".equals(down.is_auth)){//未授权状态
						setState(JURISDICTION.NOJURISDICTION);//没有权限
						showPayButto();
						setTextLogin(down.login_tip , down.use_tip , down.des_tip);
					}else{//已授权状态
						showPayItem();
						setState(JURISDICTION.HASJURISDICTION);//有权限
						activity.replaceButtomFraWind();
					}
				}
				// This runs in all three branches and writes to fields of both views, so both must
				// already be inflated.
				handlerNormalData(down);
			}
		}
	}
	
	private void handlerNormalData(PackWrWindDown down) {
		//上方数据
		String wSpeed=down.w_speed;
		// "m/s" is added only to a non-empty speed: "5.2" shows as "风速：5.2m/s", while "" shows as
		// "风速：".
		if(!TextUtils.isEmpty(wSpeed)){
			wSpeed=wSpeed+"m/s";
		}
		// Level and direction are shown as received, with no unit added.
		wind_level.setText("风力等级："+down.w_lev);
		wind_speed.setText("风速："+wSpeed);
		wind_direction.setText("风向："+down.w_direct);
		
		//中间数据
		wind_title_00.setText(down.floor);
		wind_des_00.setText("地面物象");
		wind_title_01.setText(down.water);
		wind_des_01.setText("水面物象");
		wind_title_10.setText(down.avg_wave);
		wind_des_10.setText("平均浪高");
		wind_title_11.setText(down.h_wave);
		wind_des_11.setText("最高浪高");
	}
}
