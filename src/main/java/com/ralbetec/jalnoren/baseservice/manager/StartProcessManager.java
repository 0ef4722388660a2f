/*
 * Runs registered start-up steps one at a time, in order of descending priority. addProcess keeps
 * a map from tag to step and a tag list sorted by priority. startProcess copies that list and
 * walks it through next(). A step that declines is passed over at once; a step that starts must
 * later call markDone, which may replace the shared bundle for later steps and then advances.
 * markStart lets the running step stop the previous one, and hasDone turns true once the copy is
 * used up.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartProcessManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static StartProcessManager INSTANCE = new StartProcessManager();
    private Bundle mBundle;
    private IStartProcess preProcess;
    /**
     * Tags ordered by descending priority, each listed once; the map holds the step for each tag.
     */
    private List<String> startProcessList = new ArrayList();
    private Map<String, IStartProcess> startProcessMap = new HashMap();
    private boolean hasDone = false;
    /**
     * Per-run copy consumed from the front, so steps added during a run only take part in the next
     * run.
     */
    private List<String> curStartProcessList;
    /**
     * The step now running; markDone and markStart calls carrying any other tag are ignored.
     */
    private String curProcessTag;

    public static StartProcessManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addProcess(IStartProcess process) {
        if (PatchProxy.proxy(new Object[]{process}, this, changeQuickRedirect, false, "addProcess(IStartProcess)", new Class[]{IStartProcess.class}, Void.TYPE).isSupported) {
            return;
        }
        // Debug builds fail loudly on a null step or empty tag; other builds ignore it.
        if (process == null || TextUtils.isEmpty(process.getTag())) {
            if (BBHelper.isDebug()) {
                throw new RuntimeException("启动流程不能为空");
            }
            return;
        }
        if (this.startProcessMap == null) {
            this.startProcessMap = new HashMap();
        }
        // Adding the same tag again replaces the map entry and moves the tag to its new place
        // in the list, so it runs once per start.
        this.startProcessMap.put(process.getTag(), process);
        if (this.startProcessList == null) {
            this.startProcessList = new ArrayList();
        }
        this.startProcessList.remove(process.getTag());
        // Keep the list ordered by descending priority
        int i = 0;
        while (true) {
            if (i >= this.startProcessList.size()) {
                break;
            }
            IStartProcess process1 = this.startProcessMap.get(this.startProcessList.get(i));
            // Only a strictly higher priority goes earlier, so equal priorities keep insertion
            // order. For example, with priorities [5, 3, 1], a new step of priority 3 is inserted
            // at index 2, after the existing 3.
            if (process.getPriority() > process1.getPriority()) {
                this.startProcessList.add(i, process.getTag());
                return;
            }
            i++;
        }
        // Reached when the list is empty or every listed priority is at least as high.
        this.startProcessList.add(process.getTag());
    }

    public boolean hasDone() {
        return this.hasDone;
    }

    public void startProcess(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "startProcess(Activity,Bundle)", new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting here lets a new call restart from the top even if an earlier run never
        // finished.
        this.hasDone = false;
        this.preProcess = null;
        this.curProcessTag = null;
        this.curStartProcessList = new ArrayList(this.startProcessList);
        this.mBundle = bundle;
        next(activity);
    }

    private void next(Activity activity) {
        // After the run ends, late markDone calls reach this point and stop here.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "next(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported || this.hasDone) {
            return;
        }
        if (this.curStartProcessList == null || this.curStartProcessList.size() == 0) {
            // Clears the bundle so it is not held after the run.
            this.mBundle = null;
            this.hasDone = true;
            return;
        }
        this.curProcessTag = this.curStartProcessList.remove(0);
        // A process that does not start is skipped
        if (!this.startProcessMap.get(this.curProcessTag).startProcess(activity, this.mBundle)) {
            // Recursive, so a long run of declining steps adds one stack frame per step.
            next(activity);
        }
    }

    /**
     * After the last step, curProcessTag still holds its tag, so a repeated markDone passes this
     * check but next returns because hasDone is set.
     */
    public void markDone(String tag, Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{tag, activity, bundle}, this, changeQuickRedirect, false, "markDone(String,Activity,Bundle)", new Class[]{String.class, Activity.class, Bundle.class}, Void.TYPE).isSupported || !TextUtils.equals(this.curProcessTag, tag)) {
            return;
        }
        if (bundle != null) {
            // A null bundle keeps the bundle from earlier steps for the next one.
            this.mBundle = bundle;
        }
        // Remembered so the next step's markStart can stop it.
        this.preProcess = this.startProcessMap.get(this.curProcessTag);
        next(activity);
    }

    public void markDone(IStartProcess process, Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{process, activity, bundle}, this, changeQuickRedirect, false, "markDone(IStartProcess,Activity,Bundle)", new Class[]{IStartProcess.class, Activity.class, Bundle.class}, Void.TYPE).isSupported || process == null || !TextUtils.equals(this.curProcessTag, process.getTag())) {
            return;
        }
        // Delegates to the tag version after the same current-tag check.
        markDone(process.getTag(), activity, bundle);
    }

    public void markStart(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, "markStart(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (TextUtils.equals(this.curProcessTag, tag)) {
                // Resolves the tag to its registered step; a NullPointerException in this path is
                // swallowed.
                markStart(this.startProcessMap.get(tag));
            }
        } catch (NullPointerException e) {
        }
    }

    public void markStart(IStartProcess process) {
        // Acts only when a previous step has completed; for the first step, or a second markStart,
        // preProcess is null and nothing happens.
        if (PatchProxy.proxy(new Object[]{process}, this, changeQuickRedirect, false, "markStart(IStartProcess)", new Class[]{IStartProcess.class}, Void.TYPE).isSupported || process == null || !TextUtils.equals(this.curProcessTag, process.getTag()) || this.preProcess == null) {
            return;
        }
        try {
            this.preProcess.stopProcess();
            // Cleared only when stopProcess succeeds; if it throws, the trace is printed and a
            // later markStart for the same step tries again.
            this.preProcess = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
