package com.solmevex.ztq.view.activity.photoshow;

import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown.PackPhotoIndexRow;
import com.solmevex.ztq.model.PhotoShowDB;

import java.util.List;

/**
 * 实景照片详情：照片墙（PhotoShowDB）的照片，翻到最后一张时加载下一页
 */
public class ActivityPhotoDetailFromPhotoShow extends ActivityPhotoDetailAbs {

	@Override
	public List<PackPhotoIndexRow> setImageViewList() {
		return PhotoShowDB.getInstance().getPhotoList();
	}

	@Override
	public void setDataChange(PackPhotoIndexRow information) {
		PhotoShowDB.getInstance().setPhotoListRow(information);
	}

	/**
	 * 返回照片墙，照片墙据此重新接收数据并刷新
	 */
	@Override
	public void setBack() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean getNextGroupImage() {
		return PhotoShowDB.getInstance().reqNextPage();
	}
}
