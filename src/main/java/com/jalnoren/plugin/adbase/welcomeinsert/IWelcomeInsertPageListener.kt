package com.jalnoren.plugin.adbase.welcomeinsert

/** The welcome insert page, told to end when its ad is done. */
interface IWelcomeInsertPageListener {
    fun onFinishPage()
}
