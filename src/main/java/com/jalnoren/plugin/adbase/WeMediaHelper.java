/*
 * Manages one native ad SDK object (BNative) per integer placement id on a single shared instance.
 * The path through it is load, then isLoaded, then show, with onResume and onPause while the ad is
 * visible and close to release it. load() builds and configures a fresh BNative and attaches a
 * listener that caches the first ad bean and forwards each SDK event to the placement's callback.
 * show() renders that cached bean into a container, and close() destroys the BNative and clears
 * every map entry for the id. The class also builds fixed WeMediaAdParam configurations for other
 * placements and stores UI key/value data.
 */
package com.jalnoren.plugin.adbase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.adbase.pcinsert.PCInsertNativeRenderView;
import com.jalnoren.plugin.adbase.wemedia.MvPauseNativeRenderView;
import com.jalnoren.plugin.adbase.wemedia.PCActivityNativeRenderView;
import com.jalnoren.plugin.adbase.wemedia.rest.RestNativeRenderView;
import com.jalnoren.plugins.interfaces.IWeMediaCallback;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 自媒体广告封装类
 */
public class WeMediaHelper {

    /**
     * Current BNative per placement id; load replaces it after destroying the previous one, and
     * close removes it.
     */
    private Map<Integer, BNative> mNativeMap = new HashMap<>();
    /**
     * First ad bean from the latest successful onLoad per placement. show, onResume and onPause
     * all require an entry here, so a load that returns an empty list leaves the placement
     * unshowable unless an older bean remains.
     */
    private Map<Integer, AdNativeBean> mAdNativeBeanMap = new HashMap<>();
    /**
     * One callback per placement. The first one registered stays until close removes it, because
     * addWeMediaCallback ignores later callbacks for the same id.
     */
    private Map<Integer, IWeMediaCallback> mIWeMediaCallbackMap = new HashMap<>();
    /**
     * UI key/value maps per placement, filled for example by the placement 16 config's
     * IPlaceUiCallback.
     */
    private Map<Integer, Map<String, String>> mPlaceUiMap = new HashMap<>();
    private Map<String, String> globalUiMap = new HashMap<>();

    public void addLog(String msg) {
        BBLogUtil.i("PluginAdBase", msg);
    }

    /**
     * True when either map is empty, meaning no placement has both a BNative and a loaded bean.
     * onResume and onPause use this as an early exit before their per-id checks.
     */
    private boolean isErrorData() {
        if (CollectionUtil.isEmpty(mNativeMap) || CollectionUtil.isEmpty(mAdNativeBeanMap)) {
            return true;
        }
        return false;
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization guarantees there is only one.
     */
    private static class SingletonHolder {
        private static WeMediaHelper instance = new WeMediaHelper();
    }

    public static WeMediaHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * An existing entry is kept, so calling load again with a different callback still reports to
     * the first callback until close runs.
     */
    private void addWeMediaCallback(int placeId, IWeMediaCallback iWeMediaCallback) {
        if (iWeMediaCallback == null) {
            return;
        }
        if (mIWeMediaCallbackMap.containsKey(placeId)) {
            return;
        }
        mIWeMediaCallbackMap.put(placeId, iWeMediaCallback);
    }

    private IWeMediaCallback getIWeMediaCallback(int placeId) {
        if (!mIWeMediaCallbackMap.containsKey(placeId)) {
            return null;
        }
        return mIWeMediaCallbackMap.get(placeId);
    }

    private void removeWeMediaCallback(int placeId) {
        if (!mIWeMediaCallbackMap.containsKey(placeId)) {
            return;
        }
        mIWeMediaCallbackMap.remove(placeId);
    }

    /**
     * A null or empty map is ignored and any earlier map for the placement stays. Otherwise the
     * caller's map replaces the earlier one and is stored by reference.
     */
    public void addUiData(int placeId, Map<String, String> uiData) {
        if (CollectionUtil.isEmpty(uiData)) {
            return;
        }
        if (mPlaceUiMap == null) {
            mPlaceUiMap = new HashMap<>();
        }
        mPlaceUiMap.put(placeId, uiData);
    }

    /**
     * Returns "" when nothing is stored, the key is empty or the placement is unknown. A known
     * placement whose map lacks the key yields whatever Map.get returns for a missing key, which
     * is null.
     */
    public String getUiData(int placeId, String key) {
        if (CollectionUtil.isEmpty(mPlaceUiMap)) {
            return "";
        }
        if (TextUtils.isEmpty(key) || !mPlaceUiMap.containsKey(placeId)) {
            return "";
        }
        return mPlaceUiMap.get(placeId).get(key);
    }

    public String getDefaultDataResourcePath() {
        return "res/img/xx/g/recommend";
    }

    public String getDefaultDataJsonFilePath() {
        return "res/android_zh.json";
    }

    /**
     * Picks a default render view for placements 10, 16, 24 and 28. Any other id gets null, and
     * load then leaves the default view unset.
     */
    private BaseNativeView getNativeRenderView(int placeId) {
        BaseNativeView baseNativeView = null;
        switch (placeId) {
            case 10:
                //休息
                baseNativeView = new RestNativeRenderView();
                break;
            case 16:
                //pc插屏
                baseNativeView = new PCInsertNativeRenderView();
                break;
            case 24:
                //pc活动界面
                baseNativeView = new PCActivityNativeRenderView();
                break;
            case 28:
                //mv暂停
                baseNativeView = new MvPauseNativeRenderView();
                break;
            default:
                break;
        }
        return baseNativeView;
    }

    /**
     * 加载数据
     */
    public void load(final int placeId, final IWeMediaCallback callback) {
        // The previous SDK object for this id is destroyed before the new one takes its slot in
        // the map.
        BNative oldNative = mNativeMap.get(placeId);
        if (oldNative != null) {
            oldNative.destroy(App.get());
        }
        BNative bNative = new BNative();
        mNativeMap.put(placeId, bNative);
        AdParam.Native pcInfixNative = new AdParam.Native();
        // Only placement 24 gets an explicit size; every other id returns null here and the size
        // is left unset.
        Pair<Integer, Integer> widthAndHeight = getWidthAndHeigth(placeId);
        if (widthAndHeight != null) {
            pcInfixNative.setWidth(widthAndHeight.first);
            pcInfixNative.setHeight(widthAndHeight.second);
        }
        // Orientation is read once, at load time, from the App's vertical-screen flag.
        pcInfixNative.setLandscape(!App.get().isScreenVertical);
        // Placements 10, 16 and 28 turn on resource preloading, 10 also loads its own images, and
        // 16 additionally receives the insert config whose UI callback writes into mPlaceUiMap
        // under id 16. Placement 24 and all other ids get none of these flags.
        if (10 == placeId) {
            //休息接屏需要配置参数
            pcInfixNative.setPreloadRes(true);
            pcInfixNative.setForcePreloadResReady(true);
            pcInfixNative.setSelfLoadImage(true);
        } else if (16 == placeId) {
            pcInfixNative.setPreloadRes(true);
            pcInfixNative.setForcePreloadResReady(true);
            pcInfixNative.setWeMediaAdParam(getPcInfixConfig());
        } else if (28 == placeId) {
            pcInfixNative.setPreloadRes(true);
            pcInfixNative.setForcePreloadResReady(true);
        }
        BaseNativeView baseNativeView = getNativeRenderView(placeId);
        if (baseNativeView != null) {
            pcInfixNative.setDefaultBaseNativeView(baseNativeView);
        }
        bNative.setParam(pcInfixNative);
        bNative.setAdPlacementId(placeId);
        // The callback is registered before the listener and before load, so onRequest and every
        // SDK event below can look it up.
        addWeMediaCallback(placeId, callback);
        bNative.setListener(new BNativeListener() {
            @Override
            public void onLoad(BAdInfo ad) {
                addLog("onLoad");
                AdNativeBean bean = null;
                // Only the first bean is cached. With a null or empty list, bean stays null, the
                // callback receives null from convert, and any bean cached by an earlier load
                // stays in the map.
                List<AdNativeBean> nativeBeanList = ad.getAdNativeList();
                if (nativeBeanList != null && !nativeBeanList.isEmpty()) {
                    bean = nativeBeanList.get(0);
                    mAdNativeBeanMap.put(placeId, bean);
                }
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                if (iWeMediaCallback != null) {
                    iWeMediaCallback.onLoad(convert(bean));
                }
            }

            @Override
            public void onShow(BAdInfo ad) {
                addLog("onShow");
                // The exposure event is sent before the callback is notified.
                AdVipTraceManager.sendExploreEvent(placeId,ad);
                AdNativeBean bean = null;
                List<AdNativeBean> nativeBeanList = ad.getAdNativeList();
                if (nativeBeanList != null && !nativeBeanList.isEmpty()) {
                    bean = nativeBeanList.get(0);
                }
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                if (iWeMediaCallback != null) {
                    iWeMediaCallback.onShow(convert(bean));
                }
            }

            @Override
            public void onClick(BAdInfo ad) {
                addLog("onClick");
                AdNativeBean bean = null;
                List<AdNativeBean> nativeBeanList = ad.getAdNativeList();
                if (nativeBeanList != null && !nativeBeanList.isEmpty()) {
                    bean = nativeBeanList.get(0);
                }
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                if (iWeMediaCallback != null) {
                    iWeMediaCallback.onClick(convert(bean));
                }
            }

            @Override
            public void onClose(BAdInfo ad) {
                addLog("onClose");
                AdNativeBean bean = null;
                List<AdNativeBean> nativeBeanList = ad.getAdNativeList();
                if (nativeBeanList != null && !nativeBeanList.isEmpty()) {
                    bean = nativeBeanList.get(0);
                }
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                if (iWeMediaCallback != null) {
                    iWeMediaCallback.onClose(convert(bean));
                }
            }

            @Override
            public void onFail(AdError error) {
                addLog("onFail");
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                if (iWeMediaCallback != null && error != null) {
                    // The callback receives the string returned by AdError.printStackTrace(); a
                    // null error is not reported at all.
                    iWeMediaCallback.onFail(error.printStackTrace());
                }
            }
        });
        // onRequest fires before the SDK request starts, using whichever callback is registered
        // for the id.
        IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
        if (iWeMediaCallback != null) {
            iWeMediaCallback.onRequest();
        }
        // The request uses the application context, whereas show uses the current Activity.
        bNative.load(App.get().getApplicationContext());
    }

    /**
     * 获取广告是否已准刚好可以显示了
     */
    public boolean isLoaded(int placeId) {
        // Delegates to the SDK; an id that has never been loaded reads as not loaded.
        if (!mNativeMap.containsKey(placeId)) {
            return false;
        }
        return mNativeMap.get(placeId).isLoaded();
    }

    /**
     * 显示广告，必须在在isLoaded()方法返回true后调用
     *
     * @param parentContainer 作为子view容器的parentContainer
     */
    public void show(int placeId, ViewGroup parentContainer) {
        // Exits silently unless both a BNative and a cached bean exist for the id and the App has
        // a current Activity.
        if (!mNativeMap.containsKey(placeId)) {
            return;
        }
        if (!mAdNativeBeanMap.containsKey(placeId)) {
            return;
        }
        Activity activity = App.get().getCurAct();
        if (activity == null) {
            return;
        }
        mNativeMap.get(placeId).show(activity, parentContainer, mAdNativeBeanMap.get(placeId));
    }

    /**
     * 如果id 、callback不在显示的时候加入，直接使用show()
     */
    public void showWithAddCallback(int placeId, ViewGroup parentContainer, IWeMediaCallback callback) {
        // The callback is added only if the id has none yet, then show runs with the same checks
        // as a direct show call.
        addWeMediaCallback(placeId, callback);
        show(placeId, parentContainer);
    }

    /**
     * 通知广告被关闭，并销毁该广告位的数据与回调
     */
    public void close(Context context, int placeId, boolean fromUser) {
        addLog("close");
        // Returns when no load has been started for this placeId since the last close.
        if (CollectionUtil.isEmpty(mNativeMap)) {
            return;
        }
        if (!mNativeMap.containsKey(placeId)) {
            return;
        }
        addLog("close 调用sdk方法");
        // Only placement 10 receives the SDK close(context, fromUser) call before being destroyed.
        if (10 == placeId) {
            //专门为特殊接屏调用的接口
            mNativeMap.get(placeId).close(context, fromUser);
        }
        // After destroy, the callback, BNative and bean entries are all removed, so the id needs a
        // new load before isLoaded, show, onResume or onPause do anything.
        mNativeMap.get(placeId).destroy(App.get());
        removeWeMediaCallback(placeId);
        mNativeMap.remove(placeId);
        mAdNativeBeanMap.remove(placeId);
    }

    /**
     * Returns null when the bean or its content is null. Only the first image is copied, and the
     * image stays unset when the list is null or empty.
     */
    public ADMediaBean convert(AdNativeBean bean) {
        if (bean == null || bean.getContent() == null) {
            return null;
        }
        ADMediaBean mediaBean = new ADMediaBean();
        if (bean.getContent().getImgList() != null && !bean.getContent().getImgList().isEmpty()) {
            mediaBean.setImage(bean.getContent().getImgList().get(0));
        }
        mediaBean.setCloseBannerInRest(bean.getContent().isCloseBannerInRest()); //设置是否去除接屏上的推广banner
        return mediaBean;
    }

    public void onResume(int placeId, Activity activity) {
        addLog("onResume");
        if (isErrorData()) {
            return;
        }
        // Requires a cached bean as well as a BNative, so a placement still loading is not
        // resumed.
        if (!mNativeMap.containsKey(placeId) || !mAdNativeBeanMap.containsKey(placeId)) {
            return;
        }
        addLog("onResume 调用sdk方法");
        mNativeMap.get(placeId).resume(activity);
    }

    public void onPause(int placeId, Activity activity) {
        addLog("onPause");
        if (isErrorData()) {
            return;
        }
        // Same checks as onResume: nothing is paused until a bean has been cached for the id.
        if (!mNativeMap.containsKey(placeId) || !mAdNativeBeanMap.containsKey(placeId)) {
            return;
        }
        addLog("onPause 调用sdk方法");
        mNativeMap.get(placeId).pause(activity);
    }

    /**
     * Only placement 24 gets a size, its 360 by 210 values passed through UIUtil.px2Dip.
     */
    private Pair<Integer, Integer> getWidthAndHeigth(int placeId) {
        switch (placeId) {
            case 24:
                return new Pair<Integer, Integer>(UIUtil.px2Dip(360), UIUtil.px2Dip(210));
            default:

                break;
        }
        return null;
    }

    /**
     * Builds a fresh param on each call with fixed values: place id 2, image type 4 and audio mode
     * 2.
     */
    public WeMediaAdParam getShutdownConfig() {
        WeMediaAdParam weMediaAdParam = new WeMediaAdParam();
        weMediaAdParam.setImageType(4);
        weMediaAdParam.setPageCodeStr("退屏");
        weMediaAdParam.setPlaceId(2);
        weMediaAdParam.setDefaultDataPath("zh/shutdown");
        weMediaAdParam.setAudioMode(2);
        return weMediaAdParam;
    }

    public WeMediaAdParam getStartUpConfig() {
        WeMediaAdParam weMediaAdParam = new WeMediaAdParam();
        weMediaAdParam.setPageCodeStr("开屏");
        weMediaAdParam.setPlaceId(1);
        // Image type and default data path depend on orientation: vertical gives type 2 and the
        // vertical path, otherwise type 1 and the transverse path.
        if (App.get().isScreenVertical) {
            weMediaAdParam.setImageType(2);
            weMediaAdParam.setDefaultDataPath("zh/startup/vertical");
        } else {
            weMediaAdParam.setImageType(1);
            weMediaAdParam.setDefaultDataPath("zh/startup/transverse");
        }
        weMediaAdParam.setAudioMode(1);
        return weMediaAdParam;
    }

    /**
     * Fixed place id 10001 with process number 3; audio mode is not set here.
     */
    public WeMediaAdParam getWelcomeReConfig() {
        WeMediaAdParam weMediaAdParam = new WeMediaAdParam();
        weMediaAdParam.setImageType(3);
        weMediaAdParam.setPageCodeStr("左下角");
        weMediaAdParam.setPlaceId(10001);
        weMediaAdParam.setProcessNumber(3);
        weMediaAdParam.setDefaultDataPath("zh/welcome_re");
        return weMediaAdParam;
    }

    public WeMediaAdParam getPcInfixConfig() {
        WeMediaAdParam weMediaAdParam = new WeMediaAdParam();
        weMediaAdParam.setImageType(1);
        weMediaAdParam.setPageCodeStr("家长中心插屏");
        weMediaAdParam.setPlaceId(16);
        weMediaAdParam.setProcessNumber(1);
        weMediaAdParam.setAudioMode(1);
        // UI data pushed for this placement is stored under id 16 in mPlaceUiMap, where
        // getUiData(16, key) reads it.
        weMediaAdParam.setIPlaceUiCallback(new WeMediaAdParam.IPlaceUiCallback() {
            @Override
            public void updateUiData(Map<String, String> uiData) {
                addUiData(16, uiData);
            }
        });
        return weMediaAdParam;
    }

    /**
     * Returns a new empty list on every call.
     */
    public List<WeMediaAdParam> getPlaceConfigList() {
        List<WeMediaAdParam> weMediaAdParamList = new ArrayList<>();
        return weMediaAdParamList;
    }

    public Map<String, String> getGlobalUiMap() {
        return globalUiMap;
    }

    /**
     * The field ends up holding the caller's map itself, so later changes to that map show through
     * getGlobalUiMap.
     */
    public void setGlobalUiData(Map<String, String> globalUiData) {
        if (globalUiMap == null) {
            globalUiMap = new HashMap<>();
        }
        this.globalUiMap = globalUiData;
    }
}
