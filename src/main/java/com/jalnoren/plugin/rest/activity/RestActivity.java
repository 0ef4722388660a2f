/*
 * Plays the downloaded recommended story audio if there is one, adds the story-app view when the
 * story image file exists, and closes itself when today's rest time runs out. The static showing
 * flag is set in onCreate and cleared in onDestroy; PluginRest reads it. onDestroy undoes what
 * onCreate set up and then signals the home page.
 */
package com.jalnoren.plugin.rest.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugin.rest.bean.RestResourcesBean;
import com.jalnoren.plugin.rest.bean.StoryAudioBean;
import com.jalnoren.plugin.rest.manager.RecommendStoryManager;
import com.jalnoren.plugin.rest.view.StoryAppView;
import com.jalnoren.managers.homelink.BaseHomeLinkLogic;
import com.jalnoren.plugins.pao.TimerPao;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;
import com.ralbetec.jalnoren.utils.RxBus;

import java.io.File;
import java.util.List;

/**
 * 休息页：播放已下载的精华故事音频，有推荐故事图片时显示推荐故事应用；休息时长（分钟，家长中心的设置）到了关闭。
 * 休息中返回键不关闭页面。
 */
public class RestActivity extends Activity {
    private static final String TAG = "RestActivity";
    private static boolean showing;

    private final RestResourcesBean resources = new RestResourcesBean();
    private MediaPlayer storyPlayer;
    private StoryAppView storyAppView;
    private final Runnable restOver = this::finish;

    public static boolean isShowing() {
        return showing;
    }

    /** The rest length of today in minutes. */
    static int restMinutes() {
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so those give
        // 0 minutes, and the page then closes on the next message-loop pass.
        try {
            return Integer.parseInt(RestTimeHelper.getTodayRestTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;
        setContentView(R.layout.rest_activity_rest);
        // The resources are set for night when TimerPao reports sleep time.
        resources.setNight(TimerPao.isSleepTime());

        List<StoryAudioBean> stories = RecommendStoryManager.INSTANCE.getRecommendStoryData();
        // Without story data, the audio bean stays unset and playStory returns without playing.
        if (stories != null) {
            resources.setStoryAudioBean(RecommendStoryManager.INSTANCE.getDownloadedStoryAudio(stories, true));
        }
        playStory(resources.getStoryAudioBean());

        String imagePath = RecommendStoryManager.INSTANCE.getImagePath();
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            storyAppView = new StoryAppView(this, new File(imagePath), null);
            ((FrameLayout) findViewById(R.id.rest_root)).addView(storyAppView);
        }
        // The close is scheduled on the root view: for example, 15 minutes gives 15 × 60,000 =
        // 900,000 ms, and the long literal keeps the product in long arithmetic.
        findViewById(R.id.rest_root).postDelayed(restOver, restMinutes() * 60_000L);
    }

    private void playStory(StoryAudioBean story) {
        if (story == null) {
            return;
        }
        // A failure while setting the source, preparing or starting is logged, and the player is
        // released, so getStoryPlayer then returns null.
        try {
            storyPlayer = new MediaPlayer();
            storyPlayer.setDataSource(RecommendStoryManager.INSTANCE.getAudioFilePath(story.getAudio()));
            storyPlayer.prepare();
            storyPlayer.start();
        } catch (Exception e) {
            LogUtil.e(TAG, "story audio: " + e.getMessage());
            storyPlayer.release();
            storyPlayer = null;
        }
    }

    public MediaPlayer getStoryPlayer() {
        return storyPlayer;
    }

    /**
     * super is not called, so the back key leaves the page open.
     */
    @Override
    public void onBackPressed() {
        // 休息中不能返回
    }

    @Override
    protected void onDestroy() {
        // Removed so the scheduled finish cannot run after the page is gone.
        findViewById(R.id.rest_root).removeCallbacks(restOver);
        if (storyAppView != null) {
            storyAppView.stopParticles();
        }
        if (storyPlayer != null) {
            storyPlayer.release();
            storyPlayer = null;
        }
        showing = false;
        // Tells the home page's dialog chain that the rest page closed.
        RxBus.get().post(BaseHomeLinkLogic.RXBUS_TAG, BaseHomeLinkLogic.RX_BUS_KEY_REST);
        super.onDestroy();
    }
}
