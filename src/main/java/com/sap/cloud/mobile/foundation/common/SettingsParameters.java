package com.sap.cloud.mobile.foundation.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.webkit.URLUtil;

import com.sap.cloud.mobile.foundation.model.AppConfig;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains settings for the app, such as App ID, backend URL, and device ID.
 * This information is used to authenticate and configure the app.
 */
public class SettingsParameters {

    /**
     * The URL of the standard SAP Mobile Service mobile backend.
     */
    private final String mBackendUrl;

    /**
     * The application ID is the value provided by the administrator.
     */
    private final String mApplicationId;

    /**
     * The device ID.
     */
    private String mDeviceId;
    /**
     * The application version
     */
    private String mApplicationVersion;

    /**
     * Application connection ID, possibly null.
     */
    private String mApiKey;

    /**
     * Constructor that uses only the backend URL and the application ID.
     *
     * @param backendUrl        the backend URL
     * @param applicationId     the application ID
     * @throws IllegalArgumentException if the supplied URL is invalid
     */
    public SettingsParameters(String backendUrl, String applicationId) throws IllegalArgumentException {
        // Every constructor funnels into the five-argument one, so URL and API-key validation runs
        // in one place.
        this(backendUrl, applicationId, null, null, null);
    }

    /**
     * Constructor that uses all supported settings except mApiKey and mApplicationVersion.
     *
     * @param backendUrl        the backend URL
     * @param applicationId     the application ID
     * @param deviceId          the device ID
     * @throws IllegalArgumentException if the supplied URL is invalid
     */
    public SettingsParameters(String backendUrl, String applicationId, String deviceId) throws IllegalArgumentException {
        this(backendUrl, applicationId, deviceId, null, null);
    }


    /**
     * Constructor that uses all supported settings except mApiKey.
     *
     * @param backendUrl        the backend URL
     * @param applicationId     the application ID
     * @param deviceId          the device ID
     * @param applicationVersion the application version
     * @throws IllegalArgumentException if the supplied URL is invalid
     */
    public SettingsParameters(String backendUrl, String applicationId, String deviceId,
                              String applicationVersion) throws IllegalArgumentException {
        this(backendUrl, applicationId, deviceId, applicationVersion, null);
    }

    /**
     * Constructor that uses all supported settings.
     *
     * @param backendUrl        the backend URL
     * @param applicationId     the application ID
     * @param deviceId          the device ID
     * @param applicationVersion the application version
     * @param apiKey            Application connection ID
     * @throws IllegalArgumentException if the supplied URL is invalid, or the API key is present without a device ID
     */
    public SettingsParameters(String backendUrl, String applicationId, String deviceId,
                               String applicationVersion, String apiKey) throws IllegalArgumentException {
        // URLUtil.isValidUrl returns false for null or empty input, so a null URL fails here with
        // IllegalArgumentException.
        if (!URLUtil.isValidUrl(backendUrl)) {
            throw new IllegalArgumentException("Backend URL is invalid.");
        }
        // connectionId must be set with a deviceId
        if (apiKey != null && deviceId == null) {
            // The API key is allowed only together with a device ID; a device ID alone is fine.
            throw new IllegalArgumentException("Device ID can not be null if API key is present.");
        }

        // trim the right end slash
        mBackendUrl = backendUrl.replaceAll("/$", "");
        mApplicationId = applicationId;
        mDeviceId = deviceId;
        mApplicationVersion = applicationVersion;
        mApiKey = apiKey;
    }

    /**
     * Constructor that uses App Configuration.
     *
     * @param context       the application context
     * @param appConfig     the AppConfig
     * @throws IllegalArgumentException if the supplied URL is invalid
     */
    public SettingsParameters(Context context, AppConfig appConfig) throws IllegalArgumentException {
        // Validated with deviceId and apiKey both null; the device ID and version are assigned
        // after the check.
        this(appConfig.getServiceUrl(), appConfig.getAppID());

        // Settings.Secure.getString may return null, which leaves the device ID null.
        mDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mApplicationVersion = appConfig.getApplicationVersion();

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appVersion = pInfo.versionName;
            if (appVersion != null) {
                // A non-null package versionName replaces the AppConfig version; the AppConfig
                // value is only the fallback.
                mApplicationVersion= appVersion;
            }
        } catch (Exception e) {
            // keep whatever is in App Config if failed to access the app package to get the app version
            Logger logger = LoggerFactory.getLogger(SettingsParameters.class);
            // Any exception, not only a missing package, is logged and swallowed.
            logger.warn("failed to get mobile app version: " + e.getMessage());
        }
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals(). setApiKey() changes both, so do not mutate an
        // instance while it is a key in a hash-based collection.
        return Objects.hash(getBackendUrl(), getApplicationId(), getDeviceId(), getApplicationVersion(), getApiKey());
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match: a subclass instance never equals a SettingsParameters.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SettingsParameters other = (SettingsParameters) obj;
        return Objects.equals(getBackendUrl(), other.getBackendUrl()) &&
                Objects.equals(getApplicationId(), other.getApplicationId()) &&
                Objects.equals(getDeviceId(), other.getDeviceId()) &&
                Objects.equals(getApplicationVersion(), other.getApplicationVersion()) &&
                Objects.equals(getApiKey(), other.getApiKey());
    }


    /**
     * Returns the backend URL, must not be null.
     *
     * @return the backend URL.
     */
    public String getBackendUrl() {
        return mBackendUrl;
    }

    /**
     * Returns the application version.
     *
     * @return application version.
     */
    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    /**
     * Returns the application ID.
     *
     * @return the application ID.
     */
    public String getApplicationId() {
        return mApplicationId;
    }

    /**
     * Returns the device ID, possibly null.
     *
     * @return the device ID.
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Returns the SDK version
     *
     * @return the SDK version.
     */
    public String getSdkVersion() {
        // Fixed literal carrying the same version as About.getSdkVersion(), in a different format.
        return "SAPCPSDKFORAND-24.8.3";
    }

    /**
     * Returns the API Key, possibly null.
     *
     * @return the API Key.
     */
    public String getApiKey() {
        return mApiKey;
    }

    /**
     * Sets the mApiKey.
     *
     * @param apiKey the legacy connectionID of the Android application used.
     */
    public void setApiKey(String apiKey) {
        // Changes equals() and hashCode(). Mutating the instance held by SettingsProvider and
        // passing it to set() again fires no event, because it is the same reference.
        this.mApiKey = apiKey;
    }
}
