/*
 * Keeps a per-package string store, persisted through KeyChainUtil as one map file and cached in a
 * static map. init must run first to fix the file path and load the map, and all reads and writes
 * are skipped unless App.writeSDCard is set. Saving turns a ShowNumBean list into JSON under a
 * "localdata_" key, puts it in the cached map and rewrites the whole file.
 */
package com.jalnoren.plugin.babybusad.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.babybusad.bean.ShowNumBean;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class AdKeyChainUtil {

    private final static String TAG = "AdKeyChainUtil";

    private static AdKeyChainUtil instance;

    private AdKeyChainUtil() {
    }

    /**
     * Creates the single instance lazily on first call, locking only while it is still null.
     */
    public static AdKeyChainUtil get() {
        if (instance == null) {
            synchronized (AdKeyChainUtil.class) {
                if (instance == null) {
                    instance = new AdKeyChainUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" when the key is empty, the map is null or the key is absent, so callers never get
     * null.
     */
    private String getKeyChain(String key, HashMap<String, String> allInfos) {
        if (!TextUtils.isEmpty(key)) {
            if (allInfos != null) {
                String value = allInfos.get(key);
                if (value != null) {
                    return value;
                }
            }
        }
        return "";
    }

    //本地数据保存
    private static HashMap<String, String> mLocalDataBlackList;
    private final static String LOCAL_DATA_BLACK_LIST_FOLDER = "lcoaldata_black_list";
    private final static String LCOALDATA_HEAD = "localdata_";
    private String mLocalDataBlacklistFilePath;

    /**
     * The path must be set before loading, since initList reads mLocalDataBlacklistFilePath.
     * Errors are printed and leave the cache as it was.
     */
    public void init() {
        try {
            initPath();
            initLocalDataBlackList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With writeSDCard set, the file lives in the shared com.ralbetec.jalnoren folder. Otherwise it
     * goes under the app's own path, but loading is skipped in that case.
     */
    private void initPath() {
        String sdPath;
        if (App.writeSDCard) {
            sdPath = C.Path.SD_PATH + "/com.ralbetec.jalnoren/";
        } else {
            sdPath = C.Path.SDCARD_SELF_PATH;
        }
        mLocalDataBlacklistFilePath = sdPath + LOCAL_DATA_BLACK_LIST_FOLDER;
    }

    //初始化内容
    private synchronized HashMap<String, String> initList(String path) throws Exception {
        // When BBFileUtil.checkFile reports false, an empty map is written to the path and that
        // same map is returned; otherwise the stored map is read. Write or read errors propagate
        // to the caller.
        BBLogUtil.e(TAG, "AdKeyChainUtil initList =" + path);
        HashMap<String, String> entries = null;
        boolean result = BBFileUtil.checkFile(path);
        boolean reCreate = false;
        if (!result) {
            reCreate = true;
            entries = new HashMap<>();
            KeyChainUtil.get().writeKeyChainFile(path, entries);
        }
        if (!reCreate) {
            entries = KeyChainUtil.get().readKeyChainFile(path);
        }
        return entries;
    }

    //初始化 问题列表
    private void initLocalDataBlackList() {
        if (!App.writeSDCard) {
            return;
        }
        try {
            mLocalDataBlackList = initList(mLocalDataBlacklistFilePath);
            BBLogUtil.e(TAG, "mLocalDataBlackList 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e(TAG, "mLocalDataBlackList 文件异常");
            // A file that fails to load or be created is deleted, so the next load writes a fresh
            // empty one; the cache keeps its prior value.
            deleteBlackListFile(mLocalDataBlacklistFilePath);
        }
    }

    private void deleteBlackListFile(String path) {
        BBLogUtil.e(TAG, "删除文件：" + path);
        BBFileUtil.deleteFile(path);
    }

    public String getLocalDataBlackListData(String packageName) {
        if (!App.writeSDCard) {
            return "";
        }

        // The key is the prefix plus the package name, so "abc" is looked up as "localdata_abc".
        return getKeyChain(LCOALDATA_HEAD + packageName, mLocalDataBlackList);
    }

    public void saveLocalDataBlackList(String packageName, List<ShowNumBean> showNumBeanList) {
        if (!App.writeSDCard) {
            return;
        }

        String mValue = new Gson().toJson(showNumBeanList);

        // Retries loading if init skipped or failed; if the cache is still null, setKeyChain
        // stores nothing.
        if (mLocalDataBlackList == null) {
            initLocalDataBlackList();
        }
        setKeyChain(LCOALDATA_HEAD + packageName, mValue, mLocalDataBlacklistFilePath, mLocalDataBlackList);
    }

    /**
     * A null map makes this do nothing. A write failure is logged, but the map keeps the new
     * value, so memory and file can then differ.
     */
    private void setKeyChain(String key, String value, String path, HashMap<String, String> allInfos) {
        if (allInfos != null) {
            try {
                //先刷新自身的内容，再整体写入文件
                allInfos.put(key, value);
                KeyChainUtil.get().writeKeyChainFile(path, allInfos);
            } catch (Exception e) {
                BBLogUtil.e(TAG, "deleteKeyChain");
                e.printStackTrace();
            }
        }
    }

}
