/*
 * Manages two key-value files under the public path through KeyChainUtil. elist is read from and
 * rewritten to disk on every access, while ilist is loaded once into a static map and used under
 * the single key ICON. init creates any missing file as an empty one and deletes a file whose
 * creation or loading throws. The elist accessors do nothing unless App.writeSDCard is set.
 */
package com.jalnoren.plugin.babybusad.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SDCardUtil;

import java.util.HashMap;

/**
 * 本地保存的一些内容
 */
public class LocalApkKeyChainUtil {
    
    private final static String ENJOY_FILE_NAME = "elist";
    private final static String ICON_FILE_NAME = "ilist"; // icon管理
    private final static String KEY_ICON = "ICON";

    /**
     * Both paths are built when the instance is created, from C.Path.PUBLIC_PATH plus each file
     * name, which matches the existence checks below.
     */
    private String ePath = C.Path.PUBLIC_PATH + ENJOY_FILE_NAME;
    private String iconPath = C.Path.PUBLIC_PATH + ICON_FILE_NAME;

    private static LocalApkKeyChainUtil instance;
    private static HashMap<String, String> iconInfos;

    private LocalApkKeyChainUtil() {
    }

    public static LocalApkKeyChainUtil get() {
        if (instance == null) {
            synchronized (LocalApkKeyChainUtil.class) {
                if (instance == null) {
                    instance = new LocalApkKeyChainUtil();
                }
            }
        }
        return instance;
    }

    public void init() {
        initEnjoyList();
        initIconList();
    }

    /**
     * Only makes sure elist exists; its contents are not cached, because getKeyChain and
     * setKeyChain read the file each time.
     */
    public void initEnjoyList() {
        try {
            initHList(ENJOY_FILE_NAME, ePath);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("elist文件异常");
            deleteFile(ePath);
        }
    }

    /**
     * On failure iconInfos keeps its earlier value, which is null on the first run.
     */
    public void initIconList() {
        try {
            iconInfos = initList(ICON_FILE_NAME, iconPath);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("ilist文件异常");
            deleteFile(iconPath);
        }
    }

    private void initHList(String fileType, String path) throws Exception {
        if (!SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, fileType)) {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            KeyChainUtil.get().writeKeyChainFile(path, mHashMap);
        }
    }

    private void deleteFile(String path) {
        BBFileUtil.deleteFile(path);
    }

    /**
     * Existence is checked in PUBLIC_PATH by file name, which is the same file as path; a new file
     * starts as an empty map, and that map is also returned.
     */
    private HashMap<String, String> initList(String fileType, String path) throws Exception {
        HashMap<String, String> entries = null;
        if (!SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, fileType)) {
            entries = new HashMap<String, String>();
            KeyChainUtil.get().writeKeyChainFile(path, entries);
        } else {
            entries = KeyChainUtil.get().readKeyChainFile(path);
        }
        return entries;
    }

    /**
     * Returns "" when writing is off, the id is empty, the entry is missing, or reading fails.
     */
    public String getKeyChain(String eid) {
        if (!App.writeSDCard) {
            return "";
        }

        try {
            HashMap<String, String> entries = KeyChainUtil.get().readKeyChainFile(ePath);
            if (!TextUtils.isEmpty(eid)) {
                if (entries != null) {
                    String value = entries.get(eid);
                    if (value != null) {
                        return value;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rewrites elist with the stored entries plus this one.
     */
    public void setKeyChain(String key, String value) {
        if (!App.writeSDCard) {
            return;
        }

        try {
            HashMap<String, String> entries = null;
            // If the read throws or yields null, a new map is used, so the file is then rewritten
            // holding only this entry.
            try {
                entries = KeyChainUtil.get().readKeyChainFile(ePath);
            } catch (Exception e) {
                BBLogUtil.e(e);
            }
            if (entries == null) {
                entries = new HashMap<String, String>();
            }
            entries.put(key, value);
            KeyChainUtil.get().writeKeyChainFile(ePath, entries);
        } catch (Exception e) {
            BBLogUtil.e(e);
        }
    }

    /**
     * Unlike the elist methods, these skip the writeSDCard check and work on the cached iconInfos,
     * which is null unless initIconList has loaded it.
     */
    public String getKeyChain4IList() {
        return KeyChainUtil.get().getKeyChain(KEY_ICON, iconInfos);
    }

    public void setKeyChain4IList(String key) {
        KeyChainUtil.get().setKeyChain(KEY_ICON, key, iconPath, iconInfos);
    }
}
