/*
 * One fixed line of text in an ad group, set at construction and read with getMessage.
 */
package com.ralbetec.jalnoren.ds.base.ad;

import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter;

/**
 * One line of an ad group.
 */
public class AdItem implements IDebugAdapter {
    private final String message;

    public AdItem(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
