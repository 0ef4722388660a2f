package com.ralbetec.jalnoren.ds.base.base;

/**
 * An item of the debug console: a name and an optional description.
 */
public abstract class BaseWidget {
    private final String name;
    private final String describe;

    public BaseWidget(String name, String describe) {
        this.name = name;
        this.describe = describe;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
