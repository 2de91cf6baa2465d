/*
 * Lists the current user's unfinished lesson downloads in a multiple-choice ListView and lets the
 * user check rows and delete those downloads. loadTasks is the one path that fills the view: it
 * queries the Room DAO for the statuses in UNFINISHED, keeps the tasks in mTasks and gives the
 * adapter one formatted string per task, so row position i always stands for mTasks.get(i). It
 * runs on creation, after each deletion and whenever the registered DownloadStatusReceiver fires.
 * updateTools then brings the select-all label and the delete button in line with the checked
 * count.
 */
package com.weldemex.kuozhi.clean.module.main.mine.cache.fragment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.component.receiver.DownloadStatusReceiver;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;
import com.weldemex.kuozhi.v3.download.LessonDownloadManager;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The lessons whose download has not finished yet, with their state; they can be selected (one by
 * one or all) and deleted. The list follows the download status broadcasts.
 */
public class DownloadingFragment extends Fragment {

    /**
     * Statuses queried by loadTasks; a task whose status is not listed here does not appear in the
     * list.
     */
    private static final int[] UNFINISHED = {DownloadTaskUtil.NONE, DownloadTaskUtil.START, DownloadTaskUtil.DOWNING,
            DownloadTaskUtil.ERROR, DownloadTaskUtil.PAUSE, DownloadTaskUtil.WAIT};

    ListView mListView;
    View mToolsLayout;
    TextView mSelectAllBtn;
    View mDelBtn;
    View mEmptyView;

    private Unbinder mUnbinder;
    private final List<DownloadTaskDbModel> mTasks = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private DownloadStatusReceiver mStatusReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // simple_list_item_multiple_choice rows carry a check mark, and with CHOICE_MODE_MULTIPLE
        // the ListView itself keeps the checked positions.
        mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice);
        mListView.setAdapter(mAdapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The ListView toggles the row's check state before this listener runs, so updateTools
        // sees the new count.
        mListView.setOnItemClickListener((parent, item, position, id) -> updateTools());
        // Every status broadcast reloads the whole list from the database instead of patching one
        // row.
        mStatusReceiver = new DownloadStatusReceiver(intent -> loadTasks());
        DownloadStatusReceiver.register(requireContext(), mStatusReceiver, "android.intent.action.DOWNLOAD_STATUS");
        loadTasks();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so a recreated view does not leave an
        // earlier receiver calling loadTasks on unbound views.
        requireContext().unregisterReceiver(mStatusReceiver);
        mUnbinder.unbind();
        super.onDestroyView();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_select_all) {
            // Checks all rows when at least one is unchecked, and unchecks all otherwise: with 3
            // tasks and 2 checked, select is true and all 3 get checked; with all 3 checked,
            // select is false and all are cleared.
            boolean select = mListView.getCheckedItemCount() < mTasks.size();
            for (int i = 0; i < mTasks.size(); i++) {
                mListView.setItemChecked(i, select);
            }
            updateTools();
        } else if (view.getId() == R.id.tv_delete) {
            // Positions index mTasks directly, which holds because loadTasks fills the adapter in
            // the same order.
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            for (int i = 0; i < mTasks.size(); i++) {
                if (checked.get(i)) {
                    DownloadTaskDbModel task = mTasks.get(i);
                    DownloadTaskUtil.deleteDownloadLesson(task.userId, task.lessonId, task.mediaId, task.mediaType);
                }
            }
            // Reloading also clears the checks, so the deleted rows' positions are not carried
            // over to other tasks.
            loadTasks();
        }
    }

    /**
     * Reads the unfinished downloads of the user; each row shows the lesson's title as it was saved
     * when the download started, and its state.
     */
    private void loadTasks() {
        // mTasks is cleared and refilled in place because it is final and shared with onClick.
        mTasks.clear();
        mTasks.addAll(AppDatabase.getInstance().getLessonDownloadDao()
                .getM3U8DbModelByUserIdAndStatus(ApiTokenUtils.getUserInfo().id, UNFINISHED));
        List<String> rows = new ArrayList<>();
        for (DownloadTaskDbModel task : mTasks) {
            LessonItemBean lesson = LessonDownloadManager.getCacheLesson(requireContext(), task.lessonId);
            // Falls back to the lesson id as text when no cached lesson is found, so a row always
            // has a title.
            String title = lesson == null ? String.valueOf(task.lessonId) : lesson.title;
            rows.add(getString(R.string.downloading_row, title, statusText(LessonDownloadManager.getDownloadStatus(task.lessonId, task.status)), task.downNum, task.totalNum));
        }
        // Choices are cleared before the rows are swapped; otherwise a checked position would stay
        // checked on whatever task moves into it.
        mListView.clearChoices();
        mAdapter.clear();
        mAdapter.addAll(rows);
        mEmptyView.setVisibility(mTasks.isEmpty() ? View.VISIBLE : View.GONE);
        mToolsLayout.setVisibility(mTasks.isEmpty() ? View.GONE : View.VISIBLE);
        updateTools();
    }

    /**
     * START and DOWNING share the running text; NONE, WAIT and any status without a case fall to
     * the waiting text.
     */
    private String statusText(int status) {
        switch (status) {
            case DownloadTaskUtil.START:
            case DownloadTaskUtil.DOWNING:
                return getString(R.string.downloading_status_running);
            case DownloadTaskUtil.ERROR:
                return getString(R.string.course_cache_error);
            case DownloadTaskUtil.PAUSE:
                return getString(R.string.course_cache_paused);
            default:
                return getString(R.string.course_cache_waiting);
        }
    }

    private void updateTools() {
        int checked = mListView.getCheckedItemCount();
        // The label offers select-none only when every row is checked and there is at least one
        // row; with no rows, 0 equals 0 but the label stays select-all.
        mSelectAllBtn.setText(checked == mTasks.size() && checked > 0 ? R.string.downloading_select_none : R.string.downloading_select_all);
        mDelBtn.setEnabled(checked > 0);
    }
}
