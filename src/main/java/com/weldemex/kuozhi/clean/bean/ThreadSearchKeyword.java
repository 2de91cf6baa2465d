package com.weldemex.kuozhi.clean.bean;

/**
 * A search keyword suggested for a thread title; no screen reads it yet.
 */
public class ThreadSearchKeyword {
}
