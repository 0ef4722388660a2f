package com.jalnoren.managers;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.activity.PermissionDialogActivity;
import com.jalnoren.activity.PrivacyAgreementActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IAgreement;
import com.jalnoren.plugins.pao.BasePao;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.jalnoren.utils.SpUtil;

import rx.Observer;

/**
 * The privacy agreement and the permission explanation shown at start.
 * Request codes: 10010 privacy agreement (RESULT_OK = accepted), 10013 permission dialog
 * (1 = exit, RESULT_OK = permissions requested, other = skipped).
 */
public class WebAgreementManager {
    public static final int REQUEST_PRIVACY_AGREEMENT = 10010;
    public static final int REQUEST_PERMISSION_DIALOG = 10013;
    public static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";

    public static boolean isAgreePrivacyAgreement() {
        return SpUtil.getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }

    /**
     * Shows the privacy agreement (result to request 10010) unless it was accepted before.
     *
     * @return true when the agreement page was started
     */
    public static boolean firstToPrivacyAgreement(Activity activity) {
        if (isAgreePrivacyAgreement()) {
            return false;
        }
        // The agreement SDK's consent page (privacy policy, type 1) when the app has the SDK,
        // else the plain agreement page.
        if (!new AgreementManager.Builder(1).asDialogView(REQUEST_PRIVACY_AGREEMENT).show(activity)) {
            activity.startActivityForResult(new Intent(activity, PrivacyAgreementActivity.class), REQUEST_PRIVACY_AGREEMENT);
        }
        return true;
    }

    /**
     * Whether the permission explanation is shown before asking (meta-data SHOW_PERMISSION_DIALOG,
     * on by default).
     */
    public static boolean isShowPermissionDialog() {
        return App.getMetaData().getBoolean("SHOW_PERMISSION_DIALOG", true);
    }

    public static void showPermissionDialog(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PermissionDialogActivity.class), REQUEST_PERMISSION_DIALOG);
    }

    /** agreementType of the agreement module for the user agreement (1 is the privacy policy). */
    private static final int TYPE_USER = 2;

    public static boolean toUserAgreementV(Activity activity) {
        return toAgreement(activity, TYPE_USER, "用户协议", false);
    }

    public static boolean toUserAgreementH(Activity activity) {
        return toAgreement(activity, TYPE_USER, "用户协议", true);
    }

    /**
     * Shows an agreement page of the agreement module under a title bar.
     *
     * @return false when there is no activity or the module showed nothing
     */
    private static boolean toAgreement(Activity activity, int agreementType, String title, boolean landscape) {
        if (activity == null) {
            return false;
        }
        AgreementManager.Builder builder = AgreementManager.get().showAgreement(agreementType).asTitleView(title);
        if (landscape) {
            builder.setScreenLandscape();
        }
        return AgreementManager.get().showAgreement(activity, builder);
    }

    /** Shows the agreement at url (landscape, under a title bar). */
    public static boolean toAgreement(Activity activity, String url, String title) {
        if (activity == null || url == null || url.isEmpty()) {
            return false;
        }
        AgreementManager.Builder builder = AgreementManager.get().showAgreementByUrl(url).asTitleView(title).setScreenLandscape();
        return AgreementManager.get().showAgreement(activity, builder);
    }

    /** Opens the children's privacy guidelines (landscape, under a title bar). */
    public static boolean showChildrenPrivacy(Activity activity) {
        return toAgreement(activity, com.ralbetec.jalnoren.network.ServerSetting.baseUrl() + "agreement/kids_guidelines.html",
                "儿童隐私保护指引");
    }

    /** Names of the plugin modules (SDKs) the app runs, for the agreement pages. */
    public static org.json.JSONArray getPlugins() {
        org.json.JSONArray array = new org.json.JSONArray();
        for (com.ralbetec.jalnoren.baseservice.module.BBAppModule<?> module
                : com.ralbetec.jalnoren.baseservice.AppModuleManager.get().getModules()) {
            array.put(module.getModuleName());
        }
        return array;
    }

    /** The permissions the app's manifest asks for. */
    public static org.json.JSONArray getPermission() {
        org.json.JSONArray array = new org.json.JSONArray();
        try {
            String[] permissions = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    array.put(permission);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    private static IAgreement agreementPlugin() {
        return BasePao.getPlugin("Agreement");
    }

    /**
     * Loads an agreement's content through the agreement plugin; without it the observer hears an
     * error.
     */
    public static void parsingAgreementContent(AgreementManager.Builder builder, Observer<String> observer) {
        IAgreement plugin = agreementPlugin();
        if (plugin == null) {
            observer.onError(new IllegalStateException("no agreement plugin"));
            return;
        }
        plugin.parsingAgreementContent(builder, observer);
    }

    /** @return false when there is no agreement plugin to open the list */
    public static boolean showPersonalInformationSharingListWebView() {
        IAgreement plugin = agreementPlugin();
        if (plugin == null) {
            return false;
        }
        plugin.showPersonalInformationSharingListWebView();
        return true;
    }

    /** @return false when there is no agreement plugin to open the list */
    public static boolean showThirdPartyInformationSharingListWebView() {
        IAgreement plugin = agreementPlugin();
        if (plugin == null) {
            return false;
        }
        plugin.showThirdPartyInformationSharingListWebView();
        return true;
    }

    /** Opens the privacy policy in portrait; false when the agreement SDK cannot show it. */
    public static boolean toPrivacyAgreementV(Activity activity) {
        return AgreementManager.get().showAgreement(1).show(activity);
    }

    /** Opens the privacy policy in landscape; false when the agreement SDK cannot show it. */
    public static boolean toPrivacyAgreementH(Activity activity) {
        return AgreementManager.get().showAgreement(1).setScreenLandscape().show(activity);
    }

    /** The agreement of international builds: the privacy policy, on the screen's side. */
    public static void showInternationalAgreement(Activity activity) {
        if (App.get().isScreenVertical) {
            toPrivacyAgreementV(activity);
        } else {
            toPrivacyAgreementH(activity);
        }
    }
}
