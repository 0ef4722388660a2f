/*
 * Base for view-type configs, holding the AppSettingConfig that owns it.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting

open class BaseTypeConfig(val config: AppSettingConfig) {
}
