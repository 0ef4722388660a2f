/*
 * Shows the recommend image in an overlay built on views and state inherited from
 * AnimationSwitches. showIfReady is the entry point: it returns if already shown, hides when the
 * manager has no image path, lays out and reveals the overlay, decodes the image file into the
 * image view, disables home-page clicks, plays the show animation and reports the display.
 * bindListeners wires the mask to hide and the skip button to report a click and then hide.
 */
package com.jalnoren.plugin.littlefriend.recommendapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.plugin.littlefriend.common.AnimationSwitches;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.io.FileInputStream;

/**
 * 描述	推荐应用的展示类
 */

public class RecommendAppView extends AnimationSwitches {

    public RecommendAppView(View view) {
        super(view);
    }

    /**
     * 布局
     */
    private void setupLayout() {
        LayoutUtil.adapterView4RL(rootLayout, 340.0F, 340.0F);
        maskView.setBackgroundColor(Color.parseColor("#cc000000"));
        // Reset on every showIfReady call that passes the data check, together with making the
        // five content views visible.
        displayCount = 0;
        titleView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定点击事件：点击遮罩隐藏，点击按钮上报推荐点击
     */
    @Override
    public void bindListeners() {
        // A mask tap hides without reporting a click; only the skip button reports one.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRecommend();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before hiding, so it is sent on every skip tap.
                RecommendAppManager.getInstance().clickRecommend();
                hideRecommend();
            }
        });
    }

    /**
     * 一切准备完毕，展示推荐图片
     */
    public void showIfReady() {
        // 已经在展示，则本次不再展示
        if (isShown) {
            return;
        }
        WeMediaData weMediaData = RecommendAppManager.getInstance().getRecommendData();
        // Only the presence of a path is checked here; whether the file exists is checked after
        // isShown is set.
        if (weMediaData == null || TextUtils.isEmpty(weMediaData.getLocalImagePath())) {
            // 没有可用的推荐数据
            hideRecommend();
            return;
        }
        setupLayout();
        // The no-op listener set next replaces the hide listener from bindListeners, so a mask tap
        // does nothing while the overlay is shown.
        maskView.setVisibility(View.VISIBLE);
        //拦截遮罩的点击
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // do nothing
            }
        });
        // 正式开始显示
        isShown = true;

        File imgFile = new File(weMediaData.getLocalImagePath());

        // A file removed after hasValidRecommendImage passed is caught here and hides the overlay.
        if (!imgFile.exists()) {
            hideRecommend();
            return;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imgFile);
            // decodeStream returns null for data it cannot decode, and exceptions are only
            // printed, so the flow continues to the animation either way.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            BitmapDrawable bit = new BitmapDrawable(bitmap);
            imageView.setBackgroundDrawable(bit);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including after a decode exception.
            IOUtil.close(fis);
        }
        // 禁止HomePage响应点击
        HomePageManager.getInstance().setEnableToClick(false);
        // Starts only after the image is set and home-page clicks are off; the display is reported
        // to the ad system after it starts.
        playShowAnimation();
        RecommendAppManager.getInstance().showRecommend();
        //陪伴式弹框出现的时候进入其它场景
        MainViewActivatingManager.intoOtherScene("陪伴式页面");
    }
}
