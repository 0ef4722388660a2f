package com.ralbetec.jalnoren.ds.base;

import com.ralbetec.jalnoren.ds.base.base.BasePage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The debug console's registry of pages that app parts add.
 */
public class DebugSystemManager {
    private static final DebugSystemManager INSTANCE = new DebugSystemManager();
    private final List<BasePage> pages = new CopyOnWriteArrayList<>();

    public static DebugSystemManager getInstance() {
        return INSTANCE;
    }

    public void addPage(BasePage page) {
        if (page != null) {
            pages.add(page);
        }
    }

    public List<BasePage> getPages() {
        return new ArrayList<>(pages);
    }
}
