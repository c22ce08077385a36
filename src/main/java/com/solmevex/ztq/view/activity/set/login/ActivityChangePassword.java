/*
 * Lets a user change their account password by checking four input fields and sending a change
 * request. submitForm runs its checks in a fixed order and stops at the first failure with its own
 * toast. When every check passes, requestChangePassword hides the keyboard, shows a progress
 * dialog and queues a PackChangePwdUp through PcsDataDownload. The reply arrives as a broadcast to
 * the receiver registered in onCreate and unregistered in onDestroy, which dismisses the dialog
 * and reads the PackChangePwdDown stored under the "gz_user_upd_pwd" key. A successful reply
 * clears any saved login and closes the screen with RESULT_OK.
 */
package com.solmevex.ztq.view.activity.set.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.util.encrypt.PasswordEncoder;
import com.solmevex.lib_ztq_v3.model.net.set.PackChangePwdDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackChangePwdUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.view.activity.BaseActivity;

import java.util.regex.Pattern;

/**
 * 修改密码
 */
public class ActivityChangePassword extends BaseActivity implements
        View.OnClickListener {

    // 输入键盘管理
    private InputMethodManager inputMethodManager;
    // 用户名
    public EditText etPhone;
    // 当前密码
    public EditText etPasswordNow;
    // 新密码
    public EditText etPasswordNew;
    // 确认密码
    public EditText etRepassword;
    // 数据接收广播
    private PcsDataBrocastReceiver dataReceiver;
    // 输入的手机号
    private String phone;
    // 输入的当前密码
    private String currentPassword;
    // 输入的新密码
    private String newPassword;
    // 输入的确认密码
    private String repassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // initData must run before the register call, because it creates dataReceiver; registering
        // first would pass a null field.
        initData();
        initViews();
        PcsDataBrocastReceiver.register(this, dataReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate and uses the same receiver instance.
        PcsDataBrocastReceiver.unregister(this, dataReceiver);
    }

    @Override
    public void onClick(View view) {
        // Every listener set in initViews comes here and is told apart by view id, so a new button
        // needs both a setOnClickListener call and a case here.
        switch (view.getId()) {
            case R.id.layout_main:
                // inputMethodManager is fetched in initData; the null check covers a system
                // service lookup that returned nothing.
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            case R.id.btn_clear_phone:
                clearPhone();
                break;
            case R.id.btn_clear_password_now:
                clearPasswordNow();
                break;
            case R.id.btn_clear_password_new:
                clearNewPassword();
                break;
            case R.id.btn_clear_repassword:
                clearRepassword();
                break;
            case R.id.btn_submit:
                submitForm();
                break;
            default:
                break;
        }
    }

    // 初始化数据
    private void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dataReceiver = createDataReceiver();
    }

    // 创建数据接收广播
    private PcsDataBrocastReceiver createDataReceiver() {
        return new PcsDataBrocastReceiver() {
            @Override
            public void onDataReceived(String action, String ID) {

                // Every data broadcast reaches this receiver, so only the change-password action
                // is handled; other actions leave the progress dialog as it is.
                if ("gz_user_upd_pwd".equals(action)) {
                    dismissProgressDialog();
                    // 如果请求异常
                    if (!TextUtils.isEmpty(ID)) {
                        Toast.makeText(ActivityChangePassword.this,
                                getString(R.string.error_net),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The reply pack is looked up under the same key as the action.
                    PackChangePwdDown receiver = (PackChangePwdDown) PcsDataManager
                            .getInstance().getNetPack("gz_user_upd_pwd");
                    // 如果请求失败
                    if (receiver == null) {
                        // This branch is reached when no pack was stored. Otherwise, result "-1"
                        // shows the server's resultMsg and "1" counts as success. Any other result
                        // value falls through with the dialog closed and no toast.
                        Toast.makeText(ActivityChangePassword.this,
                                getString(R.string.change_fail),
                                Toast.LENGTH_SHORT).show();
                    } else if ("-1".equals(receiver.result)) {
                        Toast.makeText(ActivityChangePassword.this, receiver.resultMsg,
                                Toast.LENGTH_SHORT).show();
                    } else if ("1".equals(receiver.result)) {
                        // 如果成功
                        onChangeSucceeded();
                    }
                }
            }

        };
    }

    private void initViews() {
        // 设置标题
        setTitleText(getString(R.string.change_password));

        // The root layout is clickable so that a tap outside the fields hides the keyboard through
        // onClick.
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_main);
        layout.setOnClickListener(this);

        // 手机号
        etPhone = (EditText) findViewById(R.id.et_phone);
        // 当前密码
        etPasswordNow = (EditText) findViewById(R.id.et_password_now);
        // 新密码
        etPasswordNew = (EditText) findViewById(R.id.et_password_new);
        // 确认密码
        etRepassword = (EditText) findViewById(R.id.et_repassword);
        // 清空手机号输入框的按钮
        ImageButton btnClearPhone = (ImageButton) findViewById(R.id.btn_clear_phone);
        btnClearPhone.setOnClickListener(this);
        // 清空当前密码输入框的按钮
        ImageButton btnClearPasswordNow = (ImageButton) findViewById(R.id.btn_clear_password_now);
        btnClearPasswordNow.setOnClickListener(this);
        // 清空新密码输入框的按钮
        ImageButton btnClearPasswordNew = (ImageButton) findViewById(R.id.btn_clear_password_new);
        btnClearPasswordNew.setOnClickListener(this);
        // 清空确认密码输入框的按钮
        ImageButton btnClearResassword = (ImageButton) findViewById(R.id.btn_clear_repassword);
        btnClearResassword.setOnClickListener(this);
        // 确定提交按钮，验证手机号、密码的长度和合法性以及前后两次密码是否相同
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

    }

    // 删除手机号
    private void clearPhone() {
        // Each clear method empties one field only; cached strings such as phone are refreshed on
        // the next submitForm, not here.
        etPhone.setText("");
    }

    // 删除当前密码
    private void clearPasswordNow() {
        etPasswordNow.setText("");
    }

    // 删除新密码
    private void clearNewPassword() {
        etPasswordNew.setText("");
    }

    // 删除确认密码
    private void clearRepassword() {
        etRepassword.setText("");
    }

    // 验证
    private void submitForm() {
        // 验证手机号
        phone = etPhone.getText().toString();
        // Checks stop at the first failure. For example, an empty phone field gives
        // error_phone_input, while a 10-character entry passes this check and fails the length
        // check below.
        if (!isPhoneNotEmpty(phone)) {
            Toast.makeText(this, getString(R.string.error_phone_input),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: it must be exactly 11 characters, with no test that they are
        // digits.
        if (!isPhoneLengthValid(phone)) {
            Toast.makeText(this, getString(R.string.error_phone_length),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证当前密码
        currentPassword = etPasswordNow.getText().toString();
        // Length is tested before characters, so an empty or 5-character password such as "abc12"
        // gets the length message. The character pattern uses *, so it would accept an empty
        // string.
        if (!isPasswordLengthValid(currentPassword)) {
            Toast.makeText(this, getString(R.string.input_tips_curr_pwd),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // A password of the right length such as "abc_123" fails here, because the underscore is
        // outside [0-9a-zA-Z].
        if (!isPasswordCharsValid(currentPassword)) {
            Toast.makeText(this,
                    getString(R.string.error_change_pwd_validity),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证新密码
        newPassword = etPasswordNew.getText().toString();
        // The new password follows the same two rules as the current one, with its own messages.
        if (!isPasswordLengthValid(newPassword)) {
            Toast.makeText(this,
                    getString(R.string.error_change_new_pwd_length),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPasswordCharsValid(newPassword)) {
            Toast.makeText(this,
                    getString(R.string.error_change_new_pwd_validity),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证确认密码
        repassword = etRepassword.getText().toString();
        // The confirmation is only tested for emptiness; having to equal newPassword below makes
        // it meet the same length and character rules.
        if (!isRepasswordNotEmpty(repassword)) {
            Toast.makeText(this,
                    getString(R.string.error_change_repassword_length),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" do not match.
        if (!isPasswordMatch(newPassword, repassword)) {
            Toast.makeText(this, getString(R.string.error_repassword_validity),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // phone, currentPassword, newPassword and repassword are assigned above and read by
        // requestChangePassword, so the request is only built after every check has set them.
        requestChangePassword();
    }

    // 手机号不能为空
    private boolean isPhoneNotEmpty(String phone) {
        return !TextUtils.isEmpty(phone);
    }

    // 手机号正确
    private boolean isPhoneLengthValid(String phone) {
        // The length must be exactly 11, so 10 or 12 characters both fail.
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    // 密码正确
    private boolean isPasswordLengthValid(String password) {
        // The bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail.
        return !TextUtils.isEmpty(password) && password.length() >= 6
                && password.length() <= 16;
    }

    // 密码正确
    private boolean isPasswordCharsValid(String password) {
        // matches() requires the whole string to fit the class, so any space, symbol or non-ASCII
        // letter rejects it. The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("[0-9a-zA-Z]*");
        return pattern.matcher(password).matches();
    }

    // 原密码和新密码一致
    private boolean isSamePassword(String password, String newPassword) {
        return password.equals(newPassword);
    }

    // 确认密码不能为空
    private boolean isRepasswordNotEmpty(String password) {
        return !TextUtils.isEmpty(password);
    }

    // 密码相符
    private boolean isPasswordMatch(String password, String newPassword) {
        return password.equals(newPassword);
    }

    // 向服务器发送修改密码的请求
    private void requestChangePassword() {
        // The dialog shown here is dismissed by dataReceiver when the gz_user_upd_pwd broadcast
        // arrives.
        hideSoftInput();
        showProgressDialog();

        PackChangePwdUp request = new PackChangePwdUp();
        request.phone = phone;
        // All three passwords go through PasswordEncoder.encode, while the phone is sent as typed.
        request.oldPwd = PasswordEncoder.encode(currentPassword);
        request.newPwd = PasswordEncoder.encode(newPassword);
        request.rePwd = PasswordEncoder.encode(repassword);

        // This only queues the request and returns at once; the outcome comes later through
        // dataReceiver.
        PcsDataDownload.addDownload(request);
    }

    /**
     * 隐藏输入法
     */

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from getCurrentFocus(), not from the view that was tapped.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 修改成功
    private void onChangeSucceeded() {
        Toast.makeText(this, getString(R.string.change_succeed),
                Toast.LENGTH_SHORT).show();
        // Stored login info is cleared only when a user is logged in. RESULT_OK then tells the
        // caller that the change succeeded before this screen closes.
        if (LoginInformation.getInstance().hasLogin()) {
            LoginInformation.getInstance().clearLoginInfo();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so the two strings
        // must stay identical.
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("ActivityChangePassword");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("ActivityChangePassword");
    }

}
