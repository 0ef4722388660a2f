package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig

/**
 * Network settings page: the domain controllers the app registered.
 */
class DsDomainControllerFragment : DsAppConfigFragment() {
    override fun loadData() {
        adapter.setData(DebugSystemConfig.domainControllers.toList())
    }
}
