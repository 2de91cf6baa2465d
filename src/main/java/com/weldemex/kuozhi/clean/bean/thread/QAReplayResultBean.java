package com.weldemex.kuozhi.clean.bean.thread;

/**
 * The replies of a question (older API); no screen reads it yet.
 */
public class QAReplayResultBean {
}
