/*
 * Tests offline course caching from end to end. It covers the my-cache list, the per-course cache
 * manager, downloading video and ppt lessons through LessonDownloadService, playing a finished
 * lesson from local files, deleting cached lessons, the downloading tab, pausing, and a refused
 * storage permission. Cached state is either seeded straight into the Room AppDatabase by
 * cachedCourse or produced by a real download that the download helper starts. The screens read
 * those same tables, so most tests seed data first, then build the screen, then wait for its
 * asynchronous load. Rows are read by adapter position after a manual measure and layout.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;
import com.weldemex.kuozhi.clean.bean.db.CourseDB;
import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.component.service.LessonDownloadService;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.course.download.CourseCacheManagerActivity;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseCacheManagerPresenter;
import com.weldemex.kuozhi.clean.module.course.task.catalog.adapter.CourseCacheManagerAdapter;
import com.weldemex.kuozhi.clean.module.main.mine.MineFragment;
import com.weldemex.kuozhi.clean.module.main.mine.cache.MineCourseCacheActivity;
import com.weldemex.kuozhi.clean.module.main.study.LessonVideoPlayerActivity;
import com.weldemex.kuozhi.clean.module.main.study.cache.MineCacheActivity;
import com.weldemex.kuozhi.clean.utils.CacheHelper;
import com.weldemex.kuozhi.clean.utils.LessonDownloadSupport;
import com.weldemex.kuozhi.clean.utils.PathHelper;
import com.weldemex.kuozhi.clean.utils.biz.SharedPrefsHelper;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.clean.utils.room.CourseDao;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;
import com.weldemex.kuozhi.v3.download.LessonDownloadManager;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

public class OfflineCacheTest extends SchoolServerTestBase {

    @Before
    public void loginAndGrant() {
        login("xiaoming", "xm123456");
        // The permission is granted on the app itself so that caching screens go ahead. The last
        // test revokes it.
        shadowOf(WeldemexApp.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A course row as a download stores it, with one finished lesson of its cacheNum. */
    private static void cachedCourse(int courseId, String title, int cacheNum, int lessonId) {
        // The course row, the lesson-download row and the media row are tied together by courseId
        // and lessonId. cacheNum is stored as the course's lesson total. For example,
        // cachedCourse(11, "高等数学精讲", 3, 1101) later shows as one lesson cached out of three.
        AppDatabase db = AppDatabase.getInstance();
        CourseDB course = new CourseDB();
        course.courseId = courseId;
        course.courseSet_title = title;
        // List rows join courseSet_title and this plan title with a hyphen, which gives
        // "高等数学精讲-默认计划".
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
        // The list must already be laid out. findViewHolderForAdapterPosition returns null for a
        // position with no bound view, and the cast chain would then throw.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void myCacheListsCachedCoursesAndClassroomsAndOpensAClassroomsCourses() {
        MineCacheActivity screen = Robolectric.buildActivity(MineCacheActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh);
        // The first load runs against an empty database, so its single row must be the empty-state
        // row.
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.cache_list_empty), rowText(list, 0, R.id.tv_empty));

        // The seed is one standalone course and a classroom with courseNum 2 that is linked to
        // course 31. Course 31 then shows only inside the classroom, not as a row of its own,
        // which is why the reload gives two rows.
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

        // The first fragment is the refresh listener. Calling onRefresh with the spinner set acts
        // like a pull, and the spinner stopping marks the reload as done.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitFor(() -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The order of the course and the classroom is not fixed. The classroom's index is found
        // from its title, and the course takes the other of the two positions.
        int room = rowText(list, 0, R.id.tvTitle).equals("考研数学全程班") ? 0 : 1;
        assertEquals("高等数学精讲-默认计划", rowText(list, 1 - room, R.id.tvTitle));
        assertEquals("已缓存1个课时，共3个课时", rowText(list, 1 - room, R.id.tvDes));
        // The classroom counts one cached course out of its courseNum of 2.
        assertEquals("已缓存1个课程，共2个课程", rowText(list, room, R.id.tvDes));

        list.findViewHolderForAdapterPosition(room).itemView.performClick();
        // Clicking the classroom must open MineCourseCacheActivity, which lists only course 31
        // from the links seeded above.
        MineCourseCacheActivity courses = startedScreen(screen, MineCourseCacheActivity.class);
        RecyclerView courseList = courses.findViewById(R.id.recycle_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, courseList.getAdapter().getItemCount());
        courseList.measure(0, 0);
        courseList.layout(0, 0, 1000, 2000);
        assertEquals("冲刺课-默认计划", rowText(courseList, 0, R.id.tvTitle));
        // The parent list's spinner must stay stopped after the child screen opens.
        assertFalse(refresh.isRefreshing());
    }

    private static CourseCacheManagerActivity manager(int courseId, boolean fromCache) {
        // COURSE_ID selects the course. The test that stores its own catalogue passes FROM_CACHE
        // as true, and the others pass false.
        Intent intent = new Intent(WeldemexApp.app, CourseCacheManagerActivity.class)
                .putExtra(CourseCacheManagerActivity.COURSE_ID, courseId)
                .putExtra(CourseCacheManagerActivity.FROM_CACHE, fromCache);
        return Robolectric.buildActivity(CourseCacheManagerActivity.class, intent).setup().get();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A 0,0 measure and a layout in a 1000 by 2000 box create the row views before view
        // holders are looked up. The same list is returned so calls can be chained.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Taps the lesson row, agrees to download over mobile data if asked, and runs the service. */
    private static void download(RecyclerView tasks, int position) {
        // The tap is handled on the main looper first. getLatestDialog may return null or an older
        // dismissed dialog, so only a showing AlertDialog is confirmed.
        laidOut(tasks).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // started intent out of waitFor.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(WeldemexApp.app).getNextStartedService()) != null);
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Robolectric only records startService, so the service is built from the recorded intent
        // and its start command is run directly.
        Robolectric.buildService(LessonDownloadService.class, started[0]).create().startCommand(0, 1);
    }

    @Test
    public void managerListsTheCataloguesLessonsAndWhichCanBeCached() {
        CourseCacheManagerActivity screen = manager(11, false);
        RecyclerView tasks = screen.findViewById(R.id.rv_tasks);
        // Course 11's catalogue has three rows. The first can be cached and shows an empty status,
        // and the second shows the not-supported status.
        waitFor(() -> tasks.getAdapter() instanceof CourseCacheManagerAdapter && tasks.getAdapter().getItemCount() == 3);
        assertEquals("搭建 Python 环境", rowText(laidOut(tasks), 0, R.id.tvTitle));
        assertEquals("", rowText(tasks, 0, R.id.tvStatus));
        assertEquals(screen.getString(R.string.course_cache_not_support), rowText(tasks, 1, R.id.tvStatus));
        // The show/hide toggle must cut the list from three rows to one.
        screen.findViewById(R.id.ll_show_or_hide_lesson).performClick();
        assertEquals(1, tasks.getAdapter().getItemCount());
    }

    @Test
    public void aStoredCatalogueWithoutChaptersHeadsEachSectionAndCountsItsCacheTotalOncePerLoad() {
        // cacheNum starts at 0, so any later positive value was written by the presenter.
        cachedCourse(11, "高等数学精讲", 0, 1101);
        // Two sections right under the root, no chapter; the second one's lesson has no tasks.
        SharedPrefsHelper.saveCourseCacheData(11, GsonUtils.fromJson("[{\"children\":["
                + "{\"title\":\"第一节\",\"children\":[{\"tasks\":[{\"id\":1101,\"type\":\"ppt\",\"status\":\"published\"}]}]},"
                + "{\"title\":\"第二节\",\"children\":[{\"tasks\":[]}]}]}]", new TypeToken<List<CourseItemBean>>() {
        }.getType()));
        // The header adapter holds one entry per section, which is two, because the stored
        // catalogue has no chapter level.
        CourseCacheManagerActivity screen = manager(11, true);
        RecyclerView header = screen.findViewById(R.id.rv_header);
        waitFor(() -> header.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, header.getVisibility());

        // Loaded twice by one presenter, the course keeps the total of one load.
        CourseCacheManagerPresenter presenter = new CourseCacheManagerPresenter(screen, 11, true);
        CourseDao courses = AppDatabase.getInstance().getCourseDao();
        for (int load = 0; load < 2; load++) {
            CourseDB course = courses.getByCourseId(11);
            course.cacheNum = 0;
            courses.save(course);
            presenter.subscribe();
            waitFor(() -> courses.getByCourseId(11).cacheNum > 0);
        }
        // Only the first section's lesson has a task, so one load counts 1. A value of 2 would
        // mean the count had carried over from the earlier load.
        assertEquals(1, courses.getByCourseId(11).cacheNum);
    }

    @Test
    public void downloadingAVideoLessonFetchesEveryPieceAndTheKeyAndMarksItFinished() throws Exception {
        CourseCacheManagerActivity screen = manager(11, false);
        RecyclerView tasks = screen.findViewById(R.id.rv_tasks);
        waitFor(() -> tasks.getAdapter() instanceof CourseCacheManagerAdapter && tasks.getAdapter().getItemCount() == 3);
        download(tasks, 0);
        waitFor(() -> {
            // The finished model's play list must be an m3u8 body that begins with #EXTM3U and
            // names no ".ts" pieces. The next checks show that it points into the lesson's local
            // media directory instead.
            DownloadTaskDbModel model = DownloadTaskUtil.queryM3U8Model(1, 1101, DownloadTaskUtil.FINISH);
            return model != null && model.playList.startsWith("#EXTM3U") && !model.playList.contains(".ts");
        });
        File media = PathHelper.getM3u8FilePath(WeldemexApp.app.domain, 1101);
        assertEquals(3, media.listFiles().length);
        assertTrue(DownloadTaskUtil.queryM3U8Model(1, 1101, DownloadTaskUtil.ALL).playList.contains(media.getAbsolutePath()));
        // The key must be stored in data_cache under type m3u8_key, with a key that starts with
        // ext_x_key/. The played list refers to it later by a relative URI of that form.
        assertTrue(SqliteUtil.getUtil(WeldemexApp.app).queryCursor(
                "select value from data_cache where type=? and key like ?", "m3u8_key", "ext_x_key/%").moveToFirst());
        // Pending main-looper work runs before the row's finished status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.course_cache_finished), rowText(laidOut(tasks), 0, R.id.tvStatus));
        // CacheHelper's list now describes this course as one lesson cached out of one.
        assertEquals("已缓存1个课时，共1个课时", new CacheHelper().getCacheListData().get(0).getDes());

        // A finished lesson, tapped again past the 800 ms fast-click guard with the server out of
        // reach, plays its local play list in one player.
        server.stop();
        Thread.sleep(850);
        laidOut(tasks).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        LessonVideoPlayerActivity player = startedScreen(screen, LessonVideoPlayerActivity.class);
        // The player intent was already taken, so an empty queue proves the tap started exactly
        // one activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment in the task container has a TextView as its root. Its text must name local
        // playback, the media path and the relative key URI, and it must contain no http address.
        String video = ((TextView) player.getSupportFragmentManager().findFragmentById(R.id.task_container).getView()).getText().toString();
        assertTrue(video.contains("本地缓存播放") && video.contains(media.getAbsolutePath()) && video.contains("URI=\"ext_x_key/"));
        assertFalse(video.contains("http"));
    }

    @Test
    public void theCoursePagesCacheButtonOpensTheManagerForThatCourse() {
        // A plain Activity is used as the launching context, so the course page is the only
        // activity it starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CourseProjectActivity.launch(from, 11, 0);
        CourseProjectActivity page = startedScreen(from, CourseProjectActivity.class);
        // The cache button is found as the last child of tv_info's parent and identified by its
        // text.
        ViewGroup content = (ViewGroup) page.findViewById(R.id.tv_info).getParent();
        Button cache = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals("缓存", cache.getText().toString());
        cache.performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseCacheManagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, intent.getIntExtra(CourseCacheManagerActivity.COURSE_ID, 0));
        // The default passed here is true, so reading false proves the extra was set to false.
        assertFalse(intent.getBooleanExtra(CourseCacheManagerActivity.FROM_CACHE, true));
    }

    @Test
    public void deletingASelectedCachedLessonRemovesItsRowsAndFiles() throws Exception {
        // One finished lesson is seeded along with a media directory holding one file, so deleting
        // must remove both the rows and the directory.
        cachedCourse(11, "高等数学精讲", 1, 1101);
        File media = PathHelper.getM3u8FilePath(WeldemexApp.app.domain, 1101);
        media.mkdirs();
        new File(media, "piece").createNewFile();
        CourseCacheManagerActivity screen = manager(11, false);
        RecyclerView tasks = screen.findViewById(R.id.rv_tasks);
        waitFor(() -> tasks.getAdapter() instanceof CourseCacheManagerAdapter && tasks.getAdapter().getItemCount() == 3);
        assertEquals(screen.getString(R.string.course_cache_finished), rowText(laidOut(tasks), 0, R.id.tvStatus));

        // In edit mode a row tap selects it instead of starting a download, and the delete label
        // shows the selected count.
        screen.findViewById(R.id.tvEdit).performClick();
        laidOut(tasks).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("删除(1)", ((TextView) screen.findViewById(R.id.tv_delete)).getText().toString());
        screen.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, DownloadTaskUtil.queryM3U8Model(1, 1101, DownloadTaskUtil.ALL));
        assertFalse(media.exists());
        // The row goes back to the empty status of a lesson that was never cached.
        assertEquals("", rowText(laidOut(tasks), 0, R.id.tvStatus));
    }

    @Test
    public void downloadingTabListsUnfinishedLessonsAndDeletesTheSelected() {
        cachedCourse(11, "高等数学精讲", 1, 1101);
        // The media is marked as paused so the lesson counts as unfinished and appears on the
        // downloading tab. saveLessonData supplies the title that tab shows.
        AppDatabase.getInstance().getMediaDownloadDao().updateStatus(DownloadTaskUtil.PAUSE, 1101);
        LessonItemBean lesson = new LessonItemBean();
        lesson.id = 1101;
        lesson.title = "搭建 Python 环境";
        LessonDownloadManager.saveLessonData(lesson);
        MineCacheActivity screen = Robolectric.buildActivity(MineCacheActivity.class).setup().get();
        screen.findViewById(R.id.tv_tab_downloading).performClick();
        ListView list = screen.findViewById(R.id.el_downloading);
        assertEquals(1, list.getAdapter().getCount());
        // The item text starts with the title, then an ideographic space, then the paused label.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("搭建 Python 环境　已暂停"));

        screen.findViewById(R.id.tv_select_all).performClick();
        // Select-all must check exactly the single row.
        assertEquals(1, list.getCheckedItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_delete).performClick();
        // Deleting empties the adapter at once, shows the empty view and removes lesson 1101's
        // m3u8 model.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_downloading_empty).getVisibility());
        assertEquals(null, DownloadTaskUtil.queryM3U8Model(1, 1101, DownloadTaskUtil.ALL));
    }

    @Test
    public void downloadingAPptLessonFetchesItsPageImages() {
        CourseCacheManagerActivity screen = manager(12, false);
        RecyclerView tasks = screen.findViewById(R.id.rv_tasks);
        // Course 12's catalogue has eleven rows. Row 1 is lesson 1202, as the later query shows.
        waitFor(() -> tasks.getAdapter() instanceof CourseCacheManagerAdapter && tasks.getAdapter().getItemCount() == 11);
        assertEquals("", rowText(laidOut(tasks), 1, R.id.tvStatus));
        download(tasks, 1);
        waitFor(() -> DownloadTaskUtil.queryM3U8Model(1, 1202, DownloadTaskUtil.FINISH) != null);
        File pages = PathHelper.getPPTFilePath(WeldemexApp.app.domain, 1202);
        assertEquals(3, pages.listFiles().length);
        // There must be three page images, the first one non-empty. The first URL from getPPTUrls
        // must now point into the local ppt directory.
        assertTrue(pages.listFiles()[0].length() > 0 && LessonDownloadSupport.getPPTUrls(1202).get(0).contains(pages.getAbsolutePath()));
    }

    @Test
    public void tappingARunningDownloadPausesIt() throws Exception {
        CourseCacheManagerActivity screen = manager(11, false);
        RecyclerView tasks = screen.findViewById(R.id.rv_tasks);
        waitFor(() -> tasks.getAdapter() instanceof CourseCacheManagerAdapter && tasks.getAdapter().getItemCount() == 3);
        download(tasks, 0);
        // Past the row's fast-tap guard, before the pieces fetched so far are taken in.
        Thread.sleep(850);
        // Both the real clock and Robolectric's SystemClock move past 800 ms, so the tap gets past
        // the fast-tap guard whichever clock the guard reads.
        ShadowSystemClock.advanceBy(Duration.ofMillis(850));
        laidOut(tasks).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The task status changes during the tap itself. The toast and the row label appear only
        // after a further wait and a looper run.
        assertEquals(DownloadTaskUtil.PAUSE, LessonDownloadService.getService().getTaskStatus(1101));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载暂停", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.course_cache_paused), rowText(laidOut(tasks), 0, R.id.tvStatus));
        // No finished model may exist, which shows the pause took effect before the download
        // completed.
        assertEquals(null, DownloadTaskUtil.queryM3U8Model(1, 1101, DownloadTaskUtil.FINISH));
    }

    @Test
    public void refusingStoragePermissionOnlyStopsTheSpinner() {
        // For this test only, the denial overrides the grant made in setup.
        shadowOf(WeldemexApp.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cachedCourse(11, "高等数学精讲", 3, 1101);
        MineCacheActivity screen = Robolectric.buildActivity(MineCacheActivity.class).setup().get();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh);
        // The screen is already refreshing when it asks for the permission.
        assertTrue(refresh.isRefreshing());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Robolectric only records the request, so the refusal is delivered by hand with the
        // request's own code and permissions.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal stops the spinner and leaves only the empty row, even though a cached course
        // exists in the database.
        assertFalse(refresh.isRefreshing());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        assertEquals(MineFragment.EmptyViewHolder.class, laidOut(screen.findViewById(R.id.recycle_view))
                .findViewHolderForAdapterPosition(0).getClass());
    }
}
