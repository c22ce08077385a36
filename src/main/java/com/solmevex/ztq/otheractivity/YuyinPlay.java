/*
 * Lets the user set up to three times of day for speech playback; when the speech package is
 * missing, it first offers to download it. The slots are stored in the "yuyin" preferences as one
 * "yybobao" string of "time,flag" pairs separated by semicolons, plus one boolean per time string.
 * timeShowDialog parses that string into timeList and draws one row per slot. Tapping a row opens
 * a 24-hour picker whose listener rewrites that slot, saves the string and redraws the rows; the
 * checkbox toggles a slot, and the finish button saves all slots and closes.
 */
package com.solmevex.ztq.otheractivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.tools.SpeechManager;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.R;

import java.util.ArrayList;
import java.util.Calendar;

public class YuyinPlay extends Activity implements View.OnClickListener {

    private Button download;
    private Button cancel;
    private AlertDialog mTimeDialog;
    private SharedPreferences sp;
    /**
     * Time text of the row last tapped, or "--:--" for an empty slot; onCreateDialog opens the
     * picker at this time, and onTimeSet removes the boolean stored under it.
     */
    private String curKey;
    /**
     * Holds three slots after each timeShowDialog run that starts from an empty list; a slot's
     * position equals its id, which the row listeners use as their index.
     */
    private ArrayList<yuyinTime> timeList = new ArrayList<yuyinTime>();
    /**
     * Position in timeList of the slot that onTimeSet overwrites.
     */
    private int clickIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("yuyin", MODE_PRIVATE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_dsplay);
        download = (Button) findViewById(R.id.download);
        cancel = (Button) findViewById(R.id.cancel);
        // Without the speech package, the download prompt layout stays in place and the time list
        // is not shown.
        if (!SpeechManager.beExist()) {
            View dialog = findViewById(R.id.dialog);
            dialog.setVisibility(View.VISIBLE);
            check();
        } else {
            timeShowDialog();
        }
    }

    private void check() {
        // With no SD card the two buttons get no listeners, so the prompt can only be left with
        // the back key or a touch that reaches onTouchEvent.
        if (!Util.SDCardExists()) {
            Toast.makeText(getApplicationContext(), "无法找到SDCARD！",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        download.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.download:
                // The download starts only when the network is reported as available; the activity
                // then closes and leaves the download to SpeechManager.
                if (PcsNetMng.getInstance().isNetWorkStatus()) {
                    SpeechManager.tryDownLoadSpeech(getApplicationContext());
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "网络连接错误",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.cancel:
                finish();
                break;

            default:
                break;
        }
    }

    private void timeShowDialog() {
        // Setting the content view again discards the rows from any earlier call, so after
        // onTimeSet the screen is rebuilt from scratch rather than added to.
        setContentView(R.layout.time_yuyin);
        if (mTimeDialog != null && mTimeDialog.isShowing()) {
            mTimeDialog.dismiss();
            mTimeDialog.cancel();
            mTimeDialog = null;
        }

        LinearLayout yuyin = (LinearLayout) findViewById(R.id.yuyin_setting);
        Button finish = (Button) findViewById(R.id.finish);

        LinearLayout lin = new LinearLayout(this);

        lin.setOrientation(LinearLayout.VERTICAL);
        // The stored value looks like "07:05,true;--:--,false;--:--,false". A missing or empty
        // value splits into one empty piece, which the loop below turns into three empty slots.
        final String all = sp.getString("yybobao", "");
        String[] strs = all.split(";");
        // Always runs three times, however many pieces were stored. A piece that exists, is not
        // empty and is not a placeholder becomes a slot with its time and flag, so "07:05,true"
        // gives id 0, "07:05", true. Anything else becomes "--:--", false, and pieces past the
        // third are ignored.
        for (int i = 0, j = 0; i < 3; i++) {
            if (strs.length - 1 >= i && !TextUtils.isEmpty(strs[i])
                    && !strs[i].contains("--:--")) {

                String[] s = strs[i].split(",");
                String key = s[0];
                boolean check = false;
                // The flag is true only when the stored text is exactly "true".
                if (s[1].equals("true")) {
                    check = true;
                } else {
                    check = false;
                }
                yuyinTime timeObj = new yuyinTime(j, key, check);
                timeList.add(timeObj);

            } else {

                yuyinTime timeObj = new yuyinTime(j, "--:--", false);
                timeList.add(timeObj);

            }
            j++;
        }

        System.out.println("======>>>> timeList 长度是：" + timeList.size());

        for (int i = 0, size = timeList.size(); i < size; i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.list_item_5,
                    null);
            final TextView txt = (TextView) view
                    .findViewById(R.id.list_item_5_textview);

            final CheckBox checkbox = ((CheckBox) view
                    .findViewById(R.id.list_item_5_checkBox));

            yuyinTime timeObj = timeList.get(i);

            // The row's text and checkbox come from the stored pieces rather than from timeList.
            // They fall back to an empty, unchecked slot when the piece is absent or the stored
            // string is empty.
            String[] temp = {"--:--","false"};

            if (!(strs.length - 1 < i) && !TextUtils.isEmpty(strs[0])) {

                temp = strs[i].split(",");
            }
            final String timeStr = temp[0];
            final String check = temp[1];
            final boolean isCheck;
            if (check.equals("true")) {
                isCheck = true;
            } else {
                isCheck = false;
            }

            txt.setText(timeStr);
            checkbox.setChecked(isCheck);
            // An empty slot can't be switched on; it has to get a time through the picker first.
            if ("--:--".equals(timeStr)) {
                checkbox.setChecked(false);
                checkbox.setClickable(false);
            } else {
                checkbox.setClickable(true);
            }

            if (checkbox.isChecked()) {
                checkbox.setText("开启");
            } else {
                checkbox.setText("关闭");
            }

            // The id equals the slot's position in timeList, so both listeners below reach their
            // own slot.
            final int index = timeObj.getId();
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    curKey = timeStr;
                    clickIndex = index;
                    // removeDialog drops the cached dialog, so onCreateDialog builds a new picker
                    // that starts at this row's time; showDialog on its own would reuse the first
                    // picker it created.
                    removeDialog(0);
                    showDialog(0);
                }
            });

            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {

                    // The on/off state is also saved as a separate boolean keyed by the shown
                    // time, e.g. "07:05" → true. The yybobao string itself is written only by
                    // onTimeSet or the finish button.
                    sp.edit().putBoolean((String) txt.getText(), isChecked)
                            .commit();
                    System.out.println("===>>> index 是:" + index);
                    yuyinTime lt = timeList.get(index);

                    lt.setCheck(isChecked);

                    if (isChecked) {
                        checkbox.setText("开启");
                    } else {
                        checkbox.setText("关闭");
                    }

                }
            });

            checkbox.setVisibility(View.VISIBLE);
            lin.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

        }
        yuyin.addView(lin);

        finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StringBuffer sb = new StringBuffer();
                sp.edit().clear();

                // Writes all three slots with a trailing semicolon, e.g.
                // "07:05,true;--:--,false;--:--,false;". Java's split drops the trailing empty
                // piece, so reading the string back still gives three slots.
                for (int j = 0,size = timeList.size(); j < size; j++) {
                    sb.append(timeList.get(j).timeStr + ",");
                    sb.append(timeList.get(j).check + ";");
                }

                sp.edit().putString("yybobao", sb.toString()).commit();

                finish();

            }
        });

    }

    private TimePickerDialog.OnTimeSetListener timelistener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            // The boolean stored under the slot's old time is removed before the slot takes its
            // new time.
            if (!curKey.equals("--:--")) {
                sp.edit().remove(curKey).commit();
            }

            System.out.println(hourOfDay + ":" + minute);
            String h, m;
            // Pads with zeros to the stored form, so hour 7 and minute 5 become "07:05".
            if (hourOfDay < 10) {
                h = "0" + String.valueOf(hourOfDay);
            } else {
                h = String.valueOf(hourOfDay);
            }
            if (minute < 10) {
                m = "0" + String.valueOf(minute);
            } else {
                m = String.valueOf(minute);
            }
            String nStrTemp = h + ":" + m;
            boolean check = true;
            // A time already held by any slot, including the tapped one, is not taken twice; the
            // tapped slot is emptied instead. For example, picking 07:05 again on the row showing
            // 07:05 clears that row.
            for (int j = 0,size = timeList.size(); j < size; j++) {
                if (timeList.get(j).getTimeStr().equals(nStrTemp)) {
                    nStrTemp = "--:--";
                    check = false;
                }
            }

            timeList.get(clickIndex).setTimeStr(nStrTemp);
            timeList.get(clickIndex).setCheck(check);

            StringBuffer sb = new StringBuffer();
            for (int i = 0,size = timeList.size(); i < size; i++) {
                sb.append(timeList.get(i).timeStr + ",");
                sb.append(timeList.get(i).check + ";");
            }
            // Removes the final separator; the parser reads the string the same way with or
            // without it.
            sb.deleteCharAt(sb.lastIndexOf(";"));
            if (nStrTemp != null) {
                sp.edit().putBoolean(nStrTemp, true).commit();
                sp.edit().putString("yybobao", sb.toString()).commit();
            }
            // The list must be cleared first, because timeShowDialog appends three new slots
            // parsed from the saved string.
            timeList.clear();
            timeShowDialog();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {

        Calendar c = Calendar.getInstance();
        // Opens at the tapped row's time, so "07:05" gives hour 7 and minute 5; an empty slot
        // opens at the current time. The last argument selects the 24-hour view.
        if (!curKey.equals("--:--") && curKey.contains(":")) {
            return new TimePickerDialog(this, timelistener,
                    Integer.valueOf(curKey.split(":")[0]),
                    Integer.valueOf(curKey.split(":")[1]), true);

        } else {
            return new TimePickerDialog(this, timelistener,
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch not consumed by a view closes the activity.
        finish();
        return false;
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as handled and super is never called, so only the back key has any
        // effect here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return true;
    }

    /**
     * One time slot: id is its position in timeList, timeStr is "HH:MM" or "--:--", and check says
     * whether the slot is switched on.
     */
    final class yuyinTime {

        int id;
        String timeStr;
        boolean check;

        public yuyinTime(int mId, String mTimeStr, boolean mCheck) {
            id = mId;
            timeStr = mTimeStr;
            check = mCheck;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public boolean getisCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

    }
}
