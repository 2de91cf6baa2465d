/*
 * Section view that finds its title and RecyclerView after inflation and reuses one adapter for
 * them. setDiscoveryCardEntity sets the title, installs a fresh layout manager for the section's
 * style and passes the data to the adapter, so the view can be rebound to another section.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;

/**
 * A course or classroom section of the discover page: its title over its cards, in rows or in a
 * two-column grid as the section's displayStyle says.
 */
public class DiscoverCourseClassRoomView extends LinearLayout {
    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private DiscoverCourseClassRoomItemAdapter mAdapter;

    public DiscoverCourseClassRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = findViewById(R.id.tv_section_title);
        mRecyclerView = findViewById(R.id.rv_section_cards);
        // The cards scroll with the enclosing page instead of on their own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new DiscoverCourseClassRoomItemAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setDiscoveryCardEntity(DiscoverItemRes.CourseClassRoom courseClassRoom, int position) {
        mTitle.setText(courseClassRoom.title);
        // Only the exact style "row" gives a vertical list; any other value, null included, gives
        // the two-column grid.
        mRecyclerView.setLayoutManager("row".equals(courseClassRoom.displayStyle)
                ? new LinearLayoutManager(getContext()) : new GridLayoutManager(getContext(), 2));
        mAdapter.setData(courseClassRoom);
    }
}
