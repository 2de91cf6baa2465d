package com.weldemex.jingtongxue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.weldemex.kuozhi.clean.utils.CacheDataMigrationHelper;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationManager;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;

import org.junit.Test;

import java.io.File;

public class CacheDataMigrationTest extends SchoolServerTestBase {

    @Test
    public void oldFinishedDownloadIsOfferedForMigrationUntilAnEarlierRunReachedTheWriteStage() throws Exception {
        login("xiaoming", "xm123456");
        String host = WeldemexApp.app.domain;
        ContentValues row = new ContentValues();
        row.put("host", host);
        row.put("userId", 1);
        row.put("lessonId", 101);
        row.put("finish", 1);
        SqliteUtil.getUtil(WeldemexApp.app).getWritableDatabase().insert("data_m3u8", null, row);
        File lessonDir = new File(AppUtil.getAppStorage(), "videos/1/" + host + "/101");
        lessonDir.mkdirs();
        new File(lessonDir, "piece.ts").createNewFile();

        assertTrue(new CacheDataMigrationHelper().haveMigrationData());

        CacheDataMigrationManager.saveMigrationStatus(2, 1);
        assertFalse(new CacheDataMigrationHelper().haveMigrationData());
    }
}
