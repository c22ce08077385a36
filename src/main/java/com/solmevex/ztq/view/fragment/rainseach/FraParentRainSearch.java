/*
 * Abstract base for the pages of the wind and rain search screen. It owns the shared header (city
 * name, city picker, paid-service link), three containers whose contents are built by
 * setNullJurisdiction, setNeedJurisdiction and setHasJurisdiction, and a data receiver that passes
 * successful results to handlerData. onActivityCreated registers the receiver, builds the views,
 * calls init with the current city id and then wires the clicks. The subclass's handlerData then
 * calls setState, setTextLogin, showPayButto or showPayItem to choose what is shown. Login,
 * payment and city choice come back through onActivityResult, which calls init again, and a
 * Handler advances the banner pager on a timer.
 */
package com.solmevex.ztq.view.fragment.rainseach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterControlMainRow8;
import com.solmevex.ztq.control.inter.ImageClick;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.model.BannerChangeData;
import com.solmevex.ztq.view.activity.photoshow.GetImageView;
import com.solmevex.ztq.view.activity.rainsearch.ActivityRainSerachCityInfo;
import com.solmevex.ztq.view.activity.rainsearch.ActivitySearchPay;
import com.solmevex.ztq.view.activity.rainsearch.ActivityWindRainSearch;
import com.solmevex.ztq.view.activity.rainsearch.ActivityWindRainSearchPay;
import com.solmevex.ztq.view.activity.set.login.ActivityLogin;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;
import com.solmevex.ztq.view.myview.LeadPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class FraParentRainSearch extends Fragment {

    /**
     * Set in onAttach; the cast throws if the host is not an ActivityWindRainSearch. Subclasses
     * use it for dialogs and requests, and cityInfo on it supplies the current city.
     */
    protected ActivityWindRainSearch activity;

    private ViewPager vp;
    private LeadPoint pointlayout;
    /**
     * Adapter index of the banner page shown now. Swipes update it, initBanner puts it at a middle
     * index, and the auto-advance moves to this value plus one.
     */
    private int pagerCurrentPosition = 0;
    /**
     * Image URLs built as the file_url string plus each img_path. The adapter holds this same list
     * object, so clearing and refilling it followed by notifyDataSetChanged changes what the pager
     * shows.
     */
    private List<String> list;
    private AdapterControlMainRow8 adapter;
    private LinearLayout layout_null_jurisdiction;
    private LinearLayout layout_need_jurisdiction;
    private LinearLayout layout_has_jurisdiction;

    private Button login_logbtn;
    private Button pay_money;
    private TextView login_name;
    private TextView login_content_des;
    private TextView my_server;
    private TextView city_name;
    private ImageView add_city;
    /**
     * Selects which of the need and has containers setState makes visible.
     */
    public enum JURISDICTION {
        NOJURISDICTION, HASJURISDICTION
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the receiver stops getting data
        // after the fragment is destroyed.
        PcsDataBrocastReceiver.unregisterReceiver(activity, mReceiver);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ActivityWindRainSearch) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fra_rainsearch_parent, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before init starts the subclass's request, so handlerData can see the reply.
        PcsDataBrocastReceiver.registerReceiver(activity, mReceiver);
        // initView must come before initParentEvent: login_logbtn and pay_money are only assigned
        // inside setNeedJurisdiction, called from initView, and wiring them earlier would throw
        // NullPointerException.
        initView();
        init(activity.cityInfo.id);
        initParentEvent();
    }

    private void initParentEvent() {
        login_logbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLoginActivity();
            }
        });
        pay_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPayActivity();
            }
        });
        // Opened with plain startActivity, so unlike login, payment and the city list, no result
        // returns to onActivityResult.
        my_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivitySearchPay.class);
                startActivity(intent);
            }
        });
        city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCityList();
            }
        });
        add_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCityList();
            }
        });
    }

    private void toCityList() {
        Intent intent = new Intent(activity, ActivityRainSerachCityInfo.class);
        // Request code 115 marks the city picker's result in onActivityResult.
        startActivityForResult(intent, 115);
    }

    private void initView() {
        // These lookups go through getActivity().findViewById, so they search the whole activity
        // hierarchy and not just this fragment's view.
        layout_null_jurisdiction = (LinearLayout) getActivity().findViewById(
                R.id.layout_null_jurisdiction);
        layout_need_jurisdiction = (LinearLayout) getActivity().findViewById(
                R.id.layout_need_jurisdiction);
        layout_has_jurisdiction = (LinearLayout) getActivity().findViewById(
                R.id.layout_has_jurisdiction);
        city_name = (TextView) getActivity().findViewById(R.id.city_name);
        add_city = (ImageView) getActivity().findViewById(R.id.add_city);
        my_server = (TextView) getActivity().findViewById(R.id.my_server);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each container receives exactly one child. setNeedJurisdiction is implemented here and
        // also assigns the login, pay and banner fields; the other two builders come from the
        // subclass.
        layout_null_jurisdiction.addView(
                setNullJurisdiction(LayoutInflater.from(getActivity())), params);
        layout_need_jurisdiction
                .addView(setNeedJurisdiction(LayoutInflater.from(getActivity())), params);
        layout_has_jurisdiction
                .addView(setHasJurisdiction(LayoutInflater.from(getActivity())), params);
        city_name.setText(activity.cityInfo.custom_name);
    }
    /**
     * The null check makes this a no-op when called before initView has found the view.
     */
    protected void showPayItem(){
        if(my_server!=null){
            my_server.setVisibility(View.VISIBLE);
        }
    }

    public View setNeedJurisdiction(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.sub_fra_login, null);
        // The list starts empty, so the pager shows nothing until initBanner fills it.
        vp = (ViewPager) v.findViewById(R.id.viewpager);
        pointlayout = (LeadPoint) v.findViewById(R.id.pointlayout);
        list = new ArrayList<String>();
        adapter = new AdapterControlMainRow8(list, imageClick,activity.myImageFetcher);
        vp.setAdapter(adapter);
        login_name = (TextView) v.findViewById(R.id.login_name);
        login_logbtn = (Button) v.findViewById(R.id.login_logbtn);
        login_content_des = (TextView) v.findViewById(R.id.login_content_des);
        prosionnal_imageview = (ImageView) v.findViewById(R.id.prosionnal_imageview);
        pay_money = (Button) v.findViewById(R.id.pay_money);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                pagerCurrentPosition = position;
                if (list.size() > 1) {
                    // The modulo maps the adapter index to a dot. For example, with 3 images,
                    // position 7 gives 7 % 3 = 1, the second dot. Dots are only moved when there
                    // is more than one image.
                    pointlayout.setPointSelect(pagerCurrentPosition % list.size());
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Down and move cancel the pending auto-advance so it does not fight the finger, and up
        // schedules it again. Returning false lets the ViewPager still handle the swipe itself.
        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        brannerHandler.removeMessages(0);
                        break;

                    case MotionEvent.ACTION_UP:
                        moveToNextPager();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        return v;
    }

    /**
     * Handler delays are in milliseconds, so the next page comes after
     * BannerChangeData.mainSection8 ms.
     */
    private void moveToNextPager() {
        brannerHandler.sendEmptyMessageDelayed(0, BannerChangeData.mainSection8);
    }

    /**
     * Created with the no-Looper Handler constructor, so it runs on the thread that builds the
     * fragment. Each message advances one page and schedules the next, and the loop runs until
     * onPause or a touch removes the pending message.
     */
    private Handler brannerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 防止重复
                    brannerHandler.removeMessages(0);
                    // Moves one page forward from the stored position; the page-change listener
                    // then updates pagerCurrentPosition and the dots.
                    vp.setCurrentItem(pagerCurrentPosition + 1);
                    moveToNextPager();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-advance loop; it restarts only when initBanner or a touch-up schedules
        // another message.
        brannerHandler.removeMessages(0);
    }

    /**
     * Rebuilds the banner from the advertisement pack held by PcsDataManager, so it shows whatever
     * that pack contains when this is called.
     */
    public void initBanner() {
        list.clear();
        pagerCurrentPosition = 0;
        PackAdvertisementDown packDown = getBanner();
        if (packDown != null) {
            for (int i = 0; i < packDown.advertisement.size(); i++) {
                list.add(activity.getString(R.string.file_url)
                        + packDown.advertisement.get(i).img_path);
            }
        }
        adapter.notifyDataSetChanged();
        pointlayout.setPointCount(list.size());
        if (list.size() == 0) {
            pointlayout.setVisibility(View.GONE);
            vp.setVisibility(View.GONE);
        } else {
            pointlayout.setVisibility(View.VISIBLE);
            vp.setVisibility(View.VISIBLE);
            // Picks a middle index that maps to the first image. For example, if getCount()
            // returns 300 with 3 images: 300 / 3 = 100, / 2 = 50, * 3 = 150, and 150 % 3 = 0, the
            // first image.
            pagerCurrentPosition = (adapter.getCount() / list.size() / 2) * list.size();
            vp.setCurrentItem(pagerCurrentPosition);
        }
        // With exactly one image, auto-advance is never started; with none, the pager is already
        // hidden.
        if (list.size() > 1) {
            moveToNextPager();
        }
    }

    /**
     * Looks the pack up in PcsDataManager under the name of an up pack with position_id "16"; it
     * returns null when nothing is stored under that name, which both callers check.
     */
    private PackAdvertisementDown getBanner() {
        PackAdvertisementUp up = new PackAdvertisementUp();
        up.position_id = "16";
        PackAdvertisementDown packDown = (PackAdvertisementDown) PcsDataManager
                .getInstance().getNetPack(up.getName());
        return packDown;
    }

    /**
     * Swaps the login button for the pay button. Only pay_money is checked, because
     * setNeedJurisdiction assigns both buttons together.
     */
    public void showPayButto() {
        if (pay_money != null) {
            pay_money.setVisibility(View.VISIBLE);
            login_logbtn.setVisibility(View.GONE);
        }
    }

    private ImageView prosionnal_imageview;

    /**
     * A no-op until setNeedJurisdiction has run. Otherwise it fills the login texts, loads the
     * user icon from LoginInformation into prosionnal_imageview, and rebuilds the banner.
     */
    public void setTextLogin(String strLogin, String strTop, String strButtom) {

        if (login_content_des != null) {
            login_content_des.setVisibility(View.VISIBLE);
            login_name.setText(strLogin);
            login_content_des.setText(strTop);
            String headUrl = LoginInformation.getInstance().getUserIconUrl();
            imageData.setImageView(getActivity(), headUrl, prosionnal_imageview);
            initBanner();
        }
    }

    /**
     * Only the need and has containers are toggled; layout_null_jurisdiction keeps its visibility
     * in both states.
     */
    public void setState(JURISDICTION state) {
        if (state == JURISDICTION.NOJURISDICTION) {
            layout_need_jurisdiction.setVisibility(View.VISIBLE);
            layout_has_jurisdiction.setVisibility(View.GONE);
        } else {
            layout_has_jurisdiction.setVisibility(View.VISIBLE);
            layout_need_jurisdiction.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the clicked advertisement by rebuilding each URL the same way initBanner does and
     * comparing strings. A web view with the url and title extras opens only for a match whose url
     * is non-empty.
     */
    private ImageClick imageClick = new ImageClick() {

        @Override
        public void itemClick(Object path) {
            Intent intent = new Intent(activity, ActivityCommonWebView.class);
            String pathImg = (String) path;
            PackAdvertisementDown packDown = getBanner();
            if (packDown != null) {
                for (int i = 0; i < packDown.advertisement.size(); i++) {
                    String listPath = activity.getString(R.string.file_url)
                            + packDown.advertisement.get(i).img_path;
                    if (pathImg.equals(listPath)) {
                        if (!TextUtils.isEmpty(packDown.advertisement.get(i).url)) {
                            intent.putExtra("url", packDown.advertisement.get(i).url);
                            intent.putExtra("title", packDown.advertisement.get(i).title);
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
    };

    private GetImageView imageData = new GetImageView();

    /**
     * TextUtils.isEmpty is true for null and "", so handlerData is only reached with a non-empty
     * name and no error text.
     */
    private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {

        @Override
        public void onReceive(String nameStr, String errorStr) {
            if (TextUtils.isEmpty(nameStr)) {
                return;
            }
            if (!TextUtils.isEmpty(errorStr)) {
                return;
            }
            handlerData(nameStr, errorStr);
        }
    };

    private void toLoginActivity() {
        Intent intent = new Intent(activity, ActivityLogin.class);
        // Request code 113 marks the login result.
        startActivityForResult(intent, 113);
    }

    private void toPayActivity() {
        Intent intent = new Intent(activity, ActivityWindRainSearchPay.class);
        // Request code 114 marks the payment result; the page is opened with the "type" extra set
        // to "1".
        intent.putExtra("type", "1");
        startActivityForResult(intent, 114);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. A successful login or payment reloads the
        // data for the current city.
        if (resultCode == Activity.RESULT_OK && requestCode == 113) {
            init(activity.cityInfo.id);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 114) {
            init(activity.cityInfo.id);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 115) {
            // The picker must return city_name, parent_id and city_id. cityInfo belongs to the
            // host activity, so later calls that read activity.cityInfo use the new city.
            activity.cityInfo.custom_name = data.getStringExtra("city_name");
            activity.cityInfo.name = data.getStringExtra("city_name");
            activity.cityInfo.parent_id = data.getStringExtra("parent_id");
            activity.cityInfo.id = data.getStringExtra("city_id");

            city_name.setText(activity.cityInfo.custom_name);
            init(activity.cityInfo.id);
        }
    }

    /**
     * 显示非付费用户的空数据
     *
     * @param inflater
     * @return
     */
    public abstract View setNullJurisdiction(LayoutInflater inflater);

    /**
     * 显示付费界面（有服务的用户操作界面）
     *
     * @param inflater
     * @return
     */
    public abstract View setHasJurisdiction(LayoutInflater inflater);

    /**
     * 处理网络数据
     *
     * @param nameStr
     * @param errorStr
     */
    public abstract void handlerData(String nameStr, String errorStr);

    /**
     * 初始化网络数据
     *
     * @param city_id
     */
    public abstract void init(String city_id);
}
