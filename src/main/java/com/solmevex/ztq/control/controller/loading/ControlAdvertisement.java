/*
 * When the loading sequence calls beginInit, queues one advertisement request for each of four
 * position ids on the shared download queue. It does not wait for any reply: mIsSucc turns true as
 * soon as the requests are queued, so getIsSucc only reports that beginInit has run.
 */
package com.solmevex.ztq.control.controller.loading;

import android.content.Context;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementUp;
import com.solmevex.ztq.control.inter.InterInit;

/**
 * 广告
 */
public class ControlAdvertisement implements InterInit{

	private boolean mIsSucc = false;
	private Context context;
	
	public ControlAdvertisement(Context context)
	{
		this.context = context;
	}
	
	@Override
	public void beginInit() {
		
		// 请求各广告位
		PackAdvertisementUp packUp = new PackAdvertisementUp();
		// Each position gets its own pack object, because each one is queued as a separate
		// download.
		packUp.position_id = "1";
		PcsDataDownload.addDownload(packUp);
		PackAdvertisementUp packUpEnd = new PackAdvertisementUp();
		packUpEnd.position_id = "2";
		PcsDataDownload.addDownload(packUpEnd);
		PackAdvertisementUp packGoods = new PackAdvertisementUp();
		packGoods.position_id = "12";
		PcsDataDownload.addDownload(packGoods);
		
		PackAdvertisementUp packHealth = new PackAdvertisementUp();
		packHealth.position_id = "16";
		PcsDataDownload.addDownload(packHealth);
		
		mIsSucc = true;
	}

	@Override
	public boolean getIsSucc() {
		return mIsSucc;
	}
	
	

}
