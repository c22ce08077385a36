/*
 * Queues a single advertisement request for one position id and marks itself done at once, without
 * waiting for a reply, so getIsSucc is true right after beginInit.
 */
package com.solmevex.ztq.control.controller.loading;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementUp;
import com.solmevex.ztq.control.inter.InterInit;

/**
 * 影音广告
 */
public class ControlReqMovie implements InterInit{

	private boolean mIsSucc = false;
	
	public ControlReqMovie()
	{
		
	}
	
	@Override
	public void beginInit() {
		
		PackAdvertisementUp packUp = new PackAdvertisementUp();
		packUp.position_id = "17";
		PcsDataDownload.addDownload(packUp);
		
		mIsSucc = true;
	}

	@Override
	public boolean getIsSucc() {
		return mIsSucc;
	}
	
	

}
