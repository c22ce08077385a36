/*
 * Lets the user choose which reminder pushes to receive and how reminders are shown, then submits
 * the choice to the server. Stored PushTag strings seed pushInfo and the radio group. Checkbox
 * touches edit pushInfo and set changed. The commit button or the exit dialog queues pushInfo for
 * download, and the receiver handles the reply only while submitting is set. A reply with result
 * "1" is the only case that writes the flags back to PushTag, while the display mode is saved on
 * every radio change, apart from any submit.
 */
package com.solmevex.ztq.view.activity.set.subpush;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.set.PackPushDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackSubReminderPushUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.control.adapter.set.AdapterReminder;
import com.solmevex.ztq.control.inter.CheckBoxClick;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.myview.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityReminderPush extends BaseActivity {

    /**
     * changed marks unsubmitted checkbox edits and makes leaving show the exit dialog. submitting
     * is set only while this screen waits for its own reply. finishAfterSubmit closes the screen
     * once that reply is handled and is set only by the exit dialog's submit path.
     */
    private boolean changed = false, submitting = false, finishAfterSubmit = false;
    private ListView listView;
    private AdapterReminder adapter;
    /**
     * Request pack that also holds the working copy of the tip flags; edits land here first and
     * reach PushTag only after an accepted reply.
     */
    private PackSubReminderPushUp pushInfo;
    private RadioGroup modelGroup;
    private Button commitButton;
    private MyDialog dialog;
    private MyDialog.DialogListener dialogListener = new MyDialog.DialogListener() {

        @Override
        public void click(String name) {
            dialog.dismiss();
            // The give-up button finishes without submitting, so edits are dropped; any other
            // button submits and leaves once the reply is handled.
            if (name.equals(getString(R.string.give_up))) {
                finish();
            } else if (!NotificationManagerCompat.from(ActivityReminderPush.this).areNotificationsEnabled()) {
                checkNotificationEnabled(ActivityReminderPush.this);
            } else {
                finishAfterSubmit = true;
                submitting = true;
                showProgressDialog();
                PcsDataDownload.addDownload(pushInfo);
            }
        }
    };
    CheckBoxClick itemCheckListener = new CheckBoxClick() {

        @Override
        public void itemClick(int index, boolean checked, boolean isTouch) {
            // Only calls with isTouch set count as user edits; other calls leave changed and
            // pushInfo as they are.
            if (isTouch) {
                changed = true;
                setTipEnabled(index, checked);
            }
        }

    };
    private PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
        @Override
        public void onReceiveData(String action, String data) {
            // Broadcasts with a non-empty second argument are errors.
            if (!TextUtils.isEmpty(action) && TextUtils.isEmpty(data)) {
                switch (action) {
                    case "gz_set_pushtag":
                        // A gz_set_pushtag broadcast that arrives while no submit from this screen
                        // is pending is ignored.
                        if (!submitting) {
                            break;
                        }
                        submitting = false;
                        dismissProgressDialog();
                        // The reply is looked up under the request pack's name, which pairs it
                        // with the pushInfo that was queued.
                        PackPushDown pushResponse = (PackPushDown) PcsDataManager.getInstance().getNetPack(pushInfo.getName());
                        // If no pack is stored, the progress dialog is already closed, but changed
                        // stays set and finishAfterSubmit is not acted on.
                        if (null != pushResponse) {
                            // changed is cleared whether or not the server accepted, so a later
                            // back press leaves without the exit dialog.
                            changed = false;
                            // Only result "1" counts as accepted, and only then are the flags
                            // persisted through saveTips.
                            if ("1".equals(pushResponse.result)) {
                                saveTips();
                                showToast("嘿嘿，提交成功了");
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast("可惜，提交失败，再试试吧");
                            }
                            if (finishAfterSubmit) {
                                finish();
                            }
                        }
                        break;
                }
            } else if ("gz_set_pushtag".equals(action) && submitting) {
                // A failed submit closes the progress dialog too.
                submitting = false;
                dismissProgressDialog();
                showToast("可惜，提交失败，再试试吧");
                // On this path changed stays set, so pending edits still prompt on exit.
                if (finishAfterSubmit) {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        PcsDataBrocastReceiver.register(this, receiver);
        // The title comes from the starting intent's "title" extra.
        setTitleText(getIntent().getStringExtra("title"));
        initViews();
        initPushList();
        setListeners();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.pushitemlist);
        modelGroup = (RadioGroup) findViewById(R.id.push_model);
        commitButton = getRightTextButton();
        commitButton.setBackgroundResource(R.drawable.btn_commit);
        commitButton.setText("提交");
        commitButton.setTextColor(getResources().getColor(R.color.text_blue_common));
    }

    private void initPushList() {
        String pushModel = PushTag.getInstance().getPushTagString(this, "tips_model");
        // An empty or "0" tips_model selects dialog reminders; any other value, such as "1",
        // selects the notification bar.
        if (TextUtils.isEmpty(pushModel) || "0".equals(pushModel)) {
            //dialog提醒
            modelGroup.check(R.id.push_dialog);
        } else {
            //通知栏提醒
            modelGroup.check(R.id.push_notificition);
        }
        List<Map<String, String>> list = new ArrayList<>();
        // pushInfo has to exist before the adapter is created, because AdapterReminder is given
        // it.
        initPushInfo();
        // Each map pairs a label under "content" with its PushTag key under "key". setTipEnabled
        // maps index 0 to tips_holiday, 1 to tips_jieqi, 2 to tips_special and so on, in the order
        // the keys appear here.
        Map<String, String> map1 = new HashMap<>();
        map1.put("content", "节日推送");
        map1.put("key", "tips_holiday");
        Map<String, String> map2 = new HashMap<>();
        map2.put("content", "节气推送");
        map2.put("key", "tips_jieqi");
        Map<String, String> map3 = new HashMap<>();
        map3.put("content", "专题推送");
        map3.put("key", "tips_special");
        Map<String, String> map4 = new HashMap<>();
        map4.put("content", "产品公告推送");
        map4.put("key", "tips_notice");
        Map<String, String> map5 = new HashMap<>();
        map5.put("content", "小知活动推送");
        map5.put("key", "tips_activity");
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        adapter = new AdapterReminder(list, pushInfo);
        listView.setAdapter(adapter);
        checkNotificationEnabled(this);
    }

    private void initPushInfo() {
        pushInfo = new PackSubReminderPushUp();
        pushInfo.intervalMill = 0;
        pushInfo.token = PushTag.getInstance().getPushTagString(this, "push_token");
        // Flags are read back as the strings saveTips stored; setTipEnabled later overwrites them
        // with "1" or "0".
        pushInfo.tips_holiday = PushTag.getInstance().getPushTagString(this, "tips_holiday");
        pushInfo.tips_jieqi = PushTag.getInstance().getPushTagString(this, "tips_jieqi");
        pushInfo.tips_special = PushTag.getInstance().getPushTagString(this, "tips_special");
        pushInfo.tips_notice = PushTag.getInstance().getPushTagString(this, "tips_notice");
        pushInfo.tips_activity = PushTag.getInstance().getPushTagString(this, "tips_activity");
    }

    private void setListeners() {
        adapter.setListener(itemCheckListener);
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!NotificationManagerCompat.from(ActivityReminderPush.this).areNotificationsEnabled()) {
                    checkNotificationEnabled(ActivityReminderPush.this);
                } else {
                    // A submit from this button keeps the screen open after the reply.
                    finishAfterSubmit = false;
                    submitting = true;
                    showProgressDialog();
                    PcsDataDownload.addDownload(pushInfo);
                }
            }
        });
        // This listener is attached after initPushList has called modelGroup.check, so the initial
        // selection is not saved again. Each later change is saved at once, apart from the commit
        // button and without touching changed.
        modelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.push_notificition) {
                    PushTag.getInstance().savePushTagString(ActivityReminderPush.this, "tips_model", "1");
                } else if (i == R.id.push_dialog) {
                    PushTag.getInstance().savePushTagString(ActivityReminderPush.this, "tips_model", "0");
                }
            }
        });
        getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (changed) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the left button: with unsubmitted edits the exit dialog is shown instead of
        // finishing.
        if (changed) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void showExitDialog() {
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.exit_info));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(17);
        // 16 dp of top and bottom padding, converted to pixels for the screen's density.
        textView.setPadding(0, DensityUtil.dip2px(this, 16), 0, DensityUtil.dip2px(this, 16));
        textView.setTextColor(getResources().getColor(R.color.text_black));
        // dialogListener tells the buttons apart by comparing their text with give_up, so the
        // keep_on and give_up labels must stay different.
        dialog = new MyDialog(this, textView, getString(R.string.keep_on), getString(R.string.give_up),
                dialogListener);
        dialog.show();
    }

    private void setTipEnabled(int index, boolean enabled) {
        // Example: unchecking index 2 sets tips_special to "0". Any index outside 0 to 4 changes
        // nothing.
        if (enabled) {
            switch (index) {
                case 0:
                    pushInfo.tips_holiday = "1";
                    break;
                case 1:
                    pushInfo.tips_jieqi = "1";
                    break;
                case 2:
                    pushInfo.tips_special = "1";
                    break;
                case 3:
                    pushInfo.tips_notice = "1";
                    break;
                case 4:
                    pushInfo.tips_activity = "1";
                    break;
                default:
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    pushInfo.tips_holiday = "0";
                    break;
                case 1:
                    pushInfo.tips_jieqi = "0";
                    break;
                case 2:
                    pushInfo.tips_special = "0";
                    break;
                case 3:
                    pushInfo.tips_notice = "0";
                    break;
                case 4:
                    pushInfo.tips_activity = "0";
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops replies from reaching this screen after it is destroyed.
        PcsDataBrocastReceiver.unregister(this, receiver);
    }

    private void saveTips() {
        // Called only after result "1", so PushTag holds the flags the server accepted, and
        // initPushInfo reads them the next time the screen opens.
        PushTag.getInstance().savePushTagString(this, "tips_holiday", pushInfo.tips_holiday);
        PushTag.getInstance().savePushTagString(this, "tips_jieqi", pushInfo.tips_jieqi);
        PushTag.getInstance().savePushTagString(this, "tips_special", pushInfo.tips_special);
        PushTag.getInstance().savePushTagString(this, "tips_notice", pushInfo.tips_notice);
        PushTag.getInstance().savePushTagString(this, "tips_activity", pushInfo.tips_activity);
    }
}
