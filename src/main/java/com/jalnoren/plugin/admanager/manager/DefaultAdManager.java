/*
 * Loads a bundled JSON ad file from assets, parses its self-ad section and turns the welcome
 * entries into a JSON string listing only images that exist. init must run before getWelcomeJson,
 * which otherwise returns "". The file's language is picked by whether isInternationalApp is true,
 * and nothing loads when isDuerosApp is true. The filtered welcome list is built once and reused
 * by later calls.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DefaultAdManager {
    private String jsonContent;
    private DefaultSelfAdBean selfAd;
    private List<DefaultDataBean> welcomeList;

    public DefaultAdManager() {
    }

    public synchronized static DefaultAdManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final DefaultAdManager instance = new DefaultAdManager();
    }

    public void init() {
        loadDefaultAssets();
    }

    private void loadDefaultAssets() {
        // In this case jsonContent and selfAd stay null, so getWelcomeJson always returns "".
        if (com.jalnoren.utils.ApkUtil.isDuerosApp()) {
            return;
        }


        String path;
        if (ApkUtil.isInternationalApp()) {
            path = "res/android_en.json";
        } else {
            path = "res/android_zh.json";
        }

        jsonContent = IOUtil.getJsonFromAssets(path);
        selfAd = parseSelfAd();
    }

    public String getWelcomeJson() {
        if (TextUtils.isEmpty(jsonContent)) {
            return "";
        }

        if (selfAd == null) {
            return "";
        }

        List<DefaultDataBean> dataList = selfAd.getWelcomeRe();
        if (dataList == null || dataList.size() <= 0) {
            return "";
        }

        // Built only on the first call that reaches here, and later calls reuse it. A list that
        // ends up empty is kept, so "" is returned each time.
        if (welcomeList == null) {
            welcomeList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                DefaultDataBean bean = dataList.get(i);
                String image = bean.getImage();
                // Bare names get the folder prefix; for example, "a.png" becomes
                // "res/img/xx/g/recommend/a.png". Entries whose file is missing from assets are
                // dropped.
                if (!image.startsWith("res/img/xx/g/recommend/")) {
                    image = "res/img/xx/g/recommend/" + image;
                }
                if (AssetsUtil.checkFileExist(App.get(), image)) {
                    String packName = App.get().packName;
                    // Skips entries whose key from getAppKeyWithChannel equals this app's package
                    // name. Kept beans have their image replaced by the full asset path.
                    if (!packName.equals(BusinessAdUtil.getAppKeyWithChannel(bean))) {
                        bean.setImage(image);
                        welcomeList.add(bean);
                    }
                }
            }
        }
        if (welcomeList == null || welcomeList.isEmpty()) {
            return "";
        }
        return new Gson().toJson(welcomeList);
    }

    private DefaultSelfAdBean parseSelfAd() {
        return new Gson().fromJson(jsonContent, DefaultSelfAdBean.class);
    }
}
