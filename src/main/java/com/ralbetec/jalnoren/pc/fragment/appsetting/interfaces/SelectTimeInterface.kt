package com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces

/**
 * A time row of the time picker was chosen; the value is the row's text ("HH:mm").
 */
interface SelectTimeInterface {
    fun selectTime(time: String)
}
