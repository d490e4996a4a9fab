/*
 * Bean for one recommended site, with fields named in capitalized, underscored style. SiteName is
 * never null through this class, because it starts as "" and setSiteName turns null into "".
 */
package com.hz.browser.model;

/**
 * 首页推荐网址 (/site/recommend, Sp mainInfo)
 */
public class RecommendModel {
    private String SiteName = "";
    /**
     * App_Icon and Navigation_Url have no such guard and may be null.
     */
    private String App_Icon;
    private String Navigation_Url;

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName == null ? "" : siteName;
    }

    public String getApp_Icon() {
        return App_Icon;
    }

    public void setApp_Icon(String app_Icon) {
        App_Icon = app_Icon;
    }

    public String getNavigation_Url() {
        return Navigation_Url;
    }

    public void setNavigation_Url(String navigation_Url) {
        Navigation_Url = navigation_Url;
    }
}
