/*
 * Shows the static disclaimer layout with an empty title and reports its page start and end to the
 * analytics SDK.
 */
package com.solmevex.ztq.view.activity.set;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 免责声明
 */

public class ActivityAboutDisclaimer extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_disclaimer);
        setTitleText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls must stay paired with the ones in onPause so every page start has a matching
        // end.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(ActivityAboutDisclaimer.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(ActivityAboutDisclaimer.class.getSimpleName());
    }
}
