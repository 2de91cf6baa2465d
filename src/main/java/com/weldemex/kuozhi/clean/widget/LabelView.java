package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small coloured tag over a card's corner, such as a course's discount.
 */
public class LabelView extends TextView {

    /**
     * Only this constructor, used for XML inflation, is provided; it adds no behaviour.
     */
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
