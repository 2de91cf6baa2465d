/*
 * Checks how CacheHelper builds the My cache list from the Room tables and how it clears a course.
 * The course and lesson helpers write CourseDB, LessonDownloadDB and MediaDownloadDB rows for user
 * 1 straight into the shared AppDatabase. The tests then read back the rows that getCacheListData
 * builds: one per standalone course and one per classroom. The second test shows that a download
 * whose course row is missing is skipped.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldemex.kuozhi.clean.bean.CacheClassRoomBean;
import com.weldemex.kuozhi.clean.bean.CacheListBean;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.bean.UserResult;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;
import com.weldemex.kuozhi.clean.bean.db.CourseDB;
import com.weldemex.kuozhi.clean.bean.db.CourseEmptyDB;
import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.CacheHelper;
import com.weldemex.kuozhi.clean.utils.PathHelper;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CacheHelperTest extends SchoolServerTestBase {

    /**
     * Shared database instance; every helper and CacheHelper read and write the same tables.
     */
    private final AppDatabase db = AppDatabase.getInstance();

    /**
     * cacheNum 3 is the course's lesson total, which later turns one cached lesson into
     * "已缓存1个课时，共3个课时".
     */
    private void course(int courseId, String title) {
        CourseDB course = new CourseDB();
        course.courseId = courseId;
        course.courseSet_title = title;
        course.cacheNum = 3;
        db.getCourseDao().save(course);
    }

    /**
     * Saves user 1's download of lessonId in courseId, points it at mediaId, and stores a media
     * row with status 1 under that id.
     */
    private void lesson(int courseId, int lessonId, int mediaId) {
        db.getLessonDownloadDao().save(new LessonDownloadDB().from(1, courseId, lessonId));
        db.getLessonDownloadDao().updateMediaId(mediaId, 1, lessonId);
        MediaDownloadDB media = new MediaDownloadDB(mediaId, MediaType.m3u8);
        media.status = 1;
        db.getMediaDownloadDao().save(media);
    }

    @Test
    public void cacheListHasOneRowPerCourseOrClassroomAndClearingACourseRemovesIt() throws Exception {
        // Saves a token result for user 1 without a server login, so CacheHelper has a current
        // user whose downloads it can read.
        User user = new User();
        user.id = 1;
        UserResult login = new UserResult();
        login.user = user;
        login.token = "t";
        ApiTokenUtils.saveToken(WeldemexApp.app, login);

        course(10, "焊接基础");
        lesson(10, 101, 100);
        // The only file under media 100 is 1000 zero bytes, so course 10's cacheSize comes out as
        // exactly 1000.
        File media = PathHelper.getM3u8FilePath(WeldemexApp.app.domain, 100);
        media.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(media, "piece.ts"))) {
            out.write(new byte[1000]);
        }
        // Classroom 7 holds course 20 with a download and course 30 with none.
        ClassRoomDB classroom = new ClassRoomDB();
        classroom.classroomId = 7;
        classroom.title = "焊工班";
        classroom.courseNum = 2;
        db.getClassRoomDao().save(classroom);
        for (int courseId : new int[]{20, 30}) {
            course(courseId, "课程" + courseId);
            ClassRoomCoursesDB link = new ClassRoomCoursesDB();
            link.classroomId = 7;
            link.courseId = courseId;
            db.getClassRoomCoursesDao().save(link);
        }
        lesson(20, 201, 200);
        db.getCourseEmptyDao().save(new CourseEmptyDB(1, 30));

        // Courses 20 and 30 are grouped under classroom 7 rather than listed alone, so the list
        // has 2 rows: course 10 (type 1) and classroom 7 (type 2).
        List<CacheListBean> list = new CacheHelper().getCacheListData();
        assertEquals(2, list.size());
        // The row order is not fixed, so each row is picked by its type.
        CacheListBean row = list.get(list.get(0).type == 1 ? 0 : 1);
        CacheClassRoomBean room = (CacheClassRoomBean) list.get(list.get(0).type == 2 ? 0 : 1);
        assertEquals("焊接基础", row.title);
        assertEquals(1000, row.cacheSize);
        assertEquals("已缓存1个课时，共3个课时", row.getDes());
        assertEquals(7, room.id);
        // Both linked courses count, including course 30, which has no download.
        assertEquals(2, room.cacheCourseBeanList.size());

        // Clearing course 10 deletes user 1's downloads of it, so only the classroom row (type 2)
        // is left.
        new CacheHelper().clearLocalCacheByCourseId(10);
        assertTrue(db.getLessonDownloadDao().getByUserIdAndCourseId(1, 10).isEmpty());
        list = new CacheHelper().getCacheListData();
        assertEquals(1, list.size());
        assertEquals(2, list.get(0).type);
    }

    @Test
    public void aDownloadWhoseCourseRowIsGoneIsLeftOutOfTheCacheList() {
        login("xiaoming", "xm123456");
        course(10, "焊接基础");
        lesson(10, 101, 100);
        // Course 40 has no CourseDB row, so lesson 401 is dropped and only course 10 is listed.
        lesson(40, 401, 400);
        List<CacheListBean> list = new CacheHelper().getCacheListData();
        assertEquals(1, list.size());
        assertEquals("焊接基础", list.get(0).title);
    }
}
