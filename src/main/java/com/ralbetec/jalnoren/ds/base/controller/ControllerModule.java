package com.ralbetec.jalnoren.ds.base.controller;

import com.ralbetec.jalnoren.ds.base.base.BaseController;

/**
 * One registered app module, shown by its tag; moduleData caches what the console looked up.
 */
public class ControllerModule extends BaseController {
    private final String key;
    private Object moduleData;

    public ControllerModule(String key) {
        super(key, null);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Object getModuleData() {
        return moduleData;
    }

    public void setModuleData(Object moduleData) {
        this.moduleData = moduleData;
    }
}
