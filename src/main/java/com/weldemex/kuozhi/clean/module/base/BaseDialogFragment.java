/*
 * Dialog base: the subclass inflates its own view, onViewCreated binds its views and onDestroyView
 * releases them. mPresenter is left for subclasses to set.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import utils.ToastUtils;

/**
 * Base of the dialogs: binds the views of the view the subclass inflates in onCreateView, and
 * gives them toasts, a loading dialog and close(); ESEventBusIndex names its message method.
 */
public abstract class BaseDialogFragment<P> extends DialogFragment {

    protected P mPresenter;

    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound after the subclass's onCreateView has returned the view.
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    public void close() {
        // Allowing state loss lets close work after the host has saved its state.
        dismissAllowingStateLoss();
    }

    public void onReceiveMessage(MessageEvent event) {
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public void showLoadingDialog(String message) {
        // Kept so dismissLoadingDialog can close it; the dialog belongs to the host activity.
        mLoadingDialog = ProgressDialog.show(getActivity(), null, message);
    }

    public void dismissLoadingDialog(String message) {
        // Dismissing with no dialog showing, or twice, does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
