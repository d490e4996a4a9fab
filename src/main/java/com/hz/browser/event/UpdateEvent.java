/*
 * Plain holder of version data: a name, a numeric code, a long and a short description, a download
 * URL and a force flag, each with a getter and setter. It extends BaseEvent, which is
 * Serializable, so these fields are what gets serialized; each is a String, int or boolean.
 */
package com.hz.browser.event;

/**
 * 新版本信息 (/app/update), 经 Intent 传递
 */
public class UpdateEvent extends BaseEvent {
    private String appVersion;
    /**
     * Stays 0 until setAppVersionCode is called.
     */
    private int appVersionCode;
    private String appUpdateDesc;
    private String appUpdateShortDesc;
    private String appDownUrl;
    /**
     * Read through isbForceUpdate and written through setbForceUpdate; it defaults to false.
     */
    private boolean bForceUpdate;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppUpdateDesc() {
        return appUpdateDesc;
    }

    public void setAppUpdateDesc(String appUpdateDesc) {
        this.appUpdateDesc = appUpdateDesc;
    }

    public String getAppUpdateShortDesc() {
        return appUpdateShortDesc;
    }

    public void setAppUpdateShortDesc(String appUpdateShortDesc) {
        this.appUpdateShortDesc = appUpdateShortDesc;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public boolean isbForceUpdate() {
        return bForceUpdate;
    }

    public void setbForceUpdate(boolean bForceUpdate) {
        this.bForceUpdate = bForceUpdate;
    }
}
