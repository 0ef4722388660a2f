/*
 * Supplies the apps recommended in the member center, taken from remote config when it has entries
 * and otherwise from a fallback list built on first use. getInstance creates the singleton and,
 * under the same lock, fills the static recommendList once. The entries come from
 * MemberCenterDelegate's default map, or from four built-in package names when that map is null or
 * empty, and each entry gets asset paths derived from its package name. getRecommendList then
 * drops the running app's entry or moves it to the front, and caps the result.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.core.bean.AppRecommendBean;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecommendManager {

    private static volatile RecommendManager instance;

    /**
     * Fallback list shared by all callers. It is filled only inside the locked first creation in
     * getInstance, so it is not appended to twice.
     */
    private static final List<AppRecommendBean> recommendList = new ArrayList<>(4);
    private static Map<String, String> appNameMap = new LinkedHashMap<>();

    static {
        appNameMap.put("com.ralbetec.jalnoren.world", "宝宝巴士世界");
        appNameMap.put("com.ralbetec.jalnoren.homeland", "宝宝巴士汉字");
        appNameMap.put("com.ralbetec.jalnoren.voicerecognition", "宝宝巴士拼音");
        appNameMap.put("com.ailiyong.world.course", "宝宝巴士科学");
    }

    private RecommendManager() {
    }

    public static RecommendManager getInstance() {
        if (instance == null) {
            synchronized (RecommendManager.class) {
                if (instance == null) {
                    instance = new RecommendManager();
                    initRecommendList();
                }
            }
        }
        return instance;
    }

    private static void initRecommendList() {
        Map<String, String> temp = MemberCenterDelegate.getDefaultRecommendApp();
        if (temp != null && !temp.isEmpty()) {
            // A non-empty delegate map fully replaces the built-in names; the two are not merged.
            appNameMap = temp;
        }

        for (String key : appNameMap.keySet()) {
            AppRecommendBean bean = new AppRecommendBean();
            bean.setAppKey(key);
            bean.setAppName(appNameMap.get(key));
            // All three images are asset files named after the package, for example
            // product/icon/<package>.png.
            bean.setAppLogo("file:///android_asset/product/icon/" + key + ".png");
            bean.setAppIcon("file:///android_asset/product/tab/" + key + ".png");
            bean.setImage("file:///android_asset/product/right/" + key + ".png");
            recommendList.add(bean);
        }

    }

    public List<AppRecommendBean> getRecommendList(int max, boolean containCur) {
        List<AppRecommendBean> localRecommendList = new ArrayList<>();
        // Below API 21 only the built-in list is used, without the current app
        if (Build.VERSION.SDK_INT < 21) {
            localRecommendList.addAll(recommendList);
            // Only the first entry matching the running app is removed. The break right after
            // remove keeps the for-each from failing on the changed list, and max and containCur
            // are not applied on this path.
            for (AppRecommendBean bean : localRecommendList) {
                if (TextUtils.equals(bean.getAppKey(), BBHelper.getPackageName())) {
                    localRecommendList.remove(bean);
                    break;
                }
            }
            return localRecommendList;
        } else {
            List<AppRecommendBean> curList = new ArrayList<>(1);
            List<AppRecommendBean> otherList = new ArrayList<>(4);
            List<AppRecommendBean> temp = ConfigManager.getInstance()
                    .getAllConfig("matrix_VIP_App_Recommend", AppRecommendBean.class);
            if (temp == null || temp.isEmpty()) {
                temp = new ArrayList<>(recommendList);
            } else {
                // The show event is recorded only when the remote config supplied entries, not
                // when the fallback list is used.
                ConfigManager.getInstance().recordShowEvent("matrix_VIP_Product_Recommend");
            }

            for (AppRecommendBean bean : temp) {
                if (TextUtils.equals(bean.getAppKey(), BBHelper.getPackageName())) {
                    curList.add(bean);
                } else {
                    otherList.add(bean);
                }
            }

            // The current app's entries are placed first only when containCur is true. Otherwise
            // they are left out.
            if (containCur) {
                localRecommendList.addAll(curList);
            }
            localRecommendList.addAll(otherList);

            // With max 3 and five entries this returns the first three, as a subList view of the
            // new local list.
            return localRecommendList.size() <= max ? localRecommendList
                    : localRecommendList.subList(0, max);
        }
    }

}
