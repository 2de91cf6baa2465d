/*
 * Room entity for the course table. from() fills it from a CourseProject and returns itself.
 * getTitle() then combines the stored course set title and course title for display.
 */
package com.weldemex.kuozhi.clean.bean.db;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.weldemex.kuozhi.clean.bean.CourseProject;

@Entity(tableName = "course")
public class CourseDB {
    @PrimaryKey
    public int courseId;
    public String title;
    public String courseSet_title;
    public int courseSet_id;
    public String courseSet_type;
    public String courseSet_cover;
    public int cacheNum;

    public CourseDB from(CourseProject courseProject) {
        this.courseId = courseProject.id;
        this.title = courseProject.title;
        this.courseSet_title = courseProject.courseSetTitle;
        // Without a course set, the three courseSet_ columns keep their prior values, which are
        // zero or null on a new row.
        if (courseProject.courseSet != null) {
            this.courseSet_id = courseProject.courseSet.id;
            this.courseSet_type = courseProject.courseSet.type;
            this.courseSet_cover = courseProject.courseSet.cover.large;
        }

        return this;
    }

    /**
     * Joins the two titles with a dash. For example, set title "Java" and title "Lesson 1" give
     * "Java-Lesson 1". An empty or null title returns the set title alone, which may itself be
     * null.
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(title)) {
            return courseSet_title + "-" + title;
        }

        return courseSet_title;
    }
}
