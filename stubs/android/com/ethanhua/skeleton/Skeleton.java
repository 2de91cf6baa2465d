// Stand-in for the Skeleton library (com.ethanhua.skeleton), which no registry serves: binds a
// RecyclerView to a placeholder screen.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
