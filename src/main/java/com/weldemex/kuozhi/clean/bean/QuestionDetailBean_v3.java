package com.weldemex.kuozhi.clean.bean;

/**
 * A question with its details; no screen reads it yet.
 */
public class QuestionDetailBean_v3 {
}
