package com.weldemex.kuozhi.clean.bean;

/**
 * Answer of an AppApi call that no screen reads yet.
 */
public class AppChannel {
}
