/*
 * A non-cancellable loading dialog built from dialog_load; the caller shows and dismisses it and
 * can hide its text.
 */
package com.weldemex.kuozhi.v3.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.weldemex.kuozhi.R;

/**
 * A spinner with a loading text, shown while work runs.
 */
public class LoadDialog extends Dialog {

    private LoadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_load);
        // Back presses and outside taps can't close it; only code can dismiss it.
        setCancelable(false);
    }

    public static LoadDialog create(Context context) {
        return new LoadDialog(context);
    }

    public void setTextVisible(int visibility) {
        findViewById(R.id.load_text).setVisibility(visibility);
    }
}
