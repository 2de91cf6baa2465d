/*
 * Shows cached items in a RecyclerView with pull-to-refresh. lazyFetchData from the base class
 * turns on the spinner and runs the same path as a manual pull. onRefresh asks for storage write
 * permission first and only then asks the presenter to load. The presenter returns the list
 * through getCacheListDataSuc and stops the spinner through dismissLoadingDialog.
 */
package com.weldemex.kuozhi.clean.module.main.mine.cache.fragment;

import android.Manifest;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CacheListBean;
import com.weldemex.kuozhi.clean.module.base.BaseLazyFragment;
import com.weldemex.kuozhi.clean.module.main.mine.cache.adapter.MineCacheAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class MineCacheFragment extends BaseLazyFragment<MineCachePresenter> implements MineCacheContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private MineCacheAdapter mAdapter;

    @Override
    protected MineCachePresenter createPresenter() {
        return new MineCachePresenter(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine_cache;
    }

    @Override
    protected void initView() {
        initRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and is only filled later by getCacheListDataSuc.
        mAdapter = new MineCacheAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyFetchData() {
        // A manual pull turns the spinner on by itself, but this code path does not, so it is set
        // here.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The callback runs once the user has answered, or at once if permission is already held.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                mPresenter.getCacheListData();
            } else {
                // When permission is refused, only the spinner stops and the list keeps its old
                // contents.
                dismissLoadingDialog("");
            }
        });
    }

    @Override
    public void dismissLoadingDialog(String msg) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getCacheListDataSuc(List<CacheListBean> cacheListBeans) {
        mAdapter.setDataList(cacheListBeans);
    }
}
