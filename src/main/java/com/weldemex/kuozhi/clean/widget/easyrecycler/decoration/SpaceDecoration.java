package com.weldemex.kuozhi.clean.widget.easyrecycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A blank gap of space pixels between the rows of a vertical list; on request also before the
 * first row (start) and at the left and right edges.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private boolean mPaddingEdgeSide = true;
    private boolean mPaddingStart = true;

    public SpaceDecoration(int space) {
        mSpace = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        mPaddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        mPaddingStart = paddingStart;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Every row gets a top gap except the first one when mPaddingStart is false; a row with
        // position NO_POSITION (-1) is treated the same as the first. There is never a bottom gap.
        outRect.top = position > 0 || mPaddingStart ? mSpace : 0;
        if (mPaddingEdgeSide) {
            outRect.left = mSpace;
            outRect.right = mSpace;
        }
    }
}
