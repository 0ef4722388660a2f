/*
 * Base activity for plugin screens that passes Android callbacks on to shared app helpers.
 * Permission results go to the shared permission manager. Activity results for the uninstall
 * request are reported back to the game. Resume and pause drive the shared media player around the
 * superclass calls. Each resume also starts KeyChain setup on a background thread, so that setup
 * runs again every time the screen returns to the foreground.
 */
package com.jalnoren.plugin.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.jalnoren.utils.permissionsutils.RequestPermissionResultManager;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * 插件Activity基类
 */
public class PluginActivity extends FrameworkActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permission names are passed on, so the shared manager never sees the request
        // code or the grant results.
        RequestPermissionResultManager.get().onRequestPermissionsResult(permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 8402) {//卸载应用回调
                if (!TextUtils.isEmpty(App.get().uninstallApk)) {
                    // The result code is ignored, and the outcome is decided by whether the
                    // package in App.uninstallApk is still installed. If it is still present, the
                    // game receives "0"; if it is gone, it receives "1". When uninstallApk is
                    // empty, nothing is reported.
                    if (ApkUtil.isInstalled(App.get().uninstallApk)) {//卸载失败
                        GameCallbackManager.gameCallback("UNINSTALL_CALLBACK",
                                "UNINSTALL_OK", "0");
                    } else {//卸载成功
                        GameCallbackManager.gameCallback("UNINSTALL_CALLBACK",
                                "UNINSTALL_OK", "1");
                    }
                }
            } else if (requestCode == 8420) {
                // Any exception raised in either branch is caught here and discarded, so this
                // callback always returns normally.
                InstallUtil.get().analytics4InstallCancel();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 在后台线程初始化KeyChain
     */
    private void initKeyChain() {
        // The work is handed to ThreadManager so that KeyChainUtil.init does not block the UI
        // thread. A failure is only printed to the log.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyChainUtil.get().init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        // The media player resumes before super.onResume, and the pause and destroy handlers also
        // notify it before calling the superclass.
        initKeyChain();
        MediaPlayerUtil.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        MediaPlayerUtil.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        MediaPlayerUtil.getInstance().onDestory();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

}
