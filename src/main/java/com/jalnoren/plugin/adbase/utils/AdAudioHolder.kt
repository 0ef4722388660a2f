package com.jalnoren.plugin.adbase.utils

import android.media.MediaPlayer

/** The sound each ad position's page plays, so the page can end it (AdBaseUtil.releaseAudio). */
object AdAudioHolder {
    private val players = HashMap<Int, MediaPlayer>()

    fun put(adPosition: Int, player: MediaPlayer) {
        release(adPosition)
        players[adPosition] = player
    }

    fun release(adPosition: Int) {
        val player = players.remove(adPosition) ?: return
        try {
            player.stop()
        } catch (e: IllegalStateException) {
            // already stopped
        }
        player.release()
    }
}
