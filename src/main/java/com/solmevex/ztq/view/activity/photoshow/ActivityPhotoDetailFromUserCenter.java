package com.solmevex.ztq.view.activity.photoshow;

import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown.PackPhotoIndexRow;
import com.solmevex.ztq.model.UserCenterDB;

import java.util.List;

/**
 * 实景照片详情：个人中心（UserCenterDB）的照片，一次全部取得，没有下一页
 */
public class ActivityPhotoDetailFromUserCenter extends ActivityPhotoDetailAbs {

	@Override
	public List<PackPhotoIndexRow> setImageViewList() {
		return UserCenterDB.getInstance().getPhotoListCenter();
	}

	@Override
	public void setDataChange(PackPhotoIndexRow information) {
		UserCenterDB.getInstance().setPhotoListRow(information);
	}

	@Override
	public void setBack() {
		finish();
	}

	@Override
	public boolean getNextGroupImage() {
		return false;
	}
}
