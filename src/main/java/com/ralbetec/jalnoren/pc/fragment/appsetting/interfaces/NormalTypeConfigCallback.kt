/*
 * Reads and writes the verify strategy as a string that is limited to the constants below.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

interface NormalTypeConfigCallback {

    fun getVerifyStrategyType(): String
    fun setVerifyStrategyType(verifyStrategyType: String)

    /**
     * Because retention is SOURCE, the StringDef restricts values only to lint checks at compile
     * time, so any String still passes at runtime.
     */
    @StringDef(
        VerifyStrategyType.NEED,
        VerifyStrategyType.NO_NEED,
        VerifyStrategyType.UNDEFINED,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class VerifyStrategyType {
        companion object {
            const val NEED = "need"
            const val NO_NEED = "no_need"
            const val UNDEFINED = "undefined"
        }
    }
}
