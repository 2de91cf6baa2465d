/*
 * Start and stop hooks every presenter offers its view.
 */
package com.weldemex.kuozhi.clean.module.base;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
