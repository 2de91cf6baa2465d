/*
 * Dialog base class whose lifecycle callbacks run the subclass hooks in a fixed order.
 * onCreateView inflates layoutId() and binds its views with ButterKnife, onViewCreated then calls
 * initView(), and onStart calls setDialogStyle(). The Unbinder obtained in onCreateView is
 * released in onDestroyView. show(manager) adds the dialog under its simple class name as the
 * fragment tag.
 */
package com.weldemex.kuozhi.clean.module.base.standard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the dialogs: shows layoutId() with its views bound, then calls initView(); the window is
 * styled by setDialogStyle() once the dialog exists. ESEventBusIndex names its message method.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder mUnbinder;

    /**
     * Layout resource inflated as the dialog's content; it is inflated with no fallback, so it
     * must be a valid layout id.
     */
    protected abstract int layoutId();

    protected void initView() {
    }

    protected void setDialogStyle() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        // Binding happens before the view is returned, so the bound fields are already set when
        // onViewCreated calls initView().
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart() shows the dialog first, so a subclass can reach the dialog's window
        // here.
        setDialogStyle();
    }

    @Override
    public void onDestroyView() {
        // mUnbinder is set only in onCreateView, so this relies on onCreateView having run.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    public void show(FragmentManager manager) {
        // A subclass named FooDialog is added under the tag "FooDialog".
        show(manager, getClass().getSimpleName());
    }

    public void onReceiveMessage(MessageEvent event) {
    }
}
