/*
 * Carries the tips text of a server reply; no other reply field is kept here.
 */
package com.hz.frame.net;

/**
 * 服务器返回的结果 {"code":1,"tips":"..."}
 */
public class ViewResult {
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
