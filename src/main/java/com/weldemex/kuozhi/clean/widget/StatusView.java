package com.weldemex.kuozhi.clean.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.utils.UserHelper;

/**
 * The text a list shows in place of its rows: asking to log in, or saying there is nothing yet.
 */
public class StatusView extends TextView {

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
        // Hidden until showView(true) is called.
        setVisibility(GONE);
    }

    /**
     * Asks to log in; a tap opens the login screen.
     */
    public void setNoLoginView() {
        setText(R.string.status_no_login);
        // getContext() must be an Activity, or the cast throws when the view is tapped.
        setOnClickListener(v -> UserHelper.isLoginOrTarget((Activity) getContext()));
    }

    public void setEmptyCourseView() {
        setText(R.string.status_empty_course);
        // Clears any login tap handler left over from setNoLoginView.
        setOnClickListener(null);
    }

    public void showView(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
