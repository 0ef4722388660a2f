/*
 * Plain holder of one ad panel's data for the debug console: name and description are fixed at
 * construction, while buttons, lines and the folded state are set later through setters.
 */
package com.ralbetec.jalnoren.ds.base.ad;

import android.view.View;

import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter;

import java.util.List;
import java.util.Map;

/**
 * A folding ad panel: name, description, buttons (label -> action) and its lines.
 */
public class AdGroup implements IDebugAdapter {
    private final String name;
    private final String describe;
    /**
     * Null until setButtons or setAdItems is called; the getters return the stored objects as
     * given.
     */
    private Map<String, View.OnClickListener> buttons;
    private List<Object> adItems;
    /**
     * Starts false, so a new group is folded until setUnfold(true) is called.
     */
    private boolean isUnfold;

    public AdGroup(String name, String describe) {
        this.name = name;
        this.describe = describe;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public Map<String, View.OnClickListener> getButtons() {
        return buttons;
    }

    public void setButtons(Map<String, View.OnClickListener> buttons) {
        this.buttons = buttons;
    }

    public List<Object> getAdItems() {
        return adItems;
    }

    public void setAdItems(List<Object> adItems) {
        this.adItems = adItems;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }
}
