/*
 * Shows a swipeable pager of photo rows that a subclass supplies. For the page on screen it asks
 * the server to add a view and to send the comment list, and it handles comment, praise and photo
 * taps. Requests go out through PcsDataDownload using request packs that are reused. Replies come
 * back through mReceiver, which matches the reply name to a pack and calls a receive method. That
 * method reads the reply from PcsDataManager and updates the page's views. clickPosition,
 * imageListViewList and the pending image task are shared by the listeners, the handler and the
 * receive methods.
 */
package com.solmevex.ztq.view.activity.photoshow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import android.os.AsyncTask;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant.ImageShowType;
import com.solmevex.lib.lib_pcs_v3.model.image.ListenerImageLoad;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoAddBrowseDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoAddBrowseUp;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoCommentDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoCommentListDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoCommentListUp;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoCommentUp;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown.PackPhotoIndexRow;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoPraiseDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoPraiseUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterPhotoDetailViewPager;
import com.solmevex.ztq.control.adapter.photo.AdapterPhotoComment;
import com.solmevex.ztq.control.inter.PhotoDetailClick;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.model.PhotoShowDB;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;
import com.solmevex.ztq.view.myview.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄影作品详细（抽象类）
 */
public abstract class ActivityPhotoDetailAbs extends FragmentActivityZtq {

    /**
     * 点击图片时图片的位置
     */
    private int clickPosition = 0;

    /**
     * 图片展示
     */
    private ViewPager viewpager;

    /**
     * 可供查看图片的路径
     */
    private String imagePahtCallback = "";

    /**
     * 图片列表数据
     */
    private List<PackPhotoIndexRow> imageListViewList;

    /**
     * 评论列表请求
     */
    private PackPhotoCommentListUp mPackCommentListUp = new PackPhotoCommentListUp();

    /**
     * 评论列表返回
     */
    private PackPhotoCommentListDown comDown = new PackPhotoCommentListDown();

    /**
     * 评论请求
     */
    private PackPhotoCommentUp mPackCommentUp = new PackPhotoCommentUp();

    /**
     * 评论返回
     */
    private PackPhotoCommentDown mPackCommentDown = new PackPhotoCommentDown();

    /**
     * 点赞请求
     */
    private PackPhotoPraiseUp mPackPraiseUp = new PackPhotoPraiseUp();

    /**
     * 点赞返回
     */
    private PackPhotoPraiseDown mPackPraiseDown = new PackPhotoPraiseDown();

    /**
     * 浏览量添加请求
     */
    private PackPhotoAddBrowseUp mPackBrowseUp = new PackPhotoAddBrowseUp();

    /**
     * 浏览量添加返回
     */
    private PackPhotoAddBrowseDown mPackBrowseDown = new PackPhotoAddBrowseDown();

    /**
     * Device identifier, read once in initData and sent with every browse-count request.
     */
    private String imei;

    /**
     * Wraps the same list instance as imageListViewList, so clearing and refilling that list and
     * then calling notifyDataSetChanged refreshes the pager.
     */
    private AdapterPhotoDetailViewPager adapter;

    /**
     * 是否手动滑动
     */
    private boolean isScrolling = false;

    /**
     * Row whose praise request is in flight; receivePraise updates this object, so a second praise
     * tap before the reply replaces it.
     */
    private PackPhotoIndexRow packPhotoIndexRowPraise;

    private PhotoShowDB mPhotoShowDB;

    /**
     * ViewPager滑动监听
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        // Keeps clickPosition equal to the visible page, because the receive methods look up the
        // page's views through it, then requests comments and a browse increment for the new row.
        @Override
        public void onPageSelected(int position) {
            clickPosition = position;
            reqCommentList(clickPosition);
            if (imageListViewList.size() > position) {
                reqBrowseAdd(imageListViewList.get(position));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging, keeps the largest pixel offset seen; isLastScroll reads a value of 0
            // as a drag that never moved the pager.
            if (isScrolling && pointPosition < positionOffsetPixels)
                pointPosition = positionOffsetPixels;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ViewPager reports 1 for dragging, 0 for idle and 2 for settling. A drag cancels any
            // pending full-image load. Idle schedules that load after 500 ms, so a quick run of
            // swipes starts one load and not one per page.
            if (state == 1) {
                handler.removeMessages(0);
                isScrolling = true;
            } else if (state == 0) {
                handler.sendEmptyMessageDelayed(0, 500);
                // isLastScroll must run before pointPosition is reset to 0 below, since it reads
                // the offset from this drag.
                isLastScroll();
                isScrolling = false;
                pointPosition = 0;
            } else {
                isScrolling = false;
                pointPosition = 0;
            }
        }
    };

    /**
     * 数据改变监听器
     */
    private PhotoShowDB.PhotoShowDBListener mListener = new PhotoShowDB.PhotoShowDBListener() {

        @Override
        public void done(ItemCall item) {
            // Only INDEXIMAGE events refill the list from the subclass. This is how a group
            // fetched by getNextGroupImage reaches the pager, and it closes the dialog that
            // isLastScroll opened.
            if (item == ItemCall.INDEXIMAGE) {
                dismissProgressDialog();
                imageListViewList.clear();
                imageListViewList.addAll(setImageViewList());
                adapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Single pending full-size image load; the handler and onDestroy cancel it before replacing it
     * or leaving.
     */
    private AsyncTask mAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail_abs);
        setTitleText(R.string.photo_title_detail);
        // Creates mImageFetcher, which the next lines, initData and the handler use, so it must
        // come first.
        createImageFetcher(10);
        // Registered before initData queues its first requests, so their replies are not missed.
        PcsDataBrocastReceiver.registerReceiver(this, mReceiver);
        mPhotoShowDB = PhotoShowDB.getInstance();
        mPhotoShowDB.setListener(mListener);
        mImageFetcher.addListener(loadImagelistener);
        // 获得点击图片的位置
        clickPosition = getIntent().getIntExtra("position", 0);
        // initView must run first because initEvent and initData both use viewpager.
        initView();
        initEvent();
        initData();
    }

    /**
     * 各种事件的操作
     */
    private void initEvent() {
        getLeftImage().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setBack();
            }
        });
        viewpager.setOnPageChangeListener(changeListener);
    }

    /**
     * 初始化属性
     */
    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        imei = telephonyManager.getDeviceId();
        imageListViewList = new ArrayList<>();
        imageListViewList.addAll(setImageViewList());
        adapter = new AdapterPhotoDetailViewPager(this, imageListViewList, photolistener, mImageFetcher);
        viewpager.setAdapter(adapter);
        // With no rows nothing is requested, because reqCommentList and the handler index the list
        // by the current page.
        if (imageListViewList.size() == 0) {
            return;
        }
        // A position beyond the list is ignored: the pager stays on page 0 and no requests or
        // image load are made.
        if (imageListViewList.size() > clickPosition) {
            // 显示点击的图片
            viewpager.setCurrentItem(clickPosition);
            reqBrowseAdd(imageListViewList.get(clickPosition));
            reqCommentList(clickPosition);
            // Loads the full-size image of the current page 300 ms after startup.
            handler.sendEmptyMessageDelayed(0, 300);
        }
    }

    /**
     * Asks the subclass for the next group when an idle pager sits on its last page after a drag
     * that never moved it. Example: 5 rows, current item 4, pointPosition 0. Dragging back toward
     * page 3 reports a positive offset, so only an attempt to go past the end triggers it. A true
     * return shows a progress dialog, and mListener dismisses it.
     */
    private void isLastScroll() {
        if (pointPosition == 0 && viewpager.getCurrentItem() == adapter.getCount() - 1) {
            if (getNextGroupImage()) {
                showProgressDialog();
            }
        }
    }

    /**
     * 获取列表适配数据
     *
     * @return 实体数据
     */
    public abstract List<PackPhotoIndexRow> setImageViewList();

    /**
     * 数据变更分发
     *
     * @param information
     */
    public abstract void setDataChange(PackPhotoIndexRow information);

    /**
     * 返回
     */
    public abstract void setBack();

    /**
     * 获取数据
     */
    public abstract boolean getNextGroupImage();

    /**
     * 请求浏览量添加
     */
    private void reqBrowseAdd(PackPhotoIndexRow information) {
        // One pack serves every page and its fields are overwritten on each call, so receiveEye
        // takes the item id from the reply name, not from this pack.
        mPackBrowseUp.item_id = information.item_id;
        mPackBrowseUp.intervalMill = 0;
        mPackBrowseUp.imei = imei;
        PcsDataDownload.addDownload(mPackBrowseUp);
    }


    /**
     * 点击提交
     */
    private void clickSubmit(PackPhotoIndexRow packPhotoIndexRow, String info) {
        // Empty or null text is ignored silently; otherwise the dialog stays until receiveComment
        // dismisses it.
        if (!TextUtils.isEmpty(info)) {
            showProgressDialog();
            mPackCommentUp.user_id = LoginInformation.getInstance().getUserId();
            mPackCommentUp.item_id = packPhotoIndexRow.item_id;
            mPackCommentUp.desc = info;
            PcsDataDownload.addDownload(mPackCommentUp);
        }
    }

    /**
     * 点击点赞
     */
    private void clickPraise(PackPhotoIndexRow packPhotoIndexRow) {
        // 未点赞则请求，已点赞不请求
        if ("0".equals(packPhotoIndexRow.isagree)) {
            // Saved so receivePraise knows which row to update when the reply arrives.
            packPhotoIndexRowPraise = packPhotoIndexRow;
            showProgressDialog();
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mPackPraiseUp.imei = tm.getDeviceId();
            mPackPraiseUp.user_id = LoginInformation.getInstance().getUserId();
            mPackPraiseUp.item_id = packPhotoIndexRow.item_id;
            PcsDataDownload.addDownload(mPackPraiseUp);
        }
    }

    /**
     * 点击显示大图
     */
    private void clickPhoto(PackPhotoIndexRow packPhotoIndexRow) {
        // Opens the full view only when the full-size image for this row has finished loading,
        // that is when loadImagelistener has set imagePahtCallback to this URL; an earlier tap
        // does nothing.
        String url = getString(R.string.file_url) + packPhotoIndexRow.img_path;
        if (url.equals(imagePahtCallback)) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityPhotoFullDetail.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * 接收浏览量
     */
    private void receiveEye(String nameStr) {
        // The reply name carries the item id after '#'. A name ending in "#123" gives name_item[1]
        // = "123". The matching row gets the new view_num and the subclass is told. The on-screen
        // count changes only when that row is the current page.
        mPackBrowseDown = (PackPhotoAddBrowseDown) PcsDataManager.getInstance().getNetPack(nameStr);
        if (mPackBrowseDown != null && mPackBrowseDown.isSucc) {
            String[] name_item = nameStr.split("#");
            if (name_item.length > 1) {
                for (int i = 0; i < imageListViewList.size(); i++) {
                    if (imageListViewList.get(i).item_id.equals(name_item[1])) {
                        imageListViewList.get(i).browsenum = mPackBrowseDown.view_num;
                        setDataChange(imageListViewList.get(i));
                        if (i == viewpager.getCurrentItem()){
                            View view = viewpager.findViewById(clickPosition);
                            TextView textView = (TextView) view.findViewById(R.id.text_browse);
                            textView.setText(imageListViewList.get(i).browsenum);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 接收评论
     */
    private void receiveComment() {
        // Failure closes the dialog and shows an error. Success reloads comments for the current
        // page, clears the input box and hides the keyboard before confirming.
        mPackCommentDown = (PackPhotoCommentDown) PcsDataManager.getInstance().getNetPack(mPackCommentUp.getName());
        if (mPackCommentDown == null || !mPackCommentDown.isSucc) {
            dismissProgressDialog();
            Toast.makeText(this, R.string.comment_err, Toast.LENGTH_SHORT).show();
        } else {
            reqCommentList(clickPosition);
            View view = viewpager.findViewById(clickPosition);
            EditText edit = (EditText) view.findViewById(R.id.edit_message);
            edit.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘
            Toast.makeText(this, R.string.comment_succ, Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
        }
    }

    /**
     * 接收点赞数据
     */
    private void receivePraise() {
        // Dismissed first so that both the success and the failure paths close the dialog.
        dismissProgressDialog();
        mPackPraiseDown = (PackPhotoPraiseDown) PcsDataManager.getInstance().getNetPack(mPackPraiseUp.getName());
        if (mPackPraiseDown != null && mPackPraiseDown.isSucc) {
            View view = viewpager.findViewById(clickPosition);
            packPhotoIndexRowPraise.isagree = "1";
            // The count is kept as a string and must hold an integer; "7" becomes "8".
            packPhotoIndexRowPraise.praise = (Integer.parseInt(packPhotoIndexRowPraise.praise) + 1) + "";
            TextView praiseText = (TextView) view.findViewById(R.id.text_praise);
            praiseText.setText(packPhotoIndexRowPraise.praise);
            ImageView img = (ImageView) view.findViewById(R.id.praise_ic);
            if ("0".equals(packPhotoIndexRowPraise.isagree)) {
                img.setImageResource(R.drawable.btn_praise);
            } else {
                img.setImageResource(R.drawable.img_praise_red);
            }
            // Puts the updated row into the list by item id and passes it to the subclass; the
            // loop stops at the first match.
            for (int i = 0; i < imageListViewList.size(); i++) {
                if (imageListViewList.get(i).item_id.equals(packPhotoIndexRowPraise.item_id)) {
                    imageListViewList.set(i, packPhotoIndexRowPraise);
                    setDataChange(packPhotoIndexRowPraise);
                    break;
                }
            }
        } else {
            Toast.makeText(this, R.string.praise_err, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 接收评论列表数据
     */
    private void receiveCommentList() {
        // Only the latest request's item_id is kept, so a reply for a page the user has already
        // left is dropped.
        if(mPackCommentListUp.item_id.equals(imageListViewList.get(viewpager.getCurrentItem()).item_id)) {
            PackPhotoCommentListDown comDownNew = (PackPhotoCommentListDown) PcsDataManager.getInstance().getNetPack(mPackCommentListUp.getName());
            if (comDownNew != null) {
                // comDown keeps its own copy of the latest comment list.
                comDown.list.clear();
                comDown.list.addAll(comDownNew.list);
                View view = viewpager.findViewById(clickPosition);
                // A new comment adapter is built for each reply and set on the page's list view.
                AdapterPhotoComment mAdapter = new AdapterPhotoComment(this, comDownNew);
                MyListView listView = (MyListView) view.findViewById(R.id.listview);
                listView.setAdapter(mAdapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 发送请求接口获取评论消息
     */
    private void reqCommentList(int positon){
        // Always asks for page "1". Reusing one pack means a newer request overwrites item_id, and
        // receiveCommentList relies on that value.
        mPackCommentListUp.page = "1";
        mPackCommentListUp.intervalMill = 0;
        mPackCommentListUp.item_id = imageListViewList.get(positon).item_id;
        PcsDataDownload.addDownload(mPackCommentListUp);
    }

    /**
     * Largest drag offset for the current gesture; starts at -1 and is reset to 0 whenever
     * scrolling stops or settles.
     */
    private int pointPosition = -1;
    /**
     * Uses only message 0. It cancels the previous load, then starts loading the full-size image
     * of the current page, and loadImagelistener handles the result.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mAsyncTask != null && !mAsyncTask.isCancelled()) {
                mAsyncTask.cancel(false);
                mAsyncTask = null;
            }
            // Indexes the list by the current page, so the list must not be empty when a message
            // arrives.
            String url_prev = getString(R.string.file_url) + imageListViewList.get(viewpager.getCurrentItem()).img_path;
            mAsyncTask = mImageFetcher.loadImage(url_prev, null, ImageShowType.NONE);
        }
    };

    /**
     * 详情页点击回调事件
     */
    private PhotoDetailClick photolistener = new PhotoDetailClick() {

        @Override
        public void itemClick(Object... args) {

            if ((ComponentType) args[0] == ComponentType.COMMIT) {
                clickSubmit((PackPhotoIndexRow) args[1], (String) args[2]);
            } else if ((ComponentType) args[0] == ComponentType.PHOTOIMAGEVIEW) {

                clickPhoto((PackPhotoIndexRow) args[1]);

            } else if ((ComponentType) args[0] == ComponentType.PRAISE) {

                clickPraise((PackPhotoIndexRow) args[1]);

            }
        }
    };

    /**
     * Set when the current page's thumbnail finishes loading.
     */
    private String currSmallImage = "";

    private ListenerImageLoad loadImagelistener = new ListenerImageLoad() {

        @Override
        public void done(String key, boolean isSucc) {
            // Each finished key is compared with the current page's thumbnail and full-size URLs;
            // any other key is ignored.
            int cuPosition = viewpager.getCurrentItem();
            String url_prev = getString(R.string.file_url) + imageListViewList.get(cuPosition).img_path;
            String url_Small = getString(R.string.file_url) + imageListViewList.get(cuPosition).thumbnail_path;
            if (url_Small.equals(key)) {
                currSmallImage = key;
            } else if (key.equals(url_prev)) {
                // Marks the full image as ready, which lets clickPhoto open the full view.
                imagePahtCallback = key;
                try {
                    int id = viewpager.getCurrentItem();
                    View view = viewpager.findViewById(id);
                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    BitmapDrawable drawable = mImageFetcher.getImageCache().getBitmapFromMemCache(key);
                    // The photo area is sized to screen width times height/width. With a
                    // 1080-pixel screen and an 800×600 image, scale is 0.75 and height 810.
                    float scale = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                    RelativeLayout layoutPhoto = (RelativeLayout) view.findViewById(R.id.layout_photo);
                    ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressbar);
                    progress.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = layoutPhoto.getLayoutParams();
                    params.height = (int) (screenWidth * scale);
                    layoutPhoto.setLayoutParams(params);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image_photo);
                    imageView.setImageDrawable(drawable);
                } catch (Exception e) {
                    // If the page view or the cached bitmap is missing, the exception is printed
                    // and the page keeps its progress bar.
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * 数据改变监听
     */
    private final PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {

        @Override
        public void onReceive(String nameStr, String errorStr) {
            // Praise, comment and comment-list replies are matched by exact pack name. Browse
            // replies are matched by substring, because each name carries the item id. errorStr is
            // not used.
            if (mPackPraiseUp.getName().equals(nameStr)) {
                // 如果是点赞
                receivePraise();
            } else if ((mPackCommentUp.getName()).equals(nameStr)) {
                // 评论
                receiveComment();
            } else if (mPackCommentListUp.getName().equals(nameStr)) {
                // 评论列表
                receiveCommentList();
            } else if (nameStr.contains("gz_scenery_add_browse")) {
               receiveEye(nameStr);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending image load and unregisters the receiver so no reply reaches this
        // finished screen.
        if (mAsyncTask != null && !mAsyncTask.isCancelled()) {
            mAsyncTask.cancel(false);
            mAsyncTask = null;
        }
        PcsDataBrocastReceiver.unregisterReceiver(this, mReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Lets the subclass act after the system back handling has run.
        setBack();

    }

}
