/*
 * Binds the fragment's recyclerView and statusView fields to views found by id under the given
 * root view, and unbind sets both fields back to null. Each lookup requires a view with that id
 * and type to exist. unbind can run only once, and a second call throws IllegalStateException.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.StatusView;

public class BaseStudyTypeListFragment_ViewBinding implements Unbinder {
    private BaseStudyTypeListFragment target;

    @UiThread
    public BaseStudyTypeListFragment_ViewBinding(BaseStudyTypeListFragment target, View source) {
        this.target = target;

        // The field name string is used in the error reported when a view is missing or has the
        // wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseStudyTypeListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means a repeated unbind hits the null check above.
        this.target = null;

        target.recyclerView = null;
        target.statusView = null;
    }
}
