/*
 * Builds a two-button AlertDialog from four strings that newInstance stores in the fragment's
 * arguments. The button listeners are plain fields set through chainable setters and are not in
 * the arguments, so a dialog the framework rebuilds has none and its buttons only close it.
 */
package com.weldemex.kuozhi.clean.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with a confirm and a cancel button; each button hands the dialog to its listener.
 */
public class ESAlertDialog extends DialogFragment {

    public interface DialogButtonClickListener {
        void onClick(DialogFragment dialog);
    }

    private DialogButtonClickListener mConfirmListener;
    private DialogButtonClickListener mCancelListener;

    public static ESAlertDialog newInstance(String title, String message, String confirm, String cancel) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("confirm", confirm);
        bundle.putString("cancel", cancel);
        ESAlertDialog dialog = new ESAlertDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public ESAlertDialog setConfirmListener(DialogButtonClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public ESAlertDialog setCancelListener(DialogButtonClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws unless arguments were set, as newInstance does.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("confirm"), (d, which) -> {
                    // AlertDialog closes itself after a button click anyway; without a listener
                    // the tap only closes it.
                    if (mConfirmListener != null) {
                        mConfirmListener.onClick(this);
                    }
                })
                .setNegativeButton(args.getString("cancel"), (d, which) -> {
                    if (mCancelListener != null) {
                        mCancelListener.onClick(this);
                    }
                })
                .create();
    }
}
