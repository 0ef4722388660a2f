/*
 * Registers a module named WelcomeInsert that serves itself as its IWelcomeInsert implementation
 * and asks for its callbacks on the UI thread.
 */
package com.jalnoren.plugin.welcomeinsert

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.plugins.interfaces.IWelcomeInsert

class PluginWelcomeInsert(context:Context):AppModule<IWelcomeInsert>(context),IWelcomeInsert  {
    override fun getModuleName(): String = "WelcomeInsert"

    override fun getModuleImpl(): IWelcomeInsert = this

    override fun desc(): String = "WelcomeInsert"

    override fun callbackOnUIThread() = true

}
