/*
 * Normal-mode config carrying an optional, mutable callback alongside its owning AppSettingConfig.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting

import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.NormalTypeConfigCallback

class NormalTypeConfig(config: AppSettingConfig, var normalTypeConfigCallback: NormalTypeConfigCallback?) : BaseTypeConfig(config) {
}
