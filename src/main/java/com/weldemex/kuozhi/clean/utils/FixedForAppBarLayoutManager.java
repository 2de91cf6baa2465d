package com.weldemex.kuozhi.clean.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list manager of a list that sits below an app bar.
 */
public class FixedForAppBarLayoutManager extends LinearLayoutManager {

    /**
     * Adds nothing to LinearLayoutManager, whose default orientation is vertical.
     */
    public FixedForAppBarLayoutManager(Context context) {
        super(context);
    }
}
