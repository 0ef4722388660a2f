package com.jalnoren.plugin.videoview.bean;

/**
 * The default start video of the config (key "matrix_startMV"): its address and the day it was
 * published ("yyyy-MM-dd").
 */
public class ConfigVideoBean {
    private String anim;
    private String timeStamp;

    public String getAnim() {
        return anim;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
