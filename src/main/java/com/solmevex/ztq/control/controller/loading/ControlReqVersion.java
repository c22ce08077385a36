/*
 * Queues one version request carrying the soft id and reports success immediately, so getIsSucc
 * turns true once beginInit has queued it, whatever the reply.
 */
package com.solmevex.ztq.control.controller.loading;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib_ztq_v3.model.net.version.PackVersionUp;
import com.solmevex.ztq.control.inter.InterInit;

/**
 * 版本
 */
public class ControlReqVersion implements InterInit{

	private boolean mIsSucc = false;
	
	
	public ControlReqVersion()
	{
		
	}
	
	@Override
	public void beginInit() {
		
		PackVersionUp upPack = new PackVersionUp();
		upPack.softID = "20001";
		PcsDataDownload.addDownload(upPack);
		
		mIsSucc = true;
	}

	@Override
	public boolean getIsSucc() {
		return mIsSucc;
	}
	
	

}
