package com.jalnoren.plugin.babybusad.helper;

import android.text.TextUtils;

import com.jalnoren.plugin.babybusad.bean.ShowNumBean;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Rules of the local-app (sibling app) ads: which packages count, new show records, when the show blacklist is spent. */
public class LocalApkAdHelper {

    /** The packages without empty names, repeats and this app itself, in their order. */
    public static List<String> filterPackages(List<String> packages) {
        List<String> out = new ArrayList<>();
        if (packages == null) {
            return out;
        }
        String self = BBHelper.getPackageName();
        for (String pkg : new LinkedHashSet<>(packages)) {
            if (!TextUtils.isEmpty(pkg) && !TextUtils.equals(pkg, self)) {
                out.add(pkg);
            }
        }
        return out;
    }

    /** A first show of the app in that kind of ad. */
    public static ShowNumBean createShowNumBean(String appKey, String localApkType) {
        ShowNumBean bean = new ShowNumBean();
        bean.setAppKey(appKey);
        bean.setLocalApkType(localApkType);
        bean.setCurShowNum("1");
        return bean;
    }

    /**
     * Whether the blacklist of a kind is spent: every package of the kind has been shown maxCount
     * times already (a kind with no packages has nothing left to show either).
     */
    public static boolean isHaveToClearBlackList(List<String> packages, List<ShowNumBean> records, int maxCount) {
        if (packages == null || packages.isEmpty()) {
            return true;
        }
        for (String pkg : packages) {
            boolean spent = false;
            if (records != null) {
                for (ShowNumBean record : records) {
                    if (TextUtils.equals(pkg, record.getAppKey()) && toInt(record.getCurShowNum()) >= maxCount) {
                        spent = true;
                        break;
                    }
                }
            }
            if (!spent) {
                return false;
            }
        }
        return true;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
