package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * Progress of one login flow: onStart when the dialog opens, success or cancel once, then onEnd.
 */
public abstract class ILoginListener {

    public void onStart() {
    }

    public void onChangeConfig(int selection, boolean isChecked) {
    }

    public void success() {
    }

    public void cancel() {
    }

    public void onEnd() {
    }
}
