package unnamed;

import android.content.DialogInterface;

import com.solmevex.ztq.activity.SelectCityActivity_bak;

/**
 * 继续选择：只关闭对话框
 */
public class ContinueSelectListener implements DialogInterface.OnClickListener {

	public ContinueSelectListener(SelectCityActivity_bak activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
