/*
 * Holds three mutable string values, each starting from a fixed literal; for example,
 * PC_EYECAREMODEL starts as "PC_EyecareModel". Reads return the backing field directly, while each
 * write is first offered to PatchProxy and is skipped when a patch handles it. Because this is a
 * single object, a write changes the value for every later reader in the process.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.common

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object Keychain {
    // Robust hot-fix redirect; when a patch is loaded it takes over the proxied setters
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var pcEyecareRest = "PC_Eyecarerest"

    /**
     * Only the setter is proxied; the getter always returns the backing field, so a patch can
     * intercept writes but not reads. The other two properties follow the same pattern.
     */
    var PC_EYECAREREST: String
        get() {
            return pcEyecareRest
        }
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, "setPC_EYECAREREST(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }

            pcEyecareRest = value
        }

    private var pcEyecareModel = "PC_EyecareModel"

    var PC_EYECAREMODEL: String
        get() {
            return pcEyecareModel
        }
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, "setPC_EYECAREMODEL(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }

            pcEyecareModel = value
        }

    private var verifyTypeMultiplication = "VERIFY_TYPE_MULTIPLICATION"

    var VERIFY_TYPE_MULTIPLICATION: String
        get() {
            return verifyTypeMultiplication
        }
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false,
                    "setVERIFY_TYPE_MULTIPLICATION(String)", arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }

            verifyTypeMultiplication = value
        }
}
