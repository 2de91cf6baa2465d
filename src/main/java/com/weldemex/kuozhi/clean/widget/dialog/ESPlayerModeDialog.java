/*
 * Shows a fixed message with video, audio and cancel buttons, each routed through onClick to the
 * listener set for it. The three setters store listeners in fields and return this for chaining;
 * listeners are not in arguments, so a dialog the framework rebuilds runs none.
 */
package com.weldemex.kuozhi.clean.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.R;

/**
 * On mobile data, lets the user play a lesson as video or as audio; each button hands the dialog
 * to its listener.
 */
public class ESPlayerModeDialog extends DialogFragment {

    private ESAlertDialog.DialogButtonClickListener mVideoListener;
    private ESAlertDialog.DialogButtonClickListener mAudioListener;
    private ESAlertDialog.DialogButtonClickListener mCancelListener;

    public static ESPlayerModeDialog newInstance() {
        return new ESPlayerModeDialog();
    }

    public ESPlayerModeDialog setVideoClickListener(ESAlertDialog.DialogButtonClickListener listener) {
        mVideoListener = listener;
        return this;
    }

    public ESPlayerModeDialog setAudioClickListener(ESAlertDialog.DialogButtonClickListener listener) {
        mAudioListener = listener;
        return this;
    }

    public ESPlayerModeDialog setCancelClickListener(ESAlertDialog.DialogButtonClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The video, audio and cancel choices sit in the positive, neutral and negative button
        // slots, so their on-screen order follows the platform's dialog layout.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.play_with_4g_info)
                .setPositiveButton(R.string.play_mode_video, (d, which) -> onClick(mVideoListener))
                .setNeutralButton(R.string.play_mode_audio, (d, which) -> onClick(mAudioListener))
                .setNegativeButton(R.string.cancel, (d, which) -> onClick(mCancelListener))
                .create();
    }

    /**
     * Shared null check: a button with no listener still closes the dialog, as AlertDialog buttons
     * do.
     */
    private void onClick(ESAlertDialog.DialogButtonClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
