/*
 * Abstract share screen that lets a user edit the text of a microblog post, optionally with a
 * picture, and leaves the actual sending to subclasses. onCreate inflates a layout found by name
 * in the caller's package, which arrives as the "pkgName" extra. initLayoutUmeng then binds views
 * by ID name and fills them from the intent extras. The send button delegates to the subclass.
 * DoworkInBack calls the abstract sendWeibo overloads off the main thread and reports success or
 * failure to a Handler as message 1 or 0.
 */
package com.drametro.ztqwebo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.weibo.beans.OAuthV2;
import com.tencent.weibo.util.WeiboContentType;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseShareActivity extends Activity {

	/**
	 * Token的Key
	 */
	public static final String EXTRA_ACCESS_TOKEN = "com.weibo.android.accesstoken";
	/**
	 * 过期时间的Key
	 */
	public static final String EXTRA_EXPIRES_IN = "com.weibo.android.token.expires";
	public static final String EXTRA_OPEN_KEY = "com.weibo.android.open_key";

	/**
	 * 发布微博的文本内容
	 */
	public static final String EXTRA_WEIBO_CONTENT = "com.weibo.android.content";

	/**
	 * 图片路径
	 */
	public static final String EXTRA_PIC_URI = "com.weibo.android.pic.uri";
	/**
	 * 图片字节的key
	 */
	public static final String EXTRA_PIC_BYTES = "com.weibo.android.pic.bytes";

	/**
	 * 微博最大发布字数
	 */
	public static final int WEIBO_MAX_LENGTH = 140;

	/**
	 * Static, so the camera output URI set in takePicture survives a recreated activity instance
	 * in the same process.
	 */
	static Uri imageUri;
	protected EditText mEdit;
	protected ImageView mImage;
	protected TextView mTextNum;
	protected Button mSend;

	protected String mPicPath = "";
	protected String mContent = "";
	protected String mAccessToken = "";
	/**
	 * ONLY_CONTENT or PIC_PATH_AND_CONTENT, chosen in initLayoutUmeng; DoworkInBack picks the
	 * sendWeibo overload from it.
	 */
	protected WeiboContentType contentType = null;
	private View view = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater layout = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Intent _intent = getIntent();
		String pkgName = _intent.getStringExtra("pkgName");
		System.out.println("====>>>>调用者包名是:" + pkgName);
		if (!TextUtils.isEmpty(pkgName)) {
			// The layout is looked up by name in the caller's package. A result of 0 means it was
			// not found, and the activity finishes with a toast.
			int umentLayoutId = getResources().getIdentifier(
					"umeng_share_update", "layout", pkgName);
			if (umentLayoutId > 0) {
				view = layout.inflate(umentLayoutId, null);
				setContentView(view);
				initLayoutUmeng(pkgName);
			} else {
				Toast.makeText(this, "分享失败!找不到微博资源文件", Toast.LENGTH_LONG)
						.show();
				finish();
			}
		} else {
			Toast.makeText(this, "分享失败!没有包名", Toast.LENGTH_LONG).show();
		}
	}

	private void initLayoutUmeng(String pkgName) {
		try {
			Resources res = getResources();
			// Each view ID is resolved by name in turn. If any is missing, the views after it stay
			// null and no listeners or content are set up.
			int titleViewId = res.getIdentifier("title", "id", pkgName);
			if (titleViewId > 0) {
				TextView titleView = (TextView) view
						.findViewById(titleViewId);
				titleView.setText(titleView.getText().toString()
						+ getTitleStr());
				int editId = res.getIdentifier("edit", "id", pkgName);
				if (editId > 0) {
					mEdit = (EditText) view.findViewById(editId);
					int imgId = res.getIdentifier("image", "id", pkgName);
					if (imgId > 0) {
						mImage = (ImageView) view.findViewById(imgId);
						int btnSendId = res.getIdentifier("btnSend", "id",
								pkgName);
						if (btnSendId > 0) {
							mSend = (Button) view.findViewById(btnSendId);
							int wordCountId = res.getIdentifier("wordCount",
									"id", pkgName);
							if (wordCountId > 0) {
								mTextNum = (TextView) view
										.findViewById(wordCountId);

								Intent in = getIntent();

								mAccessToken = in.getStringExtra(EXTRA_ACCESS_TOKEN);
								String _content = in
										.getStringExtra(EXTRA_WEIBO_CONTENT);
								String _imgPath = in.getStringExtra(EXTRA_PIC_URI);
								if (!TextUtils.isEmpty(_content)) {
									mContent = _content;
								}

								// A non-empty picture path selects PIC_PATH_AND_CONTENT; otherwise
								// only text will be sent.
								if (!TextUtils.isEmpty(_imgPath)) {
									mPicPath = _imgPath;
									contentType = WeiboContentType.PIC_PATH_AND_CONTENT;
								} else {
									contentType = WeiboContentType.ONLY_CONTENT;
								}
								mSend.setOnClickListener(new OnClickListener() {

									public void onClick(View v) {
										// The click is handed to the subclass along with the
										// clicked view.
										getOnclickListener(v);

									}
								});
								// 加入文字改变事件
								mEdit.addTextChangedListener(new TextWatcher() {

									public void afterTextChanged(Editable s) {

									}

									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {

									}

									public void onTextChanged(CharSequence s,
											int start, int before, int count) {
										String mText = mEdit.getText()
												.toString();
										// The counter shows the characters left, or how far the
										// text is over the 140 limit, and sending is disabled
										// while over. For example, 100 characters show 40, and 150
										// show 10 in red.
										int len = mText.length();
										if (len <= WEIBO_MAX_LENGTH) {
											len = WEIBO_MAX_LENGTH - len;
											if (!mSend.isEnabled()) {
												mSend.setEnabled(true);
											}
										} else {
											len = len - WEIBO_MAX_LENGTH;
											mTextNum.setTextColor(Color.RED);
											if (mSend.isEnabled()) {
												mSend.setEnabled(false);
											}
										}
										mTextNum.setText(String.valueOf(len));

									}

								});
								// Set after the watcher is attached, so the counter and button are
								// computed for the initial content.
								mEdit.setText(mContent);
								if (TextUtils.isEmpty(mPicPath)) {
									mImage.setVisibility(View.GONE);
								} else {
									// A path that does not exist hides the image. A file that
									// exists but fails to decode leaves the view visible with no
									// new bitmap.
									File file = new File(mPicPath);
									if (file.exists()) {
										System.out
												.println("========>>>> 图片路径是："
														+ mPicPath);
										Bitmap pic = BitmapFactory
												.decodeFile(mPicPath);
										if (pic != null) {
											mImage.setImageBitmap(pic);
										}
										mImage.setVisibility(View.VISIBLE);
									} else {
										mImage.setVisibility(View.GONE);
									}
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			System.out
					.println("===>>>>>微博分享布局出错：" + e.getMessage());
		}
	}

	public void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full-size photo to pic1.jpg at the root of external storage, and
		// imageUri keeps that location for onActivityResult.
		File photo = new File(Environment.getExternalStorageDirectory(),
				"pic1.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		imageUri = Uri.fromFile(photo);
		startActivityForResult(intent, 0x21);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result leaves the current picture and path untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap photo = null;
		// Three sources are tried in order: a file URI in the result, then a thumbnail bitmap in
		// the "data" extra, then the file at imageUri when no Intent came back.
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				photo = BitmapFactory.decodeFile(uri.getPath());
				if (photo != null) {
					mPicPath = uri.getPath();
					mImage.setImageBitmap(photo);
					mImage.setVisibility(View.VISIBLE);
				}
				System.out.println(mPicPath);
			}
			if (photo == null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {

					// The thumbnail branch changes only the preview; mPicPath keeps its previous
					// value, so a send still uses the earlier file.
					photo = (Bitmap) bundle.get("data");
					mImage.setImageBitmap(photo);
				}

			}
		} else if (imageUri != null) {
			Uri selectedImage = imageUri;
			mPicPath = selectedImage.getPath();

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at half the width and height, a quarter of the pixels: a 4000x3000 photo
			// becomes 2000x1500 for the preview, while mPicPath still points at the full file.
			options.inSampleSize = 2;
			options.inDither = true;
			photo = BitmapFactory.decodeFile(mPicPath, options);
			mImage.setImageBitmap(photo);
			mImage.setVisibility(View.VISIBLE);
		}
	}

	protected abstract OnClickListener getOnclickListener(View v);

	/**
	 * 发微博
	 * 
	 * @param oauth
	 *            授权信息
	 * @param weiboContent
	 *            文本内容
	 * @return 服务器响应内容
	 */
	protected abstract String sendWeibo(OAuthV2 oauth, String weiboContent);

	/**
	 * 发微博
	 * 
	 * @param oauth
	 *            授权信息
	 * @param weiboContent
	 *            文本内容
	 * @param pic
	 *            图片路径
	 * @return 服务器响应内容
	 */
	protected abstract String sendWeibo(OAuthV2 oauth, String weiboContent,
			String pic);

	protected abstract String getTitleStr();

	/**
	 * 内部类-后台发布微博
	 * 
	 */
	final class DoworkInBack extends AsyncTask<Void, Void, Void> {
		private OAuthV2 tencentOauth = null;
		private String weiboContent = null;
		private String responseText = null;
		private String imgPath = null;
		/**
		 * Receives 1 on success and 0 on any failure, sent from onPostExecute on the main thread.
		 */
		private Handler mHandler = null;

		public DoworkInBack(Handler _handler, OAuthV2 authv2, String content) {
			tencentOauth = authv2;
			weiboContent = content;
			mHandler = _handler;

		}

		public DoworkInBack(Handler _handler, OAuthV2 authv2, String content,
				String path) {
			tencentOauth = authv2;
			weiboContent = content;
			imgPath = path;
			mHandler = _handler;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// No response counts as failure, including when the picture branch skipped sending.
			if (responseText == null) {
				mHandler.sendEmptyMessage(0);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(responseText);
					// Success requires a JSON object whose "msg" field equals ok, ignoring case. A
					// missing field or unparsable text throws JSONException, which is also
					// reported as 0.
					if (jsonObject.getString("msg").equalsIgnoreCase("ok")) {
						mHandler.sendEmptyMessage(1);

					} else {
						mHandler.sendEmptyMessage(0);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The type is read from the activity when the task runs, not fixed at construction.
			if (contentType != null) {
				switch (contentType) {
				case ONLY_CONTENT:
					responseText = sendWeibo(tencentOauth, weiboContent);
					break;
				case PIC_PATH_AND_CONTENT:
					// The constructor's path only gates this branch. The file uploaded is the
					// activity's current mPicPath, which onActivityResult may have replaced.
					if (!TextUtils.isEmpty(imgPath)) {
						System.out.println("======>>>> 开始发布图片文字微博");
						responseText = sendWeibo(tencentOauth, weiboContent,
								mPicPath);
					}
					break;
				default:
					break;

				}
			}
			return null;
		}
	}

}
