/*
 * Wraps a bottom sheet with three rows; init sets the removing row's text and sends each row's tap
 * to the callback, passing the dialog so the callback decides when to dismiss it.
 */
package com.weldemex.kuozhi.v3.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weldemex.kuozhi.R;

/**
 * A bottom menu for a list row: share, the row's own removing action (named by init), cancel.
 */
public class MoreDialog {

    public interface MoreCallBack {
        void onShareClick(View v, Dialog dialog);

        void onCancelClick(View v, Dialog dialog);

        void onMoveClick(View v, Dialog dialog);
    }

    private BottomSheetDialog mDialog;

    public MoreDialog(Context context) {
        mDialog = new BottomSheetDialog(context);
        mDialog.setContentView(R.layout.dialog_more);
    }

    /**
     * Must run before show for the rows to respond; returns this for chaining, e.g. new
     * MoreDialog(ctx).init(text, cb).show().
     */
    public MoreDialog init(String moveText, MoreCallBack callBack) {
        TextView tvMove = mDialog.findViewById(R.id.tvMove);
        tvMove.setText(moveText);
        tvMove.setOnClickListener(v -> callBack.onMoveClick(v, mDialog));
        mDialog.findViewById(R.id.tvShare).setOnClickListener(v -> callBack.onShareClick(v, mDialog));
        mDialog.findViewById(R.id.tvCancel).setOnClickListener(v -> callBack.onCancelClick(v, mDialog));
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
