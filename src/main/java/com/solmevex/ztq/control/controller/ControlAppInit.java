/*
 * Brings the app up in a fixed order: crash handler, database, base library and pack factory,
 * stored init settings, data downloader, push registration, city lists and location. All of this
 * is skipped while PcsDataDownload reports it is running, so repeat calls during a live session do
 * nothing. doLocalInit produces the pack whose url doDataDownload needs, which is why it runs
 * first.
 */
package com.solmevex.ztq.control.controller;

import android.content.Context;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.PcsInit;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.db.SqliteUtil;
import com.solmevex.lib_ztq_v3.model.FactoryPack;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.local.PackLocalCityChoiced;
import com.solmevex.lib_ztq_v3.model.local.PackLocalInit;
import com.solmevex.lib_ztq_v3.model.net.init.PackInitDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.PcsUncaughtException;
import com.solmevex.ztq.control.tool.RegisterXGPushTool;
import com.solmevex.ztq.control.tool.ToolAutoDownloadCity;
import com.solmevex.ztq.control.tool.ToolZtqLocation;
import com.solmevex.ztq.model.CityDB;

/**
 * 初始化app，
 */
public class ControlAppInit {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static ControlAppInit instance = null;

    private ControlAppInit() {
    }

    public static ControlAppInit getInstance() {
        if (instance == null) {
            instance = new ControlAppInit();
        }
        return instance;
    }

    public void initApp(Context context) {
        // If the downloader is already running, the whole sequence is skipped, including push
        // registration and location.
        if (!PcsDataDownload.isRunning()) {
            // 初始化异常处理
            PcsUncaughtException.getInstance().init(context);
            // 初始化数据库
            SqliteUtil.getInstance().openDB(context);
            // The database is opened and closed right away, so no connection stays open after this
            // step.
            SqliteUtil.getInstance().closeDB();
            // 初始化底层库
            PcsInit.getInstance().init(context);

            // 设置数据包工厂
            FactoryPack factory = new FactoryPack();
            // The factory is set before doLocalInit and doDataDownload, which read packs through
            // PcsDataManager.
            PcsDataManager.getInstance().setPackFactory(factory);

            // 初始化项目
            PackLocalInit packInit = doLocalInit(context);

            // 初始化数据下载
            doDataDownload(packInit, context);

            RegisterXGPushTool.getInstance().regist(context);

            // 初始化城市列表
            initCity();

            // 开始定位
            ToolZtqLocation.getInstance().beginLocation(context);
        }
    }

    /*
     * 初始化项目
     */
    private PackLocalInit doLocalInit(Context context) {

        // A stored PackLocalInit is reused when one exists; a fresh one is created when nothing is
        // stored.
        PackLocalInit pack = (PackLocalInit) PcsDataManager.getInstance()
                .getLocalPack("PackLocalInit");

        // 初始化项目
        if (pack == null) {
            pack = new PackLocalInit();
        }
        // 缺少地址，补齐
        if (TextUtils.isEmpty(pack.url)) {
            // An empty url is filled from R.string.url, so a stored url takes priority over the
            // resource. The pack is then saved back, so a filled-in url is found stored on the
            // next run.
            pack.url = context.getResources().getString(R.string.url);
        }

        // 保存数据
        PcsDataManager.getInstance().saveLocalData("PackLocalInit", pack);

        return pack;
    }

    /*
     * 初始化数据下载
     */
    private void doDataDownload(PackLocalInit pack, Context context) {
        // 设置地址
        PcsDataDownload.setUrl(pack.url);
        // 启动下载
        PcsDataDownload.start(context);

        // 获取pid
        PackInitDown packDown = (PackInitDown) PcsDataManager.getInstance()
                .getNetPack("gz_init");
        // The pid from the cached gz_init net pack is passed on only when that pack exists and its
        // pid is non-empty.
        if (packDown != null && !TextUtils.isEmpty(packDown.pid))
            PcsDataDownload.setP(packDown.pid);
    }

    /*
     * 初始化城市列表
     */
    private void initCity() {
        // 初始化城市数据库
        CityDB.getInstance().beginInit();
        // 初始化自动更新城市列表
        PackLocalCityChoiced pack = (PackLocalCityChoiced) PcsDataManager
                .getInstance().getLocalPack("PackLocalCityChoiced");
        // With no saved city choices the method returns early, so no auto-download cities and no
        // default city are set.
        if (pack == null || pack.listId.size() == 0) {
            return;
        }
        for (int i = 0; i < pack.listId.size(); i++) {
            ToolAutoDownloadCity.getInstance().addCity(pack.listId.get(i));
        }
        // The default city is set only after every saved id has been added, using whichever city
        // CityDB currently shows. A null result leaves the default unset.
        PackAttrCityMain packCity = CityDB.getInstance().getCurrShowCity();
        if (packCity != null) {
            ToolAutoDownloadCity.getInstance().setDefaultCity(
                    packCity.id);
        }
    }
}
