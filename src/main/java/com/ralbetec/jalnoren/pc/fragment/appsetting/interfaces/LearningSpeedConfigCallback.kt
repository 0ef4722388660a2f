/*
 * Lets a settings view read the learning speed option labels, and read or write the selected
 * integer value.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces

interface LearningSpeedConfigCallback {

    fun getLearningSpeedConfigTextList(): Array<String>

    fun getLearningSpeedConfigValue(): Int

    fun setLearningSpeedConfigValue(learningSpeedConfigValue: Int)
}
