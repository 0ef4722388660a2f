/*
 * Public-field holder that Gson fills from the server's answer. OperationalImpl.Place extends it
 * for a place's settings and AppInfoBean extends it for an app's fields, so a given instance may
 * have only one half filled, with the rest left null or zero. Accessors neither check nor copy.
 * appID, audioMode, imageTypeList, placeUtmData and extendedData have getters but no setters, so
 * only JSON or direct field writes change them.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;
import java.util.Map;

/**
 * A place's settings as the server sends them (key, traffic group, algorithm, ab group, shows,
 * audio mode, image types, utm data) and the app fields that a recommended item carries.
 */
public class PlacesInfoBean {
    /**
     * handleAnswer indexes AppInfoBean entries by this id in a HashMap, so when two apps share an
     * id the later one in the answer wins.
     */
    public int appID;
    public String key;
    public int trafficGroupID;
    public String ui;
    public int algorithmID;
    public String abGroupNo;
    public int isContrast;
    public int showTimes;
    public int audioMode;
    /**
     * May be absent from the answer. handleAnswer then sets a place's list from
     * PlaceConfig.getImageTypeList(), which wraps the single configured image type when no list
     * was given; for example, imageType 3 becomes [3].
     */
    public List<Integer> imageTypeList;
    public Map<String, String> placeUtmData;
    /**
     * JSON text rather than an object. loadPlaceAudio parses it as RecommendsExtendedData, and an
     * empty string, an unparseable value or one without an audio URL clears the place's stored
     * voice.
     */
    public String extendedData;

    public String appName;
    public int appProductID;
    public String productID;
    public String packageData;
    public String marketSilentData;
    public String marketPackageNameData;
    public String unPublishedMarkets;
    public String packageNameKey;
    /**
     * Pictures arrive as nested objects. Gson leaves a picture null when the answer omits it, so
     * these getters may return null.
     */
    public PicBean landscapePic;
    public PicBean verticalPic;
    public PicBean logoUrl;
    public PicBean landscapeMinPic;

    /**
     * One picture of an item: its URL and the material it belongs to.
     */
    public static class PicBean {
        public String url;
        public int materialID;

        public String getUrl() {
            return url;
        }

        public int getMaterialID() {
            return materialID;
        }
    }

    public int getAppID() { return appID; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public int getTrafficGroupID() { return trafficGroupID; }
    public void setTrafficGroupID(int trafficGroupID) { this.trafficGroupID = trafficGroupID; }
    public String getUi() { return ui; }
    public void setUi(String ui) { this.ui = ui; }
    public int getAlgorithmID() { return algorithmID; }
    public void setAlgorithmID(int algorithmID) { this.algorithmID = algorithmID; }
    public String getAbGroupNo() { return abGroupNo; }
    public void setAbGroupNo(String abGroupNo) { this.abGroupNo = abGroupNo; }
    public int getIsContrast() { return isContrast; }
    public void setIsContrast(int isContrast) { this.isContrast = isContrast; }
    public int getShowTimes() { return showTimes; }
    public void setShowTimes(int showTimes) { this.showTimes = showTimes; }
    public int getAudioMode() { return audioMode; }
    /**
     * Returns the stored list itself, so changes to it change the bean. handleAnswer writes this
     * field directly when it fills in a missing list.
     */
    public List<Integer> getImageTypeList() { return imageTypeList; }
    public Map<String, String> getPlaceUtmData() { return placeUtmData; }
    public String getExtendedData() { return extendedData; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public int getAppProductID() { return appProductID; }
    public void setAppProductID(int appProductID) { this.appProductID = appProductID; }
    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }
    public String getPackageData() { return packageData; }
    public void setPackageData(String packageData) { this.packageData = packageData; }
    public String getMarketSilentData() { return marketSilentData; }
    public void setMarketSilentData(String marketSilentData) { this.marketSilentData = marketSilentData; }
    public String getMarketPackageNameData() { return marketPackageNameData; }
    public void setMarketPackageNameData(String data) { this.marketPackageNameData = data; }
    public String getUnPublishedMarkets() { return unPublishedMarkets; }
    public void setUnPublishedMarkets(String unPublishedMarkets) { this.unPublishedMarkets = unPublishedMarkets; }
    public String getPackageNameKey() { return packageNameKey; }
    public void setPackageNameKey(String packageNameKey) { this.packageNameKey = packageNameKey; }
    public PicBean getLandscapePic() { return landscapePic; }
    public void setLandscapePic(PicBean pic) { this.landscapePic = pic; }
    public PicBean getVerticalPic() { return verticalPic; }
    public void setVerticalPic(PicBean pic) { this.verticalPic = pic; }
    public PicBean getLogoUrl() { return logoUrl; }
    public void setLogoUrl(PicBean pic) { this.logoUrl = pic; }
    public PicBean getLandscapeMinPic() { return landscapeMinPic; }
    public void setLandscapeMinPic(PicBean pic) { this.landscapeMinPic = pic; }
}
