package com.ralbetec.jalnoren.ad.core.bean;

import java.util.ArrayList;
import java.util.List;

/** The material of a native ad: texts, images, video and the material id of own ads. */
public class AdNativeContentBean {
    private String title;
    private String desc;
    private String iconUrl;
    private List<String> imageUrlList = new ArrayList<>();
    private String videoUrl;
    private String buttonText;
    private int materialId;
    private int mode;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public List<String> getImageUrlList() { return imageUrlList; }
    public void setImageUrlList(List<String> list) { this.imageUrlList = list; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getButtonText() { return buttonText; }
    public void setButtonText(String buttonText) { this.buttonText = buttonText; }
    public int getMaterialId() { return materialId; }
    public void setMaterialId(int materialId) { this.materialId = materialId; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
}
