/*
 * Implements IDebugTestUtil by forwarding each log call, with its sub-tags and spread message
 * arguments, to DebugTest.testLog.
 */
package com.ralbetec.jalnoren.ds.utils

import com.ralbetec.jalnoren.ds.DebugTest
import com.ralbetec.jalnoren.ds.base.base.IDebugTestUtil

object DebugTestUtil : IDebugTestUtil {
    override fun log(subTags: List<String>, vararg msg: Any?) {
        DebugTest.testLog(subTags, *msg)
    }
}
