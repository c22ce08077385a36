/*
 * Hosts the home screen, a ViewPager whose pages are child fragments: a weather page first, then a
 * live-info page when live data exists, then a warning-list page when getHas_yj reports 1. The
 * hosting activity must implement all three listener interfaces, which onAttach casts it to, and
 * they receive the page title and background bitmaps. Pages are first built from ZtqNetManager's
 * cached data in onActivityCreated and getWeatherinfo, then ztqNetListener rebuilds or extends
 * list_fragment as request results or errors arrive and tells the adapter. onCreateView must run
 * before those steps, since they use the adapter, pager, dot indicator and progress bar it sets
 * up. isDestroyView and a null madapter stop late network callbacks from touching a view that is
 * gone.
 */
package com.solmevex.ztq.mainfragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_ztq.consts.ZtqDefaultValue;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeather;
import com.solmevex.lib.lib_ztq.pack.ZtqWeatherInfo;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.util.RotateAnimUtil;
import com.solmevex.ztq.view.PageGuidePoint;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 主界面
 */

public class Fragment_Home extends Fragment {
    /**
     * Tag that findOrCreateRetainFragment looks the fragment up by.
     */
    private static final String TAG = "home";
    /**
     * Backing list for PageAdapter; whenever it is non-empty, index 0 is a SubFragment_WeatherInfo
     * (reSetPager and onPageSelected cast it), and a warning page, when added, is last (the 10002
     * branch casts the last entry).
     */
    private List<Fragment> list_fragment = new ArrayList<Fragment>();// 用来存放fragment
    private ViewPager pager = null;
    private PageAdapter madapter = null;
    private PageGuidePoint pointgroup = null;
    /**
     * View that RefreshWeatherInfo spins during a refresh; the callbacks stop its animation when
     * results or errors arrive.
     */
    private View mRefreshView;
    private ProgressBar probar = null;// 进度条
    private Animation mRefreshAnim;

    private OnTitleListener titlelistener;
    public interface OnTitleListener {
        void setTitle(String title);
    }

    private OncurrentBgListener listener;
    public interface OncurrentBgListener {
        void setcurrentBg(Bitmap bitmap);
    }

    private OncurrentWeatherListener bg2listener;
    public interface OncurrentWeatherListener {
        void setWeatherBg(Bitmap bitmap);
    }

    /**
     * Reset in onCreate so getWeatherinfo runs once for each creation of the fragment, not on
     * every onActivityCreated.
     */
    private boolean isinit = false;
    /**
     * Set when a 10001 result is handled; the 10002 error branch acts only while it is true and
     * clears it.
     */
    private boolean cityinfo_download = false; //是否下载过天气信息
    /**
     * Stops a second warning page being appended when a later 10001 result again reports a
     * warning.
     */
    private boolean added_yj = false; //预警是否已经加了
    private String CurCity;
    private String CurProvinceName;
    private ArrayList<String> cityList = new ArrayList<String>();
    private HashMap<String, ZtqWeatherInfo> weathermap = new HashMap<String, ZtqWeatherInfo>();

    public static Fragment_Home findOrCreateRetainFragment(FragmentManager fm) {
        Fragment_Home fragment = (Fragment_Home) fm.findFragmentByTag(TAG);
        return fragment;
    }

    /**
     * Starts true and is true except between onCreateView and onDestroyView; the 10001 and 10002
     * handlers return at once while it is set.
     */
    private boolean isDestroyView = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyView = true;
        // Dropping the adapter makes every later madapter != null check fail until onCreateView
        // makes a new one.
        madapter = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException at attach time if the activity lacks that interface,
        // so a host that is missing one fails early.
        titlelistener = (OnTitleListener) activity;
        listener = (OncurrentBgListener) activity;
        bg2listener = (OncurrentWeatherListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isinit = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before getWeatherinfo runs; this local is the value later shown as the title.
        String curcity = ZtqDBMng.getInstance().getWeatherDB().
                getCurrentCityName();
        if (isinit == false) {
            getWeatherinfo();
            isinit = true;
        }
        CurCity = ZtqDBMng.getInstance().getWeatherDB().
                getCurrentCityName();
        CurProvinceName = ZtqDBMng.getInstance().getWeatherDB().
                getCurrentProvince();

        // The list is cleared before rebuilding, so repeated calls never duplicate pages; the same
        // cache-first build appears in getWeatherinfo.
        if(CurCity != null && list_fragment != null){
            list_fragment.clear();
            added_yj = false;
            try {
                // When getWeatherCache reports true, pages are built from the manager's current
                // data; otherwise the progress bar is shown and the data is requested instead.
                if (ZtqNetManager.getInstance().getWeatherCache(CurCity) == true) {
                    listener.setcurrentBg(ZtqWeatherImage.getWeatherBg_DZ(
                            ZtqNetManager.getInstance().getCurrWeather().icon));

                    list_fragment.add(new SubFragment_WeatherInfo());

                    if (ZtqNetManager.getInstance().getLiveInfo() != null
                            && ZtqNetManager.getInstance().getLiveInfo().size() > 0) {
                        list_fragment.add(new SubFragment_ListLive());
                    }
                    if (madapter != null) {
                        madapter.notifyDataSetChanged();
                    }
                    int hasYj = ZtqNetManager.getInstance().getHas_yj();
                    if (hasYj == 1) {
                        // The warning list is cleared and reloaded from cache for the current
                        // province and city before its page is added.
                        ZtqNetManager.getInstance().ClearWarnlist();
                        ZtqNetManager.getInstance().getWarnListCache(CurProvinceName, CurCity);
                        list_fragment.add(new SubFragment_WarnList());
                        added_yj = true;
                        if (madapter != null) {
                            madapter.notifyDataSetChanged();
                        }
                        // Resizes the dot indicator to the page count, e.g. 3 with weather, live
                        // and warning pages; it runs here only when a warning page was added.
                        pointgroup.init(list_fragment.size());
                    }
                    // Cached data is enough to show the pages, so the spinner is hidden.
                    probar.setVisibility(View.GONE);
                } else {
                    if (probar.getVisibility() == View.GONE) {
                        probar.setVisibility(View.VISIBLE);
                    }

                    // Passes true as the last argument, while a manual refresh in
                    // RefreshWeatherInfo passes false.
                    ZtqNetManager.getInstance().reqWeatherInfo(ztqNetListener, CurCity, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (CurCity != null) {
            titlelistener.setTitle(curcity);
            ZtqPackWeather info = ZtqNetManager.getInstance().getCurrWeather();
            if (info != null) {
                bg2listener.setWeatherBg(ZtqWeatherImage.getWeatherBg_DZ(info.icon));
            } else {
                // Without current weather data the bundled bg drawable is the fallback background.
                bg2listener.setWeatherBg(BitmapFactory.decodeResource(getResources(), R.drawable.bg));
            }
        }
    }

    /**
     * Rebuilds pages from cache like onActivityCreated, but does nothing at all when no current
     * city is stored. Whether or not the cache hit, it then shows the spinner and requests both
     * the load-image info and fresh weather for the current city; ztqNetListener handles the
     * replies.
     */
    public void getWeatherinfo() {
        CurCity = ZtqDBMng.getInstance().getWeatherDB().getCurrentCityName();
        CurProvinceName = ZtqDBMng.getInstance().getWeatherDB().getCurrentProvince();
        if (CurCity != null) {
            if (list_fragment != null) {
                list_fragment.clear();
                added_yj = false;
                try {
                    if (ZtqNetManager.getInstance().getWeatherCache(CurCity) == true) {
                        listener.setcurrentBg(ZtqWeatherImage.getWeatherBg_DZ(
                                ZtqNetManager.getInstance().getCurrWeather().icon));

                        list_fragment.add(new SubFragment_WeatherInfo());

                        if (ZtqNetManager.getInstance().getLiveInfo() != null
                                && ZtqNetManager.getInstance().getLiveInfo().size() > 0) {
                            list_fragment.add(new SubFragment_ListLive());
                        }
                        if (madapter != null) {
                            madapter.notifyDataSetChanged();
                        }
                        int hasYj = ZtqNetManager.getInstance().getHas_yj();
                        if (hasYj == 1) {
                            ZtqNetManager.getInstance().ClearWarnlist();
                            ZtqNetManager.getInstance().getWarnListCache(CurProvinceName, CurCity);
                            list_fragment.add(new SubFragment_WarnList());
                            added_yj = true;
                            if (madapter != null) {
                                madapter.notifyDataSetChanged();
                            }
                            pointgroup.init(list_fragment.size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (madapter != null) {
                madapter.notifyDataSetChanged();
            }
            // The spinner is shown even after a cache hit because network requests follow; a 10001
            // result or errResult hides it again.
            if (probar.getVisibility() == View.GONE) {
                probar.setVisibility(View.VISIBLE);
            }

            ZtqNetManager.getInstance().reqLoadImgInfo(ztqNetListener, CurCity);
            ZtqNetManager.getInstance().reqWeatherInfo(ztqNetListener, CurCity, true);
        }
    }

    /**
     * One listener instance serves every request this fragment makes and dispatches on reqID;
     * results for any other city are ignored in the 10001 and 10002 branches.
     */
    ZtqNetListener ztqNetListener = new ZtqNetListener() {

        @Override
        public void norResult(int reqID, ZtqNetListener.CustomParams param) {
            String city = param.getCityName();
            System.out.println("req city=" + city);
            switch (reqID) {
                // Saves the returned image name and the current province to the setting_table
                // store when the fragment is still attached, then requests the image file under
                // PATH_IMAGE. The image request goes out even when detached, and this branch does
                // not check isDestroyView.
                case 10039:
                    String icon = ZtqNetManager.getInstance().getLoadImgInfo();
                    if (getActivity() != null) {
                        Util.SetValue(getActivity().getApplication(), "setting_table", "load_img", icon);
                        Util.SetValue(getActivity().getApplication(), "setting_table", "load_city", CurProvinceName);
                    }
                    ZtqNetManager.getInstance().reqImage(ztqNetListener, ZtqDefaultValue.PATH_IMAGE + "/" + icon, icon, -1L, null, null);
                    break;
                case 10001:
                    if (isDestroyView) {
                        return;
                    }
                    // Handled only for the city now current and while an adapter exists, so a late
                    // reply for a city the user has left changes nothing.
                    if (city.equals(CurCity) && madapter != null) {
                        probar.setVisibility(View.GONE);
                        listener.setcurrentBg(ZtqWeatherImage.getWeatherBg_DZ(ZtqNetManager.getInstance()
                                .getCurrWeather().icon));
                        cityinfo_download = true;
                        // An empty list means no cached build happened, so this is the first full
                        // page build for this city.
                        if (list_fragment.size() <= 0) {
                            added_yj = false;
                            list_fragment.add(new SubFragment_WeatherInfo());

                            if (ZtqNetManager.getInstance().getLiveInfo().size() > 0) {
                                list_fragment.add(new SubFragment_ListLive());
                            }

                            madapter.notifyDataSetChanged();
                            int hasYj = ZtqNetManager.getInstance()
                                    .getHas_yj();
                            // With a warning flagged, the page is added first and its contents are
                            // fetched by reqWarnList afterwards.
                            if (hasYj == 1) {
                                ZtqNetManager.getInstance().ClearWarnlist();
                                list_fragment.add(new SubFragment_WarnList());
                                added_yj = true;

                                madapter.notifyDataSetChanged();
                                pointgroup.init(list_fragment.size());
                                ZtqNetManager.getInstance()
                                        .reqWarnList(ztqNetListener,
                                                CurProvinceName,
                                                CurCity);
                            } else {

                                if (madapter != null) {
                                    madapter.notifyDataSetChanged();
                                    pointgroup.init(list_fragment.size());
                                    // The success toast is skipped when the result was served from
                                    // cache because there was no network.
                                    if (param.nonet_getcache == false) {
                                        Toast.makeText(getActivity().getApplication(), getActivity().getString(R.string.update_sucess), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else { //不是第一次下载
                            if (madapter != null) {
                                int hasYj = ZtqNetManager.getInstance()
                                        .getHas_yj();
                                if (hasYj == 1) {
                                    ZtqNetManager.getInstance().ClearWarnlist();
                                    if (added_yj == false) {
                                        list_fragment
                                                .add(new SubFragment_WarnList());
                                        added_yj = true;
                                    }
                                    ZtqNetManager.getInstance()
                                            .reqWarnList(ztqNetListener,
                                                    CurProvinceName,
                                                    CurCity);
                                } else {
                                    if (param.nonet_getcache == false) {
                                        Toast.makeText(getActivity().getApplication(), getActivity().getString(R.string.update_sucess), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                madapter.notifyDataSetChanged();
                                pointgroup.init(list_fragment.size());
                            }
                        }
                        if (mRefreshView != null) {
                            mRefreshView.clearAnimation();
                        }
                        // Each handled 10001 result returns the pager to the weather page.
                        reSetPager();
                    }
                    break;
                case 10002:
                    if (isDestroyView) {
                        return;
                    }
                    if (city.equals(CurCity) && madapter != null) {
                        // Assumes the warning page is the last entry and asks it to load the newly
                        // fetched list.
                        int length = list_fragment.size();
                        if (length != 0) {
                            SubFragment_WarnList wlfragmet = (SubFragment_WarnList) list_fragment
                                    .get(length - 1);
                            wlfragmet.loadListContent();
                            if (param.nonet_getcache == false) {
                                Toast.makeText(getActivity().getApplication(), getActivity().getString(R.string.update_sucess), Toast.LENGTH_SHORT).show();
                            }
                        }

                        madapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void fileResult(int reqID, String filePath) {

        }

        @Override
        public void errResult(int reqID, int errCode) {
            // Hides the spinner first for every failing request, whatever its id.
            probar.setVisibility(View.GONE);
            switch (reqID) {
                case 10002:
                    // Only after a handled 10001 result does a 10002 failure still make sure the
                    // weather and live pages exist.
                    if (!isDestroyView && madapter != null && cityinfo_download == true) {
                        cityinfo_download = false;
                        if (list_fragment.size() <= 0) {
                            list_fragment.add(new SubFragment_WeatherInfo());

                            if (ZtqNetManager.getInstance().getLiveInfo().size() > 0) {
                                list_fragment.add(new SubFragment_ListLive());
                            }

                            madapter.notifyDataSetChanged();
                            pointgroup.init(list_fragment.size());
                        } else {
                            if (madapter != null) {
                                madapter.notifyDataSetChanged();
                            }
                        }
                        if (mRefreshView != null) {
                            mRefreshView.clearAnimation();
                        }
                    }
                    break;
            }
            // The network error toast, stopping the spin and the pager reset then run for every
            // failing request.
            ZtqToast.showNetErr(errCode);
            if (mRefreshView != null) {
                mRefreshView.clearAnimation();
            }
            reSetPager();
            if (pager.getCurrentItem() == 0 && list_fragment.size() > 0
                    && madapter != null) {
                madapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * v is the view to spin during the refresh. When the weather page is showing, its current_ut
     * text switches to the updating string until new data arrives; the request then passes false
     * rather than the true used by the automatic loads.
     */
    public void RefreshWeatherInfo(View v) {
        mRefreshView = v;
        if (mRefreshAnim == null) {
            mRefreshAnim = AnimationUtils.loadAnimation(
                    getActivity().getApplicationContext(), R.anim.recycle);
        }
        mRefreshView.startAnimation(mRefreshAnim);
        // The listener is attached after startAnimation but still gets the end event, which stops
        // the spin.
        mRefreshAnim.setAnimationListener(new animListener());

        if (pager.getCurrentItem() == 0 && list_fragment.size() > 0) {
            if (madapter.getItem(0).getView() != null) {
                TextView Updatetime = (TextView) madapter.getItem(0).getView().findViewById(R.id.current_ut);
                if (Updatetime != null) {
                    Updatetime.setText(getActivity().getString(R.string.updating));
                }
            } else {
                if (madapter.getItem(0).getView() != null) {
                    TextView Updatetime = (TextView) madapter.getItem(0).getView().findViewById(R.id.current_ut);
                    if (Updatetime != null) {
                        Updatetime.setText(getActivity().getString(R.string.updating));
                    }
                }
            }
        }
        ZtqNetManager.getInstance().reqWeatherInfo(ztqNetListener, CurCity, false);
    }

    /**
     * Clears the refresh view's animation once the animation ends.
     */
    private final class animListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mRefreshView != null) {
                mRefreshView.clearAnimation();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cleared first so network callbacks arriving from now on may update this view.
        isDestroyView = false;
        View view = inflater.inflate(R.layout.layout_home, container, false);
        // The child fragment manager is used because the pages are children of this fragment; a
        // new adapter is made for each new view.
        madapter = new PageAdapter(getChildFragmentManager());
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(madapter);

        pager.setOnPageChangeListener(new GuidePageChangeListener());
        pointgroup = (PageGuidePoint) view.findViewById(R.id.pointgroup);

        probar = (ProgressBar) view.findViewById(R.id.probar);
        // The spinner stays visible until cached pages or a network result hide it.
        probar.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Serves the existing instances in list_fragment instead of making new ones, so every change
     * to that list must be followed by notifyDataSetChanged, as the code above does.
     */
    class PageAdapter extends FragmentStatePagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment)super.instantiateItem(container, position);
            return fragment;
        }

        // always recreate pages so list changes show up
        @Override
        public int getItemPosition (Object object){
            return POSITION_NONE;
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Moves the dot highlight, returns the weather page to its starting state whenever page 0
         * is selected, and releases the rotate-animation lock.
         */
        @Override
        public void onPageSelected(int position) {
            System.out.println("+++++pager.getCurrentItem()=" + pager.getCurrentItem());

            pointgroup.generatePageControl(position);
            if (list_fragment.size() > 0 && position == 0) {
                ((SubFragment_WeatherInfo) list_fragment.get(0)).toSourceWeek();
            }
            RotateAnimUtil.reSetAnimLock();
        }

    }

    /**
     * Locks the weather page's animation, then goes back to page 0. Jumping without smooth scroll
     * fires onPageSelected, which resets the page and lock; when already on page 0 the same reset
     * is done here directly.
     */
    public void reSetPager() {
        if (list_fragment != null
                && list_fragment.size() > 0
        ) {
            ((SubFragment_WeatherInfo) list_fragment.get(0)).setAnimation_lock(true);

            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0, false);
            } else {
                ((SubFragment_WeatherInfo) list_fragment.get(0)).toSourceWeek();

                RotateAnimUtil.reSetAnimLock();
            }
        }
    }

    /**
     * Besides stopping the spin, dropping the reference makes later callbacks' null checks skip
     * the old view.
     */
    public void clearRefreshView() {
        if (mRefreshView != null) {
            mRefreshView.clearAnimation();
            mRefreshView = null;
        }
    }
}
