/*
 * Carries a single possibly null Integer named force.
 */
package com.weldemex.kuozhi.clean.bean.html5;

public class JsUser {
    public Integer force;
}
