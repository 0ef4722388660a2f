/*
 * Source-retained annotation that groups the int values thirdAccountSystemType may return, with
 * NONE being 0.
 */
package com.ralbetec.jalnoren.pc.account.common

/**
 * 华为账号系统机型支持
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AccountSystemType {
    companion object {
        //都支持
        const val MI = 1

        //华为
        const val HMS = 2

        //都不支持
        const val NONE = 0
    }
}
