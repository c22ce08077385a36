/*
 * Shows the description text and banner image of a travel spot. onCreateView keeps the inflated
 * root in mView. onViewCreated binds the text and image views and takes the image fetcher from the
 * host activity, replacing any fetcher passed to the constructor. reflashUI needs both steps to
 * have run: it sets the text and loads the banner through that fetcher. A broadcast receiver
 * caches the detail pack when the "gz_suggest" action arrives.
 */
package com.solmevex.ztq.view.activity.tour_weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelDetailDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;

/**
 * 旅游气象——文字介绍与横幅图片
 */
public class TravelFragmentTwo extends Fragment {
	private PackTravelDetailDown mPackTravelDetailDown;
	private TextView travel_pagetwo_text;
	private ImageView travelTwoBanner;
	private ImageFetcher mImageFetcher;
	private View mView;

	/**
	 * A public no-argument constructor lets the framework re-create the fragment. Its view then
	 * takes the host's image fetcher, which reflashUI needs.
	 */
	public TravelFragmentTwo() {
	}

	public TravelFragmentTwo(ImageFetcher mImageFetcher) {
		this.mImageFetcher = mImageFetcher;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.travel_pagetwo_layout, container,
				false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		travel_pagetwo_text = (TextView) getView().findViewById(
				R.id.travel_pagetwo_text);
		travelTwoBanner = (ImageView) getView().findViewById(
				R.id.travel_two_banner);
		// The host must be a FragmentActivityZtq or this cast throws.
		mImageFetcher = ((FragmentActivityZtq) getActivity()).getImageFetcher();
	}

	public void reflashUI(PackTravelDetailDown packTravelDetailDown) {
		travel_pagetwo_text.setText((packTravelDetailDown.des));
		// The banner URL is the travel_pic_url string resource followed by the pack's img value.
		String picPath = getString(R.string.travel_pic_url) + packTravelDetailDown.img;
		mImageFetcher.loadImage(picPath, travelTwoBanner,
				ImageConstant.ImageShowType.SRC);
	}

	/**
	 * On the "gz_suggest" action it stores the pack held by PcsDataManager and unregisters itself,
	 * so later broadcasts are ignored. It uses mView's context, so onCreateView must have run
	 * before a broadcast arrives.
	 */
	PcsDataBrocastReceiver feedbackReceiver = new PcsDataBrocastReceiver() {

		@Override
		public void onReceive(String action, String error) {
			// 接收广播 获取数据后注销
			if (action != null && action.equals("gz_suggest")) {
				mPackTravelDetailDown = (PackTravelDetailDown) PcsDataManager
						.getInstance().getNetPack(action);
				PcsDataBrocastReceiver.unregisterReceiver(mView.getContext(),
						feedbackReceiver);
			}
		};
	};
}
