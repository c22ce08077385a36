/*
 * Shows the signed-in user's photos as a paged ListView whose first row opens a camera/album
 * popup, and lets the user delete photos, open their profile or log out. Page and delete requests
 * are queued with PcsDataDownload, and their replies come back as broadcasts to PhotoDataReceiver,
 * which matches them by type name. The receiver appends each page to photoRows, publishes the rows
 * to UserCenterDB and sets the paging flags that the scroll listener checks before asking for
 * more. A new photo goes from the popup through startActivityForResult into the image directory
 * held in photoFile, is compressed, and is handed to the submit screen.
 */
package com.solmevex.ztq.view.activity.photoshow;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.control.file.PcsGetPathValue;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageCompressor;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.delitem.PackDelItemDown;
import com.solmevex.lib_ztq_v3.model.net.delitem.PackDelItemUp;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPersionnalCenterDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPersionnalCenterUp;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown.PackPhotoIndexRow;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.photo.AdapterPhotoCenter;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.model.PhotoShowDB;
import com.solmevex.ztq.model.UserCenterDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.user.ActivityUserInformation;
import com.solmevex.ztq.view.myview.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 图说-用户中心
 *
 */
public class ActivityPhotoUserCenter extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell an
	 * album pick from a camera shot.
	 */
	private static final int REQUEST_GALLERY = 101;
	private static final int REQUEST_CAMERA = 102;

	private ListView listView;
	private Button exitButton;
	private PopupWindow photoPopupWindow;
	private ImageView avatarImageView;

	/**
	 * 图片加载器
	 */
	private ImageFetcher avatarLoader = new ImageFetcher(this);
	/**
	 * 适配器
	 */
	private AdapterPhotoCenter adapter;

	/**
	 * Adapter position of the row waiting for a delete reply, -1 before the first delete; the
	 * success branch removes deletePosition - 1 from UserCenterDB's list.
	 */
	private int deletePosition = -1;
	/**
	 * 1-based number of the page last asked for; loadNextPage raises it before sending, and a
	 * failed page reply lowers it again.
	 */
	private int currentPage = 1;
	/**
	 * Every row received while the activity lives, across all pages; after each non-empty page it
	 * becomes the imgList stored in UserCenterDB.
	 */
	private ArrayList<PackPhotoIndexRow> photoRows = new ArrayList<>();
	private PhotoDataReceiver dataReceiver = new PhotoDataReceiver();
	/**
	 * loadingPage is true while a page request is in flight, so the scroll listener sends no
	 * second one; noMorePages turns true once a page comes back shorter than the page size.
	 */
	private boolean loadingPage = false;
	private boolean noMorePages = false;
	/**
	 * Replaced on every page request; its getName() is the broadcast type that the receiver
	 * matches page replies and page errors against.
	 */
	private PackPersionnalCenterUp photoIndexRequest = new PackPersionnalCenterUp();
	/**
	 * Kept as a string because the request's pageSize field is a string; the receiver parses it to
	 * 10 for the short-page test.
	 */
	private static final String DEFAULT_PAGE_SIZE = "10";

	private MyDialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_center);
		setTitleText(R.string.photo_title_center);
		setBtnBack();
		initViews();
		initPopupWindow();
		// initViews has already registered the data receiver, so the reply to this first request
		// is caught.
		requestFirstPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityPhotoUserCenter");

		// 头像
		if (avatarImageView != null) {
			// View.findViewById returns the view itself when its own id matches, so this reloads
			// avatarImageView from the icon URL read again from LoginInformation on every resume.
			ImageView imageView = (ImageView) avatarImageView.findViewById(R.id.prosionnal_imageview);
			avatarLoader.loadImage(LoginInformation.getInstance().getUserIconUrl(), imageView, ImageConstant.ImageShowType.SRC);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityPhotoUserCenter");
	}

	// 初始化
	private void initViews() {
		// Registered before any request is sent; onDestroy unregisters it.
		PcsDataBrocastReceiver.register(this, dataReceiver);

		// 头像
		avatarImageView = (ImageView) findViewById(R.id.prosionnal_imageview);
		avatarImageView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnScrollListener(scrollListener);

		// 用户名
		TextView nameText = (TextView) findViewById(R.id.my_name_tv);
		nameText.setText(LoginInformation.getInstance().getUsername());

		createImageFetcher();
		// The adapter's remove callback passes its position through to the confirm dialog together
		// with the row at that position.
		adapter = new AdapterPhotoCenter(this, imageFetcher, new AdapterPhotoCenter.RemoveListener() {
			@Override
			public void removeItem(int position) {
				// 删除图片
				showDeleteConfirm((PackPhotoIndexRow) adapter.getItem(position), position);
			}
		});
		// Row 0 of the adapter is the add-photo entry; the other rows open the detail, which
		// reads the same rows from UserCenterDB.
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);

		// 通知apapter数据更新
		adapter.notifyDataSetChanged();

		// 头像
		avatarLoader.loadImage(LoginInformation.getInstance().getUserIconUrl(), avatarImageView, ImageConstant.ImageShowType.SRC);

		// 退出按钮
		exitButton = (Button) findViewById(R.id.right_button_1);
		exitButton.setText("退出");
		exitButton.setVisibility(View.VISIBLE);
		exitButton.setBackgroundResource(R.drawable.btn_center_exit);
		exitButton.setTextColor(ActivityPhotoUserCenter.this.getResources().getColor(R.color.text_blue_common));
		// The exit button shares buttonClickListener with the popup buttons; that listener's
		// switch routes right_button_1 to showExitDialog.
		exitButton.setOnClickListener(buttonClickListener);

	}

	/**
	 * Position 0 opens the camera/album popup; any other position p opens the detail screen with p
	 * - 1, so position 3 opens index 2.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (0 == position)
				showPopupWindow();
			else {
				// 查看大图
				Intent intent = new Intent();
				intent.setClass(ActivityPhotoUserCenter.this, ActivityPhotoDetailFromUserCenter.class);
				intent.putExtra("position", position - 1);
				startActivity(intent);
			}
		}
	};

	private AdapterView.OnItemClickListener emptyItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	};

	/**
	 * A new confirm dialog is built on each call; both buttons dismiss it, and only the 确定 label
	 * goes on to deletePhoto.
	 */
	private void showDeleteConfirm(final PackPhotoIndexRow photoRow, final int position) {
		View contentView = LayoutInflater.from(ActivityPhotoUserCenter.this).inflate(
				R.layout.dialog_message, null);
		TextView textView = (TextView) contentView.findViewById(R.id.dialogmessage);
		textView.setText("要删除这张照片吗？");

		deleteDialog = new MyDialog(ActivityPhotoUserCenter.this, contentView, "确定", "取消",
				new MyDialog.DialogListener() {

					@Override
					public void click(String string) {
						deleteDialog.dismiss();
						if (string.equals("确定"))
							deletePhoto(photoRow, position);
					}
				});
		deleteDialog.show();
	}

	// 删除照片
	private void deletePhoto(PackPhotoIndexRow photoRow, int position) {
		// Stored because the delete reply comes later as a broadcast, and the receiver needs the
		// position to know which list entry to remove.
		deletePosition = position;
		showProgressDialog();
		PackDelItemUp gzSynDelitem = new PackDelItemUp();
		gzSynDelitem.item_id = photoRow.item_id;// 照片id
		// The progress dialog shown above stays up until the receiver sees a gz_syn_delitem reply
		// or error.
		PcsDataDownload.addDownload(gzSynDelitem);
	}

	// 重新加载数据
	private void reloadPhotos() {
		showProgressDialog();
		requestFirstPage();
	}

	/**
	 * Resets the counter to page 1 and sets loadingPage before sending; photoRows and noMorePages
	 * keep their values.
	 */
	private void requestFirstPage() {
		loadingPage = true;
		currentPage = 1;
		photoIndexRequest = new PackPersionnalCenterUp();
		photoIndexRequest.user_id = LoginInformation.getInstance().getUserId();
		photoIndexRequest.pageSize = DEFAULT_PAGE_SIZE;
		photoIndexRequest.page = String.valueOf(currentPage);
		PcsDataDownload.addDownload(photoIndexRequest);
	}

	/**
	 * Steps the page before building the request, for example from 2 to 3; if page 3 fails, the
	 * receiver steps back to 2.
	 */
	private void loadNextPage() {
		loadingPage = true;
		currentPage = currentPage + 1;
		photoIndexRequest = new PackPersionnalCenterUp();
		photoIndexRequest.user_id = LoginInformation.getInstance().getUserId();
		photoIndexRequest.pageSize = DEFAULT_PAGE_SIZE;
		photoIndexRequest.page = String.valueOf(currentPage);
		PcsDataDownload.addDownload(photoIndexRequest);
		Log.e("page:", currentPage + "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and the reset make the unregister happen at most once.
		if (null != dataReceiver) {
			PcsDataBrocastReceiver.unregister(ActivityPhotoUserCenter.this, dataReceiver);
			dataReceiver = null;
		}
	}

	private class PhotoDataReceiver extends PcsDataBrocastReceiver {

		@Override
		public void onDataReceived(String type, String error) {

			// Any non-empty error ends handling here. For a page error, loadingPage clears and the
			// counter steps back; a failed first page leaves currentPage at 0, so the next
			// scroll-triggered loadNextPage asks for page 1 again. Errors of other types are
			// dropped without closing the progress dialog.
			if (!TextUtils.isEmpty(error)) {
				if ("gz_syn_delitem".equals(type) || type.equals(photoIndexRequest.getName())) {
					if (type.equals(photoIndexRequest.getName())) {
						loadingPage = false;
						// The failed page is asked for again by the next load.
						currentPage--;
					}
					dismissProgressDialog();
				}
				return;
			}

			if ("gz_syn_delitem".equals(type)) {
				// 删除照片
				dismissProgressDialog();
				// The reply body is fetched from PcsDataManager under the same type name the
				// broadcast carried; a null pack ends handling with the list unchanged.
				PackDelItemDown mDeletePhoto = (PackDelItemDown) PcsDataManager
						.getInstance().getNetPack(type);
				if (null == mDeletePhoto)
					return;
				// Only result "1" counts as success; the removed entry is deletePosition - 1, the
				// same one-row offset the item click uses when opening the detail screen.
				if (mDeletePhoto.result.equals("1")) {
					// 删除图库item
					UserCenterDB.getInstance().getPhotoListCenter().remove(deletePosition - 1);
					// 刷新列表
					adapter.notifyDataSetChanged();
				} else {
					showToast("删除失败");
				}

			}
			// A page reply clears loadingPage and closes the progress dialog even when its pack is
			// null.
			if (type.equals(photoIndexRequest.getName())) {
				// 请求的图说列表
				loadingPage = false;
				dismissProgressDialog();
				PackPersionnalCenterDown photoList = (PackPersionnalCenterDown) PcsDataManager
						.getInstance().getNetPack(type);
				if (photoList == null) {
					return;
				} else {
					if (photoList.imgList != null) {
						if (photoList.imgList.size() > 0) {
							// Rows are appended to the list the adapter and the detail screen read
							// from UserCenterDB; nothing here clears it.
							photoRows.addAll(photoList.imgList);
							// A fresh down pack wraps the accumulated photoRows, so UserCenterDB
							// holds every page received so far, not only the latest.
							PackPersionnalCenterDown rows = new PackPersionnalCenterDown();
							rows.imgList = photoRows;
							UserCenterDB.getInstance().setPhotoListCenter(rows);
							// 刷新列表
							adapter.notifyDataSetChanged();
						}
					}
					if (photoList.imgList != null) {
						// Short-page test: with a page size of 10, a reply of 7 rows sets
						// noMorePages and stops scroll loading, while exactly 10 rows leaves it
						// false, so the next scroll to the bottom asks for the following page. An
						// empty list also sets it, and a null imgList leaves the flag as it was.
						int pageSize = Integer.parseInt(DEFAULT_PAGE_SIZE);
						if (photoList.imgList.size() < pageSize) {
							noMorePages = true;
						} else {
							noMorePages = false;
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	// 刷新该个人中心的数据
	private PhotoShowDB.PhotoShowDBListener photoCenterListener = new PhotoShowDB.PhotoShowDBListener() {

		// Closes the progress dialog on every event, but refreshes the list only for the CENTER
		// event.
		@Override
		public void done(ItemCall event) {
			// 数据有变化就更新UI
			dismissProgressDialog();
			if (event == ItemCall.CENTER) {
				refreshList();
			}
		}
	};

	private void refreshList() {
		adapter.notifyDataSetChanged();
	}

	private void initPopupWindow() {

		View contentView = LayoutInflater.from(ActivityPhotoUserCenter.this).inflate(
				R.layout.pop_photograph, null);
		photoPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Whenever the popup closes, whether by back key, outside touch or a button, the
				// activity window's alpha is set back to 1.
				WindowManager.LayoutParams params = ActivityPhotoUserCenter.this.getWindow()
						.getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		photoPopupWindow.setFocusable(true);
		photoPopupWindow.setTouchable(true);
		photoPopupWindow.setOutsideTouchable(true);
		photoPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// The content view consumes BACK and closes the popup itself; all other keys pass on
		// unhandled.
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					hidePopupWindow();
					return true;
				}
				return false;
			}
		});

		View btnCamera = contentView.findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(buttonClickListener);
		View btnAlbum = contentView.findViewById(R.id.btnAlbum);
		btnAlbum.setOnClickListener(buttonClickListener);
		View btnCancel = contentView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(buttonClickListener);
	}

	private void hidePopupWindow() {
		// Does nothing unless the popup is showing, so each popup action can call it first.
		if (photoPopupWindow != null) {
			if (photoPopupWindow.isShowing()) {
				photoPopupWindow.dismiss();
			}
		}
	}

	// 退出提示对话框
	private MyDialog exitDialog;

	private void showExitDialog() {

		// Created on first use and reused afterwards; with setCancelable(false), only its two
		// buttons close it.
		if (exitDialog == null) {
			exitDialog = createExitDialog();
		}
		exitDialog.show();
	}

	private MyDialog createExitDialog() {
		TextView contentTextView = (TextView) LayoutInflater.from(ActivityPhotoUserCenter.this).inflate(
				R.layout.dialog_message, null);
		contentTextView.setText(getString(R.string.exit_hint));
		contentTextView.setGravity(Gravity.CENTER);

		final String yes = getString(R.string.exit_yes);
		final String no = getString(R.string.exit_no);

		MyDialog dialog = new MyDialog(ActivityPhotoUserCenter.this, contentTextView, yes, no,
				new MyDialog.DialogListener() {
					@Override
					public void click(String string) {
						// The buttons are told apart by comparing the clicked label with the same
						// string resources used to build the dialog.
						if (string.equals(yes)) {
							// 确认
							exitDialog.dismiss();
							logoutAndFinish();
						} else if (string.equals(no)) {
							// 取消
							exitDialog.dismiss();
						}
					}
				});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	// 退出登录
	private void logoutAndFinish() {
		// The stored login is cleared before finish, so the next screen sees the user as logged
		// out.
		LoginInformation.getInstance().clearLoginInfo();
		finish();
	}

	// 拍照之后的图片文件
	private File photoFile = null;

	private void takePhoto() {
		hidePopupWindow();

		String fileName = String.valueOf(System.currentTimeMillis());
		photoFile = new File(PcsGetPathValue.getInstance().getImagePath() + fileName
				+ ".jpg");
		// Creates the image directory if it is missing, so the camera app can write into it.
		photoFile.getParentFile().mkdirs();
		Uri uri = Uri.fromFile(photoFile);

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra("orientation", 0);
		// With EXTRA_OUTPUT, the camera writes the full image to photoFile rather than returning
		// it in the intent, so onCameraResult checks the file and not the data.
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(takePictureIntent, REQUEST_CAMERA);
	}

	private void pickFromAlbum() {
		hidePopupWindow();

		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(photoPickerIntent, REQUEST_GALLERY);
	}

	private void cancelPopup() {
		hidePopupWindow();
	}

	// 弹出底部拍摄/选择框
	private void showPopupWindow() {
		// Refuses with a toast unless external storage is mounted; both popup options end by
		// writing to photoFile.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
			return;
		}
		photoPopupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Upper bound, in pixels, on the size argument passed to the compressor.
	 */
	private final int maxImageSize = 1920;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);

		// Cancelled or failed results do nothing, and unknown request codes are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_GALLERY: // 选取相册
					onAlbumResult(resultData);
					break;
				case REQUEST_CAMERA: // 使用相机
					onCameraResult(resultData);
					break;
			}
		}
	}

	private void onCameraResult(Intent data) {
		// photoFile is set by takePhoto before the camera starts; if it is null or was never
		// written, a photo_error toast shows and nothing is compressed.
		if (photoFile == null || !photoFile.exists()) {
			Toast.makeText(this, R.string.photo_error, Toast.LENGTH_SHORT).show();
			return;
		}

		showProgressDialog();

		// 压缩然后提交图片
		compressAndSubmitPhoto();

	}

	private void onAlbumResult(Intent data) {
		showProgressDialog();

		// The picked content URI is resolved to a file path through the DATA column so the file
		// can be copied.
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		Uri selectedImageUri = data.getData();
		// 从相册选择
		Cursor cursor = getContentResolver().query(selectedImageUri,
				filePathColumn, null, null, null);
		String picturePath = null;
		// A null cursor, an empty cursor or a missing DATA column leaves picturePath null, which
		// shows photo_error and closes the progress dialog.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex >= 0) {
					picturePath = cursor.getString(columnIndex);
				}
			}
			cursor.close();
		}
		if (picturePath == null) {
			Toast.makeText(this, R.string.photo_error, Toast.LENGTH_SHORT).show();
			// 关闭进度框
			dismissProgressDialog();
			return;
		}
		File selectedImageFile = new File(picturePath);

		// The pick is copied into the image directory under its own file name, after deleting any
		// existing file of that name; later steps work only on the copy.
		photoFile = new File(PcsGetPathValue.getInstance().getImagePath() + selectedImageFile.getName());
		if (photoFile.exists()) {
			photoFile.delete();
		}
		photoFile.getParentFile().mkdirs();

		if (!copyFile(selectedImageFile, photoFile)) {
			Toast.makeText(this, R.string.photo_error, Toast.LENGTH_SHORT).show();
			// 关闭进度框
			dismissProgressDialog();
			return;
		}

		// 压缩然后提交图片
		compressAndSubmitPhoto();
	}

	private void compressAndSubmitPhoto() {
		// 获得屏幕分辨率
		Point sizePoint = new Point();
		getWindowManager().getDefaultDisplay().getSize(sizePoint);
		// Uses the longer screen side, capped at maxImageSize: a 1080x2340 screen gives 2340,
		// capped to 1920, while a 720x1280 screen gives 1280.
		int screenMax = sizePoint.x > sizePoint.y ? sizePoint.x : sizePoint.y;

		if (screenMax > maxImageSize) {
			// 如果屏幕大于最大值，则采用最大值
			screenMax = maxImageSize;
		}
		ImageCompressor compress = new ImageCompressor();
		compress
				.compress(photoFile.getPath(), screenMax, compressCallback);

	}

	private ImageCompressor.CompressListener compressCallback = new ImageCompressor.CompressListener() {

		@Override
		public void onCompressed(String filePath, boolean success) {
			// 关闭进度框
			dismissProgressDialog();

			// 跳转到提交界面
			Intent intent = new Intent();
			intent.setClass(ActivityPhotoUserCenter.this, ActivityPhotoSubmit.class);
			// The submit screen gets photoFile's path; filePath and success from the compressor
			// are not read here, and the progress dialog closes in either case.
			intent.putExtra("photo_path", photoFile.getPath());
			startActivity(intent);

		}
	};

	/**
	 * Returns true only when the source exists and every byte has been written; a missing source
	 * returns false before any file is created, and IO errors are printed and return false. Both
	 * streams are closed in finally, including after a return.
	 */
	private boolean copyFile(File src_file, File dest_file) {
		InputStream in = null;
		FileOutputStream out = null;
		if (src_file.exists()) {
			dest_file.getParentFile().mkdirs();
			try {
				in = new FileInputStream(src_file);
				out = new FileOutputStream(dest_file);

				// Transfer bytes from in to out
				byte[] buf = new byte[1444];
				// The loop copies in buffer-sized chunks until read returns -1, so the buffer size
				// affects only how many reads it takes.
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Serves the three popup buttons and the exit button; any other id falls through the switch
	 * with no effect.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnCamera:
					// 从相机拍摄
					takePhoto();
					break;
				case R.id.btnAlbum:
					// 从相册选择
					pickFromAlbum();
					break;
				case R.id.btnCancel:
					// 单击了取消按钮
					cancelPopup();
					break;
				case R.id.right_button_1:
					// 退出
					showExitDialog();
					break;
			}
		}
	};
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Checks only when scrolling stops: if the last visible position is count - 1 (for
			// example 9 in a 10-row list), no page is loading and more may exist, the next page is
			// requested.
			if (scrollState == SCROLL_STATE_IDLE) {

				Log.e("position", view.getLastVisiblePosition() + "");
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					Log.e("jzy", "到了底部，加载更多");
					if (!loadingPage && !noMorePages)
						loadNextPage();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	private void openUserInfo() {
		Intent intent = new Intent(this, ActivityUserInformation.class);
		startActivity(intent);
	}

	// 点击按钮事件
	@Override
	public void onClick(View view) {
		// Only the avatar is routed to this method; clicking it opens the user information screen.
		switch (view.getId()) {
			case R.id.prosionnal_imageview:
				openUserInfo();
				break;
		}
	}
}
