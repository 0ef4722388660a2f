/*
 * Lazily resolves an implementation by module name through AppModuleManager and returns
 * getDefaultModule whenever no implementation was found.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 管理器基础模板
 */
public abstract class BaseManagerTemplate<T> {

    private  T impl;

    public abstract String getModuleName();

    public abstract T getDefaultModule();

    private boolean hasInit = false;

    public T getImpl() {

        // A null lookup while modules are still uninitialised leaves hasInit false, so later calls
        // retry. Once modules are initialised without a match, lookups stop and the default is
        // returned every time.
        if (impl == null&&!hasInit) {
            synchronized (this) {
                if(impl!=null){
                    return impl;
                }
                try {
                    impl = ((T) AppModuleManager.get().getModule(getModuleName()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // A found implementation also ends retries.
                if(impl!=null||AppModuleManager.get().hasInitModules()){
                    hasInit = true;
                }
            }
        }

        if(impl==null){
            return getDefaultModule();
        }

        return impl;
    }
}
