/*
 * Shows the push-notification settings: a do-not-disturb switch, a quiet-time range, the warning
 * city, and a list that opens four sub-settings screens. Every value is read from and written to
 * the PushTag store. onCreate first fills the views from what is already stored. It then asks the
 * server for the current tags through PcsDataDownload. The reply arrives in dataReceiver as action
 * "gz_query_pushtag", onPushTagLoaded copies it into PushTag, and the views are redrawn from the
 * store. User changes to the switch and the time buttons are saved to PushTag at once under
 * push_rev, not_push_beg_time and not_push_end_time.
 */
package com.solmevex.ztq.view.activity.set;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.set.PackQueryPushTagDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackQueryPushTagUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.set.subpush.ActivityReminderPush;
import com.solmevex.ztq.view.activity.set.subpush.ActivityWarnLivePush;
import com.solmevex.ztq.view.activity.set.subpush.ActivityWarnPush;
import com.solmevex.ztq.view.activity.set.subpush.ActivityWeatherPush;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送设置
 */
public class ActivityPush extends BaseActivity {
    /**
     * Holds the last picker built by showTimePicker; each call replaces it with a new dialog.
     */
    private TimePickerDialog timePickerDialog;
    private Button fromTimeButton;
    private Button endTimeButton;
    private ListView pushListView;
    /**
     * List rows in fixed order, each map holding "content" (row text, also passed on as the
     * sub-screen title) and "class" (the screen to open); item clicks index this list by position.
     */
    private List<Map<String, Object>> pushItems;

    private TextView cityTextView;

    private CheckBox noPushCheckBox;
    /**
     * Reacts only to "gz_query_pushtag". A non-empty error just closes the progress dialog. On
     * success, the parsed pack is fetched from PcsDataManager under the same key.
     */
    private PcsDataBrocastReceiver dataReceiver = new PcsDataBrocastReceiver() {
        @Override
        public void onDataReceived(String action, String error) {
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (!TextUtils.isEmpty(error)) {
                dismissProgressDialog();
            } else {
                if ("gz_query_pushtag".equals(action)) {
                    dismissProgressDialog();
                    PackQueryPushTagDown pushTagResponse = (PackQueryPushTagDown) PcsDataManager
                            .getInstance().getNetPack("gz_query_pushtag");
                    // A missing or empty tag list returns early, so the tags already held by
                    // PushTag are left as they are.
                    if (pushTagResponse == null
                            || pushTagResponse.pushTag.isEmpty()) {
                        return;
                    }
                    onPushTagLoaded(pushTagResponse);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        // Registered before initData sends the query, so the reply already has a listener;
        // onDestroy unregisters it.
        PcsDataBrocastReceiver.register(this, dataReceiver);
        String title = getIntent().getStringExtra("title");
        setTitleText(title);

        // initViews must run first because initData uses the view fields. bindListeners runs last,
        // so the setChecked call in initData does not trigger the listener that writes push_rev.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PcsDataBrocastReceiver.unregister(this, dataReceiver);
    }

    private void initViews() {
        pushListView = (ListView) findViewById(R.id.push_list);
        noPushCheckBox = (CheckBox) findViewById(R.id.no_push);
        cityTextView = (TextView) findViewById(R.id.push_city);
        fromTimeButton = (Button) findViewById(R.id.from_time);
        endTimeButton = (Button) findViewById(R.id.end_time);
    }

    private void initData() {
        // 恢复“勿扰模式”开关的状态
        String robPush = PushTag.getInstance().getPushTagString(this, "push_rev");
        // An empty or "0" push_rev means do-not-disturb is off; any other value means it is on.
        // setPushEnabled always receives the negation of the checkbox state.
        if (TextUtils.isEmpty(robPush) || "0".equals(robPush)) {
            noPushCheckBox.setChecked(false);
            setPushEnabled(true);
        } else {
            setPushEnabled(false);
            noPushCheckBox.setChecked(true);
        }
        // 初始化listview的数据
        pushItems = new ArrayList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("content", "预警推送设置");
        map1.put("class", ActivityWarnPush.class);
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("content", "实况告警推送设置");
        map2.put("class", ActivityWarnLivePush.class);
        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("content", "温馨提示推送设置");
        map3.put("class", ActivityReminderPush.class);
        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("content", "天气预报推送设置");
        map4.put("class", ActivityWeatherPush.class);
        pushItems.add(map1);
        pushItems.add(map2);
        pushItems.add(map3);
        pushItems.add(map4);
        // Only the "content" key is bound to content_text; the "class" entry is never displayed.
        SimpleAdapter adapter = new SimpleAdapter(this, pushItems, R.layout.item_push_type,
                new String[] { "content" }, new int[] { R.id.content_text });
        pushListView.setAdapter(adapter);

        String city = PushTag.getInstance().getPushTagString(this, "yjxx_city_name");
        // A stored "1" (or nothing stored) is shown as an empty city name.
        if (TextUtils.isEmpty(city) || city.equals("1")) {
            cityTextView.setText("");
        } else {
            cityTextView.setText(city);
        }
        String timeEnd = PushTag.getInstance().getPushTagString(this, "not_push_end_time");
        String timeFrom = PushTag.getInstance().getPushTagString(this, "not_push_beg_time");
        // A stored "1" (or nothing stored) falls back to the full-day range: 00:00 for the start
        // and 23:59 for the end.
        if (TextUtils.isEmpty(timeFrom) || timeFrom.equals("1")) {
            fromTimeButton.setText("00:00");
        } else {
            fromTimeButton.setText(timeFrom);
        }
        if (TextUtils.isEmpty(timeEnd) || timeEnd.equals("1")) {
            endTimeButton.setText("23:59");
        } else {
            endTimeButton.setText(timeEnd);
        }

        // The progress dialog shown here is closed by dataReceiver, on either an error or a reply.
        requestPushSettings();
    }

    /**
     * With true, both time buttons are disabled and drawn in text_gray; with false, they are
     * enabled and drawn in text_black. Because callers pass the negated checkbox state, the
     * quiet-time range can only be edited while the do-not-disturb box is checked.
     */
    private void setPushEnabled(boolean enabled) {
        if (enabled) {
            endTimeButton.setEnabled(false);
            endTimeButton.setTextColor(getResources().getColor(
                    R.color.text_gray));
            fromTimeButton.setEnabled(false);
            fromTimeButton.setTextColor(getResources().getColor(
                    R.color.text_gray));
        } else {
            endTimeButton.setEnabled(true);
            endTimeButton
                    .setTextColor(getResources().getColor(R.color.text_black));
            fromTimeButton.setEnabled(true);
            fromTimeButton.setTextColor(getResources().getColor(
                    R.color.text_black));
        }
    }

    /**
     * The query carries the push_token stored in PushTag; its response comes back to dataReceiver
     * under "gz_query_pushtag".
     */
    private void requestPushSettings() {
        showProgressDialog();
        PackQueryPushTagUp request = new PackQueryPushTagUp();
        request.intervalMill = 0L;
        request.token = PushTag.getInstance().getPushTagString(this, "push_token");
        PcsDataDownload.addDownload(request);
    }

    /**
     * Writes every key/value of the reply into PushTag, overwriting local values that share a key.
     * It then redraws the switch, city and times with the same fallbacks initData uses ("1" or
     * empty gives "", "00:00" and "23:59").
     */
    public void onPushTagLoaded(PackQueryPushTagDown pushTagResponse) {
        for (Map.Entry<String, String> tag : pushTagResponse.pushTag.entrySet()) {
            PushTag.getInstance().savePushTagString(getApplicationContext(), tag.getKey(), tag.getValue());
        }
        String robPush = PushTag.getInstance().getPushTagString(this, "push_rev");
        boolean noPush = !(TextUtils.isEmpty(robPush) || "0".equals(robPush));
        // The listener is detached before setChecked, so restoring the server state does not write
        // push_rev straight back. bindListeners then reattaches it, replacing the list and button
        // listeners too.
        noPushCheckBox.setOnCheckedChangeListener(null);
        noPushCheckBox.setChecked(noPush);
        setPushEnabled(!noPush);
        bindListeners();
        String city = PushTag.getInstance().getPushTagString(this, "yjxx_city_name");
        cityTextView.setText(TextUtils.isEmpty(city) || city.equals("1") ? "" : city);
        String timeFrom = PushTag.getInstance().getPushTagString(this, "not_push_beg_time");
        fromTimeButton.setText(TextUtils.isEmpty(timeFrom) || timeFrom.equals("1") ? "00:00" : timeFrom);
        String timeEnd = PushTag.getInstance().getPushTagString(this, "not_push_end_time");
        endTimeButton.setText(TextUtils.isEmpty(timeEnd) || timeEnd.equals("1") ? "23:59" : timeEnd);
    }

    /**
     * Attaches all four listeners; a second call replaces the earlier ones rather than adding to
     * them.
     */
    private void bindListeners() {
        pushListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position indexes pushItems directly, which matches the adapter
                        // order; for example, row 1 opens ActivityWarnLivePush titled with its own
                        // row text.
                        startSubActivity((Class) pushItems.get(position).get(
                                        "class"),
                                (String) pushItems.get(position).get("content"));
                    }
                });

        noPushCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView, boolean isChecked) {
                        // Checking the box turns do-not-disturb on: the time buttons become
                        // editable and "1" is stored. Unchecking greys them out and stores "0".
                        setPushEnabled(!isChecked);
                        if (isChecked) {
                            PushTag.getInstance().savePushTagString(ActivityPush.this,
                                    "push_rev", "1");
                        } else {
                            PushTag.getInstance().savePushTagString(ActivityPush.this,
                                    "push_rev", "0");
                        }
                    }
                });
        fromTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(fromTimeButton);
            }
        });

        endTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(endTimeButton);
            }
        });
    }

    private void startSubActivity(Class c, String title) {
        Intent intent = new Intent(ActivityPush.this, c);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Opens a 24-hour picker that always starts at 00:00, whatever the button shows. The chosen
     * time is written to the button and saved under the key picked by the button id.
     */
    private void showTimePicker(final Button button) {
        timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hours,
                                          int minute) {
                        // Pads to HH:mm. For example, hours 9 and minute 5 give "09" and then
                        // "09:05", while 14 and 30 give "14:30". This matches the "00:00"/"23:59"
                        // defaults.
                        String hoursTxt = hours < 10 ? "0" + hours : "" + hours;
                        String minuteTxt = minute < 10 ? hoursTxt + ":0" + minute
                                : hoursTxt + ":" + minute;
                        button.setText(minuteTxt);
                        // A button with neither id would only have its text changed and nothing
                        // saved.
                        if (button.getId() == R.id.from_time) {
                            PushTag.getInstance().savePushTagString(ActivityPush.this,
                                    "not_push_beg_time",
                                    minuteTxt);
                        } else if (button.getId() == R.id.end_time) {
                            PushTag.getInstance().savePushTagString(ActivityPush.this,
                                    "not_push_end_time",
                                    minuteTxt);
                        }
                    }
                }, 0, 0, true);
        timePickerDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing starts here and is closed by onPageEnd with the same page name in
        // onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityPush");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityPush");
    }
}
