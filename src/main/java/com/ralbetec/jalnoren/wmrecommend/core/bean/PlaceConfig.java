package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IPlaceUiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * What the caller asks of one place: its id, the picture type(s), how many items at most
 * (processNumber), where its bundled default items are, and how the item's voice is chosen.
 */
public class PlaceConfig {
    public int placeId;
    public int imageType;
    public List<Integer> imageTypeList;
    public String pageCodeStr;
    public int processNumber = 1;
    public String defaultDataPath;
    public int audioMode;
    public IPlaceUiCallback iPlaceUiCallback;

    public int getPlaceId() { return placeId; }
    public void setPlaceId(int placeId) { this.placeId = placeId; }
    public int getImageType() { return imageType; }
    public void setImageType(int imageType) { this.imageType = imageType; }

    /**
     * The list set, else the single image type.
     */
    public List<Integer> getImageTypeList() {
        if (imageTypeList == null || imageTypeList.isEmpty()) {
            List<Integer> list = new ArrayList<>();
            list.add(imageType);
            return list;
        }
        return imageTypeList;
    }

    public void setImageTypeList(List<Integer> imageTypeList) { this.imageTypeList = imageTypeList; }
    public String getPageCodeStr() { return pageCodeStr; }
    public void setPageCodeStr(String pageCodeStr) { this.pageCodeStr = pageCodeStr; }
    public int getProcessNumber() { return processNumber; }
    public void setProcessNumber(int processNumber) { this.processNumber = processNumber; }
    public String getDefaultDataPath() { return defaultDataPath; }
    public void setDefaultDataPath(String defaultDataPath) { this.defaultDataPath = defaultDataPath; }
    public int getAudioMode() { return audioMode; }
    public void setAudioMode(int audioMode) { this.audioMode = audioMode; }
    public IPlaceUiCallback getIPlaceUiCallback() { return iPlaceUiCallback; }
    public void setIPlaceUiCallback(IPlaceUiCallback callback) { this.iPlaceUiCallback = callback; }
}
