/*
 * Splits BBAppModule listeners into a main-thread list and a background list, chosen by
 * callbackOnUIThread when they are added; other listener types go to the inherited list.
 * forEachListener runs main-thread modules directly, or posts them through HandlerUtil when called
 * off the main thread. Background modules are posted to AppCallbackThreadManager, and the
 * inherited listeners are dispatched last through the parent. someListener instead checks all
 * three lists synchronously on the caller's thread, in that order.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Looper;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.core.AppCallbackThreadManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块生命周期事件管理
 */
public class BaseModuleLifecycleManager<T> extends BaseLifecycleManager<T> {


    /**
     * Modules whose callbackOnUIThread was false when added.
     */
    List<T> moduleList=new ArrayList<>();

    /**
     * Modules whose callbackOnUIThread was true when added.
     */
    List<T> moduleList_UIThread=new ArrayList<>();
    @Override
    public void addListener(T listener) {
        if(listener==null){
            return;
        }
        try {

            if(listener instanceof BBAppModule){
                // Checking both lists keeps each module in exactly one of them; non-module
                // listeners get no such check.
                if(moduleList.contains(listener)||moduleList_UIThread.contains(listener)){
                    return;
                }
                BBAppModule module=(BBAppModule)listener;
                // Read once at registration; a later change in the module's answer does not move
                // it to the other list.
                if(module.callbackOnUIThread()){
                    moduleList_UIThread.add(listener);
                } else {
                    moduleList.add(listener);
                }
            }
            else {
                super.addListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forEachListener(Callback<T> stateChangeCallback) {
        if(!AppModuleManager.get().isAgreement()){
            return;
        }
        // Taken only if a subclass returns false; then both lists run in order on the caller's
        // thread, main-thread modules first.
        if(!callbackOnNewThread()){
            forEachListener(moduleList_UIThread,stateChangeCallback);
            forEachListener(moduleList,stateChangeCallback);
        } else {


            // Compares against the main looper's thread to decide between direct invocation and
            // posting.
            boolean isMainThread=Thread.currentThread() == Looper.getMainLooper().getThread();

            if(moduleList_UIThread!=null && moduleList_UIThread.size()>0){
                if(!isMainThread){

                    // The posted work runs later, after this method has already returned.
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            forEachListener(moduleList_UIThread,stateChangeCallback);
                        }
                    });
                } else {
                    forEachListener(moduleList_UIThread,stateChangeCallback);
                }
            }

            // Posted even when the list is empty, because emptiness is checked inside the task.
            runOnThread(new Runnable() {
                @Override
                public void run() {
                    if(moduleList!=null && moduleList.size()>0){
                        forEachListener(moduleList,stateChangeCallback);
                    }
                }
            });


        }
        // Still runs after either branch. The parent rechecks agreement and, since
        // callbackOnNewThread is true here, posts its listeners through this class's runOnThread.
        super.forEachListener(stateChangeCallback);
    }

    public boolean someListener(Callback<T> resultCallback) {
        if(!AppModuleManager.get().isAgreement()){
            return false;
        }

        // Priority order is main-thread modules, then background modules, then inherited
        // listeners; the first true ends the search.
        boolean hasSomeUIThread=someListener(moduleList_UIThread,resultCallback);
        if(!hasSomeUIThread){
            hasSomeUIThread=someListener(moduleList,resultCallback);
        }

        if(!hasSomeUIThread){
            hasSomeUIThread=super.someListener(resultCallback);
        }

        return hasSomeUIThread;
    }

    /**
     * Sends worker dispatch to AppCallbackThreadManager instead of the parent's ThreadManager.
     */
    public void runOnThread(Runnable runnable){
        AppCallbackThreadManager.getInstance().post(runnable);

    }

    public boolean callbackOnNewThread(){
        return true;

    }

}
