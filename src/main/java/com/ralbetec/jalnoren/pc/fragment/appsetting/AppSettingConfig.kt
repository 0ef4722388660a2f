/*
 * Records which settings layout is chosen, together with its matching type config. Each factory
 * builds a fresh AppSettingConfig, sets viewType, stores a new type config that points back to it,
 * and returns that config. Callers can then reach the outer object through BaseTypeConfig.config.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting

import androidx.annotation.IntDef
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.NormalTypeConfigCallback
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.SimpleTypeConfigCallback
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmStatic

class AppSettingConfig {
    @ViewType
    var viewType: Int = 0
    /**
     * Null until a factory fills it: NormalTypeConfig for NORMAL, SimpleTypeConfig for SIMPLE.
     */
    var typeConfig: BaseTypeConfig? = null

    companion object {
        @JvmStatic
        fun asNormalType(normalTypeConfigCallback: NormalTypeConfigCallback?): NormalTypeConfig {
            return AppSettingConfig().createNormalTypeConfig(normalTypeConfigCallback)
        }

        @JvmStatic
        fun asSimpleType(simpleTypeConfigCallback: SimpleTypeConfigCallback): SimpleTypeConfig {
            return AppSettingConfig().createSimpleTypeConfig(simpleTypeConfigCallback)
        }
    }

    private fun createNormalTypeConfig(normalTypeConfigCallback: NormalTypeConfigCallback?): NormalTypeConfig {
        this.viewType = ViewType.NORMAL
        this.typeConfig = NormalTypeConfig(this, normalTypeConfigCallback)
        // The cast cannot fail because typeConfig was assigned a NormalTypeConfig just above.
        return this.typeConfig as NormalTypeConfig
    }

    private fun createSimpleTypeConfig(simpleTypeConfigCallback: SimpleTypeConfigCallback): SimpleTypeConfig {
        this.viewType = ViewType.SIMPLE
        this.typeConfig = SimpleTypeConfig(this, simpleTypeConfigCallback)
        return this.typeConfig as SimpleTypeConfig
    }


    /**
     * Source-retained, so only build-time checks limit viewType to NORMAL or SIMPLE; at runtime
     * any Int is accepted.
     */
    @IntDef(ViewType.NORMAL, ViewType.SIMPLE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ViewType {
        companion object {
            const val NORMAL = 0
            const val SIMPLE = 1
        }
    }
}
