package com.ralbetec.jalnoren.account.base.base

/**
 * User data handed to listeners when it changes; T is the account system's user bean.
 */
open class BaseUserData<T>(val userInfo: T?)
