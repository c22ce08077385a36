/*
 * Lets the user switch four live-weather push alerts (high temperature, low temperature, low
 * visibility and low humidity) on or off, pick a threshold for each, and send the settings as a
 * PackSubWarnLivePushUp through PcsDataDownload. onCreate registers the broadcast receiver, then
 * runs findViews, initData and bindListeners in that order, so stored state is loaded into the
 * checkboxes before any listener is attached. Checkbox changes and seek-bar results edit the
 * shared requestModel and set changed. A submit sets submitting and queues the request, and the
 * receiver picks up the reply by the request's name. Settings reach PushTag storage only after the
 * server answers with result "1".
 */
package com.solmevex.ztq.view.activity.set.subpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.set.PackPushDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackSubWarnLivePushUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.myview.MyDialog;

/**
 * 灾害预警，实时气象推送
 */
public class ActivityWarnLivePush extends BaseActivity implements
        View.OnClickListener, CheckBox.OnCheckedChangeListener {

    private Button highTempBtn;
    private Button lowTempBtn;
    private Button visibilityBtn;
    private Button lowHumidityBtn;
    private CheckBox highTempCheck;
    private CheckBox lowTempCheck;
    private CheckBox visibilityCheck;
    private CheckBox lowHumidityCheck;
    private MyDialog dialog;
    private Button submitBtn;

    /**
     * Set by a checkbox click or a seek-bar result, and cleared by every reply that reaches
     * handleResponse; while it is true, back and the left title button show the exit dialog
     * instead of closing.
     */
    private boolean changed = false;
    // 提交中
    private boolean submitting = false;
    // 提交后是否退出
    private boolean finishAfterSubmit = false;
    /**
     * One request object shared by every handler: loadPreferences fills it, the checkbox and
     * seek-bar handlers edit it, submit queues it, and its getName() is the id the receiver
     * matches against.
     */
    private PackSubWarnLivePushUp requestModel;

    /**
     * Reacts only to a broadcast with a non-empty id equal to this request's key, and only while a
     * submit is pending. A non-empty key is an error and ends the submit as failed. Clearing
     * submitting first means a repeated broadcast for the same key is ignored.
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
                        PackPushDown response = (PackPushDown) PcsDataManager.getInstance().getNetPack(requestModel.getName());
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
    /**
     * Handles the exit dialog. The give-up button closes without saving. The other button submits
     * with finishAfterSubmit set, so the screen closes once handleResponse or the failure branch
     * runs. If notifications are disabled, nothing is sent and checkNotificationEnabled is called
     * instead.
     */
    private MyDialog.DialogListener dialogListener = new MyDialog.DialogListener() {

        @Override
        public void click(String status) {
            dialog.dismiss();
            if (status.equals(getString(R.string.give_up))) {
                finish();
            } else {
                if (!NotificationManagerCompat.from(ActivityWarnLivePush.this).areNotificationsEnabled()) {
                    checkNotificationEnabled(ActivityWarnLivePush.this);
                } else {
                    finishAfterSubmit = true;
                    submitting = true;
                    submit();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warnlivepush);
        // 注册广播接收者
        PcsDataBrocastReceiver.register(this, receiver);
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        // Order matters: the views must exist before initData fills them, and listeners are bound
        // last so the setChecked calls in refreshViews do not run saveSwitch through
        // onCheckedChanged.
        findViews();
        initData();
        bindListeners();
    }

    private void initData() {
        requestModel = new PackSubWarnLivePushUp();
        loadPreferences();
        refreshViews();
        checkNotificationEnabled(this);
    }

    /**
     * Buttons are filled from the stored values before the disabled fields are blanked, so a
     * switched-off alert still shows its last saved threshold while the request carries an empty
     * value. Example: stored temp_h_switch false and temp_h "35" give a button reading 35, enabled
     * and black, and requestModel.temp_h "". A switched-on alert gets a disabled gray button, so
     * its threshold can only be changed after unchecking it.
     */
    private void refreshViews() {
        highTempBtn.setText(requestModel.temp_h);
        lowTempBtn.setText(requestModel.temp_l);
        visibilityBtn.setText(requestModel.vis_l);
        lowHumidityBtn.setText(requestModel.hum_l);
        highTempCheck.setChecked(requestModel.temp_h_switch);
        setButtonState(requestModel.temp_h_switch, highTempBtn);
        lowTempCheck.setChecked(requestModel.temp_l_switch);
        setButtonState(requestModel.temp_l_switch, lowTempBtn);
        visibilityCheck.setChecked(requestModel.vis_l_switch);
        setButtonState(requestModel.vis_l_switch, visibilityBtn);
        lowHumidityCheck.setChecked(requestModel.hum_l_switch);
        setButtonState(requestModel.hum_l_switch, lowHumidityBtn);
        // 如果开关是关闭的，传空值
        if (!requestModel.temp_h_switch) {
            requestModel.temp_h = "";
        }
        if (!requestModel.temp_l_switch) {
            requestModel.temp_l = "";
        }
        if (!requestModel.vis_l_switch) {
            requestModel.vis_l = "";
        }
        if (!requestModel.hum_l_switch) {
            requestModel.hum_l = "";
        }
    }

    private void loadPreferences() {
        PushTag preference = PushTag.getInstance();
        // intervalMill is set to 0 and the stored push token is attached; the switches and
        // thresholds are read from the same PushTag keys that savePreferences writes.
        requestModel.intervalMill = 0L;
        requestModel.token = PushTag.getInstance().getPushTagString(this, "push_token");
        requestModel.temp_h_switch = preference.getPushTagBoolean(this, "temp_h_switch");
        requestModel.temp_l_switch = preference.getPushTagBoolean(this, "temp_l_switch");
        requestModel.vis_l_switch = preference.getPushTagBoolean(this, "vis_l_switch");
        requestModel.hum_l_switch = preference.getPushTagBoolean(this, "hum_l_switch");
        requestModel.temp_h = preference.getPushTagString(this, "temp_h");
        requestModel.temp_l = preference.getPushTagString(this, "temp_l");
        requestModel.vis_l = preference.getPushTagString(this, "vis_l");
        requestModel.hum_l = preference.getPushTagString(this, "hum_l");
    }

    private void findViews() {
        highTempBtn = (Button) findViewById(R.id.higt_btn);
        lowTempBtn = (Button) findViewById(R.id.lowt_btn);
        visibilityBtn = (Button) findViewById(R.id.visibility_btn);
        lowHumidityBtn = (Button) findViewById(R.id.low_humidity_btn);
        highTempCheck = (CheckBox) findViewById(R.id.checkbox_higt);
        lowTempCheck = (CheckBox) findViewById(R.id.checkbox_lowt);
        visibilityCheck = (CheckBox) findViewById(R.id.checkbox_visibility);
        lowHumidityCheck = (CheckBox) findViewById(R.id.checkbox_low_humidity);
        ((TextView) findViewById(R.id.current_model)).setText("消息栏模式");
        // The right text button in the title bar, supplied by BaseActivity, is restyled as the
        // submit button.
        submitBtn = getRightTextButton();
        submitBtn.setText("提交");
        submitBtn.setTextColor(getResources().getColor(R.color.text_blue_common));
        submitBtn.setBackgroundResource(R.drawable.btn_commit);
    }

    private void bindListeners() {
        // Checkboxes get both listeners: onCheckedChanged updates the request through saveSwitch,
        // while onClick only marks the screen changed, so programmatic setChecked calls never set
        // changed.
        highTempCheck.setOnCheckedChangeListener(this);
        lowTempCheck.setOnCheckedChangeListener(this);
        visibilityCheck.setOnCheckedChangeListener(this);
        lowHumidityCheck.setOnCheckedChangeListener(this);
        highTempCheck.setOnClickListener(this);
        lowTempCheck.setOnClickListener(this);
        visibilityCheck.setOnClickListener(this);
        lowHumidityCheck.setOnClickListener(this);
        highTempBtn.setOnClickListener(this);
        lowTempBtn.setOnClickListener(this);
        visibilityBtn.setOnClickListener(this);
        lowHumidityBtn.setOnClickListener(this);
        // 提交
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A direct submit keeps the screen open afterwards. With notifications disabled,
                // nothing is sent and checkNotificationEnabled is called instead.
                if (!NotificationManagerCompat.from(ActivityWarnLivePush.this).areNotificationsEnabled()) {
                    checkNotificationEnabled(ActivityWarnLivePush.this);
                } else {
                    finishAfterSubmit = false;
                    submitting = true;
                    submit();
                }
            }
        });
        // 退出当前界面，提示保存数据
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
    }

    /**
     * Callers set submitting before calling this; the progress dialog stays up until the receiver
     * sees a broadcast for this request's name.
     */
    private void submit() {
        showProgressDialog();
        PcsDataDownload.addDownload(requestModel);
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
        // changed is cleared on success and failure alike, so after a rejected submit, back exits
        // without the dialog. Only result "1" writes the settings to PushTag; any other value,
        // including null, counts as failure.
        changed = false;
        String result = response.result;
        if ("1".equals(result)) {
            savePreferences();
            showToast("嘿嘿，提交成功了");
        } else {
            showToast("可惜，提交失败，再试试吧");
        }
        if (finishAfterSubmit) {
            finish();
        }
    }

    /**
     * Switches are always stored, but a threshold is stored only while its switch is on; a
     * switched-off alert keeps its earlier stored value, which loadPreferences shows again the
     * next time the screen opens.
     */
    private void savePreferences() {
        PushTag.getInstance().savePushTagBoolean(this, "temp_h_switch", requestModel.temp_h_switch);
        PushTag.getInstance().savePushTagBoolean(this, "temp_l_switch", requestModel.temp_l_switch);
        PushTag.getInstance().savePushTagBoolean(this, "vis_l_switch", requestModel.vis_l_switch);
        PushTag.getInstance().savePushTagBoolean(this, "hum_l_switch", requestModel.hum_l_switch);
        if (requestModel.temp_h_switch) {
            PushTag.getInstance().savePushTagString(this, "temp_h", requestModel.temp_h);
        }
        if (requestModel.temp_l_switch) {
            PushTag.getInstance().savePushTagString(this, "temp_l", requestModel.temp_l);
        }
        if (requestModel.vis_l_switch) {
            PushTag.getInstance().savePushTagString(this, "vis_l", requestModel.vis_l);
        }
        if (requestModel.hum_l_switch) {
            PushTag.getInstance().savePushTagString(this, "hum_l", requestModel.hum_l);
        }
    }

    @Override
    public void onClick(View v) {
        // Checkbox clicks only mark the change, since saveSwitch does the rest via
        // onCheckedChanged. Value buttons open the seek-bar screen with the current button text, a
        // range, and the requestModel field name, which comes back as the result's type.
        // Temperatures use -50 to 50 with negatives allowed, visibility uses 0 to 5000 m, and
        // humidity uses 0 to 100 %.
        switch (v.getId()) {
            case R.id.checkbox_higt:
            case R.id.checkbox_lowt:
            case R.id.checkbox_visibility:
            case R.id.checkbox_low_humidity:
                changed = true;
                break;
            case R.id.higt_btn:
                openSeekBarDialog("气温高于: ", " °C", highTempBtn.getText().toString(), -50, 50, "temp_h", true);
                break;
            case R.id.lowt_btn:
                openSeekBarDialog("气温低于: ", " °C", lowTempBtn.getText().toString(), -50, 50, "temp_l", true);
                break;
            case R.id.visibility_btn:
                openSeekBarDialog("能见度低于: ", " m", visibilityBtn.getText().toString(), 0, 5000, "vis_l", false);
                break;
            case R.id.low_humidity_btn:
                openSeekBarDialog("湿度低于: ", " %", lowHumidityBtn.getText().toString(), 0, 100, "hum_l", false);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Each checkbox id maps to its switch key and value button; any other id does nothing.
        switch (v.getId()) {
            case R.id.checkbox_higt:
                saveSwitch("temp_h_switch", isChecked, highTempBtn);
                break;
            case R.id.checkbox_lowt:
                saveSwitch("temp_l_switch", isChecked, lowTempBtn);
                break;
            case R.id.checkbox_visibility:
                saveSwitch("vis_l_switch", isChecked, visibilityBtn);
                break;
            case R.id.checkbox_low_humidity:
                saveSwitch("hum_l_switch", isChecked, lowHumidityBtn);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the left title button: unsaved changes show the exit dialog.
        if (changed) {
            showExitDialog();
        } else {
            finish();
        }

    }

    /**
     * 数据发生变化，直接退出时提示保存参数
     */
    private void showExitDialog() {
        // Builds a centered 17sp message with 16dp padding above and below; dialogListener
        // compares the pressed label, so the give-up label must match R.string.give_up.
        TextView text = new TextView(this);
        text.setText(getString(R.string.exit_info));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(17);
        text.setPadding(0, DensityUtil.dip2px(this, 16), 0, DensityUtil.dip2px(this, 16));
        text.setTextColor(getResources().getColor(R.color.text_black));
        dialog = new MyDialog(this, text, getString(R.string.keep_on), getString(R.string.give_up), dialogListener);
        dialog.show();
    }

    /**
     * 开关变化时更新气温、能见度、湿度的值及开关状态
     */
    private void saveSwitch(String key, boolean isChecked, Button tempBtn) {
        // Checking a box copies the button's trimmed text into the request, and unchecking sends
        // an empty value; either way the switch flag is updated, and the button is disabled when
        // on and enabled when off. Example: checking low humidity while its button reads 30 sets
        // hum_l "30" and hum_l_switch true, and grays the button.
        if (isChecked) { // 如果按键是打开的，则保存按钮的值
            if (key.equals("temp_h_switch")) {
                requestModel.temp_h = tempBtn.getText().toString().trim();
            } else if (key.equals("temp_l_switch")) {
                requestModel.temp_l = tempBtn.getText().toString().trim();
            } else if (key.equals("hum_l_switch")) {
                requestModel.hum_l = tempBtn.getText().toString().trim();
            } else if (key.equals("vis_l_switch")) {
                requestModel.vis_l = tempBtn.getText().toString().trim();
            }
        } else { // 如果按键是关闭的，则保存空值
            if (key.equals("temp_h_switch")) {
                requestModel.temp_h = "";
            } else if (key.equals("temp_l_switch")) {
                requestModel.temp_l = "";
            } else if (key.equals("hum_l_switch")) {
                requestModel.hum_l = "";
            } else if (key.equals("vis_l_switch")) {
                requestModel.vis_l = "";
            }
        }
        // 保存开关
        if (key.equals("temp_h_switch")) {
            requestModel.temp_h_switch = isChecked;
        } else if (key.equals("temp_l_switch")) {
            requestModel.temp_l_switch = isChecked;
        } else if (key.equals("hum_l_switch")) {
            requestModel.hum_l_switch = isChecked;
        } else if (key.equals("vis_l_switch")) {
            requestModel.vis_l_switch = isChecked;
        }
        // 将对应按钮进行相应处理
        setButtonState(isChecked, tempBtn);
    }

    /**
     * 修改对应气温、能见度、湿度的值
     */
    private void updateValue(String key, String value) {
        // The type from the seek-bar result picks which button and field receive the value, and an
        // unknown type changes nothing. The field is set even while that alert's switch is off,
        // and saveSwitch later copies the button text again when the box is checked.
        if (key.equals("temp_h")) {
            highTempBtn.setText(value);
            requestModel.temp_h = value;
        } else if (key.equals("temp_l")) {
            lowTempBtn.setText(value);
            requestModel.temp_l = value;
        } else if (key.equals("hum_l")) {
            lowHumidityBtn.setText(value);
            requestModel.hum_l = value;
        } else if (key.equals("vis_l")) {
            visibilityBtn.setText(value);
            requestModel.vis_l = value;
        }
    }

    /**
     * 根据开启状态设置按钮
     */
    private void setButtonState(boolean isChecked, Button button) {
        if (isChecked) {
            button.setEnabled(false);
            button.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            button.setEnabled(true);
            button.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code openSeekBarDialog uses; a result counts only when the returned
        // flag extra is true, and it then marks the screen changed.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            boolean flag = data.getBooleanExtra("flag", false);
            if (flag) {
                changed = true;
                String type = data.getStringExtra("type");
                String value = data.getStringExtra("value");
                updateValue(type, value);
            }
        }
    }

    /**
     * Passes the label, unit, current value, range, target field and negative flag as extras to
     * ActivitySeekBarDialog; the answer arrives in onActivityResult.
     */
    private void openSeekBarDialog(String title, String unit, String mValue, int min, int max, String type, boolean isNegative) {
        Intent intent = new Intent(ActivityWarnLivePush.this, ActivitySeekBarDialog.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("unit", unit);
        intent.putExtra("mValue", mValue);
        intent.putExtra("minValue", min);
        intent.putExtra("maxValue", max);
        intent.putExtra("isNegative", isNegative);
        startActivityForResult(intent, 1001);
    }
}
