/*
 * Caches the recommended-app list loaded by MemberCenterAdHelper and turns it into
 * AppRecommendBean items for display. loadWeMedia fills the cache asynchronously on success; a
 * failure keeps whatever was cached before. clearWeMedia drops the cache and calls
 * MemberCenterAdHelper.showPaySuccessRecommend.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import com.ralbetec.jalnoren.membercenter.core.bean.AppRecommendBean;
import com.ralbetec.jalnoren.membercenter.core.bean.WeMediaBean;
import com.ralbetec.jalnoren.membercenter.core.listeners.IWeMediaGetDataListener;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterAdHelper;

import java.util.ArrayList;
import java.util.List;

public class WeMediaManager {
    private List<WeMediaBean> weMediaList;
    private static WeMediaManager instance;

    public static WeMediaManager getInstance() {
        if(instance == null) {
            instance = new WeMediaManager();
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, when nothing is loaded or the list is empty; the logo is
     * the locally stored image path.
     */
    public List<AppRecommendBean> getAppRecommendList() {
        if(weMediaList == null || weMediaList.isEmpty()) {
            return null;
        }
        List<AppRecommendBean> recommendBeans = new ArrayList<>();
        for(WeMediaBean weMediaBean : weMediaList) {
            AppRecommendBean bean = new AppRecommendBean();
            bean.setAppLogo(weMediaBean.getLocalImagePath());
            bean.setAppKey(weMediaBean.getAppKey());
            bean.setAppName(weMediaBean.getAppName());
            recommendBeans.add(bean);
        }
        return recommendBeans;
    }

    public void requestWeMedia(String pid) {
        MemberCenterAdHelper.clickPaySuccessRecommend(pid);
    }

    public void loadWeMedia() {
        MemberCenterAdHelper.loadPaySuccessRecommend(new IWeMediaGetDataListener() {
            @Override
            public void success(List<WeMediaBean> data) {
                weMediaList = data;
            }

            @Override
            public void fail(int status, String msg) {
            }
        });
    }

    /**
     * After this, getAppRecommendList returns null until loadWeMedia succeeds again.
     */
    public void clearWeMedia() {
        weMediaList = null;
        MemberCenterAdHelper.showPaySuccessRecommend();
    }
}
