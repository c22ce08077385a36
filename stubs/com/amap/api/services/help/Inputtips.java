// Stand-in for the AMap search SDK (com.amap.api.services): input suggestions need AMap's servers,
// so a request answers with none (see SearchAnswer).
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.SearchAnswer;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		SearchAnswer.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetInputtips(new ArrayList<Tip>(), 0);
				}
			}
		});
	}
}
