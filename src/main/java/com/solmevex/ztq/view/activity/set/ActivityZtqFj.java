/*
 * Shows one button that opens the ZtqFj app when AboutManager reports it installed and starts its
 * download otherwise. The label and title are refreshed in onCreate and again on every onResume.
 * Returning after an install therefore shows the visit text.
 */
package com.solmevex.ztq.view.activity.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.about.AboutManager;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ActivityZtqFj extends BaseActivity implements
        View.OnClickListener {
    private Button downloadButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ztq_fj);
        initViews();
        refreshButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the label follows installs or removals made while
        // away.
        refreshButton();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityZtqFj");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityZtqFj");
    }

    private void initViews() {
        downloadButton = (Button) findViewById(R.id.btn_ztq_fj_download);
        downloadButton.setOnClickListener(this);
    }

    private void refreshButton() {
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        if (AboutManager.getInstance().isZtqFjInstalled(this)) {
            downloadButton.setText(getString(R.string.set_ztqfj_visit));
        } else {
            downloadButton.setText(getString(R.string.set_ztqfj_download));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ztq_fj_download:
                // The install state is checked again at click time, so the action does not depend
                // on the label being current.
                if (AboutManager.getInstance().isZtqFjInstalled(this)) {
                    AboutManager.getInstance().openZtqFj(this);
                } else {
                    AboutManager.getInstance().downloadZtqFj(this);
                }
                break;
            default:
                break;
        }
    }
}
