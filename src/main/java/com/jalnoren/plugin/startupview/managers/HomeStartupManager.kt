package com.jalnoren.plugin.startupview.managers

/**
 * The hot start's page (back from the background): waits for the splash ad, shows the copyright
 * and logo for the long time, then closes.
 */
class HomeStartupManager(closeListen: () -> Unit) : BaseStartupSystem(closeListen, 2) {
    override fun getStartupState(): Int = 2
}
