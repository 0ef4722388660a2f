/*
 * Drives a fixed setup order for every page. The orientation is requested first. The current
 * tablet state is then recorded, and the content view is set. The init hooks run after that.
 * Later, onConfigurationChanged compares each new configuration with the recorded state and calls
 * onFoldChange only when the page crosses the 600dp smallest-width line and the subclass has opted
 * in.
 */
package com.jalnoren.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

/**
 * 应用页面基类：onCreate 里依次设置屏幕方向、内容布局，再调 initView、initData、initListener、load。
 * 子类可打开 isAdaptFold，屏幕在手机/平板尺寸间切换（折叠屏）时收到 onFoldChange。
 */
public abstract class BaseAppActivity extends FragmentActivity {

    /** 平板：最小宽度不小于 600dp */
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    /**
     * The last known tablet state. Keeping it lets onFoldChange fire once per crossing instead of
     * on every configuration change.
     */
    private boolean isPad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        // Recorded before any change can arrive, so that the first configuration change has a
        // baseline to compare against.
        isPad = getResources().getConfiguration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
        setContentView(initContentView());
        // An IOException from initView is printed and swallowed. initData, initListener and load
        // still run afterwards.
        try {
            initView();
        } catch (IOException e) {
            e.printStackTrace();
        }
        initData();
        initListener();
        load();
    }

    /**
     * 页面的布局
     */
    public abstract View initContentView();

    public void initView() throws IOException {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void load() {
    }

    /**
     * 默认横屏（随传感器）；不需要改方向的页面重写为空
     */
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * 是否适配折叠屏
     */
    public boolean isAdaptFold() {
        return false;
    }

    /**
     * 折叠屏展开/折叠
     *
     * @param isChangeToPad 变为平板尺寸时为 true
     */
    public void onFoldChange(boolean isChangeToPad) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: a folded screen at 411dp unfolds to 673dp, so pad is true and isPad was false,
        // and onFoldChange(true) is called. A plain rotation keeps the smallest width, so it
        // triggers no call.
        boolean pad = newConfig.smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
        if (pad != isPad) {
            isPad = pad;
            if (isAdaptFold()) {
                onFoldChange(pad);
            }
        }
    }
}
