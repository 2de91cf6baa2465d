package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal row drawn over a shadow; the shadow is its background.
 */
public class ESShadowLayout extends LinearLayout {

    /**
     * Only this constructor, used for XML inflation, is provided; it adds no behaviour.
     */
    public ESShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
