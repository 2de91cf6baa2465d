/*
 * Names the home tabs; discover is its only constant.
 */
package com.weldemex.kuozhi.clean.bean;

public enum HomeTabEnmu {
    discover
}
