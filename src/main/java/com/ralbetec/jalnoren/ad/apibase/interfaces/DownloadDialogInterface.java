package com.ralbetec.jalnoren.ad.apibase.interfaces;

/** The confirm dialog before an own ad downloads an app: shown, cancelled or confirmed. */
public interface DownloadDialogInterface {
    void onShow();

    void onCancel();

    void onConfirm();
}
