/*
 * Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2), which no registry here
 * serves: the answer to a permission request.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    /**
     * No name or shouldShowRequestPermissionRationale here, unlike RxPermissions' own Permission.
     */
    public final boolean granted;

    Permission(boolean granted) {
        this.granted = granted;
    }
}
