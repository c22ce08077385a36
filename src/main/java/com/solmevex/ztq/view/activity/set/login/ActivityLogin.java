/*
 * Signs a user in with either a phone number and password or a third-party account. For phone
 * login, submitLogin validates both fields and requestLogin builds a PackLoginUp with the encoded
 * password, the device id and platform_type "4". For third-party login, ThirdPartyLoginHelper
 * reports through umengAuthListener, which maps the returned profile to requestThirdPartyLogin
 * with type "2", "1" or "3"; QQ can also arrive through qqListener. Both paths store the request
 * in loginRequest and queue it with PcsDataDownload. loginReceiver then fetches the reply by that
 * request's name and, on result "1", saves the user and finishes with RESULT_OK. onActivityResult
 * feeds both helpers and handles returns from registration and request code 109.
 */
package com.solmevex.ztq.view.activity.set.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.util.encrypt.PasswordEncoder;
import com.solmevex.lib_ztq_v3.model.net.set.PackLoginDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackLoginUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.helper.login.QqLoginHelper;
import com.solmevex.ztq.control.helper.login.ThirdPartyLoginHelper;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.set.ActivityProtocol;
import com.solmevex.ztq.view.activity.user.ActivityUserPasswrodManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener {

    // 输入的手机号
    private EditText etPhone;
    // 输入的密码
    private EditText etPassword;
    // 手机号
    private String phone;
    // 密码
    private String password;
    // 输入键盘管理
    private InputMethodManager inputMethodManager;
    // 向服务器登录请求
    private PackLoginUp loginRequest;
    // 用户是否需要登录返回结果
    private boolean needLoginResult = false;
    // 第三方登录接口
    private ThirdPartyLoginHelper thirdPartyLoginHelper;
    // 登录成功后的数据接收处理
    private PcsDataBrocastReceiver loginReceiver = new PcsDataBrocastReceiver() {

        @Override
        public void onDataReceived(String action, String ID) {

            // Only this action is handled. The reply is fetched below by loginRequest's name,
            // which belongs to whichever request was queued last.
            if ("gz_scenery_user_login".equals(action)) {
                dismissProgressDialog();
                // 如果请求异常
                if (!TextUtils.isEmpty(ID)) {
                    // A non-empty ID means the request failed, so only the network error toast is
                    // shown.
                    Toast.makeText(ActivityLogin.this,
                            getString(R.string.error_net), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // loginRequest must be set before a reply arrives; requestLogin and
                // requestThirdPartyLogin both assign it just before queuing.
                PackLoginDown receiver = (PackLoginDown) PcsDataManager
                        .getInstance().getNetPack(loginRequest.getName());
                // 如果请求失败
                if (receiver == null) {
                    // This branch runs when no pack was stored. Any result other than "1" shows
                    // the server's resultMsg, so the last branch runs exactly when the result is
                    // "1".
                    Toast.makeText(ActivityLogin.this,
                            getString(R.string.login_fail), Toast.LENGTH_SHORT)
                            .show();
                } else if (!"1".equals(receiver.result)) {
                    Toast.makeText(ActivityLogin.this, receiver.resultMsg,
                            Toast.LENGTH_SHORT).show();
                } else if ("1".equals(receiver.result)) {
                    Toast.makeText(ActivityLogin.this,
                            getString(R.string.login_succeed),
                            Toast.LENGTH_SHORT).show();
                    onLoginSuccess(receiver);
                }
            }
        }
    };
    // QQ登录帮助类
    private QqLoginHelper qqLoginHelper;
    // 分享平台
    private SHARE_MEDIA shareMedia;
    // qq登录接口
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onCancel() {
            // Cancel and error both close the dialog and show a short toast; no login request is
            // sent.
            showToast("取消获取信息");
            dismissProgressDialog();
        }

        @Override
        public void onComplete(Object response) {
            dismissProgressDialog();
            // optString returns an empty string for a missing field, so a missing nickname or
            // avatar does not stop the request. The request is sent with type "2" and the open id
            // held by qqLoginHelper.
            JSONObject jo = (JSONObject) response;
            requestThirdPartyLogin(qqLoginHelper.getOpenId(),
                    jo.optString("nickname"),
                    jo.optString("figureurl_qq_2"), "2");
        }

        @Override
        public void onError(UiError e) {
            showToast("获取信息失败");
            dismissProgressDialog();
        }
    };
    // 友盟用户数据回调接口
    private UMAuthListener umengAuthListener = new UMAuthListener() {

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissProgressDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {

            // 只记录字段名，不记录令牌等值
            Log.i("z", "d-------->" + data.keySet().toString());

            // 如果是qq
            if (shareMedia == SHARE_MEDIA.QQ) {
                // The platform is chosen by the shareMedia field set in startThirdPartyLogin, not
                // by the platform argument.
                loginWithQq(data);
            }
            // 如果是新浪
            else if (shareMedia == SHARE_MEDIA.SINA) {
                loginWithSina(data);
            }
            // 如果是微信
            else if (shareMedia == SHARE_MEDIA.WEIXIN) {
                loginWithWeixin(data);
            }
            dismissProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action,
                            Throwable t) {
            dismissProgressDialog();
            showToast("获取平台数据出错");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        private void logMap(Map<String, String> data) {
            try {
                StringBuilder sb = new StringBuilder();
                for (String key : data.keySet()) {
                    sb.append(key + "=" + data.get(key).toString() + "  ");
                }
                Log.i("z", "获取信息完成：" + sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // loginReceiver is a field initializer, so it already exists before the views are built.
        PcsDataBrocastReceiver.register(this, loginReceiver);
        initViews();
        // onClick and onActivityResult use both helpers directly, so they must be created here
        // before any third-party tap or result arrives.
        initHelpers();
    }

    @Override
    public void onClick(View view) {
        // The three third-party buttons differ only in the SHARE_MEDIA value they pass.
        switch (view.getId()) {
            case R.id.layout_main:
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            case R.id.btn_clear_phone:
                clearPhone();
                break;
            case R.id.btn_clear_password:
                clearPassword();
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.btn_qq:
                startThirdPartyLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_sina:
                startThirdPartyLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.btn_weixin:
                startThirdPartyLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_change_password:
                openChangePassword();
                break;
            case R.id.tv_register:
                openRegister();
                break;
            case R.id.tv_find_password:
                openFindPassword();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // 设置标题
        setTitleText(getString(R.string.login));

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_main);
        layout.setOnClickListener(this);

        // 手机号
        etPhone = (EditText) findViewById(R.id.et_phone);
        // 密码
        etPassword = (EditText) findViewById(R.id.et_password);
        // 清除手机号按钮
        ImageButton btnClearPhone = (ImageButton) findViewById(R.id.btn_clear_phone);
        btnClearPhone.setOnClickListener(this);
        // 清除密码按钮
        ImageButton btnClearPassword = (ImageButton) findViewById(R.id.btn_clear_password);
        btnClearPassword.setOnClickListener(this);
        // 隐私协议
        TextView tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        tvProtocol.setText(createProtocolText());
        // LinkMovementMethod passes taps to the ClickableSpan; without it, tapping the protocol
        // text would not open anything.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // 确定按钮
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        // 微信登录
        ImageButton btnWeixin = (ImageButton) findViewById(R.id.btn_weixin);
        btnWeixin.setOnClickListener(this);
        // qq登录
        ImageButton btnQq = (ImageButton) findViewById(R.id.btn_qq);
        btnQq.setOnClickListener(this);
        // 新浪登录
        ImageButton btnSina = (ImageButton) findViewById(R.id.btn_sina);
        btnSina.setOnClickListener(this);

        // The title bar's left button takes the same path as the back key, so both return
        // RESULT_OK only when needLoginResult is set.
        getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishLogin();
            }
        });
        // 修改密码
        TextView tvChangePassword = (TextView) findViewById(R.id.tv_change_password);
        tvChangePassword.setOnClickListener(this);

        //点击注册
        TextView tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);

        //忘记密码
        TextView mfindPassword = (TextView) findViewById(R.id.tv_find_password);
        mfindPassword.setOnClickListener(this);

    }

    private void initHelpers() {
        thirdPartyLoginHelper = new ThirdPartyLoginHelper(this);
        // qqListener is a field initializer, so it is ready when it is handed to the QQ helper.
        qqLoginHelper = new QqLoginHelper(this, qqListener);
        // 输入键盘管理
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // 创建隐私协议的字符串
    private SpannableString createProtocolText() {
        // 隐私协议文字
        String string = getString(R.string.ztp_protocol);
        SpannableString spannableString = new SpannableString(string);
        // 设置下划线
        UnderlineSpan us = new UnderlineSpan();
        // All three spans run from 0 to the string's length, so the whole text is underlined,
        // clickable and orange. With EXCLUSIVE_EXCLUSIVE, text inserted at either end stays
        // outside the spans.
        spannableString.setSpan(us, 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置点击事件
        ClickableSpan cs = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(ActivityLogin.this,
                        ActivityProtocol.class));
            }
        };
        spannableString.setSpan(cs, 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置颜色
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources()
                .getColor(R.color.text_orange));
        spannableString.setSpan(fcs, 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    // 删除手机号
    private void clearPhone() {
        etPhone.setText("");
    }

    // 删除密码
    private void clearPassword() {
        etPassword.setText("");
    }

    // 提交验证
    private void submitLogin() {
        // 验证手机号
        phone = etPhone.getText().toString();
        // The checks run in a fixed order: phone not empty, phone exactly 11 characters, password
        // 6–16 characters, then letters and digits only. For example, "pass word1" passes the
        // length check but fails the character check because of the space.
        if (!isPhoneNotEmpty(phone)) {
            Toast.makeText(this, getString(R.string.error_phone_input),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPhoneLengthValid(phone)) {
            Toast.makeText(this, getString(R.string.error_phone_length),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // 验证密码
        password = etPassword.getText().toString();
        // Length comes before characters, so an empty password gets error_password_length rather
        // than the validity message.
        if (!isPasswordLengthValid(password)) {
            Toast.makeText(this, getString(R.string.error_password_length),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPasswordCharsValid(password)) {
            Toast.makeText(this, getString(R.string.error_password_validity),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // 上传服务端进行登录验证
        requestLogin();
    }

    // 开始第三方登录
    private void startThirdPartyLogin(SHARE_MEDIA media) {
        // This must be set before the login call, because umengAuthListener dispatches on it.
        shareMedia = media;
        thirdPartyLoginHelper.login(this, shareMedia, umengAuthListener);
    }

    // 打开修改密码界面
    private void openChangePassword() {
        Intent intent = new Intent(this, ActivityChangePassword.class);
        // The change-password screen is given type 1; openFindPassword passes type 2 to a
        // different activity.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    // 结束登录
    private void finishLogin() {
        // needLoginResult starts false and becomes true only when request code 109 returns
        // RESULT_OK; otherwise the screen closes without setting a result.
        if (needLoginResult) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to both helpers, whatever its request code, before this
        // activity's own codes are checked.
        thirdPartyLoginHelper.onActivityResult(requestCode, resultCode, data);
        qqLoginHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (109 == requestCode && resultCode == RESULT_OK) {
            needLoginResult = true;
        }

        // Only RESULT_OK results are acted on. Code 109 marks that a result should be returned.
        // Code 118, from openRegister, logs in at once with the "username" and "password" extras,
        // without the checks in submitLogin.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 109:
                    needLoginResult = true;
                    break;
                case 118:
                    phone = data.getStringExtra("username");
                    password = data.getStringExtra("password");
                    requestLogin();
                    break;
                default:
                    break;
            }
        }

    }

    //  打开注册界面
    private void openRegister() {

        Intent intent = new Intent(this, ActivityRegister.class);
        // Request code 118 ties this launch to the auto-login branch in onActivityResult.
        startActivityForResult(intent, 118);

    }

    //打开忘记密码界面
    private void openFindPassword() {

        Intent intent = new Intent(this, ActivityUserPasswrodManager.class);
        intent.putExtra("type", 2);
        startActivity(intent);

    }

    // 手机号不能为空
    private boolean isPhoneNotEmpty(String phone) {
        return !TextUtils.isEmpty(phone);
    }

    // 手机号正确
    private boolean isPhoneLengthValid(String phone) {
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
        // This is a whole-string match, compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9a-zA-Z]*");
        return pattern.matcher(password).matches();
    }

    // 向服务器发送登录请求
    private void requestLogin() {
        // The dialog shown here is dismissed by loginReceiver when the reply broadcast arrives.
        hideSoftInput();
        showProgressDialog();
        loginRequest = new PackLoginUp();
        loginRequest.platform_user_id = phone;
        // Only the password is encoded; the phone goes into platform_user_id as typed.
        loginRequest.pwd = PasswordEncoder.encode(password);
        // 获取设备ID
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The TelephonyManager device id fills imei. platform_type "4" sets phone login apart from
        // the "1" to "3" values sent by requestThirdPartyLogin.
        loginRequest.imei = manager.getDeviceId();
        loginRequest.platform_type = "4";
        PcsDataDownload.addDownload(loginRequest);
    }

    /**
     * 隐藏输入法
     */

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 用qq登录
    private void loginWithQq(Map<String, String> key) {
        try {
            // Every value goes through toString, so a missing uid, name or iconurl throws. The
            // exception is caught here and shows a data-error toast, and no request is sent.
            requestThirdPartyLogin(key.get("uid").toString(), key.get("name")
                    .toString(), key.get("iconurl").toString(), "2");
        } catch (Exception e) {
            showToast("数据错误");
        }
    }

    // 用新浪微博登录
    private void loginWithSina(Map<String, String> key) {
        try {
            // uid and name are passed as returned, so either may be null; only a missing iconurl
            // throws and ends in the error toast.
            requestThirdPartyLogin(key.get("uid"), key.get("name"), key.get("iconurl").toString(), "1");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("获取信息错误");
        }
    }

    // 用微信登录
    private void loginWithWeixin(Map<String, String> key) {
        try {
            // The user id comes from the "openid" key; as on the Sina path, only a missing iconurl
            // throws.
            requestThirdPartyLogin(key.get("openid"), key.get("name"),
                    key.get("iconurl").toString(), "3");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("数据错误，请用手机号登录");
        }
    }

    // 向服务器发送第三方登录请求
    private void requestThirdPartyLogin(String userId, String nickName,
                                        String iconUrl, String type) {
        // Third-party requests carry no password. head_url and nick_name are filled instead, and
        // type is whatever the caller passed: "2", "1" or "3".
        showProgressDialog();
        // 获取设备ID
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Replacing loginRequest makes loginReceiver look up the reply under this new request's
        // name.
        loginRequest = new PackLoginUp();
        loginRequest.head_url = iconUrl;
        loginRequest.nick_name = nickName;
        loginRequest.platform_user_id = userId;
        loginRequest.imei = manager.getDeviceId();
        loginRequest.platform_type = type;
        PcsDataDownload.addDownload(loginRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same loginReceiver instance that onCreate registered.
        PcsDataBrocastReceiver.unregister(this, loginReceiver);
    }

    // 登录成功后
    public void onLoginSuccess(PackLoginDown data) {
        // 记录登录信息
        com.umeng.analytics.MobclickAgent.onProfileSignIn("" + loginRequest.platform_user_id, "" + data.user_id);
        // 记录登录用户的信息
        LoginInformation.getInstance().saveUser(data);
        // notifyUserChanged is called only after saveUser has stored the new user. The screen then
        // returns an empty Intent with RESULT_OK and closes.
        LoginInformation.getInstance().notifyUserChanged();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // The page name passed to onPageStart here must match the one passed to onPageEnd in
        // onPause.
        com.umeng.analytics.MobclickAgent.onPageStart("ActivityLogin");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("ActivityLogin");
    }

}
