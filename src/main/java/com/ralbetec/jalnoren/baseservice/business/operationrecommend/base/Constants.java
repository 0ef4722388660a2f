package com.ralbetec.jalnoren.baseservice.business.operationrecommend.base;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Recommend positions and where their files go.
 */
public class Constants {

    /** The places of the app that show operation recommends. */
    public enum Position {
        RECOMMEND_AD, PAY_SUCCESS, VIP_HINT_GET_WEAL
    }

    /** Open types of a recommend entry. */
    public static class OpenType {
        public static final String URL = "1";
        public static final String MINI_PROGRAM = "2";
        public static final String QR_CODE = "3";
    }

    public static class Path {
        /** The app's own files folder (no trailing "/"). */
        public static final String SELF_PATH = selfPath();

        private static String selfPath() {
            Context context = BBHelper.getAppContext();
            return context == null ? "" : context.getFilesDir().getAbsolutePath();
        }
    }
}
