/*
 * Lazily created singleton that records which non-JalnoRen host packages have run. It stores them
 * as a JSON list of AppBean under KEY_RUN_RECORD through LocalApkKeyChainUtil. initialize inits
 * the key chain and then writes or merges the current package at the head of that list. The read
 * methods turn the stored list back into installed package names, and also derive installed
 * JalnoRen apps that are missing from the history. getStoreValue lazily creates a
 * LocalApkAdProvider and returns its resolveShowType result for advId "1000".
 */
package com.jalnoren.plugin.babybusad.localapk;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AppBean;
import com.jalnoren.plugin.babybusad.localapk.media.LocalApkAdProvider;
import com.jalnoren.plugin.babybusad.utils.LocalApkKeyChainUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ExtendApkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 本地应用记录管理器
 */

public class LocalApkRecordManager {

    private static final String KEY_RUN_RECORD = "RUN_APP_ENJOY";
    /**
     * The cap is checked after the current record is added. 21 kept records plus the current one
     * make 22, the last is dropped, and 21 remain.
     */
    private static final int MAX_RECORDS = 22;

    public static final String LOCAL_GROUP_NAME = "本地巴士车盒子";
    private static LocalApkRecordManager instance;

    // 宝宝巴士自己的包，运行时不记录
    private String[] jalnorenPackages = {
            "com.ralbetec.jalnoren.cookingpercussion",
            "com.ralbetec.jalnoren.different",
            "com.ralbetec.jalnoren.dj",
            "com.ralbetec.jalnoren.different2",
            "com.ralbetec.jalnoren.findfriends",
            "com.ralbetec.jalnoren.clock",
            "com.ralbetec.jalnoren.garbage",
            "com.ralbetec.jalnoren.moonexplorer",
            "com.ralbetec.jalnoren.logic",
            "com.ralbetec.jalnoren.antonym",
            "com.ralbetec.jalnoren.bad2good",
            "com.ralbetec.jalnoren.movebubble",
            "com.ralbetec.jalnoren.bridge",
            "com.ralbetec.jalnoren.postoffice",
            "com.ralbetec.jalnoren.songIII",
            "com.ralbetec.jalnoren.qqfish",
            "com.ralbetec.jalnoren.circus",
            "com.ralbetec.jalnoren.occupation",
            "com.ralbetec.jalnoren.findfriendsII2",
    };

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private LocalApkRecordManager() {
    }

    /**
     * 获取LocalApkRecordManager单例对象
     *
     * @return LocalApkRecordManager单例对象
     */
    public static LocalApkRecordManager getInstance() {

        // Checks instance again inside the class lock, so two threads racing on the first call
        // create only one object.
        if (instance == null) {
            synchronized (LocalApkRecordManager.class) {
                if (instance == null) {
                    instance = new LocalApkRecordManager();
                }
            }
        }
        return instance;
    }

    private LocalApkAdProvider store;

    /**
     * Creates the provider on first use and reuses it afterward.
     */
    private void initStore() {
        if (store == null) {
            store = new LocalApkAdProvider();
        }
    }

    /**
     * Used when nothing is stored yet. It overwrites the key with a list holding only the current
     * package and the current millisecond time.
     */
    private void saveRunRecord() {
        long currentTime = System.currentTimeMillis();
        AppBean appBean = new AppBean();
        appBean.setAppKey(App.get().packName);
        appBean.setTime("" + currentTime);
        List<AppBean> list = new ArrayList<>();
        list.add(appBean);
        String json = new Gson().toJson(list);
        LocalApkKeyChainUtil.get().setKeyChain(KEY_RUN_RECORD, json);
    }

    /**
     * 合并之前使用记录
     * <p>
     * 规则
     * 1、最新记录放前，过期记录放后
     * 2、如果当前包名和过往记录存在冲突，移除过往记录，保存当前记录
     * 3、移除失效记录，失效记录为包名为空或包未安装
     */
    private void mergeRunRecords(String runJson) {
        // Entries are dropped if their key is empty, equals the current package, or is no longer
        // installed. Dropping the current package stops it appearing twice once it is re-added at
        // the head.
        Gson gson = new Gson();
        LinkedList<AppBean> records = gson.fromJson(runJson, new TypeToken<LinkedList<AppBean>>() {
        }.getType());
        Iterator<AppBean> it = records.iterator();
        while (it.hasNext()) {
            AppBean appBean = it.next();
            //去繁存简
            if (TextUtils.isEmpty(appBean.getAppKey())
                    || TextUtils.equals(appBean.getAppKey(), App.get().packName)
                    || !ApkUtil.isInstalled(appBean.getAppKey())) {
                it.remove();
            }
        }
        //当前记录永远在最前
        records.addFirst(createCurrentRecord());

        //最大记录限制
        if (records.size() == MAX_RECORDS) {
            // Removes the tail, which is the oldest entry, because new records are always added
            // first.
            records.remove(MAX_RECORDS - 1);
        }
        saveRunRecords(records);
    }

    /**
     * 记录检查
     * 此次运行时候判断是否是BabyBus应用，如果不是才记录
     */
    private void checkRunRecord() {
        //如果当前是宝宝巴士自己的包，不进行记录
        for (String pkg : jalnorenPackages) {
            // Listed packages return before anything is read or written, so they never enter the
            // run history.
            if (App.get().packName.equals(pkg)) {
                return;
            }
        }
        // An empty value means no history yet, so a fresh list is written instead of merged.
        String runJson = LocalApkKeyChainUtil.get().getKeyChain(KEY_RUN_RECORD);
        if (TextUtils.isEmpty(runJson)) {
            saveRunRecord();
        } else {
            mergeRunRecords(runJson);
        }
    }

    /**
     * 初始化
     */
    public void initialize() {
        //不能写入SD卡时不记录
        if (!App.writeSDCard) return;
        // Must come before checkRunRecord, which reads and writes through the same key chain.
        LocalApkKeyChainUtil.get().init();
        checkRunRecord();
    }

    /**
     * 获取历史使用过的包列表,保证已安装
     */
    public List<String> getRecordedInstalledPackages() {
        // Returns an empty list when nothing is stored or parsed. The current package and
        // uninstalled packages are left out, and stored order, newest first, is kept.
        Gson gson = new Gson();
        String runJson = LocalApkKeyChainUtil.get().getKeyChain(KEY_RUN_RECORD);
        List<AppBean> list = gson.fromJson(runJson, new TypeToken<List<AppBean>>() {
        }.getType());
        List<String> pkgList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return pkgList;
        }
        for (AppBean appBean : list) {
            String packageName = appBean.getAppKey();
            if (TextUtils.equals(App.get().packName, packageName)) {
                continue;
            }
            if (ApkUtil.isInstalled(packageName)) {
                pkgList.add(packageName);
            }
        }
        return pkgList;
    }

    /**
     * 享用记录 列表
     */
    public List<String> getEnjoyPackages() {
        // Same result as getRecordedInstalledPackages; it routes through getInstance.
        return getInstance().getRecordedInstalledPackages();
    }

    /**
     * 没录过的宝宝巴士应用
     */
    public List<String> getNotRecordedJalnoRenApps() {
        List<String> installedJalnoRenApps = new ArrayList<>();
        // Installed JalnoRen apps; each one that is absent from the installed run history is
        // returned.
        List<String> bbApps = ExtendApkUtil.getInstalledAppListWithJalnoRen();
        if (bbApps.isEmpty()) {
            return installedJalnoRenApps;
        }
        List<String> historyInstalledPackages = getRecordedInstalledPackages();
        if (historyInstalledPackages == null || historyInstalledPackages.isEmpty()) {
            // With no history, the helper's own list is returned as-is rather than a copy.
            return bbApps;
        }
        for (String pkg : bbApps) {
            if (historyInstalledPackages.contains(pkg)) {
                continue;
            }
            installedJalnoRenApps.add(pkg);
        }
        return installedJalnoRenApps;
    }

    /**
     * 获取推广位id和展示积木的类型(本地应用广告)
     *
     * @param advId 推广位id
     * @return 展示积木的类型(本地应用广告)
     */
    public String getStoreValue(String advId) {
        String type = "";
        // A switch on a String throws NullPointerException for a null advId. Any id other than
        // "1000" returns "".
        switch (advId) {
            case "1000":
                //本地应用广告积木
                initStore();
                type = store.resolveShowType();
                break;
            default:
                break;
        }
        return type;
    }

    private void saveRunRecords(LinkedList<AppBean> records) {
        Gson gson = new Gson();
        String json = gson.toJson(records);
        LocalApkKeyChainUtil.get().setKeyChain(KEY_RUN_RECORD, json);
    }

    /**
     * Stamps the current package with the current millisecond time as a string, the same format
     * that saveRunRecord uses.
     */
    private AppBean createCurrentRecord() {
        AppBean currentRecord = new AppBean();
        currentRecord.setTime("" + System.currentTimeMillis());
        currentRecord.setAppKey(App.get().packName);
        return currentRecord;
    }
}
