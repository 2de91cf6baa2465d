/*
 * Builds answer-card cells as the parent adapter does, then gives the selected background to each
 * question whose result exists and has any status other than "right".
 */
package com.weldemex.kuozhi.homework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weldemex.kuozhi.homework.R;
import com.weldemex.kuozhi.homework.model.HWQuestionBean;

import java.util.List;

public class HWParseCardAdapter extends HWCardAdapter {

    public HWParseCardAdapter(Context context, List<HWQuestionBean> list, int itemLayout) {
        super(context, list, itemLayout);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = super.getView(i, view, viewGroup);
        HWQuestionBean hwQuestionBean = mList.get(i);
        // A null result leaves the cell as built; a null status counts as not right, because the
        // literal is the receiver of equals.
        if (hwQuestionBean.getResult() != null && !"right".equals(hwQuestionBean.getResult().getStatus())) {
            convertView.setBackgroundResource(R.drawable.hw_card_item_bg_selected);
        }
        return convertView;
    }
}
