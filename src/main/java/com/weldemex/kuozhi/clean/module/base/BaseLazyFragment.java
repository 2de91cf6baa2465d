package com.weldemex.kuozhi.clean.module.base;

import android.content.Context;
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
 * Base of the fragments that load their data once, the first time they are shown: inflates
 * layoutId(), binds its views, creates the presenter, calls initView() and then lazyFetchData()
 * when the fragment first resumes. Receives the app's EventBus messages while its view exists;
 * ESEventBusIndex names its message method.
 */
public abstract class BaseLazyFragment<P> extends Fragment {

    protected P mPresenter;

    protected Context mContext;

    private boolean mFetched;

    protected abstract P createPresenter();

    protected abstract int layoutId();

    protected abstract void initView();

    protected abstract void lazyFetchData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity as of view creation.
        mContext = getActivity();
        View view = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, view);
        // The presenter exists before initView, so initView can use it.
        mPresenter = createPresenter();
        initView();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after each view creation fetches; later resumes do not.
        if (!mFetched) {
            mFetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Reset so a view created again fetches again on its first resume.
        mFetched = false;
        super.onDestroyView();
    }

    public void onReceiveMessage(MessageEvent event) {
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Lazy fragments show no loading dialog; this and dismissLoadingDialog do nothing.
     */
    public void showLoadingDialog(String message) {
    }

    public void dismissLoadingDialog(String message) {
    }
}
