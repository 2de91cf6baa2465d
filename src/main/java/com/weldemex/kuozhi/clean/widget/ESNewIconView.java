package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An icon drawn as text; its colour is set like a text colour.
 */
public class ESNewIconView extends AppCompatTextView {

    /**
     * Only this constructor, used for XML inflation, is provided; it adds no behaviour.
     */
    public ESNewIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
