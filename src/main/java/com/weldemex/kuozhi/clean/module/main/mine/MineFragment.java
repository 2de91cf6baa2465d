package com.weldemex.kuozhi.clean.module.main.mine;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the empty-list row shared by the Mine tab's lists.
 */
public class MineFragment {

    /**
     * The placeholder row a list shows when it has no items; it binds nothing.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binds nothing. The row's layout alone shows the empty state.
         */
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
