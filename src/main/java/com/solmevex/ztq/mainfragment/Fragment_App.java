/*
 * Lists the installed activities that declare either of two custom intent categories and shows
 * each set in its own grid on this fragment's layout. onCreate fills infoList and appList and sets
 * mContext, and onCreateView needs all three when it builds the adapters, so the lists are fixed
 * for the fragment's lifetime. A tap starts the chosen activity by explicit component name. A long
 * press opens a confirm dialog that, on yes, hands the activity's icon bitmap to AddShortcutDesk
 * to make a desktop shortcut.
 */
package com.solmevex.ztq.mainfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.tool.AddShortcutDesk;
import com.solmevex.ztq.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * app界面
 *
 */
public class Fragment_App extends Fragment {
    private static final String TAG = "app";
    private Context mContext = null;
    private List<ResolveInfo> infoList = new ArrayList<ResolveInfo>();
    private List<ResolveInfo> appList = new ArrayList<ResolveInfo>();// 更多生活应用app
    /**
     * Only looks up an existing fragment registered under TAG and returns null when none is found;
     * despite the name it never creates one.
     */
    public static Fragment_App findOrCreateRetainFragment(FragmentManager fm) {
        Fragment_App fragment = (Fragment_App) fm.findFragmentByTag(TAG);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages for the weather-service grid come from activities in the "com.solmevex.ztq.tool.app"
        // category, and pages for the life grid come from "com.solmevex.ztq.tool.infomation".
        infoList = getActivitys("com.solmevex.ztq.tool.app");
        appList = getActivitys("com.solmevex.ztq.tool.infomation");
        // The application context is kept rather than the activity so the adapters and the
        // shortcut code hold no reference to the activity; getActivitys does not read it, so
        // setting it after those calls is fine.
        mContext = getActivity().getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tool, container, false);
        loadToolApp(view);// 加载天气服务应用gridView
        loadOtherApp(view);// 载生活一些应用的gridView
        return view;
    }


    /**
     * Builds an ACTION_MAIN intent with zhType as its only added category and asks the package
     * manager for every activity matching it, with no flags; the result is empty, not null, when
     * nothing matches.
     */
    private List<ResolveInfo> getActivitys(String zhType) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(zhType);
        List<ResolveInfo> list = getActivity().getPackageManager()
                .queryIntentActivities(mainIntent, 0);
        return list;
    }

    /**
     * 更多生活
     *
     * @param view
     */
    private void loadOtherApp(View view) {
        ScrollGridView grid = (ScrollGridView) view
                .findViewById(R.id.grid_pro_life);
        grid.setAdapter(new ApplicationAdapter(mContext, appList));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The click position indexes appList directly, so this list must be the same one,
                // in the same order, as the one given to the adapter above.
                ResolveInfo resolveInfo = appList.get(arg2);
                Intent intent = new Intent();
                // Targets the exact package and class of the resolved activity, so the launch does
                // not depend on intent resolution again.
                intent.setClassName(resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                startActivity(intent);

            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                ResolveInfo resolveInfo = appList.get(arg2);
                ActivityInfo info = resolveInfo.activityInfo;
                exchangeBottomApp(info, arg2);
                // Returning true consumes the long press, so the ordinary click listener does not
                // also start the activity.
                return true;
            }
        });
    }

    /**
     * 天气服务
     *
     * @param view
     */
    private void loadToolApp(View view) {
        ScrollGridView grid = (ScrollGridView) view
                .findViewById(R.id.grid_pro_weather);
        grid.setAdapter(new ApplicationAdapter(mContext, infoList));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Same position-to-list mapping as the life grid, here against infoList.
                ResolveInfo reInfo = infoList.get(arg2);
                Intent intent = new Intent();
                intent.setClassName(reInfo.activityInfo.packageName,
                        reInfo.activityInfo.name);
                startActivity(intent);
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                ResolveInfo reInfo = infoList.get(arg2);
                ActivityInfo info = reInfo.activityInfo;
                exchangeBottomApp(info, arg2);
                return true;
            }
        });
    }

    /**
     * 长按应用进行应用设置
     *
     * @param info
     * @param position
     */
    private void exchangeBottomApp(final ActivityInfo info, final int position) {
        final PackageManager pm = mContext.getPackageManager();
        // The dialog is built on the activity, not mContext, because an AlertDialog needs an
        // activity window to attach to.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("设置\"" + info.loadLabel(pm) + "\"到桌面快捷方式？");
        // A null listener just dismisses the dialog and makes no shortcut.
        dialog.setNegativeButton("否", null);
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 获取资源中得bitmap
                Drawable dImg = mContext.getResources()
                        .getDrawable(info.icon);
                Bitmap bitmap = ((BitmapDrawable) dImg).getBitmap();
                // 设置到桌面快捷方式
                AddShortcutDesk.addByBitmap(info, mContext, bitmap);// 快捷方式使用bitmap
            }
        });
        dialog.setTitle("提示");
        dialog.create();
        dialog.show();
    }

}
