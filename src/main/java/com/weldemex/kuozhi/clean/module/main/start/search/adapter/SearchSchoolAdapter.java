/*
 * Lists search-result sites by name in an inflated row layout and, when a row is tapped, passes
 * that site's URL to a registered listener. setData swaps in a new list and refreshes, and a null
 * list shows no rows. getView keeps a view holder in each row's plain tag and stores the position
 * under the keyed tag R.id.net_school_tv, so the two values do not collide. The click listener
 * reads the keyed tag back to find the site.
 */
package com.weldemex.kuozhi.clean.module.main.start.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.QiqiuyunSearchSiteResultBean;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before setData is first called.
     */
    private List<QiqiuyunSearchSiteResultBean> mList = new ArrayList<>();
    private Context context;
    public SearchSchoolAdapter(Context context) {
        this.context = context;
    }

    public void setOnSchoolClickListener(OnSchoolClickListener onSchoolClickListener) {
        this.onSchoolClickListener = onSchoolClickListener;
    }

    public void setData(List<QiqiuyunSearchSiteResultBean> list){
        // Keeps the caller's list reference rather than a copy, so the caller's later edits show
        // up after the next refresh.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_net_school_dialog,null);
            viewHolder.schoolTv = convertView.findViewById(R.id.net_school_tv);
            convertView.setTag(viewHolder);
        }else {
            // A recycled row already carries its holder in the plain tag, so the text view is not
            // looked up again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.schoolTv.setText(mList.get(position).getSiteName());
        // The position goes under a keyed tag because the plain tag already holds the ViewHolder.
        // It is rewritten on every bind, so recycled rows report their current position.
        convertView.setTag(R.id.net_school_tv,position);
        convertView.setOnClickListener(mOnClickListener);
        return convertView;
    }
    View.OnClickListener mOnClickListener = view -> {
        // Unboxes the Integer position that getView stored under the same key.
        int position  = (int) view.getTag(R.id.net_school_tv);
        String siteUrl = mList.get(position).getSiteUrl();
        this.onSchoolClickListener.onClick(view,siteUrl);
    };


    private OnSchoolClickListener onSchoolClickListener;

    public  interface OnSchoolClickListener{
        void onClick(View v,String url);
    }


    private class ViewHolder{
        TextView schoolTv;
    }
}
