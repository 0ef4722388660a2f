/*
 * Plain holder of options passed to IMemberCenterManager.toActivity; every field is public and set
 * directly by the caller, with no validation or defaults beyond Java's.
 */
package com.ralbetec.jalnoren.membercenter.api;

import com.ralbetec.jalnoren.membercenter.core.manager.MemberCenterEventManager;

/**
 * 打开会员中心的属性
 */
public class EnterInfo {

    /**
     * openActivityForResult的请求码
     */
    public int requestCode;

    /**
     * 是否来自推送
     */
    public boolean isFromPush;

    /**
     * 会员中心事件数据
     */
    public MemberCenterEventManager.EventData eventData;

    public boolean playExposeSound;

    /**
     * 回调客户端的方法
     */
    public String callbackMethod;
}
