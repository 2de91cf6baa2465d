/*
 * Shows the policy layout as a dialog fragment whose confirm and cancel views call listeners set
 * through chainable setters, passing the dialog so the caller decides whether to dismiss it.
 * onStart widens the window to most of the screen. onCreateDialog applies the outside-touch flag,
 * so setCanceledOnTouchOutside has effect only when called before the dialog is created.
 */
package com.weldemex.kuozhi.clean.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;

/**
 * Asks the user to agree to the service agreement and privacy policy, with confirm and cancel
 * buttons and a link that opens the privacy policy.
 */
public class PolicyAndServiceDialog extends DialogFragment {

    public interface OnButtonClickListener {
        void onClick(PolicyAndServiceDialog dialog);
    }

    private boolean mCanceledOnTouchOutside = true;
    private OnButtonClickListener mConfirmListener;
    private OnButtonClickListener mCancelListener;

    public static PolicyAndServiceDialog newInstance() {
        return new PolicyAndServiceDialog();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    public PolicyAndServiceDialog setConfirmListener(OnButtonClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public PolicyAndServiceDialog setCancelListener(OnButtonClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Read once when the dialog is built; later changes to the field do not reach a dialog
        // that already exists.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the dialog window exists; width is 85% of the screen width
        // cut to an int, so 1080 pixels give 918, and height follows the content.
        getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_policy_and_service, container, false);
        // Unlike AlertDialog buttons, these plain views never close the dialog themselves; only
        // the listener can.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(this);
            }
        });
        view.findViewById(R.id.tv_privacy).setOnClickListener(v ->
                CoreEngine.create(getContext()).runNormalPlugin("PrivacyPolicyActivity", getContext(), null));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onClick(this);
            }
        });
        return view;
    }
}
