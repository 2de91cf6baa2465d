package com.weldemex.kuozhi.clean.widget;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header row of the section at the top of the list drawn over the list while its rows
 * scroll under it.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * A list whose rows fall into sections, each led by a header row.
     */
    public interface StickyHeaderAdapter {
        /**
         * The position of the header row of the row at position, or -1 when it has none.
         */
        int getHeaderPosition(int position);
    }

    private final StickyHeaderAdapter mAdapter;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no child views there is no top row to follow.
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first child is the topmost row on screen; its adapter position is NO_POSITION while
        // a change is still pending.
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int header = mAdapter.getHeaderPosition(first);
        // Nothing is drawn when the row has no header, or when the top row is itself a header,
        // which is already on screen.
        if (header < 0 || header == first) {
            return;
        }
        // The header still has a view in the list, so drawing it here would show it twice.
        if (parent.findViewHolderForAdapterPosition(header) != null) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // On every draw a new holder is created and bound; it is not recycled.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(header));
        adapter.bindViewHolder(holder, header);
        View view = holder.itemView;
        // The header is measured to the exact width of the list, with its height taken from its
        // content.
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, parent.getWidth(), view.getMeasuredHeight());
        c.save();
        view.draw(c);
        c.restore();
    }
}
