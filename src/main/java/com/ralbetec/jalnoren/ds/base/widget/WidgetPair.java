/*
 * A name/value row that adds no state or behaviour beyond BaseWidget's name and describe.
 */
package com.ralbetec.jalnoren.ds.base.widget;

import com.ralbetec.jalnoren.ds.base.base.BaseWidget;

/**
 * A name/value line.
 */
public class WidgetPair extends BaseWidget {

    public WidgetPair(String name, String describe) {
        super(name, describe);
    }
}
