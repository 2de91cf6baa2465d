package com.weldemex.kuozhi.clean.module.course.task.catalog.bean;

/**
 * Kinds of catalogue entries; toString gives the type name the server uses.
 */
public enum CourseItemType {
    CHAPTER, UNIT, LESSON;

    @Override
    public String toString() {
        // For example CHAPTER gives "chapter".
        return name().toLowerCase();
    }
}
