/*
 * What every view offers its presenter: a toast and a loading dialog.
 */
package com.weldemex.kuozhi.clean.module.base;

public interface BaseView<T> {

    void showToast(String message);

    void showLoadingDialog(String message);

    void dismissLoadingDialog(String message);
}
