package com.ralbetec.jalnoren.ds.base.base;

/**
 * A page of the debug console: a name and an optional description.
 */
public abstract class BasePage {
    private final String name;
    private final String describe;

    public BasePage(String name, String describe) {
        this.name = name;
        this.describe = describe;
    }

    public String getName() {
        return name;
    }

    /** The name the console sorts its pages by. */
    public String getPageName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
