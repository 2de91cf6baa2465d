/*
 * Keeps the membership in four public fields, with getters that just read them; unlike Vip, the
 * deadline is already a long, so nothing here parses text.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * Flat copy of a Vip, made by VIPUtils.convertSimpleVip.
 */
public class SimpleVip implements Serializable {

    public int levelId;
    public String vipName;
    public long deadline;
    public int seq;

    public int getLevelId() {
        return levelId;
    }

    public String getVipName() {
        return vipName;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getSeq() {
        return seq;
    }
}
