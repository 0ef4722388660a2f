package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Bundle;

/**
 * One step of the start flow run by StartProcessManager (higher priority first). startProcess
 * answers false to be skipped; a started step calls StartProcessManager.markDone(tag, ...) when
 * finished, and stopProcess is called once the next step has started.
 */
public interface IStartProcess {
    int getPriority();

    String getTag();

    boolean startProcess(Activity activity, Bundle bundle);

    void stopProcess();
}
