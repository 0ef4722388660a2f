package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * A stored download: the system download id and the file it writes.
 */
public class DownloadBean {
    public String type;
    public String uniqueId;
    public String url;
    public long downloadId;
    public String path;
}
