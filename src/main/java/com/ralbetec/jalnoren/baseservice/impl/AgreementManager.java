/*
 * Looks up the agreement module from ModuleManager on every call to get() and falls back to a
 * built-in no-op implementation, so get() never returns null and callers can chain on it. Builder
 * collects display options through chained setters, and its show() hands itself to whichever
 * implementation get() returns at that moment.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

/**
 * Front of the agreement module registered by the agreement SDK under "SDK_AgreementManager".
 * Without the module every call does nothing and shows nothing.
 */
public class AgreementManager {
    /**
     * Name the module is looked up under in ModuleManager.
     */
    public static final String MODULE_NAME = "SDK_AgreementManager";

    /**
     * No-op module: its builder methods still return a Builder carrying the argument given, the
     * show and check methods return false, getAgreementPath returns "", and the setter does
     * nothing.
     */
    private static final IAgreement EMPTY = new IAgreement() {
        @Override
        public void enableUserInfo(boolean enableUserInfo) {
        }

        @Override
        public boolean enableUserInfo() {
            return false;
        }

        @Override
        public Builder showAgreement(int agreementType) {
            return new Builder(agreementType);
        }

        @Override
        public boolean showAgreement(Activity activity, Builder builder) {
            return false;
        }

        @Override
        public Builder showAgreementByUrl(String url) {
            return new Builder().setUrl(url);
        }

        @Override
        public Builder showAgreementByPath(String path) {
            return new Builder().setPath(path);
        }

        @Override
        public Builder showAgreementByPostH5(String h5Url) {
            return new Builder().setH5Url(h5Url);
        }

        @Override
        public void updateAgreement() {
        }

        @Override
        public boolean isAgreementUpdate(int agreementType) {
            return false;
        }

        @Override
        public String getAgreementPath(int agreementType) {
            return "";
        }
    };

    /**
     * The module is looked up fresh on each call, never cached, so one registered later is picked
     * up; a lookup that throws is printed and treated as absent.
     */
    public static IAgreement get() {
        IAgreement impl = null;
        try {
            impl = ModuleManager.getModule(MODULE_NAME, IAgreement.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return impl != null ? impl : EMPTY;
    }

    /**
     * What to show and how. agreementType 1 is the privacy policy, 2 the user agreement, other
     * values show the url / path / h5Url given. viewType 0 is a page with a title bar, 1 the
     * consent dialog (its result goes back under requestCode).
     */
    public static class Builder {
        /**
         * Stays -1 unless the type constructor sets it; the url, path and h5Url builders of EMPTY
         * leave it at -1.
         */
        public int agreementType = -1;
        public int viewType = 0;
        public String title;
        public int titleBgColor = 0;
        public int titleColor = 0;
        public String url;
        public String path;
        public String h5Url;
        public boolean cache = false;
        public boolean landscape = false;
        public boolean useWideViewPort = true;
        /**
         * Stays -1 until asDialogView sets it.
         */
        public int requestCode = -1;
        public String refuseText;
        public String agreeText;
        public String tagImageKey;

        public Builder() {
        }

        public Builder(int agreementType) {
            this.agreementType = agreementType;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setH5Url(String h5Url) {
            this.h5Url = h5Url;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        /**
         * Resets viewType to 0, so whichever of asTitleView and asDialogView is called last wins.
         */
        public Builder asTitleView(String title) {
            this.viewType = 0;
            this.title = title;
            return this;
        }

        /**
         * Sets the title view first, then both colors; the color fields start at 0.
         */
        public Builder asTitleView(String title, int titleBgColor, int titleColor) {
            asTitleView(title);
            this.titleBgColor = titleBgColor;
            this.titleColor = titleColor;
            return this;
        }

        /**
         * The consent dialog: agreeing finishes with RESULT_OK, refusing (after the last check)
         * with RESULT_CANCELED.
         */
        public Builder asDialogView(int requestCode) {
            this.viewType = 1;
            this.requestCode = requestCode;
            return this;
        }

        public Builder setScreenLandscape() {
            this.landscape = true;
            return this;
        }

        public Builder setUseWideViewPort(boolean useWideViewPort) {
            this.useWideViewPort = useWideViewPort;
            return this;
        }

        /**
         * A null activity gives false before any module lookup; otherwise the result is the
         * module's own, which is false when none is registered.
         */
        public boolean show(Activity activity) {
            if (activity == null) {
                return false;
            }
            return get().showAgreement(activity, this);
        }

        @Override
        public String toString() {
            // Lists the main fields only; the colors, cache, orientation, viewport and button
            // texts are left out.
            return "Builder{agreementType=" + agreementType + ", viewType=" + viewType + ", title='" + title
                    + "', url='" + url + "', path='" + path + "', h5Url='" + h5Url + "', requestCode=" + requestCode + '}';
        }
    }
}
