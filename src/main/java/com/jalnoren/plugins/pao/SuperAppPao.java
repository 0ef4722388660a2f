package com.jalnoren.plugins.pao;

import android.text.TextUtils;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The super app (the app that holds this one among its children): the group data the game sets, the
 * parameters each child package is opened with, and the download of the super app itself.
 */
public class SuperAppPao extends BasePao {
    private static final String SP_GROUP_DATA = "SUPER_APP_GROUP_DATA";
    private static final String SP_CHILD_DATA = "SUPER_APP_CHILD_DATA";

    /** The parameters saved per child package, as a JSON object keyed by app key. */
    public static String getSuperAppDatas() {
        return SpUtil.getString(SP_CHILD_DATA, "{}");
    }

    /** The group data when the game has set it, else the saved child data. */
    public static String getDefaultSuperAppData() {
        String group = getSuperAppGroupData();
        return TextUtils.isEmpty(group) ? getSuperAppDatas() : group;
    }

    public static void setSuperAppGroupData(String data) {
        SpUtil.putString(SP_GROUP_DATA, data == null ? "" : data);
    }

    public static String getSuperAppGroupData() {
        return SpUtil.getString(SP_GROUP_DATA, "");
    }

    public static void saveChildPackageData(String appKey, String params) {
        try {
            JSONObject all = new JSONObject(getSuperAppDatas());
            all.put(appKey, params == null ? "" : params);
            SpUtil.putString(SP_CHILD_DATA, all.toString());
        } catch (JSONException e) {
            SpUtil.putString(SP_CHILD_DATA, "{}");
        }
    }

    /** Saves the parameters to open it with, then downloads (or opens in a market) the super app. */
    public static void downloadSuperApp(OpenAppBean bean) {
        saveChildPackageData(bean.appKey, bean.superAppJumpParams);
        DownloadAndInstallApkManager.get().installPublicApk(bean);
    }
}
