/*
 * Binds a DownloadingFragment's fields to views in an inflated layout, routes clicks on the
 * select-all and delete buttons to the fragment's onClick, and undoes this on unbind. The
 * constructor fills the fragment's fields and keeps its own references to the two clickable views.
 * unbind clears the fragment's fields and those listeners.
 */
package com.weldemex.kuozhi.clean.module.main.mine.cache.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
    private DownloadingFragment target;

    /**
     * These references let unbind detach the click listeners, since the fragment's own fields are
     * nulled first.
     */
    private View selectAllView;
    private View delView;

    @UiThread
    public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.el_downloading, "field 'mListView'", ListView.class);
        target.mToolsLayout = Utils.findRequiredView(source, R.id.download_tools_layout, "field 'mToolsLayout'");
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mSelectAllBtn' and method 'onClick'");
        target.mSelectAllBtn = Utils.castView(view, R.id.tv_select_all, "field 'mSelectAllBtn'", TextView.class);
        selectAllView = view;
        // The debouncing listener drops rapid repeat clicks before they reach the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDelBtn' and method 'onClick'");
        target.mDelBtn = view;
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mEmptyView = Utils.findRequiredView(source, R.id.ll_downloading_empty, "field 'mEmptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing makes a second unbind fail the check above instead of
        // running twice.
        this.target = null;

        target.mListView = null;
        target.mToolsLayout = null;
        target.mSelectAllBtn = null;
        target.mDelBtn = null;
        target.mEmptyView = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which in
        // turn hold the fragment.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        delView.setOnClickListener(null);
        delView = null;
    }
}
