/*
 * Public fields hold one welcome-page logo; toString prints four of them and leaves out the click
 * callback.
 */
package com.jalnoren.bean;

import com.jalnoren.interfaces.IWeMediaClickCallback;

/**
 * 欢迎页自媒体图标
 */
public class MagicView4LogoBean {
    public String appKey;
    /** 小度技能 id，非空时点击交给小度 */
    public String botid;
    /** 图标本地路径（"res/img/" 开头的在 assets 中） */
    public String localImagePath;
    /** 角标："1"、"2" */
    public String tag;
    public IWeMediaClickCallback mIWeMediaClickCallback;

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, for example appKey='null'.
        return "MagicView4LogoBean{appKey='" + appKey + "', botid='" + botid + "', localImagePath='"
                + localImagePath + "', tag='" + tag + "'}";
    }
}
