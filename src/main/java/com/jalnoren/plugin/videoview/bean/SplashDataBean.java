package com.jalnoren.plugin.videoview.bean;

import java.util.List;

/**
 * The start-page materials the server offers.
 */
public class SplashDataBean {
    private List<SplashBean> dataSet;

    public List<SplashBean> getDataSet() {
        return dataSet;
    }

    /**
     * One material: a video (resType 1) or a sound with a picture (resType 2), shown between
     * startTime and endTime (epoch ms) with the given probability (percent).
     */
    public static class SplashBean {
        private String resID;
        private int resType;
        private String resUrl;
        private String picUrl;
        private long startTime;
        private long endTime;
        private int probability;

        public String getResID() {
            return resID;
        }

        public int getResType() {
            return resType;
        }

        public String getResUrl() {
            return resUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getProbability() {
            return probability;
        }
    }
}
