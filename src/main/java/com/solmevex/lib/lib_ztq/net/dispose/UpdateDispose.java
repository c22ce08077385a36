/*
 * Handles a version-update response by reading the description under the "e" element and showing
 * an alert dialog with an update button and a later button. Any exception while reading the JSON
 * or building the dialog is printed and swallowed, and the method returns false either way.
 * Cancelling the dialog calls onClose, a hook that subclasses can override.
 */
package com.solmevex.lib.lib_ztq.net.dispose;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solmevex.lib.lib_pcs.net.dispose.PcsInterDispose;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;

import org.json.JSONException;

/**
 * 版本更新的数据拦截器
 */
public class UpdateDispose implements PcsInterDispose {

	/** 上下文 */
	protected Context mContext = null;

	public UpdateDispose(Context context) {
		mContext = context;
	}

	@Override
	public boolean dispose(PcsJsonElement json) throws JSONException {
		try {
			System.out.println("数据拦截——————————>版本更新");
			PcsJsonElement jsonElement = json.getElement("e");
			String size = jsonElement.getString("size", null);
			String des = jsonElement.getString("des", null);
			String file = jsonElement.getString("file", null);
			String sv = jsonElement.getString("sv", null);
			
			DialogInterface.OnClickListener updateClickListener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			// Android calls this only when the dialog is cancelled, such as by back or a tap
			// outside, and not when a button dismisses it, so onClose is skipped when 以后再说 is
			// pressed.
			DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					onClose();
				}
			};
			new AlertDialog.Builder(mContext)
			.setMessage(des)
			.setPositiveButton("更新", updateClickListener)
			.setOnCancelListener(cancelListener)
			.setNegativeButton("以后再说", null).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

    /**
     * 对话框关闭时
     */
    protected void onClose() {

    }
	

}
