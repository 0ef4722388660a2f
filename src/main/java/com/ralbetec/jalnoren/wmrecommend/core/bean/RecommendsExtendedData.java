package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

/**
 * Extra data of an item or a place: the voice that is played when it shows.
 */
public class RecommendsExtendedData {
    public String audioUrl;
    public int audioDuration;
    public String localAudioPath;

    /**
     * Without an audio URL there is nothing to use.
     */
    public boolean isErrorData() {
        return TextUtils.isEmpty(audioUrl);
    }

    public String getAudioUrl() { return audioUrl; }
    public int getAudioDuration() { return audioDuration; }
    public String getLocalAudioPath() { return localAudioPath; }
}
