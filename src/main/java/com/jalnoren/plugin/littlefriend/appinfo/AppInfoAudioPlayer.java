/*
 * Plays a one-time introduction audio clip for users whose first installed version code is at
 * least 9627000. prepare() works out and stores that install version, and returns early for
 * upgraded users or when the played flag is already set. Otherwise it registers a remote-config
 * callback that reads the audio URL, maps it to a local path and downloads the file if it is
 * missing. canPlay() repeats those checks and also requires the file to exist, and playAudio()
 * then plays it through MediaPlayerUtil. Completion, stopPlaying() and a playback exception all
 * end in markPlayed, which saves the played flag once per play. Call prepare() first, because
 * installVersion starts at 0, which counts as legacy, so canPlay() is false until then.
 */
package com.jalnoren.plugin.littlefriend.appinfo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.config.ConfigConstants;
import com.jalnoren.plugin.littlefriend.analysis.AnalysisEventIds;
import com.jalnoren.plugin.littlefriend.common.FriendStateHelper;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.MediaPlayerOnCompletionListener;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import jonathanfinerty.once.Once;

/**
 * App 介绍语音播放器
 * 新安装用户未播放过时，播放一段介绍语音
 */
public class AppInfoAudioPlayer {

    /**
     * Created eagerly when the class loads, and getInstance hands out this one object, so every
     * field below is shared by all callers.
     */
    private static AppInfoAudioPlayer instance = new AppInfoAudioPlayer();

    ///////////////////////////////////////////////////////////////////////////
    // 常量
    ///////////////////////////////////////////////////////////////////////////

    private static final String logTag = "LittleFriends_AppInfoAudio";
    public static final String audioDirName = "app_info_audio";
    private static final String audioSubDir = audioDirName;
    /**
     * 下载音频存储绝对路径
     */
    private static final String audioDownloadDir = C.Path.SDCARD_SELF_PATH + audioDirName + "/";

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 已播放标记 SP key
     */
    private static final String playedFlagKey = "LITTLE_FRIENDS_APP_INFO_AUDIO";
    /**
     * 首次安装版本号 SP key
     * 记录首次安装 App 时的版本号，用于区分新用户和老用户
     */
    private static final String installVersionKey = "LITTLE_FRIENDS_APP_INSTALL_VERSION";

    /**
     * Stays 0 until prepare() runs, and 0 is below the 9627000 cutoff.
     */
    private long installVersion;
    /**
     * 音频文件就绪标记
     */
    private boolean audioReady = true;
    /**
     * Stays null until the config callback finds a non-empty URL, and playback and duration both
     * read this path.
     */
    private String localFilePath;
    private int playSoundId;
    /**
     * Set by playAudio and cleared by markPlayed, so the flag and the end event are recorded at
     * most once for each play.
     */
    private boolean isPlaying;
    /**
     * Never reset, so only the first completion on this instance reaches markPlayed.
     */
    private boolean playCompleted;

    private AppInfoAudioPlayer() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // 公开方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 初始化，读取安装版本号并检查远程音频地址
     */
    public void prepare() {
        installVersion = SpUtil.getLong(installVersionKey, 0L);
        // When the Once tag has not been done and nothing is stored, the user counts as new and
        // the current version code is saved. When the tag is done and nothing is stored, the user
        // counts as upgraded. A version already stored is kept in both cases.
        if (!Once.beenDone(Once.THIS_APP_INSTALL, "show_new_user_first_open_animation")) {
            if (installVersion == 0) {
                // 新用户：SP 为空，首次读取后记录版本号
                installVersion = App.getAppInfo().getVersionCode();
                SpUtil.putLong(installVersionKey, installVersion);
            }
        } else if (installVersion == 0L) {
            // 升级用户：Once 已标记但 SP 为空，设置为旧版本号
            installVersion = 9626000L;
            SpUtil.putLong(installVersionKey, installVersion);
        }
        FriendStateHelper.logInfo("version:" + installVersion);
        // 版本小于 9627000 的用户不播放介绍语音
        if (isLegacyVersion()) {
            FriendStateHelper.logInfo("版本小于9627000，属于升级用户");
            return;
        }
        if (hasPlayed()) {
            return;
        }
        // 监听远程配置回调，获取音频下载地址
        ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
            @Override
            public void onResult(boolean success) {
                String audioUrl = ConfigManager.getInstance().getConfig(ConfigConstants.QIQI_INTRODUCTION_AUDIO, "data", "", String.class);
                if (TextUtils.isEmpty(audioUrl)) {
                    FriendStateHelper.logInfo("下载地址为空");
                    AnalysisManager.aiolos().recordEvent(AnalysisEventIds.playErrorEventId, "失败", "下载地址为空");
                    return;
                }
                // Uses the same arguments as downloadAudio, so the download target and the path
                // that canPlay checks are the same.
                localFilePath = DownloadManagerPao.getFilePath(audioUrl, null, audioSubDir, audioDownloadDir);
                FriendStateHelper.logInfo("localFilePath:" + localFilePath);
                if (!BBFileUtil.checkFile(localFilePath)) {
                    downloadAudio(audioUrl);
                } else {
                    audioReady = true;
                }
            }
        });
    }

    /**
     * 判断是否可以播放音频
     *
     * @return true 可以播放，false 不可以播放
     */
    public boolean canPlay() {
        if (isLegacyVersion()) {
            FriendStateHelper.logInfo("版本小于9627000，属于升级用户");
            return false;
        }
        if (hasPlayed()) {
            return false;
        }
        if (audioReady && BBFileUtil.checkFile(localFilePath)) {
            return true;
        }
        FriendStateHelper.logInfo("文件不存在");
        return false;
    }

    /**
     * 播放介绍语音
     *
     * @return 播放音频 id
     */
    public int playAudio() {
        try {
            FriendStateHelper.logInfo("播放");
            AnalysisManager.aiolos().recordEvent(AnalysisEventIds.playStartEventId, "开始播放");
            // Set before playSound, so that if playSound throws, markPlayed(false) in the catch
            // still saves the flag and a failed attempt also counts as played.
            isPlaying = true;
            playSoundId = MediaPlayerUtil.getInstance().playSound(localFilePath, false, new MediaPlayerOnCompletionListener() {
                @Override
                public void onCompletion() {
                    FriendStateHelper.logInfo("播放完成");
                    if (playCompleted) return;
                    playCompleted = true;
                    markPlayed(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FriendStateHelper.logInfo("播放异常");
            markPlayed(false);
            // The exception message is reported under downloadStartEventId, cut to 128 characters,
            // or replaced when it is empty.
            AnalysisManager.aiolos().recordEvent(AnalysisEventIds.downloadStartEventId, truncateMessage(e.getMessage()));
        }
        // If playSound threw, this returns the earlier id, which is 0 when nothing has played yet.
        return playSoundId;
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // This only saves the flag and records an interrupted-play event, and only while a play is
        // in progress. It makes no call to MediaPlayerUtil itself.
        markPlayed(false);
    }

    /**
     * 获取音频时长
     *
     * @return 音频时长（秒）加 1 秒，获取失败时为 0
     */
    public float getDuration() {
        float durationSec = 0.0f;
        try {
            // Dividing by 1000.0f turns milliseconds into seconds before the extra second is
            // added. For example, 4500 ms gives 4.5 + 1 = 5.5.
            durationSec = MediaPlayerUtil.getInstance().getSoundDuration(localFilePath) / 1000.0f + 1f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        FriendStateHelper.logInfo("duration = " + durationSec);
        return durationSec;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 私有方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 判断是否为升级用户（安装版本小于 9627000）
     */
    private boolean isLegacyVersion() {
        // Upgraded users are stored as 9626000, so they always fall below the cutoff, and so does
        // an unset value of 0.
        return installVersion < 9627000L;
    }

    /**
     * 判断介绍语音是否已经播放过
     *
     * @return true 已经播放过，false 没有播放过
     */
    private boolean hasPlayed() {
        // 读取已播放标记
        if (SpUtil.getBoolean(playedFlagKey, false)) {
            FriendStateHelper.logInfo("已播放");
            return true;
        }
        FriendStateHelper.logInfo("未播放");
        return false;
    }

    /**
     * Each outcome records an analytics event. Only success sets audioReady, and the downloaded
     * file is later found by canPlay through checkFile.
     */
    private void downloadAudio(String audioUrl) {
        DownloadManagerPao.startSimpleDownload(audioUrl, DownloadManagerPao.getFilePath(audioUrl, null, audioSubDir, audioDownloadDir),
                false, new DownloadListener() {
                    @Override
                    public void onStart(BaseDownloadTask task, DownloadInfo downloadInfo) {
                        super.onStart(task, downloadInfo);
                        FriendStateHelper.logInfo("开始下载");
                        // 上报开始下载
                        AnalysisManager.aiolos().recordEvent(AnalysisEventIds.downloadEventId);
                    }

                    @Override
                    public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                        audioReady = true;
                        FriendStateHelper.logInfo("下载完毕");
                        // 上报下载成功
                        AnalysisManager.aiolos().recordEvent(AnalysisEventIds.playErrorEventId, "成功", "未定义");
                    }

                    @Override
                    public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int ret, String msg) {
                        super.onFailed(task, downloadInfo, ret, msg);
                        FriendStateHelper.logInfo("下载失败：" + msg);
                        // 上报下载失败
                        AnalysisManager.aiolos().recordEvent(AnalysisEventIds.playErrorEventId, "失败", truncateMessage(msg));
                    }
                });
    }

    /**
     * 设置已播放标记到 SP 中，防止下次启动时重复播放
     *
     * @param completed true 完整播放，false 中断播放
     */
    private void markPlayed(boolean completed) {
        // isPlaying is cleared before anything else, so any later call does nothing. For example,
        // stopPlaying() records the interrupted play, and a completion that comes after it is
        // ignored.
        if (isPlaying) {
            isPlaying = false;
            SpUtil.putBoolean(playedFlagKey, true);
            FriendStateHelper.logInfo("设置 isPlayed = true");
            if (completed) {
                AnalysisManager.aiolos().recordEvent(AnalysisEventIds.playStartEventId, "完整播放");
            } else {
                AnalysisManager.aiolos().recordEvent(AnalysisEventIds.playStartEventId, "中断播放");
            }
        }
    }

    /**
     * Keeps event values bounded: a null or empty message becomes 未定义, and a 200-character message
     * is cut to its first 128 characters.
     */
    private String truncateMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "未定义";
        } else if (msg.length() > 128) {
            msg = msg.substring(0, 128);
        }
        return msg;
    }

    public static AppInfoAudioPlayer getInstance() {
        return instance;
    }
}
