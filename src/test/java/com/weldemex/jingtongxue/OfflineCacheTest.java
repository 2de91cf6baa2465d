package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;
import com.weldemex.kuozhi.clean.bean.db.CourseDB;
import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.module.main.mine.cache.MineCourseCacheActivity;
import com.weldemex.kuozhi.clean.module.main.study.cache.MineCacheActivity;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineCacheTest extends SchoolServerTestBase {

    @Before
    public void loginAndGrant() {
        login("xiaoming", "xm123456");
        shadowOf(WeldemexApp.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A course row as a download stores it, with one finished lesson of its cacheNum. */
    private static void cachedCourse(int courseId, String title, int cacheNum, int lessonId) {
        AppDatabase db = AppDatabase.getInstance();
        CourseDB course = new CourseDB();
        course.courseId = courseId;
        course.courseSet_title = title;
        course.title = "默认计划";
        course.cacheNum = cacheNum;
        db.getCourseDao().save(course);
        db.getLessonDownloadDao().save(new LessonDownloadDB().from(1, courseId, lessonId));
        db.getLessonDownloadDao().updateMediaId(lessonId, 1, lessonId);
        MediaDownloadDB media = new MediaDownloadDB(lessonId, MediaType.m3u8);
        media.status = 1;
        db.getMediaDownloadDao().save(media);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void myCacheListsCachedCoursesAndClassroomsAndOpensAClassroomsCourses() {
        MineCacheActivity screen = Robolectric.buildActivity(MineCacheActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.cache_list_empty), rowText(list, 0, R.id.tv_empty));

        cachedCourse(11, "高等数学精讲", 3, 1101);
        ClassRoomDB classroom = new ClassRoomDB();
        classroom.classroomId = 1;
        classroom.title = "考研数学全程班";
        classroom.courseNum = 2;
        AppDatabase.getInstance().getClassRoomDao().save(classroom);
        cachedCourse(31, "冲刺课", 2, 3102);
        ClassRoomCoursesDB link = new ClassRoomCoursesDB();
        link.classroomId = 1;
        link.courseId = 31;
        AppDatabase.getInstance().getClassRoomCoursesDao().save(link);

        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitFor(() -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        int room = rowText(list, 0, R.id.tvTitle).equals("考研数学全程班") ? 0 : 1;
        assertEquals("高等数学精讲-默认计划", rowText(list, 1 - room, R.id.tvTitle));
        assertEquals("已缓存1个课时，共3个课时", rowText(list, 1 - room, R.id.tvDes));
        assertEquals("已缓存1个课程，共2个课程", rowText(list, room, R.id.tvDes));

        list.findViewHolderForAdapterPosition(room).itemView.performClick();
        MineCourseCacheActivity courses = startedScreen(screen, MineCourseCacheActivity.class);
        RecyclerView courseList = courses.findViewById(R.id.recycle_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, courseList.getAdapter().getItemCount());
        courseList.measure(0, 0);
        courseList.layout(0, 0, 1000, 2000);
        assertEquals("冲刺课-默认计划", rowText(courseList, 0, R.id.tvTitle));
        assertFalse(refresh.isRefreshing());
    }
}
