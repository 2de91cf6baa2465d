package com.weldemex.kuozhi.clean.bean.thread;

/**
 * A reply of a question; no screen reads it yet.
 */
public class QAReplayListBean {
}
