/*
 * Wraps the entrance manager for the home page: initManager creates it at most once, and getWidget
 * returns null until initManager has run.
 */
package com.jalnoren.plugin.evententrance.ui;

import com.jalnoren.homepage.HomePageWidgetWrapper;
import com.jalnoren.homepage.IHomePageWidget;
import com.jalnoren.plugin.evententrance.manager.EventEntranceManager2;

public class EntranceWidget extends HomePageWidgetWrapper {

    private EventEntranceManager2 manager;

    public void initManager() {
        if (manager == null) {
            manager = new EventEntranceManager2();
        }
    }

    @Override
    public IHomePageWidget getWidget() {
        return manager;
    }
}
