/*
 * Live tab of the study page: it builds a StudyLiveListAdapter, loads its rows through
 * getMyStudyLiveCourseSet from the base class, and opens the tapped course set.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;

public class StudyLiveListFragment extends BaseStudyTypeListFragment<StudyLiveListAdapter> {

    @Override
    protected StudyLiveListAdapter createAdapter() {
        return new StudyLiveListAdapter(mContext);
    }

    @Override
    protected void getListData() {
        getMyStudyLiveCourseSet();
    }

    public static StudyLiveListFragment newInstance(int index) {
        StudyLiveListFragment fragment = new StudyLiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each live row opens as a course set by its id, not as a course or a classroom.
        CourseSetActivity.launch(mContext, mAdapter.getItem(position).id);
    }
}
