package com.jalnoren.plugin.welcomewemedia.bean;

/** The we-media bus icon of the config: its picture URL, where it is saved, and the config it came from. */
public class BusIconData {
    private String image;
    private String localImage;
    private int configId;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getLocalImage() { return localImage; }
    public void setLocalImage(String localImage) { this.localImage = localImage; }
    public int getConfigId() { return configId; }
    public void setConfigId(int configId) { this.configId = configId; }
}
