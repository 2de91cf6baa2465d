/*
 * An empty class in the htmlapp package, declaring no fields or methods.
 */
package com.weldemex.kuozhi.clean.bean.htmlapp;

public class AppH5MetaBean {
}
