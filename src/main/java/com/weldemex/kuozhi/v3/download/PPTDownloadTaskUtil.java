/*
 * Turns a PPT lesson's page list into download work for the download machinery it extends.
 * initDownloadSource fetches the remote JSON array of page addresses, saves the page count and the
 * list as the media data, records each page as a source, then queues every page and starts the
 * batch. A resumed task queues only the pages whose MD5 is missing from the finished map.
 * createLocalPlayList maps each page, by the MD5 of its address, to its file under the per-host,
 * per-media PPT folder.
 */
package com.weldemex.kuozhi.v3.download;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.utils.PathHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import utils.EncryptUtils;

/**
 * Downloads a PPT lesson's page images. Its play list is a JSON array of the page addresses; the
 * local one a JSON array of the downloaded page files.
 */
public class PPTDownloadTaskUtil extends DownloadTaskUtil {

    /**
     * Filled by initDownloadSource; addDownloadSourceToQueue iterates it, so the pages must be
     * parsed before queueing.
     */
    private List<String> mPages;

    public PPTDownloadTaskUtil() {
        super();
    }

    @Override
    protected void startDownload() {
        // Hands the download itself to M3u8DownloadTaskUtil's static starter, passing this task.
        M3u8DownloadTaskUtil.startDownload(this);
    }

    @Override
    protected void initDownloadSource() {
        try {
            String content = M3u8DownloadTaskUtil.getText(mLessonItemBean.mediaUri);
            mPages = parsePages(content);
            // The page count is the total and the list is stored again as JSON; e.g. three pages
            // give size 3 and a three-element array.
            saveMediaData(mPages.size(), new Gson().toJson(mPages));
            for (String page : mPages) {
                saveMediaSourceData(mMediaId, page);
            }
            addDownloadSourceToQueue();
            batchPrepareDownload();
        } catch (Exception e) {
            Log.d(TAG, "initDownloadSource: " + e);
            setDownloadStatus(ERROR);
        }
    }

    @Override
    protected void addDownloadSourceToQueue() {
        for (String page : mPages) {
            mDownloadQueue.add(new DownloadItem("ppt", page));
        }
    }

    @Override
    public void addUnFinishSourceToQueue(String playList) {
        LinkedHashMap<String, Integer> finished = getDownloadFinishSourceMap(mUserId, mLessonId);
        for (String page : parsePages(playList)) {
            // Finished pages are keyed by the MD5 of the page address, the same digest
            // createLocalPlayList uses to find files; a page is skipped only when its key is
            // present.
            if (!finished.containsKey(EncryptUtils.md5(page))) {
                mDownloadQueue.add(new DownloadItem("ppt", page));
            }
        }
    }

    @Override
    public String createLocalPlayList(DownloadTaskDbModel dbModel) throws FileNotFoundException {
        ArrayList<String> files = new ArrayList<>();
        for (String page : parsePages(dbModel.playList)) {
            File file = createLocalSourceFile(EncryptUtils.md5(page));
            // A null or absent file for any page aborts the whole list, with the page address as
            // the message, so no partial list is returned.
            if (file == null || !file.exists()) {
                throw new FileNotFoundException(page);
            }
            files.add(file.getAbsolutePath());
        }
        return new Gson().toJson(files);
    }

    @Override
    public File createLocalSourcePath() {
        File path = PathHelper.getPPTFilePath(mTargetHost, mMediaId);
        // Creates the folder and its parents if needed, so files can be created in it directly.
        path.mkdirs();
        return path;
    }

    /**
     * A JSON array of strings becomes a list; malformed JSON makes Gson throw, which
     * initDownloadSource turns into ERROR.
     */
    private static List<String> parsePages(String json) {
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
