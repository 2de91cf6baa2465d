/*
 * Wires a CourseCacheManagerActivity's layout to its fields. The one-argument constructor binds
 * against the window's decor view. The two-argument constructor looks up and casts each required
 * view, then attaches debounced click listeners that call onTvDeleteClicked, onTvAllSelectClicked
 * and onTvShowOrHideLesson. The three clicked views are also kept here, so unbind() can detach
 * their listeners after nulling every field. A missing id or a wrong view type throws during
 * construction.
 */
package com.weldemex.kuozhi.clean.module.course.download;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.ESNewIconView;
import com.weldemex.kuozhi.clean.widget.ESShadowLayout;

/**
 * Binds the views of a CourseCacheManagerActivity to its fields and its three click handlers;
 * unbind() undoes this and may run only once per binding.
 */
public class CourseCacheManagerActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); it doubles as the flag that catches a second unbind().
     */
    private CourseCacheManagerActivity target;

    /**
     * Kept only so unbind() can remove the click listeners it set.
     */
    private View tvDeleteView;
    private View tvAllSelectView;
    private View llShowOrHideLessonView;

    @UiThread
    public CourseCacheManagerActivity_ViewBinding(CourseCacheManagerActivity target) {
        // The decor view spans the whole window, so any view set by setContentView is found;
        // construct only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseCacheManagerActivity_ViewBinding(final CourseCacheManagerActivity target, View source) {
        this.target = target;

        View view;
        target.tvFreeSpace = Utils.findRequiredViewAsType(source, R.id.tv_free_space, "field 'tvFreeSpace'", TextView.class);
        target.cvDeleteMenu = Utils.findRequiredViewAsType(source, R.id.cv_delete_menu, "field 'cvDeleteMenu'", CardView.class);
        // Bound as a plain View because no cast type is requested.
        target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvShowOrHideLesson = Utils.findRequiredViewAsType(source, R.id.tv_show_or_hide_lesson, "field 'tvShowOrHideLesson'", TextView.class);
        target.tvShowOrHideLessonIcon = Utils.findRequiredViewAsType(source, R.id.tv_show_or_hide_lesson_icon, "field 'tvShowOrHideLessonIcon'", ESNewIconView.class);
        // The description names both the field and the method, so a missing view's error says what
        // needed it.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onTvDeleteClicked'");
        // castView checks that the found view is a TextView and throws with the field name
        // otherwise.
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        // Debouncing drops rapid repeat taps, so one tap reaches the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the final constructor parameter, so it keeps calling the
                // activity after this.target is nulled. Removing the listener in unbind() stops
                // that.
                target.onTvDeleteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onTvAllSelectClicked'");
        target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        tvAllSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvAllSelectClicked();
            }
        });
        target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rvHeader'", RecyclerView.class);
        target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rv_tasks, "field 'rvTasks'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_show_or_hide_lesson, "field 'llShowOrHideLesson' and method 'onTvShowOrHideLesson'");
        // Cast to ESShadowLayout, the type the activity's field is assigned.
        target.llShowOrHideLesson = Utils.castView(view, R.id.ll_show_or_hide_lesson, "field 'llShowOrHideLesson'", ESShadowLayout.class);
        llShowOrHideLessonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvShowOrHideLesson();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCacheManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a second call hits the check above.
        this.target = null;

        target.tvFreeSpace = null;
        target.cvDeleteMenu = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.tvContent = null;
        target.tvShowOrHideLesson = null;
        target.tvShowOrHideLessonIcon = null;
        target.tvDelete = null;
        target.tvAllSelect = null;
        target.rvHeader = null;
        target.rvTasks = null;
        target.llShowOrHideLesson = null;

        // Removing the listeners drops the activity references they hold; the view references are
        // then cleared.
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        tvAllSelectView.setOnClickListener(null);
        tvAllSelectView = null;
        llShowOrHideLessonView.setOnClickListener(null);
        llShowOrHideLessonView = null;
    }
}
