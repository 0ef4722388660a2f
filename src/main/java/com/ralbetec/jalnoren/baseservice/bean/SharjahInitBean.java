package com.ralbetec.jalnoren.baseservice.bean;

/**
 * What the statistics module is started with: the app key and channel, and the project and product
 * it reports for.
 */
public class SharjahInitBean {
    private String appKey;
    private String channel;
    private String projectID;
    private String productID;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }
}
