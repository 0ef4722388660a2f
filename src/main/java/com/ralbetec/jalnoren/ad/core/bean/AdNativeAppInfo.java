/*
 * Carries six strings about the app behind a native ad. The fields are public, so callers can read
 * or reassign them directly as well as through the getters.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The public details of an app an ad downloads (shown before the download, as required). */
public class AdNativeAppInfo {
    public String appName;
    public String developerName;
    public String versionName;
    public String permissionsUrl;
    public String privacyUrl;
    public String descriptionUrl;

    /**
     * Arguments go straight into the fields with no null or empty check, in this order: name,
     * developer, version, then the permissions, privacy and description links.
     */
    public AdNativeAppInfo(String appName, String developerName, String versionName, String permissionsUrl,
                           String privacyUrl, String descriptionUrl) {
        this.appName = appName;
        this.developerName = developerName;
        this.versionName = versionName;
        this.permissionsUrl = permissionsUrl;
        this.privacyUrl = privacyUrl;
        this.descriptionUrl = descriptionUrl;
    }

    public String getAppName() { return appName; }
    public String getDeveloperName() { return developerName; }
    public String getVersionName() { return versionName; }
    public String getPermissionsUrl() { return permissionsUrl; }
    public String getPrivacyUrl() { return privacyUrl; }
    public String getDescriptionUrl() { return descriptionUrl; }
}
