/*
 * Holds the asset path of the sound played as the no-network prompt.
 */
package com.jalnoren.plugin.evententrance.constant

object SoundPathConstants {
    /**
     * 无网络提示音效
     */
    const val NO_WIFI_SOUND_PATH = "sound/nowifi_we_re.mp3"
}
