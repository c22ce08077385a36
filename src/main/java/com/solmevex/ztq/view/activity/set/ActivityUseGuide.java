/*
 * Shows the help guide. It requests the question list with PackUseGuideUp. When the
 * "gz_help_question" reply arrives, it lists the titles, stretches the ListView to its full
 * height, and picks which of two contact-button rows to show. Tapping a title opens
 * ActivityCommonWebView on that item's html_url. The six contact buttons call AboutManager for
 * mail, phone or Weibo. The receiver is dropped after the first matching reply, or in onDestroy if
 * none came.
 */
package com.solmevex.ztq.view.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.set.PackUseGuideDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackUseGuideUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.about.AboutManager;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置详情 使用指南
 */
public class ActivityUseGuide extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView guideListView;
    private ImageButton weiboButton;
    private ImageButton mailButton;
    private ImageButton phoneButton;
    private ImageButton weiboBottomButton;
    private ImageButton mailBottomButton;
    private ImageButton phoneBottomButton;
    private LinearLayout contactLayout;
    private LinearLayout bottomContactLayout;
    /**
     * Null until the reply arrives; getCount and adjustListHeight both treat null as zero rows.
     */
    private PackUseGuideDown guideData;
    private GuideAdapter guideAdapter;
    /**
     * Shared across rows and reassigned on every getView call, so it is only meaningful inside
     * that call.
     */
    private ViewHolder holder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_gudie);

        initViews();
        initData();
    }

    // 初始化视图
    private void initViews() {
        weiboButton = (ImageButton) findViewById(R.id.ib_weibo);
        mailButton = (ImageButton) findViewById(R.id.ib_mail);
        phoneButton = (ImageButton) findViewById(R.id.ib_phone);

        weiboBottomButton = (ImageButton) findViewById(R.id.ib_weibo_bottom);
        mailBottomButton = (ImageButton) findViewById(R.id.ib_mail_bottom);
        phoneBottomButton = (ImageButton) findViewById(R.id.ib_phone_bottom);

        weiboButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);

        weiboBottomButton.setOnClickListener(this);
        mailBottomButton.setOnClickListener(this);
        phoneBottomButton.setOnClickListener(this);

        guideListView = (ListView) findViewById(R.id.lv_use_gudie);

        contactLayout = (LinearLayout) findViewById(R.id.ll_contact);
        bottomContactLayout = (LinearLayout) findViewById(R.id.ll_bottom_contact);
        // The bottom contact row stays hidden until adjustListHeight decides which row fits.
        bottomContactLayout.setVisibility(View.GONE);
    }

    // 初始化数据
    private void initData() {
        // 设置标题并通信
        setTitleText(getIntent().getStringExtra("title"));
        // Registered before the download is queued, so the reply has a listener waiting.
        PcsDataBrocastReceiver.register(this, dataReceiver);
        PackUseGuideUp request = new PackUseGuideUp();
        showProgressDialog();
        PcsDataDownload.addDownload(request);

        guideAdapter = new GuideAdapter();
        guideListView.setAdapter(guideAdapter);
        guideListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Top and bottom buttons of the same kind run the same AboutManager action; only one of
        // the two rows is visible at a time.
        switch (view.getId()) {
            case R.id.ib_mail: // 跳转到邮件
                AboutManager.getInstance().sendMail(this);
                break;
            case R.id.ib_phone: // 跳转到电话
                AboutManager.getInstance().callPhone(this);
                break;
            case R.id.ib_weibo: // 跳转到微博
                AboutManager.getInstance().openWeibo(this);
                break;
            case R.id.ib_mail_bottom:
                AboutManager.getInstance().sendMail(this);
                break;
            case R.id.ib_phone_bottom:
                AboutManager.getInstance().callPhone(this);
                break;
            case R.id.ib_weibo_bottom:
                AboutManager.getInstance().openWeibo(this);
                break;
            default:
                break;
        }
    }

    /**
     * Reads titles straight from guideData.quest_list. Because getCount is 0 while guideData is
     * null, getView is only asked for rows once the data exists.
     */
    private class GuideAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int count = 0;
            if (guideData != null && !guideData.quest_list.isEmpty()) {
                count = guideData.quest_list.size();
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is inflated without a parent. The title is set in both branches because a
            // recycled view still shows the title of its previous row.
            if (convertView == null) { // 首次生成convertView
                convertView = LayoutInflater.from(ActivityUseGuide.this)
                        .inflate(R.layout.item_use_guide, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_use_guide_title);
                holder.titleView
                        .setText(guideData.quest_list.get(position).title);
                convertView.setTag(holder);
            } else { // 重复使用convertView时
                holder = (ViewHolder) convertView.getTag();
                holder.titleView
                        .setText(guideData.quest_list.get(position).title);
            }
            return convertView;
        }


    }

    private class ViewHolder {
        public TextView titleView;
    }

    /**
     * ListView嵌套在ScrollView中时，需要调用这个方法适配高度
     */
    private void adjustListHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Rows are counted from guideData with the same rule as GuideAdapter.getCount, so both
        // counts agree.
        int count = 0;
        if (guideData != null && !guideData.quest_list.isEmpty()) {
            count = guideData.quest_list.size();
        }
        if (listAdapter != null) {
            int totalHeight = 0;
            // Each row is freshly built and measured with measure(0, 0), meaning unspecified size,
            // and the heights are summed.
            for (int i = 0, len = count; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers are added between rows. For example, 5 rows of 100 px with a 2 px divider
            // give 500 + 2 * 4 = 508.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            if (totalHeight >= AboutManager.getInstance().getScreenHeight(ActivityUseGuide.this)) {
                contactLayout.setVisibility(View.VISIBLE);
                bottomContactLayout.setVisibility(View.GONE);
            } else {
                contactLayout.setVisibility(View.GONE);
                bottomContactLayout.setVisibility(View.VISIBLE);
            }
            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
            listView.setLayoutParams(params);
        }
    }

    /**
     * Ignores every action but "gz_help_question" and does not look at the error. The adapter is
     * refreshed before sizing, although adjustListHeight reads guideData directly.
     */
    PcsDataBrocastReceiver dataReceiver = new PcsDataBrocastReceiver() {
        @Override
        public void onDataReceived(String action, String error) {
            if (action != null && action.equals("gz_help_question")) {
                guideData = (PackUseGuideDown) PcsDataManager.getInstance().getNetPack(action);
                guideAdapter.notifyDataSetChanged();
                adjustListHeight(guideListView);
                dismissProgressDialog();
                PcsDataBrocastReceiver.unregister(ActivityUseGuide.this, dataReceiver);
                // The field is set to null so that onDestroy does not unregister the receiver a
                // second time.
                dataReceiver = null;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivityCommonWebView.class);
        // The position maps directly to the quest_list index. The web view gets this screen's own
        // title, not the item's title.
        PackUseGuideDown.UseGuide item = guideData.quest_list.get(position);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("url", item.html_url);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityUseGuide");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityUseGuide");
    }

    @Override
    protected void onDestroy() {
        // Non-null only when no matching reply arrived, because the receiver removes itself once
        // it handles one.
        if (dataReceiver != null) {
            PcsDataBrocastReceiver.unregister(this, dataReceiver);
            dataReceiver = null;
        }
        super.onDestroy();
    }
}
