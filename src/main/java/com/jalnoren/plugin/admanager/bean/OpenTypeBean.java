package com.jalnoren.plugin.admanager.bean;

/**
 * The ad switch answer: status "1" when the data holds the switches; media.donwloadType is how a
 * we-media ad's app is downloaded (the server's field name).
 */
public class OpenTypeBean {
    private String status;
    private String info;
    private DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private MediaBean media;

        public MediaBean getMedia() { return media; }
        public void setMedia(MediaBean media) { this.media = media; }

        public static class MediaBean {
            private String donwloadType;

            public String getDonwloadType() { return donwloadType; }
            public void setDonwloadType(String donwloadType) { this.donwloadType = donwloadType; }
        }
    }
}
