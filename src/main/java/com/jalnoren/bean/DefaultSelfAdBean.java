/*
 * welcomeRe has no setter and stays null until the object is filled.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 本地默认自推广告（assets 中的 JSON）：欢迎页推荐列表
 */
public class DefaultSelfAdBean {
    private List<DefaultDataBean> welcomeRe;

    public List<DefaultDataBean> getWelcomeRe() {
        return welcomeRe;
    }
}
