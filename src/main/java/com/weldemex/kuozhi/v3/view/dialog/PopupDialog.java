/*
 * An AlertDialog whose positive and negative buttons report OK or CANCEL to one listener; the
 * constructor gives both buttons the platform's standard labels, and setOkText and setCancelText
 * change a label while keeping the same report.
 */
package com.weldemex.kuozhi.v3.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A notice with an OK and a cancel button; the listener hears which one was pressed
 * (OK, or CANCEL).
 */
public class PopupDialog extends AlertDialog {

    /**
     * Codes the listener receives: 1 for the negative button, 2 for the positive one.
     */
    public static final int CANCEL = 1;
    public static final int OK = 2;

    public interface PopupClickListener {
        void onClick(int button);
    }

    private final PopupClickListener mListener;

    private PopupDialog(Context context, String title, String message, PopupClickListener listener) {
        super(context);
        mListener = listener;
        setTitle(title);
        setMessage(message);
        // Labels come from android.R.string, so they follow the device language.
        setOkText(context.getString(android.R.string.ok));
        setCancelText(context.getString(android.R.string.cancel));
    }

    public static PopupDialog createMuilt(Context context, String title, String message, PopupClickListener listener) {
        return new PopupDialog(context, title, message, listener);
    }

    public void setOkText(String text) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, (dialog, which) -> mListener.onClick(OK));
    }

    public void setCancelText(String text) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, (dialog, which) -> mListener.onClick(CANCEL));
    }
}
