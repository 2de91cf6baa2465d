package com.weldemex.kuozhi.clean.module.main.find;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A notice bar over the list, hidden until a notice is shown.
 */
public class ESNoticeView extends TextView {

    public ESNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the bar even when the text is empty. Nothing here hides it again.
     */
    public void showNoticeText(String text) {
        setText(text);
        setVisibility(VISIBLE);
    }
}
