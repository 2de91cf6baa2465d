package com.weldemex.kuozhi.clean.bean.thread;

/**
 * A page of questions (older API); no screen reads it yet.
 */
public class QAResultBean {
}
