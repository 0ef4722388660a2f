package com.ralbetec.jalnoren.ad.own.nativead;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.List;

/** Reports the own ads a load built (on the UI thread, posted by the load task). */
class SuccessNotifier implements Runnable {
    final OwnNativeHelper.LoadTask task;
    final List<AdNativeBean> nativeBeans;

    SuccessNotifier(OwnNativeHelper.LoadTask task, List<AdNativeBean> nativeBeans) {
        this.task = task;
        this.nativeBeans = nativeBeans;
    }

    @Override
    public void run() {
        task.helper.callbackNativeLoad(task.param, task.listener, nativeBeans);
    }
}
