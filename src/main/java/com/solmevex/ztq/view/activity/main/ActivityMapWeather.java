package com.solmevex.ztq.view.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.solmevex.ztq.R;

/**
 * Only inflates the layout; nothing is read from savedInstanceState here.
 */
public class ActivityMapWeather extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_weather);

    }
}
