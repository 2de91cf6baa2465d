/*
 * Extends LinearSnapHelper, keeps the RecyclerView it is attached to, and adds a scroll listener
 * that reports the first completely visible item to SnapListener each time scrolling comes to
 * rest. Both scroll methods act through the stored view, so they do nothing until
 * attachToRecyclerView has received a non-null view.
 */
package com.weldemex.kuozhi.clean.utils.gravitysnaphelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so that an item starts at its left edge, and reports the position it
 * snapped to when scrolling settles.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }

    private final SnapListener mListener;
    private RecyclerView mRecyclerView;

    public GravitySnapHelper(int gravity, boolean enableSnapLastItem, SnapListener listener) {
        mListener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Stored even when null, so detaching makes the scroll methods do nothing again.
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mListener != null
                            && rv.getLayoutManager() instanceof LinearLayoutManager) {
                        // The first item wholly on screen counts as the snapped one. If none fits
                        // fully, for example when an item is wider than the list, NO_POSITION
                        // comes back and nothing is reported.
                        int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onSnap(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Jumps without animation and places the item's start at offset 0 from the list's start. With
     * any other layout manager it does nothing.
     */
    public void scrollToPosition(int position) {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Animated scroll handled by RecyclerView. The snap listener then reports the resting position
     * once scrolling goes idle.
     */
    public void smoothScrollToPosition(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
