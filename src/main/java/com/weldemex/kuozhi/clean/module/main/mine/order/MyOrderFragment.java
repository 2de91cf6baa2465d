/*
 * Shows the user's orders in a RecyclerView that is the inflated layout's root. onCreateView
 * installs an inner adapter that reads straight from mOrders and starts one request for the first
 * page. When that page arrives, its data is appended to mOrders and the adapter is told to redraw
 * everything. mOrders is the only state, shared by the request callback and the adapter.
 */
package com.weldemex.kuozhi.clean.module.main.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.OrderListItem;
import com.weldemex.kuozhi.clean.biz.dao.order.OrderDaoImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders: title, amount and status of each.
 */
public class MyOrderFragment extends Fragment {

    /**
     * Backs the adapter directly; getItemCount and onBindViewHolder read it, so any change must be
     * followed by a notify call.
     */
    private final List<OrderListItem> mOrders = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is cast to RecyclerView, so fragment_my_order must have a RecyclerView
        // at its root.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_my_order, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new OrderAdapter());
        // The request starts before the view is returned; the callback uses mRecyclerView, which
        // is already set by this point.
        loadOrders();
        return mRecyclerView;
    }

    public void onReceiveStickyMessage(MessageEvent event) {
    }

    private void loadOrders() {
        // Asks for offset 0 and 10 items, so only that first page is fetched.
        new OrderDaoImpl().getOrders(0, 10).subscribe(new SubscriberProcessor<DataPageResult<OrderListItem>>() {
            @Override
            public void onNext(DataPageResult<OrderListItem> result) {
                // Appends rather than replaces; the adapter reads mOrders directly, so it must be
                // told to redraw.
                mOrders.addAll(result.data);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the views
            // are looked up at bind time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_order, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind looks up its three TextViews by id; the amount is formatted through the
            // order_amount string.
            OrderListItem order = mOrders.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_order_title)).setText(order.title);
            ((TextView) holder.itemView.findViewById(R.id.tv_order_amount)).setText(
                    getString(R.string.order_amount, order.amount));
            ((TextView) holder.itemView.findViewById(R.id.tv_order_status)).setText(order.status);
        }

        @Override
        public int getItemCount() {
            return mOrders.size();
        }
    }
}
