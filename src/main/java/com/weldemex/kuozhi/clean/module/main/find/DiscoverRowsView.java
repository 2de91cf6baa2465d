package com.weldemex.kuozhi.clean.module.main.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

/**
 * A discover section of a title over rows of text.
 */
public class DiscoverRowsView extends LinearLayout {

    public DiscoverRowsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the title and clears the rows of an earlier binding.
     */
    protected void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_section_title)).setText(title);
        ((LinearLayout) findViewById(R.id.ll_section_rows)).removeAllViews();
    }

    /**
     * Inflated without attaching, so the row gets the container's layout params. It is then added
     * last. Returns the row so callers can set a click listener.
     */
    protected TextView addRow(String text) {
        LinearLayout rows = findViewById(R.id.ll_section_rows);
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_discover_row, rows, false);
        row.setText(text);
        rows.addView(row);
        return row;
    }
}
