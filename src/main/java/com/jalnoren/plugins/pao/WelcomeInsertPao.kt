/*
 * Holds a private lookup of the plugin registered as "WelcomeInsert", cast to IWelcomeInsert.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IWelcomeInsert

class WelcomeInsertPao : BasePao() {
    companion object {
        private fun getPlugin(): IWelcomeInsert? {
            return getPlugin("WelcomeInsert") as IWelcomeInsert?
        }

    }
}
