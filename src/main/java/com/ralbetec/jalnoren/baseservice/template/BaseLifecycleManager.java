/*
 * Generic listener registry that applies a Callback either to every listener (forEachListener) or
 * until one returns true (someListener). forEachListener drops the event when AppModuleManager
 * reports no agreement, and by default runs on the caller's thread. Subclasses can move dispatch
 * to a worker by overriding callbackOnNewThread and runOnThread. A callback failure is printed and
 * skipped, except in BBHelper debug mode, where it is rethrown and the remaining listeners are not
 * reached.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.IBBLifecycleManager;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基础事件拦截模板
 */
public class BaseLifecycleManager<T> implements IBBLifecycleManager<T> {

    /**
     * Copy-on-write, so a dispatch iterates a snapshot and listeners may add or remove themselves
     * during a callback. add does not check for duplicates, so one listener added twice is called
     * twice, and remove drops only the first copy.
     */
    List<T> listenerList = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        // Nulls are ignored, so callbacks never receive a null listener from this list.
        if(listener==null){
            return;
        }
        try {
            listenerList.add(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeListener(T listener) {
        listenerList.remove(listener);
    }


    public void forEachListener(Callback<T> stateChangeCallback){
        // Events raised before agreement are discarded, not queued for later.
        if(!AppModuleManager.get().isAgreement()){
            return;
        }
        if(!callbackOnNewThread()){
            forEachListener(listenerList,stateChangeCallback);

        }else {

            runOnThread(new Runnable() {
                @Override
                public void run() {
                    // Emptiness is checked when the task runs, not when it is posted.
                    if(listenerList!=null && listenerList.size()>0){
                        forEachListener(listenerList,stateChangeCallback);
                    }
                }
            });
        }
    }


    public boolean someListener(Callback<T> resultCallback){
        return someListener(listenerList,resultCallback);
    }


    /**
     * Works on any list passed in; a null callback makes the loop a no-op, and the callback's
     * boolean result is ignored.
     */
    public void forEachListener(List<T> listenerList,Callback<T> stateChangeCallback) {

        for (T listener : listenerList) {
            if (stateChangeCallback != null) {
                try {
                    stateChangeCallback.onResult(listener);
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (BBHelper.isDebug()) {
                        // Rethrowing in debug aborts the loop, so later listeners miss this event.
                        throw e;
                    }
                }
            }
        }
    }


    /**
     * Stops at the first true. For listeners A, B, C where B returns true, A and B run, C never
     * does, and the result is true. This overload does not check agreement.
     */
    public boolean someListener(List<T> listenerList,Callback<T> stateChangeCallback){
        if(listenerList==null||listenerList.size()==0){
            return false;
        }
        for (T listener : listenerList) {
            if (stateChangeCallback != null) {
                try {
                    if(stateChangeCallback.onResult(listener)){
                        return true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (BBHelper.isDebug()) {
                        throw e;
                    }
                }
            }
        }
        return false;
    }


    public void runOnThread(Runnable runnable){
        ThreadManager.run(runnable);
    }


    /**
     * Default false, meaning forEachListener runs synchronously on the calling thread.
     */
    public boolean callbackOnNewThread(){
        return false;
    }


    public interface  Callback<T>{

        /**
         * 回调Module对象，返回true表示拦截了事件
         */
        boolean onResult(T t);
    }

}
