package com.ralbetec.jalnoren.ds.base.widget;

import com.ralbetec.jalnoren.ds.base.base.BaseWidget;

/**
 * A console entry that asks for a text.
 */
public abstract class WidgetEditTextDialog extends BaseWidget {

    public WidgetEditTextDialog(String name, String describe) {
        super(name, describe);
    }

    public abstract void onConfirm(String text);
}
