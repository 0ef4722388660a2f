package com.ralbetec.jalnoren.ds.base.base;

/**
 * A settings control of the debug console (switch, choice list, message list...).
 */
public abstract class BaseController {
    private final String name;
    private final String describe;
    private boolean isUnfold;

    public BaseController(String name, String describe) {
        this.name = name;
        this.describe = describe;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }
}
