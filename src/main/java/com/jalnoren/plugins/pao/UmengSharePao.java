/*
 * Shares through the "UmengShare" module when one is found. Otherwise it builds a plain-text
 * ACTION_SEND intent and opens the system chooser from the current activity.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ShareDataBean;

/**
 * 分享的 Pao：交给 "UmengShare" 模块（IUmengShare）；没有该模块时用系统分享面板分享文字和链接
 */
public class UmengSharePao extends BasePao {

    public interface IUmengShare {
        void share(ShareDataBean bean);
    }

    public static void share(ShareDataBean bean) {
        IUmengShare plugin = getPlugin("UmengShare");
        if (plugin != null) {
            plugin.share(bean);
            return;
        }
        // With no current activity the fallback shares nothing and gives no signal.
        Activity activity = App.get().getCurAct();
        if (activity == null) {
            return;
        }
        // Description and URL are joined with one space: description "Fun game" and URL "X" give
        // "Fun game X". An empty or null URL leaves just the description.
        String text = TextUtils.isEmpty(bean.getUrl()) ? bean.getDescription() : bean.getDescription() + " " + bean.getUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.getContentTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The content title serves as both the share subject and the chooser's title.
        activity.startActivity(Intent.createChooser(intent, bean.getContentTitle()));
    }
}
