/*
 * Loads and prepares self-served native ads from a JSON ad unit carried in the request parameters.
 * load posts a LoadTask to a worker thread, which parses the unit, drops entries over their view
 * or click limits, picks one by weight, turns its orientation-matched material configs into
 * AdNativeBean objects and posts success or failure back to the UI thread. The chosen data, its
 * material list and the ready flag are shared fields written on the worker thread and read later
 * by isLoaded, prepare and destroyAd. Video and audio files missing from the cache are queued for
 * download while beans are built, and playback is paused, resumed and released per placement id.
 */
package com.ralbetec.jalnoren.ad.own.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfigList;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.material.MaterialSelector;
import com.ralbetec.jalnoren.ad.own.render.OwnNativeViewRender;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OwnNativeHelper extends BaseNativeHelper {

    /**
     * Entry picked by weight in LoadTask; isLoaded reads its materialType to decide whether video
     * files must be on disk. Cleared by destroyAd.
     */
    AdPlacement.AdUnit.AdOwnData selectedData;
    /**
     * Material list of the current ad, replaced by buildNativeBeans on the worker thread and read
     * from isLoaded on another thread, hence volatile; destroyAd clears and drops it.
     */
    private volatile List<AdOwnMaterialConfig> materialConfigs;
    /**
     * Set true by LoadTask once the first bean meets the required native elements; prepare hands
     * it to the renderer and resets it, so it applies to one prepare only.
     */
    boolean ready;

    public OwnNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        // The request is reported before validation, so an empty ownData still yields a request
        // callback followed by a failure with Integer.MIN_VALUE as the code.
        callbackRequest(param, listener);
        mNativeListener = listener;
        if (TextUtils.isEmpty(param.getOwnData())) {
            callbackRequestFail(param, listener, Integer.MIN_VALUE, "ownData is empty");
            return;
        }
        // JSON decoding, limit checks and bean building run off the UI thread; results come back
        // through notifiers posted to the UI thread.
        ThreadHelper.postWorkThread(new LoadTask(this, param, listener, context));
    }

    @Override
    public boolean isLoaded() {
        // Base beans must be cached first; for a video entry every material file must also exist
        // at its download path, otherwise false is returned while a download is still pending.
        if (!hasCachedAds()) {
            return false;
        }
        // With no selected data or no material list, cached beans alone are enough to count as
        // loaded.
        if (selectedData != null && materialConfigs != null) {
            if(selectedData.materialType == 2){
                for (AdOwnMaterialConfig config : materialConfigs) {
                    String path = VideoUtil.getVideoDownloadPath(mContext, config.materialUrl);
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        LogUtil.iP(getPlacementId(), "Core", () -> "OwnNativeHelper video is not exists,path:" + path);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup containerView, AdNativeBean ads, IBaseNativeViewListener listener) {
        super.prepare(activity, param, nativeView, containerView, ads, listener);
        // The renderer is built with the ready flag from the last successful load; because it is
        // reset right after, a second prepare without a new load passes false.
        mBaseNativeViewRender = new OwnNativeViewRender(param, ready);
        ready = false;
        ((OwnNativeViewRender) mBaseNativeViewRender).setPlacementId(getPlacementId());
        ((OwnNativeViewRender) mBaseNativeViewRender).setController(this);
        ((OwnNativeViewRender) mBaseNativeViewRender).prepare(activity, nativeView, ads, containerView, listener, mWrappedFormat);
    }

    @Override
    public void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener nativeListener) {
        super.callbackNativeClose(param, nativeListener);
        // Closing releases the players tied to this placement, the same as destroy does.
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
    }

    @Override
    public void pause() {
        super.pause();
        // Video and audio players are keyed by placement id, so pause, resume and release only
        // affect this placement's ad.
        VideoHelper.getDefault().pause(getPlacementId());
        AudioHelper.getDefault().pause(getPlacementId());
    }

    @Override
    public void resume() {
        super.resume();
        VideoHelper.getDefault().start(getPlacementId());
        AudioHelper.getDefault().start(getPlacementId());
    }

    @Override
    public void destroy() {
        super.destroy();
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        selectedData = null;
        ready = false;
        // After this, isLoaded skips the video file check until a new load sets both fields again.
        if (materialConfigs != null) {
            materialConfigs.clear();
            materialConfigs = null;
        }
    }

    /**
     * Mutes the shared video player for this placement; the muted callback set in buildNativeBean
     * reads this state back.
     */
    public void muteVideo() {
        VideoHelper.getDefault().setMute(getPlacementId());
    }

    /**
     * Picks the material JSON for the current orientation, decodes it and returns either all
     * entries sorted by materialValue or one entry chosen by MaterialSelector; an empty or
     * unusable config yields an empty list.
     */
    public List<AdOwnMaterialConfig> getMaterialConfigs(AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param) {
        List<AdOwnMaterialConfig> materialConfigs = new ArrayList<>();
        String landscapeConfig = adOwnData.materialLandscapeConfig;
        String verticalConfig = adOwnData.materialVerticalConfig;
        //横屏素材为空时改用竖屏素材；竖屏时竖屏素材不为空才使用竖屏素材
        if (param.isLandscape()) {
            if (isMaterialConfigEmpty(adOwnData.materialLandscapeConfig)) {
                landscapeConfig = verticalConfig;
            }
        } else {
            // In portrait with both configs set, the vertical one wins; with an empty vertical
            // config the landscape one is kept.
            if (!isMaterialConfigEmpty(adOwnData.materialVerticalConfig)) {
                landscapeConfig = verticalConfig;
            }
        }

        // landscapeConfig now holds whichever orientation was chosen, despite its name.
        if (!TextUtils.isEmpty(landscapeConfig)) {
            AdOwnMaterialConfigList configList = new Gson().fromJson(landscapeConfig, new TypeToken<AdOwnMaterialConfigList>() {
            }.getType());
            if (configList != null && configList.list != null && !configList.list.isEmpty()) {
                int showType = adOwnData.showType;
                // showType 4 keeps every material in ascending materialValue order, e.g. values 3,
                // 1, 2 become 1, 2, 3; any other showType keeps at most one.
                if (showType == 4) {
                    materialConfigs.addAll(configList.list);
                    Collections.sort(materialConfigs, new Comparator<AdOwnMaterialConfig>() {
                        @Override
                        public int compare(AdOwnMaterialConfig o1, AdOwnMaterialConfig o2) {
                            return o1.materialValue - o2.materialValue;
                        }
                    });
                } else {
                    // A null pick leaves the list empty, which buildNativeBeans then turns into no
                    // beans.
                    AdOwnMaterialConfig materialConfig = MaterialSelector.selectMaterial(showType, configList.list);
                    if (materialConfig != null) {
                        materialConfigs.add(materialConfig);
                    }
                }

            }
        }
        return materialConfigs;
    }

    /**
     * Stores the material list in the shared field and builds one bean per non-null material, so
     * the returned beans follow the list order, sorted for showType 4.
     */
    private List<AdNativeBean> buildNativeBeans(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param, IAdListener.NativeListener listener) {
        List<AdNativeBean> ads = new ArrayList<>();
        materialConfigs = getMaterialConfigs(adOwnData, param);
        for (AdOwnMaterialConfig materialConfig : materialConfigs) {
            if (materialConfig != null) {
                ads.add(buildNativeBean(adOwnData, param, listener, buildOwnBean(context, param, adOwnData, materialConfig)));
            }
        }
        return ads;
    }

    /**
     * Merges ad-level and material-level fields into an OwnBean: a material's invokeTypeCode and
     * adConfig override the ad's, and isDirectDownload equal to 1 in a DownLoadApp config turns on
     * the download dialog flag.
     */
    private OwnBean buildOwnBean(Context context, AdParam.Native param, AdPlacement.AdUnit.AdOwnData adOwnData, AdOwnMaterialConfig materialConfig) {
        OwnBean ownBean = new OwnBean();
        List<String> mediaList = new ArrayList<>();
        String title = adOwnData.title;
        String desc = adOwnData.desc;
        String icon = adOwnData.icon;
        String btnText = adOwnData.btnText;
        String adConfig = adOwnData.adConfig;
        String invokeType = adOwnData.invokeTypeCode;
        boolean isShowDownloadDialog = false;
        // Ad-level default; a material with its own adConfig recomputes the flag below.
        if (!TextUtils.isEmpty(adConfig) && "DownLoadApp".equals(invokeType)) {
            isShowDownloadDialog = ((AdOwnDownloadApp) new Gson().fromJson(adOwnData.adConfig, new TypeToken<AdOwnDownloadApp>() {
            }.getType())).isDirectDownload == 1;
        }
        int materialDuration = 0;
        if (materialConfig != null) {
            if (!TextUtils.isEmpty(materialConfig.materialUrl)) {
                mediaList.add(materialConfig.materialUrl);

                //需要预加载视频
                if(adOwnData.materialType==2){
                    // An empty cached path means the video is not downloaded yet, so a type 1
                    // download starts and a flag is stored in preferences; isLoaded stays false
                    // until the file exists.
                    String path = VideoUtil.getVideoDownloadPath(context,materialConfig.materialUrl);
                    if(TextUtils.isEmpty(path)){
                        SystemDownloadBean downloadBean = new SystemDownloadBean();
                        downloadBean.setType(1);
                        downloadBean.setUrl(materialConfig.materialUrl);
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD",true);
                        DownloadUtil.startDownload(context,downloadBean);
                    }
                }
            }
            ownBean.materialID = materialConfig.materialID;
            // Duration is in seconds in the config and milliseconds here, e.g. 15.0 becomes 15000.
            materialDuration = (int) (materialConfig.materialDuration * 1000);
            if (!TextUtils.isEmpty(materialConfig.invokeTypeCode)) {
                invokeType = materialConfig.invokeTypeCode;
            }
            if (!TextUtils.isEmpty(materialConfig.adConfig)) {
                // The check uses invokeType after the material override, so a material's own
                // invokeTypeCode decides whether its config is read as a download config.
                if ("DownLoadApp".equals(invokeType)) {
                    isShowDownloadDialog = ((AdOwnDownloadApp) new Gson().fromJson(materialConfig.adConfig, new TypeToken<AdOwnDownloadApp>() {
                    }.getType())).isDirectDownload == 1;
                }
                adConfig = materialConfig.adConfig;
            }
        }

        // Video gets one extra second, e.g. 15000 becomes 16000; for non-video, any audioDuration
        // of zero or more replaces the material duration, e.g. 2.5 seconds becomes 2800 ms.
        if(adOwnData.materialType==2){
            materialDuration += 1000;
        }else{
            float audioDuration = adOwnData.audioDuration;
            if(audioDuration>=0){
                materialDuration = (int) (audioDuration * 1000)+300;
            }
        }
        // The parent request's timeout is raised to cover playback: a 16000 ms duration with a
        // 10000 ms timeout sets 16000; the longer of the two always wins.
        if(materialDuration>0){
            int timeout = param.getTimeOut();
            long callbackPlayTime = Math.max(materialDuration,timeout);
            if(param.getParentParam()!=null){
                param.getParentParam().setTimeOut((int) callbackPlayTime);
            }
        }
        if(!TextUtils.isEmpty(adOwnData.audioLink)){
            //未禁用音频自动播放
            if(param!=null && !param.isDisableOwnAudioAutoPlay()){
                //需要预加载音频
                String path = MaterialSelector.getCachedPath(context,adOwnData.audioLink);
                // Audio is fetched ahead only when auto play is allowed and no cached copy exists;
                // this download uses type 2 where the video uses type 1.
                if(TextUtils.isEmpty(path)){
                    LogUtil.iP(getPlacementId(), "Core", () -> "OwnNativeHelper audioPath url:" + path);

                    SystemDownloadBean downloadBean = new SystemDownloadBean();
                    downloadBean.setType(2);
                    downloadBean.setUrl(adOwnData.audioLink);
                    SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD",true);
                    DownloadUtil.startDownload(context,downloadBean);
                }
            }

        }
        ownBean.adConfig = adConfig;
        ownBean.materialDuration = materialDuration;
        ownBean.imgList = mediaList;

        ownBean.title = title;
        ownBean.desc = desc;
        ownBean.icon = icon;
        ownBean.btnText = btnText;
        ownBean.isDownloadApp = isShowDownloadDialog;
        ownBean.invokeTypeCode = invokeType;
        return ownBean;
    }

    /**
     * Wraps an OwnBean into the AdNativeBean the core expects: provider OWN, mode 4 for video and
     * 1 otherwise, content fields from the OwnBean, and display options from selfConfigValue.
     */
    private AdNativeBean buildNativeBean(AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param, IAdListener.NativeListener listener, OwnBean ownBean) {
        String title = ownBean.title;
        String desc = ownBean.desc;
        String icon = ownBean.icon;
        String btnText = ownBean.btnText;
        List<String> mediaList = ownBean.imgList;
        boolean isShowDownloadDialog = ownBean.isDownloadApp;
        String invokeType = ownBean.invokeTypeCode;
        long materialDuration = ownBean.materialDuration;

        AdFillOwnBean fillOwnBean = parseFillBean(adOwnData.selfConfigValue);

        AdNativeBean ads = new AdNativeBean();
        if (getAdUnit() != null) {
            ads.setAdId(getAdUnit().unitId);
        }
        ads.setAdProviderType(AdProviderType.OWN);
        int mode = ((adOwnData.materialType == 2) ? 4 : 1);
        ads.setMode(mode);
        ads.setContentBean(title, desc, "", "", icon, mediaList, btnText, 0, 0, adOwnData);
        ads.getContent().setOwnBean(ownBean);
        ads.getContent().setMaterialId(ownBean.materialID);
        // A NoOperate action gets no button picture.
        if (!"NoOperate".equals(invokeType)) {
            ads.getContent().setBtnPic(adOwnData.btnPic);
        }
        ads.getContent().setInvokeTypeCode(invokeType);
        ads.getContent().setDownloadApp(isShowDownloadDialog);
        // Mute state is read live from the shared video player each time it is asked.
        ads.getContent().setMutedCallback(new IMutedCallback() {
            @Override
            public boolean isMuted() {
                return VideoHelper.getDefault().isMute();
            }
        });
        // Video time uses the same max of duration and timeout as buildOwnBean, e.g. max(16000,
        // 10000) gives 16000; non-video beans get no video time.
        if (materialDuration > 0) {
            long timeOut = Math.max(materialDuration, param.getTimeOut());
            if (mode == 4) {
                ads.getContent().setVideoTime((int) timeOut);
            }
        }
        // picType 2 marks the image irregular, and any isShowBanner value other than 1 closes the
        // banner in rest; a null fill bean leaves both at their defaults.
        if (fillOwnBean != null) {
            ads.getContent().setIrregularImage(fillOwnBean.picType == 2);
            ads.getContent().setCloseBannerInRest(fillOwnBean.isShowBanner != 1);
        }
        return ads;
    }

    /**
     * Returns null for an empty value or for JSON that fails to parse, logging the error, so
     * callers must check for null.
     */
    public static AdFillOwnBean parseFillBean(String selfConfigValue) {
        if (TextUtils.isEmpty(selfConfigValue)) {
            return null;
        }
        try {
            AdFillOwnBean adFillOwnBean = new Gson().fromJson(selfConfigValue, new TypeToken<AdFillOwnBean>() {
            }.getType());
            return adFillOwnBean;
        } catch (Exception e) {
            LogUtil.e(()->"Core",e);
        }
        return null;
    }

    /**
     * Keeps entries still under their total view, daily view and click limits; a single entry is
     * never filtered, and if every entry is over a limit the full list is returned so loading can
     * still go on.
     */
    private List<AdPlacement.AdUnit.AdOwnData> filterOwnData(Context context, List<AdPlacement.AdUnit.AdOwnData> list) {
        if (list.size() == 1) {
            return list;
        }
        List<AdPlacement.AdUnit.AdOwnData> availableList = new ArrayList<>();
        for (AdPlacement.AdUnit.AdOwnData data : list) {
            if (!OwnAdLimitManager.getInstance().isOwnAdShowInLimit(context, getPlacementId(), data.adID, data.deviceViewCount) &&
                    !OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(context, getPlacementId(), data.adID, data.deviceDayViewCount)
                    && !OwnAdLimitManager.getInstance().isOwnAdClickInLimit(context, getPlacementId(), data.adID, data.deviceClickCount)) {
                availableList.add(data);
            }
        }
        if (!availableList.isEmpty()) {
            return availableList;
        }
        return list;
    }

    /**
     * Worker-thread part of load; it holds the request so the notifiers it posts to the UI thread
     * can reach the helper and listener.
     */
    class LoadTask implements Runnable {
        final OwnNativeHelper helper;
        final AdParam.Native param;
        final IAdListener.NativeListener listener;
        final Context context;

        LoadTask(OwnNativeHelper helper, AdParam.Native param, IAdListener.NativeListener listener, Context context) {
            this.helper = helper;
            this.param = param;
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                AdPlacement.AdUnit adUnit = new Gson().fromJson(param.getOwnData(), new TypeToken<AdPlacement.AdUnit>() {
                }.getType());
                // Decoding can yield null without throwing, which is reported as its own failure.
                if (adUnit == null) {
                    helper.callbackRequestFail(param, listener, Integer.MIN_VALUE, "adUnit is null");
                    return;
                }
                List<AdPlacement.AdUnit.AdOwnData> dataList = adUnit.getFilterAdOwnDatatList();
                if (dataList == null || dataList.isEmpty()) {
                    helper.callbackRequestFail(param, listener, Integer.MIN_VALUE, "adOwnData list is empty");
                    return;
                }
                List<AdPlacement.AdUnit.AdOwnData> availableList = helper.filterOwnData(context, dataList);
                if (availableList == null || availableList.isEmpty()) {
                    helper.callbackRequestFail(param, listener, Integer.MIN_VALUE, "adOwnData availableList is empty");
                    return;
                }
                WeightHelper<AdPlacement.AdUnit.AdOwnData> weightHelper = new WeightHelper<>();
                // Selection is random by weight among the filtered entries; the unit's adID is
                // then overwritten so it carries the chosen entry's id.
                AdPlacement.AdUnit.AdOwnData selectedOwnData = weightHelper.getRandomWithWeight(availableList);
                helper.selectedData = selectedOwnData;
                if (helper.getAdUnit() != null) {
                    helper.getAdUnit().adID = selectedOwnData.adID;
                }
                List<AdNativeBean> nativeBeans = helper.buildNativeBeans(context, selectedOwnData, param, listener);
                List failedElementList = new ArrayList<>();
                // Only the first bean is checked against the required native elements; an empty
                // list also takes the success branch and sets ready.
                if (nativeBeans.isEmpty() || helper.meetNativeElement(param, nativeBeans.get(0), failedElementList)) {
                    helper.ready = true;
                    ThreadHelper.postUiThread(new SuccessNotifier(this, nativeBeans));
                } else {
                    // Failures listing the missing elements go through the UI thread, like
                    // successes.
                    ThreadHelper.postUiThread(new FailureNotifier(this, failedElementList));
                    LogUtil.eP(helper.getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId() + " : nativeElementNotMeet：" + nativeBeans.get(0));
                }
            } catch (Exception e) {
                // Any exception, including malformed JSON, ends as a request failure whose message
                // carries the stack trace text.
                LogUtil.e(()->"OwnNativeHelper load",e);
                helper.callbackRequestFail(param, listener, Integer.MIN_VALUE, "OwnNativeHelper load:" + StackTraceUtil.getString(e));
            }
        }

        /**
         * Reports the missing native elements on the UI thread with error code 50012 and a message
         * built from the element list.
         */
        class FailureNotifier implements Runnable {

            final LoadTask task;
            final List failedElementList;

            FailureNotifier(LoadTask task, List list) {
                this.task = task;
                failedElementList = list;
            }

            @Override
            public void run() {
                String failedElements = StringUtil.objectToString(this.failedElementList);
                String errorMsg = CoreErrorCode.getErrorMessage(50012, failedElements);
                task.helper.callbackRequestFail(task.param, task.listener, 50012, errorMsg);
            }
        }
    }

    /**
     * Cached beans count when present and forced resource preload is off; with forced preload on,
     * at least one bean must have a ready image. Otherwise both log calls describe the list state
     * before false is returned.
     */
    private boolean hasCachedAds() {
        List<AdNativeBean> mAds = getAdNativeBeanList();
        if (mAds != null && !mAds.isEmpty() && !isForcePreloadResReady) {
            return true;
        }
        if (mAds != null) {
            for (AdNativeBean ad : mAds) {
                if (!ad.getContent().getReadyImgList().isEmpty()) {
                    return true;
                }
            }
        }
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> mAds == null ? "mAds is null" : mAds.isEmpty() ? "mAds.isEmpty()" : "mAds is not empty");
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> {
            String adList = "";
            if (mAds != null && !mAds.isEmpty()) {
                adList = mAds.size() + "," + "isForcePreloadResReady:" + isForcePreloadResReady + ",preLoadTotal:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadTotal : "0");
            }
            return "mAds:" + adList;
        });
        return false;
    }

    /**
     * Treats null input, unparseable JSON, or a list that is null or empty as empty, so
     * getMaterialConfigs falls back to the other orientation in each of these cases.
     */
    public static boolean isMaterialConfigEmpty(String config) {
        try {
            AdOwnMaterialConfigList configList = new Gson().fromJson(config, new TypeToken<AdOwnMaterialConfigList>() {
            }.getType());
            if (configList == null || configList.list == null || configList.list.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }
}
