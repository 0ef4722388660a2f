/*
 * Dispatches music requests by interfaceName to handlers that open the audio album or
 * soothing-audio pages, read the welcome album id from configuration, stop playback, report
 * whether music is playing, or return the downloaded list. Each handler path ends in exactly one
 * setResult call. Invalid album ids are answered with the request-parameter-error constant, not
 * the format error used by the hardware table.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.config.ConfigConstants;
import com.jalnoren.plugins.pao.AudioPlayPao;
import com.jalnoren.plugins.pao.MusicAlbumPao;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * @Describe 音乐接口路由表
 */
public class MusicRouteTable extends BBRouteTable {

    public MusicRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        // A null interfaceName throws NullPointerException here, and an unknown name sets no
        // result in this class.
        switch (bbRouteRequest.interfaceName) {
            case "openMusicPlayPage":
                openMusicPlayPage();
                break;
            case "openWelcomeAudioPlayPage":
                openWelcomeAudioPlayPage();
                break;
            case "getWelcomeAlbumID":
                getWelcomeAlbumID();
                break;
            case "stopMusicPlay":
                stopMusicPlay();
                break;
            case "isMusicPlaying":
                isMusicPlaying();
                break;
            case "getDownloadedList":
                getDownloadedList();
                break;
        }
    }

    /**
     * 打开音频列表页面
     */
    private void openMusicPlayPage() {
        String albumId = getStringParame("albumId");
        String albumName = getStringParame("albumName");
        String bbMusicId = getStringParame("specifyId");
        // Only albumId is required; albumName and specifyId are passed on even when empty or null.
        if (TextUtils.isEmpty(albumId)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        MusicAlbumPao.toMusicAlbum(albumId, albumName, bbMusicId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开安抚页面
     */
    private void openWelcomeAudioPlayPage() {
        String albumId = getStringParame("albumId");
        if (TextUtils.isEmpty(albumId)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        int mAlbumId;
        try {
            // The id must be a decimal integer: "12" parses to 12, while "abc" or "12.5" throws
            // and is answered with a parameter error.
            mAlbumId = Integer.parseInt(albumId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Parsed ids of zero or below, such as "0" or "-3", are rejected before the page is
        // opened.
        if (mAlbumId <= 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AudioPlayPao.Companion.openAudioPlayPage(mAlbumId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取安抚音频id
     */
    private void getWelcomeAlbumID() {

        // Reads the audioAlbum key of the HOME_AUDIO_ALBUM config with an empty-string default.
        String mDefaultWelcomeAlbumId = ConfigManager.getInstance().getConfig(ConfigConstants.HOME_AUDIO_ALBUM, "audioAlbum", "");
        // With no configured album, the success constant is returned instead of an id, so callers
        // must tell the two apart by value.
        if (TextUtils.isEmpty(mDefaultWelcomeAlbumId)) {
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(mDefaultWelcomeAlbumId);
        }
    }

    /**
     * 停止音频播放
     */
    private void stopMusicPlay() {
        MusicAlbumPao.stopMusicPlay();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否在播放
     */
    private void isMusicPlaying() {
        // The playing state comes straight from MusicAlbumPao with no parameters read from the
        // request.
        setResult(MusicAlbumPao.isMusicPlaying());
    }

    /**
     * 获取已经下载的列表
     */
    public void getDownloadedList() {
        setResult(MusicAlbumPao.getMusicDownloadList());
    }
}
