/*
 * Backs an AdapterView of answer-card cells from the question list it holds; getView numbers each
 * cell by position and picks its background from whether that question's answer list is empty.
 */
package com.weldemex.kuozhi.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.homework.R;
import com.weldemex.kuozhi.homework.model.HWQuestionBean;

import java.util.List;

/**
 * The answer card: one numbered cell a question (itemLayout is a TextView), marked once the
 * question has an answer.
 */
public class HWCardAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<HWQuestionBean> mList;
    private int mItemLayout;

    public HWCardAdapter(Context context, List<HWQuestionBean> list, int itemLayout) {
        this.mContext = context;
        this.mList = list;
        this.mItemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled view when given one; the cast throws if itemLayout's root is not a
        // TextView.
        TextView cell = (TextView) (view != null ? view
                : LayoutInflater.from(mContext).inflate(mItemLayout, viewGroup, false));
        // Positions start at 0, so the cell at position 0 shows 1.
        cell.setText(String.valueOf(i + 1));
        List<String> answer = mList.get(i).getAnswer();
        // Set on every call because a recycled cell may still carry the background of another
        // question.
        cell.setBackgroundResource(answer != null && !answer.isEmpty()
                ? R.drawable.hw_card_item_bg_answered : R.drawable.hw_card_item_bg);
        return cell;
    }
}
