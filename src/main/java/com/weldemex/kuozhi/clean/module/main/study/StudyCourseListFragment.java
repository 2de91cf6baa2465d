/*
 * Course tab of the study page: it builds a StudyCourseListAdapter, loads its rows through
 * getMyStudyCourse from the base class, and opens the course screen for a tapped row.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;

public class StudyCourseListFragment extends BaseStudyTypeListFragment<StudyCourseListAdapter> {

    @Override
    protected StudyCourseListAdapter createAdapter() {
        return new StudyCourseListAdapter(mContext);
    }

    @Override
    protected void getListData() {
        getMyStudyCourse();
    }

    public static StudyCourseListFragment newInstance(int index) {
        StudyCourseListFragment fragment = new StudyCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped course's id goes to CourseProjectActivity.launch together with a fixed 0 as
        // the third argument.
        CourseProjectActivity.launch(mContext, mAdapter.getItem(position).id, 0);
    }
}
