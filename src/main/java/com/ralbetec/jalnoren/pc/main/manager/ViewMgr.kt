/*
 * Keeps a registry of up to eight menu units, indexed by their menu ID, and an ordered list of
 * view creators; callers fill both through the add methods and read them back through the getters.
 * On first access it registers activity lifecycle callbacks on the application. A shared
 * wasInBackground flag then forwards process-wide foreground and background changes to every
 * registered unit.
 */
package com.ralbetec.jalnoren.pc.main.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator

object ViewMgr {
    /**
     * The slot index equals unit.menuID, so IDs must lie in 0..7; empty slots stay null and are
     * skipped by every loop over the array.
     */
    private val menuUnits = arrayOfNulls<BaseMenuUnit?>(8)
    private val viewCreators = ArrayList<BaseViewCreator>()

    init {
        // Tell the menu units when the whole process moves between foreground and background
        (BBHelper.getAppContext().applicationContext as Application).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            // Units get onAppForeground only on the first resume after a background switch.
            // Because the flag starts true, the first resume while in the foreground also notifies
            // them.
            override fun onActivityResumed(activity: Activity) {
                val isOnTop = BBHelper.isProcessOnForeground()
                if (wasInBackground && isOnTop) {
                    wasInBackground = false
                    for (unit in menuFragmentUnitArray) {
                        unit?.onAppForeground()
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // The flag flips, and each unit gets onAppBackground, only when
                // isProcessOnForeground reports false at the moment an activity stops.
                if (BBHelper.isProcessOnForeground().not()) {
                    wasInBackground = true
                    for (unit in menuFragmentUnitArray) {
                        unit?.onAppBackground()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    fun addFragment(unit: BaseMenuUnit) {
        // A later unit with the same menuID replaces the earlier one, and an ID outside 0..7
        // throws.
        menuUnits[unit.menuID] = unit
    }

    fun addViewCreator(iViewCreator: BaseViewCreator) {
        viewCreators.add(iViewCreator)
    }

    /**
     * Returns the non-null unit with the lowest menu ID, or null when none is registered.
     */
    val firstFragmentUnit: BaseMenuUnit? get() {
        menuUnits.forEach { unit ->
            if (unit != null) {
                return unit
            }
        }
        return null
    }

    fun getFragmentUnit(index: Int): BaseMenuUnit? {
        // Any index of 8 or more yields null instead of throwing.
        if (index >= menuUnits.size) {
            return null
        }
        return menuUnits[index]
    }

    /**
     * This getter and the next one return the internal collections themselves, so changes made
     * through them alter the registry.
     */
    val menuFragmentUnitArray: Array<BaseMenuUnit?> get() {
        return menuUnits
    }

    val viewCreatorArray: ArrayList<BaseViewCreator> get() {
        return viewCreators
    }

    fun isSupport(): Boolean {
        return menuUnits.any { it != null }
    }

    private var wasInBackground = true
}
