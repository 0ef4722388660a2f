package com.ralbetec.jalnoren.ds.base.base;

/**
 * What the debug console offers the rest of the app: info lines, widgets, pages, controllers, ad
 * panels, activities that get no debug entry, and the test helpers.
 */
public interface IDebugSystem {
    void addAppInfo(String key, String value);

    void addWidget(BaseWidget widget);

    void addPage(BasePage page);

    void addController(BaseController controller);

    void addDomainController(BaseController controller);

    void addAdWidget(IDebugAdapter ad);

    void filterDebugEntry(String activityName);

    IDebugTestUtil testUtil();
}
