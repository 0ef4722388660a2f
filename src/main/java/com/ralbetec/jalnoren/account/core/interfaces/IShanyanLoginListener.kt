package com.ralbetec.jalnoren.account.core.interfaces

/**
 * Hears how a one-key login started by IShanyanLoginModule.autoLogin ended.
 */
interface IShanyanLoginListener
