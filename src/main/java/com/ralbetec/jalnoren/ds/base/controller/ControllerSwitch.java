package com.ralbetec.jalnoren.ds.base.controller;

import com.ralbetec.jalnoren.ds.base.base.BaseController;

/**
 * An on/off setting: getValue is the state shown, changeSwitch is told each flip.
 */
public abstract class ControllerSwitch extends BaseController {

    public ControllerSwitch(String name, String describe) {
        super(name, describe);
    }

    public abstract void changeSwitch(boolean value);

    public abstract boolean getValue();
}
