/*
 * Downloads an HLS lesson for offline play. startDownload moves the work to the task's thread
 * pool. There it resumes stored unfinished work when checkUnFinishMedia says so, and otherwise
 * runs initDownloadSource. That step fetches the list, picks a variant from a master list by
 * definition, makes every piece and key address absolute, stores the list and its sources, and
 * queues and starts them. Pieces are found on disk by the MD5 of their absolute address, so the
 * stored list, the finished map and the local list all depend on those same address strings.
 */
package com.weldemex.kuozhi.v3.download;

import android.util.Log;

import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.utils.PathHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import utils.EncryptUtils;

/**
 * Downloads an HLS lesson: the play list (from a master list, the variant the definition picks),
 * its pieces and its key files; the local play list names the downloaded piece files.
 */
public class M3u8DownloadTaskUtil extends DownloadTaskUtil {

    /**
     * This captures the quoted value, so URI="k.bin" gives k.bin.
     */
    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]+)\"");
    /**
     * One client is shared by every task.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private int mDefinition;
    /**
     * This holds the absolute play list; addDownloadSourceToQueue reads it, so it is set before
     * that call.
     */
    private String mPlayList;

    public M3u8DownloadTaskUtil(int definition) {
        super();
        this.mDefinition = definition;
    }

    /**
     * Resumes from stored state, else fetches the play list.
     */
    @Override
    protected void startDownload() {
        startDownload(this);
    }

    /**
     * Shared by the PPT task: network work runs on the task's own thread.
     */
    static void startDownload(DownloadTaskUtil task) {
        task.mThreadPoolExecutor.execute(() -> {
            // A true result means stored work was resumed, so nothing is fetched again.
            if (!task.checkUnFinishMedia()) {
                task.initDownloadSource();
            }
        });
    }

    @Override
    protected void initDownloadSource() {
        try {
            String url = mLessonItemBean.mediaUri;
            String content = getText(url);
            // Only a master list has stream tags; a media list is used as fetched.
            if (content.contains("#EXT-X-STREAM-INF")) {
                List<String> variants = new ArrayList<>();
                for (String line : content.split("\n")) {
                    line = line.trim();
                    // In a master list, each non-comment line is a variant address, made absolute
                    // against the master's address.
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        variants.add(resolve(url, line));
                    }
                }
                // definition is a 1-based variant and is clamped. With 3 variants, 2 picks index
                // 1, 5 picks index 2 and 0 picks index 0. With no variants, get(0) throws, and the
                // catch below turns that into ERROR.
                url = variants.get(Math.max(0, Math.min(mDefinition, variants.size()) - 1));
                content = getText(url);
            }
            mPlayList = toAbsolutePlayList(url, content);
            List<DownloadItem> items = parseSources(mPlayList);
            // The count covers key items as well as pieces.
            saveMediaData(items.size(), mPlayList);
            for (DownloadItem item : items) {
                saveMediaSourceData(mMediaId, item.url);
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
        // The whole list is queued; resumed work uses addUnFinishSourceToQueue instead.
        mDownloadQueue.addAll(parseSources(mPlayList));
    }

    @Override
    public void addUnFinishSourceToQueue(String playList) {
        LinkedHashMap<String, Integer> finished = getDownloadFinishSourceMap(mUserId, mLessonId);
        for (DownloadItem item : parseSources(playList)) {
            // Items already finished are matched by the MD5 of their address and skipped.
            if (!finished.containsKey(EncryptUtils.md5(item.url))) {
                mDownloadQueue.add(item);
            }
        }
    }

    /**
     * The play list with every piece address replaced by its downloaded file, and the key's by the
     * name of its copy in the local cache (saveKey).
     */
    @Override
    public String createLocalPlayList(DownloadTaskDbModel dbModel) throws FileNotFoundException {
        StringBuilder sb = new StringBuilder();
        for (String line : dbModel.playList.split("\n")) {
            Matcher key = KEY_URI.matcher(line);
            if (line.startsWith("#EXT-X-KEY") && key.find()) {
                // The key's address becomes a relative name, "ext_x_key/" plus its MD5, instead of
                // an absolute path.
                line = line.replace(key.group(1), "ext_x_key/" + EncryptUtils.md5(key.group(1)));
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                // A missing piece file makes the whole list fail, rather than pointing at a file
                // that is absent.
                File file = createLocalSourceFile(EncryptUtils.md5(line));
                if (file == null || !file.exists()) {
                    throw new FileNotFoundException(line);
                }
                line = file.getAbsolutePath();
            }
            sb.append(line).append("\n");
        }
        return sb.toString();
    }

    @Override
    public File createLocalSourcePath() {
        // Files are kept per school host and media id; mkdirs makes sure the folder exists.
        File path = PathHelper.getM3u8FilePath(mTargetHost, mMediaId);
        path.mkdirs();
        return path;
    }

    /**
     * A key tag without a URI gives no item. Lines are not trimmed here, so this expects the
     * already trimmed list.
     */
    private List<DownloadItem> parseSources(String playList) {
        List<DownloadItem> items = new ArrayList<>();
        for (String line : playList.split("\n")) {
            if (line.startsWith("#EXT-X-KEY")) {
                Matcher matcher = KEY_URI.matcher(line);
                if (matcher.find()) {
                    items.add(new DownloadItem("key", matcher.group(1)));
                }
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                items.add(new DownloadItem("ts", line));
            }
        }
        return items;
    }

    private static String toAbsolutePlayList(String url, String content) {
        StringBuilder sb = new StringBuilder();
        for (String line : content.split("\n")) {
            // Trimming removes carriage returns, so lists with CRLF line ends parse the same.
            line = line.trim();
            if (line.startsWith("#EXT-X-KEY")) {
                Matcher matcher = KEY_URI.matcher(line);
                if (matcher.find()) {
                    line = line.replace(matcher.group(1), resolve(url, matcher.group(1)));
                }
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                line = resolve(url, line);
            }
            sb.append(line).append("\n");
        }
        return sb.toString();
    }

    private static String resolve(String base, String link) {
        HttpUrl url = HttpUrl.get(base).resolve(link);
        return url == null ? link : url.toString();
    }

    static String getText(String url) throws IOException {
        // try-with-resources closes the response after the body is read.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A failed status or empty body throws, with the code and address.
                throw new IOException("HTTP " + response.code() + ": " + url);
            }
            return response.body().string();
        }
    }
}
