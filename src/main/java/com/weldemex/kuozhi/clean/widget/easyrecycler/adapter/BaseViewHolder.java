package com.weldemex.kuozhi.clean.widget.easyrecycler.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder whose view is the given layout, inflated into the list.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int res) {
        // attachToRoot is false because the parent only supplies layout params; RecyclerView adds
        // the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }
}
