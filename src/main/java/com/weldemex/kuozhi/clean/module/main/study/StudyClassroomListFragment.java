/*
 * Classroom tab of the study page: it supplies a StudyClassroomListAdapter, loads its rows through
 * the base class's getMyStudyClassRoom, and opens the classroom screen when a row is tapped.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.kuozhi.clean.listener.PluginRunCallback;
import com.weldemex.kuozhi.v3.core.CoreEngine;

public class StudyClassroomListFragment extends BaseStudyTypeListFragment<StudyClassroomListAdapter> {

    @Override
    protected StudyClassroomListAdapter createAdapter() {
        return new StudyClassroomListAdapter(mContext);
    }

    @Override
    protected void getListData() {
        getMyStudyClassRoom();
    }

    /**
     * The index stored under ARG_INDEX is the tab position the fragment is built for;
     * StudyFragment passes 1.
     */
    public static StudyClassroomListFragment newInstance(int index) {
        StudyClassroomListFragment fragment = new StudyClassroomListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The classroom screen starts as the "ClassroomActivity" plugin, and the callback adds the
        // tapped item's id under the "Classroom_id" extra.
        CoreEngine.create(mContext).runNormalPlugin("ClassroomActivity", mContext, new PluginRunCallback() {
            @Override
            public void setIntentDate(Intent startIntent) {
                startIntent.putExtra("Classroom_id", mAdapter.getItem(position).id);
            }
        });
    }
}
