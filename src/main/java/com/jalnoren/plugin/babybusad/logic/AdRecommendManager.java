/*
 * Links recommend SDK app clicks to click callbacks stored per package-name key, and creates and
 * keeps three place helpers. clickApp2 parses the click JSON, registers a callback for the key and
 * hands the click to WMRCoreManager. Each action state the SDK reports is routed to the stored
 * callback, together with runnables that continue (next) or cancel the SDK flow. handleWeMediaData
 * later resumes that flow through runSuccess or runCancel. For that to work, clickApp2 must
 * already have registered the app key.
 */
package com.jalnoren.plugin.babybusad.logic;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.plugin.babybusad.logic.bo.CompanionMediaPlace;
import com.jalnoren.plugin.babybusad.logic.bo.MemberPaySuccessPlace;
import com.jalnoren.plugin.babybusad.logic.bo.RestStoryPlace;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;
import java.util.Map;

public class AdRecommendManager {

    private static AdRecommendManager instance;

    private MemberPaySuccessPlace marketHelper;
    private CompanionMediaPlace weMediaHelper;
    private RestStoryPlace recommendHelper;

    /**
     * Maps each package-name key to the first callback registered for it.
     */
    private Map<String, WeMediaClickCallbackImpl> callbacks = new HashMap<>();

    /**
     * Double-checked creation under the class lock, so callers share one instance.
     */
    public static AdRecommendManager getInstance() {
        if (instance == null) {
            synchronized (AdRecommendManager.class) {
                if (instance == null) {
                    instance = new AdRecommendManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each helper getter creates its helper on the first call and returns the same object after
     * that.
     */
    public MemberPaySuccessPlace getMarketHelper() {
        if (marketHelper == null) {
            marketHelper = new MemberPaySuccessPlace();
        }
        return marketHelper;
    }

    public CompanionMediaPlace getWeMediaHelper() {
        if (weMediaHelper == null) {
            weMediaHelper = new CompanionMediaPlace();
        }
        return weMediaHelper;
    }

    public RestStoryPlace getRecommendHelper() {
        if (recommendHelper == null) {
            recommendHelper = new RestStoryPlace();
        }
        return recommendHelper;
    }

    public Map<String, WeMediaClickCallbackImpl> getCallbacks() {
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        return callbacks;
    }

    public void exposeApp(String data) {
        WMRCoreManager.getInstance().exposureApp(data);
    }

    public void clickApp2(String data) {
        //WebBus业务回调接口
        WeMediaClickCallbackImpl callback = new WeMediaClickCallbackImpl();
        //WebApp回调接口
        RecommendsCallbackImpl recommendsCallback = new RecommendsCallbackImpl();
        RecommendsData recommendsData = new RecommendsData();
        recommendsData.setIRecommendsAppCallback(recommendsCallback);
        //SDK传递的点击对象
        RecommendsBean recommendsBean = WMRGsonUtil.fromJson(data, RecommendsBean.class);
        recommendsData.setRecommendsBean(recommendsBean);
        // If a callback is already registered for this key, it is kept, and the callback created
        // above is dropped.
        if (!getCallbacks().containsKey(recommendsBean.getPackageNameKey())) {
            getCallbacks().put(recommendsBean.getPackageNameKey(), callback);
        }

        WMRCoreManager.getInstance().clickApp(recommendsData, new IClickActionCallback() {
            @Override
            public void actionState(int state, Map<String, String> map) {
                // The callback is looked up by key when the state arrives, not taken from the
                // local variable. Its success runnable calls next and its cancel runnable calls
                // cancel on the SDK callback.
                getCallbacks().get(recommendsData.getRecommendsBean().getPackageNameKey()).actionState(state, map, () -> {
                    next(recommendsData);
                }, () -> {
                    cancel(recommendsData);
                });
            }

            @Override
            public boolean filterCallback() {
                return false;
            }
        });
    }

    /**
     * Both helpers forward to the RecommendsCallbackImpl that clickApp2 attached to the data.
     */
    private static void next(RecommendsData data) {
        data.getIRecommendsAppCallback().next();
    }

    public static void cancel(RecommendsData data) {
        data.getIRecommendsAppCallback().cancel();
    }

    /**
     * A null input is ignored. Otherwise isCancel chooses between runCancel and runSuccess on the
     * callback registered under appKey by clickApp2.
     */
    public void handleWeMediaData(WeMediaData data) {
        if (data == null) {
            return;
        }
        if (data.isCancel()) {
            getCallbacks().get(data.getAppKey()).runCancel();
        } else {
            getCallbacks().get(data.getAppKey()).runSuccess();
        }
    }

}
