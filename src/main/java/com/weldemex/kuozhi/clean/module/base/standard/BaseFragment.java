/*
 * Fragment base that ties the lifecycle to subclass hooks. onAttach stores the host as both
 * Context and FragmentActivity, and onCreate makes the presenter and registers with the default
 * EventBus until onDestroy. onCreateView inflates and binds the layout, then onViewCreated calls
 * initView(). lazyLoadData() runs at most once, when the fragment is both resumed and its
 * user-visible hint is true, whichever of onResume or setUserVisibleHint comes second. It also
 * offers pull-to-refresh helpers over a view with id refreshLayout, and a single loading dialog
 * held in the child fragment manager.
 */
package com.weldemex.kuozhi.clean.module.base.standard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.widget.LoadingDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab pages: inflates layoutId(), binds its views, then calls initView(); receives
 * the app's EventBus messages while it exists.
 */
public abstract class BaseFragment<P> extends Fragment implements OnRefreshListener {

    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;
    protected FragmentActivity mActivity;
    protected Context mContext;
    protected RefreshLayout mSmartRefreshLayout;
    private Unbinder mUnbinder;
    /**
     * Set once lazyLoadData() has run and never cleared in this class, so the load happens once
     * per fragment instance.
     */
    private boolean mLoaded;
    private LoadingDialog mLoadingDialog;

    protected abstract int layoutId();

    /**
     * The page's presenter, made once when the fragment is created; none by default.
     */
    protected P createPresenter() {
        return null;
    }

    /**
     * Loads the page's data the first time it is shown (in a ViewPager, when its tab is first
     * selected).
     */
    protected void lazyLoadData() {
    }

    protected void initView() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast assumes the host is a FragmentActivity; any other context throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // Registered for the fragment's whole lifetime, not just while its view exists, so events
        // also arrive between onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the fragment is resumed; in that case onResume
        // performs the load instead.
        if (isResumed()) {
            loadOnFirstVisible();
        }
    }

    /**
     * Example: the tab is not selected at resume, so the hint is false and nothing loads.
     * Selecting it later sets the hint true while resumed, and the data loads. Any further call
     * sees mLoaded true and does nothing.
     */
    private void loadOnFirstVisible() {
        if (!mLoaded && getUserVisibleHint()) {
            mLoaded = true;
            lazyLoadData();
        }
    }

    /**
     * Pull to refresh on the layout's refreshLayout, calling onRefresh.
     */
    protected void initSmartRefreshLayout() {
        // getView() is non-null only between onCreateView and onDestroyView, so call this from
        // initView() or later. The layout must contain a refreshLayout view.
        mSmartRefreshLayout = getView().findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    protected void autoRefresh() {
        // Requires initSmartRefreshLayout() to have run first.
        mSmartRefreshLayout.autoRefresh();
    }

    protected void finishRefresh() {
        // The null check lets pages without a refresh layout call this after loading.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    public void showToast(String message) {
        utils.ToastUtils.showShort(message);
    }

    public void showLoadingDialog(String message) {
        // Only one loading dialog exists at a time; a call while one is showing does nothing.
        // showNow adds it synchronously.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance();
            mLoadingDialog.showNow(getChildFragmentManager(), "LoadingDialog");
        }
    }

    public void dismissLoadingDialog(String message) {
        if (mLoadingDialog != null) {
            // Allowing state loss lets the dismissal run after onSaveInstanceState without
            // throwing. Clearing the field lets the next showLoadingDialog create a fresh dialog.
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onReceiveMessage(MessageEvent event) {
    }
}
