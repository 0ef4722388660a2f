package com.ralbetec.jalnoren.ds.base.widget;

import com.ralbetec.jalnoren.ds.base.base.BaseWidget;

/**
 * A debug console button; onClick runs its action.
 */
public abstract class WidgetButton extends BaseWidget {

    public WidgetButton(String name) {
        this(name, null);
    }

    public WidgetButton(String name, String describe) {
        super(name, describe);
    }

    public abstract void onClick();
}
