/*
 * Carries a page title plus the needNativeHeader integer flag.
 */
package com.weldemex.kuozhi.clean.bean.html5;

public class JsTitle {
    public String title;
    public int needNativeHeader; //1 开启原生标题栏，0 关闭原生标题栏，默认为0
}
