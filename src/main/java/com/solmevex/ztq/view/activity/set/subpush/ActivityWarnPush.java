/*
 * Lets the user choose which warning levels to receive, whether province observatory warnings are
 * pushed, and how warnings are displayed, then sends the choice as a PackSubWarnPushUp. onCreate
 * registers the receiver and runs findViews, initData and bindListeners in order, so restoring
 * stored state does not trigger any listener. The list adapter's callback and the province
 * checkbox both feed updateItemValue, which edits the shared requestModel and marks the screen
 * changed. A submit queues the request; the receiver matches the reply by the request's name, and
 * handleResponse saves the choices to PushTag on result "1". The display mode works differently:
 * it is stored as soon as a radio button changes, without any submit.
 */
package com.solmevex.ztq.view.activity.set.subpush;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.set.PackPushDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackSubWarnPushUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.control.adapter.set.AdapteWarnPush;
import com.solmevex.ztq.control.inter.CheckBoxClick;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.myview.MyDialog;
import com.solmevex.ztq.view.myview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 灾害预警
 */
public class ActivityWarnPush extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private RadioGroup pushModelGroup;
    /**
     * Set by list and province checkbox changes and cleared by any reply; decides whether leaving
     * shows the exit dialog.
     */
    private boolean changed = false;
    private MyListView itemList;
    private Button submitBtn;
    private MyDialog dialog;
    private PackSubWarnPushUp requestModel;
    private AdapteWarnPush adapter;
    private TextView contentText = null;
    private CheckBox prowarnCheck = null;
    private boolean submitting = false;
    private boolean finishAfterSubmit = false;// 提交后是否退出

    /**
     * The give-up button closes without saving. The other button submits and leaves the screen
     * open, unless notifications are disabled, in which case checkNotificationEnabled is called
     * and nothing is sent.
     */
    private MyDialog.DialogListener dialogListener = new MyDialog.DialogListener() {

        @Override
        public void click(String status) {
            dialog.dismiss();
            if (status.equals(getString(R.string.give_up))) {
                finish();
            } else {
                if (!NotificationManagerCompat.from(ActivityWarnPush.this).areNotificationsEnabled()) {
                    checkNotificationEnabled(ActivityWarnPush.this);
                } else {
                    finishAfterSubmit = false;
                    submitting = true;
                    showProgressDialog();
                    PcsDataDownload.addDownload(requestModel);
                }
            }
        }
    };

    /**
     * Adapter calls with isOperate false change nothing; otherwise the row position goes to
     * updateItemValue.
     */
    private CheckBoxClick itemCheckListener = new CheckBoxClick() {
        @Override
        public void itemClick(int position, boolean isCheck, boolean isOperate) {
            // 标识位数据发生变化
            if (isOperate) {
                changed = true;
                updateItemValue(position, isCheck);
            }
        }
    };

    /**
     * Same filter as the other push screen: the id must be non-empty, equal to this request's key,
     * and a submit pending. A non-empty key is an error and ends the submit as failed. submitting
     * is cleared first, so a repeated broadcast is ignored.
     */
    private PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {

        @Override
        public void onDataReceived(String id, String key) {
            if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(key)) {
                if (requestModel.getName().equals(id)) {
                    if (submitting) {
                        submitting = false;
                        dismissProgressDialog();
                        // 业务处理
                        PackPushDown response = (PackPushDown) PcsDataManager.getInstance()
                                .getNetPack(requestModel.getName());
                        if (response != null) {
                            handleResponse(response);
                        }
                    }

                }
            } else if (!TextUtils.isEmpty(id) && requestModel.getName().equals(id) && submitting) {
                // A failed submit closes the progress dialog too.
                submitting = false;
                dismissProgressDialog();
                showToast("可惜，提交失败，再试试吧");
                if (finishAfterSubmit) {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warnpush);
        // 注册广播接收者
        PcsDataBrocastReceiver.register(this, receiver);
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        // Views come before data and listeners come last, so the setChecked and check calls in
        // initData neither mark the screen changed nor write yjxx_model.
        findViews();
        initData();
        bindListeners();
    }

    private void findViews() {
        itemList = (MyListView) findViewById(R.id.pushitemlist);
        pushModelGroup = (RadioGroup) findViewById(R.id.push_model);
        submitBtn = getRightTextButton();
        submitBtn.setBackgroundResource(R.drawable.btn_commit);
        submitBtn.setText("提交");
        submitBtn.setTextColor(getResources().getColor(R.color.text_blue_common));

        contentText = (TextView) findViewById(R.id.content_text);
        prowarnCheck = (CheckBox) findViewById(R.id.check_box);
        contentText.setText("福建省气象台预警");
    }

    /**
     * Rows are listed as red, orange, yellow, blue, so positions 0 to 3 line up with the cases in
     * updateItemValue. The same requestModel is handed to the adapter. For the display mode, an
     * empty or "0" yjxx_model selects the dialog option, and any other value selects the
     * notification option.
     */
    private void initData() {
        loadRequest();
        restoreProwarnCheck();
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("content", "红色预警");
        map1.put("key", "yjxx_r");
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("content", "橙色预警");
        map2.put("key", "yjxx_o");
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("content", "黄色预警");
        map3.put("key", "yjxx_y");
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("content", "蓝色预警");
        map4.put("key", "yjxx_b");
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);

        adapter = new AdapteWarnPush(list, requestModel);
        itemList.setAdapter(adapter);
        String model = PushTag.getInstance().getPushTagString(this, "yjxx_model");
        if (TextUtils.isEmpty(model) || "0".equals(model)) {
            pushModelGroup.check(R.id.push_dialog);
        } else {
            pushModelGroup.check(R.id.push_notificition);
        }

        checkNotificationEnabled(this);
        // The province box is set twice: restoreProwarnCheck uses the request value, then this
        // reads the stored string again, treating empty or "0" as off and anything else as on.
        String fj_prowarn = PushTag.getInstance().getPushTagString(this, "push_fj_prowarn");
        if (TextUtils.isEmpty(fj_prowarn) || "0".equals(fj_prowarn)) {
            prowarnCheck.setChecked(false);
        } else {
            prowarnCheck.setChecked(true);
        }
    }

    /**
     * Red warnings are always requested as "1"; orange, yellow, blue, the province flag, the city
     * and the token come from PushTag.
     */
    private void loadRequest() {
        requestModel = new PackSubWarnPushUp();
        requestModel.intervalMill = 0L;
        requestModel.token = PushTag.getInstance().getPushTagString(this, "push_token");
        requestModel.push_city = PushTag.getInstance().getPushTagString(this, "yjxx_city");
        requestModel.yjxx_r = "1";
        requestModel.yjxx_b = PushTag.getInstance().getPushTagString(this, "yjxx_b");
        requestModel.yjxx_y = PushTag.getInstance().getPushTagString(this, "yjxx_y");
        requestModel.yjxx_o = PushTag.getInstance().getPushTagString(this, "yjxx_o");
        requestModel.push_fj_prowarn = PushTag.getInstance().getPushTagString(this, "push_fj_prowarn");
    }

    /**
     * Only the three switchable levels and the province flag are stored here; red, city and
     * display mode are not written.
     */
    private void savePreferences() {
        PushTag.getInstance().savePushTagString(this, "yjxx_b", requestModel.yjxx_b);
        PushTag.getInstance().savePushTagString(this, "yjxx_y", requestModel.yjxx_y);
        PushTag.getInstance().savePushTagString(this, "yjxx_o", requestModel.yjxx_o);
        PushTag.getInstance().savePushTagString(this, "push_fj_prowarn", requestModel.push_fj_prowarn);
    }

    private void bindListeners() {

        adapter.setListener(itemCheckListener);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NotificationManagerCompat.from(ActivityWarnPush.this).areNotificationsEnabled()) {
                    checkNotificationEnabled(ActivityWarnPush.this);
                } else {
                    finishAfterSubmit = false;
                    submitting = true;
                    showProgressDialog();
                    PcsDataDownload.addDownload(requestModel);
                }
            }
        });
        pushModelGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup,
                                                 int checkedId) {
                        // Saved immediately and not counted as a change, so the mode persists even
                        // if the user then leaves with give-up.
                        if (checkedId == R.id.push_notificition) {
                            PushTag.getInstance().savePushTagString(ActivityWarnPush.this,
                                    "yjxx_model", "1");
                        } else if (checkedId == R.id.push_dialog) {
                            PushTag.getInstance().savePushTagString(ActivityWarnPush.this,
                                    "yjxx_model", "0");
                        }
                    }
                });
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (changed) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });
        prowarnCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            showExitDialog();
        } else {
            finish();
        }

    }

    private void showExitDialog() {
        TextView text = new TextView(this);
        text.setText(getString(R.string.exit_info));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(17);
        text.setPadding(0, DensityUtil.dip2px(this, 16), 0, DensityUtil.dip2px(this, 16));
        text.setTextColor(getResources().getColor(R.color.text_black));
        dialog = new MyDialog(this, text, getString(R.string.keep_on),
                getString(R.string.give_up), dialogListener);
        dialog.show();
    }

    /**
     * 列表项位置或省台预警勾选框的 id 对应到请求中的开关值
     */
    private void updateItemValue(int position, boolean isCheck) {
        if (isCheck) {
            switch (position) {
                case 1:
                    requestModel.yjxx_o = "1";
                    break;
                case 2:
                    requestModel.yjxx_y = "1";
                    break;
                case 3:
                    requestModel.yjxx_b = "1";
                    break;
                case R.id.check_box:
                    requestModel.push_fj_prowarn = "1";
                    break;
                default:
                    break;
            }
        } else {
            switch (position) {
                case 1:
                    requestModel.yjxx_o = "0";
                    break;
                case 2:
                    requestModel.yjxx_y = "0";
                    break;
                case 3:
                    requestModel.yjxx_b = "0";
                    break;
                case R.id.check_box:
                    requestModel.push_fj_prowarn = "0";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only "0" and "1" change the box; any other value leaves it as it is.
     */
    private void restoreProwarnCheck() {
        String key = requestModel.push_fj_prowarn;
        if (key.equals("0")) {
            prowarnCheck.setChecked(false);
        } else if (key.equals("1")) {
            prowarnCheck.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播接收者
        PcsDataBrocastReceiver.unregister(this, receiver);
    }

    /**
     * 处理返回数据
     */
    private void handleResponse(PackPushDown response) {
        // Every reply clears changed. On result "1", the choices are stored, the list is asked to
        // redraw, and the province box is synced with the request value.
        changed = false;
        String result = response.result;
        if ("1".equals(result)) {
            savePreferences();
            adapter.notifyDataSetChanged();
            restoreProwarnCheck();
            showToast("嘿嘿，提交成功了");
        } else {
            showToast("可惜，提交失败，再试试吧");
        }
        if (finishAfterSubmit) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // In this class only prowarnCheck is bound to this listener, so the id passed on is
        // R.id.check_box.
        changed = true;
        updateItemValue(v.getId(), v.isChecked());
    }
}
