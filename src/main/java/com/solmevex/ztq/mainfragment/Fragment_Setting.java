/*
 * Builds the settings screen: it inflates the settings layout, sends taps on its seven rows
 * through one click listener, and that listener starts another activity, runs an update check or
 * opens a dialog. The about and feedback flows are sent through ZtqNetManager with ztqNetListener
 * as the callback, and replies are matched by request ID. The about flow shows the shared progress
 * dialog (mProDialog) through startProDialog, and the listener closes it with stopProDialog before
 * showing the result. When there is no network, the about dialog falls back to bundled text, and
 * the update check and feedback show a toast instead.
 */
package com.solmevex.ztq.mainfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqCityInfo;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.ShareSettingActivity;
import com.solmevex.ztq.activity.SystemSettingActivity;
import com.solmevex.ztq.activity.UpdateSettingActivity;
import com.solmevex.ztq.tool.VersionManager;

public class Fragment_Setting extends Fragment {

    /**
     * Also the tag that findOrCreateRetainFragment looks up in the FragmentManager.
     */
    private static final String TAG = "setting";
    private View setting;
    private View updateSetting;
    private View update_line;
    private View shareSetting;
    private View checkUpdate;
    private View showAboutDialog;
    private View showAdviseDialog;
    private View showReliefDialog;
    private int mClickCount;

    private ProgressDialog mProDialog;

    /**
     * Only looks up an existing fragment registered under TAG and returns null when there is none;
     * nothing is created or added here.
     */
    public static Fragment_Setting findOrCreateRetainFragment(
            FragmentManager fm) {
        Fragment_Setting fragment = (Fragment_Setting) fm
                .findFragmentByTag(TAG);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here; startProDialog makes a new one only if this field is null.
        mProDialog = new ProgressDialog(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_setting, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setting = view.findViewById(R.id.setting);
        updateSetting = view.findViewById(R.id.updateSetting);
        update_line = view.findViewById(R.id.update_line);
        shareSetting = view.findViewById(R.id.shareSetting);
        checkUpdate = view.findViewById(R.id.checkUpdate);
        showAboutDialog = view.findViewById(R.id.showAboutDialog);
        showAdviseDialog = view.findViewById(R.id.showAdviseDialog);
        showReliefDialog = view.findViewById(R.id.showReliefDialog);
        // All seven rows share clickListener, which tells them apart by view id, so any new row
        // needs both a setOnClickListener call here and a case there.
        setting.setOnClickListener(clickListener);
        updateSetting.setOnClickListener(clickListener);
        shareSetting.setOnClickListener(clickListener);
        checkUpdate.setOnClickListener(clickListener);
        showAboutDialog.setOnClickListener(clickListener);
        showAdviseDialog.setOnClickListener(clickListener);
        showReliefDialog.setOnClickListener(clickListener);

        // The province of the current city decides the layout: when its ID equals "10120", the
        // share row and its divider are hidden and the update row gets the bottom-rounded
        // background so the group still closes with rounded corners; otherwise it keeps the center
        // background.
        String cityName = ZtqDBMng.getInstance().getWeatherDB().getCurrentCityName();
        ZtqCityInfo proviceinfo = ZtqDBMng.getInstance().getCityDB().getProvince(cityName);
        if (proviceinfo.getProvinceID().equals("10120")) {
            shareSetting.setVisibility(View.GONE);
            update_line.setVisibility(View.GONE);
            updateSetting.setBackgroundResource(R.drawable.bg_corners_bottom);
        } else {
            shareSetting.setVisibility(View.VISIBLE);
            update_line.setVisibility(View.VISIBLE);
            updateSetting.setBackgroundResource(R.drawable.bg_corners_center);
        }
    }


    /**
     * Shows a list of three server names and stores the choice as an int under "url_type" in a
     * private preferences file of the same name. The stored value is not the tapped index: tapping
     * index 1 writes 0, index 2 writes 1, and index 0 falls to the default branch and writes 2.
     */
    private void tryToChangeHost(final Context context) {
        final String[] items = {"线上服务器", "开发服务器", "测试服务器"};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads 0 when nothing has been stored yet, and compares it directly with the
                // tapped index.
                int type = context.getSharedPreferences("url_type",
                        Context.MODE_PRIVATE).getInt("url_type", 0);
                if (type != which) {
                    switch (which) {
                        case 1:
                            context.getSharedPreferences("url_type",
                                    Context.MODE_PRIVATE).edit()
                                    .putInt("url_type", 0).commit();
                            break;
                        case 2:
                            context.getSharedPreferences("url_type",
                                    Context.MODE_PRIVATE).edit()
                                    .putInt("url_type", 1).commit();
                            break;
                        default:
                            context.getSharedPreferences("url_type",
                                    Context.MODE_PRIVATE).edit()
                                    .putInt("url_type", 2).commit();
                            break;
                    }
                } else {
                    // Uses the stored value as the index into items, so it must stay within 0 to
                    // 2.
                    Toast.makeText(getActivity(), "已经是" + items[(type)] + ",无需重复切换!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("切换服务器").setItems(items, listener).show();
    }

    /**
     * Reuses the single mProDialog and replaces its cancel listener on each call. A null or empty
     * msg shows the please_wait string instead, e.g. showAboutDialog passes null.
     */
    protected void startProDialog(String msg,
                                  final DialogInterface.OnCancelListener calcelListener) {
        if (mProDialog == null) {
            mProDialog = new ProgressDialog(getActivity());
        }
        mProDialog.setOnCancelListener(calcelListener);

        if (TextUtils.isEmpty(msg)) {
            mProDialog.setMessage(getActivity().getString(R.string.please_wait));
        } else {
            mProDialog.setMessage(msg);
        }

        mProDialog.show();
    }

    /**
     * Calling cancel also fires whatever cancel listener was last set in startProDialog.
     */
    protected void stopProDialog() {
        if (mProDialog != null) {
            mProDialog.cancel();
        }
    }

    /**
     * A field initializer, so it already exists when the constructor finishes, before onCreateView
     * runs initView and attaches it to the rows.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.setting:
                    jumpSetting();
                    break;
                case R.id.updateSetting:
                    jumpUpdateSetting();
                    break;
                case R.id.shareSetting:
                    jumpShareSetting();
                    break;
                case R.id.checkUpdate:
                    checkUpdate();
                    break;
                case R.id.showAboutDialog:
                    showAboutDialog();
                    break;
                case R.id.showAdviseDialog:
                    showAdviseDialog();
                    break;
                case R.id.showReliefDialog:
                    showReliefDialog();
                    break;

                default:
                    break;
            }
        }
    };

    // 显示免责声明
    private void showReliefDialog() {
        // Uses the same layout_dialog as the about dialog, filled with the disclaimer title and
        // mz_content text.
        AlertDialog.Builder buidler = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.layout_dialog, null);
        buidler.setView(view);
        // Kept final so the OK button's anonymous listener can close this exact dialog.
        final AlertDialog dialog = buidler.create();
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(getActivity().getString(R.string.disclaimer));
        TextView tv1 = (TextView) view.findViewById(R.id.content);
        tv1.setText(R.string.mz_content);
        View btn = view.findViewById(R.id.btn_ok);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    // 关于对话框
    private void showAboutDialog() {
        // 判断网络，如果有则在线获取数据，如果无则使用自有数据
        if (PcsNetMng.getInstance().isNetWorkStatus()) {
            // The cancel listener does nothing, so dismissing the progress dialog does not stop
            // the request. The reply arrives in ztqNetListener as request 10010, which closes the
            // dialog and opens the about dialog with the fetched content.
            startProDialog(null,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
            ZtqNetManager.getInstance().reqAboutUs(ztqNetListener);
        } else {
            // With no network, the text bundled as about_content is shown, and no progress dialog
            // is opened.
            showAboutDialog(getString(R.string.about_content));
        }
    }

    /**
     * Shared by the online and offline paths; only the body text differs between them.
     */
    private void showAboutDialog(String msg) {
        AlertDialog.Builder buidler = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.layout_dialog, null);
        buidler.setView(view);
        final AlertDialog dialog = buidler.create();
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(getActivity().getString(R.string.about_ztq_short));
        TextView tv1 = (TextView) view.findViewById(R.id.content);
        tv1.setText(msg);
        View btn = view.findViewById(R.id.btn_ok);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    private void checkUpdate() {
        // 判断网络
        if (PcsNetMng.getInstance().isNetWorkStatus()) {
            VersionManager vm = new VersionManager(getActivity());
            // 检查更新
            vm.checkUpdate(false);
        } else {
            Toast.makeText(getActivity(),
                    getActivity().getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
        }
    }

    //用户反馈
    private void showAdviseDialog() {
        // 判断网络
        if (PcsNetMng.getInstance().isNetWorkStatus()) {
            // Built with a plain Dialog and a custom content view. The empty BitmapDrawable has no
            // bitmap to draw, so only the layout's own background is visible.
            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setContentView(R.layout.layout_advise);
            //设置背景颜色
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            final EditText edtContent = (EditText) dialog
                    .findViewById(R.id.edt_content);
            final EditText edtContact = (EditText) dialog.findViewById(R.id.edt_contact);

            dialog.show();
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_submit:
                            String content = edtContent.getText().toString();
                            // Only a completely empty string is rejected, so text made of spaces
                            // is still submitted.
                            if ("".equals(content)) {
                                // 反馈意见不能为空，必须填写
                                Toast.makeText(
                                        getActivity(),
                                        getActivity().getString(
                                                R.string.feedback_null),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                // 提交网络用户反馈信息
                                submitAdvise(content, edtContact.getText().toString());
                                // Closed as soon as the request is handed off. The success toast
                                // comes later from ztqNetListener as request 10011, and no
                                // progress dialog is shown for feedback.
                                dialog.cancel();
                            }

                            break;
                        // Falls through into default, which only breaks, so cancel just closes the
                        // dialog.
                        case R.id.btn_cancle:
                            dialog.cancel();
                        default:
                            break;
                    }
                }
            };
            // Both buttons share the local clickListener, which switches on their ids.
            Button submit = (Button) dialog.findViewById(R.id.btn_submit);
            submit.setOnClickListener(clickListener);
            Button cancle = (Button) dialog.findViewById(R.id.btn_cancle);
            cancle.setOnClickListener(clickListener);
        } else {
            Toast.makeText(getActivity(),
                    getActivity().getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 提交用户建议反馈信息
    private void submitAdvise(String content, String contact) {
        // 判断网络
        if (PcsNetMng.getInstance().isNetWorkStatus()) {
            // 请求反馈信息
            ZtqNetManager.getInstance().reqFeedback(ztqNetListener, content,
                    contact, content);

        } else {
            // The network is checked again because it may have dropped while the feedback dialog
            // was open. In that case the typed text is discarded, because the dialog has already
            // been closed.
            Toast.makeText(getActivity(),
                    getActivity().getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 关于更新设置
    private void jumpUpdateSetting() {
        // Each jump method starts its activity from the hosting activity with an explicit intent
        // and passes no extras.
        Intent it = new Intent(getActivity(), UpdateSettingActivity.class);
        startActivity(it);

    }

    // 系统设置
    private void jumpSetting() {
        Intent it = new Intent(getActivity(), SystemSettingActivity.class);
        startActivity(it);
    }

    // 分享设置
    private void jumpShareSetting() {
        Intent it = new Intent(getActivity(), ShareSettingActivity.class);
        startActivity(it);

    }

    /**
     * One listener serves both the about request and the feedback request and tells them apart by
     * reqID. fileResult is left empty, so file replies are ignored.
     */
    ZtqNetListener ztqNetListener = new ZtqNetListener() {

        @Override
        public void norResult(int reqID, CustomParams param) {
            // Results can arrive after the fragment has been detached. In that case getActivity is
            // null, and returning here keeps the dialog and toast code from using it.
            if (getActivity() == null) {
                return;
            }
            switch (reqID) {
                // 关于我们
                case 10010:
                    // Closed before the about dialog opens, so the two dialogs never stack.
                    stopProDialog();
                    // 显示 关于对话框
                    showAboutDialog(ZtqNetManager.getInstance().getAboutUsContent().content);
                    break;
                // 反馈信息
                case 10011:
                    // Feedback only confirms with a toast, because submitAdvise opened no progress
                    // dialog.
                    Toast.makeText(getActivity(),
                            getActivity().getString(R.string.feedback_sucess),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void fileResult(int reqID, String fileName) {
        }

        @Override
        public void errResult(int reqID, int errCode) {
            // Any failed request closes the progress dialog, even a feedback request that never
            // opened one; cancelling a dialog that is not showing has no visible effect. The error
            // toast is then chosen from reqID.
            stopProDialog();
            ZtqToast.showNetErr(reqID);
        }
    };
}
