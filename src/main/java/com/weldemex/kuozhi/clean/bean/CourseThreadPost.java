package com.weldemex.kuozhi.clean.bean;

/**
 * A reply of a course thread; no screen reads it yet.
 */
public class CourseThreadPost {
}
