/*
 * The constructor sets the message code and app key, but both fields stay public and writable
 * afterwards.
 */
package com.jalnoren.bean;

/**
 * 首页（MAGIC_VIEW）消息：消息码 + 相关应用的 appKey
 */
public class MagicViewMessageBean {
    public int messageCode;
    public String appKey;

    public MagicViewMessageBean(int messageCode, String appKey) {
        this.messageCode = messageCode;
        this.appKey = appKey;
    }
}
