package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a course's catalogue: a chapter, a unit or a lesson, with its children and tasks.
 * The fields after tasks are kept by the cache screens, not sent by the server.
 */
public class CourseItemBean implements Serializable {
    public int id;
    public String type;
    public String title;
    public int seq;
    public int number;
    /**
     * 1 when the entry is a real chapter or unit rather than the catalogue's root.
     */
    public int isExist;
    public CourseTaskBean task;
    public List<CourseTaskBean> tasks;
    public List<CourseItemBean> children;

    /**
     * Gson calls the default constructor, so this stays true unless the body sets it; convert()
     * leaves it true as well.
     */
    public boolean supportCache = true;
    public int cacheNum;
    public int cachedNum;
    public boolean isSelected;
    public List<CourseItemBean> unitLessonList;

    /**
     * Wraps a task as a catalogue entry of the given type under the given number.
     */
    public static CourseItemBean convert(CourseTaskBean task, int number, String type) {
        CourseItemBean item = new CourseItemBean();
        item.id = task.id;
        item.title = task.title;
        item.seq = task.seq;
        item.number = number;
        item.type = type;
        item.task = task;
        return item;
    }
}
