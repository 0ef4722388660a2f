package com.ralbetec.jalnoren.ds.base;

import com.ralbetec.jalnoren.ds.base.base.BasePage;
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem;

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

    private volatile IDebugSystem debugSystem;

    /**
     * Set by the debug console module when it starts; pages added before that are handed over then.
     */
    public void setDebugSystem(IDebugSystem debugSystem) {
        this.debugSystem = debugSystem;
        if (debugSystem != null) {
            for (BasePage page : pages) {
                debugSystem.addPage(page);
            }
        }
    }

    public void addPage(BasePage page) {
        if (page != null) {
            pages.add(page);
            IDebugSystem system = debugSystem;
            if (system != null) {
                system.addPage(page);
            }
        }
    }

    public List<BasePage> getPages() {
        return new ArrayList<>(pages);
    }
}
