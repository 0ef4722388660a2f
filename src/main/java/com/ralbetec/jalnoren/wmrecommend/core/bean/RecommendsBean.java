/*
 * A recommendation record that extends the place info bean with resource, sound, store-jump and
 * reporting fields. getFinalData first merges place settings and the matching app entry into this
 * object, then picks image resources per configured image type, filling either the single
 * downloadResourceUrl or the per-type map. isErrorData validates the merged record against the
 * required image types, checkPlayAudio resolves a sound file for the place, and the
 * checkIsJumpMarket methods choose a store tag that handleJumpMarketPackageName,
 * isJumpMarketAction and isSupportSilentDownload later read. Several methods parse JSON strings
 * held by the superclass (package, market and silent-download data) with Gson on demand.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import app.recommend.core.MarketUtils;
import app.recommend.core.PlacesUtmProvider;
import app.recommend.core.RecommendConfig;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMD5Util;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendsBean extends PlacesInfoBean {
    /**
     * Required by isErrorData, and used as the directory segment in every resource path built
     * below.
     */
    @SerializedName("ident")
    public String identifier;//资源标识
    /**
     * Key into the PlacesUtmProvider place data; getFinalData overwrites it with the place it is
     * called for.
     */
    @SerializedName("placeID")
    public int places;
    public int recommendID;//推荐id
    public String downloadResourceUrl;//资源下载链接
    public int materialID;//素材id
    /**
     * Also one of the fields hashed into getStatsKey.
     */
    public int tag;//标识，3：推送配置的APP
    public int updateTime;//更新时间
    public String localImagePath;//本地图片路径
    /**
     * Also part of getStatsKey, so changing the default changes every key built from it.
     */
    public String areaCode = "1";//地区code
    public int clickState;//点击状态
    /**
     * Read together with mMarketTag by isJumpMarketAction; either one alone makes the record a
     * store jump.
     */
    public boolean executeOpenMarket;//是否执行跳转市场
    /**
     * Cache filled by getRecommendsApkData; once set, the raw package data is cleared.
     */
    public RecommendsApkData apkData;//packageData转换
    /**
     * Written by the checkIsJumpMarket methods; an empty value means no store was chosen.
     */
    public String mMarketTag;//跳转市场的标识
    /**
     * Filled by handleJumpMarketPackageName; getCurJumpMarketPackageName falls back to the package
     * key while it is empty.
     */
    public String curJumpMarketPackageName;//需要跳转到市场的包名
    public String localSoundPath;//本地声音路径
    public int soundDuration;//声音播放时长
    public Map<String, String> utmData;//utm数据来源
    /**
     * Only the value 2 makes getFinalData copy the algorithm ID from the place info.
     */
    public int recommentType;//推荐数据类型（2：智能算法数据）

    public String botID;//上报数据所属的id
    public int imageType;

    /**
     * Keyed by image type 1 to 4; filled only when the place has an image type list, otherwise
     * downloadResourceUrl is used instead.
     */
    public Map<Integer, String> downloadResourceUrlMap;//资源下载对应图片类型链接
    public Map<Integer, String> localImagePathMap;//本地图片路径对应图片类型链接

    public RecommendsBean() {
        materialID = 0;
        areaCode = "1";
    }

    public Map<String, String> getUtmData() {
        return utmData;
    }

    public void setUtmData(Map<String, String> utmData) {
        this.utmData = utmData;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public Map<Integer, String> getDownloadResourceUrlMap() {
        // Created on first access so callers can put entries without a null check; the setter can
        // still replace it with null, after which the next get creates a new empty map.
        if (downloadResourceUrlMap == null) {
            downloadResourceUrlMap = new HashMap<>();
        }

        return downloadResourceUrlMap;
    }

    public void setDownloadResourceUrlMap(Map<Integer, String> downloadResourceUrlMap) {
        this.downloadResourceUrlMap = downloadResourceUrlMap;
    }

    public Map<Integer, String> getLocalImagePathMap() {
        if (localImagePathMap == null) {
            localImagePathMap = new HashMap<>();
        }

        return localImagePathMap;
    }

    public void setLocalImagePathMap(Map<Integer, String> localImagePathMap) {
        this.localImagePathMap = localImagePathMap;
    }

    public String getBotID() {
        return botID == null ? "" : botID;
    }

    public void setBotID(String botID) {
        this.botID = botID;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getStatsKey() {
        // MD5 of the underscore-joined fields; for example app ID 12, tag 3, recommend ID 5,
        // algorithm ID 0, material ID 7 and area "1" hash the text "12_3_5_0_7_1". Any change to
        // one of these fields yields a different key.
        return WMRMD5Util.MD5Encode(getAppID() + "_" + getTag() + "_" + getRecommendID() + "_" + getAlgorithmID() + "_" + getMaterialID() + "_" + getAreaCode());
    }

    public String getLocalSoundPath() {
        return localSoundPath;
    }

    public void setLocalSoundPath(String localSoundPath) {
        this.localSoundPath = localSoundPath;
    }

    public int getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }

    public boolean isExistMarketTag() {
        return !TextUtils.isEmpty(mMarketTag);
    }

    public void setExecuteOpenMarket(boolean executeOpenMarket) {
        this.executeOpenMarket = executeOpenMarket;
    }

    public boolean isExecuteOpenMarket() {
        return executeOpenMarket;
    }

    public int getClickState() {
        return clickState;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocalImagePath() {
        return localImagePath == null ? "" : localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getRecommendID() {
        return recommendID;
    }

    public void setRecommendID(int recommendID) {
        this.recommendID = recommendID;
    }

    public String getDownloadResourceUrl() {
        return downloadResourceUrl == null ? "" : downloadResourceUrl;
    }

    public void setDownloadResourceUrl(String downloadResourceUrl) {
        this.downloadResourceUrl = downloadResourceUrl;
    }

    public int getMaterialID() {
        return materialID;
    }

    public void setMaterialID(int materialID) {
        this.materialID = materialID;
    }

    public String getIdentifier() {
        return identifier == null ? "" : identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getPlaces() {
        return places;
    }

    public void setPlaces(int places) {
        this.places = places;
    }

    public RecommendsApkData getRecommendsApkData() {
        // Parses packageData only while no cached value exists; returns null when the data is
        // empty, parses to an empty list or has no entry with OS type 2.
        if (apkData == null) {
            if (!TextUtils.isEmpty(getPackageData())) {
                TypeToken<List<RecommendsApkData>> token = new TypeToken<List<RecommendsApkData>>() {
                };
                List<RecommendsApkData> mData = WMRGsonUtil.getGson().fromJson(getPackageData(), token.getType());
                if (!WMRCollectionUtil.isEmpty(mData)) {
                    for (RecommendsApkData data : mData) {
                        // The first entry with OS type 2 wins; later entries are not examined.
                        if (data.getOSType() == 2) {
                            apkData = data;
                            // Clearing the raw data after a match means the next call returns the
                            // cached apkData without parsing; if nothing matched, the data is kept
                            // and parsed again on every call.
                            setPackageData(null);
                            break;
                        }
                    }
                }
            }
        }
        return apkData;
    }

    /**
     * Returns true as soon as one required image type lacks a usable picture; types other than 1
     * to 4 are ignored, and an empty list yields false.
     */
    private boolean isErrorResource(List<Integer> allGroupParamImageTypeList) {
        for (Integer getImageType : allGroupParamImageTypeList) {
            boolean resourceError = false;
            switch (getImageType) {
                case 1:
                    resourceError = checkLandscapePic();
                    break;
                case 2:
                    resourceError = checkVerticalPic();
                    break;
                case 3:
                    resourceError = checkLogo();
                    break;
                case 4:
                    resourceError = checkLandscapeMinPic();
                    break;
                default:
                    break;
            }

            if (resourceError) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each check below treats a missing picture object and an empty URL alike as an error.
     */
    private boolean checkVerticalPic() {
        if (getVerticalPic() == null) {
            return true;
        } else {
            return TextUtils.isEmpty(getVerticalPic().getUrl());
        }
    }

    private boolean checkLandscapePic() {
        if (getLandscapePic() == null) {
            return true;
        } else {
            return TextUtils.isEmpty(getLandscapePic().getUrl());
        }
    }

    private boolean checkLandscapeMinPic() {
        if (getLandscapeMinPic() == null) {
            return true;
        } else {
            return TextUtils.isEmpty(getLandscapeMinPic().getUrl());
        }
    }

    private boolean checkLogo() {
        if (getLogoUrl() == null) {
            return true;
        } else {
            return TextUtils.isEmpty(getLogoUrl().getUrl());
        }
    }

    /**
     * 错误数据过滤
     *
     * @return true代表异常数据
     */
    public boolean isErrorData(boolean isUseLocalPath, List<Integer> allGroupParamImageTypeList) {
        // Checks run in order: identifier, package key, required images, then the local image
        // path; the first failure returns true.
        if (TextUtils.isEmpty(identifier)) {
            return true;
        }
        if (TextUtils.isEmpty(getPackageNameKey())) {
            return true;
        }
        if (isErrorResource(allGroupParamImageTypeList)) {
            return true;
        }

        if (isUseLocalPath) {
            // With local paths in use, the record is an error unless MarketUtils matches the local
            // image path against the place's category keyword.
            return !MarketUtils.matchesCategoryKeyword(places, localImagePath);
        } else {
            return false;
        }
    }

    public boolean isDefaultData() {
        // A material ID of -1 marks default data; the constructor starts at 0, so only an explicit
        // set or a picture with ID -1 makes this true.
        return getMaterialID() == -1;
    }

    /**
     * Matches when the item is this app itself.
     */
    public boolean isCurApp() {
        // True when the recommended package key equals the host app's own package name.
        return TextUtils.equals(getPackageNameKey(), MarketUtils.getAppContext().getPackageName());
    }

    public boolean isPushApp() {
        return getTag() == 3;
    }

    /**
     * 位置相关信息处理
     */
    public void checkPlayAudio() {
        // Three outcomes: sound cleared when the place's audio mode is 0, an existing local path
        // kept only if its file still checks out, or else a path and duration taken from the
        // place's extended data.
        boolean isShortPartnerAudio = false;
        PlacesUtmProvider provider = PlacesUtmProvider.getInstance();
        try {
            // If the lookup throws, the trace is printed and the flag stays false, so processing
            // falls through to the file checks.
            isShortPartnerAudio = !WMRCollectionUtil.isEmpty(provider.placesDataMap)
                    && provider.placesDataMap.get(places).getAudioMode() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isShortPartnerAudio) {
            setLocalSoundPath("");
            setSoundDuration(0);
        } else if (!TextUtils.isEmpty(localSoundPath)) {
            // A stored path whose file no longer passes the check is cleared together with its
            // duration.
            if (!WMRFileUtil.checkFile(localSoundPath)) {
                setLocalSoundPath("");
                setSoundDuration(0);
            }
        } else {
            RecommendsExtendedData data = PlacesUtmProvider.getInstance().getExtendedData(places);

            WMRLog.i("WMR_位置相关信息", WMRGsonUtil.getGson().toJson(data));

            // Null data, data that reports itself as an error, or an audio file that fails the
            // check all leave the record with no sound.
            if (data == null || data.isErrorData() || !WMRFileUtil.checkFile(data.getLocalAudioPath())) {
                setLocalSoundPath("");
                setSoundDuration(0);
            } else {
                setLocalSoundPath(data.getLocalAudioPath());
                setSoundDuration(data.getAudioDuration());
            }
        }
    }

    /**
     * 构建需要处理的数据（含应用信息）
     */
    public RecommendsBean getFinalData(int places, PlacesInfoBean placesInfo, Map<Integer, AppInfoBean> allApps) {
        // Returns null and leaves this record untouched when there are no apps; otherwise this
        // same object is mutated and returned.
        if (WMRCollectionUtil.isEmpty(allApps)) {
            return null;
        }

        //位置数据处理
        setPlaces(places);
        setKey(placesInfo.getKey());
        setTrafficGroupID(placesInfo.getTrafficGroupID());
        setUi(placesInfo.getUi());
        if (recommentType == 2) {//算法id智能算法类型设置
            setAlgorithmID(placesInfo.getAlgorithmID());
        }

        setAbGroupNo(placesInfo.getAbGroupNo());//abgroupNo设置
        setIsContrast(placesInfo.getIsContrast());//isContrast设置
        // A positive show count already on the record takes precedence over the place's configured
        // count.
        if (getShowTimes() <= 0) {//曝光数未设置时使用配置的曝光数
            setShowTimes(placesInfo.getShowTimes());
        }

        //应用信息处理
        if (allApps.containsKey(getAppID())) {
            setAppProductID(allApps.get(getAppID()).getAppProductID());
            setProductID(allApps.get(getAppID()).getProductID());
            if (TextUtils.isEmpty(getAppName())) {
                setAppName(allApps.get(getAppID()).getAppName());
            }
            setPackageData(allApps.get(getAppID()).getPackageData());
            setMarketSilentData(allApps.get(getAppID()).getMarketSilentData());
            setMarketPackageNameData(allApps.get(getAppID()).getMarketPackageNameData());
            setUnPublishedMarkets(allApps.get(getAppID()).getUnPublishedMarkets());
            setPackageNameKey(allApps.get(getAppID()).getPackageNameKey());

            // Group mode: each configured image type stores its URL in downloadResourceUrlMap and
            // other picture fields are left alone.
            if (PlacesUtmProvider.getInstance().hasImageTypeList(places)) {
                for (Integer getImageType : PlacesUtmProvider.getInstance().getPlacesData(places).getImageTypeList()) {
                    processDownloadUrlWithImageType(allApps, getImageType, true, false);
                }
            } else {
                //取位置配置的第一种图类型，没有时为-1
                PlacesUtmProvider provider = PlacesUtmProvider.getInstance();
                // Single mode: the first configured type of the place is used, or -1 when the
                // place has no entry, which matches no case and processes nothing.
                processDownloadUrlWithImageType(allApps,
                        !WMRCollectionUtil.isEmpty(provider.placesDataMap) && provider.placesDataMap.get(places) != null
                                ? provider.placesDataMap.get(places).getImageTypeList().get(0).intValue() : -1,
                        false, true);
            }
        }

        return this;
    }

    /**
     * Dispatch: 1 landscape, 2 vertical, 3 logo, 4 small landscape; any other value does nothing.
     */
    private void processDownloadUrlWithImageType(Map<Integer, AppInfoBean> allApps, Integer imageType, boolean isGroupImageType, boolean isOnlyFirstImage) {
        switch (imageType) {
            case 1:
                processLandscapePic(allApps, isGroupImageType, isOnlyFirstImage);
                break;
            case 2:
                processVerticalPic(allApps, isGroupImageType, isOnlyFirstImage);
                break;
            case 3:
                processLogo(allApps, isGroupImageType, isOnlyFirstImage);
                break;
            case 4:
                processLandscapeMinPic(allApps, isGroupImageType, isOnlyFirstImage);
                break;
            default:
                break;
        }
    }

    private void processLandscapePic(Map<Integer, AppInfoBean> allApps, boolean isGroupImageType, boolean isOnlyFirstImage) {
        // A picture already on the record is kept; the app's picture is used only when the record
        // has none.
        if (getLandscapePic() == null) {
            setLandscapePic(allApps.get(getAppID()).getLandscapePic());
        }

        if (getLandscapePic() != null) {
            if (isGroupImageType) {
                getDownloadResourceUrlMap().put(1, getLandscapePic().getUrl());
            } else {
                setDownloadResourceUrl(getLandscapePic().getUrl());
            }

            // Each processed picture overwrites materialID, so in group mode the last type wins; a
            // list of [1, 2] leaves the vertical picture's material ID.
            setMaterialID(getLandscapePic().getMaterialID());
        }

        if (isOnlyFirstImage) {//只包含一种图类型的组中时，设置无用的图为空
            setVerticalPic(null);
            setLandscapeMinPic(null);
            setLogoUrl(null);
        }
    }

    private void processVerticalPic(Map<Integer, AppInfoBean> allApps, boolean isGroupImageType, boolean isOnlyFirstImage) {
        if (getVerticalPic() == null) {
            setVerticalPic(allApps.get(getAppID()).getVerticalPic());
        }

        if (getVerticalPic() != null) {
            if (isGroupImageType) {
                getDownloadResourceUrlMap().put(2, getVerticalPic().getUrl());
            } else {
                setDownloadResourceUrl(getVerticalPic().getUrl());
            }

            setMaterialID(getVerticalPic().getMaterialID());
        }

        if (isOnlyFirstImage) {
            setLandscapePic(null);
            setLandscapeMinPic(null);
            setLogoUrl(null);
        }
    }

    /**
     * Unlike the other three, the logo sets materialID only in single mode, so a logo in a group
     * never changes it.
     */
    private void processLogo(Map<Integer, AppInfoBean> allApps, boolean isGroupImageType, boolean isOnlyFirstImage) {
        if (getLogoUrl() == null) {
            setLogoUrl(allApps.get(getAppID()).getLogoUrl());
        }

        if (getLogoUrl() != null) {
            if (isGroupImageType) {
                getDownloadResourceUrlMap().put(3, getLogoUrl().getUrl());
            } else {
                setDownloadResourceUrl(getLogoUrl().getUrl());
                setMaterialID(getLogoUrl().getMaterialID());
            }
        }

        if (isOnlyFirstImage) {
            setVerticalPic(null);
            setLandscapeMinPic(null);
            setLandscapePic(null);
        }
    }

    private void processLandscapeMinPic(Map<Integer, AppInfoBean> allApps, boolean isGroupImageType, boolean isOnlyFirstImage) {
        if (getLandscapeMinPic() == null) {
            setLandscapeMinPic(allApps.get(getAppID()).getLandscapeMinPic());
        }

        if (getLandscapeMinPic() != null) {
            if (isGroupImageType) {
                getDownloadResourceUrlMap().put(4, getLandscapeMinPic().getUrl());
            } else {
                setDownloadResourceUrl(getLandscapeMinPic().getUrl());
            }

            setMaterialID(getLandscapeMinPic().getMaterialID());
        }

        if (isOnlyFirstImage) {
            setVerticalPic(null);
            setLandscapePic(null);
            setLogoUrl(null);
        }
    }

    public String getResourcePath(String resourcePath) {
        // resourcePath is concatenated directly, so it must end with a separator; the file name
        // comes from WMRStringUtil applied to the current download URL.
        return resourcePath + getIdentifier() + "/" + WMRStringUtil.getFileName(getDownloadResourceUrl());
    }

    public Map<Integer, String> getResourcePathForMultiImageType(String resourcePath) {
        // Builds a new map each call with the same keys as downloadResourceUrlMap, each value
        // placed under resourcePath plus identifier.
        Map<Integer, String> multiImageType = new HashMap<>();

        for (Integer key : getDownloadResourceUrlMap().keySet()) {
            multiImageType.put(key, resourcePath + getIdentifier() + "/" + WMRStringUtil.getFileName(getDownloadResourceUrlMap().get(key)));
        }

        return multiImageType;
    }

    public String getAudioResourcePath(String resourcePath, String soundUrl) {
        return resourcePath + getIdentifier() + "/" + WMRStringUtil.getFileName(soundUrl);
    }

    /**
     * 通过该方法确定应用是否需要跳转市场
     */
    public void checkIsJumpMarket() {
        // When updateCount is 1 the fixed store is chosen and the priority list below is skipped.
        if (RecommendConfig.getInstance().updateCount == 1) {
            handleGoogleMarketLogic();
            return;
        }

        // Reset first so a tag from an earlier call does not survive when no store qualifies.
        mMarketTag = "";
        // Stores are tried in a fixed priority order; each must be installed and absent from the
        // record's unpublished markets, and the first match wins.
        if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.huawei.appmarket") && MarketUtils.notContains("com.huawei.appmarket", getUnPublishedMarkets())) {
            mMarketTag = "com.huawei.appmarket";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.hihonor.appmarket") && MarketUtils.notContains("com.hihonor.appmarket", getUnPublishedMarkets())) {
            mMarketTag = "com.hihonor.appmarket";
        } else if (MarketUtils.canUseOppoMarket(getUnPublishedMarkets())) {
            mMarketTag = "com.oppo.market";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.bbk.appstore") && MarketUtils.notContains("com.bbk.appstore", getUnPublishedMarkets())) {
            mMarketTag = "com.bbk.appstore";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.xiaomi.market") && MarketUtils.notContains("com.xiaomi.market", getUnPublishedMarkets())) {
            mMarketTag = "com.xiaomi.market";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.eebbk.bbkmiddlemarket") && MarketUtils.notContains("com.eebbk.bbkmiddlemarket", getUnPublishedMarkets())) {
            mMarketTag = "com.eebbk.bbkmiddlemarket";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "cn.dream.android.appstore") && MarketUtils.notContains("cn.dream.android.appstore", getUnPublishedMarkets())) {
            mMarketTag = "cn.dream.android.appstore";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.lenovo.leos.appstore") && MarketUtils.notContains("com.lenovo.leos.appstore", getUnPublishedMarkets())) {
            mMarketTag = "com.lenovo.leos.appstore";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.sec.android.app.samsungapps") && MarketUtils.notContains("com.sec.android.app.samsungapps", getUnPublishedMarkets())) {
            mMarketTag = "com.sec.android.app.samsungapps";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.meizu.mstore") && MarketUtils.notContains("com.meizu.mstore", getUnPublishedMarkets())) {
            mMarketTag = "com.meizu.mstore";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.noahedu.appdetail.curtainapp") && MarketUtils.notContains("com.noahedu.appdetail.curtainapp", getUnPublishedMarkets())) {
            mMarketTag = "com.noahedu.appdetail.curtainapp";
        } else {
            // Fallback when no listed store qualifies; it may return empty, in which case no
            // package name is resolved.
            mMarketTag = MarketUtils.findInstalledAppStore(getUnPublishedMarkets());
        }
        if (!TextUtils.isEmpty(mMarketTag)) {
            handleJumpMarketPackageName(mMarketTag);
        }
    }

    public void checkIsJumpMarketWithDefault() {
        // Same order as checkIsJumpMarket, but each candidate check gets an empty unpublished
        // list, so the record's unpublished markets only affect the final fallback.
        if (RecommendConfig.getInstance().updateCount == 1) {
            handleGoogleMarketLogic();
            return;
        }

        mMarketTag = "";
        if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.huawei.appmarket") && MarketUtils.notContains("com.huawei.appmarket", "")) {
            mMarketTag = "com.huawei.appmarket";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.hihonor.appmarket") && MarketUtils.notContains("com.hihonor.appmarket", "")) {
            mMarketTag = "com.hihonor.appmarket";
        } else if (MarketUtils.canUseOppoMarket("")) {
            mMarketTag = "com.oppo.market";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.bbk.appstore") && MarketUtils.notContains("com.bbk.appstore", "")) {
            mMarketTag = "com.bbk.appstore";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.xiaomi.market") && MarketUtils.notContains("com.xiaomi.market", "")) {
            mMarketTag = "com.xiaomi.market";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.eebbk.bbkmiddlemarket") && MarketUtils.notContains("com.eebbk.bbkmiddlemarket", "")) {
            mMarketTag = "com.eebbk.bbkmiddlemarket";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "cn.dream.android.appstore") && MarketUtils.notContains("cn.dream.android.appstore", "")) {
            mMarketTag = "cn.dream.android.appstore";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.lenovo.leos.appstore") && MarketUtils.notContains("com.lenovo.leos.appstore", "")) {
            mMarketTag = "com.lenovo.leos.appstore";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.sec.android.app.samsungapps") && MarketUtils.notContains("com.sec.android.app.samsungapps", "")) {
            mMarketTag = "com.sec.android.app.samsungapps";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.meizu.mstore") && MarketUtils.notContains("com.meizu.mstore", "")) {
            mMarketTag = "com.meizu.mstore";
        } else if (WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.noahedu.appdetail.curtainapp") && MarketUtils.notContains("com.noahedu.appdetail.curtainapp", "")) {
            mMarketTag = "com.noahedu.appdetail.curtainapp";
        } else {
            // The fallback still passes the record's own unpublished markets.
            mMarketTag = MarketUtils.findInstalledAppStore(getUnPublishedMarkets());
        }
        if (!TextUtils.isEmpty(mMarketTag)) {
            handleJumpMarketPackageName(mMarketTag);
        }
    }

    private void handleGoogleMarketLogic() {
        // Sets the tag and resolves the package name for the same fixed store.
        mMarketTag = "com.android.vending";
        handleJumpMarketPackageName("com.android.vending");
    }

    public void handleJumpMarketPackageName(String marketTag) {
        // Parses the market package data and copies the package name of the entry whose market
        // code equals the tag; the loop does not break, so the last matching entry wins.
        if (!TextUtils.isEmpty(marketTag)) {
            String marketPackageNameData = getMarketPackageNameData();
            if (!TextUtils.isEmpty(marketPackageNameData)) {
                TypeToken<List<RecommendsMarketData>> token = new TypeToken<List<RecommendsMarketData>>() {
                };
                List<RecommendsMarketData> mData = WMRGsonUtil.getGson().fromJson(marketPackageNameData, token.getType());
                if (!WMRCollectionUtil.isEmpty(mData)) {
                    for (RecommendsMarketData data : mData) {
                        if (data.getMarketCode().equals(marketTag)) {
                            // When nothing matches, the previous value is kept, which may come
                            // from an earlier call with another tag.
                            curJumpMarketPackageName = data.getPkName();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取默认数据的本地资源地址
     */
    public String getDefaultDataLocalImagePath(int imageType) {
        // Returns the URL of the picture for the given type and expects that picture to be
        // present; other types give an empty string.
        switch (imageType) {
            case 1:
                return getLandscapePic().getUrl();
            case 2:
                return getVerticalPic().getUrl();
            case 3:
                return getLogoUrl().getUrl();
            case 4:
                return getLandscapeMinPic().getUrl();
            default:
                return "";
        }
    }

    public String getCurJumpMarketPackageName() {
        if (TextUtils.isEmpty(curJumpMarketPackageName)) {
            // Without a store-specific package name, the app's own package key is used for the
            // jump.
            return getPackageNameKey();
        } else {
            return curJumpMarketPackageName;
        }
    }

    public String getMarketTag() {
        return mMarketTag == null ? "" : mMarketTag;
    }

    public boolean isJumpMarketAction() {
        return isExecuteOpenMarket() || isExistMarketTag();
    }

    public Map<String, String> getUTMDataFromRecommend() {
        // Returns null for an empty map so callers need only a null check.
        return WMRCollectionUtil.isEmpty(getUtmData()) ? null : getUtmData();
    }

    public boolean isSupportSilentDownload() {
        // Silent download needs a chosen tag, non-empty silent data, a tag among three specific
        // stores, and a parsed silent-data entry whose market code equals the tag; any other case
        // returns false.
        if (!TextUtils.isEmpty(getMarketTag()) && !TextUtils.isEmpty(getMarketSilentData())) {
            if ("com.oppo.market".equals(getMarketTag()) || "com.huawei.appmarket".equals(getMarketTag()) || "com.lenovo.leos.appstore".equals(getMarketTag())) {
                TypeToken<List<RecommendsMarketSilentData>> token = new TypeToken<List<RecommendsMarketSilentData>>() {
                };
                List<RecommendsMarketSilentData> silentData = WMRGsonUtil.getGson().fromJson(getMarketSilentData(), token.getType());
                if (WMRCollectionUtil.isEmpty(silentData)) {
                    return false;
                } else {
                    for (RecommendsMarketSilentData data : silentData) {
                        if (data.getMarketCode().equals(getMarketTag())) {
                            return true;
                        }
                    }
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
