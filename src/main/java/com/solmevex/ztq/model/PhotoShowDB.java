/*
 * Keeps the paged photo list and the banner rows for a photo screen in one shared instance, filled
 * from network replies. onCreate clears the data, stores the context and registers a receiver.
 * reqBannerData and reqNextPage queue request packs with PcsDataDownload. The receiver matches
 * each reply by pack name, copies the result into bannerList or mListPhoto, and tells the listener
 * which part changed. mIsLoading, mNoMoreData and mCurrPage together keep at most one page request
 * in flight and stop requests after an empty page.
 */
package com.solmevex.ztq.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoBannerDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoBannerUp;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexUp;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;

import java.util.ArrayList;
import java.util.List;

public class PhotoShowDB {

    private static PhotoShowDB instance = null;
    public List<PackPhotoBannerDown.PackPhotoBannerRow> bannerList = new ArrayList<PackPhotoBannerDown.PackPhotoBannerRow>();
    /**
     * Next page to request, starting at 1; it advances only when a page returns rows.
     */
    private int mCurrPage = 1;
    private boolean mIsPause = false;
    /**
     * True from reqNextPage until the index reply arrives, which blocks a second request.
     */
    private boolean mIsLoading = false;
    /**
     * Set by an empty or missing page; only clearData resets it.
     */
    private boolean mNoMoreData = false;
    private List<PackPhotoIndexDown.PackPhotoIndexRow> mListPhoto = new ArrayList<PackPhotoIndexDown.PackPhotoIndexRow>();
    private PackPhotoIndexUp mPackUp = new PackPhotoIndexUp();
    /**
     * Null until reqBannerData runs, so before that the receiver skips the banner branch.
     */
    private PackPhotoBannerUp bannerUp;

    private Context mContext;
    private PhotoShowDBListener mListener;
    private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {
        @Override
        public void onReceive(String nameStr, String errorStr) {

            // The banner name is tested first and any other name is compared with the index
            // request; replies for other packs are ignored.
            if (PhotoShowDB.this.bannerUp != null && nameStr.equals(PhotoShowDB.this.bannerUp.getName())) {
                PackPhotoBannerDown pack = (PackPhotoBannerDown) PcsDataManager.getInstance().getNetPack(
                        bannerUp.getName());
                // An empty reply keeps the previous banners rather than clearing them; the
                // listener is told either way.
                if (pack != null && pack.list != null && pack.list.size() != 0) {
                    bannerList.clear();
                    for (int i = 0; i < pack.list.size(); i++) {
                        bannerList.add(pack.list.get(i));
                    }
                }

                if (mListener != null) {
                    mListener.done(PhotoShowDBListener.ItemCall.BANNER);
                }
            } else if (nameStr.equals(mPackUp.getName())) {
                // Cleared before the reply is read, so the next page can be requested even when
                // this one failed.
                mIsLoading = false;
                PackPhotoIndexDown pack = (PackPhotoIndexDown) PcsDataManager.getInstance().getNetPack(
                        mPackUp.getName());
                if (pack != null && pack.list != null && pack.list.size() != 0) {
                    mListPhoto.addAll(pack.list);
                    // Example: page 1 returns rows, so the next reqNextPage asks for page 2.
                    mCurrPage++;
                } else {
                    // 没有更多数据
                    mNoMoreData = true;
                }

                if (mListener != null) {
                    mListener.done(PhotoShowDBListener.ItemCall.INDEXIMAGE);
                }
            }
        }
    };

    public boolean ismIsLoading() {
        return mIsLoading;
    }

    private PhotoShowDB() {
    }

    public static PhotoShowDB getInstance() {
        if (null == instance) {
            instance = new PhotoShowDB();
        }
        return instance;
    }

    public void onCreate(Context context) {
        // Clearing first makes a reopened screen start again at page 1 with empty lists.
        clearData();
        PcsDataBrocastReceiver.registerReceiver(context, mReceiver);
        mContext = context;
        mIsLoading = false;
        mIsPause = false;
    }

    public void onResume() {
        mIsPause = false;
    }

    public void onPause() {
        mIsPause = true;
    }

    public void onDestory() {
        if (instance != null) {
            PcsDataBrocastReceiver.unregisterReceiver(mContext, mReceiver);
            mIsPause = true;
        }
    }

    public void setListener(PhotoShowDBListener listener) {
        this.mListener = listener;
    }

    private void initShowUpPack() {
        // Refreshed on each page call so the request uses the city shown now, the logged-in user
        // id and the device id from TelephonyManager; mContext must already be set by onCreate.
        PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
        mPackUp.county_id = city.id;
        mPackUp.intervalMill = 0L;
        mPackUp.user_id = LoginInformation.getInstance().getUserId();

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mPackUp.imei = tm.getDeviceId();
    }

    public void reqBannerData(){
        bannerUp = new PackPhotoBannerUp();
        PcsDataDownload.addDownload(bannerUp);
    }

    public List<PackPhotoIndexDown.PackPhotoIndexRow> getPhotoList() {
        return mListPhoto;
    }

    public static interface PhotoShowDBListener {
        public enum ItemCall {BANNER, INDEXIMAGE, CENTER}

        public void done(ItemCall flag);
    }

    public void setPhotoListRow(PackPhotoIndexDown.PackPhotoIndexRow packPhotoIndexRowPraise) {
        // Replaces the first row with the same item_id in its place; a row not in the list is
        // ignored.
        for (int i = 0; i < mListPhoto.size(); i++) {
            if (mListPhoto.get(i).item_id.equals(packPhotoIndexRowPraise.item_id)) {
                mListPhoto.set(i, packPhotoIndexRowPraise);
                break;
            }
        }
    }

    /**
     * 下一页，返回true表示当前下载动作已生效，false表示不生效
     *
     * @return
     */
    public boolean reqNextPage() {
        initShowUpPack();
        boolean isDataReq = false;
        // Returns false without queuing anything while a page is in flight or after the last page.
        if (!mIsLoading && !mNoMoreData) {
            mIsLoading = true;
            isDataReq = true;
            mPackUp.page = String.valueOf(mCurrPage);
            PcsDataDownload.addDownload(mPackUp);
        }
        return isDataReq;
    }

    public void clearData() {
        // Resets everything the paging uses, but leaves the listener, the receiver and the banner
        // request pack as they are.
        bannerList.clear();
        mCurrPage = 1;
        mIsPause = false;
        mIsLoading = false;
        mNoMoreData = false;
        mListPhoto.clear();
    }
}
