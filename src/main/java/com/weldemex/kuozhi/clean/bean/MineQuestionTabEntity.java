/*
 * Tab entry for the CustomTabEntity interface that supplies only a title; both icon getters return
 * 0 rather than a resource id.
 */
package com.weldemex.kuozhi.clean.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

public class MineQuestionTabEntity implements CustomTabEntity {
    public String title;

    public MineQuestionTabEntity(String title) {
        this.title = title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
