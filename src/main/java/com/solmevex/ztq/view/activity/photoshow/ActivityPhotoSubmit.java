package com.solmevex.ztq.view.activity.photoshow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.local.PackLocalInit;
import com.solmevex.lib_ztq_v3.model.net.init.PackInitDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoSubmitDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoSubmitUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.KWHttpRequest;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传实景照片（"photo_path"）：预览、写描述，提交时与gz_scenery_push一起以表单上传
 */
public class ActivityPhotoSubmit extends BaseActivity {

	private String photoPath;
	private EditText desEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_submit);
		setTitleText(R.string.photo_title_submit);
		photoPath = getIntent().getStringExtra("photo_path");
		desEdit = (EditText) findViewById(R.id.edit_des);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, opts);
		int reqW = getResources().getDisplayMetrics().widthPixels;
		int reqH = getResources().getDisplayMetrics().heightPixels;
		opts.inSampleSize = 1;
		while (opts.outWidth / (opts.inSampleSize * 2) >= reqW || opts.outHeight / (opts.inSampleSize * 2) >= reqH) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		((ImageView) findViewById(R.id.image_photo)).setImageBitmap(BitmapFactory.decodeFile(photoPath, opts));
		getRightTextButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		showProgressDialog();
		PackPhotoSubmitUp packUp = new PackPhotoSubmitUp();
		packUp.des = desEdit.getText().toString();
		PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
		if (city != null) {
			packUp.address = city.name;
			packUp.county_id = city.id;
		}
		packUp.user_id = LoginInformation.getInstance().getUserId();
		packUp.imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		packUp.dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

		PackLocalInit packInit = (PackLocalInit) PcsDataManager.getInstance().getLocalPack("PackLocalInit");
		KWHttpRequest request = new KWHttpRequest(this, packInit != null && !TextUtils.isEmpty(packInit.url)
				? packInit.url : getString(R.string.url));
		PackInitDown packPid = (PackInitDown) PcsDataManager.getInstance().getNetPack("gz_init");
		request.setmP(packPid == null ? "" : packPid.pid);
		request.setFilePath(photoPath);
		request.addDownload(packUp);
		request.setListener(0, new KWHttpRequest.KwHttpRequestListener() {
			@Override
			public void loadFinished(int nTaskID, byte[] b) {
				dismissProgressDialog();
				PackPhotoSubmitDown packDown = new PackPhotoSubmitDown();
				try {
					JSONObject body = new JSONObject(new String(b, "UTF-8")).getJSONObject("b");
					if (body.has(PackPhotoSubmitUp.NAME)) {
						packDown.fillData(body.getJSONObject(PackPhotoSubmitUp.NAME).toString());
					}
				} catch (JSONException | java.io.UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (packDown.isSucc) {
					Toast.makeText(ActivityPhotoSubmit.this, R.string.photo_submit_succ, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(ActivityPhotoSubmit.this, R.string.photo_submit_err, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void loadFailed(int nTaskID, int nErrorCode) {
				dismissProgressDialog();
				Toast.makeText(ActivityPhotoSubmit.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		});
		request.startAsynchronous();
	}
}
