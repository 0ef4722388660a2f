/*
 * Shows an insufficient-storage prompt with clean, close and don't-remind buttons, plays a sound
 * on the first resume and records analytics events. The clean button asks for verification with
 * request code 9008. A result code of 1 for that request opens the system app-management settings
 * through the main activity, and 100 ms later sets shouldFinish so that the next onResume closes
 * this screen. Don't-remind stores false under a preference key, then closes. Each finish stops
 * all sounds and posts "finish_insufficient_space_window" on the RxBus before the normal finish.
 */
package com.jalnoren.plugin.magicview.insufficientspace;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * 描    述：空间不足弹窗
 */
public class InsufficientSpaceActivity extends BaseAppActivity implements View.OnClickListener {
    private View        cleanButton;
    private View        closeButton;
    private View        noTipsButton;
    private int         soundId;
    /**
     * Limits the sound and the "shown" event to the first onResume, so returning to the activity
     * does not replay them.
     */
    private boolean     soundPlayed     = false;
    /**
     * Set by openStorageSettings after a 100 ms delay; the next onResume then finishes instead of
     * staying open.
     */
    private boolean shouldFinish = false;

    @Override
    public void finish() {
        // Sound stopping is guarded so that a failure there still lets the bus event and
        // super.finish run.
        try {
            MediaPlayerUtil.getInstance().stopAllSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxBus.get().post("StartWindowsLinksManger", "finish_insufficient_space_window");
        super.finish();
    }

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_insufficient_space, null);
        cleanButton = view.findViewById(R.id.insufficient_clean_btn);
        closeButton = view.findViewById(R.id.insufficient_close_btn);
        noTipsButton = view.findViewById(R.id.insufficient_space_no_tips_btn);
        cleanButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        noTipsButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 records "correct" for any request code, and anything else records "error".
        // Only request 9008 from the clean button goes on to open settings.
        if (1 == resultCode) {
            AiolosAnalysisManager.getInstance().recordEvent("52083743-CB97-51BC-23B5-5EC3A6D75B70", "correct");
            if (9008 == requestCode) {
                openStorageSettings();
            }
        } else {
            AiolosAnalysisManager.getInstance().recordEvent("52083743-CB97-51BC-23B5-5EC3A6D75B70", "error");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.insufficient_clean_btn) {
            //预留事件点上传 清理按钮
            AiolosAnalysisManager.getInstance().recordEvent("181FC482-38B0-F463-5F00-A191ED3B71EE");
            // 9008 ties this verification to the onActivityResult branch that opens storage
            // settings.
            VerifyPao.showVerify(1, 9008, "空间不足提示");
        } else if (id == R.id.insufficient_space_no_tips_btn) {
            //预留事件点上传 不再提醒按钮
            AiolosAnalysisManager.getInstance().recordEvent("5BA6E4DB-6511-C2B1-98BE-E72A5DEC2FAD");
            SpUtil.putBoolean("is_show_insufficient_space_windown", Boolean.FALSE);
            finish();
        } else if (id == R.id.insufficient_close_btn) {
            //预留事件点上传 关闭按钮
            AiolosAnalysisManager.getInstance().recordEvent("BB4664D5-A5BE-CDCC-6A9B-F1A8696B54BF");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back from the settings screen reaches this point with shouldFinish set, so the
        // prompt closes rather than showing again.
        if (shouldFinish) {
            finish();
            return;
        }

        if (!soundPlayed) {
            try {
                soundId = MediaPlayerUtil.getInstance().playSound("sound/insufficient_space.mp3", false);
            } catch (Exception e) {
                System.out.println("===================");
                System.out.println("声音播放异常！");
                System.out.println("===================");
                e.printStackTrace();
            }
            // Set even when playback threw, so a failed sound is not retried on later resumes.
            soundPlayed = true;
            //预留事件点上传,空间不足展示
            AiolosAnalysisManager.getInstance().recordEvent("AA5ADE07-D903-E054-72D0-4D23D9AB999A");
        }
    }

    /**
     * 前往跳转到设置
     */
    public void openStorageSettings() {
        try {
            // If starting the settings screen or stopping sound throws, the prompt finishes at
            // once; the delayed flag below is still scheduled.
            Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            App.get().mainActivity.startActivity(intent);
            MediaPlayerUtil.getInstance().stopAllSound();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // The flag is raised after a delay rather than at once; only a later onResume acts on it.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                shouldFinish = true;
            }
        }, 100);
    }
}
