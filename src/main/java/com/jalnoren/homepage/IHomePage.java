/*
 * Takes wrappers rather than widgets, so each widget is fetched only when the page needs it.
 */
package com.jalnoren.homepage;

/**
 * 首页：收集要显示在首页上的 Widget
 */
public interface IHomePage {
    void addWidget(HomePageWidgetWrapper widgetWrapper);
}
