// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.Permission (not served by any registry).
package com.tbruyelle.rxpermissions2;

/**
 * 一个权限的申请结果
 */
public class Permission {
    /**
     * Unlike the real Permission, this has no equals or hashCode, so instances compare by
     * identity.
     */
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
