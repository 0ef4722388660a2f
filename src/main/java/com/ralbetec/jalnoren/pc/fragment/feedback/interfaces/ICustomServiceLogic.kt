package com.ralbetec.jalnoren.pc.fragment.feedback.interfaces

/**
 * The app's online customer service, as the feedback module reaches it.
 */
interface ICustomServiceLogic {
    fun init()

    fun destroy()

    fun isCustomServiceOpen(): Boolean

    fun getUserUnreadCount(): Int

    fun setUserUnreadCount(count: Int)

    fun synUnreadCount()

    fun setIsInCustomService(isCustomService: Boolean)
}
