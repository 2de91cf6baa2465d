package com.weldemex.kuozhi.clean.utils.biz;

import com.weldemex.kuozhi.clean.bean.SimpleVip;
import com.weldemex.kuozhi.clean.bean.Vip;

public class VIPUtils {

    /**
     * Copies id, name, deadline and seq of vip into a new SimpleVip; null gives null.
     */
    public static SimpleVip convertSimpleVip(Vip vip) {
        // Lets callers pass an optional vip straight through without their own null check.
        if (vip == null) {
            return null;
        }
        SimpleVip simpleVip = new SimpleVip();
        simpleVip.levelId = vip.id;
        simpleVip.vipName = vip.name;
        // Read through getDeadline, unlike the other fields, so whatever that getter computes is
        // what SimpleVip stores.
        simpleVip.deadline = vip.getDeadline();
        simpleVip.seq = vip.seq;
        return simpleVip;
    }
}
