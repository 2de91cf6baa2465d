/*
 * Shows at most the first four map entries of a list as centred, bold, grey text rows built in
 * code, and reports a tapped row by passing that entry's "schoolhost" value to a registered
 * listener. getView creates each TextView once, attaches one shared click listener to it, and on
 * every bind stores the row position in the view's tag. The click listener reads that tag back to
 * find the entry. A listener must be set through setOnSchoolClickListener before any row is
 * tapped.
 */
package com.weldemex.kuozhi.clean.module.main.start.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import utils.ConvertUtils;

public class HistorySchoolAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String,Object>> mList;

    public HistorySchoolAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.mList = list;
    }



    @Override
    public int getCount() {
        // Caps the row count at four. A list of 7 entries gives 4 rows and a list of 2 gives 2, so
        // entries past index 3 never reach getView.
        return mList.size() <= 4 ? mList.size() : 4;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Full width, height fitted to the text.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.getPaint().setFakeBoldText(true);
            // Vertical padding is given in dp and converted to pixels, 10dp above and below the
            // text.
            textView.setPadding(0, ConvertUtils.dp2px(10),0,ConvertUtils.dp2px(10));
            //设置字体
            textView.setTextSize(13);
            textView.setTextColor(Color.parseColor("#BDC2C6"));

            convertView = textView;
            // The listener is attached only when a view is created. Recycled views keep it, and
            // the position tag set below is refreshed on each bind, so a tap always resolves to
            // the row currently shown.
            convertView.setOnClickListener(mOnClickListener);
        }
        if (convertView instanceof TextView){
            ((TextView) convertView).setText(mList.get(position).get("schoolname").toString());
        }
        // Holds the boxed int position that mOnClickListener unboxes to look up the tapped entry.
        convertView.setTag(position);
        return convertView;
    }

    private View.OnClickListener mOnClickListener = (view)->{
        int position  = (int) view.getTag();
        // The value is taken with toString, so each map entry needs a non-null "schoolhost", just
        // as getView needs a non-null "schoolname".
        String schoolHost = mList.get(position).get("schoolhost").toString();
        this.onSchoolClickListener.onClick(view,schoolHost);
    };

    private OnSchoolClickListener onSchoolClickListener;
    public void setOnSchoolClickListener(OnSchoolClickListener onSchoolClickListener){
        this.onSchoolClickListener =onSchoolClickListener;
    }

    public  interface OnSchoolClickListener{
        void onClick(View v,String url);
    }
}
