/*
 * Checks the move of an old download cache into the new Room store, driven from the My cache
 * screen through its notice and result dialogs. Each test first seeds the old SQLite store and the
 * old video folders through oldLesson and oldCourse. It then opens MineCacheActivity, taps the
 * notice's OK and waits for the result dialog. After that it checks the result text, the rows in
 * AppDatabase, where the piece file now is, and the saved migration status. The last test checks
 * that the notice is left out when nothing can be moved and when a saved status marks an earlier
 * run.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.module.cachedatamigration.CacheDataMigrationNoticeDialogFragment;
import com.weldemex.kuozhi.clean.module.cachedatamigration.CacheDataMigrationResultDialogFragment;
import com.weldemex.kuozhi.clean.module.main.study.cache.MineCacheActivity;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationHelper;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationManager;
import com.weldemex.kuozhi.clean.utils.LessonDownloadSupport;
import com.weldemex.kuozhi.clean.utils.PathHelper;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

public class CacheDataMigrationTest extends SchoolServerTestBase {

    /**
     * Old SQLite store that the helpers write into before the activity is built, so the migration
     * finds the data on its first check.
     */
    private SqliteUtil mOld;

    /**
     * Runs before every test so that the old store and the permission are in place before
     * MineCacheActivity decides whether to show the notice.
     */
    @Before
    public void loginAndGrantStorage() {
        login("xiaoming", "xm123456");
        // The old pieces and their new location sit under app storage, so the shadowed app is
        // granted external write access before any file is touched.
        shadowOf(WeldemexApp.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mOld = SqliteUtil.getUtil(WeldemexApp.app);
    }

    /** An old finished download of user 1: its row, its piece's row and file, its saved lesson. */
    private File oldLesson(int lessonId, int courseId) throws Exception {
        // The data_m3u8 row ties lesson, course, user 1 and this host together, and finish 1 marks
        // the download as complete.
        ContentValues row = new ContentValues();
        row.put("host", WeldemexApp.app.domain);
        row.put("userId", 1);
        row.put("lessonId", lessonId);
        row.put("courseId", courseId);
        row.put("finish", 1);
        // One-segment HLS playlist whose only piece, piece.ts, matches the url row below and the
        // file created at the end; the first test checks this tail after the move.
        row.put("playList", "#EXTM3U\n#EXTINF:10,\npiece.ts\n#EXT-X-ENDLIST");
        mOld.getWritableDatabase().insert("data_m3u8", null, row);
        ContentValues url = new ContentValues();
        url.put("lessonId", lessonId);
        url.put("finish", 1);
        url.put("url", "piece.ts");
        mOld.getWritableDatabase().insert("data_m3u8_url", null, url);
        // Saved lesson JSON under key lesson-<id>; it carries the courseId that links the lesson
        // to a saved course.
        mOld.saveLocalCache("lesson", "lesson-" + lessonId, "{\"id\":" + lessonId + ",\"courseId\":" + courseId + "}");
        // Old layout is videos/<user>/<host>/<lesson> under app storage, so lesson 1101 of user 1
        // ends up in videos/1/<domain>/1101/piece.ts.
        File lessonDir = new File(AppUtil.getAppStorage(), "videos/1/" + WeldemexApp.app.domain + "/" + lessonId);
        lessonDir.mkdirs();
        File piece = new File(lessonDir, "piece.ts");
        piece.createNewFile();
        return piece;
    }

    /**
     * Saves the course JSON under key course-<id>; without it a lesson of that course cannot be
     * moved, as aFailedMigrationOffersToDeleteTheOldCache relies on.
     */
    private void oldCourse(int courseId) {
        mOld.saveLocalCache("course", "course-" + courseId, "{\"id\":" + courseId + ",\"title\":\"课程" + courseId + "\"}");
    }

    /**
     * Finds a shown dialog by its tag, which is the dialog class's simple name; returns null while
     * that dialog is not added.
     */
    private static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    @Test
    public void oldCacheMovesThroughTheDialogsIntoTheNewStore() throws Exception {
        // Seeds three lessons: 1101 of course 11, 2101 of course 21 and 9999 of course 11. Only
        // the first two can be found on the server, so two of the three move.
        File piece1101 = oldLesson(1101, 11);
        oldLesson(2101, 21);
        // Lesson 9999 is no longer on the school's server.
        oldLesson(9999, 11);
        oldCourse(11);
        oldCourse(21);
        // Links classroom 1 to course 21, which is why lesson 2101 is later found by classroom id
        // 1.
        mOld.saveLocalCache("classroom_course_ids", "classroom-1", "21");

        // setup() runs the activity through resume, and by then the notice has to be shown because
        // old data exists.
        FragmentActivity cache = Robolectric.buildActivity(MineCacheActivity.class).setup().get();
        DialogFragment notice = dialog(cache, CacheDataMigrationNoticeDialogFragment.class);
        assertNotNull(notice);
        notice.getDialog().findViewById(R.id.tvOk).performClick();
        // The move runs off the main thread, so the test polls until the result dialog appears
        // instead of checking straight away.
        waitFor(() -> dialog(cache, CacheDataMigrationResultDialogFragment.class) != null);

        DialogFragment result = dialog(cache, CacheDataMigrationResultDialogFragment.class);
        TextView des = result.getDialog().findViewById(R.id.tvDes);
        // Partial-move message, shown because lesson 9999 could not be moved.
        assertEquals("因线上课程目录已被更改，部分关联数据无法迁移，后续您可以下载其他相关课程", des.getText().toString());
        AppDatabase db = AppDatabase.getInstance();
        List<LessonDownloadDB> lessons = db.getLessonDownloadDao().getByUserId(1);
        // Three lessons were seeded and 9999 was dropped, leaving 2 rows for user 1.
        assertEquals(2, lessons.size());
        // Moved lesson 1101 keeps its id as its media id, which is why the new media file is
        // looked up under 1101.
        assertEquals(1101, db.getLessonDownloadDao().getByUserIdAndCourseId(1, 11).get(0).mediaId);
        assertEquals(2101, db.getLessonDownloadDao().getByUserIdForClassroomId(1, 1).get(0).lessonId);
        // The piece now lives at the new m3u8 path for media 1101, and the old file is gone, so
        // the file was moved rather than copied.
        assertTrue(PathHelper.getM3u8File(WeldemexApp.app.domain, 1101, "piece.ts").exists());
        assertFalse(piece1101.exists());
        // The player's offline lookup finds the moved lesson.
        assertTrue(LessonDownloadSupport.queryM3U8ModelForFinish(1, 1101).playList.endsWith("piece.ts\n#EXT-X-ENDLIST"));
        // Status 3 is what a finished run leaves for user 1, and haveMigrationData then reports
        // nothing left, so the notice will not come back.
        assertEquals(3, CacheDataMigrationManager.getMigrationStatus(1));
        assertFalse(new CacheDataMigrationHelper().haveMigrationData());

        // Starting to learn shows the course and the classroom in My cache.
        RecyclerView list = cache.findViewById(R.id.recycle_view);
        // The result dialog's OK closes the flow. My cache then lists two rows: course 11, holding
        // 1101, and classroom 1, holding course 21.
        result.getDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Only oldLesson is seeded, with no course JSON, so the move of lesson 1101 fails and the
     * result dialog offers to delete instead.
     */
    @Test
    public void aFailedMigrationOffersToDeleteTheOldCache() throws Exception {
        // Without its saved course the lesson cannot be moved.
        File piece = oldLesson(1101, 11);
        FragmentActivity cache = Robolectric.buildActivity(MineCacheActivity.class).setup().get();
        dialog(cache, CacheDataMigrationNoticeDialogFragment.class).getDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> dialog(cache, CacheDataMigrationResultDialogFragment.class) != null);

        // tvDelete removes the old cache. The test waits for the piece file to vanish, then checks
        // that no old data remains and that no row reached the new store.
        dialog(cache, CacheDataMigrationResultDialogFragment.class).getDialog().findViewById(R.id.tvDelete).performClick();
        waitFor(() -> !piece.exists());
        assertFalse(new CacheDataMigrationHelper().haveMigrationData());
        assertTrue(AppDatabase.getInstance().getLessonDownloadDao().getByUserId(1).isEmpty());
    }

    /**
     * The first check has no old data at all. The second has an old lesson but a saved status of 2
     * for user 1, and the notice must stay hidden in both.
     */
    @Test
    public void noticeIsNotShownWithNothingToMoveNorAfterARunReachedTheWriteStage() throws Exception {
        assertNull(dialog(Robolectric.buildActivity(MineCacheActivity.class).setup().get(), CacheDataMigrationNoticeDialogFragment.class));

        oldLesson(1101, 11);
        // Status 2 stands for a run that reached the write stage, and that alone keeps the notice
        // hidden even though old data still exists.
        CacheDataMigrationManager.saveMigrationStatus(2, 1);
        assertNull(dialog(Robolectric.buildActivity(MineCacheActivity.class).setup().get(), CacheDataMigrationNoticeDialogFragment.class));
    }
}
