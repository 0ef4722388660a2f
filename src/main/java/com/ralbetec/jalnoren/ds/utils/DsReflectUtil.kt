package com.ralbetec.jalnoren.ds.utils

object DsReflectUtil {
    /** Value of a static field of the named class. */
    fun getStaticProperty(className: String, fieldName: String): Any? {
        val field = Class.forName(className).getDeclaredField(fieldName)
        field.isAccessible = true
        return field.get(null)
    }
}
