package com.jalnoren.homepage;

/**
 * 首页 Widget 的包装：首页创建时才取出 Widget（可为 null，为 null 时不添加）
 */
public abstract class HomePageWidgetWrapper {
    public abstract IHomePageWidget getWidget();
}
