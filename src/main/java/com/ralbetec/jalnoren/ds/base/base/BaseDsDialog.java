package com.ralbetec.jalnoren.ds.base.base;

/**
 * An entry of the debug console that shows something when tapped.
 */
public abstract class BaseDsDialog {
    private final String name;

    public BaseDsDialog(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
