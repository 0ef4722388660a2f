package com.jalnoren.plugin.babybusupdate.bean;

/**
 * The self-update prompt as the remote config gives it: whether there is an update, whether it
 * is forced, and its picture (a URL, then the local file once downloaded, in folderPath).
 */
public class UpdateDataBean {
    private String image;
    private boolean isUpdate;
    private boolean isForce;
    private String folderPath;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public boolean isUpdate() { return isUpdate; }
    public void setUpdate(boolean update) { isUpdate = update; }
    public boolean isForce() { return isForce; }
    public void setForce(boolean force) { isForce = force; }
    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
}
