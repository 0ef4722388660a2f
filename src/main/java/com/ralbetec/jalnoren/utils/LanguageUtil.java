package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language: "zh" for simplified Chinese, "zht" for traditional Chinese, otherwise the
 * system language code. A default language, once set, replaces an empty system language.
 */
public class LanguageUtil {
    private static String defaultLanguage;
    private static volatile String language;

    public static void setDefaultLanguage(String lang) {
        defaultLanguage = lang;
        refreshLanguage();
    }

    public static String getAndroidLanguage() {
        if (language == null) {
            refreshLanguage();
        }
        return language;
    }

    public static void refreshLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if (TextUtils.equals("zh", lang)) {
            lang = Locale.SIMPLIFIED_CHINESE.getCountry().equalsIgnoreCase(locale.getCountry()) ? "zh" : "zht";
        }
        if (TextUtils.isEmpty(lang) && !TextUtils.isEmpty(defaultLanguage)) {
            lang = defaultLanguage;
        }
        language = lang;
    }
}
