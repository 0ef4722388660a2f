/*
 * Plays a sound when the member center is shown. A remote audio URL from config maps to a local
 * file under audioDirectory, which downloadAudio fetches if it is not there yet, and
 * playExposureSound plays through SoundDelegate. If no usable file exists, playback falls back to
 * the bundled default sound through SoundPlayer. Shared state ties the calls together:
 * currentAudioPath is set by downloadAudio, defaultAudioPath is fixed at construction, and soundId
 * records whether SoundDelegate is playing. onPause and release read soundId to know which player
 * to stop.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.DownloadManagerImpl;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.constant.Constants;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.SoundDelegate;
import com.ralbetec.jalnoren.membercenter.utils.SoundPlayer;
import com.ralbetec.jalnoren.membercenter.utils.StringUtil2;
import com.ralbetec.jalnoren.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class MemberAudioManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MemberAudioManager instance;
    /**
     * One directory shared by resolveAudioPath, downloadAudio and the wipe in release, so a wipe
     * removes every downloaded sound.
     */
    private static final String audioDirectory = Constants.Path.SELF_PATH + "/member/audio/";

    //是否需要清空非固定路径下文件夹
    private boolean needsClear = false;
    /**
     * Stays null until a download completes or the file is found already on disk; until then
     * playExposureSound uses defaultAudioPath.
     */
    private String currentAudioPath;
    /**
     * Computed once in the constructor and never refreshed, so a config change later in the
     * process does not affect it; empty when no URL is configured.
     */
    private String defaultAudioPath;
    //声音id
    private int soundId = -1;

    public static MemberAudioManager getInstance() {
        if (instance == null) {
            synchronized (MemberAudioManager.class) {
                if (instance == null) {
                    instance = new MemberAudioManager();
                }
            }
        }
        return instance;
    }

    private MemberAudioManager() {
        defaultAudioPath = resolveAudioPath();
    }

    /**
     * True for an empty path, a missing file or a directory, each logged with its own marker; any
     * of these sends playback to the default sound.
     */
    private boolean isErrorFile2(String audioPath) {
        if (TextUtils.isEmpty(audioPath)) {
            LogUtil.w("MemberAudioManager_TAG", "isErrorFile() called with: audioPath = [" + "isEmpty" + "]");
            return true;
        } else if (!FileUtils.isFileExists(audioPath)) {
            LogUtil.w("MemberAudioManager_TAG", "isErrorFile() called with: audioPath = [" + "checkFile" + "]");
            return true;
        } else if (new File(audioPath).isDirectory()) {
            LogUtil.w("MemberAudioManager_TAG", "isErrorFile() called with: audioPath = [" + "isDirectory" + "]");
            return true;
        }
        return false;
    }

    private void logDebug(String msg) {
        if (BBHelper.isDebug()) {
            LogUtil.d("MemberAudioManager_TAG", msg);
        }
    }

    /**
     * 解析音频本地路径
     */
    private String resolveAudioPath() {
        String audioUrl = ConfigManager.getInstance().getConfig("matrix_VIP_Audio_Config", "sound", "");
        if(TextUtils.isEmpty(audioUrl)) {
            return "";
        }
        // Same path scheme as downloadAudio, so this points at the file a past download would have
        // written.
        return audioDirectory + FileUtils.getFileName(audioUrl);
    }

    public int getExposureSoundRes() {
        return R.raw.member_center_exposure_sound;
    }

    public void downloadAudio() {
        String audioUrl = ConfigManager.getInstance().getConfig("matrix_VIP_Audio_Config", "sound", "");
        // Unlike resolveAudioPath, this also treats the literal text "null" as unconfigured;
        // needsClear then makes the next release delete the whole audio directory.
        if (TextUtils.isEmpty(audioUrl) || TextUtils.equals(audioUrl, "null")) {
            LogUtil.e("MemberAudioManager_TAG", "未配置数据！！！！");
            needsClear = true;
        } else {
            String audioPath = audioDirectory + FileUtils.getFileName(audioUrl);
            if (!StringUtil2.fileExists(audioPath)) {
                // Asynchronous: currentAudioPath is only set in onCompleted, so playExposureSound
                // called before then uses defaultAudioPath; a failure leaves it unset.
                DownloadManager.download(audioUrl, audioPath, new DownloadManagerImpl() {
                    @Override
                    public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
                        super.onCompleted(task, info);
                        LogUtil.e("MemberAudioManager_TAG", "下载资源完成：" + info.getFilePath());
                        currentAudioPath = audioPath;
                    }

                    @Override
                    public void onFailed(BaseDownloadTask task, DownloadInfo info, int errorCode, String errorMsg) {
                        super.onFailed(task, info, errorCode, errorMsg);
                        LogUtil.e("MemberAudioManager_TAG", "下载资源失败：" + errorMsg);
                    }
                });
            } else {
                LogUtil.e("MemberAudioManager_TAG", "文件已经存在，不需要下载");
                currentAudioPath = audioPath;
            }
        }
    }

    public void release() {
        try {
            // soundId is reset before releasing, so later onPause calls go to SoundPlayer instead
            // of a released sound.
            if (soundId != -1) {
                soundId = -1;
                SoundDelegate.releaseSound();
            }
            if (needsClear) {
                needsClear = false;
                LogUtil.e("MemberAudioManager_TAG", "清空非默认素材文件夹下的数据");
                // Runs at most once per downloadAudio that found no config, because the flag is
                // cleared first.
                FileUtils.deleteAllInDir(audioDirectory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        logDebug("onPause");
        // A valid soundId means SoundDelegate is playing; otherwise the fallback SoundPlayer may
        // be, so that one is stopped.
        if(soundId != -1) {
            SoundDelegate.pauseSound(soundId);
        } else {
            logDebug("onPause,releaseEffect");
            SoundPlayer.getInstance().stop();
        }
    }

    /**
     * 播放被看见音频
     */
    public void playExposureSound() {
        logDebug("playExposureSound");
        String audioPath = currentAudioPath;
        if (TextUtils.isEmpty(audioPath)) {
            audioPath = defaultAudioPath;
        }
        // A bad file plays the default sound and leaves soundId unchanged.
        if(isErrorFile2(audioPath)) {
            SoundPlayer.getInstance().play(MemberCenterDelegate.getDefaultExposureSound());
        } else {
            try {
                // The returned id is kept for onPause and release; the analytics event below is
                // recorded only if playSound does not throw.
                soundId = SoundDelegate.playSound(audioPath, false);
                AnalysisManager.recordEvent("E9D04D136_1BF3_B0B7_6401_348D394B3609");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
