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
