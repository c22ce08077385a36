/*
 * Runs the life-weather photo screen: a looping banner pager on top, a paged photo grid below, and
 * a popup for taking or picking a photo to submit. PhotoShowDB is the shared data source; it is
 * started in loadPhotos, and its BANNER and INDEXIMAGE callbacks rebuild the banner and refresh
 * the grid. Grid scrolling asks for the next page at the bottom, and the pull-down touch listener
 * triggers a full reload. A photo from the camera (request 102) or the album (request 101) ends up
 * in photoFile under the photo path, is compressed by uploadPhoto, and its path is handed to
 * ActivityPhotoSubmit. The progress dialog shown before each request is hidden by whichever data
 * callback or compression callback finishes the flow.
 */
package com.solmevex.ztq.view.activity.photoshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.control.file.PathManager;
import com.solmevex.lib.lib_pcs_v3.control.tool.FileTool;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageCompressor;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoBannerDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.PhotoShowDB;
import com.solmevex.ztq.model.UserCenterDB;
import com.solmevex.ztq.control.adapter.photo.AdapterAdvertisementPhotoIndex;
import com.solmevex.ztq.control.adapter.photo.PhotoGridAdapter;
import com.solmevex.ztq.control.inter.ImageClick;
import com.solmevex.ztq.control.listener.ActionCallback;
import com.solmevex.ztq.control.pulldown.BasePulldownTouchListener;
import com.solmevex.ztq.control.pulldown.PullRefreshHelper;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.meitu.ActivityChannelList;
import com.solmevex.ztq.view.activity.set.login.ActivityLogin;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;
import com.solmevex.ztq.view.myview.LeadPoint;
import com.solmevex.ztq.view.myview.ViewPulldownRefresh;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明： 生活气象照片显示界面
 */
@SuppressLint("NewApi")
public class ActivityPhotoShow extends BaseActivity {

    /**
     * Upper bound on the longer side passed to the compressor; uploadPhoto lowers it to the
     * screen's longer side when the screen is smaller.
     */
    private final int maxSize = 1920;
    // 显示照片信息的对象
    private PhotoShowDB photoManager;
    // 分页更新点
    private LeadPoint leadPoint;
    // 滑动广告条
    private AdapterAdvertisementPhotoIndex bannerAdapter;
    // 用于显示滑动广告条
    private ViewPager viewPager;
    // 网格显示的对象
    private PhotoGridAdapter photoGridAdapter;
    // 弹出窗口
    private PopupWindow popupWindow;

    /**
     * True until the first grid data arrives; onPhotoDataChanged then opens the photo popup once
     * and clears it.
     */
    private boolean firstLoad = true;
    /**
     * Written by ScrollListener.setPullEnabled and read by PullRefreshTouchListener.onTouch to
     * decide whether the grid may be pulled down.
     */
    private boolean pullEnabled = true;

    // 照片图片
    private File photoFile = null;

    // 当前页位置
    private int currentPosition = 0;
    // 自动切换广告的消息
    private final static int msgAuto = 0;

    // 滑动广告条显示对象集合
    private final List<PackPhotoBannerDown.PackPhotoBannerRow> bannerItems = new ArrayList<PackPhotoBannerDown.PackPhotoBannerRow>();

    /**
     * 自动滑动广告条处理
     */
    private final Handler autoScrollHandler = new Handler(new Handler.Callback() {

        // Handles message 0: it drops any other pending 0 messages, moves the pager one page past
        // currentPosition, then calls scheduleNextBanner. Returning false leaves the message
        // unconsumed for the Handler's own handleMessage.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 自动滑动广告条
                case msgAuto:
                    // Clearing queued messages first keeps at most one advance step pending after
                    // each one runs.
                    autoScrollHandler.removeMessages(0);
                    int selectIndex = currentPosition + 1;
                    // 跳转到第几页
                    viewPager.setCurrentItem(selectIndex);
                    scheduleNextBanner();
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    /**
     * 滑动广告条点击事件
     */
    private final ImageClick bannerClickListener = new ImageClick() {

        // The data is cast to a banner row, so the banner adapter must pass PackPhotoBannerRow
        // objects; a target other than the two known values does nothing.
        @Override
        public void itemClick(Object data) {
            PackPhotoBannerDown.PackPhotoBannerRow item = (PackPhotoBannerDown.PackPhotoBannerRow) data;
            // The literal is the receiver of equals, so a null item.target throws here instead of
            // falling through.
            if (item.target.equals("qxmt")) {
                // 情景气象源
                openChannelList(item.title);
            } else if (item.target.equals("url")) {
                // 网页类广告
                openWeatherDay(item);
            }

        }
    };

    // 处理完后的回调
    private final ImageCompressor.CompressListener uploadCallback = new ImageCompressor.CompressListener() {

        // Runs after ImageCompressor finishes: it hides the dialog shown by the camera or album
        // handler and opens the submit screen with photoFile's path, not the filePath argument.
        @Override
        public void onCompressed(String filePath, boolean success) {
            dismissProgressDialog();
            Intent intent = new Intent();
            intent.setClass(ActivityPhotoShow.this, ActivityPhotoSubmit.class);
            intent.putExtra("photo_path", photoFile.getPath());
            startActivity(intent);
        }
    };

    /**
     * 弹出窗口按钮点击
     */
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {

        // Dispatches the three popup buttons; camera and album each dismiss the popup before
        // starting their picker.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnCamera:
                    takePhoto();
                    break;
                case R.id.btnAlbum:
                    pickFromAlbum();
                    break;
                case R.id.btnCancel:
                    cancelPopup();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 网格点击
     */
    private final AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {

        // Opens the detail screen for the tapped cell with request code 103, so onActivityResult
        // re-registers the data listener when the user comes back.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping is ignored while a page is loading, since the grid positions may still
            // shift.
            if (photoManager.ismIsLoading()) {
                // 正在分页加载中，则取消
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("position", position);// 将位置信息传到详细页面
            intent.setClass(ActivityPhotoShow.this, ActivityPhotoDetailFromPhotoShow.class);
            startActivityForResult(intent, 103);
        }
    };
    /**
     * 监听照片数据变化
     */
    private final PhotoShowDB.PhotoShowDBListener photoChangeListener = new PhotoShowDB.PhotoShowDBListener() {

        // Routes PhotoShowDB callbacks: a banner update rebuilds the pager, a photo list update
        // refreshes the grid; other events are ignored.
        @Override
        public void done(ItemCall event) {
            if (event == ItemCall.BANNER) {
                // 更新广告条
                setupBanner();
            } else if (event == ItemCall.INDEXIMAGE) {
                // 更新生活气象列表
                onPhotoDataChanged();
            }
        }
    };

    /**
     * The setup order matters: createImageFetcher must run before initGrid, whose adapter takes
     * imageFetcher, and the popup must exist before loadPhotos, because the first data callback
     * can call showPopup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);

        setTitleText(R.string.photo_title_show);

        // 沉浸式
        setImmersiveStatusBar();
        //初始化控件
        initViews();
        // 初始化右侧按钮
        initTitleButtons();
        // 图片加载（网格和广告条）
        createImageFetcher();
        // 设置网格
        initGrid();
        // 初始化下拉刷新
        initPullRefresh();
        // 准备弹出窗口
        initPopupWindow();
        // 加载显示的照片数据
        loadPhotos();
    }

    /**
     * Wires the shared PhotoShowDB to this screen and fires the first banner and first page
     * requests; the listener is set before the requests so their results reach setupBanner and
     * onPhotoDataChanged.
     */
    private void loadPhotos() {
        photoManager = PhotoShowDB.getInstance();
        photoManager.onCreate(this);
        photoManager.setListener(photoChangeListener);

        // 显示加载提示
        showProgressDialog();

        // 更新滑动广告条
        photoManager.reqBannerData();
        // The first reqNextPage loads page one; later calls come from ScrollListener when the grid
        // hits its bottom.
        photoManager.reqNextPage();

        // 更新用户信息
        UserCenterDB.getInstance().reqPersionnal();
    }

    /**
     * 初始化控件
     *
     */
    private void initViews() {
        // The page listener below reads photoManager, which is set only in loadPhotos; this works
        // because pages are selected only after data arrives.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        leadPoint = (LeadPoint) findViewById(R.id.pointlayout);

        // 滑动广告条的翻页监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps currentPosition in step with the pager, so both the auto-advance handler and
            // onResume continue from the visible page.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // 当前页为多少则对应的点变色
                if (photoManager.bannerList.size() > 1) {
                    // The pager has more pages than there are banners, so the dot index is the
                    // page modulo the banner count; with 3 banners, page 499 lights dot 1. A
                    // single banner gets no dot update.
                    leadPoint.setPointSelect(currentPosition % photoManager.bannerList.size());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void scheduleNextBanner() {
    }

    /**
     * 情景气象源
     */
    private void openChannelList(String title) {
        Intent intent = new Intent(this, ActivityChannelList.class);
        intent.putExtra("title", title);
        intent.putExtra("channel_id", "100008");// 情景气象源的id写死
        startActivity(intent);
    }

    /**
     * 打开网页类广告
     *
     * @param url
     * @param title
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(this, ActivityCommonWebView.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 打开网页类广告
     *
     */
    private void openWeatherDay(PackPhotoBannerDown.PackPhotoBannerRow item) {
        Intent intent = new Intent(this, ActivityCommonWebView.class);
        intent.putExtra("title", item.title);
        intent.putExtra("url", item.link_url);
        startActivity(intent);
    }

    /**
     * Releases the shared PhotoShowDB after the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoManager.onDestory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityPhotoShow");
    }

    /**
     * Restarts analytics and the data source, then puts the banner back on a page; nothing moves
     * when no adapter or no banners exist yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityPhotoShow");
        photoManager.onResume();
        // The empty branch covers the case where setupBanner has not run yet or produced no
        // banners.
        if (bannerAdapter == null
                || photoManager.bannerList == null
                || photoManager.bannerList.size() == 0) {
        } else {
            // Position 0 means no page has been chosen, so the start is moved to a middle page
            // that is a multiple of the banner count: if getCount were 1000 with 3 banners,
            // 1000/3=333, 333/2=166, and 166*3=498, which shows banner 0 with room to swipe both
            // ways.
            if (currentPosition == 0) {
                // 初始化当前位置
                // 初始化默认中间页面为起始点
                currentPosition = (bannerAdapter.getCount()
                        / photoManager.bannerList.size() / 2)
                        * photoManager.bannerList.size();
                // Otherwise it restores the last page seen before the pause.
                if (viewPager == null || bannerAdapter == null) {
                } else {
                    // 设置滑动广告到当前显示页面
                    viewPager.setCurrentItem(currentPosition);
                    // 延时滑动广告条
                    scheduleNextBanner();
                }
            } else {
                if (viewPager == null
                        || bannerAdapter == null) {
                } else {
                    // 设置滑动广告到当前显示页面
                    viewPager.setCurrentItem(currentPosition);
                    // 延时滑动广告条
                    scheduleNextBanner();
                }
            }
        }
    }


    /**
     * 设置广告条的适配器
     */
    private void setupBanner() {
        //隐藏加载提示
        dismissProgressDialog();

        // banner显示对象集合
        bannerItems.clear();
        // Resetting the position means every new banner list starts from a freshly computed middle
        // page, not from an index into the old list.
        currentPosition = 0;
        bannerItems.addAll(photoManager.bannerList);
        bannerAdapter = new AdapterAdvertisementPhotoIndex(this, bannerItems, bannerClickListener, imageFetcher);

        // 设置广告条的适配器
        viewPager.setAdapter(bannerAdapter);
        if (photoManager.bannerList.size() == 0) {
        } else {
            // 初始化当前位置
            if (currentPosition == 0) {
                // 初始化默认中间页面为起始点
                currentPosition = (bannerAdapter.getCount()
                        / bannerItems.size() / 2)
                        * bannerItems.size();
            } else {
                // Both branches compute the same middle page, using the same integer division as
                // in onResume.
                currentPosition = (bannerAdapter.getCount()
                        / bannerItems.size() / 2)
                        * bannerItems.size();
            }
            // 广告条首次显示
            viewPager.setCurrentItem(currentPosition);

            // 重绘控制点
            leadPoint.setPointCount(bannerItems.size());
        }
        // 如果广告大于1,则启动自动滑动
        if (bannerItems.size() > 1) {
            // 延时滑动广告条
            scheduleNextBanner();
        }
    }

    /**
     * Only RESULT_OK is handled, so cancelled camera, album or detail screens change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // 从相册中选择图像
                    handleAlbumResult(data);
                    break;
                case 102:
                    // 从照相机获取图像
                    handleCameraResult(data);
                    break;
                case 103:
                    // 从详细返回列表。重新注册照片数据更新,刷新列表数据
                    photoManager.setListener(photoChangeListener);
                    photoGridAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 点击返回键，退出界面
        exitPage();
    }

    /**
     * 初始化右边的按钮
     */
    private void initTitleButtons() {
        // The left title button leads to the user center or login; the right one opens the photo
        // source popup.
        ImageView btnLeft = getLeftButton();
        ImageView btnRight = getRightButton();

        btnLeft.setImageResource(R.drawable.btn_user);
        btnRight.setImageResource(R.drawable.btn_camera1);

        // 这里设置按钮的点击事件
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openUserCenter();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    /**
     * The adapter is built without a list and shares imageFetcher with the banner;
     * notifyDataSetChanged after each data callback is what redraws it.
     */
    private void initGrid() {
        // 设置网格的适配器
        photoGridAdapter = new PhotoGridAdapter(this, imageFetcher);

        // 设置网格监听事件
        GridView grid = (GridView) findViewById(R.id.gridView);
        grid.setAdapter(photoGridAdapter);
        grid.setOnItemClickListener(gridItemClickListener);
    }

    /**
     * Builds the bottom popup once and reuses it for every showPopup call.
     */
    private void initPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_photograph, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Resets window alpha to fully opaque whenever the popup closes, however it was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 弹出隐藏
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // 获得焦点的属性
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);// 设置PopupWindow可触摸
        // Outside touches plus the background drawable set next let a tap outside the popup close
        // it on PopupWindow.
        popupWindow.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        // 设置背景色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击返回键逻辑
        popupView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode,
                                 KeyEvent event) {
                // Only the back key is consumed, and it closes the popup; other keys pass through.
                boolean consume = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consume = true;
                    dismissPopup();
                }
                return consume;
            }
        });
        popupView.findViewById(R.id.btnCamera).setOnClickListener(popupClickListener);
        popupView.findViewById(R.id.btnAlbum).setOnClickListener(popupClickListener);
        popupView.findViewById(R.id.btnCancel).setOnClickListener(popupClickListener);
    }

    /**
     * 隐藏弹出框
     */
    private void dismissPopup() {
        // Guards against dismissing a popup that is absent or already hidden, since takePhoto and
        // pickFromAlbum always call this.
        if ((popupWindow != null) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 进入个人中心，检查是否已经登录
     */
    private void openUserCenter() {
        // The login state decides the target: a logged-in user goes to the photo user center,
        // anyone else to the login screen.
        Intent intent = new Intent();
        if (LoginInformation.getInstance().hasLogin()) {
            intent.setClass(ActivityPhotoShow.this, ActivityPhotoUserCenter.class);
            startActivity(intent);
            return;
        }
        intent.setClass(ActivityPhotoShow.this, ActivityLogin.class);
        startActivity(intent);
    }

    /**
     * Opens the camera/album popup only when external storage is mounted, because both flows write
     * into the photo path.
     */
    private void showPopup() {
        // 检查SDCard
        String status = Environment.getExternalStorageState();
        // Any state other than MEDIA_MOUNTED, such as read-only or removed, shows a toast and
        // returns without a popup.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
        } else {
            // 提示无SDCard
            Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示弹出框
        GridView grid = (GridView) findViewById(R.id.gridView);
        // The grid is only the anchor for its window token; Gravity.BOTTOM with zero offsets puts
        // the popup at the screen bottom.
        popupWindow.showAtLocation(grid, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 拍摄照片
     */
    private void takePhoto() {
        // Names the target file with the current time in milliseconds, so each shot gets a new
        // file in the photo path.
        dismissPopup();
        // 从照相机中获取图像
        String filename = String.valueOf(System.currentTimeMillis()) + ".jpg";
        // The name is appended straight to getPhotoPath, so that path has to end with a separator.
        photoFile = new File(PathManager.getInstance().getPhotoPath() + filename);
        // The directory is created before the camera runs, since the camera writes to this file
        // through EXTRA_OUTPUT.
        photoFile.getParentFile().mkdirs();
        Uri OriginalPhotoUri = Uri.fromFile(photoFile);
        // 启动相机的Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 拍照方向
        intent.putExtra("orientation", 0);
        // 保存图片
        intent.putExtra(MediaStore.EXTRA_OUTPUT, OriginalPhotoUri);
        // The result comes back as request 102, and handleCameraResult checks that the file now
        // exists.
        startActivityForResult(intent, 102);
    }

    /**
     * 从相册中选择图片
     */
    private void pickFromAlbum() {
        dismissPopup();
        // 从相册中选择图像
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chosen image comes back under request 101 as a content URI that handleAlbumResult
        // resolves to a file path.
        startActivityForResult(intent, 101);
    }

    private void cancelPopup() {
        dismissPopup();
    }

    /**
     * 退出界面，释放资源
     */
    private void exitPage() {
        // Releases the shared data source before finishing, when the back key leaves the screen.
        photoManager.onDestory();
        finish();

    }


    /**
     * 拍照回调
     *
     * @param data
     */
    private void handleCameraResult(Intent data) {
        // 检查文件是否存在
        if (photoFile == null || !photoFile.exists()) {
            // photoFile is null if no shot was started, and missing if the camera did not save;
            // either way the user gets a toast and nothing is compressed.
            Toast.makeText(this, R.string.photo_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示加载提示
        showProgressDialog();
        // 处理拍摄的照片
        uploadPhoto();
    }

    /**
     * 从相册中选择照片回调
     *
     * @param data
     */
    private void handleAlbumResult(Intent data) {
        // 显示加载提示
        showProgressDialog();
        // 从相册中选择图像
        Uri uriPhoto = data.getData();
        // Asks the media provider for the DATA column, the file path behind the picked URI.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uriPhoto, proj, null, null, null);
        String path = null;
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(proj[0]);
            // A missing column gives index -1, and an empty cursor makes moveToFirst false; both
            // leave path null.
            if (cursor.moveToFirst() && column_index >= 0) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        // No path means nothing can be copied, so the flow ends here and the dialog shown above is
        // hidden again.
        if (path == null) {
            Toast.makeText(this, R.string.photo_error, Toast.LENGTH_SHORT).show();
            // 隐藏加载提示
            dismissProgressDialog();
            return;
        }

        // The copy keeps the source file name, so picking the same album image twice overwrites
        // the earlier copy.
        File scrFile = new File(path);
        photoFile = new File(PathManager.getInstance().getPhotoPath() + scrFile.getName());
        // If the picked image already lives in the photo directory, source and target are the same
        // file, so it is compressed in place without copying.
        if (photoFile.getAbsolutePath().equals(scrFile.getAbsolutePath())) {
            // 已在照片目录中，直接处理
            uploadPhoto();
            return;
        }
        // Any old copy with the same name is removed before the new copy is written.
        if (photoFile.exists()) {
            photoFile.delete();
        }
        photoFile.getParentFile().mkdirs();

        // 复制到临时文件中
        if (!FileTool.copyFile(scrFile, photoFile)) {
            Toast.makeText(this, R.string.photo_error, Toast.LENGTH_SHORT).show();
            // 隐藏加载提示
            dismissProgressDialog();
            // 复制失败，退出
            return;
        }

        // Reached only after a successful copy; the compressor then reads photoFile.
        uploadPhoto();
    }

    /**
     * Works out the compression size limit from the screen and compresses photoFile
     * asynchronously; uploadCallback takes over when it is done.
     */
    @SuppressWarnings("deprecation")
    private void uploadPhoto() {
        // 最大图片边长
        int maxImageSize = maxSize;
        // 检查当前屏幕分辨率
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Keeps the longer of the two screen sides in point.x, so orientation does not change the
        // limit.
        if (point.y > point.x) {
            point.x = point.y;
        }
        // The limit is the smaller of the longer screen side and maxSize: 1080x1920 gives 1920,
        // 720x1280 gives 1280, and 1440x2560 is capped at 1920.
        if (point.x <= maxSize) {
            // 屏幕边长不超过最大值时，使用屏幕边长
            maxImageSize = point.x;
        }
        new ImageCompressor().compress(photoFile.getPath(), maxImageSize, uploadCallback);
    }

    /**
     * 生活气象数据更新后，刷新界面
     */
    private void onPhotoDataChanged() {
        // Called for each photo list update, whether it was the first page, a later page or a
        // refresh.
        photoGridAdapter.notifyDataSetChanged();

        setBottomTextVisible(false);

        // 隐藏加载提示
        dismissProgressDialog();

        View textNoPic = findViewById(R.id.text_nopicture);
        // An empty list shows the no-picture text; any photos hide it.
        if (photoManager.getPhotoList().size() == 0) {
            textNoPic.setVisibility(View.VISIBLE);
        } else {
            textNoPic.setVisibility(View.GONE);

        }

        // The popup opens only after the first photo list update, not after later pages or
        // refreshes.
        if (firstLoad) {
            // 首次成功获取数据后的操作
            showPopup();
            firstLoad = false;
        }
    }

    /**
     * Wires pull-to-refresh: one ScrollListener serves both as the grid scroll listener and as the
     * scroll state that the touch listener reads.
     */
    private void initPullRefresh() {
        // 下拉刷新
        View layout_pulldown = findViewById(R.id.layout_pulldown);
        ViewPulldownRefresh viewPulldown = new ViewPulldownRefresh(this, layout_pulldown);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        ScrollListener scrollListener = new ScrollListener();
        gridView.setOnScrollListener(scrollListener);
        // loadingAction and refreshAction are fields initialised where they are declared, so they
        // already exist when this runs from onCreate.
        gridView.setOnTouchListener(new PullRefreshTouchListener(getWindowManager(), viewPulldown, loadingAction, refreshAction,
                scrollListener));

    }

    /**
     * 下拉动作
     */
    public ActionCallback refreshAction = new ActionCallback() {

        // A pull-down reloads both the banner and the grid; it is skipped while a page load is
        // running, so two loads never overlap.
        @Override
        public void onAction() {
            if (photoManager.ismIsLoading()) {
                // 正在分页加载中，则取消
                return;
            }
            // 刷新界面
            showProgressDialog();

            // 更新数据
            photoManager.reqBannerData();
            photoManager.reqNextPage();
        }
    };
    /**
     * 下拉后执行的动作
     */
    public ActionCallback loadingAction = new ActionCallback() {

        // Hides the progress dialog when the pull helper runs its loading action.
        @Override
        public void onAction() {
            dismissProgressDialog();
        }
    };

    /**
     * Tracks the grid's scroll window to report top and bottom and to load the next page at the
     * bottom.
     */
    private class ScrollListener implements AbsListView.OnScrollListener, BasePulldownTouchListener.ScrollState {
        private int firstVisibleItem = 0;
        private int visibleItemCount = 0;
        private int totalItemCount = 0;

        public ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        /**
         * The three counts are stored first because isBottomReached and isAtTop read them from the
         * fields.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            this.totalItemCount = totalItemCount;
            // onScroll can fire many times at the bottom; reqNextPage returning true, meaning a
            // request started, is what shows the bottom text.
            if (isBottomReached()) {
                // 加载分页数据
                boolean succeed = photoManager.reqNextPage();
                if (succeed) {
                    // 附加底部文本
                    setBottomTextVisible(true);
                }
            }
        }

        /**
         * Reports the top as soon as the first visible item is index 0, which the pull helper uses
         * to allow pulling down.
         */
        @Override
        public boolean isAtTop() {
            if (this.firstVisibleItem == 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Bottom means the visible window ends at the last item: first 12 plus visible 8 equals
         * total 20. An empty grid, with total 0, never counts as the bottom.
         */
        public boolean isBottomReached() {
            // 第一个可见项的索引值+可见项的总数目 = 总项数目，则说明滚动栏到底部了
            return (this.totalItemCount != 0)
                    && ((this.firstVisibleItem + this.visibleItemCount) == this.totalItemCount);
        }

        /**
         * The base touch listener uses this to turn pulling on or off; the value lives in the
         * activity field pullEnabled.
         */
        @Override
        public void setPullEnabled(boolean enabled) {
            pullEnabled = enabled;
        }
    };

    /**
     * Adds this screen's loading check on top of the shared pull-down handling.
     */
    private class PullRefreshTouchListener extends BasePulldownTouchListener {

        public PullRefreshTouchListener(WindowManager window, PullRefreshHelper.PullRefreshState pullRefreshView, ActionCallback loadingAction,
                                        ActionCallback refreshAction, ScrollState scrolllistener) {
            super(window, pullRefreshView, loadingAction,
                    refreshAction, scrolllistener);
        }

        /**
         * A touch the base class does not consume goes back to the grid only when pulling is
         * enabled and no page is loading; otherwise it is swallowed, so the grid cannot be
         * dragged.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (super.onTouch(v, event)) {
                return true;
            }
            // 本页面的拓展功能
            if (pullEnabled) {
                // 检查是否正在分页加载中
                if (!photoManager.ismIsLoading()) {
                    // 允许下拉
                    return false;
                }
            }
            // 禁止下拉
            return true;
        }
    }

    /**
     * 设置分页文字提示显示/隐藏
     *
     * @param visible
     */
    private void setBottomTextVisible(boolean visible) {
        // Shows or hides the paging text below the grid; ScrollListener shows it when a next page
        // starts, and onPhotoDataChanged hides it when the data arrives.
        TextView textBottom = (TextView) findViewById(R.id.text_bottom);
        if (visible) {
            textBottom.setVisibility(View.VISIBLE);
        } else {
            textBottom.setVisibility(View.GONE);
        }
    }
}
