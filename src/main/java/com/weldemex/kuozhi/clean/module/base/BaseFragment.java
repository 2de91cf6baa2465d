/*
 * Fragment base: a subclass names its layout with setContentView, then onCreateView inflates it,
 * binds its views and registers with EventBus, and onDestroyView unregisters. Toasts and a single
 * loading dialog are shared helpers. mPresenter is left for subclasses to set.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import utils.ToastUtils;

/**
 * Base of the fragments: inflates the layout given to setContentView, binds its views, and
 * receives the app's EventBus messages while its view exists; ESEventBusIndex names its message
 * method.
 */
public abstract class BaseFragment<P> extends Fragment {

    protected P mPresenter;

    private int mLayoutId;
    private ProgressDialog mLoadingDialog;

    /**
     * Must be called before onCreateView runs, for example in the subclass's constructor or
     * onCreate; it only stores the id.
     */
    protected void setContentView(int layoutId) {
        mLayoutId = layoutId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        ButterKnife.bind(this, view);
        // Registering per view and unregistering in onDestroyView keeps one registration at a
        // time, since EventBus refuses a second one for the same object.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onReceiveMessage(MessageEvent event) {
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public void showLoadingDialog(String message) {
        mLoadingDialog = ProgressDialog.show(getActivity(), null, message);
    }

    public void dismissLoadingDialog(String message) {
        // Does nothing when no dialog is showing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
