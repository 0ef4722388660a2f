package com.ralbetec.jalnoren.baseservice.business.operationrecommend.util;

import android.text.TextUtils;

import com.jalnoren.plugins.pao.AccountPao;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;

import java.io.File;

/**
 * Checks of the operation recommends.
 */
public class BusinessUtil {

    /** A file that is there and not empty. */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** The file name of a URL: its last path segment without the query. */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = url.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        String path = url.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isOpenUrlAction(String openType) {
        return TextUtils.equals(Constants.OpenType.URL, openType);
    }

    public static boolean isOpenMiniProgram(String openType) {
        return TextUtils.equals(Constants.OpenType.MINI_PROGRAM, openType);
    }

    /** Now (epoch seconds) lies between the entry's start and end; 0 leaves a side open. */
    public static boolean isInShowTime(OperationRecommendBean bean) {
        if (bean == null) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        return (bean.getStartTime() <= 0 || now >= bean.getStartTime())
                && (bean.getEndTime() <= 0 || now <= bean.getEndTime());
    }

    public static boolean isLogin() {
        return AccountManager.getUserData().isLogin();
    }

    public static boolean isMembers() {
        return AccountManager.getMemberData().isMembers();
    }

    /** When the account was registered (ms), 0 when unknown. */
    public static long getRegisterDate() {
        return AccountPao.getRegisterDate();
    }
}
