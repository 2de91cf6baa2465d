/*
 * Shows a pull-to-refresh list of discovery items, backed by a presenter that this fragment
 * creates and that calls back into it. Once the view exists, it wires pull-to-refresh to a network
 * reload, shows any cached list at once, and then asks for fresh data. The presenter answers with
 * a list, a failure or the end of loading. Incoming messages of certain types start the same
 * reload.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.base.BaseFragment;
import com.weldemex.kuozhi.clean.widget.easyrecycler.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment<DiscoverContract.Presenter> implements DiscoverContract.View {

    @BindView(R.id.easy_recycler_view)
    EasyRecyclerView easyRecyclerView;
    @BindView(R.id.es_notice_view)
    ESNoticeView esNoticeView;

    private List<DiscoverItemRes> discoverList = new ArrayList<>();

    private DiscoverAdapter mDiscoverAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_discover_layout);
        // The presenter must exist before onViewCreated uses it, and it keeps this fragment as its
        // view for every callback.
        mPresenter = new DiscoverPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before any data call, because setDiscoveryListView writes through
        // mDiscoverAdapter.
        initRecyclerView();
        easyRecyclerView.setRefreshListener(() -> mPresenter.getDiscoveryData());
        // The spinner stays on until the network request finishes and dismissLoadingDialog turns
        // it off. The cached list fills the screen while that request runs.
        easyRecyclerView.setRefreshing(true);
        mPresenter.getDiscoveryDataFormCache();
        mPresenter.getDiscoveryData();
    }

    private void initRecyclerView() {
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDiscoverAdapter = new DiscoverAdapter(getActivity());
        easyRecyclerView.setAdapter(mDiscoverAdapter);
    }

    @Override
    public void setDiscoveryListView(List<DiscoverItemRes> discoverList) {
        // Any delivered list hides the notice, whether it came from the cache or from the network.
        esNoticeView.setVisibility(View.GONE);
        this.discoverList = discoverList;
        mDiscoverAdapter.replaceData(this.discoverList);
    }

    @Override
    public void getDiscoveryDataFail(ErrorResult.Error error) {
        if (error == null) {
            // A missing error is shown as the generic load-error text formatted with code 0.
            esNoticeView.showNoticeText(String.format(getString(R.string.load_error_code), 0));
            return;
        }

        // Code 8 gets its own text. Any other code is formatted into the generic text, so code 500
        // shows that text with 500 in it.
        if (error.code == 8) {
            esNoticeView.showNoticeText(getString(R.string.net_error_check_setting));
        } else {
            esNoticeView.showNoticeText(String.format(getString(R.string.load_error_code), error.code));
        }
    }

    @Override
    public void onReceiveMessage(MessageEvent message) {
        super.onReceiveMessage(message);
        // Only these two message types trigger a reload, and it uses the same spinner-then-fetch
        // order as the first load.
        if (message.getType() == 3
                || message.getType() == 43) {
            easyRecyclerView.setRefreshing(true);
            mPresenter.getDiscoveryData();
        }
    }

    @Override
    public void dismissLoadingDialog(String message) {
        super.dismissLoadingDialog(message);
        // This stops the spinner started in onViewCreated or onReceiveMessage.
        easyRecyclerView.setRefreshing(false);
    }
}
