package com.ralbetec.jalnoren.ds.base.widget;

import com.ralbetec.jalnoren.ds.base.base.BaseWidget;

/**
 * A debug console switch: getValue is the state shown, changeSwitch is told each flip.
 */
public abstract class WidgetSwitch extends BaseWidget {

    public WidgetSwitch(String name) {
        this(name, null);
    }

    public WidgetSwitch(String name, String describe) {
        super(name, describe);
    }

    public abstract void changeSwitch(boolean value);

    public abstract boolean getValue();
}
