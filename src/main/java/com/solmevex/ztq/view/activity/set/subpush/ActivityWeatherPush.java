/*
 * Lets the user pick weather push settings: five on/off switches, a delivery mode and one of three
 * radio options. These are stored locally through PushTag and sent to the server. On start it
 * restores the switches from PushTag and requests the push configuration. That reply fills the row
 * labels and chains a request for the option list, whose reply preselects a radio button.
 * Submitting also chains requests: a subscribe request carries the chosen option id, its reply
 * triggers saving the switches and a second request, and that second reply reports success or
 * failure. One broadcast receiver tells the replies apart by action name, and the flags submitted,
 * changed and finishAfterSubmit decide whether leaving asks for confirmation or just closes the
 * screen.
 */
package com.solmevex.ztq.view.activity.set.subpush;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushOptionDown;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushOptionDown.PushOptionInfo;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushOptionUp;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushSubscribeDown;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushSubscribeUp;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushWeatherConfigDown;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushWeatherConfigDown.WeatherPushConfigInfo;
import com.solmevex.lib_ztq_v3.model.net.push.PackPushWeatherConfigUp;
import com.solmevex.lib_ztq_v3.model.net.set.PackPushDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackSubWeatherPushUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.myview.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 气象服务的活动类
 */
public class ActivityWeatherPush extends BaseActivity {

    // 设置是否有修改
    private boolean changed = false;

    // 是否已经提交成功
    private boolean submitted = false;

    /**
     * Right button of the title bar, relabelled in initViews; clicking it starts the submit chain
     * when notifications are enabled.
     */
    private Button commitButton;

    /**
     * Reused for every submit: ids, type and code are overwritten in submitSubscription, and its
     * name identifies the subscribe reply in the receiver.
     */
    private PackPushSubscribeUp subscribeRequest = new PackPushSubscribeUp();
    /**
     * True only when the submit was started from the exit dialog, so the screen closes once the
     * submit chain ends, whether it succeeds, fails or stops early on an empty cityList.
     */
    private boolean finishAfterSubmit = false;
    /**
     * Asks for the option list of the first configured city; its name identifies the option reply
     * in the receiver.
     */
    private PackPushOptionUp cityRequest = new PackPushOptionUp();
    //拉取推送配置接口
    private PackPushWeatherConfigUp pushQueryRequest = new PackPushWeatherConfigUp();
    /**
     * Created anew in savePushSettings and null until then; the receiver reads its name when the
     * "gz_set_pushtag" reply arrives.
     */
    private PackSubWeatherPushUp pushConfigRequest;

    // 退出确认对话框
    private MyDialog exitDialog;

    private CheckBox morningSwitch;
    private TextView pushTextView;

    private CheckBox bwSwitch;

    private TextView btTextView;
    private TextView btTagView;

    private CheckBox tsqwSwitch;
    private TextView tsqwTextView;
    private TextView tsqwTagView;

    private CheckBox tstqSwitch;
    private TextView tstqTextView;
    private TextView tstqTagView;

    private CheckBox kqwrSwitch;
    private TextView kqwrTextView;
    private TextView kqwrTagView;

    private ListView listView;
    private RadioButton twoRadio,fourRadio,sixRadio;
    private RadioGroup pushModelGroup;

    /**
     * The saved fields are a snapshot of PushTag taken when the screen opens; hasChanges compares
     * the current controls against them, and they are not refreshed after a save.
     */
    private String savedModel;
    private String savedCityPush;
    private String savedBw;
    private String savedTsqw;
    private String savedTstq;
    private String savedKqwr;
    private String savedCstq;

    /**
     * "1", "2" or "3" for the two, four or six radio button; set by the option reply, the submit
     * handlers and hasChanges, then stored under "weatherForecast_cstq".
     */
    private String selectedOption;

    /**
     * "1" for notification mode and "0" for dialog mode, as chosen in pushModelGroup; starts equal
     * to savedModel.
     */
    private String currentModel;

    /**
     * Rebuilt on each submit with one option id, or left empty when no radio button is checked,
     * then handed to subscribeRequest.
     */
    public List<String> selectedIds = new ArrayList<>();
    /** 推送配置列表*/
    public List<WeatherPushConfigInfo> cityList = new ArrayList<>();
    /** 推送选项列表* */
    public List<PushOptionInfo> optionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        // Registered before any request is queued, so no reply arrives unheard; it is unregistered
        // in onDestroy.
        PcsDataBrocastReceiver.register(this, dataReceiver);
        // 设置标题
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        // initViews must run first because the later steps use the view fields; loadModelSetting
        // runs before bindListeners so its initial check on pushModelGroup does not reach the
        // listener that writes the model back to PushTag.
        initViews();
        loadModelSetting();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        twoRadio = (RadioButton) findViewById(R.id.radioButton_two);
        fourRadio = (RadioButton) findViewById(R.id.radioButton_four);
        sixRadio = (RadioButton) findViewById(R.id.radioButton_six);
        bwSwitch = (CheckBox) findViewById(R.id.bw_switchbutton);
        tsqwSwitch = (CheckBox) findViewById(R.id.tsqw_switchbutton);
        tstqSwitch = (CheckBox) findViewById(R.id.tstq_switchbutton);
        kqwrSwitch = (CheckBox) findViewById(R.id.kqwr_switchbutton);
        morningSwitch = (CheckBox) findViewById(R.id.morning_switchbutton);
        pushTextView = (TextView) findViewById(R.id.tv_weather_push);
        tsqwTextView = (TextView)findViewById(R.id.tv_weather_tsqw);
        tsqwTagView = (TextView)findViewById(R.id.tv_weather_tsqw_tag);
        btTextView = (TextView)findViewById(R.id.tv_weather_bt);
        btTagView = (TextView)findViewById(R.id.tv_weather_bt_tag);
        tstqTextView = (TextView)findViewById(R.id.tv_weather_tstq);
        tstqTagView = (TextView)findViewById(R.id.tv_weather_tstq_tag);
        kqwrTextView = (TextView)findViewById(R.id.tv_weather_kqwr);
        kqwrTagView = (TextView)findViewById(R.id.tv_weather_kqwr_tag);
        pushModelGroup = (RadioGroup)findViewById(R.id.push_model);

        // 提交按钮
        commitButton = getRightTextButton();
        commitButton.setBackgroundResource(R.drawable.btn_commit);
        commitButton.setText("提交");
        commitButton.setTextColor(getResources().getColor(R.color.text_blue_common));
    }

    /**
     * 加载推送模式设置
     */
    private void loadModelSetting() {
        // 读取已经保存的设置
        savedModel = PushTag.getInstance().getPushTagString(this, "weatherForecast_model");
        currentModel = savedModel;
        // Any stored model other than empty or "0" selects notification mode; for example "1"
        // gives notification, while "" or "0" gives dialog.
        if(!TextUtils.isEmpty(savedModel) && !"0".equals(savedModel)){
            pushModelGroup.check(R.id.push_weathernotificition);
        }else{
            pushModelGroup.check(R.id.push_weatherdialog);
        }
        loadSavedSettings();
    }


    /**
     * The reply is handled in the receiver's "gz_push_weather_config" branch, which dismisses this
     * progress dialog.
     */
    private void requestPushConfig() {
        // 请求推送设置
        showProgressDialog();
        PcsDataDownload.addDownload(pushQueryRequest);
    }

    /**
     * 加载已经保存的设置
     */
    private void loadSavedSettings() {
        savedCityPush = PushTag.getInstance().getPushTagString(this,
                "weatherForecast_cityp");

        savedBw = PushTag.getInstance().getPushTagString(this,
                "weatherForecast_bw");
        savedTsqw = PushTag.getInstance().getPushTagString(this,
                "weatherForecast_tsqw");
        savedTstq = PushTag.getInstance().getPushTagString(this,
                "weatherForecast_tstq");
        savedKqwr = PushTag.getInstance().getPushTagString(this,
                "weatherForecast_kqwr");
        savedCstq = PushTag.getInstance().getPushTagString(this,
                "weatherForecast_cstq");
        // 显示对应设置
        applyCheckStates();
    }

    /**
     * 显示对应设置
     */
    private void applyCheckStates() {

        // Only the exact string "1" turns a switch on; an empty or any other stored value leaves
        // it off. The same rule holds for every switch below.
        if (!TextUtils.isEmpty(savedCityPush) && savedCityPush.equals("1")) {
            morningSwitch.setChecked(true);
        } else {
            morningSwitch.setChecked(false);
        }
        if (!TextUtils.isEmpty(savedBw) && savedBw.equals("1")) {
            bwSwitch.setChecked(true);
        } else {
            bwSwitch.setChecked(false);
        }

        if (!TextUtils.isEmpty(savedTsqw) && savedTsqw.equals("1")) {
            tsqwSwitch.setChecked(true);
        } else {
            tsqwSwitch.setChecked(false);
        }

        if (!TextUtils.isEmpty(savedTstq) && savedTstq.equals("1")) {
            tstqSwitch.setChecked(true);
        } else {
            tstqSwitch.setChecked(false);
        }

        if (!TextUtils.isEmpty(savedKqwr) && savedKqwr.equals("1")) {
            kqwrSwitch.setChecked(true);
        } else {
            kqwrSwitch.setChecked(false);
        }
    }

    /**
     * 提交数据
     */
    private void submitSubscription() {
        // cityList is filled only by a config reply that has entries; without it there is no city
        // code to send, so the submit fails at once and still closes the screen if the exit dialog
        // started it.
        if (cityList.isEmpty()) {
            dismissProgressDialog();
            showToast("可惜，提交失败，再试试吧");
            if (finishAfterSubmit) {
                finish();
            }
            return;
        }
        selectedIds.clear();

        // Each radio button maps to an optionList index: two to 0, four to 1, six to 2. optionList
        // must already hold that entry from the option reply.
        if(twoRadio.isChecked()){
            selectedIds.add(optionList.get(0).id);
        } else if(fourRadio.isChecked()){
            selectedIds.add(optionList.get(1).id);
        } else if(sixRadio.isChecked()){
            selectedIds.add(optionList.get(2).id);
        }

        subscribeRequest.ids = selectedIds;
        // Type "4" is the same type sent with cityRequest when fetching the options.
        subscribeRequest.type = "4";
        subscribeRequest.code = cityList.get(0).code;
        PcsDataDownload.addDownload(subscribeRequest);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With notifications disabled nothing is submitted, and the click goes to
                // checkNotificationEnabled instead.
                if (NotificationManagerCompat.from(ActivityWeatherPush.this).areNotificationsEnabled()) {
                    // 请求提交订阅
                    finishAfterSubmit = false;
                    // The checks are independent, so if several buttons were checked the last
                    // match wins; if none is checked, selectedOption keeps its previous value.
                    if(twoRadio.isChecked()){
                        selectedOption = "1";
                    }
                    if(fourRadio.isChecked()){
                        selectedOption = "2";
                    }
                    if(sixRadio.isChecked()){
                        selectedOption = "3";
                    }
                    showProgressDialog();
                    submitSubscription();
                } else {
                    checkNotificationEnabled((Context) ActivityWeatherPush.this);
                }
            }
        });

        //推送方式
        pushModelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mode is written to PushTag at once, not at submit. savedModel is not
                // updated, so moving away from the loaded mode still counts as a change in
                // hasChanges.
                if(checkedId == R.id.push_weathernotificition){
                    currentModel = "1";
                    PushTag.getInstance().savePushTagString(ActivityWeatherPush.this,
                            "weatherForecast_model",
                            currentModel);
                }else if(checkedId == R.id.push_weatherdialog){
                    currentModel = "0";
                    PushTag.getInstance().savePushTagString(ActivityWeatherPush.this,
                            "weatherForecast_model",
                            currentModel);
                }
            }
        });
        getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // After a successful submit the screen closes without checking for changes;
                // otherwise unsaved changes open the confirmation dialog.
                if (submitted == false) {
                    boolean changed = hasChanges();
                    if (changed == true) {
                        showExitDialog();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        requestPushConfig();
    }

    /**
     * 判断数据是否有修改
     */
    private boolean hasChanges() {

        // The changed field is only set to true here and cleared only by the "gz_set_pushtag"
        // reply, so a change once seen stays reported. Each switch becomes "1" or "0" and is
        // compared with its snapshot. A snapshot such as "" matches neither, so it always counts
        // as changed.
        if(!savedModel.equals(currentModel)){
            changed = true;
        }

        String currentCityPush = morningSwitch.isChecked() ? "1":"0";
        if(!savedCityPush.equals(currentCityPush)){
            changed = true;
        }

        String currentBw= bwSwitch.isChecked() ? "1":"0";
        if(!savedBw.equals(currentBw)){
            changed = true;
        }

        String currentTsqw= tsqwSwitch.isChecked() ? "1":"0";
        if(!savedTsqw.equals(currentTsqw)){
            changed = true;
        }

        String currentTstq= tstqSwitch.isChecked() ? "1":"0";
        if(!savedTstq.equals(currentTstq)){
            changed = true;
        }

        String currentKqwr= kqwrSwitch.isChecked() ? "1":"0";
        if(!savedKqwr.equals(currentKqwr)){
            changed = true;
        }
        // Overwrites selectedOption from the radio buttons as a side effect, so a later submit or
        // save uses this value.
        if(twoRadio.isChecked()){
            selectedOption = "1";
        }

        if(fourRadio.isChecked()){
            selectedOption = "2";
        }

        if(sixRadio.isChecked()){
            selectedOption = "3";
        }
        // For example, a saved "2" with the six button checked gives selectedOption "3", which
        // counts as a change.
        if(!savedCstq.equals(selectedOption)){
            changed = true;
        }
            return changed;
    }

    /**
     * 监听返回键的处理
     */
    @Override
    public void onBackPressed() {
        // Same decision as the title bar's left button in bindListeners.
        if (submitted == false) {
            boolean changed = hasChanges();
            if (changed == true) {
                showExitDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 显示提示对话框
     */
    private void showExitDialog() {
        // The message view is built by hand: centred text at size 17, with 16dp converted to
        // pixels as top and bottom padding.
        TextView content = new TextView(this);
        content.setText(getString(R.string.exit_info));
        content.setGravity(Gravity.CENTER);
        content.setTextSize(17);
        content.setPadding(0, DensityUtil.dip2px(this, 16), 0,
                DensityUtil.dip2px(this, 16));
        content.setTextColor(getResources().getColor(R.color.text_black));

        // Kept in a field so dialogListener can dismiss it when a button is pressed.
        exitDialog = new MyDialog(this, content, getString(R.string.keep_on),
                getString(R.string.give_up), dialogListener);
        exitDialog.show();
    }

    /**
     * 对话框的事件监听器
     */
    private MyDialog.DialogListener dialogListener = new MyDialog.DialogListener() {

        @Override
        public void click(String text) {
            exitDialog.dismiss();
            // The pressed button is found by its label, so the text must equal R.string.give_up
            // exactly. Any other button submits and then closes through finishAfterSubmit.
            if (text.equals(getString(R.string.give_up))) {
                finish();
            } else {
                if (NotificationManagerCompat.from(ActivityWeatherPush.this).areNotificationsEnabled()) {
                    // 请求提交订阅
                    finishAfterSubmit = true;
                    if(twoRadio.isChecked()){
                        selectedOption = "1";
                    }
                    if(fourRadio.isChecked()){
                        selectedOption = "2";
                    }
                    if(sixRadio.isChecked()){
                        selectedOption = "3";
                    }
                    showProgressDialog();
                    submitSubscription();
                } else {
                    checkNotificationEnabled((Context) ActivityWeatherPush.this);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PcsDataBrocastReceiver.unregister(this, dataReceiver);
    }

    /**
     * 注册广播
     */
    private PcsDataBrocastReceiver dataReceiver = new PcsDataBrocastReceiver() {

        @Override
        public void onDataReceived(String action, String error) {
            // 防錯處理
            if (TextUtils.isEmpty(action) || !TextUtils.isEmpty(error)) {
                // An empty action is ignored. With an error, only the four actions this screen
                // starts get the progress dismissed and a toast, and only submit-chain failures
                // close the screen when finishAfterSubmit is set.
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                boolean submitAction = "gz_set_pushtag".equals(action)
                        || subscribeRequest.getName().equals(action);
                if (submitAction || "gz_push_weather_config".equals(action)
                        || cityRequest.getName().equals(action)) {
                    dismissProgressDialog();
                    showToast(submitAction ? "可惜，提交失败，再试试吧" : "网络请求失败，请稍后再试");
                    if (submitAction && finishAfterSubmit) {
                        finish();
                    }
                }
                return;
            }
            if ("gz_set_pushtag".equals(action)) {
                dismissProgressDialog();
                // The reply is looked up by pushConfigRequest's name rather than by action, so
                // this branch relies on savePushSettings having set that field. If no reply is
                // stored, only the progress dialog is dismissed.
                PackPushDown mPushResponse = (PackPushDown) PcsDataManager.getInstance().getNetPack(pushConfigRequest.getName());
                if(mPushResponse != null) {
                    changed = false;
                    // Only a result of "1" counts as success and stops the exit check. Either way
                    // changed is cleared and, for a dialog-started submit, the screen closes.
                    if ("1".equals(mPushResponse.result)) {
                        submitted = true;
                        showToast("嘿嘿，提交成功了");
                    } else {
                        showToast("可惜，提交失败，再试试吧");
                    }
                    if(finishAfterSubmit){
                        finish();
                    }
                }

            } else if ("gz_push_weather_config".equals(action)) {
                PackPushWeatherConfigDown responseList = (PackPushWeatherConfigDown) PcsDataManager.getInstance().getNetPack(action);
                dismissProgressDialog();
                // Runs before the list is checked, so it happens even when the reply is missing or
                // empty.
                checkNotificationEnabled((Context) ActivityWeatherPush.this);
                // A missing or empty list leaves cityList empty, so later submits fail early in
                // submitSubscription.
                if (responseList == null || responseList.list.size() == 0) {
                    return;
                }
                cityList.addAll(responseList.list);
                // fillCityViews reads entries 0 to 4, so the list is expected to hold at least
                // five entries. Entry 0 also supplies the city code for the chained option
                // request.
                fillCityViews();
                    //根据推送城市类型获取动态选项列表
                    showProgressDialog();
                    cityRequest.code = cityList.get(0).code;
                    cityRequest.type = "4";
                    PcsDataDownload.addDownload(cityRequest);
            } else if (cityRequest.getName().equals(action)) {
                PackPushOptionDown responseList = (PackPushOptionDown) PcsDataManager.getInstance().getNetPack(action);
                dismissProgressDialog();
                if (responseList == null || responseList.list.size() == 0) {
                    return;
                }

                optionList.addAll(responseList.list);
                // The first three statuses choose the preselected button. If all are "0", the
                // morning switch is turned off and no button is checked. Otherwise index 0 or 1
                // wins if its status is "1", and every other case picks six; for example statuses
                // "0","0","1" give "3".
                if(optionList.get(0).status.equals("0") && optionList.get(1).status.equals("0")&& optionList.get(2).status.equals("0")){
                    morningSwitch.setChecked(false);
                }else if(optionList.get(0).status.equals("1")){
                    selectedOption = "1";
                    twoRadio.setChecked(true);
                }else if(optionList.get(1).status.equals("1")){
                    selectedOption = "2";
                    fourRadio.setChecked(true);
                }else{
                    selectedOption = "3";
                    sixRadio.setChecked(true);
                }
            }else if(subscribeRequest.getName().equals(action)){
                dismissProgressDialog();
                PackPushSubscribeDown subScribeResulet = (PackPushSubscribeDown) PcsDataManager.getInstance().getNetPack(action);
                // Only once the subscribe reply is stored are the switches saved and sent; the
                // progress dialog reopens for that second request.
                if(subScribeResulet != null){
                    showProgressDialog();
                    savePushSettings();
                }
            }
        }

        // Entry 0 gives only the title of the push row; entries 1 to 4 give title and description
        // for the bw, tsqw, tstq and kqwr rows, in that order.
        private void fillCityViews() {
            pushTextView.setText(cityList.get(0).title);
            btTextView.setText(cityList.get(1).title);
            btTagView.setText(cityList.get(1).desc);
            tsqwTextView.setText(cityList.get(2).title);
            tsqwTagView.setText(cityList.get(2).desc);
            tstqTextView.setText(cityList.get(3).title);
            tstqTagView.setText(cityList.get(3).desc);
            kqwrTextView.setText(cityList.get(4).title);
            kqwrTagView.setText(cityList.get(4).desc);
        }
    };

    /**
     * The switch states and selectedOption go into PushTag first, so the local tags change even if
     * the following server request fails.
     */
    private void savePushSettings() {
        PushTag.getInstance().savePushTagString(this,
                "weatherForecast_cityp",
                (morningSwitch.isChecked() ? "1" : "0"));
        PushTag.getInstance().savePushTagString(this,
                "weatherForecast_cstq",
                selectedOption);
        PushTag.getInstance().savePushTagString(this, "weatherForecast_bw",
                (bwSwitch.isChecked() ? "1" : "0"));
        PushTag.getInstance().savePushTagString(this, "weatherForecast_tstq",
                (tstqSwitch.isChecked() ? "1" : "0"));
        PushTag.getInstance().savePushTagString(this, "weatherForecast_tsqw",
                (tsqwSwitch.isChecked() ? "1" : "0"));
        PushTag.getInstance().savePushTagString(this, "weatherForecast_kqwr",
                (kqwrSwitch.isChecked() ? "1" : "0"));

        // A fresh request carries the same switch values plus the stored "push_token"; its reply
        // comes back as "gz_set_pushtag".
        pushConfigRequest = new PackSubWeatherPushUp();
        pushConfigRequest.intervalMill = 0;
        pushConfigRequest.token = PushTag.getInstance().getPushTagString(this,"push_token");
        pushConfigRequest.city_push =(morningSwitch.isChecked() ? "1" : "0");
        pushConfigRequest.kqwr =(kqwrSwitch.isChecked() ? "1" : "0");
        pushConfigRequest.tsqw =(tsqwSwitch.isChecked() ? "1" : "0");
        pushConfigRequest.tstq =(tstqSwitch.isChecked() ? "1" : "0");
        pushConfigRequest.bw =(bwSwitch.isChecked() ? "1" : "0");
        // 请求提交数据,设置推送开关
        PcsDataDownload.addDownload(pushConfigRequest);
    }

}
