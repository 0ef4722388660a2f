/*
 * A plain mutable holder for one place's settings plus a UI callback. Every field starts at 0 or
 * null until its setter runs.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/** One we-media (self-promo) place: which page it is on, its image type and default data. */
public class WeMediaAdParam {
    private int placeId;
    private String pageCodeStr;
    private int imageType;
    private String defaultDataPath;
    private int audioMode;
    private int processNumber;
    /**
     * The field has the same name as its interface. Where that name stands as a value, as in the
     * getter, Java resolves it to this field.
     */
    private IPlaceUiCallback IPlaceUiCallback;

    /**
     * Receives new UI data for the place as string key-value pairs.
     */
    public interface IPlaceUiCallback {
        void updateUiData(Map<String, String> dataMap);
    }

    public int getPlaceId() { return placeId; }
    public void setPlaceId(int placeId) { this.placeId = placeId; }
    public String getPageCodeStr() { return pageCodeStr; }
    public void setPageCodeStr(String pageCodeStr) { this.pageCodeStr = pageCodeStr; }
    public int getImageType() { return imageType; }
    public void setImageType(int imageType) { this.imageType = imageType; }
    public String getDefaultDataPath() { return defaultDataPath; }
    public void setDefaultDataPath(String defaultDataPath) { this.defaultDataPath = defaultDataPath; }
    public int getAudioMode() { return audioMode; }
    public void setAudioMode(int audioMode) { this.audioMode = audioMode; }
    /** How many ads of the place one request asks for. */
    public int getProcessNumber() { return processNumber; }
    public void setProcessNumber(int processNumber) { this.processNumber = processNumber; }
    public IPlaceUiCallback getIPlaceUiCallback() { return IPlaceUiCallback; }
    /**
     * Stores the callback as given, so passing null clears it.
     */
    public void setIPlaceUiCallback(IPlaceUiCallback callback) { this.IPlaceUiCallback = callback; }
}
