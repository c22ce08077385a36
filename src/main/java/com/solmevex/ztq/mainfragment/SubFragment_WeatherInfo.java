/*
 * Shows the current city's weather in a fragment: current conditions, a six-day forecast split
 * across two flip cards, and a warning bar, all read from the ZtqNetManager cache in onCreateView
 * and again in RefreshWeatherInfo. Clickable views on the card are routed through the single
 * onClick to the calendar, speech playback, sharing, the PM screen and a six-hour forecast popup.
 * Sharing and the six-hour forecast are asynchronous: each opens the shared progress dialog, and
 * ztqNetListener closes it and finishes the work when the result arrives, skipping UI work once
 * isDestroyView is set. The pack field filled during loading is read again by loadWeather and by
 * the share branch.
 */
package com.solmevex.ztq.mainfragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.net.ZtqYuyinDownload;
import com.solmevex.lib.lib_ztq.pack.ZtqPackDataListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSixHourFineForecastInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeather;
import com.solmevex.lib.lib_ztq.pack.ZtqWarnRecord;
import com.solmevex.lib.lib_ztq.tools.BitmapUtil;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.lib.lib_ztq.tools.SpeechManager;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.CalendarActivity;
import com.solmevex.ztq.activity.ForeMyAdapter;
import com.solmevex.ztq.activity.WarnSbuAcitity;
import com.solmevex.ztq.activity.pm.PmHomeActivity;
import com.solmevex.ztq.util.RotateAnimUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class SubFragment_WeatherInfo extends Fragment implements View.OnClickListener{
	private ZtqPackWeather pack;//当前预报
	/**
	 * Week forecast list; loadWeather reads items 0 to 5 of it, three per card.
	 */
	private ArrayList<ZtqPackWeather> arrPack;//周预报
	private ZtqWarnRecord warnTip;//预警
	private ForeMyAdapter adapter;// 逐小时预报
	private ListView mList;
	private PopupWindow popupWindow;// 弹出窗
	/**
	 * Only gates the share button in onClick; it is set in the share result branch.
	 */
	private boolean beShareNow = false;// 标记是否发送了分享请求
	private ProgressDialog mProDialog;// 显示正在等待
	/**
	 * Passed as the last flag to RotateAnimUtil.startAnim when toSourceWeek flips back; set from
	 * outside through setAnimation_lock.
	 */
	private boolean animation_lock = false;
	/**
	 * Front card holding forecast days 0 to 2; afterCard holds days 3 to 5 and starts hidden.
	 */
	private LinearLayout Card;
	private LinearLayout afterCard;
	private ViewGroup AnimLayout;
	/**
	 * Background sound played under speech; created in speech() and stopped and released either
	 * when speech completes or when the user toggles speech off.
	 */
	private MediaPlayer bgPlayer;//语音
	public void setAnimation_lock(boolean animation_lock) {
		this.animation_lock = animation_lock;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Starts true, becomes false when a view is created and true again in onDestroyView, so
	 * network callbacks arriving after the view is gone return early.
	 */
	private boolean isDestroyView = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isDestroyView = false;
    	// Data comes from the ZtqNetManager singleton cache; each section is only filled when its
    	// value is non-null, otherwise the layout keeps its inflated defaults.
    	pack = ZtqNetManager.getInstance().getCurrWeather();
    	arrPack = ZtqNetManager.getInstance().getWeekWeather();
    	warnTip = ZtqNetManager.getInstance().getWarnTip();
    	View v = inflater.inflate(R.layout.main_city_weather1, container,
    			false);
    	if(pack!=null){
    		loadCurrWeather(v);
    	}
    	if(arrPack!=null){
    		loadWeekWeather(v);
    	}
    	if(warnTip!=null){
    		loadWarnTip(v);
    	}
		return v;
	}
	
	/**
	 * Re-reads the cached data and redraws into the existing view; getView() must be non-null
	 * here, so this is only valid between onCreateView and onDestroyView.
	 */
	public void RefreshWeatherInfo(){
		 pack = ZtqNetManager.getInstance().getCurrWeather();
		 arrPack = ZtqNetManager.getInstance().getWeekWeather();
		warnTip = ZtqNetManager.getInstance().getWarnTip();
		View v = getView();
		if(pack!=null){
     		loadCurrWeather(v);
		}
		if(arrPack!=null){
     		loadWeekWeather(v);
		}
     	// Called even when warnTip is null, because loadWarnTip then hides the warning bar left
     	// from an earlier load.
     	loadWarnTip(v);
	}
	
	/**
	 * Requires pack to be non-null; callers check this before calling.
	 */
	private void loadCurrWeather(View v){
		 View btnShare=v.findViewById(R.id.btn_share);
         View btnSpeech=v.findViewById(R.id.btn_speech);
         View btn_speech_bg=v.findViewById(R.id.btn_speech_bg);
         View btn_share_bg=v.findViewById(R.id.btn_share_bg);
         View btnSixHours=v.findViewById(R.id.btn_forecast_bg);
         View btnPm=v.findViewById(R.id.btn_pm_bg);
		 // Share and speech buttons are only shown and wired when a current temperature exists;
		 // otherwise all four of them are hidden.
		 if(!TextUtils.isEmpty(pack.currTemp)){
				v.findViewById(R.id.current_layout).setVisibility(View.VISIBLE);
				TextView current_temp=(TextView) v.findViewById(R.id.current_temp);
				  current_temp.setText(pack.currTemp);
	        	 String updateTime = pack.upTime;
	             TextView uptime_tv = (TextView) v.findViewById(R.id.current_ut);
	             uptime_tv.setVisibility(View.VISIBLE);

	             if (!TextUtils.isEmpty(updateTime)) {
	                 // An update time containing "天前" (days ago) is shown in red, any other value
	                 // in white.
	                 if (updateTime.contains("天前")) {
	                	 uptime_tv.setTextColor(getActivity().getApplication().getResources()
	                             .getColor(R.color.red));
	                 } else {
	                	 uptime_tv.setTextColor(getActivity().getApplication().getResources()
	                             .getColor(android.R.color.white));
	                 }
	                 uptime_tv.setText(updateTime);

	             }
	            btn_share_bg.setVisibility(View.VISIBLE);//分享背景
	            btn_speech_bg.setVisibility(View.VISIBLE);//语音背景
	            btnSpeech.setVisibility(View.VISIBLE);//语音按钮
	            btnShare.setVisibility(View.VISIBLE);//分享按钮
	            btnSpeech.setOnClickListener(this);//语音
	            btnShare.setOnClickListener(this);//分享
	      }else{
	    	  btn_share_bg.setVisibility(View.GONE);//分享背景
	    	  btn_speech_bg.setVisibility(View.GONE);//语音背景
	    	  btnSpeech.setVisibility(View.GONE);//语音按钮
	    	  btnShare.setVisibility(View.GONE);//分享按钮
	      }
          btnSixHours.setOnClickListener(this);//逐六小时
          btnPm.setOnClickListener(this);//pm
         //悬浮按钮是否显示
          String hasSixHtq=pack.sixhtq;
          String pm_value=pack.pm25;
         // The six-hour button appears only when sixhtq is exactly "1"; null or any other value
         // hides it.
         if ("1".equals(hasSixHtq)) {
        	 btnSixHours.setVisibility(View.VISIBLE);
         }else{
        	 btnSixHours.setVisibility(View.GONE);
         }
         // PM button appears for any non-null, non-empty pm25 value.
         if (pm_value!=null&&!"".equals(pm_value)) {
        	 btnPm.setVisibility(View.VISIBLE);
		}else{
			btnPm.setVisibility(View.GONE);
		}
         //当前预报中的天气
         String maxTemp = pack.highTemp;
         String minTemp = pack.lowTemp;
        
         TextView current_weather_tv = (TextView) v.findViewById(R.id.current_weather);
         TextView current_daytemp_tv = (TextView) v.findViewById(R.id.current_daytemp);

         // Daytime shows the day description with high~low, for example 30~22℃.
         if (!pack.isNighttime) {// 白天
             String wd = pack.dayInfo;
             current_weather_tv.setText(wd);
             if (!TextUtils.isEmpty(maxTemp) && !TextUtils.isEmpty(minTemp)) {
            	 current_daytemp_tv.setText(maxTemp
                         + "~" + minTemp + "℃");
             }
         } else {// 晚上
             String wd = pack.nightInfo;

             // After midnight only the low is shown as "最低温度22℃" and the description gets a "夜间 "
             // prefix; before midnight the range is written low~high, for example 22~30℃.
             if (!pack.is_early) {// 半夜以后
            	 current_weather_tv.setText("夜间 " + wd);
                 if (!TextUtils.isEmpty(minTemp)) {
                	 current_daytemp_tv.setText("最低温度" + minTemp + "℃");

                 }
             } else {// 半夜以前
            	 current_weather_tv.setText(wd);
                if (!TextUtils.isEmpty(maxTemp) && !TextUtils.isEmpty(minTemp)) {
                	   current_daytemp_tv.setText(minTemp + "~" + maxTemp + "℃");
                 }
             }
         }
         
  	   //空气湿度
 	   String mhumidity=pack.humidity;
 	   TextView humidity_tv=(TextView) v.findViewById(R.id.humidity);
 	   // A humidity of just "%" counts as missing, so the view is hidden instead of showing "湿度%".
 	   if(!TextUtils.isEmpty(mhumidity)&&!mhumidity.equals("%")){
 		   humidity_tv.setText("湿度"+mhumidity+"  ");
 		   humidity_tv.setVisibility(View.VISIBLE);
 	   }else{
 		   humidity_tv.setVisibility(View.GONE);
 	   }
         String wind = pack.wind;
 	   //风速
         if(!TextUtils.isEmpty(wind)){
        	 TextView wind_tv=(TextView) v.findViewById(R.id.current_wind);
        	 wind_tv.setVisibility(View.VISIBLE);
        	 wind_tv.setText(wind);
         }
        TextView current_date_tv=(TextView) v.findViewById(R.id.current_date);
        // Date line is gdt, weekday and month-day joined by two spaces; tapping it opens
        // CalendarActivity.
        current_date_tv.setText(pack.gdt+"  "+pack.weekDay+"  "+pack.monthDayCH);
        current_date_tv.setOnClickListener(this);
      
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isDestroyView = true;
	}
	
	/**
	 * Requires arrPack to be non-null; fills both cards and makes the area flip between them on
	 * tap.
	 */
	private void loadWeekWeather(View v){
        AnimLayout = (ViewGroup) v.findViewById(R.id.relativeLayout);
	    Card = (LinearLayout) AnimLayout.findViewById(R.id.card);
	    afterCard = (LinearLayout) AnimLayout.findViewById(R.id.card1);
		afterCard.setVisibility(View.INVISIBLE);

		// Both cards are cleared first so a repeated call from RefreshWeatherInfo does not append
		// a second set of rows.
		Card.removeAllViews();
        afterCard.removeAllViews();

        // An empty list hides the whole forecast area; loadWeather then adds no rows since its
        // loop bound is 0.
        if(arrPack.size()==0){
        	AnimLayout.setVisibility(View.GONE);
        }
		
		//分两次添加卡片
		loadWeather(Card, arrPack, 0,3);
		loadWeather(afterCard, arrPack, 3,6);

		AnimLayout.requestFocus();
		
		AnimLayout.setOnClickListener(new View.OnClickListener()	{
			
			@Override
			public void onClick(View v) {
				// The flip direction follows which card is showing: the fourth argument is false
				// when the back card is hidden and true when it is visible.
				if(afterCard.getVisibility()!=View.VISIBLE){
					RotateAnimUtil.startAnim(AnimLayout, afterCard, Card, false, false);
					
				}else{
					
					RotateAnimUtil.startAnim(AnimLayout, afterCard, Card, true, false);
			  	}	
			}
		});
		
	}
	
	/**
	 * 周预报填充方法
	 * @param card 要填充的卡片
	 * @param weekweatherList 周预报数据
	 * @param j 起始下标
	 * @param length 结束下标
	 */
	
	private void loadWeather(LinearLayout card,ArrayList<ZtqPackWeather> weekweatherList,int j,int length){

		// The end index is the smaller of length and the list size: with 5 items, the call (3,6)
		// gives size 5 and draws items 3 and 4.
		int count = weekweatherList.size();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);

		int size;
		if (count > length) {
			size = length;
		} else {
			size = count;
		}
		for (int i = j; i < size; i++) {
            LinearLayout layout = (LinearLayout) LinearLayout.inflate(
                    getActivity().getApplication(),
                    R.layout.layout_weekweather_item, null);
            // Each row gets weight 1 with match-parent width, so the rows on a card share its
            // space equally.
            card.addView(layout, params);

            ZtqPackWeather weahterinfo = weekweatherList.get(i);
            // 图标
            ImageView iconView = (ImageView) layout.findViewById(R.id.week_icon);
            iconView.setImageBitmap(ZtqWeatherImage.getWeatherIcon(getActivity().getApplication(), weahterinfo.icon));
            // 天气
            String wd = weahterinfo.dayInfo;

            TextView tv = (TextView) layout.findViewById(R.id.week_weather);
            tv.setText(wd);
            // 高温 低温
            String maxTemp = weahterinfo.highTemp;
            String minTemp = weahterinfo.lowTemp;
            TextView tv1 = (TextView) layout.findViewById(R.id.week_daytemp);
            // If either temperature is an empty string the two are joined without a tilde, e.g. ""
            // and "22" give "22℃".
            if ("".equals(maxTemp) || "".equals(minTemp)) {
                tv1.setText(maxTemp + minTemp + "℃");
            } else {
                // Order follows the current forecast's day or night state, not the item's:
                // high~low by day, low~high at night, matching loadCurrWeather.
                if (!pack.isNighttime) {
                    tv1.setText(maxTemp + "~" + minTemp + "℃");
                } else {
                    tv1.setText(minTemp + "~" + maxTemp + "℃");
                }
            }
            // 日期
			String date = weahterinfo.monthDayCH;
			String week = weahterinfo.weekDay;// 星期
			tv1 = (TextView) layout.findViewById(R.id.week_date);
			tv1.setText(date + " " + week);
            
			// A divider image is added after every row except the last on the card: items 0 to 2
			// get dividers after 0 and 1 only.
			if (i < size - 1) {
                ImageView iv = new ImageView(getActivity().getApplication());
                Bitmap bm = PcsImageMng.getInstance()
                        .getImgDrawable(R.drawable.sprit_week_line);
                iv.setImageBitmap(bm);
                iv.setAdjustViewBounds(true);
                card.addView(iv,-2,-2);
			}
		}
	}
	//从当前预报到周预报
	public void toSourceWeek(){
		if(Card!=null&&afterCard!=null){
			if(Card.getVisibility()!=View.VISIBLE){
				if(AnimLayout !=null){
					if(animation_lock){
						RotateAnimUtil.startAnim(AnimLayout, afterCard, Card,true,true);
					}else{
						RotateAnimUtil.startAnim(AnimLayout, afterCard, Card,true,false);
					}
				 }
			   }			
		   }
	}
	/**
	 *天气预警方法
	 */
	private void loadWarnTip(View v){
		// Shows the bar whenever a warning exists, but the icon and text are only filled when the
		// icon name is non-empty.
		if(warnTip!=null){
			String desc = warnTip.descr;
			String icon = warnTip.icon;
			
			View layout = v.findViewById(R.id.linearLayout1);
			layout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(icon)) {
	            ImageView iconView = (ImageView) layout.findViewById(R.id.warn_icon);
	            iconView.setVisibility(View.VISIBLE);
	            iconView.setImageBitmap(ZtqWeatherImage.getWarnIcon(getActivity().getApplication(), icon));
	            TextView warn_info_tv=(TextView) v.findViewById(R.id.warn_info);
	            warn_info_tv.setVisibility(View.VISIBLE);
	            warn_info_tv.setText(desc);
	        }
			
			
			// Tapping passes the warning record as the "data" extra to WarnSbuAcitity; the field
			// is read at click time, so a later refresh changes what is sent.
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ZtqWarnRecord data = warnTip;
					Intent intent = new Intent();
					intent.putExtra("data", data);
					intent.setClass(getActivity().getApplication(), WarnSbuAcitity.class);
					getActivity().startActivity(intent);
				}
			});
		}else{
			v.findViewById(R.id.linearLayout1).setVisibility(View.GONE);
		}
	}
	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		int id = v.getId();
        switch (id) {
        case R.id.current_date:
			Intent it = new Intent();
			it.setClass(getActivity().getApplication(), CalendarActivity.class);
			startActivity(it);
			break;
        case R.id.btn_speech:
        	// The static SpeechManager.isPlaying flag makes the button a toggle: start when idle,
        	// otherwise stop speech and the background player.
        	if (!SpeechManager.isPlaying) {
        		speech();
        	}else{
        		SpeechManager.getInstance().stop();
        		try {
					// Any exception while stopping the player is swallowed, so a player already
					// released by the completion callback does not break the toggle.
					if (bgPlayer !=null&&bgPlayer.isPlaying()) {
						bgPlayer.stop();
						bgPlayer.reset();
						bgPlayer.release();
					}
				} catch (Exception e) {
				}
        		Toast.makeText(getActivity().getApplication(), "关闭语音播报", Toast.LENGTH_SHORT).show();
        	}
        	break;
        case R.id.btn_share:
        	// Share text is fetched first; the screenshot and share happen later in the listener's
        	// share branch.
        	if (!beShareNow) {
        		share();// 分享
        	}
        	break;
        case R.id.btn_forecast_bg:// 逐小时天气
        	// Opens the waiting dialog; the six-hour branch of ztqNetListener or errResult closes
        	// it.
        	startProDialog();
        	ZtqNetManager.getInstance().reqSixHourFineForecastInfo(ztqNetListener,
        			ZtqDBMng.getInstance().getWeatherDB().getCurrentCityName());
        	break;
        case R.id.btn_pm_bg:
        	Intent intent = new Intent(getActivity(), PmHomeActivity.class);
        	intent.putExtra("city", ZtqDBMng.getInstance().getWeatherDB().getCurrentCityName());
        	startActivity(intent);
        	break;
        }
	}
	
	/**
     * 开始提示 显示一个菊花
     */
    protected void startProDialog() {
        // One dialog is created lazily and reused for both the share and six-hour requests.
        if (mProDialog == null) {
            mProDialog = new ProgressDialog(getActivity());
        }
        mProDialog.setMessage(getString(R.string.please_wait));
        mProDialog.show();
    }
	/** 分享按钮触发 */
	private void share() {
		startProDialog();
		// Requests the share text template; the result arrives in ztqNetListener.norResult under
		// the share case.
		ZtqNetManager.getInstance().reqStationMsgInfo(ztqNetListener, "100", "info_shareWeather");// 请求分享文本
	}
	/**
	 * 语音播报
	 */
	private void speech(){
		final ImageView btnSpeech =(ImageView) getView().findViewById(R.id.btn_speech);//语音
		// Without an installed speech package the user is offered a download, unless
		// ZtqYuyinDownload.serviceLock shows one is already running, in which case only a toast
		// appears.
		if (!SpeechManager.beExist()) {
            if (!ZtqYuyinDownload.serviceLock) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("语音播放需要相应的语音安装包，是否下载?")
                        .setPositiveButton("下载",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Downloading starts only with a network connection;
                                        // otherwise a failure toast is shown.
                                        if (PcsNetMng.getInstance().isNetWorkStatus()) {
                                            SpeechManager.tryDownLoadSpeech(getActivity().getApplication());
                                        } else {
                                            Toast.makeText(getActivity().getApplication(), "语音包下载失败，网络异常",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();
            } else {

                Toast.makeText(getActivity(), "语音包正在下载，请稍等...", Toast.LENGTH_SHORT).show();
            }
        } else {

            final SpeechManager speech = SpeechManager.getInstance();
            final SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(getActivity().getApplication());
            boolean isUpdate = sp.getBoolean("set_speech_update", true);
            // Background audio starts before speech, and the completion listener below resets the
            // button icon and releases this player.
            bgPlayer = MediaPlayer.create(getActivity().getApplication(), R.raw.bg_audio);
			bgPlayer.start();
                speech.setOnStatuListener(new SpeechManager.OnStatuListener() {
                    @Override
                    public void complete() {
                        try {
                            Bitmap bm = PcsImageMng
                                    .getInstance()

                                    .getImgDrawable(
                                            R.drawable.btn_icon_speech);
                            btnSpeech.setImageBitmap(bm);
							bgPlayer.stop();
							bgPlayer.reset();
							bgPlayer.release();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void noHashSpeechPackage() {
                    }

                    @Override
                    public void noFoundString(String aimString) {
                    }

					@Override
					public void alreadyPlaying() {
					}
                });
                Toast.makeText(getActivity().getApplication(), "语音播报", Toast.LENGTH_SHORT).show();
                // The spoken text is the ready-made string held by ZtqNetManager.
                speech.startSpeech(ZtqNetManager.getInstance()
                        .getSpeechStr());

        }
		
	}
	
	/**
	 * Receives results for both requests started in this fragment, told apart by request ID.
	 */
	ZtqNetListener ztqNetListener = new ZtqNetListener() {
		
		@Override
		public void norResult(int reqID, CustomParams param) {
			switch (reqID) {
			// 分享
			case 10032:
				beShareNow = true;
				// The dialog is dismissed before the destroyed-view check, so it closes even when
				// the view is already gone.
				mProDialog.dismiss();
				if(isDestroyView)return;
				try {
					// When the station message is empty the template is "-weather-." plus the app
					// source string; the "-weather-" placeholder is then replaced by the text from
					// ShareUtil.getShareText1 for pack and arrPack.
					String s = TextUtils.isEmpty(ZtqNetManager
							.getInstance().getStationMsgInfo().value) ? "-weather-."
							+ getActivity().getString(
									R.string.comefromztq)
							: ZtqNetManager.getInstance()
									.getStationMsgInfo().value;
					String temp = ShareUtil.getShareText1(getActivity(),
							 pack,arrPack);
					String temp1 = s.replace("-weather-", temp);

					// A screenshot of the whole window is JPEG-compressed at quality 70 and shared
					// as bytes with the text; the bitmap is recycled only after the share call.
					View decors = getActivity().getWindow().getDecorView();
					decors.setDrawingCacheEnabled(true);
					decors.buildDrawingCache();
					Bitmap b = BitmapUtil.takeScreenShot(getActivity(), decors);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					b.compress(Bitmap.CompressFormat.JPEG, 70, baos);
					ShareUtil.share(getActivity(), temp1,baos.toByteArray());
					b.recycle();
					
				beShareNow = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 10048:// 逐六小时预报
				if(isDestroyView)return;
				mProDialog.dismiss();
				// The result is read from the ZtqNetManager cache, not passed in by the callback.
				ZtqPackSixHourFineForecastInfo sixhourinfo = ZtqNetManager
						.getInstance().getSixHourFineForecastInfo();
				// 填充逐六小时
				showPopWindow(sixhourinfo);
				break;
			default:
				break;
			}
		}
		
		@Override
		public void fileResult(int reqID, String filePath) {
			
		}
		
		@Override
		public void errResult(int reqID, int errCode) {
			// Errors from every request close the waiting dialog and show a network toast.
			if (mProDialog != null) {
				mProDialog.dismiss();
			}
			ZtqToast.showNetErr(errCode);
		}
	};
	/**
	 * 弹出式窗口（逐小时）
	 * 
	 * @param info
	 *            数据包
	 */
	private void showPopWindow(final ZtqPackSixHourFineForecastInfo info) {
		// The popup, list, header and footer are built only on the first call, so the header's
		// share button and the footer keep the data list and publish time from that first result.
		if (popupWindow == null) {
			View view = ((LayoutInflater) (getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)))
					.inflate(R.layout.main_forecast_pop, null);
			mList = (ListView) view.findViewById(R.id.forecast_list);
			int width = Util.getScreenWidth(getActivity());
			int height = Util.getScreenHeight(getActivity());
			addHeader(mList, info.dataList);
			addFooter(mList, info.pub_str);
			popupWindow = new PopupWindow(view, width, height);
		}
		// A new adapter is set on every call, so the list rows always show the latest dataList.
		adapter = new ForeMyAdapter(getActivity()
				.getApplicationContext(), info.dataList);
		mList.setAdapter(adapter);
		// Outside touches close the popup; the background drawable is set with it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.LEFT,
				Util.getScreenWidth(getActivity().getApplicationContext()), 10);
	}

	/**
	 * 为逐六小时预报ListView添加头
	 * @param mList
	 * @param datas 列表所需数据
	 */
	private void addHeader(ListView mList, final ArrayList<ZtqPackDataListInfo> datas) {
		// The header holds the share and close buttons for the popup.
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.main_forecast_list_head, null);
		mList.addHeaderView(headView);
		Button share = (Button) headView.findViewById(R.id.forecast_share);
		share.setOnClickListener(new View.OnClickListener() {// 分享
					@Override
					public void onClick(View v) {
						String str = "";
						// Entries are joined with "；" and the last ends with "。", e.g. two entries
						// give "t1，晴，20~28℃，降雨量0；t2，雨，18~24℃，降雨量5。".
						for(int i = 0; i < datas.size(); i++) {
							ZtqPackDataListInfo data = datas.get(i);
							if (i < datas.size() - 1) {
								str += data.time_str + "，"
										+ data.wt + "，"
										+ data.minWD + "~" + data.maxWD + "℃"
										+ "，" + "降雨量" + data.rain_fall + "；";
							} else {
								str += data.time_str + "，"
										+ data.wt + "，"
										+ data.minWD + "~" + data.maxWD + "℃"
										+ "，" + "降雨量" + data.rain_fall + "。";
							}
						}
						// Text is the city name, a "逐6小时天气预报：" prefix, the entry list and the app
						// source string; no image is passed.
						ShareUtil.share(
								getActivity(),
								ZtqDBMng
										.getInstance()
										.getWeatherDB().getCurrentCityName()
										+ "逐6小时天气预报：" + str
										+ getActivity().getString(R.string.comefromztq), null);

					}
				});
		Button close = (Button) headView.findViewById(R.id.forecast_close);
		close.setOnClickListener(new View.OnClickListener() {// 关闭弹出窗

					@Override
					public void onClick(View v) {
						// Dismisses the single shared popup window field, not a per-header copy.
						popupWindow.dismiss();
					}
				});
	}

	/**
	 * 为逐六小时预报ListView添加尾
	 * @param mList
	 * @param time 发布时间
	 */
	private void addFooter(ListView mList,
			String time) {
		View footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.main_forecast_list_footer, null);
		TextView pub_time = (TextView) footView.findViewById(R.id.forecast_pub);
		// Footer reads the publish time followed by the update string, e.g. "08:00 " plus
		// R.string.update.
		pub_time.setText(time+" "+this.getString(R.string.update));
		mList.addFooterView(footView);
	}
	
}
