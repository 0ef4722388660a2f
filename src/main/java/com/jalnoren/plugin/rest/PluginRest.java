/*
 * Rest-page module. When the home page is created, it loads the recommended story data and then
 * fetches the story image, so both are ready before the rest page opens. It also reports whether
 * the rest page is up and opens it, using RestActivity's static showing flag.
 */
package com.jalnoren.plugin.rest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugin.rest.manager.RecommendStoryManager;
import com.jalnoren.plugins.interfaces.IRest;

/**
 * 休息页插件：休息页（精华故事音频、推荐故事应用）；首页创建时准备推荐故事的数据和图片
 * AppModuleName: Rest
 */
public class PluginRest extends AppModule<IRest> implements IRest {

    public PluginRest(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "Rest";
    }

    @Override
    public String desc() {
        return "休息页";
    }

    @Override
    public IRest getModuleImpl() {
        return this;
    }

    @Override
    public void onHomePageCreate(Activity homeActivity, Bundle savedInstanceState) {
        super.onHomePageCreate(homeActivity, savedInstanceState);
        RecommendStoryManager.INSTANCE.initRecommendStoryData();
        RecommendStoryManager.INSTANCE.fetchRecommendStoryImage();
    }

    @Override
    public boolean isInRest() {
        return RestActivity.isShowing();
    }

    @Override
    public void showRest() {
        // A rest page that is already showing is not opened a second time.
        if (RestActivity.isShowing()) {
            return;
        }
        Activity current = App.get().getCurAct();
        // With no foreground activity, the application context starts the page, and Android allows
        // that only with FLAG_ACTIVITY_NEW_TASK.
        Context context = current != null ? current : App.get();
        Intent intent = new Intent(context, RestActivity.class);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
