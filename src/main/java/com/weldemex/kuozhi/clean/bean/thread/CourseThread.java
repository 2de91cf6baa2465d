package com.weldemex.kuozhi.clean.bean.thread;

/**
 * A thread of a course (older API); no screen reads it yet.
 */
public class CourseThread {
}
