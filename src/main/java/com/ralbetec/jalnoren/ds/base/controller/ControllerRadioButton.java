package com.ralbetec.jalnoren.ds.base.controller;

import com.ralbetec.jalnoren.ds.base.base.BaseController;

import java.util.Map;

/**
 * A choice among named values (name -> value); currentIndex is the chosen row, -1 for none.
 */
public abstract class ControllerRadioButton extends BaseController {
    private final Map<String, String> radioDatas;

    public ControllerRadioButton(String name, String describe, Map<String, String> radioDatas) {
        super(name, describe);
        this.radioDatas = radioDatas;
    }

    public Map<String, String> getRadioDatas() {
        return radioDatas;
    }

    public abstract int getCurrentIndex();

    public abstract void onChange(int index, String key, String value);

    public abstract void onReset();
}
