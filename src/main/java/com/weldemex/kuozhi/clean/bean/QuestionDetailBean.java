package com.weldemex.kuozhi.clean.bean;

/**
 * A question with its details (older API); no screen reads it yet.
 */
public class QuestionDetailBean {
}
